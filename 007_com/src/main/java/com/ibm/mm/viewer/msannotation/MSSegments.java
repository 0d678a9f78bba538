/*
 * Holds a stroke Vector, initially null, with bounds and a point count that start at zero.
 */
package com.ibm.mm.viewer.msannotation;

import java.util.Vector;

public class MSSegments
{

	Vector vStrokes=null;
	
	int nMinX;
	int nMinY;
	int  nMaxX;
	int nMaxY;
	int nTotPoints=0;
	
        public MSSegments(){
            nMaxY=nMaxX=nMinY=nMinX=0;
           }
}
