/*
 * Checks TopoDataSource against the TopoFixture topology: root and full queries, parent and child
 * links, lookup by user id, link lookup, alarms on nodes in nested networks, hiding cells, and
 * clearing. Results are compared as sets, so the order the source returns is not checked.
 */
package com.zallelix.common.topograph;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

import org.jgraph.graph.GraphLayoutCache;

public class TopoDataSourceTest extends TopoFixture {

    @Test
    public void networksChildrenAndQueries() {
        // Only a, b, ab and net are at the root; sub, c and d sit below net.
        assertEquals(set(a, b, ab, net), set(ds.getRootTopoObject()));
        // Node queries include networks and leave out links.
        assertEquals(set(a, b, net), set(ds.getRootTopoNode()));
        assertEquals(set(a, b, c, d, ab, net, sub), set(ds.getAllTopoObject()));
        assertEquals(set(a, b, c, d, net, sub), set(ds.getAllTopoNode()));
        assertEquals(set(ab), set(ds.getAllTopoLink()));
        assertEquals(set(sub, c), set(net.getChildren()));
        assertSame(sub, d.getParent());
        assertSame(d, ds.getTopoObject("d"));
        assertEquals(Arrays.asList(ab), ds.getLink(a));
        assertEquals(Arrays.asList(ab), ds.getLink(b));
        assertTrue(ds.getLink(c).isEmpty());
    }

    @Test
    public void addingSameUserIdReplacesAndLinkLackingEndIsNotInserted() {
        // Gives old a an alarm to show that the replaced node's alarms are cleared.
        a.addAlarm("x", 5);
        TopoNode a2 = new TopoNode("a");
        // A new node with user id "a" under sub replaces the old a. Link ab goes with it, so 7
        // objects drop to 6.
        ds.addTopoData(a2, sub);
        assertSame(a2, ds.getTopoObject("a"));
        assertEquals(6, ds.getAllTopoObject().size());
        assertTrue(a.getAllAlarms().isEmpty());
        assertEquals(set(d, a2), set(sub.getChildren()));
        assertTrue(ds.getAllTopoLink().isEmpty());

        // A link with a null end is not inserted, so its id cannot be found.
        ds.addTopoData(new TopoLink("half", b, null));
        assertNull(ds.getTopoObject("half"));
    }

    @Test
    public void alarmsAcrossNetworks() {
        d.addAlarm("k1", 7);
        c.addAlarm("k2", 4);
        a.addAlarm("k3", 2);
        assertEquals(set("k1", "k2", "k3"), new HashSet(ds.getAllAlarm().keySet()));
        // Lookup matches by equals and returns the stored key instance.
        assertSame("k1", ds.getAlarm(new String("k1")));
        assertNull(ds.getAlarm("none"));
        // removeAlarm finds the node holding the key and removes the alarm there.
        ds.removeAlarm("k1");
        assertTrue(d.getAllAlarms().isEmpty());
        assertEquals(set("k2", "k3"), new HashSet(ds.getAllAlarm().keySet()));
    }

    @Test
    public void hideShowAndClearAll() {
        GraphLayoutCache cache = ds.getGraphLayoutCache();
        assertTrue(cache.isVisible(a.getCell()));
        // Hiding and showing act on the cell's visibility in the layout cache.
        ds.hidenTopoData(a);
        assertFalse(cache.isVisible(a.getCell()));
        ds.showTopoData(a);
        assertTrue(cache.isVisible(a.getCell()));

        d.addAlarm("k", 6);
        // clearAllData drops every object, their alarms and every root cell of the graph model.
        ds.clearAllData();
        assertTrue(ds.getAllTopoObject().isEmpty());
        assertTrue(d.getAllAlarms().isEmpty());
        assertEquals(0, ds.getGraphLayoutCache().getModel().getRootCount());
    }
}
