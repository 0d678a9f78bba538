package com.ibm.stlsa.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 *
 *  SajCmnViewCanvas class
 *
 */


abstract class SajCmnViewCanvas extends JPanel
{
   private static final String copyright =
      "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
      + "(c ) Copyright Acme Corp. 1998, 1999.\n"
      + "Acme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
      + "(c ) Copyright Acme Corp. 1994, 1999.\n\n"
      + "Licensed Materials - Property of Acme\n"
      + "All Rights Reserved.\n"
      + "US Government Users Restricted Rights -\n"
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Acme Corporation";

   public static String IBM_Copyright()
   {
      return copyright;
   }

    /**
     * Provides the fill colour at index 0 for drawDataArea. It is set once, in the constructor.
     */
    protected SajCmnDataContainer parent;



    /**
     * SajCmnViewCanvas constructor.
     *
     * @param   panel   Reference to the parent panel
	 */
    protected SajCmnViewCanvas( SajCmnDataContainer panel )
    {
        super();
        setBackground( Color.white );
        parent = panel;
    }



	public abstract void paint(Graphics g );

	public abstract int getItemRows();



    /**
     * drawDataArea() method to fill the data area below the given Y coordinate.
     *
     * @param   g   Graphics object
     * @param   y   Y coordinate
     * @param   d   Size of the area
     */
    protected void drawDataArea( Graphics g, int y, Dimension d )
    {
        g.setColor( parent.getColor(0) );
        // Fills from y to the bottom of d. Afterwards the colour is reset to black, which later
        // drawing relies on.
        g.fillRect( 0, y, d.width, d.height - y );
        g.setColor( Color.black );
	 }



	 protected String text( SajCmnContainerItem item )
	 {
	  	 // Newlines become spaces so that a multi-line description still paints as one row.
	  	 return item.getDescription().toString().replace('\n',' ');
	 } // end text


} // end class
