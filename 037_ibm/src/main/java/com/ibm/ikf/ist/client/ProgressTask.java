/*
 * Shows a small window, centered on the screen, with a message and a progress bar that cycles once
 * a second as a busy indicator, with no real progress value. ProgressTask is a TimerTask whose run
 * shows the window; stop and restart hide it and show it again. cancel hides the window, disposes
 * its frame and then cancels the task. The nested ProgressBar owns the frame and a Swing timer
 * that advances the bar only while the window is visible.
 */
package com.ibm.ikf.ist.client;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.TimerTask;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

class ProgressTask extends TimerTask {
    private final ProgressBar progBar;
    
    private static final String sccsid =
	"com/ibm/ikf/ist/client/ProgressTask.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/10/14 17:23:23 @(#)";
    private static final String copyright =
	"Licensed Materials - Property of Contoso\n"+
	"Contoso Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n"+
	"(c) Copyright Contoso Ltd. 1998, 2002.  All Rights Reserved.\n"+
        "US Government Users Restricted Rights -\n"+
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	"Contract with Contoso Ltd\n";
    
    ProgressTask(String title, String message) {
	progBar = new ProgressBar(title, message);
    }
    
    public void run() {
	progBar.show();
    }
    
    /**
     * Unlike stop, this disposes the frame after hiding it, releasing its window resources, and
     * then returns the TimerTask cancel result.
     */
    public boolean cancel() {
	progBar.hide();
	progBar.frame.dispose();
	return super.cancel();
    }
    
    /**
     * Hides the window but keeps the frame, so restart can show it again.
     */
    void stop() {
	progBar.hide();
    }
    
    void restart() {
	progBar.show();
    }
    
    private static class ProgressBar implements ActionListener {
	private static final int PROGRESS_LENGTH = 60; // progress bar maximum
	private static final int UPDATE_RATE = 1000; // update 1 sec
	private static final int TITLE_PADDING = 15; // pad around label
	
	private final JFrame frame;
	private final JProgressBar progressBar;
	
	/**
	 * This Swing timer calls actionPerformed every UPDATE_RATE milliseconds; it is started in show
	 * and stopped in hide.
	 */
	private final Timer timer = new Timer(UPDATE_RATE, this);
	
	/**
	 * Tick counter that keeps growing while the window is shown; only its value modulo
	 * PROGRESS_LENGTH drives the bar.
	 */
	private int progress = 0;
	
	private static final String sccsid =
	    "com/ibm/ikf/ist/client/ProgressTask.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/10/14 17:23:23 @(#)";
	private static final String copyright =
	    "Licensed Materials - Property of Contoso\n"+
	    "Contoso Enterprise Information Portal  for Multiplatforms V8.1" + 
	    "(program number 5724-B43)\n"+
	    "(c) Copyright Contoso Ltd. 1998, 2002.  All Rights Reserved.\n"+
	    "US Government Users Restricted Rights -\n"+
	    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
	    "Contract with Contoso Ltd\n";
	
	ProgressBar(String title, String message) {
	    frame = new JFrame(title);
	    // Lay out label and progress bar vertically.
	    BoxLayout layout = new BoxLayout(frame.getContentPane(),
					     BoxLayout.Y_AXIS);
	    frame.getContentPane().setLayout(layout);
	    Dimension spacerSize = new Dimension(0, 5);
	    frame.getContentPane().add(Box.createRigidArea(spacerSize));
	    JLabel label = new JLabel();
	    label.setAlignmentX(0.5f);
	    // Padding the message widens the label so the packed frame leaves room for the title.
	    label.setText(createMaxLenText(message, title));
	    frame.getContentPane().add(label);
	    
	    frame.getContentPane().add(Box.createRigidArea(spacerSize));
	    
	    progressBar = new JProgressBar();
	    progressBar.setAlignmentX(0.5f);
	    progressBar.setMaximum(PROGRESS_LENGTH);
	    frame.getContentPane().add(progressBar);
	    
	    // pack must come first so the preferred size used for centering is known.
	    frame.pack();
	    
	    Dimension screenSize =
		Toolkit.getDefaultToolkit().getScreenSize();
	    Dimension progSize = frame.getPreferredSize();
	    // Centers the frame: for a screen 1024 pixels wide and a frame 300 pixels wide, x = 512 -
	    // 150 = 362.
	    int centerX = (screenSize.width / 2) - (progSize.width / 2);
	    int centerY = (screenSize.height / 2) - (progSize.height / 2);
	    
	    frame.setLocation(centerX, centerY);
	}
	
	public void show() {
	    // The visibility checks keep timer start and stop paired, so a repeated show or hide call
	    // does nothing.
	    if (!frame.isVisible()) {
		timer.start();
		frame.setVisible(true);
	    }
	}
	
	public void hide() {
	    if (frame.isVisible()) {
		timer.stop();
		frame.setVisible(false);
	    }
	}
	
	public void actionPerformed(ActionEvent evt) {
	    // The bar value runs 1 to 59, then 0, then 1 again, so the bar fills and empties every 60
	    // ticks, which is one minute at one tick per second.
	    progressBar.setValue(++progress % PROGRESS_LENGTH);
	}
	
	private String createMaxLenText(String message, String title) {
	    int messageLength = message.length();
	    int titleLength = title.length();
	    
	    // Pad = (longer of message and title + 15 - message length) / 2, added on both sides: a
	    // 10-character message with a 20-character title gets 12 spaces each side, and a
	    // 30-character message with a 5-character title gets 7.
	    int padLength =
		((messageLength > titleLength) ? messageLength : titleLength);
	    padLength += TITLE_PADDING;
	    padLength -= messageLength;
	    padLength /= 2;
	    
	    char[] padArray = new char[padLength];
	    Arrays.fill(padArray, ' ');
	    
	    final StringBuffer outputBuffer =
		new StringBuffer(new String(padArray));
	    outputBuffer.append(message);
	    outputBuffer.append(padArray);
	    
	    return outputBuffer.toString();
	}
	
    }
}
