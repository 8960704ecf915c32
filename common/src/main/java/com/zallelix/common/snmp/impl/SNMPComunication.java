package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyLog;
import com.zallelix.common.snmp.SNMPSysConfig;
import com.zallelix.common.snmp.SNMPTarget;

import org.snmp4j.CommunityTarget;
import org.snmp4j.Snmp;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OctetString;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The one SNMP session of the process, listening on UDP, and the targets built for it.
 */
public class SNMPComunication {

    public static Snmp snmp = createSnmp();

    private static Snmp createSnmp() {
        try {
            Snmp s = new Snmp(new DefaultUdpTransportMapping());
            s.listen();
            return s;
        }
        catch (Exception ex) {
            MyLog.err("启动SNMP会话出错:" + ex);
            return null;
        }
    }

    /**
     * @param write true for the write community, false for the read community
     */
    public static CommunityTarget getTarget(SNMPTarget connInfo, boolean write) {
        CommunityTarget target = new CommunityTarget();
        target.setAddress(GenericAddress.parse("udp:" + connInfo.ip + "/" + connInfo.port));
        target.setCommunity(new OctetString(write ? connInfo.writeCommunity : connInfo.readCommunity));
        target.setVersion(connInfo.version);
        target.setTimeout(SNMPSysConfig.SnmpTimeout);
        target.setRetries(SNMPSysConfig.SnmpRetry);
        return target;
    }
}
