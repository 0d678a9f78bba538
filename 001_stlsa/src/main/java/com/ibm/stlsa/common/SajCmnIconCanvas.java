package com.ibm.stlsa.common;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 *<p>SajCmnIconCanvas class. Displays icons and the descriptions of the
 * items they represent, wrapping the items into rows that fit the
 * width of the canvas.</p>
 *
 */

class SajCmnIconCanvas extends SajCmnViewCanvas
{
  // Returns the text of the copyright notice.
  public static String IBM_Copyright() {
    return copyright;
  }
  private static final String copyright = "Example Vendor Enterprise Information Portal " +
  "for Multiplatforms V6.1  (program number 5648-D03)\n" +
  "(c ) Copyright Example Vendor 1998, 1999.\n" +
  "Example Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
  "(c ) Copyright Example Vendor 1994, 1999.\n\n" +
  "Licensed Materials - Property of Example Vendor\n" +
  "All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor";
  /**
   * Position of each row's first item, in row order, for example {0, 3, 5} for rows of three, two
   * and more items. getItemRows() rebuilds it and paint() reads it.
   */
  private int[] starts; // starting positions for each row

  //-------------------------------------
  // Constructor with parent
  SajCmnIconCanvas(SajCmnDataContainer parent)
  {
    super(parent);
  }
  //-------------------------------------
  // Paint the list of list item(s)

  public void paint(Graphics g)
  {
    final int ITEM_GAP=4;
    int x = 0;
    int y = ITEM_GAP;
    int maxHeight = 0;
    SajCmnContainerItem currItem = null,
                        firstItem = null;
    String[] currText = null;
    Dimension textSpan, iconSpan;
    int textX, textY;        // offset from (x,y) of desc start
    int iconX, iconY;        // offset from (x,y) of icon start
    int iconWidth, iconHeight;
    int row = 0;
    FontMetrics metrics = getFontMetrics(getFont());
    firstItem = parent.getRoot();
    Dimension size = getSize();

    // Must run before starts is read below, because it rebuilds starts for the current width.
    int rows = getItemRows();
    int fontHeight = metrics.getHeight();     // get font height
    // fill the background
    drawDataArea(g, 0, getSize());

    // Force us to start at the proper starting entry per caller
    if (firstItem != null && rows > 0)
    {
      int pos = parent.getFirstVisibleItem();
      // Clamps the requested first row to the last row so starts[pos] stays in range.
      if (pos>= rows)
        pos = rows-1;
      currItem = (SajCmnContainerItem)firstItem.getItem(starts[pos]);
    }

    while(currItem != null && y < size.height)
    {
      if(currItem.isVisible())
      {
        // Get the description's text and layout properties (lines, width)
        currText = SajCmnUtilities.splitLine(currItem.getDescription().toString());
        textSpan = SajCmnUtilities.lineSpan(metrics, currText);

        // Get the icon's properties (height, width, etc.)
        iconSpan = iconSpan(metrics, currItem.getImage(), currText);

        // Decide if we need to move to next line
        if (x + iconSpan.width + ITEM_GAP > size.width - ITEM_GAP)
        {
          y += maxHeight + ITEM_GAP;
          x = 0;
          maxHeight = 0;
          // A new row is counted only if it begins inside the visible height.
          if (y < size.height)
            row++;
        }


        // Draw the icon, make note of where it was drawn
        iconY = y;
        iconWidth = 0;
        iconHeight = 0;
        if (currItem.getImage() != null)
        {
          iconWidth = currItem.getImage().getWidth(this);
          iconHeight = currItem.getImage().getHeight(this);
        }

        // Center the icon above the text and register its hot spot
        if (iconWidth > 0 && iconHeight > 0)
        {
          iconX = x + ITEM_GAP + (iconSpan.width - iconWidth)/2;
          parent.addHotSpot(iconX, iconY, iconWidth, iconHeight, currItem,
            2, this);
          g.drawImage(currItem.getImage(), iconX, iconY, this);
          // Leaves a 2-pixel gap between icon and text, matching the 2 that iconSpan() adds to the
          // height.
          iconY += ITEM_GAP/2;
        }

        // Draw the description
        textX = x + ITEM_GAP + (iconSpan.width - textSpan.width)/2;
        textY = iconY + iconHeight;
        if (currItem.isSelected())
        {
          g.setColor(parent.getColor(2));
          g.fillRect(textX - 1, textY, textSpan.width + 2, textSpan.height);
          g.setColor(parent.getColor(3));
        }
        else
          g.setColor(parent.getColor(1));

        // Item cursored ?
        if (currItem.isCursored())
        {
          SajCmnUtilities.drawHorizontalDottedLine(g, textX - 1, textY, textX + textSpan.width - 1);
          SajCmnUtilities.drawHorizontalDottedLine(g, textX - 1, textY + textSpan.height - 1, textX + textSpan.width - 1);
          SajCmnUtilities.drawVerticalDottedLine(g, textX - 1, textY, textY + textSpan.height - 2);
          SajCmnUtilities.drawVerticalDottedLine(g, textX + textSpan.width, textY, textY + textSpan.height - 2);
        }

        parent.addHotSpot(textX, textY, textSpan.width, textSpan.height, currItem,
                              2, this);
        for (int i = 0; i < currText.length; i++)
        {
          textX = x + ITEM_GAP + (iconSpan.width - metrics.stringWidth(currText[i]))/2;
          g.drawString(currText[i], textX, SajCmnUtilities.baseLineFromTop( metrics, textY, fontHeight ));
          textY += fontHeight;
        }

        // Setup next position
        maxHeight = Math.max(maxHeight, textY-y);
        x += iconSpan.width + ITEM_GAP;

      } // item is visible

      // Move on to the next item
      currItem = (SajCmnContainerItem)currItem.getNext();
    }

    // Make note of total lines
    if (x > 0 && y + (maxHeight + ITEM_GAP) < size.height)
      row++;
    parent.setLines(row);
    parent.setIconStarts(starts);
  }

  //-------------------------------------
  // Return rows required
  public int getItemRows()
  {
    // Uses the same wrap rule and ITEM_GAP as paint(). If either changes, both must change, or
    // starts will not match what is drawn.
    final int ITEM_GAP=4;
    int x = 0;
    int rows = 0;
    int pos = 0, lastRowStart=0;
    Dimension iconSpan;
    String[] textRows;
    Dimension canvasAreaWidth = getSize();
    int width = canvasAreaWidth.width;
    Object currItem = null;

    // Get pertinent information
    FontMetrics metrics = getFontMetrics(getFont());
    SajCmnItem root = parent.getRoot();

    // Regenerate our starts array
    starts = null;

    // An empty tree returns 0 rows and leaves starts null.
    if (root == null)
      return rows;

    // Determine where EOL are, based on icon/font heights and
    // our current display area width. Line 1 always starts out at pos 0,
    //then is set by every time x =0 (eg. we have wrapped to a new line)

    currItem = root.getFirst();
    while (currItem != null)
    {
      if (((SajCmnContainerItem)currItem).isVisible())
      {
        // Get text and icon properties (lines, width, height)
        textRows = SajCmnUtilities.splitLine(((SajCmnContainerItem)currItem).getDescription().toString());
        iconSpan = iconSpan(metrics, ((SajCmnContainerItem)currItem).getImage(), textRows);

        // Decide if we need to move to next line
        if (x + iconSpan.width + ITEM_GAP > width - ITEM_GAP)
        {
          x = 0;
          rows++;
          // Records where the row just finished began; the current item then opens the next row.
          addStart(lastRowStart);
          lastRowStart = pos;
        }
        x += iconSpan.width + ITEM_GAP;
        // pos advances only for visible items.
        pos++;
      } // item is visible
      currItem = ((SajCmnContainerItem)currItem).getNext();
    }

    // Make note of total lines
    if (x > 0)
    {
      // Closes the last, partly filled row. x is still 0 here only if no visible item was seen.
      rows++;
      addStart(lastRowStart);
    }
    return rows;
  }

  //-------------------------------------
  // Add a new row starting point to the array
  private void addStart(int row)
  {
    // Grows the array by one entry per call and keeps earlier entries, so starts stays in call
    // order.
    int[] newStarts = new int[(starts == null)? 1 : starts.length + 1];
    if (starts != null)
      System.arraycopy(starts, 0, newStarts, 0, starts.length);
    starts = newStarts;
    starts[starts.length - 1] = row;
  }

  //-------------------------------------
  // Compute the area needed for the text and the image
  private Dimension iconSpan(FontMetrics metrics, Image icon, String[] text)
  {
    Dimension spans;

    // Text block span, widened to the icon and heightened by icon plus 2. A 60x30 text block with
    // a 32x32 icon gives 60x64.
    spans = SajCmnUtilities.lineSpan(metrics, text);
    if (icon != null)
    {
      spans.height += icon.getHeight(this) + 2; // gap between icon and text
      spans.width = Math.max(spans.width, icon.getWidth(this));
    }

    return spans;
  }
}
