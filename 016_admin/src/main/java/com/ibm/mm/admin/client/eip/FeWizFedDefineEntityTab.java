/*
 * Builds and drives the first page of a multi-step wizard that defines a federated entity: a name,
 * a description and two options (text searchable, native enabled). getContentComponent creates the
 * widgets and layoutComponent arranges them; the constructor then either loads an existing
 * entity's values from the shared model or pushes the default widget values into it. After that,
 * listeners copy each edit into the model, mirror name and description onto the dialog's
 * confirmation tab, and call checkState, which sets the dialog's button states from whether a name
 * is present.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.stlsa.common.SajCmnEnabler;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * FeWizFedDefineEntityTab is the first tab on the FE wizard. Here the user
 * enters the Federated Entity name and its description. Users also set up the
 * text index, if required.
 */
public class FeWizFedDefineEntityTab extends FeFedEntityWizTab implements DKConstant, DKConstantFed, CsaConstants,
        FeConstants {

    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
            + "(c) Copyright IBM Corp. 1998, 1999, 2000.\n"
            + "Licensed Materials - Property of IBM\n"
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with IBM Corporation";

    /**
     * Parent wizard dialog; it supplies the shared model and the confirmation tab, and receives
     * button-state updates.
     */
    FeWizFedEntityDialog wizFEDialog;

    /**
     * Model shared with the parent dialog; this tab writes the user's entries into it as they are
     * typed or clicked.
     */
    FeWizFedEntityModel fedEntityModel;

    private JLabel imageLabel;

    private JLabel lbEName, lbEDesc;

    /**
     * Both checkboxes and both text fields are only assigned in getContentComponent, so they are
     * null until that method has run.
     */
    public JCheckBox textSearchCB;

    public JCheckBox enableNativeCB;

    public SajCmnVerifyTextField vtfEName, vtfEDesc;

    String entName = null;

    protected int height = 0;

    protected int width = 0;

    /**
     * True when the tab holds enough input to proceed, which means a non-empty entity name.
     */
    protected boolean completeState = false;

    /**
     * bNew and bCopy record the constructor's mode flags; together they choose between create,
     * copy and update behaviour.
     */
    boolean bCopy, bNew, bUpdate;

    /**
     * Help file root, read from the ADM_CMBENV_INI system property, with the literal path as the
     * fallback when the property is unset.
     */
    String cmCommon = System.getProperty("ADM_CMBENV_INI", "c:\\Program Files\\IBM\\CMGMT");

    String htmlDir = "file://" + cmCommon + "\\doc\\help\\uamap\\eip\\";

    /**
     * Five help page locations; MessageFormat replaces each {n} placeholder in the resource
     * pattern with links[n], so the order matters.
     */
    Object[] links = {htmlDir + "glossary.htm", htmlDir + "glossary.htm", htmlDir + "acc405.htm",

    htmlDir + "acc406.htm", htmlDir + "glossary.htm" };

    String baseHtmlString = (String) FeResourceManager.getString("FEWZ_ENT_HTML");

    /**
     * Evaluated during instance field initialisation, before the constructor body runs, so the
     * constructor can use it as the description text.
     */
    String htmlString = MessageFormat.format(baseHtmlString, links);

    String notMappedString = (String) FeResourceManager.getString("NOT_MAPPED");

    /** Mandatory objects require a special symbol on the panel */
    static final String requiredSymbol = "*";

    /**
     * Constructs a FeWizFedDefineEntityTab panel.
     * 
     * @param wizFedDialog
     *            the parent FeWizFedEntityDialog dialog
     * @param bnew
     *            true if dialog is for a new federated entity
     */
    public FeWizFedDefineEntityTab(FeWizFedEntityDialog wizFedDialog, int index, int totalSteps, boolean bnew,
            boolean bcopy) {
        // The superclass receives the step index and total step count, and the same new/copy flags
        // kept here.
        super(wizFedDialog, index, totalSteps, bnew, bcopy);
        wizFEDialog = wizFedDialog;
        bNew = bnew;
        bCopy = bcopy;

        /* get the initialized fed entity model from the parent dialog */
        fedEntityModel = wizFEDialog.getFedEntityModel();

        /* now say what is in this panel regarding tab, title, description... */
        tabTitleString = ((SajCmnStringKeyPair) FeResourceManager.getString("DEFINE_ENTITY_TAB")).string;
        titleString = (String) FeResourceManager.getString("FEWZ_STEP1");

        // The step description is the formatted HTML text built from the help links.
        descriptionString = htmlString;

        /* organize my objects in this panel */
        completeState = false;

        // The fields used below are only assigned in getContentComponent, so they must already
        // exist when this call returns.
        JPanel panel = commonConstructor();

        /* enable all the components on the panel */
        (new SajCmnEnabler()).enableAll(panel);

        // Editing or copying shows the model's stored values. The name stays editable only when
        // copying, so an existing entity keeps its name on update.
        if (bNew == false) {
            vtfEName.setText(fedEntityModel.getEntityName());
            vtfEDesc.setText(fedEntityModel.getEntityDescription());
            enableNativeCB.setSelected(fedEntityModel.isEnabledNative());
            textSearchCB.setSelected(((FeFedEntityModel) fedEntityModel).isTextSearchable());
            vtfEName.setEnabled(bcopy);
  
        }
        else
            setEntityValues();

        // Neither new nor copy means updating an existing entity, where the native setting is
        // locked.
        if (!(bNew || bcopy)) {
            enableNativeCB.setEnabled(false);
        }
        vtfEName.requestFocus();
        // Listeners are attached only after the initial values are in place.
        addEvents();

    }

    /**
     * Creates the widgets. Each label takes its text and mnemonic from a string/key resource pair,
     * and setLabelFor lets the mnemonic move focus to the matching field.
     */
    protected JComponent getContentComponent() {
        SajCmnStringKeyPair skp = (SajCmnStringKeyPair) FeResourceManager.getString("ENTITY_NAME");
        lbEName = new JLabel(skp.string);
        lbEName.setDisplayedMnemonic(skp.key);

        skp = (SajCmnStringKeyPair) FeResourceManager.getString("ENTITY_DESC");
        lbEDesc = new JLabel(skp.string);
        lbEDesc.setDisplayedMnemonic(skp.key);

        imageLabel = new JLabel(new ImageIcon(CsaImageLoader.getImage("WizardSplashFE1Img")));
        vtfEName = new SajCmnVerifyTextField("", 30);
        // Both fields accept at most 251 characters.
        vtfEName.setMaxChars(251);
        lbEName.setLabelFor(vtfEName);

        vtfEDesc = new SajCmnVerifyTextField("", 30);
        vtfEDesc.setMaxChars(251);
        lbEDesc.setLabelFor(vtfEDesc);

        skp = (SajCmnStringKeyPair) FeResourceManager.getString("TEXT_SEARCH");
        // Text search starts selected, so a new entity is text searchable unless the user clears
        // it.
        textSearchCB = new JCheckBox(skp.string, true);
        textSearchCB.setMnemonic(skp.key);

        skp = (SajCmnStringKeyPair) FeResourceManager.getString("NATIVE_FED_ENTITY");
        enableNativeCB = new JCheckBox(skp.string);
        // Stores a lookup key as a Swing client property on the checkbox.
        enableNativeCB.putClientProperty("UAKey", "JCheckBoxEnableNativeCB1");

        enableNativeCB.setMnemonic(skp.key);

        return layoutComponent();
    }

    /**
     * Lays out the widgets on grids. In fieldPanel, column 0 holds the labels (weight 0.3), column
     * 1 holds the required asterisk for the name row only, and column 2 holds the fields (weight
     * 0.7), so extra width goes mostly to the fields.
     */
    private JPanel layoutComponent() {
        Container fieldPanel = new JPanel();

        fieldPanel.setLayout(new GridBagLayout());

        JLabel required = new JLabel(requiredSymbol, SwingConstants.LEFT);
        SajCmnUtilities.gridBagLayoutHelper(fieldPanel, lbEName, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, new Insets(0, 0, 5, 5), 0, 0, 0.3, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(fieldPanel, required, 1, 0, 1, 1, GridBagConstraints.NONE,
                GridBagConstraints.WEST, new Insets(0, 0, 5, 5), 0, 0, 0.0, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(fieldPanel, vtfEName, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, new Insets(0, 0, 5, 0), 0, 0, 0.7, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(fieldPanel, lbEDesc, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, new Insets(0, 0, 5, 5), 0, 0, 0.3, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(fieldPanel, vtfEDesc, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, new Insets(0, 0, 5, 0), 0, 0, 0.7, 0.0);

        Container checkPanel = new JPanel();

        checkPanel.setLayout(new GridBagLayout());
        /* place the checkboxes */
        SajCmnUtilities.gridBagLayoutHelper(checkPanel, textSearchCB, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

        // Both checkboxes span three columns and stack in rows 0 and 1.
        SajCmnUtilities.gridBagLayoutHelper(checkPanel, enableNativeCB, 0, 1, 3, 1, GridBagConstraints.HORIZONTAL,
                GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

        // Empty 300x300 filler. Its weighty of 1.0, the only non-zero one in westPanel, takes the
        // spare height, so the fields and checkboxes stay at the top.
        JComponent imageView = new JPanel(new BorderLayout());

        imageView.setPreferredSize(new Dimension(300, 300));

        JPanel westPanel = new JPanel(new GridBagLayout());

        SajCmnUtilities.gridBagLayoutHelper(westPanel, fieldPanel, 0, 0, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, new Insets(0, 5, 10, 0), 0, 0, 0.5,
                0.0);
        SajCmnUtilities.gridBagLayoutHelper(westPanel, checkPanel, 0, 1, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, new Insets(20, 5, 10, 0), 0, 0, 0.5,
                0.0);
        SajCmnUtilities.gridBagLayoutHelper(westPanel, imageView, 0, 2, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, new Insets(10, 5, 10, 0), 0, 0, 0.5,
                1.0);
        // Right-hand column holding the splash image anchored to the top.
        JPanel eastPanel = new JPanel(new BorderLayout());
        eastPanel.setPreferredSize(new Dimension(300, 300));
        eastPanel.add(imageLabel, "North");
        /* create the main panel */
        JPanel mainPanel = new JPanel(new GridBagLayout());
        // The negative top insets (-10 and -20) shift both columns upward by that many pixels.
        SajCmnUtilities.gridBagLayoutHelper(mainPanel, westPanel, 0, 0, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, new Insets(-10, 5, 10, 0), 0, 0, 0.5,
                0.0);
        SajCmnUtilities.gridBagLayoutHelper(mainPanel, eastPanel, 1, 0, 1, 1, GridBagConstraints.BOTH,
                GridBagConstraints.WEST, new Insets(-20, 10, 5, 0), 0, 0, 0.5,
                0.0);
        return mainPanel;
    }

    /**
     * Enables the "next" button if an entity name has been entered.
     */
    final void checkState() {

        // completeState follows whether the name is non-empty, and the dialog is updated each time,
        // so clearing the field disables the buttons again.
        completeState = vtfEName.getText().length() > 0;
        // Passes the current state, true or false, to the dialog on every call.
        wizFEDialog.updateButtonEnabledStates(completeState);

    }

    /**
     * Wires the listeners. Each key release copies the field's full text into the model and onto
     * the confirmation tab's matching field, so all three stay in step after every keystroke.
     */
    protected void addEvents() {

        ((Component) vtfEName).addKeyListener(new KeyAdapter() {

            // keyReleased fires after the typed character is already in the field, so getText
            // includes it.
            public void keyReleased(KeyEvent event) {

                fedEntityModel.setEntityName(vtfEName.getText());
                ((JTextComponent) wizFEDialog.getConfirmTab().vtfEName1).setText(vtfEName.getText());
                checkState();
            }

        });

        ((Component) vtfEDesc).addKeyListener(new KeyAdapter() {

            public void keyReleased(KeyEvent event) {

                fedEntityModel.setEntityDescription(vtfEDesc.getText());
                ((JTextComponent) wizFEDialog.getConfirmTab().vtfEDesc1).setText(vtfEDesc.getText());
                checkState();
            }

        });

        enableNativeCB.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                // Checkbox clicks update the model immediately, then recheck the name so the
                // button state stays current.
                fedEntityModel.setEnabledNative(enableNativeCB.isSelected());
                checkState();
            }

        });

        textSearchCB.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {

                try {
                    System.out.println(" EntityTab -- text search " + textSearchCB.isSelected());
                    ((FeFedEntityModel) fedEntityModel).setTextSearchable(textSearchCB.isSelected());
                }
                catch (Exception e) {
                }

    
                checkState();
            }

        });

    }

    /**
     * Gets name of the federated entity.
     * 
     * @return name of fed entity
     */
    public String getFedEntityName() {
        // Reads the widget directly, not the model.
        return vtfEName.getText();
    }

    /**
     * Gets description of federated entity.
     * 
     * @return description
     */
    public String getFedEntityDesc() {
        return vtfEDesc.getText();
    }

    /**
     * Returns the text of the entity name field.
     * 
     * @return entity name field text
     */
    public String getFedEntityTSearch() {
        return vtfEName.getText();
    }

    /**
     * Copies the widgets' current values into the model. For a new entity that is an empty name
     * and description, text search on and native off.
     */
    public void setEntityValues() {
        try {

            fedEntityModel.setEnabledNative(enableNativeCB.isSelected());
            ((FeFedEntityModel) fedEntityModel).setTextSearchable(textSearchCB.isSelected());
            fedEntityModel.setEntityDescription(vtfEDesc.getText());
            fedEntityModel.setEntityName(vtfEName.getText());

        }

        catch (Exception d) {
        }

    }

    /**
     * Recomputes completeState from whether the name field is empty. Unlike checkState, it does
     * not notify the dialog, so the buttons do not change.
     */
    private void checkMandatoryInputs() {
        completeState = (vtfEName.getText().equals("")) ? false : true;

    }

}
