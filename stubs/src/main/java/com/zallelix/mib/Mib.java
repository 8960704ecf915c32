/* SKELETON: to be replaced by the stand-in over jsmiparser. */
package com.zallelix.mib;

public class Mib {
    public String getName() { return null; }
    public MibValueSymbol getSymbol(String name) { return null; }
    public MibValueSymbol getSymbolByValue(String oid) { return null; }
    public MibValueSymbol getSymbolByOid(String oid) { return null; }
}
