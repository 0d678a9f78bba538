/*
 * A leaf object for one federated entity, shown inside the container of a FeFedEntityNodeObject
 * parent. Its selected menu offers copy, delete and properties. Copy and properties open a dialog
 * titled with this entity's name, and they skip the dialog when one with that title is already
 * registered. Delete asks for confirmation and then deletes every selected container item through
 * FeDeleteFedEntityModel. After each deletion it removes the child from the parent and reloads the
 * parent, then reports the successful names in the status bar. The frame wrapper supplies cursor
 * changes, the parent supplies the selection and attribute list model, and fsaServer clears the
 * menu afterwards.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeDeleteFedEntityModel;
import com.ibm.mm.admin.client.eip.FePropertyFedEntityDialog;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

public class FeFedEntityCnObject extends SajCmnObject
{
   private static final String copyright = "Example Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999.\nLicensed Materials - Property of Example Corp.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

   class CopyAction implements ActionListener {
      public void actionPerformed(ActionEvent e) {

         // The title embeds this entity's name, so each entity has its own registry key and two
         // entities can have copy dialogs open at once.
         String title = FeResourceManager.getMessage("ENT_COPY", new String[] {getName()} ); 
         if (SajCmnUtilities.isDialogRegistered(title)) {
            return;
         }    
         // The finally block restores the default cursor on every path after this point, including
         // each caught exception.
         cmnFrame.setWaitCursor();
         FePropertyFedEntityDialog copyDialog = null;
         try {
            copyDialog = new FeCopyFedEntityDialog(frame, title, getName());
            // The copy dialog reuses the parent node's entity attribute list model rather than
            // building its own.
            copyDialog.setEntAttrListModel(parentObj.getEAListModel());
            copyDialog.setVisible(true);
         } catch (DKException ce) {
            // Each failure path unregisters the title, so the isDialogRegistered check above does
            // not block a later attempt for this entity.
            SajCmnUtilities.unregisterDialog(title);
            CsaDKExceptionHandler.handle(frame, ce);
         } catch (IllegalArgumentException i) {
            CsaDKExceptionHandler.handle(frame, i);
            SajCmnUtilities.unregisterDialog(title);
         } catch (Exception ex) {
            CsaDKExceptionHandler.handleWithoutGUI(ex);
            SajCmnUtilities.unregisterDialog(title);
         } finally {
            cmnFrame.setDefaultCursor();
          }  
      }
   }

   class DeleteAction implements ActionListener {
      public void actionPerformed(ActionEvent e) {
        
      // Holds only the most recent DKException from the loop. If items 2 and 3 both fail, only
      // item 3's error is shown later.
      DKException  error = null;
      try {     

         // The selection comes from the parent's container, so delete acts on every selected item,
         // not only on this object. A null selection ends the action; an empty array takes the
         // singular branch below.
         SajCmnObject[] items = parentObj.getContainer().getSelectedCnItemObjects();
         if (items == null) {
            return;
         }
        
        Vector succItems = new Vector();
        String[] msgKey = new String[3];
        // All three message slots get the same text. In the singular case slot 0 also gets this
        // object's stName appended, for example the singular text followed by " Orders" for an
        // entity named Orders.
        if (items.length > 1) {
           msgKey[0] = FeResourceManager.getMessage("FED_ENTITY_OBJS");
           msgKey[1] = msgKey[0];
           msgKey[2] = msgKey[0];
        } else {
           msgKey[0] = FeResourceManager.getMessage("FED_ENTITY_OBJ");
           msgKey[1] = msgKey[0];
           msgKey[2] = msgKey[0];
           msgKey[0] = msgKey[0] + " " + stName;    
        }          
        String message = FeResourceManager.getMessage("CONFIRM_DEL_WARNTEMP", msgKey);
         
         SajCmnMessageDialog delDialog = new SajCmnMessageDialog( 
                           frame, 
                           (String)FeResourceManager.getString("CONFIRM_MSG_TITLE"), 
                           true,
                           0, 
                           15, 
                           0, 
                           message, 
                           null);      
         delDialog.setLocationRelativeTo(frame);                  
         // Deletion runs only when the dialog returns 12. Any other result leaves succItems empty
         // and error null, so control goes straight to clearing the menu.
         if (delDialog.showMessageDialog() == 12) {
            // One model is reused for the whole loop, and only the entity name is reset for each
            // item.
            FeDeleteFedEntityModel deleteModel = new FeDeleteFedEntityModel(getName());                 
            cmnFrame.setWaitCursor();
               for (int i = 0; i < items.length; i++) {
                  // Each item has its own try, so one failure does not stop the rest. The child is
                  // removed, the parent reloaded and the name recorded only after serverAction
                  // returns normally.
                  try {                    
                     deleteModel.setEntityName(items[i].getName());                    
                     deleteModel.serverAction();
                     getParentObject().removeChildObject(items[i]);  
                     parentObj.reload();
                     succItems.addElement(items[i].getName());
                  } catch ( DKException ce ) {
                     error = ce;
                  } catch ( Exception ex ){
                     CsaDKExceptionHandler.handleWithoutGUI(ex);  
                  } 
               }  
            cmnFrame.setDefaultCursor();
         } 
         // Joins the deleted names with ", ", for example "A, B, C", into the REPORT_DEL status
         // message.
         if (succItems.size() > 0) {
            StringBuffer temp = new StringBuffer();
            temp.append( (String)(succItems.elementAt(0)) );
            for ( int i=1; i < succItems.size(); i++ ) {
               temp.append( ", " );
               temp.append( (String)(succItems.elementAt(i)) );
            }
            FeCCMain.setStatusbarText(FeResourceManager.getMessage("REPORT_DEL", new String[] {temp.toString()}));
         }
         
         // Any DKException is reported after the status text. The return skips clearing the menu,
         // so the menu stays as it is.
         if (error != null) {
            CsaDKExceptionHandler.handle(frame, error);
            return;
         }  
         fsaServer.clearSelectedMenu(getSelectedMenuItemListeners());      
      }
      catch ( Exception ex )
      { 
        CsaDKExceptionHandler.handle(frame, ex);
        return;
      }
      }
   }
   
   class PropertiesAction implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         _showProperties();
      }
   }

   private JFrame frame; 
   private SajCmnObject thisObj; 
   private FeFedEntityNodeObject parentObj;  
   private SajCmnFrameUI cmnFrame;
   
   /**
    * Package-private; set from the constructor's st argument and used in the singular delete
    * message.
    */
   String stName ;
   
   private FeFSAServer fsaServer; 
 
   public FeFedEntityCnObject(SajCmnFrameUI frame, String st, FeFedEntityNodeObject parent, FeFSAServer server) {
      super( st, FeImageLoader.getImage("EntityCnImg"), FeImageLoader.getImage("EntityCnImg"), parent);
      cmnFrame = frame;
      this.frame = frame.getFrameRef();     
      this.fsaServer = server;
      stName = st;      
      parentObj = parent;
      thisObj = this;
      // The menu is built before the object is marked as a leaf.
      this.createSelectedMenu();  
      setObjectAsLeaf(true);
   } 

   /**
    * A double-click does the same as the Properties menu item.
    */
   public void handleDoubleClick() {
      _showProperties();
   } 

   public void handleObjectSelection(boolean fireEvent) { 
   } 
   
   public void createSelectedMenu() {

      // create the menu items
      String[] menuStrings    = new String[3];
      int[] menuKeys          = new int[3];

      SajCmnStringKeyPair temp = (SajCmnStringKeyPair)FeResourceManager.getString("COPY_MNM");
      menuStrings[0] = temp.string; menuKeys[0] = temp.key;
      temp = (SajCmnStringKeyPair)FeResourceManager.getString("DEL_MNM");
      menuStrings[1] = temp.string; menuKeys[1] = temp.key;       
      temp = (SajCmnStringKeyPair)FeResourceManager.getString("PROP_MNM");      
      menuStrings[2] = temp.string; menuKeys[2] = temp.key;        
           
      ActionListener[] menuListeners = { new CopyAction(), new DeleteAction(), new PropertiesAction() };

      // call SajCmnObject's setObjectSelectedMenu method and pass in the action strings and
      // action listeners for the menu items, and the location of the group of menu items
      this.setObjectSelectedMenu(menuStrings, menuKeys, menuListeners, 0);
   }
   
   private void _showProperties() {
      // Follows the same pattern as CopyAction: a registry check keyed on a title containing the
      // entity name, a wait cursor, and unregistration on failure.
      String title = FeResourceManager.getMessage("ENT_PROP", new String[] {getName()} ); 
      if (SajCmnUtilities.isDialogRegistered(title)) {
         return;
      }    
      cmnFrame.setWaitCursor();
      FePropertyFedEntityDialog propertyDialog = null;
      try {
         propertyDialog = new FePropertyFedEntityDialog(frame, title, getName(), false);
         propertyDialog.setVisible(true); 
      } catch (DKException ce) {
         CsaDKExceptionHandler.handle(frame, ce);
         SajCmnUtilities.unregisterDialog(title);
      } catch (IllegalArgumentException i) {
         CsaDKExceptionHandler.handle(frame, i);
         SajCmnUtilities.unregisterDialog(title);
      } catch (Exception ex) {
         CsaDKExceptionHandler.handleWithoutGUI(ex); 
         SajCmnUtilities.unregisterDialog(title);
      } finally {
         cmnFrame.setDefaultCursor();
      }  
   }
}
