/*
 * A TopoNode that groups other objects: its graph cell holds the cells of its children. Alarm
 * queries merge its own alarms with those of every child, recursing through nested networks. The
 * data source calls addChildren when it inserts an object with this network as parent. The child
 * lists are rebuilt from the cell's children on every call. A class-wide default icon is loaded
 * once from the classpath and given to every new network.
 */
package com.zallelix.common.topograph;

import java.net.URL;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

/**
 * 表示了一个系统中的网络对象
 * <br>注：网络对象可以放网络对象及其它的图形对象，我们在创建网络的时候不仅要创建网络对象，还需要创建网络的所有子对象
 */
public class TopoNetwork extends TopoNode {
    private static ImageIcon defaultIcon=null;
    static {
        URL url;
        try {
            url = TopoNode.class.getClassLoader().getResource(
                    "com/zallelix/common/topograph/image/subNetwork.png");
            defaultIcon=new ImageIcon(url);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            System.err.println("erro imageicon file:com/zallelix/common/topograph/image/subNetwork.png");
        }
    }
    /**
     * 是否为压缩网络。getParentCompressionNet取最近的压缩上级网络
     */
    private boolean compression = false;

    public TopoNetwork(Object userID) {
        super(userID);
        // Both the cell and its group are marked non-opaque, so no background fill is painted for
        // them.
        GraphConstants.setOpaque(getCell().getAttributes(),false);
        GraphConstants.setGroupOpaque(getCell().getAttributes(),false);
        setImageIcon(defaultIcon);
    }

    /**
     * 将一个子对象加入到网络中
     * @param topoObj TopoObject
     */
    protected void addChildren(TopoObject topoObj) {
        // Adds the child to the cell's children directly. This is the same relation the data
        // source records in its ParentMap at insert.
        getCell().add(topoObj.getCell());
    }

    /**
     * 得到所有的子对象所组成的集合
     * @return Vector 
     */
    public Vector getChildren() {
        Vector vec = new Vector();
        // Only direct children are listed. Child cells without a TopoObject user object are
        // skipped.
        List list = getCell().getChildren();
        for (int i = 0; i < list.size(); i++) {
            DefaultGraphCell cell = (DefaultGraphCell) list.get(i);
            Object userObj = cell.getUserObject();
            if (userObj instanceof TopoObject) {
                vec.add(userObj);
            }
        }
        return vec;
    }

    /**
     * 得到所有的子节点
     * <br><b>注</b> 路径应该不在这个集合中
     * @return Vector
     */
    public Vector getChildrenNode() {
        Vector vec = new Vector();
        List list = getCell().getChildren();
        for (int i = 0; i < list.size(); i++) {
            DefaultGraphCell cell = (DefaultGraphCell) list.get(i);
            Object userObj = cell.getUserObject();
            // Child networks are included here because they extend TopoNode; links are not.
            if (userObj instanceof TopoNode) {
                vec.add(userObj);
            }
        }
        return vec;
    }

    /**
     * 得到所有的子链路
     * @return Vector
     */
    public Vector getChildrenLink() {
        Vector vec = new Vector();
        List list = getCell().getChildren();
        for (int i = 0; i < list.size(); i++) {
            DefaultGraphCell cell = (DefaultGraphCell) list.get(i);
            Object userObj = cell.getUserObject();
            if (userObj instanceof TopoLink) {
                vec.add(userObj);
            }
        }
        return vec;
    }

    /**
     * 得到网络对象的所有的告警
     * <br><b>注</b>：所有的告警包括了自己的告警以及所有的子对象的告警
     * @return Hashtable
     */
    public Hashtable getAllAlarms() {
        Hashtable hash=new Hashtable();
        hash.putAll(this.getThisNetworkAlarms());
        // Child alarms are merged after the network's own, so for an equal key the child's value
        // wins. For example, network A whose node B holds alarm x and whose sub-network C holds
        // alarm y returns A's own alarms plus x and y.
        hash.putAll(this.getAllChildAlarms());
        return hash;
    }

    /**
     * 得到仅仅只是这个网络本身产生的告警
     * @return Hashtable
     */
    public Hashtable getThisNetworkAlarms() {
        // Calls the inherited version, which covers only this object's own alarms.
        return super.getAllAlarms();
    }

    /**
     * 得到这个网络所有子对象的告警
     * @return Hashtable
     */
    public Hashtable getAllChildAlarms() {
        Hashtable hash=new Hashtable();
        List list=getChildren();
        for (int i=0;i<list.size();i++) {
            TopoObject topoObj=(TopoObject)list.get(i);
            hash.putAll(topoObj.getAllAlarms());
        }
        return hash;
    }

    public boolean isCompression() {
        return compression;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public boolean equals(Object obj) {
        // Only another TopoNetwork can be equal to a network, so a plain TopoNode is never equal
        // to one from this side.
        if (obj instanceof TopoNetwork) {
            return super.equals(obj);
        }
        return false;
    }
}
