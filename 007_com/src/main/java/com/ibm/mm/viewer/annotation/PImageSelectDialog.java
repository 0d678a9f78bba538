package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleValue;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;

/**
 * This is the custom file open dialog.  We create our own file open dialog since
 * we need to include information controls to change the size of the image.
 **/
class PImageSelectDialog extends JDialog
{
	/**
	 * Upper bound for both size spinners. It is read only when a spinner is first created, so a
	 * change affects only dialogs whose spinners are built afterwards.
	 */
	public static int MAX_WIDTH_HEIGHT = 1500;
 	
    private boolean initialized;
    private JPanel fileSelectionPanel;
    private JTextField fileNameTextField;
    private JButton browseButton;
    private JPanel previewPanel;
    private JPanel resizePanel;
    private JButton resetToOriginalSizeButton;
    private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton applyButton;
    private JButton helpButton;
    private ArrayList helpListeners = new ArrayList();
    private ImagePreviewer imagePreviewer;
    private JPanel heightAdjustPanel;
    private JPanel widthAdjustPanel;
    private JCheckBox maintainAspectRatioCheckBox;
    private NumericSpinner heightAdjustSpinner;
    private NumericSpinner widthAdjustSpinner;
    
    /**
     * Indicates whether 'Ok' was pressed.
     **/
    private boolean okPressed;
    
    /**
     * The image which was selected.
     **/
    private Image image;
    
    /**
     * The raw image data.
     **/
    private byte[] imageData;
    
	/**
	 * Indicates whether the text in the file name field was changed.
	 **/
    private boolean fileNameChanged;
    
    /**
     * Indicates whether the height or width was changed by the user.
     **/
    private boolean sizeChanged;
    
    /**
     * Aspect ratio (width:height).
     **/
    private double aspectRatio = 0.0d;
    
    private boolean adjustingHeight;
    private boolean adjustingWidth;
	
	/**
	 * The image file chooser.
	 **/
    JFileChooser imageChooser;
    
    private CMBAnnotationServices annotationServices;
    
    // ************************************************************************
    // Constructors
    // ************************************************************************

    /**
     * Construct with the given parent.
     * 
     * @param dialog
     *        A parent dialog.
     * @param annotationServices
     *        The annotation services used to load the image.
     * @throws HeadlessException
     *         Thrown when a headless environment is detected.
     **/
    public PImageSelectDialog(Dialog dialog, CMBAnnotationServices annotationServices) throws HeadlessException
    {
        super(dialog, PAnnotationUtilities.getMessage("SelectImage.title"));

        setModal(true);
        this.annotationServices = annotationServices;
    }
    
    /**
     * Construct with the given parent.
     * 
     * @param parent
     *        A parent frame.
     * @param annotationServices
     *        The annotation services used to load the image.
     * @throws HeadlessException
     *         Thrown when a headless environment is detected.
     **/
    public PImageSelectDialog(JFrame parent, CMBAnnotationServices annotationServices) throws HeadlessException
    {
        super(parent, PAnnotationUtilities.getMessage("SelectImage.title"));

        setModal(true);
        this.annotationServices = annotationServices;
    }

    // ************************************************************************
    // Methods for the Dialog superclass
    // ************************************************************************

    /**
     * Show this dialog.  Overrides Dialog.show().
     * 
     **/
	 public void show()
	 {
	 	// Cleared on every show so an OK from an earlier showing is not reported again.
	 	okPressed = false;
	 	
		 // Postpone the initialization of the layout until the first time the dialog 
		 // is shown rather than during the constructor.
		 if (!initialized)  
		 {
		 	// Layout is built on the first show, so help listeners added between construction and
		 	// that show decide whether a Help button exists. Listeners added later never add one.
		 	initLayout();
		 	initialized = true;
		 }
			 
		super.show();
	 }
	
	// ************************************************************************
	// New methods
	// ************************************************************************

	/**
	 * @return Indicates whether 'Ok' was pressed.
	 **/
	public boolean isOkPressed()
	{
		return okPressed;
	}
	
	/**
	 * @return The image file name.
	 **/
	public String getImageFileName()
	{
		return getFileNameTextField().getText();
	}
	
	/**
	 * Sets the image file name.
	 * 
	 * @param fileName
	 *        The image file name.
	 **/
	public void setImageFileName(String fileName)
	{
		// setText fires document events, which mark the name as changed and reload the preview.
		// Skipping identical text avoids a needless reload. A null name always passes and clears
		// the field.
		if ((fileName == null) || !fileName.equals(getFileNameTextField().getText()))
		{
			getFileNameTextField().setText(fileName);
		}
	}
	
	/**
	 * Sets the image file name and clears the file name changed flag.
	 **/
	public void setImageFileNameNoValidation(String fileName)
	{
		// fileName must not be null. The flag is cleared after setText because the document
		// listener has just set it.
		if (!fileName.equals(getFileNameTextField().getText()))
		{
			getFileNameTextField().setText(fileName);
			// If the text is unchanged, the flag keeps whatever value it had.
			fileNameChanged = false;
		}
	}

	/**
	 * @return The raw image data.
	 **/
	public byte[] getImageData()
	{
		return imageData;
	}
	
	/**
	 * Sets the image data.
	 * 
	 * @param imageData
	 *        The image data.
	 **/
	public void setImageData(byte[] imageData)
	{
		this.imageData = imageData;
		onImageDataChanged();
	}
	
	/**
	 * @return The image size, placed inside a Dimension object.
	 **/
	public Dimension getImageSize()
	{
		return new Dimension(((Integer)getWidthAdjustSpinner().getValue()).intValue(), 
		                     ((Integer)getHeightAdjustSpinner().getValue()).intValue());
	}
	
	/**
	 * Set the image size.
	 * 
	 * @param size
	 *        The image size.  If this parameter is <code>null</code> then 
	 *        this method has no effect.
	 **/
	public void setImageSize(Dimension size)
	{
		if (size != null)
		{
			// The ratio must be set before the spinners change, because each setValue fires the
			// size handlers and they read it. Setting the width first lets the handler derive a
			// height, which the next line then overwrites with the given one.
			aspectRatio = (double)size.width / (double)size.height;
			getWidthAdjustSpinner().setValue(new Integer(size.width));
			getHeightAdjustSpinner().setValue(new Integer(size.height));
		}
	}
	
	/**
	 * Adds a help listener.
	 **/
	public void addHelpListener(CMBAnnotationHelpListener listener)
	{
		helpListeners.add(listener);
	}
	
	/**
	 * Removes a help listener.
	 **/
	public void removeHelpListener(CMBAnnotationHelpListener listener)
	{
		helpListeners.remove(listener);
	}
	
	/**
	 * Sends a help event to all registered help listeners.
	 **/
	private void fireCMBAnnHelpEvent()
	{
		CMBAnnotationHelpEvent evt = new CMBAnnotationHelpEvent(this);
		
		// Listeners are called in the order they were added.
		for (int i = 0; i < helpListeners.size(); i++)
		{
			((CMBAnnotationHelpListener)helpListeners.get(i)).onAnnotationHelp(evt);
		}
	}

	// ************************************************************************
	// Initialize the layout
	// ************************************************************************

	/**
	 * Initializes the layout.
	 **/
    private void initLayout()
    {
    	// All four panels are built lazily by their getters the first time this runs.
    	JComponent c = (JComponent) getContentPane();
		c.setBorder(new EmptyBorder(5, 5, 5, 5));
		c.setLayout(new BorderLayout(5, 5));

		c.add(getFileSelectionPanel(), BorderLayout.NORTH); 
		c.add(getPreviewPanel(), BorderLayout.CENTER);
		c.add(getResizePanel(), BorderLayout.LINE_END);
		c.add(getButtonPanel(), BorderLayout.SOUTH);
		
		pack();
		setLocationRelativeTo(getOwner());
		
	    // Applied after all components are added, so it reaches the whole component tree.
	    applyComponentOrientation(PAnnotationUtilities.getComponentOrientation());
    }

	/**
	 * @return The panel which contains the file name and browse button.
	 **/
    private JPanel getFileSelectionPanel()
    {
        if (fileSelectionPanel == null)
        {
        	fileSelectionPanel = new JPanel(new BorderLayout(5, 5));
        	JLabel fileNameLabel = new JLabel(PAnnotationUtilities.getMessage("SelectImage.fileName"));
        	
    	    // Only the first character of the message is used, so the message must not be empty.
    	    fileNameLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("SelectImage.fileName.mnemonic").charAt(0));
    	    fileNameLabel.setLabelFor(getFileNameTextField());
    	    
        	fileSelectionPanel.add(getFileNameTextField(), BorderLayout.CENTER);
        	fileSelectionPanel.add(fileNameLabel, BorderLayout.LINE_START);
        	fileSelectionPanel.add(getBrowseButton(), BorderLayout.LINE_END);
        }
        return fileSelectionPanel;
    }

	/**
	 * @return The file name text field.
	 **/
    private JTextField getFileNameTextField()
    {
        if (fileNameTextField == null)
        {
        	fileNameTextField = new JTextField(20);
        	
        	// Runs on every edit. JTextField.setText can fire both a remove and an insert, so one
        	// programmatic change may run this twice.
        	fileNameTextField.getDocument().addDocumentListener(new DocumentListener()
			{
				public void insertUpdate(DocumentEvent evt)
				{
					fileNameChanged = true;
					updateOkayButton();
					updatePreview();
				}
				
				public void removeUpdate(DocumentEvent evt)
				{
					fileNameChanged = true;
					updateOkayButton();
					updatePreview();
				}
				
				public void changedUpdate(DocumentEvent evt)
				{
					fileNameChanged = true;
					updateOkayButton();
					updatePreview();
				}
			});
        }
        return fileNameTextField;
    }

	/**
	 * @return The browse button which shows the file chooser dialog.
	 **/
    private JButton getBrowseButton()
    {
        if (browseButton == null)
        {
        	browseButton = new JButton(PAnnotationUtilities.getMessage("SelectImage.browseButton"));
        	browseButton.setMnemonic(PAnnotationUtilities.getMessage("SelectImage.browseButton.mnemonic").charAt(0));
	        browseButton.addActionListener(new ActionListener()
		    {
			    public void actionPerformed(ActionEvent e)
			    {
					onBrowse();
		    	}
            });
        }
        return browseButton;
    }
    
	/**
	 * @return The panel which contains the image preview component.
	 **/
    private JPanel getPreviewPanel()
    {
        if (previewPanel == null)
        {
        	previewPanel = new JPanel(new BorderLayout());
        	previewPanel.setBorder(PAnnotationUtilities.getTitledBorder(PAnnotationUtilities.getMessage("SelectImage.preview"), TitledBorder.LEADING, TitledBorder.TOP));
        	previewPanel.add(getImagePreviewer(), BorderLayout.CENTER);
        }	
        return previewPanel;
    }

	/**
	 * @return The image preview component.
	 **/
    private ImagePreviewer getImagePreviewer()
    {
        if (imagePreviewer == null)
        {
        	imagePreviewer = new ImagePreviewer();
        }
        return imagePreviewer;
    }
    
	/**
	 * @return The panel which contains the height and width adjust panel.
	 **/
    private JPanel getResizePanel()
    {
        if (resizePanel == null)
        {
        	resizePanel = new JPanel(new BorderLayout(5, 5));
        	
        	JPanel sizePanel = new JPanel(new BorderLayout(5, 5));
        	sizePanel.setBorder(PAnnotationUtilities.getTitledBorder(PAnnotationUtilities.getMessage("SelectImage.resize"), TitledBorder.LEADING, TitledBorder.TOP));
        	
        	// One column, with as many rows as there are controls.
        	JPanel adjustPanes = new JPanel(new GridLayout(0, 1, 5, 5));
        	adjustPanes.setBorder(new EmptyBorder(0, 5, 0, 5));
        	
        	adjustPanes.add(getWidthAdjustPanel());
        	adjustPanes.add(getHeightAdjustPanel());
        	adjustPanes.add(getMaintainAspectRatioCheckBox());
        	sizePanel.add(adjustPanes, BorderLayout.NORTH);
        	// Filler panel that keeps the size controls at the top.
        	sizePanel.add(new JPanel(), BorderLayout.CENTER);
        	
        	resizePanel.add(sizePanel, BorderLayout.CENTER);
        	resizePanel.add(getResetToOriginalSizeButton(), BorderLayout.SOUTH);
        	
        	getWidthAdjustSpinner().setAccessibility(sizePanel); 
        	getHeightAdjustSpinner().setAccessibility(sizePanel);
        	getMaintainAspectRatioCheckBox().getAccessibleContext().setAccessibleParent(sizePanel); 
        }
        return resizePanel;
    }
    
	/**
	 * @return The reset to original size button which resets the image size
	 *         to the size of the loaded image.  The image size is resized
	 *         according to the actual size of the image.
	 **/
    private JButton getResetToOriginalSizeButton()
    {
        if (resetToOriginalSizeButton == null)
        {
            resetToOriginalSizeButton = new JButton(PAnnotationUtilities.getMessage("SelectImage.resetToOriginalSize"));
        	resetToOriginalSizeButton.setMnemonic(PAnnotationUtilities.getMessage("SelectImage.resetToOriginalSize.mnemonic").charAt(0));
            resetToOriginalSizeButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					onResetToOriginalSize();
				}
			});
        }
        return resetToOriginalSizeButton;
    }

	/**
	 * @return The height adjust panel which contains the label and spinner
	 *         for adjusting the height of the image.
	 **/
    private JPanel getHeightAdjustPanel()
    {
        if (heightAdjustPanel == null)
        {
        	heightAdjustPanel = new JPanel(new BorderLayout(5, 5));
        	JLabel heightLabel = new JLabel(PAnnotationUtilities.getMessage("SelectImage.height"));
        	heightLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("SelectImage.height.mnemonic").charAt(0));
        	
        	heightAdjustPanel.add(heightLabel, BorderLayout.CENTER);
        	heightAdjustPanel.add(getHeightAdjustSpinner(), BorderLayout.LINE_END);
        	
        	heightLabel.setLabelFor(getHeightAdjustSpinner());
        }
        return heightAdjustPanel;
    }

	/**
	 * @return The width adjust panel which contains the label and spinner
	 *         for adjusting the width of the image.
	 **/
    private JPanel getWidthAdjustPanel()
    {
        if (widthAdjustPanel == null)
        {
        	widthAdjustPanel = new JPanel(new BorderLayout(5, 5));
        	JLabel widthLabel = new JLabel(PAnnotationUtilities.getMessage("SelectImage.width"));
        	widthLabel.setDisplayedMnemonic(PAnnotationUtilities.getMessage("SelectImage.width.mnemonic").charAt(0));
        	
        	widthAdjustPanel.add(widthLabel, BorderLayout.CENTER);
        	widthAdjustPanel.add(getWidthAdjustSpinner(), BorderLayout.LINE_END);
        	
        	widthLabel.setLabelFor(getWidthAdjustSpinner());
        }
        return widthAdjustPanel;
    }
    
	/**
	 * @return The height adjust spinner control.
	 **/
    private NumericSpinner getHeightAdjustSpinner()
    {
        if (heightAdjustSpinner == null)
        {
        	// Starts at 1, ranges from 1 to MAX_WIDTH_HEIGHT, and steps by 1. The value is always
        	// an Integer, which the casts elsewhere rely on.
        	SpinnerNumberModel model = new SpinnerNumberModel(1, 1, MAX_WIDTH_HEIGHT, 1);
        	heightAdjustSpinner = new NumericSpinner(model);
        	heightAdjustSpinner.getAccessibleContext().setAccessibleName(PAnnotationUtilities.getMessage("SelectImage.height"));
        	
			heightAdjustSpinner.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent evt)
				{
					onHeightChanged();
				}
			});
        }
        return heightAdjustSpinner;
    }
    
	/**
	 * @return The width adjust spinner control.
	 **/
    private NumericSpinner getWidthAdjustSpinner()
    {
        if (widthAdjustSpinner == null)
        {
        	SpinnerNumberModel model = new SpinnerNumberModel(1, 1, MAX_WIDTH_HEIGHT, 1);
        	widthAdjustSpinner = new NumericSpinner(model);
        	widthAdjustSpinner.getAccessibleContext().setAccessibleName(PAnnotationUtilities.getMessage("SelectImage.width"));
        	
			widthAdjustSpinner.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent evt)
				{
					onWidthChanged();
				}
			});
        }
        return widthAdjustSpinner;
    }
    
	/**
	 * @return The maintain aspect ratio check box.
	 **/
    private JCheckBox getMaintainAspectRatioCheckBox()
    {
        if (maintainAspectRatioCheckBox == null)
        {
        	maintainAspectRatioCheckBox = new JCheckBox(PAnnotationUtilities.getMessage("SelectImage.maintainAspectRatio"), true);
        	maintainAspectRatioCheckBox.setMnemonic(PAnnotationUtilities.getMessage("SelectImage.maintainAspectRatio.mnemonic").charAt(0));
        	
        	Preferences prefs = Preferences.userNodeForPackage(getClass());
        	maintainAspectRatioCheckBox.setSelected(prefs.getBoolean("maintainAspectRatio", true)); 
        	
			maintainAspectRatioCheckBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					onMaintainAspectRatio();
				}
			});
        }
        return maintainAspectRatioCheckBox;
    }

	/**
	 * @return The panel which contains the buttons below the dialog.
	 **/
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
        	buttonPanel = new JPanel(new BorderLayout());
        	JPanel buttonGridPanel = new JPanel(new GridLayout(1, 0, 5, 5));
			// Filler panel that pushes the button grid to the line end.
			buttonPanel.add(new JPanel(), BorderLayout.CENTER);
			
        	buttonGridPanel.add(getOkButton());
        	buttonGridPanel.add(getCancelButton());
        	// The Help button is added only if at least one help listener is registered at the
        	// time the layout is first built.
        	if (!helpListeners.isEmpty())
        	{
            	buttonGridPanel.add(getHelpButton());
           	}
        	buttonPanel.add(buttonGridPanel, BorderLayout.LINE_END);
        }
        return buttonPanel;
    }
    
	/**
	 * @return The 'Ok' button.
	 **/
    private JButton getOkButton()
    {
        if (okButton == null)
        {
			okButton = new JButton(PAnnotationUtilities.getMessage("SelectImage.okButton"));
			// Enabled at creation only if setImageData supplied an image before the first show.
			okButton.setEnabled(image != null);
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					onOK();
				}
			});
			// Enter in the dialog triggers onOK.
			getRootPane().setDefaultButton(okButton);
        }
        return okButton;
    }
    
	/**
	 * @return The 'Cancel' button.
	 **/
    private JButton getCancelButton()
    {
        if (cancelButton == null)
        {
			cancelButton = new JButton(PAnnotationUtilities.getMessage("SelectImage.cancelButton"));
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent evt)
				{
					onCancel();
				}
			});
        }
        return cancelButton;
    }
    
    /**
     * @return The 'Help' button.
     **/
     private JButton getHelpButton()
     {
    	 if (helpButton == null)
		 {
			 helpButton = new JButton(PAnnotationUtilities.getMessage("SelectImage.helpButton"));
			 helpButton.setMnemonic(PAnnotationUtilities.getMessage("SelectImage.helpButton.mnemonic").charAt(0));
			 helpButton.addActionListener(new ActionListener()
			 {
				 public void actionPerformed(ActionEvent evt)
				 {
					 onHelp();
				 }
			 });
		 }
		 return helpButton;
     }
	
	// ************************************************************************
	// Handlers for the controls
	// ************************************************************************

	/**
	 * Sets whether the image file name has changed.  If changed, the image
	 * preview will be reloaded when the user presses 'Ok'.
	 * 
	 * @param fileNameChanged
	 *        <code>true</code> if the image file name has changed.
	 **/
	private void setFileNameChanged(boolean fileNameChanged)
	{
		this.fileNameChanged = fileNameChanged;
		updateOkayButton();
	}
	
	/**
	 * Invoked when the image file name is changed.
	 **/
    private void onImageFileNameChanged()
    {
    	// An empty name drops any loaded data. onImageDataChanged then resets the size to 1x1 and
    	// disables OK.
    	if (fileNameTextField.getText().equals(""))
    	{
    		imageData = null;
    	}
    	else
    	{
    		File f = new File(fileNameTextField.getText());

	    	try
			{
				InputStream is = new FileInputStream(f);
		    	byte[] rawImageData;
		    	try
		    	{
		    		rawImageData = new byte[(int)f.length()];
		    		is.read(rawImageData);
		    	}
		    	finally
		    	{
		    		is.close();
		    	}

		    	// Files of 65536 bytes or more are rejected, so the largest accepted file is 65535
		    	// bytes (64 * 1024 - 1).
		    	if (rawImageData.length > 64 * 1024 - 1)
		    	{
		    		JOptionPane.showMessageDialog(this, PAnnotationUtilities.getMessage("SelectImage.imageFileTooLarge", new String[] {""}));
		    		imageData = null;
		    	}
		    	else
		    	{
					imageData = rawImageData;
		    	}
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
				
				JOptionPane.showMessageDialog(this, PAnnotationUtilities.getMessage("SelectImage.ioException", new String[] {ioe.getMessage()}));
				imageData = null;
			}
    	}
		// Runs on success and failure alike, so a failed read leaves no image, a 1x1 size and a
		// disabled OK.
		onImageDataChanged();
    
		// Cleared after the load attempt so onOK does not load the same file again.
		fileNameChanged = false;
    }
    
    /**
     * Invoked when the image data is changed.
     **/
    private void onImageDataChanged()
    {
    	if (imageData == null)
    	{
    		image = null;
    	}
    	else
    	{
			// A null result is treated as unreadable image data.
			image = annotationServices.getStampImageProvider().getImage(imageData);

			if (image == null)
	    	{
				JOptionPane.showMessageDialog(this, PAnnotationUtilities.getMessage("SelectImage.invalidImage", new String[] {""}));
		    }
    	}
	    
	    if (image == null)
	    {
			getWidthAdjustSpinner().setValue(new Integer(1));
			getHeightAdjustSpinner().setValue(new Integer(1));
			
		    getImagePreviewer().updateImage(null, 1, 1);
		    
		    // This must follow the spinner updates above, whose handlers can enable OK when the
		    // name field is not empty.
		    getOkButton().setEnabled(false);
	    }
	    else
	    {
			// Get the actual image dimensions.
			int w = image.getWidth(this);
			int h = image.getHeight(this);
			if (getMaintainAspectRatioCheckBox().isSelected())
			{
				// The ratio is taken before the spinners are set, so the change handlers fired by
				// the next two lines use the new image's proportions. When the box is unchecked,
				// the previous ratio is kept.
				aspectRatio = (double)w / (double)h;
			}
	    	
			// Each setValue runs the size handlers, which may enable OK through updateOkayButton.
			// The explicit setEnabled calls below run last and decide the final state.
			getWidthAdjustSpinner().setValue(new Integer(w));
			getHeightAdjustSpinner().setValue(new Integer(h));
			
		    getImagePreviewer().updateImage(image, w, h);
		    
		    getOkButton().setEnabled(true);
	    }
    }
    
	/**
	 * Invoked when the user presses the browse button.
	 **/
    private void onBrowse()
    {
			// The chooser is stored in a field only while it is open, so dispose can cancel it. It
			// is cleared again below.
			imageChooser = new JFileChooser();
			File file = new File(getImageFileName());
			imageChooser.setSelectedFile(file);

			imageChooser.setFileFilter(new SupportedFileFilter());
		    imageChooser.setComponentOrientation(PAnnotationUtilities.getComponentOrientation());
			
			if (imageChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				if (imageChooser.getSelectedFile() != null)								
				{
					// Setting the text fires the document listener, which previews the file and
					// enables OK.
					setImageFileName(imageChooser.getSelectedFile().getAbsolutePath());
				}				 
			}
						
			imageChooser = null;
    }
    
	/**
	 * Invoked when the height spinner control is changed.
	 **/
    private void onHeightChanged()
    {
		int h = ((Integer)getHeightAdjustSpinner().getValue()).intValue();
    	int w;
		if (getMaintainAspectRatioCheckBox().isSelected() && !adjustingWidth)
		{
			if (image != null)
			{
				// The result is truncated, not rounded. With a ratio of 4/3 (400x300), a height of
				// 100 gives a width of 133.
				w = (int)((double)h * aspectRatio);
			}
			else
			{
				// Without an image there is no ratio to keep, so the width simply follows the
				// height 1:1.
				w = h;
			}
			
			// The flag tells onWidthChanged that this width change came from the height handler.
			// It then keeps the current height instead of recomputing it, which stops the two
			// handlers from bouncing values back and forth. For example, with a ratio of 1.5, a
			// height of 100 sets the width to 150 and the chain ends there.
			adjustingHeight = true;
			getWidthAdjustSpinner().setValue(new Integer(w));
			adjustingHeight = false;
		}
		else
		{
			w = ((Integer)getWidthAdjustSpinner().getValue()).intValue();
		}

	    getImagePreviewer().updateImage(image, w, h);

	    sizeChanged = true;
	    updateOkayButton();
    }

	/**
	 * Invoked when the width spinner control is changed.
	 **/
    private void onWidthChanged()
    {
		int w = ((Integer)getWidthAdjustSpinner().getValue()).intValue();
    	int h;
		if (getMaintainAspectRatioCheckBox().isSelected() && !adjustingHeight)
		{
			if (image != null)
			{
				// The result is truncated. With a ratio of 4/3, a width of 100 gives a height of
				// 75.
				h = (int)((double)w / aspectRatio);
			}
			else
			{
				h = w;
			}
			
			// This mirrors onHeightChanged. While the flag is set, onHeightChanged reads the width
			// instead of recomputing it.
			adjustingWidth = true;
			getHeightAdjustSpinner().setValue(new Integer(h));
			adjustingWidth = false;
		}
		else
		{
			h = ((Integer)getHeightAdjustSpinner().getValue()).intValue();
		}

	    getImagePreviewer().updateImage(image, w, h);

	    sizeChanged = true;
	    updateOkayButton();
    }

    /**
	 * Invoked when the user presses the check box for maintaining
	 * the aspect ratio.
	 **/
    private void onMaintainAspectRatio()
    {
		if (getMaintainAspectRatioCheckBox().isSelected())
		{
	    	// Re-enabling locks the current spinner proportions, not the image's own. For example,
	    	// 300x100 gives a ratio of 3.0.
	    	aspectRatio = ((Integer)getWidthAdjustSpinner().getValue()).doubleValue() / ((Integer)getHeightAdjustSpinner().getValue()).doubleValue();
		}

		// The choice is stored per user and read back when the check box is created. It defaults
		// to true.
		Preferences prefs = Preferences.userNodeForPackage(getClass());
	    prefs.putBoolean("maintainAspectRatio", getMaintainAspectRatioCheckBox().isSelected()); 
     }

    /**
     * Invoked when the user presses the reset to original size button.
     **/
    private void onResetToOriginalSize()
    {
    	if (image != null)
    	{
			// Each setValue runs the size handlers. The preview is then redrawn explicitly at the
			// image's own size.
			getWidthAdjustSpinner().setValue(new Integer(image.getWidth(this)));
			getHeightAdjustSpinner().setValue(new Integer(image.getHeight(this)));
			imagePreviewer.updateImage(image, image.getWidth(this), image.getHeight(this));
	    }
	    else
	    {
	    	// 1 is the smallest value the spinner models allow.
	    	getWidthAdjustSpinner().setValue(new Integer(1));
	    	getHeightAdjustSpinner().setValue(new Integer(1));
	    	imagePreviewer.updateImage(null, 1, 1);
	    }
	    
	    sizeChanged = true;
    }

    /**
     * Invoked when the user presses Ok.
     **/
    private void onOK()
    {
    	// A set flag means the typed name has not been loaded yet. It is loaded before the
    	// decision below.
    	if (fileNameChanged)
    	{
    		onImageFileNameChanged();
    	}

    	// The dialog stays open when there is no usable image. This includes the case where the
    	// load just above failed.
    	if (image != null)
    	{
			okPressed = true;
			setVisible(false);
		}
    }
    
    /**
     * Invoked when the user presses Cancel.
     **/
    private void onCancel()
    {
	    okPressed = false;
	    setVisible(false);
    }
    
	/**
	 * Invoked when the user presses the Help button.
	 **/
     private void onHelp()
     {
		 fireCMBAnnHelpEvent();
     }

    /**
     * Updates the preview of the image.  If the value in the file name text field
     * represents an existing file, then the preview will be updated.  This
     * method is called when the text in the file name field changes.
     **/
    private void updatePreview()
    {
    	// Determine whether the text in the field represents an existing file.
    	File f = new File(getFileNameTextField().getText());
    	// The file is loaded only once the text names an existing regular file, so partial paths
    	// typed by the user load nothing.
    	if (f.exists() && f.isFile())
    	{
        	onImageFileNameChanged();
    	}
     }
     
     /**
      * Updates the ok button 
      * 	
      **/
     private void updateOkayButton()
     {
     	// OK needs a non-empty name and either a new name or a user size change. It does not check
     	// that an image exists; onOK does.
     	if ((getFileNameTextField().getText().length() > 0) && (fileNameChanged || sizeChanged))
     	{
	        getOkButton().setEnabled(true);
     	}
     	else
     	{
     	   	getOkButton().setEnabled(false);
     	}
      }
    // ************************************************************************
    // Accessibility method
    // ************************************************************************

        public class NumericSpinner extends JSpinner implements Accessible 
        {
            public NumericSpinner(SpinnerModel model) 
            {
                super(model);
            }
        
            public AccessibleContext getAccessibleContext() 
            {
                if (accessibleContext == null) 
                {
                    accessibleContext = new AccessibleJSpinner();
                }
                return accessibleContext;
            }

            public void setAccessibility(JPanel aParent)
            {
            	// The cast holds only because the model is a SpinnerNumberModel, for which
            	// JSpinner creates a NumberEditor. Any other model type fails here.
            	JTextField tf = ((NumberEditor)this.getEditor()).getTextField();
            	tf.getAccessibleContext().setAccessibleParent(aParent);
            	
            	this.getAccessibleContext().setAccessibleParent(aParent);
            }
  
            protected class AccessibleJSpinner extends AccessibleJComponent implements AccessibleValue, ChangeListener 
            {
            	private Object oldModelValue = null;
            	
            	protected AccessibleJSpinner() 
            	{
            		super();
            		oldModelValue = getModel().getValue();
            		// Listens to its own spinner so that every value change is reported to
            		// accessibility clients as ACCESSIBLE_VALUE_PROPERTY.
            		NumericSpinner.this.addChangeListener(this);
            	}             	

                 public AccessibleRole getAccessibleRole() 
                {
                    return AccessibleRole.SPIN_BOX;
                }

                  public void setAccessibleName(String name)
                {
                	super.setAccessibleName(name);
                	JTextField tf = ((NumberEditor)NumericSpinner.this.getEditor()).getTextField();
                			tf.getAccessibleContext().setAccessibleName(name);
                }
                 
                public AccessibleValue getAccessibleValue() 
                {                   
                    return this;
                }

                public Number getCurrentAccessibleValue() 
                {
                    return (Number) getModel().getValue();
                } 

                public boolean setCurrentAccessibleValue(Number n) 
                {
                    // Only Integer values are accepted, because the spinner values are cast to
                    // Integer elsewhere in this dialog. Other Number types are refused and false
                    // is returned.
                    if (n instanceof Integer) 
                    {
                        ((SpinnerNumberModel) getModel()).setValue(n);
                        return true;
                    } else 
                    {
                        return false;
                    }
                }

                public Number getMinimumAccessibleValue() 
                {                        		
                	return (Number)((SpinnerNumberModel) getModel()).getMinimum();
                }

                public Number getMaximumAccessibleValue() 
                {                
                	return (Number)((SpinnerNumberModel) getModel()).getMaximum(); 
                }
                

                public void stateChanged(ChangeEvent e) 
                {
                    // Null events are rejected rather than ignored.
                    if(e == null) 
                    {
                        throw new NullPointerException();
                    }
                    Object newModelValue = getModel().getValue();
                    firePropertyChange(ACCESSIBLE_VALUE_PROPERTY, oldModelValue, newModelValue);
                    oldModelValue = newModelValue;
                }    
            }
    }    
    
    
    // ************************************************************************
    // Private classes
    // ************************************************************************

    /**
     * Image file filter.
     **/
    private class SupportedFileFilter extends FileFilter
    {
	    public boolean accept(File f)
	    {
	    	// Accept all directories and all supported image types.
	    	String ext = getExtension(f);
	        // Directories are accepted so the user can navigate into them. The extension check
	        // ignores case.
	        if (f.isDirectory() || (ext != null &&
	                                  (ext.equals("bmp") ||
	                                  ext.equals("gif") ||
	                                  ext.equals("jpg") ||
	                                  ext.equals("jpeg") ||
	                                  ext.equals("pcx")
	                                  ))) 
	        {
	            return true;
	        } else 
	        {
	            return false;
	        }
	    }
	    
	    public String getDescription()
	    {
	        return PAnnotationUtilities.getMessage("SelectImage.supportedFileTypes");
	    }
	    
	    private String getExtension(File file) 
	    {
	        String ext = null;
	        String s = file.getName();
	        int i = s.lastIndexOf('.');
	
	        // i > 0 means a name that starts with a dot (such as ".gif") has no extension. i <
	        // length - 1 excludes a trailing dot. For example, "photo.JPG" gives "jpg".
	        if (i > 0 &&  i < s.length() - 1) 
	        {
	            ext = s.substring(i + 1).toLowerCase();
	        }
	        return ext;
	    }
    }

    /**
     * Image preview component.
     **/
    private class ImagePreviewer extends JScrollPane
    {
        private Image image;
        private int imageWidth, imageHeight;
		private JComponent imageComponent = new JComponent()
		{
			// Passing this as the observer repaints the component as the scaled image finishes
			// loading.
			public void paint(Graphics g)
			{
				if (image != null)
				{
					((Graphics2D)g).drawImage(image, 0, 0, this);
				}
			}
		};

        public ImagePreviewer()
        {
        	setPreferredSize(new Dimension(250, 250));

        	setViewportView(imageComponent);
        }
        
        public void updateImage(Image image, int w, int h)
        {
        	imageWidth = w;
        	imageHeight = h;
        	
            if (image == null)
            {
            	this.image = null;
            }
            else
            {
            	// A scaled copy is made on every update, so the preview shows the requested size
            	// rather than the original.
            	this.image = image.getScaledInstance(w, h, Image.SCALE_SMOOTH);
            }
            
            // The preferred size tells the scroll pane how large the view is. Scroll bars appear
            // once it exceeds the 250x250 viewport.
            imageComponent.setPreferredSize(new Dimension(w, h));
            setViewportView(imageComponent);
            imageComponent.repaint();
        }
    }

    // ************************************************************************
    // Overrides of methods from superclasses
    // ************************************************************************

	public void dispose()
	{
		// Cancel the file chooser if it's active.
		if (imageChooser != null)
		{
			// The chooser's dialog is closed before this one is disposed.
			imageChooser.cancelSelection();
		}
		
		super.dispose();
	}
}
