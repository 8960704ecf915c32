/* SKELETON: to be replaced by the stand-in over jsmiparser. */
package com.zallelix.mib.snmp;

import com.zallelix.mib.MibType;

public class SnmpObjectType extends MibType {
    public MibType getSyntax() { return null; }
}
