package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

public class MSPage {
	int totalOverlays = 0;
	int m_bFormOverlay = 0;

	int m_nPageNo = 0;
	//Resolution params
	float m_fIncActualSize = 0;
	float m_fXScrRes = 0;
	float m_fYScrRes = 0;

	int m_nTotalImgObjects = 0;
	int m_nTotalImImgObjects = 0;
	int m_nTotalPtocaObjects = 0;
	float m_fWidthDecrRatio = 0;
	float m_fHeightDecrRatio = 0;

	byte[] m_pu8InvkMedMapName = new byte[8];
	float m_fXPageResInch = 0;
	float m_fYPageResInch = 0;
	float m_fPageSizeXInch = 0;
	float m_fPageSizeYInch = 0;
	int m_nTotalOverlays = 0;
	int m_nMaxBitsPerPixel = 0;

	int m_nAltPageWidth = 0;
	int m_nAltPageHeight = 0;
	int m_nTotalPageSegments = 0;
	boolean m_bIsIoca = false;

	boolean m_bDocPresent = false;
	boolean m_bIsAfp = false;

	OVERLAY m_pOverlays;
	BITMAPINFO m_pBitmapInfo = new BITMAPINFO();
	IMGOBJECT m_pImgObjects;

	DESCRIPTOR m_pstPageDescriptor;
	MSIoca pstIoca = null;

	FileDownLoad fileDownLoad = null;

	int m_TraceLevel = 0;

	// Works out the page resolution and size, decompressing the page's image objects as needed.

	public void GetResolution_T(FileDownLoad fileDownLoad, boolean bFromThread, int nTotMedMaps, MEDMAP pMedMaps, OVERLAY pOutSideOvly, int nTotOutSideOvlys, DESCRIPTOR pstMediumDescriptor, CMBDocumentEngineCallbacks EngineCallbacks, MSModca modca) throws Exception {

		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.GetResolution_T() entered.");

		this.fileDownLoad = fileDownLoad;
		IMGOBJECT pstImgObject = m_pImgObjects;
		int dwReturn = 0;

		pstIoca = null;
		MSIoca pstMaxColorIoca = null;
		DESCRIPTOR pstDescriptor = null;

		OVERLAY pstOverlay = null;
		OVERLAY pPrevOverlay = null;
		pstOverlay = m_pOverlays;

		// A form overlay printed without a document takes its descriptor from the first overlay.
		// When no descriptor is found, the medium descriptor is used instead.
		if (m_bFormOverlay != 0 && !m_bDocPresent) {
			pstDescriptor = m_pOverlays.pstPageDescriptor;
		} else {
			pstDescriptor = m_pstPageDescriptor;
		}

		if (pstDescriptor == null) {
			pstDescriptor = pstMediumDescriptor;
		}

		if (!m_bIsIoca) {
			//For Resolution...

			dwReturn = ForSingleIoca(fileDownLoad, modca);
			// A non-zero return means the page was a lone image that has already been
			// decompressed, so no resolution is taken from the descriptor.
			if (dwReturn != 0)
				return;

			if (pstDescriptor == null) {
				m_pstPageDescriptor = new DESCRIPTOR();
				pstDescriptor = m_pstPageDescriptor;
			}

			// With base 0, units are counted per ten inches; otherwise they are counted per ten
			// centimetres. For example, 2400 units on base 0 gives 240 per inch, and 1000 units on
			// base 1 gives 254 per inch.
			if (pstDescriptor.nXpgBase == 0) {
				m_fXPageResInch = (pstDescriptor.nXpgUnits * 1.0F) / 10;
			} else {
				m_fXPageResInch = ((pstDescriptor.nXpgUnits * 2.54F) / 10);
			}
			// Size in inches is size units divided by units per inch, so 2040 / 240 gives 8.5. A
			// descriptor with zero units yields an infinite or NaN size rather than an exception.
			m_fPageSizeXInch = pstDescriptor.nXpgSize * 1.0F / m_fXPageResInch;

			if (pstDescriptor.nYpgBase == 0) {
				m_fYPageResInch = (pstDescriptor.nYpgUnits * 1.0F) / 10;
			} else {
				m_fYPageResInch = ((pstDescriptor.nYpgUnits * 2.54F) / 10);
			}
			m_fPageSizeYInch = pstDescriptor.nYpgSize * 1.0F / m_fYPageResInch;
			//This code takes care of the change in resolution in case
			// where medium map is invoked...
			if (m_pu8InvkMedMapName != null && pstMediumDescriptor != null) {
				MEDMAP pTempMedMaps = pMedMaps;
				int nLoop = nTotMedMaps;
				if (nLoop > (m_nPageNo - 1))
					nLoop = m_nPageNo - 1;
				int i = 0;
				for (i = 0; i < nTotMedMaps; i++) {
					if (BinCompare(m_pu8InvkMedMapName, pTempMedMaps.pchMedMapName, 8)) {
						FindMedGap(pstMediumDescriptor, pTempMedMaps);
						break;
					} else {
						pTempMedMaps = pTempMedMaps.pNext;
					}
				}
				if (pTempMedMaps != null) {
					FindMedGap(pstMediumDescriptor, pTempMedMaps);
				}
			}

			//For size...
			DecompImgObjects(fileDownLoad, bFromThread, pstMaxColorIoca, modca);

			//A page without image objects or page segments is marked as PTOCA only
			//and its size increment is halved.
			if (m_nTotalImgObjects == 0 && m_nTotalImImgObjects == 0 && m_nTotalPageSegments == 0) {
				modca.m_bIsParentOnlyPtoca = true;
				m_fIncActualSize = (float) (m_fIncActualSize * 0.5);
			}

		} else {
			if (m_pImgObjects.m_pstIoca == null) {
				pstIoca = new MSIoca();
				pstIoca.m_bIsAfp = this.m_bIsAfp;
				m_pImgObjects.m_pstIoca = pstIoca;
			} else {
				pstIoca = m_pImgObjects.m_pstIoca;
			}

			dwReturn = ForSingleIoca(fileDownLoad, modca);

			//Assigning the value of Page Width i.e. m_nAltPageWidth

			if (pstIoca.m_nXRes == 0)
				m_nAltPageWidth = pstIoca.m_nImgWidth;
			else
				m_nAltPageWidth = (int) (((double) pstIoca.m_nImgWidth / (pstIoca.m_nXRes * 2.54 / 100) * m_fXScrRes) + 0.5);

			//Assigning the value of Page Height i.e. m_nAltPageHeight

			if (pstIoca.m_nYRes == 0)
				m_nAltPageHeight = pstIoca.m_nImgHeight;
			else
				m_nAltPageHeight = (int) (((double) pstIoca.m_nImgHeight / (pstIoca.m_nYRes * 2.54 / 100) * m_fYScrRes) + 0.5);

			// Both ratios are 1 when the image carries no resolution.
			m_fWidthDecrRatio = m_nAltPageWidth / (float) pstIoca.m_nImgWidth;
			m_fHeightDecrRatio = m_nAltPageHeight / (float) pstIoca.m_nImgHeight;

			m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
		}

		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.GetResolution_T() exited.");
	}

	// Returns non-zero if the page holds a single image object, which is decompressed here.

	public int ForSingleIoca(FileDownLoad fileDownLoad, MSModca modca) throws Exception {
		// When tracing is enabled, all of the work is done by the traced variant.
		if (MSTechTrace.m_bTraceEnabled == true)
			return ForSingleIoca_T(fileDownLoad, modca);

		//Code to handle seperate Single Ioca
		//return non zero value so that it quits. no need to go further.
		if ((m_nTotalOverlays - totalOverlays) <= 0 && m_nTotalPtocaObjects <= 0 && m_nTotalImgObjects <= 1 && m_nTotalPageSegments <= 0 && m_nTotalImgObjects != 0) {
			pstIoca = m_pImgObjects.m_pstIoca;
			if (pstIoca == null) {
				pstIoca = new MSIoca();
				pstIoca.m_bIsAfp = this.m_bIsAfp;
				m_pImgObjects.m_pstIoca = pstIoca;
			}
			pstIoca.m_bImgObject = true;

			//Wait until the image data position is known
			while (m_pImgObjects.m_nIPDPos == 0 && !m_bIsIoca) {
				//Connection abort
				if (fileDownLoad.m_isException) {
					throw fileDownLoad.m_Exception;
				}

				try {
					Thread.sleep(50);
				} catch (Exception ee) {
				}
			}

			pstIoca.DecompIoca(fileDownLoad, false, m_bIsIoca, m_pImgObjects.m_nIPDPos);
			pstIoca.m_bImgObject = false;

			modca.m_bIsParentOnlyIoca = true;
			modca.m_fResolution = pstIoca.m_fImageXRes;
			// Pixels per metre are screen dots per inch times the zoom, times 100 / 2.54. For
			// example, 96 dpi at a zoom of 1 gives 96 * 39.37 + 0.5, which truncates to 3780.
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int) (CSrcFile.m_fXScrRes * m_fIncActualSize * 100 / 2.54 + 0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int) (CSrcFile.m_fYScrRes * m_fIncActualSize * 100 / 2.54 + 0.5);

			return 1;
		}
		return 0;
	}

	//Traced variant of ForSingleIoca
	public int ForSingleIoca_T(FileDownLoad fileDownLoad, MSModca modca) throws Exception {
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() entered.");

		//Code to handle seperate Single Ioca
		//return non zero value so that it quits. no need to go further.
		if ((m_nTotalOverlays - totalOverlays) <= 0 && m_nTotalPtocaObjects <= 0 && m_nTotalImgObjects <= 1 && m_nTotalPageSegments <= 0 && m_nTotalImgObjects != 0) {
			pstIoca = m_pImgObjects.m_pstIoca;
			if (pstIoca == null) {
				pstIoca = new MSIoca();
				pstIoca.m_bIsAfp = this.m_bIsAfp;

				m_pImgObjects.m_pstIoca = pstIoca;
			}
			pstIoca.m_bImgObject = true;

			//Wait until the download is concatenated
			while (!fileDownLoad.bConcatenated) {
				synchronized (fileDownLoad.m_o2) {
					try {
						//Connection abort
						if (fileDownLoad.m_isException) {
							throw fileDownLoad.m_Exception;
						}
						fileDownLoad.m_o2.m_isCon = true;
						fileDownLoad.m_o2.wait(10);
					} catch (InterruptedException ee) {
					}
				}
			}

			pstIoca.DecompIoca(fileDownLoad, false, m_bIsIoca, m_pImgObjects.m_nIPDPos);
			pstIoca.m_bImgObject = false;

			modca.m_bIsParentOnlyIoca = true;
			modca.m_fResolution = pstIoca.m_fImageXRes;
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int) (CSrcFile.m_fXScrRes * m_fIncActualSize * 100 / 2.54 + 0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int) (CSrcFile.m_fYScrRes * m_fIncActualSize * 100 / 2.54 + 0.5);

			if (m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("Resolution : " + modca.m_fResolution);

			if (m_TraceLevel == 2 || m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() exited.");

			return 1;
		}

		return 0;
	}

	// Decompresses the image objects of the page and its overlays and keeps track of
	// the highest bits per pixel found.

	public int DecompImgObjects(FileDownLoad downLoad, boolean bFromThread, MSIoca pMaxColorIoca, MSModca modca) throws Exception {
		if (MSTechTrace.m_bTraceEnabled == true)
			return DecompImgObjects_T(downLoad, bFromThread, pMaxColorIoca);

		IMGOBJECT pstImgObject = null;

		OVERLAY pstPageOvly = null;
		OVERLAY pstOverlay = null;

		MSIoca pstIoca = null;

		int nTotImgObjects = 0;
		// Pass 0 covers the page's own image objects, and passes 1 to m_nTotalOverlays walk the
		// overlay list. The list must hold at least m_nTotalOverlays entries.
		for (int i = 0, nLoop = m_nTotalOverlays + 1; i < nLoop; i++) {
			if (i == 0) {
				nTotImgObjects = m_nTotalImgObjects;
				pstImgObject = m_pImgObjects;
			} else {
				if (i == 1) {
					pstPageOvly = m_pOverlays;
				} else {
					pstPageOvly = pstPageOvly.pNext;
				}

				// An overlay that refers to an outside overlay takes its image objects from that
				// outside overlay.
				if (pstPageOvly.pOutSideOvly != null) {
					pstOverlay = pstPageOvly.pOutSideOvly;
				} else {
					pstOverlay = pstPageOvly;
				}

				nTotImgObjects = pstOverlay.nTotalImgObjects;
				// Form overlays contribute no image objects here.
				if (pstOverlay.bFormOverlay) {
					nTotImgObjects = 0;
				}

				pstImgObject = pstOverlay.pImgObjects;
			}

			for (int j = 0; j < nTotImgObjects; j++) {
				if (pstImgObject.m_pstIoca == null) {
					pstIoca = new MSIoca();
					pstIoca.m_bIsAfp = this.m_bIsAfp;
					pstImgObject.m_pstIoca = pstIoca;
				} else {
					pstIoca = pstImgObject.m_pstIoca;
				}

				if (pMaxColorIoca == null) {
					pMaxColorIoca = pstIoca;
				}

				// Decompression runs only while the header values are still unknown, so images
				// that were already parsed are not decompressed again.
				if (((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0)))
				{
					pstIoca.m_bImgObject = true;
					pstIoca.m_bBWCreate = false;
					pstIoca.DecompressIoca(fileDownLoad, bFromThread, m_bIsIoca, pstImgObject.m_nIPDPos);

					pstIoca.m_bImgObject = false;
				}

				if (pstImgObject.m_pstIoca == null) {
					pstIoca.m_bImgObject = true;
					pstIoca.m_bBWCreate = false;
					pstIoca.DecompressIoca(fileDownLoad, bFromThread, m_bIsIoca, pstImgObject.m_nIPDPos);

					pstIoca.m_bImgObject = false;
				}

				// Because the comparison is strictly greater, the first image found at the highest
				// depth is the one kept.
				if (pstIoca.m_nBitsPerPixel > m_nMaxBitsPerPixel) {
					m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
					pMaxColorIoca = pstIoca;
				}

				pstImgObject.m_bDecompressed = true;
				//Use the resolution of the decompressed image
				modca.m_fResolution = pstIoca.m_fImageXRes;
				pstImgObject = pstImgObject.m_pNext;
			}

		}

		return 0;
	}

	//Traced variant of DecompImgObjects

	public int DecompImgObjects_T(FileDownLoad downLoad, boolean bFromThread, MSIoca pMaxColorIoca) throws Exception {
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.DecompImgObjects_T() entered.");

		IMGOBJECT pstImgObject = null;

		OVERLAY pstPageOvly = null;
		OVERLAY pstOverlay = null;

		MSIoca pstIoca = null;

		int nTotImgObjects = 0;
		for (int i = 0, nLoop = m_nTotalOverlays + 1; i < nLoop; i++) {
			if (i == 0) {
				nTotImgObjects = m_nTotalImgObjects;
				pstImgObject = m_pImgObjects;
			} else {
				if (i == 1) {
					pstPageOvly = m_pOverlays;
				} else {
					pstPageOvly = pstPageOvly.pNext;
				}

				if (pstPageOvly.pOutSideOvly != null) {
					pstOverlay = pstPageOvly.pOutSideOvly;
				} else {
					pstOverlay = pstPageOvly;
				}

				nTotImgObjects = pstOverlay.nTotalImgObjects;
				if (pstOverlay.bFormOverlay) {
					nTotImgObjects = 0;
				}

				pstImgObject = pstOverlay.pImgObjects;
			}

			for (int j = 0; j < nTotImgObjects; j++) {
				if (pstImgObject.m_pstIoca == null) {
					pstIoca = new MSIoca();
					pstIoca.m_bIsAfp = this.m_bIsAfp;
					pstImgObject.m_pstIoca = pstIoca;
				} else {
					pstIoca = pstImgObject.m_pstIoca;
				}

				if (pMaxColorIoca == null) {
					pMaxColorIoca = pstIoca;
				}

				if (((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0)))
				{
					pstIoca.m_bImgObject = true;
					pstIoca.m_bBWCreate = false;
					pstIoca.DecompressIoca(fileDownLoad, bFromThread, m_bIsIoca, pstImgObject.m_nIPDPos);

					pstIoca.m_bImgObject = false;
				}

				if (pstIoca.m_nBitsPerPixel > m_nMaxBitsPerPixel) {
					m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
					pMaxColorIoca = pstIoca;
				}

				pstImgObject.m_bDecompressed = true;
				pstImgObject = pstImgObject.m_pNext;
			}

		}

		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.DecompImgObjects_T() exited.");

		return 0;
	}

}
