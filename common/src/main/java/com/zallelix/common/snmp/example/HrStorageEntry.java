/*
 * Holds one row of the host-resources storage table as plain fields that SNMPUtils reads and
 * writes by reflection. The reflection matches each field name against the children of the MIB
 * node returned by getMappingOID, and the getters and setters are only for ordinary Java callers.
 */
package com.zallelix.common.snmp.example ;
//GenJavaCodeTool自动生成的OM对象代码！
public class HrStorageEntry implements com.zallelix.common.snmp.OMMappingInfo
{
    /**
     * Each field name must equal a MIB column name exactly, because getField looks fields up by
     * symbol name. A renamed field silently drops its column from both reads and SETs.
     */
    private int hrStorageIndex ;

    private String hrStorageType ;

    private String hrStorageDescr ;

    private int hrStorageAllocationUnits ;

    private int hrStorageSize ;

    private int hrStorageUsed ;

    /**
     * Declared long, so setFieldValue fills it with toLong, and a 32-bit counter above
     * Integer.MAX_VALUE still fits.
     */
    private long hrStorageAllocationFailures ;

    public String toString()
    {
        return "hrStorageIndex="+hrStorageIndex+"|"+"hrStorageType="+hrStorageType+"|"+"hrStorageDescr="+hrStorageDescr+"|"+"hrStorageAllocationUnits="+hrStorageAllocationUnits+"|"+"hrStorageSize="+hrStorageSize+"|"+"hrStorageUsed="+hrStorageUsed+"|"+"hrStorageAllocationFailures="+hrStorageAllocationFailures+"|" ;
    }

    public String getMappingOID()
    {
        // getMibOIDofClass calls this on a fresh instance made by newInstance, so the class must
        // keep a public no-argument constructor.
        return "1.3.6.1.2.1.25.2.3.1";
    }
    public int getHrStorageIndex()
    {
        return hrStorageIndex ;
    }
    public void setHrStorageIndex(int value)
    {
        hrStorageIndex=value ;
    }
    public String getHrStorageType()
    {
        return hrStorageType ;
    }
    public void setHrStorageType(String value)
    {
        hrStorageType=value ;
    }
    public String getHrStorageDescr()
    {
        return hrStorageDescr ;
    }
    public void setHrStorageDescr(String value)
    {
        hrStorageDescr=value ;
    }
    public int getHrStorageAllocationUnits()
    {
        return hrStorageAllocationUnits ;
    }
    public void setHrStorageAllocationUnits(int value)
    {
        hrStorageAllocationUnits=value ;
    }
    public int getHrStorageSize()
    {
        return hrStorageSize ;
    }
    public void setHrStorageSize(int value)
    {
        hrStorageSize=value ;
    }
    public int getHrStorageUsed()
    {
        return hrStorageUsed ;
    }
    public void setHrStorageUsed(int value)
    {
        hrStorageUsed=value ;
    }
    public long getHrStorageAllocationFailures()
    {
        return hrStorageAllocationFailures ;
    }
    public void setHrStorageAllocationFailures(long value)
    {
        hrStorageAllocationFailures=value ;
    }
}
