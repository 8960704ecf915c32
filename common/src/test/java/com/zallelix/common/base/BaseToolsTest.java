/*
 * JUnit tests for helpers in common.base. They cover MyLog writing per-module .log and .err files,
 * Utils' class-name and UI-string conversions, and reflection-based filling of bean fields. They
 * also cover the duration and byte-size formatters and KeyValueCombine's equality. Bean's fields
 * are package-visible so that tests can set and read them directly, while Utils reaches them
 * through the public accessors.
 */
package com.zallelix.common.base;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BaseToolsTest {
    /**
     * Every field has a public setter, but only the two Strings have getters; the
     * formatObjectString and initObjectValue checks rely on this shape.
     */
    public static class Bean {
        String a, b;
        int n;
        long l;
        boolean f;
        Timestamp t;
        Date d;
        public String getA() { return a; }
        public void setA(String v) { a = v; }
        public String getB() { return b; }
        public void setB(String v) { b = v; }
        public void setN(int v) { n = v; }
        public void setL(long v) { l = v; }
        public void setF(boolean v) { f = v; }
        public void setT(Timestamp v) { t = v; }
        public void setD(Date v) { d = v; }
    }

    private static Bean bean(String a, String b) {
        Bean x = new Bean();
        x.a = a;
        x.b = b;
        return x;
    }

    @Test
    public void logWritesModuleFilesEvenAfterAnEarlierLogCall() throws Exception {
        // Logging before initLogParam must not stop the later lines from going to the module's
        // files.
        MyLog.log("before init");
        MyLog.initLogParam("basetest");
        MyLog.log("a log line");
        MyLog.err("an err line");
        MyLog.debug(new Exception("a debugged exception"));
        // The files are log/basetest followed by today's date as eight digits, with .log and .err
        // endings.
        String name = "log/basetest" + new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        String log = new String(Files.readAllBytes(Paths.get(name + ".log")));
        String err = new String(Files.readAllBytes(Paths.get(name + ".err")));
        // A log line ends with " -|- " and the caller's class name; debugged exceptions go to .err
        // with their stack frames.
        assertTrue(log.contains("a log line -|- " + getClass().getName()));
        assertTrue(err.contains("an err line -|- " + getClass().getName()));
        assertTrue(err.contains("java.lang.Exception: a debugged exception"));
        assertTrue(err.contains("at " + getClass().getName() + ".logWrites"));
    }

    @Test
    public void classNamesAndUiStrings() {
        assertEquals("Cls", Utils.classNameToNoPackageName("a.b.Cls"));
        // A name whose only dot is at the start comes back unchanged.
        assertEquals(".Cls", Utils.classNameToNoPackageName(".Cls"));
        assertEquals("Cls", Utils.classNameToNoPackageName("Cls"));
        assertEquals("ArrayList", Utils.classToNoPackageName(new ArrayList()));
        assertEquals("java.util.ArrayList", Utils.objToClasssName(new ArrayList()));
        // Integer.MIN_VALUE marks an empty value both ways: it shows as "", and "" or null parse
        // back to it.
        assertEquals("", Utils.toUIStr(Integer.MIN_VALUE));
        assertEquals("-7", Utils.toUIStr(-7));
        assertEquals(Integer.MIN_VALUE, Utils.uiStrToInt(""));
        assertEquals(Integer.MIN_VALUE, Utils.uiStrToInt(null));
        assertEquals(-7, Utils.uiStrToInt("-7"));
    }

    @Test
    public void formatObjectStringFillsNullStrings() {
        Bean one = bean(null, "kept");
        Utils.formatObjectString(one);
        assertEquals("", one.a);
        assertEquals("kept", one.b);
        List list = new ArrayList();
        list.add(bean(null, null));
        // A null list element is passed over without an error.
        list.add(null);
        Utils.formatObjectString(list);
        assertEquals("", ((Bean) list.get(0)).b);
        Bean[] arr = { bean("x", null) };
        Utils.formatObjectString(arr);
        assertEquals("x", arr[0].a);
        assertEquals("", arr[0].b);
        // no getter: the error is logged with the bundle's texts, nothing is thrown
        Utils.formatObjectString(new Object() { String s; });
    }

    @Test
    public void initObjectValueFillsEachType() {
        Bean x = new Bean(), y = new Bean();
        Utils.initObjectValue(x);
        Utils.initObjectValue(y);
        assertEquals("a", x.a);
        assertEquals("b", x.b);
        assertTrue(x.f);
        assertNotNull(x.t);
        assertNotNull(x.d);
        // The numbers are non-zero and the same for two beans, so each type gets a fixed value;
        // Strings get their field's name.
        assertTrue(x.n != 0 && x.l != 0);
        assertEquals(x.n, y.n);
        assertEquals(x.l, y.l);
    }

    @Test
    public void hexKeysAndFormatters() {
        assertEquals("41:42", Utils.getHexString("AB"));
        assertEquals("", Utils.getHexString(null));
        // Two consecutive calls must give different keys.
        assertTrue(Utils.getTimeIDKey() != Utils.getTimeIDKey());
        // 90061 = 86400 + 3600 + 60 + 1; with hours shown, a zero minute count still prints as
        // "0分"; under a minute only seconds show.
        assertEquals("1天1小时1分1秒", Utils.secondToShowString(90061));
        assertEquals("1小时0分5秒", Utils.secondToShowString(3605));
        assertEquals("59秒", Utils.secondToShowString(59));
        assertEquals("512B", Utils.fluxToShowString(512));
        // 1536 = 1.5 × 1024; 3<<20 is exactly 3 MB and shows no decimals; Integer.MAX_VALUE is one
        // byte under 2 GB and rounds to "2GB".
        assertEquals("1.5KB", Utils.fluxToShowString(1536));
        assertEquals("3MB", Utils.fluxToShowString(3 << 20));
        assertEquals("2GB", Utils.fluxToShowString(Integer.MAX_VALUE));
    }

    @Test
    public void keyValueCombineEqualByKeyOrValue() {
        KeyValueCombine kv = new KeyValueCombine(1, "a");
        // Instances are equal when either the key or the value matches; only when both differ are
        // they unequal, and other types never match.
        assertEquals(kv, new KeyValueCombine(1, "b"));
        assertEquals(kv, new KeyValueCombine(2, "a"));
        assertFalse(kv.equals(new KeyValueCombine(2, "b")));
        assertFalse(kv.equals("a"));
    }
}
