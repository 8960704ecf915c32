/*
 * Tests SNMPAPIImpl's MIB handling. The default modules load without the init error, and symbols
 * resolve by name and by OID, with or without a leading dot. Instance OIDs are not symbols,
 * loadMib adds IF-MIB and rejects an unknown module, and main prints sysUpTime. loadDefaults
 * clears the singleton by reflection and captures stderr while a new instance is built.
 */
package com.zallelix.common.snmp;

import static org.junit.Assert.*;

import com.zallelix.common.base.MyException;
import com.zallelix.common.snmp.impl.SNMPAPIImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

/** SNMPAPIImpl loads the default MIBs, finds symbols by name and OID, loads more. */
public class MibTest {

    /**
     * The stderr text printed while the fresh instance was built.
     */
    private static String initErr;

    /** a fresh instance, so that this class sees (and captures) the default MIBs being loaded */
    @BeforeClass
    public static void loadDefaults() throws Exception {
        // Clearing the private static impl makes getInstance build a new instance even if another
        // test class in this JVM has already made one.
        Field impl = SNMPAPIImpl.class.getDeclaredField("impl");
        impl.setAccessible(true);
        impl.set(null, null);
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // The stream flushes on each write and uses UTF-8, so the Chinese error text decodes
        // intact; the finally block restores stderr even if getInstance throws.
        System.setErr(new PrintStream(buf, true, "UTF-8"));
        try {
            SNMPAPIImpl.getInstance();
        }
        finally {
            System.setErr(err);
        }
        initErr = buf.toString("UTF-8");
    }

    @Test
    public void defaultMibsLoadAndSymbolsAreFound() throws Exception {
        // This text in the captured output marks a failed init; initErr is the message shown if
        // the check fails.
        assertFalse(initErr, initErr.contains("初始化SNMP模块出错"));
        SNMPAPIImpl api = SNMPAPIImpl.getInstance();
        assertEquals("1.3.6.1.2.1.1.3", api.getMibSymbol("sysUpTime").getValue().toString());
        assertEquals("1.3.6.1.2.1.25.2.3.1.3", api.getMibSymbol("hrStorageDescr").getValue().toString());
        assertEquals("sysUpTime", api.getMibSymbolByOid("1.3.6.1.2.1.1.3").getName());
        assertEquals("sysUpTime", api.getMibSymbolByOid(".1.3.6.1.2.1.1.3").getName());
        assertEquals("hrStorageDescr", api.getMibSymbolByOid("1.3.6.1.2.1.25.2.3.1.3").getName());
        assertEquals("hrStorageDescr", api.getMibSymbolByOid(".1.3.6.1.2.1.25.2.3.1.3").getName());
        try {
            api.getMibSymbol("noSuchSymbol");
            fail();
        }
        catch (MyException expected) {
        }
        try {
            // Appending .7 to hrStorageDescr's OID gives an instance OID, which resolves to no
            // symbol.
            api.getMibSymbolByOid("1.3.6.1.2.1.25.2.3.1.3.7");
            fail("an instance OID is no symbol");
        }
        catch (MyException expected) {
        }
    }

    @Test
    public void loadMibAddsModuleAndFailsForMissingOne() throws Exception {
        SNMPAPIImpl api = SNMPAPIImpl.getInstance();
        try {
            // The check holds only while IF-MIB is absent; the instance built in loadDefaults does
            // not load it, and no other test in this class loads it.
            api.getMibSymbol("ifName");
            fail("IF-MIB is no default module");
        }
        catch (MyException expected) {
        }
        api.loadMib("IF-MIB");
        assertEquals("1.3.6.1.2.1.31.1.1.1.1", api.getMibSymbol("ifName").getValue().toString());
        assertEquals("ifName", api.getMibSymbolByOid("1.3.6.1.2.1.31.1.1.1.1").getName());
        // The default modules still resolve after another module is added.
        assertEquals("sysUpTime", api.getMibSymbol("sysUpTime").getName());
        try {
            api.loadMib("NO-SUCH-MIB");
            fail();
        }
        catch (MyException expected) {
        }
    }

    @Test
    public void mainPrintsSysUpTime() throws Exception {
        // stdout is captured for main and restored in the finally block.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            SNMPAPIImpl.main(new String[0]);
        }
        finally {
            System.setOut(out);
        }
        assertTrue(buf.toString("UTF-8"), buf.toString("UTF-8").contains("sysUpTime"));
    }
}
