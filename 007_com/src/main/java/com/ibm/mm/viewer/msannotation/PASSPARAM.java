package com.ibm.mm.viewer.msannotation;

// This structure maintains the various paramters that must be passed/computed by the routines for drawing the characters


class PASSPARAM
{

int nCharWidth ; // Single Char Width
boolean bIsCourier ; // Is this Courier type FOnt
boolean bIsCenter ; // Is this center orientation
boolean bIsAfp ; // Is this AFP font file name
boolean bCharRotate ;
float fDesiredCharWidth ; // Desired character width
int nFontWidthPixels ; // Ideal Character width
int nFontHeightPixels ; // Ideal Character height
     /**
      * There is no constructor, so every field starts at its Java default of zero, false or null.
      */
     TRIPLET pTempTriplet ; 
}
