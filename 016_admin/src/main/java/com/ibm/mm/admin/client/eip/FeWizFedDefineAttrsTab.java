/*
 * Builds and runs the wizard step where the user defines a federated entity's attributes: a form
 * for name and description, Add and Remove buttons, and a table of the attributes defined so far.
 * The constructor lays out the panel. Unless the entity is new, it then fills the table from the
 * entity model's name and description vectors. Key and selection listeners call checkState to keep
 * both buttons in step with the typed name and the selected row. Add and Remove update the entity
 * model first, then the table, the mapping tab and the summary table, and tell the dialog whether
 * at least one attribute exists.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConstants;
import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnEnabler;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.BorderLayout;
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class FeWizFedDefineAttrsTab extends FeFedEntityWizTab  implements CsaConstants, FeConstants {


    private final static String copyright =
        "Example Enterprise Information Portal for Multiplatforms V7.1 "+
        "(program number 5648-D03)\n"+
        "(c) Copyright Example Corp. 1998, 1999, 2000.\n"+
        "Licensed Materials - Property of Example Corp.\n"+
        "All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
        "Contract with Example Corporation";

    /**
     * The owning dialog supplies both models and the other tabs, and receives the wizard button
     * state after every add or remove.
     */
    FeWizFedEntityDialog wizFEDialog;
    FeWizFedEntityModel fedEntityModel;
    FeWizFedEntityMappingModel fedMappingModel;

    /**
     * Fetched again from the dialog on each remove, so it reflects the dialog's current mapping
     * tab.
     */
    FeWizFedMapNativeTab mapNativeTab;

    private JLabel lbStep2;
    private JLabel lbStep2Desc;
    private JLabel lbStep2Desc1;
    private JLabel lbStep2Desc2;
    private JLabel lbFedAttr;
    private JLabel lbAName;
    private JLabel lbADesc;
    private JLabel imageLabel;

    private JButton removeBtn;
    private JButton addBtn;

    private SajCmnVerifyTextField vtfAName;
    private SajCmnVerifyTextField vtfADesc;

    protected JScrollPane fedAttrsListSP;
    private String fedEntityName;
    private String fedEntityDesc;
    protected int height    =   0;
    protected int width     =   0;

    /**
     * True when the attribute table holds at least one row; the dialog uses this value to enable
     * its navigation buttons.
     */
    protected boolean completeState = false;

    FeWizFedAttrTableModel faTable  = new FeWizFedAttrTableModel();
    FeWizFedSummaryTableModel fsTable = null;

    private JTable fed_attrs_list;

    // determine if dialog containing tab opened in which edit mode if any
    boolean bCopy, bNew, bUpdate;

    /**
     * The install root comes from the ADM_CMBENV_INI system property, with a fixed fallback when
     * the property is unset; the help links are built from it.
     */
    String cmCommon  = System.getProperty("ADM_CMBENV_INI", "c:\\Program Files\\Example\\CMGMT");
    String htmlDir   = "file://"+cmCommon+"\\doc\\help\\uamap\\eip\\";
    Object[] links   = {htmlDir+"glossary.htm", htmlDir+"glossary.htm", htmlDir+"acc407.htm"};

    String baseHtmlString = (String) FeResourceManager.getString("FEWZ_ATTR_HTML");
    /**
     * MessageFormat puts the three links into the {0}, {1} and {2} placeholders of the resource
     * text; the first two point to the same glossary page.
     */
    String htmlString = MessageFormat.format(baseHtmlString, links);
    String notMappedString  = (String) FeResourceManager.getString("NOT_MAPPED");

    /**
     * Shown only beside the name field, which marks the name as required and the description as
     * optional, matching checkState.
     */
    static final String requiredSymbol = "*";

    public FeWizFedDefineAttrsTab(FeWizFedEntityDialog wizFEDialog, int width, int height,
        boolean bNew, boolean bCopy)

    {
        super(wizFEDialog, width, height, bNew, bCopy);
        this.bNew = bNew;
        this.bCopy = bCopy;
        this.wizFEDialog = wizFEDialog;
        fedEntityModel = wizFEDialog.getFedEntityModel();
        fedMappingModel = wizFEDialog.getFedEntityMappingModel();
        // The tab title resource is a string and mnemonic pair, of which only the string is used
        // here.
        super.tabTitleString = ((SajCmnStringKeyPair) FeResourceManager.getString("DEFINE_ATTRS_TAB")).string;
        super.titleString = (String) FeResourceManager.getString("FEWZ_STEP2");
        super.descriptionString = htmlString;

        completeState = false;

        JPanel tab = commonConstructor();
        // addBtn and removeBtn are used right after this, so the panel building must have created
        // them by this point or the calls throw.
        new SajCmnEnabler().enableAll(tab);

        // both buttons start disabled
        addBtn.setEnabled(false);
        removeBtn.setEnabled(false);
        
        // A new entity starts with an empty table; in copy or update mode the existing attributes
        // are loaded.
        if ((!bNew) && (fedEntityModel._fedAttrNameVec.size() > 0)) {
            int i;
            int size = fedEntityModel._fedAttrNameVec.size();

            for (i = 0; i < size; i++) {
                // The name and description vectors are read at the same index, so they must be
                // parallel and the description vector at least as long as the name vector.
                String name = (String) fedEntityModel._fedAttrNameVec.elementAt(i);
                String desc = (String) fedEntityModel._fedAttrDescVec.elementAt(i);

                FeWizFedAttrTableRow row = new FeWizFedAttrTableRow(name, desc);

                faTable.addRow(row);
            }

            // all existing fed attrs added, so disable add button

            addBtn.setEnabled(false);
        }

        // Listeners are attached only after the table is filled, so loading rows does not trigger
        // checkState.
        addEvents();
    }

    // ************************************************************************** //
    protected JComponent getContentComponent()
    {
        new JPanel(new GridBagLayout());

        // Attribute Name and Description fields
        SajCmnStringKeyPair attrsName = (SajCmnStringKeyPair) FeResourceManager.getString("ATTRS_NAME");
        lbAName = new JLabel(attrsName.string);
        lbAName.setDisplayedMnemonic(attrsName.key);

        SajCmnStringKeyPair attrsDesc = (SajCmnStringKeyPair) FeResourceManager.getString("ATTRS_DESC");
        lbADesc = new JLabel(attrsDesc.string);
        lbADesc.setDisplayedMnemonic(attrsDesc.key);

        lbFedAttr = new JLabel((String) FeResourceManager.getString("FEDERATED_ATTRS"), SwingConstants.LEFT);
        imageLabel = new JLabel(new ImageIcon(CsaImageLoader.getImage("WizardSplashFE2Img")));

        // Fields
        vtfAName    = new SajCmnVerifyTextField("", 40);
        vtfAName    .setMaxChars(251 /* max length fed attr */);
        lbAName     .setLabelFor(vtfAName);
        vtfADesc    = new SajCmnVerifyTextField("", 40);
        vtfADesc.setMaxChars(251 /* max length fed attr */);
        lbADesc     .setLabelFor(vtfADesc);

        lbAName.setLabelFor(vtfAName);
        lbADesc.setLabelFor(vtfADesc);

        // Buttons
        SajCmnStringKeyPair addKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("ADD_BTN");
        // The second setMnemonic call replaces the first, so Alt+1 activates Add, matching the
        // "(1) " prefix on the label.
        addBtn = new JButton("(1) " + addKeyPair.string);
        addBtn .setMnemonic(addKeyPair.key);
        addBtn .setMnemonic('1');

        SajCmnStringKeyPair removeKeyPair = (SajCmnStringKeyPair) FeResourceManager.getString("REMOVE_BTN");
        removeBtn = new JButton(removeKeyPair.string);
        removeBtn.setMnemonic(removeKeyPair.key);

        // Federated attribute list
        fed_attrs_list = new JTable(faTable);
        fed_attrs_list.setRowSelectionAllowed(true);
        // With auto-resize off, columns keep their own widths and the scroll pane shows a
        // horizontal scrollbar when they exceed the 250-pixel viewport.
        fed_attrs_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        fed_attrs_list.setPreferredScrollableViewportSize(new Dimension(250,100));
        fed_attrs_list.setMinimumSize(new Dimension(250,100));

        // Runs after the table is bound to faTable, so the column model already has one column per
        // model column.
        setTableHeaderWidth(fed_attrs_list);

        fedAttrsListSP = new JScrollPane(fed_attrs_list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        fedAttrsListSP.setPreferredSize(new Dimension(250, 100));

        //
        // Put all the components into a panel and return it.
        JPanel tabPanel = layoutComponent();
        return tabPanel;
    }

    /**
     * Gives every column a minimum width of 50 and a preferred width of 125; with two columns the
     * preferred total is 250, exactly the viewport width.
     */
    private void setTableHeaderWidth(JTable table) {
        TableColumnModel columnModel = table.getColumnModel();
        TableModel dataModel = table.getModel();
        JTableHeader header = table.getTableHeader();
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        int cc = dataModel.getColumnCount();
        for (int jj = 0; jj < cc; jj++) {
            TableColumn column = columnModel.getColumn(jj);
            column.setMinWidth(50);
            column.setPreferredWidth(125);
        }
    }

    private JPanel layoutComponent()
    {
        JPanel formWrapper = null;

        JComponent spacerPanel, attrPanel, imagePanel;

        //
        // Set up the panel with the fields
        JComponent nameFieldsPanel = new JPanel(new GridBagLayout());
        nameFieldsPanel.setPreferredSize(new Dimension(300,70));

        JLabel lbRequiredSymbol = new JLabel(requiredSymbol, SwingConstants.LEFT);
        int gridY=0;
        // Column 0 holds labels with weight 0.3 and column 2 holds fields with weight 0.7, so the
        // fields take most of any extra width.
        SajCmnUtilities.gridBagLayoutHelper(nameFieldsPanel, lbAName,      0, gridY, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,0,0,0),  0,0, 0.3, 1.0);
        // Column 1 carries the required marker only on the name row; the description row leaves it
        // empty.
        SajCmnUtilities.gridBagLayoutHelper(nameFieldsPanel, lbRequiredSymbol, 1, gridY, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,5,0,5), 0,0, 0, 0);
        SajCmnUtilities.gridBagLayoutHelper(nameFieldsPanel, vtfAName,     2, gridY, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,0,0,0),  0,0, 0.7, 1.0);
        gridY=1;
        SajCmnUtilities.gridBagLayoutHelper(nameFieldsPanel, lbADesc,      0, gridY, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,0,10,0), 0,0, 0.3, 1.0);
        SajCmnUtilities.gridBagLayoutHelper(nameFieldsPanel, vtfADesc,     2, gridY, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,0,10,0), 0,0, 0.7, 1.0);

        //
        // Panel for the two side buttons
        JPanel sideButtonPanel = new JPanel();
        sideButtonPanel.setLayout(new GridBagLayout());

        SajCmnUtilities.gridBagLayoutHelper(sideButtonPanel, addBtn,      0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,5,10,10), 0,0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(sideButtonPanel, removeBtn,   0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10,5,10,10), 0,0, 1, 1);

        //
        // Panel around the list and its label
        JPanel listPanel = new JPanel();
        listPanel.setLayout(new GridBagLayout());

        SajCmnUtilities.gridBagLayoutHelper(listPanel, lbFedAttr,  0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(10,5,10,20), 0,0, 1, 1);
        // The negative top inset pulls the table up toward its label, cancelling part of the
        // label's 10-pixel bottom inset.
        SajCmnUtilities.gridBagLayoutHelper(listPanel, fedAttrsListSP, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.WEST, new Insets(-10,5,10,20), 0,0, 1, 1);

        //
        // Compose the two side button panel and the list into one panel
        //  with an etched border around it
        attrPanel = new JPanel();
        EtchedBorder border = new EtchedBorder();
        attrPanel.setLayout(new GridBagLayout());
        attrPanel.setBorder(border);

        SajCmnUtilities.gridBagLayoutHelper(attrPanel, sideButtonPanel, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(0,10,0,5), 0,0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(attrPanel, listPanel,       1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,0,0,10), 0,0, 1, 1);

        //
        // Create a spacer panel with less height than the image panel

        spacerPanel = new JPanel(new BorderLayout());
        spacerPanel.setPreferredSize(new Dimension(200, 100));

        //
        // Set up the left side of tab panel with the name fields, the attr list panel
        // and a spacer panel beneath it

        formWrapper = new JPanel();
        formWrapper.setLayout(new GridBagLayout());
        // The negative top insets here and below tighten the vertical gaps between the name
        // fields, the attribute box and the spacer.
        SajCmnUtilities.gridBagLayoutHelper(formWrapper, nameFieldsPanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(-5,10,10,5), 0,0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(formWrapper, attrPanel,       0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(-10,10,10,5), 0,0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(formWrapper, spacerPanel,     0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(-20, 10, 10, 5), 0,0, 1, 1);

        imagePanel = new JPanel(new BorderLayout());
        imagePanel.setPreferredSize(new Dimension(200, 300));

        imagePanel.add(imageLabel, BorderLayout.NORTH);

        //
        // Combine the two main panels into one and return it.

        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new GridBagLayout());

        SajCmnUtilities.gridBagLayoutHelper(tempPanel, formWrapper, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(0,10,10,10), 0,0, 1, 1);
        SajCmnUtilities.gridBagLayoutHelper(tempPanel, imagePanel,   1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(-20,10,10,10), 0,0, 1, 1);

        // Tabbing out of the description field moves focus straight to Add, so a user can type
        // both fields and press Add from the keyboard.
        vtfADesc.setNextFocusableComponent(addBtn);

        return tempPanel;
    }

    // ************************************************************************** //

    public FeWizFedAttrTableModel getFedAttrTable() {
        // Returns the live table model, so rows read by other tabs always match what this tab
        // shows.
        return faTable;
    }

    /**
     * Remove is enabled only while a row is selected in a non-empty table. Add depends only on the
     * name field: typing "a" enables it, and clearing the field disables it again. The description
     * never affects either button.
     */
    final void checkState() {
        int indx = fed_attrs_list.getSelectedRow();

        if ((fed_attrs_list.getSelectedRow() >= 0) && (fed_attrs_list.getRowCount() > 0)){
            removeBtn.setEnabled(true);
        } else {
            removeBtn.setEnabled(false);
        }

        if (vtfAName.getText().length() > 0)
            addBtn.setEnabled(true);
        else
            addBtn.setEnabled(false);
    }

    private void addEvents() {
        // keep the button states in step with the selection and the typed name
        fed_attrs_list.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                checkState();
            }
        });

        // keyReleased is used so the field's text already includes the typed or deleted character
        // when checkState reads it.
        vtfAName.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent k)
            {
                checkState();
            }
        });

        vtfADesc.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent k)
            {
                checkState();
            }
        });

        addBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                addAction();
            }
        });

        removeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                removeAction();
            }
        });
    }

    private void checkAddState() {

    }

    public void addAction() {
        addFedAttrs();
    }

    public void removeAction() {
        removeFedAttrs();
    }

    /**
     * A duplicate name is refused by the model and leaves the fields intact. On success the name
     * is also appended to addVector, a row is added, the fields are cleared and the new row is
     * selected.
     */
    private void addFedAttrs() {
        Object name = null;
        Object desc = null;

        String attrName = vtfAName.getText();
        String attrDesc = vtfADesc.getText();

        // The model is the authority on duplicates; on a false result nothing else is touched, and
        // the name is selected and focused for retyping.
        if (fedEntityModel.addFedAttrList(attrName, attrDesc) == false) {
            String text = FeResourceManager.getMessage("ATTRIB_EXISTS");
            wizFEDialog.displayNotCreatedMessage(text);

            vtfAName.selectAll();
            vtfAName.grabFocus();
            return;
        }

        fedEntityModel.addVector.addElement(attrName);

        FeWizFedAttrTableRow row = new FeWizFedAttrTableRow(attrName, attrDesc);

        faTable.addRow(row);

        // The dialog is told whether any attribute now exists, so its navigation buttons follow
        // the table.
        if (faTable.getRowCount() > 0)
            completeState = true;
        else
            completeState = false;

        wizFEDialog.updateButtonEnabledStates(completeState);

        // clears fields when Add is selected

        vtfAName.setText(null);
        vtfADesc.setText(null);


        addBtn.setEnabled(false);

        fed_attrs_list.grabFocus();

        int rows = fed_attrs_list.getRowCount();

        // The newly appended row is last, so with 3 rows index 2 is selected. The selection
        // listener then runs checkState, which enables Remove.
        fed_attrs_list.setRowSelectionInterval(rows-1, rows-1);

    }

    /**
     * Removes the selected attribute from the entity model, the mapping tab, the summary table and
     * this table, in that order. An empty table only resets the button state, and nothing happens
     * if no row is selected.
     */
    private void removeFedAttrs() {

        int i = 0;
        int rowNum = 0;

        mapNativeTab = wizFEDialog.getFedMapNativeTab();

        int rows = fed_attrs_list.getRowCount();
        int n = fed_attrs_list.getSelectedRow();
        // With no rows there is nothing to remove, so Remove is disabled and the dialog is told
        // the step is incomplete.
        switch(rows) {
           case 0:
                removeBtn.setEnabled(false);
                completeState = false;
                wizFEDialog.updateButtonEnabledStates(completeState);
                break;
            default:
                if (n == -1) return; // nothing selected

                // The attribute's name, not the row index, is the key used in every model and
                // table updated below.
                String rowStr = faTable.getRow(n).getFedAttrName();

                if(bNew) {
                }
                else {
                    // For an entity that already existed, the name is recorded in removeAttrVec.
                    // Every original attribute model with that name is queued in delVector.
                    fedEntityModel.removeAttrVec.addElement(rowStr);

                    for(i = 0; i < fedEntityModel.orgVector.size(); i++) {
                        FeFedAttribModel fedEntComp = (FeFedAttribModel)fedEntityModel.orgVector.elementAt(i);
                        if(fedEntComp.getName().equals(rowStr))
                          fedEntityModel.delVector.addElement(fedEntComp);
                    }
                }


                // If the model refuses the removal, the mapping, summary and table updates below
                // are skipped.
                if (fedEntityModel.removeFedAttrList(rowStr) == false) {
                    // attribute was not removed, so stop here
                    return;
                }


                // The mapping tab row is removed only when the mapping table has an entry for this
                // attribute.
                if (fedMappingModel.fedMapTable.containsKey(rowStr))
                    mapNativeTab.removeRowFromMapTable(rowStr);


                fsTable = wizFEDialog.getConfirmTab().getSummaryTable();

                // The summary table is fetched from the confirm tab just before use and passed to
                // the mapping model, which removes the attribute from it.
                fedMappingModel.removeFedAttrVector(fsTable, rowStr);
                // The row is removed by the index read at the start, so it must still point at the
                // same attribute at this point.
                faTable.removeRowAt(n);

                if (faTable.getRowCount() > 0)
                    completeState = true;
                else
                    completeState = false;

                wizFEDialog.updateButtonEnabledStates(completeState);
                break;
        }

        // When rows remain, the dialog is told again that the step is complete, whichever branch
        // of the switch ran.
        if (faTable.getRowCount() > 0) {
            completeState = true;
            wizFEDialog.updateButtonEnabledStates(completeState);
        }

        // Clearing the selection fires the selection listener, whose checkState call disables
        // Remove until the user picks another row.
        fed_attrs_list.clearSelection();
    }
}
