/*
 * Reads a whole SNMP table from a device and turns each row into a new instance of a mapped class.
 * The class gives the entry OID, and the loaded MIB gives the entry symbol and its column symbols.
 * Their OIDs drive a TableUtils walk, and each row event then fills one object field by field
 * through SNMPUtils.setFieldValue. Any failure is logged and rethrown as a MyException.
 */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.MyLog;
import com.zallelix.mib.MibValueSymbol;

import java.util.List;
import java.util.Vector;

import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class GetAllAction {

    public GetAllAction() {
    }

    /**
     * Returns one object per non-empty row, in the order TableUtils reports the rows; the class
     * needs a public no-argument constructor for newInstance.
     */
    public static List getAllTableData(Snmp snmpSess, Target target, Class tableClass) throws MyException {
        try {
            Vector rsVec = new Vector();
            String oidName = SNMPUtils.getMibOIDofClass(tableClass);
            MibValueSymbol mibNodeEntry = SNMPAPIImpl.getInstance().getMibSymbolByOid(oidName);
            Vector fieldSymbolVec = SNMPUtils.getFieldsInMibNode(tableClass, mibNodeEntry);
            // One column OID per mapped field, so index i here matches index i of each row's
            // column array below.
            OID oids[];
            oids = new OID[fieldSymbolVec.size()];
            for (int i = 0; i < fieldSymbolVec.size(); i++) {
                MibValueSymbol fieldSymbol = (MibValueSymbol) fieldSymbolVec.get(i);
                String oid = fieldSymbol.getValue().toString();
                oids[i] = new OID(oid);
            }

            Vector telist = new Vector();
            TableUtils tu = new TableUtils(snmpSess, new DefaultPDUFactory());
            // Null lower and upper bounds ask for every row of the table rather than an index
            // range.
            List table = tu.getTable(target, oids, null, null);
            for (int i = 0; i < table.size(); i++) {
                TableEvent te = (TableEvent) table.get(i);
                // A single bad row aborts the whole read, and no partial list is returned.
                if (te.isError()) {
                    throw new MyException("获取SNMP表出错：" + te.getErrorMessage());
                } else if (te.getException() != null) {
                    throw new MyException("获取SNMP表出现异常：" + te.getErrorMessage() + " " + te.getException().getMessage());
                } else if (te.getStatus() != TableEvent.STATUS_OK) {
                    throw new MyException("获取SNMP表出错：" + te.getErrorMessage());
                }
                if (te.getColumns() == null || te.getColumns().length < 1) {
                    continue;
                }
                telist.add(te);
            }

            for (int i = 0; i < telist.size(); i++) {
                Object obj = tableClass.newInstance();
                rsVec.add(obj);
                TableEvent te = (TableEvent) telist.get(i);
                VariableBinding vbs[] = te.getColumns();
                for (int x = 0; x < vbs.length; x++) {
                    VariableBinding vbing = vbs[x];
                    // A cell the agent does not have comes back null and leaves its field as it is.
                    if (vbing == null) continue;
                    String oid = vbing.getOid().toString();
                    // The label is looked up only in the MIB that defines the entry, and it
                    // becomes the field name that SNMPUtils sets.
                    String label = ((MibValueSymbol) mibNodeEntry.getMib().getSymbolByOid(oid)).getName();
                    Variable value = vbing.getVariable();
                    SNMPUtils.setFieldValue(obj, label, value);
                }
            }
            return rsVec;
        } catch (Exception ex) {
            // Every failure, including the MyExceptions thrown above, is rewrapped with the class
            // name and device address; the stack trace goes only to the debug log.
            String errMsg = "从设备中获取所有表对象出错，对象表:" + tableClass.getName() + ",设备IP:"
                    + target.getAddress() + ",错误:" + ex.getMessage();
            MyLog.err(errMsg);
            MyLog.debug(ex);
            throw new MyException(errMsg);
        }
    }

    public static void main(String[] args) {
        new GetAllAction();
    }

}
