/*
 * Checks ObjectTableModel and ObjectTable using a two-column description of Row objects. The model
 * finds rows by equals, so a Row with an existing key replaces the old one, and delete matches by
 * key. The table maps view rows through its RowSorter back to model objects. Its per-column
 * renderers can show the label of a key-value pair, or show 1 and 0 as yes and no text.
 */
package com.zallelix.common.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;

import javax.swing.JLabel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

import java.util.Arrays;

import org.junit.Test;

public class ObjectTableTest {

    /** A row: equal by key. */
    static class Row {
        /**
         * equals and hashCode use only key, so value plays no part in matching rows.
         */
        String key;
        int value;

        Row(String key, int value) {
            this.key = key;
            this.value = value;
        }

        public boolean equals(Object o) {
            return o instanceof Row && ((Row) o).key.equals(key);
        }

        public int hashCode() {
            return key.hashCode();
        }
    }

    /**
     * Gives the model its row class, column names and the cell values for one object, in column
     * order.
     */
    static final ObjectTableDesc DESC = new ObjectTableDesc() {
        public Class getTableObjectClass() {
            return Row.class;
        }

        public Object[] getcolumnNames() {
            return new Object[] {"key", "value"};
        }

        public Object[] getRowDatas(Object obj) {
            return new Object[] {((Row) obj).key, new Integer(((Row) obj).value)};
        }
    };

    @Test
    public void rowsByEquals() {
        ObjectTableModel mod = new ObjectTableModel(DESC);
        Row a = new Row("a", 1);
        mod.addRowObject(Arrays.asList(new Object[] {a, new Row("b", 2)}));
        Row a2 = new Row("a", 5);
        // a2 equals a, so it replaces a in place: the count stays 2 and row 0 now shows 5.
        mod.addRowObject(a2);
        assertEquals(2, mod.getRowCount());
        assertEquals(new Integer(5), mod.getValueAt(0, 1));
        assertSame(a2, mod.getRowObject(0));

        mod.delRowObject(new Row("a", 0));
        // A key that is not in the model is ignored.
        mod.delRowObject(new Row("x", 0));
        assertEquals(1, mod.getRowCount());
        assertEquals("b", ((Row) mod.getRowObject(0)).key);

        mod.clearAllObject();
        assertEquals(0, mod.getRowCount());
        // The model reports 3 columns for the 2 names DESC gives, even with no rows.
        assertEquals(3, mod.getColumnCount());
    }

    @Test
    public void selectionThroughSorting() {
        ObjectTableModel mod = new ObjectTableModel(DESC);
        ObjectTable table = new ObjectTable(mod);
        Row c = new Row("c", 3);
        Row a = new Row("a", 1);
        mod.addRowObject(Arrays.asList(new Object[] {c, new Row("b", 2), a}));
        // Sorting on key ascending shows a, b, c, while the model holds c, b, a.
        table.getRowSorter().setSortKeys(Arrays.asList(new RowSorter.SortKey[] {
                new RowSorter.SortKey(0, SortOrder.ASCENDING)}));
        // View row 0 maps to model row 2, which is a.
        table.setRowSelectionInterval(0, 0);
        assertSame(a, table.getSelectRowObject());
        assertEquals(Arrays.asList(new Object[] {a}), table.getSelectRowObjects());
        table.setRowSelectionInterval(2, 2);
        assertSame(c, table.getSelectRowObject());
    }

    private static String shown(ObjectTable table, int row, int col) {
        // prepareRenderer returns the configured component, whose text is what the cell shows.
        return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText();
    }

    @Test
    public void renderers() {
        ObjectTableModel mod = new ObjectTableModel(DESC);
        ObjectTable table = new ObjectTable(mod);
        mod.addRowObject(Arrays.asList(new Object[] {new Row("k1", 1), new Row("k2", 0), new Row("k3", 7)}));
        // Column 0 shows a pair's label when the cell matches its key, so k3, with no pair, shows
        // as is.
        table.setRendererKVType(0, new ComboBoxPropertyEditor.Value[] {
                new ComboBoxPropertyEditor.Value("k1", "first"), new ComboBoxPropertyEditor.Value("k2", "second")});
        // Column 1 shows 1 as 是 and 0 as 否; any other number, such as 7, shows as is.
        table.setRendererIntAsBoolean(1);
        assertEquals("first", shown(table, 0, 0));
        assertEquals("second", shown(table, 1, 0));
        assertEquals("k3", shown(table, 2, 0));
        assertEquals("是", shown(table, 0, 1));
        assertEquals("否", shown(table, 1, 1));
        assertEquals("7", shown(table, 2, 1));
    }
}
