package com.ibm.mm.viewer.annotation;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * This class is used to draw the annotations on screen.
 * To be exact the swing paint() method is overwritten to
 * call the CMBAnnotationView.paintAll() method to draw the annotations
 * on screen.
 *
 * @see com.ibm.mm.viewer.annotation.CMBAnnotationView#paintAll
 */
public class CMBAnnotationComponent extends JComponent {

	private static final String copyright =
		"Licensed Materials - Property of Examplesoft\n"+
		"Examplesoft DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"+
		"(c ) Copyright Examplesoft Corp.  1998, 2004.  All Rights Reserved.\n"+
		"US Government Users Restricted Rights -\n"+
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
		"Contract with Examplesoft Corporation\n";

    CMBAnnotationView annView;

	public CMBAnnotationComponent() {
		super();
	}

	public void setAnnotationView(CMBAnnotationView av) {
		this.annView = av;
	}

    /**
	 * Paints the component, then the annotations of the view on top.
	 *
	 * @param g
	 */
	public void paint(Graphics g) {
	  // Swing paints the component first, so the annotations drawn on the next line end up on top
	  // of it.
	  super.paint(g);
	  // setAnnotationView must have been called before the first paint. The cast assumes Swing
	  // passes a Graphics2D.
	  annView.paintAll((Graphics2D)g, true);
	}

}
