package com.ibm.mm.viewer.mstech;

/**
 * One node of a chain of image objects linked through m_pNext.
 */
public class IMGOBJECT
{
	public int		m_nIPDPos ;							// IPD Position of the IOCA START STRUC FIELD in the Source
	public int		m_nFirstLength;						// IOCA size for a Segmented Image

	public int		m_nTotalImgObjTriplets;				// No of Image Triplets to follow
	/**
	 * Nine chars hold an eight-char name plus a terminating zero at index 8.
	 */
	public char		m_pchImgObjName[] = new char[9];	// Parsed Image Object Name
	public char		pchImgObjName[] = new char[9];	// Actual Image Object Name

	public char		m_pchImgSegName[] ;	// Image Segment Object Name
	public TRIPLET	m_pImgObjTriplets;					// Chained List of Image Triplets to be
														// converted into List of Image Parameters
	public OBJENVGROUP	m_stObjEnvGroup;				// Object Environment Group Triplets

	public int		m_nImgDataDescSize;					// Image Data Descriptor Size
	public byte[]	m_pu8ImgDataDesc;					// Image Data Descriptor Structure
	public byte     m_u8MapValue;						// byOlapOption

	public MSIoca	m_pstIoca;							// Ioca Image Data Information Object
														// Containing Image Data
	public boolean		m_bGood;							// Reconstructed Successfully for this frame?
	public boolean		m_bDecompressed;					// Non-Interlace IOCA image is Decompressed or not

	public IMGOBJECT	m_pNext;						// pNext Image Object.

	IMGOBJECT()
	{
		m_nIPDPos = 0;
		m_nFirstLength = 0;
		m_bGood = false;
		m_bDecompressed = false;

		m_nImgDataDescSize = 0;
		m_u8MapValue= 0x20;

		// Terminates the parsed name so it holds at most eight chars.
		m_pchImgObjName[8] = 0;

		m_nTotalImgObjTriplets = 0;

		m_pchImgSegName = null;

		m_pImgObjTriplets = null;
		m_pu8ImgDataDesc = null;
		m_pstIoca = null;
		m_pNext = null;
	}
}
