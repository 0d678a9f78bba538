package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.LOGFONT;
import java.awt.Image;

public class ANNOTATIONVALUES
{
	boolean isImage = false;
	byte[]    imageData = null;
	Image	img;
	int		nXStartDocPos;
	int		nYStartDocPos;
	int		nXEndDocPos;
	int		nYEndDocPos;
	int		nStampLTXPos;		// Stamp pos from TOP_LEFT
	int		nStampLTYPos;		// Stamp pos from TOP_LEFT
	int		nStampRBXPos;		// Stamp pos from BOTTOM_RIGHT
	int		nStampRBYPos;		// Stamp pos from BOTTOM_RIGHT

	int		nWing1XEndPos;		// End points of the wings
	int		nWing1YEndPos;
	int		nWing2XEndPos;
	int		nWing2YEndPos;
	int		nPageNo;
	int		nAngle;
	int		nWingRatio;
	int		nTotAnnotations;
	boolean	bRotateWithImg;
	/**
	 * Fixed nine-char buffer allocated per instance.
	 */
	char[]	pchObjectName	= new char[9];
	float	fWidth;
	TRIPLET	pMcfTriplets;		// Pointer to the Image triplets
	int		nTotTriplets;
	int		nBorderColor;		// Color used to display
	int		nFillColor;
	boolean	bTransparent;
	/**
	 * Created here, so lfFont is non-null on a new instance.
	 */
	LOGFONT	lfFont = new LOGFONT();
	Object 	pSegments;
	int		nTotSegments;
	/**
	 * Allocated with every instance: 349044 chars, about 698088 bytes, since a Java char is two
	 * bytes.
	 */
	char[] 	pchStampText	= new char[349044];
	boolean bIsParentOnlyIoca;		
	float	fXIocaResInch;
	float	fYIocaResInch;
	boolean bWordWrap;
	byte    u8LID;
	MSWriteNoteNOP writenote;
}
