/*
 * Displays an ObjectTableModel in a JTable. It hides the model's trailing id column, allows only
 * single selection and sorts rows. Every lookup turns the selected view row back into a model row
 * to return the stored row object. Mouse releases go to an optional TableMouseHandle: a double
 * click calls its double-click action, and a right click selects the row under the pointer and
 * shows its object menu.
 */
package com.zallelix.common.table;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;
import com.l2fprod.common.demo.KVTableCellRenderer;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * 数据表格类
 */
public class ObjectTable extends JTable
{
    // 设置点击处理类
    TableMouseHandle handle;
	/**
	 * Kept as the concrete model so row objects can be read without casting getModel().
	 */
	private ObjectTableModel mod;
	
	/**
	 * 数据表格构造
	 * mod ：数据表格数据模型
	 */
    public ObjectTable(ObjectTableModel mod)
    {
        // The column model is created from the model here, so getColumn(idName) below finds the id
        // column.
        super(mod);

        this.mod = mod;
        // 设置鼠标点击监听
        addMouseListener(new Table_mouseAdapter());
        // 不允许多选
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // 不显示id行
        TableColumn col = getColumn(ObjectTableModel.idName);
        // Zero widths with resizing off hide the id column while it stays in the column model.
        col.setMaxWidth(0);
        col.setMinWidth(0);
        col.setPreferredWidth(0);
        col.setResizable(false);
        col.setWidth(0);

        setRowHeight(20);
        getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
        
        // 行排序创建
        TableRowSorter sorter = new TableRowSorter(mod);
        // After sorting, view and model row numbers differ, which is why every row lookup below
        // converts them.
        setRowSorter(sorter);
       
    }

    /**
     * 返回数据增删改类
     */
	public ObjectTableModel getObjectTableModel(){
		return mod;
	}

    /**
     * 给表格的指定列设置特别的键值对类型的显示
     */
    @SuppressWarnings("unchecked")
	public void setRendererKVType(
            int columnIndex, ComboBoxPropertyEditor.Value values[])
    {
        // columnIndex is a view index; its name is then used to look up the TableColumn by
        // identifier.
        String name = getColumnName(columnIndex);
        getColumn(name)
            .setCellRenderer(new KVTableCellRenderer(values));
    }

    /**
     * 给表格的指定列设制呈现渲染器.
     */
    public void setRenderer(int columnIndex, TableCellRenderer render)
    {
        String name = getColumnName(columnIndex);
        getColumn(name).setCellRenderer(render);
    }

    /**
     * Int当boolean值处理的显示
     */
    @SuppressWarnings("unchecked")
	public void setRendererIntAsBoolean(int columnIndex)
    {
        String name = getColumnName(columnIndex);

        ComboBoxPropertyEditor.Value values[] = new ComboBoxPropertyEditor.Value[2];
        // Shows a cell value of 1 as 是 and 0 as 否.
        values[0] = new ComboBoxPropertyEditor.Value(new Integer(1), "是");
        values[1] = new ComboBoxPropertyEditor.Value(new Integer(0), "否");

        getColumn(name).setCellRenderer(new KVTableCellRenderer(values));
    }


    /**
     * 返回选中行对象
     */
	public Object getSelectRowObject()
    {
        // getSelectedRow gives -1 when nothing is selected, which makes the result null.
        int index = getSelectedRow();
        if(index>=0)
        {
            // 视图行号转为模型行号(排序后两者不同)
            return mod.getRowObject(convertRowIndexToModel(index));
        }else
            return null;
    }

    /**
     * 返回所有选中行(对象) (支持多选)
     */
	public List getSelectRowObjects()
    {
        Vector vec = new Vector();
        // In single-selection mode this holds at most one index, so the list has zero or one
        // element; null row objects are skipped.
        int []index = getSelectedRows();
        for(int i=0;i<index.length;i++)
        {
            Object obj = mod.getRowObject(convertRowIndexToModel(index[i]));
            if(obj != null)
                vec.add(obj);
        }

        return vec;
    }

    // 点击发生
    void myMouseReleased(MouseEvent e)
    {

    	// Without a handle, mouse releases are ignored.
    	if(handle == null)
            return;
        //双击事件
        if (e.getClickCount() == 2) {
            // This fires for any button. If it was a right double click, the menu check below
            // still runs too.
            handle.doubleClickAction(e);
        }

        // 右键弹出菜单
        if(e.getButton() == MouseEvent.BUTTON3)
        {
        	int point;
            // In single-selection mode, adding an interval replaces the current selection with
            // that row.
            if((point = rowAtPoint(e.getPoint())) >=0)
            {
                addRowSelectionInterval(point, point);
              }

            // When a click lands below the last row, no row is found under the pointer, so the
            // earlier selection is kept and its menu is shown.
            int row = getSelectedRow();

            if(row>=0)
            {
                JPopupMenu menu = handle.createObjectMenu(e);
                menu.show((Component)e.getSource(), e.getX(), e.getY());
            }
        }


    }

    /**
     * Package-private; ScrollTablePane.setMouseHandle calls it so the table and pane share one
     * handle.
     */
    void setMouseHandle(TableMouseHandle theHandle)
    {
        this.handle = theHandle;
    }

    class Table_mouseAdapter extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			myMouseReleased(e);
		}
	}

}
