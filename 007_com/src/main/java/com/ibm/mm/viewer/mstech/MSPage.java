package com.ibm.mm.viewer.mstech;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.util.Vector;

/**
 * Set of functions that do Page Level parsing from a Medium Map.
 *
 */
public class MSPage {
    public int MSP_ipo = 0;      /* Medium Map Position */
    public int MSP_mpo = 0;      /* Page Position */
	boolean m_IsPtoca;
	int  totalOverlays;
    MSAnnotation annotation = null;
	byte[] hFile = null;
    int       nIPDPos;
    int       m_bFormOverlay;
    int       m_nPageNo;
    int       ictr;
    boolean   isOverlay;
    boolean   m_bScaleToGray;
    int       m_nPageWidth;          /* Page Width in unit measure    */
    int       m_nPageHeight;         /* Page Height in unit measure   */
    int       m_nTotalPGDTriplets;
    int       m_nTotalMedTriplets;
    int       m_nTotalAEGTriplets;
    int       m_nTotalPageTriplets;  /* Triplets for each Page       */
    int       m_nTotalObjAreaDescTriplets;
    int       m_nFontWidthPixels;
    int       m_nFontHeightPixels;
    float     m_fIncActualSize;      /* number of percent, from which */
                                     /* we calculate increment or     */
                                     /* decrement ratio for X and y   */
    float     m_fXScrRes;
    float     m_fYScrRes;
    float     m_fDesiredCharWidth;
    float     m_fCharIncrement;
    int       m_nTotalImgObjects;
    int       m_nTotalImImgObjects;
    int       m_nTotalPtocaObjects;
    int       m_nTotalMCFTriplets;
    int       m_nTotalMCF1;
    // For Scaling Overlays
    float     m_fPagePosX;
    float     m_fPagePosY;
    /**
     * These start at 1.0 and scale every position and size in MergeImage. The 8-bit path can
     * change them for later merges.
     */
    float     m_fWidthDecrRatio;
    float     m_fHeightDecrRatio;
    Graphics2D g2D = null;

    IFDBLOCK     m_IfdBlock = null; /* Structure to handle IFD Stuff */

    int[]        m_pchPageName=new int[8];        /* Page Name from the BPG       */
    byte[]       m_pchPgGrpName=new byte[8];
	byte[]       m_pu8InvkMedMapName = new byte[8];
    byte[]       m_pchAEGName=new byte[8];

    public BITMAPINFO    pBitmapInfo;  /* Info on the Bitmap Uncompress*/
    public RGBQUAD       pbmiDestColors;  /* Color Table for Uncompressed */

    int       m_nBmiSize;         /* Bitmap Info field Size       */
    int       m_nUncompSize;      /* Size of uncompressed file    */

    int       m_nLeftPos;
    int       m_nRightPos;
    int       m_nTopPos;
    int       m_nBottomPos;

    // Medium Map level variables
    float       m_fXPageResInch;     /* Dots Per unit measure X      */
    float       m_fYPageResInch;     /* Dots Per unit measure Y      */
    float       m_fMedGapXInch;
    float       m_fMedGapYInch;
    float       m_fPageSizeXInch;    /* Page Size along X in Inches  */
    float       m_fPageSizeYInch;    /* Page Size along Y in Inches  */
    float       m_fAltPageSizeXInch;
    float       m_fAltPageSizeYInch;
    int         m_nTotalOverlays;
	int m_nMaxBitsPerPixel;
	int m_nAfpMaxBitsPerPixel;
    /**
     * Upper bound for an object area's width and height, and the fallback size when sizing fails.
     */
    int       m_nAltPageWidth;
    int       m_nAltPageHeight;
    int       m_nTotalPageSegments;
    int       m_nTotalMapPageSegs;
    int       m_nIocaWidth;          /* IOCA Image Width              */
    int       m_nIocaHeight;         /* IOCA Image Height             */
    int       m_nOutSidePageSegs; /* count of object segments out
                                        of PGD/Page coordinate
                                        system.
                                        */

    boolean   m_bParsed;           /* Indicates this Page is parsed */
    boolean   m_bIocaParsed; /* Indicates an IOCA object is parsed */
    boolean   m_bIsIoca;
	boolean   m_bDocPresent;
    boolean   m_bTempSetting;
    boolean   m_bMedBitmapStart;      /* If T, a Medium Bitmap   */
    boolean   m_bIsOnlyIoca;      /* Pure IOCA file              */
    boolean   m_bCanScale;        /* Flag for possible scaling     */
    boolean   m_bIsAfp;
    boolean   m_bIsColorAfp;

    int       m_pvBits;
    int[]     pu8SrcData;
    int[]     pu8DestData;
    int[]     pu8TempSrcData;
    byte[]    m_pu8InvMedMapName = new byte[8];

    TRIPLET        m_pObjAreaDescTriplets;/* ObjAreaDesc Triplet Chain */

    OBJAREAPOS     m_pObjAreaPos;

	PTOCADESCRIPTOR   m_pstPtocaDescriptor; // Page Descriptor
	int				m_pstMediumDescriptor;	// Medium Descriptor
    public byte		  m_pPTDDData;

    PTOCAOBJ       m_pPtocaObjects;      /* Saved PTOCA objects */

    BWCOUNTBMP       m_pstBWActual;
    OVERLAY m_pOverlays;        /* Linked list of Page Overlays */

    BITMAPINFO     m_pBitmapInfo=new BITMAPINFO();  /*Info on the Bitmap, from Datastream*/

    PAGESEGPOINTER m_pPageSegPoint;    /* point to Page Segments in MO:DCA*/

    MAPPAGESEG     m_pMapPageSegs;     /* Map Page Segs for this page  */

    IMGOBJECT      m_pImgObjects;
    GRPOBJECT       m_pGrpObjects; /* list of Group/BPS MO:DCA objects */
	int				m_nTotalGrpObjects;
    IMIMAGE        m_pImImages;
    MCF1           m_pMcf1;

    TRIPLET        m_pPageTriplets;
    TRIPLET        m_pAEGTriplets;
    TRIPLET        m_pMCFTriplets;
    TRIPLET        m_pPGDTriplets;
    TRIPLET        m_pMedTriplets;     /* chain for Medium Triplets    */

    public int   fXScrRes = 0;
    public int   fYScrRes = 0;

    int       m_pMIOTriplets;
    int       m_nTotalMIOTriplets;

    Object     m_hBitmap;

    MSPage        m_pNext;
    PAGESEGMENT m_pPageSegment;
    DESCRIPTOR m_pstPageDescriptor;

	/**
	 * Page bitmap that images are merged into. A 24-bit image replaces it.
	 */
	BufferedImage m_img = null;
    boolean    m_bFormOverlayImage = false;
    BufferedImage m_biFormOverlay = null;
    /**
     * Entry n has the top n bits of a byte set, e.g. index 3 is 0xE0 and pu8LastOnes[3] is 0x07.
     */
    byte[] pu8FirstOnes = {0, -128, -64, -32, -16, -8, -4, -2};
    byte[] pu8LastOnes = {0, 1, 3, 7, 15, 31, 63, 127};
    Stretch sst = null;
    BufferedImage bi = null;
	MSIoca	pstIoca = null;
	FileDownLoad fileDownLoad = null;
    // Info for Parsing an Uncompressed Raster object
    int       m_nColorDepth;
    int dwReturn = 0;
    Vector mImageCountVector = null;
    Vector ptocaIndexes = null;
    int m_TraceLevel = 0;
	double m_Scale = 1.0;
	int m_Rotation;
	int m_iWidth;
	int m_iHeight;
	MSPtocaRData m_MSPtocaRData = new MSPtocaRData();
	boolean m_bPageHasIoca = false;
    DESCRIPTOR pDesc = null;
    float     fIncrRatio=(float)1.0;
    float     fBestRatio=(float)1.0;
    int       nByteCount;
    static int count;

	public  MSPage() {

		// The CSrcFile static values are read only after an instance has been created.
		new CSrcFile();
		m_IfdBlock = new IFDBLOCK();
		m_fIncActualSize = CSrcFile.m_fIncValue;
		m_fXScrRes = CSrcFile.m_fXScrRes;
		m_fYScrRes = CSrcFile.m_fYScrRes;

		// Example: a 96 dpi X screen resolution gives a desired character width of 9.6.
		m_fDesiredCharWidth = CSrcFile.m_fXScrRes / 10;
		m_fCharIncrement = m_fDesiredCharWidth;
		m_fWidthDecrRatio = (float)1.0;
		m_fHeightDecrRatio = (float)1.0;
		// A page starts with m_bIocaParsed set to true.
		m_bIocaParsed = true;
		sst = new Stretch();
		m_TraceLevel = MSTechTrace.m_nTraceNo;
		m_pBitmapInfo.bmiHeader=new BITMAPINFOHEADER();
		// This overwrites the value taken from CSrcFile.m_fIncValue above, so every page starts at
		// 2.46.
		m_fIncActualSize=(float) 2.46; /* number of percent*/

	}

    /**
     * Stores this call's rotation, size, scale and target graphics in fields before merging the
     * PTOCA objects. They stay set after the call.
     */
    public void drawPtocaText(Graphics2D g, FileDownLoad fileDownLoad, double scale, int rotation, Dimension dim, Page pg) {
        m_Rotation = rotation;
	    m_iWidth = (int) dim.getWidth();
	    m_iHeight = (int) dim.getHeight();
	    m_Scale = scale;
	    g2D = g;
	    MergePtocaObjects(fileDownLoad, pg);
    }

      /**
       * Merges one IOCA image object into the page bitmap m_img: reads the object area size and
       * resolution from its triplets, computes the placement, then scales the image by its bit
       * depth. This path always returns 0, and any failure during scaling or merging is rethrown
       * as CMBDocumentEngineException with the same message.
       */
      public int MergeImage( IMGOBJECT  pImgObject,
                               BITMAPINFOHEADER   stBmih,
                               int             nXOvlySet,
                               int             nYOvlySet,
                               float            fPgOvlyXResRatio,
                               float            fPgOvlyYResRatio,
                               int         nType,
                               boolean    bOverlay,       /* If TRUE , Then this is an Overlay    */
                                                          /* No Need to clip it.                  */
                               boolean    bFromPageSeg)
         {
        // With tracing on, the whole merge is done by MergeImage_T and none of the code below
        // runs.
        if (MSTechTrace.m_bTraceEnabled)
			return MergeImage_T(pImgObject,
															stBmih,
															nXOvlySet,
															nYOvlySet,
															fPgOvlyXResRatio,
															fPgOvlyYResRatio,
                                                            nType,
                                                            bOverlay,
                                                            bFromPageSeg);
		pstIoca = pImgObject.m_pstIoca;
		OBJAREAPOS 	pstObjAreaPos;
		pstObjAreaPos = pImgObject.m_stObjEnvGroup.m_stObjAreaPos;
		TRIPLET pTriplets = new TRIPLET();
		TRIPLET pTempTriplets = new TRIPLET();
        pTriplets  = pTempTriplets = pImgObject.m_stObjEnvGroup.m_pObjAreaDescTriplets;
        float       fXPageObjResRatio;
        float       fYPageObjResRatio;

        fXPageObjResRatio = (float)0.0;
        fYPageObjResRatio = (float)0.0;

        byte[] pu8TempData = null;
		int               nBCount = 0;         /* BYTE count                     */
		int			nTotTriplets = pImgObject.m_stObjEnvGroup.nTotalObjAreaDescTriplets;
        int             nObjAreaXRes = 0;
        int             nObjAreaYRes = 0;
        int             nXObjAreaSize = 0;
        int             nYObjAreaSize = 0;
        /* Look through the entire chain; the values are read into local
           variables and drawn accordingly */
				for (int i=0; i < nTotTriplets; i++)
                {
						pu8TempData = pTempTriplets.m_pData;
                        switch (pTempTriplets.m_nTripletID)
                        {
                            case 0x4B:  // X & Y Unit Base
                                // Bytes 2-3 give units per unit base, and a nonzero byte 0 selects
                                // centimeters. With an inch base, 2400 gives 2400 / 10 + 0.5 =
                                // 240. With a centimeter base, 1000 gives 1000 * 2.54 / 10 = 254.
                                nObjAreaXRes = (int)(((pu8TempData[2] & 0xFF) << 8) | (pu8TempData[3] & 0xFF)) ;
                                if (pu8TempData[0] != 0)
                                {
                                    // Unit base is centimeters
                                    nObjAreaXRes = (int)(Math.abs(nObjAreaXRes * 2.54
                                                                             / 10.0 + 0.5));
                                }
                                else
                                {
						// assume unit base is in inches
                                    nObjAreaXRes = (int)(Math.abs(nObjAreaXRes
                                                                / 10.0 + 0.5));
                                }
                                nObjAreaYRes = (int)(((pu8TempData[4] & 0xFF) << 8)  | (pu8TempData[5] & 0xFF));
                                if (pu8TempData[0] != 0)
                                {
					// unit base is centimeters
                                    nObjAreaYRes = (int)(Math.abs(nObjAreaYRes
                                                     * 2.54
                                                                             / 10.0 + 0.5));
                                }
                                else
                                {
                                    nObjAreaYRes = (int)(Math.abs(nObjAreaYRes
                                                                / 10.0 + 0.5));
                                }

                                // Convert it to the Page's Resolution
                                fXPageObjResRatio = (float)m_fXPageResInch / nObjAreaXRes;
                                fYPageObjResRatio = (float)m_fYPageResInch / nObjAreaYRes;
                                break;
				case 0x4C:
                                // Sizes are 3-byte values in bytes 1-3 and 4-6. Example: 00 09 60
                                // is 2400, and 2400 * 1.25 * 1.0 + 0.5 gives 3000 pixels.
                                nXObjAreaSize = (((pu8TempData[1] & 0xFF) << 8)  | (pu8TempData[2] & 0xFF));
                                nXObjAreaSize = ((nXObjAreaSize << 8)  | (pu8TempData[3] & 0xFF));
                                nXObjAreaSize = (int)(Math.abs((float)(nXObjAreaSize) * fXPageObjResRatio * m_fWidthDecrRatio + 0.5));
                                nYObjAreaSize = (((pu8TempData[4] & 0xFF) << 8)  | (pu8TempData[5] & 0xFF));
                                nYObjAreaSize = ((nYObjAreaSize << 8)  | (pu8TempData[6] & 0xFF));
                                nYObjAreaSize = (int)(Math.abs((float)(nYObjAreaSize) * fYPageObjResRatio * m_fHeightDecrRatio + 0.5));
                                break;

					}
					pTempTriplets = pTempTriplets.m_pNext;
                }
        // nXObjAreaSize was multiplied by fXPageObjResRatio to get the object area size on the picture.
           int nXPos = 0;
           int nYPos = 0;
        try
          {
          nXPos = 0;
		// A medium bitmap start leaves out the m_fPagePosX offset. Math.abs is taken of the whole
		// sum, so a negative sum ends up as a positive position.
		if (m_bMedBitmapStart)
         {
           nXPos = (int)Math.abs((int)nXOvlySet * m_fWidthDecrRatio + pstObjAreaPos.nXoaOset
                                                 * m_fWidthDecrRatio * fPgOvlyXResRatio + pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio + 0.5);
         }
         else
         {
           nXPos = (int)Math.abs(m_fPagePosX + (int)nXOvlySet * m_fWidthDecrRatio + pstObjAreaPos.nXoaOset
                                                 * m_fWidthDecrRatio * fPgOvlyXResRatio + pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio + 0.5);
         }
           nYPos = 0;
		 if (m_bMedBitmapStart)
           {
            nYPos = (int)Math.abs((int)nYOvlySet * m_fHeightDecrRatio+ pstObjAreaPos.nYoaOset
                                                 * m_fHeightDecrRatio * fPgOvlyYResRatio + pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio + 0.5);
         }
         else
         {
           nYPos = (int)Math.abs(m_fPagePosY + nYOvlySet * m_fHeightDecrRatio + pstObjAreaPos.nYoaOset
                                                 * m_fHeightDecrRatio * fPgOvlyYResRatio + pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio + 0.5);
         }

           // The ratios give area pixels per screen unit of image size, e.g. a 400-pixel image at
           // m_fXScrRes 100 into a 200-pixel area gives 50.
           float fHorizRatio = (float)nXObjAreaSize / ((float)pstIoca.m_nImgWidth/ m_fXScrRes); // The ratio by which it is expanding
            float fVertRatio =   (float)nYObjAreaSize / ((float)pstIoca.m_nImgHeight / m_fYScrRes);
                // The ratio by which it is expanding

                if ((nXObjAreaSize < (int)pstIoca.m_nImgWidth) || (nYObjAreaSize < (int)pstIoca.m_nImgHeight))
                {
                  if (!bOverlay)
                  {

                    float fBestFitRatio = fHorizRatio;
                    if (fBestFitRatio > fVertRatio)
                      fBestFitRatio = fVertRatio;
                    nXObjAreaSize = (int)((fBestFitRatio * (float)pstIoca.m_nImgWidth / m_fXScrRes)+0.5);
                    nYObjAreaSize = (int)((fBestFitRatio * (float)pstIoca.m_nImgHeight / m_fYScrRes)+0.5);
                  }
                }

        // The size never exceeds the alternate page size, which also caps an infinite ratio that
        // was cast to Integer.MAX_VALUE.
        if (nXObjAreaSize > m_nAltPageWidth)
          nXObjAreaSize = m_nAltPageWidth;

        if (nYObjAreaSize > m_nAltPageHeight)
          nYObjAreaSize = m_nAltPageHeight;
       }
      catch (Exception ex)
       {
        nXObjAreaSize = m_nAltPageWidth;
        nYObjAreaSize = m_nAltPageHeight;
       }

        MERGE obj = new MERGE();
        try
          {
            // A form overlay image is only stretched into m_biFormOverlay here and is not merged
            // into m_img.
            if (m_bFormOverlayImage)
            {
                m_biFormOverlay = pstIoca.bi;
                Stretch stretcher = new Stretch();
                m_biFormOverlay = stretcher.StretchImage(m_biFormOverlay, nXObjAreaSize, nYObjAreaSize);
            }
            else
            {
                if (pstIoca.Attribs.nBitsPerPixel < 24) // Let this process happen
                {
                    switch (pstIoca.Attribs.nBitsPerPixel)
                    {
                        case 1:
                            bi = sst.StretchImage(pstIoca.bi, nXObjAreaSize, nYObjAreaSize);
                        break;
                        // 4-bit data is widened to 8 bits and stretched as bytes. It then goes
                        // into an indexed image that uses MERGE's color model, which is why
                        // isOurClrTbl is set.
                        case 4:
                            ((DataBufferByte)pstIoca.bi.getRaster().getDataBuffer()).getData();
                            //Convert 4 bit Image
                            pstIoca.bi = sst.Convert4to8(pstIoca.bi);
                            //Stretch the converted Image
                            byte[] data8 =((DataBufferByte)pstIoca.bi.getRaster().getDataBuffer()).getData();
                            data8 = sst.StretchImage_8Bit(data8, pstIoca.bi.getWidth(), pstIoca.bi.getHeight(), nXObjAreaSize, nYObjAreaSize);
                            bi = new BufferedImage(nXObjAreaSize, nYObjAreaSize, BufferedImage.TYPE_BYTE_INDEXED, obj.GetColorModel());
                            System.arraycopy(data8, 0, ((DataBufferByte)bi.getRaster().getDataBuffer()).getData(), 0, data8.length);
                            m_IfdBlock.isOurClrTbl = true;
                        break;
                        case 8:
                            // These ratios come from m_pImgObjects, not from pImgObject. They are
                            // stored in fields, so they affect later merges but not the position
                            // and size already computed for this call.
                            if (m_nAltPageWidth > (int)pstIoca.m_nImgWidth) // Page Size is greater than the Image Size
                            {
                                if ((m_nAltPageHeight > (int)pstIoca.m_nImgHeight) && (m_pOverlays)!=null)
                                {
                                    if (m_pOverlays.nMPOType  != 0)
                                    {
                                        float fTemp = (float)(0.5 + (float)m_pImgObjects.m_pstIoca.m_nImgWidth);
                                        m_fWidthDecrRatio = (float)(fTemp / (float)m_pstPageDescriptor.nXpgSize);
                                        fTemp = (float)(0.5 + (float)m_pImgObjects.m_pstIoca.m_nImgHeight);
                                        m_fHeightDecrRatio = (float)(fTemp / (float)m_pstPageDescriptor.nYpgSize);
                                    }
                                }
                            }
                            // The clamp to the image's own size applies only when the first
                            // overlay has a nonzero nMPOType.
                            if (nXObjAreaSize > (int)pstIoca.m_nImgWidth)	// No point displaying the object in more than it's size
                            {
                                if (m_pOverlays != null)
                                {
                                    if (m_pOverlays.nMPOType  != 0)
                                        nXObjAreaSize = (int)pstIoca.m_nImgWidth;
                                }
                            }
                            if (nYObjAreaSize > (int)pstIoca.m_nImgHeight)	// No point displaying the object in more than it's size
                            {
                                if (m_pOverlays != null)
                                if (m_pOverlays.nMPOType  != 0)
                                    nYObjAreaSize = (int)pstIoca.m_nImgHeight;
                            }
                       		if (pstObjAreaPos!=null) // Should be the case always.
                            {
                                bi = sst.StretchImage(pstIoca.bi, nXObjAreaSize, nYObjAreaSize);
                            }
                            else
                            {
                                nXObjAreaSize =  pstIoca.m_nImgWidth;
                                nYObjAreaSize =  pstIoca.m_nImgHeight;
                    			bi = sst.StretchImage(pstIoca.bi, nXObjAreaSize, nYObjAreaSize);
                            }
                        break;
                        default:
                        break;
                    }
                    // Every bit depth below 24 is merged at nXPos/nYPos. The depths not handled
                    // above pass whatever bi currently holds.
                    obj.MergeImage(m_img, bi, nXPos, nYPos);
                }
                else // for True colour images
                {
		      int nWidth = (int)pstIoca.Attribs.nImageWidth;
				int nHeight = (int)pstIoca.Attribs.nImageHeight;
				BufferedImage bi24 = null;
				int count=0;
                    // Three bytes per pixel are read below, so the data must hold at least width *
                    // height * 3 bytes. Otherwise the loop would run past the end of the array.
                    if (nWidth <= 0 || nHeight <= 0 || pstIoca.Attribs.pu8ImageData == null
                        || (long)nWidth * (long)nHeight * 3L > (long)pstIoca.Attribs.pu8ImageData.length)
                    {
                        throw new IllegalArgumentException("Image dimensions " + nWidth + "x" + nHeight
                            + " do not match the image data");
                    }
                    bi24 = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
                    int[] dataI =((DataBufferInt)bi24.getRaster().getDataBuffer()).getData();
                    // Convert 24 - bit colour to RGB Format
                    for(int w=0,ii=0;w<dataI.length;w++)
                    {
                        // The source order is blue, green, red. Bytes 10 20 30 pack to 0x302010 in
                        // TYPE_INT_RGB.
                        dataI[w] = (pstIoca.Attribs.pu8ImageData[ii++] & 0xFF) |//Blue
                        ((pstIoca.Attribs.pu8ImageData[ii++] & 0xFF)<<8) | //Green
                        ((pstIoca.Attribs.pu8ImageData[ii++] & 0xFF)<<16); //Red
                    }
                   // The true-colour result replaces m_img instead of being merged into it. An
                   // area size of 0 makes BufferedImage throw, and that is wrapped below.
                   BufferedImage bi1 = new BufferedImage(nXObjAreaSize, nYObjAreaSize, bi24.getType());
                   Graphics g = bi1.getGraphics();
                   g.drawImage(bi24,0,0,nXObjAreaSize, nYObjAreaSize,null);
                   m_img = bi1;

                 }
                // bi is cleared after every merge so the next call does not reuse this image.
                bi = null;
             }
          }
        catch (Exception ee)
          {
             throw new CMBDocumentEngineException(ee.getMessage(), ee);
          }

        return 0;
    }
}
