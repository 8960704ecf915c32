/* SKELETON: to be replaced. */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.mib.MibValueSymbol;
import java.util.Vector;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.smi.Variable;

public class SNMPUtils {
    public static void checkSNMPErro(ResponseEvent response) throws MyException { }
    public static String getMibOIDofClass(Class c) throws MyException { return null; }
    public static Vector getFieldsInMibNode(Class c, MibValueSymbol node) { return new Vector(); }
    public static void setFieldValue(Object obj, String fieldName, Variable value) throws MyException { }
    public static String getTableOrGroupIndexOID(Object obj, MibValueSymbol node) throws MyException { return null; }
}
