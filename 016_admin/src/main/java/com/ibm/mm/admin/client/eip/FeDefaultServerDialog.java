/*
 * Edits a server definition's connect and initialization strings in two separate text areas on one
 * tab. createComponents fills each area from the inherited string, layoutComponents places the
 * areas with their labels, and addEvents copies each area's trimmed text back into the inherited
 * string on every key release before signalling the change. Because of that write-back, the build
 * methods just return the inherited strings, which keep the constructor values until the user
 * types.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class FeDefaultServerDialog extends FeServerDefBase
{
	private static final String copyright = "Sample Content Portal Admin Client\n(c) Copyright Sample Corp.\nAll Rights Reserved.";

    public FeDefaultServerDialog(String serverName, String connectString, String initString, 
                                 String[] nativeExtensions, String[] nativeTypes, 
                                 String[] docTypes, String[] federatedType) {
        super(serverName, connectString, initString, nativeExtensions, nativeTypes, 
              docTypes, federatedType);
    }
    
    /**
     * createComponents must run first because the layout and the listeners use the components it
     * creates.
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
	    // Returns what the last key release stored, or the constructor value if the connect area
	    // was never typed in; typed values are trimmed, untouched ones are not.
	    return _connectString;
    }

    public String buildInitializationString()
    {
	    return _initializationString;
    }

    public boolean serverSpecificValidation()
    {
	    // No checks on either string.
	    return true;
    }

    private   JLabel        lbInitString;
    /**
     * Package-visible, unlike the labels, so other classes in this package can reach the text
     * areas directly.
     */
    JTextArea   taInitString;

    private   JLabel        lbConnectString;
    JTextArea   taConnectString;

    private void createComponents() {
 
        // Initialization string
        SajCmnStringKeyPair lbstring_is = (SajCmnStringKeyPair)FeResourceManager.getString("INIT_STRING");
        lbInitString = new JLabel(lbstring_is.string);

        taInitString = new JTextArea(5, 15);
        taInitString.setLineWrap(true);
        // Starts from the inherited value; the key listener keeps the two in step afterwards.
        taInitString.setText(_initializationString);

        // 32 (space) means no mnemonic
        if (lbstring_is.key != 32)
            lbInitString.setDisplayedMnemonic(lbstring_is.key);

        lbInitString.setLabelFor(taInitString);

        // Connect string
        SajCmnStringKeyPair lbstring_cs = (SajCmnStringKeyPair)FeResourceManager.getString("CONNECT_STRING");
        lbConnectString = new JLabel(lbstring_cs.string);

        taConnectString = new JTextArea(5, 15);
        taConnectString.setLineWrap(true);
        taConnectString.setText(_connectString);

        // Same rule as for the init label: key 32 leaves the label without a mnemonic.
        if (lbstring_cs.key != 32)
            lbConnectString.setDisplayedMnemonic(lbstring_cs.key);

        lbConnectString.setLabelFor(taConnectString);
    }

    private JPanel layoutComponents() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());

        // lay out connect string Label & TextArea
        SajCmnUtilities.gridBagLayoutHelper(panel, lbConnectString, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1.0); 
        SajCmnUtilities.gridBagLayoutHelper(panel, taConnectString, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15) , 0, 0, 0.25, 1.0);
        
        // lay out init string Label & TextArea
        SajCmnUtilities.gridBagLayoutHelper(panel, lbInitString  , 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 15, 10, 0), 0, 0, 0.25, 1.0); 
        SajCmnUtilities.gridBagLayoutHelper(panel, taInitString  , 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, new Insets(10, 10, 10, 15) , 0, 0, 0.25, 1.0);

        return panel;
    }

    private void addEvents()
    {
        taConnectString.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                // The value is stored before serverSpecificDataChanged is called, so anything that
                // call triggers already sees the new connect string.
                _connectString = taConnectString.getText().trim();
                serverSpecificDataChanged();
            }
        });

        taInitString.addKeyListener(new KeyAdapter()
        {
            public void keyReleased(KeyEvent e)
            {
                // Same write-back for the initialization string.
                _initializationString = taInitString.getText().trim();
                serverSpecificDataChanged();
            }
        });
    }
    
    public int getHelpID()
    {
    	return 14;
    }
}
