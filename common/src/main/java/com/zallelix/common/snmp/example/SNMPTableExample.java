/*
 * Opens a standalone window that reads the storage table from the agent named on the command line,
 * and lets the user add or edit rows through two property sheets.
 */
package com.zallelix.common.snmp.example;

import com.zallelix.common.base.DialogTools;
import com.zallelix.common.snmp.SNMPTarget;
import com.zallelix.common.snmp.view.SNMPSheetDialog;
import com.zallelix.common.snmp.view.SNMPTableDialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 示例: 以SNMPTableDialog显示设备的hrStorageTable, 带添加单和查看单.
 * 用法: SNMPTableExample ip [port]
 */
public class SNMPTableExample
{
    public static void main(String[] args)
    {
        if (args.length < 1)
        {
            System.err.println("用法: SNMPTableExample ip [port]");
            System.exit(1);
        }
        // A second argument must parse as an int, or parseInt throws. Without one, SNMPTarget
        // keeps port 161 and the default communities.
        SNMPTarget target = args.length > 1 ? new SNMPTarget(args[0], Integer.parseInt(args[1]))
                : new SNMPTarget(args[0]);
        SNMPTableDialog dlg = new SNMPTableDialog(null, new HrStorageTableDesc(), true, true, true, true);
        dlg.setTitle("hrStorageTable - " + target);
        // One sheet is built as the add sheet (true) and one as the view sheet (false). Both are
        // owned by the table dialog.
        dlg.myInit(target, new SNMPSheetDialog(dlg, true), new SNMPSheetDialog(dlg, false));
        // 关闭即退出进程(SysParam的线程会让JVM一直运行)
        dlg.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
        dlg.setSize(760, 360);
        DialogTools.setWindowPCCenter(dlg);
        // Runs last, after the dialog has its title, listener, size and position.
        dlg.processQueryall();
    }
}
