package com.ibm.mm.viewer.mstech;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A page of the document: extracts the PTOCA objects of the page and its
 * overlays and draws text at a computed position with rotation handling.
 */
public class MSPage {

	float m_fCharIncrement;
	int m_nTotalPtocaObjects;
	int m_nTotalMCFTriplets;
	float m_fPagePosX;
	float m_fPagePosY;
	Graphics2D g2D = null;
	int m_nTotalOverlays;
	// To store the alternative page height and width if the DOC
	// has modified it with orientation information
	int m_nAltPageWidth;
	int m_nAltPageHeight;
	// when set, text is positioned without the page position offset
	boolean m_bMedBitmapStart;
	// to know that we are dealing with AFP data...
	boolean m_bIsAfp;
	PTOCADESCRIPTOR m_pstPtocaDescriptor;
	PTOCAOBJ m_pPtocaObjects;
	OVERLAY m_pOverlays;
	TRIPLET m_pMCFTriplets;
	// indexes of ptoca objects, passed on to the text extraction
	Vector ptocaIndexes = null;
	// debugging
	int m_TraceLevel = 0;
	
	/**
	 * Multiplies page coordinates into device pixels when drawing text.
	 */
	double m_Scale = 1.0;
	
	/**
	 * Zero draws with the text orientation alone; 1 to 3 remap coordinates through m_iWidth and
	 * m_iHeight before rotating.
	 */
	int m_Rotation;

	int m_iWidth;
	int m_iHeight;

	/*****************************************************************************
	 *
	 * This method extracts the PTOCA objects information
	 *
	 * @param FileDownLoad downLoad - The input file information
	 *
	 * @returns BOOL - Success / FAIL
	 *
	 */

	public boolean ExtractPtocaObjects(FileDownLoad downLoad)
			throws Exception {

		// With tracing enabled, all work goes to the tracing copy below, so a change to either
		// extraction method must be mirrored in the other.
		if (MSTechTrace.m_bTraceEnabled == true) {
			return (ExtractPtocaObjects_T(downLoad));
		}
		PTOCAOBJ pstPtocaObject;
		OVERLAY pstPageOvly = null , pstOverlay = null;
		
		int nLoop;
		int nTotPtocaObjects;

		pstPtocaObject = null;
		if (m_nTotalOverlays == 0)
			nLoop = 1;
		else
			nLoop = m_nTotalOverlays + 1;

		// Pass 0 handles the page's own objects; each later pass follows the next overlay in the
		// m_pOverlays chain.
		for (int i = 0; i < nLoop; i++) {
			int j;
			if (i == 0) {
				nTotPtocaObjects = m_nTotalPtocaObjects;
				pstPtocaObject = m_pPtocaObjects;
			} else {
				if (i == 1)
					pstPageOvly = m_pOverlays;
				else
					pstPageOvly = pstPageOvly.pNext;

				// An overlay that points to an outside overlay takes its objects, triplets and
				// descriptor from that one.
				if (pstPageOvly.pOutSideOvly != null)
					pstOverlay = pstPageOvly.pOutSideOvly;
				else
					pstOverlay = pstPageOvly;

				nTotPtocaObjects = pstOverlay.nTotalPtocaObjects;
				pstPtocaObject = pstOverlay.pPtocaObjects;
			}
			// Returns false only when the page has no PTOCA objects and no overlays; with
			// overlays, an empty page still lets the overlays be processed.
			if (nTotPtocaObjects == 0 && m_nTotalOverlays == 0)
				return false;

			for (j = 0; j < nTotPtocaObjects; j++) {
				MSPtoca pstPtoca;
				if (pstPtocaObject.pPtoca != null) {
					pstPtoca = pstPtocaObject.pPtoca;
				} else
					pstPtoca = new MSPtoca();

				if (i != 0) {
					// The descriptor value is divided by ten; 14400 gives a resolution of 1440.0.
					pstPtoca.m_fXResInch = pstOverlay.pstPtocaDescriptor.u16XPUniVl / 10.0F;
					pstPtoca.m_fYResInch = pstOverlay.pstPtocaDescriptor.u16YPUniVl / 10.0F;
				} else if (m_pstPtocaDescriptor != null) {
					pstPtoca.m_fXResInch = m_pstPtocaDescriptor.u16XPUniVl / 10.0F;
					pstPtoca.m_fYResInch = m_pstPtocaDescriptor.u16YPUniVl / 10.0F;
				}
				TRIPLET pstTriplets;
				int k;
				int nTotTriplets;
				boolean temp;
				boolean bIsEbcdic = true;
				temp = false;
				if (i != 0) {
					pstTriplets = pstOverlay.pMCFTriplets;
					nTotTriplets = pstOverlay.nTotalMCFTriplets;
				} else {
					pstTriplets = m_pMCFTriplets;
					nTotTriplets = m_nTotalMCFTriplets;
				}
				/* Loop through triplets of the page or overlay
				 * to identify the ptoca data's encoding type.
				 */
				for (k = 0; k < nTotTriplets; k++) {
					if (pstTriplets.m_nTripletID == 0x02) {
						if ( ( (pstTriplets.m_pData[0] & 0xFF) == 0x86) &&
							 ( (pstTriplets.m_pData[1] & 0xFF) == 0) &&
							 ( (pstTriplets.m_pData[2] & 0xFF) == 0xC3) &&
							 ( (pstTriplets.m_pData[3] & 0xFF) == 0xF0) &&
							 ( (pstTriplets.m_pData[4] & 0xFF) == 0xF4) &&
							 ( (pstTriplets.m_pData[5] & 0xFF) == 0xF2) &&
							 ( (pstTriplets.m_pData[6] & 0xFF) == 0xF0) &&
							 ( (pstTriplets.m_pData[7] & 0xFF) == 0xF0) &&
							 ( (pstTriplets.m_pData[8] & 0xFF) == 0xC2) &&
							 ( (pstTriplets.m_pData[9] & 0xFF) == 0xF0) &&
							 m_bIsAfp) {
							temp = true;
						}
						if ( ( ( (pstTriplets.m_pData[4]) != 0x03) &&
							 ( (pstTriplets.m_pData[2]) != 0x03)) &&
							 ( ( ( (pstTriplets.m_pData[4]) != 0x04) ||
							 ( (pstTriplets.m_pData[2]) != 0x00)))) {
							bIsEbcdic = true;
						} else
							bIsEbcdic = false;
					}
					pstTriplets = pstTriplets.m_pNext;
				}
				// A matching byte pattern in any 0x02 triplet forces non-EBCDIC for AFP data,
				// whatever the last triplet decided.
				if (temp) {
					bIsEbcdic = false;
				}
				pstPtoca.m_bIsEbcdic = bIsEbcdic;
				pstPtocaObject.pPtoca = pstPtoca;
				// Text is extracted only once per object; the MSPtoca is kept on the object and
				// reused on later calls.
				if (pstPtocaObject.bExtracted == false) {
					pstPtoca.ExtractText(downLoad, pstPtocaObject.nIPDPos, g2D,
							this, ptocaIndexes);
				}
				pstPtocaObject = pstPtocaObject.pNext;
			}
		}
		return true;
	}
	/*****************************************************************************
	 *
	 * This method extracts the PTOCA objects information [FOR TRACING]
	 *
	 * @param FileDownLoad downLoad - The input file information
	 *
	 * @returns BOOL - Success / FAIL
	 *
	 */

	public boolean ExtractPtocaObjects_T(FileDownLoad downLoad)
			throws Exception {
		if (m_TraceLevel == 2 ||
				m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.ExtractPtocaObjects_T() entered.");

		PTOCAOBJ pstPtocaObject;
		OVERLAY pstPageOvly = null , pstOverlay = null;
		
		int nLoop;
		int nTotPtocaObjects;

		pstPtocaObject = null;
		if (m_nTotalOverlays == 0)
			nLoop = 1;
		else
			nLoop = m_nTotalOverlays + 1;

		for (int i = 0; i < nLoop; i++) {
			int j;
			if (i == 0) {
				nTotPtocaObjects = m_nTotalPtocaObjects;
				pstPtocaObject = m_pPtocaObjects;
			} else {
				if (i == 1)
					pstPageOvly = m_pOverlays;
				else
					pstPageOvly = pstPageOvly.pNext;

				if (pstPageOvly.pOutSideOvly != null)
					pstOverlay = pstPageOvly.pOutSideOvly;
				else
					pstOverlay = pstPageOvly;

				nTotPtocaObjects = pstOverlay.nTotalPtocaObjects;
				pstPtocaObject = pstOverlay.pPtocaObjects;
			}
			if (m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("Total Ptoca Objects : " +
						nTotPtocaObjects);



			if (nTotPtocaObjects == 0 && m_nTotalOverlays == 0)
				return false;

			for (j = 0; j < nTotPtocaObjects; j++) {
				MSPtoca pstPtoca;
				if (pstPtocaObject.pPtoca != null) {
					pstPtoca = pstPtocaObject.pPtoca;
				} else
					pstPtoca = new MSPtoca();

				if (i != 0) {
					pstPtoca.m_fXResInch = pstOverlay.
							pstPtocaDescriptor.u16XPUniVl / 10.0F;
					pstPtoca.m_fYResInch = pstOverlay.
							pstPtocaDescriptor.u16YPUniVl / 10.0F;
				}
				else if (m_pstPtocaDescriptor != null) {
					pstPtoca.m_fXResInch = m_pstPtocaDescriptor.u16XPUniVl / 10.0F;
					pstPtoca.m_fYResInch = m_pstPtocaDescriptor.u16YPUniVl / 10.0F;

				}

				TRIPLET pstTriplets;
				int k;
				int nTotTriplets;
				boolean temp;
				boolean bIsEbcdic = true;
				temp = false;
				if (i != 0) {
					pstTriplets = pstOverlay.pMCFTriplets;
					nTotTriplets = pstOverlay.nTotalMCFTriplets;
				} else {
					pstTriplets = m_pMCFTriplets;
					nTotTriplets = m_nTotalMCFTriplets;
				}
				if (m_TraceLevel == 3)
					MSTechTrace.engineCallbacks.trace("Total Triplets : " +
							nTotTriplets);

				/* Loop through triplets of the page or overlay
				 * to identify the ptoca data's encoding type.
				 */
				for (k = 0; k < nTotTriplets; k++) {
					if (pstTriplets.m_nTripletID == 0x02) {
						if ( ( (pstTriplets.m_pData[0] & 0xFF) == 0x86) &&
							 ( (pstTriplets.m_pData[1] & 0xFF) == 0) &&
							 ( (pstTriplets.m_pData[2] & 0xFF) == 0xC3) &&
							 ( (pstTriplets.m_pData[3] & 0xFF) == 0xF0) &&
							 ( (pstTriplets.m_pData[4] & 0xFF) == 0xF4) &&
							 ( (pstTriplets.m_pData[5] & 0xFF) == 0xF2) &&
							 ( (pstTriplets.m_pData[6] & 0xFF) == 0xF0) &&
							 ( (pstTriplets.m_pData[7] & 0xFF) == 0xF0) &&
							 ( (pstTriplets.m_pData[8] & 0xFF) == 0xC2) &&
							 ( (pstTriplets.m_pData[9] & 0xFF) == 0xF0) &&
							 m_bIsAfp) {
							temp = true;
						}

						// Only byte 4 is tested here, unlike ExtractPtocaObjects, so the tracing
						// and non-tracing paths can classify the same triplet differently.
						if ( (pstTriplets.m_pData[4]) != 0x03)
							bIsEbcdic = true;
						else
							bIsEbcdic = false;
					}
					pstTriplets = pstTriplets.m_pNext;
				}
				if (temp) {
					bIsEbcdic = false;
				}
				if (m_TraceLevel == 3) {
					MSTechTrace.engineCallbacks.trace("Total Triplets : " +
							nTotTriplets);
					MSTechTrace.engineCallbacks.trace("Ebcdic : " +
							bIsEbcdic);
				}
				pstPtoca.m_bIsEbcdic = bIsEbcdic;
				pstPtocaObject.pPtoca = pstPtoca;
				if (pstPtocaObject.bExtracted == false) {
					pstPtoca.ExtractText(downLoad, pstPtocaObject.nIPDPos, g2D,
										 this, ptocaIndexes);
				}
				pstPtocaObject = pstPtocaObject.pNext;

			}
		}
		if (m_TraceLevel == 2 ||
				m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.ExtractPtocaObjects_T() exited.");

		return true;
	}

	/*****************************************************************************
	 *
	 * This method updates the PTOCA Text blocks accordingly
	 *
	 * @param RECT * Rect - Rectangle
	 * @param PTOCATEXT * pTempText - Text data
	 * @param CHAR * pchTextParam - Text
	 * @param int nTextPosition - Current text position
	 * @param BOOL bIsCharDraw - Char or Raw
	 * @param HDC g2d - Graphics Handle
	 * @param int nFontDescent - The text descent
	 * @param int nFontAscent - The text ascent
	 *
	 * @returns VOID
	 *
	 */

	public void DrawTextUpdate(RECT Rect, PTOCATEXT pTempText,
							   char[] pchTextParam,
							   int nTextPosition,
							   boolean bIsCharDraw,
							   Graphics g2d, int nFontDescent, int nFontAscent,
							   int size, Rectangle rBoundary) {
		// Nothing is drawn while tracing is enabled, because ExtractPtocaObjects then takes the
		// tracing path instead.
		if (MSTechTrace.m_bTraceEnabled)
			return;
			RECT AppRect = new RECT() ;
			int Rotation = 0, temp=0;
			int x1,y1;
			FontMetrics stTextMetrics = null;
			AppRect.right = 0;
			AppRect.left = 0;
			AppRect.bottom = 0;
			AppRect.top = 0;
			if (m_bMedBitmapStart == false) {
				// Adding 0.5 before the int cast rounds the non-negative page offset to the
				// nearest pixel; 12.6 becomes 13.
				AppRect.left = (int) (m_fPagePosX + 0.5f);
				AppRect.right = (int) (m_fPagePosX + 0.5f);
				AppRect.bottom = (int) (m_fPagePosY + 0.5f);
				AppRect.top = (int) (m_fPagePosY + 0.5f);
			}
			switch (pTempText.u16Iorntion) {
				case 0x2D00:
					// For this orientation the text box axes are exchanged: its left and right
					// edges give the vertical extent.
					AppRect.top += Rect.left;
					AppRect.bottom += Rect.right;
					switch (pTempText.u16Borntion) {
						case 0x5A00:
							AppRect.left =
									(int) (AppRect.left +
										   (m_nAltPageWidth - m_fPagePosX -
												  Rect.bottom));
							AppRect.right =
									(int) (AppRect.right +
										   (m_nAltPageWidth - m_fPagePosX -
												  Rect.bottom +
												  m_fCharIncrement * 5 +
												  0.5));
							break;
						default:

							AppRect.left += Rect.bottom;
							AppRect.right =
									(int) (AppRect.right +
										   (Rect.bottom +
												  m_fCharIncrement * 5 + 0.5));
					}
					break;
				case 0x5400:
					AppRect.right +=
							m_nAltPageWidth - Rect.left;
					AppRect.left +=
							m_nAltPageWidth - Rect.right;
					switch (pTempText.u16Borntion) {
						case 0x5A00:
							AppRect.top =
									(int) (AppRect.top +
										   (m_nAltPageHeight - m_fPagePosY -
												  Rect.bottom));
							AppRect.bottom =
									(int) (AppRect.bottom +
										   (m_nAltPageHeight - m_fPagePosY -
												  Rect.bottom +
												  m_fCharIncrement * 5 +
												  0.5));
							break;
						default:

							AppRect.top += Rect.bottom;
							AppRect.bottom =
									(int) (AppRect.bottom +
										   (Rect.bottom +
												  m_fCharIncrement * 5 + 0.5));
					}
					break;
				case 0x8700:
					AppRect.bottom +=
							m_nAltPageHeight - Rect.left;
					AppRect.top += m_nAltPageHeight - Rect.right;
					switch (pTempText.u16Borntion) {
						case 0x5A00:
							AppRect.right =
									(int) (AppRect.right +
										   (m_nAltPageWidth - m_fPagePosX -
												  Rect.bottom));
							AppRect.bottom =
									(int) (AppRect.bottom +
										   (m_nAltPageWidth - m_fPagePosX -
												  Rect.bottom -
												  m_fCharIncrement * 5 + 0.5));
							break;
						default:

							AppRect.right += Rect.bottom;
							AppRect.left =
									(int) (AppRect.left +
										   (Rect.bottom -
												  m_fCharIncrement * 5 + 0.5));
					}
					break;
				default:
					AppRect.left += Rect.left;
					AppRect.right += Rect.right;
					switch (pTempText.u16Borntion) {
						case 0x8700:
							AppRect.top =
									(int) (AppRect.top +
										   (m_nAltPageHeight - m_fPagePosY -
												  Rect.bottom -
												  m_fCharIncrement * 5 + 0.5));
							AppRect.top =
									(int) (AppRect.top +
										   (m_nAltPageHeight - m_fPagePosY -
												  m_fCharIncrement * 5 + 0.5));
							AppRect.bottom =
									(int) (AppRect.bottom +
										   (m_nAltPageHeight - m_fPagePosY -
											Rect.bottom));
							break;
						default:

							AppRect.top += Rect.top;
							AppRect.bottom += Rect.bottom;
							break;
					}


			} /* switch */
			x1 = (int)((AppRect.left )*m_Scale + 0.5);
			// The baseline sits the font descent above the box bottom, then is scaled and rounded;
			// bottom 200, descent 4 and scale 0.5 give 98.
			y1 = (int)((AppRect.bottom -nFontDescent)*m_Scale + 0.5 );

			if(pTempText.u16Iorntion == 0x8700){
				Rotation = 3;
				// Orientation 0x8700 draws with three quarter turns and shifts the origin 7 pixels
				// right after scaling.
				x1 = (int)((AppRect.left )*m_Scale + 0.5) + 7;
			}
			else
			if(pTempText.u16Iorntion == 0x5A00){
				Rotation = 2;
			}
			else
			if(pTempText.u16Iorntion == 0x2D00){
				Rotation = 1;
			}
			if(m_Rotation==0)
			{
				((Graphics2D)g2d).translate(x1,y1);
				((Graphics2D)g2d).rotate(Math.PI/2 * Rotation);
				if (bIsCharDraw == true) {
					g2d.drawChars(pchTextParam, nTextPosition, 1, 0, 0);
				}
				else {

					stTextMetrics = g2d.getFontMetrics();
					int charwidth = stTextMetrics.charsWidth(pTempText.pchText,
							0,
							pTempText.size);


					if (rBoundary != null) {
						// rBoundary.x appears on both sides, so this only compares the text width
						// with rBoundary.width and drops trailing characters until the text fits.
						while ( (rBoundary.x + (charwidth)) > (rBoundary.x +
								rBoundary.width)) {
							size--;
							charwidth = stTextMetrics.charsWidth(pTempText.
									pchText, 0, size);
						}
						// Text is drawn only when its baseline lies above the bottom edge of the
						// boundary.
						if (y1 < (rBoundary.y + rBoundary.height)) {
							g2d.drawChars(pTempText.pchText, 0, size - 1, 0,
										  0);
						}
					} else
						g2d.drawChars(pTempText.pchText, 0, (size) , 0, 0);
					}
				((Graphics2D)g2d).rotate(-Math.PI/2 * Rotation);
				((Graphics2D)g2d).translate(-x1,-y1);
			}

			if(m_Rotation !=0)
			{
				switch(m_Rotation){
					case 1:
						if(pTempText.u16Iorntion == 0 )
						{
							temp = x1;
							// Remaps unrotated text into the rotated page as x' = m_iHeight - y,
							// y' = x; with height 1000, (100, 200) becomes (800, 100).
							x1 = m_iHeight -y1;
							y1 = temp;

						}

						if(pTempText.u16Iorntion == 0x8700){
							// When m_Rotation is nonzero, the text orientation overwrites the
							// field, so later calls start from the new value; orientation 0 leaves
							// it as it was.
							m_Rotation = 3;
						}
						else
						if(pTempText.u16Iorntion == 0x5A00){
							m_Rotation = 2;
						}
						else
						if(pTempText.u16Iorntion == 0x2D00){
							m_Rotation = 1;
						}
					break;
					case 2:
						if(pTempText.u16Iorntion == 0 )
						{
							// Mirrors both axes, so with width 800 and height 1000, (100, 200)
							// becomes (700, 800).
							x1 = m_iWidth - x1;
							y1 = m_iHeight - y1;

						}

						if(pTempText.u16Iorntion == 0x8700){
							m_Rotation = 3;
						}
						else
						if(pTempText.u16Iorntion == 0x5A00){
							m_Rotation = 2;
						}
						else
						if(pTempText.u16Iorntion == 0x2D00){
							m_Rotation = 1;
						}
					break;
					case 3:
						if(pTempText.u16Iorntion == 0 )
						{
							// Remaps as x' = y, y' = m_iWidth - x; with width 800, (100, 200)
							// becomes (200, 700).
							temp = y1;
							y1 = m_iWidth - x1;
							x1 = temp;

						}

						if(pTempText.u16Iorntion == 0x8700){
							m_Rotation = 3;
						}
						else
						if(pTempText.u16Iorntion == 0x5A00){
							m_Rotation = 2;
						}
						else
						if(pTempText.u16Iorntion == 0x2D00){
							m_Rotation = 1;
						}
					break;


				}
			((Graphics2D)g2d).translate(x1,y1);
			((Graphics2D)g2d).rotate(Math.PI/2 * m_Rotation);

				if(bIsCharDraw==true)
				{
					g2d.drawChars(pchTextParam,nTextPosition,1,0,0);
				}
				else
				{

					stTextMetrics = g2d.getFontMetrics();
					int charwidth = stTextMetrics.charsWidth(pTempText.pchText, 0, pTempText.size);


					if(rBoundary!=null)
					{
						while( (rBoundary.x  + ( charwidth )) > ( rBoundary.x + rBoundary.width)
								 )
						{
							size--;
							charwidth = stTextMetrics.charsWidth(pTempText.pchText, 0, size);
						}
						if(y1 < (rBoundary.y + rBoundary.height))
						{
							g2d.drawChars(pTempText.pchText,0,size -1 ,0,0);
						}

					}else
						g2d.drawChars(pTempText.pchText,0,size ,0,0);

				}
			((Graphics2D)g2d).rotate(-Math.PI/2 * m_Rotation);
			((Graphics2D)g2d).translate(-x1,-y1);

			}

	} /* DrawTextUpdate */
}
