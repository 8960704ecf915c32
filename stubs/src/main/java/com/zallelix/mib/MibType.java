/* SKELETON: to be replaced by the stand-in over jsmiparser. */
package com.zallelix.mib;

public class MibType {
    public boolean hasTag(int category, int value) { return false; }
}
