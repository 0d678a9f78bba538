/*
 * Draws one page of a Pageable as a preview, scaled to fit the panel while keeping the page's
 * aspect ratio, and centred along the axis that has room to spare. The page is filled white and
 * outlined in black before its Printable draws into it. If printing throws a PrinterException, the
 * page is crossed out instead. flipPage moves the shown page index and repaints, ignoring any move
 * past either end.
 */
package com.ibm.mm.viewer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

class PrintPreviewPanel extends JPanel {
	private Pageable pageable;
	private int currentPage = 0;

	public PrintPreviewPanel(Pageable pageable) {
		super();
		this.pageable = pageable;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D)g;
		PageFormat pf = pageable.getPageFormat(currentPage);
		double pageWidth = pf.getWidth();
		double pageHeight = pf.getHeight();

		// x/y (top/left) and scale factor of page
		double x, y, s;

		double panelWidth = getWidth() - 1;
		double panelHeight = getHeight() - 1;

		// A page narrower than the panel, relative to height, fits to height: a 612x792 page in a
		// 401x301 panel gives s=300/792≈0.379, a scaled width of about 232, and x≈84.
		if (pageWidth / pageHeight < panelWidth / panelHeight) {
			// based on height
			s = panelHeight / pageHeight;
			x = 0.5 * (panelWidth - s * pageWidth);
			y = 0.0;
		} else {
			// based on width
			s = panelWidth / pageWidth;
			x = 0.0;
			y = 0.5 * (panelHeight - s * pageHeight);
		}


		g2.translate((float)x, (float)y);
		g2.scale(s, s);

		Rectangle2D.Double page = new Rectangle2D.Double(0, 0, pageWidth, pageHeight);
		g2.setPaint(Color.white);
		g2.fill(page);
		g2.setPaint(Color.black);
		g2.draw(page);

		Printable p = pageable.getPrintable(currentPage);
		System.out.println("printable:"+p);
		try {
			p.print(g2, pf, currentPage);
		} catch (PrinterException e) {
			// cross out the page
			g2.draw(new Line2D.Double(0, 0, pageWidth, pageHeight));
			g2.draw(new Line2D.Double(0, pageHeight, pageWidth, 0));
		}
	}

	public void flipPage(int offset) {
		int n = currentPage + offset;
		if (n < 0 || n >= pageable.getNumberOfPages()) {
			return;
		}
		currentPage = n;
		repaint();
	}

}
