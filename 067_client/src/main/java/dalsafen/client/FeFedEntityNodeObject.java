/*
 * Tree node standing for the federated entities. Selecting it loads the entity names from an
 * attribute list model, builds one child node per name, then reloads the tree children and the
 * container. The model is created on the first explore with this node registered as its observer,
 * so when the model reports a change, update adds a node for the last entity in its list and
 * reloads. The right-click menu has Explore, which only selects this node, and New, which opens
 * the new-entity dialog with the shared model unless a dialog with that title is already
 * registered.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeEntityAttribListModel;
import com.ibm.mm.admin.client.eip.FeNewFedEntityDialog;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnTreeUI;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;

/**
 * This class is an implementation of SajCmnObject that represents a Federated Entity
 * in the Tree
 */
public class FeFedEntityNodeObject extends SajCmnObject 
            implements Observer{
   private static final  String copyright = 
		"Sample Federation Client\n(c) Copyright Example Corp.\nAll Rights Reserved.";    
   private static String objLabel = (String)FeResourceManager.getString("FED_ENTITIES");
   private JFrame frame;
  private SajCmnFrameUI cmnFrame;
  boolean isLoading = false;
  SajCmnContainerUI container;
  FeEntityAttribListModel model;
  /**
   * Reference to this node for the inner classes, where this would mean the inner object.
   */
  FeFedEntityNodeObject thisObj;
  SajCmnTreeUI treeRef;
  
  private FeFSAServer fsaServer;
  
    final Explore explore = new Explore();
    class Explore 
    {
        public void explore()
        {
            try 
            {
              // The finally block puts the default cursor back, so it is restored even when
              // loading fails.
              frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
              // Built on first use; registering this node as observer is what routes later model
              // changes to update.
              if(model == null)  {
                 model = new FeEntityAttribListModel();
                 model.addObserver(thisObj);
                 }

              String[] entities = model.getEntityList();

              /* Clean up this node's children */
              removeAllChildren();

              for(int i=0; i<entities.length; i++) { 
              	// The created node is not kept here; this node is passed as its parent argument.
              	new FeFedEntityCnObject(cmnFrame, entities[i], thisObj, fsaServer); 
              }
              /* Reload this node's children */
              reload();
            }
            catch (Exception excp)
            {
                // Failures are handed to the handler together with the frame.
                CsaDKExceptionHandler.handle(frame, excp);
            }
            finally
            {
              frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }
        }
    }

    class NewAction implements ActionListener {
         public void actionPerformed(ActionEvent e) {
         	String  newMapTitle = (String)FeResourceManager.getString("NEW_FED_ENT");
         	treeRef.setSelectedNode(thisObj);
         	if(!SajCmnUtilities.isDialogRegistered(newMapTitle))
         	{
           cmnFrame.setWaitCursor();
         		FeNewFedEntityDialog dialog =    
               new FeNewFedEntityDialog(frame, newMapTitle); 
           // The dialog shares the model this node observes, which stays null until the node has
           // been explored once.
           dialog.setEntAttrListModel(model);
         		((Component)dialog).setVisible(true);
                cmnFrame.setDefaultCursor(); 
            }   
         }
     }

     class ExploreAction implements ActionListener {
         public void actionPerformed(ActionEvent e) {
            treeRef.setSelectedNode(thisObj);
         }
     }


     /* Application may need a JFrame reference for other dialogs */
     public FeFedEntityNodeObject(SajCmnFrameUI cFrame, SajCmnContainerUI cont, 
                                    SajCmnTreeUI tree, FeFSAServer fsaSvr) {
          super(objLabel, FeImageLoader.getImage("EntityNodeImg"),
                        FeImageLoader.getImage("EntityNodeOpenImg"));
          cmnFrame = cFrame;
          thisObj = this;
          frame = cmnFrame.getFrameRef();
          fsaServer = fsaSvr;
          container = cont;
          createSelectedMenu(); 
          setLastTreeNode(true);
          treeRef = tree;
     }
     
     
     public FeEntityAttribListModel getEAListModel() {
     	
     	return model;
     }

      /*
      * ObjectButton has been clicked 2 or more times quickly; nothing is done.
      */
     public void handleDoubleClick() {
    }
    
    
    public SajCmnContainerUI getContainer() {
    	return container;
    }



    /*
     * This method is called when the user clicks on a tree node.
     * An action should be performed which corresponds to this object.
     */
     public void handleObjectSelection(boolean isExpanded) {
        // Each selection runs explore again, rebuilding the children from the model's current list
        // rather than reusing earlier ones.
        isLoading = true;
        explore.explore();
        FeCCMain.setContainerStatusbarText(FeResourceManager.
                getMessage("CONTENTS_OF", new String[] {(String)FeResourceManager.getString("FED_ENTITIES")}));
    }




    /**
     * Reloads this node's children in the tree, then the container that shows them.
     */
    public void reload() {
    	((SajCmnObject)this).reloadChildren();
        container.reloadContainer();
     }



    /**
     * Builds the right click menu for this node object
     */
     public void createSelectedMenu() {
     
         // Labels and mnemonic keys come as pairs from the resource bundle, index 0 for Explore
         // and 1 for New, matching the order of the listeners array.
         SajCmnStringKeyPair exploreKey,
                             newKey;
     
         String[] labelArray = new String[2];
         int[] keyLiteral = new int[2];
        


         /* Get the key mnemonics from the resource properties file */
         exploreKey = (SajCmnStringKeyPair)FeResourceManager.getString("EXPLORE_MNM");
         labelArray[0] = exploreKey.string;
         keyLiteral[0] = exploreKey.key;

         newKey = (SajCmnStringKeyPair)FeResourceManager.getString("NEW_MNM");
         labelArray[1] = newKey.string;
         keyLiteral[1] = newKey.key;

        /* Create the ActionListeners for the menu items */

         ActionListener[] listeners = new ActionListener[2];
         listeners[0] = new ExploreAction();
         listeners[1] = new NewAction();

         setObjectSelectedMenu(labelArray, keyLiteral, listeners, 0);
     }
     
     /**
      * @see java.util.Observer#update(Observable, Object)
      */
      public void update(Observable dirty, Object param) {
        // Only the last entry gets a new child node, e.g. with three entities only entityList[2]
        // is added; a null or empty list adds nothing, but the node is still reloaded.
        String[] entityList = model.getEntities();
        if (entityList != null && entityList.length > 0) {
          int cnt = entityList.length - 1;
          
            new FeFedEntityCnObject(cmnFrame, entityList[cnt], thisObj, fsaServer); 
          }
        reload();
      }

}
