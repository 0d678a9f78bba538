/*
 * Supplies the server-specific part of a server definition dialog: one tab with a port field and a
 * free-text parameter area, plus the logic that converts between that tab and the connect and
 * initialization strings. serverSpecificTabs builds the components, which loads the text area by
 * parsing the inherited connect string and then the initialization string, with ';;' between the
 * two parts. The odport entry goes to the port field, and DSNAME entries are dropped.
 * buildConnectString and buildInitializationString reverse this by splitting the text area at its
 * first ';;'. isPortNumberValid backs both the validation hook and the live status messages.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;
import com.ibm.stlsa.swing.SajCmnVerifyTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Encapsulates the On Demand specific panels.
 */
public class FeODServerDialog extends FeServerDefBase
{
    // ******************************
    // STATIC VARIABLES
    // ******************************
    private static final String copyright =
            "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\nLicensed Materials - Property of IBM\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

    // ******************************
    // VISUAL COMPONENTS
    // ******************************
    private JLabel lbPortNumber;
    private JLabel lbSearchBuffer;
    private JLabel lbCacheDirectory;
    private JLabel lbAdditionalParms;

    private SajCmnVerifyTextField vtfPortNumber;
    private SajCmnVerifyTextField vtfSearchBuffer;
    private SajCmnVerifyTextField vtfCacheDirectory;
    /**
     * Holds connect entries, then ';;', then initialization entries; if a user deletes that
     * separator, the whole text goes into the connect string and the initialization string gets
     * only DSNAME.
     */
    private JTextArea taAdditionalParms;
    /**
     * Line wrap is on and the horizontal scrollbar is never shown, so long entries wrap instead of
     * scrolling sideways.
     */
    private JScrollPane spParms;

    // ******************************
    // MEMBER FUNCTIONS
    // ******************************
    /**
     * Constructor for FeODServerDialog.
     *
     * @param serverName name of server.
     * @param connectString current connect string.
     * @param initString current init string.
     */
    public FeODServerDialog(String serverName,
                              String connectString,
                              String initString,
                              String[] parmNames,
                              String[] parmValues,
                              String[] parmDescriptions,
                              String[] parmTypes)
    {
        // Only hands the values to the base class; the component fields stay null until
        // serverSpecificTabs runs, so the build, parse and validation methods here need that call
        // first.
        super(serverName,
              connectString,
              initString,
              parmNames,
              parmValues,
              parmDescriptions,
              parmTypes);
    }

    /**
     * Add in the server specific tabs. Add only one tab which is for
     * the additional parameters.
     */
    public void serverSpecificTabs(JTabbedPane tbp)
    {
        JPanel parmsPanel;

        // Components must exist before layoutComponents places them and before addEvents attaches
        // listeners, so these three steps keep this order.
        createComponents();
        parmsPanel = layoutComponents();

        // For this key the resource is cast to a plain String, while the other keys used here
        // yield a key pair.
        tbp.addTab((String) FeResourceManager.getString("INIT_PARMS"),
                   parmsPanel);

        addEvents();
    }

    /**
     * Constructs and returns the connect string.
     *
     * @return connect string.
     */
    public String buildConnectString()
    {
        String connectString;
        String parmValue;
        int    nPos;

        // initialize connect string to be empty.
        connectString = "";

        // The port entry always comes first and ends with ';', even when the field is blank, which
        // gives 'odport=;'.
        connectString += "odport";
        connectString += "=";
        connectString += vtfPortNumber.getText().trim();
        connectString += ";";

        parmValue = taAdditionalParms.getText().trim();
        // Only text before the first ';;' belongs to the connect string; port 1445 with text
        // 'A=1;B=2;;X=3;' gives 'odport=1445;A=1;B=2'.
        nPos = parmValue.indexOf(";;");

        if (nPos == -1)
        {
            // With no separator the whole text area is appended.
            connectString += parmValue;
        }
        else
        {
            connectString = connectString +
            parmValue.substring(0, nPos);
        }

        // return connect string.
        return(connectString);
    }

    /**
     * Constructs and returns the init string.
     *
     * @return init string.
     */
    public String buildInitializationString()
    {
        // initialize init string to be empty.
        String initString = "";
        String parmValue = "";
        int    nPos;

        parmValue = taAdditionalParms.getText().trim();
        nPos = parmValue.indexOf(";;");

        // Text after the first ';;' is kept, so 'A=1;B=2;;X=3;' yields 'X=3;'; with no ';;'
        // nothing from the text area reaches this string.
        if (nPos >= 0)
        {
            initString += parmValue.substring(nPos+2);
        }
        // 'DSNAME=' anywhere in the text suppresses the generated entry; otherwise server ' LIB1 '
        // and 'X=3;' give 'DSNAME=LIB1;X=3;'.
        if (initString.indexOf("DSNAME=") == -1)
        {
            initString = "DSNAME=" + _serverName.trim() + ";" + initString;
        }

        // return parms string.
        return(initString);
    }

    /**
     * Perform server specific data validation.
     *
     * @return return true if data is valid.
     */
    public boolean serverSpecificValidation()
    {
        // Only the port range is checked, and a blank port passes.
        return(isPortNumberValid());
    }

    /**
     * Create all the components of the panels.
     */
    private void createComponents()
    {
        SajCmnStringKeyPair key;

        // On demand port number
        key = (SajCmnStringKeyPair) FeResourceManager.getString("PORT_NUMBER");
        lbPortNumber = new JLabel(key.string);
        // The field is 15 columns wide but accepts at most 5 digits, enough for 65535.
        vtfPortNumber = new SajCmnVerifyTextField(15);
        vtfPortNumber.setAllowNumbersOnly(true);
        vtfPortNumber.setMaxChars(5);
        // A space key means the resource defines no mnemonic, so none is set.
        if (key.key != ' ')
        {
            lbPortNumber.setDisplayedMnemonic(key.key);
        }
        // Ties the label mnemonic to the field, so the mnemonic moves focus there.
        lbPortNumber.setLabelFor(vtfPortNumber);

        // On Demand initialization parameters.
        key = (SajCmnStringKeyPair) FeResourceManager.getString("ADDL_PARMS");
        lbAdditionalParms = new JLabel(key.string);
        taAdditionalParms = new JTextArea(5, 15);
        taAdditionalParms.setLineWrap(true);
        spParms = new JScrollPane(taAdditionalParms,
                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        if (key.key != ' ')
        {
            lbAdditionalParms.setDisplayedMnemonic(key.key);
        }
        lbAdditionalParms.setLabelFor(taAdditionalParms);

        // The text area is rebuilt in the order the build methods expect: connect entries, then
        // ';;', then initialization entries. Connect 'odport=1445;A=1;B=2' and init
        // 'DSNAME=LIB1;X=3;' give port '1445' and text 'A=1;B=2;;X=3;'.
        taAdditionalParms.setText("");
        parseConnectString();
        // a hidden seperator between connect and INT string
        taAdditionalParms.append(";;");
        parseInitializationString();
    }

    /**
     * Do the layout of the components.
     *
     * @return the panel corresponding to the tab.
     */
    private JPanel layoutComponents()
    {
        // Labels sit in column 0 and their controls in column 1; rows 1 and 4 are the only
        // occupied rows, so GridBagLayout shows them adjacent.
        JPanel initPanel = new JPanel();
        final int IFILL = GridBagConstraints.HORIZONTAL;
        final int IANCHOR = GridBagConstraints.WEST;
        final int IANCHAR1 = GridBagConstraints.NORTHWEST;
        final double LFLOAT = 0.25;
        final double LFLOAT1= 1.0;
        final int ILGAP = 15;
        final int IGAP = 10;

        initPanel.setLayout(new GridBagLayout());

        // On Demand port number
        SajCmnUtilities.gridBagLayoutHelper(initPanel,
                                            lbPortNumber,
                                            0, 1,
                                            1, 1,
                                            IFILL,
                                            IANCHOR,
                                            new Insets(10, ILGAP, 0, 0), 0, 0,
                                            LFLOAT, 0.0);
        SajCmnUtilities.gridBagLayoutHelper(initPanel,
                                            vtfPortNumber,
                                            1, 1,
                                            1, 1,
                                            IFILL,
                                            IANCHOR,
                                            new Insets(10, IGAP, 0, ILGAP), 0, 0,
                                            LFLOAT, 0.0);

        // On demand initialization parameters
        SajCmnUtilities.gridBagLayoutHelper(initPanel,
                                            lbAdditionalParms,
                                            0, 4,
                                            1, 1,
                                            IFILL,
                                            IANCHAR1,
                                            new Insets(10, ILGAP, 10, 0), 0, 0,
                                            LFLOAT, LFLOAT1);
        // Only the parameter row has vertical weight 1.0, so extra dialog height goes to the
        // scroll pane, and the NORTHWEST anchor keeps its label at the top of that taller row.
        SajCmnUtilities.gridBagLayoutHelper(initPanel,
                                            spParms,
                                            1, 4,
                                            1, 1,
                                            IFILL,
                                            IANCHAR1,
                                            new Insets(10, IGAP, 10, ILGAP), 0, 0,
                                            LFLOAT, LFLOAT1);
        return(initPanel);
    }

    /**
     * Add in all the event handlers for the different components
     * of the panel.
     */
    protected void addEvents()
    {
        // Each key release clears the status, shows the range message if the port is out of range,
        // and then tells the base class the data changed.
        vtfPortNumber.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent ke)
            {
                setStatusMessage("");
                if (!isPortNumberValid())
                {
                    String[] strs = new String[2];
                    // These bounds are written out here, again in the focus handler and in
                    // isPortNumberValid; changing the accepted range means editing all three.
                    strs[0] = Integer.toString(1024);
                    strs[1] = Integer.toString(65535);
                    setStatusMessage(FeResourceManager.getMessage("INVALID_NUM", strs));
                }
                serverSpecificDataChanged();
            }
        });
        setPortNumberFocus(new FocusListener()
        {
            public void focusGained(FocusEvent fe)
            {
                // A blank field gets no warning on focus, in line with blank being accepted as
                // valid.
                if (vtfPortNumber.getText().trim().length() > 0)
                {
                    if (!isPortNumberValid())
                    {
                        String[] strs = new String[2];
                        strs[0] = Integer.toString(1024);
                        strs[1] = Integer.toString(65535);
                        setStatusMessage(FeResourceManager.getMessage("INVALID_NUM", strs));
                    }
                }
            }
            public void focusLost(FocusEvent fe)
            {
                // Leaving the field clears any range message it showed.
                setStatusMessage("");
            }
        });

        // Any key in the text area marks the data changed; its content is not validated.
        taAdditionalParms.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent ke)
            {
                serverSpecificDataChanged();
            }
        });
    }

    /**
     * Attaches the given listener to the port field.
     */
    private void setPortNumberFocus(FocusListener fl)
    {
        vtfPortNumber.addFocusListener(fl);
    }

    /**
     * Splits the connect string into the port number and the
     * additional parameters.
     */
    public void parseConnectString()
    {
        Vector   sub_parms;
        int      start_idx;
        int      end_idx;
        int      equals_idx;
        int      idx;
        int      len;
        String   sub_parms_str;
        String   sub_parms_name;

        start_idx = 0;
        end_idx = 0;
        sub_parms = new Vector();
        // Both fields are cleared first, so a repeat call reloads them; the ';;' and
        // initialization part are left to the caller.
        vtfPortNumber.setText("");
        taAdditionalParms.setText("");

        // parse connect string into sub-parms
        while ( end_idx < _connectString.length() )
        {
            // Each segment keeps its closing ';', and the last runs to the end without one:
            // 'odport=1445;A=1;B=2' splits into 'odport=1445;', 'A=1;' and 'B=2'. An empty string
            // yields no segments.
            end_idx = _connectString.indexOf( ";", start_idx );

            if( end_idx < 0 )
            {
                end_idx = _connectString.length();
            }
            else
            {
                end_idx +=1;
            }

            sub_parms.addElement(
                _connectString.substring( start_idx, end_idx ) );

            start_idx = end_idx;
        }//while

        len = sub_parms.size();
        if(len > 0)
        {
            for(idx = 0; idx < sub_parms.size(); idx++)
            {
                sub_parms_str = (String)sub_parms.elementAt(idx);
                start_idx = 0;
                // The name is the text before the first '='; a segment without '=' is all name.
                equals_idx = sub_parms_str.indexOf( "=", start_idx );

                if( equals_idx < 0 )
                {
                    equals_idx = sub_parms_str.length();
                }

                sub_parms_name = sub_parms_str.substring( start_idx, equals_idx );

                // The match is exact and case-sensitive; 'odport=1445;' puts '1445' in the field
                // without the ';', and a later odport segment replaces an earlier one.
                if( sub_parms_name.equals("odport") )
                {
                   start_idx = equals_idx+1;
                   end_idx = sub_parms_str.indexOf( ";", start_idx );

                   if( end_idx < 0 )
                   {
                      end_idx = sub_parms_str.length();
                   }
                   vtfPortNumber.setText(
                                 sub_parms_str.substring(start_idx, end_idx));
                }
                else
                {
                  // Other segments are appended verbatim, semicolon included, in their original
                  // order.
                  taAdditionalParms.append(sub_parms_str);
                }
            }//for
        }//if(len > 0)
    }

    /**
     * Appends all initialization parameters except DSNAME to the
     * additional parameters.
     */
    public void parseInitializationString()
    {
        Vector   sub_parms;
        int      start_idx;
        int      end_idx;
        int      equals_idx;
        int      idx;
        int      len;
        String   sub_parms_str;
        String   sub_parms_name;

        start_idx = 0;
        end_idx = 0;
        sub_parms = new Vector();

        // split initialization string into sub-parms
        while ( end_idx < _initializationString.length() )
        {
            // Splits the same way as parseConnectString, each segment keeping its closing ';'.
            end_idx = _initializationString.indexOf( ";", start_idx );

            if( end_idx < 0 )
            {
                end_idx = _initializationString.length();
            }
            else
            {
                end_idx +=1;
            }

            sub_parms.addElement(
                _initializationString.substring( start_idx, end_idx ) );

            start_idx = end_idx;
        }// while

        len = sub_parms.size();
        if(len > 0)
        {
            for(idx = 0; idx < sub_parms.size(); idx++)
            {
                sub_parms_str = (String)sub_parms.elementAt(idx);
                start_idx = 0;
                equals_idx = sub_parms_str.indexOf( "=", start_idx );

                if( equals_idx < 0 )
                {
                    equals_idx = sub_parms_str.length();
                }

                sub_parms_name = sub_parms_str.substring( start_idx, equals_idx );
                // DSNAME entries are dropped, and buildInitializationString can regenerate one
                // from the server name. Unlike parseConnectString, this appends without clearing
                // the text area, so it must run after the ';;' is appended.
                if(!sub_parms_name.equals("DSNAME") )
                {
                  taAdditionalParms.append(sub_parms_str);
                }
            }//for
        }// if(len > 0)
    }

    /**
     * Validate On Demand port number.
     *
     * @return true if the port number is correct
     */

    public boolean isPortNumberValid()
    {
        String  assignedPortNumber;

        assignedPortNumber      = vtfPortNumber.getText().trim();

        // Port Number.
        if (!assignedPortNumber.equals(""))
        {
            if(Integer.parseInt(assignedPortNumber) >= 1024 &&
               Integer.parseInt(assignedPortNumber) <= 65535 )
            {
              return(true);
            }
            else
            {
              return(false);
            }

        }
        return (true);
    }

    // get which help ID to use.
    public int getHelpID()
    {
        // 11 for On Demand
        return(11);
    }

}
