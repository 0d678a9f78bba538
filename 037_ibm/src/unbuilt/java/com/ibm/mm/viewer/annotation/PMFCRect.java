/*
 * Holds a rectangle as left, top, right and bottom edges, and converts to and from
 * java.awt.Rectangle's x, y, width and height.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Rectangle;

class PMFCRect
{
    private static final String copyright =
    "Licensed Materials - Property of ExampleCo\n" +
    "ExampleCo Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c ) Copyright ExampleCo 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with ExampleCo\n";

    int left   = 0;
    int right  = 0;
    int top    = 0;
    int bottom = 0;

    public PMFCRect ()
    {
        left   = 0;
        right  = 0;
        top    = 0;
        bottom = 0;
    }

    public PMFCRect (Rectangle rect)
    {
        // A null rectangle leaves every edge at zero, the same as the no-argument constructor.
        if (rect == null)
        {
            return;
        }

        left   = rect.x;
        // Edges come from origin plus extent: x 10 and width 30 give right 40.
        right  = left + rect.width;
        top    = rect.y;
        bottom = top + rect.height;
}

  public Rectangle toJavaRect()
  {
    Rectangle rect = new Rectangle();

    rect.x = left;
    // Reverses the constructor: right 40 minus left 10 gives width 30, so a round trip returns the
    // same rectangle.
    rect.width = right - left;
    rect.y = top;
    rect.height = bottom - top;
    return rect;
  }

}
