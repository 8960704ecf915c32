package com.zallelix.common.topograph;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * <p>Description: 工具条
 */
public class TopoToolBar extends JToolBar {
    TopoGraphView topoView;
    private final String msg = "iTopoview拓扑图";

    /**
     * topoView must be non-null, since every action calls it when clicked.
     */
    public TopoToolBar(TopoGraphView topoView) {
        this.topoView = topoView;
        initToolbar();
    }

    private void initToolbar() {
        // Keeps the bar fixed in place.
        setFloatable(false);
        // Every image must be on the classpath. ImageIcon throws on a null URL and nothing here
        // catches it, so a missing file aborts construction.
        URL zoomUrl = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/zoom.gif");
        ImageIcon zoomIcon = new ImageIcon(zoomUrl);
        // Icon-only button: the text is empty, and the tooltip comes from SHORT_DESCRIPTION below.
        Action actionNormal = new AbstractAction("", zoomIcon) {
            public void actionPerformed(ActionEvent e) {
                topoView.zoom();
            }
        };
        actionNormal.putValue(Action.SHORT_DESCRIPTION, "还原");

        URL zoomInUrl = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/zoomin.gif");
        ImageIcon zoomInIcon = new ImageIcon(zoomInUrl);
        Action actionZoomIn = new AbstractAction("", zoomInIcon) {
            public void actionPerformed(ActionEvent e) {
                topoView.zoomIn();
            }
        };
        actionZoomIn.putValue(Action.SHORT_DESCRIPTION, "放大");

        URL zoomOutUrl = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/zoomout.gif");
        ImageIcon zoomOutIcon = new ImageIcon(zoomOutUrl);
        Action actionZoomOut = new AbstractAction("", zoomOutIcon) {
            public void actionPerformed(ActionEvent e) {
                topoView.zoomOut();
            }
        };
        actionZoomOut.putValue(Action.SHORT_DESCRIPTION, "缩小");

        URL homeUrl = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/home.gif");
        ImageIcon homeIcon = new ImageIcon(homeUrl);
        Action actionHome = new AbstractAction("", homeIcon) {
            public void actionPerformed(ActionEvent e) {
                topoView.toHomeView();
            }
        };
        actionHome.putValue(Action.SHORT_DESCRIPTION, "根视图");
        
        URL upUrl = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/up.png");
        ImageIcon upIcon = new ImageIcon(upUrl);
        Action actionUp = new AbstractAction("", upIcon) {
            public void actionPerformed(ActionEvent e) {
                topoView.toUpView();
            }
        };
        actionUp.putValue(Action.SHORT_DESCRIPTION, "上级视图");
        
        URL pringUrl = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/print.png");
        ImageIcon printIcon = new ImageIcon(pringUrl);
        Action actionPrint = new AbstractAction("", printIcon) {
            public void actionPerformed(ActionEvent e) {
                topoView.printTopoView();
            }
        };
        actionPrint.putValue(Action.SHORT_DESCRIPTION, "打印");
        
        URL toImageUrl = this.getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/toImage.png");
        ImageIcon toImageIcon = new ImageIcon(toImageUrl);
        Action actionToImage = new AbstractAction("", toImageIcon) {
            public void actionPerformed(ActionEvent e) {
            	topoView.toImage();
            }
        };
        actionToImage.putValue(Action.SHORT_DESCRIPTION, "导出图片");

        // The order of add sets the button order from left to right: zoom in, zoom out, restore,
        // up, home, then the red caption.
        add(actionZoomIn);
        add(actionZoomOut);
        add(actionNormal);
        add(actionUp);
        add(actionHome);
        // The caption reads "iTopoview拓扑图".
        char msg[] = {'i', 'T', 'o', 'p', 'o', 'v', 'i', 'e', 'w'};
        JLabel msgLabel = new JLabel(new String(msg) + "拓扑图");
        msgLabel.setForeground(Color.RED);
        add(msgLabel);
    }


}
