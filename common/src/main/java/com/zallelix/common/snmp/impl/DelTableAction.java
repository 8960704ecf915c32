/*
 * Deletes a table row by handing the object, session and target unchanged to UpdateAction.update,
 * so deleting works exactly like updating.
 */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;

import org.snmp4j.Snmp;
import org.snmp4j.Target;

public class DelTableAction {

    public DelTableAction() {
    }

    public static void delTable(Object tabObj, Snmp snmpSession, Target target) throws MyException {
        UpdateAction.update(tabObj, snmpSession, target);
    }

    public static void main(String[] args) {
    }

}
