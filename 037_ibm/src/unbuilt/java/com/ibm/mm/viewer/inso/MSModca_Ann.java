/*
 * Parses a downloaded MO:DCA-style annotation stream into linked lists of documents, per-page
 * annotation descriptors, graphics and presentation-text objects, medium maps, named page groups
 * and triplets, then builds a chain of per-page annotations. LoadFile waits for FileDownLoad to
 * finish, copies its bytes into m_FileData, runs ReadModcaFileDetails and then
 * PopulateAnnotations, in that order, because the second walks the descriptor list and page count
 * the first builds. ReadTriplets, ReadnBytes and Function all read at the shared cursor
 * nFilePointer, so they must be called in the byte order of the record being decoded.
 * getAnnotationHandle then looks pages up in the finished chain.
 */
package com.ibm.mm.viewer.inso;

import java.io.InputStream;
import java.util.Arrays;

public class MSModca_Ann {
	boolean IsAnnStream = false;
	boolean m_bIsT_LFile = false;
	int m_nT_LFilePos; // position extracted from T_L record
	int m_nParentFileType;
	int nTempT_LPage;
	boolean isAnnotation = false;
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
	int m_nTempTotPages; // variable to count number of pages in documents
	int m_nTotalFileNames;
	/**
	 * Count of distinct page numbers met in BPG names; it sizes the loop in PopulateAnnotations
	 * and bounds lookups in getAnnotationHandle.
	 */
	int m_nTotPagesInFile;
	int m_nTotPageDetailsFound;
	int m_nFileSize;
	/**
	 * Shared read cursor into m_FileData; every reader advances it, and each record case must
	 * leave it on the first byte of the next record.
	 */
	int nFilePointer;
	int m_pnWidth[];
	int m_pnHeight[];
	byte u8RsrcGrpName[] = new byte[10]; // Resource Group Name String
	byte u8ResName[] = new byte[10];
	int m_nTotalImages;
	boolean m_bMdDtlThrdTerm;
	boolean m_bAssignBWCntThrdTerm;
	boolean m_bPopulateGlobals;
	boolean m_bIsModca; // flag indicating the file type
	/**
	 * When true, BDT skips its triplets and is not counted, and BPG creates no page descriptor or
	 * page-list entry.
	 */
	boolean m_bFormOverlay;
	/**
	 * When true, ReadModcaFileDetails skips one byte before each record's length field.
	 */
	boolean m_bIsAfp;
	boolean m_bDocPresent; // flag to indicate if Document record encountered
	boolean m_bFirstPageComp; // flag used to check if B/W count is calculated
							  // for first page on form
	boolean m_bScaleToGray;
	boolean m_bCanScale; // Checks if the stretch in the image is only for Y-direction
/* variables */
	byte m_FileData[];
	/**
	 * Head of the medium-map list built from BMM records.
	 */
	MEDMAP m_pMedMap = null;
	/**
	 * Head of the named page group list built from BNG records.
	 */
	NAMEDPGGRP m_pPgGrp = null;
	/**
	 * Head of the page list; it gets one entry per new page number and one extra entry when page
	 * numbers skip.
	 */
	ALLPAGES m_pAllPages = null;
	/**
	 * Head of the document list built from BDT records; its m_pAnnDes starts the page descriptor
	 * chain that PopulateAnnotations walks.
	 */
	MODCADOCUMENT m_pDocument = null;
	/**
	 * Triplets of the most recent MDD record; each MDD with triplets replaces the previous list.
	 */
	TRIPLET m_pMedTriplets = null;
	DESCRIPTOR m_pMediumDescriptor = null;
	PAGESEGMENT m_pPageSegment = null;
/* variables ends */
/* *** types of MOD:CA objects supported *******************/
	final int GAD = 0xD3EEBB; // Graphic Data
	final int BDT = 0xD3A8A8; // Bengin Document
	final int BPG = 0xD3A8AF; // Bengin Page
	final int BMO = 0xD3A8DF; // Begin Overlay
	final int BAG = 0xD3A8C9; // BeginAnnotationGraphicData
	final int BIM = 0xD3A8FB; // BeginImage
	final int BPT = 0xD3A89B; // Begin Presentation Text
	final int BGR = 0xD3A8BB; // Bgn Grph
	final int BRC = 0xD3A8CE; // BeginResourceObject
	final int BRG = 0xD3A8C6; // BeginResourceGroup
	final int BPS = 0xD3A85F; // Begin PageSegment
	final int BII = 0xD3A87B; // Begin IOCA Image
	final int BOG = 0xD3A8C7; // BeginObjectGroup
	final int BMM = 0xD3A8CC; // BeginMediumMap
	final int BNG = 0xD3A8AD; // Begin Name Group
	final int IOC = 0xD3A77B; // Image Output Control
	final int IID = 0xD3A67B; // Image Input Descriptor
	final int IRD = 0xD3EE7B; // Image Raster Data
	final int ICP = 0xD3AC7B; // Image Cell Position
	final int MPO = 0xD3ABD8; // Map Page Overlay
	final int MCF = 0xD3AB8A; // Map Coded Font Format-1
	final int MCF_1 = 0xD3B18A; // Map Coded Font Format-2
	final int MMO = 0xD3B1DF; // Medium Map Overlay
	final int MIO = 0xD3ABFB; // Map IO Image
	final int PGP = 0xD3B1AF; // Page Position
	final int PGP_1 = 0xD3ACAF; // Page Position
	final int PGD = 0xD3A6AF; // Page Descriptor
	final int MDD = 0xD3A688; // Medium Descriptor Data
	final int OBD = 0xD3A66B; // Object Area Descriptor
	final int OBP = 0xD3AC6B; // ObjectAreaPosition
	final int IDD = 0xD3A6FB; // Image Data Descriptor
	final int IMM = 0xD3ABCC; // Invoke Medium Map
	final int IPO = 0xD3AFD8; // Include Page Overlay
	final int IPS = 0xD3AF5F; // Include Page Segment
	final int IPD = 0xD3EEFB; // Image Page Data
	final int PTD = 0xD3B19B; // Presentation Text Descriptor
	final int PTD_1 = 0xD3A69B; // Presentation Text Data Descriptor
	final int PTX = 0xD3EE9B; // Presentation Text
	final int EII = 0xD3A97B; // End Image Input
	final int EPS = 0xD3A95F; // End Page Segment
	final int ERS = 0xD3A9CE; // End Resource
	final int ERG = 0xD3A9C6; // End Resource Group
	final int EOG = 0xD3A9C7; // End Object Group
	final int EPT = 0xD3A99B; // End Presentation Text
	final int EGR = 0xD3A9BB; // End Graphics
	final int ENG = 0xD3A9AD; // End Name Group
	final int EIM = 0xD3A9FB; // End Image
	final int EAG = 0xD3A9C9; // End Annotation Graphic
	final int EPG = 0xD3A9AF; // End Page
	final int EMO = 0xD3A9DF; // End Overlay
	final int EDT = 0xD3A9A8; // End Document
	final int NOP = 0xD3EEEE; // No-Operation
	final int MPS = 0xD3D15F; // Map Page Segment Name Reference
	/* ******* declaration of objects supported ends ******* */
	int m_nTotalAnnotations;
	int m_nResolution;
	int m_nByteCount;
	/**
	 * Set once parsing stops, either at the end of the data or on any exception.
	 */
	boolean m_bAllAnnotationsFound;
	/**
	 * After PopulateAnnotations, head of the annotation chain linked through m_pNextPage, one node
	 * per page that returned annotations.
	 */
	public MSAnnotation m_Ann = null;
	int m_nMaxPage = 0;
	FileDownLoad fileDownLoad=null;
	/**
	 * Only builds the downloader around the stream and buffer; the download is started by LoadFile
	 * through startrun.
	 */
	public MSModca_Ann(InputStream inputStream,byte readbuf[]){
		fileDownLoad= new FileDownLoad(inputStream,readbuf,0);		
	}
	/**
	 * Downloads, decodes and indexes the stream; nResolution is kept and handed to GetAnnotations
	 * for every page.
	 */
	public void LoadFile(int nResolution) {
		m_nResolution = nResolution;
		try {
			fileDownLoad.startrun();
			this.isAnnotation = true;
			m_bIsT_LFile = true;
			m_nTotalFileNames = 1;
			// Polls every 50 ms until the downloader reports its packets freed; a download error
			// stored by the downloader is rethrown here.
			while (fileDownLoad.bPacketsFreed == false) {
				if(fileDownLoad.m_isException){
					// The rethrown exception lands in the empty catch below, so parsing still
					// runs; with no data, ReadModcaFileDetails fails at its first read and
					// PopulateAnnotations then finds no document and leaves m_Ann null.
					throw fileDownLoad.m_Exception;
				}
				try {
					Thread.sleep(50);
				} catch (Exception ee) {
				}
			}
			m_FileData = fileDownLoad.TotalFileData;
			// The header word is read low byte first, e.g. bytes 0x10, 0x00 give 16, while the
			// identifier and all record lengths below are read high byte first.
			m_nHead = (int) m_FileData[0] & 0xFF | (((int) m_FileData[1] & 0xFF) << 8);
			m_nModcaIde = ((int) m_FileData[2] & 0xFF) << 16 | ((int) m_FileData[3] & 0xFF) << 8
					| (int) m_FileData[4] & 0xFF;
		} catch (Exception e) {
			
		}
		// Order matters: this pass builds m_pDocument and m_nTotPagesInFile, which
		// PopulateAnnotations depends on.
		ReadModcaFileDetails();
		PopulateAnnotations();	
	}
	/**
	 * Walks the chain from m_Ann in link order and returns the node whose page number equals
	 * nPage, or null. The chain follows file order, so once a node with a higher page number is
	 * reached the search stops, e.g. chain 1, 3, 4 and nPage 2 returns null at node 3.
	 */
	public MSAnnotation getAnnotationHandle(int nPage)
	{
		MSAnnotation pAnn=m_Ann;
		if (pAnn!=null)
		{			
			do
			{
				// Any request above the distinct page count plus one returns null without looking
				// further.
				if(nPage >m_nTotPagesInFile+1)
					return null;
				
				if (nPage==pAnn.m_nPageNo)
				{
					return pAnn;
				}
				if (nPage<pAnn.m_nPageNo)
					return null;
				if(pAnn.m_pNextPage == null)
					return null;
						
				pAnn=pAnn.m_pNextPage;
			} while (pAnn!=null);
		}
		return null;
	}

	/**
	 * For page numbers 1 to m_nTotPagesInFile, asks the current annotation descriptor for that
	 * page's annotations, adds their count to m_nTotalAnnotations and links each non-null result
	 * after the previous one. m_Ann serves as the tail cursor during the loop and is put back to
	 * the head at the end.
	 */
	private void PopulateAnnotations() {
		MSAnnotation pAnnExisting=null;
		try {
			ANNATTRIBS pAnnAttribs[] = new ANNATTRIBS[m_nTotPagesInFile];
			MSAnnotation pAnnRet = null;
			MSAnnotationDescriptor pAnnDes = m_pDocument.m_pAnnDes;
			m_nTotalAnnotations = 0;

			for (int i = 0; i < m_nTotPagesInFile; i++) {
				pAnnAttribs[i] = new ANNATTRIBS();

				// Page numbers handed to GetAnnotations are positions 1, 2, 3 and so on, while the
				// descriptor also gets its own page number from the BPG name.
				pAnnAttribs[i].nCurPageNo = i + 1;
				pAnnRet = pAnnDes.GetAnnotations(pAnnAttribs[i], m_FileData,
						m_nResolution, pAnnDes.m_nAnnotationPageNo);

				// The count comes from the attributes object filled by GetAnnotations, not from
				// the returned node, so it is added even when the return value is null.
				int nTotAnnotations = ((MSAnnotation) pAnnAttribs[i].pAllAnnotations).m_nTotAnnotations;

				m_nTotalAnnotations += nTotAnnotations;

				// When the descriptor list is shorter than the page count, the last descriptor is
				// reused for the remaining pages.
				if (pAnnDes.m_pNext != null)
					pAnnDes = pAnnDes.m_pNext;

				// The head is the first non-null result; a null result for page 1 leaves m_Ann
				// null, so the next page is tried as head again.
				if (i == 0 || m_Ann == null) {
					pAnnExisting = m_Ann = pAnnRet;
				} else {
					if (pAnnRet != null) {
						m_Ann.m_pNextPage = pAnnRet;
						m_Ann = m_Ann.m_pNextPage;
					}
				}
			}

			pAnnDes = m_pDocument.m_pAnnDes;
			// m_Ann ends the loop on the tail, so it is reset to the head that getAnnotationHandle
			// starts from.
			m_Ann=pAnnExisting;
		} catch (Exception e) {
			// On failure the chain built so far is kept, starting at its head.
			m_Ann=pAnnExisting;
		}
	}
	/**
	 * Reads records one after another from offset 0. Each record has a 2-byte big-endian length
	 * counting the whole record, a 3-byte identifier and 3 more header bytes, so 8 bytes are
	 * consumed before the switch and nIDLen starts at 8. Each case adds to nIDLen the bytes it
	 * decodes and then skips nRecLen - nIDLen, e.g. a 16-byte EPG record moves the cursor 8 + 8 =
	 * 16 bytes. Locals such as pACurDoc, pGrpObject and p_CurPtoCA are the current tails that new
	 * objects are linked after.
	 */
	private void ReadModcaFileDetails() {
		GRPOBJECT pGrpObject = null;
		TRIPLET pMCFTriplets = null;
		char chGrpObjName[] = new char[9];
		char chTempT_L[] = new char[4];
		char chSuffix[] = new char[4];
		byte u8AnnType = 0;
		DESCRIPTOR pDescriptor = null;
		int nLastPage = 0;
		int nPageDiff = 0;
		int nMCFTripCount = 0;
		int nAnnXPos = 0;
		int nAnnYPos = 0;
		int nPgSegLen = 0;
		int nIRDDataLen = 0;
		byte temp[] = new byte[10]; // Resoure Name String
		byte temp1[] = new byte[10];// Resource Group Name String
		MODCADOCUMENT pTL_Document = null;
		MSAnnotationDescriptor pACurDoc = null;
		MSAnnotationDescriptor pAGrpDoc = null;
		ALLPAGES pAllPages = null;
		boolean bTriplets = false;

		// Linking continues from any document and page list already present.
		if (m_pDocument != null) {
			pTL_Document = m_pDocument;
			pACurDoc = m_pDocument.m_pAnnDes;		
			pAllPages = m_pAllPages;
		}
		OBJENVGROUP pObjEnvGroup = null;
		PAGESEGMENT pPageSegment = null;
		MEDMAP pMedMap = null;
		NAMEDPGGRP pPrevPgGrp = null;
		byte chPgGrpName[] = new byte[9];
		int nPTXContinued = 0; // set after the first PTX record of a run
		int nIRDContinued = 0; // set after the first IRD record of a run
		int nInGraphics = 0; // set between BGR and EGR
		PTOCAOBJ pTempPtoCA = null;
		PTOCAOBJ p_CurPtoCA = null;
		
		temp[0] = 0;
		temp1[0] = 0;
		chPgGrpName[0] = 0;
		nFilePointer = 0;
		// One PASSPARAM is reused to carry each triplet list head into and out of ReadTriplets.
		PASSPARAM stPassParam = new PASSPARAM();
		// record types of the two records read before the current one
		int nPreviousNextEntry,nNextEntry,nRecLen,nIDLen;		
		nPreviousNextEntry=nNextEntry=nRecLen=nIDLen=0;			

		try {
			while (true) {				
				if (m_bIsAfp) { // skip the leading flag byte of an AFP record
					nFilePointer++;
				}
				nRecLen = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;

				int nRecType = (((int) m_FileData[nFilePointer++] & 0xFF) << 16)
						| ((int) (m_FileData[nFilePointer++] & 0xFF) << 8)
						| (int) m_FileData[nFilePointer++] & 0xFF;
				
				// Skips the three header bytes that follow the identifier.
				nFilePointer += 3;	
				
				nIDLen = 8;
				
				// The end test runs after the header has been read, and resets the cursor to 0 for
				// later readers.
				if (fileDownLoad.nTotBufGot <= nFilePointer && fileDownLoad.bEof == true)
				{
					m_bAllAnnotationsFound=true;
					nFilePointer=0;
					break;
				}
				// A length below the header size would make the skip negative and move the cursor
				// backwards, so parsing stops through the catch instead.
				if (nRecLen < nIDLen) {
					throw new IllegalStateException("Invalid record length " + nRecLen);
				}
				switch (nRecType) {
					// Outside a BGR...EGR span the record's triplets go to the object environment
					// group when one exists, otherwise the data is skipped; inside graphics it is
					// always skipped.
					case OBD:
						if (nInGraphics == 0) {
							if (nRecLen > nIDLen && pObjEnvGroup != null) {
								stPassParam.pTempTriplet = pObjEnvGroup.m_pObjAreaDescTriplets;
								pObjEnvGroup.nTotalObjAreaDescTriplets = ReadTriplets(nRecLen, nIDLen,
										pObjEnvGroup.nTotalObjAreaDescTriplets, stPassParam, 0);
								pObjEnvGroup.m_pObjAreaDescTriplets = stPassParam.pTempTriplet;
							} else if (nRecLen > nIDLen) {
								nFilePointer += nRecLen - nIDLen;
							}
							break;
						}
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					// The new descriptor becomes the pending page descriptor, attached to the
					// current page entry and later handed to the next group object created by PTD
					// or BGR.
					case MDD:
					case PGD:
						pDescriptor = new DESCRIPTOR();
						if (pAGrpDoc != null) {
							pAGrpDoc.pstPageDescriptor = pDescriptor;
						}
						Function(nRecType, bTriplets, m_bIsT_LFile, pDescriptor, nRecLen, nIDLen, pACurDoc);
						break;
					// Skips the two unit-base bytes, then reads the 2-byte X and Y units and the X
					// and Y extents. PTD extents are 3 bytes, giving 2+2+2+3+3 = 12 decoded bytes;
					// PTD_1 extents are 2 bytes, giving 10.
					case PTD_1:
					case PTD:
						{
							nFilePointer += 2;
							PTOCADESCRIPTOR pPtocaDesc = new PTOCADESCRIPTOR();
							// In T_L mode each descriptor opens a group object carrying the latest
							// annotation position, type, name, pending descriptor and MCF count.
							// It is linked after the current group object, or as the first of the
							// current page, or else of the current page segment.
							if (m_bIsT_LFile) {
								GRPOBJECT pNewGrpObject = new GRPOBJECT();
								pNewGrpObject.u8AnnType = u8AnnType;
								pNewGrpObject.m_nAnnXPos = nAnnXPos;
								pNewGrpObject.m_nAnnYPos = nAnnYPos;
								pNewGrpObject.m_pchGrpObjName = chGrpObjName;
								pNewGrpObject.m_pPageDescriptor = pDescriptor;
								pDescriptor = null;
								pNewGrpObject.m_pMCFTriplets = pMCFTriplets;
								pNewGrpObject.m_nTotalMCFTriplets = nMCFTripCount;
								pNewGrpObject.m_pstPtocaDescriptor = pPtocaDesc;
								if (pGrpObject != null) {
									pGrpObject.m_pNext = pNewGrpObject;
								} else if (pACurDoc != null) {
									pACurDoc.m_pGrpObjects = pNewGrpObject;
								} else {
									pPageSegment.pGrpObjects = pNewGrpObject;
								}
								if (pACurDoc != null) {
									pACurDoc.m_nTotalGrpObjects++;
								} else {
									pPageSegment.nTotGrpObjects++;
								}
								pGrpObject = pNewGrpObject;
							}
							pPtocaDesc.u16XPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pPtocaDesc.u16YPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pPtocaDesc.nXPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							// the extents are 3 bytes long in the PTD format
							if (nRecType == PTD) {
								// Widens to 3 bytes, e.g. 0x01, 0x02, 0x03 give (0x0102 << 8) |
								// 0x03 = 0x010203.
								pPtocaDesc.nXPExtent <<= 8;
								pPtocaDesc.nXPExtent |= m_FileData[nFilePointer++] & 0xFF;
							}
							pPtocaDesc.nYPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							if (nRecType == PTD) {
								pPtocaDesc.nYPExtent <<= 8;
								pPtocaDesc.nYPExtent |= m_FileData[nFilePointer++] & 0xFF;
							}
							if (nRecType == PTD) {
								nIDLen += 12;
							} else {
								nIDLen += 10;
							}
							if (nRecLen > nIDLen) {
								nFilePointer += nRecLen - nIDLen;
							}
							break;
						}
					case IOC:
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					// Links a new text object after the current one; in T_L mode the first one of
					// a page hangs off the current group object, which must already exist from
					// PTD, BGR or GAD, otherwise the null dereference ends the parse.
					case BPT:
						pTempPtoCA = new PTOCAOBJ();
						if (p_CurPtoCA != null) {
							p_CurPtoCA.pNext = pTempPtoCA;
						} else if (m_bIsT_LFile) {
							pGrpObject.m_pPtocaObjects = pTempPtoCA;
						}
						p_CurPtoCA = pTempPtoCA;
						if (m_bIsT_LFile) {
							pGrpObject.m_nTotalPtocaObjects++;
						}
						if (nRecLen > nIDLen) {
							for (int i = 0; i < 8; i++) {
								pTempPtoCA.pchPtocaName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
							}
						}
						// The 8 name bytes are counted even when the record has no data, so
						// triplets are only read from records longer than 16 bytes.
						nIDLen += 8;
						if (nRecLen > nIDLen) {
							stPassParam.pTempTriplet = pTempPtoCA.pPtocaObjTriplets;
							pTempPtoCA.nTotalPtocaTriplets = ReadTriplets(nRecLen, nIDLen,
									pTempPtoCA.nTotalPtocaTriplets, stPassParam, 0);
							pTempPtoCA.pPtocaObjTriplets = stPassParam.pTempTriplet;
						}
						break;
					// Appends a document and clears pACurDoc, so the next new page becomes this
					// document's first annotation descriptor.
					case BDT: {
						MODCADOCUMENT pNewDocument = new MODCADOCUMENT();
						if (pTL_Document != null)
							pTL_Document.m_pNext = pNewDocument;
						else {
							m_pDocument = pNewDocument;
						}
						pTL_Document = pNewDocument;
						pACurDoc = null;
						
						if (nRecLen > nIDLen) {
							int nLen = (int) pTL_Document.m_pchDocName.length;
							System.arraycopy(m_FileData, nFilePointer, pTL_Document.m_pchDocName, 0, 8);
							nFilePointer += 8;
						}
						nIDLen += 8;
						if (nRecLen > nIDLen) {
							// a zero 2-byte field before the triplets is skipped
							if (((m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF) != 0) {
								nFilePointer -= 2;
							} else {
								nIDLen += 2;
							}
						}
						if (nRecLen > nIDLen) {
							if (!m_bFormOverlay) {
								stPassParam.pTempTriplet = pTL_Document.m_pDocTriplets;
								pTL_Document.m_nTotalDocTriplets = ReadTriplets(
										nRecLen,
										nIDLen,
										pTL_Document.m_nTotalDocTriplets, stPassParam, 0);
								pTL_Document.m_pDocTriplets = stPassParam.pTempTriplet;
							} else {
								nFilePointer += nRecLen - nIDLen;
							}
						}

						if (!m_bFormOverlay) {
							m_nTotalDocuments++;
						}
						pPageSegment = null;
					}
					break;
					// Appends a named page group; its 8-byte name is copied without checking the
					// record's length.
					case BNG:
						{
							NAMEDPGGRP pPgGrp = new NAMEDPGGRP();
							if (pPrevPgGrp != null)
								pPrevPgGrp.pNext = pPgGrp;
							else
								m_pPgGrp = pPgGrp;

							pPrevPgGrp = pPgGrp;
							m_nTotNmdPgGrps++;

							System.arraycopy(m_FileData, nFilePointer, pPgGrp.pchGrpName, 0, 8);
							nFilePointer += 8;
							nIDLen += 8;
						
							if (nRecLen > nIDLen) {
								stPassParam.pTempTriplet = pPgGrp.pNmdGrpTriplets;
								pPgGrp.nTotTriplets = ReadTriplets(
										nRecLen, nIDLen,
										pPgGrp.nTotTriplets, stPassParam, 0);
								pPgGrp.pNmdGrpTriplets = stPassParam.pTempTriplet;
							}						
							break;
						}
					// nPgSegLen is the cursor just after the header, so nPgSegLen - 8 is the
					// record's start offset, e.g. a record at 120 gives 128 - 8 = 120.
					case BPG: {
						int nNewPage = 0;
						nPgSegLen = nFilePointer;
						if (m_bIsT_LFile) {
							nTempT_LPage = 0;
							// the page name holds the page number followed by a numeric suffix
							for (int i = 0; i < 4; i++) {
								chTempT_L[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
							}
							// The first four name characters are parsed as a decimal page number,
							// e.g. name "00030001" gives page 3; non-digits throw and end the
							// parse.
							nTempT_LPage = Integer.parseInt(String.valueOf(chTempT_L));
							for (int i = 0; i < 4; i++) {
								chSuffix[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
							}
							// The suffix is parsed only so that a non-numeric suffix ends the
							// parse.
							Integer.parseInt(new String(chSuffix));
							chGrpObjName = chTempT_L;
							// Only a change of page number counts a new page; nPageDiff is the
							// jump, e.g. from page 1 to page 3 it is 2.
							if (nTempT_LPage != nLastPage) {
								m_nTotPagesInFile++;
								nNewPage = 1;
								nPageDiff = nTempT_LPage - nLastPage;
								nLastPage = nTempT_LPage;
							}
							nIDLen += 8;
							// A new page drops the MCF triplets and text object of the previous
							// page.
							pMCFTriplets = null;
							p_CurPtoCA = null;
						}
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						// A repeated page number, e.g. "00030002" after "00030001", adds no new
						// page entry.
						if (m_bIsT_LFile && nNewPage == 0) {
							break;
						}
						// Builds the annotation descriptor for the page with parent type 5 and the
						// record's start offset, linked after the current descriptor or as the
						// document's first; a BDT must come first because pTL_Document is
						// dereferenced.
						if (!m_bFormOverlay) {
							pAGrpDoc = new MSAnnotationDescriptor();
							pAGrpDoc.pstPageDescriptor = pDescriptor;
							pAGrpDoc.m_nAnnotationPageNo = nTempT_LPage;
							pAGrpDoc.m_nParentFileType = 5;
							pAGrpDoc.m_nT_LFilePos = nPgSegLen - 8;
							if (pACurDoc != null) {
								pACurDoc.m_pNext = pAGrpDoc;
							} else {
								pTL_Document.m_pAnnDes = pAGrpDoc;
							}
							// The page list grows by one entry that points at the new descriptor,
							// or is started here on the first page.
							if (m_pAllPages != null && !m_bFormOverlay) {
								pAllPages.m_pNext = new ALLPAGES();
								pAllPages = pAllPages.m_pNext;
								pAllPages.m_pAnnDes = pAGrpDoc;
							} else {
								m_pAllPages = new ALLPAGES();
								m_pAllPages.m_pAnnDes = pAGrpDoc;
								pAllPages = m_pAllPages;
							}
							// a gap in the page numbers gets an extra page entry
							if (m_bIsT_LFile && nPageDiff > 1) {
								pAGrpDoc.m_nParentFileType = 5;
								pAllPages.m_pNext = new ALLPAGES();
								pAllPages = pAllPages.m_pNext;
								pAllPages.m_pAnnDes = pAGrpDoc.m_pNext;
							}
							pTL_Document.m_nTotalPages++;
							pACurDoc = pAGrpDoc;
						}
						// Clearing these makes the next group or text object the first of this
						// page.
						pGrpObject = null;
						p_CurPtoCA = null;
						break;
					}
					// Sets the graphics flag that makes OBD and OBP skip their data until EGR,
					// then links a new group object the same way PTD does in T_L mode.
					case BGR: {
						nInGraphics = 1;
						GRPOBJECT pNewGrpObject = new GRPOBJECT();
						pNewGrpObject.u8AnnType = u8AnnType;
						pNewGrpObject.m_nAnnXPos = nAnnXPos;
						pNewGrpObject.m_nAnnYPos = nAnnYPos;
						// Copies the name into a 9-char array of its own, so later BPG records do
						// not change it.
						pNewGrpObject.m_pchGrpObjName = Arrays.copyOf(chGrpObjName, 9);
						pNewGrpObject.m_pPageDescriptor = pDescriptor;
						pDescriptor = null;
						if (pGrpObject != null) {
							pGrpObject.m_pNext = pNewGrpObject;
						} else if (pACurDoc != null) {
							pACurDoc.m_pGrpObjects = pNewGrpObject;
						} else {
							pPageSegment.pGrpObjects = pNewGrpObject;
						}
						if (pACurDoc != null) {
							pACurDoc.m_nTotalGrpObjects++;
						} else {
							pPageSegment.nTotGrpObjects++;
						}
						pGrpObject = pNewGrpObject;
						if (nRecLen > nIDLen) {
							for (int i = 0; i < 8; i++) {
								pNewGrpObject.m_pchGrpObjName[i] = (char) (m_FileData[nFilePointer++] & 0xFF);
							}
						}
						nIDLen += 8;
						if (nRecLen > nIDLen) {
							stPassParam.pTempTriplet = pTempPtoCA.pPtocaObjTriplets;
							pNewGrpObject.m_nTotalGrpObjTriplets = ReadTriplets(nRecLen, nIDLen,
									pNewGrpObject.m_nTotalGrpObjTriplets, stPassParam, 0);
							pTempPtoCA.pPtocaObjTriplets = stPassParam.pTempTriplet;
						}
						break;
					}
					// Keeps the resource group name, when the record holds 8 name bytes, for the
					// BMM records that follow.
					case BRG:
						if (nRecLen >= (nIDLen + 8)) {
							System.arraycopy(m_FileData, nFilePointer, temp1, 0, 8);
							nFilePointer += 8;
							nIDLen += 8;
						}
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					case BAG:
					case EPG:
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					// Appends a medium map and stamps it with the names from the latest BRC and
					// BRG records.
					case BMM: {
						MEDMAP pNewMedMap = new MEDMAP();
						if (pMedMap != null) {
							pMedMap.pNext = pNewMedMap;
						} else {
							m_pMedMap = pNewMedMap;
						}
						pMedMap = pNewMedMap;
						m_nTotMedMaps++;
						if (nRecLen > nIDLen) {
							System.arraycopy(m_FileData, nFilePointer, pNewMedMap.pchMedMapName, 0, 8);
							nFilePointer += 8;
						}
						nIDLen += 8;
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						BinCopy(pNewMedMap.u8ResName, temp, 8);
						BinCopy(pNewMedMap.u8RscGrpName, temp1, 8);
						break;
					}
					// Keeps the resource name, when present, for the BMM records that follow.
					case BRC:
						if (nRecLen >= (nIDLen + 8)) {
							System.arraycopy(m_FileData, nFilePointer, temp, 0, 8);
							nFilePointer += 8;
							nIDLen += 8;
						}
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					// With at least 9 data bytes (nRecLen >= 17), reads a 4-byte text colour, a
					// 4-byte fill colour and a flag byte where 1 means transparent; the flag byte
					// also becomes the annotation type for later group objects.
					case EPT:
						if (nRecLen > nIDLen) {
							if (nRecLen >= 17) {
								p_CurPtoCA.nTextColor = ReadnBytes(0, 4);
								p_CurPtoCA.nFillColor = ReadnBytes(0, 4);
								u8AnnType = m_FileData[nFilePointer++];
								if ((u8AnnType & 0xFF) == 1) {
									p_CurPtoCA.bTransparent = true;
								} else {
									p_CurPtoCA.bTransparent = false;
								}
								nIDLen += 9;
							}
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					case ENG:
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					case EGR:
						nInGraphics = 0;
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					// The first 2 data bytes give the repeating group length, passed on so
					// ReadTriplets can mark where each group starts; a current page descriptor is
					// required.
					case MCF: {
						int nRepeatLen = 0;
						if (nRecLen > nIDLen) {
							nRepeatLen = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							nIDLen += 2;
						}
						if (nRecLen > nIDLen) {
							stPassParam.pTempTriplet = pACurDoc.m_pMCFTriplets;
							if (m_bIsT_LFile) {
								// In T_L mode the count starts at 0, so nMCFTripCount holds only
								// this record's triplets and is copied into later group objects.
								nMCFTripCount = ReadTriplets(nRecLen, nIDLen, 0, stPassParam, nRepeatLen);
							}
							pACurDoc.m_pMCFTriplets = stPassParam.pTempTriplet;
						}
						break;
					}
					// Outside graphics, decodes 1+1+3+3+2+2+1+3+3+2+2+1 = 24 bytes: position ID,
					// group length, area offsets and orientations, a reserved byte, content
					// offsets and orientations and the reference coordinate system.
					case OBP:
						if (nInGraphics == 0) {
							OBJAREAPOS pObjAreaPos;
							if (pObjEnvGroup == null) {
								pObjAreaPos = new OBJAREAPOS();
							} else {
								pObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
								pObjAreaPos = pObjEnvGroup.m_stObjAreaPos;
							}
							pObjAreaPos.nOAPosID = m_FileData[nFilePointer++] & 0xFF;
							nFilePointer++; // repeating group length
							pObjAreaPos.nXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
									| (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pObjAreaPos.nYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
									| (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pObjAreaPos.nXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pObjAreaPos.nYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							nFilePointer++; // reserved
							pObjAreaPos.nOBPXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
									| (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pObjAreaPos.nOBPYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
									| (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pObjAreaPos.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pObjAreaPos.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pObjAreaPos.nRefCSys = m_FileData[nFilePointer++];
							nIDLen += 24;
							if (nRecLen > nIDLen) {
								nFilePointer += nRecLen - nIDLen;
							}
							break;
						}
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					// Reads 3-byte X and Y offsets into the latest medium map; without one the
					// whole data part is skipped.
					case PGP_1:
						if (pMedMap != null) {
							pMedMap.nXmOset = (m_FileData[nFilePointer++] & 0xFF) << 16
									| (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							pMedMap.nYmOset = (m_FileData[nFilePointer++] & 0xFF) << 16
									| (m_FileData[nFilePointer++] & 0xFF) << 8
									| m_FileData[nFilePointer++] & 0xFF;
							nIDLen += 6;
						}
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					// Adds up the data length of consecutive IRD records; the total is reset once
					// a non-IRD record follows.
					case IRD:
						if (nIRDContinued == 0) {
							nIRDContinued = 1;
						}
						nIRDDataLen += nRecLen - 8;
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
					case PTX: {
						// only the first record of consecutive PTX records is remembered
						if (nPTXContinued != 0) {
							nFilePointer += nRecLen - 8;
							break;
						}
						int nStartPos = nFilePointer;
						nFilePointer += nRecLen - 8;
						if (p_CurPtoCA == null) {
							p_CurPtoCA = new PTOCAOBJ();
						}
						// nIPDPos is the record's start offset and nFirstLength its full length,
						// so the record can be found again in m_FileData.
						p_CurPtoCA.nIPDPos = nStartPos - 8;
						p_CurPtoCA.nFirstLength = nRecLen;
						nPTXContinued = 1;
						break;
					}
					// Records the start offset and length of the graphics data in the current
					// group object, creating one as the first of the current page when none
					// exists.
					case GAD: {
						int nStartPos = nFilePointer;
						nFilePointer += nRecLen - 8;
						if (pGrpObject == null) {
							pGrpObject = new GRPOBJECT();
							pACurDoc.m_pGrpObjects = pGrpObject;
							pACurDoc.m_nTotalGrpObjects++;
						}
						pGrpObject.m_nIPDPos = nStartPos - 8;
						pGrpObject.m_nFirstLength = nRecLen;
						break;
					}
					case NOP:
						if (nRecLen > nIDLen) {
							// the meaning of the NOP data depends on the two records before it
							if (nPreviousNextEntry == EPT && nNextEntry == EPG) {
								p_CurPtoCA.nBorderWidth = ReadnBytes(0, 4);
								p_CurPtoCA.nTextColor = ReadnBytes(0, 4);
								p_CurPtoCA.nFillColor = ReadnBytes(0, 4);
								u8AnnType = m_FileData[nFilePointer++];
								if ((u8AnnType & 0xFF) == 1) {
									p_CurPtoCA.bTransparent = true;
								} else {
									p_CurPtoCA.bTransparent = false;
								}
								nIDLen += 13;
							} else if (nPreviousNextEntry == EGR && nNextEntry == EPG) {
								// After EGR then EPG, the first 4 bytes are the highlight colour
								// of the current group object.
								pGrpObject.m_nHLColor = ReadnBytes(0, 4);
								nIDLen += 4;
							} else if (nRecLen >= 32) {
								nFilePointer += 12;
								nAnnXPos = ReadnBytes(0, 4);
								nAnnYPos = ReadnBytes(0, 4);
								nFilePointer += 2;
								u8AnnType = m_FileData[nFilePointer++];
								nIDLen += 23;
							}
							if (nRecLen > nIDLen) {
								nFilePointer += nRecLen - nIDLen;
							}
						}
						break;
					default:
						if (nRecLen > nIDLen) {
							nFilePointer += nRecLen - nIDLen;
						}
						break;
				}
				// Shifts the record history that the NOP case consults.
				nPreviousNextEntry = nNextEntry;
				nNextEntry = nRecType;
				// Ending a PTX or IRD run here lets the next run start fresh.
				if (nRecType != PTX) {
					nPTXContinued = 0;
				}
				if (nRecType != IRD && nIRDContinued != 0) {
					nIRDDataLen = 0;
					nIRDContinued = 0;
				}
			}
		} catch (Exception e) {
			// Any exception, including reading past the end of m_FileData, ends parsing;
			// everything linked so far is kept.
			System.out.println("Err in ReadModcaFileDetails is " + e);
			m_bAllAnnotationsFound = true;
		}
		stPassParam.pTempTriplet = null;
	}
	/**
	 * Copies the first nSize bytes of y into x; both arrays need at least nSize bytes.
	 */
	public void BinCopy(byte x[], byte y[], int nSize)
	{
		for(int i=0;i<nSize;i++)
		{
			x[i]=y[i];
		}
	}
	/**
	 * Reads triplets from the cursor until nIndex, the bytes of the record consumed so far,
	 * reaches nRecLen. Each triplet is a 1-byte length counting itself and the ID, a 1-byte ID and
	 * length - 2 data bytes. New triplets are appended to the list passed in stPassParam, and the
	 * return value is nTripCount plus the number read. A non-zero nNewRG is the first repeating
	 * group's length; the first triplet of each group has bNewRG set.
	 */
	public int ReadTriplets(int nRecLen, int nIndex, int nTripCount, PASSPARAM stPassParam, int nNewRG) {
		
			TRIPLET pTriplet = null;
			TRIPLET pNextTriplet = null;
			boolean bNewRG = false;
			int nCurLen = 2;
			pTriplet = stPassParam.pTempTriplet;
			pNextTriplet = pTriplet;
			// Finds the tail of the list passed in so new triplets go after it.
			while (pNextTriplet != null && pNextTriplet.m_pNext != null) {
				pNextTriplet = pNextTriplet.m_pNext;
			}

		// skip leading zero bytes; the first non-zero byte is counted as well
		for (int nByte = 0; nRecLen > nIndex && nByte == 0; nIndex++)
		{
			nByte = (int)(m_FileData[nFilePointer++]&0xFF);
		}
		// Returning here leaves the cursor at the record's end.
		if(nRecLen==nIndex)
		{
			return nTripCount;
		}
		// Steps back so the non-zero byte is read again as the first triplet's length.
		nFilePointer--; 
		if(nNewRG != 0)
			bNewRG=true;
				
		while (nRecLen > nIndex) {
			TRIPLET pTemp = new TRIPLET();
			int nNewLen=0;
			// a new repeating group starts with its own length field
			if(nCurLen==nNewRG&&nNewRG !=0) {
					nNewLen=(int)(m_FileData[nFilePointer++]&0xFF)<<8;
					nNewRG=(int)(m_FileData[nFilePointer++]&0xFF);					
					nCurLen=2;
					nIndex += 2;
					bNewRG=true;					
				}
			nNewLen=(int)(m_FileData[nFilePointer++]&0xFF);
				// A length below 2 would give a negative data length, so parsing stops instead.
				if (nNewLen < 2) {
					throw new IllegalStateException("Invalid triplet length " + nNewLen);
				}
				pTemp.bNewRG=bNewRG;
				bNewRG=false;
				pTemp.m_nTripletID=(int)(m_FileData[nFilePointer++]&0xFF);
				pTemp.nDataLength=nNewLen-2;
				pTemp.m_pData = new byte [nNewLen+2];
				System.arraycopy(m_FileData, nFilePointer, pTemp.m_pData, 0, nNewLen-2);
				
				nFilePointer += nNewLen-2;
				
			// stPassParam.pTempTriplet carries the head in and out. New triplets are linked after
			// pNextTriplet, which starts at the tail of the list passed in.
			if (pTriplet == null)
			{
				pTriplet = pTemp;
			}
			else
				pNextTriplet.m_pNext = pTemp;
			
			pNextTriplet = pTemp;
			
			nIndex += nNewLen;
			nCurLen += nNewLen;
			nTripCount++;
		}
		stPassParam.pTempTriplet = pTriplet;
		return nTripCount;
	}
	
	/**
	 * True when the first nLen bytes of both arrays match; nLen 0 gives true.
	 */
	public boolean BinCompare(byte x[], byte y[], int nLen)
	{
		int i=0;
		for(i=0;i<nLen;i++)
		{
			if(x[i]!=y[i])
			{
				break;
			}
				
		}
		if(i==nLen)
			return true;	
		else
			return false;	
	}
	/**
	 * Reads nBytes bytes big-endian at the cursor and advances it; nIndex plays no part. For
	 * example 0x00, 0x01, 0x2C with nBytes 3 give 300. A value of 0 or less still reads one byte,
	 * and 4 bytes with the top bit set give a negative int.
	 */
	public int ReadnBytes(int nIndex, int nBytes) {
		int nRet = 0;
		nRet = (int) m_FileData[nFilePointer++] & 0xFF;
		for (int i = 0; i < nBytes - 1; i++)
			nRet = nRet << 8 | (int) m_FileData[nFilePointer++] & 0xFF;
		return nRet;
	}

	/**
	 * Fills pDesc from an MDD or PGD record: 1-byte X and Y bases, 2-byte units and 3-byte sizes,
	 * 12 bytes in all, read only when the record has data. MDD also becomes m_pMediumDescriptor.
	 */
	public void Function(int nCaseValue, boolean m_bIsModca,boolean m_bIsT_LFile, DESCRIPTOR pDesc, int nLen, int nIndex,MSAnnotationDescriptor pPage) {		
		DESCRIPTOR pDescriptor = null;
		DESCRIPTOR pTempDescriptor = pDesc;
		pDescriptor = pTempDescriptor;
		PASSPARAM stPassParam=new PASSPARAM();
		if (nCaseValue == MDD)
			m_pMediumDescriptor = pDescriptor;

		pTempDescriptor = pDescriptor;
		if (nLen > nIndex) {
			pTempDescriptor.nXpgBase = (int) (m_FileData[nFilePointer++]) & 0xFF;
			pTempDescriptor.nYpgBase = (int) (m_FileData[nFilePointer++]) & 0xFF;
			pTempDescriptor.nXpgUnits = ReadnBytes(0, 2);
			pTempDescriptor.nYpgUnits = ReadnBytes(0, 2);
			pTempDescriptor.nXpgSize = ReadnBytes(0, 3);
			pTempDescriptor.nYpgSize = ReadnBytes(0, 3);
		}

		// For MDD, one flag byte, then triplets that replace any earlier medium triplets. For PGD,
		// the rest of the record is skipped, and a record shorter than the size is realigned to its
		// end; no triplets are read.
		if (nCaseValue == MDD) {
			nIndex += 12;
			if (nLen > nIndex) {
				nFilePointer++;
				nIndex++;
			}
		} else {
			// For example a 23-byte PGD: 8 header bytes plus 12 fields give 20, so 3 more bytes
			// are skipped.
			nIndex += 12;
			if (nLen > nIndex - 12) {
				nFilePointer += nLen - nIndex;
			}

			nIndex = nLen;
		}
		if (nLen > nIndex && nCaseValue == MDD) {
			// Dropping the old list makes the new triplets replace rather than add to the earlier
			// medium triplets.
			if (m_pMedTriplets != null) {
				m_pMedTriplets = null;
				m_nTotalMedTriplets = 0;
			}
			stPassParam.pTempTriplet = m_pMedTriplets;
			m_nTotalMedTriplets = ReadTriplets(nLen, nIndex,
					m_nTotalMedTriplets, stPassParam, 0);
			m_pMedTriplets = stPassParam.pTempTriplet;
		}
	}

}
