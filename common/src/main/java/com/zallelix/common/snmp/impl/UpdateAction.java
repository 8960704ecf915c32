/*
 * Turns an object-model instance into one SNMP SET. The MIB node comes from the class's mapping
 * OID, and the instance suffix comes from the object's index fields. Each writable column with a
 * value becomes a binding whose Variable type follows the column's syntax. Every failure,
 * including a missing value or an agent error, is logged and rethrown as a single MyException that
 * names the class and the agent address.
 */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.MyLog;
import com.zallelix.mib.MibType;
import com.zallelix.mib.MibValueSymbol;
import com.zallelix.mib.snmp.SnmpObjectType;

import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Opaque;
import org.snmp4j.smi.TimeTicks;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

public class UpdateAction {

    public UpdateAction() {
    }

    /**
     * Writes the object's writable fields (read-write or read-create in the MIB) at its index in
     * one SET. Fields holding no value are not sent: a null String, or an int or long holding
     * Integer.MIN_VALUE, the value Utils.uiStrToInt gives for an empty entry.
     */
    public static void update(Object obj, Snmp snmpSession, Target target) throws MyException {
        try {
            String oidName = SNMPUtils.getMibOIDofClass(obj.getClass());
            // The node decides both the index suffix and which child columns can be sent.
            MibValueSymbol mibNodeEntry = SNMPAPIImpl.getInstance().getMibSymbolByOid(oidName);
            // For a row whose integer index field holds 3, this gives ".3". A non-IMPLIED string
            // index "ab" gives ".2.97.98". A group gives ".0".
            String indexOID = SNMPUtils.getTableOrGroupIndexOID(obj, mibNodeEntry);
            // Columns with no matching field are left out, so they are never sent.
            Vector fieldSymbolVec = SNMPUtils.getFieldsInMibNode(obj.getClass(), mibNodeEntry);
            PDU pdu = new PDU();
            for (int i = 0; i < fieldSymbolVec.size(); i++) {
                MibValueSymbol fieldSymbol = (MibValueSymbol) fieldSymbolVec.get(i);
                if (!SNMPUtils.isWritable(fieldSymbol)) {
                    continue;
                }
                // Example: hrStorageSize set to Integer.MIN_VALUE (-2147483648) is skipped, while
                // 0 is sent. A long holding that value is skipped too.
                Object value = SNMPUtils.getFieldValue(obj, fieldSymbol.getName());
                if (value == null
                    || (value instanceof Number && ((Number) value).longValue() == Integer.MIN_VALUE)) {
                    continue;
                }
                // The column OID plus the suffix, e.g. 1.3.6.1.2.1.25.2.3.1.5 with ".3" gives
                // 1.3.6.1.2.1.25.2.3.1.5.3.
                String oid = fieldSymbol.getValue().toString() + indexOID;
                SnmpObjectType type = (SnmpObjectType) fieldSymbol.getType();
                pdu.add(new VariableBinding(new OID(oid), toVariable(value, type.getSyntax())));
            }
            // Stops before contacting the agent when nothing is left to write.
            if (pdu.size() == 0) {
                throw new MyException("没有可写且有值的字段");
            }
            ResponseEvent response = snmpSession.set(pdu, target);
            SNMPUtils.checkSNMPErro(response);
        }
        catch (Exception ex) {
            // Rewraps every failure, including the empty-PDU one and the one from checkSNMPErro.
            String errMsg = "更新设备中的对象出错,对象:" + obj.getClass().getName() + ",设备IP:" +
                            target.getAddress() + ",错误:" + ex.getMessage();
            MyLog.err(errMsg);
            MyLog.debug(ex);
            throw new MyException(errMsg);
        }
    }

    /**
     * @return value as the Variable that the MIB syntax names
     */
    private static Variable toVariable(Object value, MibType syntax) throws MyException {
        // The text-like syntaxes (OCTET STRING, OBJECT IDENTIFIER, IpAddress, Opaque) are tested
        // before parseLong, which would reject their values.
        String str = value.toString();
        if (syntax.hasTag(MibType.UNIVERSAL, 4)) {
            return new OctetString(str);
        }
        if (syntax.hasTag(MibType.UNIVERSAL, 6)) {
            return new OID(str);
        }
        if (syntax.hasTag(MibType.APPLICATION, 0)) {
            return new IpAddress(str);
        }
        if (syntax.hasTag(MibType.APPLICATION, 4)) {
            return new Opaque(str.getBytes());
        }
        // Every remaining syntax is numeric, so a non-numeric value throws NumberFormatException
        // here. update's catch turns that into MyException.
        long num = Long.parseLong(str.trim());
        if (syntax.hasTag(MibType.UNIVERSAL, 2)) {
            return new Integer32((int) num);
        }
        if (syntax.hasTag(MibType.APPLICATION, 1)) {
            return new Counter32(num);
        }
        if (syntax.hasTag(MibType.APPLICATION, 2)) {
            return new Gauge32(num);
        }
        if (syntax.hasTag(MibType.APPLICATION, 3)) {
            return new TimeTicks(num);
        }
        if (syntax.hasTag(MibType.APPLICATION, 6)) {
            return new Counter64(num);
        }
        // A syntax outside this list aborts the whole SET rather than skipping the field.
        throw new MyException("未知的SNMP MIB数据类型: " + syntax);
    }

    public static void main(String[] args) {
        new UpdateAction();
    }

}
