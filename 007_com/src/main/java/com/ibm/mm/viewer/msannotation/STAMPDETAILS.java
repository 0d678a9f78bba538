package com.ibm.mm.viewer.msannotation;

// ------- Struct defn for handling Stamps
public class STAMPDETAILS
{
	public int nWidth ; // For Basic Geometrical patterns
	public int nAngle ;
	public char[] pchName = new char[260] ; // Name of Stamp
	public LOGFONT lfFont ;
	public char[] pchText = new char[260];
	public boolean bDWM ;
	public boolean bTextTransparent ;
	public boolean bFillTransparent ;
	public int nTextColor ;
	public int nFillColor ;
	public int nImgWidth ;
	public int nImgHeight ;
	public boolean bIsImage;	
	public boolean bMaintainAspect ;
	public STAMPDETAILS pNext ; // Next Stamp
	public boolean bApplyNow ;
	
	/**
	 * Defaults are line width 5, text color 255, fill color 16777215 and image size 1 by 1, so a
	 * new stamp has no zero dimension. lfFont is left null.
	 */
	STAMPDETAILS(){
	nWidth = 5 ; // For Basic Geometrical patterns
	nAngle = 0 ;
	bApplyNow = false ;
	bIsImage = false ;	
	bMaintainAspect = false ;
	nImgHeight = 1 ;
	nImgWidth = 1 ;
	bTextTransparent = false ;
	bFillTransparent = false ;
	nTextColor = 255 ;
	nFillColor = 16777215 ;
	bDWM = false ;
	nAngle = 0 ;
	pchName[0] = '\0'; // Name of Stamp
	pchText[0] = '\0';
	pNext = null ; // Next Stamp
	
	
	}
	
	

};
