/*
 * Exercises TopoDataSource and TopoGraphView outside the shared fixture; each test builds its own
 * data source. Work that touches a view runs on the event thread through onEdt, and an empty onEdt
 * call waits until cell changes already posted to that thread have run. Colours are read either
 * from the cell's own attributes or from its view's attributes in the GraphLayoutCache. These can
 * differ: flashing alternates only the view's colour, and with auto-commit off a change stays in
 * the cell until commit resumes.
 */
package com.zallelix.common.topograph;

import static org.junit.Assert.*;

import com.zallelix.common.topograph.impl.JGraphEllipseView;

import java.awt.Color;
import java.awt.Component;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.Test;

import org.jgraph.graph.CellView;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexView;

/**
 * Node shapes, flashing alarm colours, alarms up the networks, auto-commit, display names, alarm names and the
 * toolbar, through TopoDataSource and TopoGraphView.
 */
public class TopoFeaturesTest {

    private static void onEdt(Runnable r) throws Exception {
        // invokeAndWait blocks until r has run on the event thread.
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * These are the view's attributes, which flashAlarmColor and commits update.
     */
    private static Map viewAttributes(TopoDataSource ds, TopoObject obj) {
        return ds.getGraphLayoutCache().getMapping(obj.getCell(), false).getAllAttributes();
    }

    @Test
    public void circleAndRectangleGetTheirViews() throws Exception {
        TopoDataSource ds = new TopoDataSource();
        TopoNode circle = new TopoNode("circle");
        // changeOnlyCircle makes the node an ellipse view with no icon, and changeOnlyRectangle a
        // plain vertex view.
        circle.changeOnlyCircle(50, 30);
        TopoNode box = new TopoNode("box");
        box.changeOnlyRectangle(80, 20);
        ds.addTopoData(circle);
        ds.addTopoData(box);
        CellView circleView = ds.getGraphLayoutCache().getMapping(circle.getCell(), false);
        CellView boxView = ds.getGraphLayoutCache().getMapping(box.getCell(), false);
        assertTrue(circleView instanceof JGraphEllipseView);
        assertTrue(boxView instanceof VertexView && !(boxView instanceof JGraphEllipseView));
        assertNull(circle.getImageIcon());
        assertNull(box.getImageIcon());
        // A new node sits at 100,100 with the size it was given; setXY then moves only the
        // position in the cell's bounds.
        assertEquals(new Rectangle2D.Double(100, 100, 80, 20), boxView.getBounds());
        box.setXY(30, 40);
        assertEquals(new Rectangle2D.Double(30, 40, 80, 20), GraphConstants.getBounds(box.getCell().getAttributes()));
    }

    @Test
    public void flashingOnlyAtOrAboveTheFlashingLevel() throws Exception {
        final TopoDataSource ds = new TopoDataSource();
        final TopoNode major = new TopoNode("major");
        final TopoNode critical = new TopoNode("critical");
        final TopoLink link = new TopoLink("link", major, critical);
        final TopoGraphView[] view = new TopoGraphView[1];
        // The data source and the view are built on the event thread.
        onEdt(() -> {
            ds.addTopoData(major);
            ds.addTopoData(critical);
            ds.addTopoData(link);
            view[0] = new TopoGraphView(ds);
        });
        major.addAlarm("m", TopoSysConfig.AlarmSeverity_Major);
        critical.addAlarm("c", TopoSysConfig.AlarmSeverity_Critical);
        link.addAlarm("l", TopoSysConfig.AlarmSeverity_Critical);
        Color orange = TopoSysConfig.AlarmSeverity_Major_Color;

        // The first call clears: the critical node's border turns white and the link's line black.
        // The major node keeps orange because Major is below the default flashing level.
        onEdt(() -> view[0].flashAlarmColor());   // clearing step
        assertEquals(Color.white, GraphConstants.getBorderColor(viewAttributes(ds, critical)));
        assertEquals(Color.black, GraphConstants.getLineColor(viewAttributes(ds, link)));
        assertEquals(orange, GraphConstants.getBorderColor(viewAttributes(ds, major)));
        // The cell's own colour stays red; only the view's attributes alternate.
        assertEquals(Color.RED, critical.getColor());

        // The second call shows the alarm colour again.
        onEdt(() -> view[0].flashAlarmColor());   // showing step
        assertEquals(Color.RED, GraphConstants.getBorderColor(viewAttributes(ds, critical)));
        assertEquals(Color.RED, GraphConstants.getLineColor(viewAttributes(ds, link)));

        // Major now flashes. Critical has flashing off and link flashing is globally off, so both
        // stay red from the showing step. The static flag is restored in finally.
        major.setColorFlashingLevel(TopoSysConfig.AlarmSeverity_Major);
        critical.setColorFlashing(false);
        TopoSysConfig.enableLinkAlarmColorFlashing = false;
        try {
            onEdt(() -> view[0].flashAlarmColor());
        } finally {
            TopoSysConfig.enableLinkAlarmColorFlashing = true;
        }
        assertEquals(Color.white, GraphConstants.getBorderColor(viewAttributes(ds, major)));
        assertEquals(Color.RED, GraphConstants.getBorderColor(viewAttributes(ds, critical)));
        assertEquals(Color.RED, GraphConstants.getLineColor(viewAttributes(ds, link)));
    }

    @Test
    public void alarmsKeptDroppedAndColouredUpTheNetworks() {
        TopoDataSource ds = new TopoDataSource();
        TopoNetwork top = new TopoNetwork("top");
        TopoNetwork sub = new TopoNetwork("sub");
        TopoNode node = new TopoNode("node");
        ds.addTopoData(top);
        ds.addTopoData(sub, top);
        ds.addTopoData(node, sub);

        // Null_Status is kept, while Clear and severity 8 are dropped; a Null_Status alarm sets no
        // colour.
        node.addAlarm("none", TopoSysConfig.AlarmSeverity_Null_Status);
        node.addAlarm("clear", TopoSysConfig.AlarmSeverity_Clear);
        node.addAlarm("eight", 8);
        assertEquals(new HashSet(Arrays.asList("none")), node.getAllAlarms().keySet());
        assertNull(node.getColor());

        node.addAlarm("warning", TopoSysConfig.AlarmSeverity_Warning);
        node.addAlarm("critical", TopoSysConfig.AlarmSeverity_Critical);
        // The highest severity picks the colour, and it is copied up to sub and top.
        assertEquals(TopoSysConfig.AlarmSeverity_Critical, node.getAllAlarmHighestSeverity());
        assertEquals(Color.RED, node.getColor());
        assertEquals(Color.RED, sub.getColor());
        assertEquals(Color.RED, top.getColor());

        // Once critical is removed, warning is the highest, and it shows as blue up to top.
        node.removeAlarm("critical");
        assertEquals(Color.BLUE, node.getColor());
        assertEquals(Color.BLUE, top.getColor());

        // With auto colour off, a new minor alarm leaves the node and its networks at blue.
        node.setEnableAutoAlarmColor(false);
        node.addAlarm("minor", TopoSysConfig.AlarmSeverity_Minor);
        assertEquals(Color.BLUE, node.getColor());
        assertEquals(Color.BLUE, top.getColor());
    }

    @Test
    public void autoCommitOffHoldsChangesAndOnPushesThem() throws Exception {
        final TopoDataSource ds = new TopoDataSource();
        final TopoNode node = new TopoNode("held");
        onEdt(() -> {
            ds.addTopoData(node);
            new TopoGraphView(ds);   // its graph refreshes the cell views on model changes
        });
        final int[] notified = new int[1];
        // Counts alarm notifications, to show none are sent while commits are held.
        ds.regAlarmNotifyIF(() -> notified[0]++);
        final List changed = new Vector();
        ds.getGraphLayoutCache().getModel().addGraphModelListener(e -> {
            if (e.getChange().getChanged() != null) changed.addAll(Arrays.asList(e.getChange().getChanged()));
        });
        // The empty call flushes changes posted during setup before the record is cleared.
        onEdt(() -> { });
        changed.clear();

        // With auto-commit off, the cell turns red, but no model change or notification follows
        // and the view border stays white.
        ds.setAutoCommit(false);
        node.addAlarm("a", TopoSysConfig.AlarmSeverity_Critical);
        onEdt(() -> { });
        assertEquals(Color.RED, node.getColor());
        assertTrue(changed.isEmpty());
        assertEquals(0, notified[0]);
        assertEquals(Color.white, GraphConstants.getBorderColor(viewAttributes(ds, node)));

        // Turning it back on pushes the held change, so the cell appears as changed and the view
        // turns red.
        ds.setAutoCommit(true);
        onEdt(() -> { });
        assertTrue(changed.contains(node.getCell()));
        assertEquals(Color.RED, GraphConstants.getBorderColor(viewAttributes(ds, node)));
    }

    @Test
    public void displayNameIsTheLabel() throws Exception {
        final TopoDataSource ds = new TopoDataSource();
        final TopoNode node = new TopoNode("id-1");
        node.setDisplayName("Router A");
        final TopoGraphView[] view = new TopoGraphView[1];
        onEdt(() -> {
            ds.addTopoData(node);
            view[0] = new TopoGraphView(ds);
        });
        CellView cellView = ds.getGraphLayoutCache().getMapping(node.getCell(), false);
        // The label is the display name, and it falls back to the user id once that name is null.
        assertEquals("Router A", view[0].graph.convertValueToString(cellView));
        node.setDisplayName(null);
        assertEquals("id-1", view[0].graph.convertValueToString(cellView));
    }

    @Test
    public void alarmNamesComeFromTheBundle() {
        assertEquals("紧急", TopoSysConfig.getAlarmName(TopoSysConfig.AlarmSeverity_Critical));
        assertEquals("恢复", TopoSysConfig.getAlarmName(TopoSysConfig.AlarmSeverity_Clear));
        assertEquals("正常", TopoSysConfig.getAlarmName(TopoSysConfig.AlarmSeverity_Null_Status));
        // An unknown severity such as 42 gets the bundle's fallback name.
        assertEquals("未知", TopoSysConfig.getAlarmName(42));
    }

    @Test
    public void toolbarOrderAndAShownViewFlashes() throws Exception {
        final TopoDataSource ds = new TopoDataSource();
        final TopoNode node = new TopoNode("flash");
        final JFrame[] frame = new JFrame[1];
        final TopoGraphView[] view = new TopoGraphView[1];
        onEdt(() -> {
            ds.addTopoData(node);
            view[0] = new TopoGraphView(ds);   // exits the JVM if its toolbar check fails
            frame[0] = new JFrame();
            frame[0].getContentPane().add(view[0]);
            frame[0].setSize(400, 300);
            frame[0].setVisible(true);
        });
        try {
            JToolBar bar = view[0].getToolbar();
            // null marks index 5, which must be a red JLabel rather than a button; index 8 is
            // another red label, nine components in all.
            String[] tips = {"放大", "缩小", "还原", "上级视图", "根视图", null, "打印", "导出图片"};
            assertEquals(9, bar.getComponentCount());
            for (int i = 0; i < tips.length; i++) {
                Component c = bar.getComponent(i);
                if (tips[i] == null) {
                    assertEquals(Color.RED, ((JLabel) c).getForeground());
                } else {
                    assertEquals(tips[i], ((AbstractButton) c).getToolTipText());
                }
            }
            assertEquals(Color.RED, ((JLabel) bar.getComponent(8)).getForeground());

            // The view's timer alternates the critical node between its init colour and red.
            node.addAlarm("c", TopoSysConfig.AlarmSeverity_Critical);
            HashSet seen = new HashSet();
            DefaultGraphCell cell = node.getCell();
            // Samples up to 60 times at 50 ms, about 3 seconds, until both the init colour and red
            // have been seen.
            for (int i = 0; i < 60 && seen.size() < 2; i++) {
                Thread.sleep(50);
                seen.add(GraphConstants.getBorderColor(cell.getAttributes()));
            }
            assertEquals(new HashSet(Arrays.asList(Color.white, Color.RED)), seen);
        } finally {
            // The frame is disposed on the event thread even if an assertion failed.
            onEdt(() -> frame[0].dispose());
        }
    }
}
