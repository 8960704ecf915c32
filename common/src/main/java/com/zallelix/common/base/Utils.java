/*
 * Static helpers for class names, time keys, display strings, and reflective filling of bean
 * fields. The reflective methods find public setX and getX methods by capitalising the first
 * letter of each declared field. Their parameter types must match the field type exactly, and the
 * first failure ends the loop for that object. Integer.MIN_VALUE marks an empty integer between
 * toUIStr and uiStrToInt.
 */
package com.zallelix.common.base;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;
import java.util.Random;
import java.util.ResourceBundle;

import org.snmp4j.smi.OctetString;

/**
 *
 * 内部工具类。
 */
public class Utils {

    static ResourceBundle res=ResourceBundle.getBundle("com.zallelix.common.base.Res");

  /**
   *  输入类名等到无包名称。
   *
   * @param className class的名称
   * @return 无包名称的类名称
   *
   */
  public static String classNameToNoPackageName(String className)
  {
    String name=null;
    int lastIndex =className.lastIndexOf(".");
    // 'a.b.C' gives 'C'. A name without a dot, or whose only dot is its first character, is
    // returned unchanged. Nested classes keep their '$' part.
    if(lastIndex>0)
    {
      name=className.substring(lastIndex +1);
      return name;
    }
    return className;
  }
  public static String classToNoPackageName(Object obj)
  {
    return classNameToNoPackageName(obj.getClass().getName());
  }
  public static String objToClasssName(Object obj)
  {
    return obj.getClass().getName();
  }
  /**
   * 取uniKey。保证都是唯一的。
   *
   */
  public synchronized static long getTimeIDKey(){
    long value=System.currentTimeMillis();
    try {
      // The class lock is held during the sleep, so calls in this JVM read the clock at least 100
      // ms apart unless an interrupt cuts the wait short.
      Thread.sleep(100);
    } catch (Exception ex) {

    }
    return value;
  }

  /**
   * 秒数据转换成比较好理解的字符串。
   * @param second long
   * @return String
   */
  public static String secondToShowString(long second){
    // e.g. 90061 gives 1天1小时1分1秒; leading zero units are left out, 0 gives 0秒.
    long d=second/86400, h=second%86400/3600, m=second%3600/60, s=second%60;
    // Each unit appears once the total reaches it, so inner zeros stay: 3600 gives 1小时0分0秒.
    return (d>0?d+"天":"")+(second>=3600?h+"小时":"")+(second>=60?m+"分":"")+s+"秒";
  }

  /**
   * 流量数据转成显示字符串
   * @param flux int
   * @return String
   */
  public static String fluxToShowString(int flux){
    // Steps of 1024 up to GB, at most two decimals: 512 gives 512B, 1536 gives 1.5KB.
    String[] units={"B","KB","MB","GB"};
    double v=flux;
    int u=0;
    // The loop stops at GB and scales by magnitude, so -2048 gives -2KB and Integer.MAX_VALUE
    // gives 2GB.
    while(Math.abs(v)>=1024&&u<units.length-1){
      v/=1024;
      u++;
    }
    return new java.text.DecimalFormat("0.##").format(v)+units[u];
  }

  public static void main(String[] args) {
  }

  /**
   * 生成可以用到ui上显示的字符串。
   *
   * @param val int
   * @return String
   */
  public static String toUIStr(int val)
  {
    // MIN_VALUE shows as empty to match uiStrToInt, so parsing "-2147483648" also comes back as an
    // empty field.
    if(val==Integer.MIN_VALUE)
      return "";
    else
      return ""+val;
  }
  /**
   * 在ui 上将字符串还原成数字。如果是空，就用Integer.MIN_VALUE 代替。
   *
   * @param uistr String
   * @return int
   */
  public static int uiStrToInt(String uistr)
  {
    int rs;
    if(uistr==null||uistr.equals(""))
      rs=Integer.MIN_VALUE;
    else
      rs=Integer.parseInt(uistr);

    return rs;
  }
  /**
   * 测试。对一个传入的对象实例，通过反射调用setXXX 初始化它的属性。
   *
   * @param obj Object
   */
  public static void initObjectValue(Object obj){
    try{
        Class cl=obj.getClass();
        Field[] fields=cl.getDeclaredFields();
        // The fixed seed makes every call assign the same sequence of numbers.
        Random random=new Random(24234243l);
        for(int i=0;i<fields.length;i++){
            Field field=fields[i];
            Class typeClass=field.getType();
            String type=typeClass.getName();
            String fName=field.getName();
            Class[] clases={typeClass};

            String dnf=fName.replaceFirst(fName.substring(0,1),fName.substring(0,1).toUpperCase());
            // The setter is looked up before the type test, so every declared field, whatever its
            // type, needs a matching public setter; otherwise the remaining fields are left unset.
            Method mothod=cl.getMethod("set"+dnf,clases);

            if(type.equalsIgnoreCase("int")){
                Object[] values={new Integer(random.nextInt())};
                mothod.invoke(obj,values);
            }else if(type.equalsIgnoreCase("java.lang.String")){
                Object[] values={field.getName()};
                mothod.invoke(obj,values);
            }else if(type.equalsIgnoreCase("java.sql.Timestamp")){
                Object[] values={new Timestamp(System.currentTimeMillis())};
                mothod.invoke(obj,values);
            }else if(type.equalsIgnoreCase("java.sql.Date")){
                Object[] values={new Date(System.currentTimeMillis())};
                mothod.invoke(obj,values);
            }else if(type.equalsIgnoreCase("long")){
                Object[] values={new Long(random.nextLong())};
                mothod.invoke(obj,values);
            }else if(type.equalsIgnoreCase("boolean")){
                Object[] values={Boolean.TRUE};
                mothod.invoke(obj,values);
            }


        }

    }catch(Exception ex){
      ex.printStackTrace();
    }

  }

  /**
   * 对一个传入的对象实例，把它所有值为null 的字符串类型属性填入"" 空值。
   *
   * 通过反射调用getXXX/setXXX。
   * @param obj Object
   */
  public static void formatObjectString(Object obj){
    try{
      if(obj==null){
        return;
      }
        Class cl=obj.getClass();
        Field[] fields=cl.getDeclaredFields();
        for(int i=0;i<fields.length;i++){
            Field field=fields[i];
            Class typeClass=field.getType();
            String type=typeClass.getName();
            String fName=field.getName();
            Class[] clases={typeClass};
            if(type.equalsIgnoreCase("java.lang.String")){
                //得到串值
                String gname=fName.replaceFirst(fName.substring(0,1),fName.substring(0,1).toUpperCase());
                Class[] voidClass={};
                Method getmothod=cl.getMethod("get"+gname,voidClass);
                Object[] voidObject={};
                Object stringRs=getmothod.invoke(obj, voidObject);
                if(stringRs==null) //不为空说明对象处理时已经填写，不理会，否则填空值
                {
                  String dnf=fName.replaceFirst(fName.substring(0,1),fName.substring(0,1).toUpperCase());
                  Method mothod=cl.getMethod("set"+dnf,clases);
                  Object[] values={""};
                  mothod.invoke(obj,values);
                }
            }
        }

    }catch(Exception ex){
        // Logs the object and the failure; fields before the failing one keep the values already
        // set.
        MyLog.err(res.getString("String_61") + obj + res.getString("String_62") + ex.toString());
        MyLog.debug(ex);
    }

  }
  /**
   * 把传递进来的列表中的每个元素的字符串NULL 填充成空串。
   * @param list List
   */
  public static void formatObjectString(List list)
  {
    for(int i=0;i<list.size();i++)
    {
      Object obj=list.get(i);
      // A null element is passed on and skipped by the single-object overload's null check.
      formatObjectString(obj);
    }
  }
  public static void formatObjectString(Object[] objs)
  {
    for(int i=0;i<objs.length;i++)
    {
      Object obj=objs[i];
      formatObjectString(obj);
    }
  }
  /**
   * 把字符串变成16进制字符串。
   * @return String
   */
  public static String getHexString(String st)
  {
    if(st==null)
      st="";
    // null is handled as an empty string, so OctetString always receives a value.
    OctetString oct=new OctetString(st);
    return oct.toHexString();
  }
}
