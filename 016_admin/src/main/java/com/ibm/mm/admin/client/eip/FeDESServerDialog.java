package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * This class enables configuration of DES servers.
 * This provides the panes for the general Library Server configuration interface
 * as well as the means to build and parse the connect and initialization strings
 * associated with a DES.
 */

public class FeDESServerDialog extends FeServerDefBase
{
  private static final String copyright       = 
         "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
         "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" + "Licensed Materials - Property of IBM\n" + 
         "All Rights Reserved.\n" +
         "US Government Users Restricted Rights -\n" +
         "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
         "Contract with IBM Corporation";

  // Additional labels and fields for this DES only

  private JLabel              lbPortNumber;
  private JLabel              lbAppID;
  private JLabel              lbAppPW;
  private JLabel              lbAdditionalParms;

  SajCmnVerifyTextField vtfPortNumber;
  private SajCmnVerifyTextField vtfAppID;
  private SajCmnVerifyTextField vtfAppPW;
  private JTextArea           taAdditionalParms;
  private JScrollPane         spParms;

  // constant

  private static final int DES_PORT_BEGIN = 1;
  /**
   * Inclusive port range used by isPortNumberValid and quoted in the INVALID_NUM status message.
   */
  private static final int DES_PORT_END = 1023;

  // Methods

  /**
   * Constructor for main frame
  */
  public FeDESServerDialog(String ServerName, String ConnectString, String InitializationString, String strNames[], String strValues[], String strExclude[], String strIncludeMandatory[])
  {
     super(ServerName, ConnectString, InitializationString, strNames, strValues, strExclude, strIncludeMandatory);

  }

  /**
   * Builds the main frame dialog panels.
   */
  public void serverSpecificTabs(JTabbedPane tp)
  {
  // Build panel

    // Create all components
      createComponents();

    // Layout all components in the panel
      JPanel panel = layoutComponents();

  	// Add to the tabbed pane
      tp.addTab((String) FeResourceManager.getString("INIT_PARMS"), panel);

  	// Add listeners
      addEvents();
  }

  /**
   * Builds the connect string from the port number, application id and password
   * followed by the additional parameters in front of the ";;" separator.
   */
  public String buildConnectString()
  {
    String connectTempString = "";
    // Fixed order PORT, DESAPPID, DESAPPPW, each value trimmed and closed by ';'. An empty field
    // still writes its key, e.g. "PORT=;".
    connectTempString = connectTempString + "PORT=" + vtfPortNumber.getText().trim() + ";";
    connectTempString = connectTempString + "DESAPPID=" + vtfAppID.getText().trim() + ";";
    connectTempString = connectTempString + "DESAPPPW=" + vtfAppPW.getText().trim() + ";";

    String NotIncluded = taAdditionalParms.getText().trim();
    // Connect leftovers sit before the first ";;" (the last two characters of its run of ';') and
    // initialization leftovers after it, as createComponents lays them out. Without a separator,
    // all of the text belongs to the connect string.
    int DoubleSemi = NotIncluded.indexOf(";;");
    while (DoubleSemi >= 0 && NotIncluded.startsWith(";", DoubleSemi + 2))
      DoubleSemi++;
    if (DoubleSemi == -1)
	{
	  connectTempString = connectTempString + NotIncluded;
	}
    else
	{
	  // Only the part before the separator is kept. For example "A=1;;B=2;" adds "A=1" here and
	  // leaves "B=2;" for buildInitializationString.
	  NotIncluded = NotIncluded.substring(0, DoubleSemi);
	  connectTempString = connectTempString + NotIncluded;
	}


    return connectTempString;

  }


  /**
  * Builds the initialization string from the additional parameters
  * behind the ";;" separator.
  */
  public String buildInitializationString()
  {
    String initTempString = "";

    String NotIncluded = taAdditionalParms.getText().trim();
    int DoubleSemi = NotIncluded.indexOf(";;");
    while (DoubleSemi >= 0 && NotIncluded.startsWith(";", DoubleSemi + 2))
      DoubleSemi++;

    if (DoubleSemi >=0)
	{
	  // Skip both separator characters, so "A=1;;B=2;" yields "B=2;". Without a separator the
	  // initialization string starts empty.
	  NotIncluded = NotIncluded.substring(DoubleSemi + 2);
	  initTempString = initTempString + NotIncluded;
	}

    // Prepend the data source name if it is missing.

    if (initTempString.indexOf("DSNAME=") == -1)
    {
	// parseInitializationString drops DSNAME from the text area, so it is normally rebuilt here
	// from the trimmed server name. A "DSNAME=" anywhere in the remaining text stops this. Server
	// " lib1 " with "B=2;" gives "DSNAME=lib1;B=2;".
	initTempString = "DSNAME=" + _serverName.trim() + ";" + initTempString;
    }

    return initTempString;
  }

  /**
  * Requires a valid port number, an application id and a password.
  */
  public boolean serverSpecificValidation()
  {
    // All three fields are required, and whitespace-only counts as empty. The port must also lie
    // in 1..1023.
    if (!isPortNumberValid() || vtfAppID.getText().trim().equals("")
                              || vtfAppPW.getText().trim().equals("") )
    {
	return false;
    }
    return true;
  }

  /**
   * Create all components.
   */
  private void createComponents()
  {

    // The text area is filled last in a fixed order: connect leftovers, then ";;", then
    // initialization leftovers. This is the split that buildConnectString and
    // buildInitializationString expect. parseConnectString clears the text area itself, so nothing
    // may be appended before it runs.
    SajCmnStringKeyPair skp;

    // Create Port Number label and TextField objects

    skp = (SajCmnStringKeyPair) FeResourceManager.getString("PORT_NUMBER");
    lbPortNumber = new JLabel(skp.string);

    vtfPortNumber = new SajCmnVerifyTextField(15);
    // Four characters are enough for the largest accepted port, 1023.
    vtfPortNumber.setMaxChars(4);
    vtfPortNumber.setAllowNumbersOnly(true);

    // A space as key means no mnemonic is set.
    if ( skp.key != ' ')
       lbPortNumber.setDisplayedMnemonic(skp.key);

    lbPortNumber.setLabelFor(vtfPortNumber);

    // Create AppID label and TextField objects

    skp = (SajCmnStringKeyPair) FeResourceManager.getString("APP_ID");
    lbAppID = new JLabel(skp.string);

    vtfAppID = new SajCmnVerifyTextField(15);

    if ( skp.key != ' ')
       lbAppID.setDisplayedMnemonic(skp.key);

    lbAppID.setLabelFor(vtfAppID);

    // Create AppPW label and TextField objects

    skp = (SajCmnStringKeyPair) FeResourceManager.getString("APP_PW");
    lbAppPW = new JLabel(skp.string);

    vtfAppPW = new SajCmnVerifyTextField(15);

    if ( skp.key != ' ')
       lbAppPW.setDisplayedMnemonic(skp.key);

    lbAppPW.setLabelFor(vtfAppPW);

   // Create Additional Parms label and TextArea objects 

    skp = (SajCmnStringKeyPair) FeResourceManager.getString("ADDL_PARMS");
    lbAdditionalParms = new JLabel(skp.string);

    taAdditionalParms = new JTextArea(5, 15);
    taAdditionalParms.setLineWrap(true);
    spParms = new JScrollPane( taAdditionalParms,
                               ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                               ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

    if ( skp.key != ' ' )
         lbAdditionalParms.setDisplayedMnemonic(skp.key);

    lbAdditionalParms.setLabelFor(taAdditionalParms);

    // Parse connect and initialize strings to take out key pairs handled elsewhere and
    // place remaining in initialization string edit area.

    // Clear the items in the textArea

    taAdditionalParms.setText("");

    // Start with connect string.

    parseConnectString();

    // Insert separator

      taAdditionalParms.append(";;");

    // Finally the initialization string.

    parseInitializationString();

  }

  /**
   * Layout all components.
   */
  private JPanel layoutComponents()
  {
    JPanel panel = new JPanel();
    panel.setLayout( new GridBagLayout() );

    SajCmnUtilities.gridBagLayoutHelper(panel, lbPortNumber, 0, 1, 1, 1,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 10, 15, 0, 0 ),
                        0, 0, 0.25, 0.0);

    SajCmnUtilities.gridBagLayoutHelper(panel, vtfPortNumber, 1, 1, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 10, 10, 0, 15 ),
                                0, 0, 0.25, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, lbAppID, 0, 2, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 10, 15, 0, 0 ),
                                0, 0, 0.25, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, vtfAppID, 1, 2, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 10, 10, 0, 15 ),
                                0, 0, 0.25, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, lbAppPW, 0, 3, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 10, 15, 0, 0 ),
                                0, 0, 0.25, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, vtfAppPW, 1, 3, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 10, 10, 0, 15 ),
                                0, 0, 0.25, 0.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, lbAdditionalParms, 0, 4, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets( 10, 15, 10, 0 ),
                                0, 0, 0.25, 1.0);
    SajCmnUtilities.gridBagLayoutHelper(panel, spParms, 1, 4, 1, 1,
                                GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets( 10, 10, 10, 15 ),
                                0, 0, 0.25, 1.0);

    return panel;
  }

  /**
   * Add all events.
   */
  private void addEvents()
  {

    // Check for port number range when values are entered and check for valid numbers.

    vtfPortNumber.addKeyListener(
      new java.awt.event.KeyAdapter()
        {
          public void keyReleased(java.awt.event.KeyEvent evt)
          {
            setStatusMessage("");

	      // && binds tighter than ||. The message shows when the field is empty after a non-digit
	      // key, or whenever the text is outside 1..1023. It is cleared first so that valid input
	      // removes an earlier message.
	      if ((vtfPortNumber.getText().trim().length() == 0) &&
                  ( evt.getKeyCode() < KeyEvent.VK_0 || evt.getKeyCode() > KeyEvent.VK_9 ) ||
		      !isPortNumberValid())
            {
              String[] range = {Integer.toString(DES_PORT_BEGIN), Integer.toString(DES_PORT_END)};	   
              setStatusMessage(FeResourceManager.getMessage("INVALID_NUM", range));
            }
            // Every key release reports a change, whether the port is valid or not.
            serverSpecificDataChanged();
          }
        }
    );

    setPortNumberFocus(

      new java.awt.event.FocusListener()
      {
        public void focusGained(FocusEvent evt)
        {
          // An empty field shows no message on entry; only a filled, out-of-range value does.
          if ((vtfPortNumber.getText().trim().length() > 0) &&
			    !isPortNumberValid() )
          {
             String[] range = {Integer.toString(DES_PORT_BEGIN), Integer.toString(DES_PORT_END)};
             setStatusMessage(FeResourceManager.getMessage("INVALID_NUM", range));
          }
        }

        public void focusLost(FocusEvent evt)
        {
          // Leaving the field always clears the status line.
          setStatusMessage("");
        }
      }

    );

    vtfAppID.addKeyListener(
      new java.awt.event.KeyAdapter()
        {
          public void keyReleased(java.awt.event.KeyEvent evt)
          {
            serverSpecificDataChanged();
          }
        }
    );

    vtfAppPW.addKeyListener(
      new java.awt.event.KeyAdapter()
        {
          public void keyReleased(java.awt.event.KeyEvent evt)
          {
            serverSpecificDataChanged();
          }
        }
    );


    taAdditionalParms.addKeyListener(
      new java.awt.event.KeyAdapter()
        {
          public void keyReleased(java.awt.event.KeyEvent evt)
          {
            serverSpecificDataChanged();
          }
        }
    );

  }

  private void setPortNumberFocus(java.awt.event.FocusListener evt)
  {
    vtfPortNumber.addFocusListener(evt);
  }

  /**
   * Parse connection string and set text field data.
   * Note concern here is that the connection string may have additional parameters
   * that may not be recognized at this time. In order to prevent those from being lost,
   * they are appended to the taAdditionalParms.
   */
  public void parseConnectString()
  {
    Vector     connectVector = new Vector();
    String     property;

    int startindex  = 0;
    int stopindex   = 0;
    int startindex2 = 0;
    int stopindex2  = 0;

    vtfPortNumber.setText("");
    vtfAppID.setText("");
    vtfAppPW.setText("");
    taAdditionalParms.setText("");

    while (stopindex < _connectString.length())
    {
      // Each piece keeps its trailing ';'. "PORT=80;DESAPPID=a;X" splits into "PORT=80;",
      // "DESAPPID=a;" and "X". An empty connect string gives no pieces.
      stopindex = _connectString.indexOf(";", startindex);
      if (stopindex < 0)
        stopindex = _connectString.length();
      else
        stopindex++;

      connectVector.addElement(_connectString.substring(startindex, stopindex));
      startindex = stopindex;
    }

    if (connectVector.size() > 0)
    {
      for (int i=0; i < connectVector.size(); i++)
      {
        property = (String) connectVector.elementAt(i);
        startindex  = 0;
        // A piece without '=' is taken whole as its name, so it lands in the additional
        // parameters.
        stopindex   = property.indexOf("=", startindex);

        if (stopindex < 0)
           stopindex = property.length();
         
        String ConnectProperty = property.substring(startindex, stopindex);

        // Names match exactly and case-sensitively. The value runs from after '=' up to the ';' or
        // the end of the piece.
        if (ConnectProperty.equals("PORT"))
        {
	          startindex2 = stopindex + 1;
                stopindex2 = property.indexOf(";", startindex2);
              if (stopindex2 < 0)
	            stopindex2 = property.length();
                vtfPortNumber.setText(property.substring(startindex2, stopindex2));
        }
        else if (ConnectProperty.equals("DESAPPID"))
        {
	     startindex2 = stopindex + 1;
             stopindex2 = property.indexOf(";", startindex2);
             if (stopindex2 < 0)
	             stopindex2 = property.length();
             vtfAppID.setText(property.substring(startindex2, stopindex2));
        }
       else if (ConnectProperty.equals("DESAPPPW"))
        {
	      startindex2 = stopindex + 1;
              stopindex2 = property.indexOf(";", startindex2);

              if (stopindex2 < 0)
	              stopindex2 = property.length();

              vtfAppPW.setText(property.substring(startindex2, stopindex2));
        }
        else
        {
	      // Unrecognized pieces are kept verbatim, ';' included, so buildConnectString can write
	      // them back unchanged.
	      taAdditionalParms.append(property);
        }

      }
    }

  }

  /**
   * Parse initialization string and append every property except the data source name
   * to the additional properties area.
   */
  public void parseInitializationString()
  {
    Vector     initVector = new Vector();
    String     property;

    int startindex  = 0;
    int stopindex   = 0;

    while (stopindex < _initializationString.length())
    {
      // Same split as parseConnectString: pieces keep their trailing ';', and an empty string
      // gives none.
      stopindex = _initializationString.indexOf(";", startindex);
      if (stopindex < 0)
        stopindex = _initializationString.length();
      else
        stopindex++;

      initVector.addElement(_initializationString.substring(startindex, stopindex));
      startindex = stopindex;

    }

    if (initVector.size() > 0)
    {
      for (int i=0; i < initVector.size(); i++)
      {
        property = (String) initVector.elementAt(i);
        startindex  = 0;
        stopindex   = property.indexOf("=", startindex);
        if (stopindex < 0)
            stopindex = property.length();

        // DSNAME is left out because buildInitializationString rebuilds it from the server name.
        // Every other piece is appended after the ";;" separator.
        String InitString = property.substring(startindex, stopindex);

        // DSNAME property is skipped
        if (!InitString.equals("DSNAME"))
            taAdditionalParms.append(property);

      }
    }
  }

  /**
   * Determine if the port number for this Library Server is valid (between 1 and 1023).
   */
  public boolean isPortNumberValid()
  {
      String NumString = vtfPortNumber.getText().trim();

      // An empty field is invalid; otherwise the number must lie in DES_PORT_BEGIN..DES_PORT_END
      // inclusive.
      if (!NumString.trim().equals(""))
      {
        return (Integer.parseInt(NumString) >= DES_PORT_BEGIN && Integer.parseInt(NumString) <= DES_PORT_END);
      }

	return false;
  }

  /**
   * Returns help ID.
   *
   * @return  int, help ID
   */
  public int getHelpID()
  {
    return 4; 
  }
}
