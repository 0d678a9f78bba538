package com.ibm.mm.viewer.mstech;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/*
 * Page rendering: merges PTOCA text objects and AFP image objects onto the
 * page, and provides the bit-level copy helpers used when building image data.
 */
public class MSPage
{
   
	Graphics2D g2D = null;
    
    FileDownLoad fileDownLoad = null;
    MSIoca pstIoca = null;
    // Masks with the first n high-order bits set, indexed by n
    byte[] pu8FirstOnes = {0x00, (byte)0x80, (byte)0xC0, (byte)0xE0, (byte)0xF0, (byte)0xF8, (byte)0xFC, (byte)0xFE};

	int m_TraceLevel = 0;

	/**
	 * ORs bits from the source into the destination, so the destination bytes must already be
	 * zeroed. Bit index 0 is the high-order bit of a byte. With nDestBitIndex 3 and nCopyBits 12:
	 * one whole byte is split across two destination bytes, then 4 bits follow.
	 */
	public void BitCopy(byte[] pu8tempDest, int tempDestpos, byte[] pu8TempSrc, int tempSrcPos, int nCopyBits, int nDestBitIndex, int nUncompSize)
    {
        int i=0;
        int nCopyBytes = nCopyBits >> 3;
        int nRemainBits = nCopyBits &7;
		int nMul8Bits = nCopyBits & 0xFFFFFFF1;
        int index = 0;
        int nPreBitIndex = 8 - nDestBitIndex;
		switch (nDestBitIndex) {
		case 0:
			System.arraycopy(pu8TempSrc, tempSrcPos, pu8tempDest, tempDestpos, nCopyBytes);
			i = nCopyBytes;
			break;
		// A start half way into the byte copies nibble by nibble, alternating between the low
		// nibble of one byte and the high nibble of the next.
		case 4:
			int nEndIndex = nMul8Bits / 4;
			int tempPos = 1;
			int tempSrc = 0;
			for (i = 0; (i < nEndIndex); i++)
			{
				if ((i & 1) != 0)
					pu8tempDest[tempDestpos + (tempPos >> 1)] |= (pu8TempSrc[tempSrcPos + (tempSrc >> 1)] << 4);
				else
					pu8tempDest[tempDestpos + (tempPos >> 1)] |= (pu8TempSrc[tempSrcPos + (tempSrc >> 1)] >> 4);

				tempPos++;
				tempSrc++;

				if ((tempPos >> 1) > nUncompSize)
					break;
			}
			break;
		default:
			for (i = 0; (i < nCopyBytes); i++)
			{
			
				// The source byte's high bits fill the rest of the current destination byte. Its
				// low nDestBitIndex bits go into the high end of the next byte, shifted left by
				// nPreBitIndex.
				pu8tempDest[tempDestpos + index] |= (pu8TempSrc[tempSrcPos + i] >> nDestBitIndex);
				
				index++;
				// Stops once the write position passes nUncompSize, counted from tempDestpos.
				if (index > nUncompSize)
					break;
				pu8tempDest[index + tempDestpos] |= (pu8TempSrc[tempSrcPos + i] << nPreBitIndex);
				
				
			}
			break;
		}
        // Any exception while writing the trailing bits is swallowed, so that partial byte can be
        // left unwritten.
        try
        {
		if (nRemainBits != 0)
		{

			// The leftover bits do not fit in the current byte. For example, with nDestBitIndex 3
			// and 6 bits left, 5 bits fill this byte and 1 bit goes to the next, masked by
			// pu8FirstOnes[1].
			if (nRemainBits > nPreBitIndex)
			{
				pu8tempDest[tempDestpos + index] |= (pu8TempSrc[tempSrcPos + i] >> nDestBitIndex);

				index++;
				if (index <= nUncompSize)
				{
					nDestBitIndex = 0;
					nRemainBits = nRemainBits - nPreBitIndex;
					pu8tempDest[tempDestpos + index] |= ((pu8TempSrc[tempSrcPos + i] << nPreBitIndex) & pu8FirstOnes[nRemainBits]);
				}
			}
			else
			{
				// The leftover bits fit in this byte. The mask keeps only bits up to nDestBitIndex
				// + nRemainBits, so later bits of the source byte are not ORed in.
				pu8tempDest[tempDestpos + index] |= ((pu8TempSrc[tempSrcPos + i] >> nDestBitIndex) & pu8FirstOnes[nDestBitIndex + nRemainBits]);
			}
		}
        }catch(Exception ee)
        {
        }
    }
   
    /**
     * Writes the same source run nRepeatCount times, back to back at the bit level. The last
     * repetition copies only nLastSize bits.
     */
    public void BitRepeatCopy(byte[] pu8TempDest, int pu8TempDestPos, byte[] pu8TempSrc, int pos, int nCopyBits, int nTempDestBitIndex, int nRepeatCount, int nLastSize, int nUncompSize)
    {
        int nDestBitIndex = nTempDestBitIndex;
        int destPos = 0;
       
        for(int i = 0; i < nRepeatCount; i++)
        {
            if(i == (nRepeatCount - 1))
                nCopyBits = nLastSize;

            BitCopy(pu8TempDest, pu8TempDestPos + destPos, pu8TempSrc, pos, nCopyBits, nDestBitIndex, nUncompSize);

            // Advances the bit cursor. For example, bit 3 plus 12 bits gives 15, which moves
            // destPos on 1 byte and leaves bit index 7.
            nDestBitIndex += nCopyBits;
            destPos += nDestBitIndex / 8;
            nDestBitIndex = nDestBitIndex % 8;

            if (destPos > nUncompSize)
                break;
          
        }
    }

	boolean m_bMedBitmapStart;
	int m_nTotalPtocaObjects;

	PTOCAOBJ m_pPtocaObjects;
	
	int  m_nTotalOverlays;
	OVERLAY m_pOverlays;
	TRIPLET m_pMCFTriplets;

	
	float 	m_fPagePosX;
	float 	m_fPagePosY;
    float m_fWidthDecrRatio;
    float m_fHeightDecrRatio;
    
	boolean m_bIsIoca;
	
//	 For AFP
	boolean m_bIsAfp;
	PTOCADESCRIPTOR m_pstPtocaDescriptor;
	
	float m_fXPageResInch;
    float m_fYPageResInch;

	BITMAPINFO m_pBitmapInfo = new BITMAPINFO();
	
	/**
	 * Draws the page's own text first (i == 0), then one pass per overlay, following m_pOverlays
	 * through pNext. The list must hold at least m_nTotalOverlays entries. When tracing is on, the
	 * work is handed to MergePtocaObjects_T.
	 */
	public int MergePtocaObjects(FileDownLoad fileDownLoad, Page pg)
	{
		if (MSTechTrace.m_bTraceEnabled)
			return MergePtocaObjects_T(fileDownLoad);

		PTOCAOBJ pPtocaObject = null; // Ponter to ptoca objects
		OVERLAY pTempOverlay = null; 
		OVERLAY pOverlay = null; 
		Rectangle rBoundary = null;
		
		PTOCADESCRIPTOR pPtocaDesc = null; 

		int xPos = 0; 
		int yPos = 0;			
		int startXPos = 0;
		int startYPos = 0; 
		
		int xOverlayPos = 0;
		int yOverlayPos = 0;
		int xOverlaySize = 0;
		int yOverlaySize = 0;	
		int iDirection = 1; 
		int bDirection = 1;
		
		int overlayArrayIndex = m_nTotalOverlays + 1;
		
		int characterwidth = 0; 
		int xBaseline = 0;
		int yBaseline = 0;
		
		boolean bInlineAxis = true; 
		boolean bTextPresent = false; 
		boolean bMixingRule = false; 
		int nTotalPtocaObjects,x,y;
		for (int i = 0; i < overlayArrayIndex; i++)
		{
		
			if (i == 0)
			{
				nTotalPtocaObjects = m_nTotalPtocaObjects;
				pPtocaObject = m_pPtocaObjects;
				pPtocaDesc = m_pstPtocaDescriptor;
			}
			else 
			{
				if (i == 1)
					pTempOverlay = m_pOverlays;
				else
					pTempOverlay = pTempOverlay.pNext;	
				
				// An overlay that refers to an outside overlay is drawn from that outside
				// overlay's data.
				if (pTempOverlay.pOutSideOvly != null)
					pOverlay = pTempOverlay.pOutSideOvly;
				else
					pOverlay = pTempOverlay;
				
				pPtocaDesc = pOverlay.pstPtocaDescriptor;
				
				xOverlayPos = pOverlay.nXolOset;
				yOverlayPos = pOverlay.nYolOset;
						
				// Form overlays skip this block, so xOverlaySize and yOverlaySize keep the values
				// set by the previous overlay, or 0.
				if (!pOverlay.bFormOverlay)
				{
				
					float ovlxunit;
					float ovlyunit;
					
					// Converts overlay units to units per inch: a nonzero base treats nXpgUnits as
					// per 10 cm, a zero base as per 10 inches. For example, 14400 units per 10
					// inches gives 1440 per inch, and a 240 per inch page gives a ratio of 1/6.
					if (pOverlay.pstPageDescriptor.nXpgBase!=0)
						ovlxunit = (float)(((float)(pOverlay.pstPageDescriptor.nXpgUnits)*2.54f)/10.0f);
					else
						ovlxunit = (float)((pOverlay.pstPageDescriptor.nXpgUnits)/10.0f);

					pOverlay.fPgOvlyXResRatio = (float)(m_fXPageResInch/ovlxunit);

					if (pOverlay.pstPageDescriptor.nYpgBase != 0)
						ovlyunit = (float)(((float)(pOverlay.pstPageDescriptor.nYpgUnits)*2.54f)/10.0f);
					else
						ovlyunit = (float)((pOverlay.pstPageDescriptor.nYpgUnits)/10.0f);

					pOverlay.fPgOvlyYResRatio = (float)(m_fYPageResInch/ovlyunit);
					
					pPtocaObject = pOverlay.pPtocaObjects;
					xOverlaySize = (int)(pOverlay.pstPageDescriptor.nXpgSize * pOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
					yOverlaySize = (int)(pOverlay.pstPageDescriptor.nYpgSize * pOverlay.fPgOvlyYResRatio * m_fHeightDecrRatio);	
				}

				nTotalPtocaObjects = pOverlay.nTotalPtocaObjects;
					
				// When drawing starts on a medium bitmap, overlay offsets are taken from the
				// bitmap origin, without the page position.
				if(m_bMedBitmapStart)
					x = (int)(xOverlayPos * m_fWidthDecrRatio);
				else
					x = (int) (m_fPagePosX + xOverlayPos * m_fWidthDecrRatio);
				
				if(m_bMedBitmapStart)
					y = (int)(yOverlayPos * m_fHeightDecrRatio);
				else
					y = (int)(m_fPagePosY + yOverlayPos * m_fHeightDecrRatio);
                
                bMixingRule = GetMixingRule(pOverlay.pPGDTriplets, pOverlay.nTotalPGDTriplets);
                
                // The mixing rule blanks the overlay area to white before its text is drawn, then
                // the colour is set back to black.
                if (bMixingRule)
				{
					g2D.setColor(Color.white);
					// Adding 0.5 rounds the scaled coordinates to the nearest pixel.
					g2D.fillRect((int)(x*m_Scale+0.5),(int)(y*m_Scale+0.5),(int)(xOverlaySize*m_Scale+0.5),(int)(yOverlaySize*m_Scale+0.5));
					g2D.setColor(Color.black);
				}
				
				pPtocaObject = pOverlay.pPtocaObjects;
								
				rBoundary = new Rectangle((int)(x*m_Scale+0.5),(int)(y*m_Scale+0.5),(int)(xOverlaySize*m_Scale+0.5),(int)(yOverlaySize*m_Scale+0.5));
			}
			
            TRIPLET ptemp = null ;
            // pOverlay is null only on the first pass, so the page's own MCF triplets are used
            // there.
            if(pOverlay!=null)
                ptemp = pOverlay.pMCFTriplets;
            else
                ptemp = m_pMCFTriplets;
            
            DrawPtocaObjects(nTotalPtocaObjects, pPtocaObject, ptemp, pOverlay, i, g2D, rBoundary, pg);	
		}
		return 0;
	}

	double m_Scale = 1.0;

	public int MergePtocaObjects_T(FileDownLoad fileDownload)
	{
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.MergePtocaObjects_T() entered.");

		PTOCAOBJ pPtocaObject = null; // Ponter to ptoca objects
		OVERLAY pTempOverlay = null; 
		OVERLAY pOverlay = null; 
		
		PTOCADESCRIPTOR pPtocaDesc = null; 

		int xPos = 0; 
		int yPos = 0;			
		int startXPos = 0;
		int startYPos = 0; 
		
		int xOverlayPos = 0;
		int yOverlayPos = 0;
		int xOverlaySize = 0;
		int yOverlaySize = 0;	
		int iDirection = 1; 
		int bDirection = 1;
		
		int overlayArrayIndex = m_nTotalOverlays + 1;
		
		int characterwidth = 0; 
		int xBaseline = 0;
		int yBaseline = 0;
		
		boolean bInlineAxis = true; 
		boolean bTextPresent = false; 
		boolean bMixingRule = false; 
		int nTotalPtocaObjects,x,y;
		for (int i = 0; i < overlayArrayIndex; i++)
		{
		
			if (i == 0)
			{
				nTotalPtocaObjects = m_nTotalPtocaObjects;
				pPtocaObject = m_pPtocaObjects;
				pPtocaDesc = m_pstPtocaDescriptor;
			}
			else 
			{
				if (i == 1)
					pTempOverlay = m_pOverlays;
				else
					pTempOverlay = pTempOverlay.pNext;	
				
				if (pTempOverlay.pOutSideOvly != null)
					pOverlay = pTempOverlay.pOutSideOvly;
				else
					pOverlay = pTempOverlay;
				
				pPtocaDesc = pOverlay.pstPtocaDescriptor;
				
				xOverlayPos = pOverlay.nXolOset;
				yOverlayPos = pOverlay.nYolOset;
						
				if (!pOverlay.bFormOverlay)
				{
				
					float ovlxunit;
					float ovlyunit;
					
					if (pOverlay.pstPageDescriptor.nXpgBase!=0)
						ovlxunit = (float)(((float)(pOverlay.pstPageDescriptor.nXpgUnits)*2.54f)/10.0f);
					else
						ovlxunit = (float)((pOverlay.pstPageDescriptor.nXpgUnits)/10.0f);

					pOverlay.fPgOvlyXResRatio = (float)(m_fXPageResInch/ovlxunit);

					if (pOverlay.pstPageDescriptor.nYpgBase != 0)
						ovlyunit = (float)(((float)(pOverlay.pstPageDescriptor.nYpgUnits)*2.54f)/10.0f);
					else
						ovlyunit = (float)((pOverlay.pstPageDescriptor.nYpgUnits)/10.0f);

					pOverlay.fPgOvlyYResRatio = (float)(m_fYPageResInch/ovlyunit);
					
					pPtocaObject = pOverlay.pPtocaObjects;
					xOverlaySize = (int)(pOverlay.pstPageDescriptor.nXpgSize * pOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
					yOverlaySize = (int)(pOverlay.pstPageDescriptor.nYpgSize * pOverlay.fPgOvlyYResRatio * m_fHeightDecrRatio);	
				}

				nTotalPtocaObjects = pOverlay.nTotalPtocaObjects;
					
				if(m_bMedBitmapStart)
					x = (int)(xOverlayPos * m_fWidthDecrRatio);
				else
					x = (int) (m_fPagePosX + xOverlayPos * m_fWidthDecrRatio);
				
				if(m_bMedBitmapStart)
					y = (int)(yOverlayPos * m_fHeightDecrRatio);
				else
					y = (int)(m_fPagePosY + yOverlayPos * m_fHeightDecrRatio);
                
                bMixingRule = GetMixingRule(pOverlay.pPGDTriplets, pOverlay.nTotalPGDTriplets);
                
                if (bMixingRule)
				{
					g2D.setColor(Color.white);
					// Unlike MergePtocaObjects, this path fills the area unscaled and passes no
					// boundary rectangle or page to DrawPtocaObjects.
					g2D.fillRect(x, y, xOverlaySize, yOverlaySize);
					g2D.setColor(Color.black);
				}
				
				pPtocaObject = pOverlay.pPtocaObjects;
			}
			
            TRIPLET ptemp = null ;
            if(pOverlay!=null)
                ptemp = pOverlay.pMCFTriplets;
            else
                ptemp = m_pMCFTriplets;
            
            DrawPtocaObjects(nTotalPtocaObjects, pPtocaObject, ptemp, pOverlay, i, g2D, null, null);	
		}

		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.MergePtocaObjects_T() exited.");
		return 0;
	}
	
//----------------------------------------------------------
//  Function: MergeAfpImgObjects 
//  Desc: Draws all the available Image objects in this page
//----------------------------------------------------------
	public int MergeAfpImgObjects_T(FileDownLoad fileDownLoad, IMGOBJECT pTempImgObj, int xPageSIze, int yPageSize, int nTotImgObjects, boolean bDrawOnImage) throws Exception
	{
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.MergeAfpImgObjects_T() entered.");

		pstIoca = null;

		for (int i = 0; i < nTotImgObjects; i++)
		{
			// Each image object gets one MSIoca, created on first use and kept on the object for
			// later calls.
			if (pTempImgObj.m_pstIoca== null)
			{
				pstIoca = new MSIoca();
				pstIoca.m_bIsAfp = m_bIsAfp;
				pTempImgObj.m_pstIoca = pstIoca;
			}
			else
				pstIoca = pTempImgObj.m_pstIoca;

			// Decompresses only while width, height or bits per pixel is still zero. m_bImgObject
			// is true only for the length of the call.
			if(pstIoca.m_nBitsPerPixel == 0 || pstIoca.m_nImgHeight == 0 || pstIoca.m_nImgWidth == 0){
				
				pstIoca.m_bImgObject = true;
				pstIoca.m_bBWCreate = false;
				pstIoca.DecompressIoca(this.fileDownLoad, false, m_bIsIoca, pTempImgObj.m_nIPDPos);
				pstIoca.m_bImgObject = false;
			}
				
			OBJAREAPOS stObjAreaPos = (pTempImgObj.m_stObjEnvGroup).m_stObjAreaPos;

			
			//draw the read image data
			MergeImage(pTempImgObj, m_pBitmapInfo.bmiHeader, xPageSIze, yPageSize, 1.0F, 1.0F, 0, false, true);
				
			pTempImgObj = pTempImgObj.m_pNext;
		}

		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.MergeAfpImgObjects_T() exited.");
		return 0;
	}

	public int MergeAfpImgObjects(FileDownLoad fileDownLoad, IMGOBJECT pTempImgObj, int xPageSIze, int yPageSize, int nTotImgObjects, boolean bDrawOnImage) throws Exception
	{
		if (MSTechTrace.m_bTraceEnabled)
			return MergeAfpImgObjects_T(fileDownLoad, pTempImgObj, xPageSIze, yPageSize, nTotImgObjects, bDrawOnImage);

		pstIoca = null;

		for (int i = 0; i < nTotImgObjects; i++)
		{
			if (pTempImgObj.m_pstIoca== null)
			{
				pstIoca = new MSIoca();
				pstIoca.m_bIsAfp = m_bIsAfp;
				pTempImgObj.m_pstIoca = pstIoca;
			}
			else
				pstIoca = pTempImgObj.m_pstIoca;

			if(pstIoca.m_nBitsPerPixel == 0 || pstIoca.m_nImgHeight == 0 || pstIoca.m_nImgWidth == 0){
				
				pstIoca.m_bImgObject = true;
				pstIoca.m_bBWCreate = false;
				pstIoca.DecompressIoca(this.fileDownLoad, false, m_bIsIoca, pTempImgObj.m_nIPDPos);
				pstIoca.m_bImgObject = false;
			}
				
			OBJAREAPOS stObjAreaPos = (pTempImgObj.m_stObjEnvGroup).m_stObjAreaPos;

			
			//draw the read image data
			 MergeImage(pTempImgObj, m_pBitmapInfo.bmiHeader, xPageSIze, yPageSize, 1.0F, 1.0F, 0, false, true);
				
			// Follows m_pNext nTotImgObjects times, so the list must be at least that long.
			pTempImgObj = pTempImgObj.m_pNext;
		}
		return 0;
	}	

    }
