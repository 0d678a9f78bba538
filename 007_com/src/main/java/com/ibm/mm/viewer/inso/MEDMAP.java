package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.msannotation.MAPMEDOVLY;

/** DOCUMENT_PARM - Document Subgroup: DOCUMENT - Page Map, 
MAP DATA RESOURCE ***/
    class MEDMAP 
{	
   /*MDR PAGEMAP DATA*/		 		
	byte pchMedMapName[] = new byte[9];       /* Medium map name      */		
	byte u8ResName[] = new byte[9];        /* Resource Name        */
	byte u8RscGrpName[]= new byte[9];        /* Resource Group Name  */
	
	int nTotMapMedOvlys;      /* Total # of map overlays        */
	
	/* First Data Subgroup Descriptor */
	int nYmOset;                		/* planar oset Y-axis */
	int nXmOset;               		/* planar oset X-axis */
	boolean hMediumBitmap = false;
	MEDMAP pNext; 		     	/* Next MEDMAP */
	MAPMEDOVLY pMapMedOvly; 	/* For fast access checking it */
	byte[] pvBits;

     	/**
     	 * A zero first byte leaves each of the three names empty, so an unfilled entry can be
     	 * recognised; pNext links the maps into a list that ends at null.
     	 */
     	public MEDMAP()
    	{
		/* Makes quick checking valid or not */
		pchMedMapName[0]='\0';
		u8ResName[0]='\0';
		u8RscGrpName[0]='\0';
		nTotMapMedOvlys = 0;	//To make sure data structure is in Valid
		nYmOset = 0;
		nXmOset = 0;
		pMapMedOvly = null;		//to make sure that function is called first
		pvBits = null;
		pNext = null;
    	}
}
