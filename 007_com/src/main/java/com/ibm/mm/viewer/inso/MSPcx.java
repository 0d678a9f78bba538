/*
 * Decodes PCX images into an IFDBLOCK holding raw pixel rows and an IndexColorModel, then
 * optionally scales and rotates them; this includes single pages handed over from a DCX.
 * ReadPcxHeader, or ReadPcxHeader_T when tracing is enabled, must run first. It waits on the
 * shared FileDownLoad monitor until the header bytes have arrived, parses them into MSPcxHeader
 * and creates m_IfdBlock. LoadFile or LoadFile_T then waits for the image data, run-length decodes
 * it according to the plane layout, builds the palette, fills the block and passes it to Stretch,
 * MonoStretch and RotateImage. Both stages share m_fileData and nByteCount, which marks where the
 * header starts inside m_fileData.
 */
package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

public class MSPcx extends ImageFeatures
{
    /**
     * Parsed header, null until a header reader runs; the loaders and getIfdBlock dereference it.
     */
    MSPcxHeader m_PcxHeader = null;
    /**
     * Offset of the header start inside m_fileData, set by the header readers and
     * GetDownLoadedData. Pixel data begins 128 bytes after it, and the loaders later reuse it as a
     * cursor when reading palettes.
     */
    int nByteCount=0;
    byte [] m_ImgData= null;       //The uncompressed image data.
    /**
     * Palette built by the loaders for 1, 4 and 8 bit images; left as it was for 24-bit data.
     */
    IndexColorModel ICM=null;
    boolean m_bScaleToGray;
    /**
     * Created by the header readers and filled in by the loaders; getIfdBlock returns it to
     * callers.
     */
    IFDBLOCK m_IfdBlock= null;
    byte [] m_fileData = null;
    FileInputStream m_fin = null;
    int m_nFileSize,m_nOffset;
    byte [] paletteRed = null;
    byte [] paletteGreen = null;
    byte [] paletteBlue = null;
    boolean m_bIsDcx = false;
    /**
     * Set when the stream is larger than 512000 bytes, or always by the stream-based DCX
     * constructor; in both cases nothing is buffered into m_fileData.
     */
    boolean m_bMemoryExceeded = false;
    /**
     * 16-level gray palette built for enhanced 1-bit downscaling; entries 16 to 255 stay black.
     */
    byte [] GrayRed = new byte[256];
    byte [] GrayGreen = new byte[256];
    byte [] GrayBlue = new byte[256];
    /**
     * Resolutions as read from the header; -1 until ReadPcxHeader stores them.
     */
    int xRes = -1;
    int yRes = -1;
    /**
     * Source of fileDownLoad; only the StreamingFile constructor sets it, and the header readers
     * mark its page total as found.
     */
    StreamingFile streamingFile = null;
    FileDownLoad fileDownLoad = null;
    /**
     * Header bits per pixel as an unsigned value, taken before the 24-bit and 4-bit promotions;
     * returned by getColorDepth.
     */
    int m_nBitsperPixel;

	int m_TraceLevel;

    /**
     * Binds to a streaming download; for a plain PCX the file holds a single page, so the page
     * total is fixed at one here.
     */
    public MSPcx(StreamingFile strFile,boolean isPcx)
    {
	 streamingFile = strFile;
	 fileDownLoad = streamingFile.fileDownLoad;
	 if (isPcx)
	 {
	   streamingFile.bTotPagesFound = true;
	   streamingFile.nTotPagesUntilNow = 1;
	 }
	 m_TraceLevel = MSTechTrace.m_nTraceNo;
    }

    /**
     * Buffers the whole stream when available() reports at most 512000 bytes; larger input only
     * sets m_bMemoryExceeded and leaves the stream open. Any exception in the try, including a
     * failed cast to FileInputStream, is swallowed, so the object can end up holding no data.
     */
    public MSPcx(InputStream file){
        try{
    	   m_fin = (FileInputStream)file;
	   m_nFileSize = m_fin.available();
 	   if (m_nFileSize > 512000) {
 	   		m_bMemoryExceeded = true;
 	   } else {
    	   	    m_fileData = new byte[m_nFileSize];
    	   	    m_fin.read(m_fileData);
	   		m_fin.close();
 	   }
       }catch (Exception ee){
       }
    	m_PcxHeader = null;  	
	m_TraceLevel = MSTechTrace.m_nTraceNo;
    }
	
	//Used for Multipage.
    public MSPcx(byte [] fileData)
    {
	// Keeps the caller's array as the data source and marks the object as a DCX page.
	m_fileData = fileData;
	m_bIsDcx = true;
	m_TraceLevel = MSTechTrace.m_nTraceNo;
    }
	/**
	 * Keeps a DCX stream unread: m_bMemoryExceeded is always set and nothing is buffered.
	 */
	public MSPcx(InputStream fin,boolean bIsDcx )
	{
		m_fin = (FileInputStream)fin;
		m_bIsDcx = true;
		m_bMemoryExceeded = true;
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}
	
	public int getColorDepth(){
		return m_nBitsperPixel;
	}
	
	
	/**
	 * Always reports 0; the header resolutions are exposed through getIfdBlock instead.
	 */
	public int getPageXResolution(IFDBLOCK ifd)
	{
		return 0;
	}
	
	public int getPageYResolution(IFDBLOCK ifd)
	{
		return 0;
	}
	
	/**
	 * Requires a header reader to have run, since it dereferences m_IfdBlock and m_PcxHeader.
	 * Width and height are inclusive bounds, so xStart 0 and xEnd 639 give 640. unXRes/unYRes come
	 * from the header, while nOriginalXRes/YRes come from the separately stored xRes and yRes
	 * fields.
	 */
	public IFDBLOCK getIfdBlock(){
		m_IfdBlock.unXRes = m_PcxHeader.xRes;
		m_IfdBlock.unYRes = m_PcxHeader.yRes;
		m_IfdBlock.nOriginalXRes = xRes;
		m_IfdBlock.nOriginalYRes = yRes;
			
        m_IfdBlock.nImageHeight = m_PcxHeader.yEnd - m_PcxHeader.yStart + 1 ;
        m_IfdBlock.nImageWidth = m_PcxHeader.xEnd - m_PcxHeader.xStart + 1 ;

		return m_IfdBlock;
	}
	
	/**
	 * Always one; each instance decodes a single image.
	 */
	public int getTotalImages(){
		return 1;
	}
 	/**
 	 * Decodes the image data that follows the header into m_IfdBlock. It first blocks until the
 	 * needed bytes are downloaded, and returns with no output if the download is terminated. It
 	 * then picks a decoder by plane count: four planes of 1 bit, three planes of 8 bits, or one
 	 * plane of 1 or 8 bits. Afterwards it attaches a palette, fills in the block's geometry,
 	 * scales 4, 8 and 1 bit images when Scale is not 1.0, and rotates images that are not 24-bit.
 	 */
 	public void LoadFile(double Scale,boolean Enhance,int Rotation,int nStartOffset,int nEndOffset,boolean isPcx)throws Exception{
 		int nImageSize=0;
		int nRtn=0;
 		int nScanLineCount=0;
		int nCount=0;
		byte FileChar=0;
		boolean bEven=false;
		int nBCount=0;
		int i=0;
		int nIndex=0;
		int nPadCount=0;
		int nRepeatCount=0;
		int nBytesPerScanLine=0;
		int nComponentCount=0;
		boolean bDecrementRepeatCount=false;
 		int dwIndex=0,dwIndex1=0,dwIndex2=0;
 		byte [] pszData=null;
 		int nImageW,nImageH;

		// For a standalone PCX the whole file is needed, because the 256-colour palette sits at
		// its end.
		if(isPcx){
			// Polls under the shared m_o2 monitor. A stored download exception is rethrown here,
			// m_noteof and m_term are raised on m_o2 before each wait, and wait(10) releases the
			// monitor for up to 10 ms. Termination ends the method at once; an interrupt just
			// retries.
			while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
			    synchronized(fileDownLoad.m_o2){
			     	try {
		     			if(fileDownLoad.m_isException){
		 					throw fileDownLoad.m_Exception;
		 				}
						fileDownLoad.m_o2.m_noteof = true;
						fileDownLoad.m_o2.m_term = true;
			     		fileDownLoad.m_o2.wait(10);
				     	if (!fileDownLoad.bToTerminate)
				     		continue;
				     else
				     	return;
		        	}catch(InterruptedException ee){
					}
				}
			}//end while donwloading the file.
		    // Second phase: waits until the download reports its parts concatenated into
		    // TotalFileData, which is read right after.
		    while(!fileDownLoad.bConcatenated) {
		    	 synchronized(fileDownLoad.m_o2){
	    	     	 try {
			     		 if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 			 }
				    	 fileDownLoad.m_o2.m_isCon = true;
				    	 fileDownLoad.m_o2.wait(10);
				    	 if (!fileDownLoad.bToTerminate)
				          continue;
				     else
					  return;
		           }catch(InterruptedException ee){
				  }
	         	}
		    }//end while
		    // nEndOffset becomes the total downloaded length, so the 8-bit palette is located from
		    // the real end of the data.
		    m_fileData = fileDownLoad.TotalFileData;
		    nByteCount=nStartOffset;
		    nEndOffset = fileDownLoad.nTotBufGot;
		} else {
		   // A zero end offset means the image end is not known, so the whole download is awaited
		   // as in the PCX case.
		   if(nEndOffset==0){
 			while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
			    	synchronized(fileDownLoad.m_o2){
			     	        try {
			     		 if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 				}
				    	 fileDownLoad.m_o2.m_noteof = true;
				    	 fileDownLoad.m_o2.m_term = true;
			     		 fileDownLoad.m_o2.wait(10);
				     	 if (!fileDownLoad.bToTerminate)
				     		continue;
				     	 else
				     		return;
		        	     }catch(InterruptedException ee){
				     }
		            }
			}//end while donwloading the file.
 			while(!fileDownLoad.bConcatenated) {
 				 synchronized(fileDownLoad.m_o2){
	    	     		 try {
			     			if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 				}
				    	        fileDownLoad.m_o2.m_isCon = true;
				    	        fileDownLoad.m_o2.wait(10);
				    	        if (!fileDownLoad.bToTerminate)
				          	        continue;
				            	else
					  	        return;
		           		 }catch(InterruptedException ee){
				         }
	      	          }
		    	}//end while
		        m_fileData = fileDownLoad.TotalFileData;
		        nByteCount=nStartOffset;
							nEndOffset = fileDownLoad.nTotBufGot;
		  }else{
		    // A known end offset needs only that many bytes. The loop publishes nEndOffset through
		    // m_o2.m_value and m_isvalue, and waits until nTotBufGot reaches it, the download hits
		    // end of file, or it is terminated.
		    while((fileDownLoad.nTotBufGot < nEndOffset) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
		    	 synchronized(fileDownLoad.m_o2){
	    	             try {
			     	  if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 			  }
				      fileDownLoad.m_o2.m_value = nEndOffset;
				      fileDownLoad.m_o2.m_isvalue = true;
				      fileDownLoad.m_o2.m_noteof = true;
				      fileDownLoad.m_o2.m_term = true;
			     	      fileDownLoad.m_o2.wait(10);
				      if (!fileDownLoad.bToTerminate)
				           continue;
				      else
					   return;
		                 }catch(InterruptedException ee){
				}
			  }
		   }//end while
		  // GetDownLoadedData also resets nByteCount so that it indexes the header start within
		  // the returned array.
		  m_fileData = GetDownLoadedData(nStartOffset,nEndOffset);
		}
	    }

		if(fileDownLoad.bToTerminate){
			return;
		}else{
			m_IfdBlock.nOriginalXRes=xRes;
   	 		m_IfdBlock.nOriginalYRes=yRes;
				int xres = m_IfdBlock.unXRes;
				int yres = m_IfdBlock.unYRes;
			// For non-square pixels a downscale is enlarged by the ratio of the larger to the
			// smaller resolution: xres 200, yres 100 and Scale 0.5 give 0.5 * 200 / 100 = 1.0.
			// Upscales and 24-bit images are left alone.
			if ((xres != yres) && (Scale < 1.0 ) && (m_IfdBlock.nColorDepth != 24) ) {
				if (xres<yres) {
					Scale *= (1.0 * yres / xres);
				} else {
		 			Scale *= (1.0 * xres / yres);
	            }
	         }
	        // Four 1-bit planes: each plane row is decoded and its bits merged into packed 4-bit
	        // pixels, two per output byte, with plane n supplying bit n of each nibble.
	        if (m_PcxHeader.NumBitPlanes == 4 ) {
	        	int bits_in_row=0;
	        	int bytes_needed = 0;
	        	int total_bytesinLine=0,bytes_padding=0;
	        	boolean partial_filled = false;
	        	nImageW=1+m_PcxHeader.xEnd-m_PcxHeader.xStart;
 				nImageH=1+m_PcxHeader.yEnd-m_PcxHeader.yStart;
	        	nBytesPerScanLine=nImageW/8;
				if(m_PcxHeader.BitsPerPixel == 1) {
					m_PcxHeader.BitsPerPixel=4;
				}
	    		// Output row length in bytes, rounded up: width 641 gives 641 * 4 = 2564 bits,
	    		// which is 320 bytes plus 1, so 321.
	    		bytes_needed =  (nImageW * m_PcxHeader.NumBitPlanes) / 8;
	    		if((nImageW * m_PcxHeader.NumBitPlanes) % 8 != 0)
	    			bytes_needed += 1;
	    		if (nImageW % 2 != 0) {
	    			partial_filled = true;
	    		}
	    		if (nBytesPerScanLine % 8 != 0) {
	    			nBytesPerScanLine +=1;
	    		}	    		
	    		total_bytesinLine = nBytesPerScanLine * m_PcxHeader.NumBitPlanes;
	    		bytes_padding = total_bytesinLine - bytes_needed;
	    		nImageSize = 0;
	    		bEven=true;
	        	// Only bytes_needed bytes are kept per row; the dwIndex2 check drops any decoded
	        	// bytes beyond that.
	        	nImageSize = bytes_needed * nImageH;
	    		m_ImgData =  new byte[nImageSize];
	    		nBCount=0;nComponentCount=0;nRepeatCount=0;
				dwIndex2 = 128;
				// Pixel data starts right after the 128-byte header.
				dwIndex1 = nByteCount + 128;
				dwIndex2 = 0;
				bits_in_row=8;
				try{
				nIndex = 0;
	    		// nComponentCount counts the planes done in the current row, and nBCount counts
	    		// the output bytes written for the current plane. A byte below 192 is a literal
	    		// and is only taken when no run is pending. A byte of 192 or more has its top two
	    		// bits set and is a run code whose low six bits give the repeat count, so 0xC3
	    		// repeats the next byte 3 times.
	    		while (nIndex < nImageH) {

	    				// read from the highest bit first
	    				if((m_fileData[dwIndex1] & 0xFF) < 192 && nRepeatCount == 0) {
					byte temp1 = (byte) (m_fileData[dwIndex1] & 0xFF);
					dwIndex1++ ;
					int bit=0;
					while(bit < bits_in_row)
					{
	    						if (dwIndex2 >= bytes_needed)
							  break;
    						try{
    							// Each pass consumes two source bits, most significant first. The
    							// first lands in the high nibble at bit 4 + plane, the second in
    							// the low nibble at bit plane. For plane 3 a set first bit gives
    							// 0x80 >> 0 = 0x80; for plane 0 it gives 0x80 >> 3 = 0x10. Four
    							// passes cover the eight pixels of one source byte.
    							m_ImgData[nIndex * bytes_needed + dwIndex2] |= (temp1 << bit++ & 0x80) >> (3-nComponentCount);
								m_ImgData[nIndex * bytes_needed + dwIndex2++] |= (temp1 << bit++ & 0x80) >> (4) >> (3-nComponentCount);
							} catch (Exception e) {
							}
						}
					// One source byte expands into four output bytes, hence the step of 4.
					nBCount  += 4;
					} else {
						// A fresh run reads its count here; a remainder pending from an earlier
						// pass skips straight to reading a value byte.
						if (nRepeatCount == 0) {
	    						nRepeatCount =  ((m_fileData[dwIndex1] & 0xFF) - 192);
	    						dwIndex1 +=1;
	    					}
	    					byte temp3 = (byte) (m_fileData[dwIndex1++] & 0xFF);
						i=0;
							// Repeats stop at the end of the plane row, and the unused remainder
							// stays in nRepeatCount.
							while((i<nRepeatCount) && (nBCount < (m_PcxHeader.BytesPerLine * 4))){
								int bit=0;
								while(bit < bits_in_row)	{
	    						if (dwIndex2 >= bytes_needed)
							  break;
							
    							try{
	    							m_ImgData[nIndex * bytes_needed + dwIndex2] |= (temp3 << bit++ & 0x80) >> (3-nComponentCount);
									m_ImgData[nIndex * bytes_needed + dwIndex2++] |= (temp3 << bit++ & 0x80)>>(4) >> (3-nComponentCount);
								}catch(Exception e){
								}
							}
								i++;
								nBCount += 4;
							}//end repeat count << width.
							nRepeatCount = nRepeatCount - i;
				 }//end else
				 // At the end of a plane row the output index rewinds to the row start for the
				 // next plane; after the fourth plane the row advances.
				 if (nBCount >= (m_PcxHeader.BytesPerLine * 4))
				{
					nComponentCount++;
					nBCount = 0;
					dwIndex2 = 0;
					if (nComponentCount == 4){
						nIndex++;
						nComponentCount =0;
					}
				}
			}//end while 
			}catch(Exception err){
			}       
	        } else {
 				// Remaining layouts: three planes of 8 bits, or a single plane of 1 or 8 bits.
 				nImageW=1+m_PcxHeader.xEnd-m_PcxHeader.xStart;
 				nImageH=1+m_PcxHeader.yEnd-m_PcxHeader.yStart;
			if (m_PcxHeader.BitsPerPixel == 1) {
 				m_bScaleToGray = true;
 			}
 			nBytesPerScanLine = nImageW * m_PcxHeader.BitsPerPixel * m_PcxHeader.NumBitPlanes / 8;
			nImageSize = nBytesPerScanLine * nImageH;
	 		// Three 8-bit planes are stored as interleaved 24-bit pixels, with each plane writing
	 		// every third byte: plane 0 at offsets 0, 3, 6, plane 1 at 1, 4, 7, and plane 2 at 2,
	 		// 5, 8.
	 		if (m_PcxHeader.NumBitPlanes == 3)
	 		{
				if (m_PcxHeader.BitsPerPixel == 8)
					m_PcxHeader.BitsPerPixel = 24;
				nImageSize = 0;
 				nBytesPerScanLine = nImageW * m_PcxHeader.NumBitPlanes;
	    			bEven=true;
	        		nImageSize = nBytesPerScanLine * nImageH;
	    			m_ImgData =  new byte[nImageSize];
	     			nBCount=0;nComponentCount=0;nRepeatCount=0;
	     				// dwIndex1 reads from just after the header, and dwIndex2 writes from 0.
	     				dwIndex1 = dwIndex2 = nByteCount+ 128;
				dwIndex2 = 0;
					nIndex = 0;
					while (nIndex < nImageH) { 
						// A literal byte is stored and the output moves on one pixel, which is
						// three bytes.
						if((m_fileData[dwIndex1] & 0xFF) < 192 && nRepeatCount == 0) {
							try{
								m_ImgData[dwIndex2] = m_fileData[dwIndex1]  ;
							}catch(Exception ee){
							}
							dwIndex2+=3;
							nBCount += 1;
							dwIndex1++;
						} else {
							// A new run takes its count and value byte. When a remainder is
							// pending, FileChar still holds the value of the run it came from.
							if (nRepeatCount == 0) {
								nRepeatCount = ((m_fileData[dwIndex1] & 0xFF) - 192);
								dwIndex1 += 1;
								FileChar=m_fileData[dwIndex1++];
							}
							i=0;
							// The run is cut at BytesPerLine so that its remainder continues into
							// the next plane.
							while(i < nRepeatCount && nBCount < (m_PcxHeader.BytesPerLine )) {
								try{
									m_ImgData[dwIndex2] = FileChar  ;
									nBCount += 1;
									dwIndex2+=3;
								}catch(Exception ee){
								}
								i++;
							}
							nRepeatCount = nRepeatCount - i;
						}
						// When a plane row is complete, the write index moves to row * width * 3 +
						// plane; for example width 4, row 1 and plane 2 give 14. If the row is not
						// complete, the run was fully used, so clearing nRepeatCount drops
						// nothing.
						if (nBCount == m_PcxHeader.BytesPerLine )
						{
							nComponentCount++;
							nBCount = 0;							
							if (nComponentCount == 3){
								nIndex++;
								nComponentCount = 0; 
							}
							dwIndex2 = nIndex * nImageW * 3 + nComponentCount;
						}
						else
							nRepeatCount = 0;
					}
				 
				nBCount=0;
			}
 			else 
 			{
 				// Single plane: nTempBytesPerLine is the number of decoded bytes kept per row,
 				// ceil(width / 8) for 1 bit and width for 8 bit, so width 100 at 1 bit gives 13.
 				// BytesPerLine from the header is only used to detect a pad byte.
 				nBytesPerScanLine =m_PcxHeader.BytesPerLine;
	    			int nTempBytesPerLine=0;
	    			if(m_PcxHeader.BitsPerPixel == 1) {
	     				nTempBytesPerLine = nImageW/8;
	    				if (nImageW%8 >0 )
	    					nTempBytesPerLine++;
	    			}
	     			else 
					nTempBytesPerLine=nImageW;
					nImageSize = nTempBytesPerLine * nImageH;
	    			nImageSize = Math.abs(nImageSize);
	    			m_ImgData = new byte[nImageSize];
		   		nIndex=0;nRepeatCount=0;
		    		dwIndex =  nByteCount + 128;
		    			for(nScanLineCount=0;nScanLineCount<nImageH;nScanLineCount++)
		    			{
		    				nCount=0;
		    				while(nCount<nTempBytesPerLine){
		    					nRepeatCount=0;
		    					// A literal is copied. A run code moves dwIndex onto its value
		    					// byte, which is written up to count times but never past the row
		    					// end.
		    					if((m_fileData[dwIndex] & 0xFF) < 192){
		    						m_ImgData[nIndex++] = m_fileData[dwIndex]  ;
		    						nCount++;
		    					}else{
		    						nRepeatCount = ((m_fileData[dwIndex] & 0xFF) - 192);
		    						dwIndex++;
		    						i=0;
		    						while((i<nRepeatCount)&& (nCount < nTempBytesPerLine)){
		    							m_ImgData[nIndex++] = m_fileData[dwIndex]  ;
		    							nCount += 1;
		    							i++;
		    						}
		    					}
	     					// dwIndex stays on the last consumed byte when the row completes;
	     					// otherwise it moves on to the next code.
	     					if (nCount != nTempBytesPerLine)
		    						dwIndex++;
		    					// Keeps the part of a run that was cut off at the row end, used
		    					// below to decide how the padding is skipped.
		    					if (nRepeatCount>0)
		    						nRepeatCount = nRepeatCount - i;
		    				}
		    				// When the file row holds one byte more than is kept (odd kept length,
		    				// even BytesPerLine), the pad must be skipped. If no run reached into
		    				// it, step onto the pad, step once more if it is a run code with its
		    				// own value byte, then move past it. If a run remainder covered the
		    				// pad, only the step past the run value is needed. For example, width
		    				// 639 at 8 bits with BytesPerLine 640 has one pad byte per row.
		    				if ((nTempBytesPerLine % 2 == 1) && (nBytesPerScanLine % 2 != 1)){
		    					if (nRepeatCount == 0){
		    						dwIndex ++;
		    						if ((m_fileData[dwIndex]&0xFF) > 192)
		    						dwIndex ++;
		    				}
		    					dwIndex ++;
		    				}else
			    				dwIndex ++;
						}
 	     		}
	      	}
	    		// 8-bit palettes sit at the end of the data: one marker byte, then 256 RGB
	    		// triples. With nEndOffset 10000 the marker is read at 9231 and the palette from
	    		// 9232 to 9999.
	    		if (m_PcxHeader.BitsPerPixel == 8) {
	     			nByteCount = (nEndOffset - 768) -1;
	    			FileChar=m_fileData[nByteCount++];
	    			paletteRed = new byte[256];
	    			paletteGreen = new byte[256];
	    			paletteBlue = new byte[256];
	    			for (i=0; i < 256; i++){ 
	    				paletteRed[i] = m_fileData[nByteCount++]  ;
	    			 	paletteGreen[i] = m_fileData[nByteCount++]  ;
	     			 	paletteBlue[i] = m_fileData[nByteCount++]  ;
	    			}
		    		ICM = new IndexColorModel(8,256,paletteRed,paletteGreen,paletteBlue);
	 	    	}	
 		else if (m_PcxHeader.BitsPerPixel == 1) {
						paletteRed = new byte[2];
						paletteGreen = new byte[2];
						paletteBlue = new byte[2];
						paletteRed[0]=paletteGreen[0]=paletteBlue[0]=0;
	 					paletteRed[1]=paletteGreen[1]=paletteBlue[1]=-1;
				ICM = new IndexColorModel(1,2,paletteRed,paletteGreen,paletteBlue);
		   	} else if (m_PcxHeader.BitsPerPixel == 4) {
				nByteCount += 16;
				paletteRed = new byte[16];
				paletteGreen = new byte[16];
				paletteBlue = new byte[16];
				for (i=0; i < 16; i++){ 
					paletteRed[i] = m_fileData[nByteCount++]  ;
				 	paletteGreen[i] = m_fileData[nByteCount++]  ;
				 	paletteBlue[i] = m_fileData[nByteCount++]  ;
				}
					ICM = new IndexColorModel(4,16,paletteRed,paletteGreen,paletteBlue);
			}
	    		// Scaling later overwrites nWidth and nHeight, while nImageWidth and nImageHeight
	    		// keep the source size.
	    		m_IfdBlock.nWidth = nImageW;
				m_IfdBlock.nHeight = nImageH;
				m_IfdBlock.nColorDepth=  m_PcxHeader.BitsPerPixel ;
				m_IfdBlock.pu8ImageData = m_ImgData;
				m_IfdBlock.ICM = ICM;
				m_IfdBlock.nBitsPerPixel = m_PcxHeader.BitsPerPixel;
				// nRowEnd is the packed row length in bytes, rounded up: 1 bit at width 100 gives
				// 12 plus 1, so 13.
				int nRowEnd = m_IfdBlock.nRowEnd = m_PcxHeader.BitsPerPixel * nImageW / 8;
				m_IfdBlock.nPlanarConfig = 1;
				if ((m_PcxHeader.BitsPerPixel * nImageW) % 8 !=0){
					m_IfdBlock.nRowEnd++;
					nRowEnd++;
				}
	     		m_IfdBlock.nUncompSize = m_ImgData.length;
			
 			Stretch stretch = new Stretch();
				   /*For 4Bit and 8Bit Images*/
	    		if(Scale != 1.0 && (m_IfdBlock.nColorDepth > 1) && (m_IfdBlock.nColorDepth < 32) && (!Enhance)){
	    			if(m_IfdBlock.nColorDepth==8){
					m_IfdBlock.pu8ImageData = stretch.Stretch8BitImage(m_IfdBlock.pu8ImageData,m_IfdBlock.nImageWidth,
							m_IfdBlock.nImageHeight, Scale);
					m_IfdBlock.nWidth =(int)Math.abs((m_IfdBlock.nImageWidth*Scale + .5));
					m_IfdBlock.nHeight =(int)Math.abs((m_IfdBlock.nImageHeight*Scale + .5));
				} else if(m_IfdBlock.nColorDepth==4){
	    				m_IfdBlock.pu8ImageData=stretch.Stretch4BitImage(m_IfdBlock.pu8ImageData,m_IfdBlock.nImageWidth,
				m_IfdBlock.nImageHeight,Scale);
	    				m_IfdBlock.nWidth =(int)Math.abs((m_IfdBlock.nImageWidth*Scale + .5));
	    				m_IfdBlock.nHeight =(int)Math.abs((m_IfdBlock.nImageHeight*Scale + .5));
	    			}
	    		}
				   /* For 1bit images*/
	    		else if(Scale != 1.0 && (m_IfdBlock.nColorDepth==1)){
						   // Gray ramp: index i gets 255 - (17i + 0.5), truncated, so index 0
						   // gives 254 and index 15 gives 0.
						   if((Scale < 1.0) && Enhance && (m_IfdBlock.nColorDepth == 1)) {
							   for(i=0; i<16; i++){
								 GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte) (255-((i*255/15.0f)+0.5f));
							  }
							  for(i=16; i<256; i++){
								 GrayRed[i] = GrayGreen[i] = GrayBlue[i] = 0;
							  }
							  m_IfdBlock.ICM = null;
							  m_IfdBlock.ICM = new IndexColorModel(8,256, GrayRed, GrayGreen, GrayBlue);
						   }
						   //For 1Bit Images
						   m_IfdBlock.nWidth =(int)Math.abs((m_IfdBlock.nImageWidth*Scale + .5));
						   m_IfdBlock.nHeight =(int)(Math.abs(m_IfdBlock.nImageHeight*Scale) + .5);
						   nRowEnd = m_IfdBlock.nWidth / 8;
					int nDestSize=0;
						    // Enhanced output holds one byte per pixel. Otherwise rows are packed
						    // bits rounded up, so width 100 gives 13 bytes per row.
						    if (((Enhance) && (Scale < 1.0)))
							   nDestSize = m_IfdBlock.nWidth * (m_IfdBlock.nHeight);
						    else {
							   if ((m_IfdBlock.nWidth % 8) > 0)
								   nRowEnd++;
						       nDestSize = nRowEnd * m_IfdBlock.nHeight;
						    }
						    		m_IfdBlock.nUncompSize = nDestSize;
					boolean bGotMem = true;
					m_IfdBlock.nPlanarConfig = 0;
					// The enhanced path passes the source data and the block to
					// MonoStretch.ScaleEnhance rather than assigning a result here.
					if((Enhance) && (Scale < 1.0)){
						MonoStretch stretchImg = new MonoStretch();
						stretchImg.ScaleEnhance(m_IfdBlock.pu8ImageData,m_IfdBlock,(float)Scale,(float)Scale,false);
					} else {
						   m_IfdBlock.pu8ImageData = stretch.Stretch1BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth,
						   m_IfdBlock.nImageHeight, Scale, Scale, 1);
					}
					// Any output that is not an enhanced downscale is still bilevel, so the
					// black-and-white palette is applied again.
					if((!Enhance) || (Scale >=1.0)){
						paletteRed = new byte[2];
						paletteGreen = new byte[2];
						paletteBlue = new byte[2];
						paletteRed[0]=paletteGreen[0]=paletteBlue[0]=0;
						paletteRed[1]=paletteGreen[1]=paletteBlue[1]=-1;
						m_IfdBlock.ICM = new IndexColorModel(1,2,paletteRed,paletteGreen,paletteBlue);
					}
				}
	  		// 24-bit images are not rotated here.
	  		if((Rotation != 0) &&					(m_IfdBlock.nColorDepth != 24)){
		   			RotateImage(m_IfdBlock,Rotation);
	    		}
			}

		 return;
 	}
    
    /**
     * Traced variant of LoadFile with the same download wait. Four-plane images are replaced by a
     * fixed 192 by 31 image from usBmp.getUnsupportedData. Three-plane data is sized from the
     * width and stored as reordered rows padded to four bytes. The 1-bit and 4-bit palettes
     * differ, Enhance does not block scaling of 4 and 8 bit data, and 1-bit scaling always goes
     * through MonoStretch.StretchEnhance.
     */
    public void LoadFile_T(double Scale,boolean Enhance,int Rotation,int nStartOffset,int nEndOffset,boolean isPcx)throws Exception
	{

		if ( (m_TraceLevel == 2) || (m_TraceLevel == 3))
			MSTechTrace.engineCallbacks.trace("MSPcx.LoadFile_T() entered.");

 		int nImageSize=0;
		int nRtn=0;
 		int nScanLineCount=0;
		int nCount=0;
		byte FileChar=0;
		boolean bEven=false;
		int nBCount=0;
		int i=0;
		int nIndex=0;
		int nPadCount=0;
		int nRepeatCount=0;
		int nBytesPerScanLine=0;
		int nComponentCount=0;
		boolean bDecrementRepeatCount=false;
 		int dwIndex=0,dwIndex1=0,dwIndex2=0;
 		byte [] pszData=null;
 		int nImageW,nImageH;

		// Same three waiting strategies as LoadFile: the whole download for a PCX or an unknown
		// end offset, otherwise only up to nEndOffset.
		if(isPcx){
			while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
			    synchronized(fileDownLoad.m_o2){
			     	try {
		     			if(fileDownLoad.m_isException){
		 					throw fileDownLoad.m_Exception;
		 				}
						fileDownLoad.m_o2.m_noteof = true;
						fileDownLoad.m_o2.m_term = true;
			     		fileDownLoad.m_o2.wait(10);
				     	if (!fileDownLoad.bToTerminate)
				     		continue;
				     else
				     	return;
		        	}catch(InterruptedException ee){
					}
				}
			}//end while donwloading the file.
		    while(!fileDownLoad.bConcatenated) {
		    	 synchronized(fileDownLoad.m_o2){
	    	     	 try {
			     		 if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 			 }
				    	 fileDownLoad.m_o2.m_isCon = true;
				    	 fileDownLoad.m_o2.wait(10);
				    	 if (!fileDownLoad.bToTerminate)
				          continue;
				     else
					  return;
		           }catch(InterruptedException ee){
				  }
	         	}
		    }//end while
		    m_fileData = fileDownLoad.TotalFileData;
		    nByteCount=nStartOffset;
		    nEndOffset = fileDownLoad.nTotBufGot;
		} else {
		   if(nEndOffset==0){
 			while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
			    	synchronized(fileDownLoad.m_o2){
			     	        try {
			     		 if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 				}
				    	 fileDownLoad.m_o2.m_noteof = true;
				    	 fileDownLoad.m_o2.m_term = true;
			     		 fileDownLoad.m_o2.wait(10);
				     	 if (!fileDownLoad.bToTerminate)
				     		continue;
				     	 else
				     		return;
		        	     }catch(InterruptedException ee){
				     }
		            }
			}//end while donwloading the file.
 			while(!fileDownLoad.bConcatenated) {
 				 synchronized(fileDownLoad.m_o2){
	    	     		 try {
			     			if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 				}
				    	        fileDownLoad.m_o2.m_isCon = true;
				    	        fileDownLoad.m_o2.wait(10);
				    	        if (!fileDownLoad.bToTerminate)
				          	        continue;
				            	else
					  	        return;
		           		 }catch(InterruptedException ee){
				         }
	      	          }
		    	}//end while
		        m_fileData = fileDownLoad.TotalFileData;
		        nByteCount=nStartOffset;
				nEndOffset = fileDownLoad.nTotBufGot;
		  }else{
		    while((fileDownLoad.nTotBufGot < nEndOffset) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
		    	 synchronized(fileDownLoad.m_o2){
	    	             try {
			     	  if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 			  }
				      fileDownLoad.m_o2.m_value = nEndOffset;
				      fileDownLoad.m_o2.m_isvalue = true;
				      fileDownLoad.m_o2.m_noteof = true;
				      fileDownLoad.m_o2.m_term = true;
			     	      fileDownLoad.m_o2.wait(10);
				      if (!fileDownLoad.bToTerminate)
				           continue;
				      else
					   return;
		                 }catch(InterruptedException ee){
				}
			  }
		   }//end while
		  m_fileData = GetDownLoadedData(nStartOffset,nEndOffset);
		}
		}
		if(fileDownLoad.bToTerminate){
			return;
		}else{
	        // Four-plane images are not decoded. The block receives a fixed 192 by 31 8-bit image
	        // with the MERGE colour model, and the method returns before scaling, rotation and the
	        // exit trace.
	        if (m_PcxHeader.NumBitPlanes == 4 ) {
 				m_IfdBlock.nImageWidth = 192;
				m_IfdBlock.nImageHeight = 31;
				m_IfdBlock.nWidth = 192;
				m_IfdBlock.nHeight = 31;
				m_IfdBlock.nColorDepth=  8;
				m_IfdBlock.pu8ImageData = usBmp.getUnsupportedData();
				m_IfdBlock.ICM = MERGE.GetColorModel();
				m_IfdBlock.nBitsPerPixel = 8;
				m_IfdBlock.nPlanarConfig = 1;
				return;
	        } else {
 				nImageW=1+m_PcxHeader.xEnd-m_PcxHeader.xStart;
 				nImageH=1+m_PcxHeader.yEnd-m_PcxHeader.yStart;
			if (m_PcxHeader.BitsPerPixel == 1) {
 				m_bScaleToGray = true;
 			}
 			nBytesPerScanLine = nImageW * m_PcxHeader.BitsPerPixel * m_PcxHeader.NumBitPlanes / 8;
			nImageSize = nBytesPerScanLine * nImageH;
	 		if (m_PcxHeader.NumBitPlanes == 3)
	 		{
				nImageSize = 0;
				// Each plane row here is width bytes rather than BytesPerLine. bEven is set when
				// the 24-bit row length is odd, and nPadCount is the fill up to a 4-byte boundary,
				// where 4 means none. Width 5 gives 15 bytes, bEven set, pad 1; width 4 gives 12
				// bytes, pad 4, treated as 0.
				nBytesPerScanLine = nImageW * m_PcxHeader.NumBitPlanes;
		    		if ((nBytesPerScanLine % 2) >0)
					 bEven = true;
		        else 
					bEven = false;
			    nPadCount = 4-(nBytesPerScanLine % 4);
	 			nImageSize = nBytesPerScanLine * nImageH;
	    			m_ImgData =  new byte[nImageSize];
	     			nBCount=0;nComponentCount=0;nRepeatCount=0;
				// dwIndex1 stays on the last consumed byte until the bottom of the loop advances
				// it.
				dwIndex1 = nByteCount+ 128;
				nIndex = 0;
				while(nIndex < nImageH) { 
					// A literal is stored at the current interleaved slot, and the write index
					// moves three bytes on.
					if((m_fileData[dwIndex1] & 0xFF) < 192 && nRepeatCount == 0) {
						m_ImgData[dwIndex2] = m_fileData[dwIndex1]  ;
						dwIndex2+=3;
						nBCount ++;
						} else {
							// FileChar is read without advancing, so dwIndex1 rests on the run
							// value.
							if (nRepeatCount == 0) {
								nRepeatCount = ((m_fileData[dwIndex1] & 0xFF) - 192);
								dwIndex1 += 1;
								FileChar=m_fileData[dwIndex1];
							}
							// Drops one count from a run whose first repeat was used as the
							// previous plane row's pad.
							if (bDecrementRepeatCount)  {
								nRepeatCount--;
								bDecrementRepeatCount = false;
							}
							i=0;
							while(i<nRepeatCount && nBCount < (nImageW )){
								m_ImgData[dwIndex2] = FileChar  ;
								nBCount += 1;
								i++;
								dwIndex2+=3;
							}
							nRepeatCount = nRepeatCount - i;
						}
						// End of a plane row. With bEven set, the file has one pad byte to skip.
						// With no run pending, step onto the next code; if it is below 193, treat
						// it as a one-byte pad and step past it, otherwise set
						// bDecrementRepeatCount so that run loses one count. With a run pending,
						// one of its repeats is the pad, and if that empties the run, step past
						// its value. Without bEven, just step past the last consumed byte when no
						// run is pending.
						if (nBCount == nImageW ) {
							nComponentCount++ ;
							nBCount = 0;
 						if (bEven) {
										if (nRepeatCount == 0) {
												dwIndex1 ++;
												if (((m_fileData[dwIndex1]&0xFF) - 192) <1) {
				 										dwIndex1++;
								 				} else 
													bDecrementRepeatCount = true;
											} else {
												if (--nRepeatCount==0)
			        								dwIndex1++;		
						 					}
									} else {
										if (nRepeatCount == 0)
								 			dwIndex1 +=1;
									}
								// Next plane within the row: row * width * 3 + pad * row + plane.
								// For example width 5, pad 1, row 2 and plane 1 give 30 + 2 + 1 =
								// 33.
								dwIndex2 = nIndex * nImageW * 3 + ((nPadCount < 4) ?nPadCount:0) * (nIndex) + nComponentCount;
							// After the third plane, the pad bytes at the end of the finished row
							// are zeroed and the write index moves to the next row's start. For
							// width 5 and pad 1, finishing row 0 zeroes byte 15 and row 1 starts
							// at 16.
							if (nComponentCount == 3) {
								nIndex ++;
								dwIndex2 = nIndex * nImageW * 3 + ((nPadCount < 4) ?nPadCount:0) * (nIndex -1);
								for( i=0; i<((nPadCount < 4) ?nPadCount:0); i++) {
									m_ImgData[dwIndex2++] = 0; 
								} 
								dwIndex2 = nIndex * nImageW * 3 + ((nPadCount < 4) ?nPadCount:0) * (nIndex);
								nComponentCount = 0; 
							}
						} else {
							// Row not complete: the pending run is used up, and the read index
							// moves to the next code.
							nRepeatCount = 0;
	    					dwIndex1 ++;
						}
					}
				nBCount=0;
				// Swaps bytes 0 and 2 of every pixel and jumps over each row's pad after width
				// pixels; with width 5 and pad 1 the index goes from 15 to 16.
				for(nIndex = 0; nIndex < nImageSize; nIndex +=3) { 
			    	if (nBCount == nImageW) {
						nBCount = 0;
						if (nPadCount< 4) {
							nIndex += (nPadCount);
						}
					}
					FileChar = m_ImgData[nIndex];
					m_ImgData[nIndex] = m_ImgData[nIndex+2];
					m_ImgData[nIndex+2] = FileChar;
					nBCount++;
				}
 	     		} else {
 				// Single-plane decoding is the same as in LoadFile.
 				nBytesPerScanLine =m_PcxHeader.BytesPerLine;
	    			int nTempBytesPerLine=0;
	    			if(m_PcxHeader.BitsPerPixel == 1) {
	     				nTempBytesPerLine = nImageW/8;
	    				if (nImageW%8 >0 )
	    					nTempBytesPerLine++;
	    			}
	     			else 
					nTempBytesPerLine=nImageW;
					nImageSize = nTempBytesPerLine * nImageH;
	    			nImageSize = Math.abs(nImageSize);
	    			m_ImgData = new byte[nImageSize];
		   		nIndex=0;nRepeatCount=0;
		    		dwIndex =  nByteCount + 128;
		    			for(nScanLineCount=0;nScanLineCount<nImageH;nScanLineCount++) {
		    				nCount=0;
		    				while(nCount<nTempBytesPerLine) {
		    					nRepeatCount=0;
		    					if((m_fileData[dwIndex] & 0xFF) < 192) {
		    						m_ImgData[nIndex++] = m_fileData[dwIndex]  ;
		    						nCount++;
		    					}else{
		    						nRepeatCount = ((m_fileData[dwIndex] & 0xFF) - 192);
		    						dwIndex++;
		    						i=0;
		    						while((i<nRepeatCount)&& (nCount < nTempBytesPerLine)){
		    							m_ImgData[nIndex++] = m_fileData[dwIndex]  ;
		    							nCount += 1;
		    							i++;
		    						}
		    					}
	     					        if (nCount != nTempBytesPerLine)
		    						dwIndex++;
		    					if (nRepeatCount>0)
		    						nRepeatCount = nRepeatCount - i;
		    				}
		    				if ((nTempBytesPerLine % 2 == 1) && (nBytesPerScanLine % 2 != 1)) {
		    					if (nRepeatCount == 0){
		    						dwIndex ++;
		    						if ((m_fileData[dwIndex]&0xFF) > 192)
		    							dwIndex ++;
		    					}
		    					dwIndex ++;
		    				}else
			    				dwIndex ++;
						}
 	     				}
		      		}
			
					if (m_PcxHeader.BitsPerPixel == 8) {	
	    				nByteCount = (nEndOffset - 768) -1;
	    				FileChar=m_fileData[nByteCount++];
	    				paletteRed = new byte[256];
	    				paletteGreen = new byte[256];
	    				paletteBlue = new byte[256];
	    				for (i=0; i < 256; i++){ 
	    					paletteRed[i] = m_fileData[nByteCount++]  ;
	    			 		paletteGreen[i] = m_fileData[nByteCount++]  ;
	     			 		paletteBlue[i] = m_fileData[nByteCount++]  ;
	    				}
		    		ICM = new IndexColorModel(8,256,paletteRed,paletteGreen,paletteBlue);
	 	    	}	
 				else if (m_PcxHeader.BitsPerPixel == 1) {
					paletteRed = new byte[2];
					paletteGreen = new byte[2];
					paletteBlue = new byte[2];
					paletteRed[0]=paletteGreen[0]=paletteBlue[0]=0;
	 				paletteRed[1]=paletteGreen[1]=paletteBlue[1]=-1;
					ICM = new IndexColorModel(1,2,paletteRed,paletteGreen,paletteBlue);
		   		} else {
					// Any other depth gets a 16-entry palette with index 0 white, index 1 black,
					// and the rest left at zero, which is black.
					paletteRed = new byte[16];
					paletteGreen = new byte[16];
					paletteBlue = new byte[16];
					paletteRed[1]=paletteGreen[1]=paletteBlue[1]=0;
					paletteRed[0]=paletteGreen[0]=paletteBlue[0]=-1;
					ICM = new IndexColorModel(4,16,paletteRed,paletteGreen,paletteBlue);
				}
				m_IfdBlock.nWidth = nImageW;
	    			m_IfdBlock.nHeight = nImageH;
				m_IfdBlock.nColorDepth=  m_PcxHeader.BitsPerPixel ;
				m_IfdBlock.pu8ImageData = m_ImgData;
				m_IfdBlock.ICM = ICM;
				m_IfdBlock.nBitsPerPixel = m_PcxHeader.BitsPerPixel;
				int nRowEnd = m_IfdBlock.nRowEnd = m_PcxHeader.BitsPerPixel * nImageW / 8;
				m_IfdBlock.nPlanarConfig = 1;
				if ((m_PcxHeader.BitsPerPixel * nImageW) % 8 !=0){
					m_IfdBlock.nRowEnd++;
					nRowEnd++;
				}
				// nPadAdd is the fill up to a 4-byte row boundary: nRowEnd 13 gives 3, and nRowEnd
				// 12 gives 0.
				if ((nRowEnd %4) != 0)
					m_IfdBlock.nPadAdd = (short) (4-(nRowEnd %4));
				else
					m_IfdBlock.nPadAdd = 0;
		     		m_IfdBlock.nUncompSize = m_ImgData.length;
				
	 			Stretch stretch = new Stretch();
					   /*For 4Bit and 8Bit Images*/
	    		if(Scale != 1.0 && (m_IfdBlock.nColorDepth > 1) && (m_IfdBlock.nColorDepth < 32)){
	    			if(m_IfdBlock.nColorDepth==8){
					m_IfdBlock.pu8ImageData = stretch.Stretch8BitImage(m_IfdBlock.pu8ImageData,m_IfdBlock.nImageWidth,
							m_IfdBlock.nImageHeight, Scale);
					m_IfdBlock.nWidth =(int)Math.abs((m_IfdBlock.nImageWidth*Scale + .5));
					m_IfdBlock.nHeight =(int)Math.abs((m_IfdBlock.nImageHeight*Scale + .5));
					} else if(m_IfdBlock.nColorDepth==4){
	    				m_IfdBlock.pu8ImageData=stretch.Stretch4BitImage(m_IfdBlock.pu8ImageData,m_IfdBlock.nImageWidth,
				m_IfdBlock.nImageHeight,Scale);
	    				m_IfdBlock.nWidth =(int)Math.abs((m_IfdBlock.nImageWidth*Scale + .5));
	    				m_IfdBlock.nHeight =(int)Math.abs((m_IfdBlock.nImageHeight*Scale + .5));
	    			}
	    		}
				   /* For 1bit images*/
	    		else if(Scale != 1.0 && (m_IfdBlock.nColorDepth==1)){
					// Work buffers for MonoStretch.StretchEnhance. nEnhanceLines maps each source
					// row to a reduced row and is only filled for an enhanced downscale.
					float outBuf[] = new float[5120];
					int nEnhanceLines[] = new int[m_IfdBlock.nImageHeight+2]; 
						   if((Scale < 1.0) && Enhance && (m_IfdBlock.nColorDepth == 1)) {
							   for(i=0; i<16; i++){
									 GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte) (255-((i*255/15.0f)+0.5f));
							  }
							  for(i=16; i<256; i++){
									 GrayRed[i] = GrayGreen[i] = GrayBlue[i] = 0;
							  }
							  // Spreads source rows over reduced rows, carrying the rounding error
							  // so the average stays at 1 / Scale. Scale 0.4 gives 2.5 rows per
							  // block, so the row counts run 2, 3, 2, 3: rows 0-1 map to 0, rows
							  // 2-4 to 1 and rows 5-6 to 2. Height 100 reduces to 40 rows covering
							  // all 100 source rows, and writes stop at the array length.
							  float fLinesPerBlock = (float)(1.0/Scale);
							  float fPrevError = 0;
							  int nTotLines = 0;
							  int nLinesForThis;
							  int nReducedHeight = (int) (Math.abs(m_IfdBlock.nImageHeight) * Scale + .5);

							  // map each source line to the reduced line it falls into
							  nCount=0;
							  for (i=0;i<nReducedHeight;i++) {
	
									  fPrevError = fLinesPerBlock * i  - nTotLines;
									  nLinesForThis = (int)(fLinesPerBlock + fPrevError);
									  for(int jj=0;jj<nLinesForThis && nCount < nEnhanceLines.length;jj++)
												nEnhanceLines[nCount++] = i;
									  nTotLines +=  nLinesForThis;
							   }
					
							  m_IfdBlock.ICM = null;
							  m_IfdBlock.ICM = new IndexColorModel(8,256, GrayRed, GrayGreen, GrayBlue);
						   }
						   //For 1Bit Images
						   m_IfdBlock.nWidth =(int)Math.abs((m_IfdBlock.nImageWidth*Scale + .5));
						   m_IfdBlock.nHeight =(int)Math.abs((m_IfdBlock.nImageHeight*Scale + .5));
						   // Destination size as in LoadFile: one byte per pixel when enhanced,
						   // otherwise packed rows rounded up.
						   int nSrcRowEnd = m_IfdBlock.nWidth / 8;
						   int nDestSize=0;
						    if (((Enhance) && (Scale < 1.0)))
							   nDestSize = m_IfdBlock.nWidth * (m_IfdBlock.nHeight);
						    else {
								if ((m_IfdBlock.nWidth % 8) > 0)
									   nSrcRowEnd++;
						       nDestSize = nSrcRowEnd * m_IfdBlock.nHeight;
							}
						    		m_IfdBlock.nUncompSize = nDestSize;
							// The destination is zeroed and is 100 bytes larger than nDestSize. It
							// is handed to StretchEnhance and then becomes the block's pixel data.
							byte[] pu8DestImgData = new byte[nDestSize + 100];
							Arrays.fill(pu8DestImgData, (byte)0);
							m_IfdBlock.nPlanarConfig = 0;
							MonoStretch stretchImg = new MonoStretch();
							stretchImg.StretchEnhance(m_IfdBlock.pu8ImageData,m_IfdBlock,Scale,Enhance,outBuf,nEnhanceLines,pu8DestImgData);
							m_IfdBlock.pu8ImageData = pu8DestImgData;
							// Output that is not enhanced gets the reversed bilevel palette: index
							// 0 white and index 1 black.
							if(!Enhance){
								paletteRed = new byte[2];
								paletteGreen = new byte[2];
								paletteBlue = new byte[2];
								paletteRed[0]=paletteGreen[0]=paletteBlue[0]=-1;
								paletteRed[1]=paletteGreen[1]=paletteBlue[1]=0;
								m_IfdBlock.ICM = new IndexColorModel(1,2,paletteRed,paletteGreen,paletteBlue);
							}
						}
	  		// Unlike LoadFile, 24-bit images are rotated too.
	  		if(Rotation != 0) {
					RotateImage(m_IfdBlock,Rotation);
	    		}

			 if ( (m_TraceLevel == 2) || (m_TraceLevel == 3))
				MSTechTrace.engineCallbacks.trace("MSPcx.LoadFile_T() exited.");
		 	return;
 		}
 	}
    
    /**
     * Returns the buffer holding the requested range and sets nByteCount to the position of the
     * range start inside it. While the download has no part size and is not yet concatenated, the
     * inclusive range is copied into a new array through GetBuffer, so the header start is index
     * 0; offsets 1000 to 1126 give 127 bytes. Otherwise the whole TotalFileData is shared and
     * nByteCount is nStartOffset.
     */
    private byte[] GetDownLoadedData(int nStartOffset,int nEndOffset){
    	byte[] fileData = null;
	if (fileDownLoad.m_nPartSize == 0 && !(fileDownLoad.bConcatenated))
    	{
			fileData =	new byte[(nEndOffset-nStartOffset+1)];
			fileDownLoad.GetBuffer(nStartOffset,nEndOffset,fileData);
		    	nByteCount=0;
		}
		else{
			fileData =fileDownLoad.TotalFileData;
			nByteCount = nStartOffset;
		}
		return fileData;
    }	
    /**
     * Delegates to ReadPcxHeader_T when tracing is on. Otherwise it waits until bytes up to
     * nOffset + 126 are downloaded and returns without parsing on termination. It then reads the
     * little-endian header fields and creates a fresh m_IfdBlock, which the loaders and
     * getIfdBlock need.
     */
    public void ReadPcxHeader(int nOffset) throws Exception {
		if (MSTechTrace.m_bTraceEnabled){
    		ReadPcxHeader_T(nOffset);
			return;
		}
		m_nOffset = nOffset;
	        nByteCount= m_nOffset;
	        int temp1;
	        int nStartOffset = nOffset, nEndOffset = nOffset+126;
		while((fileDownLoad.nTotBufGot < nEndOffset) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
		    	 synchronized(fileDownLoad.m_o2){
	    	             try {
			     	  if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 			  }
				      fileDownLoad.m_o2.m_value = nEndOffset;
				      fileDownLoad.m_o2.m_isvalue = true;
				      fileDownLoad.m_o2.m_noteof = true;
				      fileDownLoad.m_o2.m_term = true;
			     	      fileDownLoad.m_o2.wait(10);
				      if (!fileDownLoad.bToTerminate)
				           continue;
				      else
					   return;
		                 }catch(InterruptedException ee){
				}
			  }
		   }//end while
		if(fileDownLoad.bToTerminate){
			return;
		} else {
			streamingFile.bTotPagesFound = true;
			m_fileData = GetDownLoadedData(nStartOffset,nEndOffset);
        		
  			m_PcxHeader = new MSPcxHeader();
	    		// Skips the first three header bytes to reach bits per pixel at offset 3. The byte
	    		// is stored signed in the header and masked for m_nBitsperPixel.
	    		nByteCount +=3;
	    		m_PcxHeader.BitsPerPixel =  m_fileData[nByteCount++];
		    	m_nBitsperPixel = m_PcxHeader.BitsPerPixel & 0xFF;
	    		// Window bounds and resolutions are 16-bit little-endian words at offsets 4 to 15,
	    		// low byte first.
	    		m_PcxHeader.xStart =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.yStart =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.xEnd =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.yEnd =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.xRes =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		xRes = m_PcxHeader.xRes;
	    		m_PcxHeader.yRes =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		yRes = m_PcxHeader.yRes;
	    		// The header's yRes is set equal to xRes, while the yRes field keeps the value
	    		// read from the file for nOriginalYRes.
	    		m_PcxHeader.yRes = m_PcxHeader.xRes;
	    		// Skips the 48-byte 16-colour palette and one reserved byte, landing on the plane
	    		// count at offset 65; bytes per line follows at offsets 66 and 67.
	    		nByteCount +=48;
	    		nByteCount++;
	    		m_PcxHeader.NumBitPlanes = ((int) m_fileData[nByteCount++]) & 0xFF;
	    		m_PcxHeader.BytesPerLine = (int) m_fileData[nByteCount++] & 0xFF;
	    		temp1 =  (int)( m_fileData[nByteCount++]) & 0xFF;
		    	m_PcxHeader.BytesPerLine = m_PcxHeader.BytesPerLine | (temp1 << 8);
		    	// Three 8-bit planes are treated as 24-bit, and four 1-bit planes as 4-bit.
		    	if ((m_PcxHeader.NumBitPlanes ==3) && (m_PcxHeader.BitsPerPixel == 8))
					m_PcxHeader.BitsPerPixel = 24;
				if((m_PcxHeader.NumBitPlanes ==4) && (m_PcxHeader.BitsPerPixel == 1))
					m_PcxHeader.BitsPerPixel = 4;
				m_IfdBlock = new IFDBLOCK();
	    		m_IfdBlock.nImageWidth =  (1+m_PcxHeader.xEnd-m_PcxHeader.xStart);
	    		m_IfdBlock.nImageHeight =  (1+m_PcxHeader.yEnd-m_PcxHeader.yStart);
	    		m_IfdBlock.nColorDepth=  m_PcxHeader.BitsPerPixel ;
	    		// nUncompSize uses the depth after that promotion.
	    		int nBytesPerScanLine = m_IfdBlock.nImageWidth  * m_PcxHeader.BitsPerPixel * m_PcxHeader.NumBitPlanes / 8;
	    		m_IfdBlock.nUncompSize = nBytesPerScanLine * m_IfdBlock.nImageHeight;
  		}
  	}
    
    /**
     * Traced form of ReadPcxHeader with the same wait and field layout. It keeps the header's own
     * yRes and does not store the xRes and yRes fields, so those stay -1. At trace level 3 it logs
     * width, height and depth.
     */
    public void ReadPcxHeader_T(int nOffset) throws Exception {


		if ( (m_TraceLevel == 2) || (m_TraceLevel == 3))
  			MSTechTrace.engineCallbacks.trace("MSPcx.ReadPcxHeader_T() entered.");
		m_nOffset = nOffset;
	        nByteCount= m_nOffset;
    		int nStartOffset = nOffset, nEndOffset = nOffset+126;
		while((fileDownLoad.nTotBufGot < nEndOffset) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
		    	 synchronized(fileDownLoad.m_o2){
	    	             try {
			     	  if(fileDownLoad.m_isException){
			 					throw fileDownLoad.m_Exception;
			 			  }
				      fileDownLoad.m_o2.m_value = nEndOffset;
				      fileDownLoad.m_o2.m_isvalue = true;
				      fileDownLoad.m_o2.m_noteof = true;
				      fileDownLoad.m_o2.m_term = true;
			     	      fileDownLoad.m_o2.wait(10);
				      if (!fileDownLoad.bToTerminate)
				           continue;
				      else
					   return;
		                 }catch(InterruptedException ee){
				}
			  }
		   }//end while
		if(fileDownLoad.bToTerminate){
			return;
		} else {
			streamingFile.bTotPagesFound = true;
			m_fileData = GetDownLoadedData(nStartOffset,nEndOffset);
        		
  			m_PcxHeader = new MSPcxHeader();
	    		nByteCount +=3;
	    		m_PcxHeader.BitsPerPixel =  m_fileData[nByteCount++];
		    	m_nBitsperPixel = m_PcxHeader.BitsPerPixel & 0xFF;
	    		m_PcxHeader.xStart =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.yStart =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.xEnd =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.yEnd =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.xRes =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		m_PcxHeader.yRes =  (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
	    		nByteCount +=48;
	    		nByteCount++;
			m_PcxHeader.NumBitPlanes = (m_fileData[nByteCount++]) & 0xFF;
	    		m_PcxHeader.BytesPerLine = (m_fileData[nByteCount++] & 0xFF) + ((m_fileData[nByteCount++] & 0xFF) << 8);
		    	if ((m_PcxHeader.NumBitPlanes ==3) && (m_PcxHeader.BitsPerPixel == 8))
					m_PcxHeader.BitsPerPixel = 24;
				if((m_PcxHeader.NumBitPlanes ==4) && (m_PcxHeader.BitsPerPixel == 1))
					m_PcxHeader.BitsPerPixel = 4;
				m_IfdBlock = new IFDBLOCK();
	    		m_IfdBlock.nImageWidth =  (1+m_PcxHeader.xEnd-m_PcxHeader.xStart);
	    		m_IfdBlock.nImageHeight =  (1+m_PcxHeader.yEnd-m_PcxHeader.yStart);
	    		m_IfdBlock.nColorDepth=  m_PcxHeader.BitsPerPixel ;
	    		int nBytesPerScanLine = m_IfdBlock.nImageWidth  * m_PcxHeader.BitsPerPixel * m_PcxHeader.NumBitPlanes / 8;
	    		m_IfdBlock.nUncompSize = nBytesPerScanLine * m_IfdBlock.nImageHeight;
				if ( m_TraceLevel == 3){
					MSTechTrace.engineCallbacks.trace("ImageWidth : "+ m_IfdBlock.nImageWidth);
					MSTechTrace.engineCallbacks.trace("ImageHeight : "+ m_IfdBlock.nImageHeight);
					MSTechTrace.engineCallbacks.trace("ColorDepth : " + m_IfdBlock.nColorDepth);
				}
   		} 
	    	
 		if ( (m_TraceLevel == 2) || (m_TraceLevel == 3) )
 			MSTechTrace.engineCallbacks.trace("MSPcx.ReadPcxHeader_T() exited.");
	}
}
