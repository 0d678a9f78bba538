/*
 * Modal dialog that lets a user define a new stamp by editing the properties of a
 * CMBStampAnnotation that the dialog creates and keeps to itself. The layout is built on the first
 * show(): the annotation's properties panel fills the center, and OK, Cancel and an optional Help
 * button sit below it. OK asks the annotation to validate its image file, then sets okPressed and
 * pushes the panel values into the annotation. Callers check isOkPressed() after show() returns
 * and read the result through getStampObject(). Presses of the Help button are passed on to every
 * registered help listener.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class PNewStampDialog extends JDialog implements CMBAnnotationConstants
{
    private static final String copyright = "Licensed Materials - Property of Example Company\n" +
                                            "Example Company DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
                                            "(c ) Copyright Example Company  1998, 2004.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Company\n";

    /**
     * Listeners notified by the Help button; only listeners registered before the first show()
     * cause the button to be added, because the button row is built once.
     */
    protected ArrayList helpListeners = new ArrayList();
    
    protected JButton cancelButton;
    private   JPanel  buttonPanel;
    protected Box     centerPanel = Box.createHorizontalBox();
    private   ComponentOrientation compOri = null;
    protected JButton helpButton;
    protected Box     mainPanel = Box.createVerticalBox();
    /**
     * Set once initLayout finishes, so later show() calls reuse the built layout instead of adding
     * the components a second time.
     */
    private   boolean initialized;
    protected JButton okButton;

    /**
     * Becomes true only after a successful OK; Cancel sets it false, while Escape and the window
     * close box hide the dialog without touching it.
     */
    boolean okPressed = false;

    /** Dummy Stamp Annotation **/
    private CMBStampAnnotation dummyAnnotation = new CMBStampAnnotation();

    /** Properties panel **/
    protected CMBPropertiesPanel propertiesPanel = null;

    public PNewStampDialog(JPanel parent, CMBAnnotationServices services)
    {
        super(getParentDialog(parent));
        setTitle(PAnnotationUtilities.getMessage("NewStamp.title"));
        setModal(true);
        // Ties the dummy annotation to the caller's services before its properties panel is
        // requested in makePropertiesPanel.
        dummyAnnotation.setAnnotationSet(new CMBAnnotationSet(services, null, null, 0));
    }
    
    /**
     * Returns the stamp properties.
     */
    public StampObject getStampObject()
    {
        // Builds a new StampObject on every call from the dummy annotation's current values; call
        // it after show() returns with isOkPressed() true, so the values pushed by onOK are
        // included.
        StampObject obj = new StampObject();
        obj.updateValuesFromAnnotation(dummyAnnotation);
        
        return obj;
    }
    
    /* (non-Javadoc)
     * @see java.awt.Window#show()
     */
    public void show()
    {
        // Layout is deferred to the first show, so help listeners added between construction and
        // display still get a Help button.
        if(!initialized)
            initLayout();        
        super.show();
    }
    

    private static JDialog getParentDialog(JPanel parent)
    {
        JDialog parentDialog = null;
        Component parentComp = parent;
        // Walks up the container chain until it finds a JDialog; the panel must sit inside one,
        // because reaching the top yields a null parent and the next getParent call throws
        // NullPointerException.
        while(parentDialog == null)
        {
            if(parentComp instanceof JDialog)
                parentDialog = (JDialog)parentComp;
            else
                parentComp = parentComp.getParent();
        }
        return parentDialog;
    }


    public void addHelpListener(CMBAnnotationHelpListener listener)
    {
        helpListeners.add(listener);
    }

    
    private void fireCMBAnnHelpEvent()
    {
        CMBAnnotationHelpEvent event = new CMBAnnotationHelpEvent(this);
    	// Listeners are called in registration order, on the thread that handled the Help button
    	// press.
    	for(int i=0;i<helpListeners.size();i++)
        {
            CMBAnnotationHelpListener listener = (CMBAnnotationHelpListener)helpListeners.get(i);
            listener.onAnnotationHelp(event);
    	}
    }

    
    private void initLayout()
    {
        // The properties panel is built and packed first, so the center content sets the dialog
        // size before the buttons are added.
        makePropertiesPanel();
        
        mainPanel.add(centerPanel);
        Box aBox = Box.createHorizontalBox();
        Box rightBox = Box.createVerticalBox();
        rightBox.add(aBox);
        rightBox.add(makeButtonPanel());
        aBox =  Box.createHorizontalBox();
        aBox.add(rightBox);
        mainPanel.add(aBox);
        getContentPane().add(mainPanel);
        // Enter triggers OK, which runs the image-file check before the dialog closes.
        getRootPane().setDefaultButton(okButton);
        pack();
        
        // Centering on the owner needs the pack() above, so the final size is known.
        setLocationRelativeTo(getOwner());

        // key actions
        Action escapeAction = new AbstractAction()
        {
          public void actionPerformed( ActionEvent e )
          {
            // Escape only hides the dialog; okPressed keeps its value, so a caller reads a cancel
            // unless OK succeeded.
            setVisible(false);
          }
        };
        getRootPane().registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                if (evt.getSource() == PNewStampDialog.this) {
                    try {
                        setVisible(false);
                    } catch (Exception e) {
                    }
                }
            }
        });
        
        // Applied last so the orientation reaches every component added above.
        applyComponentOrientation(PAnnotationUtilities.getComponentOrientation());
        
        initialized = true;       
    }
    
    
    public boolean isOkPressed()
    {
        return okPressed;
    }

    
	private JPanel makeButtonPanel() 
	{
        if (buttonPanel == null) 
		{
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
            JPanel subPanel = new JPanel();
            subPanel.setLayout(new GridLayout(1, 0, 5, 5));
            subPanel.add(makeOkButton());
            subPanel.add(makeCancelButton());
            // The Help button appears only if a listener exists at this first build; buttonPanel
            // is cached, so later calls return the same panel.
            if(!helpListeners.isEmpty())
                subPanel.add(makeHelpButton());

            subPanel.setComponentOrientation(PAnnotationUtilities.getComponentOrientation());
            buttonPanel.add(subPanel,BorderLayout.AFTER_LINE_ENDS);
            buttonPanel.setComponentOrientation(PAnnotationUtilities.getComponentOrientation());
            
        }
        return buttonPanel;
    }

    
    private JButton makeCancelButton() 
	{
        if (cancelButton == null) 
		{
            cancelButton = new JButton(PAnnotationUtilities.getMessage("NewStamp.cancelButton"));
            cancelButton.addActionListener(new ActionListener() 
			{
                public void actionPerformed(ActionEvent e) 
				{
                    onCancel();
                }
            });
        }
        return cancelButton;
    }

    
	private JButton makeHelpButton() 
	{
        if (helpButton == null) 
		{            
            helpButton = new JButton(PAnnotationUtilities.getMessage("NewStamp.helpButton"));
            helpButton.setMnemonic(PAnnotationUtilities.getMessage("NewStamp.helpButton.mnemonic").charAt(0));
            helpButton.addActionListener(new ActionListener() 
			{
                public void actionPerformed(ActionEvent e) 
				{
                    onHelp();
                }
            });
        }
        return helpButton;
    }

    
    private JButton makeOkButton() 
	{
        if (okButton == null) 
		{
            okButton = new JButton(PAnnotationUtilities.getMessage("NewStamp.okButton"));
            okButton.addActionListener(new ActionListener() 
			{
                public void actionPerformed(ActionEvent e) 
				{
                    onOK();
                }
            });
            getRootPane().setDefaultButton(okButton);
        }
        return okButton;
    }


    /**
	 * This method builds the properties panel for the stamp annotation
	 */
	private void makePropertiesPanel() 
	{
		try 
        {
			JComponent propertyPanels = null; 
			centerPanel.removeAll();
			// The annotation supplies both the panel helper and, through getInteriorPanel, the
			// component placed in the dialog.
			propertiesPanel = dummyAnnotation.getAnnotationPropertiesPanel();
			propertyPanels = propertiesPanel.getInteriorPanel();
			// Called with 102 here, before the panel is displayed; onOK calls it with 101 after
			// validation.
			dummyAnnotation.updateValues(102);
			propertyPanels.revalidate();
			centerPanel.add(propertyPanels);
			pack();
    	} 
        catch (Exception e) 
        {
            // On any failure the center shows a "no properties" label instead of the panel, and
            // propertiesPanel may still be null.
            System.out.println(e);
            e.printStackTrace();
            centerPanel.add(new JLabel(PAnnotationUtilities.getMessage("PropertiesDialog.noProperties")));
        }
	}

    
    private void onCancel()
    {
        okPressed = false;
        setVisible(false);

        okPressed = false;
        setVisible(false);
    }

    
    private void onHelp()
    {
        fireCMBAnnHelpEvent();
    }

    
    private void onOK()
    {
        // If the annotation rejects its image file, the dialog stays open and okPressed is left
        // unchanged.
        if ( !dummyAnnotation.isValidImageFile( this ))
            return;
        
        okPressed = true;
        setVisible(false);

        // set property values
        dummyAnnotation.updateValues(101);
    }

    
    public void removeHelpListener(CMBAnnotationHelpListener listener)
    {
        helpListeners.remove(listener);
    }
    

    public void dispose()
    {
        // propertiesPanel is null when the dialog was never shown or when building the panel
        // failed before it was assigned.
        if(propertiesPanel != null)
            propertiesPanel.dispose();
        super.dispose();
    }
}
