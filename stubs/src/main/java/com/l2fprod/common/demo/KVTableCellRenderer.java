/* SKELETON: to be replaced by the stand-in. */
package com.l2fprod.common.demo;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;
import javax.swing.table.DefaultTableCellRenderer;

public class KVTableCellRenderer extends DefaultTableCellRenderer {
    public KVTableCellRenderer(ComboBoxPropertyEditor.Value[] values) { }
}
