/* SKELETON: to be replaced. */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.smi.Variable;

public class SetOIDValueAction {
    public static void setValue(String oid, Variable value, Snmp snmpSession, Target target) throws MyException { }
}
