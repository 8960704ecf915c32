/*
 * Tests SnmpMibBrowser against the local snmpd. showMibBrowser fills the MibbleBrowser table in
 * the background, so the test polls the table until the system subtree shows. A second test checks
 * that main opens the window. After each test the singleton browser is disposed on the event
 * thread, so the next test does not find it still showing.
 */
package com.zallelix.common.snmp;

import static org.junit.Assert.*;

import com.zallelix.common.snmp.impl.SNMPComunication;
import com.zallelix.mib.MibbleBrowser;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;
import org.snmp4j.PDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

/** The MIB browser lists an object and a subtree from the agent; main opens it. */
public class MibBrowserTest {

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                MibbleBrowser.getInstance().dispose();
            }
        });
    }

    @Test
    public void showMibBrowserListsSysDescrAndSystemSubtree() throws Exception {
        SNMPTarget target = SnmpAgent.start();
        // Whatever this call lists must be replaced by the next call, which the check that the
        // listing starts with sysDescr confirms.
        SnmpMibBrowser.showMibBrowser(target, new String[] {"1.3.6.1.2.1.25.2.3.1.3"}); // replaced by the next
        SnmpMibBrowser.showMibBrowser(target, new String[] {"1.3.6.1.2.1.1.1.0", ".1.3.6.1.2.1.1"});
        TableModel model = findTable(MibbleBrowser.getInstance()).getModel();
        String listed = "";
        // Up to 100 polls of 100 ms each (about 10 s) until sysLocation.0 appears; each round
        // rebuilds the text from columns 0–2 of each row.
        for (int i = 0; i < 100 && !listed.contains("sysLocation.0"); i++) {
            Thread.sleep(100);
            listed = "";
            for (int r = 0; r < model.getRowCount(); r++) {
                listed += model.getValueAt(r, 0) + " " + model.getValueAt(r, 1) + " " + model.getValueAt(r, 2) + "\n";
            }
        }
        assertTrue(MibbleBrowser.getInstance().isShowing());
        PDU pdu = new PDU();
        pdu.add(new VariableBinding(new OID("1.3.6.1.2.1.1.1.0")));
        // The expected row takes its value from a direct snmp4j get on the same agent, so the
        // value is not written into the test.
        String descr = "1.3.6.1.2.1.1.1.0 sysDescr.0 " + SNMPComunication.snmp.get(pdu,
                SNMPComunication.getTarget(target, false)).getResponse().get(0).getVariable() + "\n";
        // sysDescr.0 shows twice, once for the single object and once as the first row of the walk
        // of .1.3.6.1.2.1.1, so a leading dot is accepted.
        assertTrue(listed, listed.startsWith(descr + descr)); // the object, then the walk's first
        assertTrue(listed, listed.contains("1.3.6.1.2.1.1.3.0 sysUpTime.0 "));
        assertTrue(listed, listed.contains("1.3.6.1.2.1.1.5.0 sysName.0 "));
    }

    @Test
    public void mainOpensTheWindow() throws Exception {
        SnmpMibBrowser.main(new String[] {"IF-MIB"});
        // The empty task returns only after the events that main queued on the event thread have
        // run.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertTrue(MibbleBrowser.getInstance().isShowing());
        assertNotNull(findTable(MibbleBrowser.getInstance()));
    }

    /**
     * Depth-first search of the component tree; returns the first JTable found, or null if there
     * is none.
     */
    private static JTable findTable(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        Component[] children = c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (int i = 0; i < children.length; i++) {
            JTable t = findTable(children[i]);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
