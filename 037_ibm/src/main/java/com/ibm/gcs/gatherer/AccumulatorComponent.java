/*
 * Displays a running long total as a row of digit counters above a caption, with one
 * GraphBarComponent per decimal place and index 0 as the units. The constructor builds the
 * counters, lays them out most significant first and shows only the units counter. set splits the
 * value into digits, hands one digit to each counter and reveals more counters as the number of
 * significant digits grows. increment, decrement and setInitialValue all go through set, and the
 * colour setters pass their colour on to every counter.
 */
package com.ibm.gcs.gatherer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class AccumulatorComponent
 */
public class AccumulatorComponent extends JPanel {

	JLabel label = new JLabel("", JLabel.RIGHT);

	Vector counters = new Vector();

	JPanel centerPanel = new JPanel();

	long accumulator = 0;

	/**
	 * Number of low-order counters currently visible. It starts at 1 so the units counter shows a
	 * 0, and set only ever raises it.
	 */
	int counterShown = 1; /* count 1 displayed that is a 0 */
	
	int precision = 9;

	boolean labelDisplayed = true;

	/**
	 * Class constructor
	 *
	 */
	public AccumulatorComponent(String label1) {

		super();

		setLayout(new BorderLayout());

		setBackground(Color.black);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		// add counters to count up to 10^precision
		for(int i = 0; i <= precision; i++) {
			addCounter(0);
		} 
		
		label.setText(label1);
		label.setForeground(Color.orange);
		centerPanel.setBackground(Color.black);

		add(label, "South");
		add(centerPanel, "Center");

		initCenterPanel();

		// hide the label when the component becomes too small
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent event) {
				Dimension size =
					((AccumulatorComponent) (event.getSource())).getSize();

				// The labelDisplayed flag means the label's visibility changes only when the
				// height crosses 30 pixels, not on every resize.
				if(labelDisplayed && size.getHeight() <= 30) {
					labelDisplayed = false;
					label.setVisible(false);
				} else if (!labelDisplayed && size.getHeight() > 30) {
					labelDisplayed = true;
					label.setVisible(true);
				}
			}
		});
	}
	
	public void setInitialValue(int initialValue) {
		this.accumulator = initialValue;
		increment(0);
	}

	/**
	 * Field initializers run after the superclass constructor, so if that constructor calls this
	 * override, centerPanel and counters are still null; the null checks skip them in that case.
	 */
	public void setBackground(Color back) {

		Color oldBack = getBackground();

		super.setBackground(back);

		if (centerPanel != null) {
			centerPanel.setBackground(back);
		}

		if (counters != null) {
			Enumeration enumeration = counters.elements();
			GraphBarComponent aCounter;

			while (enumeration.hasMoreElements()) {
				aCounter = (GraphBarComponent) enumeration.nextElement();
				aCounter.setBackground(back);
			}
		}

		if (back != oldBack)
			repaint();
	}

	public void setForeground(Color fore) {

		Color oldFore = getForeground();

		super.setForeground(fore);

		if (label != null) {
			label.setForeground(new Color(fore.getRGB()));
		}

		if (counters != null) {

			Enumeration enumeration = counters.elements();
			GraphBarComponent aCounter;

			while (enumeration.hasMoreElements()) {
				aCounter = (GraphBarComponent) enumeration.nextElement();
				aCounter.setForeground(fore);
			}
		}
		if (fore != oldFore)
			repaint();
	}

	public void addCounter(int aValue, String aName) {
		counters.add(new GraphBarComponent(aValue));
	}

	public void addCounter(int aValue) {
		counters.add(new GraphBarComponent(aValue));
	}
	
	/**
	 * Makes counters 0 through counterShown-1 visible. It never hides any, so the displayed width
	 * only grows.
	 */
	private void setupCenterPanel() {
		
		// show counters up to counterShown
		for (int i = counterShown - 1; i > 0; i--) {
			((GraphBarComponent) counters.elementAt(i)).setVisible(true);
		}
		((GraphBarComponent) counters.elementAt(0)).setVisible(true);
		centerPanel.invalidate();
	}

	/**
	 * Adds counters from the highest index down, so the most significant digit sits leftmost in
	 * the one-row grid, then hides all but the units counter.
	 */
	private void initCenterPanel() {
		
		centerPanel.removeAll();
		centerPanel.setLayout(new GridLayout(1, counters.size()));

		for (int i = counters.size() - 1; i > 0; i--) {
			centerPanel.add((GraphBarComponent) counters.elementAt(i));
			((GraphBarComponent) counters.elementAt(i)).setVisible(false);
		}
		centerPanel.add((GraphBarComponent) counters.elementAt(0));
		((GraphBarComponent) counters.elementAt(0)).setVisible(true);
		centerPanel.invalidate();
	}

	public void decrement(int i) {
		set(accumulator - i);
	}

	public void increment(int i) {
		set(accumulator + i);
	}

	/**
	 * Takes digits from the highest power down, each step keeping the remainder. For 305, powers
	 * 10^9 to 10^3 give 0, 10^2 gives 3 (counterShowMax becomes 3, rest 5), 10^1 gives 0 and 10^0
	 * gives 5. Counters 2, 1 and 0 then show 3, 0 and 5, and setupCenterPanel reveals three
	 * counters if fewer were shown.
	 */
	public void set(long value) {
		
		accumulator = value;
		
		long rest = accumulator;
		int rank = 0;
		int counterShowMax = 0;
		boolean counterShowFound = false;

		for (int i = precision; i >= 0; i--) {
			rank = (int) Math.rint(Math.pow(10,i));
			((GraphBarComponent) counters.elementAt(i)).setValue(
				(int) rest / rank);
			
			if(!counterShowFound && (int)rest / rank > 0) {
				counterShowMax = i +1;
				counterShowFound = true;
			}
			rest = rest - rest / rank * rank;
		}
		if (counterShowMax > counterShown) {
			counterShown = counterShowMax;
			setupCenterPanel();
		}
	}

	static JFrame frame = new JFrame("Test Accumulator Component");

	/**
	 * Method main
	 *
	 *
	 * @param args
	 *
	 */
	public static void main(String[] args) {

		AccumulatorComponent sample =
			new AccumulatorComponent("to be crawled");

		AccumulatorComponent sample1 = new AccumulatorComponent("crawled");

		AccumulatorComponent sample2 =
			new AccumulatorComponent("summarized");

		sample.setForeground(new Color(255, 200, 0, 150));
		sample1.setForeground(new Color(150, 200, 255, 150));
		sample2.setForeground(new Color(100, 200, 50, 150));
		
		sample.setInitialValue(2147483647); 
		sample1.setInitialValue(2147383647); 
		
		frame.getContentPane().setLayout(new GridLayout(1, 3));
		frame.getContentPane().add(sample);
		frame.getContentPane().add(sample1);
		frame.getContentPane().add(sample2);
		frame.getContentPane().setBackground(Color.black);
		frame.setBackground(Color.black);
		frame.pack();

		frame.setVisible(true);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
				System.exit(0);
			}
			public void windowDeiconofied(WindowEvent e) {
				frame.getContentPane().repaint();
			}
		});

	
		try {
			Thread.sleep(1 * 1000l);
		} catch (Exception e1) {
			//do nothing here
		}

		for (int i = 0; i < 12321; i++) {
			sample.decrement(1);
			sample1.increment(1);
			sample2.increment(3);
			try {
				Thread.sleep(100l);
			} catch (Exception e2) {
				//do nothing here
			}

		}

	}

}
