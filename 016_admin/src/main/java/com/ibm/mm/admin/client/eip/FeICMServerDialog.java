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

public class FeICMServerDialog extends FeServerDefBase implements FeConstants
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
    public FeICMServerDialog( String strServername,
                              String strServerType,
                              String strReposType,

                              String[] description,

                              String[] server_description,
                              String[] table_desc,
                              String[] table_keys )
   {
      super( strServername,strServerType,strReposType,description,
                            server_description,table_desc,table_keys);
   }

/**
 * Called by the Base class to allow Server specific
 * tabs to be created on a tabbed panel.  The dialog
 * can be of any format for Server specific panels.
 */
    public void serverSpecificTabs( JTabbedPane sourcePanel )
   {

        // The components must be built before layout, and the listeners are added only after the
        // panel is on the tab.
        createComponents();
        JPanel myPanel = layoutComponents();

        String label;
		label = ( String )FeResourceManager.getString( "INIT_PARMS" );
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
       // Returns the trimmed field text, or "" when the field is blank.
       if ( ( (JTextComponent)tfConnectString).getText().trim().equals("") == false )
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
       // The prefix is added only when "DSNAME=" appears nowhere in the text. For example, server
       // " DB1 " and text "A=1" give "DSNAME=DB1;A=1", and empty text gives "DSNAME=DB1;".
       if ( value.indexOf("DSNAME=") == -1 )
       {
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
        // No extra checks are made for this server type.
        return( true );
  }


private void createComponents()
{

	SajCmnStringKeyPair skp;
	skp = ( SajCmnStringKeyPair )FeResourceManager.getString("INIT_STRING");
	lbInitString= new JLabel(skp.string);
	// The field is 25 columns wide and accepts at most 251 characters.
	tfInitString= new SajCmnVerifyTextField(25);
	tfInitString.setMaxChars(251);
	// A key of ' ' means the resource has no mnemonic.
	if(skp.key != (int)' ')lbInitString.setDisplayedMnemonic(skp.key);
	lbInitString.setLabelFor(tfInitString);

	skp = (SajCmnStringKeyPair)FeResourceManager.getString("CONNECT_STRING");
	lbConnectString= new JLabel(skp.string);
	tfConnectString= new SajCmnVerifyTextField(25);
	tfConnectString.setMaxChars(251);
	if(skp.key != (int)' ')lbConnectString.setDisplayedMnemonic(skp.key);
	lbConnectString.setLabelFor(tfConnectString);

	( (JTextComponent)tfInitString).setText("");
    ( (JTextComponent)tfConnectString).setText("");

	// The text fields must exist before these calls, because both parse methods write into them.
	parseConnectString();
    parseInitializationString();
}

private JPanel layoutComponents()
{
	JPanel panelPC = new JPanel();
	panelPC.setLayout( new GridBagLayout() );

    // The row counter is pre-incremented, so the two rows land at grid rows 2 and 3. Labels go in
    // column 1 and fields in column 2.
    int rows=1;

	SajCmnUtilities.gridBagLayoutHelper(panelPC,lbInitString,1,++rows,1,1,GridBagConstraints.HORIZONTAL,
    GridBagConstraints.NORTHWEST,new Insets(10,15,10, 0),0,0,0.25,1.0);
	SajCmnUtilities.gridBagLayoutHelper(panelPC,tfInitString,2,rows,1,1,GridBagConstraints.HORIZONTAL,
    GridBagConstraints.NORTHWEST,new Insets(10,10,10,15),0, 0, 0.25, 1.0);

    SajCmnUtilities.gridBagLayoutHelper(panelPC,lbConnectString,1,++rows,1,1,GridBagConstraints.HORIZONTAL,
    GridBagConstraints.NORTHWEST,new Insets(10,15,10, 0),0,0,0.25,1.0);
	SajCmnUtilities.gridBagLayoutHelper(panelPC,tfConnectString,2,rows,1,1,GridBagConstraints.HORIZONTAL,
    GridBagConstraints.NORTHWEST,new Insets(10,10,10,15),0, 0, 0.25, 1.0);

    return panelPC;
}

private void addEvents()
{

    ((Component)tfInitString).addKeyListener(
            new KeyAdapter()
            {
                // Fires on every key release, including keys that do not change the text.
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

	// _connectString must not be null here. An empty value leaves the field as it was cleared in
	// createComponents.
	if( _connectString.equals("") == false )
    {
      ( (JTextComponent)tfConnectString).setText(_connectString.trim());
	}

}

public void parseInitializationString()
{

	int start, end;

	// _initializationString must not be null here. An empty value leaves the field blank.
	if( _initializationString.equals("") == false )
	{
		start=0;
		end = 0;
        // Skip the leading DSNAME entry up to the first ';'
        start = _initializationString.indexOf(";") +1;
		String tmp = _initializationString.substring(start);
		( (JTextComponent)tfInitString).setText(tmp.trim());
	}
}
	public int getHelpID(){return 17;};
}
