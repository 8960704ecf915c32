package com.zallelix.common.snmp;

import java.io.Serializable;

import org.snmp4j.mp.SnmpConstants;

/**
 * An SNMP agent's address and communities; serializable, since it crosses RMI.
 */
public class SNMPTarget implements Serializable {

    public String ip;
    public int port = 161;
    public String readCommunity = "public";
    public String writeCommunity = "private";
    // SnmpConstants.version2c or SnmpConstants.version1
    public int version = SnmpConstants.version2c;

    public SNMPTarget(String ip) {
        this.ip = ip;
    }

    public SNMPTarget(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String toString() {
        return ip + "/" + port;
    }
}
