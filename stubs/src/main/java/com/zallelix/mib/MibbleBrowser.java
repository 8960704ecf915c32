/*
 * Stand-in for the MIB library that the project names com.zallelix.mib, implemented over jsmiparser.
 * MibbleBrowser is a plain MIB browser window: it queries an agent with SNMP4J (the project's shared
 * session) and lists each object's OID, its name in the loaded MIBs and the agent's value.
 */
package com.zallelix.mib;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TreeEvent;
import org.snmp4j.util.TreeUtils;

import com.zallelix.common.snmp.SNMPTarget;
import com.zallelix.common.snmp.impl.SNMPComunication;

public class MibbleBrowser extends JFrame {

    private static MibbleBrowser instance;

    private MibLoader loader = new MibLoader();
    /** runs the queries one at a time, in the order that showBrowser was called */
    private final ExecutorService queries = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MibbleBrowser query");
        t.setDaemon(true);
        return t;
    });
    private SNMPTarget target;
    private JTextField agentField = new JTextField("127.0.0.1/161", 14);
    private JTextField oidField = new JTextField("1.3.6.1.2.1.1", 20);
    private JLabel status = new JLabel(" ");
    private DefaultTableModel model = new DefaultTableModel(new Object[] {"OID", "MIB name", "Value"}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    private MibbleBrowser() {
        super("MIB Browser");
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("Agent (ip/port):"));
        top.add(agentField);
        top.add(new JLabel("OID:"));
        top.add(oidField);
        JButton query = new JButton("Query");
        top.add(query);
        ActionListener doQuery = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String agent = agentField.getText().trim();
                if (target == null || !target.toString().equals(agent)) {
                    int slash = agent.indexOf('/');
                    target = slash < 0 ? new SNMPTarget(agent)
                            : new SNMPTarget(agent.substring(0, slash), Integer.parseInt(agent.substring(slash + 1)));
                }
                showBrowser(target, new String[] {oidField.getText().trim()});
            }
        };
        query.addActionListener(doQuery);
        oidField.addActionListener(doQuery);
        getContentPane().add(top, BorderLayout.NORTH);
        JTable table = new JTable(model);
        table.getColumnModel().getColumn(0).setPreferredWidth(180);
        table.getColumnModel().getColumn(1).setPreferredWidth(160);
        table.getColumnModel().getColumn(2).setPreferredWidth(360);
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(status, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setSize(760, 480);
        loadMib("RFC1213-MIB");
        loadMib("HOST-RESOURCES-MIB");
    }

    /**
     * @return the one browser window of the process
     */
    public static synchronized MibbleBrowser getInstance() {
        if (instance == null) {
            instance = new MibbleBrowser();
        }
        return instance;
    }

    /**
     * Loads a MIB module for the names shown; a failure is shown in the status line.
     */
    public void loadMib(String name) {
        try {
            loader.load(name);
            status.setText("Loaded " + name);
        }
        catch (Exception ex) {
            status.setText("Cannot load " + name + ": " + ex.getMessage());
        }
    }

    /**
     * Shows the window and lists, for each OID, the object itself when the agent has it, else the
     * subtree under it walked with GETNEXT/GETBULK. The agent is queried in a background thread.
     */
    public void showBrowser(final SNMPTarget target, final String[] oids) {
        this.target = target;
        agentField.setText(target.toString());
        if (oids != null && oids.length > 0) {
            oidField.setText(oids[0]);
        }
        setVisible(true);
        toFront();
        queries.execute(new Runnable() {
            public void run() {
                query(target, oids == null ? new String[0] : oids);
            }
        });
    }

    private void query(SNMPTarget connInfo, String[] oids) {
        // queued behind the rows of the query before, ahead of this query's rows
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                model.setRowCount(0);
            }
        });
        queryEach(connInfo, oids);
    }

    private void queryEach(SNMPTarget connInfo, String[] oids) {
        Snmp snmp = SNMPComunication.snmp;
        Target t = SNMPComunication.getTarget(connInfo, false);
        setStatus("Querying " + connInfo + " ...");
        int rows = 0;
        for (int i = 0; i < oids.length; i++) {
            try {
                OID oid = new OID(oids[i].startsWith(".") ? oids[i].substring(1) : oids[i]);
                PDU pdu = new PDU();
                pdu.add(new VariableBinding(oid));
                ResponseEvent response = snmp.get(pdu, t);
                if (response.getResponse() == null) {
                    addRow(oid.toString(), symbolName(oid), "(no response from " + connInfo + ")");
                    continue;
                }
                VariableBinding vb = response.getResponse().getErrorStatus() == 0
                        ? response.getResponse().get(0) : null;
                if (vb != null && !vb.getVariable().isException()) {
                    addRow(vb.getOid().toString(), symbolName(vb.getOid()), vb.getVariable().toString());
                    rows++;
                    continue;
                }
                List events = new TreeUtils(snmp, new DefaultPDUFactory()).getSubtree(t, oid);
                for (int e = 0; e < events.size(); e++) {
                    TreeEvent event = (TreeEvent) events.get(e);
                    if (event.isError()) {
                        addRow(oid.toString(), symbolName(oid), "(" + event.getErrorMessage() + ")");
                        continue;
                    }
                    VariableBinding[] vbs = event.getVariableBindings();
                    for (int v = 0; vbs != null && v < vbs.length; v++) {
                        addRow(vbs[v].getOid().toString(), symbolName(vbs[v].getOid()), vbs[v].getVariable().toString());
                        rows++;
                    }
                }
            }
            catch (Exception ex) {
                addRow(oids[i], "", "(" + ex + ")");
            }
        }
        setStatus("Done: " + rows + " values from " + connInfo);
    }

    /**
     * @return the name of the loaded symbol nearest above oid, with the rest of the OID after it,
     * e.g. "sysDescr.0"
     */
    private String symbolName(OID oid) {
        Mib[] mibs = loader.getAllMibs();
        MibValueSymbol best = null;
        int bestLength = 0;
        for (int i = 0; i < mibs.length; i++) {
            MibValueSymbol symbol = mibs[i].getSymbolByOid(oid.toString());
            int length = symbol == null ? 0 : new OID(symbol.getValue().toString()).size();
            if (length > bestLength) {
                best = symbol;
                bestLength = length;
            }
        }
        if (best == null) {
            return "";
        }
        StringBuffer name = new StringBuffer(best.getName());
        for (int i = bestLength; i < oid.size(); i++) {
            name.append('.').append(oid.get(i) & 0xFFFFFFFFL);
        }
        return name.toString();
    }

    private void addRow(final String oid, final String name, final String value) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                model.addRow(new Object[] {oid, name, value});
            }
        });
    }

    private void setStatus(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                status.setText(text);
            }
        });
    }

    /**
     * Opens the browser on its own, with the MIB modules named in args loaded besides RFC1213-MIB
     * and HOST-RESOURCES-MIB; closing it ends the program.
     */
    public static void main(final String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MibbleBrowser browser = getInstance();
                for (int i = 0; i < args.length; i++) {
                    browser.loadMib(args[i]);
                }
                browser.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                browser.setLocationRelativeTo(null);
                browser.setVisible(true);
            }
        });
    }
}
