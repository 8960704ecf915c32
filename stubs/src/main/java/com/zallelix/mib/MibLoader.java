/* SKELETON: to be replaced by the stand-in over jsmiparser. */
package com.zallelix.mib;

public class MibLoader {
    public Mib load(String name) throws java.io.IOException { throw new java.io.IOException("todo"); }
    public Mib[] getAllMibs() { return new Mib[0]; }
}
