/* SKELETON: to be replaced. */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import org.snmp4j.Snmp;
import org.snmp4j.Target;

public class UpdateAction {
    public static void update(Object obj, Snmp snmpSession, Target target) throws MyException { }
}
