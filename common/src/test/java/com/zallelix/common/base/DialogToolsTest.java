/*
 * Tests DialogTools' window placement and its message and confirm dialogs on a real display; the
 * tests are skipped when headless. Modal dialogs block the test thread, so before each call
 * closeNext starts a watcher thread. The watcher finds the dialog that shows, records its title
 * and message, and answers or disposes it on the event thread. The assertions then read those
 * fields once the modal call has returned.
 */
package com.zallelix.common.base;

import static org.junit.Assert.*;

import java.awt.*;
import javax.swing.*;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

public class DialogToolsTest {
    /**
     * Written on the event thread and read by the test thread, hence volatile.
     */
    private volatile String title, msg;

    @Before
    public void display() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    }

    /** Closes the next dialog that shows: an option pane gets the value, any other dialog is disposed. */
    private void closeNext(final Object value) {
        // Polls every 100 ms, up to 100 times (about 10 s), and handles only the first showing
        // dialog; if none appears, the modal call under test stays blocked.
        new Thread() {
            public void run() {
                for (int i = 0; i < 100; i++) {
                    try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                    Window[] ws = Window.getWindows();
                    for (int j = 0; j < ws.length; j++) {
                        if (!(ws[j] instanceof JDialog) || !ws[j].isShowing())
                            continue;
                        final JDialog d = (JDialog) ws[j];
                        // The dialog is read and closed on the event thread, as Swing requires.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                title = d.getTitle();
                                Container p = d.getContentPane();
                                // For a JOptionPane's dialog, the pane is the content pane's first
                                // component.
                                Component c = p.getComponentCount() > 0 ? p.getComponent(0) : null;
                                // Setting the value closes the option pane's dialog and becomes
                                // its result; with a null value, or for a plain dialog, the dialog
                                // is disposed instead.
                                if (c instanceof JOptionPane && value != null) {
                                    msg = String.valueOf(((JOptionPane) c).getMessage());
                                    ((JOptionPane) c).setValue(value);
                                } else
                                    d.dispose();
                            }
                        });
                        return;
                    }
                }
            }
        }.start();
    }

    @Test
    public void centresOnScreenAndOverParent() {
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        // each case places a window not shown before: X11 may report a shown window's old place late
        JFrame parent = new JFrame();
        JFrame big = new JFrame();
        JDialog dlg = new JDialog(parent);
        JDialog lone = new JDialog();
        try {
            parent.setBounds(100, 50, 800, 600);
            dlg.setSize(400, 300);
            DialogTools.WindowPack(parent, dlg);
            assertTrue(dlg.isVisible());
            // Centred over the parent: 100 + (800 - 400)/2 = 300 and 50 + (600 - 300)/2 = 200.
            assertEquals(new Point(300, 200), dlg.getLocation());
            lone.setSize(200, 100);
            DialogTools.WindowPack(null, lone);
            assertTrue(lone.isVisible());
            // Without a parent, the window is centred on the screen.
            assertEquals(new Point((s.width - 200) / 2, (s.height - 100) / 2), lone.getLocation());
            big.setSize(s.width + 50, s.height + 50);
            DialogTools.setWindowPCCenter(big);
            // A window larger than the screen is placed at (0,0) instead of at negative
            // coordinates.
            assertEquals(new Point(0, 0), big.getLocation());
            dlg.setVisible(false);
            // The dialog holds no option pane, so the watcher disposes it and the modal dialogPack
            // returns.
            closeNext(null);
            DialogTools.dialogPack(parent, dlg); // modal: returns once closed
            assertTrue(dlg.isModal());
        } finally {
            dlg.dispose();
            lone.dispose();
            big.dispose();
            parent.dispose();
        }
    }

    @Test
    public void messageAndConfirmDialogsShowAndReturn() {
        closeNext(JOptionPane.OK_OPTION);
        DialogTools.showErroMsgFromEx(null, "save failed", new Exception("disk full"));
        assertEquals("错误", title);
        // The text is the given message, a line break, "错误原因：" and the exception's message.
        assertEquals("save failed\n错误原因：disk full", msg);
        closeNext(JOptionPane.OK_OPTION);
        DialogTools.showErroMsg(null, "bad input");
        assertEquals("错误提示", title);
        closeNext(JOptionPane.OK_OPTION);
        DialogTools.showOkMsg(null, "Done", "saved");
        assertEquals("Done", title);
        assertEquals("saved", msg);
        closeNext(JOptionPane.YES_OPTION);
        assertTrue(DialogTools.isOkConfim(null, "delete?"));
        assertEquals("请确认", title);
        closeNext(JOptionPane.NO_OPTION);
        assertFalse(DialogTools.isOkConfim(null, "delete?"));
        closeNext(null);
        // A dialog closed without an answer counts as not confirmed, like NO.
        assertFalse(DialogTools.isOkConfim(null, "delete?"));
    }
}
