package com.zallelix.common.table;

/**
 * 本地管理表格描述类定义
 */
public abstract interface ObjectTableDesc
{
    // 得到表对象类型
    public abstract Class getTableObjectClass();
    // 得到返回表列头名称
    public abstract Object[] getcolumnNames();
    // 得到一个行数据
    public abstract Object[] getRowDatas(Object obj);
}
