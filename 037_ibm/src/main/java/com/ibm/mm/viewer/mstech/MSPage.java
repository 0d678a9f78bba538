package com.ibm.mm.viewer.mstech;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.util.Vector;

public class MSPage {
    /**
     * Holds the ifd block.
     */
    IFDBLOCK m_IfdBlock;

    int m_bFormOverlay;
    int m_nPageNo;
    Graphics2D g2D = null;
    int ictr;
    boolean m_bScaleToGray;
    int m_nPageWidth, m_nPageHeight, m_nTotalPGDTriplets,
            m_nTotalMedTriplets, m_nTotalAEGTriplets, m_nTotalPageTriplets,
            m_nTotalObjAreaDescTriplets, m_nFontWidthPixels,
            m_nFontHeightPixels;
    float m_fIncActualSize;
    float m_fXScrRes, m_fYScrRes, m_fDesiredCharWidth,
            m_fCharIncrement;
    int m_nTotalImgObjects, m_nTotalImImgObjects, m_nTotalPtocaObjects,
            m_nTotalMCFTriplets, m_nTotalMCF1;
    float m_fPagePosX, m_fPagePosY;
    float m_fWidthDecrRatio, m_fHeightDecrRatio;
    int[] m_pchPageName = new int[8];
    byte[] m_pchPgGrpName = new byte[8],
            m_pu8InvkMedMapName = new byte[8], m_pchAEGName = new byte[8];
    public BITMAPINFO pBitmapInfo;
    public RGBQUAD pbmiDestColors;
    int m_nBmiSize, m_nUncompSize, m_nLeftPos, m_nRightPos, m_nTopPos,
            m_nBottomPos;
    float m_fXPageResInch, m_fYPageResInch, m_fMedGapXInch,
            m_fMedGapYInch, m_fPageSizeXInch, m_fPageSizeYInch,
            m_fAltPageSizeXInch, m_fAltPageSizeYInch;
    int m_nTotalOverlays, m_nMaxBitsPerPixel, m_nAfpMaxBitsPerPixel,
            m_nAltPageWidth, m_nAltPageHeight, m_nTotalPageSegments,
            m_nTotalMapPageSegs, m_nIocaWidth, m_nIocaHeight, m_nOutSidePageSegs;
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
    BufferedImage m_img = null;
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
    BufferedImage bi = null;

    MSIoca pstIoca = null;

    FileDownLoad fileDownLoad = null;

    int m_nColorDepth;

    int dwReturn = 0;

    Vector mImageCountVector = null;

    Vector ptocaIndexes = null;

    int m_TraceLevel = 0;

    int nByteCount;

    public MSPage() {

        new CSrcFile();
        m_IfdBlock = new IFDBLOCK();

        m_fIncActualSize = CSrcFile.m_fIncValue;
        m_fXScrRes = CSrcFile.m_fXScrRes;
        m_fYScrRes = CSrcFile.m_fYScrRes;

        m_fDesiredCharWidth = (CSrcFile.m_fXScrRes / 10.0f);
        m_fCharIncrement = m_fDesiredCharWidth;

        m_fWidthDecrRatio = 1.0f;
        m_fHeightDecrRatio = 1.0f;

        m_bIocaParsed = true;
        sst = new Stretch();

        m_TraceLevel = MSTechTrace.m_nTraceNo;

        m_pBitmapInfo.bmiHeader = new BITMAPINFOHEADER();
        m_fIncActualSize = 2.460f;
    }

    public int MergeImage(IMGOBJECT ptr, BITMAPINFOHEADER bih, int xPos,
            int yPos, float xScale, float yScale, int extraOffset,
            boolean bImageCache, boolean saveSeperate) {

        if (MSTechTrace.m_bTraceEnabled) {

            return MergeImage_T(ptr, bih, xPos, yPos, xScale, yScale,
                    extraOffset, bImageCache, saveSeperate);
        }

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

        for (int counter = 0; ((counter < nTemp)); counter++) {

            byte[] bArr = pTemp.m_pData;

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
        float hScale = (height / (pstIoca.m_nImgHeight / m_fYScrRes));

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
                    long nPixelBytes = (long) pstIoca.Attribs.nImageWidth
                            * pstIoca.Attribs.nImageHeight * 3;
                    long nDataBytes = (pstIoca.Attribs.pu8ImageData == null) ? 0
                            : pstIoca.Attribs.pu8ImageData.length;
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

            return 0;

        } catch (Exception e) {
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
            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() exited"
                    + " abnormally.  " + e);
        }

        if ((m_TraceLevel == 2)
                || (m_TraceLevel == 3)) {

            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() exited.");
        }

        return (0);

    }

} // End of class
