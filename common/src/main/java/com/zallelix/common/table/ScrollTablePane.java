/*
 * Wraps an ObjectTable in a scroll pane and shares one TableMouseHandle with it. A right-button
 * release received by the pane itself shows the handle's blank menu. Clicks on table rows are
 * handled by the table.
 */
package com.zallelix.common.table;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/** 包容数据表格的滚动条面板
 *  表格容器,维持表格显示及事务状态
 *	提供取表格基本数据等操作
 */
public class ScrollTablePane extends JScrollPane
{
	// 鼠标点击等事件处理
    TableMouseHandle handle;
	// 表格类
	private ObjectTable table;
 
	/**
	 * 表格面板构造
	 * table ：数据表格
	 */
	public ScrollTablePane(ObjectTable table)
	{
		super(table);
		setAutoscrolls(true);
		this.table = table;
        addMouseListener(new ScrollTablePane_this_mouseAdapter());
	}

	/**
	 * 得到数据表格
	 */
	public ObjectTable getObjectTable(){
		return table;
	}

	public ObjectTableModel getObjectTableModel()
	{
		return table.getObjectTableModel();
	}
	
    
	/**
	 * 鼠标释放处理
	 */
    void myMouseReleased(MouseEvent e) {
    	
    	// Without a handle, releases are ignored.
    	if(handle == null)
            return;
              
    	//弹出菜单初始化
        if(e.getButton() == MouseEvent.BUTTON3){

            JPopupMenu menu = handle.createBlankMenu(e);
            menu.show((Component)e.getSource(), e.getX(), e.getY());
        }

    }

    /**
     * 加事件处理
     * @param theHandle ：从中取得相应事件的处理方法
     */
    public void setMouseHandle(TableMouseHandle theHandle){
    	
        this.handle = theHandle;
        // Setting the handle here, rather than on the table, keeps the pane and the table using
        // the same handle.
        this.table.setMouseHandle(handle);
    }

    
    
    class ScrollTablePane_this_mouseAdapter extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			myMouseReleased(e);
		}
	}
   
}
