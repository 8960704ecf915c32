/*
 * Checked exception carrying only a message; the wrapping constructor keeps the cause's message,
 * not the cause, and type stays 0.
 */
package com.zallelix.common.base;

/**
 *
 *  项目自定义异常基类。所有自定义异常都继承此基类。
 * 这样，再异常处理的时候可以通过异常类型进行优化处理。
 */
public class MyException  extends Exception{
  public MyException(String msg) {
    super(msg);
  }
  public MyException(Exception ex){
    super(ex.getMessage());
  }
  public int getType(){
    return type;
  }
  private void setType(int type) {
    this.type = type;
  }
  private int type;
}
