/*
 * Tests GenJavaCodeTool, which writes a Java source class for a MIB node. One test compares the
 * generated HrStorageEntry with the example source in the project. The other compiles a generated
 * SystemGroup with the system compiler and loads it from its temporary folder. It then fills the
 * loaded class from the local snmpd through getMibObject.
 */
package com.zallelix.common.snmp;

import static org.junit.Assert.*;

import com.zallelix.common.snmp.impl.SNMPAPIImpl;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Test;

/** The class written for a MIB node is the example's, and works with getMibObject. */
public class GenJavaCodeToolTest {

    /** writes the class into a new folder, package gen, and returns its source file */
    static File gen(String name, String oid) throws Exception {
        // A new temporary folder for each call, so the runs never see each other's files; the
        // directory is passed with a trailing separator.
        File dir = Files.createTempDirectory("gen").toFile();
        GenJavaCodeTool.setJavaCodeDirectory(dir.getPath() + File.separator, "gen");
        PrintStream out = System.out;
        GenJavaCodeTool.genJavaCode(name, oid);
        // After generation, System.out must be the very stream that was there before.
        assertSame("System.out is given back", out, System.out);
        return new File(dir, name + ".java");
    }

    @Test
    public void hrStorageEntryClassMatchesTheExample() throws Exception {
        File src = gen("HrStorageEntry", "1.3.6.1.2.1.25.2.3.1");
        String example = new String(Files.readAllBytes(new File(
                "src/main/java/com/zallelix/common/snmp/example/HrStorageEntry.java").toPath()), "UTF-8");
        // Only the package line may differ: "com.zallelix.common.snmp.example ;", with its space
        // before the semicolon, becomes "gen ;".
        assertEquals(example.replace("com.zallelix.common.snmp.example ;", "gen ;"),
                     new String(Files.readAllBytes(src.toPath()), "UTF-8"));
    }

    /** IF-MIB pulls in SNMPv2-MIB, whose system group has more objects than RFC1213-MIB's */
    @Test
    public void systemGroupGeneratedWithIfMibLoadedIsFilled() throws Exception {
        SNMPAPIImpl api = SNMPAPIImpl.getInstance();
        api.loadMib("IF-MIB");
        File src = gen("SystemGroup", "1.3.6.1.2.1.1");
        // A result of 0 means the compile succeeded; the test's class path lets the generated code
        // resolve the project's types, and the class file lands beside its source.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", src.getParent(),
                "-cp", System.getProperty("java.class.path"), src.getPath()));
        // The loader's parent is the test's loader, so the generated class shares the project
        // classes that api uses.
        Object sys = new URLClassLoader(new URL[] {src.getParentFile().toURI().toURL()}, getClass().getClassLoader())
                .loadClass("gen.SystemGroup").newInstance();
        SNMPTarget agent = SnmpAgent.start();
        api.getMibObject(sys, agent);
        // toString must start with "sysDescr=", then the same value a direct get returns, then
        // "|".
        assertTrue(sys.toString(), sys.toString().startsWith(
                "sysDescr=" + api.getOIDValue(SnmpApiTest.SYS_DESCR, agent) + "|"));
    }
}
