/*
 * Loads an annotation stream of structured fields into memory and turns it into a chain of
 * per-page MSAnnotation objects that callers look up by page number. LoadFile waits for the
 * FileDownLoad reader to finish, then ReadModcaFileDetails walks the bytes field by field. As it
 * goes it builds linked lists of documents, page descriptors, graphic and text objects, medium
 * maps and named page groups. PopulateAnnotations then asks each page descriptor for its
 * annotations and links the results. All parsing shares one read cursor, nFilePointer, which
 * ReadTriplets, ReadnBytes and Function advance as they consume bytes, so every field handler must
 * leave it at the start of the next field. A parse failure sets m_bBadAnnFormat, after which
 * PopulateAnnotations builds nothing.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.msannotation.MAPMEDOVLY;
import com.ibm.mm.viewer.msannotation.MAPPAGESEG;
import com.ibm.mm.viewer.msannotation.MCF1;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.io.InputStream;
import java.util.Arrays;

public class MSModca_Ann {
	boolean	IsAnnStream = false;
	boolean	m_bIsT_LFile = false;
	int	m_nT_LFilePos;
	int	m_nParentFileType;
	/**
	 * Page number parsed from the most recent BPG of a T_L file; it becomes the
	 * m_nAnnotationPageNo of the descriptor created for that page.
	 */
	int	nTempT_LPage;
	boolean	isAnnotation = false;
	int	m_nTotOutSideOvlys; // Total Number of Outside Resource Overlays
	int	m_nTotMedMaps;		// Total Number of Medium Map Structures
	int	m_nTotNmdPgGrps;	// Total Number of Named Page Groups
	int	m_nTotPageSegs;		// Total Number of Page Segments
	int	m_nHead;
	int	m_nModcaIde;
	int	m_nTotalMedTriplets;		// Total no. of Triplets(medium map) found
	int	m_nTotalDocuments;			// Total no. of Documents found
	int	m_unModcaDetailThreadId;
	int	m_unAssignBWCntThreadId;
	int	m_nOriginalScrWidth;
	int	m_nOriginalScrHeight;
	int	m_nTempTotPages;
	int	m_nTotalFileNames;			// Total No. of File Names in the MODCA_AFP file
	/**
	 * Raised by each BPG whose page number differs from the previous page's; it sizes the loop in
	 * PopulateAnnotations and bounds getAnnotationHandle.
	 */
	int	m_nTotPagesInFile;			// Total No. of Pages in the MODCA_AFP file
	int m_nTotPageDetailsFound;		// Total No. of page details read from file till now
	int m_nFileSize;
	/**
	 * Shared read cursor into m_FileData, moved by ReadModcaFileDetails, ReadTriplets, ReadnBytes
	 * and Function alike, so any helper call leaves it past the bytes it consumed.
	 */
	int nFilePointer; //currrent file pointer
	int[]	m_pnWidth;					// Width of the number of pages in the file
	int[]	m_pnHeight;					// Height of the no. of pages in the file
	byte[]	u8RsrcGrpName = new byte[10]; // Resource Group Name
	byte[]	u8ResName = new byte[10];	// Resource Name

	int		m_nTotalImages;
	boolean	m_bMdDtlThrdTerm;
	boolean	m_bAssignBWCntThrdTerm;
	boolean	m_bPopulateGlobals;
	boolean	m_bIsModca;
	boolean	m_bFormOverlay;
	boolean	m_bIsAfp;						// True if the file is an AFP file
	boolean	m_bDocPresent;  // Document Present
	boolean	m_bFirstPageComp;
	boolean	m_bScaleToGray;
	boolean	m_bCanScale;
	/**
	 * The whole downloaded stream taken from FileDownLoad.TotalFileData; every parsing method
	 * indexes into it through nFilePointer.
	 */
	byte[] m_FileData;

	MEDMAP	m_pMedMap = null; // Page Group List
	NAMEDPGGRP m_pPgGrp = null;
	/**
	 * One node is appended per new page in file order, plus one extra node when T_L page numbers
	 * skip ahead.
	 */
	ALLPAGES m_pAllPages = null; //The Page PArt of every page
	
	MODCADOCUMENT		m_pDocument = null; // MODCA Document
	TRIPLET		m_pMedTriplets = null;								// Medium Map Triplets found
	DESCRIPTOR	m_pMediumDescriptor = null;						// Medium Descriptor
	PAGESEGMENT m_pPageSegment = null;							// Page Segment List

	/**
	 * Three-byte structured-field identifiers matched against the value built from the introducer,
	 * e.g. bytes D3 A8 AF combine to 0xd3a8af and select the BPG case.
	 */
	final int GAD=0xd3eebb;
	final int BDT=0xd3a8a8;
	final int BPG=0xd3a8af;
	final int BMO=0xd3a8df;
	final int BAG=0xd3a8c9;
	final int BIM=0xd3a8fb;
	final int BPT=0xd3a89b;
	final int BGR=0xd3a8bb;
	final int BRC=0xd3a8ce;
	final int BRG=0xd3a8c6;
	final int BPS=0xd3a85f;
	final int BII=0xd3a87b;
	final int BOG=0xd3a8c7;
	final int BMM=0xd3a8cc;
	final int BNG=0xd3a8ad;
	
	
	final int IOC=0xd3a77b;
	final int IID=0xd3a67b;
	final int IRD=0xd3ee7b;
	final int ICP=0xd3ac7b;
	final int MPO=0xd3abd8;
	final int MCF=0xd3ab8a;
	final int MCF_1=0xd3b18a;
	final int MMO=0xd3b1df;
	
	final int MIO=0xd3abfb;
	final int PGP=0xd3b1af;
	final int PGP_1=0xd3acaf;
	final int PGD=0xd3a6af;
	final int MDD=0xd3a688;
	final int OBD=0xd3a66b;
	final int OBP=0xd3ac6b;
	final int IDD=0xd3a6fb;
	final int IMM=0xd3abcc;
	final int IPO=0xd3afd8;
	final int IPS=0xd3af5f;
	final int IPD=0xd3eefb;
	final int PTD=0xd3b19b;
	final int PTD_1=0xd3a69b;
	final int PTX=0xd3ee9b;

	final int EII=0xd3a97b;
	final int EPS=0xd3a95f;
	final int ERS=0xd3a9ce;
	final int ERG=0xd3a9c6;
	final int EOG=0xd3a9c7;
	final int EPT=0xd3a99b;
	final int EGR=0xd3a9bb;
	final int ENG=0xd3a9ad;
	final int EIM=0xd3a9fb;
	final int EAG=0xd3a9c9;
	final int EPG=0xd3a9af;
	final int EMO=0xd3a9df;
	final int EDT=0xd3a9a8;
	
	final int NOP=0xd3eeee;
	final int MPS=0xd3d15f;


	int	m_nTotalAnnotations;
	int m_nResolution;

	int m_nByteCount;
	/**
	 * Set when the parse loop stops, whether it reached the end of the data or failed.
	 */
	boolean m_bAllAnnotationsFound;
	int m_nMaxPage = 0;

	/**
	 * Created by the constructor; LoadFile starts it and then reads its bPacketsFreed,
	 * m_isException, bEof and nTotBufGot fields to learn when the data is complete.
	 */
	FileDownLoad fileDownLoad=null;

	/**
	 * Head of the per-page annotation chain once PopulateAnnotations returns; while that method
	 * runs it temporarily points at the chain's tail.
	 */
	public MSAnnotation m_Ann = null;
	boolean  m_bBadAnnFormat;   //true if the AnnotationFormat is bad.

	/**
	 * Only wraps the stream and header in a FileDownLoad; nothing is read until LoadFile runs.
	 */
	public MSModca_Ann(InputStream fis, byte[]Header) {
		fileDownLoad = new FileDownLoad(fis, Header, 0);
	}
	
	/**
	 * Stores the resolution used later by GetAnnotations, downloads the stream, reads the header
	 * values, and then parses the fields and builds the annotation chain, in that order.
	 */
	public void LoadFile(int nResolution) throws Exception
	{
		m_nResolution = nResolution;
		try{
			fileDownLoad.startrun();
			isAnnotation = true;
			// Set before parsing so every T_L-only branch in ReadModcaFileDetails is taken.
			m_bIsT_LFile = true;
			m_nTotalFileNames = 1;
			
			//here we have to wait..
			//for the thread that is filling up to die
			
			while (!fileDownLoad.bPacketsFreed){
				// Polls every 50 ms until the download reports its packets freed; a download error
				// is rethrown wrapped, so a failing reader does not keep this loop waiting.
				if (fileDownLoad.m_isException){
					throw new CMBDocumentEngineException("INSO", fileDownLoad.m_Exception);
				}
				try{
					// An interrupted sleep is ignored and the loop simply polls again.
					Thread.sleep(50);
				}
				catch(Exception ee){
					
				}
			}
			
			//now populate the header
			m_FileData = fileDownLoad.TotalFileData;     //assuming the fileDownload has been populated.			
			// Two bytes taken low byte first, e.g. 0x34 then 0x12 give 0x1234.
			m_nHead = m_FileData[0] & 0xFF | ((m_FileData[1] & 0xFF) << 8);
			// Three bytes taken high byte first, e.g. 0x01 0x02 0x03 give 0x010203; data shorter
			// than five bytes throws here.
			m_nModcaIde = ((m_FileData[2] & 0xFF) << 16) | ((m_FileData[3] & 0xFF) << 8) | ((m_FileData[4] & 0xFF));
		}catch(Exception e){
			// When the download recorded an error, that error is reported in place of whatever was
			// caught; otherwise the caught exception propagates unchanged.
			if (fileDownLoad.m_isException){
				throw new CMBDocumentEngineException("INSO", fileDownLoad.m_Exception);
			}
			throw e;
		}		

		// Parsing must finish before PopulateAnnotations reads m_pDocument and m_nTotPagesInFile;
		// both methods catch their own exceptions, so a bad stream shows up as m_bBadAnnFormat
		// rather than as an exception.
		ReadModcaFileDetails();
		PopulateAnnotations();
	}
	
	/**
	 * Walks the chain from m_Ann and stops at the first node whose page number is at least
	 * nPageNo, so it relies on the chain being in ascending page order; e.g. with pages 1 and 3, a
	 * request for 2 passes 1, sees 3 and returns null.
	 */
	public MSAnnotation getAnnotationHandle(int nPageNo)
	{
		MSAnnotation annTemp = m_Ann;
		if (annTemp == null)
			return null;
		// nPageNo never changes inside the loop, so this acts as a range check made once: a
		// request above m_nTotPagesInFile+1 returns null without walking, and every other request
		// leaves the loop through one of the returns.
		for(; nPageNo <= m_nTotPagesInFile+1; )
		{
			
			if(nPageNo == annTemp.m_nPageNo) //Handle for the page found
				return annTemp;
			else if(nPageNo < annTemp.m_nPageNo) //handle of the page does not exist
				return null;
			else if(annTemp.m_pNextPage == null)
				return null;
			else //move to,next ann sructure
				annTemp = annTemp.m_pNextPage;
			if(annTemp == null)
				return null;		
		}

		return null;
	}

	/**
	 * Builds the m_Ann chain by asking each page descriptor of the first document for its
	 * annotations and totals them in m_nTotalAnnotations.
	 */
	private void PopulateAnnotations() {
		if(m_bBadAnnFormat) {
			return;
		}

		MSAnnotation Ann = null;
		try{
			// One attribute record per counted page; with zero pages the loop does not run and
			// m_Ann ends up null.
			ANNATTRIBS[] stAnnotationAttribs = new ANNATTRIBS[m_nTotPagesInFile];
			MSAnnotationDescriptor pstPrstPage = null;
			MSAnnotation annTemp = null;

			// Only the first document's page descriptors are visited.
			pstPrstPage = m_pDocument.m_pAnnDes;
			m_nTotalAnnotations = 0;
			int nTotAnnotationInPage = 0;

			for(int i=0; i<m_nTotPagesInFile; i++)
			{
				stAnnotationAttribs[i] = new ANNATTRIBS(); 
				stAnnotationAttribs[i].nCurPageNo = i + 1;
				// The record carries the 1-based page index, while the descriptor passes the page
				// number read from the file.
				annTemp = pstPrstPage.GetAnnotations(
												stAnnotationAttribs[i], 
												m_FileData, 
												m_nResolution,
												pstPrstPage.m_nAnnotationPageNo
												);

				// Each page's count is read back from the record filled by GetAnnotations and
				// added to the total.
				nTotAnnotationInPage = ((MSAnnotation)stAnnotationAttribs[i].pAllAnnotations).m_nTotAnnotations;
				m_nTotalAnnotations += nTotAnnotationInPage;

				// The descriptor moves on only when a next one exists, so if there are fewer
				// descriptors than counted pages the last one is asked again.
				if(pstPrstPage.m_pNext != null) {
					pstPrstPage = pstPrstPage.m_pNext;
				}

				// While building, m_Ann is the tail and Ann keeps the head; the first non-null
				// result becomes the head, and later null results are skipped without breaking the
				// chain.
				if((i != 0) && (m_Ann != null))
				{
					if (annTemp !=null)
					{
						m_Ann.m_pNextPage = annTemp;
						m_Ann = m_Ann.m_pNextPage;
					}
				}
				else
				{
					m_Ann = annTemp;
					Ann = m_Ann;
				}
			}

			pstPrstPage = m_pDocument.m_pAnnDes;
			 // Restores the head so callers see the chain from its first page.
			 m_Ann = Ann;

		} catch(Exception eeee){
			// Any failure keeps whatever chain was linked up to that point.
			m_Ann = Ann;
		}
	}
	
	/**
	 * Reads structured fields one after another from the start of m_FileData until the data ends
	 * or a field cannot be parsed, building the document, page, object, map and group lists as it
	 * goes.
	 */
	private void ReadModcaFileDetails() {
		MSAnnotationDescriptor pstT_LLastPage = null; // Used to Merge Page Numbers if
																// necessary eg:3 2 1
		GRPOBJECT pstTempGrpObject = null; // Used to link Obj Env i.e GOCA to the
															// Corresponding Page/Page Segment
		GRPOBJECT pstPrstGrpObject = null; // Used to link Obj Env i.e GOCA to the
															// Corresponding Page/Page Segment
		TRIPLET pMcfGocaTriplets = null; // MCF triplets
		boolean bNewT_LPage = false; // New T.L Page is different from the
																// previous one
		char[] pchT_LObjectName=new char[9]; // Object Name for the T.L Page
		char[] pchTempT_LPage=new char[4]; // Temporarily stores the Page Name
		char[] pchTempT_LObjNum=new char[4]; // Temporarily stores the Object number
		byte u8AnnType=0;

		DESCRIPTOR pstPrstGocaDescriptor = null; // To read Goca Desc and update page desc

		int nCurT_LPage = 0; // Current T.L Page (Used for comparing each IPO)
		int nT_LPageDiff = 0;
		int nMcfGocaTotalTriplets = 0; // Total no. of Triplets in MCF
		int g_nTotModcaPages=0;
		int nAnnXPos = 0, nAnnYPos = 0; //Annotation Position
		int n=0;
		int nIdentifier = 0;
		int nLength = 0;
		int nTemp = 0;
		int nFlags = 0;
		int nByteCount = 0; // Current byte count in Length field
		int nTripLength = 0;
		int nPrstTemp = 0;
		int nIPOCount = 0, nMPOCount = 0; // IPO & MPO count used for comparison
		int nPrstFilePointer = 0; // Marks the Beginning of Raster Pattern Data
		int nTotCompSize = 0; // Total Size of Image TRiplets
		
		boolean bFirst = false;
		boolean bEvnFileFirst=true;
		boolean bCellImage = false;
		int nCellImgXSize = 0, nCellImgYSize = 0;

		// These local arrays hold the last names seen in BRG and BRC until a BMM copies them; they
		// hide the fields of the same names.
		byte[] u8ResName=new byte[10]; // Resource Name Of Medium Map SF
		byte[] u8RsrcGrpName=new byte[10]; // Resource Group Name of Medium Map SF

		MODCADOCUMENT pstPrstDocument = null; // Current Document
		MODCADOCUMENT pstTempDocument = null; // Temp Document
		MSAnnotationDescriptor pstPrstPage = null; // Current Page
		MSAnnotationDescriptor pstTempPage = null;// Used to link the Exclusive Objects like MCF or Goca
		ALLPAGES pstPrstAllPages = null;
		
		boolean bOverlay = false;  // Used to Avoid Re-Initialising a document from some value

		// When an earlier parse left a document, new pages continue its lists.
		if(m_pDocument !=null) {
			pstPrstDocument = m_pDocument;
			pstPrstPage = m_pDocument.m_pAnnDes;
			pstPrstAllPages = m_pAllPages;

		}

		OBJENVGROUP pstPrstObjEnvGroup = null;

		MCF1 pstPrstMCF1 = null; // Current MCF1
		MCF1 pTempMCF1 = null; // Temporary copy of the MCF1

		PAGESEGMENT pstPrstPageSeg = null;
		PAGESEGMENT pTempPageSeg = null;

		PAGESEGPOINTER pstPrstPagePointer = null; // Used to Merge Page Ptr & Seg
														// Attributes
		PAGESEGPOINTER pTempPagePointer = null; // Used to Merge Page Ptr & Seg Attr.
		PAGESEGPOINTER pstPagePagePointer = null;

		MAPPAGESEG pstTempMapPageSeg = null;
		MAPPAGESEG pstPrstMapPageSeg = null;
		MAPPAGESEG pstPageMapPageSeg = null;

		MEDMAP pstTempMedMap = null;
		MEDMAP pstPrstMedMap = null;

		MAPMEDOVLY pstPrstMapMedOvly = null;

		NAMEDPGGRP pstPrstNamedPgGrp = null;
		NAMEDPGGRP pstTempNamedPgGrp = null;

		byte[] u8CurInvkMedMap = new byte[9];

		boolean bSameImage = false;
		boolean bSameText = false;
		boolean bSameImImage = false;
		boolean bGraphicObject = false;
		boolean bNamedPgGrp = false;
		boolean bPageBegin = false;

		OBJAREAPOS pstTempObjAreaPos = null;
		PTOCAOBJ pstTempPtocaObject = null;
		PTOCAOBJ pstPrstPtocaObject = null;
		PTOCAOBJ pstPagePtocaObject = null;
		PTOCADESCRIPTOR pstTempPtocaDescriptor = null;

		u8ResName[0] = 0;
		u8RsrcGrpName[0] = 0;
		u8CurInvkMedMap[0] = 0;
		nFilePointer = 0;
		PASSPARAM pTempParam = new PASSPARAM();
		int nPrevPrevIdent = 0;
		int nPrevIdent = 0;
		int nStartOffset = 0,nEndOffset = 0;

		try{

			for(nByteCount = 0, nLength = 0; ;) {
					//Read in the Structured Field Introducer
					int nFieldStart = nFilePointer;

					if(m_bIsAfp)
						nEndOffset=nStartOffset+3;
					else 
						nEndOffset=nStartOffset+2;

					//To Move the file pointer to the position just before the
					//length
					if(m_bIsAfp)
						nFilePointer++;

					// Introducer layout: one extra leading byte when m_bIsAfp, a two-byte
					// big-endian length that counts the introducer itself, a three-byte identifier
					// and three more bytes skipped; e.g. 00 10 D3 A8 AF plus three bytes is a
					// 16-byte BPG with 8 data bytes.
					nLength = (((int)(m_FileData[nFilePointer++]) & 0xFF) << 8) |
					((int)(m_FileData[nFilePointer++]) & 0xFF);
					
					nIdentifier=((((int)(m_FileData[nFilePointer++]))&0xff)<<16 
						| (((int)(m_FileData[nFilePointer++]))&0xff)<<8
						| ((int)(m_FileData[nFilePointer++]))&0xff);

					//Skip the rest of the Structured Field Introducer
					nFilePointer +=3;
					// nByteCount tracks how much of nLength has been consumed; handlers add what
					// they read and skip the remaining nLength - nByteCount so the cursor lands on
					// the next field.
					nByteCount = 8; // After reading 8 bytes i.e. Struc.
										// Field Intro
	
					if( (fileDownLoad.nTotBufGot <= nFilePointer) && (fileDownLoad.bEof))
					{
						// The end is reached once the cursor is at or past the bytes received and
						// the download is at end of file; the cursor is rewound to 0.
						m_bAllAnnotationsFound=true;						
						nFilePointer = 0; // Re-Initialise the file pointer
						break;
					}

				//Start Reading in all the parameters
				//i.e Start Reading each of the structured fields

				switch(nIdentifier) {

				    // Skipped whole, with nothing recorded.
				    case IOC:
				    
						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}
	
						break;
					// The descriptor stays current after parsing, and the next BGR, PTD or BPG
					// takes it over.
					case MDD:
				    case PGD:

						// Create Descriptor
						pstPrstGocaDescriptor = new DESCRIPTOR();
						// pstTempPage is set only by BPG; before the first page the descriptor
						// waits for it.
						if(pstTempPage != null)
							pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;

						// Store the number of bytes

						Function(nIdentifier,bOverlay,m_bIsT_LFile, pstPrstGocaDescriptor, nLength,nByteCount, pstPrstPage);
						break;

				    case PTD_1:
				    case PTD:
						// Presentation Text Descriptor

						nTemp = (((int)(m_FileData[nFilePointer++]))&0xff|
					    (((int)(m_FileData[nFilePointer++]))&0xff)<<8);

						pstTempPtocaDescriptor = new PTOCADESCRIPTOR();

						// In a T.L file each text block is kept as a graphic object
						if(m_bIsT_LFile) {
							pstTempGrpObject = new GRPOBJECT();
							pstTempGrpObject.u8AnnType = u8AnnType;
							pstTempGrpObject.m_nAnnXPos = nAnnXPos;
							pstTempGrpObject.m_nAnnYPos = nAnnYPos;
							pstTempGrpObject.m_pchGrpObjName = pchT_LObjectName;
							pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
							pstPrstGocaDescriptor = null;
							pstTempGrpObject.m_pMCFTriplets = pMcfGocaTriplets;
							pstTempGrpObject.m_nTotalMCFTriplets = nMcfGocaTotalTriplets;
							pstTempGrpObject.m_pstPtocaDescriptor = pstTempPtocaDescriptor;

							if(pstPrstGrpObject != null) {
								pstPrstGrpObject.m_pNext = pstTempGrpObject;
							} else {
								if(pstPrstPage !=null)
									pstPrstPage.m_pGrpObjects = pstTempGrpObject;
								else
									pstPrstPageSeg.pGrpObjects=pstTempGrpObject;
							}

							if(pstPrstPage !=null)
								pstPrstPage.m_nTotalGrpObjects++;
							else
								pstPrstPageSeg.nTotGrpObjects++;

							pstPrstGrpObject = pstTempGrpObject;
						}

						// The bytes after the first two give the X and Y unit values, two bytes
						// each, then the X and Y extents.
						pstTempPtocaDescriptor.u16XPUniVl = ((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
											(((int)(m_FileData[nFilePointer++]))&0xff);
						pstTempPtocaDescriptor.u16YPUniVl = ((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
											(((int)(m_FileData[nFilePointer++]))&0xff);

						pstTempPtocaDescriptor.nXPExtent = ((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
											(((int)(m_FileData[nFilePointer++]))&0xff);
						// PTD extents take a third byte, e.g. 01 02 03 give 0x010203.
						if(nIdentifier == PTD) {
							pstTempPtocaDescriptor.nXPExtent <<= 8;
							pstTempPtocaDescriptor.nXPExtent |= (((int)(m_FileData[nFilePointer++]))&0xff);
						}

						pstTempPtocaDescriptor.nYPExtent = ((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
											(((int)(m_FileData[nFilePointer++]))&0xff);
						if(nIdentifier == PTD) {
							pstTempPtocaDescriptor.nYPExtent <<= 8;
							pstTempPtocaDescriptor.nYPExtent |= (((int)(m_FileData[nFilePointer++]))&0xff);
						}

						// PTD reads 2+2+2+3+3 = 12 data bytes and PTD_1 reads 2+2+2+2+2 = 10,
						// matching these increments.
						if(nIdentifier == PTD) {
							nByteCount += 12;
						} else {
							nByteCount += 10;
						}

						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}

						break;

					case MCF:
					{
						// Map Coded Font

						// Check For Repeating Groups
						int nRGLength=0;
						// A two-byte repeating-group length comes first; ReadTriplets uses it to
						// see where each group starts.
						if(nLength > nByteCount) {
							nRGLength=((((int)(m_FileData[nFilePointer++]))&0xff)<<8 |
								(((int)(m_FileData[nFilePointer++]))&0xff));
							nByteCount += 2;
						}

						if(nLength > nByteCount) {

							// New triplets are appended to the current page's MCF chain; without a
							// current page this throws and the parse ends as bad format.
							pTempParam.pTempTriplet = pstPrstPage.m_pMCFTriplets;
							if(m_bIsT_LFile) {
								nMcfGocaTotalTriplets=0;
								nMcfGocaTotalTriplets=ReadTriplets(
									nLength,
									nByteCount,
									nMcfGocaTotalTriplets,
							    	pTempParam,
									nRGLength
									);
							}
							pstPrstPage.m_pMCFTriplets = pTempParam.pTempTriplet;
						}	// End Triplets for a particular MCF
						break;
					}

				    // Only read when a BMM has made a medium map current: two three-byte offsets,
				    // six bytes in all.
				    case PGP_1:
				    
						// Page Position (PGP)
						if(pstPrstMedMap != null) {
							pstPrstMedMap.nXmOset = ((((int)(m_FileData[nFilePointer++]))&0xff)<<16) |
												((((int)(m_FileData[nFilePointer++]))&0xff)<<8)  |	
												(((int)(m_FileData[nFilePointer++]))&0xff);

							pstPrstMedMap.nYmOset = ((((int)(m_FileData[nFilePointer++]))&0xff)<<16) |
											((((int)(m_FileData[nFilePointer++]))&0xff)<<8)  |	
											(((int)(m_FileData[nFilePointer++]))&0xff);

							nByteCount += 6;
						}

						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}

						break;

					case BNG:
						// Begin Named Page Group
						bNamedPgGrp = true;

						pstTempNamedPgGrp = new NAMEDPGGRP();
						if(pstPrstNamedPgGrp != null) {
							pstPrstNamedPgGrp.pNext = pstTempNamedPgGrp;
						} else {
							m_pPgGrp = pstTempNamedPgGrp;
						}
						pstPrstNamedPgGrp = pstTempNamedPgGrp;

						m_nTotNmdPgGrps++;

						// The group name is a fixed eight bytes copied without checking the field
						// length.
						System.arraycopy(m_FileData,nFilePointer,pstTempNamedPgGrp.pchGrpName,0,8);
						nFilePointer += 8;
						nByteCount = nByteCount+8;
						
						if(nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempNamedPgGrp.pNmdGrpTriplets;
							pstTempNamedPgGrp.nTotTriplets=
									ReadTriplets(
											nLength,
											nByteCount,
											pstTempNamedPgGrp.nTotTriplets,
											pTempParam,
											0
											);
							pstTempNamedPgGrp.pNmdGrpTriplets = pTempParam.pTempTriplet;
						}

						break;

					case ENG:
						// End Named Page Group - Leave it as it is
						bNamedPgGrp = false;

						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}
						break;

					case BAG:
					case EPG:
						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}
						break;

					case EGR:
						bGraphicObject = false;
						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}
						break;

					case BGR:
						// Marks the start of a graphic object; OBD and OBP skip their content
						// until EGR clears this flag.
						bGraphicObject = true;

						pstTempGrpObject = new GRPOBJECT();
						pstTempGrpObject.u8AnnType = u8AnnType;
						pstTempGrpObject.m_nAnnXPos = nAnnXPos;
						pstTempGrpObject.m_nAnnYPos = nAnnYPos;
						// After a BPG the object name is the four-character page-name buffer, so
						// this copy holds those four characters followed by five '\0'; the field's
						// own eight-byte name then overwrites the first eight.
						pstTempGrpObject.m_pchGrpObjName = Arrays.copyOf(pchT_LObjectName, 9);
						pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;  // Put the current 
															// Goca Descriptor to the Object Link
						pstPrstGocaDescriptor = null;  // Create new Descriptor
						
						// List all the Graphic Objects of Page Object Links
						if(pstPrstGrpObject != null) {
							pstPrstGrpObject.m_pNext = pstTempGrpObject;
						} else {
							if(pstPrstPage !=null)
								pstPrstPage.m_pGrpObjects = pstTempGrpObject;
							else
								pstPrstPageSeg.pGrpObjects=pstTempGrpObject;
						}

						if(pstPrstPage !=null)
							pstPrstPage.m_nTotalGrpObjects++;
						else
							pstPrstPageSeg.nTotGrpObjects++;

						pstPrstGrpObject = pstTempGrpObject;

						if(nLength > nByteCount) {
							for(int k = 0; k < 8; k++) {
								pstTempGrpObject.m_pchGrpObjName[k] = ((char)(m_FileData[nFilePointer++]& 0xFF));
							}
						}
						nByteCount += 8;

						if(nLength > nByteCount) {
							pTempParam.pTempTriplet = null;
							// Triplets are read into a fresh chain, and the count is stored on the
							// object.
							pstTempGrpObject.m_nTotalGrpObjTriplets=
									ReadTriplets(
											nLength,
											nByteCount,
											pstTempGrpObject.m_nTotalGrpObjTriplets,
											pTempParam,
											0
										);
						}
						break;

					// The layout of a NOP is chosen from the two fields before it: text attributes
					// after EPG preceded by NOP or EPT, a highlight colour after EPG preceded by
					// EGR, otherwise an annotation position when the field is at least 32 bytes.
					case NOP:
					{
						int dwDWord=0;
						if(nLength > nByteCount) {
							
							// Text attributes: border width, text colour and fill colour as
							// four-byte big-endian values, then a flag byte where 1 means
							// transparent, 4+4+4+1 = 13 bytes.
							if(((nPrevPrevIdent == NOP) || (nPrevPrevIdent == EPT)) && (nPrevIdent == EPG)) {
								// Text annotation attributes
								dwDWord=ReadnBytes(dwDWord,4);
								pstPrstPtocaObject.nBorderWidth  = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								pstPrstPtocaObject.nTextColor  = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								pstPrstPtocaObject.nFillColor  = dwDWord;

								// u8AnnType is reused here, so this flag byte also becomes the
								// type given to later group objects until another NOP sets it.
								u8AnnType = m_FileData[nFilePointer++];

								if((u8AnnType&0xff) == '\01') {
									pstPrstPtocaObject.bTransparent = true;
								} else {
									pstPrstPtocaObject.bTransparent = false;
								}

								nByteCount +=13;
							} else if((nPrevPrevIdent == EGR) && (nPrevIdent == EPG)) {
								dwDWord=ReadnBytes(dwDWord,4);
								pstPrstGrpObject.m_nHLColor  = dwDWord;
								nByteCount +=4;
							} else if(nLength >=32) {
								nFilePointer += 12;
								dwDWord=ReadnBytes(dwDWord,4);
								nAnnXPos  = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								nAnnYPos  = dwDWord;

								nFilePointer += 2;

								u8AnnType = m_FileData[nFilePointer++];
								nByteCount +=23;
							}

							// Whatever the chosen layout left unread is skipped.
							nFilePointer += (nLength - nByteCount);
						}
						break;
					}

						//Done so as to avoid processing IPD & ITX
						//This will be processed only for the first image triplet.

					case IRD:

						// nTotCompSize totals the data bytes of a run of IRD fields, e.g. lengths
						// 108 and 58 give 100 + 50 = 150; the next non-IRD field resets it.
						if(!bSameImImage) {
							bSameImImage = true;
						}

						nTotCompSize+=(nLength-8);

						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}

						break;

				    // Only the position and length of the field are recorded; its data is skipped.
				    case GAD:

						nPrstFilePointer= nFilePointer;
						nFilePointer += (nLength-8);

						// This is Mainly for inline Image
						if(pstPrstGrpObject == null) {
							pstPrstGrpObject = new GRPOBJECT();
							pstPrstPage.m_pGrpObjects = pstPrstGrpObject;
							pstPrstPage.m_nTotalGrpObjects++;
						}

						// The cursor just past the introducer minus 8 is the field's first length
						// byte.
						pstPrstGrpObject.m_nIPDPos = nPrstFilePointer-8;  //To get the position of the structured field.
						pstPrstGrpObject.m_nFirstLength=nLength;

						break;

				    case PTX:
						// Only the first of consecutive PTX fields is recorded
						if(bSameText) {
							nFilePointer += (nLength-8);
							break;
						}

						nPrstFilePointer= nFilePointer;
						nFilePointer += (nLength-8);

						if(pstPrstPtocaObject == null) {
							pstPrstPtocaObject = new PTOCAOBJ();
						}

						pstPrstPtocaObject.nIPDPos = nPrstFilePointer-8;  //To get the position of the structured field.
						pstPrstPtocaObject.nFirstLength=nLength;

						bSameText = true;

						break;

					case BPG:
						bNewT_LPage = false;
						nPrstTemp = nFilePointer;

						// The Page Name
						if(m_bIsT_LFile) {
							nTempT_LPage = (0);
							int nTempT_LObjNum=0;
							for(int k = 0; k < 4; k++) {
								pchTempT_LPage[k] = (char)(m_FileData[nFilePointer++]&0xFF);
							}
							
							String str=new String(pchTempT_LPage);	
							nTempT_LPage = Integer.parseInt(str);

							for(int k = 0; k < 4; k++) {
								pchTempT_LObjNum[k] = (char)(m_FileData[nFilePointer++]&0xFF);
							}

							str=new String(pchTempT_LObjNum);
							nTempT_LObjNum = Integer.parseInt(str);
							// The object name now refers to the page-name buffer, which the next
							// BPG overwrites in place.
							pchT_LObjectName=pchTempT_LPage;

							// For page numbers 0001, 0001, 0003 the first BPG is new with
							// difference 1, the second matches and is merged, and the third is new
							// with difference 2.
							if((nTempT_LPage != nCurT_LPage) ) {
								m_nTotPagesInFile++;

								bNewT_LPage = true;
								nT_LPageDiff = nTempT_LPage - nCurT_LPage;
								nCurT_LPage = nTempT_LPage;
							}
							nByteCount+=8;

							pMcfGocaTriplets = null;
							pstPrstPtocaObject = null;
						}
						if(nLength > nByteCount)
							nFilePointer += (nLength-nByteCount);

						// A repeat of the same page number skips creating a descriptor and the
						// resets below, so later objects keep attaching to the same page.
						if(m_bIsT_LFile && !bNewT_LPage) { // Two Begin Page structured fields may come in succession.
							break;
						}
						
						bPageBegin = true;

						if((m_bFormOverlay != true) || (!bFirst)) {
							if(m_bFormOverlay == false) 
							{
								// The descriptor takes the pending page descriptor, the parsed
								// page number, parent type 5 and the BPG field's start offset.
								pstTempPage = new MSAnnotationDescriptor();
								pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
								pstTempPage.m_nAnnotationPageNo = nTempT_LPage;
								pstTempPage.m_nParentFileType=5;

								pstTempPage.m_nT_LFilePos = (nPrstTemp-8);


								// The document's first page becomes its head; a BPG with no
								// document from a BDT or an earlier parse throws here.
								if(pstPrstPage !=null) {
									pstPrstPage.m_pNext = pstTempPage;
								} 
								else
								{
									pstPrstDocument.m_pAnnDes = pstTempPage;
								}

								if (m_pAllPages != null && m_bFormOverlay == false)
								{
									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pAnnDes = pstTempPage;
								} 
								else {
									m_pAllPages = new ALLPAGES();
									m_pAllPages.m_pAnnDes = pstTempPage;
									pstPrstAllPages = m_pAllPages;
								}

								// When the page number jumps by more than one, exactly one extra
								// ALLPAGES node is appended whatever the gap (0001 then 0004 still
								// adds one), pointing at the new descriptor's m_pNext.
								if(m_bIsT_LFile && (nT_LPageDiff > 1)) 
								{
									MSAnnotationDescriptor pPrstPage = pstTempPage;
									pPrstPage.m_nParentFileType = 5;

									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pAnnDes = pPrstPage.m_pNext;
									pPrstPage = pPrstPage.m_pNext;
								}
								pstPrstDocument.m_nTotalPages++;
								pstPrstPage = pstTempPage;
							}
						}

						// Reset Certain Info Because this a new Page
						bFirst = false;
						// Per-page state is cleared so the next objects start fresh lists on the
						// new page.
						pstPrstGrpObject = null;
						pstPrstPtocaObject = null;
						pstPrstPagePointer = null;
						pstPrstMCF1 = null;
						pstPrstMapPageSeg = null;
						nIPOCount = 0;
						nMPOCount = 0;

						break;

					case BPT:

						// In a T_L file the page's first text object hangs off the current group
						// object, so a BPT before any BGR or PTD on the page throws and ends the
						// parse.
						pstTempPtocaObject = new PTOCAOBJ();
						if(pstPrstPtocaObject != null) {
							pstPrstPtocaObject.pNext = pstTempPtocaObject;
						} else if(m_bIsT_LFile) {
							pstPrstGrpObject.m_pPtocaObjects = pstTempPtocaObject;
						}
						pstPrstPtocaObject = pstTempPtocaObject;

						if(m_bIsT_LFile) {
							pstPrstGrpObject.m_nTotalPtocaObjects++;
						}

						// Ptoca Name
						if(nLength > nByteCount) {
							for(int i = 0; i < 8; i++) {
								pstTempPtocaObject.pchPtocaName[i] = (char)(m_FileData[nFilePointer++]&0xFF);
							}
						}
						nByteCount += 8;

						if(nLength > nByteCount) {
							pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
							pstTempPtocaObject.nTotalPtocaTriplets=
										ReadTriplets(
												nLength,
												nByteCount,
												pstTempPtocaObject.nTotalPtocaTriplets,
												pTempParam,
												0
										);
							pstTempPtocaObject.pPtocaObjTriplets = pTempParam.pTempTriplet;
						}

						break;

					// A document is appended, and clearing the current page makes the next BPG
					// start this document's page list.
					case BDT:
						pstTempDocument = new MODCADOCUMENT();

						if(pstPrstDocument !=null) {
							pstPrstDocument.m_pNext = pstTempDocument;
						} else {
							m_pDocument = pstTempDocument;
						}

						pstPrstDocument = pstTempDocument;
						pstPrstPage = null;
						// Doc Name
						if(nLength > nByteCount) {
							
							int size=pstTempDocument.m_pchDocName.length;
							System.arraycopy(
									m_FileData,
									nFilePointer,
									pstTempDocument.m_pchDocName,
									0,
									8);

							nFilePointer += 8;
						}	
						nByteCount+=8;

						// Flags							
						if(nLength > nByteCount) {
							nTemp = 0;
							nTemp = ((((int)(m_FileData[nFilePointer++]))&0xff)<<8 |
							(((int)(m_FileData[nFilePointer++]))&0xff));
							// Two zero bytes are taken as flags and counted; a non-zero pair, e.g.
							// 0A 02, is taken as the start of the triplets and the cursor steps
							// back two.
							if(nTemp != 0) {
								nFilePointer -= 2;
							} else {
								nByteCount+=2; // Flags Needs to be present
							}
						}

						// Document Triplets
						if(nLength > nByteCount) {
							if(m_bFormOverlay == false) {
								pTempParam.pTempTriplet = pstTempDocument.m_pDocTriplets;
								pstTempDocument.m_nTotalDocTriplets=
											ReadTriplets(
													nLength,
													nByteCount,
													pstTempDocument.m_nTotalDocTriplets,
													pTempParam,
													0
											);
								pstTempDocument.m_pDocTriplets = pTempParam.pTempTriplet;
							} else {
								nFilePointer += (nLength-nByteCount);
							}
						}	//End Triplet for a particular document

						if(m_bFormOverlay == false) {
							m_nTotalDocuments++;
						}

						pstPrstPageSeg = null;

						break;

					// Text and fill colours at four bytes each plus a flag byte need 8+4+4+1 = 17
					// bytes, which is why the length is checked against 17.
					case EPT:
					{
						int dwDWord=0;
						if(nLength > nByteCount) {
							if(nLength >= 17) {
								dwDWord=ReadnBytes(dwDWord,4);
								pstPrstPtocaObject.nTextColor  = dwDWord;

								dwDWord=ReadnBytes(dwDWord,4);
								pstPrstPtocaObject.nFillColor  = dwDWord;

								u8AnnType = m_FileData[nFilePointer++];

								if((u8AnnType&0xff) == '\01') {
									pstPrstPtocaObject.bTransparent = true;
								} else {
									pstPrstPtocaObject.bTransparent = false;
								}

								nByteCount += 9;
							}

							nFilePointer += (nLength-nByteCount);
						}

						break;
					}

					// Triplets are kept only outside a graphic object and when an object
					// environment group is current; otherwise the field is skipped.
					case OBD:

						if(!bGraphicObject) {
							if((nLength > nByteCount) && (pstPrstObjEnvGroup != null)) {
								pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjAreaDescTriplets;
								pstPrstObjEnvGroup.nTotalObjAreaDescTriplets=
											ReadTriplets(
													nLength,
													nByteCount,
													pstPrstObjEnvGroup.nTotalObjAreaDescTriplets,
													pTempParam,
													0
											);
								pstPrstObjEnvGroup.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
							} else if(nLength > nByteCount) {
								nFilePointer += (nLength-nByteCount);
							}
						} else {
							if(nLength > nByteCount) {
								nFilePointer += (nLength-nByteCount);
							}
						}

						break;

					// Bytes read: 1 ID, 1 flags, 3+3 offsets, 2+2 orientations, 1 skipped, 3+3
					// offsets, 2+2 orientations, 1 reference system, 24 in all; without a current
					// group the values go to a temporary object.
					case OBP:

						if(!bGraphicObject) {
							if(pstPrstObjEnvGroup == null) {
								pstTempObjAreaPos = new OBJAREAPOS();
							} else {
								pstPrstObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
								pstTempObjAreaPos = pstPrstObjEnvGroup.m_stObjAreaPos;
							}

							pstTempObjAreaPos.nOAPosID = ((int)(m_FileData[nFilePointer++])&0xff);

							//Position Flags
							nTemp = ((int)(m_FileData[nFilePointer++])&0xff);

							// X Offset
							pstTempObjAreaPos.nXoaOset =  ((((int)(m_FileData[nFilePointer++])) & 0xFF) << 16 |
									((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
									(((int)(m_FileData[nFilePointer++]))&0xff));

							// Y  Offset
							pstTempObjAreaPos.nYoaOset =  ((((int)(m_FileData[nFilePointer++])) & 0xFF) << 16 |
									((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
									(((int)(m_FileData[nFilePointer++]))&0xff));

							// X Orientation

							pstTempObjAreaPos.nXoaOrent =  ((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |	
															(((int)(m_FileData[nFilePointer++]))&0xff);	

							// Y Orientation
							pstTempObjAreaPos.nYoaOrent =  ((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |	
															(((int)(m_FileData[nFilePointer++]))&0xff);

							nTemp = ((int)(m_FileData[nFilePointer++])&0xff);

							pstTempObjAreaPos.nOBPXoaOset =  ((((int)(m_FileData[nFilePointer++])) & 0xFF) << 16 |
											((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
											(((int)(m_FileData[nFilePointer++]))&0xff));

							pstTempObjAreaPos.nOBPYoaOset = ((((int)(m_FileData[nFilePointer++])) & 0xFF) << 16 |
											((((int)(m_FileData[nFilePointer++]))&0xff)<<8) |
											(((int)(m_FileData[nFilePointer++]))&0xff));
											
							pstTempObjAreaPos.nOBPXoaOrent = (((((int)(m_FileData[nFilePointer++])))&0xff)<<8)|
											(((int)(m_FileData[nFilePointer++]))&0xff);
							pstTempObjAreaPos.nOBPYoaOrent = ((((int)(m_FileData[nFilePointer++]))&0xff)<<8)|
											(((int)(m_FileData[nFilePointer++]))&0xff);
							// Stored as the raw signed byte, so values from 0x80 up become
							// negative.
							pstTempObjAreaPos.nRefCSys=  m_FileData[nFilePointer++];

							nByteCount += 24;
							if(nLength > nByteCount) {
								nFilePointer += (nLength-nByteCount);
							}
						} else {
							if(nLength > nByteCount) {
								nFilePointer += (nLength-nByteCount);
							}
						}

						break;

					// Starts a medium map, clears the current map overlay, appends the map to
					// m_pMedMap and stamps it with the last resource and group names seen.
					case BMM:
						pstPrstMapMedOvly = null;
						pstTempMedMap = new MEDMAP();
						if(pstPrstMedMap !=null) {
							pstPrstMedMap.pNext = pstTempMedMap;
						} else {
							m_pMedMap = pstTempMedMap;
						}
						pstPrstMedMap = pstTempMedMap;

						m_nTotMedMaps++;

						if(nLength > nByteCount) {
							System.arraycopy(
									m_FileData,
									nFilePointer,
									pstTempMedMap.pchMedMapName,
									0,
									8);

							nFilePointer += 8;
						}	
						nByteCount=nByteCount+8;	
						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}

						// Copy To Temp Prst Variable
						BinCopy(pstTempMedMap.u8ResName,u8ResName,8);

						BinCopy(pstTempMedMap.u8RscGrpName,u8RsrcGrpName,8);

						break;

					case BRG:
						// Resource Group Name
						if(nLength >= nByteCount + 8) {
							System.arraycopy(m_FileData,nFilePointer,u8RsrcGrpName,0,8);
							nFilePointer += 8;
							nByteCount += 8;
						}

						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}

						break;

					case BRC:
						// Resource Name
						if(nLength >= nByteCount + 8) {
							System.arraycopy(m_FileData,nFilePointer,u8ResName,0,8);
							nFilePointer += 8;
							nByteCount += 8;
						}

						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}

						break;

				    default:

						// Unknown fields are skipped by their length.
						if(nLength != 0) {
							nTemp = nFilePointer;
						}

						if(nLength > nByteCount) {
							nFilePointer += (nLength-nByteCount);
						}
				}	

				// The last two identifiers are what the NOP case uses to pick its layout.
				nPrevPrevIdent = nPrevIdent;
				nPrevIdent =  nIdentifier;

				if(nIdentifier != PTX)
					bSameText = false;

				if((nIdentifier != IRD) && (bSameImImage) ) {
					nTotCompSize = 0;
					bSameImImage = false;
				}

				// Every structured field must move the file pointer forward
				if(nFilePointer <= nFieldStart) {
					// A field that leaves the cursor at or before its start, such as a GAD with
					// length 0 that steps back 8, would repeat forever; throwing here ends the
					// parse as bad format.
					throw new IllegalStateException("Invalid structured field length: " + nLength);
				}

			} //End of For...

		}catch(Exception ee){
			// Any failure, such as reading past the data, a null list or a non-numeric page name,
			// stops the parse and makes PopulateAnnotations build nothing.
			m_bBadAnnFormat=true;
			m_bAllAnnotationsFound=true;
			
		}
		pTempParam.pTempTriplet=null;
		pTempParam=null;
	}

	
	/**
	 * Copies the first nLength bytes of the second array into the first, the reverse of
	 * System.arraycopy's argument order; either array shorter than nLength throws.
	 */
	public void BinCopy(byte[] pu8Data1,byte[] pu8Data,int nLength)
	{
		for(int i=0; i<nLength; i++)
		{
			pu8Data1[i]=pu8Data[i];
		}
	}

	/**
	 * Reads the triplets that fill the rest of the current field, appends them to the chain passed
	 * in pTempParam, and returns nTripletCount plus the number read.
	 */
	public int ReadTriplets(int nLength, int nByteCount, int nTripletCount,PASSPARAM pTempParam, int nRGLength
	)
	{
		TRIPLET pstStartTriplet= pTempParam.pTempTriplet;
		int nTripLength = 0;
		int nModcaLengthCount = 2;
		boolean bNewRG = false;

		TRIPLET pTempTriplet1 = null, pTempTriplet2 = pstStartTriplet;
		// Moves to the tail of any existing chain so new triplets are appended after it.
		while(pTempTriplet2 != null && pTempTriplet2.m_pNext != null)
			pTempTriplet2 = pTempTriplet2.m_pNext;

		// Skip padding bytes until a non-zero triplet length is found
		while((nLength > nByteCount) && (nTripLength == 0)) {
			// Leading zero bytes are treated as padding and counted; this stops at the first
			// non-zero length byte or at the end of the field.
			nTripLength = (m_FileData[nFilePointer++]&0xFF);
			nByteCount++;  // Length  
		}

		// A field holding only padding adds no triplets and returns the count unchanged.
		if(nLength == nByteCount) {
			return nTripletCount;
		}

		// Steps back so the main loop reads the length byte again.
		nFilePointer--;

		if(nRGLength != 0) {
			// The caller has already read the first group's length, so the first triplet starts a
			// repeating group.
			bNewRG = true;
		}

		while(nLength > nByteCount) {
			pTempTriplet1 = new TRIPLET();
			nTripLength = 0;

			// nModcaLengthCount counts the bytes of the current group, starting at 2 for its
			// length bytes; with nRGLength 10, two four-byte triplets take it from 2 to 6 to 10,
			// so the next two bytes are read as the next group's length.
			if((nModcaLengthCount == nRGLength) && (nRGLength!=0)) {
				nRGLength = (m_FileData[nFilePointer++]&0xFF);

				nRGLength = nRGLength << 8;
				nRGLength |= (m_FileData[nFilePointer++]&0xFF);

				nModcaLengthCount = 2;
				nByteCount += 2;

				bNewRG = true;
			}

			// The length byte counts itself and the ID byte: 06 01 AA BB CC DD gives ID 1,
			// nDataLength 4, four bytes copied into an eight-byte m_pData, and the cursor moves 6.
			nTripLength = (m_FileData[nFilePointer++]&0xFF);

			pTempTriplet1.bNewRG = bNewRG;
			bNewRG = false;

			pTempTriplet1.m_nTripletID = (m_FileData[nFilePointer++]&0xFF);
			pTempTriplet1.nDataLength = nTripLength - 2;

			pTempTriplet1.m_pData = new byte[nTripLength + 2];

			System.arraycopy(
					m_FileData,
					nFilePointer,
					pTempTriplet1.m_pData,
					0,
					nTripLength - 2);

			nFilePointer += (nTripLength-2);

			// An empty chain takes this triplet as its head; otherwise it is linked after the
			// tail.
			if(pstStartTriplet == null) {
				pstStartTriplet = pTempTriplet1;
			} else if(pTempTriplet2 != null) {
				pTempTriplet2.m_pNext = pTempTriplet1;
			}

			pTempTriplet2 = pTempTriplet1;

			nByteCount += nTripLength;
			nModcaLengthCount += nTripLength;
			nTripletCount++;
		}

		// The head goes back through pTempParam, and callers store it on their own object.
		pTempParam.pTempTriplet = pstStartTriplet;

		return nTripletCount;
	}
	
	
	
	/**
	 * True when the first nLength bytes match, stopping at the first difference; nLength 0 gives
	 * true.
	 */
	public boolean BinCompare(byte[] pu8Data1, byte[] pu8Data, int nLength)
	{
		int i;

		for(i = 0; i < nLength; i++) {
			if(pu8Data1[i] != pu8Data[i]) {
				break;
			}
		}

		return (i == nLength)? true:false;
	}
	
	/**
	 * The incoming dwWord is ignored; nBytes bytes are read high byte first, e.g. 00 01 02 03 give
	 * 66051, a four-byte value with a top byte from 0x80 is negative, and nBytes of 0 or less
	 * still reads one byte.
	 */
	public int ReadnBytes(int dwWord,int nBytes)
	{
		dwWord=0;
		dwWord=((int)(m_FileData[nFilePointer++])&0xff);
		for(int i=0; i<nBytes-1; i++)
		{
			dwWord = dwWord << 8;
			dwWord |=((int)(m_FileData[nFilePointer++])&0xff);
		}
  	
		return dwWord;
	}
	
	
	/**
	 * Parses the body of an MDD or PGD into the given descriptor, working from the shared cursor
	 * and the caller's byte count.
	 */
	public void Function(int nIdentifier,boolean bOverlay,boolean bT_LFile,DESCRIPTOR pstGocaDescriptor,int nLength,int nByteCount,MSAnnotationDescriptor pstPrstPage)
	{
		DESCRIPTOR pstTempDescriptor = pstGocaDescriptor;
		PASSPARAM pTempParam = new PASSPARAM();

		if(nIdentifier == MDD) {
			// An MDD descriptor is also kept as the medium descriptor.
			m_pMediumDescriptor = pstTempDescriptor;		//MDD
		}

		pstGocaDescriptor = pstTempDescriptor; // Assign it back

		if(nLength > nByteCount) {
			
			int dwDWord=0;
			// The body is 1+1 base bytes, 2+2 unit bytes and 3+3 size bytes, 12 in all.
			pstTempDescriptor.nXpgBase = ((int)(m_FileData[nFilePointer++]) & 0xFF);
			pstTempDescriptor.nYpgBase = ((int)(m_FileData[nFilePointer++]) & 0xFF);

			pstTempDescriptor.nXpgUnits=ReadnBytes(dwDWord,2);
			pstTempDescriptor.nYpgUnits=ReadnBytes(dwDWord,2);
			pstTempDescriptor.nXpgSize=ReadnBytes(dwDWord,3);
			pstTempDescriptor.nYpgSize=ReadnBytes(dwDWord,3);
		}

		if(nIdentifier == MDD) //For MDD
		{
			// An MDD counts the 12 body bytes and then skips one flag byte when present, so
			// triplets start after 8+12+1 = 21 bytes.
			nByteCount = nByteCount+12;
			if(nLength > nByteCount) {
				nFilePointer=nFilePointer+1;
				nByteCount = nByteCount+1;
			}						
		} else {
			nByteCount +=12; // Topographic Size
			// For a PGD, the rest of the field after the size is skipped, and a field shorter than
			// the size is realigned to its end.
			if(nLength > (nByteCount - 12)) {
				// Entering with a count of 8, a PGD of length 23 moves the cursor forward 3 after
				// its 12 body bytes, and one of length 15 moves it back 5.
				nFilePointer =nFilePointer+(nLength-nByteCount);
			}
			// Setting the count to the length means a PGD never reaches the triplet step.
			nByteCount = nLength;
		}

		if((nLength > nByteCount) && (nIdentifier == MDD) ) {
			// MDD triplets replace any read earlier, and the count restarts from 0.
			if(m_pMedTriplets != null) {
				m_pMedTriplets = null;
				m_nTotalMedTriplets=0;
			}

			pTempParam.pTempTriplet = m_pMedTriplets;
			m_nTotalMedTriplets=ReadTriplets(nLength,nByteCount,m_nTotalMedTriplets,pTempParam, 0);
			m_pMedTriplets = pTempParam.pTempTriplet;

		}

	}
}
