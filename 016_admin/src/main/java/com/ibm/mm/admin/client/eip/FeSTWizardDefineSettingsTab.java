/*
 * A wizard tab with three settings panels: default search settings, results display settings and
 * display values. Three mutually exclusive toggle buttons switch the panels, which are stacked in
 * a CardLayout. currentDisplayPanel records the visible card, and every switch first writes that
 * panel's data into the shared template model. Only then is the chosen panel loaded and shown. The
 * constructor must run addEvents and then the initial doClick after the buttons exist. The
 * wizard's saveTabInfo and updateTabInfo use the same currentDisplayPanel check to save or reload
 * whichever panel is showing.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.common.SajCmnWzTab;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class FeSTWizardDefineSettingsTab extends SajCmnWzTab {

    FeSTWizardDialog wizardDialog;
    /**
     * Template model taken from the owning dialog; both settings panels built here hold it, and
     * the display-value models are registered with it through addObserver.
     */
    FeSearchTemplateModel moTemplateModel;

    // strings
    static final String DEFAULT_SEARCH_SETTINGS = "Default Search Settings";
    /**
     * These strings and the one above serve as CardLayout card names and as the values of
     * currentDisplayPanel, which are compared with equals, so all three must stay distinct.
     */
    static final String RESULTS_DISPLAY_SETTINGS = "Results Display Settings";
    static final String DISPLAY_VALUE_SETTINGS = "Display Value Settings";

    // borders
    Border titleBorder = new EtchedBorder();

    /**
     * Holds the three toggle buttons so that selecting one clears the other two.
     */
    ButtonGroup buttonGroup;

    JToggleButton defaultSearchButton;
    JToggleButton resultsDisplayButton;
    JToggleButton displayValueButton;

    FeSTWizardDefaultSettingsPanel defaultSearchPanel;
    FeSTWizardResultsDisplayPanel resultsDisplayPanel;
    FeSTWizardDisplayValuePanel displayValuePanel;

    /**
     * Card container holding the three panels; only one card is visible at a time.
     */
    JPanel centerPanel;
    CardLayout cardLO;

    /**
     * Stays null until the first button click, and null means there is no panel data to save yet.
     */
    String currentDisplayPanel = null;

     // get the root directory for eip
    String cmCommon = System.getProperty("ADM_CMBENV_INI", "c:\\Program Files\\IBM\\CMGMT");
    /**
     * Base file URL for the help pages, built from the ADM_CMBENV_INI system property, or from the
     * fixed default path when that property is unset.
     */
    String htmlDir = "file://" + cmCommon + "\\doc\\help\\uamap\\eip\\";

    /**
     * Arguments for MessageFormat, filling placeholders {0}, {1} and {2} of the resource pattern
     * in that order.
     */
    Object[] links = {
    	htmlDir + "acc503.htm",
        htmlDir + "acc504.htm",
        htmlDir + "acc505.htm"
    };

    String baseHtmlString = (String)FeResourceManager.getString("STWZ_DS_HTML");
    /**
     * Field initializers run after the super call returns but before the rest of the constructor,
     * so this string is ready when it is assigned to descriptionString.
     */
    String htmlString = MessageFormat.format(baseHtmlString, links);

    public FeSTWizardDefineSettingsTab(FeSTWizardDialog wizardDialog,
                                    int minimumWidth,
                                    int minimumHeight){
        super(wizardDialog, minimumWidth, minimumHeight);

        // get wizard component information
        this.wizardDialog = wizardDialog;
        // The model must be fetched before commonConstructor, because the panels built for the
        // cards take moTemplateModel.
        moTemplateModel = wizardDialog.getMoTemplateModel();

        // tab content initialization
        this.tabTitleString = ((SajCmnStringKeyPair) FeResourceManager.getString("STWZ_DS_TAB")).string;
        this.titleString = (String) FeResourceManager.getString("STWZ_DS_HEADER");
        this.descriptionString = htmlString;
        // The tab counts as complete from the start; nothing on it blocks the wizard from moving
        // on.
        this.completeState = true;

        commonConstructor();
        addEvents();
        // Selects the first button and fires its listener, which saves nothing because
        // currentDisplayPanel is still null. The listener then shows the default-search card and
        // records it. This must follow addEvents, or no listener would run.
        defaultSearchButton.doClick();
    }

    /**
     * Implement the getContentComponent of SajCmnWzTab.
     *
     * There is a group of toggle buttons which choose the following
     * data fields:
     *   Fields with Default Search Definitions.
     *   Fields with Attributes Selected for Search Results Display
     *   Fields with Predefinied Values.
     *
     */
    protected JComponent getContentComponent() {
        // panel to return
        JComponent contentComp = new JPanel(new GridBagLayout());

        // group the radio buttons
        buttonGroup = new ButtonGroup();

        // initialize width and height of buttons
        int buttonWidth = 0;
        // All three buttons get the widest preferred width; for example, widths of 150, 180 and
        // 200 make every button 200 wide.
        int buttonHeight;

        // initialize button for panels and calculate button width
        SajCmnStringKeyPair kp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DEFAULT_SEARCH_SETTINGS");
        defaultSearchButton = new JToggleButton(kp.string);
        defaultSearchButton.setMnemonic(kp.key);
        buttonWidth = Math.max(buttonWidth, defaultSearchButton.getPreferredSize().width);

        kp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_CRITERIA_SETTINGS");
        resultsDisplayButton = new JToggleButton(kp.string);
        resultsDisplayButton.setMnemonic(kp.key);
        buttonWidth = Math.max(buttonWidth, resultsDisplayButton.getPreferredSize().width);

        kp = (SajCmnStringKeyPair)FeResourceManager.getString("STWZ_DISPLAY_VALUE_SETTINGS");
        displayValueButton = new JToggleButton(kp.string+" (1)");
        // This button's mnemonic is the digit '1', which matches the " (1)" suffix added to its
        // label, rather than a key from the resource pair.
        displayValueButton.setMnemonic('1');
        buttonWidth = Math.max(buttonWidth, displayValueButton.getPreferredSize().width);

        // get the height of the button from where it has already been alloted
        buttonHeight = backButton.getPreferredSize().height;
        Dimension buttonSize = new Dimension(buttonWidth, buttonHeight );

        defaultSearchButton.setPreferredSize(buttonSize);
        resultsDisplayButton.setPreferredSize(buttonSize);
        displayValueButton.setPreferredSize(buttonSize);

        centerPanel = new JPanel();
        cardLO = new CardLayout();
        centerPanel.setLayout(cardLO);
        centerPanel.add(DEFAULT_SEARCH_SETTINGS, getDefaultSearchPanel());
        centerPanel.add(RESULTS_DISPLAY_SETTINGS, getResultsDisplayPanel());
        centerPanel.add(DISPLAY_VALUE_SETTINGS, getDisplayValuePanel());

        // Row layout: the buttons sit in columns 0, 2 and 4 with weightx 1.0 and share extra
        // width, while the 10x10 spacers in columns 1 and 3 have weight 0 and keep a fixed gap.
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        // add buttons to panel with GridBag layout
        SajCmnUtilities.gridBagLayoutHelper(buttonPanel, defaultSearchButton,
            0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            new Insets(7, 5, 5, 0), 0, 0, 1.0, 0.0);
        JPanel spacePanel = new JPanel();
        spacePanel.setPreferredSize(new Dimension(10,10));
        SajCmnUtilities.gridBagLayoutHelper(buttonPanel, spacePanel,
            1, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
            new Insets(7, 0, 5, 0), 0, 0, 0.0, 0.0);
        SajCmnUtilities.gridBagLayoutHelper(buttonPanel, resultsDisplayButton,
            2, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER,
            new Insets(7, 0, 5, 0), 0, 0, 1.0, 0.0);
        spacePanel = new JPanel();
        spacePanel.setPreferredSize(new Dimension(10,10));
        SajCmnUtilities.gridBagLayoutHelper(buttonPanel, spacePanel,
            3, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.CENTER,
            new Insets(7, 0, 5, 0), 0, 0, 0.0, 0.0);
        SajCmnUtilities.gridBagLayoutHelper(buttonPanel, displayValueButton,
            4, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST,
            new Insets(7, 0, 5, 5), 0, 0, 1.0, 0.0);

        // add the button panel to contentpanel
        SajCmnUtilities.gridBagLayoutHelper(contentComp, buttonPanel,
            0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST,
            new Insets(7, 5, 5, 5), 0, 0, 1.0, 0.0);


        // The card area goes in row 1 with fill BOTH and both weights 1.0, so it takes all
        // remaining space below the buttons.
        SajCmnUtilities.gridBagLayoutHelper(contentComp, centerPanel,
            0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER,
            new Insets(3, 5, 5, 5), 0, 0, 1.0, 1.0);

        // group the radio buttons so the selection mutually exclude all other
        buttonGroup.add(defaultSearchButton);
        buttonGroup.add(resultsDisplayButton);
        buttonGroup.add(displayValueButton);

        // wrap in a scroll pane when the button row is too wide
        if ((buttonPanel.getPreferredSize().width + 20) >= 780) {
            contentComp.setPreferredSize(new Dimension(buttonPanel.getPreferredSize().width+10,400));
            contentComp = new JScrollPane(contentComp);
        }

        return(contentComp);
    }

    /*
     * @return JPanel Panel containg the panel to display with Make Default Search
     *                Definitions Toggle Button selected
     */
    private JPanel getDefaultSearchPanel() {
        // The panel is stored in a field because the listeners and save methods use it later; the
        // same etched border instance is shared by all three titled borders.
        defaultSearchPanel = new FeSTWizardDefaultSettingsPanel(moTemplateModel);

        TitledBorder border = new TitledBorder(titleBorder, (String)FeResourceManager.getString("STWZ_DEFAULT_SEARCH_SETTINGS_HEADER"), TitledBorder.LEFT, TitledBorder.TOP);
        defaultSearchPanel.setBorder(border);

	return defaultSearchPanel;
    }

    /*
     * @return JPanel Panel containg the panel to display with Define Search Results Display
     *                Toggle Button selected
     */
    private JPanel getResultsDisplayPanel() {
        resultsDisplayPanel = new FeSTWizardResultsDisplayPanel(moTemplateModel);

        TitledBorder border = new TitledBorder(titleBorder, (String)FeResourceManager.getString("STWZ_CRITERIA_SETTINGS_HEADER"), TitledBorder.LEFT, TitledBorder.TOP);
        resultsDisplayPanel.setBorder(border);

	return resultsDisplayPanel;
    }

    /*
     * @return JPanel Panel containg the panel to display with Define Predefined Values
     *                Toggle Button selected
     */
    private JPanel getDisplayValuePanel() {
        // Built without a model; each click on its button hands it a new FePredefinedValuesModel.
        displayValuePanel = new FeSTWizardDisplayValuePanel();

        TitledBorder border = new TitledBorder(titleBorder, (String)FeResourceManager.getString("STWZ_DISPLAY_VALUE_SETTINGS_HEADER"), TitledBorder.LEFT, TitledBorder.TOP);
        displayValuePanel.setBorder(border);

	return displayValuePanel;
    }

    private void addEvents() {
        defaultSearchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                // Each listener writes back the outgoing panel before switching; reversing the
                // order would save into the panel that is about to be shown.
                saveDisplayPanelInfo();
                cardLO.show(centerPanel, DEFAULT_SEARCH_SETTINGS);
                currentDisplayPanel = DEFAULT_SEARCH_SETTINGS;
            }
        });

        resultsDisplayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                saveDisplayPanelInfo();
                // Reloads from the model before showing, so edits made on other cards appear here.
                resultsDisplayPanel.getDataFromModel();
                cardLO.show(centerPanel, RESULTS_DISPLAY_SETTINGS);
                currentDisplayPanel = RESULTS_DISPLAY_SETTINGS;
            }
        });

        displayValueButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                saveDisplayPanelInfo();
                // A new model is built from the template's parametric fields on every visit and
                // registered with the template model, and only then passed to the panel.
                FePredefinedValuesModel moPredefinedValuesModel = new FePredefinedValuesModel(0,
                                                                                              moTemplateModel.getParametricFields());
                moPredefinedValuesModel.addObserver(moTemplateModel);
                displayValuePanel.getDataFromModel(moPredefinedValuesModel);
                cardLO.show(centerPanel, DISPLAY_VALUE_SETTINGS);
                currentDisplayPanel = DISPLAY_VALUE_SETTINGS;
            }
        });
    }

    /**
     * Writes the visible panel's data into the model; with nothing shown yet, it does nothing.
     */
    private void saveDisplayPanelInfo(){
        if(currentDisplayPanel == null)
            return;

        if(currentDisplayPanel.equals(DEFAULT_SEARCH_SETTINGS)){
            defaultSearchPanel.moveDataFromPanelToModel();
        }
        else if(currentDisplayPanel.equals(RESULTS_DISPLAY_SETTINGS)){
            resultsDisplayPanel.moveDataFromPanelToModel();
        }
        // else from display value panel - then need to move data from
        // panel to model
        else{
            // call the panel to move data to model
            displayValuePanel.saveTableData();
        }
    }

    private void checkMandatoryInputs(){
    }

    /**
     * Refreshes whichever panel is showing. The default-search case writes the panel to the model
     * rather than reloading it.
     */
    public void updateTabInfo() {
        if(currentDisplayPanel == null)
            return;

        if(currentDisplayPanel.equals(DEFAULT_SEARCH_SETTINGS)){
            defaultSearchPanel.moveDataFromPanelToModel();
        }
        else if(currentDisplayPanel.equals(RESULTS_DISPLAY_SETTINGS)){
             // A results model is built and registered with the template model, and the results
             // panel then reloads through its own getDataFromModel.
             FeAddDisplayResultsModel moAddDisplayResultsModel = new FeAddDisplayResultsModel(0,
                                                                                       moTemplateModel.getParametricFields());
            moAddDisplayResultsModel.addObserver(moTemplateModel);
            resultsDisplayPanel.getDataFromModel();
        }
        else {
            // As in the display-value button listener, the panel gets a freshly built model
            // registered with the template model.
            FePredefinedValuesModel moPredefinedValuesModel = new FePredefinedValuesModel(0,
                                                                                          moTemplateModel.getParametricFields());
            moPredefinedValuesModel.addObserver(moTemplateModel);
            displayValuePanel.getDataFromModel(moPredefinedValuesModel);
         }
    }

    /**
     * Wizard save hook; it does nothing if no card has been shown.
     */
    public void saveTabInfo() {
        saveDisplayPanelInfo();
    }

 }
