package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**************************************************************************
 * Dialog panel for the connect and initialization strings of a DJ server.
 * Both strings can be edited directly.
 *************************************************************************/

public class FeDJServerDialog extends FeServerDefBase implements FeConstants
{

  private static final String copyright       = 
         "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
         "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" + "Licensed Materials - Property of IBM\n" + 
         "All Rights Reserved.\n" +
         "US Government Users Restricted Rights -\n" +
         "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
         "Contract with IBM Corporation";

  // Private variables

  private JLabel lbInitString;
  private JLabel lbConnectString;

  private SajCmnVerifyTextField tfInitString;
  private SajCmnVerifyTextField tfConnectString;

  /**
  * Constructor
  */
  public FeDJServerDialog(String ServerName, String ConnectString, String InitializationString, String strNames[], String strValues[], String strExclude[], String strIncludeMandatory[])
  {
     super(ServerName, ConnectString, InitializationString, strNames, strValues, strExclude, strIncludeMandatory);

  }

  /**
   * Builds the main panel.
   */
  public void serverSpecificTabs(JTabbedPane tpTabbedPane)
  {
  // Build panel

  // Create all components
      createComponents();

     // Layout all components in the panel
      JPanel panel = layoutComponents();

  	// Add to the tabbed pane
      tpTabbedPane.addTab((String) FeResourceManager.getString("INIT_PARMS"), panel);

  	// Add listeners
      addEvents();
  }

  /**
   * Return the connect string that is build from the edit panels.
   */
  public String buildConnectString()
  {
    String connectString = "";

  // Empty if no connect string was entered

    if (!tfConnectString.getText().trim().equals(""))
    {
       // The text is passed on as typed, only trimmed. A blank field gives an empty connect
       // string.
       connectString = tfConnectString.getText().trim();
    }
    return connectString;
  }


  /**
  * Builds the initialization string from the edit field, prepending the
  * data source name and autocommit setting when they are missing.
  */
  public String buildInitializationString()
  {
    String initializationString = "";
    String tempString = tfInitString.getText().trim();

  // Prepend the data source name if it is missing.

    if (tempString.indexOf("DSNAME=") == -1)
    {
	// DSNAME is prepended only when it appears nowhere in the text, using the trimmed server name.
	tempString = "DSNAME=" + _serverName.trim() + ";" + tempString;
    }
  // Make sure the string starts with autocommit on
    if (!tempString.startsWith("AUTOCOMMIT=ON;"))
    {
      // Added after DSNAME so that it ends up first. Field "X=1;" with server "srv" gives
      // "AUTOCOMMIT=ON;DSNAME=srv;X=1;", whose two leading properties parseInitializationString
      // strips again.
      tempString = "AUTOCOMMIT=ON;" + tempString;
    }

    initializationString = tempString;

    return initializationString;
  }

/**
* No server specific validation is needed.
*/
   public boolean serverSpecificValidation()
  {
    // Always true; both strings may be left blank.
    return true;
  }


  /**
   * Create all components.
   */
  private void createComponents()
  {

    SajCmnStringKeyPair skp;

  // Create Initialization label and text field object

    skp = (SajCmnStringKeyPair) FeResourceManager.getString("INIT_STRING");
    lbInitString = new JLabel(skp.string);

    tfInitString = new SajCmnVerifyTextField(25);
    tfInitString.setMaxChars(251);

    // A space as key means no mnemonic is set.
    if ( skp.key != ' ' )
    {
       lbInitString.setDisplayedMnemonic(skp.key);
    }

    lbInitString.setLabelFor(tfInitString);

   // Create connect string label and text field object

    skp = (SajCmnStringKeyPair) FeResourceManager.getString("CONNECT_STRING");
    lbConnectString = new JLabel(skp.string);

    tfConnectString = new SajCmnVerifyTextField(25);
    tfConnectString.setMaxChars(251);

    if ( skp.key != ' ' )
    {
       lbConnectString.setDisplayedMnemonic(skp.key);
    }
    lbConnectString.setLabelFor(tfConnectString);

    // Fields start blank because both parse methods leave them untouched when the stored string is
    // empty.
    tfInitString.setText("");
    tfConnectString.setText("");

  // Parse connect and initialize strings

    parseConnectString();
    parseInitializationString();

  }

  /**
   * Layout all components.
   */
  private JPanel layoutComponents()
  {
    JPanel panel = new JPanel();
    panel.setLayout( new GridBagLayout() );

    SajCmnUtilities.gridBagLayoutHelper(panel, lbInitString, 1, 2, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets( 10, 15, 10, 0 ),
                                0, 0, 0.25, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, tfInitString, 2, 2, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets( 10, 10, 10, 15 ),
                                0, 0, 0.25, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, lbConnectString, 1, 3, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets( 10, 15, 10, 0 ),
                                0, 0, 0.25, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, tfConnectString, 2, 3, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets( 10, 10, 10, 15 ),
                                0, 0, 0.25, 1.0);

    return panel;
  }

  /**
   * Add all events.
   */
  private void addEvents()
  {

    tfInitString.addKeyListener(
        new java.awt.event.KeyAdapter()
        {
          public void keyReleased(java.awt.event.KeyEvent evt)
          {
            serverSpecificDataChanged();
          }
        }
    );

    tfConnectString.addKeyListener(
        new java.awt.event.KeyAdapter()
        {
          public void keyReleased(java.awt.event.KeyEvent evt)
          {
            serverSpecificDataChanged();
          }
        }
    );

  }

  /**
   * Parse connection string and set text field data
   */
  public void parseConnectString()
  {
    if (!_connectString.equals(""))
    {
      // Shown unchanged apart from trimming.
      tfConnectString.setText(_connectString.trim());
    }
  }

  /**
   * Parse initialization string and show everything after the leading
   * AUTOCOMMIT and DSNAME properties in the edit field.
   */
  public void parseInitializationString()
  {

    if (!_initializationString.equals(""))
    {
      int startPos = 0;

      String property = null;
      String temp = null;

      // Separator is always ';'
      // Strip a leading AUTOCOMMIT=ON property up to and including its separator

       int stop = _initializationString.startsWith("AUTOCOMMIT=ON;") ? _initializationString.indexOf(";") : -1;
       // Only a leading AUTOCOMMIT=ON and a following DSNAME property are dropped.
       // "AUTOCOMMIT=ON;DSNAME=srv;X=1;" leaves "X=1;".
       stop++;
       temp = _initializationString.substring(stop);

      // Strip a following DSNAME property the same way

       stop = temp.startsWith("DSNAME=") ? temp.indexOf(";") : -1;
       // With no ';' left, indexOf gives -1 and the increment makes it 0, so nothing more is
       // dropped. "A;B" keeps "B".
       stop++;

	// The remaining properties are shown for editing

	 temp = temp.substring(stop);
       tfInitString.setText(temp.trim());
    }
  }

  /**
   * Returns help ID.
   *
   * @return  int, help ID
   */
  public int getHelpID()
  {
    return 5; 
  }
}
