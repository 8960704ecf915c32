/*
 * Draws a vertex as an ellipse that fills its bounds. Every view of this class returns the one
 * static EllipseRenderer. That renderer fills the oval, lets the inherited label paint its icon
 * and text, and draws the border and the selection outline as ovals. It also finds where edges
 * meet the node by cutting the line from the bounds centre with the ellipse. GPCellViewFactory can
 * create the view by name through its public (Object) constructor.
 */
package com.zallelix.common.topograph.impl;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

/**
 * 以椭圆显示的节点视图，链路连到椭圆的边上
 */
public class JGraphEllipseView extends VertexView {

    /**
     * Shared by every view of this class instead of one renderer per view.
     */
    public static transient EllipseRenderer renderer = new EllipseRenderer();

    public JGraphEllipseView() {
        super();
    }

    public JGraphEllipseView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class EllipseRenderer extends VertexRenderer {

        /**
         * The point where the line from the centre towards p crosses the ellipse inside the bounds.
         */
        public Point2D getPerimeterPoint(VertexView view, Point2D source, Point2D p) {
            Rectangle2D r = view.getBounds();
            // a and b are the ellipse's half axes, so a point (x, y) relative to the centre lies
            // on it when x²/a² + y²/b² = 1.
            double a = r.getWidth() / 2;
            double b = r.getHeight() / 2;
            double dx = p.getX() - r.getCenterX();
            double dy = p.getY() - r.getCenterY();
            // A zero-size bound or a p at the centre gives no direction, and the scaling below
            // would divide by zero, so the centre is returned.
            if (a <= 0 || b <= 0 || (dx == 0 && dy == 0)) {
                return new Point2D.Double(r.getCenterX(), r.getCenterY());
            }
            // t scales (dx, dy) onto the ellipse: with bounds 100x50 (a=50, b=25) and p 100 right
            // of the centre, t = 1/sqrt(10000/2500) = 0.5, giving the point on the right edge.
            double t = 1 / Math.sqrt(dx * dx / (a * a) + dy * dy / (b * b));
            return new Point2D.Double(r.getCenterX() + t * dx, r.getCenterY() + t * dy);
        }

        public void paint(Graphics g) {
            Graphics2D g2 = (Graphics2D) g;
            Dimension d = getSize();
            // w is at least 1, and the oval is inset by w/2, so a border stroke of width w stays
            // inside the component.
            int w = Math.max(borderWidth, 1);
            if (isOpaque()) {
                g.setColor(getBackground());
                // The gradient is skipped while preview is set; it runs cyclically from the
                // top-left to the bottom-right corner.
                if (gradientColor != null && !preview) {
                    g2.setPaint(new GradientPaint(0, 0, getBackground(), d.width, d.height, gradientColor, true));
                }
                g.fillOval(w / 2, w / 2, d.width - w, d.height - w);
            }
            // The label paints only its icon and text, without the rectangular background and border.
            setOpaque(false);
            setBorder(null);
            super.paint(g);
            // The border is drawn after the label so that it lies on top; the previous stroke is
            // restored because the same Graphics is used for later painting.
            if (bordercolor != null) {
                Stroke previous = g2.getStroke();
                g.setColor(bordercolor);
                g2.setStroke(new BasicStroke(w));
                g.drawOval(w / 2, w / 2, d.width - w, d.height - w);
                g2.setStroke(previous);
            }
        }

        /**
         * Replaces the inherited rectangular selection border with an oval drawn only when
         * selected; width and height minus 1 keep the outline inside the component.
         */
        protected void paintSelectionBorder(Graphics g) {
            if (!selected) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g;
            Stroke previous = g2.getStroke();
            g2.setStroke(GraphConstants.SELECTION_STROKE);
            g.setColor(highlightColor);
            Dimension d = getSize();
            g.drawOval(0, 0, d.width - 1, d.height - 1);
            g2.setStroke(previous);
        }
    }
}
