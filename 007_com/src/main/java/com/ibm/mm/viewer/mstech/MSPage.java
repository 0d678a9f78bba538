/*
 * Composes one page of an AFP / MO:DCA document into the indexed BufferedImage m_img, then
 * publishes its pixels, size, depth and resolution through the IFDBLOCK m_IfdBlock. ParsePage or
 * ParseSinglePages loads form overlays and derives the page resolution, the pixel size and the
 * unit-to-pixel ratios m_fWidthDecrRatio / m_fHeightDecrRatio. It then decompresses IOCA objects
 * and merges image objects, graphic object areas, page segments, raster images and medium-map
 * overlays in that order, placing them with those shared ratios and m_fPagePosX / m_fPagePosY.
 * PTOCA text is extracted while parsing and drawn later by drawPtocaText onto a caller's
 * Graphics2D, with its own scale and quarter-turn rotation. Many steps hand off to an _T twin when
 * MSTechTrace.m_bTraceEnabled is set.
 */
package com.ibm.mm.viewer.mstech;
import com.ibm.mm.viewer.msannotation.LOGFONT;
import com.ibm.mm.viewer.msannotation.MAPMEDOVLY;
import com.ibm.mm.viewer.msannotation.MAPPAGESEG;
import com.ibm.mm.viewer.msannotation.MCF1;
import com.ibm.mm.viewer.msannotation.MEDMAP;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.util.Vector;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Point;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
/**
 * Set of functions that do Page Level parsing from a Medium Map.
 *
 */
public class MSPage {
    /**
     * ParsePage and ParseSinglePages compare MSP_mpo with this value. When MSP_mpo is the larger,
     * m_nTotalOverlays is set to 0, so no overlay of the page is loaded, merged or drawn.
     */
    public int MSP_ipo = 0;      /* Medium Map Position */
    public int MSP_mpo = 0;      /* Page Position */
	/**
	 * Holds the value the last ParsePage or ParseSinglePages call returned: true when the page was
	 * composed from its parts, false when it was taken from a single image.
	 */
	boolean m_IsPtoca;
	/**
	 * Count of overlays whose first three name bytes matched one of the fixed annotation patterns
	 * in extractAnnotations. The single-image tests subtract it from m_nTotalOverlays, so such
	 * overlays do not stop a page from being treated as one image.
	 */
	int  totalOverlays;
    /**
     * Head of the annotation list that extractAnnotations builds, linked through m_pNext. Once it
     * is non-null, later extractAnnotations calls return at once.
     */
    MSAnnotation annotation = null;
	/**
	 * Whole-file bytes read by setIP390Annotations and ReadnBytes, with nIPDPos as their shared
	 * read cursor.
	 */
	byte[] hFile = null;
    int       nIPDPos;
    /**
     * Used as a flag. When it is nonzero and m_bDocPresent is false, the page descriptor is taken
     * from the first overlay instead of m_pstPageDescriptor.
     */
    int       m_bFormOverlay;
    /**
     * Caps how far the medium-map list is walked in the parse methods (at this value minus one)
     * and becomes the object name of annotations in setIP390Annotations.
     */
    int       m_nPageNo;
    int       ictr;
    /**
     * Set as soon as a parse method loads any form overlay. It skips the image-resolution
     * adjustment of m_fIncActualSize and changes where DrawPtocaObjects puts the bottom of
     * per-character boxes.
     */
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
    /**
     * The constructor and both parse methods start it at 2.46. The parse methods may then halve it
     * or replace it with the first image's resolution over m_fXScrRes. Page and raster sizes in
     * pixels are inch sizes times screen resolution times this value.
     */
    float     m_fIncActualSize;      /* number of percent, from which */
                                     /* we calculate increment or     */
                                     /* decrement ratio for X and y   */
    float     m_fXScrRes;
    float     m_fYScrRes;
    /**
     * Starts as a tenth of the X screen resolution. CreateFont may replace it through PASSPARAM,
     * and it sets the text height basis and the default character advance in DrawPtocaObjects.
     */
    float     m_fDesiredCharWidth;
    /**
     * Per-character advance in pixels for character-by-character drawing. DrawTextUpdate also uses
     * five times this value as the depth of rotated text boxes.
     */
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
     * Screen pixels per page unit along X (the next field is Y). Positions and sizes given in page
     * units are multiplied by these to land on m_img.
     */
    float     m_fWidthDecrRatio;
    float     m_fHeightDecrRatio;
    /**
     * Graphics of m_img during a parse, and the caller's graphics after drawPtocaText. Text
     * extraction, the mixing-rule fill and medium-map text draw through it, and the parse methods
     * clear it at the end.
     */
    Graphics2D g2D = null;

    /**
     * After a parse this holds the page's final pixels, size, color depth, color model and
     * resolution. The single-image paths replace it with the IOCA object's own Attribs.
     */
    IFDBLOCK     m_IfdBlock = null; /* Structure to handle IFD Stuff */

    int[]        m_pchPageName=new int[8];        /* Page Name from the BPG       */
    byte[]       m_pchPgGrpName=new byte[8];
	/**
	 * Eight-byte name of the medium map the page invokes, compared with BinCompare against each
	 * map's name. A nonzero first byte makes the parse methods build a medium bitmap.
	 */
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
    /**
     * Medium-map offset in inches, set by FindMedGap. It enlarges the page bitmap and becomes
     * m_fPagePosX / m_fPagePosY.
     */
    float       m_fMedGapXInch;
    float       m_fMedGapYInch;
    float       m_fPageSizeXInch;    /* Page Size along X in Inches  */
    float       m_fPageSizeYInch;    /* Page Size along Y in Inches  */
    float       m_fAltPageSizeXInch;
    float       m_fAltPageSizeYInch;
    /**
     * Number of entries in the m_pOverlays list. Every overlay loop takes this many pNext steps,
     * so the count must not exceed the list length.
     */
    int         m_nTotalOverlays;
	/**
	 * Highest bits per pixel seen while decompressing image objects. For AFP the parse methods
	 * then force it to 4 when it is 1, and to 24 otherwise.
	 */
	int m_nMaxBitsPerPixel;
	int m_nAfpMaxBitsPerPixel;
    /**
     * Pixel width and height of m_img. MergeImage clamps object areas to them, and rotated text
     * boxes are mirrored against them.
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
    /**
     * Selects the parse branch that sizes the page from the first image object's pixels and
     * resolution instead of from a page descriptor. It also skips the wait for the image data
     * position in ForSingleIoca.
     */
    boolean   m_bIsIoca;
	/**
	 * Combined with m_bFormOverlay to decide whether the page descriptor comes from the first
	 * overlay.
	 */
	boolean   m_bDocPresent;
    boolean   m_bTempSetting;
    /**
     * Set only around the CreateMediumBitmap calls in the parse methods. While it is set, object,
     * overlay, text and rule positions use the offsets alone, without m_fPagePosX / m_fPagePosY.
     */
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

	/**
	 * PTOCA descriptor of the page. ExtractPtocaObjects turns its units per ten inches into each
	 * MSPtoca's per-inch resolution.
	 */
	PTOCADESCRIPTOR   m_pstPtocaDescriptor; // Page Descriptor
	int				m_pstMediumDescriptor;	// Medium Descriptor
    public byte		  m_pPTDDData;

    PTOCAOBJ       m_pPtocaObjects;      /* Saved PTOCA objects */

    BWCOUNTBMP       m_pstBWActual;
    /**
     * Each node may point to pOutSideOvly, which the overlay loops use in place of the node
     * itself; the next node is still taken from the node's own pNext.
     */
    OVERLAY m_pOverlays;        /* Linked list of Page Overlays */

    BITMAPINFO     m_pBitmapInfo=new BITMAPINFO();  /*Info on the Bitmap, from Datastream*/

    PAGESEGPOINTER m_pPageSegPoint;    /* point to Page Segments in MO:DCA*/

    MAPPAGESEG     m_pMapPageSegs;     /* Map Page Segs for this page  */

    IMGOBJECT      m_pImgObjects;
    GRPOBJECT       m_pGrpObjects; /* list of Group/BPS MO:DCA objects */
	int				m_nTotalGrpObjects;
    IMIMAGE        m_pImImages;
    /**
     * Passed to CreateFont, together with m_nTotalMCF1, whenever text is drawn.
     */
    MCF1           m_pMcf1;

    TRIPLET        m_pPageTriplets;
    TRIPLET        m_pAEGTriplets;
    /**
     * Font triplets of the page. ExtractPtocaObjects reads them to decide the text encoding, and
     * DrawPtocaObjects passes them to CreateFont; m_nTotalMCFTriplets is their count.
     */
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
    /**
     * Page descriptor. Its units and sizes give the page resolution and the pixel ratios. It is
     * created empty when neither it nor the medium descriptor exists.
     */
    DESCRIPTOR m_pstPageDescriptor;

	/**
	 * Page image that the merge steps draw into. The parse methods create it white before merging,
	 * and MergeImage replaces it outright for true-color objects.
	 */
	BufferedImage m_img = null;
    /**
     * When true, MergeImage keeps the object's image in m_biFormOverlay instead of merging it into
     * m_img; the untraced path scales it to the object area first.
     */
    boolean    m_bFormOverlayImage = false;
    BufferedImage m_biFormOverlay = null;
    byte[] pu8FirstOnes = {0, -128, -64, -32, -16, -8, -4, -2};
    byte[] pu8LastOnes = {0, 1, 3, 7, 15, 31, 63, 127};
    /**
     * Shared Stretch used for scaling throughout this class, except in the form-overlay branch of
     * MergeImage, which makes its own.
     */
    Stretch sst = null;
    /**
     * Scratch image filled by a merge step and set to null once it has been merged.
     */
    BufferedImage bi = null;
	/**
	 * IOCA object currently being handled. The parse methods call releaseAll on it and clear it at
	 * the end.
	 */
	MSIoca	pstIoca = null;
	/**
	 * Source of image and raster reads. DecompImgObjects, MergeAfpImgObjects and
	 * CreateMediumBitmap decode through this field rather than through their download argument, so
	 * the parse and resolution methods set it first.
	 */
	FileDownLoad fileDownLoad = null;
    // Info for Parsing an Uncompressed Raster object
    int       m_nColorDepth;
    /**
     * 1 when ForSingleIoca or ForSingleIocaDecomp handled the page as a single image. The parse
     * methods then take m_img straight from that image instead of composing it.
     */
    int dwReturn = 0;
    /**
     * The caller's vector. Each parse appends one string entry at the end, and the vector is also
     * handed to LoadOvlyFile.
     */
    Vector mImageCountVector = null;
    /**
     * The caller's vector, passed on to MSPtoca.ExtractText.
     */
    Vector ptocaIndexes = null;
    /**
     * Copied from MSTechTrace at construction. A level of 2 or 3 traces method entry and exit;
     * level 3 also traces counts and values.
     */
    int m_TraceLevel = 0;
	/**
	 * View scale, quarter-turn view rotation (0 to 3) and target width and height. drawPtocaText
	 * sets them, and they map every text and rule coordinate.
	 */
	double m_Scale = 1.0;
	int m_Rotation;
	int m_iWidth;
	int m_iHeight;
	MSPtocaRData m_MSPtocaRData = new MSPtocaRData();
	/**
	 * Set when page segments, raster images or a medium map are merged into the page.
	 */
	boolean m_bPageHasIoca = false;
    /**
     * Descriptor that LoadOvlyFile fills for the last form overlay loaded. When its X units differ
     * from the page's, DrawPtocaObjects derives fIncrRatio from the two.
     */
    DESCRIPTOR pDesc = null;
    /**
     * Becomes 2.54 times the page X units over the pDesc X units once they differ, and is passed
     * to CreateFont. Otherwise it keeps its last value, 1.0 at first.
     */
    float     fIncrRatio=(float)1.0;
    /**
     * Scale left by MergeImageObjects for the last form overlay. CreateFont receives it, and
     * DrawPtocaObjects multiplies text advances by it.
     */
    float     fBestRatio=(float)1.0;
    /**
     * Read index into the array GetDownLoadedData last returned: 0 for a freshly fetched range, or
     * the file offset when the whole file is returned.
     */
    int       nByteCount;
    static int count;

	/**
	 * Copies the screen resolution and trace level from the static CSrcFile and MSTechTrace
	 * values, sets the default character width and unit ratios, and gives the bitmap info an empty
	 * header for later code to fill.
	 */
	public  MSPage() {

		// A CSrcFile is created and discarded; only its static fields are read below.
		new CSrcFile();
		m_IfdBlock = new IFDBLOCK();
		m_fIncActualSize = CSrcFile.m_fIncValue;
		m_fXScrRes = CSrcFile.m_fXScrRes;
		m_fYScrRes = CSrcFile.m_fYScrRes;

		m_fDesiredCharWidth = CSrcFile.m_fXScrRes / 10;
		m_fCharIncrement = m_fDesiredCharWidth;
		m_fWidthDecrRatio = (float)1.0;
		m_fHeightDecrRatio = (float)1.0;
		// Starts true; the single-image paths set it to false.
		m_bIocaParsed = true;
		sst = new Stretch();
		m_TraceLevel = MSTechTrace.m_nTraceNo;
		m_pBitmapInfo.bmiHeader=new BITMAPINFOHEADER();
		// Overrides the CSrcFile value read above, so a new page starts at 2.46.
		m_fIncActualSize=(float) 2.46; /* number of percent*/

	}

    /**
     * Stores the view scale, rotation and size used by the text and rule code, points g2D at the
     * caller's graphics, then draws the page's and the overlays' PTOCA text. The page must be
     * parsed first so that each object has its MSPtoca.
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
       * Places one decoded IOCA object on the page. It reads the object area's unit base and
       * extent from the 0x4B and 0x4C triplets, converts them and the area offsets to screen
       * pixels, fits the image into the area and merges it into m_img there. The two ratio
       * arguments convert overlay units to page units.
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
		// The object must already be decompressed, since pstIoca's size, bits per pixel and image
		// are read below.
		pstIoca = pImgObject.m_pstIoca;
		OBJAREAPOS 	pstObjAreaPos;
		pstObjAreaPos = pImgObject.m_stObjEnvGroup.m_stObjAreaPos;
		TRIPLET pTriplets = new TRIPLET();
		TRIPLET pTempTriplets = new TRIPLET();
        pTriplets  = pTempTriplets = pImgObject.m_stObjEnvGroup.m_pObjAreaDescTriplets;
        float       fXPageObjResRatio;
        float       fYPageObjResRatio;

        // Both ratios stay 0 when no 0x4B triplet comes before the 0x4C triplet, which makes the
        // object area size 0.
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
                                // Bytes 2-3 are a big-endian count of units per ten inches or ten
                                // centimeters. Dividing by 10 gives units per inch; for
                                // centimeters the count is first multiplied by 2.54. Example: 2400
                                // with byte 0 zero gives 240; 1200 with byte 0 nonzero gives 1200
                                // * 2.54 / 10 + 0.5 = 305.
                                nObjAreaXRes = ((pu8TempData[2] & 0xFF) << 8) | (pu8TempData[3] & 0xFF) ;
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
                                nObjAreaYRes = ((pu8TempData[4] & 0xFF) << 8)  | (pu8TempData[5] & 0xFF);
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
                                fXPageObjResRatio = m_fXPageResInch / nObjAreaXRes;
                                fYPageObjResRatio = m_fYPageResInch / nObjAreaYRes;
                                break;
				case 0x4C:
                                // Bytes 1-3 are a 24-bit big-endian extent in object units, turned
                                // into screen pixels. Example: 2400 units * 0.8 * a width ratio of
                                // 0.984 + 0.5 gives 1889.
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
		// The pixel X of the object is the sum of three parts, each scaled to pixels: the overlay
		// offset, the object area offset in overlay units, and the origin offset in object units.
		// Outside a medium bitmap, the page's offset in the medium is added. Math.abs turns a
		// negative sum positive.
		if (m_bMedBitmapStart)
         {
           nXPos = (int)Math.abs(nXOvlySet * m_fWidthDecrRatio + pstObjAreaPos.nXoaOset
                                                 * m_fWidthDecrRatio * fPgOvlyXResRatio + pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio + 0.5);
         }
         else
         {
           nXPos = (int)Math.abs(m_fPagePosX + nXOvlySet * m_fWidthDecrRatio + pstObjAreaPos.nXoaOset
                                                 * m_fWidthDecrRatio * fPgOvlyXResRatio + pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio + 0.5);
         }
           nYPos = 0;
		 if (m_bMedBitmapStart)
           {
            nYPos = (int)Math.abs(nYOvlySet * m_fHeightDecrRatio+ pstObjAreaPos.nYoaOset
                                                 * m_fHeightDecrRatio * fPgOvlyYResRatio + pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio + 0.5);
         }
         else
         {
           nYPos = (int)Math.abs(m_fPagePosY + nYOvlySet * m_fHeightDecrRatio + pstObjAreaPos.nYoaOset
                                                 * m_fHeightDecrRatio * fPgOvlyYResRatio + pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio + 0.5);
         }

           // Object-area pixels per screen inch of image, for each axis. The smaller one is used
           // below, so the image keeps its aspect ratio.
           float fHorizRatio = (float)nXObjAreaSize / ((float)pstIoca.m_nImgWidth/ m_fXScrRes); // The ratio by which it is expanding
            float fVertRatio =   (float)nYObjAreaSize / ((float)pstIoca.m_nImgHeight / m_fYScrRes);
                // The ratio by which it is expanding

                if ((nXObjAreaSize < pstIoca.m_nImgWidth) || (nYObjAreaSize < pstIoca.m_nImgHeight))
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

        // The area never exceeds the page bitmap's size.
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
            // The stretched form image is kept in m_biFormOverlay and is not drawn here.
            if (m_bFormOverlayImage)
            {
                m_biFormOverlay = pstIoca.bi;
                Stretch stretcher = new Stretch();
                m_biFormOverlay = stretcher.StretchImage(m_biFormOverlay, nXObjAreaSize, nYObjAreaSize);
            }
            else
            {
                // Palette images are stretched into bi and merged at the computed position. Images
                // of 24 bits per pixel or more take the true-color path below.
                if (pstIoca.Attribs.nBitsPerPixel < 24) // Let this process happen
                {
                    switch (pstIoca.Attribs.nBitsPerPixel)
                    {
                        case 1:
                            bi = sst.StretchImage(pstIoca.bi, nXObjAreaSize, nYObjAreaSize);
                        break;
                        // 4-bit images are converted to 8 bits. Their bytes are stretched directly
                        // and copied into a new indexed image that uses MERGE's color model, and
                        // the IFD block is marked as using that table.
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
                            // When the page is wider and taller than this image and the first
                            // overlay has a nonzero nMPOType, the page-wide ratios are recomputed
                            // from the page's first image object and the page descriptor. This
                            // changes the scaling of every later merge.
                            if (m_nAltPageWidth > pstIoca.m_nImgWidth) // Page Size is greater than the Image Size
                            {
                                if ((m_nAltPageHeight > pstIoca.m_nImgHeight) && (m_pOverlays)!=null)
                                {
                                    if (m_pOverlays.nMPOType  != 0)
                                    {
                                        float fTemp = (float)(0.5 + (float)m_pImgObjects.m_pstIoca.m_nImgWidth);
                                        m_fWidthDecrRatio = fTemp / (float)m_pstPageDescriptor.nXpgSize;
                                        fTemp = (float)(0.5 + (float)m_pImgObjects.m_pstIoca.m_nImgHeight);
                                        m_fHeightDecrRatio = fTemp / (float)m_pstPageDescriptor.nYpgSize;
                                    }
                                }
                            }
                            // With a nonzero first-overlay nMPOType, the area is capped at the
                            // image's own pixel size on each axis.
                            if (nXObjAreaSize > pstIoca.m_nImgWidth)	// No point displaying the object in more than it's size
                            {
                                if (m_pOverlays != null)
                                {
                                    if (m_pOverlays.nMPOType  != 0)
                                        nXObjAreaSize = pstIoca.m_nImgWidth;
                                }
                            }
                            if (nYObjAreaSize > pstIoca.m_nImgHeight)	// No point displaying the object in more than it's size
                            {
                                if (m_pOverlays != null)
                                if (m_pOverlays.nMPOType  != 0)
                                    nYObjAreaSize = pstIoca.m_nImgHeight;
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
                    obj.MergeImage(m_img, bi, nXPos, nYPos);
                }
                else // for True colour images
                {
		      int nWidth = pstIoca.Attribs.nImageWidth;
				int nHeight = pstIoca.Attribs.nImageHeight;
				BufferedImage bi24 = null;
				int count=0;
                    // The data must hold three bytes per pixel for nImageWidth x nImageHeight. The
                    // long arithmetic keeps a large product from wrapping before the check.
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
                        // Each pixel takes three source bytes, the first being blue, then green,
                        // then red, packed into a TYPE_INT_RGB value.
                        dataI[w] = (pstIoca.Attribs.pu8ImageData[ii++] & 0xFF) |//Blue
                        ((pstIoca.Attribs.pu8ImageData[ii++] & 0xFF)<<8) | //Green
                        ((pstIoca.Attribs.pu8ImageData[ii++] & 0xFF)<<16); //Red
                    }
                   // The true-color object is scaled to the area size and becomes the whole page
                   // image; it is not merged at nXPos / nYPos.
                   BufferedImage bi1 = new BufferedImage(nXObjAreaSize, nYObjAreaSize, bi24.getType());
                   Graphics g = bi1.getGraphics();
                   g.drawImage(bi24,0,0,nXObjAreaSize, nYObjAreaSize,null);
                   m_img = bi1;

                 }
                bi = null;
             }
          }
        catch (Exception ee)
          {
             // Any failure in scaling or merging reaches the caller as a
             // CMBDocumentEngineException carrying the original cause.
             throw new CMBDocumentEngineException(ee.getMessage(), ee);
          }

        // Always 0; failures surface only as exceptions.
        return 0;
    }

    /**
     * MergeImage merges the decompressed data of the image into a BufferedImage variable.
     * In most cases, the data is saved in the internal variables as BufferedImage, so
     * basically, this method does a point mapping into the temporary BufferedImage.
     */
    public int MergeImage_T(IMGOBJECT pImgObject,
                            BITMAPINFOHEADER stBmih,
                            int nXOvlySet,
                            int nYOvlySet,
                            float fPgOvlyXResRatio,
                            float fPgOvlyYResRatio,
                            int nType,
                            boolean bOverlay,
                            boolean bFromPageSeg
                            ) {
        // Same placement and fit as MergeImage, plus trace lines, with these differences: short or
        // missing triplet data is skipped, the form-overlay image is kept unscaled, 8-bit images
        // are stretched with no caps or ratio changes, and the true-color path reads
        // Attribs.nWidth / nHeight.
        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() entered.");
        }
        pstIoca = pImgObject.m_pstIoca;
        OBJAREAPOS pstObjAreaPos = pImgObject.m_stObjEnvGroup.m_stObjAreaPos;
        TRIPLET pTriplets = new TRIPLET();
        TRIPLET pTempTriplets = new TRIPLET();
        pTriplets = pTempTriplets = pImgObject.m_stObjEnvGroup.m_pObjAreaDescTriplets;
        int nTotTriplets = pImgObject.m_stObjEnvGroup.nTotalObjAreaDescTriplets;
        byte[] pu8TempData = null;
        int nBCount = 0;

        int nXObjAreaSize = 0;
        int nYObjAreaSize = 0;

        float fXPageObjResRatio = 0;
        float fYPageObjResRatio = 0;

        // The walk also stops early if the chain ends before nTotTriplets entries.
        for (int i = 0; i < nTotTriplets && pTempTriplets != null; i++) {
            pu8TempData = pTempTriplets.m_pData;
            switch (pTempTriplets.m_nTripletID) {
            case 0x4B:
                // A 0x4B triplet needs six bytes. A shorter one leaves the ratios at their
                // previous values, 0 at first.
                if (pu8TempData == null || pu8TempData.length < 6) {
                    break;
                }
                int nObjAreaXRes = (pu8TempData[2] & 0xFF);
                nObjAreaXRes = nObjAreaXRes << 8;
                nObjAreaXRes |= (pu8TempData[3] & 0xFF);
                if (pu8TempData[0] != 0) {
                    nObjAreaXRes = (int) Math.abs(nObjAreaXRes * 2.54 / 10 + 0.5);
                } else {
                    nObjAreaXRes = (int) Math.abs(nObjAreaXRes / 10.0 + 0.5);
                }
                int nObjAreaYRes = (pu8TempData[4] & 0xFF);
                nObjAreaYRes = nObjAreaYRes << 8;
                nObjAreaYRes |= (pu8TempData[5] & 0xFF);
                if (pu8TempData[0] != 0) {
                    nObjAreaYRes = (int) Math.abs(nObjAreaYRes * 2.54 / 10 + 0.5);
                } else {
                    nObjAreaYRes = (int) Math.abs(nObjAreaYRes / 10.0 + 0.5);
                }
                fXPageObjResRatio = m_fXPageResInch / ((float) nObjAreaXRes);
                fYPageObjResRatio = m_fYPageResInch / ((float) nObjAreaYRes);
                break;
            case 0x4C:
                // A 0x4C triplet needs seven bytes for its two 24-bit extents.
                if (pu8TempData == null || pu8TempData.length < 7) {
                    break;
                }
                nXObjAreaSize = (pu8TempData[1] & 0xFF);
                nXObjAreaSize = nXObjAreaSize << 8;
                nXObjAreaSize |= (pu8TempData[2] & 0xFF);
                nXObjAreaSize = nXObjAreaSize << 8;
                nXObjAreaSize |= (pu8TempData[3] & 0xFF);
                nXObjAreaSize = (int) Math.abs(nXObjAreaSize * fXPageObjResRatio * m_fWidthDecrRatio + 0.5);

                nYObjAreaSize = (pu8TempData[4] & 0xFF);
                nYObjAreaSize = nYObjAreaSize << 8;
                nYObjAreaSize |= (pu8TempData[5] & 0xFF);
                nYObjAreaSize = nYObjAreaSize << 8;
                nYObjAreaSize |= (pu8TempData[6] & 0xFF);
                nYObjAreaSize = (int) Math.abs(nYObjAreaSize * fYPageObjResRatio * m_fHeightDecrRatio + 0.5);
                break;
            }
            pTempTriplets = pTempTriplets.m_pNext;
        }
        int nXPos = 0;
        if (m_bMedBitmapStart) // Image object in Form ovly is mapped differently.
        {
            nXPos = (int) Math.abs((nXOvlySet * m_fWidthDecrRatio +
                         pstObjAreaPos.nXoaOset * m_fWidthDecrRatio * fPgOvlyXResRatio +
                         pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio) + 0.5);
        } else {
            nXPos = (int) Math.abs(((m_fPagePosX + nXOvlySet * m_fWidthDecrRatio) +
                         pstObjAreaPos.nXoaOset * m_fWidthDecrRatio * fPgOvlyXResRatio +
                         pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio) + 0.5);
        }
        int nYPos;
        if (m_bMedBitmapStart) {
            nYPos = (int) Math.abs((nYOvlySet * m_fHeightDecrRatio +
                         pstObjAreaPos.nYoaOset * m_fHeightDecrRatio * fPgOvlyYResRatio +
                         pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio) + 0.5);
        } else {
            nYPos = (int) Math.abs(((m_fPagePosY + nYOvlySet * m_fHeightDecrRatio) +
                         pstObjAreaPos.nYoaOset * m_fHeightDecrRatio * fPgOvlyYResRatio +
                         pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio) + 0.5);
        }
        float fHorizRatio = (float) nXObjAreaSize / ((float) pstIoca.m_nImgWidth / m_fXScrRes);
        float fVertRatio = (float) nYObjAreaSize / ((float) pstIoca.m_nImgHeight / m_fYScrRes);
        // Same best-fit rule as MergeImage: it applies only to non-overlay objects whose area is
        // smaller than the image on some axis.
        if ((nXObjAreaSize < pstIoca.m_nImgWidth || nYObjAreaSize < pstIoca.m_nImgHeight) && !bOverlay) {
            float fBestFitRatio = fHorizRatio;
            if (fBestFitRatio > fVertRatio) {
                fBestFitRatio = fVertRatio;
            }
            nXObjAreaSize = (int) ((fBestFitRatio * pstIoca.m_nImgWidth / m_fXScrRes) + 0.5);
            nYObjAreaSize = (int) ((fBestFitRatio * pstIoca.m_nImgHeight / m_fYScrRes) + 0.5);
        }
        if (nXObjAreaSize > m_nAltPageWidth) {
            nXObjAreaSize = m_nAltPageWidth;
        }
        if (nYObjAreaSize > m_nAltPageHeight) {
            nYObjAreaSize = m_nAltPageHeight;
        }

        MERGE pstMerge = new MERGE();
        try {
            // Unlike MergeImage, this path keeps the form image at its decoded size.
            if (m_bFormOverlayImage) {
                m_biFormOverlay = pstIoca.bi;
            } else {
                if (pstIoca.Attribs.nBitsPerPixel < 24) {
                    switch (pstIoca.Attribs.nBitsPerPixel) {
                    case 1:
                        bi = sst.StretchImage(pstIoca.bi, nXObjAreaSize,
                                nYObjAreaSize);
                        break;
                    case 8:
                        bi = sst.StretchImage(pstIoca.bi, nXObjAreaSize,
                                nYObjAreaSize);
                        break;
                    case 4:
                        byte[] data = ((DataBufferByte) pstIoca.bi.getRaster().getDataBuffer()).getData(); 
                        pstIoca.bi = sst.Convert4to8(pstIoca.bi);
                        byte[] data8 = ((DataBufferByte) pstIoca.bi.getRaster().getDataBuffer()).getData(); 
                        // The converted 8-bit bytes are stretched to the area size and copied into
                        // a new indexed image that uses MERGE's palette.
                        data8 = sst.StretchImage_8Bit(data8, pstIoca.bi.getWidth(),
                                pstIoca.bi.getHeight(), nXObjAreaSize, nYObjAreaSize);
                        bi = new BufferedImage(nXObjAreaSize, nYObjAreaSize,
                                BufferedImage.TYPE_BYTE_INDEXED, pstMerge.GetColorModel());

                        byte[] data3 = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
                        System.arraycopy(data8, 0, data3, 0, data8.length);
                        m_IfdBlock.isOurClrTbl = true;
                        break;
                    }
                    pstMerge.MergeImage(m_img, bi, nXPos, nYPos);
                } else // 24
                {
                    int nWidth = pstIoca.Attribs.nWidth;
                    int nHeight = pstIoca.Attribs.nHeight;
                    // Requires three bytes per pixel for the declared size, checked in long
                    // arithmetic.
                    if (nWidth <= 0 || nHeight <= 0 || pstIoca.Attribs.pu8ImageData == null ||
                        (long) nWidth * (long) nHeight * 3L > pstIoca.Attribs.pu8ImageData.length) {
                        throw new IllegalArgumentException("Image data does not match image size " +
                                                           nWidth + "x" + nHeight);
                    }
                    int count = 0;
                    BufferedImage bi24 = new BufferedImage(nWidth, nHeight,
                               BufferedImage.TYPE_INT_RGB);
                    int[] dataI = ((DataBufferInt) bi24.getRaster().getDataBuffer()).getData();
                    int ii = 0;
                    for (int w = 0; w < dataI.length; w++) {
                        dataI[w] = ((pstIoca.Attribs.pu8ImageData[ii++]) & 0x0ff) |
                                   (((pstIoca.Attribs.pu8ImageData[ii++]) & 0x0ff) << 8) |
                                   (((pstIoca.Attribs.pu8ImageData[ii++]) & 0x0ff) << 16);
                    }
                    BufferedImage bi1 = new BufferedImage(nXObjAreaSize, nYObjAreaSize,
                               BufferedImage.TYPE_INT_RGB);

                    Graphics g = bi1.getGraphics();
                    g.drawImage(bi24, 0, 0, nXObjAreaSize, nYObjAreaSize, null);
                    // As in MergeImage, the scaled true-color image becomes the page image.
                    m_img = bi1;
                }
                bi = null;
            }
        } catch (Exception ee) {
            // The failure is traced before being rethrown as a CMBDocumentEngineException.
            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() exited abnormally.  " +
                                              ee);
            throw new CMBDocumentEngineException(ee.getMessage(), ee);
        }
        if (m_TraceLevel == 2 || m_TraceLevel == 3) {
            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() exited.");
        }

        return 0;
    }

    /**
     * MergeGrpObject marks the object area of the graphic object on the page image
     * with a yellow XOR-filled rectangle.
     */
    public int MergeGrpObject(GRPOBJECT pGrpObject,
                              BITMAPINFOHEADER stBmih,
                              int nXOvlySet,
                              int nYOvlySet,
                              float fPgOvlyXResRatio,
                              float fPgOvlyYResRatio,
                              int nType,
                              boolean bOverlay,
                              boolean bFromPageSeg) {
        OBJAREAPOS pstObjAreaPos = pGrpObject.m_stObjEnvGroup.m_stObjAreaPos;
        TRIPLET pTriplets = new TRIPLET();
        TRIPLET pTempTriplets = new TRIPLET();
        pTriplets = pTempTriplets = pGrpObject.m_stObjEnvGroup.m_pObjAreaDescTriplets;
        int nTotTriplets = pGrpObject.m_stObjEnvGroup.nTotalObjAreaDescTriplets;
        byte[] pu8TempData = null;
        int nBCount = 0;
        int nObjAreaXRes = 0;
        int nObjAreaYRes = 0;
        int nXObjAreaSize = 0;
        int nYObjAreaSize = 0;
        float fXPageObjResRatio = 0;
        float fYPageObjResRatio = 0;

        // Same triplet walk and unit conversion as MergeImage_T, so the rectangle covers the
        // pixels an image in the same area would cover.
        for (int i = 0; i < nTotTriplets && pTempTriplets != null; i++) {
            pu8TempData = pTempTriplets.m_pData;
            switch (pTempTriplets.m_nTripletID) {
            case 0x4B:
                if (pu8TempData == null || pu8TempData.length < 6) {
                    break;
                }
                nObjAreaXRes = (pu8TempData[2] & 0xFF);
                nObjAreaXRes = nObjAreaXRes << 8;
                nObjAreaXRes |= (pu8TempData[3] & 0xFF);
                if (pu8TempData[0] != 0) {
                    nObjAreaXRes = (int) Math.abs(nObjAreaXRes * 2.54 / 10 + 0.5);
                } else {
                    nObjAreaXRes = (int) Math.abs(nObjAreaXRes / 10.0 + 0.5);
                }
                nObjAreaYRes = (pu8TempData[4] & 0xFF);
                nObjAreaYRes = nObjAreaYRes << 8;
                nObjAreaYRes |= (pu8TempData[5] & 0xFF);
                if (pu8TempData[0] != 0) {
                    nObjAreaYRes = (int) Math.abs(nObjAreaYRes * 2.54 / 10 + 0.5);
                } else {
                    nObjAreaYRes = (int) Math.abs(nObjAreaYRes / 10.0 + 0.5);
                }
                fXPageObjResRatio = m_fXPageResInch / ((float) nObjAreaXRes);
                fYPageObjResRatio = m_fYPageResInch / ((float) nObjAreaYRes);
                break;
            case 0x4C:
                if (pu8TempData == null || pu8TempData.length < 7) {
                    break;
                }
                nXObjAreaSize = (pu8TempData[1] & 0xFF);
                nXObjAreaSize = nXObjAreaSize << 8;
                nXObjAreaSize |= (pu8TempData[2] & 0xFF);
                nXObjAreaSize = nXObjAreaSize << 8;
                nXObjAreaSize |= (pu8TempData[3] & 0xFF);
                nXObjAreaSize = (int) Math.abs(nXObjAreaSize * fXPageObjResRatio * m_fWidthDecrRatio + 0.5);

                nYObjAreaSize = (pu8TempData[4] & 0xFF);
                nYObjAreaSize = nYObjAreaSize << 8;
                nYObjAreaSize |= (pu8TempData[5] & 0xFF);
                nYObjAreaSize = nYObjAreaSize << 8;
                nYObjAreaSize |= (pu8TempData[6] & 0xFF);
                nYObjAreaSize = (int) Math.abs(nYObjAreaSize * fYPageObjResRatio * m_fHeightDecrRatio + 0.5);
                break;
            }
            pTempTriplets = pTempTriplets.m_pNext;
        }
        int nXPos = 0;
        // The position follows the MergeImage formula. The graphic's own data is not decoded; only
        // its area is marked.
        if (m_bMedBitmapStart) // Image object in Form ovly is mapped differently.
        {
            nXPos = (int) Math.abs((nXOvlySet * m_fWidthDecrRatio +
                         pstObjAreaPos.nXoaOset * m_fWidthDecrRatio * fPgOvlyXResRatio +
                         pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio) + 0.5);
        } else {
            nXPos = (int) Math.abs(((m_fPagePosX + nXOvlySet * m_fWidthDecrRatio) +
                         pstObjAreaPos.nXoaOset * m_fWidthDecrRatio * fPgOvlyXResRatio +
                         pstObjAreaPos.nOBPXoaOset * fXPageObjResRatio * m_fWidthDecrRatio) + 0.5);
        }
        int nYPos;
        if (m_bMedBitmapStart) {
            nYPos = (int) Math.abs((nYOvlySet * m_fHeightDecrRatio +
                         pstObjAreaPos.nYoaOset * m_fHeightDecrRatio * fPgOvlyYResRatio +
                         pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio) + 0.5);
        } else {
            nYPos = (int) Math.abs(((m_fPagePosY + nYOvlySet * m_fHeightDecrRatio) +
                         pstObjAreaPos.nYoaOset * m_fHeightDecrRatio * fPgOvlyYResRatio +
                         pstObjAreaPos.nOBPYoaOset * fYPageObjResRatio * m_fHeightDecrRatio) + 0.5);
        }
        // XOR drawing with yellow flips the pixels in the area instead of painting over them, so
        // marking the same area twice restores it. m_img must already exist.
        Graphics g = m_img.getGraphics();
        g.setXORMode(Color.yellow);
        g.fillRect(nXPos, nYPos, nXObjAreaSize, nYObjAreaSize);
        return 0;
    }

    /**
     * GetResolution calculates the resolution of each object and stores it to its internal variable
     * in its base units.  The base units are inches (=0) and centimeters(=1).
     * When tracing is enabled, the work is handed to GetResolution_T.
     */
    public void GetResolution(FileDownLoad fileDownLoad,
                              boolean bFromThread,
                              int nTotMedMaps,
                              MEDMAP pMedMaps,
                              OVERLAY pOutSideOvly,
                              int nTotOutSideOvlys,
                              DESCRIPTOR pstMediumDescriptor,
                              CMBDocumentEngineCallbacks EngineCallbacks,
                              MSModca modca) throws Exception {
        if (MSTechTrace.m_bTraceEnabled) {
            GetResolution_T(fileDownLoad, bFromThread, nTotMedMaps, pMedMaps, pOutSideOvly, nTotOutSideOvlys,
                    pstMediumDescriptor, EngineCallbacks, modca);
            return;
        }
        // Records the download so that later decompression, which reads the fileDownLoad field,
        // uses it.
        this.fileDownLoad = fileDownLoad;
        IMGOBJECT pstImgObject = m_pImgObjects;
        int dwReturn = 0;
        pstIoca = null;
        MSIoca pstMaxColorIoca = null;
        DESCRIPTOR pstDescriptor = null;
        OVERLAY pstOverlay = null;
        OVERLAY pPrevOverlay = null;
        pstOverlay = m_pOverlays;
        // For a form-overlay page with no document, the first overlay's descriptor is used. A
        // missing descriptor falls back to the medium descriptor, and an empty one is created
        // below if that is missing too.
        if (m_bFormOverlay != 0 && !m_bDocPresent)
            pstDescriptor = m_pOverlays.pstPageDescriptor;
        else
            pstDescriptor = m_pstPageDescriptor;
        if (pstDescriptor == null)
            pstDescriptor = pstMediumDescriptor;
        // For composed pages, a page that ForSingleIoca handles as a single image is complete, and
        // nothing else is computed.
        if (!m_bIsIoca) {
            dwReturn = ForSingleIoca(fileDownLoad, modca);
            if (dwReturn != 0) {
                return;
            }
            if (pstDescriptor == null) {
                m_pstPageDescriptor = new DESCRIPTOR();
                pstDescriptor = m_pstPageDescriptor;
            }
            // Units per inch come from units per ten inches, times 2.54 for a centimeter base.
            // Example: 2400 units with a size of 2040 give 240 per inch and an 8.5-inch page.
            if (pstDescriptor.nXpgBase == 0) {
                m_fXPageResInch = ((float) pstDescriptor.nXpgUnits * 1) / (float) 10.0;
            } else {
                m_fXPageResInch = (((float) pstDescriptor.nXpgUnits) * (float) 2.54) / (float) 10.0;
            }
            m_fPageSizeXInch = (float) pstDescriptor.nXpgSize * 1 / m_fXPageResInch;
            if (pstDescriptor.nYpgBase == 0) {
                m_fYPageResInch = ((float) pstDescriptor.nYpgUnits * 1) / (float) 10.0;
            } else {
                m_fYPageResInch = (((float) pstDescriptor.nYpgUnits) * (float) 2.54) / (float) 10.0;
            }
            m_fPageSizeYInch = (float) pstDescriptor.nYpgSize * 1 / m_fYPageResInch;
            // Traverse the linked list of MedMaps, and use the
            // MedMap with the same name.
            if (m_pu8InvkMedMapName != null && pstMediumDescriptor != null) {
                MEDMAP pTempMedMaps = pMedMaps;
                int nLoop = nTotMedMaps;
                if (nLoop > m_nPageNo - 1)
                    nLoop = m_nPageNo - 1;
                for (int i = 0; i < nTotMedMaps; i++) {
                    if (BinCompare(m_pu8InvkMedMapName, pTempMedMaps.pchMedMapName, 8)) {
                        FindMedGap(pstMediumDescriptor, pTempMedMaps);
                        break;
                    }
                    pTempMedMaps = pTempMedMaps.pNext;
                }
                if (pTempMedMaps != null) {
                    FindMedGap(pstMediumDescriptor, pTempMedMaps);
                }
            }
            // ------------------ Code end to find MedMap ----------------
            DecompImgObjects(fileDownLoad, bFromThread, pstMaxColorIoca, modca);
            // A page with no image objects, raster images or page segments is flagged on the
            // document as text only, and its size factor is halved.
            if ((m_nTotalImgObjects == 0) && (m_nTotalImImgObjects == 0) && (m_nTotalPageSegments == 0)) {
                modca.m_bIsParentOnlyPtoca = true;
                m_fIncActualSize *= .5;
            }
        } else {
            // For IOCA pages, the first image object gets an MSIoca if it has none, and the page
            // is sized from that image.
            if (m_pImgObjects.m_pstIoca == null) {
                pstIoca = new MSIoca();
                pstIoca.m_bIsAfp = m_bIsAfp;
                m_pImgObjects.m_pstIoca = pstIoca;
            } else {
                pstIoca = m_pImgObjects.m_pstIoca;
            }

            dwReturn = ForSingleIoca(fileDownLoad, modca);
            // Without a resolution, the page takes the image's pixel size. Otherwise the pixel
            // count is divided by m_nXRes * 0.0254 and multiplied by screen dpi. Example: 1700
            // pixels, m_nXRes 3000, 96 dpi: 1700 / 76.2 * 96 + 0.5 = 2142.
            if (pstIoca.m_nXRes == 0) {
                m_nAltPageWidth = pstIoca.m_nImgWidth;
            } else {
                m_nAltPageWidth = (int) ((pstIoca.m_nImgWidth /
                                  (pstIoca.m_nXRes * 2.54 / 100)) * (double) m_fXScrRes + 0.5);
            }
            if (pstIoca.m_nYRes == 0) {
                m_nAltPageHeight = pstIoca.m_nImgHeight;
            } else {
                m_nAltPageHeight = (int) ((pstIoca.m_nImgHeight /
                                   (pstIoca.m_nYRes * 2.54 / 100)) * (double) m_fYScrRes + 0.5);
            }
            // Screen pixels per image pixel, used wherever positions are scaled.
            m_fWidthDecrRatio = ((float) m_nAltPageWidth) / ((float) pstIoca.m_nImgWidth);
            m_fHeightDecrRatio = ((float) m_nAltPageHeight) / ((float) pstIoca.m_nImgHeight);
            m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
        }
    }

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
			if (dwReturn != 0)
				return;

			if (pstDescriptor == null) {
				m_pstPageDescriptor = new DESCRIPTOR();
				pstDescriptor = m_pstPageDescriptor;
			}

			if (pstDescriptor.nXpgBase == 0) {
				m_fXPageResInch = (pstDescriptor.nXpgUnits * 1.0F) / 10;
			} else {
				m_fXPageResInch = ((pstDescriptor.nXpgUnits * 2.54F) / 10);
			}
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

			m_fWidthDecrRatio = m_nAltPageWidth / (float) pstIoca.m_nImgWidth;
			m_fHeightDecrRatio = m_nAltPageHeight / (float) pstIoca.m_nImgHeight;

			m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
		}

		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPage.GetResolution_T() exited.");
	}

	// Returns non-zero if the page holds a single image object, which is decompressed here.

	public int ForSingleIoca(FileDownLoad fileDownLoad, MSModca modca) throws Exception {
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
			// m_bImgObject is true only for the duration of the decompression call.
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

			// Marks the document as a single-image document and takes its resolution from the
			// image.
			modca.m_bIsParentOnlyIoca = true;
			modca.m_fResolution = pstIoca.m_fImageXRes;
			// Screen pixels per meter at the current size factor. Example: 96 dpi and 2.46 give 96
			// * 2.46 * 100 / 2.54 + 0.5 = 9298.
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int) (CSrcFile.m_fXScrRes * m_fIncActualSize * 100 / 2.54 + 0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int) (CSrcFile.m_fYScrRes * m_fIncActualSize * 100 / 2.54 + 0.5);

			// 1 tells the caller the page is finished; 0 means the page still has to be composed.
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
		// Pass 0 covers the page's own image objects, and pass i covers the i-th overlay or its
		// outside overlay. Form overlays contribute nothing here; their form image is merged as a
		// whole by MergeImageObjects.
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

			// The image list being walked must hold at least nTotImgObjects entries.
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

				// Objects already decompressed keep their data; decompression runs only while
				// width, height or bits per pixel is still 0. It reads from the fileDownLoad
				// field, not from the downLoad argument.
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

				// Raises m_nMaxBitsPerPixel to the deepest image seen; the parse methods set it to
				// 1 beforehand.
				if (pstIoca.m_nBitsPerPixel > m_nMaxBitsPerPixel) {
					m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
					pMaxColorIoca = pstIoca;
				}

				// The object is marked decompressed whether or not decompression ran in this call.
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
	
	// Merge image objects on this page with page itself
	public void MergeImageObjects(boolean bPureOverlay) {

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
				// Waits 300 ms once if the first image object or its IOCA object is not yet
				// present. An interrupt is ignored.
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

				if (pstPageOvly.pOutSideOvly != null) pstOverlay = pstPageOvly.pOutSideOvly;
				else pstOverlay = pstPageOvly;

				if (pstOverlay.bFormOverlay == true) {
					// form overlay
					pstOverlay.fPgOvlyXResRatio = 1 ;
					pstOverlay.fPgOvlyYResRatio = 1 ;
				} else {
					// Non-form overlays get units per inch from their own descriptor, and the
					// stored ratio converts overlay units to page units. Example: a page at 240
					// per inch and an overlay with base 0 and 1440 units (144 per inch) give 240 /
					// 144 = 1.667.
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
						// Form image position: the overlay offset in page units, scaled to pixels,
						// plus the page offset outside a medium bitmap.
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
							fBestRatio = m_nAltPageWidth * 1.0F / nSrcWidth;
							isOvlyResized = true ;
						} else {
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
						// A form image 10 pixels wide, or any ratio above 0.99, keeps its own
						// size.
						if (pstOverlay.pFormAttribs.m_FormImg.getWidth(null) == 10)
							fBestRatio = 1.0F ;
						if (fBestRatio > .99 ) fBestRatio = 1.0F ;
						nDestWidth =  (int) (fBestRatio * nSrcWidth) ;
						nDestHeight =  (int) (fBestRatio * nSrcHeight) ;

						// For a pure overlay, or one flagged by LoadOvlyFile, the page image
						// itself is stretched to the target size before the form is merged on top.
						// Otherwise the form image is stretched instead, unless it is 10 pixels
						// wide.
						if (bPureOverlay || pstOverlay.check) {
							if (fBestRatio != 1.0) {
								m_img = sst.StretchImage(m_img, nDestWidth, nDestHeight);
							} MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
						} else if (!pstOverlay.check) {
							if (pstOverlay.pFormAttribs.m_FormImg.getWidth(null) == 10) {
								MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
							} else {
								pstOverlay.pFormAttribs.m_FormImg = sst.StretchImage(pstOverlay.pFormAttribs.m_FormImg, nDestWidth, nDestHeight);
								BufferedImage xx = new BufferedImage(pstOverlay.pFormAttribs.m_FormImg.getWidth(),pstOverlay.pFormAttribs.m_FormImg.getHeight(),BufferedImage.TYPE_BYTE_INDEXED);
								Graphics g = xx.getGraphics();
								g.setXORMode(Color.white);
								g.drawImage(pstOverlay.pFormAttribs.m_FormImg, 0,0,null);
								if (pstOverlay.nMPOType == 0) MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
								else MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);
							}
						}

						// fBestRatio stays set for later font scaling only when the form was not
						// shrunk to the page and is not 10 pixels wide; otherwise it returns to 1.
						if (isOvlyResized || pstOverlay.pFormAttribs.m_FormImg.getWidth(null) == 10) {
							fBestRatio = 1.0F ;
						}

						// The form image and its modca are released once merged, so
						// MergeGraphicObjects, which runs next, finds no form image for this
						// overlay.
						pstOverlay.pFormAttribs.m_FormImg = null;
						pstOverlay.pFormOvlyModca.m_nTotalImages = 1;
						pstOverlay.pFormOvlyModca = null ; 
					} else {
						// Non-form overlay objects are placed with the overlay's offset and unit
						// ratios. Passing bOverlay true skips the best-fit shrink.
						MergeImage(pstImgObject, m_pBitmapInfo.bmiHeader, pstOverlay.nXolOset,
								pstOverlay.nYolOset, pstOverlay.fPgOvlyXResRatio,
								pstOverlay.fPgOvlyYResRatio, pstOverlay.nMPOType, true, false) ;
					}
				} else { // first iteration
					// Page objects use no offset, ratios of 1 and the best-fit rule.
					MergeImage(pstImgObject, m_pBitmapInfo.bmiHeader, 0, 0,
							1, 1, 0, false, false) ;
				}
				if (pstImgObject != null) // so that we do not chase a null
					pstImgObject = pstImgObject.m_pNext;
			} // End of processing all image objects on this page or overlays
		} // end of for all overlays and/or page image objects....

		return ;
	}

	/**
	 * Traced counterpart of MergeImageObjects. It has no initial wait and no ratio-based form
	 * sizing: a bilevel form image is stretched to the full page and merged at 0,0 when nMPOType
	 * is 0, and at the overlay position otherwise.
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
						// Type 12 is BufferedImage.TYPE_BYTE_BINARY.
						if (pstOverlay.pFormAttribs.m_FormImg.getType() == 12) {
							pstOverlay.pFormAttribs.m_FormImg = sst.StretchImage(pstOverlay.pFormAttribs.m_FormImg, m_nAltPageWidth, m_nAltPageHeight);
						}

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
						// The image pass may already have merged this form and dropped its image.
						if (pstOverlay.pFormAttribs.m_FormImg == null) continue;

						int nSrcWidth, nSrcHeight ;
						nSrcWidth = pstOverlay.pFormAttribs.m_FormImg.getWidth(null);
						nSrcHeight = Math.abs(pstOverlay.pFormAttribs.m_FormImg.getHeight(null));

						// A bilevel form image is stretched to the full page size. nMPOType 0
						// places it at the page origin; any other value places it at the overlay
						// position.
						if (pstOverlay.pFormAttribs.m_FormImg.getType() == 12)
							pstOverlay.pFormAttribs.m_FormImg = sst.StretchImage(pstOverlay.pFormAttribs.m_FormImg, m_nAltPageWidth, m_nAltPageHeight);

						if (pstOverlay.nMPOType == 0) MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, 0,0);
						else MERGE.MergeImage(m_img, pstOverlay.pFormAttribs.m_FormImg, nXPos, nYPos);

						pstOverlay.pFormAttribs.m_FormImg = null;
						pstOverlay.pFormOvlyModca.m_nTotalImages = 1;
						pstOverlay.pFormOvlyModca = null ; 
					} else {
						// Overlay graphics are offset by the overlay origin and scaled by its unit
						// ratios.
						MergeGrpObject(pstGrpObject, m_pBitmapInfo.bmiHeader,
								pstOverlay.nXolOset, pstOverlay.nYolOset,
								pstOverlay.fPgOvlyXResRatio,
								pstOverlay.fPgOvlyYResRatio, pstOverlay.nMPOType, true, false) ;
					}
				} else
					MergeGrpObject(pstGrpObject, m_pBitmapInfo.bmiHeader, 0, 0,
							1, 1, 0, false, false) ;

				if (pstGrpObject != null) // so that we do not chase a null
					pstGrpObject = pstGrpObject.m_pNext;
			} // End of processing all graphic objects on this page or overlays
		} // end of for all overlays and/or page graphic objects....
	}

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

		if (MSTechTrace.m_bTraceEnabled == true) {
			return (ExtractPtocaObjects_T(downLoad));
		}
		PTOCAOBJ pstPtocaObject;
		OVERLAY pstPageOvly = null , pstOverlay = null;
		
		int nLoop;
		int nTotPtocaObjects;

		pstPtocaObject = null;
		// Both branches give m_nTotalOverlays + 1 passes: the page first, then each overlay.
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
			// Returns false only when there are no overlays and the page has no PTOCA object. When
			// overlays exist, an empty page pass is simply skipped.
			if (nTotPtocaObjects == 0 && m_nTotalOverlays == 0)
				return false;

			for (j = 0; j < nTotPtocaObjects; j++) {
				MSPtoca pstPtoca;
				// An MSPtoca already attached to the object is reused, keeping any text extracted
				// earlier.
				if (pstPtocaObject.pPtoca != null) {
					pstPtoca = pstPtocaObject.pPtoca;
				} else
					pstPtoca = new MSPtoca();

				// Units per ten inches become units per inch. Overlays must have a PTOCA
				// descriptor; a page without one keeps the MSPtoca's previous resolution.
				if (i != 0) {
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
					// For AFP data, a 0x02 triplet whose first ten bytes equal this fixed sequence
					// forces non-EBCDIC text, whatever the later triplets say.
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
						// Text is EBCDIC unless byte 4 or byte 2 is 0x03, or byte 4 is 0x04 with
						// byte 2 zero. With several 0x02 triplets the last one decides, and each
						// must carry at least five data bytes.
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
				if (temp) {
					bIsEbcdic = false;
				}
				pstPtoca.m_bIsEbcdic = bIsEbcdic;
				pstPtocaObject.pPtoca = pstPtoca;
				// Text is extracted once per object; ExtractText receives this page and the
				// current g2D.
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

						// A narrower test than ExtractPtocaObjects uses: text is EBCDIC unless
						// byte 4 of the last 0x02 triplet is 0x03.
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
			RECT AppRect = new RECT() ;
			int Rotation = 0, temp=0;
			int x1,y1;
			FontMetrics stTextMetrics = null;
			AppRect.right = 0;
			AppRect.left = 0;
			AppRect.bottom = 0;
			AppRect.top = 0;
			// AppRect starts at the page's pixel offset in the medium, or at 0 while a medium
			// bitmap is built. The cases below add the text box along the orientation's axes.
			if (m_bMedBitmapStart == false) {
				AppRect.left = (int) (m_fPagePosX + 0.5f);
				AppRect.right = (int) (m_fPagePosX + 0.5f);
				AppRect.bottom = (int) (m_fPagePosY + 0.5f);
				AppRect.top = (int) (m_fPagePosY + 0.5f);
			}
			// The inline orientation decides how the box's inline extent (left/right) and baseline
			// (bottom) map to page X and Y. Orientations 0x5400 and 0x8700 mirror against the page
			// width or height, and the baseline orientation 0x5A00 (0x8700 in the default case)
			// mirrors the other axis.
			switch (pTempText.u16Iorntion) {
				case 0x2D00:
					AppRect.top += Rect.left;
					AppRect.bottom += Rect.right;
					switch (pTempText.u16Borntion) {
						// Example: page width 2000, no page offset and Rect.bottom 300 give left =
						// 2000 - 300 = 1700, with right about five character increments further.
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
			// Only the box's left and bottom are used: x1 is its left and y1 its bottom lifted by
			// the font descent, both scaled to the view. Example: left 100, bottom 500, descent 4,
			// scale 1.5 give 150 and 744.
			x1 = (int)((AppRect.left )*m_Scale + 0.5);
			y1 = (int)((AppRect.bottom -nFontDescent)*m_Scale + 0.5 );

			// Inline orientations 0x2D00, 0x5A00 and 0x8700 become 1, 2 and 3 quarter turns for
			// the rotation below; 0x8700 also moves the start 7 pixels right.
			if(pTempText.u16Iorntion == 0x8700){
				Rotation = 3;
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
			// In an unrotated view, the code translates to the start, rotates by the text's
			// quarter turns and draws at the new origin, then undoes both in reverse order so the
			// next call finds the graphics state unchanged.
			if(m_Rotation==0)
			{
				((Graphics2D)g2d).translate(x1,y1);
				((Graphics2D)g2d).rotate(Math.PI/2 * Rotation);
				if (bIsCharDraw == true) {
					g2d.drawChars(pchTextParam, nTextPosition, 1, 0, 0);
				}
				else {

					// Because rBoundary.x is on both sides, the loop drops characters while the
					// text is wider than the boundary. Example: a width of 100 and 12 characters
					// of 10 pixels leave 10. The string is drawn only when its baseline y1 is
					// above the boundary's bottom.
					stTextMetrics = g2d.getFontMetrics();
					int charwidth = stTextMetrics.charsWidth(pTempText.pchText,
							0,
							pTempText.size);


					if (rBoundary != null) {
						while ( (rBoundary.x + (charwidth)) > (rBoundary.x +
								rBoundary.width)) {
							size--;
							charwidth = stTextMetrics.charsWidth(pTempText.
									pchText, 0, size);
						}
						if (y1 < (rBoundary.y + rBoundary.height)) {
							g2d.drawChars(pTempText.pchText, 0, size, 0,
										  0);
						}
					} else
						g2d.drawChars(pTempText.pchText, 0, (size) , 0, 0);
					}
				((Graphics2D)g2d).rotate(-Math.PI/2 * Rotation);
				((Graphics2D)g2d).translate(-x1,-y1);
			}

			// For orientation 0 the start point is carried into the rotated view: quarter turn 1
			// maps x, y to height - y, x; 2 maps it to width - x, height - y; 3 to y, width - x.
			// Example: view 1000 x 800 with turn 1 maps 100, 50 to 750, 100. Other orientations
			// keep the unrotated point.
			if(m_Rotation !=0)
			{
				int nPageRotation = m_Rotation;
				switch(m_Rotation){
					case 1:
						if(pTempText.u16Iorntion == 0 )
						{
							temp = x1;
							x1 = m_iHeight -y1;
							y1 = temp;

						}

						if(pTempText.u16Iorntion == 0x8700){
							// When m_Rotation is nonzero, the text orientation sets the field for
							// this entry only; it is restored after drawing, and orientation 0
							// leaves it as it was.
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

				// Same drawing and boundary trimming as the unrotated case, rotated by m_Rotation.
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
							g2d.drawChars(pTempText.pchText,0,size ,0,0);
						}

					}else
						g2d.drawChars(pTempText.pchText,0,size ,0,0);

				}
			((Graphics2D)g2d).rotate(-Math.PI/2 * m_Rotation);
			((Graphics2D)g2d).translate(-x1,-y1);
			m_Rotation = nPageRotation;

			}

	}
	
	/**
	 * Draws the text and rule entries of nTotPtocaObjects PTOCA objects, following pNext, onto
	 * g2d. Text entries get a font, a color and a box handed to DrawTextUpdate; rule entries
	 * become stacked one-pixel lines. nIIndex 0 means the page's own text, and any other value an
	 * overlay's, whose offset is added. Each object's pPtoca must already hold extracted text.
	 */
	public int DrawPtocaObjects(int nTotPtocaObjects, PTOCAOBJ pstPtocaObject, TRIPLET pMCFTriplets, OVERLAY pstOverlay, int nIIndex, Graphics2D g2d, Rectangle rBoundary, Page pg) {
	  FontMetrics stTextMetrics = null;
		CModcaFont stFont = new CModcaFont();
		PASSPARAM parm = new PASSPARAM();
		TEXTAXIS pTempTextAxis=null;
		int j;//objects
		int nCurColor = 0;
		boolean bCharRotate=false;
		float fCharHeight;
		boolean bIsCenter=false;
		int nCharWidth=0;
		
		byte u8PrevLid;
		int u16PrevIorntion, u16PrevBorntion;
		int n;
		RECT
		Rect = new RECT(),
		AppRect = new RECT();
		int x1, y1, x2, y2, nLoop;
		int nDestX, nDestY;
		int nYPos = 0;
		int nMulti = 1;
		int nFontDescent=0;
		int nFontAscent=0;
		int nWidth;
		
		int nCurXPos=0, nCurYPos=0;
		int nNoHeightLineCount=0, nTextCount=0;
		int nTextLength=0;
		int nOvlyXPos=0, nOvlyYPos=0;

		if (pstOverlay!=null) {
			nOvlyXPos = pstOverlay.nXolOset;
			nOvlyYPos = pstOverlay.nYolOset;
		}

		for (j=0; j<nTotPtocaObjects; j++) {
			
			pTempTextAxis = pstPtocaObject.pPtoca.m_pTextAxis; // will get the pointer to the current element in the text/axis list
			// Reset for each object so the first box does not inherit the previous object's
			// bottom.
			Rect.bottom=-100;

			// positions and line counts start afresh for every PTOCA object
			nNoHeightLineCount = 0;
			nTextCount = 0;
			nCurXPos = 0;
			nCurYPos = 0;

			// Each object starts out assuming Courier; CreateFont reports the real choice back
			// through parm.
			boolean bIsCourier = true;
			
      			while  (pTempTextAxis!= null) {
      			  PTOCATEXT pTempText = pTempTextAxis.pTextObj;
      			  DRAWAXIS pTempDrawAxis = pTempTextAxis.pAxis;
      								
      				// When a form overlay's descriptor has different X units from the page, the
      				// ratio is 2.54 * page units / overlay units. Example: 2400 and 1440 give
      				// 4.233. Otherwise the ratio keeps its last value.
      				if ((pDesc!=null) && (m_pstPageDescriptor!=null) && (m_pstPageDescriptor.nXpgUnits != pDesc.nXpgUnits)) {					
      					fIncrRatio=(float)((2.54*m_pstPageDescriptor.nXpgUnits)/(pDesc.nXpgUnits));
      				}
      				
      				
      				if (pTempText!=null) { 
    			
	      				// parm carries the running font state into CreateFont and back. Both
	      				// branches copy the same fields and differ only in passing the overlay,
	      				// which is null for the page pass.
	      				if (nIIndex != 0) {
	      					//initialize parameters before sending.
	      					parm.nCharWidth = nCharWidth;
	      					parm.bIsCourier = bIsCourier;
	      					parm.bIsCenter = bIsCenter;
	      					parm.bIsAfp = m_bIsAfp;
	    					parm.bCharRotate = bCharRotate;
	    					parm.fDesiredCharWidth = m_fDesiredCharWidth;
	    					parm.nFontWidthPixels = m_nFontWidthPixels;
	    					
	    					parm.nFontHeightPixels = m_nFontHeightPixels;
	    					
	    					
	      					stFont.CreateFont(pstOverlay,
	      									  pMCFTriplets,
	      									  m_nTotalMCFTriplets,
	      									  m_pMcf1,
	      									  m_nTotalMCF1,
	      									  pTempText.u8LID,
	      									  null,
	      									  pTempText.u16Iorntion,
	      									  pTempText.u16Borntion,
	      									  m_fIncActualSize, 
	      									  parm,
	      									  
	      									  g2d,
	    									  m_Scale,  
			              			  		  fIncrRatio, // To get the change in the units ratio.
			              			  		  fBestRatio);
								
	      					nCharWidth = parm.nCharWidth;
	      					bIsCourier = parm.bIsCourier;
	      					bIsCenter = parm.bIsCenter;
	      					m_bIsAfp = parm.bIsAfp;
	      					bCharRotate = parm.bCharRotate;
	      					m_fDesiredCharWidth = parm.fDesiredCharWidth;
	      					m_nFontWidthPixels = parm.nFontWidthPixels;
	      					m_nFontHeightPixels = parm.nFontHeightPixels;
	      				}
	      				else {
	      				    parm.nCharWidth = nCharWidth;
	      					parm.bIsCourier = bIsCourier;
	      					parm.bIsCenter = bIsCenter;
	      					parm.bIsAfp = m_bIsAfp;
	      					parm.bCharRotate = bCharRotate;
	      					parm.fDesiredCharWidth = m_fDesiredCharWidth;
	      					parm.nFontWidthPixels = m_nFontWidthPixels;
	      					parm.nFontHeightPixels = m_nFontHeightPixels;
	      						      					
	      					stFont.CreateFont(null,
	      									  pMCFTriplets,
	      									  m_nTotalMCFTriplets,
	      									  m_pMcf1,
	      									  m_nTotalMCF1,
	      									  pTempText.u8LID,
	      									  null,	
	      									  pTempText.u16Iorntion,
	      									  pTempText.u16Borntion,
	      									  m_fIncActualSize, 
	      									  parm,
	      									  
	      									  g2d,
	    									  m_Scale,  
			              			  		  fIncrRatio, // To get the change in the units ratio.
			              			  		  fBestRatio);
																	
	      					nCharWidth = parm.nCharWidth;
	      					bIsCourier = parm.bIsCourier;
	      					bIsCenter = parm.bIsCenter;
	      					m_bIsAfp = parm.bIsAfp;
	      					bCharRotate = parm.bCharRotate;
	      					m_fDesiredCharWidth = parm.fDesiredCharWidth;
	      					m_nFontWidthPixels = parm.nFontWidthPixels;
	      					m_nFontHeightPixels = parm.nFontHeightPixels;						
															
	      				}

      					// Any non-Courier text on the page clears the page's Courier-only flag;
      					// nothing here sets it back.
      					if(pg != null && !bIsCourier)
      						pg.isCourierOnly = false;

      					// Line-height basis: 0.6 times the character width for Courier, 3 times
      					// otherwise. Example: a width of 9.6 gives 5.76 or 28.8.
      					if (bIsCourier)
      						fCharHeight = (float) (m_fDesiredCharWidth * 0.6);
      					else
      						fCharHeight = m_fDesiredCharWidth * 3;
      					// Color codes 1 to 6 and 0x10, with or without the 0xFF high byte, select
      					// fixed RGB colors; any other code draws black.
      					switch (pTempText.u16TextColor)
      					{
      						case 1:
      						case 0xff01:		
      							g2d.setColor(new Color(  0,  0,181));
      							break;
      						case 2:
      						case 0xff02:
      							g2d.setColor(new Color(181,  0,  0));
      							break;
      						case 3:
      						case 0xff03:
      							g2d.setColor(new Color(181,  0,181));
      							break;
      						case 4:
      						case 0xff04:
      							g2d.setColor(new Color(  0,182,  0));
      							break;
      						case 5:
      						case 0xff05:
      							g2d.setColor(new Color(  0,182,181));
      							break;
      						case 6:
      						case 0xff06:
      							g2d.setColor(new Color(182,182,  0));
      							break;
      						case 0x10:
      						case 0xff10:
      							g2d.setColor(new Color(100,100,0));
      							break;
      						default:
      							g2d.setColor(new Color(  0,  0,  0));
      							break;
      					}
      					
      					nTextCount++;
      				  u8PrevLid = pTempText.u8LID;
      					u16PrevIorntion = pTempText.u16Iorntion;
      					u16PrevBorntion = pTempText.u16Borntion;
      		
      					// Compute the y-coordinate of the next line to
      					// be drawn, including the overlay offset.
      								
      					nYPos = (int)(nNoHeightLineCount * fCharHeight * 2 + (nOvlyYPos + pTempText.nBc)*m_fHeightDecrRatio + 0.5F);
      		
      					// nYPos above is the scaled baseline plus two line heights for each
      					// earlier entry without its own line height. Example: one such entry,
      					// height 5.76, baseline 480, ratio 0.984: 11.52 + 472.3 + 0.5 gives 484.
      					// Every entry of an nMPOType 1 overlay counts as such an entry.
      					if((pTempText.nBeginLineHeight==-1) || ((pstOverlay!=null) && (pstOverlay.nMPOType==1)))
      					{		  
      						// text without a line height of its own is placed one line further down
      						nNoHeightLineCount++;
      					}
      		
      					nTextLength=(pTempText.size)-1;
      							
      					// relative move in the inline direction
      					if (pTempText.nRlMvInline != 0 )
      					{
      						nCurXPos += (int)(pTempText.nRlMvInline * m_fWidthDecrRatio + 0.5 );
      					}
      				
      					// absolute inline position
      					if (pTempText.bAbsIlPos || pTempText.bYPosChange) 
      					{
      						// An absolute inline position or a baseline change replaces any
      						// relative move with the overlay offset plus the inline coordinate,
      						// scaled to pixels.
      						nCurXPos = (int)((nOvlyXPos + pTempText.nIc)*m_fWidthDecrRatio + 0.5 );
      					}
      		            
      					// Rotated characters advance by the line height scaled by the form ratio;
      					// others advance by the desired character width.
      					if(bCharRotate)
        						m_fCharIncrement = fCharHeight * fBestRatio;
        				else
        						m_fCharIncrement = m_fDesiredCharWidth;
      					stTextMetrics = g2d.getFontMetrics();
        										    										
      					// The box is an estimate: two increments wide per character and five
      					// increments tall, ending at the baseline. DrawTextUpdate reads its left
      					// and bottom.
      					Rect.left = nCurXPos;
        				Rect.right = (int)(Rect.left
        							+ ( (m_fCharIncrement * 2) * nTextLength )
        							+ 0.5
        							);
      				  Rect.bottom = nYPos;
  							Rect.top = (int) ( nYPos - (m_fCharIncrement * 5) + 0.5);
        			
      						// The descent is scaled to the view but the ascent is not; only the
      						// descent shifts the baseline in DrawTextUpdate.
      						nFontDescent = (int)(stTextMetrics.getDescent() * m_Scale + 0.5);
        			nFontAscent = stTextMetrics.getAscent();
      		        
        		  		// draw the whole string at once unless the font is Courier or rotated
        		  		if (!bIsCourier && !bCharRotate)
        		  		{
      		  			// Draws the whole string; the next entry starts after the string's
      		  			// measured width times fBestRatio.
      		  			DrawTextUpdate (Rect, pTempText, null, 0, false, g2d, nFontDescent, nFontAscent, pTempText.size, rBoundary);
      		  			nCurYPos = nYPos;
      		  			nCurXPos += stTextMetrics.charsWidth(pTempText.pchText, 0, pTempText.size) * fBestRatio;
	  		  			
        		  		}
        		  		else 
        		  		{
        		  			// Draw each char iteratively
        		  			nTextLength =  pTempText.size;
        		  			// Courier or rotated text is drawn one character at a time, and spaces
        		  			// may use the entry's variable space increment.
        		  			float fVSpaceInc = pTempText.n16VSpaceInc * m_fWidthDecrRatio;
        		  			int nCharIncrement = (int) (m_fCharIncrement + 0.5);
        		  			    										
        		  			Rect.right = nCurXPos;
        		  			for (n=0; n<nTextLength; n++)
        		  			{

        		  				Rect.left = Rect.right;
        		  				// Each right edge is computed from the entry's start, so rounding
        		  				// does not build up. Example: start 100, increment 9.6, third
        		  				// character: 100 + (int)(28.8 + 0.5) = 129. With a zero increment,
        		  				// the measured width of the first n + 1 characters is added
        		  				// instead.
        		  				Rect.right = nCurXPos + (int)((n + 1) * m_fCharIncrement + 0.5);
        		  				if (m_fCharIncrement == 0)
        		  				{
        		  					Rect.right += stTextMetrics.charsWidth(pTempText.pchText, 0, n + 1);
        		  				}

        		  				    // With no form overlay loaded, page text whose MSPtoca has
        		  				    // isSTO set and bIsSBI clear keeps the box bottom on the
        		  				    // baseline, and other page text sits 15 pixels lower.
        		  				    // Otherwise the bottom sits one font descent lower, or 3
        		  				    // pixels lower when no metrics exist.
        		  				    if (   !isOverlay && pstOverlay == null && pstPtocaObject.pPtoca.isSTO
        		  				        && !pstPtocaObject.pPtoca.bIsSBI)
        		  				        Rect.bottom = nYPos;  // text drawing with different line space
  		        				else if (!isOverlay && pstOverlay == null)
  		        			          Rect.bottom = nYPos + 15;
  		        				else if (stTextMetrics != null)
        		  					Rect.bottom = nYPos + stTextMetrics.getDescent();
        		  				else
        		  					Rect.bottom = nYPos + 3;
        		  				
        		  			    // Draw the text in it.
      			  			  AppRect = Rect;
      			  			// AppRect is now the same object as Rect, so centering edits Rect
      			  			// itself. Both edited fields are set again for the next character.
      			  			if (bIsCenter) {
      			  				AppRect.left -= (fCharHeight/2 - 0.5);
      			  				AppRect.bottom += (m_fDesiredCharWidth/2 + 0.5);
      			  			}
        		  			DrawTextUpdate (AppRect, pTempText, pTempText.pchText, n, true, g2d, nFontDescent, nFontAscent, 0, rBoundary);					
      		  			 				
        		  				// A space with a positive increment moves only this box's right
        		  				// edge. That edge becomes the next character's left, and also
        		  				// nCurXPos when the space ends the entry.
        		  				if (pTempText.pchText[n] == ' ' )
        		  				{
        		  					if (fVSpaceInc > 0)
        		  						Rect.right = (int) (Rect.left + fVSpaceInc + 0.5);
        		  				}
        		  			} // for loop ends 
      		  			// The next entry continues from the last character's right edge, on the
      		  			// same baseline.
      		  			nCurYPos = nYPos;
      		  			nCurXPos = Rect.right;
      		  			
        		  			
        		  		}  // end of if (bIsCourier || bCharRotate)
        		  		
      					g2d.setColor(Color.black);
      					g2d.setFont(null);
      				}
      				else	// draw-axis entry
      				{
      					// Rules use a similar code-to-color table with slightly different RGB
      					// values.
      					switch (pTempDrawAxis.u16PenColor) {
      						case 1:
      						case 0xff01:
      							g2d.setColor(new Color(  0,  0,192));
      							break;
      						case 2:
      						case 0xff02:
      							g2d.setColor(new Color(192,  0,  0));
      							break;
      						case 3:
      						case 0xff03:
      							g2d.setColor(new Color(192,  0,192));
      							break;
      						case 4:
      						case 0xff04:
      							g2d.setColor(new Color(  0,192,  0));
      							break;
      						case 5:
      						case 0xff05:
      							g2d.setColor(new Color(  0,182,181));
      							break;
      						case 6:
      						case 0xff06:
      							g2d.setColor(new Color(181,182,  0));
      							break;
      						case 0x10:
      						case 0xff10:
      							g2d.setColor(new Color(144, 48,  0));
      							break;
      						default:
      							g2d.setColor(new Color(  0,  0,  0));
      							break;
      					}
      			
      					nWidth = pTempDrawAxis.n16RWidth;
      					nMulti = 1;
      					// A negative rule width stacks the extra lines upward or leftward instead
      					// of downward or rightward.
      					if (nWidth < 0)
      						nMulti = (-1);
      							
      					int nTemp = Math.abs(nWidth);
      					if(nTemp > 15)
      						nTemp = nTemp >> 4;
      					else
      						nTemp = nTemp/2;		  		  
      			
      					// Rule baseline in pixels; unlike text, earlier entries without a line
      					// height do not shift it.
      					nYPos = (int) ( (nOvlyYPos + pTempDrawAxis.nBc)*m_fHeightDecrRatio );

      					if (pTempDrawAxis.nRlMvInline != 0 )
      					{
      						nCurXPos = (int)(nCurXPos  + pTempDrawAxis.nRlMvInline*m_fWidthDecrRatio);
      					}
      					
      					if (pTempDrawAxis.bAbsIlPos || pTempDrawAxis.bYPosChange) 
      					{
      						nCurXPos = (int)((nOvlyXPos + pTempDrawAxis.nIc)*m_fWidthDecrRatio);
      					}
      		
      					//case of moving along the I-axis.
      					if (pTempDrawAxis.bIAxis)
      					{
      						nDestX = nCurXPos + (int)(pTempDrawAxis.nRLength*m_fWidthDecrRatio + 0.5 );
      						nDestY = nYPos;								
      					}
      					//case of moving along the B-axis
      					else
      					{
      						nDestX = nCurXPos;						
      						nDestY = (int)((nOvlyYPos + pTempDrawAxis.nBc + pTempDrawAxis.nRLength)*m_fHeightDecrRatio + 0.5);
      					}
      						
      					// number of parallel one-pixel lines that make up the rule thickness
      					nLoop = (int)(Math.abs(nWidth/1440.0 * m_fXScrRes *m_fIncActualSize *m_fWidthDecrRatio *11 + 0.5));
      					if (nLoop < 1)
      						nLoop = 1;
      					if (nCurColor == 7)
      						nLoop = 1;						
      					
      					int temp = 0;
          			// A rule whose end X differs from its start is drawn as horizontal lines
          			// stacked along Y; otherwise it is drawn as vertical lines stacked along X.
          			if (nDestX - nCurXPos != 0)
          			{	  
          				for (int k=0;k<nLoop;k++) //on screen			
          				{
      						// if the line is being drawn relative to Media Presentation Space.
          					if (m_bMedBitmapStart)
          					{
      						    x1 = (int)((nCurXPos)*m_Scale + 0.5);
      						    y1 = (int)((nYPos + nMulti*k)*m_Scale + 0.5);
      						    x2 = (int)((nDestX)*m_Scale + 0.5);
      						    y2 = (int)((nYPos + nMulti*k)*m_Scale + 0.5);
          					}
          					else
          					{
	          					x1 = (int)((m_fPagePosX + nCurXPos)*m_Scale + 0.5);
	          					y1 = (int)((m_fPagePosY + nYPos + nMulti*k)*m_Scale + 0.5);
	      						x2 = (int)((m_fPagePosX + nDestX)*m_Scale + 0.5);
	          					y2 = (int)((m_fPagePosY + nYPos + nMulti*k)*m_Scale + 0.5);
          					}
      		
          					// The view rotation maps each end point: turn 1 maps x, y to height -
          					// y, x; turn 2 to width - x, height - y; turn 3 to y, width - x.
          					// Example: view 1000 x 800 with turn 1 maps 100, 50 to 750, 100.
          					switch (m_Rotation) {
          					case 0:
          						break;
          					case 1:
          						temp = x1;
          						x1 = m_iHeight - y1;
          						y1 = temp;
                          
          						temp = x2;
          						x2 = m_iHeight - y2;
          						y2 = temp;
          						break;
          					case 2:
          						x1 = m_iWidth - x1;
          						y1 = m_iHeight - y1;
                          
          						x2 = m_iWidth - x2;
          						y2 = m_iHeight - y2;
          						break;
          					case 3:
          						temp = y1;
          						y1 = m_iWidth - x1;
          						x1 = temp;
                          
          						temp = y2;
          						y2 = m_iWidth - x2;
          						x2 = temp;
          						break;
          					}
      		            
          					g2d.drawLine(x1, y1, x2, y2); //on screen
          				}
          			}
          			
          			else // vertical line
          			{
          				for (int k=0;k<nLoop;k++) //on screen
          				{
      						// if the line is being drawn relative to Media Presentation Space.
      						if (m_bMedBitmapStart)
          					{
          						x1 = (int)((nCurXPos + (nMulti * k))*m_Scale + 0.5);
          						y1 = (int)((nYPos)*m_Scale + 0.5);
          						x2 = (int)((nCurXPos + (nMulti * k))*m_Scale + 0.5);
          						y2 = (int)((nDestY)*m_Scale + 0.5);
          					}
      						else
          					{
      						x1 = (int)((m_fPagePosX + nCurXPos + (nMulti * k))*m_Scale + 0.5);
          						y1 = (int)((m_fPagePosY + nYPos)*m_Scale + 0.5);
          						x2 = (int)((m_fPagePosX + nCurXPos + (nMulti * k))*m_Scale + 0.5);
          						y2 = (int)((m_fPagePosY + nDestY)*m_Scale + 0.5);
          					}
                          
          					switch (m_Rotation) {
          					case 0:
          						break;
          					case 1:
          						temp = x1;
          						x1 = m_iHeight - y1;
          						y1 = temp;
                          
          						temp = x2;
          						x2 = m_iHeight - y2;
          						y2 = temp;
          						break;
          					case 2:
          						x1 = m_iWidth - x1;
          						y1 = m_iHeight - y1;
                          
          						x2 = m_iWidth - x2;
          						y2 = m_iHeight - y2;
          						break;
          					case 3:
          						temp = y1;
          						y1 = m_iWidth - x1;
          						x1 = temp;
                          
          						temp = y2;
          						y2 = m_iWidth - x2;
          						x2 = temp;
          						break;
          					}
      		            
          					g2d.drawLine(x1, y1, x2, y2); //on screen
          				}								
          			} // else
      					}  // end of draw-axis entry
      					pTempTextAxis = pTempTextAxis.pNext;
      					g2d.setColor(Color.black);
      					g2d.setFont(null);
      				} // while (pTempTextAxis)			
						
      			// The object list must hold at least nTotPtocaObjects entries.
      			pstPtocaObject = pstPtocaObject.pNext;
      		}// outer most loop
        
    	return 0;
	}

	/**
	 * ORs nCopyBits bits from a byte-aligned source row into the destination, starting at bit
	 * nDestBitIndex (0 is the high bit) of byte tempDestpos, for image cells that start mid-byte.
	 * Destination bits must be clear beforehand. nUncompSize bounds how many bytes past
	 * tempDestpos are written.
	 */
	public void BitCopy(byte[] pu8tempDest, int tempDestpos, byte[] pu8TempSrc, int tempSrcPos, int nCopyBits, int nDestBitIndex, int nUncompSize)
    {
        int i=0;
        // Splits the count into whole bytes and leftover bits; nMul8Bits rounds the count down to
        // a multiple of 4 for the nibble path.
        int nCopyBytes = nCopyBits >> 3;
        int nRemainBits = nCopyBits &7;
		int nMul8Bits = nCopyBits & 0xFFFFFFFC;
        int index = 0;
        int nPreBitIndex = 8 - nDestBitIndex;
		switch (nDestBitIndex) {
		// With an aligned start, whole bytes are copied outright rather than ORed.
		case 0:
			System.arraycopy(pu8TempSrc, tempSrcPos, pu8tempDest, tempDestpos, nCopyBytes);
			i = nCopyBytes;
			break;
		// With a half-byte start, one nibble is copied per step. tempPos begins at 1, so the first
		// source nibble lands in the low half of the first destination byte. Example: source 0xAB
		// onto a cleared byte pair gives 0x0A, 0xB0.
		case 4:
			int nEndIndex = nMul8Bits / 4;
			int tempPos = 1;
			int tempSrc = 0;
			for (i = 0; (i < nEndIndex); i++)
			{
				if ((i & 1) != 0)
					pu8tempDest[tempDestpos + (tempPos >> 1)] |= (pu8TempSrc[tempSrcPos + (tempSrc >> 1)] << 4);
				else
					pu8tempDest[tempDestpos + (tempPos >> 1)] |= ((pu8TempSrc[tempSrcPos + (tempSrc >> 1)] & 0xFF) >> 4);

				tempPos++;
				tempSrc++;

				if ((tempPos >> 1) > nUncompSize)
					break;
			}
			break;
		// Other offsets split each source byte: the high part goes right-shifted into the current
		// byte, the low part left-shifted into the next. Example: offset 3 and 0xB5 give 0x16 and
		// 0xA0.
		default:
			for (i = 0; (i < nCopyBytes); i++)
			{
			
				pu8tempDest[tempDestpos + index] |= ((pu8TempSrc[tempSrcPos + i] & 0xFF) >> nDestBitIndex);
				
				index++;
				if (index > nUncompSize)
					break;
				pu8tempDest[index + tempDestpos] |= (pu8TempSrc[tempSrcPos + i] << nPreBitIndex);
				
				
			}
			break;
		}
        try
        {
		// Leftover bits of the next source byte are placed the same way and cut with the
		// pu8FirstOnes entry for their count. An index error here is caught, and the tail is
		// dropped.
		if (nRemainBits != 0)
		{

			if (nRemainBits > nPreBitIndex)
			{
				pu8tempDest[tempDestpos + index] |= ((pu8TempSrc[tempSrcPos + i] & 0xFF) >> nDestBitIndex);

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
				pu8tempDest[tempDestpos + index] |= (((pu8TempSrc[tempSrcPos + i] & 0xFF) >> nDestBitIndex) & pu8FirstOnes[nDestBitIndex + nRemainBits]);
			}
		}
        }catch(Exception ee)
        {
        }
    }
   
    /**
     * Lays the same source row nRepeatCount times side by side, as a cell repeated across its fill
     * width, and cuts the last copy to nLastSize bits. The bit cursor carries whole bytes into
     * destPos. Example: 12-bit rows from bit 3, three repeats, last 5 bits: copies start at byte 0
     * bit 3, byte 1 bit 7 and byte 3 bit 3.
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

            nDestBitIndex += nCopyBits;
            destPos += nDestBitIndex / 8;
            nDestBitIndex = nDestBitIndex % 8;

            // Stops once the cursor passes nUncompSize bytes from the start.
            if (destPos > nUncompSize)
                break;
          
        }
    }
	
	/**
	 * Draws the PTOCA text of the page and of each overlay onto g2D in view coordinates. For
	 * non-form overlays it first works out the overlay's unit ratios and pixel size, may fill its
	 * area white, and limits its text to a boundary rectangle. Call it only after
	 * ExtractPtocaObjects has filled each object's MSPtoca.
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
				
				if (pTempOverlay.pOutSideOvly != null)
					pOverlay = pTempOverlay.pOutSideOvly;
				else
					pOverlay = pTempOverlay;
				
				pPtocaDesc = pOverlay.pstPtocaDescriptor;
				
				xOverlayPos = pOverlay.nXolOset;
				yOverlayPos = pOverlay.nYolOset;
						
				// Form overlays keep the ratios set during image merging, and the size left by the
				// previous non-form overlay (0 at first).
				if (!pOverlay.bFormOverlay)
				{
				
					float ovlxunit;
					float ovlyunit;
					
					if (pOverlay.pstPageDescriptor.nXpgBase!=0)
						ovlxunit = ((float)(pOverlay.pstPageDescriptor.nXpgUnits)*2.54f)/10.0f;
					else
						ovlxunit = (pOverlay.pstPageDescriptor.nXpgUnits)/10.0f;

					// Same page-over-overlay unit ratio as in MergeImageObjects, stored on the
					// overlay for DrawPtocaObjects.
					pOverlay.fPgOvlyXResRatio = m_fXPageResInch/ovlxunit;

					if (pOverlay.pstPageDescriptor.nYpgBase != 0)
						ovlyunit = ((float)(pOverlay.pstPageDescriptor.nYpgUnits)*2.54f)/10.0f;
					else
						ovlyunit = (pOverlay.pstPageDescriptor.nYpgUnits)/10.0f;

					pOverlay.fPgOvlyYResRatio = m_fYPageResInch/ovlyunit;
					
					pPtocaObject = pOverlay.pPtocaObjects;
					xOverlaySize = (int)(pOverlay.pstPageDescriptor.nXpgSize * pOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
					yOverlaySize = (int)(pOverlay.pstPageDescriptor.nYpgSize * pOverlay.fPgOvlyYResRatio * m_fHeightDecrRatio);	
				}

				nTotalPtocaObjects = pOverlay.nTotalPtocaObjects;
					
				// Overlay origin in page pixels, before the view scale is applied.
				if(m_bMedBitmapStart)
					x = (int)(xOverlayPos * m_fWidthDecrRatio);
				else
					x = (int) (m_fPagePosX + xOverlayPos * m_fWidthDecrRatio);
				
				if(m_bMedBitmapStart)
					y = (int)(yOverlayPos * m_fHeightDecrRatio);
				else
					y = (int)(m_fPagePosY + yOverlayPos * m_fHeightDecrRatio);
                
                // When the overlay's first 0x70 triplet has its high bit set, the overlay area is
                // filled white in view coordinates before the text is drawn.
                bMixingRule = GetMixingRule(pOverlay.pPGDTriplets, pOverlay.nTotalPGDTriplets);
                
                if (bMixingRule)
				{
					g2D.setColor(Color.white);
					g2D.fillRect((int)(x*m_Scale+0.5),(int)(y*m_Scale+0.5),(int)(xOverlaySize*m_Scale+0.5),(int)(yOverlaySize*m_Scale+0.5));
					g2D.setColor(Color.black);
				}
				
				pPtocaObject = pOverlay.pPtocaObjects;
								
				// This overlay's text is trimmed to this rectangle, which is already scaled to the
				// view; the page pass, which runs first, gets none.
				rBoundary = new Rectangle((int)(x*m_Scale+0.5),(int)(y*m_Scale+0.5),(int)(xOverlaySize*m_Scale+0.5),(int)(yOverlaySize*m_Scale+0.5));
			}
			
            // Overlay text uses the overlay's font triplets; the page uses its own.
            TRIPLET ptemp = null ;
            if(pOverlay!=null)
                ptemp = pOverlay.pMCFTriplets;
            else
                ptemp = m_pMCFTriplets;
            
            // The pass index doubles as nIIndex, so 0 selects page font handling.
            DrawPtocaObjects(nTotalPtocaObjects, pPtocaObject, ptemp, pOverlay, i, g2D, rBoundary, pg);	
		}
		return 0;
	}

	/**
	 * Traced counterpart of MergePtocaObjects. It fills the overlay area unscaled and passes no
	 * boundary and no Page, so text is not trimmed and the Courier-only flag is not updated.
	 */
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
						ovlxunit = ((float)(pOverlay.pstPageDescriptor.nXpgUnits)*2.54f)/10.0f;
					else
						ovlxunit = (pOverlay.pstPageDescriptor.nXpgUnits)/10.0f;

					pOverlay.fPgOvlyXResRatio = m_fXPageResInch/ovlxunit;

					if (pOverlay.pstPageDescriptor.nYpgBase != 0)
						ovlyunit = ((float)(pOverlay.pstPageDescriptor.nYpgUnits)*2.54f)/10.0f;
					else
						ovlyunit = (pOverlay.pstPageDescriptor.nYpgUnits)/10.0f;

					pOverlay.fPgOvlyYResRatio = m_fYPageResInch/ovlyunit;
					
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
			if (pTempImgObj.m_pstIoca== null)
			{
				pstIoca = new MSIoca();
				pstIoca.m_bIsAfp = m_bIsAfp;
				pTempImgObj.m_pstIoca = pstIoca;
			}
			else
				pstIoca = pTempImgObj.m_pstIoca;

			// Decodes only objects whose size or depth is still 0.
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

	/**
	 * Decompresses any of the nTotImgObjects page-segment image objects not yet decoded, then
	 * places each with MergeImage. xPageSIze / yPageSize carry the segment offset in page units as
	 * the overlay offset, with ratios of 1. Decoding reads the fileDownLoad field, not the
	 * argument.
	 */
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
				
			pTempImgObj = pTempImgObj.m_pNext;
		}
		return 0;
	}

/**************************************************************************/
/*                                                                        */
/*   This function is used to merge the image objects onto the page in    */
/*       the page viewer. This function is used to merge a set of         */
/*         image cells and uncompressed data onto the page.               */
/*                                                                        */
/**************************************************************************/

    public void MergeRasterImages(FileDownLoad downLoad, IMIMAGE pTempImImage, float fXPageSegPos, float fYPageSegPos, boolean bFromThread, int nTotImImages, BufferedImage biDest) {

        if(MSTechTrace.m_bTraceEnabled) {
            MergeRasterImages_T(downLoad, pTempImImage, fXPageSegPos, fYPageSegPos, bFromThread, nTotImImages, biDest);
            return;
        }

		byte[] pvBits=null;
		for(int j = 0; j < nTotImImages; j++) {
			int nImgWidth = pTempImImage.u16XSize;
			int nImgHeight = pTempImImage.u16YSize;
			// Bytes per row, rounded up: a width of 13 gives 2.
			int nRowEnd = nImgWidth/8;

			if(nImgWidth%8!=0)
				nRowEnd++;
			// rows of the binary raster are not padded
			int nPadAdd=0;
			int nRowPadEnd=nRowEnd+nPadAdd ;
			int nUncompSize=nRowPadEnd*nImgHeight ;
			pvBits = new byte[nUncompSize];
			// Bits are written straight into the new image's raster array.
			bi =new BufferedImage(nImgWidth, nImgHeight,BufferedImage.TYPE_BYTE_BINARY,MERGE.GetICM1());
			pvBits = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();
	    	byte[]  pu8SrcTemp=null;
			int nBitRemain=0;
			int  nBCount=0;
			int   nRowBitCount=0,nPrevBitRemain=0;
			int nTemp;
			// Unused bits in the last byte of a row: a width of 13 gives 3, and a multiple of 8
			// gives 0.
			nBitRemain=8-nImgWidth%8;
			if(nBitRemain==8)
				nBitRemain=0;

			int   nTempDestBitIndex, nFilYCount, nFilXCount, nYCount, l;
			int nYCSize;
			int nLastSize;
			int nDestTempPosition=0;
			int nDestTempPosition1=0;
			int nDestTempPosition2=0;
			// Cell path: each cell's data is read, placed at its offset and repeated across its
			// fill area.
			if(pTempImImage.pImCell!=null) {
				IMCELL pImCell=pTempImImage.pImCell;
				do {
					nTemp=pImCell.u16XCSize/8;
					if(pImCell.u16XCSize%8!=0)
						nTemp++;
					pu8SrcTemp=new byte[pImCell.u16YCSize*nTemp];
					GetRasterData(downLoad,pImCell.nIPDPos,pu8SrcTemp);
					// Destination byte and bit of the cell's top-left pixel.
					nDestTempPosition=pImCell.u16YCOSet*nRowPadEnd+pImCell.u16XCOSet/8;
					nTempDestBitIndex=pImCell.u16XCOSet%8;
					// Repeat counts round up, and the last repeat in each direction is cut to what
					// remains. Example: filling 100 rows with a 32-row cell gives 4 repeats, the
					// last being 4 rows.
					nFilYCount=pImCell.u16YFilSize/pImCell.u16YCSize;
					if(pImCell.u16YFilSize%pImCell.u16YCSize!=0)
						nFilYCount++;
					nFilXCount=pImCell.u16XFilSize/pImCell.u16XCSize;
					if(pImCell.u16XFilSize%pImCell.u16XCSize!=0)
						nFilXCount++;

					nYCSize = pImCell.u16YCSize;
					// width of the last horizontal repetition of the cell
					nLastSize = pImCell.u16XFilSize%pImCell.u16XCSize;
					if(nLastSize == 0)
						nLastSize = pImCell.u16XCSize;
					for(nYCount=0; nYCount<nFilYCount; nYCount++ ){
						if(nYCount == nFilYCount - 1)
							nYCSize = pImCell.u16YFilSize-nYCount*pImCell.u16YCSize;
						nDestTempPosition1 = nDestTempPosition + nYCount*pImCell.u16YCSize*nRowPadEnd;
						for(l=0; l<nYCSize; l++ ){
							nDestTempPosition2 = nDestTempPosition1 + l*nRowPadEnd;
    						// Each cell row is laid nFilXCount times across. Its source starts at
    						// l * nTemp because cell rows are padded to whole bytes.
    						BitRepeatCopy(pvBits, nDestTempPosition2, pu8SrcTemp, l*nTemp, pImCell.u16XCSize, nTempDestBitIndex, nFilXCount,nLastSize,nUncompSize);
						}
					}

					pu8SrcTemp=null;
					pImCell=pImCell.pNext;
				}while(pImCell!=null) ;
    		}
		    else {
				// Raw path: source rows are packed back to back, so a row can start mid-byte;
				// nPrevBitRemain counts the unread bits of the shared byte. Example: width 13: row
				// 0 copies 2 bytes, leaving 3 bits of byte 1; row 1 is built from bytes 1-3
				// shifted by 5, and row 2 starts at byte 3 with 6 bits left.
				byte[] pu8RawData=new byte[pTempImImage.nTotImgSize];
				GetRasterData(downLoad,pTempImImage.nImImgIpdPos,pu8RawData);
				for(int nRow=0; nRow<nImgHeight; nRow++) {
					nDestTempPosition=nRow*nRowPadEnd;
					if(nPrevBitRemain!=0) {
						byte u8LeftShift = (byte)(8-nPrevBitRemain);
						for(int k=0; k<nRowEnd;k++) {
							pvBits[nDestTempPosition+k]=(byte)(pu8RawData[nBCount+k] << u8LeftShift);
							pvBits[nDestTempPosition+k]=(byte)(pvBits[nDestTempPosition+k]|(pu8RawData[nBCount+k+1]&0xFF)>> nPrevBitRemain);
						}
						nTemp=nImgWidth-nPrevBitRemain;
						nPrevBitRemain=8-nTemp%8;
						if(nPrevBitRemain==8)
							nPrevBitRemain=0;
						nBCount += nRowEnd;
						if(nPrevBitRemain==0)
							nBCount--;
					}
					else {
						System.arraycopy(pu8RawData, nBCount,pvBits, nDestTempPosition,nRowEnd);
						nBCount += nRowEnd;
						nPrevBitRemain=nBitRemain;
						if(nBitRemain!=0)
							nBCount--;
					}
				}
				pu8RawData=null;
    		}
			byte[] pnTemp=pvBits;
			nTemp=nUncompSize;
			// Every bit of the raster is inverted before scaling.
			for(int k=0; k<nTemp;k++)
				pnTemp[k]^=0xFFFFFFFF;
			// Units per ten inches become units per inch, and the screen size is inches times dpi
			// times the size factor. Example: 2400 pixels at 2400 per ten inches, 96 dpi, 2.46: 10
			// * 96 * 2.46 + 0.5 gives 2362.
			float fXRes=pTempImImage.u16XRes/10.0f;
			float fXPageImResRatio=m_fXPageResInch/fXRes;
			int nDestSizeX= (int)(nImgWidth/fXRes*m_fXScrRes*m_fIncActualSize+0.5);
			float fYRes=pTempImImage.u16YRes/10.0f;
			float fYPageImResRatio= m_fYPageResInch/fYRes;
			int nDestSizeY=(int)(nImgHeight/fYRes*m_fYScrRes*m_fIncActualSize+0.5);
			// The position adds the image offset, converted to page units and then to pixels, to
			// the segment's pixel position; the result is merged into m_img.
			int nXPos=(int)(fXPageSegPos+pTempImImage.unXoaOset*m_fWidthDecrRatio*fXPageImResRatio+0.5);
			int nYPos=(int)(fYPageSegPos+pTempImImage.unYoaOset*m_fHeightDecrRatio*fYPageImResRatio+0.5);
    		bi = sst.StretchImage(bi,nDestSizeX, nDestSizeY);
			MERGE.MergeImage(m_img,bi,nXPos,nYPos);
			bi=null;
			pTempImImage=pTempImImage.pNext;
		}
	}

    /**
     * Traced counterpart of MergeRasterImages, with identical placement.
     */
    public void MergeRasterImages_T(FileDownLoad downLoad, IMIMAGE pTempImImage, float fXPageSegPos, float fYPageSegPos, boolean bFromThread, int nTotImImages, BufferedImage biDest) {

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() entered.");
        }

		byte[] pvBits=null;

        if(m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("Total Raster Images : " + nTotImImages);
        }

		for(int j = 0; j < nTotImImages; j++) {
			int nImgWidth = pTempImImage.u16XSize;
			int nImgHeight = pTempImImage.u16YSize;

        	if(m_TraceLevel == 3) {
    		    MSTechTrace.engineCallbacks.trace("Raster Image " + (j+1) + " Width : " + nImgWidth );
    		    MSTechTrace.engineCallbacks.trace("Raster Image " + (j+1) + " Height : " + nImgHeight );
            }

			int nRowEnd = nImgWidth/8;
			if(nImgWidth%8!=0)
				nRowEnd++;
			// rows of the binary raster are not padded
			int nPadAdd=0;
			int nRowPadEnd=nRowEnd+nPadAdd ;
			int nUncompSize=nRowPadEnd*nImgHeight ;
			pvBits = new byte[nUncompSize];

			bi =new BufferedImage(nImgWidth, nImgHeight,BufferedImage.TYPE_BYTE_BINARY,MERGE.GetICM1());
			pvBits = ((DataBufferByte)bi.getRaster().getDataBuffer()).getData();

	    	byte[]  pu8SrcTemp=null;
			int nBitRemain=0;
			int  nBCount=0;
			int   nRowBitCount=0,nPrevBitRemain=0;
			int nTemp;
			nBitRemain=8-nImgWidth%8;
			if(nBitRemain==8)
				nBitRemain=0;

			int   nTempDestBitIndex, nFilYCount, nFilXCount, nYCount, l;
			int nYCSize;
			int nLastSize;
			int nDestTempPosition=0;
			int nDestTempPosition1=0;
			int nDestTempPosition2=0;
			if(pTempImImage.pImCell!=null) {
				IMCELL pImCell=pTempImImage.pImCell;
				do {
					nTemp=pImCell.u16XCSize/8;
					if(pImCell.u16XCSize%8!=0)
						nTemp++;
					pu8SrcTemp=new byte[pImCell.u16YCSize*nTemp];
					GetRasterData(downLoad,pImCell.nIPDPos,pu8SrcTemp);
					nDestTempPosition=pImCell.u16YCOSet*nRowPadEnd+pImCell.u16XCOSet/8;
					nTempDestBitIndex=pImCell.u16XCOSet%8;
					nFilYCount=pImCell.u16YFilSize/pImCell.u16YCSize;
					if(pImCell.u16YFilSize%pImCell.u16YCSize!=0)
						nFilYCount++;
					nFilXCount=pImCell.u16XFilSize/pImCell.u16XCSize;
					if(pImCell.u16XFilSize%pImCell.u16XCSize!=0)
						nFilXCount++;

					nYCSize = pImCell.u16YCSize;
					// width of the last horizontal repetition of the cell
					nLastSize = pImCell.u16XFilSize%pImCell.u16XCSize;
					if(nLastSize == 0)
						nLastSize = pImCell.u16XCSize;
					for(nYCount=0; nYCount<nFilYCount; nYCount++ ){
						if(nYCount == nFilYCount - 1)
							nYCSize = pImCell.u16YFilSize-nYCount*pImCell.u16YCSize;
						nDestTempPosition1 = nDestTempPosition + nYCount*pImCell.u16YCSize*nRowPadEnd;
						for(l=0; l<nYCSize; l++ ){
							nDestTempPosition2 = nDestTempPosition1 + l*nRowPadEnd;

        					BitRepeatCopy(pvBits, nDestTempPosition2, pu8SrcTemp, l*nTemp, pImCell.u16XCSize, nTempDestBitIndex, nFilXCount,nLastSize,nUncompSize);
						}
					}

					pu8SrcTemp=null;
					pImCell=pImCell.pNext;
				}while(pImCell!=null) ;
    		}
		    else {
				byte[] pu8RawData=new byte[pTempImImage.nTotImgSize];
				GetRasterData(downLoad,pTempImImage.nImImgIpdPos,pu8RawData);
				for(int nRow=0; nRow<nImgHeight; nRow++) {
					nDestTempPosition=nRow*nRowPadEnd;
					if(nPrevBitRemain!=0) {
						byte u8LeftShift = (byte)(8-nPrevBitRemain);
						for(int k=0; k<nRowEnd;k++) {
							pvBits[nDestTempPosition+k]=(byte)(pu8RawData[nBCount+k] << u8LeftShift);
							pvBits[nDestTempPosition+k]=(byte)(pvBits[nDestTempPosition+k]|(pu8RawData[nBCount+k+1]&0xFF)>> nPrevBitRemain);
						}

						nTemp=nImgWidth-nPrevBitRemain;
						nPrevBitRemain=8-nTemp%8;
						if(nPrevBitRemain==8)
							nPrevBitRemain=0;
						nBCount += nRowEnd;
						if(nPrevBitRemain==0)
							nBCount--;

					}
					else {
						System.arraycopy(pu8RawData, nBCount,pvBits, nDestTempPosition,nRowEnd);
						nBCount += nRowEnd;
						nPrevBitRemain=nBitRemain;
						if(nBitRemain!=0)
							nBCount--;
					}
				}
				pu8RawData=null;
    		}

			byte[] pnTemp=pvBits;
			nTemp=nUncompSize;
			for(int k=0; k<nTemp;k++)
				pnTemp[k]^=0xFFFFFFFF;
			float fXRes=pTempImImage.u16XRes/10.0f;
			float fXPageImResRatio=m_fXPageResInch/fXRes;


			int nDestSizeX= (int)(nImgWidth/fXRes*m_fXScrRes*m_fIncActualSize+0.5);

			float fYRes=pTempImImage.u16YRes/10.0f;
			float fYPageImResRatio= m_fYPageResInch/fYRes;
			int nDestSizeY=(int)(nImgHeight/fYRes*m_fYScrRes*m_fIncActualSize+0.5);
			int nXPos=(int)(fXPageSegPos+pTempImImage.unXoaOset*m_fWidthDecrRatio*fXPageImResRatio+0.5);
			int nYPos=(int)(fYPageSegPos+pTempImImage.unYoaOset*m_fHeightDecrRatio*fYPageImResRatio+0.5);

    		bi = sst.StretchImage(bi,nDestSizeX, nDestSizeY);

			MERGE.MergeImage(m_img,bi,nXPos,nYPos);
			bi=null;

			pTempImImage=pTempImImage.pNext;
		}

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
	    	MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() exited.");
        }

		return;
	}

//-----------------------------------------------------------------------------------------------
//	Returns the requested byte range of the file. When the file is not downloaded in parts and
//	not concatenated, only that range is read and nByteCount starts at 0; otherwise the whole
//	downloaded data is returned and nByteCount is set to the start offset.
//-----------------------------------------------------------------------------------------------

	private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset) {

		byte[] fileData=null;
		if( ( fileDownLoad.m_nPartSize == 0  ) && (fileDownLoad.bConcatenated!=true)) {

			fileData=new byte[nEndOffset - nStartOffset];
			fileDownLoad.GetBuffer(nStartOffset, nEndOffset, fileData);
			nByteCount = 0;

		} else {
			// Returns the download's own whole-file array, which callers index from nByteCount.
			fileData = fileDownLoad.TotalFileData;
			nByteCount = nStartOffset;

		}

		return fileData;
	}

/*********************************************************************************************/
/*                                                                                           */
/*  This function is intended to  read the raw image file, search the IPD structures and     */
/*    get the image data.  The image data are located at the position pos in the raw         */
/*              image file, and the data are put into the buffer pu8ImgData.                 */
/*********************************************************************************************/
	void GetRasterData(FileDownLoad downLoad,int pos,byte[] pu8ImgData) {

        if(MSTechTrace.m_bTraceEnabled) {
		    GetRasterData_T(downLoad, pos, pu8ImgData);
		    return;
        }

		int nStartOffset,nEndOffset ;
   		byte[] hFile;
		// Each GetDownLoadedData call resets nByteCount, so the reads below index each returned
		// buffer from its own start.
		nByteCount = 0;

//  Find position from which to start reading

		int index=0;
		nStartOffset=pos;
		nEndOffset=pos;

		int nLength = 0, nIdeCode = 0;

   		// Each pass reads one structured field: an optional 0x5A byte, a two-byte length that
   		// includes itself and the six header bytes after it, a three-byte identifier, three bytes
   		// of flags and sequence number, then length - 8 data bytes. Example: length 264 carries
   		// 256 data bytes.
   		while (true) {

            // Read the first byte of the structured field
		    nStartOffset=nEndOffset;
		    nEndOffset=nStartOffset + 1 ;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
		    nLength = hFile[nByteCount++]&0xFF;

            // skip the 0x5A introducer if present, the length follows it
		    if (nLength  == 0x5A) {
			    nStartOffset++;
			    nEndOffset++ ;
	   		  	hFile = GetDownLoadedData(nStartOffset, nEndOffset);
			    nLength = hFile[nByteCount++]&0xFF;
		    }

            // length is in two bytes
		    nLength <<= 8;
		    nStartOffset=nEndOffset;
		    // Reads four bytes: the length's low byte and the three identifier bytes.
		    nEndOffset+=4;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            nLength |= hFile[nByteCount++]&0xFF;

            // Get the structured field id and make sure it is an IPD
            nIdeCode = 0;
            // The identifier is assembled low byte first, so the matching file order is 0xD3,
            // 0xEE, 0x7B.
            nIdeCode = (hFile[nByteCount++]&0xFF) | (((hFile[nByteCount++]&0xFF)) << 8) | (((hFile[nByteCount++]&0xFF)) << 16);
            // The first non-IPD field is the only exit from the loop; pu8ImgData must be large
            // enough to hold all the data before it.
            if (nIdeCode != 0x7BEED3)    // not IPD
                return;

            // skip flags and sequence number
            nStartOffset=nEndOffset+3;
            nEndOffset=nStartOffset +nLength-8;
	        hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            // Data from consecutive IPD fields is appended to pu8ImgData in order.
            System.arraycopy(hFile,nByteCount, pu8ImgData, index,nLength-8);
            nByteCount +=nLength-8;
            index+=nLength-8;
		}
	} //end of GetRasterData


/*********************************************************************************************/
/*                                                                                           */
/*  This function is intended to  read the raw image file, search the IPD structures and     */
/*    get the image data.  The image data are located at the position pos in the raw         */
/*              image file, and the data are put into the buffer pu8ImgData.                 */
/*********************************************************************************************/
	void GetRasterData_T(FileDownLoad downLoad,int pos,byte[] pu8ImgData) {

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() entered.");
        }

		int nStartOffset,nEndOffset ;
   		byte[] hFile;
		nByteCount = 0;

//  Find position from which to start reading

		int index=0;
		nStartOffset=pos;
		nEndOffset=pos;

		int nLength = 0, nIdeCode = 0;

   		while (true) {

            // Read the first byte of the structured field
		    nStartOffset=nEndOffset;
		    nEndOffset=nStartOffset + 1 ;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
		    nLength = hFile[nByteCount++]&0xFF;

            // skip the 0x5A introducer if present, the length follows it
		    if (nLength  == 0x5A) {
			    nStartOffset++;
			    nEndOffset++ ;
	   		  	hFile = GetDownLoadedData(nStartOffset, nEndOffset);
			    nLength = hFile[nByteCount++]&0xFF;
		    }

            // length is in two bytes
		    nLength <<= 8;
		    nStartOffset=nEndOffset;
		    nEndOffset+=4;
	   		hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            nLength |= hFile[nByteCount++]&0xFF;

            // Get the structured field id and make sure it is an IPD
            nIdeCode = 0;
            nIdeCode = (hFile[nByteCount++]&0xFF) | (((hFile[nByteCount++]&0xFF)) << 8) | (((hFile[nByteCount++]&0xFF)) << 16);
            if (nIdeCode != 0x7BEED3)    // not IPD
               break;

            // skip flags and sequence number
            nStartOffset=nEndOffset+3;
            nEndOffset=nStartOffset +nLength-8;
	        hFile = GetDownLoadedData(nStartOffset, nEndOffset);
            System.arraycopy(hFile,nByteCount, pu8ImgData, index,nLength-8);
            nByteCount +=nLength-8;
            index+=nLength-8;

		}

        if(m_TraceLevel == 2 || m_TraceLevel == 3) {
		    MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() exited.");
        }

	} //end of GetRasterData_T


/*----------------------------------------------------------------------------------*/
/*                                                                                  */
/*  This function returns the BOOL value that indicates if IsPaintedAfterOverlays.  */
/*                                                                                  */
/*----------------------------------------------------------------------------------*/
	boolean GetMixingRule(TRIPLET pTriplets, int nTriplength) {

		for(int i=0;i<nTriplength;i++) {
			if(pTriplets.m_nTripletID == 0x70)
				return (0x80 & pTriplets.m_pData[0]) != 0 ;
			pTriplets=pTriplets.m_pNext;
		}
		return false;
	}

/*******************************************************************************/
/*                                                                             */
/*                 For single IOCA Page, in case of MO:DCA                     */
/*                                                                             */
/*******************************************************************************/
    public int ForSingleIoca(FileDownLoad downLoad) throws Exception {

        if(MSTechTrace.m_bTraceEnabled) {
            return ForSingleIoca_T(downLoad);
        }

		// Same single-image test as the two-argument ForSingleIoca; this variant calls
		// decompression directly, without waiting.
		if( ((m_nTotalOverlays - totalOverlays) <= 0 ) && (m_nTotalPtocaObjects <= 0)
                                                  && (m_nTotalImgObjects  <= 1)
		  && (m_nTotalPageSegments <= 0) && (m_nTotalImgObjects !=0 )) {

			pstIoca = m_pImgObjects.m_pstIoca;

			if(pstIoca==null) {
				pstIoca =new MSIoca();
				pstIoca.m_bIsAfp = m_bIsAfp;
				m_pImgObjects.m_pstIoca = pstIoca;
			}

			pstIoca.m_bImgObject = true;
			pstIoca.DecompressIoca(downLoad, false, m_bIsIoca, m_pImgObjects.m_nIPDPos);

			pstIoca.m_bImgObject = false;
			// The page takes the image's own pixel size with unit ratios of 1, and the IFD block
			// becomes the image's Attribs.
			m_nIocaWidth = pstIoca.m_nImgWidth;
			m_nIocaHeight = pstIoca.m_nImgHeight;
			m_IfdBlock = pstIoca.Attribs;
			m_bIsOnlyIoca = true;
			m_bIocaParsed = false;
			m_nAltPageWidth =pstIoca.m_nImgWidth;
			m_nAltPageHeight = pstIoca.m_nImgHeight;
			m_fWidthDecrRatio = 1.0f;
			m_fHeightDecrRatio = 1.0f;
			m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;


			/* Fill the BITMAPINFO structure */

			m_nBmiSize = 80;
			m_pBitmapInfo.bmiHeader.biSize = m_nBmiSize;
			m_pBitmapInfo.bmiHeader.biWidth = m_nAltPageWidth;
			m_pBitmapInfo.bmiHeader.biHeight = -(m_nAltPageHeight);
			m_pBitmapInfo.bmiHeader.biPlanes = 1;
			m_pBitmapInfo.bmiHeader.biBitCount = m_nMaxBitsPerPixel;

			/* set rest of the fields to 0.  set up for rgb color */
			m_pBitmapInfo.bmiHeader.biCompression = 0;
			m_pBitmapInfo.bmiHeader.biSizeImage = 0;

			// pixels per meter from the screen resolution
            m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)Math.abs(CSrcFile.m_fXScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)Math.abs(CSrcFile.m_fYScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5);
			m_pBitmapInfo.bmiHeader.biClrUsed = 0;
			m_pBitmapInfo.bmiHeader.biClrImportant = 0;
			m_bParsed = true;
			return 1;
		}
		return 0;
	}




     /**
      * Gives the same result as ForSingleIoca for a single-image page, written as an early return,
      * but decodes with decompressIocaImage. With tracing on it hands off to ForSingleIoca_T,
      * which uses DecompressIoca.
      */
     public int ForSingleIocaDecomp(FileDownLoad downLoad) throws Exception
     {
		 if(MSTechTrace.m_bTraceEnabled)
			 return ForSingleIoca_T(downLoad);
         // Returns 0 for any page with non-annotation overlays, text or page segments, or with
         // other than exactly one image object.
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
         pstIoca.decompressIocaImage(downLoad,false,m_bIsIoca,m_pImgObjects.m_nIPDPos);
         pstIoca.m_bImgObject = false;

         m_nIocaWidth = pstIoca.m_nImgWidth;
         m_nIocaHeight = pstIoca.m_nImgHeight;
         m_IfdBlock = pstIoca.Attribs;
         m_bIsOnlyIoca = true;
         m_bIocaParsed = false;
         m_nAltPageWidth = pstIoca.m_nImgWidth;
         m_nAltPageHeight = pstIoca.m_nImgHeight;
         m_fWidthDecrRatio = 1.0f;
         m_fHeightDecrRatio = 1.0f;

         m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;

         m_nBmiSize = 80;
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
         return 1;
     }

	public int	ForSingleIoca_T(FileDownLoad downLoad) throws Exception
	{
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
		m_IfdBlock = m_pImgObjects.m_pstIoca.Attribs;

		m_bIsOnlyIoca = true;
		m_bIocaParsed = false;


		m_nAltPageWidth = pstIoca.m_nImgWidth;
		m_nAltPageHeight = pstIoca.m_nImgHeight;
        m_fWidthDecrRatio = 1.0f;
        m_fHeightDecrRatio = 1.0f;

        m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;

		m_nBmiSize = 80;

		// A fresh header replaces the existing one before it is filled.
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
     * True when any page segment's raster image has one of seven color codes in the second byte of
     * u16Color. Each page-segment pointer must carry a segment with a raster image.
     */
    public boolean IsColorAfp()
    {
        if ( m_nTotalPageSegments == 0)
		{
            return false;
        }
        PAGESEGPOINTER pTempPagePtr = m_pPageSegPoint;
        for(int i =0; i < m_nTotalPageSegments; i++)
		{
			// Keeps only bits 8 to 15, so the low byte does not matter.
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
     * Compares the first nLength bytes; both arrays must hold at least nLength. A length of 0
     * gives true.
     */
    public boolean BinCompare( byte[]pu8Data1,  byte[]pu8Data2, int nLength)
    {
		int i = 0;
        // Stops at the first difference, so equality holds only when every byte matched.
        for(i=0; i< nLength && pu8Data1[i] == pu8Data2[i]; i++);
        return( i==nLength);
    }

    /**
     * Draws the overlay the medium map names into the page image. It finds the outside overlay
     * whose name or resource name matches, merges its image objects, extracts and draws its text,
     * then merges its page segments and raster images. Callers set m_bMedBitmapStart around the
     * call so positions start at the medium origin.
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

        nTotMedMapOvlys = 1;	// only the first medium map overlay is processed
        for ( int iw =0; iw < nTotMedMapOvlys; iw++ )
		{
            pTempOutSideOvly = pOutSideOvly;
            int j =0;
            // Searches nTotOutSideOvlys entries. With no match, the pointer ends on the entry
            // after the last one compared, and nothing is drawn if that entry is null.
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

                // Overlay unit ratio as elsewhere: page units per inch over overlay units per
                // inch.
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
                        // Decoded here with m_bBWCreate true, unlike the page and overlay passes
                        // in DecompImgObjects.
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

                for( int i = 0; i < nTotPtocaObjects; i++)
				{
                    // Objects already extracted are skipped; each other object gets a new MSPtoca,
                    // replacing any earlier one.
                    if (pstPtocaObject.bExtracted)
					{
                        pstPtocaObject = pstPtocaObject.pNext;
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
                            // Encoding test used here: EBCDIC unless byte 2 of the last 0x02
                            // triplet is 0x03; missing or short data counts as EBCDIC.
                            if ( pstTriplets.m_pData == null || pstTriplets.m_pData.length < 3 || pstTriplets.m_pData[2] != 0x03)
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
                        // Unlike in ExtractPtocaObjects, extraction gets no page reference here,
                        // and the object is marked so it is not extracted again.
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

                // Draws all of the overlay's text with overlay font handling; g2D must already be
                // set on m_img.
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
     * Traced counterpart of CreateMediumBitmap, with the same steps.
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
                        pstPtocaObject = pstPtocaObject.pNext;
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
                            if ( pstTriplets.m_pData == null || pstTriplets.m_pData.length < 3 || pstTriplets.m_pData[2] != 0x03)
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

	/**
	 * Converts the medium map's X and Y offsets to inches using the medium descriptor's units:
	 * units per ten inches divided by 10, times 2.54 for centimeters. Example: 2400 units with
	 * base 0 and an offset of 120 give 120 / 240 = 0.5 inch.
	 */
	public int FindMedGap(DESCRIPTOR pstMediumDescriptor ,MEDMAP pMedMaps)
	{
		float fXMedResInch, fYMedResInch;

		if( pstMediumDescriptor.nXpgBase == 0 )
		{
			fXMedResInch = Math.abs(pstMediumDescriptor.nXpgUnits / 10.0f);
		}
		else
		{
			fXMedResInch = (float) Math.abs(pstMediumDescriptor.nXpgUnits * 2.54 / 10.0);
		}

		if( pstMediumDescriptor.nYpgBase == 0 )
		{
			fYMedResInch = Math.abs(pstMediumDescriptor.nYpgUnits / 10.0f);
		}
		else
		{
			fYMedResInch = (float) Math.abs(pstMediumDescriptor.nYpgUnits * 2.54 / 10.0);
		}

		// These gaps feed the page bitmap size and m_fPagePosX / Y in the parse methods.
		m_fMedGapXInch = pMedMaps.nXmOset / fXMedResInch;
		m_fMedGapYInch = pMedMaps.nYmOset / fYMedResInch;

		return 0;
	}

	/**
	 * Ignores nPageNo and returns the depth set by the last parse: 8 for a composed page, the
	 * image's bits per pixel otherwise.
	 */
	public int getColorDepth(int nPageNo)
	{
		return m_nColorDepth;
	}

	/**
	 * Parses and composes the page: loads form overlays, computes the resolution, size factor and
	 * pixel ratios, creates a white indexed m_img, merges everything onto it and copies the pixels
	 * into m_IfdBlock. Returns true when the page was composed from parts, false when it came from
	 * a single image.
	 */
	public boolean ParsePage(FileDownLoad downLoad, int nTotMedMaps, boolean fromThread, MEDMAP pMedMaps, OVERLAY pOutSideOvly, 
	int nTotOutSideOvlys, DESCRIPTOR pstMediumDescriptor, CMBDocumentEngineCallbacks EngineCallbacks, Vector ImageCountVector, Vector PtocaIndexes, Point resolution, MSModca modca) throws Exception, Throwable
	{

		// Waits 800 ms once if the image object list is still empty; an interruption is ignored.
		try
		{
			if(m_pImgObjects == null)
				Thread.sleep(800);
		}
		catch(Exception ex)
		{
		}

	   	boolean bPureOverlay = false ;
		boolean isPtoca = false;
		fileDownLoad = downLoad;
		mImageCountVector = ImageCountVector; 
		ptocaIndexes = PtocaIndexes ;

		IMGOBJECT pstImgObject = m_pImgObjects;
        int i = 0;
		//set to the default increment value
		m_fIncActualSize = CSrcFile.m_fIncValue;

		pstIoca = null;
		MSIoca pstMaxColorIoca = null;
		DESCRIPTOR pstDescriptor = null;
		OVERLAY pstOverlay = null;
		OVERLAY pPrevOverlay = null;

		pstOverlay = m_pOverlays;
		// The default is immediately replaced by 2.46, which the rules below may halve or
		// override.
		m_fIncActualSize = 2.46f ;

		if ( MSP_mpo > MSP_ipo )
			m_nTotalOverlays = 0 ;

		// Loads each form overlay's file. pDesc gets the descriptor LoadOvlyFile fills, the last
		// one loaded winning, and bPureOverlay keeps the last result. pPrevOverlay ends on the
		// last overlay, so it is non-null whenever the page has overlays. Any failure is rethrown.
		for(i = 0; i < m_nTotalOverlays ; i ++ )
		{
			if( pstOverlay.bFormOverlay )
			{
  				isOverlay = true;		
	  			MSLoadOvly LoadOvly = new MSLoadOvly();
				pDesc = new DESCRIPTOR();
				try
				{
					bPureOverlay =  LoadOvly.LoadOvlyFile(pstOverlay, EngineCallbacks, true, mImageCountVector, pDesc);

					pstOverlay.check = bPureOverlay; 

				}
				catch(Throwable ex)
				{
					throw ex;
				}
			}   //  end of if
			pPrevOverlay = pstOverlay;
			if( pstOverlay == null )
				pstOverlay = m_pOverlays.pNext;
			else
				pstOverlay = pstOverlay.pNext;
		}	//	end of for

		//set m_pstPageDescriptor
		if( m_bFormOverlay != 0 && !m_bDocPresent )
			 pstDescriptor = m_pOverlays.pstPageDescriptor;
		else
		{
			 pstDescriptor = m_pstPageDescriptor;
		}

		if( pstDescriptor == null )
			pstDescriptor = pstMediumDescriptor;

		if( !m_bIsIoca )
		{
     	   // Records whether the page is a single image; the sizing below runs either way.
     	   dwReturn = ForSingleIoca(fileDownLoad);

			if( pstDescriptor == null )
			{
				m_pstPageDescriptor = new DESCRIPTOR();
				pstDescriptor = m_pstPageDescriptor;
			}
			if( pstDescriptor.nXpgBase == 0 )
				m_fXPageResInch = ( pstDescriptor.nXpgUnits * 1.0f) / 10.0f;
			else
				m_fXPageResInch = ( pstDescriptor.nXpgUnits * 2.54f ) / 10.0f;
			m_fPageSizeXInch = (pstDescriptor.nXpgSize * 1.0f) / m_fXPageResInch;
			if( pstDescriptor.nYpgBase == 0 )
				m_fYPageResInch = ( pstDescriptor.nYpgUnits * 1.0f)/ 10.0f;
			else
				m_fYPageResInch = (pstDescriptor.nYpgUnits * 2.54f) / 10.0f;
			m_fPageSizeYInch = (pstDescriptor.nYpgSize  * 1.0f) / m_fYPageResInch;

			if( (m_pu8InvkMedMapName != null) && (pstMediumDescriptor != null))
			{
				MEDMAP pTempMedMaps = pMedMaps;
				int nLoop = nTotMedMaps;
				if( nLoop > m_nPageNo - 1 )
					nLoop = m_nPageNo - 1;

				for( i = 0 ; i < nTotMedMaps; i ++)
				{
					if( BinCompare(m_pu8InvkMedMapName, pTempMedMaps.pchMedMapName, 8) )
					{
						FindMedGap(pstMediumDescriptor, pTempMedMaps);
						break;
					}
					else
						pTempMedMaps = pTempMedMaps.pNext ;
				}
				if(pTempMedMaps != null)
				    FindMedGap(pstMediumDescriptor, pTempMedMaps);
			}
			// Reset before decompression so the deepest image on the page decides.
			m_nMaxBitsPerPixel = 1;
			
			DecompImgObjects(fileDownLoad,fromThread,pstMaxColorIoca,modca);

			// Halves the size factor for pages with no images or segments at all, and for pages
			// that have image objects and overlays.
			if( ((m_nTotalImImgObjects == 0) && (m_nTotalPageSegments == 0) && (m_nTotalImgObjects == 0)) ||
				((m_nTotalImgObjects != 0) && (pPrevOverlay != null))) 
				m_fIncActualSize*=1.0/2.0;

			// The first image's X resolution can override the size factor. Example: an image at
			// 300 on a 96 dpi screen gives 300.5 / 96 = 3.13 by the first rule, or 300 / 96 =
			// 3.125 by the second. The second rule applies only without overlays, and only to
			// images that are neither bilevel nor 4-bit.
			m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;

			if( pstImgObject != null )
			{
				if( (pstImgObject.m_pstIoca != null) && (!isOverlay))
				{
					int fTmpAltPageSizeXInch = (int) pstImgObject.m_pstIoca.m_fImageXRes;
					if( fTmpAltPageSizeXInch != m_fAltPageSizeXInch )
					{
						m_fIncActualSize = (float)(fTmpAltPageSizeXInch + 0.5) / m_fXScrRes;
						m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
					}
				}
				if( (pstImgObject.m_pstIoca != null ) && (pPrevOverlay == null ) && m_nMaxBitsPerPixel != 4)
				{
					if( m_nMaxBitsPerPixel != 1 )
					{
						int nTmpAltPageSizeXInch = (int) pstImgObject.m_pstIoca.m_fImageXRes;
						if( nTmpAltPageSizeXInch != (int) m_fAltPageSizeXInch )
						{
							m_fIncActualSize = (int)((float) nTmpAltPageSizeXInch + 0.5)/m_fXScrRes;
							m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
						}
					}
					else
					{
						m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
					}
				}	//	end of if
			}	//	end of if
			// Pixel size is page inches times size factor times dpi. Example: 8.5 inches, 2.46, 96
			// dpi: 20.91 * 96 + 0.5 gives 2007, and a page width of 2040 units gives a ratio of
			// 0.984.
			m_fAltPageSizeXInch = m_fPageSizeXInch * m_fIncActualSize;
			m_fAltPageSizeYInch = m_fPageSizeYInch * m_fIncActualSize;

			m_nAltPageWidth = (int) (m_fAltPageSizeXInch * m_fXScrRes + 0.5f);
			m_nAltPageHeight = (int) (m_fAltPageSizeYInch * m_fYScrRes + 0.5f);

			m_fWidthDecrRatio = m_nAltPageWidth/((float) pstDescriptor.nXpgSize);
			m_fHeightDecrRatio = m_nAltPageHeight/((float) pstDescriptor.nYpgSize);

			// The bitmap then grows by the medium gap, and the page is offset by the same gap in
			// pixels.
			m_fAltPageSizeXInch = (m_fPageSizeXInch + m_fMedGapXInch) * m_fIncActualSize;
			m_fAltPageSizeYInch = (m_fPageSizeYInch + m_fMedGapYInch) * m_fIncActualSize;
			m_nAltPageWidth = (int) (m_fAltPageSizeXInch * m_fXScrRes + 0.5);
			m_nAltPageHeight = (int) (m_fAltPageSizeYInch * m_fYScrRes + 0.5);

			m_fPagePosX = m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;
			m_fPagePosY = m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;

			// Reading ptoca objects
			if( ((m_nTotalOverlays - totalOverlays) > 0) || (m_nTotalOverlays == 0) || (m_nTotalPtocaObjects > 0) )
				ExtractPtocaObjects(downLoad);

		}  //end of if(!m_bIsIoca)
		else
		{
			// For an IOCA page, the size comes from its image, as in GetResolution.
			if(m_pImgObjects.m_pstIoca == null)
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
			if(pstIoca.m_nXRes == 0)
				m_nAltPageWidth = pstIoca.m_nImgWidth;
			else
				m_nAltPageWidth = (int) ((pstIoca.m_nImgWidth/(pstIoca.m_nXRes * 2.54/100.0)) * m_fXScrRes + 0.5);

			if(pstIoca.m_nYRes == 0)
				m_nAltPageHeight = pstIoca.m_nImgHeight;
			else
				m_nAltPageHeight = (int) ((pstIoca.m_nImgHeight/(pstIoca.m_nYRes * 2.54/100.0)) * m_fYScrRes + 0.5);
			m_fWidthDecrRatio = m_nAltPageWidth/((float) pstIoca.m_nImgWidth);
			m_fHeightDecrRatio = m_nAltPageHeight/((float) pstIoca.m_nImgHeight);

			m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
		}

		// for AFP the bits per pixel are forced to 4 or 24
		if(m_bIsAfp)
		{
			if( m_nMaxBitsPerPixel == 1)
				m_nMaxBitsPerPixel = 4;
			else
				m_nMaxBitsPerPixel = 24;
		}
		// Composed pages are 8 bits deep; single images report their own depth.
		if((!m_bIsIoca) && (dwReturn != 1))
		{
			m_nColorDepth = 8;
       	}
      	else if(dwReturn == 1)
      	{
			m_nColorDepth = m_pImgObjects.m_pstIoca.m_nBitsPerPixel;
      	}
		else
	  		m_nColorDepth = pstIoca.m_nBitsPerPixel;

		int count =0;
		// An 8-bit form image of the last overlay lends its palette to the page image; otherwise
		// MERGE's palette is used.
		if (  pPrevOverlay != null && pPrevOverlay.pFormAttribs != null
				&&
				  (
					  pPrevOverlay.pFormAttribs.m_FormImg.getColorModel().getPixelSize() == 8
				  )
		   )
		{
			  m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight, BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel)pPrevOverlay.pFormAttribs.m_FormImg.getColorModel());
		}
		else
		{
			  m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight, BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());
		}
		m_IfdBlock.ICM = MERGE.GetColorModel();

		// fill white background
		Arrays.fill(((DataBufferByte)m_img.getRaster().getDataBuffer()).getData(),(byte)0xff);
		// Merge order: image objects and form overlays; then the graphics context is opened on
		// m_img; then graphic areas, page segments and raster images; and last the medium-map
		// overlay.
		if( !m_bIsIoca && dwReturn != 1 )
		{
		 	MergeImageObjects(bPureOverlay);

			g2D = (Graphics2D) m_img.getGraphics();

        	isPtoca = true;

	   		MergeGraphicObjects();

			if(	(m_nTotalPageSegments != 0) || (m_nTotalMapPageSegs != 0) || (m_nTotalImImgObjects != 0) )
			{
				m_bPageHasIoca = true;
		    	MergePageSegments(fileDownLoad, fromThread, m_pPageSegPoint, m_pMapPageSegs, m_nTotalPageSegments, m_nTotalMapPageSegs, m_img);
            }

			if( m_nTotalImImgObjects > 0 )
			{
				m_bPageHasIoca = true;
				MergeRasterImages(fileDownLoad, m_pImImages, 0, 0, fromThread,	m_nTotalImImgObjects, m_img);
			}

			// medium map invoked by name: build its medium bitmap if not yet done
			if( (m_pu8InvkMedMapName[0] & 0xff) > 0 )
			{
				m_bPageHasIoca = true;
			    MEDMAP pTempMedMaps = pMedMaps;

				int nLoop = nTotMedMaps;
				if( nLoop > m_nPageNo - 1 )
					nLoop = m_nPageNo - 1;
				if( nLoop > nTotMedMaps - 1)
					nLoop = nTotMedMaps - 1;

				for( i = 0; i < nLoop; i ++ )
					pTempMedMaps = pTempMedMaps.pNext;

				if(pTempMedMaps.hMediumBitmap == false)
				{
					m_bMedBitmapStart = true;
					CreateMediumBitmap(fileDownLoad, pTempMedMaps, m_pBitmapInfo, pOutSideOvly, nTotOutSideOvlys, m_nUncompSize);
					m_bMedBitmapStart = false;
				}
				pTempMedMaps = pTempMedMaps.pNext;
			}
			else if( nTotMedMaps > 0 )
			{
	  			MEDMAP pTempMedMaps = pMedMaps;
				for( i = 0; i < (nTotMedMaps - 1); i++)
					pTempMedMaps = pTempMedMaps.pNext;

				if( pTempMedMaps.nTotMapMedOvlys > 0)
				{
					if(pTempMedMaps.hMediumBitmap == false)
					{
						m_bMedBitmapStart = true;
						CreateMediumBitmap(fileDownLoad, pTempMedMaps, m_pBitmapInfo, pOutSideOvly, nTotOutSideOvlys, m_nUncompSize);
						m_bMedBitmapStart = false;
					}
				}
			}
			// Pixels per meter come from dpi and size factor, and the IFD resolution from that
			// through METERTOSCALEFACTOR, both rounded.
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int) (((m_fXScrRes * m_fIncActualSize * 100)/ 2.54) + 0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int) (((m_fYScrRes * m_fIncActualSize * 100)/ 2.54) + 0.5);

	  		m_IfdBlock.unXRes = (int) (((m_pBitmapInfo.bmiHeader.biXPelsPerMeter *1.0f ) / CSrcFile.METERTOSCALEFACTOR) + 0.5);
    	    m_IfdBlock.unYRes = (int) (((m_pBitmapInfo.bmiHeader.biYPelsPerMeter *1.0f )/ CSrcFile.METERTOSCALEFACTOR) + 0.5);
		}
		else
		{
			// Single images supply m_img directly, and their IFD resolution is truncated rather
			// than rounded.
			if(dwReturn ==1 )
			{
		   		m_img = m_pImgObjects.m_pstIoca.getImage();
				m_IfdBlock.unXRes = (int) ((m_pBitmapInfo.bmiHeader.biXPelsPerMeter *1.0f ) / CSrcFile.METERTOSCALEFACTOR);
				m_IfdBlock.unYRes = (int) ((m_pBitmapInfo.bmiHeader.biYPelsPerMeter *1.0f ) / CSrcFile.METERTOSCALEFACTOR);

			}
			else
			{
				m_img = pstIoca.getImage();
    		}

		}

		// Copies the page pixels into the IFD block. 24-bit pages expand each int pixel into three
		// bytes, blue first when nFormat is 2 and red first otherwise. Other pages share the
		// raster's own byte array and color model.
		if(m_img != null)
		{
			m_IfdBlock.nImageWidth = m_img.getWidth();
			m_IfdBlock.nImageHeight = m_img.getHeight();

			try
			{

				m_IfdBlock.nColorDepth=m_img.getColorModel().getPixelSize();

				if(m_IfdBlock.nColorDepth==24)
				{
					int data[]=((DataBufferInt)m_img.getRaster().getDataBuffer()).getData();

					m_IfdBlock.pu8ImageData=new byte[data.length*3];
					int nIndex=0;
					if(m_IfdBlock.nFormat==2)
					{

	    	      		for(i=0;i<data.length;i++)
						{
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)(data[i] & 0xff);
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff00)>>8);
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff0000)>>16);


						}
					}else
					{
		    	      	for(i=0;i<data.length;i++)
						{
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff0000)>>16);//r
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)((data[i] & 0xff00)>>8);//g
							m_IfdBlock.pu8ImageData[nIndex++]=(byte)(data[i] & 0xff);//b

						}
					}
				}


				else
				{		m_IfdBlock.pu8ImageData = ((DataBufferByte)m_img.getRaster().getDataBuffer()).getData();
		    	    m_IfdBlock.ICM = (IndexColorModel)m_img.getColorModel();
				}
			}

			catch( Exception ex )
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

		// Final bookkeeping: marks the page parsed, appends a count entry, drops the graphics
		// context and calls releaseAll on the IOCA object.
		m_bParsed = true;
		mImageCountVector.add((new StringBuffer()).append("").append(count).toString());
		g2D = null;

		if(pstIoca != null)

		{
			pstIoca.releaseAll();

		}

		pstIoca = null;

		m_IsPtoca = isPtoca;
		return(isPtoca);
	}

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
        // Follows ParsePage step for step, with these exceptions: there is no initial wait, the
        // composed path tests for a single image with ForSingleIocaDecomp, and the text-extraction
        // result is kept and decides the page image type.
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
        m_fIncActualSize = 2.46f;
        if(MSP_mpo > MSP_ipo )
            m_nTotalOverlays = 0;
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
        if(m_bFormOverlay != 0 && m_bDocPresent == false)
        {
            pstDescriptor = m_pOverlays.pstPageDescriptor;
        }
        else
        {
            pstDescriptor = m_pstPageDescriptor;
        }
        if(pstDescriptor == null)
            pstDescriptor = pstMediumDescriptor;

        if(m_bIsIoca == false)
        {
            // dwReturn 1 means the page was one image, and m_img is taken from it later.
            dwReturn = ForSingleIocaDecomp(downLoad);
            if ( pstDescriptor == null )
            {
                m_pstPageDescriptor = new DESCRIPTOR();
                pstDescriptor = m_pstPageDescriptor;
            }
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
                        m_fIncActualSize = (int)(nTmpAltPageSizeXInch + 0.5)/m_fXScrRes;
                        m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
                    }
                }
                else
                {
                    m_fAltPageSizeXInch = m_fXScrRes * m_fIncActualSize;
                }
            }

            m_fAltPageSizeXInch = m_fPageSizeXInch * m_fIncActualSize;
            m_fAltPageSizeYInch = m_fPageSizeYInch * m_fIncActualSize;

            m_nAltPageWidth = (int)(m_fAltPageSizeXInch * m_fXScrRes+0.5f);
            m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes+0.5f);
            m_fWidthDecrRatio = (float)m_nAltPageWidth/pstDescriptor.nXpgSize;
            m_fHeightDecrRatio = (float)m_nAltPageHeight/pstDescriptor.nYpgSize;

            // For Medium Gap calculation
            m_fAltPageSizeXInch = (m_fPageSizeXInch + m_fMedGapXInch) * m_fIncActualSize;
            m_fAltPageSizeYInch = (m_fPageSizeYInch + m_fMedGapYInch) * m_fIncActualSize;

            m_nAltPageWidth = (int)(m_fAltPageSizeXInch * m_fXScrRes+0.5);
            m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes+0.5);

            m_fPagePosX =  m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;
            m_fPagePosY =  m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;

            // Keeps whether any text was extracted; it stays false when extraction does not run.
            if((m_nTotalOverlays - totalOverlays > 0)|| m_nTotalOverlays == 0 || m_nTotalPtocaObjects > 0)
                ptocaObject = ExtractPtocaObjects(downLoad);
        }
        else              // for single IOCA page
        {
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
        // Pages whose last overlay has an 8-bit form image use that palette. Pages with no
        // extracted text, no form overlay and a nonzero single-image result get a plain bilevel
        // image. The rest use MERGE's palette.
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
        // Every byte is set to 255: all bits set for the bilevel image, index 255 for the palette
        // images.
        Arrays.fill(((DataBufferByte)m_img.getRaster().getDataBuffer()).getData(),(byte) 255);

        if( m_bIsIoca != true && dwReturn != 1 )
        {

            MergeImageObjects(bPureOverlay);
            g2D = (Graphics2D)m_img.getGraphics();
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

        	m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)((m_fXScrRes * m_fIncActualSize) *
    			((100.0f)/(2.54f)) + .5);      //Pixels/Meter
        	m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)((m_fYScrRes * m_fIncActualSize) *
    			((100.0f)/(2.54f)) + .5);      //Pixels/Meter

            m_IfdBlock.unXRes = (int)(m_pBitmapInfo.bmiHeader.biXPelsPerMeter *
                1.0f/CSrcFile.METERTOSCALEFACTOR + .5);
            m_IfdBlock.unYRes = (int)(m_pBitmapInfo.bmiHeader.biYPelsPerMeter *
                1.0f/CSrcFile.METERTOSCALEFACTOR + .5);
        	
        }
        else if( dwReturn == 1 )
        {
        	// A single image supplies m_img itself.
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
            // Same pixel copy as ParsePage: three bytes per pixel for 24-bit pages, and the shared
            // byte array and color model otherwise.
            m_IfdBlock.nImageWidth = m_img.getWidth();
        	m_IfdBlock.nImageHeight = m_img.getHeight(); 
        	try
        	{

        		m_IfdBlock.nColorDepth = m_img.getColorModel().getPixelSize();  
             int[] data;
        		if(m_IfdBlock.nColorDepth == 24)
        		{
                     data = ((DataBufferInt)m_img.getRaster().getDataBuffer()).getData();
                     m_IfdBlock.pu8ImageData = new byte[ data.length*3 ];
                     int nIndex=0;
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
        // count here is the class's static field.
        mImageCountVector.add("" + count);
        g2D = null;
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
        if(MSTechTrace.m_bTraceEnabled == true)
            return MergePageSegments_T(  downLoad,  bFromThread,  pTempPagePtr, pMapPageSeg, nTotPageSegs, nTotMapPageSegs,  biDest);
        byte[] ppu8PsegNames = new byte[9];
        byte[] ppu8ResNames = new byte[9];

        // Reading Page segments
        for( int i = 0; i < nTotPageSegs; i++ )
        {
            int nTotImImages = pTempPagePtr.pPageSegment.nTotImImages;

            IMIMAGE pTempImImage = pTempPagePtr.pPageSegment.pImImage;

            // Raster images receive the offset already in pixels, while MergeAfpImgObjects
            // receives it in page units, because MergeImage scales its overlay offset itself.
            float fXPageSegPos = pTempPagePtr.nXpsOset * m_fWidthDecrRatio;
            float fYPageSegPos = pTempPagePtr.nYpsOset * m_fHeightDecrRatio;

            MergeRasterImages(downLoad, pTempImImage, fXPageSegPos, fYPageSegPos, bFromThread, nTotImImages, biDest);

            // Embedded image objects of the page segment
            int nTotImgObjects = pTempPagePtr.pPageSegment.nTotImgObjects;
            IMGOBJECT pTempImgObject = pTempPagePtr.pPageSegment.pImgObjects;
            MergeAfpImgObjects( downLoad,  pTempImgObject,  pTempPagePtr.nXpsOset, pTempPagePtr.nYpsOset,
                                                  nTotImgObjects,  bFromThread );
            pTempPagePtr = pTempPagePtr.pNext;
        }
        return 0;
    }

	/**
	 * Traced counterpart of MergePageSegments.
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
	 * Walks every page overlay. Overlays whose name starts with one of the fixed three-byte
	 * annotation patterns (two accepted per kind) get a type and are counted in totalOverlays.
	 * Each overlay's setIP390Annotations result is appended to the annotation list.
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
			// Every overlay, tagged or not, is converted, and the results are linked at the tail
			// through m_pNext.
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
	 * Reads nBytes bytes big-endian from hFile at nIPDPos and advances the cursor. The dwWord
	 * argument is overwritten, so the value comes only from the return. Example: bytes 0x01 0x02
	 * with nBytes 2 give 258.
	 */
	private int ReadnBytes(int dwWord, int nBytes) {
		int k = 0;
		dwWord = 0;
		dwWord = hFile[nIPDPos++] & 0xFF;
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

			// Example: a resolution of 2000 gives 0.2 document units per overlay unit.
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

			if (overlay.pstPageDescriptor.nXpgBase != 0)
				fXRes = (float) (overlay.pstPageDescriptor.nXpgUnits * 2.54 / 10);
			else
				fXRes = (float) (overlay.pstPageDescriptor.nXpgUnits / 10.0);

			if (overlay.pstPageDescriptor.nYpgBase != 0)
				fYRes = (float) (overlay.pstPageDescriptor.nYpgUnits * 2.54 / 10);
			else
				fYRes = (float) (overlay.pstPageDescriptor.nYpgUnits / 10.0);

			// Screen pixels per overlay unit, used to place the text lines.
			float fXResRatio = CSrcFile.m_fXScrRes / fXRes;
			float fYResRatio = CSrcFile.m_fYScrRes / fYRes;

			float fXPageSize = overlay.pstPageDescriptor.nXpgSize;
			float fYPageSize = overlay.pstPageDescriptor.nYpgSize;

			// nIPDPos is the hFile cursor shared with ReadnBytes.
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

				// Box corners are the overlay offset, and the offset plus the page size, times the
				// resolution factor, rounded. Example: offset 1200 with factor 0.2 gives 240.
				stAnnValues.nXStartDocPos = (int) Math.abs((overlay.nXolOset) * fXResolution + 0.5);
				stAnnValues.nXEndDocPos = (int) Math.abs((overlay.nXolOset + fXPageSize) * fXResolution + 0.5);

				stAnnValues.nYStartDocPos = (int) Math.abs((overlay.nYolOset) * fYResolution + 0.5);
				stAnnValues.nYEndDocPos = (int) Math.abs((overlay.nYolOset + fYPageSize) * fYResolution + 0.5);

				nBorderColor = pstPtocaObject.nTextColor;
				// Masks are filled with 0x00FFFFFF; notes take the object's fill color.
				if (overlay.u8AnnType == 2) {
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

				// A local id of 1 on the first text entry marks the note transparent; this is
				// later replaced by the object's own flag.
				if (pTempTextAxis.pTextObj != null) {
					if ((pTempTextAxis.pTextObj.u8LID & 0xFF) == 1)
						stAnnValues.bTransparent = true;
					else
						stAnnValues.bTransparent = false;
				} else
					stAnnValues.bTransparent = false;

				int nPrevY = 0;
				// Each text entry becomes one TEXTLINE in a doubly linked list. The walk ends at
				// the first entry without text, which must exist.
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

					// Start X is the absolute inline coordinate, or else the relative move, in
					// screen pixels from the box's left.
					if (pTempText.bAbsIlPos)
						pPrstTextLine.fStartX = (float) ((stAnnValues.nXStartDocPos + (pTempText.nIc * fXResRatio * 1.0)));
					else
						pPrstTextLine.fStartX = (float) ((stAnnValues.nXStartDocPos + (pTempText.nRlMvInline
								* fXResRatio * 1.0)));

					pPrstTextLine.nPrevEmptyLines = (pTempText.nPrevEmptyLines - 1);

					if (pPrstTextLine.nPrevEmptyLines < 0)
						pPrstTextLine.nPrevEmptyLines = 0;

					// Absolute baselines advance from the previous line by the coordinate
					// difference times 1.6, or from the box top times 1.1 for the first line.
					// Relative baselines sit below the box top by 0.3 times the move. Example:
					// first line at 100, ratio 0.4, top 240: 240 + 100 * 0.4 * 1.1 = 284.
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

				// The two entries after the text are read as rules, and their lengths give the
				// box's X and Y extent.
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
				// Graphic path: the cursor skips eight bytes past the graphic object's data
				// position, then fixed distances to the color byte and the two extents.
				nIPDPos = overlay.pGrpObjects.m_nIPDPos;
				nIPDPos += 8; // skip B'1001 0000' data and length

				if (overlay.u8AnnType == 3)// highlighted box
				{
					nIPDPos += 19;// skip RGAP Data for now
					nFillColor = 0;
					nFillColor = hFile[nIPDPos++] & 0xFF;
					// Color codes 1 to 8 map to fixed 24-bit values; any other code keeps the raw
					// byte.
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

					nIPDPos += 6;
					// Four-byte big-endian X extent.
					int dwDWord = ((hFile[nIPDPos++] & 0xFF) << 24)
							| ((hFile[nIPDPos++] & 0xFF) << 16)
							| ((hFile[nIPDPos++] & 0xFF) << 8)
							| (hFile[nIPDPos++] & 0xFF);
					nXDocEndPos = dwDWord;
					nIPDPos += 6;
					dwDWord = ((hFile[nIPDPos++] & 0xFF) << 24) | ((hFile[nIPDPos++] & 0xFF) << 16)
							| ((hFile[nIPDPos++] & 0xFF) << 8) | (hFile[nIPDPos++] & 0xFF);
					nYDocEndPos = dwDWord;
					// A set highlight color on the graphic object overrides the decoded one;
					// 0xFFFFFFFF means unset.
					if (overlay.pGrpObjects.m_nHLColor != 0xFFFFFFFF)
						nFillColor = overlay.pGrpObjects.m_nHLColor; // HL
																	// overrides
																	// fill
																	// colour
				}

				int nType = 0;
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
					// Highlight boxes round their corners up, have no border width and are
					// transparent, with border and fill both in the highlight color.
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

			// Hands all gathered values to the annotation and stamps it with this page's number.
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
		// Drops only the IFD block's pixel array; the page image stays.
		if (m_IfdBlock != null)
			m_IfdBlock.pu8ImageData = null;
	}
	
	/**
	 * This method frees the page memory
	 */
	public void freeMemory() {
		// Releases the page image, the scratch images and each decoded image object's bitmap, and
		// zeroes each width so DecompImgObjects decodes it again next time. The walk advances the
		// m_pImgObjects field itself, restores the head afterwards, and stops at the first object
		// without an IOCA object.
		if (pstIoca != null && pstIoca.Attribs != null)
			pstIoca.Attribs.pu8ImageData = null;
		m_img = null;
		m_biFormOverlay = null;
		bi = null;
		IMGOBJECT temp = m_pImgObjects;
		int j;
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
}
