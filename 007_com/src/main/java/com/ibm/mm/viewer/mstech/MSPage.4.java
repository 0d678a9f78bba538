package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * One page being rendered. Its image objects, graphic objects and overlays are merged into m_img,
 * scaled by the page's width and height decrease ratios.
 */
public class MSPage
{
	int       m_nTotalOverlays ;	// Total no of page overlays in this page
	float     m_fPagePosX ; 		// Horizontal position of page on output surface
	float     m_fPagePosY ; 		// Vertical position of page on output surface
	float	  m_fXPageResInch ;     // Page X-resolution in inches
	float	  m_fYPageResInch ;     // Page Y-resolution in inches
	int       m_nTotalImgObjects;   // Total no of image objects in this page

	OVERLAY   m_pOverlays ;         // Ptr to overlay data structure
	BITMAPINFO m_pBitmapInfo = new BITMAPINFO();       // BITMAPINFO structure
    IMGOBJECT  m_pImgObjects;       // Pointer to image object data
    int        m_nTotalGrpObjects;  // No of graphic objects in this page
	float	   m_fHeightDecrRatio ;	// Height reduce ratio to fit page on the output surface
	float	   m_fWidthDecrRatio ;  // Width Decrease ratio for this page
	int        m_nAltPageHeight;  // Height of Alternate coordinate page
	int        m_nAltPageWidth;   // Width of Alternate coordinate page

	GRPOBJECT  m_pGrpObjects;       // Pointer to graphic object data
    boolean    m_bMedBitmapStart;   // true if positions are 0-based on the medium bitmap
	BufferedImage         m_img = null ; //The Java image object
	Stretch	 sst = null ;			// stretcher for all ops

	/**
	 * Levels 2 and 3 trace entry and exit of MergeImageObjects_T. Level 3 also traces the
	 * alternate page size.
	 */
	int            m_TraceLevel = 0 ;	// trace level

	/**
	 * Scale factor for the current form overlay. It stays at 1.0 between overlays unless a stretch
	 * leaves it otherwise.
	 */
	float fBestRatio = 1.0F ;
	
	// Merge image objects on this page with page itself
	public void MergeImageObjects(boolean bPureOverlay) {

		// With tracing on, all work moves to MergeImageObjects_T, which ignores bPureOverlay and
		// sizes form overlays by the alternate page size instead of a best ratio.
		if (MSTechTrace.m_bTraceEnabled) {
			MergeImageObjects_T();
			return;
		}

		IMGOBJECT         pstImgObject = null ;
		OVERLAY          pstPageOvly = null ;
		OVERLAY           pstOverlay = null ;
		int                 j, nLoop ;
		int                 nOvlyXPos = 0, nOvlyYPos = 0;
		int                 nOvlyXSize = 0, nOvlyYSize = 0;
		float               fXRes, fYRes ;
		int                 nTotImgObjects ;
		// Iteration 0 is the page. Iterations 1..m_nTotalOverlays are the overlays in list order.
		nLoop = m_nTotalOverlays + 1;	// One more iteration for the page
		// The resolution ratio of an overlay (fPgOvlyXResRatio / fPgOvlyYResRatio) is
		// determined by dividing the resolution of the presentation space by the
		// resolution of the overlay; form overlays and the page itself use 1.0.
		// This loop is to merge the image objects first with the page and then with overlays
		// In the first iteration merge image objects with this page
		// In second and later iterations, merge image objects with the next overlay and
		// continue
		for ( int i=0 ; i < nLoop ; i++ ) {

			if (i == 0) {
				try {
					// give the image objects a moment to be loaded
					if (m_pImgObjects == null || m_pImgObjects.m_pstIoca == null)
						Thread.currentThread().sleep(300);
				} catch (Exception e) {}
				// first iteration, hence, use the page data (no overlays etc)
				nTotImgObjects = m_nTotalImgObjects ;
				pstImgObject = m_pImgObjects ;
			} else {
				// ****************************************
				// Overlay no (i-1)
				// ****************************************
				if (i == 1) pstPageOvly = m_pOverlays ;
				else pstPageOvly = pstPageOvly.pNext ;

				// An outside overlay, when linked, replaces the page overlay for all of this
				// iteration's data.
				if (pstPageOvly.pOutSideOvly != null) pstOverlay = pstPageOvly.pOutSideOvly;
				else pstOverlay = pstPageOvly;

				// Form overlays keep a 1:1 resolution ratio. Their placement is computed per
				// object below.
				if (pstOverlay.bFormOverlay == true) {
					// form overlay
					pstOverlay.fPgOvlyXResRatio = 1 ;
					pstOverlay.fPgOvlyYResRatio = 1 ;
				} else {
					// A positive base means units per 10 cm. Multiplying by 2.54/10 gives units
					// per inch, for example 1440 * 2.54 / 10 = 365.76. Otherwise the units are
					// divided by ten, for example 2400 gives 240.
					if ( pstOverlay.pstPageDescriptor.nXpgBase > 0 ) // 10 cm base
						fXRes = pstOverlay.pstPageDescriptor.nXpgUnits * 2.54f / 10;
					else
						fXRes = pstOverlay.pstPageDescriptor.nXpgUnits / 10.0f;
				// For example, a 300-per-inch page over a 240-per-inch overlay gives 1.25. Zero
				// units make float division yield infinity rather than throw.
				pstOverlay.fPgOvlyXResRatio = m_fXPageResInch / fXRes;

				if ( pstOverlay.pstPageDescriptor.nYpgBase > 0 )
					fYRes = pstOverlay.pstPageDescriptor.nYpgUnits * 2.54f / 10;
				else
					fYRes = pstOverlay.pstPageDescriptor.nYpgUnits / 10.0f;
					pstOverlay.fPgOvlyYResRatio = m_fYPageResInch / fYRes;

					nOvlyXSize = (int)(pstOverlay.pstPageDescriptor.nXpgSize *
							pstOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
					nOvlyYSize = (int)(pstOverlay.pstPageDescriptor.nYpgSize *
							pstOverlay.fPgOvlyYResRatio * m_fHeightDecrRatio);
					nOvlyXPos = pstOverlay.nXolOset;
					nOvlyYPos = pstOverlay.nYolOset;

					int nOvlyXSet, nOvlyYSet;
					// With m_bMedBitmapStart the page origin is left out. For example, an offset
					// of 600 at ratio 0.5 gives 300, or 340 when m_fPagePosX is 40.
					if (m_bMedBitmapStart)
						nOvlyXSet =    (int)(nOvlyXPos * m_fWidthDecrRatio);
					else
						nOvlyXSet =    (int)(m_fPagePosX
								+ nOvlyXPos * m_fWidthDecrRatio);

					if (m_bMedBitmapStart)	// need 0-based offsets
						nOvlyYSet =   (int)(nOvlyYPos * m_fHeightDecrRatio);
					else
						nOvlyYSet =  (int)(m_fPagePosY
								+ nOvlyYPos * m_fHeightDecrRatio);

					GetMixingRule(pstOverlay.pPGDTriplets,
							pstOverlay.nTotalPGDTriplets);

				}
				nTotImgObjects = pstOverlay.nTotalImgObjects;
				pstImgObject = pstOverlay.pImgObjects;
			} // end of overlay processing code.
			// The loop runs once per counted object, so a form overlay whose count is zero is
			// never merged.
			for ( j=0 ; j < nTotImgObjects ; j++ ) {
				if (i > 0) {
					if (pstOverlay.bFormOverlay == true) { // form overlay
						// Get the actual Xpos and Ypos. of the overlay
						int nXPos, nYPos ;
						// Same origin rule as for other overlays: add the page position only when
						// positions are not 0-based.
						if (m_bMedBitmapStart)
							nXPos = (int)(pstOverlay.nXolOset * m_fWidthDecrRatio);
						else
							nXPos = (int)(m_fPagePosX + pstOverlay.nXolOset
									* m_fWidthDecrRatio);
						if (m_bMedBitmapStart)
							nYPos = (int)(pstOverlay.nYolOset * m_fHeightDecrRatio);
						else
							nYPos = (int)(m_fPagePosY + pstOverlay.nYolOset
									* m_fHeightDecrRatio);

						int nSrcWidth, nSrcHeight ;
						int nDestWidth, nDestHeight ;
						boolean isOvlyResized = false ;
						float fYRatio = 1 ;
						nSrcWidth = pstOverlay.pFormAttribs.m_FormImg.getWidth(null);
						nSrcHeight = Math.abs(pstOverlay.pFormAttribs.m_FormImg.getHeight(null));
						nDestWidth = nSrcWidth ;
						nDestHeight = nSrcHeight ;
						// Size the image!
						if (m_nAltPageWidth < nSrcWidth) {
							// Each ratio is the smaller side over the larger, so it never exceeds
							// 1. For example, a 2400x3000 form on a 2000x2600 alternate page gives
							// 0.833 for width and 0.867 for height, and the larger ratio, 0.867,
							// is kept.
							fBestRatio = m_nAltPageWidth * 1.0F / nSrcWidth;
							isOvlyResized = true ;
						} else {
							// When the form is no larger than the alternate page, the source size
							// becomes the page size, so ratio times size gives back the form's own
							// size. For example, 1800 on 2000 gives 0.9, and 0.9 * 2000 = 1800.
							fBestRatio = nSrcWidth * 1.0F / m_nAltPageWidth ;
							nSrcWidth = m_nAltPageWidth ;
						}

						if (m_nAltPageHeight < nSrcHeight) {
							fYRatio = m_nAltPageHeight * 1.0F / nSrcHeight;
							isOvlyResized = true ;
						} else {
							fYRatio = nSrcHeight * 1.0F / m_nAltPageHeight ;
							nSrcHeight = m_nAltPageHeight ;
						}
						if (fBestRatio < fYRatio) fBestRatio = fYRatio ;
						// A form image exactly 10 pixels wide is never scaled.
						if (pstOverlay.pFormAttribs.m_FormImg.getWidth(null) == 10)
							fBestRatio = 1.0F ;
						// Ratios within 1% of 1.0 snap to exactly 1.0, so near-equal sizes are not
						// stretched.
						if (fBestRatio > .99 ) fBestRatio = 1.0F ;
						nDestWidth =  (int) (fBestRatio * nSrcWidth) ;
						nDestHeight =  (int) (fBestRatio * nSrcHeight) ;

						// In this branch the page image itself is stretched to the destination
						// size, and the form is then merged unscaled at its offset.
						if (bPureOverlay || pstOverlay.check) {
							if (fBestRatio != 1.0) {
								m_img = sst.StretchImage(m_img, nDestWidth, nDestHeight);
							} MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
						} else if (!pstOverlay.check) {
							if (pstOverlay.pFormAttribs.m_FormImg.getWidth(null) == 10) {
								MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
							} else {
								// Otherwise the form image is stretched, and the stretched copy
								// replaces the overlay's image before the merge.
								pstOverlay.pFormAttribs.m_FormImg = sst.StretchImage(pstOverlay.pFormAttribs.m_FormImg, nDestWidth, nDestHeight);
								BufferedImage xx = new BufferedImage(pstOverlay.pFormAttribs.m_FormImg.getWidth(),pstOverlay.pFormAttribs.m_FormImg.getHeight(),BufferedImage.TYPE_BYTE_INDEXED);
								Graphics g = xx.getGraphics();
								g.setXORMode(Color.white);
								g.drawImage(pstOverlay.pFormAttribs.m_FormImg, 0,0,null);
								if (pstOverlay.nMPOType == 0) MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
								else MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
							}
						}

						// fBestRatio is a field, so without this reset the ratio would carry into
						// the next overlay or the next call.
						if (isOvlyResized || pstOverlay.pFormAttribs.m_FormImg.getWidth(null) == 10) {
							fBestRatio = 1.0F ;
						}

						// The form image is released once merged. This branch needs m_FormImg to
						// be present when it runs, so a form overlay's image is merged only once
						// across the merge methods.
						pstOverlay.pFormAttribs.m_FormImg = null;
						pstOverlay.pFormOvlyModca.m_nTotalImages = 1;
						pstOverlay.pFormOvlyModca = null ; 
					} else {
						MergeImage(pstImgObject, m_pBitmapInfo.bmiHeader, pstOverlay.nXolOset,
								pstOverlay.nYolOset, pstOverlay.fPgOvlyXResRatio,
								pstOverlay.fPgOvlyYResRatio, pstOverlay.nMPOType, true, false) ;
					}
				} else { // first iteration
					// Page objects use no offset, 1:1 ratios and MPO type 0.
					MergeImage(pstImgObject, m_pBitmapInfo.bmiHeader, 0, 0,
							1, 1, 0, false, false) ;
				}
				// The count, not the list, bounds the loop. Once the list ends, the remaining
				// iterations pass null to MergeImage.
				if (pstImgObject != null) // so that we do not chase a null
					pstImgObject = pstImgObject.m_pNext;
			} // End of processing all image objects on this page or overlays
		} // end of for all overlays and/or page image objects....

		return ;
	}

	/**
	 * Traced variant of MergeImageObjects. It runs the same page-then-overlay order, but form
	 * overlay images of binary type are stretched directly to the alternate page size.
	 */
	public void MergeImageObjects_T() {


		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.MergeImageObjects_T() entered.");

		IMGOBJECT         pstImgObject = null ;
		OVERLAY          pstPageOvly = null ;
		OVERLAY           pstOverlay = null ;
		int                 j, nLoop ;
		int                 nOvlyXPos = 0, nOvlyYPos = 0;
		int                 nOvlyXSize = 0, nOvlyYSize = 0;
		float               fXRes, fYRes ;
		int                 nTotImgObjects ;
		nLoop = m_nTotalOverlays + 1;	// One more iteration for the page
		// The resolution ratio of an overlay (fPgOvlyXResRatio / fPgOvlyYResRatio) is
		// determined by dividing the resolution of the presentation space by the
		// resolution of the overlay; form overlays and the page itself use 1.0.
		// This loop is to merge the image objects first with the page and then with overlays
		// In the first iteration merge image objects with this page
		// In second and later iterations, merge image objects with the next overlay and
		// continue
		for ( int i=0 ; i < nLoop ; i++ ) {
			if (i == 0) {
				// first iteration, hence, use the page data (no overlays etc)
				nTotImgObjects = m_nTotalImgObjects ;
				pstImgObject = m_pImgObjects ;
			} else {
				// ****************************************
				// Overlay no (i-1)
				// ****************************************
				if (i == 1) pstPageOvly = m_pOverlays ;
				else pstPageOvly = pstPageOvly.pNext ;

				if (pstPageOvly.pOutSideOvly != null) pstOverlay = pstPageOvly.pOutSideOvly;
				else pstOverlay = pstPageOvly;

				if (pstOverlay.bFormOverlay == true) {
					// form overlay
					pstOverlay.fPgOvlyXResRatio = 1 ;
					pstOverlay.fPgOvlyYResRatio = 1 ;
				} else {
					if ( pstOverlay.pstPageDescriptor.nXpgBase > 0 ) // 10 cm base
						fXRes = pstOverlay.pstPageDescriptor.nXpgUnits * 2.54f / 10;
					else
						fXRes = pstOverlay.pstPageDescriptor.nXpgUnits / 10.0f;
				pstOverlay.fPgOvlyXResRatio = m_fXPageResInch / fXRes;

				if ( pstOverlay.pstPageDescriptor.nYpgBase > 0 )
					fYRes = pstOverlay.pstPageDescriptor.nYpgUnits * 2.54f / 10;
				else
					fYRes = pstOverlay.pstPageDescriptor.nYpgUnits / 10.0f;
					pstOverlay.fPgOvlyYResRatio = m_fYPageResInch / fYRes;

					nOvlyXSize = (int)(pstOverlay.pstPageDescriptor.nXpgSize *
							pstOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
					nOvlyYSize = (int)(pstOverlay.pstPageDescriptor.nYpgSize *
							pstOverlay.fPgOvlyYResRatio * m_fHeightDecrRatio);
					nOvlyXPos = pstOverlay.nXolOset;
					nOvlyYPos = pstOverlay.nYolOset;

					int nOvlyXSet, nOvlyYSet;
					if (m_bMedBitmapStart)
						nOvlyXSet =    (int)(nOvlyXPos * m_fWidthDecrRatio);
					else
						nOvlyXSet =    (int)(m_fPagePosX
								+ nOvlyXPos * m_fWidthDecrRatio);

					if (m_bMedBitmapStart)	// need 0-based offsets
						nOvlyYSet =   (int)(nOvlyYPos * m_fHeightDecrRatio);
					else
						nOvlyYSet =  (int)(m_fPagePosY
								+ nOvlyYPos * m_fHeightDecrRatio);

					GetMixingRule(pstOverlay.pPGDTriplets,
							pstOverlay.nTotalPGDTriplets);

				}
				nTotImgObjects = pstOverlay.nTotalImgObjects;
				pstImgObject = pstOverlay.pImgObjects;
			} // end of overlay processing code.
			for ( j=0 ; j < nTotImgObjects ; j++ ) {
				if (i > 0) {
					if (pstOverlay.bFormOverlay == true) { // form overlay
						// Get the actual Xpos and Ypos. of the overlay
						int nXPos, nYPos ;
						if (m_bMedBitmapStart)
							nXPos = (int)(pstOverlay.nXolOset * m_fWidthDecrRatio);
						else
							nXPos = (int)(m_fPagePosX + pstOverlay.nXolOset
									* m_fWidthDecrRatio);
						if (m_bMedBitmapStart)
							nYPos = (int)(pstOverlay.nYolOset * m_fHeightDecrRatio);
						else
							nYPos = (int)(m_fPagePosY + pstOverlay.nYolOset
									* m_fHeightDecrRatio);

						int nSrcWidth, nSrcHeight ;
						nSrcWidth = pstOverlay.pFormAttribs.m_FormImg.getWidth(null);
						nSrcHeight = Math.abs(pstOverlay.pFormAttribs.m_FormImg.getHeight(null));

						if (m_TraceLevel == 3) {
							MSTechTrace.engineCallbacks.trace("Sub ImageWidth : " + m_nAltPageWidth);
							MSTechTrace.engineCallbacks.trace("Sub ImageHeight : " + m_nAltPageHeight);
						}
						// Type 12 is BufferedImage.TYPE_BYTE_BINARY. Only such form images are
						// stretched to the alternate page size; others merge at their own size.
						if (pstOverlay.pFormAttribs.m_FormImg.getType() == 12) {
							pstOverlay.pFormAttribs.m_FormImg = sst.StretchImage(pstOverlay.pFormAttribs.m_FormImg, m_nAltPageWidth, m_nAltPageHeight);
						}

						// An MPO type of 0 places the form at the origin and ignores the overlay
						// offsets.
						if (pstOverlay.nMPOType == 0) MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, 0,0);
						else MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);

						pstOverlay.pFormAttribs.m_FormImg = null;
						pstOverlay.pFormOvlyModca.m_nTotalImages = 1;
						pstOverlay.pFormOvlyModca = null ; 
					} else {
						MergeImage(pstImgObject, m_pBitmapInfo.bmiHeader, pstOverlay.nXolOset,
								pstOverlay.nYolOset, pstOverlay.fPgOvlyXResRatio,
								pstOverlay.fPgOvlyYResRatio, pstOverlay.nMPOType, true, false) ;
					}
				} else { // first iteration
					MergeImage(pstImgObject, m_pBitmapInfo.bmiHeader, 0, 0,
							1, 1, 0, false, false) ;
				}
				if (pstImgObject != null) // so that we do not chase a null
					pstImgObject = pstImgObject.m_pNext;
			} // End of processing all image objects on this page or overlays
		} // end of for all overlays and/or page image objects....


		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.MergeImageObjects_T() exited.");

		return ;
	}

	// Merge graphic objects on this page with page itself
	public void MergeGraphicObjects() {
		GRPOBJECT pstGrpObject;
		OVERLAY pstPageOvly = null ;
		OVERLAY pstOverlay = null ;
		int j, nLoop ;
		int nOvlyXPos = 0, nOvlyYPos = 0;
		int nOvlyXSize = 0, nOvlyYSize = 0;
		float fXRes, fYRes ;
		int nTotGrpObjects ;
		pstGrpObject = null ;
		nLoop = m_nTotalOverlays + 1;	// One more iteration for the page
		// The resolution ratio of an overlay (fPgOvlyXResRatio / fPgOvlyYResRatio) is
		// determined by dividing the resolution of the presentation space by the
		// resolution of the overlay; form overlays and the page itself use 1.0.
		// This loop is to merge the graphic objects first with the page and then with overlays
		// In the first iteration merge graphic objects with this page
		// In second and later iterations, merge graphic objects with the next overlay and
		// continue
		for ( int i=0 ; i < nLoop ; i++ ) {
			if (i == 0) {
				// first iteration, hence, use the page data (no overlays etc)
				nTotGrpObjects = m_nTotalGrpObjects ;
				pstGrpObject = m_pGrpObjects ;
			} else {
				// ****************************************
				// Overlay no (i-1)
				// ****************************************
				if (i == 1) pstPageOvly = m_pOverlays ;
				else pstPageOvly = pstPageOvly.pNext ;

				if (pstPageOvly.pOutSideOvly != null) pstOverlay = pstPageOvly.pOutSideOvly;
				else pstOverlay = pstPageOvly;

				if (pstOverlay.bFormOverlay == true) {
					// form overlay
					pstOverlay.fPgOvlyXResRatio = 1 ;
					pstOverlay.fPgOvlyYResRatio = 1 ;
				} else {
					if ( pstOverlay.pstPageDescriptor.nXpgBase > 0 ) // 10 cm base
						fXRes = pstOverlay.pstPageDescriptor.nXpgUnits * 2.54f / 10;
					else
						fXRes = pstOverlay.pstPageDescriptor.nXpgUnits / 10.0f;
				pstOverlay.fPgOvlyXResRatio = m_fXPageResInch / fXRes;

				if ( pstOverlay.pstPageDescriptor.nYpgBase > 0 )
					fYRes = pstOverlay.pstPageDescriptor.nYpgUnits * 2.54f / 10;
				else
					fYRes = pstOverlay.pstPageDescriptor.nYpgUnits / 10.0f;
					pstOverlay.fPgOvlyYResRatio = m_fYPageResInch / fYRes;

					nOvlyXSize = (int)(pstOverlay.pstPageDescriptor.nXpgSize *
							pstOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
					nOvlyYSize = (int)(pstOverlay.pstPageDescriptor.nYpgSize *
							pstOverlay.fPgOvlyYResRatio * m_fHeightDecrRatio);
					nOvlyXPos = pstOverlay.nXolOset;
					nOvlyYPos = pstOverlay.nYolOset;

					int nOvlyXSet, nOvlyYSet;
					if (m_bMedBitmapStart)
						nOvlyXSet =    (int)(nOvlyXPos * m_fWidthDecrRatio);
					else
						nOvlyXSet =    (int)(m_fPagePosX
								+ nOvlyXPos * m_fWidthDecrRatio);

					if (m_bMedBitmapStart)	// need 0-based offsets
						nOvlyYSet =   (int)(nOvlyYPos * m_fHeightDecrRatio);
					else
						nOvlyYSet =  (int)(m_fPagePosY
								+ nOvlyYPos * m_fHeightDecrRatio);

					GetMixingRule(pstOverlay.pPGDTriplets,
							pstOverlay.nTotalPGDTriplets);

				}
				nTotGrpObjects = pstOverlay.nTotalGrpObjects;
				pstGrpObject = pstOverlay.pGrpObjects;
			} // end of overlay processing code.
			for ( j=0 ; j < nTotGrpObjects ; j++ ) {
				if (i > 0) {
					if (pstOverlay.bFormOverlay == true) { // form overlay
						// Get the actual Xpos and Ypos. of the overlay
						int nXPos, nYPos ;
						if (m_bMedBitmapStart)
							nXPos = (int)(pstOverlay.nXolOset * m_fWidthDecrRatio);
						else
							nXPos = (int)(m_fPagePosX + pstOverlay.nXolOset
									* m_fWidthDecrRatio);
						if (m_bMedBitmapStart)
							nYPos = (int)(pstOverlay.nYolOset * m_fHeightDecrRatio);
						else
							nYPos = (int)(m_fPagePosY + pstOverlay.nYolOset * m_fHeightDecrRatio);

						int nSrcWidth, nSrcHeight ;
						nSrcWidth = pstOverlay.pFormAttribs.m_FormImg.getWidth(null);
						nSrcHeight = Math.abs(pstOverlay.pFormAttribs.m_FormImg.getHeight(null));

						// Only TYPE_BYTE_BINARY form images are stretched here.
						if (pstOverlay.pFormAttribs.m_FormImg.getType() == 12)
							pstOverlay.pFormAttribs.m_FormImg = sst.StretchImage(pstOverlay.pFormAttribs.m_FormImg, m_nAltPageWidth, m_nAltPageHeight);

						if (pstOverlay.nMPOType == 0) MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, 0,0);
						else MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);

						// After this the form image is gone, so this overlay's form is merged only
						// by the first merge pass that reaches it.
						pstOverlay.pFormAttribs.m_FormImg = null;
						pstOverlay.pFormOvlyModca.m_nTotalImages = 1;
						pstOverlay.pFormOvlyModca = null ; 
					} else {
						MergeGrpObject(pstGrpObject, m_pBitmapInfo.bmiHeader,
								pstOverlay.nXolOset, pstOverlay.nYolOset,
								pstOverlay.fPgOvlyXResRatio,
								pstOverlay.fPgOvlyYResRatio, pstOverlay.nMPOType, true, false) ;
					}
				} else
					MergeGrpObject(pstGrpObject, m_pBitmapInfo.bmiHeader, 0, 0,
							1, 1, 0, false, false) ;

				// As with images, the count bounds the loop, and null is passed once the list runs
				// out.
				if (pstGrpObject != null) // so that we do not chase a null
					pstGrpObject = pstGrpObject.m_pNext;
			} // End of processing all graphic objects on this page or overlays
		} // end of for all overlays and/or page graphic objects....
	}
}
