package com.zallelix.common.topograph;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

/** The topology the topograph tests share: a, b and link ab at the root, net holding sub and c, sub holding d. */
public abstract class TopoFixture {
    TopoDataSource ds = new TopoDataSource();
    TopoNode a = new TopoNode("a"), b = new TopoNode("b"), c = new TopoNode("c"), d = new TopoNode("d");
    TopoNetwork net = new TopoNetwork("net"), sub = new TopoNetwork("sub");
    TopoLink ab = new TopoLink("ab", a, b);

    /** Each test, with its fixture, runs on the event thread, where the cell changes that objects post also run. */
    @Rule
    public TestRule onEventThread = (base, description) -> new Statement() {
        public void evaluate() throws Throwable {
            final Throwable[] thrown = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    base.evaluate();
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            });
            if (thrown[0] != null) {
                throw thrown[0];
            }
        }
    };

    @Before
    public void build() {
        ds.addTopoData(a);
        ds.addTopoData(b);
        ds.addTopoData(ab);
        ds.addTopoData(net);
        ds.addTopoData(sub, net);
        ds.addTopoData(c, net);
        ds.addTopoData(d, sub);
    }

    static HashSet set(List l) {
        return new HashSet(l);
    }

    static HashSet set(Object... o) {
        return new HashSet(Arrays.asList(o));
    }
}
