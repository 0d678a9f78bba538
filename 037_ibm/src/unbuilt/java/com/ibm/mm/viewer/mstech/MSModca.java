package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.awt.image.BufferedImage;
import java.util.Vector;

// THIS CLASS BASICALLY PARSES THE STRUCTURED MODCA FILE FIELDS AND GENERATES AN BUFFEREDIMAGE ON DEMAND.
public class MSModca
{
	/**
	 * m_FileData is scanned by FindNoOfPages from nFilePointer, never beyond the smaller of
	 * m_nFileSize and the array length.
	 */
	int m_nFileSize;
	int nFilePointer;

	MEDMAP m_pMedMap = null;
	NAMEDPGGRP m_pPgGrp = null;
	ALLPAGES m_pAllPages = null;
	OVERLAY m_pOutSideOvly = null;
	/**
	 * Copied from MSTechTrace.m_nTraceNo in the constructors, so a later change there is not seen
	 * by this instance. Levels 2 and 3 log entry and exit, and level 3 also logs the resolution.
	 */
	int m_TraceLevel = 0;
	int m_nTotOutSideOvlys;
	int m_nTotMedMaps;
	int m_nTotNmdPgGrps;
	int m_nTotPageSegs;

	int m_nHead;
	int m_nModcaIde;
	int m_nTotalMedTriplets;
	int m_nTotalDocuments;
	int m_unModcaDetailThreadId;
	int m_unAssignBWCntThreadId;
	int m_nOriginalScrWidth;
	int m_nOriginalScrHeight;
	int m_nTempTotPages;
	int[] m_pnWidth;
	int[] m_pnHeight;
	int m_nTotalFileNames;
	int m_nTotPagesInFile;
	int m_nTotPageDetailsFound;
	byte[] m_FileData;

	byte[]	u8RsrcGrpName=new byte[10];
	byte[]	u8ResName=new byte[10];
	int m_nTotalImages;

	boolean m_bMdDtlThrdTerm;
	boolean m_bAssignBWCntThrdTerm;
	boolean m_bPopulateGlobals;
	boolean m_bIsModca;
	boolean m_bFormOverlay;
	boolean m_bIsAfp;
	DESCRIPTOR m_pMediumDescriptor = null;
	boolean m_bDocPresent;
	PAGESEGMENT		m_pPageSegment = null;
	boolean			m_bFirstPageComp;
	boolean			m_bScaleToGray;
	boolean			m_bCanScale;

	// false = use colors; true = dont use colors-use only gray
	// Can Scale to gray image or not.

	BWCOUNTBMP[] m_ppstbwActual;

	MODCADOCUMENT m_pDocument = null;
	TRIPLET m_pMedTriplets = null;

	CMBDocumentEngineCallbacks m_EngineCallbacks=null;

	/**
	 * Must be set before any Load method or page lookup runs, because their wait loops read its
	 * flags.
	 */
	FileDownLoad fileDownLoad = null;

	/**
	 * Returns the resolution times 10000, truncated to int. For example, 0.138 gives 1380 and the
	 * PTOCA-only 0.5 × 0.139 gives 695.
	 */
	public int getImageResolution() throws Exception
	{
		// Support for MSTechTrace
		if(MSTechTrace.m_bTraceEnabled)
		{
			// The _T variants repeat the untraced logic line for line, so both must be changed
			// together.
			return getImageResolution_T();
		}

		// if not Tracing
		// Support for MSTechTrace
		this.LoadImageObject();
		this.CalculateResolution();

		return (int)(m_fResolution*10000);
	}

	public int getImageResolution_T() throws Exception
	{
		if(m_TraceLevel == 2 || m_TraceLevel==3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.getImageResolution_T() entered.");
		}
		this.LoadImageObject();
		this.CalculateResolution();

		if(m_TraceLevel == 2 || m_TraceLevel==3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.getImageResolution_T() exited.");
		}

		return (int)(m_fResolution*10000);
	}

 	public MSModca()
	{
		// Initialise TraceLevel - to be used throughout in Trace constructs
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}

	public MSModca(CMBDocumentEngineCallbacks callBack)
	{
		// Declare Engine Callbacks
		m_EngineCallbacks = callBack;
		// Initialise TraceLevel - to be used throughout in Trace constructs
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}

	/**
	 * Only file type 3 consults the parent IOCA and PTOCA flags. Any other type gets the fixed
	 * 0.138.
	 */
	public void CalculateResolution()
	{
		// Support for MSTechTrace

		if(MSTechTrace.m_bTraceEnabled)
		{
			CalculateResolution_T();
			return;
		}

		// Support for MSTechTrace
		if(m_nParentFileType != 3)
		{
			m_fResolution = (float)0.138;
		}
		else
		{
			// The IOCA-only branch multiplies the stored value in place, so calling this again
			// scales it again.
			if(m_bIsParentOnlyIoca)
			{
				// Scale the stored IOCA resolution
				m_fResolution *= 0.0006933;
			}
			else
			{
				// Reset before the PTOCA halving, so a value left from an earlier call has no
				// effect here.
				m_fResolution = 1;
				if(m_bIsParentOnlyPtoca)
					m_fResolution = (float)0.5;

				m_fResolution *= (float)0.139;
			}
		}
	}

	public void CalculateResolution_T()
	{
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.CalculateResolution_T() entered.");
		}
		if(m_nParentFileType != 3)
		{
			m_fResolution = (float)0.138;
		}
		else
		{
			if(m_bIsParentOnlyIoca)
			{
				// Scale the stored IOCA resolution
				m_fResolution *= 0.0006933;
			}
			else
			{
				m_fResolution = 1;
				if(m_bIsParentOnlyPtoca)
					m_fResolution = (float)0.5;

				m_fResolution *= (float)0.139;
			}
		}
		if(m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace("Resolution : "+m_fResolution);
		}

		if(m_TraceLevel == 2 || m_TraceLevel==3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.CalculateResolution_T() exited.");
		}
	}

	/**
	 * Defaults to 3, so the parent-flag branch of CalculateResolution applies unless this is
	 * changed.
	 */
	int m_nParentFileType = 3;
	boolean m_bIsParentOnlyIoca;
	boolean m_bIsParentOnlyPtoca;
	float m_fXIocaResInch;
	float m_fYIocaResInch;
	float m_fResolution;

	/*
	**
	**
	**
	** This function actually loads the Stream
	** And initializes the required Global Variables
	** This is an generic function that actually loads all the pages
	** of a document.
	**
	**
	**
	*/

	public void LoadImageObject() throws Exception
	{
		// Support for MSTechTrace
		if(MSTechTrace.m_bTraceEnabled)
		{
			LoadImageObject_T();
			return;
		}

		// Support for MSTechTrace
		MSPage pPages;
		int nCount = 0;

		MODCADOCUMENT pDocument=m_pDocument;

		// Polls every 50 ms until at least one page is counted. A download exception is rethrown,
		// termination returns with nothing loaded, and a failed sleep only repeats the loop.
		while(m_nTotPagesInFile < 1)
		{
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
			try
			{
				Thread.sleep(50);
				if (fileDownLoad.bToTerminate)
					return;
			}
			catch(Exception ie)
			{
			}
		}
		// Document-level settings are copied onto the page before GetResolution, which receives
		// the page.
		pDocument=m_pDocument;
		pPages = pDocument.m_pPages;
		pPages.m_bIsAfp = (m_bIsAfp);
		pPages.m_nOutSidePageSegs = m_nTotPageSegs;
		pPages.m_pPageSegment = m_pPageSegment;

		pPages.GetResolution(fileDownLoad, false,m_nTotMedMaps,m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
			this.m_pMediumDescriptor,this.m_EngineCallbacks,this);

		// The scale flags are read back only after the page has computed them.
		this.m_bScaleToGray = pPages.m_bScaleToGray;
		this.m_bCanScale = pPages.m_bCanScale;

	}

	public void LoadImageObject_T() throws Exception
	{
		// Trace in place
		if(m_TraceLevel == 2 || m_TraceLevel==3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() entered.");
		}
		MSPage pPages;
		int nCount = 0;

		MODCADOCUMENT pDocument=m_pDocument;

		while(m_nTotPagesInFile < 1)
		{
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
			try
			{
				Thread.sleep(50);
				if (fileDownLoad.bToTerminate)
					return;

			}
			catch(Exception ie)
			{
				// Show the Exception in the Catch
				MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() Exc. in Downloading "+ie);
			}
		}
		pDocument=m_pDocument;
		pPages = pDocument.m_pPages;
		pPages.m_bIsAfp = (m_bIsAfp);
		pPages.m_nOutSidePageSegs = m_nTotPageSegs;
		pPages.m_pPageSegment = m_pPageSegment;

		pPages.GetResolution(fileDownLoad, false,m_nTotMedMaps,m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
			this.m_pMediumDescriptor,this.m_EngineCallbacks,this);

		this.m_bScaleToGray = pPages.m_bScaleToGray;
		this.m_bCanScale = pPages.m_bCanScale;

		// Trace in place
		if(m_TraceLevel == 2 || m_TraceLevel==3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() exited.");
		}
	}

	/*
	**
	**
	**
	** We are just getting the page Ifd blocks for
	** JPEG/CALS classes
	**
	**
	**
	*/


	public IFDBLOCK getIfdBlock(int nPage_Number)
	{
		IFDBLOCK pIfdBlock=null;
		int nCount = 0;
		MODCADOCUMENT pDocument = null;
		MSPage pPages;

		pDocument=m_pDocument;
		pPages = pDocument.m_pPages;

		// Zero-based: it walks nPage_Number links from the first page, so nPage_Number must be
		// less than the number of linked pages.
		for (nCount = 0; nCount < nPage_Number; nCount++)
		{
			pPages = pPages.m_pNext;
		}

		// Traverse through all the pages

		pIfdBlock = pPages.m_IfdBlock;
		return pIfdBlock;
	}

	public BufferedImage LoadFormObject(int nPage_Number,
	Vector nameResourcesVector) throws Exception
	{
		// Support for MSTechTrace

		if(MSTechTrace.m_bTraceEnabled)
		{
			return LoadFormObject_T(nPage_Number,  nameResourcesVector);
		}

		// Support for MSTechTrace

		MSPage pPages;
		int nCount = 0;

		ALLPAGES pAllPages  = m_pAllPages;
		pPages = pAllPages.m_pPage;

		// Waits for the whole file (bEof), not just the requested page. The 50 ms timeout rechecks
		// the termination and exception flags even when no notify comes.
		while (!fileDownLoad.bEof)
		{
			synchronized (fileDownLoad.m_o2)
			{
				// Set under the monitor before every wait.
				fileDownLoad.m_o2.m_noteof = true;
				try
				{
					fileDownLoad.m_o2.wait(50);
					if (fileDownLoad.bToTerminate)
						return null;
				}
				catch(Exception ie)
				{
				}
				if (fileDownLoad.m_isException)
					throw fileDownLoad.m_Exception;
			}
		}

		// One-based through the ALLPAGES list: page 1 walks no links.
		for (nCount = 0; nCount < nPage_Number-1; nCount++)
		{
			pAllPages = pAllPages.m_pNext;
		}
		pPages = pAllPages.m_pPage;

		pPages.m_bIsAfp =(m_bIsAfp);
		pPages.m_nOutSidePageSegs = m_nTotPageSegs;
		pPages.m_pPageSegment = m_pPageSegment;

		// A page is parsed only once, and later calls reuse its images. The scale flags are
		// refreshed only on that first parse.
		if(!pPages.m_bParsed)
		{
			pPages.ParsePage(fileDownLoad, m_nTotMedMaps, false,
				m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
				this.m_pMediumDescriptor,m_EngineCallbacks,nameResourcesVector, null);

			this.m_bScaleToGray = pPages.m_bScaleToGray;
			this.m_bCanScale = pPages.m_bCanScale;

		}

		// If it is a print File, Form Object wont be there.
		if (pPages.m_biFormOverlay == null)
			return pPages.m_img;
		else
			return pPages.m_biFormOverlay;

	}

	public BufferedImage LoadFormObject_T(int nPage_Number,
	Vector nameResourcesVector) throws Exception
	{
		if(m_TraceLevel == 2 || m_TraceLevel==3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.LoadFormObject_T() entered.");
		}

		MSPage pPages;
		int nCount = 0;
		ALLPAGES pAllPages  = m_pAllPages;
		pPages = pAllPages.m_pPage;

		//Wait till all the images are downloaded
		while (!fileDownLoad.bEof)
		{
			synchronized (fileDownLoad.m_o2)
			{
				fileDownLoad.m_o2.m_noteof = true;
				try
				{
					// The 50 ms timeout rechecks the flags even when no notify comes.
					fileDownLoad.m_o2.wait(50);
					if (fileDownLoad.bToTerminate)
						return null;
				}
				catch(Exception ie)
				{
				}
				if (fileDownLoad.m_isException)
					throw fileDownLoad.m_Exception;
			}
		}

		for (nCount = 0; nCount < nPage_Number-1; nCount++)
		{
			pAllPages = pAllPages.m_pNext;
		}
		pPages = pAllPages.m_pPage;

		pPages.m_bIsAfp =(m_bIsAfp);
		pPages.m_nOutSidePageSegs = m_nTotPageSegs;
		pPages.m_pPageSegment = m_pPageSegment;

		if(!pPages.m_bParsed)
		{
			pPages.ParsePage(fileDownLoad, m_nTotMedMaps, false,
				m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
				this.m_pMediumDescriptor,m_EngineCallbacks,nameResourcesVector, null);

			this.m_bScaleToGray = pPages.m_bScaleToGray;
			this.m_bCanScale = pPages.m_bCanScale;

		}

		// If it is a print File, Form Object wont be there.
		if(m_TraceLevel == 2 || m_TraceLevel==3)
		{
			MSTechTrace.engineCallbacks.trace("MSModca.LoadFormObject_T() exited.");
		}

		if (pPages.m_biFormOverlay == null)
			return pPages.m_img;
		else
			return pPages.m_biFormOverlay;

	}

	public int getColorDepth(int nPage_Number)
	{
		int nCount;
		nCount = 0;
		MODCADOCUMENT pDocument = null;
		MSPage pPages;
		pDocument=m_pDocument;
		pPages = pDocument.m_pPages;
		// One-based, unlike getIfdBlock, which walks nPage_Number links.
		for (nCount = 0; nCount < nPage_Number-1; nCount++)
		{
			pPages = pPages.m_pNext;
		}

		// Traverse through all the pages

		return pPages.getColorDepth(nPage_Number);

	}

	public void LoadImageObject
		(int nPage_Number, int nOption,
		Vector nameResourcesVector,Vector objContVector) throws Exception
	{
		// Support for MSTechTrace

		if(MSTechTrace.m_bTraceEnabled)
		{
			LoadImageObject_T(nPage_Number, nOption,
				nameResourcesVector, objContVector);
			return;
		}

		// Support for MSTechTrace

		int nCount;
		MSPage pPages;
		nCount = 0;
		MODCADOCUMENT pDocument = null;
		pDocument=m_pDocument;

		// Waits until nPage_Number pages are counted and the first page is linked.
		while(m_nTotPagesInFile < nPage_Number || pDocument.m_pPages==null)
		{
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
			try
			{
				Thread.sleep(50);
				if (fileDownLoad.bToTerminate)
					return;
			}
			catch(Exception ie)
			{
			}
		}

		// Zero-based: the loop walks nPage_Number links from the first page.
		pPages = pDocument.m_pPages;

		// If AFP, we are Getting the Correct Page by nPage_Number
		// this is for picking a user defined array of pages

		for (nCount = 0; nCount < nPage_Number; nCount++)
			pPages = pPages.m_pNext;

		pPages.m_bIsAfp = m_bIsAfp;
		pPages.m_nOutSidePageSegs = m_nTotPageSegs;
		pPages.m_pPageSegment = m_pPageSegment;

		// Always parses, even if the page was parsed before, unlike LoadFormObject.
		pPages.ParsePage(fileDownLoad, m_nTotMedMaps, false,
		m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
		this.m_pMediumDescriptor,this.m_EngineCallbacks,nameResourcesVector,objContVector);

		this.m_bScaleToGray = pPages.m_bScaleToGray;
		this.m_bCanScale = pPages.m_bCanScale;

	}

	public void LoadImageObject_T(int nPage_Number, int nOption,
		Vector nameResourcesVector,Vector objContVector) throws Exception
	{

		if(m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() entered.");
		int nCount;
		MSPage pPages;
		nCount = 0;
		MODCADOCUMENT pDocument = null;
		pDocument=m_pDocument;

		while(m_nTotPagesInFile < nPage_Number || pDocument.m_pPages==null)
		{
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
			try
			{
				Thread.sleep(50);
				if (fileDownLoad.bToTerminate)
					return;
			}
			catch(Exception ie)
			{
			}
		}

		pPages = pDocument.m_pPages;

		// If AFP, we are Getting the Correct Page by nPage_Number
		// this is for picking a user defined array of pages

		for (nCount = 0; nCount < nPage_Number; nCount++)
			pPages = pPages.m_pNext;

		pPages.m_bIsAfp=(m_bIsAfp);
		pPages.m_nOutSidePageSegs = m_nTotPageSegs;
		pPages.m_pPageSegment = m_pPageSegment;

		pPages.ParsePage(fileDownLoad, m_nTotMedMaps, false,
		m_pMedMap,m_pOutSideOvly,m_nTotOutSideOvlys,
		this.m_pMediumDescriptor,this.m_EngineCallbacks,nameResourcesVector,objContVector);

		this.m_bScaleToGray = pPages.m_bScaleToGray;
		this.m_bCanScale = pPages.m_bCanScale;
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSModca.LoadImageObject_T() exited.");

	}

	// ASSIGNS VALUES OF THE A PAGE TO THAT OF THE ONE AT OVERLAY LEVEL
	public void AssignValues(int nXolOset,int nYolOset,
	int nOvlyOrent,byte[] 	pu8OverlayName,int nIncludeCount,
	MSPage pPages,TRIPLET pMedTriplets,int ntype)

	{
		int unTotalOverlays=pPages.m_nTotalOverlays;
		OVERLAY pOverlays = pPages.m_pOverlays;

		if(pOverlays == null)
			return;

		int unCount=0;

		// Skips overlays that already have an origin, so a repeated overlay name fills the next
		// free slot.
		while((unCount<unTotalOverlays) && pOverlays != null && pOverlays.bOriginAssigned)
		{
			unCount++;
			pOverlays= pOverlays.pNext;
		}

		// The count restarts from the first unassigned node, and names are compared on their first
		// 8 bytes only.
		unCount=0;
		while((unCount<unTotalOverlays)
			&& pOverlays != null
			&& (unCount < pOverlays.pu8OverlayName.length) && (!BinCompare(pOverlays.pu8OverlayName,pu8OverlayName,8)))
		{
			unCount++;
			pOverlays= pOverlays.pNext;
		}

		// Only the node reached is written, and bOriginAssigned reserves it against later calls.
		if(unTotalOverlays >0 && pOverlays != null)
		{
			pOverlays.nXolOset=nXolOset;
			pOverlays.nYolOset=nYolOset;
			pOverlays.nOvlyOrent = nOvlyOrent;
			// A negative ntype keeps the existing nMPOType.
			if(ntype > -1)
				pOverlays.nMPOType = ntype;
			pOverlays.bOriginAssigned = true;
		}

		pOverlays = null;
	}

	/**
	 * True when the first nLength bytes match, and true for nLength 0. Both arrays must hold at
	 * least nLength bytes.
	 */
	public boolean BinCompare(byte[] s1,byte[]  t1,int nLength)
	{
		int nCounter = 0;

		for(nCounter=0 ; (nCounter < nLength) && (s1[nCounter] == t1[nCounter]) ; nCounter++);

		if(nCounter == nLength)
			return true;

		else
			return false;
	}

	/*
	**
	**
	**
	** Function which Pre process the MODCA Document and finds the no.of pages
	**
	**
	**
	*/

	public int FindNoOfPages()
	{
		int	nTempInputFileOffset;
		int	nRecordOffset;
		int	uWORD0;
		int	uWORD1;
		int	uWORD2;
		int	uWORD3;
		int unNoOfPages;
		// Each record header is 8 bytes, and AFP adds one leading byte.
		int nHeaderSize = this.m_bIsAfp ? 9 : 8;
		// Bounds reads by both the declared size and the real buffer.
		int nDataLimit = Math.min(m_nFileSize, m_FileData.length);

		nTempInputFileOffset = nFilePointer;
		// Counting starts at 1, and each matching record adds one.
		unNoOfPages = 1;
		do
		{
			// Stop when the next record header does not fit in the data
			if (nFilePointer < 0 || nFilePointer > nDataLimit - nHeaderSize)
			{
				break;
			}
			// AFP records have one extra leading byte
			if (this.m_bIsAfp)
			{
				nFilePointer++;
			}
			// After any AFP prefix: two bytes forming the record length uWORD1, then three
			// identifier bytes, then three more bytes.
			uWORD0 = (((int) m_FileData[nFilePointer++]) & 0x000000FF) << 8;
			uWORD1 = (((int) (m_FileData[nFilePointer++])) & 0x000000FF) + uWORD0;

			uWORD2 =  (((( int)m_FileData[nFilePointer++]) & 0x000000FF) << 16);
			uWORD2 = (((( int)m_FileData[nFilePointer++]) & 0x000000FF) << 8) + uWORD2;
			uWORD2 = (((int)m_FileData[nFilePointer++]) & 0x000000FF)+ uWORD2;

			//uWORD3 field not required

			uWORD3 = (((((int)m_FileData[nFilePointer++])) & 0x000000FF) << 16);
			uWORD3 = (((((int)m_FileData[nFilePointer++])) & 0x000000FF) << 8) + uWORD3;
			uWORD3 = (((int)m_FileData[nFilePointer++]) & 0x000000FF) + uWORD3;

			nRecordOffset = nFilePointer;

			// Compared against the three identifier bytes assembled in read order.
			if (uWORD2 == 0xD3A8AF)
			{
				unNoOfPages++;
			}

			// A record can not be shorter than its own header
			if (uWORD1 < 8)
			{
				break;
			}

			// The length includes the 8-byte header. For example, length 32 skips 24 data bytes,
			// so the next header starts 32 bytes after this one's first length byte. The loop ends
			// when a header ends exactly at m_nFileSize.
			nFilePointer += uWORD1 - 8;
		}
		while (m_nFileSize  != nRecordOffset);
		return unNoOfPages;

	}

	public void AssignBWCounts(int nPage_Number,MSPage pPages)
	{
		int nPNo;
		nPNo = 0;

		// The array is allocated on the first call, sized by m_nTotPagesInFile, and kept for later
		// pages. nPage_Number runs from 1 to that total.
		if (m_ppstbwActual == null)
			m_ppstbwActual = new BWCOUNTBMP[m_nTotPagesInFile];

		if (m_ppstbwActual == null)
			for (nPNo=0; nPNo < m_nTotPagesInFile; nPNo++)
				m_ppstbwActual[nPNo] = null;

		// nPage_Number-1 since pages will start from 1

		if (m_ppstbwActual[nPage_Number-1] == null)
			m_ppstbwActual[nPage_Number-1] = pPages.m_pstBWActual;

		// Allocated once at the first call's page count, and kept after that.
		if (m_pnWidth == null)
			m_pnWidth = new int[m_nTotPagesInFile];

		if (m_pnHeight == null)
			m_pnHeight = new int[m_nTotPagesInFile];

		m_pnWidth[nPage_Number-1] = (int)pPages.m_nAltPageWidth;
		m_pnHeight[nPage_Number-1] = (int)pPages.m_nAltPageHeight;
	}
	public int GetTotPages()
	{
		return this.m_nTotPagesInFile;
	}

	/**
	 * Always returns 0, and pIfd is not read.
	 */
	public int getPageXResolution(IFDBLOCK pIfd)
	{
		int dwXResolution = 0;

		return dwXResolution;
	}
	public int getPageYResolution(IFDBLOCK pIfd)
	{
		int dwYResolution = 0;

		return dwYResolution;
	}

}
