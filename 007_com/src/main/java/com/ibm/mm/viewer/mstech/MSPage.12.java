package com.ibm.mm.viewer.mstech;
import java.awt.Point;
import java.awt.image.BufferedImage;

//=============================================================================
public class MSPage {
	
	int totalOverlays;
	MSAnnotation annotation =  null;
	byte[] hFile = null;
	int nIPDPos;
	
	int m_nPageNo;
	int m_nTotalImgObjects;

	float m_fWidthDecrRatio;
	float m_fHeightDecrRatio;
	
	IFDBLOCK m_IfdBlock = null;
	int m_nTotalOverlays;
	OVERLAY m_pOverlays;
	IMGOBJECT m_pImgObjects;
	
	BufferedImage m_img = null;
	BufferedImage m_biFormOverlay = null;
	BufferedImage bi = null;
	MSIoca pstIoca = null;
	
	FileDownLoad fileDownLoad = null;

	// Store the Trace Level
	int m_TraceLevel = 0;

	/**
	 * Walks nTotPageSegs nodes from pTempPagePtr via pNext, so the count must not exceed the list
	 * length. Raster images get offsets scaled by the width and height decrease ratios; AFP image
	 * objects get the raw offsets. Always returns 0.
	 */
	public int MergePageSegments_T(FileDownLoad downLoad, boolean bFromThread, 
			PAGESEGPOINTER pTempPagePtr, MAPPAGESEG pMapPageSeg, int nTotPageSegs, 
			int nTotMapPageSegs, BufferedImage biDest)
			throws Exception {
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace("MSPage.MergePageSegments_T() entered.");
		}
		byte[] ppu8PsegNames = new byte[9];
		byte[] ppu8ResNames = new byte[9];
		
		if (m_TraceLevel == 3) 
		{
			MSTechTrace.engineCallbacks.trace("Total Page Segments : " + nTotPageSegs);
		}
		for (int i = 0; i < nTotPageSegs; i++) {
			int nTotImImages = pTempPagePtr.pPageSegment.nTotImImages;
			IMIMAGE pTempImImage = pTempPagePtr.pPageSegment.pImImage;
			
			float fXPageSegPos = pTempPagePtr.nXpsOset * m_fWidthDecrRatio;
			float fYPageSegPos = pTempPagePtr.nYpsOset * m_fHeightDecrRatio;
			
			MergeRasterImages(downLoad, pTempImImage, fXPageSegPos, fYPageSegPos, bFromThread, nTotImImages, biDest);
			
			int nTotImgObjects = pTempPagePtr.pPageSegment.nTotImgObjects;
			IMGOBJECT pTempImgObject = pTempPagePtr.pPageSegment.pImgObjects;
			MergeAfpImgObjects(downLoad, pTempImgObject,
								   pTempPagePtr.nXpsOset, 
								   pTempPagePtr.nYpsOset,
								   nTotImgObjects,
								   bFromThread);

			pTempPagePtr = pTempPagePtr.pNext;
		}
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace("MSPage.MergePageSegments_T() exited.");
		}
		return 0;
	}

	/**
	 * Builds the annotation list once per page, one entry per overlay in list order, and tags each
	 * overlay's u8AnnType from the first three bytes of its name. Each type accepts two byte
	 * triples, and all six first bytes differ, so at most one tag applies.
	 */
	private void extractAnnotations(Point resolution) {
		OVERLAY tempOverlay = m_pOverlays;
		MSAnnotation pTempAnnotation = null;
		// If annotations have already been extracted then just return
		if (annotation != null)
			return;
		while (tempOverlay != null) {
			// note
			if (((tempOverlay.pu8OverlayName[0] & 0xFF) == 65 && (tempOverlay.pu8OverlayName[1] & 0xFF) == 78
					&& (tempOverlay.pu8OverlayName[2] & 0xFF) == 78)
					|| ((tempOverlay.pu8OverlayName[0] & 0xFF) == 193
							&& (tempOverlay.pu8OverlayName[1] & 0xFF) == 213 && (tempOverlay.pu8OverlayName[2] & 0xFF) == 213)) {
				totalOverlays++;
				tempOverlay.u8AnnType = 1;
			}
			// highlighted box
			if (((tempOverlay.pu8OverlayName[0] & 0xFF) == 72
					&& (tempOverlay.pu8OverlayName[1] & 0xFF) == 73 && (tempOverlay.pu8OverlayName[2] & 0xFF) == 76)
					||
					((tempOverlay.pu8OverlayName[0] & 0xFF) == 200
							&& (tempOverlay.pu8OverlayName[1] & 0xFF) == 201 && (tempOverlay.pu8OverlayName[2] & 0xFF) == 211)) {
				totalOverlays++;
				tempOverlay.u8AnnType = 3;
			}
			// mask
			if (((tempOverlay.pu8OverlayName[0] & 0xFF) == 77
					&& (tempOverlay.pu8OverlayName[1] & 0xFF) == 83 && (tempOverlay.pu8OverlayName[2] & 0xFF) == 75)
					|| ((tempOverlay.pu8OverlayName[0] & 0xFF) == 212
							&& (tempOverlay.pu8OverlayName[1] & 0xFF) == 226 && (tempOverlay.pu8OverlayName[2] & 0xFF) == 210)) {
				totalOverlays++;
				tempOverlay.u8AnnType = 2;
			}
			// Called for every overlay, including ones whose name matched none of the triples.
			MSAnnotation pAnnotation = setIP390Annotations(tempOverlay, resolution);
			if (annotation == null) {
				annotation = pTempAnnotation = pAnnotation;
			} else {
				pTempAnnotation.m_pNext = pAnnotation;
				pTempAnnotation = pTempAnnotation.m_pNext;
			}

			tempOverlay = tempOverlay.pNext;
		}
	}

	/**
	 * Reads nBytes bytes big-endian from hFile at nIPDPos and advances nIPDPos past them; the
	 * dwWord argument is overwritten. Bytes 0x01 0x02 with nBytes 2 give 258. At least one byte is
	 * always read, and past four bytes the high bytes shift out.
	 */
	private int ReadnBytes(int dwWord, int nBytes) {
		int k = 0;
		dwWord = 0;
		dwWord = (int) (hFile[nIPDPos++] & 0xFF);
		for (int i = 0; i < nBytes - 1; i++) {
			dwWord <<= 8;
			k = hFile[nIPDPos++] & 0xFF;
			dwWord |= k;
		}
		return dwWord;
	}

	// Attach all the IP3.9 annotations
	private MSAnnotation setIP390Annotations(OVERLAY overlay, Point resolution) {
		MSAnnotation pAnnotation = null;
		try {
			MSPtoca pstPtoca = null;
			ANNOTATIONVALUES stAnnValues = new ANNOTATIONVALUES();
			LOGFONT lfFont = new LOGFONT();

			float fXResolution = 0; // resolution in x factor
			float fYResolution = 0; // resolution in y factor

			TEXTLINE pTextLines = null;

			int nTotLines = 0;

			// Document units to display scale, e.g. resolution.x 2400 gives 0.24.
			fXResolution = resolution.x / 10000f;
			fYResolution = resolution.y / 10000f;

			hFile = fileDownLoad.TotalFileData;

			int nBorderColor = 0;
			int nFillColor = 0;
			int nXDocStartPos = 0;
			int nYDocStartPos = 0;

			int nTotAnnotations = 0;
			int nYDocEndPos; // End Position in Y Direction

			nTotAnnotations = m_nTotalOverlays;

			float fXRes;
			float fYRes;

			// A nonzero base multiplies units by 2.54 before dividing by 10: 1440 units give
			// 365.76, otherwise 144.0.
			if (overlay.pstPageDescriptor.nXpgBase != 0)
				fXRes = (float) (overlay.pstPageDescriptor.nXpgUnits * 2.54 / 10);
			else
				fXRes = (float) (overlay.pstPageDescriptor.nXpgUnits / 10.0);

			if (overlay.pstPageDescriptor.nYpgBase != 0)
				fYRes = (float) (overlay.pstPageDescriptor.nYpgUnits * 2.54 / 10);
			else
				fYRes = (float) (overlay.pstPageDescriptor.nYpgUnits / 10.0);

			float fXResRatio = CSrcFile.m_fXScrRes / fXRes;
			float fYResRatio = CSrcFile.m_fYScrRes / fYRes;

			float fXPageSize = overlay.pstPageDescriptor.nXpgSize;
			float fYPageSize = overlay.pstPageDescriptor.nYpgSize;

			// ReadnBytes and the graphics branch read hFile from this position.
			nIPDPos = 0;
			if (overlay.pPtocaObjects != null) {
				PTOCAOBJ pstPtocaObject;
				TEXTAXIS pTempTextAxis;

				pstPtoca = new MSPtoca();

				pstPtocaObject = overlay.pPtocaObjects;
				TRIPLET pstTriplets = overlay.pMCFTriplets;
				pstPtoca.m_bIsEbcdic = false;

				pstPtocaObject.pPtoca = pstPtoca;

				pstPtoca.m_fXResInch = overlay.pstPtocaDescriptor.u16XPUniVl / 10f;
				pstPtoca.m_fYResInch = overlay.pstPtocaDescriptor.u16YPUniVl / 10f;

				String textNote = "";
				// pstPtoca is new, so m_bExtracted is as its constructor leaves it.
				if (!pstPtoca.m_bExtracted)
					textNote = pstPtoca.ExtractText(hFile, pstPtocaObject.nIPDPos);
				pstPtocaObject.bExtracted = true;

				if (overlay.u8AnnType == 1) {
					pAnnotation = new MSNote();
					pAnnotation.m_nType = 1;
				} else {
					pAnnotation = new CMBMaskAnnotation();
					pAnnotation.m_nType = 2;

				}

				String textLine = textNote;
				pAnnotation.textLine = textLine;

				pAnnotation.m_nParentFileType = 5;

				// Adding 0.5 then truncating rounds half up: offset 1000 at 0.24 gives 240.5,
				// stored as 240.
				stAnnValues.nXStartDocPos = (int) Math.abs((overlay.nXolOset) * fXResolution + 0.5);
				stAnnValues.nXEndDocPos = (int) Math.abs((overlay.nXolOset + fXPageSize) * fXResolution + 0.5);

				stAnnValues.nYStartDocPos = (int) Math.abs((overlay.nYolOset) * fYResolution + 0.5);
				stAnnValues.nYEndDocPos = (int) Math.abs((overlay.nYolOset + fYPageSize) * fYResolution + 0.5);

				nBorderColor = pstPtocaObject.nTextColor;
				if (overlay.u8AnnType == 2) {
					// Mask annotations are always filled white.
					nFillColor = 0x00FFFFFF;
				} else
					nFillColor = pstPtocaObject.nFillColor;

				boolean bTransparent = pstPtocaObject.bTransparent;
				int nWidth = pstPtocaObject.nBorderWidth;

				pTempTextAxis = pstPtocaObject.pPtoca.m_pTextAxis;

				TEXTLINE pPrstTextLine = null;
				TEXTLINE pPrevTextLine = null;

				nTotLines = 0;
				pTextLines = null;

				if (pTempTextAxis.pTextObj != null) {
					if ((pTempTextAxis.pTextObj.u8LID & 0xFF) == 1)
						stAnnValues.bTransparent = true;
					else
						stAnnValues.bTransparent = false;
				} else
					stAnnValues.bTransparent = false;

				int nPrevY = 0;
				// The loop stops at the first axis node without a text object; that node and the
				// one after it must carry the draw axes read below.
				while (pTempTextAxis.pTextObj != null) {
					nTotLines++;
					pPrstTextLine = new TEXTLINE();
					if (pTextLines == null) {
						pTextLines = pPrstTextLine;
					} else {
						pPrevTextLine.pNext = pPrstTextLine;
						pPrstTextLine.pPrevious = pPrevTextLine;
					}

					PTOCATEXT pTempText = pTempTextAxis.pTextObj;

					pPrstTextLine.nTotChars = pTempText.size;

					if (pTempText.bAbsIlPos)
						pPrstTextLine.fStartX = (float) ((stAnnValues.nXStartDocPos + (pTempText.nIc * fXResRatio * 1.0)));
					else
						pPrstTextLine.fStartX = (float) ((stAnnValues.nXStartDocPos + (pTempText.nRlMvInline
								* fXResRatio * 1.0)));

					// The stored count is one less than the source, never below 0.
					pPrstTextLine.nPrevEmptyLines = (pTempText.nPrevEmptyLines - 1);

					if (pPrstTextLine.nPrevEmptyLines < 0)
						pPrstTextLine.nPrevEmptyLines = 0;

					// Absolute baselines advance from the previous line by the baseline delta
					// times 1.6, or from the annotation top times 1.1 for the first line. With nBc
					// 200, previous 100 and ratio 0.5, the line moves down 80.
					if (pTempText.bAbsBlPos) {
						float fPrevYPos;
						float fMultiplier;
						if (pPrevTextLine != null) {
							fPrevYPos = pPrevTextLine.fStartY;
							fMultiplier = 1.6f;
						} else {
							fPrevYPos = stAnnValues.nYStartDocPos;
							fMultiplier = 1.1f;
						}
						pPrstTextLine.fStartY = fPrevYPos + ((pTempText.nBc - nPrevY) * fYResRatio * fMultiplier);
						nPrevY = pTempText.nBc;

					} else {

						// A relative baseline is scaled by 0.3 from the annotation top, and its
						// raw value becomes the delta base for a following absolute line.
						pPrstTextLine.fStartY = (float) (stAnnValues.nYStartDocPos + pTempText.nRlMvBsline
								* fYResRatio * 0.3);
						nPrevY = pTempText.nRlMvBsline;
					}

					pPrstTextLine.fEndX = pPrstTextLine.fStartX;
					pPrstTextLine.fEndY = pPrstTextLine.fStartY;

					pPrstTextLine.pchText = pTempText.pchText;
					pPrstTextLine.nTotChars = pTempText.size;

					pPrevTextLine = pPrstTextLine;
					pTempTextAxis = pTempTextAxis.pNext;
				}

				DRAWAXIS pTempDrawAxis = pTempTextAxis.pAxis;
				nXDocStartPos = pTempDrawAxis.nIc;
				nYDocStartPos = pTempDrawAxis.nBc;

				int nXLength = pTempDrawAxis.nRLength;
				int nXDocEndPos = nXDocStartPos + nXLength;

				pTempTextAxis = pTempTextAxis.pNext;

				pTempDrawAxis = pTempTextAxis.pAxis;
				int nYLength = pTempDrawAxis.nRLength;
				nYDocEndPos = nYDocStartPos + nYLength;
				pstPtocaObject = pstPtocaObject.pNext;

				stAnnValues.fWidth = nWidth;
				stAnnValues.pMcfTriplets = overlay.pMCFTriplets;
				stAnnValues.nTotTriplets = overlay.nTotalMCFTriplets;
				stAnnValues.pchObjectName = ("" + m_nPageNo + "").toCharArray();
				stAnnValues.nBorderColor = nBorderColor;
				stAnnValues.nFillColor = nFillColor;
				stAnnValues.bTransparent = bTransparent;
				stAnnValues.nTotAnnotations = nTotAnnotations;
				stAnnValues.nTotSegments = nTotLines;
				stAnnValues.pSegments = pTextLines;
			} else {
				int nXDocEndPos;
				nIPDPos = overlay.pGrpObjects.m_nIPDPos;
				// The 8 skipped bytes sit before the highlight data read below.
				nIPDPos += 8; // skip B'1001 0000' data and length

				if (overlay.u8AnnType == 3)// highlighted box
				{
					nIPDPos += 19;// skip RGAP Data for now
					nFillColor = 0;
					nFillColor = (int) (hFile[nIPDPos++] & 0xFF);
					// Codes 1 to 8 map to fixed RGB colours; any other code keeps the raw byte as
					// the colour.
					switch (nFillColor) {
					case 0x01:
						nFillColor = 0x00FF0000;
						break;
					case 0x02:
						nFillColor = 0x000000FF;
						break;
					case 0x03:
						nFillColor = 0x00FF00FF;
						break;
					case 0x04:
						nFillColor = 0x0000FF00;
						break;
					case 0x05:
						nFillColor = 0x00FFFF00;
						break;
					case 0x06:
						nFillColor = 0x0000FFFF;
						break;
					case 0x07:
						nFillColor = 0x00FFFFFF;
						break;
					case 0x08:
						nFillColor = 0x000000;
						break;

					}

					// Each end position is a 4-byte big-endian value preceded by 6 skipped bytes.
					nIPDPos += 6;
					int dwDWord = ((int) (hFile[nIPDPos++] & 0xFF) << 24)
							| ((int) (hFile[nIPDPos++] & 0xFF) << 16)
							| ((int) (hFile[nIPDPos++] & 0xFF) << 8)
							| ((int) (hFile[nIPDPos++] & 0xFF));
					nXDocEndPos = dwDWord;
					nIPDPos += 6;
					dwDWord = ((int) (hFile[nIPDPos++] & 0xFF) << 24) | ((int) (hFile[nIPDPos++] & 0xFF) << 16)
							| ((int) (hFile[nIPDPos++] & 0xFF) << 8) | ((int) (hFile[nIPDPos++] & 0xFF));
					nYDocEndPos = dwDWord;
					// 0xFFFFFFFF marks no highlight colour, leaving the code-derived fill.
					if (overlay.pGrpObjects.m_nHLColor != 0xFFFFFFFF)
						nFillColor = overlay.pGrpObjects.m_nHLColor; // HL
																	// overrides
																	// fill
																	// colour
				}

				int nType = 0;
				// Only type 3 constructs an annotation in this branch.
				if (overlay.u8AnnType == 3)
					pAnnotation = new MSCircleBox();

				if (overlay.u8AnnType == 3)
					nType = 3;
				if (overlay.u8AnnType == 1)
					nType = 1;
				if (overlay.u8AnnType == 2)
					nType = 2;

				pAnnotation.m_nType = nType;
				pAnnotation.m_nParentFileType = 5;

				if (overlay.u8AnnType == 3) {
					// Highlight boxes round positions up rather than to nearest.
					stAnnValues.nXStartDocPos = (int) Math.ceil(overlay.nXolOset * fXResolution);
					stAnnValues.nXEndDocPos = (int) Math.ceil((overlay.nXolOset + fXPageSize) * fXResolution);

					stAnnValues.nYStartDocPos = (int) Math.ceil(overlay.nYolOset * fYResolution);
					stAnnValues.nYEndDocPos = (int) Math.ceil((overlay.nYolOset + fYPageSize) * fYResolution);

					stAnnValues.fWidth = 0;
					stAnnValues.nBorderColor = nFillColor;
					stAnnValues.nFillColor = nFillColor;
					stAnnValues.bTransparent = true;
				}
				stAnnValues.nTotAnnotations = nTotAnnotations;
				stAnnValues.nTotSegments = nTotLines;
				stAnnValues.nPageNo = m_nPageNo;
				stAnnValues.pchObjectName = ("" + m_nPageNo + "").toCharArray();
				stAnnValues.pSegments = pTextLines;
				stAnnValues.lfFont = lfFont;
			}

			pAnnotation.SetAll(stAnnValues);
			pAnnotation.m_nPageNo = this.m_nPageNo;
			nTotAnnotations--;
		}
		// end of try
		catch (Exception e) {

		}
		return pAnnotation;
	}

	/**
	 * This method frees the page memory for IFDBLOCK
	 */
	public void freePageMemory() {
		if (m_IfdBlock != null)
			m_IfdBlock.pu8ImageData = null;
	}
	
	/**
	 * This method frees the page memory
	 */
	public void freeMemory() {
		// Drops the page's own image data before pstIoca is reassigned in the loop below, where it
		// ends at the last visited image object's Ioca.
		if (pstIoca != null && pstIoca.Attribs != null)
			pstIoca.Attribs.pu8ImageData = null;
		m_img = null;
		m_biFormOverlay = null;
		bi = null;
		IMGOBJECT temp = m_pImgObjects;
		int j;
		// Advances m_pImgObjects itself and restores it afterwards; stops early at the first
		// object without an Ioca.
		for (j = 0; j < m_nTotalImgObjects; j++) {
			if (m_pImgObjects.m_pstIoca == null)
				break;
			pstIoca = m_pImgObjects.m_pstIoca;
			pstIoca.bi = null;
			pstIoca.m_nImgWidth = 0;
			m_pImgObjects.m_bDecompressed = false;
			m_pImgObjects = m_pImgObjects.m_pNext;
		}
		m_pImgObjects = temp;
	}

} // public class MSPage
