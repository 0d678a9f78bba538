/*
 * Loads one JPEG page and renders it scaled, colour-inverted and rotated; the page comes in as
 * encoded bytes (from a stream, a byte range or a streamed download) or as an INT_RGB
 * BufferedImage built from pixel arrays. When only bytes are held, each render call decodes them
 * through the ImageThread every constructor starts and an MSConsumer, polling the consumer until
 * its data is done. LoadFile instead fills an IFDBLOCK with pixels, colour depth, size and
 * resolution, and uses JpegDecoder directly for arithmetic-coded frames. The header scan in
 * JpegDecoder(byte[]) stores the horizontal and vertical resolution in xRes and yRes, and getImage
 * and writePage_withAnn stretch the image when these differ. Rendering runs in the order scale,
 * aspect correction, invert, rotate; the writePage methods then encode the result as JPEG.
 */
package com.ibm.mm.viewer.inso;

import javax.imageio.ImageIO;
import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each render call works from the held bytes or image again, so rendered output is not kept
 * between calls.
 */
public class MSJpeg {

    /**
     * Set only by the InputStream constructor, after that stream has been read to its end.
     */
    InputStream m_is = null;
    /**
     * Complete encoded JPEG bytes; for streamed downloads m_nFileSize comes from nTotBufGot rather
     * than from the array length.
     */
    byte[] m_fileData = null;
    int m_nFileSize = 0;
    Image img = null;
    double m_dScale;
    boolean m_bInvert;
    /**
     * Decoded page, normally TYPE_INT_RGB (byte-indexed for arithmetic-coded grayscale in
     * LoadFile); while null, the render methods decode m_fileData through imageThread on every
     * call.
     */
    BufferedImage m_bi;
    int m_ColorDepth = 0;
    StreamingFile streamingFile = null;
    FileDownLoad fileDownLoad = null;
    /**
     * getBufferedImage copies count into one of these three fields, chosen by its nIndex argument.
     */
    int nConstructorIndex = -1;
    int nRotationIndex = -1;
    int nFinalIndex = -1;
    int units = 0;
    int Xresolution = 0;
    /**
     * Filled only by JpegDecoder(byte[]); both stay 0 until it runs, which leaves them equal and
     * skips the aspect correction.
     */
    int xRes = 0;
    int yRes = 0;;
    /**
     * Created and filled by LoadFile; null before that call.
     */
    IFDBLOCK m_IfdBlock;
    ImageThread imageThread;
    /**
     * Set only at the very end of LoadFile, so it stays false if any step there throws.
     */
    boolean m_bLoaded = false;
    /**
     * Holds the DPI from the header scan after LoadFile, which overwrites the value taken from the
     * frame decoder.
     */
    int m_nDPI=0;
    /**
     * Reads the whole stream in 8 KB chunks until read returns -1 and keeps the bytes in memory;
     * the stream is not closed here, and any failure, IOException included, is rethrown as
     * RuntimeException.
     */
    public MSJpeg(InputStream is) {
        try {
            m_is = is;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int nRead;
            while ((nRead = is.read(buf)) != -1) {
                bos.write(buf, 0, nRead);
            }
            m_fileData = bos.toByteArray();
            m_nFileSize = m_fileData.length;
            imageThread = new ImageThread();
            imageThread.start();
        } catch (Exception ee) {
            throw new RuntimeException(ee);
        }
    }

    /**
     * No bytes are read here: LoadFile must be called to wait for fileDownLoad and pick the data
     * up, and this is the only constructor that sets fileDownLoad.
     */
    public MSJpeg(StreamingFile streamFile) {
        streamingFile = streamFile;
        fileDownLoad = streamFile.fileDownLoad;
        imageThread = new ImageThread();
        imageThread.start();
    }

    /**
     * Waits for the streamed download, then decodes it into m_IfdBlock and sets the resolution
     * fields; it reads fileDownLoad, so it needs an object made by the StreamingFile constructor.
     */
    public void LoadFile() throws Exception, Throwable {
        try 
        {
            // wait until the download has been concatenated or the download thread has ended
            while (!fileDownLoad.bConcatenated && fileDownLoad.isAlive()) 
            {
                // Each pass holds m_o2 for at most about 10 ms, sets m_isCon, and throws the
                // download's memory error or exception instead of waiting on; InterruptedException
                // is ignored, so the loop simply polls again.
                synchronized(fileDownLoad.m_o2)
	            {
                    fileDownLoad.m_o2.m_isCon = true;
                    try {
                        if(fileDownLoad.outOfMemory)
                            throw fileDownLoad.m_MemoryError;
                        fileDownLoad.m_o2.wait(10);
                        if(fileDownLoad.m_isException)
                        throw fileDownLoad.m_Exception;
                    } catch (InterruptedException ee) {}
                }
            }
                // When the loop ends because the download thread died without concatenating,
                // whatever was gathered so far is used, with nTotBufGot as its size.
                m_fileData = fileDownLoad.TotalFileData;
                m_nFileSize = fileDownLoad.nTotBufGot;
                m_IfdBlock = new IFDBLOCK();
                
                // Code to decode the Jpeg

                boolean isArith = false;
                // decodeFrame reports whether the frame is arithmetic-coded; an
                // ArrayIndexOutOfBoundsException is swallowed, which leaves isArith false and
                // sends the bytes through the image-producer path below.
                JpegDecoder jpegDecoder = new JpegDecoder(m_fileData, 0);
                try{
                   isArith = jpegDecoder.decodeFrame();
                   // get the DPI from the Jpeg decoder
                   m_nDPI =jpegDecoder.m_nDPI;
                }catch(ArrayIndexOutOfBoundsException e)
                {
                }
                if(isArith)/*Arithmetic-coded Jpeg is handled separately*/
                {
                    m_IfdBlock.pu8ImageData = jpegDecoder.decodedPixels;
                    m_IfdBlock.nImageWidth = m_IfdBlock.nWidth = jpegDecoder.imageWidth;
                    m_IfdBlock.nImageHeight = m_IfdBlock.nHeight = jpegDecoder.imageHeight;
                    // A single component means grayscale: the 256-entry palette maps index i to
                    // (i, i, i), so a decoded byte is its own gray level.
                    if(jpegDecoder.frameComponentCount == 1){
                    // create the gray scale index color model
                    byte r[] = new byte[256];
                    for (int i = 0; i < 256; i++) {
                        r[i] = (byte) i;
                    }

                    m_IfdBlock.ICM = new IndexColorModel(8, 256, r, r, r);
                    
                    m_IfdBlock.nColorDepth = 8;
                    // create the BufferedImage with the above created index color model
                    
                    m_bi = new BufferedImage(jpegDecoder.imageWidth,jpegDecoder.imageHeight,BufferedImage.TYPE_BYTE_INDEXED,m_IfdBlock.ICM );
                    // TYPE_BYTE_INDEXED with this model stores one byte per pixel, so the decoded
                    // gray bytes copy straight into the raster.
                    DataBufferByte dbb = (DataBufferByte)m_bi.getRaster().getDataBuffer();
                    byte[] data = dbb.getData();
                    // Copies only the shorter of the two lengths, so a short pixel array leaves
                    // the rest of the raster 0 and a long one is cut off.
                    System.arraycopy(jpegDecoder.decodedPixels,0,data,0,Math.min(data.length, jpegDecoder.decodedPixels.length));}
                    else
                    {                      
                        m_bi = getBufferedImage(jpegDecoder.imageWidth,jpegDecoder.imageHeight,24,0);                      
                        DataBufferInt dbi = (DataBufferInt)m_bi.getRaster().getDataBuffer();
                        int data[] = dbi.getData();                
                        int nUncompByteCount =0;                
                        int nCompByteCount = 0;
                     // Pack the RGB bytes into ints
                        for(int ii = 0; ii < jpegDecoder.imageHeight; ++ii){
                           for(int j = 0; j < jpegDecoder.imageWidth ;j++){
                              // Three decoded bytes are packed per pixel as 0xRRGGBB, e.g. 0x12,
                              // 0x34, 0x56 give 0x123456; once the decoded bytes or the raster run
                              // out, the guard breaks every later row at once.
                              if (nCompByteCount + 3 > jpegDecoder.decodedPixels.length || nUncompByteCount >= data.length)
                                  break;
                              data[nUncompByteCount++] = ((jpegDecoder.decodedPixels[nCompByteCount++] & 0xff)<<16)|
                                      ((jpegDecoder.decodedPixels[nCompByteCount++] & 0xff)<<8)| 
                                      (jpegDecoder.decodedPixels[nCompByteCount++] & 0xff);
                     } 
                 }
                        m_IfdBlock.nColorDepth = 24;
                    }
                    // pu8ImageData keeps the decoded byte array in both branches, even though the
                    // 24-bit raster holds packed ints.
                    m_IfdBlock.pu8ImageData = jpegDecoder.decodedPixels;
                }
                else/*For the rest of the cases we are loading the image and doing the consumer task*/
                { 
                    // A failure the image thread has already recorded is rethrown before any
                    // decode is attempted.
                    if (imageThread.isThrowable) {
                        throw imageThread.throwable;
                    }
                    try {
                        img = imageThread.getImage(m_fileData, 0, m_nFileSize);
                    } catch (Throwable e) {
                            throw e;
                    }
                    // A null image from a thread that has stopped means decoding failed, so the
                    // thread's stored throwable is thrown.
                    if (img == null && !imageThread.isAlive()) {
                        throw imageThread.throwable;
                    }
                    try 
                    {
                        // The consumer is configured with getDataOnly before production starts;
                        // completion is then detected only by polling isDataDone.
                        MSConsumer ic = new MSConsumer(false);
                        ic.getDataOnly();
                        img.getSource().startProduction(ic);
                        // wait until the consumer has received all the data
                        while (!ic.isDataDone) 
                        {
                            // isDataDone is checked again while the monitor is held, and the wait
                            // is capped at 100 ms, so the loop keeps polling even if no notify
                            // arrives; an exception flagged by the consumer is thrown on the next
                            // pass.
                            synchronized(ic.jpgToICMonitor)
                            {
                                if(!ic.isDataDone)
                                    ic.jpgToICMonitor.wait(100);
                            }
                            if(ic.jpgToICMonitor.isJpegException)
                                throw ic.jpgToICMonitor.jpegException;
                        }
                        m_IfdBlock.pu8ImageData = ic.getData();
                        if(ic.is24Bit())
                            m_IfdBlock.nColorDepth = 24;
                        else
                        {
                            // get color mode and depth
                            m_IfdBlock.nColorDepth = 8;
                            // For output that is not 24-bit, the consumer's colour model must be
                            // an IndexColorModel, or this cast throws ClassCastException.
                            m_IfdBlock.ICM = (IndexColorModel) ic.getColorModel();
                        }
                        m_IfdBlock.nImageWidth = ic.m_Width;
                        m_IfdBlock.nImageHeight = ic.m_Height;
                    } 
                    catch (Exception ee) { throw ee; }
                }

                // get the DPI from the binary file of the Jpeg

                int XResolution = 96;
                int YResolution = 96;
                // The header scan sets xRes and yRes as a side effect, and its return value
                // replaces the DPI the frame decoder gave above.
                m_nDPI =JpegDecoder(m_fileData);
                // xRes and yRes are set by JpegDecoder outside the IFD block, so copy them into it
                m_IfdBlock.nOriginalXRes = xRes;
                m_IfdBlock.nOriginalYRes = yRes;
                XResolution = xRes;
                YResolution = yRes;
                
                // The original values keep both resolutions, but unXRes and unYRes are both set to
                // the horizontal one: xRes 300 and yRes 150 give nOriginalYRes 150 but unYRes 300.
                if (XResolution != YResolution)
                {
                    YResolution = XResolution;
                }
                m_IfdBlock.unXRes = XResolution;
                m_IfdBlock.unYRes = YResolution;
                m_bLoaded = true;       
        }
        catch(Exception ex)
        {
           throw ex;
        }
    }

    public IFDBLOCK getIfdBlock() {
        return m_IfdBlock;
    }

    /**
     * A TYPE_INT_RGB source is kept as the same object, not copied, so later changes to either one
     * show in both.
     */
    public MSJpeg(BufferedImage bi) throws Exception, Throwable {
        try 
        {   
        	// Code to convert the input into Int
        	
            int nType = bi.getType();
            imageThread = new ImageThread();
            imageThread.start();
           if (nType != BufferedImage.TYPE_INT_RGB) 
           {// if not in INT_RGB convert it into INT_RGB
              m_bi = getBufferedImage(bi.getWidth(), bi.getHeight(), 24, 0);
              DataBufferInt db1 = (DataBufferInt) m_bi.getRaster().getDataBuffer();
              int[] destData = db1.getData();
              // Any other type must be backed by a DataBufferByte with one byte per pixel, such as
              // TYPE_BYTE_GRAY; a different buffer class makes this cast throw, and the Throwable
              // is rethrown.
              DataBufferByte db2 = (DataBufferByte) bi.getRaster().getDataBuffer();
              byte[] srcData = db2.getData();
              // Multiplying by 0x010101 repeats the byte in red, green and blue, e.g. 0x80 becomes
              // gray 0x808080.
              for(int i=0,nLength=srcData.length;i<nLength;i++)
                      destData[i] = (srcData[i] & 0xff) * 0x010101;
           }
           else 
           {
              m_bi = bi;
           }
         }catch(Throwable ex){throw ex;}
	}

    /**
     * Copies nLength bytes starting at nStartOffset, so the caller's array may change afterwards;
     * m_bi stays null, and the render methods decode on demand.
     */
    public MSJpeg(byte[] imageData, int nStartOffset, int nLength) {
        imageThread = new ImageThread();
        imageThread.start();
        m_fileData = new byte[nLength];
        System.arraycopy(imageData, nStartOffset, m_fileData, 0, nLength);
        m_nFileSize = nLength;
    }

    // For creating Stretched 24-Bit Image from 24-Bit Image
    public MSJpeg(byte[] imgData, int Width, int Height, int OrgWidth, int OrgHeight, int ColorDepth, boolean isCMYKModel) throws Exception {
        // imgData holds OrgWidth×OrgHeight pixels of 4 bytes (C, M, Y, K) when isCMYKModel is set,
        // else 3 bytes (R, G, B); they are packed into ints, stretched to Width×Height by
        // Stretch24BitImage and copied into the INT_RGB raster.
        try {
           int nUncompByteCount = 0;
           int nCompByteCount = 0;
           int nPadAdd = 0;
           imageThread = new ImageThread();
           imageThread.start();
           m_ColorDepth = ColorDepth;
           m_bi = getBufferedImage(Width, Height, 24, 0);
           DataBufferInt dd1 = (DataBufferInt) m_bi.getRaster().getDataBuffer();
           int[] Data1 = dd1.getData();
           int[] ImageData = new int[OrgWidth * OrgHeight];
           if (isCMYKModel) 
              {
                 int C = 0, M = 0, Y = 0, K = 0, r = 0, g = 0, b = 0;
                 double factor = 0;
                 int rf = 0, gf = 0, bf = 0;
                 for(int ii = 0; ii < OrgHeight; ++ii)
                 {
                    for(int j = 0; j <OrgWidth ;j++)
                    {
                       C = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                       M = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                       Y = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                       K = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                // converting the CMYK into RGB
                
                r = 255 - C;
                g = 255 - M;
                b = 255 - Y;
                // Each channel is inverted and then darkened by K: channel = (255 − C) −
                // floor((255 − C)·K/255); C=55 with K=51 gives 200 − 40 = 160, K=255 gives 0, and
                // K=0 leaves 255 − C.
                factor = (K/ (double)255);
                rf = (int) (r * factor);
                gf = (int) (g * factor);
                bf = (int) (b * factor);
                
                r = r - rf;
                g = g - gf;
                b = b - bf;
                        ImageData[nUncompByteCount++] = (((r)<<16)|((g)<<8)| (b));
                    }
                 }
            } 
            else 
            {
               try 
               {
                  for(int ii = 0; ii < OrgHeight; ++ii)
                  {
                     for(int j = 0; j < OrgWidth ;j++)
                     {
                           // If imgData is too short, the exception is swallowed by this try, and
                           // the pixels not yet written stay 0, which is black.
                           ImageData[nUncompByteCount++] = ((imgData[nCompByteCount++] & 0xff)<<16)|
                                ((imgData[nCompByteCount++] & 0xff)<<8)| (imgData[nCompByteCount++] & 0xff);
                     }
                  }
               } catch (Exception ee) {}
            }
            Stretch st = new Stretch();
            // Each scale factor is target size over original size, e.g. Width 200 over OrgWidth
            // 100 gives 2.0.
            double Scalex = ((double)Width / (double)OrgWidth);
            double Scaley = ((double)Height / (double)OrgHeight);
            ImageData = st.Stretch24BitImage(ImageData, OrgWidth, OrgHeight, Scalex, Scaley);  
            nUncompByteCount = 0;
            try 
            {
                for(int ii = 0; ii < Height; ii++)
                {
                    for(int j = 0; j < Width ;j++)
                    {
                         try 
                         {
                            Data1[nUncompByteCount++] = ImageData[nUncompByteCount];
                          } catch (Exception e) {}
                    }
                }
            } catch (Exception ee) {}
        } catch (Throwable ex) {
            // Any failure, Errors included, is rethrown as a plain Exception that carries only the
            // original message.
            throw new Exception(ex.getMessage());
        }
    }
    
    //For creating 24-Bit from 8-Bit,4-Bit,24-Bit CMYK Images
    public MSJpeg(byte[] imgData, int Width, int Height, int ColorDepth, boolean isCMYKModel) throws Exception {   
        // Uses the same packing and CMYK conversion as the stretching constructor, without
        // resizing; non-CMYK input is read at 3 bytes per pixel whatever ColorDepth says, since
        // ColorDepth is only stored in m_ColorDepth.
        try
        {
            int nUncompByteCount = 0;
            int nCompByteCount = 0;
            int nPadAdd = 0;
            imageThread = new ImageThread();
            imageThread.start();
            m_ColorDepth = ColorDepth;
            m_bi = getBufferedImage(Width, Height, 24, 0);
            DataBufferInt dd1 = (DataBufferInt) m_bi.getRaster().getDataBuffer();
            int[] Data1 = dd1.getData();
           if (isCMYKModel) 
           {
              int C = 0, M = 0, Y = 0, K = 0, r = 0, g = 0, b = 0;
              double factor = 0;
              int rf = 0, gf = 0, bf = 0;
              for(int ii = 0; ii < Height; ++ii)
              {
                 for(int j = 0; j < Width; ++j)
                 {
                    C = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                    M = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                    Y = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                    K = (((int) imgData[nCompByteCount++]) & 0x000000ff);
                    r = 255 - C;
                    g = 255 - M;
                    b = 255 - Y;
                    factor = (K/ (double)255);
                    rf = (int) (r * factor);
                    gf = (int) (g * factor);
                    bf = (int) (b * factor);
                    
                    r = r - rf;
                    g = g - gf;
                    b = b - bf;
                    // A CMYK array shorter than Width×Height×4 throws
                    // ArrayIndexOutOfBoundsException here, which the outer catch turns into an
                    // Exception.
                    Data1[nUncompByteCount++] = (((r)<<16)|((g)<<8)| (b));
                 }
              }
           } 
           else 
           {
                 for(int ii = 0; ii < Height; ++ii)
                 {
                    for(int j = 0; j < Width ;j++)
                    {
                         Data1[nUncompByteCount++] = (((imgData[nCompByteCount++] & 0xff)<<16)|((imgData[nCompByteCount++] & 0xff)<<8)|(imgData[nCompByteCount++] & 0xff));
                    }
                  }
          }
         }catch (Throwable e){throw new Exception(e.getMessage());}
    }

    /**
     * imgData must hold at least Width×Height packed 0xRRGGBB ints; exactly that many are copied,
     * so the caller's array is not shared.
     */
    public MSJpeg(int[] imgData, int Width, int Height, double Scale) throws Exception {
        try {
            imageThread = new ImageThread();
            imageThread.start();
            m_bi = getBufferedImage(Width, Height, 24, 0);
            DataBufferInt dd = (DataBufferInt) m_bi.getRaster().getDataBuffer();
            int[] Data = dd.getData();
            System.arraycopy(imgData, 0, Data, 0, Data.length);
        } catch (Throwable ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * Keeps bi itself; render paths that scale read its raster as DataBufferInt, so bi needs an
     * int-backed type such as TYPE_INT_RGB.
     */
    public MSJpeg(BufferedImage bi, int Width, int Height, double Scale)
    {  imageThread = new ImageThread();imageThread.start();m_bi = bi;}

    /**
     * Builds the page image by decoding or reusing m_bi, scaling, correcting the aspect ratio,
     * inverting, and finally rotating; rotation codes 1, 2 and 3 mean 90°, 180° and 270°
     * clockwise, and any other code returns the image unrotated.
     */
    public BufferedImage getImage(int rotation, boolean invert,double scale, MSAnnotation annot,boolean withAnnot,Page page,boolean masking)throws Throwable{
       BufferedImage bi = null;
       m_dScale = scale;
       m_bInvert = invert; 
    try {
        int index = 0,i=0,j=0;
        if (m_bi == null) 
        {
            // A decode failure the thread has recorded is raised as CMBDocumentEngineException
            // before the thread is asked for an image.
            if(imageThread.m_isException)
          throw new CMBDocumentEngineException(imageThread.m_Exception.getMessage(), imageThread.m_Exception);
          img = imageThread.getImage(m_fileData, 0, m_nFileSize);
          MSConsumer ic= new MSConsumer(false);
          img.getSource().startProduction(ic);
         while(!ic.isDataDone) {
         synchronized(ic.jpgToICMonitor) {if(!ic.isDataDone) ic.jpgToICMonitor.wait(100);}}
          BufferedImage bi1 = ic.m_BufImage;
          Graphics2D g = null;
          int nWidth = bi1.getWidth();
          int nHeight = bi1.getHeight();
          // The target size rounds to the nearest pixel: width 801 at scale 0.5 gives (int)(400.5
          // + 0.5) = 401.
          bi = getBufferedImage((int) ((nWidth * scale) + 0.5),(int) ((nHeight * scale) + 0.5),
                                          24,2);
          
          g = bi.createGraphics();
          g.drawImage(bi1, 0, 0, (int) ((nWidth * scale) + 0.5), (int) ((nHeight * scale) + 0.5), null);
      } 
      else 
      {
        int nWidth = Math.abs(m_bi.getWidth());
        int nHeight = Math.abs(m_bi.getHeight());
    // STRETCH ENHANCE CODE
            if(scale != 1.0) 
            {
                Graphics2D gg = null;
                int[] imgData = ((DataBufferInt)m_bi.getRaster().getDataBuffer()).getData();
                     Stretch str = new Stretch();
                 // Any scale other than exactly 1.0 goes through StretchEnhance24, which reads
                 // m_bi's int raster; at 1.0 m_bi itself is passed on without a copy.
                 bi = str.StretchEnhance24(imgData, nWidth, nHeight, (float)scale);
           } else bi = m_bi;
      }
    // correct the aspect ratio when the horizontal and vertical resolutions differ
    int xres = xRes;
    int yres = yRes;
    // When xRes < yRes only the width grows, by yRes/xRes (100 and 200 turn 500×400 into
    // 1000×400); otherwise only the height grows, by xRes/yRes.
    if( xres != yres ){
        int width = (int)((bi.getWidth(null) * 1) + 0.5);
        int height = (int)((bi.getHeight(null) * 1) + 0.5);
        double xratio;
        double yratio;
        if( xres < yres ){
            xratio = (xres * 1.0 / xres);
            yratio = (yres * 1.0 / xres);
        }else{
            xratio = (xres * 1.0 / yres);
            yratio = (yres * 1.0 / yres);
        }
        width = (int)(width * yratio);
        height = (int)(height * xratio);
        // The smooth-scaled copy is drawn into a new INT_RGB image, so invert and the rotations
        // can still read an int raster; the img field is overwritten here.
        img = bi.getScaledInstance(width,height,Image.SCALE_SMOOTH );
        bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
        Graphics2D g = (Graphics2D)bi.getGraphics();
        g.drawImage(img,0,0,null);
    }
    if (invert) // inverting the colours
        bi = doInvert(bi);
    switch (rotation) {
        case 1:
            return Rotate90(bi);
        case 2:
            return Rotate180(bi);
        case 3:
            return Rotate270(bi);
        default:
        return bi;
    }
  } catch (CMBDocumentEngineException doc) {
          // Engine exceptions are wrapped again with the same message; other Exceptions and
          // Throwables are rethrown unchanged.
          throw new CMBDocumentEngineException(doc.getMessage(), doc);
  } catch (Exception ee) { throw ee;
  } catch(Throwable eee){ throw eee; }
  }

    /**
     * Turns the image 90° clockwise into a new H×W image: destination row j, column i reads source
     * element nSize − nWidth·(i+1) + j, i.e. source row nHeight−1−i, column j; this assumes one
     * element per pixel, as an INT_RGB raster has.
     */
    private BufferedImage Rotate90(BufferedImage biSrc)throws Throwable{
    try {
        int nWidth = biSrc.getWidth();int nHeight = biSrc.getHeight();
        int index = 0;
        BufferedImage biDest = getBufferedImage(nHeight,nWidth,24,1);
        DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
        DataBuffer dbDest = biDest.getRaster().getDataBuffer();
          int nSize = dbSrc.getSize();
          for(int j = 0; j <nWidth; ++j)
          {
          for(int i = 0; i < nHeight; ++i)
          {   dbDest.setElem(index++,dbSrc.getElem((nSize - (nWidth*(i+1)))+j));}
          }
    return biDest;
    } catch(Throwable ex){throw ex;}
    }

    /**
     * Copying the elements in reverse order turns the image 180°: for a W×H image, element k lands
     * at W·H−1−k, which mirrors both the row and the column.
     */
    private BufferedImage Rotate180(BufferedImage biSrc)throws Throwable{
    try {
          int nWidth = biSrc.getWidth();int nHeight = biSrc.getHeight();
          int index = 0;
          BufferedImage biDest = getBufferedImage(nWidth,nHeight,24,1);
          DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
          DataBuffer dbDest = biDest.getRaster().getDataBuffer();
          int dbSize = dbSrc.getSize()-1;
          for(int i = dbSize,j=0; i >= 0;i--,j++)
          {
          dbDest.setElem(j,dbSrc.getElem(i));
          }
          return biDest;
    } catch(Throwable ex){throw ex;}
    }

    /**
     * Destination row j, column i reads source element nWidth·(i+1) − 1 − j, i.e. source row i,
     * column nWidth−1−j, which turns the image 90° counter-clockwise; with W=2, destination (0,0)
     * reads index 1, the top-right pixel.
     */
    private BufferedImage Rotate270(BufferedImage biSrc)throws Throwable{
    try{
        int nWidth = biSrc.getWidth();int nHeight = biSrc.getHeight();
        int index = 0;
        BufferedImage biDest = getBufferedImage(nHeight,nWidth,24,1);
        DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
        DataBuffer dbDest = biDest.getRaster().getDataBuffer();
        for(int j = 0; j < nWidth; ++j)
        {
            for(int i = 0; i < nHeight; ++i)
            {
              dbDest.setElem(index++,dbSrc.getElem(((nWidth * (i+1)) - 1) - j));
            }
        }
        return biDest;
    } catch(Throwable ex){throw ex;}
    }

   /**
    * Works in place on the given image and returns the same object, so when it receives m_bi (the
    * scale 1.0 path) the stored pixels stay inverted for later calls.
    */
   private BufferedImage doInvert(BufferedImage bi)throws Throwable{
   if(bi.getType() == BufferedImage.TYPE_BYTE_GRAY){
      DataBufferByte data = (DataBufferByte) bi.getRaster().getDataBuffer();
      byte temp = 0;
      int size = data.getSize();
      for (int i = 0; i < size; i++){
         // Gray bytes become 255 − v, e.g. 0x30 becomes 0xCF.
         temp = (byte)((255 - data.getElem(i)) & 0xff);
         data.setElem(i, temp);
         }
    }
    else {
       // Every type other than TYPE_BYTE_GRAY must have an int buffer; XOR with all ones turns
       // each channel c into 255 − c, e.g. 0x102030 becomes 0xEFDFCF, and the top byte is rebuilt
       // as 0.
       DataBufferInt db1 = (DataBufferInt) bi.getRaster().getDataBuffer();
       int[] data = db1.getData();
       byte r,g,b;
       int temp = 0;
       int nSize = db1.getSize();
       for (int i = 0; i < nSize; i++){
         temp = db1.getElem(i);
         r = (byte)((temp & 0x00FF0000)>>16);
         g = (byte)((temp & 0x0000FF00)>>8);
         b = (byte)(temp & 0x000000FF);
         r ^= 0xffffffff; 
         g ^= 0xffffffff; 
         b ^= 0xffffffff; 
         temp = ((r & 0xff)<<16)|((g & 0xff)<<8)|(b & 0xff);
         db1.setElem(i, temp);
      }
    }
    return bi;
    }

    /**
     * Samples the nearest pixel: fFactor is the source step per output pixel, and sampling starts
     * half a step in, so scale 0.5 gives a step of 2 and picks source positions 1, 3, 5 and so on.
     */
    private BufferedImage doScale_Invert(BufferedImage bi, double scale, boolean invert)   {
    float fScale = (float)scale;
    float fFactor = 1/fScale;
    float fStartFactor = fFactor/2;
    int nImgWidth = bi.getWidth(null);
    int nImgHeight = bi.getHeight(null);
    // Output sizes round to nearest, e.g. 801 × 0.5 + 0.5 gives 401.
    int nDestWidth = (int)(Math.abs(nImgWidth * fScale) + 0.5);
    int nDestHeight = (int)Math.abs((nImgHeight * fScale) + 0.5);
    int nRowBytes = 0;
    int[] stretchData = new int[nDestWidth * nDestHeight];
    int[] imgData = ((DataBufferInt)bi.getRaster().getDataBuffer()).getData();
    int nDestIndex = 0;
    int nSrcIndex = (int)fStartFactor;
    int nRowIndex = (int)fStartFactor;
    float tempX = fStartFactor;
    float tempY = fStartFactor;
    try {
    if(invert == false) 
    {
       for(int i=0; i< nDestHeight;i++)
       {
           nSrcIndex = (int)fStartFactor;
           tempX = fStartFactor;
           for(int j=0;j< nDestWidth; j++)
           {
               stretchData[nDestIndex++] = imgData[(nRowIndex *nRowBytes)+nSrcIndex];
               tempX += fFactor ;
               nSrcIndex = (int)tempX;
           }
           tempY += fFactor;
           nRowIndex = (int)tempY;
       }
    } else     
             {
               byte r = 0,g = 0,b=0;
               int temp =0;
               for (int i=0; i< nDestHeight; i++) 
               {   
                 nSrcIndex = (int)fStartFactor;
                 tempX = fStartFactor; 
                 for (int j= 0; j< nDestWidth;j++)  
                 {   
                     temp = imgData[(nRowIndex *nRowBytes)+nSrcIndex];
                     r = (byte)((temp & 0x00FF0000)>>16);
                     g = (byte)((temp & 0x0000FF00)>>8);
                     b = (byte)(temp & 0x000000FF);
                     // Same per-channel flip as doInvert, applied while sampling.
                     r ^= 0xffffffff; 
                     g ^= 0xffffffff; 
                     b ^= 0xffffffff; 
                     stretchData[nDestIndex++] = ((r & 0xff)<<16)|((g & 0xff)<<8)|(b & 0xff); 
                     tempX += fFactor ;                   
                     nSrcIndex = (int)tempX;               
                 } 
                 tempY += fFactor; 
                 nRowIndex = (int)tempY; 
                }
            }     
    } catch(Exception ee){}
    return null;
    }

    /**
     * Follows getImage without the aspect-ratio step, then encodes the result as JPEG to
     * outputstream through ImageIO; the stream is not closed here.
     */
    public void writePage(int rotation, boolean invert, double scale,OutputStream outputstream) throws Throwable {
        BufferedImage bi = null;
        try {
            int index = 0,i=0,j=0;
            if (m_bi == null) {
                if(imageThread.m_isException)
                throw new CMBDocumentEngineException(imageThread.m_Exception.getMessage(), imageThread.m_Exception);
    
                img = imageThread.getImage(m_fileData, 0, m_nFileSize);
                MSConsumer ic = new MSConsumer(false);
                ic.getDimensions();

                img.getSource().startProduction(ic);
                // sleep this thread to let the image producer finish
                while (!ic.isDataDone) {
                    try {
                         Thread.currentThread().sleep(100);
                    } catch (Throwable th) {}
                }             
                 
                Graphics2D g = null;
                // When m_bi is null, the decoded Image is drawn directly at the scaled size, using
                // the width and height the consumer reports.
                int nWidth = ic.m_Width;
                int nHeight = ic.m_Height;
               bi = getBufferedImage((int) ((nWidth * scale) + 0.5),
                                          (int) ((nHeight * scale) + 0.5),
                                          24, 2);
               g = bi.createGraphics();
                g.drawImage(img, 0, 0,(int) ((nWidth * scale) + 0.5),
                                     (int) ((nHeight * scale) + 0.5), null);
                } else {
                if(scale == 1.0)
                bi = m_bi;
                else 
                {
                Graphics2D g = null;
                int nWidth = Math.abs(m_bi.getWidth(null));
                int nHeight = Math.abs(m_bi.getHeight(null));
                int[] imgData = ((DataBufferInt) m_bi.getRaster().getDataBuffer()).getData();
                Stretch str = new Stretch();
                bi = str.StretchEnhance24(imgData, nWidth, nHeight, (float)scale);
                }
            }
            if (invert) // inverting the colours
                bi = doInvert(bi);
            switch (rotation) {
            case 1:
                bi = Rotate90(bi);
            break;
            case 2:
                bi = Rotate180(bi);
            break;
            case 3:
                bi = Rotate270(bi);
            default:
            break;
            }
            ImageIO.write(bi, "jpeg", outputstream);
        } catch (CMBDocumentEngineException doc) {
                 throw new CMBDocumentEngineException(doc.getMessage(), doc);
        } catch (Throwable ee) {
           throw ee;
        }
    }
        /**
         * Follows getImage's pipeline, including the aspect correction, and then writes the result
         * as JPEG; only the scaling of a held m_bi works differently, as below.
         */
        public void writePage_withAnn(MSAnnotation m_Ann,Page page,int rotation, boolean invert, double scale,OutputStream outputstream,boolean withAnnotations,boolean masking)throws Exception{   
        BufferedImage bi = null;
        try {
            int index = 0,i=0,j=0;
            int nWidth = 0,nHeight=0;
            if (m_bi == null) 
            {   
                if(imageThread.m_isException)
                   throw new CMBDocumentEngineException(imageThread.m_Exception.getMessage(), imageThread.m_Exception);
                img = imageThread.getImage(m_fileData, 0, m_nFileSize);
                MSConsumer ic = new MSConsumer(false);
                img.getSource().startProduction(ic);
                while (!ic.isDataDone) 
                {
                    try {
                         Thread.currentThread().sleep(100);
                    } catch (Throwable th) {}
                }
                BufferedImage bi1 = ic.m_BufImage;
                Graphics2D g = null;
                nWidth = bi1.getWidth();
                nHeight = bi1.getHeight();
                bi = getBufferedImage((int) ((nWidth * scale) + 0.5),(int) ((nHeight * scale) + 0.5),
                                        24, 2);
                g = bi.createGraphics();
                g.drawImage(bi1, 0, 0,(int) ((nWidth * scale) + 0.5),
                                      (int) ((nHeight * scale) + 0.5), null);
            } else {
                if(scale == 1.0)
                {    
                    bi = m_bi;
                    nWidth=bi.getWidth();
                    nHeight=bi.getHeight();
                } else 
                {
                       Graphics2D g = null;
                       nWidth = Math.abs(m_bi.getWidth(null));
                       nHeight = Math.abs(m_bi.getHeight(null));
                    // Enlarging draws m_bi through Graphics2D into a new INT_RGB image; scales
                    // below 1.0 go through StretchEnhance24 instead.
                    if(scale >= 1.0)
                    {
                          bi = getBufferedImage((int) ((nWidth * scale) + 0.5),(int) ((nHeight * scale) + 0.5),
                                                24, 2);
                          g = bi.createGraphics();
                          g.drawImage(m_bi, 0, 0,(int) ((nWidth * scale) + 0.5),(int) ((nHeight * scale) + 0.5), null);
                    }
                    else{
                     // STRETCH ENHANCE CODE
                           int[] imgData = ((DataBufferInt) m_bi.getRaster().getDataBuffer()).getData();
                           Stretch str = new Stretch();
                           bi = str.StretchEnhance24(imgData, nWidth, nHeight, (float)scale);
                    }
               }
            }
    // correct the aspect ratio when the horizontal and vertical resolutions differ
    int xres = xRes;
    int yres = yRes;
    // Uses the same aspect rule as getImage: the smaller resolution is the base, and only the
    // other axis is stretched, by the larger over the smaller.
    if(xres != yres){
            int width = (int)((bi.getWidth(null) * 1) + 0.5);
            int height = (int)((bi.getHeight(null) * 1) + 0.5);
            double xratio;
            double yratio;
            if(xres < yres){
                xratio = (xres * 1.0 / xres);
                yratio = (yres * 1.0 / xres);
            }else{
                xratio = (xres * 1.0 / yres);
                yratio = (yres * 1.0 / yres);
            }
            width = (int)(width * yratio);
            height = (int)(height * xratio);
            img = bi.getScaledInstance(width,height,Image.SCALE_SMOOTH);
            bi = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
            Graphics2D g = (Graphics2D)bi.getGraphics();
            g.drawImage(img,0,0,null);
    }

    if (invert) // inverting the colours
         bi = doInvert(bi);

    switch (rotation) 
    {
        case 1:
            bi = Rotate90(bi);
        break;
        case 2:
            bi = Rotate180(bi);
        break;
        case 3:
            bi = Rotate270(bi);
        break;
        default:
        break;
    }

    ImageIO.write(bi, "jpeg", outputstream);
    } catch (CMBDocumentEngineException doc) {
        // Engine exceptions are wrapped again with the same message; a Throwable that is not an
        // Exception, such as an Error, becomes an Exception that carries only its message.
        throw new CMBDocumentEngineException(doc.getMessage(), doc);
         } catch (Exception ee) { throw ee;
           } catch(Throwable e){throw new Exception(e.getMessage());}
    }

    public int getPageXResolution(IFDBLOCK ifd)
    {
    return 0;
    }

    public int getPageYResolution(IFDBLOCK ifd)
    {
    return 0;
    }

    /**
     * Not changed after it is initialised here, so every index field set from it gets -1.
     */
    int count = -1;

    // always creates an INT_RGB image; nColorDepth is not used
    private BufferedImage getBufferedImage(int nWidth, int nHeight, int nColorDepth, int nIndex)throws Throwable{
    // nIndex picks the field that records count: 0 for constructor images, 1 for rotation targets,
    // 2 for scaled render targets; any other value records nothing.
    try {
        BufferedImage m_img = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
        switch (nIndex) {
            case 0: nConstructorIndex = count; break;
            case 1: nRotationIndex = count; break;
            case 2: nFinalIndex = count; break;
        }
        return m_img;
    } catch (Throwable e) {
        throw e;
    }
    }

  /**
   * Scans the JPEG header for a JFIF APP0 segment and returns the larger of its two resolutions in
   * dots per inch, also storing them in xRes and yRes; both are 96 when no JFIF segment is found.
   */
  public  int JpegDecoder(byte[] m_fileData){
  	int nXDPI=0;
    int nYDPI=0;
    int nDPI=0;
    int pointer = 0;
    int DEFAULT_JPEG_DPI = 96;
    byte[] pch = new byte[8];
    if (m_fileData.length >= 4)
    {
        // Both copies go into pch[0..1], so pch ends up holding bytes 2–3, the marker right after
        // the start-of-image marker, and pointer is 4.
        System.arraycopy(m_fileData,pointer,pch,0,2);
        pointer += 2;
        System.arraycopy(m_fileData,pointer,pch,0,2);
        pointer += 2;
    }
    // Defaults apply when there are fewer than 4 bytes or when that second marker is FF DB, a
    // quantization table, since no APP0 is then expected.
    if (m_fileData.length < 4 || pch[1] == (byte)0xdb)
    {
        nXDPI = DEFAULT_JPEG_DPI;
        nYDPI = DEFAULT_JPEG_DPI;
    }
    else if ((pch[0]==(byte)0xff)&&(pch[1]==(byte)0xe0))
    {   
        // The 14 bytes after the marker hold the segment length (0–1), the identifier (2–6, "JFIF"
        // and a zero), the version (7–8), the density units (9) and the big-endian X and Y
        // densities (10–13); if fewer than 14 bytes remain, str stays empty and defaults apply.
        byte temp[] = new byte[14];     
        String str = "";
        if (pointer + temp.length <= m_fileData.length)
        {
            System.arraycopy(m_fileData,pointer,temp,0,14);        
            pointer += 14;
            str = new String(temp,2,4);
        }
        if (str.equals("JFIF"))  
        {
            nXDPI = ((temp[10] &0xff) << 8) | (temp[11]&0xff);
            nYDPI = ((temp[12] &0xff) << 8) | (temp[13]&0xff);
            // Units 0 give only an aspect ratio: the smaller density maps to 96 and the other is
            // scaled to match, so 1 and 2 give 96 and 192. Units 2 are dots per centimetre,
            // multiplied by 2.54 (118 becomes 299), and units 1 are kept as dots per inch.
            if (temp[9] == 0){
                if (nXDPI <= nYDPI){
                    nYDPI = (int)(1.0 * DEFAULT_JPEG_DPI * nYDPI / nXDPI);
                    nXDPI = DEFAULT_JPEG_DPI;
                }
                else{
                    nXDPI = (int)(1.0 * DEFAULT_JPEG_DPI * nXDPI / nYDPI);
                    nYDPI = DEFAULT_JPEG_DPI;
                }
             }
            else if (temp[9] == 2){
                nXDPI = (int)(nXDPI * 2.54);
                nYDPI = (int)(nYDPI * 2.54);
            }
        }
        else{
            nXDPI = DEFAULT_JPEG_DPI;
            nYDPI = DEFAULT_JPEG_DPI;
        }
    }
    else{
        // Otherwise the bytes from offset 4 are scanned for the first FF E0 pair; data holds the
        // sign-extended byte, so FF is −1 and matches (byte)0xff, and only the first such segment
        // is examined, JFIF or not.
        boolean bFound = false;
        int nByteRead = 1;
        int data = (pointer < m_fileData.length) ? m_fileData[pointer++] : 0;
        while(pointer < m_fileData.length){            
            if (data==(byte)0xff){
            data = m_fileData[pointer++];
                 if(data==(byte)0xe0){ 
                    byte temp[] = new byte[14];                   
                    // A segment cut short by the end of the data stops the scan with bFound still
                    // false, so the defaults apply.
                    if (pointer + temp.length > m_fileData.length)
                        break;
                    System.arraycopy(m_fileData,pointer,temp,0,14);                   
                    pointer += 14;
        
                    String str = new String(temp,2,4);                   
                    if (str.equals("JFIF"))  
                    {
                      nXDPI =  ((temp[10] & 0xff) << 8) | (temp[11]&0xff);
                      nYDPI =  ((temp[12] & 0xff) << 8) | (temp[13]&0xff);
                      if (temp[9] == 0){
                         if (nXDPI <= nYDPI){
                            nYDPI =  (int)(1.0 * DEFAULT_JPEG_DPI * nYDPI / nXDPI);
                            nXDPI = DEFAULT_JPEG_DPI;
                         }
                         else{
                            nXDPI = (int)(1.0 * DEFAULT_JPEG_DPI * nXDPI / nYDPI);
                            nYDPI = DEFAULT_JPEG_DPI;
                         }
                      } else if(temp[9] == 2){
                        nXDPI = (int)(nXDPI * 2.54);
                        nYDPI = (int)(nYDPI * 2.54);
                      }                    
                    }
                    else{
                        nXDPI = DEFAULT_JPEG_DPI;
                        nYDPI = DEFAULT_JPEG_DPI;
                    }                    
                    bFound = true;
                    break;
                }
            }
            if (pointer >= m_fileData.length)
                break;
            data = m_fileData[pointer++];
        }
        if (!bFound)
        {
            nXDPI = DEFAULT_JPEG_DPI;
            nYDPI = DEFAULT_JPEG_DPI;
        }
    }
    // The larger value becomes the result, and equal values pass both tests with the same result;
    // 72 and 144 return 144.
    if (nXDPI >= nYDPI)
        nDPI = nXDPI;
    if(nYDPI >= nXDPI)
        nDPI = nYDPI;  
    // These fields drive the aspect-ratio step in getImage and writePage_withAnn.
    xRes = nXDPI;
    yRes = nYDPI;
    return nDPI;
  }
}
