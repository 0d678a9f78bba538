/*
 * Holds the properties read for one image directory: pixel size, resolution, compression, strip
 * offsets and byte counts, colour-map location, annotation location, a vector of tags and an
 * optional image buffer. The constructor starts a block with no tags and no image data. copyIfd
 * transfers the descriptive fields into another block so that block describes the same page. The
 * strip arrays and colour model are shared by reference and the pixel buffer is left empty.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.util.Vector;

public class IFDBLOCK {
  public int u16FileIndex ;
  public short n16PageNo ;
  public short n16BasicDataIndex ;
  public int u16TagCount;		  // No of tags in an IFD
  public int nColorDepth;
  public int nWidth;
  public int nHeight ;
  public int nResUnit ;
  boolean t4Option = false;
  int t4OptionValue = 0;
  // Original values of X and Y resolution
  public int  	nOriginalXRes = -1;		
  /**
   * Both original-resolution fields stay at -1 until assigned. copyIfd sets them in the target
   * from the source's current unXRes and unYRes, not from the source's own original values.
   */
  public int    nOriginalYRes = -1;		
  
  public int nUncompSize ;
  public int nNoOfStrips ;
  public int unXRes ;
  public int unYRes ;

  public int unRUnit ;
  public int vcXRes ;
  public int vcYRes ;
  public int actualResChk ;

  public int  unColorMapOffset;
  public int  unColorMapLength;
  public short   u16ColorMapType;
  public boolean  bColorMapPopulated;
  public boolean  bIsFromFile;

  public short  u8Is_ColorMap ;            

  public short     n16Orientation  ; 

  public int[]  nStripStart ;
  public int[] nStripByteCount ;

  public Vector pTags;
  public byte [] pu8ImageData = null;
  public boolean  IsPopulated ;

  public int  nPlanarConfig ;
  public int  nTotalBlack  ;   // Number of Black Pixels
  public int  nTotalWhite  ;   // Number of White Pixels

  public int nRowsPerStrip ;
  public int nRowEnd ;

  public int  nImageWidth ;
  public int  nImageHeight ;
  public int  nPhotometric ;
  public int nFillOrder ;
   public int nFillBits ;
  public int nPadAdd ;
  public int  nBitsPerPixel ;
  public int  nBlackIsZero ;

  public int  nUncompByteCount ;
  public  int     nCompression ;	
  public  int     nFormat ;	
  public boolean bBWCreate ;
  public IndexColorModel ICM;
  boolean isOurClrTbl = false;		//DO WE HAVE OUR COLOR TABLE ??? 
  int unPredictor;
  boolean newStyleJpeg = false;		//NEW STYLE JPEG FLAG USED TO DENOTE IF IT'S A STRIPED JPEG
  public int[]  nTableStart;
  public int length;

  int  m_nResolution = 1;
  boolean m_isCMYKModel;
  int  nJpegHeaderLength;
  int  nJpegHeaderOffset;
  int YCbCrSubSampling;
  int origCompression;
  boolean tiffAnnotated = false;
  long tiffAnnotationLength = 0L;
  long tiffAnnotationOffset = 0L;
	
  public IFDBLOCK()
  {
    pu8ImageData = null;       // image Buffer
    n16BasicDataIndex = 0;          // Starts from 0
    u16TagCount = 0;             	// No. of Tags in the current IFD

    pTags = new Vector();	// Stores all the tags and their values in the current IFD
  }
	
  /**
   * Copies into the argument, not from it. Fields not listed here, such as pTags, u16TagCount,
   * nRowsPerStrip, nPlanarConfig and nNoOfStrips, keep the target's own values. The target must be
   * non-null.
   */
  public void copyIfd(IFDBLOCK ifd)
  {		
    // When this block has no colour model, the target keeps whatever ICM it already had rather
    // than being cleared.
    if (this.ICM !=null) {
      ifd.ICM = this.ICM;
    }
    ifd.m_nResolution = this.m_nResolution;			
    ifd.nBitsPerPixel = this.nBitsPerPixel;
    ifd.nColorDepth = this.nColorDepth;			
    ifd.nFillBits = this.nFillBits;			
    ifd.nFillOrder = this.nFillOrder;			
    ifd.nHeight = this.nHeight;
    ifd.nResUnit = this.nResUnit;
    ifd.nImageHeight = this.nImageHeight;
    ifd.nImageWidth = this.nImageWidth;
    ifd.nPhotometric = this.nPhotometric;
    ifd.nWidth =  this.nWidth;	
    // The target never inherits pixel data; its buffer is cleared even if it held one.
    ifd.pu8ImageData = null;
    ifd.unRUnit = this.unRUnit;
    ifd.unXRes = this.unXRes;
    ifd.unYRes = this.unYRes;
    ifd.nOriginalXRes = this.unXRes;
    ifd.nOriginalYRes = this.unYRes;
    ifd.nCompression = this.nCompression;
    // Only the array references are copied, so changing an element through either block changes it
    // for both.
    ifd.nStripByteCount = this.nStripByteCount;
    ifd.nStripStart = this.nStripStart;
    ifd.n16PageNo = this.n16PageNo;
    ifd.unColorMapOffset = this.unColorMapOffset;	
    ifd.unColorMapLength = this.unColorMapLength;	
    ifd.u8Is_ColorMap = this.u8Is_ColorMap;		
    ifd.u16ColorMapType = this.u16ColorMapType;
    ifd.tiffAnnotated = this.tiffAnnotated;
    ifd.tiffAnnotationLength = this.tiffAnnotationLength;
    ifd.tiffAnnotationOffset = this.tiffAnnotationOffset;
  }	
}
