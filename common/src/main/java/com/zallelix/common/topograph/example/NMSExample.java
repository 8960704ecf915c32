/*
 * Builds a demo window in which a tree view and a graph view share one TopoDataSource, seeds a
 * small topology, and lets the user add or remove nodes, networks, links and alarms through
 * right-click menus. The constructor wires the views together, registers an alarm listener that
 * writes the alarm count into the view's status label, installs the mouse handler, and only then
 * seeds data and lays out the frame. A static counter gives every node, network, link and alarm
 * key a distinct suffix, and main builds the frame on the Swing event thread.
 */
package com.zallelix.common.topograph.example;

import com.zallelix.common.topograph.AlarmNotifyIF;
import com.zallelix.common.topograph.TopoDataSource;
import com.zallelix.common.topograph.TopoGraphView;
import com.zallelix.common.topograph.TopoLink;
import com.zallelix.common.topograph.TopoMouseHandle;
import com.zallelix.common.topograph.TopoNetwork;
import com.zallelix.common.topograph.TopoNode;
import com.zallelix.common.topograph.TopoObject;
import com.zallelix.common.topograph.TopoSysConfig;
import com.zallelix.common.topograph.TopoTreeView;
import com.zallelix.common.topograph.example.menuaction.ActionBatchAddNodeTest;
import com.zallelix.common.topograph.example.menuaction.ActionThreadAlarm;
import com.zallelix.common.topograph.impl.ActionAlarmThreadTest;
import com.zallelix.common.topograph.impl.ActionNodeThreadTest;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Random;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * 拓扑图演示程序：左边是树图，右边是拓扑图，两者共用一个数据源并同步选择
 */
public class NMSExample extends JFrame {
    /**
     * Shared by every instance and by the menu actions.
     */
    private static int num = 0;

    TopoDataSource source = new TopoDataSource();
    TopoGraphView topoView = new TopoGraphView(source);
    TopoTreeView treeView = new TopoTreeView(source);
    Random random = new Random();

    /**
     * 得到一个进程内递增的序号，告警KEY与节点ID都用它
     */
    public static synchronized int getNum() {
        // Pre-increment, so the first value is 1. initData yields 路由器1, 服务器2, 工作站3, 子网4, 主机5, 主机6,
        // 打印机7, then links 链路8 to 链路13.
        return ++num;
    }

    public NMSExample() {
        super("NMSExample 拓扑图演示");
        treeView.syncTopoview(topoView);
        // checkColor calls this only while the source is auto-committing. The text is built on the
        // calling thread, and only the label update is posted to the event thread.
        source.regAlarmNotifyIF(new AlarmNotifyIF() {
            public void alarmChanged() {
                final String text = "告警数：" + source.getAllAlarm().size();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        topoView.getStatusLabel().setText(text);
                    }
                });
            }
        });
        topoView.setMouseHandle(new ExampleMouseHandle());
        initData();

        JMenu testMenu = new JMenu("测试");
        testMenu.add(new ActionBatchAddNodeTest());
        Action threadAlarm = new ActionThreadAlarm();
        threadAlarm.putValue("topoGraphView", topoView);
        testMenu.add(threadAlarm);
        testMenu.add(new ActionAlarmThreadTest());
        Action nodeThread = new ActionNodeThreadTest();
        nodeThread.putValue("topoGraphView", topoView);
        testMenu.add(nodeThread);
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(testMenu);
        setJMenuBar(menuBar);

        // Tree on the left inside a scroll pane, graph on the right, with the divider 180 pixels
        // from the left.
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(treeView), topoView);
        split.setDividerLocation(180);
        getContentPane().add(split, BorderLayout.CENTER);
        // Same label the alarm listener writes to.
        getContentPane().add(topoView.getStatusLabel(), BorderLayout.SOUTH);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(900, 600);
        setLocationRelativeTo(null);
    }

    /**
     * 初始拓扑：根上三个节点与一个网络，网络中三个节点，再用链路连起来
     */
    private void initData() {
        TopoNode router = addNode("路由器", 300, 60, null);
        TopoNode server = addNode("服务器", 120, 220, null);
        TopoNode station = addNode("工作站", 300, 300, null);
        TopoNetwork net = new TopoNetwork("子网" + getNum());
        net.setXY(500, 220);
        // The network is added before the hosts that name it as their parent.
        source.addTopoData(net);
        TopoNode host1 = addNode("主机", 100, 80, net);
        TopoNode host2 = addNode("主机", 300, 80, net);
        TopoNode printer = addNode("打印机", 200, 240, net);
        addLink(router, server, null);
        addLink(router, station, null);
        // A TopoNetwork is passed as a link end, so the router links directly to the network.
        addLink(router, net, null);
        addLink(host1, host2, net);
        addLink(host1, printer, net);
        addLink(host2, printer, net);
        // Called after every object is added, so all branches show.
        treeView.expandAll();
    }

    private TopoNode addNode(String name, int x, int y, TopoNetwork parent) {
        // The counter suffix matters: equals and hashCode use the user ID, so two nodes both named
        // 主机 would otherwise compare equal.
        TopoNode node = new TopoNode(name + getNum());
        node.setXY(x, y);
        source.addTopoData(node, parent);
        return node;
    }

    private void addLink(TopoNode src, TopoNode tar, TopoNetwork parent) {
        source.addTopoData(new TopoLink("链路" + getNum(), src, tar), parent);
    }

    /**
     * 右键菜单与双击的处理
     */
    class ExampleMouseHandle implements TopoMouseHandle {

        public JPopupMenu createRightClickMenu(final TopoGraphView view) {
            final TopoObject obj = view.getSelectedObject();
            JPopupMenu menu = new JPopupMenu();
            // With nothing selected the popup is empty.
            if (obj == null) {
                return menu;
            }
            JMenu alarmMenu = new JMenu("增加告警");
            // Offers severities 1 to 7 only. Null status (0) and Clear (-1) are not offered.
            for (int i = TopoSysConfig.AlarmSeverity_Good_Clear; i <= TopoSysConfig.AlarmSeverity_Critical; i++) {
                final int severity = i;
                alarmMenu.add(new AbstractAction(TopoSysConfig.getAlarmName(severity)) {
                    public void actionPerformed(ActionEvent e) {
                        // A fresh key on each click makes repeated clicks add alarms instead of
                        // replacing one. The object then recolours to its highest severity.
                        obj.addAlarm("告警" + getNum(), severity);
                    }
                });
            }
            menu.add(alarmMenu);
            menu.add(new AbstractAction("清除告警") {
                public void actionPerformed(ActionEvent e) {
                    // Removes every alarm, so the colour falls back to the null-status colour.
                    obj.cleareAlarm();
                }
            });
            menu.add(new AbstractAction("删除") {
                public void actionPerformed(ActionEvent e) {
                    view.getTopoDataSource().removeTopoData(obj);
                }
            });
            if (obj instanceof TopoNode) {
                final TopoNode node = (TopoNode) obj;
                menu.addSeparator();
                menu.add(new AbstractAction("设为链路源") {
                    public void actionPerformed(ActionEvent e) {
                        view.setLinkSource(node);
                        // Runs after either end is marked and does nothing until both are set.
                        createMarkedLink(view);
                    }
                });
                menu.add(new AbstractAction("设为链路目标") {
                    public void actionPerformed(ActionEvent e) {
                        view.setLinkTarget(node);
                        createMarkedLink(view);
                    }
                });
            }
            return menu;
        }

        public JPopupMenu createRightClickBlankMenu(final TopoGraphView view) {
            JPopupMenu menu = new JPopupMenu();
            menu.add(new AbstractAction("增加节点") {
                public void actionPerformed(ActionEvent e) {
                    // Random position from 40 to 539 across and 40 to 339 down, inside the network
                    // currently shown.
                    addNode("节点", 40 + random.nextInt(500), 40 + random.nextInt(300), view.getCurrentNetwork());
                }
            });
            menu.add(new AbstractAction("增加网络") {
                public void actionPerformed(ActionEvent e) {
                    TopoNetwork net = new TopoNetwork("网络" + getNum());
                    net.setXY(40 + random.nextInt(500), 40 + random.nextInt(300));
                    source.addTopoData(net, view.getCurrentNetwork());
                }
            });
            return menu;
        }

        public void doubleClickAction(TopoGraphView view) {
            TopoObject obj = view.getSelectedObject();
            if (obj == null) {
                return;
            }
            // No alarms gives severity 0, so the dialog shows the null-status name.
            JOptionPane.showMessageDialog(view, "名称：" + obj + "\n最高告警："
                    + TopoSysConfig.getAlarmName(obj.getAllAlarmHighestSeverity()));
        }

        /**
         * 链路源与链路目标都标记后，两端同在一个网络中时在该网络中创建链路
         */
        private void createMarkedLink(TopoGraphView view) {
            TopoNode src = view.getLinkSource();
            TopoNode tar = view.getLinkTarget();
            // Parents are compared by reference, so two root nodes (both null) pass. A rejected
            // pair keeps its marks, so re-marking one end can still complete the link.
            if (src == null || tar == null || src.equals(tar) || src.getParent() != tar.getParent()) {
                return;
            }
            addLink(src, tar, src.getParent());
            // Clears both marks so the next link starts from scratch.
            view.clearLinkMarked();
        }
    }

    public static void main(String[] args) {
        // The frame and its Swing components are created on the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new NMSExample().setVisible(true);
            }
        });
    }
}
