/*
 * Stand-in for com.l2fprod.common.demo.KVTableCellRenderer of l2fprod-common, which the served
 * l2fprod-common-shared lacks: a table cell renderer that shows each cell's label for its value.
 */
package com.l2fprod.common.demo;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import javax.swing.table.DefaultTableCellRenderer;

public class KVTableCellRenderer extends DefaultTableCellRenderer {

    private ComboBoxPropertyEditor.Value[] values;

    public KVTableCellRenderer(ComboBoxPropertyEditor.Value[] values) {
        this.values = values;
    }

    /**
     * Shows the label of the pair whose value equals the cell's value; a value with no pair is
     * shown as it is.
     */
    protected void setValue(Object value) {
        for (int i = 0; values != null && i < values.length; i++) {
            Object v = values[i].getValue();
            if (v == null ? value == null : v.equals(value)) {
                super.setValue(values[i].getVisualValue());
                return;
            }
        }
        super.setValue(value);
    }
}
