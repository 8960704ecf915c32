/*
 * Drives SNMPTableDialog over hrStorageTable on the agent from SnmpAgent.start(), clicking its
 * buttons, sending mouse events, and reading its table model and sheets. open builds the dialog
 * with four feature flags and gives it the target and two SNMPSheetDialogs through myInit before
 * showing it. Message boxes block the caller, so message runs the action while a second thread
 * finds the JOptionPane dialog, records its text and disposes it. mouse dispatches a synthetic
 * release and gathers the texts of any popup menu it opens. close disposes every window and sets
 * row 99's size back to 0, so each test starts from the same agent state.
 */
package com.zallelix.common.snmp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zallelix.common.snmp.SNMPTarget;
import com.zallelix.common.snmp.SnmpAgent;
import com.zallelix.common.snmp.example.HrStorageEntry;
import com.zallelix.common.snmp.example.HrStorageTableDesc;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.smi.Integer32;

public class SNMPTableDialogTest {

    /**
     * hrStorageSize of row 99, the row the tests add, change and delete.
     */
    static final String SIZE99 = "1.3.6.1.2.1.25.2.3.1.5.99";

    SNMPTarget target;
    SNMPTableDialog dlg;

    /**
     * The flags turn on add, delete, details and query in that order; menusFollowTheFlags checks
     * how they shape the menus and buttons.
     */
    SNMPTableDialog open(boolean add, boolean del, boolean detail, boolean query) throws Exception {
        target = SnmpAgent.start();
        dlg = new SNMPTableDialog(null, new HrStorageTableDesc(), add, del, detail, query);
        // myInit must run before setVisible, because it supplies the target and the sheet dialogs
        // the dialog's actions use.
        dlg.myInit(target, new SNMPSheetDialog(dlg, true), new SNMPSheetDialog(dlg, false));
        dlg.setSize(600, 400);
        dlg.setVisible(true);
        return dlg;
    }

    @After
    public void close() throws Exception {
        // Disposes every window, including sheets and message boxes left open by a failed
        // assertion, so none carries into the next test.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        // Puts row 99's size back to 0 on the agent; target stays null if open never ran.
        if (target != null) {
            SNMPAPIImpl.getInstance().setOIDValue(SIZE99, new Integer32(0), target);
        }
    }

    /** Runs r on this thread and closes the message dialog it shows; returns that message. */
    static String message(Runnable r) throws Exception {
        // A one-element array lets the polling thread hand back the text; null means no message
        // box was found.
        final String[] msg = new String[1];
        Thread t = new Thread() {
            public void run() {
                // Polls at most 400 times at 50 ms, about 20 seconds, and stops as soon as a
                // message is captured.
                for (int i = 0; i < 400 && msg[0] == null; i++) {
                    for (Window w : Window.getWindows()) {
                        // A message box is taken to be a showing JDialog whose first content
                        // component is a JOptionPane.
                        if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
                                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                            // Concatenating with "" turns the message object into text, and a null
                            // message becomes "null".
                            msg[0] = "" + ((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage();
                            w.dispose();
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.start();
        // r runs on the calling thread and waits while the message box is up, until the poller
        // disposes it; join then makes sure msg[0] is final. If r shows no message, join waits out
        // the whole poll and null is returned.
        r.run();
        t.join();
        return msg[0];
    }

    /**
     * Returns the model row whose hrStorageIndex equals index, or -1 when no row matches.
     */
    int rowOf(int index) {
        for (int i = 0; i < dlg.mod.getRowCount(); i++) {
            if (((HrStorageEntry) dlg.mod.getRowObject(i)).getHrStorageIndex() == index) {
                return i; // unsorted: the view row too
            }
        }
        return -1;
    }

    long size99() throws Exception {
        return SNMPAPIImpl.getInstance().getOIDLongValue(SIZE99, target);
    }

    /** Releases mouse button 3 (or clicks button 1 twice) on c, and returns the texts of the menu shown. */
    static List mouse(Component c, int y, boolean right) {
        // Right: a release with button 3 and the popup-trigger flag set. Left: a release with
        // click count 2, which the dialog handles as a double-click.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, right ? InputEvent.BUTTON3_DOWN_MASK : 0,
                5, y, right ? 1 : 2, right, right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
        // Looks through every window, so a popup is found whatever window holds it.
        List texts = new ArrayList();
        for (Window w : Window.getWindows()) {
            popup(w, texts);
        }
        return texts;
    }

    /**
     * Walks the component tree. A separator or other non-item is recorded as "-", and the popup is
     * hidden after reading so the next call sees only the new one.
     */
    static void popup(Component c, List texts) {
        if (c instanceof JPopupMenu && c.isShowing()) {
            for (Component item : ((JPopupMenu) c).getComponents()) {
                texts.add(item instanceof JMenuItem ? ((JMenuItem) item).getText() : "-");
            }
            c.setVisible(false);
        } else if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                popup(child, texts);
            }
        }
    }

    @Test
    public void queryAllAndSelection() throws Exception {
        open(true, true, true, true);
        // With no row selected yet, Delete starts disabled.
        assertFalse(dlg.jButtonDel.isEnabled());
        // Query loads every row and selects the first.
        dlg.jButtonQuery.doClick();
        assertTrue(dlg.mod.getRowCount() > 1);
        assertEquals(0, dlg.table.getSelectedRow());
        assertEquals("spare", ((HrStorageEntry) dlg.mod.getRowObject(rowOf(99))).getHrStorageDescr());
        assertTrue(dlg.jButtonDel.isEnabled() && dlg.jButtonDetails.isEnabled());
        dlg.table.clearSelection();
        assertFalse(dlg.jButtonDel.isEnabled() || dlg.jButtonDetails.isEnabled());
    }

    @Test
    public void deleteSendsTheRowAndRemovesIt() throws Exception {
        open(true, true, true, true);
        dlg.jButtonQuery.doClick();
        int rows = dlg.mod.getRowCount();
        dlg.table.setRowSelectionInterval(rowOf(99), rowOf(99));
        ((HrStorageEntry) dlg.table.getSelectRowObject()).setHrStorageSize(2048);
        // On success, the message box shows the String_9 text from the dialog's bundle.
        assertEquals(SNMPTableDialog.res.getString("String_9"), message(dlg.jButtonDel::doClick));
        assertEquals(rows - 1, dlg.mod.getRowCount());
        assertEquals(-1, rowOf(99));
        assertEquals(2048, size99());

        // row 1 is not writable: the error shows and the row stays
        dlg.table.setRowSelectionInterval(rowOf(1), rowOf(1));
        // Row 1 cannot be written, so the message begins with the String_10 text and the row is
        // kept in the model.
        assertTrue(message(dlg.jButtonDel::doClick).startsWith(SNMPTableDialog.res.getString("String_10")));
        assertEquals(rows - 1, dlg.mod.getRowCount());
        assertTrue(rowOf(1) >= 0);
    }

    @Test
    public void addAndViewSheets() throws Exception {
        open(true, true, true, true);
        dlg.jButtonQuery.doClick();
        int rows = dlg.mod.getRowCount();

        dlg.jButtonAdd.doClick();
        SNMPSheetDialog sheet = dlg.sheetAddDialog;
        assertTrue(sheet.isVisible());
        // The add sheet shows seven text fields, one per hrStorage column, in column order.
        assertEquals(7, sheet.texts.length);
        // the INDEX and the read-write column, not the read-only ones
        assertTrue(sheet.texts[0].isEditable() && sheet.texts[4].isEditable() && !sheet.texts[2].isEditable());
        // Index 99 and size 1000; OK adds the row both to the model, at the end, and to the agent.
        sheet.texts[0].setText("99");
        sheet.texts[4].setText("1000");
        sheet.jButtonOk.doClick();
        assertFalse(sheet.isVisible());
        assertEquals(rows + 1, dlg.mod.getRowCount());
        assertEquals(1000, ((HrStorageEntry) dlg.mod.getRowObject(rows)).getHrStorageSize());
        assertEquals(1000, size99());

        // view by the button: the sheet shows the selected row; OK sends it and refreshes the row
        dlg.table.setRowSelectionInterval(rowOf(99), rowOf(99));
        // Details opens the view sheet filled from the selected row.
        dlg.jButtonDetails.doClick();
        sheet = dlg.sheetViewDialog;
        assertTrue(sheet.isVisible());
        assertEquals("spare", sheet.texts[2].getText());
        assertFalse(sheet.texts[0].isEditable() || sheet.texts[2].isEditable());
        sheet.texts[4].setText("3000");
        sheet.jButtonOk.doClick();
        assertFalse(sheet.isVisible());
        assertEquals(3000, size99());
        // After OK the model row holds the new size as an Integer in column 4.
        assertEquals(new Integer(3000), dlg.mod.getValueAt(rowOf(99), 4));

        // a failed update keeps the sheet open and the row as it was
        dlg.table.setRowSelectionInterval(rowOf(1), rowOf(1));
        dlg.jButtonDetails.doClick();
        sheet.texts[4].setText("5");
        // A failed update shows a message beginning with the fixed error prefix.
        assertTrue(message(sheet.jButtonOk::doClick).startsWith("修改表格行出错"));
        assertTrue(sheet.isVisible());
        // The selected row object keeps its old size, so the failed value 5 never reaches the
        // model.
        assertTrue(((HrStorageEntry) dlg.table.getSelectRowObject()).getHrStorageSize() != 5);
        // The sheet is disposed so the double-click below has to show it again.
        sheet.dispose();

        // view by double-click
        dlg.table.setRowSelectionInterval(rowOf(99), rowOf(99));
        // Only a release is dispatched, and the checks show the sheet opens for the selected row
        // 99.
        mouse(dlg.table, 5, false);
        assertTrue(sheet.isVisible());
        assertEquals("3000", sheet.texts[4].getText());
    }

    @Test
    public void menusFollowTheFlags() throws Exception {
        open(true, true, true, true);
        dlg.jButtonQuery.doClick();
        // Over a row, the menu holds add, properties, delete and get-all, with separators. Lower
        // down, at y 380, it holds only add and get-all.
        assertEquals("[添加, -, 属性, 删除, -, 获取全部数据]", mouse(dlg.table, 5, true).toString());
        assertEquals("[添加, -, 获取全部数据]", mouse(dlg.jScrollPaneCenter, 380, true).toString());
        dlg.dispose();

        // no details: no view menu, no Details button, double-click shows nothing
        open(true, false, false, false);
        // Query is off here, so rows are loaded by calling processQueryall directly.
        dlg.processQueryall();
        assertEquals("[添加, -]", mouse(dlg.table, 5, true).toString());
        assertEquals("[添加]", mouse(dlg.jScrollPaneCenter, 380, true).toString());
        // With details off, the Details button is never added to a parent.
        assertNull(dlg.jButtonDetails.getParent());
        mouse(dlg.table, 5, false);
        // The view sheet exists even with details off, but a double-click leaves it hidden.
        assertFalse(dlg.sheetViewDialog.isVisible());
    }
}
