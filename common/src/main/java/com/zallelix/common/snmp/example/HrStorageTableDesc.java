/*
 * Describes how a table view shows HrStorageEntry rows: the row class, seven column headings, and
 * the seven cells for each row.
 */
package com.zallelix.common.snmp.example;

import com.zallelix.common.table.ObjectTableDesc;

/**
 * hrStorageTable的表格描述: 每个HrStorageEntry为一行.
 */
public class HrStorageTableDesc implements ObjectTableDesc
{
    public Class getTableObjectClass()
    {
        return HrStorageEntry.class;
    }

    public Object[] getcolumnNames()
    {
        return new Object[] {"索引", "类型", "描述", "分配单元", "大小", "已用", "分配失败"};
    }

    public Object[] getRowDatas(Object obj)
    {
        HrStorageEntry e = (HrStorageEntry) obj;
        // Cells follow the heading order, and primitives are boxed because the row is returned as
        // Object[].
        return new Object[] {new Integer(e.getHrStorageIndex()), e.getHrStorageType(), e.getHrStorageDescr(),
                new Integer(e.getHrStorageAllocationUnits()), new Integer(e.getHrStorageSize()),
                new Integer(e.getHrStorageUsed()), new Long(e.getHrStorageAllocationFailures())};
    }
}
