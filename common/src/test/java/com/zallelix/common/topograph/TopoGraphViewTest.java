/*
 * Tests TopoGraphView on the fixture's data source: zoom steps, moving into nested networks and
 * back, selection getters by object type, printing, mouse releases fed to its marquee handler, and
 * image export. Visibility is read from the data source's graph layout cache, which
 * setCurrentNetwork changes. The export test answers the modal file chooser from a Swing Timer, so
 * each toImage call blocks until the timer approves a file.
 */
package com.zallelix.common.topograph;

import static org.junit.Assert.*;

import com.zallelix.common.topograph.impl.MyMarqueeHandler;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TopoGraphViewTest extends TopoFixture {
    TopoGraphView view = new TopoGraphView(ds);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Asks the shared layout cache whether the object's cell is visible, which is what switching
     * the current network toggles.
     */
    boolean shown(TopoObject o) {
        return ds.getGraphLayoutCache().isVisible(o.getCell());
    }

    @Test
    public void zoomFactors() {
        // Each zoomIn multiplies the scale by 1.5 and each zoomOut divides it by 1.5, and zoom()
        // resets it to 1.0. Traced: 1.0 becomes 1.5, then 1.0, then about 0.667.
        view.zoomIn();
        assertEquals(1.5, view.graph.getScale(), 1e-9);
        view.zoomOut();
        view.zoomOut();
        assertEquals(1 / 1.5, view.graph.getScale(), 1e-9);
        view.zoom();
        assertEquals(1.0, view.graph.getScale(), 1e-9);
    }

    @Test
    public void currentNetworkUpAndHome() {
        // At the start only top-level objects are visible; the contents of net (c) and of sub (d)
        // are hidden.
        assertTrue(shown(a) && shown(ab) && shown(net));
        assertFalse(shown(c) || shown(d));
        // Entering sub shows only its own contents, so net itself and everything above or beside
        // sub is hidden.
        view.setCurrentNetwork(sub);
        assertSame(sub, view.getCurrentNetwork());
        assertTrue(shown(d));
        assertFalse(shown(a) || shown(c) || shown(net));
        // toUpView moves to the parent of the current network; from a top-level network it returns
        // to the root level, shown by a null current network.
        view.toUpView();
        assertSame(net, view.getCurrentNetwork());
        assertTrue(shown(c) && shown(sub));
        assertFalse(shown(d) || shown(a));
        view.toUpView();
        assertNull(view.getCurrentNetwork());
        assertTrue(shown(a) && !shown(c));
        view.setCurrentNetwork(sub);
        // toHomeView goes straight to the root level from any depth.
        view.toHomeView();
        assertNull(view.getCurrentNetwork());
        assertTrue(shown(a) && !shown(d));
    }

    @Test
    public void selectionGettersByType() {
        view.setSelection(a);
        assertSame(a, view.getSelectedObject());
        assertSame(a, view.getSelectedNode());
        assertNull(view.getSelectedNetwork());
        assertNull(view.getSelectedLink());
        // A network is also returned by getSelectedNode, so networks count as nodes.
        view.setSelection(net);
        assertSame(net, view.getSelectedNetwork());
        assertSame(net, view.getSelectedNode());
        view.setSelection(ab);
        assertSame(ab, view.getSelectedLink());
        assertNull(view.getSelectedNode());
        // Cells selected directly on the graph are mapped back to their topo objects in selection
        // order.
        view.graph.setSelectionCells(new Object[] {a.getCell(), ab.getCell()});
        assertEquals(Arrays.asList(a, ab), view.getSelectedObjects());
        view.setSelection(null);
        assertNull(view.getSelectedObject());
    }

    @Test
    public void printGivesOnePage() throws Exception {
        view.graph.setSize(400, 300);
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        PageFormat pf = new PageFormat();
        assertEquals(Printable.PAGE_EXISTS, view.print(img.getGraphics(), pf, 0));
        // Masking with 0xffffff drops the alpha byte that getRGB returns, so a pixel 5 px inside
        // the imageable area is checked to be white.
        assertEquals(0xffffff, img.getRGB((int) pf.getImageableX() + 5, (int) pf.getImageableY() + 5) & 0xffffff);
        // Index 1 has no page, so the whole graph prints on one page.
        assertEquals(Printable.NO_SUCH_PAGE, view.print(img.getGraphics(), pf, 1));
    }

    @Test
    public void mouseHandleMenusAndDoubleClickOpeningNetwork() {
        final List calls = new Vector();
        view.setMouseHandle(new TopoMouseHandle() {
            public JPopupMenu createRightClickMenu(TopoGraphView v) {
                calls.add(v.getSelectedObject());
                return new JPopupMenu();
            }

            public JPopupMenu createRightClickBlankMenu(TopoGraphView v) {
                calls.add("blank");
                return new JPopupMenu();
            }

            public void doubleClickAction(TopoGraphView v) {
                calls.add("double");
            }
        });
        // Events go straight to the marquee handler, so no window has to be shown.
        MyMarqueeHandler h = (MyMarqueeHandler) view.graph.getMarqueeHandler();
        Rectangle2D r = view.graph.getCellBounds(net.getCell());
        // The centre of net's cell bounds puts the release on net.
        int x = (int) r.getCenterX(), y = (int) r.getCenterY();
        // A right-button release flagged as popup trigger on net calls createRightClickMenu. Since
        // calls gets net, the hook sees net already selected.
        h.mouseReleased(new MouseEvent(view.graph, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, true, MouseEvent.BUTTON3));
        // The same release at (2, 2), away from any cell, gives the blank-area menu instead.
        h.mouseReleased(new MouseEvent(view.graph, MouseEvent.MOUSE_RELEASED, 0, 0, 2, 2, 1, true, MouseEvent.BUTTON3));
        // A two-click left release calls doubleClickAction and also opens net as the current
        // network, as the check below shows.
        h.mouseReleased(new MouseEvent(view.graph, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 2, false, MouseEvent.BUTTON1));
        assertEquals(Arrays.asList(net, "blank", "double"), calls);
        assertSame(net, view.getCurrentNetwork());
    }

    @Test
    public void toImageWritesJpegWhenFileChosen() throws Exception {
        final File dir = tmp.newFolder("Out");
        // The first name has no extension and the second already ends in JPG. The files found
        // afterwards are topo.jpg and Root.JPG, so ".jpg" is added only when missing and a given
        // extension keeps its case.
        final List names = new Vector(Arrays.asList("topo", "Root.JPG"));
        // While the modal chooser is open the event thread keeps dispatching, so this timer fires
        // every 200 ms and approves each showing dialog with the next queued name.
        Timer chooser = new Timer(200, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        // JFileChooser's own dialog puts the chooser as the first component of its
                        // content pane.
                        JFileChooser fc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                        fc.setSelectedFile(new File(dir, (String) names.remove(0)));
                        fc.approveSelection();
                    }
                }
            }
        });
        chooser.start();
        view.setCurrentNetwork(net);
        view.toImage();
        view.toImage();
        // Stopping the timer keeps it from approving dialogs opened later.
        chooser.stop();
        BufferedImage img = ImageIO.read(new File(dir, "topo.jpg"));
        assertTrue(img.getWidth() > 36);
        // The TreeSet sorts the names, and "Root.JPG" comes first because upper-case letters sort
        // before lower-case ones.
        assertEquals("[Root.JPG, topo.jpg]", new java.util.TreeSet(Arrays.asList(dir.list())).toString());
    }
}
