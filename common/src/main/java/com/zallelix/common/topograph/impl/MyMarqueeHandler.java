/*
 * JGraph marquee handler that takes over right-clicks and left double-clicks and routes them to
 * the view's TopoMouseHandle. A right-click opens a popup menu for either the blank area or the
 * clicked cell. A double-click runs the handle's double-click action, and on a network cell it
 * first makes that network current. isForceMarqueeEvent decides which presses this handler claims;
 * single left clicks are left to JGraph's normal selection and drag handling.
 */
package com.zallelix.common.topograph.impl;

import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoMouseHandle;
import com.zallelix.common.topograph.TopoNetwork;
import com.zallelix.common.topograph.TopoObject;

import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.jgraph.JGraph;
import org.jgraph.graph.BasicMarqueeHandler;
import org.jgraph.graph.DefaultGraphCell;

public class MyMarqueeHandler extends BasicMarqueeHandler
{
    TopoGraphView topoView;
    JGraph jgraph;

    public MyMarqueeHandler(TopoGraphView topoView,JGraph jgraph)
    {
        this.topoView = topoView;
        this.jgraph = jgraph;
    }

    /**
     * Returns true if the MarqueeHandler is used given the current event.
     */
    public boolean isForceMarqueeEvent(MouseEvent e)
    {
	// Shift held always gives false, so every shift-click, including a shift-right-click, goes to
	// JGraph's normal handling.
	if (e.isShiftDown())
	  {
	      return false;
	  }
	if (SwingUtilities.isRightMouseButton(e))
	{
	    // Claiming right-clicks here is what lets mouseReleased build the popup menu.
	    return true;
	}
	else
		if(e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e))
		{
		    return true;
		}
		// 不加上这一行，通过在左边空白按下左键拖住不放能画选定框。
		if (SwingUtilities.isLeftMouseButton(e))
		    return false;
	// Reached only for buttons other than left and right, such as the middle button, which defer
	// to BasicMarqueeHandler.
	return super.isForceMarqueeEvent(e);
    }

    public void mouseReleased(MouseEvent e)
    {
    	try
		{
			// cell is null when the release point is over empty diagram area, which decides
			// between the blank-area menu and the cell menu.
			DefaultGraphCell cell = (DefaultGraphCell) jgraph.getFirstCellForLocation(e.getX(), e.getY());
			// Check for Popup Trigger, ie.RightClick
			JPopupMenu menu = null;
			TopoMouseHandle handle = topoView.getMouseHandle();
			if (SwingUtilities.isRightMouseButton(e))
			{
			        // With no cell and no handle, the else branch runs, but its own handle check
			        // also fails, so no menu is built.
			        if (cell == null&& handle != null)
			        {
			            // Menu for the Diagram
			            menu = handle.createRightClickBlankMenu(topoView);
                    }
			    else
			    {
                    // Menu for the Cell
                    if (handle != null)
			        {
                        // The clicked cell is selected before the menu is built, so the menu is
                        // created while that cell is the graph's selection.
                        jgraph.setSelectionCell(cell);
                        menu = handle.createRightClickMenu(topoView);
                    }
			    }
			}
			else
				if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2)
				{
				    if(cell == null && handle != null)
                    {
				        // Double click on the diagram
                        handle.doubleClickAction(topoView);
				    }
				    else if(cell != null)
				    {
                        // Double click on a cell opens a network
                        TopoObject topoObj = (TopoObject)cell.getUserObject();
                        // A double-clicked network becomes the current network before the handle's
                        // double-click action runs; other cell types only trigger the action.
                        if(topoObj instanceof TopoNetwork)
                            topoView.setCurrentNetwork(((TopoNetwork)topoObj));
                        if(handle != null)
                            handle.doubleClickAction(topoView);
                    }
				}
			// Check if a menu was created
			if (menu != null)
			{
                // A menu with no items is not shown.
                if(menu.getComponentCount() >= 1)
                    menu.show(jgraph, e.getX(), e.getY());
            }
		}
		catch(Exception ex)
		{
		    // Any exception from menu building, the cast of the user object or the double-click
		    // handling is reported in a modal error dialog on the view and then printed.
		    JOptionPane.showMessageDialog(topoView,"错误消息："+ex.getMessage(),"错误通知！",JOptionPane.ERROR_MESSAGE);
		    ex.printStackTrace();
		}
		finally
		{
            // Runs even after an error; it restores the cursor that BasicMarqueeHandler saved in
            // previousCursor and lets the base class finish its release handling.
            jgraph.setCursor(previousCursor);
            super.mouseReleased(e);
        }
    }

}
