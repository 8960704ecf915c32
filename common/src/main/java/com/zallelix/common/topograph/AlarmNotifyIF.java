package com.zallelix.common.topograph;

/**
 * Told by TopoObject whenever an object's alarm colour changes.
 */
public interface AlarmNotifyIF {

    public void alarmChanged();
}
