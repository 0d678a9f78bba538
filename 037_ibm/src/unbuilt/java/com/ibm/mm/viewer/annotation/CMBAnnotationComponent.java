/*
 * Swing component that paints through the superclass first and then has the attached annotation
 * view draw every annotation on top. setAnnotationView must be called before the first paint,
 * because paint uses annView without a null check.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * This class is the UI component for an annotation view.
 */

public class CMBAnnotationComponent extends JComponent
{
	private static final String copyright =
			"Licensed Materials - Property of Northwind\nNorthwind Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Northwind 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind\n";

	/**
	 * Set only through setAnnotationView and visible within the package.
	 */
	CMBAnnotationView annView;
	
   //----------------------------------------------------------------------
   // public methods
   //----------------------------------------------------------------------

	public void setAnnotationView(CMBAnnotationView view) {
		annView = view;
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		annView.paintAll((Graphics2D)g,true);
	}
}
