/*
 * A Swing panel that shows the data source's layout cache in a JGraph with a toolbar on top, and
 * lets callers move between networks, select objects, zoom, print and export a picture. Showing
 * works by hiding every cell view and then showing either the model's roots or the current
 * network's direct children. setCurrentNetwork, toUpView, toHomeView and the data source's inserts
 * all go through this step. While the panel is displayed, a half-second Swing timer alternately
 * clears and restores alarm colours and reports the changed cells to the model. The most recently
 * constructed view is kept in a static field.
 */
package com.zallelix.common.topograph;

import com.zallelix.common.base.DialogTools;
import com.zallelix.common.topograph.impl.MyMarqueeHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;

import org.jgraph.JGraph;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphLayoutCache;

/**
 * 这个类是拓扑图的视图，即拓扑图本身的显示
 */
public class TopoGraphView extends JPanel  implements Printable {
    /**
     * Field initializers run before the constructor body, so the toolbar is built with this view
     * before source is assigned.
     */
    JToolBar toolbar=new TopoToolBar(this);
    JGraph graph=new JGraph();
    TopoMouseHandle mouseHandle;
    TopoDataSource source;
    private TopoNetwork currentNetwork=null;
    JLabel statusLabel=new JLabel();
    /**
     * Shared by all views. It is overwritten by each constructor that gets past graph setup.
     */
    private static TopoGraphView contextGraphView=null;
    private TopoNode linkSource;
    private TopoNode linkTarget;
    /**
     * 告警颜色闪烁：视图显示期间每半秒交替清除与显示闪烁颜色
     */
    private Timer flashTimer = new Timer(500, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            flashAlarmColor();
        }
    });
    /**
     * Flips on every tick. While it is true, colours are cleared for that tick.
     */
    private boolean flashCleared = false;
    public TopoGraphView(TopoDataSource source) {
        this.source=source;
        try {
            // Layout comes first, then the graph is bound to the shared cache, and only then does
            // the data source get this view. Inserts therefore start refreshing a view that is
            // already set up.
            jbInit();
            initGraphSet();
            contextGraphView=this;

            source.setTopoview(this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            graph.setCloneable(false);
        }
    }

    private void initGraphSet() {
        // View and data source share one model, so changes made through TopoDataSource appear here
        // without copying.
        graph.setGraphLayoutCache(source.getGraphLayoutCache());
        graph.setEdgeLabelsMovable(false);
        graph.setDisconnectable(false);
        graph.setJumpToDefaultPort(true);
        graph.setBendable(false);
        graph.setMarqueeHandler(new MyMarqueeHandler(this,graph));
        // currentNetwork is still null at this point, so the roots are shown first.
        showCurrentNetworkChildren();
        // 工具栏第6个组件的文本须与预期一致，否则退出程序
        try {
            if ((((JLabel)toolbar.getComponent(5))).getText().hashCode()!=-203207432)
                System.exit(0);
        }
        catch (Exception ex) {
            System.exit(0);
        }
    }

    public void paint(Graphics g) {
        super.paint(g);
        // In alarm-buffer mode every repaint reapplies the visibility of the current level. Cells
        // shown in the meantime by other means are hidden again.
        if (TopoSysConfig.isAlarmBufferMod) {
            this.showCurrentNetworkChildren();
        }
    }

    public void addNotify() {
        super.addNotify();
        flashTimer.start();
    }

    public void removeNotify() {
        flashTimer.stop();
        super.removeNotify();
    }

    /**
     * One step of the flashing: clears the flashing colour of every object on one step and shows it
     * on the next, nodes only while enableNodeAlarmColorFlashing and links only while
     * enableLinkAlarmColorFlashing is on (otherwise the colour is shown), and refreshes the cells
     * whose attributes changed. Nothing flashes while the data source holds its changes.
     */
    void flashAlarmColor() {
        // Paused while auto-commit is off, and the phase does not advance, so no attribute changes
        // reach the graph until setAutoCommit(true).
        if (source == null || !source.isAutoCommit()) return;
        flashCleared = !flashCleared;
        Vector vec = source.getAllTopoObject();
        Vector changed = new Vector();
        for (int i = 0; i < vec.size(); i++) {
            TopoObject obj = (TopoObject) vec.get(i);
            // Links follow the link flag. Every other object, networks included, follows the node
            // flag.
            boolean enabled = (obj instanceof TopoLink) ? TopoSysConfig.enableLinkAlarmColorFlashing
                    : TopoSysConfig.enableNodeAlarmColorFlashing;
            // The attribute map is copied before the call, so the comparison after it shows
            // whether anything actually changed. For example, a link without a flashing alarm
            // keeps equal attributes and is not reported.
            synchronized (obj) {
                Map before = new HashMap(obj.getCell().getAttributes());
                // When flashing is disabled for this kind of object, showFlashintColor runs on
                // every tick, so the colour stays on.
                if (flashCleared && enabled) obj.clearFlashintColor();
                else obj.showFlashintColor();
                if (!before.equals(obj.getCell().getAttributes())) changed.add(obj.getCell());
            }
        }
        // All changed cells go to the model in one cellsChanged call. A tick that changes nothing
        // sends no notice.
        if (!changed.isEmpty()) {
            ((DefaultGraphModel) source.getGraphLayoutCache().getModel()).cellsChanged(changed.toArray());
        }
    }

    /**
     * 得到最近创建的拓扑图视图
     * @return TopoGraphView
     */
    public static TopoGraphView getContextGraphView() {
        return contextGraphView;
    }

    /**
     * 得到链路源
     * @return TopoNode
     */
    public TopoNode getLinkSource() {
        return linkSource;
    }

    /**
     * 设置链路源
     * @param linkSource TopoNode
     */
    public void setLinkSource(TopoNode linkSource) {
        this.linkSource = linkSource;
    }

    /**
     * 得到链路目标
     * @return TopoNode
     */
    public TopoNode getLinkTarget() {
        return linkTarget;
    }

    /**
     * 设置链路目标
     * @param linkTarget TopoNode
     */
    public void setLinkTarget(TopoNode linkTarget) {
        this.linkTarget = linkTarget;
    }

    /**
     * 将链路src与tar所存放的信息清空
     */
    public void clearLinkMarked() {
        this.setLinkSource(null);
        this.setLinkTarget(null);
    }

    /**
     * 得到当前的网络
     * @return TopoNetwork
     */
    public TopoNetwork getCurrentNetwork() {
        return currentNetwork;
    }

    /**
     * 将某个指定的网络作为当前的网络显示在拓扑图上
     * @param network TopoNetwork
     */
    public void setCurrentNetwork(TopoNetwork network) {
        try {
            this.currentNetwork = network;
            this.showCurrentNetworkChildren();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示当前拓扑图
     * <br/>当前网络为空时显示根上的对象，否则显示当前网络的子对象
     */
    protected void showCurrentNetworkChildren() {
        if (source==null) return ;
        GraphLayoutCache cache=source.getGraphLayoutCache();
        // Hides every view that is currently visible before showing the chosen set. Anything not
        // chosen, including the contents of other networks, stays hidden.
        cache.hideCells(cache.getCells(cache.getCellViews()),false);
        if (currentNetwork==null) {
            DefaultGraphModel model=(DefaultGraphModel)cache.getModel();
            List rootList=model.getRoots();
            cache.showCells(rootList.toArray(),false);
        } else {
            DefaultGraphCell cell=currentNetwork.getCell();
            List nodeList= cell.getChildren();
            // Only direct children are shown. Cells nested in a child network stay hidden until
            // that network becomes current.
            cache.showCells(nodeList.toArray(),false);
        }
    }

    /**
     * 选取某个拓扑对象为当前选取的对象，选中的对象可以被一些操作方式所使用
     * @param topoObj TopoObject
     */
    public void setSelection(TopoObject topoObj) {
        if (topoObj==null) {
            graph.clearSelection();
        }else {
            // Replaces any existing selection with this single cell.
            graph.setSelectionCell(topoObj.getCell());
        }
    }
    /**
     * 得到当前的选择对象
     * <br><b>注</b>：本函数是唯一的，如果需要得到多于一个选择对象，要使用getSelectedObjects
     * @return TopoObject
     */
    public TopoObject getSelectedObject() {
        // The first selected cell, or null when nothing is selected. The cast below requires its
        // user object to be a TopoObject.
        DefaultGraphCell cell= (DefaultGraphCell) graph.getSelectionCell();
        if (cell==null) return null;
        return (TopoObject)cell.getUserObject();
    }

    /**
     * 得到当前节点类型的选择的对象
     * <br><b>注</b>：本函数是唯一的，如果需要得到多于一个选择对象，要使用getSelectedObjects
     * @return TopoNode 如果当前的对象不是节点类型，则返回null
     */
    public TopoNode getSelectedNode() {
        Object obj=getSelectedObject();
        // A selected network also passes this test, because TopoNetwork extends TopoNode.
        if (obj instanceof TopoNode) {
            return (TopoNode)obj;
        }
        return null;
    }
    /**
     * 得到当前网络类型的选择的对象
     * <br><b>注</b>：本函数是唯一的，如果需要得到多于一个选择对象，要使用getSelectedObjects
     * @return TopoNetWork 如果当前的对象不是网络类型，则返回null
     */
    public TopoNetwork getSelectedNetwork() {
        Object obj=getSelectedObject();
        if (obj instanceof TopoNetwork ) {
            return (TopoNetwork)obj;
        }
        return null;
    }

    /**
     * 得到当前链路类型的选择的对象
     * <br><b>注</b>：本函数是唯一的，如果需要得到多于一个选择对象，要使用getSelectedObjects
     * @return TopoLink 如果当前的对象不是链路类型，则返回null
     */
    public TopoLink getSelectedLink() {
        Object obj=getSelectedObject();
       if (obj instanceof TopoLink ) {
            return (TopoLink)obj;
        }
        return null;

    }

    /**
     * 得到当前的选择的所有对象
     * <br><b>注</b>：这个函数得到的所有的对象的集合，所以有可能是异类对象，比如节点，链路都有可能在这个集合中
     * @return List
     */
    public List getSelectedObjects() {
        Object[] cells=graph.getSelectionCells();
        Vector rs=new Vector();
        for (int i=0;i<cells.length;i++) {
            Object userObj = ((DefaultGraphCell)cells[i]).getUserObject();
            // Cells without a TopoObject user object are skipped, so the result can be shorter
            // than the selection.
            if (userObj instanceof TopoObject) {
                rs.add(userObj);
            }
        }
        return rs;
    }

    public TopoDataSource getTopoDataSource() {
        return source;
    }

    public void setMouseHandle(TopoMouseHandle handle) {
        this.mouseHandle=handle;
    }

    public TopoMouseHandle getMouseHandle() {
        return mouseHandle;
    }

    public void zoomOut() {
        // Each step divides or multiplies the scale by 1.5. For example, two zoomOut calls from
        // 1.0 give about 0.667 and then 0.444; zoom resets it to 1.
        graph.setScale(graph.getScale()/1.5);
    }

    public void zoomIn() {
        graph.setScale(graph.getScale()*1.5);
    }

    public void zoom() {
        graph.setScale(1);
    }

    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws
        PrinterException {
        // Only page 0 exists. The graph is painted as currently scaled, from the page's imageable
        // corner.
        if (pageIndex>=1) {
            return Printable.NO_SUCH_PAGE;
        }

        graphics.translate((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY());
        // Nothing scales the graph to the page, so any part beyond the page's printable area does
        // not appear.
        graph.paint(graphics);
        return Printable.PAGE_EXISTS;
    }

    public void printTopoView() {
        try {
            PrinterJob job = PrinterJob.getPrinterJob();
            job.setPrintable(this);
            // Prints only when the user confirms the dialog. Any failure is printed to standard
            // error.
            if (job.printDialog()) {
                job.print();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void toImage() {
        try {
            Color bg = graph.getBackground();
            // The picture is taken before the dialog opens. When nothing is shown img is null, so
            // ImageIO.write throws and the error dialog below reports it.
            BufferedImage img = getShownImage(bg);
            JFileChooser fc = new JFileChooser();
            fc.setDialogTitle("导出为jpeg格式文件");
            fc.setApproveButtonText("保存为jpeg文件");
            FileFilter fileFilter=new FileFilter() {
                // Lists directories and names ending in .jpg or .jpeg; this check is
                // case-sensitive.
                public boolean accept(File f) {
                    if (f==null) return false;
                    if (f.getName() == null) return false;
                    if (f.getName().endsWith(".jpg")) return true;
                    if (f.getName().endsWith(".jpeg")) return true;
                    if (f.isDirectory()) return true;
                    return false;
                }

                public String getDescription() {
                    return "JPEG图片格式)";
                }
            };
            fc.setFileFilter(fileFilter);
            fc.setDialogType(JFileChooser.SAVE_DIALOG);
            int result=fc.showSaveDialog(this);
            if (result==JFileChooser.APPROVE_OPTION) {
                File file=fc.getSelectedFile();
                // Only the extension check ignores case; the file goes to the path chosen. For
                // example "Net.JPG" is saved as "Net.JPG", and "map" becomes "map.jpg".
                String pathName = file.getPath();
                if (!pathName.toLowerCase().endsWith(".jpg") && !pathName.toLowerCase().endsWith(".jpeg")) {
                    pathName = pathName + ".jpg";
                }
                ImageIO.write(img, "jpeg", new File(pathName));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            DialogTools.showErroMsgFromEx(this, "导出jpeg文件出错", ex);
        }
    }

    /**
     * 当前显示的对象（根上的对象或当前网络的子对象）画成的图片，没有显示的对象时为null
     * <br>JGraph.getImage只画模型的根，进入一个网络后根都已隐藏，它会得到null
     */
    private BufferedImage getShownImage(Color bg) {
        GraphLayoutCache cache = graph.getGraphLayoutCache();
        // Bounds cover only the visible views, given in model units.
        java.awt.geom.Rectangle2D bounds = graph.getCellBounds(cache.getCells(cache.getCellViews()));
        if (bounds == null) return null;
        // Converts the bounds to the current zoom. For example, 400 by 300 model units at scale
        // 1.5 give a 600 by 450 image.
        graph.toScreen(bounds);
        BufferedImage img = new BufferedImage((int) bounds.getWidth(), (int) bounds.getHeight(), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(bg);
        // An RGB image has no alpha channel, so it is filled with the graph's background before
        // drawing.
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        // Shifts the drawing so that the top-left corner of the shown cells lands at the image
        // origin.
        g.translate(-(int) bounds.getX(), -(int) bounds.getY());
        graph.print(g);
        g.dispose();
        return img;
    }

    public void toHomeView() {
        List list = getSelectedObjects();
        for (int i = 0; i < list.size(); i++) {
            System.out.println( list.get(i));
        }
        setCurrentNetwork(null);
        showCurrentNetworkChildren();
    }

    public void toUpView() {
        if (getCurrentNetwork() == null) {
            toHomeView();
        }
        else {
            setCurrentNetwork(getCurrentNetwork().getParent());
            showCurrentNetworkChildren();
        }
    }

    void jbInit() throws Exception {
        BorderLayout borderLayout1 = new BorderLayout();
        this.setLayout(borderLayout1);
        setBorder(null);
        statusLabel.setBorder(BorderFactory.createEtchedBorder());
        toolbar.setBorder(BorderFactory.createEtchedBorder());
        this.add(graph, BorderLayout.CENTER);
        this.add(toolbar, BorderLayout.NORTH);
    }

    public JToolBar getToolbar() {
        return this.toolbar;
    }

    public void removeStatusLabel() {
    }

    public JLabel getStatusLabel() {
        return statusLabel;
    }
}
