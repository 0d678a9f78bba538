/*
 * Runs as a background thread that scans an image file while another thread is still downloading
 * it, so that pages can be listed before the download ends. run picks a scanner by file type. For
 * TIFF it walks the directory chain, fills IfdVector and sac_Ifd with one IFDBLOCK per page, and
 * reports nMaxDataNeeded back to the download. For GIF it walks the blocks and records image
 * offsets in vPageOffsets; types 1, 5 and 8 get a single Page. Scanners append each Page to the
 * shared m_Pages, count pages in nTotPagesUntilNow and set bTotPagesFound once the count is final.
 * When bytes are missing, a scanner posts the needed count on fileDownLoad.m_o1 and polls every 10
 * ms, stopping on termination and rethrowing any download failure.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.CMBDocumentEngineException;

import java.awt.image.IndexColorModel;
import java.util.HashSet;
import java.util.Vector;

/**
 * 
 *         Thread that scans a file while it is being downloaded and collects its pages.
 *                             
 */

public class StreamingFile extends Thread
{

	/**
	 * The download this scanner reads from. Its nTotBufGot, bEof, bToTerminate, bConcatenated and
	 * TotalFileData fields are polled throughout, and its m_o1 monitor carries each request for
	 * more bytes.
	 */
	FileDownLoad fileDownLoad = null;
	/**
	 * Last code page value found by ReadTriplets in a triplet with ID 1. Being static, it is
	 * shared by every instance and keeps its value from one scan to the next.
	 */
	public static int cpid ;
	static boolean cpid_found = false;
	int nFileType;
	/**
	 * Set once the page count is final: at the end of the TIFF directory chain, on a repeated
	 * directory offset, after a caught scan error, at the GIF trailer, or at once for single-page
	 * types.
	 */
	boolean bTotPagesFound = false;
	boolean bFirstPageMaxFound = false;
	/**
	 * Pages found so far. It is also the index at which the next directory is inserted into
	 * IfdVector and sac_Ifd, so page N sits at index N-1.
	 */
	int nTotPagesUntilNow = 0;
	/**
	 * Highest byte offset the TIFF scan has found it needs for strips, colour maps or resolution
	 * values. It is copied to fileDownLoad.nMaxDataNeeded when the directory walk ends.
	 */
	int nMaxDataNeeded = 0;
	int nFilePointer = 0;
	int m_nStartOffset;
	int m_nEndOffset;
	byte[] m_FileData = null;
	String MAX_GDI_BMP_WIDTH = null;
	String MAX_GDI_BMP_HEIGHT = null;
	/**
	 * One IFDBLOCK per TIFF page in page order, rebuilt each time a TIFF scan starts.
	 */
	Vector IfdVector = null;
	boolean isRunComplete;
	/**
	 * Start offsets of the images in a GIF, stored as decimal strings.
	 */
	Vector vPageOffsets = null;
	/**
	 * Set by run when a scan throws anything other than CMBDocumentEngineException, so other
	 * threads can read the failure from these public fields.
	 */
	public boolean m_isException;
	public Exception m_Exception;
	/**
	 * Set by run when the scan returns normally or fails with an ordinary exception.
	 */
	public boolean m_isImageComplete;
	/**
	 * Monitor that the TIFF scanners notify. Its flags m_TotPagesGot, m_PagesTillNow and m_Pages
	 * decide whether a waiting thread is woken.
	 */
	public M_Object m_o1 = new M_Object();
	/**
	 * Shared page list passed to the constructor. Each page found appends a Page built from
	 * m_Part, its one-based number and nFileType.
	 */
	Vector m_Pages;
	/**
	 * Set by startrun before the thread starts, and passed to every Page created.
	 */
	private Object m_Part;
	boolean bFormatError;
	/**
	 * Set when the T.4 options tag asks for two-dimensional coding and the page's compression is
	 * forced to 7.
	 */
	boolean G32dmodified;
	/**
	 * Set by ReadGif when the logical screen's aspect byte is nonzero, or when an out-of-range
	 * index occurs before any page is found; curruptException keeps that exception.
	 */
	boolean isCurrupted = false;
	Exception curruptException;
	/**
	 * Copies of each IFDBLOCK made with copyIfd, kept at the same index as in IfdVector. Only the
	 * untraced TIFF scan fills it.
	 */
	Vector sac_Ifd = new Vector();
	int m_TraceLevel;

	/**
	 * nFileType later selects the scanner in run: 2 walks TIFF directories, 7 walks GIF blocks,
	 * and 1, 5 and 8 produce a single page. The trace-enabled check itself is made later, when a
	 * scan method starts.
	 */
	public StreamingFile(Vector pages,FileDownLoad fileDownLoadParam, int nFileTypeParam)
	{
		m_Pages = pages;
		fileDownLoad = fileDownLoadParam;
		nFileType = nFileTypeParam;
		// store trace level since it may change while streamingfile is running
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}

	/**
	 * Walks the chain of TIFF directories starting from the header's first offset. Each
	 * directory's tags are decoded into an IFDBLOCK, which is stored in IfdVector and sac_Ifd, and
	 * a Page is added to m_Pages. The walk then follows the directory's next-offset. Along the way
	 * nMaxDataNeeded grows to cover strip data, colour maps and resolution values, and at the end
	 * it is handed to the download. A termination return skips that hand-off.
	 */
	public void ReadTiffMaxPointers() throws Exception
	{
		// Tracing is checked on each call. The traced variant decodes fewer tags and applies
		// different resolution and bit-depth rules, so its results can differ from this path.
		if(MSTechTrace.m_bTraceEnabled)
		{
			ReadTiffMaxPointers_T();
			return;
		}
		IfdVector = new Vector();
		boolean isG32D = false;
		if( fileDownLoad.bToTerminate ) return;

		byte[] Header = null ;

		// When the whole file is concatenated, the header is read in place from TotalFileData.
		// Otherwise GetBuffer fills an 8-byte copy from the inclusive range 0 to 7.
		if( fileDownLoad.bConcatenated )
			Header = fileDownLoad.TotalFileData;
		else
		{
			Header = new byte[8];
			fileDownLoad.GetBuffer( 0, 7,Header);
		}
		int nOffSet = 0, nTagCount = 0, nByteCount = 0;
		int u16Tag = 0,u16Type = 0, nLength = 0,unLength=0;
		long nValue = 0, unValue = 0;
		int  nValue1 = 0, unValue1 = 0;
		int  unValue2 = 0, nValue2 = 0;
		int  unValue3 = 0, nValue3 = 0;				
		int unStripOffset = 0,unNoOfStrips = 0;
		int unSBCOffset =0,unColorMapLength = 0,unColorMapOffset = 0;
		int nImageHeight = 0;
		int nPrevRowsPerStrip=0,nRowsPerStrip=0,u8SamplesPerPixel=0,u8BitsPerSample=0;
		int unCompression = 0,unXRes=0,unYRes=0,unResUnit=0,unPredictor = 0;
		// The first two bytes give the byte order. 0x4d4d ("MM") sets m_isMac to 1 for big-endian
		// and 0x4949 ("II") sets 0 for little-endian. Any other value keeps the raw number, which
		// every later test treats as big-endian, since only 0 selects little-endian.
		int m_isMac = (Header[nByteCount++] << 8 ) |( Header[nByteCount++]  & 0xFF);

		if( m_isMac == 0x4d4d)
		{
			m_isMac = 1;
		}
		else if (m_isMac == 0x4949)
		{
			m_isMac = 0;
		}

		int nVersion = 0;
		if(m_isMac == 0x0)
		{
			nVersion = ( Header[nByteCount++] & 0xFF) | ( Header[nByteCount++] << 8 );
		}
		else
		{
			nVersion =(( Header[nByteCount++] & 0xFF )<< 8 ) | ( Header[nByteCount++]  & 0xFF);        
		}

		// Header bytes 4 to 7 hold the first directory's offset. They are kept raw so the loop
		// decodes them in the same way as every later next-directory offset.
		byte[] OffsetData = new byte[4];
		OffsetData[0] = Header[nByteCount++];
		OffsetData[1] = Header[nByteCount++];
		OffsetData[2] = Header[nByteCount++];
		OffsetData[3] = Header[nByteCount++];

		// Directory offsets already walked. A repeat would otherwise send the chain around
		// forever.
		HashSet visitedIfds = new HashSet();
		try
		{
			while(true)
			{
				// The offset is rebuilt from OffsetData in file byte order, masking each byte. For
				// example, little-endian bytes 08 00 00 00 give 8.
				nByteCount = 0;
				// nOffSet is read as unsigned
				if(m_isMac == 0x0)   // for PC
				{
					nOffSet = ( OffsetData[nByteCount++] & 0xFF ) | ( OffsetData[nByteCount++] << 8  & 0xFF00 )
					| ( OffsetData[nByteCount++] << 16 & 0xFF0000 )| ( OffsetData[nByteCount++] << 24  & 0xFF000000 );
				}
				else   // for MAC
				{
					nOffSet = (( OffsetData[nByteCount++]  & 0xFF ) << 24 )| (( OffsetData[nByteCount++]  & 0xFF ) << 16 )
					| (( OffsetData[nByteCount++]  & 0xFF ) << 8 ) | ( OffsetData[nByteCount++]  & 0xFF);
				}
				// an offset of 0 ends the chain of pages
				if(nOffSet == 0)
				{
					bTotPagesFound = true;
					bTotPagesFound = true;
					break;
				}
				// an offset seen before closes a loop in the chain
				if(!visitedIfds.add(Integer.valueOf(nOffSet)))
				{
					bTotPagesFound = true;
					break;
				}

				// A directory starts with a two-byte entry count, so the first wait only needs the
				// data up to nOffSet + 2.
				int nTempOffSet = nOffSet + 2;
				// Polls until nTotBufGot reaches the target, the download reaches end of file, or
				// it is terminated. Each round stores the target in fileDownLoad.m_o1, sets its
				// request flags, and waits up to 10 ms on that monitor before checking again.
				while ( ( fileDownLoad.nTotBufGot < nTempOffSet) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate )
				{
					synchronized( fileDownLoad.m_o1 )
					{
						fileDownLoad.m_o1.m_value = nTempOffSet;
						fileDownLoad.m_o1.m_isvalue  = true;
						fileDownLoad.m_o1.m_noteof  = true;
						fileDownLoad.m_o1.m_term = true;
						try
						{
							fileDownLoad.m_o1.wait(10);
						}
						catch(Exception ee)
						{
						}

					}
					// A failure recorded by the download thread is rethrown here. Being inside the
					// try, it lands in the outer catch, which ends the walk and keeps the pages
					// found so far.
					if(fileDownLoad.m_isException)
					{
						throw fileDownLoad.m_Exception;
					}
				}
				// Termination returns without setting bTotPagesFound and without publishing
				// nMaxDataNeeded.
				if(fileDownLoad.bToTerminate) return;

				// nByteCount is the read cursor. It is an absolute offset into TotalFileData when
				// the file is concatenated, or 0 into a freshly copied slice otherwise; every read
				// in this iteration follows the same rule.
				if( fileDownLoad.bConcatenated )
				{
					Header = fileDownLoad.TotalFileData;
					nByteCount = nOffSet;
				}
				else
				{
					Header = null;
					// The slice covers nOffSet to nTempOffSet - 1, the two count bytes, plus one
					// spare byte.
					Header = new byte[nTempOffSet - nOffSet+1];
					fileDownLoad.GetBuffer(nOffSet,  nTempOffSet - 1,Header);
					nByteCount = 0;
				}
				IFDBLOCK pTempIfds = new IFDBLOCK();

				if(m_isMac == 0x0 )
				{
					pTempIfds.u16TagCount= ( Header[nByteCount++] & 0xFF) | (( Header[nByteCount++] & 0xFF )<< 8 );
				}
				else
				{
					pTempIfds.u16TagCount =( ( Header[nByteCount++] & 0xFF ) << 8 ) | ( Header[nByteCount++] & 0xFF );
					
				}
				
				// Page numbers are one-based, so the first directory gets 1.
				pTempIfds.n16PageNo = (short) (nTotPagesUntilNow+1);
				nTagCount = pTempIfds.u16TagCount;
				// Each entry is 12 bytes and is followed by the 4-byte next-directory offset. A
				// directory at 8 with 10 entries therefore waits for 10 + 120 + 4 = 134 bytes.
				int nTemp = nTempOffSet + nTagCount * 12 + 4;
				while ( ( fileDownLoad.nTotBufGot < nTemp ) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate )
				{
					synchronized ( fileDownLoad.m_o1 )
					{
						fileDownLoad.m_o1.m_value = nTemp;
						fileDownLoad.m_o1.m_isvalue = true;
						fileDownLoad.m_o1.m_noteof = true;
						fileDownLoad.m_o1.m_term = true;
						try
						{
							fileDownLoad.m_o1.wait(10);
						}
						catch(Exception ee){}
					}

					if(fileDownLoad.m_isException)
					{
						throw fileDownLoad.m_Exception;
					}
				}
				if(fileDownLoad.bToTerminate) return;

				byte[] AllIfds = null;
				Header = null;
				if( fileDownLoad.bConcatenated )
				{
					AllIfds = fileDownLoad.TotalFileData;
					nByteCount = nTempOffSet;
				}
				else
				{
					// The copy holds just the entries and the next offset. nByteCount restarts at
					// 0, and after the loop it points at that next offset.
					AllIfds = new byte[nTagCount * 12 + 4];
					fileDownLoad.GetBuffer( nTempOffSet, nTemp - 1,AllIfds);
					nByteCount = 0;
				}
				int nTempMaxPointer = 0;
				int[] nStripByteCounts=null;
				int[] nStripOffsets=null;				
				
				// Defaults that any tag present will override. Fill order, photometric and planar
				// configuration start at 1, orientation at -1 when the tag is absent, and rows per
				// strip at 0 until it is settled after the loop.
				pTempIfds.nTotalWhite = 0;
				pTempIfds.nTotalBlack = 0;
				pTempIfds.nFillBits = 0;
				pTempIfds.nFillOrder = 1;				
				pTempIfds.nPhotometric = 1;
				pTempIfds.nPlanarConfig = 1;
				pTempIfds.n16Orientation = -1;
				pTempIfds.nRowsPerStrip = 0;
				// Samples and bits per sample are reset for each page, so a page lacking these
				// tags gets the defaults applied after the loop rather than the previous page's
				// values.
				u8SamplesPerPixel = 0;
				u8BitsPerSample = 0;

				// Each entry holds a tag (2 bytes), a type (2), a count (4) and a 4-byte value
				// field, which contains the value itself when it fits and otherwise an offset to
				// it.
				for(int i = 0; i < nTagCount; i++)
				{
					nValue = 1; unValue = 1;
					// Big-endian entries. A SHORT (type 3) with count up to 2 takes its value from
					// the field's first two bytes and puts the second short into unValue1. BYTE
					// and ASCII values with count up to 4 take one byte each. Anything else reads
					// all four bytes as one value.
					if(m_isMac != 0x0)
					{
						u16Tag = ( AllIfds[nByteCount++] & 0xFF ) << 8 | ( AllIfds[nByteCount++] & 0xFF );
						u16Type = ( AllIfds[nByteCount++] & 0xFF) << 8 | ( AllIfds[nByteCount++] & 0xFF);
						unLength = ( AllIfds[nByteCount++] & 0xFF ) << 24 | ( AllIfds[nByteCount++] & 0xFF ) << 16 |
						( AllIfds[nByteCount++] & 0xFF ) << 8 | ( AllIfds[nByteCount++] & 0xFF );
						if(unLength <= 2 && u16Type == 3) // SHORT values stored inline
						{
							unValue = nValue = ( AllIfds[nByteCount++] & 0xFF ) << 8 | ( AllIfds[nByteCount++] & 0xFF );
							unValue1 = nValue1 = ( AllIfds[nByteCount++] & 0xFF) << 8| (AllIfds[nByteCount++] & 0xFF);
						}
						else if(unLength <= 4)
						{
							if(u16Type == 1 || u16Type == 2) // for Byte and Ascii values
							{
								unValue = nValue = AllIfds[nByteCount++] & 0xFF;
								unValue1 = nValue1 = AllIfds[nByteCount++] & 0xFF;
								unValue2 = nValue2 = AllIfds[nByteCount++] & 0xFF;
								unValue3 = nValue3 = AllIfds[nByteCount++] & 0xFF;
							}
							else
								unValue = nValue = ( AllIfds[nByteCount++] & 0xFF ) << 24 | (AllIfds[nByteCount++]  & 0xFF) << 16 |
								( AllIfds[nByteCount++] & 0xFF ) << 8| (AllIfds[nByteCount++] & 0xFF);
						}
						else
							unValue = nValue = ( AllIfds[nByteCount++] & 0xFF ) << 24 | (AllIfds[nByteCount++]  & 0xFF) << 16 |
							(AllIfds[nByteCount++] & 0xFF) << 8 | (AllIfds[nByteCount++] & 0xFF);
					}
					else
					{
						// Little-endian entries. SHORT values are read as four bytes and masked to
						// the low 16 bits, where a single little-endian short sits; bytes 40 01 00
						// 00 give 0x140. Tags 530 and 320 keep all four bytes, so 530 keeps both
						// of its shorts and 320 keeps a full offset.
						u16Tag = AllIfds[nByteCount++]  & 0xFF | AllIfds[nByteCount++]  << 8 ;
						u16Type = AllIfds[nByteCount++]  & 0xFF | AllIfds[nByteCount++]  << 8 ;
						unLength = nLength = AllIfds[nByteCount++]  & 0xFF | ( AllIfds[nByteCount++]  & 0xFF ) << 8 |
						( AllIfds[nByteCount++]  & 0xFF )<< 16 | ( AllIfds[nByteCount++]  & 0xFF ) << 24;
						if ( u16Type == 3 && (u16Tag != 530 && u16Tag != 320 ) )
						{
							unValue = nValue =  (long)(AllIfds[nByteCount++]  & 0xFF) | (AllIfds[nByteCount++]  & 0xFF) << 8 |
							(AllIfds[nByteCount++]  & 0xFF) << 16 |
							( AllIfds[nByteCount++]  & 0xFF ) << 24;
							unValue &= 0xFFFF;
						}
						else
						{
							unValue = nValue = (long) (AllIfds[nByteCount++]  & 0xFF) | (AllIfds[nByteCount++]  & 0xFF) << 8 |
							(AllIfds[nByteCount++]  & 0xFF) << 16 |
							( AllIfds[nByteCount++]  & 0xFF ) << 24;
						}
					}
					// StripOffsets (273), or 324 handled the same way, gives the strip count. It
					// also gives either the single strip's start or, for more than one strip, the
					// file offset of a table of starts.
					if(u16Tag == 273 || u16Tag == 324)
					{
						unStripOffset = (int)unValue;
						unNoOfStrips = unLength;	// we have to consider all entries even if it is short vals.  
						pTempIfds.nNoOfStrips = unNoOfStrips;
						// The table holds one four-byte offset per strip, so 3 strips listed at
						// 500 need data up to 512. Each decoded entry goes both into
						// nStripOffsets, used for nMaxDataNeeded below, and into nStripStart.
						if(unNoOfStrips > 1)
						{
							nStripOffsets = new int[unNoOfStrips];
							nTemp = unStripOffset + unNoOfStrips * 4;
							while( (fileDownLoad.nTotBufGot < nTemp) && !fileDownLoad.bEof  && !fileDownLoad.bToTerminate)
							{
								synchronized(fileDownLoad.m_o1)
								{
									fileDownLoad.m_o1.m_value = nTemp;
									fileDownLoad.m_o1.m_isvalue = true;
									fileDownLoad.m_o1.m_noteof = true;
									fileDownLoad.m_o1.m_term = true;
									try
									{
										fileDownLoad.m_o1.wait(10);
									}
									catch(Exception ee){}
								}
								if(fileDownLoad.m_isException)
								{
									throw fileDownLoad.m_Exception;
								}
							}
							if(fileDownLoad.bToTerminate) return;
							byte[] data = null;
							int nTemp1  = 0;
							pTempIfds.nStripStart = new int[unNoOfStrips];
							if( fileDownLoad.bConcatenated )
							{
								data = fileDownLoad.TotalFileData;
								nTemp1 = unStripOffset;
							}
							else
							{
								data = new byte[unNoOfStrips * 4];
								fileDownLoad.GetBuffer(unStripOffset, nTemp - 1,data);
								nTemp1 = 0;
							}

							for(int j=0;j<unNoOfStrips ;j++)
							{										 			
								if(m_isMac != 0x0) 
								{
									nStripOffsets[j] = ( ( data[nTemp1++]  & 0xFF) << 24 ) | (( data[nTemp1++] & 0xFF ) << 16 )|
									(( data[nTemp1++] & 0xFF ) << 8  )|( data[nTemp1++] & 0xFF );
								}
								else                
								{
									nStripOffsets[j] = (data[nTemp1++]  & 0xFF )| ( (data[nTemp1++]  & 0xFF ) << 8)|
									( (data[nTemp1++]  & 0xFF ) << 16)|( (data[nTemp1++]  & 0xFF ) << 24);
								}
								pTempIfds.nStripStart[j] = nStripOffsets[j] ;
							}
						}
						else
						{
							// A single strip's start is the value field itself.
							pTempIfds.nStripStart = new int[1];
							pTempIfds.nStripStart[0] = (int)unValue;
						}	
					}
					
					// StripByteCounts (279), or 325 handled alike, gives each strip's length and
					// extends nMaxDataNeeded to the end of the furthest strip. If no offsets entry
					// set a strip count, one strip is assumed.
					if( u16Tag == 279 || u16Tag == 325 )
					{
						if(unNoOfStrips == 0) unNoOfStrips = 1;
						unSBCOffset = (int) unValue;
						if(unNoOfStrips == 1)
						{
							// With one strip the value is the byte count itself. A strip at 200
							// holding 5000 bytes makes nMaxDataNeeded at least 5200, using
							// unStripOffset from the offsets entry read earlier.
							nTempMaxPointer = unStripOffset + unSBCOffset;
							if( nTempMaxPointer > nMaxDataNeeded ) nMaxDataNeeded = nTempMaxPointer;

						        pTempIfds.nStripByteCount = new int[1];
						        pTempIfds.nStripByteCount[0]= (int)unValue;
						        if(pTempIfds.nStripByteCount[0] == 0)
							{
						            // a zero count means the strip runs to the end of the data
						            int nTotalBytes = fileDownLoad.TotalFileData.length;
						            // nStripStart must already be set by an offsets entry, and
						            // TotalFileData must exist. The count becomes the data length
						            // minus the strip start, for example 10000 - 200 = 9800.
						            int nFirstStrip = pTempIfds.nStripStart[0];
						            pTempIfds.nStripByteCount[0] = (nTotalBytes - nFirstStrip);
						        }
						}
						else
						{
							// SHORT counts take two bytes each, so 4 strips listed at 600 need
							// data up to 608. LONG and other types take four bytes each in the
							// else branch.
							if( u16Type == 3 )
							{
								nStripByteCounts = new int[unNoOfStrips];
								nTemp = unSBCOffset + unNoOfStrips * 2;
								while( ( fileDownLoad.nTotBufGot < nTemp ) && !fileDownLoad.bEof  && !fileDownLoad.bToTerminate)
								{
									synchronized(fileDownLoad.m_o1)
									{
										fileDownLoad.m_o1.m_value = nTemp;
										fileDownLoad.m_o1.m_isvalue = true;
										fileDownLoad.m_o1.m_noteof = true;
										fileDownLoad.m_o1.m_term = true;
										try
										{
											fileDownLoad.m_o1.wait(10);
										}
										catch(Exception ee){}
									}
									if(fileDownLoad.m_isException)
									{
										throw fileDownLoad.m_Exception;
									}
								}
								if(fileDownLoad.bToTerminate) return;
								byte[] data = null;
								pTempIfds.nStripByteCount = new int[unNoOfStrips];
								int nTemp1  = 0;
								if( fileDownLoad.bConcatenated )
								{
									data = fileDownLoad.TotalFileData;
									nTemp1 = unSBCOffset;
								}
								else
								{
									data = new byte[unNoOfStrips * 2];
									fileDownLoad.GetBuffer(unSBCOffset,  nTemp - 1,data);
									nTemp1 = 0;
								}
								for(int j=0;j<unNoOfStrips;j++)
								{										 			
									if(m_isMac != 0x0)
									{
										pTempIfds.nStripByteCount[j] = (( data[nTemp1++]  & 0xFF)<< 8 ) | ( data[nTemp1++]  & 0xFF );
									}
									else
									{
										pTempIfds.nStripByteCount[j] = (data[nTemp1++] & 0xFF) |(( data[nTemp1++] & 0xFF) << 8 );
									}												
									// Each strip's end, offset plus count, is compared with
									// nMaxDataNeeded. This indexes nStripOffsets, so a multi-strip
									// offsets table with at least as many entries must have been
									// read earlier in this directory.
									nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
									if( (nStripOffsets[j] + nStripByteCounts[j]) > nMaxDataNeeded)
										nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j]; 
								}
							}
							else
							{
								// Four-byte counts: 4 strips at 600 need data up to 616. Decoding
								// in file order and the nMaxDataNeeded update match the two-byte
								// branch.
								nStripByteCounts = new int[unNoOfStrips];
								nTemp = unSBCOffset + unNoOfStrips * 4;
								while( ( fileDownLoad.nTotBufGot < nTemp ) && !fileDownLoad.bEof   && !fileDownLoad.bToTerminate)
								{
									synchronized(fileDownLoad.m_o1)
									{
										fileDownLoad.m_o1.m_value = nTemp;
										fileDownLoad.m_o1.m_isvalue = true;
										fileDownLoad.m_o1.m_noteof = true;
										fileDownLoad.m_o1.m_term = true;
										try
										{
											fileDownLoad.m_o1.wait(10);
										}
										catch(Exception ee){}
									}
									if(fileDownLoad.m_isException)
									{
										throw fileDownLoad.m_Exception;
									}
								}
								if(fileDownLoad.bToTerminate) return;
								byte[] data = null;
								pTempIfds.nStripByteCount = new int[unNoOfStrips];
								int nTemp1  = 0;
								if( fileDownLoad.bConcatenated )
								{
									data = fileDownLoad.TotalFileData;
									nTemp1 = unSBCOffset;
								}
								else
								{
									data = new byte[unNoOfStrips * 4];
									fileDownLoad.GetBuffer(unSBCOffset,  nTemp - 1,data);
									nTemp1 = 0;
								}

								for(int j=0;j<unNoOfStrips;j++)
								{										 			
									if(m_isMac != 0x0) 
									{
										pTempIfds.nStripByteCount[j] = ( ( data[nTemp1++]  & 0xFF) << 24 ) | (( data[nTemp1++] & 0xFF ) << 16 )|
										(( data[nTemp1++]  & 0xFF ) << 8 ) | ( data[nTemp1++] & 0xFF );
									}
									else
									{
										pTempIfds.nStripByteCount[j] = (data[nTemp1++]  & 0xFF )| ( (data[nTemp1++]  & 0xFF ) << 8)|
										( (data[nTemp1++]  & 0xFF ) << 16)|( (data[nTemp1++]  & 0xFF ) << 24);
									}										
									nStripByteCounts[j] = pTempIfds.nStripByteCount[j]; 
									if( (nStripOffsets[j]  + nStripByteCounts[j]) > nMaxDataNeeded)
										nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j]; 
								}
							}
						}
					}

					// ColorMap (320) records the table's offset, entry count and value type, and
					// marks the page as having a colour map. nMaxDataNeeded is raised to at least
					// offset plus entry count.
					if(u16Tag == 320)
					{
						unColorMapLength = unLength;
						unColorMapOffset = (int) unValue;

						pTempIfds.unColorMapOffset  	 = unColorMapOffset;
						pTempIfds.unColorMapLength		 = unLength;
						pTempIfds.u16ColorMapType 		 = (short)u16Type;
						pTempIfds.u8Is_ColorMap          = 1;
						if( (unColorMapOffset + unColorMapLength) > nMaxDataNeeded)
							nMaxDataNeeded = unColorMapOffset + unColorMapLength; 
					}

					// Width comes from tag 256 or 322; nWidth and nImageWidth both receive it.
					if( u16Tag == 256 || u16Tag == 322 )
					{
						pTempIfds.nWidth = pTempIfds.nImageWidth = (int) unValue;		// Here u16Type = SHORT or LONG and unValue = nValue 
					}

					// Height comes from tag 257 or 323. A value of 1000 is stored as -1000 in
					// nImageHeight and as 1000 in nHeight.
					if( u16Tag == 257 || u16Tag == 323 )
					{
						nImageHeight = 0 - (int)unValue;	// the image height is stored negated
						pTempIfds.nImageHeight = nImageHeight;
						pTempIfds.nHeight = Math.abs(nImageHeight);	// u16Type = SHORT or LONG and unValue = nValue
					}

					// Photometric interpretation, fill order, rows per strip and orientation are
					// copied as given over the defaults set before the loop.
					if( u16Tag == 262 )
					{
						pTempIfds.nPhotometric = (short)(int)unValue;
					}

					if( u16Tag == 266 )
					{
						pTempIfds.nFillOrder = (short)(int)unValue;
					}

					if( u16Tag == 278 )
					{
						pTempIfds.nRowsPerStrip = (int)unValue;
						nPrevRowsPerStrip = nRowsPerStrip = (int)unValue;
					}

					if( u16Tag == 274 )
					{
						pTempIfds.n16Orientation = (short)(int)unValue;
					}

					// Samples per pixel and bits per sample are only collected here and turned
					// into a bit count after the loop. For bits per sample, only the entry's first
					// value is used.
					if( u16Tag == 277 )
					{
						u8SamplesPerPixel = (short)(int)unValue;
					}
					if( u16Tag == 258 )
					{
						u8BitsPerSample = (short)(int)unValue;
					}
					// Compression (259): a negative value is masked to its low byte, and a SHORT
					// value above 0xFFFF is cut to 16 bits through a short cast.
					if( u16Tag == 259 )
					{
						unCompression = (int)unValue;
						if(unCompression<0)
							unCompression=unCompression&0xff;
						if( u16Type == 3 && unCompression > 0xFFFF)
							unCompression = (short)(int)unValue;
					}
					
					// Resolution tags 282 (X) and 283 (Y). nMaxDataNeeded is raised to cover eight
					// bytes at the value, even when that value is an inline number rather than an
					// offset.
					if( u16Tag == 282 ||  u16Tag == 283 ) 
					{
								int unPresentFilePointer = nByteCount;
								int unXNumerator = 0,unXDenominator =0;
								if(nMaxDataNeeded <  unValue + 8)
									nMaxDataNeeded = (int) unValue + 8;

								if( u16Tag == 282 )
								{
									// A RATIONAL is a four-byte numerator and a four-byte
									// denominator, decoded in file order, and the resolution is
									// their integer quotient. 300/1 gives 300, while 1/2 gives 0,
									// which, like any result of 0 or below, becomes 96. Exceptions
									// here, including a zero denominator, are swallowed and leave
									// unXRes unchanged.
									if(u16Type == 5) // RATIONAL value stored at an offset
									{
										try{
											while( ( fileDownLoad.nTotBufGot < (unValue + 8) ) && !fileDownLoad.bEof   && !fileDownLoad.bToTerminate)
											{
												synchronized(fileDownLoad.m_o1)
												{
													fileDownLoad.m_o1.m_value = unValue + 8;
													fileDownLoad.m_o1.m_isvalue = true;
													fileDownLoad.m_o1.m_noteof = true;
													fileDownLoad.m_o1.m_term = true;
													try
													{
														fileDownLoad.m_o1.wait(10);
													}
													catch(Exception ee){}
												}
												if(fileDownLoad.m_isException)
												{
													throw fileDownLoad.m_Exception;
												}
											}
											if(fileDownLoad.bToTerminate)	return; 
											byte[] data = null;
											int ii=0;
											if( fileDownLoad.bConcatenated )
											{
												 data = fileDownLoad.TotalFileData;
												 ii = (int) unValue;
											}
											else
											{
												 // Nine bytes hold the inclusive range of eight bytes
												 // plus one spare.
												 data = new byte[9];
												 fileDownLoad.GetBuffer((int)unValue,  (int)(unValue + 7),data);
												 ii =0;
											}
											
											if(m_isMac == 0x0)
											{
												unXNumerator = (data[ii++]  & 0xFF) | (( data[ii++]  & 0xFF) << 8)|(( data[ii++]  & 0xFF) << 16 )|
																(( data[ii++]  & 0xFF ) << 24 );
												unXDenominator = (data[ii++]  & 0xFF) | (( data[ii++] & 0xFF) << 8 )|(( data[ii++] & 0xFF) << 16 )|
																( (data[ii++]  & 0xFF ) << 24 );

											}
											else
											{
												unXNumerator = (( data[ii++]  & 0xFF) << 24 ) |( (data[ii++]  & 0xFF ) << 16 )|
																(( data[ii++]  & 0xFF ) << 8)|( data[ii++]  & 0xFF & 0xff) ;
												unXDenominator = (( data[ii++]  & 0xFF) << 24 ) | (( data[ii++]  & 0xFF ) << 16 )|
												(( data[ii++]  & 0xFF) << 8) |( data[ii++] & 0xFF & 0xff);

											}
											unXRes =  unXNumerator / unXDenominator;	
											if(unXRes <=0)
											{
												unXRes = 96;
											}
										}catch(Exception ee)
										{
											
										}
									}
									else 
										unXRes = (int) unValue;
								}
								else
								{
									// Y resolution is decoded like X, but without its own try. A
									// zero denominator therefore throws ArithmeticException to the
									// outer catch, which ends the directory walk.
									if(u16Type == 5) // RATIONAL value stored at an offset
									{
										while( ( fileDownLoad.nTotBufGot < (unValue + 8) ) && !fileDownLoad.bEof   && !fileDownLoad.bToTerminate)
										{
											synchronized(fileDownLoad.m_o1)
											{
												fileDownLoad.m_o1.m_value = unValue + 8;
												fileDownLoad.m_o1.m_isvalue = true;
												fileDownLoad.m_o1.m_noteof = true;
												fileDownLoad.m_o1.m_term = true;
												try
												{
													fileDownLoad.m_o1.wait(10);
												}
												catch(Exception ee){}
											}
											if(fileDownLoad.m_isException)
											{
												throw fileDownLoad.m_Exception;
											}
										}
										if(fileDownLoad.bToTerminate) return;
										byte[] data = null;
										int ii=0;
										if( fileDownLoad.bConcatenated )
										{
											 data = fileDownLoad.TotalFileData;
											 ii = (int) unValue;
										}
										else
										{
											 data = new byte[9];
											 fileDownLoad.GetBuffer((int)unValue,  (int)(unValue + 7),data);
											 ii =0;
										}

										if(m_isMac == 0x0)
										{
											unXNumerator = (data[ii++]  & 0xFF) | (( data[ii++]  & 0xFF) << 8)|(( data[ii++]  & 0xFF) << 16 )|
															(( data[ii++]  & 0xFF ) << 24 );
											unXDenominator = (data[ii++]  & 0xFF) | (( data[ii++] & 0xFF) << 8 )|(( data[ii++] & 0xFF) << 16 )|
															( (data[ii++]  & 0xFF ) << 24 );

										}
										else															
										{
											unXNumerator = (( data[ii++]  & 0xFF) << 24 ) | (( data[ii++]  & 0xFF ) << 16 )|
															(( data[ii++]  & 0xFF ) << 8)|( data[ii++]  & 0xFF & 0xff) ;
											unXDenominator = (( data[ii++]  & 0xFF) << 24 ) | (( data[ii++]  & 0xFF ) << 16 )|
																( (data[ii++]  & 0xFF) << 8) |( data[ii++]  & 0xFF & 0xff);

										}
										unYRes =  unXNumerator / unXDenominator;	
										if(unYRes <=0)
										{
											unYRes = 96;
										}
									}
									else 
										unYRes = (int) unValue;

								}

							}

							if( u16Tag == 284 )
							{
								pTempIfds.nPlanarConfig = (int)unValue;
							}

							// T4Options (292): bit 0 sets isG32D unless compression is 4 or 5, and
							// bit 2 becomes nFillBits, so a value of 5 gives isG32D and nFillBits
							// 4. This reads unCompression from tag 259, which comes earlier when a
							// directory's tags are in ascending order.
							if( u16Tag == 292 )
							{
								isG32D = ( unValue & 1 ) == 1;
								if(isG32D && ( unCompression == 4 || unCompression == 5 ))
									isG32D = false;
								pTempIfds.t4Option = true;
								pTempIfds.t4OptionValue = (int)unValue;
								pTempIfds.nFillBits = (short)(int)(unValue & 0x00000004);
							}

							// Resolution unit, predictor, YCbCr subsampling, and the JPEG header
							// offset and length are stored as given.
							if( u16Tag == 296 )
							{
								unResUnit = (int) unValue; 
							}
							if( u16Tag == 317 )
							{
								pTempIfds.unPredictor = unPredictor = (int)unValue;
							}
							if( u16Tag == 530 )
							{
								pTempIfds.YCbCrSubSampling = (int)unValue;
							}
							if( u16Tag == 514 )
							{
								pTempIfds.nJpegHeaderLength = (int)unValue;
							}
							if( u16Tag == 513 )
							{
								pTempIfds.nJpegHeaderOffset = (int)unValue;
							}							
							if( u16Tag == 347 ) // JPEG tables: new-style JPEG
							{
								// The tables' offset becomes nTableStart[0] and the entry count
								// goes into length.
								pTempIfds.newStyleJpeg = true;
								pTempIfds.nTableStart = new int[1];
								pTempIfds.nTableStart[0] = (int)unValue;
								pTempIfds.length = unLength;
							}							
						}//<-for
						
				// Defaults after the loop: no samples tag means 1 sample, and no bits tag, or 2
				// bits with compression 34661, means 1 bit. Four samples with photometric 5 mark
				// the page as CMYK.
				if( u8SamplesPerPixel == 0) u8SamplesPerPixel = 1;
				if( u8BitsPerSample == 0 || ( u8BitsPerSample == 2 &&  unCompression == 34661))
                			u8BitsPerSample = 1;
				if( u8SamplesPerPixel == 4 && pTempIfds.nPhotometric == 5)
				{
					pTempIfds.m_isCMYKModel = true;
				}

				int nHeight = Math.abs(nImageHeight);			   

				if( pTempIfds.nRowsPerStrip == 0 )		// if there are no rowsperstrip tag add all rows in a strip
					pTempIfds.nRowsPerStrip = nHeight;

				// Without a strip count, strips are counted from height and rows per strip,
				// rounding up: 1000 rows at 64 per strip give 15 full strips plus one, 16. A
				// height of 0 with no rows-per-strip tag divides by zero here, and the outer catch
				// ends the walk.
				if(pTempIfds.nNoOfStrips == 0 )
				{
					pTempIfds.nNoOfStrips = nHeight / pTempIfds.nRowsPerStrip;
					if( nHeight % pTempIfds.nRowsPerStrip != 0 ) pTempIfds.nNoOfStrips++;
				}
				short u8BitCount;
				// Any bits per sample other than 1, 4, 8 or 24 becomes 8, and 24 is then also
				// reduced to 8. One-bit pages keep a bit count of 1 whatever the sample count.
				// Others multiply, so 3 samples of 8 bits give 24 and 1 sample of 4 bits gives 4.
				if( u8BitsPerSample != 1 && u8BitsPerSample != 4 && u8BitsPerSample != 8
					&& u8BitsPerSample != 24)
					{								
						u8BitsPerSample = 8;				// treat as gray scale
					}

					if( u8BitsPerSample > 8 )
						u8BitsPerSample = 8;

					u8BitCount = (short) u8BitsPerSample;
					if( u8BitsPerSample != 1 )
						u8BitCount = (short)(u8SamplesPerPixel * u8BitsPerSample);

					pTempIfds.nColorDepth = u8BitCount;
					pTempIfds.nBitsPerPixel = u8BitCount;				
                                                       
                     // Compression 7 is saved in origCompression and replaced by 6 for 8-bit and
                     // 24-bit pages; other depths keep 7.
                     if(unCompression == 7)
						pTempIfds.origCompression = unCompression;
					
					unCompression = (unCompression == 7 && pTempIfds.nBitsPerPixel == 24) ?  6 : unCompression;
					unCompression = (unCompression == 7 && pTempIfds.nBitsPerPixel == 8 ) ?  6 : unCompression;
					
					// A two-dimensional coding request from tag 292 replaces the compression with
					// 7 and records this in G32dmodified. isG32D is cleared so the request does
					// not carry over to the next page.
					if( isG32D )
					{                   
						unCompression = 7;
						isG32D = false;
						G32dmodified = true;
					}
					pTempIfds.nCompression = unCompression;			 
					
					// Unit 3 multiplies X resolution by 100 for m_nResolution, so 118 becomes
					// 11800. Any other unit, or none, keeps it as read, and unXRes and unYRes are
					// stored unconverted.
					if(unResUnit == 0x03)
						pTempIfds.m_nResolution = unXRes * 100;
					else
						pTempIfds.m_nResolution = unXRes;
					
					pTempIfds.unXRes = unXRes;				 
					pTempIfds.unYRes = unYRes;
										
					if(unResUnit == 0x01)
					{
						pTempIfds.unXRes = unXRes;
						pTempIfds.unYRes = unYRes;
						pTempIfds.m_nResolution = unXRes;
						
					}
					else 
					{
						pTempIfds.unXRes = unXRes;
						pTempIfds.unYRes = unYRes;
					}                
					pTempIfds.nOriginalXRes = pTempIfds.unXRes;
					pTempIfds.nOriginalYRes = pTempIfds.unYRes;

					// nRowEnd is bytes per row, rounded up: 1700 pixels at 1 bit give 212 bytes
					// with 4 bits left over, so 213.
					pTempIfds.nRowEnd = pTempIfds.nImageWidth * u8BitCount / 8;
                                		if((pTempIfds.nImageWidth * u8BitCount) % 8 != 0)
						pTempIfds.nRowEnd++;
					// without StripByteCounts the strip runs to the end of the downloaded file
					if(pTempIfds.nStripByteCount == null)
					{
						pTempIfds.nStripByteCount = new int[1];
						// This waits for the whole download, so a page without byte counts holds
						// the scan until end of file. The single strip's length becomes the final
						// byte count minus the first strip start, for example 40000 - 8 = 39992.
						while(!fileDownLoad.bEof)
						{
							synchronized(fileDownLoad.m_o1)
							{
								fileDownLoad.m_o1.m_noteof = true;
								try
								{
									fileDownLoad.m_o1.wait(10);
								}
								catch(Exception ee){}
							}
							if(fileDownLoad.m_isException)
							{
								throw fileDownLoad.m_Exception;
							}
						}
						pTempIfds.nStripByteCount[0] = fileDownLoad.nTotBufGot - pTempIfds.nStripStart[0];
					}

					pTempIfds.nPadAdd  = 0;
					
					// The page is inserted at its own index, and the copy made with copyIfd goes
					// into sac_Ifd at the same index.
					IfdVector.add(nTotPagesUntilNow, pTempIfds);
				    IFDBLOCK temp = new IFDBLOCK();
				    pTempIfds.copyIfd(temp);
				    sac_Ifd.add(nTotPagesUntilNow, temp);

					bFirstPageMaxFound = true;
					m_Pages.add(new Page(m_Part,nTotPagesUntilNow+1,nFileType));
					nTotPagesUntilNow++;
					// nByteCount now points just past the last entry, at the four-byte
					// next-directory offset, which the next iteration decodes.
					OffsetData[0] = AllIfds[nByteCount++];
					OffsetData[1] = AllIfds[nByteCount++];
					OffsetData[2] = AllIfds[nByteCount++];
					OffsetData[3] = AllIfds[nByteCount++];
			}
		}
		catch(Exception ee)
		{
			// Any exception, including one rethrown from the download, ends the walk with the
			// pages found so far counted as final. A thread waiting on m_o1 with m_TotPagesGot set
			// is woken and the flag cleared.
			bTotPagesFound = true;
			
			if(m_o1.m_TotPagesGot)
			{
				synchronized(m_o1)
				{
					try
					{
						m_o1.notify();
					}
					catch(Exception e){}
					m_o1.m_TotPagesGot = false;
				}
			}
		}
		// The size figure reaches the download after a normal end or a caught error, but not after
		// a termination return.
		fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
		fileDownLoad.bMaxDataNeededFound = true;
	}

	/**
	 * Traced variant of the TIFF directory walk that logs progress at trace levels 2 and 3. It
	 * first waits for the 8 header bytes and reads strips and size only from tags 273, 279, 256
	 * and 257. It keeps little-endian SHORT values unmasked and skips RATIONAL resolutions. It
	 * converts resolution by its unit, adds nothing to sac_Ifd, and wakes a waiter on m_o1 as
	 * pages arrive.
	 */
	public void ReadTiffMaxPointers_T() throws Exception
	{
		if(m_TraceLevel == 3 || m_TraceLevel == 2)
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() entered.");

		IfdVector = new Vector();
		// Unlike the untraced walk, this waits until the 8-byte header has arrived before reading
		// it.
		while ( (fileDownLoad.nTotBufGot < 8) && !fileDownLoad.bEof	&& !fileDownLoad.bToTerminate)
		{
			synchronized( fileDownLoad.m_o1 )
			{
				fileDownLoad.m_o1.m_value = 8;
				fileDownLoad.m_o1.m_isvalue  = true;
				fileDownLoad.m_o1.m_noteof  = true;
				fileDownLoad.m_o1.m_term = true;
				try
				{
					fileDownLoad.m_o1.wait(10);
				}
				catch(Exception ee)
				{
					MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 1 " + ee);
				}

			}
			if(fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
		}
		if(fileDownLoad.bToTerminate) return;

		byte[] Header = null ;

		if( fileDownLoad.bConcatenated )
			Header = fileDownLoad.TotalFileData;
		else
		{
			Header = new byte[8];
			fileDownLoad.GetBuffer( 0, 7,Header );
		}
		int nOffSet = 0, nTagCount = 0, nByteCount = 0;
		int u16Tag = 0,u16Type = 0, nLength = 0,unLength=0;
		long nValue = 0, unValue = 0;
		int unValue1 = 0, nValue1 = 0;
		int unValue2 = 0, nValue2 = 0;
		int unValue3 = 0, nValue3 = 0;				
		int unStripOffset = 0,unNoOfStrips = 0;
		int unSBCOffset =0,unColorMapLength = 0,unColorMapOffset = 0;
		int nImageHeight = 0;
		int nPrevRowsPerStrip=0,nRowsPerStrip=0,u8SamplesPerPixel=0,u8BitsPerSample=0;
		int unCompression = 0,unXRes=0,unYRes=0,unResUnit=0,unPredictor = 0;
		int m_isMac = (Header[nByteCount++] << 8 ) |(Header[nByteCount++]  & 0xFF);
		if( m_isMac == 0x4d4d)
		{
			m_isMac = 1;
			if(m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("Macintosh Format Found.");
		}
		else if (m_isMac == 0x4949)
			m_isMac = 0;

		int nVersion = 0;
		if(m_isMac == 0x0)
		{
			nVersion = ( Header[nByteCount++]  & 0xFF) | ( Header[nByteCount++]  << 8 );
		}
		else
		{
			nVersion =(( Header[nByteCount++]  & 0xFF )<< 8 ) | ( Header[nByteCount++]  & 0xFF);        
		}
		if(m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("nVersion : " + nVersion);

		byte[] OffsetData = new byte[4];
		OffsetData[0] = Header[nByteCount++];
		OffsetData[1] = Header[nByteCount++];
		OffsetData[2] = Header[nByteCount++];
		OffsetData[3] = Header[nByteCount++];

		HashSet visitedIfds = new HashSet();
		try
		{
			while(true)
			{
				nByteCount = 0;
				// nOffSet is read as unsigned
				if(m_isMac == 0x0)   // for PC
				{
					nOffSet = ( OffsetData[nByteCount++]  & 0xFF ) | ( OffsetData[nByteCount++] << 8  & 0xFF00 )
					| ( OffsetData[nByteCount++] << 16 & 0xFF0000 )| ( OffsetData[nByteCount++] << 24  & 0xFF000000 );
				}
				else   // for MAC
				{
					nOffSet = (( OffsetData[nByteCount++]  & 0xFF ) << 24 )| (( OffsetData[nByteCount++]  & 0xFF ) << 16 )
					| (( OffsetData[nByteCount++]  & 0xFF ) << 8 ) | ( OffsetData[nByteCount++]  & 0xFF);
				}
				// an offset of 0 ends the chain of pages
				if(nOffSet == 0)
				{
					bTotPagesFound = true;
					if(m_TraceLevel == 3)
						MSTechTrace.engineCallbacks.trace("Next PageOffset is 0.  Total Pages Found.");
	
					break;
				}	
				// an offset seen before closes a loop in the chain
				if(!visitedIfds.add(Integer.valueOf(nOffSet)))
				{
					bTotPagesFound = true;
					break;
				}
				
				if(m_TraceLevel == 3)
					MSTechTrace.engineCallbacks.trace("Next page offset is : " + nOffSet);

				int nTempOffSet = nOffSet + 2;
				while ( ( fileDownLoad.nTotBufGot < nTempOffSet ) && !fileDownLoad.bEof	&& !fileDownLoad.bToTerminate )
				{
					synchronized( fileDownLoad.m_o1 )
					{
						fileDownLoad.m_o1.m_value = nTempOffSet;
						fileDownLoad.m_o1.m_isvalue  = true;
						fileDownLoad.m_o1.m_noteof  = true;
						fileDownLoad.m_o1.m_term = true;
						try
						{
							fileDownLoad.m_o1.wait(10);
						}
						catch(Exception ee)
						{

						}
					}
					if(fileDownLoad.m_isException)
					{
						throw fileDownLoad.m_Exception;
					}
				}
				if(fileDownLoad.bToTerminate) return;

				if( fileDownLoad.bConcatenated )
				{
					Header = fileDownLoad.TotalFileData;
					nByteCount = nOffSet;
				}
				else
				{
					Header = null;
					Header = new byte[nTempOffSet - nOffSet+1];
					fileDownLoad.GetBuffer(nOffSet,  nTempOffSet - 1,Header);
					nByteCount = 0;
				}

				IFDBLOCK pTempIfds = new IFDBLOCK();
				if(m_isMac == 0x0 )
				{
					pTempIfds.u16TagCount= ( Header[nByteCount++] & 0xFF) | (( Header[nByteCount++] & 0xFF )<< 8 );
				}
				else
				{
					pTempIfds.u16TagCount =( ( Header[nByteCount++] & 0xFF ) << 8 ) | ( Header[nByteCount++] & 0xFF );
				}
				
				pTempIfds.n16PageNo = (short) (nTotPagesUntilNow + 1);
				nTagCount = pTempIfds.u16TagCount;
				int nTemp = nTempOffSet + nTagCount * 12 + 4;
				while ( ( fileDownLoad.nTotBufGot < nTemp ) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate )
				{
					synchronized ( fileDownLoad.m_o1 )
					{
						fileDownLoad.m_o1.m_value = nTemp;
						fileDownLoad.m_o1.m_isvalue = true;
						fileDownLoad.m_o1.m_noteof = true;
						fileDownLoad.m_o1.m_term = true;
						try
						{
							fileDownLoad.m_o1.wait(10);
						}
						catch(Exception ee)
						{
							MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 3 " + ee);
						}
					}


					if(fileDownLoad.m_isException)
					{
						throw fileDownLoad.m_Exception;
					}
					// Termination is also checked inside this loop, so the method returns right
					// after a wait round that saw it.
					if(fileDownLoad.bToTerminate) return;
				}

				byte[] AllIfds = null;
				Header = null;

				if( fileDownLoad.bConcatenated )
				{
					AllIfds = fileDownLoad.TotalFileData;
					nByteCount = nTempOffSet;
				}
				else
				{
					AllIfds = new byte[nTagCount * 12 + 4];
					fileDownLoad.GetBuffer( nTempOffSet, nTemp - 1,AllIfds );
					nByteCount = 0;
				}

				int nTempMaxPointer = 0;
				int[] nStripByteCounts=null;
				int[] nStripOffsets=null;

				pTempIfds.nTotalWhite = 0;
				pTempIfds.nTotalBlack = 0;
				pTempIfds.nFillBits = 0;
				pTempIfds.nFillOrder = 1;				
				pTempIfds.nPhotometric = 1;
				pTempIfds.nPlanarConfig = 1;
				pTempIfds.n16Orientation = -1;
				pTempIfds.nRowsPerStrip = 0;	
				if(m_TraceLevel == 3)
					MSTechTrace.engineCallbacks.trace("nTagCount : " + nTagCount);
	

				for(int i = 0; i < nTagCount; i++)
				{
					if(m_isMac != 0x0)
					{
						u16Tag = ( AllIfds[nByteCount++] & 0xFF ) << 8 | ( AllIfds[nByteCount++] & 0xFF );
						u16Type = ( AllIfds[nByteCount++] & 0xFF) << 8 | ( AllIfds[nByteCount++] & 0xFF);
						unLength = ( AllIfds[nByteCount++] & 0xFF ) << 24 | ( AllIfds[nByteCount++] & 0xFF ) << 16 |
						( AllIfds[nByteCount++] & 0xFF ) << 8 | ( AllIfds[nByteCount++] & 0xFF );
						if(unLength <= 2 && u16Type == 3) // SHORT values stored inline
						{
							unValue = nValue = ( AllIfds[nByteCount++] & 0xFF ) << 8 | ( AllIfds[nByteCount++] & 0xFF );
							unValue1 = nValue1 = ( AllIfds[nByteCount++] & 0xFF) << 8| (AllIfds[nByteCount++] & 0xFF);
						}
						else if(unLength <= 4)
						{
							if(u16Type == 1 || u16Type == 2) // for Byte and Ascii values
							{
								unValue = nValue = AllIfds[nByteCount++] & 0xFF;
								unValue1 = nValue1 = AllIfds[nByteCount++] & 0xFF;
								unValue2 = nValue2 = AllIfds[nByteCount++] & 0xFF;
								unValue3 = nValue3 = AllIfds[nByteCount++] & 0xFF;
							}
							else
								unValue = nValue = ( AllIfds[nByteCount++] & 0xFF ) << 24 | (AllIfds[nByteCount++]  & 0xFF) << 16 |
								( AllIfds[nByteCount++] & 0xFF ) << 8| (AllIfds[nByteCount++] & 0xFF);
						}
						else
							unValue = nValue = ( AllIfds[nByteCount++] & 0xFF ) << 24 | (AllIfds[nByteCount++]  & 0xFF) << 16 |
							(AllIfds[nByteCount++] & 0xFF) << 8 | (AllIfds[nByteCount++] & 0xFF);
					}
					else
					{
						// All four value bytes are kept for every type. A single short padded with
						// zeros gives the same number as the masked form in the untraced walk.
						u16Tag = AllIfds[nByteCount++]  & 0xFF | AllIfds[nByteCount++]  << 8 ;
						u16Type = AllIfds[nByteCount++]  & 0xFF | AllIfds[nByteCount++]  << 8 ;
						unLength = nLength = AllIfds[nByteCount++]  & 0xFF | ( AllIfds[nByteCount++]  & 0xFF ) << 8 |
						( AllIfds[nByteCount++]  & 0xFF )<< 16 | ( AllIfds[nByteCount++]  & 0xFF ) << 24;
						unValue = nValue =  (long)(AllIfds[nByteCount++]  & 0xFF) | (AllIfds[nByteCount++]  & 0xFF) << 8 |
						(AllIfds[nByteCount++]  & 0xFF) << 16 |
						( AllIfds[nByteCount++]  & 0xFF ) << 24;
					}

					// Only tag 273 is read for strip offsets here; tile offsets are not handled.
					if( u16Tag == 273 )
					{
						unStripOffset = (int)unValue;                  
						unNoOfStrips = unLength;                               

						if(m_TraceLevel == 3)
							MSTechTrace.engineCallbacks.trace("unNoOfStrips : " + unNoOfStrips);


						pTempIfds.nNoOfStrips = unNoOfStrips;

						if(unNoOfStrips > 1)
						{
							nStripOffsets = new int[unNoOfStrips];
							nTemp = unStripOffset + unNoOfStrips * 4;
							while( (fileDownLoad.nTotBufGot < nTemp) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
							{
								synchronized( fileDownLoad.m_o1 )
								{
									fileDownLoad.m_o1.m_value = nTemp;
									fileDownLoad.m_o1.m_isvalue = true;
									fileDownLoad.m_o1.m_noteof = true;
									fileDownLoad.m_o1.m_term = true;
									try
									{
										fileDownLoad.m_o1.wait(10);
									}
									catch(Exception ee){}
								}
								if(fileDownLoad.m_isException)
								{
									throw fileDownLoad.m_Exception;
								}
							}
							if(fileDownLoad.bToTerminate) return;
							byte[] data = null;
							int nTemp1  = 0;
							pTempIfds.nStripStart = new int[unNoOfStrips];
							if( fileDownLoad.bConcatenated )
							{
								data = fileDownLoad.TotalFileData;
								nTemp1 = unStripOffset;
							}
							else
							{
								data = new byte[unNoOfStrips * 4];
								fileDownLoad.GetBuffer( unStripOffset, nTemp - 1,data );
								nTemp1 = 0;
							}


							for(int j=0;j<unNoOfStrips;j++)
							{										 			
								if(m_isMac != 0x0) 
								{
									nStripOffsets[j] = ( ( data[nTemp1++] & 0xFF) << 24 ) | (( data[nTemp1++]  & 0xFF ) << 16 )|
									(( data[nTemp1++] & 0xFF ) << 8 ) | ( data[nTemp1++] & 0xFF );
								}
								else
									nStripOffsets[j] = (data[nTemp1++] & 0xFF )| ( (data[nTemp1++]  & 0xFF ) << 8)|
									( (data[nTemp1++]  & 0xFF ) << 16)|
									( (data[nTemp1++]  & 0xFF ) << 24);
								pTempIfds.nStripStart[j] = nStripOffsets[j] ;
								if(m_TraceLevel == 3)
									MSTechTrace.engineCallbacks.trace("pTempIfds.nStripStart[j] : " + pTempIfds.nStripStart[j]);
							}
						}
						else
						{
							pTempIfds.nStripStart = new int[1];
							pTempIfds.nStripStart[0] = (int)unValue;
						}                              
					}

					// Only tag 279 is read here. Without a preceding offsets entry, unNoOfStrips
					// stays 0 and the multi-strip branch below runs with empty tables.
					if( u16Tag == 279 )
					{                               
						unSBCOffset = (int) unValue;
						if(unNoOfStrips == 1)
						{
							nTempMaxPointer = unStripOffset + unSBCOffset;
							if( nTempMaxPointer > nMaxDataNeeded ) nMaxDataNeeded = nTempMaxPointer;

						        pTempIfds.nStripByteCount = new int[1];
						        pTempIfds.nStripByteCount[0]= (int)unValue;
						        if(pTempIfds.nStripByteCount[0] == 0)
							{
						            // a zero count means the strip runs to the end of the data
						            int nTotalBytes = fileDownLoad.TotalFileData.length;
						            int nFirstStrip = pTempIfds.nStripStart[0];
						            pTempIfds.nStripByteCount[0] = (nTotalBytes - nFirstStrip);
						        }
						}
						else
						{
							if( u16Type == 3 )
							{
								nStripByteCounts = new int[unNoOfStrips];
								nTemp = unSBCOffset + unNoOfStrips * 2;
								while( ( fileDownLoad.nTotBufGot < nTemp ) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
								{
									synchronized(fileDownLoad.m_o1)
									{
										fileDownLoad.m_o1.m_value = nTemp;
										fileDownLoad.m_o1.m_isvalue = true;
										fileDownLoad.m_o1.m_noteof = true;
										fileDownLoad.m_o1.m_term = true;
										try
										{
											fileDownLoad.m_o1.wait(10);
										}
										catch(Exception ee)
										{
											MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 4 " + ee);
										}
									}
									if(fileDownLoad.m_isException)
									{
										throw fileDownLoad.m_Exception;
									}
								}
								if(fileDownLoad.bToTerminate) return;
								byte[] data = null;
								pTempIfds.nStripByteCount = new int[unNoOfStrips];
								int nTemp1  = 0;

								if( fileDownLoad.bConcatenated )
								{
									data = fileDownLoad.TotalFileData;
									nTemp1 = unSBCOffset;
								}
								else
								{
									data = new byte[unNoOfStrips * 2];
									fileDownLoad.GetBuffer(unSBCOffset,  nTemp - 1,data);
									nTemp1 = 0;
								}

								for(int j=0;j<unNoOfStrips;j++)
								{										 			
									if(m_isMac != 0x0)
										pTempIfds.nStripByteCount[j] = (( data[nTemp1++]  & 0xFF)<< 8 ) | ( data[nTemp1++]  & 0xFF );
									else
										pTempIfds.nStripByteCount[j] = (data[nTemp1++]  & 0xFF) |(( data[nTemp1++]  & 0xFF) << 8 );

									nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
									if( (nStripOffsets[j] + nStripByteCounts[j]) > nMaxDataNeeded)
										nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j]; 
								}
							}
							else
							{
								nStripByteCounts = new int[unNoOfStrips];
								nTemp = unSBCOffset + unNoOfStrips * 4;
								while( ( fileDownLoad.nTotBufGot < nTemp ) && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
								{
									synchronized(fileDownLoad.m_o1)
									{
										fileDownLoad.m_o1.m_value = nTemp;
										fileDownLoad.m_o1.m_isvalue = true;
										fileDownLoad.m_o1.m_noteof = true;
										fileDownLoad.m_o1.m_term = true;
										try
										{
											fileDownLoad.m_o1.wait(10);
										}
										catch(Exception ee)
										{
											MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 5 " + ee);
										}
									}
									if(fileDownLoad.m_isException)
									{
										throw fileDownLoad.m_Exception;
									}
								}
								if(fileDownLoad.bToTerminate) return;
								byte[] data = null;
								pTempIfds.nStripByteCount = new int[unNoOfStrips];
								int nTemp1  = 0;
								if( fileDownLoad.bConcatenated )
								{
									data = fileDownLoad.TotalFileData;
									nTemp1 = unSBCOffset;
								}
								else
								{
									data = new byte[unNoOfStrips * 4];
									fileDownLoad.GetBuffer(unSBCOffset,  nTemp - 1,data);
									nTemp1 = 0;
								}

								for(int j=0;j<unNoOfStrips;j++)
								{										 			
									if(m_isMac != 0x0) 
									{
										pTempIfds.nStripByteCount[j] = ( ( data[nTemp1++]  & 0xFF) << 24 ) | (( data[nTemp1++] & 0xFF ) << 16 )|
										(( data[nTemp1++]  & 0xFF ) << 8 ) | ( data[nTemp1++] & 0xFF );
									}
									else
									{
										pTempIfds.nStripByteCount[j] = (data[nTemp1++]  & 0xFF )| ( (data[nTemp1++]  & 0xFF ) << 8)|
										( (data[nTemp1++]  & 0xFF ) << 16)|
										( (data[nTemp1++]  & 0xFF ) << 24);
									}										
									nStripByteCounts[j] = pTempIfds.nStripByteCount[j];
									if( (nStripOffsets[j] + nStripByteCounts[j]) > nMaxDataNeeded)
										nMaxDataNeeded = nStripOffsets[j] + nStripByteCounts[j]; 
								}
							}
						}
					}

					if(u16Tag == 320)
					{
						unColorMapLength = unLength;
						unColorMapOffset = (int) unValue;

						pTempIfds.unColorMapOffset  	 = unColorMapOffset;
						pTempIfds.unColorMapLength		 = unLength;
						pTempIfds.u16ColorMapType 		 = (short)u16Type;
						pTempIfds.u8Is_ColorMap          = 1;
						if( (unColorMapOffset + unColorMapLength) > nMaxDataNeeded)
							nMaxDataNeeded = unColorMapOffset + unColorMapLength; 
					}
					if( u16Tag == 256 ){
						pTempIfds.nWidth = pTempIfds.nImageWidth = (int) unValue;
						// Here u16Type = SHORT or LONG and unValue = nValue     
						if(m_TraceLevel == 3)
							MSTechTrace.engineCallbacks.trace("pTempIfds.nWidth : " + pTempIfds.nWidth);
					}

					if( u16Tag == 257 )
					{
						nImageHeight = 0 - (int)unValue;	// the image height is stored negated
						pTempIfds.nImageHeight = nImageHeight;
						pTempIfds.nHeight = Math.abs(nImageHeight);	// u16Type = SHORT or LONG and unValue = nValue
						if(m_TraceLevel == 3)
							MSTechTrace.engineCallbacks.trace("pTempIfds.nHeight : " + pTempIfds.nHeight);

					}

					if( u16Tag == 262 )
					{
						pTempIfds.nPhotometric = (short)(int)unValue;
					}

					if( u16Tag == 266 )
					{
						pTempIfds.nFillOrder = (short)(int)unValue;
					}

					if( u16Tag == 278 )
					{
						pTempIfds.nRowsPerStrip = (int)unValue;
						nPrevRowsPerStrip = nRowsPerStrip = (int)unValue;
					}

					if( u16Tag == 274 )
					{
						pTempIfds.n16Orientation = (short)(int)unValue;
					}
					if( u16Tag == 277 )
					{
						u8SamplesPerPixel = (short)(int)unValue;
					}
					if( u16Tag == 258 )
					{
						u8BitsPerSample = (short)(int)unValue;

						if(m_TraceLevel == 3)
							MSTechTrace.engineCallbacks.trace("BitsPerSample : " + u8BitsPerSample);

					}

					if(u16Tag == 259)
					{
						unCompression = (int)unValue;
						if(m_TraceLevel == 3)
							MSTechTrace.engineCallbacks.trace("unCompression : " + unCompression);

						
					}

					if( u16Tag == 282 ||  u16Tag == 283 )
					{
						if(nMaxDataNeeded <  unValue + 8)
							nMaxDataNeeded = (int)unValue + 8;


							// RATIONAL resolutions are not read in this variant, so the resolution
							// keeps its earlier value.
							if( u16Tag == 282 )
							{
									
								if(u16Type != 5) // RATIONAL values are not read here
									unXRes = (int)unValue;
								
							}
							else
							{
								
								if(u16Type != 5) // RATIONAL values are not read here
									unYRes = (int)unValue;
								
							}
						}

						if( u16Tag == 284 )
						{
							pTempIfds.nPlanarConfig = (int)unValue;
						}

						if( u16Tag == 292 )
						{
							// Fill order 2 with compression 3 forces nFillBits to 4 whatever the
							// tag's value. Otherwise bit 2 of the value gives 0 or 4.
							if(pTempIfds.nFillOrder == 2 && unCompression == 3)
								unValue = 4;
							pTempIfds.nFillBits = (short)(int)(unValue & 0x00000004);
						}

						if( u16Tag == 296 )
						{
							unResUnit = (int) unValue; 
						}

						if( u16Tag == 317 )
						{
							unPredictor = (int)unValue;
						}
					} //<-for

					int nHeight = Math.abs(nImageHeight);                    

					if( pTempIfds.nRowsPerStrip == 0 )		// if there are no rowsperstrip tag add all rows in a strip
						pTempIfds.nRowsPerStrip = nHeight;

					if(pTempIfds.nNoOfStrips == 0 )
					{
						pTempIfds.nNoOfStrips = nHeight / pTempIfds.nRowsPerStrip;
						if( nHeight % pTempIfds.nRowsPerStrip != 0 ) pTempIfds.nNoOfStrips++;
					}

					short u8BitCount;

					if( u8BitsPerSample != 1 && u8BitsPerSample != 4 && u8BitsPerSample != 8
					&& u8BitsPerSample != 24)
					{								
						u8BitsPerSample = 8;				// treat as gray scale
	
					}

					if( u8BitsPerSample > 8 )
						u8BitsPerSample = 8;

					// Here the bit count is always samples times bits, including for one-bit
					// pages.
					u8BitCount = (short)(u8SamplesPerPixel * u8BitsPerSample);

					pTempIfds.nColorDepth = u8BitCount;
					pTempIfds.nBitsPerPixel = u8BitCount;                      

					pTempIfds.nCompression = unCompression;			 
					
					// Unit 2 converts from per inch to per metre: 300 gives 30000 / 2.54 = 11811
					// after truncation. Unit 3 multiplies by 100, and Y is converted the same way.
					if(unResUnit == 0x02)
					{
						unXRes = (int)(unXRes * 100 / 2.54);
					}
					else if(unResUnit == 0x03)
					{
						unXRes = unXRes * 100;
					}
					pTempIfds.unXRes = unXRes;				 					
					if(unResUnit == 0x02)
					{
						unYRes = (int)(unYRes * 100 / 2.54);
					}
					else if(unResUnit == 0x03)
					{
						unYRes = unYRes * 100;
					}
					pTempIfds.unYRes = unYRes;

					pTempIfds.nRowEnd = pTempIfds.nImageWidth * u8BitCount / 8;
					if((pTempIfds.nImageWidth * u8BitCount) % 8 != 0)
						pTempIfds.nRowEnd++;
					// without StripByteCounts the strip runs to the end of the downloaded file
					if(pTempIfds.nStripByteCount == null)
					{
						pTempIfds.nStripByteCount = new int[1];
						while(!fileDownLoad.bEof)
						{
							synchronized(fileDownLoad.m_o1)
							{
								fileDownLoad.m_o1.m_noteof = true;
								try
								{
									fileDownLoad.m_o1.wait(10);
								} catch(Exception ee)
								{
									MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 6 " + ee);
								}
							}
							if(fileDownLoad.m_isException)
							{
								throw fileDownLoad.m_Exception;
							}
						}
						pTempIfds.nStripByteCount[0] = fileDownLoad.nTotBufGot - pTempIfds.nStripStart[0];
					}
					
					pTempIfds.nPadAdd  = 0;
					IfdVector.add(nTotPagesUntilNow, pTempIfds);

					bFirstPageMaxFound = true;
					m_Pages.add(new Page(m_Part,nTotPagesUntilNow+1,nFileType));
					nTotPagesUntilNow++;

					// Wakes a thread waiting on m_o1 when m_PagesTillNow is set. With m_Pages 0 it
					// wakes on the first page. Otherwise it wakes when the count reaches m_Pages,
					// which is then reset to 0, and the flag is cleared in both cases.
					if(m_o1.m_PagesTillNow)
					{
						if(m_o1.m_Pages == 0)
						{
							if(nTotPagesUntilNow > 0)
							{
								synchronized(m_o1)
								{
									try
									{
										m_o1.notify();
									}
									catch(Exception e)
									{}
									m_o1.m_PagesTillNow = false;
								}
							}
						}
						else
						{
							if(m_o1.m_Pages == nTotPagesUntilNow)
							{
								synchronized(m_o1)
								{
									try
									{
										m_o1.notify();
									}
									catch(Exception e)
									{}
									m_o1.m_Pages = 0;
									m_o1.m_PagesTillNow = false;
								}
							}
						}
					}

					OffsetData[0] = AllIfds[nByteCount++];
					OffsetData[1] = AllIfds[nByteCount++];
					OffsetData[2] = AllIfds[nByteCount++];
					OffsetData[3] = AllIfds[nByteCount++];
			}
		}
		catch(Exception ee)
		{
			// The error is logged, and no waiter on m_o1 is notified here, unlike in the untraced
			// walk.
			bTotPagesFound = true;
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 7 "+ ee);
		}		
		fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
		fileDownLoad.bMaxDataNeededFound = true;

		if(m_TraceLevel == 3 || m_TraceLevel == 2)
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited.");

	}


	/**
	 * Marks the thread as a daemon, ignoring a SecurityException, stores the part object used for
	 * every Page, and starts the thread. Thread.start throws on a second call, so this must be
	 * called only once per instance.
	 */
	public void startrun(Object partObject)
	{
		try
		{
			setDaemon( true );
		}
		catch(SecurityException se)
		{
		}
		m_Part = partObject;
		start();
	}

	/**
	 * Runs the scanner chosen by nFileType and sets m_isImageComplete when it returns. A
	 * CMBDocumentEngineException is wrapped in a new one and rethrown, ending the thread without
	 * setting the completion or error fields; since run declares no checked exceptions, that type
	 * must be unchecked. Any other exception is kept in m_Exception, with m_isException,
	 * m_isImageComplete and isRunComplete set for other threads to poll.
	 */
	public void run()
	{
		try
		{
			switch(nFileType)
			{
				case 2:
				ReadTiffMaxPointers();
				break;
				case 1:
				case 5:
				// single-page formats
				m_Pages.add(new Page(m_Part,1,nFileType));
				nTotPagesUntilNow = 1;
				bTotPagesFound = true;
				break;
				case 7:
				ReadGif();
				break;        
				case 8:	
				m_Pages.add(new Page(m_Part,1,nFileType));
				nTotPagesUntilNow = 1;
				bTotPagesFound = true;
				break;       
				default:
				break;
			}   
			m_isImageComplete = true;
		}
		catch(CMBDocumentEngineException doc)
		{
			throw new CMBDocumentEngineException(doc.getMessage(), doc);
		}
		catch(Exception e)
		{
			m_isImageComplete = true;
			m_isException = true;
			m_Exception = e;
			isRunComplete = true;
		}
	}


	/**
	 * m_nByteCount is the read cursor into the array last returned by GetDownLoadedData, which
	 * sets its start. Callers then advance it themselves as they read.
	 */
	Vector vAsciiParams = null;
	int nBytesCopied  = 0;
	int m_nByteCount;

	/**
	 * Waits until nTotBufGot exceeds nEndOffset, the download ends or it is terminated, rethrowing
	 * a download failure. For a part or a concatenated file it returns the whole TotalFileData
	 * with m_nByteCount at nStartOffset, so reads stay absolute. Otherwise it returns a new array
	 * of end - start + 2 bytes with the cursor at 0. It returns null on termination.
	 */
	private byte[] GetDownLoadedData(int nStartOffset, int nEndOffset) throws Exception
	{
		byte[] fileData = null;
		while ((fileDownLoad.nTotBufGot <= nEndOffset) && !fileDownLoad.bEof &&
		!fileDownLoad.bToTerminate )
		{
			synchronized (fileDownLoad.m_o1)
			{
				fileDownLoad.m_o1.m_value = nEndOffset;
				fileDownLoad.m_o1.m_isvalue  = true;
				fileDownLoad.m_o1.m_noteof  = true;
				fileDownLoad.m_o1.m_term = true;
				try
				{
					fileDownLoad.m_o1.wait(10);
				}
				catch(Exception ee){}
			}
			if(fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
		}
		if(fileDownLoad.bToTerminate) return null;

		if(fileDownLoad.m_nPartSize != 0 || fileDownLoad.bConcatenated )     // If File is a part
		{
			fileData = fileDownLoad.TotalFileData;
			nBytesCopied = nEndOffset - nStartOffset ;
			m_nByteCount = nStartOffset;
		}
		else
		{
			fileData = new byte[nEndOffset - nStartOffset + 2];
			m_nByteCount = 0;
		}

		return fileData;
	}

	/**
	 * Scans a GIF byte by byte over whatever part has downloaded. It reads the 6-byte signature
	 * and the logical screen fields, records the first image's offset in vPageOffsets, then treats
	 * each later ',' byte as a new image. After each byte it skips forward to the next zero byte,
	 * and it stops once the read position reaches the end of a finished download.
	 */
	private void ReadGif1() throws Exception
	{
		int nStartOffset = 0;
		int nEndOffset = 0;
		int nFilePointer = 0;

		vPageOffsets = new Vector();

		// Header (signature + version) = 6 bytes.

		byte[] imgData = null;
		nEndOffset = nStartOffset + 6 ;
		imgData = GetDownLoadedData(nStartOffset, nEndOffset);
		String str = "";
		boolean bTransparent = false;
		for( int i = 0 ; i < 6 ; i++ )
		{
			str = str + (char)imgData[m_nByteCount++] ;
		}
		nFilePointer += 6;

		// A GIF89a signature sets bTransparent, which selects the path with the comment check and
		// the extra 8-byte skip.
		if( str.compareTo("GIF89a") == 0 )
		{
			bTransparent = true;
		}

		int nPixelDepth = 0;
		byte ColorMap = 0;
		boolean  bPageEnd = false;
		boolean bFirstPage = false ;

		while ( !bPageEnd )
		{
			if(nTotPagesUntilNow == 0)
			{
				if(bTransparent)
				{
					//--- Reading logical screen size ---
					nStartOffset = nEndOffset;
					nEndOffset = nStartOffset + 7;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					m_nByteCount += 4;  //--- Skipped logical screen width and height ---//
					nFilePointer += 4;
					nPixelDepth = imgData[m_nByteCount++] & 0xFF;
					m_nByteCount++;		//--- Background color ---//
					nFilePointer += 2;
					ColorMap = imgData[m_nByteCount++];
					nFilePointer++;
					// The packed byte's low three bits plus one give the depth, so 0xF7 gives 8
					// and 256 colours. The early return on a nonzero byte read into ColorMap
					// leaves no page and bTotPagesFound unset.
					nPixelDepth = ((nPixelDepth & 0xff) & 0x7) + 1;
					if ( (ColorMap & 0xff) != 0 )
					{
						return;
					}
					int nColors = 1;
					if ( nPixelDepth <= 8 ) // to avoid negative number
					{
						nColors = 1 << nPixelDepth;
					}
					// Jumps 12 bytes past the end of the screen fields and checks there for the
					// 0x21FE comment introducer, skipping that block by its length byte.
					nStartOffset = nEndOffset + 12;
					nEndOffset = nStartOffset;
					nEndOffset += 3;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					int nComment = (( imgData[m_nByteCount] & 0xFF) << 8) | ( imgData[m_nByteCount + 1] & 0xFF);
					int nCommentBlock = 0;
					if( nComment == 0x21FE )	// comment extension
					{
						nCommentBlock = imgData[m_nByteCount + 2] & 0xFF;
						m_nByteCount += 3;
						nEndOffset = nStartOffset = m_nByteCount + nCommentBlock + 1;
						nFilePointer = nStartOffset;
						nEndOffset = fileDownLoad.nTotBufGot;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					}
					// look for the first image separator
					char cSeparator = ' ';
					// Reads forward to the first ',' and records the offset 9 past it as page 1.
					// When the position reaches nEndOffset, the buffer is fetched again from there
					// up to what has downloaded.
					while( cSeparator != ',' )
					{
						cSeparator = (char)( imgData[m_nByteCount++] & 0xFF);
						nFilePointer++;
						if (nFilePointer == nEndOffset)  //If End of Buffer reached
						{
							nStartOffset = nFilePointer;
							nEndOffset = fileDownLoad.nTotBufGot;
							imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						}
					}
					vPageOffsets.add("" + (nFilePointer + 9));
					m_Pages.add(new Page(m_Part,nTotPagesUntilNow+1,nFileType));
					nTotPagesUntilNow = 1;
				}
				else
				{
					//--- Reading logical screen size ---
					nStartOffset = nEndOffset;
					nEndOffset = nStartOffset + 7;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					m_nByteCount += 4;  //--- Skipped logical screen width and height ---//
					nFilePointer += 4;
					// Other signatures record the offset just after the screen size fields as page
					// 1, then skip the colour table of nColors x 3 bytes, for example 768 bytes
					// for 256 colours.
					vPageOffsets.add("" + nFilePointer) ;
					m_Pages.add(new Page(m_Part,nTotPagesUntilNow+1,nFileType));
					nTotPagesUntilNow = 1;
					nPixelDepth = imgData[m_nByteCount++] & 0xFF;
					m_nByteCount++;		//--- Background color ---//
					nFilePointer += 2;
					ColorMap = imgData[m_nByteCount++];
					nFilePointer++;
					nPixelDepth = ((nPixelDepth & 0xff) & 0x7) + 1;
					if ( (ColorMap & 0xff) != 0 )
					{
						return;
					}
					int nColors = 1;
					if ( nPixelDepth <= 8 ) // to avoid negative number
					{
						nColors = 1 << nPixelDepth;
					}

					// skip color table
					m_nByteCount += nColors*3;
					nFilePointer += nColors * 3;
				}

				if ( bTransparent )
				{
					nFilePointer += 8;
				}
			}

			nStartOffset = nFilePointer;
			nEndOffset = fileDownLoad.nTotBufGot;
			imgData = GetDownLoadedData(nStartOffset, nEndOffset);

			// From here on, each ',' after the first adds a page, and bytes are then skipped up to
			// and including the next zero byte.
			while (true)
			{
				char Separator = (char)( imgData[m_nByteCount++] & 0xFF);
				nFilePointer++;

				if (Separator == ',')
				{
					if(bFirstPage)
					{
						vPageOffsets.add("" + nFilePointer);
						m_Pages.add(new Page(m_Part,nTotPagesUntilNow+1,nFileType));
						nTotPagesUntilNow++;
					}

					bFirstPage = true ;
				}

				if (fileDownLoad.nTotBufGot <= nFilePointer && fileDownLoad.bEof)
				{
					bPageEnd = true;
					bTotPagesFound = true;
					break;
				}

				if (nFilePointer == nEndOffset)  //If End of Buffer reached
				{
					nStartOffset = nFilePointer;
					nEndOffset = fileDownLoad.nTotBufGot;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);
				}


				byte u8Byte = 1 ;
				while (  ( u8Byte & 0xFF ) != 0 )
				{
					u8Byte = imgData[m_nByteCount++];
					nFilePointer++;
					if (nFilePointer == nEndOffset) //If End of Buffer reached
					{	
						nStartOffset = nFilePointer;
						nEndOffset = fileDownLoad.nTotBufGot;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					}
				}//While Block-Terminator
			}//Outer While
		}
	}
	/**
	 * Colour model built from the global colour table; it stays null when the GIF has none.
	 */
	IndexColorModel ICM = null;
	/**
	 * Waits until the whole file is concatenated, then walks the GIF blocks in order: the screen
	 * descriptor, an optional global colour table turned into ICM, then extensions and images.
	 * Each image separator adds its offset to vPageOffsets and a Page to m_Pages. The image data
	 * sub-blocks are skipped, and the 0x3b trailer ends the scan with bTotPagesFound set.
	 */
	private void ReadGif() throws Exception
	{			
		if(MSTechTrace.m_bTraceEnabled)
		{
			ReadGif_T();
			return;
		}
		// wait until the whole file is available
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
			synchronized(fileDownLoad.m_o1)
			{
				fileDownLoad.m_o1.m_isCon  = true;
				fileDownLoad.m_o1.m_term = true;
				try
				{
					fileDownLoad.m_o1.wait(10);
				}catch(Exception ee){}
			}
		}
		int nStartOffset = 0;
		int nEndOffset = 0;
		int nFilePointer = 0;
		int nBitsperPixel = 0;
		boolean bGlobalColorTable = false;
		vPageOffsets = new Vector();                
		byte[] imgData = null;
		nEndOffset = nStartOffset + 6 ;
		
		// Because the file is concatenated, each GetDownLoadedData call below returns
		// TotalFileData with m_nByteCount at the start offset, so reads are absolute. This first
		// call covers the 6-byte signature, which is not examined.
		imgData = GetDownLoadedData(nStartOffset, nEndOffset);
		nStartOffset = nEndOffset;
		nEndOffset += 7;
		imgData = GetDownLoadedData(nStartOffset, nEndOffset);
		// Skips the 4 bytes of screen width and height. In the packed byte, the top bit marks a
		// global colour table and the low three bits plus one give its depth, so 0xF7 means an
		// 8-bit table.
		m_nByteCount += 4;		
		int nTemp = imgData[m_nByteCount++] & 0xff;
		
		if( (nTemp & 0x80)  == 0x80 )
		{
			nBitsperPixel = (nTemp & 0x07) + 1;
			bGlobalColorTable = true;
		}
		m_nByteCount++; //Background Color
		
		nTemp =  imgData[m_nByteCount++] & 0xff; //Pixel Aspect Ratio		
		// A nonzero aspect byte marks the file corrupted and ends the scan with no pages and
		// bTotPagesFound unset.
		if(nTemp != 0)
		{
			isCurrupted = true;						
			return;
		}

		if( bGlobalColorTable )	
		{
			// The table has nColors entries of 3 bytes each, starting at offset 13.
			// IndexColorModel gets a depth rounded up to 4 or 8 and arrays padded to 16 or 256
			// entries. Depth 3 gives 8 colours in a 4-bit, 16-entry model with the last 8 entries
			// zero; depth 6 gives 64 colours in an 8-bit, 256-entry model. Depths 1, 4 and 8 keep
			// their sizes.
			int nColors = 1 << nBitsperPixel;
			nStartOffset = nEndOffset;
			if( nBitsperPixel > 4 && nBitsperPixel <= 7 )
				nBitsperPixel = 8;
			if( nBitsperPixel > 1 &&  nBitsperPixel < 4 )
				nBitsperPixel = 4;
				                        
			nStartOffset = nEndOffset; // start of the global color map
			nEndOffset += nColors*3;
			int nOrigColors = nColors;
			if( nColors > 16 && nColors <= 128 )
				nOrigColors = 256;
			if( nColors > 2 && nColors < 16 )
				nOrigColors = 16;
			imgData = GetDownLoadedData(nStartOffset, nEndOffset);
			byte[] red    = new byte[nOrigColors];
			byte[] green  = new byte[nOrigColors];
			byte[] blue   = new byte[nOrigColors];	
			for(int i = 0 ; i  < nColors ; i++ )
			{
				red[i] = imgData[m_nByteCount++];
				green[i] = imgData[m_nByteCount++];
				blue[i] = imgData[m_nByteCount++];
			}
			ICM = new IndexColorModel(nBitsperPixel,nOrigColors, red, green, blue);
		}

		// The two bytes after the table are read as a big-endian pair in nTemp, matching
		// introducers such as 0x21FE. Separator holds the first byte, which is 44 (',') at an
		// image descriptor.
		nStartOffset = nEndOffset;
		nEndOffset += 2;
		imgData = GetDownLoadedData(nStartOffset, nEndOffset);
		nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
		byte u8byte = 0;
		int Separator = imgData[m_nByteCount] & 0xff ;
		
		nEndOffset -= 1;  //to avoid misplacing nEndOffset of further conditions
		// One pass per image. The loop ends through break after the trailer or after an error once
		// pages exist, through return on termination, or when isCurrupted is set.
		while(!isCurrupted) 
		{
			try{
					if(Separator != 44) 	// not yet at an image separator
					{
						nEndOffset += 1;
						// Searches for the next image. Recognised extensions are skipped as whole
						// blocks, and any other byte moves the two-byte window in nTemp forward by
						// one.
						while(Separator != 44)
						{
							// Comment extension: the length byte that follows decides how far
							// nStartOffset jumps, its value plus one, before the next pair is
							// read.
							if(nTemp == 0x21FE)	// comment extension
							{
								nStartOffset = nEndOffset;
								nEndOffset += 1;
								imgData = GetDownLoadedData(nStartOffset, nEndOffset);
								nTemp = imgData[m_nByteCount] & 0xff;
								nStartOffset += nTemp + 1;
								nEndOffset = nStartOffset + 1;
								imgData = GetDownLoadedData(nStartOffset, nEndOffset);
								nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
								Separator = (( imgData[m_nByteCount - 1] & 0xFF) << 8) | ( imgData[m_nByteCount] & 0xFF);
								nEndOffset -= 1;
								continue;
							}
							// Application extension: its fixed block is skipped by its length
							// byte, then each data sub-block by its size byte until a size of 0 is
							// met, after which the next pair is loaded.
							if(nTemp == 0x21FF)	// application extension
							{
								nStartOffset = nEndOffset;
								nEndOffset += 1;
								imgData = GetDownLoadedData(nStartOffset, nEndOffset);
								nTemp = imgData[m_nByteCount] & 0xff;
								nStartOffset += 1 + nTemp;
								nEndOffset = nStartOffset + 1;
								imgData = GetDownLoadedData(nStartOffset, nEndOffset);
								// skip the data sub-blocks
								for(nTemp = imgData[m_nByteCount] & 0xff; nTemp != 0; nTemp = imgData[m_nByteCount] & 0xff)
								{
									nStartOffset = nEndOffset;
									nEndOffset += nTemp;
									nStartOffset = nEndOffset;
									nEndOffset += 1;
									imgData = GetDownLoadedData(nStartOffset, nEndOffset);
								}
								nStartOffset = nEndOffset;
								nEndOffset = nStartOffset + 2;
								imgData = GetDownLoadedData(nStartOffset, nEndOffset);
								nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
								Separator = (( imgData[m_nByteCount - 1] & 0xFF) << 8) | ( imgData[m_nByteCount] & 0xFF);
								if(Separator == 44)
									nEndOffset -= 1;
								continue;
							}
							// Graphic control extension: 7 bytes are fetched, and the next
							// candidate pair is taken from the bytes 4 and 5 past the cursor.
							if(nTemp == 0x21F9)	// graphic control extension
							{
								nStartOffset = nEndOffset;
								nEndOffset += 7;
								imgData = GetDownLoadedData(nStartOffset, nEndOffset);
								nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
								Separator = (( imgData[m_nByteCount + 4] & 0xFF) << 8) | ( imgData[m_nByteCount + 5] & 0xFF);
								nEndOffset -= 1;
								continue;
							}
							// Any other byte shifts the window: nTemp is moved left one byte, kept
							// to 16 bits and the new byte added, so 0x0021 followed by 0xFE gives
							// 0x21FE.
							nStartOffset = nEndOffset;
							nEndOffset = nStartOffset + 1;
							imgData = GetDownLoadedData(nStartOffset, nEndOffset);
							nTemp = ((nTemp << 8) & 0xFFFF) | (imgData[m_nByteCount] & 0xFF);	
							Separator = (( imgData[m_nByteCount - 1] & 0xFF) << 8) | ( imgData[m_nByteCount] & 0xFF);
						}
					}

					// At an image separator, the current end offset is recorded as the image's
					// offset and a Page is added.
					vPageOffsets.add(nEndOffset + "");
					m_Pages.add(new Page(m_Part,nTotPagesUntilNow+1,nFileType));
					nTotPagesUntilNow++;

					// The image descriptor spans 9 bytes. If the flag byte 8 past the cursor has
					// its top bit set, a local colour table of (1 << ((flags & 7) + 1)) x 3 bytes
					// follows; flags 0x87 give 768 bytes to skip.
					nStartOffset = nEndOffset;
					nEndOffset +=  9;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					nTemp = imgData[m_nByteCount + 8] & 0xFF;
					if( ( nTemp & 0x80 ) == 0x80)
					{
						nBitsperPixel = ( nTemp & 0x07 ) + 1 ;	
						int nTotColors = 1 << nBitsperPixel;
						nStartOffset = nEndOffset;
						nEndOffset += nTotColors * 3; //Local Color Table
					}
					// Two one-byte steps bring the cursor to the first data sub-block's size byte.
					nStartOffset = nEndOffset;
					nEndOffset += 1;
					nStartOffset = nEndOffset;
					nEndOffset += 1;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);

					// Image data sub-blocks are skipped by their size bytes until the zero
					// terminator, for example sizes 255, 255, 40 and then 0.
					while(( imgData[m_nByteCount] & 0xff ) != 0)	//Block Terminator
					{											
						nStartOffset = nEndOffset;
						nEndOffset += ( imgData[m_nByteCount] & 0xff );
						nStartOffset = nEndOffset;
						nEndOffset += 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					}		

					nStartOffset = nEndOffset;
					nEndOffset += 1;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					// Near the end of the file only one byte may be in range, so the pair is read
					// only when two bytes are present and is taken as 0 otherwise.
					if(imgData.length >= m_nByteCount+2)
						nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
					else
						nTemp = 0;
					// A comment extension straight after an image is skipped by its length byte
					// before the trailer check.
					if( nTemp == 0x21FE )	// comment extension
					{
						nStartOffset = nEndOffset + 1;
						nEndOffset += 2;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						nTemp = imgData[m_nByteCount] & 0xff;
						nStartOffset = nStartOffset + nTemp + 1;

						nEndOffset = nStartOffset + 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
						nStartOffset = nEndOffset;
						nEndOffset = nStartOffset + 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						Separator = imgData[m_nByteCount] & 0xff;
						nEndOffset -= 1;								
					} 		
					if((imgData[m_nByteCount] & 0xff) != 0x3b)	// not the trailer of the file
					{
						// Not at the trailer: the next pair is loaded and the loop goes round for
						// the next image. At the trailer, bTotPagesFound is set and control falls
						// through to break.
						nEndOffset += 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
						Separator = imgData[m_nByteCount] & 0xff;
						nEndOffset -= 1;
						continue;
					}
					bTotPagesFound = true;
				}
			catch(Exception e)
				{
			
					// Before any page is found, an out-of-range index marks the file corrupted and
					// keeps the exception, and continue then leaves the loop because isCurrupted
					// is set. Termination returns, and any other error is rethrown to run. Once a
					// page exists, any error just ends the scan with the pages found counted as
					// final.
					if(nTotPagesUntilNow == 0)
					{
						if(e instanceof ArrayIndexOutOfBoundsException)
						{
							isCurrupted = true;
							curruptException = e;
						}
						else if(fileDownLoad.bToTerminate)
							return;
						else
							throw e;
						continue;
					}
					bTotPagesFound = true;
				}	
			break;
		}
	}


	/**
	 * Traced variant of the GIF walk. It waits for the whole file and reads the same header and
	 * colour table, but does not reject a nonzero aspect byte. Its extension search stops at a
	 * graphic control extension and takes the separator from the seventh of the next 7 bytes. The
	 * trailer returns with bTotPagesFound set, and errors propagate to run.
	 */
	private void ReadGif_T() throws Exception
	{	

		if(m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() entered.");

		int nStartOffset = 0;
		int nEndOffset = 0;
		int nFilePointer = 0;
		int nBitsperPixel = 0;
		boolean bGlobalColorTable = false;
		vPageOffsets = new Vector();                
		byte[] imgData = null;
		nEndOffset = nStartOffset + 6 ;
		// wait until the whole file is available
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
			synchronized(fileDownLoad.m_o1)
			{
				fileDownLoad.m_o1.m_isCon  = true;
				fileDownLoad.m_o1.m_term = true;
				try
				{
					fileDownLoad.m_o1.wait(10);
				}catch(Exception ee){}
			}
		}

		imgData = GetDownLoadedData(nStartOffset, nEndOffset);
		nStartOffset = nEndOffset;
		nEndOffset += 7;
		imgData = GetDownLoadedData(nStartOffset, nEndOffset);
		m_nByteCount += 4;		
		int nTemp = imgData[m_nByteCount++] & 0xff;

		if( (nTemp & 0x80)  == 0x80 )
		{
			nBitsperPixel = (nTemp & 0x07) + 1;
			bGlobalColorTable = true;
			if(m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("GlobalColorTable Found. nBitsperPixel : " + nBitsperPixel);
		}
		// The background and aspect bytes are both skipped without being checked.
		m_nByteCount+=2; //Background Color + Pixel Aspect Ratio		
		

		if( bGlobalColorTable )	
		{
			int nColors = 1 << nBitsperPixel;
			nStartOffset = nEndOffset;
			if( nBitsperPixel > 4 && nBitsperPixel <= 7 )
				nBitsperPixel = 8;
			if( nBitsperPixel > 1 &&  nBitsperPixel < 4 )
				nBitsperPixel = 4;
			nStartOffset = nEndOffset; // start of the global color map
			nEndOffset += nColors*3;
			int nOrigColors = nColors;
			if( nColors > 16 && nColors <= 128 )
				nOrigColors = 256;
			if( nColors > 2 && nColors < 16 )
				nOrigColors = 16;
			imgData = GetDownLoadedData(nStartOffset, nEndOffset);
			byte[] red    = new byte[nOrigColors];
			byte[] green  = new byte[nOrigColors];
			byte[] blue   = new byte[nOrigColors];	
			for(int i = 0 ; i  < nColors ; i++ )
			{
				red[i] = imgData[m_nByteCount++];
				green[i] = imgData[m_nByteCount++];
				blue[i] = imgData[m_nByteCount++];
			}
			ICM = new IndexColorModel(nBitsperPixel,nOrigColors, red, green, blue);
		}

		nStartOffset = nEndOffset;
		nEndOffset += 2;
		imgData = GetDownLoadedData(nStartOffset, nEndOffset);
		nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
		byte u8byte = 0;

		int Separator = imgData[m_nByteCount] & 0xff ;
		nEndOffset -= 1;  //to avoid misplacing nEndOffset of further conditions
		while(true) 
		{
			if(Separator != 44) 	// not yet at an image separator
			{
				nEndOffset += 1;
				// Stopping at 0x21F9 lets the code after this loop step over the graphic control
				// block as 7 bytes and read the byte after it as the separator.
				while(nTemp != 0x21F9 && Separator != 44)	// stop at a graphic control extension
				{
					if(nTemp == 0x21FE)	// comment extension
					{
						nStartOffset = nEndOffset;
						nEndOffset += 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						nTemp = imgData[m_nByteCount] & 0xff;
						nStartOffset += nTemp + 1;
						nEndOffset = nStartOffset + 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
						Separator = imgData[m_nByteCount] & 0xff;
						nEndOffset -= 1;
						continue;
					}
					if(nTemp == 0x21FF)	// application extension
					{
						nStartOffset = nEndOffset;
						nEndOffset += 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						nTemp = imgData[m_nByteCount] & 0xff;
						nStartOffset += 1 + nTemp;
						nEndOffset = nStartOffset + 1;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						// skip the data sub-blocks
						for(nTemp = imgData[m_nByteCount] & 0xff; nTemp != 0; nTemp = imgData[m_nByteCount] & 0xff)
						{
							nStartOffset = nEndOffset;
							nEndOffset += nTemp;
							nStartOffset = nEndOffset;
							nEndOffset += 1;
							imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						}
						nStartOffset = nEndOffset;
						nEndOffset = nStartOffset + 2;
						imgData = GetDownLoadedData(nStartOffset, nEndOffset);
						nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF);
						Separator = imgData[m_nByteCount] & 0xff;
						if(Separator == 44)
							nEndOffset -= 1;
						continue;
					}
					nStartOffset = nEndOffset;
					nEndOffset = nStartOffset + 1;
					imgData = GetDownLoadedData(nStartOffset, nEndOffset);
					nTemp = ((nTemp << 8) & 0xFFFF) | (imgData[m_nByteCount] & 0x00FF);	
				}//Inner while
				// Separator and nTemp both get the single byte 6 past the cursor, so nTemp no
				// longer holds a pair at this point.
				nStartOffset = nEndOffset;
				nEndOffset += 7;
				imgData = GetDownLoadedData(nStartOffset, nEndOffset);
				Separator = nTemp = imgData[m_nByteCount + 6] & 0xff;
			}

			vPageOffsets.add(nEndOffset + "");
			m_Pages.add(new Page(m_Part,nTotPagesUntilNow+1,nFileType));
			nTotPagesUntilNow++;

			nStartOffset = nEndOffset;
			nEndOffset +=  9;
			imgData = GetDownLoadedData(nStartOffset, nEndOffset);
			nTemp = imgData[m_nByteCount + 8] & 0xFF;
			if( ( nTemp & 0x80 ) == 0x80)
			{
				nBitsperPixel = ( nTemp & 0x07 ) + 1 ;	
				int nTotColors = 1 << nBitsperPixel;
				nStartOffset = nEndOffset;
				nEndOffset += nTotColors * 3; //Local Color Table
			}
			nStartOffset = nEndOffset;
			nEndOffset += 1;
			nStartOffset = nEndOffset;
			nEndOffset += 1;
			imgData = GetDownLoadedData(nStartOffset, nEndOffset);

			while(( imgData[m_nByteCount] & 0xff ) != 0)	//Block Terminator
			{											
				nStartOffset = nEndOffset;
				nEndOffset += ( imgData[m_nByteCount] & 0xff );
				nStartOffset = nEndOffset;
				nEndOffset += 1;
				imgData = GetDownLoadedData(nStartOffset, nEndOffset);
			}		

			nStartOffset = nEndOffset;
			nEndOffset += 1;
			imgData = GetDownLoadedData(nStartOffset, nEndOffset);

			// The trailer byte ends the method directly, with the page count marked final.
			if((imgData[m_nByteCount] & 0xff) == 0x3b)//Trailer of File
			{
				bTotPagesFound = true;								
				return;
			}
			nEndOffset += 1;
			imgData = GetDownLoadedData(nStartOffset, nEndOffset);
			nTemp = (( imgData[m_nByteCount] & 0xFF) << 8) |  ( imgData[m_nByteCount + 1] & 0xFF); 

			Separator = imgData[m_nByteCount] & 0xff;
			nEndOffset -= 1;
			// This exit message is logged at the end of each image pass, not only when the method
			// returns.
			if(m_TraceLevel == 2 || m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() exited.");
		}//while true
	}
	
	/**
	 * Blocks until the download reaches end of file or is terminated, posting only the end-of-file
	 * and termination requests on fileDownLoad.m_o1 and polling every 10 ms. A download failure is
	 * rethrown.
	 */
	private void WaitToDownLoad() throws Exception
	{
		while( !fileDownLoad.bEof && !fileDownLoad.bToTerminate )
		{
			synchronized( fileDownLoad.m_o1 )
			{
				fileDownLoad.m_o1.m_noteof  = true;
				fileDownLoad.m_o1.m_term = true;
				try
				{
					fileDownLoad.m_o1.wait(10);
					if(fileDownLoad.bToTerminate) return;
				}
				catch(Exception ee){}
			}
			if(fileDownLoad.m_isException)
			{
				throw fileDownLoad.m_Exception;
			}
		}
	}

	/**
	 * Parses length-prefixed triplets from m_FileData starting at nFilePointer and appends them to
	 * the linked list in pTempParam.pTempTriplet. It returns nTripletCount plus the number added.
	 * nLength bounds how far nByteCount may advance. A nonzero nRGLength is a group length: when a
	 * group is used up, a two-byte length is read and the next triplet is flagged bNewRG.
	 */
	public int ReadTriplets( int nLength,int nByteCount,int nTripletCount, PASSPARAM pTempParam, int nRGLength)
	{
		TRIPLET pstStartTriplet = pTempParam.pTempTriplet;
		TRIPLET pTempTriplet1   = null;
		TRIPLET pTempTriplet2   = pstStartTriplet;
		// Walks to the tail so that new triplets are appended after any already in the list.
		while( pTempTriplet2 != null && pTempTriplet2.m_pNext != null )
			pTempTriplet2 = pTempTriplet2.m_pNext;
		// nModcaLengthCount starts at 2 for the group's two length bytes and grows by each
		// triplet's length until it equals nRGLength.
		int  nTripLength = 0, nModcaLengthCount = 2;
		boolean bNewRG  = false;

		// skip leading zero bytes
		for(; nLength > nByteCount && nTripLength == 0;nByteCount++)
		{
			nTripLength = m_FileData[nFilePointer++] & 0xFF;
		}
		// If every remaining byte was zero, the list is left as it was and the count returned
		// unchanged. Otherwise the pointer steps back one, so the nonzero byte is read again as
		// the first triplet's length.
		if(nLength==nByteCount)
			return nTripletCount;
		else
			nFilePointer--;
		
		// A nonzero group length flags the first triplet as opening a new group.
		if(nRGLength != 0 ) bNewRG = true;

		while( nLength > nByteCount )
		{
			pTempTriplet1 = new TRIPLET();
			nTripLength = 0;
			if( nModcaLengthCount == nRGLength && nRGLength != 0)
			{
				nRGLength = m_FileData[nFilePointer++] & 0xFF;
				nRGLength = nRGLength << 8;
				nRGLength = m_FileData[nFilePointer++] & 0xFF;
				nModcaLengthCount = 2;
				nByteCount += 2;
				bNewRG = true;
			}
			// A triplet is a length byte that counts itself and the ID byte, then an ID byte, then
			// length - 2 data bytes; a length of 6 means 4 data bytes.
			nTripLength = m_FileData[nFilePointer++] & 0xFF;
			pTempTriplet1.bNewRG = bNewRG;
			bNewRG = false;
			pTempTriplet1.m_nTripletID = m_FileData[nFilePointer++] & 0xFF;
			int i;
			// ID 1 sets the static cpid from data bytes 2 and 3 read big-endian, so bytes 01 25
			// there give 0x125, which is 293.
			if(pTempTriplet1.m_nTripletID == 1)
			{
				cpid = ( ( ( m_FileData[nFilePointer+2] & 0xFF ) << 8 ) | ( m_FileData[nFilePointer+3] & 0xFF ));
				cpid_found = true;
			}

			if(!cpid_found)
			{
				cpid = 0;
				cpid_found = false;
			}
			pTempTriplet1.nDataLength = nTripLength - 2;
			// The buffer holds length + 2 bytes, but only the first length - 2 are filled.
			pTempTriplet1.m_pData = new byte[nTripLength + 2 ];

			for(i = 0; i<( nTripLength - 2 ) ;i++ )
			{
				pTempTriplet1.m_pData[i] = m_FileData[nFilePointer++];
			}

			if( pstStartTriplet == null )
			{
				pstStartTriplet = pTempTriplet1;
			}
			else
			{
				pTempTriplet2.m_pNext = pTempTriplet1;
			}
			pTempTriplet2= pTempTriplet1;
			// Both the byte count and the group count advance by the whole triplet length, length
			// and ID bytes included.
			nByteCount   += nTripLength;
			nModcaLengthCount += nTripLength;
			nTripletCount++;
		}

		// Writing the head back covers the case where the list was empty when the call began.
		pTempParam.pTempTriplet = pstStartTriplet;
		return nTripletCount;
	}

	/**
	 * Copies the first nLength bytes of pu8Data into pu8Data1. Either array being shorter than
	 * nLength throws ArrayIndexOutOfBoundsException.
	 */
	public void BinCopy(byte[] pu8Data1, byte[] pu8Data, int nLength)
	{
		for(int i = 0;i < nLength;i++)
			pu8Data1[i] = pu8Data[i];
	}	

	/**
	 * Returns true when the first nLength bytes match, stopping at the first difference. An
	 * nLength of 0 gives true, and an array shorter than nLength throws unless a difference comes
	 * first.
	 */
	public boolean BinCompare( byte[] pu8Data1, byte[] pu8Data2, int nLength )
	{
		int i = 0;

		while( i < nLength &&  pu8Data1[i] == pu8Data2[i] ) i++;

		return( i == nLength );
	}
}
