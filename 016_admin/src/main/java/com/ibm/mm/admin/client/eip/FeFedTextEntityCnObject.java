/*
 * Represents one federated text entity as a leaf item in the admin tree and gives it a copy,
 * delete and properties menu. The constructor caches the frame, the parent node, the parent's list
 * model and the server object, then builds the menu once. The three inner listener classes use
 * those cached fields. Double click and the properties action both open the same properties
 * dialog. Delete acts on every item currently selected in the parent's container, not only on this
 * object. It removes each one on the server and from the tree, then reports the names on the
 * status bar.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.admin.client.CsaMain;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnCommonDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

//------------------------------------------------------------------------------
//
// Container item representing a federated text entity
//
//------------------------------------------------------------------------------

public class FeFedTextEntityCnObject extends SajCmnObject
{
  private static final String copyright =
"IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
"(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with IBM Corporation";

  /**
   * Taken from cmnFrame in the constructor and used as the owner of every dialog this object
   * opens.
   */
  private javax.swing.JFrame          frame = null;
  private SajCmnObject                thisObj = null;
  private FeFedTextEntityNodeObject   parentObj = null;
  private SajCmnFrameUI               cmnFrame = null;
  /**
   * The parent's list model, passed to the copy dialog.
   */
  private FeFedTextEntityListModel    model = null;
  /**
   * The label given at construction; the single-item delete confirmation appends it to the
   * message.
   */
  String                              stName;
  // used to clear the selected menu after a delete
  private FeFSAServer                 fsaServer;


//------------------------------------------------------------------------------
//
// The Constructor
//
//------------------------------------------------------------------------------
  public FeFedTextEntityCnObject(SajCmnFrameUI  cmnFrame,
                                 String         label,
                                 FeFedTextEntityNodeObject parentObj,
                                 FeFSAServer    fsaServer)
  {
    // Supplies the closed and open node images and links this item under parentObj.
    super(label, CsaImageLoader.getImage("TextEntityNodeImg"),
                 CsaImageLoader.getImage("TextEntityNodeOpenImg"),
                 parentObj);
    this.cmnFrame = cmnFrame;
    this.frame = cmnFrame.getFrameRef();
    this.fsaServer = fsaServer;
    this.stName = label;
    this.parentObj = parentObj;
    // parentObj must not be null, because the constructor reads its list model here.
    this.model = parentObj.getListModel();
    this.thisObj = this;

    // The menu is built once, so its listeners are bound to this instance for its whole life.
    createSelectedMenu();  // create selection menu

    this.setObjectAsLeaf(true);

  }


//------------------------------------------------------------------------------
//
// Handle the double click event
//
//------------------------------------------------------------------------------
  public void handleDoubleClick()
  {
    // The title doubles as the dialog's registration key, so a second double click while the
    // dialog is open does nothing instead of opening a duplicate.
    String title = FeResourceManager.getMessage("TXT_IX_PROP", new String[] {getName()});
    if (!SajCmnUtilities.isDialogRegistered(title))
    {
      cmnFrame.setWaitCursor();
    
      FePropertyFedTextEntityDialog dialog;
      dialog = new FePropertyFedTextEntityDialog(frame,
                                                 title,
                                                 getName(),
                                                 false);
      // A dialog that failed while being built reports it through isError and is disposed without
      // being shown; the cursor is reset in either case.
      if (!dialog.isError())
        dialog.setVisible(true);
      else
        dialog.dispose();
    
      cmnFrame.setDefaultCursor();
    }
  }



//------------------------------------------------------------------------------
//
// Object selection notification; nothing to do for this object
//
//------------------------------------------------------------------------------
  public void handleObjectSelection(boolean selected)
  {
  }


//------------------------------------------------------------------------------
//
// Creat the selected menu of this object. Each object can have its own menu.
//
//------------------------------------------------------------------------------
  public void createSelectedMenu() {
    // get the resource strings
    String[] stItems = {"", "", ""};
    // The string, key and listener arrays are parallel: entry i of each describes menu item i, so
    // their orders must stay in step.
    int[] iKeys = {0, 0, 0};
    // The cast assumes the resource for a menu key is a string and key pair.
    SajCmnStringKeyPair key = (SajCmnStringKeyPair)FeResourceManager.getString("COPY_MNM");
    stItems[0] = key.string;
    iKeys[0] = key.key;
    key = (SajCmnStringKeyPair)FeResourceManager.getString("DEL_MNM");
    stItems[1] = key.string;
    iKeys[1] = key.key;
    key = (SajCmnStringKeyPair)FeResourceManager.getString("PROP_MNM");
    stItems[2] = key.string;
    iKeys[2] = key.key;

    // create the action listeners
    ActionListener[] alItems = new ActionListener[3];
    alItems[0] = new CopyAction();
    alItems[1] = new DeleteAction();
    alItems[2] = new PropertiesAction();

    setObjectSelectedMenu(stItems, iKeys, alItems, 0);
  }


  /**
   * Follows the same guard pattern as the properties action, using the copy title and passing the
   * list model so the dialog can work with the parent's list.
   */
  class CopyAction implements ActionListener {
    public void actionPerformed(ActionEvent event)
    {
      String title = FeResourceManager.getMessage("TXT_IX_COPY", new String[] {getName()});
      if (!SajCmnUtilities.isDialogRegistered(title))
      {
        cmnFrame.setWaitCursor();

        FeCopyFedTextEntityDialog dialog;
        dialog = new FeCopyFedTextEntityDialog(frame,
                                               title,
                                               getName(),
                                               model);
        if (!dialog.isError())
          dialog.setVisible(true);
        else
          dialog.dispose();

        cmnFrame.setDefaultCursor();
      }
    }
  }

  
  /**
   * Delegates so that handleDelete can also be called directly, outside the menu.
   */
  class DeleteAction implements ActionListener {
    public void actionPerformed(ActionEvent event)
    {
      handleDelete();
    }
  }

  public void handleDelete() {
    try {
      
      DKException returnEx = null;
      
      // A null result means nothing is selected, and the method then does nothing.
      SajCmnObject[] objs =  parentObj.getContainer().getSelectedCnItemObjects();
    
      if ( objs != null ) {
        Vector         elements = new Vector();
        
        String text = "";
        String[] values = new String[3];
          
        // Picks the plural or singular text; all three message arguments get it. With one item,
        // only the first argument also gets the name, for example "text name".
        if ( objs.length > 1) {
            text = FeResourceManager.getMessage("FED_TEXT_ENTITY_OBJS");
            values[0] = values[1] = values[2] = text;
      	  } else {
            text = FeResourceManager.getMessage("FED_TEXT_ENTITY_OBJ");
            values[0] = values[1] = values[2] = text;
            values[0] = values[0] + " " + stName;
        }
        
        String message = FeResourceManager.getMessage("CONFIRM_DEL_WARNTEMP", values);
        SajCmnMessageDialog msgDialog = new SajCmnMessageDialog(frame, 
                                                                (String)FeResourceManager.getString("CONFIRM_MSG_TITLE"), 
                                                                true, 
                                                                0, 
                                                                15, 
                                                                0,
                                                                message, 
                                                                null); 
        
        msgDialog.setLocationRelativeTo(frame);
        int confirm = msgDialog.showMessageDialog(); 

        // Only a dialog result of 12 goes on to delete; any other result skips deletion. With
        // nothing deleted, the list stays empty and the method still reaches the selected-menu
        // clear at its end.
        if (confirm == 12) {
          FeDeleteFedEntityModel model;
          // One model is built from this object's name and then pointed at each selected item in
          // turn.
          model  = new FeDeleteFedEntityModel(getName());

          cmnFrame.setWaitCursor();

          for ( int i = 0; i < objs.length; i++) {
            // Each item has its own try, so one failure does not stop the rest. Only the last
            // DKException is kept for display; other exceptions are logged without a dialog.
            try {
              model.setEntityName(objs[i].getName());
              // The server delete runs first, so if it throws, the item stays in the tree and its
              // name is not reported.
              model.serverAction();
              (getParentObject()).removeChildObject(objs[i]);
              parentObj.reload();
              elements.addElement(objs[i].getName());
            }
            catch (DKException DKe) {
              returnEx = DKe;
            }
            catch (Exception e) {
              CsaDKExceptionHandler.handleWithoutGUI(e);
            }
          }
          cmnFrame.setDefaultCursor();
      } 
      
      String names = null;
      // Joins the deleted names with commas, for example A and B become "A, B", and shows the
      // report on the status bar.
      if ( elements.size() > 0 ) {
        StringBuffer buf = new StringBuffer();
        buf.append((String)elements.elementAt(0));
        for (int i = 1; i < elements.size(); i++ ) {
          buf.append(", ");
          buf.append(elements.elementAt(i));
        }
        names = buf.toString();
        String report = FeResourceManager.getMessage("REPORT_DEL", new String[] {names});
        CsaMain.setStatusbarText(report);
      }
      
      // After any DKException the error is shown and the selected menu is left as is; otherwise
      // the menu is cleared through the server object.
      if ( returnEx != null ) {
        CsaDKExceptionHandler.handle(frame, returnEx);
      }
      else
        fsaServer.clearSelectedMenu( getSelectedMenuItemListeners() );
      }
    } catch ( Exception e ) {
      // Catches anything thrown outside the per-item loop, such as a failed cast or a missing
      // container, and shows it in a dialog.
      CsaDKExceptionHandler.handle(frame, e);
    }
  }


  /**
   * Opens the same properties dialog as a double click, under the same guard against duplicates.
   */
  class PropertiesAction implements ActionListener {
    public void actionPerformed(ActionEvent event)
    {
      String title = FeResourceManager.getMessage("TXT_IX_PROP", new String[] {getName()});
      if (!SajCmnUtilities.isDialogRegistered(title))
      {
        cmnFrame.setWaitCursor();
    
        FePropertyFedTextEntityDialog dialog;
        dialog = new FePropertyFedTextEntityDialog(frame,
                                                   title,
                                                   getName(),
                                                   false);
        if (!dialog.isError())
          dialog.setVisible(true);
        else
          dialog.dispose();
    
        cmnFrame.setDefaultCursor();
      }
    }
  }


}
