/*
 * Supplies the server-specific tab of a server definition dialog: one text area that holds the
 * connect string and the initialization string joined by ';;'. createComponents fills the area
 * from the base class's _connectString and _initializationString and drops any DSNAME entry from
 * the latter. Each key release reports a change through serverSpecificDataChanged.
 * buildConnectString and buildInitializationString split the edited text back at the first ';;',
 * and a DSNAME entry built from the server name is added when the text has none.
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

public class FeV4ServerDialog extends FeServerDefBase
{
  private static final String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n"
                                + "(c) Copyright Examplesoft 1998, 1999, 2000.\n"
                                + "Licensed Materials - Property of Examplesoft\n"
                                + "All Rights Reserved.\n"
                                + "US Government Users Restricted Rights -\n"
                                + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                + "Contract with Examplesoft";

  //Labels and text fields.
  private JLabel lbAdditionalParms;
  private JTextArea taAdditionalParms;
  private JScrollPane spParms;
  
  
  public FeV4ServerDialog(String serverName,
                         String connectString, 
                         String initializationString,
                         String[] fedSystemTypes,
                         String[] backEndServerNames, 
                         String[] namesInServerTable, 
                         String[] backEndServerToNameInServerTable) 
  {
    super(serverName,
          connectString, 
          initializationString,
          fedSystemTypes, 
          backEndServerNames, 
          namesInServerTable, 
          backEndServerToNameInServerTable );
  }

  // ----------------------
  // FeServerDefBase methods
  // ----------------------
  public void serverSpecificTabs(JTabbedPane jtp)
  {          
    // The components are created before layout and the listeners are attached last, because
    // layoutComponents and addEvents use the fields that createComponents sets.
    createComponents();
    JPanel jp = layoutComponents();
    jtp.addTab((String)FeResourceManager.getString("INIT_PARMS"), jp);
    
    addEvents();
  }
   
  /**
   * Returns the trimmed text before the first ';;', or all of it when there is no ';;'; for
   * example 'A=1;B=2;;X=9;' yields 'A=1;B=2', with the ';' that ended B=2 consumed by the
   * separator.
   */
  public String buildConnectString()
  {
    String concCS = "";
    //So here we need to pick out the first part before the ;;
    String doStuff = taAdditionalParms.getText().trim();
    
    int firstNamesIntTheCS = doStuff.indexOf(";;");
    if (firstNamesIntTheCS == -1)
    {
      concCS = concCS + doStuff;
    }
    else
    {
      concCS = concCS + doStuff.substring(0,firstNamesIntTheCS);
    }
    return concCS;
  }
  
  /**
   * Takes the text after the first ';;', or nothing when there is no ';;'. It then prepends
   * 'DSNAME=' plus the trimmed server name and ';', unless 'DSNAME=' already appears anywhere in
   * that text. For 'A=1;;X=9;' and server ' S1 ' the result is 'DSNAME=S1;X=9;'.
   */
  public String buildInitializationString()
  {
    String concIS = "";
    //So here we need to pick out the second part after the ;;
    String doStuff = taAdditionalParms.getText().trim();
    
    int firstNamesIntTheCS = doStuff.indexOf(";;");
    if (firstNamesIntTheCS >= 0)
    {
      concIS = concIS + doStuff.substring(firstNamesIntTheCS+2);
    }
    
    //Now we need to see if the DSNAME is in there.
    int dsNamePresent = concIS.indexOf("DSNAME=");
    if (dsNamePresent == -1)
    {
      concIS = "DSNAME=" + _serverName.trim() + ";" + concIS;
    }
    
    return concIS;
  }
  
  /**
   * No check is made on the entered parameters; they are always accepted.
   */
  public boolean serverSpecificValidation()
  {
    return true;
  }

  // ----------------------
  // Implement internal methods.
  // ----------------------
  private void createComponents()
  {
    SajCmnStringKeyPair keyPair = (SajCmnStringKeyPair)FeResourceManager.getString("ADDL_PARMS");
    
    lbAdditionalParms = new JLabel(keyPair.string);
    taAdditionalParms = new JTextArea(5, 20);
    taAdditionalParms.setLineWrap(true);
    spParms = new JScrollPane(taAdditionalParms,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
  
    if (keyPair.key != KeyEvent.VK_SPACE)
    {
      lbAdditionalParms.setDisplayedMnemonic(keyPair.key);
    }
    
    lbAdditionalParms.setLabelFor(taAdditionalParms);
    
    taAdditionalParms.setText("");
    
    
    //Parse the connection string
    parseConnectString();
    // The text is built as connect entries, then ';;', then initialization entries. The build
    // methods split at the first ';;', so this order is what lets them recover the two strings.
    taAdditionalParms.append(";;");
    parseInitializationString();
  }
  
  private JPanel layoutComponents()
  {
    JPanel jp = new JPanel();
    jp.setLayout(new GridBagLayout());
   
    SajCmnUtilities.gridBagLayoutHelper( jp, lbAdditionalParms, 0, 1, 1, 1, 
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,
                                 new Insets(10,15,10,0),0,0, .25, 1.0 );

    SajCmnUtilities.gridBagLayoutHelper( jp, spParms, 1, 1, 1, 1, 
                                 GridBagConstraints.HORIZONTAL,
                                 GridBagConstraints.NORTHWEST,
                                 new Insets(10,10,10,15),0,0, .25, 1.0 );
    return jp;
  }
  
  private void addEvents()
  {
    // Every key release, even one that leaves the text unchanged, tells the base dialog that the
    // server data changed.
    taAdditionalParms.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent ke)
      {
        serverSpecificDataChanged();
      }
    });
  }
  
  // The connect string is a list of name=value pairs separated by ';'
  public void parseConnectString()
  {
    // Splits _connectString after each ';', keeping the ';' with its piece; the last piece has
    // none. 'A=1;B=2' gives 'A=1;' and 'B=2', and the pieces are appended in order, so the area
    // gets the string back unchanged. An empty string gives no pieces.
    Vector cs = new Vector();
    
    int colon1 = 0;
    int endcolon = 0;
    
    while (endcolon < _connectString.length())
    {
      endcolon = _connectString.indexOf(";", colon1);
      
      if (endcolon < 0)
      {
        endcolon = _connectString.length();
      }
      else
      {
        // Stepping past the ';' keeps it in the piece and starts the next indexOf search after it,
        // so the loop advances.
        endcolon+=1;
      }
      
      cs.addElement(_connectString.substring(colon1,endcolon));
      colon1 = endcolon;
    }
    
    if (cs.size() > 0)
    {
      for (int i=0;i<cs.size();i++)
      {
        String hldStr = (String) cs.elementAt(i);
        int startParmName = 0;
        int endParmName = hldStr.indexOf("=", startParmName);
        
        if (endParmName < 0)
        {
          endParmName = hldStr.length();
        }
        String parmName = hldStr.substring(startParmName,endParmName);
        
        taAdditionalParms.append(hldStr);
      }
    }
    else
    {
      return;
    }
  }

  public void parseInitializationString()
  {
    // Splits _initializationString the same way as parseConnectString. It appends only the pieces
    // whose name is not DSNAME; the name is the text before the first '=', or the whole piece when
    // it has no '='.
    Vector cs = new Vector();
    
    int colon1 = 0;
    int endcolon = 0;
    
    while (endcolon < _initializationString.length())
    {
      endcolon = _initializationString.indexOf(";", colon1);
      
      if (endcolon < 0)
      {
        endcolon = _initializationString.length();
      }
      else
      {
        endcolon+=1;
      }
      
      cs.addElement(_initializationString.substring(colon1,endcolon));
      colon1 = endcolon;
    }
    
    if (cs.size() > 0)
    {
      for (int i=0;i<cs.size();i++)
      {
        String hldStr = (String) cs.elementAt(i);
        int startParmName = 0;
        int endParmName = hldStr.indexOf("=", startParmName);
        
        if (endParmName < 0)
        {
          endParmName = hldStr.length();
        }
        String parmName = hldStr.substring(startParmName,endParmName);
        
        // The comparison is case-sensitive and made on the untrimmed name, so an entry such as
        // 'dsname=' or ' DSNAME=' stays in the text.
        if (!parmName.equals("DSNAME"))
        {
          taAdditionalParms.append(hldStr);
        }
      }
    }
    else
    {
      return;
    }
  }
  
  public int getHelpID()
  {
      // Help topic id for this dialog
      return 13;
  }
}
