/*
 * Callbacks for a view's right-click menus on an object or on blank space, and for double-click
 * actions; registered with setMouseHandle.
 */
package com.zallelix.common.topograph;

import javax.swing.JPopupMenu;

/**
 * 右键的特定的接口的实现都在此定义
 * <br>注意，必需在TopoGraphView中注册
 */
public interface TopoMouseHandle {
    public JPopupMenu createRightClickMenu(TopoGraphView view);
    public JPopupMenu createRightClickBlankMenu(TopoGraphView view);
    public void doubleClickAction(TopoGraphView view);
}
