package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeNewFedEntityDialog;

import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

/**
 * This class is an implementation of SajCmnObject that represents a mapping object
 * in the Tree
 */
public class FeFedEntityMappingNodeObject extends SajCmnObject {
   private static final  String copyright = 
		"Sample Federation Client\n(c) Copyright Example Corp.\nAll Rights Reserved.";    
   /**
    * Resolved once, when the class loads.
    */
   private static String objLabel = (String)FeResourceManager.getString("ENTITY_MAP");
   private JFrame frame;

     /**
      * The dialog title doubles as its registration key. While a dialog with this title is
      * registered, no second one is opened.
      */
     class NewAction implements ActionListener {
         public void actionPerformed(ActionEvent e) {
         	String  newMapTitle = (String)FeResourceManager.getString("NEW_FED_ENT");
         	if(!SajCmnUtilities.isDialogRegistered(newMapTitle))
         	{
         		FeNewFedEntityDialog dialog =    
               new FeNewFedEntityDialog(frame, newMapTitle);
         		((Component)dialog).setVisible(true);
            }   
         }
     }

     class ExploreAction implements ActionListener {
         public void actionPerformed(ActionEvent e) {
         }
     }


     /* Application may need a JFrame reference for other dialogs */
     public FeFedEntityMappingNodeObject(JFrame Frame) {
          // The same image serves for the closed and the open node.
          super(objLabel, FeImageLoader.getImage("FindIcon"),
                        FeImageLoader.getImage("FindIcon"));
          frame = Frame;
          createSelectedMenu();
     }

      /*
      * ObjectButton has been clicked 2 or more times quickly; nothing is done.
      */
     public void handleDoubleClick() {
    }


    /*
     * This method is called when the user clicks on a tree node.
     */
     public void handleObjectSelection(boolean isExpanded) {
     }



    /**
     * Builds the right click menu for this node object
     */
     public void createSelectedMenu() {
         // The labels, mnemonics and listeners are parallel arrays. Index 0 is Explore and index 1
         // is New in all three, so their order and length must match.
         String[] strings = new String[2];
         strings[0] = "Explore";
         strings[1] = "New";
 
         int[] keyVal = new int[2];
         keyVal[0] = KeyEvent.VK_E;
         keyVal[1] = KeyEvent.VK_N;
 
         ActionListener[] listeners = new ActionListener[2];
         listeners[0] = new ExploreAction();
         listeners[1] = new NewAction();
 
         setObjectSelectedMenu(strings, keyVal, listeners, 0);
     }

}
