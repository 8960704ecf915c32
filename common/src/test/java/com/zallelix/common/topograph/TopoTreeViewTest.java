/*
 * Tests TopoTreeView's TreeModel against the fixture hierarchy, the delivery of data-source
 * changes to its listeners, and selection following both ways between the tree and a TopoGraphView
 * joined by syncTopoview. The model's nodes are the topo objects themselves under a separate root
 * object, so expected paths are built from that root plus fixture objects.
 */
package com.zallelix.common.topograph;

import static org.junit.Assert.*;

import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import org.junit.Test;

public class TopoTreeViewTest extends TopoFixture {
    TopoTreeView tree = new TopoTreeView(ds);
    TreeModel model = tree.getModel();
    Object root = model.getRoot();

    TreePath path(Object... o) {
        return new TreePath(o);
    }

    @Test
    public void modelChildrenAndPaths() {
        // Only a, b and net are children of the root, so the link ab is not a tree node.
        assertEquals(3, model.getChildCount(root));
        assertEquals(Arrays.asList(a, b, net), Arrays.asList(model.getChild(root, 0), model.getChild(root, 1), model.getChild(root, 2)));
        assertEquals(2, model.getIndexOfChild(root, net));
        assertEquals(2, model.getChildCount(net));
        assertEquals(0, model.getIndexOfChild(sub, d));
        assertFalse(model.isLeaf(sub));
        assertTrue(model.isLeaf(d));
        // The static helpers build the path from the model root down through each parent network;
        // for a top-level object the parent path is the root alone.
        assertEquals(path(root, net, sub, d), TopoTreeView.topoObjToTreePath(d));
        assertEquals(path(root, net, sub), TopoTreeView.topoObjToParentTreePath(d));
        assertEquals(path(root), TopoTreeView.topoObjToParentTreePath(a));
    }

    @Test
    public void graphEventsReachTree() throws Exception {
        final List structure = new Vector(), changed = new Vector();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                changed.add(e.getTreePath());
            }

            public void treeNodesInserted(TreeModelEvent e) {
            }

            public void treeNodesRemoved(TreeModelEvent e) {
            }

            public void treeStructureChanged(TreeModelEvent e) {
                structure.add(e.getTreePath());
            }
        });
        TopoNode e = new TopoNode("e");
        ds.addTopoData(e, sub);
        // A node added to sub comes after d, at index 1.
        assertEquals(e, model.getChild(sub, 1));
        ds.removeTopoData(e);
        // Moving c should be reported as a node change at path root, net, c.
        c.setX(300);
        SecondaryLoop loop = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        // exit is queued behind the events that the changes above posted, so entering the loop
        // runs them all on the event thread before the checks.
        SwingUtilities.invokeLater(loop::exit);
        loop.enter();
        // The add and the remove each give one structure change at sub's path.
        assertEquals(Arrays.asList(path(root, net, sub), path(root, net, sub)), structure);
        assertTrue(changed.contains(path(root, net, c)));
        assertEquals(1, model.getChildCount(sub));
    }

    @Test
    public void selectionSyncBothWays() {
        TopoGraphView view = new TopoGraphView(ds);
        tree.syncTopoview(view);
        view.setSelection(a);
        assertEquals(path(root, a), tree.getSelectionPath());
        // Selecting d in the tree opens its parent network sub in the view and selects d there.
        tree.setSelectionPath(path(root, net, sub, d));
        assertSame(sub, view.getCurrentNetwork());
        assertSame(d, view.getSelectedObject());
        // Selecting a network opens it and leaves nothing selected; selecting the root returns the
        // view to the top level.
        tree.setSelectionPath(path(root, net));
        assertSame(net, view.getCurrentNetwork());
        assertNull(view.getSelectedObject());
        view.setSelection(c);
        assertEquals(path(root, net, c), tree.getSelectionPath());
        tree.setSelectionPath(path(root));
        assertNull(view.getCurrentNetwork());
        assertNull(view.getSelectedObject());
    }
}
