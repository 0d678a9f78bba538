package com.ibm.stlsa.common;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

class SajCmnListCanvas extends SajCmnViewCanvas
{
	private static final String copyright = "Example Portal for Multiplatforms V6.1  (program number 0000-X01)\n(c ) Copyright Example Vendor Corp. 1998, 1999.\nExample Content Store for Multiplatforms V6.1  (program number 0000-X02)\n(c ) Copyright Example Vendor Corp. 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor Corporation";

	public static String IBM_Copyright()
	{
		return copyright;
	}

	SajCmnListCanvas(SajCmnDataContainer parent)
	{
		super(parent);
	}

	//paint the visible items of the list, starting at the first visible item
	public void paint(Graphics graphics)
	{
		FontMetrics fontMetrics = getFontMetrics(getFont());
		SajCmnContainerItem item = parent.getRoot();
		// Painting starts 4 pixels below the top edge, and the loop stops once pos reaches the
		// canvas height.
		int pos = 4; //current position in the paint area
		int lines = 0; //how many lines we have painted
		Dimension size = getSize();
		int maxTextWidth = 0; //used for dotted box around cursored items
		int height = fontMetrics.getHeight();
		int textpos = 0;

		drawDataArea(graphics, 0, getSize()); //fill whole canvas with default color

		//find first Item to be displayed
		if (item != null)
		{
			// Skip to the container's first visible index, so scrolling is applied before anything
			// is drawn.
			item = (SajCmnContainerItem) item.getItem(parent.getFirstVisibleItem());
		}

		//paint that list
		while (item != null && pos < size.height)
		{
			//ignore invisible items
			if (item.isVisible())
			{
				textpos = 4;

				if (parent.getView() == 10 && item.getImage() != null)
				{
					maxTextWidth = SajCmnUtilities.lineWidth(fontMetrics, item.getImage(), text(item), parent); //get maximum text width used for cursored item's under line
					height = SajCmnUtilities.itemHeight(fontMetrics, item.getImage(), text(item), parent);
				}
				else
				{
					maxTextWidth = fontMetrics.stringWidth(text(item));
				}

				// The foreground is reset for every item because a selected item switches it to
				// color 3.
				graphics.setColor(parent.getColor(1)); //set foreground for non selected items

				if (item.isSelected()) //item is selected
				{
					int textStart = 2;

					if (item.getImage() != null)
					{
						// The highlight starts past the image; for example, an image width of 16
						// gives textStart 26.
						textStart = SajCmnUtilities.itemWidth(fontMetrics, item.getImage(), parent) + 10;
					}

					int itemWidth = fontMetrics.stringWidth(text(item));

					graphics.setColor(parent.getColor(2));
					graphics.fillRect(textStart, pos, itemWidth + 4, height);
					graphics.setColor(parent.getColor(3));
				}

				if (item.isCursored())
				{
					SajCmnUtilities.drawHorizontalDottedLine(graphics, 2, pos, maxTextWidth + 4); //upper line
					SajCmnUtilities.drawHorizontalDottedLine(graphics, 2, pos + height - 1, maxTextWidth + 4); //lower
					SajCmnUtilities.drawVerticalDottedLine(graphics, 2, pos, pos + height - 2); //left
					SajCmnUtilities.drawVerticalDottedLine(graphics, maxTextWidth + 5, pos, pos + height - 2); //right
				}

				// The hot spot covers the same rectangle as the dotted cursor box, 2 pixels in and
				// maxTextWidth + 4 wide.
				parent.addHotSpot(2, pos, maxTextWidth + 4, height, item, 2, this);

				if (parent.getView() == 10 && item.getImage() != null)
				{
					graphics.drawImage(item.getImage(), textpos, pos, parent);
					textpos = textpos + SajCmnUtilities.itemWidth(fontMetrics, item.getImage(), parent) + 8;
				}

				graphics.drawString(text(item), textpos, SajCmnUtilities.baseLineFromTop(fontMetrics, pos, height)); //display data
				lines++;
				pos += height;
			}

			// Hidden items are skipped without moving pos, but the walk still steps through them.
			item = (SajCmnContainerItem) item.getNext();
		}

		// When the loop stopped because the area was filled, the last painted line is treated as
		// partial and is not counted.
		if (pos >= size.height)
		{
			lines--;
		}

		parent.setLines(lines); //reports the nbr of lines which have just been painted to the container.
	}

	//return the number of visible items
	public int getItemRows()
	{
		SajCmnItem rootItem = this.parent.getRoot();
		SajCmnContainerItem item;
		int nr = 0;

		if (rootItem != null)
		{
			item = (SajCmnContainerItem) rootItem.getFirst();

			while (item != null)
			{
				if (item.isVisible())
				{
					nr++;
				}

				item = (SajCmnContainerItem) item.getNext();
			}
		}

		return nr;
	}
}
