package com.ibm.mm.viewer.mstech;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.util.Vector;

/**
 * Scans a file while fileDownLoad is still receiving it, counting pages and recording where each
 * starts. Results and failures are left in fields rather than thrown.
 */
public class StreamingFile extends Thread
{
	/**
	 * Byte source: nTotBufGot is used as the count of bytes received so far, and bEof as end of
	 * data.
	 */
	FileDownLoad fileDownLoad =null;
	int nFileType;
	boolean bTotPagesFound=false;
	int nTotPagesUntilNow = 0;
	byte[] m_FileData = null ;
	String MAX_GDI_BMP_WIDTH = null;
	String MAX_GDI_BMP_HEIGHT = null;
	/**
	 * Start offset of each GIF image, stored as decimal strings in file order.
	 */
	Vector vPageOffsets = null;
	public boolean m_isException;
	public Exception m_Exception;
	public boolean m_isImageComplete;
	int m_TraceLevel;

	public void startrun()
	{
		start();
	}
	/**
	 * Dispatches on nFileType, and type 8 counts as a single page without reading. An exception is
	 * kept in m_Exception with m_isException set, and m_isImageComplete then stays false. A type
	 * matching no branch still ends complete, with no pages counted.
	 */
	public void run()
	{  
		try {
			if (nFileType == 2 ) 
			{
				ReadTiffMaxPointers();
			}
			else if (nFileType == 3 )
			{
				ReadModca();
			}
			else if (nFileType == 6 )
			{
				ReadTextFile();
			}
			else if (nFileType == 7 )
			{
				ReadGif();
			}	
			else if (nFileType == 8 )
			{
				nTotPagesUntilNow = 1;
				bTotPagesFound = true;
			}
			m_isImageComplete = true;
		} catch (Exception ex) {
			m_isException = true;
			m_Exception = ex;
		}
	}
	
	/**
	 * One MSTextParams per text page, in file order. nOffset is the page's absolute start and
	 * nBytes its byte count.
	 */
	Vector vAsciiParams = null;
	/**
	 * Splits text into 800x600 pages with 20-pixel margins, measuring each carriage-return-ended
	 * line in the default font. ReadTextFile_T repeats this logic with tracing, so changes belong
	 * in both.
	 */
	private void ReadTextFile() throws Exception 

	{
		if( MSTechTrace.m_bTraceEnabled )
		{
			ReadTextFile_T();
		}
		else
		{
			int pTotChars = 0;
			int pCurLineNo = 0;
			int pCurColWidth = 0;
			int pTotLines = 0;
			int pMaxLineLen = 0;
			int pDestInd = 0;
			int pCurBufOffSet = 0;
			int pSrcInd = 0;
			int pPageOffset = 0;
			
			int nWidth = 800;
			int nHeight = 600;
			 
			Font  tFont = new BufferedImage( 10, 10, BufferedImage.TYPE_BYTE_INDEXED).getGraphics().getFont();
			ImageThread sss = new ImageThread();
			sss.start();
		
			FontMetrics fm = sss.getToolkit().getFontMetrics( tFont );
			int iFontWidth = fm.charWidth(' ');
			int iFontHeight = fm.getHeight();
			
			int nLeftMarg = 20;
			int nTopMarg = 20;
			int nTotCharsPPage = ( nWidth - 40 ) / iFontWidth;
			// Lines per page after margins: a font height of 16 gives (600 - 40) / 16 = 35.
			int nTotLinesPPage = ( nHeight - 40 ) / iFontHeight;
			int nStartChars = 0;
			int nLineCharCnt = 0;
	
			m_FileData = GetDownLoadedData(pCurBufOffSet, fileDownLoad.nTotBufGot) ;
			vAsciiParams = new Vector() ; 
	
			new MSTextParams().nOffset = pPageOffset;
			int nTab = 0;
			int nLineLen = 0;
			int nLineWidth = 0;
			int nColWidth = 0;
			int nLineStart = 0;
			int nInitOffset = 0;
			byte[] dropBuf = null;
			int nMaxChars = nStartChars;
			int nSpaceWidth = fm.charWidth(' ');
			int nBufOffset = nInitOffset;
			int eCurBufOffSet = fileDownLoad.nTotBufGot;
			m_FileData = GetDownLoadedData(nBufOffset, eCurBufOffSet) ;
			int pFileDataInd = nBufOffset;
			int nLatestBufGot = fileDownLoad.nTotBufGot;
			int nDrop = 0;
			// The first byte is read before the loop, so pByteCounted starts at 1. A null buffer
			// from a terminated download fails here and ends in run's handler.
			byte curByte = m_FileData[pFileDataInd++];
			int pByteCounted = 1;
			int pPageStart = 0;
			try
			{
				// The scan runs only once the download has reached end of file, and it stops when
				// the cursor reaches the received total.
				while( fileDownLoad.nTotBufGot > nBufOffset + pFileDataInd && fileDownLoad.bEof ) 
				{
					int nFirst = 1;
					Object oLine = null;
					int nUnused = 0;
					int pLineWidth = 0;
					int nTabCount = 0;
					int nTabWidth = 0;
					// Byte 9 is a tab. It adds five space widths, and the width formula below
					// subtracts one space width per tab.
					if( (curByte & 0xff) == 9 ) 
					{
						nTabCount++;
						nTabWidth += 5 * nSpaceWidth;
					}
					
					// carriage return ends a line; the byte after it is skipped
					if ( (curByte & 0xff) == 13 )
					{
						String sTxt = new String( m_FileData , nLineStart , pFileDataInd - 1 - nLineStart ).trim();
						Object oTmp = null;
						char[] cArr = sTxt.toCharArray();
						// A line wider than the page wraps: 1700 pixels at width 800 counts as
						// 1700 / 800 + 1 = 3 lines.
						int nStOfSt = nTabWidth + ( fm.charsWidth( cArr , 0 , cArr.length ) - nSpaceWidth * nTabCount );
						pTotLines += ( nStOfSt / nWidth ) + 1 ;				    
		
						if ( pLineWidth < nStOfSt + 40 )
							pLineWidth = nStOfSt + 40 ;
						
						if( pLineWidth > nWidth )
						{
							int nClipped = nWidth ;
						}
						nLineStart = pFileDataInd + 1;
						pFileDataInd++;
						pByteCounted++;
						int nCount = 0;
						int nCol = 0;
						
						// page is full: record its parameters
						if ( nTotLinesPPage <= pTotLines )
						{
							nTotPagesUntilNow++;
							MSTextParams MSTextP = new MSTextParams();
							MSTextP.nMaxChars = nMaxChars;
							MSTextP.nMaxLines = pTotLines;
							MSTextP.nHeight = nHeight;
							MSTextP.nWidth = nWidth;
							MSTextP.nOffset = nBufOffset + pPageStart;
							MSTextP.nBytes = pByteCounted ;
							// The next page starts at the absolute offset after the skipped byte,
							// and the line and byte counters restart from zero.
							pPageStart = nBufOffset + pFileDataInd;
							vAsciiParams.add( MSTextP );
							pTotLines = 0;
							pByteCounted = 0;
							nMaxChars = nStartChars;
							if ( pFileDataInd + nBufOffset >= fileDownLoad.nTotBufGot && fileDownLoad.bEof )
								bTotPagesFound = true;
						}
						
						curByte = m_FileData[pFileDataInd++];
						pByteCounted++;
						// When the cursor reaches the window end and more bytes have arrived, the
						// next window is fetched from eCurBufOffSet. The index then restarts at 0,
						// relative to the new nBufOffset.
						if( pFileDataInd + nBufOffset >= eCurBufOffSet && fileDownLoad.nTotBufGot > eCurBufOffSet && !fileDownLoad.bEof )
						{
							nBufOffset = eCurBufOffSet;
							eCurBufOffSet = fileDownLoad.nTotBufGot;
							m_FileData = GetDownLoadedData( nBufOffset ,eCurBufOffSet) ;
							pFileDataInd = 0;
						}
						int nEnd = 0;
						continue;
					}
					curByte = m_FileData[pFileDataInd++];
					pByteCounted++;
					if( pFileDataInd + nBufOffset >= fileDownLoad.nTotBufGot && fileDownLoad.nTotBufGot > eCurBufOffSet && !fileDownLoad.bEof )
					{
						nBufOffset = eCurBufOffSet;
						eCurBufOffSet = fileDownLoad.nTotBufGot;
						m_FileData = GetDownLoadedData( nBufOffset ,eCurBufOffSet) ;
						pFileDataInd = 0;
					}
				}
			}
			catch( ArrayIndexOutOfBoundsException e )
			{
			}
			
			// If no full page ended exactly at end of data, the remaining lines form the last
			// page. Either way, bTotPagesFound marks the count as final.
			if ( !bTotPagesFound )
			{	
				nTotPagesUntilNow++;
				MSTextParams MSTextP = new MSTextParams();
				MSTextP.nMaxChars = nMaxChars ;
				MSTextP.nMaxLines = pTotLines;
				MSTextP.nHeight = nHeight;
				MSTextP.nWidth = nWidth;
				MSTextP.nOffset = nBufOffset + pPageStart ;
				MSTextP.nBytes = pByteCounted;
				int nLastInd = pFileDataInd;
				vAsciiParams.add( MSTextP );
				int nLines = 0;
				int nChars = nStartChars;
				bTotPagesFound = true;
			}
		}
	}
	
	/**
	 * Same scan as ReadTextFile, plus trace output. Levels 2 and 3 log entry, exit and each
	 * window's bounds, and level 3 also logs the bitmap limits. This method has no handler for
	 * out-of-range reads, so such reads reach run and are stored in m_Exception.
	 */
	private void ReadTextFile_T() throws Exception 

	{
		if( m_TraceLevel == 2 || m_TraceLevel == 3 )
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTextFile_T() entered.");

		int pTotChars = 0;
		int pCurLineNo = 0;
		int pCurColWidth = 0;
		int pTotLines = 0;
		int pMaxLineLen = 0;
		int pDestInd = 0;
		int pCurBufOffSet = 0;
		int pSrcInd = 0;
		int pPageOffset = 0;
		
		int nWidth = 800;
		int nHeight = 600;
		
		if( m_TraceLevel == 3 )
		{
			MSTechTrace.engineCallbacks.trace("MAX_GDI_BMP_HEIGHT : " + MAX_GDI_BMP_HEIGHT);
			MSTechTrace.engineCallbacks.trace("MAX_GDI_BMP_WIDTH : " + MAX_GDI_BMP_WIDTH);
		}
		 
		Font  tFont = new BufferedImage( 10, 10, BufferedImage.TYPE_BYTE_INDEXED).getGraphics().getFont();
		ImageThread sss = new ImageThread();
		sss.start();
	
		FontMetrics fm = sss.getToolkit().getFontMetrics( tFont );
		int iFontWidth = fm.charWidth(' ');
		int iFontHeight = fm.getHeight();
		
		int nLeftMarg = 20;
		int nTopMarg = 20;
		int nTotCharsPPage = ( nWidth - 40 ) / iFontWidth;
		int nTotLinesPPage = ( nHeight - 40 ) / iFontHeight;
		int nStartChars = 0;
		int nLineCharCnt = 0;
	
		int eFirstBufOffSet = fileDownLoad.nTotBufGot;
		if( m_TraceLevel == 2 || m_TraceLevel == 3 )
		{
			MSTechTrace.engineCallbacks.trace("StartOffset = " + pCurBufOffSet + ":1");
			MSTechTrace.engineCallbacks.trace("EndOffset = " + eFirstBufOffSet + ":1");
		}
		m_FileData = GetDownLoadedData(pCurBufOffSet, eFirstBufOffSet) ;
		vAsciiParams = new Vector() ; 

		new MSTextParams().nOffset = pPageOffset;
		int nTab = 0;
		int nLineLen = 0;
		int nLineWidth = 0;
		int nColWidth = 0;
		int nLineStart = 0;
		int nInitOffset = 0;
		byte[] dropBuf = null;
		int nMaxChars = nStartChars;
		int nSpaceWidth = fm.charWidth(' ');
		int nBufOffset = nInitOffset;
		int eCurBufOffSet = fileDownLoad.nTotBufGot;
		if( m_TraceLevel == 2 || m_TraceLevel == 3 )
		{
			MSTechTrace.engineCallbacks.trace("StartOffset = " + nBufOffset + ":2");
			MSTechTrace.engineCallbacks.trace("EndOffset = " + eCurBufOffSet + ":2");
		}
		m_FileData = GetDownLoadedData(nBufOffset, eCurBufOffSet) ;
		int pFileDataInd = nBufOffset;
		int nLatestBufGot = fileDownLoad.nTotBufGot;
		int nDrop = 0;
		byte curByte = m_FileData[pFileDataInd++];
		int pByteCounted = 1;
		int pPageStart = 0;
		
		while( fileDownLoad.nTotBufGot > nBufOffset + pFileDataInd && fileDownLoad.bEof ) 
		{
			int nFirst = 1;
			Object oLine = null;
			int nUnused = 0;
			int pLineWidth = 0;
			int nTabCount = 0;
			int nTabWidth = 0;
			if( (curByte & 0xff) == 9 ) 
			{
				nTabCount++;
				nTabWidth += 5 * nSpaceWidth;
			}
			
			// carriage return ends a line; the byte after it is skipped
			if ( (curByte & 0xff) == 13 )
			{
				char[] cArr = new String( m_FileData , nLineStart , pFileDataInd - 1 - nLineStart ).trim().toCharArray();
				int nStOfSt = nTabWidth + ( fm.charsWidth( cArr , 0 , cArr.length ) - nSpaceWidth * nTabCount );
				pTotLines += ( nStOfSt / nWidth ) + 1 ;				    

				if ( pLineWidth < nStOfSt + 40 )
					pLineWidth = nStOfSt + 40 ;
				
				if( pLineWidth > nWidth )
				{
					int nClipped = nWidth ;
				}
				nLineStart = pFileDataInd + 1;
				pFileDataInd++;
				pByteCounted++;
				int nCount = 0;
				int nCol = 0;
				
				// page is full: record its parameters
				if ( nTotLinesPPage <= pTotLines )
				{
					nTotPagesUntilNow++;
					MSTextParams MSTextP = new MSTextParams();
					MSTextP.nMaxChars = nMaxChars;
					MSTextP.nMaxLines = pTotLines;
					MSTextP.nHeight = nHeight;
					MSTextP.nWidth = nWidth;
					MSTextP.nOffset = nBufOffset + pPageStart;
					MSTextP.nBytes = pByteCounted ;
					pPageStart = nBufOffset + pFileDataInd;
					vAsciiParams.add( MSTextP );
					pTotLines = 0;
					pByteCounted = 0;
					nMaxChars = nStartChars;
					if ( pFileDataInd + nBufOffset >= fileDownLoad.nTotBufGot && fileDownLoad.bEof )
						bTotPagesFound = true;
				}
				
				curByte = m_FileData[pFileDataInd++];
				pByteCounted++;
				if( pFileDataInd + nBufOffset >= eCurBufOffSet && fileDownLoad.nTotBufGot > eCurBufOffSet && !fileDownLoad.bEof )
				{
					nBufOffset = eCurBufOffSet;
					eCurBufOffSet = fileDownLoad.nTotBufGot;
					if( m_TraceLevel == 2 || m_TraceLevel == 3 )
					{
						MSTechTrace.engineCallbacks.trace("StartOffset = " + nBufOffset + ":3");
						MSTechTrace.engineCallbacks.trace("EndOffset = " + eCurBufOffSet + ":3");
					}
					m_FileData = GetDownLoadedData( nBufOffset ,eCurBufOffSet) ;
					pFileDataInd = 0;
				}
				int nEnd = 0;
				continue;
			}
			curByte = m_FileData[pFileDataInd++];
			pByteCounted++;
			if( pFileDataInd + nBufOffset >= fileDownLoad.nTotBufGot && fileDownLoad.nTotBufGot > eCurBufOffSet && !fileDownLoad.bEof )
			{
				nBufOffset = eCurBufOffSet;
				eCurBufOffSet = fileDownLoad.nTotBufGot;
				if( m_TraceLevel == 2 || m_TraceLevel == 3 )
				{
					MSTechTrace.engineCallbacks.trace("StartOffset = " + nBufOffset + ":4");
					MSTechTrace.engineCallbacks.trace("EndOffset = " + eCurBufOffSet + ":4");
				}
				m_FileData = GetDownLoadedData( nBufOffset ,eCurBufOffSet) ;
				pFileDataInd = 0;
			}
		}
		
		if ( !bTotPagesFound )
		{	
			nTotPagesUntilNow++;
			MSTextParams MSTextP = new MSTextParams();
			MSTextP.nMaxChars = nMaxChars ;
			MSTextP.nMaxLines = pTotLines;
			MSTextP.nHeight = nHeight;
			MSTextP.nWidth = nWidth;
			MSTextP.nOffset = nBufOffset + pPageStart ;
			MSTextP.nBytes = pByteCounted;
			int nLastInd = pFileDataInd;
			vAsciiParams.add( MSTextP );
			int nLines = 0;
			int nChars = nStartChars;
			bTotPagesFound = true;
		}
			
		if( m_TraceLevel == 2 || m_TraceLevel == 3 )
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTextFile_T() exited.");	
	}
	
	int nBytesCopied = 0;
	int m_nByteCount;

	/**
	 * Blocks until the download has passed EndOffset, reached end of file or begun terminating. It
	 * posts the requested end offset on the shared m_o1 and waits in 50 ms slices. A downloader
	 * exception is rethrown here, and termination returns null.
	 */
	private byte[] GetDownLoadedData(int startOffset,int EndOffset ) throws Exception
	{
		Object o1 = null;
		while  ( fileDownLoad.nTotBufGot <= (EndOffset) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate )
		{
			synchronized (fileDownLoad.m_o1 )
			{
				fileDownLoad.m_o1.m_value = EndOffset;
				fileDownLoad.m_o1.m_isvalue = true;
				fileDownLoad.m_o1.m_noteof = true;
				fileDownLoad.m_o1.m_term = true;
				
				try
				{
					fileDownLoad.m_o1.wait( 50 );
				}
				catch( Exception e )
				{
				}
			}
			if( fileDownLoad.m_isException )
				throw fileDownLoad.m_Exception;
		}
		// download aborted: no data is returned
		if( fileDownLoad.bToTerminate )
		{
			return null;
		}
		// Callers read the result from index m_nByteCount. In copy mode the buffer holds only the
		// requested range and m_nByteCount is 0. Otherwise it is the whole file and m_nByteCount
		// is startOffset.
		byte[] returnbuf;
		if( (fileDownLoad.m_nPartSize == 0) && !fileDownLoad.bConcatenated )
		{
			// Two spare bytes beyond the range: start 100 and end 150 give a 52-byte buffer.
			returnbuf = new byte[EndOffset - startOffset + 2];
			nBytesCopied =  fileDownLoad.GetBuffer(  startOffset, EndOffset , returnbuf); 
			m_nByteCount = 0;
		}
		else
		{
			returnbuf = fileDownLoad.TotalFileData;
			nBytesCopied = EndOffset - startOffset;
			m_nByteCount = startOffset;
			
		}
		return returnbuf;
	}
	
	/**
	 * Scans a GIF stream for image separators, storing each image's offset in vPageOffsets.
	 * bTotPagesFound is set once all data has been read.
	 */
	private void ReadGif1() throws Exception
	{
		int nCurrentOffset = 0;
		int nPrevOffset = 0;
		int nOffset = 0;
		vPageOffsets = new Vector();
		Object oUnused = null;
		// Covers the 6-byte signature. "GIF89a" selects the branch that also checks for a comment
		// extension.
		int nEndOffset = nCurrentOffset + 6;
		byte[] buf;
		buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
		String defString= "";
		int globalColorTableFlag = 0;
		for ( int i =0; i< 6; i++)
			defString = defString + ((char) buf[m_nByteCount++]);
		nOffset+=6;
		if (defString.compareTo("GIF89a") == 0)
			globalColorTableFlag =1;
		int globalColorTableSize = 0;
		int packedFields = 0;
		boolean Footer_Flag = false ;
		int isThisNotPage = 0;
		while (!Footer_Flag)
		{
			if (nTotPagesUntilNow == 0)
			{
				if (globalColorTableFlag == 1)
				{
					nCurrentOffset = nEndOffset;	
					nEndOffset = nEndOffset + 7;
					buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					//Logical Screen Descriptor for GIF
					m_nByteCount+=4;
					nOffset+=4;
					packedFields = buf[m_nByteCount++] & 0xff;
					m_nByteCount++; // background color index
					nOffset+=2;
					// A nonzero seventh descriptor byte ends the scan, with bTotPagesFound still
					// false.
					int GTFlag = (int)buf[m_nByteCount++];
					nOffset+=1;
					// The low three packed bits give the color table size. Bits 7 make 8, so N = 1
					// << 8 = 256 entries at 3 bytes each, 768 bytes in all.
					globalColorTableSize = ( (packedFields & 0xFF) & 0x7) + 1;
					if ( (GTFlag & 0xFF) != 0)
						return;
					int N = 1;
					if (globalColorTableSize <= 8)
						N = 1 << (globalColorTableSize );
					nCurrentOffset = nEndOffset + 12;
					nEndOffset = nCurrentOffset;
					nEndOffset = nEndOffset + 3;
					buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					int c = (buf[m_nByteCount] & 0xFF) << 8;
					c = c | (buf[m_nByteCount +1] & 0xFF );
					int nSkipped = 0;
					// 0x21 0xFE opens a comment extension, and the byte after it is the length of
					// the data block that is skipped.
					if ( c == 0x21FE )
					{
						int nLen = buf[m_nByteCount+2] & 0xff ;
						m_nByteCount+=3;
						//Skip the data block also
						nCurrentOffset = m_nByteCount + nLen + 1;
						nOffset = nCurrentOffset;
						nEndOffset = fileDownLoad.nTotBufGot;
						buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					}
					char b=' ';
					// Reads byte by byte to the first image separator, fetching more data whenever
					// nOffset reaches the fetched end. The first page is recorded nine bytes past
					// that separator.
					while ( b != ',')
					{
						b = (char)(buf[m_nByteCount++] & 0xff); 
						if (++nOffset == nEndOffset)
						{
							nCurrentOffset = nOffset;
							nEndOffset = fileDownLoad.nTotBufGot;
							buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
						}
					}
					nTotPagesUntilNow = 1;
					vPageOffsets.add( "" + (nOffset + 9 ) );
				}
				else
				{
					nCurrentOffset = nEndOffset;	
					nEndOffset = nEndOffset + 7;
					buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					//Logical Screen Descriptor for GIF
					m_nByteCount+=4;
					nOffset+=4;
					nTotPagesUntilNow = 1;
					vPageOffsets.add( "" + nOffset );
					packedFields = buf[m_nByteCount++] & 0xff;
					m_nByteCount++; // background color index
					nOffset+=2;
					int GTFlag = (int)buf[m_nByteCount++];
					nOffset+=1;
					globalColorTableSize = ( (packedFields & 0xFF) & 0x7) + 1;
					if ( (GTFlag & 0xFF) != 0)
						return;
					int N = 1;
					if (globalColorTableSize <= 8)
						N = 1 << (globalColorTableSize );
					// skip the color table
					m_nByteCount+=(N * 3);
					nOffset+=(N * 3);
				}
				if (globalColorTableFlag == 1)
					nOffset+=8;
			}
			nCurrentOffset = nOffset;
			nEndOffset = fileDownLoad.nTotBufGot;
			buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
			// The first separator found in this loop only sets isThisNotPage, because the first
			// page is already recorded.
			while ( true )
			{
				char b = (char)(buf[m_nByteCount++] & 0xff);
				++nOffset;
				// an image separator after the first one starts a new page
				if (b ==',')
				{
					if (isThisNotPage == 1)
					{
						vPageOffsets.add( "" + (nOffset ) );	
						++nTotPagesUntilNow;
					}
					isThisNotPage = 1;
				}
				// The scan ends once the offset reaches the received total and the download is at
				// end of file.
				if (fileDownLoad.nTotBufGot <= nOffset && fileDownLoad.bEof  )
				{
					Footer_Flag = true;
					bTotPagesFound = true;
					break ;
				}
				else
				{
					if (nOffset == nEndOffset)
					{
						nCurrentOffset = nOffset;
						nEndOffset = fileDownLoad.nTotBufGot;
						buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					}
				}
				// Then advances byte by byte until a zero byte, fetching more data when the window
				// end is reached.
				byte bLen = 1;
				while ( ( bLen  & 0xFF) != 0)
				{
					bLen = buf[m_nByteCount++];
					if (++nOffset == nEndOffset)
					{
						nCurrentOffset = nOffset;
						nEndOffset = fileDownLoad.nTotBufGot;
						buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					}
				}
			}
		}
	}
	IndexColorModel ICM = null;

}
