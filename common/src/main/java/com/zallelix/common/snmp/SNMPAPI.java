/*
 * Declares the SNMP operations a caller gets from SNMPFactory: table rows are added, deleted and
 * read whole, single OIDs are read as text or long, and whole objects are read and updated. Every
 * call names its agent with an SNMPTarget. Extending Remote, with RemoteException on each method,
 * lets one type serve both local and RMI callers.
 */
package com.zallelix.common.snmp;

import com.zallelix.common.base.MyException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * The SNMP operations offered locally by SNMPAPIImpl and remotely by RMISNMPAPIImpl.
 */
public interface SNMPAPI extends Remote {

    public void addTableRow(Object obj, SNMPTarget connInfo) throws MyException, RemoteException;

    public void delTableRow(Object obj, SNMPTarget connInfo) throws MyException, RemoteException;

    public List getAllTableData(Class tableClass, SNMPTarget connInfo) throws MyException, RemoteException;

    public String getOIDValue(String oid, SNMPTarget connInfo) throws MyException, RemoteException;

    public String getNextOIDValue(String oid, SNMPTarget connInfo) throws MyException, RemoteException;

    /**
     * The object passed in selects the MIB node through its class.
     */
    public Object getMibObject(Object obj, SNMPTarget connInfo) throws MyException, RemoteException;

    public long getOIDLongValue(String oid, SNMPTarget connInfo) throws MyException, RemoteException;

    public void update(Object obj, SNMPTarget connInfo) throws MyException, RemoteException;
}
