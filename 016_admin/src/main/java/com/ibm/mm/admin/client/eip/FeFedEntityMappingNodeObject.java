package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

/**
 * This class represents the Entity mapping object in the tree.
 * It has the new and explore menu options.
 */
public class FeFedEntityMappingNodeObject extends SajCmnObject {

/**
 * The constructor.
 * @param frame The application frame window.
 */
public FeFedEntityMappingNodeObject(JFrame frame) {
  // objLabel is static, so it is already set when the super call needs it.
  super(objLabel, CsaImageLoader.getImage("FindIcon"), CsaImageLoader.getImage("FindIcon"));
  this.frame = frame;
  this.createSelectedMenu();
}

/**
 * This method is called when this tree node object is double clicked.
 * For now, no action is taken.
 */
public void handleDoubleClick() {
}

/**
 * This method is called when this tree node object is selected.
 * For this object there is no additional action to take.
 */
public void handleObjectSelection(boolean isSelected) {
}

/**
 * This method creates the popup menu for this tree node object that consists of
 * the Explore and New menu items.  For each, it builds the menu label, key
 * command and action listener class.
 */
public void createSelectedMenu() {
  // The three arrays run in parallel; index i gives one item's label, mnemonic and listener.
  String l[] = new String[2];
  int k[] = new int[2];
  ActionListener a[] = new ActionListener[2];

  l[0] = "Explore";
  k[0] = KeyEvent.VK_E;
  a[0] = (ActionListener) new ExploreAction();

  l[1] = "New";
  k[1] = KeyEvent.VK_N;
  a[1] = (ActionListener) new NewAction();

  setObjectSelectedMenu(l, k, a, 0);
}

class NewAction implements ActionListener {
  public void actionPerformed(ActionEvent e) {
    String frameTitle = (String) FeResourceManager.getString("NEW_FED_ENT");
	// The dialog title is the registration key, so a second New while one dialog is open does
	// nothing.
	if (!SajCmnUtilities.isDialogRegistered(frameTitle)) {
		FeNewFedEntityDialog dialog = new FeNewFedEntityDialog(frame, frameTitle);
    	((Component) dialog).setVisible(true);
	}

  }
}

class ExploreAction implements ActionListener {
  public void actionPerformed(ActionEvent e) {

  }
}

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Examplesoft Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Examplesoft\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation";
  /**
   * Read once when the class loads, before any constructor runs.
   */
  private static String objLabel =
    					(String) FeResourceManager.getString("ENTITY_MAP");
  private JFrame frame = null;

}
