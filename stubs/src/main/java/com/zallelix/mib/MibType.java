/*
 * Stand-in for the MIB library that the project names com.zallelix.mib, implemented over jsmiparser.
 * MibType is a MIB syntax; hasTag tells its ASN.1 tag, textual conventions resolved to their base type.
 */
package com.zallelix.mib;

import org.jsmiparser.smi.SmiPrimitiveType;
import org.jsmiparser.smi.SmiType;

public class MibType {

    /** tag categories */
    public static final int UNIVERSAL = 0;
    public static final int APPLICATION = 1;

    private SmiType type;

    public MibType(SmiType type) {
        this.type = type;
    }

    /**
     * @param category 0 universal (2 INTEGER, 4 OCTET STRING, 6 OBJECT IDENTIFIER) or 1 application
     * (0 IpAddress, 1 Counter32, 2 Gauge32 and Unsigned32, 3 TimeTicks, 4 Opaque, 6 Counter64)
     * @param value the tag number within the category
     */
    public boolean hasTag(int category, int value) {
        SmiPrimitiveType prim = type == null ? null : type.getPrimitiveType();
        if (prim == null) {
            return false;
        }
        int[] tag;
        switch (prim) {
            case ENUM: case INTEGER: case INTEGER_32: tag = new int[] {UNIVERSAL, 2}; break;
            case OCTET_STRING: case BITS: tag = new int[] {UNIVERSAL, 4}; break;
            case OBJECT_IDENTIFIER: tag = new int[] {UNIVERSAL, 6}; break;
            case IP_ADDRESS: tag = new int[] {APPLICATION, 0}; break;
            case COUNTER_32: tag = new int[] {APPLICATION, 1}; break;
            case GAUGE_32: case UNSIGNED_32: tag = new int[] {APPLICATION, 2}; break;
            case TIME_TICKS: tag = new int[] {APPLICATION, 3}; break;
            case OPAQUE: tag = new int[] {APPLICATION, 4}; break;
            case COUNTER_64: tag = new int[] {APPLICATION, 6}; break;
            default: return false;
        }
        return tag[0] == category && tag[1] == value;
    }

    /**
     * @return the name of the type or of the nearest named type it is derived from, e.g.
     * "DisplayString" or "Integer32"
     */
    public String toString() {
        SmiType t = type;
        while (t != null && t.getId() == null) {
            t = t.getBaseType();
        }
        return t != null ? t.getId() : type == null ? "" : String.valueOf(type.getPrimitiveType());
    }
}
