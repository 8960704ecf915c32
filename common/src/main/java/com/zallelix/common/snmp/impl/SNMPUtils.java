package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.common.snmp.OMMappingInfo;
import com.zallelix.mib.MibType;
import com.zallelix.mib.MibValueSymbol;
import com.zallelix.mib.snmp.SnmpIndex;
import com.zallelix.mib.snmp.SnmpObjectType;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;

import org.snmp4j.PDU;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Helpers shared by the SNMP actions: response checks and the mapping between object-model
 * classes (OMMappingInfo) and their MIB nodes.
 */
public class SNMPUtils {

    public SNMPUtils() {
    }

    /**
     * No response is a timeout; an error status is an error naming it. A response in which every
     * binding carries an exception value (noSuchObject, noSuchInstance, endOfMibView) holds nothing
     * asked for and is an error naming the first; where only some do, the others are still read,
     * and setFieldValue leaves the fields of the exception values as they are.
     */
    public static void checkSNMPErro(ResponseEvent response) throws MyException {
        if (response == null || response.getResponse() == null) {
            String msg = "SNMP请求超时,设备没有响应";
            if (response != null && response.getError() != null) {
                msg += ":" + response.getError().getMessage();
            }
            throw new MyException(msg);
        }
        PDU pdu = response.getResponse();
        if (pdu.getErrorStatus() != PDU.noError) {
            throw new MyException("SNMP错误:" + pdu.getErrorStatusText() + "(" + pdu.getErrorStatus()
                                  + "),错误位置:" + pdu.getErrorIndex());
        }
        for (int i = 0; i < pdu.size(); i++) {
            if (!pdu.get(i).isException()) {
                return;
            }
        }
        if (pdu.size() > 0) {
            VariableBinding vb = pdu.get(0);
            throw new MyException("SNMP错误:" + vb.getVariable() + ",OID:" + vb.getOid());
        }
    }

    /**
     * @return the OID that the class maps to, read from a new instance's getMappingOID
     */
    public static String getMibOIDofClass(Class c) throws MyException {
        try {
            return ((OMMappingInfo) c.newInstance()).getMappingOID();
        }
        catch (Exception ex) {
            throw new MyException("不能从类" + c.getName() + "得到MIB的OID(需实现OMMappingInfo且有公共无参构造):" + ex);
        }
    }

    /**
     * @return the node's children, tables and rows left out, that the class declares a field for,
     *         in MIB order (Vector of MibValueSymbol)
     */
    public static Vector getFieldsInMibNode(Class c, MibValueSymbol node) {
        Vector vec = new Vector();
        MibValueSymbol[] symbols = node.getChildren();
        for (int i = 0; i < symbols.length; i++) {
            MibValueSymbol symbol = symbols[i];
            if (symbol.isTable() || symbol.isTableRow()) {
                continue;
            }
            if (getField(c, symbol.getName()) != null) {
                vec.add(symbol);
            }
        }
        return vec;
    }

    /**
     * @return true when the MIB lets a SET write the symbol: read-write or read-create
     */
    public static boolean isWritable(MibValueSymbol symbol) {
        String access = ((SnmpObjectType) symbol.getType()).getAccess();
        return access.equals("read-write") || access.equals("read-create");
    }

    static Field getField(Class c, String name) {
        try {
            Field field = c.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException ex) {
            return null;
        }
    }

    /**
     * Sets the named field from an SNMP value by the field's type: int, long or String. An
     * exception value (the agent has no such object or instance) leaves the field as it is.
     */
    public static void setFieldValue(Object obj, String fieldName, Variable value) throws MyException {
        if (value.isException()) {
            return;
        }
        Field field = getField(obj.getClass(), fieldName);
        if (field == null) {
            throw new MyException("类" + obj.getClass().getName() + "没有字段" + fieldName);
        }
        try {
            Class type = field.getType();
            if (type == int.class) {
                field.setInt(obj, value.toInt());
            } else if (type == long.class) {
                field.setLong(obj, value.toLong());
            } else if (type == String.class) {
                field.set(obj, value.toString());
            } else {
                throw new MyException("不支持的字段类型:" + type.getName());
            }
        }
        catch (MyException ex) {
            throw new MyException("设置字段" + fieldName + "出错:" + ex.getMessage());
        }
        catch (Exception ex) {
            throw new MyException("设置字段" + fieldName + "的值" + value + "出错:" + ex);
        }
    }

    /**
     * @return the suffix, starting with its own dot, that selects obj's instance under node: ".0"
     *         for a group; for a table row the values of its INDEX fields, an integer as one
     *         sub-identifier, a string as its length and bytes (no length if IMPLIED), an
     *         IpAddress as its four numbers
     */
    public static String getTableOrGroupIndexOID(Object obj, MibValueSymbol node) throws MyException {
        if (!node.isTableRow()) {
            return ".0";
        }
        List indexes = ((SnmpObjectType) node.getType()).getIndex();
        StringBuffer oid = new StringBuffer();
        for (int i = 0; i < indexes.size(); i++) {
            SnmpIndex index = (SnmpIndex) indexes.get(i);
            String name = index.getSymbol().getName();
            Object value = getFieldValue(obj, name);
            if (value == null) {
                throw new MyException("索引字段" + name + "没有值");
            }
            MibType syntax = ((SnmpObjectType) index.getSymbol().getType()).getSyntax();
            if (syntax.hasTag(MibType.UNIVERSAL, 4)) {
                byte[] bytes = value.toString().getBytes();
                if (!index.isImplied()) {
                    oid.append(".").append(bytes.length);
                }
                for (int j = 0; j < bytes.length; j++) {
                    oid.append(".").append(bytes[j] & 0xff);
                }
            } else {
                // an integer, or an IpAddress written as its four numbers
                oid.append(".").append(value);
            }
        }
        return oid.toString();
    }

    /**
     * @return the value of obj's field of that name (int and long boxed)
     */
    static Object getFieldValue(Object obj, String fieldName) throws MyException {
        Field field = getField(obj.getClass(), fieldName);
        if (field == null) {
            throw new MyException("类" + obj.getClass().getName() + "没有字段" + fieldName);
        }
        try {
            return field.get(obj);
        }
        catch (IllegalAccessException ex) {
            throw new MyException("读取字段" + fieldName + "出错:" + ex);
        }
    }

    public static void main(String[] args) {
        new SNMPUtils();
    }
}
