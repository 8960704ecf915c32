/*
 * Mirrors a tree selection onto the graph view: choosing a network opens it with nothing selected,
 * and choosing a node opens its parent network and selects the node. When the view already holds
 * the chosen object, the method returns early, which breaks the feedback loop with
 * SyncGraphSelectionListener.
 */
package com.zallelix.common.topograph.impl;

import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoNetwork;
import com.zallelix.common.topograph.TopoNode;
import com.zallelix.common.topograph.TopoObject;
import com.zallelix.common.topograph.TopoTreeView;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class SyncTreeSelectionListener implements TreeSelectionListener
{
	private TopoTreeView tree;
	
	private TopoGraphView topoView;
	
	public SyncTreeSelectionListener(TopoTreeView tree, TopoGraphView topoView)
	{
		this.tree = tree;
		this.topoView = topoView;
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		TreePath selectionPath = tree.getSelectionPath();
		TopoObject topoSelection = topoView.getSelectedObject();
		// A cleared tree selection changes nothing in the graph.
		if(selectionPath == null)
			return;
		// Values that are not the root, a TopoNetwork or a TopoNode fall through every branch and
		// are ignored.
		Object treeObj = selectionPath.getLastPathComponent();
		if(topoSelection != null)
		{
			if(topoSelection.equals(treeObj))
				return;
		}
		// Choosing the root clears both the current network and the selection.
		if(treeObj.equals(TopoTreeView.topoTreeRootObject))
		{
			topoView.setCurrentNetwork(null);
            topoView.setSelection(null);
		}
		else if(treeObj instanceof TopoNetwork)
		{
			TopoNetwork network = (TopoNetwork)treeObj;
			topoView.setCurrentNetwork(network);
            topoView.setSelection(null);
		}
		else if(treeObj instanceof TopoNode)
		{
			// setCurrentNetwork comes before setSelection, so the node is selected only after its
			// own parent network is shown.
			TopoNode topoNode = (TopoNode)treeObj;
			topoView.setCurrentNetwork(topoNode.getParent());
			topoView.setSelection(topoNode);
		}
			
	}

}
