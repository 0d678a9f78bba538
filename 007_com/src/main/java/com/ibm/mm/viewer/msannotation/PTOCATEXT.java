package com.ibm.mm.viewer.msannotation;

class PTOCATEXT
{
	int nIc ;			//Increment Along Base Line
int nBc;	//Increment Along Character Body or column
int nRlMvInline ; //Relative Inline Movement
int nRlMvBsline ;	//Relative Baseline Movement
boolean bAbsIlPos ; //If True indicates Absolute Inline position
boolean bAbsBlPos ; //If True indicates Abs Baseline position
int u16TextColor ; //Argb Color
int n16VSpaceInc ;		//Vertical space increment
int	u16Iorntion ;		//Inline Orientation
int	u16Borntion ;		//Baseline Orientation
byte u8LID ; //FOnt LID
char[] pchText ;
int size ;
int index ;
int nPrevEmptyLines ;
boolean bYPosChange ;
PTOCATEXT(){
		nIc = 0 ;			//Increment Along Base Line

	nBc = 0;	//Increment Along Character Body or column
	nRlMvInline = 0 ; //Relative Inline Movement
	nRlMvBsline = 0 ;	//Relative Baseline Movement
	bAbsIlPos = false ; //If True indicates Absolute Inline position
	 bAbsBlPos = false ; //If True indicates Abs Baseline position
	 u16TextColor = 0 ; //Argb Color
	u16Iorntion = 0;		//Inline Orientation
	 // Baseline orientation defaults to 0x2D00, which is 11520, while inline orientation starts at
	 // 0.
	 u16Borntion = 0x2D00 ;		//Baseline Orientation
	 u8LID = 0 ; //FOnt LID
	 // n16VSpaceInc, size, index and nPrevEmptyLines are not set here and start at 0.
	 bYPosChange = true;
	pchText = null ;
	}
};
