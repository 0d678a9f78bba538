/*
 * Parses a MO:DCA structured-field stream, fed through a FileDownLoad buffer, into linked lists of
 * documents, pages, overlays, group objects, text objects, medium maps, page groups, page segments
 * and triplets. It then turns the per-page annotation records into CMB annotation objects.
 * LoadFile starts the download, reads a short header and runs ReadModcaFileDetails, which walks
 * the fields one at a time and dispatches on each three-byte identifier. ReadTriplets, ReadnBytes
 * and Function all consume bytes from the shared m_FileData buffer at the shared cursor
 * nFilePointer, which GetDownLoadedData repositions for every field. AddAnnotations polls the
 * volatile m_bAllAnnotationsFound flag, which the parser sets on success and on failure, and only
 * then walks m_pDocument's page list.
 */
package com.ibm.mm.viewer.msannotation;

import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBArrowAnnotation;
import com.ibm.mm.viewer.annotation.CMBCircleAnnotation;
import com.ibm.mm.viewer.annotation.CMBHighlightAnnotation;
import com.ibm.mm.viewer.annotation.CMBLineAnnotation;
import com.ibm.mm.viewer.annotation.CMBNoteAnnotation;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import com.ibm.mm.viewer.annotation.CMBPenAnnotation;
import com.ibm.mm.viewer.annotation.CMBRectAnnotation;
import com.ibm.mm.viewer.annotation.CMBStampAnnotation;
import com.ibm.mm.viewer.annotation.CMBTextAnnotation;

import java.awt.Color;
import java.io.InputStream;
import java.util.Vector;

/**
 * This class reads a Modca file(i.e T.L) and extracts CMBPageAnnotation object model structures
 */
public class MSModca {
	/**
	 * Constructor
	 */
	public MSModca() {
	}

	/**
	 * Constructor used for annotation retrieval
	 */
	public MSModca(InputStream inObj, byte[] arrFile) {
		// Wraps the stream and byte array in a FileDownLoad at offset 0. GetDownLoadedData later
		// polls that object's nTotBufGot, bEof and bToTerminate fields. With the no-argument
		// constructor fileDownLoad stays null, so LoadFile's reads fail.
		fileDownLoad = new FileDownLoad(inObj, arrFile, 0);
	}

	/**
	 * LoadFile
	 * 
	 * @param nAnnotation
	 *            , nType
	 * @return void
	 */
	public void LoadFile(int nAnnotation, int nType) throws CMBAnnotationEngineException {
		// Reads the header and the Modca identifier from the stream
		try {
			// The download must be started before any read. GetDownLoadedData(0, 7) then waits
			// until nTotBufGot reaches 7 or the download ends.
			fileDownLoad.startrun(0);
			// Since it is an Annotation Stream, set the Flag
			isAnnotation = true;
			// m_bIsT_LFile turns on the page-number handling in BPG and the group-object creation
			// in PTD, MCF and BPT.
			m_bIsT_LFile = true;
			m_nTotalFileNames = 1;
			m_FileData = GetDownLoadedData(0, 7);
			// Indexes 0 to 4 are valid in both return modes of GetDownLoadedData because the range
			// starts at offset 0. m_nHead is little-endian, so bytes 0x34 then 0x12 give 0x1234.
			// m_nModcaIde is big-endian over bytes 2 to 4.
			m_nHead = ((m_FileData[0] & 0x000000FF) | ((m_FileData[1] & 0x000000FF) << 8));
			m_nModcaIde = ((m_FileData[2] & 0x000000FF) << 16) | ((m_FileData[3] & 0x000000FF) << 8) | (m_FileData[4] & 0x000000FF);
		} catch (Exception exc) {
			// A failure here is only printed. ReadModcaFileDetails still runs and parses again
			// from offset 0, so the bytes just read are also read as the first field's introducer.
			System.out.println("Exception " + exc);
		}

		// In order to extract the annotations,should call the method ReadModcaFileDetails()
		ReadModcaFileDetails();
	}

	/**
	 * GetDownLoadedData
	 * 
	 * @param nStartPosParam
	 *            , nEndPosParam
	 * @return byte[]
	 */
	private byte[] GetDownLoadedData(int nStartPosParam, int nEndPosParam) {
		// Init Locals
		int nStartPos = nStartPosParam;
		// Polls every 50 ms until the buffer holds nEndPos bytes, the download reaches EOF, or
		// termination is requested. It returns null when terminated. Otherwise it picks how
		// callers address the data, so callers must always read through nFilePointer and never
		// with absolute indexes.
		int nEndPos = nEndPosParam;
		byte[] arrRetData = null;
		while (true) { // Check if the END position is already there.
			// If it is not there, wait until EOF or until the DownLoad has
			// completed or terminated
			if ((fileDownLoad.nTotBufGot < nEndPos) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
				try {
					Thread.sleep(50);
				} catch (Exception exc) {

				}
			} else
				break;
		} // exit while
		if (fileDownLoad.bToTerminate)
			return null;
		// Copy mode applies only when m_nPartSize is 0 and the data is not concatenated. It
		// returns a fresh array of end-start+1 bytes with nFilePointer 0; for example, start 10
		// and end 12 give 3 bytes read from index 0. In the other two cases the whole
		// TotalFileData buffer comes back and nFilePointer is set to nStartPos, so offsets stay
		// absolute.
		if (fileDownLoad.m_nPartSize == 0) {
			// If it was File,create a new Data buffer
			if (!fileDownLoad.bConcatenated) {
				arrRetData = new byte[(nEndPos - nStartPos) + 1];
				// Get the Data
				fileDownLoad.GetBuffer(nStartPos, nEndPos, arrRetData);
				// Filled in Exact position
				nFilePointer = 0;
			} else {
				arrRetData = fileDownLoad.TotalFileData;
				nFilePointer = nStartPos;
			}
		} else {
			arrRetData = fileDownLoad.TotalFileData;
			nFilePointer = nStartPos;
		}
		return arrRetData;
	}

	// Page number of the last annotation added
	int m_nMaxPage = 0;

	/**
	 * Reads structured fields until no bytes remain past nEndPos and EOF is reached, building the
	 * object lists. Any exception sets m_bBadAnnFormat, still sets m_bAllAnnotationsFound so
	 * waiting callers continue, and is rethrown as CMBAnnotationEngineException. Each field's
	 * start comes from nEndPos, not from nFilePointer, so bytes a case leaves unread do not shift
	 * the next field.
	 */
	public void ReadModcaFileDetails() throws CMBAnnotationEngineException {
		// Initialize internal arguments
		TRIPLET pLastGivenTriplet = null;
		int nLength = 0;
		int nFirstLength = 0;
		char[] pchGrpObjName = new char[9];
		char[] pchTempChar1 = new char[4];
		char[] pchTempChar2 = new char[4];
		byte u8AnnType = 0;
		DESCRIPTOR pPageDescriptor = null;
		int nPageNo = 0;
		int nPageDiff = 0;
		int nAnnXPos = 0;
		int nTemp = 0;
		int nAnnYPos = 0;
		int nLengthTemp = 0;
		int nCurLngth = 0;
		int nHeldPages = 0;
		boolean bOverlayFlag = false;
		// Set once the first page of a form overlay has been taken over
		boolean bFormOverflow = false;
		// Creating Instance
		MODCADOCUMENT pDocument = null, pTempDoc = null;
		MSAnnotationDescriptor pPage = null, pPTemp = null;
		ALLPAGES pTempPage = null;
		byte[] pu8TempResName = new byte[10];
		byte[] pu8RscGrpName = new byte[10];
		// Continue the already loaded document
		if (m_pDocument != null) {
			// Continuing resumes from m_pDocument and from the heads of its page list and of
			// m_pAllPages, so new pages are linked directly after those head entries.
			pDocument = m_pDocument;
			pPTemp = m_pDocument.m_pPages;
			pTempPage = m_pAllPages;
		}
		// Instance Object
		IMGOBJECT pTempImgObj = null, pSaveImgObj = null;
		OBJENVGROUP pOEG = null;
		OVERLAY pTempOvly = null;
		IMIMAGE pTempIMG = null;
		IMCELL pTempIMCell = null;
		GRPOBJECT pGrpTemp = null;
		PAGESEGMENT pTempPS = null, pPageSegTemp = null;
		MEDMAP pTempMedMap = null, pMedTemp = null;
		NAMEDPGGRP pTempNmdPgGrp = null, pPageGrpTemp = null;
		boolean bImageSizeSet = false;
		int ImgXSize = 0, ImgYSize = 0;
		// Set while inside a graphics group (BGR..EGR)
		boolean bGraphicsGroup = false;
		// Used to sum up the IRD data sizes
		int nIPDSize1 = 0;
		// True from the first IRD of a run until the next non-IRD field, which writes the summed
		// size nIPDSize1 into the current image.
		boolean nIsIpdPosSet = false;
		// Limits PTX bookkeeping to the first PTX of an unbroken run. It is cleared after any
		// other field.
		boolean bPTXFound = false;
		// Used to calculate number of TB's
		PTOCAOBJ pTempPtocaObj, pTempPtocaObj2, pSavePtocaObj;
		pTempPtocaObj = pTempPtocaObj2 = pSavePtocaObj = null;
		pu8TempResName[0] = 0;
		pu8RscGrpName[0] = 0;
		nFilePointer = 0;
		// Carries a triplet list head into ReadTriplets and the possibly new head back out. Each
		// call site copies pTempTriplet back to the owning object.
		PASSPARAM pTempObject = new PASSPARAM();
		// Holds the last two identifiers seen, so NOP can tell which object its payload belongs
		// to.
		int nPrevPrevOPCode = 0, nPrevOPCode = 0, nOPCode = 0;
		int nStartPos = 0;
		int nEndPos = 0;
		try {
			// Runs while bytes beyond nEndPos are buffered or the download has not reached EOF.
			// GetDownLoadedData blocks inside each step until the requested range arrives.
			while ((fileDownLoad.nTotBufGot > nEndPos) || !fileDownLoad.bEof) {
				nStartPos = nEndPos;
				// With m_bIsAfp each field has one extra leading byte. The first read then spans
				// three bytes, and nFilePointer steps over that byte before the two-byte
				// big-endian length.
				if (m_bIsAfp == true)
					nEndPos = nStartPos + 3;
				else
					nEndPos = nStartPos + 2;
				m_FileData = GetDownLoadedData(nStartPos, nEndPos);
				if (m_bIsAfp == true)
					nFilePointer++;
				// Bytes 0x00, 0x20 give a length of 32. That length covers the 8-byte introducer
				// but not any leading AFP byte.
				nLengthTemp = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
				// A structured field holds at least its 8 byte introducer
				if (nLengthTemp < 8)
					throw new IllegalStateException("Invalid structured field length " + nLengthTemp);
				// The second fetch starts at the identifier, two bytes into the field, and ends at
				// nTemp + length - 2, which is also where the next field starts. A field at 100
				// with length 32 is fetched from 102 to 132, and the next field begins at 132.
				nTemp = nEndPos;
				nEndPos = nEndPos + (nLengthTemp - 2);
				m_FileData = GetDownLoadedData(nTemp, nEndPos);
				nOPCode = ((m_FileData[nFilePointer++] & 0x000000FF) << 16) | ((m_FileData[nFilePointer++] & 0x000000FF) << 8)
						| (m_FileData[nFilePointer++] & 0x000000FF);
				// Steps over the flag byte and the two reserved bytes. nLength = 8 then counts the
				// introducer, each case adds what it reads, and nLengthTemp - nLength is what
				// remains.
				nFilePointer += 3;
				nLength = 8;

				switch (nOPCode) {
				case BDT:
					// Create a new Document and add to the existing group
					pTempDoc = new MODCADOCUMENT();
					if (pDocument != null) {
						pDocument.m_pNext = pTempDoc;
					} else
						m_pDocument = pTempDoc;
					// Assign the received document to existing group
					pDocument = pTempDoc;
					// With pPTemp null, the first BPG of this document becomes its m_pPages head.
					pPTemp = null;
					if (nLengthTemp > nLength) {
						System.arraycopy(m_FileData, nFilePointer, pDocument.m_pchDocName, 0, 8);
						nFilePointer = nFilePointer + 8;
					}
					nLength += 8;
					// Two zero bytes after the name are counted as reserved. Anything else is
					// stepped back over so that ReadTriplets sees it as triplet data.
					if (nLengthTemp > nLength) {
						if ((((m_FileData[nFilePointer++] & 0x000000FF) << 8)
								| (m_FileData[nFilePointer++] & 0x000000FF)) != 0)
							nFilePointer -= 2;
						else
							nLength += 2;
					}
					if (nLengthTemp > nLength) {
						// If Overlay is formed then ignore processing DOC
						if (m_bFormOverlay == false) {
							pTempObject.pTempTriplet = pDocument.m_pDocTriplets;
							pDocument.m_nTotalDocTriplets = ReadTriplets(nLengthTemp, nLength, pDocument.m_nTotalDocTriplets,
									pTempObject, 0x0000);
							pDocument.m_pDocTriplets = pTempObject.pTempTriplet;
						} else {
							nFilePointer = nFilePointer + (nLengthTemp - nLength);
						}
					}
					if (m_bFormOverlay == false)
						m_nTotalDocuments++;
					// Clearing the page-segment cursor makes the next BPS start a fresh list at
					// m_pPageSegment.
					pPageSegTemp = null;
					break;
				case BPG: {
					boolean bNewPage = false;
					// nCurLngth is the offset just past the introducer. Eight bytes back from it
					// is where this field's length bytes begin in shared-buffer mode, and that
					// value is stored as m_nT_LFilePos.
					nCurLngth = nFilePointer;
					// This code information is used to form a string formatted pageno.
					if (m_bIsT_LFile) {
						nTempT_LPage = 0;
						for (int i = 0; i < 4; i++) {
							pchTempChar1[i] = (char) (m_FileData[nFilePointer++] & 0x000000FF);
						}
						// The first eight data bytes are read as two four-character decimal
						// numbers; characters 0,0,1,2 give page 12. Non-digit characters throw
						// NumberFormatException, which fails the whole parse.
						nTempT_LPage = Integer.parseInt(String.valueOf(pchTempChar1));

						for (int i = 0; i < 4; i++) {
							pchTempChar2[i] = (char) (m_FileData[nFilePointer++] & 0x000000FF);
						}
						// The second number is only parsed, its value is not used
						Integer.parseInt(new String(pchTempChar2));
						// pchGrpObjName now refers to the same array that every later BPG refills,
						// so group objects that keep this reference see the latest page digits.
						pchGrpObjName = pchTempChar1;
						// Check and verify if this is a new page
						if (nTempT_LPage != nPageNo) {
							m_nTotPagesInFile++;
							bNewPage = true;
							nPageDiff = nTempT_LPage - nPageNo;
							nPageNo = nTempT_LPage;
							nLength += 8;
						}
						pLastGivenTriplet = null;
						pTempPtocaObj2 = null;
					}
					// A BPG that repeats the current page number ends here, and later fields
					// attach to the page already built.
					if (m_bIsT_LFile && bNewPage == false)
						break;
					if (m_bFormOverlay == false || nHeldPages == 0) {
						if (m_bFormOverlay == false) {
							// We can be in the case of Page Level
							pPage = new MSAnnotationDescriptor();
							pPage.pstPageDescriptor = pPageDescriptor;
							pPage.m_nAnnotationPageNo = nTempT_LPage;
							pPage.m_nParentFileType = 5;
							pPage.m_nT_LFilePos = nCurLngth - 8;
							// All attributes have been assigned
							if (pPTemp != null) {
								pPTemp.m_pNext = pPage;
							} else
								pDocument.m_pPages = pPage;
							// Adding Page to list of memory
							if (m_pAllPages != null && m_bFormOverlay == false) {
								pTempPage.m_pNext = new ALLPAGES();
								pTempPage = pTempPage.m_pNext;
								pTempPage.m_pPage = pPage;
							} else {
								m_pAllPages = new ALLPAGES();
								m_pAllPages.m_pPage = pPage;
								pTempPage = m_pAllPages;
							}
							// If difference between two pages is greater than 1 then one more
							// entry is added to the list, pointing to the page following this one
							if (m_bIsT_LFile && nPageDiff > 1) {
								pPage.m_nParentFileType = 5;
								pTempPage.m_pNext = new ALLPAGES();
								pTempPage = pTempPage.m_pNext;
								pTempPage.m_pPage = pPage.m_pNext;
							}
							pDocument.m_nTotalPages++;
							pPTemp = pPage;
						} else {
							// This is where we need to take out the Overlay Information and assign to the existing Page.
							if (bFormOverflow == true) {
								// This can be treated as New Page. We need to Add up this Page to Memory List
								pPage = new MSAnnotationDescriptor();

								// Under a form overlay, each BPG after the first appends a new
								// page to both the document's page list and m_pAllPages.
								pPage.pstPageDescriptor = pPageDescriptor;
								pPage.m_nParentFileType = 5;
								pPTemp.m_pNext = pPage;
								pDocument.m_nTotalPages++;
								pPTemp = pPage;
								// Assigning the Page to the List
								pTempPage.m_pNext = new ALLPAGES();
								pTempPage = pTempPage.m_pNext;
								pTempPage.m_pPage = pPage;

							} else {
								// The first BPG under a form overlay reuses the current page. It
								// then walks m_nTotOutSideOvlys overlays from m_pOutSideOvly,
								// moving each pNext link onto pOutSideOvly.
								pPage = pPTemp;
								bFormOverflow = true;
								// Move every Overlay from the pNext chain to the pOutSideOvly chain
								pTempOvly = m_pOutSideOvly;
								for (int i = 0; i < m_nTotOutSideOvlys; i++) {
									pTempOvly.pOutSideOvly = pTempOvly.pNext;
									pTempOvly.pNext = null;
									pTempOvly = pTempOvly.pOutSideOvly;
								}
							}
						}
					}
					// Clearing these cursors makes the first image, group, text object and overlay
					// after a page begin new lists instead of extending the previous page's lists.
					nHeldPages = 0;
					// Setting them to null as no Element is in place
					pTempImgObj = null;
					pGrpTemp = null;
					pTempPtocaObj2 = null;
					pTempOvly = null;
					pTempIMG = null;
					break;
				}
				case BAG:
					// Only BAG fields inside a BMO..EMO overlay are stored: the eight-byte name,
					// then triplets. Outside an overlay the bytes stay unread and the next field
					// resyncs from nEndPos.
					if (nLengthTemp > nLength && bOverlayFlag == true) {
						// Assign Annotation group Name to overlay
						for (int i = 0; i < 8; i++) {
							pTempOvly.pchAEGName[i] = m_FileData[nFilePointer++];
						}
					}
					if (nLengthTemp > nLength && bOverlayFlag == true) {
						pTempObject.pTempTriplet = pTempOvly.pAEGTriplets;
						pTempOvly.nTotalAEGTriplets = ReadTriplets(nLengthTemp, nLength, pTempOvly.nTotalAEGTriplets, pTempObject,
								0x0000);
						pTempOvly.pAEGTriplets = pTempObject.pTempTriplet;
					}
					break;
				case BMO:
					bOverlayFlag = true;
					// Keep original Image and Ptoca information in other pointers to bring back at EMO
					pSaveImgObj = pTempImgObj;
					pSavePtocaObj = pTempPtocaObj2;
					pTempImgObj = null;
					pTempPtocaObj2 = null;
					pTempIMG = null;
					pTempOvly = new OVERLAY();
					// pchFileName refers to whatever buffer is current at this field; in copy mode
					// that is this field's own array.
					pTempOvly.pchFileName = m_FileData;
					// Load Overlay Name and size respectively
					if (nLengthTemp > nLength) {
						System.arraycopy(m_FileData, nFilePointer, pTempOvly.pu8OverlayName, 0, 8);
						nFilePointer += 8;
						nLength += 8;
					}
					if (nLengthTemp > nLength) {
						pTempObject.pTempTriplet = pTempOvly.pOverlayTriplets;
						pTempOvly.nTotOverlayTriplets = ReadTriplets(nLengthTemp, nLength, pTempOvly.nTotOverlayTriplets,
								pTempObject, 0x0000);
						pTempOvly.pOverlayTriplets = pTempObject.pTempTriplet;
					}
					// Copies as many bytes as pu8ResourceName holds from the latest BRC name
					// buffer.
					for (int i = 0; i < pTempOvly.pu8ResourceName.length; i++) {
						pTempOvly.pu8ResourceName[i] = pu8TempResName[i];
					}
					break;
				case EII:
					// IID sets bImageSizeSet only when it found a nonzero display width. In that
					// case the image's size fields are replaced with ImgXSize and ImgYSize here.
					if (bImageSizeSet) {
						pTempIMG.u16XSize = ImgXSize;
						pTempIMG.u16YSize = ImgYSize;
					}
					if (nLengthTemp > nLength)
						nFilePointer += (nLengthTemp - nLength);
					break;
				case MDD:
				case PGD:
					// Each MDD or PGD gets a new descriptor that becomes the current page's
					// descriptor. It is also held in pPageDescriptor for the next BPG, BGR or PTD,
					// and Function fills it.
					pPageDescriptor = new DESCRIPTOR();
					pPage.pstPageDescriptor = pPageDescriptor;
					Function(nOPCode, bOverlayFlag, m_bIsT_LFile, pPageDescriptor, pTempOvly, nLengthTemp, nLength, pPTemp);
					break;
				case OBD:
					// This may have Triplet Information
					if (!bGraphicsGroup) {
						// Object-area triplets go to the object environment group opened by the
						// last BOG. Inside a graphics group, or with no such group, they are not
						// stored.
						if (nLengthTemp > nLength && pOEG != null) {
							pTempObject.pTempTriplet = pOEG.m_pObjAreaDescTriplets;
							pOEG.nTotalObjAreaDescTriplets = ReadTriplets(nLengthTemp, nLength,
									pOEG.nTotalObjAreaDescTriplets, pTempObject, 0x0000);
							pOEG.m_pObjAreaDescTriplets = pTempObject.pTempTriplet;
						}
					} else {
						if (nLengthTemp > nLength) {
							nFilePointer += (nLengthTemp - nLength);
						}
					}
					break;
				case OBP:
					if (bGraphicsGroup == false) {
						OBJAREAPOS pOEGOBJAREAPOS;
						// The layout is 24 bytes: id, a skipped byte, 3-byte X and Y offsets,
						// 2-byte orientations, a skipped byte, a second set of offsets and
						// orientations, and a reference byte. Without an open environment group
						// the values go into a scratch object that is dropped, so the byte
						// accounting stays the same.
						if (pOEG == null) {
							pOEGOBJAREAPOS = new OBJAREAPOS();
						} else {
							pOEG.m_stObjAreaPos = new OBJAREAPOS();
							pOEGOBJAREAPOS = pOEG.m_stObjAreaPos;
						}
						pOEGOBJAREAPOS.nOAPosID = (m_FileData[nFilePointer++] & 0x000000FF);
						// Skip unused field
						nTemp = (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nXoaOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nYoaOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nXoaOrent = ((m_FileData[nFilePointer++] & 0x000000FF) << 8)
								| (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nYoaOrent = ((m_FileData[nFilePointer++] & 0x000000FF) << 8)
								| (m_FileData[nFilePointer++] & 0x000000FF);
						nTemp = (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nOBPXoaOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nOBPYoaOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nOBPXoaOrent = ((m_FileData[nFilePointer++] & 0x000000FF) << 8)
								| (m_FileData[nFilePointer++] & 0x000000FF);
						pOEGOBJAREAPOS.nOBPYoaOrent = ((m_FileData[nFilePointer++] & 0x000000FF) << 8)
								| (m_FileData[nFilePointer++] & 0x000000FF);
						// The reference byte is stored signed, so values of 0x80 and above come
						// out negative.
						pOEGOBJAREAPOS.nRefCSys = m_FileData[nFilePointer++];
						nLength = nLength + 24;
						if (nLengthTemp > nLength)
							nFilePointer += (nLengthTemp - nLength);
					} else {
						// Skip the stuff
						if (nLengthTemp > nLength)
							nFilePointer += (nLengthTemp - nLength);
					}
					break;
				case BNG:
					// Assign to the end of the list
					pTempNmdPgGrp = new NAMEDPGGRP();
					if (pPageGrpTemp != null) {
						pPageGrpTemp.pNext = pTempNmdPgGrp;
					} else {
						m_pPgGrp = pTempNmdPgGrp;
					}
					pPageGrpTemp = pTempNmdPgGrp;
					m_nTotNmdPgGrps++;
					System.arraycopy(m_FileData, nFilePointer, pTempNmdPgGrp.pchGrpName, 0, 8);
					nFilePointer += 8;
					nLength = nLength + 8;
					if (nLengthTemp > nLength) {
						pTempObject.pTempTriplet = pTempNmdPgGrp.pNmdGrpTriplets;
						pTempNmdPgGrp.nTotTriplets = ReadTriplets(nLengthTemp, nLength, pTempNmdPgGrp.nTotTriplets, pTempObject,
								0x0000);
						pTempNmdPgGrp.pNmdGrpTriplets = pTempObject.pTempTriplet;
					}
					break;
				case ENG:
					if (nLengthTemp > nLength)
						nFilePointer += nLengthTemp - nLength;
					break;

				case BRG:
					// Resource group name
					if (nLengthTemp >= (nLength + 8)) {
						System.arraycopy(m_FileData, nFilePointer, pu8RscGrpName, 0, 8);
						nFilePointer += 8;
						nLength += 8;
					}
					if (nLengthTemp > nLength)
						nFilePointer = nFilePointer + (nLengthTemp - nLength);
					break;
				case PTD_1:
				case PTD: {
					// The first two bytes are not used
					nTemp = (m_FileData[nFilePointer++] & 0x000000FF) | ((m_FileData[nFilePointer++] & 0x000000FF) << 8);
					// Inside an overlay the descriptor goes to the overlay. For T_L files it
					// becomes part of a new group object. Otherwise it is only parsed.
					PTOCADESCRIPTOR pPtocaDescriptor = new PTOCADESCRIPTOR();
					if (bOverlayFlag == true) {
						pTempOvly.pstPtocaDescriptor = pPtocaDescriptor;
					} else if (m_bIsT_LFile) {
						// The group object captures the type and position from the last standalone
						// NOP, the BPG page digits, the pending page descriptor, and the MCF
						// triplets with their count. pPageDescriptor is then cleared so no later
						// object picks it up.
						GRPOBJECT grpObjectTemp = new GRPOBJECT();
						grpObjectTemp.u8AnnType = u8AnnType;
						grpObjectTemp.m_nAnnXPos = nAnnXPos;
						grpObjectTemp.m_nAnnYPos = nAnnYPos;
						grpObjectTemp.m_pchGrpObjName = pchGrpObjName;
						grpObjectTemp.m_pPageDescriptor = pPageDescriptor;
						pPageDescriptor = null;
						grpObjectTemp.m_pMCFTriplets = pLastGivenTriplet;
						grpObjectTemp.m_nTotalMCFTriplets = nFirstLength;
						grpObjectTemp.m_pstPtocaDescriptor = pPtocaDescriptor;
						// The object is linked after the previous group object when there is one.
						// Otherwise it becomes the first group object of the current page or, with
						// no page, of the current page segment.
						if (pGrpTemp != null)
							pGrpTemp.m_pNext = grpObjectTemp;
						else if (bOverlayFlag == true)
							pTempOvly.pGrpObjects = grpObjectTemp;
						else if (pPTemp != null)
							pPTemp.m_pGrpObjects = grpObjectTemp;
						else
							pPageSegTemp.pGrpObjects = grpObjectTemp;
						if (bOverlayFlag == true)
							pTempOvly.nTotalGrpObjects++;
						else if (pPTemp != null)
							pPTemp.m_nTotalGrpObjects++;
						else
							pPageSegTemp.nTotGrpObjects++;
						pGrpTemp = grpObjectTemp;
					}
					// Units and extents are big-endian. PTD_1 extents take two bytes, and PTD
					// extents take three.
					pPtocaDescriptor.u16XPUniVl = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
					pPtocaDescriptor.u16YPUniVl = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
					pPtocaDescriptor.nXPExtent = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
					// PTD carries three byte extents
					if (nOPCode == PTD) {
						// The two-byte value is shifted and the third byte added, so 0x00, 0x12,
						// 0x34 give 0x1234.
						pPtocaDescriptor.nXPExtent <<= 8;
						pPtocaDescriptor.nXPExtent = pPtocaDescriptor.nXPExtent | (m_FileData[nFilePointer++] & 0x000000FF);
					}

					pPtocaDescriptor.nYPExtent = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
					if (nOPCode == PTD) {
						pPtocaDescriptor.nYPExtent <<= 8;
						pPtocaDescriptor.nYPExtent = pPtocaDescriptor.nYPExtent | (m_FileData[nFilePointer++] & 0x000000FF);
					}
					// Counts the two skipped bytes, the two units and the two extents: 12 bytes
					// for PTD and 10 for PTD_1.
					if (nOPCode == PTD)
						nLength = nLength + 12;
					else
						nLength = nLength + 10;
					if (nLengthTemp > nLength) {
						nFilePointer += (nLengthTemp - nLength);
					}
					break;
				}
				case PTX:
					// Just increment the Data Pointer to corresponding position
					// we need Pointers and Lengths.
					if (!bPTXFound) {
						// Only the first PTX of a run is recorded. nIPDPos is the offset of its
						// length bytes in shared-buffer mode, nFirstLength is its length, and the
						// text bytes themselves are skipped, not copied.
						bPTXFound = true;
						if (pTempPtocaObj2 == null)
							pTempPtocaObj2 = new PTOCAOBJ();
						// Copy both length and InStream Position
						pTempPtocaObj2.nIPDPos = nFilePointer - 8;
						pTempPtocaObj2.nFirstLength = nLengthTemp;
					}
					nFilePointer = nFilePointer + (nLengthTemp - nLength);
					break;
				case IID:
					if (nLengthTemp > nLength) {
						// Skips 14 bytes, then reads 2-byte big-endian resolutions and sizes. It
						// skips 6 more, reads the display sizes, skips 2 and reads a little-endian
						// color word.
						nFilePointer += 14;
						pTempIMG.u16XRes = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pTempIMG.u16YRes = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pTempIMG.u16XSize = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pTempIMG.u16YSize = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						nFilePointer += 6;
						pTempIMG.u16XSizeD = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pTempIMG.u16YSizeD = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						nFilePointer += 2;
						pTempIMG.un16Color = (m_FileData[nFilePointer++] & 0x000000FF) | ((m_FileData[nFilePointer++] & 0x000000FF) << 8);
						// A nonzero display width marks the size as set and leaves the switch.
						// Otherwise the display sizes fall back to the image sizes, so u16XSize
						// 800 becomes u16XSizeD 800.
						if (pTempIMG.u16XSizeD != 0) {
							bImageSizeSet = true;
							break;
						}
						// No display size given, use the image size
						bImageSizeSet = false;
						pTempIMG.u16XSizeD = pTempIMG.u16XSize;
						pTempIMG.u16YSizeD = pTempIMG.u16YSize;
					}
					break;
				case IOC:
					if (nLengthTemp > nLength) {
						// Offsets are 3-byte big-endian; orientations and map values are
						// little-endian 2-byte words, with 8 bytes skipped between them. Together
						// they make the 22 bytes added to nLength.
						pTempIMG.unXoaOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pTempIMG.unYoaOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pTempIMG.unXoaOrent = (m_FileData[nFilePointer++] & 0x000000FF) | ((m_FileData[nFilePointer++] & 0x000000FF) << 8);
						pTempIMG.unYoaOrent = (m_FileData[nFilePointer++] & 0x000000FF) | ((m_FileData[nFilePointer++] & 0x000000FF) << 8);
						nFilePointer += 8;
						pTempIMG.u16XMap = (m_FileData[nFilePointer++] & 0x000000FF) | ((m_FileData[nFilePointer++] & 0x000000FF) << 8);
						pTempIMG.u16YMap = (m_FileData[nFilePointer++] & 0x000000FF) | ((m_FileData[nFilePointer++] & 0x000000FF) << 8);
						nLength = nLength + 22;
					}
					if (nLengthTemp > nLength)
						nFilePointer = nFilePointer + (nLengthTemp - nLength);
					break;
				case MCF: {
					int nFlag = 0;
					if (nLengthTemp > nLength) {
						// The first two data bytes go to ReadTriplets as uType, the
						// repeating-group length; 0x00, 0x12 means each group spans 18 bytes
						// including these two.
						nFlag = ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						nLength = nLength + 2;
					}
					if (nLengthTemp > nLength) {
						if (bOverlayFlag == true) {
							pTempObject.pTempTriplet = pTempOvly.pMCFTriplets;
							pTempOvly.nTotalMCFTriplets = ReadTriplets(nLengthTemp, nLength, pTempOvly.nTotalMCFTriplets,
									pTempObject, nFlag);
							pTempOvly.pMCFTriplets = pTempObject.pTempTriplet;
						} else {
							// Outside an overlay the list grows from pLastGivenTriplet, which each
							// T_L BPG clears, so MCFs within one page extend one list.
							// nFirstLength counts only the latest MCF's triplets because counting
							// starts at 0. Triplets are read only for T_L files, but the page's
							// m_pMCFTriplets is set either way.
							pTempObject.pTempTriplet = pLastGivenTriplet;
							if (m_bIsT_LFile)
								nFirstLength = ReadTriplets(nLengthTemp, nLength, 0, pTempObject, nFlag);
							pPTemp.m_pMCFTriplets = pTempObject.pTempTriplet;
							pLastGivenTriplet = pTempObject.pTempTriplet;
						}
					}
					break;
				}
				case BMM:
					// Create a new Medium map and add it to the end of the list
					pTempMedMap = new MEDMAP();
					if (pMedTemp != null) {
						pMedTemp.pNext = pTempMedMap;
					} else {
						m_pMedMap = pTempMedMap;
					}
					pMedTemp = pTempMedMap;
					m_nTotMedMaps++;
					if (nLengthTemp > nLength) {
						System.arraycopy(m_FileData, nFilePointer, pTempMedMap.pchMedMapName, 0, 8);
						nFilePointer += 8;
					}
					nLength += 8;
					if (nLengthTemp > nLength)
						nFilePointer += (nLengthTemp - nLength);
					BinCopy(pTempMedMap.u8ResName, pu8TempResName, 8);
					BinCopy(pTempMedMap.u8RscGrpName, pu8RscGrpName, 8);
					break;
				case PGP_1:
					// Medium map offsets
					if (pMedTemp != null) {
						// Both offsets are 3-byte big-endian and land on the latest medium map.
						// With no medium map the field is skipped.
						pMedTemp.nXmOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						pMedTemp.nYmOset = ((m_FileData[nFilePointer++] & 0x000000FF) << 16)
								| ((m_FileData[nFilePointer++] & 0x000000FF) << 8) | (m_FileData[nFilePointer++] & 0x000000FF);
						nLength = nLength + 6;
					}
					if (nLengthTemp > nLength)
						nFilePointer += (nLengthTemp - nLength);
					break;
				case NOP:
					if (nLengthTemp > nLength) {
						// The previous two identifiers choose the layout. After EPT then EPG, the
						// payload finishes the text object just ended: 4-byte border width, text
						// color and fill color, then a type byte where 1 marks it transparent.
						if ((nPrevPrevOPCode == EPT) && (nPrevOPCode == EPG)) {
							pTempPtocaObj2.nBorderWidth = ReadnBytes(nCurLngth, 4);
							pTempPtocaObj2.nTextColor = ReadnBytes(nCurLngth, 4);
							pTempPtocaObj2.nFillColor = ReadnBytes(nCurLngth, 4);
							u8AnnType = m_FileData[nFilePointer++];
							if ((u8AnnType & 0x000000FF) == 1)
								pTempPtocaObj2.bTransparent = true;
							else
								pTempPtocaObj2.bTransparent = false;
							nLength = nLength + 13;
						} else if (nPrevPrevOPCode == EGR && nPrevOPCode == EPG) {
							// If Graphic Group object is present
							pGrpTemp.m_nHLColor = ReadnBytes(nCurLngth, 4);
							// After EGR then EPG, the payload is a 4-byte highlight color for the
							// current group object.
							nLength = nLength + 4;
						} else if (nLengthTemp >= 32) // According to Octet Length
						{
							// Any other NOP of at least 32 bytes sets values for the next group
							// object: 12 bytes skipped, 4-byte X and Y positions, 2 skipped, then
							// the type byte, 23 bytes in all. BGR and PTD copy these into the
							// objects they create.
							nFilePointer += 12;
							nAnnXPos = ReadnBytes(nCurLngth, 4);
							nAnnYPos = ReadnBytes(nCurLngth, 4);
							nFilePointer += 2;
							u8AnnType = m_FileData[nFilePointer++];
							nLength = nLength + 23;
						}
						// The remainder is worked out from nLength, which includes only the bytes
						// the chosen branch counted.
						nFilePointer = nFilePointer + (nLengthTemp - nLength);
					}
					break;
				case EPT: {
					if (nLengthTemp > nLength) {
						// 17 is the introducer plus two 4-byte colors and the type byte.
						if (nLengthTemp >= 17) {
							pTempPtocaObj2.nTextColor = ReadnBytes(nCurLngth, 4);
							pTempPtocaObj2.nFillColor = ReadnBytes(nCurLngth, 4);
							u8AnnType = m_FileData[nFilePointer++];
							if ((u8AnnType & 0x000000FF) == 1)
								pTempPtocaObj2.bTransparent = true;
							else
								pTempPtocaObj2.bTransparent = false;
							nLength = nLength + 9;
						}
						nFilePointer = nLengthTemp - nLength;
					}
				}
					break;
				case EGR:
					// Ends the graphics group, so OBD, OBP and BOG store their data again.
					bGraphicsGroup = false;
					if (nLengthTemp > nLength)
						nFilePointer += nLengthTemp - nLength;
					break;
				case BPT:
					// Assign a linked list of Objects
					pTempPtocaObj = new PTOCAOBJ();
					if (pTempPtocaObj2 != null)
						pTempPtocaObj2.pNext = pTempPtocaObj;
					else if (bOverlayFlag == true)
						pTempOvly.pPtocaObjects = pTempPtocaObj;
					else if (m_bIsT_LFile)
						pGrpTemp.m_pPtocaObjects = pTempPtocaObj;
					pTempPtocaObj2 = pTempPtocaObj;
					if (bOverlayFlag == true)
						pTempOvly.nTotalPtocaObjects++;
					else if (m_bIsT_LFile)
						pGrpTemp.m_nTotalPtocaObjects++;
					if (nLengthTemp > nLength) {
						for (int i = 0; i < 8; i++)
							pTempPtocaObj2.pchPtocaName[i] = (char) (m_FileData[nFilePointer++] & 0x000000FF);
					}
					nLength += 8;
					if (nLengthTemp > nLength) {
						pTempObject.pTempTriplet = pTempPtocaObj2.pPtocaObjTriplets;
						pTempPtocaObj2.nTotalPtocaTriplets = ReadTriplets(nLengthTemp, nLength,
								pTempPtocaObj2.nTotalPtocaTriplets, pTempObject, 0x0000);
						pTempPtocaObj2.pPtocaObjTriplets = pTempObject.pTempTriplet;
					}
					break;
				case BPS:
					// Page segments are appended and reset the image cursors. Each one takes the
					// latest BRC name and increments m_nTotPageSegs.
					pTempPS = new PAGESEGMENT();
					if (pPageSegTemp != null) {
						pPageSegTemp.pNext = pTempPS;
					} else
						m_pPageSegment = pTempPS;
					pPageSegTemp = pTempPS;
					pTempIMG = null;
					pTempImgObj = null;
					System.arraycopy(m_FileData, nFilePointer, pTempPS.u8PsegName, 0, 8);
					nFilePointer = nFilePointer + 8;
					BinCopy(pTempPS.u8ResName, pu8TempResName, 8);
					nLength = nLength + 8;
					if (nLengthTemp > nLength)
						nFilePointer += (nLengthTemp - nLength);
					m_nTotPageSegs++;
					break;
				case BOG:
					// Outside a graphics group get the Object Environment Group Name
					if (bGraphicsGroup == false) {
						// Outside a graphics group, a new object environment group replaces the
						// current image object's group and becomes pOEG for OBD and OBP. The name
						// is read only when the field has at least 16 bytes: the introducer plus
						// the name.
						pTempImgObj.m_stObjEnvGroup = new OBJENVGROUP();
						pOEG = pTempImgObj.m_stObjEnvGroup;
						if (nLengthTemp >= 16) {
							for (int i = 0; i < 8; i++) {
								pOEG.pchOEGName[i] = (char) (m_FileData[nFilePointer++] & 0x000000FF);
							}
						}
						nLength = nLength + 8;
						if (nLengthTemp > nLength) {
							pTempObject.pTempTriplet = pOEG.m_pObjEnvGroupTriplets;
							pOEG.nTotalObjEnvGroupTriplets = ReadTriplets(nLengthTemp, nLength,
									pOEG.nTotalObjEnvGroupTriplets, pTempObject, 0x0000);
							pOEG.m_pObjEnvGroupTriplets = pTempObject.pTempTriplet;
						}
					} else {
						// ignore the Triplets which are present under BOG
						if (nLengthTemp > nLength)
							nFilePointer += (nLengthTemp - nLength);
					}
					break;
				case EMO:
					// Bring back the information saved at BMO
					bOverlayFlag = false;
					// Restores the image and text cursors saved at BMO, so objects after the
					// overlay continue the page's lists. pTempOvly itself is not cleared.
					pTempImgObj = pSaveImgObj;
					pTempPtocaObj2 = pSavePtocaObj;
					if (nLengthTemp > nLength)
						nFilePointer += (nLengthTemp - nLength);
					break;

				case BGR: {
					// Opens a graphics group; until EGR, OBD, OBP and BOG skip their data. The
					// group object is built and linked as in PTD, but for every file type and also
					// inside overlays.
					bGraphicsGroup = true;
					GRPOBJECT grpObjectTemp = new GRPOBJECT();
					grpObjectTemp.u8AnnType = u8AnnType;
					grpObjectTemp.m_nAnnXPos = nAnnXPos;
					grpObjectTemp.m_nAnnYPos = nAnnYPos;
					grpObjectTemp.m_pchGrpObjName = pchGrpObjName;
					grpObjectTemp.m_pPageDescriptor = pPageDescriptor;
					pPageDescriptor = null;

					if (pGrpTemp != null)
						pGrpTemp.m_pNext = grpObjectTemp;
					else if (bOverlayFlag == true)
						pTempOvly.pGrpObjects = grpObjectTemp;
					else if (pPTemp != null)
						pPTemp.m_pGrpObjects = grpObjectTemp;
					else
						pPageSegTemp.pGrpObjects = grpObjectTemp;
					if (bOverlayFlag == true)
						pTempOvly.nTotalGrpObjects++;
					else if (pPTemp != null)
						pPTemp.m_nTotalGrpObjects++;
					else
						pPageSegTemp.nTotGrpObjects++;
					pGrpTemp = grpObjectTemp;
					if (nLengthTemp > nLength) {
						// A named BGR gets its own 9-char array instead of sharing the BPG digits
						// array.
						grpObjectTemp.m_pchGrpObjName = new char[9];
						for (int i = 0; i < 8; i++) {
							grpObjectTemp.m_pchGrpObjName[i] = (char) (m_FileData[nFilePointer++] & 0x000000FF);
						}
					}
					nLength += 8;
					if (nLengthTemp > nLength) {
						// The triplets are chained onto the triplet list of the text object from
						// the latest BPT, while their count is stored on the group object.
						pTempObject.pTempTriplet = pTempPtocaObj.pPtocaObjTriplets;
						grpObjectTemp.m_nTotalGrpObjTriplets = ReadTriplets(nLengthTemp, nLength,
								grpObjectTemp.m_nTotalGrpObjTriplets, pTempObject, 0x0000);
						pTempPtocaObj.pPtocaObjTriplets = pTempObject.pTempTriplet;
					}
					break;
				}
				case IRD:
					// Remember the position of the first IRD of the chain
					if (nIsIpdPosSet == false) {
						if (pTempIMCell != null) {
							pTempIMCell.nIPDPos = nFilePointer - 8;
						} else {
							pTempIMG.nImImgIpdPos = nFilePointer - 8;
						}
						nIsIpdPosSet = true;
					}
					// Each IRD adds its length minus the 8-byte introducer, so lengths 108 and 58
					// sum to 150.
					nIPDSize1 += (nLengthTemp - 8);
					if (nLengthTemp > nLength)
						nFilePointer = nFilePointer + (nLengthTemp - nLength);
					break;
				case GAD: {
					// Keep position and length of the graphics data
					int nDataPos = nFilePointer;
					nFilePointer = nFilePointer + (nLengthTemp - 8);
					if (pGrpTemp == null) {
						pGrpTemp = new GRPOBJECT();
						pPTemp.m_pGrpObjects = pGrpTemp;
						pPTemp.m_nTotalGrpObjects++;
					}
					pGrpTemp.m_nIPDPos = nDataPos - 8;
					pGrpTemp.m_nFirstLength = nLengthTemp;
					break;
				}
				case EPG:
					// No need to process this
					break;
				case BRC:
					// May contains Begin Resource Font
					if (nLengthTemp >= (nLength + 8)) {
						// The name stays in pu8TempResName, and later BMO, BMM and BPS fields copy
						// it.
						System.arraycopy(m_FileData, nFilePointer, pu8TempResName, 0, 8);
						nFilePointer = nFilePointer + 8;
						nLength += 8;
					}
					if (nLengthTemp > nLength)
						nFilePointer = nFilePointer + (nLengthTemp - nLength);
					break;
				default:
					// Identifiers without a case, such as EDT or BII, are skipped by their length.
					if (nLengthTemp != 0) {
						nTemp = nFilePointer;
					}
					if (nLengthTemp > nLength)
						nFilePointer = nFilePointer + (nLengthTemp - nLength);
					break;
				}

				// History is updated for every field, NOPs included. So EPT, EPG, NOP matches the
				// first NOP layout, but EPT, NOP, EPG, NOP does not.
				nPrevPrevOPCode = nPrevOPCode;
				nPrevOPCode = nOPCode;

				if (nOPCode != PTX) // If Some other operation comes up then set to false
				{
					bPTXFound = false;
				}
				// The IRD chain is over, store the total image data size
				if (nOPCode != IRD && nIsIpdPosSet == true) {
					pTempIMG.nTotImgSize = nIPDSize1;
					nIPDSize1 = 0;
					nIsIpdPosSet = false;
				}

			}
			// Set when the loop ends normally; AddAnnotations stops waiting once this is true.
			m_bAllAnnotationsFound = true;
			nFilePointer = 0;
		} catch (Exception e) {
			// Both flags are set on failure so AddAnnotations stops polling, sees m_bBadAnnFormat,
			// and returns without adding anything.
			m_bBadAnnFormat = true;
			m_bAllAnnotationsFound = true;
			if (MSTrace.bTraceEnabled)
				MSTrace.fireTrace("MSModca.ReadModcaFileDetails() Exc. is " + e);
			throw new CMBAnnotationEngineException(e.getMessage(), e);
		}
		pTempObject.pTempTriplet = null;

	}

	/**
	 * AddAnnotations
	 */
	public void AddAnnotations(int nAnnoIndex, int nScalePC, Vector p_vAnnotations) throws CMBAnnotationEngineException {
		// wait for the thread to get all annotations,length info!
		while (!m_bAllAnnotationsFound) {
			// m_bAllAnnotationsFound is volatile, so a parse on another thread becomes visible
			// here. ReadModcaFileDetails must finish or fail, otherwise this loop keeps waiting.
			try {
				Thread.sleep(50);
			} catch (Exception consumed) {
			}
		}
		// A malformed stream leaves p_vAnnotations untouched.
		if (m_bBadAnnFormat) {
			return;
		}
		try {
			// Array used to hold the annotations for each page
			ANNATTRIBS[] annobjs = new ANNATTRIBS[m_nTotPagesInFile];
			CMBPageAnnotation p_annotation = null;
			MSAnnotationDescriptor tempAnnotatepage = null;
			// Page descriptors are walked in list order alongside the index. Once the list ends,
			// the last descriptor is reused for the remaining indexes.
			tempAnnotatepage = m_pDocument.m_pPages;
			// Count to hold total number of annotations
			m_nTotalAnnotations = 0;
			// Takes the index used to access array of annotations
			int anoIndex = 0;
			try {
				int annCount = 0;
				for (int curPageIndex = 0; curPageIndex < m_nTotPagesInFile; curPageIndex++) {
					annobjs[curPageIndex] = new ANNATTRIBS();
					annobjs[curPageIndex].nCurPageNo = curPageIndex + 1;
					// GetAnnotations fills the slot from the current file buffer, with page
					// numbers starting at 1. pAllAnnotations must be an MSAnnotation, otherwise
					// the cast throws and the call fails with CMBAnnotationEngineException.
					tempAnnotatepage.GetAnnotations(annobjs[curPageIndex], m_FileData, nAnnoIndex);
					annCount = ((MSAnnotation) annobjs[curPageIndex].pAllAnnotations).m_nTotAnnotations;
					m_nTotalAnnotations += annCount;
					if (tempAnnotatepage.m_pNext != null)
						tempAnnotatepage = tempAnnotatepage.m_pNext;
				} // End of for
			} // End of try block
			catch (Exception exc) {
				throw new CMBAnnotationEngineException(exc.getMessage(), exc);
			}
			// Reset the Page Descriptor
			tempAnnotatepage = m_pDocument.m_pPages;
			MSAnnotation tempAnno = null;
			int nTotAnnotations = 0;

			for (int show = 0; show < m_nTotPagesInFile; show++) {
				// Each page's annotations form a chain through m_pNext that is followed
				// nTotAnnotations times. If the chain is shorter, its last element is used again.
				tempAnno = (MSAnnotation) annobjs[show].pAllAnnotations;
				// Gets the number of annotations in each page
				nTotAnnotations = tempAnno.m_nTotAnnotations;
				for (anoIndex = 0; anoIndex < nTotAnnotations; anoIndex++) {
					p_annotation = null;
					// A type without a case leaves p_annotation null, and that null is still
					// appended below. Every case except Stamp calls SetAnnWndPos first, and only
					// Note passes true. new Color(int) takes the low 24 bits as RGB with full
					// opacity.
					switch ((int) tempAnno.m_nType) {
					case 3: { // Highlight
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0F);
						tempAnno.getRectangle();
						p_annotation = new CMBHighlightAnnotation(tempAnno.getRectangle(), tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);

						((CMBHighlightAnnotation) p_annotation).setCanShow(true);
						((CMBHighlightAnnotation) p_annotation).showHandles(true);
						((CMBHighlightAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
						((CMBHighlightAnnotation) p_annotation).setFillColor(new Color(tempAnno.getFillColor()));
					}
						break;
					case 16: { // Pen
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0F);
						p_annotation = new CMBPenAnnotation(tempAnno.getPenPoints(), tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);
						((CMBPenAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBPenAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());
						((CMBPenAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
					}
						break;
					case 12: { // Rectangle
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0F);
						p_annotation = new CMBRectAnnotation(tempAnno.getRectangle(), tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);
						((CMBRectAnnotation) p_annotation).setFillColor(new Color(tempAnno.getFillColor()));

						((CMBRectAnnotation) p_annotation).setCanShow(true);
						((CMBRectAnnotation) p_annotation).showHandles(true);
						((CMBRectAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
						((CMBRectAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBRectAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());
					}
						break;
					case 1: { // Note
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, true, 1.0F);
						p_annotation = new CMBNoteAnnotation(tempAnno.getRectangle(), tempAnno.getText(),
								tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);
						((CMBNoteAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBNoteAnnotation) p_annotation).setFillColor(new Color(tempAnno.getFillColor()));
						((CMBNoteAnnotation) p_annotation).setFont(tempAnno.getFont());
						((CMBNoteAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());

						((CMBNoteAnnotation) p_annotation).getFont();
						((CMBNoteAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());

					}
						break;
					case 15: { // Stamp
						p_annotation = new CMBStampAnnotation(tempAnno.getRectangle(), tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);
						((CMBStampAnnotation) p_annotation).setCanShow(true);
						((CMBStampAnnotation) p_annotation).showHandles(true);

						((CMBStampAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBStampAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());
						((CMBStampAnnotation) p_annotation).setFillColor(new Color(tempAnno.getFillColor()));
						((CMBStampAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
						((CMBStampAnnotation) p_annotation).setFont(tempAnno.getFont());
						((CMBStampAnnotation) p_annotation).setStampText(tempAnno.getText());
						((CMBStampAnnotation) p_annotation).setStampAngle(tempAnno.getAngle());

					}
						break;
					case 14: { // Text
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0F);
						p_annotation = new CMBTextAnnotation(tempAnno.getRectangle(), tempAnno.getText(),
								tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);
						((CMBTextAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBTextAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());

						((CMBTextAnnotation) p_annotation).setFont(tempAnno.getFont());

						((CMBTextAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
						((CMBTextAnnotation) p_annotation).setFillColor(new Color(tempAnno.getFillColor()));

					}
						break;
					case 13: { // Line
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0F);
						p_annotation = new CMBLineAnnotation(tempAnno.getRectangle(), tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);

						((CMBLineAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBLineAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());
						((CMBLineAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
						((CMBLineAnnotation) p_annotation).setInvertHorizontal(tempAnno.isInvertHorizontal());
						((CMBLineAnnotation) p_annotation).setInvertVertical(tempAnno.isInvertVertical());
						((CMBLineAnnotation) p_annotation).setCanShow(true);
						((CMBLineAnnotation) p_annotation).showHandles(true);
					}
						break;
					case 11: { // Circle
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0F);
						p_annotation = new CMBCircleAnnotation(tempAnno.getRectangle(), tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);
						((CMBCircleAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBCircleAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());
						((CMBCircleAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
						((CMBCircleAnnotation) p_annotation).setFillColor(new Color(tempAnno.getFillColor()));
					}
						break;
					case 10: { // Arrow
						tempAnno.SetAnnWndPos(0, 0, 0, 0, 0, 0, false, 1.0f);
						// The wing length needs the concrete MSArrow, so an arrow record of
						// another class throws ClassCastException, which is wrapped below.
						p_annotation = new CMBArrowAnnotation(tempAnno.getRectangle(), tempAnnotatepage.m_nAnnotationPageNo);
						p_annotation.setPageNumber(tempAnnotatepage.m_nAnnotationPageNo);
						((CMBArrowAnnotation) p_annotation).setBorderColor(new Color(tempAnno.getBorderColor()));
						((CMBArrowAnnotation) p_annotation).setTransparent(tempAnno.isTransparent());
						((CMBArrowAnnotation) p_annotation).setBorderWidth(tempAnno.getBorderWidth());
						((CMBArrowAnnotation) p_annotation).setWingAngle(tempAnno.getAngle());
						((CMBArrowAnnotation) p_annotation).setWingLength(((MSArrow) tempAnno).getWingLength());
						((CMBArrowAnnotation) p_annotation).setInvertHorizontal(tempAnno.isInvertHorizontal());
						((CMBArrowAnnotation) p_annotation).setInvertVertical(tempAnno.isInvertVertical());
						((CMBArrowAnnotation) p_annotation).setBeginPoint(tempAnno.getBeginPoint());
						((CMBArrowAnnotation) p_annotation).setEndPoint(tempAnno.getEndPoint());
					}
						break;
					}
					// Ends up as the page number of the last annotation appended.
					m_nMaxPage = tempAnnotatepage.m_nAnnotationPageNo;
					p_vAnnotations.add(p_annotation);
					if (tempAnno.m_pNext != null) {
						tempAnno = tempAnno.m_pNext;
					}
				} // End of for loop
				if (tempAnnotatepage.m_pNext != null)
					tempAnnotatepage = tempAnnotatepage.m_pNext;
			} // End of for loop

		}// end of try

		catch (Exception exc) {
			throw new CMBAnnotationEngineException(exc.getMessage(), exc);
		}
	}

	/**
	 * ReadTriplets
	 *
	 * @param nLengthTemp
	 *            , nLength, nTotalTriplets, pPassParam, uType
	 * @return int
	 */
	public int ReadTriplets(int nLengthTemp, int nLength, int nTotalTriplets, PASSPARAM pPassParam, int uType) {
		// Appends to the list whose head arrives in pPassParam and returns the new running count.
		// The head, newly set if the list was empty, is left in pPassParam. The walk to the tail
		// makes new triplets follow existing ones.
		TRIPLET pTemp1Triplet = pPassParam.pTempTriplet;
		TRIPLET pTriplet = null;
		TRIPLET pNextTriplet = pTemp1Triplet;
		while (pNextTriplet != null && pNextTriplet.m_pNext != null)
			pNextTriplet = pNextTriplet.m_pNext;
		int nRead = nLength;
		int nNoOfTriplets = nTotalTriplets;
		boolean bFirst = false;
		int nCurrentRGSize = 2;

		// Move till we come across first Triplet
		int value = 0;
		// Skips zero bytes up to the first nonzero byte; if the field ends first, the count comes
		// back unchanged. With nLength 8 and a nonzero ninth byte, nRead ends at 9 and the pointer
		// steps back one, so the first triplet starts at that byte.
		while (nLengthTemp > nRead) {
			// Has Reached Other side,means first Triplet is there
			if (value != 0)
				break;
			value = (m_FileData[nFilePointer++] & 0x000000FF);
			nRead++;
		}
		// There are no Triplets
		if (nLengthTemp == nRead)
			return nNoOfTriplets;
		nFilePointer--;
		// With a repeating-group length, the first triplet read starts a group and gets bNewRG
		// true.
		if (uType != 0)
			bFirst = true;
		else
			bFirst = false;
		// Actual Processing of Triplets starts from here
		while (nLengthTemp > nRead) {
			pTriplet = new TRIPLET();
			int nTripLength;
			nTripLength = 0;
			// nCurrentRGSize counts group bytes starting from 2, the two length bytes the caller
			// read. When it reaches uType, the next two bytes start a new group and the second of
			// them becomes the new uType; uType 18 closes after 16 bytes of triplets.
			if (uType != 0x0000 && nCurrentRGSize == uType) {
				nCurrentRGSize = ((m_FileData[nFilePointer++] & 0x000000FF) << 8);
				uType = (m_FileData[nFilePointer++] & 0x000000FF);
				nCurrentRGSize = 2;
				// Two bytes start the next repeating group
				nRead += 2;
				bFirst = true;
			}
			// Triplet Length
			nTripLength = m_FileData[nFilePointer++] & 0x000000FF;
			// A triplet holds at least its length and id bytes
			if (nTripLength < 2)
				throw new IllegalStateException("Invalid triplet length " + nTripLength);
			pTriplet.bNewRG = bFirst;
			bFirst = false;
			// Triplet Id as individually remembered
			pTriplet.m_nTripletID = m_FileData[nFilePointer++] & 0x000000FF;

			// Length of Triplet Data
			pTriplet.nDataLength = nTripLength - 2;

			// m_pData has room for nTripLength + 2 bytes, but only the first nDataLength are
			// filled; a length byte of 6 gives an id and 4 data bytes.
			pTriplet.m_pData = new byte[nTripLength + 2];

			for (int i = 0; i < (nTripLength - 2); i++) {
				pTriplet.m_pData[i] = m_FileData[nFilePointer++];
			}
			if (pTemp1Triplet == null)
				pTemp1Triplet = pTriplet;
			else
				pNextTriplet.m_pNext = pTriplet;
			pNextTriplet = pTriplet;
			// nRead advances by the whole triplet length, so the loop stops once the field's bytes
			// are counted.
			nRead = nRead + nTripLength;
			nCurrentRGSize = nCurrentRGSize + nTripLength;
			nNoOfTriplets++;
		}
		pPassParam.pTempTriplet = pTemp1Triplet;
		return nNoOfTriplets;
	}

	/**
	 * BinCopy
	 *
	 * @param arrDest[],
	 *            arrSource[], nLength
	 * @return void
	 */
	public void BinCopy(byte[] arrDest, byte[] arrSource, int nLength) {
		// Copies the first nLength bytes; both arrays must hold at least that many, and nLength 0
		// copies nothing.
		for (int i = 0; i < nLength; i++)
			arrDest[i] = arrSource[i];
	}

	/**
	 * BinCompare
	 *
	 * @param arrDest[],
	 *            arrSource[], nLength
	 * @return boolean
	 */
	public boolean BinCompare(byte[] arrDest, byte[] arrSource, int nLength) {
		int i;
		// Stops at the first mismatch. The result is true only when all nLength bytes matched,
		// which includes nLength 0.
		for (i = 0; i < nLength; i++) {
			if (arrDest[i] != arrSource[i])
				break;
		}
		if (i == nLength)
			return true;
		return false;
	}

	/**
	 * ReadnBytes
	 *
	 * @param nCurrentFilePos
	 *            , nLength
	 * @return int
	 */
	public int ReadnBytes(int nCurrentFilePos, int nLength) {
		int nTempUnVl = 1;
		int nLengthTemp1 = 0;

		// Reads nLength bytes big-endian from nFilePointer and advances it; 0x01, 0x02, 0x03 with
		// length 3 give 66051. With 4 bytes and a first byte of 0x80 or more, the int is negative.
		nLengthTemp1 = (m_FileData[nFilePointer++] & 0x000000FF);
		for (int j = 0; j < nLength - 1; j++) {
			nTempUnVl = nLengthTemp1;
			nTempUnVl = nTempUnVl << 8;
			nLengthTemp1 = nTempUnVl | (m_FileData[nFilePointer++] & 0x000000FF);
		}

		return nLengthTemp1;
	}

	/**
	 * Function
	 *
	 * @param nOPCode
	 *            , bOverlayFlag, m_bIsT_LFile, pPageDescriptor, pTempOvly, nLengthTemp, nLength, pPage
	 * @return
	 */
	public void Function(int nOPCode, boolean bOverlayFlag, boolean m_bIsT_LFile, DESCRIPTOR pPageDescriptor, OVERLAY pTempOvly,
			int nLengthTemp, int nLength, MSAnnotationDescriptor pPage) {
		DESCRIPTOR pPageDescriptorTemp = pPageDescriptor;
		PASSPARAM pPassParam = new PASSPARAM();

		// MDD makes the descriptor the medium descriptor, and a PGD inside an overlay becomes the
		// overlay's; a page-level PGD was already attached by the caller.
		if (nOPCode == MDD) {
			m_pMediumDescriptor = pPageDescriptorTemp;
		} else if (bOverlayFlag == true) {
			pTempOvly.pstPageDescriptor = pPageDescriptorTemp;
		}

		pPageDescriptor = pPageDescriptorTemp;
		
		int nTempUnVl = 0;
		// Twelve bytes: X and Y base bytes, then 2-byte X and Y units and 3-byte X and Y sizes,
		// all big-endian.
		if (nLengthTemp > nLength) {
			pPageDescriptorTemp.nXpgBase = ((m_FileData[nFilePointer++] & 0x000000FF));
			pPageDescriptorTemp.nYpgBase = ((m_FileData[nFilePointer++] & 0x000000FF));
			pPageDescriptorTemp.nXpgUnits = ReadnBytes(nTempUnVl, 2);
			pPageDescriptorTemp.nYpgUnits = ReadnBytes(nTempUnVl, 2);
			pPageDescriptorTemp.nXpgSize = ReadnBytes(nTempUnVl, 3);
			pPageDescriptorTemp.nYpgSize = ReadnBytes(nTempUnVl, 3);
		}

		// MDD adds one flags byte when present. PGD skips three reserved bytes, or whatever
		// remains when fewer are left. nLength is local, so the caller's count is unaffected.
		if (nOPCode == MDD) {
			nLength = nLength + 12;
			if (nLengthTemp > (nLength)) {
				nFilePointer++;
				nLength++;
			}
		} else {
			nLength = nLength + 12;
			if (nLengthTemp >= (nLength + 3)) {
				nFilePointer += 3;
			} else
				nFilePointer = nFilePointer + (nLengthTemp - nLength);
			nLength = nLength + 3;
		}

		// Process The Triplets
		if (nLengthTemp > nLength) {
			if (nOPCode == MDD) {
				// Each MDD replaces the medium triplet list rather than extending it.
				if (m_pMedTriplets != null) {
					// Triplet list already exists from previous MED MAPS
					m_pMedTriplets = null;
					m_nTotalMedTriplets = 0;
				}
				pPassParam.pTempTriplet = m_pMedTriplets;
				m_nTotalMedTriplets = ReadTriplets(nLengthTemp, nLength, m_nTotalMedTriplets, pPassParam, 0x0000);
				m_pMedTriplets = pPassParam.pTempTriplet;
			} else if (bOverlayFlag == true) {
				pPassParam.pTempTriplet = pTempOvly.pPGDTriplets;
				pTempOvly.nTotalPGDTriplets = ReadTriplets(nLengthTemp, nLength, pTempOvly.nTotalPGDTriplets, pPassParam, 0x0000);
				pTempOvly.pPGDTriplets = pPassParam.pTempTriplet;
			}
		}
		
	}

	boolean IsAnnStream = false;
	boolean m_bIsT_LFile = false;
	int m_nT_LFilePos;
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
	int m_nTempTotPages;
	int m_nTotalFileNames;
	/**
	 * Counts pages whose T_L page number changed, and sizes the per-page array in AddAnnotations.
	 */
	int m_nTotPagesInFile;
	int m_nTotPageDetailsFound;
	int m_nFileSize;
	/**
	 * Shared read cursor into m_FileData. It is relative to the field's copy or absolute in the
	 * shared buffer, depending on the mode GetDownLoadedData chose.
	 */
	int nFilePointer;
	int[] m_pnWidth;
	int[] m_pnHeight;
	byte u8RsrcGrpName[] = new byte[10];
	byte u8ResName[] = new byte[10];
	MemManageIndex m_MemIndex = null;
	int m_nTotalImages;
	boolean m_bMdDtlThrdTerm;
	boolean m_bAssignBWCntThrdTerm;
	boolean m_bPopulateGlobals;
	boolean m_bIsModca;
	/**
	 * When true, BDT skips document triplets and counting, and BPG folds the first page into the
	 * current one.
	 */
	boolean m_bFormOverlay;
	/**
	 * When true, each field has a one-byte prefix before its length.
	 */
	boolean m_bIsAfp;
	boolean m_bDocPresent;
	boolean m_bFirstPageComp;
	boolean m_bScaleToGray;
	boolean m_bCanScale;
	/**
	 * Buffer returned by the last GetDownLoadedData call; AddAnnotations passes it to
	 * GetAnnotations.
	 */
	byte[] m_FileData;
	MEDMAP m_pMedMap = null;
	NAMEDPGGRP m_pPgGrp = null;
	ALLPAGES m_pAllPages = null;
	/**
	 * Overlay chain that the first BPG under a form overlay relinks through pOutSideOvly.
	 */
	OVERLAY m_pOutSideOvly = null;
	BWCOUNTBMP[] m_ppstbwActual;
	MODCADOCUMENT m_pDocument = null;
	/**
	 * Triplets of the latest MDD only, because each MDD clears the list before reading.
	 */
	TRIPLET m_pMedTriplets = null;
	DESCRIPTOR m_pMediumDescriptor = null;
	PAGESEGMENT m_pPageSegment = null;
	public MemManageIndex memFileIndex = null;

	/*
	 * AFP file information This is basically to Store the Page Level and
	 * Overlay Level Information
	 * 
	 */
	final int GAD = 0x00D3EEBB;
	/**
	 * Three-byte structured field identifiers compared against nOPCode; every one listed has 0xD3
	 * as its high byte.
	 */
	final int BDT = 0x00D3A8A8;
	final int BPG = 0x00D3A8AF;
	final int BMO = 0x00D3A8DF;
	final int BAG = 0x00D3A8C9;
	final int BIM = 0x00D3A8FB;
	final int BPT = 0x00D3A89B;
	final int BGR = 0x00D3A8BB;
	final int BRC = 0x00D3A8CE;
	final int BRG = 0x00D3A8C6;
	final int BPS = 0x00D3A85F;
	final int BII = 0x00D3A87B;
	final int BOG = 0x00D3A8C7;
	final int BMM = 0x00D3A8CC;
	final int BNG = 0x00D3A8AD;
	final int IOC = 0x00D3A77B;
	final int IID = 0x00D3A67B;
	final int IRD = 0x00D3EE7B;
	final int ICP = 0x00D3AC7B;
	final int MPO = 0x00D3ABD8;
	final int MCF = 0x00D3AB8A;
	final int MCF_1 = 0x00D3B18A;
	final int MMO = 0x00D3B1DF;
	final int MIO = 0x00D3ABFB;
	final int PGP = 0x00D3B1AF;
	final int PGP_1 = 0x00D3ACAF;
	final int PGD = 0x00D3A6AF;
	final int MDD = 0x00D3A688;
	final int OBD = 0x00D3A66B;
	final int OBP = 0x00D3AC6B;
	final int IDD = 0x00D3A6FB;
	final int IMM = 0x00D3ABCC;
	final int IPO = 0x00D3AFD8;
	final int IPS = 0x00D3AF5F;
	final int IPD = 0x00D3EEFB;
	final int PTD = 0x00D3B19B;
	final int PTD_1 = 0x00D3A69B;
	final int PTX = 0x00D3EE9B;
	final int EII = 0x00D3A97B;
	final int EPS = 0x00D3A95F;
	final int ERS = 0x00D3A9CE;
	final int ERG = 0x00D3A9C6;
	final int EOG = 0x00D3A9C7;
	final int EPT = 0x00D3A99B;
	final int EGR = 0x00D3A9BB;
	final int ENG = 0x00D3A9AD;
	final int EIM = 0x00D3A9FB;
	final int EAG = 0x00D3A9C9;
	final int EPG = 0x00D3A9AF;
	final int EMO = 0x00D3A9DF;
	final int EDT = 0x00D3A9A8;
	final int NOP = 0x00D3EEEE;
	final int MPS = 0x00D3D15F;

	public MemManageIndex memFileIndex_bi = null;
	int m_nTotalAnnotations;
	FileDownLoad fileDownLoad = null;
	int m_nByteCount;
	/**
	 * Written by the parser and polled by AddAnnotations; volatile keeps the write visible across
	 * threads.
	 */
	volatile boolean m_bAllAnnotationsFound;
	/**
	 * Set only when parsing throws; AddAnnotations then returns without adding annotations.
	 */
	boolean m_bBadAnnFormat;
}
