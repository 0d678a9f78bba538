/*
 * Decodes the pages of a TIFF file that arrives through a StreamingFile into pixel buffers and
 * colour models, and draws a page's stored annotation marks onto a rendered image. Each page is an
 * IFDBLOCK taken by index from streamFile.IfdVector. DecompTiffImage first calls LoadColorMap when
 * the page's map is not yet populated, which sets m_nBitCount for the later steps; it then sizes
 * the output, waits for each strip's bytes, runs the decoder chosen by the compression tag, undoes
 * the horizontal predictor, and scales and rotates, leaving pu8ImageData, nWidth, nHeight and ICM
 * in the block. Waiting polls the download's byte count and rethrows any exception that the
 * download or streaming file recorded. The gray tables and m_toInvert are shared by all pages of
 * one object, and JPEG pages may have a standalone stream built by isTifJpegCompressed.
 */
package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.io.InputStream;
import java.util.Arrays;

public class MSTiff extends ImageFeatures
{
    String m_fileName;
    int m_isMac;
    int m_nTotalIfdImages;
    int m_nPadCount;
    int m_nCompression = 0;
    int m_nImageWidth;
    int m_nImageHeight;
    int m_bitsPerPixel;
    IndexColorModel ICM = null;
    /**
     * Source of the page blocks (IfdVector) and of the downloaded bytes (fileDownLoad); every page
     * method here reads through it.
     */
    StreamingFile streamFile = null;
    /**
     * Predictor tag of the page being decoded, copied in by DecompTiffImage; the value 2 turns on
     * the undo of horizontal differencing after LZW strips.
     */
    int unPredictor;
    
    /**
     * Entries 0 to 15 form a 16-step ramp from 254 down to 0 and the rest are 0. The three arrays
     * always get the same values and are shared by every page, so the in-place inversion and the
     * JPEG palette in the traced decode change them for later pages too.
     */
    public byte[] GrayRed = new byte[256];  //IndexColorModel arrays
    public byte[] GrayGreen = new byte[256];
    public byte[] GrayBlue = new byte[256];
    /**
     * An instance field, false in each new object, so the constructor fills the tables for every
     * MSTiff it builds.
     */
    public boolean IsGrayInit;

    InputStream ios = null;
    int nFileSize;
    /**
     * Read cursor into the colour map buffer while LoadColorMap walks the red, green and blue
     * runs.
     */
    int nByteCount;
    /**
     * Bits per pixel of the page whose colour map was last loaded; set in LoadColorMap and read by
     * the decode steps to pick the LZW scale, the stretch routine and the early return for 24-bit
     * JPEG pages.
     */
    int m_nBitCount;
    int m_TraceLevel;            //!!! m_TraceLevel measures the amount of tracing messages we wish to output !!!//
    /**
     * Copied from MSTechTrace at construction; when true, DecompTiffImage hands all work to
     * DecompTiffImageWithTraces.
     */
    boolean b_TraceEnabled = false;
    
    /**
     * Lets the gray tables be inverted only once per object: the first reduced, enhanced,
     * uncompressed page with photometric 0 flips them and clears this, so a second such page does
     * not flip them back.
     */
    boolean m_toInvert = true;
    
    /**
     * The trace settings are copied once here, so later changes to MSTechTrace do not reach this
     * object.
     */
    public MSTiff( StreamingFile streamfile)
    { 
        m_TraceLevel = MSTechTrace.m_nTraceNo;
        b_TraceEnabled = MSTechTrace.m_bTraceEnabled;
        streamFile = streamfile;
        if(!IsGrayInit)
        {
            int i;
            for(i = 0; i < 16; i++)
            {
                // Example: entry 1 is 255 - (17 + 0.5) = 237.5, kept as 237; entry 0 gives 254 and
                // entry 15 gives 0.
                GrayGreen[i] = GrayRed[i] = GrayBlue[i] = (byte)(255 - (255*(float)i/15.0f +.5f));
            }
            for(i = 16; i < 256; i++)
            {
                // Indexes above 15 map to 0.
                GrayGreen[i] = GrayRed[i] = GrayBlue[i] = (byte)(0);
            }
            IsGrayInit = true;
        }
    }

    public int getTotalImages()
    {
        return m_nTotalIfdImages;
    }

    public int isMac()
    {
        return m_isMac;
    }

    public int getCompression()
    {
        return m_nCompression;
    }

    /**
     * Both resolution queries give 0 for every page; DecompTiffImage reads unXRes and unYRes from
     * the block itself.
     */
    public int getPageXResolution(IFDBLOCK pTempIfd)
    {
        return 0;
    }

    public int getPageYResolution(IFDBLOCK pTempIfd)
    {
        return 0;
    }

    /**
     * Builds the page's IndexColorModel for sample sizes below 16 bits other than 1: from the
     * file's colour map when the page has one, else a default gray ramp for 8 and 4 bits. It
     * blocks until the download holds the whole map and throws any exception the streaming file or
     * download recorded.
     */
    public void LoadColorMap(IFDBLOCK pTempIfd) throws Exception
    {
        byte[] ColorMapBuffer;
        int nWidth;
        int i;
        int nstrip;
        int nLen;
        int nImageHeightEx;
        int nImageWidthEx;

        nImageHeightEx = java.lang.Math.abs(pTempIfd.nImageHeight);
        nImageWidthEx = pTempIfd.nImageWidth;
        nstrip = pTempIfd.n16PageNo-1;
        pTempIfd.nImageWidth = nWidth = nImageWidthEx;
        // Marked before anything is read; DecompTiffImage tests this flag so the map is built once
        // per page.
        pTempIfd.bColorMapPopulated = true;
        this.m_nImageWidth = nWidth;
        // Kept in the field because DecompTiffImage reads m_nBitCount after this call returns.
        this.m_nBitCount = (short)pTempIfd.nBitsPerPixel;
        

        // Bilevel pages get their two-entry models in DecompTiffImage and getIfdBlock, and pages
        // of 16 bits or more get none here.
        if(m_nBitCount < 16 && m_nBitCount != 1)
        {
            byte[] ColorMap = null;
            byte[] RedMap = null;
            byte[] GreenMap = null;
            byte[] BlueMap = null;
            // Assign memory for the Color table
            RedMap = new byte[1 << m_nBitCount];
            // One entry per possible sample value: 8 bits give 256 entries, 4 bits give 16.
            GreenMap = new byte[1 << m_nBitCount];
            BlueMap = new byte[1 << m_nBitCount];
            int nOffset;
            int nColorLen;
            int is8BitColorMap = 0;
            int nColorMapType = 0;
            nOffset  = pTempIfd.unColorMapOffset;
            nColorLen  = pTempIfd.unColorMapLength;
            is8BitColorMap = pTempIfd.u8Is_ColorMap;
            nColorMapType = pTempIfd.u16ColorMapType;
            // a map of SHORT values takes two bytes a value
            int nColorBytes = (nColorMapType == 3) ? nColorLen*2 : nColorLen;

            // With this flag set the map is read from the file at unColorMapOffset; otherwise a
            // default ramp may be built below.
            if(is8BitColorMap != 0)
            {
                // Polls until the downloaded byte count covers the whole map. Example: 768 SHORT
                // values at offset 1000 need 1000 + 1536 = 2536 bytes.
                while(this.streamFile.fileDownLoad.nTotBufGot < nOffset + nColorBytes)
                {
                    if(this.streamFile.m_isException)
                    {
                        throw (this.streamFile.m_Exception);
                    }

                    if(this.streamFile.fileDownLoad.m_isException)
                    {
                        throw (this.streamFile.fileDownLoad.m_Exception);
                    }

                    // Posts the wanted byte count through m_o1's m_isvalue and m_value, then waits
                    // up to 10 ms before testing again; an interrupted wait is ignored and the
                    // loop goes round.
                    synchronized(this.streamFile.fileDownLoad.m_o1)
                    {
                        try
                        {
                            this.streamFile.fileDownLoad.m_o1.m_isvalue = true;
                            this.streamFile.fileDownLoad.m_o1.m_value = nOffset + nColorBytes;
                            this.streamFile.fileDownLoad.m_o1.wait(10);
                        }
                        catch(Exception x)
                        {
                        }
                    }
                }

                ColorMapBuffer = null;

                // Once the file is complete in one array the map is read in place from its offset;
                // otherwise only the map's bytes are fetched into a new buffer read from index 0.
                if(this.streamFile.fileDownLoad.bConcatenated)
                {
                    ColorMapBuffer = this.streamFile.fileDownLoad.TotalFileData;
                    nByteCount = nOffset;
                }
                else
                {
                    ColorMapBuffer = new byte[nColorBytes];
                    this.streamFile.fileDownLoad.GetBuffer(nOffset, nOffset+nColorBytes-1, ColorMapBuffer);
                    nByteCount = 0;
                }

                // The length counts all three channels, so each gets a third: 768 values give 256
                // entries per channel, stored as all reds, then all greens, then all blues.
                nLen = nColorLen / 3;
                i = 0;

                for(; i < nLen; i++)
                {
                    RedMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
                    // For SHORT maps both bytes are consumed and the second overwrites the first,
                    // so each entry keeps the second byte of its two-byte value.
                    if(nColorMapType == 3)
                        RedMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
                }

                for(i = 0; i < nLen; i++)
                {
                    GreenMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
                    if(nColorMapType == 3)
                        GreenMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
                }

                for(i = 0; i < nLen; i++)
                {
                    BlueMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
                    if(nColorMapType == 3)
                        BlueMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
                }

                pTempIfd.ICM = null;
                // The model always has 1 << bits entries; entries past nLen stay 0, which is
                // black.
                pTempIfd.ICM = new java.awt.image.IndexColorModel(m_nBitCount, 1 << m_nBitCount, RedMap, GreenMap, BlueMap);
                return;
            }

            // With no map in the file, 8-bit pages get an identity gray ramp, and isOurClrTbl
            // records that the palette was built here rather than read.
            if(m_nBitCount == 8)
            {

                byte[] b0 = new byte[256];

                for(i = 0; i < 256; i++)
                    b0[i] = (byte)i;

                pTempIfd.ICM = new java.awt.image.IndexColorModel(8, 256, b0, b0, b0);
                pTempIfd.isOurClrTbl = true;
            }

            // 4-bit pages get the ramp 0, 16, ..., 240. Other sizes below 16 bits leave ICM as it
            // was.
            if(m_nBitCount == 4)
            {

                byte[] b0 = new byte[16];

                for(i = 0; i < 16; i++)
                    b0[i] = (byte)(i*16);

                pTempIfd.ICM = new java.awt.image.IndexColorModel(4, 16, b0, b0, b0);
                pTempIfd.isOurClrTbl = true;
            }
        }
        
        
    }
    /**
     * Same map loading as LoadColorMap, with entry, exit and size traces at trace levels 2 and 3.
     * Any failure is traced, clears bColorMapPopulated so a later call tries again, and is
     * rethrown wrapped in a RuntimeException, so callers need not declare Exception.
     */
    public void LoadColorMapWithTraces(IFDBLOCK pTempIfd)
    {
    	try{
    		if(m_TraceLevel == 2 || m_TraceLevel == 3){
    	        MSTechTrace.engineCallbacks.trace("MSTiff.LoadColorMap() entered");
    		}

	        byte[] ColorMapBuffer;
	        int nWidth;
	        int i;
	        int nstrip;
	        int nLen;
	        int nImageHeightEx;
	        int nImageWidthEx;
	
	        nImageHeightEx = java.lang.Math.abs(pTempIfd.nImageHeight);
	        nImageWidthEx = pTempIfd.nImageWidth;
	        nstrip = pTempIfd.n16PageNo-1;
	        pTempIfd.nImageWidth = nWidth = nImageWidthEx;
	        pTempIfd.bColorMapPopulated = true;
	        this.m_nImageWidth = nWidth;
	        this.m_nBitCount = (short)pTempIfd.nBitsPerPixel;
	        
	
	        if(m_nBitCount < 16 && m_nBitCount != 1)
	        {
	            byte[] ColorMap = null;
	            byte[] RedMap = null;
	            byte[] GreenMap = null;
	            byte[] BlueMap = null;
	            // Assign memory for the Color table
	            RedMap = new byte[1 << m_nBitCount];
	            GreenMap = new byte[1 << m_nBitCount];
	            BlueMap = new byte[1 << m_nBitCount];
	            int nOffset;
	            int nColorLen;
	            int is8BitColorMap = 0;
	            int nColorMapType = 0;
	            nOffset  = pTempIfd.unColorMapOffset;
	            nColorLen  = pTempIfd.unColorMapLength;
	            is8BitColorMap = pTempIfd.u8Is_ColorMap;
	            nColorMapType = pTempIfd.u16ColorMapType;
	            // a map of SHORT values takes two bytes a value
	            int nColorBytes = (nColorMapType == 3) ? nColorLen*2 : nColorLen;
	
	            if(is8BitColorMap != 0)
	            {
	                while(this.streamFile.fileDownLoad.nTotBufGot < nOffset + nColorBytes)
	                {
	                    if(this.streamFile.m_isException)
	                    {
	                        throw (this.streamFile.m_Exception);
	                    }
	
	                    if(this.streamFile.fileDownLoad.m_isException)
	                    {
	                        throw (this.streamFile.fileDownLoad.m_Exception);
	                    }
	
	                    synchronized(this.streamFile.fileDownLoad.m_o1)
	                    {
	                        try
	                        {
	                            this.streamFile.fileDownLoad.m_o1.m_isvalue = true;
	                            this.streamFile.fileDownLoad.m_o1.m_value = nOffset + nColorBytes;
	                            this.streamFile.fileDownLoad.m_o1.wait(10);
	                        }
	                        catch(Exception x)
	                        {
	                        }
	                    }
	                }
	
	                ColorMapBuffer = null;
	
	                if(this.streamFile.fileDownLoad.bConcatenated)
	                {
	                    ColorMapBuffer = this.streamFile.fileDownLoad.TotalFileData;
	                    nByteCount = nOffset;
	                }
	                else
	                {
	                    ColorMapBuffer = new byte[nColorBytes];
	                    this.streamFile.fileDownLoad.GetBuffer(nOffset, nOffset+nColorBytes-1, ColorMapBuffer);
	                    nByteCount = 0;
	                }
	
	                nLen = nColorLen / 3;
	
	                for(i = 0; i < nLen; i++)
	                {
	                    RedMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
	                    if(nColorMapType == 3)
	                        RedMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
	                }
	
	                for(i = 0; i < nLen; i++)
	                {
	                    GreenMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
	                    if(nColorMapType == 3)
	                        GreenMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
	                }
	
	                for(i = 0; i < nLen; i++)
	                {
	                    BlueMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
	                    if(nColorMapType == 3)
	                        BlueMap[i] = (byte)((int) (ColorMapBuffer[nByteCount++])&0xFF);
	                }
	
	                pTempIfd.ICM = null;
	                pTempIfd.ICM = new java.awt.image.IndexColorModel(m_nBitCount, 1 << m_nBitCount, RedMap, GreenMap, BlueMap);
	
	            }else {
		            if(m_nBitCount == 8)
		            {
		                byte[] b0 = new byte[256];
		
		                for(i = 0; i < 256; i++)
		                    b0[i] = (byte)i;
		
		                pTempIfd.ICM = new java.awt.image.IndexColorModel(8, 256, b0, b0, b0);
		                pTempIfd.isOurClrTbl = true;
		            }
		
		            if(m_nBitCount == 4)
		            {
		                byte[] b0 = new byte[16];
		
		                for(i = 0; i < 16; i++)
		                    b0[i] = (byte)(i*16);
		
		                pTempIfd.ICM = new java.awt.image.IndexColorModel(4, 16, b0, b0, b0);
		                pTempIfd.isOurClrTbl = true;
		            }
	            }
	        }
    		
    		// Level 3 also traces nWidth and nHeight as they stand before decoding sets them.
    		if(m_TraceLevel == 3){
	            MSTechTrace.engineCallbacks.trace("pTempIfd.nWidth:" + String.valueOf(pTempIfd.nWidth));
	            MSTechTrace.engineCallbacks.trace("pTempIfd.nHeight:" + String.valueOf(pTempIfd.nHeight));
    		}

        }catch(Exception x) {
            MSTechTrace.engineCallbacks.trace("MSTiff.LoadColorMap() exited abnormally.  " + x);
            pTempIfd.bColorMapPopulated = false;
            throw new RuntimeException(x);
        }
        
        if(m_TraceLevel == 3 || m_TraceLevel == 2) {
            MSTechTrace.engineCallbacks.trace("MSTiff.LoadColorMap() exiting");
        }
    }

    /**
     * Returns the page's block, giving a page that has no colour model and colour depth 0 a
     * bilevel setup first: depth and bits per pixel 1 and a two-entry model with 0 black and 1
     * white. Any other page is returned unchanged.
     */
    public IFDBLOCK getIfdBlock(int nPageNo)
    {
        IFDBLOCK pTempIfd;
        // nPageNo is a zero-based index into IfdVector.
        pTempIfd = (IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo);

        if(pTempIfd.ICM == null)
        switch (pTempIfd.nColorDepth)
        {
        case 0:             // Monochrome
            pTempIfd.nColorDepth = 1;
            pTempIfd.nBitsPerPixel = 1;
            byte[] reds = new byte[2];
            byte[] greens = new byte[2];
            byte[] blues = new byte[2];

            blues[0] = greens[0] = reds[0] = 0;
            blues[1] = greens[1] = reds[1] = (byte)0xff;

            pTempIfd.ICM = new java.awt.image.IndexColorModel(1, 2, reds, greens, blues);
            break;
        }
        
        return pTempIfd;
    }

    public int getColorDepth(int nPageNo)
    {
        return ((IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo)).nColorDepth;
    }

    public IndexColorModel getColorModel(int nPageNo)
    {
        return ((IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo)).ICM;
    }

    /**
     * Width and height are the output size DecompTiffImage last set, scaled for reduced pages, not
     * the size stored in the file.
     */
    public int getHeight(int nPageNo)
    {
        return ((IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo)).nHeight;
    }

    public int getWidth(int nPageNo)
    {
        return ((IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo)).nWidth;
    }

    /**
     * Holds pixels only after DecompTiffImage has run for the page, and is replaced on every
     * decode.
     */
    public byte[] getImageBuffer(int nPageNo)
    {
        return ((IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo)).pu8ImageData;
    }

    /**
     * The byte size DecompTiffImage computed for the page's output buffer.
     */
    public int getUncompSize(int nPageNo)
    {
        return ((IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo)).nUncompSize;
    }

    public int getCompression(int nPageNo)
    {
        return ((IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo)).nCompression;
    }

    /*************************************************************************************************************************/
    /***************************************************DECOMPRESSION*********************************************************/
    /*************************************************************************************************************************/

    /**
     * The engine's form: bMergeEnabled tells a page that is merged with its annotations for the
     * display from one that is written out; the strips decompress alike in both.
     */
    public void DecompTiffImage(int nPageNo, double nFactor, boolean bStretchFlag, int RotationAngle, boolean bMergeEnabled) throws Exception
    {
        DecompTiffImage(nPageNo, nFactor, bStretchFlag, RotationAngle);
    }

    /**
     * Draws the annotations that a TIFF page holds in its annotation tag (32932) over the page
     * image bi, which is already scaled by scale and turned by nRotation quarter turns clockwise.
     * The data is a header (4 bytes, then 0 for 16-bit or 1 for 32-bit values) and blocks of a
     * type and a size: type 5 starts a mark with its attributes, type 6 is a named block of the
     * last mark ("OiAnoDat" its points, "OiAnText" its text), type 2 a named block of defaults.
     * Lines, freehand lines, hollow and filled rectangles (translucent when highlighting),
     * typed text, text stamps and notes are drawn; images, forms and OCR regions are not.
     * Colours are inverted for an inverted page. Data that ends inside a block is refused.
     */
    public void getTiffAnnotations(BufferedImage bi, IFDBLOCK ifd, byte[] data, Graphics g, double scale,
                                   int nRotation, Page page, boolean invert) throws Exception
    {
        // Any read past the end of data inside a block raises ArrayIndexOutOfBoundsException,
        // which is turned into the same invalid-data error at the end.
        try {
            // Eight header bytes come before the first block; shorter data cannot hold them.
            if (data.length < 8)
                throw new CMBDocumentEngineException("Invalid TIFF annotation data");
            // The 4-byte value at offset 4 picks the width of the mark's integer fields: 0 means
            // 2-byte values, anything else 4-byte.
            int nIntSize = leInt(data, 4, 4) == 0 ? 2 : 4;
            // Works on a copy of the given Graphics, or of the image's own when g is null, so the
            // transform, stroke and colours set here leave the caller's Graphics as it was.
            Graphics2D g2 = (Graphics2D) (g == null ? bi.getGraphics() : g).create();
            int w = bi.getWidth(), h = bi.getHeight();
            AffineTransform at = new AffineTransform();
            // Marks are in unrotated page units; the translation brings the turned page back to
            // the image origin. For one quarter turn a point (x, y) lands at (w - y*scale,
            // x*scale), so the page's top left goes to the image's top right.
            switch (nRotation & 3) {
                case 1: at.translate(w, 0); break;
                case 2: at.translate(w, h); break;
                case 3: at.translate(0, h); break;
            }
            at.rotate((nRotation & 3) * Math.PI / 2);
            at.scale(scale, scale);
            g2.transform(at);
            int[] mark = null; // type, left, top, right, bottom, colour1, colour2, highlight, line size, visible, font height, weight, italic
            String face = null, text = null;
            int[] points = null;
            // Blocks start after the header; each has a 4-byte type and a 4-byte size before its
            // body.
            int pos = 8;
            while (pos < data.length) {
                int type = leInt(data, pos, 4), size = leInt(data, pos + 4, 4);
                pos += 8;
                // A negative size, or one running past the data, stops with an error instead of
                // reading out of bounds.
                if (size < 0 || pos + size > data.length)
                    throw new CMBDocumentEngineException("Invalid TIFF annotation data");
                if (type == 5) {
                    // A new mark means the previous one has all its points and text, so it is
                    // drawn now; the first call has no mark and draws nothing.
                    drawTiffMark(g2, mark, face, text, points, invert);
                    int p = pos, n = nIntSize;
                    mark = new int[13];
                    // Attribute layout, with n the field width: type (n), left, top, right, bottom
                    // (4 each), two colours (4 each), highlighting and transparent (n each), then
                    // line size and start and end points (n each).
                    mark[0] = leInt(data, p, n); p += n;
                    for (int i = 1; i <= 4; i++, p += 4) mark[i] = leInt(data, p, 4);
                    mark[5] = leInt(data, p, 4); mark[6] = leInt(data, p + 4, 4); p += 8;
                    mark[7] = leInt(data, p, n); p += 2 * n; // highlighting, transparent
                    mark[8] = leInt(data, p, n); p += 3 * n; // line size, starting and end point
                    // Font height, then the weight 4n bytes on and the italic byte at 5n. With n =
                    // 4 and the block at 0: height 48, weight 64, italic 68, face 76, visible flag
                    // 116; with n = 2 these are 36, 44, 46, 54 and 90.
                    mark[10] = leInt(data, p, n); mark[11] = leInt(data, p + 4 * n, n); mark[12] = data[p + 5 * n];
                    p += 5 * n + 8;
                    // The face is a fixed 32-byte field; trim drops spaces and NULs at either end,
                    // and the cut at the first remaining NUL drops what follows it.
                    face = new String(data, p, 32, "ISO-8859-1").trim();
                    int nul = face.indexOf(0);
                    if (nul >= 0) face = face.substring(0, nul);
                    p += 32 + 2 * n; // face, minimizable, time
                    // mark[9] is the visible flag that drawTiffMark tests before drawing.
                    mark[9] = leInt(data, p, n);
                    // Points and text belong to one mark only, so they are cleared for the new
                    // one.
                    text = null;
                    points = null;
                } else if (type == 2) {
                    // A defaults block carries, 8 bytes into its body, the length of data that
                    // follows the body; body and data are both skipped and nothing from them is
                    // kept.
                    int nLen = leInt(data, pos + 8, 4);
                    if (nLen < 0 || pos + size + nLen > data.length)
                        throw new CMBDocumentEngineException("Invalid TIFF annotation data");
                    pos += size + nLen;
                    continue;
                } else if (type == 6 && mark != null) {
                    // Only reached once a mark exists; a named block before the first mark takes
                    // the plain skip below. The 8-byte name is read here and the 4-byte length of
                    // the data following the body after it.
                    String name = new String(data, pos, 8, "ISO-8859-1").trim();
                    int nLen = leInt(data, pos + 8, 4);
                    int p = pos + size;
                    if (nLen < 0 || p + nLen > data.length)
                        throw new CMBDocumentEngineException("Invalid TIFF annotation data");
                    // Point lists are taken only for straight and freehand lines. The count 4
                    // bytes in is capped by the room left: nLen 40 allows (40 - 8) / 8 = 4 points,
                    // so a stored count of 10 yields 8 coordinates; a negative count gives none.
                    if (name.startsWith("OiAnoDat") && (mark[0] == 3 || mark[0] == 4) && nLen >= 8) {
                        int nPoints = Math.min(leInt(data, p + 4, 4), (nLen - 8) / 8);
                        points = new int[2 * Math.max(nPoints, 0)];
                        for (int i = 0; i < points.length; i++)
                            points[i] = leInt(data, p + 8 + 4 * i, 4);
                    } else if (name.startsWith("OiAnText") && nLen >= 16) {
                        // The text length sits 12 bytes in and is capped at nLen - 16; the text
                        // starts 16 bytes in and is cut at its first NUL.
                        int nText = Math.min(leInt(data, p + 12, 4), nLen - 16);
                        text = new String(data, p + 16, Math.max(nText, 0), "ISO-8859-1");
                        int nul = text.indexOf(0);
                        if (nul >= 0) text = text.substring(0, nul);
                    }
                    // Moves past the body and its named data together.
                    pos = p + nLen;
                    continue;
                }
                // Other block types, and named blocks before any mark, are skipped by their size
                // alone.
                pos += size;
            }
            // The last mark has no following mark to trigger it, so it is drawn after the loop.
            drawTiffMark(g2, mark, face, text, points, invert);
            g2.dispose();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Reported as the same error as the explicit checks, so callers see one exception type
            // for any malformed data.
            throw new CMBDocumentEngineException("Invalid TIFF annotation data");
        }
    }

    /** A little-endian value of n bytes (2 or 4) at p; a 2-byte value is signed. */
    private static int leInt(byte[] b, int p, int n)
    {
        // Example: bytes FE FF with n = 2 give -2, and 01 00 00 00 with n = 4 give 1; any n other
        // than 2 reads four bytes.
        if (n == 2)
            return (short) ((b[p] & 0xff) | (b[p + 1] & 0xff) << 8);
        return (b[p] & 0xff) | (b[p + 1] & 0xff) << 8 | (b[p + 2] & 0xff) << 16 | (b[p + 3] & 0xff) << 24;
    }

    /** A colour stored as blue, green, red. */
    private static Color tiffColor(int bgr, boolean invert, boolean highlight)
    {
        // The low byte is blue, the next green and the third red; the top byte is ignored.
        // Example: 0x0000FF is pure blue, and inverted it becomes (255, 255, 0).
        int r = bgr >> 16 & 0xff, gr = bgr >> 8 & 0xff, b = bgr & 0xff;
        if (invert) { r = 255 - r; gr = 255 - gr; b = 255 - b; }
        // Highlighting uses alpha 128, letting half of what lies beneath show; other marks are
        // opaque.
        return new Color(r, gr, b, highlight ? 128 : 255);
    }

    /**
     * Draws one mark parsed by getTiffAnnotations onto g; mark types not listed in the switch draw
     * nothing.
     */
    private void drawTiffMark(Graphics2D g, int[] m, String face, String text, int[] points, boolean invert)
    {
        // Marks whose visible flag is 0 are skipped.
        if (m == null || m[9] == 0)
            return;
        // Bounds may be stored right to left or bottom to top; min and abs normalise them.
        // Example: left 100 and right 40 give x 40 and width 60.
        int x = Math.min(m[1], m[3]), y = Math.min(m[2], m[4]), w = Math.abs(m[3] - m[1]), h = Math.abs(m[4] - m[2]);
        Color c1 = tiffColor(m[5], invert, m[7] != 0);
        // A line size of 0 or less still draws a one-unit stroke; the width is in page units and
        // scales with the transform.
        g.setStroke(new BasicStroke(Math.max(m[8], 1)));
        // SrcOver lets the half-transparent highlight colour blend with the page.
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(c1);
        switch (m[0]) {
            case 3: // straight line
            case 4: // freehand line, points relative to the bounds' top left
                // At least two points are needed for a line. Points are offsets from the stored
                // left and top, not from the normalised corner.
                if (points != null && points.length >= 4) {
                    Polygon line = new Polygon();
                    for (int i = 0; i + 1 < points.length; i += 2)
                        line.addPoint(m[1] + points[i], m[2] + points[i + 1]);
                    g.drawPolyline(line.xpoints, line.ypoints, line.npoints);
                }
                break;
            case 5: // hollow rectangle
                g.drawRect(x, y, w, h);
                break;
            case 6: // filled rectangle
                g.fillRect(x, y, w, h);
                break;
            case 10: // attach-a-note: filled with the first colour, text in the second
                g.fillRect(x, y, w, h);
                // The note's text then falls through to the text drawing below, in the second
                // colour.
                g.setColor(tiffColor(m[6], invert, false));
                // fall through
            case 7: // typed text
            case 8: // text from a file
            case 9: // text stamp
                if (text != null) {
                    // The font height is taken without sign and never below 8 units.
                    int size = Math.max(Math.abs(m[10]), 8);
                    // An empty face falls back to Serif; a weight of 700 or more gives bold and a
                    // non-zero italic byte gives italic.
                    g.setFont(new Font(face == null || face.length() == 0 ? "Serif" : face,
                            (m[11] >= 700 ? Font.BOLD : 0) | (m[12] != 0 ? Font.ITALIC : 0), size));
                    // The first baseline sits one ascent below the box top, so the first line
                    // starts at the top edge; each further line moves down one font height. Text
                    // is not clipped to the box.
                    int line = y + g.getFontMetrics().getAscent();
                    // Splits on LF or CRLF.
                    for (String part : text.split("\r?\n")) {
                        g.drawString(part, x, line);
                        line += g.getFontMetrics().getHeight();
                    }
                }
                break;
        }
    }

    /**
     * Decodes page nPageNo into the block's pu8ImageData at scale nFactor, turned by
     * RotationAngle. With bStretchFlag and a factor below 1, bilevel pages are reduced to one gray
     * byte per pixel instead of one bit; otherwise rows are packed at the page's bit depth. When
     * tracing is on, DecompTiffImageWithTraces does the work instead.
     */
    public void DecompTiffImage(int nPageNo, double nFactor, boolean bStretchFlag, int RotationAngle) throws Exception
    {
    	if (!b_TraceEnabled)
    	{
	        CLZWRLEDecomp LZWDecomp = null;
	        CG3_1D_Decomp G3_1D_Decomp = null;
	        CG4Compress G4_Decomp = null;
	        CG3_Type2_Decomp G3_Type2_Obj = null;
	        int nRowEndEx = 0;
	        int nStretchRowEnd = 0;
	
	        IFDBLOCK pTempIfd;
	        pTempIfd = (IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo);
	
			// Pages of 16 bits or more are never gray-reduced; the flag only applies to lower
			// depths.
			if(pTempIfd.nColorDepth >=16)
				bStretchFlag =false;
	
	        // For reductions of pages with unequal resolutions, except 24-bit, the factor grows by
	        // the ratio of the larger resolution to the smaller. Example: 200 by 100 dots at
	        // factor 0.5 give 0.5 * 2 = 1.0.
	        if(pTempIfd.unXRes != pTempIfd.unYRes && nFactor < 1 && pTempIfd.nColorDepth != 24)  
	        {
	        	if(pTempIfd.unXRes < pTempIfd.unYRes)
	        		nFactor *= (pTempIfd.unYRes * 1.0) / pTempIfd.unXRes;
	        	else 
	        		nFactor *= (pTempIfd.unXRes * 1.0) / pTempIfd.unYRes;
	        }
	        
	        // Must come before the sizing below: it sets m_nBitCount, which the LZW, stretch and
	        // JPEG steps read.
	        if(!pTempIfd.bColorMapPopulated)
	            LoadColorMap(pTempIfd);
	
	        // Pages at depths other than 4, 8, 24 and 32 under compression 2 to 5 are scaled by
	        // the decoder itself, so the output size is scaled here; others decode at full size
	        // and are scaled afterwards. Example: width 1700 at factor 0.25 gives (int)(425 + 0.5)
	        // = 425.
	        if((pTempIfd.nColorDepth != 8 && pTempIfd.nColorDepth != 4 && pTempIfd.nColorDepth != 24 && pTempIfd.nColorDepth != 32) && (pTempIfd.nCompression == 2 || pTempIfd.nCompression == 3 || pTempIfd.nCompression == 4 || pTempIfd.nCompression == 5))
	        {
	        	pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth * nFactor + 0.5);
	        	pTempIfd.nHeight = (int)(java.lang.Math.abs(-pTempIfd.nImageHeight)* nFactor + 0.5);
	        }
	        else
	        {
	        	pTempIfd.nWidth = java.lang.Math.abs(pTempIfd.nImageWidth);
	        	pTempIfd.nHeight = java.lang.Math.abs(-pTempIfd.nImageHeight);
	        }
	
	        // Bytes per packed row, rounded up. Example: 425 one-bit pixels give 53 bytes and a
	        // remainder, so 54.
	        nStretchRowEnd = (pTempIfd.nWidth * pTempIfd.nColorDepth ) / 8;
	        if((pTempIfd.nWidth * pTempIfd.nColorDepth) % 8 != 0) nStretchRowEnd++;
	
	        // Reduced and enhanced output holds one byte per pixel, so a row is nWidth bytes;
	        // !(nFactor >= 1) is true for any factor below 1.
	        if(!(nFactor >= 1) && bStretchFlag)
	        {
	        	pTempIfd.nUncompSize = pTempIfd.nWidth * pTempIfd.nHeight;
	        	if(pTempIfd.nColorDepth >= 24) 
	        		pTempIfd.nUncompSize *= 3;
	        	
	        	nStretchRowEnd = pTempIfd.nWidth;
	        }
	        else
	        	pTempIfd.nUncompSize = nStretchRowEnd * pTempIfd.nHeight;
	
	        // JPEG data is decoded into its own buffer further below
	        if(pTempIfd.nCompression != 6)
	        {	
	        pTempIfd.pu8ImageData = new byte[pTempIfd.nUncompSize];	        
	        Arrays.fill(pTempIfd.pu8ImageData, (byte)0x00); 
	        }
	
	        // Bytes in one full strip of unscaled rows; the G3 decoder and the predictor use it to
	        // find where strip n begins in the output.
	        int nUncompRowLength = pTempIfd.nRowEnd * pTempIfd.nRowsPerStrip;
	        unPredictor = pTempIfd.unPredictor;
	
	        // One decoder object is made per page and reused for all its strips; compression 1
	        // needs none.
	        switch(pTempIfd.nCompression) //!Decompressing code
	       {
	            case 2:
	                G3_Type2_Obj = new CG3_Type2_Decomp();
	                break;
	
	            case 3:
	                G3_1D_Decomp = new CG3_1D_Decomp();
	                break;
	
	            case 4:
	                G4_Decomp = new CG4Compress();
	                break;
	
	            case 5:
	            // PackBits (0x8005) is handled by the same class as LZW.
	            case 0x8005:
	                LZWDecomp = new CLZWRLEDecomp();
	                break;
	
	            default:
	                break;
	       }
	
	        float[] scaleBuffer = null;
	        int[] arrLines = null;
	        
	       // Bilevel reductions with enhancement get a row map and a 256-entry gray palette, since
	       // their output pixels are gray levels.
	       if(nFactor < 1 && bStretchFlag && pTempIfd.nColorDepth == 1)  //factor < 1 and stretch
	        {
	        	scaleBuffer = new float[5120];
	        	int nImageHeightEx = pTempIfd.nImageHeight;
	            // Target height, rounded: 10 source rows at factor 0.4 give (int)(4 + 0.5) = 4.
	            int reqHeight = (int)(java.lang.Math.abs(-nImageHeightEx)* nFactor + 0.5);
	            int i, extra = 2;
	        	// One slot per source row, with two spare for rounding.
	        	arrLines = new int[java.lang.Math.abs(-nImageHeightEx)+extra];
	        	// Source rows per output row: 10 / 4 = 2.5 in the example.
	        	float multiplier = (1/((float)reqHeight/java.lang.Math.abs(-nImageHeightEx)));
	        	int dupPixels = 0, lineInd = 0;
                int a =0, b= 0;
	        	// map every source row to the destination row it is scaled into
	        	for(i=0; i < reqHeight; i++){
	        		// Each output row i takes as many source rows as bring the running total a up
	        		// to the truncated (i + 1) * multiplier. With 2.5: source rows 0-1 map to 0,
	        		// 2-4 to 1, 5-6 to 2 and 7-9 to 3, covering all 10.
	        		dupPixels = (int)(multiplier + (multiplier * i - a));
	        		for( b = 0; b< dupPixels; b++)
	        			arrLines[lineInd++] = i;
	        		a = a + dupPixels;
	        	}
	        	
	        	// An uncompressed page with photometric 0 has the opposite sense, so the gray
	        	// tables are inverted, once per object.
	        	if(pTempIfd.nPhotometric == 0 && m_toInvert && pTempIfd.nCompression == 1)
	        	{
	        		m_toInvert = false;
	        		for(i=0; i< 256; i++)
	        		{
	        			GrayGreen[i] = GrayRed[i] = GrayBlue[i] = (byte)(255 - GrayRed[i]);
	        		}
	        	}
	        	pTempIfd.ICM = null;
	        	// IndexColorModel copies the table values, so later changes to the shared arrays
	        	// do not alter this model.
	        	pTempIfd.ICM = new java.awt.image.IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);
	        }
	       else if(pTempIfd.nColorDepth == 1)
	       {
	            //Some mono-tiffs are black x0 or blue x01 so give appropriate colormap
	            byte[] reds, greens, blues;
	            reds = new byte[2];
	            greens = new byte[2];
	            blues = new byte[2];
	
	            // Photometric 1 with uncompressed or PackBits data in chunky layout maps 0 to
	            // black and 1 to white; every other bilevel page not being gray-reduced gets the
	            // reverse, 0 white and 1 black.
	            if(pTempIfd.nPhotometric == 1 && (pTempIfd.nCompression == 1 || pTempIfd.nCompression == 0x8005) && pTempIfd.nPlanarConfig == 1)
	           {
	                blues[0] = 0;
	                blues[1] = (byte)0xff;
	                reds[0] = 0;
	                reds[1] = (byte)0xff;
	                greens[0] = 0;
	                 greens[1] = (byte)0xff;
	           }
	           else
	            {
	               blues[0] = (byte)0xff;
	               blues[1] = 0;
	               reds[0] = (byte)0xff;
	               reds[1] = 0;
	               greens[0] = (byte)0xff;
	               greens[1] = 0;
	           }
	
	            pTempIfd.ICM = null;
	            // All three arrays hold the same pair, so the order they are passed in makes no
	            // difference.
	            pTempIfd.ICM = new java.awt.image.IndexColorModel(1, 2, blues, reds, greens);
	           }
	        int tindex = 0;
	        byte[] temparray = null;
	
	        // The first strip must be fully downloaded before decoding starts. Example: a strip of
	        // 5000 bytes at offset 800 needs 5800 bytes.
	        int nIndex = pTempIfd.nStripByteCount[0];
	        int nByteCode = pTempIfd.nStripStart[0] + nIndex - 1;
	        int nBytesNeeded = nByteCode + 1;
	
	        while(this.streamFile.fileDownLoad.nTotBufGot < nBytesNeeded)
	        {
	            // the data has all come and ends before the strip: the file is damaged
	            if(this.streamFile.fileDownLoad.bEof || this.streamFile.fileDownLoad.bConcatenated)
	                throw new CMBDocumentEngineException("Currupted Image");
	            if(this.streamFile.m_isException)
	            {
	                throw (this.streamFile.m_Exception);
	            }
	
	            if(this.streamFile.fileDownLoad.m_isException)
	            {
	                throw (this.streamFile.fileDownLoad.m_Exception);
	            }
	
	            // Posts the needed byte count to the download and waits up to 10 ms; an
	            // interrupted wait just repeats the check.
	            synchronized(this.streamFile.fileDownLoad.m_o1)
	            {
	                try
	                {
	                    this.streamFile.fileDownLoad.m_o1.m_isvalue = true;
	                    this.streamFile.fileDownLoad.m_o1.m_value = nBytesNeeded;
	                    this.streamFile.fileDownLoad.m_o1.wait(10);
	                }
	                catch(Exception x)
	                {
	                }
	            }
	        }
	
	        if(pTempIfd.nCompression != 6)
	        {
	            byte[] pBuffer;
	            int nCount;
	
	            // When the whole file is in one array, strips are read in place; bIsFromFile
	            // records this, and the uncompressed copy below then starts at the strip's file
	            // offset.
	            if(this.streamFile.fileDownLoad.bConcatenated)
	            {
	                if(pTempIfd.nCompression == 4)
	                {
	                    // Group 4 data is handed its own copy of the whole file rather than the
	                    // shared array.
	                    byte D[] = this.streamFile.fileDownLoad.TotalFileData;
	                    pBuffer = new byte[D.length];
	                    System.arraycopy(D, 0, pBuffer, 0, D.length);
	                }
	                else
	                    pBuffer = this.streamFile.fileDownLoad.TotalFileData;
	                pTempIfd.bIsFromFile = true;
	                nCount = pTempIfd.nStripStart[0];
	            }
	            else
	            {
	                pTempIfd.bIsFromFile = false;
	                // Otherwise only the strip is fetched, into a buffer 256 bytes longer than the
	                // strip, and read from index 0.
	                pBuffer = new byte[nIndex+256];
	                this.streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[0], nByteCode, pBuffer);
	                nCount = 0;
	            }
	
	            // When the page has fill bits and bit 0x10 of the first strip's second byte is
	            // set, nFillBits is reset to 0 for the whole page.
	            if(pTempIfd.nFillBits > 0)
	            {
	                if((pBuffer[nCount+1] & 0x10) > 0)
	                    pTempIfd.nFillBits = 0;
	            }
	
	            for(int nStrip = 0; nStrip < pTempIfd.nStripByteCount.length; nStrip++)
	            {
	                // nRowsPerStrip is changed for the last strip only and put back after it,
	                // while nRowsEx keeps the full height for row offsets. Example: 1000 rows at
	                // 64 per strip give 16 strips, the last holding 1000 - 15 * 64 = 40 rows.
	                int nRowsEx = pTempIfd.nRowsPerStrip;
	                // the last strip only holds the remaining rows
	                if(nStrip == pTempIfd.nStripByteCount.length - 1)
	                    pTempIfd.nRowsPerStrip = java.lang.Math.abs(-pTempIfd.nImageHeight) - nStrip * nRowsEx;
	
	                // Later strips wait for and fetch their bytes exactly as the first one did.
	                if(nStrip > 0)
	                {
	                    nIndex = pTempIfd.nStripByteCount[nStrip];
	                    nByteCode = pTempIfd.nStripStart[nStrip] + nIndex - 1;
	                    nBytesNeeded = nByteCode + 1;
	
	                    while(this.streamFile.fileDownLoad.nTotBufGot < nBytesNeeded)
	                    {
	                        // the data has all come and ends before the strip: the file is damaged
	                        if(this.streamFile.fileDownLoad.bEof || this.streamFile.fileDownLoad.bConcatenated)
	                            throw new CMBDocumentEngineException("Currupted Image");
	                        if(this.streamFile.m_isException)
	                        {
	                            throw (this.streamFile.m_Exception);
	                        }
	
	                        if(this.streamFile.fileDownLoad.m_isException)
	                        {
	                            throw (this.streamFile.fileDownLoad.m_Exception);
	                        }
	
	                        synchronized(this.streamFile.fileDownLoad.m_o1)
	                        {
	                            try
	                            {
	                                this.streamFile.fileDownLoad.m_o1.m_isvalue = true;
	                                this.streamFile.fileDownLoad.m_o1.m_value = nBytesNeeded;
	                                this.streamFile.fileDownLoad.m_o1.wait(10);
	                            }
	                            catch(Exception x)
	                            {
	                            }
	                        }
	                    }
	
	                    if(this.streamFile.fileDownLoad.bConcatenated)
	                    {
	                        pBuffer = this.streamFile.fileDownLoad.TotalFileData;
	                        if(pTempIfd.nCompression == 4)
	                        {
	                            pBuffer = new byte[pBuffer.length];
	                            System.arraycopy(this.streamFile.fileDownLoad.TotalFileData, 0, pBuffer, 0, pBuffer.length);
	                        }
	                        pTempIfd.bIsFromFile = true;
	                    }
	                    else
	                    {
	                        pTempIfd.bIsFromFile = false;
	                        pBuffer = new byte[nIndex+256];
	                        this.streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[nStrip], nByteCode, pBuffer);
	                    }
	                }
	
	                switch(pTempIfd.nCompression)
	                {
	                    case 1:
	                    {
	                        // Uncompressed strips are copied back to back; tindex is where the
	                        // next one goes.
	                        nCount = 0;
	                        if(pTempIfd.bIsFromFile)
	                            nCount = pTempIfd.nStripStart[nStrip];
	                        System.arraycopy(pBuffer, nCount, pTempIfd.pu8ImageData, tindex, pTempIfd.nStripByteCount[nStrip]);
	                        tindex +=pTempIfd.nStripByteCount[nStrip];
	                        break;
	                    }
	                    case 2:
	                        G3_Type2_Obj.G3_Type2_Decompress(pBuffer, pTempIfd, nStrip,  nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines, false);
	                        break;
	
	                    case 3:
	                        // The G3 one-dimensional decoder is pointed at this strip's first
	                        // output byte, bit 0.
	                        G3_1D_Decomp.nUncompByteIndex = nStrip*nUncompRowLength;
	                        G3_1D_Decomp.nUncompBitIndex = 0;
	                        G3_1D_Decomp.G3_1D_Decompress(pBuffer, pTempIfd, nStrip,  nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines, false);
	                        break;
	
	                    case 4:
	                        G4_Decomp.G4Decompress(pBuffer, pTempIfd, nStrip,  nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines);
	                        break;
	
	                    case 5:
	                        // LZW passes the scale factor only for 1-bit pages; other depths
	                        // decode at full size and are scaled by Stretch afterwards.
	                        if(m_nBitCount == 1) 
	                        {
	                            LZWDecomp.LZW_Decompress(pBuffer, pTempIfd, nStrip, nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines, false);
	                        }
	                        else
	                        {
	                            LZWDecomp.LZW_Decompress(pBuffer, pTempIfd, nStrip, nStrip*nRowsEx,  1.0, bStretchFlag, scaleBuffer, arrLines, false);
	                        }
	                        break;
	
	                    case 0x8005:
	                        LZWDecomp.PackBit_Decompress(pBuffer, pTempIfd, nStrip, nStrip*nRowsEx, false);
	                        break;
	
	                    default:
	                        break;
	                }
	
	                // Predictor 2 stores each sample as its difference from the one to its left;
	                // adding the left neighbour back restores it.
	                if(pTempIfd.nCompression == 5 && unPredictor == 2)
	                {
	                    // For chunky 24- and 32-bit pages each channel adds the same channel of
	                    // the pixel before; byte addition wraps modulo 256. Example: pixels (10,
	                    // 20, 30) then (5, 5, 5) become (10, 20, 30) and (15, 25, 35).
	                    if(pTempIfd.nPlanarConfig == 1 && (pTempIfd.nColorDepth == 24 || pTempIfd.nColorDepth == 32))
	                    {
	                        int nStrip_nStripByteCount = nStrip * pTempIfd.nStripByteCount[nStrip];
	                        int nStrip_nUncompRowLength = nStrip * nUncompRowLength;
	                        int width_inc = 3;
	
	                        if( pTempIfd.nColorDepth == 32) 
	                            width_inc = 4;
	                        
	                        int j = 1, i = 0, nLoopVar = 0;
	                        
	                        // A row running past the buffer ends the undo for this strip without
	                        // an error.
	                        try
	                        {
	                            for(; i < nRowsEx; i++)
	                            {
	                                // Rows start nRowEnd bytes apart from the strip's first byte
	                                // in the output.
	                                int reqdIndex = nStrip_nUncompRowLength + i*pTempIfd.nRowEnd;
	                                for(j = 1; j < pTempIfd.nImageWidth; j++)
	                                {
	                                    int width_indc_multi_j = j * width_inc;
	                                    int width_indc_multi_j_minus_3 = (j-1) * width_inc;
	                                    for( nLoopVar= 0; nLoopVar< width_inc; nLoopVar++)
	                                    {
	                                        pTempIfd.pu8ImageData[reqdIndex+width_indc_multi_j+nLoopVar] +=    pTempIfd.pu8ImageData[reqdIndex+width_indc_multi_j_minus_3+nLoopVar];
	                                    }
	                                }
	                            }
	                        }
	                        catch(Exception x)
	                        {
	
	                        }
	                    }
	                    else
	                    {
	                        switch(pTempIfd.nColorDepth)
	                        {
	                            // For 4-bit pages each row is combined byte by byte with OR of
	                            // nibble sums; rows are located from the start of the buffer at a
	                            // stride of nRowEnd plus nPadAdd.
	                            case 4:
	                                {
	                                   int offset = nStrip * pTempIfd.nStripStart[nStrip];
	                                   int uprvalue = 0,firstUp=0,firstCurr=0,firstDown=0;
	                                   for(int d=0; d< pTempIfd.nRowsPerStrip; d++)
	                                   {
	                                       int Rowd = d*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);
	
	                                       firstUp = pTempIfd.pu8ImageData[Rowd] & 0xf0;
	                                       firstCurr = pTempIfd.pu8ImageData[Rowd] & 0xf;
	                                       uprvalue = firstUp + firstCurr;
	                                       pTempIfd.pu8ImageData[Rowd] |= uprvalue;
	                                       //1st col
	                                       for(int c =1; c < pTempIfd.nRowEnd; c++)
	                                       {
	                                        firstUp =  pTempIfd.pu8ImageData[Rowd+c] & 0xf0;
	                                        //current 
	                                        firstCurr = pTempIfd.pu8ImageData[Rowd+c] & 0xf ;
	                                        //up
	                                        firstDown = uprvalue;
	                                        pTempIfd.pu8ImageData[Rowd+c] |= (firstUp + firstDown);
	                                        pTempIfd.pu8ImageData[Rowd+1] |= (firstCurr + firstUp);
	                                        uprvalue = firstCurr;
	                                       }
	
	                                   }
	                                }
	                                break;
	
	                            case 8:
	                            case 24:
	                            case 32:
	                                {
	                            	    //Predictor for 8 bit images
	                            	    int nStripRows = pTempIfd.nRowsPerStrip;
	
	                            	    try
	                            	    {
	                            	    // Other pages (8-bit, and 24 or 32 bits when not chunky)
	                            	    // add each byte to the one before across the row, with
	                            	    // rows nRowEnd + nPadAdd apart. Example: 100, 5, 250
	                            	    // become 100, 105, 99, since 355 wraps to 99. Errors are
	                            	    // swallowed.
	                            	    int nOff = nStrip * nRowsEx*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);
	                            	    for(int d=0; d < nStripRows; d++)
	                            	    {
	                            	        int Rowd = nOff + (d*(pTempIfd.nRowEnd+pTempIfd.nPadAdd));
	                            	        for(int c =1; c < pTempIfd.nRowEnd; c++)
	                            	        {
	                            	           pTempIfd.pu8ImageData[Rowd+c] += (pTempIfd.pu8ImageData[Rowd+c-1]);
	                            	        }
	                            	    }
	                            	    }
	                            	    catch(Exception x)
	                            	    {
	                            	    }
	                                break;
	                                }
	
	                            default:
	                                break;
	                        }
	
	                    }
	
	                }
	
	                // Restores the full strip height changed for the last strip.
	                if(nStrip == pTempIfd.nStripByteCount.length - 1)
	                    pTempIfd.nRowsPerStrip = nRowsEx;
	            }
	        }
	        else
	        {
	            // JPEG: wait for the whole file, then let the AWT toolkit decode it
	            while(!this.streamFile.fileDownLoad.bConcatenated)
	            {
	                if(this.streamFile.m_isException)
	                    throw (this.streamFile.m_Exception);
	                if(this.streamFile.fileDownLoad.m_isException)
	                    throw (this.streamFile.fileDownLoad.m_Exception);
	                // the data has all come and ends before the last strip: the file is damaged
	                if(this.streamFile.fileDownLoad.bEof && this.streamFile.fileDownLoad.nTotBufGot < pTempIfd.nStripStart[pTempIfd.nStripStart.length-1] + pTempIfd.nStripByteCount[pTempIfd.nStripByteCount.length-1])
	                    throw new CMBDocumentEngineException("Currupted Image");
	                try
	                {
	                    // Polled every 100 ms; an interrupted sleep just loops.
	                    Thread.sleep(100);
	                }
	                catch(Exception x)
	                {
	                }
	            }
	
	            byte[] pJpegData;
	            // A single strip with no separate JPEG tables is already a complete JPEG stream
	            // and is copied out as it is; otherwise header and strips are stitched by
	            // isTifJpegCompressed.
	            if(pTempIfd.nStripByteCount.length == 1 && pTempIfd.nJpegHeaderLength == 0)
	            {
	                pJpegData = new byte[pTempIfd.nStripByteCount[0]];
	                int nStart = pTempIfd.nStripStart[0];
	                System.arraycopy(this.streamFile.fileDownLoad.TotalFileData, nStart, pJpegData, 0, pTempIfd.nStripByteCount[0]);
	            }
	            else
	            {
	                pJpegData = isTifJpegCompressed(this.streamFile.fileDownLoad.TotalFileData, pTempIfd);
	            }
	
	            // A failed stitch returns null, reported as a damaged image.
	            if(pJpegData == null)
	                throw new CMBDocumentEngineException("Currupted Image");
	            // The AWT toolkit decodes the stream and sends its pixels to MSConsumer; the loop
	            // polls every 50 ms until the consumer reports the data done.
	            Image pImage = Toolkit.getDefaultToolkit().createImage(pJpegData);
	            MSConsumer consumer = new MSConsumer();
	            consumer.getDataOnly();
	            pImage.getSource().startProduction(consumer);
	            while(!consumer.isDataDone)
	            {
	                Thread.sleep(50);
	            }
	            // The decoded bytes replace the page buffer.
	            pTempIfd.pu8ImageData = consumer.getData();
	            // 24-bit pages return here, skipping the scaling, gray mapping and rotation below.
	            if(m_nBitCount == 24)
	                return;
	        }
	
	        Stretch str = new Stretch();
	        // 4- and 8-bit pages decoded at full size are scaled now and take the scaled size;
	        // 1-bit and 32-bit pages are not touched by this branch.
	        if(nFactor != 1.0f && m_nBitCount > 1 && m_nBitCount < 32)
	        {
	            if(m_nBitCount == 8)
	            {
	                pTempIfd.pu8ImageData = str.Stretch8BitImage(pTempIfd.pu8ImageData, pTempIfd.nImageWidth, pTempIfd.nImageHeight, (float)nFactor);
	                pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth*nFactor+0.5);
	                pTempIfd.nHeight = (int)java.lang.Math.abs(pTempIfd.nImageHeight*nFactor+0.5);
	            }
	            else if(m_nBitCount == 4)
	            {
	                pTempIfd.pu8ImageData = str.Stretch4BitImage(pTempIfd.pu8ImageData, pTempIfd.nImageWidth, pTempIfd.nImageHeight, (float)nFactor);
	                pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth*nFactor+0.5);
	                pTempIfd.nHeight = (int)java.lang.Math.abs(pTempIfd.nImageHeight*nFactor+0.5);
	            }
	        }
	        else if(nFactor!= 1 && (m_nBitCount == 1) && (pTempIfd.nCompression == 1 || pTempIfd.nCompression == 0x8005))
	        {
	            // Uncompressed and PackBits bilevel pages are scaled here by MonoStretch, since
	            // their decoding did not scale.
	            pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth*nFactor+0.5);
	            pTempIfd.nHeight = (int)(java.lang.Math.abs(pTempIfd.nImageHeight*nFactor)+0.5);
	            // Packed rows round up: 425 pixels give 53 + 1 = 54 bytes, while an enhanced
	            // reduction uses one byte per pixel.
	            nStretchRowEnd = (pTempIfd.nWidth)/8;
	            int nRem = 0;
	            if(bStretchFlag && nFactor < 1)
	                pTempIfd.nUncompSize = pTempIfd.nWidth * pTempIfd.nHeight;
	            else
	            {
	                if((pTempIfd.nWidth % 8) > 0)
	                	nStretchRowEnd++;
	                pTempIfd.nUncompSize = nStretchRowEnd * pTempIfd.nHeight;
	            }
	
	            // The new buffer has 100 zeroed bytes beyond the computed size; MonoStretch writes
	            // the scaled page into it using the row map and scale buffer built earlier.
	            byte[] pnewBuffer = new byte[pTempIfd.nUncompSize+100];
	            Arrays.fill(pnewBuffer, (byte)0x00);
	
	            MonoStretch m_Stretch = new MonoStretch();
	            m_Stretch.StretchEnhance(pTempIfd.pu8ImageData, pTempIfd, nFactor, bStretchFlag, scaleBuffer, arrLines, pnewBuffer);
	
	            pTempIfd.pu8ImageData = pnewBuffer;
	        }
	
	        // reduced and enhanced, a bilevel page comes as gray indexes (G4 and LZW give gray levels): it takes their levels
	        if(bStretchFlag && nFactor < 1 && pTempIfd.nColorDepth == 1 && pTempIfd.nCompression != 4 && pTempIfd.nCompression != 5)
	            for(int i = 0; i < pTempIfd.nWidth * Math.abs(pTempIfd.nHeight); i++)
	                pTempIfd.pu8ImageData[i] = GrayRed[pTempIfd.pu8ImageData[i] & 0xff];
	        // Pages under 24 bits are rotated by RotateImage; deeper pages are left unrotated.
	        if(RotationAngle != 0) 
	        {
	        	if(pTempIfd.nColorDepth < 24)
	        		RotateImage(pTempIfd, RotationAngle);
	        }
        
    	}else        
    	{
    		// With tracing on, the traced variant does all the work.
    		DecompTiffImageWithTraces(nPageNo, nFactor, bStretchFlag, RotationAngle);
    	}
    }
    /**
     * Traced variant of the decode. Unlike the plain path it has no resolution correction of the
     * factor and no stretch override for deep pages, uses a different bilevel palette rule,
     * converts 32-bit uncompressed pages to three bytes per pixel, and decodes JPEG strips one by
     * one inside the strip loop. Failures are traced and rethrown unchanged.
     */
    public void DecompTiffImageWithTraces(int nPageNo, double nFactor, boolean bStretchFlag, int RotationAngle) throws Exception
    {
        try{
            if(m_TraceLevel == 3 || m_TraceLevel == 2) {
                MSTechTrace.engineCallbacks.trace("MSTiff.DecompTiffImage() entered");
            }
    	
        CLZWRLEDecomp LZWDecomp = null;
        CG3_1D_Decomp G3_1D_Decomp = null;
        CG4Compress G4_Decomp = null;
        CG3_Type2_Decomp G3_Type2_Obj = null;
        int nRowEndEx = 0;
        int nStretchRowEnd = 0;

        IFDBLOCK pTempIfd;
        pTempIfd = (IFDBLOCK)this.streamFile.IfdVector.elementAt(nPageNo);

        // Uses the traced map loader, which wraps its failures in a RuntimeException.
        if(!pTempIfd.bColorMapPopulated)
            LoadColorMapWithTraces(pTempIfd);

        if((pTempIfd.nColorDepth != 8 && pTempIfd.nColorDepth != 4 && pTempIfd.nColorDepth != 24 && pTempIfd.nColorDepth != 32) && (pTempIfd.nCompression == 2 || pTempIfd.nCompression == 3 || pTempIfd.nCompression == 4 || pTempIfd.nCompression == 5))
        {
        	pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth * nFactor + 0.5);
        	pTempIfd.nHeight = (int)(java.lang.Math.abs(-pTempIfd.nImageHeight)* nFactor + 0.5);
        }
        else
        {
        	pTempIfd.nWidth = java.lang.Math.abs(pTempIfd.nImageWidth);
        	pTempIfd.nHeight = java.lang.Math.abs(-pTempIfd.nImageHeight);
        }

        nStretchRowEnd = (pTempIfd.nWidth * pTempIfd.nColorDepth ) / 8;
        if((pTempIfd.nWidth * pTempIfd.nColorDepth) % 8 != 0) nStretchRowEnd++;

        if(!(nFactor >= 1) && bStretchFlag)
        {
        	pTempIfd.nUncompSize = pTempIfd.nWidth * pTempIfd.nHeight;
        	if(pTempIfd.nColorDepth >= 24) pTempIfd.nUncompSize *= 3;
        	nStretchRowEnd = pTempIfd.nWidth;
        }
        else
        	pTempIfd.nUncompSize = nStretchRowEnd * pTempIfd.nHeight;

        // Allocated for every compression here, JPEG included; the JPEG case later replaces it.
        pTempIfd.pu8ImageData = new byte[pTempIfd.nUncompSize];
        int nUncompRowLength = pTempIfd.nRowEnd * pTempIfd.nRowsPerStrip;
        unPredictor = pTempIfd.unPredictor;
        Arrays.fill(pTempIfd.pu8ImageData, (byte)0x00); 

        switch(pTempIfd.nCompression) //!Decompressing code
       {
            case 2:
                G3_Type2_Obj = new CG3_Type2_Decomp();
                break;

            case 3:
                G3_1D_Decomp = new CG3_1D_Decomp();
                break;

            case 4:
                G4_Decomp = new CG4Compress();
                break;

            case 5:
            case 0x8005:
                LZWDecomp = new CLZWRLEDecomp();
                break;

            default:
                break;
       }

        float[] scaleBuffer = null;
        int[] arrLines = null;
        
       if(nFactor < 1 && bStretchFlag && pTempIfd.nColorDepth == 1)  //factor < 1 and stretch
       {
        	scaleBuffer = new float[5120];
        	int nImageHeightEx = pTempIfd.nImageHeight;
            int reqHeight = (int)(java.lang.Math.abs(-nImageHeightEx)* nFactor + 0.5);
            int i, extra = 2;
        	arrLines = new int[java.lang.Math.abs(-nImageHeightEx)+extra];
        	float multiplier = (1/((float)reqHeight/java.lang.Math.abs(-nImageHeightEx)));
        	int dupPixels = 0, lineInd = 0;
        	int a =0, b= 0;
        	for(i=0; i < reqHeight; i++){
        		dupPixels = (int)(multiplier + (multiplier * i - a));
        		for( b = 0; b< dupPixels; b++)
        			arrLines[lineInd++] = i;
        		a = a + dupPixels;
       		}
        	
        	if(pTempIfd.nPhotometric == 0 && m_toInvert && pTempIfd.nCompression == 1)
        	{
        		m_toInvert = false;
        		for(i=0; i< 256; i++)
        		{
        			GrayGreen[i] = GrayRed[i] = GrayBlue[i] = (byte)(255 - GrayRed[i]);
        		}
        	}
        	pTempIfd.ICM = null;
        	pTempIfd.ICM = new java.awt.image.IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);
        }
       else if(pTempIfd.nColorDepth == 1)
       {
            //Some mono-tiffs are black x0 or blue x01 so give appropriate colormap
            byte[] reds, greens, blues;
            reds = new byte[2];
            greens = new byte[2];
            blues = new byte[2];

            // Here photometric 1 in chunky layout gives 0 black and 1 white for any compression
            // except 2, 3 and 4; those and all other cases get 0 white and 1 black.
            if(pTempIfd.nPhotometric == 1 && pTempIfd.nCompression != 2 && pTempIfd.nCompression != 3 && pTempIfd.nCompression != 4 && pTempIfd.nPlanarConfig == 1)
           {
                blues[0] = 0;
                blues[1] = (byte)0xff;
                reds[0] = 0;
                reds[1] = (byte)0xff;
                greens[0] = 0;
                 greens[1] = (byte)0xff;
           }
           else
            {
               blues[0] = (byte)0xff;
               blues[1] = 0;
               reds[0] = (byte)0xff;
               reds[1] = 0;
               greens[0] = (byte)0xff;
               greens[1] = 0;
           }

            pTempIfd.ICM = null;
            pTempIfd.ICM = new java.awt.image.IndexColorModel(1, 2, blues, reds, greens);
       }
        int tindex = 0;
        byte[] temparray = null;

        int nIndex = pTempIfd.nStripByteCount[0];
        int nByteCode = pTempIfd.nStripStart[0] + nIndex - 1;
        int nBytesNeeded = nByteCode + 1;

        // Same download wait as the plain path, for the first strip.
        while(this.streamFile.fileDownLoad.nTotBufGot < nBytesNeeded)
        {
            // the data has all come and ends before the strip: the file is damaged
            if(this.streamFile.fileDownLoad.bEof || this.streamFile.fileDownLoad.bConcatenated)
                throw new CMBDocumentEngineException("Currupted Image");
            if(this.streamFile.m_isException)
            {
                throw (this.streamFile.m_Exception);
            }

            if(this.streamFile.fileDownLoad.m_isException)
            {
                throw (this.streamFile.fileDownLoad.m_Exception);
            }

            synchronized(this.streamFile.fileDownLoad.m_o1)
            {
                try
                {
                    this.streamFile.fileDownLoad.m_o1.m_isvalue = true;
                    this.streamFile.fileDownLoad.m_o1.m_value = nBytesNeeded;
                    this.streamFile.fileDownLoad.m_o1.wait(10);
                }
                catch(Exception x)
                {
                }
            }
        }

        byte[] pBuffer;
        int nCount;
        // Unlike the plain path, Group 4 reads the shared whole-file array directly here.
        if(this.streamFile.fileDownLoad.bConcatenated)
        {
            pBuffer = this.streamFile.fileDownLoad.TotalFileData;
            pTempIfd.bIsFromFile = true;
            nCount = pTempIfd.nStripStart[0];
        }
        else
        {
            pTempIfd.bIsFromFile = false;
            pBuffer = new byte[nIndex+256];
            this.streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[0], nByteCode, pBuffer);
            nCount = 0;
        }

        if(pTempIfd.nFillBits > 0)
        {
            if((pBuffer[nCount+1] & 0x10) > 0)
                pTempIfd.nFillBits = 0;
        }

		for(int nStrip = 0; nStrip < pTempIfd.nStripByteCount.length; nStrip++)
        	{
            int nRowsEx = pTempIfd.nRowsPerStrip;
            // the last strip only holds the remaining rows
            if(nStrip == pTempIfd.nStripByteCount.length - 1)
                pTempIfd.nRowsPerStrip = java.lang.Math.abs(-pTempIfd.nImageHeight) - nStrip * nRowsEx;

            if(nStrip > 0)
            {
                nIndex = pTempIfd.nStripByteCount[nStrip];
                nByteCode = pTempIfd.nStripStart[nStrip] + nIndex - 1;
                nBytesNeeded = nByteCode + 1;

                while(this.streamFile.fileDownLoad.nTotBufGot < nBytesNeeded)
                {
                    // the data has all come and ends before the strip: the file is damaged
                    if(this.streamFile.fileDownLoad.bEof || this.streamFile.fileDownLoad.bConcatenated)
                        throw new CMBDocumentEngineException("Currupted Image");
                    if(this.streamFile.m_isException)
                    {
                        throw (this.streamFile.m_Exception);
                    }

                    if(this.streamFile.fileDownLoad.m_isException)
                    {
                        throw (this.streamFile.fileDownLoad.m_Exception);
                    }

                    synchronized(this.streamFile.fileDownLoad.m_o1)
                    {
                        try
                        {
                            this.streamFile.fileDownLoad.m_o1.m_isvalue = true;
                            this.streamFile.fileDownLoad.m_o1.m_value = nBytesNeeded;
                            this.streamFile.fileDownLoad.m_o1.wait(10);
                        }
                        catch(Exception x)
                        {
                        }
                    }
                }
 
                if(this.streamFile.fileDownLoad.bConcatenated)
                {
                    pBuffer = this.streamFile.fileDownLoad.TotalFileData;
                    pTempIfd.bIsFromFile = true;
                }
                else
                {
                    pTempIfd.bIsFromFile = false;
                    pBuffer = new byte[nIndex+256];
                    this.streamFile.fileDownLoad.GetBuffer(pTempIfd.nStripStart[nStrip], nByteCode, pBuffer);
                }

            }

            switch(pTempIfd.nCompression)
            {
                case 1:
            	{
                    // Pages under 32 bits are copied strip after strip as in the plain path.
                    if(m_nBitCount != 32)
                    {
                        nCount = 0;
                        if(pTempIfd.bIsFromFile)
                            nCount = pTempIfd.nStripStart[nStrip];
                        System.arraycopy(pBuffer, nCount, pTempIfd.pu8ImageData, tindex, pTempIfd.nStripByteCount[nStrip]);
                        tindex +=pTempIfd.nStripByteCount[nStrip];
                        break;
                    }

                    // 32-bit samples: the first three channels are scaled by the fourth
                    int nheight = pTempIfd.nRowsPerStrip;
                    // Each input pixel takes four bytes; output rows hold three bytes per pixel
                    // plus nPad bytes of padding.
                    int nwidth = pTempIfd.nRowEnd;
                    int nPad = pTempIfd.nPadAdd;
                    int nImgWidth = pTempIfd.nImageWidth;
                    nCount = 0;
                    float fMul1 = 0;
                    if(pTempIfd.bIsFromFile)
                    {
                        nCount = pTempIfd.nStripStart[nStrip];
                    }

                    // Photometric 5 is treated as CMYK: each of the first three bytes becomes (255
                    // - value) * (255 - K) / 255, rounded. Example: C 0, M 255, Y 255, K 0 gives
                    // 255, 0, 0.
                    if(pTempIfd.nPhotometric == 5)   //cmyk
                    {
                        // k starts at this strip's first output row: strip index times full strip
                        // rows times the output row length.
                        int k=nStrip*nRowsEx*(nImgWidth*3 + nPad);
                        for(int i = 0; i < nheight; i++)
                        {
                            for(int j = 0; j < nImgWidth; j++)
                            {
                                // The fourth byte is read ahead of the three it scales; nCount++
                                // after the inner loop steps over it.
                                fMul1 = ((255-pBuffer[nCount+3])&0xFF)/255.0f;
                                for(int nClr = 0; nClr < 3; nClr++)
                                {
                                    switch(nClr)
                                    {
                                    case 0:
                                        pTempIfd.pu8ImageData[k++] = (byte)(int)((255-(pBuffer[nCount++]&0xFF))*fMul1+0.5);
                                        break;

                                    case 1:
                                        pTempIfd.pu8ImageData[k++] = (byte)(int)((255-(pBuffer[nCount++]&0xFF))*fMul1+0.5);
                                        break;

                                    case 2:
                                        pTempIfd.pu8ImageData[k++] = (byte)(int)((255-(pBuffer[nCount++]&0xFF))*fMul1+0.5);
                                        break;//b

                                    default:
                                        break;
                                    }

                                }
                                nCount ++;
                            }

                            k+= (nPad);
                        }
                        break;
                    }
                    else
                    {
                        // Other 32-bit pages scale the first three bytes by the fourth over 255.
                        // Example: 200 with a fourth byte of 128 gives (int)(200 * 0.502 + 0.5) =
                        // 100.
                        int k=nStrip*nRowsEx*(nImgWidth*3 + nPad);
                        for(int i = 0; i < nheight; i++)
                        {
                            for(int j = 0; j < nImgWidth; j++)
                            {
                                fMul1 = (pBuffer[nCount+3]&0xFF)/255.0f;
                                for(int nClr = 0; nClr < 3; nClr++)
                                {
                                    switch(nClr)
                                    {
                                    case 0:
                                        pTempIfd.pu8ImageData[k++] = (byte)(int)((pBuffer[nCount++]&0xFF)*fMul1+0.5);
                                        break;

                                    case 1:
                                        pTempIfd.pu8ImageData[k++] = (byte)(int)((pBuffer[nCount++]&0xFF)*fMul1+0.5);
                                        break;

                                    case 2:
                                        pTempIfd.pu8ImageData[k++] = (byte)(int)((pBuffer[nCount++]&0xFF)*fMul1+0.5);
                                        break;//b

                                    default:
                                        break;
                                    }

                                }
                                nCount ++;
                            }

                            k+= (nPad);
                        }
                        break;
                    }
                }

            case 2:
            	G3_Type2_Obj.G3_Type2_DecompressWithTraces(pBuffer, pTempIfd, nStrip,  nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines, false);
            	break;
            	
            case 3:
                G3_1D_Decomp.G3_1D_DecompressWithTraces(pBuffer, pTempIfd, nStrip,  nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines, false);
                break;

            case 4:
                G4_Decomp.G4DecompressWithTraces(pBuffer, pTempIfd, nStrip,  nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines);
               break;

            case 5:
                if(m_nBitCount == 1)
                {
                    LZWDecomp.LZW_DecompressWithTraces(pBuffer, pTempIfd, nStrip, nStrip*nRowsEx,  nFactor, bStretchFlag, scaleBuffer, arrLines, false);
                }
                else
                {
                    LZWDecomp.LZW_DecompressWithTraces(pBuffer, pTempIfd, nStrip, nStrip*nRowsEx,  1.0, bStretchFlag, scaleBuffer, arrLines, false);
                }
                break;

            // JPEG strips are decoded one at a time by the AWT toolkit, from the strip's bytes at
            // its file offset within pBuffer.
            case 6:
	              {
		            	  MSTechTrace.engineCallbacks.trace("Entering into case 6 (JPEG compression)");

		                   // Copy JPEG image to byte array
		                   Frame frame = new Frame();
		                   // The MediaTracker on an unshown Frame blocks until the image is
		                   // loaded; an interrupted wait is ignored.
		                   MediaTracker m = new MediaTracker(frame);
		                   Image pImage = Toolkit.getDefaultToolkit().createImage(pBuffer, pTempIfd.nStripStart[nStrip], pTempIfd.nStripByteCount[nStrip]);

		                   m.addImage(pImage, 1);
		                   try
		                   {
		                       m.waitForID(1);
		                   }
		                   catch(Exception x)
		                   {
		                   }
		                  //gray palette 
		                   for(int l=0; l <256; l++)
		                   {
			                        // The shared gray tables are overwritten with the identity
			                        // ramp 0 to 255 for the palette below, which also changes them
			                        // for later use by this object.
			                        GrayGreen[l] = GrayRed[l] = GrayBlue[l] = (byte)(l);
		                   }

		                   pTempIfd.ICM = new java.awt.image.IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);
		               
		                   BufferedImage tempImage = null;
		                   // Drawing the decoded image into an indexed image with that palette
		                   // turns it into one gray byte per pixel, and the raster's backing array
		                   // becomes the page buffer.
		                   tempImage = new BufferedImage(pImage.getWidth(frame), pImage.getHeight(frame), BufferedImage.TYPE_BYTE_INDEXED, pTempIfd.ICM);
		                   tempImage.getGraphics().drawImage(pImage, 0, 0, frame);

		                   pTempIfd.pu8ImageData = ((DataBufferByte)tempImage.getRaster().getDataBuffer()).getData();
		                   MSTechTrace.engineCallbacks.trace("Leaving case 6 (JPEG compression)");
	           }
	            break;
	                        
           case 0x8005:
                LZWDecomp.PackBit_DecompressWithTraces(pBuffer, pTempIfd, nStrip, nStrip*nRowsEx, false);
                break;

            default:
               break;          

            }

            if(pTempIfd.nCompression == 5 && unPredictor == 2)
            {
                // Only chunky 24-bit pages take the per-channel undo here; 32-bit pages fall to
                // the byte-wise case below.
                if(pTempIfd.nPlanarConfig == 1 && pTempIfd.nColorDepth == 24)
                {
                    int nStrip_nStripByteCount = nStrip * pTempIfd.nStripByteCount[nStrip];
                    int nStrip_nUncompRowLength = nStrip * nUncompRowLength;

                    int j = 1, i = 0;

                    for(; i < nRowsEx; i++)
                    {
                        int reqdIndex = nStrip_nUncompRowLength + i*pTempIfd.nRowEnd;
                        for(j = 1; j < pTempIfd.nImageWidth; j++)
                        {
                            // Each of the three channels adds the same channel of the pixel to its
                            // left.
                            pTempIfd.pu8ImageData[reqdIndex+j*3] +=    pTempIfd.pu8ImageData[reqdIndex+(j-1)*3];
                            pTempIfd.pu8ImageData[reqdIndex+(j*3)+1] += pTempIfd.pu8ImageData[reqdIndex+((j-1)*3)+1];
                            pTempIfd.pu8ImageData[reqdIndex+(j*3)+2] += pTempIfd.pu8ImageData[reqdIndex+((j-1)*3)+2];
                        }
                    }
                }
                else
                {
                    switch(pTempIfd.nColorDepth)
                    {
                    case 4:
                        {
                            int offset = nStrip * pTempIfd.nStripStart[nStrip];

                            int Firstup=0,FirstCurr=0,uprvalue=0,FirstDown=0;
                            for(int d=0; d< pTempIfd.nRowsPerStrip; d++)
                            {
                                int Rowd = d*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);

                                Firstup = pTempIfd.pu8ImageData[Rowd] & 0xf0;
                                FirstCurr = pTempIfd.pu8ImageData[Rowd] & 0xf;
                                uprvalue = Firstup + FirstCurr;
                                pTempIfd.pu8ImageData[Rowd] |= uprvalue;
                                //1st col
                                for(int c =1; c < pTempIfd.nRowEnd; c++)
                                {
                                    //up of above
                                    Firstup =  pTempIfd.pu8ImageData[Rowd+c] & 0xf0;
                                    //current 
                                    FirstCurr = pTempIfd.pu8ImageData[Rowd+c] & 0xf ;
                                    //up
                                    FirstDown = uprvalue;
                                    pTempIfd.pu8ImageData[Rowd+c] |= (Firstup + FirstDown);
                                    pTempIfd.pu8ImageData[Rowd+1] |= (FirstCurr + Firstup);
                                    uprvalue = FirstCurr;
                                }

                            }
                        }
                        break;

                    case 8:
                    case 24:
                    case 32:
                        {
                            //Predictor for 8 bit images
                            int nOff = nStrip * nRowsEx*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);
                            int nStripRows = pTempIfd.nRowsPerStrip;
                            int nStrip_nStripByteCount = nStrip * pTempIfd.nStripByteCount[nStrip];

                            for(int d=0; d < nStripRows; d++)
                            {
                                int Rowd = nOff + d*(pTempIfd.nRowEnd+pTempIfd.nPadAdd);
                                for(int c =1; c < pTempIfd.nRowEnd; c++)
                                {
                                   // The same byte-wise undo as the plain path, with the sum
                                   // masked and cast back so it wraps modulo 256.
                                   pTempIfd.pu8ImageData[Rowd+c] = (byte)((pTempIfd.pu8ImageData[Rowd+c] & 0xFF) + (pTempIfd.pu8ImageData[Rowd+c-1] & 0xFF));
                                }
                            }
                        }
                        break;

                    default:
                        break;
                    }

                }

            }

            if(nStrip == pTempIfd.nStripByteCount.length - 1)
                pTempIfd.nRowsPerStrip = nRowsEx;
        }

        Stretch str = new Stretch();
        if(nFactor != 1.0f && m_nBitCount > 1 && m_nBitCount < 32)
        {
            if(m_nBitCount == 8)
            {
                pTempIfd.pu8ImageData = str.Stretch8BitImage(pTempIfd.pu8ImageData, pTempIfd.nImageWidth, pTempIfd.nImageHeight, (float)nFactor);
                pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth*nFactor+0.5);
                pTempIfd.nHeight = (int)java.lang.Math.abs(pTempIfd.nImageHeight*nFactor+0.5);
            }
            else if(m_nBitCount == 4)
            {
                pTempIfd.pu8ImageData = str.Stretch4BitImage(pTempIfd.pu8ImageData, pTempIfd.nImageWidth, pTempIfd.nImageHeight, (float)nFactor);
                pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth*nFactor+0.5);
                pTempIfd.nHeight = (int)java.lang.Math.abs(pTempIfd.nImageHeight*nFactor+0.5);
            }
        }
        else if(nFactor!= 1 && (m_nBitCount == 1) && (pTempIfd.nCompression == 1 || pTempIfd.nCompression == 0x8005))
        {
            pTempIfd.nWidth = (int)java.lang.Math.abs(pTempIfd.nImageWidth*nFactor+0.5);
            pTempIfd.nHeight = (int)(java.lang.Math.abs(pTempIfd.nImageHeight*nFactor)+0.5);

            int nRowLen = pTempIfd.nWidth / 8;
            int nRem = 0;
            if(bStretchFlag && nFactor < 1)
                pTempIfd.nUncompSize = pTempIfd.nWidth * pTempIfd.nHeight;
            else
            {
                if((pTempIfd.nWidth % 8) > 0) nRowLen++;
                pTempIfd.nUncompSize = nRowLen * pTempIfd.nHeight;
            }

            byte[] pnewBuffer = new byte[pTempIfd.nUncompSize+100];
            Arrays.fill(pnewBuffer, (byte)0x00);

            MonoStretch m_Stretch = new MonoStretch();
            m_Stretch.StretchEnhance(pTempIfd.pu8ImageData, pTempIfd, nFactor, bStretchFlag, scaleBuffer, arrLines, pnewBuffer);

            pTempIfd.pu8ImageData = pnewBuffer;
        }

        // reduced and enhanced, a bilevel page comes as gray indexes (G4 and LZW give gray levels): it takes their levels
        if(bStretchFlag && nFactor < 1 && pTempIfd.nColorDepth == 1 && pTempIfd.nCompression != 4 && pTempIfd.nCompression != 5)
            for(int i = 0; i < pTempIfd.nWidth * Math.abs(pTempIfd.nHeight); i++)
                pTempIfd.pu8ImageData[i] = GrayRed[pTempIfd.pu8ImageData[i] & 0xff];
        if(RotationAngle != 0) 
        {
        	if(pTempIfd.nColorDepth < 24)
        		RotateImage(pTempIfd, RotationAngle);
        }
        
        
        if(m_TraceLevel == 3)
        {
            MSTechTrace.engineCallbacks.trace("pTempIfd.nWidth:" + String.valueOf(pTempIfd.nWidth));
            MSTechTrace.engineCallbacks.trace("pTempIfd.nHeight:" + String.valueOf(pTempIfd.nHeight));
            MSTechTrace.engineCallbacks.trace("nStretchRowEnd:" + String.valueOf(nStretchRowEnd));
        }
        }catch(Exception x) {
            // The failure is traced with its message and rethrown as it was.
            MSTechTrace.engineCallbacks.trace("MSTiff.DecompTiffImage_Stream() exited abnormally.  " + x);
            throw x;
        }
        if(m_TraceLevel == 3 || m_TraceLevel == 2) {
            MSTechTrace.engineCallbacks.trace("MSTiff.DecompTiffImage() exited");
        }

    }

    /**
     * Assembles a standalone JPEG stream for a page whose tables and strips are stored apart: the
     * header's first two bytes, a fixed APP0 segment carrying the page resolutions, the rest of
     * the header, then the strip data. With several strips, a restart interval is inserted ahead
     * of each SOF0 marker and each strip gets a restart marker after it. Any failure is printed
     * and yields null.
     */
    public static byte[] isTifJpegCompressed(byte[] pInput, IFDBLOCK pTempIfd)
    {

        try
        {
            int nNoStrips = pTempIfd.nStripByteCount.length;
            int nRowsPerStrip = pTempIfd.nRowsPerStrip;
            // Starts as the header length and then grows by every strip's byte count, giving the
            // total data size for the output.
            int nMaskLength = pTempIfd.nJpegHeaderLength;

            //JPEG header with a JFIF APP0 segment
            byte[] buf = new byte[nMaskLength+18];

            for(int i = 0; i < nNoStrips; i++)
                nMaskLength += pTempIfd.nStripByteCount[i];

            // Room for header and strips, plus 24 spare bytes for the inserted segments and 2 per
            // strip for the restart markers.
            byte[] pTemp = new byte[nMaskLength+24+nNoStrips*2];
            int r = pTempIfd.nJpegHeaderOffset;
            //copy of ffd8
            buf[0] = pInput[r++];
            buf[1] = pInput[r++];

            byte xh,xl,yh,yl;
            // Resolutions go in high byte first, keeping only their low 16 bits. Example: 300
            // becomes 0x01, 0x2C.
            xh = (byte)((pTempIfd.unXRes >> 8)&0xff);
            xl = (byte)(pTempIfd.unXRes&0xff);
            yh = (byte)((pTempIfd.unYRes >> 8)&0xff);
            yl = (byte)(pTempIfd.unYRes&0xff);

            // Bytes 2 to 13 are constant segment content; 14 to 17 take the X and Y resolutions,
            // and 18 and 19 are zero.
            buf[2] = (byte)0xff;
            buf[3] = (byte)0xe0;
            buf[4] = (byte)0x00;
            buf[5] = (byte)0x10;
            buf[6] = (byte)0x4a;
            buf[7] = (byte)0x46;
            buf[8] = (byte)0x49;
            buf[9] = (byte)0x46;
            buf[10] = (byte)0x00;
            buf[11] = (byte)0x01;
            buf[12] = (byte)0x01;
            buf[13] = (byte)0x01;

            buf[14] = xh;
            buf[15] = xl;
            buf[16] = yh;
            buf[17] = yl;

            try
            {
            buf[18] = (byte)0x00;
            buf[19] = (byte)0x00;
            }
            catch(Exception x)
            {
            }
            // The rest of the header, without its first two bytes, follows the 20 bytes already
            // written and fills buf exactly: 2 + 18 + (length - 2) = length + 18.
            int nCnt = pTempIfd.nJpegHeaderLength-2;

            r = pTempIfd.nJpegHeaderOffset+2;
            try
            {
            java.lang.System.arraycopy(pInput, r, buf, 20, nCnt);
            }
            catch(Exception x){}

            // This copy is what a single-strip page keeps; the several-strip path rewrites it
            // below with the inserted segments.
            java.lang.System.arraycopy(buf, 0, pTemp, 0, pTempIfd.nJpegHeaderLength+18);

            // nCnt is now the offset where data starts after the header, length + 18 bytes in.
            nCnt = nCnt+20;
            if(nNoStrips != 1)
            {
                int nImageWidthEx = pTempIfd.nImageWidth;
                int nJpegLength;

                //formula to calculate no of restmarkers
                    if(pTempIfd.YCbCrSubSampling != 0) 
                    {
                    	// The restart interval is units per strip: strip rows over 8 times the
                    	// padded width over the unit width, which bits 16 to 23 of
                    	// YCbCrSubSampling pick as 8, 16 or 32 pixels (16 for other values), or 8
                    	// with no subsampling. Example: width 1000 with value 1 pads to 1008 for
                    	// 63 units; 16 rows per strip give 2 * 63 = 126.
                    	switch((pTempIfd.YCbCrSubSampling>>16) & 0xFF)
                    	{
                        case 0:
                            if((nImageWidthEx%8) != 0)
                                   nImageWidthEx+=(8 - nImageWidthEx% 8);
                               nJpegLength = ((nRowsPerStrip/8) *(nImageWidthEx/8));
                                break;
                        case 1:
                                if((nImageWidthEx%16) != 0)
                                   nImageWidthEx+=(16 - nImageWidthEx% 16);
                               nJpegLength = ((nRowsPerStrip/8) *(nImageWidthEx/16));
                                break;
                        case 2:
                                if((nImageWidthEx%32) != 0)
                                   nImageWidthEx+=(32 - nImageWidthEx% 32);
                               nJpegLength = ((nRowsPerStrip/8) *(nImageWidthEx/32));
                                break;
                        default:
                                if((nImageWidthEx%16) != 0)
                                   nImageWidthEx+=(16 - nImageWidthEx% 16);
                               nJpegLength = ((nRowsPerStrip/8) *(nImageWidthEx/16));
                                break;
                    	}
                    }
                    else
                    {
                        if((nImageWidthEx%8) != 0)
                             nImageWidthEx+=(8 - nImageWidthEx% 8);
                         nJpegLength = ((nRowsPerStrip/8) *(nImageWidthEx/8));
                    }

                int nMaskIndex = 0;
                int nCount = 0;
                int nSofCount = 0;

                //copy the header, inserting a DRI segment before each SOF0 marker
                for(int i_Iterator = 0; i_Iterator < pTempIfd.nJpegHeaderLength+18 && nMaskIndex != pTempIfd.nJpegHeaderLength+18; i_Iterator++)
                {
                    // Copies header bytes; on each FF C0 pair a six-byte segment carrying the
                    // interval, high byte first, is written before the pair. Each pass consumes
                    // one or two bytes, and the loop stops when the header is used up.
                    if(buf[nMaskIndex] != (byte)0xFF)
                    {
                        pTemp[nCount++] = buf[nMaskIndex++];
                    }
                    else if(buf[nMaskIndex+1] == (byte)0xC0)
                    {
                         nSofCount++;
                         pTemp[nCount++] = (byte)0xFF;
                         pTemp[nCount++] = (byte)0xDD;
                         pTemp[nCount++] = (byte)0x00;
                         pTemp[nCount++] = (byte)0x04;
                         pTemp[nCount++] = (byte)((nJpegLength >> 8)&0xff);
                         pTemp[nCount++] = (byte)(nJpegLength&0xff);
                         pTemp[nCount++] = buf[nMaskIndex++];
                         pTemp[nCount++] = buf[nMaskIndex++];
                    }
                    else
                    {
                        pTemp[nCount++] = buf[nMaskIndex++];
                    }
                }

                if(pTemp[nCount-1] == (byte)0xFF) pTemp[nCount-1]=(byte)0xFA;
                if(pTemp[nCount-2] == (byte)0xFF) pTemp[nCount-2]=(byte)0xFA;

                // Strip data starts after the header plus six bytes for each inserted segment.
                int nNeedTocopy = nCnt + 6*nSofCount;
                byte nRestMrk = (byte)0xD0;
                int nMarkerPrefix = -1;

                //append the strips, each followed by a restart marker RST0..RST7
                for(int i = 0; i < nNoStrips; i++)
                {
                	 // Each strip is appended whole and followed by FF and a restart marker
                	 // cycling D0 to D7. Example: ten strips end with D0 to D7, then D0 and D1.
                	 java.lang.System.arraycopy(pInput, pTempIfd.nStripStart[i], pTemp, nNeedTocopy, pTempIfd.nStripByteCount[i]);
                	 nNeedTocopy += pTempIfd.nStripByteCount[i];
                	 pTemp[nNeedTocopy++] = (byte)nMarkerPrefix;
                	 pTemp[nNeedTocopy++] = nRestMrk;
                	 nRestMrk++;
                	 // After D7 the marker wraps back to D0.
                	 if(nRestMrk == (byte)0xD8)
                	     nRestMrk = (byte)0xD0;
                 }
                return pTemp;
            }

            // A single strip goes straight after the header, with no inserted segment or marker.
            java.lang.System.arraycopy(pInput, pTempIfd.nStripStart[0], pTemp, nCnt, pTempIfd.nStripByteCount[0]);
            return pTemp;
        }
        catch(Exception x)
        {
            // Errors are printed and null is returned; DecompTiffImage reports that as a damaged
            // image.
            x.printStackTrace();
        }
        return null;

    }


}
