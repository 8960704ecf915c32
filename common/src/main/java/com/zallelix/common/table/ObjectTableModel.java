/*
 * Stores each row's domain object in one extra last column, named idName, after the description's
 * visible columns, so rows can be found, updated and removed by object. Adding an object that
 * equals an existing row's object rewrites that row; otherwise a new row is appended. Delete
 * removes the first equal row. No cell is editable.
 */
package com.zallelix.common.table;

import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 基于面向对象的管理类
 **/

public class ObjectTableModel extends DefaultTableModel
{
	// id列名称
	static final String idName = ".ObjectIDName.";
    // 数据描述类
	private ObjectTableDesc desc;

	// 构造
    public ObjectTableModel(ObjectTableDesc theDesc)
    {
        // this() must run first, so the column names are built statically; for example, a
        // description with columns [Name, Index] gives [Name, Index, .ObjectIDName.].
        this(toColNames(theDesc));
        desc = theDesc;
    }

    /**
     * 添加一个自定义行对象，最后一列为id列
     */
    public void addRowObject(Object obj)
    {
    	// A null object, or null row data from the description, is silently skipped.
    	addRowObject(obj ,desc.getRowDatas(obj));
    }

    /**
     * 添加一批自定义行对象
     */
    public void addRowObject(List list)
    {
        // Each element is looked up by a linear scan, so a later duplicate in the list overwrites
        // the row made by an earlier one.
        for(int i=0;i<list.size();i++)
        {
            addRowObject(
            		list.get(i),
                    desc.getRowDatas(list.get(i))
            );
        }
    }

    /**
     * 删除一个自定义行对象，通过用equals()比较
     */
    public void delRowObject(Object obj)
    {
        // An object that is not present is ignored.
        int index = getRowObjectIndex(obj);
        if(index>=0)
        {
        	// 交给父类处理
            super.removeRow(index);
        }
    }

    /**
     * 删除一批自定义行对象
     */
    public void delRowObject(List list)
    {
        for(int i=0;i<list.size();i++)
        {
        	delRowObject(list.get(i));
        }
    }

    /**
     * 根据对象更新视图
     */
    public void updateRowObject(Object obj )
    {
        // Only updates a row that is already present; an object that is not found is not added.
        updateRowObject(obj ,desc.getRowDatas(obj));
    }

    /**
     * 清空所有对象
     */
    public void clearAllObject()
    {
        // Clears the backing rows directly and sends one data-changed event, instead of one
        // removal event per row.
        dataVector.clear();
        fireTableDataChanged();
    }

    /**
     * 取指定行对象(最后一列)
     */
    public Object getRowObject(int row)
    {
		// The column count includes the id column, so the last column is always the stored object.
		int colLen = super.getColumnCount();
		return super.getValueAt(row,colLen - 1);
    }

    /**
     * 取出所有行对象
     */
    public Vector getAllRowObject()
    {
        Vector vec = new Vector();
        int rowLen = super.getRowCount();
        for(int i=0;i<rowLen;i++)
        {
            Object obj = getRowObject(i);
            vec.add(obj);
        }
        return vec;
    }

    // 将描述包装增加一列
    private static Object[] toColNames(ObjectTableDesc theDesc)
    {
        Object []viCols = theDesc.getcolumnNames();
        // One more slot is added for the id column.
        Object []cols = new Object[viCols.length+1];
        System.arraycopy(viCols, 0, cols, 0, viCols.length);
        cols[cols.length-1]  = idName;
        return cols;
    }

    private ObjectTableModel(Object[] columnNames)
    {
		super(columnNames,0);
    }

    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    /**
     *  添加一个自定义数据行对象 
     */
    private void addRowObject(Object obj, Object rowViewDatas[])
    {
        if(obj == null || rowViewDatas == null)
            return;

        int index = getRowObjectIndex(obj);

        if(index>=0)
        {
        	// The equal row is rewritten, including the id column, so the stored reference becomes
        	// the object that was passed in.
        	updateRowObject(obj,rowViewDatas);
        }
        else
        {
        	Object []datas = toRowDatas(obj,rowViewDatas);
            super.addRow(datas);
        }
    }

    /**
     * 根据行数据模型以自定义对象数据更新视图模型
     */
    private void updateRowObject(Object obj , Object rowViewDatas[])
    {
        if(obj == null)
            return;

        int index = getRowObjectIndex(obj);

        if(index>=0)
        {
        	Object []rowDatas = toRowDatas(obj, rowViewDatas);
            // setValueAt sends one update event per cell.
            for(int col =0; col<rowDatas.length; col++)
            {
            	setValueAt(rowDatas[col],index, col);
            }
        }
    }

    /**
     * 取指定对象在视图的索引
     */
    private int getRowObjectIndex(Object obj)
    {
        // Scans from row 0 and returns the first match, so lookups cost one equals() call per row.
        if(obj == null)
            return -1;
        int rowLen = super.getRowCount();
        for(int i=0;i<rowLen;i++)
        {
            Object existObj = getRowObject(i);
            if(existObj != null && existObj.equals(obj) )
                return i;
        }
        return -1;

    }

    /**
     * 将自定义对象数据包装成行数据
     */
    private Object[] toRowDatas(Object obj, Object rowViewDatas[])
    {
        // For example, view data [a, 1] and object o give [a, 1, o].
        Object[] datas = new Object[rowViewDatas.length+1];
        System.arraycopy(rowViewDatas, 0, datas, 0, rowViewDatas.length);
        datas[datas.length-1] = obj;
        return datas;
    }

}
