/*
 * Base type for topology graph objects, keyed by userID for equality, hashing and the default
 * display text. It keeps a map from alarm key to severity; adding, removing or clearing alarms
 * runs checkColor. checkColor picks the colour of the highest severity, stores it through setColor
 * and then asks the parent network to recheck. fireChanged tells the graph model about the
 * subclass's cell on the Swing event thread, but only when a data source with auto-commit is
 * attached. Subclasses supply the cell and the two flashing methods.
 */
package com.zallelix.common.topograph;

import java.awt.Color;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;

/*
 * 有关拓扑部件数据对象属类
 */
abstract public class TopoObject implements Serializable {
	private TopoDataSource dataSource;//所属的拓扑树源
	private Object userID;
	private Object userProperty;//客户定义的该拓扑节点/链路的属性
	/**
	 * Maps each alarm key to a severity from 0 to 7. getAllAlarms returns this live map, not a
	 * copy.
	 */
	private Hashtable<Object, Integer> alarmHash = new Hashtable<Object, Integer>();
	private Color color = Color.white;
	private TopoNetwork parent;
	private boolean isEnableAutoAlarmColor = true;
	private String displayName = null;
	private boolean isColorFlashing = true; // 闪烁
	/**
	 * Severity 7 by default, so with nothing else set only critical alarms make the subclasses
	 * flash.
	 */
	private int colorFlashingLevel = TopoSysConfig.AlarmSeverity_Critical; // 默认为闪烁级别严重
	/**
	 * Never becomes null, because setInitColor ignores null; subclasses rely on this when the
	 * alarm colour is null.
	 */
	private Color initColor = Color.white;
	private boolean isHide = false;

	/**
	 * 设置是否启用自动设置颜色状态
	 * 
	 * @param isEnableAutoAlarmColor
	 */
	public void setEnableAutoAlarmColor(boolean isEnableAutoAlarmColor) {
		this.isEnableAutoAlarmColor = isEnableAutoAlarmColor;
	}

	/*
	 * 模拟一个Cell的抽象类,必要属性和方法
	 */
	abstract protected DefaultGraphCell getCell();

	/**
	 * Subclasses switch their painted colour between initColor and the alarm colour; these methods
	 * do not change the stored colour.
	 */
	abstract public void clearFlashintColor();

	abstract public void showFlashintColor();

	/**
	 * Uses equals, unlike the subclass. Null to null does nothing, and any other change fires.
	 * In alarm buffer mode the colour is only stored, and no repaint is posted.
	 */
	public void setColor(Color color) {
		if (this.color != null) {
			if (!this.color.equals(color)) {
				this.color = color;
				if(! TopoSysConfig.isAlarmBufferMod)fireChanged();
			}
		} else {
			if (color == null) {

			} else {
				this.color = color;
				if(! TopoSysConfig.isAlarmBufferMod)fireChanged();
			}
		}
	}

	public Color getColor() {
		return this.color;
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
		// Nothing is posted until setDataSource has attached a source, or while that source has
		// auto-commit off.
		if (dataSource != null) {
			if (!dataSource.isAutoCommit())
				return;
		} else {
			return;
		}
		// The model update runs later on the event thread. It reads the dataSource field at that
		// time, and any exception it throws is swallowed.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					((DefaultGraphModel) dataSource.getGraphLayoutCache()
							.getModel()).cellsChanged(new Object[] { getCell() });
				} catch (Exception e) {
				}

			}
		});
	}

	protected void setParent(TopoNetwork parent) {
		this.parent = parent;
	}

	public TopoNetwork getParent() {
		return parent;
	}

	/**
	 * 加增一个新告警类型,如果已经存在，则更新原有告警类型
	 * 
	 * @param alarmKey
	 *            告警KEY
	 * @param alarmSeverity
	 *            告警类型
	 */
	public void addAlarm(Object alarmKey, int alarmSeverity) {
		// Only severities 0 to 7 are stored, so AlarmSeverity_Clear (-1) or 8 is silently ignored.
		if (!(alarmSeverity >= TopoSysConfig.AlarmSeverity_Null_Status && alarmSeverity <= TopoSysConfig.AlarmSeverity_Critical)) {
			return;
		}

		// A new key, or a changed severity for an existing key, triggers a recolour.
		if (isAlarmAndSererityChanged(alarmKey, alarmSeverity)) {
			alarmHash.remove(alarmKey);
			alarmHash.put(alarmKey, new Integer(alarmSeverity));
			checkColor();
		} else {
			// The same severity again is rewritten without a recolour.
			alarmHash.remove(alarmKey);
			alarmHash.put(alarmKey, new Integer(alarmSeverity));
		}

	}

	private boolean isAlarmAndSererityChanged(Object alarmKey, int alarmSeverity) {
		// A missing key counts as changed; otherwise the stored Integer is unboxed and compared by
		// value.
		Integer value = alarmHash.get(alarmKey);
		if (value != null) {
			if (alarmSeverity == value)
				return false;
			else
				return true;
		}
		return true;
	}

	/**
	 * 按告警KEY删除告警
	 * 
	 * @param alarmKey
	 */
	public void removeAlarm(Object alarmKey) {
		alarmHash.remove(alarmKey);
		// Recolours even when the key was absent.
		checkColor();
	}

	/**
	 * 删除全部告警
	 */
	public void cleareAlarm() {
		alarmHash.clear();
		checkColor();
	}

	/**
	 * 取得所有告警的级别
	 */
	public HashSet<Integer> getAllAlarmSeverity() {
		// Duplicate severities collapse, so alarms {a:4, b:4, c:7} give {4, 7}.
		return new HashSet<Integer>(getAllAlarms().values());
	}

	/**
	 * 获得最高告警级别
	 */
	public int getAllAlarmHighestSeverity() {
		// With no alarms the result is 0 (null status), whose colour is null.
		int maxS = TopoSysConfig.AlarmSeverity_Null_Status;
		for (Integer info : getAllAlarmSeverity()) {
			if (info > maxS) {
				maxS = info;
			}
		}
		return maxS;
	}

	/**
	 * 取得指定告警级别的所有告警KEY
	 * 
	 * @param severity
	 *            告警类型
	 */
	public List<Object> getAllAlarms(int severity) {
		// Collects the keys whose severity equals the argument, in Hashtable enumeration order:
		// {a:4, b:7, c:4} with 4 gives a and c.
		Vector v = new Vector();
		Hashtable<Object, Integer> all = this.getAllAlarms();
		Enumeration en = all.keys();
		Integer value = new Integer(severity);
		while (en.hasMoreElements()) {
			Object key = en.nextElement();
			Object objx = all.get(key);
			if (objx != null && objx.equals(value)) {
				v.add(key);
			}
		}
		return v;
	}

	/**
	 * 取得所有的告警
	 */
	public Hashtable<Object, Integer> getAllAlarms() {
		return alarmHash;
	}

	/**
	 * 用于检查是否需要更改颜色
	 * Order: notify the alarm listener, recolour from the highest severity, then have the parent
	 * network recheck. For example, alarms of 4 and 7 give 7, which gives red.
	 */
	void checkColor() {
		try {
			// With auto colour off, alarms are still stored, but no listener call, recolour or
			// parent check happens.
			if (!isEnableAutoAlarmColor)
				return;
			TopoDataSource dataSource = this.getDataSource();
			// The listener is told only under auto-commit, while the recolour below happens either
			// way.
			if (dataSource != null && dataSource.isAutoCommit()) {
				AlarmNotifyIF alarmNotifyIF = dataSource.getAlarmNotifyIF();
				if (alarmNotifyIF != null)
					alarmNotifyIF.alarmChanged();
			}
			// Once the last alarm is removed, the highest severity is 0, which maps to a null
			// colour that subclasses paint as initColor.
			this.setColor(TopoSysConfig.getAlarmSeverityColor(this.getAllAlarmHighestSeverity()));
			// 通知父网络重新检查颜色
			TopoNetwork networkParent = getParent();
			if (networkParent != null)
				networkParent.checkColor();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取得自定义参数
	 */
	public Object getUserProperty() {
		return this.userProperty;
	}

	public void setUserProperty(Object obj) {
		this.userProperty = obj;
	}

	/*
	 * 作为一个名称显示
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Without a display name this needs a non-null userID.
		if (displayName == null)
			return getUserID().toString();
		else
			return displayName;
	}

	/**
	 * Hashing and equality both follow userID, so changing it through setUserID moves the object
	 * to a different bucket of any hash collection that already holds it.
	 */
	public int hashCode() {
		return this.getUserID().hashCode();
	}

	public boolean equals(Object obj) {
		if (obj instanceof TopoObject) {
			return this.getUserID().equals(((TopoObject) obj).getUserID());
		}
		return false;

	}

	/**
	 * @return Returns the dataSource.
	 */
	TopoDataSource getDataSource() {
		return dataSource;
	}

	/**
	 * @param dataSource
	 *            The dataSource to set.
	 */
	void setDataSource(TopoDataSource dataSource) {
		this.dataSource = dataSource;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isColorFlashing() {
		return isColorFlashing;
	}

	public void setColorFlashing(boolean isColorFlashing) {
		this.isColorFlashing = isColorFlashing;
	}

	public int getColorFlashingLevel() {
		return colorFlashingLevel;
	}

	public void setColorFlashingLevel(int colorFlashingLevel) {
		this.colorFlashingLevel = colorFlashingLevel;
	}

	public Color getInitColor() {
		return initColor;
	}

	public void setInitColor(Color initColor) {
		if (initColor != null)
			this.initColor = initColor;
	}

	public void setUserID(Object userID) {
		this.userID = userID;
		fireChanged();
	}

	public boolean isHide() {
		return isHide;
	}

	public void setHide(boolean isHide) {
		this.isHide = isHide;
	}

	/**
	 * 获取自己的最小压缩父节点
	 * 
	 * @return 父节点 没有就为空
	 */
	protected TopoNetwork getParentCompressionNet() {
		// Walks up the parent chain and returns the nearest network whose isCompression is true,
		// or null at the top.
		TopoNetwork p = this.getParent();
		while (p != null) {
			if (p.isCompression())
				return p;
			p = p.getParent();
		}
		return null;
	}
}
