/*
 * Lets the user edit three default settings of a search template model: the skip-search option,
 * the default folder and the one-character parametric wildcard. The constructor observes the
 * model, builds the layout, loads the model's values into the widgets, then registers listeners
 * and shows the dialog. The radio buttons and the folder combo write to the model as soon as they
 * change, while OK copies every panel value and sends code 19 through the model. bAnyCriteria
 * records whether the combo holds folders and decides whether a folder index is written back. A
 * model update with code 18 rebuilds the folder list.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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

/**
 * <p>
 * Dialog for editing the default settings of a search template:
 * the skip-search behaviour, the default folder and the
 * parametric search wildcard character.
 */

public class FeTemplateDefaultSettingsDialog extends CsaDialogBaseEIP implements Observer
{
    /** Copyright statement */
    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

    JLabel lbDefFolder, lbWildCards, lbPSearch, lbPSearch2;
    SajCmnVerifyTextField vtfPSearch;
    JComboBox coDefFolder = new JComboBox();
    GridBagLayout gbl;
    JPanel pnDefSettings;
    DocumentListener lDoc;
    /**
     * Mirrors the enabled state last set through enableButtons, so checkState calls
     * setControlButtonsEnabled only when that state has to flip.
     */
    boolean bControlButtonsState;
    FeSearchTemplateModel moSearchTemplate;
    ButtonGroup bgRadios;
    JRadioButton rbSkipAlways, rbSkipPrompt, rbSkipNever;
    JLabel lbDefaultSearchSettings, lbServerUnavailable;
    FeSearchTemplateDialog dParent;
    /**
     * Set by refreshDefaultFolders to whether the combo was filled, and by the constructor when
     * the model has a default folder; it gates the folder write in moveDataFromPanelToModel.
     */
    boolean bAnyCriteria;

    /**
     * Builds and shows the dialog, observing the given search template model.
     * OK writes the settings back to the model; OK, Cancel and closing the
     * window notify the parent dialog and dispose of this one.
     */

    public FeTemplateDefaultSettingsDialog(Frame frame, String title, FeSearchTemplateModel search_template, FeSearchTemplateDialog dialog)
    {
        super(frame, title);
        dParent = dialog;
        moSearchTemplate = search_template;
        moSearchTemplate.addObserver((Observer)this);
        addComponents();
		// Caps the wildcard at one character; this must follow addComponents, which creates the
		// field.
		vtfPSearch.setMaxChars(1);
        // Fills the widgets before addEvents, so the initial fill of the combo and the radio
        // buttons fires none of the listeners that write to the model.
        getDataFromModel(true);
        addEvents();
        pack();
        setVisible(true);
        // With no default folder in the model and no folders listed, the combo stays disabled and
        // OK writes no folder back.
        if (moSearchTemplate.getDefFolder() != null)
        {
            // With a stored default folder, focus starts on the combo and OK will write the
            // selected folder index back.
            coDefFolder.requestFocus();
            bAnyCriteria = true;
        }
        else if (!bAnyCriteria)
        {
            coDefFolder.setEnabled(false);
            vtfPSearch.requestFocus();
            bAnyCriteria = false;
        }
    }

    private void addComponents()
    {
        pnDefSettings = getUserPanel();
        gbl = new GridBagLayout();
        pnDefSettings.setLayout(gbl);
        bgRadios = new ButtonGroup();
        // Each of these resource keys yields a SajCmnStringKeyPair holding the button text and its
        // mnemonic; the label keys yield plain strings.
        SajCmnStringKeyPair pair = (SajCmnStringKeyPair)FeResourceManager.getString("ALWAYS_SKIP");
        rbSkipAlways = new JRadioButton(pair.string);
        rbSkipAlways.setMnemonic(pair.key);
        pair = (SajCmnStringKeyPair)FeResourceManager.getString("PROMPT_SKIP");
        rbSkipPrompt = new JRadioButton(pair.string);
        rbSkipPrompt.setMnemonic(pair.key);
        pair = (SajCmnStringKeyPair)FeResourceManager.getString("NEVER_SKIP");
        rbSkipNever = new JRadioButton(pair.string);
        rbSkipNever.setMnemonic(pair.key);
        // The group keeps the three skip options mutually exclusive.
        bgRadios.add(rbSkipAlways);
        bgRadios.add(rbSkipPrompt);
        bgRadios.add(rbSkipNever);
        lbDefaultSearchSettings = new JLabel((String)FeResourceManager.getString("DEF_SRCH_SETTINGS"));
        lbServerUnavailable = new JLabel((String)FeResourceManager.getString("SERVER_UNAVAILABLE"));
        lbDefFolder = new JLabel((String)FeResourceManager.getString("DEFAULT_FOLDER"));
        lbPSearch = new JLabel((String)FeResourceManager.getString("DEF_WILDCARD_SY"));
        lbPSearch2 = new JLabel((String)FeResourceManager.getString("PARAM_SRCH_2"));
        // Column 0 holds the labels and column 1 the controls; the radio buttons occupy rows 1 to
        // 3 under the server-unavailable label.
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, lbDefaultSearchSettings, 0,0,1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 5,15,5,5), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, lbServerUnavailable, 1,0,1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 5,15,0,0), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, rbSkipAlways, 1,1,1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 5,15,0,0), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, rbSkipPrompt, 1,2,1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 5,15,0,0), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, rbSkipNever, 1,3,1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 5,15,0,0), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, lbDefFolder, 0,4,1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 15,15,5,5), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, coDefFolder, 1,4,1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 15,15,0,20), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, lbPSearch, 0, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 15,15,0,5), 0, 0, 1.0, 1.0);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, lbPSearch2, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 0,15,5,5), 0, 0, 1.0, 1.0);
        vtfPSearch = new SajCmnVerifyTextField("%",3);
        SajCmnUtilities.gridBagLayoutHelper( pnDefSettings, vtfPSearch, 1, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 15,15,0,130), 0,0, 1.0, 1.0);
        // Apply stays hidden even though addEvents still registers an action for it.
        setApplyButtonVisible(false);
        // Sets the initial state of the control buttons from whatever text the wildcard field
        // holds at this point.
        checkState();
    }

    private void getDataFromModel(boolean bRequire)
    {
        moSearchTemplate.getFolders();
        refreshDefaultFolders(bRequire);
        // An empty wildcard in the model falls back to "%".
        if (moSearchTemplate.getParametricWildCard().length()>0)
            vtfPSearch.setText(moSearchTemplate.getParametricWildCard());
        else
            vtfPSearch.setText("%");
        // A skip value that matches none of the three constants leaves every radio button
        // unselected, and OK then writes no skip value.
        if (moSearchTemplate.getSkip() == FeSearchTemplateModel.SKIPPROMPT)
            rbSkipPrompt.setSelected(true);
        if (moSearchTemplate.getSkip() == FeSearchTemplateModel.SKIPNEVER)
            rbSkipNever.setSelected(true);
        if (moSearchTemplate.getSkip() == FeSearchTemplateModel.SKIPALWAYS)
            rbSkipAlways.setSelected(true);
    }

    private void moveDataFromPanelToModel()
    {
        moSearchTemplate.setParametricWildCard(vtfPSearch.getText());
        // The folder index is written only when the combo was filled with folders.
        if (bAnyCriteria)
            moSearchTemplate.setDefFolder(coDefFolder.getSelectedIndex());
        if (rbSkipPrompt.isSelected())
            moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPPROMPT);
        if (rbSkipNever.isSelected())
            moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPNEVER);
        if (rbSkipAlways.isSelected())
            moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPALWAYS);
        // Code 19 goes to the model's observers; this dialog's update reacts only to 18.
        moSearchTemplate.notify(new Integer(19));
    }

    /**
     * Rebuilds the combo from the model's folder list and skips blank names, so combo indices can
     * differ from list indices. For example, folders ["", "A", "B"] give A at 0 and B at 1. With
     * bRequire true the model's default index is selected; with false the user's current choice is
     * kept and its index is stored in the model.
     */
    public void refreshDefaultFolders(boolean bRequire) // bRequire:= true from the model
    {
        Object oDefFolderSelected = null;
        Vector vFolders = moSearchTemplate.getFolders();
        // The current choice must be read before removeAllItems clears it.
        if (!bRequire)
            oDefFolderSelected = coDefFolder.getSelectedItem();
        coDefFolder.removeAllItems();
        if (vFolders.size() > 0)
        {
            for (int indx=0; indx<vFolders.size(); indx++)
                if (!((String)vFolders.elementAt(indx)).equals(""))
                    coDefFolder.addItem(vFolders.elementAt(indx));
            if (!bRequire)
            {
                // If the old choice is no longer in the list, setSelectedItem leaves the selection
                // on the first item, which addItem picked automatically. That first item's index,
                // 0, is then stored.
                if (bAnyCriteria)
                    coDefFolder.setSelectedItem(oDefFolderSelected);
                // The index is stored even when bAnyCriteria was false. If every folder name is
                // blank, the combo ends up empty but enabled, and -1 is passed.
                moSearchTemplate.setDefFolder(coDefFolder.getSelectedIndex());
            }
            else
                if (moSearchTemplate.getDefFolderIndex()>=0)
                    coDefFolder.setSelectedIndex(moSearchTemplate.getDefFolderIndex());
            coDefFolder.setEnabled(true);
            bAnyCriteria = true;
            return;
        }
        // With no folders at all, the combo is disabled and OK writes no folder.
        coDefFolder.setEnabled(false);
        bAnyCriteria = false;
    }

    /**
     * This method enables/disables controlButtons according to whether the
     * wildcard text field is empty.
     */
    private void checkState()
    {
        // Text that is only whitespace counts as empty and disables the control buttons.
        if (!vtfPSearch.getText().trim().equals(""))
        {
            if (!bControlButtonsState)
                enableButtons(true);
        }
        else
            if (bControlButtonsState)
                enableButtons(false);
    }

    /**
     * Registers the listeners for the dialog buttons, the window,
     * the wildcard text field, the folder combo box and the skip radio buttons.
     */
		private void addEvents()
    {
        // OK writes to the model, stops observing and notifies the parent before disposing, so
        // later model notifications do not reach the closed dialog.
        setOkAction(new ActionListener()
        {
            public void actionPerformed (ActionEvent event)
            {
		            moveDataFromPanelToModel();
		            moSearchTemplate.deleteObserver(FeTemplateDefaultSettingsDialog.this);
				        dParent.defaultSettingsDone();
                dispose();
            }
        });

        // Apply leaves the dialog open and disables the buttons until the next edit of the
        // wildcard text.
        setApplyAction(new ActionListener()
        {
            public void actionPerformed (ActionEvent event)
            {
		            moveDataFromPanelToModel();
                enableButtons(false);
            }
        });

        // Cancel writes nothing more, but any skip or folder change already made by the listeners
        // below stays in the model.
        setCancelAction(new ActionListener()
        {
            public void actionPerformed (ActionEvent event)
            {
				        moSearchTemplate.deleteObserver(FeTemplateDefaultSettingsDialog.this);
				        dParent.defaultSettingsDone();
                dispose();
            }
        });


        // Closing the window behaves exactly like Cancel.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event) {
                moSearchTemplate.deleteObserver(FeTemplateDefaultSettingsDialog.this);
                dParent.defaultSettingsDone();
                dispose();
            }
        });

        // Insertions and removals re-check whether the wildcard is empty; changedUpdate reports
        // only attribute changes.
        lDoc=new DocumentListener()
        {
            public void changedUpdate(DocumentEvent event) {}
            public void insertUpdate(DocumentEvent event)  {checkState(); }
            public void removeUpdate(DocumentEvent event)  {checkState(); }
        };
        vtfPSearch.getDocument().addDocumentListener(lDoc);
        // Pressing Enter in the wildcard field triggers the inherited OK action.
        vtfPSearch.addActionListener(clickOK);
        coDefFolder.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                // Writes the index only when an item is selected and its name differs from the
                // model's default folder; rebuilding the list in refreshDefaultFolders also fires
                // this listener.
                if (coDefFolder.getSelectedItem() != null)
                    if ((moSearchTemplate.getDefFolder() == null) || (!((String)coDefFolder.getSelectedItem()).equals(moSearchTemplate.getDefFolder())))
                    {
                        moSearchTemplate.setDefFolder(coDefFolder.getSelectedIndex());
                        checkState();
                    }
            }
        });
        // Each skip radio writes its constant to the model immediately rather than waiting for OK.
        rbSkipAlways.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                        moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPALWAYS);
                        checkState();
            }
        });
        rbSkipNever.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                        moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPNEVER);
                        checkState();
            }
        });
        rbSkipPrompt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                        moSearchTemplate.setSkip(FeSearchTemplateModel.SKIPPROMPT);
                        checkState();
            }
        });
    }

    /**
     * Keeps bControlButtonsState in step with the actual button state, which checkState depends
     * on.
     */
    private void enableButtons(boolean bEnable)
    {
        setControlButtonsEnabled(bEnable);
        bControlButtonsState = bEnable;
    }

    public void update(Observable obj, Object arg)
    {
        // The argument must be an Integer; any other type throws ClassCastException.
        int nUpdate = ((Integer) arg).intValue();
        switch (nUpdate)
        {
            // the model's folder list changed
            case 18:
                // Passing false keeps the user's current combo choice rather than reloading the
                // model's index.
                refreshDefaultFolders(false);
                break;
            default:
                break;
        }
    }
}
