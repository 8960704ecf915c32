/*
 * Swing TreeModel that presents the TopoDataSource as a tree and also listens to JGraph model
 * changes so it can notify tree listeners. The root is a fixed string; its children are the data
 * source's root nodes, and each TopoNetwork's children are its child nodes. Nothing is cached:
 * every call reads these lists again. graphChanged turns each inserted, removed or changed cell
 * whose user object is a TopoNode into a TreeModelEvent and sends it to every registered listener,
 * so the JTree refreshes after graph edits.
 */
package com.zallelix.common.topograph.impl;

import com.zallelix.common.topograph.TopoDataSource;
import com.zallelix.common.topograph.TopoNetwork;
import com.zallelix.common.topograph.TopoNode;
import com.zallelix.common.topograph.TopoTreeView;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;
import org.jgraph.graph.DefaultGraphCell;

public class TopoTreeMode implements Serializable,TreeModel,GraphModelListener
{
	private TopoDataSource dataSource;
    
	private TopoTreeView tree;
	
	private static final int ActionTypeAdd = 1;
	
	private static final int ActionTypeDel = 2;
	
	private static final int ActionTypeUpdate = 3;
	
	/**
	 * Listeners are kept in the order they were added. A listener added twice is notified twice,
	 * and remove drops only its first copy.
	 */
	Vector listenerVec = new Vector();
	
	public TopoTreeMode(TopoDataSource source,TopoTreeView tree)
	{
		this.dataSource = source;
		this.tree = tree;
	}
	
	/**
	 * The root is the plain string TopoTreeView.topoTreeRootObject, which TreeRenderer and
	 * SyncTreeSelectionListener compare against.
	 */
	public Object getRoot()
	{
		return TopoTreeView.topoTreeRootObject;
	}

	public Object getChild(Object parent, int index)
	{
		// The root is checked first because it is a string, not a TopoNetwork; its children are
		// the data source's root nodes, in list order.
		if(parent.equals(getRoot()))
		{
			return dataSource.getRootTopoNode().get(index);
		}
		else if(parent instanceof TopoNetwork)
		{
			TopoNetwork network = (TopoNetwork)parent;
			return network.getChildrenNode().get(index);
		}
		else
			return null;
	}

	public int getChildCount(Object parent)
	{
		if(parent.equals(getRoot()))
		{
			return dataSource.getRootTopoNode().size();
		}
		else if(parent instanceof TopoNetwork)
		{
			TopoNetwork network = (TopoNetwork)parent;
			return network.getChildrenNode().size();
		}
		else
			return 0;
	}

	public boolean isLeaf(Object node)
	{
		// The root is never a leaf, so it keeps an expand handle even with no data. A network is a
		// leaf only while it is empty (0 children gives true, 1 gives false), and every other
		// object is always a leaf.
		if(node.equals(this.getRoot()))
			return false;
		else if(node instanceof TopoNetwork)
		{
			TopoNetwork network = (TopoNetwork)node;
			if(network.getChildrenNode().size() >= 1)
				return false;
			else 
				return true;	
		}
		
		return true;
	}

	/**
	 * Left empty, so edits made in the tree are never written back to any object.
	 */
	public void valueForPathChanged(TreePath path, Object newValue)
	{

	}

	public int getIndexOfChild(Object parent, Object child)
	{
		// indexOf returns -1 when child is not under this parent, which is the value TreeModel
		// expects for a non-child.
		if(parent.equals(getRoot()))
			return dataSource.getRootTopoNode().indexOf(child);
		else if(parent instanceof TopoNetwork)
		{
			TopoNetwork network = (TopoNetwork)parent;
			return network.getChildrenNode().indexOf(child);
		}
		else
			return 0;
	}

	public void addTreeModelListener(TreeModelListener lis)
	{
		listenerVec.add(lis);
	}

	public void removeTreeModelListener(TreeModelListener lis)
	{
		listenerVec.remove(lis);
	}

	public void graphChanged(GraphModelEvent e)
	{
        // All three sends run on the same change, in the order add, remove, update, so one graph
        // edit can produce several tree events.
        sendAdd(e);
        sendDel(e);
        sendUpdate(e);
	}
    
	
	private void sendAdd(GraphModelEvent e)
	{
		Object[] objs = e.getChange().getInserted();
		// A change with nothing inserted sends no events.
		if(objs == null || objs.length<1)
			return;
		for(int i=0;i<objs.length;i++)
		{
			DefaultGraphCell cell = (DefaultGraphCell)objs[i];
			Object userObj = cell.getUserObject();
			if(userObj instanceof TopoNode)
			{
				TopoNode topoNode = (TopoNode)userObj;
				// A structure change on the parent path makes the JTree reload that parent's
				// children, so the new node appears under its network or under the root.
				TreePath path = TopoTreeView.topoObjToParentTreePath(topoNode);
				TreeModelEvent treeEvent = new TreeModelEvent(this,path);
				// Every registered listener receives the same event object.
				for(int y=0;y<listenerVec.size();y++)
				{
					TreeModelListener lis = (TreeModelListener)listenerVec.get(y);
					lis.treeStructureChanged(treeEvent);
				}	
			}
		}
	}
	

	private void sendDel(GraphModelEvent e)
	{
		Object[] objs = e.getChange().getRemoved();
		if(objs == null || objs.length<1)
			return;
		for(int i=0;i<objs.length;i++)
		{
			DefaultGraphCell cell = (DefaultGraphCell)objs[i];
			Object userObj = cell.getUserObject();
			if(userObj instanceof TopoNode)
			{
				TopoNode topoNode = (TopoNode)userObj;
				// For a removed node the event again targets the parent path, so the parent's
				// children are read again and the node disappears from the tree.
				TreePath path = TopoTreeView.topoObjToParentTreePath(topoNode);
				TreeModelEvent treeEvent = new TreeModelEvent(this,path);
				for(int y=0;y<listenerVec.size();y++)
				{
					TreeModelListener lis = (TreeModelListener)listenerVec.get(y);
					lis.treeStructureChanged(treeEvent);
				}	
				                        
			}
		}
	}
	
	private void sendUpdate(GraphModelEvent e)
	{
		Object[] objs = e.getChange().getChanged();
		if(objs == null || objs.length<1)
			return;
		for(int i=0;i<objs.length;i++)
		{
			DefaultGraphCell cell = (DefaultGraphCell)objs[i];
			Object userObj = cell.getUserObject();
			if(userObj instanceof TopoNode)
			{
				TopoNode topoNode = (TopoNode)userObj;
				// Changed nodes get treeNodesChanged on the node's own path instead of a structure
				// change, so listeners are told that the node's display changed, not its list of
				// children.
				TreePath path = TopoTreeView.topoObjToTreePath(topoNode);
				TreeModelEvent treeEvent = new TreeModelEvent(this,path);
				for(int y=0;y<listenerVec.size();y++)
				{
					TreeModelListener lis = (TreeModelListener)listenerVec.get(y);
					lis.treeNodesChanged(treeEvent);
				}	                 
			}
		}
	}
	
}
