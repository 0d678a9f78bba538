package com.ibm.mm.viewer.mstech;

/** 
 *	structure for the GRPOBJECT class finally containing 
 *	the constructor of the object.
 */

public class GRPOBJECT
{

 /** total number of triplets for the graphic object */

	public int m_nTotalGrpObjTriplets;

	/** Start of the graphic object name in the parse buffer	 */

	public int m_nIPDPos;

	/** Length of the data pushed into the parse buffer		 */

	public int m_nFirstLength;

	/** X Position of the object in the document				 */

	public int m_nAnnXPos;

	/** Y Position of the object in the document				 */

	public int m_nAnnYPos;

	/** Name of the object								 */

	public char[] m_pchGrpObjName = new char[9];

	/** Segment name											*/

	public char[] m_pchGrpSegName;

	/** Group Object triplets								 */

	public TRIPLET[] m_pGrpObjTriplets;

	public OBJENVGROUP m_stObjEnvGroup;

	/** Graphic data associated					 */

	public DESCRIPTOR m_pPageDescriptor;

	/** Graphic data associated on the Note Page	 */

	public PTOCADESCRIPTOR m_pstPtocaDescriptor;

	/** PTOCA objects taken from AFP data stream	 */

	public PTOCAOBJ m_pPtocaObjects;

	/** Number of PTOCA objects					 */

	public int m_nTotalPtocaObjects;

	public TRIPLET m_pMCFTriplets;

	/** Number of MCF triplets	 */

	public int m_nTotalMCFTriplets;

	/** Raw data source									 */

	public byte[] m_pu8GrpDataDesc;

	/** Map value		 */
	public byte m_u8MapValue;

	/** Object is corrupt or it was just view		 */
	/**	annotation. Try to get data nevertheless	 */

	public boolean m_bGood;

	/** Flag determine whether the Page Data		 */
	/** Descriptor is decompressed or not 			 */

	public boolean m_bDecompressed;

	/** Annotation type 						 */

	public byte  u8AnnType;

	int m_nHLColor;
	boolean m_bWordWrap;

	/** Size of graphic data 						 */

	public int m_nGrpDataDescSize;

	GRPOBJECT m_pNext;

	MSWriteNoteNOP writenote;

	/**
	 * m_nHLColor starts at -1 rather than 0, and m_u8MapValue starts as a space character.
	 */
	public GRPOBJECT()
	{
		m_nIPDPos = 0;
		m_nFirstLength = 0;
		m_pPageDescriptor = null;
		m_bGood = false;
		m_nHLColor = -1;
		m_bDecompressed = false;
		m_nGrpDataDescSize = 0;
		m_u8MapValue = (byte) ' ';

		// The name array holds 9 chars; index 8 is set to zero so at most 8 name characters
		// precede it.
		m_pchGrpObjName[8] = 0;
		m_nTotalGrpObjTriplets = 0;
		m_nTotalPtocaObjects = 0;
		m_pMCFTriplets = null;
		m_pstPtocaDescriptor = null;
		m_pPtocaObjects = null;
		m_nTotalMCFTriplets = 0;
		m_pchGrpSegName = null;
		m_pGrpObjTriplets = null;
		m_pu8GrpDataDesc = null;
		// m_pNext refers to another GRPOBJECT, so objects can be chained; null ends the chain.
		// writenote is not set here and stays null until assigned elsewhere.
		m_pNext = null;
		m_bWordWrap = false;
	}
}
