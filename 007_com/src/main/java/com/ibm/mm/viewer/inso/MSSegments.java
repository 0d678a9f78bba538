/*
 * Holds a stroke vector, a bounding box and a point count, all starting null or zero.
 */
package com.ibm.mm.viewer.inso;

import java.util.Vector;

public class MSSegments {
	Vector vStrokes = null;

	int nMinX,nMinY,nMaxX,nMaxY, nTotPoints=0;

	public MSSegments() {
		vStrokes = null;
		nMinX = nMinY = nMaxX = nMaxY = 0;
		nTotPoints = 0;
	}
}
