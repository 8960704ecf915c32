/*
 * Shows the topology of a TopoDataSource as a JTree. The tree model is a TopoTreeMode registered
 * on the graph model, so changes to the graph reach the tree. Selection is limited to one path,
 * and each top-level object is expanded under the fixed root label. Static helpers turn a
 * TopoObject into a TreePath by walking its parent links up to that label. syncTopoview links tree
 * and graph selection in both directions.
 */
package com.zallelix.common.topograph;

import com.zallelix.common.topograph.impl.SyncGraphSelectionListener;
import com.zallelix.common.topograph.impl.SyncTreeSelectionListener;
import com.zallelix.common.topograph.impl.TopoTreeMode;
import com.zallelix.common.topograph.impl.TreeRenderer;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * TopoTree树图
 */
public class TopoTreeView extends JTree {
    TopoDataSource source;
    /**
     * The first component of every path built here; the paths match only if the tree model uses an
     * equal root.
     */
    public static final String topoTreeRootObject = " 全  网 ";

    public TopoTreeView(TopoDataSource source) {
        // The model gets the source directly, so it exists before the source field is set.
        setModel(new TopoTreeMode(source,this));
        this.source = source;
        TopoTreeMode topoTreeMode = (TopoTreeMode) getModel();
        // Registers the tree model for graph model events, so graph changes reach the tree.
        source.getGraphLayoutCache().getModel().addGraphModelListener(topoTreeMode);
        TreeRenderer render = new TreeRenderer();
        setCellRenderer(render);
        setScrollsOnExpand(true);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        setShowsRootHandles(true);
        setAutoscrolls(true);
        setExpandsSelectedPaths(true);
        // Must come after the source field is assigned, because expandAll reads it.
        expandAll();
    }
    public void expandAll() {
        // Expands only the second level, the direct children of the root label; deeper networks
        // stay as the tree shows them.
        Vector vec = source.getRootTopoObject();
        for (int i = 0; i < vec.size(); i++) {
            Object obj = vec.get(i);
            TreePath path = new TreePath(new Object[]{topoTreeRootObject, obj});
            expandPath(path);
        }
    }

    /**
     * A node N in network B, which sits in network A, gives [root label, A, B, N].
     */
    public static TreePath topoObjToTreePath(TopoObject topoObj) {
        Vector vec = new Vector();
        vec.add(topoObj);
        TopoObject tempObj = topoObj;
        while (tempObj.getParent() != null) {
            vec.add(tempObj.getParent());
            tempObj = tempObj.getParent();
        }
        vec.add(topoTreeRootObject);
        Object[] pathes = new Object[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            pathes[i] = vec.get(vec.size() - i - 1);
        }
        return new TreePath(pathes);
    }
    
    /**
     * Like topoObjToTreePath without the object itself, so N gives [root label, A, B] and a
     * top-level object gives only [root label].
     */
    public static TreePath topoObjToParentTreePath(TopoObject topoObj) {
        Vector vec = new Vector();
        TopoObject tempObj = topoObj;
        while (tempObj.getParent() != null) {
            vec.add(tempObj.getParent());
            tempObj = tempObj.getParent();
        }
        vec.add(topoTreeRootObject);
        Object[] pathes = new Object[vec.size()];
        for (int i = 0; i < vec.size(); i++) {
            pathes[i] = vec.get(vec.size() - i - 1);
        }
        return new TreePath(pathes);
    }

    public TopoDataSource getTopoDataSource() {
        return source;
    }

    /**
     * 返回用户选择的一个拓扑节点。如果没有选择，或所选不是拓扑节点，则返回null
     */
    public TopoNode getSelectedObject() {
        // Networks and the root label also give null; only a TopoNode at the end of the path is
        // returned.
        TreePath path = getSelectionPath();
        if (path != null) {
            Object obj = path.getLastPathComponent();
            if (obj instanceof TopoNode) {
                return (TopoNode) obj;
            }
        }
        return null;
    }

    /**
     * 树图与拓扑图同步
     */
    public void syncTopoview(TopoGraphView topoView) {
        // Each call adds a new pair of listeners, so calling it twice makes every selection change
        // sync twice.
        SyncTreeSelectionListener syncTreeSelectionListener = new SyncTreeSelectionListener(this, topoView);
        addTreeSelectionListener(syncTreeSelectionListener);
        SyncGraphSelectionListener syncGraphSelectionListener = new SyncGraphSelectionListener(this, topoView);
        topoView.graph.addGraphSelectionListener(syncGraphSelectionListener);
    }

    public static void main(String arg[]) {
    }
}
