/*
 * Stand-in for the MIB library that the project names com.zallelix.mib, implemented over jsmiparser.
 * MibLoader finds MIB modules by name in the classpath folder "mibs/" (files named like RFC1213-MIB.mib),
 * loads each with the modules it imports and keeps all of them parsed together in one jsmiparser SmiMib.
 */
package com.zallelix.mib;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsmiparser.parser.SmiDefaultParser;
import org.jsmiparser.smi.SmiMib;
import org.jsmiparser.util.problem.AbstractProblemEventHandler;
import org.jsmiparser.util.problem.ProblemEvent;
import org.jsmiparser.util.problem.annotations.ProblemSeverity;

public class MibLoader {

    private static final Pattern IMPORTS = Pattern.compile("\\bIMPORTS\\b([^;]*);");
    private static final Pattern FROM = Pattern.compile("\\bFROM\\s+([A-Za-z][\\w-]*)");

    /** module names in load order, each with the URL of its (adjusted) text */
    private ArrayList names = new ArrayList();
    private ArrayList urls = new ArrayList();
    private Hashtable mibs = new Hashtable();
    SmiMib smi;

    /**
     * Loads the module and the modules it imports (those not loaded yet), then parses all loaded
     * modules again together.
     * @throws IOException when a module file is missing or a module does not parse
     */
    public synchronized Mib load(String name) throws IOException {
        if (names.contains(name)) {
            return getMib(name);
        }
        ArrayList newNames = new ArrayList(names);
        ArrayList newUrls = new ArrayList(urls);
        addWithImports(name, newNames, newUrls);

        final StringBuffer errors = new StringBuffer();
        SmiDefaultParser parser = new SmiDefaultParser(new AbstractProblemEventHandler() {
            public void handle(ProblemEvent event) {
                super.handle(event);
                if (event.getSeverity().compareTo(ProblemSeverity.ERROR) >= 0) {
                    errors.append(errors.length() > 0 ? "; " : "").append(event.getLocalizedMessage());
                }
            }
        });
        parser.getFileParserPhase().setInputUrls((List) newUrls);
        SmiMib parsed;
        try {
            parsed = parser.parse();
        }
        catch (RuntimeException ex) {
            throw new IOException("MIB " + name + " does not parse: " + ex.getMessage(), ex);
        }
        if (parser.getProblemEventHandler().isNotOk()) {
            throw new IOException("MIB " + name + " does not parse: " + errors);
        }
        smi = parsed;
        names = newNames;
        urls = newUrls;
        return getMib(name);
    }

    /**
     * @return the loaded modules in load order: each module named to load() comes before the
     * modules it imports
     */
    public synchronized Mib[] getAllMibs() {
        Mib[] all = new Mib[names.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = getMib((String) names.get(i));
        }
        return all;
    }

    /**
     * @return the loaded module of this name, or null
     */
    public synchronized Mib getMib(String name) {
        if (smi == null || smi.findModule(name) == null) {
            return null;
        }
        Mib mib = (Mib) mibs.get(name);
        if (mib == null) {
            mib = new Mib(this, name);
            mibs.put(name, mib);
        }
        return mib;
    }

    private void addWithImports(String name, ArrayList newNames, ArrayList newUrls) throws IOException {
        if (newNames.contains(name)) {
            return;
        }
        URL url = MibLoader.class.getClassLoader().getResource("mibs/" + name + ".mib");
        if (url == null) {
            throw new FileNotFoundException("MIB module " + name + " not found: no mibs/" + name
                                            + ".mib in the classpath");
        }
        byte[] data;
        try (InputStream in = url.openStream()) {
            data = in.readAllBytes();
        }
        // jsmiparser's grammar knows no [UNIVERSAL n] tag (SNMPv2-SMI's Integer32 carries one):
        // the tag says nothing more than the type it wraps, so it is dropped
        String text = new String(data, "ISO-8859-1").replaceAll("\\[UNIVERSAL\\s+\\d+\\]\\s*IMPLICIT", "");
        newNames.add(name);
        newUrls.add(textUrl(url, text.getBytes("ISO-8859-1")));

        Matcher imports = IMPORTS.matcher(text.replaceAll("--[^\\n]*", ""));
        if (imports.find()) {
            Matcher from = FROM.matcher(imports.group(1));
            while (from.find()) {
                addWithImports(from.group(1), newNames, newUrls);
            }
        }
    }

    /** a URL that names the module's file but reads the given text */
    private static URL textUrl(URL url, final byte[] text) throws IOException {
        return new URL(url.getProtocol(), url.getHost(), url.getPort(), url.getFile(), new URLStreamHandler() {
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    public void connect() {
                    }

                    public InputStream getInputStream() {
                        return new java.io.ByteArrayInputStream(text);
                    }
                };
            }
        });
    }
}
