package com.ibm.mm.viewer.mstech;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * One page being rendered: page-level image and text objects plus a linked list of overlays, each
 * walked in one pass after the page itself.
 */
public class MSPage
{

int						m_nTotalImgObjects;
int						m_nTotalPtocaObjects;
int						m_nTotalMCFTriplets;
float					m_fPagePosX;
float					m_fPagePosY;
float					m_fWidthDecrRatio;
float					m_fHeightDecrRatio;
Graphics2D				g2D = null;
float					m_fXPageResInch;
float					m_fYPageResInch;
int						m_nTotalOverlays;
int						m_nAltPageWidth;
int						m_nAltPageHeight;
boolean					m_bMedBitmapStart;
PTOCADESCRIPTOR			m_pstPtocaDescriptor;
PTOCAOBJ				m_pPtocaObjects;
OVERLAY					m_pOverlays;
BITMAPINFO				m_pBitmapInfo = new BITMAPINFO();
IMGOBJECT				m_pImgObjects;
TRIPLET					m_pMCFTriplets;
BufferedImage			m_img = null;
Stretch sst = null;
Vector ptocaIndexes = null;
int m_TraceLevel = 0;


/**
 * Pass 0 merges the page's own images at zero offset and unit scale; passes 1..m_nTotalOverlays
 * merge each overlay's images. Behaviour must stay in step with MergeImageObjects_T, which runs
 * instead whenever tracing is enabled.
 */
public void	MergeImageObjects()
{
	if(MSTechTrace.m_bTraceEnabled) 
	{
		MergeImageObjects_T();
		return;
	}
	int nXolOset;
	int nYolOset;
	int nXPgOset;
	int nYPgOset;
	
	OVERLAY pOverlay = null;
	OVERLAY pOutSideOvly = null;
	IMGOBJECT pImgObjects = null;

	// This local shadows the field of the same name, so the page-level count has to be read
	// through "this".
	int m_nTotalImgObjects;
	// page level plus one pass per overlay
	int nPasses = m_nTotalOverlays + 1;

    for(int iCount = 0; iCount < nPasses; iCount++)
    {
		if(iCount == 0)  //for page level
		{
			m_nTotalImgObjects = this.m_nTotalImgObjects;
			pImgObjects = this.m_pImgObjects;
		
		}else {  //for overlays
			
			// The overlay list is walked one node per pass, so m_nTotalOverlays must not exceed
			// the list length or pNext is dereferenced on null.
			if(iCount == 1)
				pOverlay = m_pOverlays;
			else
				pOverlay = pOverlay.pNext;
			
			// When an overlay carries an outside overlay, all sizes, offsets and images come from
			// that one instead.
			if(pOverlay.pOutSideOvly != null)
				pOutSideOvly = pOverlay.pOutSideOvly;
			else
				pOutSideOvly = pOverlay;
			
			// Form overlays are merged as a ready-made image, so no resolution rescaling applies.
			if(pOutSideOvly.bFormOverlay)
			{
				pOutSideOvly.fPgOvlyXResRatio = 1;
				pOutSideOvly.fPgOvlyYResRatio = 1;
			}else{

			
				float fXResInch, fYResInch;
				int nPgWidth, nPgHeight;
			
				
				// A positive base means units per centimetre, otherwise units per inch. Example:
				// 1000 per cm gives 1000*2.54/10 = 254, and 2400 per inch gives 240. Zero units
				// give an infinite ratio rather than an exception, since this is float division.
				if(pOutSideOvly.pstPageDescriptor.nXpgBase > 0)  //n Units Per Cm
					fXResInch = pOutSideOvly.pstPageDescriptor.nXpgUnits * 2.54F / 10.0F;
				else
					fXResInch = pOutSideOvly.pstPageDescriptor.nXpgUnits / 10.0F; //Unit per Inch
				
				// Scales overlay units into page pixels, e.g. a 300 page resolution over a 240
				// overlay resolution gives 1.25.
				pOutSideOvly.fPgOvlyXResRatio = m_fXPageResInch / fXResInch;
				
				if(pOutSideOvly.pstPageDescriptor.nYpgBase > 0)  //n Units Per Cm
					fYResInch = pOutSideOvly.pstPageDescriptor.nYpgUnits * 2.54F / 10.0F;
				else
					fYResInch = pOutSideOvly.pstPageDescriptor.nYpgUnits / 10.0F;
				
				pOutSideOvly.fPgOvlyYResRatio = m_fYPageResInch / fYResInch;
				

				nPgWidth = (int)(pOutSideOvly.pstPageDescriptor.nXpgSize * pOutSideOvly.fPgOvlyXResRatio * m_fWidthDecrRatio);  
				nPgHeight = (int)(pOutSideOvly.pstPageDescriptor.nYpgSize * pOutSideOvly.fPgOvlyYResRatio * m_fHeightDecrRatio);
				
				
				nXolOset = pOutSideOvly.nXolOset;
				nYolOset = pOutSideOvly.nYolOset;
				
				
				// When the bitmap starts at the medium origin, the page position is left out and
				// only the scaled overlay offset remains.
				if(m_bMedBitmapStart)
					nXPgOset = (int)(nXolOset * m_fWidthDecrRatio);
				else
					nXPgOset = (int)(m_fPagePosX + nXolOset * m_fWidthDecrRatio);
				
				if(m_bMedBitmapStart)
					nYPgOset = (int)(nYolOset * m_fHeightDecrRatio);
				else
					nYPgOset = (int)(m_fPagePosY  + nYolOset * m_fHeightDecrRatio);
				
				// The mixing rule is read from the overlay's page descriptor triplets before any
				// of its images are merged.
				GetMixingRule(pOutSideOvly.pPGDTriplets,pOutSideOvly.nTotalPGDTriplets);
			
			}
			
			m_nTotalImgObjects = pOutSideOvly.nTotalImgObjects;
			pImgObjects = pOutSideOvly.pImgObjects;
			
		}

		for(int i = 0;	i < m_nTotalImgObjects; i++)
		{	
			
			if(iCount > 0)
			{
				if(pOutSideOvly.bFormOverlay)
				{
					
					// The offsets are recomputed here because the form branch above skips the
					// block that sets them.
					if(m_bMedBitmapStart)
						nXPgOset = (int)(pOutSideOvly.nXolOset * m_fWidthDecrRatio);
					else
						nXPgOset = (int)(m_fPagePosX + pOutSideOvly.nXolOset * m_fWidthDecrRatio);
					
					if(m_bMedBitmapStart)
						nYPgOset = (int)(pOutSideOvly.nYolOset * m_fHeightDecrRatio);
					else
						nYPgOset = (int)(m_fPagePosY  + pOutSideOvly.nYolOset * m_fHeightDecrRatio);
					
					// resize image to view width and height
					
					int ImgWidth = pOutSideOvly.pFormAttribs.m_FormImg.getWidth(null);
					int ImgHeight = Math.abs(pOutSideOvly.pFormAttribs.m_FormImg.getHeight(null));
					
					int iWidth, iHeight;					
					iWidth  = m_nAltPageWidth;
					iHeight = m_nAltPageHeight;
					
					// Only bilevel form images are stretched to the alternate page size; other
					// types are merged at their own size.
					if(pOutSideOvly.pFormAttribs.m_FormImg.getType() == BufferedImage.TYPE_BYTE_BINARY)
						pOutSideOvly.pFormAttribs.m_FormImg = sst.StretchImage(pOutSideOvly.pFormAttribs.m_FormImg, iWidth, iHeight);

					// An nMPOType of 0 places the form at the bitmap origin and ignores the
					// overlay offset.
					if(pOutSideOvly.nMPOType == 0)
					{	 
						MERGE.MergeImage(m_img, pOutSideOvly.pFormAttribs.m_FormImg, 0, 0);
					}
					else
					{
						MERGE.MergeImage(m_img, pOutSideOvly.pFormAttribs.m_FormImg, nXPgOset, nYPgOset);
					}
					
					// The form image is consumed by this merge: it is dropped and the form object
					// reference is cleared after one use.
					pOutSideOvly.pFormAttribs.m_FormImg = null;
					pOutSideOvly.pFormOvlyModca.m_nTotalImages = 1;	
					pOutSideOvly.pFormOvlyModca = null;
					
				}
				else
					MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, pOutSideOvly.nXolOset, pOutSideOvly.nYolOset, pOutSideOvly.fPgOvlyXResRatio, pOutSideOvly.fPgOvlyYResRatio ,pOutSideOvly.nMPOType, true, false);
									
			}
			else
			{
				// Page-level images are drawn at origin with unit scale and mixing type 0.
				MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, 0, 0, 1, 1, 0, false, false);
			}
		    	
			// The list only advances while a node exists, so a count longer than the list passes
			// null to MergeImage.
			if(pImgObjects!=null)
				pImgObjects = pImgObjects.m_pNext;
			
			

		}
	}
}

/**
 * Traced copy of MergeImageObjects: level 2 or 3 logs entry and exit, and level 3 also logs the
 * form target size.
 */
public void	MergeImageObjects_T()
{
	if((m_TraceLevel==2)||(m_TraceLevel==3)) MSTechTrace.engineCallbacks.trace("MSPage.MergeImageObjects_T() entered.");
	int nXolOset;
	int nYolOset;
	int nXPgOset;
	int nYPgOset;
	
	OVERLAY pOverlay = null;
	OVERLAY pOutSideOvly = null;
	IMGOBJECT pImgObjects = null;

	int m_nTotalImgObjects;
	// page level plus one pass per overlay
	int nPasses = m_nTotalOverlays + 1;

    for(int iCount = 0; iCount < nPasses; iCount++)
    {
		if(iCount == 0)  //for page level
		{
			m_nTotalImgObjects = this.m_nTotalImgObjects;
			pImgObjects = this.m_pImgObjects;
		
		}else {  //for overlays
			
			if(iCount == 1)
				pOverlay = m_pOverlays;
			else
				pOverlay = pOverlay.pNext;
			
			if(pOverlay.pOutSideOvly != null)
				pOutSideOvly = pOverlay.pOutSideOvly;
			else
				pOutSideOvly = pOverlay;
			
			if(pOutSideOvly.bFormOverlay)
			{
				pOutSideOvly.fPgOvlyXResRatio = 1;
				pOutSideOvly.fPgOvlyYResRatio = 1;
			}else{

			
				float fXResInch, fYResInch;
				int nPgWidth, nPgHeight;
			
				
				if(pOutSideOvly.pstPageDescriptor.nXpgBase > 0)  //n Units Per Cm
					fXResInch = pOutSideOvly.pstPageDescriptor.nXpgUnits * 2.54F / 10.0F;
				else
					fXResInch = pOutSideOvly.pstPageDescriptor.nXpgUnits / 10.0F; //Unit per Inch
				
				pOutSideOvly.fPgOvlyXResRatio = m_fXPageResInch / fXResInch;
				
				if(pOutSideOvly.pstPageDescriptor.nYpgBase > 0)  //n Units Per Cm
					fYResInch = pOutSideOvly.pstPageDescriptor.nYpgUnits * 2.54F / 10.0F;
				else
					fYResInch = pOutSideOvly.pstPageDescriptor.nYpgUnits / 10.0F;
				
				pOutSideOvly.fPgOvlyYResRatio = m_fYPageResInch / fYResInch;
				

				nPgWidth = (int)(pOutSideOvly.pstPageDescriptor.nXpgSize * pOutSideOvly.fPgOvlyXResRatio * m_fWidthDecrRatio);  
				nPgHeight = (int)(pOutSideOvly.pstPageDescriptor.nYpgSize * pOutSideOvly.fPgOvlyYResRatio * m_fHeightDecrRatio);
				
				
				nXolOset = pOutSideOvly.nXolOset;
				nYolOset = pOutSideOvly.nYolOset;
				
				
				if(m_bMedBitmapStart)
					nXPgOset = (int)(nXolOset * m_fWidthDecrRatio);
				else
					nXPgOset = (int)(m_fPagePosX + nXolOset * m_fWidthDecrRatio);
				
				if(m_bMedBitmapStart)
					nYPgOset = (int)(nYolOset * m_fHeightDecrRatio);
				else
					nYPgOset = (int)(m_fPagePosY  + nYolOset * m_fHeightDecrRatio);
				
				GetMixingRule(pOutSideOvly.pPGDTriplets,pOutSideOvly.nTotalPGDTriplets);
			
			}
			
			m_nTotalImgObjects = pOutSideOvly.nTotalImgObjects;
			pImgObjects = pOutSideOvly.pImgObjects;
			
		}

		for(int i = 0;	i < m_nTotalImgObjects; i++)
		{	
			
			if(iCount > 0)
			{
				if(pOutSideOvly.bFormOverlay)
				{
					
					if(m_bMedBitmapStart)
						nXPgOset = (int)(pOutSideOvly.nXolOset * m_fWidthDecrRatio);
					else
						nXPgOset = (int)(m_fPagePosX + pOutSideOvly.nXolOset * m_fWidthDecrRatio);
					
					if(m_bMedBitmapStart)
						nYPgOset = (int)(pOutSideOvly.nYolOset * m_fHeightDecrRatio);
					else
						nYPgOset = (int)(m_fPagePosY  + pOutSideOvly.nYolOset * m_fHeightDecrRatio);
					
					// resize image to view width and height
					
					int ImgWidth = pOutSideOvly.pFormAttribs.m_FormImg.getWidth(null);
					int ImgHeight = Math.abs(pOutSideOvly.pFormAttribs.m_FormImg.getHeight(null));
					
					int iWidth, iHeight;					
					iWidth  = m_nAltPageWidth;
					iHeight = m_nAltPageHeight;
				         	
					if(m_TraceLevel == 3) 
					{ 
				    	MSTechTrace.engineCallbacks.trace("Sub ImageWidth : "+m_nAltPageWidth);
				    	MSTechTrace.engineCallbacks.trace("Sub ImageHeight : "+m_nAltPageHeight);
					}
					if(pOutSideOvly.pFormAttribs.m_FormImg.getType() == BufferedImage.TYPE_BYTE_BINARY)
						pOutSideOvly.pFormAttribs.m_FormImg = sst.StretchImage(pOutSideOvly.pFormAttribs.m_FormImg, iWidth, iHeight);

					if(pOutSideOvly.nMPOType == 0)
						MERGE.MergeImage(m_img, pOutSideOvly.pFormAttribs.m_FormImg, 0, 0);
					else
						MERGE.MergeImage(m_img, pOutSideOvly.pFormAttribs.m_FormImg, nXPgOset, nYPgOset);
					
					pOutSideOvly.pFormAttribs.m_FormImg = null;
					pOutSideOvly.pFormOvlyModca.m_nTotalImages = 1;	
					pOutSideOvly.pFormOvlyModca = null;
					
				}
				else
					MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, pOutSideOvly.nXolOset, pOutSideOvly.nYolOset, pOutSideOvly.fPgOvlyXResRatio, pOutSideOvly.fPgOvlyYResRatio ,pOutSideOvly.nMPOType, true, false);
									
			}
			else
			{
				MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, 0, 0, 1, 1, 0, false, false);
			}
		    	
			if(pImgObjects!=null)
				pImgObjects = pImgObjects.m_pNext;
			
			

		}
	}

	if((m_TraceLevel==2)||(m_TraceLevel==3)) MSTechTrace.engineCallbacks.trace("MSPage.MergeImageObjects_T() exited.");
}


/**
 * Same page-then-overlays walk as MergeImageObjects, building or reusing an MSPtoca per text
 * object. It always returns 0; failures surface only as exceptions.
 */
public int ExtractPtocaObjects(FileDownLoad downldinfo) throws Exception
{
	if(MSTechTrace.m_bTraceEnabled) 
	{
		return ExtractPtocaObjects_T(downldinfo);		
	}
	OVERLAY pOverlay = null;
	OVERLAY pOutSideOvly = null;
	int m_nTotalPtocaObjects;
	PTOCAOBJ pPtocaObjects = null;
	TRIPLET			pMCFTriplets; 
	int nTotalMCFTriplets;
		
	for(int iCount = 0; iCount < m_nTotalOverlays+1; iCount++)
    {
				
		if(iCount == 0)  //for page level
		{
			m_nTotalPtocaObjects = this.m_nTotalPtocaObjects;
			pPtocaObjects = this.m_pPtocaObjects;
			
						
		}else {  //for overlays
			
			if(iCount == 1)
				pOverlay = m_pOverlays;
			else
				pOverlay = pOverlay.pNext;
			
			if(pOverlay.pOutSideOvly != null)
				pOutSideOvly = pOverlay.pOutSideOvly;
			else
				pOutSideOvly = pOverlay;			
			
			m_nTotalPtocaObjects = pOutSideOvly.nTotalPtocaObjects;
			pPtocaObjects = pOutSideOvly.pPtocaObjects;
		}
		
		
		
		for(int i=0; i < m_nTotalPtocaObjects; i++)
		{
			MSPtoca pPtoca;
			// An existing MSPtoca is reused and the new one is stored back on the object, so
			// repeated calls keep state.
			if(pPtocaObjects.pPtoca != null)
				pPtoca  = pPtocaObjects.pPtoca;
			else
			pPtoca = new MSPtoca();
			
			if(iCount != 0)
			{
				// The descriptor value is divided by 10 to give units per inch, e.g. 2400 gives
				// 240.
				pPtoca.m_fXResInch = pOutSideOvly.pstPtocaDescriptor.u16XPUniVl / 10.0F;
				pPtoca.m_fYResInch = pOutSideOvly.pstPtocaDescriptor.u16YPUniVl / 10.0F;
			}
			else
			{
				pPtoca.m_fXResInch = m_pstPtocaDescriptor.u16XPUniVl / 10.0F;
				pPtoca.m_fYResInch = m_pstPtocaDescriptor.u16YPUniVl / 10.0F;
			}
			if(iCount != 0){
			
				pMCFTriplets = pOutSideOvly.pMCFTriplets;
				nTotalMCFTriplets = pOutSideOvly.nTotalMCFTriplets;
			}else{
			
				pMCFTriplets = m_pMCFTriplets;
				nTotalMCFTriplets = m_nTotalMCFTriplets;
			}
			// EBCDIC is assumed when no character set triplet is present. With several such
			// triplets, the last one seen wins.
			boolean bEbcdic = true;
			
			for(int j=0; j<nTotalMCFTriplets; j++)
			{
				// coded graphic character set global id triplet
				if(pMCFTriplets.m_nTripletID == 2)
				{							
						// This reads byte 4 of the triplet data, so the data must hold at least
						// five bytes.
						if(pMCFTriplets.m_pData[4] != 3) //IBMECD
							bEbcdic = true;
						else	
							bEbcdic = false;
				}
				pMCFTriplets = pMCFTriplets.m_pNext;
			}
			pPtoca.m_bIsEbcdic = bEbcdic;
			pPtocaObjects.pPtoca = pPtoca;
			// Text is extracted only for objects not already marked as extracted.
			if(pPtocaObjects.bExtracted == false){
				pPtoca.ExtractText(downldinfo, pPtocaObjects.nIPDPos, g2D, this, ptocaIndexes);
			}
			pPtocaObjects = pPtocaObjects.pNext;
		}
	}
	return 0;
}


/**
 * Traced copy of ExtractPtocaObjects: level 2 or 3 logs entry and exit, and level 3 logs object
 * and triplet counts and the EBCDIC result.
 */
public int ExtractPtocaObjects_T(FileDownLoad downldinfo) throws Exception
{
	if((m_TraceLevel==2)||(m_TraceLevel==3)) MSTechTrace.engineCallbacks.trace("MSPage.ExtractPtocaObjects_T() entered.");
	OVERLAY pOverlay = null;
	OVERLAY pOutSideOvly = null;
	int m_nTotalPtocaObjects;
	PTOCAOBJ pPtocaObjects = null;
	TRIPLET			pMCFTriplets; 
	int nTotalMCFTriplets;
		
	for(int iCount = 0; iCount < m_nTotalOverlays+1; iCount++)
    {
				
		if(iCount == 0)  //for page level
		{
			m_nTotalPtocaObjects = this.m_nTotalPtocaObjects;
			pPtocaObjects = this.m_pPtocaObjects;
			
						
		}else {  //for overlays
			
			if(iCount == 1)
				pOverlay = m_pOverlays;
			else
				pOverlay = pOverlay.pNext;
			
			if(pOverlay.pOutSideOvly != null)
				pOutSideOvly = pOverlay.pOutSideOvly;
			else
				pOutSideOvly = pOverlay;			
			
			m_nTotalPtocaObjects = pOutSideOvly.nTotalPtocaObjects;
			pPtocaObjects = pOutSideOvly.pPtocaObjects;
		}
		if(m_TraceLevel == 3) 
				MSTechTrace.engineCallbacks.trace("Total Ptoca Objects : "+m_nTotalPtocaObjects);
		
		for(int i=0; i < m_nTotalPtocaObjects; i++)
		{
			MSPtoca pPtoca;
			if(pPtocaObjects.pPtoca != null)
				pPtoca  = pPtocaObjects.pPtoca;
			else
			pPtoca = new MSPtoca();
			
			if(iCount != 0)
			{
				pPtoca.m_fXResInch = pOutSideOvly.pstPtocaDescriptor.u16XPUniVl / 10.0F;
				pPtoca.m_fYResInch = pOutSideOvly.pstPtocaDescriptor.u16YPUniVl / 10.0F;
			}
			else
			{
				pPtoca.m_fXResInch = m_pstPtocaDescriptor.u16XPUniVl / 10.0F;
				pPtoca.m_fYResInch = m_pstPtocaDescriptor.u16YPUniVl / 10.0F;
			}
			if(iCount != 0){
			
				pMCFTriplets = pOutSideOvly.pMCFTriplets;
				nTotalMCFTriplets = pOutSideOvly.nTotalMCFTriplets;
			}else{
			
				pMCFTriplets = m_pMCFTriplets;
				nTotalMCFTriplets = m_nTotalMCFTriplets;
			}
			boolean bEbcdic = true;
			if(m_TraceLevel == 3) 
				MSTechTrace.engineCallbacks.trace("Total Triplets : "+nTotalMCFTriplets);
			
			for(int j=0; j<nTotalMCFTriplets; j++)
			{
				// coded graphic character set global id triplet
				if(pMCFTriplets.m_nTripletID == 2)
				{							
						if(pMCFTriplets.m_pData[4] != 3) //IBMECD
							bEbcdic = true;
						else	
							bEbcdic = false;
				}
				pMCFTriplets = pMCFTriplets.m_pNext;
			}
			if(m_TraceLevel == 3) {
				MSTechTrace.engineCallbacks.trace("Total Triplets : "+nTotalMCFTriplets);
				MSTechTrace.engineCallbacks.trace("Ebcdic : "+bEbcdic);
			}
			pPtoca.m_bIsEbcdic = bEbcdic;
			pPtocaObjects.pPtoca = pPtoca;
			if(pPtocaObjects.bExtracted == false){
				pPtoca.ExtractText(downldinfo, pPtocaObjects.nIPDPos, g2D, this,ptocaIndexes);
			}
			pPtocaObjects = pPtocaObjects.pNext;
		}
	}
	if((m_TraceLevel==2)||(m_TraceLevel==3)) MSTechTrace.engineCallbacks.trace("MSPage.ExtractPtocaObjects_T() exited.");
	return 0;
}

}
