/*
 * Decodes PCX images into an IFDBLOCK holding raw pixel rows and an IndexColorModel, optionally
 * scaled and rotated for display. ReadPcxHeader must run first: it waits for the header bytes to
 * arrive from the shared download, parses them into m_PcxHeader and creates m_IfdBlock. LoadFile,
 * or its traced variant LoadFile_T, then waits for the pixel data, undoes the PCX run-length
 * coding (a byte of 0xC0 or more holds a repeat count in its low six bits, and the next byte is
 * the repeated value), and builds the colour map. All waiting polls fileDownLoad.m_o2 with 10 ms
 * waits, sets request flags on it, rethrows the downloader's stored exception and returns early
 * once bToTerminate is set.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

//-----------------------------------------------------------------------------
//				  MSPcx.java
//-----------------------------------------------------------------------------
public class MSPcx extends ImageFeatures {

  /**
   * Filled by ReadPcxHeader; the loaders and getIfdBlock dereference it without a null check, so
   * the header must be read first.
   */
  MSPcxHeader		m_PcxHeader = null;
  /**
   * Offset of the PCX header within m_fileData; pixel data starts 128 bytes past it, and header
   * parsing advances it field by field.
   */
  int			nByteCount = 0;
  /**
   * Decoded pixel buffer, handed to m_IfdBlock.pu8ImageData at the end of loading.
   */
  byte		   m_ImgData[] = null;
  /**
   * Colour model built from the palette at the end of loading and copied into m_IfdBlock.
   */
  IndexColorModel ICM = null;
  /**
   * Set to true whenever a 1-bit image is loaded.
   */
  boolean		   m_bScaleToGray;
  /**
   * Created by ReadPcxHeader; it carries both the header-derived sizes and the decoded result out
   * of this class.
   */
  IFDBLOCK		 m_IfdBlock = null;
  /**
   * Bytes being decoded: either the download's whole TotalFileData, where offsets are absolute, or
   * a copied range that starts at offset 0.
   */
  byte			 m_fileData[] = null;
  /**
   * Set only by the two stream constructors.
   */
  FileInputStream   m_fin = null;
  int			   m_nFileSize, m_nOffset;
  byte			 r[] = null;
  byte			 g[] = null;
  byte			 b[] = null;
  /**
   * Set by the byte-array constructor and the two-argument stream constructor.
   */
  boolean m_bIsDcx = false;
  /**
   * Set when the stream exceeds 512000 bytes and by the two-argument stream constructor; in both
   * cases the bytes are not read into m_fileData.
   */
  boolean m_bMemoryExceeded = false;
  /**
   * Grey palette for enhanced 1-bit reduction: entries 0 to 15 ramp from white to black, and the
   * rest are zero.
   */
  byte GrayRed[] = new byte[256];
  byte GrayGreen[] = new byte[256];
  byte GrayBlue[] = new byte[256];

  /**
   * Stay -1 until ReadPcxHeader stores the file's resolutions; the loaders copy them into the
   * block's nOriginalXRes and nOriginalYRes.
   */
  int xRes = -1, yRes = -1;
  /**
   * Download source; only the streaming constructor sets these, and the header and load methods
   * need fileDownLoad.
   */
  StreamingFile streamingFile = null;
  FileDownLoad fileDownLoad = null;
  /**
   * Bits per pixel exactly as stored in the header, before the promotion to 24 or 4 applied to
   * m_PcxHeader.
   */
  int m_nBitsperPixel;
  /**
   * Copied from MSTechTrace; 2 or 3 traces entry and exit, and 3 also traces the image dimensions.
   */
  int m_TraceLevel;


  /**
   * Binds the decoder to a streaming download. A plain PCX file is marked as having exactly one
   * page, matching getTotalImages; when isPcx is false the page-count fields are left untouched.
   */
  public MSPcx(StreamingFile strFile, boolean isPcx){

    streamingFile = strFile;
    fileDownLoad = streamingFile.fileDownLoad;
    if(isPcx){
      streamingFile.bTotPagesFound = true;
      streamingFile.nTotPagesUntilNow = 1;
    }
	m_TraceLevel = MSTechTrace.m_nTraceNo;
  }

  //-----------------------------------------------------------------------------
  // MSPcx
  //-----------------------------------------------------------------------------
  public MSPcx(InputStream file) {
    // The cast requires a FileInputStream. Any exception during the cast or the read is caught and
    // ignored, leaving m_fileData null.
    try {
       m_fin = (FileInputStream) file;
       m_nFileSize = m_fin.available();
          // Streams larger than 512000 bytes are flagged and not loaded into memory; smaller ones
          // are read in one call and the stream is closed.
          if(m_nFileSize > 512000){
               m_bMemoryExceeded = true;
		  }else{
				m_fileData = new byte[m_nFileSize];
				m_fin.read(m_fileData);
				m_fin.close();
		   }
    }
    catch(Exception ee){}

   m_PcxHeader = null;
	m_TraceLevel = MSTechTrace.m_nTraceNo;
 }


  //-----------------------------------------------------------------------------
  // MSPcx Constructor
  //-----------------------------------------------------------------------------
  public MSPcx(byte[] fileData) {

  // Wraps bytes that are already in memory and marks the decoder as DCX.
  m_fileData = fileData;
  m_bIsDcx = true;
	m_TraceLevel = MSTechTrace.m_nTraceNo;
  }

  //-----------------------------------------------------------------------------
  // Constructor using FileInputStream
  //-----------------------------------------------------------------------------
  public MSPcx(InputStream fin, boolean bIsDcx) {

   // Keeps the stream without reading it and sets both the DCX and memory-exceeded flags.
   m_fin = (FileInputStream) fin;
   m_bIsDcx = true;
   m_bMemoryExceeded = true;
	m_TraceLevel = MSTechTrace.m_nTraceNo;
  }

  /**
   * Method to get the color depth.
   * @return int colordepth.
   */
  public int getColorDepth(){
	// Returns the header's raw bit depth, so an RGB image with three 8-bit planes reports 8 here,
	// not 24.
	return m_nBitsperPixel;
  }


  //-----------------------------------------------------------------------------
  // getPageXResolution
  //-----------------------------------------------------------------------------
  public int getPageXResolution(IFDBLOCK ifd){
    // Always 0; the resolutions are exposed through getIfdBlock instead.
    return 0;
  }

  //-----------------------------------------------------------------------------
  // getPageYResolution
  //-----------------------------------------------------------------------------
  public int getPageYResolution(IFDBLOCK ifd){

    // Always 0, whatever block is passed.
    return 0;
  }

  //-----------------------------------------------------------------------------
  // getIfdBlock
  //-----------------------------------------------------------------------------
  public IFDBLOCK getIfdBlock(){

     // Refreshes the block from the parsed header, so ReadPcxHeader must have run. The bounds are
     // inclusive: xStart 0 and xEnd 639 give a width of 640.
     m_IfdBlock.unXRes = m_PcxHeader.xRes;
     m_IfdBlock.unYRes = m_PcxHeader.yRes;

     m_IfdBlock.nOriginalXRes = xRes;
     m_IfdBlock.nOriginalYRes = yRes;

     m_IfdBlock.nImageHeight = m_PcxHeader.yEnd - m_PcxHeader.yStart + 1;
     m_IfdBlock.nImageWidth = m_PcxHeader.xEnd - m_PcxHeader.xStart + 1;
     return m_IfdBlock;
  }

  //-----------------------------------------------------------------------------
  // getTotalImages
  //-----------------------------------------------------------------------------
  public int getTotalImages(){
     // A PCX file holds a single image.
     return 1;
  }

  /**
   * Waits until the bytes it needs are downloaded, decodes the compressed rows into m_ImgData
   * according to the plane layout, builds the palette, and fills m_IfdBlock. It then scales 4-bit,
   * 8-bit and 1-bit images when Scale is not 1.0, and rotates every depth except 24-bit. It
   * returns early, leaving the block partly filled, whenever the download is terminated.
   */
  public void LoadFile(double Scale, boolean Enhance, int Rotation, int nStartOffset, int nEndOffset, boolean isPcx) throws Exception {

	if(isPcx){

		// A PCX file needs the whole file, because the 8-bit palette sits at its end. This loop
		// waits for end of file; each pass rethrows any exception the downloader stored, then
		// raises the flags it reads before waiting 10 ms.
		while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				synchronized(fileDownLoad.m_o2){
					try{
						if(fileDownLoad.m_isException)
							throw fileDownLoad.m_Exception;
						fileDownLoad.m_o2.m_noteof = true;
						fileDownLoad.m_o2.m_term = true;
						fileDownLoad.m_o2.wait(10);

						if(fileDownLoad.bToTerminate) return;
					}
					catch(InterruptedException ee){}
				}

		}

		// After end of file, waits until the downloader has joined its parts into TotalFileData.
		// Termination is checked only inside the loop, after each wait.
		while(!fileDownLoad.bConcatenated){
			synchronized(fileDownLoad.m_o2){
						try{
								if(fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;

								fileDownLoad.m_o2.m_isCon = true;
								fileDownLoad.m_o2.wait(10);

								if(fileDownLoad.bToTerminate) return;

						}
						catch(InterruptedException ee){}
			}
		}

		// The whole file is now in one buffer, so the header offset is absolute. nEndOffset
		// becomes the total byte count, which the 8-bit palette lookup below counts back from.
		m_fileData = fileDownLoad.TotalFileData;
		nByteCount = nStartOffset;
		nEndOffset = fileDownLoad.nTotBufGot;
    }else{


		// An end offset of 0 asks for the whole file, handled exactly like the PCX case.
		if(nEndOffset == 0){

			while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				synchronized(fileDownLoad.m_o2){
					try{
						if(fileDownLoad.m_isException)
							throw fileDownLoad.m_Exception;
						fileDownLoad.m_o2.m_noteof = true;
						fileDownLoad.m_o2.m_term = true;
						fileDownLoad.m_o2.wait(10);

						if(fileDownLoad.bToTerminate) return;
					}
					catch(InterruptedException ee){}
				}
			}

			while(!fileDownLoad.bConcatenated){
			synchronized(fileDownLoad.m_o2){
						try{
								if(fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;

								fileDownLoad.m_o2.m_isCon = true;
								fileDownLoad.m_o2.wait(10);

								if(fileDownLoad.bToTerminate) return;

						}
						catch(InterruptedException ee){}
			}
		}

		m_fileData = fileDownLoad.TotalFileData;

		nByteCount = nStartOffset;
		nEndOffset = fileDownLoad.nTotBufGot;
	}	else{

		// Otherwise it waits only until nEndOffset bytes have arrived, passing that target to the
		// downloader through m_value and m_isvalue.
		while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
			synchronized(fileDownLoad.m_o2){
					try{
							if(fileDownLoad.m_isException)
								throw fileDownLoad.m_Exception;

							fileDownLoad.m_o2.m_value = nEndOffset;
							fileDownLoad.m_o2.m_isvalue = true;
							fileDownLoad.m_o2.m_noteof = true;
							fileDownLoad.m_o2.m_term = true;
							fileDownLoad.m_o2.wait(10);

							if(fileDownLoad.bToTerminate) return;
					}
					catch(InterruptedException ee){}
			}
		}


		// GetDownLoadedData also resets nByteCount to match the buffer it returns.
		m_fileData = GetDownLoadedData(nStartOffset, nEndOffset);

	   }
	}

	if(fileDownLoad.bToTerminate) return;
	// unXRes and unYRes are read here but only getIfdBlock fills them, so getIfdBlock must run
	// first for the adjustment below to apply.
	m_IfdBlock.nOriginalXRes = xRes;
	m_IfdBlock.nOriginalYRes = yRes;

	int xres = m_IfdBlock.unXRes;
	int yres = m_IfdBlock.unYRes;

	// When reducing a non-24-bit image with unequal resolutions, the scale is multiplied by the
	// larger-to-smaller ratio: Scale 0.5 with xres 200 and yres 100 becomes 1.0.
	if(xres != yres)
	{
		if(Scale < 1.0){
			if(m_IfdBlock.nColorDepth != 24){
				if(xres < yres)	Scale = Scale * ((double)yres/1.0/(double)xres);
				else	Scale = Scale * ((double)xres/1.0/(double)yres);
			}
		}
	}

    int nImageSize=0, nRtn=0, nScanLineCount=0, nCount=0;
    byte FileChar = 0;
    boolean bEven=false;
    int nBCount=0,i=0, nIndex=0, nPadCount=0, nRepeatCount=0,nBytesPerScanLine=0, nComponentCount=0;
    boolean bDecrementRepeatCount=false;
    byte[] pszData=null;
    int nImageW;
    int nImageH;


    // Four 1-bit planes are merged so that each output byte holds two 4-bit pixels; a row needs
    // ceil(W*4/8) bytes, so W=13 gives 52 bits, which rounds up to 7 bytes.
    if(m_PcxHeader.NumBitPlanes == 4){
				// Merge the four bit planes into packed 4-bit pixels
				nImageW =  ( 1 + m_PcxHeader.xEnd - m_PcxHeader.xStart);
				nImageH =  ( 1 + m_PcxHeader.yEnd - m_PcxHeader.yStart);
				int bits_in_end = 0;
				nBytesPerScanLine = nImageW/8;
				if(m_PcxHeader.BitsPerPixel == 1)
					m_PcxHeader.BitsPerPixel = 4;
				int bytes_needed = (nImageW*m_PcxHeader.NumBitPlanes)/8;
				if(((nImageW*m_PcxHeader.NumBitPlanes)%8) != 0)
					bytes_needed++;

				boolean	partial_filled = false;
				if((nImageW%2) != 0)
					partial_filled = true;

				if((nBytesPerScanLine%8) != 0)
					nBytesPerScanLine++;

				int total_bytesinLine = nBytesPerScanLine*m_PcxHeader.NumBitPlanes;
				int bytes_padding = total_bytesinLine - bytes_needed;

				nImageSize = 0;
				bEven = true;
				nImageSize = imageBufferSize(bytes_needed, nImageH);
				m_ImgData = new byte[nImageSize];

				nBCount = 0;
				nComponentCount = 0;
				nRepeatCount = 0;

				// dwIndex1 walks the compressed source, which starts 128 bytes past the header;
				// dwIndex is the byte position within the output row.
				int dwIndex = nByteCount + 128;
				int dwIndex1 = dwIndex;
				dwIndex = 0;

				int bits_read = 8;

				try{
					for(nIndex=0; nIndex < nImageH; ){

					 // A literal byte holds 8 pixels of one plane. Each pair of its bits goes to
					 // the high and low nibble of one output byte, at the bit chosen by the plane
					 // number: plane 0 sets 0x10 and 0x01, plane 3 sets 0x80 and 0x08. Adding 4
					 // per source byte against BytesPerLine*4 ends the plane after BytesPerLine
					 // source bytes.
					 if((m_fileData[dwIndex1]&0xFF) < 0xC0 && nRepeatCount == 0){
						byte temp = (byte)((int)m_fileData[dwIndex1++]&0xFF);
						for(int bits = 0; bits < bits_read && dwIndex < bytes_needed; ){
									try{
										m_ImgData[nIndex*bytes_needed+dwIndex] |= (((byte)(temp<<bits++)&0x80)>>(3-nComponentCount));
										m_ImgData[nIndex*bytes_needed+dwIndex++] |= (((byte)(temp<<bits++)&0x80)>>4>>(3-nComponentCount));
									}catch(Exception e){}
						}
						nBCount+=4;
					 }
					 else	{
						    // A run's count byte is read only when no run is pending, so a run cut
						    // short by the end of a plane carries on into the next plane.
						    if(nRepeatCount == 0){
								nRepeatCount = (m_fileData[dwIndex1]&0xff) - 0xC0;dwIndex1++;
							}
							byte temp = (byte)((int)m_fileData[dwIndex1++]&0xFF);
							for(i=0; i<nRepeatCount && nBCount < m_PcxHeader.BytesPerLine*m_PcxHeader.NumBitPlanes; i++, nBCount+=4){
									for(int bits = 0; bits < bits_read && dwIndex < bytes_needed;){
											try{
												m_ImgData[nIndex*bytes_needed+dwIndex] |= (((byte)(temp<<bits++)&0x80)>>(3-nComponentCount));
												m_ImgData[nIndex*bytes_needed+dwIndex++] |= (((byte)(temp<<bits++)&0x80)>>4>>(3-nComponentCount));
											}catch(Exception e){}
									}
							}
								nRepeatCount -= i;
					      }//else

							// After a full plane line the output position returns to the row start
							// for the next plane; after the fourth plane the next row begins. Any
							// out-of-range access ends the whole decode through the outer catch.
							if(nBCount >= m_PcxHeader.BytesPerLine*m_PcxHeader.NumBitPlanes){
								nComponentCount++;
								nBCount = 0;
								dwIndex = 0;
								if(nComponentCount == 4){
									nIndex++;
									nComponentCount = 0;
									}
								}
						}//for(nIndex=0; nIndex < nImageH; {)
				}catch(Exception e){}
			}
    //m_PcxHeader.NumBitPlanes == 4
	else{
	    // Layouts other than four planes: one plane of 1 or 8 bits, or three 8-bit RGB planes.
	    nImageW =  ( 1 + m_PcxHeader.xEnd - m_PcxHeader.xStart);
	    nImageH =  ( 1 + m_PcxHeader.yEnd - m_PcxHeader.yStart);

		if(m_PcxHeader.BitsPerPixel == 1)
				m_bScaleToGray = true;


 		nBytesPerScanLine = nImageW*m_PcxHeader.BitsPerPixel*m_PcxHeader.NumBitPlanes/8;
		nImageSize = nBytesPerScanLine * nImageH;

		// For three planes, each plane's line is written to every third byte, starting at the
		// component offset, with a row stride of W*3 bytes.
		if(m_PcxHeader.NumBitPlanes == 3) {// rgb color
			if(m_PcxHeader.BitsPerPixel == 8)	m_PcxHeader.BitsPerPixel = 24;
			nImageSize = 0;
			nBytesPerScanLine = nImageW*m_PcxHeader.NumBitPlanes;
			bEven = true;
			nImageSize = imageBufferSize(nBytesPerScanLine, nImageH);
			m_ImgData = new byte[nImageSize];

			nBCount = 0;
			nComponentCount = 0;
			nRepeatCount = 0;
			int dwIndex1, dwIndex2;

			dwIndex1 = dwIndex2 = nByteCount + 128;
			dwIndex2 = 0;
			for(nIndex = 0; nIndex < nImageH; ){
				// A byte below 0xC0 with no pending run is literal data.

				if((m_fileData[dwIndex1]&0xFF) < 0xC0 && nRepeatCount == 0){
					try{
						m_ImgData[ dwIndex2 ] = m_fileData[dwIndex1];
					}catch(Exception e){}
					dwIndex2 += 3;
					nBCount++;
					dwIndex1++;

				}//If
				// Otherwise the low 6 bits give the repeat count of the following byte.

				else
				{
					if(nRepeatCount == 0){
						nRepeatCount = (m_fileData[dwIndex1]&0xff) - 0xC0;dwIndex1++;
						FileChar = m_fileData[dwIndex1++];
					}
					// A run is cut off at BytesPerLine, and the unused repeats stay in
					// nRepeatCount.
					for(i=0; i<nRepeatCount && nBCount < m_PcxHeader.BytesPerLine; i++) {
							try{
								m_ImgData[ dwIndex2 ] = FileChar;
								nBCount++;
								dwIndex2 += 3;
							}catch(Exception e){}
					}

						nRepeatCount -= i;
				}

				// Once the scan line of this component is decoded, start with the next component

				if(nBCount == m_PcxHeader.BytesPerLine) {

					// A completed plane moves output to the next component, or to the next row
					// after three; e.g. row 1 green starts at 1*W*3+1. If the plane is not yet
					// complete, the pending run count is cleared, so only a run that crosses a
					// plane boundary survives.
					nComponentCount++;
					nBCount = 0;
					if(nComponentCount == 3){
						nIndex++;
						nComponentCount = 0;
					}

					dwIndex2 = nIndex * nImageW * 3 + nComponentCount;
				}else nRepeatCount = 0;

			}//for(nIndex = 0; nIndex < nImageH; ){
			nBCount = 0;
	  }//end of if
	  else{

			// A single plane stores ceil(W/8) bytes per row at 1 bit (W=100 gives 13) and W bytes
			// per row at 8 bits, with no padding in the output.
			nBytesPerScanLine = m_PcxHeader.BytesPerLine;
			int nTempBytesPerLine = 0;

			if (m_PcxHeader.BitsPerPixel == 1)
			{
				nTempBytesPerLine = nImageW/8;
				if(nImageW % 8 > 0) nTempBytesPerLine++;
			}
			else
				nTempBytesPerLine = nImageW;

			nImageSize = imageBufferSize(nTempBytesPerLine, nImageH);
			nImageSize = Math.abs(nImageSize);
			m_ImgData = new byte[nImageSize];

			nIndex = 0;
			nRepeatCount = 0;
			int dwIndex = nByteCount + 128;
			for (nScanLineCount=0; nScanLineCount < nImageH; nScanLineCount++){

				// Runs are cut off at the end of the row. The source cursor is not advanced after
				// the row's final code, so the padding step below sees that last byte.
				for(nCount=0; nCount < nTempBytesPerLine ; ){
					nRepeatCount = 0;
					if ( (m_fileData[dwIndex]&0xFF) < 0xC0)
					{
						m_ImgData[nIndex++] = m_fileData[dwIndex];
						nCount++;
					}
					else
					{
						nRepeatCount = ((m_fileData[dwIndex]&0xff) - 0xC0);
						dwIndex++;
						for(i=0; i<nRepeatCount && nCount < nTempBytesPerLine; i++, nCount++)
							m_ImgData[nIndex++] = m_fileData[dwIndex];
					}

					if(nCount != nTempBytesPerLine) dwIndex++;
					if(nRepeatCount > 0) nRepeatCount = nRepeatCount - i;
				}

				// If the row's data length is odd but BytesPerLine is even, the file holds one pad
				// byte. If the last run was fully used, the cursor steps past the last byte, skips
				// a count byte if the pad is itself a run, then steps past the pad; a run cut
				// short already contained the pad, so only its value byte is passed. E.g. W=99 at
				// 8 bits with BytesPerLine 100.
				if(nTempBytesPerLine%2 == 1 && nBytesPerScanLine%2 != 1)
				{
					if(nRepeatCount == 0){
						dwIndex++;
						if((m_fileData[dwIndex]&0xff) > 0xC0 ) dwIndex++;
					}
					dwIndex++;
				}
				else dwIndex++;
			}
	 }
	}// end of else


    //-----------------------------------------------------------------------
    // Build the colour model.

    if(m_PcxHeader.BitsPerPixel == 8) {

       // The 8-bit palette is the last 769 bytes: one marker byte, then 256 RGB triples. With
       // nEndOffset 10000 the marker is at 9231 and the triples span 9232 to 9999.
       nByteCount = nEndOffset-769;FileChar=m_fileData[nByteCount++];

       r = new byte[256];
       g = new byte[256];
       b = new byte[256];
       for(i=0; i < 256; i++){
	  r[i]=m_fileData[nByteCount++];
	  g[i]=m_fileData[nByteCount++];
	  b[i]=m_fileData[nByteCount++];
	}
	ICM = new IndexColorModel(8,256,r,g,b);
     }
    else if(m_PcxHeader.BitsPerPixel == 1) {

	// A 1-bit image maps 0 to black and 1 to white.
	r = new byte[2];
	g = new byte[2];
	b = new byte[2];
	r[ 0 ] = g[ 0 ] = b[ 0 ] = 0;
	r[ 1 ] = g[ 1 ] = b[ 1 ] = (byte)0xff;
	ICM = new IndexColorModel(1,2,r, g, b);  // 1bit image
    }
    else if(m_PcxHeader.BitsPerPixel == 4) {
	// nByteCount still holds the header offset, and the header's 48-byte colour map starts 16
	// bytes in, so its 16 triples become the 4-bit palette. 24-bit data matches no branch here and
	// keeps the existing ICM.
	nByteCount += 16;
	r = new byte[16];
	g = new byte[16];
	b = new byte[16];

	for(i=0; i < 16; i++){
	  r[i]=m_fileData[nByteCount++];
	  g[i]=m_fileData[nByteCount++];
	  b[i]=m_fileData[nByteCount++];
	}
	ICM = new IndexColorModel(4,16,r,g,b);  // 4bit image
    }
    //-----------------------------------------------------------------------

	m_IfdBlock.nWidth = nImageW;
	m_IfdBlock.nHeight = nImageH;
	m_IfdBlock.nColorDepth = m_PcxHeader.BitsPerPixel;
	m_IfdBlock.pu8ImageData = m_ImgData;
	m_IfdBlock.ICM = ICM;
	m_IfdBlock.nBitsPerPixel = m_PcxHeader.BitsPerPixel;
	// Bytes per output row, rounded up below: W=13 at 4 bits gives 52/8 = 6, and the remainder of
	// 4 bits makes it 7.
	m_IfdBlock.nRowEnd = nImageW * m_PcxHeader.BitsPerPixel/8;

	int nRowEnd = m_IfdBlock.nRowEnd;

        m_IfdBlock.nPlanarConfig = 1;

        if(((nImageW * m_PcxHeader.BitsPerPixel) % 8) != 0){ // round the row up to a whole byte
                m_IfdBlock.nRowEnd += 1;
				nRowEnd += 1;
   		}

	m_IfdBlock.nUncompSize = m_ImgData.length; // Uncompressed data size

	int nDestSize = 0;
	Stretch stretch = new Stretch();
	// 4-bit and 8-bit images are resampled using the header sizes, and the output dimensions are
	// rounded to nearest: 640*0.5+0.5 gives 320. 24-bit passes the range test but matches neither
	// branch, so it stays unscaled.
	if(Scale != 1.0 && m_IfdBlock.nColorDepth > 1 && m_IfdBlock.nColorDepth < 32 && !Enhance){
		if(m_IfdBlock.nColorDepth  == 8) {
              m_IfdBlock.pu8ImageData = stretch.Stretch8BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth, m_IfdBlock.nImageHeight, Scale);
                  m_IfdBlock.nWidth = (int)Math.abs((m_IfdBlock.nImageWidth * Scale)+ 0.5);
                  m_IfdBlock.nHeight = (int)Math.abs((m_IfdBlock.nImageHeight * Scale)+0.5);
		}else if(m_IfdBlock.nColorDepth == 4){
			  m_IfdBlock.pu8ImageData = stretch.Stretch4BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth, m_IfdBlock.nImageHeight, Scale);
			  m_IfdBlock.nWidth = (int)Math.abs((m_IfdBlock.nImageWidth * Scale)+0.5);
			  m_IfdBlock.nHeight = (int)Math.abs((m_IfdBlock.nImageHeight * Scale)+0.5);
		}
	}
	else if(Scale != 1.0 && m_IfdBlock.nColorDepth == 1){

		  // Enhanced reduction of 1-bit data uses the 16-level grey ramp; entry i is 255 -
		  // (255*i/15 + 0.5), so i=0 is white, i=5 gives 169, and i=15 is black.
		  if(Scale < 1.0 && Enhance == true && m_IfdBlock.nColorDepth == 1 ){

				for(i = 0; i < 16; i++){

					GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte)(255 - (255 * i / 15.0f + 0.5f));
				}

				for(i=16; i<256; i++){ // for the remaining entries Red = Green = Blue = 0
					GrayRed[ i ] = GrayGreen[ i ] = GrayBlue[ i ] = 0;
				}

				m_IfdBlock.ICM = null;
				m_IfdBlock.ICM = new IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);
		  }
			// Enhanced output uses one byte per pixel, so its size is W*H; plain output packs rows
			// rounded up to whole bytes, e.g. a width of 101 gives 13 bytes per row.
			m_IfdBlock.nWidth = (int)Math.abs((m_IfdBlock.nImageWidth * Scale)+ 0.5);
			m_IfdBlock.nHeight = (int)(Math.abs(m_IfdBlock.nImageHeight * Scale)+0.5);

			nRowEnd = m_IfdBlock.nWidth/8;
			nDestSize = 0;

			if(Enhance == true && Scale < 1.0){
				nDestSize = m_IfdBlock.nWidth * m_IfdBlock.nHeight;
			}else{
				if(m_IfdBlock.nWidth % 8 > 0 )	nRowEnd++;
				nDestSize = nRowEnd * m_IfdBlock.nHeight;
			}

			m_IfdBlock.nUncompSize = nDestSize;

			boolean bGotMem = true;

			m_IfdBlock.nPlanarConfig = 0;

			// ScaleEnhance receives the block itself, so, unlike Stretch1BitImage, no result is
			// assigned back to pu8ImageData here.
			if(Enhance == true && Scale < 1.0){
				MonoStretch stretchImg = new MonoStretch();
				stretchImg.ScaleEnhance(m_IfdBlock.pu8ImageData, m_IfdBlock, (float)Scale, (float)Scale, false);
			}else{
				m_IfdBlock.pu8ImageData = stretch.Stretch1BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth, m_IfdBlock.nImageHeight, Scale, Scale, 1);
			}

			 // Without enhancement the output is still 1-bit, so the black/white map replaces any
			 // grey one.
			 if(Enhance == false || Scale >= 1.0){

				 r = new byte[2];
				 g = new byte[2];
				 b = new byte[2];

				 r[ 0 ] = g[ 0 ] = b[ 0 ] = 0;
				 r[ 1 ] = g[ 1 ] = b[ 1 ] = (byte)0xff;
				m_IfdBlock.ICM = new IndexColorModel(1, 2, r, g, b);
			}

	}

   // 24-bit images are never rotated by this method.
   if(Rotation != 0 && (m_IfdBlock.nColorDepth != 24)){
				RotateImage(m_IfdBlock, Rotation);
   }

}//end of LoadFile

	/**
	 * Traced variant of LoadFile that logs entry and exit. It differs in these ways: four-plane
	 * images are replaced by a placeholder bitmap; RGB rows are padded to a multiple of 4 and red
	 * and blue are swapped; 4-bit images get a fixed palette; nPadAdd is set; 1-bit scaling goes
	 * through StretchEnhance with a line map; and no resolution-based scale adjustment is made.
	 */
	public void LoadFile_T(double Scale, boolean Enhance, int Rotation, int nStartOffset, int nEndOffset, boolean isPcx) throws Exception {

	if(m_TraceLevel == 2 || m_TraceLevel == 3) MSTechTrace.engineCallbacks.trace("MSPcx.LoadFile_T() entered.");

	int nImageSize, nRtn, nScanLineCount, nCount;
    byte FileChar;
    boolean bEven;
    int nBCount,i, nIndex, nPadCount, nRepeatCount,nBytesPerScanLine, nComponentCount;
    boolean bDecrementRepeatCount;
    byte[] pszData;
	nImageSize =  nRtn = nScanLineCount = nCount= 0;
    FileChar = 0;
    bEven = false;
    nBCount=i= nIndex=nPadCount=nRepeatCount=nBytesPerScanLine=0;
    nComponentCount=0;
    bDecrementRepeatCount=false;
	pszData=null;
	
	// The waiting here matches LoadFile: the whole file for PCX or an end offset of 0, otherwise
	// the first nEndOffset bytes.
	if(isPcx){

		while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				synchronized(fileDownLoad.m_o2){
					try{
						if(fileDownLoad.m_isException)
							throw fileDownLoad.m_Exception;
						fileDownLoad.m_o2.m_noteof = true;
						fileDownLoad.m_o2.m_term = true;
						fileDownLoad.m_o2.wait(10);

						if(fileDownLoad.bToTerminate) return;
					}
					catch(InterruptedException ee){}
				}

		}

		while(!fileDownLoad.bConcatenated){
			synchronized(fileDownLoad.m_o2){
						try{
								if(fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;

								fileDownLoad.m_o2.m_isCon = true;
								fileDownLoad.m_o2.wait(10);

								if(fileDownLoad.bToTerminate) return;

						}
						catch(InterruptedException ee){}
			}
		}

		m_fileData = fileDownLoad.TotalFileData;
		nByteCount = nStartOffset;
		nEndOffset = fileDownLoad.nTotBufGot;
    }else{


		if(nEndOffset == 0){

			while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				synchronized(fileDownLoad.m_o2){
					try{
						if(fileDownLoad.m_isException)
							throw fileDownLoad.m_Exception;
						fileDownLoad.m_o2.m_noteof = true;
						fileDownLoad.m_o2.m_term = true;
						fileDownLoad.m_o2.wait(10);

						if(fileDownLoad.bToTerminate) return;
					}
					catch(InterruptedException ee){}
				}
			}

			while(!fileDownLoad.bConcatenated){
			synchronized(fileDownLoad.m_o2){
						try{
								if(fileDownLoad.m_isException)
									throw fileDownLoad.m_Exception;

								fileDownLoad.m_o2.m_isCon = true;
								fileDownLoad.m_o2.wait(10);

								if(fileDownLoad.bToTerminate) return;

						}
						catch(InterruptedException ee){}
			}
		}

		m_fileData = fileDownLoad.TotalFileData;

		nByteCount = nStartOffset;
		nEndOffset = fileDownLoad.nTotBufGot;
	}	else{

		while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
			synchronized(fileDownLoad.m_o2){
					try{
							if(fileDownLoad.m_isException)
								throw fileDownLoad.m_Exception;

							fileDownLoad.m_o2.m_value = nEndOffset;
							fileDownLoad.m_o2.m_isvalue = true;
							fileDownLoad.m_o2.m_noteof = true;
							fileDownLoad.m_o2.m_term = true;
							fileDownLoad.m_o2.wait(10);

							if(fileDownLoad.bToTerminate) return;
					}
					catch(InterruptedException ee){}
			}
		}


		m_fileData = GetDownLoadedData(nStartOffset, nEndOffset);

	   }
	}

	if(fileDownLoad.bToTerminate) return;
	
  // Four-plane images are not decoded here; the block gets a 192 by 31 8-bit placeholder from
  // usBmp with the MERGE colour model, and the method returns without rotating.
  if(m_PcxHeader.NumBitPlanes == 4){
	 // Four bit plane images are shown as the "unsupported" placeholder bitmap
	 m_IfdBlock.nImageWidth = 192;
	 m_IfdBlock.nImageHeight = 31;
	 m_IfdBlock.nWidth = 192;
	 m_IfdBlock.nHeight = 31;
	 m_IfdBlock.nColorDepth = 8;

	 m_IfdBlock.pu8ImageData = usBmp.getUnsupportedData();
	 m_IfdBlock.ICM = MERGE.GetColorModel( );
	 m_IfdBlock.nBitsPerPixel = 8;
	 m_IfdBlock.nPlanarConfig = 1; // Chunky Format
	 return;
  }//end of if

	    int nImageW =  ( 1 + m_PcxHeader.xEnd - m_PcxHeader.xStart);
	    int nImageH =  ( 1 + m_PcxHeader.yEnd - m_PcxHeader.yStart);

		if(m_PcxHeader.BitsPerPixel == 1)
				m_bScaleToGray = true;


 		nBytesPerScanLine = nImageW*m_PcxHeader.BitsPerPixel*m_PcxHeader.NumBitPlanes/8;
		nImageSize = nBytesPerScanLine * nImageH;
		if(m_PcxHeader.NumBitPlanes == 3) {// rgb color

			nImageSize = 0;

			nBytesPerScanLine = nImageW*m_PcxHeader.NumBitPlanes;
			// bEven is true when the three-plane row length W*3 is odd, which means each encoded
			// plane line carries one pad byte.
			if(nBytesPerScanLine%2 > 0) bEven = true;
			else	bEven = false;
			// Output rows are padded to 4 bytes; a result of 4 means the row is already aligned
			// and gets no padding. W=5 gives 15 bytes, a pad of 1 and a stride of 16.
			nPadCount = 4 - nBytesPerScanLine%4;
			nImageSize = imageBufferSize(nBytesPerScanLine, nImageH);
			m_ImgData = new byte[nImageSize];

			nBCount = 0;
			nComponentCount = 0;
			nRepeatCount = 0;
			int dwIndex1, dwIndex2 = 0;

			dwIndex1 = nByteCount + 128;

					// Here a plane line ends after nImageW values rather than BytesPerLine, and
					// the source cursor advances in the incomplete-line branch further down.
					for(nIndex = 0; nIndex < nImageH; ){

					// A byte below 0xC0 with no pending run is literal data.
					if((m_fileData[dwIndex1]&0xFF) < 0xc0 && nRepeatCount == 0){
						m_ImgData[ dwIndex2 ] = m_fileData[dwIndex1];
						dwIndex2 += 3;
						nBCount++;
					}
					// Otherwise the low 6 bits give the repeat count of the following byte.
					else
					{
						if(nRepeatCount == 0){
							nRepeatCount = (m_fileData[dwIndex1]&0xff) - 0xc0;dwIndex1++;
							FileChar = m_fileData[dwIndex1];
						}
					   if(bDecrementRepeatCount){
							nRepeatCount--;
							bDecrementRepeatCount = false;
					   }
					// A run is cut off at the end of the plane line, and its remainder is kept for
					// the next plane.
					for(i=0; i<nRepeatCount && nBCount < nImageW; i++) {
							m_ImgData[dwIndex2] = FileChar;
							nBCount++;dwIndex2 += 3;
					}
					nRepeatCount -= i;

					}

					if(nBCount == nImageW)	{

						// Skips the plane's pad byte when W is odd. With no run pending, the
						// cursor steps past the last code; a following literal (0xC0 or less) is
						// skipped as the pad, while a run instead has its count reduced by one on
						// its next use. With a run pending, one repeat is taken as the pad, and
						// the value byte is passed when the run empties.
						nComponentCount++;
						nBCount = 0;

						if(bEven)	{
							if(nRepeatCount==0){
								dwIndex1++;
								if((m_fileData[ dwIndex1 ]&0xff)-0xc0 < 1){
									dwIndex1++;
								}
								else
									bDecrementRepeatCount = true;
							}
							else
								if(--nRepeatCount == 0)	{
									dwIndex1++;
								}
						}
						else{
							if(nRepeatCount==0){
								dwIndex1++;
							}
						}

						// Start of the next plane in the padded layout: W=5, pad 1, row 2, plane 1
						// gives 2*15+1*2+1 = 33, which is 32 (two rows of 16) plus 1.
						dwIndex2 = nIndex * nImageW * 3 + (nPadCount < 4 ? nPadCount : 0) * nIndex + nComponentCount;
	//Once the whole scan line for this component/bitplane is decoded, start with the next component

						if(nComponentCount == 3)	{

							// After three planes the previous row's pad bytes are zeroed, and
							// output moves to the next row's start; with W=5 and a pad of 1, row
							// 0's pad is byte 15 and row 1 starts at 16.
							nIndex++;

							dwIndex2 = nIndex * nImageW * 3 + (nPadCount < 4 ? nPadCount : 0) * (nIndex-1);
							for(i=0; i<(nPadCount < 4 ? nPadCount : 0); i++){
								m_ImgData[dwIndex2++] = 0;
							}
							dwIndex2 = nIndex * nImageW * 3 + (nPadCount < 4 ? nPadCount : 0)*nIndex;

							nComponentCount = 0;
						}
					}
					else{
					dwIndex1++;
					nRepeatCount = 0;
					}
			}//for(nIndex = 0; nIndex < nImageH; ){

			// swap the first and third component of every pixel
			nBCount = 0;
			// Swaps the first and third byte of every pixel, skipping each row's pad after W
			// pixels, so the components come out in reverse plane order.
			for(nIndex=0; nIndex < nImageSize; ){
				if(nBCount == nImageW){
					nBCount = 0;
					if(nPadCount < 4)	nIndex += nPadCount;
				}
				FileChar = m_ImgData[nIndex];
				m_ImgData[nIndex] = m_ImgData[nIndex+2];
				m_ImgData[nIndex+2] = FileChar;
				nIndex += 3;
				nBCount++;
			}
	}else{

			// Same single-plane decode and padding handling as in LoadFile.
			nBytesPerScanLine = m_PcxHeader.BytesPerLine;
			int nTempBytesPerLine = 0;

			if (m_PcxHeader.BitsPerPixel == 1)
			{
				nTempBytesPerLine = nImageW/8;
				if(nImageW % 8 > 0) nTempBytesPerLine++;
			}
			else
				nTempBytesPerLine = nImageW;

			nImageSize = imageBufferSize(nTempBytesPerLine, nImageH);
			nImageSize = Math.abs(nImageSize);
			m_ImgData = new byte[nImageSize];

			nIndex = 0;
			nRepeatCount = 0;
			int dwIndex = nByteCount + 128;
			for (nScanLineCount=0; nScanLineCount < nImageH; nScanLineCount++){

				for(nCount=0; nCount < nTempBytesPerLine ; ){
					nRepeatCount = 0;
					if ( (m_fileData[dwIndex]&0xFF) < 0xC0)
					{
						m_ImgData[nIndex++] = m_fileData[dwIndex];
						nCount++;
					}
					else
					{
						nRepeatCount = ((m_fileData[dwIndex]&0xff) - 0xC0);
						dwIndex++;
						for(i=0; i<nRepeatCount && nCount < nTempBytesPerLine; i++, nCount++)
							m_ImgData[nIndex++] = m_fileData[dwIndex];
					}

					if(nCount != nTempBytesPerLine) dwIndex++;
					if(nRepeatCount > 0) nRepeatCount = nRepeatCount - i;
				}

				if(nTempBytesPerLine%2 == 1 && nBytesPerScanLine%2 != 1)
				{
					if(nRepeatCount == 0){
						dwIndex++;
						if((m_fileData[dwIndex]&0xff) > 0xC0 ) dwIndex++;
					}
					dwIndex++;
				}
				else dwIndex++;
			}

	 }

    //-----------------------------------------------------------------------
    // Build the colour model.

    if(m_PcxHeader.BitsPerPixel == 8) {

       nByteCount = nEndOffset-769;FileChar=m_fileData[nByteCount++];

       r = new byte[256];
       g = new byte[256];
       b = new byte[256];
       for(i=0; i < 256; i++){
	  r[i]=m_fileData[nByteCount++];
	  g[i]=m_fileData[nByteCount++];
	  b[i]=m_fileData[nByteCount++];
	}
	ICM = new IndexColorModel(8,256,r,g,b);
     }
    else if(m_PcxHeader.BitsPerPixel == 1) {

	r = new byte[2];
	g = new byte[2];
	b = new byte[2];
	r[ 0 ] = g[ 0 ] = b[ 0 ] = 0;
	r[ 1 ] = g[ 1 ] = b[ 1 ] = (byte)0xff;
	ICM = new IndexColorModel(1,2,r, g, b);  // 1bit image
    }
    else {
	// Any depth other than 8 or 1, including 24, gets a fixed 16-entry map: index 0 white, index 1
	// black, and all others zero.
	r = new byte[16];
	g = new byte[16];
	b = new byte[16];
	r[1] = g[1] = b[1] = 0;
	r[0] = g[0] = b[0] = (byte)0xff;

	ICM = new IndexColorModel(4,16,r,g,b);  // 4bit image
    }
    //-----------------------------------------------------------------------

	m_IfdBlock.nWidth = nImageW;
	m_IfdBlock.nHeight = nImageH;
	m_IfdBlock.nColorDepth = m_PcxHeader.BitsPerPixel;
	m_IfdBlock.pu8ImageData = m_ImgData;
	m_IfdBlock.ICM = ICM;
	m_IfdBlock.nBitsPerPixel = m_PcxHeader.BitsPerPixel;
	m_IfdBlock.nRowEnd = nImageW * m_PcxHeader.BitsPerPixel/8;
	int nRowEnd = m_IfdBlock.nRowEnd;

    m_IfdBlock.nPlanarConfig = 1;

    if(((nImageW * m_PcxHeader.BitsPerPixel) % 8) != 0){ // round the row up to a whole byte
                m_IfdBlock.nRowEnd += 1;
				nRowEnd += 1;
   	}

	// nPadAdd is the count of bytes that brings a row to a multiple of 4: a row of 13 bytes gets
	// 3.
	if(nRowEnd%4 != 0)
		m_IfdBlock.nPadAdd = (short)(4-(nRowEnd%4));
	else
		m_IfdBlock.nPadAdd = 0;

	m_IfdBlock.nUncompSize = m_ImgData.length;

	Stretch stretch = new Stretch();
	// Unlike LoadFile, the Enhance flag does not stop 4-bit and 8-bit images from being resampled
	// here.
	if(Scale != 1.0 && m_IfdBlock.nColorDepth > 1 && m_IfdBlock.nColorDepth < 32){
		if(m_IfdBlock.nColorDepth  == 8) {
              m_IfdBlock.pu8ImageData = stretch.Stretch8BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth, m_IfdBlock.nImageHeight, Scale);
                  m_IfdBlock.nWidth = (int)Math.abs((m_IfdBlock.nImageWidth * Scale)+ 0.5);
                  m_IfdBlock.nHeight = (int)Math.abs((m_IfdBlock.nImageHeight * Scale)+0.5);
		}else if(m_IfdBlock.nColorDepth == 4){
			  m_IfdBlock.pu8ImageData = stretch.Stretch4BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth, m_IfdBlock.nImageHeight, Scale);
			  m_IfdBlock.nWidth = (int)Math.abs((m_IfdBlock.nImageWidth * Scale)+0.5);
			  m_IfdBlock.nHeight = (int)Math.abs((m_IfdBlock.nImageHeight * Scale)+0.5);
		}
	}
	else if(Scale != 1.0 && m_IfdBlock.nColorDepth == 1){

		// Work buffers for StretchEnhance: a fixed float buffer, and a line map sized to the
		// source height plus 2.
		float [ ]outBuf = new float[160 * 32];
		int [ ]nEnhanceLines = new int[m_IfdBlock.nImageHeight + 2];

		if(Scale < 1.0 && Enhance == true && m_IfdBlock.nColorDepth == 1 ){

				for(i = 0; i < 16; i++){

					GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte)(255 - (255 * i / 15.0f + 0.5f));
				}

				for(i=16; i<256; i++){ // for the remaining entries Red = Green = Blue = 0
					GrayRed[ i ] = GrayGreen[ i ] = GrayBlue[ i ] = 0;
				}

				// map every source line to the reduced line it contributes to
				int nTotLines;
				// Spreads the source lines across the reduced lines with error carry. At Scale 0.4
				// each block is 2.5 lines, so a height of 10 reduces to 4 lines taking 2, 3, 2 and
				// 3 source lines; the length check on the map keeps the writes in bounds.
				nTotLines = 0;
				float fLinesPerBlock = (float)(1.0/Scale);
				float fPrevError = 0.0f;

				int nReducedHeight = (int)(Math.abs(m_IfdBlock.nImageHeight) * Scale + 0.5);

				nCount = 0;
				for(i=0; i < nReducedHeight; i++){
					fPrevError = ((i * fLinesPerBlock) - nTotLines);
					int nLinesForThis = (int)(fLinesPerBlock + fPrevError);

					for(int jj = 0; jj < nLinesForThis && nCount < nEnhanceLines.length; jj++)
						nEnhanceLines[nCount++] = i;

					nTotLines += nLinesForThis;
				}

				m_IfdBlock.ICM = null;
				m_IfdBlock.ICM = new IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);
		  }

		  // Output size is rounded to nearest; a plain 1-bit row is rounded up to whole bytes,
		  // while enhanced output uses one byte per pixel.
		  m_IfdBlock.nWidth = (int)Math.abs((m_IfdBlock.nImageWidth * Scale)+ 0.5);
		  m_IfdBlock.nHeight = (int)Math.abs((m_IfdBlock.nImageHeight * Scale)+ 0.5);

		  nRowEnd = m_IfdBlock.nWidth/8;
		  int nDestSize = 0;

		  if(Enhance == true && Scale < 1){
				nDestSize = m_IfdBlock.nWidth * m_IfdBlock.nHeight;
		  }else{
				if(m_IfdBlock.nWidth % 8 > 0) // round the row up to a whole byte
					nRowEnd++;
				nDestSize = nRowEnd * m_IfdBlock.nHeight;
		  }

		  m_IfdBlock.nUncompSize = nDestSize;

		  // The destination gets 100 spare bytes beyond the computed size.
		  byte [ ]pu8DestImgData = new byte[nDestSize + 100];

		  Arrays.fill( pu8DestImgData, (byte) 0x00 );

			m_IfdBlock.nPlanarConfig = 0;

		  MonoStretch stretchImg = new MonoStretch();
		  // StretchEnhance writes into pu8DestImgData, which then becomes the block's image data.
		  stretchImg.StretchEnhance(m_IfdBlock.pu8ImageData, m_IfdBlock, Scale, Enhance, outBuf, nEnhanceLines,pu8DestImgData);
		  m_IfdBlock.pu8ImageData = pu8DestImgData;

		  // This scaled 1-bit map has 0 as white and 1 as black, the reverse of the map built for
		  // unscaled 1-bit data above.
		  if(Enhance == false){
				r = new byte[2];
				g = new byte[2];
				b = new byte[2];
				r[ 0 ] = g[ 0 ] = b[ 0 ] = (byte)0xff;
				r[ 1 ] = g[ 1 ] = b[ 1 ] = 0;
				m_IfdBlock.ICM = new IndexColorModel(1, 2, r, g, b);
		  }
	}

	// Unlike LoadFile, rotation applies to every depth, 24-bit included.
	if(Rotation != 0){
		RotateImage(m_IfdBlock, Rotation);
	}

	if(m_TraceLevel == 2 || m_TraceLevel == 3) MSTechTrace.engineCallbacks.trace("MSPcx.LoadFile_T() exited.");

}//end of LoadFile_T

/**
 * When the download is neither split into parts nor joined, the inclusive range is copied into a
 * new array (0 to 126 gives 127 bytes), and nByteCount is set to 0 so offsets count from the
 * copy's start. Otherwise the whole joined buffer is returned, and nByteCount is set to the
 * absolute start.
 */
private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset){

  byte fileData[] = null;
  if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated){
  		fileData = new byte[nEndOffset - nStartOffset + 1];
  	    fileDownLoad.GetBuffer(nStartOffset, nEndOffset, fileData);
  	    nByteCount = 0;
  }
  else{
  	 	fileData = fileDownLoad.TotalFileData;
   		nByteCount = nStartOffset;
  }

  return fileData;
}

/**
 * The product is taken in long so that an overflow is caught: 50000 by 50000 rows is 2.5e9, which
 * is above Integer.MAX_VALUE and throws instead of wrapping.
 */
private static int imageBufferSize(long nRowBytes, long nRows) throws Exception {
  long nSize = nRowBytes * nRows;
  if(nRowBytes < 0 || nRows < 0 || nSize > Integer.MAX_VALUE)
    throw new Exception("Invalid PCX image dimensions");
  return (int)nSize;
}
//-----------------------------------------------------------------------------
// ReadPcxHeader
//-----------------------------------------------------------------------------
  public void ReadPcxHeader(int nOffset) throws Exception {

	// With tracing enabled, all the work goes to the traced variant.
	if(MSTechTrace.m_bTraceEnabled){
		ReadPcxHeader_T(nOffset);
		return;
	}

    m_nOffset=nOffset;
	nByteCount = m_nOffset;

    int 	nStartOffset = nOffset;
	// Only bytes up to offset 126 of the header are waited for and copied; the last field parsed,
	// BytesPerLine, ends at offset 67, well inside them.
	int 	nEndOffset = nOffset + 126;
	// 128 is the size of the header

  	while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
			synchronized(fileDownLoad.m_o2){
				try{
					if(fileDownLoad.m_isException)
						throw fileDownLoad.m_Exception;


					fileDownLoad.m_o2.m_value = nEndOffset;
					fileDownLoad.m_o2.m_isvalue = true;
					fileDownLoad.m_o2.m_noteof = true;
					fileDownLoad.m_o2.m_term = true;
					fileDownLoad.m_o2.wait(10);

					if(fileDownLoad.bToTerminate) return;
				}
				catch(InterruptedException ee){}
			}
	}

	 if(fileDownLoad.bToTerminate) return;

	 // Marked before parsing, so it is set even if the header later fails validation.
	 streamingFile.bTotPagesFound = true;
	 m_fileData = GetDownLoadedData(nStartOffset, nEndOffset);
	 m_PcxHeader = new MSPcxHeader();

    // Skips the first three header bytes (manufacturer, version and encoding in the PCX layout) to
    // reach the bit depth.
    nByteCount += 3;
    m_PcxHeader.BitsPerPixel =    m_fileData[nByteCount++];
	m_nBitsperPixel = 		(int)m_PcxHeader.BitsPerPixel&0xff;
    // Header words are little-endian: the bytes 0x7F 0x02 read as 0x027F, which is 639.
    m_PcxHeader.xStart=       ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.yStart=       ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.xEnd=         ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.yEnd=         ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.xRes=       ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
     xRes =     m_PcxHeader.xRes;
	// A separate cursor reads the vertical resolution into yRes, so nByteCount is moved past those
	// two bytes afterwards.
	int		offset = nByteCount;
	yRes=       ((m_fileData[offset++]&0xff) | ((m_fileData[offset++]&0xff) << 8));
	m_PcxHeader.yRes = m_PcxHeader.xRes;
     nByteCount+=2;           // bypass Y resolution
    // Rejecting reversed bounds guarantees a width and height of at least 1 for the decoders.
    if(m_PcxHeader.xEnd < m_PcxHeader.xStart || m_PcxHeader.yEnd < m_PcxHeader.yStart)
        throw new Exception("Invalid PCX image dimensions");
     // The loaders read this colour map later, at header offset 16, for 4-bit images.
     nByteCount+=48;  				// bypass the color map
    nByteCount++;            //reserved
    // The plane count is at header offset 65, and BytesPerLine is the word at 66 to 67.
    m_PcxHeader.NumBitPlanes = m_fileData[nByteCount++]&0xff;
    m_PcxHeader.BytesPerLine=	((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));

    // Promotes the stored depth so that later code can pick the decode path and palette from
    // BitsPerPixel alone: three 8-bit planes become 24, and four 1-bit planes become 4.
    if(m_PcxHeader.NumBitPlanes == 3 && m_PcxHeader.BitsPerPixel == 8)
			m_PcxHeader.BitsPerPixel = 24;

	if(m_PcxHeader.NumBitPlanes == 4){
		if(m_PcxHeader.BitsPerPixel == 1)
				m_PcxHeader.BitsPerPixel = 4;
	}

	 // A fresh block is made on every header read, replacing any earlier load result.
	 m_IfdBlock = new IFDBLOCK();
	 m_IfdBlock.nImageWidth =  (1 + m_PcxHeader.xEnd - m_PcxHeader.xStart);
	 m_IfdBlock.nImageHeight =  (1 + m_PcxHeader.yEnd - m_PcxHeader.yStart);
	 m_IfdBlock.nColorDepth = m_PcxHeader.BitsPerPixel;

	 // Size estimate from the header fields: a width of 640 with one 8-bit plane gives 640 bytes
	 // per line, times the height.
	 int 	nBytesPerScanLine = m_IfdBlock.nImageWidth * m_PcxHeader.BitsPerPixel * m_PcxHeader.NumBitPlanes/8;
	 m_IfdBlock.nUncompSize = nBytesPerScanLine * m_IfdBlock.nImageHeight; // Uncompressed data size
 }

  /**
   * Traced form of ReadPcxHeader. It stores the file's vertical resolution in the header directly,
   * and it leaves the xRes and yRes fields at their current values.
   */
  public void ReadPcxHeader_T(int nOffset) throws Exception {

	if(m_TraceLevel == 2 || m_TraceLevel == 3) MSTechTrace.engineCallbacks.trace("MSPcx.ReadPcxHeader_T() entered.");

    m_nOffset=nOffset;
	nByteCount = m_nOffset;

    int 	nStartOffset = nOffset;
	int 	nEndOffset = nOffset + 126;

  	while(fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
			synchronized(fileDownLoad.m_o2){
				try{
					if(fileDownLoad.m_isException)
						throw fileDownLoad.m_Exception;


					fileDownLoad.m_o2.m_value = nEndOffset;
					fileDownLoad.m_o2.m_isvalue = true;
					fileDownLoad.m_o2.m_noteof = true;
					fileDownLoad.m_o2.m_term = true;
					fileDownLoad.m_o2.wait(10);

					if(fileDownLoad.bToTerminate) return;
				}
				catch(InterruptedException ee){}
			}
	}

	 if(fileDownLoad.bToTerminate) return;

	 streamingFile.bTotPagesFound = true;
	 m_fileData = GetDownLoadedData(nStartOffset, nEndOffset);
	 m_PcxHeader = new MSPcxHeader();

    nByteCount += 3;
    m_PcxHeader.BitsPerPixel =    m_fileData[nByteCount++];
	m_nBitsperPixel = 		(int)m_PcxHeader.BitsPerPixel&0xff;
    m_PcxHeader.xStart=       ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.yStart=       ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.xEnd=         ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.yEnd=         ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.xRes=       ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    m_PcxHeader.yRes=			  ((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));
    if(m_PcxHeader.xEnd < m_PcxHeader.xStart || m_PcxHeader.yEnd < m_PcxHeader.yStart)
        throw new Exception("Invalid PCX image dimensions");
    nByteCount+=48;  				// bypass the color map
    nByteCount++;            //reserved
    m_PcxHeader.NumBitPlanes = m_fileData[nByteCount++]&0xff;
    m_PcxHeader.BytesPerLine=	((m_fileData[nByteCount++]&0xff) | ((m_fileData[nByteCount++]&0xff) << 8));

    if(m_PcxHeader.NumBitPlanes == 3 && m_PcxHeader.BitsPerPixel == 8)
			m_PcxHeader.BitsPerPixel = 24;

	if(m_PcxHeader.NumBitPlanes == 4){
		if(m_PcxHeader.BitsPerPixel == 1)
				m_PcxHeader.BitsPerPixel = 4;
	}

	 m_IfdBlock = new IFDBLOCK();
	 m_IfdBlock.nImageWidth =  (1 + m_PcxHeader.xEnd - m_PcxHeader.xStart);
	 m_IfdBlock.nImageHeight =  (1 + m_PcxHeader.yEnd - m_PcxHeader.yStart);
	 m_IfdBlock.nColorDepth = m_PcxHeader.BitsPerPixel;

	 int 	nBytesPerScanLine = m_IfdBlock.nImageWidth * m_PcxHeader.BitsPerPixel * m_PcxHeader.NumBitPlanes/8;
	 m_IfdBlock.nUncompSize = nBytesPerScanLine * m_IfdBlock.nImageHeight; // Uncompressed data size

	 // Level 3 also logs the dimensions derived from the header.
	 if(m_TraceLevel == 3){
		MSTechTrace.engineCallbacks.trace("ImageWidth : " + m_IfdBlock.nImageWidth);
		MSTechTrace.engineCallbacks.trace("ImageHeight : " + m_IfdBlock.nImageHeight);
		MSTechTrace.engineCallbacks.trace("ColorDepth : " + m_IfdBlock.nColorDepth);
	 }

	if(m_TraceLevel == 2 || m_TraceLevel == 3) MSTechTrace.engineCallbacks.trace("MSPcx.ReadPcxHeader_T() exited.");

 }

}
