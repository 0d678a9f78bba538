/*
 * Represents the federated attribute category as a node in an admin tree view, labeled from the
 * resource bundle and showing the same icon whether selected or not. The constructor stores the
 * owning frame, then builds a two-entry popup menu, Explore and New, from parallel arrays.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Federated Attribute tree view object.
 * 
 */
public class FeFedAttribNodeObject extends SajCmnObject {
    private static final String copyright = 
	    "Exemplar Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" 
			    + "(c) Copyright Exemplar Corp. 1998, 1999, 2000.\n" 
			    + "Licensed Materials - Property of Exemplar\n" 
			    + "All Rights Reserved.\n" 
			    + "US Government Users Restricted Rights -\n" 
			    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" 
			    + "Contract with Exemplar Corporation";

    /**
     * Looked up once when the class loads, so every node shares one label.
     */
    private static String objLabel = 
    		(String)FeResourceManager.getString("FED_ATT");

    private JFrame frame = null;

    public FeFedAttribNodeObject(JFrame frame) {
	super(objLabel,
	    CsaImageLoader.getImage("FindIcon"),
	    CsaImageLoader.getImage("FindIcon"));
	this.frame = frame;
	createSelectedMenu();
    }

    public void handleObjectSelection(boolean selected) {
	if (selected == true) {
	} else {
	}
    }

    public void handleDoubleClick() {
    }

    /**
     * The three arrays are parallel: index 0 holds the Explore label, mnemonic and listener, index
     * 1 the New ones, so a new entry needs a slot in all three and larger array sizes.
     */
    public void createSelectedMenu() {
	// Menu
	String menuLabel[] = new String[2]; 
	int menuLabelMnemonic[] = new int[2]; 
	ActionListener menuPopupListener[] = new ActionListener[2];

	menuLabel[0] = "Explore";		
	// Casting the char gives its character code as the mnemonic, here 69 for 'E'.
	menuLabelMnemonic[0] = (int) 'E';
	menuPopupListener[0] = new ExploreAction();

	menuLabel[1] = "New";		
	menuLabelMnemonic[1] = (int) 'N';
	menuPopupListener[1] = new NewAction();

	setObjectSelectedMenu(
	    menuLabel, menuLabelMnemonic, menuPopupListener, 0);

    }

    //////////////////////////////////////////////////////////////////
    //			P O P U P  M E N U 			    //
    //////////////////////////////////////////////////////////////////

    /** This class handles popup menu-explore selection
     */

    class ExploreAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	}
    }


    /** This class handles popup menu-new selection
     */

    class NewAction implements ActionListener {
	public void actionPerformed(ActionEvent event) {
	}
    }
}
