package com.zallelix.common.topograph;

import com.zallelix.gui.graph.DefaultGraphCell;
import com.zallelix.gui.graph.DefaultGraphModel;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Base for graph objects. Identity, hash code and text all come from userID, which is never
 * reassigned after construction.
 */
public abstract class TopoObject implements Serializable {
    private TopoDataSource dataSource;//所属的拓扑树源
    private Object userID;//客户定义节点/链路ID，该值不可更改
    private Object userProperty;//客户定义的该拓扑节点/链路的属性
    private Hashtable alarmHash = new Hashtable();
    private Color color;

    private TopoNetwork parent;

    protected abstract DefaultGraphCell getCell();
    
    /**
     * In alarm buffer mode the colour is only stored, and no repaint is posted.
     */
    public synchronized void setColor(Color color){
        this.color = color;
        if(! TopoSysConfig.isAlarmBufferMod)fireChanged();
    }

    public Color getColor(){
        return color;
    }

    public TopoObject(Object userID) {
        this.userID = userID;
    }

    public Object getUserID() {
        return userID;
    }

    /**
     * 唤醒拓扑图中节点/链路的更新
     */
    public synchronized void fireChanged() {
        // Does nothing until a data source is attached. The update runs later on the Swing event
        // thread, after this method has returned.
        if (dataSource != null) {//在Swing事件线程中通知模型更新
            Runnable doChange = new Runnable() {
                public void run() {
                    ((DefaultGraphModel) dataSource.getGraphLayoutCache().getModel()).cellsChanged(new Object[]{getCell()});
                }
            };
            SwingUtilities.invokeLater(doChange);
        }
    }

    protected void setParent(TopoNetwork parent) {
        this.parent = parent;
    }

    public TopoNetwork getParent() {
        return parent;
    }

    public synchronized void addAlarm(Object userAlarm, int severity) {
        // Only severities 1 to 7 are kept; 0 and out-of-range values are dropped silently. Adding
        // the same userAlarm again replaces its severity.
        if (TopoSysConfig.AlarmSeverity_Good_Clear <= severity && severity <= TopoSysConfig.AlarmSeverity_Critical) {
            alarmHash.put(userAlarm, new Integer(severity));
            checkColor();
        }
    }

    public synchronized void removeAlarm(Object userAlarm) {
        alarmHash.remove(userAlarm);
        checkColor();
    }

    public synchronized void cleareAlarm() {
        alarmHash.clear();
        checkColor();
    }

    /**
     * 返回当前告警的种类
     */
    public HashSet getAllAlarmSeverity() {
        // Distinct severities only. For example, alarms of 4, 4 and 7 give {4, 7}.
        return new HashSet(getAllAlarms().values());
    }

    /**
     * 返回当前告警中最高等级的类别
     */
    public int getAllAlarmHighestSeverity() {
        HashSet set = getAllAlarmSeverity();
        Iterator iter = set.iterator();
        // With no alarms this stays 0, which maps to the null status colour.
        int highestSeverity = 0;
        while (iter.hasNext()) {
            Integer value = (Integer) iter.next();
            if (value.intValue() > highestSeverity) {
                highestSeverity = value.intValue();
            }
        }
        return highestSeverity;
    }

    public List getAllAlarms(int severity) {
        Vector rsVec = new Vector();
        Hashtable hash = getAllAlarms();
        Enumeration enu = hash.keys();
        Integer userSeverity = new Integer(severity);
        while (enu.hasMoreElements()) {
            Object key = enu.nextElement();
            Object value = hash.get(key);
            if (value != null && value.equals(userSeverity))
                rsVec.add(key);
        }
        return rsVec;
    }

    public Hashtable getAllAlarms() {
        // This is the live table, not a copy; edits made through it do not trigger checkColor.
        return alarmHash;
    }

    /**
     * Order: notify the alarm listener, recolour from the highest severity, then have the parent
     * network recheck. For example, alarms of 4 and 7 give 7, which gives red.
     */
    void checkColor() {
        TopoDataSource datasource = getDataSource();
        if (datasource != null) {
            AlarmNotifyIF alarmNotifyIF = datasource.getAlarmNotifyIF();
            if (alarmNotifyIF != null) {
                alarmNotifyIF.alarmChanged();
            }
        }
        int highestServerity = getAllAlarmHighestSeverity();
        Color color = TopoSysConfig.getAlarmSeverityColor(highestServerity);
        setColor(color);
        TopoNetwork network = getParent();
        if(network!=null){
            network.checkColor();
        }
        if(network==null )getDataSource();
    }

    public Object getUserProperty() {
        return userProperty;
    }

    public void setUserProperty(Object userValue) {
        userProperty = userValue;
    }

    public String toString() {
        return getUserID().toString();
    }

    public int hashCode() {
        return getUserID().hashCode();
    }

    public boolean equals(Object obj) {
        if(obj instanceof TopoObject){
            return this.getUserID().equals(((TopoObject)obj).getUserID());
        }else{
            return false;
        }
    }

    TopoDataSource getDataSource() {
        return dataSource;
    }

    void setDataSource(TopoDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
