/*
 * Defines the general document preferences: default zoom, zoom factor, rotation, enhance, invert
 * and OCR. Each is seeded from the viewer's client properties, and the descriptor array depends on
 * whether page manipulation is enabled. A custom view lays the descriptor panels at the line
 * start, with a wrapped description text below them. Apply, import and export come from the base
 * class and cover only the descriptors placed in the array.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * 
 * Preference set for the properties of the docviewer
 */
class PPreferenceSetGeneralDocument extends PPreferenceSet {
	private static final String copyright = 
	"Licensed Materials - Property of Northwind"
	+ "\n"
	+ "© Copyright Northwind Ltd.  1998, 2006.  All Rights Reserved."
	+ "\n"
	+ "US Government Users Restricted Rights -"
	+ "\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule"
	+ "\n"
	+ "Contract with Northwind Limited" + "\n";

	/**
	 * Constructor for the document preference set
	 * 
	 * @param name tree node name, displayed in viewer
	 * @param displayName The name for UI components
	 * @param viewer The currently opened viewer
	 */
	PPreferenceSetGeneralDocument(String name, String displayName,
	   CMBGenericDocViewer viewer) {
		super(name, displayName, viewer);
	}

	/**
	 * @see PPreferenceSet#createPropertyDescrs()
	 */
	void createPropertyDescrs() {
		// default zoom
		Object[] zoomDefaultValues =
		   {
		      new PPropertyDescriptor.Tuple("500%",
		         PViewerUtilities.getMessage("zoom.default.500")),
		      new PPropertyDescriptor.Tuple("200%",
		         PViewerUtilities.getMessage("zoom.default.200")),
		      new PPropertyDescriptor.Tuple("100%",
		         PViewerUtilities.getMessage("zoom.default.100")),
		      new PPropertyDescriptor.Tuple("75%",
		         PViewerUtilities.getMessage("zoom.default.75")),
		      new PPropertyDescriptor.Tuple("50%",
		         PViewerUtilities.getMessage("zoom.default.50")),
		      new PPropertyDescriptor.Tuple("25%",
		         PViewerUtilities.getMessage("zoom.default.25")),
		      new PPropertyDescriptor.Tuple(
		         "fit_in_window",
		         PViewerUtilities.getMessage("DocumentViewer.FitInWindow")),
		      new PPropertyDescriptor.Tuple(
		         "fit_width",
		         PViewerUtilities.getMessage("DocumentViewer.FitWidth")),
		      new PPropertyDescriptor.Tuple(
		         "fit_height",
		         PViewerUtilities.getMessage("DocumentViewer.FitHeight")),
		      new PPropertyDescriptor.Tuple(
		         "fit_actual",
		         PViewerUtilities.getMessage("DocumentViewer.ActualSize"))};

		// Combo descriptor: the tuples first, then the stored key such as "fit_width" as the
		// current selection.
		PPropertyDescriptor descrZoomDefault =
		   new PPropertyDescriptor("Zoom.default", "preference.zoomDefault",
		      JComboBox.class, new Object[] {
		         zoomDefaultValues, viewer.getClientProperty("Zoom.default")});

		// zoom factor
		int zoomFactor =
		   ((Integer) viewer.getClientProperty("Zoom.factor")).intValue();
		// The viewer must hold an Integer under "Zoom.factor". The array gives the current value
		// followed by bounds 1 to 99 and step 1, for example {10, 1, 99, 1} for a stored factor of
		// 10.
		PPropertyDescriptor descrZoomFactor =
		   new PPropertyDescriptor("Zoom.factor", "preference.zoomFactor",
		      Integer.class, new Object[] {
		         new Integer(zoomFactor), new Integer(ZOOMFACTOR_MIN),
		         new Integer(ZOOMFACTOR_MAX), new Integer(ZOOMFACTOR_INC)});

		// rotate document
		Object[] rotateValues =
		   { new PPropertyDescriptor.Tuple("rotate_0",
		            PViewerUtilities.getMessage("DocumentViewer.0")),
		         new PPropertyDescriptor.Tuple("rotate_90",
		            PViewerUtilities.getMessage("DocumentViewer.90")),
		         new PPropertyDescriptor.Tuple("rotate_180",
		            PViewerUtilities.getMessage("DocumentViewer.180")),
		         new PPropertyDescriptor.Tuple("rotate_270",
		            PViewerUtilities.getMessage("DocumentViewer.270"))};

		// The rotation choices use keys rotate_0 to rotate_270 with localized degree labels.
		PPropertyDescriptor descrDocumentRotate =
		   new PPropertyDescriptor("Document.rotate", 
		      "preference.Document.rotate", JComboBox.class, new Object[] {
		         rotateValues, viewer.getClientProperty("Document.rotate")});

		// enhance document
		PPropertyDescriptor descrDocumentEnhance =
		   new PPropertyDescriptor("Document.enhance",
		      "preference.Document.enhance", Boolean.class, new Object[] {
		         viewer.getClientProperty("Document.enhance")});

		// invert document
		PPropertyDescriptor descrDocumentInvert =
		   new PPropertyDescriptor("Document.invert",
		      "preference.Document.invert", Boolean.class, new Object[] {
		         viewer.getClientProperty("Document.invert")});

		// perform OCR on the document
		PPropertyDescriptor descrDocumentOcr =
		   new PPropertyDescriptor("Document.ocr", "preference.Document.ocr",
		      Boolean.class, new Object[] { viewer
		         .getClientProperty("Document.ocr")});

		// When page manipulation is enabled, the rotation descriptor is built but left out of the
		// array. Rotation is then neither shown nor applied, imported or exported by this set,
		// while the other five descriptors keep their relative order.
		if (viewer.isPageManipulationEnabled()) {
			propertyDescrs =
			   new PPropertyDescriptor[] {
			      descrZoomDefault,
			      descrZoomFactor,
			      descrDocumentEnhance,
			      descrDocumentInvert,
			      descrDocumentOcr};
		} else {
			propertyDescrs =
			   new PPropertyDescriptor[] {
			      descrZoomDefault,
			      descrZoomFactor,
			      descrDocumentRotate,
			      descrDocumentEnhance,
			      descrDocumentInvert,
			      descrDocumentOcr};
		}
	}

	/**
	 * @see PPreferenceSet#createView(long)
	 */
	void createView(long threadId) {
		// This replaces the base view so the page can include the description text.
		setComponent(new PPreferenceSetGeneralDocumentView(this, threadId));
	}

	class PPreferenceSetGeneralDocumentView extends CMBPreferenceSetView {

		/**
		 * Constructor for a PPreferenceSetGeneralDocument view.
		 */
		public PPreferenceSetGeneralDocumentView(
		   CMBPreferenceSet preference, long threadID) {
			super(preference, threadID);

			setCenterPanel(makePanel());
		}

		/**
		 * The layout matches the base view except for where the descriptor box sits and the
		 * description added below it.
		 */
		private JPanel makePanel() {
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new FlowLayout(FlowLayout.LEADING));

			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			JPanel tmpPanel = new JPanel();
			Box box = new Box(BoxLayout.Y_AXIS);
			for (int i = 0; i < getPropertyDescrs().length; i++) {
				box.add(getPropertyDescrs()[i].getPanel());
				box.add(Box.createVerticalGlue());
			}
			tmpPanel.add(box);

			// BEFORE_LINE_BEGINS is the BorderLayout alias for LINE_START, so the descriptor
			// column sits at the leading side of the panel.
			panel.add(tmpPanel, BorderLayout.BEFORE_LINE_BEGINS);

			JTextArea description =
			   new JTextArea(PViewerUtilities
			      .getMessage("preference.Document.description"));

			// These settings make the text area behave like a wrapping label: it uses the label
			// font, cannot be edited, wraps at word boundaries and matches the panel background.
			// Not being focusable keeps keyboard focus traversal from stopping on it.
			description.setFont(UIManager.getFont("Label.font"));
			description.setEditable(false);
			description.setWrapStyleWord(true);
			description.setLineWrap(true);
			description.setBackground(panel.getBackground());
			// Forty columns set the area's preferred width, so long text wraps onto more lines
			// instead of widening the page.
			description.setColumns(40);
			description.setFocusable(false);

			panel.add(description, BorderLayout.SOUTH);

			mainPanel.add(panel);
			return mainPanel;
		}
	} // End Preference Doc User View
}
