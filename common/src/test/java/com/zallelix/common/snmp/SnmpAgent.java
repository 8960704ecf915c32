/*
 * Starts one snmpd for the JVM and returns its target; later calls return the same target. The
 * config is copied from the classpath into a new temporary folder. The port comes from binding a
 * UDP socket to port 0 and closing it. The method polls sysDescr.0 through the project's snmp4j
 * session until the daemon answers.
 */
package com.zallelix.common.snmp;

import java.io.File;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Test helper: one snmpd for the whole test run, on 127.0.0.1 at a free high UDP port, with the
 * config in test resources. Stopped when the JVM exits.
 */
public class SnmpAgent {

    private static SNMPTarget target;

    /**
     * Synchronized, so that concurrent first calls do not start two daemons.
     */
    public static synchronized SNMPTarget start() throws Exception {
        if (target != null) {
            return target;
        }
        File dir = Files.createTempDirectory("snmpd").toFile();
        File conf = new File(dir, "snmpd.conf");
        try (InputStream in = SnmpAgent.class.getResourceAsStream("/snmpd.conf")) {
            Files.copy(in, conf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        int port;
        try (DatagramSocket s = new DatagramSocket(0)) {
            port = s.getLocalPort();
        }
        // Prefers /usr/sbin/snmpd and otherwise looks snmpd up on the PATH.
        String snmpd = new File("/usr/sbin/snmpd").exists() ? "/usr/sbin/snmpd" : "snmpd";
        // -f keeps snmpd in the foreground so this Process is the daemon. -Lo logs to stdout,
        // which goes to dir/log together with stderr. -C with -c reads only the copied config. The
        // pid file and persistent state stay in the temporary folder.
        final Process p = new ProcessBuilder(snmpd, "-f", "-Lo", "-C", "-c", conf.getPath(),
                "-p", new File(dir, "pid").getPath(), "--persistentDir=" + dir.getPath(),
                "udp:127.0.0.1:" + port).redirectErrorStream(true)
                .redirectOutput(new File(dir, "log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        SNMPTarget t = new SNMPTarget("127.0.0.1", port);
        // Up to 50 tries of 200 ms each (about 10 s); a null response means the request timed out.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(200);
            org.snmp4j.PDU pdu = new org.snmp4j.PDU();
            pdu.add(new org.snmp4j.smi.VariableBinding(new org.snmp4j.smi.OID("1.3.6.1.2.1.1.1.0")));
            org.snmp4j.event.ResponseEvent r = com.zallelix.common.snmp.impl.SNMPComunication.snmp
                    .get(pdu, com.zallelix.common.snmp.impl.SNMPComunication.getTarget(t, false));
            if (r.getResponse() != null) {
                // target is set only after an answer, so after a failed start the next call tries
                // again.
                target = t;
                return t;
            }
        }
        throw new IllegalStateException("snmpd did not answer on port " + port);
    }
}
