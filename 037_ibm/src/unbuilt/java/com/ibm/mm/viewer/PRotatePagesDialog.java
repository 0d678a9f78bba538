package com.ibm.mm.viewer;

import java.awt.ComponentOrientation;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 *  This is the dialog that displays the pages to rotate and the degree of the rotation.
 */
class PRotatePagesDialog{
/*
 * Variables
 */

	int pageCount;
	/**
	 * Holds the action command of the selected rotation button: 1 is 90 degrees clockwise, 2 is
	 * 180 and 3 is 90 degrees counter-clockwise. A value of 0 means no rotation is applied.
	 */
	int pageRotation;
	/**
	 * Together with endPage this encodes the page range. 0/0 means the current page, 0/-1 means
	 * all pages, and anything else is a 1-based range taken from the combo boxes.
	 */
	int startPage;
	int endPage;

	JPanel rotationPanel  	= null;
	JPanel pageRangePanel 	= null;
	TitledBorder rotationBorder		= null;
	TitledBorder pageRangeBorder	= null;

	JRadioButton rbRotation_90CW	= null;
	JRadioButton rbRotation_90CCW	= null;
	JRadioButton rbRotation_180		= null;
	ButtonGroup rotationRadioGrp	= null;

	JRadioButton rbCurrentPage 	= null;
	JRadioButton rbAllPages		= null;
	JRadioButton rbRangePages	= null;
	ButtonGroup pageRangeRadioGrp = null;

	JComboBox cbStartPage = null;
	JLabel fromLabel		= null;
	JComboBox cbEndPage = null;
	JLabel toLabel		= null;

	private CMBGenericDocViewer viewer = null;


/*
 * PRotatePagesDialog constructor
 */
	PRotatePagesDialog( int bookNumPages, CMBGenericDocViewer pDocViewer ) {
		// determine if the locale is ltr or rtl
		boolean isLeftToRight = PViewerUtilities.isLeftToRight();

		// store the viewer
		viewer = pDocViewer;

		// create the rotation and page range panels
		rotationPanel   = new JPanel();
		pageRangePanel  = new JPanel();

		// create two titled boarders for the panels (direction and pages)
		int boarderJustification = 0;
		// Titles sit at the leading edge of the reading direction: left for left-to-right locales,
		// right for right-to-left ones.
		boarderJustification = isLeftToRight ? TitledBorder.LEFT : TitledBorder.RIGHT;
		rotationBorder    = new TitledBorder( PViewerUtilities.getMessage("DocumentViewer.Direction") );
		rotationBorder.setTitleJustification(boarderJustification);
		pageRangeBorder   = new TitledBorder( PViewerUtilities.getMessage("DocumentViewer.PageRange") );
		pageRangeBorder.setTitleJustification(boarderJustification);
		
		rotationPanel.setBorder( rotationBorder );
		pageRangePanel.setBorder( pageRangeBorder );

		// set a single column BoxLayout on each panel
		rotationPanel.setLayout(new BoxLayout(rotationPanel, BoxLayout.Y_AXIS));
		rotationPanel.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		rotationPanel.setAlignmentX(isLeftToRight ? 0F : 1F);
		pageRangePanel.setLayout(new BoxLayout(pageRangePanel, BoxLayout.Y_AXIS));
		pageRangePanel.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		pageRangePanel.setAlignmentX(isLeftToRight ? 0F : 1F);

		// set up the radio buttons for rotation direction
		String degreeSign = new String( "\u00B0" );
		rbRotation_90CW  = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.90") + degreeSign + " " + PViewerUtilities.getMessage("DocumentViewer.CW"));
		rbRotation_90CW.setActionCommand("1");  // 90 degrees clockwise
		rbRotation_90CW.setMnemonic( '9' );
		rbRotation_90CW.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		rbRotation_90CW.setAlignmentX(isLeftToRight ? 0F : 1F);
		
		rbRotation_90CCW = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.90") + degreeSign + " " + PViewerUtilities.getMessage("DocumentViewer.CCW"));
		rbRotation_90CCW.setActionCommand("3");  // 90 degrees counter-clockwise
		// '9' is already used by the clockwise button, so this button takes '0' to keep the
		// mnemonics distinct.
		rbRotation_90CCW.setMnemonic( '0' );
		rbRotation_90CCW.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		rbRotation_90CCW.setAlignmentX(isLeftToRight ? 0F : 1F);
		
		rbRotation_180   = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.180") + degreeSign);
		rbRotation_180.setActionCommand("2");  // 180 degrees
		rbRotation_180.setMnemonic( '8' );
		rbRotation_180.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		rbRotation_180.setAlignmentX(isLeftToRight ? 0F : 1F);

		// group the rotation direction radio buttons so only 1 can be selected at a time
		rotationRadioGrp = new ButtonGroup();
		rotationRadioGrp.add( rbRotation_90CW );
		rotationRadioGrp.add( rbRotation_180 );
		rotationRadioGrp.add( rbRotation_90CCW );

		// put an item listener on the rotation radio buttons
		ItemListener rotationListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The cast holds because only the three rotation radio buttons register this
				// listener.
				AbstractButton source = (JRadioButton)e.getSource();
				if (source.isSelected())
					pageRotation = Integer.parseInt(source.getActionCommand());
			}
		};
		// The listeners must be attached before the pre-selection below, so that selecting the
		// clockwise button fires and sets pageRotation to 1.
		rbRotation_90CW.addItemListener( rotationListener );
		rbRotation_90CCW.addItemListener( rotationListener );
		rbRotation_180.addItemListener( rotationListener );

	    // pre-select the 90 degree clockwise rotation
		rbRotation_90CW.setSelected(true);

		// add the rotation radio buttons to the rotation panel
		rotationPanel.add( rbRotation_90CW );
		rotationPanel.add( rbRotation_90CCW );
		rotationPanel.add( rbRotation_180 );

		// setup the pageRangePanel content
		rbCurrentPage = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.Current"));
		rbCurrentPage.setMnemonic( PViewerUtilities.getMessage("DocumentViewer.Current").charAt(0) );
		rbCurrentPage.setActionCommand( String.valueOf(0) );
		rbCurrentPage.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		rbCurrentPage.setAlignmentX(isLeftToRight ? 0F : 1F);
		
		rbAllPages = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.AllPages"));
		rbAllPages.setMnemonic( PViewerUtilities.getMessage("DocumentViewer.AllPages").charAt(0) );
		rbAllPages.setActionCommand( String.valueOf(1) );
		rbAllPages.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		rbAllPages.setAlignmentX(isLeftToRight ? 0F : 1F);
		
		rbRangePages = new JRadioButton(PViewerUtilities.getMessage("DocumentViewer.Pages"));
		rbRangePages.setMnemonic( PViewerUtilities.getMessage("DocumentViewer.Pages").charAt(0) );
		rbRangePages.setActionCommand( String.valueOf(2) );
		rbRangePages.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		rbRangePages.setAlignmentX(isLeftToRight ? 0F : 1F);

		// group the page range radio buttons so only 1 can be selected at a time
		pageRangeRadioGrp = new ButtonGroup();
		pageRangeRadioGrp.add( rbCurrentPage );
		pageRangeRadioGrp.add( rbAllPages );
		pageRangeRadioGrp.add( rbRangePages );

		// create an array of the pageNumber and populate two combo boxes
		Integer[] pageNumber = new Integer[bookNumPages];
		for (int i=0; i < bookNumPages; i++)  {
			pageNumber[i] = new Integer( (1 + i) );
		}  // end for
		cbStartPage = new JComboBox( pageNumber );
		cbStartPage.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		cbStartPage.setAlignmentX(isLeftToRight ? 0F : 1F);
		
		fromLabel = new JLabel(PViewerUtilities.getMessage("DocumentViewer.From"));
		fromLabel.setLabelFor( cbStartPage );
		fromLabel.setDisplayedMnemonic( PViewerUtilities.getMessage("DocumentViewer.From").charAt(0) );
		fromLabel.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		fromLabel.setAlignmentX(isLeftToRight ? 0F : 1F);
		
		// Both combos are built from the same array, but each gets its own model, so their
		// selections are independent.
		cbEndPage   = new JComboBox( pageNumber );
		cbEndPage.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		cbEndPage.setAlignmentX(isLeftToRight ? 0F : 1F);
		
		toLabel = new JLabel(PViewerUtilities.getMessage("DocumentViewer.To"));
		toLabel.setLabelFor( cbEndPage );
		toLabel.setDisplayedMnemonic( PViewerUtilities.getMessage("DocumentViewer.To").charAt(0) );
		toLabel.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);
		toLabel.setAlignmentX(isLeftToRight ? 0F : 1F);

		// create the panel and put the components in it
		JPanel rangePanel = new JPanel();
		rangePanel.setLayout( new BoxLayout(rangePanel, BoxLayout.X_AXIS) );
		rangePanel.setAlignmentX(isLeftToRight ? 0F : 1F);
		rangePanel.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);	
		// An X_AXIS BoxLayout always lays out left to right whatever the component orientation, so
		// right-to-left locales need the components added in reverse order.
		if( isLeftToRight ) {
			rangePanel.add( rbRangePages );
			rangePanel.add( Box.createHorizontalStrut(10) );
			rangePanel.add( fromLabel );
			rangePanel.add( cbStartPage );
			rangePanel.add( Box.createHorizontalStrut(10) );
			rangePanel.add( toLabel );
			rangePanel.add( cbEndPage );
		} else {
			rangePanel.add( cbEndPage );
			rangePanel.add( toLabel );
			rangePanel.add( Box.createHorizontalStrut(10) );
			rangePanel.add( cbStartPage );
			rangePanel.add( fromLabel );
			rangePanel.add( Box.createHorizontalStrut(10) );
			rangePanel.add( rbRangePages );
		}

		// put an item listener on the page range radio buttons
		ItemListener pageRangeListener = new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				AbstractButton source = (JRadioButton)itemEvent.getSource();
				if (source.isSelected()) {
					// The action commands are the digit strings set above, so case never matters
					// in this comparison.
					if (source.getActionCommand().equalsIgnoreCase("0")) {
						// start and stop page should be 0
						// to be used as indicator that we are working
						// with the current page
						startPage = 0;
						endPage = 0;
					}else
						if (source.getActionCommand().equalsIgnoreCase("1")) {
							// start page 0 and stop page -1 are used
							// as indicator that we are working
							// with all pages
							startPage = 0;
							endPage = -1;
						}else {
							// range state: enable UI elements
							fromLabel.setEnabled(true);
							cbStartPage.setEnabled(true);
							toLabel.setEnabled(true);
							cbEndPage.setEnabled(true);

							// The combos are read on selection so the range reflects their current
							// choice even if they were not changed after being enabled.
							startPage = ( (Integer)cbStartPage.getSelectedItem()).intValue();
							endPage   = ( (Integer)cbEndPage.getSelectedItem()).intValue();
						}
				} else {
					// if leaving the range state, then disable UI elements
					if (source.getActionCommand().equalsIgnoreCase("2")) {
						fromLabel.setEnabled(false);
						cbStartPage.setEnabled(false);
						toLabel.setEnabled(false);
						cbEndPage.setEnabled(false);
					}
				}
			}
		};
		rbCurrentPage.addItemListener( pageRangeListener );
		rbAllPages.addItemListener( pageRangeListener );
		rbRangePages.addItemListener( pageRangeListener );

		// select the rbCurrentPage load the action command into the page range state
		rbCurrentPage.setSelected(true);
		// Selecting the current-page button above fires the listener and sets 0/0. The range
		// button was never selected, so no deselect event disables its controls, and that is done
		// here explicitly.
		fromLabel.setEnabled(false);
		cbStartPage.setEnabled(false);
		toLabel.setEnabled(false);
		cbEndPage.setEnabled(false);

		// add an ActionListener to the page combo boxes to adjust
		// the selected toPage when it is less than the selected fromPage
		ActionListener pageSelectionListener = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				startPage = ( (Integer)cbStartPage.getSelectedItem()).intValue();
				endPage   = ( (Integer)cbEndPage.getSelectedItem()).intValue();
				if (startPage > endPage) {
					// setSelectedItem fires this listener again. Start then equals end, so it
					// stops after one extra call. For example, start 5 and end 3 moves end to 5.
					cbEndPage.setSelectedItem( new Integer(startPage) );
				}
			}
		};
		// These listeners are attached after the initial 0/0 state is set, so building the combos
		// does not overwrite it.
		cbStartPage.addActionListener( pageSelectionListener );
		cbEndPage.addActionListener( pageSelectionListener );

		// add the components for range of pages selections
		pageRangePanel.add( rbCurrentPage );
		pageRangePanel.add( rbAllPages );
		pageRangePanel.add( rangePanel );

	}

/*
 * Display the dialog
 */
	void showRotatePagesDialog() {
		// Build the component array for the option pane
		Object[] contents = new Object[2];
		contents[0] = rotationPanel;
		contents[1] = pageRangePanel;

		// determine if the locale is ltr or rtl
		boolean isLeftToRight = PViewerUtilities.isLeftToRight();

		// show the POptionPane dialog
		JPanel panel = new JPanel();
		// X_AXIS ignores component orientation, so the two panels are added in reverse order below
		// for right-to-left locales.
		panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
		// Top alignment keeps the two panels, which have different heights, level at the top.
		rotationPanel.setAlignmentY(0);
		pageRangePanel.setAlignmentY(0);
		panel.setComponentOrientation(isLeftToRight ? ComponentOrientation.LEFT_TO_RIGHT : ComponentOrientation.RIGHT_TO_LEFT);	
		
		if( isLeftToRight ) {
			panel.add(rotationPanel);
			panel.add(pageRangePanel);
		} else {
			panel.add(pageRangePanel);
			panel.add(rotationPanel);
		}
		
		int option = POptionPane.showOptionDialog( 
			viewer.getOwningFrame(), 
			PViewerUtilities.getMessage("DocumentViewer.RotatePagesDialogTitle"),
			panel, -1, -1, null);
		
		// the starting state is having OK as selected option
		// this needs to be changed whether the locale is ltr or rtl
		if (isLeftToRight) {
			if (option != JOptionPane.OK_OPTION) 
				pageRotation = 0;
		}else {
			if (option == JOptionPane.OK_OPTION) 
				pageRotation = 0;
		}
		
		// startPage and endPage are passed as they are, including the 0/0 and 0/-1 markers for the
		// current page and all pages.
		if (pageRotation != 0) {
			viewer.updateThumbnailImages(startPage,endPage);
			// rotate the page(s)
			PPageModel model = (PPageModel)viewer.getSelectedModel();
		       	model.rotatePages(pageRotation,startPage,endPage);
		}
	}
}
