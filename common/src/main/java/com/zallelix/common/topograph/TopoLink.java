/*
 * A TopoObject for a directed link between two TopoNodes, backed by a JGraph DefaultEdge whose
 * user object is the link itself and whose ends are the nodes' port cells. The constructor sets
 * the edge's look, such as orthogonal style, width 2, an arrow at the target end and a black line,
 * partly through the same setters callers use. The data source later inserts the edge with a
 * ConnectionSet. The flashing methods swap the line between black and the stored colour on each
 * tick of the view's timer. Equality comes from TopoObject and ignores the endpoints.
 */
package com.zallelix.common.topograph;

import java.awt.Color;

import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * 表示拓扑图中的一个链路
 */
public class TopoLink extends TopoObject {
    /**
     * 表示链路的图形对象
     */
    private DefaultEdge edge;
    /**
     * 表示链路的源节点
     */
    private TopoNode source;

    /**
     * 表示链路的目标节点
     */
    private TopoNode target;

    /**
     * 创建一个链路对象
     * <br><b>注</b>：本构造函数只是构建了一个链路对象，它有可能未被加入拓扑图集合中
     * @param linkID Object 一个链路的唯一标识
     * @param source TopoNode 链路的源节点
     * @param target TopoNode 链路的目标节点
     */
    public TopoLink(Object linkID, TopoNode source,
                    TopoNode target) {
        super(linkID);
         // Without both nodes the constructor stops here and edge stays null. getSource then
         // returns null, so the data source refuses to insert the link.
         if (source==null || target==null) return ;
        // The edge's user object is this link, which is how getLink, getAllTopoObject and
        // selection map cells back to links.
        edge = new DefaultEdge(this);
        this.source = source;
        this.target = target;
        edge.setSource(source.getPortCell());
        edge.setTarget(target.getPortCell());
        GraphConstants.setLabelAlongEdge(edge.getAttributes(), true);
        GraphConstants.setLineStyle(edge.getAttributes(), GraphConstants.STYLE_ORTHOGONAL);
        GraphConstants.setEditable(edge.getAttributes(), false);
        this.setLinkWidth(2);
        this.setStraight(true);
        GraphConstants.setEndFill(edge.getAttributes(), false);
        this.setShowArrow(true);
        this.setColor(null);
    }

    /**
     * 得到链路的源节点
     * @return TopoNode
     */

    public TopoNode getSource() {
        return source;
    }

    /**
     * 得到链路的目标节点
     * @return TopoNode
     */
    public TopoNode getTarget() {
        return target;
    }

    /**
     * 得到链路的图形对象
     * @return DefaultGraphCell
     */
    protected DefaultGraphCell getCell() {
        return edge;
    }

    /**
     * 设置是否是要直线的
     * <br>设计到JGraph的GraphConstants.set**方法
     * @param straight boolean
     */
    public void setStraight(boolean straight) {
        if (straight) {
            GraphConstants.setRouting(edge.getAttributes(),
                                      GraphConstants.ROUTING_DEFAULT);
        }
        else {
            GraphConstants.setRouting(edge.getAttributes(),
                                      GraphConstants.ROUTING_SIMPLE);
        }
        this.fireChanged();
    }

    /**
     * 设置链路的粗度
     * @param width int 范围是1－5
     */
    public void setLinkWidth(int width) {
        // A width outside 1 to 5 is silently ignored. For example, 0 or 6 keeps the previous width
        // and fires no change.
        if (width >= 1 && width <= 5) {
            GraphConstants.setLineWidth(edge.getAttributes(), width);
            this.fireChanged();
        }
    }

    /**
     * 设置是否显示链路源到目标的一个箭头。即起点到终点方向
     * @param isShowArrow boolean
     */
    public void setShowArrow(boolean isShowArrow) {
        if (isShowArrow) {
            GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_CLASSIC);
        }
        else {
            GraphConstants.setLineEnd(edge.getAttributes(), GraphConstants.ARROW_NONE);
        }
    }

    /**
     * 设定链路是否是断开的
     * @param isBrokenLink boolean
     */
    public void setBrokenLink(boolean isBrokenLink) {
        if (isBrokenLink) {
            // The pattern {3, 3} draws three units on and three off. With {3, 0} the gap is zero,
            // so the line is drawn solid.
            GraphConstants.setDashPattern(this.edge.getAttributes(),
                                          new float[] {3, 3});
        }
        else {
            GraphConstants.setDashPattern(this.edge.getAttributes(),
                                          new float[] {3, 0});
        }
    }

    public void setColor(Color color) {
        // The comparison is by reference, so an equal but distinct Color instance is applied
        // again. A null colour is stored as null but drawn in black.
        if (this.getColor()==color) {
            return ;
        }
        if (color==null){
            GraphConstants.setLineColor(edge.getAttributes(), Color.black);
        }
        else{
            GraphConstants.setLineColor(edge.getAttributes(), color);
        }
        super.setColor(color);
    }

    /**
     * 闪烁时暂以无告警时的黑色画线，只在最高告警达到闪烁级别时。记下的颜色不变，showFlashintColor再画回
     */
    public void clearFlashintColor() {
        if (!isColorFlashing()) return;
        if (getAllAlarmHighestSeverity() >= getColorFlashingLevel()) {
            GraphConstants.setLineColor(edge.getAttributes(), Color.black);
        }
    }

    public void showFlashintColor() {
        if (!isColorFlashing()) return;
        // Both flashing methods act only at or above the flashing level. For example, with a level
        // of 3 and a highest severity of 2, neither touches the line. A null stored colour leaves
        // the line as it is.
        if (getAllAlarmHighestSeverity() >= getColorFlashingLevel()) {
            if (getColor() != null) {
                GraphConstants.setLineColor(edge.getAttributes(), getColor());
            }
        }
    }

    /**
     * 判断链路的相等性是根据父类TopoObject的相等性而定的，与链路的源与目标没有关系
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj) {
        // Only another TopoLink can be equal to a link.
        if (obj instanceof TopoLink) {
            return super.equals(obj);
        }
        return false;
    }

}
