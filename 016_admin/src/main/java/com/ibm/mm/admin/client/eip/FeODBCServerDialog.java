package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/**
 * Dialog page for an ODBC/JDBC server. It stores the driver and URL prefix inside the
 * initialization string and reads them back from there.
 */
public class FeODBCServerDialog extends FeServerDefBase implements FeConstants {
  private static final String copyright =
     "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
    +"(c) Copyright Acme Corp. 1998, 1999, 2000.\n"
    +"Licensed Materials - Property of Acme\n"
    +"All Rights Reserved.\n"
    +"US Government Users Restricted Rights -\n"
    +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    +"Contract with Acme Corporation";

//  JDBC drivers offered in the driver list
  private String[] jdbc_dr_list = { "sun.jdbc.odbc.JdbcOdbcDriver",
                                    "COM.ibm.db2.jdbc.app.DB2Driver"
                                  };

  private String InitString_keyword = "JDBCDRIVER=(";
  private String DEFAULT_URLPREFIX = "jdbc:odbc";
  private String URLPREFIX_KEYWORD = "JDBCURLPREFIX=(";
  private JLabel              lbInitString;
  private JLabel              lbConnectString;
  private SajCmnVerifyTextField  tfInitString;
  private SajCmnVerifyTextField  tfConnectString;
  private JLabel              lbJDBC_URL;
  private JLabel              lbJDBC_Driver;
  private JLabel              lbODBC_db;
  private SajCmnVerifyTextField   tfJDBC_URL;
  private JComboBox           cbJDBC_Driver;
  private SajCmnVerifyTextField   tfODBC_db;

  private JLabel              lbJDBC;
  private JLabel              lbODBC;
  private ComboBoxEditor cbEditor;
  String                cbSelectedItem = "";
  private JPanel ssPanel_JODBC;

  /**
   * Constructor
   *
   * @param   serverName  server name
   * @param   connectString  connect string
   * @param   initializationString initialization string
   * @param   names   Unconventional initialization string item names
   * @param   values  Unconventional initialization string item values
   * @param   descriptions  Unconventional initialization string item descriptions
   * @param   defaults  Unconventional initialization string item defaults
   */
  public  FeODBCServerDialog(String serverName, String connectString,
                                  String initializationString, String[] names,
                                  String[] values, String[] descriptions,
                                  String[] defaults) {
    super(serverName, connectString, initializationString, names, values,
                  descriptions, defaults);

	}


  /**
   * Add the visible components of the dialog for this server.
   *
   * @param tabs  Tabbed pane to which the tabs with server specific
   *                information are added.
   */
  public void serverSpecificTabs(JTabbedPane tabs) {
    // Order matters here. The XDBC panel must be laid out before addEvents_JODBC, which attaches a
    // listener to ssPanel_JODBC. addEvents_JODBC also sets cbEditor, which
    // serverSpecificValidation reads.
    createComponents_JODBC();
    ssPanel_JODBC = layoutComponents_JODBC();
    tabs.addTab(((SajCmnStringKeyPair)FeResourceManager.getString("XDBC_STRING")).string, ssPanel_JODBC);
    addEvents_JODBC();
    createComponents();
    JPanel panel = layoutComponents();
    tabs.addTab((String)FeResourceManager.getString("INIT_PARMS"), panel);
    addEvents();
  }

  /**
   * Builds the connect string for this server.
   * @return   The connectString to be used for preconnecting
   *           to this server.
   */
  public String buildConnectString() {
    String connectString = "";

    // If it is empty, don't set it as default.
    if (! ( ((JTextComponent) tfConnectString).getText().trim().equals("") ) ) {
      connectString = ((JTextComponent) tfConnectString).getText().trim();
    }
    return connectString;
  }

  /**
   * Builds the initialization string for this server.
   * @return   The initialization string.
   */
  public String buildInitializationString() {
    String initstring = "";

    String initstring_user = ( (JTextComponent) tfInitString ).getText().trim();
    String selecteditem = (String) cbJDBC_Driver.getSelectedItem();
    String urlprefix = ( (JTextComponent) tfJDBC_URL ).getText().trim();

//add "DSNAME" or "AUTOCOMMIT" if they are not included
//in the User's initstring

    if ( initstring_user.indexOf("DSNAME=") == -1 ) {
      //add "DSName", "JDBCDriver" and "JDBCURLPrefix" to init string
      initstring_user = "DSNAME=" + _serverName.trim() + ";" +
                    InitString_keyword + selecteditem + ");" +
                    URLPREFIX_KEYWORD + urlprefix + ");" + initstring_user;
    } else {
      //add "JDBCDriver" and "JDBCURLPrefix" to init string
      initstring_user = InitString_keyword + selecteditem + ");" +
                    URLPREFIX_KEYWORD + urlprefix + ");" + initstring_user;
    }
    // This only looks at the very start. AUTOCOMMIT=ON is prepended even when it appears later in
    // the text, and it always ends up as the first item, ahead of DSNAME.
    if ( !initstring_user.startsWith("AUTOCOMMIT=ON;") ) {
      //add "AUTOCOMMIT=ON" if it is not the first item in the initstring
        initstring_user = "AUTOCOMMIT=ON;" + initstring_user;
    }

    initstring = initstring_user;

    return initstring;
  }


  /**
   * Validate server specific data.
   *
   * @return True if the JDBC URL prefix and the JDBC driver are both filled in.
   */
  public  boolean serverSpecificValidation() {
    //  retrieve user input in JDBCDriver field
    cbSelectedItem = cbEditor.getItem().toString();
    //  check if URLPrefix field has input
    boolean valid_urlprefix_input = !( ((JTextComponent)tfJDBC_URL).getText().trim().equals("") );
    //  check if JDBC driver field has input
    boolean valid_jdbcdriver_input = !( cbSelectedItem.equals("") );

    return ( valid_urlprefix_input && valid_jdbcdriver_input );
  }

  /**
   *  Create components for dialog
   */
   private void createComponents() {
     SajCmnStringKeyPair temp;

     temp     = (SajCmnStringKeyPair)FeResourceManager.getString("INIT_STRING");
     lbInitString = new JLabel( temp.string );
     tfInitString = new SajCmnVerifyTextField(25);
     tfInitString.setMaxChars(251);
     // VK_SPACE in the resource pair means the label has no mnemonic.
     if (temp.key != KeyEvent.VK_SPACE) {
       lbInitString.setDisplayedMnemonic(temp.key);
     }
     lbInitString.setLabelFor(tfInitString);

     temp     = (SajCmnStringKeyPair)FeResourceManager.getString("CONNECT_STRING");
     lbConnectString = new JLabel( temp.string );
     tfConnectString = new SajCmnVerifyTextField(25);
     tfConnectString.setMaxChars(251);
     if (temp.key != KeyEvent.VK_SPACE) {
       lbConnectString.setDisplayedMnemonic(temp.key);
     }
     lbConnectString.setLabelFor(tfConnectString);

     ((JTextComponent)tfInitString).setText("");
     ((JTextComponent)tfConnectString).setText("");
     parseConnectString();
     parseInitializationString();
   }

  /**
   *  Create components for XDBC panel
   */
 private void createComponents_JODBC() {
    SajCmnStringKeyPair temp;

    temp           = (SajCmnStringKeyPair)FeResourceManager.getString("JDBC_LABEL");
    lbJDBC = new JLabel( temp.string );

    temp           = (SajCmnStringKeyPair)FeResourceManager.getString("ODBC_LABEL");
    lbODBC = new JLabel( temp.string );

    temp     = (SajCmnStringKeyPair)FeResourceManager.getString("JDBC_URL");
    lbJDBC_URL = new JLabel( temp.string );
    tfJDBC_URL = new SajCmnVerifyTextField(25);
    tfJDBC_URL.setMaxChars(251);
    if (temp.key != KeyEvent.VK_SPACE) {
      lbJDBC_URL.setDisplayedMnemonic(temp.key);
    }
    lbJDBC_URL.setLabelFor(tfJDBC_URL);

    temp     = (SajCmnStringKeyPair)FeResourceManager.getString("JDBC_DRIVER");
    lbJDBC_Driver = new JLabel( temp.string );
    cbJDBC_Driver = new JComboBox();
    cbJDBC_Driver.setEditable(true);
    cbJDBC_Driver.setMaximumRowCount(3);
    if (temp.key != KeyEvent.VK_SPACE) {
      lbJDBC_Driver.setDisplayedMnemonic(temp.key);
    }
    lbJDBC_Driver.setLabelFor(cbJDBC_Driver);

    temp     = (SajCmnStringKeyPair)FeResourceManager.getString("ODBC_DBName");
    lbODBC_db = new JLabel( temp.string );
    tfODBC_db = new SajCmnVerifyTextField(25);
    tfODBC_db.setMaxChars(251);
    if (temp.key != KeyEvent.VK_SPACE) {
      lbODBC_db.setDisplayedMnemonic(temp.key);
    }
    lbODBC_db.setLabelFor(tfODBC_db);

    ((JTextComponent)tfJDBC_URL).setText(DEFAULT_URLPREFIX);
    for (int i=0; i<jdbc_dr_list.length; i++) {
	  	cbJDBC_Driver.addItem(jdbc_dr_list[i]);
	  }
	  // The first list entry is the default driver.
	  cbJDBC_Driver.setSelectedItem(jdbc_dr_list[0]);
    if (_serverName != null) {
      ((JTextComponent)tfODBC_db).setText(_serverName);
    }
    ((JComponent)tfODBC_db).setBackground(Color.lightGray);
    ( (JTextComponent) tfODBC_db).setEditable(false);
    parseJdbcURLPrefix();
    parseJdbcDriver();

  }

  /**
   * Layout components for dialog
   *
   * @return the completed dialog
   */
  private JPanel layoutComponents() {
  	JPanel panel = new JPanel();
  	panel.setLayout(new GridBagLayout());

  	SajCmnUtilities.gridBagLayoutHelper(panel, lbInitString, 0, 0, 1, 1,
  		GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 15, 0, 0),
  		0, 0, 0.25, 0.0);

  	SajCmnUtilities.gridBagLayoutHelper(panel, tfInitString, 1, 0, 1, 1,
  		GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 10, 0, 15),
  		0, 0, 0.25, 0.0);

   	SajCmnUtilities.gridBagLayoutHelper(panel, lbConnectString, 0, 1, 1, 1,
  		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0),
  		0, 0, 0.25, 1.0);

   	SajCmnUtilities.gridBagLayoutHelper(panel, tfConnectString, 1, 1, 1, 1,
  		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10 , 15),
  		0, 0, 0.25, 1.0);

  	return panel;
  }

  /**
   * Layout components for XDBC panel
   *
   * @return the completed XDBC panel
   */
   private JPanel layoutComponents_JODBC() {
     JPanel panel = new JPanel();
     panel.setLayout(new GridBagLayout());

   	// Column 0 holds the section headings, column 1 the labels and column 2 the fields. Row 0 is
   	// unused.
   	SajCmnUtilities.gridBagLayoutHelper(panel, lbJDBC, 0, 1, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0),
   		0, 0, 0.25, 1.0);


   	SajCmnUtilities.gridBagLayoutHelper(panel, lbJDBC_URL, 1, 2, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0),
   		0, 0, 0.25, 1.0);
   	SajCmnUtilities.gridBagLayoutHelper(panel, tfJDBC_URL, 2, 2, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15),
   		0, 0, 0.25, 1.0);

   	SajCmnUtilities.gridBagLayoutHelper(panel, lbJDBC_Driver, 1, 3, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0),
   		0, 0, 0.25, 1.0);
   	SajCmnUtilities.gridBagLayoutHelper(panel, cbJDBC_Driver, 2, 3, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15),
   		0, 0, 0.25, 1.0);

   	SajCmnUtilities.gridBagLayoutHelper(panel, lbODBC, 0, 4, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0),
   		0, 0, 0.25, 1.0);

   	SajCmnUtilities.gridBagLayoutHelper(panel, lbODBC_db, 1, 5, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0),
   		0, 0, 0.25, 1.0);
   	SajCmnUtilities.gridBagLayoutHelper(panel, tfODBC_db, 2, 5, 1, 1,
   		GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15),
   		0, 0, 0.25, 1.0);

   	return panel;
  }

  /**
   * Add events to widgets
   */
  private void addEvents() {

    ((Component) tfInitString).addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
  		    serverSpecificDataChanged();
      }
  	});

    ((Component) tfConnectString).addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e) {
 	  	  serverSpecificDataChanged();
      }
  	});

  }

  /**
   * Add events to widgets on XDBC panel
   */
   private void addEvents_JODBC() {

    ((Component) tfJDBC_URL).addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
  		    serverSpecificDataChanged();
      }
  	});

    cbEditor = cbJDBC_Driver.getEditor();
    cbEditor.getEditorComponent().addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent e) {
          serverSpecificDataChanged();
        }
    });

   // While no driver has been recorded, every mouse move over the panel refreshes the changed
   // state.
   ssPanel_JODBC.addMouseMotionListener(new MouseMotionAdapter() {
        public void mouseMoved(MouseEvent e) {
          if ( cbSelectedItem.equals("") ) {
        	    serverSpecificDataChanged();
          }
        }
    });

    cbJDBC_Driver.addItemListener(new ItemListener(){
	  	  public void itemStateChanged(ItemEvent e) {
	  	    // Keeps cbSelectedItem current so the mouse listener above stops firing once a driver
	  	    // is chosen.
	  	    cbSelectedItem = cbJDBC_Driver.getSelectedItem().toString();
	  		  serverSpecificDataChanged();
	  	  }
	  });
  }


  /**
   * Sets server name
   *
   * @param serverName The server name to set
   */
  public void setServerName(String serverName) {
    _serverName = serverName;
    // The field exists only after serverSpecificTabs has run. Before that, only the name is
    // stored.
    if ( tfODBC_db != null) {
      ((JTextComponent)tfODBC_db).setText(_serverName);
    }
  }

  /**
   * Puts the stored connect string, if any, into the connect string field.
   */
  public void parseConnectString() {
    if (!_connectString.equals("")) {
      ( (JTextComponent)tfConnectString).setText(_connectString.trim());
    }
  }

  /**
   * Puts the user part of the initialization string, which follows its
   * first four items, into the init string field.
   */
  public void parseInitializationString() {
  	int count      = 0;
  	String token   = null;
  	String initstring_user = "";
    // The stored string is expected to start with four items,
    // "AUTOCOMMIT=ON;DSNAME=s;JDBCDRIVER=(d);JDBCURLPREFIX=(p);", as built by
    // buildInitializationString. Each step drops one item up to and including its ';'. For example
    // "AUTOCOMMIT=ON;DSNAME=S;JDBCDRIVER=(x);JDBCURLPREFIX=(jdbc:odbc);A=1" leaves "A=1". If a ';'
    // is missing, indexOf gives -1, the index becomes 0 and the text is kept unchanged.
    int index = _initializationString.indexOf(";") +1;
    String initstring_aux = _initializationString.substring(index);
    index = initstring_aux.indexOf(";") +1;
    initstring_aux = initstring_aux.substring(index);
    index = initstring_aux.indexOf(";") + 1;
    initstring_aux = initstring_aux.substring(index);
    index = initstring_aux.indexOf(";") + 1;
    initstring_user = initstring_aux.substring(index);
    ( (JTextComponent) tfInitString).setText(initstring_user.trim());
  }

  public String getJdbcURLPrefix() {
    String urlprefix = "";
    urlprefix = ((JTextComponent) tfJDBC_URL).getText().trim();
    return urlprefix;
  }

   public String getJdbcDriver() {
    String jdbcdriver = "";
    jdbcdriver = cbJDBC_Driver.getSelectedItem().toString();
    return jdbcdriver;
  }

  /**
   * Reads the JDBC URL prefix from the initialization string.
   */
  private void parseJdbcURLPrefix() {
  	String urlprefix = "";
    int i = _initializationString.indexOf(URLPREFIX_KEYWORD);
    // The test is > 0, so a keyword at index 0 is skipped. A string built by this class always
    // starts with AUTOCOMMIT, so the keyword is never at 0 there. The prefix runs up to the first
    // ");" after the keyword.
    if ( i > 0 ) {
      i = i + URLPREFIX_KEYWORD.length();
     String ausstring = _initializationString.substring(i);
     i = ausstring.indexOf(");");
     urlprefix = ausstring.substring(0, i);
      ((JTextComponent) tfJDBC_URL).setText(urlprefix);
    }
  }

  /**
   * Reads the JDBC driver from the initialization string.
   */
  public void parseJdbcDriver() {
  	String jdbcdriver = "";
    int i = _initializationString.indexOf(InitString_keyword);
    // Same rule as parseJdbcURLPrefix. A driver name not in jdbc_dr_list still shows, because the
    // combo box is editable.
    if ( i > 0 ) {
      i = i + InitString_keyword.length();
      int j = _initializationString.indexOf(");", i);
      if (j < 0)
        return;
      jdbcdriver = _initializationString.substring(i, j);
      cbJDBC_Driver.setSelectedItem(jdbcdriver);
    }
  }

  public int getHelpID() {
    return 0xa;
  }
}
