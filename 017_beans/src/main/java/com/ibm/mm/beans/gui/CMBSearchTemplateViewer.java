package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAttribute;
import com.ibm.mm.beans.CMBConnectFailedException;
import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBConnectionReplyEvent;
import com.ibm.mm.beans.CMBConnectionReplyListener;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBSTCriterion;
import com.ibm.mm.beans.CMBSchemaManagement;
import com.ibm.mm.beans.CMBSearchReplyEvent;
import com.ibm.mm.beans.CMBSearchReplyListener;
import com.ibm.mm.beans.CMBSearchTemplate;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Provides a GUI view of a search template and its search criteria and their
 * entry fields. The CMBSearchTemplateViewer views templates from the connected
 * server that are selected using an associated CMBTemplateSelector component.
 *
 * <p>The CMBSearchTemplateViewer component contains controls for starting and 
 * stopping searches.
 */
public class CMBSearchTemplateViewer extends javax.swing.JComponent implements CMBTemplateSelectedListener, CMBSearchReplyListener  {
  private final static String copyright = "Licensed Materials - Property of Example Software\n" 
  	+ "Example Document Server V8 (program number 5724-B19)\n" 
  	+ "(c ) Copyright Example Software Ltd.  1998, 2004.  All Rights Reserved.\n" 
  	+ "US Government Users Restricted Rights -\n" 
 		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n" 
 		+ "Contract with Example Software Ltd.\n";
  /** 
    * Constructs a new, blank CMBSearchTemplateViewer component.
    */
  public CMBSearchTemplateViewer() {
    super();
        
    // The bundle must be loaded before anything else here, because the button labels and mnemonics
    // below are read from it.
    resourceBundle = PUtilities.getResourceBundle (Locale.getDefault());	
    setSize(400, 230);
    // This calls the inherited setLayout directly, because this class's own setLayout ignores
    // every call.
    super.setLayout(new BorderLayout(0, 0));
    // JPanel1 holds one card per template that has been shown. Cards are keyed by template name,
    // and the blank card uses the empty name.
    JPanel1.setLayout(new CardLayout(0, 0));
    JPanel emptyPanel = new JPanel();
    // The blank card is named "" so that setTemplate can show it, by that name, while the next
    // template's panel is being built.
    JPanel1.add("", emptyPanel);
    ((CardLayout) JPanel1.getLayout()).first(JPanel1);
    // This calls the inherited setBackground directly, skipping this class's override, which would
    // also recolor and paint JPanel1's children.
    super.setBackground(JPanel1.getBackground());
    
    // Create the buttons
    startSearchButton.setText(resourceBundle.getString("SearchTemplateViewer.startSearchButtonLabel"));
    startSearchButton.setActionCommand("Start Search");
    stopSearchButton.setText(resourceBundle.getString("SearchTemplateViewer.stopSearchButtonLabel"));
    stopSearchButton.setActionCommand("Stop Search");
     
    // In right-to-left layouts the buttons are aligned left and added in reverse order, so Start
    // still comes first in reading order.
    if (ltr) { 
      JPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5)); 
      JPanel2.add(startSearchButton);
      JPanel2.add(stopSearchButton);
    }
    else {
      JPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
      JPanel2.add(stopSearchButton);
      JPanel2.add(startSearchButton);
    }
    String mnemonic = resourceBundle.getString("SearchTemplateViewer.startSearchButtonMnemonic");
    // Only the first character of the mnemonic resource is used. The resource must not be empty,
    // or charAt(0) throws.
    startSearchButton.setMnemonic(mnemonic.charAt(0));
    mnemonic = resourceBundle.getString("SearchTemplateViewer.stopSearchButtonMnemonic");
    stopSearchButton.setMnemonic(mnemonic.charAt(0));
     
    add("South", JPanel2);
    add("Center", JPanel1);
 
    // Register listeners for the buttons
    ActionEvents listener = new ActionEvents();
    startSearchButton.addActionListener(listener);
    stopSearchButton.addActionListener(listener);
    addKeyListener(new HelpEvents());

    // No template is set yet, so both buttons start disabled.
    setButtonStates();
  }
  /**
    * Invoked to realize this component so we can set the default button accordingly.
    */
  public void addNotify() {
    // The default button can only be set once the component has a root pane, so this is done here
    // rather than in the constructor.
    super.addNotify(); 
 
    try { 
      // getRootPane() is null when the viewer is not inside a root pane container. The exception
      // that follows is ignored, and no default button is set.
      getRootPane().setDefaultButton(startSearchButton); 
    } 
    catch (Exception getRootEx) {
    }
   
    // Re-applying the current background and font pushes them through the overrides below to every
    // child component that exists by now.
    setBackground(getBackground());
    setFont(getFont());

    // Both buttons get the preferred size of the wider one, so they are the same width. For
    // example, widths 90 and 110 become 110 and 110. The height also comes from the wider button.
    Dimension buttonSize = startSearchButton.getPreferredSize();
    if (buttonSize.width < stopSearchButton.getPreferredSize().width)
	buttonSize = stopSearchButton.getPreferredSize();

    startSearchButton.setPreferredSize(buttonSize);
    stopSearchButton.setPreferredSize(buttonSize);
  }
  JPanel JPanel1 = new JPanel();
  JPanel JPanel2 = new JPanel();
  private JButton startSearchButton = new JButton  ();
  private JButton stopSearchButton = new JButton();
  /** 
    * Instructs the CMBSearchTemplateViewer to use the template's default
    * values for determining criterion field values.
    */
  public final static int SYSTEM = 1;   
  /** 
    * Instructs the CMBSearchTemplateViewer to use the field settings used
    * the last time the displayed template was shown when determining
    * criterion field values.
    */
  public final static int LAST_TIME = 2;	
  /** 
    * Instructs the CMBSearchTemplateViewer to use the field settings of the
    * previous view for determining criterion field values.
    */
  public final static int PREVIOUS_VIEW = 3; 
  /** 
    * A field ID value used to indicate that the CMBSearchTemplateViewer
    * component does not have the focus (in the criterion field).
    */
  public final static int NO_FOCUS = -1;
  /** 
    * A field ID value used to indicate the criterion field's control 1.
    */
  public final static int CONTROL_1 = 0;
  /**
    * A field ID value used to indicate the criterion field's control 2.
    */
  public final static int CONTROL_2 = 1;
  private CMBConnection connection = null;
  private CMBSearchTemplate template = null;
  private int defaultsOption = SYSTEM;
  private CMBSTCriterion criterionWithFocus = null;
  private int fieldWithFocus = NO_FOCUS;
  private boolean launchSearchOnEnter = true;
  private boolean promptOnServerUnavailable = true;
  private boolean startSearchButtonVisible = true;
  private boolean stopSearchButtonVisible = true;
  /**
   * A blank wildcard means none has been chosen, so retrieve takes the template's own wildcard.
   */
  private char textMultiCharsWildcard = ' ';
  private char textSingleCharWildcard = ' ';
  private char parmFieldWildcard = ' ';
  private int maxResults = -1;
  private transient ResourceBundle resourceBundle = null;	
  /**
   * templates maps a template name to its template object, and templateControls maps a template
   * name to a table of criterion name to criterionFields. Both only cover templates whose panels
   * have been built.
   */
  private transient Hashtable templates = new Hashtable();	
  private transient Hashtable templateControls = new Hashtable();
  /**
   * previousValues is keyed by criterion name only, not by template name. lastTimeValues is keyed
   * by template name, then by criterion name.
   */
  private transient Hashtable previousValues = new Hashtable();
  private transient Hashtable lastTimeValues = new Hashtable();
  private transient boolean searchInProgress = false;
  private CMBConnectionReplyListener connectionReplyListener;
  private boolean newCriterionFieldsErrorShown = false;
  private boolean updateStringsErrorShown = false;
  private char origTextMultiCharsWC = ' ';
  private char origTextSingleCharWC = ' ';
  private char origParmFieldWC = ' ';
  private boolean ltr = PUtilities.isLeftToRight();

  /**
    * Retrieves the connection object specifying the CM server connection to use
    * when viewing a search template.
    * @return The current CMBConnection bean.
    * @see #setConnection
    */
  public CMBConnection getConnection() {
    return connection;
  }
  /**
    * Sets the connection object specifying the CM server connection to use
    * when viewing a search template.
    * @param connectionBean The CMBConnection bean to use in viewing a 
    *				search template.
    * @see #getConnection
    */
  public void setConnection(CMBConnection connectionBean) {
    // Detach from the old connection first, so that its replies no longer trigger a reset of this
    // viewer.
    if (connection != null)
	connection.removeCMBConnectionReplyListener(connectionReplyListener);

    connection = connectionBean;

    if (connection != null) {
      // One listener instance is kept and reused for every connection. Removal works by identity,
      // so it must be the same object that was added.
      if (connectionReplyListener == null)
        connectionReplyListener = new CMBConnectionReplyListener() {
    	    public void onCMBConnectionReply(CMBConnectionReplyEvent event) {
    		// Any reply from the connection throws away all cached panels and last-time values,
    		// then rebuilds the current template's view.
    		deepReset();
    	    }
        };
 
      connection.addCMBConnectionReplyListener(connectionReplyListener); 
    }

    // This runs even when the new connection is null. In that case retrieve clears the viewer and
    // drops the template.
    deepReset();
  }
  /**
    * Retrieves the search template displayed by this CMBSearchTemplateViewer 
    * component.
    * @return The search template being viewed.
    * @see #setTemplate
    */
  public CMBSearchTemplate getTemplate() {
    // The on-screen values, wildcards and maximum results are pushed into the template first, so
    // the returned object matches what the user sees.
    setCurTemplateValues(); 
    return template;
  }
  /**
    * Sets the search template to be displayed by this CMBSearchTemplateViewer
    * component.
    * @param templateBean The search template to display.
    * @see #getTemplate
    */
  public void setTemplate(CMBSearchTemplate templateBean) {
    ((CardLayout) JPanel1.getLayout()).show(JPanel1, ""); 
    // The blank card is painted at once, so the old template's fields do not stay visible while
    // the new panel is built.
    JPanel1.paintImmediately(JPanel1.getBounds(null)); 

    // if we had an old template, remove from it, save our criterion settings and cancel its search
    if (this.template != null) {
	this.template.removeCMBSearchReplyListener(this);
	// The old template's values are saved under its own name before it is replaced, so that
	// PREVIOUS_VIEW and LAST_TIME can restore them later.
	saveCurrentTemplateValues(this.template.getName());
    }

    // This must run while this.template still refers to the old template, because cancelSearch
    // cancels the query on this.template.
    if (isSearchInProgress())
	cancelSearch();

    // if we have a new search template, add ourself to be a reply listener
    if (templateBean != null)
	templateBean.addCMBSearchReplyListener(this);
     
    this.template = templateBean;

    retrieve();
  }
  /**
    * Gets the current option specifying where criterion fields default
    * values should come from.  Valid options include CMBSearchTemplateViewer.SYSTEM,
    * CMBSearchTemplateViewer.LAST_TIME, or CMBSearchTemplateViewer.PREVIOUS_VIEW.
    * @return The current option for where to obtain the default values for
    *		criterion fields.
    * @see #setDefaultsOption
    */
  public int getDefaultsOption() {
    return defaultsOption;
  }
  /**
    * Sets the option specifying where criterion fields default values should
    * come from.  Valid options include CMBSearchTemplateViewer.SYSTEM,
    * CMBSearchTemplateViewer.LAST_TIME, or CMBSearchTemplateViewer.PREVIOUS_VIEW.
    * @param option The current option for where to obtain the default values for
    *		criterion fields.  May be one of SYSTEM, LAST_TIME, PREVIOUS_VIEW.
    * @see #getDefaultsOption
    */
  public void setDefaultsOption(int option) {
    // Only SYSTEM, LAST_TIME and PREVIOUS_VIEW are accepted. Any other value throws and leaves the
    // current option unchanged.
    if ((option == SYSTEM) || (option == LAST_TIME) || (option == PREVIOUS_VIEW))
      defaultsOption = option;
    else
      throw new IllegalArgumentException (resourceBundle.getString ("SearchTemplateViewer.badDefaultsOption"));
  }
  /**
    * Gets the criterion that currently has the focus within the CMBSearchTemplateViewer
    * component.
    * @return The criterion in the CMBSearchTemplateViewer with the current focus or 
    *		null if the focus is currently anywhere else.
    */
  public CMBSTCriterion getCriterionWithFocus() {
    return criterionWithFocus;
  }
  /**
    * Sets the criterion that currently has the focus within the 
    * CMBSearchTemplateViewer component.
    * @see #getCriterionWithFocus
    */
  public void setCriterionWithFocus(CMBSTCriterion criterion) {
    criterionWithFocus = criterion;
  }
  /**
    * Gets the identifier of the criterion field that currently has the focus
    * within the CMBSearchTemplateViewer component. Valid values include
    * CMBSearchTemplateViewer.CONTROL_1, CMBSearchTemplateViewer.CONTROL_2, and
    * CMBSearchTemplateViewer.NO_FOCUS.
    * @return The identifier of the criterion field with the current focus or
    *		CMBSearchTemplateViewer.NO_FOCUS if the focus is currently anywhere
    *		else.
    * @see #setFieldWithFocus
    */
  public int getFieldWithFocus() {
    return fieldWithFocus;
  }
  /**
    * Sets the identifier of the criterion field that currently has the focus
    * within the CMBSearchTemplateViewer component.  Valid values include
    * CMBSearchTemplateViewer.CONTROL_1, CMBSearchTemplateViewer.CONTROL_2, or
    * CMBSearchTemplateViewer.NO_FOCUS.
    *
    * @see #getFieldWithFocus
    */
  public void setFieldWithFocus(int field) {
    fieldWithFocus = field;
  }
  /**
    * Retrieves a boolean value indicating whether the search will be launched 
    * if the enter key is pressed while one of the CMBSearchTemplateViewer criterion 
    * fields has focus.
    * @return <I>true</I> if a search should be launched when the enter key is pressed 
    *		(default);  <I>false</I> otherwise.
    * @see #setLaunchSearchOnEnter
    */
  public boolean isLaunchSearchOnEnter() {
    return launchSearchOnEnter;
  }
  /**
    * Sets a boolean value indicating whether the search should be launched
    * if the enter key is pressed while one of the CMBSearchTemplateViewer
    * criterion fields has focus.
    * @param launch <I>true</I> to specify that a search should be launched when 
    *		the enter key is pressed (default);  <I>false</I> otherwise.
    * @see #isLaunchSearchOnEnter
    */
  public void setLaunchSearchOnEnter(boolean launch) {
    launchSearchOnEnter = launch;
  }
  /**
    * Gets a boolean value specifying whether this component should prompt the 
    * user when the server is unavailable.
    * @return <I>true</I> to specify that this component should prompt the user 
    *		when the server is unavailable (default); <I>false</I> otherwise.
    * @see #setPromptOnServerUnavailable
    */
  public boolean isPromptOnServerUnavailable() {
    return promptOnServerUnavailable;
  }
  /**
    * Sets a boolean value specifying whether this component should prompt the
    * user when the server is unavailable.
    * @param prompt <I>true</I> to specify that this component should prompt 
    *		the user when the server is unavailable;  <I>false</I> otherwise.
    * @see #isPromptOnServerUnavailable
    */
  public void setPromptOnServerUnavailable(boolean prompt) {
    promptOnServerUnavailable = prompt;
  }
  /**
    * Gets a boolean value specifying whether the Start Search button should be
    * visible on the CMBSearchTemplateViewer component.
    * @return <I>true</I> to specify that the Start Search button should be 
    *		visible on the CMBSearchTemplateViewer component (default); <I>false</I>
    *		otherwise.
    */
  public boolean isStartSearchButtonVisible() {
    return startSearchButtonVisible;
  }
  /**
    * Sets a boolean value specifying whether the Start Search button should be
    * visible on the CMBSearchTemplateViewer component.
    * @param visible <I>true</I> to specify that the Start Search button should be
    *		visible on the CMBSearchTemplateViewer component (default); <I>false</I>
    *		otherwise.
    */
  public void setStartSearchButtonVisible(boolean visible) {
    startSearchButtonVisible = visible;
    startSearchButton.setVisible(visible);
    setButtonPanelVisible();
  }
  /**
    * Gets a boolean value specifying whether the Stop Search button should be
    * visible on the CMBSearchTemplateViewer component.
    * @return <I>true</I> to specify that the Stop Search button should be
    *		visible on the CMBSearchTemplateViewer component (default);  <I>false</I>
    *		otherwise.
    */
  public boolean isStopSearchButtonVisible() {
    return stopSearchButtonVisible;
  }
   /**
    * Sets a boolean value specifying whether the Stop Search button should be
    * visible on the CMBSearchTemplateViewer component.
    * @param visible <I>true</I> to specify that the Stop Search button should be
    *		visible on the CMBSearchTemplateViewer component (default);  <I>false</I>
    *		otherwise.
    */
  public void setStopSearchButtonVisible(boolean visible) {
    stopSearchButtonVisible = visible;
    stopSearchButton.setVisible(visible);
    setButtonPanelVisible();
  }

  /**
   * With both buttons hidden, the whole button strip is removed, so it takes no space. Otherwise
   * it is added back at the bottom.
   */
  private void setButtonPanelVisible() {
    if ( !startSearchButtonVisible && !stopSearchButtonVisible ) {
      remove(JPanel2);
      doLayout(); 
    }
    else if ( startSearchButtonVisible || stopSearchButtonVisible ) {
      add("South", JPanel2);
      doLayout(); 
    }
  }
  /**
    * Gets the character to designate a multiple character wildcard used for
    * text fields.
    * @return The current character designating a multiple character wildcard.
    * @see #setTextMultiCharsWildcard
    * @see #getTextSingleCharWildcard
    * @see #setTextSingleCharWildcard
    */
  public char getTextMultiCharsWildcard() {
    return textMultiCharsWildcard;
  }
  /**
    * Sets the character to designate a multiple character wildcard used for
    * text fields.
    * @param wildcard The character designating a multiple character wildcard.
    * @see #getTextMultiCharsWildcard
    * @see #getTextSingleCharWildcard
    * @see #setTextSingleCharWildcard
    */
  public void setTextMultiCharsWildcard(char wildcard) {
    // The value is also stored as the fallback that retrieve restores when a template defines no
    // multi-character wildcard of its own.
    textMultiCharsWildcard = wildcard;
    origTextMultiCharsWC = wildcard;
  }
  /**
    * Gets the character to designate a single character wildcard used for
    * text fields.
    * @return The current character designating a single character wildcard.
    * @see #setTextSingleCharWildcard
    * @see #getTextMultiCharsWildcard
    * @see #setTextMultiCharsWildcard
    */
  public char getTextSingleCharWildcard() {
    return textSingleCharWildcard;
  }
  /**
    * Sets the character to designate a single character wildcard used for
    * text fields.
    * @param wildcard The character designating a single character wildcard.
    * @see #getTextSingleCharWildcard
    * @see #getTextMultiCharsWildcard
    * @see #setTextMultiCharsWildcard
    */
  public void setTextSingleCharWildcard(char wildcard) {
    // The value is also stored as the fallback that retrieve restores when a template defines no
    // single-character wildcard of its own.
    textSingleCharWildcard = wildcard;
    origTextSingleCharWC = wildcard;
  }
  /**
    * Gets the character to designate a wildcard used for parameter fields.
    * @return The current character designating a wildcard for parameter fields.
    * @see #setParmFieldWildcard
    */
  public char getParmFieldWildcard() {
    return parmFieldWildcard;
  }
  /**
    * Sets the character to designate a wildcard used for parameter fields.
    * @param wildcard The current character designating a wildcard for paremeter
    *		fields.
    * @see #getParmFieldWildcard
    */
  public void setParmFieldWildcard(char wildcard) {
    parmFieldWildcard = wildcard;
    origParmFieldWC = wildcard;
  }
  /**
    * Gets the maximum number of results which can be returned from a single
    * search.  The default value for the maximum number of results is -1.
    * @return The maximum number of results returned from a single search.
    * @see #setMaxResults
    */
  public int getMaxResults() {
    return maxResults;
  }
  /**
    * Sets the maximum number of results that can be returned from a single 
    * search.  The default value for the maximum number of results is -1.
    * @param max The maximum number of results returned from a single search.
    * @see #getMaxResults
    */
  public void setMaxResults(int max) {
    maxResults = max;
  }
  /**
    * Gets a boolean indicating whether a search is currently in progress in the
    * CMBSearchTemplateViewer component.
    * @return <I>true</I> if a search is in progress; <I>false</I> otherwise.
    */
  public boolean isSearchInProgress() {
    return searchInProgress;
  }
 
  private void setSearchInProgress(boolean b) {
    searchInProgress = b;
  }
  /**
    * Updates the CMBSearchTemplateViewer by retrieving the current template
    * again from the connection's schema management object and resetting
    * the viewer.  Note that after this method returns, the template will be
    * a different object than the original.
    */
  public void refresh() {
    // The template is fetched again by name, so the viewer ends up holding a new object. The
    // search-reply listener is moved from the old object to the new one.
    if ((connection != null) && connection.isConnected()) {
      CMBSchemaManagement schemaMgmt = connection.getSchemaManagement();

      if (template != null) {
	try {
	  template.removeCMBSearchReplyListener(this);
	  CMBSearchTemplate serverTemplate = schemaMgmt.getSearchTemplate(template.getName());

	  // can only add the viewer to the new template if one was returned
	  if (serverTemplate != null)
	    serverTemplate.addCMBSearchReplyListener(this);

	  // A null result from the server leaves the viewer with no template. deepReset then shows the
	  // blank view.
	  template = serverTemplate;
	}
	catch (Exception sme) {
	  // On failure the template is dropped, but deepReset still runs, so the viewer is left blank
	  // rather than out of date.
	  template = null;
          PUtilities.displayException(this, "SearchTemplateViewer.unexpectedError", sme);          
	}
      }

      deepReset();
    }
    else {
      // Without a connection the viewer is cleared first. Only after that does it throw when the
      // connection is null, so the clearing happens even in the error case.
      if (isSearchInProgress())
	cancelSearch();

      template = null;
      clearAllTemplates();
      setButtonStates();

      if (connection == null)
        throw new RuntimeException(resourceBundle.getString ("SearchTemplateViewer.nullConnection"));
    }
  }
  /**
    * Clears out all cached templates and last time values and shows the
    * current template again.
    */
  public void deepReset() {
    // Cached panels, previous values and last-time values are all discarded. After this, defaults
    // can only come from the template itself.
    clearAllTemplates();
    lastTimeValues = new java.util.Hashtable();
    retrieve();
  }
  /**
   * With a live connection, retrieve adopts the template's wildcards and shows its panel.
   * Otherwise it cancels any search and clears everything.
   */
  private void retrieve() {
    String textValue;

    if ((connection != null) && connection.isConnected()) {

      // Check to see what PARM/TEXT character we need to use
      if ( template != null ) {
        textValue = template.getParmFieldWildcard();
        if ( (textValue != null) && (textValue.length() > 0) ) {
          // The template's wildcard is only adopted while the viewer's own wildcard is blank. Only
          // the first character is used, so a template value of "ab" gives 'a'.
          if ( new String( new char[] { getParmFieldWildcard() } ).trim().length() == 0 )
            setParmFieldWildcard( textValue.charAt(0) );
        }
        else
          setParmFieldWildcard( origParmFieldWC );
      
        textValue = template.getTextMultiCharsWildcard();
        if ( (textValue != null) && (textValue.length() > 0) ) {
          // The text-wildcard setter also stores the adopted character as the fallback. A later
          // template with no wildcard therefore keeps this one.
          if ( new String( new char[] { getTextMultiCharsWildcard() } ).trim().length() == 0 )
            setTextMultiCharsWildcard( textValue.charAt(0) );
        }
        else
          setTextMultiCharsWildcard( origTextMultiCharsWC );
      
        textValue = template.getTextSingleCharWildcard();
        if ( (textValue != null) && (textValue.length() > 0) ) {
          if ( new String( new char[] { getTextSingleCharWildcard() } ).trim().length() == 0 )
            setTextSingleCharWildcard( textValue.charAt(0) );
        }
        else
          setTextSingleCharWildcard( origTextSingleCharWC );
      }

      // This runs even when template is null, which shows the blank card.
      showTemplate(template);
      setButtonStates();
      return;
    }

    // if a connection is not available, we should clear the viewer
    if (isSearchInProgress())
      cancelSearch();

    // This path is taken when there is no connection, or the connection is not connected.
    template = null;
    clearAllTemplates();
    setButtonStates();
  }

  public void clearAllTemplates() {
    // removeAll also drops the blank card, so a fresh blank card is added again under the name "".
    JPanel1.removeAll();
    JPanel1.add("", new JPanel());
    JPanel1.paintImmediately(JPanel1.getBounds(null)); 
   
    // The tables are replaced rather than cleared, so enumerations still held elsewhere keep the
    // old contents.
    templates = new Hashtable(); 
    templateControls = new Hashtable();
    previousValues = new Hashtable();

  }
  /**
    * Clears all criterion fields in the current search template contained in
    * this CMBSearchTemplateViewer component.
    */
  public void clear() {
    // A template must be set and its panel built, or the lookups below find nothing to clear.
    if (connection == null)
      throw new RuntimeException(resourceBundle.getString ("SearchTemplateViewer.nullConnection"));

    template.clearQuery();

    Hashtable criteriaTable = (Hashtable)templateControls.get(template.getName());
    Enumeration e = criteriaTable.elements();

    while( e.hasMoreElements() ) {
       criterionFields curCriterionFields = (criterionFields)e.nextElement();
       curCriterionFields.clearValues();
    }
  }
  /**
    * Resets all criterion fields in the current search template contained in this
    * SearchTemplateViewer component to the template's default values.
    */
  public void reset() {
    if(template != null)
      setDefaultTemplateValues(template.getName());
  }
  /**
    * Instructs the CMBSearchTemplateViewer component to start the search
    * against the connected server.
    */
  public void startSearch() {
    // A search that is still running is cancelled first, so that only one query is ever active per
    // viewer.
    if (isSearchInProgress())
      cancelSearch();

    if (template == null) {
      PUtilities.displayErrorMessage(this, "SearchTemplateViewer.startSearchNullTemplate");      
      return;
    }

    if (!templateHasFilledValue()) {
      PUtilities.displayErrorMessage(this, "SearchTemplateViewer.emptyCriteria");
      return; 
    }

    // The field values are copied into the template before they are checked. A failed check still
    // leaves those values in the template.
    setTemplateValues(template.getName());

    try {
      // A false result means a message has already been shown for the first invalid value, so the
      // method just returns.
      if (!checkTemplateValues(template.getName()))	
         return;
    }
    catch (CMBException sme) {
      PUtilities.displayException(this, "SearchTemplateViewer.unexpectedSearchError", sme);          
      return;
    }

    // The viewer is marked busy and listeners are told before the query is queued, so the button
    // states already reflect the running search.
    setSearchInProgress(true);
    fireSearchStartedEvent();
    setButtonStates();	

    // Set the PARM/TEXT wildcards
    String tempWildcard = new String( new char[] { getTextMultiCharsWildcard() } );
    // Blank wildcards are not pushed, and the template keeps whatever it already had.
    if (tempWildcard.trim().length() > 0)
      template.setTextMultiCharsWildcard( tempWildcard );

    tempWildcard = new String( new char[] { getTextSingleCharWildcard() } );
    if (tempWildcard.trim().length() > 0)
      template.setTextSingleCharWildcard( tempWildcard );

    tempWildcard = new String( new char[] { getParmFieldWildcard() } );
    if (tempWildcard.trim().length() > 0)
      template.setParmFieldWildcard( tempWildcard );

    template.setMaxResults( getMaxResults() );	
   
    // The query is queued on the Swing event queue, so it runs after the current event handler has
    // returned.
    SwingUtilities.invokeLater(new runQuery());	
  }
  /**
   * This runs the template's query and turns any failure into the end of the search, reported as
   * completed without success.
   */
  private class runQuery implements Runnable{
    public void run(){
      try {
        template.runQuery();
      }
      catch (CMBConnectFailedException e) {
        // Mark the search as being finished
        setSearchInProgress(false);
        setButtonStates();
        fireSearchCompletedEvent(false);

        handleConnectFailedException(e);
      }
      catch (Exception e) {
        // Mark the search as being finished
        setSearchInProgress(false);
        // Unlike the connect-failure path, a general failure also clears the query from the
        // template.
        clearQuery();
        setButtonStates();
        fireSearchCompletedEvent(false);

        PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedSearchError", e);
      }
    }
  }
  /**
    * Instructs the CMBSearchTemplateViewer component to cancel any running
    * searches.
    */
  public void cancelSearch() {
    // The state and buttons are reset before the query is cancelled, so the UI shows the search as
    // stopped even if cancelling throws. A template must be set.
    setSearchInProgress(false);
    setButtonStates();

    try {
      template.cancelQuery();
      template.clearQuery();
    }
    catch (Exception sme) {
      PUtilities.displayException(this, "SearchTemplateViewer.unexpectedCancelSearchError", sme);
    }
  }
  /**
    * Executes the clearQuery method on the CMBSearchTemplate currently
    * contained in this CMBSearchTemplateViewer component.
    * @see CMBSearchTemplate#clearQuery
    */
  public void clearQuery() {
    template.clearQuery();
  }
  /**
    * Handles exceptions of type CMBConnectFailedException by displaying a
    * PServerLogonFailedDialog or PServerUnavailableDialog, skipping the server
    * or cancelling the search, depending on the error and the template's
    * skip server setting.
    *
    * @param cfe The CMBConnectFailedException thrown from a server.
    * @see CMBSearchTemplate#skipServer
    */
  private void handleConnectFailedException (CMBConnectFailedException cfe) {
    String serverName = cfe.getServerName();
    String userid     = cfe.getUserid();

    // Error id 1 opens the logon-failed dialog, and id 2 is handled according to the template's
    // skip-server setting. Any other id is ignored, and no message is shown.
    if (cfe.getErrorId() == 1) {
      showServerLogonFailedDialog (serverName, userid);	
    }
    else if (cfe.getErrorId() == 2) {
      // Skip setting 2 ends the search with a message, setting 1 skips the server silently, and
      // any other value lets the user decide in a dialog.
      if (template.getSkipServer() == 2) {
	clearQuery();
        PUtilities.displayErrorMessage(this, "SearchTemplateViewer.serverUnavailableSearchCancelled", new String[] {serverName});	
      }
      else if (template.getSkipServer() == 1)
        skipServer (serverName);
      else
	showServerUnavailableDialog (serverName);	
    }
  }
  
  private void showServerLogonFailedDialog (String serverName, String userid) {
    PServerLogonFailedDialog dialog = 
      new PServerLogonFailedDialog (getFrameParent (), this, 
				LoginFailedHelpListeners, ChangePasswordHelpListeners, 
				serverName, userid);
    dialog.setVisible (true);
  }

  private void showServerUnavailableDialog (String serverName) {
    PServerUnavailableDialog dialog = 
      new PServerUnavailableDialog (getFrameParent (), this, ServerUnavailableHelpListeners, serverName);
    dialog.setVisible (true);
  }

  /**
   * This walks up the parent chain to the nearest Frame to own the dialog. If there is none, a
   * new, never-shown JFrame is used, so the dialog always has an owner.
   */
  private Frame getFrameParent () {
    Component comp = getParent();
    Frame frame = null;
    
    while (comp != null) {
      if (comp instanceof Frame) {
	frame = (Frame) comp;
	break;
      }
      comp = comp.getParent ();
    }
      
    if (frame == null)
      frame = new JFrame ();
    
    return frame;
  }
  
  /**
    * Re-establishes the connection and continues executing the search.  This
    * method can be called as a result of a CMBConnectFailedException being
    * thrown while searching.
    *
    * @param server The server that was down initially.
    * @param userId The user Id to be used to log on.
    * @param password The password to be used to log on.
    * @param newPassword The new password if the password is being changed.  If the
    *		password is not being changed then this should be NULL.
    */
  void retryLogon (String server, String userId, String password, String newPassword) {

    if (connection == null)
      throw new RuntimeException(resourceBundle.getString ("SearchTemplateViewer.nullConnection"));

    try {
      // newPassword may be null when the password is not being changed.
      connection.requestConnection (server, userId, password, newPassword, null);
    }
    catch (CMBConnectFailedException e) {
      handleConnectFailedException (e);
      return;
    }
    catch (CMBException exc) {
      PUtilities.displayException (this, "SearchTemplateViewer.unexpectedConnectError", exc);
      return;
    }

    // After a successful logon, the whole search is started again from the beginning, not resumed.
    startSearch();
  }
  
  /**
    * Skips the given server and continues executing the search.  This
    * method can be called as a result of a CMBConnectFailedException being
    * thrown while searching.
    *
    * @param server The server that was down initially.
    */
  void skipServer (String server) {

    // With skip setting 2, servers are never skipped, so nothing is done.
    if (template.getSkipServer() == 2)
      return;

    template.skipServer(server);

    // The template records the skipped server, and the search is started again without it.
    startSearch();
  }

  /**
   * These keys are combined with the prefix and "%" separators. For example, template "My Docs:1"
   * gives the key "CMBSearchTemplateViewer:__Template%My_Docs_1" with the value "My Docs:1". Its
   * criterion "Name" stores value1 under "CMBSearchTemplateViewer:My_Docs_1%Name%__value1".
   */
  private String PREFIX 		      = "CMBSearchTemplateViewer:";
  private String TEMPLATE_NAME_LIST 	      = "__TEMPLATE_NAME_LIST";
  private String SELECTED_TEMPLATE            = "__SELECTED_TEMPLATE";
  private String TEMPLATE                     = "__Template";
  /**
   * Name lists are split on this character when restored. A template or criterion name that
   * contains "%" is therefore split into several names.
   */
  private String separator                    = "%";
  private String CRITERIA_LIST 	              = "__CRITERIA_LIST";
  private String OPERATOR 		      = "__operator";
  private String VALUE1			      = "__value1";
  private String VALUE2			      = "__value2";
  private String DEFAULTS_OPTION	      = "__DEFAULTS_OPTION";
  private String LAUNCH_SEARCH_ON_ENTER       = "__LAUNCH_SEARCH_ON_ENTER";
  private String MAX_RESULTS	              = "__MAX_RESULTS";
  private String PARM_FIELD_WILDCARD          = "__PARM_FIELD_WILDCARD";
  private String TEXT_MULTI_CHARS_WILDCARD    = "__TEXT_MULTI_CHARS_WILDCARD";
  private String TEXT_SINGLE_CHAR_WILDCARD    = "__TEXT_SINGLE_CHAR_WILDCARD";
  private String PROMPT_ON_SERVER_UNAVAILABLE = "__PROMPT_ON_SERVER_UNAVAILABLE";
  private String START_SEARCH_BUTTON_VISIBLE = "__START_SEARCH_BUTTON_VISIBLE";
  private String STOP_SEARCH_BUTTON_VISIBLE  = "__STOP_SEARCH_BUTTON_VISIBLE";
  private String FONT                         = "__FONT";    
  private String FOREGROUND_COLOR             = "__FOREGROUND_COLOR";
  private String BACKGROUND_COLOR             = "__BACKGROUND_COLOR";


  /**
   * Saves the selected template, the criterion values of all viewed search
   * templates, the options and the appearance (font and colors).
   * Lists of names are separated by "%".
   *
   * @param properties The Properties Object to save the configuration to.
   */
  public void saveConfiguration (Properties properties) {

    // The connection is needed because each listed template is looked up again on the server
    // before its criteria are saved.
    if (connection == null)
        throw new RuntimeException (resourceBundle.getString ("SearchTemplateViewer.nullConnection"));

    if (properties == null)
      throw new IllegalArgumentException (resourceBundle.getString ("SearchTemplateViewer.nullProperties"));

    String selectedTemplate = "";
    if ( template != null )
      selectedTemplate = template.getName();
    properties.put (PREFIX + SELECTED_TEMPLATE, selectedTemplate);

    // Only templates whose panels have been built are saved, because only they have fields to
    // read.
    Enumeration templateNames = templateControls.keys();
    String listStringValue = new String("");

    while ( templateNames.hasMoreElements() ) {
      String curTemplateName = (String)templateNames.nextElement();
      // The original name is stored as the value, because the key uses the transformed name and
      // cannot be turned back into the original.
      properties.put (PREFIX + TEMPLATE + separator + transformName(curTemplateName), curTemplateName);

      CMBSearchTemplate curTemplate = null;
      try {
        // The lookup result only decides whether criteria are saved. A template the server no
        // longer returns is still listed, but without criteria.
        curTemplate = connection.getSchemaManagement().getSearchTemplate(curTemplateName);  
      }
      catch (Exception e) {
      }

      if ( curTemplate != null ) {
        Hashtable criteriaTable = (Hashtable)templateControls.get(curTemplateName);
        Enumeration criteriaNames = criteriaTable.keys();
        String criteriaString = new String("");

        while ( criteriaNames.hasMoreElements() ) {
          String curCriteriaName = (String)criteriaNames.nextElement();
          criterionFields curCriterionFields = (criterionFields)criteriaTable.get(curCriteriaName);
          String criteriaPrefix = (transformName(curTemplateName) + separator + transformName(curCriteriaName) + separator);

          // Criteria without fields store no values, but their names are still added to the
          // criteria list below.
          if ((curCriterionFields == null) || (curCriterionFields.getCriterion() == null)) {
          }
          else {
            // Type 1 criteria save the operator and both values. Text criteria save only value1.
            if ( curCriterionFields.getCriterion().getType() == 1 ) {

              if ( curCriterionFields.getSelectedOperator() != null )
                properties.put (PREFIX + criteriaPrefix + OPERATOR, curCriterionFields.getSelectedOperator());

              if ( curCriterionFields.getValue1() != null )
                properties.put (PREFIX + criteriaPrefix + VALUE1, curCriterionFields.getValue1());

              if ( curCriterionFields.getValue2() != null )
                properties.put (PREFIX + criteriaPrefix + VALUE2, curCriterionFields.getValue2());
            }
            else {
              if ( curCriterionFields.getValue1() != null ) {
                properties.put(PREFIX + criteriaPrefix + VALUE1, curCriterionFields.getValue1());
              }
            }
          }
          criteriaString += curCriteriaName + separator;
        }
        // Example value: "Name%Date%". The trailing "%" produces no extra token when the list is
        // split again.
        properties.put(PREFIX + transformName(curTemplateName) + CRITERIA_LIST, criteriaString);
      }
      listStringValue += curTemplateName + separator;
    }
    properties.put (PREFIX + TEMPLATE_NAME_LIST, listStringValue);
 
    // Options are stored as strings, so that restoreConfiguration can parse them back with the
    // same wrapper classes.
    properties.put (PREFIX + DEFAULTS_OPTION, (new Integer(getDefaultsOption()).toString()) );

    properties.put (PREFIX + LAUNCH_SEARCH_ON_ENTER, (new Boolean(isLaunchSearchOnEnter()).toString()) );
    properties.put (PREFIX + MAX_RESULTS, (new Integer(getMaxResults()).toString()) );
    properties.put (PREFIX + PARM_FIELD_WILDCARD, (new String(new char[] { getParmFieldWildcard() })) );
    properties.put (PREFIX + TEXT_MULTI_CHARS_WILDCARD, new String(new char[] { getTextMultiCharsWildcard() }) );
    properties.put (PREFIX + TEXT_SINGLE_CHAR_WILDCARD, new String(new char[] { getTextSingleCharWildcard() }) );
    properties.put (PREFIX + PROMPT_ON_SERVER_UNAVAILABLE, (new Boolean(isPromptOnServerUnavailable()).toString()) );
    properties.put (PREFIX + START_SEARCH_BUTTON_VISIBLE, (new Boolean(isStartSearchButtonVisible()).toString()) );
    properties.put (PREFIX + STOP_SEARCH_BUTTON_VISIBLE, (new Boolean(isStopSearchButtonVisible()).toString()) );

    Font curFont = getFont();
    // The font is stored as name%style%size. For example, bold 12-point Dialog becomes
    // "Dialog%1%12".
    properties.put (PREFIX + FONT, (curFont.getName() + separator + curFont.getStyle() + separator + curFont.getSize()) );

    // getRGB packs alpha, red, green and blue into one int. Opaque white, for example, is stored
    // as "-1".
    properties.put (PREFIX + FOREGROUND_COLOR, Integer.toString(getForeground().getRGB()));
    properties.put (PREFIX + BACKGROUND_COLOR, Integer.toString(getBackground().getRGB()));
  }

  /**
   * Space, ':' and '=' end a key in the java.util.Properties file format, and ';' is replaced as
   * well. Names that differ only in these characters map to the same keys.
   */
  private String transformName (String curTemplateName) {
    curTemplateName = curTemplateName.replace(' ', '_');
    curTemplateName = curTemplateName.replace(':', '_');
    curTemplateName = curTemplateName.replace(';', '_');
    curTemplateName = curTemplateName.replace('=', '_');
    return curTemplateName; 
  }

  /**
   * Restores the selected template, the criterion values of each saved
   * search template, the options and the appearance (font and colors).
   *
   * @param properties The Properties Object from which to take the search
   * 		template criterion values.
   */
  public void restoreConfiguration (Properties properties) {

    if (connection == null)
        throw new RuntimeException (resourceBundle.getString ("SearchTemplateViewer.nullConnection"));

    if (properties == null)
        throw new IllegalArgumentException (resourceBundle.getString ("SearchTemplateViewer.nullProperties"));

    // Check to see that the property list exists
    String listStringValue = properties.getProperty(PREFIX + TEMPLATE_NAME_LIST);
    // Without a saved template list, nothing was saved, so the viewer is left as it is.
    if (listStringValue == null)
      return;

    try {
      // 1st reset the current template
      String curValue = properties.getProperty(PREFIX + SELECTED_TEMPLATE);
      // The selected template is fetched again from the server. An empty saved name gives whatever
      // the schema management returns for it.
      CMBSearchTemplate curTemplate = connection.getSchemaManagement().getSearchTemplate(curValue);

      // Restore the current template first
      setDefaultsOption( CMBSearchTemplateViewer.LAST_TIME );
      setTemplate(curTemplate);

      // First re-set all of the previous and last time settings
      StringTokenizer stringValues = new StringTokenizer(listStringValue, separator);
      // Both caches are emptied, so only the values read from the properties remain afterwards.
      lastTimeValues.clear(); previousValues.clear();
 
      while (stringValues.hasMoreTokens()) {
        String curTemplateName = stringValues.nextToken();

        // Get the list of all criterion names from the properties list 
        String criteriaListString = properties.getProperty(PREFIX + transformName(curTemplateName) + CRITERIA_LIST);
        // Only templates whose panels exist in templateControls can have their fields restored.
        Hashtable criterionFieldsTable = (Hashtable)templateControls.get(curTemplateName);
        if (criteriaListString != null && criterionFieldsTable != null) {
          StringTokenizer criteriaValues = new StringTokenizer(criteriaListString, separator);
          while ( criteriaValues.hasMoreTokens() ) {
            String curCriterionName = criteriaValues.nextToken();
            String criteriaPrefix = (transformName(curTemplateName) + separator + transformName(curCriterionName) + separator);
            criterionFields curCriterionFields = (criterionFields)criterionFieldsTable.get(curCriterionName);
            System.out.println("Restoring criterion " + curCriterionName);
            Vector fields = new Vector();

            String retrvdValue = properties.getProperty(PREFIX + criteriaPrefix + OPERATOR);
            if (retrvdValue != null) {
              fields.addElement(retrvdValue);
              curCriterionFields.setSelectedOperator(retrvdValue);
            }
            retrvdValue = properties.getProperty(PREFIX + criteriaPrefix + VALUE1);
            if (retrvdValue != null) {
              fields.addElement(retrvdValue);
              curCriterionFields.setValue1(retrvdValue);
            }
            retrvdValue = properties.getProperty(PREFIX + criteriaPrefix + VALUE2);
            if (retrvdValue != null) {
              fields.addElement(retrvdValue);
              curCriterionFields.setValue2(retrvdValue);
            } 
          }
        }
        // The restored field values are recorded as this template's last-time values, and also as
        // previous values keyed by criterion name.
        putLastTimeTemplateValues(curTemplateName);
        putPreviousTemplateValues(curTemplateName);
      }
      // previousValues is keyed by criterion name only, so later templates overwrite earlier ones.
      // Recording the selected template last makes its values win.
      if (curTemplate != null)
        putPreviousTemplateValues(curTemplate.getName());

      //Now set all of the default setting options
      curValue = properties.getProperty(PREFIX + DEFAULTS_OPTION);
      // The saved defaults option is applied only now, after the forced LAST_TIME pass has
      // finished.
      if(curValue != null)
         setDefaultsOption( (new Integer(curValue)).intValue() );

      // Search criteria processing settings
      curValue = properties.getProperty(PREFIX + LAUNCH_SEARCH_ON_ENTER);
      if (curValue != null)
         setLaunchSearchOnEnter( (new Boolean(curValue)).booleanValue() );  

      curValue = properties.getProperty(PREFIX + MAX_RESULTS);
      if (curValue != null)
         setMaxResults( (new Integer(curValue)).intValue() );  

      curValue = properties.getProperty(PREFIX + PARM_FIELD_WILDCARD);
      if( curValue != null) {
        // Only the first character of each saved wildcard is used. An empty saved value makes
        // charAt throw, which ends the restore.
        setParmFieldWildcard( curValue.charAt(0) );
      }

      curValue = properties.getProperty(PREFIX + TEXT_MULTI_CHARS_WILDCARD);
      if( curValue != null) {
        setTextMultiCharsWildcard( curValue.charAt(0) );
      }
  
      curValue = properties.getProperty(PREFIX + TEXT_SINGLE_CHAR_WILDCARD);
      if( curValue != null) {
        setTextSingleCharWildcard( curValue.charAt(0) );
      }

      // Button and prompt settings
      curValue = properties.getProperty(PREFIX + PROMPT_ON_SERVER_UNAVAILABLE);      
      if (curValue != null) {
        setPromptOnServerUnavailable( (new Boolean(curValue)).booleanValue() );
      }
      curValue = properties.getProperty(PREFIX + START_SEARCH_BUTTON_VISIBLE);
      if (curValue != null) {
        setStartSearchButtonVisible( (new Boolean(curValue)).booleanValue() );
      }
      curValue = properties.getProperty(PREFIX + STOP_SEARCH_BUTTON_VISIBLE);
      if (curValue != null) {
        setStopSearchButtonVisible( (new Boolean(curValue)).booleanValue() );
      }

      // Appearance settings
      curValue = properties.getProperty(PREFIX + FONT);
      if (curValue != null) {
        StringTokenizer fontValues = new StringTokenizer(curValue, separator);
        // The tokens are read in the order they were written: name, then style, then size.
        String name = fontValues.nextToken();
        String stringSize = fontValues.nextToken();
        int style = (new Integer(stringSize)).intValue();
        stringSize = fontValues.nextToken();
        int size = (new Integer(stringSize)).intValue();
        setFont(new Font(name, style, size));
      }
      curValue = properties.getProperty(PREFIX + FOREGROUND_COLOR);
      if (curValue != null) {
        // Color(int) ignores the alpha byte, so the restored color is always opaque.
        setForeground(new Color( (new Integer(curValue)).intValue() ));
      }
      curValue = properties.getProperty(PREFIX + BACKGROUND_COLOR); 
      if (curValue != null) {
        setBackground(new Color( (new Integer(curValue)).intValue() ));
      }
    }
    catch (Exception e) {
      PUtilities.displayException(this, "SearchTemplateViewer.unexpectedError", e);
    }
  }
  /**
    * Sets the current locale for this component.  When the locale is changed,
    * the strings of the buttons and of all criterion fields are updated.
    * @param locale The locale to set for this component.
    */
  public void setLocale (Locale locale) {

    try {
      // getLocale throws IllegalComponentStateException when no locale is set and the component
      // has no parent. That case is caught below and the locale is left unchanged.
      if (locale.equals (getLocale ()))
        return;

      super.setLocale (locale);

      // The bundle is replaced before any strings are read, so every label below uses the new
      // locale.
      resourceBundle = PUtilities.getResourceBundle (locale);
  
      // Change the strings for the buttons
      startSearchButton.setText(resourceBundle.getString("SearchTemplateViewer.startSearchButtonLabel"));
      stopSearchButton.setText(resourceBundle.getString("SearchTemplateViewer.stopSearchButtonLabel"));
   
      // Cycle through the template and change the strings for all of the criterion fields

      Enumeration elements = templateControls.elements();
      while ( elements.hasMoreElements() ) {
        Hashtable thisTable = (Hashtable)elements.nextElement();

        Enumeration criterionFields = thisTable.elements();
        while ( criterionFields.hasMoreElements() ) {
          criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();
          // Each criterion rebuilds its operator list and "and" label from the new bundle.
          thisCriterionFields.updateStrings();
        }
      }
    }
    catch (java.awt.IllegalComponentStateException e) {
    }
    return;
  }

  // Rebuilds the search buttons and their strings when the look and feel changes
  public void updateUI () {
    super.updateUI();
    
    // The old buttons are removed and new ones are created, rather than updated. Labels,
    // mnemonics, order and listeners are therefore set again from scratch.
    JPanel2.remove ( startSearchButton );
    JPanel2.remove ( stopSearchButton ); 
  
    // The action listener compares the event source with these fields, so the new instances must
    // be assigned before listeners are added.
    startSearchButton = new JButton  ();
    stopSearchButton  = new JButton  ();

    startSearchButton.updateUI();
    stopSearchButton.updateUI();

    // Create the buttons
    startSearchButton.setText(resourceBundle.getString("SearchTemplateViewer.startSearchButtonLabel"));
    startSearchButton.setActionCommand("Start Search");
    stopSearchButton.setText(resourceBundle.getString("SearchTemplateViewer.stopSearchButtonLabel"));
    stopSearchButton.setActionCommand("Stop Search");
     
    if (ltr) {
      JPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5)); 
      JPanel2.add(startSearchButton);
      JPanel2.add(stopSearchButton);
    }
    else {
      JPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
      JPanel2.add(stopSearchButton);
      JPanel2.add(startSearchButton);
    }
    String mnemonic = resourceBundle.getString("SearchTemplateViewer.startSearchButtonMnemonic");
    startSearchButton.setMnemonic(mnemonic.charAt(0));
    mnemonic = resourceBundle.getString("SearchTemplateViewer.stopSearchButtonMnemonic");
    stopSearchButton.setMnemonic(mnemonic.charAt(0));
     
    // Register listeners for the buttons
    ActionEvents listener = new ActionEvents();
    startSearchButton.addActionListener(listener);
    stopSearchButton.addActionListener(listener);

    JPanel2.doLayout();
    doLayout();
    invalidate();
  }
  /**
    * Sets the foreground color for this component.  
    * When the foreground of a CMBSearchTemplateViewer is changed, 
    * most of its components will have
    * their foreground changed to the new foreground as well. Calling this
    * method with the current foreground does nothing.
    * @param color The new foreground color to be used.
    */
  public void setForeground(Color color) {
     // If the color is the same, don't bother to change it
     if(color.equals(getForeground()))
       return;

     super.setForeground(color);
     PUtilities.setForeground( this, color );
     invalidate();
  }
  /**
    * Sets the background color for this component.  When the background 
    * of a CMBSearchTemplateViewer is changed, most of its components 
    * will have their background changed to the 
    * new background as well. 
    * @param color The new background color to be used.
    */
  public void setBackground(Color color) {
     // There is no check for an unchanged color, so addNotify's call with the current background
     // still reaches every child.
     super.setBackground(color);
     JPanel1.setBackground( color );
     // Changed all of the components which can be displayed as well 
     Component comps[] = JPanel1.getComponents();
     // Only JPanel1's direct children (the template cards) are recolored here. PUtilities handles
     // the rest of the tree.
     if( comps != null ) {
       for( int i=0; i<comps.length; i++ )
         comps[i].setBackground( color );	
     }
     PUtilities.setBackground( this, color );
     JPanel1.paintImmediately(JPanel1.getBounds(null));
  }
  /**
    * Sets the font for this component.  When the font of a 
    * CMBSearchTemplateViewer is changed, most of its components will have 
    * their font changed to the 
    * new font as well. Note that calling this method, 
    * even with the current font, will cause
    * most of the components in this template viewer
    * (template viewer and its search criterion fields) to be changed to
    * also be the same font.
    * @param font The new font to be used.
    */
  public void setFont(Font font) {  
     // There is no check for an unchanged font, so addNotify can push the current font into all
     // criterion fields.
     super.setFont(font);
     PUtilities.setFont( this, font ); // Setting the main components here
   
     // Setting the components in the Search Criterion Fields
     Enumeration searchTemplate = templateControls.keys();
     Enumeration criterionEnum;
     while( searchTemplate.hasMoreElements() ) {
       String thisKey = (String)searchTemplate.nextElement();
       Hashtable thisTable = (Hashtable)templateControls.get(thisKey);
       if( thisTable != null ) {
         criterionEnum = thisTable.elements();
         while( criterionEnum.hasMoreElements() ) {
           criterionFields thisCriterionFields = (criterionFields)criterionEnum.nextElement();
           thisCriterionFields.setFont(font);
         }
       }
     }
     invalidate();
  }
  /**
    * Sets the cursor specification for the CMBSearchTemplateViewer.  When the
    * cursor of this component is changed, its internal components will
    * have their cursor specifications changed to the new cursor as well.
    * @param cursor The cursor to set this component specification to.
    */
  public void setCursor(Cursor cursor) {
     // The cursor must not be null.
     if( cursor.equals(getCursor()) )
       return;

     super.setCursor(cursor);
     PUtilities.setCursor( this, cursor );
  }
  /**
    * Sets the Opaque state for this component.  When the Opaque state 
    * of a CMBSearchTemplateViewer is changed, the Opaque state will 
    * also be changed in all child components.
    * @param opaque The new Opaque state to be used.
    */
  public void setOpaque(boolean opaque) {
     if( opaque == isOpaque() )
       return;

     super.setOpaque(opaque);
     PUtilities.setOpaque( this, opaque );
  }
  /**
    * Sets a custom tool-tip text for this component.  When the tool-tip text 
    * of a CMBSearchTemplateViewer is changed, its child components will all 
    * have their tool-tip text changed to the new tool-tip text as well.
    * @param text The new tool-tip text to be used.
    */
  public void setToolTipText(String text) {
     // A null text clears the tool tip.
     if( text == null ? getToolTipText() == null : text.equals(getToolTipText()) )
       return;

     super.setToolTipText(text);
     PUtilities.setToolTipText( this, text ); // Setting the main components here
  }
  /**
    * Sets the enabled state for this component.  When the enabled state 
    * of a CMBSearchTemplateViewer bean is changed, most of its components will 
    * have their enabled state changed to the 
    * new state as well.
    * @param enabled The new enabled state to be used.
    */
  public void setEnabled(boolean enabled) {
     if( enabled == isEnabled() )
       return;

     super.setEnabled(enabled);
     PUtilities.setEnabled( this, enabled );
  }
  /**
    * Sets the layout manager to be used by the CMBSearchTemplateViewer.  
    * This method always ignores the call; the viewer keeps its own layout.
    * @param mgr The proposed layout manager.  This parameter is ignored.
    */
  public void setLayout(java.awt.LayoutManager mgr){
  }
  /**
    * Performs any processing necessary when the onCMBSearchReply() method in
    * this CMBSearchTemplateViewer component is called.
    * @param event The CMBSearchReplyEvent passed to this component.
    */
  public void onCMBSearchReply(CMBSearchReplyEvent event) {

    // Results and completion are handed to the Swing event queue. Listeners and button updates
    // therefore run on the event thread in arrival order.
    if( event.getID() == 2201 ) {

      // Statuses 3, 4 and 5 may carry result data. Status 5 also ends the search as successful,
      // and status 2 ends it as failed.
      if (event.getStatus() == 3) {
        Vector tempVector = null;
        if(event.getData() != null) {
          tempVector = (Vector)event.getData();
          SwingUtilities.invokeLater(new fireSearchResults(tempVector));
        }	
      }
      else if (event.getStatus() == 4)	{
        Vector tempVector = null;
        if(event.getData() != null) {
          tempVector = (Vector)event.getData();
          SwingUtilities.invokeLater(new fireSearchResults(tempVector));
        }
      }
      else if (event.getStatus() == 5) {
        Vector tempVector = null;
        if(event.getData() != null) {
          tempVector = (Vector)event.getData();
          SwingUtilities.invokeLater(new fireSearchResults(tempVector));
        }	
        SwingUtilities.invokeLater(new fireSearchCompleted(true));
      }
      else if (event.getStatus() == 2) {
	// Failure data is only shown when it is an Exception. The search is ended as failed either
	// way.
	if (event.getData() instanceof Exception)
          SwingUtilities.invokeLater(new displayException(this, "SearchTemplateViewer.unexpectedSearchError", ((Exception)event.getData()))); 

	SwingUtilities.invokeLater(new fireSearchCompleted(false));
      }
    }
  }
  /**
   * This runs on the event thread once a search ends.
   */
  private class fireSearchCompleted implements Runnable {
    boolean searchSucceeded;

    public fireSearchCompleted (boolean succeeded) {
      searchSucceeded = succeeded;
    }

    public void run() {	  
      // Listeners are told before the in-progress flag is cleared, so isSearchInProgress() is
      // still true during onSearchCompleted.
      fireSearchCompletedEvent(searchSucceeded);

      searchInProgress = false;	
      template.clearQuery();
      setButtonStates();
    }
  }
  private class fireSearchResults implements Runnable {	
    Vector searchData = null;
    public fireSearchResults(Vector tempVector) {
      // A shallow copy is passed on, so later changes the sender makes to its vector do not reach
      // the listeners.
      searchData = (Vector)tempVector.clone();
    }
    public void run() {
      fireSearchResultsEvent(searchData);
    }
  }
  private class displayException implements Runnable {
    Component parent = null;
    String messageKey = null;
    Exception excpt = null;

    public displayException (Component p, String k, Exception e) {
      parent = p;
      messageKey = k;
      excpt = e;
    }

    public void run() {
      PUtilities.displayException(parent, messageKey, excpt);
    }
  }
  /**
    * Performs any processing necessary when the onTemplateSelected event is
    * called when a user selects a different template in the CMBTemplateSelector
    * object.
    * @param event The CMBTemplateSelectedEvent to process.
    */
  public void onTemplateSelected(CMBTemplateSelectedEvent event) {
    setTemplate(event.getSelectedTemplate());
  }
  /**
   * A template that has already been built is shown from its cached card. Otherwise a panel is
   * built and cached under the template name, and null uses the name "".
   */
  private void showTemplate(CMBSearchTemplate tempTemplate) {
    String templateName = "";
    if(tempTemplate != null)
      templateName = tempTemplate.getName();

    try {
      // If we alread have it in memory, just pull up a previous instance
      if( templates.containsKey(templateName) ) {
        ((CardLayout)JPanel1.getLayout()).show(JPanel1, templateName);
      }
      else {
        // Build up a new instance of the panel
        JScrollPane newTemplatePanel = createTemplatePanel(tempTemplate);
        if(newTemplatePanel != null) {
          JPanel1.add(templateName, newTemplatePanel);
          if(tempTemplate != null)
            templates.put(templateName, tempTemplate);
          // This gives the newly built fields the current look and feel before the card is shown.
          SwingUtilities.updateComponentTreeUI(JPanel1);
          ((CardLayout)JPanel1.getLayout()).show(JPanel1, templateName);
        }
      }
      JPanel1.getAccessibleContext().setAccessibleName(templateName);
    }
    catch (Exception exc) {
      PUtilities.displayException(this, "SearchTemplateViewer.unexpectedError", exc);
      exc.printStackTrace();
    }	
    setButtonStates();
    // Defaults are applied on every show, including cached panels, according to the current
    // defaults option.
    setTemplateDefaults(templateName);
    JPanel1.paintImmediately(JPanel1.getBounds(null));
  }
  /**
   * A null template gets an empty, borderless pane. Building errors are reported and give an empty
   * pane that is not registered in templateControls.
   */
  private JScrollPane createTemplatePanel(CMBSearchTemplate tempTemplate) {
    if(tempTemplate == null) {
      JScrollPane tempScrollPane = new JScrollPane(new JPanel());
      tempScrollPane.setBorder(new EmptyBorder(new Insets(0,0,0,0)));		
      return tempScrollPane;
    }

    JPanel tempPanel = new JPanel(new BorderLayout());
    tempPanel.setBorder(new EmptyBorder(new Insets(5,5,0,5)));

    Box tempBox = Box.createVerticalBox();	
    tempPanel.add(tempBox, BorderLayout.NORTH);

    JPanel blankPanel = new JPanel();
    tempPanel.add(blankPanel, BorderLayout.CENTER);

    // Create a hashtable to store all of the components
    Hashtable criterionFieldsTable = new Hashtable();

    try {
      Vector searchCriteria = tempTemplate.getSearchCriteria();
      CMBSTCriterion curCriterion = null;
      Box curBox = null;

      // The flag is reset once per panel, so that at most one error dialog is shown while one
      // template is being built.
      newCriterionFieldsErrorShown = false;

      // 20 is the minimum width
      int tempInt, largestLabel = 20, largestCombo = 20;
      Vector combosInAttrLabels = new Vector();
      Vector attrLabels         = new Vector();

      // Loop through each criterion, creating panels to represent them
      for(int i=0; i<searchCriteria.size(); i++) {
        curCriterion = (CMBSTCriterion)searchCriteria.elementAt(i);

        // The box for each criterion represents a horizontal box containing the 
        // label and text box. Struts are added between these boxes
        curBox = new Box(BoxLayout.X_AXIS);

        // Create a criterionFields variable to contain all of the attributes for this criterion
        criterionFields thisCriterionFields = new criterionFields(curCriterion, tempPanel, curBox, tempTemplate.getName());

        // Set the components for accessibility
        JLabel label1 = thisCriterionFields.getLabel1();
        JComboBox operatorCombo = thisCriterionFields.getOperatorComboBox();
        label1.setText(curCriterion.getName());
        label1.setLabelFor( operatorCombo );
        operatorCombo.getAccessibleContext().setAccessibleName( curCriterion.getName() );
        if ( thisCriterionFields.getComponent1() != null ) {
          thisCriterionFields.getComponent1().getAccessibleContext().setAccessibleName( curCriterion.getName() );
          label1.setLabelFor( thisCriterionFields.getComponent1() );
        }
        if ( thisCriterionFields.getComponent2() != null )
          thisCriterionFields.getComponent2().getAccessibleContext().setAccessibleName( curCriterion.getName() );

        // Keep track of the label sizes so they can all line up
        tempInt = (int)thisCriterionFields.getLabel1().getPreferredSize().getWidth();
        if ( tempInt > largestLabel )
          largestLabel = tempInt;
        
        tempInt = (int)thisCriterionFields.getOperatorComboBox().getPreferredSize().getWidth();
        if ( tempInt > largestCombo )
          largestCombo = tempInt;

        attrLabels.addElement(label1);

        // Type 1 criteria get an operator combo and the operator-dependent layout. Text criteria
        // get just a label and a field, mirrored for right-to-left.
        if( curCriterion.getType() == 1 ) {
          combosInAttrLabels.addElement( thisCriterionFields.getOperatorComboBox() );
          layoutCriterionEntryFields(thisCriterionFields, tempTemplate.getCriterionDefaultOp(curCriterion.getName()), curBox);
        }
        else {
          if( ltr ) {	
            curBox.add(label1);
            curBox.add(thisCriterionFields.getComponent1());
          }
          else {
            curBox.add(thisCriterionFields.getComponent1());
            curBox.add(label1);
          }
        }

        criterionFieldsTable.put(curCriterion.getName(), thisCriterionFields);
	
        tempBox.add(curBox);
	// A 4-pixel gap separates the criterion rows.
	tempBox.add(Box.createVerticalStrut(4));
      }

      // Set all labels and operator combos to the largest size so they line up
      JLabel tempLabel;
      // Every label is given the widest label's width, so the fields start in one column. There
      // are never more combos than labels, so every combo is widened to the widest combo too.
      for( int j=0; j < attrLabels.size(); j++) {
        tempLabel = (JLabel)attrLabels.elementAt(j);	
        Dimension d = new Dimension( largestLabel, tempLabel.getPreferredSize().height );
        tempLabel.setPreferredSize( d );
        tempLabel.setMaximumSize( d );
        if( j < combosInAttrLabels.size() ) {
          JComboBox tempCombo = (JComboBox)combosInAttrLabels.elementAt(j);
          d = new Dimension( largestCombo, tempCombo.getPreferredSize().height );
          tempCombo.setPreferredSize( d );
          tempCombo.setMaximumSize( d );
        }
      }

      // Add in some glue	
      tempBox.add(Box.createVerticalGlue());	
 
      // The panel's fields are registered only after every criterion has been built.
      templateControls.put( tempTemplate.getName(), criterionFieldsTable );

      JScrollPane scrollPane = new SearchTemplateScrollPane(tempPanel);
      scrollPane.setBorder( new EmptyBorder(new Insets(0,0,0,0)) );

      // Set up the fonts and colors
      PUtilities.setForeground(scrollPane, getForeground());
      PUtilities.setBackground(scrollPane, getBackground());
      PUtilities.setFont(scrollPane, getFont());

      return scrollPane;
    }
    catch (Exception sme) {
      PUtilities.displayException(this, "SearchTemplateViewer.unexpectedError", sme);	
    }

    return new JScrollPane(new JPanel());
  }

  /**
   * The box is rebuilt from scratch. Left to right, the order is label, operator, field and, for
   * BETWEEN and NOT BETWEEN only, the "and" label and a second field. Right to left, the same
   * pieces are added in mirrored order.
   */
  private void layoutCriterionEntryFields(criterionFields thisFields, int operator, Box box) {

    try {
      JLabel lbl2 = thisFields.getLabel2();
      JComponent comp1 = thisFields.getComponent1();
      JComponent comp2 = thisFields.getComponent2();
      
      // We will rebuild this from a clean start
      box.removeAll();
      thisFields.laidOutOperator = operator;
      
      if( ltr ) {
        box.add(thisFields.getLabel1());
        box.add(Box.createHorizontalStrut(5));
        box.add(thisFields.getOperatorComboBox());
        box.add(Box.createHorizontalStrut(5));
        box.add(comp1);
      }

      // Only add the 2nd fields for BETWEEN and NOT BETWEEN
      if ( operator == 10 || operator == 15 ) {
        if( ltr ) {
          box.add(Box.createHorizontalStrut(5));
          box.add(lbl2);
          box.add(Box.createHorizontalStrut(5));
          box.add(comp2);
        }
        else {
          box.add(comp2);
          box.add(Box.createHorizontalStrut(5));
          box.add(lbl2);
          box.add(Box.createHorizontalStrut(5));
        }
      }

      if( !ltr ) {
        box.add(comp1);
        box.add(Box.createHorizontalStrut(5));
        box.add(thisFields.getOperatorComboBox());
        box.add(Box.createHorizontalStrut(5));
        box.add(thisFields.getLabel1());
      }

      box.doLayout();
      box.invalidate();

      // Redo the layout for the parent
      Container parent = box.getParent(); 
      if(parent != null) {
        parent.invalidate();
        parent.doLayout();
      }
    }
    catch (ClassCastException e) {
      PUtilities.displayException(this, "SearchTemplateViewer.unexpectedError", e);
    }
  }

  /**
   * This maps an operator code to its localized display text. Unknown codes give null, and the
   * valid-operator lists drop those entries.
   */
  private String getOperatorString(short operator) {
    switch(operator) {
      case 1:
        return resourceBundle.getString("SearchTemplateViewer.equalOperator");
      case 2:
        return resourceBundle.getString("SearchTemplateViewer.notEqualOperator");
      case 3:
        return resourceBundle.getString("SearchTemplateViewer.greaterThanOperator");
      case 4:
        return resourceBundle.getString("SearchTemplateViewer.lessThanOperator");
      case 5:
        return resourceBundle.getString("SearchTemplateViewer.likeOperator");
      case 9:
        return resourceBundle.getString("SearchTemplateViewer.notLikeOperator");
      case 10:
        return resourceBundle.getString("SearchTemplateViewer.betweenOperator");
      case 11:
        return resourceBundle.getString("SearchTemplateViewer.inOperator");
      case 12:
        return resourceBundle.getString("SearchTemplateViewer.notInOperator");
      case 13:
        return resourceBundle.getString("SearchTemplateViewer.greaterThanOrEqualOperator");
      case 14:
        return resourceBundle.getString("SearchTemplateViewer.lessThanOrEqualOperator");
      case 15:
        return resourceBundle.getString("SearchTemplateViewer.notBetweenOperator");
      case 16:
        return resourceBundle.getString("SearchTemplateViewer.containsTextOperator");
      case 17:
        return resourceBundle.getString("SearchTemplateViewer.containsTextInContentOperator");
      default:
        return null;
    }
  }
  /**
   * This maps localized text back to an operator code by exact match against the current bundle.
   * Null or unknown text gives 0, which setTemplateValues treats as no operator.
   */
  private short getOperator(String opString) {
    if (opString == null)
	return 0;

    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.equalOperator")))
      return 1;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.notEqualOperator")))
      return 2;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.lessThanOrEqualOperator")))
      return 14;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.lessThanOperator")))
      return 4;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.greaterThanOrEqualOperator")))
      return 13;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.greaterThanOperator")))
      return 3;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.betweenOperator")))
      return 10;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.notBetweenOperator")))
      return 15;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.inOperator")))
      return 11;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.notInOperator")))
      return 12;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.likeOperator")))
      return 5;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.notLikeOperator")))
      return 9;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.containsTextOperator")))
      return 16;
    if(opString.equals(resourceBundle.getString("SearchTemplateViewer.containsTextInContentOperator")))
      return 17;
    else
      return 0;
  }
  /**
   * A null name, or a template whose panel has not been built, is a no-op. The same holds for the
   * other per-template helpers below.
   */
  private void saveCurrentTemplateValues(String templateName) {
    if(templateName == null)
      return;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return;

    Enumeration criterionFields = thisTable.elements();
    while( criterionFields.hasMoreElements() ) {
      criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();
      thisCriterionFields.saveCurrentValues();
    }
  }

  /**
   * Criteria are checked in table order, and checking stops at the first invalid one, whose
   * message has already been shown.
   */
  private boolean checkTemplateValues(String templateName) throws CMBException {
    if(templateName == null)
      return true;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return true;
    Enumeration criterionFields = thisTable.elements();

    while( criterionFields.hasMoreElements() ) {
      criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();

      if (!thisCriterionFields.checkTemplateValues()) 
        return false;
    }

    return true;
  }

  private void setTemplateValues(String templateName) {
    if(templateName == null)
      return;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return;
    Enumeration criterionFields = thisTable.elements();
    while( criterionFields.hasMoreElements() ) {
      criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();
      thisCriterionFields.setTemplateValues();
    }
  }

  /**
   * As startSearch, this pushes only the wildcards that are not blank (a blank one means none).
   */
  private void setCurTemplateValues() {
    if(template == null)
      return;
    setTemplateValues(template.getName());

    // Set the search options
    if (getTextMultiCharsWildcard() > ' ')
      template.setTextMultiCharsWildcard(new String(new char[] { getTextMultiCharsWildcard() }));
    if (getTextSingleCharWildcard() > ' ')
      template.setTextSingleCharWildcard(new String(new char[] { getTextSingleCharWildcard() }));
    if (getParmFieldWildcard() > ' ')
      template.setParmFieldWildcard(new String(new char[] { getParmFieldWildcard() } ));
    template.setMaxResults( getMaxResults() );
  }

  private void setTemplateDefaults(String templateName) {
    // Reset all of the previously defined values
    if( getDefaultsOption() == LAST_TIME )
      setLastTimeTemplateValues(templateName);
    else if( getDefaultsOption() == PREVIOUS_VIEW )
      setPreviousTemplateValues(templateName);
    else
      setDefaultTemplateValues(templateName);
  }

  private void setPreviousTemplateValues(String templateName) {
    if(templateName == null)
      return;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return;
    Enumeration criterionFields = thisTable.elements();
    while( criterionFields.hasMoreElements() )
      ( (criterionFields)criterionFields.nextElement()).setPreviousValues();
  }

  private void putPreviousTemplateValues(String templateName) {
    if(templateName == null)
      return;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return;
    Enumeration criterionFields = thisTable.elements();
    while( criterionFields.hasMoreElements() ) {
      criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();
      thisCriterionFields.putPreviousValues();
    }
  }

  private void setDefaultTemplateValues(String templateName) {
    if(templateName == null)
      return;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return;
    Enumeration criterionFields = thisTable.elements();
    while( criterionFields.hasMoreElements() ) {
      criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();
      thisCriterionFields.setDefaultValues();
    }
  }

  private void setLastTimeTemplateValues(String templateName) {
    if(templateName == null)
      return;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return;
    Enumeration criterionFields = thisTable.elements();
    while( criterionFields.hasMoreElements() ) {
      criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();
      thisCriterionFields.setLastTimeValues();
    }
  }

  private void putLastTimeTemplateValues(String templateName) {
    if(templateName == null)
      return;
    Hashtable thisTable = (Hashtable)templateControls.get(templateName);
    if(thisTable == null)
      return;
    Enumeration criterionFields = thisTable.elements();
    while( criterionFields.hasMoreElements() ) {
      criterionFields thisCriterionFields = (criterionFields)criterionFields.nextElement();
      thisCriterionFields.putLastTimeValues();
    }
  }

  /**
   * There is one instance per criterion on a built panel. It owns the criterion's widgets and its
   * default values, and listens to focus changes and to changes in the combo models.
   */
  private class criterionFields implements java.awt.event.FocusListener, javax.swing.event.ListDataListener {

    criterionFields(CMBSTCriterion curCriterion, JPanel tempPanel, Box box, String templateName) {
      criterion = curCriterion;
      panel = tempPanel;
      this.box = box;
      this.templateName = templateName;

      // A type 1 criterion gets an operator combo, two value fields (text fields, or combos when
      // the criterion has predefined values), and a multi-line pane used for IN and NOT IN.
      if( curCriterion.getType() == 1 ) {

	// Determine the default operator
	short criterionDefaultOp;
      	try {
          criterionDefaultOp = template.getCriterionDefaultOp(getCriterionName());
	}
        catch (CMBException e) {
          if (!newCriterionFieldsErrorShown) {
            PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedError", e);
            newCriterionFieldsErrorShown = true;
          }

	  // Operator 0 has no display text, so defaultOpString becomes null.
	  criterionDefaultOp = 0;
        }

	defaultOpString = getOperatorString(criterionDefaultOp);

	// Determine the valid operators
      	short validOps[];
        try {
          validOps = template.getCriterionValidOps(getCriterionName());
	}
        catch (CMBException e) {
          if (!newCriterionFieldsErrorShown) {
            PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedError", e);
            newCriterionFieldsErrorShown = true;
          }

	  validOps = new short[0];
        }

	PStringListModel comboModel = new PStringListModel();
	Vector validOpsVector = new Vector();

        for( int i=0; i<validOps.length; i++) {
          String tempString = getOperatorString(validOps[i]);	
	  // Operator codes without display text are left out of the combo.
	  if(tempString != null)
	    validOpsVector.addElement( tempString );	
        }

 	comboModel.setItems(PUtilities.vectorToStringArray(validOpsVector) );
        comboBox.setModel( comboModel );
        comboBox.addKeyListener(new HelpEvents());

        comboBox.getModel().addListDataListener(this);

	String[] predefValues = curCriterion.getPredefinedValues();
	if( predefValues == null || predefValues.length <= 0) {
	  predefined = false;
          component1 = new JTextField()
          {
            // Entry fields are never narrower than 50 pixels, even when empty.
            public Dimension getPreferredSize(){
              Dimension s = super.getPreferredSize();
              return new Dimension (Math.max (s.width, 50), s.height);
            }
          };
          component2 = new JTextField()
          {
            public Dimension getPreferredSize(){
              Dimension s = super.getPreferredSize();
              return new Dimension (Math.max (s.width, 50), s.height);
            }
          };
          component1.addKeyListener(new EnterEvents());
          component2.addKeyListener(new EnterEvents());
          component1.addKeyListener(new TextEvents());
          component2.addKeyListener(new TextEvents());
	}
	else {
	  predefined = true;
          component1 = new JComboBox();
          component2 = new JComboBox();

	  try {
            PStringListModel aModel = new PStringListModel();
            PStringListModel bModel = new PStringListModel();
            // Each combo gets its own array and model, so the two selections are independent.
            String [] tempList1 = new String[predefValues.length];
            String [] tempList2 = new String[predefValues.length];
            for(int t=0; t<predefValues.length; t++) {
              tempList1[t] = new String(predefValues[t]);
              tempList2[t] = new String(predefValues[t]);
            }
            aModel.setItems(tempList1);
            bModel.setItems(tempList2);
	    ((JComboBox)component1).setModel( aModel );
	    ((JComboBox)component2).setModel( bModel );

	    // Selection changes in either value combo reach contentsChanged, which offers the change
	    // to field-changed listeners.
	    aModel.addListDataListener(this);
	    bModel.addListDataListener(this);
	  }
	  catch(NullPointerException npe) {
	    PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedError", npe);
	  }
	}

        component1.addFocusListener(this);
        component1.addKeyListener(new HelpEvents());
  
        component1.addMouseListener( new MouseAdapter () {
          public void mousePressed (MouseEvent e) {
            doPopup(e);
          }
    
          public void mouseReleased (MouseEvent e) {
            doPopup(e);
          }
    
          public void doPopup (MouseEvent e) {
            if (e.isPopupTrigger()) {
              // The popup point is shifted by the combined left+right and top+bottom insets of the
              // viewer and JPanel1, and by the field's location. With viewer insets of 2 on each
              // side, JPanel1 insets of 0 and the field at (80,10), a click at (5,5) is reported
              // as (89,19).
              Insets insets = CMBSearchTemplateViewer.this.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              insets = CMBSearchTemplateViewer.this.JPanel1.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              Point p = component1.getLocation();
              e.translatePoint(p.x, p.y);
              fireTemplateFieldPopupEvent( getCriterion(), CONTROL_1, e.getX(), e.getY());
            }
          }
        });

        component2.addFocusListener(this);
        component2.addKeyListener(new HelpEvents());

        component2.addMouseListener( new MouseAdapter () {
          public void mousePressed (MouseEvent e) {
            doPopup(e);
          }
     
          public void mouseReleased (MouseEvent e) {
            doPopup(e);
          }

          public void doPopup (MouseEvent e) {
            if (e.isPopupTrigger()) {
              Insets insets = CMBSearchTemplateViewer.this.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              insets = CMBSearchTemplateViewer.this.JPanel1.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              Point p = component2.getLocation();
              e.translatePoint(p.x, p.y);
              fireTemplateFieldPopupEvent( getCriterion(), CONTROL_2, e.getX(), e.getY());
            }
          }
        });

	// saveComponent1 always keeps the single-line field, while component1 is swapped for the
	// multi-line pane under IN and NOT IN.
	saveComponent1 = component1;	

        inTextArea.setEditable(true);
        inTextArea.addKeyListener(new HelpEvents());

        inTextArea.addMouseListener( new MouseAdapter () {
          public void mousePressed (MouseEvent e) {
            doPopup(e);
          }

          public void mouseReleased (MouseEvent e) {
            doPopup(e);
          }

          public void doPopup (MouseEvent e) {
            if (e.isPopupTrigger()) {
              Insets insets = CMBSearchTemplateViewer.this.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              insets = CMBSearchTemplateViewer.this.JPanel1.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              Point p = inTextArea.getLocation();
              e.translatePoint(p.x, p.y);
              fireTemplateFieldPopupEvent( getCriterion(), CONTROL_1, e.getX(), e.getY());
            }
          }
        });

        inTextArea.addKeyListener(new TextEvents());

	// The pane wrapper is not focusable, so focus goes straight to the text pane inside it. It is
	// at least 100 pixels wide.
	inComponent = new SearchTemplateScrollPane(inTextArea)
        { 
          public String getText() {
            return inTextArea.getText();
          }
          public void setText(String text) {
            inTextArea.setText(text);
          }
          public Dimension getPreferredSize(){
            Dimension s = super.getPreferredSize();
            return new Dimension (Math.max (s.width, 100), s.height);
          }
        };

	inComponent.addFocusListener(this);

	FontMetrics metrics = inTextArea.getFontMetrics(inTextArea.getFont());
        // The pane is made two lines high. With a max ascent of 13 and a max descent of 3, the
        // height is (16+4)*2 = 40 pixels.
        int height = metrics.getMaxAscent() + metrics.getMaxDescent ();
	Dimension curDimension = inComponent.getPreferredSize();
	Dimension d = new Dimension( curDimension.width, (height+4)*2);
        inComponent.setPreferredSize(d);
        if( !ltr ) {
          // The document runs right to left and its paragraphs are right-aligned, so entered lists
          // read in the locale's direction.
          inTextArea.getDocument().putProperty(TextAttribute.RUN_DIRECTION, TextAttribute.RUN_DIRECTION_RTL);
          inTextArea.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
          PUtilities.setComponentOrientation(inComponent, ComponentOrientation.RIGHT_TO_LEFT);
          SimpleAttributeSet rightAlignAttr = new SimpleAttributeSet();
          StyleConstants.setAlignment(rightAlignAttr, StyleConstants.ALIGN_RIGHT);
          StyledDocument doc = inTextArea.getStyledDocument();
          SimpleAttributeSet rightController= new SimpleAttributeSet();
          inTextArea.setParagraphAttributes(rightAlignAttr,true);
        }
      }
      else {
	// TEXT type criterion
        component1 = new JTextField()
        {
          public Dimension getPreferredSize(){
            Dimension s = super.getPreferredSize();
            return new Dimension (Math.max (s.width, 100), s.height);
          }
        };
        component1.addKeyListener(new EnterEvents());

        component1.addFocusListener(this);
        component1.addKeyListener(new HelpEvents());
        component1.addMouseListener( new MouseAdapter () {
          public void mousePressed (MouseEvent e) {
            doPopup(e);
          }

          public void mouseReleased (MouseEvent e) {
            doPopup(e);
          }

          public void doPopup (MouseEvent e) {
            if (e.isPopupTrigger()) {
              Insets insets = CMBSearchTemplateViewer.this.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              insets = CMBSearchTemplateViewer.this.JPanel1.getInsets();
              e.translatePoint(insets.left+insets.right, insets.top+insets.bottom);
              Point p = component1.getLocation();
              e.translatePoint(p.x, p.y);
              fireTemplateFieldPopupEvent( getCriterion(), CONTROL_1, e.getX(), e.getY());
            }
          }
        });

        component1.addKeyListener(new TextEvents());
      }

      // Default values are read for both criterion types. A failure leaves none, so the fields
      // keep their empty values.
      try {
        defaultValues = template.getCriterionDefaultValues(getCriterionName());
      }
      catch (CMBException e) {
        if (!newCriterionFieldsErrorShown) {
          PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedError", e);
          newCriterionFieldsErrorShown = true;
        }

	defaultValues = new String[0];
      }

      // Template defaults are applied first. The previous or last-time values then overwrite them
      // where they exist, and each of those falls back to the defaults itself.
      setDefaultValues();

      if (getDefaultsOption() == PREVIOUS_VIEW)
        setPreviousValues();
      else if (getDefaultsOption() == LAST_TIME)
        setLastTimeValues();

      // Until this point putPreviousValues ignores calls, so the values set while constructing are
      // not recorded as user changes.
      inConstructor = false;
      // Make sure to set the font and foreground
      setFont(getFont());
      setForeground(getForeground());
 
      if (!ltr) {
        if(component1 instanceof JTextField)
          ((JTextField)component1).setHorizontalAlignment(JTextField.RIGHT);
        if (component2 != null) {
          if(component2 instanceof JTextField)
            ((JTextField)component2).setHorizontalAlignment(JTextField.RIGHT);
        }
      }

      // Scrolls a focused field into view
      class KeepVisibleFocusListener implements FocusListener {
        public void focusGained(FocusEvent e){
          JComponent comp = (JComponent)e.getComponent();
          ((JComponent)comp.getParent()).scrollRectToVisible(comp.getBounds());
        }
        public void focusLost(FocusEvent e){
        }
      }
      KeepVisibleFocusListener focusL = new KeepVisibleFocusListener();
      comboBox.addFocusListener(focusL);
      component1.addFocusListener(focusL);
      if (component2 != null)
        component2.addFocusListener(focusL);
      inTextArea.addFocusListener(focusL);
    }
    private CMBSTCriterion criterion = null;
    private String templateName = "";
    private JPanel panel;
    private Box box;
    private JLabel label1 = new JLabel();
    private JLabel label2 = new JLabel(resourceBundle.getString("SearchTemplateViewer.betweenAndLabel"));
    private JComboBox comboBox = new JComboBox();
    JComponent component1, component2;
    JTextPane inTextArea = new JTextPane();
    JScrollPane inComponent;
    JComponent saveComponent1;
    private String defaultOpString = "";
    private String defaultValues[] = new String[0];
    private boolean inConstructor = true;
    private int laidOutOperator;

    public CMBSTCriterion getCriterion() {
      return criterion;
    }
    public String getCriterionName() {
      return criterion.getName();
    }
    public JComboBox getOperatorComboBox() {
      return comboBox;
    }
    public JComponent getComponent1() {
      return component1;
    }
    public JComponent getComponent2() {
      return component2;
    }
    public JLabel getLabel1() {
      return label1;
    }
    public JLabel getLabel2() {
      return label2;
    }
    public JPanel getPanel() {
      return panel;
    }
    private String focusGainedValue = null;
    private boolean predefined = false;

    public boolean isPredefined() {
      return predefined;
    }
    /**
     * For type 1 criteria the multi-line pane's height is recomputed from the new font, so it
     * stays two lines high.
     */
    public void setFont(Font font) {
      label1.setFont(font);
      label2.setFont(font);
      component1.setFont(font);
      if(criterion.getType() == 1) {
        component2.setFont(font);
        saveComponent1.setFont(font);
        inTextArea.setFont(font);
 
  	FontMetrics metrics = inTextArea.getFontMetrics(inTextArea.getFont());
        int height = metrics.getMaxAscent() + metrics.getMaxDescent ();
  	Dimension curDimension = inComponent.getPreferredSize();
  	Dimension d = new Dimension( curDimension.width, (height+4)*2);
        inComponent.setPreferredSize(d);

        inComponent.setFont(font);
        comboBox.setFont(font);
      }
      repaintAll();
    }
    public void setForeground(Color color) {
      label1.setForeground(color);
      component1.setForeground(color);
      if(criterion.getType() == 1) {
        label2.setForeground(color);
        component2.setForeground(color);
        saveComponent1.setForeground(color);
        inTextArea.setForeground(color);
        inComponent.setForeground(color);
        comboBox.setForeground(color);
      }
      repaintAll();
    }
    /**
     * Text criteria have no operator, so null is returned.
     */
    public String getSelectedOperator() {
      if(criterion.getType() == 2)
        return null;
      return (String)comboBox.getSelectedItem();
    }
    /**
     * The operator must not be null. Text that is not in the combo's list selects the default
     * operator instead.
     */
    public void setSelectedOperator(String operator) {
      if(criterion.getType() == 2)
        return;

      // Make sure the value will exist in the comboBox
      int tempInt = comboBox.getItemCount();
      String curPossible;
      for( int i=0; i<tempInt; i++ ) {
        curPossible = (String)comboBox.getItemAt(i);
        if( operator.equals(curPossible) ) {
          comboBox.setSelectedItem(operator);
          comboBox.paintImmediately(comboBox.getBounds(null));
          return;
        }
      }

      comboBox.setSelectedItem(defaultOpString);
      comboBox.paintImmediately(comboBox.getBounds(null));
    }
    /**
     * This never returns null. When nothing is selected or entered, "" is returned.
     */
    public String getValue1() {
      String returnValue = null;

      if(component1 == inComponent)
        returnValue = inTextArea.getText();
      else if(component1 instanceof JComboBox)
        returnValue = (String)((JComboBox)component1).getSelectedItem();
      else if(component1 instanceof JTextField)
        returnValue = ((JTextField)component1).getText();

      if(returnValue == null)
        returnValue = new String("");
      return returnValue;
    }
    public String getValue2() {
      if(criterion.getType() == 2)
        return null;

      String returnValue = null;

      if(component2 instanceof JComboBox)
        returnValue = (String)((JComboBox)component2).getSelectedItem();
      else if(component2 instanceof JTextField)
        returnValue = ((JTextField)component2).getText();

      if(returnValue == null)
        return new String("");
      return returnValue;
    }
    /**
     * For predefined values, only an item of the combo can be selected. Any other value selects
     * the first default value, or "" when there is none.
     */
    public void setValue1(String value) {
      if( isPredefined() ) {
	//Insure that the value exists in the displayed value
	String result = new String("");
        if( defaultValues != null && defaultValues.length > 0)
	  result = defaultValues[0];
	String curPossible;
	int tempInt = ((JComboBox)saveComponent1).getItemCount();
        for( int i=0; i<tempInt; i++) {
	  curPossible = (String)((JComboBox)saveComponent1).getItemAt(i);
	  if(curPossible.equals(value))
	    result = value;
        }

        ((JComboBox)saveComponent1).setSelectedItem(result);
	inTextArea.setText(result);
      }
      else {
        // The single-line field gets newlines replaced by spaces, while the multi-line pane keeps
        // them. "a\nb" shows as "a b" and as two lines.
        if(criterion.getType() == 2) {
          ((JTextField)component1).setText(value);
        }
        else {
          ((JTextField)saveComponent1).setText(value.replace('\n',' '));	
	  inTextArea.setText(value);
        }
      }	

      component1.paintImmediately(component1.getBounds(null));	
    }
    /**
     * For predefined values, a value not in the list falls back to the second default value, or ""
     * when there are fewer than two defaults.
     */
    public void setValue2(String value) {
      if(criterion.getType() == 2)
        return;

      if( isPredefined() ) {
	// MUST guarantee at least a blank spot for the value
	String result = "";

	// Get the default value (if it exists)
	try {
	  result = defaultValues[1];
	}
	catch (Exception e) {}

	//Insure that the value exists in the displayed value
	String curPossible;
	int tempInt = ((JComboBox)component2).getItemCount();

        for( int i=0; i<tempInt; i++) {
	  curPossible = (String)((JComboBox)component2).getItemAt(i);
	  if(curPossible.equals(value))
	    result = value;
        }

        ((JComboBox)component2).setSelectedItem(result);		
      }
      else
        ((JTextField)component2).setText(value);

      component2.paintImmediately(component2.getBounds(null));
    }

    /**
     * With defaults ["A","B","C"], value1 becomes "A", value2 becomes "B", and the multi-line pane
     * shows "A\nB\nC". With no defaults, only the operator is reset.
     */
    public void setDefaultValues() {
      setSelectedOperator( defaultOpString );

      if(defaultValues != null && defaultValues.length >= 1) {
        setValue1(defaultValues[0]);

        if(defaultValues.length >= 2)
          setValue2(defaultValues[1]);

	String allValues = new String("");
	for(int i=0; i<defaultValues.length; i++) {
	  allValues += defaultValues[i];
  	  if ( i < defaultValues.length - 1 )
	    allValues += "\n";
	}
	inTextArea.setText( allValues );
        inTextArea.setCaretPosition(0);
      }
    }

    /**
     * If this template has no last-time entry, or this criterion has none, the template defaults
     * are used.
     */
    public void setLastTimeValues() {
      Hashtable criterionVector = (Hashtable)lastTimeValues.get(templateName);
      if ( (criterionVector != null) && criterionVector.containsKey( getCriterionName() ) ) {
        Vector thisVector = (Vector)criterionVector.get( getCriterionName() );
        if ( thisVector != null )
          setValues(thisVector);
        else
          setDefaultValues();
      }
      else
        setDefaultValues();
    }
    /**
     * The current values are recorded both as previous values and as last-time values for this
     * template.
     */
    public void saveCurrentValues() {
      putPreviousValues();
      putLastTimeValues();
    }
    /**
     * The vector holds [value1] for text criteria and [operator, value1, value2] otherwise.
     * setValues and the veto paths read these same positions.
     */
    public void putPreviousValues() {
      if(inConstructor)
        return;
      Vector fields = new Vector();
      if(criterion.getType() == 2) {
        fields.addElement(getValue1());
      }
      else {
        fields.addElement(getOperatorComboBox().getSelectedItem());
        fields.addElement(getValue1());
        fields.addElement(getValue2());
      }
      // The entry is keyed by criterion name only, so a same-named criterion in another template
      // shares it.
      previousValues.put( getCriterionName(), fields);	
    }
    public void setPreviousValues() {
      Vector previous = (Vector)previousValues.get( getCriterionName() );
      if(previous == null) {
        setDefaultValues();
      }
      else {
	setValues(previous);
      }
    }
    /**
     * The entry is stored under this template's name, then under the criterion name.
     */
    public void putLastTimeValues() {
      Hashtable lastTime;
      if (lastTimeValues.containsKey(templateName) )
        lastTime = (Hashtable)lastTimeValues.get(templateName);
      else
        lastTime = new Hashtable();

      Vector fields = new Vector();
      if(criterion.getType() == 2) {
        fields.addElement(getValue1());
      }
      else {
        fields.addElement(getOperatorComboBox().getSelectedItem());
        fields.addElement(getValue1());
        fields.addElement(getValue2());
      }
      lastTime.put( getCriterionName(), fields);
      lastTimeValues.put( templateName, lastTime);
    }

    /**
     * The elements are read in the order putPreviousValues and putLastTimeValues write them.
     * Missing trailing elements leave those fields unchanged, and a null vector clears both
     * values.
     */
    public void setValues(Vector thisVector) {
      if(thisVector == null) {
        clearValues(); return;
      }
      int total = thisVector.size();
      Enumeration elements = thisVector.elements();
      if(criterion.getType() == 2) {
	if(total > 0)
          setValue1((String)elements.nextElement());
      }
      else {
	if(total > 0)
          setSelectedOperator((String)elements.nextElement());
	if(total > 1)
          setValue1((String)elements.nextElement());
	if(total > 2)
          setValue2((String)elements.nextElement());
      }

    }

    public void clearValues() {
      setValue1("");
      setValue2("");
    }

    public String[] getValues(short operator) {
      String [] result;
      // BETWEEN and NOT BETWEEN give two values. IN and NOT IN give one value per non-empty line,
      // so "a\n\nb" gives ["a","b"]. Every other operator gives value1 alone.
      if (operator == 10 || operator == 15) {
        result = new String[2];
        result[0] = getValue1();
        result[1] = getValue2();
      }
      else if ( operator == 11 || operator == 12 ) {
        // IN / NOT IN take one value per line
        StringTokenizer tempString = new StringTokenizer(getValue1(), "\n");
        result = new String[tempString.countTokens()];
        int i = 0;

        while (tempString.hasMoreTokens ())
          result[i++] = tempString.nextToken();
      }
      else {
        result = new String[1];
        result[0] = getValue1();
      }
      return result;
    }

    /**
     * Empty criteria, text criteria, and LIKE and NOT LIKE values pass without checking. Otherwise
     * the first invalid value shows a message for its attribute type, and false is returned.
     */
    public boolean checkTemplateValues() throws CMBException {
      if (!hasValidValues())
        return true;

      if(criterion.getType() == 2)
        return true;

      short operator = 0;

      if (criterion.getType() == 1) {
        String operatorString = (String)comboBox.getSelectedItem();
        operator = getOperator(operatorString);
      }

      // LIKE and NOT LIKE values are not checked
      if (operator == 5 || operator == 9)  
	return true;

      String[] values = getValues(operator);
      CMBAttribute attr;	

      attr = connection.getSchemaManagement().getEntityAttrs(criterion.getEntityName(), criterion.getAttrName());

      // A criterion whose attribute cannot be found is not checked.
      if (attr == null)
        return true;

      for (int i=0; i<values.length; i++) {
	String value = values[i];

        // The literal "NULL" is accepted unchecked, but only for nullable attributes.
        if ((!attr.isNullable() || !value.trim().equals("NULL"))) {
	  int status = PUtilities.checkAttributeValue(value, attr, CMBSearchTemplateViewer.this);

          if (status > 0) {
	    short type = attr.getType();

            switch (type) {
	      case 1:
	      case 2:

		// The status returned by checkAttributeValue selects between a wrong-content message and a
		// wrong-length or out-of-range message.
		if (status == 1) {
                  int stringType = attr.getStringType();

	          if (stringType == 1)
                    PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotAlpha",
						   new Object[] {value, getCriterionName()});
		  else if (stringType == 8)
                    PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotNumeric",
					           new Object[] {value, getCriterionName()});
		  else
                    PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotAlphaNumeric",
				 		   new Object[] {value, getCriterionName()});
		}
		else {
		  // A negative minimum is shown as 0. When the minimum equals the size, the exact-length
		  // message is used, so min 10 and size 10 reads as one length rather than a range.
		  int min = Math.max(attr.getMin(), 0);
		  int size = attr.getSize();
		  if (min == size)
                    PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueWrongLength1",
                                                   new Object[] {value, getCriterionName(), new Integer(size)});
		  else
                    PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueWrongLength2",
					           new Object[] {value, getCriterionName(), new Integer(min), new Integer(size)});
		}

		break;

	      case 3:

		if (status == 1)
                  PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotShort",
			                         new Object[] {value, getCriterionName()});
		else {
		  int min = attr.getMin();
		  int max = attr.getMax();
                  PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueOutOfRange",
			                         new Object[] {value, getCriterionName(), new Integer(min), new Integer(max)});
		}

		break;

	      case 4: 

		if (status == 1)
                  PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotLong",
			                         new Object[] {value, getCriterionName()});
		else {
		  int min = attr.getMin();
		  int max = attr.getMax();
                  PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueOutOfRange",
			                         new Object[] {value, getCriterionName(), new Integer(min), new Integer(max)});
		}

		break;

	      case 5:

                PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotFloat",
									       new Object[] {value,getCriterionName()});

		break;

   	      case 10:

                PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotDouble",
   									       new Object[] {value,getCriterionName()});

		break;

              case 6: 

                PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotDecimal",
			                               new Object[] {value, getCriterionName()});

		break;

	      case 7:

                PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotDate",
			                               new Object[] {value, getCriterionName(),
					               PUtilities.getAttributeFormat(type, CMBSearchTemplateViewer.this)});

		break;

              case 8: 

                PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotTime",
			                               new Object[] {value, getCriterionName(),
			                               PUtilities.getAttributeFormat(type, CMBSearchTemplateViewer.this)});

		break;

	      case 9:

                PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValueNotTimestamp",
			                               new Object[] {value, getCriterionName(),
			                               PUtilities.getAttributeFormat(type, CMBSearchTemplateViewer.this)});

		break;

	      default:

                PUtilities.displayErrorMessage(CMBSearchTemplateViewer.this, "SearchTemplateViewer.invalidValue",
			                               new Object[] {value, getCriterionName()});
            }

	    return false;
          }
        }
      }

      return true;
    }

    /**
     * This copies the on-screen state into the criterion: text criteria take value1 only, and
     * empty criteria get operator 0.
     */
    public void setTemplateValues() {
      if(criterion.getType() == 2) {
        // Only use the 1st value for text only criterion
        criterion.setValue(getValue1());
      }
      else {
        if (!hasValidValues()) {
	  criterion.setOperator((short) 0);
	  return;
	}

	short operator = 0;
	String operatorString = null;
	int tempInt;

	operatorString = (String)comboBox.getSelectedItem();
	operator = getOperator(operatorString);

	// Check to make sure that the operator was selected and that the template
	//  values are not blank
	if( (criterion.getOperator() <= 0) && getValue1().equals("") ) {
	  criterion.setOperator((short) 0);
	  return;
	}
      	criterion.setOperator(operator);

	// Values are encoded here, except for LIKE and NOT LIKE
	String[] values = getValues(operator);
	
	// LIKE and NOT LIKE values are passed as typed. The "NULL" literal is never encoded.
	if (operator != 5 && operator != 9) {	
	  try {
            // If the attribute type cannot be read, the values are passed on as typed.
            short type = connection.getSchemaManagement().getEntityAttrType(criterion.getEntityName(), criterion.getAttrName());
            for (tempInt = 0; tempInt < values.length; tempInt++) {
              if (!values[tempInt].equals("NULL"))
	        values[tempInt] = PUtilities.encodeAttributeValue(values[tempInt], type, CMBSearchTemplateViewer.this);
	    }
          }
          catch (CMBException sme) {
          }
        }

        // Set the values for the template
	criterion.setValues(values);
      }
    }

    public void printSearchValues() {
      System.out.println("SearchValues for criterion: " + criterion.getName());
      System.out.println("    Criterion operator is: " + getOperatorString(criterion.getOperator()));

      String[] criterionValues = criterion.getValues();      

      if (criterionValues != null) {	
        for (int j=0; j<criterionValues.length; j++)
	  System.out.println("    value[" + j + "] = " + criterionValues[j]);
      }
      else
	System.out.println("getValues returned null");
    }

    /**
     * BETWEEN and NOT BETWEEN need both values to be non-empty, without trimming. Every other
     * operator needs value1 to be non-blank after trimming, so "  " counts as empty there.
     */
    public boolean hasValidValues() {
      short operator = -1;
	
      if(criterion.getType() == 1) {
	String operatorString = (String)comboBox.getSelectedItem();
	operator = getOperator(operatorString);
      }

      // For BETWEEN/NOT BETWEEN, both fields must be valid to query against
      if (operator == 10 || operator == 15) {
	if (getValue1() != null && getValue2() != null && getValue1().length() > 0 && getValue2().length() > 0)
	  return true;
      }
      else if ((getValue1() != null) && (getValue1().trim().length() > 0))	
	return true;
	
      return false;
    }

    public void updateStrings() {

      // The flag is reset on each call, so every criterion can show at most one error dialog per
      // locale change.
      updateStringsErrorShown = false;

      // Update all of the strings in the component
      if(criterion.getType() == 1) {
        label2.setText(resourceBundle.getString("SearchTemplateViewer.betweenAndLabel"));

        // Determine the default operator
      	short criterionOperator;
 	try {
          // The criterion's current operator is preferred, and the template's default is used only
          // when it is 0.
          criterionOperator = template.getSearchCriterionOperator(getCriterionName());
	}
        catch (CMBException e) {
          if (!updateStringsErrorShown) {
            PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedError", e);
            updateStringsErrorShown = true;
          }

          criterionOperator = 0;
	}

        if (criterionOperator == 0) {
      	  try {
            criterionOperator = template.getCriterionDefaultOp(getCriterionName());
	  }
          catch (CMBException e) {
            if (!updateStringsErrorShown) {
              PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedError", e);
              updateStringsErrorShown = true;
              }

            criterionOperator = 0;
	  }
        }

        defaultOpString = getOperatorString(criterionOperator);
	
	// Determine the valid operators
      	short validOps[];
        try {
          validOps = template.getCriterionValidOps(getCriterionName());
	}
        catch (CMBException e) {
          if (!updateStringsErrorShown) {
            PUtilities.displayException(CMBSearchTemplateViewer.this, "SearchTemplateViewer.unexpectedError", e);
            updateStringsErrorShown = true;
          }

          validOps = new short[0];
        }

	String[] opStrings = new String[validOps.length];
        for( int i=0; i<validOps.length; i++) {
          opStrings[i] = getOperatorString(validOps[i]);	
        }
 	((PStringListModel)comboBox.getModel()).setItems(opStrings);
      }
      repaintAll();
    }
    /**
     * The value at focus gain is kept, so that focusLost can tell whether the user changed it.
     */
    public synchronized void focusGained(FocusEvent e) {
      setCriterionWithFocus(getCriterion());	
      Object eventSource = e.getSource();

      if(eventSource == getComponent1()) {
        focusGainedValue = getValue1();
        setFieldWithFocus(CONTROL_1);
      }	
      else if(eventSource == getComponent2()) {
        focusGainedValue = getValue2();
        setFieldWithFocus(CONTROL_2);
      }	
    }
    public synchronized void focusLost(FocusEvent e) {
      setCriterionWithFocus(null);
      String tempString = null;

      int field = getFieldWithFocus();
      if(field == CONTROL_1)
        tempString = getValue1();
      else if(field == CONTROL_2)
        tempString = getValue2();

      // Listeners are notified only if the value changed. They receive the old value and may
      // refuse the change.
      if( (focusGainedValue == null && tempString != null) || (focusGainedValue != null && !focusGainedValue.equals(tempString)) ) {
        if(!fireTemplateFieldChangedEvent(getCriterion(), field, focusGainedValue)) {
          // User was not allowed to change the value, so set it back
          Vector previous = (Vector)previousValues.get( getCriterionName() );
	  if(previous != null) {
            if(field == CONTROL_1)
              setValue1((String)previous.elementAt(criterion.getType() == 2 ? 0 : 1));
            else if(field == CONTROL_2)
              setValue2((String)previous.elementAt(2));
	  }
        }
        else {
          if(field == CONTROL_1)
            setValue1(tempString);
          else if(field == CONTROL_2)
            setValue2(tempString);
          // An accepted change is recorded and pushed into the criterion at once.
          saveCurrentValues();
  	  setTemplateValues();
        }
      }
      setFieldWithFocus(NO_FOCUS);
    }
    public void contentsChanged(javax.swing.event.ListDataEvent e) {
      // Have to check both types of components to see where this came from
      if (e.getSource() == getOperatorComboBox().getModel() ) {
        String tempString;
        short newOperator = 0, oldOperator;

        // The old operator is the one the fields were last laid out for, the new one the combo's
        // selection: a selection's event carries no indexes (-1, -1).
        oldOperator = (short) laidOutOperator;

        // Save the operator for checking below
        newOperator = getOperator((String)getOperatorComboBox().getSelectedItem());

        // IN and NOT IN swap the single-line field for the multi-line pane, keeping the field's
        // width. Criteria with predefined values keep their combo.
        if( (newOperator == 11 || newOperator == 12) && component1 != inComponent ) {
	  if (!isPredefined()) {
           // Switch to the inComponent
            saveComponent1 = component1;
            component1 = inComponent;

	    Dimension d = new Dimension( saveComponent1.getSize().width,
	                                 inComponent.getPreferredSize().height);
            inComponent.setPreferredSize(d);
  	    layoutCriterionEntryFields( this, newOperator, box );
            repaintAll();
          }
        }
	else if ( component1 == inComponent && newOperator != 11 && newOperator != 12 ) {
          // Leaving IN or NOT IN restores the single-line field and copies its text back into the
          // multi-line pane.
          component1 = saveComponent1;

	  // Switch to the saveComponent1
  	  layoutCriterionEntryFields( this, newOperator, box );
          repaintAll();

          tempString = getValue1();	
	  inTextArea.setText(tempString);
  
  	  // Check to see whether the components have changed state
          saveCurrentValues();	
	  setTemplateValues();
	}

	// The layout is rebuilt only when the choice moves into or out of the two-field operators.
	if( ((oldOperator == 10 || oldOperator == 15) && (newOperator != 10 && newOperator != 15)) || 
            ((newOperator == 10 || newOperator == 15) && (oldOperator != 10 && oldOperator != 15)) ) {
 
  	  layoutCriterionEntryFields( this, newOperator, box );
          repaintAll();

          // Check to see whether the components have changed state if we dont have values for NOT BETWEEN or BETWEEN
          if( ( newOperator != 10 ) && ( newOperator != 15) ) {
            tempString = getValue1();	
	    inTextArea.setText(tempString);
            saveCurrentValues();	
  	    setTemplateValues();
          }
        }
      }
      else if (isPredefined()) {
        // Combo selections go through the same veto as typed changes. Without a previous entry,
        // nothing is offered to listeners.
        if (e.getSource() == ((JComboBox)getComponent1()).getModel() ) {
          String enteredText = getValue1();
          inTextArea.setText(enteredText);
          Vector previous = (Vector)previousValues.get( getCriterionName() );
	  if (previous == null)
	    return;

          String previousText = (String)previous.elementAt(1);
          if (enteredText != null && enteredText.equals(previousText))
            return;

          if (!fireTemplateFieldChangedEvent(getCriterion(), CONTROL_1, enteredText)) {
            setValue1(previousText);
          }
          else {
	    inTextArea.setText(enteredText);
            saveCurrentValues();
            setTemplateValues();
          }
        }
        else if (e.getSource() == ((JComboBox)getComponent2()).getModel() ) {
          String enteredText = getValue2();
          Vector previous = (Vector)previousValues.get( getCriterionName() );
	  if (previous == null)
	    return;

          String previousText = (String)previous.elementAt(2);
          if (enteredText != null && enteredText.equals(previousText))
            return;

          if (!fireTemplateFieldChangedEvent(getCriterion(), CONTROL_2, enteredText)) {
            setValue2(previousText);
          }
          else {
            saveCurrentValues();
            setTemplateValues();
          }
        }
      }
      else if (e.getSource() == (JTextField)getComponent1() ) {
        String enteredText = getValue1();
        inTextArea.setText(enteredText);
        Vector previous = (Vector)previousValues.get( getCriterionName() );

	if (previous == null)
	  return;

        String previousText = (String)previous.elementAt(1);
        if (enteredText != null && enteredText.equals(previousText))
          return;

        if (!fireTemplateFieldChangedEvent(getCriterion(), CONTROL_1, enteredText)) {
          setValue1(previousText);
        }
        else {
	  inTextArea.setText(enteredText);
          saveCurrentValues();
          setTemplateValues();
        }
      }
      else if (e.getSource() == (JTextField)getComponent2() ) {
        String enteredText = getValue2();
        Vector previous = (Vector)previousValues.get( getCriterionName() );
	if (previous == null)
	  return;

        String previousText = (String)previous.elementAt(2);
        if (enteredText != null && enteredText.equals(previousText))
          return;

        if (!fireTemplateFieldChangedEvent(getCriterion(), CONTROL_2, enteredText)) {
          setValue2(previousText);
        }
        else {
          saveCurrentValues();
          setTemplateValues();
        }
      }
      // Any change may make the criterion non-empty, so the Start button is re-evaluated.
      setButtonStates();
    }

    private void repaintAll() {
      component1.paintImmediately(component1.getBounds(null));	

      if(criterion.getType() == 1) {
        component2.paintImmediately(component2.getBounds(null));	
        comboBox.paintImmediately(comboBox.getBounds(null));
        label2.paintImmediately(label2.getBounds(null));	
      }
      panel.paintImmediately(box.getBounds(null));
    }

    public void intervalAdded(javax.swing.event.ListDataEvent e) {
    }
    public void intervalRemoved(javax.swing.event.ListDataEvent e) {
    }
  }

  /**
   * The pane, its viewport and its scroll bars are not focusable, so tab traversal moves only
   * between the entry fields.
   */
  private class SearchTemplateScrollPane extends JScrollPane {
    public SearchTemplateScrollPane() {
      super();
      shutoffFocus();
    }
    public SearchTemplateScrollPane(JComponent component) {
      super(component);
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
    * Event storage for CMBTemplateFieldChangedListener 
    * @see #removeTemplateFieldChangedListener
    * @see #addTemplateFieldChangedListener
    * @see CMBTemplateFieldChangedListener
    */
  private Vector TemplateFieldChangedListeners = new Vector();

  /**
    * Adds the specified CMBTemplateFieldChangedListener to receive onTemplateFieldChanged events.
    * @param listener The listener to be notified when the onTemplateFieldChanged event occurs.
    * @see #removeTemplateFieldChangedListener
    * @see #TemplateFieldChangedListeners
    * @see CMBTemplateFieldChangedListener
    */
  public void addTemplateFieldChangedListener(CMBTemplateFieldChangedListener listener) {
    TemplateFieldChangedListeners.addElement(listener);        
  }

  /**
    * Removes the specified CMBTemplateFieldChangedListener so that it no longer receives onTemplateFieldChanged events.
    * @param listener The listener to be removed from notification of onTemplateFieldChanged events.
    * @see #addTemplateFieldChangedListener
    * @see #TemplateFieldChangedListeners
    * @see CMBTemplateFieldChangedListener
    */
  public void removeTemplateFieldChangedListener(CMBTemplateFieldChangedListener listener) {
    TemplateFieldChangedListeners.removeElement(listener);
  }

  /**
    * Fires the specified onTemplateFieldChanged event to all listeners.
    * @return <code>true</code> if the listeners allow the update.
    * @see #addTemplateFieldChangedListener
    * @see #removeTemplateFieldChangedListener
    * @see CMBTemplateFieldChangedListener
    * @see #TemplateFieldChangedListeners
    */
  private boolean fireTemplateFieldChangedEvent(CMBSTCriterion criterion, int field, String oldValue) {
    // One event object is shared by all listeners. Any of them can disallow the update, and the
    // result is read after the last one has run.
    CMBTemplateFieldChangedEvent event = new CMBTemplateFieldChangedEvent(this, criterion, field, oldValue);

    for (int i = 0; i < TemplateFieldChangedListeners.size(); i++) {
      CMBTemplateFieldChangedListener listener = (CMBTemplateFieldChangedListener)TemplateFieldChangedListeners.elementAt(i);
      listener.onTemplateFieldChanged(event);
    }
      
    // The returned value decides whether the caller keeps the new value or restores the previous
    // one.
    return event.isUpdateAllowed();
  }
    /**
     * Event storage for CMBTemplateFieldPopupListeners.
     * @see #addTemplateFieldPopupListener
     * @see #removeTemplateFieldPopupListener
     * @see CMBTemplateFieldPopupListener
     */
    private Vector TemplateFieldPopupListeners = new Vector();

    /**
     * Adds a CMBTemplateFieldPopupListener to receive onTemplateFieldPopup events. 
     * @param listener The listener to be notified when a onTemplateFieldPopup event occurs.
     * @see #removeTemplateFieldPopupListener
     * @see #TemplateFieldPopupListeners
     * @see CMBTemplateFieldPopupListener
     */
    public void addTemplateFieldPopupListener(CMBTemplateFieldPopupListener listener) {
      TemplateFieldPopupListeners.addElement(listener);
    }

    /**
     * Removes the specified CMBTemplateFieldPopupListener so that it no longer receives onTemplateFieldPopup events. 
     * @param listener The listener to be removed from notification of the event.
     * @see #addTemplateFieldPopupListener
     * @see #TemplateFieldPopupListeners
     * @see CMBTemplateFieldPopupListener
     */
    public void removeTemplateFieldPopupListener(CMBTemplateFieldPopupListener listener) {
      TemplateFieldPopupListeners.removeElement(listener);
    }

    /**
     * Sends the specified onTemplateFieldPopup event to all listeners.
     *
     * @param criterion
     * @param field
     * @param x
     * @param y
     * @see #addTemplateFieldPopupListener
     * @see #removeTemplateFieldPopupListener
     * @see CMBTemplateFieldPopupListener
     * @see #TemplateFieldPopupListeners
     */
    private void fireTemplateFieldPopupEvent (CMBSTCriterion criterion, int field, int x, int y) {
      CMBTemplateFieldPopupEvent event = new CMBTemplateFieldPopupEvent (this, criterion, field, x, y);
  
      for (int i = 0; i < TemplateFieldPopupListeners.size(); i++) {
        CMBTemplateFieldPopupListener listener = (CMBTemplateFieldPopupListener)TemplateFieldPopupListeners.elementAt(i);
        listener.onTemplateFieldPopup(event);
      }
    }
    /**
     * Event storage for CMBTemplateFieldEnterPressedListeners
     * @see #addTemplateFieldEnterPressedListener
     * @see #removeTemplateFieldEnterPressedListener
     * @see CMBTemplateFieldEnterPressedListener
     */
    private Vector TemplateFieldEnterPressedListeners = new Vector();

    /**
     * Adds a CMBTemplateFieldEnterPressedListener to receive onTemplateFieldEnterPressed events. 
     *
     * @param listener
     * @see #removeTemplateFieldEnterPressedListener
     * @see #TemplateFieldEnterPressedListeners
     * @see CMBTemplateFieldEnterPressedListener
     */
    public void addTemplateFieldEnterPressedListener(CMBTemplateFieldEnterPressedListener listener) {
      TemplateFieldEnterPressedListeners.addElement(listener);
    }

    /**
     * Removes the specified CMBTemplateFieldEnterPressedListener so that it no longer receives onTemplateFieldEnterPressed events. 
     * @param listener The CMBTemplateFieldEnterPressedListener to be removed from notification.
     * @see #addTemplateFieldEnterPressedListener
     * @see #TemplateFieldEnterPressedListeners
     * @see CMBTemplateFieldEnterPressedListener
     */
    public void removeTemplateFieldEnterPressedListener(CMBTemplateFieldEnterPressedListener listener) {
      TemplateFieldEnterPressedListeners.removeElement(listener);
    }

    /**
     * Sends the specified onTemplateFieldEnterPressed event to all listeners.
     *
     * @param criterion
     * @param field
     * @see #addTemplateFieldEnterPressedListener
     * @see #removeTemplateFieldEnterPressedListener
     * @see CMBTemplateFieldEnterPressedListener
     * @see #TemplateFieldEnterPressedListeners
     */
    private void fireTemplateFieldEnterPressedEvent (CMBSTCriterion criterion, int field) {
      CMBTemplateFieldEnterPressedEvent event = new CMBTemplateFieldEnterPressedEvent (this, criterion, field);
           
      for (int i = 0; i < TemplateFieldEnterPressedListeners.size(); i++) {
        CMBTemplateFieldEnterPressedListener listener = (CMBTemplateFieldEnterPressedListener)TemplateFieldEnterPressedListeners.elementAt(i);
        listener.onTemplateFieldEnterPressed(event);
      }
    }

  //---------------------------------------------------------------------------------

  /**
    * Event storage for CMBSearchStartedListeners
    * @see #addSearchStartedListener
    * @see #removeSearchStartedListener
    * @see CMBSearchStartedListener
    */
   Vector SearchStartedListeners = new Vector();

  /**
    * Adds the specified CMBSearchStartedListener to receive onSearchStarted events.
    * @param listener The CMBSearchStartedListener that will be notified of the onSearchStarted event.
    * @see #removeSearchStartedListener
    * @see #SearchStartedListeners
    * @see CMBSearchStartedListener
    */
  public void addSearchStartedListener(CMBSearchStartedListener listener) {
    SearchStartedListeners.addElement(listener);
  }

  /**
    * Removes the specified CMBSearchStartedListener so that it no longer receives onSearchStarted events.
    * @param listener The listener to be removed from notification of onSearchStarted events.
    * @see #addSearchStartedListener
    * @see #SearchStartedListeners
    * @see CMBSearchStartedListener
    */
  public void removeSearchStartedListener(CMBSearchStartedListener listener) {
    SearchStartedListeners.removeElement(listener);
  }

  /**
    * Sends the specified onSearchStartedEvent to all listeners.
    * @see #addSearchStartedListener
    * @see #removeSearchStartedListener
    * @see CMBSearchStartedListener
    * @see #SearchStartedListeners
    */
  private void fireSearchStartedEvent () {
    CMBSearchStartedEvent event = new CMBSearchStartedEvent(this);
 
    for (int i = 0; i < SearchStartedListeners.size(); i++) {
      CMBSearchStartedListener listener = (CMBSearchStartedListener)SearchStartedListeners.elementAt(i);
      listener.onSearchStarted(event);
    }
  }
  /**
    * Event storage for CMBSearchResultsListener
    * @see #addSearchResultsListener
    * @see #removeSearchResultsListener
    * @see CMBSearchResultsListener
    */
   private Vector SearchResultsListeners = new Vector();

  /**
    * Adds the specified CMBSearchResultsListener to receive onSearchResults events.
    * @param listener The CMBSearchResultsListener that will be notified of the event.
    * @see #removeSearchResultsListener
    * @see #SearchResultsListeners
    * @see CMBSearchResultsListener
    */
  public void addSearchResultsListener(CMBSearchResultsListener listener) {
    SearchResultsListeners.addElement(listener);           
  }

  /**
    * Removes the specified CMBSearchResultsListener so that it no longer receives onSearchResults events.
    * @param listener The CMBSearchResultsListener to be removed from notification.
    * @see #addSearchResultsListener
    * @see #SearchResultsListeners
    * @see CMBSearchResultsListener
    */
  public void removeSearchResultsListener(CMBSearchResultsListener listener) {
    SearchResultsListeners.removeElement(listener);
  }

  /**
    * Sends the specified onSearchResultsEvent to all listeners.
    * @param resultsVector
    * @see #addSearchResultsListener
    * @see #removeSearchResultsListener
    * @see CMBSearchResultsListener
    * @see #SearchResultsListeners
    */
  private void fireSearchResultsEvent (Vector resultsVector) {
    CMBSearchResultsEvent event = new CMBSearchResultsEvent(this, resultsVector);
       
    for (int i = 0; i < SearchResultsListeners.size(); i++) {
      CMBSearchResultsListener listener = (CMBSearchResultsListener)SearchResultsListeners.elementAt(i);
      listener.onSearchResults(event);
    }
  }
  /**
    * Event storage for CMBSearchCompletedListener
    * @see #addSearchCompletedListener
    * @see #removeSearchCompletedListener
    * @see CMBSearchCompletedListener
    */
   private Vector SearchCompletedListeners = new Vector();

  /**
    * Adds the specified CMBSearchCompletedListener to receive onSearchCompleted events.
    * @param listener The listener to be notified when the onSearchCompleted event occurs.
    * @see #removeSearchCompletedListener
    * @see #SearchCompletedListeners
    * @see CMBSearchCompletedListener
    */
  public void addSearchCompletedListener(CMBSearchCompletedListener listener) {
    SearchCompletedListeners.addElement(listener);     
  }

  /**
    * Removes the specified CMBSearchCompletedListener so that it no longer receives onSearchCompleted events.
    * @param listener The listener to be removed from notification of onSearchCompleted events.
    * @see #addSearchCompletedListener
    * @see #SearchCompletedListeners
    * @see CMBSearchCompletedListener
    */
  public void removeSearchCompletedListener(CMBSearchCompletedListener listener) {
    SearchCompletedListeners.removeElement(listener);
  }

  /**
    * Fires the specified onSearchCompletedEvent to all listeners.
    * @param success <code>true</code> if search completed successfully, <code>false</code> otherwise.
    * @see #addSearchCompletedListener
    * @see #removeSearchCompletedListener
    * @see CMBSearchCompletedListener
    * @see #SearchCompletedListeners
    */
  private void fireSearchCompletedEvent (boolean success) {
    CMBSearchCompletedEvent event = new CMBSearchCompletedEvent(this, success);
             
    for (int i = 0; i < SearchCompletedListeners.size(); i++) {
      CMBSearchCompletedListener listener = (CMBSearchCompletedListener)SearchCompletedListeners.elementAt(i);
      listener.onSearchCompleted(event);
    }
  }

  /**
   * Event storage for CMBChangePasswordHelpListeners, passed to the
   * PServerLogonFailedDialog.
   * @see #addChangePasswordHelpListener
   * @see #removeChangePasswordHelpListener
   * @see CMBChangePasswordHelpListener
   */
  private Vector ChangePasswordHelpListeners = new Vector();
      
  /**
   * Adds a CMBChangePasswordHelpListener to be passed to the PServerLogonFailedDialog.
   * @param listener The CMBChangePasswordHelpListener to be notified.
   * @see #removeChangePasswordHelpListener
   * @see #ChangePasswordHelpListeners
   * @see CMBChangePasswordHelpListener
   */
  public void addChangePasswordHelpListener(CMBChangePasswordHelpListener listener) {
    ChangePasswordHelpListeners.addElement(listener);
  }

  /**
   * Removes the specified CMBChangePasswordHelpListener so that it no longer receives onChangePasswordHelp events.
   * @param listener The CMBChangePasswordHelpListener to be removed from notification.
   * @see #addChangePasswordHelpListener
   * @see #ChangePasswordHelpListeners
   * @see CMBChangePasswordHelpListener
   */
  public void removeChangePasswordHelpListener(CMBChangePasswordHelpListener listener) {
    ChangePasswordHelpListeners.removeElement(listener);
  }

  /**
   * Event storage for CMBServerUnavailableHelpListeners, passed to the
   * PServerUnavailableDialog.
   * @see #addServerUnavailableHelpListener
   * @see #removeServerUnavailableHelpListener
   * @see CMBServerUnavailableHelpListener
   */
  private Vector ServerUnavailableHelpListeners = new Vector();
      
  /**
   * Adds a CMBServerUnavailableHelpListener to be passed to the PServerUnavailableDialog.
   * @param listener The CMBServerUnavailableHelpListener to be notified.
   * @see #removeServerUnavailableHelpListener
   * @see #ServerUnavailableHelpListeners
   * @see CMBServerUnavailableHelpListener
   */
  public void addServerUnavailableHelpListener(CMBServerUnavailableHelpListener listener) {
    ServerUnavailableHelpListeners.addElement(listener);
  }

  /**
   * Removes the specified CMBServerUnavailableHelpListener so that it no longer receives onServerUnavailableHelp events.
   * @param listener The CMBServerUnavailableHelpListener to be removed from notification.
   * @see #addServerUnavailableHelpListener
   * @see #ServerUnavailableHelpListeners
   * @see CMBServerUnavailableHelpListener
   */
  public void removeServerUnavailableHelpListener(CMBServerUnavailableHelpListener listener) {
    ServerUnavailableHelpListeners.removeElement(listener);
  }

  /**
   * Event storage for CMBLoginFailedHelpListeners, passed to the
   * PServerLogonFailedDialog.
   * @see #addLoginFailedHelpListener
   * @see #removeLoginFailedHelpListener
   * @see CMBLoginFailedHelpListener
   */
  private Vector LoginFailedHelpListeners = new Vector();
      
  /**
   * Adds a CMBLoginFailedHelpListener to be passed to the PServerLogonFailedDialog.
   * @param listener The CMBLoginFailedHelpListener to be notified.
   * @see #removeLoginFailedHelpListener
   * @see #LoginFailedHelpListeners
   * @see CMBLoginFailedHelpListener
   */
  public void addLoginFailedHelpListener(CMBLoginFailedHelpListener listener) {
    LoginFailedHelpListeners.addElement(listener);
  }

  /**
   * Removes the specified CMBLoginFailedHelpListener so that it no longer receives onLoginFailedHelp events.
   * @param listener The CMBLoginFailedHelpListener to be removed from notification.
   * @see #addLoginFailedHelpListener
   * @see #LoginFailedHelpListeners
   * @see CMBLoginFailedHelpListener
   */
  public void removeLoginFailedHelpListener(CMBLoginFailedHelpListener listener) {
    LoginFailedHelpListeners.removeElement(listener);
  }

  /**
   * Event storage for CMBHelpListener object.
   * @see CMBHelpListener
   * @see #addHelpListener
   * @see #removeHelpListener
   * @see #fireHelpEvent
   */
  private Vector HelpListeners = new Vector();

  /**
   * Adds a CMBHelpListener to be notified when help is requested.
   * @see CMBHelpListener
   * @see #removeHelpListener
   * @see #HelpListeners
   */
  public void addHelpListener(CMBHelpListener listener) {
    HelpListeners.addElement(listener);
  }

   /**
    * Removes specified CMBHelpListener from receiving onHelp() events within this bean.
    * @see #addHelpListener
    */
  public void removeHelpListener(CMBHelpListener listener) {
    HelpListeners.removeElement(listener);
  }

  /**
    * Notifies all registered CMBHelpListeners for when help event occurs.
    * @see #addHelpListener(CMBHelpListener)
    * @see #removeHelpListener(CMBHelpListener)
    * @see #HelpListeners
    */
  private void fireHelpEvent () {
    CMBHelpEvent event = new CMBHelpEvent(this);
           
    for (int i = 0; i < HelpListeners.size(); i++) {
      CMBHelpListener listener = (CMBHelpListener)HelpListeners.elementAt(i);
      listener.onHelp(event);
    }
  }

  private class ActionEvents implements ActionListener {
    /**
     * The source is compared with the current button fields, which updateUI replaces with new
     * instances.
     */
    public void actionPerformed(ActionEvent event) {
      Object eventSource = event.getSource();
      if(eventSource == startSearchButton)
        startSearch();
      else if(eventSource == stopSearchButton)
        cancelSearch();
      setButtonStates();
    }
  }
  /**
   * Start is enabled only with a template, no running search, and at least one filled criterion.
   * Stop is enabled only while a search runs.
   */
  private void setButtonStates() {
    if (template != null && !isSearchInProgress() && templateHasFilledValue())
      startSearchButton.setEnabled(true);
    else
      startSearchButton.setEnabled(false);

    if (isSearchInProgress())
      stopSearchButton.setEnabled(true);
    else 
      stopSearchButton.setEnabled(false);

    // The buttons are painted at once, so the new state shows even while the event thread is busy.
    startSearchButton.paintImmediately(startSearchButton.getBounds(null));
    stopSearchButton.paintImmediately(stopSearchButton.getBounds(null));
  }
  /**
   * This returns true as soon as one criterion has valid values. It returns false when there is no
   * template, or no built panel for it.
   */
  private boolean templateHasFilledValue() {
    if (template == null)
      return false;

    Hashtable thisTable = (Hashtable)templateControls.get(template.getName());
    if(thisTable == null)
      return false;

    Enumeration cntrls = thisTable.keys();
    boolean rtn = false;

    while (cntrls.hasMoreElements() && !rtn) {
      criterionFields thisFields = (criterionFields)thisTable.get(cntrls.nextElement());
      rtn = thisFields.hasValidValues();
    }

    return rtn;
  }

  class EnterEvents extends KeyAdapter {
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        // The Enter event is fired whether or not a search is then started.
        fireTemplateFieldEnterPressedEvent(
          getCriterionWithFocus(),
          getFieldWithFocus() );

        // The search starts only when launch-on-Enter is set and Start is enabled. Clicking the
        // button runs the same path as a mouse click.
        if (isLaunchSearchOnEnter() && startSearchButton.isEnabled()) {
          startSearchButton.requestFocus();
          startSearchButton.doClick();
        }
      }
    }
  }
  class HelpEvents extends KeyAdapter {
    public void keyPressed(KeyEvent e) {
      if (e.getKeyCode() == KeyEvent.VK_F1)
        fireHelpEvent();
    }
  }	
  class TextEvents extends KeyAdapter {
    /**
     * The button states are refreshed on every typed and released key, so Start enables as soon as
     * a field stops being blank.
     */
    public void keyTyped(KeyEvent e) {
      setButtonStates();
    }
    public void keyReleased(KeyEvent e) {
      setButtonStates();
    }
  }
}
