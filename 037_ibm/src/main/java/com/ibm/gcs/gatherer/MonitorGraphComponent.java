/*
 * Shows a window holding three AccumulatorComponent panels side by side, for the to-be-crawled,
 * crawled and summarized counts. The constructor builds, sizes and shows the frame before it
 * returns, and update then pushes all three counts in one call. Closing the window ends the whole
 * process. main is a demo loop that feeds growing values into the panels.
 */
package com.ibm.gcs.gatherer;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Window showing three bar graphs for the crawl progress counters.
 */
public class MonitorGraphComponent {
		JFrame frame = new JFrame("GCS - Progress Monitor");
		private AccumulatorComponent numToBeCrawledAC = new AccumulatorComponent("to be crawled");
		private AccumulatorComponent numCrawledAC = new AccumulatorComponent("crawled");
		private AccumulatorComponent numSummarizedAC = new AccumulatorComponent("summarized");

public MonitorGraphComponent() {
	super();

		// Each colour has an alpha of 150 out of 255, so the panels draw in semi-transparent tints
		// against the black background.
		numToBeCrawledAC.setForeground(new Color(255,200,0,150));
		numCrawledAC.setForeground(new Color(150,200,255,150));
		numSummarizedAC.setForeground(new Color(100,200,50,150));

		numToBeCrawledAC.setInitialValue(1000000);
		numCrawledAC.setInitialValue(1000000);
		numSummarizedAC.setInitialValue(1000000);

		// One row with three columns; the panels fill the cells left to right in the order they
		// are added.
		frame.getContentPane().setLayout(new GridLayout(1,3));
		frame.getContentPane().add(numToBeCrawledAC);
		frame.getContentPane().add(numCrawledAC);
		frame.getContentPane().add(numSummarizedAC);
		frame.getContentPane().setBackground(Color.black);

		frame.setBackground(Color.black);
		// pack sizes the frame to the panels' preferred sizes, so it must run before setVisible.
		frame.pack();
		frame.setVisible(true);
		// Closing the window calls System.exit, which ends the whole program, not just the
		// monitor.
		frame.addWindowListener(new WindowAdapter() {
													public void windowClosing(WindowEvent e) {
															frame.dispose();
															System.exit(0);
													}

													public void windowDeiconified(WindowEvent e) {
														frame.getContentPane().repaint();
													}
												});

	// The caller is blocked for about one second after the frame appears; an interruption is
	// swallowed.
	try{
	Thread.sleep(1000);
	} catch(Exception e){}
}

/**
 * The three arguments map to the panels in their on-screen order, left to right.
 */
public void update(int toBeCrawled, int crawled, int summarized)
{
	numToBeCrawledAC.set(toBeCrawled);
	numCrawledAC.set(crawled);
	numSummarizedAC.set(summarized);
}

public static void main(String[] args)
{
	MonitorGraphComponent mgc = new MonitorGraphComponent();

	for(int i=0;i<10000;i++)
	{
		// Each pass passes 1, 2*i and 8*i to increment, then sleeps 500*i ms, so the pause grows:
		// at i=2 it is 1000 ms.
		mgc.numToBeCrawledAC.increment(1);
		mgc.numCrawledAC.increment(2*i);
		mgc.numSummarizedAC.increment(8*i);
		try{Thread.sleep(500*i);}catch(Exception e){}
	}
}

	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
}
