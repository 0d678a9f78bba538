package com.ibm.stlsa.common;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;

import javax.swing.JScrollBar;

/**
 * Detail view. Each column takes its widest entry plus 12 pixels: 11 for the title button frame
 * and 1 for the gap. For example, widths {50, 80} take 154 pixels.
 */
class SajCmnDetailsCanvas extends SajCmnViewCanvas
{
   private static final String copyright =
   "Acme Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Acme Corp. 1998, 1999.\nAcme Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Acme Corp. 1994, 1999.\n\nLicensed Materials - Property of Acme\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";

   public static String IBM_Copyright()
   { return copyright; }


	/**
	 * A column range is inclusive of both ends when lastColumn is set.
	 */
	private int firstColumn;  // first column displayed
	private int lastColumn;   // last column
	private JScrollBar scrollBar;
	private int top;
	private int left;
	private Dimension offSize;
   private Image offImg;
   private Graphics offG;

	/**
	 * Means "through the last entry of whichever array is being drawn", so titles and rows of
	 * different lengths each stop at their own end.
	 */
	public final static int All_Columns = -1;

	SajCmnDetailsCanvas(SajCmnDataContainer obj, JScrollBar scrollbar)
		{
		super(obj);
		scrollBar = scrollbar;
		left = 0;
		// The view starts unscrolled and shows every column.
		setColumns(0, All_Columns);
		}

	public void setColumns(int first, int last)
		{
		firstColumn = first;
		lastColumn = last;
		}

	/* Note that the DetailsCanvas is treated like a scrolledWindow. */
	public void paint(Graphics g)
		{
		// Every repaint goes through the offscreen buffer below, which avoids visible flicker.
		update(g);
		}

	/**
	 * The order matters. paintTitles moves top below the header, and drawDataArea and paintTheData
	 * both start from that new top.
	 */
	public void update(Graphics g)
		{
		FontMetrics fm = getFontMetrics(getFont());
		int[] widths = determineColumnWidths(fm);

		Dimension d = getSize();
		// The view is reset to 0 on every update so the header is laid out from the top edge.
		top = 0;  // begin detail area here

      /* The following section creates a "double buffer" so we can hide
         the erasures and redrawing from the user's view.
         The offscreen gets recreated if the size of the canvas has changed. */
      if ( (offG==null) || (d.width!=offSize.width) || (d.height!=offSize.height) )
      {
         // The buffer is rebuilt on the first paint (offG is null) and whenever the canvas is
         // resized. Otherwise the old image would be drawn at the wrong size.
         offSize= d;
         offImg = createImage ( d.width, d.height );
         offG = offImg.getGraphics();
      }
      // Clears what the previous frame left in the reused buffer.
      offG.clearRect(0, 0, d.width, d.height);

		if (super.parent.getTitles() != null)
			paintTitles(offG, fm, widths);

		drawDataArea(offG, top, this.getSize());

		if (super.parent.getRoot() != null)
			paintTheData(offG, fm, widths);

		/* Adjust the horizontal scroll bar to the new size of the data */
		if (totalWidth(widths) < getSize().width)
			{
			// Everything fits, so the view snaps back to the left edge before the bar is disabled.
			left = 0;
			scrollBar.setEnabled(false);
			}
		else
			{
			// scroll bar units are 10 pixels each
			int unitIncrement = getSize().width / 10;
			int blockIncrement = totalWidth(widths) / 10;
			scrollBar.setEnabled(true);
			// One scroll unit is 10 pixels, matching horizontalScroll. For a 400-pixel canvas over
			// 1000 pixels of columns, the visible amount is 40 and the maximum is 100.
			scrollBar.setValues( scrollBar.getValue(),
			   unitIncrement, 0, blockIncrement );
			}

      g.drawImage(offImg, 0, 0, this);
		}

	/** Calculates the internal widths of the applicable columns for a given
	 *  update of the canvas.
	 */
	private int[] determineColumnWidths(FontMetrics fm)
		{
		// Titles and every top-level row, hidden ones included, set the widths. This keeps columns
		// steady when items are shown or hidden.
		int[] widths = null;
		SajCmnContainerItem obj = super.parent.getRoot();

		widths = setWidths(widths, super.parent.getTitles(), fm);

		if (obj != null) // get the top level item
			obj = (SajCmnContainerItem)obj.getFirst();
		while (obj != null)
			{ // Occurs for each obj of the data in the view
				widths = setWidths(widths, obj.getColumns(), fm);
				obj = (SajCmnContainerItem)obj.getNext();
			}

		return widths;
		}

	private int[] setWidths(int[] widths, Object[] data, FontMetrics fm)
		{
		if (data != null)
			{
			// The array only grows, to the longest row seen. Columns with only null entries keep
			// width 0.
			if (widths == null) //first time through, set the size of the array
				widths = new int[data.length];
			else if (widths.length < data.length) // growing size is necessary
				{
				int[] newset = new int[data.length];
				System.arraycopy(widths, 0, newset, 0, widths.length);
				widths = newset;
				}

			 for (int i=0; i<data.length; i++)
				if (data[i] != null)
					{
					int w = SajCmnUtilities.itemWidth(fm, data[i], this);
					// Keeps the maximum over all rows seen so far.
					if (w > widths[i]) // new max width encountered
						widths[i] = w;
					}
			}

		return widths;
		}

	private int totalWidth(int[] widths)
		{
		int toreturn = 0;
		int last; // indicates the last column

		if (lastColumn == All_Columns)
			{
			if (widths == null)
				last = 0;
			else
				last = widths.length;
			}
		else
			last = lastColumn + 1;

		// With no titles and no rows the total is 0, so the scroll bar is disabled.
		if (widths != null)
			for (int i=firstColumn; i<last; i++)
				toreturn += widths[i] + 12;

		return toreturn;
		}

	private void paintTitles(Graphics g, FontMetrics fm, int[] widths)
		{
		Object[] titles = super.parent.getTitles();
		int startLeft = this.left;       //begin data here
		int h = SajCmnUtilities.lineHeight(fm, titles, this);
		// The header is the tallest title plus a 6-pixel frame. The data area begins at startTop +
		// 6.
		int startTop = top + h;
		int lastTitle; // indicates last column of titles

		if (lastColumn == All_Columns)
			lastTitle = titles.length;
		else
			lastTitle = lastColumn + 1;


		//paint panel
		g.setColor(SystemColor.control);
		// The panel fills the whole canvas width, not just the title buttons.
		g.fillRect(0,0,getSize().width, startTop + 6);


		for (int i=firstColumn; i<lastTitle; i++)
			{
			// top and left edges
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(startLeft, top, startLeft + widths[i] + 11, top);
			g.drawLine(startLeft, top+1, startLeft, startTop + 4);

			// inside bottom and right edges
			g.setColor(SystemColor.controlShadow);
			g.drawLine(startLeft+1, startTop+4, startLeft + widths[i] + 10,
				startTop + 4);
			g.drawLine(startLeft + widths[i] + 11, top+1,
				startLeft + widths[i] + 11, startTop + 3);

			// outside bottom and right edges
			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(startLeft, startTop + 5, startLeft + widths[i] + 11,
				startTop + 5);
			g.drawLine(startLeft + widths[i] + 11, top,
				startLeft + widths[i] + 11, startTop + 4);

			/* Print the text and register the button hotspot */
			g.setColor(SystemColor.controlText);
			// Draw an image if appropriate, else draw some text
			if (titles[i] != null)
				if (titles[i] instanceof Image)
				   {
					 //anchor just below top left
					 g.drawImage( (Image) titles[i],
					   startLeft + 4, top + 4, super.parent );
					 }
				else
					g.drawString(titles[i].toString(), startLeft + 4,
						SajCmnUtilities.baseLineFromTop(
						fm, top+2, h));

			// Cover the clickable area.  Prevent overshoot.
			int width;
			// The clickable area is clipped at the right edge of the canvas.
			if ((startLeft + widths[i] + 11) > getSize().width)
				width =  getSize().width - startLeft;
			else
				width = widths[i] + 11;
			super.parent.addTitleSpot(startLeft, top, width, h+5, i, this);

			startLeft += widths[i] + 12;
			}

		/* Cap off the rest of the Panel if need be */

		int right = getSize().width;

		// Draws an empty button over any width left after the last title, so the header spans the
		// canvas.
		if (startLeft < right)
		{
			// set top and left edges
			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(startLeft, top, right - 1, top);
			g.drawLine(startLeft, top+1, startLeft, startTop + 4);

			// inside bottom and right edges
			g.setColor(SystemColor.controlShadow);
			g.drawLine(startLeft+1, startTop+4, right - 2, startTop + 4);
			g.drawLine(right - 1, top+1, right - 1, startTop + 3);

			// outside bottom and right edges
			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(startLeft, startTop + 5, right - 1, startTop + 5);
			g.drawLine(right - 1, top, right - 1, startTop + 4);
		}

		// This new top is where paintTheData starts drawing.
		top = startTop + 6; // close off panel and set top for data
		}

	private void paintTheData(Graphics g, FontMetrics fm, int[] widths)
		{
		//obtain references to the root and column attributes
		SajCmnContainerItem obj = super.parent.getRoot();
		// Counts only visible rows that were drawn. It is reported to the parent through setLines.
		int thelines = 0; // counts the lines for the scrolledWindow object
		int lastColumn; // indicates the last column to display
		int bottom = top + 2;
		int itemheight = getSize().height;

		int[] colAttrs = super.parent.getAttributes();
		if (this.lastColumn == All_Columns)
			lastColumn = (widths == null) ? 0 : widths.length;
		else
			lastColumn = this.lastColumn +1;

		if (colAttrs != null) // draw column split lines
			{
			int left = this.left + 4;
			g.setColor(super.parent.getColor(4));
			for (int i=firstColumn; i<lastColumn; i++)
				{
				super.parent.addColumnSpot(left, 0, widths[i] + 12,
						getSize().height, i, this);

				left += widths[i] + 12;

				// Bit 2 of a column attribute turns the separator on. For example, 6 (binary 110)
				// draws a separator and aligns right.
				if ((colAttrs[i] >> 2) % 2 == 1) //if the column separator is set
					g.drawLine(left - 5, top, left - 5, getSize().height);
				}
			}

		// Drawing starts at the parent's first visible item, which gives vertical scrolling.
		if (obj != null) // start with the top level item to display
			obj = (SajCmnContainerItem) obj.getItem(
					super.parent.getFirstVisibleItem());

		// Stops at the bottom edge, so rows below the canvas are never drawn or given hotspots.
		while (obj != null && bottom < itemheight) // until out of obj
			{
			// Hidden items take no space and get no hotspot.
			if (obj.isVisible()) // if the object is not hidden
				{
				int h = SajCmnUtilities.lineHeight(fm, obj.getColumns(), this);

				g.setColor(super.parent.getColor(1));

				int right = getSize().width;

				if (obj.isSelected())
					{ //color the entire item
					g.setColor(super.parent.getColor(2));
					g.fillRect(2, bottom, right - 4, h);
					g.setColor(super.parent.getColor(3));

					}

				if (obj.isCursored())
					{
					// outline the item if it has a cursor
					SajCmnUtilities.drawHorizontalDottedLine(
						g, 2, bottom, right - 4);
					SajCmnUtilities.drawHorizontalDottedLine(
						g, 2, bottom + h - 1, right - 4);

					SajCmnUtilities.drawVerticalDottedLine(g,
						2, bottom, bottom + h - 2);
					SajCmnUtilities.drawVerticalDottedLine(g,
						right - 3, bottom, bottom + h - 2);
					}

				//Register the hotspot whether selected or not
				super.parent.addHotSpot(
					2, bottom, getSize().width - 4, h, obj, 2, this);

				if (obj.getColumns() != null)
					drawColumns(g, fm, obj.getColumns(),
						widths, bottom, colAttrs, h);

				bottom += h;
				thelines++;
				}

			obj = (SajCmnContainerItem) obj.getNext();
			}

		// Do not count a partially shown last line
		if (bottom > itemheight && thelines > 0)
			thelines--;

		// A row cut off by the bottom edge is not counted. For example, three rows with the third
		// clipped report 2.
		super.parent.setLines(thelines); // set to total number of lines
		}

	private void drawColumns(Graphics g, FontMetrics fm, Object[] cols,
			int[] widths, int top, int[] attrs, int h)
		{
		int left = this.left + 4;
		int lastColumn;  // indicates last column to display
		int alignLeft = 0;
		int align = 0;

		if (this.lastColumn == All_Columns)
			lastColumn = cols.length;
		else
			lastColumn = this.lastColumn + 1;

		for (int i=firstColumn; i<lastColumn; i++)
			{
			int width = 0;
			if (cols[i] != null)
				width = SajCmnUtilities.itemWidth(fm, cols[i], this);

			// Bits 0–1 of the attribute select the alignment. With no attributes every column
			// aligns left.
			if (attrs != null)
				align = attrs[i] % 4;

			//Align the text based on the attributes of the column
			switch(align)
				{
				case 0: // align left
					alignLeft = left;
					break;

				case 1: // align center
					// For example, a 50-pixel entry in an 80-pixel column starts 15 pixels in.
					alignLeft = left + ((widths[i] - width) / 2);
					break;

				case 2: // align right
					alignLeft = left + widths[i] - width;
					break;
				default:
					break;
				}

			//Draw an image if appropriate, else draw some text
			if (cols[i] != null)
				if (cols[i] instanceof Image)
					 {
					 int topAdjust = 0;
					 int imgHeight = ((Image)cols[i]).getHeight(super.parent);

					 // Images shorter than the row are centred vertically. A 12-pixel image in a
					 // 20-pixel row drops 4 pixels.
					 if ( imgHeight < h )
						//align in middle
						topAdjust = ((h - imgHeight) / 2);

					 g.drawImage((Image) cols[i], alignLeft,
						top + topAdjust, super.parent);
					 }
				else
					g.drawString(cols[i].toString(), alignLeft,
						SajCmnUtilities.baseLineFromTop(
						fm, top, h));

			// Must advance exactly as paintTitles and paintTheData do, or the cells drift from
			// their headers.
			left += widths[i] + 12;
			}
		}

	/* Handles the scrolling of the detailsCanvas */
	public void horizontalScroll()
		{
		// The scroll bar value is in 10-pixel units. A value of 30 shifts the columns 300 pixels
		// left.
		left = -(scrollBar.getValue() * 10);
		}

	/**
	 * Counts visible top-level items only. Children of those items are not counted.
	 */
	public int getItemRows()
		{
		SajCmnItem obj = super.parent.getRoot(); // start at the root
		int total = 0;

		if (obj != null) // top level
			{
			SajCmnContainerItem item = (SajCmnContainerItem) obj.getFirst(); //get the obj
			while (item != null)
				{
				if (item.isVisible())
					{
					total++;
					}

				item = (SajCmnContainerItem) item.getNext();
				}
			}

		return total;
		}
}
