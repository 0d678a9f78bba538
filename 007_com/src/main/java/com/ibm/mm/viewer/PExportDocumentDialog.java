/*
 * Shows a modal dialog that exports the current document to a file. The user picks a folder, a
 * file name and an output type, and can choose to include annotations with reduced colors; OK
 * hands a new file stream to the viewer's export routine. The constructor only stores the model
 * and services, so buildLayout must be called afterwards to create the widgets, and help listeners
 * must be added before that for the Help button to appear. Widgets are created lazily by their
 * getters and shared by the layout, the button-state logic and the custom focus order. Every edit
 * of the folder or file-name text reruns setButtonStates, which enables OK and picks the Enter
 * default button.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

@SuppressWarnings({"serial","unchecked"})
class PExportDocumentDialog extends JDialog implements DocumentListener {
	private static final String copyright =
		"Licensed Materials - Property of Example Vendor\n" +
		"© Copyright Example Vendor  1998, 2006.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Example Vendor\n";

	private CMBGenericDocViewer   viewer = null;
	private PDocModel             docModel = null;
	private CMBStreamingDocServices docServices = null;

	// Maps each visible type label, such as "Image (.img)", back to its configuration code.
	// getValidMimetypes rebuilds it and exportDocument reads it to recover the MIME type and
	// suffix of the selection.
	private Hashtable mimeTypes = null;

	// Notified by the Help button. The button panel and the focus policy both check whether this
	// is empty, so the Help button and its tab stop exist only when listeners are present.
	protected Vector docHelpListeners = new Vector();
	private ComponentOrientation compOri = null;

	private JLabel infoLabel = null;

	private JLabel destFolderLabel = null;
	private JTextField destFolderField = null;
	private JButton destFolderBrowseButton = null;

	private JLabel filenameLabel = null;
	private JTextField filenameField = null;

	private JLabel mimetypeLabel = null;
	private JComboBox  mimetypeField = null;
	
	private JCheckBox  includeAnnotationCheckbox = null;
	private JCheckBox reduceColorsCheckbox = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton helpButton = null;

	// Fixed tab order through the form, installed in the constructor and consulted whenever focus
	// moves by keyboard.
	private ExportFocusTraversalPolicy focusPolicy = new ExportFocusTraversalPolicy();

    // Holds the folder chooser only while it is open, so dispose can cancel it; null otherwise.
    JFileChooser chooser;

// Stores the model, services and viewer and installs the focus policy, but builds no widgets. When
// the model or its document is null it returns before storing anything, which leaves those fields
// null and the default focus policy in place.
public PExportDocumentDialog(Frame parent, PDocModel model, CMBStreamingDocServices docServices, CMBGenericDocViewer viewer) {
	super(parent, PViewerUtilities.getMessage("exportDialog.Title"), true);
	this.setName("Export");

	if (model == null || model.getDocument() == null)
		return;

	this.docModel = model;
	this.docServices = docServices;
	this.viewer = viewer;

	setFocusTraversalPolicy(focusPolicy);
}


// Assembles the info line, the form and the buttons, then sets the initial OK and default-button
// state. The folder is prefilled and the file name is empty, so OK starts disabled.
public void buildLayout() {
	this.getContentPane().add("North", this.getInfoLabel());
	this.getContentPane().add("Center", this.makeCenterPanel());
	this.getContentPane().add("South", this.makeButtonPanel());
	setButtonStates();
	applyComponentOrientation(getCompOri());

	AbstractAction ESC_ACTION = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			dispatchEvent(new WindowEvent(PExportDocumentDialog.this, WindowEvent.WINDOW_CLOSING));
		}
	};
	// Escape is bound for the whole window and sends the same WINDOW_CLOSING event as Cancel.
	KeyStroke escKS = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
	getRootPane().getInputMap().get(escKS);
	getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escKS, "escape");
	getRootPane().getActionMap().put("escape",ESC_ACTION);

	// On every close, whether by Escape, Cancel, the close box or a finished export, focus is
	// moved back to the folder field.
	this.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			getDestFolderField().requestFocusInWindow();
		}
	});
}

private JPanel makeButtonPanel() {
	JPanel p1, p2;
	p2 = new JPanel();
	p2.setLayout( new FlowLayout(FlowLayout.TRAILING));
	p1 = new JPanel();
	p1.setLayout( new GridLayout(1, 0, 5, 5));
	p1.add(getOkButton());
	p1.add(getCancelButton());
	// The Help button is added only if listeners were registered before this panel was built;
	// listeners added later do not add it.
	if(!docHelpListeners.isEmpty()) {
		p1.add(getHelpButton());
	}
	p1.setComponentOrientation(getCompOri());
	p2.add(p1, "After");
	p2.setComponentOrientation(getCompOri());

	return p2;
}

private JPanel makeCenterPanel() {
	JPanel p = new JPanel();
	p.setLayout( new BorderLayout() );
	p.add(makeFileSelectionPanel(), "North");
	p.add(makeOptionsPanel(), "Center");
	return( p );
}

private JPanel makeFileSelectionPanel() {
	JPanel p1, p2, p3;
	JPanel p = new JPanel();
	p.setBorder(new EmptyBorder( 0, 5, 0, 5) );
	p.setLayout( new BorderLayout());

	p1 = new JPanel();
	p1.setLayout( new BorderLayout());

	p2 = new JPanel();
	p2.setLayout( new BorderLayout());

	p3 = new JPanel();
	// The labels and the fields sit in matching 3-row grids, so each label lines up with its
	// field. The browse button sits alone in a third 3-row grid and so lands on the folder row.
	p3.setLayout( new GridLayout(3, 0, 0, 0));
	p3.add(getDestFolderLabel());
	p3.add(getFilenameLabel());
	p3.add(getMimetypeLabel());

	JPanel p4 = new JPanel();
	p4.setBorder(new EmptyBorder( 0, 5, 0, 5) );
	p4.setLayout( new GridLayout(3, 0, 0, 0));
	p4.add(getDestFolderField());
	p4.add(getFilenameField());
	p4.add(getMimetypeField());

	// Before and After are relative to the component orientation, so in right-to-left mode the
	// labels move to the right side.
	p2.add(p3, "Before");
	p2.add(p4, "Center");

	JPanel p5 = new JPanel();
	p5.setLayout( new BorderLayout());
	JPanel p6 = new JPanel();
	p6.setLayout( new GridLayout(3, 0, 0, 0));
	p6.add(getDestFolderBrowseButton());
	p5.add(p6,"Before");

	p1.add(p2, "Center");
	p1.add(p5, "After");

	p.add(p1, "North");
	p.setComponentOrientation(getCompOri());

	// Linking each label to its field lets the label's mnemonic move focus to that field.
	getDestFolderLabel().setLabelFor(getDestFolderField());
	getFilenameLabel().setLabelFor(getFilenameField());	
	getMimetypeLabel().setLabelFor(getMimetypeField());	
	
	return( p );
}
private JPanel makeOptionsPanel() {
	JPanel p = new JPanel();
	// Annotation options appear only when the viewer has annotation services; otherwise the
	// returned panel is empty.
	if (viewer.getAnnotationServices() != null) {
		 p.setLayout(new FlowLayout( FlowLayout.LEADING));
		 JPanel p1 = new JPanel();
		 p1.setLayout(new GridLayout(2, 0, 0, 0));
		 p1.add(getIncludeAnnotationCheckbox());
		 p1.add(getReduceColorsCheckbox());
		 p1.setComponentOrientation(getCompOri());
		 p.add(p1, "Before");
		 p.setComponentOrientation(getCompOri());
		 
	}
	return p;
}

public JButton getDestFolderBrowseButton() {
	if (destFolderBrowseButton == null) {
		destFolderBrowseButton = new JButton(PViewerUtilities.getMessage("exportDialog.button.Browse"));
		destFolderBrowseButton.setMnemonic(PViewerUtilities.getMessage("exportDialog.button.Browse.mnemonic").charAt(0));

		destFolderBrowseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {

				// The chooser opens on the folder typed in the field and accepts only directories.
				// Cancelling leaves the field unchanged. A selection is written to the field,
				// which reruns setButtonStates through the document listener.
				chooser = new JFileChooser(getDestFolderField().getText());
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				chooser.setComponentOrientation(getCompOri());
				int result=chooser.showOpenDialog(PExportDocumentDialog.this);
				String pathName = new String("");
				if (result == JFileChooser.APPROVE_OPTION) {
					pathName=chooser.getSelectedFile().getPath();
					destFolderField.setText(pathName);
				}
				// Cleared once the modal chooser returns, so dispose no longer tries to cancel it.
				chooser = null;
			}
		});
		
		destFolderBrowseButton.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// While the browse button or the folder field has focus, Enter opens the chooser
				// rather than exporting.
				getRootPane().setDefaultButton(destFolderBrowseButton);
			}
			public void focusLost(FocusEvent e) {
				setButtonStates();
			}
		});
	}
	return destFolderBrowseButton;
}

public JTextField getDestFolderField() {
	if (destFolderField == null) {
		// Prefilled with the user's home folder, so only a file name is needed to enable OK.
		destFolderField = new JTextField(System.getProperty("user.home"));
		destFolderField.getDocument().addDocumentListener(this);
		destFolderField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				getRootPane().setDefaultButton(getDestFolderBrowseButton());
			}
			public void focusLost(FocusEvent e) {
				// Temporary focus losses, such as when the chooser or another window takes focus,
				// are ignored so the default button is not reset mid-interaction.
				if (!e.isTemporary()) {
					setButtonStates();
				}
			}
		});
	}
	return destFolderField;
}

public JLabel getDestFolderLabel() {
	if (destFolderLabel == null) {
		destFolderLabel = new JLabel(PViewerUtilities.getMessage("exportDialog.Directory"));
		destFolderLabel.setDisplayedMnemonic(PViewerUtilities.getMessage("exportDialog.Directory.mnemonic").charAt(0));
	}
	return destFolderLabel;
}

public JTextField getFilenameField() {
	if (filenameField == null) {
		filenameField = new JTextField();
		filenameField.getDocument().addDocumentListener(this);
	}
	return filenameField;
}

public JLabel getFilenameLabel() {
	if (filenameLabel == null) {
		filenameLabel = new JLabel(PViewerUtilities.getMessage("exportDialog.Filename"));
		filenameLabel.setDisplayedMnemonic(PViewerUtilities.getMessage("exportDialog.Filename.mnemonic").charAt(0));
	}
	return filenameLabel;
}

public JCheckBox getIncludeAnnotationCheckbox() {
	if (includeAnnotationCheckbox == null) {
		includeAnnotationCheckbox = new JCheckBox(PViewerUtilities.getMessage("exportDialog.IncludeAnnotations"));
		includeAnnotationCheckbox.setMnemonic(PViewerUtilities.getMessage("exportDialog.IncludeAnnotations.mnemonic").charAt(0));
		// The reduce-colors box is enabled exactly while this box is checked.
		includeAnnotationCheckbox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ev) {
				if(getIncludeAnnotationCheckbox().isSelected()){
					getReduceColorsCheckbox().setEnabled(true);
				}
				else{
					getReduceColorsCheckbox().setEnabled(false);
				}
			}
		});
	}
		
	// The enabled state is recomputed from the current model on every call, not only at creation.
	// Each caller, including the focus policy and updateDialog, therefore sees whether the current
	// document has any annotations.
	if (docModel.getAnnotationSet() == null || docModel.getAnnotationSet().getAnnotationCount() == 0) {
		includeAnnotationCheckbox.setEnabled(false);
	}
	else {
		includeAnnotationCheckbox.setEnabled(true);
	}
	
	return includeAnnotationCheckbox;

}


JCheckBox getReduceColorsCheckbox() {
	if(reduceColorsCheckbox == null){
		reduceColorsCheckbox = new JCheckBox(PViewerUtilities.getMessage("exportDialog.reduceAnnotationColors"));
		reduceColorsCheckbox.setMnemonic(PViewerUtilities.getMessage("exportDialog.reduceAnnotationColors.mnemonic").charAt(0));
		// Starts disabled; only the include-annotations listener enables it.
		reduceColorsCheckbox.setEnabled(false);
	}
	return reduceColorsCheckbox;

}


// Reads a comma-separated list of type codes from configuration and builds a label for each code
// from its configured name and suffix. Every label is recorded in mimeTypes, but only types the
// document engine can write from the source MIME type are returned. For example, code c1 with name
// Image and suffix img yields "Image (.img)". An empty list yields no entries, which leaves the
// combo box empty and OK disabled. If two codes produce the same label, the map keeps only the
// later code.
Vector getValidMimetypes() {
	mimeTypes = new Hashtable();
	String validMimeTypes = viewer.getConfigPropertyOrMessage("exportDialog.SaveAsType.validTypes");
	StringTokenizer st = new StringTokenizer(validMimeTypes, ",");
	// The token count is taken before tokenizing, so the array fits the list exactly.
	Object[] codes = new Object[st.countTokens()];
	int i = 0;
	while (st.hasMoreTokens())  {
		codes[i++] = st.nextToken();
	}
	Vector v = new Vector();
	String sourceMimeType = docModel.document.getMimeType();
	for (int j=0; j<codes.length; ++j) {
		String code         = (String)codes[j];
		String mimetype     = getMimeType(code);
		String suffix       = getMimeSuffix(code);
		String name         = getMimeName(code);
		String visibleText  = name +" (." + suffix + ")";
		mimeTypes.put(visibleText, code);
		if (docModel.document.getEngine().canWriteDocument(sourceMimeType, mimetype))
			v.addElement(visibleText);
	}
	return v;
}
// The three lookups read per-code keys under one configuration prefix. exportDocument reuses
// getMimeType and getMimeSuffix for the chosen code.
String getMimeName(String code) {
	return  viewer.getConfigPropertyOrMessage("exportDialog.SaveAsType.validTypes." + code + ".name");
}
String getMimeType(String code) {
	return  viewer.getConfigPropertyOrMessage("exportDialog.SaveAsType.validTypes." + code + ".mimetype");
}
String getMimeSuffix(String code) {
	return  viewer.getConfigPropertyOrMessage("exportDialog.SaveAsType.validTypes." + code + ".suffix");
}
public JComboBox getMimetypeField() {
	if (mimetypeField == null) {
		// Built once. When the dialog is reused for another document, updateDialog replaces only
		// the combo box's model.
		mimetypeField = new JComboBox(getValidMimetypes());
		mimetypeField.setEnabled(true);
	}
	return mimetypeField;
}

public JLabel getMimetypeLabel() {
	if (mimetypeLabel == null) {
		mimetypeLabel = new JLabel(PViewerUtilities.getMessage("exportDialog.SaveAsType"));
		mimetypeLabel.setDisplayedMnemonic(PViewerUtilities.getMessage("exportDialog.SaveAsType.mnemonic").charAt(0));
	}
	return mimetypeLabel;
}

public JButton getCancelButton() {
	if (cancelButton == null) {
		cancelButton = new JButton(PViewerUtilities.getMessage("printDialog.button.Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Cancel closes through the same WINDOW_CLOSING event as Escape, so the closing
				// listener runs in both cases.
				dispatchEvent(new WindowEvent(PExportDocumentDialog.this, WindowEvent.WINDOW_CLOSING));
			}
		});
	}
	return cancelButton;
}

public JButton getHelpButton() {
	if (helpButton == null) {
		helpButton = new JButton(PViewerUtilities.getMessage("exportDialog.button.Help"));
		helpButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				fireCMBDocHelpEvent();
			}
		});
	}
	return helpButton;
}

public JButton getOkButton() {
	if (okButton == null) {
		okButton = new JButton(PViewerUtilities.getMessage("printDialog.button.OK"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				exportDocument();
			}
		});
	}
	return okButton;
}

// Reads the options, maps the selected label back to its code and builds the target path. After an
// overwrite confirmation it opens a stream, passes it to the viewer's exporter and closes the
// dialog. If an Exception or OutOfMemoryError is thrown, it reports the error, closes the stream
// and deletes whatever now sits at the path.
void exportDocument()  {
	  
	File file = null;
    FileOutputStream fos = null;
    
	try	{
		boolean  includeAnno = getIncludeAnnotationCheckbox().isSelected();
		boolean  reduceColors = getReduceColorsCheckbox().isSelected();
		String description = (String)getMimetypeField().getSelectedItem();
		// This lookup works because mimeTypes was built from the same labels that fill the combo
		// box.
		String code = (String)mimeTypes.get(description);
		String mimetype = getMimeType(code);
		String suffix = getMimeSuffix(code);

		String fname = getFilenameField().getText();
		String ddir  = getDestFolderField().getText();

		// The suffix is appended unless the name already ends with it, e.g. "report" with suffix
		// "tif" becomes "report.tif", and with folder "/tmp" the path is "/tmp/report.tif"; "reporttif"
		// becomes "reporttif.tif".
		if (!fname.endsWith("." + suffix))
			fname += "." + suffix;
		// An empty folder leaves the bare file name, which resolves against the working directory.
		// Only the folder text is trimmed, not the name. A folder that already ends in the
		// separator is joined without doubling it, so "/tmp/" and "/tmp" both give
		// "/tmp/report.img".
		if (ddir.length() > 0) {
			ddir = ddir.trim();
			if (ddir.endsWith(File.separator))
				fname = ddir + fname;
			else
				fname = ddir + File.separatorChar + fname;
		}
		file = new File(fname);
		if (file.exists()) {
			String messageText = PViewerUtilities.getMessage("DocumentViewer.overwriteWarning.message",new Object[] {fname});
			int result = JOptionPane.showConfirmDialog(this,messageText, PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"),JOptionPane.YES_NO_OPTION);
			// Any answer but Yes, including closing the prompt, abandons the export and leaves the
			// dialog open.
			if(result != JOptionPane.YES_OPTION) return;
		}
		// Opening the stream truncates an existing file before the export runs.
		fos = new FileOutputStream(file);
		viewer.exportDocument(docModel, fos, includeAnno, reduceColors, mimetype);
		// Closing is requested before the finally block closes the stream.
		dispatchEvent( new WindowEvent(PExportDocumentDialog.this, WindowEvent.WINDOW_CLOSING));
	}
	catch (OutOfMemoryError e) {
		// OutOfMemoryError is an Error, not an Exception, so it needs its own handler. The message
		// dialog has no parent window.
		JOptionPane.showMessageDialog(null, PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorMessage"), PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorDialogTitle"),JOptionPane.ERROR_MESSAGE, null);
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException ce) {
				ce.printStackTrace();
			}
			// Setting the stream to null keeps the finally block from closing it a second time.
			fos = null;
		}
		if (file != null && file.exists()) {
			// The partial output is removed. After a confirmed overwrite, the earlier file is gone
			// as well.
			file.delete();
		}
	}
	catch (Exception e) {
		e.printStackTrace();
		JOptionPane.showMessageDialog(null, PViewerUtilities.getMessage("exportDialog.cannotBeExported",new Object[] {e.getMessage()}), PViewerUtilities.getMessage("exportDialog.Title"), JOptionPane.ERROR_MESSAGE, null);
		if (fos != null) {
			try {
				fos.close();
			} catch (IOException ce) {
				ce.printStackTrace();
			}
			fos = null;
		}
		if (file != null && file.exists()) {
			file.delete();
		}
	}
	finally {

		// After a successful export, the stream is closed only here.
		if(fos != null){
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}

// OK is enabled only when the folder text names an existing directory, a file name is typed and a
// type is selected; a folder that does not exist or an empty name disables it. While the folder
// field or Browse has focus, the Enter default button stays on Browse. Otherwise it is OK when the
// form is valid and Cancel when it is not, so Enter never triggers a disabled OK.
void setButtonStates() {
	String dir = getDestFolderField().getText();
	File _dir = new File(dir);
	if ( dir.length() > 0 && _dir.isDirectory() &&
		 getFilenameField().getText().length() > 0 &&
		 getMimetypeField().getSelectedIndex() >= 0 ) {
		getOkButton().setEnabled(true);
		if(getDestFolderField().hasFocus() || getDestFolderBrowseButton().hasFocus())
			getRootPane().setDefaultButton(getDestFolderBrowseButton());
		else
			getRootPane().setDefaultButton(getOkButton());
	}
	else {
		getOkButton().setEnabled(false);
		if(getDestFolderField().hasFocus() || getDestFolderBrowseButton().hasFocus())
			getRootPane().setDefaultButton(getDestFolderBrowseButton());
		else
			getRootPane().setDefaultButton(getCancelButton());
	}
}

public ComponentOrientation getCompOri() {
	if (compOri == null) {
		// The text direction is read once and cached, and all panels and the chooser share it.
		boolean leftToRight = PViewerUtilities.isLeftToRight();
		compOri = ComponentOrientation.LEFT_TO_RIGHT;
		if (!leftToRight) {
			compOri = ComponentOrientation.RIGHT_TO_LEFT;
		}
	}
	return compOri;
}

public JLabel getInfoLabel() {
	if (infoLabel == null) {
		infoLabel = new JLabel(PViewerUtilities.getMessage("exportDialog.InfoLine"));
		infoLabel.setBorder( new EmptyBorder(10, 5, 10, 5) );
	}
	return infoLabel;
}
/**
 * Notifies the client that a part of the Document has changed.
 *
 * @param     e the <code>DocumentEvent</code> describing the change.
 */
public void changedUpdate(DocumentEvent e) {
    // All three notifications come from the folder and file-name fields and rerun the same
    // validation.
    setButtonStates();
}

/**
 * Notifies the client that some characters were <em>inserted</em>.
 *
 * @param     e the <code>DocumentEvent</code> describing the change.
 */
public void insertUpdate(DocumentEvent e) {
    setButtonStates();
}

/**
 * Notifies the client that some characters were <em>removed</em>.
 *
 * @param     e the <code>DocumentEvent</code> describing the change.
 */
public void removeUpdate(DocumentEvent e) {
    setButtonStates();

}

// Must be called before buildLayout for the Help button to be shown.
public void addDocHelpListener(CMBGenericDocHelpListener l) {
	docHelpListeners.addElement(l);
}
public void removeDocHelpListener(CMBGenericDocHelpListener l) {
	docHelpListeners.removeElement(l);
}

// Each registered listener gets the same event, in registration order; with no listeners
// registered, nothing happens.
public void fireCMBDocHelpEvent() {
	CMBGenericDocHelpEvent event = new CMBGenericDocHelpEvent(this);
	for(int i = 0; i < docHelpListeners.size(); i++) {
		CMBGenericDocHelpListener target = (CMBGenericDocHelpListener)docHelpListeners.elementAt(i);
		target.onHelp(event);
	}
}
// Rebinds the dialog to another document and keeps the chosen folder. The type list is rebuilt for
// the new document, which also refreshes mimeTypes. Calling the include-annotations getter
// re-evaluates that box's enabled state for the new model; unchecking a checked box also disables
// reduce colors through its item listener.
public void updateDialog(PDocModel model, CMBStreamingDocServices docServices) {

	this.docModel = model;
	this.docServices = docServices;

	// update the mimetype combo box
	getMimetypeField().setModel( new DefaultComboBoxModel(getValidMimetypes()));

	//update the other boxes
	getIncludeAnnotationCheckbox().setSelected(false);
	// Reduce colors is unchecked here directly, since the include box's listener changes only its
	// enabled state.
	getReduceColorsCheckbox().setSelected(false);
	// Clearing a typed file name fires the document listener, which disables OK until a new name
	// is entered.
	getFilenameField().setText(null);
}

// Sets the tab order: folder field, Browse, file name, type, each enabled option box, OK if
// enabled, Cancel, Help when listeners exist, then back to the folder field. Disabled checkboxes
// and a disabled OK are skipped by checking isEnabled at each step. An unrecognized component
// restarts at the folder field.
private class ExportFocusTraversalPolicy extends FocusTraversalPolicy {
	public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
		if(aComponent.equals(getDestFolderField())) {
			return getDestFolderBrowseButton();
		} else if(aComponent.equals(getDestFolderBrowseButton())) {
			return getFilenameField();
		} else if(aComponent.equals(getFilenameField())) {
			return getMimetypeField();
		} else if(aComponent.equals(getMimetypeField())){
			if(getIncludeAnnotationCheckbox().isEnabled()) {
				return getIncludeAnnotationCheckbox();
			} else if(getReduceColorsCheckbox().isEnabled()) {
			  	    return getReduceColorsCheckbox();
			} else if(getOkButton().isEnabled()) {
			  	    return getOkButton();
			} else {
		  	    return getCancelButton();
			}
		} else if(aComponent.equals(getIncludeAnnotationCheckbox())) {
		    if(getReduceColorsCheckbox().isEnabled()) {
		  	    return getReduceColorsCheckbox();
		    } else if(getOkButton().isEnabled()) {
		  	    return getOkButton();
		    } else {
		  	    return getCancelButton();
		    }
		} else if(aComponent.equals(getReduceColorsCheckbox())) {
		    if(getOkButton().isEnabled()) {
		  	    return getOkButton();
		    } else {
		  	    return getCancelButton();
		    }
		} else if(aComponent.equals(getOkButton())) {
		    return getCancelButton();
		} else if(aComponent.equals(getCancelButton())) {
			if(docHelpListeners.isEmpty()) {
				return getDestFolderField();
		    } else {
		  	    return getHelpButton();
		    }
		} else if(aComponent.equals(getHelpButton())) {
	  	    return getDestFolderField();		
		} else {
		    return getDestFolderField();
		}
	}

	/**
	 * Mostly mirrors the forward order, but from the option boxes it steps back without checking
	 * whether the previous box is enabled.
	 */
	public Component getComponentBefore(Container focusCycleRoot,
	Component aComponent) {
		if(aComponent.equals(getHelpButton())) {
			return getCancelButton();
		} else if(aComponent.equals(getCancelButton())) {
			if(getOkButton().isEnabled()) {
				return getOkButton();
			} else if(getReduceColorsCheckbox().isEnabled()) {
			    return getReduceColorsCheckbox();
			} else if(getIncludeAnnotationCheckbox().isEnabled()) {
  		        return getIncludeAnnotationCheckbox();
			} else {
			    return getMimetypeField();
			}
		} else if(aComponent.equals(getOkButton())) {
  		    if(getReduceColorsCheckbox().isEnabled()) {
			    return getReduceColorsCheckbox();
			} else if(getIncludeAnnotationCheckbox().isEnabled()) {
		        return getIncludeAnnotationCheckbox();
  		    } else {
			    return getMimetypeField();
			}
		} else if(aComponent.equals(getReduceColorsCheckbox())) {
		    return getIncludeAnnotationCheckbox();
		} else if(aComponent.equals(getIncludeAnnotationCheckbox())) {
		    return getMimetypeField();
		} else if(aComponent.equals(getMimetypeField())){
		    return getFilenameField();
		} else if(aComponent.equals(getFilenameField())) {
			return getDestFolderBrowseButton();
		} else if(aComponent.equals(getDestFolderBrowseButton())) {
			return getDestFolderField();
		} else if(aComponent.equals(getDestFolderField())) {
			if(docHelpListeners.isEmpty()) {
				return getCancelButton();
		    } else {
		  	    return getHelpButton();
		    }
		} else {
		    return getDestFolderField();
		}
	}

	public Component getFirstComponent(Container focusCycleRoot) {
		return getDestFolderField();
	}

	public Component getLastComponent(Container focusCycleRoot) {
		return getCancelButton();
	}

	public Component getDefaultComponent(Container focusCycleRoot) {
		return getDestFolderField();
	}
}
 
/**
 * Cancels an open directory chooser before disposing the dialog.
 */
public void dispose() {
    if(chooser!=null)
        chooser.cancelSelection();
    super.dispose();
}
}
