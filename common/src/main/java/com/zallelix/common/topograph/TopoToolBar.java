/*
 * Builds the fixed toolbar of a topology view. Seven actions each load a class-path icon, take
 * their tooltip from Messages and forward clicks to TopoGraphView: zoom, zoom in, zoom out, home,
 * up, print and export to image. The add order below sets the button layout, and the red caption
 * label must stay the sixth component. A second red label closes the bar. All the work happens in
 * the constructor; the toolbar keeps no other state.
 */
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
 * Each button only forwards to the matching method of the given TopoGraphView.
 */
public class TopoToolBar extends JToolBar{
	/**
	 * Every action reads this field when clicked, so it must be non-null before any button is
	 * used.
	 */
	TopoGraphView topoView ;
    private final String msg = "iTopoview拓扑图";
	
    /**
     * The view must be set before initToolbar runs, because the actions capture this toolbar's
     * field.
     */
    public TopoToolBar(TopoGraphView topoView) {
       this.topoView = topoView ;
      initToolbar() ;
    }
    
    private void initToolbar(){
    	
        // A toolbar that cannot float keeps its place in the layout, so the components keep their
        // positions.
        this.setFloatable(false) ;
        
        //////////////////////zoom///////////////////////////////////////
        URL utZoom =getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/zoom.gif");
		// Each icon resource must be on the class path, because nothing here catches a failed
		// load.
		ImageIcon iconZoom = new ImageIcon(utZoom);
		// The empty name makes the button show only the icon.
		Action zoomAction =new AbstractAction("",iconZoom){
			public void actionPerformed(ActionEvent arg0){
				topoView.zoom() ;
			}			
		};
		// SHORT_DESCRIPTION becomes the button's tooltip text.
		zoomAction.putValue(AbstractAction.SHORT_DESCRIPTION,Messages.getString("TopoToolBar.2")) ;
		
		
        //////////////////////zoomin///////////////////////////////////////
        URL utZoomin =getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/zoomin.gif");
		ImageIcon iconZoomin = new ImageIcon(utZoomin);
		// Zooms in one step through the view.
		Action zoomInAction =new AbstractAction("",iconZoomin){
			public void actionPerformed(ActionEvent arg0){
				topoView.zoomIn() ;
			}			
		};
		zoomInAction.putValue(AbstractAction.SHORT_DESCRIPTION,Messages.getString("TopoToolBar.5")) ;
        
		

        //////////////////////zoomout///////////////////////////////////////
        URL utZoomout =getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/zoomout.gif");
		ImageIcon iconZoomout= new ImageIcon(utZoomout);
		// Zooms out one step through the view.
		Action zoomOutAction =new AbstractAction("",iconZoomout){
			public void actionPerformed(ActionEvent arg0){
				topoView.zoomOut() ;
			}			
		};
		zoomOutAction.putValue(AbstractAction.SHORT_DESCRIPTION,Messages.getString("TopoToolBar.8")) ;
		
		
        //////////////////////home///////////////////////////////////////
        URL utHome =getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/home.gif");
		ImageIcon iconHome= new ImageIcon(utHome);
		// Returns the view to its home level.
		Action homeAction =new AbstractAction("",iconHome){
			public void actionPerformed(ActionEvent arg0){
				topoView.toHomeView() ;
			}			
		};
		homeAction.putValue(AbstractAction.SHORT_DESCRIPTION,Messages.getString("TopoToolBar.11")) ;
		//////////////////////up///////////////////////////////////////
        URL utUp =getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/up.png");
		ImageIcon iconUp= new ImageIcon(utUp);
		// Moves the view one level up.
		Action upAction =new AbstractAction("",iconUp){
			public void actionPerformed(ActionEvent arg0){
				topoView.toUpView() ;
			}			
		};
		upAction.putValue(AbstractAction.SHORT_DESCRIPTION,Messages.getString("TopoToolBar.14")) ;
		
		
			//////////////////////print///////////////////////////////////////
        URL utPrint =getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/print.png");
		ImageIcon iconPrint= new ImageIcon(utPrint);
		// Prints the current topology view.
		Action printAction =new AbstractAction("",iconPrint){
			public void actionPerformed(ActionEvent arg0){
				topoView.printTopoView() ;
			}			
		};
		printAction.putValue(AbstractAction.SHORT_DESCRIPTION,Messages.getString("TopoToolBar.17")) ;
			//////////////////////toImage///////////////////////////////////////
        URL utToImage =getClass().getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/toImage.png");
		ImageIcon iconToImage= new ImageIcon(utToImage);
		// Exports the current topology view as an image.
		Action toImageAction =new AbstractAction("",iconToImage){
			public void actionPerformed(ActionEvent arg0){
				topoView.toImage() ;
			}			
		};
		toImageAction.putValue(AbstractAction.SHORT_DESCRIPTION,Messages.getString("TopoToolBar.20")) ;
		
		////////////////////////////////////////////////////////////
        
        // The order of add sets the button order from left to right: zoom in, zoom out, restore,
        // up, home, then the red caption.
        // TopoGraphView reads the caption as component 5. Print, export and the demo label follow.
		this.add(zoomInAction) ;
		this.add(zoomOutAction) ;
		this.add(zoomAction) ;
		this.add(upAction) ;		
		this.add(homeAction) ;
        // The caption text is built from a char array plus a suffix; its position among the
        // components is what TopoGraphView depends on.
        char msg[] = {'i', 'T', 'o', 'p', 'o', 'v', 'i', 'e', 'w'};
        JLabel msgLabel = new JLabel(new String(msg) + "拓扑图");
        msgLabel.setForeground(Color.RED);
        add(msgLabel);
		this.add(printAction) ;
		this.add(toImageAction) ;
		
	
	    // Added last, so it appears after the export button.
	    char[] ta = new  char[]{'D','e','m','o',' ','V','e','r','s','i','o','n'}; 
	      	JLabel jl1 =	new JLabel(new String(ta)) ;
	      	   jl1. setForeground(Color.RED);
	      	   this.add(jl1) ;

    } 



}
