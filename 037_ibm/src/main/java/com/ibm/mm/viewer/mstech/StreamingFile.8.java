package com.ibm.mm.viewer.mstech;

/**
 * Keeps the file bytes in m_FileData and a read position in nFilePointer, which the readers below
 * advance as they consume bytes.
 */
public class StreamingFile extends Thread {

	int nTotPagesUntilNow = 0;
	int			nFilePointer	= 0;
	byte[]		m_FileData		= null;
	MSModca		modca			= null;
	int			m_TraceLevel;


	/**
	 * Copies the first Length bytes. It throws if either array is shorter than Length.
	 */
	public void BinCopy(byte[] pDest, byte[] pSource, int Length)
	{
		for (int i=0; i<Length; i++)
			pDest[i] = pSource[i];
	}


	/**
	 * nCurrentPage is 1-based and must lie between 1 and modca.m_nTotPagesInFile. Its data is
	 * stored at index nCurrentPage - 1.
	 */
	public void AssignBWCounts(int nCurrentPage,MSPage pPage)
	{
		modca.m_ppstbwActual	= new BWCOUNTBMP[modca.m_nTotPagesInFile]; 
		if (modca.m_ppstbwActual == null)
		{
			for (int i = 0;i<modca.m_nTotPagesInFile;i++)
			{
				modca.m_ppstbwActual[i] = null;
			}
		}
	 
		if (modca.m_ppstbwActual [nCurrentPage - 1] == null)
		{
			modca.m_ppstbwActual [nCurrentPage - 1] = pPage.m_pstBWActual; 
		}
	  
		// The width and height arrays are created on the first call and then reused for every
		// page.
		if (modca.m_pnWidth == null)
			modca.m_pnWidth = new int[modca.m_nTotPagesInFile]; 
	  
		if (modca.m_pnHeight == null)   
			modca.m_pnHeight	= new int[modca.m_nTotPagesInFile]; 
		
		modca.m_pnWidth[nCurrentPage - 1]	= pPage.m_nAltPageWidth;  
		modca.m_pnHeight[nCurrentPage - 1]	= pPage.m_nAltPageHeight; 
	
	}

	public void AssignValues(int			nXolOset, 
		int			nYolOset, 
		int			nOvlyOrent, 
		byte[] 		pu8OverlayName, 
		int			nUnused, 
		MSPage 		pPage, 
		TRIPLET		triplet, 
		int			nMPOType)
	{
		OVERLAY		pOverlays	= null;
		int			nTotalOverlays = 0;
		int			nCount		= 0;

		nTotalOverlays = pPage.m_nTotalOverlays; 
		pOverlays = pPage.m_pOverlays;
		if (pOverlays == null)
		{
			return;   
		}

		// Skip the overlays whose origin has already been assigned
		for (; nCount<nTotalOverlays && pOverlays.bOriginAssigned; pOverlays = pOverlays.pNext, nCount++);

		// Finds the next overlay whose first 8 name bytes match, starting after the leading
		// overlays that already have an origin. Repeated names are therefore filled in list order.
		for (nCount = 0; nCount<nTotalOverlays; nCount++)
		{
			if (nCount >= pOverlays.pu8OverlayName.length || BinCompare(pOverlays.pu8OverlayName, pu8OverlayName, 8) == true)
				break;
			pOverlays = pOverlays.pNext;
		}
		if (nTotalOverlays > 0 && pOverlays != null )
		{
			pOverlays.nXolOset		= nXolOset;
			pOverlays.nYolOset		= nYolOset;
			pOverlays.nOvlyOrent	= nOvlyOrent; 
			// A negative nMPOType leaves the stored type unchanged.
			if (nMPOType > -1)
			{
				pOverlays.nMPOType = nMPOType;
			} 
			// Marks the overlay so that a later call with the same name skips it.
			pOverlays.bOriginAssigned = true;  
		}
		pOverlays = null;      
	}

	/**
	 * Returns true when the first Length bytes are equal, and always when Length is 0. It throws
	 * if either array is shorter than the bytes compared.
	 */
	public boolean BinCompare(byte[] pSource, byte[] pDest, int Length)
	{
		int	i		= 0;

		for (i = 0; i<Length && pSource[i] == pDest[i]; i++);

		if (i == Length)
			return true;
		else
			return false;
	}

	/////////////////////////////////////////////////////////////////////
	////// To read Medium, Page and Overlay Descriptors and their triplets....
	/////////////////////////////////////////////////////////////////////
	public void Function(int 		nType, 
		boolean 	bOverlay, 
		OVERLAY 	Obj, 
		int 		nEnd, 
		int 		nOffSet,
		MSPage		pPage)
	{  
		// Reads a Medium, Page or overlay descriptor starting at nFilePointer. nOffSet tracks the
		// position within a record that ends at nEnd.
		DESCRIPTOR	pstPageDescriptor	= new DESCRIPTOR();

		PASSPARAM	passparam			= new PASSPARAM();

		// Assigning the structure members to the corresponding page structures...
		// 13870728 (0xD3A688) is the Medium Descriptor (MDD)
		if (nType == 13870728)
			modca.m_pMediumDescriptor		= (DESCRIPTOR)pstPageDescriptor;
		else if (bOverlay)
			Obj.pstPageDescriptor			= (DESCRIPTOR)pstPageDescriptor;
		else
			pPage.m_pstPageDescriptor		= (DESCRIPTOR)pstPageDescriptor;

		if (nType != 13870728)
		{       
			if (!bOverlay)
			{			
				pPage.m_pstPageDescriptor	= (DESCRIPTOR)pstPageDescriptor;
			}               
		}
		// Reding the Descriptor Details For Page or Overlays
		if (nEnd > nOffSet && nFilePointer >= 0 && nFilePointer + 12 <= m_FileData.length) 
		{
			pstPageDescriptor.nXpgBase			= (m_FileData[nFilePointer++] & 0xff);
			pstPageDescriptor.nYpgBase			= (m_FileData[nFilePointer++] & 0xff);
			pstPageDescriptor.nXpgUnits			= ((m_FileData[nFilePointer++] & 0xff) << 8 | (m_FileData[nFilePointer++] & 0xff));
			pstPageDescriptor.nYpgUnits			= ((m_FileData[nFilePointer++] & 0xff) << 8 | (m_FileData[nFilePointer++] & 0xff));
			// Sizes are 3-byte big-endian values; bytes 0x00 0x01 0x20 give 288. Units are 2-byte
			// big-endian and the two bases are single bytes.
			pstPageDescriptor.nXpgSize			= ((m_FileData[nFilePointer++] & 0xff) << 16 | (m_FileData[nFilePointer++] & 0xff) << 8 |
				(m_FileData[nFilePointer++] & 0xff));
			pstPageDescriptor.nYpgSize			= ((m_FileData[nFilePointer++] & 0xff) << 16 | (m_FileData[nFilePointer++] & 0xff) << 8 |
				(m_FileData[nFilePointer++] & 0xff));
		}  

		if (nType	== 13870728)
		{
			nOffSet							= nOffSet+ 12;
			// The Medium Descriptor has one flag byte after the 12 fixed bytes. It is skipped only
			// when the record is long enough to hold it.
			if (nEnd	> nOffSet)
			{
				// Skip the unused flag byte
				nFilePointer++;

				nOffSet = nOffSet + 1;
			}
		}
		else
		{
			nOffSet	=	nOffSet + 12;
			// Non-medium descriptors have 3 more bytes to skip here. The skip is cut short when
			// nEnd leaves fewer than 3.
			if (nEnd >= (nOffSet + 3))
			{
				nFilePointer				=	nFilePointer + 3;
			}
			else
			{
				nFilePointer				=	nFilePointer + (nEnd -nOffSet);
			}        
			nOffSet							= nOffSet + 3;                            
		}

		if(nEnd > nOffSet)
		{
			
			if(nType	== 13870728)
			{
				// A later Medium Descriptor replaces the triplets read for an earlier one instead
				// of adding to them.
				if (modca.m_pMedTriplets != null)
				{
					modca.m_pMedTriplets = null;
					modca.m_nTotalMedTriplets = 0;

				}

				//For Medium Descriptor Triplets: TRPLET MDD
				passparam.pTempTriplet = modca.m_pMedTriplets;
				// The count returned by ReadTriplets becomes the stored total, and the list comes
				// back through passparam.
				modca.m_nTotalMedTriplets = ReadTriplets(nEnd,nOffSet, modca.m_nTotalMedTriplets,passparam,0);	
				modca.m_pMedTriplets = passparam.pTempTriplet;     
			}    
			else
			{
				if (bOverlay)
				{  
					//For Page Descriptor Triplets     
					passparam.pTempTriplet = Obj.pPGDTriplets;
					Obj.nTotalPGDTriplets  = ReadTriplets(nEnd,nOffSet, Obj.nTotalPGDTriplets,passparam,0);	
					Obj.pPGDTriplets = passparam.pTempTriplet;           
				}
				else
				{
					//For Page Descriptor Triplets     
					passparam.pTempTriplet = pPage.m_pPGDTriplets; 
					pPage.m_nTotalPGDTriplets  = ReadTriplets(nEnd,nOffSet, pPage.m_nTotalPGDTriplets,passparam,0);	 
					pPage.m_pPGDTriplets =passparam.pTempTriplet;          
				}
			}        
		}

		passparam.pTempTriplet = null;
		pstPageDescriptor	   = null;

	}



	 /**
	  * When tracing is on, the _T variant does the same work with entry and exit traces, so both
	  * bodies must be changed together.
	  */
	 public void ReadFormOverlayDetails(MSModca pFormDetails)
	 {
		 if (com.ibm.mm.viewer.mstech.MSTechTrace.m_bTraceEnabled)
		 {
			 ReadFormOverlayDetails_T(pFormDetails);
			 return;
		 }

		 // With no target given, this.modca is set up as a single-page form document.
		 if (pFormDetails != null)
		{
			// Initialising the form object as a single-page document...
			pFormDetails.m_pDocument = new MODCADOCUMENT();      
			pFormDetails.m_pDocument.m_nTotalPages = 1;       

			// Setting these values for displaying the Form Overlay...
			pFormDetails.m_pDocument.m_pchDocName [0]				= 0;                
			MSPage	pPage						= new MSPage(); 
			pPage.m_nPageNo									= 1;

			// Attaching all these structures to the corresponding members...

			pFormDetails.m_pDocument.m_pPages = pPage; 

			// All Pages...
			pFormDetails.m_pAllPages							= new ALLPAGES();
			pFormDetails.m_pAllPages.m_pPage					= pPage;            

			pPage.m_pchPageName[0]						= 0;
			pPage.m_pchAEGName[0]						= 0;
			pPage.m_bFormOverlay						= 1;

			// Total Pages...

			pFormDetails.m_nTotPagesInFile			=  1;        
			pFormDetails.m_nTempTotPages			=  1;   
			nTotPagesUntilNow				=  1; 

			// The form overlay flag is set on this.modca even when pFormDetails is the object
			// being filled.
			this.modca.m_bFormOverlay		= true;      
		}
		else
		{
			modca.m_pDocument				= new MODCADOCUMENT();      

			// Setting these values for displaying the Form Overlay...
			modca.m_pDocument.m_pchDocName [0]				= 0;

			MSPage	pPage		 =	new MSPage();      
			pPage.m_nPageNo			=   1;

			// Attaching all these structures to the corresponding members...

			modca.m_pDocument.m_pPages = pPage; 

			modca.m_pAllPages				= new ALLPAGES(); 
			modca.m_pAllPages.m_pPage		= pPage;            

			pPage.m_pchPageName [0]			= 0;
			pPage.m_pchAEGName [0]			= 0;
			pPage.m_bFormOverlay			= 1;

			this.modca.m_bFormOverlay		= true;

			modca.m_nTotPagesInFile			= 1;        
			modca.m_nTempTotPages			= 1;   
			nTotPagesUntilNow				= 1;  

			modca.m_pDocument.m_nTotalPages = 1;   

		}  
	 }


	 public void	ReadFormOverlayDetails_T(MSModca pFormDetails)
	 {
		 if (m_TraceLevel == 2 || m_TraceLevel == 3)
		 {
			 MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() entered.");
		 }
		 if (pFormDetails != null)
		 {
			 // Initialising the form object as a single-page document...
			 pFormDetails.m_pDocument = new MODCADOCUMENT();      
			 pFormDetails.m_pDocument.m_nTotalPages = 1;

			 // Setting these values for displaying the Form Overlay...
			 pFormDetails.m_pDocument.m_pchDocName [0]				= 0;                
			 MSPage	pPage						= new MSPage(); 
			 pPage.m_nPageNo									= 1;

			 // Attaching all these structures to the corresponding members...

			 pFormDetails.m_pDocument.m_pPages = pPage; 

			 // All Pages...
			 pFormDetails.m_pAllPages							= new ALLPAGES();
			 pFormDetails.m_pAllPages.m_pPage					= pPage;            

			 pPage.m_pchPageName[0]						= 0;
			 pPage.m_pchAEGName[0]						= 0;
			 pPage.m_bFormOverlay						= 1;

			 // Total Pages...

			 pFormDetails.m_nTotPagesInFile			=  1;        
			 pFormDetails.m_nTempTotPages			=  1;   
			 nTotPagesUntilNow				=  1; 

			 this.modca.m_bFormOverlay		= true;      
		 }
		 else
		 {
			 modca.m_pDocument				= new MODCADOCUMENT();      

			 // Setting these values for displaying the Form Overlay...
			 modca.m_pDocument.m_pchDocName [0]				= 0;

			 MSPage	pPage		 =	new MSPage();      
			 pPage.m_nPageNo			=   1;

			 // Attaching all these structures to the corresponding members...

			 modca.m_pDocument.m_pPages = pPage; 

			 modca.m_pAllPages				= new ALLPAGES(); 
			 modca.m_pAllPages.m_pPage		= pPage;            

			 pPage.m_pchPageName [0]			= 0;
			 pPage.m_pchAEGName [0]			= 0;
			 pPage.m_bFormOverlay			= 1;

			 this.modca.m_bFormOverlay		= true;

			 modca.m_nTotPagesInFile			= 1;        
			 modca.m_nTempTotPages			= 1;   
			 nTotPagesUntilNow				= 1;  

			 modca.m_pDocument.m_nTotalPages = 1;   

		 }

		 if (m_TraceLevel == 2 || m_TraceLevel == 3)
		 {
			 MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() exited.");
		 }
	 }
}
