/*
 * Fetches the value that follows a given OID on a device with one SNMP GETNEXT request, logging
 * and rewrapping any failure as a MyException.
 */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.MyLog;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class GetNextOIDValueAction {

    public GetNextOIDValueAction() {
    }

    public static Variable getNextValue(String oid, Snmp snmpSession, Target target) throws MyException {
        try {
            PDU pdu = new PDU();
            pdu.add(new VariableBinding(new OID(oid)));
            // GETNEXT answers with the first OID after the one asked for, so the value returned
            // belongs to that next OID, and its name is dropped.
            ResponseEvent response = snmpSession.getNext(pdu, target);
            SNMPUtils.checkSNMPErro(response);
            PDU responsePDU = response.getResponse();
            // Only one binding was sent, so the answer sits at index 0.
            VariableBinding vb = responsePDU.get(0);
            return vb.getVariable();
        }
        catch (Exception ex) {
            String errMsg = "获取下一个OID的值出错,OID名:" + oid + ",错误:" + ex.getMessage();
            MyLog.err(errMsg);
            MyLog.debug(ex);
            throw new MyException(errMsg);
        }
    }

    public static void main(String[] args) {
        new GetOIDValueAction();
    }

}
