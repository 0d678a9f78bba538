package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;
import java.util.Vector;

//
//Description: Page data structure
//

public class Page
{
	Document DocObj;
	int PartNo;
	int PartPageNo;
	long m_pPageObject;//IFDBlock containing page information
	public byte ImageBuffer[] = null;
	public IndexColorModel		ICM = null; //image X8 color model
	public int ColorDepth;
	public int ImageWidth;
	public int ImageHeight;
	public int UncompSize; // bytes in uncompressed image
	int    m_iRotation;
	int    m_iPageNum;
	boolean m_bTextBurnedIn;
	public int nFileType;
	Object m_Part;
	MSAnnotation m_pAnn;
	public int nOriginalXRes = -1;
	public int nOriginalYRes = -1;

	//
	// Original size of the image.
	//
	public int originalImageHeight;
	public int originalImageWidth;

	int m_nXResolution;
	int m_nYResolution;

	//to know if page is loaded yet or not
	boolean m_isLoaded;

	/**
	 * This constructor leaves m_Part null and every number at 0.
	 */
	public Page()
	{
	}

	public Page(Object part, int pageno, int filetype)
	{
		super();
		m_Part = part;
		// m_iPageNum is zero-based, so page 1 is stored as 0 and page 5 as 4.
		m_iPageNum = pageno-1;
		// Nothing is loaded here; m_isLoaded starts false.
		m_isLoaded = false;
		nFileType = filetype;
	}
    IFDBLOCK  m_Ifd;
    Vector ImageCountVector = null;
}
