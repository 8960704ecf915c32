/*
 * Builds a test batch in the current graph view's data source: one network, a row of eight nodes
 * chained by links with the last node linked to the network, and four child nodes inside the
 * network. The first child is linked to each of the other children. When it is called off the
 * event thread, it re-enters itself through invokeAndWait, so every change to the data source
 * happens on the Swing thread.
 */
package com.zallelix.common.topograph.example.menuaction;

import com.zallelix.common.topograph.TopoDataSource;
import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoLink;
import com.zallelix.common.topograph.TopoNetwork;
import com.zallelix.common.topograph.TopoNode;
import com.zallelix.common.topograph.example.NMSExample;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

/**
 * 批量增加节点：在最近创建的拓扑图视图的数据源中加入一排节点、一个带子节点的网络，以及连接它们的链路
 * <br>不读取事件，所以ActionNodeThreadTest的线程可以用null调用它；在其它线程中调用时交给Swing事件线程执行并等它完成
 */
public class ActionBatchAddNodeTest extends AbstractAction {
    /**
     * Sets the row length, and half of it sets the child count; the row x positions are 20 + i*80,
     * so with 8 nodes the last one sits at x = 580.
     */
    private static final int NODE_COUNT = 8;

    public ActionBatchAddNodeTest() {
        super("批量增加节点");
    }

    public void actionPerformed(final ActionEvent e) {
        // invokeAndWait must not be called from the event thread itself, hence the check; the
        // re-entered call then takes the branch below.
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        actionPerformed(e);
                    }
                });
            }
            catch (Exception ex) {
                // An interruption, or an exception thrown inside the re-entered call, is only
                // printed, and the calling thread goes on.
                ex.printStackTrace();
            }
            return;
        }
        // Without a current view there is no data source, so nothing is added.
        TopoGraphView topoView = TopoGraphView.getContextGraphView();
        if (topoView == null) {
            return;
        }
        TopoDataSource source = topoView.getTopoDataSource();
        TopoNetwork net = new TopoNetwork("批量网络" + NMSExample.getNum());
        net.setXY(640, 280);
        source.addTopoData(net);
        TopoNode prev = null;
        for (int i = 0; i < NODE_COUNT; i++) {
            TopoNode node = new TopoNode("批量节点" + NMSExample.getNum());
            node.setXY(20 + i * 80, 380);
            source.addTopoData(node);
            // prev is null only for the first node, so 8 nodes give 7 row links.
            if (prev != null) {
                source.addTopoData(new TopoLink("批量链路" + NMSExample.getNum(), prev, node));
            }
            prev = node;
        }
        // After the loop prev is the last row node; this needs NODE_COUNT > 0, or the link would
        // get a null end.
        source.addTopoData(new TopoLink("批量链路" + NMSExample.getNum(), prev, net));

        TopoNode first = null;
        for (int i = 0; i < NODE_COUNT / 2; i++) {
            TopoNode child = new TopoNode("批量子节点" + NMSExample.getNum());
            // The children zigzag: i=0 at (80,100), i=1 at (240,240), i=2 at (400,100), i=3 at
            // (560,240).
            child.setXY(80 + i * 160, 100 + (i % 2) * 140);
            source.addTopoData(child, net);
            // The first child becomes the hub, so its links to the other three form a star inside
            // the network.
            if (first == null) {
                first = child;
            } else {
                source.addTopoData(new TopoLink("批量链路" + NMSExample.getNum(), first, child), net);
            }
        }
    }
}
