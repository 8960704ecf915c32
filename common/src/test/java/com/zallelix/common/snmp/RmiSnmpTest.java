/*
 * Checks that the SNMP API served over RMI gives the same results as the local one. SNMPFactory
 * returns the local singleton while no server address is set, and a remote stub once one is set.
 * Values, next values, a filled MIB object and table rows are compared for the same agent. The
 * finally block clears the address, unbinds SNMPServer and unexports the server, so later tests
 * get the local API again.
 */
package com.zallelix.common.snmp;

import static org.junit.Assert.*;

import com.zallelix.common.base.RMINamingServer;
import com.zallelix.common.snmp.example.HrStorageEntry;
import com.zallelix.common.snmp.impl.RMISNMPAPIImpl;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;

import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

import org.junit.Test;

/**
 * The RMI SNMP service: RMISNMPAPIImpl bound as SNMPServer, reached through SNMPFactory.
 */
public class RmiSnmpTest {

    @Test
    public void remoteCallerGetsTheSameValuesAsALocalOne() throws Exception {
        SNMPTarget agent = SnmpAgent.start();
        SNMPAPI local = SNMPFactory.getSNMPAPI();
        // With no server address set, the factory gives the local singleton.
        assertSame(SNMPAPIImpl.getInstance(), local);
        RMISNMPAPIImpl server = new RMISNMPAPIImpl();
        try {
            server.startServ();
            SNMPFactory.setServerAddress("127.0.0.1");
            SNMPAPI remote = SNMPFactory.getSNMPAPI();
            // Once the address is set, the factory returns a remote stub instead of the
            // implementation.
            assertFalse(remote instanceof SNMPAPIImpl);
            String descr = "1.3.6.1.2.1.1.1.0";
            assertEquals(local.getOIDValue(descr, agent), remote.getOIDValue(descr, agent));
            assertEquals(local.getNextOIDValue(descr, agent), remote.getNextOIDValue(descr, agent));
            // The returned object is read, because over RMI the argument is sent as a copy and the
            // filled object comes back as the result.
            SnmpApiTest.SystemGroup sys = (SnmpApiTest.SystemGroup) remote.getMibObject(
                    new SnmpApiTest.SystemGroup(), agent);
            assertEquals(local.getOIDValue(descr, agent), sys.sysDescr);
            List rows = remote.getAllTableData(HrStorageEntry.class, agent);
            assertEquals(local.getAllTableData(HrStorageEntry.class, agent).size(), rows.size());
            // Remote and local give the same row count, and the last row comes back with its
            // fields filled, checked through its description.
            assertEquals("spare", ((HrStorageEntry) rows.get(rows.size() - 1)).getHrStorageDescr());
        }
        finally {
            SNMPFactory.setServerAddress(null);
            Naming.unbind("//127.0.0.1:" + RMINamingServer.rmiPort + "/SNMPServer");
            // Passing true unexports the server even if calls are still in progress.
            UnicastRemoteObject.unexportObject(server, true);
        }
    }
}
