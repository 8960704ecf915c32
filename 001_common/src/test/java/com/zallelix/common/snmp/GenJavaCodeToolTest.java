package com.zallelix.common.snmp;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Test;

/** Job 12: the class written for hrStorageEntry compiles and maps the row. */
public class GenJavaCodeToolTest {

    @Test
    public void hrStorageEntryClassCompilesAndMatchesTheExample() throws Exception {
        File dir = Files.createTempDirectory("gen").toFile();
        GenJavaCodeTool.setJavaCodeDirectory(dir.getPath() + File.separator, "gen");
        PrintStream out = System.out;
        try {
            GenJavaCodeTool.genJavaCode("HrStorageEntry", "1.3.6.1.2.1.25.2.3.1");
        }
        finally {
            PrintStream file = System.out;
            System.setOut(out);
            file.close();
        }
        File src = new File(dir, "HrStorageEntry.java");
        String example = new String(Files.readAllBytes(new File(
                "src/main/java/com/zallelix/common/snmp/example/HrStorageEntry.java").toPath()), "UTF-8");
        assertEquals(example.replace("com.zallelix.common.snmp.example ;", "gen ;"),
                     new String(Files.readAllBytes(src.toPath()), "UTF-8"));

        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(),
                "-cp", System.getProperty("java.class.path"), src.getPath()));
        Class c = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader())
                .loadClass("gen.HrStorageEntry");
        assertEquals(int.class, c.getDeclaredField("hrStorageIndex").getType());
        assertEquals(String.class, c.getDeclaredField("hrStorageType").getType());
        assertEquals(String.class, c.getDeclaredField("hrStorageDescr").getType());
        assertEquals(long.class, c.getDeclaredField("hrStorageAllocationFailures").getType());
        OMMappingInfo row = (OMMappingInfo) c.newInstance();
        c.getMethod("setHrStorageSize", int.class).invoke(row, 42);
        assertEquals(42, c.getMethod("getHrStorageSize").invoke(row));
        assertTrue(row.toString().contains("|hrStorageSize=42|"));
        assertEquals("1.3.6.1.2.1.25.2.3.1", row.getMappingOID());
    }
}
