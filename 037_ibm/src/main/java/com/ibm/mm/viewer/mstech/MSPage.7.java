package com.ibm.mm.viewer.mstech;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

/**
 * Holds the parse state and bitmap header of one page. ForSingleIoca and CreateMediumBitmap each
 * have a traced twin ending in _T, used whenever MSTechTrace.m_bTraceEnabled is set, so any change
 * to their logic must be made in both.
 */
public class MSPage
{
	Graphics2D g2D = null;
 
	IFDBLOCK m_IfdBlock = null;

	BITMAPINFO m_pBitmapInfo = new BITMAPINFO();
	int m_nBmiSize;
		
    BufferedImage m_img = null;

	float m_fXPageResInch;
	float m_fYPageResInch;
		
	float m_fIncActualSize;
	float m_fMedGapXInch;
	float m_fMedGapYInch;
		
	int m_nTotalImgObjects;
	IMGOBJECT m_pImgObjects;
	int m_nTotalPageSegments;
		
	int m_nTotalOverlays;
		
	int m_nTotalPtocaObjects;
	TRIPLET m_pMCFTriplets;

	int m_nMaxBitsPerPixel;
		
	int m_nAltPageWidth;
	int m_nAltPageHeight;

	int m_nIocaWidth;
	int m_nIocaHeight;

	boolean m_bParsed;
	boolean m_bIocaParsed;
	boolean m_bIsIoca;
	boolean m_bIsOnlyIoca;
	boolean	m_bIsAfp;
		
	float m_fWidthDecrRatio;
	float m_fHeightDecrRatio;
	int   m_nColorDepth;

	MSIoca	pstIoca	= null;
	
	FileDownLoad fileDownLoad = null;

	Vector ptocaIndexes = null;
	
	int m_TraceLevel = 0;

	public int ForSingleIoca(FileDownLoad lpSource) throws Exception
	{
		if(MSTechTrace.m_bTraceEnabled)
			return ForSingleIoca_T(lpSource);
		
		// Returns 0 unless the page holds exactly one image object and no overlays, text or page
		// segments. Only then can the image stand in for the page.
		if (m_nTotalOverlays > 0 || m_nTotalPtocaObjects > 0 || m_nTotalImgObjects > 1 || m_nTotalPageSegments > 0 || m_nTotalImgObjects ==0)
		{
			return 0;
		}
		/* If we are unable to get the page information, and
		 * it consists of only single IOCA Image object, decompress
		 * it right away and conveniently treat it as page descriptor
		 * */
		pstIoca = m_pImgObjects.m_pstIoca;
		if (pstIoca == null)
		{
			pstIoca = new MSIoca();
			pstIoca.m_bIsAfp = m_bIsAfp;
			m_pImgObjects.m_pstIoca = pstIoca;
		}
		// m_bImgObject is set only around the decompression call.
		pstIoca.m_bImgObject = true;
		pstIoca.DecompressIoca(lpSource ,false, m_bIsIoca, m_pImgObjects.m_nIPDPos);
		pstIoca.m_bImgObject = false;

		m_nIocaWidth = pstIoca.m_nImgWidth;
		m_nIocaHeight = pstIoca.m_nImgHeight;
		m_IfdBlock = pstIoca.Attribs;
		m_bIsOnlyIoca = true;
		m_bIocaParsed = false;
		
		// The page size is taken from the image itself, so no scaling is applied and both ratios
		// are 1.
		m_nAltPageWidth = pstIoca.m_nImgWidth;
		m_nAltPageHeight = pstIoca.m_nImgHeight;
		m_fWidthDecrRatio = 1.0f;
		m_fHeightDecrRatio = 1.0f;
		m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
		
		m_nBmiSize = 80;
		m_pBitmapInfo.bmiHeader.biSize = m_nBmiSize;
		m_pBitmapInfo.bmiHeader.biWidth = m_nAltPageWidth;
		// A negative height in a bitmap info header marks a top-down bitmap, with the first row at
		// the top.
		m_pBitmapInfo.bmiHeader.biHeight = -m_nAltPageHeight;	
		m_pBitmapInfo.bmiHeader.biPlanes = 1;
		m_pBitmapInfo.bmiHeader.biBitCount = m_nMaxBitsPerPixel;
		// Zero means uncompressed RGB, for which a biSizeImage of 0 is allowed.
		m_pBitmapInfo.bmiHeader.biCompression = 0;
		m_pBitmapInfo.bmiHeader.biSizeImage = 0;
		// Converts screen dots per inch, scaled by m_fIncActualSize, to pixels per metre, rounded
		// by adding 0.5. Example: 96 dpi at size 1.0 gives 96 * 100 / 2.54 = 3779.5, plus 0.5
		// truncates to 3780.
		m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)(Math.abs(CSrcFile.m_fXScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5));
		m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)(Math.abs(CSrcFile.m_fYScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5));
		m_pBitmapInfo.bmiHeader.biClrUsed = 0;
		m_pBitmapInfo.bmiHeader.biClrImportant = 0;
		
		m_bParsed = true;
			
		return 1;
	}

	public int ForSingleIoca_T(FileDownLoad lpSource) throws Exception
	{
		if(m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() entered.");

		// If there is an OVERLAY,PTOCA,page segment or more than one image OR there isnt a ImageObject,return 
		if (m_nTotalOverlays > 0 || m_nTotalPtocaObjects > 0 || m_nTotalImgObjects > 1 || m_nTotalPageSegments > 0 || m_nTotalImgObjects ==0)
		{
			return 0;
		}
		/* If we are unable to get the page information, and
		 * it consists of only single IOCA Image object, decompress
		 * it right away and conveniently treat it as page descriptor
		 * */
		pstIoca = m_pImgObjects.m_pstIoca;
		if (pstIoca == null)
		{
			pstIoca = new MSIoca();
			pstIoca.m_bIsAfp = m_bIsAfp;
			m_pImgObjects.m_pstIoca = pstIoca;
			
		}
		// Start Decompressing the Ioca Whole
		pstIoca.m_bImgObject = true;
		pstIoca.DecompressIoca(lpSource ,false, m_bIsIoca, m_pImgObjects.m_nIPDPos);
		pstIoca.m_bImgObject = false;

		m_nIocaWidth = pstIoca.m_nImgWidth;
		m_nIocaHeight = pstIoca.m_nImgHeight;
		m_IfdBlock = m_pImgObjects.m_pstIoca.Attribs;
		m_bIsOnlyIoca = true;
		m_bIocaParsed = false;
		
		m_nAltPageWidth = pstIoca.m_nImgWidth;
		m_nAltPageHeight = pstIoca.m_nImgHeight;
		m_fWidthDecrRatio = 1.0f;
		m_fHeightDecrRatio = 1.0f;
		m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
		
		m_nBmiSize = 80;

		m_pBitmapInfo.bmiHeader = new BITMAPINFOHEADER();
		m_pBitmapInfo.bmiHeader.biSize = m_nBmiSize;
		m_pBitmapInfo.bmiHeader.biWidth = m_nAltPageWidth;
		m_pBitmapInfo.bmiHeader.biHeight = -m_nAltPageHeight;	
		m_pBitmapInfo.bmiHeader.biPlanes = 1;
		m_pBitmapInfo.bmiHeader.biBitCount = m_nMaxBitsPerPixel;
		m_pBitmapInfo.bmiHeader.biCompression = 0;
		m_pBitmapInfo.bmiHeader.biSizeImage = 0;
		m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)(Math.abs(CSrcFile.m_fXScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5));
		m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)(Math.abs(CSrcFile.m_fYScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5));
		m_pBitmapInfo.bmiHeader.biClrUsed = 0;
		m_pBitmapInfo.bmiHeader.biClrImportant = 0;
		
		m_bParsed = true;

		if(m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() exited.");

		return 1;
	}

	public boolean IsColorAfp()
	{
		int u16Color;
		// A page without page segments is never reported as colour.
		if (0 == m_nTotalPageSegments )
			return false;
		else
		{
			int i;
			PAGESEGPOINTER pPSpointer = new PAGESEGPOINTER();

			for( i = 0; i < m_nTotalPageSegments; i++ )
			{
				// Only the high byte of the colour field is tested. Any listed value makes the
				// whole page colour, and the first match returns.
				u16Color = (pPSpointer.pPageSegment.pImImage.u16Color & 0xFF00);
								
				switch (u16Color)
				{									
					case 0x0100:
					case 0x0200:
					case 0x0300:
					case 0x0400:
					case 0x0500:
					case 0x0600:
					case 0x1000 :
						return true;
				}
				pPSpointer = pPSpointer.pNext;
			}
		}
		return false;
	}
		
	/**
	 * Compares the first nLen bytes. Returns true when all are equal or when nLen is 0. An array
	 * shorter than nLen throws ArrayIndexOutOfBoundsException.
	 */
	public boolean BinCompare(byte[] pbBuf1, byte[] pbBuf2,int nLen)
	{
		 int nCount = 0;
		 for(nCount = 0;nCount<nLen;nCount++ )
		 {
			 if(pbBuf1[nCount] != pbBuf2[nCount])
				 break;
		 }
		 if(nCount == nLen)
			 return true;
		 else 
			 return false; 
	}
	
	public int CreateMediumBitmap(FileDownLoad lpSource, MEDMAP pMedMap, BITMAPINFO pBitmapInfo, OVERLAY pOverLay, int nOverLays, int nFlags) throws Exception
	{
		if (MSTechTrace.m_bTraceEnabled)
		return (CreateMediumBitmap_T(lpSource, pMedMap, pBitmapInfo, pOverLay, nOverLays, nFlags));

		MAPMEDOVLY pMapMedOvly =  pMedMap.pMapMedOvly;
		pstIoca = null;
		MSPtoca pstPtoca = null;

		// Only the first mapped medium overlay is processed
		int nMaxLoops = 1;

		int nLoops;
		
		for (nLoops = 0; nLoops < nMaxLoops; nLoops++)
		{
			int nCount;
			OVERLAY pTmpOverLay = pOverLay;

			// Walks at most nOverLays nodes, matching the first 8 bytes of the mapped name against
			// either the overlay name or the resource name. If the list ends first, pTmpOverLay is
			// left null and this map entry is skipped.
			for (nCount = 0; nCount < nOverLays; nCount++)
			{
				if((BinCompare(pMapMedOvly.pchOvlyName,pTmpOverLay.pu8OverlayName,8) == true) 
					|| (BinCompare(pMapMedOvly.pchOvlyName,pTmpOverLay.pu8ResourceName,8) == true))
				    break;
				pTmpOverLay = pTmpOverLay.pNext;
			}

			//If there is no overlay identified
			if (pTmpOverLay == null)
				continue;
				
			int nTotalImgObjects =  pTmpOverLay.nTotalImgObjects;
			// A form overlay contributes no image objects; its text, page segments and raster
			// images are still processed.
			if (pTmpOverLay.bFormOverlay)
				nTotalImgObjects = 0;

			float fXResInch = 1;
			float fYResInch = 1;
			
			// A nonzero base treats nXpgUnits as units per ten centimetres and converts to per
			// inch. Example: 1000 gives 1000 * 2.54 / 10 = 254. With base zero the count is per
			// ten inches, so 1440 gives 144.
			if (pTmpOverLay.pstPageDescriptor.nXpgBase != 0)
				fXResInch = (pTmpOverLay.pstPageDescriptor.nXpgUnits * 2.54f)/10;
			else
				fXResInch = (pTmpOverLay.pstPageDescriptor.nXpgUnits )/10f;
			// This is the scale from overlay units to page units. Example: a page at 240 per inch
			// and an overlay at 144 per inch give a ratio of about 1.667.
			pTmpOverLay.fPgOvlyXResRatio = m_fXPageResInch/fXResInch;

			if (pTmpOverLay.pstPageDescriptor.nYpgBase != 0)
				fYResInch = (pTmpOverLay.pstPageDescriptor.nYpgUnits * 2.54f)/10;
			else
				fYResInch = (pTmpOverLay.pstPageDescriptor.nYpgUnits)/10f;

			pTmpOverLay.fPgOvlyYResRatio = m_fYPageResInch/fYResInch;

			IMGOBJECT pImgObjects = pTmpOverLay.pImgObjects;
			int nSize;
			for (nSize = 0; nSize < nTotalImgObjects; nSize++)
			{
				if (pImgObjects.m_pstIoca == null)
				{
					pstIoca = new MSIoca();
					pstIoca.m_bIsAfp = m_bIsAfp;
					pImgObjects.m_pstIoca = pstIoca;
				}
				else
				{
					pstIoca = pImgObjects.m_pstIoca;
				}
				// A zero size or depth marks an image not yet decompressed. The MSIoca stored on
				// the image object is reused, so each image is decompressed once.
				if ((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0))
				{
					// m_bImgObject is true only for the duration of DecompressIoca and is cleared
					// right after.
					pstIoca.m_bImgObject = true;
					pstIoca.m_bBWCreate = true;
					pstIoca.DecompressIoca(fileDownLoad ,false, m_bIsIoca, pImgObjects.m_nIPDPos);
					pstIoca.m_bImgObject = false;
				}
						
				pImgObjects.m_bDecompressed = true;
				MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, pTmpOverLay.nXolOset, pTmpOverLay.nYolOset, pTmpOverLay.fPgOvlyXResRatio, pTmpOverLay.fPgOvlyYResRatio, pTmpOverLay.nMPOType,true, false);
				pImgObjects = pImgObjects.m_pNext;
			}

			int nTotalPtocaObjects = pTmpOverLay.nTotalPtocaObjects;
			PTOCAOBJ pPtocaObjects = pTmpOverLay.pPtocaObjects;
			MSPtoca pMspToca = null;
			for (nSize = 0; nSize<nTotalPtocaObjects; nSize++)
			{
				if (!pPtocaObjects.bExtracted)
				{
					pMspToca = new MSPtoca();
						
					pMspToca.m_fXResInch = pTmpOverLay.pstPtocaDescriptor.u16XPUniVl/(float)10;
					pMspToca.m_fYResInch = pTmpOverLay.pstPtocaDescriptor.u16YPUniVl/(float)10;
						
					nCount=0; int index=0;
					// Text defaults to EBCDIC. Every triplet with ID 0x02 re-decides the flag, so
					// the last such triplet wins.
					boolean bEbcdic = true;
					int nTripIDData[];
					
					TRIPLET pMcfTripLet = pTmpOverLay.pMCFTriplets;
					int nTotalMcfTriplets = pTmpOverLay.nTotalMCFTriplets;
					nTripIDData = new int[nTotalMcfTriplets];
					
					// Finding the correct FontTriplet ID 02.
					for(nCount=0; nCount<nTotalMcfTriplets; nCount++)
					{
						if(pMcfTripLet.m_nTripletID == 0x02)
						{
							nTripIDData[index] = pMcfTripLet.m_pData[0];
							// Data[2] of FontSpec Contain ASCII or EBCDIC Value.
							if(nTripIDData[2] != 0x03)
								bEbcdic =  true;
							else
				 				 bEbcdic = false;
							
						}
						pMcfTripLet = pMcfTripLet.m_pNext;
						index++;
					}
					pMspToca.m_bIsEbcdic = bEbcdic;
					pPtocaObjects.pPtoca = pMspToca;
					
					// bExtracted on the object prevents extracting the same text twice across
					// calls.
					if (!pMspToca.m_bExtracted)
					{
						pMspToca.ExtractText(fileDownLoad, pPtocaObjects.nIPDPos,g2D, null, ptocaIndexes);
						pPtocaObjects.bExtracted = true;
					}
					pPtocaObjects = pPtocaObjects.pNext;
				}
			}
			TRIPLET  pTripLet = new TRIPLET();
			if(pTmpOverLay != null)
				pTripLet = pTmpOverLay.pMCFTriplets;
			else
				pTripLet = m_pMCFTriplets;
			// Overlay content is handled in a fixed order: image objects, text, page segments,
			// then raster images.
			DrawPtocaObjects(nTotalPtocaObjects, pTmpOverLay.pPtocaObjects,pTripLet,pTmpOverLay,1,g2D);
			
			MergePageSegments(lpSource, true, pTmpOverLay.pPageSegPoint, pTmpOverLay.pMapPageSegs, pTmpOverLay.nTotalPageSegments, pTmpOverLay.nTotalMapPageSegs, m_img);
			if (pTmpOverLay.nTotalImImgObjects > 0)
			{
				MergeRasterImages(lpSource, pTmpOverLay.pImImages, 0f, 0f, true, pTmpOverLay.nTotalImImgObjects, m_img);
			}
			pMapMedOvly = pMapMedOvly.pNext;
		}
		return 0;
	}

	public int CreateMediumBitmap_T(FileDownLoad lpSource, MEDMAP pMedMap, BITMAPINFO pBitmapInfo, OVERLAY pOverLay, int nOverLays, int nFlags) throws Exception
	{

		if(m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.CreateMediumBitmap_T() entered.");

		MAPMEDOVLY pMapMedOvly =  pMedMap.pMapMedOvly;
		pstIoca = null;
		MSPtoca pstPtoca = null;

		// Only the first mapped medium overlay is processed
		int nMaxLoops = 1;

		int nLoops;
		
		for (nLoops = 0; nLoops < nMaxLoops; nLoops++)
		{
			int nCount;
			OVERLAY pTmpOverLay = pOverLay;

			if(m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("Total OutSide Overlays : " + nOverLays);
			
			for (nCount = 0; nCount < nOverLays; nCount++)
			{
				if((BinCompare(pMapMedOvly.pchOvlyName,pTmpOverLay.pu8OverlayName,8) == true) 
					|| (BinCompare(pMapMedOvly.pchOvlyName,pTmpOverLay.pu8ResourceName,8) == true))
				    break;
				pTmpOverLay = pTmpOverLay.pNext;
			}

			//If there is no overlay identified
			if (pTmpOverLay == null)
				continue;
				
			int nTotalImgObjects =  pTmpOverLay.nTotalImgObjects;
			if (pTmpOverLay.bFormOverlay)
				nTotalImgObjects = 0;

			float fXResInch = 1;
			float fYResInch = 1;
			
			if (pTmpOverLay.pstPageDescriptor.nXpgBase != 0)
				fXResInch = (pTmpOverLay.pstPageDescriptor.nXpgUnits * 2.54f)/10;
			else
				fXResInch = (pTmpOverLay.pstPageDescriptor.nXpgUnits )/10f;
			pTmpOverLay.fPgOvlyXResRatio = m_fXPageResInch/fXResInch;

			if (pTmpOverLay.pstPageDescriptor.nYpgBase != 0)
				fYResInch = (pTmpOverLay.pstPageDescriptor.nYpgUnits * 2.54f)/10;
			else
				fYResInch = (pTmpOverLay.pstPageDescriptor.nYpgUnits)/10f;

			pTmpOverLay.fPgOvlyYResRatio = m_fYPageResInch/fYResInch;

			IMGOBJECT pImgObjects = pTmpOverLay.pImgObjects;
			
			if(m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("Total Image Objects : " + nTotalImgObjects);

			int nSize;
			for (nSize = 0; nSize < nTotalImgObjects; nSize++)
			{
				if (pImgObjects.m_pstIoca == null)
				{
					pstIoca = new MSIoca();
					pstIoca.m_bIsAfp = m_bIsAfp;
					pImgObjects.m_pstIoca = pstIoca;
				}
				else
				{
					pstIoca = pImgObjects.m_pstIoca;
				}
				if ((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0))
				{
					pstIoca.m_bImgObject = true;
					pstIoca.m_bBWCreate = true;
					pstIoca.DecompressIoca(fileDownLoad ,false, m_bIsIoca, pImgObjects.m_nIPDPos);
					pstIoca.m_bImgObject = false;
				}
						
				pImgObjects.m_bDecompressed = true;
				MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, pTmpOverLay.nXolOset, pTmpOverLay.nYolOset, pTmpOverLay.fPgOvlyXResRatio, pTmpOverLay.fPgOvlyYResRatio, pTmpOverLay.nMPOType,true, false);
				pImgObjects = pImgObjects.m_pNext;
			}

			int nTotalPtocaObjects = pTmpOverLay.nTotalPtocaObjects;
			PTOCAOBJ pPtocaObjects = pTmpOverLay.pPtocaObjects;
			MSPtoca pMspToca = null;

			if(m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("Total Ptoca Objects : " + nTotalPtocaObjects);

			for (nSize = 0; nSize<nTotalPtocaObjects; nSize++)
			{
				if (!pPtocaObjects.bExtracted)
				{
					pMspToca = new MSPtoca();
						
					pMspToca.m_fXResInch = pTmpOverLay.pstPtocaDescriptor.u16XPUniVl/(float)10;
					pMspToca.m_fYResInch = pTmpOverLay.pstPtocaDescriptor.u16YPUniVl/(float)10;
						
					nCount=0; int index=0;
					boolean bEbcdic = true;
					int nTripIDData[];
					
					TRIPLET pMcfTripLet = pTmpOverLay.pMCFTriplets;
					int nTotalMcfTriplets = pTmpOverLay.nTotalMCFTriplets;
					nTripIDData = new int[nTotalMcfTriplets];
					
					// Finding the correct FontTriplet ID 02.
					for(nCount=0; nCount<nTotalMcfTriplets; nCount++)
					{
						if(pMcfTripLet.m_nTripletID == 0x02)
						{
							nTripIDData[index] = pMcfTripLet.m_pData[0];
							// Data[2] of FontSpec Contain ASCII or EBCDIC Value.
							if(nTripIDData[2] != 0x03)
								bEbcdic =  true;
							else
				 				 bEbcdic = false;
							
						}
						pMcfTripLet = pMcfTripLet.m_pNext;
						index++;
					}
					pMspToca.m_bIsEbcdic = bEbcdic;
					pPtocaObjects.pPtoca = pMspToca;
					
					if (!pMspToca.m_bExtracted)
					{
						pMspToca.ExtractText(fileDownLoad, pPtocaObjects.nIPDPos,g2D, null, ptocaIndexes);
						pPtocaObjects.bExtracted = true;
					}
					pPtocaObjects = pPtocaObjects.pNext;
				}
			}
			TRIPLET  pTripLet = new TRIPLET();
			if(pTmpOverLay != null)
				pTripLet = pTmpOverLay.pMCFTriplets;
			else
				pTripLet = m_pMCFTriplets;
			DrawPtocaObjects(nTotalPtocaObjects, pTmpOverLay.pPtocaObjects,pTripLet,pTmpOverLay,1,g2D);
			
			MergePageSegments(lpSource, true, pTmpOverLay.pPageSegPoint, pTmpOverLay.pMapPageSegs, pTmpOverLay.nTotalPageSegments, pTmpOverLay.nTotalMapPageSegs, m_img);
			if (pTmpOverLay.nTotalImImgObjects > 0)
			{
				MergeRasterImages(lpSource, pTmpOverLay.pImImages, 0f, 0f, true, pTmpOverLay.nTotalImImgObjects, m_img);
			}
			pMapMedOvly = pMapMedOvly.pNext;
		}

		if(m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.CreateMediumBitmap_T() exited.");

		return 0;
	}

		
	public int FindMedGap(DESCRIPTOR pPageDescriptor, MEDMAP pMedMap)
	{
		float fXUnitResInch;
		float fYUnitResInch;

		// Math.abs keeps the unit resolution positive, so the sign of the gap comes only from the
		// map offsets. A zero unit count makes the float division yield an infinite or NaN gap
		// rather than throw.
		if (pPageDescriptor.nXpgBase == 0)
			fXUnitResInch = Math.abs(pPageDescriptor.nXpgUnits/(float)10);
		else
			fXUnitResInch = (float)Math.abs((pPageDescriptor.nXpgUnits * 2.54)/10);
		if (pPageDescriptor.nYpgBase == 0)
			fYUnitResInch = Math.abs(pPageDescriptor.nYpgUnits/(float)10);
		else
			fYUnitResInch = (float)Math.abs((pPageDescriptor.nYpgUnits * 2.54)/10);

		// Turns the medium map offset from units into inches. Example: nXmOset 144 at 144 units
		// per inch gives a 1.0 inch gap.
		m_fMedGapXInch = pMedMap.nXmOset/fXUnitResInch;
		m_fMedGapYInch = pMedMap.nYmOset/fYUnitResInch;

		return 0;
	}

	/**
	 * Returns m_nColorDepth whatever type is passed.
	 */
	public int getColorDepth(int type)
	{

		return m_nColorDepth;
	}

}
