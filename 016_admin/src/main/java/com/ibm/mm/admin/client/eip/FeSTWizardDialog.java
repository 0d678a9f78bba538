/*
 * Hosts the five-page search template wizard and coordinates saving it. The constructor either
 * builds a new FeSearchTemplateModel or rejects it, creates the tabs (which read that model
 * through getMoTemplateModel), and shows the dialog. Finish asks each editable tab to save into
 * the model, checks that some criterion is searchable and stores the model; Cancel asks for
 * confirmation first. The dialog also observes the model and filters its integer notifications.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnWzDialog;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;

public class FeSTWizardDialog extends SajCmnWzDialog implements Observer
{
   JFrame fFrame;

   /**
    * bNew is set when no ntName is given, bProperties only for an existing template that is not
    * being copied, and bCopy selects the stored message on Finish.
    */
   boolean bCopy, bProperties, bNew;

   FeSearchTemplateModel moTemplateModel;

   FeSTWizardDefinitionTab definitionTab          =null;
   FeSTWizardDefineCriteriaTab defineCriteriaTab =null;
   FeSTWizardDefineSettingsTab defineSettingsTab  =null;
   FeSTWizardAssignPrivilegesTab assignPrivilegesTab=null;
   FeSTWizardPreviewTab previewTab				=null;

   public static final int TAB_WIDTH = 780;
   static final int TAB_HEIGHT = 550;

   /**
    * The dialog's cursor at construction, used to reset the parent frame after the wait cursor.
    */
   Cursor originalCursor = getCursor();
   Cursor waitCursor     = new Cursor(Cursor.WAIT_CURSOR);


   public FeSTWizardDialog(JFrame frame,
                           String title,
                           String ntName,
                           boolean isCopy,
                           FeSearchTemplateNodeObject searchTemplateNode)
   {
      //***** BEGIN GUI CODE *****
      super(frame, title);

      bCopy = isCopy;
      fFrame = frame;

      fFrame.setCursor(waitCursor); // show wait cursor while building the wizard

      bProperties = false;

      // A null ntName means a new template: the model is created here and must offer at least one
      // entity or text entity.
      if (ntName == null)
      {
         bNew = true;
         moTemplateModel = new FeSearchTemplateModel(this);

         // Get all entities from the model
         Vector entities = moTemplateModel.getEntities();
         Vector textEntities = moTemplateModel.getTextEntities();

         // With neither kind of entity the wizard cannot be filled, so an error is shown and the
         // constructor returns before any tab is created or the dialog is shown.
         if (entities.size() == 0 && textEntities.size() == 0)
         {
            String sMessage = null;
            String sTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
            sMessage = FeResourceManager.getMessage("NEED_ENTITIES", null);
            new SajCmnMessageDialog(fFrame, sTitle, true, 1,
               8, 0, sMessage, null).showMessageDialog();
            SajCmnUtilities.unregisterDialog(this);
            fFrame.setCursor(originalCursor);
            return;
         }
         moTemplateModel.addObserver(this);
      }
      else
      {
         bNew = false;
         if (!bCopy)
            bProperties = true;
      }

      //***** END GUI CODE *****

      // Tab panels
      definitionTab =
         new FeSTWizardDefinitionTab(this, FeSTWizardDialog.TAB_WIDTH, FeSTWizardDialog.TAB_HEIGHT);
      defineCriteriaTab =
         new FeSTWizardDefineCriteriaTab(this, FeSTWizardDialog.TAB_WIDTH, FeSTWizardDialog.TAB_HEIGHT);

      defineSettingsTab =
         new FeSTWizardDefineSettingsTab(this, FeSTWizardDialog.TAB_WIDTH, FeSTWizardDialog.TAB_HEIGHT);
      assignPrivilegesTab =
         new FeSTWizardAssignPrivilegesTab(this, FeSTWizardDialog.TAB_WIDTH, FeSTWizardDialog.TAB_HEIGHT);
      previewTab =
         new FeSTWizardPreviewTab(this, FeSTWizardDialog.TAB_WIDTH, FeSTWizardDialog.TAB_HEIGHT);

      // The tabs are registered in page order: definition, criteria, settings, privileges,
      // preview.
      super.tabbedPanels.addElement(definitionTab);
      super.tabbedPanels.addElement(defineCriteriaTab);
      super.tabbedPanels.addElement(defineSettingsTab);
      super.tabbedPanels.addElement(assignPrivilegesTab);
      super.tabbedPanels.addElement(previewTab);

      refreshTabbedPane();

      addWindowListener(new WindowAdapter()
         {
            public void windowOpened(WindowEvent e)
            {
               // Focus is requested once the window is open, since a focus request on a component
               // not yet displayed may not take effect.
               definitionTab.getFirstRequiredField().requestFocus();
            }
         });

      // Registers the search template node as a further observer of the same model.
      observeModel(searchTemplateNode);
      fFrame.setCursor(originalCursor);
      show(); // bring up the dialog
   }

   /**
    * moTemplateModel access method
    */
   public FeSearchTemplateModel getMoTemplateModel()
   {
      return moTemplateModel;
   }

   /**
    * Return banner image of this wizard.
    *
    * @return the banner image.
    */
   protected Image getBannerImage()
   {
      return CsaImageLoader.getImage("cm_eip_banner");
   }

   // observable interface
   public void update(Observable o, Object arg)
   {
      // The argument must be an Integer or this cast throws; only codes 11, 17, 19 and 20 lead to
      // checkState, and all others are ignored.
      int status = ((Integer) arg).intValue();

      // model notifications that affect the wizard state
      if (status == 11 ||
         status == 17 || status==19
          || status==20)
         checkState();
   }

   public void observeModel(Observer observer)
   {
      moTemplateModel.addObserver(observer);
   }

   private void checkState()
   {
   }

   /**
    * Puts a field from the criteria tab into the model. An updated or in-progress field replaces
    * its entry and has its modifying flag cleared; otherwise it is added. Returns false only when
    * the add fails, in which case setAllowableCriteria is not called.
    */
   public boolean getDataFromDefineCriteriaTab(FeSearchTemplateFieldModel moField)
   {
      boolean bError = false;

      if (moField.isUpdated() || moField.isModifying())
      {
         moTemplateModel.replaceTemplateField(moField);
         bError = true;
         moField.modifying(false);
      }
      else
      {
         bError = !moTemplateModel.addTemplateField(moField);
         if (bError)
            return false;
      }
      moTemplateModel.setAllowableCriteria();

      return true;
   }

   public JFrame getParentFrame()
   {
      return fFrame;
   }

   // handle Finish button action
   protected void handleFinishAction()
   {
      // The four editable tabs save first (the preview tab is not asked), so the checks and
      // storeData see the latest input.
      String sTitle, sMessage = null;

      //******** SAVE *********//
      definitionTab.saveTabInfo();
      defineCriteriaTab.saveTabInfo();
      defineSettingsTab.saveTabInfo();
      assignPrivilegesTab.saveTabInfo();

      // check if any search criteria are searchable
      moTemplateModel.updateCriteriaDisplayOrders();
      // Without any searchable criterion, an error is shown and the method returns, leaving the
      // wizard open for edits.
      if (!moTemplateModel.anySearchableCriteria())
      {
         sTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
         sMessage = FeResourceManager.getMessage("NO_SRCH_CRITS", null);
         new SajCmnMessageDialog(fFrame, sTitle, true, 1,
            8, 0, sMessage, null).showMessageDialog();
         return;
      }

      // On success, the message names the template: STORED for a new or copied template, MODIFIED
      // otherwise. It goes to the status bar, the container view reloads and the wizard closes. On
      // failure, the wizard stays open after an error dialog.
      if (moTemplateModel.storeData())
      {
         Object objs[] = { definitionTab.getSearchTemplateName() };

         if (bNew || bCopy)
            sMessage = FeResourceManager.getMessage("STORED",objs);
         else
            sMessage = FeResourceManager.getMessage("MODIFIED",objs);

         SajCmnServer.setStatusbarMessage(sMessage);
         SajCmnFrameUI._container.reloadContainer();
         this.dispose();
      }
      else
      {
         sMessage = FeResourceManager.getMessage("STORE_FAILURE",new Object[]{FeResourceManager.getMessage("TEMPLATE_OBJ")
            + " " + definitionTab.getSearchTemplateName()});
         sTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
         new SajCmnMessageDialog(fFrame, sTitle, true, 1,
            8, 0, sMessage, null).showMessageDialog();
      }
   }

   // handle Cancel button action, ask the user to confirm
   protected void handleCancelAction()
   {
      String      sMessage = null;
      int         ret = 0;
      SajCmnMessageDialog dlg = null;

      String sTitle = (String) FeResourceManager.getString("CONFIRM_MSG_TITLE");
      sMessage = FeResourceManager.getMessage("CLOSE_DIALOGS");
      dlg = new SajCmnMessageDialog(this.fFrame, sTitle, true, 2,
         15,0, sMessage, null);
      ret = dlg.showMessageDialog();

      // Only a return of 12 from the confirmation dialog lets the base class cancel; any other
      // answer keeps the wizard open.
      if (ret == 12)
      {
         super.handleCancelAction();
      }
      return;   // control back to the dialog
   }
}
