package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineCallbacks;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;

/**
 * MSPage handles the page processing to put the page data into a format which is recognized by the CMB
 * ImagePlus viewer.  Our MSTech viewer gets the data from MS and stores it in the
 * various internal classes.  This Page class loads and process this data and
 * generates a Page image that is understood by the CMB viewer.
 */
public class MSPage {

    IFDBLOCK m_IfdBlock = null;
    IMGOBJECT m_pImgObjects;
    int m_nPageNo;
    float m_fIncActualSize;
    float m_fXScrRes;
    float m_fYScrRes;
    int m_nTotalImgObjects;
    int m_nTotalImImgObjects;
    int m_nTotalPageSegments;
    boolean m_bMedBitmapStart;
    boolean m_bIsAfp;
    float m_fPagePosX;
    float m_fPagePosY;
    float m_fWidthDecrRatio;
    float m_fHeightDecrRatio;
    int m_nAltPageWidth;
    int m_nAltPageHeight;
    int m_nMaxBitsPerPixel;
    BufferedImage m_img = null;
    DESCRIPTOR m_pstPageDescriptor;
    boolean m_bFormOverlayImage = false;
    BufferedImage m_biFormOverlay = null;
    Stretch sst = null;
    BufferedImage bi = null;
    boolean m_bIsIoca;
    MSIoca pstIoca = null;
    boolean m_bDocPresent;
    int m_bFormOverlay;
    OVERLAY m_pOverlays;
    float m_fXPageResInch;
    float m_fYPageResInch;
    float m_fPageSizeXInch;
    float m_fPageSizeYInch;
    byte[] m_pu8InvkMedMapName = new byte[8];
    FileDownLoad fileDownLoad = null;
    int m_TraceLevel = 0;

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

        for (int i = 0; i < nTotTriplets && pTempTriplets != null; i++) {
            pu8TempData = pTempTriplets.m_pData;
            switch (pTempTriplets.m_nTripletID) {
            case (int) 0x4B:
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
            case (int) 0x4C:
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
                    m_img = bi1;
                }
                bi = null;
            }
        } catch (Exception ee) {
            MSTechTrace.engineCallbacks.trace("MSPage.MergeImage_T() exited abnormally.  " +
                                              ee);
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

        for (int i = 0; i < nTotTriplets && pTempTriplets != null; i++) {
            pu8TempData = pTempTriplets.m_pData;
            switch (pTempTriplets.m_nTripletID) {
            case (int) 0x4B:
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
            case (int) 0x4C:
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
        this.fileDownLoad = fileDownLoad;
        IMGOBJECT pstImgObject = m_pImgObjects;
        int dwReturn = 0;
        pstIoca = null;
        MSIoca pstMaxColorIoca = null;
        DESCRIPTOR pstDescriptor = null;
        OVERLAY pstOverlay = null;
        OVERLAY pPrevOverlay = null;
        pstOverlay = m_pOverlays;
        if (m_bFormOverlay != 0 && !m_bDocPresent)
            pstDescriptor = m_pOverlays.pstPageDescriptor;
        else
            pstDescriptor = m_pstPageDescriptor;
        if (pstDescriptor == null)
            pstDescriptor = pstMediumDescriptor;
        if (!m_bIsIoca) {
            dwReturn = ForSingleIoca(fileDownLoad, modca);
            if (dwReturn != 0) {
                return;
            }
            if (pstDescriptor == null) {
                m_pstPageDescriptor = new DESCRIPTOR();
                pstDescriptor = m_pstPageDescriptor;
            }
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
            if ((m_nTotalImgObjects == 0) && (m_nTotalImImgObjects == 0) && (m_nTotalPageSegments == 0)) {
                modca.m_bIsParentOnlyPtoca = true;
                m_fIncActualSize *= .5;
            }
        } else {
            if (m_pImgObjects.m_pstIoca == null) {
                pstIoca = new MSIoca();
                pstIoca.m_bIsAfp = m_bIsAfp;
                m_pImgObjects.m_pstIoca = pstIoca;
            } else {
                pstIoca = m_pImgObjects.m_pstIoca;
            }

            dwReturn = ForSingleIoca(fileDownLoad, modca);
            if (pstIoca.m_nXRes == 0) {
                m_nAltPageWidth = (int) (pstIoca.m_nImgWidth);
            } else {
                m_nAltPageWidth = (int) ((pstIoca.m_nImgWidth /
                                  (pstIoca.m_nXRes * 2.54 / 100)) * (double) m_fXScrRes + 0.5);
            }
            if (pstIoca.m_nYRes == 0) {
                m_nAltPageHeight = (int) (pstIoca.m_nImgHeight);
            } else {
                m_nAltPageHeight = (int) ((pstIoca.m_nImgHeight /
                                   (pstIoca.m_nYRes * 2.54 / 100)) * (double) m_fYScrRes + 0.5);
            }
            m_fWidthDecrRatio = ((float) m_nAltPageWidth) / ((float) pstIoca.m_nImgWidth);
            m_fHeightDecrRatio = ((float) m_nAltPageHeight) / ((float) pstIoca.m_nImgHeight);
            m_nMaxBitsPerPixel = pstIoca.m_nBitsPerPixel;
        }
    }

}
