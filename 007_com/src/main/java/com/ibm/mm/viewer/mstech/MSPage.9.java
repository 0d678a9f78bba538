package com.ibm.mm.viewer.mstech;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class MSPage {

     int  m_nBmiSize;             //size of BMI header.
     float   m_fXPageResInch,        //resolution values for page.
             m_fYPageResInch;
     int m_nTotalOverlays,
             m_nMaxBitsPerPixel,
             m_nAltPageWidth,
             m_nAltPageHeight,
             m_nTotalPageSegments;
     int m_nIocaWidth, m_nIocaHeight;
     boolean m_bParsed,                  //parsed and bmi created
                     m_bIocaParsed,
                     m_bIsIoca,
                     m_bIsOnlyIoca,
                     m_bIsAfp;

     BITMAPINFO m_pBitmapInfo = new BITMAPINFO();         //Bmi of this page.
     BufferedImage	m_img = null;
     MSIoca pstIoca = null;
     FileDownLoad fileDownLoad = null;
     /**
      * This is compared against m_nTotalOverlays, and the single-image path requires that
      * m_nTotalOverlays not exceed it.
      */
     int totalOverlays;
     float m_fWidthDecrRatio,
             m_fHeightDecrRatio;
     /**
      * This factor scales the pixels-per-meter values written to the header.
      */
     float  m_fIncActualSize;    //fraction by which to increase actual size
     Graphics2D g2D = null;

     IFDBLOCK m_IfdBlock = null;

     IMGOBJECT		m_pImgObjects;		//pointers to prebuilt image linked lists.
     TRIPLET			m_pMCFTriplets;		//pointer to prebuilt triplet linked list
     int m_nTotalImgObjects;				//total image objects on this page.
	 int	    	m_nTotalPtocaObjects;	          //Indicates the total number of PTOCA objects on this page
     /**
      * This is handed to every PTOCA text extraction on the page.
      */
     Vector 		ptocaIndexes=null;
    int             m_TraceLevel=0;




     public int ForSingleIocaDecomp(FileDownLoad downLoad) throws Exception
     {
		 // With tracing on, the traced twin runs instead. It repeats this logic but decodes
		 // through DecompressIoca, so changes here must be mirrored there.
		 if(MSTechTrace.m_bTraceEnabled)
			 return ForSingleIoca_T(downLoad);
         // Only a page holding exactly one image object and nothing else qualifies. Any overlays
         // beyond totalOverlays, any PTOCA text, page segments, or zero or several images return 0
         // with no field changed.
         if (	(m_nTotalOverlays - totalOverlays) > 0 ||
                 m_nTotalPtocaObjects > 0 ||
                 m_nTotalImgObjects > 1 ||
                 m_nTotalPageSegments > 0 ||
                 m_nTotalImgObjects == 0)
             return 0;
         // The decoder is created lazily and cached on the image object, so later calls reuse it
         // and its decoded size.
         pstIoca = m_pImgObjects.m_pstIoca;
         if(pstIoca == null)
         {
             pstIoca = new MSIoca();
             pstIoca.m_bIsAfp = m_bIsAfp;
             m_pImgObjects.m_pstIoca = pstIoca;
         }

         // m_bImgObject is true only while this decode runs.
         pstIoca.m_bImgObject = true;
         pstIoca.decompressIocaImage(downLoad,false,m_bIsIoca,m_pImgObjects.m_nIPDPos);
         pstIoca.m_bImgObject = false;

         m_nIocaWidth = pstIoca.m_nImgWidth;
         m_nIocaHeight = pstIoca.m_nImgHeight;
         m_IfdBlock = pstIoca.Attribs;
         m_bIsOnlyIoca = true;
         m_bIocaParsed = false;
         m_nAltPageWidth = pstIoca.m_nImgWidth;
         m_nAltPageHeight = pstIoca.m_nImgHeight;
         // The page is exactly the image size, so no scaling is applied.
         m_fWidthDecrRatio = 1.0f;
         m_fHeightDecrRatio = 1.0f;

         m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;

         // m_nBmiSize and biSize must stay equal.
         m_nBmiSize = 80;
         m_pBitmapInfo.bmiHeader.biSize = 80;
         m_pBitmapInfo.bmiHeader.biWidth = m_nAltPageWidth;
         // A negative height marks a top-down DIB, so row 0 is the top of the page.
         m_pBitmapInfo.bmiHeader.biHeight = -m_nAltPageHeight;
         m_pBitmapInfo.bmiHeader.biPlanes = 1;
         m_pBitmapInfo.bmiHeader.biBitCount = m_nMaxBitsPerPixel;
         // Zero compression means uncompressed RGB, for which a biSizeImage of 0 is permitted.
         m_pBitmapInfo.bmiHeader.biCompression = 0;
         m_pBitmapInfo.bmiHeader.biSizeImage = 0;
         // Screen dots per inch times the size factor, converted to pixels per meter and rounded
         // by adding 0.5 before truncation. For example, 96 dpi at factor 1.0 gives 9600/2.54 =
         // 3779.53, plus 0.5, which truncates to 3780.
         m_pBitmapInfo.bmiHeader.biXPelsPerMeter =
                 (int)Math.abs((CSrcFile.m_fXScrRes * m_fIncActualSize *
                 100.0/2.54)+0.5);
         m_pBitmapInfo.bmiHeader.biYPelsPerMeter =
                 (int)Math.abs((CSrcFile.m_fYScrRes * m_fIncActualSize *
                 100.0/2.54)+0.5);
         m_pBitmapInfo.bmiHeader.biClrUsed = 0;
         m_pBitmapInfo.bmiHeader.biClrImportant = 0;

         // The page is marked parsed only after the header is complete.
         m_bParsed = true;
         return 1;
     }

	public int	ForSingleIoca_T(FileDownLoad downLoad) throws Exception
	{
		// Trace levels 2 and 3 log entry and exit; level 3 also logs object counts in the medium
		// bitmap path.
		if(this.m_TraceLevel==2 || this.m_TraceLevel==3)MSTechTrace.engineCallbacks.trace(
			"MSPage.ForSingleIoca_T() entered.");
		if (	(m_nTotalOverlays - totalOverlays) > 0 ||
			m_nTotalPtocaObjects > 0 ||
			m_nTotalImgObjects > 1 ||
			m_nTotalPageSegments > 0 ||
			m_nTotalImgObjects == 0)
			return 0;
        pstIoca = m_pImgObjects.m_pstIoca;
		if(pstIoca == null)
		{
            pstIoca = new MSIoca();
			pstIoca.m_bIsAfp = m_bIsAfp;
            m_pImgObjects.m_pstIoca = pstIoca;
		}

        pstIoca.m_bImgObject = true;
		pstIoca.DecompressIoca(downLoad,false,m_bIsIoca,m_pImgObjects.m_nIPDPos);
		pstIoca.m_bImgObject = false;

		m_nIocaWidth = pstIoca.m_nImgWidth;   
		m_nIocaHeight = pstIoca.m_nImgHeight;
		// This is the same object as pstIoca once the lines above have run.
		m_IfdBlock = m_pImgObjects.m_pstIoca.Attribs;

		m_bIsOnlyIoca = true;
		m_bIocaParsed = false;


		m_nAltPageWidth = pstIoca.m_nImgWidth;
		m_nAltPageHeight = pstIoca.m_nImgHeight;
        m_fWidthDecrRatio = 1.0f;
        m_fHeightDecrRatio = 1.0f;

        m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;

		m_nBmiSize = 80;

		// Unlike the untraced path, a fresh header replaces the existing one, so values from an
		// earlier page are not carried into fields that are not set below.
		m_pBitmapInfo.bmiHeader = new BITMAPINFOHEADER();
		m_pBitmapInfo.bmiHeader.biSize = 80;
		m_pBitmapInfo.bmiHeader.biWidth = m_nAltPageWidth;
		m_pBitmapInfo.bmiHeader.biHeight = -m_nAltPageHeight;
		m_pBitmapInfo.bmiHeader.biPlanes = 1;
		m_pBitmapInfo.bmiHeader.biBitCount = m_nMaxBitsPerPixel;
		m_pBitmapInfo.bmiHeader.biCompression = 0;
		m_pBitmapInfo.bmiHeader.biSizeImage = 0;
		m_pBitmapInfo.bmiHeader.biXPelsPerMeter =
			(int)Math.abs((CSrcFile.m_fXScrRes * m_fIncActualSize *
			100.0/2.54)+0.5);
		m_pBitmapInfo.bmiHeader.biYPelsPerMeter =
			(int)Math.abs((CSrcFile.m_fYScrRes * m_fIncActualSize *
			100.0/2.54)+0.5);
		m_pBitmapInfo.bmiHeader.biClrUsed = 0;
		m_pBitmapInfo.bmiHeader.biClrImportant = 0;

		m_bParsed = true;
		if(this.m_TraceLevel==2 || this.m_TraceLevel==3)MSTechTrace.engineCallbacks.trace(
			"MSPage.ForSingleIoca_T() exited.");

		return 1;
	}

    /**
     * Reports color when a segment's color code, masked to bits 8 to 15, is one of the listed
     * values. For example, 0x0201 masks to 0x200 and matches. With no page segments the result is
     * always false.
     */
    public boolean IsColorAfp()
    {
        if ( m_nTotalPageSegments == 0)
		{
            return false;
        }
        PAGESEGPOINTER pTempPagePtr = new PAGESEGPOINTER();
        for(int i =0; i < m_nTotalPageSegments; i++)
		{
			int u16Color = pTempPagePtr.pPageSegment.pImImage.u16Color & 0x0000FF00;
			if ( (u16Color == 0x100)  ||
				(u16Color == 0x200) ||
				(u16Color == 0x300) ||
				(u16Color == 0x400) ||
				(u16Color == 0x500) ||
				(u16Color == 0x600) ||
				(u16Color == 0x1000))
            {
                return true;
            }
            pTempPagePtr = pTempPagePtr.pNext;
        }
        return false;
    }

    /**
     * True when the first nLength bytes match, and always true for nLength 0. Both arrays need at
     * least nLength bytes.
     */
    public boolean BinCompare( byte[]pu8Data1,  byte[]pu8Data2, int nLength)
    {
		int i = 0;
        for(i=0; i< nLength && pu8Data1[i] == pu8Data2[i]; i++);
        return( i==nLength);
    }

    /**
     * Finds the outside overlay named by the first medium map overlay, then draws its image
     * objects, PTOCA text, page segments and raster images onto this page's image. Always returns
     * 0.
     */
    public int CreateMediumBitmap(FileDownLoad downLoad, MEDMAP pMedMaps, BITMAPINFO /*DIB*/ pBitmapInfo,
                                OVERLAY pOutSideOvly, int nTotOutSideOvlys, int nUncompSize) throws Exception
    {
		if(MSTechTrace.m_bTraceEnabled)
			return CreateMediumBitmap_T(downLoad,pMedMaps,pBitmapInfo,pOutSideOvly,nTotOutSideOvlys,nUncompSize);

        	int  nTotMedMapOvlys = pMedMaps.nTotMapMedOvlys, nTotImgObjects,
                 nTotTriplets, nTotPtocaObjects;

        MAPMEDOVLY pTempMapMedOvly = pMedMaps.pMapMedOvly;
        OVERLAY pTempOutSideOvly;
        IMGOBJECT pstImgObject;
        PTOCAOBJ pstPtocaObject;
        TRIPLET pstTriplets;
        pstIoca = null;
        MSPtoca pstPtoca = null;
        float fXRes, fYRes;
        boolean bIsEbcdic;

        // Forcing the count to 1 ignores every map overlay after the first.
        nTotMedMapOvlys = 1;	// only the first medium map overlay is processed
        for ( int iw =0; iw < nTotMedMapOvlys; iw++ )
		{
            pTempOutSideOvly = pOutSideOvly;
            int j =0;
            // A match is on the first 8 bytes of either the overlay name or the resource name.
            for( j =0; j < nTotOutSideOvlys; j++)
			{
                if(BinCompare(	pTempMapMedOvly.pchOvlyName,
                                pTempOutSideOvly.pu8OverlayName,8) ||
                   BinCompare( 	pTempMapMedOvly.pchOvlyName, 
                   				pTempOutSideOvly.pu8ResourceName,8))
                {
                    break;
                }
                pTempOutSideOvly = pTempOutSideOvly.pNext;
            }
            if(pTempOutSideOvly != null)
			{
                nTotImgObjects 	= pTempOutSideOvly.nTotalImgObjects;
                // Form overlays contribute no image objects here; their text and segments are
                // still merged.
                if ( pTempOutSideOvly.bFormOverlay)
				{
                    nTotImgObjects = 0;
                }

                // Both branches yield units per inch. A nonzero base reads nXpgUnits as units per
                // 10 cm (times 2.54, divided by 10), and a zero base reads it as units per 10
                // inches (divided by 10). For example, 1440 gives 365.76 or 144.
                if ( pTempOutSideOvly.pstPageDescriptor.nXpgBase != 0)
				{
                    fXRes = (pTempOutSideOvly.pstPageDescriptor.nXpgUnits*2.54f)/10;
                }
				else
				{
                    fXRes = pTempOutSideOvly.pstPageDescriptor.nXpgUnits/10.0f;
                }

                // Scales overlay coordinates to page resolution. For example, a page at 240 and an
                // overlay at 144 give 1.667. A zero unit count makes fRes zero, and float division
                // then yields Infinity or NaN rather than throwing.
                pTempOutSideOvly.fPgOvlyXResRatio = m_fXPageResInch / fXRes;
                if ( pTempOutSideOvly.pstPageDescriptor.nYpgBase != 0)
				{
                    fYRes = (pTempOutSideOvly.pstPageDescriptor.nYpgUnits*2.54f)/10;
                }
				else
				{
                    fYRes = pTempOutSideOvly.pstPageDescriptor.nYpgUnits/10.0f;
                }
                pTempOutSideOvly.fPgOvlyYResRatio = m_fYPageResInch / fYRes;

                pstImgObject = pTempOutSideOvly.pImgObjects;

                for( j = 0; j < nTotImgObjects; j++)
				{
                    // Each image object keeps its decoder, which inherits the page's AFP flag.
                    if(pstImgObject.m_pstIoca == null)
					{
                        pstIoca = new MSIoca();
						pstIoca.m_bIsAfp = m_bIsAfp;
                        pstImgObject.m_pstIoca = pstIoca;
                    } else {
                        pstIoca = pstImgObject.m_pstIoca;
                    }
                    // Decoding happens only while depth, width or height is still unknown, so a
                    // decoded object is not decoded again.
                    if(pstIoca.m_nBitsPerPixel == 0 ||
						pstIoca.m_nImgHeight == 0 ||
						pstIoca.m_nImgWidth == 0)
					{
                        pstIoca.m_bImgObject = true;
                        pstIoca.m_bBWCreate = true;
                        // Decoding reads from the fileDownLoad field, whereas page segments and
                        // raster images below read from the downLoad argument.
                        pstIoca.DecompressIoca(fileDownLoad, false, m_bIsIoca, pstImgObject.m_nIPDPos);
                        pstIoca.m_bImgObject = false;
                    }
                    pstImgObject.m_bDecompressed = true;
                    MergeImage(	pstImgObject,
								m_pBitmapInfo.bmiHeader,
								pTempOutSideOvly.nXolOset,
								pTempOutSideOvly.nYolOset,
                               	pTempOutSideOvly.fPgOvlyXResRatio,
								pTempOutSideOvly.fPgOvlyYResRatio,
								pTempOutSideOvly.nMPOType,
								true,
								false);
                    pstImgObject = pstImgObject.m_pNext;
                }

                nTotPtocaObjects = pTempOutSideOvly.nTotalPtocaObjects;

                pstPtocaObject = pTempOutSideOvly.pPtocaObjects;
                pstTriplets = null;

                for( int i = 0; i < nTotPtocaObjects; i++)
				{
                    if (pstPtocaObject.bExtracted)
					{
                        continue;
                    }
                    pstPtoca = new MSPtoca();

                    // Descriptor values are tenths, so 14400 becomes 1440 units per inch.
                    pstPtoca.m_fXResInch = pTempOutSideOvly.pstPtocaDescriptor.u16XPUniVl/10.0f;
                    pstPtoca.m_fYResInch = pTempOutSideOvly.pstPtocaDescriptor.u16YPUniVl/10.0f;
                    pstTriplets = pTempOutSideOvly.pMCFTriplets;
                    nTotTriplets = pTempOutSideOvly.nTotalMCFTriplets;
                    // Text defaults to EBCDIC. Only the last 0x02 triplet seen decides the final
                    // value.
                    bIsEbcdic = true;
                    int xCtr2 = 0,xCtr1 = 0;
                    // Math.max keeps a negative triplet count from throwing
                    // NegativeArraySizeException.
                    int[] pu8Temp = new int[Math.max(nTotTriplets, 0)];
                    for(int k = 0; k < nTotTriplets; k++)
					{
                        if ( pstTriplets.m_nTripletID == 0x02)
						{
                            xCtr1 = (pstTriplets.m_pData != null && pstTriplets.m_pData.length > 0) ? pstTriplets.m_pData[0] : 0;
                            pu8Temp[xCtr2]=xCtr1;
                            if ( pu8Temp.length < 3 || pu8Temp[2] != 0x03)
							{
                                bIsEbcdic = true;
                            } else {
                                bIsEbcdic = false;
                            }
                        }
                        pstTriplets = pstTriplets.m_pNext;
                        xCtr2++;
                    }
                    pstPtoca.m_bIsEbcdic = bIsEbcdic;
                    pstPtocaObject.pPtoca = pstPtoca;
                    if (!pstPtoca.m_bExtracted)
                    {
                        pstPtoca.ExtractText(fileDownLoad,pstPtocaObject.nIPDPos,g2D,null,ptocaIndexes);
                        // The flag makes later passes skip this object instead of extracting it
                        // again.
                        pstPtocaObject.bExtracted = true;
                    }
                    pstPtocaObject = pstPtocaObject.pNext;
                }

                TRIPLET pMcfTriplets = new TRIPLET();
                if ( pTempOutSideOvly != null)
				{
                    pMcfTriplets = pTempOutSideOvly.pMCFTriplets;
                } else {
                    pMcfTriplets = m_pMCFTriplets;
                }

                // Text is drawn only after every object has been extracted above.
                DrawPtocaObjects(	nTotPtocaObjects,
                        pTempOutSideOvly.pPtocaObjects,
                        pMcfTriplets,
                        pTempOutSideOvly,
						1,
                        g2D,null,null);

                // Merge Page Segments
				MergePageSegments(downLoad, true,
								  pTempOutSideOvly.pPageSegPoint,
								  pTempOutSideOvly.pMapPageSegs,
								  pTempOutSideOvly.nTotalPageSegments,
								  pTempOutSideOvly.nTotalMapPageSegs,
								  m_img);

                // Merge Raster Images
                if(pTempOutSideOvly.nTotalImImgObjects > 0)
                    MergeRasterImages(downLoad, pTempOutSideOvly.pImImages, 0, 0, true, pTempOutSideOvly.nTotalImImgObjects, m_img);

                pTempMapMedOvly = pTempMapMedOvly.pNext;
            }
        }

        return 0;
    }
    /**
     * This is a traced copy of CreateMediumBitmap, and the two must be kept in sync.
     */
    public int CreateMediumBitmap_T(FileDownLoad downLoad, MEDMAP pMedMaps, BITMAPINFO /*DIB*/ pBitmapInfo,
                                OVERLAY pOutSideOvly, int nTotOutSideOvlys, int nUncompSize) throws Exception
    {
        if(this.m_TraceLevel==2 || this.m_TraceLevel==3)MSTechTrace.engineCallbacks.trace(
            "MSPage.CreateMediumBitmap_T() entered.");

        	int  nTotMedMapOvlys = pMedMaps.nTotMapMedOvlys, nTotImgObjects,
                 nTotTriplets, nTotPtocaObjects;

        MAPMEDOVLY pTempMapMedOvly = pMedMaps.pMapMedOvly;
        OVERLAY pTempOutSideOvly;
        IMGOBJECT pstImgObject;
        PTOCAOBJ pstPtocaObject;
        TRIPLET pstTriplets;
        pstIoca = null;
        MSPtoca pstPtoca = null;
        float fXRes, fYRes;
        boolean bIsEbcdic;

        nTotMedMapOvlys = 1;	// only the first medium map overlay is processed
        for ( int iw =0; iw < nTotMedMapOvlys; iw++ )
		{
            pTempOutSideOvly = pOutSideOvly;
            if(this.m_TraceLevel==3)MSTechTrace.engineCallbacks.trace(
                "Total OutSide Overlays : "+nTotOutSideOvlys);
            int j =0;
            for( j =0; j < nTotOutSideOvlys; j++)
			{
                if(BinCompare(	pTempMapMedOvly.pchOvlyName,
                                pTempOutSideOvly.pu8OverlayName,8) ||
                   BinCompare( 	pTempMapMedOvly.pchOvlyName, 
                   				pTempOutSideOvly.pu8ResourceName,8))
                {
                    break;
                }
                pTempOutSideOvly = pTempOutSideOvly.pNext;
            }
            if(pTempOutSideOvly != null)
			{
                nTotImgObjects 	= pTempOutSideOvly.nTotalImgObjects;
                if ( pTempOutSideOvly.bFormOverlay)
				{
                    nTotImgObjects = 0;
                }

                if ( pTempOutSideOvly.pstPageDescriptor.nXpgBase != 0)
				{
                    fXRes = (pTempOutSideOvly.pstPageDescriptor.nXpgUnits*2.54f)/10;
                }
				else
				{
                    fXRes = pTempOutSideOvly.pstPageDescriptor.nXpgUnits/10.0f;
                }

                pTempOutSideOvly.fPgOvlyXResRatio = m_fXPageResInch / fXRes;
                if ( pTempOutSideOvly.pstPageDescriptor.nYpgBase != 0)
				{
                    fYRes = (pTempOutSideOvly.pstPageDescriptor.nYpgUnits*2.54f)/10;
                }
				else
				{
                    fYRes = pTempOutSideOvly.pstPageDescriptor.nYpgUnits/10.0f;
                }
                pTempOutSideOvly.fPgOvlyYResRatio = m_fYPageResInch / fYRes;

                pstImgObject = pTempOutSideOvly.pImgObjects;
                if(this.m_TraceLevel==3)MSTechTrace.engineCallbacks.trace("Total Image Objects : "+nTotImgObjects);

                for( j = 0; j < nTotImgObjects; j++)
				{
                    if(pstImgObject.m_pstIoca == null)
					{
                        pstIoca = new MSIoca();
						pstIoca.m_bIsAfp = m_bIsAfp;
                        pstImgObject.m_pstIoca = pstIoca;
                    } else {
                        pstIoca = pstImgObject.m_pstIoca;
                    }
                    if(pstIoca.m_nBitsPerPixel == 0 ||
						pstIoca.m_nImgHeight == 0 ||
						pstIoca.m_nImgWidth == 0)
					{
                        pstIoca.m_bImgObject = true;
                        pstIoca.m_bBWCreate = true;
                        pstIoca.DecompressIoca(fileDownLoad, false, m_bIsIoca, pstImgObject.m_nIPDPos);
                        pstIoca.m_bImgObject = false;
                    }
                    pstImgObject.m_bDecompressed = true;
                    MergeImage(	pstImgObject,
								m_pBitmapInfo.bmiHeader,
								pTempOutSideOvly.nXolOset,
								pTempOutSideOvly.nYolOset,
                               	pTempOutSideOvly.fPgOvlyXResRatio,
								pTempOutSideOvly.fPgOvlyYResRatio,
								pTempOutSideOvly.nMPOType,
								true,
								false);
                    pstImgObject = pstImgObject.m_pNext;
                }

                nTotPtocaObjects = pTempOutSideOvly.nTotalPtocaObjects;

                pstPtocaObject = pTempOutSideOvly.pPtocaObjects;
                pstTriplets = null;
                if(this.m_TraceLevel==3)MSTechTrace.engineCallbacks.trace("Total Ptoca Objects : "+nTotPtocaObjects);

                for( int i = 0; i < nTotPtocaObjects; i++)
				{
                    if (pstPtocaObject.bExtracted)
					{
                        continue;
                    }
                    pstPtoca = new MSPtoca();

                    pstPtoca.m_fXResInch = pTempOutSideOvly.pstPtocaDescriptor.u16XPUniVl/10.0f;
                    pstPtoca.m_fYResInch = pTempOutSideOvly.pstPtocaDescriptor.u16YPUniVl/10.0f;
                    pstTriplets = pTempOutSideOvly.pMCFTriplets;
                    nTotTriplets = pTempOutSideOvly.nTotalMCFTriplets;
                    bIsEbcdic = true;
                    int xCtr2 = 0,xCtr1 = 0;
                    int[] pu8Temp = new int[Math.max(nTotTriplets, 0)];
                    for(int k = 0; k < nTotTriplets; k++)
					{
                        if ( pstTriplets.m_nTripletID == 0x02)
						{
                            xCtr1 = (pstTriplets.m_pData != null && pstTriplets.m_pData.length > 0) ? pstTriplets.m_pData[0] : 0;
                            pu8Temp[xCtr2]=xCtr1;
                            if ( pu8Temp.length < 3 || pu8Temp[2] != 0x03)
							{
                                bIsEbcdic = true;
                            } else {
                                bIsEbcdic = false;
                            }
                        }
                        pstTriplets = pstTriplets.m_pNext;
                        xCtr2++;
                    }
                    pstPtoca.m_bIsEbcdic = bIsEbcdic;
                    pstPtocaObject.pPtoca = pstPtoca;
                    if (!pstPtoca.m_bExtracted)
                    {
                        pstPtoca.ExtractText(fileDownLoad,pstPtocaObject.nIPDPos,g2D,null,ptocaIndexes);
                        pstPtocaObject.bExtracted = true;
                    }
                    pstPtocaObject = pstPtocaObject.pNext;
                }

                TRIPLET pMcfTriplets = new TRIPLET();
                if ( pTempOutSideOvly != null)
				{
                    pMcfTriplets = pTempOutSideOvly.pMCFTriplets;
                } else {
                    pMcfTriplets = m_pMCFTriplets;
                }

                DrawPtocaObjects(	nTotPtocaObjects,
                        pTempOutSideOvly.pPtocaObjects,
                        pMcfTriplets,
                        pTempOutSideOvly,
						1,
                        g2D,null,null);

                // Merge Page Segments
				MergePageSegments(downLoad, true,
								  pTempOutSideOvly.pPageSegPoint,
								  pTempOutSideOvly.pMapPageSegs,
								  pTempOutSideOvly.nTotalPageSegments,
								  pTempOutSideOvly.nTotalMapPageSegs,
								  m_img);

                // Merge Raster Images
                if(pTempOutSideOvly.nTotalImImgObjects > 0)
                    MergeRasterImages(downLoad, pTempOutSideOvly.pImImages, 0, 0, true, pTempOutSideOvly.nTotalImImgObjects, m_img);

                pTempMapMedOvly = pTempMapMedOvly.pNext;
            }
        }
        if(this.m_TraceLevel==2 || this.m_TraceLevel==3)MSTechTrace.engineCallbacks.trace(
            "MSPage.CreateMediumBitmap_T() exited.");
        return 0;
    }
}
