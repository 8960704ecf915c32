package com.zallelix.common.topograph.impl;

import java.util.Map;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.GraphCell;
import org.jgraph.graph.VertexView;

/**
 * 按节点属性中记下的视图类创建节点的视图，没有记下或创建不成时用默认视图
 */
public class GPCellViewFactory extends DefaultCellViewFactory {
    /**
     * The attribute that holds the view class name.
     */
    public static final String VIEW_CLASS_KEY = "viewClassKey";

    /**
     * Names the VertexView subclass for a vertex. It must have a public constructor taking the
     * cell. It takes effect when the cell's view is created, so set it before the cell is inserted.
     */
    public static void setViewClass(Map attributes, String viewClassName) {
        attributes.put(VIEW_CLASS_KEY, viewClassName);
    }

    protected VertexView createVertexView(Object cell) {
        if (cell instanceof GraphCell) {
            Object viewClassName = ((GraphCell) cell).getAttributes().get(VIEW_CLASS_KEY);
            if (viewClassName != null) {
                try {
                    return (VertexView) Class.forName(viewClassName.toString())
                            .getConstructor(new Class[] {Object.class}).newInstance(new Object[] {cell});
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return super.createVertexView(cell);
    }
}
