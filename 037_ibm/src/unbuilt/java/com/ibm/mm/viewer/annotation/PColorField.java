package com.ibm.mm.viewer.annotation;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * A JTextField that is used to display the color. It is not focus retraversable.
 * 
 * 
**/
class PColorField
extends JTextField
{
	private final static String copyright =
		"Licensed Materials - Property of Example Vendor\n"
	  + "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n"
	  + "(c ) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n"
	  + "US Government Users Restricted Rights -\n"
	  + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	  + "Contract with Example Vendor\n";

	// ///////////////////////////////////////////////////////////////////////////
	//
	// instance variables
	//
	// ///////////////////////////////////////////////////////////////////////////

	private int alpha = 255;

	// ///////////////////////////////////////////////////////////////////////////
	//
	// public methods
	//
	// ///////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new instance of PColorField
	**/
	public PColorField()
	{
		super();
	}

	/**
	 * Creates a new instance of PColorField with the specified number of columns.
	 * @param columns the number of columns
	**/
	public PColorField(int columns)
	{
		super(columns);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#setBackground(java.awt.Color)
	 */
	public void setBackground(Color c)
	{
		// The alpha is kept apart and the field is painted opaque. getBackground reattaches it, so
		// a round trip keeps the alpha. A null color throws here.
		alpha = c.getAlpha();
		super.setBackground(new Color(c.getRed(), c.getGreen(), c.getBlue()));
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getBackground()
	 */
	public Color getBackground()
	{
		Color c = super.getBackground();
		// With no background set, white is reported and the stored alpha is ignored.
		if(c == null)
		{
			return Color.white;
		} else
		{
			return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
		}
	}
	
	/**
	 * Test if the object is focus retraversable
	 * @return returns false - cannot move focus to this object
	**/
	public boolean isFocusTraversable()
	{
		// Returning false keeps keyboard focus traversal from stopping on this field.
		return false;
	}

}
