/*
 * Builds a 500 by 500 preview window: a PrintPreviewPanel made from the given Pageable fills the
 * center, with a row of Next, Previous and Close buttons below it. Next and Previous ask the panel
 * to flip by one page forward or back, and the constructor lays everything out through
 * initializeLayout.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This dialog shows a preview of the pages of a Pageable with buttons
 * to flip the pages and close the dialog.
 */

class PPrintPreviewDialog extends JDialog
{

    private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
                                            "Example Enterprise Information Portal  for Multiplatforms V8.1 " +
                                            "(program number 5724-B43)\n" +
                                            "(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Corporation\n";

	private JButton nextButton;
	private JButton previousButton;
	private JButton closeButton;

	/**
	 * Kept as a field because the button listeners reach it at click time, after layout has
	 * finished.
	 */
	private PrintPreviewPanel previewPanel;

    public PPrintPreviewDialog(Frame f, Pageable pageable)
	{
		super(f, "Print Preview");
		initializeLayout(pageable);
    }

    public void initializeLayout(final Pageable pageable)
	{
		setSize(500, 500);

		previewPanel = new PrintPreviewPanel(pageable);

		// A JPanel defaults to FlowLayout, so the buttons appear in the order they are added.
		Container controlsPanel = new JPanel();
		nextButton = new JButton("Next");
		nextButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				previewPanel.flipPage(1);
			}
		});
		previousButton = new JButton("Previous");
		previousButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				previewPanel.flipPage(-1);
			}
		});
		closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Close only hides the dialog; the panel and its pages stay in memory until the
				// dialog is disposed.
				setVisible(false);
			}
		});

		controlsPanel.add(nextButton);
		controlsPanel.add(previousButton);
		controlsPanel.add(closeButton);

		// The dialog's content pane uses BorderLayout by default, which these placement
		// constraints rely on.
		getContentPane().add(previewPanel, BorderLayout.CENTER);
		getContentPane().add(controlsPanel, BorderLayout.SOUTH);
    }

}
