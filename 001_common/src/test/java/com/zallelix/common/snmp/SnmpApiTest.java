package com.zallelix.common.snmp;

import static org.junit.Assert.*;

import com.zallelix.common.base.MyException;
import com.zallelix.common.snmp.example.HrStorageEntry;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OctetString;

/**
 * SNMPAPIImpl's reads, writes and object mapping against the test snmpd.
 */
public class SnmpApiTest {

    static final String SYS_DESCR = "1.3.6.1.2.1.1.1.0";

    /** A system-group object, in the form GenJavaCodeTool writes for 1.3.6.1.2.1.1. */
    public static class SystemGroup implements OMMappingInfo {
        String sysDescr;
        String sysObjectID;
        long sysUpTime;
        String sysContact;
        String sysName;
        String sysLocation;
        int sysServices = Integer.MIN_VALUE;

        public String getMappingOID() {
            return "1.3.6.1.2.1.1";
        }
    }

    static SNMPTarget agent;
    static SNMPAPIImpl api;

    @BeforeClass
    public static void startAgent() throws Exception {
        agent = SnmpAgent.start();
        api = SNMPAPIImpl.getInstance();
    }

    @Test
    public void readsValuesFromTheAgent() throws Exception {
        String descr = api.getOIDValue(SYS_DESCR, agent);
        assertTrue(descr, descr.startsWith(System.getProperty("os.name")));
        assertEquals(descr, api.getNextOIDValue("1.3.6.1.2.1.1.1", agent));
        long upTime = api.getOIDLongValue("1.3.6.1.2.1.1.3.0", agent);
        assertTrue("sysUpTime " + upTime, upTime > 0);
    }

    @Test
    public void setOIDValueWritesTheAgent() throws Exception {
        api.setOIDValue("1.3.6.1.2.1.1.4.0", new OctetString("noc@example.org"), agent);
        assertEquals("noc@example.org", api.getOIDValue("1.3.6.1.2.1.1.4.0", agent));
    }

    @Test
    public void errorsAreReportedAsMyException() throws Exception {
        int timeout = SNMPSysConfig.SnmpTimeout;
        SNMPSysConfig.SnmpTimeout = 300;
        try {
            // nothing listens on the discard port
            api.getOIDValue(SYS_DESCR, new SNMPTarget("127.0.0.1", 9));
            fail("no agent");
        }
        catch (MyException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("超时"));
        }
        finally {
            SNMPSysConfig.SnmpTimeout = timeout;
        }
        try {
            api.setOIDValue(SYS_DESCR, new OctetString("x"), agent);
            fail("sysDescr is read-only");
        }
        catch (MyException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("Not writable"));
        }
        try {
            api.getOIDValue("1.3.6.1.2.1.1.99.0", agent);
            fail("unknown OID");
        }
        catch (MyException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("noSuchObject"));
        }
    }
}
