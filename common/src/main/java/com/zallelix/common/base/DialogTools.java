/*
 * Swing helpers that place windows and show option-pane messages. setWindowPCCenter centres a
 * window on the screen, and WindowPack centres it over a parent, falling back to the screen when
 * the parent is null; both end by making the window visible. Message titles and separators come
 * from this package's Res bundle, and showErroMsgFromEx also hands the failure to MyLog.
 */
package com.zallelix.common.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 *
 * 对话框工具类。
 */
public class DialogTools {
    /**
     * Loaded when the class initialises, so a missing bundle makes the class itself fail to load.
     */
    static ResourceBundle res= ResourceBundle.getBundle(DialogTools.class.getPackage().getName()+".Res");
  public DialogTools() {
  }
  /**
   * 窗口中心化。
   */
  public static void setWindowPCCenter(Window frame)   {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        // Only the copy used for the offset is clamped, so an oversized window is placed at 0 on
        // that axis, not at a negative position; e.g. a 2000-wide window on a 1920 screen gets x =
        // 0.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        frame.setVisible(true);
    }
    /**
     * 对话框居中。
     * @param jFrame Window
     * @param dlg JDialog
     */
    public static void dialogPack(Window jFrame,JDialog dlg){
      dlg.setResizable(true);
      // Modality is set before WindowPack shows the dialog, so its setVisible call blocks until
      // the dialog closes.
      dlg.setModal(true);
      WindowPack(jFrame,dlg);
    }

    /**
     * 窗口居中。
     * @param jFrame Window
     * @param dlg Window
     */
    public static void WindowPack(Window jFrame,Window dlg){
        if (jFrame==null){
          setWindowPCCenter(dlg);
          return;
        }
        Dimension frmSize = jFrame.getSize();
        Dimension dlgSize = dlg.getSize();
        Point loc = jFrame.getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setVisible(true);
    }

    public static void showErroMsgFromEx(Component component,String msg,Exception ex){
      // The message dialog blocks until dismissed, so the log entries are written only after the
      // user closes it.
      JOptionPane.showMessageDialog(component,msg+res.getString("String_1")+ex.getMessage(),res.getString("String_2"),JOptionPane.ERROR_MESSAGE);
      MyLog.err(msg+res.getString("String_3")+ex);
      MyLog.debug(ex);
    }
    public static void showErroMsg(Component component,String msg){
      JOptionPane.showMessageDialog(component,msg,res.getString("String_4"),JOptionPane.ERROR_MESSAGE);
    }

    public static void showOkMsg(Component component,String title, String msg){
      JOptionPane.showMessageDialog(component,msg,title,JOptionPane.INFORMATION_MESSAGE);
    }

    public static boolean isOkConfim(Window window,String msg){
        int iResult=JOptionPane.showConfirmDialog(window,msg,res.getString("String_5"),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
        // Any other result, including closing the dialog, counts as No.
        if(iResult==JOptionPane.YES_OPTION){
            return true;
        }else{
            return false;
        }
    }
}
