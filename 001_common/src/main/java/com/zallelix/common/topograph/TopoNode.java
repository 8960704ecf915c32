package com.zallelix.common.topograph;

import com.zallelix.gui.graph.DefaultGraphCell;
import com.zallelix.gui.graph.DefaultPort;
import com.zallelix.gui.graph.GraphConstants;
import com.zallelix.gui.graph.Port;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * 拓扑节点类-用于完成拓扑节点
 */
public class TopoNode extends TopoObject {
    private DefaultGraphCell cell;
    private int nodeHeigh = 36;
    private int nodeWeigh = 36;
    private DefaultPort port = new DefaultPort();
    /**
     * Stays null when the image cannot be loaded; the constructor then leaves the cell without an
     * icon, because setImageIcon ignores null.
     */
    private static ImageIcon defaultIcon;
    static {
        try {
            // A missing resource gives a null URL, and ImageIcon throws on a null URL, which lands
            // in the catch below.
            URL url = TopoNode.class.getClassLoader().getResource("com/zallelix/common/topograph/image/desktop.png");
            defaultIcon = new ImageIcon(url);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("erro imageicon file:" + "com/zallelix/common/topograph/image/desktop.png");
        }
    }

    /**
     * userID becomes the identity used by equals and hashCode, so it must be non-null. The node
     * starts as a 36×36 box at (100,100).
     */
    public TopoNode(Object userID) {
        super(userID);
        cell = new DefaultGraphCell(this);
        GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(100, 100, nodeWeigh, nodeHeigh));
        //设置自适应宽高
        GraphConstants.setAutoSize(cell.getAttributes(), true);
        GraphConstants.setLineWidth(cell.getAttributes(), 2);
        GraphConstants.setEditable(cell.getAttributes(), false);
        GraphConstants.setOpaque(cell.getAttributes(), true);
        GraphConstants.setFont(cell.getAttributes(),new Font("Dialog",Font.PLAIN,11));
        GraphConstants.setBorderColor(cell.getAttributes(), Color.WHITE);
        GraphConstants.setGradientColor(cell.getAttributes(), Color.WHITE);
        setImageIcon(defaultIcon);
        // The port is the child that links attach to; see getPortCell.
        cell.add(port);
    }

    protected DefaultGraphCell getCell() {
        return cell;
    }

    protected Port getPortCell() {
        return port;
    }

    public int getX() {
        return (int) GraphConstants.getBounds(cell.getAttributes()).getX();
    }

    /**
     * 同时设置x和y值
     */
    public void setXY(int x, int y) {
        // Each setter fires its own change, so this posts two updates.
        setX(x);
        setY(y);
    }

    /**
     * 设置x值
     */
    public void setX(int x) {
        // Rebuilds the bounds from the current Y and the fixed 36×36 size, replacing any other
        // width or height.
        GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(x, getY(), nodeWeigh, nodeHeigh));
        fireChanged();
    }

    public void setLableFont(Font font) {
        GraphConstants.setFont(cell.getAttributes(), font);
    }

    public int getY() {
        return (int) GraphConstants.getBounds(cell.getAttributes()).getY();
    }


    /**
     * 设置y值
     */
    public void setY(int y) {
        GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(getX(), y, nodeWeigh, nodeHeigh));
        fireChanged();
    }

    /**
     * 从TopoFile所在目录里获取相关Icon。传入参数为文件名
     */
    public void setImageIconFromTopoFile(String imageFileName) {
        try {
            // Looks only under the package image folder. A missing file is logged and the current
            // icon is kept.
            URL url = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/image/"+imageFileName);
            ImageIcon icon = new ImageIcon(url);
            setImageIcon(icon);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("erro imageicon file:" + imageFileName);
        }
    }

    /**
     * 设置Icon。传入参数为ImageIcon
     */
    public void setImageIcon(ImageIcon imageIcon) {
        // Null keeps the existing icon, but a change is still fired.
        if (imageIcon != null) {
            GraphConstants.setIcon(cell.getAttributes(), imageIcon);
        }
        fireChanged();
    }

    public ImageIcon getImageIcon() {
        return (ImageIcon) GraphConstants.getIcon(cell.getAttributes());
    }

    /**
     * 设置颜色
     */
    public synchronized void setColor(Color color) {
        // Reference comparison: only the same Color instance, or null twice, returns early. An
        // equal but distinct Color still goes through.
        if (getColor() == color) {
            return;
        }
        // Null, as returned for severity 0, falls back to the white default set in the
        // constructor.
        if (color == null) {
            GraphConstants.setBorderColor(cell.getAttributes(), Color.WHITE);
            GraphConstants.setGradientColor(cell.getAttributes(), Color.WHITE);
        } else {
            GraphConstants.setBorderColor(cell.getAttributes(), color);
            GraphConstants.setGradientColor(cell.getAttributes(), color);
        }
        super.setColor(color);
    }

    public boolean equals(Object obj) {
        // A node equals only another TopoNode whose userID is equal.
        if (obj instanceof TopoNode) {
            return super.equals(obj);
        } else {
            return false;
        }
    }
}
