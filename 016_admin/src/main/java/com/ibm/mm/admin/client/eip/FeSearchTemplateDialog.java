/*
 * Drives a dialog for creating, copying or editing a search template: its name and description,
 * the users and groups given access, a parametric and a text entity chosen in two combo boxes, a
 * table of template fields, and an AND/OR control. The constructor loads a FeSearchTemplateModel
 * (empty when no name is given, otherwise looked up by name), fills the widgets from it, wires
 * every listener through addEvents and then shows the dialog. Edits flow back into the model
 * through moveDataFromPanelToModel, getDataFromFieldDialog and the listeners, and each change runs
 * checkState, which decides whether the control buttons are enabled. OK and Apply store the model,
 * while Cancel and window closing release its handle and dispose the child dialogs tracked in
 * fields. The two combo boxes are refilled by fill methods that call each other, guarded by the
 * processingFill and processingFillText flags.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.common.SajCmnFrameUI;
import com.ibm.stlsa.common.SajCmnServer;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.messagebox.SajCmnMessageDialog;
import com.ibm.stlsa.swing.SajCmnCommonDialog;
import com.ibm.stlsa.swing.SajCmnTable;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Child field dialogs receive this instance as their FeSearchTemplateFieldDialogHandler, so
 * getDataFromFieldDialog and the ...Done methods are the public entry points they can call back;
 * as an Observer it also receives integer notification codes from the template model and the slosh
 * bucket.
 */
public class FeSearchTemplateDialog extends CsaDialogBaseEIP
        implements FeSearchTemplateFieldDialogHandler,
        FeConstants, java.util.Observer {

    private static final String copyright =
            "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
                    "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" +
                    "Licensed Materials - Property of IBM\n" +
                    "All Rights Reserved.\n" +
                    "US Government Users Restricted Rights -\n" +
                    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                    "Contract with IBM Corporation";

    /**
     * Rows in this table model are kept at the same indexes as the template fields in
     * moTemplateModel: the Remove action deletes the same index from both, and the Modify action
     * reads the field name from column 0 to find the field model.
     */
    FeTemplateFieldsTableModel moTextFieldTable;
    /**
     * The single template model that all widgets read and write; this dialog observes it, and the
     * registration happens only once the model is known to be usable (after the entity check for a
     * new template, after wasTemplateFound for an existing one).
     */
    FeSearchTemplateModel moTemplateModel;
    /**
     * Wrapper that supplies the Add, Modify and Remove buttons whose actions are set in addEvents;
     * tbFields is its inner JTable.
     */
    SajCmnTable ctbTemplate;
    FeSTSloshBucket stSloshBucket;

    JTable tbFields;

    JPanel pnDialog, pnName, pnTFields, pnFolder, pnButtons;

    JLabel lbName, lbDesc, lbParametric, lbText;
    SajCmnVerifyTextField vtfName;
    SajCmnVerifyTextField vtfDesc;

    JPanel pnTemplateAccess;
    JButton btDefSettings;
    JButton btAddDR, btAddPredef;

    /**
     * Its selected list must hold at least one entry for checkState to enable the control buttons;
     * it notifies this dialog with the argument 17, which update treats as a state change.
     */
    FeSTSloshBucket sbUsrGrp;

    GridBagLayout gbl;

    Frame fFrame;

    /**
     * Filled from tbFields.getSelectedRow in the Modify action, so it becomes -1 again whenever
     * Modify is pressed with no row selected.
     */
    int iSelectedRow = -1; // No table row selected yet



    DocumentListener lDoc;

    /**
     * Mirrors whether the control buttons are currently enabled, so checkState calls
     * setControlButtonsEnabled only when the state actually flips; any code that enables or
     * disables them directly must keep this flag in step, which is what enableButtons does.
     */
    boolean bControlButtonsState;

    /**
     * Set by every checkState call and never cleared here; once set, closeAllDialogs(false) asks
     * the user to confirm before closing.
     */
    boolean bTemplateChanged = false;

    /**
     * coPEnt lists parametric entities in pages (with the `next` item when more remain) and coTEnt
     * lists text entities; both exist before the constructor body runs, so the layout and fill
     * code can use them directly.
     */
    JComboBox coPEnt = new JComboBox(),
            coTEnt = new JComboBox();

    /**
     * Groups the two radio buttons so only one can be selected; AND writes setControl(true) to the
     * model and OR writes setControl(false).
     */
    ButtonGroup bgRadios;
    JRadioButton rbAnd, rbOr;

    /**
     * Each child dialog reference is null while that dialog is not open; a button press creates
     * the dialog only when null and otherwise brings the existing one to the front, so at most one
     * of each is open.
     */
    FeAddDisplayResultsDialog dAddDR;


    /**
     * Cleared by predefinedValuesDone or closeAllDialogs; refreshed with the parametric fields
     * after a field is added or modified.
     */
    FePredefinedValuesDialog dAddPreDef;
    /**
     * Cleared by defaultSettingsDone or closeAllDialogs, so the Default Settings button then
     * creates a fresh dialog.
     */
    FeTemplateDefaultSettingsDialog dDefSettings;
    /**
     * dAddSTField serves the Add button and dModSTField the Modify button; each is cleared by
     * addCriteriaDone or modifyCriteriaDone respectively.
     */
    FeSearchTemplateFieldDialog dAddSTField, dModSTField;
    /**
     * Always this dialog; it is passed to the child dialogs as their owning dialog argument from
     * inside the anonymous listeners.
     */
    FeSearchTemplateDialog thisObj;

    /**
     * bNew is set when no template name was given, bProperties when an existing template is edited
     * without copying, and bCopy is recomputed at every save from the name field.
     */
    boolean bCopy,
            bProperties,
            bNew;
    /**
     * Reentrancy guards for the fill methods: coPEnt's listener ignores events while
     * processingFill is set and coTEnt's while processingFillText is set, and each fill method
     * checks the other flag before calling into the other fill method, so the mutual calls stop
     * after one round.
     */
    boolean processingFillText = false,
            processingFill = false;
    /**
     * cSys is the dialog's cursor captured at construction; every wait-cursor section restores it
     * afterwards.
     */
    Cursor cSys = this.getCursor(),
            cWait = new Cursor(Cursor.WAIT_CURSOR);

    JCheckBox cbShowAssoc;
    /**
     * Holds the name last stored by Apply; an editable name that differs from it makes
     * moveDataFromPanelToModel and the OK/Apply handlers store the template as a copy.
     */
    String stSaveName = new String();

    /**
     * entReqblk is the block size passed to every paged entity and text-entity request in this
     * class.
     */
    private int usrReqblk = 500,
            entReqblk = 200;
    private int saveind = 0;
    /**
     * True asks the fill methods and the model for the first block and makes the combos start
     * over; false asks for the next block to be appended. The paged fill methods take a parameter
     * of the same name that shadows this field.
     */
    private boolean first = false;
    /**
     * Appended as the last item of coPEnt whenever the model reports more entities; selecting it
     * loads the next block instead of choosing an entity.
     */
    private String next = " >> ....";

    /**
     * With a null templateName a new, empty template is built; with a name the template is loaded,
     * as a copy when bCopy is set or for editing in place otherwise. The constructor can return
     * early without showing the dialog: when a new template has neither entities nor text
     * entities, or when the named template is not found. Otherwise it lays out all panels, fills
     * them from the model, registers the listeners, shows the dialog and then sets focus and the
     * enabled states.
     */
    public FeSearchTemplateDialog(Frame fFrame, String title, String templateName, boolean bCopy) {
        super(fFrame, title);

        removeDefaultActions();
        this.bCopy = bCopy;
        this.fFrame = fFrame;
        // The owner frame shows the wait cursor during loading; each exit path (the two early
        // returns and the normal end) sets it back to cSys.
        this.fFrame.setCursor(cWait);
        thisObj = this;
        bProperties = false;
        first = true;
        if (templateName == null) {
            //
            // Make sure this user can actually do a search.
            //
            bNew = true;
            moTemplateModel = new FeSearchTemplateModel();
            // Requests the first block of entities; together with the text entities it decides
            // whether a new template is possible at all.
            java.util.Vector entities = moTemplateModel.getEntities(entReqblk, first);
            java.util.Vector textEntities = moTemplateModel.getTextEntities();
            // With no entities and no text entities nothing could be mapped, so the error is shown
            // and the constructor returns before any layout is built or the dialog is shown.
            if (!(entities.size() > 0) && !(textEntities.size() > 0)) {
                String errorTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
                String message = FeResourceManager.getMessage("NEED_ENTITIES", null);
                SajCmnMessageDialog oSajCmnMessageDialog = new SajCmnMessageDialog(this.fFrame, errorTitle, true, 1, 8, 0, message, null);
                oSajCmnMessageDialog.showMessageDialog();
                SajCmnUtilities.unregisterDialog(this);
                this.fFrame.setCursor(cSys);
                return;
            }
            moTemplateModel.addObserver(this);
            // Help panel IDs used here: 0 for a new template, 2 for a copy, 3 for editing
            // properties.
            setHelpPanelID(0);
        } else {
            bNew = false;
            // Properties mode is editing an existing template in place; it locks the name field
            // below and suppresses the copy decision in the OK and Apply handlers.
            if (!bCopy)
                bProperties = true;
            // The lookup result is checked only later through wasTemplateFound, after the widgets
            // are built.
            moTemplateModel = new FeSearchTemplateModel(templateName, bCopy);
        }
        //
        // Get the resource manager object so we can set values on the dialog.
        //
        pnDialog = getUserPanel();

        gbl = new GridBagLayout();
        pnDialog.setLayout(gbl);
        EtchedBorder border = new EtchedBorder();
        TitledBorder border1 = new TitledBorder(border, (String) FeResourceManager.getString("TEMP_ACCESS"), TitledBorder.LEFT, TitledBorder.TOP);

        pnName = new JPanel();
        //
        // Create two names into verify text fields. Set their maximum size parameters.
        //
        SajCmnStringKeyPair nameKp = (SajCmnStringKeyPair) FeResourceManager.getString("NAME");
        lbName = new JLabel(nameKp.string, JLabel.CENTER);
        vtfName = new SajCmnVerifyTextField(15);
        // Both name and description fields are capped at 251 characters.
        vtfName.setMaxChars(251);
        // A resource key equal to VK_SPACE is not installed as a mnemonic.
        if (nameKp.key != KeyEvent.VK_SPACE)
            lbName.setDisplayedMnemonic(nameKp.key);
        lbName.setLabelFor(vtfName);

        SajCmnStringKeyPair descKp = (SajCmnStringKeyPair) FeResourceManager.getString("DESC");
        lbDesc = new JLabel(descKp.string, JLabel.CENTER);
        vtfDesc = new SajCmnVerifyTextField(30);
        vtfDesc.setMaxChars(251);
        if (descKp.key != KeyEvent.VK_SPACE)
            lbDesc.setDisplayedMnemonic(descKp.key);
        lbDesc.setLabelFor(vtfDesc);
        //
        // Have the Name and Desc into the Name panel.
        //
        pnName.setLayout(gbl);
        // pnName uses the same GridBagLayout instance as pnDialog; this works because
        // GridBagLayout stores constraints per component.
        SajCmnUtilities.gridBagLayoutHelper(pnName, vtfName, 1, 0, 2, 1, 0, GridBagConstraints.WEST, new Insets(0, 20, 0, 100), 0, 0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(pnName, lbName, 0, 0, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 20, 0, 0), 0, 0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(pnName, lbDesc, 0, 1, 1, 1, 0, GridBagConstraints.WEST, new Insets(5, 20, 0, 0), 0, 0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(pnName, vtfDesc, 1, 1, 2, 1, 0, GridBagConstraints.WEST, new Insets(5, 20, 0, 50), 0, 0, 1, 1);
        //
        // Put the name in the panel
        //
        SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnName, 0, 0, 1, 1, 2, GridBagConstraints.WEST, new Insets(5, 10, 5, 10), 0, 0, 1, 1);
        //
        // Set the Template Access_panel.
        //
        pnTemplateAccess = new JPanel();
        SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnTemplateAccess, 0, 1, 3, 5, 2, GridBagConstraints.WEST, new Insets(0, 40, 5, 40), 0, 0, 1, 1);
        // The slosh bucket is built over the template model; its available and selected lists are
        // filled after the template has been loaded.
        sbUsrGrp = new FeSTSloshBucket(moTemplateModel);//Slosh bucket object
        pnTemplateAccess.setBorder(border1);
        sbUsrGrp.setLeftListBoxWidth(10);
        sbUsrGrp.setRightListBoxWidth(10);
        sbUsrGrp.setVisibleRowCountForLists(5);
        sbUsrGrp.setUpDownButtonsVisible(false);
        sbUsrGrp.setRightLabel((String) FeResourceManager.getString("SEL_GRPS_USRS"));
        sbUsrGrp.setLeftLabel((String) FeResourceManager.getString("AVAIL_GRPS_USRS"));
        pnTemplateAccess.add(sbUsrGrp, BorderLayout.CENTER);
        //
        // Add the Parametric and Text combo boxes
        //
        lbParametric = new JLabel((String) FeResourceManager.getString("FED_ENTITY"));
        lbText = new JLabel((String) FeResourceManager.getString("FED_TEXT_INDEX2"));

        JPanel panel = new JPanel(new GridBagLayout());
        SajCmnStringKeyPair assocKp = (SajCmnStringKeyPair) FeResourceManager.getString("SHOW_ASSOC_ONLY");
        cbShowAssoc = new JCheckBox(assocKp.string);
        cbShowAssoc.setMnemonic(assocKp.key);

        SajCmnUtilities.gridBagLayoutHelper(panel, lbParametric, 0, 0, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 10, 0, 0), 0, 0, 0.5, 1);
        SajCmnUtilities.gridBagLayoutHelper(panel, coPEnt, 1, 0, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 5, 0, 10), 0, 0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(panel, lbText, 2, 0, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 10, 0, 0), 0, 0, 0.5, 1);
        SajCmnUtilities.gridBagLayoutHelper(panel, coTEnt, 3, 0, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 5, 0, 5), 0, 0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(panel, cbShowAssoc, 4, 0, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 0, 0, 10), 0, 0, 1, 1);

        SajCmnUtilities.gridBagLayoutHelper(pnDialog, panel, 0, 6, 2, 1, 2, GridBagConstraints.WEST, new Insets(10, 0, 5, 0), 0, 0, 1, 1);
        // Starts unchecked; it is checked again for an existing parametric template below, and
        // enableEntities checks and locks it once the template has criteria.
        cbShowAssoc.setSelected(false);
        //
        // Create the template fields table.
        //
        moTextFieldTable = new FeTemplateFieldsTableModel();
        ctbTemplate = new SajCmnTable(moTextFieldTable);
        ctbTemplate.setSelectionMode(0);
        ctbTemplate.setTableLabel((String) FeResourceManager.getString("SRCH_T_FLD"));
        ctbTemplate.setAddCharacteristics(null, KeyEvent.VK_PERIOD);
        tbFields = ctbTemplate.getTable();
        tbFields.setPreferredScrollableViewportSize(new Dimension(200, 70));
        tbFields.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Must run after tbFields is set and auto-resize is turned off, otherwise the fixed widths
        // would be overridden.
        setColumnWidths();
        pnTFields = new JPanel();
        pnTFields.setLayout(new GridBagLayout());
        SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnTFields, 0, 7, 3, 3, 2, GridBagConstraints.WEST, new Insets(0, 0, 0, 0), 0, 0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(pnTFields, ctbTemplate, 0, 0, 2, 3, 2, GridBagConstraints.WEST, new Insets(0, 10, 0, 20), 0, 0, 1, 1);

        bgRadios = new ButtonGroup();
        SajCmnStringKeyPair andKp = (SajCmnStringKeyPair) FeResourceManager.getString("AND");
        rbAnd = new JRadioButton(andKp.string);
        rbAnd.setMnemonic(andKp.key);

        SajCmnStringKeyPair orKp = (SajCmnStringKeyPair) FeResourceManager.getString("OR");
        rbOr = new JRadioButton(orKp.string);
        rbOr.setMnemonic(orKp.key);

        bgRadios.add(rbAnd);
        bgRadios.add(rbOr);

        // AND is the default; for an existing template getControl decides below, true meaning AND.
        rbAnd.setSelected(true);

        pnFolder = new JPanel();
        SajCmnUtilities.gridBagLayoutHelper(pnFolder, rbAnd, 0, 0, 1, 1, 2, GridBagConstraints.WEST, new Insets(0, 20, 0, 10), 0, 0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(pnFolder, rbOr, 1, 0, 1, 1, 2, GridBagConstraints.WEST, new Insets(0, 10, 0, 10), 0, 0, 1, 1);

        SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnFolder, 0, 10, 1, 1, 0, GridBagConstraints.WEST, new Insets(0, 10, 0, 80), 0, 0, 1, 1);
        //
        // Create the Templates buttons
        //
        pnButtons = new JPanel();
        pnButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
        SajCmnStringKeyPair defKp = (SajCmnStringKeyPair) FeResourceManager.getString("DEFAULT_SETTINGS");
        btDefSettings = new JButton(new StringBuffer().append(defKp.string).append("...").toString());
        btDefSettings.setMnemonic(defKp.key);
        SajCmnStringKeyPair drKp = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_DISP_RSLTSB");
        btAddDR = new JButton(new StringBuffer().append(drKp.string).append("...").toString());
        btAddDR.setMnemonic(drKp.key);
        SajCmnStringKeyPair predefKp = (SajCmnStringKeyPair) FeResourceManager.getString("PREDEF_VAL");
        // This button's label gets "(1)" appended and its mnemonic is the digit 1 rather than the
        // resource key.
        btAddPredef = new JButton(new StringBuffer().append(predefKp.string).append("... (1)").toString());
        btAddPredef.setMnemonic('1');
        pnButtons.add(btDefSettings);
        pnButtons.add(btAddDR);
        pnButtons.add(btAddPredef);
        SajCmnUtilities.gridBagLayoutHelper(pnDialog, pnButtons, 0, 11, 4, 1, 2, GridBagConstraints.WEST, new Insets(0, 10, 0, 10), 0, 0, 1, 1);
        // All three buttons start disabled; they are enabled here only for an existing template
        // with criteria, and later through enableAddDRnPredef.
        btAddDR.setEnabled(false);
        btAddPredef.setEnabled(false);
        btDefSettings.setEnabled(false);
        //
        // If an existing template was given then fill it.
        //
        if (templateName != null) {
            // A template that was not found is abandoned before the dialog is shown: cursor
            // restored, dialog disposed.
            if (!moTemplateModel.wasTemplateFound()) {
                fFrame.setCursor(cSys);
                dispose();
                return;
            }
            moTemplateModel.addObserver(this);
            vtfName.setText(templateName);
            if (bCopy)
                setHelpPanelID(2);
            else {
                // Disabling the name field is what moveDataFromPanelToModel reads as "not a copy",
                // so an edited-in-place template keeps its name.
                vtfName.setEnabled(false);
                vtfName.setEditable(false);
                setHelpPanelID(3);
            }
            vtfDesc.setText(moTemplateModel.getDesc());
            // The table rows are built from the model's fields, keeping the two in the same order.
            moTemplateModel.insertRowsInTable(moTextFieldTable);
            if (moTemplateModel.getControl())
                rbAnd.setSelected(true);
            else
                rbOr.setSelected(true);
            // Parametric criteria enable all three buttons and check show-associated; text-only
            // criteria enable just Default Settings, matching enableAddDRnPredef(true).
            if (moTemplateModel.hasParametric()) {
                btAddDR.setEnabled(true);
                btAddPredef.setEnabled(true);
                btDefSettings.setEnabled(true);
                cbShowAssoc.setSelected(true);
            } else if (moTemplateModel.hasTextCriteria()) {
                btDefSettings.setEnabled(true);
            }
        }
        first = true;
        // Starts from the first block; the parametric fill in turn refills the text combo.
        fillEntities(entReqblk, first);
        fillTextEntities(entReqblk, first);
        //
        // Fill in the slosh bucket properties
        //
        sbUsrGrp.setAvailableList(moTemplateModel.getAllUsrsGrps());
        //
        // Add selected owners/users if any
        //
        java.util.Vector selUsrsGrps = moTemplateModel.getSelUsrsGrps();
        // Each previously selected user or group is moved out of the available list, so the two
        // lists do not overlap.
        for (int idx = 0; idx < selUsrsGrps.size(); idx++) {
            String usr = (String) selUsrsGrps.elementAt(idx);
            sbUsrGrp.moveItemFromAvailableList((String) selUsrsGrps.elementAt(idx));
        }
        //
        // Events
        //
        addEvents();
        //
        //  Set the mnemonics on the Slosh Bucket.
        //
        sbUsrGrp.addObserver(this);
        // Makes the slosh bucket notify with 17, one of the codes update answers with checkState,
        // so moving users or groups re-evaluates the control buttons.
        sbUsrGrp.setObservedArg(17);
        SajCmnStringKeyPair add2Kp = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_2");
        sbUsrGrp.setAddCharacteristics(add2Kp.string, add2Kp.key);
        SajCmnStringKeyPair addAllKp = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_ALL");
        sbUsrGrp.setAddAllCharacteristics(addAllKp.string, addAllKp.key);
        SajCmnStringKeyPair remove2Kp = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_2");
        sbUsrGrp.setRemoveCharacteristics(remove2Kp.string, remove2Kp.key);
        SajCmnStringKeyPair removeAllKp = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_ALL");
        sbUsrGrp.setRemoveAllCharacteristics(removeAllKp.string, removeAllKp.key);

        //
        // Disable the control buttons until the template is complete.
        //
        setControlButtonsEnabled(false);
        // The control buttons start disabled and the flag records it; they turn on only after
        // checkState finds the template complete, which takes an edit because checkState is not
        // run here.
        bControlButtonsState = false;
        //
        // Have this dialog do some initializations
        //
        coPEnt.setPreferredSize(new Dimension(130, 20));
        // Listeners are registered (in addEvents) only after the initial fills, so the selections
        // made while filling did not reach the combo action listeners.
        coTEnt.setPreferredSize(new Dimension(130, 20));

        // Disable ModifyCriteria, RemoveCriteria buttons

        ctbTemplate.setModifyButtonEnabled(false);
        // Modify and Remove stay disabled until a row is selected or a field is added.
        ctbTemplate.setRemoveButtonEnabled(false);
        ctbTemplate.setAddEllipses();
        ctbTemplate.setModifyEllipses();
        // pack sizes the dialog to its content before it is centered on the owner frame and shown.
        pack();
        setLocationRelativeTo(fFrame);
        fFrame.setCursor(cSys);
        setVisible(true);

        // Set initial focus: description for properties, name otherwise

        if (!(templateName != null && bCopy == false))
            vtfName.requestFocus();
        else
            vtfDesc.requestFocus();

        // Disable controls for entities depending on template state

        enableEntities();

        // Check if anything can be done at all with controls and adjust accordingly

        if (!moTemplateModel.allowParametric() && !moTemplateModel.allowText())
            ctbTemplate.setAddButtonEnabled(false);

        // Add button for template fields stays disabled when no entities
        // are mapped to a parametric or text entity

        String pent = (String) coPEnt.getSelectedItem();
        // If both combos show strNotMapped, no entity is mapped and the Add button for fields
        // stays disabled.
        String tent = (String) coTEnt.getSelectedItem();
        if (pent.equals(FeSearchTemplateModel.strNotMapped) && tent.equals(FeSearchTemplateModel.strNotMapped))
            ctbTemplate.setAddButtonEnabled(false);
    }

    /**
     * Sets fixed widths for the first three columns (120, 150 and 350) and lets sizeColumnsToFit
     * adjust column index 2 to fit; the table model must have at least three columns.
     */
    private void setColumnWidths() {

        TableColumnModel tcols = tbFields.getColumnModel();
        int colCount = tcols.getColumnCount();

        TableColumn col1 = tcols.getColumn(0);
        col1.setWidth(120);
        TableColumn col2 = tcols.getColumn(1);
        col2.setWidth(150);
        TableColumn col3 = tcols.getColumn(2);
        col3.setWidth(350);
        tbFields.sizeColumnsToFit(2);

    }

    /**
     * Copies the panel's values into the model before a save: trimmed name and description, the
     * selected users and groups, and AND/OR as the control flag. The copy decision, for example: a
     * new template named "Claims" with nothing applied yet differs from stSaveName, so it is
     * stored as a copy; after Apply stores "Claims" the same name no longer counts as a copy; a
     * disabled name field (properties mode) is never a copy.
     */
    private void moveDataFromPanelToModel() {
        // An editable name that differs from the last stored one means a new copy
        if (vtfName.isEnabled() && ((!stSaveName.equals(vtfName.getText().trim())))) {
            moTemplateModel.setCopy(true);
            bCopy = true;
        } else {
            moTemplateModel.setCopy(false);
            bCopy = false;
        }
        moTemplateModel.setName(vtfName.getText().trim());
        moTemplateModel.setDesc(vtfDesc.getText().trim());
        moTemplateModel.setSelUsrsGrps(sbUsrGrp.getSelectedList());
        if (rbAnd.isSelected()) {
            moTemplateModel.setControl(true);
        } else {
            moTemplateModel.setControl(false);
        }
    }

    /**
     * Takes the result of a field dialog: a field that is updated or being modified replaces its
     * entry in the model and its table row and has its modifying mark cleared; any other field is
     * added, and if the model refuses it the method returns false with nothing else changed. After
     * either path it re-enables buttons, locks entities, rechecks state, refreshes any open
     * display-results and predefined-values dialogs, posts an ADDED or MODIFIED status and returns
     * true.
     */
    public boolean getDataFromFieldDialog(FeSearchTemplateFieldModel model) {
        boolean fUpdate = false;

        // modifying is set by the Modify action, so a field opened from there always takes the
        // replace path even when its own update flag is not set.
        if (model.isUpdated() || model.isModifying()) {
            moTemplateModel.replaceTemplateField(model);
            fUpdate = true;
            // Forces table to be refreseshed
            FeTemplateFieldRow row = new FeTemplateFieldRow(model);
            moTextFieldTable.replaceRow(row, -1);
            model.modifying(false);
        } else {
            if (!moTemplateModel.addTemplateField(model))
                return false;
            moTextFieldTable.addRow(new FeTemplateFieldRow(model)); // Forces table to be refreshed
        }


        // Regardless if updating or adding field make sure both DR and Predef buttons are
        // enabled.
        enableAddDRnPredef(true);

        enableEntities();

        // Force a state check so the Ok and Apply buttons get enabled here
        checkState();

        if (dAddDR != null)
            dAddDR.refreshList(moTemplateModel.getParametricFields());

        if (dAddPreDef != null)
            dAddPreDef.refreshList(moTemplateModel.getParametricFields());

        // The message argument is the field label and the field name joined by one space, for
        // example the SRCH_T_FLD text followed by " Title".
        Object args[] = {FeResourceManager.getString("SRCH_T_FLD") + " " + model.getName()};
        String message;
        if (fUpdate == true)
            message = FeResourceManager.getMessage("MODIFIED", args);
        else
            message = FeResourceManager.getMessage("ADDED", args);

        setStatusBarText(message);

        // AddCriteria, DR and Predef selections could make some adjustments in criteria complete vs.
        // incomplete, so calling again here to account for this

        moTemplateModel.setAllowableCriteria();

        // If no items selected in criteria table disable modify and remove buttons

        if (tbFields.getSelectedRowCount() == 0) {
            ctbTemplate.setRemoveButtonEnabled(false);
            ctbTemplate.setModifyButtonEnabled(false);
        }

        return true;
    }

    /**
     * Only the codes 11, 17, 19 and 20 trigger checkState; 17 is the slosh bucket's code set in
     * the constructor. Every observable that notifies this dialog must pass an Integer, since the
     * argument is cast without a check.
     */
    public void update(java.util.Observable payloadModel, Object arg) {
        //
        // Recheck the state on the relevant change notifications.
        //
        if (((Integer) arg).intValue() == 11 ||
                ((Integer) arg).intValue() == 17 || ((Integer) arg).intValue() == 19 ||
                ((Integer) arg).intValue() == 20) {
            checkState();
        }
    }

    /**
     * Lets another observer, such as a child dialog, register directly on this dialog's template
     * model.
     */
    public void observeModel(java.util.Observer dialog) {
        moTemplateModel.addObserver(dialog);
    }

    /**
     * Marks the template changed, then decides completeness: the name must be non-blank, at least
     * one user or group selected, at least one field present and every field complete. Example:
     * name "T1", one group and two complete fields enable the buttons; clearing the name fires
     * removeUpdate, lands here and disables them. The control buttons are touched only on a state
     * change; the Add button is only ever disabled here, never re-enabled.
     */
    private void checkState() {
        bTemplateChanged = true;
        //
        // If no name, no owners, no fields, incomplete fields set the template incomplete state.
        //
        if (vtfName.getText().trim().trim().equals("") ||
                sbUsrGrp.getSelectedList().size() <= 0 || moTemplateModel.getFieldCount() <= 0 || moTemplateModel.fieldsComplete() == false) {
            if (bControlButtonsState == true) {
                setControlButtonsEnabled(false);
                bControlButtonsState = false;
            }
        } else {
            if (bControlButtonsState == false) {
                setControlButtonsEnabled(true);
                bControlButtonsState = true;
            }
        }
        if (!moTemplateModel.allowParametric() && !moTemplateModel.allowText())
            ctbTemplate.setAddButtonEnabled(false);
    }

    /**
     * Called once from the constructor after the widgets are filled; registers the OK, Apply and
     * Cancel actions, the table button actions, the three template buttons, document listeners,
     * radio buttons, combo boxes, the show-associated checkbox and the window-closing handler.
     */
    private void addEvents() {

        final FeSearchTemplateDialog thisPtr = this;

        // OK stores the template and closes. With no searchable criteria it shows an error and
        // returns with the dialog still open. A failed store shows STORE_FAILURE in the dialog's
        // status bar, releases the model handle and keeps the dialog open. A successful store
        // posts STORED (new or copy) or MODIFIED to the frame's status bar, reloads the container,
        // closes all child dialogs without asking, releases the handle and disposes.
        setOkAction(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {


                // Must come first so the searchable-criteria check and the store see the current
                // panel values.
                moveDataFromPanelToModel();

                if (moTemplateModel.anySearchableCriteria() == false) {
                    String errorTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
                    String message = FeResourceManager.getMessage("NO_SRCH_CRITS", null);
                    SajCmnMessageDialog oSajCmnMessageDialog = new SajCmnMessageDialog(fFrame, errorTitle, true, 1, 8, 0, message, null);
                    oSajCmnMessageDialog.showMessageDialog();
                    return;
                }


                // Outside properties mode a changed name forces a copy; in properties mode the
                // copy flag stays as moveDataFromPanelToModel set it.
                if ((bProperties == false) && (!stSaveName.equals(vtfName.getText().trim()))) {
                    moTemplateModel.setCopy(true);
                    bCopy = true;
                }

                setCursor(cWait);

                // The dialog's wait cursor covers only the store call itself.
                boolean fRC = moTemplateModel.storeData();

                setCursor(cSys);
				if (fRC == false) {
					String message = FeResourceManager.getMessage( "STORE_FAILURE",
																			new Object[]{new StringBuffer().append( FeResourceManager.getMessage( "TEMPLATE_OBJ" ) ).append( " " )
																							 .append( vtfName.getText().trim() )
																							 .toString()
																			});
                    setStatusBarText(message);
                    moTemplateModel.closeHandle();
                } else {
                    // The success message always carries the trimmed name as its only argument.
                    String message;
                    Object args[] = new Object[]{vtfName.getText().trim()};
                    //
                    // If it was a new entry passed into the Template Model and it was just stored
                    // or if it was a copy template passed in and stored.
                    //
                    if (bNew == true || bCopy == true) {
                        message = FeResourceManager.getMessage("STORED", args);
                    }
                    //
                    // Otherwise an existing template was modified.
                    //
                    else {
                        message = FeResourceManager.getMessage("MODIFIED", args);
                    }
					SajCmnServer.setStatusbarMessage( message );
                    // Reload container and map view
                    SajCmnFrameUI._container.reloadContainer();

                    // So any dialogs associated with the Template will be closed

                    closeAllDialogs(true); // close without asking for confirmation
                    moTemplateModel.closeHandle();
                    dispose();
                }
            }
        });

		// Apply stores like OK but keeps the dialog open. It clears the status bar, stops with an
		// error when there are no searchable criteria, stores with the same copy rule, and shows
		// STORE_FAILURE or STORED/MODIFIED with the name as argument. Afterwards, whether or not
		// the store succeeded, it disables the control buttons, moves focus, resets the copy flag,
		// reloads the container and releases the model handle.
		setApplyAction( new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent ae) {


                setStatusBarText( "" );


                moveDataFromPanelToModel();

                if (moTemplateModel.anySearchableCriteria() == false) {
                    String errorTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
                    String message = FeResourceManager.getMessage("NO_SRCH_CRITS", null);
                    SajCmnMessageDialog oSajCmnMessageDialog = new SajCmnMessageDialog(fFrame, errorTitle, true, 1, 8, 0, message, null);
                    oSajCmnMessageDialog.showMessageDialog();
                    return;
                }

                setCursor(cWait);

                if ((bProperties == false) && (!stSaveName.equals(vtfName.getText().trim()))) {
                    moTemplateModel.setCopy(true);
                    bCopy = true;
                }
                boolean fRC = moTemplateModel.storeData();

                setCursor(cSys);

                Object args[] = new Object[]{vtfName.getText().trim()};
                String message;
                if (fRC == false) {
                    message = FeResourceManager.getMessage("STORE_FAILURE", args);
                } else {
                    //
                    // If it was a new entry passed into the Template Model and it was just stored
                    // or if it was a copy template passed in and stored.
                    //
                    if (bNew == true || bCopy == true) {

                        message = FeResourceManager.getMessage("STORED", args);

                    }
                    //
                    // Otherwise an existing template was modified.
                    //
                    else {
                        message = FeResourceManager.getMessage("MODIFIED", args);
                    }
					SajCmnServer.setStatusbarMessage( message );
                    // Only a successful store records the name, so the next Apply with the same
                    // name is not a copy; bNew is not reset, so a new template keeps reporting
                    // STORED on later Applies.
                    stSaveName = new String(vtfName.getText().trim());
                }

                // After an Apply the control buttons are disabled through enableButtons, keeping
                // bControlButtonsState in step; the next edit that reaches checkState turns them
                // back on.
                setStatusBarText(message);
                //
                // Disable the control buttons; the template was just applied.
                //
                enableButtons(false);
                //
                // Focus off Apply
                //
                if (bProperties == false)
                    vtfName.requestFocus();
                else
                    vtfDesc.requestFocus();

                // The copy flag is cleared so the next save starts from moveDataFromPanelToModel's
                // decision again.
                moTemplateModel.setCopy(false);
                bCopy = false;
                // Reload container and map view
                SajCmnFrameUI._container.reloadContainer();
                moTemplateModel.closeHandle();

            }
        });

        //
        // Add the non-default Cancel action, close the dialog before exiting.
        //
		setCancelAction( new java.awt.event.ActionListener() {
			// Cancel releases the model handle before asking anything; closeAllDialogs(false) may
			// ask for confirmation if the template changed, and when the user declines the dialog
			// stays open with the handle already released.
			public void actionPerformed(java.awt.event.ActionEvent ae) {

                moTemplateModel.closeHandle();

                boolean closed = closeAllDialogs(false);

                if ( !closed )
                    return;

                dispose();
            }
        });

        //
        // Delete the template fileds and remove them from the table and from the model.
        //
        ctbTemplate.setRemoveButtonAction(new ActionListener() {
			// Removes each selected row's index from the model and then from the table, in that
			// order, keeping both at the same indexes. It then rebalances the buttons: with fields
			// left, DR/predef and Add come back (the control buttons only for an existing
			// template); with none left, Modify, Remove, the control buttons and DR/predef go off,
			// Add comes on and both combos unlock.
			public void actionPerformed( ActionEvent event ) {
                // Remove error message if any
				setStatusBarText( "" );
                int[] selRows = ctbTemplate.getSelectedRows();
                try {
                    for (int idx = 0; idx < selRows.length; idx++) {
                        moTemplateModel.removeTemplateField(selRows[idx]);
                        moTextFieldTable.removeRowAt(selRows[idx]);
                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                    // An out-of-range index (for example when nothing is selected) ends up here
                    // and is reported as a missing selection.
                    CsaDKExceptionHandler.handleWithoutGUI(ex);
                    String errorTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
                    String message = FeResourceManager.getMessage("MUST_SEL_ERROR", new Object[]{FeResourceManager.getMessage("CRITERIA_OBJ")});
                    SajCmnMessageDialog oSajCmnMessageDialog = new SajCmnMessageDialog(fFrame, errorTitle, true, 1, 8, 0, message, null);
                    oSajCmnMessageDialog.showMessageDialog();
                }
                // If we removed all the templates fields need to make sure that the DR and predef buttons are
                // disabled. If we remove some, make sure they remain enabled.
                if (moTemplateModel.getFieldCount() > 0) {
                    // For a new template the control buttons are left for checkState to decide; an
                    // existing one gets them back directly.
                    if (!moTemplateModel.isNew()) // only enable buttons for an existing template
                        enableButtons(true);

                    enableAddDRnPredef(true);

                    if (moTemplateModel.allowParametric() || moTemplateModel.allowText())
                        ctbTemplate.setAddButtonEnabled(true);
                } else {
                    ctbTemplate.setRemoveButtonEnabled(false);
                    ctbTemplate.setAddButtonEnabled(true);
                    ctbTemplate.setModifyButtonEnabled(false);
                    enableButtons(false);
                    enableAddDRnPredef(false); // only comes here when no fields present
                    coPEnt.setEnabled(true);
                    coTEnt.setEnabled(true);
                }
                // View must get aware of change
                if (dAddDR != null)
                    dAddDR.refreshList(moTemplateModel.getParametricFields());

                // Need to disable/enable controls for entities depending on criteria template state
                enableEntities();

                // Runs last so the control buttons reflect the final field count, disabling them
                // when the table is now empty.
                checkState(); // Need to see to disable Ok and Apply buttons if no fields present

            }
        });
        //
        // Add the template fields to the list
        //
        ctbTemplate.setAddButtonAction(new ActionListener() {
			// Opens the new-field dialog with the model's current text permission and chosen
			// entities, or brings an already open one to the front.
			public void actionPerformed( ActionEvent event ) {

                // Remove error message if any
				setStatusBarText( "" );
				// After opening, enableEntities locks the combos if the template already has
				// criteria.
				if( dAddSTField == null ) {
                    dAddSTField = new FeSearchTemplateFieldDialog(fFrame, (String) FeResourceManager.getString("NEW_SRCH_T_FLD"),
                            thisPtr, moTemplateModel.allowText(), moTemplateModel.getChosenEntity(), moTemplateModel.getChosenTextEntity(), thisObj, moTemplateModel);
                    // Need to disable controls for entities depending on template state

                    enableEntities();
                } else {
                    dAddSTField.toFront();
                }
            }
        });

        //
        // Modify the selected template field
        //
        ctbTemplate.setModifyButtonAction(new ActionListener() {
			// Opens the field dialog for the selected row: the name in column 0 is looked up in
			// the model and that field model is marked modifying, which later makes
			// getDataFromFieldDialog replace rather than add it. A second press while the dialog
			// is open only brings it to the front.
			public void actionPerformed(ActionEvent event ) {

                // Remove error message if any
				setStatusBarText( "" );
				//
				// Modify the selected template field.  If dialog already exists, push it
				// to the front.
				//
				iSelectedRow = tbFields.getSelectedRow();
                // When the selected index is invalid and the lookup throws
                // ArrayIndexOutOfBoundsException, the user gets the must-select message instead.
                try {
                    if (dModSTField == null) {

						String checkName = (String) moTextFieldTable.getValueAt( iSelectedRow, 0 );
                        FeSearchTemplateFieldModel dm = moTemplateModel.getTemplateFieldModel(checkName);
                        dm.modifying(true);
                        dModSTField = new FeSearchTemplateFieldDialog(fFrame, (String) FeResourceManager.getString("TEMPLATE_FIELDS"),
                                thisPtr, dm, moTemplateModel.getChosenEntity(), moTemplateModel.getChosenTextEntity(), thisObj, moTemplateModel);
                    } else {
                        dModSTField.toFront();
                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                    CsaDKExceptionHandler.handleWithoutGUI(ex);
                    String errorTitle = (String) FeResourceManager.getString("ERROR_MSG_TITLE");
                    String message = FeResourceManager.getMessage("MUST_SEL_ERROR", new Object[]{FeResourceManager.getMessage("CRITERIA_OBJ")});
                    SajCmnMessageDialog oSajCmnMessageDialog = new SajCmnMessageDialog(fFrame, errorTitle, true, 1, 8, 0, message, null);
                    oSajCmnMessageDialog.showMessageDialog();
                }
            }
        });
        //
        // Default Settings button pressed
        //
		btDefSettings.addActionListener( new ActionListener() {
			// Creates the default settings dialog once, under a wait cursor; later presses bring
			// it to the front until defaultSettingsDone clears the reference.
			public void actionPerformed( ActionEvent evt ) {
				setStatusBarText( "" );
				//
				// Open the default settings dialog.
				//
				if( dDefSettings == null ) {
					setCursor(cWait);
					dDefSettings = new FeTemplateDefaultSettingsDialog(fFrame,(String)FeResourceManager.getString( "DEF_SETTINGS" ),moTemplateModel, thisObj);
					setCursor(cSys);
				}
				else {
					dDefSettings.toFront();
				}

			}
		});
		//
		// Add display results button pressed.
		//
		btAddDR.addActionListener( new java.awt.event.ActionListener() {
			// Builds a display-results model from the current parametric fields; the template
			// model observes it, so choices made in the child dialog reach the template model.
			public void actionPerformed( java.awt.event.ActionEvent event ) {
				setStatusBarText( "" );
				if( dAddDR == null ) {
					setCursor(cWait);
					FeAddDisplayResultsModel displayResultsModel = new FeAddDisplayResultsModel(0, moTemplateModel.getParametricFields());
					displayResultsModel.addObserver(moTemplateModel);
					dAddDR = new FeAddDisplayResultsDialog(fFrame, (String)FeResourceManager.getString( "ADD_DISP_RSLTS" ),displayResultsModel, thisObj);
					setCursor(cSys);
				}
				else {
					dAddDR.toFront();
				}

			}
		});
		//
		// Add predef. button pressed
		//
		btAddPredef.addActionListener( new java.awt.event.ActionListener() {
			// Same pattern as display results: a predefined-values model over the parametric
			// fields, observed by the template model, shown in a single dialog instance.
			public void actionPerformed( java.awt.event.ActionEvent event ) {
                // Remove error message if any
				setStatusBarText( "" );
				if( dAddPreDef == null ) {
					setCursor(cWait);
					FePredefinedValuesModel predefinedvaluesmodel = new FePredefinedValuesModel(0, moTemplateModel.getParametricFields());
					predefinedvaluesmodel.addObserver(moTemplateModel);
					dAddPreDef = new FePredefinedValuesDialog(fFrame,(String)FeResourceManager.getString("PREDEF_VALUES"), predefinedvaluesmodel,thisObj);
					setCursor(cSys);
				}
				else {
					dAddPreDef.toFront();
				}
			}
		});

        //
        // Register the change listeners on the name and desc fields.
        //
        lDoc = new DocumentListener() {
            // Attribute changes are ignored; inserts and removals in the name or description rerun
            // checkState, which marks the template changed and recomputes the control buttons.
            public void changedUpdate(DocumentEvent e) {
            }

            public void insertUpdate(DocumentEvent e) {
                checkState();
            }

            public void removeUpdate(DocumentEvent e) {
                checkState();
            }
        };
        // The same listener serves both fields, so editing the description also counts as a change
        // for closeAllDialogs.
        vtfName.getDocument().addDocumentListener(lDoc);
        vtfDesc.getDocument().addDocumentListener(lDoc);
        //
        // Pressing enter clicks OK
        //
        vtfName.addActionListener(clickOK);
        vtfDesc.addActionListener(clickOK);

        //
        // AND and OR radio buttons
        //
		rbAnd.addActionListener( new ActionListener() {
			// The model is updated at once rather than waiting for OK, and checkState marks the
			// template changed.
			public void actionPerformed( ActionEvent event ) {
                // Remove error message if any
				setStatusBarText( "" );
				moTemplateModel.setControl(true);
				//
				// Notify the template model to do the changed callback.
				//
				checkState();
			}
		});
		rbOr.addActionListener( new ActionListener() {
			// Mirror of the AND handler, writing false as the control flag.
			public void actionPerformed( ActionEvent event ) {
                // Remove error message if any
				setStatusBarText( "" );
				moTemplateModel.setControl(false);
				//
				// Notify the template model to do the changed callback.
				//
				checkState();

			}
		});

        // Reacts to user changes in the parametric combo; events fired while fillEntities rebuilds
        // the list are skipped by the processingFill check. In every case the Add button is
        // afterwards enabled exactly when the model allows parametric or text criteria.
        coPEnt.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
                // Remove error message if any
				setStatusBarText( "" );
				//
                // Fill in the text combo based on the position of the parametric
                //
                if (processingFill == false) {
                    int pos = coPEnt.getSelectedIndex();
                    // Picking the `next` item loads the following block instead of choosing an
                    // entity; for example with a block of 200 the list grows from 200 entries plus
                    // `next` to 200 plus the next block.
                    if (((String) coPEnt.getSelectedItem()).equals(next)) {
                        fillEntities(entReqblk, false);
                    } else {
                        // An empty combo reports index -1, in which case no index is stored.
                        if (pos >= 0) {
                            moTemplateModel.setEntityIndex(pos);
                        }
                        // Choosing a real entity re-enables show-associated and refills the text
                        // combo from its first block so it matches the new entity.
                        cbShowAssoc.setEnabled(true);
                        first = true;
                        fillTextEntities(entReqblk, first);
                    }
                }

                // Disable the add template field button if no parametric or text is mapped
                if (!moTemplateModel.allowParametric() && !moTemplateModel.allowText())
                    ctbTemplate.setAddButtonEnabled(false);
                else
                    ctbTemplate.setAddButtonEnabled(true);

            }
        });

        // Reacts to user changes in the text combo, skipping events fired during fillTextEntities.
        // With show-associated on, the model is told the chosen name; otherwise the index is
        // stored and the parametric combo is rebuilt.
        coTEnt.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event ) {
                // Remove error message if any
				setStatusBarText( "" );
				//
                // Fill in the parametric combo based on the position of the Text entity
                //
                if (processingFillText == false) {
                    int pos = coTEnt.getSelectedIndex();
                    // With show-associated on, the text entity is set by name. Otherwise its index
                    // is stored and the parametric combo is refilled from the first block.
                    if (cbShowAssoc.isSelected()) {
                        String selTextEnt = (String) coTEnt.getSelectedItem();
                        moTemplateModel.setAssocTextEntityIndex(selTextEnt);
                    } else {
                        // The strNotMapped entry never has its index stored.
                        if (pos >= 0 && !((String) coTEnt.getSelectedItem()).equals(FeSearchTemplateModel.strNotMapped))
                            moTemplateModel.setTextEntityIndex(pos);
                        first = true;
                        fillEntities(entReqblk, first);
                        // Show-associated is offered only while a text entity is mapped.
                        if (!moTemplateModel.isTextEntityMapped())
                            cbShowAssoc.setEnabled(false);
                        else
                            cbShowAssoc.setEnabled(true);
                    }
                }

                //
                // Disable the add template field button if no parametric or text is mapped
                //
                if (!moTemplateModel.allowParametric() && !moTemplateModel.allowText())
                    ctbTemplate.setAddButtonEnabled(false);
                else
                    ctbTemplate.setAddButtonEnabled(true);
            }
        });

        // Show text entities

        cbShowAssoc.addActionListener(new ActionListener() {
            // Toggling show-associated switches the text combo between the associated list and the
            // paged text list; setSelected calls made in code fire no ActionEvent, so only user
            // clicks reach this.
            public void actionPerformed(ActionEvent ev) {
                // Refills the text combo from the first block.
                first = true;
                fillTextEntities(entReqblk, first);
            }
        });

        // Closing the window discards changes without storing or asking: handle released, child
        // dialogs closed without confirmation, dialog disposed.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                moTemplateModel.closeHandle();
                closeAllDialogs(true); // so no message box appears asking user to confirm closing
                dispose();
            }
        });
    }

    /**
     * Use this instead of setControlButtonsEnabled so bControlButtonsState stays correct for
     * checkState's change detection.
     */
    private void enableButtons(boolean flag) {
        setControlButtonsEnabled(flag);
        bControlButtonsState = flag;
    }

    /**
     * With flag false all three buttons are disabled. With flag true: parametric criteria enable
     * display results, predefined values and default settings; text-only criteria enable just
     * default settings; no criteria enable none. Display results and predefined values always
     * share one state.
     */
    private void enableAddDRnPredef(boolean flag) {
        boolean fAddDR = false;
        boolean fDefSett = false;

        if (flag) {
            if (moTemplateModel.hasParametric()) {
                fAddDR = true;
                fDefSett = true;
            } else {
                fAddDR = false;
                if (moTemplateModel.hasTextCriteria())
                    fDefSett = true;
            }
        }
        btAddDR.setEnabled(fAddDR);
        btAddPredef.setEnabled(fAddDR);
        btDefSettings.setEnabled(fDefSett);
    }

    /**
     * Once the template has criteria its entities are fixed: the parametric combo locks and
     * show-associated is checked and locked; text criteria also lock the text combo, while
     * parametric-only criteria leave the text combo enabled only when it has more than one item.
     * Without criteria all three controls unlock.
     */
    private void enableEntities() {

        if (moTemplateModel.hasParametric() || moTemplateModel.hasTextCriteria()) {
            if (moTemplateModel.hasParametric()) {
                coPEnt.setEnabled(false);
                if (coTEnt.getItemCount() > 1)
                    coTEnt.setEnabled(true);
                else
                    coTEnt.setEnabled(false);
            }
            // Runs after the parametric branch, so a template with both kinds of criteria ends
            // with both combos disabled.
            if (moTemplateModel.hasTextCriteria()) {
                coPEnt.setEnabled(false);
                coTEnt.setEnabled(false);
            }
            cbShowAssoc.setSelected(true);
            cbShowAssoc.setEnabled(false);
        } else {
            coPEnt.setEnabled(true);
            coTEnt.setEnabled(true);
            cbShowAssoc.setEnabled(true);
        }
    }

    /**
     * Closes and forgets all five child dialogs and returns true, or returns false when the user
     * declines. With bAutoClose false and the template changed, a confirmation dialog decides; its
     * result must equal 12 for closing to go ahead. Example: Cancel after an edit shows the
     * prompt, and any answer other than 12 returns false so Cancel keeps the dialog open. OK and
     * window closing pass true, so no prompt.
     */
    final boolean closeAllDialogs(boolean bAutoClose) {

        // 12 is the value that leads to closing; it stays so unless the confirmation dialog
        // returns something else.
        int option = 12;

        if ((!bAutoClose) && (bTemplateChanged))
            option = 13;
        if ((!bAutoClose) && (bTemplateChanged == true)) {

            String  title = (String) FeResourceManager.getString( "CONFIRM_MSG_TITLE" );
			String  msg = FeResourceManager.getMessage( "CLOSE_DIALOGS" );
			SajCmnMessageDialog dialog = new SajCmnMessageDialog( fFrame, title, true, 2, 15, 0, msg, null );
            option = dialog.showMessageDialog();

        }
        //
        // Close all opened subdialogs
        //
		if( option == 12 ) {
			// Each reference is nulled after dispose so later button presses create fresh dialogs.
			if( dAddDR != null ) {
				dAddDR.dispose();
				dAddDR = null;
			}
			if( dAddPreDef != null ) {
				dAddPreDef.dispose();
				dAddPreDef = null;
			}
			if( dDefSettings != null ) {
				dDefSettings.dispose();
				dDefSettings = null;
			}
			if( dAddSTField != null ) {
				dAddSTField.dispose();
				dAddSTField = null;
			}

            if (dModSTField != null) {
                dModSTField.dispose();
                dModSTField = null;
            }
        } else {
            // User cancelled so indicate that current dialog should not be disposed
            return false;
        }
        return true;
    }

    /**
     * These callbacks only clear the matching reference, so the next press of the button creates a
     * new dialog rather than calling toFront on a closed one.
     */
    public void modifyCriteriaDone() {
        dModSTField = null;
    }

    public void addCriteriaDone() {
        dAddSTField = null;
    }

    public void displayResultsDone() {
        dAddDR = null;
    }

    public void predefinedValuesDone() {
        dAddPreDef = null;
    }

    public void defaultSettingsDone() {
        dDefSettings = null;
    }

    /**
     * Rebuilds the whole parametric combo from the unpaged entity list. When a text entity is
     * mapped, the last list entry is left out and the model's entity index is selected; otherwise
     * every entry is added and the last selected. Example with four entities: mapped gives items 0
     * to 2 and the stored index, unmapped gives all four with index 3 selected.
     */
    private void fillEntities() {

        processingFill = true;
        coPEnt.removeAllItems();
        java.util.Vector entities = moTemplateModel.getEntities();

        boolean addNotMapped = moTemplateModel.isTextEntityMapped();
        int idx;
        int textPos = -1;
        if (entities.size() > 0) {
            for (idx = 0; idx < entities.size() - (addNotMapped ? 1 : 0); idx++)
                coPEnt.addItem(entities.elementAt(idx));
            textPos = addNotMapped ? moTemplateModel.getEntityIndex() : entities.size() - 1;
            coPEnt.setSelectedIndex(textPos);
        }

        // Outside a text fill, the text combo is rebuilt as well; the flag set above stops it
        // calling back here.
        if (processingFillText == false)
            fillTextEntities();

        processingFill = false;
    }

    /**
     * Rebuilds the text combo from the unpaged lists. With show-associated on it lists the
     * associated text entities and reselects the previous item if it is still present; otherwise
     * it uses the same last-entry rule as fillEntities, keyed on whether a parametric entity is
     * mapped, and then rebuilds the parametric combo unless already inside that fill.
     */
    private void fillTextEntities() {

        processingFillText = true;
        // Read before the items are removed, because removeAllItems clears the selection.
        String selectedItem = (String) coTEnt.getSelectedItem();
        coTEnt.removeAllItems();
        if (cbShowAssoc.isSelected()) {
            java.util.Vector assocTextEntities = moTemplateModel.getAssocTextEntities();
            for (int idx = 0; idx < assocTextEntities.size(); idx++) {
                String item = (String) assocTextEntities.elementAt(idx);
                coTEnt.addItem(item);
                if (item.equals(selectedItem))
                    coTEnt.setSelectedItem(selectedItem);
            }
        } else {
            java.util.Vector textEntities = moTemplateModel.getTextEntities();
            boolean addNotMapped = moTemplateModel.isEntityMapped();
            int idx;
            int paramPos = -1;
            if (textEntities.size() > 0) {
                for (idx = 0; idx < textEntities.size() - (addNotMapped ? 1 : 0); idx++)
                    coTEnt.addItem(textEntities.elementAt(idx));
                paramPos = addNotMapped ? moTemplateModel.getTextEntityIndex() : textEntities.size() - 1;
                coTEnt.setSelectedIndex(paramPos);
            }
            if (processingFill == false)
                fillEntities();
        }
        processingFillText = false;
    }

    /**
     * Paged variant used by the constructor and listeners. A first request clears the combo; a
     * later one appends. Show-associated mode ignores paging and lists the associated entities,
     * reselecting the previous item. Otherwise every entry of the block is added, the model's text
     * index is selected when a parametric entity is mapped (else the last entry), and the
     * parametric combo is refilled with the same paging unless already inside that fill.
     */
    private void fillTextEntities(int entReqblk, boolean first) {

        processingFillText = true;
        String selectedItem = (String) coTEnt.getSelectedItem();
        if (first)
            coTEnt.removeAllItems();
        if (cbShowAssoc.isSelected()) {
            java.util.Vector assocTextEntities = moTemplateModel.getAssocTextEntities();
            for (int idx = 0; idx < assocTextEntities.size(); idx++) {
                String item = (String) assocTextEntities.elementAt(idx);
                coTEnt.addItem(item);
                if (item.equals(selectedItem))
                    coTEnt.setSelectedItem(selectedItem);
            }
        } else {
            java.util.Vector textEntities = moTemplateModel.getTextEntities(entReqblk, first);
            boolean addNotMapped = moTemplateModel.isEntityMapped();
            int idx = 0;
            int paramPos = -1;
            if (textEntities.size() > 0) {
                // Unlike the unpaged variant, no trailing entry is left out here; the whole block
                // is added.
                for (idx = 0; idx < textEntities.size(); idx++)
                    coTEnt.addItem(textEntities.elementAt(idx));
                paramPos = addNotMapped ? moTemplateModel.getTextEntityIndex() : textEntities.size() - 1;
                coTEnt.setSelectedIndex(paramPos);
            }
            if (processingFill == false)
                fillEntities(entReqblk, first);
        }
        processingFillText = false;
    }

    /**
     * Paged parametric fill. A first request clears the combo, adds the first block, selects the
     * model's entity index when a text entity is mapped (else the last entry), appends `next` when
     * the model has more, and refills the text combo. A later request, made only when `next` was
     * picked, advances the model, swaps the trailing `next` for the new block and re-adds `next`
     * while more remain. Example: 200 entities plus `next` (saveind 201), then a final block of
     * 150 gives 350 items and no `next`.
     */
    private void fillEntities(int entReqblk, boolean first) {

        int idx = 0;
        int paramPos = -1;
        java.util.Vector entities = new java.util.Vector();
        if (first == false) {
            // Append the next block of entities in place of the "more" item
            processingFill = true;
            // The model must be advanced before the block is read, otherwise the same block would
            // be appended again.
            moTemplateModel.setEntities(entReqblk, first);
            entities = moTemplateModel.getEntities(entReqblk, first);
            // `next` is always the last item at this point, since it was just selected and is only
            // ever appended at the end.
            coPEnt.removeItemAt(coPEnt.getItemCount() - 1);
            for (idx = 0; idx < entities.size(); idx++) {
                coPEnt.addItem(entities.elementAt(idx));
            }

            if (moTemplateModel.isMoreItem())
                coPEnt.addItem(next);
        } else {
            processingFill = true;
            coPEnt.removeAllItems();
            entities = moTemplateModel.getEntities(entReqblk, first);
            boolean addNotMapped = moTemplateModel.isTextEntityMapped();
            if (entities.size() > 0) {
                for (idx = 0; idx < entities.size(); idx++)
                    coPEnt.addItem(entities.elementAt(idx));
                paramPos = addNotMapped ? moTemplateModel.getEntityIndex() : entities.size() - 1;

                coPEnt.setSelectedIndex(paramPos);
            }
            if (moTemplateModel.isMoreItem()) {
                coPEnt.addItem(next);
                saveind = coPEnt.getItemCount();
            }
            if (processingFillText == false)
                fillTextEntities(entReqblk, first);

            processingFill = false;
        }

        // After either branch, and outside a text fill, the text combo is refilled to follow the
        // parametric combo; processingFill is then cleared so the combo listener reacts to user
        // input again.
        if (processingFillText == false)
            fillTextEntities(entReqblk, first);

        processingFill = false;
    }
}
