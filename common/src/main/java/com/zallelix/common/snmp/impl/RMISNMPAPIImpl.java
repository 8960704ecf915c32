/*
 * Exposes the SNMP operations over RMI by forwarding each remote call, with the same arguments, to
 * the shared SNMPAPIImpl singleton. startServ must run first. It starts the naming registry, binds
 * this object under SNMPServer on the local address and loads the MIBs. Because getInstance is
 * synchronized, calls that arrive while the MIBs are loading wait for it.
 */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.MyLog;
import com.zallelix.common.base.RMINamingServer;
import com.zallelix.common.snmp.SNMPAPI;
import com.zallelix.common.snmp.SNMPTarget;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

public class RMISNMPAPIImpl extends UnicastRemoteObject implements SNMPAPI {

    /**
     * The UnicastRemoteObject superclass constructor exports the object, so it can take remote
     * calls once it is bound.
     */
    public RMISNMPAPIImpl() throws RemoteException {
    }

    public void startServ() throws RemoteException, MyException, MalformedURLException {
        RMINamingServer.startRMINaming();
        // rebind replaces any earlier binding under the same name instead of failing on it.
        Naming.rebind("//127.0.0.1:" + RMINamingServer.rmiPort + "/SNMPServer", this);
        // Called only to create the singleton and load its MIBs before the first request arrives.
        SNMPAPIImpl.getInstance();
        MyLog.log("SNMP RMI service started OK!");
    }

    public void addTableRow(Object obj, SNMPTarget connInfo) throws MyException, RemoteException {
        SNMPAPIImpl.getInstance().addTableRow(obj, connInfo);
    }

    public void delTableRow(Object obj, SNMPTarget connInfo) throws MyException, RemoteException {
        SNMPAPIImpl.getInstance().delTableRow(obj, connInfo);
    }

    public List getAllTableData(Class tableClass, SNMPTarget connInfo) throws
            MyException, RemoteException {
        return SNMPAPIImpl.getInstance().getAllTableData(tableClass, connInfo);
    }

    public String getOIDValue(String oid, SNMPTarget connInfo) throws MyException,
            RemoteException {
        return SNMPAPIImpl.getInstance().getOIDValue(oid, connInfo);
    }

    public String getNextOIDValue(String oid, SNMPTarget connInfo) throws MyException,
            RemoteException {
        return SNMPAPIImpl.getInstance().getNextOIDValue(oid, connInfo);
    }

    public Object getMibObject(Object obj, SNMPTarget connInfo) throws MyException,
            RemoteException {
        return SNMPAPIImpl.getInstance().getMibObject(obj, connInfo);
    }

    public long getOIDLongValue(String oid, SNMPTarget connInfo) throws MyException {
        return SNMPAPIImpl.getInstance().getOIDLongValue(oid, connInfo);
    }

    public void update(Object obj, SNMPTarget connInfo) throws MyException, RemoteException {
        SNMPAPIImpl.getInstance().update(obj, connInfo);
    }

    public static void main(String[] args) {
        try {
            // Any startup failure is only printed, and nothing is retried.
            new RMISNMPAPIImpl().startServ();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
