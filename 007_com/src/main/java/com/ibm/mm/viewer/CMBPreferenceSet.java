/*
 * Abstract base for a named group of viewer preferences. Its apply, restore-defaults, import,
 * export, update and dispose hooks do nothing here, and export returns null. When a view is
 * attached, the view gets a component orientation that is worked out from
 * PViewerUtilities.isLeftToRight on first use and then cached.
 */
package com.ibm.mm.viewer;

import java.awt.ComponentOrientation;
import java.util.Properties;

public abstract class CMBPreferenceSet
{
    private static final String 				copyright 		= "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
    private java.awt.ComponentOrientation 		compOri 		= null;
    CMBGenericDocViewer 						viewer 			= null;
    private CMBPreferenceSetView 				component 		= null;
    private String 								name 			= null;
    private String 								displayName 	= null;
    
    public CMBPreferenceSet(String name) 
    {
    	// Uses the name as the display name too, so toString returns the name.
    	this(name, name);
    }
    
	public CMBPreferenceSet(String name, String displayName) 
	{
		this.name = name;
		this.displayName = displayName;
	}

	public void applyAction() 
	{
	}
	
	public void restoreDefaultsAction() 
	{
	}
	
	public void importAction(Properties props)
	{
	}
	
	public Properties exportAction()
	{
		return null;
	}
	
	public String toString() 
	{
		return displayName;
	}
	
	public String getDisplayName()
	{
		return (this.displayName);
	}
	
	public String getName() 
	{
		return name;
	}
	
	public void setComponent(CMBPreferenceSetView comp)
	{
	    this.component = comp;
	    // Reads comp straight after storing it, so a null comp throws NullPointerException.
	    component.applyComponentOrientation(getCompOri());
	}
	
	public CMBPreferenceSetView getComponent()
	{
		return component;
	}

	void updateView()
	{	
	}
	
	public CMBGenericDocViewer getViewer()
	{
		return viewer;
	}
	
	private java.awt.ComponentOrientation getCompOri()
    {
        // Worked out once and kept, so later changes to isLeftToRight do not reach views attached
        // afterwards.
        if (compOri == null) 
        {
            boolean lToR = PViewerUtilities.isLeftToRight();
            compOri = java.awt.ComponentOrientation.LEFT_TO_RIGHT;
            if (!lToR) 
            {
            	compOri = java.awt.ComponentOrientation.RIGHT_TO_LEFT;
            }
        }
        return compOri;
    } 
    
	public void dispose() 
	{
	}    
	
}
