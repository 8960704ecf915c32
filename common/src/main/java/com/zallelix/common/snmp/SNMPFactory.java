package com.zallelix.common.snmp;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.RMINamingServer;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;

import java.rmi.Naming;

/**
 * Hands a caller the local SNMP API, or the remote SNMPServer once a server address is set.
 */
public class SNMPFactory {

    private static String serverAddress;

    /**
     * @param address the RMI SNMP server's host, or null for the local API
     */
    public static void setServerAddress(String address) {
        serverAddress = address;
    }

    public static SNMPAPI getSNMPAPI() throws MyException {
        if (serverAddress == null) {
            return SNMPAPIImpl.getInstance();
        }
        try {
            return (SNMPAPI) Naming.lookup("//" + serverAddress + ":" + RMINamingServer.rmiPort + "/SNMPServer");
        }
        catch (Exception ex) {
            throw new MyException("查找SNMP服务出错:" + ex.getMessage());
        }
    }
}
