/*
 * Edits a set of stamp styles in a scrolling list, with New and Delete buttons and a preview label
 * that draws the selected style. The first entry is copied from the given stamp annotation.
 * Selecting an entry copies its values into theStamp and refreshes the preview. Property-change
 * events run the other way, copying theStamp's values back into the selected entry. Delete is
 * enabled only while the list holds more than one entry, and the layout is mirrored for
 * right-to-left text.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PStampSelectPanel extends JPanel
	implements CMBAnnotationPropertiesListener
{
	private static final String copyright =
		"Licensed Materials - Property of Acme Ltd\n" +
		"Acme Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
		"(c ) Copyright Acme Ltd. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Ltd\n";

	private JList stampList;
	private JButton newStamp;
	private JButton deleteStamp;
	private JPanel stampPropertiesPanel;
	private JPanel previewPanel;
	private JLabel previewLabel;
	/**
	 * Backs the list; after each add or remove, setListData is called again so the view matches.
	 */
	private Vector availableStamps;
	private Icon normalStampIcon;
	private Icon overStampIcon;

	/**
	 * The annotation kept in sync with the selection; setDummyStamp replaces it.
	 */
	private CMBStampAnnotation theStamp;

	public PStampSelectPanel(CMBStampAnnotation astamp)
	{
		ComponentOrientation orientation = ComponentOrientation.LEFT_TO_RIGHT;
		// Button alignmentX is 0.0 for left to right and 1.0 for right to left, so the buttons hug
		// the leading edge.
		float alignment = (float) 0.0;

		boolean l2r = PAnnotationUtilities.isLeftToRight();
		if (!l2r)
		{
			orientation = ComponentOrientation.RIGHT_TO_LEFT;
			alignment = (float) 1.0;
		}

		setLayout(new BorderLayout());
		setSize(200, 200);

		// create a vector of stamps in the dialog
		theStamp = astamp;
		availableStamps = new Vector();

		// add the passed in stamp as the first stamp in the list
		// and also preselect it in the list
		StampObject stamp0 = new StampObject();
		// Starts from the annotation's current values; a null annotation leaves the defaults.
		stamp0.updateValuesFromAnnotation(theStamp);
		availableStamps.addElement(stamp0);

		// Icons are looked up at the class path root. A missing resource gives a null URL, on
		// which the ImageIcon constructor throws.
		URL normalUrl = getClass().getClassLoader().getResource("Stamp_normal.gif");
		URL overUrl = getClass().getClassLoader().getResource("Stamp_over.gif");

		// create icons
		normalStampIcon = new ImageIcon(normalUrl);
		overStampIcon = new ImageIcon(overUrl);

		// create scrolling list panel
		stampList = new JList(availableStamps);
		stampList.setComponentOrientation(orientation);
		JScrollPane stampPane = new JScrollPane(stampList);
		stampList.setVisibleRowCount(5);
		// The renderer holds this panel so it can read the two icon fields.
		stampList.setCellRenderer(new StampCellRenderer(this));
		stampList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The selection listener is added later, so this first selection does not copy stamp0 back
		// into theStamp.
		stampList.setSelectedValue(stamp0, true);

		Box stampButtonBox = Box.createHorizontalBox();
		Box inStampButtonBox = Box.createVerticalBox();

		newStamp = new JButton(PAnnotationUtilities.getMessage("Stamp.newStamp"));
		newStamp.setAlignmentX(alignment);
		deleteStamp = new JButton(PAnnotationUtilities.getMessage("Stamp.delete"));
		deleteStamp.setAlignmentX(alignment);
		inStampButtonBox.setComponentOrientation(orientation);
		inStampButtonBox.add(newStamp);
		inStampButtonBox.add(deleteStamp);

		// add the stamp scrolling panel and new/del button panel

		if (l2r == true)
		{
			stampButtonBox.add(stampPane);
			stampButtonBox.add(inStampButtonBox);
		}
		else
		{
			stampButtonBox.add(inStampButtonBox);
			stampButtonBox.add(stampPane);
		}

		// create the preview panel, whose label shows what the stamp looks like

		Box previewPropPanel = Box.createHorizontalBox();
		previewPanel = new JPanel();
		int align = TitledBorder.LEFT;
		if (l2r == false)
		{ // right to left
			align = TitledBorder.RIGHT;
		}
		previewPanel.setBorder(
			PAnnotationUtilities.getTitledBorder(
				PAnnotationUtilities.getMessage("Stamp.preview"),
				align,
				TitledBorder.TOP));
		previewLabel = new JLabel("", JLabel.CENTER);
		previewLabel.setComponentOrientation(orientation);
		previewPanel.setLayout(new BorderLayout());
		previewPanel.add("Center", previewLabel);

		// add the preview panel
		previewPropPanel.add(previewPanel);
		add("Center", stampButtonBox);
		add("South", previewPropPanel);

		// Selecting an entry copies its values into theStamp. setListData clears the selection
		// first, so a null value reaches here and is skipped.
		stampList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent lse)
			{
				StampObject stamp = (StampObject) ((JList) lse.getSource()).getSelectedValue();
				setPreviewLabel(stamp);
				if (stamp != null)
				{
					stamp.updateAnnotation(theStamp);
				}
			}
		});

		newStamp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				addNewStamp();
			}
		});

		// Starts disabled because the list holds a single entry.
		deleteStamp.setEnabled(false);
		deleteStamp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				deleteStamp();
			}
		});
	}

	/**
	 * Replaces the stamp annotation, selects the first stamp in the list
	 * and shows it in the preview panel.
	 */
	void setDummyStamp(CMBStampAnnotation dummyStamp)
	{
		theStamp = dummyStamp;
		// If index 0 is already selected, no selection event fires, so the copy into the new stamp
		// is done explicitly below.
		stampList.setSelectedIndex(0);
		StampObject stamp = (StampObject) stampList.getSelectedValue();
		setPreviewLabel(stamp);
		if (stamp != null)
		{
			stamp.updateAnnotation(theStamp);
		}
	}

	private void setPreviewLabel(StampObject selectedStamp)
	{
		if (selectedStamp == null)
		{
			return;
		}

		// Text is drawn in the border colour on the fill colour, inside a line border of the
		// stamp's width; the angle is not shown.
		previewLabel.setOpaque(true);
		previewLabel.setBackground(selectedStamp.fillColor);
		previewLabel.setFont(selectedStamp.stampFont);
		previewLabel.setText(selectedStamp.stampText);
		previewLabel.setForeground(selectedStamp.borderColor);
		previewLabel.setBorder(
			BorderFactory.createLineBorder(selectedStamp.borderColor, selectedStamp.borderWidth));
	}

	private void addNewStamp()
	{
		// create a new stamp object and add it to the vector
		StampObject newstamp = new StampObject();
		availableStamps.addElement(newstamp);
		// Rebuilds the list model. Selecting the new entry then copies its default values into
		// theStamp through the listener.
		stampList.setListData(availableStamps);
		stampList.setSelectedValue(newstamp, true);
		// After an add the list holds at least two entries, so Delete becomes usable.
		if (availableStamps.size() > 1)
		{
			deleteStamp.setEnabled(true);
		}
	}

	private void deleteStamp()
	{
		// With no selection the index is -1 and nothing is deleted.
		StampObject selectedStamp = (StampObject) stampList.getSelectedValue();
		// Example: deleting index 2 of 3 selects index 1, and deleting index 0 of 3 selects the
		// new index 0. Each selection copies that entry into theStamp.
		int index = stampList.getSelectedIndex();
		int size = availableStamps.size();
		if (size == 1 || index < 0)
		{ // can't delete the last stamp
			return;
		}
		// StampObject keeps identity equality, so this removes exactly the selected entry.
		availableStamps.remove(selectedStamp);
		stampList.setListData(availableStamps);
		// now select the element before current element
		if ((index - 1) >= 0)
		{
			stampList.setSelectedIndex(index - 1);
		}
		/* if user deleted item 0, then select the new item 0 if there are more elements */
		else if ((index == 0) && (size > 1))
		{
			stampList.setSelectedIndex(index);
		}
		else
		{ // nothing was selected, so clear the stamp
			theStamp = null;
		}
		// Back to one entry, so Delete is disabled again.
		if (availableStamps.size() == 1)
		{ // can't delete the last stamp
			deleteStamp.setEnabled(false);
		}
	}

	/**
	 * Implementation for CMBAnnotationPropertiesListener interface
	 */
	public void handleAnnPropChangedEvent(CMBPageAnnotation annotation)
	{
		// The annotation argument is not read; values are pulled from theStamp into the selected
		// entry.
		StampObject stamp = (StampObject) stampList.getSelectedValue();
		if (stamp == null)
		{
			return;
		}
		stamp.updateValuesFromAnnotation(theStamp);
		setPreviewLabel(stamp);

		// repaint selected stamp in the scrolling list
		stampList.paintImmediately(stampList.getBounds());
	}

	/**
	 * Implementation for CMBAnnotationPropertiesListener interface
	 */
	public void handleAnnPropWillChangeEvent(CMBPageAnnotation annotation)
	{
		// Sets the apply-now flag on the annotation before it changes.
		annotation.setApplyNow(true);
	}

	/**
	 * One label is reused for every cell, so each call sets the icon, colours and orientation
	 * again; otherwise the previous cell's state would carry over.
	 */
	protected static class StampCellRenderer extends JLabel
		implements ListCellRenderer
	{
		private final PStampSelectPanel panel;

		protected StampCellRenderer(PStampSelectPanel panel)
		{
			this.panel = panel;
		}

		public Component getListCellRendererComponent(
			JList listobject,
			Object selectedobject,
			int index,
			boolean isSelected,
			boolean cellHasFocus)
		{
			// selected object is  the stamp elements to setText
			StampObject curobject = (StampObject) selectedobject;
			setOpaque(true);
			setText(curobject.getText());
			if (isSelected)
			{
				setIcon(panel.overStampIcon);
				setBackground(SystemColor.textHighlight);
				setForeground(SystemColor.textHighlightText);
			}
			else
			{
				setIcon(panel.normalStampIcon);
				setBackground(Color.white);
				setForeground(SystemColor.textText);
			}
			if (PAnnotationUtilities.isLeftToRight())
			{
				setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			}
			else
			{
				setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			}
			return this;
		}
	}

	// for internal testing
	public static void main(String args[])
	{
		// Test entry point: shows the panel in a frame for a default stamp and exits when the
		// window closes.
		JFrame thisframe = new JFrame("Stamp Selection Dialog");
		thisframe.getContentPane().add(new PStampSelectPanel(new CMBStampAnnotation()));
		thisframe.pack();
		thisframe.show();
		thisframe.addWindowListener(
			new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					System.exit(0);
				}
			});
	}
}
