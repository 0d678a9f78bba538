/*
 * Edits a search template's default settings (the skip choice, the parametric wildcard, the
 * default folder and the AND/OR combination) and keeps them in step with a FeSearchTemplateModel.
 * The constructor registers the panel as the model's observer, builds the widgets, loads the
 * model's values and only then attaches listeners. After that, radio and combo listeners write
 * each change straight into the model, moveDataFromPanelToModel copies every setting at once and
 * sends notification 19, and update rebuilds the folder combo when the model sends 18.
 * bAnyCriteria, set by refreshDefaultFolders, decides whether a default folder is written back.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class FeSTWizardDefaultSettingsPanel extends JPanel implements java.util.Observer {

    private final static String copyright =
                "Examplecorp Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
                "(c) Copyright Examplecorp Corp. 1998, 1999, 2000.\n" +
                "Licensed Materials - Property of Examplecorp\n" +
                "All Rights Reserved.\n" +
                "US Government Users Restricted Rights -\n" +
                "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                "Contract with Examplecorp Corporation";

    JComboBox coDefFolder = new JComboBox();
    /**
     * Every read and write in this panel goes through this model, and the constructor registers
     * the panel as its observer.
     */
    FeSearchTemplateModel moSearchTemplate;

    javax.swing.JLabel lbDefFolder;
    javax.swing.JLabel lbWildCards;
    javax.swing.JLabel lbPSearch;
    javax.swing.JLabel lbPSearch2;

    SajCmnVerifyTextField vtfPSearch;

    javax.swing.event.DocumentListener lDoc;

    boolean bControlButtonsState;

    ButtonGroup bgRadios;
    javax.swing.JRadioButton rbSkipAlways;
    javax.swing.JRadioButton rbSkipPrompt;
    javax.swing.JRadioButton rbSkipNever;

//andor
    ButtonGroup andOrRadios;
    JRadioButton andRadioButton;
    JRadioButton orRadioButton;

  JLabel          lbServerUnavailable;

  /**
   * True while the folder combo holds folders or the model has a default folder; when false the
   * combo is disabled and moveDataFromPanelToModel leaves the model's default folder alone.
   */
  boolean bAnyCriteria;

public FeSTWizardDefaultSettingsPanel(FeSearchTemplateModel moSearchTemplate)
{
    super();
    this.moSearchTemplate = moSearchTemplate;
    moSearchTemplate.addObserver(this);
    addComponents();
    // Must follow addComponents, which creates vtfPSearch.
    vtfPSearch.setMaxChars(1);
    // Values are loaded before addEvents, so filling the combo, which fires its action events,
    // cannot reach the listener that writes the default folder back to the model.
    getDataFromModel(true);
    addEvents();
    // bAnyCriteria stays set when refreshDefaultFolders found folders or the model has a default
    // folder. Otherwise it is cleared and the combo is disabled.
    if(this.moSearchTemplate.getDefFolder()!= null || bAnyCriteria)
        bAnyCriteria = true;
    else
    {
        coDefFolder.setEnabled(false);
        bAnyCriteria = false;
    }
}

/**
 * Lays the widgets out on a two-column grid: the server-unavailable label in row 0, the skip
 * radios in rows 1 to 3, the wildcard in row 4, the default folder in row 5, and AND and OR in
 * rows 6 and 7.
 */
private void addComponents()
{
SajCmnStringKeyPair            wsKeys;
    setLayout(new GridBagLayout());

    bgRadios = new ButtonGroup();
    wsKeys = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_ALWAYS_SKIP");
    rbSkipAlways  = new javax.swing.JRadioButton(wsKeys.string);
    rbSkipAlways.setMnemonic(wsKeys.key);
    wsKeys = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_PROMPT_SKIP");
    rbSkipPrompt = new javax.swing.JRadioButton(wsKeys.string);
    rbSkipPrompt.setMnemonic(wsKeys.key);
    wsKeys = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_NEVER_SKIP");
    rbSkipNever = new javax.swing.JRadioButton(wsKeys.string);
    rbSkipNever.setMnemonic(wsKeys.key);

    bgRadios.add(rbSkipAlways);
    bgRadios.add(rbSkipPrompt);
    bgRadios.add(rbSkipNever);

    lbServerUnavailable = new JLabel((String) FeResourceManager.getString("SERVER_UNAVAILABLE"));

    wsKeys = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DEFAULT_FOLDER");
    lbDefFolder = new javax.swing.JLabel(wsKeys.string);
    lbDefFolder.setDisplayedMnemonic(wsKeys.key);

    wsKeys = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DEF_WILDCARD_SY");
    lbPSearch = new javax.swing.JLabel(wsKeys.string);
    lbPSearch.setDisplayedMnemonic(wsKeys.key);

    vtfPSearch = new SajCmnVerifyTextField("%",3);

    lbDefFolder.setLabelFor(coDefFolder);
    lbPSearch.setLabelFor(vtfPSearch);

    JLabel lbFill = new JLabel();
    SajCmnUtilities.gridBagLayoutHelper(this,lbServerUnavailable,     0,0, 1,1, GridBagConstraints.NONE, GridBagConstraints.WEST,new Insets(15,15,0,0),0,0, 0.0, 0.0);
    // The empty label spans rows 0 to 3 of column 1 and takes all horizontal weight, keeping the
    // label and radios in column 0 at the left.
    SajCmnUtilities.gridBagLayoutHelper(this,lbFill,                  1,0, 1,4, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,new Insets(15,0,0,0),0,0, 1.0, 0.0);

    SajCmnUtilities.gridBagLayoutHelper(this,rbSkipAlways,            0,1, 1,1, GridBagConstraints.NONE, GridBagConstraints.WEST,new Insets(5,35,0,0),0,0, 0.0, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(this,rbSkipPrompt,            0,2, 1,1, GridBagConstraints.NONE, GridBagConstraints.WEST,new Insets(5,35,0,0),0,0, 0.0, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(this,rbSkipNever,             0,3, 1,1, GridBagConstraints.NONE, GridBagConstraints.WEST,new Insets(5,35,0,0),0,0, 0.0, 0.0);

    SajCmnUtilities.gridBagLayoutHelper(this,lbPSearch,               0,4, 1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,new Insets(15, 15, 0, 0), 0, 0, 0.5, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(this,vtfPSearch,              1,4, 1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,new Insets(15, 15, 0, 15),0, 0, 0.5, 0.0);

    SajCmnUtilities.gridBagLayoutHelper(this,lbDefFolder,             0,5, 1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,new Insets(5, 15, 0, 0), 0, 0, 0.5, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(this,coDefFolder,             1,5, 1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,new Insets(5, 15, 0, 15),0, 0, 0.5, 0.0);

//andor
    andOrRadios = new ButtonGroup();
    wsKeys = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_OP_AND");
    andRadioButton  = new JRadioButton(wsKeys.string);
    andRadioButton.setMnemonic(wsKeys.key);
    wsKeys = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_OP_OR");
    orRadioButton  = new JRadioButton(wsKeys.string);
    orRadioButton.setMnemonic(wsKeys.key);
    andOrRadios.add(andRadioButton);
    andOrRadios.add(orRadioButton);

    // AND starts selected and true is written to the model's control flag; nothing in this panel
    // reads that flag back, so AND is the starting choice here whatever the model held.
    andRadioButton.setSelected(true);
    moSearchTemplate.setControl(true);

    SajCmnUtilities.gridBagLayoutHelper(this,andRadioButton,           0,6, 1,1, GridBagConstraints.NONE, GridBagConstraints.WEST,new Insets(25,15,0,0),0,0, 0.0, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(this,orRadioButton,            0,7, 1,1, GridBagConstraints.NONE, GridBagConstraints.WEST,new Insets(0,15,0,0),0,0, 0.0, 0.0);

    JPanel jPanel = new javax.swing.JPanel();
    // An empty panel in row 8 with both weights at 1.0 absorbs the leftover space, so the controls
    // stay packed at the top.
    SajCmnUtilities.gridBagLayoutHelper(this,jPanel,  0,8, 2,1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,new Insets(0,0,0,0), 0, 0, 1.0, 1.0);

    checkState();
}

/**
 * An empty wildcard in the model is shown as %; if getSkip matches none of the three constants, no
 * skip radio gets selected.
 */
private void getDataFromModel(boolean fromModel)
{
    moSearchTemplate.getFolders();

    refreshDefaultFolders(fromModel);

    if(moSearchTemplate.getParametricWildCard().length() > 0)
        vtfPSearch.setText(moSearchTemplate.getParametricWildCard());
    else
        vtfPSearch.setText("%");

   if(moSearchTemplate.getSkip() == FeSearchTemplateModel.SKIPPROMPT )
        rbSkipPrompt.setSelected(true);

   if(moSearchTemplate.getSkip() == FeSearchTemplateModel.SKIPNEVER )
        rbSkipNever.setSelected(true);

    if(moSearchTemplate.getSkip() == FeSearchTemplateModel.SKIPALWAYS )
        rbSkipAlways.setSelected(true);
}


public void moveDataFromPanelToModel()
{
    moSearchTemplate.setParametricWildCard(vtfPSearch.getText());
    // Skipped when no folders are listed, since the combo's selected index would then be -1.
    if(bAnyCriteria)
      moSearchTemplate.setDefFolder(coDefFolder.getSelectedIndex());
    if(rbSkipPrompt.isSelected())
      moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPPROMPT);
    if(rbSkipNever.isSelected())
      moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPNEVER);
    if(rbSkipAlways.isSelected())
      moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPALWAYS);

    // Observers get code 19 once the wildcard, folder and skip are stored; the AND/OR flag is
    // written only after this notification.
    moSearchTemplate.notify(new Integer(19));
    
    //andor
    if(andRadioButton.isSelected())
        moSearchTemplate.setControl(true);
    else
        moSearchTemplate.setControl(false);
}

/**
 * With fromModel true the model's default folder index is selected; with false the previously
 * shown name is restored when folders existed before, and the resulting combo index is stored.
 * Example: with B selected and the folders changing from A, B to A, C, the combo is rebuilt as A,
 * C; the first addItem auto-selects A, setSelectedItem(B) finds no match and leaves it, so index 0
 * is stored.
 */
public void refreshDefaultFolders(boolean fromModel)
{
    Vector theFolders = moSearchTemplate.getFolders();
    String tmpstr = "";

    // The current name must be read before removeAllItems clears the selection.
    if(!fromModel)
        tmpstr = (String) coDefFolder.getSelectedItem();
    coDefFolder.removeAllItems();
    if(theFolders.size() > 0)
    {
        for(int sI = 0 ; sI < theFolders.size() ; sI++)
        { // folders with a blank name are not shown in the list
            if (!((String)theFolders.elementAt(sI)).equals(""))
                coDefFolder.addItem(theFolders.elementAt(sI ));
        }

        if(!fromModel)
        {
            // bAnyCriteria still holds the previous call's outcome here, so a name is restored
            // only if the combo had folders before this rebuild.
            if(bAnyCriteria)
                coDefFolder.setSelectedItem(tmpstr);
            moSearchTemplate.setDefFolder(coDefFolder.getSelectedIndex());
        }
        else if (moSearchTemplate.getDefFolderIndex() >=0)
            coDefFolder.setSelectedIndex(moSearchTemplate.getDefFolderIndex());

        coDefFolder.setEnabled(true);
        bAnyCriteria = true;
    }
    else
    {
        coDefFolder.setEnabled(false);
        bAnyCriteria = false;
    }
}

private void checkState()
{
    vtfPSearch.getText();
}

/**
 * Each listener writes its change into the model at once, so the model follows the panel without
 * waiting for moveDataFromPanelToModel. Calling setSelected on a radio from code fires no action
 * event, so getDataFromModel does not trigger the radio listeners.
 */
private void addEvents()
{
        lDoc = new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e) {}
            public void insertUpdate(DocumentEvent e) {checkState();}
            public void removeUpdate(DocumentEvent e) {checkState();}
        };
        vtfPSearch.getDocument().addDocumentListener(lDoc);

    // Fires on user picks and also when refreshDefaultFolders clears, adds or selects items;
    // clearing leaves a null selection, which the first test skips.
    coDefFolder.addActionListener(new java.awt.event.ActionListener()
    {
       public void actionPerformed(ActionEvent e)
       {
          // only update the model when a different folder has been selected
          if((coDefFolder.getSelectedItem() != null) && (moSearchTemplate.getDefFolder() == null || !((String)coDefFolder.getSelectedItem()).equals(moSearchTemplate.getDefFolder())))
          {
              moSearchTemplate.setDefFolder(coDefFolder.getSelectedIndex());
              checkState();
          }
       }
    });

        rbSkipAlways.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPALWAYS);
              checkState();
            }
        });

        rbSkipNever.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPNEVER);

              checkState();
            }
        });

        rbSkipPrompt.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPPROMPT);

              checkState();
            }
        });

        //andor
        andRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              moSearchTemplate.setControl(true);

              checkState();
            }
        });

        //andor
        orRadioButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
              moSearchTemplate.setControl(false);

              checkState();
            }
        });


}

/**
 * Handles only notification 18, rebuilding the folder list while keeping the user's current pick;
 * other codes are ignored. arg must be an Integer or the cast throws.
 */
public void update(Observable o, Object arg)
{
  int intArg = ((Integer)(arg)).intValue();

  switch(intArg)
  {
    case 18             :
      refreshDefaultFolders(false);
      break;
  }
}
}
