package com.zallelix.common.snmp;

import com.zallelix.mib.MibbleBrowser;

public class SnmpMibBrowser
{
    public SnmpMibBrowser()
    {
    }

    /**
     * 测试指定SNMPTarget时自动弹出的MibBrowser.
     * @param target SNMPTarget
     * @param defaultSNMPQueryOid String[]  待自动查询的目标对象，参数可为具体的单个对象，也可以是对象树
     */
     public static void showMibBrowser(SNMPTarget target,String[] defaultSNMPQueryOid)
     {
         // The target and OIDs are handed unchanged to the shared browser instance.
         MibbleBrowser.getInstance().showBrowser(target,defaultSNMPQueryOid);
     }

     public static void main(String[] args)
     {
         // Starts the browser standalone, passing the command-line arguments through unchanged.
         MibbleBrowser.main(args);
     }

}
