/*
 * Builds the JDBC-specific part of a server definition dialog as two tabs. The first tab holds a
 * URL prefix and a driver choice, plus an ODBC database field that stays disabled. The second tab
 * holds free-form init and connect strings. The create steps fill the controls from the base-class
 * values _serverName, _connectString and _initializationString, and the build methods turn the
 * controls back into the strings that are saved. serverSpecificTabs must run first because it
 * creates every control the other methods read. Key, item and mouse-move listeners report edits
 * through serverSpecificDataChanged.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Color;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FeJDBCServerDialog extends FeServerDefBase implements FeConstants    {

  private static final String copyright = "Sample Vendor Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + 
                                          "(c) Copyright Sample Vendor 1998, 1999, 2000.\n" +
                                          "Licensed Materials - Property of Sample Vendor\n" +
                                          "All Rights Reserved.\n" +
                                          "US Government Users Restricted Rights -\n" +
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
                                          "Contract with Sample Vendor";

   // Keys
   private String[]  jdbc_dr_list = {"sun.jdbc.odbc.JdbcOdbcDriver", "COM.ibm.db2.jdbc.app.DB2Driver"};
   /**
    * Marker that buildInitializationString writes in front of the driver name and that
    * parseJdbcDriver searches for; the value ends at the next ");".
    */
   private String     InitString_keyword  = "JDBCDRIVER=(";
   /**
    * Starting text of the URL field, which parseJdbcURLPrefix can then replace with the prefix
    * taken from the server name.
    */
   private String     DEFAULT_URLPREFIX   = "jdbc:odbc";
      
   // Controls
   private JLabel                 lbInitString; 
   private JLabel                 lbConnectString;
   private SajCmnVerifyTextField  tfInitString;
   private SajCmnVerifyTextField  tfConnectString;

   // Controls - JODBC
   private JLabel                 lbJDBC_URL;
   private JLabel                 lbJDBC_Driver;
   private JLabel                 lbODBC_db;
   private SajCmnVerifyTextField  tfJDBC_URL;
   private JComboBox              cbJDBC_Driver;
   private SajCmnVerifyTextField  tfODBC_db;
   private JLabel                 lbJDBC;
   private JLabel                 lbODBC;
   /**
    * The combo's editor, captured in addEvents_JODBC; serverSpecificValidation reads it, so
    * validation needs serverSpecificTabs to have run.
    */
   private ComboBoxEditor         cbEditor;
   /**
    * Last driver text recorded by the item listener or by validation; while it stays empty, every
    * mouse move over the JDBC panel fires serverSpecificDataChanged again.
    */
   String                         cbSelectedItem   = "";
   private JPanel                 ssPanel_JODBC;

   public FeJDBCServerDialog(String ServerName, String ConnectString, String InitString,
      String[] dsLabels, String[] dsData, String[] dsInstructions, String[] dsCharLimits)
   {
      super(ServerName, ConnectString, InitString, dsLabels, dsData, dsInstructions, dsCharLimits);

   }

   /**
    * The JDBC tab is built, filled and wired before the init-parameters tab. Because the item
    * listener is added after the parsed driver is selected, that initial selection does not count
    * as a change.
    */
   public void serverSpecificTabs(JTabbedPane tp)
   {
      // Panel for JDBC, ODBC
      createComponents_JODBC();
      ssPanel_JODBC = layoutComponents_JODBC();
      tp.addTab(((SajCmnStringKeyPair)FeResourceManager.getString("XDBC_STRING")).string, ssPanel_JODBC);
      addEvents_JODBC();

      createComponents();
      JPanel ssPanel_general = layoutComponents();
      tp.addTab((String)FeResourceManager.getString("INIT_PARMS"), ssPanel_general);
      addEvents();
   }


   /**
    * Returns the trimmed connect-string field, or "" when the field holds only blanks.
    */
   public String buildConnectString()
   {
      String cs = "";
      if (!(tfConnectString.getText().trim()).equals(""))
         cs = tfConnectString.getText().trim();

      return cs;
   }

   /**
    * Example: server "SRV", prefix "jdbc:odbc", driver "d" and init text "X=1" give
    * "AUTOCOMMIT=ON;DSNAME=jdbc:odbc:SRV;JDBCDRIVER=(d);X=1".
    */
   public String buildInitializationString()
   {
      String is = "";       
      String cs = tfInitString.getText().trim();
      String uri = tfJDBC_URL.getText().trim();
      String driver = (String)cbJDBC_Driver.getSelectedItem();
      String sn = _serverName.trim();
     
      // With a blank server name, only the autocommit prefix is added to the typed text.
      if (sn.length() > 0)
      {         
         // A server name that already holds ':' is taken to carry its own prefix, so
         // "jdbc:odbc:SRV" is used as it is.
         if (sn.lastIndexOf(":") == -1)
         {
            // No URL prefix in the server name yet: put the prefix in front.
            if (uri.endsWith(":"))
               sn = uri + sn;
            else
               sn = uri + ":" + sn;
         }
         
         // Skipped when the typed text already contains DSNAME=, so a hand-written data source and
         // driver are kept as they are.
         if (cs.indexOf("DSNAME=") == -1)
            cs = "DSNAME=" + sn + ";" + 
                 InitString_keyword + driver +");" + cs;
      }

      // Prepend "AUTOCOMMIT=ON;" to IS
      if (!cs.startsWith("AUTOCOMMIT=ON;"))
         cs = "AUTOCOMMIT=ON;" + cs;
      
      return cs;
   }

   /**
    * The URL prefix as typed, trimmed; unlike buildInitializationString, no ':' separator is
    * added.
    */
   public String getJdbcURLPrefix()
   {
      String uri = "";
      return ( tfJDBC_URL.getText().trim() );
   }

   /**
    * Reads the combo selection rather than the editor, so it can differ from what
    * serverSpecificValidation checks while typed text is not yet committed.
    */
   public String getJdbcDriver()
   {
      String driver = "";
      return ( cbJDBC_Driver.getSelectedItem().toString() );
   }

   /**
    * True only when the URL prefix is non-blank and the driver text is non-empty. The driver is
    * read from the editor, so typed text counts. This read also sets cbSelectedItem, which ends
    * the mouse-move notifications once it is non-empty.
    */
   public boolean serverSpecificValidation()
   {
      // URI
      boolean uriSpecified = ( !(tfJDBC_URL.getText().trim()).equals("") );
      
      // Driver
      cbSelectedItem = cbEditor.getItem().toString();
      boolean driverSpecified = ( !(cbSelectedItem).equals("") );
      
      return ( uriSpecified && driverSpecified );
   }

   /**
    * Both fields are cleared and then refilled from the stored strings. The init field shows only
    * what is left after the generated prefixes are removed, so buildInitializationString can add
    * them back without doubling them.
    */
   private void createComponents()
   {
      // Initialization string
      SajCmnStringKeyPair lb = (SajCmnStringKeyPair)FeResourceManager.getString("INIT_STRING");
      lbInitString = new JLabel(lb.string);
      tfInitString = new SajCmnVerifyTextField(25);
      tfInitString.setMaxChars( 251 );
      // A blank key from the resource means the label gets no mnemonic.
      if (lb.key != ' ')
         lbInitString.setDisplayedMnemonic( lb.key );
      lbInitString.setLabelFor(tfInitString);

      // Connect String
      lb = (SajCmnStringKeyPair)FeResourceManager.getString("CONNECT_STRING");
      lbConnectString = new JLabel(lb.string);
      tfConnectString = new SajCmnVerifyTextField(25);
      tfConnectString.setMaxChars( 251 );
      if (lb.key != ' ')
         lbConnectString.setDisplayedMnemonic( lb.key );
      lbConnectString.setLabelFor(tfConnectString);

      // Init parmameters.
      tfInitString.setText("");
      tfConnectString.setText( "" );
	  parseConnectString(); 
	  parseInitializationString();      
   }

   /**
    * Defaults are set first and the parse steps run last, so values from an existing server name
    * and init string replace them. The ODBC database controls are laid out but kept disabled and
    * grey.
    */
   private void createComponents_JODBC()
   {
      // Panel label: JDBC
      SajCmnStringKeyPair lb = (SajCmnStringKeyPair)FeResourceManager.getString("JDBC_LABEL");
      lbJDBC = new JLabel( lb.string );
      
      // Panel label: ODBC
      lb = (SajCmnStringKeyPair)FeResourceManager.getString("ODBC_LABEL");
      lbODBC = new JLabel( lb.string );
      
      // JDBC URL
      lb = (SajCmnStringKeyPair)FeResourceManager.getString("JDBC_URL");
      lbJDBC_URL = new JLabel(lb.string);
      tfJDBC_URL = new SajCmnVerifyTextField(25);
      tfJDBC_URL.setMaxChars( 251 );
      if (lb.key != ' ')
         lbJDBC_URL.setDisplayedMnemonic( lb.key );
      lbJDBC_URL.setLabelFor(tfJDBC_URL);

      // JDBC Driver
      lb = (SajCmnStringKeyPair)FeResourceManager.getString("JDBC_DRIVER");
      lbJDBC_Driver = new JLabel(lb.string);
      cbJDBC_Driver = new JComboBox();
      cbJDBC_Driver.setEditable( true );   // a driver is typed or chosen; validation reads the editor
      cbJDBC_Driver.setMaximumRowCount( 3 );
      if (lb.key != ' ')
         lbJDBC_Driver.setDisplayedMnemonic( lb.key );
      lbJDBC_Driver.setLabelFor(cbJDBC_Driver);

      // ODBC Database name:
      lb = (SajCmnStringKeyPair)FeResourceManager.getString("ODBC_DBName");
      lbODBC_db = new JLabel(lb.string);
      tfODBC_db = new SajCmnVerifyTextField(25);
      tfODBC_db.setMaxChars( 251 );
      if (lb.key != ' ')
         lbODBC_db.setDisplayedMnemonic( lb.key );
      lbODBC_db.setLabelFor(tfODBC_db);

      tfJDBC_URL.setText( DEFAULT_URLPREFIX );
      for (int i = 0; i < jdbc_dr_list.length; i ++)
         cbJDBC_Driver.addItem( jdbc_dr_list[i] );
      // The first listed driver stays selected unless parseJdbcDriver finds one. Because the combo
      // is editable, it also accepts a driver name that is not in the list.
      cbJDBC_Driver.setSelectedItem(jdbc_dr_list[0]);
      
      // Disable some controls
      lbODBC.setEnabled( false );
      lbODBC_db.setEnabled(false);
      tfODBC_db.setEnabled(false);      
      tfODBC_db.setBackground(Color.lightGray);
      
      parseJdbcURLPrefix();
      parseJdbcDriver();      
   }

   private JPanel layoutComponents()
   {
      JPanel sp = new JPanel();
      sp.setLayout(new GridBagLayout());

      SajCmnUtilities.gridBagLayoutHelper(sp, lbInitString,     0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 15, 0, 0), 0, 0, 0.25, 0);
      SajCmnUtilities.gridBagLayoutHelper(sp, tfInitString,     1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets(10, 10, 0, 15), 0, 0, 0.25, 0);

      SajCmnUtilities.gridBagLayoutHelper(sp, lbConnectString,  0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1);
      SajCmnUtilities.gridBagLayoutHelper(sp, tfConnectString,  1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15), 0, 0, 0.25, 1);

      return sp;
   }

   private JPanel layoutComponents_JODBC()
   {
      JPanel sp_JODBC = new JPanel();
      sp_JODBC.setLayout(new GridBagLayout());
      
      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, lbJDBC,         0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1);
      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, lbJDBC_URL,     1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1);
      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, tfJDBC_URL,     2, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15), 0, 0, 0.25, 1);
      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, lbJDBC_Driver,  1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1);
      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, cbJDBC_Driver,  2, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15), 0, 0, 0.25, 1);

      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, lbODBC,         0, 4, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1);
      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, lbODBC_db,      1, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1);
      SajCmnUtilities.gridBagLayoutHelper(sp_JODBC, tfODBC_db,      2, 5, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15), 0, 0, 0.25, 1);

      return sp_JODBC;
   }

   /**
    * Every key release in either field is reported as a change; nothing is checked here.
    */
   private void addEvents()
   {
      tfInitString.addKeyListener( new KeyAdapter() {
         public void keyReleased( KeyEvent ke ) {
            serverSpecificDataChanged();
         }
      });
      tfConnectString.addKeyListener( new KeyAdapter() {
         public void keyReleased( KeyEvent ke ) {
            serverSpecificDataChanged();
         }
      });
   }

   private void addEvents_JODBC()
   {
      tfJDBC_URL.addKeyListener( new KeyAdapter() {
         public void keyReleased( KeyEvent ke) {
            serverSpecificDataChanged();
         }
      });
      
      cbEditor = cbJDBC_Driver.getEditor();
      cbEditor.getEditorComponent().addKeyListener( new KeyAdapter() {
         public void keyReleased( KeyEvent ke )       {
            serverSpecificDataChanged();
         }
      });
      
      // Keeps reporting changes on mouse movement until cbSelectedItem holds a driver value.
      ssPanel_JODBC.addMouseMotionListener(new MouseMotionAdapter() {
         public void mouseMoved(MouseEvent e) {
            if (cbSelectedItem.equals(""))
               serverSpecificDataChanged();
         }
       });

      // Records the newly selected driver and reports the change. A JComboBox sends item events
      // for both deselection and selection, so one switch can notify twice.
      cbJDBC_Driver.addItemListener( new ItemListener() {
         public void itemStateChanged(ItemEvent ie)
         {
            cbSelectedItem = cbJDBC_Driver.getSelectedItem().toString();
            serverSpecificDataChanged();
         }
      });
      
  }

   /**
    * An empty stored connect string leaves the field as createComponents cleared it.
    */
   public void parseConnectString()
   {
      if (!_connectString.equals(""))
         tfConnectString.setText( _connectString.trim() );
   }

   /**
    * The driver is the text between "JDBCDRIVER=(" and the next ");". For example,
    * "AUTOCOMMIT=ON;DSNAME=x;JDBCDRIVER=(d);" yields "d". If the keyword is missing or at index 0,
    * or the closing ");" is absent, the combo is left as it was.
    */
   public void parseJdbcDriver()
   {
      String driver = "";
      int i1, i2;
      i1 = _initializationString.indexOf(InitString_keyword);
      if (i1 > 0) {
         i1 = i1 + InitString_keyword.length();
         i2 = _initializationString.indexOf(");", i1);
         if (i2 < 0)
            return;
         driver = _initializationString.substring(i1, i2);               
         cbJDBC_Driver.setSelectedItem(driver);
      }
   }

   /**
    * Drops a leading "AUTOCOMMIT=ON;" and, when DSNAME= follows it, the next two fields
    * written by buildInitializationString, and shows the rest. For example,
    * "AUTOCOMMIT=ON;DSNAME=jdbc:odbc:SRV;JDBCDRIVER=(d);X=1" shows "X=1".
    * With fewer ";" the rest after the last one found is kept, and with none the whole string is
    * kept.
    */
   public void parseInitializationString()
   {
      int pos = 0;
      String tmpIs = null;
      pos = _initializationString.startsWith("AUTOCOMMIT=ON;") ? "AUTOCOMMIT=ON;".length() : 0;
      tmpIs = _initializationString.substring(pos);
      if (tmpIs.startsWith("DSNAME=")) {
         pos = tmpIs.indexOf(";")+1;
         tmpIs = tmpIs.substring(pos);
         pos = tmpIs.indexOf(";")+1;
         tmpIs = tmpIs.substring(pos);
      }
      tfInitString.setText( tmpIs.trim() );
   }

   /**
    * Takes everything before the last ':' of the server name as the prefix, so "jdbc:odbc:SRV"
    * gives "jdbc:odbc". A name with no ':' keeps the default. For a server that FeServerBaseModel
    * reports as not new, the prefix field is disabled.
    */
   private void parseJdbcURLPrefix()
   {
      if (!_serverName.equals(""))
      {
         int pos = 0;
         int tmpPos = -1;
         String tmpUri = null;

         if ((tmpPos = _serverName.lastIndexOf(":")) >= 0)
         {
            tmpUri = _serverName.substring(pos, tmpPos);
            tfJDBC_URL.setText( tmpUri.trim() );      
         }
         tmpUri = null;
         FeServerBaseModel fe_dlg = new FeServerBaseModel(_serverName);
          
         if (!fe_dlg.isNewServer() )           
            tfJDBC_URL.setEnabled(false);
      }
   }
   public int getHelpID()
   {
      return 9;
   }
}
