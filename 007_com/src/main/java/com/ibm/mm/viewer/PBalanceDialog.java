/*
 * Lets the user pick brightness and contrast percentages for the viewer's current page and preview
 * them before they are applied. Each setting has a 0 to 200 slider kept in step with a validated
 * integer field, and every slider change refilters the preview panel through
 * PBrightnessContrastFilter. The inner panel class loads a scaled page image when it is first
 * shown or resized, then paints a filtered copy of it. Any value change made after an image is
 * loaded sets the shared balanceChanged flag. OK and Apply turn the slider values into a
 * PBalanceTask run by the selected model's task manager; Apply also moves the current panel to the
 * new values and keeps the dialog open.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.image.FilteredImageSource;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.NumberFormatter;

/**
 * Dialog to adjust the brightness and contrast values for the document
 */
class PBalanceDialog extends JDialog {
	/** Content pane for the main dialog panel */
	private JPanel jContentPane = null;

	/** Panel to contain the OK, Apply and Cancel buttons */
	private JPanel buttonPanel = null;

	/** Panel to contain the brightness and contrast controls and the images */
	private JPanel mainPanel = null;

	/** Label for brightness slider */
	private JLabel brightnessLabel = null;

	/** Slider control for brightness */
	private JSlider brightnessSlider = null;

	/** Text field to show or enter brightness value */
	private JFormattedTextField brightnessField = null;

	/** Label for contrast slider */
	private JLabel contrastLabel = null;

	/** Slider control for contrast */
	private JSlider contrastSlider = null;

	/** Text field to show or enter contrast value */
	private JFormattedTextField contrastField = null;

	/** OK button for OK action */
	private JButton okButton = null;

	/** Cancel button for Cancel action */
	private JButton cancelButton = null;

	/** Apply button for Apply action */
	private JButton applyButton = null;

	/**
	 * Container panel to contain the image panel and preview panel and their
	 * labels
	 */
	private JPanel imageContainer = null;

	/** Image panel for original image */
	private PImagePanel imagePanel;

	/** Image panel for preview image */
	private PImagePanel previewPanel;

	/** Document viewer */
	private CMBGenericDocViewer viewer = null;

	/** Balance changed */
	private boolean balanceChanged = false;

	/** Component orientation of this form */
	private ComponentOrientation compOri = null;

	/**
	 * Leaves viewer null, so no page is fetched and both image panels stay empty. Their setters
	 * then never set balanceChanged, so OK and Apply never reach the branch that uses viewer.
	 */
	public PBalanceDialog() {
	    super();
        initialize();
	}

	/**
	 * Creates a modal balance dialog for the given viewer
	 * 
	 * @param f
	 *            Frame
	 * @param view
	 *            CMBGenericDocViewer
	 * @exception java.awt.HeadlessException
	 */
	public PBalanceDialog(java.awt.Frame f, CMBGenericDocViewer view)
			throws java.awt.HeadlessException {
		// Passing true makes the dialog modal, so the owner frame is blocked until OK, Cancel or
		// Escape disposes it.
		super(f, PViewerUtilities.getMessage("balanceDialog.title"), true);
		// The viewer must be stored before initialize runs, because building the main panel reads
		// its balance values and its current page.
		viewer = view;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(new Dimension(300, 180));
		// Builds the whole component tree through the lazy getters; the orientation call below
		// needs that tree to be in place.
		this.setContentPane(getJContentPane());
		// applyComponentOrientation walks the child components, so it must run after the content
		// pane is set to reach every slider, field and button.
		this.applyComponentOrientation(this.getCompOri());

		// Register ESC key binding with the close action
		this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		// Escape disposes the dialog the same way Cancel does, leaving the viewer's balance
		// untouched unless Apply already ran a task.
		this.getRootPane().getActionMap().put("close", new AbstractAction() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		// Set the OK button as the default button
		rootPane.setDefaultButton(getOkButton());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each lazy getter builds its component once; later calls return the same instance, so the
		// getters can be called from several places without creating duplicates.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			// Buttons sit at the bottom and the main panel fills the centre, so a larger window
			// only enlarges the controls and images.
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
			jContentPane.add(getMainPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			FlowLayout buttonPanelLayout = new FlowLayout();
			buttonPanel = new JPanel();
			buttonPanel.setLayout(buttonPanelLayout);
			// TRAILING puts the buttons at the right edge in left-to-right orientation and at the
			// left edge in right-to-left orientation.
			buttonPanelLayout.setAlignment(FlowLayout.TRAILING);

			buttonPanel.add(getOkButton());
			buttonPanel.add(getApplyButton());
			buttonPanel.add(getCancelButton());
		}
		return buttonPanel;
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			// Row 0 holds the image container across all three columns; rows 1 and 2 hold the
			// label, slider and numeric field for brightness and then for contrast.
			java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();

			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			brightnessLabel = new JLabel();
			this.brightnessLabel.setText(PViewerUtilities
					.getMessage("balanceDialog.brightness"));
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new java.awt.Insets(7, 10, 4, 2);
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			// The sliders take weight 1.0 against 0.1 for the fields, so nearly all extra width
			// goes to the sliders.
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(7, 3, 4, 2);
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new java.awt.Insets(5, 3, 2, 11);
			gridBagConstraints5.weightx = 0.1D;
			contrastLabel = new JLabel();
			this.contrastLabel.setText(PViewerUtilities
					.getMessage("balanceDialog.contrast"));
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.insets = new java.awt.Insets(5, 3, 2, 2);
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new java.awt.Insets(5, 3, 2, 2);
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new java.awt.Insets(3, 3, 2, 11);
			gridBagConstraints4.weightx = 0.1D;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.gridwidth = 3;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			// Only the image container has vertical weight, so extra height enlarges the image
			// panels rather than the control rows.
			gridBagConstraints6.weighty = 1.0D;
			mainPanel.add(brightnessLabel, gridBagConstraints);
			mainPanel.add(getBrightnessSlider(), gridBagConstraints1);
			mainPanel.add(getBrightnessField(), gridBagConstraints5);
			mainPanel.add(contrastLabel, gridBagConstraints2);
			mainPanel.add(getContrastSlider(), gridBagConstraints3);
			mainPanel.add(getContrastField(), gridBagConstraints4);
			mainPanel.add(getImageContainer(), gridBagConstraints6);
			// The mnemonic moves focus to the slider; charAt(0) needs a non-empty mnemonic
			// message.
			brightnessLabel.setLabelFor(getBrightnessSlider());
			brightnessLabel.setDisplayedMnemonic(PViewerUtilities
					.getMessage("balanceDialog.brightness.mnemonic").charAt(0));
			contrastLabel.setLabelFor(getContrastSlider());
			contrastLabel.setDisplayedMnemonic(PViewerUtilities.getMessage(
					"balanceDialog.contrast.mnemonic").charAt(0));
			// Brings both image panels and both sliders to the viewer's current balance. No page
			// image is loaded yet, so the panel setters only store the values and leave
			// balanceChanged false.
			if (viewer != null) {
			getImagePanel().setBrightness(viewer.getBrightness());
			getImagePanel().setContrast(viewer.getContrast());
			// If the value differs from the default 100, this fires the slider listener, which
			// updates the field and the preview panel's stored brightness.
			brightnessSlider.setValue(viewer.getBrightness());
			contrastSlider.setValue(viewer.getContrast());
			}
			// Makes both fields' text match the sliders, whichever path set the slider values.
			brightnessField.setText(String
					.valueOf(brightnessSlider.getValue()));
			contrastField.setText(String.valueOf(contrastSlider.getValue()));
		}
		return mainPanel;
	}

	/**
	 * This method initializes brightnessSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getBrightnessSlider() {
		if (brightnessSlider == null) {
			brightnessSlider = new JSlider();
			// The range is 0 to 200, since the minimum stays at JSlider's default of 0. Labelled
			// major ticks fall at 0, 100 and 200 and minor ticks every 10; 100 leaves the filter's
			// output unchanged.
			brightnessSlider.setMajorTickSpacing(100);
			brightnessSlider.setMaximum(200);
			brightnessSlider.setMinorTickSpacing(10);
			brightnessSlider.setPaintLabels(true);
			brightnessSlider.setPaintTicks(true);
			// Set before the listener is attached, so this initial value fires no event.
			brightnessSlider.setValue(100);
			brightnessSlider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					JSlider slider = (JSlider) e.getSource();
					int newValue = slider.getValue();
					// While dragging, only the text changes. setText fires no value property
					// change, so the field listener does not push the number back into the slider
					// mid-drag.
					if (slider.getValueIsAdjusting()) {
						getBrightnessField().setText(String.valueOf(newValue));
					} else {
						// On release the field value is set, firing its value listener, which sets
						// the slider to the same number. The slider model fires nothing for an
						// unchanged value, so the exchange stops there.
						getBrightnessField().setValue(new Integer(newValue));
					}
					// Runs on every event, including mid-drag ones, so the preview follows the
					// thumb. It marks balanceChanged once the preview image exists.
					getPreviewPanel().setBrightness(brightnessSlider.getValue());
				}
			});
		}
		return brightnessSlider;
	}

	/**
	 * This method initializes brightnessField
	 * 
	 * @return javax.swing.JFormattedTextField
	 */
	private JFormattedTextField getBrightnessField() {
		if (brightnessField == null) {
			// The formatter accepts only whole numbers from 0 to 200, the slider's range, so text
			// such as 250 or letters leaves the edit invalid.
			NumberFormat nf = NumberFormat.getIntegerInstance();
			NumberFormatter nfm = new NumberFormatter(nf);
			nfm.setMinimum(new Integer(0));
			nfm.setMaximum(new Integer(200));
			brightnessField = new JFormattedTextField(nfm);
			brightnessField.setValue(new Integer(100));
			brightnessField.setColumns(3);
			// Enter runs the validate action below in place of the field's standard commit
			// handling.
			brightnessField.getInputMap().put(
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "validate");
			brightnessField.getActionMap().put("validate", new AbstractAction() {
				public void actionPerformed(ActionEvent actionEvent) {
					// A valid edit is committed, which fires the value property change handled
					// below. The ParseException is ignored because isEditValid has just accepted
					// the text.
					if (brightnessField.isEditValid()) {
						try {
							brightnessField.commitEdit();
						} catch (java.text.ParseException pe) {
						}
					} else {
						// An invalid edit beeps and selects the text so the next keystroke
						// replaces it; the slider keeps its old value.
						Toolkit.getDefaultToolkit().beep();
						brightnessField.selectAll();
					}
				}
			});
			brightnessField.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					if ("value".equals(e.getPropertyName())) {
						// Cast to Number rather than Integer, since a committed edit may produce
						// another Number subclass than the Integer set by code; intValue reads
						// either.
						Number value = (Number) e.getNewValue();
						brightnessSlider.setValue(value.intValue());
					}
				}
			});

			// Set the accessible name for JFormattedTextField
			brightnessField.getAccessibleContext().setAccessibleName(
					PViewerUtilities.getMessage("balanceDialog.brightness"));
		}
		return brightnessField;
	}

	/**
	 * This method initializes contrastSlider
	 * 
	 * @return javax.swing.JSlider
	 */
	private JSlider getContrastSlider() {
		// Uses the same 0 to 200 range, ticks, default and field synchronization as the brightness
		// slider, but drives the preview panel's contrast.
		if (contrastSlider == null) {
			contrastSlider = new JSlider();
			contrastSlider.setMajorTickSpacing(100);
			contrastSlider.setMaximum(200);
			contrastSlider.setMinorTickSpacing(10);
			contrastSlider.setPaintLabels(true);
			contrastSlider.setPaintTicks(true);
			contrastSlider.setValue(100);
			contrastSlider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					JSlider slider = (JSlider) e.getSource();
					int newValue = slider.getValue();
					if (slider.getValueIsAdjusting()) {
						getContrastField().setText(String.valueOf(newValue));
					} else {
						getContrastField().setValue(new Integer(newValue));
					}
					// Refilters the preview with the new contrast combined with the preview
					// panel's stored brightness.
					getPreviewPanel().setContrast(contrastSlider.getValue());
				}
			});
		}
		return contrastSlider;
	}

	/**
	 * This method initializes contrastField
	 * 
	 * @return javax.swing.JFormattedTextField
	 */
	private JFormattedTextField getContrastField() {
		// Mirrors the brightness field: integers 0 to 200, Enter validates, and committed values
		// move the contrast slider.
		if (contrastField == null) {
			NumberFormat nf = NumberFormat.getIntegerInstance();
			NumberFormatter nfm = new NumberFormatter(nf);
			nfm.setMinimum(new Integer(0));
			nfm.setMaximum(new Integer(200));
			contrastField = new JFormattedTextField(nfm);
			contrastField.setValue(new Integer(100));
			contrastField.setColumns(3);
			contrastField.getInputMap().put(
					KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "validate");
			contrastField.getActionMap().put("validate", new AbstractAction() {
				public void actionPerformed(ActionEvent actionEvent) {
					if (contrastField.isEditValid()) {
						try {
							contrastField.commitEdit();
						} catch (java.text.ParseException pe) {
						}
					} else {
						Toolkit.getDefaultToolkit().beep();
						contrastField.selectAll();
					}
				}
			});
			contrastField.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e) {
					if ("value".equals(e.getPropertyName())) {
						Number value = (Number) e.getNewValue();
						contrastSlider.setValue(value.intValue());
					}
				}
			});

			// Set the accessible name for JFormattedTextField
			contrastField.getAccessibleContext().setAccessibleName(
					PViewerUtilities.getMessage("balanceDialog.contrast"));
		}
		return contrastField;
	}

	/**
	 * This method initializes okButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton(PViewerUtilities
					.getMessage("balanceDialog.button.Ok"));
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Apply the balance
					if (balanceChanged) {
						// On construction the task records the viewer's current brightness and
						// contrast as its undo values, so it must be built before invokeTask
						// changes them. balanceChanged can only be true once page images loaded,
						// which needs a non-null viewer.
						PBalanceTask balance = new PBalanceTask(viewer
								.getSelectedModel().getTaskManager(), viewer,
								brightnessSlider.getValue(), contrastSlider
										.getValue());
						// The task manager runs the task, whose doIt passes the slider values to
						// viewer.setBalance.
						viewer.getSelectedModel().getTaskManager().invokeTask(
								balance, true);
						balanceChanged = false;
					}

					// Close the dialog
					hide();
					// The viewer keeps whatever balance the task set; closing discards only the
					// dialog's own panels.
					dispose();
				}
			});
		}
		return okButton;
	}

	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton(PViewerUtilities
					.getMessage("balanceDialog.button.Cancel"));
			// Closes without creating a task, so slider moves made since the last Apply never
			// reach the viewer.
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Close the dialog
					hide();
					dispose();
				}
			});
		}
		return cancelButton;
	}

	/**
	 * This method initializes applyButton
	 * 
	 * @return javax.swing.JButton
	 */
	private Component getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton(PViewerUtilities
					.getMessage("balanceDialog.button.Apply"));
			applyButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Skipped when nothing changed since the dialog opened or since the last
					// Apply, so repeated clicks create no duplicate tasks.
					if (balanceChanged) {
						PBalanceTask balance = new PBalanceTask(viewer
								.getSelectedModel().getTaskManager(), viewer,
								brightnessSlider.getValue(), contrastSlider
										.getValue());
						viewer.getSelectedModel().getTaskManager().invokeTask(
								balance, true);
						// Moves the current panel to the applied values so it shows what the
						// viewer now uses. These setters set balanceChanged back to true, which is
						// why the reset must come after them.
						getImagePanel().setBrightness(
								brightnessSlider.getValue());
						getImagePanel().setContrast(contrastSlider.getValue());
						balanceChanged = false;
					}
				}
			});
		}
		return applyButton;
	}

	/**
	 * This method initializes imageContainer
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getImageContainer() {
		if (imageContainer == null) {
			imageContainer = new JPanel();
			// Two-column grid: labels in row 0, then the current and preview panels in row 1 with
			// equal weights so they share the space evenly.
			imageContainer.setBorder(BorderFactory
					.createEtchedBorder(EtchedBorder.LOWERED));
			imageContainer.setLayout(new GridBagLayout());

			GridBagConstraints gbcCurrLabel = new GridBagConstraints();
			gbcCurrLabel.gridx = 0;
			gbcCurrLabel.gridy = 0;
			gbcCurrLabel.anchor = GridBagConstraints.FIRST_LINE_START;
			gbcCurrLabel.insets = new Insets(3, 2, 2, 2);
			GridBagConstraints gbcPredLabel = new GridBagConstraints();
			gbcPredLabel.gridx = 1;
			gbcPredLabel.gridy = 0;
			gbcPredLabel.anchor = GridBagConstraints.FIRST_LINE_START;
			gbcPredLabel.insets = new Insets(3, 2, 2, 2);

			GridBagConstraints imageConstraints = new GridBagConstraints();
			imageConstraints.gridx = 0;
			imageConstraints.gridy = 1;
			imageConstraints.insets = new Insets(2, 2, 2, 2);
			imageConstraints.fill = GridBagConstraints.BOTH;
			imageConstraints.weightx = 1.0D;
			imageConstraints.weighty = 1.0D;
			GridBagConstraints previewConstraints = new GridBagConstraints();
			previewConstraints.gridx = 1;
			previewConstraints.gridy = 1;
			previewConstraints.insets = new Insets(2, 2, 2, 2);
			previewConstraints.fill = GridBagConstraints.BOTH;
			previewConstraints.weightx = 1.0D;
			previewConstraints.weighty = 1.0D;

			// Add labels to the image container panel
			JLabel currentLabel = new JLabel(PViewerUtilities
					.getMessage("balanceDialog.current"));
			JLabel previewLabel = new JLabel(PViewerUtilities
					.getMessage("balanceDialog.preview"));
			imageContainer.add(currentLabel, gbcCurrLabel);
			imageContainer.add(previewLabel, gbcPredLabel);

			// Add the image and preview image panels to the container
			JPanel currentPanel = new JPanel();
			currentPanel.setLayout(new BorderLayout());
			currentPanel.add(getImagePanel(), BorderLayout.CENTER);
			currentPanel.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.LOWERED));
			imageContainer.add(currentPanel, imageConstraints);
			// This local previewPanel wraps the preview image panel and hides the field of the
			// same name; getPreviewPanel still returns the field.
			JPanel previewPanel = new JPanel();
			previewPanel.setLayout(new BorderLayout());
			previewPanel.add(getPreviewPanel(), BorderLayout.CENTER);
			previewPanel.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.LOWERED));
			imageContainer.add(previewPanel, previewConstraints);
		}
		return imageContainer;
	}

	/**
	 * This method initializes imagePanel
	 * 
	 * @return PImagePanel
	 */
	private PImagePanel getImagePanel() {
		if (imagePanel == null) {
			// An empty panel is created first and kept if viewer is null or the page cannot be
			// read. That panel has no resize listener and paints only its background.
			imagePanel = new PImagePanel();
			CMBPage page = null;
			try {
			    if (viewer != null) {
			        // Reads the viewer's current page; the two panel getters each fetch it
			        // separately.
			        page = viewer.getSelectedDocument().getPage(viewer.getCurrentPageNumber());
			    }
			} catch (IndexOutOfBoundsException e) {
			    // Failures are printed and leave page null, which keeps the empty panel.
			    e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
			if (page != null) {
				// Replaces the placeholder with a page-backed panel, whose image is produced only
				// once it is shown or resized.
				imagePanel = new PImagePanel(page);
			}
		}
		return imagePanel;
	}

	/**
	 * This method initializes previewPanel
	 * 
	 * @return PImagePanel
	 */
	private PImagePanel getPreviewPanel() {
		if (previewPanel == null) {
			// Built the same way as the current-image panel, but its values follow the sliders
			// live instead of changing only on Apply.
			previewPanel = new PImagePanel();
            CMBPage page = null;
            try {
                if (viewer != null) {
                    page = viewer.getSelectedDocument().getPage(viewer.getCurrentPageNumber());
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
			if (page != null) {
				previewPanel = new PImagePanel(page);
			}
		}
		return previewPanel;
	}

	/**
	 * Get the orientation for components on this form. This field is cached to
	 * optimize performance.
	 * 
	 * @return ComponentOrientation
	 */
	private ComponentOrientation getCompOri() {
		if (compOri == null) {
			// Read once and cached; the orientation is right-to-left only when isLeftToRight
			// returns false.
			boolean LTR = PViewerUtilities.isLeftToRight();
			compOri = ComponentOrientation.LEFT_TO_RIGHT;
			if (!LTR) {
				compOri = ComponentOrientation.RIGHT_TO_LEFT;
			}
		}
		return compOri;
	}

	/**
	 * Shows one page scaled to fit and painted through the brightness and contrast filter. The
	 * current and preview panels both use this class and differ only in which callers update their
	 * stored values.
	 */
	class PImagePanel extends JPanel {
		/** Image size for the shorter side */
		private static final double IMAGESMALLSIDE = 170.0;

		/** Image size for the longer side */
		private static final double IMAGELONGSIDE = 220.0;

		/** Page object to be displayed */
		private CMBPage _page = null;

		/** Image to be displayed */
		private transient Image _pageImage = null;

		/** Preview image to be displayed */
		private transient Image _previewImage = null;

		/** Brightness value */
		private int _brightness = 100;

		/** Contrast value */
		private int _contrast = 100;

		/**
		 * Creates a panel with no page and no listener. It never loads an image, so its setters
		 * only store values.
		 */
		public PImagePanel() {
			super();
		}

		/**
		 * Create a panel for the page image display
		 * 
		 * @param p
		 *            Page to query
		 */
		public PImagePanel(CMBPage p) {
			super();
			// The page is kept for the resize listener and the preferred size; the image itself is
			// loaded later.
			_page = p;

			// Add a component listener to respond to resizing of the panel
			addComponentListener(new ComponentAdapter() {
				// Shown and resized events both rebuild the scaled image for the panel's current
				// size.
				@Override
				public void componentShown(ComponentEvent ce) {
					componentShownOrResized();
				}

				@Override
				public void componentResized(ComponentEvent ce) {
					componentShownOrResized();
				}

				/**
				 * The component has been shown or resized.
				 */
				public void componentShownOrResized() {
					// Get current size of the drawing canvas
					Dimension canvasSize = PImagePanel.this.getSize();

					// Get page size in dots
					double pageXDots = _page.getWidth()
							* _page.getPageXResolution();
					// Page width and height times their resolutions give the page size in dots,
					// the measure the zoom factor scales.
					double pageYDots = _page.getHeight()
							* _page.getPageYResolution();

					// Default zoom factor
					double zoomFactor = 1D;

					// The image fetch and the filtering are both inside the try. On failure the
					// trace is printed and the previous images stay in place.
					try {
						// Determine zoom to use
						if (canvasSize.width > 0 && canvasSize.height > 0) {
							// Not at initial screen display, so get actual zoom
							// factor
							int w = canvasSize.width;
							int h = canvasSize.height;

							// Use the smaller zoom so the whole page fits
							double wZoom = (double) w / pageXDots;
							double hZoom = (double) h / pageYDots;
							// The smaller ratio wins, so the page fits in both directions.
							// Example: a 220 by 170 canvas and a 1700 by 1100 dot page give 0.129
							// and 0.155, so 0.129 is used and the image is about 220 by 142.
							zoomFactor = (wZoom < hZoom) ? wZoom : hZoom;
						} else {
							// Before layout the size is still zero, so the longer page side is
							// scaled to 220. Example: 1700 by 2200 dots gives 220 / 2200 = 0.1 and
							// a 170 by 220 image, matching the portrait preferred size.
							zoomFactor = (pageXDots > pageYDots) ? (IMAGELONGSIDE)
									/ pageXDots
									: (IMAGELONGSIDE) / pageYDots;
						}

						// Use zoom factor to get a scaled page image
						_pageImage = _page.getImage(zoomFactor, false);

						// Apply the filter to the image as well
						PBrightnessContrastFilter filter = new PBrightnessContrastFilter(
								_brightness, _contrast);
						// The filtered copy uses the panel's stored values, so brightness and
						// contrast set before the first showing still take effect here.
						_previewImage = Toolkit.getDefaultToolkit()
								.createImage(
										new FilteredImageSource(_pageImage
												.getSource(), filter));

						repaint();
					} catch (CMBDocumentEngineException xd) {
						xd.printStackTrace();
					} catch (java.io.IOException ioe) {
						ioe.printStackTrace();
					}
				}
			});
		}

		int getBrightness() {
			return _brightness;
		}

		/**
		 * The value is always stored. Only once an image is loaded does it mark balanceChanged on
		 * the enclosing dialog and rebuild the filtered image; before then, the image's first
		 * build picks the value up.
		 */
		void setBrightness(int brightness) {
			_brightness = brightness;
			if (_pageImage != null) {
				// Mark brightness as changed
				balanceChanged = true;

				// Apply the filter to the image
				PBrightnessContrastFilter filter = new PBrightnessContrastFilter(
						_brightness, _contrast);
				// A new filter with both stored values is made each time from the unfiltered page
				// image, so successive changes never compound.
				_previewImage = Toolkit.getDefaultToolkit().createImage(
						new FilteredImageSource(_pageImage.getSource(), filter));
				repaint();
			}
		}

		int getContrast() {
			return _contrast;
		}

		/**
		 * Follows the same rules as setBrightness, for the contrast value.
		 */
		void setContrast(int contrast) {
			_contrast = contrast;
			if (_pageImage != null) {
				// Mark contrast as changed
				balanceChanged = true;

				// Apply the filter to the image
				PBrightnessContrastFilter filter = new PBrightnessContrastFilter(
						_brightness, _contrast);
				_previewImage = Toolkit.getDefaultToolkit().createImage(
						new FilteredImageSource(_pageImage.getSource(), filter));
				repaint();
			}
		}

		// Set the preferred size for the panel
		@Override
		public Dimension getPreferredSize() {
			Dimension d = null;
			// Without a page the panel falls back to the default JPanel preferred size.
			if (_page == null) {
				return super.getPreferredSize();
			}
			double pageXDots = _page.getWidth() * _page.getPageXResolution();
			double pageYDots = _page.getHeight() * _page.getPageYResolution();

			// Portrait pages ask for 170 by 220 pixels. Landscape pages ask for 220 by 170, and so
			// do square pages, since equal sizes take the else branch.
			if (pageXDots < pageYDots) {
				d = new Dimension((int) IMAGESMALLSIDE, (int) IMAGELONGSIDE);
			} else {
				d = new Dimension((int) IMAGELONGSIDE, (int) IMAGESMALLSIDE);
			}
			return d;
		}

		/**
		 * Paints the background first, then the filtered image at the top-left corner; the
		 * unfiltered page image is never drawn.
		 */
		@Override
		public void paint(Graphics g) 
		{
			super.paint(g);
 		    if (_previewImage !=null) {
		       // Passing the panel as the image observer makes it repaint as the toolkit finishes
		       // producing the filtered image.
		       g.drawImage(_previewImage, 0, 0, this);
		    }
		}
	}
}
