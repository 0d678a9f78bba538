/*
 * A Swing panel for searching a content server. The user picks an entity from a combo box, fills
 * in operator and value fields for that entity's attributes, and starts a query through the
 * connection's query service. Choosing an entity builds an attributePanel of attrFields rows once,
 * caches it by entity name and shows it as a card in the center panel. The operators offered in
 * each row depend on the query type, which is derived from the connection's data source type, and
 * on the attribute's type code. startSearch checks the rows, turns them into query criteria and
 * runs the query. Replies come back through onCMBSearchReply and are passed to the event thread,
 * which fires the results and completion events. setButtonStates recomputes the buttons after most
 * state changes, and deepReset throws away the cached panels whenever the connection replies or is
 * replaced.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBNoConnectionException;
import com.ibm.mm.beans.CMBQueryService;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchReplyEvent;
import com.ibm.mm.beans.CMBSearchReplyListener;
import com.ibm.mm.sdk.common.DKException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.IllegalComponentStateException;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.JTextComponent;

/**
 * setConnection registers the panel with the connection's query service as a search reply
 * listener, so query progress reaches onCMBSearchReply instead of being returned by startSearch.
 */
public class CMBSearchPanel extends JPanel implements CMBSearchReplyListener {

    private static final String copyright = 
        "Licensed Materials - Property of Acme Widgets\n" +
        "Acme Widgets DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
        "(c ) Copyright Acme Widgets.  1998, 2004.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with Acme Widgets\n";

    /**
     * Stays null until setConnection is called. retrieve and the operator loading in attrFields
     * dereference it, so entity rows can only be built once a connection has been set.
     */
    private CMBConnection connection = null;

    /**
     * Read by each attrFields row when it sets its operator combo box visibility. Calling
     * setShowOperators also updates the rows already cached.
     */
    private boolean showOperators = true;
    /**
     * Passed as the last argument of generateQueryExpression. It decides how the criteria of
     * several rows are combined.
     */
    private boolean searchUsingAllCriteria = true;
    /**
     * Checked by the Enter key listener of each value field before it starts a search.
     */
    private boolean launchSearchOnEnter = true;
    /**
     * Placed between a sub-entity name and an attribute name in the label of a prefixed row.
     * generateQueryCriteria splits the label text on the trimmed separator to rebuild an attribute
     * path, so "Child / Title" becomes "Child/Title".
     */
    private String nameSeparator = " / ";
    /**
     * The entity whose card is shown. When it is null the blank card is visible and the search
     * button stays disabled.
     */
    private CMBEntity entity = null;
    /**
     * Set true at the start of startSearch. It is cleared when validation fails, when a search
     * error occurs, when the user cancels, or when the completion runnable runs on the event
     * thread.
     */
    private boolean searchInProgress = false;
    /**
     * Handed to queryService.setMaxResults unchanged on every search. This class gives the default
     * of -1 no meaning of its own.
     */
    private int maxResults = -1;

    private JLabel entityLabel = new JLabel();
    /**
     * Reports the preferred size as the minimum, so the horizontal BoxLayout of topPanel never
     * squeezes the combo box below its preferred width.
     */
    private JComboBox entityList = new JComboBox() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }
        };
    /**
     * The top panel holds the entity label and combo box and sits NORTH. The center panel uses a
     * CardLayout keyed by entity name. The button panel goes EAST or WEST depending on text
     * direction.
     */
    private JPanel topPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel buttonPanel = new JPanel();
    private JButton searchButton = new JButton();
    private JButton cancelButton = new JButton();

    private CMBSchemaManagement schemaManagement = null;
    private CMBQueryService queryService = null;
    /**
     * Set by retrieve from the data source type through findQueryType, and 0 before that. It picks
     * the operator lists in loadComboBoxOperators. Query type 7 also lets a search run with no
     * values.
     */
    private short queryType = 0;
    /**
     * Read once when the panel is built. When it is false, the top row, the button panel side and
     * each attribute row are laid out mirrored.
     */
    private boolean ltr = PUtilities.isLeftToRight();

    /**
     * Filled by retrieve with the sorted entity names and emptied by deepReset and by
     * setConnection(null). Its change listener picks the first entry when nothing is selected.
     */
    private PStringListModel entityListModel = new PStringListModel();
    /**
     * Created the first time a connection is set and then reused. Keeping the same instance lets
     * setConnection remove it from the previous connection before adding it to the new one.
     */
    private CMBConnectionReplyListener connectionReplyListener = null;

    /**
     * These arrays are empty until loadOperators fills them from resource bundle keys that start
     * with "SearchPanel.operator". The SQL lists below are fixed in code instead.
     */
    private String[] IPOperators = new String[0];
    private String[] V4Operators = new String[0];
    private String[] V4NoWCOperators = new String[0];
    private String[] parametricOperators = new String[0];
    private String[] parametricNoWCOperators = new String[0];
    /**
     * Operators offered in the default query type for attributes that are neither numeric nor of
     * type code 7, 8 or 9. Only this list includes LIKE and NOT LIKE.
     */
    private String[] SQLOperators = { "LIKE", "NOT LIKE", "IN",
            "NOT IN", "BETWEEN", "NOT BETWEEN", "IS NULL",
            "IS NOT NULL", "=" };
    /**
     * Offered in the default query type for the numeric codes accepted by isNumericType. It adds
     * comparison operators and leaves out the wildcard operators.
     */
    private String[] SQLNumOperators = { "=", "IN", "NOT IN", "BETWEEN",
            "NOT BETWEEN", "IS NULL", "IS NOT NULL", "<>",
            "<", ">", "<=", ">=" };
    /**
     * Offered in the default query type for type codes 7, 8 and 9. It has neither wildcard nor
     * comparison operators.
     */
    private String[] SQLNoWCOperators = { "=", "IN", "NOT IN", "BETWEEN",
            "NOT BETWEEN", "IS NULL", "IS NOT NULL" };
    private String[] XPATHOperators = new String[0];
    private String[] XPATHNoWCOperators = new String[0];
    private String[] XPATHNoTextOperators = new String[0];
    private String[] XPATHNoTextNoWCOperators = new String[0];
    /**
     * loadOperators replaces the V4, XPATH and parametric defaults with bundle values. The SQL
     * defaults and defaultXPATHNoWCOperator keep the values given here.
     */
    private String defaultV4Operator = "LIKE";
    private String defaultParametricOperator = "LIKE";
    private String defaultSQLOperator = "LIKE";
    private String defaultSQLNumOperator = "=";
    private String defaultSQLNoWCOperator = "=";
    private String defaultXPATHOperator = "LIKE";
    private String defaultXPATHNoWCOperator = "=";

    private transient java.util.ResourceBundle resourceBundle = null;
    /**
     * Maps an entity name to the attributePanel built for it. Code that reads it casts the values
     * to attributePanel. deepReset replaces the whole table, so a stale panel is never reused
     * after a reconnect.
     */
    private transient Hashtable entityPanels = new Hashtable();

    public static final int NO_FOCUS = -1;

    /**
     * These identify which control raised a field event. component1 and the multi-value text area
     * report CONTROL_1, and the second range field reports CONTROL_2.
     */
    public static final int CONTROL_1 = 0;
    public static final int CONTROL_2 = 1;

    /**
     * The panel detaches from the old connection and query service before switching. Without that
     * step the old connection would keep calling deepReset and the old query service would keep
     * delivering replies here.
     */
    public void setConnection(CMBConnection connection) {
        if (this.connection != null)
            this.connection
                    .removeCMBConnectionReplyListener(connectionReplyListener);

        if (queryService != null)
            queryService.removeCMBSearchReplyListener(this);

        this.connection = connection;
        if (this.connection != null) {
            schemaManagement = this.connection.getSchemaManagement();
            queryService = this.connection.getQueryService();
            // The listener rebuilds everything through deepReset whenever the connection reports a
            // reply, so the entity list and the operator lists follow the connection's current
            // state.
            if (connectionReplyListener == null)
                connectionReplyListener = new CMBConnectionReplyListener() {
                        public void onCMBConnectionReply(
                                CMBConnectionReplyEvent event) {
                            deepReset();
                        }
                    };
            this.connection
                    .addCMBConnectionReplyListener(connectionReplyListener);
            queryService = this.connection.getQueryService();
            schemaManagement = this.connection.getSchemaManagement();
            if (queryService != null)
                queryService.addCMBSearchReplyListener(this);
            // deepReset reloads the entity names only if the new connection reports it is
            // connected. Otherwise the list is left empty.
            deepReset();
        } else {
            // Without a connection the query type returns to 0 and the entity list is emptied. The
            // layout is refreshed so the top row reflects the empty combo box.
            schemaManagement = null;
            queryService = null;
            queryType = 0;
            entityListModel.setItems(new String[0]);
            topPanel.doLayout();
            refreshLayout();
        }
        setButtonStates();
    }

    public CMBConnection getConnection() {
        return connection;
    }

    public CMBEntity getEntity() {
        return entity;
    }

    /**
     * Returns an empty string rather than null when no entity is shown.
     */
    public String getEntityName() {
        if (entity != null) {
            return entity.getName();
        } else {
            return "";
        }
    }

    /**
     * Any exception is caught here, including the NullPointerException raised when no connection
     * has supplied schemaManagement. The panel then falls back to the blank card and shows the
     * error for entityName.
     */
    public void setEntity(String entityName) {
        try {
            setEntity(schemaManagement.getEntity(entityName));
        }
        catch (Exception e) {
            setEntity((CMBEntity) null);
            PUtilities
                    .displayException(
                            this,
                            "SearchPanel.unexpectedError", new String[] { entityName }, e); //$NON-NLS-1$
        }
    }

    /**
     * showEntity builds the entity's panel on first use and fires the entity-selected event. The
     * button state is recomputed afterwards because a newly shown panel may already hold search
     * values.
     */
    public void setEntity(CMBEntity entity) {
        this.entity = entity;
        showEntity(this.entity);

        setButtonStates();
    }

    public boolean isLaunchSearchOnEnter() {
        return launchSearchOnEnter;
    }

    public void setLaunchSearchOnEnter(boolean launchSearchOnEnter) {
        this.launchSearchOnEnter = launchSearchOnEnter;
    }

    public boolean isShowOperators() {
        return showOperators;
    }

    /**
     * Rows created later read the flag in their constructor. This loop covers the rows that are
     * already cached.
     */
    public void setShowOperators(boolean showOperators) {
        this.showOperators = showOperators;
        Enumeration enumeration = entityPanels.elements();
        while (enumeration.hasMoreElements())
            ((attributePanel) enumeration.nextElement())
                    .setControlsVisibility();
    }

    public boolean isSearchUsingAllCriteria() {
        return searchUsingAllCriteria;
    }

    public void setSearchUsingAllCriteria(boolean searchUsingAllCriteria) {
        this.searchUsingAllCriteria = searchUsingAllCriteria;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public String getNameSeparator() {
        return nameSeparator;
    }

    public void setNameSeparator(String nameSeparator) {
        this.nameSeparator = nameSeparator;
    }

    /**
     * This method is used to indicate to the search panel that a search
     * is currently being processed.
     */
    public boolean isSearchInProgress() {
        return searchInProgress;
    }

    /**
     * This method can be used to indicate to the search panel that a search
     * process is currently running.  When this flag is set to true,
     * the entity list is disabled.
     */
    public void setSearchInProgress(boolean searchInProgress) {
        this.searchInProgress = searchInProgress;
        if (this.searchInProgress) {
            entityList.setEnabled(false);
        } else {
            entityList.setEnabled(true);
        }
    }

    public boolean isSearchButtonVisible() {
        return searchButton.isVisible();
    }

    /**
     * Hiding both buttons makes handleButtonPanel remove the whole button panel, so the center
     * area can take its width.
     */
    public void setSearchButtonVisible(boolean visible) {
        searchButton.setVisible(visible);
        handleButtonPanel();
        refreshLayout();
    }

    /**
     * Checks whether the button panel is currently a child of this panel, not its visible flag.
     * handleButtonPanel adds and removes the panel itself.
     */
    private boolean isButtonPanelVisible() {
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++)
            if (components[i] == buttonPanel)
                return true;
        return false;
    }

    public boolean isCancelButtonVisible() {
        return cancelButton.isVisible();
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
        handleButtonPanel();
        refreshLayout();
    }

    /**
     * The resource bundle is loaded first because the labels, the conjunction label of each row
     * and loadOperators at the end of the constructor all read it.
     */
    public CMBSearchPanel() {
        resourceBundle = PUtilities.getResourceBundle(java.util.Locale
                .getDefault());
        entityLabel.setText(resourceBundle
                .getString("SearchPanel.entityLabel")); //$NON-NLS-1$
        searchButton.setText(resourceBundle
                .getString("SearchPanel.searchButtonLabel")); //$NON-NLS-1$
        // The mnemonic is the first character of the bundle string, so that string must not be
        // empty or charAt throws.
        searchButton.setMnemonic(resourceBundle.getString("SearchPanel.searchButtonMnemonic").charAt(0)); //$NON-NLS-1$
        cancelButton.setText(resourceBundle
                .getString("SearchPanel.cancelButtonLabel")); //$NON-NLS-1$
        setSize(400, 230);
        // super.setLayout is used because this class overrides setLayout to ignore calls.
        super.setLayout(new BorderLayout());

        // JPanel to hold the entity list box and label
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
        topPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        if (ltr) {
            topPanel.add(entityLabel);
            topPanel.add(Box.createHorizontalStrut(5));
            topPanel.add(entityList);
        } else {
            topPanel.add(entityList);
            topPanel.add(Box.createHorizontalStrut(5));
            topPanel.add(entityLabel);
        }
        this.add(topPanel, BorderLayout.NORTH);

        // JPanel keeps the current search panel as it is switched by entity
        centerPanel.setLayout(new java.awt.CardLayout());
        this.add(centerPanel, BorderLayout.CENTER);
        // The blank card is shown whenever showEntity receives a null entity. deepReset adds it
        // again after clearing the center panel.
        centerPanel.add(new JPanel(), "BLANK_PANEL");

        // JPanel to hold the search and cancel buttons
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        JPanel subpanel = new JPanel();
        // A GridLayout gives both buttons cells of the same size. The third row is left empty, and
        // placing the subpanel NORTH keeps the buttons at the top of the side column.
        java.awt.GridLayout gl = new java.awt.GridLayout(3, 1);
        gl.setVgap(5);
        gl.setHgap(5);
        subpanel.setLayout(gl);

        subpanel.add(searchButton);
        subpanel.add(cancelButton);
        buttonPanel.add(subpanel, BorderLayout.NORTH);
        // The buttons go on the trailing side: EAST for left-to-right and WEST for right-to-left.
        if (ltr)
            this.add(buttonPanel, BorderLayout.EAST);
        else
            this.add(buttonPanel, BorderLayout.WEST);

        entityList.setModel(entityListModel);
        // Selecting a name builds or shows that entity's panel. Null or empty selections, which
        // occur while the model is being emptied, are ignored.
        entityList.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    String entityName = (String) entityList
                            .getSelectedItem();
                    if (entityName != null && entityName.length() > 0) {
                        setEntity(entityName);
                    }
                }
            });
        // When the model reports changed contents and nothing is selected, the first entity is
        // selected. Through the combo box's action listener this loads that entity's panel without
        // any user action.
        entityListModel.addListDataListener(new ListDataListener() {
                public void contentsChanged(ListDataEvent event) {
                    if (entityList.getSelectedIndex() == -1 &&
                            entityListModel.getSize() > 0) {
                        entityList.setSelectedIndex(0);
                    }
                    setButtonStates();
                }
                public void intervalAdded(ListDataEvent event) {
                }
                public void intervalRemoved(ListDataEvent event) {
                }
            });

        // Both button handlers recompute the button states afterwards, because startSearch and
        // cancelSearch change searchInProgress.
        searchButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    startSearch();
                    setButtonStates();
                }
            });
        cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    cancelSearch();
                    setButtonStates();
                }
            });
        
        setButtonStates();
                    
        // Must run after resourceBundle is assigned. attrFields rows built later copy from the
        // arrays filled here.
        loadOperators();
    }

    /**
     * Once the panel is in a window, the search button becomes the root pane's default button, so
     * pressing Enter in the window triggers it.
     */
    public void addNotify() {
        super.addNotify();
        getRootPane().setDefaultButton(searchButton);
    }

    /**
     * A fixed minimum of 100 by 150 pixels, whatever the content.
     */
    public Dimension getMinimumSize() {
        return new Dimension(100, 150);
    }

    /**
     * Clear all search fields of
     * the currently selected entity.
     */
    public void clear() {
        // The panel for the current entity may be missing after deepReset() has dropped the
        // cached panels.
        if (entity != null && entityPanels.get(entity.getName()) != null) {
            ((attributePanel) entityPanels.get(entity.getName())).clear();
        }
    }

    /**
     * Show the entity with the given name.
     * If the entity has not been previously loaded, the entity is
     * loaded into the search panel.  If the entity has already been 
     * loaded into the panel, the existing entity panel is displayed.
     * Upon selecting an entity, the CMBEntitySelectedEvent is fired.
     */
    public void showEntity(String entityName) {
        // Only CMBException is caught here. Other failures, such as a missing schemaManagement,
        // propagate to the caller.
        try {
            showEntity(schemaManagement.getEntity(entityName));
        } catch (com.ibm.mm.beans.CMBException e) {
            PUtilities
                    .displayException(
                            this,
                            "SearchPanel.unexpectedError", new String[] { entityName }, e); //$NON-NLS-1$
        }
    }

    /**
     * Show the search panel for the given entity.
     * If the entity has not been previously loaded, the entity is
     * loaded into the search panel.  If the entity has already been 
     * loaded into the panel, the existing entity panel is displayed.
     * Upon selecting an entity, the CMBEntitySelectedEvent is fired.
     */
    public void showEntity(CMBEntity entity) {
        // Each entity's panel is built at most once per cache lifetime and added as a card named
        // after the entity. Later calls only switch cards. The entity-selected event fires even
        // for null, so listeners also learn when the blank card is shown.
        if (entity == null) {
            ((java.awt.CardLayout) centerPanel.getLayout()).show(centerPanel,
                    "BLANK_PANEL");
        } else {
            if (!entityPanels.containsKey(entity.getName())) {
                JPanel panel = createEntityPanel(entity.getName());
                entityPanels.put(entity.getName(), panel);
                centerPanel.add(new SearchPanelScrollPane(panel),
                        entity.getName());
                // Applies the current look and feel to the freshly built panel before it is shown.
                panel.updateUI();
            }
            ((java.awt.CardLayout) centerPanel.getLayout()).show(centerPanel,
                    entity.getName());
        }
        setButtonStates();
        fireEntitySelectedEvent(entity);
    }

    public void reset() {
    }

    /**
     * This method will reset all entities.
     */
    public void deepReset() {
        // The selected name is read before the model is emptied, because emptying it drops the
        // selection. Creating a new table discards every cached panel, so attributes and operator
        // lists are rebuilt from the connection. Reselecting the old name restores the user's
        // entity if it still exists.
        entityPanels = new Hashtable();
        String selectedEntity = (String) entityListModel.getSelectedItem();
        entityListModel.setItems(new String[0]);
        centerPanel.removeAll();
        centerPanel.add(new JPanel(), "BLANK_PANEL");
        if (connection != null && connection.isConnected()) {
            retrieve();
            if (selectedEntity != null)
                entityListModel.setSelectedItem(selectedEntity);
        }
    }

    /**
     * This method will be called to retrieve the list of entities.
     */
    public void retrieve() {
        // Requires a non-null connection. The query type is set before the entity names are
        // loaded, so panels built from the new names use operator lists for the current data
        // source type.
        try {
            if (connection.isConnected()) {
                queryType = findQueryType(connection.getDsType());
                String[] listEntries = schemaManagement.getEntityNames();
                PUtilities.sort(listEntries, 1);
                entityListModel.setItems(listEntries);
            } else {
                entityListModel.setItems(new String[0]);
            }
        } catch (CMBException ex) {
            PUtilities.displayException(this, "SearchPanel.unexpectedError", new String[0], ex); //$NON-NLS-1$
        }
    }

    /**
     * The JPanel constructor calls setLayout before this class's fields exist, and this override
     * ignores that call. The real BorderLayout is installed with super.setLayout, and callers
     * cannot replace it.
     */
    public void setLayout(LayoutManager layout) {
        return;
    }

    /**
     * getLocale throws IllegalComponentStateException when no locale is set and the panel has no
     * parent yet, so that case is swallowed. Only the button texts, the mnemonics and the entity
     * label are reloaded. The operator arrays keep the values read in the constructor.
     */
    public void setLocale(java.util.Locale locale) {
        try {
            if (locale.equals(getLocale())) return;
            super.setLocale(locale);
            resourceBundle = PUtilities.getResourceBundle(locale);
            searchButton.setText(resourceBundle
                    .getString("SearchPanel.searchButtonLabel")); //$NON-NLS-1$
            searchButton.setMnemonic(resourceBundle.getString("SearchPanel.searchButtonMnemonic").charAt(0)); //$NON-NLS-1$
            cancelButton.setText(resourceBundle
                    .getString("SearchPanel.cancelButtonLabel")); //$NON-NLS-1$
            cancelButton.setMnemonic(resourceBundle.getString("SearchPanel.cancelButtonMnemonic").charAt(0)); //$NON-NLS-1$
            entityLabel.setText(resourceBundle
                    .getString("SearchPanel.entityLabel")); //$NON-NLS-1$
        } catch (IllegalComponentStateException e) {}
    }

    /**
     * The JPanel constructor calls updateUI before the field initializers of this class run, which
     * is why each panel reference is checked for null.
     */
    public void updateUI() {
        super.updateUI();
        if (centerPanel != null)
            javax.swing.SwingUtilities.updateComponentTreeUI(centerPanel);
        if (buttonPanel != null)
            javax.swing.SwingUtilities.updateComponentTreeUI(buttonPanel);
        if (topPanel != null)
            javax.swing.SwingUtilities.updateComponentTreeUI(topPanel);
        if (entityPanels != null) {
            for (Enumeration enumeration = entityPanels.elements(); enumeration
                    .hasMoreElements();) {
                attributePanel panel = (attributePanel) enumeration
                        .nextElement();
                // The cached name and operator widths are applied again after a look-and-feel
                // change, so the columns of each panel stay aligned.
                panel.setPreferredSizes();
                panel.invalidate();
                panel.doLayout();
            }
        }
        doLayout();
        invalidate();
    }

    /**
     * Requires a shown entity, because entity.getName() is dereferenced. The order of steps is:
     * mark the search as running (which disables the entity list), check the values, build the
     * criteria and expression, set the limit and parameters, fire the started event, then run the
     * query. Results arrive later through onCMBSearchReply.
     */
    public void startSearch() {
        try {
            setSearchInProgress(true);

            try {
                if (!checkSearchValues(entity.getName())) {
                    setSearchInProgress(false);
                    return;
                }
            } catch (CMBException e) {
                setSearchInProgress(false);
                // A validation error ends the attempt without firing the started or completed
                // events.
                PUtilities.displayException(this, "SearchPanel.unexpectedSearchError", e);
                return;
            }

            // prepare the search request
            CMBQueryService.QueryCriterion[] criterion = null;
            String expression = null;
            // The criteria come from the rows of the current entity's cached panel.
            // generateQueryExpression receives them together with the query type and the
            // all-criteria flag.
            criterion = generateQueryCriteria();
            expression = queryService.generateQueryExpression(entity
                            .getName(), criterion, queryType,
                            isSearchUsingAllCriteria());
            queryService.setMaxResults(maxResults);
            CMBQueryService.QueryParameter[] parameter = queryService
                    .generateQueryParams(entity.getName());
            queryService.setQueryString(expression, queryType,
                    parameter);

            // The started event is fired before runQuery, so listeners see it before any reply for
            // this search can arrive.
            fireSearchStartedEvent();
            queryService.runQuery();
        } catch (CMBNoConnectionException e) {
            PUtilities.displayException(
                    this,
                    "SearchPanel.unexpectedSearchError", e); //$NON-NLS-1$
            setSearchInProgress(false);
            fireSearchCompletedEvent(false);
        } catch (CMBException e) {
            e.printStackTrace();
            PUtilities.displayException(
                    this,
                    "SearchPanel.unexpectedSearchError", e); //$NON-NLS-1$
            setSearchInProgress(false);
            fireSearchCompletedEvent(false);
        } finally {
            setButtonStates();
        }
    }

    /**
     * The completed event with false is fired first, and only then is the query service asked to
     * cancel. The query service is called only while a search is in progress, but the event fires
     * on every call. The finally block always clears the flag and refreshes the buttons.
     */
    public void cancelSearch() {
        try {
            fireSearchCompletedEvent(false);
            if(isSearchInProgress()) 
                queryService.cancelQuery();
        } catch (CMBException e) {
            PUtilities.displayException(
                    this,
                    "SearchPanel.unexpectedCancelSearchError", e);
        } finally {
            setSearchInProgress(false);
            setButtonStates();
        }
    }

    /**
     * A null name, or an entity whose panel has not been built, counts as valid. Otherwise the
     * panel checks each of its rows and may show an error message.
     */
    public boolean checkSearchValues(String name) throws CMBException {
        if (name == null) {
            return true;
        } else {
            attributePanel panel = (attributePanel) entityPanels.get(name);
            if (panel == null) {
                return true;
            } else {
                return panel.checkSearchValues(name);
            }
        }
    }

    /**
     * A null name produces a plain JPanel. Any other name produces an attributePanel that loads
     * its entity through schemaManagement.
     */
    private JPanel createEntityPanel(String entityName) {
        if (entityName == null) {
            return new JPanel();
        }
        return new attributePanel(entityName);
    }

    /**
     * Invalidates and lays out the button panel and this panel again after a button's visibility
     * or the connection has changed.
     */
    private void refreshLayout() {
        buttonPanel.invalidate();
        centerPanel.invalidate();
        invalidate();
        buttonPanel.doLayout();
        doLayout();
    }

    /**
     * The button panel is added on the trailing side when at least one button is visible and it is
     * not yet a child. It is removed once both buttons are hidden.
     */
    private void handleButtonPanel() {
        if (isSearchButtonVisible() || isCancelButtonVisible()) {
            if (!isButtonPanelVisible())
                if (ltr)
                    add(buttonPanel, BorderLayout.EAST);
                else
                    add(buttonPanel, BorderLayout.WEST);
        } else if (isButtonPanelVisible()) {
            remove(buttonPanel);
        }
    }

    /**
     * Accepts four spellings of LIKE and NOT LIKE, so operator names from different bundles and
     * query services are all treated as wildcard operators.
     */
    private boolean isWildcardOperator(String operator) {
        if (operator.equals("LIKE")
                || operator.equals("NOTLIKE")
                || operator.equals("NOT LIKE")
                || operator.equals("NOT_LIKE")) //$NON-NLS-1$
            return true;
        return false;
    }

    /**
     * Only "IS NULL" and "IS NOT NULL" match, by exact text. Unary operators take no value, so
     * their rows show a blank placeholder and send an empty value array.
     */
    private boolean isUnaryOperator(String operator) {
        String[] UnaryOps = { "IS NULL", "IS NOT NULL" };
        for (int i = 0; i < UnaryOps.length; i++)
            if (operator.equals(UnaryOps[i]))
                return true;
        return false;
    }

    /**
     * Type codes 1 and 2 are the only ones treated as strings. That choice decides which XPATH
     * operator lists are offered and which length messages appear.
     */
    private boolean isStringType(short type) {
        if (type == 1 || 
            type == 2)
            return true;
        return false;
    }

    /**
     * Codes 3, 4, 5, 6 and 10 get the numeric SQL operator list in the default query type.
     */
    private boolean isNumericType(short type) {
        if (type == 3 || 
            type == 4 ||
            type == 5 ||
            type == 6 ||
            type == 10)
            return true;
        return false;
    }

    /**
     * "IP" and "V4" map to 3, "ICM" to 7, "Fed" to 6 and any other type to 4. For example, "V4"
     * gives 3, which loadComboBoxOperators then resolves to the V4 operator list. A null dsType
     * throws here.
     */
    private short findQueryType(String dsType) {
        short type = 4;
        if (dsType.equals("IP") || dsType.equals("V4"))
            type = 3;
        else if (dsType.equals("ICM"))
            type = 7;
        else if (dsType.equals("Fed"))
            type = 6;
        return type;
    }

    /**
     * Walks the rows of the shown entity's panel in the order they were created. A row is skipped
     * unless it has a search value and a selected operator. An empty array is returned when no
     * entity is shown.
     */
    private CMBQueryService.QueryCriterion[] generateQueryCriteria() {
        Vector criterion = new Vector();
        if (entity != null) {
            Enumeration keyEnum = ((attributePanel) entityPanels.get(entity
                    .getName())).getAttrFields();
            while (keyEnum.hasMoreElements()) {
                attrFields fields = (attrFields) keyEnum.nextElement();
                if (fields.hasSearchValue()
                        && fields.getSelectedOperator() != null) {
                    if (fields instanceof attrFieldsTS) {
                        CMBQueryService.QueryCriterion c = null;
                        // For the text-search row, classification 2 searches the "ICMPARTS/TIEREF"
                        // path and classification 1 searches "TIEREF". Any other classification
                        // produces no criterion for that row.
                        if (entity.getClassification() == 2) {
                            c = queryService.new QueryCriterion("ICMPARTS/TIEREF", 
                                                                "contains-text-basic", 
                                                                new String[] {fields.getValue1()});
                        } else if (entity.getClassification() == 1) {
                            c = queryService.new QueryCriterion("TIEREF", 
                                                                "contains-text-basic", 
                                                                new String[] {fields.getValue1()});
                        }
                        if (c != null) {
                            c.setTypes(fields.getAttribute());
                            criterion.addElement(c);
                        }
                        continue;
                    } else {
                        short type = fields.getAttribute().getType();
                        String[] values = null;
                        if (queryService.isMultiValueOperator(fields
                                .getSelectedOperator())) {
                            // For multi-value operators each line of the text area becomes one
                            // encoded value. StringTokenizer treats each character of the
                            // separator as a delimiter and drops empty tokens, so "A", a blank
                            // line and "B" give two values.
                            StringTokenizer st = new StringTokenizer(fields
                                    .getValue1(), System.getProperty("line.separator"));
                            values = new String[st.countTokens()];
                            for (int i = 0; st.hasMoreTokens(); i++)
                                values[i] = PUtilities
                                        .encodeAttributeValue(st.nextToken(),
                                                type, this);
                        } else if (queryService.isRangeOperator(fields
                                .getSelectedOperator())) {
                            // Range operators send exactly two encoded values, taken from the
                            // first and second fields.
                            values = new String[] {
                                    PUtilities.encodeAttributeValue(fields
                                            .getValue1(), type, this),
                                    PUtilities.encodeAttributeValue(fields
                                            .getValue2(), type, this) };
                        } else if (isUnaryOperator(fields
                                .getSelectedOperator())) {
                            values = new String[0];
                        } else if (isWildcardOperator(fields
                                .getSelectedOperator())) {
                            // Wildcard values are sent as typed, without encodeAttributeValue, so
                            // the pattern characters reach the query service unchanged.
                            values = new String[] { fields.getValue1() };
                        } else {
                            values = new String[] { PUtilities.encodeAttributeValue(fields
                                                .getValue1(), type, this) };
                        }

                        // The attribute name is taken from the label text, not from the attribute.
                        // For a sub-entity row labeled "Child / Title" with separator " / ", the
                        // tokenizer splits on "/" and the trimmed parts are joined as
                        // "Child/Title". Labels without the separator are used as they are.
                        String attrName = fields.getNameLabel().getText();
                        if (attrName.indexOf(nameSeparator) != -1) {
                            StringTokenizer st = new StringTokenizer(attrName, nameSeparator.trim());
                            attrName = "";
                            if (st.hasMoreTokens()) {
                               attrName = st.nextToken().trim();
                               // child entities can be nested multiple
                               // levels; join them into a path
                               while (st.hasMoreTokens()) {
                                   if (st.hasMoreTokens()) {
                                       String token = st.nextToken();
                                       attrName = attrName + "/" + token.trim();
                                   }
                               }
                            }
                        }
                        // QueryCriterion is an inner class of the query service, so it is created
                        // through this service instance.
                        CMBQueryService.QueryCriterion c = queryService.new QueryCriterion(attrName, fields.getSelectedOperator(), values);
                        c.setTypes(fields.getAttribute());
                        
                        criterion.addElement(c);
                    }
                }
            }
        }
        CMBQueryService.QueryCriterion[] result = new CMBQueryService.QueryCriterion[criterion
                .size()];
        criterion.copyInto(result);
        return result;
    }

    /**
     * Sorts every bundle key that starts with "SearchPanel.operator" into an operator family by
     * its next segment. It also builds variants without wildcard operators for SQL, XPATH,
     * parametric and V4. The IP list has no such variant. The order inside each list follows the
     * bundle's key enumeration.
     */
    private void loadOperators() {
        Vector SQLVector = new Vector();
        Vector SQLNoWCVector = new Vector();
        Vector XPATHVector = new Vector();
        Vector XPATHNoWCVector = new Vector();
        Vector NoTextxpVector = new Vector();
        Vector NoTextxpNoWCVector = new Vector();
        Vector ParmVector = new Vector();
        Vector ParmNoWCVector = new Vector();
        Vector IPVector = new Vector();
        Vector V4Vector = new Vector();
        Vector V4NoWCVector = new Vector();

        for (Enumeration keys = resourceBundle.getKeys(); keys
                .hasMoreElements();) {
            String key = (String) keys.nextElement();
            if (key.startsWith("SearchPanel.operator")) //$NON-NLS-1$
            {
                String value = resourceBundle.getString(key);
                if (key.startsWith("SearchPanel.operator.SQL")) //$NON-NLS-1$
                {
                    SQLVector.add(value);
                    if (!isWildcardOperator(value))
                        SQLNoWCVector.add(value);
                } else if (key.startsWith("SearchPanel.operator.XPATH")) //$NON-NLS-1$
                {
                    // Keys starting with "SearchPanel.operator.XPATH.containsText" are left out of
                    // the no-text lists. They are still added to the full XPATH lists below.
                    if (!(key
                            .startsWith("SearchPanel.operator.XPATH.containsText") || //$NON-NLS-1$
                        key
                            .startsWith("SearchPanel.operator.XPATH.containsTextBasic"))) { //$NON-NLS-1$
                        NoTextxpVector.add(value);
                        if (!isWildcardOperator(value))
                            NoTextxpNoWCVector.add(value);
                    }
                    XPATHVector.add(value);
                    if (!isWildcardOperator(value))
                        XPATHNoWCVector.add(value);
                } else if (key.startsWith("SearchPanel.operator.parametric")) //$NON-NLS-1$
                {
                    ParmVector.add(value);
                    if (!isWildcardOperator(value))
                        ParmNoWCVector.add(value);
                } else if (key.startsWith("SearchPanel.operator.IP")) //$NON-NLS-1$
                {
                    IPVector.add(value);
                } else if (key.startsWith("SearchPanel.operator.V4")) //$NON-NLS-1$
                {
                    V4Vector.add(value);
                    if (!isWildcardOperator(value))
                        V4NoWCVector.add(value);
                }
            }
        }

        XPATHOperators = new String[XPATHVector.size()];
        XPATHVector.copyInto(XPATHOperators);
        XPATHNoTextOperators = new String[NoTextxpVector.size()];
        NoTextxpVector.copyInto(XPATHNoTextOperators);
        XPATHNoWCOperators = new String[XPATHNoWCVector.size()];
        XPATHNoWCVector.copyInto(XPATHNoWCOperators);
        XPATHNoTextNoWCOperators = new String[NoTextxpNoWCVector.size()];
        NoTextxpNoWCVector.copyInto(XPATHNoTextNoWCOperators);
        parametricOperators = new String[ParmVector.size()];
        ParmVector.copyInto(parametricOperators);
        parametricNoWCOperators = new String[ParmNoWCVector.size()];
        ParmNoWCVector.copyInto(parametricNoWCOperators);
        IPOperators = new String[IPVector.size()];
        IPVector.copyInto(IPOperators);
        V4Operators = new String[V4Vector.size()];
        V4Vector.copyInto(V4Operators);
        V4NoWCOperators = new String[V4NoWCVector.size()];
        V4NoWCVector.copyInto(V4NoWCOperators);

        // Three defaults come from the bundle. getString throws MissingResourceException if a key
        // is missing, which would stop the constructor.
        defaultV4Operator = resourceBundle
                .getString("SearchPanel.default.operator.V4"); //$NON-NLS-1$
        defaultXPATHOperator = resourceBundle
                .getString("SearchPanel.default.operator.XPATH"); //$NON-NLS-1$
        defaultParametricOperator = resourceBundle
                .getString("SearchPanel.default.operator.parametric");
    }

    /**
     * While a search runs, only cancel is enabled. Otherwise search needs a selected entity name,
     * plus either query type 7 or at least one row with a value in the shown panel. Cancel is
     * disabled whenever no search is in progress.
     */
    private void setButtonStates() {
        if (isSearchInProgress()) {
            searchButton.setEnabled(false);
            cancelButton.setEnabled(true);
        } else {
            if (entityList.getSelectedIndex() > -1) {
                if (queryType == 7) {
                    searchButton.setEnabled(true);
                }
                else {
                    if(entity != null &&
                            (attributePanel) entityPanels.get(entity.getName()) != null &&
                            ((attributePanel) entityPanels.get(entity.getName())).hasSearchValue())
                        searchButton.setEnabled(true);
                    else
                        searchButton.setEnabled(false);
                }
            } else
                searchButton.setEnabled(false);
            cancelButton.setEnabled(false);
        }
    }

    /**
     * Applies the same rules as setButtonStates but returns the answer instead of enabling a
     * button. The Enter key handler uses it to decide whether to start a search.
     */
    private boolean hasValidValues() {
        if (isSearchInProgress())
            return false;
        if (entityList.getSelectedIndex() > -1) {
            // XPath queries may be run without any search value
            if (queryType == 7) {
                return true;
            } else {
                if (entity != null
                        && (attributePanel) entityPanels.get(entity.getName()) != null
                        && ((attributePanel) entityPanels.get(entity.getName()))
                                .hasSearchValue())
                    return true;
            }
        }
        return false;
    }

    /**
     * Turns off focus on the scroll pane, its viewport and both scroll bars, so Tab moves straight
     * between the value fields.
     */
    private class SearchPanelScrollPane extends JScrollPane {
        public SearchPanelScrollPane() {
            super();
            shutoffFocus();
        }

        public SearchPanelScrollPane(JComponent view) {
            super(view);
            shutoffFocus();
        }

        private void shutoffFocus() {
            setFocusable(false);
            getViewport().setFocusable(false);
            getVerticalScrollBar().setFocusable(false);
            getHorizontalScrollBar().setFocusable(false);
        }
    }

    /**
     * One row per attribute. It holds a label, an operator combo box, a single value field, a
     * second field used for range operators, a text area used for multi-value operators, and a
     * blank placeholder used for unary operators. setControlsVisibility shows the right controls
     * for the selected operator.
     */
    private class attrFields {
        CMBAttribute attribute = null;
        private String prefix = "";

        JLabel nameLabel = new JLabel();
        JComboBox operatorComboBox = new JComboBox();
        /**
         * Reads resourceBundle during construction, so rows can only be created after the outer
         * panel has loaded its bundle.
         */
        JLabel conjLabel = new JLabel(
                resourceBundle.getString("SearchPanel.betweenAndLabel")); //$NON-NLS-1$
        JTextField component1 = new JTextField();
        JTextField component2 = new JTextField();
        JTextArea textArea1 = new JTextArea();
        JScrollPane inComponent = new SearchPanelScrollPane(textArea1);
        JPanel blankComponent = new JPanel();
        private PStringListModel operatorModel = new PStringListModel();

        public attrFields(CMBAttribute attribute) {
            this.attribute = attribute;
            operatorComboBox.setVisible(showOperators);
            nameLabel.setText(attribute.getName());
            textArea1.setEditable(true);
            textArea1.setRows(2);
            inComponent.setVisible(false);
            blankComponent.setVisible(false);
            conjLabel.setBorder(new EmptyBorder(0, 5, 0, 5));
            // A 20-pixel preferred and minimum width keeps long values from widening the row. The
            // horizontal box can still stretch the fields into the free space.
            Dimension dim = new Dimension(20, component1.getPreferredSize().height);
            component1.setMinimumSize(dim);
            component1.setPreferredSize(dim);
            component2.setMinimumSize(dim);
            component2.setPreferredSize(dim);
            dim = new Dimension(20, textArea1.getPreferredSize().height);
            textArea1.setMinimumSize(dim);

            // On Enter, a search starts only if hasValidValues and launchSearchOnEnter both allow
            // it. The enter-pressed event is fired afterwards in either case, with the attribute
            // and the control ID of this field.
            class MyKeyListener extends KeyAdapter {
                CMBAttribute myAtt = null;
                int componentID = 0;

                MyKeyListener(CMBAttribute att, int controlID) {
                    super();
                    myAtt = att;
                    componentID = controlID;
                }

                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        if (hasValidValues() && 
                            isLaunchSearchOnEnter()) {
                            //
                            // if the Search button is showing and enabled,
                            // move focus to it and click it, otherwise
                            // just call startSearch
                            //
                            if (searchButton.isShowing() && searchButton.isEnabled()) {
                                searchButton.requestFocus();
                                searchButton.doClick();
                            }
                            else {
                                startSearch();
                                setButtonStates();
                            }

                        }

                        fireSearchFieldEnterPressedEvent(myAtt, componentID);
                    }
                }

                /**
                 * Recomputing the buttons on each key release enables search as soon as a field
                 * holds a value.
                 */
                public void keyReleased(KeyEvent evt) {
                    setButtonStates();
                }
            }
            component1.addKeyListener(new MyKeyListener(attribute, CONTROL_1));
            component2.addKeyListener(new MyKeyListener(attribute, CONTROL_2));
            textArea1.addKeyListener(new MyKeyListener(attribute, CONTROL_1));

            // Stores the text when the field gains focus. When the field loses focus and the text
            // has changed, a field-changed event is fired carrying the old value. Controls that
            // are not text components report an empty string.
            class MyFocusListener extends FocusAdapter {
                CMBAttribute attribute = null;
                JComponent component = null;
                int componentID = CONTROL_1;
                String oldValue = "";

                MyFocusListener(CMBAttribute att, JComponent comp, int controlID) {
                    super();
                    attribute = att;
                    component = comp;
                    componentID = controlID;
                }

                public void focusGained(FocusEvent e) {
                    oldValue = getValueFromComponent();
                }

                public void focusLost(FocusEvent e) {
                    String newValue = getValueFromComponent();
                    if(oldValue != null && newValue != null &&
                        !oldValue.equals(newValue)) {
                        fireSearchFieldChangedEvent(attribute, componentID, oldValue);
                    }
                }

                String getValueFromComponent() {
                    if (component instanceof JTextComponent)
                        return ((JTextComponent)component).getText();
                    else
                        return "";
                }
            }
            component1.addFocusListener(new MyFocusListener(attribute,
                    component1, CONTROL_1));
            component2.addFocusListener(new MyFocusListener(attribute,
                    component2, CONTROL_2));
            textArea1.addFocusListener(new MyFocusListener(attribute,
                    textArea1, CONTROL_1));

            // Both press and release are checked because the popup trigger comes on different
            // mouse events on different platforms. doPopup acts only when isPopupTrigger is true.
            class MyMouseAdapter extends MouseAdapter {
                JComponent component = null;
                MyMouseAdapter(JComponent comp) {
                    super();
                    component = comp;
                }
                public void mousePressed(MouseEvent evt) {
                    doPopup(evt, component);
                }
                public void mouseReleased(MouseEvent evt) {
                    doPopup(evt, component);
                }
            }
            component1.addMouseListener(new MyMouseAdapter(component1));
            component2.addMouseListener(new MyMouseAdapter(component2));

            // Changing the operator switches between the single field, the text area, the blank
            // placeholder and the second range field.
            operatorComboBox.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        setControlsVisibility();
                    }
                });
            // The model must be set before the operators are loaded. setDefaultOperator selects
            // index 0, so the chosen operator list must not be empty or the combo box rejects the
            // index.
            operatorComboBox.setModel(operatorModel);
            loadComboBoxOperators();
            // Capping the maximum at the preferred size stops the horizontal box from stretching
            // the combo box.
            operatorComboBox.setMaximumSize(operatorComboBox
                    .getPreferredSize());

            // When a control inside a scrolled panel gains focus, its bounds are scrolled into
            // view, so tabbing through many rows keeps the focused field visible.
            class KeepVisibleFocusListener extends FocusAdapter {
                public void focusGained(FocusEvent e) {
                    JComponent comp = (JComponent) e.getComponent();
                    JComponent parent = (JComponent) comp.getParent();
                    parent.scrollRectToVisible(comp.getBounds());
                    return;
                }
            }
            KeepVisibleFocusListener fl = new KeepVisibleFocusListener();
            operatorComboBox.addFocusListener(fl);
            component1.addFocusListener(fl);
            component2.addFocusListener(fl);
            textArea1.addFocusListener(fl);
            nameLabel.setLabelFor(component1);
            // Sets the first visible controls from the default operator chosen by
            // loadComboBoxOperators.
            setControlsVisibility();
        }

        /**
         * Used for sub-entity attributes. The label becomes prefix, separator and name, for
         * example "Child / Title", which generateQueryCriteria later turns into an attribute path.
         */
        public attrFields(CMBAttribute attribute, String prefix) {
            this(attribute);
            this.prefix = prefix;
            nameLabel.setText(this.prefix + getNameSeparator() + attribute.getName());
        }

        public boolean isTextSearchable() {
            return false;
        }

        CMBAttribute getAttribute() {
            return attribute;
        }

        public JLabel getNameLabel() {
            return nameLabel;
        }

        public JComboBox getOperatorComboBox() {
            return operatorComboBox;
        }

        public JComponent getComponent1() {
            return component1;
        }

        public JComponent getComponent2() {
            return component2;
        }

        public String getPrefix() {
            return prefix;
        }

        /**
         * Multi-value operators read the text area, and all other operators read the single field.
         * The two hold separate text, so switching operators does not carry the typed value
         * across.
         */
        public String getValue1() {
            if (isMultiValueOperatorSelected())
                return textArea1.getText();
            else
                return component1.getText();
        }

        public String getValue2() {
            return component2.getText();
        }

        public void clear() {
            textArea1.setText("");
            component1.setText("");
            component2.setText("");
        }        

        /**
         * Rows without a value and rows with a wildcard operator pass. Otherwise each value from
         * getValues is checked against the attribute. The literal "NULL" is skipped for nullable
         * attributes. The first value with a positive check result shows one error message chosen
         * by the type code, and false is returned.
         */
        public boolean checkSearchValues() throws CMBException {
            // first check if there is any search value specified at all
            boolean result = true;
            if (!hasSearchValue()) {
                return result;
            } else {
                String operator = getSelectedOperator();
                if (isWildcardOperator(operator)) {
                    return result;
                }
                String[] values = getValues(operator);
                if (attribute == null) {
                    return result;
                } else {
                    for (int i = 0; i < values.length; i++) {
                        String value = values[i];
                        if(attribute.isNullable() && value.trim().equals("NULL"))
                            continue;

                        // a positive check result marks an invalid value,
                        // 1 meaning the value is malformed
                        int check = PUtilities.checkAttributeValue(value,
                                attribute, CMBSearchPanel.this);
                        if (check <= 0)
                            continue;

                        short type = attribute.getType();
                        if (isStringType(type)) {
                            if (check == 1) {
                                int stringType = attribute.getStringType();
                                if (stringType == 1) {
                                    PUtilities
                                            .displayErrorMessage(
                                                    CMBSearchPanel.this,
                                                    "SearchTemplateViewer.invalidValueNotAlpha", new Object[] { //$NON-NLS-1$
                                                            value,
                                                            attribute
                                                                    .getName() });
                                } else if (stringType == 8) {
                                    PUtilities
                                            .displayErrorMessage(
                                                    CMBSearchPanel.this,
                                                    "SearchTemplateViewer.invalidValueNotNumeric", new Object[] { //$NON-NLS-1$
                                                            value,
                                                            attribute
                                                                    .getName() });
                                } else {
                                    PUtilities
                                            .displayErrorMessage(
                                                    CMBSearchPanel.this,
                                                    "SearchTemplateViewer.invalidValueNotAlphaNumeric", new Object[] { //$NON-NLS-1$
                                                            value,
                                                            attribute
                                                                    .getName() });
                                }
                            } else {
                                // A negative minimum is raised to 0. If min and size are equal the
                                // fixed-length message is shown; for example, min -1 and size 10
                                // give the message for a length range of 0 to 10.
                                int minLength = Math.max(attribute.getMin(), 0);
                                int maxLength = attribute.getSize();
                                if (minLength == maxLength) {
                                    PUtilities
                                            .displayErrorMessage(
                                                    CMBSearchPanel.this,
                                                    "SearchTemplateViewer.invalidValueWrongLength1", new Object[] { //$NON-NLS-1$
                                                            value,
                                                            attribute
                                                                    .getName(),
                                                            Integer.valueOf(maxLength) });
                                } else {
                                    PUtilities
                                            .displayErrorMessage(
                                                    CMBSearchPanel.this,
                                                    "SearchTemplateViewer.invalidValueWrongLength2", new Object[] { //$NON-NLS-1$
                                                            value,
                                                            attribute
                                                                    .getName(),
                                                            Integer.valueOf(minLength),
                                                            Integer.valueOf(maxLength) });
                                }
                            }
                        } else if (type == 3) {
                            // Codes 3 and 4 separate a malformed value (check 1) from any other
                            // failure. Any other failure is reported as out of range using the
                            // attribute's min and max.
                            if (check == 1) {
                                PUtilities
                                        .displayErrorMessage(
                                                CMBSearchPanel.this,
                                                "SearchTemplateViewer.invalidValueNotShort", new Object[] { //$NON-NLS-1$
                                                        value,
                                                        attribute
                                                                .getName() });
                            } else {
                                PUtilities
                                        .displayErrorMessage(
                                                CMBSearchPanel.this,
                                                "SearchTemplateViewer.invalidValueOutOfRange", new Object[] { //$NON-NLS-1$
                                                        value,
                                                        attribute
                                                                .getName(),
                                                        Integer.valueOf(attribute.getMin()),
                                                        Integer.valueOf(attribute.getMax()) });
                            }
                        } else if (type == 4) {
                            if (check == 1) {
                                PUtilities
                                        .displayErrorMessage(
                                                CMBSearchPanel.this,
                                                "SearchTemplateViewer.invalidValueNotLong", new Object[] { //$NON-NLS-1$
                                                        value,
                                                        attribute
                                                                .getName() });
                            } else {
                                PUtilities
                                        .displayErrorMessage(
                                                CMBSearchPanel.this,
                                                "SearchTemplateViewer.invalidValueOutOfRange", new Object[] { //$NON-NLS-1$
                                                        value,
                                                        attribute
                                                                .getName(),
                                                        Integer.valueOf(attribute.getMin()),
                                                        Integer.valueOf(attribute.getMax()) });
                            }
                        } else if (type == 5) {
                            PUtilities
                                    .displayErrorMessage(
                                            CMBSearchPanel.this,
                                            "SearchTemplateViewer.invalidValueNotFloat", new Object[] { //$NON-NLS-1$
                                                    value,
                                                    attribute
                                                            .getName() });
                        } else if (type == 10) {
                            PUtilities
                            .displayErrorMessage(
                                    CMBSearchPanel.this,
                                    "SearchTemplateViewer.invalidValueNotDouble", new Object[] { //$NON-NLS-1$
                                            value,
                                            attribute
                                                    .getName() });
                        
                        } else if (type == 6) {
                            PUtilities
                                    .displayErrorMessage(
                                            CMBSearchPanel.this,
                                            "SearchTemplateViewer.invalidValueNotDecimal", new Object[] { //$NON-NLS-1$
                                                    value,
                                                    attribute
                                                            .getName() });
                        } else if (type == 7) {
                            PUtilities
                                    .displayErrorMessage(
                                            CMBSearchPanel.this,
                                            "SearchTemplateViewer.invalidValueNotDate", new Object[] { //$NON-NLS-1$
                                                    value,
                                                    attribute
                                                            .getName(),
                                                    PUtilities
                                                            .getAttributeFormat(
                                                                    type,
                                                                    CMBSearchPanel.this) });
                        } else if (type == 8) {
                            PUtilities
                                    .displayErrorMessage(
                                            CMBSearchPanel.this,
                                            "SearchTemplateViewer.invalidValueNotTime", new Object[] { //$NON-NLS-1$
                                                    value,
                                                    attribute
                                                            .getName(),
                                                    PUtilities
                                                            .getAttributeFormat(
                                                                    type,
                                                                    CMBSearchPanel.this) });
                        } else if (type == 9) {
                            PUtilities
                                    .displayErrorMessage(
                                            CMBSearchPanel.this,
                                            "SearchTemplateViewer.invalidValueNotTimestamp", new Object[] { //$NON-NLS-1$
                                                    value,
                                                    attribute
                                                            .getName(),
                                                    PUtilities
                                                            .getAttributeFormat(
                                                                    type,
                                                                    CMBSearchPanel.this) });
                        } else {
                            PUtilities
                            .displayErrorMessage(
                                    CMBSearchPanel.this,
                                    "SearchTemplateViewer.invalidValue", new Object[] { //$NON-NLS-1$
                                            value,
                                            attribute
                                                    .getName() });
                        }
                        // Validation stops at the first bad value, so at most one message is shown
                        // per call.
                        return false;
                    }
                }
            }

            return result;
        }

        /**
         * Any BETWEEN spelling gives two values and any IN spelling splits the text area on "\n".
         * Unary operators give none and all others give one. For example, "a", a blank line and
         * "b" under IN give ["a", "b"].
         */
        public String[] getValues(String operator) {
            String[] result = null;
            if (operator.equals("BETWEEN") || operator.equals("NOTBETWEEN")
                    || operator.equals("NOT_BETWEEN")
                    || operator.equals("NOT BETWEEN")) {
                result = new String[2];
                result[0] = getValue1();
                result[1] = getValue2();
            } else if (operator.equals("IN") || operator.equals("NOTIN")
                    || operator.equals("NOT_IN")
                    || operator.equals("NOT IN")) {
                StringTokenizer st = new StringTokenizer(getValue1(), "\n");
                result = new String[st.countTokens()];
                int i = 0;
                while (st.hasMoreTokens())
                    result[i++] = st.nextToken();
            } else if (isUnaryOperator(operator))
                result = new String[] {};
            else {
                result = new String[1];
                result[0] = getValue1();
            }
            return result;
        }

        /**
         * Only a popup trigger is handled. The event point is shifted by the component's location
         * and by the inset sums of up to three ancestors, and a missing ancestor ends the shifting
         * early. The shifted x and y are reported as a popup on CONTROL_1 with this row's
         * attribute.
         */
        private void doPopup(MouseEvent evt, Component component) {
            if (evt.isPopupTrigger()) {
                Point trans = component.getLocation();
                evt.translatePoint(trans.x, trans.y);
                Insets insets;
                try {
                    insets = component.getParent().getInsets();
                    evt.translatePoint(insets.left + insets.right, insets.top
                            + insets.bottom);
                    insets = component.getParent().getParent().getInsets();
                    evt.translatePoint(insets.left + insets.right, insets.top
                            + insets.bottom);
                    insets = component.getParent().getParent().getParent()
                            .getInsets();
                    evt.translatePoint(insets.left + insets.right, insets.top
                            + insets.bottom);
                } catch (NullPointerException e) {
                }
                fireSearchFieldPopupEvent(attribute, CONTROL_1, evt.getX(), evt.getY());
            }
        }

        /**
         * Unary operators show only the blank placeholder. Multi-value operators show the text
         * area and any other operator shows the single field. A range operator also shows the
         * "and" label and the second field.
         */
        private void setControlsVisibility() {
            operatorComboBox.setVisible(showOperators);

            if (isUnaryOperatorSelected()) {
                inComponent.setVisible(false);
                component1.setVisible(false);
                blankComponent.setVisible(true);
            } else {
                blankComponent.setVisible(false);

                // set the visibility of the first control
                if (isMultiValueOperatorSelected()) {
                    inComponent.setVisible(true);
                    component1.setVisible(false);
                } else {
                    inComponent.setVisible(false);
                    component1.setVisible(true);
                }
            }

            // set the visibility of the second control
            if (isRangeOperatorSelected()) {
                conjLabel.setVisible(true);
                component2.setVisible(true);
            } else {
                conjLabel.setVisible(false);
                component2.setVisible(false);
            }
        }

        /**
         * A range operator needs both values to be non-blank. A unary operator always counts as
         * having a value. Any other operator needs a non-blank first value, so a field holding
         * only spaces counts as empty.
         */
        private boolean hasSearchValue() {
            if (isRangeOperatorSelected()
                    && (getValue1().trim().length() <= 0 || getValue2().trim()
                            .length() <= 0)) {
                return false;
            } else if (getValue1().trim().length() <= 0
                    && !isUnaryOperatorSelected()) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Whether an operator is a range or a multi-value operator is decided by the query
         * service, not by this class.
         */
        private boolean isRangeOperatorSelected() {
            String selectedOperator = (String) operatorComboBox
                    .getSelectedItem();

            return queryService.isRangeOperator(selectedOperator);
        }

        private boolean isMultiValueOperatorSelected() {
            String selectedOperator = (String) operatorComboBox
                    .getSelectedItem();

            return queryService.isMultiValueOperator(selectedOperator);
        }

        private boolean isUnaryOperatorSelected() {
            return CMBSearchPanel.this.isUnaryOperator((String) operatorComboBox
                    .getSelectedItem());
        }

        private boolean isQuoteNeeded() {
            short type = attribute.getType();

            return (type == 1 || type == 2
                    || type == 7 || type == 8 || type == 9);
        }

        /**
         * Query types 3 and 6 share one branch, in which the data source type decides again. "IP"
         * gets the IP list with no default, "V4" gets the V4 list, and anything else gets the
         * parametric list. For example, "Fed" maps to 6 and then falls through to the parametric
         * list.
         */
        private void loadComboBoxOperators() {
            switch (queryType) {
            case 3:

            case 6: {
                if (connection.getDsType().equals("IP")) {
                    operatorModel.setItems(IPOperators);
                    setDefaultOperator(null);
                } else {
                    if (connection.getDsType().equals("V4")) {
                        operatorModel.setItems(V4Operators);
                        setDefaultOperator(defaultV4Operator);
                    } else {
                        operatorModel.setItems(parametricOperators);
                        setDefaultOperator(defaultParametricOperator);
                    }
                }
            }
                break;
            // Text-searchable string attributes get the full XPATH list. Non-searchable string
            // attributes lose the text operators. Non-string attributes also lose the wildcard
            // operators and default to "=".
            case 7: {
                String[] operators = XPATHOperators;
                String defaultOp = defaultXPATHOperator;
                if (!attribute.isTextSearchable()) {
                    if (isStringType(attribute.getType())) {
                        operators = XPATHNoTextOperators;
                    } else {
                        operators = XPATHNoTextNoWCOperators;
                        defaultOp = defaultXPATHNoWCOperator;
                    }
                } else {
                    if (!isStringType(attribute.getType())) {
                        operators = XPATHNoWCOperators;
                        defaultOp = defaultXPATHNoWCOperator;
                    }
                }
                operatorModel.setItems(operators);
                setDefaultOperator(defaultOp);
            }

                break;

            // Numeric codes get the numeric SQL list, codes 7, 8 and 9 get the list without
            // wildcards, and every other type gets the full SQL list with LIKE.
            default: {
                if (isNumericType(attribute.getType())) {
                    operatorModel.setItems(SQLNumOperators);
                    setDefaultOperator(defaultSQLNumOperator);
                } else {
                    if (attribute.getType() == 7 || 
                        attribute.getType() == 8 ||
                        attribute.getType() == 9) {
                        operatorModel.setItems(SQLNoWCOperators);
                        setDefaultOperator(defaultSQLNoWCOperator);
                    } else {
                        operatorModel.setItems(SQLOperators);
                        setDefaultOperator(defaultSQLOperator);
                    }
                }
            }

                break;
            }
        }

        /**
         * The first entry is selected first, so a missing or unmatched default still leaves an
         * operator selected. A match then moves the selection to the first equal entry.
         */
        private void setDefaultOperator(String operator) {
            operatorComboBox.setSelectedIndex(0);
            if (operator == null || operator.length() <= 0)
                return;
            for (int i = 0; i < operatorComboBox.getItemCount(); i++) {
                String item = (String) operatorComboBox.getItemAt(i);
                if (item != null && item.equals(operator)) {
                    operatorComboBox.setSelectedIndex(i);
                    return;
                }
            }
        }

        private String getSelectedOperator() {
            return (String) operatorComboBox.getSelectedItem();
        }

        /**
         * Returns null for attributes that cannot be queried, and the panel then leaves the row
         * out of its layout. For right-to-left the controls are added in reverse order and the
         * value fields are right-aligned.
         */
        public Box createBox() {
            if (!attribute.isQueryable()) {
                return null;
            }
            Box box = Box.createHorizontalBox();
            box.add(Box.createHorizontalStrut(5));
            if (ltr) {
                box.add(nameLabel);
                box.add(Box.createHorizontalStrut(5));
                box.add(operatorComboBox);
                box.add(Box.createHorizontalStrut(5));
                box.add(inComponent);
                box.add(component1);
                box.add(blankComponent);
                box.add(conjLabel);
                box.add(component2);
            } else {
                box.add(component2);
                box.add(conjLabel);
                box.add(blankComponent);
                box.add(component1);
                box.add(inComponent);
                box.add(Box.createHorizontalStrut(5));
                box.add(operatorComboBox);
                box.add(Box.createHorizontalStrut(5));
                box.add(nameLabel);
                component1.setHorizontalAlignment(SwingConstants.RIGHT);
                component2.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            box.add(Box.createHorizontalStrut(5));
            return box;

        }
    }

    /**
     * The text-search row shows only a label and one field. generateQueryCriteria turns it into a
     * "contains-text-basic" criterion instead of an attribute criterion.
     */
    private class attrFieldsTS extends attrFields {
        public attrFieldsTS(CMBAttribute attribute) {
            super(attribute);
            init();
        }

        public attrFieldsTS(CMBAttribute attribute, String prefix) {
            super(attribute, prefix);
            init();
        }

        /**
         * For an "ICM" data source the label is replaced by the bundle's text-search label.
         */
        private void init() {
            JComponent component1 = null;
            JComponent component2 = null;
            JComponent noneComponent = null;

            if (connection.getDsType().equals("ICM")) {
                nameLabel
                        .setText(resourceBundle
                                .getString("SearchPanel.textSearchAttributeLabel")); //$NON-NLS-1$
            }
        }

        public boolean isTextSearchable() {
            return true;
        }

        public boolean checkSearchValues() throws CMBException {
            return true;
        }

        public void setControlsVisibility() {
            return;
        }

        /**
         * Unlike the base class it always returns a box. An attribute that cannot be queried is
         * shown with its label, field and operator disabled instead.
         */
        public Box createBox() {
            Box box = Box.createHorizontalBox();
            box.add(Box.createHorizontalStrut(5));
            if (ltr) {
                box.add(nameLabel);
                box.add(Box.createHorizontalStrut(5));
                box.add(component1);
            } else {
                box.add(component1);
                box.add(Box.createHorizontalStrut(5));
                box.add(nameLabel);
            }
            box.add(Box.createHorizontalStrut(5));
            if (!attribute.isQueryable()) {
                nameLabel.setEnabled(false);
                component1.setEnabled(false);
                operatorComboBox.setEnabled(false);
            }
            return box;
        }

        public String getValue2() {
            return new String("");
        }

        public boolean isRangeOperatorSelected() {
            return false;
        }
    }

    /**
     * Rows are stacked in a vertical box placed NORTH, and an empty panel fills CENTER, so the
     * rows stay at the top however tall the card is.
     */
    private class attributePanel extends JPanel {
        CMBEntity panelEntity = null;
        Vector fields = new Vector();
        Box topBox = Box.createVerticalBox();
        /**
         * Both widths start at 20 and grow to the widest label and operator combo box.
         * setPreferredSizes then gives every row those widths so the columns line up.
         */
        int attrNameSize = 20;
        int operatorSize = 20;

        attributePanel() {
            super();
            this.setLayout(new BorderLayout(5, 5));
            this.add(topBox, BorderLayout.NORTH);
            this.add(new JPanel(), BorderLayout.CENTER);
        }

        /**
         * If the entity lookup fails, the error is shown and the panel stays empty with no rows.
         */
        public attributePanel(String entityName) {
            this();
            try {
                panelEntity = schemaManagement.getEntity(entityName);
                createPanel();
            } catch (CMBException ex) {
                PUtilities
                        .displayException(
                                this,
                                "SearchPanel.unexpectedError", new String[] { entityName }, ex); //$NON-NLS-1$
            }
        }

        public attributePanel(CMBEntity entity) {
            this();
            this.panelEntity = entity;
            createPanel();
        }

        public Enumeration getAttrFields() {
            return fields.elements();
        }

        /**
         * Rows are added in this order: the entity's own attributes, then each sub-entity's
         * attributes labeled with the sub-entity name, then an optional text-search row. Any
         * CMBException that is not ignored below ends the build and shows the error.
         */
        void createPanel() {
            try {
                CMBAttribute[] attributes = panelEntity.getAttributes();
                topBox.add(Box.createVerticalStrut(3));
                for (int i = 0; i < attributes.length; i++) {
                    CMBAttribute attribute = attributes[i];
                    attrFields a = new attrFields(attribute);
                    fields.add(a);
                    Box aBox = a.createBox();
                    // A row that returns no box stays in fields, so it still takes part in
                    // validation, value checks and criteria generation.
                    if (aBox == null)
                        continue;
                    topBox.add(aBox);
                    topBox.add(Box.createVerticalStrut(3));
                    attrNameSize = Math
                            .max(attrNameSize, a.getNameLabel()
                                    .getPreferredSize().width);
                    operatorSize = Math.max(operatorSize, a
                            .getOperatorComboBox().getPreferredSize().width);
                }
                try {
                    CMBEntity[] subEntities = panelEntity.getSubEntities();
                    for (int i = 0; i < subEntities.length; i++) {
                        CMBEntity subEntity = subEntities[i];
                        CMBAttribute[] attributes2 = subEntity.getAttributes();
                        for (int j = 0; j < attributes2.length; j++) {
                            CMBAttribute attribute = attributes2[j];
                            attrFields a = new attrFields(attribute, subEntity
                                    .getName());
                            fields.add(a);
                            Box aBox = a.createBox();
                            if (aBox == null)
                                continue;
                            topBox.add(aBox);
                            topBox.add(Box.createVerticalStrut(3));
                            attrNameSize = Math.max(attrNameSize, a
                                    .getNameLabel().getPreferredSize().width);
                            operatorSize = Math.max(operatorSize, a
                                    .getOperatorComboBox().getPreferredSize().width);
                        }
                    }
                } catch (CMBException ex) {
                    // error 341 from the underlying DKException is ignored,
                    // any other error is rethrown
                    Throwable t = (Throwable) ex.getErrorData();
                    if (t != null && t instanceof DKException) {
                        DKException ex2 = (DKException) t;
                        if (ex2.getErrorId() == 341)
                            ;
                        else
                            throw (ex);
                    } else {
                        throw (ex);
                    }
                }
                CMBAttribute tsAttr = panelEntity.getTextSearchAttribute();
                if (panelEntity.isTextSearchable() &&
                        (panelEntity.getClassification() == 2 ||
                                panelEntity.getClassification() == 1)) {
                    // Only entities that are text searchable and have classification 1 or 2 get a
                    // text-search row. That row is the last one added.
                    attrFields a = new attrFieldsTS(tsAttr);
                    fields.add(a);
                    Box aBox = a.createBox();
                    topBox.add(aBox);
                    attrNameSize = Math.max(attrNameSize, a.getNameLabel()
                            .getPreferredSize().width);
                }
                setPreferredSizes();

                // Naming the row box after the entity gives assistive technology a label for the
                // card.
                topBox.getAccessibleContext().setAccessibleName(panelEntity.getName());
            } catch (CMBException ex) {
                PUtilities
                        .displayException(
                                this,
                                "SearchPanel.unexpectedError", new String[] { panelEntity.getName() }, ex); //$NON-NLS-1$
            }
        }

        public void clear() {
            for (int i = 0; i < fields.size(); i++) {
                attrFields af = (attrFields) fields.elementAt(i);
                af.clear();
            }
        }

        /**
         * Rows are checked in order and the first invalid row ends the check with false. Along the
         * way the method records whether any row holds a value.
         */
        public boolean checkSearchValues(String entityName)
                throws CMBException {
            boolean atLeastOne = false;
            if (fields == null) {
                if (queryType == 7)
                    return true;
                else
                    return false;
            } else {
                for (int i = 0; i < fields.size(); i++) {
                    attrFields attrFields = (attrFields) fields.elementAt(i);
                    if (!attrFields.checkSearchValues())
                        return false;
                    if (!atLeastOne && attrFields.hasSearchValue())
                        atLeastOne = true;
                }
            }

            // Apart from query types 7 and 4, at least one search value
            // has to be given.
            if (queryType != 7 &&
                    queryType != 4 &&
                    !atLeastOne) {
                PUtilities.displayErrorMessage(
                        this,
                        "SearchTemplateViewer.emptyCriteria"); //$NON-NLS-1$
                return false;
            }

            return true;
        }

        public void setControlsVisibility() {
            for (int i = 0; i < fields.size(); i++) {
                attrFields attrFields = (attrFields) fields.elementAt(i);
                attrFields.setControlsVisibility();
            }
        }

        /**
         * Each row receives the panel's common widths. The heights are taken from a default JLabel
         * and a default JComboBox.
         */
        public void setPreferredSizes() {
            setPreferredNameLabelSize(attrNameSize);
            setPreferredOperatorSize(operatorSize);
        }

        public void setPreferredNameLabelSize(int width) {
            for (int i = 0; i < fields.size(); i++) {
                attrFields attrFields = (attrFields) fields.elementAt(i);
                Dimension dim = new JLabel().getPreferredSize();
                attrFields.getNameLabel().setPreferredSize(
                        new Dimension(width, dim.height));
            }
        }

        public void setPreferredOperatorSize(int width) {
            for (int i = 0; i < fields.size(); i++) {
                attrFields attrFields = (attrFields) fields.elementAt(i);
                Dimension dim = new JComboBox().getPreferredSize();
                attrFields.getOperatorComboBox().setPreferredSize(
                        new Dimension(width, dim.height));
            }
        }

        /**
         * Query type 7 counts as having a value even when every row is empty, which keeps the
         * search button enabled.
         */
        public boolean hasSearchValue() {
            if (queryType == 7)
                return true;
            Enumeration keyEnum = fields.elements();
            while (keyEnum.hasMoreElements())
                if (((attrFields) keyEnum.nextElement()).hasSearchValue())
                    return true;
            return false;
        }

        /**
         * Returns true as soon as a second row with a value is found. Zero or one such row gives
         * false.
         */
        public boolean hasMultiSearchValues() {
            int count = 0;
            Enumeration keyEnum = fields.elements();
            while (keyEnum.hasMoreElements()) {
                if (((attrFields) keyEnum.nextElement()).hasSearchValue())
                    count += 1;
                if (count > 1)
                    return true;
            }
            return false;
        }
    }
    //
    // Listener support methods and variables
    //

    private Vector entitySelectedListeners = new Vector();

    /**
     * This is the only add method here that ignores a listener already registered. The others
     * would deliver events twice to a listener added twice.
     */
    public void addEntitySelectedListener(CMBEntitySelectedListener listener) {
        if (!entitySelectedListeners.contains(listener))
            entitySelectedListeners.addElement(listener);
    }

    public void removeEntitySelectedListener(CMBEntitySelectedListener listener) {
        entitySelectedListeners.removeElement(listener);
    }

    /**
     * Listeners are called in registration order on the caller's thread.
     */
    private void fireEntitySelectedEvent(CMBEntity entity) {
        CMBEntitySelectedEvent event = new CMBEntitySelectedEvent(this, entity);
        for (int i = 0; i < entitySelectedListeners.size(); i++)
            ((CMBEntitySelectedListener) entitySelectedListeners.elementAt(i))
                    .onEntitySelected(event);
    }

    private Vector SearchFieldChangedListeners = new Vector();

    public void addSearchFieldChangedListener(
            CMBSearchFieldChangedListener listener) {
        SearchFieldChangedListeners.addElement(listener);
    }

    public void removeSearchFieldChangedListener(
            CMBSearchFieldChangedListener listener) {
        SearchFieldChangedListeners.removeElement(listener);
    }

    /**
     * All listeners see the same event object. The returned value is the update flag as it stands
     * after the last listener has run.
     */
    private boolean fireSearchFieldChangedEvent(CMBAttribute attribute, int componentID, String oldValue) {
        CMBSearchFieldChangedEvent event = new CMBSearchFieldChangedEvent(this,
                                                                          attribute,
                                                                          componentID,
                                                                          oldValue);
        for (int i = 0; i < SearchFieldChangedListeners.size(); i++)
            ((CMBSearchFieldChangedListener) SearchFieldChangedListeners
                    .elementAt(i)).onSearchFieldChanged(event);
        return event.isUpdateAllowed();
    }

    private Vector SearchFieldPopupListeners = new Vector();

    public void addSearchFieldPopupListener(
            CMBSearchFieldPopupListener listener) {
        SearchFieldPopupListeners.addElement(listener);
    }

    public void removeSearchFieldPopupListener(
            CMBSearchFieldPopupListener listener) {
        SearchFieldPopupListeners.removeElement(listener);
    }

    /**
     * x and y are the coordinates already shifted by doPopup.
     */
    private void fireSearchFieldPopupEvent(CMBAttribute attribute,
            int componentID, int x, int y) {
        CMBSearchFieldPopupEvent event = new CMBSearchFieldPopupEvent(this,
                attribute, componentID, x, y);

        for (int i = 0; i < SearchFieldPopupListeners.size(); i++)
            ((CMBSearchFieldPopupListener) SearchFieldPopupListeners
                    .elementAt(i)).onSearchFieldPopup(event);
    }

    private Vector SearchFieldEnterPressedListeners = new Vector();

    public void addSearchFieldEnterPressedListener(
            CMBSearchFieldEnterPressedListener listener) {
        SearchFieldEnterPressedListeners.addElement(listener);
    }

    public void removeSearchFieldEnterPressedListener(
            CMBSearchFieldEnterPressedListener listener) {
        SearchFieldEnterPressedListeners.removeElement(listener);
    }

    private void fireSearchFieldEnterPressedEvent(CMBAttribute attribute,
            int componentID) {
        CMBSearchFieldEnterPressedEvent event = new CMBSearchFieldEnterPressedEvent(
                this, attribute, componentID);

        for (int i = 0; i < SearchFieldEnterPressedListeners.size(); i++)
            ((CMBSearchFieldEnterPressedListener) SearchFieldEnterPressedListeners
                    .elementAt(i)).onSearchFieldEnterPressed(event);
    }

    private Vector SearchStartedListeners = new Vector();

    public void addSearchStartedListener(CMBSearchStartedListener listener) {
        SearchStartedListeners.addElement(listener);
    }

    public void removeSearchStartedListener(CMBSearchStartedListener listener) {
        SearchStartedListeners.removeElement(listener);
    }

    private void fireSearchStartedEvent() {
        CMBSearchStartedEvent event = new CMBSearchStartedEvent(this);

        for (int i = 0; i < SearchStartedListeners.size(); i++)
            ((CMBSearchStartedListener) SearchStartedListeners.elementAt(i))
                    .onSearchStarted(event);
    }

    private Vector SearchResultsListeners = new Vector();

    public void addSearchResultsListener(CMBSearchResultsListener listener) {
        SearchResultsListeners.addElement(listener);
    }

    public void removeSearchResultsListener(CMBSearchResultsListener listener) {
        SearchResultsListeners.removeElement(listener);
    }

    private void fireSearchResultsEvent(Vector data) {
        CMBSearchResultsEvent event = new CMBSearchResultsEvent(this, data);

        for (int i = 0; i < SearchResultsListeners.size(); i++)
            ((CMBSearchResultsListener) SearchResultsListeners.elementAt(i))
                    .onSearchResults(event);
    }

    private Vector SearchCompletedListeners = new Vector();

    public void addSearchCompletedListener(CMBSearchCompletedListener listener) {
        SearchCompletedListeners.addElement(listener);
    }

    public void removeSearchCompletedListener(
            CMBSearchCompletedListener listener) {
        SearchCompletedListeners.removeElement(listener);
    }

    private void fireSearchCompletedEvent(boolean search) {
        CMBSearchCompletedEvent event = new CMBSearchCompletedEvent(this, search);

        for (int i = 0; i < SearchCompletedListeners.size(); i++)
            ((CMBSearchCompletedListener) SearchCompletedListeners.elementAt(i))
                    .onSearchCompleted(event);
    }

    /**
     * Only reply ID 2201 is handled. Statuses 3 and 4 only pass data on, status 5 passes data and
     * then reports success, and status 2 reports failure and shows the error if the data is an
     * exception. Work is queued with invokeLater so that listeners and Swing updates run on the
     * event dispatch thread.
     */
    public void onCMBSearchReply(CMBSearchReplyEvent event) {
        if (event.getID() == 2201) {
            if (event.getStatus() == 3) {
                if (event.getData() != null) {
                    SwingUtilities.invokeLater(new fireSearchResults((Vector) event.getData()));
                }
            } else if (event.getStatus() == 4) {
                if (event.getData() != null) {
                    SwingUtilities.invokeLater(new fireSearchResults((Vector) event.getData()));
                }
            } else if (event.getStatus() == 5) {
                if (event.getData() != null) {
                    SwingUtilities.invokeLater(new fireSearchResults((Vector) event.getData()));
                }
                // invokeLater runs tasks in the order they are queued, so the final results are
                // delivered before the success completion.
                SwingUtilities.invokeLater(new fireSearchCompleted(true));
            } else if (event.getStatus() == 2) {
                SwingUtilities.invokeLater(new fireSearchCompleted(false));

                if (event.getData() instanceof Exception)
                    PUtilities
                            .displayException(
                                    this,
                                    "SearchPanel.unexpectedSearchError", (Exception) event.getData());
            }
        }
    }

    /**
     * Clears the running flag before firing completion, so completion listeners already see
     * isSearchInProgress as false.
     */
    private class fireSearchCompleted implements Runnable {
        boolean searchSucceeded;

        public fireSearchCompleted(boolean b) {
            super();
            searchSucceeded = b;
        }

        public void run() {
            setSearchInProgress(false);
            fireSearchCompletedEvent(searchSucceeded);
            setButtonStates();
        }
    }

    /**
     * The data vector is copied when the reply is received, so later changes the query service
     * makes to its own vector do not reach listeners. The copy is shallow, so the elements are
     * shared.
     */
    private class fireSearchResults implements Runnable {
        Vector searchData = null;

        public fireSearchResults(Vector data) {
            super();
            searchData = (Vector) data.clone();
        }

        public void run() {
            fireSearchResultsEvent(searchData);
            setButtonStates();
        }
    }

    /**
     * Set the foreground color of this component to the specified color value.
     * 
     * @param fg
     *            the new foreground color
     * @see #getForeground
     */
    public void setForeground(Color fg) {
        // Does nothing if the color is unchanged. Otherwise the new color is also handed to
        // PUtilities together with this panel.
        if (fg.equals(getForeground()))
            return;
        super.setForeground(fg);
        PUtilities.setForeground(this, fg);
    }

    /**
     * Sets the background of this component.
     * 
     * @param bg
     *            the desired color
     * @see #getBackground
     */
    public void setBackground(Color bg) {
        // A null color is passed through to the superclass and PUtilities. Only an equal non-null
        // color returns early.
        if (bg != null && bg.equals(getBackground()))
            return;
        super.setBackground(bg);
        PUtilities.setBackground(this, bg);
    }

    /**
     * Sets the current font of this component.
     * 
     * @param f
     *            the desired font
     * @see #getFont
     */
    public void setFont(Font f) {
        // There is no equality check here, so each call passes the font on and invalidates the
        // layout, since a new font can change preferred sizes.
        super.setFont(f);
        PUtilities.setFont(this, f);
        invalidate();
    }

    /**
     * Set the cursor image to another cursor.
     * <p>
     * The cursor set is used when the mouse operates in the control's body.
     * 
     * @param cursor
     *            specified cursor this controller uses
     */
    public void setCursor(Cursor cursor) {
        // An unchanged cursor returns early. A changed one is applied here and then passed to
        // PUtilities.
        if (cursor.equals(getCursor()))
            return;
        super.setCursor(cursor);
        PUtilities.setCursor(this, cursor);
    }

    /**
     * Sets the opaque property of this component.
     * 
     * @param is
     *            determines whether the component is opaque.
     * @see #isOpaque
     */
    public void setOpaque(boolean is) {
        // Forwarded only when the opaque flag actually changes.
        if (is == isOpaque())
            return;
        super.setOpaque(is);
        PUtilities.setOpaque(this, is);
    }

    /**
     * Registers the text to display in a tool tip. The text displays when the
     * cursor lingers over the component.
     * 
     * @param text
     *            the string to display
     * @see javax.swing.JComponent#setToolTipText
     */
    public void setToolTipText(String text) {
        // A null text clears the tool tip, unless none is set already.
        if (text == null ? getToolTipText() == null : text.equals(getToolTipText()))
            return;
        super.setToolTipText(text);
        PUtilities.setToolTipText(this, text);
    }

    /**
     * Enables or disables the component.
     * 
     * @param b
     *            <code>true</code> to enable the component; otherwise,
     *            <code>false</code>
     */
    public void setEnabled(boolean b) {
        // Forwarded only when the enabled state changes. The buttons and the entity list keep
        // their own enabled state, which setButtonStates and setSearchInProgress manage.
        if (b == isEnabled())
            return;
        super.setEnabled(b);
        PUtilities.setEnabled(this, b);
    }
}
