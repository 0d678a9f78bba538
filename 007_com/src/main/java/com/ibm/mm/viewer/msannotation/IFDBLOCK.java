package com.ibm.mm.viewer.msannotation;

import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * Holds one TIFF page's directory data: its tags, strip layout, image geometry and pixel data.
 */
public class IFDBLOCK
{
	public int		u16FileIndex;		// Index of File
	public short	n16PageNo;			// Number of TIFF Page
	public	short				n16BasicDataIndex;
	
	public	int				u16TagCount;		// Tagcount
	public int		nColorDepth;  // Color depth
	public	int				nWidth;
	public	int				nHeight;
	public	int				nUncompSize;			// Uncompress size
	public	short				n16Orientation;
	
	/**
	 * nStripStart and nStripByteCount run in parallel, so entry i gives the offset and byte length
	 * of strip i.
	 */
	public	int[]				nStripStart;			// Strip start offset
	public	int[]				nStripByteCount;		// Strip byte count
	public	int				nXRes;					// X and Y resolution
	public	int				nYRes;
	
	public Vector			pTags;	
	public	byte[]			pu8ImageData=null;		// Holds the image data
	public	boolean					IsPopulated;
	public	int nPlanarConfig;		//Planar format.If logical order of color then = 1 else = 2
	public	int nTotalBlack;		//keeps track of total black pixels
	public	int nTotalWhite;		//keeps Track of total white pixels
	public	int nRowsPerStrip;		//No of rows per strip 
	public	int nRowEnd;			//Last row of uncompressed data
	public	int nImageWidth;
	public	int nImageHeight;
	public	int nPhotometric;		//Photometric Interpretation
	public	int nFillOrder;			//Bit FillOrder
	public	int nFillBits;			//Keeps track of remaining bits for a tile/strip
	public	int nPadAdd;			//Padding bits needed at the end of each row
	public	int nBitsPerPixel;
	public	int nBlackIsZero;	//For Inverting pixels in White and black page
	public	int nUncompByteCount;
	public	int nCompression;
	public	int nFormat;
	public	boolean bBWCreate;

	public IndexColorModel ICM;
	
	/**
	 * Only the tag list is created here, so tags can be appended at once. Every other field keeps
	 * the Java default of 0, false or null.
	 */
	public IFDBLOCK()
	{
		n16BasicDataIndex=0;
		u16TagCount=0;
		pTags=new Vector();

	}
}
