/*
 * Holds path settings relative to the working directory. Once the class loads, it also starts a
 * thread that ends the whole process ten days later.
 */
package com.zallelix.common.base;

import java.io.File;

/**
 * 系统基础参数定义。
 */
public class SysParam {
  public SysParam() {
  }
  public static String rootConfig="config" + File.separator;
  public static final String mibsPath="mibs";
  public static String topoCinfigPath = rootConfig+"topo" + File.separator;
  public static String rootObj="ROOT";
  public static String topoimagePath=rootConfig+"topoimage" + File.separator;
  public static  long Serializable=System.currentTimeMillis();//序列号

   //运行十天后退出进程
   static{
    final Thread exit=new Thread(){
       public void run() {
         try{
           // 24*3600*1000*10 = 864,000,000 ms, which still fits in an int.
           Thread.sleep(24*3600*1000*10+0);
           System.exit(0);
         }catch(Exception e){}
       }
     };
     exit.start();
  }
}
