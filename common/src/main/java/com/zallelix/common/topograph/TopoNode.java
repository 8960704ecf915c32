/*
 * Wraps one JGraph DefaultGraphCell and its single port as a topology node. Position, size, icon,
 * font and colours live in the cell's attribute map, and the getters read them back from there.
 * Setters that move the node or change its icon call fireChanged, which posts a model update only
 * once a data source with auto-commit is attached. The alarm colour is written to both the border
 * and gradient attributes; the flashing pair switches those attributes between the alarm colour
 * and initColor.
 */
package com.zallelix.common.topograph;

import com.zallelix.common.topograph.impl.GPCellViewFactory;
import com.zallelix.common.topograph.impl.JGraphEllipseView;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.ImageIcon;

import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.Port;

/*
 * 拓扑节点类-用于完成拓扑节点
 * 一个专门用于在图形中间表示点的对象
 */
public class TopoNode extends TopoObject {

	/**
	 * Built with this node as its user object, so the graph cell and the node can be mapped to
	 * each other; every visual attribute is stored in its map.
	 */
	private DefaultGraphCell cell;
	/**
	 * Size used whenever setX or setY rebuilds the bounds: 36 until changeOnlyRectangle or
	 * changeOnlyCircle sets another.
	 */
	private int nodeHeigh = 36;
	private int nodeWeigh = 36;
	/**
	 * Added as the cell's only child port in the constructor; getPortCell hands it out as the
	 * anchor point for edges.
	 */
	private DefaultPort port = new DefaultPort();
	public static ImageIcon defaultIcon ;
	private boolean isTofrontLocation =true; //执行自动布局时默认位置
	static{
		// Runs once when the class loads. If building the icon throws, the catch leaves
		// defaultIcon null, and setImageIcon then gives new nodes no icon.
		try {			
			URL url =
					TopoNode.class.getClassLoader().getResource("com/zallelix/common/topograph/impl/resources/PC_Node.png");	
			defaultIcon = new ImageIcon(url);}
			catch(Exception e){
				e.printStackTrace();
				System.err.println("erro imageicon file:"+"PC_Node.png");
			}		
	}	
	

	/**
	 * Starts at (100,100) with a 36 x 36 box and auto-size on. The fireChanged calls made here do
	 * nothing, because no data source has been attached yet.
	 */
	public TopoNode(Object userID) {
		super(userID);
		cell = new DefaultGraphCell(this);
		GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(
				100, 100, nodeWeigh, nodeHeigh));
		//设置自适应宽高
		GraphConstants.setAutoSize(cell.getAttributes(), true);
		GraphConstants.setLineWidth(cell.getAttributes(), 2f);
		GraphConstants.setEditable(cell.getAttributes(), false);
		GraphConstants.setOpaque(cell.getAttributes(), true);
		GraphConstants.setFont(cell.getAttributes(), TopoSysConfig.defultNodeFont);
		
		// getColor already returns the Color.white constant from the field initialiser, so this
		// call stops at its identity check and changes no attribute.
		setInitColor(Color.white) ;
		setColor(Color.white);
		// The border and gradient colours are written directly because the setColor call above
		// never reaches its own attribute writes.
		GraphConstants.setBorderColor(cell.getAttributes(),getInitColor());	
		GraphConstants.setGradientColor(cell.getAttributes(),getInitColor());
		setImageIcon(defaultIcon);
		// The port must be attached before the cell enters a graph model, or edges have nothing to
		// connect to.
		cell.add(port);		
	}

	public void setLineWidth(float lineWidth) {
		GraphConstants.setLineWidth(cell.getAttributes(), lineWidth);
	}
	
	/**
	 * 去掉图标，以指定宽高的矩形显示
	 */
	public void changeOnlyRectangle(int w, int h) {
		// Auto-size is switched off so the explicit w x h bounds are kept rather than fitted to
		// the icon and label.
		GraphConstants.setAutoSize(cell.getAttributes(), false);	
		clearImageIcon() ;
		// Stored so that later setX or setY calls rebuild the bounds with this size instead of 36
		// x 36.
		nodeWeigh = w;
		nodeHeigh = h;
        GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(getX(), getY(), w, h));
	}

	/**
	 * Same as changeOnlyRectangle, but it also puts the JGraphEllipseView class name into the
	 * attributes through GPCellViewFactory. Neither method calls fireChanged.
	 */
	public void changeOnlyCircle(int w, int h) {
		GraphConstants.setAutoSize(cell.getAttributes(), false);	
		clearImageIcon() ;
		GPCellViewFactory.setViewClass(cell.getAttributes(), JGraphEllipseView.class.getName());
		nodeWeigh = w;
		nodeHeigh = h;
        GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(getX(), getY(), w, h));
	}

	protected DefaultGraphCell getCell() {
		return cell;
	}

	protected Port getPortCell() {
		return port;
	}

	public void setMoveable(boolean isMoveable) {
		GraphConstants.setMoveable(cell.getAttributes(), isMoveable);
	}

	public boolean getMoveable() {
		return GraphConstants.isMoveable(cell.getAttributes());
	}

	/*
	 * 取得所在X座标
	 */
	public int getX() {
		// The double coordinate is truncated, so a bound at x = 12.7 reads as 12.
		return (int) GraphConstants.getBounds(cell.getAttributes()).getX();
	}

    /**
     * 同时设置x和y值
     */
	public void setXY(int x,int y) {
		// Each half rebuilds the bounds and fires, so under auto-commit two updates are posted.
		// setY reads the x that setX has just written.
		setX(x);
		setY(y);	
	}	
	
	
	/*
	 * 设置所在X座标
	 */
	public void setX(int x) {
		// Size comes from the fields, not the current bounds. A 80 x 20 rectangle moved with setX
		// stays 80 x 20.
		GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(
				x, getY(), nodeWeigh, nodeHeigh));
		fireChanged();
	}
	

	/**
	 * 设置设备标签的字体
	 */
	public void setLableFont(Font font) {
		GraphConstants.setFont(cell.getAttributes(), font);
	}

	/*
	 * 取得所在Y座标
	 */
	public int getY() {
		return (int) GraphConstants.getBounds(cell.getAttributes()).getY();
	}

		
	
	/*
	 * 设置所在Y座标
	 */
	public void setY(int y) {
		GraphConstants.setBounds(cell.getAttributes(), new Rectangle2D.Double(
				getX(), y, nodeWeigh, nodeHeigh));
		fireChanged();
	}
	
	/*
	 * 从拓扑图标目录中的文件设置node的图标
	 * 从TopoFile所在目录里获取相关Icon。传入参数为文件名
	 */
	public void setImageIconFromTopoFile(String imageFile) {
		try{			
			// The name is resolved under topoimage/ on the class path, so "router.png" becomes
			// "topoimage/router.png". A failure is printed and the current icon is kept.
			URL url = this.getClass().getClassLoader().getResource(TopoSysConfig.DefaultTopoImagePath+imageFile);
			setImageIcon(new ImageIcon(url));
		}	
		catch(Exception e){
			e.printStackTrace();
			System.err.println("erro imageicon file:"+imageFile);
		}	
	}
	
	/**
	 * 取此拓扑点的宽
	 */
	public int getWidth() {
		// Reads the current bounds, not nodeWeigh or nodeHeigh.
		return (int) GraphConstants.getBounds(cell.getAttributes()).getWidth();
	}
	
	/**
	 * 取此拓扑点的高
	 */
	public int getHeight() {
		return (int) GraphConstants.getBounds(cell.getAttributes()).getHeight();
	}	
	

    /**
     * 设置Icon。传入参数为ImageIcon
     */
	public void setImageIcon(ImageIcon imageIcon) {
			// A null icon leaves the existing one in place, but a change is still fired.
			if(imageIcon !=null) GraphConstants.setIcon(cell.getAttributes(), imageIcon);
		fireChanged();
	}
	

	public void clearImageIcon(){
		// Removes the icon key directly without firing, so getImageIcon returns null afterwards.
		cell.getAttributes().remove(GraphConstants.ICON);
	}
	
	
	public ImageIcon getImageIcon() {
		return (ImageIcon) GraphConstants.getIcon(cell.getAttributes());
	}
	


    /**
     * 设置颜色
     */
    public synchronized void setColor(Color newColor) {
        // Compares references rather than values, so an equal but distinct Color instance still
        // rewrites the attributes.
        if (getColor() == newColor) return;

 		// A null colour, such as the one given when no alarm is left, paints initColor, which is
 		// never null.
 		if (newColor == null) {
 			GraphConstants.setBorderColor(cell.getAttributes(),getInitColor());	
 			GraphConstants.setGradientColor(cell.getAttributes(),getInitColor());
 		} else {
 			GraphConstants.setBorderColor(cell.getAttributes(),newColor);	
 			GraphConstants.setGradientColor(cell.getAttributes(),newColor);
 		}
 		// Stores the colour, which may be null, and fires unless alarm buffer mode is on.
 		super.setColor(newColor);
		
	}
    
    /**
     * Paints initColor only while flashing is enabled and the highest alarm reaches the flashing
     * level. With the default level of 7, an alarm of 6 changes nothing.
     */
    public void clearFlashintColor() {
    	if(!isColorFlashing()) return ;
    	if(getAllAlarmHighestSeverity()>=getColorFlashingLevel()){
    		GraphConstants.setBorderColor(cell.getAttributes(),getInitColor());	
    		GraphConstants.setGradientColor(cell.getAttributes(),getInitColor());
    	}
    }
    
    
	/**
	 * The counterpart of clearFlashintColor: under the same checks it repaints the stored alarm
	 * colour, and it does nothing if that colour is null.
	 */
	public void showFlashintColor() {
		if(!isColorFlashing()) return ;
		if(getAllAlarmHighestSeverity()>=getColorFlashingLevel()){
			if(getColor()!=null){
				GraphConstants.setBorderColor(cell.getAttributes(),getColor());	
				GraphConstants.setGradientColor(cell.getAttributes(),getColor());
			}
		}
	}	
	


	public boolean equals(Object obj) {
		// Only another TopoNode with an equal userID matches, so a link that shares the same ID is
		// never equal.
		if (obj instanceof TopoNode)
			return super.equals(obj);
		else
			return false;
	}
	
	
     public boolean isTofrontLocation() {
		return isTofrontLocation;
	}


	public void setTofrontLocation(boolean isTofrontLocation) {
		this.isTofrontLocation = isTofrontLocation;
	}	

}
