/*
 * Writes one value to one OID with a single SET request on a session and target the caller
 * supplies. Any failure, including a send error, a timeout or an error status, is logged and
 * surfaces as a MyException.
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

public class SetOIDValueAction {

    public SetOIDValueAction() {
    }

    /**
     * Sends a single-binding SET of value to oid; the caller chooses the write target.
     */
    public static void setValue(String oid, Variable value, Snmp snmpSession, Target target) throws MyException {
        try {
            PDU pdu = new PDU();
            pdu.add(new VariableBinding(new OID(oid), value));
            ResponseEvent response = snmpSession.set(pdu, target);
            // Throws on a missing response or a non-zero error status. The catch below treats that
            // like any other exception.
            SNMPUtils.checkSNMPErro(response);
        }
        catch (Exception ex) {
            String errMsg = "设置OID的值出错,OID名:" + oid + ",值:" + value + ",错误:" + ex.getMessage();
            MyLog.err(errMsg);
            MyLog.debug(ex);
            // Only the message survives in the new exception. The original is logged at debug
            // level first.
            throw new MyException(errMsg);
        }
    }

    public static void main(String[] args) {
        new SetOIDValueAction();
    }

}
