package com.zallelix.common.topograph;

import java.awt.Color;

/**
 * <p>Description: 系统配置信息 告警的显示方式
 */
public class TopoSysConfig {
	
	/**
	 * When true, setColor only stores the colour, and no change event is posted.
	 */
	public static boolean isAlarmBufferMod=false;
	
	/**
	 * A higher number means more severe. getAllAlarmHighestSeverity depends on this order, and
	 * addAlarm accepts only 1 to 7.
	 */
	public static final int AlarmSeverity_Null_Status = 0;
    public static final int AlarmSeverity_Good_Clear = 1;
    public static final int AlarmSeverity_Normal_Msg = 2;
    public static final int AlarmSeverity_Indeterminate = 3;
    public static final int AlarmSeverity_Warning = 4;
    public static final int AlarmSeverity_Minor = 5;
    public static final int AlarmSeverity_Major = 6;
    public static final int AlarmSeverity_Critical = 7;

    /**
     * These colours are public and mutable and are read on each lookup, so reassigning one affects
     * the next recolour. Null here gives the white default on nodes.
     */
    public static Color AlarmSeverity_Null_Status_Color = null;
    public static Color AlarmSeverity_Good_Clear_Color = Color.GREEN;
    public static Color AlarmSeverity_Normal_Msg_Color = Color.CYAN;
    public static Color AlarmSeverity_Indeterminate_Color = new Color(205, 155, 255);
    public static Color AlarmSeverity_Warning_Color = Color.BLUE;
    public static Color AlarmSeverity_Minor_Color = Color.YELLOW;
    public static Color AlarmSeverity_Major_Color = new Color(255,150,0);
    public static Color AlarmSeverity_Critical_Color = Color.RED;

    public static String getAlarmName(int alarmSeverity) {
        switch (alarmSeverity) {
            case AlarmSeverity_Null_Status:
                return "无状态";
            case AlarmSeverity_Good_Clear:
                return "正常";
            case AlarmSeverity_Normal_Msg:
                return "一般";
            case AlarmSeverity_Indeterminate:
                return "未知";
            case AlarmSeverity_Warning:
                return "警告";
            case AlarmSeverity_Minor:
                return "次要";
            case AlarmSeverity_Major:
                return "主要";
            case AlarmSeverity_Critical:
                return "严重";
        }
        // Any unlisted value is named as no status.
        return "无状态";
    }

    public static Color getAlarmSeverityColor(int alarmSeverity) {
        switch (alarmSeverity) {
            case AlarmSeverity_Null_Status:
                return AlarmSeverity_Null_Status_Color;
            case AlarmSeverity_Good_Clear:
                return AlarmSeverity_Good_Clear_Color;
            case AlarmSeverity_Normal_Msg:
                return AlarmSeverity_Normal_Msg_Color;
            case AlarmSeverity_Indeterminate:
                return AlarmSeverity_Indeterminate_Color;
            case AlarmSeverity_Warning:
                return AlarmSeverity_Warning_Color;
            case AlarmSeverity_Minor:
                return AlarmSeverity_Minor_Color;
            case AlarmSeverity_Major:
                return AlarmSeverity_Major_Color;
            case AlarmSeverity_Critical:
                return AlarmSeverity_Critical_Color;
        }
        // Unlisted values get no colour, the same as status 0.
        return null;
    }

}
