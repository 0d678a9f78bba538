package com.ibm.mm.viewer.annotation;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.accessibility.AccessibleRelation;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The TextOrImagePropertiesEditor is component which allows the user to choose
 * between making a StampAnnotation be a text or bitmap image stamp.
 * <p>
 * 
 * If the choice is text, it allows the user to select the text of the stamp. If
 * the choice is image it allows the user to select an image which will be used
 * as the stamp.
 * <p>
 * */
class PTextOrImagePropertiesEditor extends JPanel implements ActionListener {
	private static final String copyright = "Licensed Materials - Property of Northwind Software"
			+ "\n"
			+ "Northwind Software DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)"
			+ "\n" + "(c ) Copyright Northwind Software  1998, 2004.  All Rights Reserved."
			+ "\n" + "US Government Users Restricted Rights -"
			+ "\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule"
			+ "\n" + "Contract with Northwind Software" + "\n";

	/**
	 * isimage is the one record of the stamp type; setImageStamp keeps the radio buttons, fields
	 * and select button in step with it.
	 */
	private boolean isimage;
	private byte[] imageData;
	private Dimension imageSize;
	private String imageFileName;
	/**
	 * Both listener lists are created on first add; null means none registered, so remove and fire
	 * check for null first.
	 */
	private ArrayList changeListeners;
	private ArrayList actionListeners;
	private JTextField textField;
	private JTextField imageFileNameField;
	private JButton imageSelectButton;
	private JRadioButton textRadioButton;
	private JRadioButton imageRadioButton;
	private ButtonGroup radioButtonGroup;

	private PImageSelectDialog imageSelectDialog;

	private CMBAnnotationServices annotationServices;

	/** Creates a new instance of TextOrImagePropertiesEditor. */
	public PTextOrImagePropertiesEditor(CMBAnnotationServices annotationServices) {
		// initLayout runs before annotationServices is set, and the getters it calls read isimage
		// while it is still false, so the panel starts in text mode with the text radio selected
		// and the select button disabled.
		initLayout();
		this.annotationServices = annotationServices;

	}

	/**
	 * Get the stamp type.
	 * 
	 * @return true if the stamp is an image, false if the stamp is text..
	 */
	public boolean isImageStamp() {
		return isimage;
	}

	/**
	 * Set the stamp type.
	 * 
	 * @param imageStamp
	 *            true to set the stamp to be an image stamp, false to set the
	 *            stamp to be a text stamp.
	 */
	public void setImageStamp(boolean imageStamp) {
		// Acts only on a real change, so the repeated calls from actionPerformed on every radio
		// click do not clear the fields.
		if (isimage != imageStamp) {
			// change the display mode
			isimage = imageStamp;
			if (imageStamp) {
				getImageRadioButton().setSelected(true);
				// With no file chosen yet, the typed text is carried into the file name field and
				// stored as imageFileName, so getStampText still returns it in image mode. The
				// else branch below copies it back, so a text to image to text round trip keeps
				// the text.
				if (imageFileName != null && imageData != null) {
					getImageFileNameField().setText(
							nameWithoutPath(imageFileName));
				} else {
					getImageFileNameField().setText(getTextField().getText());
					imageFileName = getImageFileNameField().getText();
				}
				getImageSelectButton().setEnabled(true);

				getTextRadioButton().setSelected(false);
				// The text field is emptied and locked while in image mode; its content comes back
				// only from the file name field.
				getTextField().setText("");
				getTextField().setEditable(false);
			} else {
				getTextRadioButton().setSelected(true);
				getTextField().setText(getImageFileNameField().getText());
				getTextField().setEditable(true);

				getImageRadioButton().setSelected(false);
				getImageFileNameField().setText("");
				getImageSelectButton().setEnabled(false);
			}
		}
	}

	/**
	 * Get the stamp text. Note that if the stamp is an image stamp this method
	 * will return the image file name. Use the isImageStamp() method to check
	 * the stamp type.
	 * 
	 * @return If isImageStamp() then the image file name used for the stamp
	 *         image. Otherwise the text of the stamp.
	 */
	public String getStampText() {
		// In image mode this is imageFileName, which holds a path or the carried-over text, not
		// the text field.
		if (isImageStamp())
			return imageFileName;
		else
			return textField.getText();
	}

	/**
	 * Sets the text shown in the stamp text field. This does not change the
	 * stamp type; use setImageStamp() for that.
	 * 
	 * @param text
	 *            the text of the stamp.
	 */
	public void setStampText(String text) {
		// textField is created by initLayout during construction, so it is not null here.
		textField.setText(text);

	}

	/**
	 * Get the stamp image.
	 * 
	 * @return The bytes or the image used as the stamp image.
	 */
	public byte[] getImageData() {
		return imageData;
	}

	/**
	 * Set the stamp image.
	 * 
	 * @param imageData
	 *            The bytes of the image. The stamp type is not changed; use
	 *            setImageStamp() method to change the stamp's image stamp.
	 */
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	/**
	 * Get the image size of the stamp image.
	 * 
	 * @return the size of the image used for the image stamp..
	 */
	public Dimension getImageSize() {
		return imageSize;
	}

	/**
	 * Set the image size of the image used for the image stamp.
	 * 
	 * @param imageSize
	 *            - the size of the image.
	 */
	public void setImageSize(Dimension imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * Get the filename and path which was used for the image stamp.
	 * 
	 * @return - the name of the image filename used for the stamp.
	 */
	public String getImageFileName() {
		return imageFileName;
	}

	/**
	 * Set the image filename and path which was used for the image stamp.
	 */
	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
		// The field shows only the part after the last File.separatorChar; imageFileName keeps the
		// full path.
		getImageFileNameField().setText(nameWithoutPath(imageFileName));
	}

	private String nameWithoutPath(String pathAndName) {
		int lastSlash = -1;
		if (pathAndName != null) {
			lastSlash = pathAndName
					.lastIndexOf(File.separatorChar);
		}
		if (lastSlash > 0) {
			return imageFileName.substring(lastSlash + 1);
		}
		return imageFileName;
	}

	/**
	 * Add a ChangeListener.
	 * 
	 * @param listener
	 *            - the listener to add
	 */
	public void addChangeListener(ChangeListener listener) {
		if (changeListeners == null)
			changeListeners = new ArrayList();
		changeListeners.add(listener);
	}

	/**
	 * Remove a change listener.
	 * 
	 * @param listener
	 *            - the change listener to remove.
	 * 
	 */
	public void removeChangeListener(ChangeListener listener) {
		if (changeListeners != null)
			changeListeners.remove(listener);
	}

	/**
	 * Adds an <code>ActionListener</code>. The listener will receive the
	 * action events of the stamp type radio buttons.
	 * 
	 * @param l
	 *            - the action listener to add.
	 */
	public void addActionListener(ActionListener l) {
		if (actionListeners == null)
			actionListeners = new ArrayList();
		actionListeners.add(l);

	}

	/**
	 * Remove an ActionListener.
	 * 
	 * @param l
	 *            - the action listener to remove
	 */
	public void removeActionListener(ActionListener l) {
		if (actionListeners != null)
			actionListeners.remove(l);
	}

	/**
	 * Unregisters all currently registered ActionListeners.
	 * <p>
	 */
	public void removeAllActionListeners() {

		if (actionListeners != null)
			actionListeners.clear();
	}

	private void initLayout() {

		// Create the constraints
		GridBagConstraints textRadioGBC = new GridBagConstraints();
		textRadioGBC.gridy = 0;
		textRadioGBC.gridx = 0;
		textRadioGBC.anchor = GridBagConstraints.LINE_START;

		GridBagConstraints textFieldGBC = new GridBagConstraints();
		textFieldGBC.fill = GridBagConstraints.HORIZONTAL;
		textFieldGBC.weightx = 1.0f;
		textFieldGBC.gridy = 0;
		textFieldGBC.gridx = 1;

		GridBagConstraints imageRadioGBC = new GridBagConstraints();
		imageRadioGBC.gridy = 1;
		imageRadioGBC.gridx = 0;
		imageRadioGBC.anchor = GridBagConstraints.LINE_START;

		GridBagConstraints imageFileFieldGBC = new GridBagConstraints();
		imageFileFieldGBC.fill = GridBagConstraints.HORIZONTAL;
		imageFileFieldGBC.weightx = 1.0f;
		imageFileFieldGBC.gridy = 1;
		imageFileFieldGBC.gridx = 1;

		GridBagConstraints imageSelectButtonGBC = new GridBagConstraints();
		imageSelectButtonGBC.gridy = 1;
		imageSelectButtonGBC.gridx = 2;
		imageSelectButtonGBC.gridheight = 3;

		setLayout(new GridBagLayout());
		add(getTextRadioButton(), textRadioGBC);
		add(getTextField(), textFieldGBC);
		add(getImageRadioButton(), imageRadioGBC);
		add(getImageFileNameField(), imageFileFieldGBC);
		add(getImageSelectButton(), imageSelectButtonGBC);

		// The group keeps exactly one radio selected, so by the time actionPerformed reads
		// isSelected the other button is already cleared.
		radioButtonGroup = new ButtonGroup();
		radioButtonGroup.add(getTextRadioButton());
		radioButtonGroup.add(getImageRadioButton());

		// lay the components out in the locale's orientation
		applyComponentOrientation(PAnnotationUtilities
				.getComponentOrientation());

	}

	/**
	 * Gets the RadioButton which is selected when the user chooses text stamp
	 * editing.
	 * 
	 * @return - radio button for choosing text stamp
	 */
	public JRadioButton getTextRadioButton() {
		if (textRadioButton == null) {
			textRadioButton = new JRadioButton(PAnnotationUtilities
					.getMessage("Annotation.stampText"));
			// The mnemonic is the first character of the message, so an empty message throws
			// StringIndexOutOfBoundsException.
			textRadioButton.setMnemonic(PAnnotationUtilities.getMessage(
					"Annotation.stampText.mnemonic").charAt(0));
			textRadioButton.addActionListener(this);
			// The initial selection follows isimage at creation time; later changes go through
			// setImageStamp.
			textRadioButton.setSelected(!isImageStamp());
			// MEMBER_OF this panel lets assistive technology report both radios as one group.
			textRadioButton.getAccessibleContext().getAccessibleRelationSet().add(new AccessibleRelation(
					AccessibleRelation.MEMBER_OF, this));
		}
		return textRadioButton;
	}

	/**
	 * Gets the TextField for entering stamp text.
	 * 
	 * @return Text field for entering stamp text.
	 */
	JTextField getTextField() {
		if (textField == null) {
			textField = new JTextField();
			textField.getAccessibleContext().setAccessibleName(
					PAnnotationUtilities.getMessage("Annotation.stampText"));
		}
		return textField;
	}

	/**
	 * Gets the RadioButton which is selected when the user chooses bitmap image
	 * stamp editing.
	 * 
	 * @return Radio button for choosing image stamp editing.
	 */
	public JRadioButton getImageRadioButton() {
		if (imageRadioButton == null) {
			imageRadioButton = new JRadioButton(PAnnotationUtilities
					.getMessage("Annotation.stampImage"));
			imageRadioButton.setMnemonic(PAnnotationUtilities.getMessage(
					"Annotation.stampImage.mnemonic").charAt(0));
			imageRadioButton.addActionListener(this);
			imageRadioButton.setSelected(isImageStamp());
			imageRadioButton.getAccessibleContext().getAccessibleRelationSet().add(new AccessibleRelation(
					AccessibleRelation.MEMBER_OF, this));
		}
		return imageRadioButton;
	}

	private JTextField getImageFileNameField() {
		if (imageFileNameField == null) {
			imageFileNameField = new JTextField();
			// Read-only and skipped by focus traversal: the name changes only through the select
			// dialog.
			imageFileNameField.setEditable(false);
			imageFileNameField.setFocusable(false);
		}
		return imageFileNameField;
	}

	JButton getImageSelectButton() {
		if (imageSelectButton == null) {
			imageSelectButton = new JButton(PAnnotationUtilities
					.getMessage("Annotation.ellipsis"));
			imageSelectButton.getAccessibleContext().setAccessibleName(
					PAnnotationUtilities.getMessage("Annotation.stampImage"));
			// Disabled in text mode; setImageStamp enables or disables it on each mode change.
			if (!isimage)
				imageSelectButton.setEnabled(false);
			imageSelectButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent event) {
					onSelectImage();
				}
			});
		}
		return imageSelectButton;
	}

	/**
	 * This method is called when the imageSelectButton is pressed in.
	 */
	private void onSelectImage() {

		// Walks up to the nearest window to own the dialog. If there is none, the loop ends at
		// null and null is passed as the Dialog owner.
		Container parent = getParent();
		while (parent != null && !(parent instanceof JFrame)
				&& !(parent instanceof Dialog)
				&& !(parent instanceof JFrame)) {
			parent = parent.getParent();
		}

		if (parent instanceof JFrame) {
			imageSelectDialog = new PImageSelectDialog(
					(JFrame) parent, annotationServices);
		} else {
			imageSelectDialog = new PImageSelectDialog((Dialog) parent,
					annotationServices);
		}

		// set the values of the select dialog
		imageSelectDialog.setImageData(getImageData());
		// The dialog opens with the current image, name and size; if OK is not pressed, none of
		// this panel's values change.
		imageSelectDialog.setImageFileNameNoValidation(getImageFileName());
		imageSelectDialog.setImageSize(getImageSize());

		imageSelectDialog.show(); // waits for input
		if (imageSelectDialog.isOkPressed()) {
			// Order matters: setImageStamp(true) may store the text field's content as
			// imageFileName, so setImageFileName runs last to put the dialog's name in place.
			setImageStamp(true);
			setStampText(null);
			setImageData(imageSelectDialog.getImageData());
			setImageSize(imageSelectDialog.getImageSize());
			setImageFileName(imageSelectDialog.getImageFileName());
			fireChangedEvent();
		}
		
		// The reference is kept only while the dialog is showing, so dispose() acts only on an
		// open dialog.
		imageSelectDialog = null;
	}

	/**
	 * Fire change event.
	 */
	public void fireChangedEvent() {
		if (changeListeners != null) {
			ChangeEvent changeEvent = new ChangeEvent(this);
			for (int i = 0; i < changeListeners.size(); i++) {
				((ChangeListener) changeListeners.get(i))
						.stateChanged(changeEvent);
			}
		}
	}

	public void dispose() {
		if (imageSelectDialog != null)
			imageSelectDialog.dispose();
	}


	/**
	 * Runs after the group has updated the selection. Only the active mode's control stays
	 * focusable, and the same event is then passed on to registered listeners after the mode has
	 * changed.
	 */
	public void actionPerformed(ActionEvent e) {
		if (getTextRadioButton().isSelected()) {
			setImageStamp(false);
			getTextField().setFocusable(true);
			getImageSelectButton().setFocusable(false);
		} else if (getImageRadioButton().isSelected()) {
			setImageStamp(true);
			getImageSelectButton().setFocusable(true);
			getTextField().setFocusable(false);
		}

		if (actionListeners != null) {
			for (int i = 0; i < actionListeners.size(); i++) {
				((ActionListener) actionListeners.get(i))
						.actionPerformed(e);
			}
		}
	}



}
