package com.zallelix.common.table;

/**
 * 本地管理表格描述类定义
 */
public interface ObjectTableDesc
{
    // 得到表对象类型
    public Class getTableObjectClass();
    // 得到返回表列头名称
    public Object[] getcolumnNames();
    // 得到一个行数据
    public Object[] getRowDatas(Object obj);
}
