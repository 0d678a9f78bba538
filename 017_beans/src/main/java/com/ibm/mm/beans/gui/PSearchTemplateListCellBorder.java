/*
 * Draws a 4-pixel rounded outline around a search-template list cell.
 */
package com.ibm.mm.beans.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

class PSearchTemplateListCellBorder implements Border
{
	private static final String copyright    =
	"Licensed Materials - Property of Example Corp\n"
	+ "Example Content Manager V8\n"
	+ "(c ) Copyright Example Corp.  All Rights Reserved.\n"
	+ "US Government Users Restricted Rights -\n"
	+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
	+ "Contract with Example Corp\n";

	public Insets getBorderInsets(Component c) {
		return new Insets(4, 4, 4, 4);
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Draws at the component's origin and ignores `x` and `y`; the width and height are
		// reduced by one so the outline stays inside the cell.
		g.drawRoundRect(0, 0, width-1, height-1, 8, 8);
	}
}
