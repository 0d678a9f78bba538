/*
 * Holds a Vector of strokes with bounds and a point count. The constructor zeroes all four bounds.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Vector;

public class MSSegments {
    Vector vStrokes = null;
    int nMaxX;
    int nMaxY;
    int nMinX;
    int nMinY;
    int nTotPoints = 0;

    public MSSegments() {
        nMaxY = 0;
        nMaxX = 0;
        nMinY = 0;
        nMinX = 0;
    }
}
