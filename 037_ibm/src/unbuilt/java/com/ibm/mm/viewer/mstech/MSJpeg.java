/*
 * Holds one JPEG page, either as encoded bytes in m_fileData or as pixels in m_bi, and renders it
 * scaled, inverted, annotated and rotated, either as an AWT image or as a JPEG stream. Every
 * constructor starts an ImageThread t1; the StreamingFile one fills nothing until LoadFile runs.
 * getImage, writePage and writePage_withAnn work in two ways: when m_bi is null they decode
 * m_fileData through t1 and an MSConsumer, and otherwise they resample m_bi. After that they apply
 * annotations where asked, then inversion, then a quarter-turn rotation. LoadFile waits for a
 * download, tries J1 first, falls back to the AWT decoding path, and reads resolution bytes from
 * the header.
 */
package com.ibm.mm.viewer.mstech;

import com.sun.image.codec.jpeg.JPEGCodec;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.IndexColorModel;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

public class MSJpeg {

    InputStream  m_is=null;
    /**
     * Encoded bytes passed to t1.getImage together with m_nFileSize; after LoadFile the size comes
     * from the download's count, which can be smaller than this array.
     */
    byte []      m_fileData = null;
    int          m_nFileSize=0;
    Image        img    = null;

    double        m_dScale;
    boolean       m_bInvert;

    BufferedImage m_bi = null;    // Use for Scaling/Rotating.
    int         m_ColorDepth    = 0;
    StreamingFile streamingFile=null;
    FileDownLoad  fileDownLoad=null;

    /**
     * Written by getBufferedImage with the current count, one field per nCase value.
     */
    int         nConstructorIndex=-1, nRotationIndex=-1, nFinalIndex=-1;

    /**
     * units and Xresolution are read from header bytes in LoadFile and copied into every
     * annotation by DrawAnnotations.
     */
    int units=0;
    int Xresolution=0;

    IFDBLOCK      m_IfdBlock;

    ImageThread   t1;

    /**
     * Set true only at the very end of LoadFile, so a terminated download leaves it false.
     */
    boolean       m_bLoaded=false;
    int           m_nDPI=0;
    
    public MSJpeg ( InputStream is ) {
        try {
            m_is        = is;
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream( );
            byte[] buf = new byte[ 8192 ];
            int nRead;
            // Reads in 8192-byte chunks until the stream reports -1, so the whole stream is
            // buffered before t1 starts.
            while ( ( nRead = is.read( buf ) ) != -1 )
                bos.write( buf, 0, nRead );
            m_fileData = bos.toByteArray( );
            m_nFileSize = m_fileData.length;
            t1 = new ImageThread( );
            t1.start( );
        } catch ( Exception ex ) {
            // Wraps any checked read failure, so this constructor declares no exceptions.
            throw new RuntimeException( ex );
        }
    }
    /**
     * No bytes are held yet; LoadFile must be called before anything that reads m_fileData or
     * m_IfdBlock.
     */
    public MSJpeg ( StreamingFile sf ) {
        streamingFile = sf;
        fileDownLoad = sf.fileDownLoad;
        t1 = new ImageThread( );
        t1.start( );
    }
    public void LoadFile( ) throws Exception {
        // Wait until the download has finished.
        while ( !fileDownLoad.bEof ) {
            // A failure recorded by the download is rethrown to the caller as is.
            if ( fileDownLoad.m_isException ) {
                throw fileDownLoad.m_Exception;
            }
              synchronized ( fileDownLoad.m_o2 ) {
                 try {
                     // Sets m_noteof under the lock, then waits at most 50 ms, so bEof,
                     // m_isException and bToTerminate are rechecked at least that often even
                     // without a notify; interruptions are swallowed.
                     fileDownLoad.m_o2.m_noteof = true;
                     fileDownLoad.m_o2.wait( 50 );
                     if ( fileDownLoad.bToTerminate ) {
                        // Leaves m_IfdBlock null and m_bLoaded false.
                        return;
                     }
                 } catch ( Exception ex ) {
                 }
              }
        }
        m_fileData   = fileDownLoad.TotalFileData;
        m_nFileSize  = fileDownLoad.nTotBufGot;
 
        m_IfdBlock = new IFDBLOCK();
        /* FIRST TRY the J1 decoder */
        J1 j1 = new J1( m_fileData, 0 );
        // bOK starts as M8's result and is then narrowed by the size checks below.
        boolean bOK = j1.M8();
        m_nDPI = j1.m_nDPI;
        if (bOK) {
            // Computed in long: 40000 x 40000 x 3 is 4,800,000,000, which would wrap past the int
            // limit of 2,147,483,647 and could slip through the length test. i68 == 1 counts one
            // sample per pixel, anything else three.
            long nSamples = (long) j1.i56 * (long) j1.i57 * ( j1.i68 == 1 ? 1L : 3L );
            // Rejects zero or negative sizes, a null b7, and a b7 shorter than the samples the
            // copy or packing loop below will read.
            bOK = j1.i56 > 0 && j1.i57 > 0 && j1.b7 != null && nSamples <= j1.b7.length;
        }
        if (bOK) {
	        m_IfdBlock.pu8ImageData = j1.b7;
	        m_IfdBlock.nWidth = m_IfdBlock.nImageWidth = j1.i56;
	        m_IfdBlock.nHeight = m_IfdBlock.nImageHeight = j1.i57;

	        if (j1.i68 == 1) { // 8-bit JPEG
	        	byte[] table = new byte[256];
	        	// Identity grey palette.
	        	for (int i = 0; i < 256; i++) 
	        	    table[i] = (byte) i;
	        	// Identity palette: index v shows as (v, v, v).
	        	m_IfdBlock.ICM = new IndexColorModel(8, 256, table, table, table); 
		    	// The first param is number of bits used to represent within each channel
	        	
	        	int imgType = BufferedImage.TYPE_BYTE_INDEXED;
	        	m_bi = new BufferedImage( j1.i56, j1.i57, imgType, m_IfdBlock.ICM);
	        	byte[] dataByte = ((DataBufferByte)(m_bi.getRaster().getDataBuffer()))
	        						.getData();
	        	// Copies dataByte.length bytes, one per pixel; the nSamples check guarantees b7
	        	// has that many.
	        	System.arraycopy(j1.b7, 0, dataByte, 0, dataByte.length);
	        } else {
	        	m_bi = getBufferedImage( j1.i56, j1.i57, 24, 0 );
	        	int[] dataInt = ( (DataBufferInt) ( m_bi.getRaster().getDataBuffer( ) ) ).getData( );

	        	int i=0, j=0;
	            for ( int y = 0; y < j1.i57; y++ ) {
	                for ( int x = 0; x < j1.i56; x++ ) {
	                    // Three consecutive bytes become one 0xRRGGBB pixel, e.g. 0x10, 0x20, 0x30
	                    // gives 0x102030; j advances three per pixel.
	                    dataInt[ i++ ] = ( ( 0xFF & j1.b7[ j++ ] ) << 16 ) |
	                                     ( ( 0xFF & j1.b7[ j++ ] ) << 8  ) |
	                                       ( 0xFF & j1.b7[ j++ ] );
	                }
	            }
	        }
        }
        else {
	        /* IF THAT FAILS, USE JAVA LIBRARY */
	        try {
	            // Only the dimensions are kept here; m_bi stays null, so each later render decodes
	            // m_fileData again. Exceptions are swallowed, leaving the dimensions unset.
	            img = t1.getImage( m_fileData, 0, m_nFileSize );
	            MSConsumer mc = new MSConsumer( false );
	            mc.getDimensions();
	            img.getSource().startProduction( mc );
	            // Polls every 100 ms until the consumer reports isDataDone; there is no time
	            // limit.
	            while ( !mc.isDataDone ) {
	                try { Thread.currentThread().sleep( 100 ); } catch ( Throwable t ) { }
	            }
	            m_IfdBlock.nImageWidth        = mc.m_Width;
	            m_IfdBlock.nImageHeight       = mc.m_Height;
	        } catch ( Exception ex ) {
	        }
        }
        // Bounds the header reads by both the reported size and the real array length; a null
        // array gives 0, so both reads below are skipped.
        int nHeaderLen = ( m_fileData == null ) ? 0 : Math.min( m_nFileSize, m_fileData.length );
        // Byte 12 is kept as a signed value, so bytes above 127 become negative.
        units = ( nHeaderLen > 12 ) ? m_fileData[ 12 ] : 0;
        if ( nHeaderLen > 12 && m_fileData[ 12 ]==0 )
            units=0;
        // Only when bytes 2 and 3 are 0xFF 0xE0 are bytes 14 and 15 read as an unsigned big-endian
        // value, e.g. 0x01, 0x2C gives 300; otherwise 300 is assumed.
        if ( nHeaderLen > 15 && (m_fileData[2]==(byte)0xff) && (m_fileData[3]==(byte)0xe0)) // jfif header
            Xresolution = (m_fileData[14] & 0xff)<<8  | (m_fileData[15] & 0xff);
        else
            Xresolution = 300;
        if ( Xresolution < 0 )
            Xresolution *= -1;
        m_bLoaded = true;
    }
    /**
     * m_IfdBlock is created only in LoadFile, so this needs LoadFile to have run. Each call
     * overwrites both resolutions with 2000 divided by CSrcFile.METERTOSCALEFACTOR, truncated to
     * int.
     */
    public IFDBLOCK getIfdBlock() {
        m_IfdBlock.unXRes = (int) ( 2000F / CSrcFile.METERTOSCALEFACTOR );
        m_IfdBlock.unYRes = (int) ( 2000F / CSrcFile.METERTOSCALEFACTOR );
        return m_IfdBlock;

    }
    /**
     * A TYPE_INT_RGB image is kept as the same object, not copied; any other type is converted to
     * grey 0xRRGGBB pixels.
     */
    public MSJpeg ( BufferedImage bi ) {

       int nt = bi.getType( );
       t1 = new ImageThread( );
       t1.start( );
       if ( nt != BufferedImage.TYPE_INT_RGB ) {
           m_bi = getBufferedImage( bi.getWidth( ), bi.getHeight( ), 24, 0 );
           // copy the 8-bit samples into the 24-bit buffer
           int iterColorRgb3[] = ( (DataBufferInt) m_bi.getRaster( ).getDataBuffer( ) ).getData( );

           // The cast needs the source raster to be backed by a DataBufferByte; any other buffer
           // throws out of the constructor.
           byte iterColorRgb2[] = ( (DataBufferByte) bi.getRaster( ).getDataBuffer( ) ).getData( );
           int iLength = iterColorRgb2.length;
           for ( int i = 0; i < iLength; i++ ) {
               // Element i of the source byte buffer becomes grey pixel i, the same value in red,
               // green and blue. The loop count is the source buffer's length, so that buffer must
               // not be longer than w*h.
               iterColorRgb3[ i ] = ( iterColorRgb2[ i ] & 0xff ) * 0x010101;
           }
       } else {
           m_bi = bi;
       }
   }
   /**
    * Copies the given range, so later changes to barray do not reach this page; m_bi stays null,
    * so every render decodes through t1.
    */
   public MSJpeg ( byte[] barray, int offset, int length ) {
       t1 = new ImageThread( );
       t1.start( );
       m_fileData = new byte[ length ];
       System.arraycopy( barray, offset, m_fileData, 0, length );
       m_nFileSize = length;
   }

    Vector imgIndexes = null;

    /**
     * Returns the page as a TYPE_INT_RGB image, or null if any step throws, including a buffer
     * cast.
     */
    public Image getImage( int nRotate, boolean m_bInvertBI, double dScale,
                           Vector imgIndexes, MSAnnotation msa, boolean bDrawAnn, Page p ) {
        this.imgIndexes = imgIndexes;
        BufferedImage m_BufImage = null;
        BufferedImage bi;
	    m_dScale         = dScale;
	    m_bInvert        = m_bInvertBI;
        int w,h;
        try {
            if ( m_bi==null ) {
               img = t1.getImage( m_fileData, 0, m_nFileSize );
               MSConsumer mc = new MSConsumer( false );
               img.getSource().startProduction( mc );
               while ( !mc.isDataDone ) {
                   try { Thread.currentThread().sleep( 100 ); } catch ( Throwable t ) { }
               }
               m_BufImage = mc.m_BufImage;
               w=m_BufImage.getWidth();
               h=m_BufImage.getHeight();
                
                // Target size rounds to nearest, e.g. w = 101 at scale 0.5 gives 50.5 + 0.5 =
                // 51.0, so 51 pixels.
                bi = getBufferedImage((int) (w *   dScale + 0.5), (int) (h *  dScale + 0.5 ) , 24, 2 );
                bi.createGraphics().drawImage( m_BufImage, 0, 0, (int) (w *  dScale + 0.5), (int) (h* dScale + 0.5),null);
            } else {
                w = Math.abs(m_bi.getWidth());
                h = Math.abs(m_bi.getHeight());
                if ( dScale != 1.0 ) { // Do not resample if scale factor is 1.0.
                    // Resampling reads m_bi's int buffer directly, so m_bi must be int-backed
                    // here.
                    int[] iBuffIn = ( (DataBufferInt) m_bi.getRaster( ).getDataBuffer( ) ).getData( );
                    bi = new Stretch( ).StretchEnhance24( iBuffIn, w, h, (float) dScale );
                } else {
                    bi = m_bi;
                }
            }
            // Annotations are drawn before inversion and rotation, so they are inverted and
            // rotated with the page.
            if ( bDrawAnn )
                DrawAnnotations( bi, msa, bi.getGraphics(), dScale, 0, p );
            if ( m_bInvert )
                bi = doInvert( bi );

	        // nRotate counts clockwise quarter turns; values other than 1, 2 and 3 leave the image
	        // as it is.
	        switch ( nRotate ) {
	            case 0:
                    break;
	            case 1: bi = Rotate90( bi ); break;
	            case 2: bi = Rotate180( bi ); break;
	            case 3: bi = Rotate270( bi ); break;
	        }
            return bi;
	    } catch (Exception e) {
	        return null;
	    }
	}
	/**
	 * Clockwise quarter turn: each source column, read bottom to top, becomes one destination row.
	 * It assumes the source buffer holds exactly width x height elements.
	 */
	private BufferedImage Rotate90 ( BufferedImage bi ) {
        int srcImgWidth,srcImgHeight,dstImgHeight,dstImgWidth;

        srcImgWidth=bi.getWidth();
        srcImgHeight=bi.getHeight();
        dstImgWidth=srcImgHeight;
        dstImgHeight=srcImgWidth;

        // Use one buffer
        BufferedImage m_BufImage2 = getBufferedImage(dstImgWidth, dstImgHeight, 24, 1);

        DataBuffer dataIn = bi.getRaster().getDataBuffer();
        DataBuffer dataOut = m_BufImage2.getRaster().getDataBuffer();
        // src buffer size.
        int  iBuffLen = dataIn.getSize();
        // Trace for a 3x2 source (buffer size 6): x = 0 reads index 6 - 3 + 0 = 3, then 0, so
        // destination row 0 is the left column, bottom pixel first.
        for (int x= 0, i = 0; x < srcImgWidth; x++)
            for (int y= 0; y <srcImgHeight; y++)
                dataOut.setElem(i++, dataIn.getElem(iBuffLen - srcImgWidth * (y +1)+x));
        return m_BufImage2;
    }
    /**
     * Half turn: reverses the element order, so the last source pixel becomes the first
     * destination pixel.
     */
    private BufferedImage Rotate180(  BufferedImage bi) {

        int srcImgWidth, srcImgHeight, destImageHeight, destImageWidth;
        srcImgWidth = bi.getWidth();
        srcImgHeight = bi.getHeight();
        destImageWidth = srcImgWidth;
        destImageHeight = srcImgHeight;

        // Use one buffer
        BufferedImage m_BufImage2 = getBufferedImage(destImageWidth, destImageHeight, 24, 1);

        DataBuffer dataIn = bi.getRaster().getDataBuffer();
        DataBuffer dataOut = m_BufImage2.getRaster().getDataBuffer();

        // index of the last element in the src buffer.
        int iBuffLen = dataIn.getSize() - 1;

        for (int i = iBuffLen, x = 0; i >= 0;) {

            dataOut.setElem(x, dataIn.getElem(i));
            i--;
            x++;
        }
        return m_BufImage2;
    }
    /**
     * Counter-clockwise quarter turn: each source column, taken from the right and read top to
     * bottom, becomes one destination row.
     */
    private BufferedImage Rotate270(BufferedImage bi) {
        int srcImgWidth,srcImgHeight,dstImgHeight,dstImgWidth;

        srcImgWidth=bi.getWidth();
        srcImgHeight=bi.getHeight();
        dstImgWidth=srcImgHeight;
        dstImgHeight=srcImgWidth;

        // Use one buffer
        BufferedImage m_BufImage2 = getBufferedImage(dstImgWidth, dstImgHeight, 24, 1);

        DataBuffer dataIn = bi.getRaster().getDataBuffer();
        DataBuffer dataOut = m_BufImage2.getRaster().getDataBuffer();
        for (int x= 0, i=0; x <srcImgWidth; x++)
            for (int y= 0; y <srcImgHeight; y++)
                dataOut.setElem(i++, dataIn.getElem(srcImgWidth*(y+1) -1 -x));
        return m_BufImage2;
    }
    /**
     * Inverts every channel in place in the given image's buffer and returns that same image.
     */
    private BufferedImage doInvert( BufferedImage image ) {
        DataBufferInt db = (DataBufferInt) image.getRaster( ).getDataBuffer( );
        db.getData( );
        int j = 0;
        int i = db.getSize( ), col;
        for ( j = 0; j < i; j++ ) {
            col = db.getElem( j );
            // Each channel is XORed with 0xFF and masked back to 8 bits, e.g. 0x123456 becomes
            // 0xEDCBA9; the top byte of the result is always 0.
            db.setElem( j, ( 0xFF & ( (byte) ( ( col & 0x00FF0000 ) >> 16 ) ^ (byte) 0xFF ) ) << 16 |
                            ( 0xFF & ( (byte) ( ( col & 0x0000FF00 ) >> 8  ) ^ (byte) 0xFF ) ) << 8  |
                            ( 0xFF & ( (byte) (   col & 0x000000FF         ) ^ (byte) 0xFF ) ) );
        }
        return image;
    }
    private BufferedImage doScale_Invert(BufferedImage b, double m_dScale, boolean m_bInvert) {

        int newWidth, h, newHeight, w, j, inx;
        int rowStride = 0;
        float theStep, x_inc, yAcc, xAcc;
        float dScale = (float) m_dScale;
        theStep = 1 / dScale;
        x_inc = theStep / 2;
        w = b.getWidth( null );
        h = b.getHeight( null );

        newWidth = (int) ( Math.abs( w * dScale ) + 0.5 );
        newHeight = (int) Math.abs(h * dScale + 0.5);

        int newPixels[] = new int[newWidth * newHeight];
        int[] iBuffIn = ( (DataBufferInt) b.getRaster( ).getDataBuffer( ) ).getData( );

        inx = 0;
        j = (int) x_inc;
        int i = (int) x_inc;
        xAcc = x_inc;
        yAcc = x_inc;

        try {
            if ( m_bInvert ) {
                int iPixel;
                for ( int y = 0; y < newHeight; y++ ) {
                    j = (int) x_inc;
                    xAcc = x_inc;
                    for ( int x = 0; x < newWidth; x++ ) {
                        iPixel = iBuffIn[ i * rowStride + j ];
                        newPixels[ inx++ ] = ( 0xFF & ( (byte) ( ( iPixel & 0x00FF0000 ) >> 16 ) ^ (byte) 0xFF ) ) << 16 |
                                             ( 0xFF & ( (byte) ( ( iPixel & 0x0000FF00 ) >> 8  ) ^ (byte) 0xFF ) ) << 8  |
                                             ( 0xFF & ( (byte) (   iPixel & 0x000000FF         ) ^ (byte) 0xFF ) );
                        xAcc += theStep;
                        j = (int) xAcc;
                    }
                    yAcc += theStep;
                    i = (int) yAcc;
                }
            } else {
                for ( int y = 0; y < newHeight; y++ ) {
                    j = (int) x_inc;
                    xAcc = x_inc;
                    for ( int x = 0; x < newWidth; x++ ) {
                        newPixels[ inx++ ] = iBuffIn[ i * rowStride + j ];
                        xAcc += theStep;
                        j = (int) xAcc;
                    }
                    yAcc += theStep;
                    i = (int) yAcc;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }
    /**
     * Scales, inverts and rotates without annotations, then JPEG-encodes to os. Exceptions are
     * swallowed, so a failure leaves os with whatever was already written.
     */
    public void writePage( int nRotate, boolean m_bInvertI, double m_dScaleI, OutputStream os) {
        BufferedImage m_BufImage = null;
        try {
            int w,h;
            if ( m_bi==null) {
                img = t1.getImage( m_fileData, 0, m_nFileSize );
                MSConsumer mc = new MSConsumer( false );
                mc.getDimensions();
                img.getSource( ).startProduction( mc );
                while ( !mc.isDataDone ) {
                    try { Thread.currentThread().sleep( 100 ); } catch ( Throwable t ) { }
                }
                // Uses the consumer's reported size and draws the decoded img directly at the
                // scaled size.
                w = mc.m_Width;
                h = mc.m_Height;
                m_BufImage = getBufferedImage((int) (w * m_dScaleI + 0.5), (int) (h * m_dScaleI + 0.5), 24, 2 );
                m_BufImage.createGraphics().drawImage( img, 0, 0, (int) (w * m_dScaleI + 0.5), (int) (h * m_dScaleI + 0.5), null);
            } else {
                if ( m_dScaleI == 1.0 ) {
                    m_BufImage = m_bi;
                } else {
                    w = Math.abs( m_bi.getWidth( null ) );
                    h = Math.abs( m_bi.getHeight( null ) );
                    int[] iBuffIn = ( (DataBufferInt) m_bi.getRaster( ).getDataBuffer( ) ).getData( );
                    m_BufImage = new Stretch( ).StretchEnhance24( iBuffIn, w, h, (float) m_dScaleI );
                }
            }
            if ( m_bInvertI ) 
                m_BufImage = doInvert( m_BufImage );

            switch ( nRotate ) {
                case 0:  break;
                case 1:  m_BufImage = Rotate90( m_BufImage ); break;
                case 2:  m_BufImage = Rotate180( m_BufImage ); break;
                case 3:  m_BufImage = Rotate270( m_BufImage ); break;
            }
            // Encoding uses the com.sun JPEG codec on the final, possibly rotated, image.
            JPEGCodec.createJPEGEncoder( os ).encode( m_BufImage );
        } catch (Exception e) {
        }
    }
	/**
	 * Like writePage, but draws annotations into the scaled image before inversion and records the
	 * page size in page.
	 */
	public void writePage_withAnn( MSAnnotation msa, Page page, int nRotate, boolean m_bInvertI, double m_dScaleI, OutputStream os, boolean bDrawAnnI ) {

        BufferedImage m_BufImage = null;
        BufferedImage bi = null;
        try {
            int w=0,h=0;
            if ( m_bi==null ) {
                img = t1.getImage( m_fileData, 0, m_nFileSize );
                MSConsumer mc = new MSConsumer( false );
                img.getSource( ).startProduction( mc );
                while ( !mc.isDataDone ) {
                    try { Thread.currentThread().sleep( 100 ); } catch ( Throwable t ) { }
                }
                m_BufImage = mc.m_BufImage;
                w=m_BufImage.getWidth();
                h=m_BufImage.getHeight();
                bi = getBufferedImage((int) (w * m_dScaleI + 0.5), (int) (h * m_dScaleI + 0.5), 24, 2 );
                bi.createGraphics().drawImage( m_BufImage, 0, 0, (int) (w * m_dScaleI + 0.5), (int) (h * m_dScaleI + 0.5), null);
                m_BufImage = bi;
            } else {
                if ( m_dScaleI == 1.0 ) {
                    m_BufImage = m_bi;
                } else {
                    w = Math.abs( m_bi.getWidth( null ) );
                    h = Math.abs( m_bi.getHeight( null ) );
                    // When m_bi is present, enlargement goes through drawImage and reduction
                    // through Stretch.
                    if ( m_dScaleI >= 1.0 ) {
                        bi = getBufferedImage((int) (w * m_dScaleI + 0.5), (int) (h * m_dScaleI + 0.5), 24, 2 );
                        bi.createGraphics().drawImage( m_bi, 0, 0, (int) (w * m_dScaleI + 0.5), (int) (h * m_dScaleI + 0.5), null);
                        m_BufImage = bi;
                    } else {
                        int[] iBuffIn = ( (DataBufferInt) m_bi.getRaster( ).getDataBuffer( ) ).getData( );
                        m_BufImage = new Stretch( ).StretchEnhance24( iBuffIn, w, h, (float) m_dScaleI );
                    }
                }
            }
            if ( bDrawAnnI ) {
                DrawAnnotations( m_BufImage, msa, m_BufImage.getGraphics( ), m_dScaleI, 0, page );
            }
            if ( m_bInvertI ) 
                   m_BufImage = doInvert( m_BufImage );

            // Page size is computed from w and h after annotations are drawn and before rotation;
            // w and h are assigned only on the paths that scale or decode.
            page.ImageWidth = (int) (w * m_dScaleI + 0.5);
            page.ImageHeight = (int) (h * m_dScaleI + 0.5);

            switch ( nRotate ) {
                case 0:  break;
                case 1:  m_BufImage = Rotate90( m_BufImage ); break;
                case 2:  m_BufImage = Rotate180( m_BufImage ); break;
                case 3:  m_BufImage = Rotate270( m_BufImage ); break;
            }
            JPEGCodec.createJPEGEncoder( os ).encode( m_BufImage );
        } catch (Exception e) {
        }
    }
    /**
     * Walks the annotation chain through m_pNext. Before drawing each one, it stamps the page's
     * file type, Xresolution and units onto it. A null msa draws nothing.
     */
    private void DrawAnnotations( BufferedImage b, MSAnnotation msa, Graphics g2, double dScale, int nCase, Page p ) {

        while ( msa!=null ) {
            msa.m_parentFileType = p.nFileType;
            msa.xRes=Xresolution;
            msa.units=units;
            msa.Draw( b, g2, dScale, nCase, p.ImageWidth, p.ImageHeight );
            msa=msa.m_pNext;
        }
    }

    public int getPageXResolution( IFDBLOCK fb ) {
        return 0;
    }

    public int getPageYResolution( IFDBLOCK fb ) {
        return 0;
    }
    int count=-1;
    /**
     * Always makes a w x h TYPE_INT_RGB image, whose int buffer the callers cast to DataBufferInt;
     * nCase picks which index field receives count.
     */
    private BufferedImage getBufferedImage( int w, int h, int bs, int nCase ) {
        BufferedImage bi=new BufferedImage( w, h, BufferedImage.TYPE_INT_RGB );
        // nCase: 0 = constructor, 1 = rotation, 2 = final image
        switch ( nCase ) {
            case 0: nConstructorIndex=count; break;
            case 1: nRotationIndex=count; break;
            case 2: nFinalIndex=count; break;
        }
        return bi;
    }
    /**
     * Builds m_bi from interleaved RGB bytes, three per pixel whatever nc holds, so pixels2 needs
     * at least nX x nY x 3 bytes.
     */
    public MSJpeg ( byte[] pixels2, int nX, int nY, int nc, Vector imgIndexes ) {
        this.imgIndexes = imgIndexes;
        int pixCnt = 0;
        t1 = new ImageThread( );
        t1.start( );

        m_ColorDepth = nc;

        m_bi         = getBufferedImage( nX, nY, 24, 0 );
        int iBuffIn[] = ( (DataBufferInt) m_bi.getRaster( ).getDataBuffer( ) ).getData( );

        int pcntRGB = 0;

        for ( int y = 0; y < nY; y++ ) {
            for ( int x = 0; x < nX; x++ ) {
                // Bytes 0xFF, 0x80, 0x00 pack to 0xFF8000; pcntRGB advances three per pixel while
                // pixCnt advances one.
                iBuffIn[ pixCnt * 1 ] = ( ( 0xFF & pixels2[ pcntRGB++ ] ) << 16 ) | // red
                                        ( ( 0xFF & pixels2[ pcntRGB++ ] ) << 8  ) | // green
                                          ( 0xFF & pixels2[ pcntRGB++ ] ); // blue
                pixCnt++;
            }
        }
    }
    /**
     * Copies exactly w x h ints from pixels into m_bi, so pixels must hold at least that many.
     */
    public MSJpeg( int[] pixels, int w, int h, double dZoomNBR, Vector imgIndexes  ) {
        t1 = new ImageThread();
        t1.start();
        this.imgIndexes = imgIndexes;
            m_bi = getBufferedImage( w, h, 24, 0 );
            int[] iBuffIn = ( (DataBufferInt) m_bi.getRaster( ).getDataBuffer( ) ).getData( );
            System.arraycopy( pixels, 0, iBuffIn, 0, iBuffIn.length );
    }
}
