/*
 * Decodes one GIF page into an IFDBLOCK, either from a whole stream read into memory or from a
 * StreamingFile whose download fills a shared buffer in the background. LoadFile, or LoadFile_T
 * when tracing is enabled, first calls ReadGifHeader, which waits for the page's bytes and points
 * imgData and m_nByteCount at them. MSGifOpen then decodes from that position, and the pixels are
 * rescaled by bit depth and optionally rotated. LoadFile reads streamingFile and fileDownLoad,
 * which only the StreamingFile constructor sets.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

public class MSGif extends ImageFeatures
{
    IFDBLOCK    m_IfdBlock = null;

    boolean     m_IsGif89a;
    boolean     m_Isinterleased;
    int         m_nBitmapInfoSize;
    int         m_nUncompSize;
    InputStream m_is;
    GIFScreenDescriptor screenDC = null;
    GIFImageDescriptor  imageDC = null;
    IndexColorModel ICM= null;
    int         m_nFileSize = 0;
    byte[]      imgData     = null;
    int         m_nByteCount = 0;
    byte[]      m_unCompData = null;
    int         m_nCompSize  = 0;
    int         m_nBitsPerPixel = 0;
    byte GrayRed  [] = new byte[256];
    byte GrayGreen[] = new byte[256];
    byte GrayBlue [] = new byte[256];
    byte r[] = null;
    byte g[] = null;
    byte b[] = null;
    Vector     vPageOffsets = null;
    int m_TraceLevel ;

    /**
     * Reads the stream to its end in 4096-byte chunks; available() only sizes the initial buffer
     * (at least 32 bytes), so m_nFileSize is reset to the real byte count afterwards.
     */
    public MSGif(InputStream inputStream){
        m_TraceLevel = MSTechTrace.m_nTraceNo;
        try{   
            m_is = inputStream;
            m_nFileSize = m_is.available();
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(m_nFileSize, 32));
            byte[] buf = new byte[4096];
            int nRead;
            while ((nRead = m_is.read(buf)) != -1)
                bos.write(buf, 0, nRead);
            imgData = bos.toByteArray();
            m_nFileSize = imgData.length;
            m_IfdBlock = null;
            m_IsGif89a = false;
            m_Isinterleased = false;
            m_nUncompSize = 0;
        }catch(Exception ee){ throw new RuntimeException(ee); }
    }
    
    StreamingFile streamingFile = null;
    FileDownLoad fileDownLoad = null;
    
    public MSGif(StreamingFile streamFile) {
        m_TraceLevel = MSTechTrace.m_nTraceNo;
        
        streamingFile = streamFile;
        fileDownLoad = streamingFile.fileDownLoad;
    }
    
    /**
     * Polls until the download has at least nEndOffset bytes, has hit EOF or is told to stop: each
     * pass posts nEndOffset as a request on m_o2 and waits up to 10 ms on it, and a download
     * exception is rethrown. It returns null on termination. With a single unconcatenated part it
     * copies the inclusive range into a new array (offsets 100 to 199 give 100 bytes) and sets
     * m_nByteCount to 0. Otherwise it hands back the whole buffer with m_nByteCount at
     * nStartOffset, so the decoder always starts at the page's first byte.
     */
    private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset)throws Exception {
		byte [] fileData = null;
		while(fileDownLoad.nTotBufGot < nEndOffset  && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {

			if(fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
		
			synchronized(fileDownLoad.m_o2) {
				try{
				    fileDownLoad.m_o2.m_value = nEndOffset;
				    fileDownLoad.m_o2.m_isvalue = true;
				    fileDownLoad.m_o2.m_noteof = true;
				    fileDownLoad.m_o2.m_term = true;
					fileDownLoad.m_o2.wait(10);
				}catch(Exception ee){}
			}

		}
		if(fileDownLoad.bToTerminate)
			return null;
		if( fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated) {			
			fileData = new byte [ nEndOffset - nStartOffset + 1]; 
			fileDownLoad.GetBuffer( nStartOffset , nEndOffset, fileData);
		    m_nByteCount = 0;
		}
		else {
			fileData = fileDownLoad.TotalFileData;
		    m_nByteCount = nStartOffset;

		}
		return fileData;	
	}
    
    
	/**
	 * The condition holds while the download lacks EOF, so the loop normally exits only once the
	 * whole file has arrived and the page count no longer blocks it. It sleeps 50 ms per pass,
	 * rethrows errors from the download or the streaming file and returns early on termination.
	 */
	public void ReadGifHeader(int nPageNo) throws Exception {
		while((nPageNo + 1 > streamingFile.nTotPagesUntilNow && !streamingFile.bTotPagesFound) || !fileDownLoad.bEof) {
			try{
				if(fileDownLoad.m_isException)
					throw fileDownLoad.m_Exception;
		
				if(streamingFile.m_isException)
					throw streamingFile.m_Exception;
				Thread.sleep(50);
				if(fileDownLoad.bToTerminate)
					return;

			}catch(InterruptedException ee){}
		}

		// A single-page file decodes straight from the full download buffer, starting at the
		// page's recorded offset, with the size taken as all bytes received.
		if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == 1 ) {   //only 1 page
		    imgData = fileDownLoad.TotalFileData;
		    m_nByteCount =  Integer.parseInt( streamingFile.vPageOffsets.elementAt(nPageNo).toString() );   
		    m_nFileSize = fileDownLoad.nTotBufGot;
		}
		else if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == (nPageNo + 1)  ) {   //last page
		    imgData = fileDownLoad.TotalFileData;
		    m_nByteCount =  Integer.parseInt( streamingFile.vPageOffsets.elementAt(nPageNo).toString() );   
		    m_nFileSize = fileDownLoad.nTotBufGot;
		}
		else {
			// Any other page ends where the next page's offset begins, so only that span is waited
			// for and fetched.
			int nStartOffset =  Integer.parseInt( streamingFile.vPageOffsets.elementAt(nPageNo).toString() );
			int nEndOffset =  Integer.parseInt( streamingFile.vPageOffsets.elementAt(nPageNo+1).toString() );
			imgData = GetDownLoadedData( nStartOffset, nEndOffset );
			m_nFileSize = nEndOffset;	
	    }	 
	}

    /**
     * Both load paths perform the same steps; the tracing variant adds entry and exit trace lines.
     */
    public void LoadFile(double Scale, boolean Enhance, int Rotation, int nPageNo) throws Exception{
        if( MSTechTrace.m_bTraceEnabled){
            LoadFile_T(Scale, Enhance, Rotation, nPageNo);
            return;
        }
        // A fresh IFDBLOCK per call means no pixels or sizes carry over from a previous page.
        m_IfdBlock = new IFDBLOCK();
        ReadGifHeader(nPageNo);
        if(fileDownLoad.bToTerminate)
            return;
        // A palette held by the streaming file is applied before decoding, so each page of the
        // file uses it.
        if(streamingFile.ICM != null){
        	m_IfdBlock.ICM = streamingFile.ICM;
        }
        MSGifOpen GifObj = new MSGifOpen();
        GifObj.GifOpen(m_IfdBlock, m_unCompData, m_nFileSize);

        // Decoding starts at m_nByteCount inside imgData, the offset ReadGifHeader or
        // GetDownLoadedData left for this page.
        GifObj.gdImageCreateFromGif(imgData, m_nByteCount, nPageNo);

        Stretch stretcher = new Stretch();
        m_IfdBlock.nColorDepth = m_IfdBlock.nBitsPerPixel;
        m_IfdBlock.nPlanarConfig = 1;
        // Only 8-bit and 4-bit images are resampled here; output size rounds half up, so width
        // 1000 at scale 0.3335 becomes 334.
        if(Scale != 1 && m_IfdBlock.nColorDepth > 1 && m_IfdBlock.nColorDepth <  32){
            if(m_IfdBlock.nColorDepth == 8){
                m_IfdBlock.pu8ImageData = stretcher.Stretch8BitImage(m_IfdBlock.pu8ImageData,
                m_IfdBlock.nImageWidth,m_IfdBlock.nImageHeight,Scale);
                m_IfdBlock.nWidth =  (int)Math.abs( m_IfdBlock.nImageWidth * Scale + 0.5 );
                m_IfdBlock.nHeight = (int) Math.abs( m_IfdBlock.nImageHeight * Scale + 0.5 );                    
            }
	    else if(m_IfdBlock.nColorDepth == 4){
                m_IfdBlock.pu8ImageData = stretcher.Stretch4BitImage(m_IfdBlock.pu8ImageData,
                m_IfdBlock.nImageWidth,m_IfdBlock.nImageHeight,Scale);
                m_IfdBlock.nWidth =  (int)Math.abs( m_IfdBlock.nImageWidth * Scale + 0.5 );
                m_IfdBlock.nHeight = (int) Math.abs( m_IfdBlock.nImageHeight * Scale + 0.5 );                    
 
	     }
	  }
          else if(Scale != 1 && m_IfdBlock.nColorDepth == 1) {
		float outBuf[] = new float[5120];     
		int  nEnhanceLines[] = new int[ m_IfdBlock.nImageHeight + 2];
		int  ii,jj;
		float fPrevError , fLinesPerBlock;
		int   nReducedHeight ;
		MonoStretch stretchImg;
                 
		// Builds an inverted 16-level gray ramp: index 0 maps to 254 and index 15 to 0, and
		// entries 16 to 255 are black, so denser source blocks come out darker.
		if(Scale < 1 && Enhance && m_IfdBlock.nColorDepth == 1) {
			for(ii = 0; ii < 16; ii++) {
			 GrayBlue[ii] = GrayRed[ii] = GrayGreen[ii] = (byte)(255- ( (255 * ii / 15) + 0.5 ));
			}
			for(ii = 16; ii < 256; ii++) {
			 GrayBlue[ii] = GrayRed[ii] = GrayGreen[ii] = 0;
			}
			// Maps each source row to an output row, carrying the fractional error forward. With
			// scale 0.4 and height 10 there are 2.5 rows per block and 4 output rows; they take 2,
			// 3, 2 and 3 source rows, which sum to 10. The counter check keeps writes inside the
			// height-plus-two array.
			fLinesPerBlock = (float)(1 / Scale); 
			fPrevError = 0; 
		    int nCounter = 0;
		    int nTotLines = 0; 
		    int nLinesForThis = 0;
		    nReducedHeight = (int)(Math.abs( m_IfdBlock.nImageHeight ) * Scale + 0.5);
			for(ii = 0; ii < nReducedHeight ; ii++)	{
				fPrevError = fLinesPerBlock * ii - nTotLines;
				nLinesForThis = (int) (fLinesPerBlock + fPrevError );

				for( jj = 0; jj < nLinesForThis && nCounter < nEnhanceLines.length; jj++) {
					nEnhanceLines[nCounter++] = ii;
				}
				nTotLines += nLinesForThis;
			}
			m_IfdBlock.ICM = null;
		    m_IfdBlock.ICM = new IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);
		}
		m_IfdBlock.nWidth =  (int)Math.abs( m_IfdBlock.nImageWidth * Scale + 0.5 );
		m_IfdBlock.nHeight = (int)(Math.abs(m_IfdBlock.nImageHeight * Scale ) + 0.5);
		int nStRowEnd = m_IfdBlock.nWidth/8;   
		int nDestSize = 0;

		// Enhanced shrinking stores one gray index byte per pixel. Otherwise rows are packed one
		// bit per pixel and rounded up to whole bytes, so width 13 needs 2 bytes per row.
		if(Enhance && Scale < 1) 
			nDestSize = m_IfdBlock.nWidth * m_IfdBlock.nHeight ;
		else {
			if(m_IfdBlock.nWidth % 8 > 0) {
				nStRowEnd = nStRowEnd + 1;               
			}
			nDestSize = nStRowEnd * m_IfdBlock.nHeight;
		}
		m_IfdBlock.nUncompSize = nDestSize;
		boolean bGotMem = true;                  
		// The 100 spare bytes give the stretcher slack past the computed size.
		byte [] pu8DestImgData = new byte[nDestSize + 100];
		Arrays.fill( pu8DestImgData, (byte)0 ); 
		stretchImg = new MonoStretch();
		stretchImg.StretchEnhance(m_IfdBlock.pu8ImageData, m_IfdBlock, Scale, Enhance,
		  outBuf, nEnhanceLines, pu8DestImgData);
		m_IfdBlock.pu8ImageData = pu8DestImgData;
	   }
            // Rotation runs last, on the already scaled pixels.
            if(Rotation != 0) 
		     RotateImage(m_IfdBlock, Rotation);
	}

	/**
	 * Identical to LoadFile apart from the trace lines at levels 2 and 3, so any change to one
	 * path must be copied to the other.
	 */
	public void LoadFile_T(double Scale, boolean Enhance, int Rotation, int nPageNo) throws Exception {
		if(m_TraceLevel == 2 || m_TraceLevel == 3 )
		MSTechTrace.engineCallbacks.trace("MSGif.LoadFile_T() entered." );
                
		m_IfdBlock = new IFDBLOCK();
		ReadGifHeader(nPageNo);
		if(fileDownLoad.bToTerminate)
			return;
		if(streamingFile.ICM != null){
        	m_IfdBlock.ICM = streamingFile.ICM;
        }
		MSGifOpen GifObj = new MSGifOpen();
		GifObj.GifOpen(m_IfdBlock, m_unCompData, m_nFileSize);

		GifObj.gdImageCreateFromGif(imgData, m_nByteCount, nPageNo);

		Stretch stretcher = new Stretch();
		m_IfdBlock.nColorDepth = m_IfdBlock.nBitsPerPixel;
		m_IfdBlock.nPlanarConfig = 1;
		if(Scale != 1 && m_IfdBlock.nColorDepth > 1 && m_IfdBlock.nColorDepth <  32) {
			if(m_IfdBlock.nColorDepth == 8) {
				m_IfdBlock.pu8ImageData = stretcher.Stretch8BitImage(m_IfdBlock.pu8ImageData,
				m_IfdBlock.nImageWidth,m_IfdBlock.nImageHeight,Scale);
				m_IfdBlock.nWidth =  (int)Math.abs( m_IfdBlock.nImageWidth * Scale + 0.5);
		        m_IfdBlock.nHeight = (int) Math.abs( m_IfdBlock.nImageHeight * Scale + 0.5 );                    
			}
		    else if(m_IfdBlock.nColorDepth == 4) {
		        m_IfdBlock.pu8ImageData = stretcher.Stretch4BitImage(m_IfdBlock.pu8ImageData,
		        m_IfdBlock.nImageWidth,m_IfdBlock.nImageHeight,Scale);
		        m_IfdBlock.nWidth =  (int)Math.abs( m_IfdBlock.nImageWidth * Scale + 0.5 );
		        m_IfdBlock.nHeight = (int) Math.abs( m_IfdBlock.nImageHeight * Scale + 0.5 );                    
		 
			 }
		} 
		else if(Scale != 1 && m_IfdBlock.nColorDepth == 1) {
			float outBuf[] = new float[5120];     
			int  nEnhanceLines[] = new int[ m_IfdBlock.nImageHeight + 2];
			int  ii,jj;
			float fPrevError , fLinesPerBlock;
			int   nReducedHeight ;
			MonoStretch stretchImg;
             
			if(Scale < 1 && Enhance && m_IfdBlock.nColorDepth == 1) {
				for(ii = 0; ii < 16; ii++) {
				 GrayBlue[ii] = GrayRed[ii] = GrayGreen[ii] = (byte)(255- ( (255 * ii / 15) + 0.5 ));
				}
				for(ii = 16; ii < 256; ii++) {
				 GrayBlue[ii] = GrayRed[ii] = GrayGreen[ii] = 0;
				}
				fLinesPerBlock = (float)(1 / Scale); 
				fPrevError = 0; 
			    int nCounter = 0;
			    int nTotLines = 0; 
			    int nLinesForThis = 0;
			    nReducedHeight = (int)(Math.abs( m_IfdBlock.nImageHeight ) * Scale + 0.5);
				for(ii = 0; ii < nReducedHeight ; ii++){
					fPrevError = fLinesPerBlock * ii - nTotLines;
					nLinesForThis = (int) (fLinesPerBlock + fPrevError );
					for( jj = 0; jj < nLinesForThis && nCounter < nEnhanceLines.length; jj++) {
						nEnhanceLines[nCounter++] = ii;
					}
					nTotLines += nLinesForThis;
				}
					m_IfdBlock.ICM = null;
				m_IfdBlock.ICM = new IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);
			}
			m_IfdBlock.nWidth =  (int)Math.abs( m_IfdBlock.nImageWidth * Scale + 0.5 );
			m_IfdBlock.nHeight = (int)(Math.abs(m_IfdBlock.nImageHeight * Scale ) + 0.5);
			int nStRowEnd = m_IfdBlock.nWidth/8;   
			int nDestSize = 0;

			if(Enhance && Scale < 1) 
				nDestSize = m_IfdBlock.nWidth * m_IfdBlock.nHeight ;
			else {
				if(m_IfdBlock.nWidth % 8 > 0) {
					nStRowEnd = nStRowEnd + 1;               
				}
				nDestSize = nStRowEnd * m_IfdBlock.nHeight;
			}
			m_IfdBlock.nUncompSize = nDestSize;
			byte [] pu8DestImgData = new byte[nDestSize + 100];
			Arrays.fill( pu8DestImgData, (byte)0 ); 
			stretchImg = new MonoStretch();
			stretchImg.StretchEnhance(m_IfdBlock.pu8ImageData,
			m_IfdBlock, Scale, Enhance, outBuf, nEnhanceLines, pu8DestImgData);
			m_IfdBlock.pu8ImageData = pu8DestImgData;
		}
		if(Rotation != 0) 
			RotateImage(m_IfdBlock, Rotation);
		if(m_TraceLevel == 2 || m_TraceLevel == 3 )
	       MSTechTrace.engineCallbacks.trace("MSGif.LoadFile_T() exited." );
	}

	/**
	 * Reports a fixed 96 dpi. It must follow LoadFile, because m_IfdBlock is only allocated there.
	 */
	public IFDBLOCK getIfdBlock(){
		m_IfdBlock.unXRes = 96;
		m_IfdBlock.unYRes = 96;
		return m_IfdBlock;
	}
    
	/**
	 * Always reports one image, whatever the page count of the streaming file.
	 */
	public int getTotalImages() {
		return 1;
	}

	public int getPageXResolution(IFDBLOCK ifdBlockObj){
		return 0;
	}
	
	
	public int getPageYResolution(IFDBLOCK ifdBlockObj){
		return 0;
	}
}
