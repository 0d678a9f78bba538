package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.msannotation.LOGFONT;
import java.awt.Image;

public class ANNOTATIONVALUES
{
	int   nXStartDocPos;	//This decides the position of PS w.r.t. entire document
	int   nYStartDocPos;
	int   nXEndDocPos;	//This decides the position of PE w.r.t. entire document
	int   nYEndDocPos;
	int   nStampLTXPos,nStampLTYPos;	/* LEFT-TOP AND LEFT-BOTTOM ACTUAL POS*/
	int   nStampRBXPos,nStampRBYPos;	/* LEFT-BOTTOM,RIGHT-BOTTOM ACTUAL POS.*/
	int   nWing1XEndPos,nWing1YEndPos;         /*to draw 1st wing of arrow with annotation*/
	int   nWing2XEndPos,nWing2YEndPos;/*to draw 2nd wing of arrow with annotation*/
	int   nPageNo;           
	int   nAngle;            /*Angle at which arrow is drawn*/
	int   nWingRatio;        /*Ratio of height of head of arrow wrt value of stamp*/
	int   nTotAnnotations;   /*This gives number of annotations on the current page*/
	boolean bRotateWithImg;    /*value of the checkbox saying whether rotate with image or not.*/
	char  pchObjectName[] = new char[9];
	float fWidth;                        /*Width of arrow line or line, or border of bbox*/
	TRIPLET  pMcfTriplets;                    /* MCF TRIPLETS.*/
	int  nTotTriplets;
	int  nBorderColor;
	int  nFillColor;
	boolean bTransparent;   /*Is fill transparent?*/
	/**
	 * lfFont gets a fresh LOGFONT per instance, so it is not null on a new object.
	 */
	LOGFONT  lfFont = new LOGFONT();
	Object  pSegments;
	int   nTotSegments;
	/**
	 * The stamp text buffer is allocated eagerly for every instance: 349044 chars at 2 bytes each
	 * is about 682 KiB.
	 */
	char  pchStampText[] = new char[349044];
	boolean  bIsParentOnlyIoca;
	float  fXIocaResInch;
	float  fYIocaResInch;
	byte   u8LID;
	Image img;
	/**
	 * A new instance has no image: isImage is false, and img and imageData are null.
	 */
	boolean isImage = false;
	byte[] imageData = null;
}
