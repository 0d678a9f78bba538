/*
 * Edits a server definition through one free-form text area instead of separate fields. When the
 * base dialog asks for its server-specific tabs, the area is filled with the connect string, then
 * ";;", then the initialization string without its DSNAME segment. The area is laid out on a
 * panel, added as a tab and set to report each key release. Later, the build methods split the
 * trimmed text at the first ";;": the part before it is the connect string, the part after it the
 * initialization string, with DSNAME=<server name> put in front when absent.
 */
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

public class FeDLServerDialog extends FeServerDefBase
{
	private static final String copyright = "Sample Content Portal Admin Client\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

    public FeDLServerDialog(String serverName, String connectString,
							String initString, String[] extensions,
							String[] nativeTypes, String[] dataSources,
							String[] fedTypes) {
		super(serverName, connectString, initString, extensions, nativeTypes,
			dataSources, fedTypes);
    }

    /**
     * Order matters: layoutComponents and addEvents use the fields that createComponents sets.
     * Until this runs the text area is null, so the build methods must only be called afterwards.
     */
    public void serverSpecificTabs(JTabbedPane tabbedPane) {
        // generate the GUI components to be used
        createComponents();

        // layout the components onto panels
        JPanel p = layoutComponents();

        // add the component panels to the tabbed pane
        tabbedPane.addTab((String)FeResourceManager.getString("INIT_PARMS"), p);
             
        // add the event listeners
        addEvents();
    }

    public String buildConnectString()
    {
	    String connectString = "";

	    String allParms = taAdditionalParms.getText().trim();

	    // Only the first ";;" splits the text; with none, the whole text is the connect string.
	    // Example: "USER=x;;TIMEOUT=5" gives index 6 and connect string "USER=x".
	    int index = allParms.indexOf(";;");
	    if ( index == -1 )
	    {
		    connectString += allParms;
	    }
	    else
	    {
		    connectString += allParms.substring(0, index);
	    }

	    return connectString;
    }

    public String buildInitializationString()
    {
	    String initString = "";

	    String allParms = taAdditionalParms.getText().trim();

	    int index = allParms.indexOf(";;");
	    if ( index >= 0 )
	    {
		    // Skips the two separator characters; for the text above this yields "TIMEOUT=5".
		    initString += allParms.substring(index+2);
	    }

	    // This is a substring test, so "DSNAME=" anywhere in the text counts. Otherwise, with
	    // server name srv, the example becomes "DSNAME=srv;TIMEOUT=5", and text with no ";;" gives
	    // just "DSNAME=srv;".
	    if ( initString.indexOf("DSNAME=") == -1 )
	    {
		    initString = "DSNAME=" + _serverName.trim() + ";" + initString;
	    }

	    return initString;
    }

    public boolean serverSpecificValidation()
    {
	    // No checks: any text in the area is accepted.
	    return true;
    }

    private   JLabel      lbAdditionalParms;
    /**
     * Holds connect parameters, ";;" and initialization parameters in one editable text. Both
     * build methods read it directly, so edits need no copying back into the inherited strings.
     */
    private   JTextArea      taAdditionalParms;
    private   JScrollPane    spParms;

    private void createComponents() {
        // Additional parms
        SajCmnStringKeyPair lbstring_adl = (SajCmnStringKeyPair)FeResourceManager.getString("ADDL_PARMS");
        lbAdditionalParms = new JLabel(lbstring_adl.string);

        taAdditionalParms = new JTextArea(5, 20);
        taAdditionalParms.setLineWrap(true);
        // Line wrap with no horizontal scroll bar makes long parameter lists wrap and scroll only
        // vertically.
        spParms = new JScrollPane(taAdditionalParms, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // 32 (space) means no mnemonic
        if (lbstring_adl.key != 32)
            lbAdditionalParms.setDisplayedMnemonic(lbstring_adl.key);

        lbAdditionalParms.setLabelFor(taAdditionalParms);
        
        // build the additional parms text: connect parms, ";;", then init parms
        taAdditionalParms.setText("");

        // Connect segments go in first so that the ";;" appended next separates them from the
        // initialization segments, the way both build methods split the text.
        parseConnectString();
        
        taAdditionalParms.append(";;");
        
        parseInitializationString();
    }

    private JPanel layoutComponents() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // lay out additional parms label and text area
        SajCmnUtilities.gridBagLayoutHelper(panel, lbAdditionalParms, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1.0); 
        SajCmnUtilities.gridBagLayoutHelper(panel, spParms          , 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15) , 0, 0, 0.25, 1.0);

        return panel;
    }

    private void addEvents()
    {
        taAdditionalParms.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                // Only signals the change; no inherited string is updated here, since the build
                // methods parse the text area itself.
                serverSpecificDataChanged();
            }
        });
    }

    public void parseConnectString()
    {
	    Vector struct = new Vector();

	    int begin = 0;
	    int end = 0;

	    // Cuts the string into segments that each keep their trailing ';', with the last possibly
	    // lacking one: "A=1;B=2" gives "A=1;" and "B=2". An empty string yields no segments and
	    // appends nothing.
	    while ( end < _connectString.length() )
	    {
		    end = _connectString.indexOf(";", begin);
		    if ( end < 0 )
		    {
			    end = _connectString.length();
		    }
		    else
		    {
			    ++end;
		    }

		    String parm = _connectString.substring(begin, end);
		    struct.addElement(parm);

		    // update our positions
		    begin = end;
	    }

	    if ( struct.size() > 0 )
	    {
		    for (int i = 0; i < struct.size() ; ++i )
		    {
			    begin = 0;

			    String item = (String)struct.elementAt(i);
			    end = item.indexOf("=", begin);
			    if ( end < 0 )
			    {
				    end = item.length();
			    }

			    String key   = item.substring(begin, end);

			    // Segments are appended unchanged, so the area reproduces the connect string as
			    // given.
			    taAdditionalParms.append(item);
		    }
	    }
    }

    public void parseInitializationString()
    {
	    Vector struct = new Vector();

	    int begin = 0;
	    int end = 0;

	    while ( end < _initializationString.length() )
	    {
		    end = _initializationString.indexOf(";", begin);
		    if ( end < 0 )
		    {
			    end = _initializationString.length();
		    }
		    else
		    {
			    ++end;
		    }

		    String parm = _initializationString.substring(begin, end);
		    struct.addElement(parm);

		    // update our positions
		    begin = end;
	    }

	    if ( struct.size() > 0 )
	    {
		    for (int i = 0; i < struct.size() ; ++i )
		    {
			    begin = 0;

			    String item = (String)struct.elementAt(i);
			    end = item.indexOf("=", begin);
			    if ( end < 0 )
			    {
				    end = item.length();
			    }

			    String key   = item.substring(begin, end);
			    // The key is the text before the first '=', or the whole segment if there is none.
			    // Only a segment whose key is exactly "DSNAME" is left out, and
			    // buildInitializationString adds one back from the server name.
			    if ( key.equals("DSNAME") )
			    {
				    continue;
			    }
				

			    taAdditionalParms.append(item);
		    }
	    }
    }
    
    public int getHelpID()
    {
    	return 6;
    }
}
