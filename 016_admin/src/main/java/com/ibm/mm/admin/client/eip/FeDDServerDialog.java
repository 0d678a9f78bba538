package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/******************************************************************************
 *
 * DESCRIPTION:
 *
 * Allows a DocumentDirect server definition to be created.
 *
 *****************************************************************************/
public class FeDDServerDialog extends FeServerDefBase {

	private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + "(c) Copyright Examplesoft Corp. 1998, 1999, 2000.\n" + "Licensed Materials - Property of Examplesoft\n" + "All Rights Reserved.\n" + "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Examplesoft Corporation";

	
	/**************************************************************************
	 * Instance Members
	 **************************************************************************/
	
	private JLabel lbAdditionalParms;

	/**
	 * This one area holds both strings: connect entries, then ";;", then initialization entries
	 * without DSNAME.
	 */
	private JTextArea taAdditionalParms;
	private JScrollPane spParms;

	
	/**************************************************************************
	 * FeDDServerDialog(String serverName, String dllName, String description, 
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
	public FeDDServerDialog(String serverName, String dllName, String description,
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
		// Takes the text before the first ";;", or all of it when there is none. Example:
		// "A=1;B=2;;C=3" gives "A=1;B=2".
		String cS = "";

		// create the string
		
		String parms = taAdditionalParms.getText().trim();
		// The first ";;" decides the split. So a connect string ending in ";" shows as "A=1;;;C=3"
		// and comes back as "A=1", with the extra ";" moving to the front of the initialization
		// part.
		int j = parms.indexOf (";;");
		if (j == -1) {
			cS = cS + parms;
		} else {
			cS = cS + parms.substring (0, j);
		}
		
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
		// Example: "A=1;B=2;;C=3" with server "SRV" gives "DSNAME=SRV;C=3". With no ";;", the
		// result is just "DSNAME=SRV;".
		String iS = "";

		// put dsname on the front of the string if it is missing
		
		String parms = taAdditionalParms.getText().trim();
		int j = parms.indexOf (";;");
		
		if (j >= 0) {
			// j + 2 skips both separator characters.
			iS = iS + parms.substring (j + 2);
		}
		// A DSNAME typed after the separator is kept. Otherwise the server name supplies it,
		// standing in for the one parseInitializationString left out.
		if (iS.indexOf ("DSNAME=") == -1)
			iS = "DSNAME=" + _serverName.trim() + ";" + iS;
			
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

		// Nothing on this tab is checked.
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
		
		kp = (SajCmnStringKeyPair)FeResourceManager.getString("ADDL_PARMS");
		lbAdditionalParms = new JLabel (kp.string);
		taAdditionalParms = new JTextArea (5, 20);
		// Long parameter strings wrap rather than scroll sideways, since the horizontal scrollbar
		// is never shown.
		taAdditionalParms.setLineWrap(true);
		spParms = new JScrollPane (taAdditionalParms,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		if (kp.key != ' ')
			lbAdditionalParms.setDisplayedMnemonic(kp.key);
		lbAdditionalParms.setLabelFor(taAdditionalParms);

		// Order matters: connect entries come first, then the ";;" separator, then initialization
		// entries. The build methods split on the first ";;". The separator is added even when
		// both stored strings are empty.
		taAdditionalParms.setText ("");

		// add the connect string parameters to the additional parameters field
		parseConnectString ();

		// put in the separator
		taAdditionalParms.append (";;");

		// add the initialization string parameters to the additional parameters field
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

		SajCmnUtilities.gridBagLayoutHelper(dialogTab, lbAdditionalParms, 
					0, 1,
					1, 1, 
					GridBagConstraints.HORIZONTAL, 
					GridBagConstraints.NORTHWEST,
					new Insets (10, 15, 10, 0), 
					0, 0, 
					0.25, 1.00);

		SajCmnUtilities.gridBagLayoutHelper(dialogTab, spParms, 
					1, 1, 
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
	
		// Only key releases mark the data changed. The text filled in by createComponents does
		// not.
		taAdditionalParms.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				serverSpecificDataChanged();
				}
			});
		
	}


	/**************************************************************************
	 * parseConnectString()
	 *
	 * description:
	 *   parses the connectString and adds its parms to Additional Parms.
	 *
	 **************************************************************************/
	public void parseConnectString () {

		int	 	i, j;
		String 	s;
		Vector	cs;
		
		String cX = _connectString;
		cs = new Vector ();
		
		i = 0;
		j = 0;
		
		// parse the connect string
		
		while (j < cX.length()) {
			// Splits into pieces that each keep their trailing ";", with the last piece ending
			// without one. An empty string yields no pieces. Example: "A=1;B=2" gives "A=1;" and
			// "B=2".
			j = cX.indexOf (";", i);
			if (j < 0) j = cX.length();
			else j++;
			s = cX.substring (i, j);
			cs.addElement (s);
			i = j;
		}
		
		if (cs.size() > 0) {
			for (int k = 0; k < cs.size(); k++) {
				s = (String) cs.elementAt (k);
				
				j = 0;
				i = s.indexOf ("=", j);
				if (i < 0) {
					i = s.length();
				} 
				
				s.substring (j, i);
				// Pieces are appended whole, so the text area receives the connect string exactly
				// as stored.
				taAdditionalParms.append(s);
				
			}
		}
	}


	/**************************************************************************
	 * parseInitializationString()
	 *
	 * description:
	 *   parses the initializationString and adds parms (without the DSNAME)
	 *   to Additional Parms.
	 *
	 **************************************************************************/
	public void parseInitializationString () {

		int	 	i, j;
		String 	s;
		Vector	cs;
		
		String cX = _initializationString;
		cs = new Vector ();
		
		i = 0;
		j = 0;
		
		// parse the initialization string
		
		while (j < cX.length()) {
			// Same split as the connect string: each piece keeps its trailing ";", and an empty
			// string yields nothing.
			j = cX.indexOf (";", i);
			if (j < 0) j = cX.length();
			else j++;
			s = cX.substring (i, j);
			cs.addElement (s);
			i = j;
		}
		
		if (cs.size() > 0) {
			for (int k = 0; k < cs.size(); k++) {
				s = (String) cs.elementAt (k);
				
				// The key is the text before "=". A piece without "=" is compared whole, including
				// any trailing ";". Only a key of exactly "DSNAME" is dropped. Example:
				// "DSNAME=SRV;C=3;D=4" appends "C=3;D=4", while "C=3;DSNAME=SRV" appends "C=3;".
				j = 0;
				i = s.indexOf ("=", j);
				if (i < 0) {
					i = s.length();
				} 
				
				// Skip over DSNAME
				if (!(s.substring (j, i).equals ("DSNAME"))) {
					taAdditionalParms.append(s);
				}
				
			}
		}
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
		
		// Help ID for this dialog; FeDB2ServerDialog returns 2.
		return 3;
	}
}
