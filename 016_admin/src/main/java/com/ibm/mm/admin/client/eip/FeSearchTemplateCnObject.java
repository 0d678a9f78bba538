/*
 * Represents one search template as a leaf node under a folder node, with a three-entry selection
 * menu for copy, delete and properties. Double-click and the properties entry open a
 * FeSearchTemplateDialog titled with the template name; this is skipped when a dialog with that
 * title is already registered. Delete, whether from the menu or from handleDelete, asks the user
 * to confirm and then deletes the templates selected in the folder's container through
 * FeDeleteSearchTemplateModel, stopping at the first server error. The frame supplies the dialogs'
 * parent window and the status bar that shows the result.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

public class FeSearchTemplateCnObject extends SajCmnObject 
{           
   private static final String copyright = 
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";
      
   private SajCmnFrameUI frame = null;
   String stName;   // Search Template Name
   private FeSearchTemplateNodeObject parentObj = null;     // Search Template Folder
   /**
    * After each successful delete, its clearSelectedMenu is called with this node's menu
    * listeners.
    */
   private FeFSAServer fsaServer;
   
   public FeSearchTemplateCnObject(SajCmnFrameUI f, String objectName, FeSearchTemplateNodeObject pObj, FeFSAServer fs)
   {
      super(objectName, CsaImageLoader.getImage("TemplateNodeImg"),CsaImageLoader.getImage("TemplateNodeOpenImg"));
      frame = f;
      stName = new String(objectName);
      fsaServer = fs;
      
      parentObj = pObj;
      createSelectedMenu();
      
      super.setObjectAsLeaf(true);
   }  
   
   public void handleDoubleClick()
   {
      performPropertiesAction();
   }
      
   /**
    * The flag is not read; every selection event calls reloadChildren.
    */
   public void handleObjectSelection(boolean flag)
   {
      super.reloadChildren();
   }
     
   /**
    * Labels, mnemonics and listeners are parallel arrays: index 0 is copy, 1 is delete and 2 is
    * properties. Each index must line up across all three arrays when the menu is set.
    */
   public void createSelectedMenu()
   {
      // Menu Options
      String menuItemLabels[] = new String[3];
      int menuItemMnemonics[] = new int[3];
      SajCmnStringKeyPair pair;
            
      pair = (SajCmnStringKeyPair)FeResourceManager.getString("COPY_MNM");
      menuItemLabels[0] = pair.string;
      menuItemMnemonics[0] = pair.key;
       
      pair = (SajCmnStringKeyPair)FeResourceManager.getString("DEL_MNM");
      menuItemLabels[1] = pair.string;
      menuItemMnemonics[1] = pair.key;
      
      pair = (SajCmnStringKeyPair)FeResourceManager.getString("PROP_MNM");
    
      menuItemLabels[2] = pair.string;
      menuItemMnemonics[2] = pair.key;
      
      ActionListener menuItemListeners[] = new ActionListener[3];
      
      menuItemListeners[0] = new CopyAction();
      menuItemListeners[1] = new DeleteAction();
      menuItemListeners[2] = new PropertiesAction();

      super.setObjectSelectedMenu(menuItemLabels, menuItemMnemonics, menuItemListeners, SwingConstants.HORIZONTAL);
   }

   /**
    * The title is the copy prefix plus stName, so only one copy dialog per template opens at a
    * time. Copy passes true where properties passes false.
    */
   class CopyAction implements ActionListener
   {         
      public void actionPerformed(ActionEvent evt)
      {         
         String title = (String)FeResourceManager.getString("COPY_SRCH_TMPLT")+" "+stName;  
         
         if (!SajCmnUtilities.isDialogRegistered(title))
         {
            // Create Copy Dialog
            FeSearchTemplateDialog d = new FeSearchTemplateDialog(frame.getFrameRef(), title, stName,true);
            d.observeModel(parentObj);
         }               
      }
   }

   class DeleteAction implements ActionListener 
   {
      public void actionPerformed(ActionEvent evt)
      {
         confirmDelete(); 
      }
   }

   class PropertiesAction implements ActionListener
   {
      public void actionPerformed(ActionEvent evt)
      {
         performPropertiesAction();
      }
   }
       
      
   public void handleDelete()
   {
      confirmDelete(); 
   }
    
   /**
    * The message depends on the container's selected count: more than one uses the plural message,
    * otherwise the single message names stName. The answer returned by showMessageDialog decides
    * whether anything is deleted.
    */
   private void confirmDelete()
   {
      //determine if the currently selected item is the only item selected
      SajCmnContainerUI container = parentObj.getContainer();
      String title = (String)FeResourceManager.getString("CONFIRM_MSG_TITLE");
      String msg = null;
      Object msgArgs[] = new Object[1];
      boolean deletingMultiple = false;
      if (container.getSelectedCount()>1)
      {
         deletingMultiple = true;
         msgArgs[0] = FeResourceManager.getMessage("TEMPLATE_OBJS");
         msg = FeResourceManager.getMessage("CONFIRM_DEL", msgArgs); 
      }
      else
      {
         msgArgs[0] = FeResourceManager.getMessage("TEMPLATE_OBJ")+" "+stName;
         msg = FeResourceManager.getMessage("CONFIRM_DEL_1", msgArgs); 
      }
      
      //load up a message dialog here
      int answer = 0;
      SajCmnMessageDialog msgDialog;
      msgDialog = new SajCmnMessageDialog(frame.getFrameRef(), 
                                             title, 
                                             true, 
                                             2, 
                                             15, 
                                             0, 
                                             msg, 
                                             null);          
      answer = msgDialog.showMessageDialog();
      
      // 12 is the "yes" answer
      if(answer == 12)
      {
         boolean errorOccurred = false;
         // The selected objects and their count are read once, before any node is removed.
         SajCmnObject selectedItems[] = container.getSelectedCnItemObjects();
         int numTemplatesToDelete = container.getSelectedCount();
         
         // The loop stops at the first failure. For example, with three templates selected and the
         // second one failing, the first is deleted and removed from the folder, the second stays,
         // the third is not attempted, and no status text is set.
         for(int x=0; x<numTemplatesToDelete && !errorOccurred; x++)
         {
            try 
            {
               FeDeleteSearchTemplateModel model = 
               new FeDeleteSearchTemplateModel(selectedItems[x].getName());
               model.serverAction();
            }
            catch(Exception e) 
            {
               errorOccurred = true;
               CsaDKExceptionHandler.handle(e);
            }
            if (!errorOccurred)
            {
               // The node is removed locally only after the server call returned without an
               // exception.
               parentObj.deleteCnObject(selectedItems[x]);
               fsaServer.clearSelectedMenu(super.getSelectedMenuItemListeners());
            }
         }
         if (!errorOccurred)
         {
            msgArgs = new Object[1];
            if (deletingMultiple)
            {
                msgArgs[0] = FeResourceManager.getMessage("TEMPLATE_OBJS");
            }
            else
            {
            	msgArgs[0] = FeResourceManager.getMessage("TEMPLATE_OBJ")+" "+selectedItems[0].getName();
            }
            msg = FeResourceManager.getMessage("REPORT_DEL", msgArgs);  
            frame.setStatusBarText(msg);
         }
         // Reload runs whether or not an error occurred.
         parentObj.reload();
      }
   }
            
   /**
    * The registered-title check stops a second properties dialog from opening for the same
    * template; the new dialog is not kept here.
    */
   private void performPropertiesAction()
   {
      // Check to see if this dialog is already displayed
      String title = (String)FeResourceManager.getString("SRCH_TMPLT_PROPERTIES")+" "+stName;
      if (!SajCmnUtilities.isDialogRegistered(title))
      {
         // Create Properties Dialog
         FeSearchTemplateDialog d = new FeSearchTemplateDialog(frame.getFrameRef(), title, stName,false);
      }
   }
}
