package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;
import java.util.Vector;

public class IFDBLOCK
{
                /*Data related*/
	public int    u16FileIndex;
    public short  n16PageNo;
	public short  n16BasicDataIndex;    /*Index of the BasicData,corresponding to this IFDBLOCK*/
	public int    u16TagCount;
	/* Basics obtained from Tags*/
	public int    nColorDepth;          /*COLOR Depth of Image*/
	public int    nWidth;               /*Image Width*/
	public int    nHeight;
	public int    nImageWidth;          /*Image Width*/
	public int    nImageHeight;         /* Number of rows not rowsperstrip*/
	public int    unXRes;               /*x-Resolution of Image*/
	public int    unYRes;               /*y-Resolution of Image*/
	/**
	 * -1 means no original resolution has been recorded. copyIfd fills these from the source's
	 * current resolution.
	 */
	public int    nOriginalXRes = -1;   /*Original x-Resolution of Image*/
	public int    nOriginalYRes = -1;   /*Original y-Resolution of Image*/
    int    m_nResolution = 1;      // Exact resolution
	public int    unRUnit;              /*Unit for resolution. value indicates multiplication term*/

	public byte[] pu8ImageData;         /*Image Data*/

	public int    nCompression;         /*Compression number*/
	public int    nPhotometric;
	public int    nPlanarConfig;
	public int    nFillOrder;           /*FillOrder*/
	public int[]  nStripStart;          /*Array stores offset on each strip */
	public int[]  nStripByteCount;
	public int    nNoOfStrips;
	public int    nRowsPerStrip;
	public int    nRowEnd;
	public int    nBitsPerPixel;

	public int[] nTableStart;
	public int length;
	boolean     t4Option;           /*T4 Compressed data*/
	int         t4OptionValue;      /*The value contained in T4Options*/
	public int   nFormat;
	public int   nBlackIsZero;
	public int   nFillBits;
	public int   nPadAdd;           /* Number of extra pixels after image*/
	public int   nUncompByteCount;
	public int   nUncompSize;
	public boolean  bIsFromFile;
	int YCbCrSubSampling;
	int   origCompression;   // original compression format
	public boolean  bBWCreate;
	/* For color image data storage*/
	public IndexColorModel ICM;
	boolean isOurClrTbl;

	//Predictor Value.
	int unPredictor;

	/* Color map information */
	public int unColorMapLength;        //Length of the Color Map Data
	public int unColorMapOffset;         //Offset of the Color Map Data
	public short  u16ColorMapType;
	public short  u8Is_ColorMap;

	//Orientation
	public short  n16Orientation;         /*introduced for orientation tag*/

	/* Keep track of image style for compressed images */
	boolean newStyleJpeg;

	public boolean  bColorMapPopulated;
	/**
	 * Starts with an empty tag Vector and no image data.
	 */
	public IFDBLOCK()
	{
		pu8ImageData = null;
		n16BasicDataIndex = 0;
		u16TagCount = 0;
		pTags = new Vector();
	}
	public  Vector      pTags;          // Vector Containing IFDTags.

	public int nTotalBlack;
	public int nTotalWhite;
	
	/**
	 * Copies image metadata into ifd but clears its pixel data. The strip arrays and color model
	 * are shared, not duplicated, so changes to their contents show in both objects. ICM is copied
	 * only when non-null; otherwise ifd keeps its own. The source's current resolution becomes
	 * ifd's original resolution.
	 */
	public void copyIfd(IFDBLOCK ifd)
	{
		if(ICM != null)
			ifd.ICM = ICM;
		ifd.m_nResolution = m_nResolution;

		ifd.nBitsPerPixel = nBitsPerPixel;
		ifd.nColorDepth = nColorDepth;
		ifd.nFillBits = nFillBits;
		ifd.nFillOrder = nFillOrder;
		ifd.nHeight = nHeight;
		ifd.nImageHeight = nImageHeight;
		ifd.nImageWidth = nImageWidth;
		ifd.nPhotometric = nPhotometric;
		ifd.nWidth = nWidth;
		ifd.pu8ImageData = null;
		ifd.unRUnit = unRUnit;
		ifd.unXRes = unXRes;
		ifd.unYRes = unYRes;
		ifd.nOriginalXRes = unXRes;
		ifd.nOriginalYRes = unYRes;
		ifd.nCompression = nCompression;
		ifd.nStripByteCount = nStripByteCount;
		ifd.nStripStart = nStripStart;
		ifd.n16PageNo = n16PageNo;
		ifd.unColorMapOffset = unColorMapOffset;
		ifd.unColorMapLength = unColorMapLength;
		ifd.u8Is_ColorMap = u8Is_ColorMap;
		ifd.u16ColorMapType = u16ColorMapType;
	}

	//Jpeg related
	boolean m_isCMYKModel;
	int nJpegHeaderLength;
	int nJpegHeaderOffset;
}
