package com.ibm.mm.viewer.inso;

public class GRPOBJECT
{
	public int    m_nTotalGrpObjTriplets;   //   Total MoDCa Triplets.
	public TRIPLET[]  m_pGrpObjTriplets;        // MoDCA Group Object Triplets.
	public int m_nTotalPtocaObjects;
	public PTOCAOBJ m_pPtocaObjects;
	public int    m_nGrpDataDescSize;
	public byte[] m_pu8GrpDataDesc;                  // Group Data Descriptor encoded
	public PTOCADESCRIPTOR m_pstPtocaDescriptor;     // Ptoca Descriptor
	public OBJENVGROUP   m_stObjEnvGroup;            // Object Environment Group
	public byte m_u8MapValue;                       // Mapping Value
	public int  m_nIPDPos;                   // Initial Postions in Inline Direction
	public int  m_nFirstLength;                      // length of 1st Object Area in APPSYS blocks.
	public DESCRIPTOR m_pPageDescriptor;        // Pointer to Page Descriptor.
	public char[] m_pchGrpObjName = new char[9];  // Name of Group Object
	public char[] m_pchGrpSegName;
	public TRIPLET m_pMCFTriplets;                // MCF Trplet.-- Corresponding to this GRPOBJECT
	public int  m_nTotalMCFTriplets;
	public boolean  m_bGood;                        // is this Group Object good
	public int   m_nAnnXPos,m_nAnnYPos;
	public boolean m_bDecompressed;           // is the data inside this object decompressed.
	GRPOBJECT m_pNext;                                // Pointer to next Group Object.
	public byte	u8AnnType;                          // Annotation Type Of this Group Object.
	boolean m_bIsIextStamp;
    int m_nHLColor;
	/**
	 * Starts not good and not decompressed, with no triplets, no PTOCA objects, no descriptors and
	 * no next object.
	 */
	public GRPOBJECT()
	{
		m_nIPDPos=0;
		m_nFirstLength=0;
		m_pPageDescriptor=null;
		m_bGood=false;
		m_bDecompressed=false;
		m_nGrpDataDescSize=0;
		m_u8MapValue=0x20;          // Default Value of Mapping Value.
		// The name holds up to 8 chars, and index 8 is kept as a terminator.
		m_pchGrpObjName[8]='\0';
		m_nTotalGrpObjTriplets = 0;
		m_nTotalPtocaObjects = 0;

		m_pMCFTriplets=null;
		m_pstPtocaDescriptor=null;
		m_pPtocaObjects=null;
		m_nTotalMCFTriplets = 0;
		m_pchGrpSegName=null;
		m_pGrpObjTriplets=null;
		m_pu8GrpDataDesc=null;
		m_pNext=null;
	}
};
