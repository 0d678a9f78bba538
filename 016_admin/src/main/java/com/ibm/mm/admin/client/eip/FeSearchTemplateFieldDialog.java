/*
 * Swing dialog that creates or edits one search-template criterion, either parametric (an
 * attribute of the federated entity with a set of allowed operators, a default operator and
 * default values) or a free-text query. The first constructor builds a fresh
 * FeSearchTemplateFieldModel for a new field, while the second edits a supplied model and saves
 * its default values first, so Cancel or closing the window can restore them. Widget listeners
 * push changes into the model and call checkState, which enables the control buttons only when the
 * entries are complete; the model and the operator slosh bucket report back through update(). OK
 * and Apply copy the panel into the model with moveDataFromPanelToModel and hand it to the
 * handler, and a false answer shows a duplicate-name error and keeps the dialog open. Creating a
 * default-values sub-dialog disposes the other two kinds, and closeAllDialogs disposes whichever
 * is open when this dialog goes away.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnSloshBucket;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Observes two sources: the field model, which notifies with a null argument, and sbValidOps,
 * which notifies with the argument set in layoutPanel.
 */
public class FeSearchTemplateFieldDialog extends CsaDialogBaseEIP implements Observer, DKConstant 
{
  private final static String copyright = "Example Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
      + "(c) Copyright Example Corp. 1998, 1999, 2000.\n"  
      + "Licensed Materials - Property of Example Corp\n"        
      + "All Rights Reserved.\n"                         
      + "US Government Users Restricted Rights -\n"      
      + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
      + "Contract with Example Corporation";                 

  /**
   * Model being edited; Apply on a new field replaces it with a fresh model for the next field.
   */
  FeSearchTemplateFieldModel moSTFModel;                

  JPanel pnDialog;

  JPanel pnTFName;

  JPanel pnMapping;
  JPanel pnTextField;
  JLabel lbName;
  JLabel lbSearchType;
  JLabel lbDefOp;
  JLabel lbDefVal;
  JLabel lbFedEntity;
  JLabel lbFedAttr;
  SajCmnVerifyTextField vtfTFName;
  SajCmnVerifyTextField vtfDefVal;
  JPanel pnValidOps;                

  SajCmnVerifyTextField vtfFedEntity; 

  /**
   * Holds attribute names only; setFedAttrs rebuilds it, with coFedAttrAddRemoveItem raised while
   * it does so.
   */
  JComboBox coFedAttr = new JComboBox();                       

  /**
   * Entry 0 is always strBLANK, meaning no default operator, so a model operator index is the
   * combo index minus one (combo index 3 is model index 2).
   */
  JComboBox coDefOps = new JComboBox();                        

  /**
   * The left list holds the available operators and the right list the selected ones, which become
   * the field's valid operators.
   */
  SajCmnSloshBucket sbValidOps = new SajCmnSloshBucket(false);

  JLabel lbTextIndex;
  JLabel lbSearchText;
  SajCmnVerifyTextField vtfFedTextIndex;
  JTextArea taSearchText;

  GridBagLayout gbl;

  FeSearchTemplateFieldDialogHandler stfHandler;        

  DocumentListener lDoc;
  /**
   * Last enabled state that checkState passed to setControlButtonsEnabled, so it only calls again
   * when the state flips; enableButtons and updateOpList change the buttons without updating it.
   */
  boolean bControlButtonsState; 

  Vector vValidOps;

  /**
   * True while the dialog describes a field that the handler has not yet stored; Apply clears it
   * and a rename in moveDataFromPanelToModel sets it again.
   */
  boolean bNewField;

  Border criteriaBorder;
  Border textFieldBorder;
  Frame fFrame;
  String stSaveName = new String();
  ButtonGroup bgFieldType;
  JRadioButton rbParametric;
  JRadioButton rbText;
  JButton btDefVal;

  /**
   * Kind of default value the current default operator needs (undefined, single, multi, between or
   * not-between); it drives enableDefaultValues and which sub-dialog the default-values button
   * opens.
   */
  int inDefValType;                           

  /**
   * Text criteria are disallowed once the template already holds one.
   */
  boolean bAllowText;
  /**
   * False when no federated entity is mapped, or when setFedAttrs after an Apply finds no
   * attributes left.
   */
  boolean bAllowParametric;

  String stFedEntity;
  String stTextEntity;

  /**
   * At most one of these three is non-null at a time; each is null when its dialog is closed.
   */
  FeCriteriaDefaultValuesDialog dMulDefaultVals;          
  FeCriteriaBetweenValuesDialog dBetweenDefaultVals;      
  FeCriteriaBetweenValuesDialog dNotBetweenDefaultVals; 

  /**
   * Lets the anonymous listeners pass this dialog, since inside them "this" is the listener.
   */
  FeSearchTemplateFieldDialog thisObj;
  FeSearchTemplateDialog dParent;
  /**
   * Chooses which parent callback runs on OK, Cancel or close: addCriteriaDone for a new field,
   * modifyCriteriaDone for an edit.
   */
  boolean bAddCriteria;                                   

  boolean bOpHasBlank = false;

  FeSearchTemplateModel moTemplateModel;
  
  JCheckBox cbDisplayOnly;
  boolean bDisplayOnly;

  /**
   * Placeholder shown as the first default-operator entry; selecting it means no default operator
   * and no default value.
   */
  String strBLANK = " ";
  /**
   * Default operator chosen before the latest change, so the coDefOps listener can move it out of
   * the selected list when it was the only selected operator.
   */
  String strSaveDefOp = "";
  
  /**
   * Display string of the text-search operator, which getCommonData and updateOpList add or remove
   * depending on attrTextSearchable for the selected attribute.
   */
  String containsTextOpString = (String)FeResourceManager.getString(DKOpCode.opStrings()[16]);
  
  /**
   * Raised while setFedAttrs empties and refills coFedAttr so the item listener skips updateOpList
   * during the rebuild.
   */
  boolean coFedAttrAddRemoveItem = false;
  /**
   * True while an existing field is being edited; setFedAttrs then appends the field's own
   * attribute to the combo.
   */
  boolean updateTemplateField = false;
  
  /**
   * Attribute chosen when the edit dialog opened; moveDataFromPanelToModel calls setAttrIndex only
   * when the selection differs from it, and it stays null for new fields.
   */
  String origSelAttrName = null;
  
  
   
  /**
   * Opens the dialog for a new criterion on the given federated and text entities.
   */
  public FeSearchTemplateFieldDialog(Frame fFrame, String title, 
      FeSearchTemplateFieldDialogHandler stfHandler,  boolean bAllowText, String fedEntity, 
      String textEntity, FeSearchTemplateDialog dParent, FeSearchTemplateModel moTemplateModel)
  {
    super(fFrame, title);
    thisObj = this;

    this.moTemplateModel = moTemplateModel;
    
    bAddCriteria = true;
    this.dParent = dParent;

    if (fedEntity != null)
      stFedEntity = new String(fedEntity);
    else
      stFedEntity = "";

    if (textEntity != null)
      stTextEntity = new String(textEntity);
    else
      stTextEntity = "";

    this.fFrame = fFrame;

    bNewField = true;
    updateTemplateField = false;

    this.bAllowText = bAllowText;
    // A template that already contains a text criterion cannot get a second one, whatever the
    // caller allowed.
    if (this.moTemplateModel.containsTextSearchCriteria())
      this.bAllowText = false;

    // An empty entity or the localized NOT_MAPPED label means there is nothing to map parametric
    // fields to, so only text is possible.
    if ((stFedEntity.equals("") == true) ||
        (stFedEntity.equals(FeResourceManager.getString("NOT_MAPPED")) == true)) 
    {
      bAllowParametric = false;
    }
    else 
    {
      bAllowParametric = this.moTemplateModel.allowParametric();
    }

    // The model is observed so its notifications re-run checkState through update().
    moSTFModel = new FeSearchTemplateFieldModel(stFedEntity, stTextEntity, this.moTemplateModel);
    moSTFModel.addObserver(this);

    // Every widget is created in layoutPanel, so it must run before the radio buttons and fields
    // below are touched.
    layoutPanel(true);
    
    if (bAllowParametric == true) 
    {
      rbParametric.setSelected(true);
      enableParametric();
    }
    else 
    {
      rbText.setSelected(true);
      enableText();
    }

    this.stfHandler = stfHandler;

    if (bAllowParametric == true) 
    {
      // A new parametric field starts without a default operator, so the default-value controls
      // start disabled.
      inDefValType = moSTFModel.UNDEFINED_VALUE;
      enableDefaultValues();  
    }

    coDefOps.setSelectedItem(strBLANK);

    vtfDefVal.setEnabled(false);
    btDefVal.setEnabled(false);
    lbDefVal.setEnabled(false);

    // setFedAttrs must run before getCommonData, which tests the attribute now selected in
    // coFedAttr for text searchability.
    setFedAttrs();
    // getCommonData adds the blank entry first into the empty combo, and a combo box selects the
    // first item added, so no default operator is selected at the start.
    getCommonData();
    // Listeners are attached only after the combos are filled, so the setup does not fire model
    // changes or operator-list updates.
    addEvents();

    pack();
    setLocationRelativeTo(this.fFrame);

    setVisible(true);

    vtfTFName.requestFocus();

    setHelpPanelID(0);
  }

  /**
   * Opens the dialog to edit an existing criterion held in moSTFModel; the name field is disabled
   * and the field type cannot be switched.
   */
  public FeSearchTemplateFieldDialog(Frame frame, String stTitle, 
      FeSearchTemplateFieldDialogHandler stfHandler, FeSearchTemplateFieldModel moSTFModel, 
      String fedEntity, String textEntity, FeSearchTemplateDialog dParent, 
      FeSearchTemplateModel moTemplateModel)
  {
    super(frame, stTitle);
    this.fFrame = frame;

    bNewField = false;
    updateTemplateField = true;
    bAddCriteria = false;

    thisObj = this;
    
    this.moTemplateModel = moTemplateModel;
    this.dParent = dParent;

    this.moSTFModel = moSTFModel;
    // Snapshot taken before any edit so restoreDefaultValues on Cancel or close undoes
    // default-value changes.
    this.moSTFModel.saveDefaultValues();
    this.moSTFModel.addObserver(this);

    if (fedEntity != null)
      stFedEntity = new String(fedEntity);
    else
      stFedEntity = "";

    if (textEntity != null)
      stTextEntity = new String(textEntity);
    else
      stTextEntity = "";

    layoutPanel(false);
    
    if (moSTFModel.getType().equals(FeResourceManager.getString("PARAMETRIC")) == true) 
    {
      enableParametric();
      rbParametric.setSelected(true);
    }
    else 
    {
      enableText();
      rbText.setSelected(true);
    }

    this.stfHandler = stfHandler;

    vtfTFName.setText(moSTFModel.getName());
    
    stSaveName = new String(moSTFModel.getName());
    

    if (moSTFModel.isParametric() == true) 
    {
      // When the entity has no attributes setFedAttrs leaves only the chosen attribute in the
      // combo, so there is nothing to select.
      if (setFedAttrs())
        coFedAttr.setSelectedItem(this.moSTFModel.getChosenAttr());
      
      origSelAttrName = this.moSTFModel.getChosenAttr();
      
      getCommonData();
      
      
      // The model's control flag is the inverse of the display-only checkbox.
      bDisplayOnly = !this.moSTFModel.getControl();
      cbDisplayOnly.setSelected(bDisplayOnly);
      if (bDisplayOnly == false)
      {
        enableDisplayOnly(false);
      
        inDefValType = this.moSTFModel.getDefaultValType();
        if (inDefValType == moSTFModel.SINGLE_VALUE)
          vtfDefVal.setText(this.moSTFModel.getDefaultValue());
      
        // Adds one to skip the blank entry, so model operator index 0 selects combo index 1.
        coDefOps.setSelectedIndex(this.moSTFModel.getDefaultOpIndex() + 1);
        strSaveDefOp = (String)coDefOps.getSelectedItem();
        enableDefaultValues();

        
        // Moves each previously selected operator from the available list into the selected list.
        Vector selValidOps = this.moSTFModel.getSelValidDisplayOps();
        for (int i = 0; i < selValidOps.size(); i++)
          sbValidOps.moveItemFromAvailableList((String)selValidOps.elementAt(i));
      }
      else
        { 
          coDefOps.setSelectedItem(strBLANK);
          enableDisplayOnly(true);
        }

      coFedAttr.requestFocus();
      // A parametric field cannot become text while being edited, and the else branch blocks the
      // reverse.
      rbText.setEnabled(false);
      
    }
    else 
    {   
        
        getCommonData();
        taSearchText.setText(this.moSTFModel.getTextQuery());
        taSearchText.requestFocus();
        rbParametric.setEnabled(false);
    }

    addEvents();

    
    pack();
    setLocationRelativeTo(fFrame);
   
    setVisible(true);

    // Type selection and focus are set again once the dialog has been shown.
    if (this.moSTFModel.isParametric() == true) 
    {
      coFedAttr.requestFocus();
      rbParametric.setSelected(true);
    }
    else 
    {  
      taSearchText.requestFocus();
      rbText.setSelected(true);
    }

    setHelpPanelID(3);
  }

  /**
   * Fills the available-operator list and the default-operator combo from the model's full
   * operator list, dropping the text-search operator when the selected attribute does not allow
   * it. It appends to coDefOps without clearing it, so it relies on the combo being empty, as it
   * is in both constructors.
   */
  private void getCommonData() 
  {
    vValidOps = moSTFModel.getAllValidDisplayOps();
    if (attrTextSearchable((String)coFedAttr.getSelectedItem()) == false)
    {
      vValidOps.removeElement(containsTextOpString);
    }
    sbValidOps.setAvailableList(vValidOps);
    coDefOps.addItem(strBLANK);
    for (int i = 0; i < vValidOps.size(); i++)
      coDefOps.addItem(vValidOps.elementAt(i));
  }

  /**
   * Rebuilds coFedAttr from the entity's attributes and returns whether the entity offered any.
   * With none, the combo is left holding only the field's chosen attribute, when it has one, and
   * false is returned.
   */
  private boolean setFedAttrs() 
  {
    Vector fedAttrs;

    fedAttrs = moSTFModel.getAttrsForEntity();

    if (fedAttrs.size() == 0) 
    {
      coFedAttrAddRemoveItem = true;
      if (coFedAttr.getItemCount() > 0)
        coFedAttr.removeAllItems();
      if (moSTFModel.getChosenAttr().length() > 0)
        coFedAttr.addItem(moSTFModel.getChosenAttr());
      coFedAttrAddRemoveItem = false;

      // Copies the matching definition from the template's attribute clones into the vector
      // returned by getAttrsForEntity.
      Vector defineAttrs = moTemplateModel.getAttrCloneVector();
      for (int i = 0; i < defineAttrs.size(); i++) 
      {
        if (((DKAttrDefFed)defineAttrs.elementAt(i)).getName().equals(moSTFModel.getChosenAttr()) == true) 
        {
          fedAttrs.addElement(defineAttrs.elementAt(i));
        }
      }

      return false; 
    }

    coFedAttrAddRemoveItem = true;
    if (coFedAttr.getItemCount() > 0) {

      coFedAttr.removeAllItems();
    }

    for (int i = 0; i < fedAttrs.size(); i++) 
    {
      coFedAttr.addItem(((DKAttrDefFed)fedAttrs.elementAt(i)).getName());
    }

    // The field's own attribute goes after the entity's list so the edit constructor and Apply can
    // select it again with setSelectedItem.
    if (updateTemplateField == true)      
      coFedAttr.addItem(moSTFModel.getChosenAttr());
    
    coFedAttrAddRemoveItem = false;
    return true;
  }

  /**
   * Builds three stacked rows in the user panel: name, type and entity at row 0, the parametric
   * mapping panel at row 1 and the text panel at row 2. It ends with all entity fields read-only
   * and the control buttons disabled.
   */
  private void layoutPanel(boolean newField) 
  {
    pnDialog = getUserPanel();

    gbl = new GridBagLayout();

    pnDialog.setLayout(gbl);

    
    pnTFName = new JPanel();

    pnTFName.setLayout(gbl);

    criteriaBorder = new EtchedBorder();
    TitledBorder mappingBorder = new TitledBorder(criteriaBorder, (String)FeResourceManager.getString("FIELD_CRITERIA"),
        TitledBorder.LEFT, TitledBorder.TOP);
    pnTFName.setLayout(new GridBagLayout());

    lbName = new JLabel((String)FeResourceManager.getString("TEMP_FIELD_NAME"), SwingConstants.LEFT);
    lbSearchType = new JLabel((String)FeResourceManager.getString("FIELD_TYPE"), SwingConstants.LEFT);

    vtfTFName = new SajCmnVerifyTextField("", 10);
    // Names are limited to 251 characters.
    vtfTFName.setMaxChars(251);

    SajCmnUtilities.gridBagLayoutHelper(pnTFName, lbName,   0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 20, 0, 0), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnTFName, vtfTFName, 1, 0, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 0, 100), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnTFName, lbSearchType, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 20, 0, 0), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnTFName, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

    // The name can only be typed for a new field.
    if (newField != true)
      vtfTFName.setEnabled(false);

    SajCmnStringKeyPair stkpParametric = (SajCmnStringKeyPair) FeResourceManager.getString("PARAMETRICB");
    rbParametric = new JRadioButton(stkpParametric.string);
    rbParametric.setMnemonic(stkpParametric.key);
    
    SajCmnStringKeyPair stkpText = (SajCmnStringKeyPair) FeResourceManager.getString("TEXTB");
    rbText = new JRadioButton(stkpText.string);
    rbText.setMnemonic(stkpText.key);
    
    
    // The group makes the parametric and text choices mutually exclusive.
    bgFieldType = new ButtonGroup();
    bgFieldType.add(rbParametric);
    bgFieldType.add(rbText);

    
    SajCmnUtilities.gridBagLayoutHelper(pnTFName, rbParametric, 1, 1, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnTFName, rbText, 2, 1, 1, 1, GridBagConstraints.NONE,
        GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

    lbFedEntity = new JLabel((String)FeResourceManager.getString("FED_ENTITY"), SwingConstants.LEFT);
    vtfFedEntity = new SajCmnVerifyTextField("", 15);
    // Shows the parametric entity, or for a text field the text entity when the template has none
    // of its own; the field is disabled further down, so it only displays.
    if (moSTFModel.getType().equals(FeResourceManager.getString("PARAMETRIC")) == true)
      vtfFedEntity.setText(moSTFModel.getChosenEntity());
    else 
    {
      if (moTemplateModel.haveTextEntity() == false)
        vtfFedEntity.setText(moSTFModel.getChosenTextEntity());
      else
        vtfFedEntity.setText("");
    }

    SajCmnUtilities.gridBagLayoutHelper(pnTFName, lbFedEntity, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 20, 10, 0), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnTFName, vtfFedEntity, 1, 2, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 10, 100), 0, 0, 1.0, 1.0);

    
    pnMapping = new JPanel();
    pnMapping.setLayout(new GridBagLayout());
    pnMapping.setBorder(mappingBorder);

    SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnMapping, 0, 1, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);
    lbFedAttr = new JLabel((String)FeResourceManager.getString("FED_ATTRIBUTE"), SwingConstants.LEFT);
    SajCmnUtilities.gridBagLayoutHelper(pnMapping, lbFedAttr, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 20, 0, 0), 0, 0, 1.0, 1.0);
    
    SajCmnUtilities.gridBagLayoutHelper(pnMapping, coFedAttr, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 0, 50), 0, 0, 1.0, 1.0);

    lbDefVal = new JLabel((String)FeResourceManager.getString("DEF_FIELD_VAL"), SwingConstants.LEFT);
    lbDefOp = new JLabel((String)FeResourceManager.getString("DEF_OPERATOR"), SwingConstants.LEFT);
    vtfDefVal = new SajCmnVerifyTextField("", 15);

    vtfDefVal.setMaxChars(251);

    SajCmnStringKeyPair stkpDefaultValues = (SajCmnStringKeyPair)FeResourceManager.getString("DEFAULT_VALUESB");
    lbDefVal.setLabelFor(vtfDefVal);
  
    btDefVal = new JButton(stkpDefaultValues.string);
    btDefVal.setMnemonic(stkpDefaultValues.key);
  
    SajCmnUtilities.gridBagLayoutHelper(pnMapping, lbDefOp, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 20, 0, 0), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnMapping, coDefOps, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 0, 70), 0, 0, 1.0, 1.0);

    SajCmnUtilities.gridBagLayoutHelper(pnMapping, lbDefVal, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 20, 0, 0), 0, 0, 1.0, 1.0);

    JPanel pnVOpsDefValues = new JPanel(new GridBagLayout()); 
    SajCmnUtilities.gridBagLayoutHelper(pnVOpsDefValues, vtfDefVal, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 0, 5), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnVOpsDefValues, btDefVal, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 10, 0, 0), 0, 0, 1.0, 1.0);

    SajCmnUtilities.gridBagLayoutHelper(pnMapping, pnVOpsDefValues, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 0, 50), 0, 0, 1.0, 1.0);

    sbValidOps.setLeftListBoxWidth(10);
    sbValidOps.setRightListBoxWidth(10);
    sbValidOps.setVisibleRowCountForLists(5);
    sbValidOps.setRemoveItemsFromAvailableList(true);
    sbValidOps.setUpDownButtonsVisible(false);
    sbValidOps.setShowFindComponents(false);
    sbValidOps.setRightLabel((String)FeResourceManager.getString("SEL_VALID_OPS"));
    sbValidOps.setLeftLabel((String)FeResourceManager.getString("AVAIL_VALID_OPS"));
    SajCmnUtilities.gridBagLayoutHelper(pnMapping, sbValidOps, 0, 3, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 20, 5, 20), 0, 0, 1.0, 1.0);

    // update() receives this argument when the operator lists change
    sbValidOps.addObserver(this);
    sbValidOps.setObservedArg(17); 

    SajCmnStringKeyPair stkpAdd = (SajCmnStringKeyPair)FeResourceManager.getString("ADD_2");
    sbValidOps.setAddCharacteristics(stkpAdd.string, stkpAdd.key);
    
    SajCmnStringKeyPair stkpAddAll = (SajCmnStringKeyPair)FeResourceManager.getString("ADD_ALL");
    sbValidOps.setAddAllCharacteristics(stkpAddAll.string, stkpAddAll.key);

    SajCmnStringKeyPair stkpRemove = (SajCmnStringKeyPair)FeResourceManager.getString("REMOVE_2");
    sbValidOps.setRemoveCharacteristics(stkpRemove.string, stkpRemove.key);
    
    SajCmnStringKeyPair stkpRemoveAll = (SajCmnStringKeyPair)FeResourceManager.getString("REMOVE_ALL");
    sbValidOps.setRemoveAllCharacteristics(stkpRemoveAll.string, stkpRemoveAll.key);

    

    SajCmnStringKeyPair stkph = (SajCmnStringKeyPair) FeResourceManager.getString("DISP_ONLYB");
    cbDisplayOnly = new JCheckBox(stkph.string);
    cbDisplayOnly.setMnemonic(stkph.key);
  
    SajCmnUtilities.gridBagLayoutHelper(pnMapping, cbDisplayOnly, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 20, 5, 20), 0, 0, 1.0, 1.0);
    
    
    textFieldBorder = new EtchedBorder();
    TitledBorder textFieldTitle = new TitledBorder(textFieldBorder, (String)FeResourceManager.getString("T_FIELD_CRITERIA"),
        TitledBorder.LEFT, TitledBorder.TOP);

    pnTextField = new JPanel();
    pnTextField.setLayout(new GridBagLayout());
    pnTextField.setBorder(textFieldTitle);

    SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnTextField, 0, 2, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

    lbTextIndex = new JLabel((String)FeResourceManager.getString("FED_TEXT_INDEX2"), SwingConstants.LEFT);
    lbSearchText = new JLabel((String)FeResourceManager.getString("DEF_SRCH_TEXT"), SwingConstants.LEFT);
    vtfFedTextIndex = new SajCmnVerifyTextField("", 15);
    // The text index is shown only when the template has its own text entity.
    if (moTemplateModel.haveTextEntity())
      vtfFedTextIndex.setText(moSTFModel.getChosenTextEntity());
    else
      vtfFedTextIndex.setText("");

    taSearchText = new JTextArea(3, 8);

    SajCmnUtilities.gridBagLayoutHelper(pnTextField, lbTextIndex,    0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 20, 0, 0), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnTextField, vtfFedTextIndex, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 0, 50), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnTextField, lbSearchText, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTH, new Insets(5, 20, 0, 0), 0, 0, 1.0, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(pnTextField, new JScrollPane(taSearchText), 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(5, 0, 0, 50), 0, 0, 1.0,  1.0);

    // Only a new field is held to bAllowText here; the edit constructor disables the other type
    // itself.
    if ((newField == true) && (bAllowText != true))
    {
      rbText.setEnabled(false);
    }
    
    if (bAllowParametric != true)
      rbParametric.setEnabled(false);
    
    vtfFedEntity.setEnabled(false);
    lbFedEntity.setEnabled(false);
    lbTextIndex.setEnabled(false);
    vtfFedTextIndex.setEnabled(false);

    // Buttons start disabled and the cached state is set to match, so the first complete entry in
    // checkState enables them.
    setControlButtonsEnabled(false);
    bControlButtonsState = false; 
  }

  /**
   * Enables the control buttons only when the entries are complete. Parametric needs a name and at
   * least one attribute, and then either display-only or a non-blank default operator plus one or
   * more selected operators. Text needs a name and a non-blank search text. For example, name
   * "Title", default "=" and an empty selected list keeps the buttons disabled.
   */
  private void checkState()
  {
    boolean bEnableButtons = false;
    
    String stTFName;
    String stSearchText;
    
    
    stTFName = vtfTFName.getText().trim();

    if (rbParametric.isSelected() == true)
    {
      
      
      boolean hasDefOps = true;
      
      
      if ((stTFName.trim().equals("") == true) || coFedAttr.getItemCount() <= 0)
        bEnableButtons = false;
      else
        
      {
        if (cbDisplayOnly.isSelected())
        {
          bEnableButtons = true;
        }
        else if ( (hasDefOps == true)  && 
               ((!coDefOps.getSelectedItem().equals(strBLANK)) && ((sbValidOps.getSelectedList().size() > 0))) )
        {
          bEnableButtons = true;
        }
        else
          bEnableButtons = false;
      }
    }
    else 
    {
      stSearchText = taSearchText.getText().trim();
      if ((stTFName.trim().equals("") == true) || (stSearchText.trim().equals("") == true))
        bEnableButtons = false;
      else
        bEnableButtons = true;
    }

    // Calls setControlButtonsEnabled only when the result differs from bControlButtonsState.
    if (bEnableButtons == true)
    {
      if (bControlButtonsState == false)
      {
        
        setControlButtonsEnabled(true);
        bControlButtonsState = true;
      }
    }
    else
    {
      if (bControlButtonsState == true)
      {
        
        setControlButtonsEnabled(false);
        bControlButtonsState = false;
      }
    }
  }
  
  /**
   * Copies the panel into moSTFModel before the handler sees it; OK and Apply both call it first.
   */
  private void moveDataFromPanelToModel()
  {
    moSTFModel.setName((vtfTFName.getText()).trim());
    
    // A name differing from the last applied one makes this a new field: after Apply stores "A",
    // typing "B" makes the next Apply add a field instead of modifying "A".
    if (!stSaveName.equals(moSTFModel.getName()))
      bNewField = true;
    
    if (rbParametric.isSelected() == true)
    {
      
      boolean bDisplayOnly = cbDisplayOnly.isSelected();
      
      // The attribute index is set only when there is no original attribute or the selection
      // changed, so an unchanged edit keeps the model's attribute.
      if ((origSelAttrName == null) ||
          (!origSelAttrName.equals((String)coFedAttr.getSelectedItem())))
        moSTFModel.setAttrIndex(coFedAttr.getSelectedIndex());
      
      moSTFModel.checkAttrChange();  
      
      moSTFModel.setParametricType();
      moSTFModel.setDisplayOnly(bDisplayOnly);
      if (bDisplayOnly == false)
      {
        moSTFModel.setSelValidOpsFromDisplay(sbValidOps.getSelectedList());
        if (inDefValType == moSTFModel.SINGLE_VALUE)
          moSTFModel.setDefaultValue((vtfDefVal.getText()).trim());
        
        // Subtracts one for the blank entry, so a blank default operator is stored as -1.
        moSTFModel.setDefaultOpIndex(coDefOps.getSelectedIndex() - 1);  
      }
      else
        moSTFModel.setOpForDisplayOnly();
    }
    else 
    {
      moSTFModel.setTextQuery((taSearchText.getText()).trim());
      moSTFModel.setTextType();
      if (moTemplateModel.haveTextEntity() == false)
        moSTFModel.setChosenTextEntity((vtfFedEntity.getText()).trim());
      moSTFModel.setComplete();
    }

    // updated() is skipped only when the field is new, the model reports itself new and the name
    // differs from stSaveName; a first Apply of "A" with stSaveName empty skips it.
    if ( !(bNewField == true && moSTFModel.isNew()) || stSaveName.equals(moSTFModel.getName()) )
      moSTFModel.updated();
    
  }
  
  /**
   * Attaches every listener; both constructors call it after the widgets are filled so the setup
   * does not trigger them.
   */
  private void addEvents() 
  {
  
    setOkAction(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        moveDataFromPanelToModel();

        // A false result means the handler rejected the field as a duplicate; the dialog stays
        // open with the data already in the model.
        if (stfHandler.getDataFromFieldDialog(moSTFModel) == false)
        {
          displayDuplicateError();
          return;
        }
        
        // Stops observing before disposal so the model no longer calls update() on a closed
        // dialog.
        moSTFModel.deleteObserver(thisObj);
        if (bAddCriteria)
          dParent.addCriteriaDone();
        else
          dParent.modifyCriteriaDone();
  
        closeAllDialogs();
        dispose();
      }
    });
    
    

    // Stores the field but keeps the dialog open: a new field gets a fresh model for the next
    // entry, and an edited field becomes the new baseline for Cancel.
    setApplyAction(new ActionListener() 
    {
    
      public void actionPerformed(ActionEvent e) 
      {
         
         // Cleared before setFedAttrs runs below, so a newly added field does not have its
         // attribute appended; it is set again for modifications.
         updateTemplateField = false;
   
         moveDataFromPanelToModel();

         if (stfHandler.getDataFromFieldDialog(moSTFModel) == false)
         {
           displayDuplicateError();
           return;
         }
        
        if (!bNewField)      
        {
          // For an edited field the template is stored and the defaults re-saved, so a later
          // Cancel restores to this applied state.
          moTemplateModel.storeData();
          moSTFModel.saveDefaultValues();  
        }
        
        
        // Once the template holds a text criterion, no further text field may be created.
        if (moTemplateModel.containsTextSearchCriteria())
        {
          
          bAllowText = false;
          rbText.setEnabled(false);
          
          disableText();
        }

        if (bNewField) 
        {
          // The new model is built from the entity strings given at construction.
          moSTFModel = new FeSearchTemplateFieldModel(stFedEntity, stTextEntity, moTemplateModel);
        }

        // Becomes the baseline that moveDataFromPanelToModel compares against to detect a rename.
        stSaveName = new String(vtfTFName.getText().trim());
        Object posA[] = {FeResourceManager.getString("SRCH_T_FLD") + " " + stSaveName};
        
        
        String stStatusMsg;
        if (bNewField == false)
        {
          stStatusMsg = FeResourceManager.getMessage("MODIFIED", posA);
          updateTemplateField = true;
        }
        else
          stStatusMsg = FeResourceManager.getMessage("ADDED", posA);
        
        setStatusBarText(stStatusMsg);

        bNewField = false; 
        // False means the entity has no attributes left to map, so parametric fields are switched
        // off for the rest of this dialog.
        if (setFedAttrs() == false) 
        {
          bAllowParametric = false;
          rbParametric.setEnabled(false);
          disableParametric();
        }

        // With neither type possible nothing can be added, so the name is disabled.
        if ((bAllowParametric == false) && (bAllowText == false)) 
        {
          vtfTFName.setEnabled(false);
          lbName.setEnabled(false);
        }

        if ((bAllowParametric == true) && (bAllowText == false)) 
        {
          rbParametric.setSelected(true);
          enableParametric();
          
          if (vtfTFName.isEnabled()  == true)
          {
            vtfTFName.requestFocus();
            
          }
          else
          {
            coFedAttr.requestFocus();
          }
          
        }

        if ((bAllowText == true) && (bAllowParametric == false)) 
        {
          rbText.setSelected(true);
          enableText();
          taSearchText.requestFocus();
        }

        if ((bAllowParametric == true) && (bAllowText == true)) 
        {
          rbParametric.setSelected(true);
          enableParametric();
          
          if (vtfTFName.isEnabled()  == true)
            vtfTFName.requestFocus();
          else
            coFedAttr.requestFocus();
        }
        
        // For a new field the operator lists follow the attribute now selected; for a modification
        // the edited attribute is selected again.
        if (updateTemplateField == false)
        {
          updateOpList();
        }
        else
          coFedAttr.setSelectedItem(moSTFModel.getChosenAttr());

        // Disabled until the next change, with the cached state reset so checkState can enable
        // them again.
        enableButtons(false);
        bControlButtonsState = false;   
      }
    });
  
    

    // Abandons the dialog and restores the default values saved when the dialog opened or at the
    // last Apply.
    setCancelAction(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        if (bAddCriteria)
          dParent.addCriteriaDone();
        else
          dParent.modifyCriteriaDone();
        moSTFModel.deleteObserver(thisObj);
        moSTFModel.restoreDefaultValues();  

        closeAllDialogs();
        dispose();
      
      }
    });
  
    
    
    // Closing the window undoes default-value changes like Cancel.
    addWindowListener(
    new WindowAdapter() 
    {
       public void windowClosing(WindowEvent e) 
       {
        moSTFModel.deleteObserver(thisObj);
        if (bAddCriteria)
          dParent.addCriteriaDone();
        else
          dParent.modifyCriteriaDone();

        moSTFModel.restoreDefaultValues();  

        closeAllDialogs();
        dispose();
      }
    });

    
    
    // Text edits in the name, default value or search text re-evaluate the button state;
    // changedUpdate only reports attribute changes, which cannot change completeness.
    lDoc = new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e)
      {
      }
      
      public void insertUpdate(DocumentEvent e)
      {
        
        checkState();
      }
      
      public void removeUpdate(DocumentEvent e)
      {
        
        checkState();
      }
    };

    
    vtfTFName.getDocument().addDocumentListener(lDoc);
    vtfDefVal.getDocument().addDocumentListener(lDoc);
    
    ((JTextField)vtfTFName).addActionListener(clickOK); 
    ((JTextField)vtfDefVal).addActionListener(clickOK); 
    taSearchText.getDocument().addDocumentListener(lDoc);
    
    // Each change hands the new index to the model and, unless setFedAttrs is rebuilding the
    // combo, refreshes the operator lists for the new attribute's text searchability.
    coFedAttr.addItemListener( 
     new ItemListener() 
     {
      public void itemStateChanged(ItemEvent e)
      {
        // For an existing field any attribute change enables the buttons directly, without
        // checkState.
        if (bNewField != true)
          enableButtons(true);
        
        moSTFModel.changeAttribute(coFedAttr.getSelectedIndex());
        
        if (coFedAttrAddRemoveItem == false) 
        {
          updateOpList();
        }
      }
    });

    // Keeps the default operator among the selected operators and the default-value controls
    // matched to the operator's value kind.
    coDefOps.addActionListener( 
      new ActionListener() 
      {
       public void actionPerformed(ActionEvent e) 
       {
         Vector selValidOps = sbValidOps.getSelectedList();
         String defOp = (String)coDefOps.getSelectedItem();

         // The selection is null while the combo is empty, for example while updateOpList clears
         // it.
         if (defOp == null)
           return;
        
         if (!defOp.equals(strSaveDefOp)) 
         {
          
          
            // When the previous default was the only selected operator it is returned to the
            // available list, so with selected [=] and default "=", choosing ">" leaves only ">"
            // selected.
            if (sbValidOps.getSelectedList().size() == 1)    
            {
              sbValidOps.moveItemFromSelectedList(strSaveDefOp);
            }
            
            strSaveDefOp = new String(defOp); 
         }

         // Blank means no default: the value kind resets to undefined and stored default values
         // are cleared.
         if (defOp.equals(strBLANK) == true) 
         {
          
          
          
          
            inDefValType = moSTFModel.UNDEFINED_VALUE;
            enableDefaultValues();
                
            moSTFModel.removeDefaultValues();
            vtfDefVal.setText("");

            checkState();
            return;
         }

         if (bNewField != true)
          enableButtons(true);

         // A change of value kind, say from single to between, discards values entered for the old
         // kind.
         if (moSTFModel.getDefaultValType(defOp) != inDefValType) 
         {

          inDefValType = moSTFModel.getDefaultValType(defOp);
          moSTFModel.removeDefaultValues();
          vtfDefVal.setText("");
          enableDefaultValues();
         }

         boolean found = false;
         
         for (int i = 0; (i < selValidOps.size()) && (found == false); i++) 
         {
          if (defOp.equals((String)selValidOps.elementAt(i)) == true)
           found = true;
         }

         // A default operator not yet selected is moved into the selected list.
         if (found == false) 
         {
          sbValidOps.moveItemFromAvailableList(defOp);
         }

         checkState();  
       }
    });

    rbParametric.addActionListener(  
     new ActionListener() 
     {
      public void actionPerformed(ActionEvent e) 
      {
        moSTFModel.setParametricType();
        enableParametric();
        checkState();
      }
    });

    rbText.addActionListener( 
     new ActionListener() 
     {
      public void actionPerformed(ActionEvent e) 
      {
        moSTFModel.setTextType();
        enableText();
        checkState();
      }
    });

    // Opens the sub-dialog that matches inDefValType, or brings an open one to the front; a newly
    // created one disposes the other two. No branch matches for single or undefined, where the
    // button is disabled.
    btDefVal.addActionListener( 
     new ActionListener() 
     {
      public void actionPerformed(ActionEvent e) 
      {
        if (inDefValType == moSTFModel.MULTI_VALUE) 
        {
         if (dMulDefaultVals == null) 
         {
          dMulDefaultVals = new FeCriteriaDefaultValuesDialog(fFrame, (String) FeResourceManager.getString("DEF_VALUES"), moSTFModel, thisObj);
           if (dBetweenDefaultVals != null)
           {
             dBetweenDefaultVals.dispose();
             dBetweenDefaultVals = null;
           }
          if (dNotBetweenDefaultVals != null)
          {
            dNotBetweenDefaultVals.dispose();
            dNotBetweenDefaultVals = null;
          }
         } 
         else 
         {
          dMulDefaultVals.toFront();
         }
        }

        if (inDefValType == moSTFModel.BETWEEN_VALUE) 
        {
          if (dBetweenDefaultVals == null) 
          {
            dBetweenDefaultVals = new FeCriteriaBetweenValuesDialog(fFrame, (String) FeResourceManager.getString("DEF_VALUES"), moSTFModel, false, thisObj);
            if (dMulDefaultVals != null)
            {
              dMulDefaultVals.dispose();
              dMulDefaultVals = null;
            }
            if (dNotBetweenDefaultVals != null)
            {
              dNotBetweenDefaultVals.dispose();
              dNotBetweenDefaultVals = null;
            }
          } 
          else 
          {
            dBetweenDefaultVals.toFront();
          }
        }
        
        if (inDefValType == moSTFModel.NOTBETWEEN_VALUE) 
        {
          if (dNotBetweenDefaultVals == null) 
          {
            dNotBetweenDefaultVals = new FeCriteriaBetweenValuesDialog(fFrame, (String) FeResourceManager.getString("DEF_VALUES"), moSTFModel, true, thisObj);
            if (dMulDefaultVals != null)
            {
              dMulDefaultVals.dispose();
              dMulDefaultVals = null;
            }
            if (dBetweenDefaultVals != null) 
            {
              dBetweenDefaultVals.dispose();
              dBetweenDefaultVals = null;
            } 
          } 
          else 
          {
            dNotBetweenDefaultVals.toFront();
          } 
        }  
      }
    });

    // Display-only disables the operator and default-value controls; completeness is re-checked
    // because display-only needs no default operator.
    cbDisplayOnly.addActionListener( 
      new ActionListener() 
      {
       public void actionPerformed(ActionEvent e) 
       {
        enableDisplayOnly(cbDisplayOnly.isSelected());
        checkState();
       }
    });

    // A second closing listener; both receive the event.
    addWindowListener( 
       new WindowAdapter() 
       {
        public void windowClosing(WindowEvent e) 
        {
          closeAllDialogs();
          
          dispose();
       }
    });
  }

  /**
   * Reports that a criterion with the model's name already exists.
   */
  private void displayDuplicateError() 
  {
    String stTitle = (String)FeResourceManager.getString("ERROR_MSG_TITLE");
    Object objects[] = {FeResourceManager.getMessage("CRITERIA_OBJ")};
    objects[0] = objects[0] + " " + moSTFModel.getName();
    String stError = FeResourceManager.getMessage("EXISTS", objects);

    SajCmnMessageDialog msgBox = new SajCmnMessageDialog(fFrame, stTitle, true, 
      1,
      8,
      0,
      stError,
     null);
     msgBox.showMessageDialog();
  }

  /**
   * Undefined disables all default-value controls, single enables the text field, and any other
   * kind uses the button that opens a sub-dialog. The label is repainted at once so its enabled
   * look updates immediately.
   */
  private void enableDefaultValues() 
  {
    if (inDefValType == moSTFModel.UNDEFINED_VALUE) 
    {
      vtfDefVal.setEnabled(false);
      btDefVal.setEnabled(false);
      lbDefVal.setEnabled(false);
      return;
    }

    if (inDefValType == moSTFModel.SINGLE_VALUE) 
    {
      vtfDefVal.setEnabled(true);
      btDefVal.setEnabled(false);
      lbDefVal.setEnabled(true);
    } 
    else 
    {
      vtfDefVal.setEnabled(false);
      btDefVal.setEnabled(true);
      lbDefVal.setEnabled(false);
    }

    lbDefVal.paintImmediately(lbDefVal.getVisibleRect());

  }

  /**
   * Bypasses the cached bControlButtonsState.
   */
  private void enableButtons(boolean value) 
  { 
    setControlButtonsEnabled(value);
  }

  /**
   * True disables the operator and default-value controls. False re-enables them, then
   * enableDefaultValues narrows the value field and button to the current value kind, so that call
   * has to come last.
   */
  private void enableDisplayOnly(boolean value) 
  {
    if (value == true) 
    {
      vtfDefVal.setEnabled(false);
      coDefOps.setEnabled(false);
      sbValidOps.setEnabled(false);
      btDefVal.setEnabled(false);
      lbDefOp.setEnabled(false);
      lbDefVal.setEnabled(false);
      lbDefVal.paintImmediately(lbDefVal.getVisibleRect());
    } 
    else 
    {
      vtfDefVal.setEnabled(true);
      coDefOps.setEnabled(true);
      sbValidOps.setEnabled(true);
      lbDefOp.setEnabled(true);
      enableDefaultValues();   
    }
    lbDefOp.paintImmediately(lbDefOp.getVisibleRect());
  }

  /**
   * Switches the panel to text entry by disabling every parametric control and enabling the search
   * text.
   */
  private void enableText() 
  {
    taSearchText.setEnabled(true);
    vtfDefVal.setEnabled(false);
    coFedAttr.setEnabled(false);
    coDefOps.setEnabled(false);
    sbValidOps.setEnabled(false);
    cbDisplayOnly.setEnabled(false);
    btDefVal.setEnabled(false);
    lbDefOp.setEnabled(false);
    lbDefVal.setEnabled(false);
    lbFedAttr.setEnabled(false);
    lbSearchText.setEnabled(true);

    lbSearchText.paintImmediately(lbSearchText.getVisibleRect());
    lbDefOp.paintImmediately(lbDefOp.getVisibleRect());
    lbDefVal.paintImmediately(lbDefVal.getVisibleRect());
    lbFedAttr.paintImmediately(lbDefVal.getVisibleRect());

  }

  /**
   * Enables attribute and display-only controls, then enableDisplayOnly and enableDefaultValues
   * decide which operator and value controls follow from the checkbox and the value kind.
   */
  private void enableParametric() 
  {
    coFedAttr.setEnabled(true);
    cbDisplayOnly.setEnabled(true);
    taSearchText.setEnabled(false);
    lbFedAttr.setEnabled(true);
    lbSearchText.setEnabled(false);
    enableDisplayOnly(cbDisplayOnly.isSelected());
    enableDefaultValues();  
    lbSearchText.paintImmediately(lbSearchText.getVisibleRect());
    lbDefOp.paintImmediately(lbDefOp.getVisibleRect());
    lbDefVal.paintImmediately(lbDefVal.getVisibleRect());
    lbFedAttr.paintImmediately(lbDefVal.getVisibleRect());
  }

  /**
   * Disables every parametric control, including the display-only checkbox, once no attributes
   * remain.
   */
  private void disableParametric() {

    vtfDefVal.setEnabled(false);
    coFedAttr.setEnabled(false);
    coDefOps.setEnabled(false);
    sbValidOps.setEnabled(false);
    btDefVal.setEnabled(false);
    lbDefOp.setEnabled(false);
    lbDefVal.setEnabled(false);
    lbFedAttr.setEnabled(false);  
    vtfDefVal.setEnabled(false);
    btDefVal.setEnabled(false);
    lbDefVal.setEnabled(false);
    cbDisplayOnly.setEnabled(false);
    lbDefOp.paintImmediately(lbDefOp.getVisibleRect());
    lbDefVal.paintImmediately(lbDefVal.getVisibleRect());
    lbFedAttr.paintImmediately(lbDefVal.getVisibleRect());
  }

  /**
   * Disables text entry after the template gains a text criterion.
   */
  private void disableText() 
  {
    taSearchText.setEnabled(false);
    lbSearchText.setEnabled(false);
    lbSearchText.paintImmediately(lbSearchText.getVisibleRect());
  }

  /**
   * A null argument comes from the model and only re-checks the buttons. Argument 17 comes from
   * sbValidOps after its lists change: if the user removed the current default operator from the
   * selected list it is moved back, so removing "=" while it is the default leaves it selected. A
   * blank default returns without re-checking.
   */
  public void update(Observable obj, Object arg) 
  {
    if (arg == null)
    {
      
      checkState();
      return;  
    }
    
    switch (((Integer)arg).intValue())  
    {
      case 17:
        Vector selValidOps = sbValidOps.getSelectedList();
        String defOp = (String)coDefOps.getSelectedItem();
        if (defOp.equals(strBLANK)) 
        {
            return; 
        }
           
        boolean found = false;
         
        for (int i = 0; (i < selValidOps.size()) && (found == false); i++) 
        {
          if (defOp.equals((String)selValidOps.elementAt(i)) == true)
           found = true;
        }
          
        if (found == false) 
        {
          sbValidOps.moveItemFromAvailableList(defOp);
          sbValidOps.enableButtons();
        }
      break;
    }
    
    checkState();  
  }

  /**
   * Disposes whichever default-values sub-dialog is open and clears its reference.
   */
  final void closeAllDialogs()
  {
    if (dMulDefaultVals != null) 
    {
      dMulDefaultVals.dispose();
      dMulDefaultVals = null;
    }
    if (dBetweenDefaultVals != null) 
    {
      dBetweenDefaultVals.dispose();
      dBetweenDefaultVals = null;
    }
    if (dNotBetweenDefaultVals != null) 
    {
      dNotBetweenDefaultVals.dispose();
      dNotBetweenDefaultVals = null;
    }
  }

  /**
   * Clearing the reference makes the next button press create a new between dialog instead of
   * calling toFront on a closed one.
   */
  public void betweenDone()
  {
    dBetweenDefaultVals = null; 
  }
  
  /**
   * Clearing the reference makes the next button press create a new not-between dialog.
   */
  public void notBetweenDone()
  {
    dNotBetweenDefaultVals = null; 
  }
  
  /**
   * Clearing the reference makes the next button press create a new multi-value dialog.
   */
  public void multDone()
  {
    dMulDefaultVals = null; 
  }
  
  private void printDefOps(String ops)
  {
  }
  
  /**
   * Returns false when the template's chosen entity is not text searchable, when the attribute's
   * type is outside the accepted set, or when the lookup throws.
   */
  private boolean attrTextSearchable(String stAttrName) 
  {
    DKEntityDefFed entityObj = moTemplateModel.getChosenEntityObj();
    
    if (!entityObj.isTextSearchable())
      return false;
    
    try
    {
    
      short shType = entityObj.getAttr(stAttrName).getType();
    
      // only these attribute types support the text search operator
      if ( (shType == 2) || (shType == 1)
           || (shType == 19) || (shType == 25) )
      { 
        
        return true;
      }
      else
      {
        return false;
      }
    } 
    catch (Exception e) 
    {
      return false;
    }
  }
  
  /**
   * Re-syncs the text-search operator with the attribute now selected. When the attribute cannot
   * be searched the operator is moved out of the selected list and removed from the available list
   * and the default choices; when it can, it is added to the available list if it is in neither
   * list. The default-operator combo is then rebuilt with the previous choice kept when still
   * allowed.
   */
  private void updateOpList() 
  { 
    
    Vector selectedOps = sbValidOps.getSelectedList();  
    
    
    // The full list from the model feeds the default-operator combo, whatever is currently
    // selected.
    Vector allValidOps = moSTFModel.getAllValidDisplayOps();  
    
    boolean canBeTextSearched =
      attrTextSearchable((String)coFedAttr.getSelectedItem());
         

    if (!canBeTextSearched)
    {
      
      if (selectedOps.indexOf(containsTextOpString) >= 0)
      {
        sbValidOps.moveItemFromSelectedList(containsTextOpString);
      }

      Vector availableOps = sbValidOps.getAvailableList();
      if ( availableOps.indexOf(containsTextOpString) >= 0 )
      {
        availableOps.removeElement(containsTextOpString);
      }
      sbValidOps.setAvailableList(availableOps);
      
      
      allValidOps.removeElement(containsTextOpString);
      
    }
    else
    {
      if (selectedOps.indexOf(containsTextOpString) < 0)
      {
        Vector availableOps = sbValidOps.getAvailableList();
        if ( availableOps.indexOf(containsTextOpString) < 0 )
        {
          availableOps.addElement(containsTextOpString);
        }
        sbValidOps.setAvailableList(availableOps);
      }
    }

    
    
    String currentDefaultOp = (String)coDefOps.getSelectedItem();
    coDefOps.removeAllItems();
    
    coDefOps.addItem(strBLANK); 
    for (int i = 0; i < allValidOps.size(); i++)
      coDefOps.addItem(allValidOps.elementAt(i));
      
    // A default of the text-search operator is dropped when the new attribute cannot be text
    // searched, leaving the blank selected.
    if (currentDefaultOp != null && (canBeTextSearched || !currentDefaultOp.equals(containsTextOpString)))
    {
      coDefOps.setSelectedItem(currentDefaultOp);   
    }
    
    // Index 0 is the blank and -1 means nothing selected; either way the field is incomplete, so
    // the buttons are disabled.
    if (coDefOps.getSelectedIndex() <= 0) 
    {
      
      setControlButtonsEnabled(false);
    }
  }
}
