/*
 * Process-wide mutable SNMP settings held in public static fields, read and changed directly
 * without any instance.
 */
package com.zallelix.common.snmp;

public class SNMPSysConfig
{

    //SNMP Communication parameters
    public static int SnmpTrapPort=162;
    public static String SnmpTrapCommunity="public";
    public static int SnmpTimeout=3000;
    public static int SnmpRetry=0;

    public SNMPSysConfig()
    {

    }

    public static void main(String[] args)
    {
        new SNMPSysConfig();
    }

}
