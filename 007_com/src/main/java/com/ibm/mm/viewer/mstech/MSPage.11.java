package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
import java.util.Vector;

/**
 * Holds the parsed state of one page. ParseSinglePages renders it into m_img and copies the
 * pixels, size and colour model into m_IfdBlock.
 */
public class MSPage
{
    public int MSP_ipo = 0;
    public int MSP_mpo = 0;
    boolean m_IsPtoca = false;
    int totalOverlays;
    
    int m_bFormOverlay;                 // Form Overlay flag
    int m_nPageNo;                      // Page no.
    boolean isOverlay = false;
    float m_fIncActualSize;
    float m_fXScrRes;                   // Decompressed images X resolution in Inches
    float m_fYScrRes;                   // Decompressed images Y resolution in Inches
    int m_nTotalImgObjects;             // Total number of Imaged Objects
    int m_nTotalImImgObjects;           // Total number of Embedded raster images
    int m_nTotalPtocaObjects;           // Total number of PTOCA objects
    float m_fPagePosX;                  // X page positioning within the Medium presentation space
    float m_fPagePosY;                  // Y page positioning within the Medium presentation space
    float m_fWidthDecrRatio;
    float m_fHeightDecrRatio;
    Graphics2D g2D = null;
    IFDBLOCK m_IfdBlock = null;
    byte[] m_pu8InvkMedMapName = new byte[8]; // Invoked medium map name
    int m_nUncompSize;                  // Uncompressed Bitmap file size
    float m_fXPageResInch;          // X page resolution for the current page in Inches
    float m_fYPageResInch;          // Y Page resolution for the current page in Inches
    float m_fMedGapXInch;               // Absolute X-axis position of the page within M-Map
    float m_fMedGapYInch;               // Absolute Y-axis position of the page within M-Map
    float m_fPageSizeXInch;         // Page size along X axis(Calculated from Page Descriptor)
    float m_fPageSizeYInch;         // Page size along Y axis(Calculated from Page Descriptor)
    float m_fAltPageSizeXInch;      // X alt page size for the current page in Inches
    float m_fAltPageSizeYInch;      // Y alt page size for the current page in Inches
    int m_nTotalOverlays;               // Total number of overlays
    int m_nMaxBitsPerPixel;             // Used to find the Color of Bitmap
    int m_nAltPageWidth;                // Bitmap(Decompressed image) width.
    int m_nAltPageHeight;               // Bitmap(Decompressed image) height.
    int m_nTotalPageSegments;
    int m_nTotalMapPageSegs;
    boolean m_bParsed;
    boolean m_bIsIoca;
    boolean m_bDocPresent;               // Document Presence
    boolean m_bMedBitmapStart = false;
    boolean m_bIsAfp;
    OVERLAY m_pOverlays;              // Linked list of current overlay
    BITMAPINFO m_pBitmapInfo = new BITMAPINFO(); // Global variable for holding the Bitmap information
    PAGESEGPOINTER m_pPageSegPoint; //Linked list of Page Segments for the current Page(inline)
    MAPPAGESEG m_pMapPageSegs;          // Linked list of Map Page segments  for the current Page(List)
    IMGOBJECT m_pImgObjects;          // Linked list of Inline ImageObject linked list head
    IMIMAGE m_pImImages;                // Linked list of Embedded Raster images for the current page
    DESCRIPTOR m_pstPageDescriptor;

    BufferedImage m_img = null;
    MSIoca pstIoca = null;
    FileDownLoad fileDownLoad = null;
    int m_nColorDepth ;
    int dwReturn = 0;
    Vector mImageCountVector = null;
    Vector ptocaIndexes = null;
    boolean m_bPageHasIoca = false;
    DESCRIPTOR pDesc = null ;
    static int count = 0;

    /****************************************************************************
     *    Function:   ParseSinglePages
     *    Return:     true if the page was merged as a PTOCA page
     *    Description: Loads the overlays of the page, decompresses its images
     *                 and merges them into the page bitmap and IFD block.
     *
     *****************************************************************************/
    public boolean ParseSinglePages(FileDownLoad downLoad, int nTotMedMaps, boolean bFromThread, MEDMAP pMedMaps,
            OVERLAY pOutSideOvly, int nTotOutSideOvlys, DESCRIPTOR pstMediumDescriptor, CMBDocumentEngineCallbacks EngineCallbacks,
            Vector ImageCountVector, Vector PtocaIndexes, Point resolution, MSModca modca) throws Exception, Throwable
    {
        boolean bPureOverlay = false;
        boolean ptocaObject = false;
        boolean isPtoca = false;
        fileDownLoad = downLoad;
        mImageCountVector = ImageCountVector;
        ptocaIndexes = PtocaIndexes;
        
        IMGOBJECT pstImgObject = m_pImgObjects;
        int i = 0, nLoop = 0;

        m_fIncActualSize = CSrcFile.m_fIncValue;
        pstIoca = null;
        MSIoca pstMaxColorIoca = null;
        DESCRIPTOR pstDescriptor = null;
        // To Seperate out pure overlay
        OVERLAY pstOverlay = null,pPrevOverlay = null;
        pstOverlay = m_pOverlays;
        // Base scale factor for the page. It may be halved below or replaced by the ratio of the
        // first image's resolution to the screen resolution.
        m_fIncActualSize = 2.46f;
        // When MSP_mpo exceeds MSP_ipo, the overlay loop is skipped and pPrevOverlay stays null,
        // which also changes the scale and colour model chosen later.
        if(MSP_mpo > MSP_ipo )
            m_nTotalOverlays = 0;
        // After this loop pPrevOverlay is the last overlay visited. It stays null only when no
        // overlay was visited.
        for(i = 0 ; i < m_nTotalOverlays ; i++)
        {
            if( pstOverlay.bFormOverlay == true)
            {
                isOverlay = true;
                MSLoadOvly LoadOvly = new MSLoadOvly();
                pDesc = new DESCRIPTOR();
                try{
                    bPureOverlay = LoadOvly.LoadOvlyFile(pstOverlay, EngineCallbacks, true, mImageCountVector, pDesc);
                    pstOverlay.check = bPureOverlay;
                }catch(Throwable e)
                {
                    throw e;
                }
            }
            pPrevOverlay = pstOverlay;
            if(pstOverlay == null)
            {
                pstOverlay = m_pOverlays.pNext;
            }
            else
            {
                pstOverlay = pstOverlay.pNext;
            }
        }
        // A form overlay with no document present takes its page descriptor from the first
        // overlay.
        if(m_bFormOverlay != 0 && m_bDocPresent == false)
        {
            pstDescriptor = m_pOverlays.pstPageDescriptor;
        }
        else
        {
            pstDescriptor = m_pstPageDescriptor;
        }
        // Falls back to the medium descriptor. A default descriptor is created below only if that
        // is null too.
        if(pstDescriptor == null)
            pstDescriptor = pstMediumDescriptor;

        if(m_bIsIoca == false)
        {
            dwReturn = ForSingleIocaDecomp(downLoad);
            if ( pstDescriptor == null )
            {
                m_pstPageDescriptor = new DESCRIPTOR();
                pstDescriptor = m_pstPageDescriptor;
            }
            // Base 0 counts units per 10 inches, e.g. 2400 units gives 240 per inch, so a size of
            // 2040 is 8.5 inches. Otherwise units are per 10 cm, e.g. 1000 gives 254 per inch.
            // Zero units gives an infinite or NaN size, not an exception.
            if( pstDescriptor.nXpgBase == 0 )
                m_fXPageResInch = (pstDescriptor.nXpgUnits * 1.0f)/10.0f;
            else
                m_fXPageResInch = ((pstDescriptor.nXpgUnits * 2.54f)/10.0f);
            m_fPageSizeXInch = (1.0f * pstDescriptor.nXpgSize)/m_fXPageResInch;
            if( pstDescriptor.nYpgBase == 0 )
                m_fYPageResInch = (pstDescriptor.nYpgUnits * 1.0f)/10.0f;
            else
                m_fYPageResInch = ((pstDescriptor.nYpgUnits * 2.54f)/10.0f);
            m_fPageSizeYInch = (1.0f * pstDescriptor.nYpgSize)/m_fYPageResInch;

            // For Medium Gap calculation
            if(m_pu8InvkMedMapName != null && pstMediumDescriptor != null)
            {
                MEDMAP pTempMedMaps = pMedMaps;
                nLoop = nTotMedMaps;
                if(nLoop > m_nPageNo - 1)
                    nLoop = m_nPageNo - 1;
                for(i = 0; i < nTotMedMaps; i++)
                {
                    if(BinCompare(m_pu8InvkMedMapName, pTempMedMaps.pchMedMapName,8) == true)
                    {
                        FindMedGap(pstMediumDescriptor,pTempMedMaps);
                        break;
                    }
                    pTempMedMaps = pTempMedMaps.pNext;
                }
                if (  pTempMedMaps != null)
                    FindMedGap(pstMediumDescriptor,pTempMedMaps);
            }
            // Starting depth before the image objects are decompressed. The branches below compare
            // it against 1 and 4.
            m_nMaxBitsPerPixel = 1; // Bilevel images are displayed as monochrome

            DecompImgObjects(fileDownLoad, bFromThread, pstMaxColorIoca, modca);

            // Halve the scale for pages without images, or with images inside overlays
            if((m_nTotalImImgObjects == 0 && m_nTotalPageSegments == 0 && m_nTotalImgObjects == 0) ||
                (m_nTotalImgObjects != 0 && pPrevOverlay != null ))
            {
                m_fIncActualSize = (float)(m_fIncActualSize * 1.0)/2;
            }
            m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;

            // Take the scale from the resolution of the first inline image
            if( pstImgObject != null && pstImgObject.m_pstIoca != null && isOverlay == false)
            {
                // The image resolution is truncated to an int before it is compared with the float
                // page size.
                int fTmpAltPageSizeXInch = (int)pstImgObject.m_pstIoca.m_fImageXRes;
                if(fTmpAltPageSizeXInch != m_fAltPageSizeXInch)
                {
                    m_fIncActualSize = (float)(fTmpAltPageSizeXInch + 0.5)/m_fXScrRes;
                    m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
                }
            }
            if( pstImgObject != null && pstImgObject.m_pstIoca != null && (pPrevOverlay == null) &&
                m_nMaxBitsPerPixel != 4)
            {
                if(m_nMaxBitsPerPixel != 1)
                {
                    int nTmpAltPageSizeXInch = (int)pstImgObject.m_pstIoca.m_fImageXRes;
                    if(nTmpAltPageSizeXInch != (int)m_fAltPageSizeXInch)
                    {
                        // Example: an image at 300 with a screen resolution of 100 gives a scale
                        // of 3.0.
                        m_fIncActualSize = (int)(nTmpAltPageSizeXInch + 0.5)/m_fXScrRes;
                        m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
                    }
                }
                else
                {
                    m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
                }
            }

            // This overwrites every earlier value of m_fAltPageSizeXInch. Only m_fIncActualSize
            // carries over from the steps above.
            m_fAltPageSizeXInch = m_fPageSizeXInch * m_fIncActualSize;
            m_fAltPageSizeYInch = m_fPageSizeYInch * m_fIncActualSize;

            // Example: 8.5 in at scale 1.23 and 100 per inch is 1045.5, which rounds to 1046
            // pixels. A page size of 2040 units then gives a ratio of about 0.513 pixels per unit.
            m_nAltPageWidth = (int)(m_fAltPageSizeXInch * m_fXScrRes+0.5f);
            m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes+0.5f);
            // These ratios exclude the medium gap. MergePageSegments uses them to turn segment
            // offsets into pixels.
            m_fWidthDecrRatio = (float)m_nAltPageWidth/pstDescriptor.nXpgSize;
            m_fHeightDecrRatio = (float)m_nAltPageHeight/pstDescriptor.nYpgSize;

            // For Medium Gap calculation
            m_fAltPageSizeXInch = (m_fPageSizeXInch + m_fMedGapXInch) * m_fIncActualSize;
            m_fAltPageSizeYInch = (m_fPageSizeYInch + m_fMedGapYInch) * m_fIncActualSize;

            m_nAltPageWidth = (int)(m_fAltPageSizeXInch * m_fXScrRes+0.5);
            m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes+0.5);

            m_fPagePosX =  m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;
            m_fPagePosY =  m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;

            if((m_nTotalOverlays - totalOverlays > 0)|| m_nTotalOverlays == 0 || m_nTotalPtocaObjects > 0)
                ptocaObject = ExtractPtocaObjects(downLoad);
        }
        else              // for single IOCA page
        {
            // Reuses or creates the MSIoca attached to the first image object, so m_pImgObjects
            // must not be null here.
            if(m_pImgObjects.m_pstIoca == null )
            {
                pstIoca = new MSIoca();
                pstIoca.m_bIsAfp = m_bIsAfp;
                m_pImgObjects.m_pstIoca = pstIoca;
            }
            else
            {
                pstIoca = m_pImgObjects.m_pstIoca;
            }
            dwReturn = ForSingleIoca(fileDownLoad);

            // With no resolution, one pixel is used per image pel. Example: m_nXRes 1000 gives a
            // divisor of 25.4, so a width of 2540 becomes 100, times a screen resolution of 100 is
            // 10000 pixels.
            if(pstIoca.m_nXRes == 0)
                m_nAltPageWidth = pstIoca.m_nImgWidth;
            else
                m_nAltPageWidth = (int)(pstIoca.m_nImgWidth/((pstIoca.m_nXRes * 2.54)/100) * m_fXScrRes + 0.5);

            if(pstIoca.m_nYRes == 0)
                m_nAltPageHeight = pstIoca.m_nImgHeight;
            else
                m_nAltPageHeight = (int)(pstIoca.m_nImgHeight/((pstIoca.m_nYRes * 2.54)/100) * m_fYScrRes + 0.5);
            m_fWidthDecrRatio = (float)m_nAltPageWidth/pstIoca.m_nImgWidth;
            m_fHeightDecrRatio = (float)m_nAltPageHeight/pstIoca.m_nImgHeight;
            m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
        }
        // AFP pages are forced to 4 bits when bilevel and to 24 bits otherwise.
        if( m_bIsAfp == true )
        {
            if( m_nMaxBitsPerPixel == 1 )
            {
                m_nMaxBitsPerPixel = 4;
            }
            else
            {
                m_nMaxBitsPerPixel = 24;
            }
        }

        // A non-IOCA page uses 8 bits unless dwReturn is 1. In that case the first image object's
        // depth is used, which needs its m_pstIoca to be set.
        if( (m_bIsIoca != true) && (dwReturn != 1) )
        {
            m_nColorDepth = 8;
        }
        else if( dwReturn == 1 )
        {
            m_nColorDepth = m_pImgObjects.m_pstIoca.m_nBitsPerPixel;
        }
        else
            m_nColorDepth = pstIoca.m_nBitsPerPixel;
        System.currentTimeMillis();
        // An 8-bit form image shares its palette with the page bitmap, so overlay pixel indices
        // keep their colours when merged.
        if(pPrevOverlay != null && pPrevOverlay.pFormAttribs != null && 
           pPrevOverlay.pFormAttribs.m_FormImg.getColorModel().getPixelSize() == 8)
        {
            m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight, BufferedImage.TYPE_BYTE_INDEXED,
                                          (IndexColorModel)pPrevOverlay.pFormAttribs.m_FormImg.getColorModel());
        }
        else if( ptocaObject == false && isOverlay == false && dwReturn != 0 )
        {
            m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight, BufferedImage.TYPE_BYTE_BINARY);
        }
        else
            m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight, BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());
        m_IfdBlock.ICM = MERGE.GetColorModel();
        // Every byte is set to 255. In the packed binary image this sets all eight pixels of a
        // byte to index 1. In the indexed images it sets every pixel to palette entry 255. All
        // three constructors above give a byte-backed raster, which the cast needs.
        Arrays.fill(((DataBufferByte)m_img.getRaster().getDataBuffer()).getData(),(byte) 255);

        // Merge order: image objects, graphics, page segments, embedded raster images, then the
        // medium bitmap.
        if( m_bIsIoca != true && dwReturn != 1 )
        {

            MergeImageObjects(bPureOverlay);
            // Assigned before MergeGraphicObjects and cleared again before returning.
            g2D = (Graphics2D)m_img.getGraphics();
            // Set for every page merged in this branch, whether or not it actually holds PTOCA.
            isPtoca = true;  // Result indicates if the page contains PTOCA.
            MergeGraphicObjects();
            
            if( m_nTotalPageSegments != 0 || m_nTotalMapPageSegs != 0 || m_nTotalImImgObjects !=0 )
            {
            	m_bPageHasIoca = true;
                MergePageSegments(fileDownLoad, bFromThread, m_pPageSegPoint, m_pMapPageSegs, m_nTotalPageSegments,
                                  m_nTotalMapPageSegs, m_img);
            }
            if(m_nTotalImImgObjects > 0)
            {
                m_bPageHasIoca = true;
                MergeRasterImages(fileDownLoad, m_pImImages, 0, 0, bFromThread, m_nTotalImImgObjects, m_img);
            }

            // A non-zero first byte means a medium map was invoked. Its list index is clamped to
            // both page number minus 1 and list size minus 1. Example: page 7 with 5 maps uses
            // index 4.
            if(((m_pu8InvkMedMapName[0] & 0xFF) > 0) )
            {
                m_bPageHasIoca = true;
                MEDMAP pTempMedMaps = pMedMaps;
                nLoop = nTotMedMaps;
                if(nLoop > m_nPageNo-1)
                    nLoop = m_nPageNo-1;
                if(nLoop > nTotMedMaps-1)
                    nLoop = nTotMedMaps-1;

                for(i = 0;i < nLoop; i++)
                    pTempMedMaps = pTempMedMaps.pNext;

                // To check if it is already created
                if(pTempMedMaps.hMediumBitmap  == false)
                {
                    m_bMedBitmapStart = true;
                    CreateMediumBitmap(fileDownLoad, pTempMedMaps, m_pBitmapInfo, pOutSideOvly, nTotOutSideOvlys,
                                        m_nUncompSize);
                    m_bMedBitmapStart = false;
                }
                pTempMedMaps = pTempMedMaps.pNext;
            }
            else if(nTotMedMaps > 0 )
            {
                MEDMAP pTempMedMaps = pMedMaps;

                // With no invoked map name, the last medium map is used, and only if it has
                // overlays.
                for( i = 0; i < nTotMedMaps -1;i++)
                    pTempMedMaps = pTempMedMaps.pNext;
                if(pTempMedMaps.nTotMapMedOvlys > 0)
                {
                    // To check if it is already created
                    if(pTempMedMaps.hMediumBitmap  == false)
                    {
                        m_bMedBitmapStart = true;
                        CreateMediumBitmap(fileDownLoad, pTempMedMaps, m_pBitmapInfo, pOutSideOvly, nTotOutSideOvlys,
                                            m_nUncompSize);
                        m_bMedBitmapStart = false;
                    }
                }
            }

        	// Example: 100 per inch at scale 1.23 is 123 per inch, times 100/2.54 is 4842.5, which
        	// rounds to 4843 pixels per meter.
        	m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)((m_fXScrRes * m_fIncActualSize) *
    			((100.0f)/(2.54f)) + .5);      //Pixels/Meter
        	m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)((m_fYScrRes * m_fIncActualSize) *
    			((100.0f)/(2.54f)) + .5);      //Pixels/Meter

            // Rounded here, but truncated in the dwReturn == 1 branch, which reuses the existing
            // m_pBitmapInfo values.
            m_IfdBlock.unXRes = (int)(m_pBitmapInfo.bmiHeader.biXPelsPerMeter *
                1.0f/CSrcFile.METERTOSCALEFACTOR + .5);
            m_IfdBlock.unYRes = (int)(m_pBitmapInfo.bmiHeader.biYPelsPerMeter *
                1.0f/CSrcFile.METERTOSCALEFACTOR + .5);
        	
        }
        else if( dwReturn == 1 )
        {
        	m_img = m_pImgObjects.m_pstIoca.getImage();

            m_IfdBlock.unXRes = (int)(m_pBitmapInfo.bmiHeader.biXPelsPerMeter *
                1.0f/CSrcFile.METERTOSCALEFACTOR);
            m_IfdBlock.unYRes = (int)(m_pBitmapInfo.bmiHeader.biYPelsPerMeter *
                1.0f/CSrcFile.METERTOSCALEFACTOR);

        }
        else
        {
            m_img = pstIoca.getImage();
        }
        
        // Copy the pixel data of the page into the IFD block
        if (m_img != null )
        {
            m_IfdBlock.nImageWidth = m_img.getWidth();
        	m_IfdBlock.nImageHeight = m_img.getHeight(); 
        	try
        	{

        		m_IfdBlock.nColorDepth = m_img.getColorModel().getPixelSize();  
             int[] data;
        		// A 24-bit image must have an int-backed raster. Any other raster throws
        		// ClassCastException, and the catch then falls back to pstIoca.Attribs.
        		if(m_IfdBlock.nColorDepth == 24)
        		{
                     data = ((DataBufferInt)m_img.getRaster().getDataBuffer()).getData();
                     m_IfdBlock.pu8ImageData = new byte[ data.length*3 ];
                     int nIndex=0;
                     // Format 2 writes blue, green, red. Otherwise the order is red, green, blue.
                     // Example: 0x112233 becomes 33 22 11 or 11 22 33.
                     if( m_IfdBlock.nFormat == 2 )
                     {
                         for(i = 0; i < data.length; i++)
                         {
                            m_IfdBlock.pu8ImageData[nIndex++] = (byte)((data[i] & 0xFF));
                            m_IfdBlock.pu8ImageData[nIndex++] = (byte)((data[i] & 0xFF00) >> 8);
                            m_IfdBlock.pu8ImageData[nIndex++] = (byte)((data[i] & 0xFF0000) >> 16);
                        }
                     }
                     else
                     {
                         for(i = 0; i < data.length; i++)
                         {
                            m_IfdBlock.pu8ImageData[nIndex++] = (byte)((data[i] & 0xFF0000) >> 16);
                            m_IfdBlock.pu8ImageData[nIndex++] = (byte)((data[i] & 0xFF00) >> 8);
                            m_IfdBlock.pu8ImageData[nIndex++] = (byte)((data[i] & 0xFF));
                        }
                     }
        	    }
                 else
                 {
                     // The IFD block shares the raster's backing array, so later drawing into
                     // m_img also shows there.
                     m_IfdBlock.pu8ImageData = ((DataBufferByte)m_img.getRaster().getDataBuffer()).getData();
                     m_IfdBlock.ICM = (IndexColorModel)m_img.getColorModel();
                 }
        	}
        	catch(Exception e)
        	{
        		m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
        		m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
        		m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
                m_IfdBlock.ICM = null;
        		m_IfdBlock.nBitsPerPixel = 24;
                m_IfdBlock.nColorDepth = 24;
        	}
        }
        else
        {
    		m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
    		m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
    		m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
    		m_IfdBlock.ICM = null;
            m_IfdBlock.nBitsPerPixel = 24;
            m_IfdBlock.nColorDepth = 24;
        }
        m_bParsed = true;
        mImageCountVector.add("" + count);
        g2D = null;
        // Releases the IOCA object so the page keeps no reference to it after parsing.
        if(pstIoca != null)
        	pstIoca.releaseAll();
        pstIoca = null;
        m_IsPtoca = isPtoca;
        return isPtoca; 
    }

    /**********************************************************************
     *  Function     MergePageSegments
     *  Parameter :  downLoad            pointer to class file.
     *               bFromThread         Boolean variable to indicate
     *                                   if this function is called by
     *                                   Thread.
     *               pTempPagePtr        pointer to PageSegmet structure.
     *               pMapPageSeg         Pointer to MapPageSegment
     *               nTotPageSegs        Total Number of page segments in
     *                                   in the form.
     *               nTotMapPageSegs     Total Number of map page segments
     *               biDest              Buffered image the segments are
     *                                   merged into
     *  Return value 0
     *
     *
     ***********************************************************************/

    public int MergePageSegments(FileDownLoad downLoad,boolean bFromThread,PAGESEGPOINTER pTempPagePtr,
                                  MAPPAGESEG pMapPageSeg,int nTotPageSegs, int nTotMapPageSegs, BufferedImage biDest) throws Exception
    {
        // When tracing is enabled, the traced variant does all the work.
        if(MSTechTrace.m_bTraceEnabled == true)
            return MergePageSegments_T(  downLoad,  bFromThread,  pTempPagePtr, pMapPageSeg, nTotPageSegs, nTotMapPageSegs,  biDest);
        byte[] ppu8PsegNames = new byte[9];
        byte[] ppu8ResNames = new byte[9];

        // Reading Page segments
        for( int i = 0; i < nTotPageSegs; i++ )
        {
            // The segment list must hold at least nTotPageSegs nodes, each with a page segment.
            int nTotImImages = pTempPagePtr.pPageSegment.nTotImImages;

            IMIMAGE pTempImImage = pTempPagePtr.pPageSegment.pImImage;

            // Offsets in page units are scaled to pixels by the ratios set in ParseSinglePages.
            float fXPageSegPos = pTempPagePtr.nXpsOset * m_fWidthDecrRatio;
            float fYPageSegPos = pTempPagePtr.nYpsOset * m_fHeightDecrRatio;

            MergeRasterImages(downLoad, pTempImImage, fXPageSegPos, fYPageSegPos, bFromThread, nTotImImages, biDest);

            // Embedded image objects of the page segment
            int nTotImgObjects = pTempPagePtr.pPageSegment.nTotImgObjects;
            IMGOBJECT pTempImgObject = pTempPagePtr.pPageSegment.pImgObjects;
            // Image objects receive the unscaled segment offsets, unlike the raster images above.
            MergeAfpImgObjects( downLoad,  pTempImgObject,  pTempPagePtr.nXpsOset, pTempPagePtr.nYpsOset,
                                                  nTotImgObjects,  bFromThread );
            pTempPagePtr = pTempPagePtr.pNext;
        }
        // Always returns 0.
        return 0;
    }
}
