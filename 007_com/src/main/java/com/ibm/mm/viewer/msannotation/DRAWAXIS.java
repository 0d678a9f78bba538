package com.ibm.mm.viewer.msannotation;

//SetGroupExt object
public class DRAWAXIS
{
	int  nIc;			//Inline coordinate
	int  nBc;			//Baseline coordinate
	int	 nRlMvInline; //Relative move on inline axis
	int  nRlMvBsline; //Relative move on baseline axis
	boolean  bAbsIlPos;		//AbsoluteRelative Inline position
	boolean  bAbsBlPos;		//AbsoluteRelative Baseline position
	boolean  bYPosChange;		//Y position change
	boolean  bIAxis;			//Inline / Baseline axis
	int  nUnit;			//Unit
	int	 nXPos;			//X Position
	short n16RWidth;		//Relative Line width
	short nRLength=0;		//Relative Length
	byte  u8Fraction;	//Fractional Length
	int u16PenColor;

	//Set defaults
	DRAWAXIS() 
	{
		// Defaults are zero positions and moves, absolute positioning off, line width and unit 1,
		// the inline axis active and nXPos at -100.
		nBc=nIc=0;
		nXPos=-100;
		bAbsIlPos = bAbsBlPos	= false;
		bYPosChange=true;
		nRlMvInline=nRlMvBsline = 0;
		u8Fraction=0;
		n16RWidth=1;
		nUnit=1;	
		bIAxis=true;	
	}
}
