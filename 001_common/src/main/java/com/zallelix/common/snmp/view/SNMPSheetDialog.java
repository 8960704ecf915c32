/* SKELETON: to be replaced. */
package com.zallelix.common.snmp.view;

import com.zallelix.common.snmp.SNMPTarget;
import com.zallelix.common.table.ObjectTableModel;
import javax.swing.JDialog;

public class SNMPSheetDialog extends JDialog {
    public void initObject(SNMPTarget target, Object obj, ObjectTableModel model) { }
}
