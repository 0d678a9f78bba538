package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngine;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The main CMBMSTechDocumentEngine class.
 * 
 * 
 * @see com.ibm.mm.viewer.CMBDocumentEngine
 */
public final class CMBMSTechDocumentEngine extends CMBDocumentEngine {
    /**
     * Counts renders taken by the text-only PTOCA path; that path is the only place it is
     * incremented.
     */
    int                 check                     = 0;
    private boolean     allowUnMasking            = true;
    int                 m_nPageNo;
    /**
     * Created lazily the first time a toolkit image is needed, then reused for every later page.
     */
    ImageThread         m_ImageThread;

    /**
     * Renders one page as an Image, returning either a BufferedImage or a toolkit image fed by an
     * MSProducer. hPage must be a Page. The fields of that Page (buffer, palette, loaded flags)
     * are updated as a side effect, so later calls for the same page can take the cached branch.
     */
    public Image getPageImage(Object hPage, int rotation, double scale, boolean enhance, boolean invert,
            boolean withAnnotations) throws CMBDocumentEngineException {

        // A null handle is reported as CMBDocumentEngineException with the NullPointerException as
        // its cause, so callers see one checked exception type.
        if (hPage == null) {
            NullPointerException NPE = new NullPointerException("Invalid Document Handle");
            throw new CMBDocumentEngineException(NPE.getMessage(), NPE);
        }// if(hPage

        try {
            Image img = null;

            MSBmp BmpObj = null;
            MSTiff TiffObj = null;
            MSModca ModcaObj = null;
            MSProducer ip;
            MSDcx DcxObj = null;
            MSPcx PcxObj = null;
            MSAscii AsciiObj = null;

            Page tempPg = (Page) hPage;
            // Annotations burned into the page force annotation drawing, whatever the caller asked
            // for.
            if (tempPg.m_bAnnotationBurned) {
                withAnnotations = true;
            } // if(tempPg.m_bAnnotationBurned

            // Rotation is in quarter turns. The page's own rotation is added and the sum reduced
            // mod 4, e.g. 3 + 2 = 5 gives 1. The result is in 0..3 only when both inputs are
            // non-negative.
            rotation += tempPg.m_iRotation;
            rotation %= 4;


            int nFileType = tempPg.nFileType;
            // Only type 3 pages that are not PTOCA call freePreviousMemory, and they do so before
            // anything is decoded.
            if (nFileType == 3 && !tempPg.m_isPtoca) {

                freePreviousMemory(tempPg.m_iPageNum, tempPg);

            }

            IFDBLOCK IfdBlock = null;
            IFDBLOCK orgIfd = null;
            // PageObj is a fresh Page for each call. It carries size, palette, buffer and
            // annotations into the renderers.
            Page PageObj = new Page(null, 0, 0);
            PageObj.m_StartPoint = tempPg.m_StartPoint;
            MSGifImage GifObj = null;
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            PageObj.nFileType = nFileType;
            boolean masking = false;
            if (withAnnotations)
                PageObj.isForGetImage = true;

            // Masking can only turn on when unmasking is disallowed and the page has annotations.
            // It is then true exactly when annotations are not drawn.
            if (!allowUnMasking) {
                if (tempPg.m_pAnn != null) {
                    if (withAnnotations)
                        masking = false;
                    else
                        masking = true;
                }
            }

            // A loaded page reuses its cached ImageBuffer instead of decoding the part again. Text
            // is rendered into that buffer first unless it is already burned in.
            if (tempPg.m_isLoaded) {
                if (!tempPg.m_bTextBurnedIn)
                    RenderTextOnPage(tempPg);
                IfdBlock = new IFDBLOCK();

                PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth = tempPg.ImageWidth;
                PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight = tempPg.ImageHeight;

                PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
                PageObj.ImageBuffer = IfdBlock.pu8ImageData = tempPg.ImageBuffer;
                PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
                PageObj.m_pAnn = tempPg.m_pAnn;
                if (PageObj.m_pAnn == null)
                    withAnnotations = false;

            } else {
                switch (nFileType)
                {
                    case 1:
                    {
                        BmpObj = (MSBmp) tempPg.m_Part;

                        IfdBlock = BmpObj.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nImageWidth;
                        PageObj.ImageHeight = IfdBlock.nImageHeight;
                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        break;
                    }
                    case 2:
                    {
                        TiffObj = (MSTiff) tempPg.m_Part;
                        // The TIFF decoder applies scale, enhance and rotation itself.
                        TiffObj.DecompTiffImage(tempPg.m_iPageNum, scale, enhance, rotation, true);

                        IfdBlock = TiffObj.getIfdBlock(tempPg.m_iPageNum);

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        // nHeight can be negative here; only its magnitude is used as the page
                        // height.
                        PageObj.ImageHeight = Math.abs(IfdBlock.nHeight);
                        PageObj.m_nXResolution = tempPg.m_nXResolution;
                        PageObj.m_nYResolution = tempPg.m_nYResolution;

                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        img = getImage(TiffObj, IfdBlock, PageObj, scale, rotation, invert, withAnnotations, enhance,
                                masking);
                        // Drops the decoded pixel array from PageObj and the IFD block once the
                        // image is built.
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData = null;
                        return img;

                    }
                    case 3:
                    {
                        // Below 10% scale, a PTOCA page in a document without overlays can skip
                        // loading image objects.
                        if (scale < 0.1 && tempPg.m_isPtoca == true) {
                            if (((MSModca) tempPg.m_Part).m_pDocument.m_pPages.m_pOverlays == null)
                            {
                                // Walks the page list m_iPageNum steps. If the list is shorter,
                                // the walk stops at the last page, so an out-of-range number maps
                                // to the last page.
                                int num = tempPg.m_iPageNum;
                                MSPage msp = ((MSModca) tempPg.m_Part).m_pDocument.m_pPages;
                                for (int i = 0; i < num; i++) {
                                    if (msp.m_pNext != null)
                                        msp = msp.m_pNext;
                                }

                                // A page holding both IOCA and PTOCA is marked loaded, so the next
                                // call takes the cached branch.
                                if (msp.m_bPageHasIoca == true && msp.m_IsPtoca == true)
                                    tempPg.m_isLoaded = true;
                                // Text-only page: build the image from the rendered buffer, then
                                // free the part's page memory.
                                if (msp.m_bPageHasIoca == false)// only PTOCA text on the page
                                {
                                    if (!tempPg.m_bTextBurnedIn)
                                        RenderTextOnPage(tempPg);

                                    IfdBlock = new IFDBLOCK();

                                    PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth = tempPg.ImageWidth;
                                    PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight = tempPg.ImageHeight;

                                    PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
                                    PageObj.ImageBuffer = IfdBlock.pu8ImageData = tempPg.ImageBuffer;
                                    PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
                                    PageObj.m_pAnn = tempPg.m_pAnn;
                                    if (PageObj.m_pAnn == null)
                                        withAnnotations = false;
                                    ip = new MSProducer(IfdBlock, rotation, scale, enhance, invert);
                                    if (PageObj.nFileType == 3)
                                        ip.setPage(tempPg);
                                    ip.setAnnotations(withAnnotations);

                                    if (m_ImageThread == null) {
                                        m_ImageThread = new ImageThread();
                                    }
                                    img = m_ImageThread.getToolkit().createImage(ip);

                                    ModcaObj = (MSModca) tempPg.m_Part;

                                    ModcaObj.freePageMemory(tempPg.m_iPageNum);

                                    ModcaObj.freeMemory(tempPg.m_iPageNum);

                                    // Clearing the flag makes the next request render the text
                                    // again after the memory above is released.
                                    tempPg.m_bTextBurnedIn = false;
                                    check++;
                                    return img;
                                }
                            }
                        }
                        IFDBLOCK ifd = null;
                        // Non-PTOCA pages, and any page in a document with overlays, are marked
                        // loaded for the cached branch.
                        if (tempPg.m_isPtoca == false || ((MSModca) tempPg.m_Part).m_pDocument.m_pPages.m_pOverlays != null)
                        {
                            tempPg.m_isLoaded = true;
                        }

                        ModcaObj = (MSModca) tempPg.m_Part;
                        orgIfd = ModcaObj.getIfdBlock(tempPg.m_iPageNum);

                        // Bytes per row. For depths below 8, pixels are packed, e.g. width 1700 at
                        // 1 bit gives (1700 + 7) / 8 = 213.
                        int nScanWidth = tempPg.ImageWidth;
                        // bits packed per byte for depths below 8
                        if (tempPg.ColorDepth < 8)
                            nScanWidth = (tempPg.ImageWidth + 7) / 8;

                        // The image object is reloaded when the cached buffer is missing or
                        // shorter than row bytes * height * depth, e.g. 213 * 2200 * 1 = 468600.
                        if (tempPg.ImageBuffer == null
                                || tempPg.ImageBuffer.length < (nScanWidth * tempPg.ImageHeight * tempPg.ColorDepth)) {

                            IfdBlock = new IFDBLOCK();
                            try {
                                // Any Throwable from LoadImageObject is swallowed, and the IFD
                                // block is read regardless. The return value replaces m_isPtoca.
                                tempPg.m_isPtoca = ModcaObj.LoadImageObject(tempPg.m_iPageNum, 1,
                                        tempPg.ImageCountVector, tempPg.PtocaIndexes);
                            } catch (Throwable e) {
                            }
                            ifd = ModcaObj.getIfdBlock(tempPg.m_iPageNum);

                            // The pixel array is kept on tempPg before the part's page memory is
                            // freed, so later calls can reuse it.
                            tempPg.ImageBuffer = IfdBlock.pu8ImageData = ifd.pu8ImageData;
                            ModcaObj.freePageMemory(tempPg.m_iPageNum);

                            ModcaObj.freeMemory(tempPg.m_iPageNum);

                        } // if(tempPg.ImageBuffer

                        // When no reload happened, the part's own IFD block is updated in place
                        // and used.
                        if (ifd == null)
                            ifd = IfdBlock = orgIfd;

                        IfdBlock.nImageWidth = IfdBlock.nWidth = tempPg.ImageWidth;
                        IfdBlock.nImageHeight = IfdBlock.nHeight = tempPg.ImageHeight;

                        // Colour depth comes from the part's IFD block and is written back to
                        // tempPg.
                        IfdBlock.nColorDepth = tempPg.ColorDepth = orgIfd.nColorDepth;
                        IfdBlock.ICM = tempPg.ICM;
                        IfdBlock.pu8ImageData = tempPg.ImageBuffer;
                        this.m_nPageNo = PageObj.PartPageNo;
                        PageObj.m_nXResolution = IfdBlock.unXRes = tempPg.m_nXResolution;
                        PageObj.m_nYResolution = IfdBlock.unYRes = tempPg.m_nYResolution;
                        IfdBlock.isOurClrTbl = orgIfd.isOurClrTbl;
                        PageObj.ImageWidth = IfdBlock.nImageWidth;
                        PageObj.ImageHeight = IfdBlock.nImageHeight;

                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ColorDepth = tempPg.ColorDepth;

                        PageObj.ImageCountVector = tempPg.ImageCountVector;
                        PageObj.m_pAnn = tempPg.m_pAnn;

                        ifd = null;
                        break;
                    }
                    case 6:
                    {
                        AsciiObj = (MSAscii) tempPg.m_Part;
                        BufferedImage buff = null;

                        // When enhancing at reduced scale, the text page is drawn at full size and
                        // reduced afterwards. Otherwise it is drawn directly at the requested
                        // scale.
                        if ((enhance == true) && scale < 1)
                        {
                            buff = AsciiObj.writePage(tempPg.m_iPageNum, 1.0, rotation, invert);
                            PageObj.ColorDepth = 1;

                        }
                        else
                        {
                            buff = AsciiObj.writePage(tempPg.m_iPageNum, scale, rotation, invert);

                            PageObj.ColorDepth = 1;
                        }
                        IfdBlock = AsciiObj.getIFDBlock(tempPg.m_iPageNum);

                        tempPg.ICM = IfdBlock.ICM;

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        // The rendered page's palette replaces ICM on the IFD block, tempPg and
                        // PageObj, so annotation drawing uses the same palette. The cast throws if
                        // writePage returns a non-indexed image.
                        IndexColorModel colorModel = (IndexColorModel) buff.getColorModel();
                        IfdBlock.ICM = colorModel;
                        tempPg.ICM = colorModel;
                        PageObj.ICM = colorModel;

                        PageObj.ImageBuffer = ((DataBufferByte) buff.getRaster().getDataBuffer()).getData();

                        byte[] red = new byte[2];
                        try {
                            PageObj.ICM.getReds(red);
                        } catch (Exception e) {
                        }

                        byte[] data = ((DataBufferByte) buff.getRaster().getDataBuffer()).getData();

                        if ((enhance == true) && scale < 1)
                        {
                            if (withAnnotations == false)
                                buff = MSProducer.enhanceGrayScale(data, buff.getWidth(), buff.getHeight(), 1,
                                        (float) scale, 0, false, null);

                            else
                                buff = new Stretch().StretchEnhance(data, buff.getWidth(), buff.getHeight(),
                                        (IndexColorModel) buff.getColorModel(), (float) scale);
                        }
                        Graphics2D g = (Graphics2D) buff.getGraphics();
                        BufferedImage imgBuffer = null;
                        // With no annotations and no masking, the rendered text page is returned
                        // as is.
                        if (withAnnotations == false && masking == false)
                        {
                            return buff;
                        } else {
                            // The packed 1-bit data is copied into a binary image and redrawn onto
                            // an 8-bit indexed image. Annotations are then not limited to two
                            // palette entries, and ColorDepth is set to 8 to match.
                            imgBuffer = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight,
                                    BufferedImage.TYPE_BYTE_BINARY, PageObj.ICM);
                            byte[] dataBuffer = ((DataBufferByte) imgBuffer.getRaster().getDataBuffer()).getData();
                            System.arraycopy(PageObj.ImageBuffer, 0, dataBuffer, 0, PageObj.ImageBuffer.length);

                            BufferedImage bi = new BufferedImage(PageObj.ImageWidth, PageObj.ImageHeight,
                                    BufferedImage.TYPE_BYTE_INDEXED);
                            Graphics2D gg = (Graphics2D) bi.getGraphics();
                            gg.drawImage(imgBuffer, 0, 0, null);
                            imgBuffer = bi;

                            PageObj.ColorDepth = 8;
                            g = (Graphics2D) imgBuffer.getGraphics();
                            DrawAnnotations(imgBuffer, PageObj.m_pAnn, g, 1.0, rotation, PageObj, false, masking,
                                    false);
                            buff = imgBuffer;
                            return buff;
                        }

                    }
                    case 7:
                    {

                        MSGif GifObjMain = (MSGif) tempPg.m_Part;
                        // The GIF is loaded at scale 1.0 with no rotation; scaling and rotation
                        // are left to MSProducer below.
                        GifObjMain.LoadFile(1.0, false, 0, tempPg.m_iPageNum);

                        IfdBlock = GifObjMain.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nWidth = IfdBlock.nImageWidth = tempPg.ImageWidth;

                        PageObj.ImageHeight = IfdBlock.nHeight = IfdBlock.nImageHeight = tempPg.ImageHeight;
                        PageObj.ColorDepth = IfdBlock.nColorDepth = tempPg.ColorDepth;
                        PageObj.ICM = IfdBlock.ICM = tempPg.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        this.m_nPageNo = PageObj.PartPageNo;
                        PageObj.m_nXResolution = IfdBlock.unXRes = tempPg.m_nXResolution;
                        PageObj.m_nYResolution = IfdBlock.unYRes = tempPg.m_nYResolution;
                        PageObj.ImageCountVector = tempPg.ImageCountVector;
                        PageObj.m_pAnn = tempPg.m_pAnn;

                        break;
                    }
                    case 4:
                    {
                        DcxObj = (MSDcx) tempPg.m_Part;
                        // The decoder applies scale, enhance and rotation. The buffer references
                        // are dropped once the image is built.
                        DcxObj.LoadFile(scale, enhance, rotation, tempPg.m_iPageNum);
                        IfdBlock = DcxObj.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        img = getImage(TiffObj, IfdBlock, PageObj, scale, rotation, invert, withAnnotations, enhance,
                                masking);

                        PageObj.ImageBuffer = IfdBlock.pu8ImageData = null;
                        return img;
                    }
                    case 5:
                    {
                        PcxObj = (MSPcx) tempPg.m_Part;
                        // The decoder applies scale, enhance and rotation. The buffer references
                        // are dropped once the image is built.
                        PcxObj.LoadFile(scale, enhance, rotation, 0, 0, true);
                        IfdBlock = PcxObj.getIfdBlock();

                        PageObj.ImageWidth = IfdBlock.nWidth;
                        PageObj.ImageHeight = IfdBlock.nHeight;
                        PageObj.ICM = IfdBlock.ICM;
                        PageObj.ImageBuffer = IfdBlock.pu8ImageData;
                        PageObj.ColorDepth = tempPg.ColorDepth;
                        PageObj.m_pAnn = tempPg.m_pAnn;
                        img = getImage(TiffObj, IfdBlock, PageObj, scale, rotation, invert, withAnnotations, enhance,
                                masking);

                        PageObj.ImageBuffer = IfdBlock.pu8ImageData = null;
                        return img;

                    }
                    case 8:
                    {
                        MSJpeg JpegObj = (MSJpeg) tempPg.m_Part;
                        // The JPEG part is loaded once; later calls reuse the loaded data.
                        if (!JpegObj.m_bLoaded) {
                            JpegObj.LoadFile();
                        }
                        img = JpegObj.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);
                        return img;
                    }


                }// switch (nFileType)

                // no pixel data: use a blank buffer filled with 0xFF
                if (IfdBlock.pu8ImageData == null) {
                    // The BufferedImage only allocates one byte per pixel, width * height bytes,
                    // e.g. 100 x 50 gives 5000. The image itself is discarded.
                    BufferedImage b = new BufferedImage(IfdBlock.nImageWidth, IfdBlock.nImageHeight,
                            BufferedImage.TYPE_BYTE_INDEXED, IfdBlock.ICM);

                    IfdBlock.pu8ImageData = ((DataBufferByte) b.getRaster().getDataBuffer()).getData();
                    Arrays.fill(IfdBlock.pu8ImageData, (byte) 0xFF);
                }


                // From here on nWidth and nHeight hold the unscaled size; scaling is passed to the
                // producer.
                IfdBlock.nWidth = IfdBlock.nImageWidth;
                IfdBlock.nHeight = IfdBlock.nImageHeight;

                if (PageObj.m_pAnn == null)
                    withAnnotations = false;

                // if Ptoca burn on the image
                if (tempPg.m_isPtoca == true) {
                    tempPg.patocaLoaded = false;
                    BufferedImage bimg = null;

                    // Depths below 16 go through MSProducer. 16 and 24 bit go through MSJpeg,
                    // which draws annotations itself.
                    if (tempPg.ColorDepth < 16) {
                        ip = new MSProducer(IfdBlock, rotation, scale, enhance, invert);

                           ip.setAnnotations(withAnnotations);
                        bimg = ip.getBufferedImage();
                    }
                    else
                    {
                        MSJpeg MJ = new MSJpeg(IfdBlock.pu8ImageData, tempPg.ImageWidth, tempPg.ImageHeight,
                                tempPg.ColorDepth, tempPg.m_Ifd.m_isCMYKModel);
                        bimg = MJ.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);
                    }

                    Graphics2D g = (Graphics2D) bimg.getGraphics();

                    ModcaObj = (MSModca) tempPg.m_Part;

                    // Under invert, text is drawn in XOR mode against white. The mode is switched
                    // to XOR against black before annotations.
                    if (invert) {
                        g.setXORMode(Color.white);
                    }

                    Dimension d = null;
                    // drawTextObject gets the size with axes swapped for quarter turns 1 and 3,
                    // e.g. an 800 x 600 image gives 600 x 800.
                    if (rotation == 1 | rotation == 3) {
                        d = new Dimension(bimg.getHeight(), bimg.getWidth());
                    } else {
                        d = new Dimension(bimg.getWidth(), bimg.getHeight());
                    }

                    ModcaObj.drawTextObject(tempPg.m_iPageNum, g, scale, rotation, d,tempPg);
                    int num = tempPg.m_iPageNum;
                    MSPage msp = ((MSModca) tempPg.m_Part).m_pDocument.m_pPages;
                    for (int i = 0; i < num; i++) {
                        if (msp.m_pNext != null)
                            msp = msp.m_pNext;
                    }
                    // The page is cached as loaded only when it is not courier-only and has no
                    // IOCA.
                    if ((tempPg.isCourierOnly == false) && (msp.m_bPageHasIoca == false))
                        tempPg.m_isLoaded = true;

                    if (invert) {
                        g.setXORMode(Color.black);
                    }

                    // set rotated width and height for burning the annotations
                    if (withAnnotations || masking)
                    {
                        // Annotations are drawn against the scaled, rounded size, swapped for
                        // quarter turns. For example, 2550 x 3300 at scale 0.5 with rotation 1
                        // gives width 1650 and height 1275.
                        if (rotation == 1 || rotation == 3)
                        {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageHeight * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageWidth * scale + 0.5);
                        } // fi rotation
                        else {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageWidth * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageHeight * scale + 0.5);
                        }
                        DrawAnnotations(bimg, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);
                    }
                    tempPg.patocaLoaded = false;

                    return bimg;
                }   // if(tempPg.m_isPtoca == true
            }

            // 16 and 24 bit data is rendered by MSJpeg from tempPg's buffer rather than the IFD
            // block.
            if (IfdBlock.nColorDepth == 24 || IfdBlock.nColorDepth == 16) {
                MSJpeg MJ = new MSJpeg(tempPg.ImageBuffer, tempPg.ImageWidth, tempPg.ImageHeight, tempPg.ColorDepth,
                        tempPg.m_Ifd.m_isCMYKModel);
                img = MJ.getImage(rotation, invert, scale, tempPg.m_pAnn, withAnnotations, tempPg, masking);
            } else {
                // Enhanced 4-bit pages at reduced scale are returned as a BufferedImage from the
                // producer.
                if (enhance == true && IfdBlock.nColorDepth == 4 && scale < 1)// 4-bit images
                {
                    ip = new MSProducer(IfdBlock, rotation, scale, true, invert);
                    ip.setAnnotations(withAnnotations);
                    BufferedImage buff = ip.getBufferedImage();
                    if (withAnnotations || masking)
                    {
                        Graphics g = buff.getGraphics();
                        DrawAnnotations(buff, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);

                    }
                    int width = (int) (buff.getWidth() * scale + 0.5);
                    int height = (int) (buff.getHeight() * scale + 0.5);
                    img = buff;
                } else if (PageObj.nFileType == 7 && enhance == true && IfdBlock.nColorDepth == 8
                        && scale < 1)// For GIF
                {
                    // GIF with enhance is produced at full size and then smoothly scaled, e.g. 800
                    // x 600 at 0.25 becomes 200 x 150.
                    ip = new MSProducer(IfdBlock, rotation, 1.0, true, invert);
                    ip.setAnnotations(withAnnotations);
                    BufferedImage buff = ip.getBufferedImage();
                    if (withAnnotations || masking)
                    {
                        Graphics g = buff.getGraphics();
                        DrawAnnotations(buff, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);

                    }
                    int width = (int) (buff.getWidth() * scale + 0.5);
                    int height = (int) (buff.getHeight() * scale + 0.5);

                    if (m_ImageThread == null) {
                        m_ImageThread = new ImageThread();
                    }

                    img = m_ImageThread.getToolkit().createImage(ip);

                    img = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
                } else {

                    ip = new MSProducer(IfdBlock, rotation, scale, enhance, invert);
                    if (PageObj.nFileType == 3)
                        ip.setPage(tempPg);
                    ip.setAnnotations(withAnnotations);

                    // Drawing annotations needs a BufferedImage. Without them, a producer-backed
                    // toolkit image is returned.
                    if (withAnnotations || masking) {
                        BufferedImage buff = ip.getBufferedImage();

                        Graphics g = buff.getGraphics();

                        if (rotation == 1 || rotation == 3)
                        {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageHeight * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageWidth * scale + 0.5);
                        } // fi rotation
                        else {
                            PageObj.ImageWidth = (int) (IfdBlock.nImageWidth * scale + 0.5);
                            PageObj.ImageHeight = (int) (IfdBlock.nImageHeight * scale + 0.5);
                        }

                        DrawAnnotations(buff, PageObj.m_pAnn, g, scale, rotation, PageObj, invert, masking, false);
                        return buff;
                    } else {
                        if (m_ImageThread == null) {
                            m_ImageThread = new ImageThread();
                        }
                        img = m_ImageThread.getToolkit().createImage(ip);

                    }
                }
            } // if(IfdBlock.nColorDepth


            return img;
        } catch (Throwable ee) {
            // Errors and runtime exceptions pass through unchanged; only checked exceptions are
            // wrapped.
            if (ee instanceof Error) {
                throw (Error) ee;
            } // if(ee instanceof
            else if (ee instanceof RuntimeException) {
                throw (RuntimeException) ee;
            } // else if(ee instanceof
            throw new CMBDocumentEngineException("Exception caught in secondary thread", ee);
        }

    }// public Image getPageImage
}
