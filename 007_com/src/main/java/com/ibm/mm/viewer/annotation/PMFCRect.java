/*
 * Holds a rectangle as its left, right, top and bottom edge coordinates and converts between that
 * form and java.awt.Rectangle's origin-and-size form.
 */
package com.ibm.mm.viewer.annotation;

import java.awt.Rectangle;

class PMFCRect {

    int left = 0;
    int right = 0;
    int top = 0;
    int bottom = 0;

    public PMFCRect() {
        left = 0;
        right = 0;
        top = 0;
        bottom = 0;
    }

    /**
     * A null rectangle leaves every edge at 0. Example: x 10, y 5, width 30, height 20 gives left
     * 10, right 40, top 5, bottom 25.
     */
    public PMFCRect(Rectangle rect) {
        if (rect == null)
            return;
        left = rect.x;
        right = left + rect.width;
        top = rect.y;
        bottom = top + rect.height;
    }

    /**
     * Reverses the constructor: width is right minus left, so 40 minus 10 gives 30, and right
     * below left gives a negative width.
     */
    public Rectangle toJavaRect() {
        Rectangle result = new Rectangle();
        result.x = left;
        result.width = right - left;
        result.y = top;
        result.height = bottom - top;
        return result;
    }

    private static final String copyright = "Licensed Materials - Property of Northwind\nNorthwind Content Manager Enterprise Edition V8 (program number 5724-B19)\n(c ) Copyright Northwind Corp.  1998, 2004.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Northwind Corporation\n";
}
