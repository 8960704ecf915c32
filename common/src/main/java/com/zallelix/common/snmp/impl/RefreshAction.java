/*
 * Re-reads one MIB entry from a device into an existing object. The object's class gives the entry
 * symbol. SNMPUtils builds the index suffix from the object's own key fields and lists the column
 * symbols. One SNMP GET then asks for all columns at that index, and each returned binding is
 * written back into the matching field.
 */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.MyLog;
import com.zallelix.mib.MibValueSymbol;

import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class RefreshAction {

    public RefreshAction() {
    }

    /**
     * Updates tabEntryObj in place and returns nothing; fields without a matching binding keep
     * their values, and any failure is logged and rethrown as a MyException naming the class and
     * device.
     */
    public static void reFresh(Object tabEntryObj, Snmp snmpSession, Target target) throws
            MyException {
        try {
            String oidName = SNMPUtils.getMibOIDofClass(tabEntryObj.getClass());
            MibValueSymbol mibNodeEntry = SNMPAPIImpl.getInstance().getMibSymbolByOid(oidName);
            String indexOID = SNMPUtils.getTableOrGroupIndexOID(tabEntryObj, mibNodeEntry);
            Class tableClass = tabEntryObj.getClass();
            Vector fieldSymbolVec = SNMPUtils.getFieldsInMibNode(tableClass, mibNodeEntry);
            PDU pdu = new PDU();
            for (int i = 0; i < fieldSymbolVec.size(); i++) {
                MibValueSymbol fieldSymbol = (MibValueSymbol) fieldSymbolVec.get(i);
                // The index suffix is appended straight onto the column OID, so any separating dot
                // must already be part of indexOID.
                String oid = fieldSymbol.getValue().toString() + indexOID;
                pdu.add(new VariableBinding(new OID(oid)));
            }
            ResponseEvent response = snmpSession.get(pdu, target);
            SNMPUtils.checkSNMPErro(response);
            PDU responsePDU = response.getResponse();
            Vector vbsVec = responsePDU.getVariableBindings();
            for (int i = 0; i < vbsVec.size(); i++) {
                VariableBinding vbing = (VariableBinding) vbsVec.get(i);
                String oid = vbing.getOid().toString();
                String label = ((MibValueSymbol) mibNodeEntry.getMib().getSymbolByOid(oid)).getName();
                Variable value = vbing.getVariable();
                SNMPUtils.setFieldValue(tabEntryObj, label, value);
            }
        }
        catch (Exception ex) {
            String errMsg = "从设备中获取对象出错,对象:" + tabEntryObj.getClass().getName() + ",设备IP:" +
                            target.getAddress() + ",错误:" + ex.getMessage();
            MyLog.err(errMsg);
            MyLog.debug(ex);
            throw new MyException(errMsg);
        }

    }

    public static void main(String[] args) {
        new RefreshAction();
    }

}
