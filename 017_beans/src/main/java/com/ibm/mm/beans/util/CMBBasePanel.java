/*
 * Lays out up to five child components around a BorderLayout, each inside its own inner wrapper
 * panel with a lowered bevel and 2-pixel padding, while the outer panel carries a raised bevel.
 * Each add method creates its wrapper on the first call and attaches it to its region. Later calls
 * replace the wrapper's contents, so each region shows at most one component. The three border
 * fields are shared by the outer panel and every wrapper.
 */
package com.ibm.mm.beans.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * The base class for the Beans panel.
 * This class will layout child components on five possible positions:
 * North, South, East, West, and Center.
 */
public class CMBBasePanel 
extends JPanel
implements Serializable, CMBUtilConstant
{
	private final static String copyright =
		"Example Confidential\n" +
		"OCO Source Materials\n" +
		"\n" +
		"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
		"\n" +
		"(c ) Copyright Example Corp. 1998,2002, 2003." +
		"\n" +
		"\nThe source code for this program is not "
		+ "published or otherwise divested of its trade secrets, "
		+ "\nirrespective of what has been deposited with the U.S. Copyright Office."
		+ "\n";

	/**
	 * The 2-pixel inset goes inside every bevel, both the outer raised one and each wrapper's
	 * lowered one.
	 */
	private Border emptyBorder = new EmptyBorder(2, 2, 2, 2);
	private Border raisedBorder = new SoftBevelBorder(BevelBorder.RAISED);
	private Border loweredBorder = new SoftBevelBorder(BevelBorder.LOWERED);

	/**
	 * Each wrapper stays null until its add method first runs, and that null is what tells the
	 * method to create the wrapper and attach it.
	 */
	private JPanel centerWrapper = null;
	private JPanel topWrapper = null;
	private JPanel bottomWrapper = null;
	private JPanel leftWrapper = null;
	private JPanel rightWrapper = null;

	/**
	 * Constructs a base panel.
	 */
	public CMBBasePanel()
	{
		this.setBorder(new CompoundBorder(raisedBorder, emptyBorder));
		// Horizontal gap 0 and vertical gap 4, so the north and south wrappers sit 4 pixels away
		// from the middle row.
		this.setLayout(new BorderLayout(0, 4));
	}

	/**
	 * Adds a panel to the center position.
	 */
	public void addCenterPanel(Component panel)
	{
		// First call: build the wrapper, put the component in its center so it fills the wrapper,
		// then attach the wrapper to this panel's center region.
		if (centerWrapper == null) {
			centerWrapper = new JPanel(new BorderLayout());			
			centerWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
			centerWrapper.setAlignmentX(CENTER_ALIGNMENT);
			centerWrapper.add(panel, BorderLayout.CENTER);
			this.add(centerWrapper, BorderLayout.CENTER);
		}
		else {
			// Later calls: the wrapper is already attached, so only its contents are swapped, and
			// removeAll keeps the old component from staying beside the new one.
			centerWrapper.removeAll();
			centerWrapper.add(panel, BorderLayout.CENTER);
		}
	}

	/**
	 * Adds a panel to the top position.
	 */
	public void addTopPanel(Component panel)
	{
		// Same pattern as the center wrapper, but attached to the north region.
		if (topWrapper == null) {
			topWrapper = new JPanel(new BorderLayout());
			topWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
			topWrapper.setAlignmentX(LEFT_ALIGNMENT);
			topWrapper.add(panel, BorderLayout.CENTER);
			this.add(topWrapper, BorderLayout.NORTH);
		}
		else {
			// A repeat call swaps the top component and keeps the same wrapper and border.
			topWrapper.removeAll();
			topWrapper.add(panel, BorderLayout.CENTER);
		}
	}

	/**
	 * Adds a panel to the bottom position.
	 */
	public void addBottomPanel(Component panel)
	{
		if (bottomWrapper == null) {
			bottomWrapper = new JPanel(new BorderLayout());
			bottomWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
			bottomWrapper.setAlignmentX(LEFT_ALIGNMENT);
			bottomWrapper.add(panel, BorderLayout.CENTER);
			this.add(bottomWrapper, BorderLayout.SOUTH);
		}
		else {
			bottomWrapper.removeAll();
			bottomWrapper.add(panel, BorderLayout.CENTER);
		}
	}

	/**
	 * Adds a panel to the left position.
	 */
	public void addLeftPanel(Component panel)
	{
		if (leftWrapper == null) {
			leftWrapper = new JPanel(new BorderLayout());
			leftWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
			leftWrapper.setAlignmentX(LEFT_ALIGNMENT);
			leftWrapper.add(panel, BorderLayout.CENTER);
			this.add(leftWrapper, BorderLayout.WEST);
		}
		else {
			leftWrapper.removeAll();
			leftWrapper.add(panel, BorderLayout.CENTER);
		}
	}

	/**
	 * Adds a panel to the right position.
	 */
	public void addRightPanel(Component panel)
	{
		if (rightWrapper == null) {
			rightWrapper = new JPanel(new BorderLayout());
			rightWrapper.setBorder(new CompoundBorder(loweredBorder, emptyBorder));
			rightWrapper.setAlignmentX(LEFT_ALIGNMENT);
			rightWrapper.add(panel, BorderLayout.CENTER);
			this.add(rightWrapper, BorderLayout.EAST);
		}
		else {
			rightWrapper.removeAll();
			rightWrapper.add(panel, BorderLayout.CENTER);
		}
	}
}
