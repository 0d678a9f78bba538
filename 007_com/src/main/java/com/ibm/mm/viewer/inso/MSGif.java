/*
 * Loads one page of a GIF into an IFDBLOCK, then scales and rotates it on request. The bytes come
 * either from an InputStream read whole by the first constructor, or from a background download
 * shared through StreamingFile and FileDownLoad. For the download, ReadGifHeader waits for the
 * bytes and sets imgData, the start offset m_nByteCount and m_nFileSize, which LoadFile passes to
 * MSGifOpen for decoding. LoadFile reads streamingFile and fileDownLoad, so it works only on an
 * object built from a StreamingFile. LoadFile_T runs the same steps as LoadFile, with trace
 * messages around them.
 */
package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Vector;

public class MSGif extends ImageFeatures {

	/**
	 * Decoding target; LoadFile replaces it with a new block on every call, and getIfdBlock
	 * returns it.
	 */
	IFDBLOCK m_IfdBlock = null;

	boolean m_IsGif89a;
	boolean m_Isinterleased;

	int m_nBitmapInfoSize;

	InputStream m_is;

	GIFScreenDescriptor screenDC = null;

	GIFImageDescriptor imageDC = null;

	IndexColorModel ICM = null;

	int m_nFileSize = 0;

	/**
	 * Bytes the decoder reads: the whole stream, the whole download buffer, or a copied page
	 * slice.
	 */
	byte[] imgData = null;

	/**
	 * Offset where the page starts inside imgData; 0 when imgData is a copied slice.
	 */
	int m_nByteCount = 0;

	byte[] m_unCompData = null;

	int m_nCompSize = 0;

	int m_nUncompSize;

	int m_nBitsPerPixel = 0;

	int m_TraceLevel;

	/**
	 * Gray palette for enhanced 1-bit reductions: 16 levels from white to black, with entries 16
	 * to 255 set to zero.
	 */
	byte[] GrayRed = new byte[256];

	byte[] GrayGreen = new byte[256];

	byte[] GrayBlue = new byte[256];

	byte[] r = null;

	byte[] g = null;

	byte[] b = null;

	Vector vPageOffsets = null;

	StreamingFile streamingFile = null;

	FileDownLoad fileDownLoad = null;

	/**
	 * available() only sizes the initial buffer (at least 32 bytes); the file size is taken from
	 * the bytes actually read in 4 KB chunks. Any failure is rethrown as a RuntimeException.
	 */
	public MSGif(InputStream is) {
		m_TraceLevel = MSTechTrace.m_nTraceNo;
		try {
			m_is = is;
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
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only the downloader is taken here; imgData and the offsets stay unset until ReadGifHeader
	 * runs.
	 */
	public MSGif(StreamingFile streamingFile) 
	{ 
		m_TraceLevel = MSTechTrace.m_nTraceNo;
		this.streamingFile = streamingFile;
		this.fileDownLoad = streamingFile.fileDownLoad;	
	}
	
	/**
	 * Polls until nEndOffset bytes have arrived, the download ends, or it is told to stop. Each
	 * round posts nEndOffset to the shared m_o2 object and waits at most 10 ms on it. A stored
	 * download exception is rethrown, and termination returns null.
	 */
	private byte[] GetDownLoadedData(int nStartOffset,int nEndOffset)throws Exception
	{
		byte[] fileData = null;
		
		while (fileDownLoad.nTotBufGot < nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
		{					
			if(fileDownLoad.m_isException== true)
			{
				throw fileDownLoad.m_Exception;
			}
			synchronized (fileDownLoad.m_o2)
			{
				try
				{
					fileDownLoad.m_o2.m_value = nEndOffset;
					fileDownLoad.m_o2.m_isvalue = true;
					fileDownLoad.m_o2.m_noteof = true;
					fileDownLoad.m_o2.m_term = true;
					fileDownLoad.m_o2.wait(10);
				}
				catch(Exception exi){}
			}
		}
		if (fileDownLoad.bToTerminate == true)
			return null;
		
		// An unsplit, unconcatenated download is copied as an inclusive range, so offsets 100 to
		// 200 give 101 bytes at offset 0. Otherwise the whole buffer is shared and the page start
		// becomes the offset.
		if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
		{
			fileData = new byte[nEndOffset - nStartOffset + 1];			
			fileDownLoad.GetBuffer(nStartOffset, nEndOffset, fileData);
			m_nByteCount = 0;
		}
		else
		{							
			fileData = fileDownLoad.TotalFileData;
			m_nByteCount = nStartOffset;
		}	
		
		return fileData;
	}
	
	/**
	 * Polls every 50 ms, rethrowing any exception stored by the downloader or the streaming file,
	 * and returns without setting data if termination is requested.
	 */
	public void ReadGifHeader(int nPageNo)throws Exception
	{
		// wait until the download has finished and the requested page (or every page) is known
		while (((nPageNo + 1) > streamingFile.nTotPagesUntilNow && !streamingFile.bTotPagesFound) || !fileDownLoad.bEof) 
		{
			try 
			{
				if(fileDownLoad.m_isException)
				{
					throw fileDownLoad.m_Exception;
				}				
				if(streamingFile.m_isException)
				{
					throw streamingFile.m_Exception;
				}       				
				java.lang.Thread.sleep(50);
				if(fileDownLoad.bToTerminate)
					return;							
			}
			catch (InterruptedException ie) {}
		}
	

		// A single page or the last page runs from its offset to the end of the received bytes;
		// for example, nPageNo 2 of 3 pages takes the second branch.
		if (fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == 1) 
		{
			imgData = fileDownLoad.TotalFileData;
			m_nByteCount = Integer.parseInt(streamingFile.vPageOffsets.elementAt(nPageNo).toString());
			m_nFileSize = fileDownLoad.nTotBufGot;
			checkPageOffsets(m_nByteCount, m_nFileSize);
		}
		else if(fileDownLoad.bEof && streamingFile.nTotPagesUntilNow == (nPageNo+1)) 
		{
			imgData = fileDownLoad.TotalFileData;
			m_nByteCount = Integer.parseInt(streamingFile.vPageOffsets.elementAt(nPageNo).toString());
			m_nFileSize = fileDownLoad.nTotBufGot;
			checkPageOffsets(m_nByteCount, m_nFileSize);
		}
		else
		{
			// A middle page ends at the next page's offset, and the range is checked before
			// fetching. m_nFileSize then holds that end position, not a length.
			int nStartOffset = Integer.parseInt(streamingFile.vPageOffsets.elementAt(nPageNo).toString());
			int nEndOffset = Integer.parseInt(streamingFile.vPageOffsets.elementAt(nPageNo+1).toString());
			checkPageOffsets(nStartOffset, nEndOffset);
			imgData = GetDownLoadedData(nStartOffset,nEndOffset);
			m_nFileSize = nEndOffset;
		}			
		
					
	}
	
	/**
	 * Rejects a negative start, a reversed range, or an end beyond the bytes received so far.
	 */
	private void checkPageOffsets(int nStartOffset, int nEndOffset) throws Exception
	{
		if (nStartOffset < 0 || nEndOffset < nStartOffset || nEndOffset > fileDownLoad.nTotBufGot)
			throw new Exception("Invalid page offset");
	}
	
	public void LoadFile(double Scale, boolean Enhance, int Rotation, int nPageNo) throws Exception 
	{
		// With tracing on, the traced copy does all the work.
		if (MSTechTrace.m_bTraceEnabled)
		{
			LoadFile_T(Scale, Enhance, Rotation, nPageNo);
			return;
		}
		
		m_IfdBlock = new IFDBLOCK();				
		
		ReadGifHeader(nPageNo);		
		// After termination during the wait, the method returns with an undecoded block.
		if (fileDownLoad.bToTerminate)
			return;
		// A palette already found by the streaming file is set on the block before decoding.
		if (streamingFile.ICM != null) {			
			m_IfdBlock.ICM = streamingFile.ICM;			
		}
		
		// Convert to Bitmap format
		MSGifOpen msGifOpen = new MSGifOpen();
		// GifOpen prepares the block, then the page is decoded from imgData starting at
		// m_nByteCount.
		msGifOpen.GifOpen(m_IfdBlock, m_unCompData, m_nFileSize);
		msGifOpen.gdImageCreateFromGif(imgData, m_nByteCount, nPageNo);

		
		
		// Scale the image
		Stretch stretcher = new Stretch();

		// Output depth follows the decoded bits per pixel.
		m_IfdBlock.nColorDepth = m_IfdBlock.nBitsPerPixel;

		m_IfdBlock.nPlanarConfig = 1;

		// Only 4- and 8-bit data is resampled here; another depth in this range, such as 2, is
		// left unscaled. Sizes round to the nearest pixel: width 1000 at 0.25 gives (int)250.5 =
		// 250.
		if (Scale != 1 && m_IfdBlock.nColorDepth > 1 && m_IfdBlock.nColorDepth < 32) {
			if (m_IfdBlock.nColorDepth == 8) {

				m_IfdBlock.pu8ImageData = stretcher.Stretch8BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth,
						m_IfdBlock.nImageHeight, Scale);

				m_IfdBlock.nWidth = (int) Math.abs(m_IfdBlock.nImageWidth * Scale + 0.5);

				m_IfdBlock.nHeight = (int) Math.abs(m_IfdBlock.nImageHeight * Scale + 0.5);
			} else if (m_IfdBlock.nColorDepth == 4) {

				m_IfdBlock.pu8ImageData = stretcher.Stretch4BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth,
						m_IfdBlock.nImageHeight, Scale);

				m_IfdBlock.nWidth = (int) Math.abs(m_IfdBlock.nImageWidth * Scale + 0.5);

				m_IfdBlock.nHeight = (int) Math.abs(m_IfdBlock.nImageHeight * Scale + 0.5);
			}
		}

		else if (Scale != 1 && m_IfdBlock.nColorDepth == 1) {

			float outBuf[] = new float[5120];
			int nEnhanceLines[] = new int[m_IfdBlock.nImageHeight + 2];

			// The palette runs from 255 at index 0 through 237 at index 1 down to 0 at index 15.
			if (Scale < 1 && Enhance && m_IfdBlock.nColorDepth == 1) {
				// Create new palette table.
				for (int i = 0; i < 16; i++)
					GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte) (255 - ((float) i * 255 / 15 + .5f));

				for (int j = 16; j < 256; j++)
					GrayRed[j] = GrayGreen[j] = GrayBlue[j] = 0;

				// Maps each source row to its output row, carrying the fractional error forward.
				// At Scale 0.4 (2.5 lines per block), rows go 0,0,1,1,1,2,2,3,3,3. Writes stop at
				// the array length, the source height plus 2.
				float fLinesPerBlock = (float) (1 / Scale);
				float fPrevError = 0;
				int nTotLines = 0;

				int nCounter = 0;
				int nReducedHeight = (int) (Math.abs(m_IfdBlock.nImageHeight) * Scale + .5);

				for (int i = 0; i < nReducedHeight; i++) {
					fPrevError = i * fLinesPerBlock - nTotLines;
					int nLinesForThis = (int) (fLinesPerBlock + fPrevError);
					for (int j = 0; j < nLinesForThis && nCounter < nEnhanceLines.length; j++) {
						nEnhanceLines[nCounter++] = i;
					}
					nTotLines += nLinesForThis;
				}

				// Enhanced output is 8-bit gray, so the 1-bit palette is replaced by the 256-entry
				// gray one.
				m_IfdBlock.ICM = null;
				m_IfdBlock.ICM = new IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);

			}
			
			
			m_IfdBlock.nWidth = (int) Math.abs(m_IfdBlock.nImageWidth * Scale + .5);

			m_IfdBlock.nHeight = (int) (Math.abs(m_IfdBlock.nImageHeight * Scale) + 0.5);

			// Enhanced output uses one byte per pixel. Otherwise bits are packed and each row is
			// rounded up to whole bytes, so width 250 needs 32 bytes per row. The buffer gets 100
			// spare bytes.
			int nStRowEnd = (m_IfdBlock.nWidth) / 8;
			int nDestSize = 0;
			if (Enhance && Scale < 1)
				nDestSize = (m_IfdBlock.nWidth * m_IfdBlock.nHeight);
			else {
				if ((m_IfdBlock.nWidth) % 8 > 0)
					nStRowEnd++;
				nDestSize = nStRowEnd * (m_IfdBlock.nHeight);
			}
			m_IfdBlock.nUncompSize = nDestSize;
			boolean bGotMem = true;
			byte[] pu8DestImgData = new byte[nDestSize + 100];
			Arrays.fill(pu8DestImgData, (byte) 0);

			MonoStretch stretchImg = new MonoStretch();
			stretchImg.StretchEnhance(m_IfdBlock.pu8ImageData, m_IfdBlock, Scale, Enhance, outBuf, nEnhanceLines,
					pu8DestImgData);

			m_IfdBlock.pu8ImageData = pu8DestImgData;
		}

		
		// Rotation works on the already scaled data and dimensions.
		if (Rotation != 0)
			RotateImage(m_IfdBlock, Rotation);
	}

	/**
	 * Writes entry and exit traces at trace level 2 or 3. An early return on termination skips the
	 * exit trace.
	 */
	public void LoadFile_T(double Scale, boolean Enhance, int Rotation, int nPageNo) throws Exception {
		if(m_TraceLevel==2||m_TraceLevel==3)
			MSTechTrace.engineCallbacks.trace("MSGif.LoadFile_T() entered.");
		
		m_IfdBlock = new IFDBLOCK();		
		
		ReadGifHeader(nPageNo);		
		if (fileDownLoad.bToTerminate)
			return;
		if (streamingFile.ICM != null) {			
			m_IfdBlock.ICM = streamingFile.ICM;			
		}
		
		// Convert to Bitmap format
		MSGifOpen msGifOpen = new MSGifOpen();
		msGifOpen.GifOpen(m_IfdBlock, m_unCompData, m_nFileSize);
		msGifOpen.gdImageCreateFromGif(imgData, m_nByteCount, nPageNo);
		
		// Scale the image
		Stretch stretcher = new Stretch();

		m_IfdBlock.nColorDepth = m_IfdBlock.nBitsPerPixel;

		m_IfdBlock.nPlanarConfig = 1;

		if (Scale != 1 && m_IfdBlock.nColorDepth > 1 && m_IfdBlock.nColorDepth < 32) {
			if (m_IfdBlock.nColorDepth == 8) {

				m_IfdBlock.pu8ImageData = stretcher.Stretch8BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth,
						m_IfdBlock.nImageHeight, Scale);

				m_IfdBlock.nWidth = (int) Math.abs(m_IfdBlock.nImageWidth * Scale + 0.5);

				m_IfdBlock.nHeight = (int) Math.abs(m_IfdBlock.nImageHeight * Scale + 0.5);
			} else if (m_IfdBlock.nColorDepth == 4) {

				m_IfdBlock.pu8ImageData = stretcher.Stretch4BitImage(m_IfdBlock.pu8ImageData, m_IfdBlock.nImageWidth,
						m_IfdBlock.nImageHeight, Scale);

				m_IfdBlock.nWidth = (int) Math.abs(m_IfdBlock.nImageWidth * Scale + 0.5);

				m_IfdBlock.nHeight = (int) Math.abs(m_IfdBlock.nImageHeight * Scale + 0.5);
			}
		}

		else if (Scale != 1 && m_IfdBlock.nColorDepth == 1) {

			float outBuf[] = new float[5120];
			int nEnhanceLines[] = new int[m_IfdBlock.nImageHeight + 2];

			if (Scale < 1 && Enhance && m_IfdBlock.nColorDepth == 1) {
				// Create new palette table.
				for (int i = 0; i < 16; i++)
					GrayRed[i] = GrayGreen[i] = GrayBlue[i] = (byte) (255 - ((float) i * 255 / 15 + .5f));

				for (int j = 16; j < 256; j++)
					GrayRed[j] = GrayGreen[j] = GrayBlue[j] = 0;

				float fLinesPerBlock = (float) (1 / Scale);
				float fPrevError = 0;
				int nTotLines = 0;

				int nCounter = 0;
				int nReducedHeight = (int) (Math.abs(m_IfdBlock.nImageHeight) * Scale + .5);

				for (int i = 0; i < nReducedHeight; i++) {
					fPrevError = i * fLinesPerBlock - nTotLines;
					int nLinesForThis = (int) (fLinesPerBlock + fPrevError);
					for (int j = 0; j < nLinesForThis && nCounter < nEnhanceLines.length; j++) {
						nEnhanceLines[nCounter++] = i;
					}
					nTotLines += nLinesForThis;
				}

				m_IfdBlock.ICM = null;
				m_IfdBlock.ICM = new IndexColorModel(8, 256, GrayRed, GrayGreen, GrayBlue);

			}

			m_IfdBlock.nWidth = (int) Math.abs(m_IfdBlock.nImageWidth * Scale + .5);

			m_IfdBlock.nHeight = (int) (Math.abs(m_IfdBlock.nImageHeight * Scale) + 0.5);

			int nStRowEnd = (m_IfdBlock.nWidth) / 8;
			int nDestSize = 0;
			if (Enhance && Scale < 1)
				nDestSize = (m_IfdBlock.nWidth * m_IfdBlock.nHeight);
			else {
				if ((m_IfdBlock.nWidth) % 8 > 0)
					nStRowEnd++;
				nDestSize = nStRowEnd * (m_IfdBlock.nHeight);
			}
			m_IfdBlock.nUncompSize = nDestSize;
			
			byte[] pu8DestImgData = new byte[nDestSize + 100];
			Arrays.fill(pu8DestImgData, (byte) 0);

			MonoStretch stretchImg = new MonoStretch();
			stretchImg.StretchEnhance(m_IfdBlock.pu8ImageData, m_IfdBlock, Scale, Enhance, outBuf, nEnhanceLines,
					pu8DestImgData);

			m_IfdBlock.pu8ImageData = pu8DestImgData;
		}

		if (Rotation != 0)
			RotateImage(m_IfdBlock, Rotation);
		
		if(m_TraceLevel==2||m_TraceLevel==3)
			MSTechTrace.engineCallbacks.trace("MSGif.LoadFile_T() exited.");
	}

	/**
	 * Resolution is set to 96 on every call, whatever the file says.
	 */
	public IFDBLOCK getIfdBlock() {
		m_IfdBlock.unXRes = 96;
		m_IfdBlock.unYRes = 96;
		return m_IfdBlock;
	}

	/**
	 * Always 1, however many pages the streaming file has found.
	 */
	public int getTotalImages() {
		return 1;
	}

	/**
	 * Both resolution getters return 0 and ignore the block.
	 */
	public int getPageXResolution(IFDBLOCK ifdBlock) {
		return 0;
	}

	public int getPageYResolution(IFDBLOCK ifdBlock) {
		return 0;
	}
}
