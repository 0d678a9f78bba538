package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

/******************************************************************************
 *
 * DESCRIPTION:
 *
 * Allows a DB2 server definition to be created.
 *
 *****************************************************************************/
public class FeDB2ServerDialog extends FeServerDefBase implements FeConstants {

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + "(c) Copyright Examplesoft Corp. 1998, 1999, 2000.\n" + "Licensed Materials - Property of Examplesoft\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Examplesoft Corporation";

	
	/**************************************************************************
	 * Instance Members
	 **************************************************************************/
	
	private JLabel lbInitString;
	private JLabel lbConnectString;

	private SajCmnVerifyTextField tfInitString;
	private SajCmnVerifyTextField tfConnectString;

	
	/**************************************************************************
	 * FeDB2ServerDialog(String serverName, String dllName, String description, 
	 * 					 String[]  accessPrivKeys,
	 * 					 String[] accessPrivValues, String[] accessPrivOptions,
	 * 					 String[] accessPrivSettings)
	 *
	 * description:
	 *   Constructor.
	 *
	 * input:
	 *   String serverName         - name of the repository server
	 *   String dllName			   - DLL name
	 *   String description		   - server description
	 *   String[] accessPrivKeys     - list of names for available access priv's
	 *   String[] accessPrivValues   - list of values for available access priv's
	 *   String[] accessPrivOptions  - list of values of definitevly assigned 
	 *                                 access priv's
	 *   String[] accessPrivSettings - further access priv list passed on to
	 *                                 the base class
	 *
	 **************************************************************************/
	public FeDB2ServerDialog(String serverName, String dllName, String description,
							 String[] accessPrivKeys,
							 String[] accessPrivValues, String[] accessPrivOptions,
							 String[] accessPrivSettings) {

		super (serverName, dllName, description,
			   accessPrivKeys, 
			   accessPrivValues, accessPrivOptions,
			   accessPrivSettings);
	}


	/**************************************************************************
	 * serverSpecificTabs(JTabbedPane tabbedPane)
	 *
	 * description:
	 *   Create the Server Specific tab.
	 *
	 * input:
	 *   JTabbedPane tabbedPane
	 *
	 **************************************************************************/
	public void serverSpecificTabs(JTabbedPane tabbedPane) {

		// Components are created before layout and listeners, since both use the fields.
		JPanel dialogTab;
		
		// construct components
		createComponents();

		// layout components
		dialogTab = layoutComponents();
		
		// add the tab to the dialog
		tabbedPane.addTab((String)FeResourceManager.getString("INIT_PARMS"), dialogTab);
		
		// add events
		addEvents();
	}


	/**************************************************************************
	 * buildConnectString()
	 *
	 * description:
	 *   This builds the connectString from the field values in the dialog.
	 *
	 * input:
	 *
	 * output:
	 *   String - the connect string.
	 *
	 **************************************************************************/
	public String buildConnectString () {
		// Yields the trimmed field text, or an empty string when the field is blank or holds only
		// whitespace.
		String cS = "";

		// create the string
		
		if (!(((JTextComponent)tfConnectString).getText().trim()).equals(""))
			cS = ((JTextComponent)tfConnectString).getText().trim();
			
		return cS;
	}


	/**************************************************************************
	 * buildInitializationString()
	 *
	 * description:
	 *   This builds the initializationString from the field values in the 
	 *   dialog.
	 *
	 * input:
	 *
	 * output:
	 *   String - the initialization string.
	 *
	 **************************************************************************/
	public String buildInitializationString () {
		// Example: field "X=1" with server "SRV" gives "AUTOCOMMIT=ON;DSNAME=SRV;X=1", and a blank
		// field gives "AUTOCOMMIT=ON;DSNAME=SRV;". parseInitializationString strips the leading
		// entry and a following DSNAME entry for this server, so DSNAME goes on first and
		// AUTOCOMMIT in front of it.
		String iS = "";

		// put dsname on the front of the string if it is missing
		
		iS = ((JTextComponent)tfInitString).getText().trim();
		// This search is case-sensitive and matches anywhere in the text, so any entry containing
		// "DSNAME=" stops the server-name prefix from being added.
		if (iS.indexOf ("DSNAME=") == -1)
			iS = "DSNAME=" + _serverName.trim() + ";" + iS;
		
		// always turn on autocommit 
		if (iS.startsWith("AUTOCOMMIT=ON;"))
			return iS;

		// Only an exact "AUTOCOMMIT=ON;" at the very start counts. Any other autocommit entry in
		// the text gets this one added in front of it.
		iS = "AUTOCOMMIT=ON;" + iS;
			
		return iS;
	}


	/**************************************************************************
	 * serverSpecificValidation()
	 *
	 * description:
	 *   This validates the fields on the server specific tab
	 *
	 * input:
	 *
	 * output:
	 *   boolean - true if valid, false if error found.
	 *
	 **************************************************************************/
	public boolean serverSpecificValidation() {

		// Nothing on this tab is checked, so both strings are accepted as typed.
		return true;
	}

	
	/**************************************************************************
	 * createComponents()
	 *
	 * description:
	 *   Creates the components on the dialog
	 *
	 **************************************************************************/
	private void createComponents() {

		SajCmnStringKeyPair kp;
		
		kp = (SajCmnStringKeyPair)FeResourceManager.getString("INIT_STRING");
		lbInitString = new JLabel (kp.string);
		tfInitString = new SajCmnVerifyTextField(25);
		tfInitString.setMaxChars(251);
		// A mnemonic key of ' ' means the resource supplies none, so no mnemonic is set.
		if (kp.key != ' ')
			lbInitString.setDisplayedMnemonic(kp.key);
		lbInitString.setLabelFor(tfInitString);

		kp = (SajCmnStringKeyPair)FeResourceManager.getString(
																"CONNECT_STRING");
		lbConnectString = new JLabel (kp.string);
		tfConnectString = new SajCmnVerifyTextField(25);
		tfConnectString.setMaxChars(251);
		if (kp.key != ' ')
			lbConnectString.setDisplayedMnemonic(kp.key);
		lbConnectString.setLabelFor(tfConnectString);

		((JTextComponent)tfInitString).setText ("");
		((JTextComponent)tfConnectString).setText ("");
		
		// The fields must exist and be cleared before these run. Each parse method leaves its
		// field empty when the stored string is empty and fills it otherwise.
		parseConnectString ();
		parseInitializationString ();
	}


	/**************************************************************************
	 * layoutComponents()
	 *
	 * description:
	 *   Formats and lays out the components on the dialog.
	 *
	 * output:
	 *   JPanel - the panel with all of the components laid out on it.
	 *
	 **************************************************************************/
	private JPanel layoutComponents() {
		JPanel dialogTab;

		// dialog tab
		dialogTab = new JPanel();
		dialogTab.setLayout(new GridBagLayout());

		// Labels go in column 1 and fields in column 2, on rows 2 and 3.
		SajCmnUtilities.gridBagLayoutHelper(dialogTab, lbInitString, 
					1, 2,
					1, 1, 
					GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.NORTHWEST,
					new Insets (10, 15, 10, 0), 
					0, 0, 
					0.25, 1.00);

		SajCmnUtilities.gridBagLayoutHelper(dialogTab, tfInitString, 
					2, 2, 
					1, 1, 
					GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.NORTHWEST,
					new Insets (10, 10, 10, 15), 
					0, 0, 
					.25, 1.00);

		SajCmnUtilities.gridBagLayoutHelper(dialogTab, lbConnectString, 
					1, 3,
					1, 1, 
					GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.NORTHWEST,
					new Insets (10, 15, 10, 0), 
					0, 0, 
					0.25, 1.00);

		SajCmnUtilities.gridBagLayoutHelper(dialogTab, tfConnectString, 
					2, 3, 
					1, 1, 
					GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.NORTHWEST,
					new Insets (10, 10, 10, 15), 
					0, 0, 
					.25, 1.00);
					
		return dialogTab;
	}


	/**************************************************************************
	 * addEvents()
	 *
	 * description:
	 *   Adds the event listeners to the components.
	 *
	 **************************************************************************/
	private void addEvents() {
	
		((Component)tfInitString).addKeyListener(new KeyAdapter() {
			// Every key release tells the base class the data changed. Text set in code, as in
			// createComponents, does not pass through here.
			public void keyReleased(KeyEvent e) {
				serverSpecificDataChanged();
				}
			});

		((Component)tfConnectString).addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				serverSpecificDataChanged();
				}
			});
	}


	/**************************************************************************
	 * parseConnectString()
	 *
	 * description:
	 *   parses the connectString and sets the fields in the dialog.
	 *
	 **************************************************************************/
	public void parseConnectString () {
	
		// An empty stored string leaves the field as createComponents cleared it.
		if (_connectString.equals ("")) return;
	
		((JTextComponent)tfConnectString).setText(
												_connectString.trim());

	}


	/**************************************************************************
	 * parseInitializationString()
	 *
	 * description:
	 *   parses the initializationString and sets the fields in the dialog.
	 *
	 **************************************************************************/
	public void parseInitializationString () {
		
		// An empty stored string leaves the field empty, as createComponents cleared it.
		if (_initializationString.equals ("")) return;

		int	 	i;
		String 	s;
		
		String iS = _initializationString;
		
		i = 0;
		s = null;
		
		// skip the prepended entries
		i = iS.indexOf(";") + 1;
		
		// Drops everything up to and including the first ";". With no ";", indexOf gives -1, so i
		// is 0 and the text is kept whole.
		s = iS.substring (i);
		
		i = s.indexOf (";") + 1;
		// Drops the second entry only when it is the DSNAME entry for this server (in any case, as
		// the server name is stored upper case), so "AUTOCOMMIT=ON;DSNAME=srv;X=1" shows "X=1".
		// Any other second entry is kept.
		if (s.toUpperCase().startsWith (("DSNAME=" + _serverName.trim() + ";").toUpperCase()))
			s = s.substring (i);

		// set the text
		((JTextComponent)tfInitString).setText(s.trim());
	}

   /***************************************************************************
    * getHelpID()
	*
	* description;
	*   Returns the help ID for the type of dialog subclass. Each dialog subclass
	*   has a unique ID.
	*
	* output:
	*   int - the ID for this dialog.
	*
	***************************************************************************/
	public int getHelpID() {
		
		// Help ID for this dialog; FeDDServerDialog returns 3.
		return 2;
	}
}
