/*
 * Tree cell renderer that starts from the default look and then overrides the icon and text color.
 * The root string gets an oval image from the classpath scaled to 18x18. A TopoNode gets its own
 * icon scaled to 20x20 and its own color, or black when it has none. Any other value is drawn in
 * black with the default icon.
 */
package com.zallelix.common.topograph.impl;

import com.zallelix.common.topograph.TopoNode;
import com.zallelix.common.topograph.TopoTreeView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeRenderer extends DefaultTreeCellRenderer
{
	 public Component getTreeCellRendererComponent(
	            JTree tree,
	            Object value,
	            boolean sel,
	            boolean expanded,
	            boolean leaf,
	            int row,
	            boolean hasFocus) 
	  {
		 super.getTreeCellRendererComponent(tree,value,sel,expanded,leaf,row,hasFocus);
		 if(value.equals(TopoTreeView.topoTreeRootObject))
		 {
             // The path is resolved through the class loader, so it starts at the classpath root
             // with no leading slash; the image is loaded and scaled again each time the root row
             // is rendered.
             URL url = getClass().getClassLoader().getResource("com/zallelix/common/topograph/image/oval.png");
			 ImageIcon icon = new ImageIcon(url);
			 ImageIcon treeIcon = new ImageIcon(icon.getImage().getScaledInstance(18,18,Image.SCALE_DEFAULT));		 
			 setIcon(treeIcon);
			 setForeground(Color.black);
		 }
		 else if(value instanceof TopoNode)
		 {
			 TopoNode topoNode = (TopoNode)value;
			 ImageIcon icon = topoNode.getImageIcon();
			 // A node without its own icon keeps the default leaf or folder icon that the super
			 // call just set.
			 if(icon != null)
			 {
			     ImageIcon treeIcon = new ImageIcon(icon.getImage().getScaledInstance(20,20,Image.SCALE_DEFAULT));		 
				 setIcon(treeIcon);
			 }
			 Color color = topoNode.getColor();
			 if(color == null)
			 	setForeground(Color.black);
			 else
			 	setForeground(topoNode.getColor());
		 }
		 else
		 {
			 setForeground(Color.black);
		 }
		// The same component is returned for every row, as DefaultTreeCellRenderer expects.
		return this;
	  }
}
