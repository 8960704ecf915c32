/*
 * Writes timestamped messages to a pair of daily files under log/, named from the module name and
 * the date: .log for log, and .err for err and for debug stack traces. All state is static and
 * shared. checkFile reopens both writers whenever the day of month differs from currentDay, and
 * printWriter wraps the current .err writer. initLogParam should run first so the module name is
 * part of the file names; earlier calls open files without it. Console echoes run through assert,
 * so they appear only when assertions are enabled.
 */
package com.zallelix.common.base;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 *
 * 日志处理类：将系统的运行过程记录到日志中，同时将错误记录到err文件中。
 */
public class MyLog {

    private static String  logFilePath = "log"+File.separator;
    private static String  logFileName ="";

    private static BufferedWriter logFile;
    private static BufferedWriter errFile;
    private static int currentDay = -1;
    private static GregorianCalendar calendarTemp = new GregorianCalendar () ;
    private static PrintWriter printWriter=null;
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");


    //初始化日志
    public static void initLogParam(String modulName){
      // Only the first non-empty module name is kept; later calls return at once.
      if(logFileName.length()>0)
        return;
      logFileName=modulName;
      try {
        //创建日志文件夹
        File file = new File(logFilePath);
        System.out.println("日志文件位置："+file.getAbsolutePath());
        if(file.exists()==false){
          file.mkdir();
        }
        // calendarTemp is not refreshed here, so it holds the time of class loading or of the
        // latest log call.
        int weekday=calendarTemp.get(Calendar.DAY_OF_MONTH);
        currentDay=-1; // files opened by an earlier log call lack the module name: reopen them
        //创建日志文件
        checkFile(weekday,true);
        logFile.write("################################################################");
        logFile.newLine();
        logFile.newLine();
                //创建日志文件
        errFile.write("################################################################");
        errFile.newLine();
        errFile.newLine();

        // printWriter wraps errFile, so this flush also writes out the separator sent to the .err
        // file.
        printWriter.flush();
        logFile.flush();
      }
      catch (Exception e) {
        System.err.println("初始化日志文件出错："+e.toString());
        e.printStackTrace();
      }

    }
    //写入相信息
  public static boolean err(String msg){
    return err(msg,null);
  }
  /**
   * 写入错误异常信息。
   * @param ex Exception
   * @return boolean
   */
  public static boolean debug(Exception ex) {
    try {
      // Runs only with assertions enabled; logToConsole always returns true, so the assert never
      // fails.
      assert logToConsole(ex);
      calendarTemp.setTimeInMillis(System.currentTimeMillis()) ;
      checkFile(calendarTemp.get(Calendar.DAY_OF_MONTH),false);

      if(printWriter==null){
          System.err.println("日志文件没有初始化");
          return true;
      }

      ex.printStackTrace(printWriter);
      printWriter.println();
      printWriter.flush();
    }
    catch (Exception e) {
      System.err.println("写日志文件出错："+e.toString());
    }
    return true;
  }

  public static boolean log(String msg){
    return log(msg,null);
  }

    private static boolean log(String msg,String detailedSource) {
      try {
//        取第三个元素作为标志
        if(detailedSource==null||detailedSource.equalsIgnoreCase("")){
          // Index 0 is this method and 1 is the public log, so index 2 names the class that called
          // log.
          StackTraceElement[]  t =(new Throwable()).getStackTrace();
          if(t!=null && t.length>2){
              detailedSource = t[2].getClassName();
          }else{
              detailedSource = "日志处理对象";
          }
        }

          calendarTemp.setTimeInMillis(System.currentTimeMillis()) ;
          checkFile(calendarTemp.get(Calendar.DAY_OF_MONTH),false);
        // msgBuilder formats calendarTemp, so the time must be set just above first.
        String msgOut=msgBuilder(msg, detailedSource,"",5);
        assert logToConsole(msgOut);
        if(logFile==null){
            System.err.println("日志文件没有初始化");
            return true;
        }
        //直接写入到文件中的方式
        logFile.write(msgOut+"\r\n\r\n");
        logFile.flush();
      }
      catch (Exception e) {

        System.err.println("写日志文件出错："+e.toString());
      }
      return true;
    }

  private static boolean err(String msg,String detailedSource) {
    try {
      //        取第三个元素作为标志
      if(detailedSource==null||detailedSource.equalsIgnoreCase("")){
        // As in log, index 2 is the caller of the public err; for DialogTools.showErroMsgFromEx
        // that is DialogTools.
        StackTraceElement[]  t =(new Throwable()).getStackTrace();
        if(t!=null && t.length>2){
            detailedSource = t[2].getClassName();
        }else{
            detailedSource = "日志处理对象";
        }
      }

        calendarTemp.setTimeInMillis(System.currentTimeMillis()) ;
        checkFile(calendarTemp.get(Calendar.DAY_OF_MONTH),false);
      String msgOut=msgBuilder(msg, detailedSource,"",5);
      assert logToErrConsole(msgOut);
      if(errFile==null){
          System.err.println("日志文件没有初始化");
          return true;
      }
      //直接写入到文件中的方式
      errFile.write(msgOut+"\r\n\r\n");
      errFile.flush();
    }
    catch (Exception e) {

      System.err.println("写日志文件出错："+e.toString());
    }
    return true;
  }

  //直接输出的方式
    private static boolean logToConsole(String msg){
        System.out.println(msg+"\n");
        return true;
    }
    private static boolean logToErrConsole(String msg){
        System.err.println(msg+"\n");
        return true;
    }

    private static boolean logToConsole(Exception ex){
        ex.printStackTrace() ;
        System.err.println();
        return true;
    }

    /**
     * msgType and level do not affect the output; the result is the timestamp, the message and the
     * source joined by " -|- ".
     */
    private static String msgBuilder(String msg,String detailedSource,String msgType,int level) {
        StringBuffer msgBuffer =new StringBuffer();
        msgBuffer.append(dateTimeFormat.format(calendarTemp.getTime()));
        msgBuffer.append(" -|- ");
        msgBuffer.append(msg);
        msgBuffer.append(" -|- ");
        msgBuffer.append(detailedSource);
        return new String(msgBuffer) ;
    }

  /**
   * If opening fails, currentDay stays unchanged, so the next log call tries again.
   */
  private static void checkFile(int day ,boolean isFirst) {
    if ( day != currentDay ) {
      try {
        if ( logFile != null ) {
          logFile.close() ;
        }
        new File(logFilePath).mkdirs(); // also when logging starts before initLogParam
        logFile  = new BufferedWriter(new FileWriter(logFilePath+logFileName+dateFormat.format(calendarTemp.getTime()) + ".log",isFirst));
        if ( errFile != null ) {
          errFile.close() ;
        }
          errFile  = new BufferedWriter(new FileWriter(logFilePath+logFileName+dateFormat.format(calendarTemp.getTime()) + ".err",isFirst));
          // Rebuilt around each new .err writer so that debug always writes to the current day's
          // file.
          printWriter=new PrintWriter(errFile);
        currentDay = day ;
      }
      catch ( Exception e ) {
        System.err.println("创建日志文件出错："+e.toString());
        e.printStackTrace() ;
      }
    }
  }
    /**
     * Writes 10,000 entries of each kind through the three public entry points.
     */
    public static void main(String[] args) {
      for(int i=1;i<=10000;i++){
        MyLog.log((new Exception("").getClass().toString())+i);
        MyLog.err((new Exception("").getClass().toString())+i);
        MyLog.debug(new Exception(""));
      }
    }

}
