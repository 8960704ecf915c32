/*
 * Holds the one JGraph layout cache behind the topology map and turns TopoObject calls into
 * inserts, removals, hides and shows on it. Adding an object first removes any object with the
 * same user ID, nests it under its parent network through a ParentMap, and inserts its cell, with
 * a ConnectionSet for links. Queries walk the model's cells and collect their TopoObject user
 * objects. The view registers through setTopoview so that each insert refreshes what is shown.
 * Switching the auto-commit flag from off to on sends one change notice for every object's cell.
 * addTopoData, removeTopoData, clearAllData, cleareAllAlarm, hidenTopoData and showTopoData are
 * synchronized on the data source.
 */
package com.zallelix.common.topograph;

import com.zallelix.common.base.SysParam;
import com.zallelix.common.topograph.impl.GPCellViewFactory;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.ParentMap;

/**
 * 数据源是整个拓扑图的数据核心，它负责管理所有的需要显示的内容
 *  <br>在系统中，它应该是唯一的
 */
public class TopoDataSource implements Serializable{
    /**
     * Shared with the view, which installs it into its JGraph. The third constructor argument
     * makes it a partial cache, which is what lets hideCells and showCells show only part of the
     * model.
     */
    private GraphLayoutCache cache;
    private AlarmNotifyIF alarmNotifyIF;
    /**
     * Set by the view's constructor. While it is null, inserts skip the display refresh.
     */
    private TopoGraphView topoview = null;
    /**
     * On by default, so changes normally reach the graph at once.
     */
    private boolean autoCommit = true;

    public TopoDataSource() {
        cache = new GraphLayoutCache(new DefaultGraphModel(), new
                                     GPCellViewFactory(), true);
        String rootobj=SysParam.rootObj;
    }

    /**
     * 注册一个接收告警信息的监听器
     * @param alarmNotify AlarmNotifyIF
     */
    public void regAlarmNotifyIF(AlarmNotifyIF alarmNotify) {
        this.alarmNotifyIF = alarmNotify;
    }

    protected AlarmNotifyIF getAlarmNotifyIF() {
        return alarmNotifyIF;
    }

    protected GraphLayoutCache getGraphLayoutCache() {
        return cache;
    }

    protected void setTopoview(TopoGraphView view) {
        topoview = view;
    }

    /**
     * 是否自动提交。关闭时拓扑对象的变化先保留在对象中，不通知拓扑图
     */
    public boolean isAutoCommit() {
        return autoCommit;
    }

    /**
     * Switching auto-commit back on pushes the held changes of every object to the graph at once.
     */
    public void setAutoCommit(boolean autoCommit) {
        // Records whether auto-commit was off before this call, so the push runs only on an
        // off-to-on switch. Turning it off, or turning it on while it is already on, does nothing
        // more.
        boolean held = !this.autoCommit;
        this.autoCommit = autoCommit;
        if (autoCommit && held) {
            Vector vec = getAllTopoObject();
            // The cells are gathered now on the calling thread, and the model is notified later on
            // the Swing event thread. For example, with three objects a single cellsChanged call
            // carries all three cells.
            final Object[] cells = new Object[vec.size()];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = ((TopoObject) vec.get(i)).getCell();
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    ((DefaultGraphModel) cache.getModel()).cellsChanged(cells);
                }
            });
        }
    }

/**
 * 删除所有的拓扑数据，包括拓扑图中的所有对象
 */
    public synchronized void clearAllData() {
        // The list is a fresh Vector, so removals do not disturb the loop. Each object goes
        // through removeTopoData, so its alarms are cleared before its cell leaves the cache.
        List list = getAllTopoObject();
        for (int i=0;i<list.size();i++) {
            this.removeTopoData( (TopoObject) list.get(i));
        }
    }

    /**
     * 清除所有对象的告警，但其它显示信息还保留
     */
    public synchronized void cleareAllAlarm() {
        List list = getAllTopoObject();
        for (int i=0;i<list.size();i++) {
            TopoObject obj = (TopoObject) list.get(i);
            obj.cleareAlarm();
        }
    }

    /**
     * 将一个拓扑对象（节点／链路）加入到拓扑图中
     * @param object TopoObject 拓扑对象
     */
    public synchronized void addTopoData(TopoObject object) {
        addToRootOrNet(object,null);
    }

    /**
     * 将一个拓扑对象添加到某个网络中
     * @param object TopoObject 拓扑对象
     * @param parent TopoNetwork 网络
     */
    public synchronized void addTopoData(TopoObject object,
                                         TopoNetwork parent) {
        this.addToRootOrNet(object,parent);

    }

    /**
     * Shared by both addTopoData overloads. A null object or a null user ID is ignored.
     */
    private void addToRootOrNet(TopoObject object,
                                         TopoNetwork parent) {
          if (object == null) {
              return;
          }
          if (object.getUserID()==null) {
              return ;
          }
          object.setParent(parent);
          // Any object already holding this user ID is removed, with its alarms cleared, before
          // the new one goes in. Re-adding the same ID therefore replaces the old object instead
          // of duplicating it.
          this.removeTopoDataByUserID(object.getUserID());
          object.setDataSource(this);
          // For a root object the ParentMap stays empty. With a parent, it records the new cell as
          // a child of the network's cell, so the insert nests it in that group.
          ParentMap pm = new ParentMap();
          if (parent != null) {
              parent.addChildren(object);
              pm.addEntry(object.getCell(), parent.getCell());
          }
          if (object instanceof TopoNode) {
              cache.insert(new Object[] {object.getCell()}, null, null, pm);
          }
          else if (object instanceof TopoLink) {
              TopoLink link = (TopoLink) object;
              // A link missing either endpoint is not inserted, and checkColor and the view
              // refresh are skipped as well.
              if (link.getSource()==null || link.getTarget()==null) {
                  return ;
              }
              // Attaches the edge to the port cells of both nodes as it is inserted. getLink later
              // finds the link through these ports.
              ConnectionSet cs=new ConnectionSet(link.getCell(),
                                                 link.getSource().getPortCell(),
                                                 link.getTarget().getPortCell());
              cache.insert(new Object[] {object.getCell()}, null, cs, pm);
          };
          object.checkColor();
          // The refresh hides every cell and reshows only the current level. An object added under
          // a network that is not the current one therefore stays hidden.
          if (topoview != null) {
              topoview.showCurrentNetworkChildren();
          }
    }

    /**
     * 从拓扑图中删除一个拓扑数据
     * @param topoData TopoObject
     */
    public synchronized void removeTopoData(TopoObject topoData) {
        if (topoData == null) {
            return;
        }
        topoData.cleareAlarm();
        // Passing true for both descendants and edges means removing a node also removes the edges
        // attached to it, and removing a network also removes its nested cells.
        cache.remove(new Object[] {topoData.getCell()}, true, true);
    }

/**
 * 根据一个用户ID从拓扑图删除它所对应的拓扑数据
 * @param userID Object
 */
    public void removeTopoDataByUserID(Object userID) {
        // A null ID does nothing. An unknown ID makes getTopoObject return null, which
        // removeTopoData ignores.
        if (userID!=null)
           removeTopoData(getTopoObject(userID));
    }

/**
 * 得到一个节点的链路
 * @param node TopoNode
 * @return Vector
 */
    public Vector getLink(TopoNode node) {
        if (node == null) {
            return new Vector();
        }
        // Each edge attached to the node's port yields its user object, which is the TopoLink that
        // created the edge.
        Iterator itera = node.getPortCell().edges();
        Vector vec = new Vector();
        while (itera.hasNext()) {
            DefaultEdge edge = (DefaultEdge) itera.next();
            vec.add(edge.getUserObject());
        }
        return vec;
    }

    /**
     * 将拓扑图中所有的数据对象（节点与链路）得到
     * @return Vector
     */
    public Vector getAllTopoObject() {
        Vector rs = new Vector();
        DefaultGraphModel model = (DefaultGraphModel) cache.getModel();
        // getAll returns every cell, nested ones included. Cells whose user object is not a
        // TopoObject are left out of the result.
        Object[] objs = model.getAll(model);
        if (objs == null) {
            return null;
        }
        for (int i = 0; i < objs.length; i++) {
            DefaultGraphCell cell = (DefaultGraphCell) objs[i];
            Object jgraphUserObj = cell.getUserObject();
            if (jgraphUserObj instanceof TopoObject) {
                rs.add(jgraphUserObj);
            }
        }
        return rs;
    }

    /**
     * 将拓扑图中所有的 节点对象 得到
     * @return Vector
     */
    public Vector getAllTopoNode() {
        Vector rs=new Vector();
        Vector vec=getAllTopoObject();
        for (int i=0;i<vec.size();i++) {
            Object obj=vec.get(i);
            if (obj instanceof TopoNode) {
                rs.add(obj);
            }
        }
        return rs;
    }

    /**
     * 将拓扑图中所有的链路对象得到
     * @return Vector
     */
    public Vector getAllTopoLink() {
        Vector rs = new Vector();
        Vector vec = getAllTopoObject();
        for (int i = 0; i < vec.size(); i++) {
            Object obj = vec.get(i);
            if (obj instanceof TopoLink) {
                rs.add(obj);
            }
        }
        return rs;
    }

    /**
     * 将拓扑图中所有对象的次级告警得到
     * <br><b>注：</b>本函数将深入各网络对象中去得到所有的告警，不仅仅是只是产生在根上的告警信息，这与getRootTopoObject函数不同
     * @return Hashtable
     */
    public Hashtable getAllAlarm() {
        // Only root objects are visited, and each network's getAllAlarms reaches into its
        // children, so nested alarms are collected once. An alarm key found on two objects appears
        // once, and the value merged later wins.
        Vector vec = getRootTopoObject();
        Hashtable hs = new Hashtable();
        for (int i = 0; i < vec.size(); i++) {
            TopoObject obj = (TopoObject) vec.get(i);
            hs.putAll(obj.getAllAlarms());
        }
        return hs;
    }

    /**
     * 根据一个告警对象，得到一个拓扑图中的相同的告警对象
     * @param alarm Object
     * @return Object
     */
    public Object getAlarm(Object alarm) {
        // Returns the instance stored as a key that equals the argument, not the argument itself,
        // or null when nothing matches. The map is rebuilt on every call.
        Enumeration enu=getAllAlarm().keys();
        while(enu.hasMoreElements()) {
            Object obj=enu.nextElement();
            if (obj.equals(alarm)) {
                return obj;
            }
        }
        return null;
    }

    /**
     * 清除掉某个指定的告警
     * @param alarm Object
     */
    public void removeAlarm(Object alarm) {
        List list= getAllTopoObject();
        for (int i=0;i<list.size();i++) {
            TopoObject obj=(TopoObject) list.get(i);
            // Every object is checked, nested ones included. A network's getAllAlarms includes its
            // children's alarms, so a network is asked to remove an alarm that only one of its
            // children holds.
            if (obj.getAllAlarms().containsKey(alarm)) {
                obj.removeAlarm(alarm);
            }
        }
    }

    /**
     * 将拓扑图根上的所有拓扑数据对象（节点与链路）得到
     * @return Vector
     */
    public Vector getRootTopoObject() {
        Vector v=new Vector();
        // Only top-level cells are roots. Objects inside networks are not returned here.
        for (int i=0;i<cache.getModel().getRootCount();i++) {
            DefaultGraphCell cell=(DefaultGraphCell)cache.getModel().getRootAt(i);
            Object cellUserObj=cell.getUserObject();
            if (cellUserObj instanceof TopoObject) {
                v.add(cellUserObj);
            }
        }
        return v;
    }
    /**
     * 将拓扑图根上的所有拓扑数据对象中的节点对象得到
     * @return Vector
     */
    public Vector getRootTopoNode() {
        Vector v = new Vector();
        Vector rootList=getRootTopoObject();
        for (int i=0;i<rootList.size();i++) {
            Object obj=rootList.get(i);
            if (obj instanceof TopoNode) {
                v.add(obj);
            }
        }
        return v;
    }



    /**
     * 根据一个用户的ID标识，得到拓扑图中所对应的拓扑对象
     * @param userID Object
     * @return TopoObject
     */
    public TopoObject getTopoObject(Object userID) {
        if (userID==null) {
            return null;
        }else {
            Vector vec=getAllTopoObject();
            for (int i=0;i<vec.size();i++) {
                TopoObject topoObject=(TopoObject)vec.get(i);
                // Relies on every stored object having a user ID, which addToRootOrNet enforces.
                // Returns the first match in model order.
                if (topoObject.getUserID().equals(userID)) {
                    return topoObject;
                }
            }
            return null;
        }
    }

    /**
     * 将某个拓扑对象隐藏起来
     * @param topoData TopoObject
     */
    public synchronized void hidenTopoData(TopoObject topoData) {
        // Hiding only changes visibility in the layout cache; the cell stays in the model. The
        // next showCurrentNetworkChildren resets visibility for the whole view.
        cache.hideCells(new Object[] {topoData.getCell()}, false);
    }

    /**
     * 将某个拓扑对象显示出来
     * @param topoData TopoObject
     */
    public synchronized void showTopoData(TopoObject topoData) {
        cache.showCells(new Object[] {topoData.getCell()}, false);
    }
}
