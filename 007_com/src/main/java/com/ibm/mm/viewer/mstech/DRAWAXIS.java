package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class DRAWAXIS
 *
 * Abstract:
 *		This class declares variables used by the Others Class
 * for the local storage of the variables. This strucure is to be used in CAT TEXT.
 */

public class DRAWAXIS {
	int nIc,
    	nBc;
	int	nXPos;
	int nRlMvInline, //: true, relative inline movement 
	    nRlMvBsline; //: true, relative baseline movement

	boolean bAbsIlPos=false,	//: true, absolute inline position
	     bAbsBlPos=false, //: true, absolute baseline pos.
	     bYPosChange=true; //: true when carla above is called
				 //: or BETWEEN CARLA and CAA, text
				 //: text below not called

	short n16RWidth,			/* Large Rshape Width */
		nRLength = 0;
	byte u8Fraction;
	int u16PenColor;
	int nUnit; // 1 for inline and 0 for baseline
	boolean bIAxis;   /* true for cbvtusting in IL direction */
    /* If CBVTX is called under para 0 or 4 or if the Axis is Inline, 
                it's set to true. If CBVTY is called, it's set to false */

	DRAWAXIS() {
		// Repeats the field initializers and sets the rest. nXPos starts at -100, not 0, and
		// n16RWidth starts at 1.
		nBc = 0;
		nIc = 0;
		nXPos = -100;
		bAbsIlPos = false;	//: true, absolute inline position
		bAbsBlPos = false; //: true, absolute baseline pos.
		bYPosChange = true; //: true when carla above is called
		nRlMvInline = 0;
		nRlMvBsline = 0;
		u8Fraction = 0x00;
		n16RWidth = 1;
		nUnit = 1;
		bIAxis = true;

	}

}
