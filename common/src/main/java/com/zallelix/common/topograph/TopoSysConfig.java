/*
 * Holds global, mutable static settings for the topology views. These include display flags, the
 * default node font, the alarm severity scale from -1 to 7 and the class-path folder for node
 * images. It also provides two lookups from severity: one to a colour, one to a localised name
 * read through Messages. TopoObject uses the severity range, the colour lookup and
 * isAlarmBufferMod. The colour fields are public and non-final, so assigning one changes the
 * colour every later lookup returns.
 */
package com.zallelix.common.topograph;

import java.awt.Color;
import java.awt.Font;

/**
 * <p>Description: 系统配置信息 告警的显示方式
 */
public class TopoSysConfig {
	
	/**
	 * When true, TopoObject.setColor only stores the colour and fires no model change.
	 */
	public static boolean isAlarmBufferMod=false;
	
	public static boolean isDataSourceCheckMod =true ; //数据源检查模式开关
	public static boolean enableTipMessage= false ;//是否显示线和点上的提示信息，默认为不显示
	public static boolean enableNodeAlarmColorFlashing = true ; // 是否要闪烁
	public static boolean enableLinkAlarmColorFlashing = true ; //是否要闪烁	
	public static boolean isTopoTreeFixColor = false;  // 树里是否使用固定颜色显示
	
	public static Font	defultNodeFont =new Font("Dialog", Font.PLAIN, 10);   // 点和标签默认字体
	
     // 错误类型定义
     public final static int AlarmSeverity_Null_Status = 0;
     /**
      * Sits below null status (0), so TopoObject.addAlarm rejects it and only 0 to 7 can be
      * stored.
      */
     public final static int AlarmSeverity_Clear   =   -1;  //恢复 去除            
     public final static int AlarmSeverity_Good_Clear= 1; //"良好" 恢复 去除
     public final static int AlarmSeverity_Normal_Msg= 2;//"有关系" 正常
     public final static int AlarmSeverity_Indeterminate =3;//     "不确定"   
     public final static int AlarmSeverity_Warning  =      4 ;//"警告"      
     public final static int AlarmSeverity_Minor    =      5;//"次要"     
     public final static int AlarmSeverity_Major    =      6;//"临界"     
     /**
      * The upper limit accepted by addAlarm and the default flashing level.
      */
     public final static int AlarmSeverity_Critical = 7;//"紧急"     
     
     /**
      * Prefix for images looked up by TopoNode.setImageIconFromTopoFile and for
      * defaultResourcefile.
      */
     public static final String DefaultTopoImagePath="topoimage/"; //TOPO的平面图标目录
     public static final String defaultResourcefile= DefaultTopoImagePath+"defaultrs.png";//TOPO的默认资源图标文件

     /********************COLOR************************************************************************/
     public static Color AlarmSeverity_Null_Status_Color = null ;  	
     public static Color AlarmSeverity_Good_Clear_Color = Color.GREEN;//"良好" 恢复 去除
     public static Color AlarmSeverity_Clear_Stats_Color = Color.GREEN ;//"AlarmSeverity_Clear" 恢复 去除 
     public static Color AlarmSeverity_Normal_Msg_Color = Color.CYAN;//"有关系" 正常
     public static Color AlarmSeverity_Indeterminate_Color = Color.lightGray ;//"不确定"   
     public static Color AlarmSeverity_Warning_Color   = Color.BLUE;//"警告"      
     public static Color AlarmSeverity_Minor_Color   = Color.YELLOW;//"次要"     
     public static Color AlarmSeverity_Major_Color   = new Color(255,150,0);//"临界"     
     public static Color AlarmSeverity_Critical_Color = Color.RED ;//"紧急"  
     
     public static  String getITopoviewVersion(){
    	 return "2012.05.21" ;
     }
     /**
      * 取得告警等级的名称
      * @param severity
      * @return
      */
     
     public static String getAlarmName(int severity){
     	// Each known severity maps to its own message key; any other value gets the
     	// TopoSysConfig.12 key.
     	switch(severity){
           	case AlarmSeverity_Clear :return Messages.getString("TopoSysConfig.4"); //"AlarmSeverity_Clear" 恢复 去除            
           	case AlarmSeverity_Good_Clear:return Messages.getString("TopoSysConfig.5"); //"良好" 恢复 去除
           	case AlarmSeverity_Normal_Msg: return Messages.getString("TopoSysConfig.6");//"有关系" 正常
           	case AlarmSeverity_Indeterminate: return Messages.getString("TopoSysConfig.7");//     "不确定"   
            case AlarmSeverity_Warning: return Messages.getString("TopoSysConfig.8");//"警告"      
            case AlarmSeverity_Minor  : return Messages.getString("TopoSysConfig.9");//"次要"     
            case AlarmSeverity_Major  : return Messages.getString("TopoSysConfig.10");//"临界"     
            case AlarmSeverity_Critical: return Messages.getString("TopoSysConfig.11");//"紧急"   		   		
            case AlarmSeverity_Null_Status: return Messages.getString("TopoSysConfig.3");//"正常"   
            default :return Messages.getString("TopoSysConfig.12"); //"未知"  
     	}    	
     }
     
     /**
      * 取得告警等级的颜色
      * @param severity
      * @return
      */
     
     public static Color getAlarmSeverityColor(int severity){
      	// Severity 5 gives yellow, and 6 gives the orange built from RGB 255,150,0. Clear (-1) and
      	// good clear (1) both give green by default.
      	switch(severity){
            case AlarmSeverity_Clear :return AlarmSeverity_Clear_Stats_Color;            
            case AlarmSeverity_Good_Clear: return  AlarmSeverity_Good_Clear_Color;
            case AlarmSeverity_Normal_Msg:  return AlarmSeverity_Normal_Msg_Color;
            case AlarmSeverity_Indeterminate:return  AlarmSeverity_Indeterminate_Color;     
            case AlarmSeverity_Warning :return  AlarmSeverity_Warning_Color ;     
            case AlarmSeverity_Minor  : return  AlarmSeverity_Minor_Color;     
            case AlarmSeverity_Major  : return  AlarmSeverity_Major_Color ;    
            case AlarmSeverity_Critical: return    AlarmSeverity_Critical_Color; 
            case AlarmSeverity_Null_Status: return AlarmSeverity_Null_Status_Color ; 
            // Unknown severities share the null-status colour, which is null unless reassigned, so
            // objects fall back to their initColor.
            default :return AlarmSeverity_Null_Status_Color; 
           
      	}
      }
}
