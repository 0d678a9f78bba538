package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Dialog used by the stamp annotation to present a properties panel so the user may select which
 * stamp to create
 */
class PStampSelectDialog extends javax.swing.JDialog implements CMBAnnotationConstants
{
	private static final String copyright = "Licensed Materials - Property of Example\n" +
    		"Example DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
    		"(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
    		"US Government Users Restricted Rights -\n" +
    		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    		"Contract with Example Corporation\n";
	
	/**
	 * Indication if the stamp is selected for creation
	 */
	private boolean stampCreated	= false;
	/**
	 * The annotation services that handle the stamp
	 */
	private CMBAnnotationServices annotationServices;
	/**
	 * The annotation being used
	 */
	protected CMBPageAnnotation annotation;
	/**
	 * A copy of the annotation as it was when it was set
	 */
	protected CMBPageAnnotation originalAnnotation;
	
	public PStampSelectDialog(Frame parent, CMBAnnotationServices annotationServices) 
	{
		super(parent);
		// Being modal, setVisible(true) blocks until the dialog hides, after which callers can
		// read isStampCreated or isOkPressed.
		setModal(true);
		// initLayout runs while annotationHelpListeners is still empty, so the help button is
		// placed in the button panel when the first help listener is added; annotationServices is
		// also still null during layout.
		initLayout(false);
		this.annotationServices = annotationServices;
	}
	
	/**
	 * Method to indicate if the Stamp should be created
	 * @return	If the stamp should be created
	 */
	boolean isStampCreated()
	{
		return this.stampCreated;
	}
	
	/*
	 * Help Listener support
	 */
    protected Vector annotationHelpListeners = new Vector();
	
	/*
	 * Dialog layout	
	 */
	protected Box centerPanel = Box.createHorizontalBox();
	protected JPanel buttonPanel = new JPanel();
	protected Box mainPanel = Box.createVerticalBox();
	protected CMBPropertiesPanel propertiesPanel = null;
	protected JButton okButton = new JButton(
		PAnnotationUtilities.getMessage("PropertiesDialog.ok"));
	protected JButton cancelButton = new JButton(
		PAnnotationUtilities.getMessage("PropertiesDialog.cancel"));
	protected JButton helpButton = new JButton(
		PAnnotationUtilities.getMessage("PropertiesDialog.help"));
  	protected JCheckBox applyNowBox = new JCheckBox(
  		PAnnotationUtilities.getMessage("PropertiesDialog.applyNow"));

	/**
	 * Actually layout all the components in the dialog
	 */
	private void initLayout(boolean applyNowEnabled)
	{
		if (!PAnnotationUtilities.isLeftToRight())
		{
			okButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			cancelButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			helpButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			applyNowBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}

		mainPanel.add(centerPanel);

		Box cBox = Box.createHorizontalBox();
		Box rBox = null;
       
		if (applyNowEnabled)
		{
			cBox.add(applyNowBox);
		}
       
		rBox = Box.createVerticalBox();
		rBox.add(cBox);
		buttonPanel = makeButtonPanel();
		rBox.add(buttonPanel);

		cBox = Box.createHorizontalBox();
		cBox.add(rBox);
		mainPanel.add(cBox);

		this.getContentPane().add(mainPanel);
    	
		// Set up the event listener
		okButton.addActionListener(
			new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent ae)
					{
						onOK();
					}
				});
		// OK is the default button, so Enter in the dialog triggers onOK.
		this.getRootPane().setDefaultButton(okButton);

		cancelButton.addActionListener(
			new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent ae)
					{
						onCancel();
					}
				});

		// The mnemonic is the first character of the localized message, so that message must not
		// be empty.
		helpButton.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.help.mnemonic").charAt(0));
		helpButton.addActionListener(
			new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent ae)
					{
						onHelp();
					}
				});

		// size the panel
		pack();

		// Set the "escape" key action button
		@SuppressWarnings("serial")
		AbstractAction act = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				setVisible(false);
			}
		};

		// Escape only hides the dialog, so stampCreated and okPressed keep whatever values they
		// had.
		this.getRootPane().registerKeyboardAction(act, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Add window listener
		this.addWindowListener(
			new java.awt.event.WindowAdapter()
				{
					@Override
					public void windowClosing(java.awt.event.WindowEvent we)
					{
						// Only closing of this dialog itself is handled; like Escape, it leaves
						// the result flags unchanged.
						if (we.getSource() == PStampSelectDialog.this)
						{
							try
							{
								setVisible(false);
							}
							catch (Exception e)
							{
							}
						}
					}
				});
	}
    
	/**
	 * Make the panel with the OK Cancel and Help buttons
	 */
	private JPanel makeButtonPanel()
	{
		JPanel buttonPane = new JPanel();
		// TRAILING puts the buttons at the right edge in left-to-right layouts and at the left
		// edge in right-to-left ones.
		buttonPane.setLayout(new FlowLayout(FlowLayout.TRAILING));

		// Make the button panel
		JPanel buttonPanel = new JPanel();
		// One row with as many columns as buttons, equal widths and 5-pixel gaps.
		buttonPanel.setLayout(new GridLayout(1, 0, 5, 5));

		// OK
		buttonPanel.add(makeOkButton());

		// Cancel
		buttonPanel.add(makeCancelButton());

		// Help
		if (annotationHelpListeners.isEmpty() == false)
		{
			buttonPanel.add(makeHelpButton());
		}   

		buttonPanel.setComponentOrientation(getCompOri());

		buttonPane.add(buttonPanel, BorderLayout.LINE_END);
		buttonPane.setComponentOrientation(getCompOri());
		return buttonPane;
	}

	private JButton makeOkButton()
	{
		return okButton;
	}

	private JButton makeCancelButton()
	{
		return cancelButton;
	}

	private JButton makeHelpButton()
	{
		return helpButton;
	}

	private ComponentOrientation compOri = null;
   
	public ComponentOrientation getCompOri()
	{
		// The orientation is computed once and cached; later changes to isLeftToRight are not
		// picked up.
		if (compOri == null)
		{
			boolean ltr = PAnnotationUtilities.isLeftToRight();
			compOri = ComponentOrientation.LEFT_TO_RIGHT;
      
			if (!ltr)
			{
				compOri = ComponentOrientation.RIGHT_TO_LEFT;
			}
		}
      
		return compOri;
	}
	
	public void buildPropertiesPanel()
	{
		try
		{								
			// The center panel is emptied first, so repeated calls replace the properties panel
			// rather than stack it.
			JPanel panel = null;
			
			// clear the center panel
			centerPanel.removeAll();

			// build the panel
			panel = annotation.getPropertiesPanel();
			propertiesPanel = annotation.getAnnotationPropertiesPanel();
			
			// update the panel
			annotation.setApplyNow(applyNowBox.isSelected());
			// The apply-now choice is passed to the annotation before its values are refreshed.
			annotation.updateValues(102);

			panel.revalidate();
			centerPanel.add(panel);
			// Resizes the dialog to fit the newly added panel.
			pack();   
		}
		catch (Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
			// On any failure a placeholder label is shown instead; propertiesPanel may then be
			// null or still refer to an earlier panel.
			centerPanel.add(new JLabel(PAnnotationUtilities.getMessage("PropertiesDialog.noProperties")));
		}
	}
	
	public void setAnnotation(CMBPageAnnotation annotation)
	{
		this.annotation 		= annotation;
		// The clone is taken before the panel is built, so the annotation's state before any edits
		// is kept.
		this.originalAnnotation = (CMBPageAnnotation)annotation.clone();

		// Set title name
		this.setTitle(PAnnotationUtilities.getMessage("Stamp.title"));

		// Set the default button
		this.getRootPane().setDefaultButton(okButton);
		buildPropertiesPanel();

		// okPressed is reset for each new annotation; stampCreated is not.
		this.okPressed = false;
	}
	
	public CMBPageAnnotation getAnnotation()
	{
		return annotation;
	}

	// Button events
	protected void onOK()
	{
		stampCreated	= true;
		okPressed 		= true;
		setVisible(false);
	}

	protected void onCancel()
	{
		okPressed = false;
		setVisible(false);
		stampCreated	= false;
		okPressed 		= false;
		setVisible(false);
	}

	protected void onHelp()
	{
		fireCMBAnnHelpEvent();
	}

	boolean okPressed = false;
   
	boolean isOkPressed()
	{
		return okPressed;
	}

	@Override
	public void setVisible(boolean vis)
	{
		// Component states and the OK and apply-now enablement are refreshed only when going from
		// hidden to shown; OK stays disabled when the annotation cannot be updated.
		if (!this.isVisible() && vis)
		{
			if (propertiesPanel != null)
			{
				propertiesPanel.setComponentStates(true);
			}
			if (annotation != null)
			{
				applyNowBox.setEnabled(annotation.canUpdate()); 
				okButton.setEnabled(annotation.canUpdate());
			}
		}

		super.setVisible(vis);
		// propertiesPanel is set only by buildPropertiesPanel, so it is null until setAnnotation
		// has built a panel successfully.
		if (propertiesPanel != null)
		{
			propertiesPanel.getPanel().requestFocusInWindow();
		}
  	}

	// Help
    void addAnnHelpListener(CMBAnnotationHelpListener listener)
    {
    	annotationHelpListeners.addElement(listener);
    	if (helpButton.getParent() == null)
    	{
    		((JPanel) buttonPanel.getComponent(0)).add(makeHelpButton());
    		pack();
    	}
    }
    
    void removeAnnHelpListener(CMBAnnotationHelpListener listener)
    {
    	annotationHelpListeners.removeElement(listener);
    }
	
    /**
     * Notify each CMBAnnotationHelpListener that the Help button was
     * pushed.
     */
    public void fireCMBAnnHelpEvent()
    {
        CMBAnnotationHelpEvent event = new CMBAnnotationHelpEvent(this);
        // Listeners are notified in the order they were added, all with the same event.
        for (int i = 0; i < annotationHelpListeners.size(); i++)
        {
            CMBAnnotationHelpListener listener =
                (CMBAnnotationHelpListener) (annotationHelpListeners.elementAt(i));
            listener.onAnnotationHelp(event);
        }
    }
}
