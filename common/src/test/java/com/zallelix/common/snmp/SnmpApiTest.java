/*
 * Exercises SNMPAPIImpl against the agent that SnmpAgent.start() brings up once for the class:
 * single-OID get, get-next and set, filling OMMappingInfo objects from a group or a table row,
 * table walks, updates, row add and delete, and error reporting. The nested classes are the
 * objects the API fills or sends: each returns a mapping OID and has package-private fields named
 * after MIB columns. All tests share one agent, so values written by one test, such as sysContact
 * or row 99's size, stay on the agent for the others.
 */
package com.zallelix.common.snmp;

import static org.junit.Assert.*;

import com.zallelix.common.base.MyException;
import com.zallelix.common.snmp.example.HrStorageEntry;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;
import com.zallelix.common.snmp.impl.SNMPUtils;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snmp4j.smi.OctetString;

/**
 * SNMPAPIImpl's reads, writes and object mapping against the test snmpd.
 */
public class SnmpApiTest {

    /**
     * Instance 0 of sysDescr, the scalar that several tests read and compare.
     */
    static final String SYS_DESCR = "1.3.6.1.2.1.1.1.0";

    /** A system-group object, in the form GenJavaCodeTool writes for 1.3.6.1.2.1.1. */
    public static class SystemGroup implements OMMappingInfo {
        String sysDescr;
        String sysObjectID;
        long sysUpTime;
        String sysContact;
        String sysName;
        String sysLocation;
        /**
         * Integer.MIN_VALUE marks the field as not filled: the agent has no sysServices.0, and the
         * group test expects getMibObject to leave this value untouched.
         */
        int sysServices = Integer.MIN_VALUE;

        public String getMappingOID() {
            // The standard system group; each scalar sits under it as column number plus .0.
            return "1.3.6.1.2.1.1";
        }
    }

    /** A row of ipAddrTable, whose INDEX is an IpAddress. */
    public static class IpAddrEntry implements OMMappingInfo {
        /**
         * ipAdEntAddr is the INDEX, so it is set before getMibObject to choose the row that is
         * read.
         */
        String ipAdEntAddr;
        int ipAdEntIfIndex;
        String ipAdEntNetMask;

        public String getMappingOID() {
            return "1.3.6.1.2.1.4.20.1";
        }
    }

    /** A row of IF-MIB's ifRcvAddressTable: INDEX { ifIndex, ifRcvAddressAddress }. */
    public static class RcvAddressEntry implements OMMappingInfo {
        /**
         * Both fields are INDEX parts, and getTableOrGroupIndexOID joins them into the row suffix.
         */
        int ifIndex;
        String ifRcvAddressAddress;

        public String getMappingOID() {
            return "1.3.6.1.2.1.31.1.4.1";
        }
    }

    /**
     * The agent target and the SNMPAPIImpl singleton, set once in startAgent and shared by every
     * test.
     */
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
        // Get-next on sysDescr without the .0 returns the following object, sysDescr.0, so it must
        // match the plain get.
        assertEquals(descr, api.getNextOIDValue("1.3.6.1.2.1.1.1", agent));
        // sysUpTime is read as a long and must be positive while the agent runs.
        long upTime = api.getOIDLongValue("1.3.6.1.2.1.1.3.0", agent);
        assertTrue("sysUpTime " + upTime, upTime > 0);
    }

    @Test
    public void setOIDValueWritesTheAgent() throws Exception {
        // sysContact.0 is writable, so the set succeeds and the next get returns the same text.
        api.setOIDValue("1.3.6.1.2.1.1.4.0", new OctetString("noc@example.org"), agent);
        assertEquals("noc@example.org", api.getOIDValue("1.3.6.1.2.1.1.4.0", agent));
    }

    @Test
    public void getMibObjectFillsAGroupAndARow() throws Exception {
        // For a group, getMibObject reads every field by its column name from the agent.
        SystemGroup sys = (SystemGroup) api.getMibObject(new SystemGroup(), agent);
        assertEquals(api.getOIDValue(SYS_DESCR, agent), sys.sysDescr);
        assertTrue(sys.sysUpTime > 0);
        // the test agent has no sysServices.0: that field keeps its value, the others are read
        assertEquals(Integer.MIN_VALUE, sys.sysServices);
        IpAddrEntry lo = new IpAddrEntry();
        lo.ipAdEntAddr = "127.0.0.1";
        api.getMibObject(lo, agent);
        assertEquals(1, lo.ipAdEntIfIndex);
        assertEquals("255.0.0.0", lo.ipAdEntNetMask);
    }

    @Test
    public void aStringIndexIsLengthPrefixed() throws Exception {
        // IF-MIB must be loaded first, or getMibSymbolByOid cannot resolve this entry and its
        // INDEX clause.
        api.loadMib("IF-MIB");
        RcvAddressEntry row = new RcvAddressEntry();
        row.ifIndex = 2;
        row.ifRcvAddressAddress = "ab";
        // Worked example: ifIndex 2 gives .2, and "ab" is written as its length 2 followed by its
        // bytes 97 and 98, giving .2.2.97.98.
        assertEquals(".2.2.97.98", SNMPUtils.getTableOrGroupIndexOID(row,
                api.getMibSymbolByOid(row.getMappingOID())));
    }

    @Test
    public void getAllTableDataWalksATableIntoObjects() throws Exception {
        // The walk builds one HrStorageEntry per hrStorageTable row in index order, so row 1 comes
        // first and row 99 last.
        List rows = api.getAllTableData(HrStorageEntry.class, agent);
        assertTrue(rows.size() > 1);
        HrStorageEntry first = (HrStorageEntry) rows.get(0);
        assertEquals(1, first.getHrStorageIndex());
        assertEquals("Physical memory", first.getHrStorageDescr());
        HrStorageEntry last = (HrStorageEntry) rows.get(rows.size() - 1);
        assertEquals(99, last.getHrStorageIndex());
        assertEquals("1.3.6.1.2.1.25.2.1.4", last.getHrStorageType());
        assertEquals("spare", last.getHrStorageDescr());
        assertEquals(4096, last.getHrStorageAllocationUnits());
    }

    @Test
    public void updateSendsOnlyWritableFieldsThatHoldAValue() throws Exception {
        // sysLocation is left null in the object below, so update must not send it, and the
        // agent's value must stay the same.
        String location = api.getOIDValue("1.3.6.1.2.1.1.6.0", agent);
        SystemGroup sys = new SystemGroup();
        // sysDescr holds a value but is read-only, so update must skip it; a set on it fails with
        // "Not writable", as errorsAreReportedAsMyException shows.
        sys.sysDescr = "read-only, so not sent";
        sys.sysContact = "ops";
        sys.sysName = "nms-test";
        api.update(sys, agent);
        assertEquals("ops", api.getOIDValue("1.3.6.1.2.1.1.4.0", agent));
        assertEquals("nms-test", api.getOIDValue("1.3.6.1.2.1.1.5.0", agent));
        assertEquals(location, api.getOIDValue("1.3.6.1.2.1.1.6.0", agent));
    }

    @Test
    public void addAndDelTableRowWriteTheRowAtItsIndex() throws Exception {
        HrStorageEntry row = new HrStorageEntry();
        // addTableRow writes at the index held in hrStorageIndex, 99, with only the size given.
        row.setHrStorageIndex(99);
        row.setHrStorageSize(2048);
        api.addTableRow(row, agent);
        HrStorageEntry read = new HrStorageEntry();
        read.setHrStorageIndex(99);
        api.getMibObject(read, agent);
        assertEquals(2048, read.getHrStorageSize());
        // hrStorageDescr was never sent; "spare" is the value the agent already holds for row 99.
        assertEquals("spare", read.getHrStorageDescr());
        // delTableRow is sent with size 0, and the final read checks that row 99's size is back to
        // 0.
        row.setHrStorageSize(0);
        api.delTableRow(row, agent);
        assertEquals(0, api.getOIDLongValue("1.3.6.1.2.1.25.2.3.1.5.99", agent));
    }

    @Test
    public void errorsAreReportedAsMyException() throws Exception {
        // The shared timeout is cut to 300 so the failed request ends quickly, and finally
        // restores it for the tests that follow.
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
            // The agent has no object .99.0 under system, so the error message carries
            // noSuchObject.
            api.getOIDValue("1.3.6.1.2.1.1.99.0", agent);
            fail("unknown OID");
        }
        catch (MyException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains("noSuchObject"));
        }
    }
}
