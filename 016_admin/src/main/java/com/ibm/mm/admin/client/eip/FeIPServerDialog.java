/*
 * Builds the tab of server-specific settings for an IP server definition and converts between
 * those settings and two strings held by the base class: the connect string and the initialization
 * string. serverSpecificTabs creates the labelled fields, fills them by parsing both strings, lays
 * them out and attaches listeners, in that order. The connect string is a series of key=value;
 * pairs, with one fixed key per field. Connect pairs it does not recognise, and the initialization
 * pairs other than DSNAME, go into one free-text area, split by ";;". buildConnectString and
 * buildInitializationString read the fields and that area back into the two strings, and
 * serverSpecificValidation checks the required fields and the port ranges.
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
 * The <code>FeIPServerDialog</code> class is the EIP specific class for 
 * adding and editing IP connections for EIP.
 */
public class FeIPServerDialog extends FeServerDefBase
{
   private final static String copyright = "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
                                           "(c) Copyright Example Corp. 1998, 1999, 2000.\n" +
                                           "Licensed Materials - Property of Example\n" + 
                                           "All Rights Reserved.\n" +
                                           "US Government Users Restricted Rights -\n" +
                                           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                           "Contract with Example Corporation";
   /**
    * Labels take their text and mnemonic from resource keys in createComponents, and each is bound
    * with setLabelFor to the field beside it.
    */
   private JLabel lbFAFPort;
   private JLabel lbFAFAppID;
   private JLabel lbFAFProtocol;
   private JLabel lbFAFIPAddress;
   private JLabel lbODMCICS;
   private JLabel lbODMIPAddress;
   private JLabel lbODMPort;
   private JLabel lbODMTerminalID;
   private JLabel lbAdditionalParms;
   /**
    * Package-private rather than private, unlike most of its siblings; it holds at most 5 digits,
    * enough for the upper port bound of 65535.
    */
   SajCmnVerifyTextField vtfFAFPort;
   private SajCmnVerifyTextField vtfFAFAppID;
   private SajCmnVerifyTextField vtfFAFProtocol;
   private SajCmnVerifyTextField vtfFAFIPAddress;
   private SajCmnVerifyTextField vtfODMCICS;
   private SajCmnVerifyTextField vtfODMIPAddress;
   SajCmnVerifyTextField vtfODMPort;
   private SajCmnVerifyTextField vtfODMTerminalID;
   /**
    * Holds two halves in one text: unrecognised connect-string pairs, then ";;", then
    * initialization pairs other than DSNAME; both build methods split on the first ";;".
    */
   private JTextArea taAdditionalParms;
   /**
    * Wraps the parameter area with a vertical scrollbar only, since line wrapping makes horizontal
    * scrolling unnecessary.
    */
   private JScrollPane spParms;
    
   /**
    * Creates a <code>FeIPServerDialog</code>. All arguments are passed
    * on to the base class.
    */
    public FeIPServerDialog(String connectString, 
                          String initString, 
                          String srvType, 
                          String[] combo_items,
                          String[] dwh_combo_items, 
                          String[] ar_sdb_struc, 
                          String[] ar_library_struc )
    {
        // Creates no components, so every field stays null until serverSpecificTabs runs; the
        // parse, build and validation methods all dereference those fields.
        super(connectString, initString, srvType, combo_items, 
                dwh_combo_items, ar_sdb_struc, ar_library_struc);
    }

    /**
     * This method is implemented by subclasses to add any tabs 
     * specific to the server type. This method calls createComponents,
     * layoutComponents, and addEvents method. It adds the tab to the
     * JTabbedPane.
     * @param   tabPane a JTabbedPane which contains tabs to be displayed.
     */
    public void serverSpecificTabs(JTabbedPane tabPane)
    {
        // Must come first, because layoutComponents and addEvents use the fields that this call
        // creates, and it also fills them from the stored strings.
        createComponents();

        JPanel panel = layoutComponents();

        // The tab title comes from the resource manager; the panel shows one label/field row per
        // setting.
        tabPane.addTab((String) FeResourceManager.getString("INIT_PARMS"), panel);
            
        // Listeners are attached after the fields are filled, so the text set while parsing does
        // not trigger serverSpecificDataChanged.
        addEvents();
    }

    /**
     * Emits the seven fixed pairs in a fixed order, each ending in ";", then termid only if a
     * terminal ID was typed, then the additional text up to the first ";;". Example: port 5000,
     * appl A, fafprot 1, fafip h1, iodmprot 4000, iodmip h2, iodmport 6000, an empty terminal ID
     * and extra text "x=1;;y=2;" give
     * "fafport=5000;appl=A;fafprot=1;fafip=h1;iodmprot=4000;iodmip=h2;iodmport=6000;x=1;".
     */
    public String buildConnectString()
    {
        String retString = new String("");

        retString += "fafport";
        retString += "=";
        retString += vtfFAFPort.getText().trim();
        retString += ";";

        retString += "appl";
        retString += "=";
        retString += vtfFAFAppID.getText().trim();
        retString += ";";

        retString += "fafprot";
        retString += "=";
        retString += vtfFAFProtocol.getText().trim();
        retString += ";";

        retString += "fafip";
        retString += "=";
        retString += vtfFAFIPAddress.getText().trim();
        retString += ";";

        retString += "iodmprot";
        retString += "=";
        retString += vtfODMCICS.getText().trim();
        retString += ";";

        retString += "iodmip";
        retString += "=";
        retString += vtfODMIPAddress.getText().trim();
        retString += ";";

        retString += "iodmport";
        retString += "=";
        retString += vtfODMPort.getText().trim();
        retString += ";";

        
        // termid is optional: an empty or blank terminal ID leaves the key out entirely rather
        // than writing "termid=;".
        if (!vtfODMTerminalID.getText().trim().equals("")) 
        {
            retString += "termid";
            retString += "=";
            retString += vtfODMTerminalID.getText().trim();
            retString += ";";
        }
            
        // Additional parameters before ";;" belong to the connect string
        String temp = taAdditionalParms.getText().trim();
        int index = temp.indexOf(";;"); 
        // With no ";;" in the area, all of its text counts as connect parameters, and the
        // initialization string then gets none of it.
        if (index == -1)
        {
            retString += temp;
        }
        else
        {
            retString += temp.substring(0, index);
        }
        return retString;
    }

    /**
     * Takes the text after the first ";;" in the parameter area and makes sure it names a DSNAME.
     * Example: area "a=1;;b=2;" with server name "SRV" gives "DSNAME=SRV;b=2;"; an area with no
     * ";;" gives just "DSNAME=SRV;".
     */
    public String buildInitializationString()
    {
        String retString = new String("");

        // Additional parameters after ";;" belong to the initialization string
        String temp = taAdditionalParms.getText().trim();
        int index = temp.indexOf(";;");
        if (index >= 0)
        {
            // index + 2 skips both separator characters, so the initialization part starts right
            // after ";;".
            retString += temp.substring(index + 2);
        }

        // The test is a plain substring search, so any "DSNAME=" the user typed, anywhere after
        // ";;", stops the server name from being added.
        if (retString.indexOf("DSNAME=") == -1)
        {
            // Prepends rather than appends, so DSNAME is always the first pair; _serverName comes
            // from the base class and must be non-null here because trim is called on it.
            retString = "DSNAME=" + _serverName.trim() + ";" + retString;
        }

        return retString;    
    }

    /**
     * The terminal ID and the additional parameters are optional; appl, fafprot, fafip, iodmprot
     * and iodmip must be non-blank, and both ports must lie in 1024..65535.
     */
    public boolean serverSpecificValidation()
    {
        boolean ipValid = true;
        boolean odmValid = true;

        if ( vtfFAFAppID.getText().trim().equals("") || 
             vtfFAFProtocol.getText().trim().equals("") ||
             vtfFAFIPAddress.getText().trim().equals("") ) 
        {
            ipValid = false;
        }

        if ( vtfODMCICS.getText().trim().equals("") || 
             vtfODMIPAddress.getText().trim().equals("")) 
        {
            odmValid = false;
        }

        // The && chain stops at the first false term, so the ODM port is parsed only when the FAF
        // port passed.
        return ( isPortNumberValid(vtfFAFPort.getText().trim()) && 
                 isPortNumberValid(vtfODMPort.getText().trim()) && 
                 ipValid && 
                 odmValid );
    }

    /**
     * Builds every label and field from a resource key, then loads the values. The parameter area
     * ends up as the unrecognised connect pairs, then ";;", then the non-DSNAME initialization
     * pairs.
     */
    private void createComponents()
    {
        SajCmnStringKeyPair skpTextComponent;

        // Each resource entry pairs the label text with a mnemonic character; a space means no
        // mnemonic, which the check below skips.
        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("FAF_PORT");
        lbFAFPort = new JLabel(skpTextComponent.string);
        vtfFAFPort = new SajCmnVerifyTextField(15);
        // Numbers-only with a 5-character limit, matching the range that isPortNumberValid
        // accepts.
        vtfFAFPort.setAllowNumbersOnly(true);
        vtfFAFPort.setMaxChars(5);
        if ( skpTextComponent.key != ' ')
        {
            lbFAFPort.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbFAFPort.setLabelFor(vtfFAFPort);

        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("FAF_APP_ID");
        lbFAFAppID = new JLabel(skpTextComponent.string);
        vtfFAFAppID = new SajCmnVerifyTextField(15);
        if ( skpTextComponent.key != ' ')
        {
            lbFAFAppID.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbFAFAppID.setLabelFor(vtfFAFAppID);

        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("FAF_PROTOCOL");
        lbFAFProtocol = new JLabel(skpTextComponent.string);
        vtfFAFProtocol = new SajCmnVerifyTextField(15);
        vtfFAFProtocol.setAllowNumbersOnly(true);
        if ( skpTextComponent.key != ' ')
        {
            lbFAFProtocol.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbFAFProtocol.setLabelFor(vtfFAFProtocol);

        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("FAF_IP");
        lbFAFIPAddress = new JLabel(skpTextComponent.string);
        vtfFAFIPAddress = new SajCmnVerifyTextField(15);
        if ( skpTextComponent.key != ' ')
        {
            lbFAFIPAddress.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbFAFIPAddress.setLabelFor(vtfFAFIPAddress);
        
        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("ODM_CICS");
        lbODMCICS = new JLabel(skpTextComponent.string);
        vtfODMCICS = new SajCmnVerifyTextField(15);
        vtfODMCICS.setAllowNumbersOnly(true);
        if ( skpTextComponent.key != ' ')
        {
            lbODMCICS.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbODMCICS.setLabelFor(vtfODMCICS);

        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("ODM_IP");
        lbODMIPAddress = new JLabel(skpTextComponent.string);
        vtfODMIPAddress = new SajCmnVerifyTextField(15);
        if ( skpTextComponent.key != ' ')
        {
            lbODMIPAddress.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbODMIPAddress.setLabelFor(vtfODMIPAddress);

        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("ODM_PORT");
        lbODMPort = new JLabel(skpTextComponent.string);
        vtfODMPort = new SajCmnVerifyTextField(15);
        vtfODMPort.setAllowNumbersOnly(true);
        vtfODMPort.setMaxChars(5);
        if ( skpTextComponent.key != ' ')
        {
            lbODMPort.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbODMPort.setLabelFor(vtfODMPort);

        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("ODM_TERMINAL_ID");
        lbODMTerminalID = new JLabel(skpTextComponent.string);
        vtfODMTerminalID = new SajCmnVerifyTextField(15);
        if ( skpTextComponent.key != ' ')
        {
            lbODMTerminalID.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbODMTerminalID.setLabelFor(vtfODMTerminalID);

        skpTextComponent = (SajCmnStringKeyPair) FeResourceManager.getString("ADDL_PARMS");
        lbAdditionalParms = new JLabel(skpTextComponent.string);
        // Five rows by 15 columns, with wrapping on, so long parameter lists break across lines
        // inside the scroll pane.
        taAdditionalParms = new JTextArea(5, 15);
        taAdditionalParms.setLineWrap(true);
        spParms = new JScrollPane(taAdditionalParms, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        if ( skpTextComponent.key != ' ')
        {
            lbAdditionalParms.setDisplayedMnemonic(skpTextComponent.key);
        }
        lbAdditionalParms.setLabelFor(taAdditionalParms);

        // Starts empty; parseConnectString also clears it before appending the unrecognised
        // connect pairs.
        taAdditionalParms.setText("");

        // Runs after all fields exist, because it sets the text of every one of them.
        parseConnectString();

        // Supplies "4000" as the iodmprot value whenever the connect string gave none or an empty
        // one, so the required-field check in validation passes by default.
        if (vtfODMCICS.getText().trim().equals(""))
        {
            vtfODMCICS.setText("4000");
        }

        // ";;" separates connect string parameters from initialization parameters
        taAdditionalParms.append(";;");

        parseInitializationString();
    }

    /**
     * Two-column grid: labels in column 0 and fields in column 1, one setting per row from row 1
     * to row 8, with the parameter area in row 10.
     */
    private JPanel layoutComponents()
    {
        JPanel tabPanel;
        
        tabPanel = new JPanel();

        tabPanel.setLayout(new GridBagLayout());

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbFAFPort,    
                                            0, 1, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfFAFPort,    
                                            1, 1, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbFAFAppID,    
                                            0, 2, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfFAFAppID,    
                                            1, 2, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbFAFProtocol,    
                                            0, 3, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfFAFProtocol,    
                                            1, 3, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbFAFIPAddress,    
                                            0, 4, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfFAFIPAddress,    
                                            1, 4, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbODMCICS,    
                                            0, 5, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfODMCICS,    
                                            1, 5, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbODMIPAddress,    
                                            0, 6, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfODMIPAddress,    
                                            1, 6, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbODMPort,    
                                            0, 7, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfODMPort,    
                                            1, 7, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbODMTerminalID,    
                                            0, 8, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 15, 0, 0),
                                            0, 0, 0.25, 0.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            vtfODMTerminalID,    
                                            1, 8, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.WEST,
                                            new Insets(10, 10, 0, 15),
                                            0, 0, 0.25, 0.0);
                                            
        // The last row gets a vertical weight of 1.0 and a north-west anchor, so extra height goes
        // to the parameter area while the rows above keep their size.
        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            lbAdditionalParms,    
                                            0, 10, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.NORTHWEST,
                                            new Insets(10, 15, 10, 0),
                                            0, 0, 0.25, 1.0);

        SajCmnUtilities.gridBagLayoutHelper(tabPanel,
                                            spParms,    
                                            1, 10, 1, 1, 
                                            GridBagConstraints.HORIZONTAL,
                                            GridBagConstraints.NORTHWEST,
                                            new Insets(10, 10, 10, 15),
                                            0, 0, 0.25, 1.0);
        return tabPanel;

    }

    /**
     * Every field reports edits through serverSpecificDataChanged on key release. The two port
     * fields also show or clear a range message in the status line.
     */
    private void addEvents()
    {
        vtfFAFPort.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
                // Clears any old message first, so a value that has become valid stops showing the
                // error.
                setStatusMessage("");
                // Because isPortNumberValid rejects empty text, the message appears whenever the
                // trimmed text is empty or outside 1024..65535. Key codes 48 to 57 are the digit
                // keys 0 to 9. Example: "80" shows the message, "8080" does not.
                if ( ((vtfFAFPort.getText().trim().length() == 0) &&
                       ((kevent.getKeyCode() < 48) || (kevent.getKeyCode() > 57))) ||
                       (!isPortNumberValid(vtfFAFPort.getText().trim())) )
                {
                    String msg;
                    String [] vals = {Integer.toString(1024), Integer.toString(65535)};
                    msg = FeResourceManager.getMessage("INVALID_NUM", vals);
                    setStatusMessage(msg);
                }
                // Called after the message is set, so the base class is told of every key release,
                // valid or not.
                serverSpecificDataChanged();
            }
        });

        setFAFPortFocus(new FocusListener()
        {
            public void focusGained ( FocusEvent fevent )
            {
                // On focus, an empty field shows no message, but a non-empty, out-of-range value
                // does; leaving the field always clears the status.
                if ( vtfFAFPort.getText().trim().length() > 0 )
                {
                    if (!isPortNumberValid(vtfFAFPort.getText().trim()))
                    {
                        String msg;
                        String [] vals = {Integer.toString(1024), Integer.toString(65535)};
                        msg = FeResourceManager.getMessage("INVALID_NUM", vals);
                        setStatusMessage(msg);
                    }
                }
            }
            
            public void focusLost ( FocusEvent fevent )
            {
                setStatusMessage("");
            }    
        });

        vtfFAFAppID.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
               serverSpecificDataChanged();
            }
        });

        vtfFAFProtocol.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
               serverSpecificDataChanged();
            }
        });

        vtfFAFIPAddress.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
                serverSpecificDataChanged();
            }
        });

        vtfODMCICS.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
                serverSpecificDataChanged();
            }
        });

        vtfODMIPAddress.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
                serverSpecificDataChanged();
            }
        });

    // Same rule as the FAF port listener; && binds tighter than ||, so the condition groups as
    // (empty and not a digit key) or not valid.
    vtfODMPort.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
                setStatusMessage("");
                if ((vtfODMPort.getText().trim().length() == 0) &&
                   ((kevent.getKeyCode() < 48) || (kevent.getKeyCode() > 57)) ||
                   (!isPortNumberValid(vtfODMPort.getText().trim())))
                {
                    String msg;
                    String [] vals = {Integer.toString(1024), Integer.toString(65535)};
                    msg = FeResourceManager.getMessage("INVALID_NUM", vals);
                    setStatusMessage(msg);
                }
                serverSpecificDataChanged();
            }
        });

        setODMPortFocus(new FocusListener()
        {
            public void focusGained ( FocusEvent fevent )
            {
                if ( vtfODMPort.getText().trim().length() > 0 )
                {
                    if (!isPortNumberValid(vtfODMPort.getText().trim()))
                    {
                        String msg;
                        String [] vals = {Integer.toString(1024), Integer.toString(65535)};
                        msg = FeResourceManager.getMessage("INVALID_NUM", vals);
                        setStatusMessage(msg);
                    }
                }
            }
            
            public void focusLost ( FocusEvent fevent )
            {
                setStatusMessage("");
            }    
        });

        vtfODMTerminalID.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
               serverSpecificDataChanged();
            }
        });

        // Edits to the free text also count as a change, because both build methods read it.
        taAdditionalParms.addKeyListener(new KeyAdapter()
        {
            public void keyReleased( KeyEvent kevent )
            {
                serverSpecificDataChanged();
            }
        });

    }

    /**
     * Adds rather than replaces, so calling this twice leaves both listeners active on the FAF
     * port field.
     */
    private void setFAFPortFocus(FocusListener fl)
    {
        vtfFAFPort.addFocusListener(fl);
    }

    /**
     * Adds the listener to the ODM port field; as with the FAF port, each call adds one more.
     */
    private void setODMPortFocus(FocusListener fl)
    {
        vtfODMPort.addFocusListener(fl);
    } 
  
    /**
     * Clears every field, then splits _connectString into segments that keep their trailing ";". A
     * known key before "=" sets its field to the text between "=" and ";". Any other segment is
     * appended verbatim to the parameter area. Example: "fafport=5000;x=1;termid=T1" gives port
     * "5000", area "x=1;", terminal ID "T1".
     */
    public void parseConnectString()
    {
        Vector strings = new Vector();
        int start = 0;
        int end = 0;

        vtfFAFAppID.setText("");
        vtfFAFProtocol.setText("");
        vtfFAFPort.setText("");
        vtfFAFIPAddress.setText("");
        vtfODMCICS.setText("");
        vtfODMIPAddress.setText("");
        vtfODMPort.setText("");
        vtfODMTerminalID.setText("");
        taAdditionalParms.setText("");


        end = 0;
        // An empty connect string never enters the loop, so all fields stay empty. A trailing ";"
        // ends the loop because end then reaches the length.
        while (end < _connectString.length())
        {
            end = _connectString.indexOf(";", start);
            if (end < 0)
            {
               end = _connectString.length();
            }
            else
            {
                // Moves end past the ";" so the separator stays in the segment and the next
                // segment starts after it.
                end++;
            }
            strings.addElement(_connectString.substring(start, end));
            start = end;
        }
        if (strings.size() > 0)
        {
            for (int loop = 0; loop < strings.size(); loop++)
            {
                String str = new String();
                str = (String) strings.elementAt(loop);
                String type = new String();
                int idx = 0;
                idx = str.indexOf("=", 0);
                // A segment without "=" uses its whole text as the key, so it can match a known
                // key only if it equals that key exactly.
                if (idx < 0)
                {
                    idx = str.length();
                }
                type = str.substring(0, idx);
               
                // If a key appears twice, the later segment overwrites the field, because setText
                // replaces the previous value.
                if (type.equals("fafport"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    // Only the last segment can lack a ";"; its value then runs to the end of the
                    // segment.
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfFAFPort.setText(str.substring(idx, end)); 
                }
                else if (type.equals("appl"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfFAFAppID.setText(str.substring(idx, end)); 
                }
                else if (type.equals("fafprot"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfFAFProtocol.setText(str.substring(idx, end)); 
                }
                else if (type.equals("fafip"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfFAFIPAddress.setText(str.substring(idx, end)); 
                }
                else if (type.equals("iodmprot"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfODMCICS.setText(str.substring(idx, end)); 
                }
                else if (type.equals("iodmip"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfODMIPAddress.setText(str.substring(idx, end)); 
                }
                else if (type.equals("iodmport"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfODMPort.setText(str.substring(idx, end)); 
                }
                else if (type.equals("termid"))
                {
                    idx++;
                    end = str.indexOf(";", idx);
                    if (end < 0) 
                    {
                        end = str.length();
                    }
                    vtfODMTerminalID.setText(str.substring(idx, end)); 
                }
                else
                {
                    // Unknown pairs keep their ";" so that buildConnectString can append the area
                    // text directly after the fixed pairs.
                    taAdditionalParms.append(str);
                }
            }
        }
    }
    
    /**
     * Splits _initializationString the same way as parseConnectString and appends every segment
     * whose key is not DSNAME to the parameter area. It never clears the area, so it relies on
     * createComponents having already written the connect half and ";;".
     */
    public void parseInitializationString()
    { 
        Vector strings = new Vector();
        int start = 0;
        int end = 0;

        end = 0;
        while (end < _initializationString.length())
        {
            end = _initializationString.indexOf( ";", start );
            if (end < 0) 
            {
               end = _initializationString.length();
            }
            else 
            {
                end++;
            }
            strings.addElement(_initializationString.substring(start, end));
            start = end;
        }
        if (strings.size() > 0)
        {
            for (int loop = 0; loop < strings.size(); loop++)
            {
                String str = new String();
                str = (String) strings.elementAt(loop);
                String type = new String();
                int idx = 0;
                idx = str.indexOf("=", 0);
                if (idx < 0) 
                {
                    idx = str.length();
                }
                type = str.substring(0, idx);
                // DSNAME is left out of the editable text; buildInitializationString adds
                // DSNAME=<server name> again unless the user types a DSNAME themselves.
                if (!type.equals("DSNAME"))
                {
                    taAdditionalParms.append(str);
                }
            } 
        }
    }

    /**
     * Accepts only non-blank text whose integer value lies in 1024..65535 inclusive. Example:
     * "1023" gives false, "1024" true, "65535" true, "65536" false. parseInt gets the untrimmed
     * value and throws NumberFormatException on text that is not an integer, so the callers here
     * pass trimmed text.
     */
    public boolean isPortNumberValid(String value )
    {
        if ( !value.trim().equals("") &&
             (Integer.parseInt(value) >= 1024) && 
             (Integer.parseInt(value) <= 65535) ) 
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns the fixed value 8 for every instance, whatever the field contents.
     */
    public int getHelpID()
    {
        return 8;
    }
}
