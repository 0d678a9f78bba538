package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Enumeration;

/**
 * Holds per-document state in instance fields across writes, so an instance is not meant to write
 * two documents at once.
 */
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine {
    public boolean documentModified;
    /**
     * Source IFD of the last re-encoded page, read when drawing annotations stored in the TIFF.
     */
    IFDBLOCK embTempIFD = null;

    boolean oldCodeApplied = false;

    /**
     * Returns the total byte length of the strips and throws if any strip falls outside fileData.
     * Each strip is checked before the sum is taken, so the copy loops that use this length never
     * index past the file. An empty stripStart returns 0. Example: starts {8, 100}, counts {50,
     * 30}, file length 200 gives 80.
     */
    private static int stripDataLength(int[] stripStart, int[] stripByteCount, byte[] fileData) throws CMBDocumentEngineException {
        long total = 0;
        for (int a = 0; a < stripStart.length; a++) {
            long start = stripStart[a];
            // A strip with no matching byte count gets -1 and is rejected, so a count array
            // shorter than the start array throws instead of failing during the copy.
            long count = a < stripByteCount.length ? stripByteCount[a] : -1;
            // The sum is done in long so a start near Integer.MAX_VALUE plus its count cannot wrap
            // to a negative value and pass the check.
            if (start < 0 || count < 0 || start + count > fileData.length)
                throw new CMBDocumentEngineException("Strip data lies outside the image file");
            total += count;
        }
        // Strips may overlap, so each one can fit while the total does not. Capping the total at
        // the file length keeps the int cast below exact and the allocation no larger than the
        // file.
        if (total > fileData.length)
            throw new CMBDocumentEngineException("Strip data lies outside the image file");
        return (int) total;
    }

    /**
     * Writes pages stpg through nTotPages of the document o to os, either copying stored strips or
     * decoding and re-encoding each page.
     */
    private void writeTiffDocument(Object o, boolean withAnnotations, String destMimetype, String destComp, int stpg, int nTotPages, OutputStream os, boolean isGrayScaleAnnotations)
            throws java.io.IOException, CMBDocumentEngineException {

        boolean isWritten = true;
        int format = 2;
        try {
            int nFileType = 0;
            int nFilePos = 0;
            MSGifSave GifObj = null;
            Document docObj = (Document) o;
            Page PageObj = null;
            BufferedImage img = null;
            Image image = null;
            int compression = 0;
            Object encoder = null;
            IndexColorModel myICM = null;
            int BitDepth = 0;
            MSTiff mst = null;

            // This instance field is only ever set to true, never cleared, so once a multi-part or
            // non-TIFF document has been written, later calls on this engine never take the
            // unmodified-page branch.
            if (!docObj.sacSelfCreated && (docObj.PartObjects.length > 1 || !docObj.isTiff)) oldCodeApplied = true;

            // find out whether any page or the document itself was modified
            try {
                if (!docObj.sacSelfCreated) {
                    Enumeration e = docObj.pages.elements();
                    while (e.hasMoreElements()) {
                        Page pp = (Page) e.nextElement();
                        if (pp.pageModified) {
                            // documentModified is also only ever set, never cleared here, so it
                            // stays true for later calls on this engine.
                            documentModified = true;
                            break;
                        }
                    }
                    if (docObj.isModified) documentModified = true;
                }
            } catch (Exception e) {
            }

            // an unmodified single-part TIFF is written straight from its stream
            try {
                if (!docObj.sacSelfCreated && docObj.PartObjects.length < 2 && ((Document) o).isTiff && !documentModified) {
                    mst = (MSTiff) (((Document) o).PartObjects[0]);
                    int nFtp = 0;
                    // A TIFF header stores 42 in bytes 2 and 3, with the low byte at 2 for
                    // little-endian files and at 3 for big-endian ones. Checking both accepts
                    // either byte order.
                    if (mst.streamFile.fileDownLoad.TotalFileData[2] == 42 || mst.streamFile.fileDownLoad.TotalFileData[3] == 42) nFtp = 2;
                    if (format == 2 && nFtp == 2 && !withAnnotations) //check whether the page needs to be written or not
                    {
                        // encoder is always null at this point. The stream is handed whole to the
                        // encoder built from mst, and the method returns before the page loop
                        // runs.
                        if (encoder == null) encoder = new TIFF_Encoder(os, mst);
                        if (encoder instanceof TIFF_Encoder) ((TIFF_Encoder) encoder).close();
                        return;
                    }
                }
            } catch (Exception e) {
            }

            // The encoder receives nTotPages - stpg, for example 2 when pages 1 to 3 are written.
            encoder = new TIFF_Encoder(os, nTotPages - stpg);
            // Page numbers are 1-based and the range is inclusive, so page i is at index i - 1 of
            // docObj.pages.
            for (int i = stpg; i <= nTotPages; i++) {
                img = null;
                // nFilePos is 0 for the first page and for a one-page run, 1 for middle pages and
                // 2 for the last page. Only the GIF-style case 7 reads it.
                if (i != stpg) nFilePos = 1;
                if (i == nTotPages) nFilePos = 2;
                if (nTotPages - stpg == 0) nFilePos = 0;
                Page tPageObj = (Page) docObj.pages.elementAt(i - 1);

                // release the image data of the page before the previous one
                try {
                    // Index i - 2 is the page written in the previous iteration. Its decoded data
                    // is dropped to bound memory on long documents. Cropped pages keep their
                    // buffers, and nothing is dropped when the first page has file type 7.
                    if (i >= 2 && ((Page) docObj.pages.elementAt(0)).nFileType != 7 && !((Page) docObj.pages.elementAt(i - 2)).m_bCropped) {
                        if (((Page) docObj.pages.elementAt(i - 2)).ImageBuffer != null) ((Page) docObj.pages.elementAt(i - 2)).ImageBuffer = null;
                        if (((Page) docObj.pages.elementAt(i - 2)).m_Ifd != null) ((Page) docObj.pages.elementAt(i - 2)).m_Ifd.pu8ImageData = null;
                        // Both index checks guard elementAt on the stream's IFD list, which can be
                        // shorter than the page list.
                        if ((((Page) docObj.pages.elementAt(i - 2)).m_Part instanceof MSTiff) && (i < ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.size()) && (i - 2 < ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.size()) &&
                                (((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.elementAt(i - 2)).pu8ImageData != null)) {
                            ((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(i - 2)).m_Part).streamFile.IfdVector.elementAt(i - 2)).pu8ImageData = null;
                        }
                    }
                } catch (Exception e) {
                }
                // Annotations are fetched only once per page. Multi-part documents look them up by
                // loop page number; others use the page's own m_iPageNum plus one.
                if (withAnnotations && docObj.modca_Ann != null) {
                    if (tPageObj.m_pAnn == null) {
                        if (docObj.isMultiPart) tPageObj.m_pAnn = getAnnotationHandle(docObj.modca_Ann.m_Ann, i);
                        else tPageObj.m_pAnn = getAnnotationHandle(docObj.modca_Ann.m_Ann, tPageObj.m_iPageNum + 1);

                    }
                    // A page that has annotations is marked modified, which keeps it out of the
                    // unmodified raw-copy branch.
                    if (tPageObj.m_pAnn != null) tPageObj.pageModified = true;
                }
                boolean b1 = false;
                // b1 forces a full re-encode. Rotated, cropped or burned-in pages cannot reuse
                // their stored strips.
                if (tPageObj.m_iRotation != 0 || tPageObj.m_bCropped || tPageObj.m_bAnnotationBurned) b1 = true;
                try {
                    // A 24-bit source page is always re-encoded. If the stream IFD is missing, the
                    // exception leaves b1 unchanged.
                    if (((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nBitsPerPixel == 24)
                        b1 = true;
                } catch (Exception e) {
                }
                int nPhotometric = 0;
                IFDBLOCK forUnModifiedT4Option = null;
                // A page with neither an IFD nor loaded data must be loaded here, or the m_Ifd
                // reads below would have nothing to work on.
                if (tPageObj.m_Ifd == null && !tPageObj.m_isLoaded) {
                    tPageObj = (Page) loadPage(o, i);
                    loadPageData(tPageObj);
                    tPageObj.m_isLoaded = true;

                }

                try {
                    // The T4 options of a 1-bit page with compression 5 are captured before m_Ifd
                    // can be replaced. A null m_Ifd just leaves forUnModifiedT4Option null.
                    if (tPageObj.m_Ifd.nColorDepth == 1 && tPageObj.m_Ifd.nCompression == 5 && tPageObj.m_Ifd.t4Option)
                        forUnModifiedT4Option = tPageObj.m_Ifd;
                } catch (Exception ex2) {
                }
                if (!tPageObj.m_isLoaded && tPageObj.m_iRotation == 0 && tPageObj.nFileType != 8) {
                    tPageObj = (Page) loadPage(o, i);
                    loadPageData(tPageObj);
                    tPageObj.m_isLoaded = true;
                }
                // The raw strips of copyIfd are reused when nothing forces a re-encode.
                // pageModified is not checked in this branch.
                if (tPageObj.copyIfd != null && !b1) {
                    // copy the raw strips of the page and write them unchanged
                    byte nData = 0;
                    int j1 = 0;
                    // The bounds check happens before allocation, so a corrupt strip table throws
                    // CMBDocumentEngineException instead of allocating or copying past the file.
                    int j = stripDataLength(tPageObj.copyIfd.nStripStart, tPageObj.copyIfd.nStripByteCount,
                            tPageObj.pageStreamFile.fileDownLoad.TotalFileData);
                    tPageObj.copyIfd.pu8ImageData = new byte[j];
                    int nStart = 0;
                    int nEnd = 0;
                    for (int a = 0; a < tPageObj.copyIfd.nStripStart.length; a++) {
                        nStart = tPageObj.copyIfd.nStripStart[a];
                        nEnd = nStart + tPageObj.copyIfd.nStripByteCount[a];
                        // Strips are concatenated in table order. After the check above, j1 ends
                        // exactly at j.
                        for (int a1 = nStart; a1 < nEnd; a1++) {
                            try {
                                nData = (byte) (tPageObj.pageStreamFile.fileDownLoad.TotalFileData[a1] & 0xFF);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            tPageObj.copyIfd.pu8ImageData[j1++] = nData;
                        }
                    }
                    int ii = 0;
                    IFDBLOCK ifd = tPageObj.copyIfd;
                    // 4-bit and 8-bit pages need a palette before writing, so it is loaded from
                    // the first part when the IFD has none.
                    if (ifd.ICM == null && (ifd.nColorDepth == 4 || ifd.nColorDepth == 8))
                        ((MSTiff) (docObj.PartObjects[0])).LoadColorMap(ifd);
                    ((TIFF_Encoder) encoder).writePage(ifd, false, true); //write TIF Page
                    // The copied strips are released once written, so only one page's raw data is
                    // held at a time.
                    ifd.pu8ImageData = null;
                } else if (!tPageObj.pageModified
                        && !oldCodeApplied
                        && !b1
                        && (!((tPageObj.ColorDepth == 24 || tPageObj.ColorDepth == 8) && (tPageObj.Compression == 6 || (tPageObj.Compression == 5 && tPageObj.copyIfd.nFillOrder == 2)))
                )) {
                    // unmodified page: copy its raw strips from the stream and write them unchanged
                    byte nData = 0;
                    int j1 = 0;
                    int nStart = 0;
                    int nEnd = 0;
                    // The length is taken from the IFD list of docObj.StreamFile[0] but the buffer
                    // is placed on the IFD list of PartObjects[0]. The loop below fills it through
                    // StreamFile[0], so both paths must reach the same IFDBLOCK.
                    int j = stripDataLength(((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nStripStart,
                            ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1)).nStripByteCount,
                            docObj.StreamFile[0].fileDownLoad.TotalFileData);
                    ((IFDBLOCK) ((MSTiff) docObj.PartObjects[0]).streamFile.sac_Ifd.elementAt(i - 1)).pu8ImageData = new byte[j];
                    for (int a = 0; a < ((IFDBLOCK) ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1))).nStripStart.length; a++) {
                        nStart = ((IFDBLOCK) ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1))).nStripStart[a];
                        nEnd = nStart + ((IFDBLOCK) ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1))).nStripByteCount[a];
                        for (int a1 = nStart; a1 < nEnd; a1++) {
                            try {
                                nData = (byte) (docObj.StreamFile[0].fileDownLoad.TotalFileData[a1] & 0xFF);
                            } catch (Exception e) {
                            }

                            ((IFDBLOCK) ((IFDBLOCK) docObj.StreamFile[0].sac_Ifd.elementAt(i - 1))).pu8ImageData[j1++] = nData;
                        }
                    }
                    int ii = 0;
                    IFDBLOCK ifd = (IFDBLOCK) ((MSTiff) docObj.PartObjects[0]).streamFile.sac_Ifd.elementAt(i - 1);
                    // T4 options read from the page IFD are carried onto the stream IFD that is
                    // actually written.
                    if (forUnModifiedT4Option != null) {
                        ifd.t4Option = forUnModifiedT4Option.t4Option;
                        ifd.t4OptionValue = forUnModifiedT4Option.t4OptionValue;
                    }
                    if (ifd.ICM == null && (ifd.nColorDepth == 4 || ifd.nColorDepth == 8))
                        ((MSTiff) (docObj.PartObjects[0])).LoadColorMap(ifd);
                    ((TIFF_Encoder) encoder).writePage(ifd, false, true); //write TIF Page
                    ifd.pu8ImageData = null;
                } else {
                    // The copy is edited from here on. tPageObj is only reset at the end of the
                    // iteration.
                    PageObj = tPageObj.createCopy(true);
                    // Sizes below assume a non-negative height.
                    PageObj.ImageHeight = Math.abs(PageObj.ImageHeight);

                    // The copy is replaced by a fresh load when it has no pixel data.
                    if (!PageObj.m_isLoaded || PageObj.ImageBuffer == null) {
                        PageObj = (Page) loadPage(o, i);
                        loadPageData(PageObj);
                    }
                    boolean masking = false;
                    // A file-type-3 page with no pixels gets a blank buffer, one byte per pixel as
                    // an indexed raster uses, with every byte set to 255.
                    if (PageObj.nFileType == 3 && PageObj.ImageBuffer == null) {
                        BufferedImage b = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
                        PageObj.ImageBuffer = ((DataBufferByte) (b.getRaster().getDataBuffer())).getData();
                        Arrays.fill(PageObj.ImageBuffer, (byte) 255);
                    }
                    if (PageObj.m_Ifd != null) nPhotometric = PageObj.m_Ifd.nPhotometric;
                    int ImageHeight_Org = PageObj.ImageHeight;
                    int ImageWidth_Org = PageObj.ImageWidth;
                    boolean bIsResDiff = false;
                    // The axis with the lower resolution is stretched so both resolutions match,
                    // rounding half up. At 200 by 100 dpi, a height of 1000 becomes 2000.
                    if (format != 2) // if resolution is diff then only need to stretch image
                    {
                        if (PageObj.m_nXResolution > PageObj.m_nYResolution) {
                            PageObj.ImageHeight = (int) (PageObj.ImageHeight * (PageObj.m_nXResolution * 1.0 / PageObj.m_nYResolution) + 0.5);
                            PageObj.m_nYResolution = PageObj.m_nXResolution;
                            bIsResDiff = true;
                        } else if (PageObj.m_nYResolution > PageObj.m_nXResolution) {
                            PageObj.ImageWidth = (int) (PageObj.ImageWidth * (PageObj.m_nYResolution * 1.0 / PageObj.m_nXResolution) + 0.5);
                            PageObj.m_nXResolution = PageObj.m_nYResolution;
                            bIsResDiff = true;
                        }
                    }
                    // Missing resolutions default to 96. This is applied after the stretch, which
                    // reads the original values.
                    if (PageObj.m_nXResolution <= 0) PageObj.m_nXResolution = 96;
                    if (PageObj.m_nYResolution <= 0) PageObj.m_nYResolution = 96;
                    nFileType = PageObj.nFileType;
                    // Only the depth value changes here. The buffer is used as is by the 24-bit
                    // paths below.
                    if (PageObj.ColorDepth == 16) {
                        PageObj.ColorDepth = 24;
                    }
                    // Four CMYK bytes become three RGB bytes: each channel is (255 - ink) reduced
                    // by the K fraction, truncated. Example: C=0, M=128, Y=255, K=51 gives r=204,
                    // g=102, b=0.
                    if (PageObj.ColorDepth == 32) {
                        // convert CMYK data to 24 bit RGB
                        if (PageObj.m_Ifd != null && PageObj.m_Ifd.m_isCMYKModel) {
                            int C = 0, M = 0, Y = 0, K = 0;
                            int r = 0, g = 0, b = 0;
                            double factor = 0.0;
                            int rf = 0, gf = 0, bf = 0, count = 0;
                            int nCompByteCount = 0;
                            // The output holds 3 bytes per pixel, against the 4 bytes per pixel
                            // read from ImageBuffer.
                            byte[] Data = new byte[PageObj.ImageHeight * PageObj.ImageWidth * 3];
                            for (int ii = 0; ii < PageObj.ImageHeight; ii++) {
                                for (int j = 0; j < PageObj.ImageWidth; j++) {
                                    C = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    M = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    Y = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    K = PageObj.ImageBuffer[nCompByteCount++] & 0xFF;
                                    r = 255 - C;
                                    g = 255 - M;
                                    b = 255 - Y;
                                    factor = K / 255.0;
                                    rf = (int) (r * factor);
                                    gf = (int) (g * factor);
                                    bf = (int) (b * factor);
                                    r = r - rf;
                                    g = g - gf;
                                    b = b - bf;
                                    Data[count++] = (byte) r;
                                    Data[count++] = (byte) g;
                                    Data[count++] = (byte) b;
                                }
                            }
                            PageObj.ImageBuffer = Data;
                        }
                        // 32-bit pages that are not CMYK are relabelled 24 without touching the
                        // buffer.
                        PageObj.ColorDepth = 24;
                    }
                    // BitDepth tracks the depth to encode and can differ from ColorDepth once
                    // annotations are taken into account below.
                    BitDepth = PageObj.ColorDepth;
                    int nCompByteCount = 0;
                    int nUncompByteCount = 0;

                    if (bIsResDiff && format != 2) // stretch the image if resolution is diff
                    {
                        Stretch st = new Stretch();
                        switch (PageObj.ColorDepth) {
                            case 1: {
                                byte bb[] = new byte[2];
                                IndexColorModel ICM = null;
                                if (nPhotometric == 0) {
                                    bb[0] = (byte) 0;
                                    bb[1] = (byte) 255;
                                } else {
                                    bb[0] = (byte) 255;
                                    bb[1] = (byte) 0;
                                }
                                ICM = new IndexColorModel(1, 2, bb, bb, bb);
                                BufferedImage biSrc = new BufferedImage(ImageWidth_Org, ImageHeight_Org, BufferedImage.TYPE_BYTE_BINARY, ICM);
                                byte[] srcData = ((java.awt.image.DataBufferByte) biSrc.getRaster().getDataBuffer()).getData();
                                // The packed raster must be at least as long as ImageBuffer, or
                                // this copy overruns.
                                for (int index = 0; index < PageObj.ImageBuffer.length; index++) {
                                    srcData[index] = PageObj.ImageBuffer[index];
                                }
                                BufferedImage biSrc1 = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY, ICM);
                                Image tmpImg = biSrc.getScaledInstance(PageObj.ImageWidth, PageObj.ImageHeight, Image.SCALE_DEFAULT);
                                Graphics g = biSrc1.getGraphics();
                                g.drawImage(tmpImg, 0, 0, null);
                                PageObj.ImageBuffer = ((java.awt.image.DataBufferByte) biSrc1.getRaster().getDataBuffer()).getData();
                                biSrc.flush();
                                biSrc1.flush();
                                srcData = null;
                                biSrc = null;
                                biSrc1 = null;
                                break;
                            }
                            case 4: // for 16 color scale image
                                PageObj.ImageBuffer = st.StretchImage_4Bit(PageObj.ImageBuffer, ImageWidth_Org, ImageHeight_Org, PageObj.ImageWidth, PageObj.ImageHeight);
                                break;
                            case 8: // for 256 color scale image
                                PageObj.ImageBuffer = st.StretchImage_8Bit(PageObj.ImageBuffer, ImageWidth_Org, ImageHeight_Org, PageObj.ImageWidth, PageObj.ImageHeight);
                                break;
                            case 24: { // for color scale image
                                double Scalex = PageObj.ImageWidth * 1.0 / ImageWidth_Org;
                                double Scaley = PageObj.ImageHeight * 1.0 / ImageHeight_Org;
                                int ImageData[] = new int[ImageWidth_Org * ImageHeight_Org];
                                int r = 0, g = 0, b = 0;
                                try {
                                    // A short buffer stops the packing early and leaves the
                                    // remaining pixels 0.
                                    for (int ii = 0; ii < ImageHeight_Org; ii++) {
                                        for (int j = 0; j < ImageWidth_Org; j++) {
                                            r = (PageObj.ImageBuffer[nCompByteCount++] & 0xFF) << 16;
                                            g = (PageObj.ImageBuffer[nCompByteCount++] & 0xFF) << 8;
                                            b = (PageObj.ImageBuffer[nCompByteCount++] & 0xFF);
                                            ImageData[nUncompByteCount++] = r | g | b;
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                ImageData = st.Stretch24BitImage(ImageData, ImageWidth_Org, ImageHeight_Org, Scalex, Scaley);
                                nUncompByteCount = 0;
                                byte[] img_data = new byte[3 * PageObj.ImageWidth * PageObj.ImageHeight];
                                try {
                                    for (int i1 = 0; i1 < ImageData.length; i1++) {
                                        img_data[nUncompByteCount++] = (byte) ((ImageData[i1] & 0x00FF0000) >> 16);
                                        img_data[nUncompByteCount++] = (byte) ((ImageData[i1] & 0x0000FF00) >> 8);
                                        img_data[nUncompByteCount++] = (byte) (ImageData[i1] & 0x000000FF);
                                    }
                                } catch (Exception e) {
                                }
                                PageObj.ImageBuffer = img_data;
                                img_data = null;
                                ImageData = null;
                                break;
                            }
                            default:
                                break;
                        }//switch(PageObj.ColorDepth)
                    } // bIsResDiff
                    if (format != 3 || PageObj.m_bAnnotationBurned || PageObj.m_iRotation != 0) {
                        if (!PageObj.m_bTextBurnedIn && (PageObj.m_bAnnotationBurned) && PageObj.m_pAnn != null)
                            RenderTextOnPage(PageObj);
                        if ((withAnnotations || PageObj.m_bAnnotationBurned) && PageObj.m_pAnn != null && format != 3) {
                            // Grayscale annotations keep 1-bit output. Otherwise 1-bit pages go to
                            // 8 bits and 4-bit or 8-bit pages go to 24 bits, so colored
                            // annotations can be drawn.
                            if (BitDepth == 1 && format == 2 && isGrayScaleAnnotations) {
                                BitDepth = 1;
                                PageObj.ColorDepth = 1;
                                PageObj.m_Ifd.nColorDepth = 1;
                            } else if (BitDepth == 1) {
                                BitDepth = 8;
                            } else if (format != 3 && (BitDepth == 8 || BitDepth == 4)) {
                                BitDepth = 24;
                            }
                        }
                    }
                    if (format == 3) {
                        if (withAnnotations)
                            PageObj.m_bAnnotationBurned = true;
                        if ((PageObj.nFileType != 6 || PageObj.m_bTextBurnedIn)
                                && (BitDepth == 4 || BitDepth == 8)) {
                            convertPageTo24Bit(PageObj);
                            BitDepth = 24;
                            PageObj.ColorDepth = 24;
                        }
                    }
                    compression = getCompression(format, BitDepth);

                    // These overrides replace getCompression's choice for file types 6 and 3.
                    if (PageObj.nFileType == 6 && format == 2 && BitDepth == 1) {
                        compression = 1;
                    }
                    if (PageObj.nFileType == 3 && format == 2 && BitDepth != 24 && BitDepth != 4) {
                        compression = 1;
                    }
                    // T4 options are carried into the new IFD only from 1-bit IFDs with
                    // compression 5.
                    IFDBLOCK tempIFD = null;
                    if (PageObj.m_Ifd.nCompression == 5 && PageObj.m_Ifd.nColorDepth == 1 && PageObj.m_Ifd.t4Option)
                        tempIFD = PageObj.m_Ifd;
                    // The original compression is read before m_Ifd is replaced below.
                    int compressionValue = PageObj.m_Ifd.nCompression;
                    // The source IFD is kept so DrawTiffAnnotations can read its stored
                    // annotations after m_Ifd is replaced.
                    embTempIFD = PageObj.m_Ifd;
                    // The fresh IFD holds only the fields set from here on. Strip counts and
                    // compression are filled in per depth further down.
                    PageObj.m_Ifd = new IFDBLOCK();
                    PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                    PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                    if (compressionValue == 1) {
                        PageObj.m_Ifd.nPhotometric = nPhotometric;
                    }
                    if (tempIFD != null) {
                        PageObj.m_Ifd.t4Option = tempIFD.t4Option;
                        PageObj.m_Ifd.t4OptionValue = tempIFD.t4OptionValue;
                    }
                    PageObj.m_Ifd.pu8ImageData = PageObj.ImageBuffer;
                    PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth;
                    PageObj.m_Ifd.ICM = PageObj.ICM;
                    PageObj.m_Ifd.unXRes = PageObj.m_nXResolution;
                    PageObj.m_Ifd.unYRes = PageObj.m_nYResolution;
                    switch (format) {
                        case 6:
                            compression = 8;
                            break;
                        case 7:
                            compression = 9;
                            break;
                        case 8:
                            compression = 4;
                            if (BitDepth != 24) {
                                dropPage(PageObj);
                                throw new CMBDocumentEngineException("Unsupported bitdepth for JPEG format");
                            }
                            break;
                        default:
                            break;
                    }
                    // Rotations 1 and 3 swap width and height, so the X and Y resolutions are
                    // swapped to match.
                    if (format == 2 && (PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3)) {
                        int temp1 = PageObj.m_nXResolution;
                        PageObj.m_nXResolution = PageObj.m_nYResolution;
                        PageObj.m_nYResolution = temp1;
                        PageObj.m_Ifd.unXRes = PageObj.m_nXResolution;
                        PageObj.m_Ifd.unYRes = PageObj.m_nYResolution;
                    }

                    IFDBLOCK newIfdBlock = null;
                    //check if the bitdepth is not 24
                    if (PageObj.ColorDepth != 24) {
                        // render text on the page, then rotate it
                        if (BitDepth != 24 && PageObj.m_iRotation != 0) {
                            if (PageObj.nFileType == 6)
                                RenderTextOnPage(PageObj);
                            RenderTextOnPage(PageObj);
                            new ImageFeatures().RotateImage(PageObj.m_Ifd, PageObj.m_iRotation);
                            // array has been rotated interchange the width and height
                            if (PageObj.m_iRotation == 1 || PageObj.m_iRotation == 3) {
                                int temp = PageObj.ImageWidth;
                                PageObj.ImageWidth = PageObj.ImageHeight;
                                PageObj.ImageHeight = temp;
                            }
                            PageObj.ImageBuffer = PageObj.m_Ifd.pu8ImageData;
                            PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                            PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                        }
                        if (format != 3 || PageObj.m_bAnnotationBurned) {
                            if (!(withAnnotations ||
                                    PageObj.m_bAnnotationBurned) || PageObj.m_pAnn == null) {
                                if (masking) {
                                    if (PageObj.ColorDepth == 1)
                                        img = new BufferedImage(PageObj.ImageWidth,
                                                PageObj.ImageHeight, BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
                                    else
                                        img = new BufferedImage(PageObj.ImageWidth,
                                                PageObj.ImageHeight, BufferedImage.TYPE_BYTE_INDEXED, PageObj.ICM);
                                    Graphics g = img.getGraphics();
                                    DrawAnnotations(img, PageObj.m_pAnn, g, 1,
                                            PageObj.m_iRotation, PageObj, false, masking, false);

                                }
                            } else {
                                if (!PageObj.m_bTextBurnedIn) RenderTextOnPage(PageObj);
                                // Annotations are drawn on an image built from the 1-bit buffer.
                                // The image is one row taller for 1-bit G3 or G4 pages at 300 dpi;
                                // that extra row stays zero.
                                if (PageObj.ColorDepth == 1) {
                                    // one extra row for G3/G4 images at 300 dpi
                                    int tempHeight = 0;
                                    int tempWidth = 0;
                                    if ((PageObj.Compression == 4 && PageObj.m_nXResolution == 300)
                                            || (PageObj.Compression == 3 && PageObj.m_nXResolution == 300)) {
                                        tempHeight = PageObj.ImageHeight + 1;
                                        tempWidth = PageObj.ImageWidth;
                                    } else {
                                        tempHeight = PageObj.ImageHeight;
                                        tempWidth = PageObj.ImageWidth;
                                    }
                                    img = new BufferedImage(tempWidth,
                                            tempHeight, BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
                                    byte[] data = ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
                                    // ImageBuffer must fit the packed raster; its bytes are copied
                                    // as rows of the binary image.
                                    System.arraycopy(PageObj.ImageBuffer, 0, data, 0, PageObj.ImageBuffer.length);
                                    // Without grayscale annotations, the 1-bit page is expanded
                                    // into an 8-bit indexed image so annotation colors other than
                                    // the two page colors can be drawn.
                                    if (isGrayScaleAnnotations) {
                                        PageObj.m_Ifd.nColorDepth = 1;
                                        PageObj.ColorDepth = 1;
                                    } else {
                                        //Create a new 8 bit buffered image for rendering annotations
                                        BufferedImage bi = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_INDEXED);
                                        byte[] buf = ((MSTiff) PageObj.m_Part).Convert1TO8bitBuffer(PageObj, PageObj.m_Ifd.nPhotometric);
                                        byte[] data1 = ((DataBufferByte) bi.getRaster().getDataBuffer()).getData();
                                        System.arraycopy(buf, 0, data1, 0, buf.length);
                                        img = bi;
                                        PageObj.m_Ifd.nColorDepth = 8;
                                        PageObj.ColorDepth = 8;
                                    }
                                    Graphics g = img.getGraphics();

                                    DrawAnnotations(img, PageObj.m_pAnn, g, 1,
                                            PageObj.m_iRotation, PageObj, false, masking, isGrayScaleAnnotations);
                                    // mst is set only when the document is a single-part TIFF, so
                                    // annotations stored in the TIFF are drawn only for such
                                    // documents.
                                    if (mst != null) {
                                        if (embTempIFD.tiffAnnotated)
                                            DrawTiffAnnotations(img, mst, embTempIFD, g, 1.0, PageObj.m_iRotation, PageObj, false);
                                    }

                                    PageObj.ImageBuffer =
                                            ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
                                    // Both TYPE_BYTE_BINARY and TYPE_BYTE_INDEXED images carry an
                                    // IndexColorModel, so this cast holds for either branch above.
                                    PageObj.ICM = (IndexColorModel) img.getColorModel();
                                    PageObj.m_Ifd.nBitsPerPixel = PageObj.ColorDepth;
                                    PageObj.m_Ifd.nColorDepth = PageObj.ColorDepth;
                                    PageObj.m_Ifd.ICM = PageObj.ICM;
                                    PageObj.m_Ifd.nRowsPerStrip = PageObj.ImageHeight;
                                } else {
                                    // make 24 bit image with annotation
                                    MSProducer ip = new MSProducer(PageObj.m_Ifd, 0, 1.0, false, false);
                                    ip.setAnnotations(true);
                                    img = ip.getBufferedImage();
                                    PageObj.ColorDepth = 24;
                                    PageObj.m_Ifd.nColorDepth = 24;
                                }
                            }
                        }
                    }
                    // The photometric value is restored after the annotation paths, which may have
                    // used a different one.
                    PageObj.m_Ifd.nPhotometric = nPhotometric;
                    if (format != 6) {
                        if (PageObj.ColorDepth == 24) {
                            if (!PageObj.m_bTextBurnedIn) {
                                RenderTextOnPage(PageObj);
                            }
                            if (format == 3 && !PageObj.m_bAnnotationBurned) {
                                if (PageObj.m_iRotation != 0) {
                                    int[] tempInt = null;
                                    img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_INT_RGB);
                                    tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                    for (int j = 0; j < tempInt.length; j++) {
                                        // The masks undo sign extension of Java bytes. A byte 0x80
                                        // shifted by 16 is 0xFF800000, and the mask keeps
                                        // 0x00800000.
                                        tempInt[j] = (PageObj.ImageBuffer[3 * j] << 16) & 0x00FF0000 |
                                                (PageObj.ImageBuffer[3 * j + 1] << 8) & 0x0000FF00 |
                                                (PageObj.ImageBuffer[3 * j + 2]) & 0x000000FF;
                                    }
                                    ImageFeatures imageFeatures = new ImageFeatures();
                                    img = imageFeatures.rotate24BitImage(img, PageObj.m_iRotation);
                                    PageObj.ImageWidth = img.getWidth();
                                    PageObj.ImageHeight = img.getHeight();
                                    PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                                    PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                                    tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                    PageObj.ImageBuffer = new byte[tempInt.length * 3];
                                    int j = 0;
                                    for (int k = 0; k < tempInt.length; k++) {
                                        PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 16);
                                        PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 8);
                                        PageObj.ImageBuffer[j++] = (byte) (tempInt[k] & 0xFF);
                                    }
                                }
                            } else if ((!(withAnnotations || PageObj.m_bAnnotationBurned) || PageObj.m_pAnn == null)
                                    && !masking && PageObj.m_iRotation == 0) {
                                // swap red and blue for format 1
                                if (format == 1) {
                                    byte temp = 0;
                                    for (int j = 0; j < PageObj.ImageBuffer.length; j += 3) {
                                        temp = PageObj.ImageBuffer[j + 2];
                                        PageObj.ImageBuffer[j + 2] = PageObj.ImageBuffer[j];
                                        PageObj.ImageBuffer[j] = temp;
                                    }
                                }
                            } else {
                                // convert the buffer to an image, draw annotations on it and rotate it
                                try {
                                    int nWidth = 0;
                                    int nHeight = 0;
                                    int[] tempInt = null;
                                    // img is already set when the MSProducer path built it, and is
                                    // then drawn on directly.
                                    if (img == null) {
                                        img = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight, BufferedImage.TYPE_INT_RGB);
                                        tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                        for (int j = 0; j < tempInt.length; j++) {
                                            tempInt[j] = (PageObj.ImageBuffer[3 * j] << 16) & 0x00FF0000 |
                                                    (PageObj.ImageBuffer[3 * j + 1] << 8) & 0x0000FF00 |
                                                    (PageObj.ImageBuffer[3 * j + 2]) & 0x000000FF;
                                        }
                                    }
                                    Graphics g = img.getGraphics();
                                    // Annotations are drawn with rotation 0 before the image is
                                    // rotated, so they turn with the page.
                                    if (((withAnnotations || PageObj.m_bAnnotationBurned) && PageObj.m_pAnn != null) || masking) {
                                        // draw annotations when requested or when masking
                                        DrawAnnotations(img, PageObj.m_pAnn, g, 1, 0,
                                                PageObj, false, masking, false);
                                    }
                                    if (PageObj.m_iRotation != 0) {
                                        ImageFeatures imageFeatures = new ImageFeatures();
                                        img = imageFeatures.rotate24BitImage(img, PageObj.m_iRotation);
                                        PageObj.ImageWidth = img.getWidth();
                                        PageObj.ImageHeight = img.getHeight();
                                        PageObj.m_Ifd.nWidth = PageObj.m_Ifd.nImageWidth = PageObj.ImageWidth;
                                        PageObj.m_Ifd.nHeight = PageObj.m_Ifd.nImageHeight = PageObj.ImageHeight;
                                    }
                                    tempInt = ((DataBufferInt) img.getRaster().getDataBuffer()).getData();
                                    PageObj.ImageBuffer = new byte[tempInt.length * 3];
                                    if (format == 1) {
                                        int j = 0;
                                        for (int k = 0; k < tempInt.length; k++) {
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k]);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 8);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 16);
                                        }
                                    } else {
                                        int j = 0;
                                        for (int k = 0; k < tempInt.length; k++) {
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 16);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] >> 8);
                                            PageObj.ImageBuffer[j++] = (byte) (tempInt[k] & 0xFF);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                            newIfdBlock = PageObj.m_Ifd;
                            newIfdBlock.nRowsPerStrip = Math.abs(PageObj.ImageWidth);
                            newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
                            PageObj.m_Ifd.pu8ImageData = null;
                            // release the image data of the streamed pages
                            try {
                                // Decoded data of the current and previous streamed pages is
                                // dropped. Failures are ignored.
                                if (i > 2 && i <= docObj.StreamFile[0].IfdVector.size()) {
                                    if ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 1) != null) ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 1)).pu8ImageData = null;
                                    if ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 2) != null) ((IFDBLOCK) docObj.StreamFile[0].IfdVector.elementAt(i - 2)).pu8ImageData = null;
                                }
                            } catch (Exception eb) {
                            }
                            // The JPEG stream is built in memory and stored as a single strip
                            // tagged 6.
                            if (compression == 4) {
                                ByteArrayOutputStream out = new ByteArrayOutputStream(10);
                                MSJpeg MJ = new MSJpeg(PageObj.ImageBuffer,
                                        PageObj.ImageWidth,
                                        PageObj.ImageHeight,
                                        PageObj.ColorDepth, newIfdBlock.m_isCMYKModel);
                                // Format 8 writes directly to os and returns, which ends the whole
                                // method; later pages, the cleanup and the encoder close are
                                // skipped.
                                if (format == 8) {
                                    MJ.writePage_withAnn(null, PageObj, 0, false, 1.0, os, false, false);
                                    dropPage(PageObj);
                                    return;
                                }
                                MJ.writePage_withAnn(null, PageObj, 0, false, 1.0, out, false, false);
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = out.toByteArray();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 6;
                                PageObj.Compression = 6;
                            } else if (compression == 5) {
                                // Rows are width * 3 bytes long for 24-bit data. The strip is
                                // tagged 32773, the TIFF PackBits code.
                                MSPackBits packBits = new MSPackBits();
                                newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth * 3, newIfdBlock.nColorDepth);
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 32773;
                            } else if (compression == 8) {
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = PageObj.ImageBuffer.length;
                                // Formats 2 and 3 tag uncompressed data as 1; other formats use 0.
                                if (format != 2 && format != 3) {
                                    newIfdBlock.nCompression = 0;
                                    PageObj.Compression = 0;
                                } else {
                                    newIfdBlock.nCompression = 1;
                                    PageObj.Compression = 1;
                                }
                            }
                        } else if (PageObj.ColorDepth == 1) {
                            // render the text on the page if it is not burned in yet
                            if (!PageObj.m_bTextBurnedIn || PageObj.ImageBuffer == null) RenderTextOnPage(PageObj);
                            // red[0] is the first palette entry and is passed to the encoders as
                            // the page polarity. For compression 5 with photometric 0, the palette
                            // is replaced by 255 then 0. If reading fails, red stays {0, 0}.
                            byte red[] = new byte[2];
                            try {
                                if (PageObj.Compression == 5 && PageObj.m_Ifd.nPhotometric == 0) {
                                    red[0] = (byte) 255;
                                    red[1] = (byte) 0;
                                } else
                                    PageObj.ICM.getReds(red);
                            } catch (Exception e) {
                            }
                            PageObj.m_Ifd.nPhotometric = nPhotometric;
                            int no_of_strips = 1;
                            newIfdBlock = PageObj.m_Ifd;
                            //Writing the page
                            if (compression == 1) {
                                G4__compression g4 = new G4__compression();
                                g4.G4_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0], false);
                                no_of_strips = g4.currentStripByteCount.length;
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g4.getBufferData();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 4;	// COMP_G4
                                PageObj.Compression = 4;
                            } else if (compression == 10) {
                                G4__compression g4 = new G4__compression();
                                g4.G4_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0], true);
                                no_of_strips = g4.currentStripByteCount.length;
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g4.getBufferData();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 5;
                                PageObj.Compression = 5;
                            } else if (compression == 3) {
                                if (format != 1) {
                                    G3_compression g3 = new G3_compression();
                                    g3.G3_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0]);
                                    no_of_strips = g3.currentStripByteCount.length;
                                    PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g3.getBufferData();
                                    newIfdBlock.nStripByteCount = new int[1];
                                    newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                }
                                newIfdBlock.nCompression = 3;	// COMP_G3
                                PageObj.Compression = 3;
                            } else if (compression == 2) {
                                G3_compression g3 = new G3_compression();
                                g3.Huffman_Compress(PageObj.ImageHeight, PageObj.ImageWidth, PageObj.ImageBuffer, false, red[0]);
                                no_of_strips = g3.currentStripByteCount.length;
                                PageObj.ImageBuffer = newIfdBlock.pu8ImageData = g3.getBufferData();
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 2;	// COMP_1D
                                PageObj.Compression = 2;
                            } else if (compression == 5) {
                                MSPackBits packBits = new MSPackBits();
                                newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth, newIfdBlock.nColorDepth);
                                newIfdBlock.nStripByteCount = new int[1];
                                newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                newIfdBlock.nCompression = 32773;
                                PageObj.Compression = 32773;
                            } else if (compression == 8) {
                                // revert the image if black is zero
                                if (red != null && red[0] == 0) {
                                    if (format == 3) {
                                        for (int ctr = 0; ctr < PageObj.ImageBuffer.length; ctr++) {
                                            PageObj.ImageBuffer[ctr] = (byte) ((~PageObj.ImageBuffer[ctr]) & 0xFF);
                                        }
                                    } else if (format == 2) newIfdBlock.nPhotometric = 1;
                                }
                                no_of_strips = 1;
                                newIfdBlock.nStripByteCount = new int[no_of_strips];
                                newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
                                newIfdBlock.nStripByteCount[0] = PageObj.ImageBuffer.length;
                                if (format == 1) {
                                    newIfdBlock.nCompression = 0;
                                    PageObj.Compression = 0;
                                } else {
                                    newIfdBlock.nCompression = 1;
                                    PageObj.Compression = 1;
                                }
                            }
                        } else {
                            if (!PageObj.m_bTextBurnedIn && format != 3) {
                                RenderTextOnPage(PageObj);
                            }
                            newIfdBlock = PageObj.m_Ifd;
                            try {
                                // PackBits rows are ImageWidth bytes long for these depths. A
                                // missing buffer is rendered first.
                                if (compression == 5) {
                                    MSPackBits packBits = new MSPackBits();
                                    if (PageObj.ImageBuffer == null) RenderTextOnPage(PageObj);
                                    newIfdBlock.pu8ImageData = packBits.packbits(PageObj.ImageBuffer, PageObj.ImageWidth, newIfdBlock.nColorDepth);
                                    newIfdBlock.nStripByteCount = new int[1];
                                    newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                    newIfdBlock.nCompression = 32773;
                                    PageObj.Compression = 32773;
                                } else {
                                    int no_of_strips = 1;
                                    newIfdBlock.pu8ImageData = PageObj.ImageBuffer;
                                    newIfdBlock.nStripByteCount = new int[no_of_strips];
                                    newIfdBlock.nStripByteCount[0] = newIfdBlock.pu8ImageData.length;
                                    if (format == 1) {
                                        if (compression == 7) {
                                            newIfdBlock.nCompression = 2;
                                        } else if (compression == 6) {
                                            newIfdBlock.nCompression = 1;
                                        } else {
                                            newIfdBlock.nCompression = 0;
                                        }
                                    } else {
                                        newIfdBlock.nCompression = 1;
                                        PageObj.Compression = 1;
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                    //check here for written format
                    switch (format) {
                        case 1:
                            BMPEncoder bmpe = new BMPEncoder(newIfdBlock, os);
                            // Format 1 writes a single page and returns, so the encoder close
                            // below is skipped.
                            bmpe.encode(newIfdBlock.nCompression);
                            dropPage(PageObj);
                            return;
                        case 2:
                            if (encoder == null) encoder = new TIFF_Encoder(os, nTotPages - stpg);
                            try {
                                ((TIFF_Encoder) encoder).writePage(newIfdBlock, false, false);
                                PageObj.m_Ifd.pu8ImageData = null;
                            } catch (Exception e22) {
                            }
                            break;
                        case 3:
                            if (encoder == null) encoder = new MODCA_Encoder(os);
                            try {
                                if (PageObj.m_bAnnotationBurned) {
                                    ((MODCA_Encoder) encoder).encode(PageObj, false, masking);
                                } else {
                                    ((MODCA_Encoder) encoder).encode(PageObj, withAnnotations, masking);
                                }
                            } catch (Exception ioe) {

                            }
                            break;
                        case 6:
                            if (PageObj.m_bTextBurnedIn) break;
                            if (PageObj.m_Part instanceof MSAscii) {
                                MSAscii ascii = (MSAscii) PageObj.m_Part;
                                ascii.writePage(PageObj.m_iPageNum, os);
                            } else if ((PageObj.m_Part instanceof MSModca) && PageObj.m_isPtoca) {
                                Ptoca_Ascii_Encoder paEncoder = new Ptoca_Ascii_Encoder(os);
                                paEncoder.writePage(PageObj);
                            }
                            break;
                        case 7:
                            if (!withAnnotations) PageObj.m_pAnn = null;
                            if (PageObj.ColorDepth != 24) {
                                write8BitImageWithAnn(newIfdBlock, PageObj, 1.0, 0, os, nFilePos, masking);
                                isWritten = true;
                            } else {
                                if (isWritten) {
                                    break;
                                }
                                throw new CMBDocumentEngineException("Not enough colors available in the GIF format to write the document with annotations");
                            }
                            break;
                        case 8:
                            if (PageObj.ColorDepth != 24) {
                                dropPage(PageObj);
                                throw new CMBDocumentEngineException("Unsupported bit depth for jpeg conversion");
                            }
                            try {
                                encoder = new MSJpeg(((DataBufferInt) ((BufferedImage) image).getRaster().getDataBuffer()).getData(), PageObj.ImageWidth, PageObj.ImageHeight, 1.0);
                                ((MSJpeg) encoder).writePage(0, false, 1.0, os, PageObj.ColorDepth);
                            } catch (java.lang.Throwable ex) {
                                throw new Exception(ex);
                            }
                            dropPage(PageObj);
                            return;
                        default:
                            break;
                    }
                }
                // Clearing the flag makes the next use of this page load it again.
                tPageObj.m_isLoaded = false;
            }
            // release the image data of the last two pages
            try {
                // After the loop, the decoded data of the last two pages is dropped under the same
                // rules as inside it. Any failure is ignored, so the encoder is still closed.
                if (nTotPages >= 2 && ((Page) docObj.pages.elementAt(0)).nFileType != 7 && !((Page) docObj.pages.elementAt(nTotPages - 2)).m_bCropped) {
                    ((Page) docObj.pages.elementAt(nTotPages - 2)).ImageBuffer = null;
                    if (((Page) docObj.pages.elementAt(nTotPages - 2)).m_Ifd != null) {
                        ((Page) docObj.pages.elementAt(nTotPages - 2)).m_Ifd.pu8ImageData = null;
                    }
                    if (((Page) docObj.pages.elementAt(0)).m_Part instanceof MSTiff) {
                        int noOfPageInStreaming = ((MSTiff) ((Page) docObj.pages.elementAt(0)).m_Part).streamFile.IfdVector.size();
                        ((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(nTotPages - 2)).m_Part).streamFile.IfdVector.elementAt(noOfPageInStreaming - 2)).pu8ImageData = null;
                    }
                }
                if (!((Page) docObj.pages.elementAt(nTotPages - 1)).m_bCropped) {
                    ((Page) docObj.pages.elementAt(nTotPages - 1)).ImageBuffer = null;
                    if (((Page) docObj.pages.elementAt(nTotPages - 1)).m_Ifd != null) {
                        ((Page) docObj.pages.elementAt(nTotPages - 1)).m_Ifd.pu8ImageData = null;
                    }
                    if (((Page) docObj.pages.elementAt(0)).m_Part instanceof MSTiff) {
                        int noOfPageInStreaming = ((MSTiff) ((Page) docObj.pages.elementAt(0)).m_Part).streamFile.IfdVector.size();
                        ((IFDBLOCK) ((MSTiff) ((Page) docObj.pages.elementAt(nTotPages - 1)).m_Part).streamFile.IfdVector.elementAt(noOfPageInStreaming - 2)).pu8ImageData = null;
                    }
                }
            } catch (Exception ll) {
            }
            // Only a TIFF encoder is closed here. Early returns above leave this step out.
            if (encoder instanceof TIFF_Encoder) {
                ((TIFF_Encoder) encoder).close();
            }
        }
        catch (java.lang.Exception e) {
            // Every failure reaches the caller as CMBDocumentEngineException with the original
            // exception as its cause.
            throw new CMBDocumentEngineException(e.getMessage(), e);
        }
    }
}
