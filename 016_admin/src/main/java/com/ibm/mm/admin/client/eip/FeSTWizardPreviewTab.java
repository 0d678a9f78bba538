/*
 * Builds the read-only preview page of a search-template wizard: the upper area mocks up the
 * search criteria and the lower area shows an empty result table. The tab takes the template model
 * from the parent dialog once. getContentComponent builds empty placeholder panels, and
 * updateTabInfo later rebuilds both previews from the model's criteria order, display order and
 * per-field settings, so it needs those panels to exist first. The nested
 * SearchCriteriaPreviewPanel lays out one GridBag row per criterion and reads the tab's
 * andOrString for its row labels, so that string must be set before the panel is built.
 * NotSelectableComboBox shows a list but keeps snapping its selection back to one fixed item.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaImageLoader;
import com.ibm.stlsa.common.SajCmnComboBoxEditor;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnWzTab;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class FeSTWizardPreviewTab extends SajCmnWzTab {

    private static final String copyright = "Northwind Systems Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Northwind Systems 1998, 1999, 2000.\nLicensed Materials - Property of Northwind Systems\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Systems";

    FeSTWizardDialog wizardDialog;
    /**
     * Fetched once in the constructor but read only when the previews are rebuilt, so each update
     * shows the model's state at that moment.
     */
    FeSearchTemplateModel moTemplateModel;

    /**
     * One etched border serves as the base of both titled borders on this page.
     */
    Border titleBorder = new EtchedBorder();
    /**
     * The tabbed pane, criteria panel and scroll pane are kept in fields because the update
     * methods swap or clear their contents after the page is laid out.
     */
    JTabbedPane tabbedPane;
    JPanel searchCriteriaPanel;
    SearchCriteriaPreviewPanel searchCriteriaPreviewPanel;
    JScrollPane scrollPane;

    String andString = (String) FeResourceManager.getString("STWZ_AND");
    String orString = (String) FeResourceManager.getString("STWZ_OR");
    /**
     * Stays null until updateSearchCriteriaPreview sets it to the AND or OR text; criterion rows
     * after the first show it as their connector label.
     */
    String andOrString = null;
    String htmlString = (String) FeResourceManager.getString("STWZ_PREVIEW_HTML");

    /**
     * The tab is created with its position among the wizard's tabs, and its strings and state are
     * set before commonConstructor runs.
     */
    public FeSTWizardPreviewTab (FeSTWizardDialog parentDialog, int tabNumber, int numTabs) {

        super (parentDialog, tabNumber, numTabs);

        // Store dialog label and string references
        wizardDialog = parentDialog;
        moTemplateModel = parentDialog.getMoTemplateModel();

        // The title resource is a key pair, and only its string part is used as the tab title.
        super.tabTitleString = ((SajCmnStringKeyPair) FeResourceManager.getString("STWZ_PREVIEW_TAB")).string;
        super.titleString = (String) FeResourceManager.getString("STWZ_PREVIEW_HEADER");
        super.descriptionString = htmlString;

        // Mark this tab as complete
        super.completeState = true;

        commonConstructor();

    }

    // Content component: search criteria preview above, result display preview below
    protected JComponent getContentComponent() {
        JPanel contentPanel = new JPanel();
        JPanel moTemplatePanel;
        JComponent resultsDisplayPanel;
        // The criteria preview in CENTER takes whatever space is left once the results preview has
        // its fixed preferred height of 120 pixels in SOUTH.
        contentPanel.setLayout(new BorderLayout());

        moTemplatePanel = getSearchCriteriaPanel();
        resultsDisplayPanel = getResultDisplayPanel();
        resultsDisplayPanel.setPreferredSize(new Dimension(200, 120));

        contentPanel.add(moTemplatePanel, BorderLayout.CENTER);
        contentPanel.add(resultsDisplayPanel, BorderLayout.SOUTH);
        return contentPanel;
    }

    /**
     * Builds the criteria area with a placeholder preview that has no rows;
     * updateSearchCriteriaPreview later replaces the scroll pane that holds it.
     */
    private JPanel getSearchCriteriaPanel() {
        searchCriteriaPanel = new JPanel(new BorderLayout());
        TitledBorder titledBorder = new TitledBorder(titleBorder, (String) 
                                          FeResourceManager.getString("STWZ_CRITERIA_PREVIEW"),  
                                          TitledBorder.LEFT, TitledBorder.CENTER);
        searchCriteriaPanel.setBorder(titledBorder);

        // create searchCriteriaPreviewPanel (empty)
        searchCriteriaPreviewPanel = new SearchCriteriaPreviewPanel(this);
        searchCriteriaPreviewPanel.setBackground(Color.yellow);

        // place search template within scroll panel
        searchCriteriaPreviewPanel.setPreferredSize(new Dimension(500, 450));
        // Kept in a field so that updateSearchCriteriaPreview can remove this exact scroll pane
        // from searchCriteriaPanel.
        scrollPane = new JScrollPane(searchCriteriaPreviewPanel);
        scrollPane.setPreferredSize(new Dimension(400, 350));
        searchCriteriaPanel.add(scrollPane, BorderLayout.CENTER);

        return searchCriteriaPanel;
    }

    /**
     * The tabbed pane starts empty; updateResultsDisplayPreview fills it with a single tab.
     */
    private JPanel getResultDisplayPanel() {
        JPanel displayPanel = new JPanel(new BorderLayout());
        displayPanel.setBorder(new TitledBorder(titleBorder, (String)
                           FeResourceManager.getString("STWZ_DISPLAY_PREVIEW"), 
                           TitledBorder.LEFT, TitledBorder.CENTER));
        tabbedPane = new JTabbedPane();

        displayPanel.add(tabbedPane, BorderLayout.CENTER);
        return displayPanel;
    }

    /**
     * Rebuilds the criteria preview from scratch. The connector text is chosen first because the
     * new panel's constructor reads andOrString for every row after the first. The old scroll pane
     * is then swapped for a new one, and the panel is revalidated to lay out again.
     */
    private void updateSearchCriteriaPreview() {

        Vector criteriaOrder = null;

        // getControl() true gives the AND text and false gives the OR text, and the same choice
        // applies to every row.
        if (moTemplateModel.getControl()) {
            andOrString = andString;
        } else {
            andOrString = orString;
        }

        searchCriteriaPanel.remove(scrollPane);
        criteriaOrder = moTemplateModel.getCriteriaOrderVector();
        JComponent criteriaPreviewPanel = 
               new SearchCriteriaPreviewPanel(this, moTemplateModel, criteriaOrder);

        // place search template within scroll panel 
        criteriaPreviewPanel.setPreferredSize(new Dimension(400, (criteriaOrder.size() * 20) + 20));
        scrollPane = new JScrollPane(criteriaPreviewPanel);
        scrollPane.setPreferredSize(new Dimension(400, 350));
        searchCriteriaPanel.add(scrollPane, BorderLayout.CENTER);

        // Without validate the container would keep showing its old layout after the remove and
        // add.
        searchCriteriaPanel.validate();
    }

    /**
     * Rebuilds the results preview as one table: a column for each display-order field, titled by
     * that field's column title, with one blank row so the header is shown above a visible line.
     */
    private void updateResultsDisplayPreview () {

        TableColumn tableColumn;
        String fieldNameString;

        // remove tabbed panes
        tabbedPane.removeAll();
        Vector displayOrderVector = moTemplateModel.getDisplayOrderVector();
        DefaultTableModel tableModel = new DefaultTableModel();
        JTable table = new JTable(tableModel);
        // With auto-resize off, the widths set below are kept as given and the scroll pane scrolls
        // sideways, rather than the columns being squeezed to fit.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        Object[] rows = new Object[displayOrderVector.size()];

        for (int i = 0; i < displayOrderVector.size(); i++) {
            fieldNameString = (String) displayOrderVector.elementAt(i);
            tableModel.addColumn(moTemplateModel.getTemplateFieldModel(fieldNameString).getColTitle());
            rows[i] = null;
        }

        tableModel.addRow(rows);

        // Widths are set in a second pass after every column exists. Each addColumn on a
        // DefaultTableModel rebuilds the JTable's columns, which would discard widths set along
        // the way.
        for (int i = 0; i < displayOrderVector.size(); i++) {
            tableColumn = table.getColumnModel().getColumn(i);
            fieldNameString = (String) displayOrderVector.elementAt(i);
            // The model's column width is multiplied by 7 to get pixels, so a width of 10 gives a
            // 70-pixel column.
            tableColumn.setPreferredWidth(moTemplateModel.getTemplateFieldModel(fieldNameString).getColWidth() * 7);
        }

        JPanel panelToAdd = new JPanel(new BorderLayout());
        panelToAdd.add(new JScrollPane(table), BorderLayout.CENTER);

        // The header is fixed and the table disabled, so the preview cannot be reordered, resized
        // or edited.
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        table.setEnabled(false);

        // The single tab is labelled with the model's chosen entity.
        tabbedPane.addTab(moTemplateModel.getChosenEntity(), panelToAdd);

    }

    public void updateTabInfo(){
        // The criteria preview is rebuilt before the results preview, and both rebuild completely
        // on every call.
        updateSearchCriteriaPreview();
        updateResultsDisplayPreview();
    }

    private void checkMandatoryInputs(){}

    // Criteria panel constructed according to the value of the SearchTemplateModel
    static class SearchCriteriaPreviewPanel extends JPanel {

        /**
         * The owning tab, kept so the row builders can read its current andOrString.
         */
        private final FeSTWizardPreviewTab previewTab;

        /**
         * Placeholder form: it sets no layout and adds no rows, so it only fills the criteria area
         * until the first update.
         */
        public SearchCriteriaPreviewPanel(FeSTWizardPreviewTab parentTab) {

            previewTab = parentTab;
        }

        /**
         * Adds one GridBag row for each name in criteriaOrder, using the list index as the row
         * number. Text-search fields get a query row. For other fields the default value type
         * picks the row builder: single, between or not-between, or multi. A value type that is
         * none of these adds no row.
         */
        public SearchCriteriaPreviewPanel(FeSTWizardPreviewTab parentTab,
                                          FeSearchTemplateModel templateModel, 
                                                      Vector criteriaOrder) {

            String fieldNameString = null;

            previewTab = parentTab;

            this.setLayout(new GridBagLayout());
            FeSearchTemplateFieldModel fieldModel = null;

            for (int i = 0; i < criteriaOrder.size(); i++) {

                fieldNameString = (String) criteriaOrder.elementAt(i);
                fieldModel = templateModel.getTemplateFieldModel(fieldNameString);

                if (fieldModel.isText()) {

                    addTextSearchCriteria(fieldNameString, fieldModel.getTextQuery(), i);
                }
                else {

                    Vector operators = fieldModel.getSelValidOps();
                    // The operator shown is taken from the full list of valid operators at the
                    // default index, while the combo's items come from the selected subset in
                    // getSelValidOps.
                    String operatorMeaning = (String) fieldModel.getAllValidOps().elementAt(fieldModel.getDefaultOpIndex());
                    int valueType = fieldModel.getDefaultValType();
                    String valueString = fieldModel.getDefaultValue();
                    Vector valueList = fieldModel.getDefaultValues();

                    if (valueType == FeSearchTemplateFieldModel.SINGLE_VALUE) {
                        addSingleValueCriteria(fieldNameString, operators, operatorMeaning, valueString, i);
                    }
                    else if ((valueType == FeSearchTemplateFieldModel.BETWEEN_VALUE) 
                          || (valueType == FeSearchTemplateFieldModel.NOTBETWEEN_VALUE))
                    {
                        addDoubleValuesCriteria(fieldNameString, operators, operatorMeaning, valueList, i);
                    }
                    else if (valueType == FeSearchTemplateFieldModel.MULTI_VALUE) {
                        addMultiValuesCriteria(fieldNameString, operators, operatorMeaning, valueList, i);
                    }
                }

            }

            // A filler panel with weights of 1.0 takes up the spare space so the criterion rows
            // keep their preferred size. Its row index is twice the criterion count minus one (5
            // for three criteria), which puts it below every criterion row.
            SajCmnUtilities.gridBagLayoutHelper(this, new JPanel(), 0, (criteriaOrder.size() * 2) - 1, 5, 1, 1, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0), 0, 0, 1.0, 1.0);

        }

        // Add a row with operator combo box and a single value
        private void addSingleValueCriteria(String threadPanelString, Vector operatorStrings, String operatorMeaning, String valueString, int row) {

            // Columns run connector, field name, operator, value, then an empty label spanning two
            // columns. The first row gets a blank connector and a top inset of 10 so it clears the
            // titled border.
            int topInset = 0;
            JLabel label1 = null;

            if (row == 0) {
                topInset = 10;
                label1 = new JLabel("", JLabel.LEFT);
            }
            else {
                label1 = new JLabel(previewTab.andOrString, JLabel.LEFT);
            }

            SajCmnUtilities.gridBagLayoutHelper(this, label1, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 10, 5, 5), 0, 0, 0.2, 0.0);

            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(threadPanelString, JLabel.LEFT), 1, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            // Add operator combo box
            JComboBox operatorCombo = new NotSelectableComboBox(previewTab, operatorStrings, operatorMeaning);
            // init made the combo editable, so Swing accepts this item as the selection even when
            // it is not one of the list entries.
            operatorCombo.setSelectedItem(operatorMeaning);

            SajCmnUtilities.gridBagLayoutHelper(this, operatorCombo, 2, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            // Add text field
            JTextField criteriaTextField1 = new JTextField();
            criteriaTextField1.setColumns(15);
            criteriaTextField1.setText(valueString);
            // Disabled, so the default value is shown but cannot be edited.
            criteriaTextField1.setEnabled(false);

            SajCmnUtilities.gridBagLayoutHelper(this, criteriaTextField1, 3, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(""), 4, row, 2, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);  

        }

        /**
         * Adds a between-style row: connector, field name, operator, lower value, an AND label,
         * then upper value in columns 3 to 5, which use the space that other rows fill with a
         * spanning label.
         */
        private void addDoubleValuesCriteria(String threadPanelString, Vector operatorStrings, String operatorMeaning, Vector valueList, int row) {

            int topInset = 0;
            JLabel label2 = null;

            if (row == 0) {
                topInset = 10;
                label2 = new JLabel("", JLabel.LEFT);
            }
            else {
                label2 = new JLabel(previewTab.andOrString, JLabel.LEFT);
            }

            SajCmnUtilities.gridBagLayoutHelper(this, label2, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 10, 5, 5), 0, 0, 0.2, 0.0);  

            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(threadPanelString, JLabel.LEFT), 1, row, 1, 1, GridBagConstraints.HORIZONTAL, 
                                  GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0); 
    
            // Add operator combo box
            JComboBox operatorCombo = new NotSelectableComboBox(previewTab, operatorStrings, operatorMeaning);
            operatorCombo.setSelectedItem(operatorMeaning);

            SajCmnUtilities.gridBagLayoutHelper(this, operatorCombo, 2, row, 1, 1, GridBagConstraints.HORIZONTAL,
                                  GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            // Add the first text field - the lower value
            JTextField criteriaTextField1 = new JTextField();
            criteriaTextField1.setColumns(15);
            // valueList must hold at least two entries: element 0 is the lower bound and element 1
            // the upper. A shorter list makes elementAt throw ArrayIndexOutOfBoundsException.
            criteriaTextField1.setText((String) valueList.elementAt(0));
            criteriaTextField1.setEnabled(false);

            SajCmnUtilities.gridBagLayoutHelper(this, criteriaTextField1, 3, row, 1, 1, GridBagConstraints.HORIZONTAL,
                                    GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            // This label always uses the AND resource, whatever andOrString holds, because it
            // joins the two bounds rather than two criteria.
            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel((String) FeResourceManager.getString("STWZ_AND"), JLabel.CENTER), 4, row, 1, 1,
                                                                                               GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets(topInset, 5, 5, 5), 0, 0, 0.0, 0.0);
            // Add the second text field - the upper value
            JTextField criteriaTextField2 = new JTextField();
            criteriaTextField2.setColumns(15);
            criteriaTextField2.setText((String) valueList.elementAt(1));
            criteriaTextField2.setEnabled(false);

            SajCmnUtilities.gridBagLayoutHelper(this, criteriaTextField2, 5, row, 1, 1, GridBagConstraints.HORIZONTAL,
                                                          GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

        }

        // Add a row with operator combo box and a combo box of values
        private void addMultiValuesCriteria(String threadPanelString, Vector operatorStrings, String operatorMeaning, Vector valuesList, int row) {

            // The layout matches the single-value row, except that column 3 holds a combo of the
            // default values instead of a text field.
            int topInset = 0;
            JLabel label3 = null;

            if (row == 0) {
                topInset = 10;
                label3 = new JLabel("", JLabel.LEFT);
            }
            else {
                label3 = new JLabel(previewTab.andOrString, JLabel.LEFT);
            }

            SajCmnUtilities.gridBagLayoutHelper(this, label3, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 10, 5, 5), 0, 0, 0.2, 0.0); 
  
            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(threadPanelString, JLabel.LEFT), 1, row, 1, 1, GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0); 

            // Add operator combo box
            JComboBox operatorCombo = new NotSelectableComboBox(previewTab, operatorStrings, operatorMeaning);
            operatorCombo.setSelectedItem(operatorMeaning);

            SajCmnUtilities.gridBagLayoutHelper(this, operatorCombo, 2, row, 1, 1, GridBagConstraints.HORIZONTAL, 
                                GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            // Add non selectable combo box of values
            SajCmnUtilities.gridBagLayoutHelper(this, new NotSelectableComboBox(previewTab, valuesList, null), 3, row, 1, 1, GridBagConstraints.HORIZONTAL,
                                    GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(""), 4, row, 2, 1, GridBagConstraints.HORIZONTAL,
                                              GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);  

        }

        // Add text field with text entry
        private void addTextSearchCriteria(String threadPanelString, String textString, int row) {

            // Text-search rows show a search icon in the operator column, and the field's text
            // query in the value column.
            int topInset = 0;
            JLabel label = null;

            if (row == 0) {
                topInset = 10;
                label = new JLabel("", JLabel.LEFT);
            }
            else {
                label = new JLabel(previewTab.andOrString, JLabel.LEFT);
            }

            SajCmnUtilities.gridBagLayoutHelper(this, label, 0, row, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(topInset, 10, 5, 5), 0, 0, 0.2, 0.0); 

            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(threadPanelString, JLabel.LEFT), 1, row, 1, 1, GridBagConstraints.HORIZONTAL, 
                               GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0); 

            // Anchored EAST with no fill, so the icon sits at its natural size against the value
            // column.
            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(new ImageIcon(CsaImageLoader.getImage("TextSearchIconImg"))), 2, row, 1, 1, GridBagConstraints.NONE, 
                                          GridBagConstraints.EAST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            // Text search query field
            JTextField criteriaTextField1 = new JTextField();
            criteriaTextField1.setColumns(15);
            criteriaTextField1.setText(textString);

            SajCmnUtilities.gridBagLayoutHelper(this, criteriaTextField1, 3, row, 1, 1, GridBagConstraints.HORIZONTAL, 
                               GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);

            SajCmnUtilities.gridBagLayoutHelper(this, new JLabel(""), 4, row, 2, 1, GridBagConstraints.HORIZONTAL,
                             GridBagConstraints.WEST, new Insets(topInset, 5, 5, 5), 0, 0, 0.2, 0.0);
        }

    }   // end of inner class SearchCriteriaPreviewPanel

    /**
     * A combo box that lists items but keeps returning to one default item, so a preview shows the
     * choices without allowing a real selection.
     */
    static class NotSelectableComboBox extends JComboBox {

        String defaultString = null;
        private final FeSTWizardPreviewTab previewTab;

        /**
         * defaultItem wins when given. When it is null, the first list entry becomes the default,
         * and when the list is also empty the default stays null.
         */
        public NotSelectableComboBox (FeSTWizardPreviewTab parentTab, Vector vector, String defaultItem) {

            super (vector);

            previewTab = parentTab;

            defaultString = defaultItem;
            if ((defaultItem == null) && (vector.size() > 0)) {
                defaultString = (String) vector.elementAt(0);
            }

            init();

        }

        void init() {

            // The combo is made editable with a disabled editor field showing the default, so the
            // default text appears even when it is not one of the items.
            setEditable(true);
            SajCmnComboBoxEditor editor = new SajCmnComboBoxEditor();
            JTextField textField = editor.getEditorTextField();
            textField.setText(defaultString);
            setEditor(editor);
            textField.setEnabled(false);
            // Always revert the selection to the default item
            addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent itemEvent) {
                    // Only SELECTED events are handled. Reselecting the default fires another
                    // SELECTED event, but that one matches defaultString and ends the cycle.
                    if (itemEvent.getStateChange() == ItemEvent.SELECTED) {
                        String itemString = (String) ((JComboBox) itemEvent.getSource()).getSelectedItem();
                        if (!itemString.equals(defaultString)) {
                            ((JComboBox) itemEvent.getSource()).setSelectedItem(defaultString);
                        }
                    }
                }
            }); 

        }

    }
}
