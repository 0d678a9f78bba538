/*
 * Holds image layout, pixel format and strip counts as plain public fields; any field the
 * constructor skips keeps Java's zero default.
 */
package com.ibm.mm.viewer.msannotation;

//Image attributes.
//
public class ATTRIBS{
  
  //These are temporary variables needed during AbicParsing.
  public	int nRowsPerStrip ;//0
  public int nUncompByteCount ;//0
  
  public int nPlanarConfig;
  public int nTotalBlack ;
  public int nTotalWhite ;//0
  
  public int nStripByteCount;
  public int nRowEnd;
  public int nImageWidth;
  public int nImageHeight;
  public int nPhotometric;
  public int nFillOrder;
  public int nFillBits;
  public int nPadAdd;
  public int nBitsPerPixel;
  public int nBlackIsZero;
  public int nCompression;
  public int nFormat;
  
  public boolean bBWCreate;//1
  
  public ATTRIBS() {

	  nRowsPerStrip = 0;
	  nUncompByteCount = 0;
	  
	  nTotalWhite = 0;	  
	  nTotalBlack = 0;
	  nImageHeight = 0;
	  
	  // Only these start nonzero: bBWCreate true, and nFormat and nBitsPerPixel both 1.
	  bBWCreate = true;
	  nFormat = 1;
	  nBitsPerPixel = 1;
  }
  
}
