package com.ibm.stlsa.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.util.Hashtable;

/*
* This class contains utility methods that the class or
* application developer needs to work with when building
* user interfaces.
*/

public class SajCmnUtilities 
{
	/**
	 * Maps a window title to its open Dialog or Frame. Each title has one slot, and the first
	 * window registered under a title keeps it.
	 */
	private static Hashtable table = new Hashtable();
	private static final String copyright =
		"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor" ;
	/*
	* This method provides a way to conveniently and quickly add
	* components (GUI objects) to a container laid out with a
	* GridBagLayout. It adds a component and its constraints to a
	* specified container.
	* 
	* @param Container Container being directed to hold this component
	*			   and its constraints.
	* @param Component component to add to the layout instance.
	* @param int gridx						See java.awt.GridBagConstraints
	* @param int gridy						See java.awt.GridBagConstraints
	* @param int gridwidth					See java.awt.GridBagConstraints
	* @param int gridheight					See java.awt.GridBagConstraints
	* @param int fill						See java.awt.GridBagConstraints
	* @param int anchor						See java.awt.GridBagConstraints
	* @param Insets insets					See java.awt.GridBagConstraints
	* @param int ipadx						See java.awt.GridBagConstraints
	* @param int ipady						See java.awt.GridBagConstraints
	* @param double weightx					See java.awt.GridBagConstraints
	* @param double weighty					See java.awt.GridBagConstraints
	*/
	public static synchronized void gridBagLayoutHelper( Container parent, 
														Component component,
														int gridx, 
														int gridy, 
														int gridwidth, 
														int gridheight,
														int fill, 
														int anchor, 
														Insets insets,
														int ipadx, 
														int ipady,
														double weightx, 
														double weighty )
	{
		// A new constraints object is made on each call. The parent must already use a
		// GridBagLayout, because other layouts reject these constraints.
		GridBagConstraints	constraints = new GridBagConstraints();

		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		constraints.fill = fill;
		constraints.anchor = anchor;
		constraints.insets = insets;
		constraints.ipadx = ipadx;
		constraints.ipady = ipady;
		constraints.weightx = weightx;
		constraints.weighty = weighty;

		parent.add(component, constraints);
	}
	
	/** 
	* checks if a Dialog with title already exists in the table
	* @param String with title
	* @return boolean true = dialog exists
	*/
	public static boolean isDialogRegistered(String title)
	{
		// Besides answering, this requests focus for the window already registered under that
		// title.
		if( table.containsKey(title) )
		{
			((Window)table.get(title)).requestFocus();
			return true;
		}
		return false;
	}

	/** 
	* puts a Dialog in the table to keep track of which Dialogs are open
	* @param Passed Dialog
	*/
	public static void registerDialog(Dialog aDialog)
	{
		// untitled dialogs cannot be tracked by title
		if( aDialog.getTitle() == null )
		{
			return;
		}
		// A second window with the same title is only brought to the front and is not recorded.
		if( table.containsKey(aDialog.getTitle()) )
		{
			aDialog.toFront();
			return;
		}
		table.put(aDialog.getTitle(), aDialog);
	}

	/** 
	* puts a Frame in the table to keep track of which Frames are open
	* @param Passed Frame
	*/

	public static void registerDialog(Frame aFrame)
	{
		if( table.containsKey(aFrame.getTitle()) )
		{
			aFrame.toFront();
			return;
		}
		table.put(aFrame.getTitle(), aFrame);
	}

	/** removes a Dialog from the table
	* @param Passed Dialog
	*/
	public static void unregisterDialog(Dialog aDialog)
	{
		if( aDialog.getTitle() == null )
		{
			return;
		}
		// Removes by title, so it drops whichever window holds that title, even if it is a
		// different one.
		table.remove(aDialog.getTitle());
	}

	/** removes a Frame from the table
	* @param Passed Frame
	*/
	public static void unregisterDialog(Frame aFrame)
	{
		table.remove(aFrame.getTitle());
	}

	/** removes a Dialog from the table
	* @param String title
	*/
 	public static void unregisterDialog(String aTitle)
	{
		// Removes an entry when only the title is known.
		table.remove(aTitle);
	}
}
