package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeServerListModel;
import com.ibm.mm.admin.client.eip.FeServerBaseDialog;
import com.ibm.mm.admin.client.eip.FeLogViewer;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnUIUtilities;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/*********************************************************
 *  DESCRIPTION:    This class represents a connectivity
 *                  server in the common controls
 *                  tree.
 ********************************************************/
public class FeServerCnObject extends SajCmnObject
                              implements FeConstants
{
   private static final String copyright = 
	"Examplesoft Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n" +
	"(c) Copyright Examplesoft 1998, 1999.\n" +
	"Licensed Materials - Property of Examplesoft\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft";
   private SajCmnFrameUI frame;      // main frame object
   private JFrame frameRef;          // main frame reference
   private SajCmnObject thisObj;
   private FeServerNodeObject parentObj;
   private DKDatastoreAdminFed dsAdmin;        // datastore administration object
   /**
    * Used only to clear the selected menu after a delete.
    */
   private FeFSAServer fsaServer;
   /********************************************************
   *   Class for handler of copy action.
   *****************************************************/
   class CopyAction
         implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // getName() here is this tree item's name. The copy always starts from the server this
         // object represents, not from the container selection.
         String sourceServerName = getName();
         
         String frameTitle = (String)FeResourceManager.getString("COPY_SERVER") +
                             sourceServerName;

         // Passed as the copy flag argument of FeServerBaseDialog.
         Boolean bCopyAction = new Boolean(true); // copy server action
         FeServerListModel serverListModel =
            parentObj.getServerListModel();
               
         try
         {
            // The title, which includes the server name, is the registration key. A second copy
            // dialog for the same server is not opened while one is shown.
            if (!SajCmnUtilities.isDialogRegistered(frameTitle))
               new FeServerBaseDialog(frameRef, // parent frame
                        frameTitle,             // dialog title
                        sourceServerName,         // server name to copy from
                        bCopyAction)            // copy flag
                        .setServerListModel(serverListModel);
         }
         catch(Exception exception)
         {
            // exception RunTimeException from
            // new FeServerBaseDialog(...), PROTECTED
            CsaDKExceptionHandler.handle(exception);
         }
      }
   }

   /********************************************************
   *   Class for handler of delete action.
   *****************************************************/
   class DeleteAction
         implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Acts on every selected item in the container, not only on this object.
         SajCmnContainerUI container = parentObj.getContainer();

         SajCmnObject[] items = container.getSelectedCnItemObjects();
         int selectedCount = container.getSelectedCount();

         String message ="";

         String[] msgKeyArray = new String[1];

         //Following gets changed based on no. of servers
         String warnServerDelMsg = FeResourceManager.getMessage("WARN_SERVER_DEL");
         message = warnServerDelMsg;

         //Following gets changed based on whether server names are to be displayed
         String confirmDelMsg = "";

         //More than one server object selected
         if (selectedCount > 1)
         {
            msgKeyArray[0] = FeResourceManager.getMessageInsert("SERVER_OBJS");
            confirmDelMsg = FeResourceManager.getMessage("CONFIRM_DEL", msgKeyArray);
            message += confirmDelMsg;
         }
         else
         {
            msgKeyArray[0] = items[0].getName();
            confirmDelMsg = FeResourceManager.getMessage("CONFIRM_DEL_1", msgKeyArray);
            message += confirmDelMsg;
         }

         SajCmnMessageDialog messageDialog = new SajCmnMessageDialog( frameRef,         // parent frame
                         (String)FeResourceManager.getString("CONFIRM_MSG_TITLE"),      // Title
                         true,                                                          // modal
                         2,                                                             // MESSAGE TYPE
                         15,                                                            // buttons type
                         0,                                                             // default button
                         message,                                                       // message text
                         null);                                                         // msgKey);

         // 12 is the YES result. Any other answer cancels the delete.
         int dialogReturn = messageDialog.showMessageDialog();
         
          // exit delete routine if dialog returns anything other than YES.
          if (dialogReturn != 12)
            return;
            
          // Reset so the status text below is shown only if at least one server was removed.
          msgKeyArray[0] = "";  // set INSERT string for report message
          boolean removeError = false;
          String serverName;
          
         // Stops at the first failed removal. Servers before it stay removed and later ones are
         // not tried. The successes are therefore always a prefix starting at index 0, which is
         // why i == 0 starts the name list. For example, A removed, B fails and C skipped reports
         // "A".
         for (int i = 0; i < selectedCount; i++)
         {
            try
            {
               serverName = items[i].getName();
               dsAdmin.removeServer(serverName);
               if (i == 0)
                  msgKeyArray[0] = serverName; // prepare INSERT string for report message
               else
                  msgKeyArray[0] += ", " + serverName;  // prepare INSERT string for report message
            }
            catch(DKException dke)
            {
               removeError = true;
               // exception possible from dsAdmin.removeServer(serverName);
               CsaDKExceptionHandler.handle(dke);
            }
            catch(Exception exception)
            {
               removeError = true;
               // catch exceptions outside of DKException
               CsaDKExceptionHandler.handle(exception);
            }
            if (removeError)
               break;
         }

         // Refreshed even after an error, so servers already removed leave the list.
         parentObj.refreshList();

         // report the servers removed so far
         if (!msgKeyArray[0].equals("")) // report changes
            FeCCMain.setStatusbarText(FeResourceManager.getMessage("REPORT_DEL", msgKeyArray));
         // Passes this object's menu listeners to fsaServer after the list has changed.
         fsaServer.clearSelectedMenu(getSelectedMenuItemListeners());
      }
   }

      /********************************************************
   *   Class for handler of properties action.
   *****************************************************/
   class PropertiesAction
         implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         showProperties();
      }
   }

   /********************************************************
   *   Class for handler of inventory action.
   *****************************************************/
   class RunInventoryAction
         implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // prepare and show the dialog
         String message = "";

         String refreshInvMsg = FeResourceManager.getMessage("REFRESH_INV");
         message = refreshInvMsg;

         SajCmnMessageDialog messageDialog = new SajCmnMessageDialog( frameRef,       // parent frame
                         (String)FeResourceManager.getString("INFORM_MSG_TITLE"),     // Title
                         true,                                                        // modal
                         3,                                                           // MESSAGE TYPE
                         15,                                                          // buttons type
                         0,                                                           // default button
                         message,                                                     // message text
                         null);                                                       // msgKey);

         int dialogReturn = messageDialog.showMessageDialog();
         // exit inventory routine if dialog returns anything other than YES.
         if (dialogReturn != 12)
            return;

         // The wait cursor covers the inventory run. getNativeInventory handles each server's
         // exceptions itself, so the reset below normally runs.
         frameRef.setCursor(new Cursor(Cursor.WAIT_CURSOR));

         // initiate native inventory
         SajCmnContainerUI container = parentObj.getContainer();

         SajCmnObject[] items = container.getSelectedCnItemObjects();
         int selectedCount = container.getSelectedCount();

         // Like delete and properties, this runs over the whole container selection.
         getNativeInventory(items, selectedCount);

         frameRef.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
   }
   
   /********************************************************
   *    Constructor
   *
   *  @param  frame            This frame that this tree object belongs to.
   *  @param  name             The name of this tree item.
   *  @param  nodeObject       The parent node for this tree item.
   *  @param  fsaServer        The server whose selected menu is cleared
   *                           after a delete.
   *****************************************************/
   public FeServerCnObject( SajCmnFrameUI frame,
                            String name,
                            FeServerNodeObject nodeObject,
                            FeFSAServer fsaServer)
   {
      // The same image is used for the normal and selected states.
      super(name,                                    // String name
            FeImageLoader.getImage("ServerCnImg"),      // Image normalImage
            FeImageLoader.getImage("ServerCnImg"),      // Image selectedImage
            nodeObject);                             // SajCmnObject parent (optional parm)
      this.frame = frame;
      this.fsaServer = fsaServer;
      // Parent frame for every dialog this object opens.
      this.frameRef = frame.getFrameRef();
      parentObj = nodeObject;  // parent node
      createSelectedMenu();
      setObjectAsLeaf(true);
      thisObj = this;

      try
      {
         // Fetched once. If this fails, dsAdmin stays null, and the later removeServer or
         // getServer calls throw inside their own try blocks, where the handler reports them.
         dsAdmin = FeConnectionManager.getDatastoreAdminFed();
      }
      catch(DKException dke)
      {
         // no exceptions expected
         // exception possible from FeConnectionManager.getDatastoreAdminFed();
         CsaDKExceptionHandler.handle(dke);
      }
      catch(Exception exception)
      {
         // no exceptions expected
         // catch exceptions outside of DKException
         CsaDKExceptionHandler.handle(exception);
      }      
   }
   
   /********************************************************
    * This method is invoked when a tree item is double clicked
    * Method is overridden to handle mouse DoubleClick behavior
    *
    * A double click shows the properties of the selected servers.
    *****************************************************/
   public void handleDoubleClick()
   {
      showProperties();
   }

   /********************************************************
   * Handle object selection notification.
   * The status bar is cleared and the children
   * are reloaded.
   *****************************************************/
   public void handleObjectSelection(boolean bObjectSelected)
   {
      // Clearing here means a delete or inventory report in the status bar lasts until the next
      // selection.
      FeCCMain.setStatusbarText("");
      reloadChildren();
   }

   /********************************************************
   * Selected menu items are defined for each menu component
   * listener.
   *****************************************************/
   public void createSelectedMenu()
   {
      // The three arrays are parallel: index 0 Copy, 1 Delete, 2 Properties, 3 Run inventory. The
      // string, mnemonic and listener at one index must describe the same item.
      String[] selectedMenuItemStrings = new String[4];
      int[] selectedMenuItemMnemonics = new int[4];
         
      ActionListener[] selectedMenuItemListeners = new ActionListener[4];
      SajCmnStringKeyPair stringKeySet = null;

      stringKeySet = (SajCmnStringKeyPair)FeResourceManager.getString("COPY_MNM");
      selectedMenuItemStrings[0] = stringKeySet.string;
      selectedMenuItemMnemonics[0] = stringKeySet.key;

      stringKeySet = (SajCmnStringKeyPair)FeResourceManager.getString("DEL_MNM");
      selectedMenuItemStrings[1] = stringKeySet.string;
      selectedMenuItemMnemonics[1] = stringKeySet.key;

      stringKeySet = (SajCmnStringKeyPair)FeResourceManager.getString("PROP_MNM");
      selectedMenuItemStrings[2] = stringKeySet.string;
      selectedMenuItemMnemonics[2] = stringKeySet.key;

      stringKeySet = (SajCmnStringKeyPair)FeResourceManager.getString("RUN_INV_MNM");
      selectedMenuItemStrings[3] = stringKeySet.string;
      selectedMenuItemMnemonics[3] = stringKeySet.key;

      selectedMenuItemListeners[0] = new CopyAction();
      selectedMenuItemListeners[1] = new DeleteAction();
      selectedMenuItemListeners[2] = new PropertiesAction();
      selectedMenuItemListeners[3] = new RunInventoryAction();

      setObjectSelectedMenu( selectedMenuItemStrings,
                             selectedMenuItemMnemonics,
                             selectedMenuItemListeners,
                             0);
   }

   /********************************************************
   * This method is invoked when the selected
   * pull-down menu item containing properties is selected.
   *****************************************************/
   private void showProperties()
   {
      SajCmnContainerUI container = parentObj.getContainer();

      SajCmnObject[] items = container.getSelectedCnItemObjects();
      int selectedCount = container.getSelectedCount();
      
      // Opens one dialog per selected server.
      for (int i = 0; i < selectedCount; i++)
      {
         String serverName = items[i].getName();
         String propertiesDialogTitle = (String)FeResourceManager.getString("PROPERTIES_SERVER") +
                                         serverName;

         // The title with the server name is the registration key, so an open properties dialog
         // for that server is not opened again.
         if (!SajCmnUtilities.isDialogRegistered(propertiesDialogTitle))
         {
            try
            {
               // The result is discarded. A server that can't be read raises DKException here, and
               // no dialog opens.
               dsAdmin.getServer(serverName);
               new FeServerBaseDialog(frameRef, // parent frame
                                propertiesDialogTitle,                   // dialog title
                                serverName);                             // server name for property display
            }
            catch(DKException dke)
            {
               CsaDKExceptionHandler.handle(dke);
            }
            catch(Exception exception)
            {
               // exception protecting against unexpected RunTimeExceptions
               CsaDKExceptionHandler.handle(exception);
            }
         }
      }
   }
   
  /********************************************************
   *  Allow user the opportunity NOT to use the default
   *  server definition class since one has not been found.
   *  @param             description of server type
   *  @return            user selection
   *****************************************************/
   private int useDefaultClass(String serverType)
   {
     // prepare string to be added to generic message for insertion
      String[] messageParamsArray = new String[1];
      messageParamsArray[0] = serverType;
      String msgKey = "USE_DEFAULT_SRV_DIALOG";


      // prepare and show the message dialog
      SajCmnMessageDialog yesNoMessageDialog = new SajCmnMessageDialog(  frameRef, // parent frame
                             (String)FeResourceManager.getString("ERROR_MSG_TITLE"),       // Title
                             true,                                                         // modal
                             1,                                                            // MESSAGE TYPE
                             15,                                                           // buttons type
                             0,                                                            // default button
                             FeResourceManager.getMessage(msgKey, messageParamsArray),     // message text
                             null);                                                        // msgKey);

      return (yesNoMessageDialog.showMessageDialog());

   }
   
   /********************************************************
   *  Obtain native inventory for all selected objects.
   *  @param   items selected for native inventory
   *  @param   selected item count.
   *****************************************************/
   private void getNativeInventory(SajCmnObject[] items, int selectedCount)
   {
      FeNativeInventory nativeInventory = new FeNativeInventory();
      String[] insertArray = new String[1];
      // Collects the names of servers whose inventory was not empty. "" means none yet.
      insertArray[0] = "";  // initialize insertString to empty (no changes yet)
      String mergedServerNames = "";
      String serverName;
      int opStatus;
      boolean bChanges = false;
      
      // A failure on one server is reported and the loop goes on with the next server, unlike
      // delete, which stops.
      for (int i = 0; i < selectedCount; i++)
      {
         serverName = items[i].getName();
         try
         {
            opStatus = nativeInventory.retrieveAndStoreInventory(serverName);
            if (opStatus != 29)   // inventory not empty
            {
               // prepare meaningful inventory complete message
               if (insertArray[0].equals(""))                              
                  insertArray[0] = serverName;
               else
                  insertArray[0] += ", " + serverName;

               if(opStatus == 30)   // inventory has changes
                  bChanges = true;


            }
         }
         catch(DKException dke)
         {
            // exception possible from nativeInventory.retrieveAndStoreInventory(serverName);
            CsaDKExceptionHandler.handle(dke);
         }
         catch(Exception exception)
         {
            // catch exceptions outside of DKException
            // exception RunTimeException from nativeInventory.retrieveAndStoreInventory(serverName);
            CsaDKExceptionHandler.handle(exception);
         }
      }
      
      // If every server was empty or failed, no dialog is shown.
      String message = "";
      // report the servers whose inventory completed
      if (!insertArray[0].equals(""))   // report changes
      {
         // With changes, the dialog uses button type 15 and a YES (12) opens the log viewer.
         // Without changes, button type 8 is used and the answer is ignored.
         if (bChanges)
         {
            message = FeResourceManager.getMessage("INV_COMPLETE_CHGS", insertArray);

            SajCmnMessageDialog messageDialog = new SajCmnMessageDialog( frameRef, // parent frame
                  (String)FeResourceManager.getString("INFORM_MSG_TITLE"),               // Title
                  true,                                                                  // modal
                  3,                                                                     // MESSAGE TYPE
                  15,                                                                    // buttons type
                  0,                                                                     // default button
                  message,                                                               // message text
                  null);                                                                 // msgKey);

            int dialogReturn = messageDialog.showMessageDialog();

            // send user to log viewer if msgDialog yields "YES"
            if (dialogReturn == 12)
            {
               // initiate log viewer application
               SajCmnStringKeyPair st = (SajCmnStringKeyPair) FeResourceManager.getString("LOG_VWR");
               
               // Create log viewer and show as a new window
               if (!SajCmnUtilities.isDialogRegistered(st.string))
               {
                  FeLogViewer logViewer = new FeLogViewer(st.string);
                  // register this logViewer
                  SajCmnUtilities.registerDialog(logViewer);
                  SajCmnUIUtilities.centerWindow(logViewer, null);
                  logViewer.setVisible(true);
               }
            }
         }
         else
         {
            message = FeResourceManager.getMessage("INV_COMPLETE_NOCHGS", insertArray);

            SajCmnMessageDialog messageDialog = new SajCmnMessageDialog( frameRef,// parent frame
                         (String)FeResourceManager.getString("INFORM_MSG_TITLE"),                   // Title
                         true,                                                                      // modal
                         3,                                                                         // MESSAGE TYPE
                         8,                                                                         // buttons type
                         0,                                                                         // default button
                         message,                                                                   // message text
                         null);                                                                     // msgKey);

            messageDialog.showMessageDialog();
         }
      }
    }
}
