/*
 * Keeps the TopoTreeView selection in step with the graph: when the graph selection changes, the
 * tree selects the path of the newly selected object. If the tree already shows that object,
 * nothing happens, which stops this listener and SyncTreeSelectionListener from triggering each
 * other endlessly.
 */
package com.zallelix.common.topograph.impl;

import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoObject;
import com.zallelix.common.topograph.TopoTreeView;

import javax.swing.tree.TreePath;

import org.jgraph.event.GraphSelectionEvent;
import org.jgraph.event.GraphSelectionListener;

public class SyncGraphSelectionListener implements GraphSelectionListener
{

	private TopoTreeView tree;
    private TopoGraphView topoGraphView;
	
	public SyncGraphSelectionListener(TopoTreeView tree,TopoGraphView topoView)
	{
		this.tree = tree;
        this.topoGraphView = topoView;
	}

	public void valueChanged(GraphSelectionEvent e)
	{
		TopoObject selection = topoGraphView.getSelectedObject(); 
		TreePath path = tree.getSelectionPath();
        // When nothing is selected in the graph, the tree selection is left as it was rather than
        // cleared.
        if(selection == null )
            return;
		if(path!=null)
		{
			
			if(path.getLastPathComponent().equals(selection))
			{
				return;
			}
		}
		tree.setSelectionPath(TopoTreeView.topoObjToTreePath(selection));
	}

}
