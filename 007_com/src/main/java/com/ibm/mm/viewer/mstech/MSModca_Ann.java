/*
 * Reads an annotation stream of structured fields from a FileDownLoad and builds linked lists of
 * documents, page descriptors, overlays, page segments, medium maps, text objects and graphics
 * objects, then gathers each page's annotations into one chain ordered by page. The constructor
 * starts the download. LoadFile waits for it, reads the header, then runs ReadModcaFileDetails
 * followed by PopulateAnnotations; getAnnotationHandle looks pages up afterwards. All parsing
 * shares the m_FileData buffer and the nFilePointer cursor, which ReadTriplets, ReadnBytes and
 * Function advance in place. A parsing failure sets m_bBadAnnFormat, and PopulateAnnotations then
 * builds nothing.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.MAPMEDOVLY;
import com.ibm.mm.viewer.msannotation.MAPPAGESEG;
import com.ibm.mm.viewer.msannotation.MCF1;
import com.ibm.mm.viewer.msannotation.MEDMAP;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Point;
import java.io.InputStream;

public class MSModca_Ann
{

	boolean IsAnnStream = false;

	/**
	 * Set by LoadFile. When true, BPG records are read as numbered annotation pages and text
	 * descriptors create graphics objects.
	 */
	boolean m_bIsT_LFile;

	int m_nT_LFilePos;

	int m_nParentFileType;

	/**
	 * Page number parsed from the latest BPG record, copied into each new page descriptor.
	 */
	int nTempT_LPage;

	boolean isAnnotation = false;

	int m_nTotOutSideOvlys;

	/**
	 * Counts BMM records; each one also appends a MEDMAP to the m_pMedMap list.
	 */
	int m_nTotMedMaps;

	/**
	 * Counts BNG records; each one appends a NAMEDPGGRP to the m_pPgGrp list.
	 */
	int m_nTotNmdPgGrps;

	/**
	 * Counts BPS records; each one appends a PAGESEGMENT to the m_pPageSegment list.
	 */
	int m_nTotPageSegs;

	/**
	 * Header value built from the first two bytes, low byte first.
	 */
	int m_nHead;

	/**
	 * Header value built from bytes 2 to 4, high byte first. For example, bytes 0xD3 0xA8 0xA8
	 * give 0xD3A8A8, the BDT identifier.
	 */
	int m_nModcaIde;

	/**
	 * Number of triplets in m_pMedTriplets; it is reset when a later MDD replaces that list.
	 */
	int m_nTotalMedTriplets;

	/**
	 * Counts BDT records met while m_bFormOverlay is false.
	 */
	int m_nTotalDocuments;

	int m_unModcaDetailThreadId;

	int m_unAssignBWCntThreadId;

	int m_nOriginalScrWidth;

	int m_nOriginalScrHeight;

	int m_nTempTotPages;

	int m_nTotalFileNames;

	/**
	 * Number of distinct annotation page numbers met in BPG records. PopulateAnnotations processes
	 * this many pages, and getAnnotationHandle bounds its search by it.
	 */
	int m_nTotPagesInFile;

	int m_nTotPageDetailsFound;

	int m_nFileSize;

	/**
	 * Read cursor into m_FileData, shared by every parsing method. GetDownLoadedData resets it on
	 * each fetch: to 0 for a copied slice, or to the start offset when the whole buffer is shared.
	 */
	int nFilePointer;

	int m_pnWidth[];

	int m_pnHeight[];

	byte u8RsrcGrpName[] = new byte[10];

	byte u8ResName[] = new byte[10];

	int m_nTotalImages;

	/**
	 * Object number from the latest BPG; a non-numeric number field takes this value plus one.
	 */
	int nCurT_LObj = 0;

	boolean m_bMdDtlThrdTerm;

	boolean m_bAssignBWCntThrdTerm;

	boolean m_bPopulateGlobals;

	boolean m_bIsModca;

	/**
	 * When true, BDT triplets are skipped, documents are not counted, and BPG chains pages in the
	 * overlay manner instead of creating annotation descriptors.
	 */
	boolean  m_bFormOverlay;

	/**
	 * When true, each record has one leading byte before its length, so the header fetch grows
	 * from three bytes to four.
	 */
	boolean  m_bIsAfp;

	boolean  m_bDocPresent;

	boolean  m_bFirstPageComp;

	boolean  m_bScaleToGray;

	boolean  m_bCanScale;

	/**
	 * Current download buffer, replaced on each GetDownLoadedData call; PopulateAnnotations also
	 * passes it to annotation parsing.
	 */
	byte m_FileData[];

	/**
	 * Head of the medium-map list built from BMM records.
	 */
	MEDMAP m_pMedMap = null;

	NAMEDPGGRP m_pPgGrp = null;

	/**
	 * Head of a list with one ALLPAGES node per created page descriptor, in file order.
	 */
	ALLPAGES m_pAllPages = null;

	/**
	 * Head of the outside-overlay list. A form-overlay file relinks it through pOutSideOvly when
	 * it reaches its first page.
	 */
	OVERLAY m_pOutSideOvly = null;

	BWCOUNTBMP m_ppstbwActual[];

	/**
	 * Head of the document list built from BDT records. Its first document's m_pAnnDes chain is
	 * where PopulateAnnotations starts.
	 */
	MODCADOCUMENT m_pDocument = null;

	/**
	 * Triplets of the latest MDD record.
	 */
	TRIPLET m_pMedTriplets = null;

	/**
	 * Descriptor from the latest MDD record.
	 */
	DESCRIPTOR m_pMediumDescriptor = null;

	/**
	 * Head of the page-segment list built from BPS records.
	 */
	PAGESEGMENT m_pPageSegment = null;

	/**
	 * Charset name used to decode BPG page and object numbers. A BDT whose code-page id is found
	 * in MSCodePageIds replaces it.
	 */
	String codePage = "Cp1252";

	// Control Sequence Introducers
	final int GAD = 0xD3EEBB; //Graphics Data
	/**
	 * Each value is a three-byte record identifier, read high byte first from the record header
	 * and matched in the switch of ReadModcaFileDetails.
	 */
	final int BDT = 0xD3A8A8; //Begin Document
	final int BPG = 0xD3A8AF; //Begin Page
	final int BMO = 0xD3A8DF; //Begin Medium Overlay
	final int BAG = 0xD3A8C9; //Begin Object Area Group
	final int BIM = 0xD3A8FB; //Begin Image
	final int BPT = 0xD3A89B; //Begin Presentation Text Object
	final int BGR = 0xD3A8BB; //Begin Graphics Object
	final int BRC = 0xD3A8CE; //Begin Resource Group
	final int BRG = 0xD3A8C6; //Begin Resource
	final int BPS = 0xD3A85F; //Begin Page Segment
	final int BII = 0xD3A87B; //Begin IM Image
	final int BOG = 0xD3A8C7; //Begin Object Environment Group
	final int BMM = 0xD3A8CC; //Begin Medium Map
	final int BNG = 0xD3A8AD; //Begin Named Page Group
	final int IOC = 0xD3A77B; //Include Object
	final int IID = 0xD3A67B; //IM Image Data Descriptor Structured Field
	final int IRD = 0xD3EE7B; //Image Raster Data
	final int ICP = 0xD3AC7B; //IOCA Cell Placement Structured Field
	final int MPO = 0xD3ABD8; //Map Page Overlay
	final int MCF = 0xD3AB8A; //Map Coded Font
	final int MCF_1 = 0xD3B18A; //Map Coded Font
	final int MMO = 0xD3B1DF; //Map Medium Overlay
	final int MIO = 0xD3ABFB; //Map Image Object
	final int PGP = 0xD3B1AF; //Page Position
	final int PGP_1 = 0xD3ACAF; //Page Position
	final int PGD = 0xD3A6AF; //Page Descriptor
	final int MDD = 0xD3A688; //Medium Descriptor Structured Field
	final int OBD = 0xD3A66B; //Object Area Descriptor
	final int OBP = 0xD3AC6B; //Object Area Position
	final int IDD = 0xD3A6FB; //IM Image Data Descriptor
	final int IMM = 0xD3ABCC; //Image Map
	final int IPO = 0xD3AFD8; //IOCA Picture Origin
	final int IPS = 0xD3AF5F; //IOCA Picture Size
	final int IPD = 0xD3EEFB; //Image Picture Data
	final int PTD = 0xD3B19B; //Presentation Text Data Descriptor
	final int PTD_1 = 0xD3A69B; //Presentation Text Data Descriptor
	final int PTX = 0xD3EE9B; //Presentation Text Data
	final int EII = 0xD3A97B; //End IM Image
	final int EPS = 0xD3A95F; //End Page Segment
	final int ERS = 0xD3A9CE; //End Resource
	final int ERG = 0xD3A9C6; //End Resource Group
	final int EOG = 0xD3A9C7; //End Object Container
	final int EPT = 0xD3A99B; //End Presentation Text
	final int EGR = 0xD3A9BB; //End Graphics
	final int ENG = 0xD3A9AD; //End Named Page Group
	final int EIM = 0xD3A9FB; //End Image
	final int EAG = 0xD3A9C9; //End OBject Area Group
	final int EPG = 0xD3A9AF; //End Page
	final int EMO = 0xD3A9DF; //End Medium Overlay
	final int EDT = 0xD3A9A8; //End Document
	/**
	 * Records with this identifier carry the note colors, positions and font data read in the NOP
	 * case.
	 */
	final int NOP = 0xD3EEEE;
	final int MPS = 0xD3D15F;

	/**
	 * Sum of the per-page annotation counts gathered by PopulateAnnotations.
	 */
	int m_nTotalAnnotations;

	/**
	 * Resolution passed to each page's GetAnnotations call.
	 */
	Point m_nResolution = new Point();

	int m_nByteCount;

	/**
	 * Set once parsing stops, whether it reached the end or failed.
	 */
	boolean m_bAllAnnotationsFound;

	int m_nMaxPage = 0;;

	/**
	 * Starts the download at once with startrun(0). LoadFile must be called later to wait for the
	 * data and parse it.
	 */
	public MSModca_Ann(InputStream fis,byte[] Header) throws Throwable{
		
		// Field initializers, including fileDownLoad = null further down, run before this
		// constructor body, so this assignment is the one that remains.
		fileDownLoad=new FileDownLoad(fis,Header,0);
		try {
			fileDownLoad.startrun(0);
		} catch (Throwable e) {
			throw e;
		}
	}
	
	/**
	 * Source of the data, and of the flags and locks that LoadFile and GetDownLoadedData wait on.
	 */
	FileDownLoad fileDownLoad = null;

	/**
	 * Head of the annotation chain: one MSAnnotation per page, linked by m_pNextPage.
	 */
	MSAnnotation m_Ann = null;

	/**
	 * Waits for the download, reads the header, then runs the two parsing passes in order.
	 * ReadModcaFileDetails must finish first because PopulateAnnotations starts from the page
	 * descriptors it builds. Errors while waiting or reading the header are rethrown as
	 * CMBDocumentEngineException; parsing failures are caught inside those two methods instead of
	 * being thrown.
	 */
	public void LoadFile(Point nResolution) throws Exception{
		// Copies the caller's Point, so later changes to it do not reach the parser.
		m_nResolution = new Point(nResolution);
		try {
			isAnnotation = true;
			m_bIsT_LFile = true;
			m_nTotalFileNames = 1;
			
			 // Spins until the download reports its packets freed, setting the handshake flag on
			 // each pass and rethrowing any exception the download recorded.
			 while(!fileDownLoad.bPacketsFreed){

                 synchronized(fileDownLoad.m_o2){

                         try{

                        	 fileDownLoad.m_o2.m_PacketsFreed=true;
                        	 if(fileDownLoad.m_isException)throw fileDownLoad.m_Exception; 
                        	
                         }

                         catch(InterruptedException ee){}

                 } 

         }
			
			m_FileData = fileDownLoad.TotalFileData;
			m_nHead = ((m_FileData[0]) & 0xff) | (((m_FileData[1]) & 0xff) << 8);
			m_nModcaIde = ((m_FileData[2]) & 0xff & 0xFF) << 16 | (((m_FileData[3]) & 0xff) << 8)
					| ((m_FileData[4]) & 0xff);
		} catch (Exception e) {
			throw new CMBDocumentEngineException(e.getMessage(), e);
		}
		ReadModcaFileDetails();
			PopulateAnnotations();
	}

	/**
	 * Returns a buffer holding file bytes nStartOffset through nEndOffset inclusive and points
	 * nFilePointer at nStartOffset within it. It first waits on m_o1 until the download is
	 * concatenated. It then polls every 50 ms until enough bytes have arrived, the stream has
	 * ended, or termination was requested. On termination it returns null, which makes the
	 * caller's next read throw.
	 */
	private byte[] GetDownLoadedData(int nStartOffset,int nEndOffset) throws Exception {
		byte[] fileData = null;
		   while(!fileDownLoad.bConcatenated)         {

            synchronized(fileDownLoad.m_o1)
            {

                    try{
                    	if(fileDownLoad.m_isException)throw new Exception(fileDownLoad.m_Exception);
                            fileDownLoad.m_o1.wait();

                    }

                    catch(Exception ee){}

            }

    }
		   
// Byte pointed to by end offset is included.	
		while (fileDownLoad.nTotBufGot < (nEndOffset) && (!fileDownLoad.bEof)
				&& !fileDownLoad.bToTerminate) {
			try {
				Thread.sleep(50);
			} catch (Exception ee) {
			}
		}
		if (fileDownLoad.bToTerminate) {
			return null;
		}
		// A copied slice holds end minus start plus one bytes (offsets 0 to 2 give three bytes)
		// and is read from index 0. Otherwise the whole buffer is shared and read at the absolute
		// offset.
		if ((fileDownLoad.m_nPartSize == 0) && (!fileDownLoad.bConcatenated)) {
			fileData = new byte[(nEndOffset - nStartOffset) + 1];
			fileDownLoad.GetBuffer(nStartOffset,nEndOffset,fileData);
			nFilePointer = 0;
		} else {
			fileData = fileDownLoad.TotalFileData;
			nFilePointer = nStartOffset;
		}
		return fileData;
	}
	
	/**
	 * Walks the page chain from m_Ann and returns the annotation head whose m_nPageNo equals
	 * nPageNo, or null. It stops as soon as it meets a larger page number, so it relies on the
	 * chain being in ascending page order. For example, with pages 1 and 3, a request for 2 steps
	 * past 1, meets 3 and returns null. Requests above m_nTotPagesInFile plus one return null
	 * without searching.
	 */
	public MSAnnotation getAnnotationHandle(int nPageNo) {

		MSAnnotation annTemp = m_Ann;

		if (annTemp != null) {
			while (nPageNo <= m_nTotPagesInFile + 1) {
				if (nPageNo == annTemp.m_nPageNo)
					return annTemp;
				else {
					if (nPageNo < annTemp.m_nPageNo)
						return null;

					if (annTemp.m_pNextPage != null) {
						annTemp = annTemp.m_pNextPage;
					} else
						return null;
					if (annTemp == null)
						return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * For each of m_nTotPagesInFile pages, asks the current page descriptor for its annotations,
	 * drops those whose index is listed in MSAnnotation.stampImageIndex, and links the remaining
	 * head onto the page chain. Any exception leaves m_Ann null.
	 */
	private void PopulateAnnotations() {
		if (m_bBadAnnFormat)
			return;

		try {

			ANNATTRIBS[] stAnnotationAttribs = new ANNATTRIBS[m_nTotPagesInFile];
			MSAnnotationDescriptor pstPrstPage = null;
			MSAnnotation annTemp = null;
			MSAnnotation Ann = null;

 
			pstPrstPage = m_pDocument.m_pAnnDes;


			m_nTotalAnnotations = 0;
			int nTotAnnotationInPage = 0;
			
			for (int i = 0; i < m_nTotPagesInFile; i++) {

				stAnnotationAttribs[i] = new ANNATTRIBS();
				// Pages are numbered from 1 here.
				stAnnotationAttribs[i].nCurPageNo = i + 1;
				annTemp = pstPrstPage.GetAnnotations(stAnnotationAttribs[i],
						m_FileData, m_nResolution,
						pstPrstPage.m_nAnnotationPageNo);
				nTotAnnotationInPage = ((MSAnnotation)stAnnotationAttribs[i].pAllAnnotations).m_nTotAnnotations;
				m_nTotalAnnotations += nTotAnnotationInPage;

				// The descriptor advances only while a next one exists, so if pages outnumber
				// descriptors, the last descriptor is asked again.
				if (pstPrstPage.m_pNext != null)
					pstPrstPage = pstPrstPage.m_pNext;
				
				// Unlink the annotations whose index is listed as a stamp image.
				int nTotAnnotations = annTemp.m_nTotAnnotations;
				MSAnnotation temp = annTemp;
				MSAnnotation prev = annTemp;
				
				// Walks indexes 0 to count-1 in step with temp. A listed index at the head moves
				// the head forward; anywhere else, temp is spliced out after prev. For example, A,
				// B, C with index 1 listed leaves A then C. The head is recognised by equal
				// toString results.
				for( int j = 0; j < nTotAnnotations; j++ ) {
					
					if( MSAnnotation.stampImageIndex.contains( new Integer(j) )) {
						if( temp.toString().equals( annTemp.toString()) ) {
							annTemp = annTemp.m_pNext;
							temp = annTemp;
						}
						else {
							prev.m_pNext = temp.m_pNext;
							temp = prev.m_pNext;
						}
					} else if( temp.m_pNext != null ) {
						prev = temp;
						temp = temp.m_pNext;
					}
				}
				
				// While building, m_Ann serves as the tail and Ann keeps the first head, which is
				// restored below. A null head on a later page is skipped, and while m_Ann is still
				// null, the next page's head becomes the start.
				if (i == 0||  m_Ann == null) {
					
					m_Ann = annTemp;
					Ann = m_Ann;
				} else {
					if (annTemp != null) {
						m_Ann.m_pNextPage = annTemp;
						m_Ann = m_Ann.m_pNextPage;
					}

				}
			}
			pstPrstPage = m_pDocument.m_pAnnDes;
			
			 m_Ann = Ann;
		} catch (Exception eeee) {
			m_Ann = null;
		}

	}

	boolean m_bBadAnnFormat = false;

	/**
	 * Reads the stream one structured field at a time and dispatches on its three-byte identifier,
	 * building the document, page, overlay, page-segment, medium-map, text and graphics lists kept
	 * in the fields. Local "current" pointers hold the tail of each list and the object that later
	 * records attach to. BPG resets them for each page, and BMO and EMO save and restore them
	 * around an overlay. Any exception ends parsing and sets m_bBadAnnFormat.
	 */
	private void ReadModcaFileDetails() {

		MSAnnotationDescriptor pstT_LLastPage = null;

		GRPOBJECT pstTempGrpObject = null;
		GRPOBJECT pstPrstGrpObject = null;

		TRIPLET pMcfGocaTriplets;
		pMcfGocaTriplets = null;

		boolean bNewT_LPage = false;
		char[] pchT_LObjectName = new char[9];
		char[] pchTempT_LPage = new char[4];
		char[] pchTempT_LObjNum = new char[4];

		// Annotation type, together with the position and word-wrap values below, taken from the
		// last NOP or EPT and carried into the next graphics or text object created.
		byte u8AnnType = 0;

		DESCRIPTOR pstPrstGocaDescriptor;
		pstPrstGocaDescriptor = null;

		int nCurT_LPage = 0;
		int nT_LPageDiff = 0;

		int nMcfGocaTotalTriplets = 0;
		int g_nTotModcaPages = 0;

		int nAnnXPos = 0;
		int nAnnYPos = 0;

		int n = 0;
		int nIdentifier = 0;
		int nLength = 0;
		int nTemp = 0;
		int nFlags = 0;
		int nByteCount = 0;
		int nTripLength = 0;
		int nPrstTemp = 0;
		int nIPOCount = 0;
		int nMPOCount = 0;
		int nPrstFilePointer = 0;
		int nTotCompSize = 0;
		boolean bFirst = false;
		boolean bEvnFileFirst = true;
		boolean bCellImage = false;
		int nCellImgXSize = 0;
		int nCellImgYSize = 0;
		byte u8ResName[] = new byte[10];
		byte u8RsrcGrpName[] = new byte[10];

		MODCADOCUMENT pstPrstDocument, pstTempDocument;
		pstPrstDocument = pstTempDocument = null;

		MSAnnotationDescriptor pstPrstPage, pstTempPage;
		pstPrstPage = pstTempPage = null;

		ALLPAGES pstPrstAllPages;
		pstPrstAllPages = null;

		boolean bOverlay = false;
		boolean bWordWrap = false;

		if (m_pDocument != null) {
			pstPrstDocument = m_pDocument;
			pstPrstPage = m_pDocument.m_pAnnDes;
			pstPrstAllPages = m_pAllPages;
		}

		IMGOBJECT pstPrstImgObject, pstTempImgObject, pstPageImgObject;
		pstPrstImgObject = pstTempImgObject = pstPageImgObject = null;

		OBJENVGROUP pstPrstObjEnvGroup;
		pstPrstObjEnvGroup = null;

		RESOURCEGROUP pTempRsGrp, pstPrstRsGrp;
		pTempRsGrp = pstPrstRsGrp = null;

		OVERLAY pstTempOverlay, pstPrstOverlay;
		pstTempOverlay = pstPrstOverlay = null;

		IMIMAGE pstPrstImImage, pTempImImage;
		pstPrstImImage = pTempImImage = null;

		IMCELL pstPrstImCell, pTempImCell;
		pstPrstImCell = pTempImCell = null;

		MCF1 pstPrstMCF1, pTempMCF1;
		pstPrstMCF1 = pTempMCF1 = null;

		PAGESEGMENT pstPrstPageSeg, pTempPageSeg;
		pstPrstPageSeg = pTempPageSeg = null;

		PAGESEGPOINTER pstPrstPagePointer, pTempPagePointer, pstPagePagePointer;
		pstPrstPagePointer = pTempPagePointer = pstPagePagePointer = null;

		MAPPAGESEG pstTempMapPageSeg, pstPrstMapPageSeg, pstPageMapPageSeg;
		pstTempMapPageSeg = pstPrstMapPageSeg = pstPageMapPageSeg = null;

		MEDMAP pstTempMedMap, pstPrstMedMap;
		pstTempMedMap = pstPrstMedMap = null;

		MAPMEDOVLY pstPrstMapMedOvly;
		pstPrstMapMedOvly = null;

		NAMEDPGGRP pstPrstNamedPgGrp, pstTempNamedPgGrp;
		pstPrstNamedPgGrp = pstTempNamedPgGrp = null;

		byte[] u8CurInvkMedMap = new byte[9];

		// Run flags. The first of consecutive PTX or IRD records sets them, and the loop bottom
		// clears them when a different identifier arrives.
		boolean bSameImage = false, bSameText = false, bSameImImage = false;
		boolean bGraphicObject = false, bNamedPgGrp = false;
		boolean bPageBegin = false;
		OBJAREAPOS pstTempObjAreaPos;
		pstTempObjAreaPos = null;
		PTOCAOBJ pstTempPtocaObject, pstPrstPtocaObject, pstPagePtocaObject;
		pstTempPtocaObject = pstPrstPtocaObject = pstPagePtocaObject = null;

		PTOCADESCRIPTOR pstTempPtocaDescriptor;
		pstTempPtocaDescriptor = null;

		u8ResName[0] = 0;
		u8RsrcGrpName[0] = 0;
		u8CurInvkMedMap[0] = 0;

		nFilePointer = 0;
		// Carries a triplet list head into and out of ReadTriplets.
		PASSPARAM pTempParam = new PASSPARAM();

		// The two previous identifiers, used by the NOP case to tell which layout a record has.
		int nPrevPrevIdent = 0;
		int nPrevIdent = 0;

		int nStartOffset = 0;
		int nEndOffset = 0;

		

		try {

			nByteCount = 0;
			nLength = 0;

			// Continues while data remains or the download has not ended. It stops after a
			// zero-length record, except on the first pass, where nStartOffset is 0.
			while (((fileDownLoad.nTotBufGot > nEndOffset) || (!fileDownLoad.bEof))
					&& (nLength != 0 || nStartOffset == 0)) {
				// Record boundaries come from nEndOffset, not nFilePointer. Each fetch resets
				// nFilePointer, so a case that consumes too many or too few bytes does not shift
				// the next record.
				nStartOffset = nEndOffset;
				if (m_bIsAfp)
					nEndOffset = nStartOffset + 3;
				else
					nEndOffset = nStartOffset + 2;	
				
				m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);
				
				if (m_bIsAfp)										//AFP will have 1 byte from ASCII 0x5A and 2 byte length. 	
					nFilePointer++;

				// The length is two bytes, high first, and counts itself, so the record ends
				// nLength-2 bytes after it. For example, length 16 at offset 0 gives a second
				// fetch of offsets 2 to 16, and the next record starts at 16.
				nLength = (m_FileData[nFilePointer++] & 0xff) << 8
						| m_FileData[nFilePointer++] & 0xff;

				nStartOffset = nEndOffset;
				nEndOffset = nEndOffset + nLength - 2;
				m_FileData = GetDownLoadedData(nStartOffset, nEndOffset);

				nIdentifier = (m_FileData[nFilePointer++] & 0xff) << 16
						| (m_FileData[nFilePointer++] & 0xff) << 8
						| m_FileData[nFilePointer++] & 0xff;
				nFilePointer += 3;

				nByteCount = 8; // set the byte count to 8 as first 8 bytes have
								// been read (2 bytes of length, 3 bytes of
								// identifier and 3 more bytes)

				switch (nIdentifier) {

				case OBD: /* Object Area Descriptor Found */

					// Outside a graphics object, and when an object environment group is current,
					// the triplets go into that group's area-descriptor list; otherwise the rest
					// of the record is skipped.
					if (!bGraphicObject) {
						if (nLength > nByteCount && pstPrstObjEnvGroup != null) {
							pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjAreaDescTriplets;
							pstPrstObjEnvGroup.nTotalObjAreaDescTriplets = ReadTriplets(
									nLength, nByteCount,
									pstPrstObjEnvGroup.nTotalObjAreaDescTriplets,
									pTempParam, 0);
							pstPrstObjEnvGroup.m_pObjAreaDescTriplets = pTempParam.pTempTriplet;
						} else if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;
					}

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case IID: // IM Image Data Descriptor Structured Field

					// Layout read here: 14 bytes skipped, then X and Y resolution and X and Y
					// size, then 6 bytes skipped, then two more sizes; the color value is read low
					// byte first. A nonzero second X size marks a cell image; otherwise the second
					// sizes copy the first.
					if (nLength > nByteCount && pstPrstImImage != null) {
						nFilePointer += 14;
						pstPrstImImage.u16XRes = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstPrstImImage.u16YRes = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstPrstImImage.u16XSize = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstPrstImImage.u16YSize = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						nFilePointer += 6;
						pstPrstImImage.u16XSizeD = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstPrstImImage.u16YSizeD = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						nFilePointer += 2;
						pstPrstImImage.un16Color = (m_FileData[nFilePointer++]) & 0xff
								| ((m_FileData[nFilePointer++]) & 0xff) << 8;

						if (pstPrstImImage.u16XSizeD != 0)
							bCellImage = true;
						else {
							bCellImage = false;
							pstPrstImImage.u16XSizeD = pstPrstImImage.u16XSize;
							pstPrstImImage.u16YSizeD = pstPrstImImage.u16YSize;
						}
					}

					break;

				case MDD: 
				case PGD:

					// Each MDD or PGD gets a new descriptor. It is also attached to the latest
					// page and kept pending in pstPrstGocaDescriptor until the next text or
					// graphics object takes it.
					pstPrstGocaDescriptor = new DESCRIPTOR();

					if (pstTempPage != null)
						pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
					Function(nIdentifier, bOverlay, m_bIsT_LFile,
							pstPrstGocaDescriptor, pstPrstOverlay, nLength,
							nByteCount, pstPrstPage);

					break;

				case PTD:
				case PTD_1:
					// Two leading bytes are consumed here; the 12 or 10 added below covers these
					// and the fields after them.
					nTemp = (m_FileData[nFilePointer++]) & 0xff
							| ((m_FileData[nFilePointer++]) & 0xff) << 8;
					pstTempPtocaDescriptor = new PTOCADESCRIPTOR();
					if (bOverlay)
						pstPrstOverlay.pstPtocaDescriptor = pstTempPtocaDescriptor;
					else if (m_bIsT_LFile) {

						// In annotation files, each text descriptor starts a graphics object that
						// takes the pending NOP values, page name, descriptor and MCF triplets.
						// The pending descriptor is then cleared, so only this object gets it.
						pstTempGrpObject = new GRPOBJECT();
						pstTempGrpObject.u8AnnType = u8AnnType;
						pstTempGrpObject.m_nAnnXPos = nAnnXPos;
						pstTempGrpObject.m_nAnnYPos = nAnnYPos;
						pstTempGrpObject.m_bWordWrap = bWordWrap;

						pstTempGrpObject.m_pchGrpObjName = pchT_LObjectName;

						pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
						pstPrstGocaDescriptor = null;

						pstTempGrpObject.m_pMCFTriplets = pMcfGocaTriplets;
						pstTempGrpObject.m_nTotalMCFTriplets = nMcfGocaTotalTriplets;

						pstTempGrpObject.m_pstPtocaDescriptor = pstTempPtocaDescriptor;

						// The object links after the previous graphics object if there is one;
						// otherwise it becomes the head of the overlay's, page's or page segment's
						// list, in that order of preference.
						if (pstPrstGrpObject != null)
							pstPrstGrpObject.m_pNext = pstTempGrpObject;

						else if (bOverlay)
							pstPrstOverlay.pGrpObjects = pstTempGrpObject;
						else if (pstPrstPage != null)
							pstPrstPage.m_pGrpObjects = pstTempGrpObject;
						else
							pstPrstPageSeg.pGrpObjects = pstTempGrpObject;
						if (bOverlay)
							pstPrstOverlay.nTotalGrpObjects++;
						else if (pstPrstPage != null)
							pstPrstPage.m_nTotalGrpObjects++;
						else
							pstPrstPageSeg.nTotGrpObjects++;

						pstPrstGrpObject = pstTempGrpObject;

					}
					pstTempPtocaDescriptor.u16XPUniVl = ((m_FileData[nFilePointer++]) & 0xff)
							<< 8
							| (m_FileData[nFilePointer++]) & 0xff;
					pstTempPtocaDescriptor.u16YPUniVl = ((m_FileData[nFilePointer++]) & 0xff)
							<< 8
							| (m_FileData[nFilePointer++]) & 0xff;

					pstTempPtocaDescriptor.nXPExtent = ((m_FileData[nFilePointer++]) & 0xff)
							<< 8
							| (m_FileData[nFilePointer++]) & 0xff;
					// PTD extents are three bytes and PTD_1 extents two; for example, PTD bytes
					// 0x00 0x10 0x00 give 4096. Byte totals are 2+2+2+3+3 = 12 for PTD and
					// 2+2+2+2+2 = 10 for PTD_1.
					if (nIdentifier == PTD) {
						pstTempPtocaDescriptor.nXPExtent <<= 8;
						pstTempPtocaDescriptor.nXPExtent |= (m_FileData[nFilePointer++]) & 0xff;
					}

					pstTempPtocaDescriptor.nYPExtent = ((m_FileData[nFilePointer++]) & 0xff)
							<< 8
							| (m_FileData[nFilePointer++]) & 0xff;
					if (nIdentifier == PTD) {
						pstTempPtocaDescriptor.nYPExtent <<= 8;
						pstTempPtocaDescriptor.nYPExtent |= (m_FileData[nFilePointer++]) & 0xff;
					}

					if (nIdentifier == PTD)
						nByteCount += 12;
					else
						nByteCount += 10;

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case IOC:

					// Offsets are three bytes, high first; orientations and map values are two
					// bytes, low first; 8 bytes are skipped between them. In all, 3+3+2+2+8+2+2 =
					// 22 bytes.
					if (nLength > nByteCount && pstPrstImImage != null) {
						pstPrstImImage.unXoaOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstPrstImImage.unYoaOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;

						pstPrstImImage.unXoaOrent = (m_FileData[nFilePointer++]) & 0xff
								| ((m_FileData[nFilePointer++]) & 0xff) << 8;
						pstPrstImImage.unYoaOrent = (m_FileData[nFilePointer++]) & 0xff
								| ((m_FileData[nFilePointer++]) & 0xff) << 8;

						nFilePointer += 8;

						pstPrstImImage.u16XMap = (m_FileData[nFilePointer++]) & 0xff
								| ((m_FileData[nFilePointer++]) & 0xff) << 8;
						pstPrstImImage.u16YMap = (m_FileData[nFilePointer++]) & 0xff
								| ((m_FileData[nFilePointer++]) & 0xff) << 8;

						nByteCount += 22;
					}

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case BPS:
					// Each page segment is appended to m_pPageSegment, clears the current image
					// pointers, and takes the resource name last read by BRC.
					pTempPageSeg = new PAGESEGMENT();

					if (pstPrstPageSeg != null)
						pstPrstPageSeg.pNext = pTempPageSeg;
					else
						m_pPageSegment = pTempPageSeg;

					pstPrstPageSeg = pTempPageSeg;
					pstPrstImImage = null;
					pstPrstImgObject = null;

					System.arraycopy(m_FileData, nFilePointer,
							pTempPageSeg.u8PsegName, 0, 8);

					nFilePointer += 8;

					BinCopy(pTempPageSeg.u8ResName, u8ResName, 8);

					nByteCount += 8;
					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					m_nTotPageSegs++;

					break;

				case BPT: /* Begin Presentation Text Object Found */

					pstTempPtocaObject = new PTOCAOBJ();
					// A new text object chains after the previous one; otherwise it starts the
					// overlay's list or, in annotation files, the current graphics object's list.
					if (pstPrstPtocaObject != null)
						pstPrstPtocaObject.pNext = pstTempPtocaObject;
					else if (bOverlay)
						pstPrstOverlay.pPtocaObjects = pstTempPtocaObject;
					else if (m_bIsT_LFile)
						pstPrstGrpObject.m_pPtocaObjects = pstTempPtocaObject;

					pstPrstPtocaObject = pstTempPtocaObject;

					if (bOverlay)
						pstPrstOverlay.nTotalPtocaObjects++;
					else if (m_bIsT_LFile)
						pstPrstGrpObject.m_nTotalPtocaObjects++;

					if (nLength > nByteCount) {
						for (int i = 0; i < 8; i++)
							pstTempPtocaObject.pchPtocaName[i] = (char) ((m_FileData[nFilePointer++]) & 0xff);
					}

					nByteCount += 8;

					if (nLength > nByteCount) {
						pTempParam.pTempTriplet = pstTempPtocaObject.pPtocaObjTriplets;
						pstTempPtocaObject.nTotalPtocaTriplets = ReadTriplets(
								nLength, nByteCount,
								pstTempPtocaObject.nTotalPtocaTriplets,
								pTempParam, 0);
						pstTempPtocaObject.pPtocaObjTriplets = pTempParam.pTempTriplet;
					}

					break;

				case BDT: /* Begin Document found */

					// Starts a new document at the list tail and clears the page chain, so the
					// pages that follow hang from this document.
					pstTempDocument = new MODCADOCUMENT();

					if (pstPrstDocument != null)
						pstPrstDocument.m_pNext = pstTempDocument;
					else
						m_pDocument = pstTempDocument;

					pstPrstDocument = pstTempDocument;
					pstPrstPage = null;
					int size;
					if (nLength > nByteCount) {

						size = pstTempDocument.m_pchDocName.length;
						System.arraycopy(m_FileData, nFilePointer,
								pstTempDocument.m_pchDocName, 0, 8);
						// The first two of the eight name bytes, unless they are 0xFFFF, are
						// looked up as a code-page id. A name found there replaces codePage for
						// later page-number decoding. Either way, eight bytes are consumed.
						if ((((m_FileData[nFilePointer++]) & 0xff) << 8 | (m_FileData[nFilePointer++]) & 0xff) != 0xFFFF) 
						{
							nFilePointer = nFilePointer - 2;
							
							int codeValue = (m_FileData[nFilePointer++]) << 8
														& 0xff00
														| (m_FileData[nFilePointer++])
														& 0xff;

							nFilePointer += 6;

							try {
								Object ob = MSCodePageIds.intToStringCodePage
										.get(new Integer(codeValue));
								if (ob != null) {
									codePage = (String) ob;	
								}
							} catch (Exception ex) {}
						} else
							nFilePointer += 6;
					}

					nByteCount += 8;

					if (nLength > nByteCount) {

						nTemp = 0;

						// An optional two-byte zero field follows. A nonzero value means the field
						// is absent, so the pointer is moved back.
						nTemp = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;

						if (nTemp != 0) /*
										 * we didnot find a 2 byte length
										 * information hence decrement file
										 * pointer
										 */
							nFilePointer = nFilePointer - 2;
						else
							nByteCount += 2; /* we find a 2 byte length information */

					}
					if (nLength > nByteCount) {
						if (!m_bFormOverlay) {
							pTempParam.pTempTriplet = pstTempDocument.m_pDocTriplets;
							pstTempDocument.m_nTotalDocTriplets = ReadTriplets(
									nLength, nByteCount,
									pstTempDocument.m_nTotalDocTriplets,
									pTempParam, 0);
							pstTempDocument.m_pDocTriplets = pTempParam.pTempTriplet;
						} else
							nFilePointer += nLength - nByteCount;
					}

					if (!m_bFormOverlay)
						m_nTotalDocuments++;

					pstPrstPageSeg = null;

					break;

				case BNG:

					// Appends a named page group, stores its 8-byte name and reads any triplets
					// after it.
					bNamedPgGrp = true;

					pstTempNamedPgGrp = new NAMEDPGGRP();
					if (pstPrstNamedPgGrp != null)
						pstPrstNamedPgGrp.pNext = pstTempNamedPgGrp;
					else
						m_pPgGrp = pstTempNamedPgGrp;
					pstPrstNamedPgGrp = pstTempNamedPgGrp;

					m_nTotNmdPgGrps++;

					System.arraycopy(m_FileData, nFilePointer,
							pstTempNamedPgGrp.pchGrpName, 0, 8);
					nFilePointer += 8;

					nByteCount += 8;

					if (nLength > nByteCount) {
						pTempParam.pTempTriplet = pstTempNamedPgGrp.pNmdGrpTriplets;
						pstTempNamedPgGrp.nTotTriplets = ReadTriplets(
								nLength, nByteCount,
								pstTempNamedPgGrp.nTotTriplets, pTempParam, 0);
						pstTempNamedPgGrp.pNmdGrpTriplets = pTempParam.pTempTriplet;
					}

					break;

				case BPG:

					byte[] pageNoTemp = new byte[4];
					byte[] annotationNoTemp = new byte[4];

					bNewT_LPage = false;
					// Records where this record's data begins. Eight bytes back is the length
					// field, so in the whole-buffer case a record at offset 100 stores 100 as the
					// page's file position.
					nPrstTemp = nFilePointer;

					if (m_bIsT_LFile) {

						nTempT_LPage = 0;
						int nTempT_LObjNum = 0;

						// The first four name bytes are the page number as decimal text in
						// codePage. If they are not numeric, page 1 is assumed before any page has
						// been seen, and the current page continues afterwards. The next four
						// bytes are the object number; a non-numeric value gives the previous
						// number plus one.
						for (int k = 0; k < 4; k++)
							pchTempT_LPage[k] = (char) ((int) (m_FileData[nFilePointer++]) & 0xff);

						for (int k = 0; k < 4; k++)
							pageNoTemp[k] = (byte) pchTempT_LPage[k];

						String pageNoTempStr = new String(pageNoTemp, codePage);

						try {
							nTempT_LPage = Integer.parseInt(pageNoTempStr);
						} catch (NumberFormatException e) {
							if (nCurT_LPage == 0) // according to format spec
													// page no shpuld always be
													// greater that zero
								nTempT_LPage = nCurT_LPage + 1;
							else
								nTempT_LPage = nCurT_LPage;

						}

						for (int k = 0; k < 4; k++)
							pchTempT_LObjNum[k] = (char) ((int) (m_FileData[nFilePointer++]) & 0xff);

						for (int k = 0; k < 4; k++)
							annotationNoTemp[k] = (byte) pchTempT_LObjNum[k];
						String str = new String(annotationNoTemp, codePage);

						try {
							nTempT_LObjNum = Integer.parseInt(str);
						} catch (NumberFormatException e) {
							nTempT_LObjNum = nCurT_LObj + 1;
						}

						nCurT_LObj = nTempT_LObjNum;

						// The page text is re-encoded as Cp1252 into the four-char buffer that
						// becomes the pending object name.
						byte[] temp_pchTempT_LPage = pageNoTempStr
								.getBytes("Cp1252");
										
						for (int k = 0; k < 4; k++)
							pchTempT_LPage[k] = (char) (temp_pchTempT_LPage[k]);

						pchT_LObjectName = pchTempT_LPage;

						// A changed page number starts a new annotation page. For example, moving
						// from page 1 to "0003" gives 3 and a difference of 2.
						if (nTempT_LPage != nCurT_LPage) {
							m_nTotPagesInFile++;
							bNewT_LPage = true;
							nT_LPageDiff = nTempT_LPage - nCurT_LPage;
							nCurT_LPage = nTempT_LPage;
							nByteCount += 8;
						}

						pMcfGocaTriplets = null;
						pstPrstPtocaObject = null;

					}

					// A page descriptor is built for each new annotation page, or for every BPG
					// outside annotation files.
					if ((m_bIsT_LFile && bNewT_LPage) || !m_bIsT_LFile) {
						bPageBegin = true;
						if (!m_bFormOverlay || (m_bFormOverlay && !bFirst)) {
							if (!m_bFormOverlay) {

								// The new descriptor gets the pending descriptor, the page number
								// and the record offset. It chains after the previous page, or
								// becomes the document's first page, and gets an ALLPAGES node.
								// This needs a preceding BDT: without one, pstPrstDocument is null
								// and the resulting exception marks the format bad.
								pstTempPage = new MSAnnotationDescriptor();

								pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;

								pstTempPage.m_nAnnotationPageNo = nTempT_LPage;
								pstTempPage.m_nParentFileType = 5;
								pstTempPage.m_nT_LFilePos = nPrstTemp - 8;
								if (pstPrstPage != null)
									pstPrstPage.m_pNext = pstTempPage;
								else
									pstPrstDocument.m_pAnnDes = pstTempPage;

								
 
								MSAnnotationDescriptor pPrstPage;
									
									if (m_pAllPages != null
											&& !m_bFormOverlay) {
										pstPrstAllPages.m_pNext = new ALLPAGES();
										pstPrstAllPages = pstPrstAllPages.m_pNext;
										pstPrstAllPages.m_pAnnDes = pstTempPage;
									}

									else {
										m_pAllPages = new ALLPAGES();
										m_pAllPages.m_pAnnDes = pstTempPage;
										pstPrstAllPages = m_pAllPages;
									}

								// For a jump of more than one page number, one more ALLPAGES node
								// is chained, holding the new descriptor's m_pNext.
								if (m_bIsT_LFile && nT_LPageDiff > 1) {

									pPrstPage = pstTempPage;
									pPrstPage.m_nParentFileType = 5;
									pstPrstAllPages.m_pNext = new ALLPAGES();
									pstPrstAllPages = pstPrstAllPages.m_pNext;
									pstPrstAllPages.m_pAnnDes = pPrstPage.m_pNext;
									pPrstPage = pPrstPage.m_pNext;
								}

								pstPrstDocument.m_nTotalPages++;
								pstPrstPage = pstTempPage;
							}

							else if (bEvnFileFirst) {
								// The first page of a form-overlay file reuses the current page.
								// It moves each outside overlay's pNext link into pOutSideOvly,
								// visiting m_nTotOutSideOvlys nodes.
								pstTempPage = pstPrstPage;
								bEvnFileFirst = false;

								OVERLAY pTempOvly1, pTempOvly2;
								pTempOvly1 = m_pOutSideOvly;
								for (int i = 0; i < m_nTotOutSideOvlys; i++) {
									pTempOvly2 = pTempOvly1.pNext;
									pTempOvly1.pOutSideOvly = pTempOvly2;
									pTempOvly1.pNext = null;
									pTempOvly1 = pTempOvly2;

								}
							}

							else {
								pstTempPage = new MSAnnotationDescriptor();

								pstTempPage.pstPageDescriptor = pstPrstGocaDescriptor;
								pstTempPage.m_nParentFileType = 5;
								pstPrstPage.m_pNext = pstTempPage;
								pstPrstDocument.m_nTotalPages++;
								pstPrstPage = pstTempPage;
								pstPrstAllPages.m_pNext = new ALLPAGES();
								pstPrstAllPages = pstPrstAllPages.m_pNext;
								pstPrstAllPages.m_pAnnDes = pstTempPage;
							}
						}

						bFirst = false;

						// Clears the per-page current pointers, so the objects that follow become
						// heads of the new page's lists.
						pstPrstImgObject = null;
						pstPrstGrpObject = null;

						pstPrstPtocaObject = null;
						pstPrstOverlay = null;

						pstPrstPagePointer = null;
						pstPrstMCF1 = null;
						pstPrstImImage = null;
						pstPrstMapPageSeg = null;
						nIPOCount = nMPOCount = 0;
					}

					break;

				case BGR:
					// Inside a graphics object, OBD, BOG and OBP records are skipped until EGR.
					// The new object takes the pending NOP values, name and descriptor, and links
					// the same way as in the text-descriptor case.
					bGraphicObject = true;
					pstTempGrpObject = new GRPOBJECT();
					pstTempGrpObject.u8AnnType = u8AnnType;
					pstTempGrpObject.m_nAnnXPos = nAnnXPos;
					pstTempGrpObject.m_nAnnYPos = nAnnYPos;
					pstTempGrpObject.m_pchGrpObjName = pchT_LObjectName;

					pstTempGrpObject.m_pPageDescriptor = pstPrstGocaDescriptor;
					pstPrstGocaDescriptor = null;

					if (pstPrstGrpObject != null)
						pstPrstGrpObject.m_pNext = pstTempGrpObject;

					else if (bOverlay)
						pstPrstOverlay.pGrpObjects = pstTempGrpObject;
					else if (pstPrstPage != null)
						pstPrstPage.m_pGrpObjects = pstTempGrpObject;
					else
						pstPrstPageSeg.pGrpObjects = pstTempGrpObject;

					if (bOverlay)
						pstPrstOverlay.nTotalGrpObjects++;
					else if (pstPrstPage != null)
						pstPrstPage.m_nTotalGrpObjects++;
					else
						pstPrstPageSeg.nTotGrpObjects++;

					pstPrstGrpObject = pstTempGrpObject;

					if (nLength > nByteCount) {
						// A new name buffer replaces the shared one when the record carries a
						// name.
						pstTempGrpObject.m_pchGrpObjName = new char[9];
						for (int k = 0; k < 8; k++)
							pstTempGrpObject.m_pchGrpObjName[k] = (char) ((m_FileData[nFilePointer++]) & 0xff);
					}

					nByteCount += 8;

					if (nLength > nByteCount) {
						// The triplets are consumed and counted, starting from an empty list.
						pTempParam.pTempTriplet = null;
						pstTempGrpObject.m_nTotalGrpObjTriplets = ReadTriplets(
								nLength, nByteCount,
								pstTempGrpObject.m_nTotalGrpObjTriplets,
								pTempParam, 0);
					}
					break;

				case BRG:

					// Keeps the 8-byte name only when the record is long enough; BMM copies it
					// into each medium map that follows.
					if (nLength >= nByteCount + 8) {
						System.arraycopy(m_FileData, nFilePointer,
								u8RsrcGrpName, 0, 8);
						nFilePointer += 8;
						nByteCount += 8;

					}
					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case BOG:

					if (!bGraphicObject) {
						pstPrstObjEnvGroup = new OBJENVGROUP();
						if (pstPrstImgObject != null)
							pstPrstImgObject.m_stObjEnvGroup = pstPrstObjEnvGroup;
						// Sixteen bytes is the 8-byte header plus the 8-byte name.
						if (nLength >= 16) {
							for (int i = 0; i < 8; i++)
								pstPrstObjEnvGroup.pchOEGName[i] = (char) ((m_FileData[nFilePointer++]) & 0xff);
						}
						nByteCount += 8;
						if (nLength > nByteCount) {
							pTempParam.pTempTriplet = pstPrstObjEnvGroup.m_pObjEnvGroupTriplets;
							pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets = ReadTriplets(
									nLength, nByteCount,
									pstPrstObjEnvGroup.nTotalObjEnvGroupTriplets,
									pTempParam, 0);
							pstPrstObjEnvGroup.m_pObjEnvGroupTriplets = pTempParam.pTempTriplet;
						}

					} else if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case BAG:

					if (nLength > nByteCount) {
						// The name and triplets are stored only inside an overlay; otherwise the
						// record is left unread.
						if (bOverlay) {
							for (int i = 0; i < 8; i++)
								pstPrstOverlay.pchAEGName[i] = m_FileData[nFilePointer++];
							nByteCount += 8;
						}
					}
					if (nLength > nByteCount) {
						if (bOverlay) {
							pTempParam.pTempTriplet = pstPrstOverlay.pAEGTriplets;
							pstPrstOverlay.nTotalAEGTriplets = ReadTriplets(
									nLength, nByteCount,
									pstPrstOverlay.nTotalAEGTriplets,
									pTempParam, 0);
							pstPrstOverlay.pAEGTriplets = pTempParam.pTempTriplet;
						}
					}
					break;

				case BMM:

					// Clears the overlay mapping pointer, appends a medium map, and copies the
					// current resource and resource-group names into it.
					pstPrstMapMedOvly = null;
					pstTempMedMap = new MEDMAP();
					if (pstPrstMedMap != null)
						pstPrstMedMap.pNext = pstTempMedMap;
					else
						m_pMedMap = pstTempMedMap;
					pstPrstMedMap = pstTempMedMap;
					m_nTotMedMaps++;

					if (nLength > nByteCount) {
						System.arraycopy(m_FileData, nFilePointer,
								pstTempMedMap.pchMedMapName, 0, 8);
						nFilePointer += 8;
					}

					nByteCount += 8;

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					BinCopy(pstTempMedMap.u8ResName, u8ResName, 8);
					BinCopy(pstTempMedMap.u8RscGrpName, u8RsrcGrpName, 8);

					break;

				case BRC:

					// Stores the name that later page segments, medium maps and overlays copy.
					if (nLength >= nByteCount + 8) {
						System.arraycopy(m_FileData, nFilePointer, u8ResName,
								0, 8);
						nFilePointer += 8;
						nByteCount += 8;
					}

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case BMO:
					// Saves the page-level current pointers so EMO can restore them. It then
					// starts an overlay that keeps a reference to the current buffer and copies
					// the current resource name.
					bOverlay = true;
					pstPageImgObject = pstPrstImgObject;
					pstPagePtocaObject = pstPrstPtocaObject;
					pstPagePagePointer = pstPrstPagePointer;
					pstPageMapPageSeg = pstPrstMapPageSeg;
					pstPrstPagePointer = null;
					pstPrstImgObject = null;
					pstPrstPtocaObject = null;

					pstPrstImImage = null;
					pstTempOverlay = new OVERLAY();
					pstPrstOverlay = pstTempOverlay;
					pstTempOverlay.pchFileName = m_FileData;

					if (nLength > nByteCount) {
						System.arraycopy(m_FileData, nFilePointer,
								pstTempOverlay.pu8OverlayName, 0, 8);
						nFilePointer += 8;
						nByteCount += 8;

					}
					if (nLength > nByteCount) {

						pTempParam.pTempTriplet = pstTempOverlay.pOverlayTriplets;
						pstTempOverlay.nTotOverlayTriplets = ReadTriplets(
								nLength, nByteCount,
								pstTempOverlay.nTotOverlayTriplets, pTempParam,
								0);
						pstTempOverlay.pOverlayTriplets = pTempParam.pTempTriplet;
					}
					// Copies as many bytes as pu8ResourceName holds, which must not exceed the 10
					// of u8ResName.
					for (int i = 0; i < pstTempOverlay.pu8ResourceName.length; i++) {
						pstTempOverlay.pu8ResourceName[i] = u8ResName[i];
					}
					break;

				case EII:

					// For a cell image, the image's size fields take the cell sizes.
					if (bCellImage) {
						pstPrstImImage.u16XSize = nCellImgXSize;
						pstPrstImImage.u16YSize = nCellImgYSize;
					}
					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case EPT: /* End Presentation Text Object Found */
				{
					int dwDWord;
					dwDWord = 0;
					if (nLength > nByteCount) {
						// Seventeen bytes cover the header, two four-byte colors and the type
						// byte. Type 1 marks the text transparent, and the byte also becomes the
						// pending u8AnnType.
						if (nLength >= 17) {
							dwDWord = ReadnBytes(dwDWord, 4);
							pstPrstPtocaObject.nTextColor = dwDWord;
							dwDWord = ReadnBytes(dwDWord, 4);
							pstPrstPtocaObject.nFillColor = dwDWord;

							u8AnnType = m_FileData[nFilePointer++];

							if ((u8AnnType & 0xff) == 1)
								pstPrstPtocaObject.bTransparent = true;
							else
								pstPrstPtocaObject.bTransparent = false;

							nByteCount += 9;
						}
						nFilePointer = nLength - nByteCount;
					}

					break;
				}

				case ENG:

					bNamedPgGrp = false;
					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case EPG:
					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;
					break;

				case EGR:
					bGraphicObject = false;
					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case EMO:
					// Restores the page-level current pointers saved at BMO.
					bOverlay = false;
					pstPrstImgObject = pstPageImgObject;
					pstPrstPtocaObject = pstPagePtocaObject;

					pstPrstPagePointer = pstPagePagePointer;
					pstPrstMapPageSeg = pstPageMapPageSeg;

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;
					break;

				case MCF: /* Map Coded Font Found */

					int nRGLength = 0;

					// The first two bytes are the repeating-group length that ReadTriplets uses to
					// find group boundaries. Outside overlays in annotation files, the triplets
					// become pending for the next text-descriptor object.
					if (nLength > nByteCount) {
						nRGLength = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						nByteCount += 2;
					}

					if (nLength > nByteCount) {
						if (bOverlay) {
							pTempParam.pTempTriplet = pstPrstOverlay.pMCFTriplets;
							pstPrstOverlay.nTotalMCFTriplets = ReadTriplets(
									nLength, nByteCount,
									pstPrstOverlay.nTotalMCFTriplets,
									pTempParam, nRGLength);
							pstPrstOverlay.pMCFTriplets = pTempParam.pTempTriplet;
						} else {
							pMcfGocaTriplets = null;
							pTempParam.pTempTriplet = pMcfGocaTriplets;
							if (m_bIsT_LFile) {
								nMcfGocaTotalTriplets = 0;
								nMcfGocaTotalTriplets = ReadTriplets(nLength,
										nByteCount, nMcfGocaTotalTriplets,
										pTempParam, nRGLength);
							}
							pMcfGocaTriplets = pTempParam.pTempTriplet;
						}
					}

					break;

				case OBP: /* Object Area Position Found */

					if (!bGraphicObject) {

						pstTempObjAreaPos = new OBJAREAPOS();
						if (pstPrstObjEnvGroup != null)
							pstPrstObjEnvGroup.m_stObjAreaPos = pstTempObjAreaPos;

						// Byte layout: id, one skipped byte, two 3-byte offsets, two 2-byte
						// orientations, one skipped byte, two more offsets and orientations, then
						// the reference-system byte; 24 bytes in all.
						pstTempObjAreaPos.nOAPosID = (m_FileData[nFilePointer++]) & 0xff;
						nTemp = (m_FileData[nFilePointer++]) & 0xff;
						pstTempObjAreaPos.nXoaOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstTempObjAreaPos.nYoaOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;

						pstTempObjAreaPos.nXoaOrent = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstTempObjAreaPos.nYoaOrent = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;

						nTemp = (m_FileData[nFilePointer++]) & 0xff;
						pstTempObjAreaPos.nOBPXoaOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstTempObjAreaPos.nOBPYoaOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;

						pstTempObjAreaPos.nOBPXoaOrent = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstTempObjAreaPos.nOBPYoaOrent = ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstTempObjAreaPos.nRefCSys = (m_FileData[nFilePointer++]);
						nByteCount += 24;
						if (nLength > nByteCount)
							nFilePointer += nLength - nByteCount;
						break;
					}

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case PGP_1:

					// Two 3-byte offsets are stored in the latest medium map, if there is one.
					if (pstPrstMedMap != null) {
						pstPrstMedMap.nXmOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						pstPrstMedMap.nYmOset = ((m_FileData[nFilePointer++]) & 0xff) << 16
								| ((m_FileData[nFilePointer++]) & 0xff) << 8
								| (m_FileData[nFilePointer++]) & 0xff;
						nByteCount += 6;
					}

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case IRD:

					// The first IRD of a run records where that record starts, 8 bytes before its
					// data, in the current cell or image. Every IRD adds its data size, and the
					// loop bottom stores the total when the run ends. For example, records of 108
					// and 58 bytes give 150.
					if (!bSameImImage) {

						if (pstPrstImCell != null)
							pstPrstImCell.nIPDPos = nFilePointer - 8;
						else
							pstPrstImImage.nImImgIpdPos = nFilePointer - 8;
						bSameImImage = true;

					}

					nTotCompSize += nLength - 8;

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;

					break;

				case PTX:

					// Only the first PTX of a run is recorded: its start and length go into the
					// current text object, which is created if none exists. Later consecutive PTX
					// records are skipped.
					if (!bSameText) {
						nPrstFilePointer = nFilePointer;
					} else {
						nFilePointer += nLength - 8;
						break;
					}

					nFilePointer += nLength - 8;
					if (pstPrstPtocaObject == null) {
						pstPrstPtocaObject = new PTOCAOBJ();
					}

					pstPrstPtocaObject.nIPDPos = nPrstFilePointer - 8;
					pstPrstPtocaObject.nFirstLength = nLength;
					bSameText = true;

					break;

				case GAD:

					// Each GAD records its start and length in the current graphics object. If
					// none exists, one is created as the current page's head, which needs a
					// current page.
					nPrstFilePointer = nFilePointer;
					nFilePointer += nLength - 8;
					if (pstPrstGrpObject == null) {
						pstPrstGrpObject = new GRPOBJECT();
						pstPrstPage.m_pGrpObjects = pstPrstGrpObject;
						pstPrstPage.m_nTotalGrpObjects++;
					}

					pstPrstGrpObject.m_nIPDPos = nPrstFilePointer - 8;
					pstPrstGrpObject.m_nFirstLength = nLength;

					break;

				case NOP: // to get annotation in MSWrite notes
				{
					int dwDWord;
					dwDWord = 0;
					if (nLength > nByteCount) {
						// The two previous identifiers choose the layout. After NOP or EPT
						// followed by EPG, the record holds a border width, text and fill colors
						// and a type byte (13 bytes) for the current text object. After EGR
						// followed by EPG, it holds a highlight color for the current graphics
						// object.
						if (((nPrevPrevIdent == NOP) || (nPrevPrevIdent == EPT))
								&& (nPrevIdent == EPG)) {
							dwDWord = ReadnBytes(dwDWord, 4);
							pstPrstPtocaObject.nBorderWidth = dwDWord;
							dwDWord = ReadnBytes(dwDWord, 4);
							pstPrstPtocaObject.nTextColor = dwDWord;
							dwDWord = ReadnBytes(dwDWord, 4);
							pstPrstPtocaObject.nFillColor = dwDWord;

							u8AnnType = m_FileData[nFilePointer++];

							if ((u8AnnType & 0xff) == 1)
								pstPrstPtocaObject.bTransparent = true;
							else
								pstPrstPtocaObject.bTransparent = false;
							nByteCount += 13;

							nFilePointer += nLength - nByteCount;

						} else if ((nPrevPrevIdent == EGR)
								&& (nPrevIdent == EPG)) {
							dwDWord = ReadnBytes(dwDWord, 4);
							pstPrstGrpObject.m_nHLColor = dwDWord;
							nByteCount += 4;
							nFilePointer += nLength - nByteCount;
						} else {
							
							// A record of 70 or 74 bytes is read as font data: 2 bytes skipped,
							// five 4-byte values, eight single bytes, and a 32-byte face name
							// decoded with the platform charset, so 8+2+20+8+32 = 70. Errors here
							// are ignored.
							if(nLength==70||nLength==74){
								
								try{
									nFilePointer+=2;// 2bytes skipped
						MSWriteNoteNOP writenote = new MSWriteNoteNOP();

						dwDWord = ReadnBytes(dwDWord, 4);// height
						writenote.m_nHeight = dwDWord;
						dwDWord = ReadnBytes(dwDWord, 4);// width
						writenote.m_nWidth = dwDWord;
						dwDWord = ReadnBytes(dwDWord, 4);// escapement
						writenote.m_nEscapement = dwDWord;
						dwDWord = ReadnBytes(dwDWord, 4);// orientation
						writenote.m_nOrientation = dwDWord;
						dwDWord = ReadnBytes(dwDWord, 4);// weight
						writenote.m_nWeight = dwDWord;
						byte b = m_FileData[nFilePointer++];
						writenote.m_BItalic = b;
						b = m_FileData[nFilePointer++];
						writenote.m_BUnderline = b;

						b = m_FileData[nFilePointer++];
						writenote.m_BStrikeout = b;

						b = m_FileData[nFilePointer++];
						writenote.m_BCharset = b;

						b = m_FileData[nFilePointer++];
						writenote.m_BOutPrecision = b;

						b = m_FileData[nFilePointer++];
						writenote.m_BClipPrecision = b;

						b = m_FileData[nFilePointer++];
						writenote.m_BQuality = b;

						b = m_FileData[nFilePointer++];
						writenote.m_BPitch_Family = b;

						byte[] temp = new byte[32];
						System.arraycopy(m_FileData, nFilePointer, temp, 0, 32);
						writenote.m_sFaceName = new String(temp);
						pstPrstGrpObject.writenote = writenote;

						nFilePointer = nFilePointer + 32;
						}catch (Exception e){
							
						}
						
						} else if (nLength >= 32) {
							// Otherwise, from 32 bytes up, the record gives the position and type
							// for the next object. It has 12 bytes skipped, X and Y as 4-byte
							// values, 2 bytes skipped, the type byte, then a word-wrap byte (2
							// means wrap) read without advancing. The 8 header bytes plus the 23
							// data bytes put that last byte at index 31, inside the 32-byte
							// minimum.
							nFilePointer += 12;
							dwDWord = ReadnBytes(dwDWord, 4);
							nAnnXPos = dwDWord;
							dwDWord = ReadnBytes(dwDWord, 4);
							nAnnYPos = dwDWord;
							nFilePointer += 2;
							u8AnnType = m_FileData[nFilePointer++];
							byte temp = m_FileData[nFilePointer];

							bWordWrap = (temp == 2) ? true : false;
							nByteCount += 23;
							nFilePointer += nLength - nByteCount;
						}
					}
					}
					
					break;
				}

				default: {
					// Unhandled identifiers are skipped.
					if (nLength != 0)
						nTemp = nFilePointer;

					if (nLength > nByteCount)
						nFilePointer += nLength - nByteCount;
					break;
				}
				}

				// Updated after every record for the NOP lookback.
				nPrevPrevIdent = nPrevIdent;
				nPrevIdent = nIdentifier;

				if (nIdentifier != IPD)
					bSameImage = false;

				if (nIdentifier != PTX)
					bSameText = false;

				// Ends an IRD run: the summed data size goes to the current image, and the counter
				// and flag reset.
				if (nIdentifier != IRD && bSameImImage == true) {
					pstPrstImImage.nTotImgSize = nTotCompSize;
					nTotCompSize = 0;
					bSameImImage = false;
				}

			}
			m_bAllAnnotationsFound = true;
			nFilePointer = 0;

		} catch (Exception ee) {
			
			// Any exception ends parsing here, including a read past a short buffer or a null from
			// GetDownLoadedData. m_bBadAnnFormat then stops PopulateAnnotations.
			m_bAllAnnotationsFound = true;
			m_bBadAnnFormat = true;
		}
		

		pTempParam.pTempTriplet = null;
		pTempParam = null;

	}

	/**
	 * Copies the first nLength bytes of pu8Data into pu8Data1; both arrays must hold at least
	 * nLength bytes.
	 */
	public void BinCopy(byte[] pu8Data1, byte[] pu8Data, int nLength) {
		for (int i = 0; i < nLength; i++) {

			pu8Data1[i] = pu8Data[i];
		}
	}

	/**
	 * Parses triplets from nFilePointer until nByteCount reaches nLength and appends them to the
	 * list whose head arrives in pTempParam.pTempTriplet. It writes the head back there and
	 * returns nTripletCount plus the number added. Each triplet is a length byte L, which counts
	 * itself and the id byte, then an id byte, then L-2 data bytes. A nonzero nRGLength makes it
	 * track repeating groups.
	 */
	public int ReadTriplets(int nLength, int nByteCount, int nTripletCount,
			PASSPARAM pTempParam, int nRGLength) {
		TRIPLET pstStartTriplet = pTempParam.pTempTriplet;
		int nTripLength = 0;
		int nModcaLengthCount = 2;
		boolean bNewRG = false;
		TRIPLET pTempTriplet1 = null;
		TRIPLET pTempTriplet2 = pstStartTriplet;
		// Finds the tail, so new triplets are appended to an existing list.
		while (pTempTriplet2 != null && pTempTriplet2.m_pNext != null)
			pTempTriplet2 = pTempTriplet2.m_pNext;
		// Skips leading zero bytes, counting each one; if they run to the end of the record,
		// nothing is added. Otherwise the pointer steps back so the nonzero byte is read as the
		// first length.
		while ((nLength > nByteCount) && (nTripLength == 0)) {
			nTripLength = (m_FileData[nFilePointer++]) & 0xff;
			nByteCount++;
		}
		if (nLength == nByteCount)
			return nTripletCount;

		nFilePointer--;
		if (nRGLength != 0)
			bNewRG = true;

		while (nLength > nByteCount) {
			pTempTriplet1 = new TRIPLET();
			nTripLength = 0;
			// Group sizes count their own two-byte length field, hence the count starts at 2. For
			// example, with a group length of 12 and triplets of 4 and 6 bytes, the count reaches
			// 12, and the next two bytes are read as the following group's length. The first
			// triplet of each group gets bNewRG.
			if ((nModcaLengthCount == nRGLength) && (nRGLength != 0)) {
				nRGLength = (m_FileData[nFilePointer++]) & 0xff;
				nRGLength <<= 8;
				nRGLength |= (m_FileData[nFilePointer++]) & 0xff;
				nModcaLengthCount = 2;
				nByteCount += 2;
				bNewRG = true;
			}

			nTripLength = (m_FileData[nFilePointer++]) & 0xff;
			pTempTriplet1.bNewRG = bNewRG;
			bNewRG = false;
			pTempTriplet1.m_nTripletID = (m_FileData[nFilePointer++]) & 0xff;
			pTempTriplet1.nDataLength = nTripLength - 2;

			// The data buffer is L+2 bytes, of which L-2 are filled.
			pTempTriplet1.m_pData = new byte[nTripLength + 2];

			System.arraycopy(m_FileData, nFilePointer, pTempTriplet1.m_pData,
					0, nTripLength - 2);

			nFilePointer += nTripLength - 2;
			if (pstStartTriplet == null)
				pstStartTriplet = pTempTriplet1;
			else if ((pTempTriplet2 != null))
				pTempTriplet2.m_pNext = pTempTriplet1;

			pTempTriplet2 = pTempTriplet1;
			nByteCount += nTripLength;
			nModcaLengthCount += nTripLength;
			nTripletCount++;
		}
		pTempParam.pTempTriplet = pstStartTriplet;
		return nTripletCount;
	}

	/**
	 * True when the first nLength bytes match; a length of zero gives true.
	 */
	public boolean BinCompare(byte[] pu8Data1, byte[] pu8Data2, int nLength) {
		int i = 0;

		for (i = 0; i < nLength; i++) {

			if (pu8Data1[i] != pu8Data2[i])
				break;
		}

		return (i == nLength);
	}

	// Reads nBytes bytes from the current file position as a big-endian value.
	public int ReadnBytes(int dwWord, int nBytes) {
		int i;

		// The incoming dwWord is ignored. For example, bytes 0x01 0x02 with nBytes 2 give 258;
		// with nBytes 4, a first byte of 0x80 or more gives a negative int. At least one byte is
		// always read.
		dwWord = 0;
		dwWord = (m_FileData[nFilePointer++]) & 0xff;
		for (i = 0; i < nBytes - 1; i++) {
			dwWord <<= 8;
			dwWord |= (m_FileData[nFilePointer++]) & 0xff;
		}
		return dwWord;
	}

	/**
	 * Parses the body of an MDD or PGD into pstGocaDescriptor, reading one-byte X and Y bases,
	 * two-byte units and three-byte sizes from nFilePointer. An MDD descriptor becomes
	 * m_pMediumDescriptor, and its trailing triplets are read after one more byte is skipped. A
	 * PGD inside an overlay becomes the overlay's page descriptor, and the rest of a PGD record is
	 * skipped.
	 */
	public void Function(int nIdentifier, boolean bOverlay, boolean bT_LFile,
			DESCRIPTOR pstGocaDescriptor, OVERLAY pstPrstOverlay, int nLength,
			int nByteCount, MSAnnotationDescriptor pstPrstPage) {
		DESCRIPTOR pstTempDescriptor = pstGocaDescriptor;
		PASSPARAM pTempParam = new PASSPARAM();
		if (nIdentifier == MDD) {

			m_pMediumDescriptor = pstTempDescriptor;

		} else if (bOverlay) {
			pstPrstOverlay.pstPageDescriptor = pstTempDescriptor;
		}

		pstGocaDescriptor = pstTempDescriptor;

		if (nLength > nByteCount) {
			int dwDWord = 0;
			pstTempDescriptor.nXpgBase = m_FileData[nFilePointer++] & 0xff;
			pstTempDescriptor.nYpgBase = m_FileData[nFilePointer++] & 0xff;

			pstTempDescriptor.nXpgUnits = ReadnBytes(dwDWord, 2);

			pstTempDescriptor.nYpgUnits = ReadnBytes(dwDWord, 2);

			pstTempDescriptor.nXpgSize = ReadnBytes(dwDWord, 3);
			pstTempDescriptor.nYpgSize = ReadnBytes(dwDWord, 3);

		}
		if (nIdentifier == MDD) {
			nByteCount += 12;
			if (nLength > nByteCount) {
				nFilePointer++;
				nByteCount++;
			}
		} else {
			nByteCount += 12;
			if (nLength > nByteCount - 12)
				nFilePointer += nLength - nByteCount;

			nByteCount = nLength;
		}

		if (nLength > nByteCount) {
			if (nIdentifier == MDD) {

				// An earlier MDD's triplets are dropped before reading, so only the latest MDD's
				// list remains.
				if (m_pMedTriplets != null) {
					m_pMedTriplets = null;
					m_nTotalMedTriplets = 0;
				}
				pTempParam.pTempTriplet = m_pMedTriplets;
				m_nTotalMedTriplets = ReadTriplets(nLength, nByteCount,
						m_nTotalMedTriplets, pTempParam, 0);
				m_pMedTriplets = pTempParam.pTempTriplet;
			} else if (bOverlay) {

				pTempParam.pTempTriplet = pstPrstOverlay.pPGDTriplets;

				pstPrstOverlay.nTotalPGDTriplets = ReadTriplets(nLength,
						nByteCount, pstPrstOverlay.nTotalPGDTriplets,
						pTempParam, 0);

				pstPrstOverlay.pPGDTriplets = pTempParam.pTempTriplet;
			}

		}
	}

}
