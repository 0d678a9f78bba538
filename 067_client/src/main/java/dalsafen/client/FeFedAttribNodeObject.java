/*
 * A tree node object labelled with the FED_ATT resource string and using the FindIcon image for
 * both of its icons. On construction it registers a two-item selected-object menu, Explore and
 * New, with E and N mnemonics; double-click and selection handling are left empty.
 */
package dalsafen.client;

import com.ibm.stlsa.common.SajCmnObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

public class FeFedAttribNodeObject extends SajCmnObject
{
   private static final String copyright = "Example Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999.\nLicensed Materials - Property of Example Corp.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

   class NewAction implements ActionListener {
      public void actionPerformed(ActionEvent e) {
      }
   }

   class ExploreAction implements ActionListener {
      public void actionPerformed(ActionEvent e) {
      }
   }

   /**
    * Static so that it can be passed to the super constructor, where instance fields cannot yet be
    * used; it is looked up once, when the class loads, and shared by every instance.
    */
   private static String objLabel = (String)FeResourceManager.getString("FED_ATT");   

   private JFrame frame;

   public FeFedAttribNodeObject(JFrame frame) {
      super(objLabel, FeImageLoader.getImage("FindIcon"), FeImageLoader.getImage("FindIcon"));
      this.frame = frame;
      createSelectedMenu();
   }

   public void handleDoubleClick() { }
   public void handleObjectSelection(boolean fireEvent) { }

   public void createSelectedMenu() {

      // create the menu items
      String[] menuStrings    = {"Explore", "New"};
      // The three arrays pair up by index: entry 0 is Explore with VK_E and ExploreAction, and
      // entry 1 is New with VK_N and NewAction. Reordering one array without the others would
      // attach the wrong key or listener to a label.
      int[] menuKeys          = {KeyEvent.VK_E, KeyEvent.VK_N};
      ActionListener[] menuListeners = { new ExploreAction(), new NewAction() };

      // call SajCmnObject's setObjectSelectedMenu method and pass in the action strings and
      // action listeners for the menu items, and the location of the group of menu items
      this.setObjectSelectedMenu(menuStrings, menuKeys, menuListeners, 0);
   }

}
