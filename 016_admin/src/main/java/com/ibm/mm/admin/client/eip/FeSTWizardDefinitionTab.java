/*
 * Builds the first wizard page for a search template: name and description fields, a
 * parametric-entity combo box, a text-entity combo box, and a check box that switches the text
 * list to associated text entities. Each combo box is reloaded through fillEntities or
 * fillTextEntities. These two methods call each other so that both lists stay consistent with the
 * shared FeSearchTemplateModel. The processingFill and processingFillText flags stop that mutual
 * call from looping, and make the combo listeners ignore the events fired while items are added
 * and selected. Typing in the name field sets completeState, and saveTabInfo copies the trimmed
 * name and description into the model.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnWzTab;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class FeSTWizardDefinitionTab extends SajCmnWzTab
{
   FeSTWizardDialog wizardDialog;
   /**
    * Model obtained from the dialog in the constructor and shared with it; choices made in the
    * combo boxes are written straight into it by the listeners.
    */
   FeSearchTemplateModel moTemplateModel;

   JLabel           lbName;
   SajCmnVerifyTextField     vtfName;
   JLabel           lbDesc;
   SajCmnVerifyTextField     vtfDesc;
   JLabel           lbParametric;
   JComboBox        coPEnt;
   JLabel           lbText;
   JComboBox        coTEnt;
   JCheckBox        cbShowAssoc;

   /**
    * Drawn in its own column beside the name field only; the description label spans that column
    * instead, so it shows no marker.
    */
   static final String requiredSymbol = "*";

   /**
    * Base directory for the help pages, read from the ADM_CMBENV_INI system property with a fixed
    * fallback.
    */
   String           cmCommon = System.getProperty("ADM_CMBENV_INI",
                                                  "c:\\Program Files\\IBM\\CMGMT");
   String           htmlDir  = "file://"+cmCommon+"\\doc\\help\\uamap\\eip\\";
   /**
    * Fills placeholders {0} to {3} of the STWZ_DEF_HTML text in this order; three of them point at
    * the same glossary page.
    */
   Object[]         links    = {htmlDir+"glossary.htm",
                                htmlDir+"acc500.htm",
                                htmlDir+"glossary.htm",
                                htmlDir+"glossary.htm"};

   String           baseHtmlString = (String)FeResourceManager.getString("STWZ_DEF_HTML");
   /**
    * Instance initializers run after the base constructor returns and before the constructor body,
    * so htmlString is ready when it is assigned to descriptionString.
    */
   String           htmlString = MessageFormat.format(baseHtmlString, links);

   /**
    * Re-entrancy guards, true while the matching combo box is being rebuilt. The listeners skip
    * the events that removeAllItems, addItem and setSelectedIndex fire, and the two fill methods
    * use the flags to avoid calling each other endlessly.
    */
   boolean          processingFill = false, processingFillText = false;

   public FeSTWizardDefinitionTab(FeSTWizardDialog container,
                                  int width, int height)
   {
      super(container, width, height);
      wizardDialog = container;
      moTemplateModel = container.getMoTemplateModel();

      super.tabTitleString = ((SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DEF_TAB")).string;
      super.titleString = (String)FeResourceManager.getString("STWZ_DEF_HEADER");
      super.descriptionString = htmlString;
      // checkMandatoryInputs turns this on once the name is not blank.
      super.completeState = false;   // disallow the finish bttn at first
      //-- use abstract class to complete tab construction
      commonConstructor();

      // addEvents and the fill methods use the fields built in getContentComponent, so they must
      // follow commonConstructor. Listeners go on before the first fill, whose events the flags
      // suppress.
      addEvents();
      // Each fill call also rebuilds the other list through the mutual call, and the flags allow
      // only one level of it, so after these two calls both lists are loaded.
      fillEntities();
      fillTextEntities();

      vtfName.requestFocus();
   }

   // called from abstract class SajCmnWzTab
   protected JComponent getContentComponent()
   {
      // default content component
      JPanel cPanel = new JPanel(new GridBagLayout());

        // fields panel
      JPanel fPanel = new JPanel(new GridBagLayout());
      // row 0 (Name)
      SajCmnStringKeyPair strKeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_NAME");
      lbName = new JLabel(strKeyPair.string, JLabel.LEFT);
      // A key of VK_SPACE in the resource pair means no mnemonic is set for this label.
      if (strKeyPair.key != KeyEvent.VK_SPACE)
         lbName.setDisplayedMnemonic(strKeyPair.key);
      // Column 0 holds labels, column 1 the required marker and column 2 the inputs; the 0.3 and
      // 0.7 weights give the inputs most of the spare width.
      SajCmnUtilities.gridBagLayoutHelper(fPanel, lbName,
                           0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                           new Insets(0, 10, 5, 0), 0,0, 0.3, 0.0);

      SajCmnUtilities.gridBagLayoutHelper(fPanel, new JLabel(FeSTWizardDefinitionTab.requiredSymbol, JLabel.LEFT),
                                         1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST,
                                         new Insets(0, 0, 5, 4), 0,0, 0.0, 0.0);

      vtfName = new SajCmnVerifyTextField("", 15);
      // Both text fields cap input at 251 characters; the widths of 15 and 30 columns only size
      // them on screen.
      vtfName.setMaxChars(251);
      SajCmnUtilities.gridBagLayoutHelper(fPanel, vtfName,
                                     2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                     new Insets(0, 0, 5, 50), 0,0, 0.7, 0.0);

      // row 1 (Description)
      strKeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DES");
      lbDesc = new JLabel(strKeyPair.string, JLabel.LEFT);
      if (strKeyPair.key != KeyEvent.VK_SPACE)
         lbDesc.setDisplayedMnemonic(strKeyPair.key);
      // Spans columns 0 and 1 because the description has no marker. The 35-pixel bottom inset
      // separates the text rows from the entity rows.
      SajCmnUtilities.gridBagLayoutHelper(fPanel, lbDesc,
                           0, 1, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                           new Insets(5, 10, 35, 5), 0,0, 0.3, 0.0);

      vtfDesc = new SajCmnVerifyTextField("", 30);
      vtfDesc.setMaxChars(251);
      SajCmnUtilities.gridBagLayoutHelper(fPanel, vtfDesc,
                                     2, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                     new Insets(5, 0, 35, 50), 0,0, 0.7, 0.0);

      // row 2 (parametric entities)
      strKeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_ENTITY");
      lbParametric = new JLabel(strKeyPair.string, JLabel.LEFT);
      if (strKeyPair.key != KeyEvent.VK_SPACE)
         lbParametric.setDisplayedMnemonic(strKeyPair.key);
      SajCmnUtilities.gridBagLayoutHelper(fPanel, lbParametric,
                           0, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                           new Insets(5, 10, 5, 0), 0,0, 0.3, 0.0);

      // Starts empty; fillEntities loads it from the model.
      coPEnt = new JComboBox();
      SajCmnUtilities.gridBagLayoutHelper(fPanel, coPEnt,
                                     2, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                     new Insets(5, 0, 5, 90),0,0, 0.7, 0.0);
      // row 3 (text entities)
      strKeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_FED_TEXT_IDX");

      lbText = new JLabel(strKeyPair.string, JLabel.LEFT);
      if (strKeyPair.key != KeyEvent.VK_SPACE)
         lbText.setDisplayedMnemonic(strKeyPair.key);
      SajCmnUtilities.gridBagLayoutHelper(fPanel, lbText,
                           0, 3, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                           new Insets(5, 10, 5, 0), 0,0, 0.3, 0.0);
      String[]  tItems = { "Job title", "Job Description"};
      // These two items are replaced by the model's list once fillTextEntities runs past its
      // not-mapped check.
      coTEnt = new JComboBox(tItems);
      SajCmnUtilities.gridBagLayoutHelper(fPanel, coTEnt,
                                     2, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                     new Insets(5, 0, 5, 90), 0,0, 0.7, 0.0);

      strKeyPair = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_TEXT_IDX_ONLY");
      cbShowAssoc = new JCheckBox(strKeyPair.string, false);
      if (strKeyPair.key != KeyEvent.VK_SPACE)
         cbShowAssoc.setMnemonic(strKeyPair.key);
      cbShowAssoc.setSelected(false);
      SajCmnUtilities.gridBagLayoutHelper(fPanel, cbShowAssoc,
                                          0,4, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
                                          new Insets(0, 10, 0, 5),0,0, 0.0, 0.0);

      // row 5 filler
      SajCmnUtilities.gridBagLayoutHelper(fPanel, new JPanel(),
                                      0,5, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                                      new Insets(0, 0, 0, 0),0,0, 1.0, 1.0);

      // bitmap
      Image bmpImage = CsaImageLoader.getImage("WizardSplashST1Img");
      JLabel bmpLabel = new JLabel(new ImageIcon(bmpImage));

      // filler panel
      JPanel fillPanel = new JPanel();

      //--- add sub panels to content panel
      // add fields panel to content panel
      SajCmnUtilities.gridBagLayoutHelper(cPanel, fPanel,
                                          0,0, 1, 2, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                                          new Insets(25,0,0,0), 0,0, 1, 1.0);

      // add bitmap label to content panel
      SajCmnUtilities.gridBagLayoutHelper(cPanel, bmpLabel,
                                          1,0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH,
                                          new Insets(25,20,0,20), 0, 0, 0, 0);

      // add filler panel to content panel
      SajCmnUtilities.gridBagLayoutHelper(cPanel, fillPanel,
                                          1,1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                                          new Insets(0,0,0,0), 0, 0, 1, 1);

      // Lets each label's mnemonic move focus to the component beside it.
      lbName.setLabelFor(vtfName);
      lbDesc.setLabelFor(vtfDesc);
      lbParametric.setLabelFor(coPEnt);
      lbText.setLabelFor(coTEnt);

      return cPanel;
   }

   /**
    * Attaches the listeners that keep the model and the two combo boxes in step; it must run after
    * the components exist.
    */
   private void addEvents()
   {
      //add document listener to name field (req'd)
      vtfName.getDocument().addDocumentListener(new DocumentListener()
         {
            public void changedUpdate(DocumentEvent e) {}
            // Insertions and removals recheck the name; changedUpdate reports attribute changes
            // only, which do not alter the text.
            public void insertUpdate(DocumentEvent e) {checkMandatoryInputs();}
            public void removeUpdate(DocumentEvent e) {checkMandatoryInputs();}
         });
      // add action listener to parametric entity combo box
      coPEnt.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               if (!FeSTWizardDefinitionTab.this.processingFill)  // skip while loading combo boxes
               {
                  // A -1 index (empty box) leaves the model's entity index unchanged, but the text
                  // list is still rebuilt for the new parametric choice.
                  int index = FeSTWizardDefinitionTab.this.coPEnt.getSelectedIndex();
                  if (index >= 0)
                     FeSTWizardDefinitionTab.this.moTemplateModel.setEntityIndex(index);
                  FeSTWizardDefinitionTab.this.cbShowAssoc.setEnabled(true); 
                  FeSTWizardDefinitionTab.this.fillTextEntities();
                }
            }
         });
      // add action listener to text entity combo box and assoc text combo box
      coTEnt.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               if (!FeSTWizardDefinitionTab.this.processingFillText)  // skip while loading combo boxes
               {
                  int index = FeSTWizardDefinitionTab.this.coTEnt.getSelectedIndex();
                  // In the normal mode, a real text-entity choice is stored by index and then the
                  // parametric list is rebuilt, because a mapped text entity changes how many
                  // parametric entries are offered.
                  if (!FeSTWizardDefinitionTab.this.cbShowAssoc.isSelected())
                  {
                     // The not-mapped marker entry is never stored as the text entity index.
                     if (index >= 0 && !((String)FeSTWizardDefinitionTab.this.coTEnt.getSelectedItem())
                         .equals(FeSearchTemplateModel.strNotMapped))
                        FeSTWizardDefinitionTab.this.moTemplateModel.setTextEntityIndex(index);
                     FeSTWizardDefinitionTab.this.fillEntities();

                     // The associated-only check box is usable only while the model reports a
                     // mapped text entity.
                     if (!FeSTWizardDefinitionTab.this.moTemplateModel.isTextEntityMapped())
                        FeSTWizardDefinitionTab.this.cbShowAssoc.setEnabled(false);
                     else
                        FeSTWizardDefinitionTab.this.cbShowAssoc.setEnabled(true);
                  }
                  else
                  {
                     // In associated mode the list differs from the model's full text list, so the
                     // entry is passed by name rather than by position.
                     String assocTextEntity = (String)FeSTWizardDefinitionTab.this.coTEnt.getSelectedItem();
                     FeSTWizardDefinitionTab.this.moTemplateModel.setAssocTextEntityIndex(assocTextEntity);
                  }
                }
            }
         });
      // add action listener to show associated check box
      cbShowAssoc.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // Switches the text list between the associated entities and the full list; no
               // model value changes here.
               FeSTWizardDefinitionTab.this.fillTextEntities();
            }
         });
  }

   /**
    * Both getters trim, so a name typed as "  report " is saved as "report".
    */
   public String getSearchTemplateName() { return vtfName.getText().trim(); }
   public String getSearchTemplateDesc() { return vtfDesc.getText().trim(); }

   /**
    * A name of only spaces, such as "   ", trims to empty and keeps completeState false; any
    * visible character sets it true, and updateButtonEnabledStates then refreshes the wizard
    * buttons.
    */
   private void checkMandatoryInputs()
   {
      super.completeState = !vtfName.getText().trim().equals("");
      updateButtonEnabledStates();
   }

   /**
    * Rebuilds the parametric list from the model. With a mapped text entity, the last entity is
    * left out and the model's stored index is reselected; otherwise every entity is listed and the
    * last is selected. For example, with three entities and a mapped text entity, entries 0 and 1
    * are shown and the stored index is chosen; unmapped, all three are shown and index 2 is
    * chosen. The text list is then refreshed unless that refresh is what called this method.
    */
   private void fillEntities()
   {
      processingFill = true;
      // Clearing first stops entries from being added twice on each reload.
      coPEnt.removeAllItems();

      // Get all entities from the model
      Vector entities = moTemplateModel.getEntities();

      //  get text entity mapped info
      boolean entityMapped = moTemplateModel.isTextEntityMapped();

      // if a text entity is mapped, leave out the last entity
      int count = 1;
      if (!entityMapped) count = 0;

      // An empty entity list leaves the box empty with no selection.
      if (entities.size() > 0)
      {
         for (int i = 0; i < entities.size() - count; i++)
         {
            coPEnt.addItem(entities.elementAt(i));
         }
         int selIndex;
         if (entityMapped)
            selIndex = moTemplateModel.getEntityIndex(); //Use index stored in the model
         else
            selIndex = entities.size() - 1; // not text index, just choose last
         coPEnt.setSelectedIndex(selIndex);
      }
      // update the text combo box as well
      if (!processingFillText)
         fillTextEntities();

      // Cleared last so the parametric listener also ignores events caused by the nested text
      // refresh.
      processingFill = false;
   }

   /**
    * Rebuilds the text-entity list, either from the associated entities or from the full list. The
    * full list uses the same last-entry rule as fillEntities, driven by whether a parametric
    * entity is mapped.
    */
   private void fillTextEntities()
   {
      Vector textEntities;
      
      processingFillText = true;
      
      String sTEnt = (String)coTEnt.getSelectedItem();
      // While the not-mapped marker is selected the list is left as it is, and the flag is reset
      // before returning so later fills are not suppressed.
      if (sTEnt != null && sTEnt.equals(FeSearchTemplateModel.strNotMapped))
      {
         processingFillText = false;
         return;
      }
      coTEnt.removeAllItems();   

      //remove all the items from combo box or else when you re-add them, combo box duplicates entries
      if (cbShowAssoc.isSelected())
      {
         //Get all associated text entities from the model via the parametric
         textEntities = moTemplateModel.getAssocTextEntities();

         // keep the previous selection if it is still listed
         for (int i = 0; i < textEntities.size(); i++)
         {
            String sAssocItem = (String) textEntities.elementAt(i);
            coTEnt.addItem(sAssocItem);
            // Reselects the previous choice by value, since its position in the associated list
            // need not match the old one.
            if (sAssocItem.equals(sTEnt))
               coTEnt.setSelectedItem(sTEnt);
         }
      }
      else
      {
         //Get all text entities from the model
         textEntities = moTemplateModel.getTextEntities();

         //  get entity mapped info
         boolean entityMapped = moTemplateModel.isEntityMapped();

         // if a parametric entity is mapped, leave out the last text entity
         int count = 1;
         if (!entityMapped) count = 0;

         if (textEntities.size() > 0)
         {
            for (int i = 0; i < textEntities.size()-count; i++)
            {
               coTEnt.addItem(textEntities.elementAt(i));
            }

            int selIndex;

            if (entityMapped)
               selIndex = moTemplateModel.getTextEntityIndex(); //Use index stored in the model
            else
               selIndex = textEntities.size() - 1; // not mapped, just choose last

            coTEnt.setSelectedIndex(selIndex);

         }
         // Only the full-list branch refreshes the parametric list; the associated branch leaves
         // it alone.
         if (!processingFill)
            fillEntities();
      }
      processingFillText = false;
   }

   /**
    * Public refresh entry point; it only reapplies the rules in enableEntities.
    */
   public void updateTabInfo()
   {
      enableEntities();
   }

   /**
    * Locks the entity choices once criteria exist in the model. Parametric criteria disable the
    * parametric box, text criteria disable both boxes, and either one disables the check box. With
    * neither, all three are enabled again.
    */
   private void enableEntities()
   {
      if (moTemplateModel.hasParametric() || moTemplateModel.hasTextCriteria())
      {
         if (moTemplateModel.hasParametric())
            coPEnt.setEnabled(false);
         if (moTemplateModel.hasTextCriteria())
         {
             coPEnt.setEnabled(false);
             coTEnt.setEnabled(false);
        }
        cbShowAssoc.setEnabled(false);
      }
      else
      {
         coPEnt.setEnabled(true);
         coTEnt.setEnabled(true);
         cbShowAssoc.setEnabled(true);
      }
   }

   /**
    * Copies only the name and description; entity choices were already written to the model by the
    * combo listeners.
    */
   public void saveTabInfo()
   {
      moTemplateModel.setName(this.getSearchTemplateName());
      moTemplateModel.setDesc(this.getSearchTemplateDesc());
   }

   /**
    * The dialog's windowOpened handler focuses this field.
    */
   public JComponent getFirstRequiredField()
   {
      return vtfName;
   }
}
