/*
 * Plain holder for text layout sizes, limits and a parameter Vector.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Vector;

public class MSTextParams {
	
	int nWidth;
	int nHeight;
	int nOffset;
	int nMaxChars;
	int nMaxLines;
	int nBytes;
	Vector vparams;
	
	public MSTextParams(){
		
	}

}
