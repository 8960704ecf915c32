package com.zallelix.common.snmp;

import com.zallelix.common.base.MyException;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;
import com.zallelix.mib.MibType;
import com.zallelix.mib.MibValueSymbol;
import com.zallelix.mib.snmp.SnmpObjectType;

import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * <p>Description: 为SNMP应用生成ObjectModel Java类</p>
 */

public class GenJavaCodeTool
{

    /**
     * Joined to the file name with no separator, so it must end with one, e.g. "src/" + "IfEntry"
     * + ".java".
     */
    private static String srcDirectory="";
    private static String packageName="";

    public static void setJavaCodeDirectory(String srcCodeDirectory, String packagename)
    {
        srcDirectory = srcCodeDirectory;
        packageName = packagename;
    }

    /**
     * Maps a MIB syntax to the Java type of the generated field. The first matching tag wins.
     */
    private static String getType(SnmpObjectType snmpObjectType)
    {
        MibType type=snmpObjectType.getSyntax();
        if(type.hasTag(MibType.UNIVERSAL,2))
            return "int";
        if(type.hasTag(MibType.APPLICATION,1))
            return "long";
        if(type.hasTag(MibType.APPLICATION,2))
            return "long";
        if(type.hasTag(MibType.UNIVERSAL,4))
            return "String";
        if(type.hasTag(MibType.UNIVERSAL,6))
            return "String";
        if(type.hasTag(MibType.APPLICATION,0))
            return "String";
        if(type.hasTag(MibType.APPLICATION,3))
            return "long";
        if(type.hasTag(MibType.APPLICATION,4))
            return "String";
        if(type.hasTag(MibType.APPLICATION,6))
            return "long";

        // Unmatched syntaxes print a warning and fall back to String.
        System.err.print("未知的SNMP MIB数据类型: "+type+"，  将用String类型来映射（仅用于SNMP查询操作）");
        return "    String";
    }


    /**
     * Writes one class for the OID's node: a field, getter and setter per child, plus toString and
     * getMappingOID. Table and row children are skipped in every pass.
     * @throws MyException when the node or a child's type can't be mapped or the file can't be
     *         written; the file may then be partly written
     */
    public static void genJavaCode(String classFileName,String oid) throws MyException
    {
        PrintStream out=System.out;
        PrintStream file=null;
        try
        {
            MibValueSymbol mvs=SNMPAPIImpl.getInstance().getMibSymbolByOid(oid);

            file = new PrintStream(new FileOutputStream(srcDirectory + classFileName + ".java"));

            // Standard output for the whole JVM goes to the file until this method returns, when
            // it is restored and the file closed.
            System.setOut(file);

            System.out.println("package " + packageName + " ;");
            System.out.println("//GenJavaCodeTool自动生成的OM对象代码！");
            System.out.println("public class " +  classFileName + " implements com.zallelix.common.snmp.OMMappingInfo");
            System.out.println("{");

            MibValueSymbol[] symbols=mvs.getChildren();
            for(int i=0;i<symbols.length;i++)
            {
                MibValueSymbol symbol=symbols[i];
                if(symbol.isTable())continue;
                if(symbol.isTableRow())continue;

                String fname= symbol.getName();
                // The cast assumes every non-table child has an SnmpObjectType syntax. Otherwise
                // the exception is printed and thrown, and the file stays partly written.
                SnmpObjectType type=(SnmpObjectType)symbol.getType();
                String ftype=getType(type);
                System.out.println("    private "+ftype+" "+fname+" ;");
                System.out.println();
            }

            //Field show
            System.out.println("    public String toString()");
            System.out.println("    {");
            StringBuffer msg = new StringBuffer("        return ");
            for(int i=0;i<symbols.length;i++)
            {
                MibValueSymbol symbol=symbols[i];
                if(symbol.isTable())continue;
                if(symbol.isTableRow())continue;
                String fname= symbol.getName();
                // Fields a and b yield `"a="+a+"|"+"b="+b+"|"+`, and the trailing '+' is then
                // deleted.
                msg.append("\""+fname+"=\"+"+fname+"+\"|\"+");
            }
            // This assumes at least one field was appended. Otherwise it removes the space after
            // "return".
            msg.deleteCharAt(msg.length() - 1);
            msg.append(" ;");
            System.out.println(msg);
            System.out.println("    }");
            System.out.println();


            System.out.println("    public String getMappingOID()");
            System.out.println("    {");
            System.out.println("        return \""+oid+"\";");
            System.out.println("    }");

            for(int i=0;i<symbols.length;i++)
            {
                MibValueSymbol symbol=symbols[i];
                if(symbol.isTable())continue;
                if(symbol.isTableRow())continue;

                String fname= symbol.getName();
                SnmpObjectType type=(SnmpObjectType)symbol.getType();
                String ftype=getType(type);
                // Capitalises the first letter for accessor names, e.g. "ifIndex" becomes
                // "IfIndex". The first character is used as a regex.
                String upFname=fname.replaceFirst(fname.substring(0,1),fname.substring(0,1).toUpperCase());

                //getXXXX
                System.out.println("    public "+ftype+" get"+upFname+"()");
                System.out.println("    {");
                System.out.println("        return "+fname+" ;");
                System.out.println("    }");
                //setXXX
                System.out.println("    public void set"+upFname+"("+ftype+" value)");
                System.out.println("    {");
                System.out.println("        "+fname+"=value ;");
                System.out.println("    }");
            }

            System.out.println("}");


        }catch(Exception ex)
        {
            ex.printStackTrace();
            throw new MyException(ex);
        }finally
        {
            System.setOut(out);
            if(file!=null)file.close();
        }

    }

    public static void main(String[] args)
    {
    }
}
