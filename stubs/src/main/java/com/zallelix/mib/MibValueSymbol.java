/* SKELETON: to be replaced by the stand-in over jsmiparser. */
package com.zallelix.mib;

public class MibValueSymbol {
    public String getName() { return null; }
    public Object getValue() { return null; }
    public MibValueSymbol[] getChildren() { return new MibValueSymbol[0]; }
    public boolean isTable() { return false; }
    public boolean isTableRow() { return false; }
    public MibType getType() { return null; }
    public Mib getMib() { return null; }
}
