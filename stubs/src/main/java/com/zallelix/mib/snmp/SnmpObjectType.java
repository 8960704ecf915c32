/*
 * Stand-in for the MIB library that the project names com.zallelix.mib, implemented over jsmiparser.
 * SnmpObjectType is the type of an OBJECT-TYPE: its syntax, its access and, for a table row, its INDEX.
 */
package com.zallelix.mib.snmp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsmiparser.smi.SmiIndex;
import org.jsmiparser.smi.SmiObjectType;
import org.jsmiparser.smi.SmiRow;

import com.zallelix.mib.MibLoader;
import com.zallelix.mib.MibType;

public class SnmpObjectType extends MibType {

    private MibLoader loader;
    private SmiObjectType objectType;

    public SnmpObjectType(MibLoader loader, SmiObjectType objectType) {
        super(objectType.getType());
        this.loader = loader;
        this.objectType = objectType;
    }

    /**
     * @return the SYNTAX clause's type
     */
    public MibType getSyntax() {
        return new MibType(objectType.getType());
    }

    /**
     * @return the ACCESS or MAX-ACCESS keyword: "read-only", "read-write", "read-create",
     * "write-only", "not-accessible" or "accessible-for-notify"
     */
    public String getAccess() {
        return objectType.getAccessAll() == null ? "not-accessible" : objectType.getAccessAll().toString();
    }

    /**
     * @return the INDEX of a table row in its order (an AUGMENTS row gives the augmented row's
     * INDEX); an empty list for other objects
     */
    public List getIndex() {
        ArrayList list = new ArrayList();
        if (objectType instanceof SmiRow) {
            SmiRow row = (SmiRow) objectType;
            while (row.getIndexes() == null && row.getAugments() != null) {
                row = row.getAugments();
            }
            for (Iterator it = row.getIndexes().iterator(); it.hasNext(); ) {
                SmiIndex index = (SmiIndex) it.next();
                list.add(new SnmpIndex(loader, index.getColumn(), index.isImplied()));
            }
        }
        return list;
    }

    public String getDescription() {
        return objectType.getDescription();
    }

    public String toString() {
        return "OBJECT-TYPE SYNTAX " + getSyntax() + " ACCESS " + getAccess();
    }
}
