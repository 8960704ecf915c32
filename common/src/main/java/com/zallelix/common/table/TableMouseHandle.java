/*
 * Supplies row and blank-area popup menus and a double-click action to ObjectTable and
 * ScrollTablePane.
 */
package com.zallelix.common.table;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * 表格中鼠标处理事件――处理表格鼠标按键时的相应
 */
public interface TableMouseHandle
{

	JPopupMenu createObjectMenu(MouseEvent e);

	JPopupMenu createBlankMenu(MouseEvent e);

	void doubleClickAction(MouseEvent e);

}
