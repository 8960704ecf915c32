/*
 * Stand-in for the MIB library that the project names com.zallelix.mib, implemented over jsmiparser.
 * Mib is one loaded MIB module; its look-ups give the value symbols (OIDs) that this module defines.
 */
package com.zallelix.mib;

import java.util.Iterator;

import org.jsmiparser.smi.SmiModule;
import org.jsmiparser.smi.SmiOidNode;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.smi.SmiSymbol;

public class Mib {

    private MibLoader loader;
    private String name;

    Mib(MibLoader loader, String name) {
        this.loader = loader;
        this.name = name;
    }

    /** the module as last parsed by the loader */
    SmiModule module() {
        return loader.smi.findModule(name);
    }

    /**
     * @return the value symbol of this name defined in this module, or null
     */
    public MibValueSymbol getSymbol(String name) {
        SmiSymbol symbol = module().findSymbol(name);
        return symbol instanceof SmiOidValue ? new MibValueSymbol(loader, (SmiOidValue) symbol) : null;
    }

    /**
     * @param oid dotted numeric OID, e.g. "1.3.6.1.2.1.1.3"
     * @return the symbol of this module with exactly this OID, or null
     */
    public MibValueSymbol getSymbolByValue(String oid) {
        return find(oid, true);
    }

    /**
     * @param oid dotted numeric OID, e.g. a column OID followed by a row index
     * @return the symbol of this module whose OID is the longest prefix of oid, or null
     */
    public MibValueSymbol getSymbolByOid(String oid) {
        return find(oid, false);
    }

    private MibValueSymbol find(String oid, boolean exact) {
        String[] ids = oid.startsWith(".") ? oid.substring(1).split("\\.") : oid.split("\\.");
        SmiOidNode node = loader.smi.getRootNode();
        SmiOidValue longest = null;
        try {
            for (int i = 0; i < ids.length && node != null; i++) {
                node = node.findChild(Integer.parseInt(ids[i]));
                SmiOidValue value = node == null ? null : valueIn(node, name);
                if (value != null) {
                    longest = value;
                }
            }
        }
        catch (NumberFormatException ex) {
            return null;
        }
        SmiOidValue found = !exact ? longest : node == null ? null : valueIn(node, name);
        return found == null ? null : new MibValueSymbol(loader, found);
    }

    /** the value that the named module defines at node, or null */
    static SmiOidValue valueIn(SmiOidNode node, String module) {
        for (Iterator it = node.getValues().iterator(); it.hasNext(); ) {
            SmiOidValue value = (SmiOidValue) it.next();
            if (value.getModule().getId().equals(module)) {
                return value;
            }
        }
        return null;
    }

    public String toString() {
        return name;
    }
}
