/*
 * Builds the displayable raster of one page. It reads page and overlay descriptors to get page
 * units per inch. From those, the screen resolution and a zoom factor it sets the page's pixel
 * size and the ratios from page units to pixels. It then paints everything onto one indexed
 * BufferedImage, m_img: decompressed image objects, text and rule lines, page segments, bilevel
 * raster images and a medium-map overlay. Last, it copies the result into m_IfdBlock. ParsePage is
 * the driver, and the call order matters: it sets m_fWidthDecrRatio, m_fPagePosX, m_nAltPageWidth
 * and the rest before it allocates m_img and calls the Merge and Draw methods, which all read
 * those fields. Most public methods have a _T twin that does the same work with trace messages,
 * and the plain method hands over to it whenever MSTechTrace.m_bTraceEnabled is set.
 */
package com.ibm.mm.viewer.mstech;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.util.Vector;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.IndexColorModel;
import java.util.Arrays;
public class MSPage {
    /**
     * Holds the ifd block.
     */
    IFDBLOCK m_IfdBlock;

    /**
     * Treated as a boolean. When it is nonzero and m_bDocPresent is false, the page size comes
     * from the first overlay's page descriptor instead of the page's own descriptor.
     */
    int m_bFormOverlay;
    /**
     * One-based page number. It caps the index used to pick a medium map, so a page never reaches
     * past its own entry in the medium map list.
     */
    int m_nPageNo;
    /**
     * Graphics of m_img. ParsePage sets it once the canvas exists and clears it when parsing ends,
     * so text drawing and the white overlay fill in MergePtocaObjects work only inside that
     * window.
     */
    Graphics2D g2D = null;
    int ictr;
    boolean m_bScaleToGray;
    /**
     * Counts for the linked lists held below. Every loop in this class trusts these counts and
     * follows pNext or m_pNext that many times, so a count larger than its list raises a
     * NullPointerException.
     */
    int m_nPageWidth, m_nPageHeight, m_nTotalPGDTriplets,
            m_nTotalMedTriplets, m_nTotalAEGTriplets, m_nTotalPageTriplets,
            m_nTotalObjAreaDescTriplets, m_nFontWidthPixels,
            m_nFontHeightPixels;
    /**
     * Zoom factor applied on top of screen resolution. The constructor and ParsePage both end up
     * at 2.46, and ParsePage halves it for pages with no image, raster or page-segment content,
     * giving 1.23.
     */
    float m_fIncActualSize;
    /**
     * Screen dots per inch, copied from CSrcFile. m_fDesiredCharWidth starts at a tenth of the X
     * value (96 gives 9.6 px). m_fCharIncrement is the per-character advance that the text drawing
     * code reads and rewrites.
     */
    float m_fXScrRes, m_fYScrRes, m_fDesiredCharWidth,
            m_fCharIncrement;
    int m_nTotalImgObjects, m_nTotalImImgObjects, m_nTotalPtocaObjects,
            m_nTotalMCFTriplets, m_nTotalMCF1;
    /**
     * Pixel offset of the page inside the medium, derived from the medium map gap. It is added to
     * every drawn position except while m_bMedBitmapStart is true.
     */
    float m_fPagePosX, m_fPagePosY;
    /**
     * Pixels per page unit. Multiplying a page-unit coordinate by these gives a canvas pixel. The
     * single-image paths set them to image-to-page ratios, or to 1.0.
     */
    float m_fWidthDecrRatio, m_fHeightDecrRatio;
    int[] m_pchPageName = new int[8];
    byte[] m_pchPgGrpName = new byte[8],
            m_pu8InvkMedMapName = new byte[8], m_pchAEGName = new byte[8];
    public BITMAPINFO pBitmapInfo;
    public RGBQUAD pbmiDestColors;
    int m_nBmiSize, m_nUncompSize, m_nLeftPos, m_nRightPos, m_nTopPos,
            m_nBottomPos;
    /**
     * Page units per inch from the descriptor, plus page size in inches. With units 14400 and base
     * 0 the resolution is 14400/10 = 1440, so a page size of 12240 units is 8.5 inches.
     */
    float m_fXPageResInch, m_fYPageResInch, m_fMedGapXInch,
            m_fMedGapYInch, m_fPageSizeXInch, m_fPageSizeYInch,
            m_fAltPageSizeXInch, m_fAltPageSizeYInch;
    /**
     * m_nAltPageWidth and m_nAltPageHeight are the canvas size in pixels. MergeImage clamps every
     * image to them, and the text code mirrors rotated text against them.
     */
    int m_nTotalOverlays, m_nMaxBitsPerPixel, m_nAfpMaxBitsPerPixel,
            m_nAltPageWidth, m_nAltPageHeight, m_nTotalPageSegments,
            m_nTotalMapPageSegs, m_nIocaWidth, m_nIocaHeight, m_nOutSidePageSegs;
    /**
     * m_bIsIoca selects the single-image path in ParsePage. m_bMedBitmapStart is true only while
     * CreateMediumBitmap runs, and it drops the page offset from positions so overlay content
     * lands at medium coordinates.
     */
    boolean m_bParsed, m_bIocaParsed, m_bIsIoca, m_bDocPresent,
            m_bTempSetting, m_bMedBitmapStart, m_bIsOnlyIoca, m_bCanScale,
            m_bIsAfp, m_bIsColorAfp;
    int m_pvBits;
    int[] pu8SrcData, pu8DestData, pu8TempSrcData;
    byte[] m_pu8InvMedMapName = new byte[8];
    TRIPLET m_pObjAreaDescTriplets;
    OBJAREAPOS m_pObjAreaPos;
    PTOCADESCRIPTOR m_pstPtocaDescriptor;
    int m_pstMediumDescriptor;
    public byte m_pPTDDData;
    PTOCAOBJ m_pPtocaObjects;
    BWCOUNTBMP m_pstBWActual;
    OVERLAY m_pOverlays;
    /**
     * Bitmap header written by the ForSingleIoca methods and by ParsePage. Its biXPelsPerMeter and
     * biYPelsPerMeter become m_IfdBlock.unXRes and unYRes.
     */
    BITMAPINFO m_pBitmapInfo = new BITMAPINFO();
    PAGESEGPOINTER m_pPageSegPoint;
    MAPPAGESEG m_pMapPageSegs;
    IMGOBJECT m_pImgObjects;
    IMIMAGE m_pImImages;
    MCF1 m_pMcf1;
    TRIPLET m_pPageTriplets, m_pAEGTriplets, m_pMCFTriplets,
            m_pPGDTriplets, m_pMedTriplets;
    public int fXScrRes = 0, fYScrRes = 0;
    int m_pMIOTriplets, m_nTotalMIOTriplets;
    Object m_hBitmap;
    MSPage m_pNext;
    PAGESEGMENT m_pPageSegment;
    DESCRIPTOR m_pstPageDescriptor;
    /**
     * Page canvas that every merge and draw writes into. ParsePage allocates it. MergeImage's
     * 24-bit branch can replace it with a new RGB image.
     */
    BufferedImage m_img = null;
    /**
     * When true, MergeImage only keeps the decoder's image in m_biFormOverlay and paints nothing.
     */
    boolean m_bFormOverlayImage = false;
    BufferedImage m_biFormOverlay = null;

    // Byte masks with the first n bits set
    byte[] pu8FirstOnes = {0, (byte) 0x80, (byte) 0xC0, (byte) 0xE0, (byte) 0xF0,
            (byte) 0xF8, (byte) 0xFC, (byte) 0xFE}; // 00000000 10000000
    // 11000000
    // 11100000
    // 11110000
    // 11111000
    // 11111100
    // 11111110
    // Byte masks with the last n bits set
    byte[] pu8LastOnes = {0, 0x01, 0x03, 0x07, 0x0F, 0x1F, 0x3F, 0x7F}; // 00000000
    // 00000001
    // 00000011
    // 00000111
    // 00001111
    // 00011111
    // 00111111
    // 01111111;

    // Variables for when decompressing an IOCA IMAGE
    Stretch sst = null;
    /**
     * Scratch image shared by MergeImage and MergeRasterImages. Both set it back to null after
     * each merge, so a stale image never carries over to the next object.
     */
    BufferedImage bi = null;

    /**
     * Decoder for the image object being handled. Many methods overwrite it, and ParsePage clears
     * it at the end, so no method may rely on a value left by another call.
     */
    MSIoca pstIoca = null;

    /**
     * Source stream that every decompression and GetDownLoadedData read from. ParsePage or
     * GetResolution must set it before any raster or image merge runs.
     */
    FileDownLoad fileDownLoad = null;

    /**
     * Colour depth that ParsePage picks for the page: 8 for composed pages, otherwise the
     * decoder's bits per pixel. getColorDepth returns it.
     */
    int m_nColorDepth;

    /**
     * Result of ForSingleIoca(FileDownLoad) inside ParsePage. A value of 1 means the page is one
     * lone image, and the decoder's own image is used instead of a composed canvas.
     */
    int dwReturn = 0;

    /**
     * Vector supplied by the caller. ParsePage appends one entry to it per parsed page and passes
     * it to MSLoadOvly when loading form overlays.
     */
    Vector mImageCountVector = null;

    Vector ptocaIndexes = null;

    /**
     * Copied from MSTechTrace at construction. Levels 2 and 3 write entry and exit messages, and
     * level 3 adds counts, sizes and drawn words.
     */
    int m_TraceLevel = 0;

    /**
     * Read cursor into the array last returned by GetDownLoadedData. It is 0 for a freshly copied
     * slice, or the absolute file position when the whole file array is returned.
     */
    int nByteCount;

    /**
     * Seeds screen resolution, zoom and character width from CSrcFile's static fields and sets
     * both pixel ratios to 1.0 so nothing scales until a resolution pass runs.
     */
    public MSPage() {

        new CSrcFile();
        m_IfdBlock = new IFDBLOCK();

        // Replaced by the fixed 2.460 at the end of the constructor, so this read from CSrcFile
        // does not decide the final zoom.
        m_fIncActualSize = CSrcFile.m_fIncValue;
        m_fXScrRes = CSrcFile.m_fXScrRes;
        m_fYScrRes = CSrcFile.m_fYScrRes;

        m_fDesiredCharWidth = (CSrcFile.m_fXScrRes / 10.0f);
        m_fCharIncrement = m_fDesiredCharWidth;

        m_fWidthDecrRatio = 1.0f;
        m_fHeightDecrRatio = 1.0f;

        // Stays true until ForSingleIoca(FileDownLoad) clears it after decoding a page's lone
        // image.
        m_bIocaParsed = true;
        sst = new Stretch();

        m_TraceLevel = MSTechTrace.m_nTraceNo;

        // Created here so the ForSingleIoca methods and ParsePage can write pels-per-metre values
        // without a null check.
        m_pBitmapInfo.bmiHeader = new BITMAPINFOHEADER();
        m_fIncActualSize = 2.460f;
    }

    /**
     * Places one decoded image object on the page. It reads the resolution and size triplets to
     * get the image's target size in canvas pixels, and the object area position to get its
     * origin. It then shrinks the size to keep the aspect ratio, unless bImageCache is true, and
     * clamps it to the canvas. The decoded pixels are converted by bit depth and merged at the
     * origin. It returns 0, and failures are rethrown as CMBDocumentEngineException.
     */
    public int MergeImage(IMGOBJECT ptr, BITMAPINFOHEADER bih, int xPos,
            int yPos, float xScale, float yScale, int extraOffset,
            boolean bImageCache, boolean saveSeperate) {

        // The traced twin does the same work but reports exceptions to the trace instead of
        // throwing them.
        if (MSTechTrace.m_bTraceEnabled) {

            return MergeImage_T(ptr, bih, xPos, yPos, xScale, yScale,
                    extraOffset, bImageCache, saveSeperate);
        }

        // The object's decoder must already hold decoded data. DecompImgObjects,
        // MergeAfpImgObjects and CreateMediumBitmap decode it before calling here.
        pstIoca = ptr.m_pstIoca;

        OBJAREAPOS stObjAreaPos;
        stObjAreaPos = ptr.m_stObjEnvGroup.m_stObjAreaPos;

        TRIPLET pTemp = new TRIPLET(); // Goes through LinkedLIst
        new TRIPLET();

        pTemp = ptr.m_stObjEnvGroup.m_pObjAreaDescTriplets;
        int nTemp = ptr.m_stObjEnvGroup.nTotalObjAreaDescTriplets;
        BufferedImage bi1 = null;

        int resParam1 = 0, resParam2 = 0;
        int width = 0, height = 0;
        float dpi1 = 0.00f, dpi2 = 0.00f;

        // Walks exactly nTemp triplets along m_pNext. The count must not exceed the list length.
        for (int counter = 0; ((counter < nTemp)); counter++) {

            byte[] bArr = pTemp.m_pData;

            switch (pTemp.m_nTripletID) {
                // Two 16-bit big-endian values sit in bytes 2-3 (x) and 4-5 (y). A zero byte 0
                // divides by 10; any other byte 0 multiplies by 2.54 first. For example, 2400 with
                // byte 0 = 0 gives 2400/10 + 0.5 = 240.5, truncated to 240.
                case 0x4B:
                    // RESOLUTION
                    int tempInt = (bArr[2] & 0xff) << 8 | (bArr[3] & 0xff);

                    if (bArr[0] != 0) {

                        tempInt = (int) (Math.abs((((tempInt) * 2.54) / 10)
                                + 0.5));
                        resParam1 = tempInt;
                    }

                    else {
                        tempInt = (int) Math.abs(((tempInt) / 10.0) + 0.5);
                        resParam1 = tempInt;
                    }

                    tempInt = (bArr[4] & 0xff) << 8 | (bArr[5] & 0xff);

                    if (bArr[0] != 0) {

                        tempInt = (int) Math.abs(((tempInt) * 2.54) / 10 + 0.5);
                        resParam2 = tempInt;
                    }

                    else {

                        tempInt = (int) Math.abs(((tempInt) / 10.0) + 0.5);
                        resParam2 = tempInt;
                    }

                    // Gives page units per image unit. With a page at 1440 units per inch and an
                    // image at 240, dpi1 is 6. The size triplet must come after this one in the
                    // list, otherwise dpi1 is still 0 there and the size becomes 0.
                    dpi1 = m_fXPageResInch / resParam1;
                    dpi2 = m_fYPageResInch / resParam2;

                    break;
                // Each size is a 24-bit big-endian value: bytes 1-3 for width and 4-6 for height.
                // It is converted to page units by dpi1 or dpi2, then to pixels. For example, 400
                // × 6 × 0.164 + 0.5 = 394 pixels.
                case 0x4C:
                    // SIZE
                    tempInt = bArr[1] & 0xff;
                    tempInt = (tempInt << 8 | (bArr[2] & 0xff));
                    tempInt = (tempInt << 8 | (bArr[3] & 0xff));
                    width = (int) Math
                            .abs(tempInt * dpi1 * m_fWidthDecrRatio + 0.5);
                    tempInt = (bArr[4] & 0xff);
                    tempInt = (tempInt << 8 | (bArr[5] & 0xff));
                    tempInt = (tempInt << 8 | (bArr[6] & 0xff));
                    height = (int) Math.abs(tempInt * dpi2
                            * m_fHeightDecrRatio + 0.5);

                    break;
            }

            pTemp = pTemp.m_pNext;
        }

        int correctXOrgin = 0, correctYOrgin = 0;

        // The origin adds up three parts: the caller's xPos in page units, the object area offset
        // scaled by xScale, and the other offset converted through dpi1, all in pixels. The page
        // offset m_fPagePosX is added only when the medium bitmap is not being built.
        if (m_bMedBitmapStart == true) {

            correctXOrgin = (int) Math.abs(xPos * m_fWidthDecrRatio
                    + stObjAreaPos.nXoaOset * m_fWidthDecrRatio * xScale
                    + stObjAreaPos.nOBPXoaOset * dpi1 * m_fWidthDecrRatio
                    + 0.5);
        }

        else {

            correctXOrgin = (int) Math.abs(m_fPagePosX + xPos
                    * m_fWidthDecrRatio + stObjAreaPos.nXoaOset
                    * m_fWidthDecrRatio * xScale + stObjAreaPos.nOBPXoaOset
                    * dpi1 * m_fWidthDecrRatio + 0.5);
        }

        if (m_bMedBitmapStart == true) {

            correctYOrgin = (int) Math.abs(yPos * m_fHeightDecrRatio
                    + stObjAreaPos.nYoaOset * m_fHeightDecrRatio * yScale
                    + stObjAreaPos.nOBPYoaOset * dpi2 * m_fHeightDecrRatio
                    + 0.5);
        }

        else {

            correctYOrgin = (int) Math.abs(m_fPagePosY + yPos
                    * m_fHeightDecrRatio + stObjAreaPos.nYoaOset
                    * m_fHeightDecrRatio * yScale + stObjAreaPos.nOBPYoaOset
                    * dpi2 * m_fHeightDecrRatio + 0.5);
        }

        // Width & height are only rescaled (keeping the aspect ratio) when
        // bImageCache is false.

        float wScale = (width / (pstIoca.m_nImgWidth / m_fXScrRes));
        // wScale and hScale are the target size divided by the image size in screen inches. The
        // smaller of the two keeps the aspect ratio. For example, a 2000×1000 image at 100 dpi
        // with a 500×400 target gives 25 and 40; 25 is used, giving 500×250.
        float hScale = (height / (pstIoca.m_nImgHeight / m_fYScrRes));

        // Shrinks only when the target is smaller than the source in either direction. Overlay
        // callers pass bImageCache true, so overlay images keep the size taken from their
        // triplets.
        if ((((width < pstIoca.m_nImgWidth) || (height < pstIoca.m_nImgHeight)))
                && (bImageCache != true)) {

            float wrtRatio = 0.0f;

            wrtRatio = wScale;

            if (wrtRatio > hScale) {

                wrtRatio = hScale;
            }

            width = (int) ((wrtRatio * pstIoca.m_nImgWidth) / m_fXScrRes + 0.5);
            height = (int) ((wrtRatio * pstIoca.m_nImgHeight) / m_fYScrRes + 0.5);
        } // IF Scaling factor is less than one

        // The clamp comes after the aspect-ratio fit, so an oversized image can still lose its
        // proportions at the canvas edge.
        if (width > m_nAltPageWidth) {

            width = m_nAltPageWidth;
        }

        if (height > m_nAltPageHeight) {

            height = m_nAltPageHeight;
        }

        MERGE merge = new MERGE();

        try {

            // Form overlay images are only kept for later use. Nothing is painted, and the method
            // falls through to return 0.
            if (m_bFormOverlayImage == true) {
                m_biFormOverlay = pstIoca.bi;

            } else {
                // For 24-bit and deeper data, each pixel takes three bytes. The first byte goes
                // into bits 0-7 and the third into bits 16-23 of a TYPE_INT_RGB pixel. The scaled
                // result is assigned to m_img, replacing the whole canvas rather than merging at
                // the origin.
                if (pstIoca.Attribs.nBitsPerPixel >= 24) {
                    // Uses long arithmetic so that large dimensions such as 40000 × 40000 × 3
                    // cannot wrap an int before the comparison.
                    long nPixelBytes = (long) pstIoca.Attribs.nImageWidth
                            * pstIoca.Attribs.nImageHeight * 3;
                    long nDataBytes = (pstIoca.Attribs.pu8ImageData == null) ? 0
                            : pstIoca.Attribs.pu8ImageData.length;
                    // A buffer shorter than width × height × 3 is refused here, before the packing
                    // loop would read past its end.
                    if (nPixelBytes > nDataBytes) {
                        throw new IllegalArgumentException(
                                "Image dimensions exceed the image data.");
                    }
                    BufferedImage tempimage = new BufferedImage(
                            pstIoca.Attribs.nImageWidth,
                            pstIoca.Attribs.nImageHeight,
                            BufferedImage.TYPE_INT_RGB);

                    int[] intData = ((DataBufferInt) (tempimage
                            .getRaster().getDataBuffer())).getData();

                    int pos = 0;
                    for (int idx = 0; idx < intData.length; idx++) {

                        intData[idx] = ((int) pstIoca.Attribs.pu8ImageData[pos++] & 0x00ff)
                                | (((int) pstIoca.Attribs.pu8ImageData[pos++] & 0x00ff) << 8)
                                | (((int) pstIoca.Attribs.pu8ImageData[pos++] & 0x00ff) << 16);
                    }
                    bi1 = new BufferedImage(width, height,
                            BufferedImage.TYPE_INT_RGB);
                    bi1.getGraphics().drawImage(tempimage, 0, 0, width, height,
                            null);
                    m_img = bi1;

                } else {

                    // One-bit and eight-bit images are stretched directly. Four-bit images are
                    // first widened to eight bits, stretched as raw index bytes, and wrapped in an
                    // indexed image that uses MERGE's colour model.
                    switch (pstIoca.Attribs.nBitsPerPixel) {

                        case 1:
                        case 8:

                            bi = sst.StretchImage(pstIoca.bi, width, height);

                            break;

                        case 4:
                            byte pixo[] = ((DataBufferByte) (pstIoca.bi
                                    .getRaster().getDataBuffer())).getData();

                            // Widening first lets StretchImage_8Bit treat every pixel as one byte.
                            pstIoca.bi = sst.Convert4to8(pstIoca.bi);

                            pixo = ((DataBufferByte) (pstIoca.bi
                                    .getRaster().getDataBuffer())).getData();

                            pixo = sst.StretchImage_8Bit(pixo,
                                    pstIoca.bi.getWidth(),
                                    pstIoca.bi.getHeight(), width, height);

                            bi = new BufferedImage(width, height,
                                    BufferedImage.TYPE_BYTE_INDEXED,
                                    merge.GetColorModel());

                            // Copies the stretched index bytes straight into the new image's
                            // backing array, so its raster now holds the scaled pixels.
                            System.arraycopy(
                                    pixo,
                                    0,
                                    ((DataBufferByte) (bi
                                            .getRaster().getDataBuffer()))
                                            .getData(), 0, pixo.length);

                            // Records that the page's pixels now use this code's own colour table.
                            m_IfdBlock.isOurClrTbl = true;

                            break;
                    }

                    // Merges the converted image into the page canvas at the computed origin. The
                    // 24-bit branch skips this step because it already replaced m_img.
                    merge.MergeImage(m_img, bi, correctXOrgin, correctYOrgin);

                }
                // Clears the shared scratch image so the next object cannot reuse this one.
                bi = null;
            } // End If for Form Overlay Check

            return 0;

        } catch (Exception e) {
            // Wraps any failure, including the buffer-size IllegalArgumentException, and keeps the
            // original as the cause.
            throw new CMBDocumentEngineException(e.getMessage(), e);
        }
    }

    /**
     * MergeImage_T
     * 
     * Corresponds to the MergeImage function, except that it calls
     * the trace function and traces, and reports exceptions to the trace
     * instead of throwing them.
     */
    public int MergeImage_T(IMGOBJECT ptr, BITMAPINFOHEADER bih, int xPos,
            int yPos, float xScale, float yScale, int extraOffset,
            boolean bImageCache, boolean saveSeperate) {

        // Levels 2 and 3 bracket the call with entry and exit lines.
        if ((m_TraceLevel == 2)
                || (m_TraceLevel == 3)) {

            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() entered.");
        }

        pstIoca = ptr.m_pstIoca;

        OBJAREAPOS stObjAreaPos;
        stObjAreaPos = ptr.m_stObjEnvGroup.m_stObjAreaPos;

        TRIPLET pTemp = new TRIPLET(); // Goes through LinkedLIst
        new TRIPLET();

        pTemp = ptr.m_stObjEnvGroup.m_pObjAreaDescTriplets;
        int nTemp = ptr.m_stObjEnvGroup.nTotalObjAreaDescTriplets;
        BufferedImage bi1 = null;

        int resParam1 = 0, resParam2 = 0, width = 0, height = 0;
        float dpi1 = 0.00f, dpi2 = 0.00f;

        for (int counter = 0; ((counter < nTemp)); counter++) {

            byte[] bArr = pTemp.m_pData;

            // Same triplet decoding as MergeImage: resolution values from bytes 2-5, then the
            // 24-bit sizes.
            switch (pTemp.m_nTripletID) {
                case 0x4B:
                    // RESOLUTION
                    int tempInt = (bArr[2] & 0xff) << 8 | (bArr[3] & 0xff);

                    if (bArr[0] != 0) {

                        tempInt = (int) (Math.abs((((tempInt) * 2.54) / 10)
                                + 0.5));
                        resParam1 = tempInt;
                    }

                    else {
                        tempInt = (int) Math.abs(((tempInt) / 10.0) + 0.5);
                        resParam1 = tempInt;
                    }

                    tempInt = (bArr[4] & 0xff) << 8 | (bArr[5] & 0xff);

                    if (bArr[0] != 0) {

                        tempInt = (int) Math.abs(((tempInt) * 2.54) / 10 + 0.5);
                        resParam2 = tempInt;
                    }

                    else {

                        tempInt = (int) Math.abs(((tempInt) / 10.0) + 0.5);
                        resParam2 = tempInt;
                    }

                    dpi1 = m_fXPageResInch / resParam1;
                    dpi2 = m_fYPageResInch / resParam2;

                    break;

                case 0x4C:
                    // SIZE
                    tempInt = bArr[1] & 0xff;
                    tempInt = (tempInt << 8 | (bArr[2] & 0xff));
                    tempInt = (tempInt << 8 | (bArr[3] & 0xff));
                    width = (int) Math
                            .abs(tempInt * dpi1 * m_fWidthDecrRatio + 0.5);
                    tempInt = (bArr[4] & 0xff);
                    tempInt = (tempInt << 8 | (bArr[5] & 0xff));
                    tempInt = (tempInt << 8 | (bArr[6] & 0xff));
                    height = (int) Math.abs(tempInt * dpi2
                            * m_fHeightDecrRatio + 0.5);
                    break;

            }

            pTemp = pTemp.m_pNext;
        }

        int correctXOrgin = 0, correctYOrgin = 0;

        // Same origin rule as MergeImage. The page offset is dropped while the medium bitmap is
        // being built.
        if (m_bMedBitmapStart) {
            correctXOrgin = (int) Math.abs(xPos * m_fWidthDecrRatio
                    + stObjAreaPos.nXoaOset * m_fWidthDecrRatio * xScale
                    + stObjAreaPos.nOBPXoaOset * dpi1 * m_fWidthDecrRatio
                    + 0.5);

        }

        else {
            correctXOrgin = (int) Math.abs(m_fPagePosX
                    + xPos * m_fWidthDecrRatio + stObjAreaPos.nXoaOset
                    * m_fWidthDecrRatio * xScale + stObjAreaPos.nOBPXoaOset
                    * dpi1 * m_fWidthDecrRatio + 0.5);
        }

        if (m_bMedBitmapStart) {
            correctYOrgin = (int) Math.abs(yPos * m_fHeightDecrRatio
                    + stObjAreaPos.nYoaOset * m_fHeightDecrRatio * yScale
                    + stObjAreaPos.nOBPYoaOset * dpi2 * m_fHeightDecrRatio
                    + 0.5);
        }

        else {
            correctYOrgin = (int) Math.abs(m_fPagePosY
                    + yPos * m_fHeightDecrRatio + stObjAreaPos.nYoaOset
                    * m_fHeightDecrRatio * yScale + stObjAreaPos.nOBPYoaOset
                    * dpi2 * m_fHeightDecrRatio + 0.5);
        }

        // Width & height are only rescaled (keeping the aspect ratio) when
        // bImageCache is false.

        float wScale = (width / (pstIoca.m_nImgWidth / m_fXScrRes));
        float hScale = (height / (pstIoca.m_nImgHeight / m_fYScrRes));

        // Written with !bImageCache. It behaves exactly like the comparison with true in
        // MergeImage.
        if ((((width < pstIoca.m_nImgWidth) || (height < pstIoca.m_nImgHeight)))
                && (!bImageCache)) {
            float wrtRatio = 0.0f;

            wrtRatio = wScale;

            if (wrtRatio > hScale) {
                wrtRatio = hScale;
            }

            width = (int) ((wrtRatio * pstIoca.m_nImgWidth) / m_fXScrRes + 0.5);
            height = (int) ((wrtRatio * pstIoca.m_nImgHeight) / m_fYScrRes + 0.5);

        } // IF Scaling factor is less than one

        if (width > m_nAltPageWidth) {

            width = m_nAltPageWidth;
        }

        if (height > m_nAltPageHeight) {

            height = m_nAltPageHeight;
        }

        MERGE merge = new MERGE();

        try {

            if (m_bFormOverlayImage == true) {
                m_biFormOverlay = pstIoca.bi;

            } else {
                if (pstIoca.Attribs.nBitsPerPixel >= 24) {
                    // The size check and the RGB image here use Attribs.nWidth and nHeight,
                    // whereas MergeImage uses nImageWidth and nImageHeight.
                    long nPixelBytes = (long) pstIoca.Attribs.nWidth
                            * pstIoca.Attribs.nHeight * 3;
                    long nDataBytes = (pstIoca.Attribs.pu8ImageData == null) ? 0
                            : pstIoca.Attribs.pu8ImageData.length;
                    if (nPixelBytes > nDataBytes) {
                        throw new IllegalArgumentException(
                                "Image dimensions exceed the image data.");
                    }
                    BufferedImage tempimage = new BufferedImage(
                            pstIoca.Attribs.nWidth, pstIoca.Attribs.nHeight,
                            BufferedImage.TYPE_INT_RGB);

                    int[] intData = ((DataBufferInt) (tempimage
                            .getRaster().getDataBuffer())).getData();

                    int pos = 0;
                    for (int idx = 0; idx < intData.length; idx++) {

                        intData[idx] = ((int) pstIoca.Attribs.pu8ImageData[pos++] & 0x00ff)
                                | (((int) pstIoca.Attribs.pu8ImageData[pos++] & 0x00ff) << 8)
                                | (((int) pstIoca.Attribs.pu8ImageData[pos++] & 0x00ff) << 16);
                    }
                    bi1 = new BufferedImage(width, height,
                            BufferedImage.TYPE_INT_RGB);
                    bi1.getGraphics().drawImage(tempimage, 0, 0, width, height,
                            null);
                    m_img = bi1;

                } else {

                    switch (pstIoca.Attribs.nBitsPerPixel) {

                        case 1:
                        case 8:

                            bi = sst.StretchImage(pstIoca.bi, width, height);

                            break;

                        case 4:
                            byte pixo[] = ((DataBufferByte) (pstIoca.bi
                                    .getRaster().getDataBuffer())).getData();

                            pstIoca.bi = sst.Convert4to8(pstIoca.bi);

                            pixo = ((DataBufferByte) (pstIoca.bi
                                    .getRaster().getDataBuffer())).getData();

                            pixo = sst.StretchImage_8Bit(pixo,
                                    pstIoca.bi.getWidth(),
                                    pstIoca.bi.getHeight(), width, height);

                            bi = new BufferedImage(width, height,
                                    BufferedImage.TYPE_BYTE_INDEXED,
                                    merge.GetColorModel());

                            System.arraycopy(
                                    pixo,
                                    0,
                                    ((DataBufferByte) (bi
                                            .getRaster().getDataBuffer()))
                                            .getData(), 0, pixo.length);

                            m_IfdBlock.isOurClrTbl = true;

                            break;
                    }

                    merge.MergeImage(m_img, bi, correctXOrgin, correctYOrgin);

                }
                bi = null;
            } // End If for Form Overlay Check

        } // Try
        catch (Exception e) {
            // The failure is written to the trace and the method still returns 0, so callers
            // cannot tell a failed merge from a successful one.
            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() exited"
                    + " abnormally.  " + e);
        }

        if ((m_TraceLevel == 2)
                || (m_TraceLevel == 3)) {

            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() exited.");
        }

        return (0);

    }
	
	/*!*****************************************************************************************
	 *@brief		Works out the page resolution and page size.
	 *****************************************************************************************/
	public void GetResolution(FileDownLoad p_ufileDownLoad, boolean bNORDrop, int nNumMedMaps, MEDMAP stFirstMedMap, OVERLAY p_pstOverlays, int nSetNum, DESCRIPTOR stDescriptor, CMBDocumentEngineCallbacks p_ucmbDoc, MSModca p_uObj) throws Exception {
		 
		// Computes page resolution, page size, medium gap and, for a lone image, the canvas size
		// and ratios. The traced twin does the same with entry and exit trace lines.
		if( MSTechTrace.m_bTraceEnabled ){ 
			GetResolution_T(p_ufileDownLoad, bNORDrop, nNumMedMaps, stFirstMedMap, p_pstOverlays, nSetNum, stDescriptor, p_ucmbDoc, p_uObj ); return;
		}
		

		IMGOBJECT stTempImgObjects;
		int i;
		MEDMAP stTempMedMap;
		DESCRIPTOR pstNewDescr;
		DESCRIPTOR pstFinalDescr;
		byte[] pu8ImageXRes;
		byte[] pu8ImageYRes;
		MSIoca pstSelectedIoca=null;
		int nSetOverlays;
		// Stored so that later decompression calls, which read this field rather than a parameter,
		// use the same source.
		this.fileDownLoad = p_ufileDownLoad;

		stTempImgObjects = this.m_pImgObjects;
		stTempMedMap = null;
		pstNewDescr = null;
		pu8ImageXRes = null;
		pu8ImageYRes = null;
		this.pstIoca = null;

		nSetOverlays=0;

		// Uses the overlay's descriptor when the page is a form overlay with no document behind
		// it.
		if( this.m_bFormOverlay!=0 && !this.m_bDocPresent)
			pstFinalDescr = this.m_pOverlays.pstPageDescriptor;
		else
			pstFinalDescr = this.m_pstPageDescriptor;

		// Falls back to the document-level descriptor when the page supplied none.
		if( pstFinalDescr==null )
			pstFinalDescr = stDescriptor;

		// The composed-page path. If the page turns out to be a lone image, ForSingleIoca returns
		// 1 and this method leaves the page size untouched.
		if(!this.m_bIsIoca)
		{
			if( ForSingleIoca(p_ufileDownLoad, p_uObj)!=0 )
			{
				return;
			}

			// A fresh descriptor is built only so the divisions below have an object to read. It
			// is also stored as the page's own descriptor.
			if( pstFinalDescr == null )
			{
				//dont know how to handle this
				pstFinalDescr = new DESCRIPTOR();
				this.m_pstPageDescriptor =pstFinalDescr;
			}

			//find page size
			if( pstFinalDescr.nXpgBase==0 )
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 1.0F)/ 10.0F);
			else
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 2.54F) / 10.0F);

			// Page size in inches. For example, 12240 units at 1440 per inch gives 8.5.
			this.m_fPageSizeXInch = (float)((pstFinalDescr.nXpgSize * 1.0F) / this.m_fXPageResInch);

			if( pstFinalDescr.nYpgBase==0 )
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 1.0F) / 10.0F);
			else
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 2.54F) / 10.0F);

			this.m_fPageSizeYInch = (float)((pstFinalDescr.nYpgSize * 1.0F)/this.m_fYPageResInch );

			//find the medmap number
			if( this.m_pu8InvkMedMapName != null && stDescriptor!=null )
			{
				// Walks at most nNumMedMaps nodes looking for the 8-byte name that the page
				// invokes.
				stTempMedMap = stFirstMedMap;

				if( nNumMedMaps > this.m_nPageNo-1 )
					i = this.m_nPageNo-1;

				for(i=0; i<nNumMedMaps; i++)
				{
					// On a match the gap is computed from the document descriptor and the search
					// stops.
					if( BinCompare(this.m_pu8InvkMedMapName, stTempMedMap.pchMedMapName, 8) )
					{
						FindMedGap(stDescriptor, stTempMedMap);
						break;
					}
					else
						stTempMedMap = stTempMedMap.pNext;
				}

				// After a match FindMedGap runs again with the same node. With no match the
				// pointer has moved past nNumMedMaps nodes, and if it is not null that node's gap
				// is used.
				if( stTempMedMap!=null )
					FindMedGap(stDescriptor, stTempMedMap);
			}
			
			// Decodes every image object on the page and its overlays so m_nMaxBitsPerPixel holds
			// the deepest one.
			DecompImgObjects(p_ufileDownLoad, bNORDrop, pstSelectedIoca);
		
			// Text-only pages are flagged on the parent and their zoom is halved, for example from
			// 2.46 to 1.23.
			if( this.m_nTotalImgObjects==0 && this.m_nTotalImImgObjects==0 && this.m_nTotalPageSegments==0 )
			{
				// convert resolution to half the size.
				p_uObj.m_bIsParentOnlyPtoca = true;
				this.m_fIncActualSize *= (1.0/2.0);
			} 
		}	
		else
		{
			// Lone-image path: reuses the object's decoder or attaches a new one, so later merges
			// find the same instance.
			if(this.m_pImgObjects.m_pstIoca==null)
			{
				this.pstIoca=new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			else
			{
				this.pstIoca = this.m_pImgObjects.m_pstIoca;
			}
			
			ForSingleIoca(p_ufileDownLoad, p_uObj);

			// With no resolution the canvas takes the image's own pixel count. Otherwise the pixel
			// count is divided by m_nXRes × 2.54 / 100 and multiplied by screen dpi. For example,
			// 2540 pixels at m_nXRes 1000 gives 2540 / 25.4 = 100, times 96 = 9600.
			if( this.pstIoca.m_nXRes == 0 )
				this.m_nAltPageWidth = (int)(this.pstIoca.m_nImgWidth);
			else
				this.m_nAltPageWidth = (int)((this.pstIoca.m_nImgWidth / ( this.pstIoca.m_nXRes*2.54 / 100.0))*this.m_fXScrRes+0.5);

			if( this.pstIoca.m_nYRes == 0 )
				this.m_nAltPageHeight = (int)(this.pstIoca.m_nImgHeight);
			else
				this.m_nAltPageHeight =(int)((this.pstIoca.m_nImgHeight / (this.pstIoca.m_nYRes*2.54 / 100.0)) *this.m_fYScrRes+0.5);

			// Ratio of canvas pixels to source pixels, so the image's own coordinates can be
			// scaled like page units.
			this.m_fWidthDecrRatio =(float) (this.m_nAltPageWidth) / this.pstIoca.m_nImgWidth ;

			this.m_fHeightDecrRatio =(float)(this.m_nAltPageHeight) / this.pstIoca.m_nImgHeight;

			// The lone image's own depth becomes the page's depth.
			this.m_nMaxBitsPerPixel=this.pstIoca.m_nBitsPerPixel;
		}		
	}
	
	public void GetResolution_T(FileDownLoad p_ufileDownLoad, boolean bNORDrop, int nNumMedMaps, MEDMAP stFirstMedMap, OVERLAY p_pstOverlays, int nSetNum, DESCRIPTOR stDescriptor, CMBDocumentEngineCallbacks p_ucmbDoc, MSModca p_uObj) throws Exception {

		// Traced twin of GetResolution with the same steps, bracketed by entry and exit lines at
		// levels 2 and 3.
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.GetResolution_T() entered."); }

		IMGOBJECT stTempImgObjects;
		int i;
		MEDMAP stTempMedMap;
		DESCRIPTOR pstNewDescr;
		DESCRIPTOR pstFinalDescr;
		byte[] pu8ImageXRes;
		byte[] pu8ImageYRes;
		MSIoca pstSelectedIoca=null;
		int nSetOverlays;
		this.fileDownLoad = p_ufileDownLoad;

		stTempImgObjects = this.m_pImgObjects;
		stTempMedMap = null;
		pstNewDescr = null;
		pu8ImageXRes = null;
		pu8ImageYRes = null;
		this.pstIoca = null;

		nSetOverlays=0;

		if( this.m_bFormOverlay!=0 && !this.m_bDocPresent)
			pstFinalDescr = this.m_pOverlays.pstPageDescriptor;
		else
			pstFinalDescr = this.m_pstPageDescriptor;

		if( pstFinalDescr==null )
			pstFinalDescr = stDescriptor;

		// Same split as GetResolution: a composed page, or a lone image object.
		if(!this.m_bIsIoca)
		{
			if( ForSingleIoca(p_ufileDownLoad, p_uObj)!=0 )
			{
				return;
			}

			if( pstFinalDescr == null )
			{
				//dont know how to handle this
				pstFinalDescr = new DESCRIPTOR();
				this.m_pstPageDescriptor =pstFinalDescr;
			}

			//find page size
			if( pstFinalDescr.nXpgBase==0 )
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 1.0F)/ 10.0F);
			else
				this.m_fXPageResInch = (float)((pstFinalDescr.nXpgUnits * 2.54F) / 10.0F);

			this.m_fPageSizeXInch = (float)((pstFinalDescr.nXpgSize * 1.0F) / this.m_fXPageResInch);

			if( pstFinalDescr.nYpgBase==0 )
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 1.0F) / 10.0F);
			else
				this.m_fYPageResInch =(float)( (pstFinalDescr.nYpgUnits * 2.54F) / 10.0F);

			this.m_fPageSizeYInch = (float)((pstFinalDescr.nYpgSize * 1.0F)/this.m_fYPageResInch );

			//find the medmap number
			if( this.m_pu8InvkMedMapName != null && stDescriptor!=null )
			{
				stTempMedMap = stFirstMedMap;

				if( nNumMedMaps > this.m_nPageNo-1 )
					i = this.m_nPageNo-1;

				for(i=0; i<nNumMedMaps; i++)
				{
					if( BinCompare(this.m_pu8InvkMedMapName, stTempMedMap.pchMedMapName, 8) )
					{
						FindMedGap(stDescriptor, stTempMedMap);
						break;
					}
					else
						stTempMedMap = stTempMedMap.pNext;
				}

				if( stTempMedMap!=null )
					FindMedGap(stDescriptor, stTempMedMap);
			}
			
			// Decodes all image objects so m_nMaxBitsPerPixel reflects the deepest one before the
			// zoom decision.
			DecompImgObjects(p_ufileDownLoad, bNORDrop, pstSelectedIoca);
		
			if( this.m_nTotalImgObjects==0 && this.m_nTotalImImgObjects==0 && this.m_nTotalPageSegments==0 )
			{
				// convert resolution to half the size.
				p_uObj.m_bIsParentOnlyPtoca = true;
				this.m_fIncActualSize *= (1.0/2.0);
			} 
		}	
		else
		{
			if(this.m_pImgObjects.m_pstIoca==null)
			{
				this.pstIoca=new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			else
			{
				this.pstIoca = this.m_pImgObjects.m_pstIoca;
			}
			
			ForSingleIoca(p_ufileDownLoad, p_uObj);
					
			if( this.pstIoca.m_nXRes == 0 )
				this.m_nAltPageWidth = (int)(this.pstIoca.m_nImgWidth);
			else
				this.m_nAltPageWidth = (int)((this.pstIoca.m_nImgWidth / ( this.pstIoca.m_nXRes*2.54 / 100.0))*this.m_fXScrRes+0.5);
			
			if( this.pstIoca.m_nYRes == 0 )
				this.m_nAltPageHeight = (int)(this.pstIoca.m_nImgHeight);
			else
				this.m_nAltPageHeight =(int)((this.pstIoca.m_nImgHeight / (this.pstIoca.m_nYRes*2.54 / 100.0)) *this.m_fYScrRes+0.5);

			this.m_fWidthDecrRatio =(float) (this.m_nAltPageWidth) / this.pstIoca.m_nImgWidth ;

			this.m_fHeightDecrRatio =(float)(this.m_nAltPageHeight) / this.pstIoca.m_nImgHeight;
 
			this.m_nMaxBitsPerPixel=this.pstIoca.m_nBitsPerPixel;
		}		
		
		// Written only on normal completion. Early returns and exceptions skip it.
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.GetResolution_T() exited."); }
		
	}	
	
	/*!*****************************************************************************************
	 *@brief		Sets the resolution for single page IOCA.
	 *****************************************************************************************/
	public int ForSingleIoca(FileDownLoad p_ufileDownLoad, MSModca p_mod) throws Exception
	{
		
		// Handles a page whose only content is one image object. It waits until the object's data
		// position is known, decodes it, reports its resolution to the parent and sets the
		// header's pels per metre. It returns 1 when it handled the page and 0 when the page has
		// other content.
		if( MSTechTrace.m_bTraceEnabled ) { return ForSingleIoca_T(p_ufileDownLoad, p_mod); }

		// if only one ioca image object exists on the page

		if( this.m_nTotalOverlays <= 0 && this.m_nTotalPtocaObjects <= 0 && 
			this.m_nTotalImgObjects<=1 && this.m_nTotalPageSegments <= 0  && this.m_nTotalImgObjects != 0 )
		{			
			// Reuses the decoder if one is attached; otherwise a new one is attached so later
			// calls find it.
			this.pstIoca=this.m_pImgObjects.m_pstIoca;																				
			if (this.pstIoca==null)
			{
				this.pstIoca = new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			
			// The flag is on only for the duration of the DecompIoca call.
			this.pstIoca.m_bImgObject=true;

			// Polls every 50 ms until the download records the image data position. There is no
			// time limit: the loop ends only when the position becomes nonzero or the download
			// reports an exception, which is rethrown.
			while (this.m_pImgObjects.m_nIPDPos==0 && !this.m_bIsIoca)
			{
				if(p_ufileDownLoad.m_isException)
				{
					throw p_ufileDownLoad.m_Exception;
				}
				
				try
				{
					// The sleep's exceptions are discarded, so an interrupt only shortens one
					// wait.
					Thread.sleep(50);
				}
				catch(Exception e){}

			} 
			
			this.pstIoca .DecompIoca(p_ufileDownLoad, false, this.m_bIsIoca, this.m_pImgObjects.m_nIPDPos);
		
			this.pstIoca.m_bImgObject=false;			

			// Tells the parent document this page is a lone image and passes on its X resolution.
			p_mod.m_bIsParentOnlyIoca = true;
			p_mod.m_fResolution = this.pstIoca.m_fImageXRes;
			//convert to pixels per meter
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)((CSrcFile.m_fXScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);
			// Pels per metre is screen dpi × zoom × 100 / 2.54. For example, 96 × 2.46 × 100 /
			// 2.54 + 0.5 gives 9298.
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)((CSrcFile.m_fYScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);

			// A return of 1 tells GetResolution the page needs no further size work.
			return 1;
		}
		else
			return 0;		
	} 

	/*!*****************************************************************************************
	 *@brief		Sets the resolution for single page IOCA.
	 *****************************************************************************************/
	public int ForSingleIoca_T(FileDownLoad p_ufileDownLoad, MSModca p_mod) throws Exception
	{
		
		
		// Traced twin that waits on the download's monitor instead of sleeping.
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() entered."); }

		// if only one ioca image object exists on the page

		if( this.m_nTotalOverlays <= 0 && this.m_nTotalPtocaObjects <= 0 && 
			this.m_nTotalImgObjects<=1 && this.m_nTotalPageSegments <= 0  && this.m_nTotalImgObjects != 0 )
		{			
			this.pstIoca=this.m_pImgObjects.m_pstIoca;																				
			if (this.pstIoca==null)
			{
				this.pstIoca = new MSIoca();
				this.pstIoca.m_bIsAfp = this.m_bIsAfp;
				this.m_pImgObjects.m_pstIoca=this.pstIoca;
			}
			
			this.pstIoca.m_bImgObject=true;

			// Waits until the download is fully concatenated, not merely until the image position
			// is known.
			while (p_ufileDownLoad.bConcatenated==false )
			{
				 // The download's m_o2 object acts as the monitor, so holding its lock lets
				 // wait(50) release it while this thread waits.
				 synchronized(p_ufileDownLoad.m_o2)
				 {	
					 try
					 {
						if(p_ufileDownLoad.m_isException)
						{
							throw p_ufileDownLoad.m_Exception;
						}
						
						// Sets m_isCon on the monitor object before each wait.
						p_ufileDownLoad.m_o2.m_isCon = true;
						// Wakes at least every 50 ms to recheck bConcatenated and the download
						// exception. Interrupts are caught and the loop continues.
						p_ufileDownLoad.m_o2.wait( 50 );	
					 }
					 catch(InterruptedException ie )
					 {
										
					 }	
				}	
			}

						 												
			// Decodes the lone image once the whole download is in place.
			this.pstIoca .DecompIoca(p_ufileDownLoad, false, this.m_bIsIoca, this.m_pImgObjects.m_nIPDPos);
		
			this.pstIoca.m_bImgObject=false;			

			p_mod.m_bIsParentOnlyIoca = true;
			p_mod.m_fResolution = this.pstIoca.m_fImageXRes;
			//convert to pixels per meter
			m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)((CSrcFile.m_fXScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);
			m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)((CSrcFile.m_fYScrRes * this.m_fIncActualSize * 100.0F) / 2.54 +0.5);
			
			// Level 3 also records the resolution handed to the parent.
			if( m_TraceLevel==3){ MSTechTrace.engineCallbacks.trace("Resolution : "+p_mod.m_fResolution); }

			if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.ForSingleIoca_T() exited."); }
			return 1;

		}
		else
			return 0;
		
		
	} 


	/*!*****************************************************************************************
	 *@brief		Looks for any ioca images on the page.
	 *****************************************************************************************/
	public int DecompImgObjects(FileDownLoad p_ufileDownLoad, boolean bNORDrop, MSIoca pstSelectedIoca) throws Exception
	{
			
		// Decodes image objects on the page and its overlays, each once, and raises
		// m_nMaxBitsPerPixel to the deepest depth found. The selected decoder lives only in the
		// local parameter, so callers see only m_nMaxBitsPerPixel. It always returns 0.
		if( MSTechTrace.m_bTraceEnabled ){ return DecompImgObjects_T(p_ufileDownLoad, bNORDrop, pstSelectedIoca); }

		OVERLAY stTempOverlays=null;
		IMGOBJECT stTempImgObjects = null;
		MSIoca pstTempIoca=null;
		int nStartIndex;
		int i;

		// Pass 0 covers the page's own images; passes 1..m_nTotalOverlays walk the overlay list,
		// which must hold at least that many nodes.
		for(nStartIndex=0; nStartIndex<(this.m_nTotalOverlays+1); nStartIndex++)
		{
			int nNumIoca;
			
			
			// The page's own images are taken on the first pass.
			if(nStartIndex==0)
			{
				nNumIoca= this.m_nTotalImgObjects;
				stTempImgObjects = this.m_pImgObjects;
			}				
			else
			{
				if(nStartIndex==1)			
					stTempOverlays = this.m_pOverlays;
				else
					stTempOverlays = stTempOverlays.pNext;

				OVERLAY stTempDescrPtr = null;

				// An overlay that points to an outside overlay is read through that outside object
				// instead.
				if( stTempOverlays.pOutSideOvly != null )
					stTempDescrPtr = stTempOverlays.pOutSideOvly;
				else
					stTempDescrPtr = stTempOverlays;

				nNumIoca = stTempDescrPtr.nTotalImgObjects;

				// Form overlays are decoded by MSLoadOvly, so their images are skipped here.
				if( stTempDescrPtr.bFormOverlay )
					nNumIoca = 0;

				stTempImgObjects = stTempDescrPtr.pImgObjects; 
			}					
			// Follows m_pNext nNumIoca times, so the count must match the list.
			for(i=0; i<nNumIoca; i++)					   		
			{	
				// Attaches a decoder on first sight so every later pass reuses the same instance.
				if(stTempImgObjects.m_pstIoca == null )
				{
					pstTempIoca=new MSIoca();	

					pstTempIoca.m_bIsAfp = this.m_bIsAfp;
					stTempImgObjects.m_pstIoca=pstTempIoca;
				}
				else
				{
					pstTempIoca = stTempImgObjects.m_pstIoca;
				}

				// The first decoder seen becomes the default selection.
				if( pstSelectedIoca==null )
					pstSelectedIoca = pstTempIoca;


				// A zero depth, width or height marks a decoder that has not run yet. Decoded
				// objects are skipped, so repeated calls do not decode twice.
				if( pstTempIoca.m_nBitsPerPixel==0 ||  pstTempIoca.m_nImgHeight==0 || 
					pstTempIoca.m_nImgWidth==0  )
				{										
					pstTempIoca.m_bImgObject=true;
					// Black-and-white bitmap creation is off here; CreateMediumBitmap turns it on
					// for overlay images.
					pstTempIoca.m_bBWCreate = false;
					pstTempIoca.DecompressIoca(this.fileDownLoad, bNORDrop,m_bIsIoca, stTempImgObjects.m_nIPDPos);
					pstTempIoca.m_bImgObject=false;
				}

				// Only a strictly deeper image replaces the selection, so among equal depths the
				// first one stays.
				if( pstTempIoca.m_nBitsPerPixel > this.m_nMaxBitsPerPixel)
				{
					this.m_nMaxBitsPerPixel=pstTempIoca.m_nBitsPerPixel;
					pstSelectedIoca = pstTempIoca;
				}

				// Marks the object so other code can see it has been through this pass.
				stTempImgObjects.m_bDecompressed=true;

				stTempImgObjects = stTempImgObjects.m_pNext;
				
			}			
		}												

		// No error code is produced; decode failures arrive as exceptions.
		return 0;

	}


	/*!*****************************************************************************************
	 *@brief		Looks for any ioca images on the page.
	 *****************************************************************************************/
	public int DecompImgObjects_T(FileDownLoad p_ufileDownLoad, boolean bNORDrop, MSIoca pstSelectedIoca) throws Exception
	{
		
		// Traced twin with identical decoding.
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.DecompImgObjects_T() entered."); }

		OVERLAY stTempOverlays=null;
		IMGOBJECT stTempImgObjects = null;
		MSIoca pstTempIoca=null;
		int nStartIndex;
		int i;

		// Same page-then-overlays pass order as DecompImgObjects.
		for(nStartIndex=0; nStartIndex<(this.m_nTotalOverlays+1); nStartIndex++)
		{
			int nNumIoca;
			
			
			if(nStartIndex==0)
			{
				nNumIoca= this.m_nTotalImgObjects;
				stTempImgObjects = this.m_pImgObjects;
			}				
			else
			{
				if(nStartIndex==1)			
					stTempOverlays = this.m_pOverlays;
				else
					stTempOverlays = stTempOverlays.pNext;

				OVERLAY stTempDescrPtr = null;

				if( stTempOverlays.pOutSideOvly != null )
					stTempDescrPtr = stTempOverlays.pOutSideOvly;
				else
					stTempDescrPtr = stTempOverlays;

				nNumIoca = stTempDescrPtr.nTotalImgObjects;

				if( stTempDescrPtr.bFormOverlay )
					nNumIoca = 0;

				stTempImgObjects = stTempDescrPtr.pImgObjects; 
			}					
			for(i=0; i<nNumIoca; i++)					   		
			{	
				if(stTempImgObjects.m_pstIoca == null )
				{
					pstTempIoca=new MSIoca();	

					pstTempIoca.m_bIsAfp = this.m_bIsAfp;
					stTempImgObjects.m_pstIoca=pstTempIoca;
				}
				else
				{
					pstTempIoca = stTempImgObjects.m_pstIoca;
				}

				if( pstSelectedIoca==null )
					pstSelectedIoca = pstTempIoca;


				if( pstTempIoca.m_nBitsPerPixel==0 ||  pstTempIoca.m_nImgHeight==0 || 
					pstTempIoca.m_nImgWidth==0  )
				{										
					pstTempIoca.m_bImgObject=true;
					pstTempIoca.m_bBWCreate = false;
					pstTempIoca.DecompressIoca(this.fileDownLoad, bNORDrop,m_bIsIoca, stTempImgObjects.m_nIPDPos);
					pstTempIoca.m_bImgObject=false;
				}

				if( pstTempIoca.m_nBitsPerPixel > this.m_nMaxBitsPerPixel)
				{
					this.m_nMaxBitsPerPixel=pstTempIoca.m_nBitsPerPixel;
					pstSelectedIoca = pstTempIoca;
				}

				stTempImgObjects.m_bDecompressed=true;

				stTempImgObjects = stTempImgObjects.m_pNext;
				
			}			
		}
		
		// Written only when every pass completes.
		if( m_TraceLevel==2 || m_TraceLevel==3 ){ MSTechTrace.engineCallbacks.trace("MSPage.DecompImgObjects_T() exited."); }												

		return 0;

	}


/**
 * Paints every image object onto m_img: first the page's own objects, then each overlay's.
 * Non-form overlays get their resolution ratio against the page, and their images go through
 * MergeImage with the overlay offset and no aspect refit. Form overlays paint their preloaded form
 * image directly and then release it.
 */
public void	MergeImageObjects()
{
	// The traced twin is run instead, and the method returns without doing the work twice.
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

	int m_nTotalImgObjects;
	// page level plus one pass per overlay
	int nPasses = m_nTotalOverlays + 1;

    // The overlay list is followed by pNext, so it must hold m_nTotalOverlays nodes.
    for(int iCount = 0; iCount < nPasses; iCount++)
    {
		// On the first pass the local count shadows the field of the same name.
		if(iCount == 0)  //for page level
		{
			m_nTotalImgObjects = this.m_nTotalImgObjects;
			pImgObjects = this.m_pImgObjects;
		
		}else {  //for overlays
			
			if(iCount == 1)
				pOverlay = m_pOverlays;
			else
				pOverlay = pOverlay.pNext;
			
			// Works on the outside overlay when one is linked, matching the other passes.
			if(pOverlay.pOutSideOvly != null)
				pOutSideOvly = pOverlay.pOutSideOvly;
			else
				pOutSideOvly = pOverlay;
			
			// Form overlays are already at page resolution, so their ratio is 1.
			if(pOutSideOvly.bFormOverlay)
			{
				pOutSideOvly.fPgOvlyXResRatio = 1;
				pOutSideOvly.fPgOvlyYResRatio = 1;
			}else{

			
				float fXResInch, fYResInch;
				int nPgWidth, nPgHeight;
			
				
				// A positive base uses the metric conversion (× 2.54 / 10); otherwise units / 10
				// gives units per inch.
				if(pOutSideOvly.pstPageDescriptor.nXpgBase > 0)  //n Units Per Cm
					fXResInch = pOutSideOvly.pstPageDescriptor.nXpgUnits * 2.54F / 10.0F;
				else
					fXResInch = pOutSideOvly.pstPageDescriptor.nXpgUnits / 10.0F; //Unit per Inch
				
				// Page units per overlay unit. For example, a page at 1440 and an overlay at
				// 2400/10 = 240 gives 6. MergeImage multiplies the object offsets by this ratio.
				pOutSideOvly.fPgOvlyXResRatio = m_fXPageResInch / fXResInch;
				
				if(pOutSideOvly.pstPageDescriptor.nYpgBase > 0)  //n Units Per Cm
					fYResInch = pOutSideOvly.pstPageDescriptor.nYpgUnits * 2.54F / 10.0F;
				else
					fYResInch = pOutSideOvly.pstPageDescriptor.nYpgUnits / 10.0F;
				
				pOutSideOvly.fPgOvlyYResRatio = m_fYPageResInch / fYResInch;
				

				// nPgWidth and nPgHeight give the overlay's extent in canvas pixels.
				nPgWidth = (int)(pOutSideOvly.pstPageDescriptor.nXpgSize * pOutSideOvly.fPgOvlyXResRatio * m_fWidthDecrRatio);  
				nPgHeight = (int)(pOutSideOvly.pstPageDescriptor.nYpgSize * pOutSideOvly.fPgOvlyYResRatio * m_fHeightDecrRatio);
				
				
				nXolOset = pOutSideOvly.nXolOset;
				nYolOset = pOutSideOvly.nYolOset;
				
				
				// Overlay origin in pixels. The page offset is included except while the medium
				// bitmap is being drawn.
				if(m_bMedBitmapStart)
					nXPgOset = (int)(nXolOset * m_fWidthDecrRatio);
				else
					nXPgOset = (int)(m_fPagePosX + nXolOset * m_fWidthDecrRatio);
				
				if(m_bMedBitmapStart)
					nYPgOset = (int)(nYolOset * m_fHeightDecrRatio);
				else
					nYPgOset = (int)(m_fPagePosY  + nYolOset * m_fHeightDecrRatio);
				
				// Looks up the mixing rule in the overlay's descriptor triplets.
				GetMixingRule(pOutSideOvly.pPGDTriplets,pOutSideOvly.nTotalPGDTriplets);
			
			}
			
			// The loop below walks this overlay's image list.
			m_nTotalImgObjects = pOutSideOvly.nTotalImgObjects;
			pImgObjects = pOutSideOvly.pImgObjects;
			
		}

		// Runs once per counted object, whether page-level or overlay.
		for(int i = 0;	i < m_nTotalImgObjects; i++)
		{	
			
			// Only overlay passes use overlay offsets and ratios.
			if(iCount > 0)
			{
				if(pOutSideOvly.bFormOverlay)
				{
					
					// Recomputes the origin from the form overlay's own offsets.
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
					// Math.abs keeps the height positive even when the stored image reports it as
					// negative.
					int ImgHeight = Math.abs(pOutSideOvly.pFormAttribs.m_FormImg.getHeight(null));
					
					int iWidth, iHeight;					
					iWidth  = m_nAltPageWidth;
					iHeight = m_nAltPageHeight;
					
					// Only one-bit form images are stretched to the full canvas size. Deeper ones
					// are merged at their own size.
					if(pOutSideOvly.pFormAttribs.m_FormImg.getType() == BufferedImage.TYPE_BYTE_BINARY)
						pOutSideOvly.pFormAttribs.m_FormImg = sst.StretchImage(pOutSideOvly.pFormAttribs.m_FormImg, iWidth, iHeight);

					// A zero nMPOType anchors the form at the canvas corner; any other value uses
					// the overlay offset.
					if(pOutSideOvly.nMPOType == 0)
					{	 
						MERGE.MergeImage(m_img, pOutSideOvly.pFormAttribs.m_FormImg, 0, 0);
					}
					else
					{
						MERGE.MergeImage(m_img, pOutSideOvly.pFormAttribs.m_FormImg, nXPgOset, nYPgOset);
					}
					
					// Releases the form image and its parsed document once painted, and records
					// one image for that document.
					pOutSideOvly.pFormAttribs.m_FormImg = null;
					pOutSideOvly.pFormOvlyModca.m_nTotalImages = 1;	
					pOutSideOvly.pFormOvlyModca = null;
					
				}
				else
					MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, pOutSideOvly.nXolOset, pOutSideOvly.nYolOset, pOutSideOvly.fPgOvlyXResRatio, pOutSideOvly.fPgOvlyYResRatio ,pOutSideOvly.nMPOType, true, false);
									
			}
			else
			{
				// Page-level images use origin 0, scale 1 and the aspect-preserving shrink,
				// because bImageCache is false.
				MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, 0, 0, 1, 1, 0, false, false);
			}
		    	
			// Advances only when a node exists, so a short list stops advancing instead of failing
			// here.
			if(pImgObjects!=null)
				pImgObjects = pImgObjects.m_pNext;
			
			

		}
	}
}

/**
 * Traced twin of MergeImageObjects with the same passes and placement.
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
				         	
					// Level 3 records the canvas size the form image is stretched to.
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
 * Prepares the text for the page and each overlay. Every text object gets an MSPtoca with its
 * resolution from the text descriptor and an EBCDIC flag from the font triplets. Text is parsed
 * only for objects not already marked extracted. It always returns 0.
 */
public int ExtractPtocaObjects(FileDownLoad downldinfo) throws Exception
{
	// The traced twin also logs object and triplet counts at level 3.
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
		
	// Pass 0 is the page and each later pass is one overlay, so the overlay list must hold
	// m_nTotalOverlays nodes.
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
			
			// Reads counts and lists from the outside overlay when one is linked.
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
			// Reuses an attached text parser so previously extracted text is kept.
			if(pPtocaObjects.pPtoca != null)
				pPtoca  = pPtocaObjects.pPtoca;
			else
			pPtoca = new MSPtoca();
			
			// Overlays take their resolution from their own text descriptor, divided by 10. For
			// example, 14400 gives 1440.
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
			// ASCII is assumed only when a matching triplet says so; otherwise the text is treated
			// as EBCDIC.
			boolean bEbcdic = true;
			
			for(int j=0; j<nTotalMCFTriplets; j++)
			{
				// coded graphic character set global id triplet
				if(pMCFTriplets.m_nTripletID == 2)
				{							
						// For triplet id 2, a value of 3 in data byte 4 selects ASCII. When
						// several such triplets exist, the last one decides.
						if(pMCFTriplets.m_pData[4] != 3) //IBMECD
							bEbcdic = true;
						else	
							bEbcdic = false;
				}
				// Follows m_pNext for the stated count, so the count must not exceed the list.
				pMCFTriplets = pMCFTriplets.m_pNext;
			}
			// The flag must be set before ExtractText runs so characters are decoded correctly.
			pPtoca.m_bIsEbcdic = bEbcdic;
			pPtocaObjects.pPtoca = pPtoca;
			// Objects already marked extracted keep their parsed text, though the resolution and
			// encoding above are still reapplied.
			if(pPtocaObjects.bExtracted == false){
				pPtoca.ExtractText(downldinfo, pPtocaObjects.nIPDPos, g2D, this, ptocaIndexes);
			}
			// Moves to the next text object in the same list.
			pPtocaObjects = pPtocaObjects.pNext;
		}
	}
	return 0;
}


/**
 * Traced twin with identical preparation.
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
		// Level 3 reports how many text objects this pass will handle.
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
			// Level 3 reports the encoding chosen for this object.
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

/**
 * Traced twin of DrawTextUpdate. It places and draws one character or a whole run, reports
 * exceptions to the trace, and brackets the call at levels 2 and 3.
 */
public void DrawTextUpdate_T(RECT pAxisRec, PTOCATEXT pTextObj, char pchText[], 
			  int nChar, boolean bOneChar, Graphics g, int nDescent,
			  int nAscent, int nSize)
{
	  // The entry line is written before any drawing.
	  if (m_TraceLevel == 2 || m_TraceLevel == 3) {
	    String strFunctionName = new String( "MSPage.DrawTextUpdate_T() entered." );
	    MSTechTrace.engineCallbacks.trace( strFunctionName );
	  }

	  // Object Area in the document coordinate
	  RECT ObjRec;
	  ObjRec = new RECT();
	  ObjRec.right = 0;
	  ObjRec.left= 0;
	  ObjRec.bottom= 0;
	  ObjRec.top= 0;

	  try {

	    // Positions start at the page offset rounded to whole pixels; for example, 12.6 becomes
	    // 13. They start at 0 while the medium bitmap is drawn.
	    if (!m_bMedBitmapStart) {
		  ObjRec.left	=  (int) (m_fPagePosX + 0.5f);
		  ObjRec.right =  (int) (m_fPagePosX + 0.5f);
		  ObjRec.bottom =(int) (m_fPagePosY + 0.5f);
		  ObjRec.top	=  (int) (m_fPagePosY + 0.5f);
	    }

	    // The inline orientation code selects how the axis rectangle is laid onto the canvas. Any
	    // code other than the three listed uses the default mapping.
	    switch (pTextObj.u16Iorntion) {
  
		// Here the axis rectangle's left and right become vertical positions, and its bottom gives
		// the horizontal position.
		case 11520:

		  ObjRec.top			+= pAxisRec.left;
		  ObjRec.bottom		+= pAxisRec.right;

		  // The baseline orientation code 23040 measures the horizontal position back from the
		  // right edge of the canvas.
		  switch (pTextObj.u16Borntion) {

		    // Distance from the right edge is canvas width minus the page offset minus the axis
		    // bottom. The right side is widened by five character increments.
		    case 23040:
		      ObjRec.left = (int) (ObjRec.left + 
		              (m_nAltPageWidth - m_fPagePosX - 
				      pAxisRec.bottom));
		      ObjRec.right = (int) (ObjRec.right + 
		              (m_nAltPageWidth - m_fPagePosX - 	
				      pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
		      break;

		    // Any other baseline code takes the axis bottom as the left edge.
		    default:
		      ObjRec.left				+= pAxisRec.bottom;
		      ObjRec.right =  (int) (ObjRec.right	+ 
		      (pAxisRec.bottom + 5 * m_fCharIncrement + 0.5) );
		      break;
		  }
	      
          // Text is drawn at top plus ascent, so the rectangle's top lines up with the glyph tops.
          if (bOneChar)
              g.drawChars(pchText, nChar, 1, 
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      else		
	      g.drawChars(pTextObj.pchText, 0, nSize, 
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      break;
    
		// Mirrors the axis horizontally: its right and left are measured back from the canvas
		// width.
		case 21504:

		  // The axis right maps to the new left, which keeps left below right after the mirroring.
		  ObjRec.right			+= (m_nAltPageWidth - pAxisRec.left);
		  ObjRec.left      	+= (m_nAltPageWidth - pAxisRec.right);

		  // With baseline code 23040 the vertical position is measured back from the canvas
		  // height.
		  switch (pTextObj.u16Borntion) {
            
		    case 23040:
		      ObjRec.top = (int) (ObjRec.top +
		              (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom ) );
		      ObjRec.bottom = (int) (ObjRec.bottom + 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
		      break;
      
		    default:
		      ObjRec.top				+= pAxisRec.bottom;
		      ObjRec.bottom = (int) (ObjRec.bottom + 
			      (pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
		      break;
		  }
		  
		 // Drawn at top plus ascent like the first orientation.
		 if (bOneChar)
              g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      else 
		      g.drawChars(pTextObj.pchText, 0, nSize,
			    ObjRec.left, 
			    ObjRec.top + nAscent);
	      break;

		// Mirrors the axis vertically against the canvas height, and text is drawn at bottom minus
		// descent.
		case 34560:

		  // The axis left maps to bottom and the axis right to top, so a larger axis value sits
		  // higher on the canvas.
		  ObjRec.bottom += (m_nAltPageHeight - pAxisRec.left);
		  ObjRec.top += (m_nAltPageHeight - pAxisRec.right);

		  switch (pTextObj.u16Borntion) {

		    case 23040:
		      ObjRec.right = (int) (ObjRec.right + 
			      (m_nAltPageWidth - m_fPagePosX - 
				      pAxisRec.bottom) );
		      ObjRec.bottom =(int) (ObjRec.bottom + 
		      (m_nAltPageWidth-m_fPagePosX-pAxisRec.bottom-5*m_fCharIncrement+0.5) );
		      break;

		    default:
		      ObjRec.right	+= pAxisRec.bottom;
		      ObjRec.left =  (int) (ObjRec.left +
		              (pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
		      break;
	      }

		  // Text sits on the rectangle's bottom edge, raised by the font descent.
		  if (bOneChar)
              g.drawChars(pchText, nChar, 1, 
			      ObjRec.left, 
			      ObjRec.bottom - nDescent);
	      else
		        g.drawChars(pTextObj.pchText, 0, nSize,  
			        ObjRec.left, 
			        ObjRec.bottom - nDescent);
		  break;

		// The default mapping copies the axis rectangle straight onto the page offset.
		default:	

		  ObjRec.left		+= pAxisRec.left;
	      ObjRec.right	+= pAxisRec.right;

		  // Baseline code 34560 places the rectangle relative to the canvas bottom; every other
		  // value uses the axis top and bottom directly.
		  switch (pTextObj.u16Borntion) {

		    case 34560:
		      ObjRec.top= (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.top = (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.bottom =(int)(ObjRec.bottom + 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom) );
		      break;

		    default:
		      ObjRec.top	+= pAxisRec.top;
		      ObjRec.bottom+= pAxisRec.bottom;
		      break;
	      }

		  // Text sits on the bottom edge, raised by the font descent.
		  if (bOneChar)
	           g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
	      else
		       g.drawChars(pTextObj.pchText, 0, nSize,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
		  break;

	    }/* switch u16Iorntion	*/
      }
      catch(Exception e) {

	    // Any failure is reported and drawing of this run stops, while the caller carries on.
	    String strMessage = new String ( "MSPage" +
			       ".DrawTextUpdate_T() exited abnormally." +
			       "  " + e );
	    MSTechTrace.engineCallbacks.trace( strMessage );
      }

      if ( m_TraceLevel == 2 || m_TraceLevel == 3 ) {

	String strFunctionName = new String ( "MSPage" +
			       ".DrawTextUpdate_T() exited." );
        MSTechTrace.engineCallbacks.trace( strFunctionName );
      }
}

/**
 * Positions a text run from its axis rectangle and orientation codes, then draws either the single
 * character at pchText[nChar] or the first nSize characters of the run. The mapping is the same as
 * in DrawTextUpdate_T, and exceptions are discarded.
 */
public void DrawTextUpdate(RECT pAxisRec, PTOCATEXT pTextObj, char pchText[], 
			  int nChar, boolean boneChar, Graphics g, int nDescent,
			  int nAscent, int nSize)
{
  // The traced twin runs instead and the method returns.
  if ( MSTechTrace.m_bTraceEnabled ) {
	DrawTextUpdate_T( pAxisRec, pTextObj, pchText, nChar, boneChar, g, 
		             nDescent, nAscent, nSize );
	return;
  }

   // Object Area in the document coordinate
  RECT ObjRec;
  ObjRec = new RECT();
  ObjRec.right = 0;
  ObjRec.left= 0;
  ObjRec.bottom= 0;
  ObjRec.top= 0;

  try {
	// The page offset is rounded to whole pixels and applies only outside medium-bitmap drawing.
	if (!m_bMedBitmapStart) {
		ObjRec.left	=  (int) (m_fPagePosX + 0.5f);
		ObjRec.right =  (int) (m_fPagePosX + 0.5f);
		ObjRec.bottom =(int) (m_fPagePosY + 0.5f);
		ObjRec.top	=  (int) (m_fPagePosY + 0.5f);
	}

	// Same orientation dispatch as the traced twin; unlisted codes use the default mapping.
	switch (pTextObj.u16Iorntion) {
  
		case 11520:

		ObjRec.top			+= pAxisRec.left;
		ObjRec.bottom		+= pAxisRec.right;

		switch (pTextObj.u16Borntion) {

			case 23040:
				ObjRec.left = (int) (ObjRec.left + 
					(m_nAltPageWidth - m_fPagePosX - 
					pAxisRec.bottom));
				ObjRec.right = (int) (ObjRec.right + 
					(m_nAltPageWidth - m_fPagePosX - 	
					pAxisRec.bottom + 
					5 * m_fCharIncrement + 0.5) );
				break;

			default:
				ObjRec.left				+= pAxisRec.bottom;
				ObjRec.right =  (int) (ObjRec.right	+ 
					(pAxisRec.bottom + 5 * m_fCharIncrement + 0.5) );
				break;
		}
	      
		if (boneChar)
			g.drawChars(pchText, nChar, 1, 
			ObjRec.left, 
			ObjRec.top + nAscent);
	    else		
	    	g.drawChars(pTextObj.pchText, 0, nSize, 
			ObjRec.left, 
			ObjRec.top + nAscent);
	    break;
    
	// Mirrored horizontally against the canvas width.
	case 21504:

		ObjRec.right			+= (m_nAltPageWidth - pAxisRec.left);
		ObjRec.left      	+= (m_nAltPageWidth - pAxisRec.right);

		switch (pTextObj.u16Borntion) {
            
			case 23040:
		      ObjRec.top = (int) (ObjRec.top +
					  (m_nAltPageHeight - m_fPagePosY - 
					  pAxisRec.bottom ) );
		      ObjRec.bottom = (int) (ObjRec.bottom + 
					(m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
			break;
      
			default:
				ObjRec.top				+= pAxisRec.bottom;
				ObjRec.bottom = (int) (ObjRec.bottom + 
			      (pAxisRec.bottom + 
				      5 * m_fCharIncrement + 0.5) );
				break;
		}
		  
		if (boneChar)
              g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.top + nAscent);
		else 
		    g.drawChars(pTextObj.pchText, 0, nSize,
				ObjRec.left, 
				ObjRec.top + nAscent);
		break;

	// Mirrored vertically against the canvas height; text is drawn at bottom minus descent.
	case 34560:

		  ObjRec.bottom += (m_nAltPageHeight - pAxisRec.left);
		  ObjRec.top += (m_nAltPageHeight - pAxisRec.right);

		  switch (pTextObj.u16Borntion) {

		    case 23040:
		      ObjRec.right = (int) (ObjRec.right + 
			      (m_nAltPageWidth - m_fPagePosX - 
				      pAxisRec.bottom) );
		      ObjRec.bottom =(int) (ObjRec.bottom + 
		      (m_nAltPageWidth-m_fPagePosX-pAxisRec.bottom-5*m_fCharIncrement+0.5) );
		      break;

		    default:
		      ObjRec.right	+= pAxisRec.bottom;
		      ObjRec.left =  (int) (ObjRec.left +
		              (pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
	              break;
	      }

	       if (boneChar)
              g.drawChars(pchText, nChar, 1, 
			      ObjRec.left, 
			      ObjRec.bottom - nDescent);
	      else
		        g.drawChars(pTextObj.pchText, 0, nSize,  
			        ObjRec.left, 
			        ObjRec.bottom - nDescent);
		break;

	// Default mapping: the axis rectangle is offset by the page position.
	default:	

	  ObjRec.left		+= pAxisRec.left;
	  ObjRec.right	+= pAxisRec.right;

	  switch (pTextObj.u16Borntion) {

	    case 34560:
		      ObjRec.top= (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.top = (int) (ObjRec.top	+ 
			      (m_nAltPageHeight - m_fPagePosY - 
				      5 * m_fCharIncrement + 0.5) );
		      ObjRec.bottom =(int)(ObjRec.bottom + 
			      (m_nAltPageHeight - m_fPagePosY - 
				      pAxisRec.bottom) );
		      break;

	    default:
		      ObjRec.top	+= pAxisRec.top;
		      ObjRec.bottom+= pAxisRec.bottom;
		      break;
		}

		if (boneChar)
	           g.drawChars(pchText, nChar, 1,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
	       else
		       g.drawChars(pTextObj.pchText, 0, nSize,
			    ObjRec.left, 
			    ObjRec.bottom - nDescent);
		break;

    } /* switch u16Iorntion	*/
  }
  catch(Exception e) {
  }

}

//----------------------------------------------------------------------------

public int DrawPtocaObjects( int nSizeOfov3ln, 
				 PTOCAOBJ 		pPtoca,
				 TRIPLET          	pNamedFontRefLinkId,
				 OVERLAY 			pOvl,
				 int 				bOvl,
				 Graphics2D g)
{
  // Draws a list of text objects: each object's axis entries are either rule lines or text runs.
  // Lines get a pen colour, a thickness scaled from their width field, and a start taken from the
  // running inline position. Text gets a font from CModcaFont, a colour and a baseline, then is
  // drawn character by character for fixed-pitch or rotated fonts, or as one run otherwise. The
  // inline position nIc advances as each item is drawn. It returns 0.
  if ( MSTechTrace.m_bTraceEnabled )
    return DrawPtocaObjects_T( nSizeOfov3ln, 
				 pPtoca,
				 pNamedFontRefLinkId,
				 pOvl,
				 bOvl,
				 g);

  // One font helper and one parameter block serve every entry. Font state is copied in and out of
  // the block around each call.
  CModcaFont mcfFont;
  PASSPARAM pPassParam;
  mcfFont = new CModcaFont();
  pPassParam = new PASSPARAM();
  MCF1 pMCF1Tmp = null;

  int nCharWidth = 0;
  boolean bIsCenter = false;
  boolean bCharRotate = false;
  int nLinePattern = 0;
  
  int iNOvlOset =0;
  int iNOlOset =0;

  RECT ObjRec;
  ObjRec = new RECT();
  RECT AxisRec;
  AxisRec = new RECT();

  // With an overlay, every position is shifted by its offsets in page units before scaling.
  if ( pOvl != null ) { // Image and Overlay Case
    iNOvlOset =pOvl.nXolOset;
    iNOlOset =pOvl.nYolOset;
  }

  TEXTAXIS 	pTextAxis;
  // Follows pNext nSizeOfov3ln times, so the count must match the list.
  for (int ii=0;ii<nSizeOfov3ln;ii++,pPtoca=pPtoca.pNext) 
  {
    // Each object's drawing entries form their own linked list.
    pTextAxis = pPtoca.pPtoca.m_pTextAxis;
    int n16HSpaceInc = 0;
    // Resets the rectangle's bottom for each object.
    ObjRec.bottom = -100;

    int ibC				=0;
    // nIdx counts lines opened by text runs and offsets later baselines; nIc is the running
    // horizontal position shared by lines and text.
    int nIdx =0; //Using for line painting
    int nTextIdx = 0;
    float n16VSpacing;                 
    float n16DUnitsPerLine;				// in D units
	int nIc = 0;
    boolean bIsCourier = true;

    // Entries without a text object are rule lines.
    while (pTextAxis != null) {

      PTOCATEXT pTextObj = pTextAxis.pTextObj;
      DRAWAXIS pAxis	= pTextAxis.pAxis;

      if ( pTextObj == null ) { //Draw line

	  // The low code and its 0xFF-prefixed form pick the same pen colour; unknown codes draw
	  // black.
	  switch( pAxis.u16PenColor ) {
	  case 0x01:     // Blue
	  case 0xFF01:
	    g.setColor( new Color(0,0,192) );
	    break;
	  case 0x02:     // Red
	  case 0xFF02:
	    g.setColor( new Color(192,0,0) );
	    break;
	  case 0x03:     // Magenta
	  case 0xFF03:
	    g.setColor( new Color(192,0,192) );
	    break;
	  case 0x04:     // Green
	  case 0xFF04:
	    g.setColor( new Color(0,192,0) );	    
	    break;
	  case 0x05:     // Cyan
	  case 0xFF05:
	    g.setColor( new Color(0,182,181) );
	    break;
	  case 0x06:     // Yellow
	  case 0xFF06:
	    g.setColor( new Color(181,182,0) );
	    break;
	  case 0x10:     // Brown
	  case 0xFF10:
	    g.setColor( new Color(144,48,0) );
	    break;
	  case 0x07:     // Black
	  case 0x00FF:
	  default:       // Default
	    g.setColor( new Color(0,0,0) );
	    break;
	  }

	//Stroke Line Width
	int counter=1;
	// The sign of the width sets the direction in which extra strokes are stacked, and the
	// magnitude sets the thickness.
	int n16RWidth = pAxis.n16RWidth;
	if ( n16RWidth < 0 )
	  counter = -1; 
	int nScaledWidth = Math.abs( n16RWidth );

	if( nScaledWidth > 15 )
	  nScaledWidth = (nScaledWidth >> 4);
	else
	  nScaledWidth = (nScaledWidth / 2);

	// The line's baseline position in pixels, from the overlay offset plus the axis position.
	int nNewY = (int) ((iNOlOset + pAxis.nBc) * m_fHeightDecrRatio);		

        //--------nRlMvInLine------addition of Presentation Posn 
        if ( pAxis.nRlMvInline != 0 ) {
          // A relative move adds to the running position, truncated after scaling.
          nIc = (int) (nIc + pAxis.nRlMvInline*m_fWidthDecrRatio);
        }   
        //--------bAbsIlPos-------- AbsoluteIlPos
        if ( pAxis.bAbsIlPos || pAxis.bYPosChange == true )
        {
            // An absolute position, or a changed baseline, restarts the inline position from the
            // overlay offset.
            nIc = (int) ((iNOvlOset + pAxis.nIc)*m_fWidthDecrRatio);
        }
        //--------bIAxis-----------determine line is horizontal。
	int bx, by;
	// Horizontal lines end nRLength units to the right; vertical lines end nRLength units further
	// down.
	if( pAxis.bIAxis ) {
	  bx = nIc + (int)(pAxis.nRLength * m_fWidthDecrRatio + 0.5);
	  by = nNewY;                                                   
	}
	else {
	  bx = nIc;
	  by = (int) ((iNOlOset + pAxis.nBc + pAxis.nRLength)*m_fHeightDecrRatio + 0.5);
	}

	//Stroke Line Width
	int iLineWidth = (int) ( Math.abs(n16RWidth/1440.0 *m_fXScrRes *m_fIncActualSize*m_fWidthDecrRatio*11 + 0.5) );
	// Thickness is |width| / 1440 × screen dpi × zoom × ratio × 11, rounded. For example, 20 at 96
	// dpi, zoom 2.46 and ratio 0.1 gives 3.608 + 0.5, so 4 strokes. Anything below 1 becomes 1.
	if (iLineWidth<1)
	  iLineWidth = 1;	

	//Stroke Pattern
	if (nLinePattern == 7)
	  iLineWidth = 1;

	//Draw line
	if( (bx - nIc) != 0 ){ // Horizontal line
	  // Thickness is drawn as that many one-pixel lines, stepped by counter (±1) across the line.
	  for( int xx=0;xx < iLineWidth;xx++){
	    if (m_bMedBitmapStart)
	      g.drawLine( nIc,nNewY+(counter*xx),bx,nNewY+(counter*xx) );
	    else
	      g.drawLine( (int)(m_fPagePosX + nIc),
			  (int)(m_fPagePosY + nNewY + counter*xx),
			  (int)(m_fPagePosX + bx),
			  (int)(m_fPagePosY + nNewY + counter*xx) );
	  }
	}
	else {     // Vertical line
	  // A zero horizontal extent means a vertical line, thickened sideways instead.
	  for (int xx=0;xx < iLineWidth; xx++) {
	    if( m_bMedBitmapStart )
	      g.drawLine( nIc+(counter*xx),nNewY,nIc+(counter*xx),by );
	    else
	      g.drawLine( (int)(m_fPagePosX + nIc + counter*xx),
			  (int)(m_fPagePosY + nNewY),
			  (int)(m_fPagePosX + nIc + counter*xx),
			  (int)(m_fPagePosY + by) );
	  }
	} 
      }// Draw line
      else {//Draw text

	// Only overlay calls pass their overlay to the font builder; page text passes null.
	if( bOvl != 0 ) {
	  pPassParam.nCharWidth = nCharWidth;
	  pPassParam.bIsCourier = bIsCourier;
	  pPassParam.bIsCenter = bIsCenter;
	  pPassParam.bIsAfp = m_bIsAfp;
	  pPassParam.bCharRotate = bCharRotate;
	  pPassParam.fDesiredCharWidth = m_fDesiredCharWidth;
	  pPassParam.nFontWidthPixels = m_nFontWidthPixels;
	  pPassParam.nFontHeightPixels = m_nFontHeightPixels;
    
      // CreateFont reads and updates the parameter block, and it sets the font on g as well.
      mcfFont.CreateFont( pOvl, pNamedFontRefLinkId,
			    m_nTotalMCFTriplets,
			    m_pMcf1,
			    m_nTotalMCF1, 
			    pTextObj.u8LID,
			    pMCF1Tmp,
			    pTextObj.u16Iorntion,
			    pTextObj.u16Borntion,
			    m_fIncActualSize, pPassParam, g );

	  // Copies the font's results back, including the shared character width and pixel size fields
	  // that later text reads.
	  nCharWidth = pPassParam.nCharWidth;
	  bIsCourier= pPassParam.bIsCourier;
	  bIsCenter= pPassParam.bIsCenter;
	  m_bIsAfp= pPassParam.bIsAfp;
	  bCharRotate= pPassParam.bCharRotate;
	  m_fDesiredCharWidth= pPassParam.fDesiredCharWidth;
	  m_nFontWidthPixels= pPassParam.nFontWidthPixels;
	  m_nFontHeightPixels= pPassParam.nFontHeightPixels; 
	}
	else {
	  pPassParam.nCharWidth = nCharWidth;
	  pPassParam.bIsCourier = bIsCourier;
	  pPassParam.bIsCenter = bIsCenter;
	  pPassParam.bIsAfp = m_bIsAfp;
	  pPassParam.bCharRotate = bCharRotate;
	  pPassParam.fDesiredCharWidth = m_fDesiredCharWidth;
	  pPassParam.nFontWidthPixels = m_nFontWidthPixels;
	  pPassParam.nFontHeightPixels = m_nFontHeightPixels;
    
	  // Page-level text builds its font without an overlay.
	  mcfFont.CreateFont( null, 
			    pNamedFontRefLinkId,
			    m_nTotalMCFTriplets,
			    m_pMcf1,
		        m_nTotalMCF1, 
			    pTextObj.u8LID,
		        pMCF1Tmp,
		        pTextObj.u16Iorntion,
			    pTextObj.u16Borntion,
			    m_fIncActualSize, pPassParam, g );

	  nCharWidth = pPassParam.nCharWidth;
	  bIsCourier= pPassParam.bIsCourier;
	  bIsCenter= pPassParam.bIsCenter;
	  m_bIsAfp= pPassParam.bIsAfp;
	  bCharRotate= pPassParam.bCharRotate;
	  m_fDesiredCharWidth= pPassParam.fDesiredCharWidth;
	  m_nFontWidthPixels= pPassParam.nFontWidthPixels;
	  m_nFontHeightPixels= pPassParam.nFontHeightPixels;
	}  

      /*************************************************************************/
      /*   Paint Text	 		                      		   */
      /*************************************************************************/
      //Line Space
	  if (bIsCourier)
	    n16VSpacing = (float)(m_fDesiredCharWidth *0.6);  
	  else
        	      n16VSpacing = m_fDesiredCharWidth * 3;

      //Set pen color for text
	  switch (pTextObj.u16TextColor) {
	  case 0x01:  // Blue  
	  case 0xFF01:
	      g.setColor(new Color(0, 0, 181));
		  break;
	  case 0x02:  // Red
	  case 0xFF02:
	      g.setColor(new Color(181, 0, 0));
		  break;
	  case 0x03:  // Magenta
	  case 0xFF03:
	      g.setColor(new Color(181,0,181));
		  break;
	  case 0x04:  // Green
	  case 0xFF04:
	      g.setColor(new Color(0,182,0));
		  break;
	  case 0x05:  // Cyan
	  case 0xFF05:
		  g.setColor(new Color(0, 182, 181));
		  break;
	  case 0x06:  // Yellow
	  case 0xFF06:
        	  g.setColor(new Color(182, 182, 0));     
	      break;                                 	      
	  case 0x0010: //Brown
	  case 0xFF10:
		  g.setColor(new Color(100, 100, 0));    	      
	      break;                                          
	  case 0x07:  // Black
	  case 0xFF07: 
	  default:    // Default
	      g.setColor(new Color(0,0,0));              
              break;
	  }

	  
	  byte  u8LID =  pTextObj.u8LID;    
	  int u16Iorntion =  pTextObj.u16Iorntion;
	  int 	u16Borntion =  pTextObj.u16Borntion;   

	  // Counts the text runs in this object.
	  nTextIdx++;

	  n16DUnitsPerLine = n16VSpacing;
  
	  // Baseline = lines opened so far × line spacing + scaled vertical position. For example, 2 ×
	  // 6.0 + (0 + 1000) × 0.164 + 0.5 = 176.5, truncated to 176.
	  ibC = (int) (nIdx*n16DUnitsPerLine + (iNOlOset + pTextObj.nBc)* m_fHeightDecrRatio + 0.5f);

        //--------nBeginLineHeight------OverProcess
        if ( pTextObj.nBeginLineHeight == -1) {
          // A begin-line height of -1 opens a new line, so the following runs sit one more spacing
          // lower.
          nIdx++;                       
        }

      // The character count minus one is used for the rough run width.
      int iMaxCharPerLine = pTextObj.size-1;

        //--------nRlMvInLine ----------Relative Move In Line
        if ( pTextObj.nRlMvInline != 0 ) {
          // Relative moves add to the running inline position, with rounding.
          nIc += (int)(pTextObj.nRlMvInline*m_fWidthDecrRatio+0.5);
        }   

        //--------bAbsIlPos----------AbsoluteIlPos
        if ( pTextObj.bAbsIlPos || pTextObj.bYPosChange == true ) {
          // An absolute inline position resets nIc from the overlay offset.
          nIc = (int) ((iNOvlOset + pTextObj.nIc)*m_fWidthDecrRatio + 0.5);
        }

      // Rotated fonts step by the line spacing; other fonts step by the desired character width.
      if ( bCharRotate == true )
        m_fCharIncrement = n16DUnitsPerLine;
      else
	    m_fCharIncrement = m_fDesiredCharWidth;

      // Reads metrics of the font CreateFont just set.
      FontMetrics    m    = g.getFontMetrics();

      // Rough bounding box for the whole run: twice the increment per character wide, and five
      // increments tall.
      ObjRec.left		= nIc;
      ObjRec.right	= (int) (ObjRec.left+2*m_fCharIncrement * iMaxCharPerLine + 0.5);
      ObjRec.bottom	= ibC+m.getDescent();
      ObjRec.top		= (int) (ibC- 5 * m_fCharIncrement + 0.5);
      		
	  int nDescent=m.getDescent();
      int nAscent=m.getAscent();

      // Fixed-pitch and rotated text is placed one character at a time on a fixed grid.
      if ( bIsCourier || bCharRotate )  {
		int iMyLength=pTextObj.size;
		float   iSpaceInc = pTextObj.n16VSpaceInc*m_fWidthDecrRatio;

              int iNIc = 0;
	      // The rounded increment sets the box height used below.
	      int h = (int)(m_fCharIncrement+0.5);
	      ObjRec.right= nIc;
		// Each right edge is computed from nIc, not from the previous edge, so rounding does not
		// build up. For example, 9.6 px gives edges 110 and 119 from a start of 100.
		for (int iChar=0; iChar< iMyLength; iChar++) {
	  	  ObjRec.left   = ObjRec.right;
                  //use the char increase to paint one char by one char.
		  ObjRec.right  = nIc + (int) ((iChar+1)*m_fCharIncrement+0.5);
	          // With a zero increment the font's own widths of the characters so far are added
	          // instead.
	          if ( m_fCharIncrement == 0.0f) {
		    ObjRec.right += m.charsWidth(pTextObj.pchText, 
						   0, iChar+1);
		  }
		  ObjRec.bottom= ibC+m.getDescent();
		  ObjRec.top= ibC - 3 * h;  

		  // pRec points to the same rectangle, so the centring shift below alters ObjRec itself.
		  RECT pRec = ObjRec;

	  	  // Centred fonts are moved left by half the line spacing and down by half a character
	  	  // width.
	  	  if ( bIsCenter == true ) {
                    pRec.left = (int) (pRec.left - n16VSpacing / 2.0f + 0.5);
                    pRec.bottom = (int) (pRec.bottom + m_fDesiredCharWidth / 2.0f + 0.5);
		  }
		  // One character at index iChar is drawn through the orientation mapping.
		  DrawTextUpdate(pRec, pTextObj, pTextObj.pchText, 
			  iChar, true, g, nDescent, nAscent, 0);

		  // A space with a positive extra-space value is given exactly that width, ending at left
		  // plus that value.
		  if (pTextObj.pchText[iChar] == ' ') {
                    //if the char is space, the width of one space will be changed.
                    if (iSpaceInc > 0)
                      ObjRec.right =  (int) (ObjRec.left + iSpaceInc +0.5);
		} // if ' '
	      } // for
	  //Renew start pos
	      iNIc =  ObjRec.right;
	      // The next run continues from the last character's right edge.
	      nIc = iNIc;
      } // if bIsCourier
      else {//(bIsCourier)
	  // Proportional text is drawn as one run of pTextObj.size characters.
	  DrawTextUpdate(ObjRec, pTextObj, null, 0,false, g, nDescent, 
		    nAscent, pTextObj.size);
	  //Renew start pos
      nIc += m.charsWidth( pTextObj.pchText, 0, pTextObj.size);
      }

      // Colour and font are reset after each run, so the next entry starts from black and a null
      // font.
      g.setColor(Color.black);
      g.setFont(null);
    } //End find text
    pTextAxis = pTextAxis.pNext;
    g.setColor(Color.black);
    g.setFont(null);
    } //End find rec, one object end
  }
  return 0;
}


	/**
	 * Traced twin of DrawPtocaObjects. It draws the same rule lines and text, writes each word to
	 * the trace at level 3, and brackets the call at levels 2 and 3.
	 */
	public int DrawPtocaObjects_T(int nPtocaObjects,
		PTOCAOBJ pPtocaObjects,
		TRIPLET pMCFTriplets,
		OVERLAY pOverlay,
		int iCurIndex,
		Graphics2D g2D
		)
	{
		// The entry line is written before any drawing.
		if (m_TraceLevel == 2 || m_TraceLevel == 3) {
			MSTechTrace.engineCallbacks.trace( "MSPage.DrawPtocaObjects_T() entered." );
		}
		
		COLORSTRUCT clrstruct =null;
		
		int nCol, nRow;
		CModcaFont pModcaFont = new CModcaFont();
		PASSPARAM m_structuprcossparam = new PASSPARAM( );
		RECT prevRect = null;
		boolean bIsCourier = true;
		boolean bIsCenter = false;
		boolean bCharRotate = false;
		int	nCharWidth = 0;
		int nXolOset = 0;
		int nYolOset = 0;

		RECT rect = new RECT();
		RECT rect_org = new RECT();

		int	nFontDescent = 0;
		int nFontMax = 0;


		// If pOverlay is a not null, then we supposed to draw an overlay and
		// thus use the x, y coordinates adjust offsets for the overlay.
		if (pOverlay != null)
		{
			nXolOset = pOverlay.nXolOset;
			nYolOset = pOverlay.nYolOset;
		}
		int  linethickness  =0 ;

		int nTotalTextObjects=0;
		// Advances along pNext as many times as nPtocaObjects says.
		for (int iPtocaIndex=0; iPtocaIndex < nPtocaObjects; iPtocaIndex++, pPtocaObjects = pPtocaObjects.pNext)
		{

			TEXTAXIS tempAxis = pPtocaObjects.pPtoca.m_pTextAxis;
			// Same per-object reset as DrawPtocaObjects.
			rect.bottom = -100;
			// Horizontal position shared by the lines and the text of this object
			int xstart = 0;
			// Each object starts assuming a fixed-pitch font, with its row count at zero.
			bIsCourier = true;
			nCol = 0;
			nRow=0;

			// Walks this object's drawing entries until the list ends.
			while(tempAxis!= null)
			{

				PTOCATEXT	pTextObj	= tempAxis.pTextObj;
				DRAWAXIS 	pAxis		= tempAxis.pAxis ;

				// No text object means the entry is a rule line.
				if(pTextObj == null)
				{
				        switch( pAxis.u16PenColor )
				        {
				        case 0x0001:
				        case 0xff01:
				        	g2D.setColor( new Color(0, 0, 0xc0) );
										break;		
				        case 0x0003:
				        case 0xff03:
				        	g2D.setColor( new Color(0xc0, 0, 0xc0) );
										break;
				        case 0x0002:
				        case 0xff02:
				        	g2D.setColor( new Color(0xc0, 0, 0) );
										break;
				        case 0x0004:
				        case 0xff04:
				        	g2D.setColor( new Color(0, 0xc0, 0) );
										break;
				        case 0x0005:
				        case 0xff05:
				        	g2D.setColor( new Color(0, 0xb6, 0xb5) );
										break;
				        case 0x0006:
				        case 0xff06:
				        	g2D.setColor( new Color(0xb5, 0xb6, 0) );
										break;
				        case 0x0010:
				        case 0xff10:
				        	g2D.setColor( new Color(0x90, 0x30, 0) );
										break;
				        default:
				        	g2D.setColor( new Color(0, 0, 0) );
				        	}
					 //draw line

					short nWidth = pAxis.n16RWidth;
					// A negative width reverses the direction in which the extra strokes are
					// stacked.
					int nDirection = 1;
					if (nWidth <0)
					{

						nDirection = -1;
					}

					short n1, n;
					// The magnitude of the width; the stroke count comes from the scaled thickness
					// below.
					n = (short)Math.abs(nWidth); //make sure it's 0 or positive
					if (n>15)
					{
						n1 = (short)(n >> 4); //divides n by 16
					}
					else
					{
						n1 = (short)(n / 2);
					}
					int ystart = 0;
					int xend = 0, yend = 0;

					// The line's vertical position in pixels from the overlay offset and the axis
					// position.
					ystart = (int)( (nYolOset + pAxis.nBc) * m_fHeightDecrRatio );

					if (pAxis.nRlMvInline != 0)
					{
						xstart = (int)(xstart + pAxis.nRlMvInline * m_fWidthDecrRatio);
					}
					// An absolute position or a changed baseline resets xstart from the overlay
					// offset.
					if (pAxis.bAbsIlPos || pAxis.bYPosChange)
					{
						xstart = (int)( (nXolOset + pAxis.nIc) * m_fWidthDecrRatio );
					}
					// A horizontal line extends to the right by nRLength; otherwise the line
					// extends down.
					if (pAxis.bIAxis)
					{
						xend = xstart + (int)(pAxis.nRLength * m_fWidthDecrRatio + 0.5);
						yend = ystart;
					}
					else
					{
						xend = xstart;
						yend = (int)( (nYolOset + pAxis.nBc + pAxis.nRLength) * m_fHeightDecrRatio + 0.5);
					}



					// Same thickness formula as DrawPtocaObjects: |width| / 1440 × dpi × zoom ×
					// ratio × 11, at least 1.
					int nScaleLineWidth = (int)Math.abs(nWidth / 1440.0 * m_fXScrRes *
						m_fIncActualSize * m_fWidthDecrRatio * 11.0 + 0.5);

					if (nScaleLineWidth <1)
					{
						nScaleLineWidth =1;
					}
					// A pattern value of 7 forces a single stroke.
					if(linethickness==7)  nScaleLineWidth=1;

					// A nonzero horizontal extent means a horizontal line; strokes are stacked
					// vertically by nDirection.
					if ((xend - xstart)!= 0) //horizontal line
					{

						for (int x=0; x< (nScaleLineWidth);x++)
						{

							if (m_bMedBitmapStart)
								g2D.drawLine(xstart, ystart+(x*nDirection), xend, ystart+(x*nDirection));
							else
								g2D.drawLine((int)(m_fPagePosX+xstart), (int)(m_fPagePosY+ystart+(x*nDirection) ), (int)(m_fPagePosX+xend), (int)(m_fPagePosY+ystart+(x*nDirection) ));

						}
					}
					else
					{	//vertical drawing
						for (int x=0;x< (nScaleLineWidth) ;x++)
						{

							if (m_bMedBitmapStart)
								g2D.drawLine(xstart+(x*nDirection), ystart, xstart+(x*nDirection) , yend);
							else
								g2D.drawLine((int)(m_fPagePosX+xstart+(x*nDirection)), (int)(m_fPagePosY+ystart), (int)(m_fPagePosX+xstart+(x*nDirection)) , (int)(m_fPagePosY+yend));

						}
					}

				}
				else
				{


					// Only overlay entries pass their overlay to the font
					if (iCurIndex!=0 )
					{

							// State goes into the parameter block so CreateFont can read and
							// update it.
							m_structuprcossparam.nCharWidth = nCharWidth;
							m_structuprcossparam.bIsCourier = bIsCourier;
							m_structuprcossparam.bIsCenter = bIsCenter;
							m_structuprcossparam.bIsAfp = m_bIsAfp;
							m_structuprcossparam.bCharRotate = bCharRotate;
							m_structuprcossparam.fDesiredCharWidth = m_fDesiredCharWidth;
							m_structuprcossparam.nFontWidthPixels=m_nFontWidthPixels;
							m_structuprcossparam.nFontHeightPixels=m_nFontHeightPixels;

						// Overlay entries build fonts against their overlay.
						pModcaFont.CreateFont(pOverlay,
							pMCFTriplets, m_nTotalMCFTriplets,
							m_pMcf1     , m_nTotalMCF1,
							pTextObj.u8LID, clrstruct, pTextObj.u16Iorntion, pTextObj.u16Borntion, m_fIncActualSize,
							m_structuprcossparam,
							g2D);
							nCharWidth=m_structuprcossparam.nCharWidth;
							bIsCourier=m_structuprcossparam.bIsCourier;
							bIsCenter=m_structuprcossparam.bIsCenter;
							m_bIsAfp =m_structuprcossparam.bIsAfp;
							bCharRotate =m_structuprcossparam.bCharRotate;
							m_fDesiredCharWidth =m_structuprcossparam.fDesiredCharWidth;
							m_nFontWidthPixels=m_structuprcossparam.nFontWidthPixels;
							m_nFontHeightPixels=m_structuprcossparam.nFontHeightPixels;

					}
					else
					{

							m_structuprcossparam.nCharWidth = nCharWidth;
							m_structuprcossparam.bIsCourier = bIsCourier;
							m_structuprcossparam.bIsCenter = bIsCenter;
							m_structuprcossparam.bIsAfp = m_bIsAfp;
							m_structuprcossparam.bCharRotate = bCharRotate;
							m_structuprcossparam.fDesiredCharWidth = m_fDesiredCharWidth;
							m_structuprcossparam.nFontWidthPixels=m_nFontWidthPixels;
							m_structuprcossparam.nFontHeightPixels=m_nFontHeightPixels;


						pModcaFont.CreateFont(null,
							pMCFTriplets, m_nTotalMCFTriplets,
							m_pMcf1, m_nTotalMCF1,
							pTextObj.u8LID,
							clrstruct, pTextObj.u16Iorntion,pTextObj.u16Borntion, m_fIncActualSize,
							m_structuprcossparam,
							g2D);
							nCharWidth=m_structuprcossparam.nCharWidth;
							bIsCourier=m_structuprcossparam.bIsCourier;
							bIsCenter=m_structuprcossparam.bIsCenter;
							m_bIsAfp =m_structuprcossparam.bIsAfp;
							bCharRotate =m_structuprcossparam.bCharRotate;
							m_fDesiredCharWidth =m_structuprcossparam.fDesiredCharWidth;
							m_nFontWidthPixels=m_structuprcossparam.nFontWidthPixels;
							m_nFontHeightPixels=m_structuprcossparam.nFontHeightPixels;

					}





				       //find out  Present Space
				       float	LineacpPSInc;
				       // Fixed-pitch fonts use 0.6 character widths per line; others use three.
				       if (bIsCourier)
				       {

				       	LineacpPSInc = (float)(m_fDesiredCharWidth*0.6);
				       }
				       else
				       {

							LineacpPSInc = m_fDesiredCharWidth *3.0f;
				       }



					switch( pTextObj.u16TextColor )
					{
					case 0x0001:
					case 0xff01:
						g2D.setColor( new Color(0, 0, 0xb5) );
									break;
					case 0x0003:
					case 0xff03:
							g2D.setColor( new Color(0xb5, 0, 0xb5) );
									break;
					case 0x0002:
					case 0xff02:
							g2D.setColor( new Color(0xb5, 0, 0) );
									break;
					case 0x0004:
					case 0xff04:
							g2D.setColor( new Color(0, 0xb6, 0) );
									break;
					case 0x0005:
					case 0xff05:
							g2D.setColor( new Color(0, 0xb6, 0xb5) );
									break;
					case 0x0006:
					case 0xff06:
							g2D.setColor( new Color(0xb6, 0xb6, 0) );
									break;
					case 0x0010:
					case 0xff10:
							g2D.setColor( new Color(100, 100, 0) );
									break;
					default:
							g2D.setColor( new Color(0, 0, 0) );
					}




					byte catID = pTextObj.u8LID;
					int iorntion = pTextObj.u16Iorntion;
					int borntion = pTextObj.u16Borntion;

					nTotalTextObjects++;
					// Baseline from rows opened so far plus the scaled vertical offset, rounded.
					// It is computed before the row count changes.
					int LineStartAcp = (int)(nRow*LineacpPSInc + ( (nYolOset+pTextObj.nBc) * m_fHeightDecrRatio) +0.5f);

					// A value of -1 opens a new row for the following runs.
					if (pTextObj.nBeginLineHeight == -1)
					{

						nRow++;

					}


					// Character count minus one, used for the rough run width.
					int nStringLen = pTextObj.size - 1;


					if (pTextObj.nRlMvInline != 0) {
						xstart += (int) (pTextObj.nRlMvInline * m_fWidthDecrRatio + 0.5);
					}
					// An absolute inline position resets xstart from the overlay offset.
					if (pTextObj.bAbsIlPos || pTextObj.bYPosChange) {
						xstart = (int) ((nXolOset + pTextObj.nIc) * m_fWidthDecrRatio + 0.5);
					}

					// Rotated text advances by the line spacing.
					if (bCharRotate == true)
					{
						m_fCharIncrement = LineacpPSInc;
					}
					else
					{
						m_fCharIncrement = m_fDesiredCharWidth;
					}



					// Metrics of the font CreateFont just selected.
					FontMetrics fm = g2D.getFontMetrics();
					nFontDescent = fm.getDescent();
					nFontMax = fm.getAscent();




					// Rough box for the run before characters are placed.
					rect.left = xstart;
					rect.right = (int)(rect.left + 2 * m_fCharIncrement * nStringLen + 0.5);
					rect.bottom = LineStartAcp+fm.getDescent();
					rect.top = (int)(LineStartAcp - m_fCharIncrement*5 +0.5);


					// Level 3 writes each run's text before it is drawn.
					if (m_TraceLevel == 3) {
						MSTechTrace.engineCallbacks.trace("Drawing Ptoca Word : " + (new String(pTextObj.pchText, 0, pTextObj.size)) );
					}


					// Fixed-pitch or rotated text is placed one character at a time.
					if (bIsCourier || bCharRotate)
					{

						int nWordLen = pTextObj.size;
						float letter_add_dist = pTextObj.n16VSpaceInc*m_fWidthDecrRatio;
						// The rounded increment sets the box height.
						int nCharInc = (int)(m_fCharIncrement + 0.5);

						rect.right = xstart;
						// Empty runs draw nothing but still leave xstart at the box's right edge.
						if (nWordLen > 0)
						{

							//loop through
							for(int w=0; w<nWordLen; w++)
							{

									int w2 = w;


								rect.left = rect.right;
								// Each right edge is computed from xstart so rounding does not
								// build up.
								int y = (int) ((w2 + 1) * m_fCharIncrement + 0.5) + xstart;
								rect.right = y;
								// A zero increment falls back to font widths.
								if (m_fCharIncrement == 0)
									rect.right += fm.charsWidth(pTextObj.pchText, 0,w2+1);

								rect.bottom = LineStartAcp+fm.getDescent();
								rect.top = LineStartAcp - nCharInc * 3;

								RECT rect1=rect;

									// rect1 points to the same rectangle as rect, so the centring
									// shift changes rect too.
									if (bIsCenter)
									{
										rect1.left = (int) (rect1.left - LineacpPSInc / 2.0F + 0.5);

										rect1.bottom  = 	(int) (rect1.bottom + m_fDesiredCharWidth/2.0 +0.5);
									}




								// Draws one character through the orientation mapping.
								this.DrawTextUpdate(rect1, pTextObj, pTextObj.pchText, w, true, g2D,nFontDescent, nFontMax, 0);

								// Spaces take the extra-space value as their width when it is
								// positive.
								if (pTextObj.pchText[w2] == ' ' && letter_add_dist>0)
									{
										rect.right = (int)(rect.left +letter_add_dist+0.5);

									}



							}
						}
						// The next item starts where this run ended.
						xstart = rect.right;

					}
					else
					{

						// Proportional text is drawn as one run, then xstart advances by the
						// font's measured width.
						this.DrawTextUpdate(rect, pTextObj, null, 0, false, g2D,nFontDescent, nFontMax, pTextObj.size);

						xstart += fm.charsWidth(pTextObj.pchText, 0, pTextObj.size);

					}
					g2D.setColor( Color.black);

					g2D.setFont(null);



				} //draw, not line




			// Moves to the next drawing entry.
			tempAxis = tempAxis.pNext;

			g2D.setColor( Color.black);

			g2D.setFont(null);
		}//loop for drawaxis



	} //ptoca object



	// The exit line is written only after every object is drawn.
	if (m_TraceLevel == 2 || m_TraceLevel == 3) {
		MSTechTrace.engineCallbacks.trace( "MSPage.DrawPtocaObjects_T() exited." );
	}
	
	return 0;
}




/**
 * Paints text for the page and each overlay. For overlays it first computes the overlay-to-page
 * resolution ratio and the overlay's canvas extent. When the overlay's mixing rule is set, it
 * whitens that area before drawing. It then hands the object list and font triplets to
 * DrawPtocaObjects and returns 0.
 */
public int	MergePtocaObjects( FileDownLoad file_download ) {
	// The traced twin runs instead.
	if( MSTechTrace.m_bTraceEnabled == true )
		return MergePtocaObjects_T( file_download );

	PTOCAOBJ pPtocaObjects = null;

	OVERLAY pOverlays = null;
	OVERLAY pCurOverlay = null;
	PTOCADESCRIPTOR pstPtocaDescriptor = null;

	int nTotalOverlays =0;
	int nTotalPtocaObjects = 0;
	int nXolOset = 0;
	int nYolOset = 0;

	int nXpgSize = 0;
	int nYpgSize= 0;


	// Overlays
	nTotalOverlays = m_nTotalOverlays;

	// +1 for Page Object itself or main Ptoc data
	int nTotalObjectsIncludingPage = nTotalOverlays + 1;

	// Index 0 is the page; indices 1 and up follow the overlay list.
	for(int iCurIndex=0; iCurIndex < nTotalObjectsIncludingPage; iCurIndex++)
	{

	 // Page text uses the page's own descriptor, with no overlay offsets.
	 if (iCurIndex == 0) // 1st entry is the Page Object itself or main Ptoc data
	 {
		nTotalPtocaObjects = m_nTotalPtocaObjects;
		pPtocaObjects = m_pPtocaObjects;
		pCurOverlay = null;

		pstPtocaDescriptor = m_pstPtocaDescriptor;
	  }
	else
	  {
	  if (iCurIndex == 1)
	  	 {
	  	   pOverlays = m_pOverlays;
	  	 }
	  	else
	  	 {
	  	   pOverlays = pOverlays.pNext;
	  	 }


		// Works on the outside overlay when one is linked.
		if (pOverlays.pOutSideOvly != null)
			pCurOverlay = (OVERLAY)pOverlays.pOutSideOvly;
		else
			pCurOverlay = pOverlays;
		pstPtocaDescriptor = pCurOverlay.pstPtocaDescriptor;

		// Overlay offsets in page units, scaled below.
		nXolOset = pCurOverlay.nXolOset;
		nYolOset =pCurOverlay.nYolOset;

		// Form overlays keep their stored ratios and size; only other overlays recompute them.
		if (pCurOverlay.bFormOverlay != true)
		  {
		  PGDESCRIPTOR pPstPageLDescriptor = pCurOverlay.pstPageDescriptor;

		  float ratio;
		  // A nonzero base uses units × 2.54 / 10. For example, 3000 gives 762 per inch, so a page
		  // at 1440 gives a ratio near 1.89.
		  if (pPstPageLDescriptor.nXpgBase != 0)
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits * 2.54f)/10;
		  }
		  else
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits)/10;
		  }

		  // Page units per overlay unit, stored on the overlay so other code can reuse it.
		  pCurOverlay.fPgOvlyXResRatio = (float)(m_fXPageResInch/ratio);

		  float ratio1;
		  if (pPstPageLDescriptor.nYpgBase !=0)
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits* 2.54f)/10;
		  }
		  else
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits)/10;
		  }

		  pCurOverlay.fPgOvlyYResRatio = (float)(m_fYPageResInch/ratio1);

		   //Use local Page Descriptor Info
		  pPtocaObjects = pCurOverlay.pPtocaObjects;

		  // The overlay's page size is converted to canvas pixels through both ratios.
		  nXpgSize = pCurOverlay.pstPageDescriptor.nXpgSize;
		  nYpgSize = pCurOverlay.pstPageDescriptor.nYpgSize;

		  nXpgSize = (int)(nXpgSize * pCurOverlay.fPgOvlyXResRatio  *  m_fWidthDecrRatio);
		  nYpgSize = (int)(nYpgSize * pCurOverlay.fPgOvlyYResRatio  *  m_fHeightDecrRatio);



		}
	// Overlay passes take their count from the overlay itself.
	nTotalPtocaObjects = pCurOverlay.nTotalPtocaObjects;

	  int nXoffSet;
	  // The page offset is included except while the medium bitmap is being built.
	  if (m_bMedBitmapStart)
	  	nXoffSet = (int)(nXolOset *  m_fWidthDecrRatio);
	  else
	  	nXoffSet = (int)(m_fPagePosX + (nXolOset *  m_fWidthDecrRatio ));

	  int nYoffSet;
	  if (m_bMedBitmapStart)
	  	nYoffSet = (int)(nYolOset *  m_fHeightDecrRatio);
	  else
	  	nYoffSet = (int)(m_fPagePosY + (nYolOset *  m_fHeightDecrRatio));

	  // When the overlay's mixing rule is set, its whole area is filled white first, so content
	  // underneath is hidden before the overlay text is drawn.
	  if (GetMixingRule ( pCurOverlay.pPGDTriplets, pCurOverlay.nTotalPGDTriplets)  == true)
	  {

	  	// Make bitmap white for the whole size of Overlay area
	  	this.g2D.setColor(Color.white);
	  	// The size is the one computed in this or an earlier pass; form overlays do not refresh
	  	// it.
	  	this.g2D.fillRect(nXoffSet, nYoffSet, nXpgSize, nYpgSize);

		this.g2D.setColor(Color.black);

	  }
         pPtocaObjects=pCurOverlay.pPtocaObjects;
         }


        // Draw the PTOCA objects data
        TRIPLET tripletToUse;
        // Overlay text reads the overlay's font triplets; page text reads the page's.
        if (pCurOverlay != null)
        {
		      	tripletToUse = pCurOverlay.pMCFTriplets;
        }
      else
        {
		      tripletToUse = m_pMCFTriplets;
      }







        // iCurIndex serves as the overlay flag: 0 means page text with no overlay.
        DrawPtocaObjects(nTotalPtocaObjects, pPtocaObjects, tripletToUse, pCurOverlay, iCurIndex,  g2D);

	}



	return 0;

}






/**
 * Traced twin of MergePtocaObjects with the same passes and fills.
 */
public int	MergePtocaObjects_T( FileDownLoad file_download )
{

	if (m_TraceLevel == 2 || m_TraceLevel == 3) {
		MSTechTrace.engineCallbacks.trace( "MSPage.MergePtocaObjects_T() entered." );
	}


	PTOCAOBJ pPtocaObjects = null;

	OVERLAY pOverlays = null;
	OVERLAY pCurOverlay = null;
	PTOCADESCRIPTOR  pstPtocaDescriptor = null;


	int nTotalOverlays =0;
	int nTotalPtocaObjects = 0;
	int nXolOset = 0;
	int nYolOset = 0;

	int nXpgSize = 0;
	int nYpgSize= 0;


	// Overlays
	nTotalOverlays = m_nTotalOverlays;


	// +1 for Page Object itself or main Ptoc data
	int nTotalObjectsIncludingPage = nTotalOverlays + 1;

	for(int iCurIndex=0; iCurIndex < nTotalObjectsIncludingPage; iCurIndex++)
	{

	 if (iCurIndex == 0) // 1st entry is the Page Object itself or main Ptoc data
	 {
		nTotalPtocaObjects = m_nTotalPtocaObjects;
		pPtocaObjects = m_pPtocaObjects;
		pCurOverlay = null;

		pstPtocaDescriptor = m_pstPtocaDescriptor;
	  }
	else
	  {
	  if (iCurIndex == 1)
	  	 {
	  	   pOverlays = m_pOverlays;
	  	 }
	  	else
	  	 {
	  	   pOverlays = pOverlays.pNext;
	  	 }


		if (pOverlays.pOutSideOvly != null)
			pCurOverlay = (OVERLAY)pOverlays.pOutSideOvly;
		else
			pCurOverlay = pOverlays;
		pstPtocaDescriptor = pCurOverlay.pstPtocaDescriptor;

		nXolOset = pCurOverlay.nXolOset;
		nYolOset =pCurOverlay.nYolOset;

		// Same ratio and size computation as the untraced version.
		if (pCurOverlay.bFormOverlay != true)
		  {
		  PGDESCRIPTOR pPstPageLDescriptor = pCurOverlay.pstPageDescriptor;

		  float ratio;
		  if (pPstPageLDescriptor.nXpgBase != 0)
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits * 2.54f)/10;
		  }
		  else
		  {
		  	 ratio = (float)(pPstPageLDescriptor.nXpgUnits)/10;
		  }

		  pCurOverlay.fPgOvlyXResRatio = (float)(m_fXPageResInch/ratio);
		  float ratio1;
		  if (pPstPageLDescriptor.nYpgBase !=0)
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits* 2.54f)/10;
		  }
		  else
		  {
		  	  ratio1 = (float)	(pPstPageLDescriptor.nYpgUnits)/10;
		  }

		  pCurOverlay.fPgOvlyYResRatio = (float)(m_fYPageResInch/ratio1);

		   //Use local Page Descriptor Info
		  pPtocaObjects = pCurOverlay.pPtocaObjects;

		  nXpgSize = pCurOverlay.pstPageDescriptor.nXpgSize;
		  nYpgSize = pCurOverlay.pstPageDescriptor.nYpgSize;

		  nXpgSize = (int)(nXpgSize * pCurOverlay.fPgOvlyXResRatio * m_fWidthDecrRatio);
		  nYpgSize = (int)(nYpgSize * pCurOverlay.fPgOvlyYResRatio  * m_fHeightDecrRatio);



		}
	nTotalPtocaObjects = pCurOverlay.nTotalPtocaObjects;

	  int nXoffSet;
	  if (m_bMedBitmapStart)
	  	nXoffSet = (int)(nXolOset *  m_fWidthDecrRatio);
	  else
	  	nXoffSet = (int)(m_fPagePosX + (nXolOset *  m_fWidthDecrRatio ));

	  int nYoffSet;
	  if (m_bMedBitmapStart)
	  	nYoffSet = (int)(nYolOset *  m_fHeightDecrRatio);
	  else
	  	nYoffSet = (int)(m_fPagePosY + (nYolOset *  m_fHeightDecrRatio));

	  if (GetMixingRule ( pCurOverlay.pPGDTriplets, pCurOverlay.nTotalPGDTriplets)  == true)
	  {
	  	// Make bitmap white for the whole size of Overlay area
	  	this.g2D.setColor(Color.white);
	  	this.g2D.fillRect(nXoffSet, nYoffSet, nXpgSize, nYpgSize);

		this.g2D.setColor(Color.black);

	  }
         pPtocaObjects=pCurOverlay.pPtocaObjects;

         }


        // Draw the PTOCA objects data
        TRIPLET tripletToUse;
        if (pCurOverlay != null)
        {
		      	tripletToUse = pCurOverlay.pMCFTriplets;
        }
      		else
        		{
		      		tripletToUse = m_pMCFTriplets;
        	}

        // Calls the untraced DrawPtocaObjects, which forwards to its traced twin while tracing is
        // on.
        DrawPtocaObjects(nTotalPtocaObjects, pPtocaObjects, tripletToUse, pCurOverlay, iCurIndex, g2D);

	}


	if (m_TraceLevel == 2 || m_TraceLevel == 3) {
		MSTechTrace.engineCallbacks.trace( "MSPage.MergePtocaObjects_T() exited." );
	}

	return 0;

}


    /**
     * Paints the image objects of one page segment. Each object is decoded on first use and merged
     * at the segment offset, with scale 1 and the aspect-preserving shrink. It returns 0.
     */
    public int MergeAfpImgObjects(
            FileDownLoad fileDownLoad,
            IMGOBJECT pImgObject,
            int xOffSet,
            int yOffSet,
            int nTotalObject,
            boolean bPreview)
            throws Exception
	{
		// The traced twin runs instead.
		if (MSTechTrace.m_bTraceEnabled) {
			return MergeAfpImgObjects_T( fileDownLoad,  pImgObject, xOffSet,yOffSet, nTotalObject, bPreview);
		}

        float fXScale = 1.0f;
        float fYScale = 1.0f;

        // Cleared so the loop sets it afresh for each object.
        pstIoca = null;
        for (int i = 0; i < nTotalObject; i++)
        {
            // Attaches a decoder so later pages reuse the decoded data.
            if (pImgObject.m_pstIoca == null)
            {
                pstIoca = new MSIoca();
                pstIoca.m_bIsAfp = this.m_bIsAfp;
                pImgObject.m_pstIoca = pstIoca;
            }
            else
            {
                pstIoca = pImgObject.m_pstIoca;
            }
            // Decodes only while depth or size is still zero.
            if ((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0))
            //decompress only the first time, thereafter the decoded IOCA data is reused
            {

                //no need to generate the image data in this mode.
                pstIoca.m_bImgObject = true;
                // No black-and-white bitmap is built on this path.
                pstIoca.m_bBWCreate = false;

                // Decoding reads the fileDownLoad field, not the parameter, so ParsePage or
                // GetResolution must have set it first.
                pstIoca.DecompressIoca(this.fileDownLoad, false, m_bIsIoca, pImgObject.m_nIPDPos);
                pstIoca.m_bImgObject = false;
            }

            OBJAREAPOS pstObjAreaPos = pImgObject.m_stObjEnvGroup.m_stObjAreaPos;

            // The segment offset goes in as xPos and yPos, which MergeImage scales by the page
            // ratios.
            MergeImage(pImgObject, m_pBitmapInfo.bmiHeader,(int)(xOffSet  ), (int)(  yOffSet ), fXScale, fYScale, 0, false, true);

            pImgObject = pImgObject.m_pNext;

        }

        // Always 0; failures arrive as exceptions.
        return(0);
    }



    /**
     * Traced twin with identical merging.
     */
    public int MergeAfpImgObjects_T(
            FileDownLoad fileDownLoad,
            IMGOBJECT pImgObject,
            int xOffSet,
            int yOffSet,
            int nTotalObject,
            boolean bPreview)
            throws Exception
    {
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeAfpImgObjects_T() entered.");
	    }

        float fXScale = 1.0f;
        float fYScale = 1.0f;

        pstIoca = null;
        for (int i = 0; i < nTotalObject; i++)
        {
            if (pImgObject.m_pstIoca == null)
            {
                pstIoca = new MSIoca();
                pstIoca.m_bIsAfp = this.m_bIsAfp;
                pImgObject.m_pstIoca = pstIoca;
            }
            else
            {
                pstIoca = pImgObject.m_pstIoca;
            }
            if ((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0))
            //decompress only the first time, thereafter the decoded IOCA data is reused
            {

                //no need to generate the image data in this mode.
                pstIoca.m_bImgObject = true;
                pstIoca.m_bBWCreate = false;

                pstIoca.DecompressIoca(this.fileDownLoad, false, m_bIsIoca, pImgObject.m_nIPDPos);
                pstIoca.m_bImgObject = false;
            }

            OBJAREAPOS pstObjAreaPos = pImgObject.m_stObjEnvGroup.m_stObjAreaPos;

            // Same placement as MergeAfpImgObjects.
            MergeImage(pImgObject, m_pBitmapInfo.bmiHeader,(int)(xOffSet  ), (int)(  yOffSet ), fXScale, fYScale, 0, false, true);

            pImgObject = pImgObject.m_pNext;

        }
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeAfpImgObjects_T() exited.");
	    }

        return(0);
    }

    /**
     * ORs nBitLen bits of pu8Src, starting at byte nBitSrcStart, into pu8Dst at byte nBitDstStart.
     * Each source byte is shifted right by nFirstSrcBitOff, so its bits land that many bits into
     * the destination byte and the rest spill into the next byte. Because it ORs, destination bits
     * that are already set stay set.
     */
    public void BitCopy
    (
        byte pu8Dst[], int nBitDstStart, byte pu8Src[], int nBitSrcStart,
        int nBitLen, int nFirstSrcBitOff, int nDstSize)
    {
        // nCount rounds the length down to whole nibbles for the four-bit case.
        int	nByte, nBits, nByteCopied = 0, i, nCount = nBitLen & ~0x3;
        // nRotate is the left shift that moves a source byte's remaining bits into the next
        // destination byte.
        int nRotate = 8 - nFirstSrcBitOff;
        int		k;	// next byte to write in Dst, relative to nBitDstStart.

        // Splits the length into whole bytes and leftover bits. For example, 20 bits gives 2 bytes
        // and 4 bits.
        nByte	= nBitLen  >>  3;
        nBits	= nBitLen	 &  0x7;
//nBitSrcStart is the index of the byte of pu8Src that holds the first source bit


        k = 0;
        switch (nFirstSrcBitOff)
        {
            // With no offset, whole bytes are copied as they are.
            case 0:
                System.arraycopy(pu8Src, nBitSrcStart, pu8Dst, nBitDstStart, nByte);
                i = nByte;
                break;
            // A four-bit offset is handled nibble by nibble. For example, source AB CD over 16
            // bits becomes 0A BC D0.
            case 4:
            {
                // copied nibble by nibble
                int nDstNibble = 1;
                // Even indices take a source byte's high nibble into the low half of a destination
                // byte; odd indices take its low nibble into the next byte's high half.
                for(i = 0 ; i<nCount/4;i++)
                {
                    if ((i & 1) != 0)
                    {
                        pu8Dst[nBitDstStart + (nDstNibble >> 1)] |= (pu8Src[nBitSrcStart + (i >> 1)] << 4);
                    }
                    else
                    {
                        pu8Dst[nBitDstStart + (nDstNibble >> 1)] |= ((pu8Src[nBitSrcStart + (i >> 1)] & 0xFF) >> 4);
                    }
                    nDstNibble++;
                    // Stops once the destination position passes nDstSize.
                    if((nDstNibble>>1)>nDstSize)
                    {
                        break;
                    }
                }
                break;
            }
            // Any other offset splits each byte. For example, with offset 3, 0xFF adds 0x1F to
            // this byte and 0xE0 to the next.
            default:
                for(i = 0 ; i<nByte;i++)
                {
                    // Masking with 0xFF stops the sign bit from filling the shifted bits.
                    pu8Dst[nBitDstStart + k] |= ((pu8Src[nBitSrcStart + i] & 0xFF) >> nFirstSrcBitOff);
                    k++;
                    if(k>nDstSize)
                    {
                        break;
                    }
                    // Shifting left and narrowing to a byte keeps only the bits that moved down
                    // into this byte.
                    pu8Dst[k+nBitDstStart] |= (pu8Src[nBitSrcStart + i] << nRotate);

                }

        }


//bit shift the remaining bits in the last byte
//of pu8Src and copy the result to pu8Dst appropriately .
// the last byte being copied may not be a complete byte

        try{
            // Places the leftover bits from the next source byte.
            if(nBits !=0)
            {
                //nBits is the number of bits left after the whole bytes
                if(nBits>nRotate)
                {
                    // When the leftover bits overflow the current byte, the overflow is masked
                    // into the next byte with pu8FirstOnes.
                    pu8Dst[nBitDstStart +k] |= ((pu8Src[nBitSrcStart + i] & 0xFF) >> nFirstSrcBitOff) ;
                    k++;
                    if(k<=nDstSize)
                    {
                        // pu8FirstOnes[n] keeps the top n bits, so bits beyond the length are not
                        // copied.
                        pu8Dst[k+nBitDstStart] |= ((pu8Src[nBitSrcStart + i] << nRotate)& (pu8FirstOnes[nBits-nRotate])) ;
                    }
                }//endif nBits>nRotate
                else  //nBits <= nRotate :the remaining bits fit in the first byte to be put into pu8Dst
                {
                    // When the leftover bits fit in the current byte, the mask covers the offset
                    // plus the leftover bits.
                    pu8Dst[k+nBitDstStart] |= ((pu8Src[nBitSrcStart + i] & 0xFF) >> nFirstSrcBitOff) &(pu8FirstOnes[nFirstSrcBitOff+nBits]);
                }
            }//endif if(nBits!=0)
        } catch(Exception ex)
        {
        	
    	}


    }

    /**
     * Writes the same bit row nRepeat times side by side, using nLastBitLen for the final,
     * possibly partial, copy.
     */
    public void BitRepeatCopy
    (
        byte pu8Dst[], int nBitDstStart, byte pu8Src[], int nBitSrcStart,
        int nBitLen, int nFirstSrcBitOff, int nRepeat, int nLastBitLen, int nDstSize)
    {

        int currentSrcBitOff = nFirstSrcBitOff;
        int nByteOffsetfromDstStart = 0 ;

        // Each copy starts where the previous one ended.
        for(int i=0; i<nRepeat; i++)
        {
            // The last repeat may be shorter, to fill the remaining width exactly.
            if(i==nRepeat-1)
                nBitLen = nLastBitLen;
            // The source always restarts at the same row, because the cell is tiled.
            BitCopy(pu8Dst, nBitDstStart + nByteOffsetfromDstStart, pu8Src, nBitSrcStart , nBitLen, currentSrcBitOff, nDstSize);
            // Advances by whole bytes and carries the remaining bits into the next offset. For
            // example, 12 bits at offset 0 moves 1 byte with offset 4, then 12 at offset 4 moves 2
            // bytes with offset 0.
            nByteOffsetfromDstStart += (nBitLen + currentSrcBitOff)/8;
            currentSrcBitOff = (nBitLen + currentSrcBitOff) %8;
            // Stops once the destination passes nDstSize.
            if(nByteOffsetfromDstStart > nDstSize)
            {

                break;
            }

        }


    }


    /**
     * Paints bilevel raster images. Each one is unpacked from its raw rows or from repeated cells
     * into a one-bit image, its bits are inverted, it is scaled to screen pixels by its resolution
     * and the zoom, and it is merged at its offset. The imgCurPage parameter is not read;
     * everything is merged into m_img.
     */
    public void MergeRasterImages
    (
        FileDownLoad fileDownLoad,
        IMIMAGE pIMImage,
        float fxOrigin,
        float fyOrigin,
        boolean bPreview,
        int nRaster,
        BufferedImage imgCurPage)
	{
		// The traced twin runs instead.
		if (MSTechTrace.m_bTraceEnabled) {
			MergeRasterImages_T( fileDownLoad,  pIMImage, fxOrigin,fyOrigin, bPreview,  nRaster,imgCurPage) ;
			return;
	    }		
        int nSrcImgWidthInByte = 0;
        byte pData[] = null;


        float fRIRes = 0;
        int nRIWidth = 0;
        int nRIHeight = 0;
        int		i, nn8;



        IMCELL pImCell = null;


        Object pBits = null;



        // Follows pNext nRaster times.
        for (int nIMImage = 0; nIMImage < nRaster; nIMImage++)
        {
            nn8 = 0;

            // The width in pixels becomes a byte count two lines below.
            nSrcImgWidthInByte = pIMImage.u16XSize;
            nRIHeight = pIMImage.u16YSize;

            //Calculate the length of a row in a 1 bit bitmap
            nSrcImgWidthInByte = ((nSrcImgWidthInByte / 8) + ((nSrcImgWidthInByte % 8 == 0) ? 0 : 1));

            // padding to a 4-byte boundary is computed but not added to the row length
            i = (4 - (nSrcImgWidthInByte % 4)) % 4;

            // nn8 is 0, so the row length stays at the unpadded byte count.
            nSrcImgWidthInByte += nn8;
            // Buffer size is row bytes × rows. For example, 100 pixels wide gives 13 bytes per
            // row.
            int nbufsize = nSrcImgWidthInByte * nRIHeight;

            pData = new byte[nbufsize];


            // A one-bit packed image whose rows take exactly ceil(width / 8) bytes, so writing
            // rows at nDstEachLineSize matches the raster's own layout.
            bi = new BufferedImage(pIMImage.u16XSize, nRIHeight, BufferedImage.TYPE_BYTE_BINARY, MERGE.GetICM1());

            // Writes go straight into the image's backing array.
            byte[] bSt = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();

            // Destination row length equals the packed source row length.
            int nDstEachLineSize = nSrcImgWidthInByte;
            int nSrcEachLineSize = 0;
            int nDstOffset = 0;
            int nSrcOffset = 0;
            int nFirstOff = 0;
            // Bits left unused in the last byte of a row; 8 means the row ends on a byte boundary,
            // so it becomes 0.
            int nLastOff = 8 - (pIMImage.u16XSize % 8);


            if (nLastOff == 8)
            {
                nLastOff = 0;
            }

            int nXOffset = 0, nYOffset = 0, nCXOffset = 0;
            int nTempVS = 0, nTempHS = 0, nTempIcVS = 0, nTempIcHs = 0;

            // Without cells, the source rows are packed end to end with no row padding, so a row
            // can start partway through a byte.
            if (pIMImage.pImCell == null)
			{
				byte pImRData[] = new byte[pIMImage.nTotImgSize];
				GetRasterData(fileDownLoad, pIMImage.nImImgIpdPos,pImRData );

				 // nFirstOff tracks the bit where the current row starts in the source.
				 for(int j=0; j<nRIHeight; j++)
				{
					nDstOffset =  j * nDstEachLineSize;
			
			
					// A row starting mid-byte is realigned by combining pairs of source bytes.
					if(nFirstOff!=0)
					{
						byte nTr = (byte)(8-nFirstOff);
						for(i=0; i<nSrcImgWidthInByte; i++)
						{
							// Each destination byte takes the low bits of one source byte shifted
							// up, plus the high bits of the next.
							bSt[nDstOffset+i] = (byte)((pImRData[i + nSrcOffset]) << nTr);
							bSt[nDstOffset+i] |= ((pImRData[i + nSrcOffset+1] & 0xFF) >> nFirstOff);
						}
					   // Bit offset where the next row starts, based on how many bits this row
					   // used past the offset.
					   nFirstOff = 8-(pIMImage.u16XSize - nFirstOff)%8;
						if(nFirstOff==8)
							nFirstOff=0;
						
					// Steps back a byte when the next row starts inside the byte just consumed.
					nSrcOffset += nSrcImgWidthInByte;
						if(nFirstOff==0)
							nSrcOffset--;

					}
					else
					{
						// Byte-aligned rows are copied directly.
						System.arraycopy( pImRData,nSrcOffset, bSt, nDstOffset, nSrcImgWidthInByte);
					nSrcOffset += nSrcImgWidthInByte;
					// After an aligned row, the next one starts nLastOff bits early. For example,
					// a 12-pixel row leaves 4 bits, so the source steps back one byte.
					nFirstOff = nLastOff;
					if(nFirstOff!=0)
						nSrcOffset--;
					}
					nDstOffset = 0;
				}
				pImRData = null;
			} //IF(pImCell == NULL)
            else
            {
                // Cell path: the loop ends when pNext is null, not on a count.
                for (pImCell = pIMImage.pImCell; ; pImCell = pImCell.pNext)
                {
                    // Cell row length in bytes, rounded up.
                    int nCSWidthInByte = pImCell.u16XCSize / 8;
                    if (((pImCell.u16XCSize) % 8) != 0)
                    {
                        nCSWidthInByte++;
                    }

                    // Each cell's data is read into its own buffer.
                    byte pImCData[] = new byte[nCSWidthInByte * pImCell.u16YCSize];
                    GetRasterData(fileDownLoad, pImCell.nIPDPos, pImCData);


                    // The cell's x offset is split into a byte index and a bit offset within that
                    // byte.
                    nXOffset = pImCell.u16XCOSet / 8;
                    nCXOffset = pImCell.u16XCOSet % 8;
                    nYOffset = pImCell.u16YCOSet;

                    // Vertical and horizontal repeat counts round up. For example, an 8×8 cell
                    // filling 20×20 repeats 3 times each way.
                    nTempVS = pImCell.u16YFilSize / pImCell.u16YCSize;
                    if (((pImCell.u16YFilSize) % (pImCell.u16YCSize)) != 0)
                    {
                        nTempVS++;
                    }

                    // Horizontal repeats, rounded up to cover the fill width.
                    nTempHS = pImCell.u16XFilSize / pImCell.u16XCSize;
                    if (((pImCell.u16XFilSize) % (pImCell.u16XCSize)) != 0)
                    {
                        nTempHS++;
                    }


                    nTempIcVS = pImCell.u16YCSize;
                    // Width of the last horizontal copy. For example, 20 % 8 = 4; a remainder of 0
                    // means a full cell.
                    nTempIcHs = (pImCell.u16XFilSize) % (pImCell.u16XCSize);
                    if (nTempIcHs == 0)
                    {
                        nTempIcHs = pImCell.u16XCSize;
                    }


                    // First destination byte of the cell's placement.
                    nDstOffset = nXOffset + (nYOffset * nDstEachLineSize);

                    // One pass per vertical repeat.
                    for (i = 0; i < nTempVS; i++)
                    {
                        // The last vertical repeat copies only the rows still needed, for example
                        // 20 - 16 = 4.
                        if (i == (nTempVS - 1))
                        {
                            nTempIcVS = pImCell.u16YFilSize - (i * pImCell.u16YCSize);

                        }

                        // Each vertical repeat moves down by one cell height of rows.
                        int nDest = nDstOffset + (i * (pImCell.u16YCSize * nDstEachLineSize));



                        int j = 0;

                        // the cell is tiled, so every vertical repeat starts again at the cell's first row
                        for (j = 0; j < nTempIcVS; j++)
                        {
                            // Copies cell row j across all horizontal repeats.
                            BitRepeatCopy(bSt, nDest + (j * nDstEachLineSize), pImCData, j * nCSWidthInByte,
                                          pImCell.u16XCSize, nCXOffset, nTempHS, nTempIcHs, nbufsize);
                        }
                    }

                    pImCData = null;


                    // The cell list ends at its first null pNext.
                    if (pImCell.pNext == null)
                    {
                        break;
                    }
                }


            }



            // Inverts every bit, so set bits become clear and clear bits become set. For example,
            // 0x0F becomes 0xF0.
            for (i = 0; i < bSt.length; i++)
            {
                bSt[i] ^= (~0);
            }


            // Raster units per inch from the stored resolution divided by 10.
            fRIRes = pIMImage.u16XRes / 10.0F;


            // Page units per raster unit. For example, 1440 / 240 = 6.
            float fXInchConversionScale = m_fXPageResInch / fRIRes;

            // Display width = inches × dpi × zoom. For example, 2400 pixels at 240 per inch is 10
            // inches, and 10 × 96 × 2.46 + 0.5 gives 2362.
            nRIWidth = (int)(((float) (pIMImage.u16XSize / fRIRes) * m_fXScrRes * m_fIncActualSize) + 0.5);

            fRIRes = pIMImage.u16YRes / 10.0F;
            float fYInchConversionScale = m_fYPageResInch / fRIRes;

            nRIHeight = (int)(((float) (pIMImage.u16YSize / fRIRes) * m_fYScrRes * m_fIncActualSize) + 0.5);

            // Offsets are converted to page units, then to pixels, and added to the caller's
            // origin.
            int xPosition = (int)(fxOrigin +pIMImage.unXoaOset * m_fWidthDecrRatio *fXInchConversionScale +0.5 );
            int yPosition = (int)(fyOrigin + pIMImage.unYoaOset* m_fHeightDecrRatio *fYInchConversionScale +0.5 );


            // The unpacked image is stretched to display size and merged into m_img.
            bi = sst.StretchImage(bi, nRIWidth, nRIHeight);
            MERGE.MergeImage(m_img, bi, xPosition, yPosition);

            // Clears the shared scratch image before the next raster.
            bi = null;


            pIMImage = pIMImage.pNext;
        } //For each IM Image




    }


    /**
     * Traced twin with identical unpacking, scaling and merging, plus size logging at level 3.
     */
    public void MergeRasterImages_T
    (
    FileDownLoad fileDownLoad,
    IMIMAGE pIMImage,
    float fxOrigin,
    float fyOrigin,
    boolean bPreview,
    int nRaster,
    BufferedImage imgCurPage)
    {
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() entered.");
	    }
        int nSrcImgWidthInByte = 0;
        byte pData[] = null;


        float fRIRes = 0;
        int nRIWidth = 0;
        int nRIHeight = 0;
        int		i, nn8;



        IMCELL pImCell = null;


        Object pBits = null;
	    	if (m_TraceLevel == 3) {
				MSTechTrace.engineCallbacks.trace("Total Raster Images : "+nRaster);	
	    	}

        for (int nIMImage = 0; nIMImage < nRaster; nIMImage++)
        {

            nn8 = 0;
            nSrcImgWidthInByte = pIMImage.u16XSize;
            nRIHeight = pIMImage.u16YSize;

			if (m_TraceLevel == 3) {
			    MSTechTrace.engineCallbacks.trace("Raster Image "+(nIMImage+1)+" Width : "+nSrcImgWidthInByte);	
			    MSTechTrace.engineCallbacks.trace("Raster Image "+(nIMImage+1)+" Height : "+nRIHeight);	
	    	}

            //Calculate the length of a row in a 1 bit bitmap
            nSrcImgWidthInByte = ((nSrcImgWidthInByte / 8) + ((nSrcImgWidthInByte % 8 == 0) ? 0 : 1));

            // Both lines leave nn8 at 0, so rows stay unpadded here as well.
            i=0;
            nn8 += i;

            nSrcImgWidthInByte += nn8;
            int nbufsize = nSrcImgWidthInByte * nRIHeight;

            pData = new byte[nbufsize];


            bi = new BufferedImage(pIMImage.u16XSize, nRIHeight, BufferedImage.TYPE_BYTE_BINARY, MERGE.GetICM1());

            byte[] bSt = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();

            int nDstEachLineSize = nSrcImgWidthInByte;
            int nSrcEachLineSize = 0;
            int nDstOffset = 0;
            int nSrcOffset = 0;
            int nFirstOff = 0;
            int nLastOff = 8 - (pIMImage.u16XSize % 8);


            if (nLastOff == 8)
            {
                nLastOff = 0;
            }

            int nXOffset = 0, nYOffset = 0, nCXOffset = 0;
            int nTempVS = 0, nTempHS = 0, nTempIcVS = 0, nTempIcHs = 0;

            if (pIMImage.pImCell == null)
			{
				byte pImRData[] = new byte[pIMImage.nTotImgSize];
				GetRasterData(fileDownLoad, pIMImage.nImImgIpdPos,pImRData );

				 for(int j=0; j<nRIHeight; j++)
				{
					nDstOffset =  j * nDstEachLineSize;
			
			
					if(nFirstOff!=0)
					{
						byte nTr = (byte)(8-nFirstOff);
						for(i=0; i<nSrcImgWidthInByte; i++)
						{
							bSt[nDstOffset+i] = (byte)((pImRData[i + nSrcOffset]) << nTr);
							bSt[nDstOffset+i] |= ((pImRData[i + nSrcOffset+1] & 0xFF) >> nFirstOff);
						}
					   nFirstOff = 8-(pIMImage.u16XSize - nFirstOff)%8;
						if(nFirstOff==8)
							nFirstOff=0;
						
					nSrcOffset += nSrcImgWidthInByte;
						if(nFirstOff==0)
							nSrcOffset--;

					}
					else
					{
						System.arraycopy( pImRData,nSrcOffset, bSt, nDstOffset, nSrcImgWidthInByte);
					nSrcOffset += nSrcImgWidthInByte;
					nFirstOff = nLastOff;
					if(nFirstOff!=0)
						nSrcOffset--;
					}
					nDstOffset = 0;
				}
				pImRData = null;
			} //IF(pImCell == NULL)
            else
            {
                for (pImCell = pIMImage.pImCell; ; pImCell = pImCell.pNext)
                {
                    int nCSWidthInByte = pImCell.u16XCSize / 8;
                    if (((pImCell.u16XCSize) % 8) != 0)
                    {
                        nCSWidthInByte++;
                    }

                    byte pImCData[] = new byte[nCSWidthInByte * pImCell.u16YCSize];
                    GetRasterData(fileDownLoad, pImCell.nIPDPos, pImCData);


                    nXOffset = pImCell.u16XCOSet / 8;
                    nCXOffset = pImCell.u16XCOSet % 8;
                    nYOffset = pImCell.u16YCOSet;

                    nTempVS = pImCell.u16YFilSize / pImCell.u16YCSize;
                    if (((pImCell.u16YFilSize) % (pImCell.u16YCSize)) != 0)
                    {
                        nTempVS++;
                    }

                    nTempHS = pImCell.u16XFilSize / pImCell.u16XCSize;
                    if (((pImCell.u16XFilSize) % (pImCell.u16XCSize)) != 0)
                    {
                        nTempHS++;
                    }


                    nTempIcVS = pImCell.u16YCSize;
                    nTempIcHs = (pImCell.u16XFilSize) % (pImCell.u16XCSize);
                    if (nTempIcHs == 0)
                    {
                        nTempIcHs = pImCell.u16XCSize;
                    }


                    nDstOffset = nXOffset + (nYOffset * nDstEachLineSize);

                    for (i = 0; i < nTempVS; i++)
                    {
                        if (i == (nTempVS - 1))
                        {
                            nTempIcVS = pImCell.u16YFilSize - (i * pImCell.u16YCSize);

                        }

                        int nDest = nDstOffset + (i * (pImCell.u16YCSize * nDstEachLineSize));



                        int j = 0;

                        // the cell is tiled, so every vertical repeat starts again at the cell's first row
                        for (j = 0; j < nTempIcVS; j++)
                        {
                            BitRepeatCopy(bSt, nDest + (j * nDstEachLineSize), pImCData, j * nCSWidthInByte,
                                          pImCell.u16XCSize, nCXOffset, nTempHS, nTempIcHs, nbufsize);
                        }
                    }

                    pImCData = null;


                    if (pImCell.pNext == null)
                    {
                        break;
                    }
                }


            }



            for (i = 0; i < bSt.length; i++)
            {
                bSt[i] ^= (~0);
            }


            fRIRes = pIMImage.u16XRes / 10.0F;


            float fXInchConversionScale = m_fXPageResInch / fRIRes;

            nRIWidth = (int)(((float) (pIMImage.u16XSize / fRIRes) * m_fXScrRes * m_fIncActualSize) + 0.5);

            fRIRes = pIMImage.u16YRes / 10.0F;
            float fYInchConversionScale = m_fYPageResInch / fRIRes;

            nRIHeight = (int)(((float) (pIMImage.u16YSize / fRIRes) * m_fYScrRes * m_fIncActualSize) + 0.5);

            int xPosition = (int)(fxOrigin +pIMImage.unXoaOset * m_fWidthDecrRatio *fXInchConversionScale +0.5 );
            int yPosition = (int)(fyOrigin + pIMImage.unYoaOset* m_fHeightDecrRatio *fYInchConversionScale +0.5 );


            bi = sst.StretchImage(bi, nRIWidth, nRIHeight);
            // Merges into m_img like the untraced version.
            MERGE.MergeImage(m_img, bi, xPosition, yPosition);

            bi = null;
            pIMImage = pIMImage.pNext;
        } //For each IM Image
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
			MSTechTrace.engineCallbacks.trace("MSPage.MergeRasterImages_T() exited.");
	    }


    }



    /**
     * Returns bytes in the range [pos1, pos2) together with where to read them. When the download
     * is neither split into parts nor concatenated, it copies the range into a new array and sets
     * nByteCount to 0. Otherwise it returns the whole file array and sets nByteCount to pos1.
     * Callers always read from nByteCount, so they work with either result.
     */
    private byte[] GetDownLoadedData(int pos1, int pos2)
    {
        byte [] pByte = null;

        // Slice mode applies only while both conditions hold.
        if ((fileDownLoad.m_nPartSize == 0) && !fileDownLoad.bConcatenated)
        {
            byte[] buffer = new byte[pos2-pos1];
            // Fills the new buffer with exactly pos2 - pos1 bytes.
            fileDownLoad.GetBuffer(pos1,pos2,buffer);
            nByteCount = 0;
            return buffer;

        }
        // In whole-file mode the cursor starts at the absolute position.
        nByteCount = pos1;
        pByte = fileDownLoad.TotalFileData;
        return pByte;
    }
        
    /**
     * Collects the payloads of consecutive structured fields starting at nIPDPos into data. It
     * stops at the first field with a different id, or when a payload would not fit in data. The
     * traced twin does the same with trace lines.
     */
    void GetRasterData(FileDownLoad fileDownLoad, int nIPDPos,byte[] data)
	{
		if (MSTechTrace.m_bTraceEnabled) {
			GetRasterData_T(fileDownLoad,  nIPDPos, data) ;
			return;
	    }
		
        byte pDownLoad[] = null;
        // The cursor is reset before the first read.
        nByteCount = 0;
		int nStart = nIPDPos;
		int nEnd = nIPDPos;
        int nLength = 0;
        int	idcode;
        int nDestPos = 0;

        // Each pass reads one field and moves nEnd to the start of the next.
        while (true)
        {
        
            // A leading 0x5A byte is skipped; without one, this byte is taken as the length's high
            // byte.
            byte bTempCode[] = GetDownLoadedData(nEnd, ++nEnd);
			idcode = bTempCode[nByteCount++] & 0xff;
            // When 0x5A is present, the next byte is read as the length's high byte.
            if (idcode == 0x5a)
            {
                bTempCode = GetDownLoadedData(nEnd, ++nEnd);
				idcode = bTempCode[nByteCount++] & 0xff;
            }
            
            // The length is two bytes, high byte first.
            nLength = (idcode) << 8;
            // Reads the length's low byte and three id bytes; nEnd now points just past the id.
            bTempCode = GetDownLoadedData(nEnd, nEnd+=4) ;
			
			
            nLength |= bTempCode[nByteCount++] & 0xFF;
			idcode = 0;
			// The id is assembled with its first byte lowest, so bytes D3 EE 7B give 0x7BEED3.
			idcode |= bTempCode[nByteCount++] & 0xFF;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 8;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 16;

			// stop at the first structured field whose id is not D3EE7B
			if(idcode != 0x7BEED3)
				return;
			// The length counts 8 header bytes (2 length + 3 id + 3 more), so the payload is
			// length - 8. For example, 0x0108 gives 256 bytes. Fields too short or too long end
			// the read.
			if (nLength < 8 || nLength - 8 > data.length - nDestPos)
				return;
			
            
            // The payload starts 3 bytes past the id.
            pDownLoad = GetDownLoadedData(nEnd+3, nEnd+3 + nLength -8) ;
            // Appends the payload to data at the current fill position.
            System.arraycopy(pDownLoad , nByteCount, data, nDestPos, nLength-8);
            nByteCount += (nLength - 8);       
            nDestPos += (nLength - 8);
            // Moves past the 3 bytes and the payload to the start of the next field.
            nEnd += 3 + nLength-8;
        }
    }
    
 /**
  * Traced twin. It uses break rather than return so the exit line is still written.
  */
 void GetRasterData_T(FileDownLoad fileDownLoad, int nIPDPos,byte[] data)
	{
		if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
		  MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() entered.");
	    }
        byte pDownLoad[] = null;
        nByteCount = 0;
		int nStart = nIPDPos;
		int nEnd = nIPDPos;
        int nLength = 0;
        int	idcode;
        int nDestPos = 0;

        while (true)
        {
        
            byte bTempCode[] = GetDownLoadedData(nEnd, ++nEnd);
			idcode = bTempCode[nByteCount++] & 0xff;
            if (idcode == 0x5a)
            {
                bTempCode = GetDownLoadedData(nEnd, ++nEnd);
				idcode = bTempCode[nByteCount++] & 0xff;
            }
            
            nLength = (idcode) << 8;
            bTempCode = GetDownLoadedData(nEnd, nEnd+=4) ;
			
			
            nLength |= bTempCode[nByteCount++] & 0xFF;
			idcode = 0;
			idcode |= bTempCode[nByteCount++] & 0xFF;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 8;
			idcode |= (bTempCode[nByteCount++] & 0xFF) << 16;

			// stop at the first structured field whose id is not D3EE7B
			if(idcode != 0x7BEED3)
				break;
			// A length under 8, or a payload that would overflow data, ends the read.
			if (nLength < 8 || nLength - 8 > data.length - nDestPos)
				break;
			
            
            pDownLoad = GetDownLoadedData(nEnd+3, nEnd+3 + nLength -8) ;
            System.arraycopy(pDownLoad , nByteCount, data, nDestPos, nLength-8);
            nByteCount += (nLength - 8);       
            nDestPos += (nLength - 8);
            nEnd += 3 + nLength-8;
        }
		    if ((m_TraceLevel == 2)||(m_TraceLevel == 3)) {
              MSTechTrace.engineCallbacks.trace("MSPage.GetRasterData_T() exited.");
	        }
    }
    
    // true when the first triplet with id 0x70 has the high bit of its first data byte set
    boolean GetMixingRule( TRIPLET pTriplet, int nTripCount)
    {
        // Stops at the count even if later triplets exist. A count of 0 gives false.
        for(int i=0; i<nTripCount; i++)
        {
            if (pTriplet.m_nTripletID == 112)
		    {
                // Tests only the top bit of the first data byte.
                return (pTriplet.m_pData[0]&0x80) != 0;
            }
            pTriplet =pTriplet.m_pNext;
        }
        return false;        
    }

	/**
	 * When the page holds exactly one image object and nothing else, decodes it straight away and
	 * treats it as the whole page. The canvas becomes the image's size with ratios 1. The
	 * decoder's attributes become m_IfdBlock, and a top-down bitmap header is filled in. It
	 * returns 1 in that case and 0 otherwise, and ParsePage keeps the result in dwReturn.
	 */
	public int ForSingleIoca(FileDownLoad lpSource) throws Exception
	{
		// The traced twin runs instead.
		if(MSTechTrace.m_bTraceEnabled)
			return ForSingleIoca_T(lpSource);
		
		// Any overlay, text, page segment, second image, or no image at all means the page is
		// composed, so 0 is returned.
		if (m_nTotalOverlays > 0 || m_nTotalPtocaObjects > 0 || m_nTotalImgObjects > 1 || m_nTotalPageSegments > 0 || m_nTotalImgObjects ==0)
		{
			return 0;
		}
		/* If we are unable to get the page information, and
		 * it consists of only single IOCA Image object, decompress
		 * it right away and conveniently treat it as page descriptor
		 * */
		pstIoca = m_pImgObjects.m_pstIoca;
		// Attaches a decoder so later code finds the same instance.
		if (pstIoca == null)
		{
			pstIoca = new MSIoca();
			pstIoca.m_bIsAfp = m_bIsAfp;
			m_pImgObjects.m_pstIoca = pstIoca;
		}
		// Decoding happens immediately, without waiting for the download as the MSModca overload
		// does.
		pstIoca.m_bImgObject = true;
		pstIoca.DecompressIoca(lpSource ,false, m_bIsIoca, m_pImgObjects.m_nIPDPos);
		pstIoca.m_bImgObject = false;

		// The image's own size is kept separately from the canvas size.
		m_nIocaWidth = pstIoca.m_nImgWidth;
		m_nIocaHeight = pstIoca.m_nImgHeight;
		// m_IfdBlock now refers to the decoder's attribute object, so changes made through either
		// one show in both.
		m_IfdBlock = pstIoca.Attribs;
		m_bIsOnlyIoca = true;
		// Marks this page's image as decoded through this path.
		m_bIocaParsed = false;
		
		// Page pixels equal image pixels, so both ratios are exactly 1.
		m_nAltPageWidth = pstIoca.m_nImgWidth;
		m_nAltPageHeight = pstIoca.m_nImgHeight;
		m_fWidthDecrRatio = 1.0f;
		m_fHeightDecrRatio = 1.0f;
		m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
		
		// The header size field is fixed at 80.
		m_nBmiSize = 80;
		m_pBitmapInfo.bmiHeader.biSize = m_nBmiSize;
		m_pBitmapInfo.bmiHeader.biWidth = m_nAltPageWidth;
		// In the BITMAPINFOHEADER convention a negative height marks rows stored top to bottom.
		m_pBitmapInfo.bmiHeader.biHeight = -m_nAltPageHeight;	
		m_pBitmapInfo.bmiHeader.biPlanes = 1;
		m_pBitmapInfo.bmiHeader.biBitCount = m_nMaxBitsPerPixel;
		m_pBitmapInfo.bmiHeader.biCompression = 0;
		m_pBitmapInfo.bmiHeader.biSizeImage = 0;
		// Same conversion as ForSingleIoca(MSModca). For example, 96 dpi at zoom 2.46 gives 9298
		// pels per metre.
		m_pBitmapInfo.bmiHeader.biXPelsPerMeter = (int)(Math.abs(CSrcFile.m_fXScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5));
		m_pBitmapInfo.bmiHeader.biYPelsPerMeter = (int)(Math.abs(CSrcFile.m_fYScrRes * m_fIncActualSize * 100.0 / 2.54 + 0.5));
		m_pBitmapInfo.bmiHeader.biClrUsed = 0;
		m_pBitmapInfo.bmiHeader.biClrImportant = 0;
		
		// Marks the page as parsed.
		m_bParsed = true;
			
		// A return of 1 makes ParsePage take the decoder's image as the page.
		return 1;
	}

	/**
	 * Traced twin. Unlike the untraced version, it also replaces the bitmap header with a new
	 * object before filling it.
	 */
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

		// Any earlier values in the header are discarded.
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

	/**
	 * Reports whether any page segment's first raster image carries one of the colour codes in its
	 * high byte.
	 */
	public boolean IsColorAfp()
	{
		int u16Color;
		// Pages without page segments are never treated as colour.
		if (0 == m_nTotalPageSegments )
			return false;
		else
		{
			int i;
			PAGESEGPOINTER pPSpointer = m_pPageSegPoint;

			// Each segment must hold a raster image; only its high byte is tested.
			for( i = 0; i < m_nTotalPageSegments; i++ )
			{
				// For example, 0x0207 masks to 0x0200, which counts as colour; 0xFF07 masks to
				// 0xFF00, which does not.
				u16Color = (pPSpointer.pPageSegment.pImImage.u16Color & 0xFF00);
								
				// Only the seven listed high-byte codes mean colour.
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
	 * True when the first nLen bytes of both arrays match. Both arrays must hold at least nLen
	 * bytes.
	 */
	public boolean BinCompare(byte[] pbBuf1, byte[] pbBuf2,int nLen)
	{
		 int nCount = 0;
		 for(nCount = 0;nCount<nLen;nCount++ )
		 {
			 if(pbBuf1[nCount] != pbBuf2[nCount])
				 break;
		 }
		 // The loop reaches nLen only when no byte differed; nLen 0 gives true.
		 if(nCount == nLen)
			 return true;
		 else 
			 return false; 
	}
	
	/**
	 * Paints a medium-map overlay. It finds the overlay named by the map's first mapped overlay
	 * and sets its resolution ratios, then paints that overlay's images, text, page segments and
	 * raster images onto m_img. ParsePage calls it with m_bMedBitmapStart set, so positions leave
	 * out the page offset.
	 */
	public int CreateMediumBitmap(FileDownLoad lpSource, MEDMAP pMedMap, BITMAPINFO pBitmapInfo, OVERLAY pOverLay, int nOverLays, int nFlags) throws Exception
	{
		// The traced twin runs instead.
		if (MSTechTrace.m_bTraceEnabled)
		return (CreateMediumBitmap_T(lpSource, pMedMap, pBitmapInfo, pOverLay, nOverLays, nFlags));

		// The map's first mapped-overlay entry holds the name to look for.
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

			// Compares the 8-byte name against each overlay's name and resource name.
			for (nCount = 0; nCount < nOverLays; nCount++)
			{
				// Either name matching is enough.
				if((BinCompare(pMapMedOvly.pchOvlyName,pTmpOverLay.pu8OverlayName,8) == true) 
					|| (BinCompare(pMapMedOvly.pchOvlyName,pTmpOverLay.pu8ResourceName,8) == true))
				    break;
				pTmpOverLay = pTmpOverLay.pNext;
			}

			//If there is no overlay identified
			if (pTmpOverLay == null)
				continue;
				
			// Form overlays have no image objects to paint here.
			int nTotalImgObjects =  pTmpOverLay.nTotalImgObjects;
			// Form overlays' images are left to MSLoadOvly.
			if (pTmpOverLay.bFormOverlay)
				nTotalImgObjects = 0;

			float fXResInch = 1;
			float fYResInch = 1;
			
			// A nonzero base uses units × 2.54 / 10; otherwise units / 10.
			if (pTmpOverLay.pstPageDescriptor.nXpgBase != 0)
				fXResInch = (pTmpOverLay.pstPageDescriptor.nXpgUnits * 2.54f)/10;
			else
				fXResInch = (pTmpOverLay.pstPageDescriptor.nXpgUnits )/10f;
			// Page units per overlay unit, stored for MergeImage's scale arguments.
			pTmpOverLay.fPgOvlyXResRatio = m_fXPageResInch/fXResInch;

			if (pTmpOverLay.pstPageDescriptor.nYpgBase != 0)
				fYResInch = (pTmpOverLay.pstPageDescriptor.nYpgUnits * 2.54f)/10;
			else
				fYResInch = (pTmpOverLay.pstPageDescriptor.nYpgUnits)/10f;

			pTmpOverLay.fPgOvlyYResRatio = m_fYPageResInch/fYResInch;

			IMGOBJECT pImgObjects = pTmpOverLay.pImgObjects;
			int nSize;
			// Follows the image list for the overlay's count.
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
				// Decodes only while depth or size is still zero.
				if ((pstIoca.m_nBitsPerPixel == 0) || (pstIoca.m_nImgHeight == 0) || (pstIoca.m_nImgWidth == 0))
				{
					pstIoca.m_bImgObject = true;
					// Black-and-white bitmap creation is on for medium overlays.
					pstIoca.m_bBWCreate = true;
					pstIoca.DecompressIoca(fileDownLoad ,false, m_bIsIoca, pImgObjects.m_nIPDPos);
					pstIoca.m_bImgObject = false;
				}
						
				pImgObjects.m_bDecompressed = true;
				// Overlay images keep their triplet size (bImageCache true) and are placed at the
				// overlay offset.
				MergeImage(pImgObjects, m_pBitmapInfo.bmiHeader, pTmpOverLay.nXolOset, pTmpOverLay.nYolOset, pTmpOverLay.fPgOvlyXResRatio, pTmpOverLay.fPgOvlyYResRatio, pTmpOverLay.nMPOType,true, false);
				pImgObjects = pImgObjects.m_pNext;
			}

			int nTotalPtocaObjects = pTmpOverLay.nTotalPtocaObjects;
			PTOCAOBJ pPtocaObjects = pTmpOverLay.pPtocaObjects;
			MSPtoca pMspToca = null;
			// Text objects are parsed once; those already marked extracted keep their parser.
			for (nSize = 0; nSize<nTotalPtocaObjects; nSize++)
			{
				// Only unparsed objects get a new parser.
				if (!pPtocaObjects.bExtracted)
				{
					pMspToca = new MSPtoca();
						
					// Resolution comes from the overlay's text descriptor divided by 10.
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
						// Here data byte 2 of triplet 2 decides the encoding: 3 means ASCII,
						// anything else EBCDIC.
						if(pMcfTripLet.m_nTripletID == 0x02)
						{
							nTripIDData[index] = pMcfTripLet.m_pData[0];
							// Data[2] of FontSpec Contain ASCII or EBCDIC Value.
							if(pMcfTripLet.m_pData[2] != 0x03)
								bEbcdic =  true;
							else
				 				 bEbcdic = false;
							
						}
						pMcfTripLet = pMcfTripLet.m_pNext;
						index++;
					}
					// The encoding must be set before ExtractText runs.
					pMspToca.m_bIsEbcdic = bEbcdic;
					pPtocaObjects.pPtoca = pMspToca;
					
					// A new parser is never already extracted, so this test always passes.
					if (!pMspToca.m_bExtracted)
					{
						// Passes null instead of this page to the parser.
						pMspToca.ExtractText(fileDownLoad, pPtocaObjects.nIPDPos,g2D, null, ptocaIndexes);
						pPtocaObjects.bExtracted = true;
					}
				}
				pPtocaObjects = pPtocaObjects.pNext;
			}
			TRIPLET  pTripLet = new TRIPLET();
			if(pTmpOverLay != null)
				pTripLet = pTmpOverLay.pMCFTriplets;
			else
				pTripLet = m_pMCFTriplets;
			// Flag 1 builds fonts against this overlay.
			DrawPtocaObjects(nTotalPtocaObjects, pTmpOverLay.pPtocaObjects,pTripLet,pTmpOverLay,1,g2D);
			
			// Page segments and raster images follow the text, so they are painted on top of it.
			MergePageSegments(lpSource, true, pTmpOverLay.pPageSegPoint, pTmpOverLay.pMapPageSegs, pTmpOverLay.nTotalPageSegments, pTmpOverLay.nTotalMapPageSegs, m_img);
			// Raster images are placed from the canvas origin.
			if (pTmpOverLay.nTotalImImgObjects > 0)
			{
				MergeRasterImages(lpSource, pTmpOverLay.pImImages, 0f, 0f, true, pTmpOverLay.nTotalImImgObjects, m_img);
			}
			pMapMedOvly = pMapMedOvly.pNext;
		}
		return 0;
	}

	/**
	 * Traced twin of CreateMediumBitmap with counts logged at level 3.
	 */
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
				// In this version the list pointer advances only for objects not yet extracted.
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
						// Same search for triplet id 2 as the untraced version.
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

		
	/**
	 * Converts the medium map's offsets from page units into inches using the descriptor's units
	 * per inch. ParsePage uses them to widen the canvas and shift the page inside it. It always
	 * returns 0.
	 */
	public int FindMedGap(DESCRIPTOR pPageDescriptor, MEDMAP pMedMap)
	{
		float fXUnitResInch;
		float fYUnitResInch;

		// A zero base means units / 10; otherwise units × 2.54 / 10. Math.abs keeps the resolution
		// positive.
		if (pPageDescriptor.nXpgBase == 0)
			fXUnitResInch = Math.abs(pPageDescriptor.nXpgUnits/(float)10);
		else
			fXUnitResInch = (float)Math.abs((pPageDescriptor.nXpgUnits * 2.54)/10);
		if (pPageDescriptor.nYpgBase == 0)
			fYUnitResInch = Math.abs(pPageDescriptor.nYpgUnits/(float)10);
		else
			fYUnitResInch = (float)Math.abs((pPageDescriptor.nYpgUnits * 2.54)/10);

		// For example, an offset of 720 at 1440 units per inch gives a 0.5-inch gap.
		m_fMedGapXInch = pMedMap.nXmOset/fXUnitResInch;
		m_fMedGapYInch = pMedMap.nYmOset/fYUnitResInch;

		return 0;
	}

	/**
	 * Returns the depth ParsePage chose; the argument does not affect the result.
	 */
	public int getColorDepth(int type)
	{

		// Holds 8 for composed pages, otherwise the decoder's depth.
		return m_nColorDepth;
	}

	/**
	 * Builds the page canvas. It loads form overlays and picks the descriptor. It then sizes the
	 * page, either from the descriptor with zoom and medium gap or from a lone image, and decodes
	 * images and text. Next it allocates an indexed canvas filled with index 0xFF. For composed
	 * pages it paints images, text, page segments, raster images and any medium overlay, in that
	 * order. Finally it publishes the pixels and size through m_IfdBlock.
	 */
	public void ParsePage(FileDownLoad fileDownLoad, int nCurrentPageIndex,
		boolean bIsAfp, MEDMAP pMedMap, OVERLAY pMedBitmapOvly, int lFlowDirCount,
		DESCRIPTOR pDefaultDescriptor, CMBDocumentEngineCallbacks cmbCallbackPtr, Vector vec, Vector ptocaIndexes) throws Exception
	{
        // The traced twin runs the same steps with trace output.
        if (MSTechTrace.m_bTraceEnabled)
        {
           	ParsePage_T(fileDownLoad, nCurrentPageIndex,
    			bIsAfp,pMedMap, pMedBitmapOvly, lFlowDirCount,
    			pDefaultDescriptor,cmbCallbackPtr, vec, ptocaIndexes);
            return;
        }
	    // Must be set first: decompression and raster reads use this field.
	    this.fileDownLoad = fileDownLoad;
	    
		DESCRIPTOR tmpDescriptor;   
	    
	   //Temporary variables.
	   OVERLAY pTempOverlays = null;
	   MEDMAP pMedMapNode = null;
	   int   iCount = 0;
	    
		// The caller's vectors are kept for overlay loading and text extraction.
		this.mImageCountVector = vec;
		this.ptocaIndexes = ptocaIndexes;
		boolean m_bAfp = bIsAfp;
	    IMGOBJECT pImgObjects = m_pImgObjects;
	    
	    // Overridden two lines below by the fixed 2.46, so every page starts from the same zoom.
	    m_fIncActualSize = CSrcFile.m_fIncValue; 

	    pstIoca = null;
	    MSIoca pioca = null;
	               // The fixed zoom is applied before the text-only halving below.
	               m_fIncActualSize = (float)2.46;
		pTempOverlays = m_pOverlays;
	         iCount = 0;
		// Walks at most m_nTotalOverlays nodes and stops at a null.
		while(iCount < m_nTotalOverlays && pTempOverlays != null) 
		{
		  // Only form overlays are loaded from their own resource here.
		  if(pTempOverlays.bFormOverlay) //  Find Form Overlay
		   {	
	     	  // Create an object of MSLoadOvly and load the overlay
			   MSLoadOvly oLoadOverlay;
			   oLoadOverlay = new MSLoadOvly();				
			   // Loads the overlay's content into the overlay object before any merging happens.
			   oLoadOverlay.LoadOvlyFile(pTempOverlays,cmbCallbackPtr,true,mImageCountVector);
		    }
			if(pTempOverlays != null)
			{
				pTempOverlays = pTempOverlays.pNext;
			}
			else
				pTempOverlays = pTempOverlays.pNext;
			iCount++;
	     }//while	
		// A form with no document behind it takes its size from the first overlay's descriptor.
		if(m_bFormOverlay != 0 && !m_bDocPresent)
		{   
			//Make the Presentation space height and width same as that of overlays present
			tmpDescriptor = m_pOverlays.pstPageDescriptor;
		}
		else
		{
			tmpDescriptor = m_pstPageDescriptor;
		}
		// Falls back to the document's default descriptor.
		if(tmpDescriptor == null)
		{
			tmpDescriptor = pDefaultDescriptor;
		}
	    // The composed-page path. The lone-image test still runs first, and its result decides how
	    // the canvas is used.
	    if(!m_bIsIoca)
	    {
	     	   //fall through here as the Image is not an IOCA Image.
	     	   dwReturn = ForSingleIoca(fileDownLoad);
			   //Initialize the Page units info
	    	   if(tmpDescriptor == null)
	    	   {
	    		   m_pstPageDescriptor = new DESCRIPTOR();
	    		   tmpDescriptor = m_pstPageDescriptor;
	    	   }  
	    	   // Zero base: units / 10 per inch; otherwise units × 2.54 / 10. For example, 14400
	    	   // gives 1440.
	    	   if(tmpDescriptor.nXpgBase == 0)
	    	   {
	    		   m_fXPageResInch = (tmpDescriptor.nXpgUnits * 1.0f) / 10.0f;
	    	   }
	    	   else
	    	   {
	    		   m_fXPageResInch = (tmpDescriptor.nXpgUnits * 2.54f) / 10.0f;
	    	   }
	    	   // For example, 12240 units at 1440 per inch is 8.5 inches.
	    	   m_fPageSizeXInch = (tmpDescriptor.nXpgSize * 1.0f) / m_fXPageResInch;
			    
	    	   if(tmpDescriptor.nYpgBase == 0)
	    	   {
	    		   m_fYPageResInch = (tmpDescriptor.nYpgUnits * 1.0f) / 10.0f;
	    	   }
	    	   else
	    	   {
	    		   m_fYPageResInch =(tmpDescriptor.nYpgUnits * 2.54f) / 10.0f;
	    	   }
	    	   m_fPageSizeYInch = (tmpDescriptor.nYpgSize * 1.0f) / m_fYPageResInch;
			     
				//Invoke Media copy if any on the page is availabale.
	     	   if(m_pu8InvkMedMapName != null && pDefaultDescriptor != null)
	     	   {
	     	   		// Searches at most nCurrentPageIndex maps for the invoked name.
	     	   		pMedMapNode = pMedMap;
					if(nCurrentPageIndex > m_nPageNo-1)
					{
						      int nLogicalPageNo = m_nPageNo-1;
					}

					// Stops at the first map with a matching 8-byte name.
					for(int iCnt=0;iCnt < nCurrentPageIndex;iCnt++)
					{ 
				 	   if(BinCompare(m_pu8InvkMedMapName,pMedMapNode.pchMedMapName,8))
				 	   {
				 	       //Proceed with medium map copy
				 	       FindMedGap(pDefaultDescriptor,pMedMapNode);
				 	       break;
				 	   }	
				 	   pMedMapNode = pMedMapNode.pNext;
					}//for
					// After a match FindMedGap runs again on the same node; otherwise it runs on
					// whatever node the walk reached, when that node is not null.
					if(pMedMapNode != null)
					{
						FindMedGap(pDefaultDescriptor,pMedMapNode);
			  	    } 	  
			}//if(m_pu8InvkMedMapName != null)
	    	// Starting at 1 means the decode pass below can only raise the depth.
	    	m_nMaxBitsPerPixel = 1;	
	    	// The AFP flag goes into DecompImgObjects' bNORDrop parameter.
	    	DecompImgObjects(this.fileDownLoad,m_bAfp,pioca);
	    	// Pages with no image, raster or page-segment content are shown at half zoom.
	    	if(m_nTotalImgObjects == 0 && m_nTotalImImgObjects == 0 &&
	    	  m_nTotalPageSegments == 0)
	    	  {
	    			//No image objects on the page: halve the zoom value.
	    		m_fIncActualSize *=(1.0/2.0);
		
	    	  }
	    	  // First sizing, without the gap, sets the ratios. For example, 8.5 in × 2.46 × 96 +
	    	  // 0.5 gives 2007 px, so the ratio is 2007 / 12240 ≈ 0.164.
	    	  m_fAltPageSizeXInch = m_fPageSizeXInch*m_fIncActualSize;
			  m_fAltPageSizeYInch = m_fPageSizeYInch*m_fIncActualSize;
			  // Inches to pixels, rounded.
			  m_nAltPageWidth = (int)((m_fAltPageSizeXInch) * m_fXScrRes + 0.5F);			 
			  m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes + 0.5F);
				//Width and Height decrement ratios
				m_fWidthDecrRatio = (float)m_nAltPageWidth/(float)tmpDescriptor.nXpgSize;
				m_fHeightDecrRatio = (float)m_nAltPageHeight/(float)tmpDescriptor.nYpgSize;
				// Second sizing adds the medium gap. For example, (8.5 + 0.5) × 2.46 × 96 + 0.5
				// gives 2125 px. The ratios above stay gap-free.
				m_fAltPageSizeXInch = (m_fPageSizeXInch + m_fMedGapXInch)*m_fIncActualSize;
				m_fAltPageSizeYInch = (m_fPageSizeYInch + m_fMedGapYInch)*m_fIncActualSize;
				m_nAltPageWidth = (int)((m_fAltPageSizeXInch) * m_fXScrRes + 0.5);
				m_nAltPageHeight = (int)(m_fAltPageSizeYInch * m_fYScrRes + 0.5);
				// The page starts after the gap. For example, 0.5 × 96 × 2.46 is 118.08 px.
				m_fPagePosX = m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;
				m_fPagePosY = m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;
				// Text is parsed after sizing so the character geometry matches the final scale.
				ExtractPtocaObjects(fileDownLoad);						
 	 }//if(!m_bIsIoca)
	 else
	 {
		 
			// Lone-image path: reuses or attaches the decoder first.
			if(this.m_pImgObjects.m_pstIoca == null)
			{
				pstIoca = new MSIoca();	
				pstIoca.m_bIsAfp = m_bIsAfp;
				this.m_pImgObjects.m_pstIoca = pstIoca;
			}//if(this.m_pImgObjects.m_pstIoca == null)
			else
			{
				pstIoca = this.m_pImgObjects.m_pstIoca;
			} 
		 	// Decodes the image and fills the header when the page qualifies.
		 	dwReturn = ForSingleIoca(this.fileDownLoad);
			// A zero resolution keeps the image's own pixel count; otherwise the size is scaled
			// through screen dpi.
			if(pstIoca.m_nXRes == 0 )
			{
				m_nAltPageWidth = pstIoca.m_nImgWidth;
			}
			else
			{
				// For example, 2540 pixels at resolution 1000 gives 2540 / 25.4 × 96 + 0.5 = 9600.
				m_nAltPageWidth = (int)((pstIoca.m_nImgWidth/((pstIoca.m_nXRes * 2.54 )/100.0)) *m_fXScrRes + 0.5);
			}

			if(pstIoca.m_nYRes == 0)
			{
				m_nAltPageHeight = pstIoca.m_nImgHeight;
			}
			else
			{
				m_nAltPageHeight = (int)(((pstIoca.m_nImgHeight /((pstIoca.m_nYRes * 2.54 )/100.0))) * m_fYScrRes + 0.5);
			}
			//Width and Height increment ratios    
			m_fWidthDecrRatio = (float)m_nAltPageWidth/pstIoca.m_nImgWidth;
			// Ratios map source pixels onto canvas pixels.
			m_fHeightDecrRatio = (float)m_nAltPageHeight/pstIoca.m_nImgHeight;
	  		m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
	}//else
	// AFP pages move one-bit content up to 4 bits and any other depth up to 24.
	if(m_bIsAfp)
	{
		if(m_nMaxBitsPerPixel == 1)//For Binary images
		{
			m_nMaxBitsPerPixel = 4;
		}
		else
		{
			m_nMaxBitsPerPixel = 24;
		}
	}
	// Composed pages report 8 bits, matching the indexed canvas.
	if(!m_bIsIoca && dwReturn != 1)
	 {
		m_nColorDepth = 8;		/* Assume the bpp as 8 */
	 }
	else
	{
	    	// A lone image reports its decoder's depth.
	    	if(dwReturn == 1)//For compressed JPEG images
	    	{
	    		   m_nColorDepth = this.m_pImgObjects.m_pstIoca.m_nBitsPerPixel;
	    	}
	    	else
	    	{
	    		   m_nColorDepth = pstIoca.m_nBitsPerPixel;	
	    	}
	 }    
	// Stays 0, so the value appended to the vector at the end is "0".
	int iNoOfEntriesInVec = 0;//To track the number of entries in the image vector
	//Allocate the page bitmap.
	m_img = new BufferedImage(m_nAltPageWidth,m_nAltPageHeight,BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());
	// Records the canvas colour model for output.
	m_IfdBlock.ICM = MERGE.GetColorModel();
	// Every pixel starts at palette index 0xFF before anything is painted.
	Arrays.fill(((DataBufferByte)m_img.getRaster().getDataBuffer()).getData(),(byte)0xFF);
	//If no text is found background is filled as white.
	g2D = (Graphics2D) m_img.getGraphics();
	//Merge all the images onto Image Bitmap.
    if(!m_bIsIoca  && dwReturn != 1)		
	 {
    		// Images go first so text and lines are drawn over them.
    		MergeImageObjects();
			// Taken again because MergeImage's 24-bit branch can replace m_img with a new image.
			g2D = (Graphics2D) m_img.getGraphics();

	 		// Text is painted after images.
	 		MergePtocaObjects(this.fileDownLoad);
    		// MergePageSegments then paints each segment's raster images and image objects.
    		if(m_nTotalPageSegments != 0 || m_nTotalMapPageSegs != 0 || m_nTotalImImgObjects != 0)
    		{
    			MergePageSegments(this.fileDownLoad,m_bAfp,m_pPageSegPoint,
				m_pMapPageSegs,m_nTotalPageSegments,m_nTotalMapPageSegs,m_img);
    		}
    		// Raster images are merged from the canvas origin and placed by their own offsets.
    		if(m_nTotalImImgObjects > 0)
    		{
    			//Last attribute indicates the count of Images in the list
    			MergeRasterImages(this.fileDownLoad,m_pImImages,0,0,m_bAfp,m_nTotalImImgObjects,m_img);
    		}
	     		//Overlay part
	     	    if((m_pu8InvkMedMapName[0] & 0xFF) > 0)
	     	  {
	     	  	// Picks the medium map for this page.
	     	  	pMedMapNode = pMedMap;
	     	    // The index is the lowest of the current page index, m_nPageNo - 1 and the current
	     	    // index - 1. For example, 3 and 5 give 2, which selects the third map.
	     	    if((iCount = nCurrentPageIndex) > (m_nPageNo-1))
					iCount = (m_nPageNo-1);
				// Applies the cap of the current page index minus one.
				if(iCount > (nCurrentPageIndex-1))
					iCount = (nCurrentPageIndex-1);
	     	  	// Walks that many nodes from the first medium map.
	     	  	for(int iDone = 0;iDone < iCount;iDone++)
					pMedMapNode = pMedMapNode.pNext;
	     	   //Convert the overlay into the bitmap
				if(pMedMapNode.hMediumBitmap == false)
				{
				  // While this flag is set, every position leaves out the page offset.
				  m_bMedBitmapStart = true;	
				  {
					CreateMediumBitmap(this.fileDownLoad,pMedMapNode,m_pBitmapInfo,pMedBitmapOvly,lFlowDirCount,m_nUncompSize);
				  }
				  // Turned off again so later drawing uses the page offset.
				  m_bMedBitmapStart = false;
				}
				pMedMapNode = pMedMapNode.pNext;
	        
	    	 }//if(m_pu8InvkMedMapName)
	    	 else
	    	 {
	    		// With no invoked name, the page uses map number nCurrentPageIndex - 1 when it has
	    		// mapped overlays.
	    		if(nCurrentPageIndex > 0)
	    		{
	    			iCount = 0;
	    			pMedMapNode = pMedMap;
					// Walks to the map for the previous page index.
					while(iCount < (nCurrentPageIndex-1))
					{
					   pMedMapNode = pMedMapNode.pNext;
					   iCount =iCount + 1;
					}
					// Only maps that have overlays and no built bitmap are painted.
					if(pMedMapNode.nTotMapMedOvlys > 0)
					{
						if(pMedMapNode.hMediumBitmap == false)
						{
							//Create Bitmap
							m_bMedBitmapStart = true;
							CreateMediumBitmap(this.fileDownLoad,pMedMapNode,m_pBitmapInfo,
						 		pMedBitmapOvly,lFlowDirCount,m_nUncompSize);
							m_bMedBitmapStart = false;
						}
					}
				}
	    	 }
        // Recomputed after any halving so the stored resolution matches the final zoom. unXRes and
        // unYRes are derived from it using CSrcFile's scale factor.
        m_pBitmapInfo.bmiHeader.biXPelsPerMeter = 
        (int)((m_fXScrRes * m_fIncActualSize) * 100.0F /2.54  + 0.5);
		m_pBitmapInfo.bmiHeader.biYPelsPerMeter = 
			(int)((m_fYScrRes * m_fIncActualSize) * 100.0F /2.54  + 0.5);
		//Assign the values of bitmap header to bitmap structure of output format.
		m_IfdBlock.unXRes = (int)(m_pBitmapInfo.bmiHeader.biXPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
		m_IfdBlock.unYRes = (int)(m_pBitmapInfo.bmiHeader.biYPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
    }//if (!m_bIsIoca)
    else
    {
		//JPEG creates its own buffered image, so it is taken as it is.
		if(dwReturn == 1)
		{	
			// The decoder's own image becomes the page as it is.
			m_img = this.m_pImgObjects.m_pstIoca.getImage();
			//********For JPEG Compression*********
			m_IfdBlock.unXRes = (int)(m_pBitmapInfo.bmiHeader.biXPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
			m_IfdBlock.unYRes = (int)(m_pBitmapInfo.bmiHeader.biYPelsPerMeter * 1.0f / CSrcFile.METERTOSCALEFACTOR);
		}    	
		else
		{
			// The decoder's image is used without compositing.
			m_img = pstIoca.getImage();	
		}
    }
    // Publishes the final canvas size.
    if(m_img != null)
	{
		// Width and height come from the canvas actually produced.
		m_IfdBlock.nImageWidth = m_img.getWidth();
		m_IfdBlock.nImageHeight = m_img.getHeight();
		try
		{			
			// The pixel size of the colour model decides how the pixels are copied out.
			m_IfdBlock.nColorDepth = m_img.getColorModel().getPixelSize();
			//24-bit images are stored as packed RGB bytes.
	    	if(m_IfdBlock.nColorDepth ==24)
	    	{
				// 24-bit pixels are unpacked from ints into three bytes per pixel, red first.
				int[] data = ((DataBufferInt)m_img.getRaster().getDataBuffer()).getData();
				m_IfdBlock.pu8ImageData = new byte[data.length*3];
				for(int i =0,j=0;i<data.length;i++)
				{
					// For example, 0x00A0B0C0 becomes A0, B0, C0.
					m_IfdBlock.pu8ImageData[j++] = (byte)((data[i] & 0x00FF0000)>>16);
					m_IfdBlock.pu8ImageData[j++] = (byte)((data[i] & 0x0000FF00)>>8);
					m_IfdBlock.pu8ImageData[j++] = (byte)(data[i] & 0x000000FF);
				}	
			}
			else
			{
				// Indexed canvases share their backing bytes and colour model directly, without
				// copying.
				m_IfdBlock.pu8ImageData = ((DataBufferByte)m_img.getRaster().getDataBuffer()).getData();
				m_IfdBlock.ICM = (IndexColorModel)m_img.getColorModel();
			}
	   	}
		catch (Exception e)
		{
			//switch to aternate buffer
			m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
			// On failure, such as a buffer of an unexpected type, falls back to the decoder's
			// 24-bit attributes.
			m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
			m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
			m_IfdBlock.ICM = null;
			m_IfdBlock.nBitsPerPixel = 24;
			m_IfdBlock.nColorDepth = 24;
	
		}
	}
    else
     {
    	// With no canvas, the decoder's attributes are published as 24-bit data.
    	m_IfdBlock.nImageWidth = pstIoca.Attribs.nImageWidth;
		m_IfdBlock.nImageHeight = pstIoca.Attribs.nImageHeight;
		m_IfdBlock.pu8ImageData = pstIoca.Attribs.pu8ImageData;
		m_IfdBlock.ICM = null;
		m_IfdBlock.nBitsPerPixel = 24;
		m_IfdBlock.nColorDepth = 24;
     }

  // Marks the page as parsed.
  m_bParsed = true;		       	
  // Records one entry per parsed page.
  this.mImageCountVector.add(""+iNoOfEntriesInVec);
  // Per-page state is dropped, so the next page must rebuild the graphics and the decoder.
  g2D = null;
  pstIoca = null;
	}


   /**
    * Traced twin of ParsePage with the same sizing and painting. It differs in its output step:
    * the canvas bytes and colour model are always read as indexed data, and a failure falls back
    * to the decoder's attributes.
    */
   public void ParsePage_T(FileDownLoad pDownLoadPtr, int nCurPageNo, boolean bFirstCall,
                        MEDMAP pstStartMedMaps, OVERLAY pstStartResOvlys, int bfoundMMap,
                        DESCRIPTOR pstDocDescriptor, CMBDocumentEngineCallbacks provider,
                        Vector vTmpImageCount, Vector vPtocaIndexes) throws Exception
   {
      // The entry line is written before any work.
      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.ParsePage_T() entered.");

      fileDownLoad = pDownLoadPtr;
      mImageCountVector = vTmpImageCount;
      ptocaIndexes = vPtocaIndexes;
      IMGOBJECT m_pstImgObj = m_pImgObjects;
      int nTotImgObjects = 0;
      m_fIncActualSize = CSrcFile.m_fIncValue;
      pstIoca = null;
      MSIoca pstTempIoca = null;
      MSLoadOvly objLoadOvlyFile;
      OVERLAY m_pstOverlays = null;
      DESCRIPTOR pstOvlyDesc = null;

      // A separate pointer walks the overlays so the page's list head stays put.
      m_pstOverlays   = m_pOverlays; // Walk the page overlays without moving the page's list head.

      m_fIncActualSize = 2.46F;

      if (m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("Total Overlays : "+m_nTotalOverlays);
      // Runs m_nTotalOverlays times; a null pointer on the way raises an exception at the next
      // bFormOverlay test.
      for (int i=0; i<m_nTotalOverlays; i++)
      {
         OVERLAY oPageOverlaysLocal=m_pstOverlays;
         // Only form overlays are loaded from resources.
         if (oPageOverlaysLocal.bFormOverlay)
         {
            objLoadOvlyFile = new MSLoadOvly();
            objLoadOvlyFile.LoadOvlyFile(oPageOverlaysLocal, provider, true, mImageCountVector);
         }

         if (m_pstOverlays != null)
            m_pstOverlays = m_pstOverlays.pNext;
         else
            m_pstOverlays = oPageOverlaysLocal.pNext;
      }
      // A form with no document takes its size from the first overlay.
      if ((m_bFormOverlay == 0) || (m_bDocPresent))
         // There is a document present or no form.
         pstOvlyDesc = m_pstPageDescriptor;
      else
         // There is no document, hence the form.
         pstOvlyDesc = m_pOverlays.pstPageDescriptor;


      // Fall back to the document descriptor when the page has none.
      if (pstOvlyDesc == null)
         pstOvlyDesc = pstDocDescriptor;

      // Composed pages are sized from the descriptor.
      if (!m_bIsIoca)
      {
         // Runs the lone-image test first; dwReturn records the result.
         dwReturn = ForSingleIoca(fileDownLoad);

         if (pstOvlyDesc == null)
         {
            m_pstPageDescriptor = new DESCRIPTOR();
            pstOvlyDesc = m_pstPageDescriptor;
         }

         // Page resolution and size in inches.

         if (pstOvlyDesc.nXpgBase == 0)
         m_fXPageResInch = pstOvlyDesc.nXpgUnits *
                        1.0F / 10.0F;
         else
         m_fXPageResInch = pstOvlyDesc.nXpgUnits *
                        2.54F / 10.0F;


         // Multiplied by 1.0F to ensure a floating point division.
         m_fPageSizeXInch = pstOvlyDesc.nXpgSize * 1.0F / m_fXPageResInch;


         // Zero base: units / 10; otherwise units × 2.54 / 10.
         if (pstOvlyDesc.nYpgBase == 0)
            m_fYPageResInch = pstOvlyDesc.nYpgUnits * 1.0F /
                           10.0F;
         else
            m_fYPageResInch = pstOvlyDesc.nYpgUnits * 2.54F /
                           10.0F;

         m_fPageSizeYInch = pstOvlyDesc.nYpgSize * 1.0F / m_fYPageResInch;


         // Calculate the Medium map gap...
         if ((m_pu8InvkMedMapName != null) && (pstDocDescriptor != null))
         {
            // Searches for the invoked medium map.
            MEDMAP pstTmpMedMap = pstStartMedMaps;

            if (nCurPageNo > m_nPageNo - 1)
            {
               int nLastPageNo = m_nPageNo - 1;
            }

            // Scans at most nCurPageNo maps.
            for (int i = 0; i < nCurPageNo; i++)
            {
               // Use the first medium map whose name matches the invoked one.

               if (BinCompare(m_pu8InvkMedMapName, pstTmpMedMap.
                             pchMedMapName, 8))
               {
                  FindMedGap(pstDocDescriptor, pstTmpMedMap);
                  break;
               } // Only First Occurence

               pstTmpMedMap = pstTmpMedMap.pNext;
            } // End of FindMedMap.

            if (pstTmpMedMap != null)
               FindMedGap(pstDocDescriptor, pstTmpMedMap);
         } // End of Setup Medium Maps.

         //------------------------------------------------------------------

         m_nMaxBitsPerPixel = 1;
         // Decodes every image to find the deepest one.
         DecompImgObjects(fileDownLoad, bFirstCall, pstTempIoca);


         // Halve the scale when the page holds no images or page segments.
         m_fIncActualSize = (m_nTotalImgObjects == 0) && (m_nTotalImImgObjects == 0) && (m_nTotalPageSegments == 0) ?
 m_fIncActualSize/2 : m_fIncActualSize;


         // First sizing, without the gap, feeds the ratios.
         m_fAltPageSizeXInch = m_fPageSizeXInch * 
                              m_fIncActualSize;
         m_fAltPageSizeYInch = m_fPageSizeYInch *
                              m_fIncActualSize;

         // Convert the inches to pixels.

         m_nAltPageWidth = (int) (m_fAltPageSizeXInch * m_fXScrRes + 0.5F);
         m_nAltPageHeight = (int) (m_fAltPageSizeYInch * m_fYScrRes + 0.5F);


         // Pixels per page unit.
         m_fWidthDecrRatio = m_nAltPageWidth / (float) (pstOvlyDesc.nXpgSize);
         m_fHeightDecrRatio = m_nAltPageHeight / (float) (pstOvlyDesc.nYpgSize);



         // Add the medium map gap to the page size.
         m_fAltPageSizeXInch = (m_fPageSizeXInch +
                               m_fMedGapXInch) * 
                              m_fIncActualSize;
         m_fAltPageSizeYInch = (m_fPageSizeYInch +
                               m_fMedGapYInch) * 
                              m_fIncActualSize;

         // Convert the inches to pixels.
         m_nAltPageWidth = (int) ((m_fAltPageSizeXInch * m_fXScrRes) +
                                  0.5);
         m_nAltPageHeight = (int) ((m_fAltPageSizeYInch * m_fYScrRes) +
                                   0.5);
         if (m_TraceLevel==3)
         {
            MSTechTrace.engineCallbacks.trace(new StringBuffer().append("Page Width : ").append(m_nAltPageWidth).toString());
            MSTechTrace.engineCallbacks.trace(new StringBuffer().append("Page Height : ").append(m_nAltPageHeight).toString());
         }

         // The page origin sits after the medium gap.
         m_fPagePosX = m_fMedGapXInch * m_fXScrRes * m_fIncActualSize;

         m_fPagePosY = m_fMedGapYInch * m_fYScrRes * m_fIncActualSize;


         ExtractPtocaObjects(fileDownLoad);
      }
      else
      {
         // Lone-image path: the decoder is reused or attached.
         if (m_pImgObjects.m_pstIoca == null)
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

         if (pstIoca.m_nXRes == 0)
            m_nAltPageWidth = pstIoca.m_nImgWidth;
         else
            m_nAltPageWidth = (int) (pstIoca.m_nImgWidth / (pstIoca.m_nXRes *
               2.54 / 100.0) * m_fXScrRes + 0.5);

         if (pstIoca.m_nYRes == 0)
            m_nAltPageHeight = pstIoca.m_nImgHeight;
         else
            m_nAltPageHeight = (int) (pstIoca.m_nImgHeight / (pstIoca.m_nYRes *
               2.54 / 100.0) * m_fYScrRes + 0.5);

         m_fWidthDecrRatio = m_nAltPageWidth / (float) (pstIoca.m_nImgWidth);
         m_fHeightDecrRatio = m_nAltPageHeight / (float) (pstIoca.m_nImgHeight);


         m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
      }



      // AFP pages move one-bit content up to 4 bits and any other depth up to 24.
      if (m_bIsAfp)
      {
         if (m_nMaxBitsPerPixel == 1)
            m_nMaxBitsPerPixel = 4;
         else
            m_nMaxBitsPerPixel = 24;  // create a 24-bit color image

      }

      // Composed pages report 8 bits.
      if (!m_bIsIoca && (dwReturn != 1))
      {
         m_nColorDepth = 8;
      }
      else if (dwReturn == 1)
      {
         m_nColorDepth = m_pImgObjects.m_pstIoca.m_nBitsPerPixel;
         // For lone images the output resolution is set before the canvas is replaced.
         m_IfdBlock.unXRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biXPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
         m_IfdBlock.unYRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biYPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
      }
      else
         m_nColorDepth = pstIoca.m_nBitsPerPixel;


      // The indexed canvas is allocated whichever path was taken.
      m_img = new BufferedImage(m_nAltPageWidth, m_nAltPageHeight,
                            BufferedImage.TYPE_BYTE_INDEXED, MERGE.GetColorModel());

      // Marks the canvas as using this code's colour table.
      m_IfdBlock.isOurClrTbl = true;

      g2D = (Graphics2D)m_img.getGraphics();
      // Index 255 everywhere, the same start as ParsePage.
      Arrays.fill(((DataBufferByte) m_img.getRaster().getDataBuffer()).getData(), (byte) 255);
      if (!m_bIsIoca && (dwReturn != 1))
      {
         // Images first, then the graphics are taken again because MergeImage can replace m_img.
         MergeImageObjects();
         // Refreshed because the image merges can replace m_img.
         g2D = (Graphics2D)m_img.getGraphics();
         MergePtocaObjects(fileDownLoad);

         if ((m_nTotalPageSegments != 0) || (m_nTotalMapPageSegs != 0) ||
             (m_nTotalImImgObjects != 0))
            MergePageSegments(fileDownLoad, bFirstCall, m_pPageSegPoint, m_pMapPageSegs,
                           m_nTotalPageSegments, m_nTotalMapPageSegs, m_img);

         if (m_nTotalImImgObjects > 0)
               MergeRasterImages(fileDownLoad,
                                 m_pImImages, 
                                 0.0f,
                                 0.0f,
                                 bFirstCall, 
                                 m_nTotalImImgObjects, m_img);


         // A nonzero first byte means the page invokes a medium map.
         if ((m_pu8InvkMedMapName[0] & 0xff) > 0)
         {
            // An invoked medium map name is present.
            MEDMAP pstMedmap = pstStartMedMaps;
            // Index of the medium map for this page: the lowest of the current page number,
            // m_nPageNo - 1 and the current page number - 1.
            int pageNo = nCurPageNo==0 ? 0 : nCurPageNo;
            // Caps the index at the page number minus one.
            pageNo = pageNo>m_nPageNo-1 ? m_nPageNo-1 : pageNo;
            // Caps the index at the current page number minus one.
            pageNo = pageNo>nCurPageNo-1 ? nCurPageNo-1 : pageNo;
            for (int i = 0; i < pageNo; i++)
               pstMedmap = pstMedmap.pNext;

            // Painted only when the map has no bitmap yet, with the page offset dropped.
            if (!pstMedmap.hMediumBitmap)
            {
               m_bMedBitmapStart = true;
               CreateMediumBitmap(fileDownLoad,
                                  pstMedmap,
                                  m_pBitmapInfo,
                                  pstStartResOvlys, bfoundMMap, m_nUncompSize);
               m_bMedBitmapStart = false;

            }

            MEDMAP pstNxtMedMap = pstMedmap.pNext;
         }
         else if (nCurPageNo > 0)
         {
            // With no invoked name, the map for the previous page index is used.
            MEDMAP pTmpMedMap = pstStartMedMaps;
            for (int i = 0; i < nCurPageNo - 1; i++)
               pTmpMedMap = pTmpMedMap.pNext;

            // Needs mapped overlays and no existing bitmap.
            if ((pTmpMedMap.nTotMapMedOvlys > 0) &&
               (!pTmpMedMap.hMediumBitmap))
            {
               m_bMedBitmapStart = true;
               CreateMediumBitmap( fileDownLoad,
                                  pTmpMedMap,
                                  m_pBitmapInfo,
                                  pstStartResOvlys, bfoundMMap, m_nUncompSize);
               m_bMedBitmapStart = false;

            }
         }

         // Recomputed from the final zoom.
         m_pBitmapInfo.bmiHeader.biXPelsPerMeter = 
             (int) (m_fXScrRes * m_fIncActualSize * 100.0F / 2.54 + 0.5);
         m_pBitmapInfo.bmiHeader.biYPelsPerMeter = 
             (int) (m_fYScrRes * m_fIncActualSize * 100.0F / 2.54 + 0.5);

         m_IfdBlock.unXRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biXPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
         m_IfdBlock.unYRes = (int) ( (float) m_pBitmapInfo.bmiHeader.biYPelsPerMeter /
                                   CSrcFile.METERTOSCALEFACTOR);
      }
      else if (dwReturn == 1)
      {
         // A lone image replaces the canvas as it is.
         m_img = m_pImgObjects.m_pstIoca.getImage();
      }
      else
      {
         m_img = pstIoca.getImage();
      }

      // Publishes size and pixels from whatever canvas resulted.
      if (m_img != null)
      {
         m_IfdBlock.nImageWidth = m_img.getWidth();
         m_IfdBlock.nImageHeight = m_img.getHeight();
         try
         {
            // Assumes byte-backed data; any other buffer type ends up in the fallback below.
            m_IfdBlock.pu8ImageData = ((DataBufferByte) m_img.getRaster().getDataBuffer()).getData();
            m_IfdBlock.ICM = (IndexColorModel)m_img.getColorModel();
            // Depth comes from the indexed colour model.
            m_IfdBlock.nColorDepth = m_IfdBlock.ICM.getPixelSize();
         }
         catch (Exception e)
         {
            // The fallback publishes the decoder's data as 24-bit.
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

      // Marks the page as parsed.
      m_bParsed = true;

      g2D = null;
      pstIoca = null;

      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.ParsePage_T() exited.");
   }


   /**
    * Paints each page segment: its raster images at the segment offset converted to pixels, then
    * its image objects with the raw offset, which MergeImage scales itself. The map list and name
    * buffers are not consulted. It returns 0.
    */
   public int MergePageSegments(FileDownLoad pDownLoadPtr, 
                                boolean bFirstCall,
                                PAGESEGPOINTER pstPageSegPoint,
                                MAPPAGESEG pstMapPageSeg,
                                int nTotPageSegs,
                                int nTotMapPageSegs,
                                BufferedImage imgPage) throws Exception
   {
      // The traced twin runs instead.
      if (MSTechTrace.m_bTraceEnabled)
         return MergePageSegments_T(pDownLoadPtr, 
                                bFirstCall,
                                pstPageSegPoint,
                                pstMapPageSeg,
                                nTotPageSegs,
                                nTotMapPageSegs,
                                imgPage);


      byte[] achPageSegName = new byte[9];
      byte[] achCurPageSegName = new byte[9];
      // Follows pNext nTotPageSegs times.
      for (int i = 0; i < nTotPageSegs; i++)
      {
         int nTotImImages = pstPageSegPoint.pPageSegment.nTotImImages;
         
         // Raster origins are passed already scaled to pixels, without the page offset.
         MergeRasterImages(pDownLoadPtr, 
                           pstPageSegPoint.pPageSegment.pImImage, 
                           pstPageSegPoint.nXpsOset * 
                           m_fWidthDecrRatio, 
                           pstPageSegPoint.nYpsOset * 
                           m_fHeightDecrRatio,
                           bFirstCall, 
                           nTotImImages, imgPage);
         int nTotImgObjects = pstPageSegPoint.pPageSegment.nTotImgObjects;

         // Image objects take the offset in page units, because MergeImage applies the ratios and
         // page offset itself.
         MergeAfpImgObjects(pDownLoadPtr, 
                             pstPageSegPoint.pPageSegment.pImgObjects, 
                             pstPageSegPoint.nXpsOset,
                             pstPageSegPoint.nYpsOset, 
                             nTotImgObjects, bFirstCall);

         // Moves to the next segment pointer.
         pstPageSegPoint = pstPageSegPoint.pNext;
      }
      return 0;
   }

   /**
    * Traced twin with identical merging, plus the segment count at level 3.
    */
   public int MergePageSegments_T(FileDownLoad pDownLoadPtr, 
                                boolean bFirstCall,
                                PAGESEGPOINTER pstPageSegPoint,
                                MAPPAGESEG pstMapPageSeg,
                                int nTotPageSegs,
                                int nTotMapPageSegs,
                                BufferedImage imgPage) throws Exception
   {
      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.MergePageSegments_T() entered.");

      byte[] achPageSegName = new byte[9];
      byte[] achCurPageSegName = new byte[9];
      // Level 3 records how many segments will be merged.
      if (m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace(new StringBuffer().append("Total Page Segments : ").append(nTotPageSegs).toString());
      for (int i = 0; i < nTotPageSegs; i++)
      {
         int nTotImImages = pstPageSegPoint.pPageSegment.nTotImImages;
         
         MergeRasterImages(pDownLoadPtr, 
                           pstPageSegPoint.pPageSegment.pImImage, 
                           pstPageSegPoint.nXpsOset * 
                           m_fWidthDecrRatio, 
                           pstPageSegPoint.nYpsOset * 
                           m_fHeightDecrRatio,
                           bFirstCall, 
                           nTotImImages, imgPage);
         int nTotImgObjects = pstPageSegPoint.pPageSegment.nTotImgObjects;

         MergeAfpImgObjects(pDownLoadPtr, 
                             pstPageSegPoint.pPageSegment.pImgObjects, 
                             pstPageSegPoint.nXpsOset,
                             pstPageSegPoint.nYpsOset, 
                             nTotImgObjects, bFirstCall);

         pstPageSegPoint = pstPageSegPoint.pNext;
      }

      if (m_TraceLevel==2 || m_TraceLevel==3)
         MSTechTrace.engineCallbacks.trace("MSPage.MergePageSegments_T() exited.");

      return 0;
   }
} // End of class
