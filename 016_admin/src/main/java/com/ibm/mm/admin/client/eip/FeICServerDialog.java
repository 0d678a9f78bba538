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

public class FeICServerDialog
    extends FeServerDefBase implements FeConstants
{
    private static final String copyright =
        "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number "
        + "5648-D03)\n(c) Copyright IBM Corp. 1998, 1999, 2000.\n"
        + "Licensed Materials - Property of IBM\nAll Rights Reserved.\n"
        + "US Government Users Restricted Rights -\nUse, duplication or disclosure "
        + "restricted by GSA ADP Schedule\n" + "Contract with IBM Corporation";

    private JLabel lbInitString;
    private JLabel lbConnectString;
    private SajCmnVerifyTextField tfInitString;
    private SajCmnVerifyTextField tfConnectString;

    public FeICServerDialog(String strServername, String strServerType,
                            String strReposType, String[] description,
                            String[] server_description, String[] table_desc,
                            String[] table_keys)
    {
        super(strServername, strServerType, strReposType, description,
              server_description, table_desc, table_keys);
    }

/**
 * Called by the Base class to allow Server specific
 * tabs to be created on a tabbed panel.  The dialog
 * can be of any format for Server specific panels.
 */
    public void serverSpecificTabs(JTabbedPane sourcePanel)
    {

        // The fields are created and filled before layout places them. The listeners come last.
        createComponents();
        JPanel myPanel = layoutComponents();

        String label;
        // The resource lookup returns a plain String for this key, but a SajCmnStringKeyPair for
        // the label keys in createComponents.
        label = (String)FeResourceManager.getString("INIT_PARMS");
        sourcePanel.addTab(label, myPanel);

        addEvents();

    }
    /**
     * The implementation of this method is required for
     * concrete subclasses of this class.
     * It must be implemented in such a way that returns a
     * connect string for the new server.
     */
    public String buildConnectString()
    {
        String cs = "";
        // Blank or whitespace-only text yields ""; otherwise the trimmed text is returned.
        if ( ( (JTextComponent)tfConnectString).getText().trim().equals("") == false)
            cs = ( (JTextComponent)tfConnectString).getText().trim();

        return cs;
    }
    /**
    * The implementation of this method is required for
    * concrete subclasses of this class.
    * It must be implemented in such a way that returns a
    * initialization string for the new server.
    */
    public String buildInitializationString()
    {
        String is = "";
        String value = ( (JTextComponent)tfInitString).getText().trim();
        // When the text has no "DSNAME=" anywhere, "DSNAME=<trimmed server name>;" is put in front
        // of it. For example, server "SRV " with "X=2" becomes "DSNAME=SRV;X=2". An empty field
        // yields "DSNAME=SRV;", with the trailing ';'.
        if (value.indexOf("DSNAME=") == -1) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("DSNAME=");
            buffer.append(_serverName.trim());
            buffer.append(";");
            buffer.append(value);

            value = buffer.toString();
        }
        is = value;

        return is;
    }

/******************************************************************************
 * Validation Method
 *****************************************************************************/
 /**
  * This is the call to the server specific data validation.
  * If the data is not valid, this will return a false.
  * Once the data is valid, this returns true and execution can proceed.
  */
    public boolean serverSpecificValidation()
  {
      // This server type adds no checks, so validation always passes.
      return(true);
  }

  private void createComponents()
  {

	  SajCmnStringKeyPair skp;
      skp = (SajCmnStringKeyPair)FeResourceManager.getString("INIT_STRING");
      lbInitString = new JLabel(skp.string);
      // The field is sized at 25 columns and holds up to 251 characters.
      tfInitString = new SajCmnVerifyTextField(25);
      tfInitString.setMaxChars(251);
      // The key pair uses ' ' as its "no mnemonic" marker, so no mnemonic is set for it.
      if (skp.key != (int)' ')
          lbInitString.setDisplayedMnemonic(skp.key);
      lbInitString.setLabelFor(tfInitString);

      skp = (SajCmnStringKeyPair)FeResourceManager.getString("CONNECT_STRING");
      lbConnectString = new JLabel(skp.string);
      tfConnectString = new SajCmnVerifyTextField(25);
      tfConnectString.setMaxChars(251);
      if (skp.key != (int)' ')
          lbConnectString.setDisplayedMnemonic(skp.key);
      lbConnectString.setLabelFor(tfConnectString);

      ( (JTextComponent)tfInitString).setText("");
      ( (JTextComponent)tfConnectString).setText("");

      // Both parse methods fill the text fields, so they must run after the fields are created and
      // cleared.
      parseConnectString();
      parseInitializationString();
  }

  private JPanel layoutComponents()
  {
      JPanel panelPC = new JPanel();
      panelPC.setLayout(new GridBagLayout());

      // The counter is pre-incremented, so the rows used are 2 and 3. Each label sits in column 1
      // with its field in column 2 on the same row.
      int rows = 1;

      SajCmnUtilities.gridBagLayoutHelper(panelPC, lbInitString, 1, ++rows, 1,
      1, GridBagConstraints.HORIZONTAL,
                                          GridBagConstraints.NORTHWEST,
                                          new Insets(10, 15, 10, 0), 0, 0,
                                          0.25, 1.0);
      SajCmnUtilities.gridBagLayoutHelper(panelPC, tfInitString, 2, rows, 1, 1,
      GridBagConstraints.HORIZONTAL,
                                          GridBagConstraints.NORTHWEST,
                                          new Insets(10, 10, 10, 15), 0, 0,
                                          0.25, 1.0);

      SajCmnUtilities.gridBagLayoutHelper(panelPC, lbConnectString, 1, ++rows,
      1, 1, GridBagConstraints.HORIZONTAL,
                                          GridBagConstraints.NORTHWEST,
                                          new Insets(10, 15, 10, 0), 0, 0,
                                          0.25, 1.0);
      SajCmnUtilities.gridBagLayoutHelper(panelPC, tfConnectString, 2, rows, 1,
      1, GridBagConstraints.HORIZONTAL,
                                          GridBagConstraints.NORTHWEST,
                                          new Insets(10, 10, 10, 15), 0, 0,
                                          0.25, 1.0);

      return panelPC;
  }

  private void addEvents()
{

    ((Component)tfInitString).addKeyListener(
            new KeyAdapter()
            {
                // Each key release marks the data as changed, whether or not the text changed.
                public void keyReleased(KeyEvent e)
                {
                    serverSpecificDataChanged();
                }
            });
    ((Component)tfConnectString).addKeyListener(
            new KeyAdapter()
            {
                public void keyReleased(KeyEvent e)
                {
                    serverSpecificDataChanged();
                }
            });

}

    public void parseConnectString()
    {
        // _connectString must be non-null. When it is empty, the field keeps the "" set in
        // createComponents.
        if (_connectString.equals("") == false) {
            ( (JTextComponent)tfConnectString).setText(_connectString.trim());
        }

    }

    public void parseInitializationString()
    {
        int start;
        int end;

        // _initializationString must be non-null. When it is empty, the field stays blank.
        if (_initializationString.equals("") == false) {
            start = 0;
            end = 0;
            // Skip the leading DSNAME entry up to the first ';'
            start = _initializationString.indexOf(";") + 1;
            String tmp = _initializationString.substring(start);
            ( (JTextComponent)tfInitString).setText(tmp.trim());
        }
    }

	public int getHelpID(){return 7;};

}
