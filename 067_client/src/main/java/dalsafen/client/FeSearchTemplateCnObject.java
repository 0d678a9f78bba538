/*
 * Represents one search template as a leaf node in the browse tree, with a Copy, Delete and
 * Properties menu built at construction. Copy and Properties open a FeSearchTemplateDialog for
 * stName, and neither opens a second dialog if one with the same title is already registered.
 * Delete asks for confirmation, then deletes every selected item in the parent's container on the
 * server one at a time and removes each from the tree. It stops at the first failure and reloads
 * the parent either way. A double-click acts like Properties.
 */
package dalsafen.client;
import com.ibm.mm.admin.client.eip.FeDeleteSearchTemplateModel;
import com.ibm.mm.admin.client.eip.FeSearchTemplateDialog;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.stlsa.common.SajCmnContainerUI;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnObject;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * FeSearchTemplateCnObject. This class is used to represent the
 * Search Template node in the browse tree tool.
 *
 */
public class FeSearchTemplateCnObject extends SajCmnObject
{
  private static final String copyright = 
      "Acme Enterprise Information Portal for Multiplatforms V6.1 "
         + "(program number 5648-D03)\n(c) Copyright Acme Corp. 1998, 1999.\n"
         + "Licensed Materials - Property of Acme\nAll Rights Reserved.\n"
         + "US Government Users Restricted Rights -\nUse, duplication or "
         + "disclosure restricted by GSA ADP Schedule\nContract with Acme "
         + "Corporation";

  /**
   * Gives the dialogs their parent window and receives the deletion report in its status bar.
   */
  private SajCmnFrameUI frame;
  String stName;
  /**
   * Supplies the container whose selection decides what is deleted, is passed to the copy dialog's
   * observeModel, and is reloaded after a delete.
   */
  private FeSearchTemplateNodeObject parentObj;
  private FeFSAServer fsaServer;

  /**
   * The title is COPY_SRCH_TMPLT followed by the name. A title that is already registered
   * suppresses a second dialog for the same template.
   */
  class CopyAction implements ActionListener {
     public void actionPerformed( ActionEvent ae ) {

        // create the copy dialog box
        String dlgTitle = (String) FeResourceManager.getString("COPY_SRCH_TMPLT")+" "+stName;
         if (!SajCmnUtilities.isDialogRegistered(dlgTitle))
         { 
            FeSearchTemplateDialog dialog = new FeSearchTemplateDialog(frame.getFrameRef(), dlgTitle, stName, true);
            dialog.observeModel(parentObj);                        
         }
     }
  }
  class DeleteAction implements ActionListener {
     public void actionPerformed( ActionEvent ae ) {
        confirmDelete();
     }
  } 
  class PropertiesAction implements ActionListener {
     public void actionPerformed( ActionEvent ae ) {
        performPropertiesAction();
     }
  }

  
   /**
    * Constructs a FeSearchTemplateCnObject object.
    *
    * @param frame The frame that the object belongs to
    * @param nodeName The name of the node
    * @param parentNode the parent
    * @param fsaSrv The server reference
    */
   
   public FeSearchTemplateCnObject(SajCmnFrameUI frame, String nodeName, FeSearchTemplateNodeObject parentNode, FeFSAServer fsaSrv)
   {
      super(nodeName, 
                        FeImageLoader.getImage("TemplateCnImg"),
                        FeImageLoader.getImage("TemplateCnImg"));

      this.frame = frame;
      stName = new String(nodeName);
      fsaServer = fsaSrv;
      parentObj = parentNode;
      createSelectedMenu();
      setObjectAsLeaf(true);
   }
  
   public void handleDoubleClick(){
      performPropertiesAction();
   }

   /**
    * Forces the node to be reloaded when the node is selected.
    * {@inheritDoc}
    */
   public void handleObjectSelection(boolean selected)
   {
        // Force the node to be reloaded 
        reloadChildren();
   }   
   
    /**
    * {@inheritDoc}
    */
   public void createSelectedMenu() 
   {
      String[] labels = {(String) FeResourceManager.getString("COPY"),
                         (String) FeResourceManager.getString("DELETE"),
                         (String) FeResourceManager.getString("PROPERTIES")};
      // The char literals widen to int. Index i of the labels, mnemonics and listeners arrays
      // describes the same menu item, so the three arrays must stay in the same order.
      int mnemonics[] = {'C',
                         'D',
                         'P'};
      ActionListener[] listeners = { new CopyAction(),
                                     new DeleteAction(),
                                     new PropertiesAction()};
      
      setObjectSelectedMenu(labels, mnemonics, listeners, 0);
   }
   
   /**
    * With more than one item selected, CONFIRM_DEL is used with TEMPLATE_OBJS. Otherwise
    * CONFIRM_DEL_1 is used with TEMPLATE_OBJ plus this node's stName.
    */
   private void confirmDelete()
   {
      SajCmnContainerUI container = parentObj.getContainer();
      
      String confirmTitle = (String)FeResourceManager.getString("CONFIRM_MSG_TITLE");
      Object[] args = new Object[1];
      boolean isMultiple = false;
      String confirmMessage;

      if(container.getSelectedCount() > 1 )
      {
         isMultiple = true;
         args[0] = FeResourceManager.getMessage("TEMPLATE_OBJS");
         confirmMessage = FeResourceManager.getMessage("CONFIRM_DEL", args);
      }
      else
      {
         args[0] = FeResourceManager.getMessage("TEMPLATE_OBJ")+" "+stName;
         confirmMessage = FeResourceManager.getMessage("CONFIRM_DEL_1", args);
      }

      SajCmnMessageDialog confirmDialog = new SajCmnMessageDialog( frame.getFrameRef(), 
                                                confirmTitle,
                                                true, 
                                                2,
                                                15,
                                                0,
                                                confirmMessage,
                                                null );

      int dialogRetVal = confirmDialog.showMessageDialog();

      // Deletion goes ahead only when the dialog returns 12; any other value leaves the server and
      // the tree unchanged.
      if (dialogRetVal == 12)
      {
         FeDeleteSearchTemplateModel deleteModel;
         SajCmnObject[] objectsToDelete = container.getSelectedCnItemObjects();
         int selectedCount = container.getSelectedCount();
         boolean error = false;

         // Each selected item is deleted by name. On an exception, the loop breaks before removing
         // that item from the tree. For example, with three selected and the second failing, only
         // the first leaves the tree and the third is never tried.
         for(int i=0 ; i < selectedCount ; i++)
         {
            try
            {
               deleteModel = new FeDeleteSearchTemplateModel(objectsToDelete[i].getName());
               deleteModel.serverAction();
            }
            catch (Exception e){
               CsaDKExceptionHandler.handle(e);
               error = true;               
               System.out.println("error deleting object "+objectsToDelete[i].getName());
            }
            if(error) break;
            parentObj.deleteCnObject(objectsToDelete[i]);
            fsaServer.clearSelectedMenu(getSelectedMenuItemListeners());
         }
         // The success report goes out only when nothing failed; in the single case it names
         // objectsToDelete[0]. The parent reloads regardless of the outcome.
         if(error == false)
         {
            Object[] reportArgs = new Object[1];
            if(isMultiple)
            {
               reportArgs[0] = FeResourceManager.getMessage("TEMPLATE_OBJS");
            }
            else
            {
               reportArgs[0] = FeResourceManager.getMessage("TEMPLATE_OBJ")+" "+objectsToDelete[0].getName();
            }
            String reportMessage = FeResourceManager.getMessage("REPORT_DEL", reportArgs);
            frame.setStatusBarText(reportMessage);
         }   
         parentObj.reload(); 
      } 
   }
   
   /**
    * Uses the title SRCH_TMPLT_PROPERTIES plus the name and the same dialog class as Copy, but
    * with false as the last argument and with no observeModel link.
    */
   private void performPropertiesAction()
   {
      String dlgTitle = (String) FeResourceManager.getString("SRCH_TMPLT_PROPERTIES")+" "+stName;
      if (!SajCmnUtilities.isDialogRegistered(dlgTitle))
      {
         FeSearchTemplateDialog dialog = new FeSearchTemplateDialog(frame.getFrameRef(), dlgTitle, stName, false);
      }  
   }

   
}
