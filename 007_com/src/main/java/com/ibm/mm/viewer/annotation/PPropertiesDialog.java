/*
 * Modal dialog that shows and edits the properties of one page annotation, with OK, Cancel, an
 * optional Help button and an optional apply-now checkbox. The caller constructs it, then calls
 * setAnnotation, which clones the annotation for undo, sets the title and builds the properties
 * panel. It may also call setEditable and add help listeners before showing the dialog. OK pushes
 * the panel values into the annotation, while Cancel, Escape and closing the window copy the
 * properties back from the clone. Each time the dialog becomes visible, the editable flag decides
 * whether the panel controls, OK and apply-now are enabled.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class PPropertiesDialog extends JDialog implements CMBAnnotationConstants
{
    private static final String copyright = "Licensed Materials - Property of Example Company\n" +
                                            "Example Company DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
                                            "(c ) Copyright Example Company  1998, 2004.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Company\n";

	/** current annotation **/
    protected CMBPageAnnotation annotation;

	/** clone of annotation (for undo) **/
	protected CMBPageAnnotation originalAnnotation;

    /** Annotation Help Listeners List **/
    protected Vector annotationHelpListeners = new Vector();

    /**
     * Holds the annotation's properties component, which buildPropertiesPanel replaces for each
     * annotation.
     */
    protected Box centerPanel = Box.createHorizontalBox();
    protected JPanel buttonPanel = new JPanel();
    protected Box mainPanel = Box.createVerticalBox();

	/** Annotation Properties Panel Helper Class **/
	protected CMBPropertiesPanel propertiesPanel = null;

	/** pushbuttons **/    
    protected JButton okButton     = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.ok"));
    protected JButton cancelButton = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.cancel"));
    /**
     * Created with the dialog but added to the button row only by addAnnHelpListener, because the
     * listener vector is always empty while the constructor builds the layout.
     */
    protected JButton helpButton   = new JButton(PAnnotationUtilities.getMessage("PropertiesDialog.help"));
    
    /** "apply now" checkbox **/
    protected JCheckBox applyNowBox = new JCheckBox(PAnnotationUtilities.getMessage("PropertiesDialog.applyNow"));

	/** flags if user has pressed OK **/
	boolean okPressed = false;

	/** flags if dialog is editable or read-only **/
	boolean editable = false;

    /** Component Orientation for RTL support */
    private   ComponentOrientation      compOri                = null;

    /**
     * Constructor.
     *
     * @param owner properties dialog owner
     * @param showApplyNow if true, the "apply now" checkbox is displayed
     */
    public PPropertiesDialog(Frame owner, boolean showApplyNow)
    {
        super(owner);
        setModal(true);
        // The layout is built right away, while annotationHelpListeners is still empty, so
        // makeButtonPanel never adds Help here.
        initLayout(showApplyNow);
    }
    

    private void initLayout(boolean showApplyNow)
    {
        // set RTL if necessary
        if(!PAnnotationUtilities.isLeftToRight())
        {
            // In right-to-left locales each button and the checkbox get that orientation
            // individually; the button panels get theirs from getCompOri in makeButtonPanel.
            okButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            cancelButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            helpButton.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            applyNowBox.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
        }
        
        mainPanel.add(centerPanel);
        Box aBox = Box.createHorizontalBox();
        
        // Without the checkbox, this horizontal box stays empty above the buttons.
        if(showApplyNow)
            aBox.add(applyNowBox);

        Box rightBox = Box.createVerticalBox();
        rightBox.add(aBox);
        buttonPanel = makeButtonPanel();
        rightBox.add(buttonPanel);
        aBox =  Box.createHorizontalBox();
        aBox.add(rightBox);
        mainPanel.add(aBox);
        getContentPane().add(mainPanel);

        if(showApplyNow)
        {
            applyNowBox.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.applyNow.mnemonic").charAt(0));
        	applyNowBox.addActionListener( new ActionListener() {
            	public void actionPerformed(ActionEvent e) {
            		onApplyNow();
            	}
	        });
        }

        okButton.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.ok.mnemonic").charAt(0));
        okButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOK();
            }
        });
        // Enter triggers OK; setAnnotation sets this again for each annotation.
        getRootPane().setDefaultButton(okButton);

        cancelButton.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.cancel.mnemonic").charAt(0));
        cancelButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                   onCancel();
            }
        });

        helpButton.setMnemonic(PAnnotationUtilities.getMessage("PropertiesDialog.help.mnemonic").charAt(0));
        helpButton.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                   onHelp();
            }
        });

        pack();
        
        // key actions
        Action escapeAction = new AbstractAction()
        {
          // Escape behaves like Cancel and restores originalAnnotation.
          public void actionPerformed( ActionEvent e )
          {
            onCancel();
          }
        };
        getRootPane().registerKeyboardAction(escapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                // Closing the window behaves like Cancel.
                if (evt.getSource() == PPropertiesDialog.this) {
                    try {
                        onCancel();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    
   	private JPanel makeButtonPanel() 
	{
        JPanel tempButtonPanel = new JPanel();
        tempButtonPanel.setLayout(new FlowLayout(FlowLayout.TRAILING));
        JPanel subPanel = new JPanel();
        subPanel.setLayout(new GridLayout(1, 0, 5, 5));
        subPanel.add(makeOkButton());
        subPanel.add(makeCancelButton());
        if(!annotationHelpListeners.isEmpty())
        	subPanel.add(makeHelpButton());

        subPanel.setComponentOrientation(getCompOri());
        tempButtonPanel.add(subPanel,BorderLayout.AFTER_LINE_ENDS);
        tempButtonPanel.setComponentOrientation(getCompOri());

        return tempButtonPanel;
    }

    
    /**
     * The make* methods only return the buttons created with the fields; their labels, mnemonics
     * and listeners are set in initLayout.
     */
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
	

    /*
     * Returns the component orientation for the current locale
     */
    public ComponentOrientation getCompOri()
    {
        // Computed from the locale direction on the first call and cached; the cached value is
        // returned on later calls.
        if(null == compOri)
        {
            boolean orient = PAnnotationUtilities.isLeftToRight();
            compOri = ComponentOrientation.LEFT_TO_RIGHT;
            if(!orient)
                compOri = ComponentOrientation.RIGHT_TO_LEFT;
        }
        return compOri;
    }


    /**
	 * This method builds the properties panel for the current annotation type
	 */
	public void buildPropertiesPanel() 
	{
		try {
			JComponent propertyPanels = null; 
			centerPanel.removeAll();
			// The annotation supplies two objects: the component placed in the dialog and the
			// helper whose component states setVisible and dispose manage.
			propertyPanels = annotation.getPropertiesPanel();
			propertiesPanel = annotation.getAnnotationPropertiesPanel();
			// Called with 102 here, before the panel is displayed; onOK and apply-now call it with
			// 101.
			annotation.updateValues(102);
			propertyPanels.revalidate();
			centerPanel.add(propertyPanels);
			this.pack();
    	} catch (Exception e) {
            // On failure, a "no properties" label replaces the panel, and propertiesPanel keeps
            // whatever was last assigned, which may be null or a helper from an earlier
            // annotation.
            System.out.println(e);
            e.printStackTrace();
            centerPanel.add(new JLabel(PAnnotationUtilities.getMessage("PropertiesDialog.noProperties")));
		}
	}
   
    
    public void setAnnotation(CMBPageAnnotation annotation)
    {
        this.annotation = annotation;
		// The clone is taken before any panel edits, so onCancel can copy the original properties
		// back.
		this.originalAnnotation = (CMBPageAnnotation)annotation.clone();
        String title = annotation.getName();
        // Types 1 to 9 each use a fixed title message; any other type combines the annotation name
        // with the generic title, with the name first in left-to-right locales and last otherwise.
        switch(annotation.getType())
        {
            case 1:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.arrowTitle");
                break;
            case 2:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.circleTitle");
                break;
            case 3:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.highlightTitle");                
                break;
            case 4:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.lineTitle");
                break;
            case 5:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.noteTitle");
                break;
            case 6:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.penTitle");
                break;
            case 7:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.rectangleTitle");
                break;
            case 8:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.stampTitle");
                break;
            case 9:
                title = PAnnotationUtilities.getMessage("PropertiesDialog.textTitle");
                break;
            default:
			    // If this locale is Left-To-Right, the translation ordering is fixed
			    if(PAnnotationUtilities.isLeftToRight())
					title = annotation.getName() + " " + PAnnotationUtilities.getMessage("PropertiesDialog.title");
				else // if this locale is Right-To-Left, reverse the translation ordering
					title = PAnnotationUtilities.getMessage("PropertiesDialog.title") + " " + annotation.getName();
				break;
        }
        this.setTitle(title);
        getRootPane().setDefaultButton(okButton);
		buildPropertiesPanel();
		// Reset so a reused dialog starts each annotation as not confirmed.
		okPressed = false;
    }

    public CMBPageAnnotation getAnnotation()
    {
    	return annotation;
    }
    
    
    protected void onApplyNow()
    {
        // Checking the box pushes the current panel values into the annotation at once; unchecking
        // only clears the flag. Cancel still copies the properties back from the clone in either
        // case.
        boolean applyNow = applyNowBox.isSelected();
        annotation.setApplyNow(applyNow);
        if(applyNow)
            annotation.updateValues(101);
    }

    
    protected void onOK()
    {
		// Values are pushed before hiding, so they are in place by the time the blocked modal show
		// returns to the caller.
		annotation.updateValues(101);
        okPressed = true;
        this.setVisible(false);
    }
    

    protected void onCancel()
    {	
    	// undo changes
		annotation.updatePropertiesFrom(originalAnnotation);
        // Cleared so that a dialog reused after an earlier OK reports this close as a cancel.
        okPressed = false;
        this.setVisible(false);
    }

    
    protected void onHelp()
    {
        fireCMBAnnHelpEvent();
    }

    
    boolean isOkPressed()
    {
        return okPressed;
    }


    public void setVisible(boolean visible)
    {
		// Runs only on a hidden-to-shown transition: read-only mode disables the panel controls,
		// OK and apply-now, while Cancel stays usable; a setEditable call made while the dialog is
		// visible takes effect at the next show.
		if(!isVisible() && visible)
		{
			propertiesPanel.setComponentStates(editable);
            applyNowBox.setEnabled(editable);
            okButton.setEnabled(editable);
        }
        super.setVisible(visible);
        
        // make sure the panel has the focus
		propertiesPanel.getPanel().requestFocusInWindow();
    }
    
    
    /**
     * add listener for annotation help events
     */
    void addAnnHelpListener(CMBAnnotationHelpListener listener)
    {
        annotationHelpListeners.addElement(listener);
        // Adds Help to the row that holds OK the first time a listener arrives after the layout
        // exists, then repacks to fit it; later listeners find the button already parented.
        if(helpButton.getParent() == null && okButton.getParent() != null)
        {
            okButton.getParent().add(makeHelpButton());
            pack();
        }
    }
    
    
    /**
     * remove listener for annotation help events
     */
    void removeAnnHelpListener(CMBAnnotationHelpListener listener)
    {
        // Removing the last listener leaves the Help button in place; pressing it then notifies no
        // one.
        annotationHelpListeners.removeElement(listener);
    }


    /**
     * fire annotation help event
     */
    public void fireCMBAnnHelpEvent()
    {
        CMBAnnotationHelpEvent event = new CMBAnnotationHelpEvent(this);
    	// Listeners are notified in registration order.
    	for(int i=0;i<annotationHelpListeners.size();i++)
        {
            CMBAnnotationHelpListener listener = (CMBAnnotationHelpListener)annotationHelpListeners.elementAt(i);
            listener.onAnnotationHelp(event);
    	}
    }
    

    /**
     * Returns true if the dialog is in edit mode, false otherwise.
     * In edit mode, the properties dialog shows editable controls.
     */
    public boolean isEditable()
    {
        return editable;
    }
    

    /**
     * Sets the edit mode of the dialog.
     * In edit mode, the properties dialog shows editable controls.
     */
    public void setEditable(boolean value)
    {
        // Read only when the dialog next goes from hidden to visible.
        editable = value;
    }
    
    
    public void dispose()
    {
        // Releases the helper from the last built panel; propertiesPanel is null if no panel was
        // built.
        if(propertiesPanel != null)
            propertiesPanel.dispose();
        super.dispose();
    }

}
