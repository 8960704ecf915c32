/* SKELETON: to be replaced by the stand-in over jsmiparser. */
package com.zallelix.mib;

import com.zallelix.common.snmp.SNMPTarget;

public class MibbleBrowser {
    public static MibbleBrowser getInstance() { return new MibbleBrowser(); }
    public void showBrowser(SNMPTarget target, String[] oids) { }
    public static void main(String[] args) { }
}
