/*
 * Starts the NMSExample demo, finds its frame and data source, and checks that the link menu items
 * refuse a link between two networks. It then clicks each of the first four items of the first
 * menu and waits for the data change each should cause. Items 1 to 3 start endless threads; click
 * collects the new project-class threads it sees, and stop ends them before the next step.
 */
package com.zallelix.common.topograph.example;

import static org.junit.Assert.*;

import com.zallelix.common.topograph.TopoDataSource;
import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoNetwork;
import com.zallelix.common.topograph.TopoObject;
import java.awt.Frame;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import org.junit.Test;

public class NMSExampleTest {
    JMenu menu;
    TopoDataSource ds;

    /** Clicks test action i and gives back the threads it started. */
    Set click(int i) throws Exception {
        // doClick runs on the event thread through invokeAndWait, so the action and any threads it
        // starts exist before the second snapshot is taken.
        Set before = new HashSet(Thread.getAllStackTraces().keySet());
        SwingUtilities.invokeAndWait(() -> menu.getItem(i).doClick());
        Set started = new HashSet(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // Only threads whose class is in a com.zallelix package are kept; event-queue and library
        // threads are dropped.
        started.removeIf(t -> !t.getClass().getName().startsWith("com.zallelix"));
        return started;
    }

    static void await(Callable<Boolean> cond) throws Exception {
        // Polls up to 200 times, 50 ms apart (about 10 s), and then asserts once more so that a
        // timeout fails the test.
        for (int i = 0; i < 200 && !cond.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue(cond.call());
    }

    /** The test actions loop for ever: their threads are stopped once they have been seen to work. */
    static void stop(Set threads) throws Exception {
        // join after stop makes sure each thread has ended, so it changes no data while the next
        // step runs.
        for (Object t : threads) {
            ((Thread) t).stop();
            ((Thread) t).join();
        }
    }

    int highest(int i) {
        Vector all = ds.getAllTopoObject();
        // Gives -1 when fewer than i + 1 objects exist, so the wait conditions can be polled while
        // the list is being emptied.
        return i < all.size() ? ((TopoObject) all.get(i)).getAllAlarmHighestSeverity() : -1;
    }

    @Test
    public void startsAndEachTestActionChangesTheData() throws Exception {
        NMSExample.main(new String[0]);
        // The one-element array lets the polling lambda store the frame it finds.
        NMSExample[] frame = new NMSExample[1];
        await(() -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof NMSExample && f.isShowing()) frame[0] = (NMSExample) f;
            return frame[0] != null;
        });
        ds = frame[0].topoView.getTopoDataSource();
        assertSame(ds, frame[0].treeView.getTopoDataSource());
        menu = frame[0].getJMenuBar().getMenu(0);
        int start = ds.getAllTopoObject().size();
        assertEquals(4, frame[0].treeView.getModel().getChildCount(frame[0].treeView.getModel().getRoot()));

        // 设为链路源 on 工作站3 at the root, 设为链路目标 on 主机5 in 子网4: no link across two networks.
        TopoGraphView v = frame[0].topoView;
        int links = ds.getAllTopoLink().size();
        SwingUtilities.invokeAndWait(() -> {
            v.setSelection(ds.getTopoObject("工作站3"));
            ((JMenuItem) v.getMouseHandle().createRightClickMenu(v).getComponent(4)).doClick();
            v.setCurrentNetwork((TopoNetwork) ds.getTopoObject("子网4"));
            v.setSelection(ds.getTopoObject("主机5"));
            ((JMenuItem) v.getMouseHandle().createRightClickMenu(v).getComponent(5)).doClick();
            v.setCurrentNetwork(null);
        });
        // The link count is unchanged, so no link was made.
        assertEquals(links, ds.getAllTopoLink().size());

        // Action 0 starts no project threads and adds 24 objects.
        assertTrue(click(0).isEmpty());
        assertEquals(start + 24, ds.getAllTopoObject().size());

        Set threads = click(1);
        await(() -> highest(0) == 7 && frame[0].topoView.getStatusLabel().getText().endsWith("" + ds.getAllTopoObject().size()));
        stop(threads);

        // Clearing the alarms removes action 1's severity 7, so the wait below sees action 2's own
        // result.
        ds.cleareAllAlarm();
        threads = click(2);
        await(() -> highest(0) == 6);
        stop(threads);

        threads = click(3);
        // Action 3 keeps emptying the data and filling it again with 24 objects; the test waits
        // for both states in that order.
        await(() -> ds.getAllTopoObject().isEmpty());
        await(() -> ds.getAllTopoObject().size() == 24);
        stop(threads);
        SwingUtilities.invokeAndWait(frame[0]::dispose);
    }
}
