package com.ibm.mm.viewer.inso;

public class DRAWAXIS
{
	int nIc;                 	/*Inline size.*/
	int nBc;                 	/*Baseline size.*/
	int nRlMvInline;         	/*Relative Inline Position*/
	int nRlMvBsline;         	/*Relative Baseline Position*/
	boolean bAbsIlPos;       	/*Is Inline Absolute?*/
	boolean bAbsBlPos;       	/*Is Baseline Absolute?*/
	boolean bYPosChange;     	/*Has the baseline position changed?*/
	boolean bIAxis;
	int nUnit;		/*Normalizing and Rounding for Units*/
	int nXPos;           
	short n16RWidth;		/*width of rule line*/
	short nRLength;		/*length of rule line*/
	byte u8Fraction;
	int u16PenColor;
	
	/**
	 * Starting state: sizes zero, positions relative, unit 1, inline axis. nXPos starts at -100.
	 * bYPosChange starts true, so the first baseline counts as changed.
	 */
	DRAWAXIS()
	{
	    nBc=0;
	    nIc=0;
	    nXPos=(-100);
	    bAbsIlPos=false;
	    bAbsBlPos=false;
	    bYPosChange=true;
	    nRlMvInline=0;
	    nRlMvBsline=0;
	    u8Fraction=0;
	    n16RWidth=1;
	    nUnit=1;
	    bIAxis=true;
	}
};
