/*
 * Stand-in for the MIB library that the project names com.zallelix.mib, implemented over jsmiparser.
 * SnmpIndex is one entry of a table row's INDEX clause.
 */
package com.zallelix.mib.snmp;

import org.jsmiparser.smi.SmiVariable;

import com.zallelix.mib.MibLoader;
import com.zallelix.mib.MibValueSymbol;

public class SnmpIndex {

    private MibValueSymbol symbol;
    private boolean implied;

    SnmpIndex(MibLoader loader, SmiVariable column, boolean implied) {
        this.symbol = loader.getMib(column.getModule().getId()).getSymbol(column.getId());
        this.implied = implied;
    }

    /**
     * @return the index object (a column), whose getType().getSyntax() tells how the value is
     * encoded in the row's OID
     */
    public MibValueSymbol getSymbol() {
        return symbol;
    }

    /**
     * @return true for an IMPLIED index: a variable-length value not preceded by its length
     */
    public boolean isImplied() {
        return implied;
    }

    public String toString() {
        return (implied ? "IMPLIED " : "") + symbol.getName();
    }
}
