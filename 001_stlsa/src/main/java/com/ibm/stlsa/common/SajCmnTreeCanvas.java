package com.ibm.stlsa.common;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Stack;

/**
 * Paints the container's items as an indented tree. It walks the items with itself as the item
 * processor, and the per-paint state lives in the fields below.
 */
class SajCmnTreeCanvas extends SajCmnViewCanvas implements SajCmnItemProcessor {
  private static final String COPYRIGHT = 
"IBM Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n" +
"(c ) Copyright IBM Corp. 1998, 1999.\n" +
"IBM Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n" +
"(c ) Copyright IBM Corp. 1994, 1999.\n" +
"\n" +
"Licensed Materials - Property of IBM\n" +
"All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
"Contract with IBM Corporation";


  /**
   * Returns the copyright text.
   */
  public static String IBM_Copyright()
  {
    return COPYRIGHT;
  }

  /**
   * indents holds the saved left offset of each open expanded level. y is the top of the next row.
   * lines counts rows that end above the bottom edge. itemIndex counts visible items seen so far.
   */
  private Stack indents;
  private int y;
  private int itemIndex;
  private int lines;
  private int left;

  SajCmnTreeCanvas(SajCmnDataContainer parent) {
    super(parent);
  }

  private int treeLines = 0;

  /**
   * Indicate that the tree should draw tree lines
   * in dotted line style or solid line style
   */
  public void setTreeLines(int style)
  {
    // Only 0 (draw connecting lines) and 1 (no lines) are accepted. paintAnItem draws lines only
    // for 0.
    if(style != 0 && style != 1)
    {
      throw new IllegalArgumentException("Invalid tree line setting.");
    }
    else
    {
      treeLines = style;
    }
  }

  /**
   * Return how the tree should draw tree lines.
   */
  public int getTreeLines()
  {
    return treeLines;
  }


  /**
   * Draw the view.
   */
  public void paint(Graphics g) {
    SajCmnItem root = parent.getRoot();

    drawDataArea(g, 0, getSize());

    // This is reset even with no root, so the container is then told there are 0 rows.
    lines = 0;
    if (root != null) {
      indents = new Stack();
      // Painting starts 4 pixels in from the top-left corner. The indent stack is rebuilt on every
      // paint.
      y = 4;
      left = 4;
      itemIndex = 0;
      root.traverse(this, g, false);
      indents = null;
    }
    parent.setLines(lines);

  }



  /**
   * Process next item in when traversing.
   */
  public boolean processItem(SajCmnItem item, Object arg) {
    boolean keepGoing = true;



    // The traversal must hand over only SajCmnContainerItem instances, or this cast throws.
    SajCmnContainerItem ci = (SajCmnContainerItem)item;
    Graphics g = (Graphics)arg;

    // Should this be painted?
    if (ci.isVisible()) {

      // If there is a graphics object then we need to draw
      if(arg != null) {

        // Ignore items before the first item in tree, but calculate indent
        if(itemIndex >= parent.getFirstVisibleItem())
        {
          keepGoing = paintAnItem(ci, g);
        }
        else
        {
          updateIndent(ci, thisLineHeight(ci, g));
        }
      }

      // Now that the item is finished, increment the index
      itemIndex++;
    }

    // false stops the traversal once a painted row reaches the bottom edge.
    return keepGoing;
  }




  /**
   * Figure out the height for the item
   */
  private int thisLineHeight(SajCmnContainerItem ci, Graphics g) {

    // Same height rule as paintAnItem, so skipped rows change the indent by the same step they
    // would if painted.
    FontMetrics fm = getFontMetrics(this.getFont());


    // Figure out the font height and line width
    int lineHeight = fm.getHeight();

    // If the item has an image then the line height is the image height
    if(parent.getView() == 12 && ci.getImage() != null) {
      lineHeight = SajCmnUtilities.itemHeight(fm, ci.getImage(), text(ci), parent);
    }

    return lineHeight;
  }


  /**
   * Required method.
   */
  public int compareItems(SajCmnItem item1, SajCmnItem item2)
  {
    return 0;
  }

  private boolean paintAnItem(SajCmnContainerItem ci, Graphics g)
  {
    boolean keepGoing = true;

    FontMetrics fm = getFontMetrics(this.getFont());

    // Figure out the font height and line width
    int lineHeight = fm.getHeight();
    // boxWidth above is based on the font height, before any image height replaces lineHeight. For
    // example, 12 px text gives an 8 px box.
    int lineWidth ;

    // Set default values
    int boxWidth = lineHeight * 2 / 3;
    int margin = 0;
    boolean more = false;
    boolean previous = false;

    // If the item has an image then the line height is the image height
    if(parent.getView() == 12 && ci.getImage() != null) {
      lineWidth =  SajCmnUtilities.lineWidth(fm, ci.getImage(), text(ci), parent);
      lineHeight =  SajCmnUtilities.itemHeight(fm, ci.getImage(), text(ci), parent);
    }
    else {
      lineWidth =  fm.stringWidth(text(ci));
    }

    // Is there another visible item after this one?
    if(ci.getNextVisible(false) != null) {

      // There are peers at this level
      more = true;
    }

    // Are there any parents or peers in the list
    if(ci.getPreviousVisible(false) != null || ci.getParent() != null) {
      previous = true;
    }



    if(this.treeLines == 0)
    {
      // The lines are drawn first so the box, highlight and text paint over them.
      drawTreeLines(g, left, y, lineHeight, boxWidth, ci, more, previous);
    }



    g.setColor(parent.getColor(1));

    // If a folder draw the +/- sign
    if(ci.getChildCount() > 0) {
      // drawMinus fills the box, draws the bar and records the box hotspot. A collapsed node then
      // gets the vertical bar added, which turns it into a plus.
      drawMinus(g, left, y, lineHeight, boxWidth, ci, more, previous);

      // If subtree is hidden, draw a plus sign
      if(!ci.isChildrenVisible()) {
        drawPlus(g, left, y, lineHeight, boxWidth);
      }
    }

    // Leave a gap between the icon and the text
    int lineLeft = left + fm.getHeight();

    // If the item is selected turn on the highlight
    if(ci.isSelected()) {
      g.setColor(parent.getColor(2));

      // Highlight the background
      g.fillRect(lineLeft - 1, y, lineWidth + 2, lineHeight);
      g.setColor(parent.getColor(3));
    }

    // If the item has the frame property, draw a dotted frame around it
    if(ci.isCursored()) {
      SajCmnUtilities.drawHorizontalDottedLine(g, lineLeft - 1, y, lineLeft + lineWidth - 1);
      SajCmnUtilities.drawHorizontalDottedLine(g, lineLeft - 1, y + lineHeight - 1,
                 lineLeft + lineWidth - 1);
      SajCmnUtilities.drawVerticalDottedLine(g, lineLeft - 1, y, y + lineHeight - 2);
      SajCmnUtilities.drawVerticalDottedLine(g, lineLeft + lineWidth, y,
           y + lineHeight - 2);
    }

    // Record hotspot information for the label
    parent.addHotSpot(lineLeft, y, lineWidth, lineHeight,
                  ci, 2, this);

    // If there is a graphics image show it
    if(parent.getView() == 12 &&
       ci.getImage() != null) {
      g.drawImage(ci.getImage(), lineLeft, y, parent);
      // The text moves past the image plus an 8 pixel gap. The highlight and hotspot above still
      // start at the image's left edge.
      lineLeft = lineLeft +
        SajCmnUtilities.itemWidth(fm, ci.getImage(), parent) + 8;
    }


    // Draw the item text and shift over for the next item
    g.drawString(text(ci), lineLeft, SajCmnUtilities.baseLineFromTop(fm, y, lineHeight));

    // Set the indent width for the next item
    updateIndent(ci, lineHeight);
    y += lineHeight;

    // See if there is an extra line to count
    if(y < getSize().height) {
      // A row counts only if it ends above the bottom edge, so a partly shown last row is not
      // counted.
      lines++;
    }

    // Determine if painting needs to continue
    if (y >= getSize().height) {
      // Once y reaches the bottom, the traversal stops and lower rows are never visited.
      keepGoing = false;
    }

    return keepGoing;
  }

  /**
   * Keeps left and indents in step with the traversal order. It pushes when entering an expanded
   * node with children, and pops once per level left after a last child. An unmatched push or pop
   * shifts every later row.
   */
  private void updateIndent(SajCmnContainerItem ci, int lineHeight)
  {
    // If there are children at the next level then increase the indent
    if(ci.isChildrenVisible() && ci.getChildCount() > 0) {
      indents.push(new Integer(left));
      // One indent step equals the row height, for example 16 px per level for 16 px rows.
      left = left + lineHeight;
    }
    // Otherwise if there are no more peers in the branch decrease the indent
    else if(ci.getNext() == null) {
      boolean more = true;

      // Walk up the parents until one has a next peer,
      // restoring one indent per level
      while(more) {

        // Climbs from a last child, restoring one saved indent per step. It stops at the first
        // ancestor that has a next sibling, or above the root.
        ci = (SajCmnContainerItem)ci.getParent();
          more = (ci != null);
          if(more) {

            // A parent with a next peer ends the walk
            if(ci.getNext() != null) {
              more = false;
              ci = (SajCmnContainerItem)ci.getNext();
            }
          }

        // Restore the indent of the enclosing level
        if(!indents.empty()) {
          left = ((Integer)indents.pop()).intValue();
        }
      }
    }
  }

  /**
   * Method to draw the tree lines
   */

  private void drawTreeLines(Graphics g, int left, int y, int lineHeight, int iconWidth,
                    SajCmnContainerItem item,
             boolean more, boolean previous)
  {
    // Centres the box in the row. With 16 px rows and an 8 px box, topLength is 4 and the
    // connector meets the box centre at y+8.
    int topLength = (lineHeight - iconWidth) / 2;
    int halfIcon = iconWidth / 2;

    g.setColor(this.parent.getColor(4));

    // Draw the horizontal line
    g.drawLine((left + halfIcon), (y + topLength + halfIcon),
         (left + lineHeight - 2), (y + topLength + halfIcon));


    if(previous || more)
    {
      // The vertical line reaches the row top only when something is above, and the row bottom
      // only when a sibling follows. Otherwise it ends at the box centre.
      g.drawLine((left + halfIcon), y + (previous ? 0 : topLength + halfIcon),
                 (left + halfIcon), y + (more ? lineHeight : topLength + halfIcon));
    }

    // Now go up the tree and draw lines for each level
    SajCmnContainerItem parentItem = (SajCmnContainerItem)item.getParent();
    // left is a local copy, stepped back once per ancestor to draw that level's vertical line
    // through this row. In view 12, an ancestor with an image steps back by its image width minus
    // 1 rather than the row height.
    while(parentItem != null)
    {
      // Move back the number of lines
      if((parent.getView() == 12) && (parentItem.getImage() != null))
      {
        left = left - parentItem.getImage().getWidth(this) + 1;
      }
      else
      {
        left = left - lineHeight;
      }

      g.drawLine((left + halfIcon), y, (left + halfIcon), y + lineHeight);
      parentItem = (SajCmnContainerItem)parentItem.getParent();
    }
  }

  private void drawPlus(Graphics g, int left, int y, int lineHeight, int iconWidth) {

    int topLength = (lineHeight - iconWidth) / 2;
    int halfIcon = iconWidth / 2;

    // Draw the vertical line
    g.drawLine(left + halfIcon, y + topLength + 2, left + halfIcon,
               y + topLength + iconWidth - 2);
  }

  private void drawMinus(Graphics g, int left, int y, int lineHeight, int iconWidth,
             SajCmnContainerItem item,
             boolean more, boolean previous) {

    int topLength = (lineHeight - iconWidth) / 2;
    int halfIcon = iconWidth / 2;
    // The box is filled with the background first so tree lines drawn earlier do not show through
    // it.
    g.setColor(getBackground());
    g.fillRect(left, y + topLength, iconWidth, iconWidth);
    g.setColor(parent.getColor(4));
    g.drawRect(left, y + topLength, iconWidth, iconWidth);



    // Set the color back to black


    g.setColor(Color.black);


    // Draw the horizontal line
    g.drawLine(left + 2, y + topLength + halfIcon,
               left + iconWidth - 2, y + topLength + halfIcon);


    // The box is registered as its own hotspot, separate from the label's.
    parent.addHotSpot(left, y + topLength, iconWidth,
                  iconWidth, item, 1,
                  this);
  }



  /**
   * Gets the number of items.
   */
  public int getItemRows() {
    SajCmnItem root = parent.getRoot();
    // Counting pass. A null Graphics makes processItem only advance itemIndex. This shares
    // itemIndex with paint, which resets it on each paint.
    itemIndex = 0;

    if(root != null) {
      root.traverse(this, null, false);
    }
    return itemIndex;
  }
}
