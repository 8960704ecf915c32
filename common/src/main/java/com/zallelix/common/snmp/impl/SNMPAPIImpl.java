/*
 * Serves as the single in-process entry point for SNMP work. It owns the MIB loader that resolves
 * names and OIDs, and it turns each API call into an action class run on the shared session
 * SNMPComunication.snmp. Each call builds its target from the SNMPTarget, passing false to
 * getTarget for reads and true for updates, sets and row adds or deletes. The action classes call
 * back into getInstance for MIB lookups, so the MIBs loaded here decide which objects can be
 * mapped.
 */
package com.zallelix.common.snmp.impl;

import com.zallelix.common.base.MyException;
import com.zallelix.common.base.MyLog;
import com.zallelix.common.base.SysParam;
import com.zallelix.common.snmp.SNMPAPI;
import com.zallelix.common.snmp.SNMPTarget;
import com.zallelix.mib.Mib;
import com.zallelix.mib.MibLoader;
import com.zallelix.mib.MibValueSymbol;

import java.io.File;
import java.util.Hashtable;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.Snmp;
import org.snmp4j.smi.Variable;

public class SNMPAPIImpl implements SNMPAPI {

    /**
     * Set once under the getInstance lock and never cleared.
     */
    private static SNMPAPIImpl impl;

    /**
     * Holds every MIB loaded so far; both lookup methods search only these MIBs.
     */
    private MibLoader mibload = new MibLoader();

    private final static String MIB_FILE_PATH = SysParam.rootConfig + "mib" + File.separator;
    private static Hashtable hash = new Hashtable();

    private SNMPAPIImpl() {
    }

    /**
     * The instance is created lazily on first use; other callers wait until its MIBs are loaded.
     */
    public static synchronized SNMPAPIImpl getInstance() throws MyException {
        if (impl == null) {
            impl = new SNMPAPIImpl();
            // init runs before the lock is released, so no caller sees an instance whose default
            // MIBs have not yet been tried.
            impl.init();
        }
        return impl;
    }

    private void init() throws MyException {
        try {
            System.out.println("请确保MIB文件放置在classpath中的mibs包中!");
            mibload.load("RFC1213-MIB");
            mibload.load("HOST-RESOURCES-MIB");
            System.out.println("加载默认的RFC1213-MIB和HOST-RESOURCES-MIB成功！");
            MyLog.log("init snmp moudle ok");
        }
        catch (Exception ex) {
            // A load failure is only logged, so getInstance still returns the instance with
            // whichever MIBs did load.
            MyLog.err("初始化SNMP模块出错:," + ex.getMessage());
            MyLog.debug(ex);
        }
    }

    /**
     * Adds a MIB by name to the shared loader so that later lookups can also find its symbols; the
     * cause of a failure survives only as its message.
     */
    public void loadMib(String mibName) throws MyException {
        try {
            mibload.load(mibName);
        }
        catch (Exception ex) {
            throw new MyException("加载MIB出错:" + ex.getMessage());
        }
    }

    /**
     * @param name 名称
     * @return 名为name的MIB符号
     * @throws MyException 所有已加载的MIB中都找不到时
     */
    public MibValueSymbol getMibSymbol(String name) throws MyException {
        Mib mibs[] = mibload.getAllMibs();
        MibValueSymbol symbol = null;
        // MIBs are searched in the order getAllMibs returns them, and the first hit wins, so a
        // name defined in two MIBs resolves to the earlier one.
        for (int i = 0; i < mibs.length; i++) {
            symbol = (MibValueSymbol) mibs[i].getSymbol(name);
            if (symbol != null) {
                break;
            }
        }
        if (symbol == null) {
            throw new MyException("没有找到" + name + "的mib定义");
        }
        return symbol;
    }

    /**
     * @param oid OID，可以以"."开头
     * @return OID对应的MIB符号
     * @throws MyException 所有已加载的MIB中都找不到时
     */
    public MibValueSymbol getMibSymbolByOid(String oid) throws MyException {
        // Strips one leading dot, so ".1.3.6.1.2.1.1.3" and "1.3.6.1.2.1.1.3" resolve to the same
        // symbol.
        if (oid.startsWith(".")) {
            oid = oid.replaceFirst(".", "");
        }
        Mib mibs[] = mibload.getAllMibs();
        MibValueSymbol symbol = null;
        for (int i = 0; i < mibs.length; i++) {
            symbol = (MibValueSymbol) mibs[i].getSymbolByValue(oid);
            if (symbol != null) {
                break;
            }
        }
        if (symbol == null) {
            throw new MyException("没有找到" + oid + "的mib定义");
        }
        return symbol;
    }

    /**
     * Refreshes obj in place through RefreshAction and returns the same reference, not a copy.
     */
    public Object getMibObject(Object obj, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        RefreshAction.reFresh(obj, snmpsession, SNMPComunication.getTarget(connInfo, false));
        return obj;
    }

    public String getOIDValue(String oid, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        CommunityTarget target = SNMPComunication.getTarget(connInfo, false);
        return GetOIDValueAction.getValue(oid, snmpsession, target).toString();
    }

    public long getOIDLongValue(String oid, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        CommunityTarget target = SNMPComunication.getTarget(connInfo, false);
        // Same GET as getOIDValue, but the Variable is converted with toLong instead of toString.
        return GetOIDValueAction.getValue(oid, snmpsession, target).toLong();
    }

    public String getNextOIDValue(String oid, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        CommunityTarget target = SNMPComunication.getTarget(connInfo, false);
        return GetNextOIDValueAction.getNextValue(oid, snmpsession, target).toString();
    }

    public void setOIDValue(String oid, Variable value, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        CommunityTarget target = SNMPComunication.getTarget(connInfo, true);
        SetOIDValueAction.setValue(oid, value, snmpsession, target);
    }

    public void update(Object obj, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        CommunityTarget target = SNMPComunication.getTarget(connInfo, true);
        UpdateAction.update(obj, snmpsession, target);
    }

    public List getAllTableData(Class tableClass, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        // Reads the whole table of tableClass; rows come back as new objects and are not merged
        // into existing ones.
        List list = GetAllAction.getAllTableData(snmpsession,
                                                 SNMPComunication.getTarget(connInfo, false),
                                                 tableClass);
        return list;
    }

    public void addTableRow(Object obj, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        CommunityTarget target = SNMPComunication.getTarget(connInfo, true);
        AddTableAction.addTable(obj, snmpsession, target);
    }

    public void delTableRow(Object obj, SNMPTarget connInfo) throws MyException {
        Snmp snmpsession = SNMPComunication.snmp;
        CommunityTarget target = SNMPComunication.getTarget(connInfo, true);
        DelTableAction.delTable(obj, snmpsession, target);
    }

    public static void main(String[] args) {
        try {
            // Looks up one OID in the default MIBs and prints the symbol found.
            MibValueSymbol obj = getInstance().getMibSymbolByOid("1.3.6.1.2.1.1.3");
            System.out.println(obj);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
