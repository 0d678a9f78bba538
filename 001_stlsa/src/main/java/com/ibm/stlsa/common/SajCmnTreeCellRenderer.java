/*
 * Swing tree cell renderer that returns itself, a JLabel, configured for each node. The text and
 * tooltip come from the tree's own value conversion, and the icon, text colour and font come from
 * the node's SajCmnObject user object. getTreeCellRendererComponent must run before paint, because
 * paint relies on the selected flag and the colour that call stores. paint fills the background
 * with the active caption system colour for selected rows or white otherwise, then lets JLabel
 * draw the icon and text over it.
 */
package com.ibm.stlsa.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

class SajCmnTreeCellRenderer extends JLabel implements TreeCellRenderer {
  private static final String COPYRIGHT = 
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with IBM Corporation";
  public static final String IBM_Copyright = COPYRIGHT ;

  protected static Font defaultFont = new Font("SansSerif", Font.PLAIN, 12);

  protected static ImageIcon _nodeIcon = new ImageIcon(SajCmnImageLoader.folderIcon);
  protected static ImageIcon _nodeSelIcon = new ImageIcon(SajCmnImageLoader.folderIcon);

  protected static final Color SelectedBackgroundColor = Color.blue;
  /**
   * This field is static, so every renderer instance shares it. Each call to
   * getTreeCellRendererComponent overwrites it, and paint reapplies whatever value was set last.
   */
  protected static Color foregroundColor = Color.black;

  protected boolean selected;

  public Component getTreeCellRendererComponent (JTree tree,
      Object value,
      boolean selected,
      boolean expanded,
      boolean leaf,
      int row,
      boolean hasFocus)
  {
    String stringValue = tree.convertValueToText(value,
                        selected,expanded, leaf, row, hasFocus);

    setText(stringValue);
    setToolTipText(stringValue);

    // The user object of each node is a SajCmnObject
    SajCmnObject userObject = (SajCmnObject)((DefaultMutableTreeNode)value).getUserObject();

    ImageIcon imageIcon;

    // Selected rows get white text and prefer the open icon, falling back to the
    // selected icon when it is null.
    if(selected) {
      foregroundColor = Color.white;
      imageIcon = userObject.getOpenImageIcon();
      if (imageIcon == null) {
        imageIcon = userObject.getSelectedImageIcon();
      }

    }
    else {
      foregroundColor = userObject.getObjectTextColor();

      // Get the icon for the object
      imageIcon = userObject.getImageIcon();
    }

    setIcon(imageIcon);
    setForeground(foregroundColor);


    setVerticalTextPosition(JLabel.CENTER);
    setHorizontalTextPosition(JLabel.RIGHT);

    // Get the font of the object and display it
    Font objectFont = userObject.getFont();
    // A null font from the object falls back to the shared 12-point plain SansSerif font.
    if(objectFont == null) {
      setFont(defaultFont);
    }
    else {
      setFont(objectFont);
    }

    // Stored so that paint, which runs later without the arguments, can choose the background
    // colour.
    this.selected = selected;

    // Adds 8 pixels to the current height and keeps the width, so a 20-pixel-high label becomes 28
    // high.
    setSize(getWidth(), getHeight() + 8);

    return this;
  }

  public void paint(Graphics g) {

    Icon cellIcon = getIcon();

    Color bgColor ;
    if (selected) {
      bgColor = SystemColor.activeCaption;
    }
    else {
      bgColor = Color.white;
    }

    setForeground(foregroundColor);

    g.setColor(bgColor);

    if(cellIcon != null && getText() != null) {
      // There is an image and data, paint from end of image
      int startX = cellIcon.getIconWidth() + getIconTextGap() - 2;
      g.fillRect(startX, 2, getWidth() - startX + 2, getHeight());
    }
    else {
      g.fillRect(0, 0, getWidth(), getHeight());
    }
    // JLabel then paints the icon and text over the filled background.
    super.paint(g);
  }
}
