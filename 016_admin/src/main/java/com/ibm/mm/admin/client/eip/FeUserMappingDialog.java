package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaDialogBaseEIP;
import com.ibm.stlsa.common.SajCmnStringKeyPair;
import com.ibm.stlsa.swing.SajCmnUtilities;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Dialog to change the user ID / Group ID mapping.
 */
public class FeUserMappingDialog extends CsaDialogBaseEIP
{
	
	/** Model class */
	FeUserMappingViewerModel model = new FeUserMappingViewerModel();

	/** Message label */
	JLabel msgLabel = null;
	
	/** Enable Check box */
	JCheckBox checkBox = null;
	
	/** Dialog */
	JDialog dialog = null;
	
	/** Is user mapping enabled */
	boolean isEnabled = false;
	
	/**
	 * Constructor for UserMappingDialog
	 *
	 */
	public FeUserMappingDialog( JFrame mainIn, String stTitleIn )
	{
		super( mainIn, stTitleIn );
		this.setApplyButtonVisible(false);
		createComponents();
		// layoutComponents adds the label and check box, so createComponents must run before it.
		layoutComponents();
		addEvents();
		pack();
		// Kept for the anonymous listeners; they run only after construction, so this field is set
		// before either can fire.
		dialog = this;
	}

	/**
 	 * createComponents() -- CREATE ALL COMPONENTS FOR DISPLAY
 	 */
	private void createComponents()
	{
		// Message Label
		msgLabel = new JLabel( FeResourceManager.getMessage("ENABLE_USR_MAP") );
		msgLabel.setBorder( new EmptyBorder(10,20,10,10));
		
		// Set check box
		isEnabled = model.isMappingEnabled();
		
		// Check box label and mnemonic
		SajCmnStringKeyPair	str = (SajCmnStringKeyPair) FeResourceManager.getString("ENABLE_MAP");
		
		checkBox = new JCheckBox( str.string, isEnabled);
		checkBox.setMnemonic( str.key );
		checkBox.setBorder( new EmptyBorder(10,20,10,10));
	}

	/**
 	* layoutComponents() -- SETUP FOR DISPLAY
 	*/
	private void layoutComponents()
	{
		Container usrPanel = getUserPanel();
		usrPanel.setLayout(new GridLayout( 2, 1, 20, 20 ));
		
		// Message
		usrPanel.add(msgLabel);
		
		// Check box
		usrPanel.add(checkBox);
	}

	/**
 	 * Add the actions
 	 */
	private void addEvents()
	{
		setOkAction(
			new ActionListener()
			{
				// Only OK writes the check box state back to the model, and it does so before the
				// dialog is unregistered and disposed.
				public void actionPerformed( ActionEvent eIn )
				{
					// Set the state value
					model.setMappingEnabled(checkBox.isSelected());
		
					// Unregister
					SajCmnUtilities.unregisterDialog(dialog);
		
					// then close
					dispose();
				}
			}
		);

		addWindowListener(
			new WindowAdapter()
			{
				// Closing the window discards any change to the check box and leaves the model as
				// it was.
				public void windowClosing( WindowEvent eIn )
				{
					// Unregister
					SajCmnUtilities.unregisterDialog(dialog);
		
					// then close
					dispose();
				}
			}
		);
	}
}
