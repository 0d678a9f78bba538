package com.ibm.mm.beans.gui;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * PBorderLayout is a BorderLayout that swaps the EAST and WEST
 * constraints when the layout is not left to right.
 * @see java.awt.BorderLayout
 */
class PBorderLayout extends BorderLayout
{
	/** 
	 * the default constructor.  
	 * @see java.awt.BorderLayout
	 */
	public PBorderLayout() 
	{
		super();
	}

	/** 
	 * the constructor with initial horizontal and vertical gap values
	 * @param hgap horizontal gap size
	 * @param vgap vertical gap size
	 * @see java.awt.BorderLayout
	 */
	public PBorderLayout(int hgap, int vgap) 
	{
		super(hgap, vgap);
	}	
	
	/**
	 * overrides default addLayoutComponent(Component, Object) to swap EAST 
	 * and WEST for BiDi languages.
	 * @param component the component to be added
	 * @param constraints an object expressing layout contraints
	 */
	public void addLayoutComponent(Component component, Object constraints) 
	{
		// The direction is checked when each component is added, so components already added keep
		// their side if it changes later. Constraints other than EAST and WEST, including null,
		// pass through unchanged.
		if (!PUtilities.isLeftToRight()) 
		{
			if (BorderLayout.WEST.equals(constraints)) 
			{
				super.addLayoutComponent(component, BorderLayout.EAST);
			}
			else if (BorderLayout.EAST.equals(constraints)) 
			{
				super.addLayoutComponent(component, BorderLayout.WEST);
			}
			else
			{
				super.addLayoutComponent(component, constraints);
			}
		}
		else
		{
			super.addLayoutComponent(component, constraints);
		}
	}
}
