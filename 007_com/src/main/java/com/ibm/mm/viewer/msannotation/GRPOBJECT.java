package com.ibm.mm.viewer.msannotation;

//Group Object
public class GRPOBJECT
{
	int			m_nTotalGrpObjTriplets;		//nTripOff:8; 
	int			m_nIPDPos;					//nIPDPos:8; 
	int			m_nFirstLength;				//nFirstLength:8;
	char[]		m_pchGrpObjName;            //pchGrpObjName[9]; 
	int			m_nAnnXPos;                 //nAnnXPos:8;
	int			m_nAnnYPos;                 //nAnnYPos:8;
	int			m_nGrpDataDescSize;         //nGrpDesiz:8;
	byte		m_pu8GrpDataDesc;
	byte		m_u8MapValue;
	TRIPLET		m_pGrpObjTriplets;			//Pointer to objgroup triplets
	
	char[]		m_pchGrpSegName; //pchGrpSegName[9]; 
	TRIPLET		m_pMCFTriplets;             //Pointer to applied mcf triplets
	int			m_nTotalMCFTriplets;        //Total applied MCF triplets
	OBJENVGROUP m_stObjEnvGroup;

	PTOCADESCRIPTOR m_pstPtocaDescriptor;	//Stores ptoca descriptor details
	PTOCAOBJ        m_pPtocaObjects;		//Stores the linked list of ptoca objects
	int				m_nTotalPtocaObjects;	//Stores the total ptoca objects count
	boolean				m_bGood;
	boolean				m_bDecompressed;
	DESCRIPTOR      m_pPageDescriptor;
	
	MSWriteNoteNOP writenote;
	int m_nHLColor=-1;
	boolean			   m_bWordWrap;
	boolean			   m_bIsIextStamp;
	byte		   u8AnnType;
	GRPOBJECT           m_pNext; 

	/**
	 * A new object starts empty, with no triplets, PTOCA objects, descriptor or segment name, and
	 * is not yet marked good or decompressed.
	 */
	public GRPOBJECT()
	{
		m_nIPDPos         = 0;
		m_nFirstLength    = 0;
		m_pPageDescriptor = null;
		m_bGood           = false; 
		m_bDecompressed   = false;
		m_nGrpDataDescSize = 0;
		m_u8MapValue=0x20;
		// The name holds up to 8 characters, and slot 8 is kept as a '\0' terminator.
		m_pchGrpObjName = new char[9];
		m_pchGrpObjName[8]='\0';
		m_nTotalGrpObjTriplets = 0;
		m_nTotalPtocaObjects = 0;
		m_pMCFTriplets			= null;
		m_pstPtocaDescriptor	= null;
		m_pPtocaObjects			= null;
		m_nTotalMCFTriplets		= 0;
		m_pchGrpSegName			= null;
		m_pGrpObjTriplets = null; 
		m_bWordWrap=false;
		// m_pNext links group objects into a list, and a new object ends it.
		m_pNext=null;
	}

}
