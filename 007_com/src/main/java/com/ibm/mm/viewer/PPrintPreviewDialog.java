/*
 * Shows a 500 by 500 preview window around a PrintPreviewPanel built from the given Pageable. Next
 * and Previous pass +1 and -1 to the panel's flipPage, and Close hides the window.
 */
package com.ibm.mm.viewer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

class PPrintPreviewDialog extends JDialog
{	
   private static final String copyright =
      "Licensed Materials - Property of Example Corp\n" +
      "\u00A9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Example Corporation\n";

	private JButton nextButton;
	private JButton previousButton;
	private JButton closeButton;
	private PrintPreviewPanel previewPanel;
	
	public PPrintPreviewDialog(Frame frame, Pageable pageable)
	{
		// The two-argument JDialog constructor makes this dialog non-modal, so the caller keeps
		// running while the preview is open.
		super(frame,"Print Preview");	
		initializeLayout(pageable);
	}
	
	public void initializeLayout(Pageable pageable)
	{
		setSize(500,500);
		previewPanel = new PrintPreviewPanel(pageable);	
		JPanel buttonPanel = new JPanel();
		
		nextButton = new JButton("Next");
		nextButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
					{ 
						previewPanel.flipPage(1);
					}
			}
		);
			
		previousButton = new JButton("Previous");			
		previousButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
					{ 
						previewPanel.flipPage(-1);
					}
			}
		);
		
		closeButton = new JButton("Close");
		closeButton.addActionListener( new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
					{ 
						// Hides without disposing, so the same dialog and panel can be shown
						// again.
						setVisible(false);
					}
			}
		);

		buttonPanel.add(nextButton);
		buttonPanel.add(previousButton);
		buttonPanel.add(closeButton);
				
		getContentPane().add( previewPanel, BorderLayout.CENTER );
		getContentPane().add( buttonPanel, BorderLayout.SOUTH );
	}
	
}
