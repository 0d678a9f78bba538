/*
 * Shows text in a JLabel with an etched border and reports one fixed height: the font's line
 * height plus 5 pixels. The font height is cached and kept current by setFont, and both size
 * methods fill one shared Dimension.
 */
package com.ibm.stlsa.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JLabel;
import javax.swing.border.EtchedBorder;

public class SajCmnStatusBarUI extends JLabel
{
  private static final String copyright = "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";

  public static String IBM_Copyright()
  {
    return "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";
  }

  /**
   * Every getMinimumSize and getPreferredSize call returns this same object with its size
   * overwritten.
   */
  private Dimension dim = new Dimension();
  private int fontHeight;

  public SajCmnStatusBarUI()
  {
    super();
    setBorder(new EtchedBorder());
    // Caches the height of the font the label has after construction, so sizing needs no font
    // lookup.
    fontHeight = _computeFontHeight();
  }

  private int _computeFontHeight()
  {
    return Toolkit.getDefaultToolkit().getFontMetrics(getFont()).getHeight();
  }
   
  public void setFont(Font font)
  {
    super.setFont(font);
    // Keeps the cached height in step with the new font. Without it the bar would keep the old
    // font's height.
    fontHeight = _computeFontHeight();
  }

  
	public java.awt.Dimension getMinimumSize()
	{
	    Rectangle vr = getVisibleRect();
	    // Width follows whatever area the label currently shows, so it is 0 before layout. Height
	    // is the font height plus 5, e.g. 16 gives 21.
	    dim.setSize(vr.width,fontHeight+5);
	    return dim;
	}
	
	
	public java.awt.Dimension getPreferredSize()
	{
	  // The preferred size is the minimum size, so layouts give the bar a height of exactly one
	  // line.
	  return getMinimumSize();
	}

}
