/*
 * Stand-in for the MIB library that the project names com.zallelix.mib, implemented over jsmiparser.
 * MibValueSymbol is a named node of the OID tree defined by a loaded module: an OBJECT IDENTIFIER
 * assignment, an OBJECT-TYPE (scalar, table, row or column) or another macro with an OID.
 */
package com.zallelix.mib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import org.jsmiparser.smi.SmiObjectType;
import org.jsmiparser.smi.SmiOidNode;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.smi.SmiRow;
import org.jsmiparser.smi.SmiTable;

import com.zallelix.mib.snmp.SnmpObjectType;

public class MibValueSymbol {

    private MibLoader loader;
    private SmiOidValue value;

    MibValueSymbol(MibLoader loader, SmiOidValue value) {
        this.loader = loader;
        this.value = value;
    }

    public String getName() {
        return value.getId();
    }

    /**
     * @return the OID; its toString is the dotted numeric form, e.g. "1.3.6.1.2.1.1.3"
     */
    public Object getValue() {
        return value.getOidStr();
    }

    /**
     * @return the symbols that this symbol's own module defines one level below it, in OID order
     */
    public MibValueSymbol[] getChildren() {
        ArrayList nodes = new ArrayList(value.getNode().getChildren());
        Collections.sort(nodes, new Comparator() {
            public int compare(Object a, Object b) {
                return Integer.compare(((SmiOidNode) a).getValue(), ((SmiOidNode) b).getValue());
            }
        });
        ArrayList children = new ArrayList();
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            SmiOidNode node = (SmiOidNode) it.next();
            SmiOidValue child = Mib.valueIn(node, value.getModule().getId());
            if (child != null) {
                children.add(new MibValueSymbol(loader, child));
            }
        }
        return (MibValueSymbol[]) children.toArray(new MibValueSymbol[children.size()]);
    }

    public boolean isTable() {
        return value instanceof SmiTable;
    }

    public boolean isTableRow() {
        return value instanceof SmiRow;
    }

    /**
     * @return an SnmpObjectType for an OBJECT-TYPE, else null
     */
    public MibType getType() {
        return value instanceof SmiObjectType ? new SnmpObjectType(loader, (SmiObjectType) value) : null;
    }

    public Mib getMib() {
        return loader.getMib(value.getModule().getId());
    }

    public boolean equals(Object obj) {
        return obj instanceof MibValueSymbol && toString().equals(obj.toString());
    }

    public int hashCode() {
        return getValue().hashCode();
    }

    /**
     * e.g. "sysUpTime OBJECT-TYPE (RFC1213-MIB) 1.3.6.1.2.1.1.3" followed by its syntax, access
     * and description on lines of their own
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(getName());
        buf.append(value instanceof SmiObjectType ? " OBJECT-TYPE (" : " (").append(value.getModule().getId());
        buf.append(") ").append(getValue());
        if (value instanceof SmiObjectType) {
            SnmpObjectType type = (SnmpObjectType) getType();
            buf.append("\n    SYNTAX ").append(type.getSyntax());
            buf.append("\n    ACCESS ").append(type.getAccess());
            if (type.getDescription() != null) {
                buf.append("\n    DESCRIPTION ").append(type.getDescription());
            }
        }
        return buf.toString();
    }
}
