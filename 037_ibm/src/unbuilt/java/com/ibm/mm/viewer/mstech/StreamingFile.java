package com.ibm.mm.viewer.mstech;

import java.util.HashSet;
import java.util.Vector;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
public class StreamingFile extends Thread
{
	/**
	 * The download that every reader polls. Its byte count nTotBufGot and the flags bEof,
	 * bToTerminate, bConcatenated and m_isException are re-read on each loop pass, so the readers
	 * expect them to change while they wait; its m_o1 object is both the monitor for the timed
	 * waits and the place where a reader posts the offset it needs.
	 */
	FileDownLoad fileDownLoad = null;
	/**
	 * Chooses the reader in run: 2 walks TIFF directories, 3 parses MO:DCA, 6 pages text, 7 scans
	 * GIF and 8 counts one page without reading anything. Any other value reads nothing and leaves
	 * the page count at 0.
	 */
	int nFileType = 0;
	/**
	 * Raised once the page count is final, whether a reader reached the end normally or stopped on
	 * bad data. The text readers test it before adding a trailing page, so a page that ended
	 * exactly at the data end is not counted twice.
	 */
	boolean bTotPagesFound = false;
	/**
	 * Set each time a TIFF reader stores a page, so it turns true with the first page and stays
	 * true.
	 */
	boolean bFirstPageMaxFound = false;
	/**
	 * Running page count. The TIFF readers also use it as the insertion index into IfdVector and
	 * derive each page number from it, so page N is stored at index N - 1.
	 */
	int nTotPagesUntilNow = 0;
	/**
	 * Highest end offset the TIFF walk has found referenced by strips, colour maps or resolution
	 * values. Every update only raises it, and at the end of a walk it is copied to
	 * fileDownLoad.nMaxDataNeeded.
	 */
	int nMaxDataNeeded = 0;
	/**
	 * Read cursor into m_FileData for the MO:DCA parsers, ReadTriplets and Function. It is an
	 * absolute file offset when m_FileData is TotalFileData and starts at 0 when m_FileData is a
	 * small array filled by GetBuffer.
	 */
	int nFilePointer = 0;
	/**
	 * In ReadModcaFileDetails this is first the start of a record and, once the length is read,
	 * the offset just past the length bytes. ReadModca sets it to 5 after the parse returns.
	 */
	int m_nStartOffset = 0;
	/**
	 * End offset the MO:DCA parsers wait for; each record's end becomes the start of the next
	 * record.
	 */
	int m_nEndOffset = 0;
	/**
	 * Current byte source for the text and MO:DCA readers: either the whole TotalFileData array or
	 * a small array filled by GetBuffer, depending on the download mode. It is replaced as the
	 * readers move through the file.
	 */
	byte[] m_FileData = null;
	/**
	 * MAX_GDI_BMP_WIDTH and the height below are only printed, at trace level 3, by
	 * ReadTextFile_T.
	 */
	String MAX_GDI_BMP_WIDTH = null;
	String MAX_GDI_BMP_HEIGHT = null;
    /**
     * One IFDBLOCK per TIFF page, kept in file order. Each call of a TIFF reader replaces it with
     * a new vector.
     */
    Vector IfdVector = null;
    /**
     * Target of the MO:DCA readers. It is dereferenced without a null check, so it must be
     * assigned before run reaches a type-3 file.
     */
    MSModca modca = null;
    /**
     * Offsets where GIF images start, stored as decimal strings, one entry per page counted.
     */
    Vector	vPageOffsets = null;
    /**
     * Set by run when the selected reader throws; m_Exception then holds what was thrown.
     */
    public  boolean m_isException = false;
    public  Exception	m_Exception = null;
    /**
     * Set by run only after the selected reader returns without throwing, which includes a return
     * caused by termination of the download.
     */
    public  boolean	m_isImageComplete = false;			
    /**
     * Monitor shared with code that waits for pages. The TIFF readers read its m_TotPagesGot,
     * m_PagesTillNow and m_Pages fields and call notify on it when the requested condition is met.
     */
    public M_Object m_o1 = new M_Object(); 
    
    //trace level taken from MSTechTrace
    int m_TraceLevel = 0;
	
	// Constructor
	public StreamingFile(FileDownLoad fileDownLoad, int nFileType)	{		
		
		// The download is stored as given; null is not rejected here.
		this.fileDownLoad = fileDownLoad;
		
		// Nothing is read here; parsing begins only when start or startrun makes the thread
		// execute run.
		this.nFileType = nFileType;	
        
        // The trace level is copied once at construction, so later changes to
        // MSTechTrace.m_nTraceNo do not reach this instance.
        m_TraceLevel = MSTechTrace.m_nTraceNo;
		
	}

	/**
	 * Polls until the download is marked concatenated, then follows the IFD chain from the
	 * header's first offset to a zero next offset. It returns early whenever the download is
	 * terminated, and rethrows the download's stored exception if one is set while it waits.
	 */
	public void ReadTiffMaxPointers() throws Exception {
		// With tracing on, the whole walk is done by the traced variant and this body is skipped.
		if (MSTechTrace.m_bTraceEnabled) {
			ReadTiffMaxPointers_T();//variant with tracing
			return;
		}
		// A new vector per call. Since pages are inserted at index nTotPagesUntilNow, that count
		// must be 0 here, or the first insertion throws and the catch below ends the walk with no
		// pages.
		IfdVector = new Vector();
		do {
			// Nothing is parsed until the download reports bConcatenated; until then control drops
			// to the polling block at the bottom of the do loop and comes back every 50 ms.
			if (fileDownLoad.bConcatenated) {
				if (fileDownLoad.bToTerminate)//for stopping the doc
					return;
				// With concatenation true the header is read straight from TotalFileData,
				// beginning at file offset 0, so nPos is an absolute offset.
				byte[] headerBytes;
				if (fileDownLoad.bConcatenated)
					headerBytes = fileDownLoad.TotalFileData;
				else {
					headerBytes = new byte[8];
					fileDownLoad.GetBuffer(0, 7, headerBytes);
				}
				// nPos steps through the 8-byte header: two byte-order bytes, two magic-number
				// bytes, then the 4-byte offset of the first IFD.
				int nPos = 0;
				// These values are declared outside the page loop, so a page that lacks one of the
				// tags keeps the value read for the previous page rather than a fresh zero.
				int nStripOffsetsPtr = 0;
				int nNoofStrips = 0;
				int nImageHeight = 0;
				short sampPerPixel = 0;
				short bitsPerSample = 0;
				int nCompression = 0;
				int xiResLocal = 0;
				int yiResLocal = 0;
				int nResUnit = 0;

				// 0 = Intel ("II"), 1 = Motorola ("MM")
				int nByteOrder = headerBytes[nPos++] << 8 | headerBytes[nPos++] & 0xff;
				// 18761 is "II" and 19789 is "MM". Any other value keeps its raw number, and since
				// the decoders below only test for 0, they treat it as big-endian.
				if (nByteOrder == 18761)
					nByteOrder = 0;
				else if (nByteOrder == 19789)
					nByteOrder = 1;
				// skip the TIFF magic number
				nPos += 2;

				// The next-IFD offset is kept as raw bytes so one loop decodes both the header's
				// first offset and each IFD's trailing next offset.
				byte[] nextOffsetBytes = new byte[4];
				nextOffsetBytes[0] = headerBytes[nPos++];
				nextOffsetBytes[1] = headerBytes[nPos++];
				nextOffsetBytes[2] = headerBytes[nPos++];
				nextOffsetBytes[3] = headerBytes[nPos++];
				// Collects each IFD offset followed. The duplicate test below relies on it, so the
				// walk visits each distinct offset at most once and a chain that points back
				// cannot loop.
				HashSet visitedIfds = new HashSet();
				// Anything thrown in this block, including a download exception rethrown by one of
				// the waits, is caught below; the catch marks the page count final, and the method
				// then returns normally with the pages found so far.
				try {
					// Each pass decodes the pending next-IFD offset, reads one directory and
					// stores one page. The loop ends by break at a zero or repeated offset, by
					// return on termination, or by an exception caught below.
					while (true) {// traverse the pages one by one
						int nOffPos = 0;
						int nNextOffSet;
						if (nByteOrder == 0) {
							// This is the little-endian form. For example, bytes 08 00 00 00 give
							// offset 8.
							nNextOffSet = nextOffsetBytes[nOffPos++] & 0xff
									| nextOffsetBytes[nOffPos++] << 8 & 0xff00
									| nextOffsetBytes[nOffPos++] << 16 & 0xff0000
									| nextOffsetBytes[nOffPos++] << 24 & ~0xffffff;
						} else {
							// Big-endian form: bytes 00 00 00 08 give offset 8, the first byte
							// being the highest.
							nNextOffSet = (nextOffsetBytes[nOffPos++] & 0xff) << 24
									| (nextOffsetBytes[nOffPos++] & 0xff) << 16
									| (nextOffsetBytes[nOffPos++] & 0xff) << 8
									| nextOffsetBytes[nOffPos++] & 0xff;
						}
						// A zero next offset marks the last IFD, so the page count is final.
						if (nNextOffSet == 0) {
							bTotPagesFound = true;
							break;
						}
						// An offset seen before closes a loop in the chain.
						if (!visitedIfds.add(Integer.valueOf(nNextOffSet))) {
							bTotPagesFound = true;
							break;
						}
						// Each IFD starts with a 2-byte entry count. For example, an IFD at offset
						// 8 needs bytes 8 and 9, so nCountEnd is 10.
						int nCountEnd = nNextOffSet + 2;
						// sleep until enough bytes are available
						while (fileDownLoad.nTotBufGot < nCountEnd && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
							// The needed end offset and request flags are written under m_o1's
							// monitor, which wait releases for up to 50 ms. A notify on m_o1 ends
							// the wait sooner; either way the loop condition is tested again with
							// fresh values.
							synchronized (fileDownLoad.m_o1) {
								fileDownLoad.m_o1.m_value = nCountEnd;
								fileDownLoad.m_o1.m_isvalue = true;
								fileDownLoad.m_o1.m_noteof = true;
								fileDownLoad.m_o1.m_term = true;
								try {
									fileDownLoad.m_o1.wait(50L);
								} catch (Exception e) {
								}
							}
							// The download error is checked after the monitor is released; inside
							// this walk the rethrow lands in the catch below rather than leaving
							// the method.
							if (fileDownLoad.m_isException) {
								throw fileDownLoad.m_Exception;
							}
						}
						// Termination can end the wait early, so it is rechecked before any read.
						if (fileDownLoad.bToTerminate)
							return;

						// countBytes and nCountPos together address the two count bytes in either
						// buffer layout, so the decoding below is the same for both modes.
						byte[] countBytes;
						int nCountPos;
						// In concatenated mode, positions index directly into the whole file.
						// Otherwise a slice is copied and positions start at 0.
						if (fileDownLoad.bConcatenated) {
							countBytes = fileDownLoad.TotalFileData;
							nCountPos = nNextOffSet;
						} else {
							// Copy mode: a three-byte array, indexed from 0, receives the two
							// count bytes.
							countBytes = new byte[nCountEnd - nNextOffSet + 1];
							fileDownLoad.GetBuffer(nNextOffSet, nCountEnd - 1, countBytes);
							nCountPos = 0;
						}
						IFDBLOCK IFDlocal = new IFDBLOCK();
						if (nByteOrder == 0) {
							// Little-endian count bytes 0A 00 give 10 entries; the big-endian
							// branch reads 00 0A as 10.
							IFDlocal.u16TagCount = countBytes[nCountPos++] & 0xff | (countBytes[nCountPos++] & 0xff) << 8;
						} else {
							IFDlocal.u16TagCount = (countBytes[nCountPos++] & 0xff) << 8 | countBytes[nCountPos++] & 0xff;
						}
						// Page numbers start at 1, while IfdVector indexes start at 0.
						IFDlocal.n16PageNo = (short) (nTotPagesUntilNow + 1); //begins from 1
						// The count is unsigned, 0 to 65535, so a directory can span up to 65535 *
						// 12 + 4 = 786424 bytes beyond its count field.
						int nNumberOfDirEntry = IFDlocal.u16TagCount;
						// each directory entry is 12 bytes, followed by the 4 byte next offset
						int nDirEnd = nCountEnd + nNumberOfDirEntry * 12 + 4;
						// Waits until the whole directory, including its trailing next offset, has
						// arrived, or until the download ends or stops.
						while (fileDownLoad.nTotBufGot < nDirEnd && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
							synchronized (fileDownLoad.m_o1) {
								fileDownLoad.m_o1.m_value = nDirEnd;
								fileDownLoad.m_o1.m_isvalue = true;
								fileDownLoad.m_o1.m_noteof = true;
								fileDownLoad.m_o1.m_term = true;
								try {
									fileDownLoad.m_o1.wait(50L);
								} catch (Exception e) {
								}
							}
							if (fileDownLoad.m_isException) {
								throw fileDownLoad.m_Exception;
							}
						}
						if (fileDownLoad.bToTerminate)
							return;

						// NoOfEntV and ICnt address the entries: from nCountEnd in the whole file,
						// or from 0 in a copy of nNumberOfDirEntry * 12 + 4 bytes, for example 40
						// bytes for 3 entries.
						byte[] NoOfEntV;
						int ICnt;
						if (fileDownLoad.bConcatenated) {
							NoOfEntV = fileDownLoad.TotalFileData;
							ICnt = nCountEnd;
						} else {
							NoOfEntV = new byte[nNumberOfDirEntry * 12 + 4];
							fileDownLoad.GetBuffer(nCountEnd, nDirEnd - 1, NoOfEntV);
							ICnt = 0;
						}
						// Filled only by a tag 273 with more than one strip. Tag 279 with several
						// strips reads this array, so the parse relies on tag 273 preceding 279,
						// as ascending tag order gives.
						int[] stripOffsets = null;
						// These are defaults for tags a page may omit; entries in the directory
						// below override them.
						IFDlocal.nTotalWhite = 0;
						IFDlocal.nTotalBlack = 0;
						IFDlocal.nFillBits = 0;
						IFDlocal.nFillOrder = 1;
						IFDlocal.nPhotometric = 1;
						IFDlocal.nPlanarConfig = 1;
						IFDlocal.n16Orientation = -1;
						IFDlocal.nRowsPerStrip = 0;

						// Each entry has a 2-byte tag, a 2-byte type, a 4-byte count and a 4-byte
						// value or offset. ICnt must advance exactly 12 bytes per entry in every
						// branch, or the trailing next offset is read from the wrong place.
						for (int nEntry = 0; nEntry < nNumberOfDirEntry; nEntry++) {
							// Per entry: tag number, field type, value count and the raw 4-byte
							// value or offset, all in the file's byte order.
							int tagid;
							int tagtype;
							int nValueCount;
							long lDataField;
							if (nByteOrder != 0) {
								// Big-endian tag bytes 01 00 give 256, the image width tag.
								tagid = (NoOfEntV[ICnt++] & 0xff) << 8 | NoOfEntV[ICnt++] & 0xff;
								tagtype = (NoOfEntV[ICnt++] & 0xff) << 8 | NoOfEntV[ICnt++] & 0xff;
								nValueCount = (NoOfEntV[ICnt++] & 0xff) << 24 | (NoOfEntV[ICnt++] & 0xff) << 16
										| (NoOfEntV[ICnt++] & 0xff) << 8 | NoOfEntV[ICnt++] & 0xff;
								// A big-endian SHORT sits in the first two bytes of the value
								// field, so only those are read and the other two are skipped. Tag
								// 258 keeps the 4-byte read.
								if (tagtype == 3 && tagid != 258) {
									// short value in the upper half of the field
									lDataField = (NoOfEntV[ICnt++] & 0xff) << 8 | NoOfEntV[ICnt++] & 0xff;
									ICnt += 2;
								} else {
									lDataField = (NoOfEntV[ICnt++] & 0xff) << 24 | (NoOfEntV[ICnt++] & 0xff) << 16
											| (NoOfEntV[ICnt++] & 0xff) << 8 | NoOfEntV[ICnt++] & 0xff;
								}
							} else {
								// The high byte is not masked, so tag or type values from 0x8000
								// up come out negative and match none of the checks below.
								tagid = NoOfEntV[ICnt++] & 0xff | NoOfEntV[ICnt++] << 8;
								tagtype = NoOfEntV[ICnt++] & 0xff | NoOfEntV[ICnt++] << 8;
								nValueCount = NoOfEntV[ICnt++] & 0xff | (NoOfEntV[ICnt++] & 0xff) << 8
										| (NoOfEntV[ICnt++] & 0xff) << 16 | (NoOfEntV[ICnt++] & 0xff) << 24;
								// All four value bytes are read. A little-endian SHORT occupies
								// the first two bytes, which are the low-order ones, so with zero
								// padding this yields the same number as a 2-byte read.
								lDataField = (long) (NoOfEntV[ICnt++] & 0xff) | (NoOfEntV[ICnt++] & 0xff) << 8
										| (NoOfEntV[ICnt++] & 0xff) << 16 | (NoOfEntV[ICnt++] & 0xff) << 24;
							}
							// strip offsets
							if (tagid == 273) {
								// With one strip this is the strip's own offset; with several it
								// is the offset of the table that lists each strip's offset.
								nStripOffsetsPtr = (int) lDataField;
								nNoofStrips = nValueCount;
								// The value count is taken as the strip count, kept for tag 279,
								// and stored on the page.
								IFDlocal.nNoOfStrips = nNoofStrips;
								// A single strip keeps its offset in the value field itself. More
								// than one strip means a table of 4-byte offsets, which must be
								// downloaded first.
								if (nNoofStrips > 1) {
									// For example, 4 strips at offset 200 end at 216.
									int nStripOffsetsEnd = tableEnd(nStripOffsetsPtr, nNoofStrips, 4);
									while (fileDownLoad.nTotBufGot < nStripOffsetsEnd && !fileDownLoad.bEof
											&& !fileDownLoad.bToTerminate) {
										synchronized (fileDownLoad.m_o1) {
											fileDownLoad.m_o1.m_value = nStripOffsetsEnd;
											fileDownLoad.m_o1.m_isvalue = true;
											fileDownLoad.m_o1.m_noteof = true;
											fileDownLoad.m_o1.m_term = true;
											try {
												fileDownLoad.m_o1.wait(50L);
											} catch (Exception e) {
											}
										}
										if (fileDownLoad.m_isException) {
											throw fileDownLoad.m_Exception;
										}
									}
									if (fileDownLoad.bToTerminate)
										return;
									// The wait can stop at EOF short of the table. This throws
									// instead of reading past the data, which ends the page walk
									// in the catch below.
									checkAvailable(nStripOffsetsEnd);
									// stripOffsets stays local for the byte-count step, while
									// nStripStart is the copy kept on the page.
									stripOffsets = new int[nNoofStrips];
									IFDlocal.nStripStart = new int[nNoofStrips];
									byte[] stripBytes;
									int nStripPos;
									if (fileDownLoad.bConcatenated) {
										stripBytes = fileDownLoad.TotalFileData;
										nStripPos = nStripOffsetsPtr;
									} else {
										// Copy mode: four bytes per strip, indexed from 0, so 4
										// strips need 16 bytes.
										stripBytes = new byte[nNoofStrips * 4];
										fileDownLoad.GetBuffer(nStripOffsetsPtr, nStripOffsetsEnd - 1, stripBytes);
										nStripPos = 0;
									}
									// Each entry is decoded in the file's byte order;
									// little-endian bytes 00 10 00 00 give offset 4096.
									for (int nStrip = 0; nStrip < nNoofStrips; nStrip++) {
										if (nByteOrder != 0) {
											stripOffsets[nStrip] = (stripBytes[nStripPos++] & 0xff) << 24
													| (stripBytes[nStripPos++] & 0xff) << 16
													| (stripBytes[nStripPos++] & 0xff) << 8
													| stripBytes[nStripPos++] & 0xff;
										} else {
											stripOffsets[nStrip] = stripBytes[nStripPos++] & 0xff
													| (stripBytes[nStripPos++] & 0xff) << 8
													| (stripBytes[nStripPos++] & 0xff) << 16
													| (stripBytes[nStripPos++] & 0xff) << 24;
										}
										IFDlocal.nStripStart[nStrip] = stripOffsets[nStrip];
									}
								} else {
									IFDlocal.nStripStart = new int[1];
									IFDlocal.nStripStart[0] = (int) lDataField;
								}
							}
							// strip byte counts
							if (tagid == 279) {
								// If no StripOffsets entry came before this one, a single strip is
								// assumed.
								if (nNoofStrips == 0)
									nNoofStrips = 1;
								// With several strips this is the offset of the byte-count table;
								// with one strip it is the strip's byte count itself.
								int nByteCountsPtr = (int) lDataField;
								// stripOffsets is only filled when tag 273 came earlier with more
								// than one strip, and nNoofStrips is that count.
								if (nNoofStrips != 1) {
									// SHORT counts (type 3) take 2 bytes each; any other type is
									// read as 4-byte values.
									if (tagtype == 3) {
										// SHORT table: 2 bytes per strip, so 4 strips at offset
										// 300 end at 308.
										int nByteCountsEnd = tableEnd(nByteCountsPtr, nNoofStrips, 2);
										while (fileDownLoad.nTotBufGot < nByteCountsEnd && !fileDownLoad.bEof
												&& !fileDownLoad.bToTerminate) {
											synchronized (fileDownLoad.m_o1) {
												fileDownLoad.m_o1.m_value = nByteCountsEnd;
												fileDownLoad.m_o1.m_isvalue = true;
												fileDownLoad.m_o1.m_noteof = true;
												fileDownLoad.m_o1.m_term = true;
												try {
													fileDownLoad.m_o1.wait(50L);
												} catch (Exception e) {
												}
											}
											if (fileDownLoad.m_isException) {
												throw fileDownLoad.m_Exception;
											}
										}
										if (fileDownLoad.bToTerminate)
											return;
										checkAvailable(nByteCountsEnd);
										// stripByteCounts mirrors the page's counts so the loop
										// below can work out where each strip ends.
										int[] stripByteCounts = new int[nNoofStrips];
										IFDlocal.nStripByteCount = new int[nNoofStrips];
										byte[] countArr;
										int nCntPos;
										if (fileDownLoad.bConcatenated) {
											countArr = fileDownLoad.TotalFileData;
											nCntPos = nByteCountsPtr;
										} else {
											countArr = new byte[nNoofStrips * 2];
											fileDownLoad.GetBuffer(nByteCountsPtr, nByteCountsEnd - 1, countArr);
											nCntPos = 0;
										}
										for (int nStrip = 0; nStrip < nNoofStrips; nStrip++) {
											if (nByteOrder != 0) {
												IFDlocal.nStripByteCount[nStrip] = (countArr[nCntPos++] & 0xff) << 8
														| countArr[nCntPos++] & 0xff;
											} else {
												IFDlocal.nStripByteCount[nStrip] = countArr[nCntPos++] & 0xff
														| (countArr[nCntPos++] & 0xff) << 8;
											}
											stripByteCounts[nStrip] = IFDlocal.nStripByteCount[nStrip];
											// nMaxDataNeeded tracks the furthest byte any strip
											// ends at. For example, offset 1000 plus count 500
											// gives 1500.
											if (stripOffsets[nStrip] + stripByteCounts[nStrip] > nMaxDataNeeded)
												nMaxDataNeeded = stripOffsets[nStrip] + stripByteCounts[nStrip];
										}
									} else {
										// Any type other than SHORT is read as 4 bytes per strip,
										// so 4 strips at offset 300 end at 316.
										int nByteCountsEnd = tableEnd(nByteCountsPtr, nNoofStrips, 4);
										while (fileDownLoad.nTotBufGot < nByteCountsEnd && !fileDownLoad.bEof
												&& !fileDownLoad.bToTerminate) {
											synchronized (fileDownLoad.m_o1) {
												fileDownLoad.m_o1.m_value = nByteCountsEnd;
												fileDownLoad.m_o1.m_isvalue = true;
												fileDownLoad.m_o1.m_noteof = true;
												fileDownLoad.m_o1.m_term = true;
												try {
													fileDownLoad.m_o1.wait(50L);
												} catch (Exception e) {
												}
											}
											if (fileDownLoad.m_isException) {
												throw fileDownLoad.m_Exception;
											}
										}
										if (fileDownLoad.bToTerminate)
											return;
										checkAvailable(nByteCountsEnd);
										int[] stripByteCounts = new int[nNoofStrips];
										IFDlocal.nStripByteCount = new int[nNoofStrips];
										byte[] countArr;
										int nCntPos;
										if (fileDownLoad.bConcatenated) {
											countArr = fileDownLoad.TotalFileData;
											nCntPos = nByteCountsPtr;
										} else {
											// Copy mode: four bytes per count, indexed from 0.
											countArr = new byte[nNoofStrips * 4];
											fileDownLoad.GetBuffer(nByteCountsPtr, nByteCountsEnd - 1, countArr);
											nCntPos = 0;
										}
										for (int nStrip = 0; nStrip < nNoofStrips; nStrip++) {
											if (nByteOrder != 0) {
												IFDlocal.nStripByteCount[nStrip] = (countArr[nCntPos++] & 0xff) << 24
														| (countArr[nCntPos++] & 0xff) << 16
														| (countArr[nCntPos++] & 0xff) << 8
														| countArr[nCntPos++] & 0xff;
											} else {
												IFDlocal.nStripByteCount[nStrip] = countArr[nCntPos++] & 0xff
														| (countArr[nCntPos++] & 0xff) << 8
														| (countArr[nCntPos++] & 0xff) << 16
														| (countArr[nCntPos++] & 0xff) << 24;
											}
											stripByteCounts[nStrip] = IFDlocal.nStripByteCount[nStrip];
											// Same furthest-end update as the SHORT branch, using
											// the offsets read earlier for tag 273.
											if (stripOffsets[nStrip] + stripByteCounts[nStrip] > nMaxDataNeeded)
												nMaxDataNeeded = stripOffsets[nStrip] + stripByteCounts[nStrip];
										}
									}
								} else {
									// One strip: the start offset plus the count held in the value
									// field is where the strip ends, so 2048 plus 4096 gives 6144.
									int nStripEnd = nStripOffsetsPtr + nByteCountsPtr;
									if (nStripEnd > nMaxDataNeeded)
										nMaxDataNeeded = nStripEnd;
									// The page keeps that single byte count as a one-element
									// array, matching the layout of the table case.
									IFDlocal.nStripByteCount = new int[1];
									IFDlocal.nStripByteCount[0] = (int) lDataField;
								}
							}
							// color map
							if (tagid == 320) {
								// The colour map's offset, value count and field type are stored
								// on the page, and u8Is_ColorMap records that the page has one.
								int unColorMapLength = nValueCount;
								int unColorMapOffset = (int) lDataField;
								IFDlocal.unColorMapOffset = unColorMapOffset;
								IFDlocal.unColorMapLength = nValueCount;
								IFDlocal.u16ColorMapType = (short) tagtype;
								IFDlocal.u8Is_ColorMap = 1;
								// The colour map's value count is added to its offset as if it
								// were a byte length.
								if (unColorMapOffset + unColorMapLength > nMaxDataNeeded)
									nMaxDataNeeded = unColorMapOffset + unColorMapLength;
							}
							// image width
							if (tagid == 256)
								IFDlocal.nWidth = IFDlocal.nImageWidth = (int) lDataField;
							// image length
							if (tagid == 257) {
								// nImageHeight is kept negated; nHeight holds the positive value.
								nImageHeight = 0 - (int) lDataField;
								IFDlocal.nImageHeight = nImageHeight;
								IFDlocal.nHeight = Math.abs(nImageHeight);
							}
							// Tags 262, 266, 278 and 274 overwrite the defaults set before the
							// loop. Where a short field receives the value, the cast keeps its low
							// 16 bits.
							if (tagid == 262)
								IFDlocal.nPhotometric = (short) (int) lDataField;
							if (tagid == 266)
								IFDlocal.nFillOrder = (short) (int) lDataField;
							if (tagid == 278)
								IFDlocal.nRowsPerStrip = (int) lDataField;
							if (tagid == 274)
								IFDlocal.n16Orientation = (short) (int) lDataField;
							// Samples per pixel and bits per sample stay in locals and are
							// combined into the colour depth after the loop.
							if (tagid == 277)
								sampPerPixel = (short) (int) lDataField;
							if (tagid == 258)
								bitsPerSample = (short) (int) lDataField;
							// Compression is stored on the page after the loop, together with the
							// colour depth.
							if (tagid == 259)
								nCompression = (int) lDataField;
							// x / y resolution
							if (tagid == 282 || tagid == 283) {
								// A RATIONAL value is 8 bytes at the given offset, so offset 300
								// makes byte 308 needed.
								if (nMaxDataNeeded < lDataField + 8L)
									nMaxDataNeeded = (int) lDataField + 8;
								// Tag 282 of type 5 is a RATIONAL read from its offset; any other
								// type takes the value field itself as the resolution.
								if (tagid == 282) {
									if (tagtype == 5) {
										// Any failure reading the X resolution, including a zero
										// denominator, is swallowed and leaves xiResLocal at 0.
										try {
											while (fileDownLoad.nTotBufGot < lDataField + 8L && !fileDownLoad.bEof
													&& !fileDownLoad.bToTerminate) {
												synchronized (fileDownLoad.m_o1) {
													fileDownLoad.m_o1.m_value = lDataField + 8L;
													fileDownLoad.m_o1.m_isvalue = true;
													fileDownLoad.m_o1.m_noteof = true;
													fileDownLoad.m_o1.m_term = true;
													try {
														fileDownLoad.m_o1.wait(50L);
													} catch (Exception e) {
													}
												}
												if (fileDownLoad.m_isException) {
													throw fileDownLoad.m_Exception;
												}
											}
											if (fileDownLoad.bToTerminate)
												return;
											byte[] byArr2;
											int nResPos;
											// The 8 rational bytes are read from the whole file at
											// the offset, or from a 9-byte copy indexed from 0;
											// the X resolution is then the numerator divided by
											// the denominator, truncated.
											if (fileDownLoad.bConcatenated) {
												byArr2 = fileDownLoad.TotalFileData;
												nResPos = (int) lDataField;
											} else {
												byArr2 = new byte[9];
												fileDownLoad.GetBuffer((int) lDataField, (int) (lDataField + 7L), byArr2);
												nResPos = 0;
											}
											// rational: numerator / denominator, read in the file's byte order
											xiResLocal = readRationalPart(byArr2, nResPos, nByteOrder)
													/ readRationalPart(byArr2, nResPos + 4, nByteOrder);
										} catch (Exception e) {
										}
									} else
										xiResLocal = (int) lDataField;
								} else if (tagtype == 5) {
									// Unlike X, a failure here, such as a zero denominator,
									// propagates to the outer catch and ends the page walk.
									while (fileDownLoad.nTotBufGot < lDataField + 8L && !fileDownLoad.bEof
											&& !fileDownLoad.bToTerminate) {
										synchronized (fileDownLoad.m_o1) {
											fileDownLoad.m_o1.m_value = lDataField + 8L;
											fileDownLoad.m_o1.m_isvalue = true;
											fileDownLoad.m_o1.m_noteof = true;
											fileDownLoad.m_o1.m_term = true;
											try {
												fileDownLoad.m_o1.wait(50L);
											} catch (Exception e) {
											}
										}
										if (fileDownLoad.m_isException) {
											throw fileDownLoad.m_Exception;
										}
									}
									if (fileDownLoad.bToTerminate)
										return;
									byte[] byArr2;
									int nResPos;
									if (fileDownLoad.bConcatenated) {
										byArr2 = fileDownLoad.TotalFileData;
										nResPos = (int) lDataField;
									} else {
										byArr2 = new byte[9];
										fileDownLoad.GetBuffer((int) lDataField, (int) (lDataField + 7L), byArr2);
										nResPos = 0;
									}
									// Integer division truncates, so 7200/100 gives 72 and 1/3
									// gives 0; a zero denominator throws ArithmeticException here.
									yiResLocal = readRationalPart(byArr2, nResPos, nByteOrder)
											/ readRationalPart(byArr2, nResPos + 4, nByteOrder);
								} else
									yiResLocal = (int) lDataField;
							}
							// Tag 284, planar configuration, replaces the default of 1.
							if (tagid == 284)
								IFDlocal.nPlanarConfig = (int) lDataField;
							// Tag 292: only the bit with value 4 is kept, so a value of 5 stores 4
							// and a value of 1 stores 0.
							if (tagid == 292)
								IFDlocal.nFillBits = (short) (int) (lDataField & 4L);
							// Tag 296, resolution unit, is applied to the resolutions after the
							// loop.
							if (tagid == 296)
								nResUnit = (int) lDataField;
							// Tag 317 is stored on the page as unPredictor.
							if (tagid == 317)
								IFDlocal.unPredictor = (int) lDataField;
						}
						// A missing RowsPerStrip makes the whole image one strip. The strip count
						// is height divided by rows, rounded up: 100 rows at 30 per strip gives 4.
						// With neither height nor rows present, the division throws and the walk
						// ends.
						int nAbsHeight = Math.abs(nImageHeight);
						if (IFDlocal.nRowsPerStrip == 0)
							IFDlocal.nRowsPerStrip = nAbsHeight;
						if (IFDlocal.nNoOfStrips == 0) {
							IFDlocal.nNoOfStrips = nAbsHeight / IFDlocal.nRowsPerStrip;
							if (nAbsHeight % IFDlocal.nRowsPerStrip != 0)
								IFDlocal.nNoOfStrips++;
						}
						// Only 1, 4 and 8 bits per sample are kept; 24 and any other value become
						// 8. Colour depth is samples times bits, so 3 samples give 24.
						if (bitsPerSample != 1 && bitsPerSample != 4 && bitsPerSample != 8 && bitsPerSample != 24)
							bitsPerSample = 8;
						if (bitsPerSample > 8)
							bitsPerSample = 8;
						// Without tag 277 sampPerPixel is 0 on a first page, so the depth is 0; 1
						// sample of 1 bit gives 1, and 3 samples of 8 bits give 24.
						short nColorDepth = (short) (sampPerPixel * bitsPerSample);
						IFDlocal.nColorDepth = nColorDepth;
						IFDlocal.nBitsPerPixel = nColorDepth;
						IFDlocal.nCompression = nCompression;
						// In TIFF, unit 3 is centimetres; the value is multiplied by 100 here.
						// Unit 1 forces 72 below.
						if (nResUnit == 3)
							IFDlocal.m_nResolution = xiResLocal * 100;
						else
							IFDlocal.m_nResolution = xiResLocal;
						IFDlocal.unXRes = xiResLocal;
						IFDlocal.unYRes = yiResLocal;
						if (nResUnit == 1) {
							IFDlocal.unXRes = 72;
							IFDlocal.unYRes = 72;
							IFDlocal.m_nResolution = 72;
						} else {
							// For any unit other than 1 the resolutions stay as read; only
							// m_nResolution above was scaled for unit 3.
							IFDlocal.unXRes = xiResLocal;
							IFDlocal.unYRes = yiResLocal;
						}
						// Bytes per row are rounded up. For example, width 10 at 1 bit gives 1
						// byte plus 1 for the remainder, so 2.
						IFDlocal.nRowEnd = IFDlocal.nImageWidth * nColorDepth / 8;
						if (IFDlocal.nImageWidth * nColorDepth % 8 != 0)
							IFDlocal.nRowEnd++;
						// The labelled block lets the EOF branch leave with break byteCount once
						// the strip length is known, skipping the throw that follows the wait
						// loop.
						byteCount: {
							// Without StripByteCounts, the single strip is taken to run to the end
							// of the download. That length is only known at EOF, so this waits
							// until then or rethrows a download error.
							if (IFDlocal.nStripByteCount == null) {
								IFDlocal.nStripByteCount = new int[1];
								// no byte counts: the strip runs to the end of the file
								do {
									// Example: 10000 bytes received and a strip starting at 8 give
									// a count of 9992.
									if (fileDownLoad.bEof) {
										IFDlocal.nStripByteCount[0] = fileDownLoad.nTotBufGot - IFDlocal.nStripStart[0];
										break byteCount;
									}
									// Only m_noteof is posted here, and only EOF or a stored
									// download exception ends this wait.
									synchronized (fileDownLoad.m_o1) {
										fileDownLoad.m_o1.m_noteof = true;
										try {
											fileDownLoad.m_o1.wait(50L);
										} catch (Exception e) {
										}
									}
								} while (!fileDownLoad.m_isException);
								// This throw is inside the walk's try, so a download error here
								// also ends the walk as if the page count were final.
								throw fileDownLoad.m_Exception;
							}
						}
						IFDlocal.nPadAdd = 0;
						// Inserting at the running count keeps pages in file order.
						IfdVector.add(nTotPagesUntilNow, IFDlocal);
						// The page is stored before the count grows, so the count never runs ahead
						// of the vector.
						bFirstPageMaxFound = true;
						nTotPagesUntilNow++;
						// ICnt now sits just past the last entry, at this IFD's next-offset field.
						nextOffsetBytes[0] = NoOfEntV[ICnt++];
						nextOffsetBytes[1] = NoOfEntV[ICnt++];
						nextOffsetBytes[2] = NoOfEntV[ICnt++];
						nextOffsetBytes[3] = NoOfEntV[ICnt++];
					}
				} catch (Exception e) {
					bTotPagesFound = true;
					// Only this failure path wakes a waiter on m_o1, and only if m_TotPagesGot was
					// raised; the flag is cleared under the same monitor, so one failure wakes it
					// once.
					if (m_o1.m_TotPagesGot) {
						synchronized (m_o1) {
							try {
								m_o1.notify();
							} catch (Exception x) {
							}
							m_o1.m_TotPagesGot = false;
						}
					}
				}
				// This is reached after both a normal end and a caught failure.
				fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
				// The value is stored before this flag is raised.
				fileDownLoad.bMaxDataNeededFound = true;
				return;
			}
			// Until concatenation, this polls every 50 ms with m_isCon raised.
			synchronized (fileDownLoad.m_o1) {
				fileDownLoad.m_o1.m_isCon = true;
				try {
					fileDownLoad.m_o1.wait(50L);
				} catch (Exception e) {
				}
			}
		} while (!fileDownLoad.m_isException);
		throw fileDownLoad.m_Exception;
	}

	/**
	 * Returns the first byte past a table of nEntries entries. The sum is computed in long so an
	 * end beyond int range is rejected rather than wrapping.
	 */
	private int tableEnd(int nStart, int nEntries, int nEntrySize) throws Exception {
		// Example: 4 entries of 4 bytes at 200 end at 216; a start of 2,000,000,000 with
		// 200,000,000 four-byte entries gives 2,800,000,000, beyond int range, and throws.
		long lEnd = (long) nStart + (long) nEntries * nEntrySize;
		// Negative starts or counts, as wrapped file values give, are rejected too; the exception
		// ends the TIFF page walk through its catch.
		if (nStart < 0 || nEntries < 0 || lEnd > Integer.MAX_VALUE)
			throw new Exception("Invalid TIFF table");
		return (int) lEnd;
	}

	private void checkAvailable(int nEnd) throws Exception {
		// In concatenated mode the limit is the array length; otherwise it is the bytes received
		// so far.
		int nAvail = fileDownLoad.bConcatenated ? fileDownLoad.TotalFileData.length : fileDownLoad.nTotBufGot;
		// Example: a table ending at 5000 with 4000 bytes received throws, since reading it would
		// run past the data.
		if (nEnd > nAvail)
			throw new Exception("TIFF table beyond end of data");
	}

	/**
	 * Builds a 32-bit value from the 4 bytes at p. Intel order takes b[p] as the lowest byte, so
	 * 48 00 00 00 gives 72; other orders take it as the highest, so 00 00 00 48 gives 72. Values
	 * from 2^31 up come out negative.
	 */
	private int readRationalPart(byte[] b, int p, int nByteOrder) {
		if (nByteOrder == 0)
			return b[p] & 0xff | (b[p + 1] & 0xff) << 8 | (b[p + 2] & 0xff) << 16 | (b[p + 3] & 0xff) << 24;
		return (b[p] & 0xff) << 24 | (b[p + 1] & 0xff) << 16 | (b[p + 2] & 0xff) << 8 | b[p + 3] & 0xff;
	}

	/**
	 * Waits, like the TIFF walkers, until the 8 rational bytes at nOff are present, then divides
	 * numerator by denominator with truncation, so 600/2 gives 300. Termination returns 0 and a
	 * zero denominator throws ArithmeticException. Only the traced TIFF reader calls it.
	 */
	private int readRationalValue(int nOff, int nByteOrder) throws Exception {
		while (fileDownLoad.nTotBufGot < nOff + 8 && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
			synchronized (fileDownLoad.m_o1) {
				fileDownLoad.m_o1.m_value = nOff + 8;
				fileDownLoad.m_o1.m_isvalue = true;
				fileDownLoad.m_o1.m_noteof = true;
				fileDownLoad.m_o1.m_term = true;
				try {
					fileDownLoad.m_o1.wait(50L);
				} catch (Exception e) {
				}
			}
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
		}
		if (fileDownLoad.bToTerminate)
			return 0;
		byte[] abRes;
		int nPos;
		if (fileDownLoad.bConcatenated) {
			abRes = fileDownLoad.TotalFileData;
			nPos = nOff;
		} else {
			// Copy mode: a 9-byte array, indexed from 0, receives the 8 requested bytes.
			abRes = new byte[9];
			fileDownLoad.GetBuffer(nOff, nOff + 7, abRes);
			nPos = 0;
		}
		return readRationalPart(abRes, nPos, nByteOrder) / readRationalPart(abRes, nPos + 4, nByteOrder);
	}

	/**
	 * Blocks until EOF or termination, polling every 50 ms and rethrowing a stored download
	 * exception. It returns normally on termination as well, so callers cannot tell the two ends
	 * apart from the return alone.
	 */
	private void waitForEndOfFile() throws Exception {
		while (!fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
			synchronized (fileDownLoad.m_o1) {
				fileDownLoad.m_o1.m_noteof = true;
				fileDownLoad.m_o1.m_term = true;
				try {
					fileDownLoad.m_o1.wait(50L);
				} catch (Exception e) {
				}
			}
			if (fileDownLoad.m_isException)
				throw fileDownLoad.m_Exception;
		}
	}

    // Reads the TIFF header and walks the chain of image file directories, collecting page sizes,
    // strip layout and resolution values for each page while the download is still in progress.
    public void ReadTiffMaxPointers_T() throws Exception
    {
        // Entry and exit are traced at levels 2 and 3; per-value details only at level 3.
        if (m_TraceLevel == 3 ||
            m_TraceLevel == 2)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() entered.");
        IfdVector = new Vector();
        byte[] TiffBuf = null;

        // Get ByteOrder, Version Info, NextPageOffset.
        while ((fileDownLoad.nTotBufGot < 8) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
        {   
            synchronized (fileDownLoad.m_o1)
            {
                fileDownLoad.m_o1.m_value = 8;
                fileDownLoad.m_o1.m_isvalue = true;
                fileDownLoad.m_o1.m_noteof = true;
                fileDownLoad.m_o1.m_term = true;
                try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 1 " + e);}
            }
            if (fileDownLoad.m_isException == true)
                throw fileDownLoad.m_Exception;
        }

        if (fileDownLoad.bToTerminate == true)
            return;

//========Reading Begins========================
        if (fileDownLoad.bConcatenated == true)
        {
            // Both layouts start at index 0, since the header sits at file offset 0; the copy
            // holds exactly the 8 header bytes.
            TiffBuf = fileDownLoad.TotalFileData;
        }
        else
        {
            TiffBuf = new byte[8];
            fileDownLoad.GetBuffer(0, 0 + 8 - 1, TiffBuf);
        }

        // i first steps through the header and is then reused as the absolute end offset each wait
        // needs; j walks the current directory buffer.
        int i = 0, j = 0;
        int nTag = 0;
        int nType = 0;
        int nCount = 0;
        int nOffset = 0;
        int nValue = 0;
        int nStripEnd = 0;
        // These accumulators are declared outside the page loop, so values from one page carry
        // into the next when a tag is absent.
        int nHeight = 0, unXRes = 0, unYRes = 0, nFillBits = 0, nResUnit = 0;
        int unCompression = 0, nLength = 0;
        short nBitsPerSample = 0, nSamplesPerPixel = 0;
        byte[] pBytes = new byte[4];

        // Same order test as the untraced walker: 0x4D4D becomes 1 and 0x4949 becomes 0, and any
        // other value stays raw and is read as big-endian.
        int nByteOrder = TiffBuf[i++] << 8 | TiffBuf[i++] & 0xFF;
        if (nByteOrder == 0x4D4D)      // MM
        {
            nByteOrder = 1;
            if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("Macintosh Format Found.");
        }
        else if (nByteOrder == 0x4949) // II
            nByteOrder = 0;
        // The version field is read only for tracing; its value is not checked.
        int nVersion = 0;
        if (nByteOrder == 0)
            nVersion = (TiffBuf[i++] & 0xFF) | (TiffBuf[i++] << 8);
        else
            nVersion = ((TiffBuf[i++] & 0xFF) << 8) | (TiffBuf[i++] & 0xFF);
        if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("nVersion : "+nVersion);
        int nPageOffset = 0;

        // pBytes holds the next-IFD offset as raw bytes, first from the header and later from each
        // directory's tail, so one decoder serves both.
        pBytes[0] = TiffBuf[i++];
        pBytes[1] = TiffBuf[i++];
        pBytes[2] = TiffBuf[i++];
        pBytes[3] = TiffBuf[i++];

        // Holds every offset followed, so a chain that points back ends the walk instead of
        // looping.
        HashSet visitedIfds = new HashSet();
        try
        {
          for (;;)
          {
            int sei = 0;
            // get next page offset.
            if (nByteOrder == 0)
            {
              // Little-endian offset bytes 1A 00 00 00 give 26.
              nPageOffset = (pBytes[sei++] & 0x000000FF) | (pBytes[sei++] << 8) & 0x0000FF00 |
                  (pBytes[sei++] << 16) & 0x00FF0000 | ((pBytes[sei++]) << 24) & 0xFF000000;               
            }
            else
            {
              nPageOffset = ((pBytes[sei++] & 0xFF) << 24) | ((pBytes[sei++] & 0xFF) << 16) |
                  ((pBytes[sei++] & 0xFF) << 8) | (pBytes[sei++] & 0xFF);
            }

            if (nPageOffset == 0)
            {
              bTotPagesFound = true;
              if (m_TraceLevel == 3)
                  MSTechTrace.engineCallbacks.trace("Next PageOffset is 0.  Total Pages Found.");
              break;
            }
            if (!visitedIfds.add(Integer.valueOf(nPageOffset)))
            {
              bTotPagesFound = true;
              break;
            }
            if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("Next page offset is : "+nPageOffset);

            // End of the 2-byte count field: an IFD at 26 needs bytes up to 28.
            i = nPageOffset + 2;
            while ((fileDownLoad.nTotBufGot < i) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
            {
                synchronized (fileDownLoad.m_o1)
                {                
                    fileDownLoad.m_o1.m_value = i;
                    fileDownLoad.m_o1.m_isvalue = true;
                    fileDownLoad.m_o1.m_noteof = true;
                    fileDownLoad.m_o1.m_term = true;

                    try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){};
                }
                if (fileDownLoad.m_isException == true)
                    throw fileDownLoad.m_Exception;
            }

            if (fileDownLoad.bToTerminate == true)
                return;
            // nT indexes the count bytes: the absolute offset in the whole file, or 0 in a copied
            // slice.
            int nT = nPageOffset;
            if (fileDownLoad.bConcatenated == true)
            {
                TiffBuf = fileDownLoad.TotalFileData;
            }
            else
            {
                // Copy mode: a three-byte array receives the two count bytes.
                TiffBuf = new byte[i-nPageOffset+1];
                fileDownLoad.GetBuffer(nPageOffset, i-1, TiffBuf);
                nT = 0;
            }

            // read tag count
            IFDBLOCK pTempIfds = new IFDBLOCK();
            if (nByteOrder == 0)
            {
              pTempIfds.u16TagCount = (TiffBuf[nT++] & 0xFF) | (TiffBuf[nT++] & 0xFF) << 8;
            }
            else
            {
              pTempIfds.u16TagCount = ((TiffBuf[nT++] & 0xFF) << 8)| (TiffBuf[nT++] & 0xFF) ;
                    
            }
            // Page numbers start at 1, one above the count of pages already stored.
            pTempIfds.n16PageNo = (short)(nTotPagesUntilNow + 1);
            // nLength is the unsigned entry count, 0 to 65535.
            nLength = pTempIfds.u16TagCount;

            // get Offset to ImageFileDirectories + 2 byte Tag Count + 12 bytes of each Tag + 4 Bytes of Next page Offset.
            i = i + nLength * 12 + 4;
            // Termination seen after a wait returns at once, before the directory bytes are read.
            while ((fileDownLoad.nTotBufGot < i) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
            {
               synchronized (fileDownLoad.m_o1)
               {
                 fileDownLoad.m_o1.m_value = i;
                 fileDownLoad.m_o1.m_isvalue = true;
                 fileDownLoad.m_o1.m_noteof = true;
                 fileDownLoad.m_o1.m_term = true;

                 try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 3 " + e);}
                }
                if (fileDownLoad.m_isException == true)
                {
                        throw fileDownLoad.m_Exception;
                }
                if (fileDownLoad.bToTerminate == true)
                        return;
            }

            // TootherBuf and j address the entries and trailing offset: from nPageOffset + 2 in
            // the whole file, or from 0 in a copy of nLength * 12 + 4 bytes.
            byte[] TootherBuf = null;
            if (fileDownLoad.bConcatenated == true)
            {
                TootherBuf = fileDownLoad.TotalFileData;
                j = nPageOffset + 2;
            }
            else
            {
                byte[] OtherBuf = null;
                OtherBuf = new byte[nLength * 12 + 4];
                fileDownLoad.GetBuffer(nPageOffset + 2, i-1, OtherBuf);
                TootherBuf = OtherBuf;
                j = 0;
            }

            //*******************************
            // Read Page Attribute Info
            //*******************************

            //**** Set default values initially.
            int[] nStrOff = null;
            // nStripBytes is reused: first the end of the strip-offset table for 0x111, then the
            // value field of 0x117.
            int nStripBytes = 0;
            short nColorDepth = 0;
            int nCmpEnd = 0;
            pTempIfds.nTotalWhite = 0;
            pTempIfds.nTotalBlack = 0;
            pTempIfds.nFillBits = 0;
            pTempIfds.nFillOrder = 1;
            pTempIfds.nPhotometric = 1;
            pTempIfds.nPlanarConfig = 1;
            pTempIfds.n16Orientation = -1;
            pTempIfds.nRowsPerStrip = 0;
            if (m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("nTagCount : "+nLength);
            // Same 12-byte entry layout as the untraced walker; j must advance 12 bytes per entry
            // so the next offset is read from the right place after the loop.
            for (int sej=0; sej < nLength; sej++)
            {
                // nCMapOff holds the value field for every tag, not only for the colour map.
                long nCMapOff=0;
                if (nByteOrder != 0)
                {
                    nTag = ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                    nType = ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                    nCount = ((TootherBuf[j++] & 0xFF) << 24) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                    // 0x102 is tag 258, bits per sample, which keeps the 4-byte read.
                    if ((nType == 3) && (nTag != 0x102))
                    {
                        // Big-endian SHORT: the first two bytes are the value and the next two are
                        // skipped to keep the 12-byte stride.
                        nCMapOff = ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF);
                        j += 2;
                    }
                    else
                    {
                        nCMapOff  = (long)(((TootherBuf[j++] & 0xFF) << 24) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 8) | (TootherBuf[j++] & 0xFF));
                    }
                    // nValue keeps the value count; only the colour map case reads it.
                    nValue = nCount;
                }
                else
                {
                    nTag = (TootherBuf[j++] & 0xFF) | (TootherBuf[j++] << 8);
                    nType = (TootherBuf[j++] & 0xFF) | (TootherBuf[j++] << 8);
                    nCount = (TootherBuf[j++] & 0xFF) | ((TootherBuf[j++] & 0xFF) << 8) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 24);
                    nValue = nCount;
                    // All four value bytes are read; a little-endian SHORT sits in the first two,
                    // which are the low-order ones.
                    nCMapOff = (long)((TootherBuf[j++] & 0xFF) | ((TootherBuf[j++] & 0xFF) << 8) | ((TootherBuf[j++] & 0xFF) << 16) | ((TootherBuf[j++] & 0xFF) << 24));
                }
                // Cases match TIFF tag numbers written in hex; unlisted tags are ignored.
                switch (nTag)
                {

                    // 0x111 is tag 273, strip offsets; nStripEnd keeps the strip count for 0x117.
                    case 0x111:   // strip offset
                        nOffset = (int)nCMapOff;
                        pTempIfds.nNoOfStrips = nCount;
                        nStripEnd = nCount;
                        if (m_TraceLevel == 3)
                            MSTechTrace.engineCallbacks.trace("unNoOfStrips : "+nStripEnd);
                        if (nStripEnd > 1)
                        {
                          int nnN = 0;
                          // Keeps nOffset + nStripEnd * 4 within int range: at offset 100 up to
                          // 536870886 strips pass. A negative offset throws as well.
                          if (nOffset < 0 || nStripEnd > (Integer.MAX_VALUE - nOffset) / 4)
                            throw new Exception("Strip offsets out of range.");
                          nStripBytes = nOffset + nStripEnd * 4;
                          while ((fileDownLoad.nTotBufGot < nStripBytes) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
                          {
                            synchronized (fileDownLoad.m_o1)
                            {
                                fileDownLoad.m_o1.m_value = nStripBytes;
                                fileDownLoad.m_o1.m_isvalue = true;
                                fileDownLoad.m_o1.m_noteof = true;
                                fileDownLoad.m_o1.m_term = true;
                                try{fileDownLoad.m_o1.wait(50L);} catch(Exception e){};
                            }
                            if (fileDownLoad.m_isException == true)
                                throw fileDownLoad.m_Exception;
                          }
                          if (fileDownLoad.bToTerminate == true)
                            return;
                          // The wait can stop at EOF short of the table; this throws into the
                          // outer catch instead of reading beyond the received data.
                          if (fileDownLoad.nTotBufGot < nStripBytes)
                            throw new Exception("Strip offsets out of range.");
                          // nStrOff keeps the offsets for the byte-count case below, which adds
                          // counts to them.
                          nStrOff = new int[nStripEnd];

                          byte[] TiffBuf1 = null;
                          int nR = 0;
                          // Read the strip offsets
                          if (fileDownLoad.bConcatenated == true)
                          {
                              TiffBuf1 = fileDownLoad.TotalFileData;
                              nR = nOffset;
                          }
                          else
                          {
                              // Copy mode: four bytes per strip, indexed from 0.
                              TiffBuf1 = new byte[nStripEnd * 4];
                              fileDownLoad.GetBuffer(nOffset, nStripBytes-1, TiffBuf1);
                              nR = 0;
                          }

                          pTempIfds.nStripStart = new int[nStripEnd];
                          for (nnN = 0; nnN < nStripEnd; nnN++)
                          {
                            if (nByteOrder != 0)
                            {
                              nStrOff[nnN] = ((TiffBuf1[nR++] & 0xFF) << 24) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 8) | (TiffBuf1[nR++] & 0xFF);
                            }
                            else
                            {
                              nStrOff[nnN] = (TiffBuf1[nR++] & 0xFF) | ((TiffBuf1[nR++] & 0xFF) << 8) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 24);
                            }

                            pTempIfds.nStripStart[nnN] = nStrOff[nnN];
                            if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("pTempIfds.nStripStart[j] : "+pTempIfds.nStripStart[nnN]);
                          }
                        }
                        else
                        {
                          // One strip: the value field is the offset itself.
                          pTempIfds.nStripStart = new int[1];
                          pTempIfds.nStripStart[0] = (int)nCMapOff;
                        }
                        break;

                    // 0x117 is tag 279, strip byte counts.
                    case 0x117:    // strip bytecounts
                        nStripBytes = (int)nCMapOff;
                        // nStripEnd is the count from 0x111. It is 0 on a first page without 0x111
                        // and keeps an earlier page's count otherwise; any value but 1 takes the
                        // table path.
                        if (nStripEnd != 1)
                        {
                          // Handle SHORT byte counts.
                          if (nType == 3)
                          {
                            int nnN = 0;
                            // Guards nStripBytes + nStripEnd * 2 against int overflow; negative
                            // values also throw.
                            if (nStripEnd < 0 || nStripBytes < 0 || nStripEnd > (Integer.MAX_VALUE - nStripBytes) / 2)
                              throw new Exception("Strip byte counts out of range.");
                            // Example: 4 SHORT counts at 500 end at 508.
                            nCmpEnd = nStripBytes+nStripEnd*2;
                            while ((fileDownLoad.nTotBufGot < nCmpEnd) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
                            {
                              synchronized (fileDownLoad.m_o1)
                              {
                                fileDownLoad.m_o1.m_value = nCmpEnd;
                                fileDownLoad.m_o1.m_isvalue = true;
                                fileDownLoad.m_o1.m_noteof = true;
                                fileDownLoad.m_o1.m_term = true;
                               try{fileDownLoad.m_o1.wait(50L);}catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 4 " + e);};
                              }
                              if (fileDownLoad.m_isException == true)
                                throw fileDownLoad.m_Exception;
                            }

                            if (fileDownLoad.bToTerminate == true)
                                return;
                            // Throws into the outer catch when EOF came before the whole table
                            // arrived.
                            if (fileDownLoad.nTotBufGot < nCmpEnd)
                              throw new Exception("Strip byte counts out of range.");
                            // lnStripOff holds byte counts, used only for the furthest-end update.
                            int[] lnStripOff = new int[nStripEnd];

                            byte[] TiffBuf1 = null;
                            int nR = 0;
                            // Read the strip byte counts
                            if (fileDownLoad.bConcatenated == true)
                            {
                               TiffBuf1 = fileDownLoad.TotalFileData;
                               nR = nStripBytes;
                            }
                            else
                            {
                               TiffBuf1 = new byte[nStripEnd * 2];
                               fileDownLoad.GetBuffer(nStripBytes, nCmpEnd-1, TiffBuf1);
                               nR = 0;
                            }

                            pTempIfds.nStripByteCount = new int[nStripEnd];
                            for (nnN = 0; nnN < nStripEnd; nnN++)
                            {
                              if (nByteOrder != 0)
                              {
                                pTempIfds.nStripByteCount[nnN] = ((TiffBuf1[nR++] & 0xFF) << 8) | (TiffBuf1[nR++] & 0xFF);
                              }
                              else
                              {
                                pTempIfds.nStripByteCount[nnN] = (TiffBuf1[nR++] & 0xFF) | ((TiffBuf1[nR++] & 0xFF) << 8);
                              }
                              lnStripOff[nnN] = pTempIfds.nStripByteCount[nnN];
                              // Reads nStrOff from 0x111, so 0x111 must have come earlier with
                              // several strips; for example 4096 plus 1024 gives 5120.
                              if ((nStrOff[nnN]+lnStripOff[nnN]) > nMaxDataNeeded)
                                  nMaxDataNeeded = nStrOff[nnN]+lnStripOff[nnN];
                            }
                          }
                          else
                          {
                            int nnN = 0;
                            if (nStripEnd < 0 || nStripBytes < 0 || nStripEnd > (Integer.MAX_VALUE - nStripBytes) / 4)
                              throw new Exception("Strip byte counts out of range.");
                            // Example: 4 LONG counts at 500 end at 516.
                            nCmpEnd = nStripBytes+nStripEnd*4;
                            while ((fileDownLoad.nTotBufGot < nCmpEnd ) && (fileDownLoad.bEof == false) && (fileDownLoad.bToTerminate == false))
                            {
                              synchronized (fileDownLoad.m_o1)
                              {
                                fileDownLoad.m_o1.m_value = nCmpEnd;
                                fileDownLoad.m_o1.m_isvalue = true;
                                fileDownLoad.m_o1.m_noteof = true;
                                fileDownLoad.m_o1.m_term = true;
                                try{fileDownLoad.m_o1.wait(50L);}catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 5 " + e);};
                              }
                              if (fileDownLoad.m_isException == true)
                                throw fileDownLoad.m_Exception;
                            }

                            if (fileDownLoad.bToTerminate == true)
                                return;
                            if (fileDownLoad.nTotBufGot < nCmpEnd)
                              throw new Exception("Strip byte counts out of range.");
                            int[] lnStripOff = new int[nStripEnd];
                            byte[] TiffBuf1 = null;
                            int nR = 0;
                            // Read the strip byte counts
                            if (fileDownLoad.bConcatenated == true)
                            {
                              TiffBuf1 = fileDownLoad.TotalFileData;
                              nR = nStripBytes;
                            }
                            else
                            {
                              TiffBuf1 = new byte[nStripEnd * 4];
                              fileDownLoad.GetBuffer(nStripBytes, nCmpEnd-1, TiffBuf1);
                              nR = 0;
                            }

                            pTempIfds.nStripByteCount = new int[nStripEnd];
                            for (nnN = 0; nnN < nStripEnd; nnN++)
                            {
                              if (nByteOrder != 0)
                              {
                                pTempIfds.nStripByteCount[nnN] = (((TiffBuf1[nR++] & 0xFF) << 24) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 8) | (TiffBuf1[nR++] & 0xFF));
                              }
                              else
                              {
                                pTempIfds.nStripByteCount[nnN] = (TiffBuf1[nR++] & 0xFF ) | ((TiffBuf1[nR++] & 0xFF) << 8) | ((TiffBuf1[nR++] & 0xFF) << 16) | ((TiffBuf1[nR++] & 0xFF) << 24);
                              }
                              lnStripOff[nnN] = pTempIfds.nStripByteCount[nnN];
                              if ((nStrOff[nnN]+lnStripOff[nnN]) > nMaxDataNeeded)
                                  nMaxDataNeeded = nStrOff[nnN]+lnStripOff[nnN];
                            }
                          }
                        }
                        else
                        {
                          // One strip: nOffset from 0x111 plus the count in the value field, such
                          // as 8 plus 9000, gives end 9008.
                          if (nOffset+nStripBytes > nMaxDataNeeded)
                            nMaxDataNeeded = nOffset+nStripBytes;
                          pTempIfds.nStripByteCount = new int[1];
                          pTempIfds.nStripByteCount[0] = (int)nCMapOff;
                        }

                        break;
                    // 0x140 is tag 320, colour map; its offset plus value count raises
                    // nMaxDataNeeded, so 768 values at 1000 give 1768.
                    case 0x140:    // colormap
                        int nC = nValue;
                        int lnOffset = (int)nCMapOff;
                        pTempIfds.unColorMapOffset = lnOffset;
                        pTempIfds.unColorMapLength = nValue;
                        pTempIfds.u16ColorMapType = (short)nType;
                        pTempIfds.u8Is_ColorMap = 1;
                        if ((lnOffset+nC) > nMaxDataNeeded)
                          nMaxDataNeeded = lnOffset+nC;
                        break;
                    // 0x100 is tag 256, image width.
                    case 0x100:
                        pTempIfds.nImageWidth = (int)nCMapOff;
                        pTempIfds.nWidth = (int)nCMapOff;
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("pTempIfds.nWidth : "+pTempIfds.nWidth);
                        break;
                    // 0x101 is tag 257, image length, stored negated in nImageHeight and positive
                    // in nHeight.
                    case 0x101:
                        nHeight = -(int)nCMapOff;
                        pTempIfds.nImageHeight = nHeight;
                        pTempIfds.nHeight = Math.abs(nHeight);
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("pTempIfds.nHeight : "+pTempIfds.nHeight);
                        break;
                    // 0x106, 0x10A, 0x116, 0x112, 0x115, 0x102 and 0x103 are tags 262, 266, 278,
                    // 274, 277, 258 and 259.
                    case 0x106:
                        pTempIfds.nPhotometric = (short)nCMapOff;
                        break;
                    case 0x10A:
                        pTempIfds.nFillOrder = (short)nCMapOff;
                        break;
                    case 0x116:
                        pTempIfds.nRowsPerStrip = (int)nCMapOff;
                        break;
                    case 0x112:
                        pTempIfds.n16Orientation = (short)nCMapOff;
                        break;
                    case 0x115:
                        nSamplesPerPixel = (short)nCMapOff;
                        break;
                    case 0x102:
                        nBitsPerSample = (short)nCMapOff;
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("BitsPerSample : "+nBitsPerSample);
                        break;
                    case 0x103:
                        unCompression = (int)nCMapOff;
                        if (m_TraceLevel == 3)
                                MSTechTrace.engineCallbacks.trace("unCompression : "+unCompression);
                        break;
                    // 0x11A and 0x11B are tags 282 and 283, the resolutions; their 8 rational
                    // bytes raise nMaxDataNeeded.
                    case 0x11A:    // XResolution
                    case 0x11B:    // YResolution
                        if (nMaxDataNeeded < nCMapOff+8)
                          nMaxDataNeeded = (int)nCMapOff+8;
                        if (nTag == 0x11A)
                        {
                            if (nType != 5)
                                unXRes = (int)nCMapOff;
                            else
                            {
                                // A zero X denominator is swallowed and leaves unXRes unchanged;
                                // the Y case below has no such catch, so its failure ends the
                                // walk.
                                try { unXRes = readRationalValue((int)nCMapOff, nByteOrder); } catch (ArithmeticException e) {}
                            }
                        }
                        else
                        {
                            if (nType != 5)
                                unYRes = (int)nCMapOff;
                            else
                                unYRes = readRationalValue((int)nCMapOff, nByteOrder);
                        }
                        break;
                    // 0x11C is tag 284, planar configuration.
                    case 0x11C:
                        pTempIfds.nPlanarConfig = (int)nCMapOff;
                        break;
                    // 0x124 is tag 292; only the bit with value 4 is kept.
                    case 0x124:
                        nFillBits = (int)(nCMapOff & 0x0004);
                        pTempIfds.nFillBits = (short)nFillBits;
                        break;
                    case 0x128:    // resolution unit
                        nResUnit = (int)nCMapOff;
                        break;
                    case 0x13D:
                        int nPLZWPredictor= (int)nCMapOff;
                        break;
                  }
             }
       
             // From here the height is positive; a missing RowsPerStrip becomes the whole height,
             // so 100 rows give one strip.
             nHeight = Math.abs(nHeight);
             if (pTempIfds.nRowsPerStrip == 0)
               pTempIfds.nRowsPerStrip = nHeight;
             if (pTempIfds.nNoOfStrips == 0)
             {
                // Strips rounded up: 100 rows at 30 per strip give 3 and a remainder, so 4. With
                // height and rows both 0 the division throws and the walk ends.
                pTempIfds.nNoOfStrips = nHeight / pTempIfds.nRowsPerStrip;
                if (nHeight % pTempIfds.nRowsPerStrip != 0)
                  (pTempIfds.nNoOfStrips)++;
             }

             // Only 1, 4 and 8 bits per sample are kept; 24 and all others become 8.
             if ((nBitsPerSample != 1) && (nBitsPerSample != 4) && (nBitsPerSample != 8) && (nBitsPerSample != 24))
               nBitsPerSample = 8;
             if (nBitsPerSample > 8)
                nBitsPerSample = 8;
             nColorDepth = (short)(nSamplesPerPixel * nBitsPerSample);
             pTempIfds.nColorDepth = nColorDepth;
             pTempIfds.nBitsPerPixel = nColorDepth;
             pTempIfds.nCompression = unCompression;
             // Resolutions become dots per metre: unit 2 (inch) multiplies by 100 / 2.54, so 300
             // becomes 11811, and unit 3 (centimetre) multiplies by 100. Unlike
             // ReadTiffMaxPointers, unit 1 is not forced to 72 and m_nResolution is not set.
             if (nResUnit == 2)
             {
                unXRes = (int)(unXRes * 100 / 2.54);
             }
             else if (nResUnit == 3)
             {
                unXRes *= 100;
             }
             pTempIfds.unXRes = unXRes;

             if (nResUnit == 2)
             {
                unYRes = (int)(unYRes * 100 / 2.54);
             }
             else if (nResUnit == 3)
             {
                unYRes *= 100;
             }
             pTempIfds.unYRes = unYRes;

             // Bytes per row, rounded up: width 10 at 4 bits is 40 bits, exactly 5 bytes; width 10
             // at 1 bit needs 2.
             pTempIfds.nRowEnd = pTempIfds.nImageWidth * nColorDepth / 8;
             if ((pTempIfds.nImageWidth * nColorDepth) % 8 != 0)
                 (pTempIfds.nRowEnd)++;
             // Without byte counts the single strip is taken to run to the end of the data, which
             // is only known at EOF.
             if (pTempIfds.nStripByteCount == null)
             {

               pTempIfds.nStripByteCount = new int[1];

               // Without strip byte counts the single strip runs to the end of the file.
               while (fileDownLoad.bEof == false && fileDownLoad.bToTerminate == false)
               {
                 synchronized (fileDownLoad.m_o1)
                 {
                   fileDownLoad.m_o1.m_noteof = true;
                   try{fileDownLoad.m_o1.wait(50L);}catch(Exception e){MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 6 " + e);};
                 }

                 if (fileDownLoad.m_isException == true)
                 {
                   throw fileDownLoad.m_Exception;
                 }
               }

               // Unlike the untraced walker, termination here returns at once rather than waiting
               // for EOF or an error.
               if (fileDownLoad.bToTerminate == true)
                   return;
               // Example: 20000 bytes received and a strip at 512 give 19488.
               pTempIfds.nStripByteCount[0] = fileDownLoad.nTotBufGot - pTempIfds.nStripStart[0];
             }
             pTempIfds.nPadAdd = 0;
             // Pages are inserted at the running count, keeping file order.
             IfdVector.add(nTotPagesUntilNow, pTempIfds);
             bFirstPageMaxFound = true;
            nTotPagesUntilNow++;

             // With m_PagesTillNow raised, m_Pages chooses when to notify m_o1: 0 notifies after
             // any stored page, and another value notifies when the count reaches it, for example
             // after the third page for 3; both then clear the request.
             if (m_o1.m_PagesTillNow == true)
             {
               if (m_o1.m_Pages == 0)
               {
                 if (nTotPagesUntilNow > 0)
                 {
                    synchronized (m_o1)
                    {
                       try{m_o1.notify();}catch(Exception e){}
                       m_o1.m_PagesTillNow = false;
                    }
                 }
               }
               else if (m_o1.m_Pages == nTotPagesUntilNow)
               {
                 synchronized(m_o1)
                 {
                    try{m_o1.notify();}catch(Exception e){}
                    m_o1.m_Pages = 0;
                    m_o1.m_PagesTillNow = false;
                 }
               }
            }
            // After the last entry j sits on the 4-byte next offset, which the next pass decodes.
            pBytes[0] = TootherBuf[j++];
            pBytes[1] = TootherBuf[j++];
            pBytes[2] = TootherBuf[j++];
            pBytes[3] = TootherBuf[j++];
          }
        }
        catch (Exception e1)
        {
          // A failure ends the walk quietly with the pages so far kept; this variant wakes no
          // waiter here.
          bTotPagesFound = true;
          MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited abnormally. 7 " + e1);
        }
        // nMaxDataNeeded is published after both a normal end and a failure, but not after a
        // return caused by termination.
        fileDownLoad.nMaxDataNeeded = nMaxDataNeeded;
        fileDownLoad.bMaxDataNeededFound = true;
        if (m_TraceLevel == 3 ||
            m_TraceLevel == 2)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadTiffMaxPointers_T() exited.");
    }

	/**
	 * Starts the thread, so run executes on it rather than on the caller; like Thread.start, a
	 * second call throws IllegalThreadStateException.
	 */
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
				// Type 8 is counted as one page at once; no bytes are read or waited for.
				nTotPagesUntilNow = 1;
				bTotPagesFound = true;
			}
			// Reached after any reader returns, including a return because the download was
			// terminated.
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
		// With tracing on, ReadTextFile_T does all the work.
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
			 
			// The default font of a small indexed image's graphics is used for every measurement.
			Font  tFont = new BufferedImage( 10, 10, BufferedImage.TYPE_BYTE_INDEXED).getGraphics().getFont();
			ImageThread sss = new ImageThread();
			sss.start();
		
			// Metrics come from the toolkit of a freshly started ImageThread.
			FontMetrics fm = sss.getToolkit().getFontMetrics( tFont );
			// The width of a space is the unit for tabs and for the per-line character count.
			int iFontWidth = fm.charWidth(' ');
			int iFontHeight = fm.getHeight();
			
			int nLeftMarg = 20;
			int nTopMarg = 20;
			// Characters per line after margins: a space width of 5 gives 760 / 5 = 152. A zero
			// width throws ArithmeticException, which run stores.
			int nTotCharsPPage = ( nWidth - 40 ) / iFontWidth;
			// Lines per page after margins: a font height of 16 gives (600 - 40) / 16 = 35.
			int nTotLinesPPage = ( nHeight - 40 ) / iFontHeight;
			int nStartChars = 0;
			int nLineCharCnt = 0;
	
			// GetDownLoadedData waits until more than EndOffset bytes have arrived or EOF, so
			// asking up to the current total waits for at least one more byte. This first result
			// is replaced once waitForEndOfFile returns.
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
			// The text is paged only after the whole file has arrived, or after termination, in
			// which case GetDownLoadedData returns null.
			waitForEndOfFile();
			// eCurBufOffSet is the end of the current data window, here the full received length.
			int eCurBufOffSet = fileDownLoad.nTotBufGot;
			m_FileData = GetDownLoadedData(nBufOffset, eCurBufOffSet) ;
			// The cursor starts at the window's first byte; indexes are relative to nBufOffset.
			int pFileDataInd = nBufOffset;
			int nLatestBufGot = fileDownLoad.nTotBufGot;
			int nDrop = 0;
			// The first byte is read before the loop, so pByteCounted starts at 1. A null buffer
			// from a terminated download fails here and ends in run's handler.
			byte curByte = m_FileData[pFileDataInd++];
			int pByteCounted = 1;
			int pPageStart = 0;
			int nTabCount = 0;
			int nTabWidth = 0;
			// Reading past the buffer end throws ArrayIndexOutOfBoundsException, which the catch
			// below turns into the end of the scan.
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
						// The line is the bytes from nLineStart up to the carriage return,
						// trimmed: with nLineStart 0 and the CR at index 5, pFileDataInd is 6 and
						// bytes 0 to 4 are taken.
						String sTxt = new String( m_FileData , nLineStart , pFileDataInd - 1 - nLineStart ).trim();
						Object oTmp = null;
						char[] cArr = sTxt.toCharArray();
						// A line wider than the page wraps: 1700 pixels at width 800 counts as
						// 1700 / 800 + 1 = 3 lines.
						int nStOfSt = nTabWidth + ( fm.charsWidth( cArr , 0 , cArr.length ) - nSpaceWidth * nTabCount );
						// Tab counts restart for the next line.
						nTabCount = 0;
						nTabWidth = 0;
						pTotLines += ( nStOfSt / nWidth ) + 1 ;				    
		
						if ( pLineWidth < nStOfSt + 40 )
							pLineWidth = nStOfSt + 40 ;
						
						if( pLineWidth > nWidth )
						{
							int nClipped = nWidth ;
						}
						// The next line starts after the CR and the byte following it: a CR at
						// index 5 gives a line start of 7.
						nLineStart = pFileDataInd + 1;
						pFileDataInd++;
						pByteCounted++;
						int nCount = 0;
						int nCol = 0;
						
						// page is full: record its parameters
						if ( nTotLinesPPage <= pTotLines )
						{
							// A full page is recorded with its line count, its start offset and
							// the bytes it spans.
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
							// If the page ended exactly at the end of the data, no trailing page
							// is added later.
							if ( pFileDataInd + nBufOffset >= fileDownLoad.nTotBufGot && fileDownLoad.bEof )
								bTotPagesFound = true;
						}
						
						// Reads the first byte of the next line; running off the end throws into
						// the catch.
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
					// An ordinary byte just advances the cursor and the page's byte count.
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
				// The trailing page holds the lines and bytes counted since the last full page.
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
		// Entry, exit and each window's bounds are traced at levels 2 and 3.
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
	
		// eFirstBufOffSet is the total received so far; the first fetch up to it waits for one
		// more byte or EOF.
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
		// As in ReadTextFile, paging starts only after the download reaches EOF or terminates.
		waitForEndOfFile();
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
		// Reads the first byte before the loop, so pByteCounted starts at 1; a null buffer after
		// termination throws to run.
		byte curByte = m_FileData[pFileDataInd++];
		int pByteCounted = 1;
		int pPageStart = 0;
		int nTabCount = 0;
		int nTabWidth = 0;
		
		while( fileDownLoad.nTotBufGot > nBufOffset + pFileDataInd && fileDownLoad.bEof ) 
		{
			int nFirst = 1;
			Object oLine = null;
			int nUnused = 0;
			int pLineWidth = 0;
			if( (curByte & 0xff) == 9 ) 
			{
				nTabCount++;
				nTabWidth += 5 * nSpaceWidth;
			}
			
			// carriage return ends a line; the byte after it is skipped
			if ( (curByte & 0xff) == 13 )
			{
				// Same trimmed-line width measure as ReadTextFile, with tabs counted five space
				// widths each.
				char[] cArr = new String( m_FileData , nLineStart , pFileDataInd - 1 - nLineStart ).trim().toCharArray();
				int nStOfSt = nTabWidth + ( fm.charsWidth( cArr , 0 , cArr.length ) - nSpaceWidth * nTabCount );
				nTabCount = 0;
				nTabWidth = 0;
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
					// The next page starts at the absolute offset after the byte following the CR.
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
		
		// A last page is added unless a full page ended exactly at the data end.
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
		// The strict test needs more than EndOffset bytes: an end of 150 waits until 151 have
		// arrived, unless EOF or termination comes first.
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
			// The stored download exception is rethrown after the monitor is released.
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
		// Copy mode needs a part size of 0 and no concatenation; in every other case the whole
		// TotalFileData array is returned.
		if( (fileDownLoad.m_nPartSize == 0) && !fileDownLoad.bConcatenated )
		{
			// Two spare bytes beyond the range: start 100 and end 150 give a 52-byte buffer.
			returnbuf = new byte[EndOffset - startOffset + 2];
			// nBytesCopied records what GetBuffer returns, and m_nByteCount 0 makes callers read
			// from the buffer's start.
			nBytesCopied =  fileDownLoad.GetBuffer(  startOffset, EndOffset , returnbuf); 
			m_nByteCount = 0;
		}
		else
		{
			returnbuf = fileDownLoad.TotalFileData;
			nBytesCopied = EndOffset - startOffset;
			// Callers then index the whole file from startOffset, so buf[m_nByteCount] is the byte
			// at startOffset.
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
		// A new vector per call; page offsets are stored as strings.
		vPageOffsets = new Vector();
		Object oUnused = null;
		// Covers the 6-byte signature. "GIF89a" selects the branch that also checks for a comment
		// extension.
		int nEndOffset = nCurrentOffset + 6;
		byte[] buf;
		// Waits for the first six bytes; m_nByteCount then indexes the first of them.
		buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
		String defString= "";
		int globalColorTableFlag = 0;
		// Each byte becomes one char of the signature, so the bytes of GIF89a compare equal below.
		for ( int i =0; i< 6; i++)
			defString = defString + ((char) buf[m_nByteCount++]);
		nOffset+=6;
		if (defString.compareTo("GIF89a") == 0)
			globalColorTableFlag =1;
		int globalColorTableSize = 0;
		int packedFields = 0;
		boolean Footer_Flag = false ;
		int isThisNotPage = 0;
		// Sets up the first page once, then scans the rest; the loop ends when the inner scan
		// reaches the data end at EOF, or by return or exception.
		while (!Footer_Flag)
		{
			// Header parsing runs only before any page is counted.
			if (nTotPagesUntilNow == 0)
			{
				if (globalColorTableFlag == 1)
				{
					// The next 7 bytes are the logical screen descriptor.
					nCurrentOffset = nEndOffset;	
					nEndOffset = nEndOffset + 7;
					buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					//Logical Screen Descriptor for GIF
					m_nByteCount+=4;
					nOffset+=4;
					// The packed byte follows the 4 width and height bytes.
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
					// N is the entry count of the global colour table: size 1 gives 2 entries and
					// size 8 gives 256.
					int N = 1;
					if (globalColorTableSize <= 8)
						N = 1 << (globalColorTableSize );
					// The check for a comment extension is made 12 bytes beyond the descriptor's
					// end, reading 3 bytes there.
					nCurrentOffset = nEndOffset + 12;
					nEndOffset = nCurrentOffset;
					nEndOffset = nEndOffset + 3;
					buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					// c joins two bytes, first byte high: 21 FE gives 0x21FE.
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
						// The window is widened to all bytes received so far.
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
					// The first page is counted and its offset stored nine bytes after the
					// separator.
					nTotPagesUntilNow = 1;
					vPageOffsets.add( "" + (nOffset + 9 ) );
				}
				else
				{
					// Signatures other than GIF89a take this branch, which records the first page
					// at once.
					nCurrentOffset = nEndOffset;	
					nEndOffset = nEndOffset + 7;
					buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
					//Logical Screen Descriptor for GIF
					m_nByteCount+=4;
					nOffset+=4;
					nTotPagesUntilNow = 1;
					// Here the first offset is recorded at the packed field, before the colour
					// table is skipped.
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
					// The table skip is N entries of 3 bytes, so 16 entries skip 48 bytes.
					nOffset+=(N * 3);
				}
				// For GIF89a, 8 more bytes are added to nOffset before scanning.
				if (globalColorTableFlag == 1)
					nOffset+=8;
			}
			// The scan window covers everything received, starting at nOffset.
			nCurrentOffset = nOffset;
			nEndOffset = fileDownLoad.nTotBufGot;
			buf = GetDownLoadedData(nCurrentOffset, nEndOffset);
			// The first separator found in this loop only sets isThisNotPage, because the first
			// page is already recorded.
			while ( true )
			{
				// One byte per pass; ',' is 0x2C, the image separator.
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
				// bLen starts at 1 so the loop body runs at least once.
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

	
    private void ReadGif () throws Exception
    {
        // With tracing on, ReadGif_T does all the work.
        if(MSTechTrace.m_bTraceEnabled)
        {
            ReadGif_T ();
            return;
        }
		// Polls in 50 ms steps until the download is whole or stopped. wait needs m_o1's monitor,
		// and the timeout rechecks the flags even without a notify; interrupts are swallowed.
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
		}
		
		// nStartIdx is the absolute position of the next unread byte; nStartOff marks where each
		// fetch starts.
		int nStartIdx = 0;
		int nStartOff;
		int nEndOff;		
		int nSkip = 0;
		int nColorTableSize = 0;
		int nBitsPerPixel = 0;
		int nSignature = 0;
		int nSeperator = 0;
		int nHeaderLen = 6;
		vPageOffsets = new Vector();
		
		byte[] readBuff = null;
		int nNumber = 0;
		
		//Read Header..
        nStartOff = nStartIdx;
        // Header: six bytes of signature and version.
        nEndOff = nStartOff + nHeaderLen;		
		// After the wait, GetDownLoadedData returns the whole file with m_nByteCount set to the
		// start offset, so each readBuff[m_nByteCount] read is the byte at that absolute offset. A
		// terminated download returns null, and the first read throws to run.
		readBuff = GetDownLoadedData (nStartOff, nEndOff);
		// The header's six bytes are not examined; only the position moves past them.
		nStartIdx = nEndOff;		


		// Read nHeaderLen Bytes.
		
		nHeaderLen = 7;

		// The logical screen descriptor occupies offsets 6 to 12; after this fetch m_nByteCount is
		// 6, and four more make 10, the packed field.
		nStartOff = nStartIdx;		
		nStartIdx += nHeaderLen;

		// Fields are read from readBuff at m_nByteCount, which skips width and height (4 bytes) to
		// reach the packed field.
		readBuff = GetDownLoadedData (nStartOff,nStartIdx);

        // Read 4 bytes (skip them) 
        m_nByteCount += 4;		

		// Read Packed field.
		nBitsPerPixel = readBuff[m_nByteCount++] & 0xff;

		// Bit 0x80 of the packed field flags a global color table; the low three bits n give its
		// size as 2^(n+1) entries.
		if((nBitsPerPixel & 0x80) == 128)
		{
			nColorTableSize = 1;
			// Example: packed 0xF7 has the flag and low bits 7, giving 8 bits per pixel.
			nBitsPerPixel = (nBitsPerPixel & 7) + 1;
		}

		// Skip Background Color Index and Pixel Aspect Ratio
		m_nByteCount += 2;

		// Global color table.
		if(nColorTableSize != 0)
		{
			// Example: packed 0xF4 gives 5 bits, 32 entries and 96 table bytes; the color model
			// below then gets 8 bits and a 256-entry map.
			nNumber = (int) Math.pow(2, nBitsPerPixel);
			    // nStartIdx moves past the table: 8 bits give 256 entries and 768 bytes, so it
			    // goes from 13 to 781.
			    nColorTableSize =  nBitsPerPixel;
				nStartOff = nStartIdx;
				nStartIdx += nNumber * 3;

                // Rounds the bit count to 1, 4 or 8: 2 and 3 become 4, and 5 to 7 become 8.
                if(nColorTableSize <= 7 && nColorTableSize > 4)
                    nColorTableSize = 8;

                if(nColorTableSize < 4 && nColorTableSize > 1)
                    nColorTableSize = 4;

                // Size of the color map for the rounded bits per pixel
                int nMapSize = nNumber;
                // The map size follows the same rounding: 4 and 8 entries become 16, and 32 to 128
                // become 256. Entries past the file's table stay zero, since new Java arrays are
                // zeroed.
                if(nMapSize <= 128 && nMapSize > 16)
                    nMapSize = 256;

                if(nMapSize < 16 && nMapSize > 2)
                    nMapSize = 16;

				nNumber = (int) Math.pow (2,nBitsPerPixel);
				// Fetches the table; m_nByteCount now points at its first red byte.
				readBuff = GetDownLoadedData (nStartOff,nStartIdx );
			

				byte [] rr = new byte[nMapSize];
				byte [] gg = new byte[nMapSize];
				byte [] bb = new byte[nMapSize];

				// Entries are stored in file order as red, green and blue; map slots past nNumber
				// stay zero.
				for(int k = 0; k < nNumber; k++)
				{
					rr[k] = (readBuff[m_nByteCount++]);
					gg[k] = (readBuff[m_nByteCount++]);
					bb[k] = (readBuff[m_nByteCount++]);
				}	

				// IndexColorModel takes bits per pixel, map size and the three component arrays;
				// ICM keeps the resulting colour model.
				ICM= new IndexColorModel(nColorTableSize, nMapSize, rr, gg, bb);
				nColorTableSize = 0;
		}		

		// Set Start Pos.
		nStartOff = nStartIdx;
		// Two bytes after the table are read to identify the first block.
		nStartIdx += 2;

		readBuff = GetDownLoadedData (nStartOff, nStartIdx);		

		// The signature is two bytes big-endian and nSeperator is the first byte alone, so 21 F9
		// gives 0x21F9 (Graphic Control Extension) and 2C is the Image Descriptor separator.
		nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

		nSeperator = 0;

		// The separator is the first byte alone; 0x2C is an image descriptor and 0x21 opens an
		// extension.
		nSeperator = readBuff[m_nByteCount] & 0xff;

		// Position rule for the loop below: after a 0x2C separator the index sits just past that
		// byte; after an extension introducer, the ++ at the loop top moves it past both signature
		// bytes.
		nStartIdx--;




		// The outer loop with its try only rethrows; the inner loop exits by return at the trailer
		// or by an exception.
		while (true)
		{
            try
            {		
              while (true)
              {
			    // A block that is not an image descriptor is searched past until a Graphic Control
			    // Extension or a separator is found.
			    if (nSeperator != 0x2C)
			    {
					nStartIdx++;

					// Look for the Graphic Control Extension or the Image Descriptor
					while (nSignature != 0x21F9 && nSeperator != 0x2C)
					{
						if (nSignature == 0x21FE)
						{
							// Skip the Comment extension
							nStartOff = nStartIdx;
							// Comment skip example: a length byte of 10 at 20 moves the read to
							// 31, where the next two bytes become the signature.
							nStartIdx++;
							nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff;
							nStartOff += nSkip + 1;
							nStartIdx = nStartOff + 1;
							readBuff = GetDownLoadedData (nStartOff, nStartIdx);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							nStartIdx--;
							continue;
						}

						// Application extension: a block-size byte, that many bytes, then data
						// sub-blocks ending with a zero byte.
						if (nSignature == 0x21FF)
						{
							// Skip the Application extension
							nStartOff = nStartIdx;
							nStartIdx++;
							// The application block size byte is read first and its bytes skipped,
							// so a size of 11 moves the start 12 bytes on.
							nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff;
							nStartOff += 1 + nSkip;
							nStartIdx = nStartOff + 1;

							// Skip its data sub-blocks
							for (nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff; nSkip != 0;
									nSkip = GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff)
							{
								// Skip a sub-block's data; the next size byte follows it.
								nStartIdx += nSkip;
								// After a sub-block of n bytes the next size byte sits at the new
								// position, and nStartOff follows it.
								nStartOff = nStartIdx;
								nStartIdx++;
							}

							nStartOff = nStartIdx;
							// Two bytes after the terminator give the next signature.
							nStartIdx = nStartOff + 2;
							readBuff = GetDownLoadedData (nStartOff, nStartIdx);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							// Keeps the position rule: just past a 0x2C separator, otherwise just
							// past both signature bytes.
							if (nSeperator == 0x2C)
								nStartIdx--;
							continue;
						}

						// Shift in the next byte
						nStartOff = nStartIdx;
						// A byte that opens no known block is shifted into the low half of the
						// signature: after 21 then F9 it reads 0x21F9.
						nStartIdx = nStartOff + 1;
						// Other bytes are scanned one at a time, keeping the last two as the
						// signature.
						nSignature = ((nSignature << 8) & 0xffff) | (GetDownLoadedData (nStartOff, nStartIdx)[m_nByteCount] & 0xff);
					}

					// Skip the Graphic Control Extension
					nStartOff = nStartIdx;
					// The Graphic Control Extension body is a size byte, four data bytes and a
					// terminator, six bytes in all; the seventh byte read is the separator of the
					// image that follows.
					nStartIdx += 7;
					// Seven bytes from here cover the extension body and the following separator,
					// read at index 6.
					readBuff = GetDownLoadedData (nStartOff, nStartIdx);
					nSeperator = nSignature = readBuff[m_nByteCount+6] & 0xff;
			    }

					// Each Image Descriptor reached counts one page.
					nTotPagesUntilNow++;

					// The page offset stored is the position just after the 0x2C separator.
					vPageOffsets.add(nStartIdx + "");
					nStartOff = nStartIdx;
					nStartIdx += 9;

					// Nine descriptor bytes are fetched from that position.
					readBuff = GetDownLoadedData (nStartOff,nStartIdx);					

					// Byte 8 of the nine-byte Image Descriptor (left, top, width, height, packed)
					// is its packed field; packed 0x87 flags a local table of 2^(7+1) = 256
					// entries, so 768 bytes are skipped.
					nBitsPerPixel = readBuff[m_nByteCount+8] & 0xff;		

					// Check the Local Color Table flag
					if ((nBitsPerPixel & 0x80) == 0x80)
					{
						// Calculate the Table size.		
						nNumber = (int) Math.pow(2, ((nBitsPerPixel & 7) + 1));
					
						// Skip the Local color table.			
						nStartIdx += (nNumber * 3);
					}

					// skip LZW minimum code size
					nStartIdx++;

					// Read Next ByteSize..
					nStartOff = nStartIdx;
					// Fetches the first data sub-block's size byte.
					nStartIdx++;
					readBuff = GetDownLoadedData (nStartOff, nStartIdx);

					// Each data sub-block is a size byte followed by that many bytes; a size byte
					// of zero ends the image data.
					while((readBuff[m_nByteCount] & 0xff) != 0)
					{
						// Skip Byte size..
						nStartIdx += readBuff[m_nByteCount] & 0xff;	

						// Read Next byte of Image data..
						nStartOff = nStartIdx;
						// Each pass moves past one sub-block: a size of 255 moves 255 bytes on,
						// then the next size byte is read.
						nStartIdx++;
						readBuff = GetDownLoadedData (nStartOff,nStartIdx);
					}

					// Read the block after the Block Terminator
					nStartOff = nStartIdx;
					nStartIdx++;
					// The byte after the zero terminator identifies what follows.
					readBuff = GetDownLoadedData (nStartOff,nStartIdx);	


					// Only one byte was requested, so the second signature byte is used only when
					// the buffer holds it; otherwise the signature is 0 and no comment is skipped.
					if(readBuff.length >= (m_nByteCount + 2))
					{
						nSignature = ( ((int)readBuff[m_nByteCount]&0xff) << 8 ) |  (readBuff[m_nByteCount+1]&0xff);
					}
					else
					{
						nSignature = 0;
					}	
				

					if(nSignature == 0x21FE) // skip the comment..
					{		
						// Read Byte size..
                        nStartOff = nStartIdx + 1;
                        // A comment found after the image data is skipped by its first sub-block
                        // before the separator is taken.
                        nStartIdx += 2;
						nSkip = GetDownLoadedData (nStartOff,nStartIdx)[m_nByteCount] & 0xff ;

						// Skip comment data..
						nStartOff += nSkip + 1;
						nStartIdx = nStartOff + 1;
						readBuff = GetDownLoadedData (nStartOff,nStartIdx);	

						nSignature = ( (((int)readBuff[m_nByteCount]&0xff)) << 8) |  (readBuff[m_nByteCount+1] &0xff);

						nStartOff = nStartIdx;
						nStartIdx = nStartOff + 1;
						readBuff = GetDownLoadedData (nStartOff,nStartIdx);

						nStartIdx--;

					}				

					// The separator is taken from the last byte fetched.
					nSeperator = readBuff[m_nByteCount] & 0xff;			

					// 0x3B is the GIF trailer and the only normal way out of this loop; every
					// other exit is an exception.
					if (nSeperator == 0x3B)
					{
						bTotPagesFound = true;
						return;
					}	
					
					// Re-read two bytes from the same start so that signature and separator
					// describe the next block; the decrement below restores the position rule.
					nStartIdx++;

					// Two bytes from the same start give signature and separator for the next
					// pass.
					readBuff = GetDownLoadedData (nStartOff,nStartIdx);			

					nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

					nSeperator = readBuff[m_nByteCount] & 0xff;

					nStartIdx--;
              }
            }catch(Exception e)
            {
                throw e;
            }	
		}
    }


    /**
     * Traced variant of ReadGif, used when MSTechTrace.m_bTraceEnabled is set; it does not look
     * for a comment extension after image data.
     */
    private void ReadGif_T () throws Exception
    {
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() entered.");
		int nStartOff;
		int nEndOff;
		int nColorTableSize = 0;
		int nBitsPerPixel = 0;
		int nSignature = 0;
		int nSeperator = 0;
		int nHeaderLen = 6;
		vPageOffsets = new Vector();

		byte[] readBuff = null;
		int nNumber = 0;

		// Local read position; the field of the same name is not changed here
        int nFilePointer = 0;

        // Waits for concatenation the same way as ReadGif, without checking for a download
        // exception.
        while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
		}

		
        //Read Header..
		nStartOff = nFilePointer;
		nEndOff = nStartOff + nHeaderLen;
		// As in ReadGif, once concatenated each fetch indexes the whole file from its start
		// offset.
		readBuff = GetDownLoadedData (nStartOff,nEndOff);
		nFilePointer = nEndOff;

		// Read nHeaderLen Bytes.
		
		nHeaderLen = 7;

		nStartOff = nFilePointer;		
		nFilePointer += nHeaderLen;

		// Offsets 6 to 12 hold the screen descriptor, and m_nByteCount starts at 6.
		readBuff = GetDownLoadedData (nStartOff,nFilePointer);

        // Read 4 bytes (skip them) 
        m_nByteCount += 4;		

		// Read Packed field.
		nBitsPerPixel = readBuff[m_nByteCount++] & 0xff;

		// Global table flag and size as in ReadGif, with the bit count traced at level 3.
		if((nBitsPerPixel & 0x80) == 128)
		{
            nColorTableSize = 1;
            nBitsPerPixel = (nBitsPerPixel & 7) + 1;
            if(m_TraceLevel == 3)
                MSTechTrace.engineCallbacks.trace("GlobalColorTable Found. nBitsperPixel : " + nBitsPerPixel);
        }

		// Skip Background Color Index and Pixel Aspect Ratio
		m_nByteCount += 2;

		// Global color table.
		if(nColorTableSize != 0)
		{
			nNumber = (int) Math.pow(2, nBitsPerPixel);
			    nColorTableSize =  nBitsPerPixel;
				nStartOff = nFilePointer;
				nFilePointer += nNumber * 3;

                if(nColorTableSize <= 7 && nColorTableSize > 4)
                    nColorTableSize = 8;

                if(nColorTableSize < 4 && nColorTableSize > 1)
                    nColorTableSize = 4;

                // Size of the color map for the rounded bits per pixel
                int nMapSize = nNumber;
                if(nMapSize <= 128 && nMapSize > 16)
                    nMapSize = 256;

                if(nMapSize < 16 && nMapSize > 2)
                    nMapSize = 16;

				nNumber = (int) Math.pow (2,nBitsPerPixel);
				readBuff = GetDownLoadedData (nStartOff,nFilePointer );
			

				byte [] rr = new byte[nMapSize];
				byte [] gg = new byte[nMapSize];
				byte [] bb = new byte[nMapSize];

				for(int k = 0; k < nNumber; k++)
				{
					rr[k] = (readBuff[m_nByteCount++]);
					gg[k] = (readBuff[m_nByteCount++]);
					bb[k] = (readBuff[m_nByteCount++]);
				}	

				// The colour model is built the same way as in ReadGif.
				ICM= new IndexColorModel(nColorTableSize, nMapSize, rr, gg, bb);
				nColorTableSize = 0;
		}		


		// Set Start Pos.
		nStartOff = nFilePointer;
		nFilePointer += 2;

		readBuff = GetDownLoadedData (nStartOff, nFilePointer);		

		nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

		nSeperator = 0;

		nSeperator = readBuff[m_nByteCount] & 0xff;

		nFilePointer--;


		// No try wraps this loop; exceptions go straight to run, and the only normal exit is the
		// trailer return.
		while (true)
		{
			    if (nSeperator != 0x2C)
			    {
					nFilePointer++;

					// Look for the Graphic Control Extension or the Image Descriptor
					while (nSignature != 0x21F9 && nSeperator != 0x2C)
					{
						if (nSignature == 0x21FE)
						{
							// Skip the Comment extension
							nStartOff = nFilePointer;
							nFilePointer++;
							// Comment extension: moves past one sub-block of the length read here,
							// then takes the next two bytes as the signature.
							nStartOff += (GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff) + 1;
							nFilePointer = nStartOff + 1;
							readBuff = GetDownLoadedData (nStartOff, nFilePointer);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							nFilePointer--;
							continue;
						}

						if (nSignature == 0x21FF)
						{
							// Skip the Application extension
							nStartOff = nFilePointer;
							nFilePointer++;
							nStartOff += 1 + (GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff);
							nFilePointer = nStartOff + 1;

							// Skip its data sub-blocks
							for (int nSkip = GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff; nSkip != 0;
									nSkip = GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff)
							{
								nFilePointer += nSkip;
								nStartOff = nFilePointer;
								nFilePointer++;
							}

							nStartOff = nFilePointer;
							nFilePointer = nStartOff + 2;
							readBuff = GetDownLoadedData (nStartOff, nFilePointer);
							nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);
							nSeperator = readBuff[m_nByteCount] & 0xff;
							if (nSeperator == 0x2C)
								nFilePointer--;
							continue;
						}

						// Shift in the next byte
						nStartOff = nFilePointer;
						nFilePointer = nStartOff + 1;
						// Bytes that open no known block are shifted into the signature one at a
						// time.
						nSignature = ((nSignature << 8) & 0xffff) | (GetDownLoadedData (nStartOff, nFilePointer)[m_nByteCount] & 0xff);
					}

					// Skip the Graphic Control Extension
					nStartOff = nFilePointer;
					nFilePointer += 7;
					readBuff = GetDownLoadedData (nStartOff, nFilePointer);
					nSeperator = nSignature = readBuff[m_nByteCount+6] & 0xff;
			    }

					// Each Image Descriptor counts one page, recorded at the position after its
					// separator.
					nTotPagesUntilNow++;

					vPageOffsets.add(nFilePointer + "");
					nStartOff = nFilePointer;
					nFilePointer += 9;

					readBuff = GetDownLoadedData (nStartOff,nFilePointer);					

					nBitsPerPixel = readBuff[m_nByteCount+8] & 0xff;		

					// Check the Local Color Table flag
					if ((nBitsPerPixel & 0x80) == 0x80)
					{
						// Calculate the Table size.		
						nNumber = (int) Math.pow(2, ((nBitsPerPixel & 7) + 1));
					
						// Skip the Local color table.			
						nFilePointer += (nNumber * 3);
					}

					// skip LZW minimum code size
					nFilePointer++;

					// Read Next ByteSize..
					nStartOff = nFilePointer;
					nFilePointer++;
					readBuff = GetDownLoadedData (nStartOff, nFilePointer);

					while((readBuff[m_nByteCount] & 0xff) != 0)
					{
						// Skip Byte size..
						nFilePointer += readBuff[m_nByteCount] & 0xff;	

						// Read Next byte of Image data..
						nStartOff = nFilePointer;
						nFilePointer++;
						readBuff = GetDownLoadedData (nStartOff,nFilePointer);
					}

					// Read the block after the Block Terminator
					nStartOff = nFilePointer;
					nFilePointer++;

					readBuff = GetDownLoadedData (nStartOff, nFilePointer);				

					// The byte after the terminator is taken directly as the next separator; 0x3B
					// ends the scan.
					nSeperator = readBuff[m_nByteCount] & 0xff;			

					if (nSeperator == 0x3B)
					{
						bTotPagesFound = true;
				        if(m_TraceLevel == 2 || m_TraceLevel == 3)
				            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadGif_T() exited.");
						return;
					}	
					
					// Widens the read to two bytes from the same start to form the next signature.
					nFilePointer++;

					readBuff = GetDownLoadedData (nStartOff,nFilePointer);			

					nSignature = (((int)readBuff[m_nByteCount]&0xff)<<8) | (readBuff[m_nByteCount+1]&0xff);

					nSeperator = readBuff[m_nByteCount] & 0xff;

					nFilePointer--;
		}        
    }

	/**
	 * Called by the MO:DCA readers before the IOCA header is built, so that page is set up only
	 * once all bytes are present.
	 */
	private void WaitToDownLoad() throws Exception
	{
				// Waits for end of file rather than for concatenation; a stored download exception
				// is rethrown on the next poll.
				while(!fileDownLoad.bEof && !fileDownLoad.bToTerminate  )
				{
				   synchronized(fileDownLoad.m_o1)
				   {
					   fileDownLoad.m_o1.m_noteof= true;
					   fileDownLoad.m_o1.m_term = true;
					   try
					   {
						  fileDownLoad.m_o1.wait(50);	 
                       // A stop returns at once, leaving nTotPagesUntilNow and bTotPagesFound
                       // unchanged.
                       if(fileDownLoad.bToTerminate)
                           return;
					   }
					   catch(Exception e)
					   {

					   }			
				   }		
				   // The stored download exception is rethrown after the monitor is released.
				   if(fileDownLoad.m_isException)
                    throw fileDownLoad.m_Exception;
				}	
			
		    // The whole file counts as one page once it has arrived.
		    nTotPagesUntilNow = 1;
			bTotPagesFound = true;
	}

    /**
     * Waits for concatenation, reads the first five bytes and sends the file either to the
     * single-page IOCA setup or to the structured-field parse.
     */
    public void ReadModca() throws Exception
    {
        if(MSTechTrace.m_bTraceEnabled)
        {
            ReadModca_T();
            return;
        }
		// Unlike ReadGif's wait, this one rethrows a stored download exception on each pass.
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
            if(fileDownLoad.m_isException)
                throw fileDownLoad.m_Exception;
		}	
		// A stop ends parsing before anything is read from the file.
		if(fileDownLoad.bToTerminate )
            return;
		// Without concatenated data, only the first bytes are copied, enough for the head and
		// identifier reads at offsets 0 to 4.
		if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated )
		{
		    // A six-byte array, indexed from 0, holds the copied bytes.
		    m_FileData = new byte[6];
		    fileDownLoad.GetBuffer(0 , 5 , m_FileData);
		}
		else
        {
			// With the whole file, indexes are absolute and the first five bytes start at 0.
			m_FileData = fileDownLoad.TotalFileData;
        }

		modca.m_nTotalFileNames = 1;
		
		// Read the first two bytes
		modca.m_nHead = m_FileData[(int)0] &0xff | (int)((m_FileData[(int)1]&0xff)<<8);

		// read 3 bytes of ModcaIde
		modca.m_nModcaIde = ((((int)m_FileData[(int)2]&0xff)<<16) |(((int)m_FileData[(int)3] &0xff)<<8)|m_FileData[(int)4] &0xff);

		// m_nHead is little-endian (byte 0 low), so this matches only bytes 70 00, while the 'Z'
		// test below looks at byte 0 alone.
		if(modca.m_nHead == 'p' )  // IOCA data
        {
			// IOCA data is handled as one page and is parsed only once the whole file has arrived.
			WaitToDownLoad();
			ReadIocaHeader();
        }
		else
        {
			// m_nModcaIde is bytes 2 to 4 big-endian, so the bytes D3 A8 DF compare equal here.
			if(modca.m_nModcaIde == 0xD3A8DF) // Form Overlay..
				ReadFormOverlayDetails(modca);

            // A first byte of 'Z' (0x5A) marks records as carrying a leading carriage-control
            // byte, which the parser skips before each length.
            if((modca.m_nHead & 0xff) == 'Z' )
                modca.m_bIsAfp = true;

			// The record parse starts again from offset 0, whatever was read here.
			ReadModcaFileDetails();
        }

		// Bytes 0 to 4 were consumed by the head and identifier reads.
		m_nStartOffset = 5;
    }

    /**
     * Same steps as ReadModca, with entry and exit traces, calling the traced helpers throughout.
     */
    public void ReadModca_T() throws Exception
    {
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModca_T() entered.");
		// Waits for concatenation and rethrows a stored download exception on each pass, as
		// ReadModca does.
		while(!fileDownLoad.bConcatenated && !fileDownLoad.bToTerminate)
		{
		   synchronized(fileDownLoad.m_o1)
		   {
			   fileDownLoad.m_o1.m_isCon = true;
			   fileDownLoad.m_o1.m_term = true;
			   try
			   {
				  fileDownLoad.m_o1.wait(50);	 
			   }
			   catch(Exception e)
			   {

			   }			
		   }		
            if(fileDownLoad.m_isException)
                throw fileDownLoad.m_Exception;
		}	
		if(fileDownLoad.bToTerminate )
            return;
		if(fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated )
		{
		    m_FileData = new byte[6];
		    fileDownLoad.GetBuffer(0 , 5 , m_FileData);
		}
		else
        {
			m_FileData = fileDownLoad.TotalFileData;
        }

		modca.m_nTotalFileNames = 1;
		
		// Read the first two bytes
		modca.m_nHead = m_FileData[(int)0] &0xff | (int)((m_FileData[(int)1]&0xff)<<8);

		// read 3 bytes of ModcaIde
		modca.m_nModcaIde = ((((int)m_FileData[(int)2]&0xff)<<16) |(((int)m_FileData[(int)3] &0xff)<<8)|m_FileData[(int)4] &0xff);

		if(modca.m_nHead == 'p' )  // IOCA data
        {
			WaitToDownLoad();
			ReadIocaHeader_T();
        }
		else
        {
			if(modca.m_nModcaIde == 0xD3A8DF) // Form Overlay..
				ReadFormOverlayDetails_T(modca);

            if((modca.m_nHead & 0xff) == 'Z' )
                modca.m_bIsAfp = true;

			ReadModcaFileDetails_T();
        }

		m_nStartOffset = 5;
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModca_T() exited.");
    }

	public void ReadIocaHeader()
	{
        if(MSTechTrace.m_bTraceEnabled)
        {
            ReadIocaHeader_T();
            return;
        }
		// Builds a single-page document with one image object; the '\0' first characters leave the
		// names empty.
		modca.m_pDocument = new MODCADOCUMENT();
		modca.m_pDocument.m_nTotalPages = 1;
		modca.m_pDocument.m_pchDocName[0] = '\0';
		MSPage page = new MSPage();
		page.m_nPageNo = 1;
		modca.m_pDocument.m_pPages = page;
		modca.m_pAllPages = new ALLPAGES();
		modca.m_pAllPages.m_pPage = page;

		page.m_pchPageName[0] = '\0';
		page.m_pchAEGName[0] = '\0';
		page.m_nTotalImgObjects = 1;
		// The page's single image object is created empty; no image bytes are read here.
		page.m_pImgObjects = new IMGOBJECT();
		page.m_bIsIoca = true;

		// Both the file's page total and this reader's count become 1.
		modca.m_nTotPagesInFile=1;
		nTotPagesUntilNow = 1;
	}

	public void ReadIocaHeader_T()
	{
        // Same setup as ReadIocaHeader, between traces at levels 2 and 3.
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadIocaHeader_T() entered.");
		modca.m_pDocument = new MODCADOCUMENT();
		modca.m_pDocument.m_nTotalPages = 1;
		modca.m_pDocument.m_pchDocName[0] = '\0';
		MSPage page = new MSPage();
		page.m_nPageNo = 1;
		modca.m_pDocument.m_pPages = page;
		modca.m_pAllPages = new ALLPAGES();
		modca.m_pAllPages.m_pPage = page;

		page.m_pchPageName[0] = '\0';
		page.m_pchAEGName[0] = '\0';
		page.m_nTotalImgObjects = 1;
		page.m_pImgObjects = new IMGOBJECT();
		page.m_bIsIoca = true;

		modca.m_nTotPagesInFile=1;
		nTotPagesUntilNow = 1;
        if(m_TraceLevel == 2 || m_TraceLevel == 3)
            MSTechTrace.engineCallbacks.trace("StreamingFile.ReadIocaHeader_T() exited.");
	}
	
	
	/**
	 * Reads triplets from m_FileData at the field nFilePointer until nLen bytes are counted,
	 * appending them to passparam.pTempTriplet. Returns nTotTripletsRead plus the number read; a
	 * nonzero nRG means the triplets come in repeating groups of that length.
	 */
	public int ReadTriplets(int nLen, int nLenReadUntilNow,int nTotTripletsRead,PASSPARAM passparam,int nRG)
	{
		TRIPLET pTripleData = passparam.pTempTriplet;
		// nRGlen counts bytes of the current repeating group, starting at 2 for its header.
		int nRGlen = 2;
		boolean bNewRG = false;
		TRIPLET pTmpTrip = pTripleData;
		// Walks to the tail of any existing list, so new triplets are appended.
		while(pTmpTrip != null && pTmpTrip.m_pNext != null)
			pTmpTrip = pTmpTrip.m_pNext;
		TRIPLET pTrip = null;

		// Skip padding bytes; the first non-zero byte is counted as well
		int nByte = 0;
		while(nLen > nLenReadUntilNow && nByte == 0 && nFilePointer < m_FileData.length)
		{
			nByte = m_FileData[nFilePointer++]&0xff;
			nLenReadUntilNow++;
		}

		// Only padding remained, so nothing is added.
		if(nLen == nLenReadUntilNow)
			return(nTotTripletsRead);

		// Steps back onto the non-zero byte so it is read again as the first triplet length.
		nFilePointer--;


		// When groups are in use, the first triplet is marked as starting a group.
		if(nRG != 0)
			bNewRG = true;

		// Stops at nLen counted bytes or at the end of m_FileData.
		while (nLen > nLenReadUntilNow && nFilePointer < m_FileData.length)
		{
			pTrip = new TRIPLET();
			int nNewLen = 0;
			// nRGlen starts at 2, so a group length includes its two header bytes. With nRG 10, 8
			// bytes of triplets complete the group and the next two bytes start another.
			if((nRGlen == nRG) &&  (nRG != 0) )
			{
				// Start of a new repeating group
				nNewLen = ( (int)(m_FileData[(int)nFilePointer++])&0xff ) << 8;
				// The second header byte becomes the new group length.
				nRG = m_FileData[(int)nFilePointer++]&0xff;
				nRGlen = 2;
				nLenReadUntilNow +=2;
				bNewRG = true;
				if(nFilePointer >= m_FileData.length)
					break;
			}

			// The length byte counts itself and the ID byte.
			int nTripletLen = m_FileData[nFilePointer++]&0xff;

			// A triplet holds at least its length and ID bytes and must lie within the data
			if(nTripletLen < 2 || nFilePointer + nTripletLen - 1 > m_FileData.length)
				break;

			pTrip.bNewRG = bNewRG;
			bNewRG = false;

			pTrip.m_nTripletID = m_FileData[nFilePointer++]&0xff;

			// The length byte counts itself and the ID byte: a length of 6 leaves 4 data bytes.
			pTrip.nDataLength = nTripletLen - 2 ;
			// m_pData is four bytes longer than nDataLength; the extra bytes stay zero.
			pTrip.m_pData = new byte[nTripletLen + 2];

			// Copies the data bytes: a length of 6 copies 4.
			for(int i=0 ;i < nTripletLen - 2  ;i++)
			{
				pTrip.m_pData[i] = m_FileData[(int)nFilePointer++];
			}

			// The first triplet read becomes the head when the list is empty; the rest are chained
			// through m_pNext in file order.
			if (pTripleData == null)
				pTripleData = pTrip;
			else
				pTmpTrip.m_pNext = pTrip;

			pTmpTrip = pTrip;
			// Example: nLen 20 and 8 counted becomes 9 with the first length byte; triplets of
			// length 6 bring it to 15 and 21, and the loop stops with two added.
			nLenReadUntilNow += nTripletLen;
			nRGlen += nTripletLen;
			nTotTripletsRead++;
		}

		// The list head goes back through passparam, because a list that started as null gets a
		// new head.
		passparam.pTempTriplet = pTripleData;

		return nTotTripletsRead;
	}
	
	/**
	 * Reads MO:DCA structured fields one at a time, waiting for each record to arrive, and links
	 * what it finds into modca: documents, pages, overlays, page segments, image and text objects
	 * and medium maps, with their triplets. Locals named like list members are tails, so each new
	 * node goes after the last of its kind. Parsing ends at a zero length, at the data end after
	 * EOF, or on any exception, all of which set bTotPagesFound; termination returns without
	 * setting it.
	 */
	public void ReadModcaFileDetails() {
		int nOvlyIncludes, nOvlyInvokes;
		int nImgSizeAccum ,nFormOvlyPageFlag ,nFirstOvlyPage ,nImCellMode,nMaxXExtent ,nMaxYExtent ;
		int nImgDataFound, nPtxDataFound, nRasterDataFound, nInGraphics, nInNamedGrp;
		int nSfFlags, nSfExtra ;
		byte[] abResName;
		byte[] abRscGrpName;
		int nSfId;
		MODCADOCUMENT modcaDocument;
		MSPage page,curPage;
		ALLPAGES allpages;
		IMGOBJECT imgObject, savedImgObject;
		OVERLAY overlay;
		OBJENVGROUP objEnvGroup ;
		PAGESEGMENT pagesegment;
		PAGESEGPOINTER pagesegpointer;
		PAGESEGPOINTER savedPageSegPointer ;
		MAPPAGESEG mappageseg= null ,savedMapPageSeg=null;
		MEDMAP medmap;
		MAPMEDOVLY mapmedovly;
		NAMEDPGGRP namedpggrp;
		PTOCAOBJ ptocaobj;
		PTOCAOBJ savedPtocaObj;
		IMIMAGE imimage;
		IMCELL imcell;
		MCF1 mcf1;
		boolean bInOverlay;
		byte[] abInvkMedMapName=new byte[9];
		nOvlyIncludes = nOvlyInvokes = nImgSizeAccum = 
		nFormOvlyPageFlag = nImCellMode = nMaxXExtent = nMaxYExtent = 0;
		nImgDataFound = nPtxDataFound = nRasterDataFound = nInGraphics = nInNamedGrp = 0;
		// Set until the first Begin Page of a form overlay is handled.
		nFirstOvlyPage=1;
		imgObject =  null;
		savedImgObject =  null;  
		objEnvGroup  =  null;   
		pagesegment  =  null;  
		pagesegpointer =  null;    
		savedPageSegPointer = null; 
		mcf1 = null;
		abResName = new byte[10];
		abRscGrpName  = new byte[10];
		modcaDocument  = null;
		page  =  null;
		curPage = null;
		allpages =  null;
		// Parsing continues lists already started, such as the single form page made by
		// ReadFormOverlayDetails.
		if(modca.m_pDocument != null)
		{
			modcaDocument = modca.m_pDocument;
			page = modca.m_pDocument.m_pPages;
			allpages = modca.m_pAllPages;
		}
		overlay  = null;
		imimage  = null;
		imcell = null;
		mapmedovly  =  null;
		medmap   =  null;
		namedpggrp  = null;
		ptocaobj    = savedPtocaObj =  null; 
		bInOverlay   = false;
		abResName[0]  =  0;
		abRscGrpName[0]   =  0;
		abInvkMedMapName[0] =  0;
		nFilePointer  =  0;
		PASSPARAM passparam =new PASSPARAM();
		m_nEndOffset = 0;
		m_nStartOffset = 0;
		try {
		while(true)
		{
			// Each record starts where the previous one ended.
			m_nStartOffset = m_nEndOffset;
			if(modca.m_bIsAfp)
			{
				// AFP records have a carriage-control byte before the 2-byte length, so the prefix
				// is 3 bytes; otherwise it is the 2 length bytes.
				m_FileData=new byte[4];m_nEndOffset = m_nStartOffset + 3; //length and header information of modca
			}
			else
			{
				m_FileData=new byte[3];m_nEndOffset = m_nStartOffset + 2;
			}
			
			// Waits until the prefix has arrived, or until EOF or termination.
			while(fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate)
			{
				synchronized(fileDownLoad.m_o1){
					fileDownLoad.m_o1.m_value = m_nEndOffset;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try{	
						fileDownLoad.m_o1.wait(50);
					}
					catch(Exception e){
					}
				}
				if( fileDownLoad.m_isException )
					throw fileDownLoad.m_Exception ;
			}
			if(fileDownLoad.bToTerminate) {
				return;
			}
			if( fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
			{
				// Copy mode: the prefix bytes go into the small array, indexed from 0.
				fileDownLoad.GetBuffer(m_nStartOffset,m_nEndOffset,m_FileData);
				nFilePointer=0;
			}
			else
			{
				m_FileData = fileDownLoad.TotalFileData;
				nFilePointer = m_nStartOffset;
			}
			
			// In concatenated mode nFilePointer is the record start, so this ends the parse after
			// EOF when two bytes or fewer remain from it.
			if(fileDownLoad.nTotBufGot <= nFilePointer+2 && fileDownLoad.bEof){
				bTotPagesFound = true;
				nFilePointer=0;
				break;
			}
			// From here m_nStartOffset is the first byte after the length field.
			m_nStartOffset=m_nEndOffset;
			int nSkipByte=0;
			if(modca.m_bIsAfp){
				nSkipByte = (m_FileData[nFilePointer++] & 0x00FF);
			}
			// The length is big-endian and counts its own two bytes but not the carriage-control
			// byte.
			int nLength = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
			// Example: a record at 0 with length 20 ends at 20, or at 21 with a carriage-control
			// byte; a length of 0 ends the parse.
			if(nLength!=0){
				m_nEndOffset+=nLength-2;	
			}else{
				nFilePointer=0;
				break;
			}
			// Waits for the record's remaining bytes.
			while(fileDownLoad.nTotBufGot < m_nEndOffset && !fileDownLoad.bEof && !fileDownLoad.bToTerminate){
				synchronized(fileDownLoad.m_o1){
					fileDownLoad.m_o1.m_value = m_nEndOffset;
					fileDownLoad.m_o1.m_isvalue = true;
					fileDownLoad.m_o1.m_noteof = true;
					fileDownLoad.m_o1.m_term = true;
					try{	
						fileDownLoad.m_o1.wait(50);
					}
					catch(Exception e){
					}
				}
				if( fileDownLoad.m_isException )
					throw fileDownLoad.m_Exception ;
			}
			if(fileDownLoad.bToTerminate){
				return;
			}
			if( fileDownLoad.m_nPartSize== 0 && !fileDownLoad.bConcatenated){
				// Copy mode: nLength - 1 bytes, indexed from 0, for the nLength - 2 remaining
				// bytes.
				m_FileData=new byte[nLength-1];
				fileDownLoad.GetBuffer(m_nStartOffset,m_nEndOffset,m_FileData);
				nFilePointer=0;
			}else{
				m_FileData = fileDownLoad.TotalFileData;
				nFilePointer = m_nStartOffset;
			}
			// After the length come a 3-byte identifier, a flag byte and 2 more bytes, so
			// nHeaderLen is 8 counting the length.
			nSfId = ((m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
			nSfFlags = (m_FileData[nFilePointer++] & 0x00FF);
			nSfExtra = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
			int nHeaderLen = 8;
			
			// Each case reads what it needs and moves nFilePointer past the rest of the record;
			// nHeaderLen tracks bytes consumed, so nLength - nHeaderLen is what remains.
			switch(nSfId){
			case 0xd3a66b: //Object Area Descriptor
			{
				// Inside a graphics object the descriptor is skipped instead of read.
				if(nInGraphics == 0)
				{
					if(nLength > nHeaderLen)
					{
						if( objEnvGroup != null)
						{
							passparam.pTempTriplet = objEnvGroup.m_pObjAreaDescTriplets;
							objEnvGroup.nTotalObjAreaDescTriplets =  ReadTriplets(nLength, nHeaderLen, objEnvGroup.nTotalObjAreaDescTriplets, passparam, 0);
							objEnvGroup.m_pObjAreaDescTriplets = passparam.pTempTriplet;
						}
						else
						{
							// The page's list is emptied first, so a later descriptor replaces
							// earlier triplets.
							page.m_pObjAreaDescTriplets = null;
							passparam.pTempTriplet = page.m_pObjAreaDescTriplets;
							page.m_nTotalObjAreaDescTriplets = ReadTriplets(nLength, nHeaderLen, page.m_nTotalObjAreaDescTriplets, passparam, 0);
							page.m_pObjAreaDescTriplets = passparam.pTempTriplet;
						}
					}
				}
				else
				{
					if(nLength > nHeaderLen)
						nFilePointer  +=  nLength - nHeaderLen;
				}
				break;
			}
			case 0xd3a67b: //Image Input Descriptor
			{
				if(nLength > nHeaderLen)
				{
					// Skips 14 bytes, then reads 2-byte big-endian resolutions and sizes; imimage
					// must already exist from a Begin IM Image.
					nFilePointer +=  14;
					imimage.u16XRes  = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16YRes  = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16XSize = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16YSize = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					nFilePointer +=  6;
					imimage.u16XSizeD = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					imimage.u16YSizeD = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					nFilePointer +=  2;
					imimage.un16Color  = (m_FileData[nFilePointer++] & 0x00FF) | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					// A nonzero cell size puts the image in cell mode, where End IM Image sets its
					// size from the furthest cell extent; otherwise the cell size copies the image
					// size.
					if(  imimage.u16XSizeD != 0 )
						nImCellMode = 1;
					else
					{
						nImCellMode = 0;
						imimage.u16XSizeD = imimage.u16XSize ;
						imimage.u16YSizeD = imimage.u16YSize ;
					}
				}
				break;
			}
			case 0xd3a688: // descriptors handled by Function
			case 0xd3a6af:
			{
				// Function reads the Medium or Page Descriptor fields and triplets at
				// nFilePointer.
				Function(nSfId, bInOverlay,overlay, nLength, nHeaderLen, page);
				break;
			}
			case 0xd3a69b: //Presentation Text Descriptor
			case 0xd3b19b: //Presentation Text Descriptor, 3-byte extents
			{
				// The first two bytes precede the unit values.
				int nReserved = (m_FileData[nFilePointer++] & 0x00FF) | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
				PTOCADESCRIPTOR ptocadescriptor = new PTOCADESCRIPTOR();
				if( bInOverlay )
					overlay.pstPtocaDescriptor = ptocadescriptor;
				else
					page.m_pstPtocaDescriptor = ptocadescriptor;
				ptocadescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				ptocadescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				ptocadescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				// The 3-byte form shifts in one more byte: bytes 00 01 20 give 1 << 8 | 0x20 =
				// 288.
				if(nSfId == 0xd3b19b)
				{
					ptocadescriptor.nXPExtent <<= 8;
					ptocadescriptor.nXPExtent |= (m_FileData[nFilePointer++] & 0x00FF);
				}
				ptocadescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				if(nSfId == 0xd3b19b)
				{
					ptocadescriptor.nYPExtent <<= 8;
					ptocadescriptor.nYPExtent |= (m_FileData[nFilePointer++] & 0x00FF);
				}
				// The descriptor used 10 bytes, or 12 with 3-byte extents.
				if(nSfId == 0xd3b19b)
					nHeaderLen += 12;
				else
					nHeaderLen += 10;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen;
				break;
			}
			case 0xd3a6fb: //Image Data Descriptor
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a77b: //Image Output Control
			{
				if(nLength > nHeaderLen) {
					// Offsets are 3-byte big-endian, orientations and maps 2-byte little-endian.
					imimage.unXoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					imimage.unYoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					imimage.unXoaOrent = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					imimage.unYoaOrent = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					nFilePointer += 8;// over 8 sp bytes
					imimage.u16XMap = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					imimage.u16YMap = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					// 3 + 3 + 2 + 2 + 8 + 2 + 2 = 22 bytes were consumed.
					nHeaderLen+=22;
				}
				if(nLength > nHeaderLen)
					nFilePointer+= nLength - nHeaderLen;
				break;
			}
			case 0xd3a85f: //Begin Page Segment
			{
				// New page segments are appended to modca's list, and the image tails are cleared
				// so later images attach to this segment.
				PAGESEGMENT  temppageseg =  new PAGESEGMENT();
				if(pagesegment!= null)
					pagesegment.pNext = temppageseg;
				else
					modca.m_pPageSegment = temppageseg;
				pagesegment = temppageseg;
				imimage = null;
				imgObject = null;
				System.arraycopy(m_FileData,nFilePointer,temppageseg.u8PsegName,0,8); nFilePointer += 8;
				// The segment records the current resource name, set by Begin Resource.
				BinCopy( temppageseg.u8ResName, abResName,8);
				nHeaderLen += 8;
				if( nLength > nHeaderLen )
					nFilePointer += (nLength - nHeaderLen);
				modca.m_nTotPageSegs++;
			
				break;
			}
			case 0xd3a87b: //Begin IM Image
			{
				// A new IM image goes after the last IM image, or else to the segment, overlay,
				// page or first page segment, in that order.
				IMIMAGE ptemp = new IMIMAGE();
				if(imimage != null)
					imimage.pNext = ptemp;
				else if(pagesegment != null)
					pagesegment.pImImage = ptemp;
				else if(bInOverlay)
					overlay.pImImages = ptemp;
				else if(page != null)
					page.m_pImImages = ptemp;
				else
					modca.m_pPageSegment.pImImage = ptemp;
				if(pagesegment != null)
					pagesegment.nTotImImages++;
				else if(bInOverlay)
					overlay.nTotalImImgObjects++;
				else if(page != null)
					page.m_nTotalImImgObjects++;
				else
					modca.m_pPageSegment.nTotImImages++;
				imimage = ptemp;
				imcell = null;
				if(nLength > nHeaderLen){
					System.arraycopy(m_FileData,nFilePointer,ptemp.u8ImImageName,0,8);
					nFilePointer  +=  8;
				}
					
				// Cell extents restart for each IM image.
				nImCellMode = 0;
				nMaxYExtent = nMaxXExtent = 0;
				break;
			}
			case 0xd3a89b: //Begin Presentation Text
			{
				// New text objects follow the previous one, or start the overlay's or page's list.
				PTOCAOBJ tptocaobj = new PTOCAOBJ();
				if(ptocaobj != null)
					ptocaobj.pNext = tptocaobj;
				else if(bInOverlay)
					overlay.pPtocaObjects = tptocaobj;
				else
					page.m_pPtocaObjects = tptocaobj;
				ptocaobj = tptocaobj;
				if(bInOverlay)
					overlay.nTotalPtocaObjects++;
				else
					page.m_nTotalPtocaObjects++;
				if(nLength > nHeaderLen){
					for(int k=0;k<8;k++)
					{
						tptocaobj.pchPtocaName[k] = (char) (m_FileData[nFilePointer++] & 0x00FF);
					}
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = tptocaobj.pPtocaObjTriplets;
					tptocaobj.nTotalPtocaTriplets =  ReadTriplets(nLength, nHeaderLen, tptocaobj.nTotalPtocaTriplets, passparam, 0);
					tptocaobj.pPtocaObjTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a8a8: //Begin Document
			{
				MODCADOCUMENT tempdoc;
				// In normal mode each Begin Document starts a new document and resets the page
				// tail; in form-overlay mode the form page is kept and the object tails are reset.
				if( !modca.m_bFormOverlay)
				{
					tempdoc = new  MODCADOCUMENT();
					if(modcaDocument!= null)
						modcaDocument.m_pNext = tempdoc;
					else
						modca.m_pDocument = tempdoc;
					modcaDocument = tempdoc;
					page  = null;
				}else{
					// page must exist here, as made by ReadFormOverlayDetails.
					page.m_bDocPresent = true;
					tempdoc = modcaDocument;
					imgObject  = null;
					ptocaobj = null;
					objEnvGroup  = null;
				}
				if(nLength > nHeaderLen) { 
					int size1 = tempdoc.m_pchDocName.length;
					System.arraycopy(m_FileData,nFilePointer,tempdoc.m_pchDocName,0,8);
					nFilePointer   +=  8;
				}
				nHeaderLen+=8;
				// Two zero bytes after the name are consumed; any other value is left to be read
				// as triplets.
				if(nLength > nHeaderLen){
					int reserved = 0;
					reserved = ((m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF));
					if(reserved!=0 ){
						nFilePointer -= 2;
					}else{
						nHeaderLen+=2;
					}
				}
				if(nLength > nHeaderLen){
					if(!modca.m_bFormOverlay){
						passparam.pTempTriplet = tempdoc.m_pDocTriplets;
						tempdoc.m_nTotalDocTriplets =  ReadTriplets(nLength, nHeaderLen, tempdoc.m_nTotalDocTriplets, passparam, 0);
						tempdoc.m_pDocTriplets = passparam.pTempTriplet;
					}else{
						nFilePointer += nLength - nHeaderLen;
					}
				}
				if( !modca.m_bFormOverlay )
					modca.m_nTotalDocuments++;
				// A document resets the page segment tail.
				pagesegment  = null;
				break;
			}
			case 0xd3a8ad: //Begin Named Page Group
			{
				NAMEDPGGRP tnamedpggrp;
				// Pages begun while the group is open copy its name.
				nInNamedGrp = 1;
				tnamedpggrp = new  NAMEDPGGRP();
				if(namedpggrp!= null)
					namedpggrp.pNext  = tnamedpggrp;
				else
					modca.m_pPgGrp = tnamedpggrp;
				namedpggrp = tnamedpggrp;
				modca.m_nTotNmdPgGrps++;
				System.arraycopy(m_FileData,nFilePointer,tnamedpggrp.pchGrpName,0,8);nFilePointer +=  8;
				nHeaderLen+=8;
				if(nLength > nHeaderLen)
				{
					passparam.pTempTriplet =tnamedpggrp.pNmdGrpTriplets;
					tnamedpggrp.nTotTriplets = ReadTriplets(nLength, nHeaderLen, tnamedpggrp.nTotTriplets, passparam, 0);
					tnamedpggrp.pNmdGrpTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a8af: //Begin Page
			{
				// i is 1 unless a form overlay page is flagged.
				int i=1;
				if(  modca.m_bFormOverlay && nFormOvlyPageFlag != 0 )
					i= 0;				
				if(i == 1) {
					if(!modca.m_bFormOverlay)
					{
						// Page numbers are 1-based and follow the file-wide page count.
						curPage = new MSPage();
						curPage.m_nPageNo = modca.m_nTotPagesInFile+1 ;
						if(page!= null)
							page.m_pNext = curPage;
						else
							modcaDocument.m_pPages  = curPage;
						// The flat list of all pages gets a new tail, or is created for the first
						// page.
						if(modca.m_pAllPages != null && !modca.m_bFormOverlay)
						{
							allpages.m_pNext = new ALLPAGES();
							allpages = allpages.m_pNext;
							allpages.m_pPage  = curPage;
						}
						else
						{
							modca.m_pAllPages = new ALLPAGES();
							modca.m_pAllPages.m_pPage  = curPage;
							allpages = modca.m_pAllPages;
						}
						modcaDocument.m_nTotalPages++;
						modca.m_nTotPagesInFile++;
						nTotPagesUntilNow++;
						page = curPage;
					}
					else
					{
						// The first Begin Page of a form overlay reuses the page already made;
						// overlays collected before it move to modca's outside list.
						if( nFirstOvlyPage!= 0 )
						{
							curPage = page;
							nFirstOvlyPage = 0;
							modca.m_pOutSideOvly  = curPage.m_pOverlays;
							modca.m_nTotOutSideOvlys = curPage.m_nTotalOverlays;
							curPage.m_pOverlays = null;
							curPage.m_nTotalOverlays=0;
							// relink the overlays found so far through pOutSideOvly
							OVERLAY t = modca.m_pOutSideOvly;
							// Relinks m_nTotOutSideOvlys overlays: each one's pNext moves to
							// pOutSideOvly and pNext is cleared.
							for( int i1=0; i1< modca.m_nTotOutSideOvlys; i1++)
							{
								OVERLAY tNext = t.pNext;
								t.pOutSideOvly =  tNext;
								t.pNext =  null;
								t = tNext;
							}
						}
						else
						{
							curPage = new MSPage();
							curPage.m_nPageNo = modca.m_nTotPagesInFile+1 ;
							page.m_pNext = curPage;
							modcaDocument.m_nTotalPages++;
							modca.m_nTotPagesInFile++;
							nTotPagesUntilNow++;
							page = curPage;
							allpages.m_pNext = new ALLPAGES();
							allpages = allpages.m_pNext;
							allpages.m_pPage  = curPage;
						}
					}
				}
				// A new page starts with empty object tails.
				nFormOvlyPageFlag = 0;
				imgObject  = null;
				ptocaobj   = null;
				overlay    = null;
				pagesegpointer   = null;
				mcf1 = null;
				imimage = null;
				mappageseg  = null;
				nOvlyIncludes  =  0;
				nOvlyInvokes  = 0;
				// Inside a named group, the page copies the group's name and the last invoked
				// medium map name, 8 bytes each.
				if(nInNamedGrp!= 0)
				{
					System.arraycopy(namedpggrp.pchGrpName,0,curPage.m_pchPgGrpName,0,8);
					System.arraycopy(abInvkMedMapName,0,curPage.m_pu8InvkMedMapName,0,8); 
				}
				if(nLength > nHeaderLen){
					// Copies as many bytes as the page name array holds.
					for( int k = 0; k < curPage.m_pchPageName.length; k++)
					{
						curPage.m_pchPageName[k] = m_FileData[nFilePointer++];
					}
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = curPage.m_pPageTriplets;
					curPage.m_nTotalPageTriplets =  ReadTriplets(nLength, nHeaderLen, curPage.m_nTotalPageTriplets, passparam, 0);
					curPage.m_pPageTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a8bb: //Begin Graphics
			{
				// Graphics objects are not parsed; the flag makes the object-area records skip.
				nInGraphics = 1;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a8c6: //Begin Resource Group
			{
				// The resource group name is taken only when the record holds 8 bytes for it.
				if(nLength >= nHeaderLen + 8)
				{
					System.arraycopy(m_FileData,nFilePointer,abRscGrpName,0,8);
					nFilePointer  +=  8;
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a8c7: //Begin Object Environment Group
			{
				if(nInGraphics ==0)
				{
					// imgObject must be set by a Begin Image Object first.
					imgObject.m_stObjEnvGroup = new OBJENVGROUP();
					objEnvGroup = imgObject.m_stObjEnvGroup;
					// 16 bytes are the 8-byte header plus an 8-byte name.
					if(nLength >=16){
						for(int k=0;k<8;k++)
						{
							objEnvGroup.pchOEGName[k] = (char) (m_FileData[nFilePointer++] & 0x00FF);
						}
					}
					nHeaderLen+=8;
					if(nLength > nHeaderLen){
						passparam.pTempTriplet = objEnvGroup.m_pObjEnvGroupTriplets;
						objEnvGroup.nTotalObjEnvGroupTriplets =  ReadTriplets(nLength, nHeaderLen, objEnvGroup.nTotalObjEnvGroupTriplets, passparam, 0);
						objEnvGroup.m_pObjEnvGroupTriplets = passparam.pTempTriplet;
					}
				}else{
					if(nLength > nHeaderLen)
						nFilePointer += nLength - nHeaderLen;
				}
				break;
			}
			case 0xd3a8c9: //Begin Active Environment Group
			{
				if(nLength > nHeaderLen)
				{
					// The 8-byte name goes to the overlay inside an overlay, else to the page.
					if( bInOverlay )
					{
						for(int k=0;k<8;k++)
							overlay.pchAEGName[k] = m_FileData[nFilePointer++];
					}
					else
					{
						for(int k=0;k<8;k++)
							page.m_pchAEGName[k] = m_FileData[nFilePointer++];
					}
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen)
				{
					if( bInOverlay )
					{
						passparam.pTempTriplet = overlay.pAEGTriplets;
						overlay.nTotalAEGTriplets =  ReadTriplets(nLength, nHeaderLen, overlay.nTotalAEGTriplets, passparam, 0);
						overlay.pAEGTriplets = passparam.pTempTriplet;
					}
					else
					{
						passparam.pTempTriplet = page.m_pAEGTriplets;
						page.m_nTotalAEGTriplets =  ReadTriplets(nLength, nHeaderLen, page.m_nTotalAEGTriplets, passparam, 0);
						page.m_pAEGTriplets = passparam.pTempTriplet;
					}
				}
				break;
			}
			case 0xd3a8cc: //Begin Medium Map
			{
				// A new medium map starts with no mapped overlays.
				mapmedovly = null;
				MEDMAP tmedmap = new  MEDMAP();
				if(medmap!= null)
					medmap.pNext  = tmedmap;
				else
					modca.m_pMedMap = tmedmap;
				medmap = tmedmap;
				modca.m_nTotMedMaps++;
				if(nLength > nHeaderLen)
				{
					System.arraycopy(m_FileData,nFilePointer,tmedmap.pchMedMapName,0,8);
					nFilePointer  +=  8;
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen)
				{
					nFilePointer += nLength - nHeaderLen ;
				}
				// The map records the current resource and resource group names.
				BinCopy(tmedmap.u8ResName,abResName,8);
				BinCopy(tmedmap.u8RscGrpName,abRscGrpName,8);
				break;
			}
			case 0xd3a8ce: //Begin Resource
			{
				if(nLength >= nHeaderLen + 8)
				{
					System.arraycopy(m_FileData,nFilePointer,abResName,0,8);
					nFilePointer  +=  8;
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a8df: //Begin Overlay
			{
				// Entering an overlay saves the page's object tails, restored at End Overlay, and
				// starts the overlay's own lists empty.
				bInOverlay = true;
				savedImgObject = imgObject;
				savedPtocaObj = ptocaobj;
				savedPageSegPointer = pagesegpointer;
				savedMapPageSeg = mappageseg;
				pagesegpointer = null;
				imgObject  = null;
				ptocaobj   = null;
				imimage = null;
				OVERLAY tempOverlay = new OVERLAY();
				// Overlays follow the previous one, or start the page's list, or modca's outside
				// list before any page.
				if(overlay != null)
					overlay.pNext = tempOverlay;
				else
				{
					if( page != null)
						page.m_pOverlays = tempOverlay;
					else
						modca.m_pOutSideOvly = tempOverlay;
				}
				overlay = tempOverlay;
				if( page != null )
					page.m_nTotalOverlays++;
				else
					modca.m_nTotOutSideOvlys++;
				// The overlay keeps a reference to the current buffer.
				tempOverlay.pchFileName = m_FileData;
				if(nLength > nHeaderLen) {
					System.arraycopy(m_FileData,nFilePointer,tempOverlay.pu8OverlayName,0,8);
					nFilePointer += 8;
					nHeaderLen+=8;
				}
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = tempOverlay.pOverlayTriplets;
					tempOverlay.nTotOverlayTriplets =  ReadTriplets(nLength, nHeaderLen, tempOverlay.nTotOverlayTriplets, passparam, 0);
					tempOverlay.pOverlayTriplets =passparam.pTempTriplet;
				}
				// The overlay takes the current resource name, one byte per slot of its array.
				for( int i1 = 0; i1 < tempOverlay.pu8ResourceName.length; i1++)
				{
					tempOverlay.pu8ResourceName[i1] = abResName[i1];
				}
				break;
			}
			case 0xd3a8fb: //Begin Image Object
			{
				// Image objects go after the previous one, else on the overlay, page or page
				// segment.
				IMGOBJECT tImgObject = new IMGOBJECT();
				if(imgObject != null)
					imgObject.m_pNext = tImgObject;
				else if(bInOverlay)
					overlay.pImgObjects = tImgObject;
				else if(page != null)
					page.m_pImgObjects = tImgObject;
				else
					pagesegment.pImgObjects = tImgObject;
				if(bInOverlay)
					overlay.nTotalImgObjects++;
				else if(page != null)
					page.m_nTotalImgObjects++;
				else
					pagesegment.nTotImgObjects++;
				imgObject = tImgObject;
				if(nLength > nHeaderLen){
					for(int k=0;k<8;k++)
					{
						tImgObject.pchImgObjName[k] = (char) (m_FileData[nFilePointer++] & 0x00FF);
					}
				}
				nHeaderLen+=8;
				if(nLength > nHeaderLen){
					passparam.pTempTriplet = tImgObject.m_pImgObjTriplets;
					tImgObject.m_nTotalImgObjTriplets =  ReadTriplets(nLength, nHeaderLen, tImgObject.m_nTotalImgObjTriplets, passparam, 0);
					tImgObject.m_pImgObjTriplets = passparam.pTempTriplet;
				}
				break;
			}
			case 0xd3a95f: //End Page Segment
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a97b: //End IM Image
			{
				// In cell mode the image size becomes the furthest cell extent found.
				if(nImCellMode!= 0)
				{
					imimage.u16XSize = nMaxXExtent;
					imimage.u16YSize = nMaxYExtent;
				}
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3a99b: //End Presentation Text
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9a8: //End Document
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9ad: //End Named Page Group
			{
				nInNamedGrp = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9af: //End Page
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9bb: //End Graphics
			{
				nInGraphics = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9c6: //End Resource Group
			{
				abRscGrpName[0] = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9c7: //End Object Environment Group
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9c9: //End Active Environment Group
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9ce: //End Resource
			{
				abResName[0] = 0;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3a9df: //End Overlay
			{
				bInOverlay = false;  //no longer in an overlay
				// Leaving the overlay restores the page's saved tails.
				imgObject = savedImgObject;
				ptocaobj = savedPtocaObj;
				pagesegpointer = savedPageSegPointer;
				mappageseg = savedMapPageSeg;
			
				if(nLength > nHeaderLen){
					nFilePointer  +=  nLength - nHeaderLen;
				}
				break;
			}			
			case 0xd3a9fb: //End Image Object
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3ab8a: //Map Coded Font
			{
				int nArg = 0;
				// The 2-byte value before the triplets is the repeating group length passed to
				// ReadTriplets.
				if(nLength > nHeaderLen)
				{
					nArg =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					nHeaderLen += 2;
				}
				if(nLength > nHeaderLen)
				{
					if(bInOverlay){
						passparam.pTempTriplet = overlay.pMCFTriplets;
						overlay.nTotalMCFTriplets =  ReadTriplets(nLength, nHeaderLen, overlay.nTotalMCFTriplets, passparam, nArg);
						overlay.pMCFTriplets = passparam.pTempTriplet;
					}else{
						passparam.pTempTriplet= page.m_pMCFTriplets;
						page.m_nTotalMCFTriplets = ReadTriplets(nLength, nHeaderLen, page.m_nTotalMCFTriplets, passparam, nArg);
						page.m_pMCFTriplets = passparam.pTempTriplet;
					}
				}
				break;
			}
			case 0xd3abcc: //Invoke Medium Map
			{
				// The medium map name is kept and copied into pages begun inside a named group.
				System.arraycopy(m_FileData,nFilePointer,abInvkMedMapName,0,8);nFilePointer +=  8;
				nHeaderLen+=8;
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3abd8: //Map Page Overlay
			{
				int nArg=0;
				if(nLength > nHeaderLen)
				{
					nArg =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					nHeaderLen += 2;
				}
				if(nLength > nHeaderLen)
				{
					passparam.pTempTriplet = null;
					// Triplets are read into a fresh list, and each is checked in turn.
					int nott =  ReadTriplets(nLength, nHeaderLen, 0, passparam, nArg);
					TRIPLET temp = passparam.pTempTriplet;
					OVERLAY to = page.m_pOverlays;
					int nTotOvly = page.m_nTotalOverlays;
					byte[] ptemp = new byte[8];
					int nFound = 0;
					for( int i = 0; i < nott; i++ )
					{
						// Triplet 0x02 whose first data byte is 0x84 carries an overlay name at
						// data bytes 2 to 9.
						if( temp.m_nTripletID == 0x02 && (temp.m_pData[0] & 0x00FF) == 0x84)
						{
							to = page.m_pOverlays;
							System.arraycopy(temp.m_pData,2,ptemp,0,8);
							// Searches the page's overlays by name.
							for( int pcount = 0; pcount < nTotOvly; pcount++ )
							{
								if( BinCompare( ptemp, to.pu8OverlayName, 8  ))
								{
									nFound = 1;
									break;
								}
								to = to.pNext;
							}
							// A name not on the page is looked up in the outside list, and a new
							// overlay is appended to the page either way: a form overlay when
							// still not found, or one linked to the outside match.
							if( nFound == 0 )
							{	
								to = modca.m_pOutSideOvly;
								for( int pcount = 0; pcount < modca.m_nTotOutSideOvlys; pcount++ )
								{
									if( BinCompare( ptemp, to.pu8OverlayName, 8  ))
									{
										nFound = 1;
										break;
									}
									to = to.pOutSideOvly;									
								}
								OVERLAY pt = new OVERLAY();
								if( nFound == 0 )
									pt.bFormOverlay = true;
								else
									pt.pOutSideOvly = to;
								System.arraycopy(temp.m_pData,2,pt.pu8OverlayName,0,8);
								if( overlay != null )
									overlay.pNext = pt;
								else
									page.m_pOverlays = pt;	
								page.m_nTotalOverlays++;
								overlay = pt;
							}
						}
						// Triplet 0x46 sets nMPOType on the overlay last matched or walked to.
						if( temp.m_nTripletID == 0x46 )
						{
							to.nMPOType = temp.m_pData[0];
						}
						temp = temp.m_pNext;
					}
				}
				nOvlyInvokes++;
				break;
			}
			case 0xd3abfb: //Map Image Object
			{
				int i = 0,nArg = 0;
					if(nLength > nHeaderLen)
					{
						nArg   =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
						nHeaderLen += 2;
					}
					if(nLength > nHeaderLen)
					{
						TRIPLET pTriplet = null;
						passparam.pTempTriplet = pTriplet;
						// Only the first triplet is checked; ID 0x04 gives the image object's map
						// value.
						ReadTriplets(nLength, nHeaderLen, i, passparam, nArg);
						pTriplet = passparam.pTempTriplet;
						if( pTriplet.m_nTripletID == 0x04 )
						{
							imgObject.m_u8MapValue = pTriplet.m_pData[0];
						}
					}
				break;
			}
			case 0xd3ac6b: //Object Area Position
			{
				if(nInGraphics == 0)
				{
					// Object area positions go to the page, or to the current object environment
					// group.
					OBJAREAPOS temp;
					if(objEnvGroup == null)
					{
						temp = new OBJAREAPOS();
						page.m_pObjAreaPos = temp;
					}
					else
					{
						objEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
						temp = objEnvGroup.m_stObjAreaPos;
					}
					/*nOAPosID - Obj Area position Id.*/
					temp.nOAPosID  =  (m_FileData[nFilePointer++] & 0x00FF);
					int skip = (m_FileData[nFilePointer++] & 0x00FF);
					temp.nXoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nYoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nXoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nYoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					skip += (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPXoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPYoaOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					temp.nRefCSys = (m_FileData[nFilePointer++] );
					// 1 + 1 + 3 + 3 + 2 + 2 + 1 + 3 + 3 + 2 + 2 + 1 = 24 bytes consumed.
					nHeaderLen+=24;
					if(nLength > nHeaderLen)
						nFilePointer  +=  nLength - nHeaderLen;
				}else{
					if(nLength > nHeaderLen)
						nFilePointer += nLength - nHeaderLen;
				}
				break;
			}
			case 0xd3ac7b: //Image Cell Position
			{
				// Cells are appended to the current IM image.
				IMCELL temp_c = new IMCELL();
				if(imcell!= null)
					imcell.pNext = temp_c;
				else
					imimage.pImCell = temp_c;
				imcell  = temp_c;

				temp_c.u16XCOSet =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				temp_c.u16YCOSet =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				temp_c.u16XCSize =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				// A size of 65535 means the default from the image descriptor is used.
				if( temp_c.u16XCSize ==  65535 )
					temp_c.u16XCSize  = imimage.u16XSizeD;
				temp_c.u16YCSize =  (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				if( temp_c.u16YCSize ==  65535 )
					temp_c.u16YCSize  = imimage.u16YSizeD;
				nHeaderLen+=8;
				if( nLength > nHeaderLen )
				{
					temp_c.u16XFilSize =   (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					if( temp_c.u16XFilSize ==  65535 )
						temp_c.u16XFilSize  = temp_c.u16XCSize;
					temp_c.u16YFilSize =   (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					if( temp_c.u16YFilSize ==  65535 )
						temp_c.u16YFilSize  = temp_c.u16YCSize;
				}
				else
				{
						// Without fill sizes the cell sizes are used.
						temp_c.u16XFilSize  = temp_c.u16XCSize;
						temp_c.u16YFilSize  = temp_c.u16YCSize;
				}
				// In cell mode the furthest right and bottom edges grow: a cell at 100 with fill
				// 50 reaches 150.
				if( nImCellMode != 0 )
				{
						if( nMaxXExtent <   (temp_c.u16XCOSet + temp_c.u16XFilSize) )
						nMaxXExtent =   (temp_c.u16XCOSet + temp_c.u16XFilSize);
	
						if( nMaxYExtent <   (temp_c.u16YCOSet + temp_c.u16YFilSize) )
						nMaxYExtent = temp_c.u16YCOSet + temp_c.u16YFilSize;
				}
				break;
			}
			case 0xd3acaf: //Page Position
			{
				// Without a medium map the offsets are not read and are skipped with the rest.
				if(medmap != null)
				{
					medmap.nXmOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					medmap.nYmOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
					nHeaderLen+=6;
				}
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3af5f: //Include Page Segment
			{
				byte[] abPsegName = new byte[8];
				System.arraycopy(m_FileData,nFilePointer,abPsegName,0,8);
				nFilePointer += 8;
				int nXpsOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				int nYpsOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				nHeaderLen += 14;
				// look up the page segment by resource name or segment name
				PAGESEGMENT tpageseg = modca.m_pPageSegment;
				int k = 0;
				// Matches the 8-byte name against each segment's resource name or its own name.
				while( k < modca.m_nTotPageSegs && !BinCompare(abPsegName, tpageseg.u8ResName, 8) && !BinCompare(abPsegName, tpageseg.u8PsegName, 8))
				{
					tpageseg = tpageseg.pNext;
					k++;
				}
				// An unmatched name adds nothing; the record is skipped.
				if( k < modca.m_nTotPageSegs )
				{
					PAGESEGPOINTER tpagesegpointer = new PAGESEGPOINTER();
					if(pagesegpointer != null)
						pagesegpointer.pNext = tpagesegpointer;
					else if(bInOverlay)
						overlay.pPageSegPoint = tpagesegpointer;
					else
						page.m_pPageSegPoint = tpagesegpointer;
					pagesegpointer = tpagesegpointer;
					tpagesegpointer.nXpsOset = nXpsOset;
					tpagesegpointer.nYpsOset = nYpsOset;
					tpagesegpointer.pPageSegment = tpageseg;
					if(bInOverlay)
						overlay.nTotalPageSegments++;
					else
						page.m_nTotalPageSegments++;
				}
				if(nLength > nHeaderLen)
					nFilePointer  +=  nLength - nHeaderLen;
				break;
			}
			case 0xd3afd8: //Include Page Overlay
			{
				byte[] abOvlyName = new byte[8];
				System.arraycopy(m_FileData,nFilePointer,abOvlyName,0,8);
				nFilePointer += 8;
				// A zero first byte means no name field, so the pointer steps back and the offsets
				// are read from there.
				if(abOvlyName[0] == 0)
					nFilePointer -= 8;
				else
					nHeaderLen += 8;
				int nXOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				int nYOset = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				nHeaderLen += 6;
				// Without orientation or triplets, AssignValues is not called.
				if(nLength > nHeaderLen)
				{
					int nOrent = 0;
					if(nLength > nHeaderLen)
					{
						nOrent = (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
						nHeaderLen += 2;
					}
					int nott = 0;
					TRIPLET pTriplet = null;
					if(nLength > nHeaderLen)
					{
						passparam.pTempTriplet = pTriplet;
						nott = ReadTriplets(nLength, nHeaderLen, nott, passparam, 0);
						pTriplet = passparam.pTempTriplet;
					}
					TRIPLET pin = pTriplet;
					byte u8MPOType = 0;
					// The first 0x46 triplet gives the overlay type.
					for( int k = 0; k < nott; k++ )
					{
						if( pin.m_nTripletID == 0x46 )
						{
							u8MPOType = pin.m_pData[0];
							break;
						}
						pin = pin.m_pNext;
					}
					// A page with no overlays gets a form overlay named from the first 0x02
					// triplet, or from the record's name.
					if( page.m_pOverlays == null )
					{
						TRIPLET pName = pTriplet;
						int k = 0;
						while( k < nott && pName.m_nTripletID != 0x02 )
						{
							pName = pName.m_pNext;
							k++;
						}
						OVERLAY pt = new OVERLAY();
						pt.bFormOverlay = true;
						if( pName != null )
							System.arraycopy(pName.m_pData,2,pt.pu8OverlayName,0,8);
						else if( abOvlyName != null )
						{
							for( int k1 = 0; k1 < 8; k1++ )
								pt.pu8OverlayName[k1] = abOvlyName[k1];
						}
						if( overlay != null )
							overlay.pNext = pt;
						else
							page.m_pOverlays = pt;
						page.m_nTotalOverlays++;
						overlay = pt;
						if( abOvlyName == null && pt.pu8OverlayName != null )
						{
							for( int k1 = 0; k1 < 8; k1++ )
								abOvlyName[k1] = pt.pu8OverlayName[k1];
						}
					}
					// AssignValues sets offsets, orientation and type on the first unassigned
					// overlay with this name.
					AssignValues( nXOset, nYOset, nOrent, abOvlyName, nott, page, pTriplet, u8MPOType);
				}
				else
				{
					nFilePointer += nLength - nHeaderLen;
				}
				nOvlyIncludes++;
				break;
			}
			case 0xd3b18a: //Map Coded Font, format 1
			{
				int nArg =  0;
				// The first byte is the repeating group length; 0x1E (30) includes a 2-byte
				// rotation.
				if(nLength > nHeaderLen){
					nArg = m_FileData[nFilePointer++]  & 0x00FF;
					nFilePointer += 3;
					nHeaderLen+=4;
				}
				while(nLength > nHeaderLen)
				{
					MCF1 tempMcf1 = new MCF1();
					if(mcf1!= null)
						mcf1.pNext = tempMcf1;
					else
						page.m_pMcf1 = tempMcf1;
					mcf1 = tempMcf1;
					
					tempMcf1.u8CFLid   = m_FileData[nFilePointer++];
					int t =   m_FileData[nFilePointer++] & 0x00FF;
					tempMcf1.u8Sectid  = m_FileData[nFilePointer++];
					int t1 =    m_FileData[nFilePointer++] & 0x00FF;
					System.arraycopy(m_FileData,nFilePointer,tempMcf1.pu8CFName,0,8); nFilePointer +=  8;
					System.arraycopy(m_FileData,nFilePointer,tempMcf1.pu8CPName,0,8); nFilePointer +=  8;
					System.arraycopy(m_FileData,nFilePointer,tempMcf1.pu8FCSName,0,8); nFilePointer +=  8;
					// Each entry consumes 4 + 8 + 8 + 8 = 28 bytes, or 30 with rotation.
					nHeaderLen+=8+8+8+4;
					if(nArg == 0x1e){
					tempMcf1.u16CharRotate = (m_FileData[nFilePointer++] & 0x00FF)  | (m_FileData[nFilePointer++] & 0x00FF)<< 8;
					nHeaderLen+=2;
					}
					page.m_nTotalMCF1++;
				}
				break;
			}
			case 0xd3b1af:
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3b1df: //Map Medium Overlay
			{
				// The first byte and three reserved bytes are skipped before the 12-byte entries.
				byte bSkip = m_FileData[nFilePointer++];
				nFilePointer += 3;
				nHeaderLen += 4;
				MAPMEDOVLY prevmapmedovly = null;
				MAPMEDOVLY tmapmedovly = null;
				// one 12-byte entry per mapped overlay
				while( nLength > nHeaderLen )
				{
					tmapmedovly = new  MAPMEDOVLY();
					if(prevmapmedovly != null)
						prevmapmedovly.pNext = tmapmedovly;
					else if(mapmedovly != null)
						mapmedovly.pNext = tmapmedovly;
					else
						medmap.pMapMedOvly = tmapmedovly;
					prevmapmedovly = tmapmedovly;
					// medmap must exist from a Begin Medium Map.
					medmap.nTotMapMedOvlys++;
					tmapmedovly.u8OVLid    =   m_FileData[nFilePointer++];
					tmapmedovly.u8Flags  =	m_FileData[nFilePointer++];
					nFilePointer += 2;
					System.arraycopy(m_FileData,nFilePointer,tmapmedovly.pchOvlyName,0,8);
					nFilePointer  +=  8;
					nHeaderLen += 12;
				}
				mapmedovly = tmapmedovly;
				break;
			}
			case 0xd3d15f: //Page segment map: 4-byte prefix and 8-byte name per entry
			{
				// The first byte is the entry length; the division below throws when it is 0,
				// which ends the parse.
				int nRepLen = m_FileData[nFilePointer++] & 0x00FF;
				int nReserved = (m_FileData[nFilePointer++] & 0x00FF)<< 16 | (m_FileData[nFilePointer++] & 0x00FF)<< 8 | (m_FileData[nFilePointer++] & 0x00FF);
				nHeaderLen += 4;
				if(nLength > nHeaderLen)
				{
					// Example: 24 remaining bytes with entries of 12 give 2.
					int nCount = (nLength - nHeaderLen) / nRepLen;
					MAPPAGESEG tmappageseg = new MAPPAGESEG();
					tmappageseg.ppu8PsegName = new byte[8];
					tmappageseg.nTotPageSegs = nCount;
					for( int temp = 0; temp < nCount; temp++ )
					{
						nFilePointer +=  4;
						System.arraycopy(m_FileData,nFilePointer,tmappageseg.ppu8PsegName,0,8);
						nFilePointer +=  8;
					}
					if( mappageseg!= null)
						mappageseg.pNext = tmappageseg;
					else if( bInOverlay )
					{
						overlay.pMapPageSegs = tmappageseg;
						overlay.nTotalMapPageSegs++;
					}
					else
					{
						page.m_pMapPageSegs = tmappageseg;
						page.m_nTotalMapPageSegs++;
					}
					mappageseg = tmappageseg;
				}
				break;
			}
			case 0xd3ee7b: //Image Raster Data
			{
				// Only the first raster record of a run records a position: m_nStartOffset is just
				// past the length, so minus 2 is where this record's length field starts.
				if(nRasterDataFound == 0)
				{
					if(imcell != null)
						imcell.nIPDPos = m_nStartOffset - 2;
					else
						imimage.nImImgIpdPos = m_nStartOffset - 2;
					nRasterDataFound = 1;
				}
				// Each record adds its data bytes, nLength minus the 8 header bytes, to the image
				// size.
				nImgSizeAccum += nLength - 8;
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3ee9b: //Presentation Text Data
			{
				if(nPtxDataFound != 0)
				{
					nFilePointer += nLength - 8;
					break;
				}
				// nDataPos - 8 equals m_nStartOffset - 2, the length field's position: start 102
				// gives 108 and then 100.
				int nDataPos = m_nStartOffset + 6;
				nFilePointer += nLength - 8;
				// A text data record with no open text object creates one on the page.
				if(ptocaobj == null)
				{
					ptocaobj = new PTOCAOBJ();
					page.m_pPtocaObjects = ptocaobj;
					page.m_nTotalPtocaObjects++;
				}
				ptocaobj.nIPDPos = nDataPos - 8;
				ptocaobj.nFirstLength = nLength;
				nPtxDataFound = 1;
				break;
			}
			case 0xd3eeee: //No Operation
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
			case 0xd3eefb: //Image Picture Data
			{
				if(nImgDataFound != 0)
				{
					nFilePointer += nLength - 8;
					break;
				}
				int nDataPos = m_nStartOffset + 6;
				nFilePointer += nLength - 8;
				// Image data with no open image object creates one on the page the same way.
				if(imgObject == null)
				{
					imgObject = new IMGOBJECT();
					page.m_pImgObjects = imgObject;
					page.m_nTotalImgObjects++;
				}
				imgObject.m_nIPDPos = nDataPos - 8;
				imgObject.m_nFirstLength = nLength;
				nImgDataFound = 1;
				break;
			}
			default:
			{
				if(nLength > nHeaderLen)
					nFilePointer += nLength - nHeaderLen ;
				break;
			}
		}
			
			// only the first of consecutive data fields records its position
			if( nSfId != 0xd3eefb )
				nImgDataFound = 0;
			if( nSfId != 0xd3ee9b )
				nPtxDataFound = 0;
			// When a run of raster records ends, the accumulated size is stored on the IM image.
			if( ( nSfId != 0xd3ee7b ) && ( nRasterDataFound != 0 ))
			{
				imimage.nTotImgSize = nImgSizeAccum;
				nImgSizeAccum = 0;
				nRasterDataFound = 0;
			}
		}
	}
	catch(Exception e)
		{
		// Any exception, such as a null tail or an index beyond the data, ends the parse with the
		// structures built so far.
		bTotPagesFound = true;
		}
	// The shared passparam drops its last list reference.
	passparam.pTempTriplet = null;
	bTotPagesFound = true;
	}

	/**
	 * Traced twin of ReadModcaFileDetails with its own local names; records are handled in the
	 * same steps, with entry, exit, identifiers and some record kinds traced.
	 */
	public void ReadModcaFileDetails_T(){
		if( m_TraceLevel == 2 || m_TraceLevel == 3){
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModcaFileDetails_T() entered.");
		}
		int nLengthTemp = 0;
		int nAssignValCount = 0;
		int nOvlyCount = 0;
		int nImgObjSize = 0;
		int bPPSent = 0;
		// Plays the role of nFirstOvlyPage: set until the first form overlay page is handled.
		int bFirstPage = 1;
		int nUseCellExtent = 0;
		int nMaxXExtent = 0;
		int nMaxYExtent = 0;

		byte[] abPrevResName = new byte[10];
		byte[] abPrevRscGrpName = new byte[10];

		MODCADOCUMENT pModcaDoc = null;
		MSPage pMsPage = null;
		MSPage pTempMsPage = null;
		ALLPAGES pAllPages = null;
		boolean bInOverlay = false;

		if(modca.m_pDocument != null){
			pModcaDoc = modca.m_pDocument;
			pMsPage = modca.m_pDocument.m_pPages;
			pAllPages = modca.m_pAllPages;
		}

		IMGOBJECT pImgObjects = null;
		IMGOBJECT pImgObjWhenMcf1 = null;
		OBJENVGROUP pObjEnvGroup = null;
		OVERLAY pOverlays = null;
		IMIMAGE pImImages = null;
		IMCELL pIMCellForImImage = null;
		MCF1 pMcf1 = null;
		PAGESEGMENT pPageSegments = null;
		PAGESEGPOINTER pPageSegPointer = null;
		PAGESEGPOINTER pPageSegPointerWhenMcf1 = null;
		MAPPAGESEG pMapPageSegs = null;
		MAPPAGESEG pMapPageSegsWhenMcf1 = null;
		MEDMAP pMedMap = null;
		MAPMEDOVLY pMapMedOvly = null;
		NAMEDPGGRP pPrevPgGrp = null;

		byte[] abInvkdMedName = new byte[9];

		int nImgObjIPDWritten = 0;
		int nPtocaIPDWritten = 0;
		int bImImgIPDWritten = 0;
		int bSkipObjEnv = 0;
		int bHasNamedPageGroup = 0;

		PTOCAOBJ pPtocaObj = null;
		PTOCAOBJ pPtocaObjWhenMcf1 = null;

		abPrevResName[0] = 0;
		abPrevRscGrpName[0] = 0;
		abInvkdMedName[0] = 0;

		nFilePointer = 0;
		PASSPARAM pPassParam = new PASSPARAM();

		m_nEndOffset = 0;
		m_nStartOffset = 0;

		try {
			// for all records
			for (;;) {
				m_nStartOffset = m_nEndOffset;

				if (modca.m_bIsAfp) {
					m_FileData = new byte[4];
					m_nEndOffset = m_nStartOffset + 3;
				} else {
					m_FileData = new byte[3];
					m_nEndOffset = m_nStartOffset + 2;
				}

				while (fileDownLoad.nTotBufGot < m_nEndOffset
						&& !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {

					synchronized (fileDownLoad.m_o1) {
						fileDownLoad.m_o1.m_value = m_nEndOffset;
						fileDownLoad.m_o1.m_isvalue = true;
						fileDownLoad.m_o1.m_noteof = true;
						fileDownLoad.m_o1.m_term = true;

						try {
							fileDownLoad.m_o1.wait(50);
						} catch (Exception e) {
						}
					}

					if (fileDownLoad.m_isException) {
						throw fileDownLoad.m_Exception;
					}
				}

				if (fileDownLoad.bToTerminate) {
					return;
				}

				// Copy mode is used only with a part size of 0 and no concatenation; indexes then
				// start at 0.
				if (fileDownLoad.m_nPartSize == 0 && ((fileDownLoad.bConcatenated == false) )) {
					fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);
					nFilePointer = 0;
				} else {
					m_FileData = fileDownLoad.TotalFileData;
					nFilePointer = m_nStartOffset;
				}

				// After EOF with no further record, control falls to the break below.
				if ((fileDownLoad.nTotBufGot <= (nFilePointer + 2)) && fileDownLoad.bEof == true) {
					bTotPagesFound = true;
				} // if no more records
				else {
					m_nStartOffset = m_nEndOffset;

					if (modca.m_bIsAfp) {
						// skip the 0x5A carriage control byte
						int nAfpFlag = m_FileData[nFilePointer++] & 0xFF;
					}

					// length of the structured field, including the 2 length bytes
					int nLength = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;

					// A nonzero length handles the record and continues; zero falls to the break
					// below.
					if (nLength != 0) {
						m_nEndOffset += (nLength - 2);

						while ((fileDownLoad.nTotBufGot < m_nEndOffset)
								&& !fileDownLoad.bEof
								&& !fileDownLoad.bToTerminate) {

							synchronized (fileDownLoad.m_o1) {
								fileDownLoad.m_o1.m_value = m_nEndOffset;
								fileDownLoad.m_o1.m_isvalue = true;
								fileDownLoad.m_o1.m_noteof = true;
								fileDownLoad.m_o1.m_term = true;

								try {
									fileDownLoad.m_o1.wait(50);
								} catch (Exception e) {
								}
							}

							if (fileDownLoad.m_isException) {
								throw fileDownLoad.m_Exception;
							}
						}

						if (fileDownLoad.bToTerminate) {
							return;
						}

						if ((fileDownLoad.m_nPartSize == 0) && ((fileDownLoad.bConcatenated == false)) ) {
							m_FileData = new byte[nLength - 1];
							fileDownLoad.GetBuffer(m_nStartOffset, m_nEndOffset, m_FileData);
							nFilePointer = 0;
						} else {
							m_FileData = fileDownLoad.TotalFileData;
							nFilePointer = m_nStartOffset;
						}

						int nIdentifier = (m_FileData[nFilePointer++] & 0xFF) << 16
								| (m_FileData[nFilePointer++] & 0xFF) << 8
								| m_FileData[nFilePointer++] & 0xFF;

						int nFlagByte = m_FileData[nFilePointer++] & 0xFF;

						nLengthTemp = (m_FileData[nFilePointer++] & 0xFF) << 8
								| m_FileData[nFilePointer++] & 0xFF;

						// length of the introducer: length, identifier, flags and sequence number
						int nLengthCount = 8;

						if (m_TraceLevel == 3) {
							MSTechTrace.engineCallbacks.trace("nIdentifier : " + nIdentifier);
						}

						// Byte layouts per case are the same as in ReadModcaFileDetails.
						switch (nIdentifier) {
							case 0xd3a66b: // Object Area Descriptor
								if ( bSkipObjEnv == 0 ) {
									if (nLength > nLengthCount) {
										if (pObjEnvGroup != null) {
											pPassParam.pTempTriplet = pObjEnvGroup.m_pObjAreaDescTriplets;

											pObjEnvGroup.nTotalObjAreaDescTriplets = this.ReadTriplets(nLength,
													nLengthCount, pObjEnvGroup.nTotalObjAreaDescTriplets,
													pPassParam, 0);

											pObjEnvGroup.m_pObjAreaDescTriplets = pPassParam.pTempTriplet;
											break;
										}
										pMsPage.m_pObjAreaDescTriplets = null;
										pPassParam.pTempTriplet = pMsPage.m_pObjAreaDescTriplets;

										pMsPage.m_nTotalObjAreaDescTriplets = this.ReadTriplets(nLength,
												nLengthCount, pMsPage.m_nTotalObjAreaDescTriplets,
												pPassParam, 0);

										pMsPage.m_pObjAreaDescTriplets = pPassParam.pTempTriplet;
									}
									break;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a67b: // IM Image Input Descriptor
								if (nLength > nLengthCount) {
									nFilePointer += 14;
									pImImages.u16XRes = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16YRes = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16XSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16YSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nFilePointer += 6;
									pImImages.u16XSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.u16YSizeD = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nFilePointer += 2;
									pImImages.un16Color = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									if (pImImages.u16XSizeD != 0) {
										nUseCellExtent = 1;
										break;
									}
									nUseCellExtent = 0;
									pImImages.u16XSizeD = pImImages.u16XSize;
									pImImages.u16YSizeD = pImImages.u16YSize;
								}
								break;

							case 0xd3a688: // Medium Descriptor
							case 0xd3a6af: // Page Descriptor
								Function(nIdentifier, bInOverlay, pOverlays, nLength, nLengthCount, pMsPage);
								break;

							case 0xd3a69b: // Presentation Text Descriptor
							case 0xd3b19b:
							{
								nLengthTemp = m_FileData[nFilePointer++] & 0xFF | (m_FileData[nFilePointer++] & 0xFF) << 8;
								PTOCADESCRIPTOR pPtocaDescriptor = new PTOCADESCRIPTOR();
								if (bInOverlay) {
									pOverlays.pstPtocaDescriptor = pPtocaDescriptor;
								} else {
									pMsPage.m_pstPtocaDescriptor = pPtocaDescriptor;
								}
								pPtocaDescriptor.u16XPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								pPtocaDescriptor.u16YPUniVl = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								pPtocaDescriptor.nXPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (nIdentifier == 0xd3b19b) {
									pPtocaDescriptor.nXPExtent <<= 8;
									pPtocaDescriptor.nXPExtent |= m_FileData[nFilePointer++] & 0xFF;
								}
								pPtocaDescriptor.nYPExtent = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (nIdentifier == 0xd3b19b) {
									pPtocaDescriptor.nYPExtent <<= 8;
									pPtocaDescriptor.nYPExtent |= m_FileData[nFilePointer++] & 0xFF;
								}
								if (nIdentifier == 0xd3b19b) {
									nLengthCount += 12;
								} else {
									nLengthCount += 10;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;
							}

							case 0xd3a6fb: // Image Data Descriptor
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a77b: // IM Image Output Control
								if (nLength > nLengthCount) {
									pImImages.unXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.unYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pImImages.unXoaOrent = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									pImImages.unYoaOrent = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									nFilePointer += 8;
									pImImages.u16XMap = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									pImImages.u16YMap = m_FileData[nFilePointer++] & 0xFF
											| (m_FileData[nFilePointer++] & 0xFF) << 8;
									nLengthCount += 22;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a85f: // Begin Page Segment
							{
								PAGESEGMENT pTempPageSegs = new PAGESEGMENT();
								if (pPageSegments != null) {
									pPageSegments.pNext = pTempPageSegs;
								} else {
									modca.m_pPageSegment = pTempPageSegs;
								}
								pPageSegments = pTempPageSegs;
								pImImages = null;
								pImgObjects = null;
								System.arraycopy(m_FileData, nFilePointer, pTempPageSegs.u8PsegName, 0, 8);
								nFilePointer += 8;
								BinCopy(pTempPageSegs.u8ResName, abPrevResName, 8);
								nLengthCount += 8;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								modca.m_nTotPageSegs++;
								break;
							}

							case 0xd3a87b: // Begin IM Image
							{
								IMIMAGE pTempImImages = new IMIMAGE();
								if (pImImages != null) {
									pImImages.pNext = pTempImImages;
								} else if (pPageSegments != null) {
									pPageSegments.pImImage = pTempImImages;
								} else if (bInOverlay) {
									pOverlays.pImImages = pTempImImages;
								} else if (pMsPage != null) {
									pMsPage.m_pImImages = pTempImImages;
								} else {
									modca.m_pPageSegment.pImImage = pTempImImages;
								}

								if (pPageSegments != null) {
									pPageSegments.nTotImImages++;
								} else if (bInOverlay) {
									pOverlays.nTotalImImgObjects++;
								} else if (pMsPage != null) {
									pMsPage.m_nTotalImImgObjects++;
								} else {
									modca.m_pPageSegment.nTotImImages++;
								}

								pImImages = pTempImImages;
								pIMCellForImImage = null;
								if (nLength > nLengthCount) {
									System.arraycopy(m_FileData, nFilePointer, pTempImImages.u8ImImageName, 0, 8);
									nFilePointer += 8;
								}
								nUseCellExtent = 0;
								nMaxYExtent = 0;
								nMaxXExtent = 0;
								break;
							}

							case 0xd3a89b: // Begin Presentation Text
							{
								PTOCAOBJ pTempPtocaobj = new PTOCAOBJ();
								if (pPtocaObj != null) {
									pPtocaObj.pNext = pTempPtocaobj;
								} else if (bInOverlay) {
									pOverlays.pPtocaObjects = pTempPtocaobj;
								} else {
									pMsPage.m_pPtocaObjects = pTempPtocaobj;
								}

								pPtocaObj = pTempPtocaobj;

								if (bInOverlay) {
									pOverlays.nTotalPtocaObjects++;
								} else {
									pMsPage.m_nTotalPtocaObjects++;
								}

								if(nLength > nLengthCount) {
									for(int iCount = 0; iCount < 8; iCount++) {
										pTempPtocaobj.pchPtocaName[iCount] = (char) (m_FileData[nFilePointer++] & 0xff);
									}
								}

								nLengthCount += 8;

								if(nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempPtocaobj.pPtocaObjTriplets;
									pTempPtocaobj.nTotalPtocaTriplets = this.ReadTriplets(nLength,
											nLengthCount, pTempPtocaobj.nTotalPtocaTriplets,
											pPassParam, 0 );
									pTempPtocaobj.pPtocaObjTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a8a8: // Begin Document
							{
								if( m_TraceLevel == 3 ) {
									MSTechTrace.engineCallbacks.trace("Begin Document Found.");
								}

								MODCADOCUMENT pTempDocument;
								if( modca.m_bFormOverlay == false ){
									pTempDocument = new MODCADOCUMENT();

									if (pModcaDoc != null) {
										pModcaDoc.m_pNext = pTempDocument;
									} else {
										modca.m_pDocument = pTempDocument;
									}

									pModcaDoc = pTempDocument;
									pMsPage = null;
								} else {
									pMsPage.m_bDocPresent = true;
									pTempDocument = pModcaDoc;
									pImgObjects = null;
									pPtocaObj = null;
									pObjEnvGroup = null;
								}

								if (nLength > nLengthCount) {
									int nBegLen = pTempDocument.m_pchDocName.length;
									System.arraycopy(m_FileData, nFilePointer, pTempDocument.m_pchDocName, 0, 8);
									nFilePointer = nFilePointer + 8;
								}

								nLengthCount += 8;

								if (nLength > nLengthCount) {
									nLengthTemp = (m_FileData[nFilePointer++] & 0xFF) << 8 | m_FileData[nFilePointer++] & 0xFF;
									if (nLengthTemp != 0){
										nFilePointer -= 2;
									}
									else{
										nLengthCount += 2;
									}
								}

								if (nLength > nLengthCount) {
									if (modca.m_bFormOverlay == false) {
										pPassParam.pTempTriplet = pTempDocument.m_pDocTriplets;

										pTempDocument.m_nTotalDocTriplets = this.ReadTriplets(nLength, nLengthCount, pTempDocument.m_nTotalDocTriplets,
												pPassParam, 0);

										pTempDocument.m_pDocTriplets = pPassParam.pTempTriplet;
									} else {
										nFilePointer += (nLength - nLengthCount);
									}
								}

								if (modca.m_bFormOverlay == false) {
									modca.m_nTotalDocuments++;
								}

								pPageSegments = null;
								break;
							}

							case 0xd3a8ad: // Begin Named Page Group
							{
								bHasNamedPageGroup = 1;

								NAMEDPGGRP pTempPgGrp = new NAMEDPGGRP();

								if (pPrevPgGrp != null) {
									pPrevPgGrp.pNext = pTempPgGrp;
								} else {
									modca.m_pPgGrp = pTempPgGrp;
								}

								pPrevPgGrp = pTempPgGrp;

								modca.m_nTotNmdPgGrps++;

								System.arraycopy(m_FileData, nFilePointer, pTempPgGrp.pchGrpName, 0, 8);
								nFilePointer += 8;

								nLengthCount += 8;
								if (nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempPgGrp.pNmdGrpTriplets;
									pTempPgGrp.nTotTriplets = this.ReadTriplets(nLength, nLengthCount, pTempPgGrp.nTotTriplets, pPassParam, 0);
									pTempPgGrp.pNmdGrpTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a8af: // Begin Page
							{
								if( m_TraceLevel == 3 ){
									MSTechTrace.engineCallbacks.trace("Begin Page Found.");
								}

								// In normal mode every Begin Page passes; in form-overlay mode the
								// first reuses the prepared page and later ones add pages.
								if( ( modca.m_bFormOverlay == false ) || bPPSent == 0 ) {
									if( modca.m_bFormOverlay == false ) {
										pTempMsPage = new MSPage();
										pTempMsPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
										if (pMsPage != null) {
											pMsPage.m_pNext = pTempMsPage;
										} else {
											pModcaDoc.m_pPages = pTempMsPage;
										}

										if ( (modca.m_pAllPages != null) && (modca.m_bFormOverlay == false) ) {
											pAllPages.m_pNext = new ALLPAGES();
											pAllPages = pAllPages.m_pNext;
											pAllPages.m_pPage = pTempMsPage;
										} else {
											modca.m_pAllPages = new ALLPAGES();
											modca.m_pAllPages.m_pPage = pTempMsPage;
											pAllPages = modca.m_pAllPages;
										}

										pModcaDoc.m_nTotalPages++;
										modca.m_nTotPagesInFile++;
										nTotPagesUntilNow++;
										pMsPage = pTempMsPage;
									}
									else if( bFirstPage != 0 ) {
										pTempMsPage = pMsPage;
										bFirstPage = 0;

										// overlays read before the first page are moved to the outside overlay list
										modca.m_pOutSideOvly = pTempMsPage.m_pOverlays;
										modca.m_nTotOutSideOvlys = pTempMsPage.m_nTotalOverlays;
										pTempMsPage.m_pOverlays = null;
										pTempMsPage.m_nTotalOverlays = 0;

										OVERLAY pModOverlay = modca.m_pOutSideOvly;
										for(int kCount = 0; kCount < modca.m_nTotOutSideOvlys; kCount++){
											OVERLAY pNextOverlay = pModOverlay.pNext;
											pModOverlay.pOutSideOvly = pNextOverlay;
											pModOverlay.pNext = null;
											pModOverlay = pNextOverlay;
										}
									}
									else {
										pTempMsPage = new MSPage();
										pTempMsPage.m_nPageNo = modca.m_nTotPagesInFile + 1;
										pMsPage.m_pNext = pTempMsPage;
										pModcaDoc.m_nTotalPages++;
										modca.m_nTotPagesInFile++;
										nTotPagesUntilNow++;
										pMsPage = pTempMsPage;

										pAllPages.m_pNext = new ALLPAGES();
										pAllPages = pAllPages.m_pNext;
										pAllPages.m_pPage = pTempMsPage;
									}
								}

								bPPSent = 0;
								pImgObjects = null;
								pPtocaObj = null;
								pOverlays = null;
								pPageSegPointer = null;
								pMcf1 = null;
								pImImages = null;
								pMapPageSegs = null;

								nAssignValCount = 0;
								nOvlyCount = 0;

								if( bHasNamedPageGroup != 0 ) {
									System.arraycopy(pPrevPgGrp.pchGrpName, 0, pTempMsPage.m_pchPgGrpName, 0, 8);
									System.arraycopy( abInvkdMedName, 0, pTempMsPage.m_pu8InvkMedMapName, 0, 8 );
								}

								// copy page name
								if(nLength > nLengthCount ) {
									for( int kCount = 0; kCount < pTempMsPage.m_pchPageName.length; kCount++ ){
										pTempMsPage.m_pchPageName[kCount] = m_FileData[nFilePointer++];
									}
								}

								nLengthCount += 8;

								if( nLength > nLengthCount ) {
									pPassParam.pTempTriplet = pTempMsPage.m_pPageTriplets;
									pTempMsPage.m_nTotalPageTriplets = this.ReadTriplets(nLength,
										nLengthCount, pTempMsPage.m_nTotalPageTriplets,
										pPassParam,0);
									pTempMsPage.m_pPageTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a8bb: // Begin Graphics
								bSkipObjEnv = 1;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8c6: // Begin Resource Group
								if (nLength >= nLengthCount + 8) {
									System.arraycopy(m_FileData, nFilePointer, abPrevRscGrpName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 8;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8c7: // Begin Object Environment Group
								if (bSkipObjEnv == 0) {
									pImgObjects.m_stObjEnvGroup = new OBJENVGROUP();
									pObjEnvGroup = pImgObjects.m_stObjEnvGroup;

									if (nLength >= 16) {
										for (int kCount = 0; kCount < 8; kCount++) {
											pObjEnvGroup.pchOEGName[kCount] = (char) (m_FileData[nFilePointer++] & 0xFF);
										}
									}

									nLengthCount += 8;

									if (nLength > nLengthCount) {
										pPassParam.pTempTriplet = pObjEnvGroup.m_pObjEnvGroupTriplets;

										pObjEnvGroup.nTotalObjEnvGroupTriplets = this.ReadTriplets(nLength,
												nLengthCount, pObjEnvGroup.nTotalObjEnvGroupTriplets,
												pPassParam, 0);

										pObjEnvGroup.m_pObjEnvGroupTriplets = pPassParam.pTempTriplet;
									}
									break;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8c9: // Begin Active Environment Group
								if (nLength > nLengthCount) {
									if (bInOverlay) {
										for (int kCount = 0; kCount < 8; kCount++) {
											pOverlays.pchAEGName[kCount] = m_FileData[nFilePointer++];
										}
									} else {
										for (int kCount = 0; kCount < 8; kCount++) {
											pMsPage.m_pchAEGName[kCount] = m_FileData[nFilePointer++];
										}
									}
									nLengthCount += 8;
								}

								if (nLength > nLengthCount) {
									if (bInOverlay) {
										pPassParam.pTempTriplet = pOverlays.pAEGTriplets;
										pOverlays.nTotalAEGTriplets = this.ReadTriplets(nLength, nLengthCount, pOverlays.nTotalAEGTriplets, pPassParam, 0);
										pOverlays.pAEGTriplets = pPassParam.pTempTriplet;
										break;
									}
									pPassParam.pTempTriplet = pMsPage.m_pAEGTriplets;
									pMsPage.m_nTotalAEGTriplets = this.ReadTriplets(nLength, nLengthCount, pMsPage.m_nTotalAEGTriplets, pPassParam, 0);
									pMsPage.m_pAEGTriplets = pPassParam.pTempTriplet;
								}
								break;

							case 0xd3a8cc: // Begin Medium Map
							{
								pMapMedOvly = null;
								MEDMAP pTempMedMap = new MEDMAP();

								if (pMedMap != null) {
									pMedMap.pNext = pTempMedMap;
								} else {
									modca.m_pMedMap = pTempMedMap;
								}

								pMedMap = pTempMedMap;
								modca.m_nTotMedMaps++;

								if (nLength > nLengthCount) {
									System.arraycopy(m_FileData, nFilePointer, pTempMedMap.pchMedMapName, 0, 8);
									nFilePointer += 8;
								}
								nLengthCount += 8;

								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}

								BinCopy(pTempMedMap.u8ResName, abPrevResName, 8);
								BinCopy(pTempMedMap.u8RscGrpName, abPrevRscGrpName, 8);
								break;
							}

							case 0xd3a8ce: // Begin Resource
								if (nLength >= nLengthCount + 8) {
									System.arraycopy(m_FileData, nFilePointer, abPrevResName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 8;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a8df: // Begin Overlay
							{
								bInOverlay = true;
								pImgObjWhenMcf1 = pImgObjects;
								pPtocaObjWhenMcf1 = pPtocaObj;
								pPageSegPointerWhenMcf1 = pPageSegPointer;
								pMapPageSegsWhenMcf1 = pMapPageSegs;
								pPageSegPointer = null;
								pImgObjects = null;
								pPtocaObj = null;
								pImImages = null;

								OVERLAY pTempOverlay = new OVERLAY();

								if (pOverlays != null) {
									pOverlays.pNext = pTempOverlay;
								} else if (pMsPage != null) {
									pMsPage.m_pOverlays = pTempOverlay;
								} else {
									modca.m_pOutSideOvly = pTempOverlay;
								}

								pOverlays = pTempOverlay;

								if (pMsPage != null) {
									pMsPage.m_nTotalOverlays++;
								} else {
									modca.m_nTotOutSideOvlys++;
								}

								pTempOverlay.pchFileName = m_FileData;
								if (nLength > nLengthCount) {
									System.arraycopy(m_FileData, nFilePointer, pTempOverlay.pu8OverlayName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 8;
								}

								if (nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempOverlay.pOverlayTriplets;
									pTempOverlay.nTotOverlayTriplets = this.ReadTriplets(nLength, nLengthCount, pTempOverlay.nTotOverlayTriplets, pPassParam, 0);
									pTempOverlay.pOverlayTriplets = pPassParam.pTempTriplet;
								}

								for (int kCount = 0; kCount < pTempOverlay.pu8ResourceName.length; kCount++) {
									pTempOverlay.pu8ResourceName[kCount] = abPrevResName[kCount];
								}
								break;
							}

							case 0xd3a8fb: // Begin Image
							{
								IMGOBJECT pTempImgObjects = new IMGOBJECT();
								if (pImgObjects != null) {
									pImgObjects.m_pNext = pTempImgObjects;
								} else if (bInOverlay) {
									pOverlays.pImgObjects = pTempImgObjects;
								} else if (pMsPage != null) {
									pMsPage.m_pImgObjects = pTempImgObjects;
								} else {
									pPageSegments.pImgObjects = pTempImgObjects;
								}

								if (bInOverlay) {
									pOverlays.nTotalImgObjects++;
								} else if (pMsPage != null) {
									pMsPage.m_nTotalImgObjects++;
								} else {
									pPageSegments.nTotImgObjects++;
								}

								pImgObjects = pTempImgObjects;

								if(nLength > nLengthCount) {
									for(int iCount = 0; iCount < 8; iCount++) {
										pTempImgObjects.pchImgObjName[iCount] = (char) (m_FileData[nFilePointer++] & 0xff);
									}
								}

								nLengthCount += 8;

								if(nLength > nLengthCount) {
									pPassParam.pTempTriplet = pTempImgObjects.m_pImgObjTriplets;

									pTempImgObjects.m_nTotalImgObjTriplets = this.ReadTriplets(nLength,
											nLengthCount, pTempImgObjects.m_nTotalImgObjTriplets,
											pPassParam, 0 );

									pTempImgObjects.m_pImgObjTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3a95f: // End Page Segment
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a97b: // End IM Image
								if (nUseCellExtent != 0) {
									pImImages.u16XSize = nMaxXExtent;
									pImImages.u16YSize = nMaxYExtent;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a99b: // End Presentation Text
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9a8: // End Document
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9ad: // End Named Page Group
								bHasNamedPageGroup = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9af: // End Page
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9bb: // End Graphics
								bSkipObjEnv = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9c6: // End Resource Group
								abPrevRscGrpName[0] = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9c7: // End Object Environment Group
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9c9: // End Active Environment Group
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9ce: // End Resource
								abPrevResName[0] = 0;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9df: // End Overlay
								bInOverlay = false;
								pImgObjects = pImgObjWhenMcf1;
								pPtocaObj = pPtocaObjWhenMcf1;
								pPageSegPointer = pPageSegPointerWhenMcf1;
								pMapPageSegs = pMapPageSegsWhenMcf1;

								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3a9fb: // End Image
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3ab8a: // Map Coded Font (format 2)
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 2;
								}
								if (nLength > nLengthCount) {
									if (bInOverlay) {
										pPassParam.pTempTriplet = pOverlays.pMCFTriplets;
										pOverlays.nTotalMCFTriplets = this.ReadTriplets(nLength, nLengthCount,
												pOverlays.nTotalMCFTriplets, pPassParam, nRepeatLength);
										pOverlays.pMCFTriplets = pPassParam.pTempTriplet;
										break;
									}
									pPassParam.pTempTriplet = pMsPage.m_pMCFTriplets;
									pMsPage.m_nTotalMCFTriplets = this.ReadTriplets(nLength, nLengthCount, pMsPage.m_nTotalMCFTriplets,
											pPassParam, nRepeatLength);
									pMsPage.m_pMCFTriplets = pPassParam.pTempTriplet;
								}
								break;
							}

							case 0xd3abcc: // Invoke Medium Map
								System.arraycopy(m_FileData, nFilePointer, abInvkdMedName, 0, 8);
								nFilePointer += 8;
								nLengthCount += 8;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3abd8: // Map Page Overlay
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 2;
								}
								TRIPLET pMpoTriplets = null;
								int nTotMpoTriplets = 0;
								if (nLength > nLengthCount) {
									pPassParam.pTempTriplet = pMpoTriplets;
									// The triplet list starts empty, so the count returned is the
									// number read for this record.
									int nTripletCount = this.ReadTriplets(nLength, nLengthCount, nTotMpoTriplets, pPassParam, nRepeatLength);
									TRIPLET pTempTriplet = pPassParam.pTempTriplet;
									OVERLAY pOverlayFound = pMsPage.m_pOverlays;
									int nTotalOverlays = pMsPage.m_nTotalOverlays;
									byte[] abOverlayName = new byte[8];
									int bFound = 0;
									for (int iCount = 0; iCount < nTripletCount; iCount++) {
										// fully qualified name triplet holding an overlay name
										if (pTempTriplet.m_nTripletID == 2
												&& (pTempTriplet.m_pData[0] & 0xFF) == 132) {
											pOverlayFound = pMsPage.m_pOverlays;
											System.arraycopy(pTempTriplet.m_pData, 2, abOverlayName, 0, 8);
											for (int kCount = 0; kCount < nTotalOverlays; kCount++) {
												if (BinCompare(abOverlayName, pOverlayFound.pu8OverlayName, 8)) {
													bFound = 1;
													break;
												}
												pOverlayFound = pOverlayFound.pNext;
											}
											if (bFound == 0) {
												pOverlayFound = modca.m_pOutSideOvly;
												for (int kCount = 0; kCount < modca.m_nTotOutSideOvlys; kCount++) {
													if (BinCompare(abOverlayName, pOverlayFound.pu8OverlayName, 8)) {
														bFound = 1;
														break;
													}
													pOverlayFound = pOverlayFound.pOutSideOvly;
												}
												OVERLAY pTempOverlay = new OVERLAY();
												if (bFound == 0) {
													pTempOverlay.bFormOverlay = true;
												} else {
													pTempOverlay.pOutSideOvly = pOverlayFound;
												}
												System.arraycopy(pTempTriplet.m_pData, 2, pTempOverlay.pu8OverlayName, 0, 8);
												if (pOverlays != null) {
													pOverlays.pNext = pTempOverlay;
												} else {
													pMsPage.m_pOverlays = pTempOverlay;
												}
												pMsPage.m_nTotalOverlays++;
												pOverlays = pTempOverlay;
											}
										}
										if (pTempTriplet.m_nTripletID == 70) {
											pOverlayFound.nMPOType = pTempTriplet.m_pData[0];
										}
										pTempTriplet = pTempTriplet.m_pNext;
									}
								}
								nOvlyCount++;
								break;
							}

							case 0xd3abfb: // Map Image Object
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 2;
								}
								if (nLength > nLengthCount) {
									TRIPLET pMioTriplets = null;
									int nTotMioTriplets = 0;
									pPassParam.pTempTriplet = pMioTriplets;
									// Only the first triplet is examined; ID 4 sets the current
									// image object's map value.
									this.ReadTriplets(nLength, nLengthCount, nTotMioTriplets, pPassParam, nRepeatLength);
									TRIPLET pTempTriplet = pPassParam.pTempTriplet;
									if (pTempTriplet.m_nTripletID == 4) {
										pImgObjects.m_u8MapValue = pTempTriplet.m_pData[0];
									}
								}
								break;
							}

							case 0xd3ac6b: // Object Area Position
								if (bSkipObjEnv == 0) {
									OBJAREAPOS pObjAreaPos;
									if (pObjEnvGroup == null) {
										pObjAreaPos = new OBJAREAPOS();
										pMsPage.m_pObjAreaPos = pObjAreaPos;
									} else {
										pObjEnvGroup.m_stObjAreaPos = new OBJAREAPOS();
										pObjAreaPos = pObjEnvGroup.m_stObjAreaPos;
									}

									pObjAreaPos.nOAPosID = m_FileData[nFilePointer++] & 0xFF;
									int nReserved = m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									nLengthTemp = m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPXoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPYoaOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPXoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nOBPYoaOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;

									pObjAreaPos.nRefCSys = m_FileData[nFilePointer++];

									nLengthCount += 24;

									if (nLength > nLengthCount) {
										nFilePointer += (nLength - nLengthCount);
									}
									break;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3ac7b: // IM Image Cell Position
							{
								IMCELL pTempIMCell = new IMCELL();
								if (pIMCellForImImage != null) {
									pIMCellForImImage.pNext = pTempIMCell;
								} else {
									pImImages.pImCell = pTempIMCell;
								}
								pIMCellForImImage = pTempIMCell;

								pTempIMCell.u16XCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								pTempIMCell.u16YCOSet = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								pTempIMCell.u16XCSize = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (pTempIMCell.u16XCSize == 65535) {
									pTempIMCell.u16XCSize = pImImages.u16XSizeD;
								}

								pTempIMCell.u16YCSize = (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								if (pTempIMCell.u16YCSize == 65535) {
									pTempIMCell.u16YCSize = pImImages.u16YSizeD;
								}

								nLengthCount += 8;

								if (nLength > nLengthCount) { // fill sizes are present as well
									pTempIMCell.u16XFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									if (pTempIMCell.u16XFilSize == 65535) {
										pTempIMCell.u16XFilSize = pTempIMCell.u16XCSize;
									}
									pTempIMCell.u16YFilSize = (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									if (pTempIMCell.u16YFilSize == 65535) {
										pTempIMCell.u16YFilSize = pTempIMCell.u16YCSize;
									}
								} else {
									pTempIMCell.u16XFilSize = pTempIMCell.u16XCSize;
									pTempIMCell.u16YFilSize = pTempIMCell.u16YCSize;
								}

								if (nUseCellExtent != 0) {
									if (nMaxXExtent < pTempIMCell.u16XCOSet + pTempIMCell.u16XFilSize) {
										nMaxXExtent = pTempIMCell.u16XCOSet + pTempIMCell.u16XFilSize;
									}
									if (nMaxYExtent < pTempIMCell.u16YCOSet + pTempIMCell.u16YFilSize) {
										nMaxYExtent = pTempIMCell.u16YCOSet + pTempIMCell.u16YFilSize;
									}
								}
								break;
							}

							case 0xd3acaf: // Page Position (format 1)
								if (pMedMap != null) {
									pMedMap.nXmOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									pMedMap.nYmOset = (m_FileData[nFilePointer++] & 0xFF) << 16
											| (m_FileData[nFilePointer++] & 0xFF) << 8
											| m_FileData[nFilePointer++] & 0xFF;
									nLengthCount += 6;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3af5f: // Include Page Segment
							{
								byte[] abPsegName = new byte[8];
								System.arraycopy(m_FileData, nFilePointer, abPsegName, 0, 8);
								nFilePointer += 8;

								int nXpsOSet = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								int nYpsOSet = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								nLengthCount += 14;

								PAGESEGMENT pTempPageSegment = modca.m_pPageSegment;
								int iCount = 0;
								// Walks at most m_nTotPageSegs segments looking for a match on
								// either name.
								for (; iCount < modca.m_nTotPageSegs
										&& (!BinCompare(abPsegName, pTempPageSegment.u8ResName, 8)
										&& !BinCompare(abPsegName, pTempPageSegment.u8PsegName, 8));
										pTempPageSegment = pTempPageSegment.pNext, iCount++) {
								}

								if (iCount < modca.m_nTotPageSegs) {
									PAGESEGPOINTER pTempPageSegPtr = new PAGESEGPOINTER();

									if (pPageSegPointer != null) {
										pPageSegPointer.pNext = pTempPageSegPtr;
									} else if (bInOverlay) {
										pOverlays.pPageSegPoint = pTempPageSegPtr;
									} else {
										pMsPage.m_pPageSegPoint = pTempPageSegPtr;
									}

									pPageSegPointer = pTempPageSegPtr;

									pTempPageSegPtr.nXpsOset = nXpsOSet;
									pTempPageSegPtr.nYpsOset = nYpsOSet;

									pTempPageSegPtr.pPageSegment = pTempPageSegment;

									if (bInOverlay) {
										pOverlays.nTotalPageSegments++;
									} else {
										pMsPage.m_nTotalPageSegments++;
									}
								}

								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;
							}

							case 0xd3afd8: // Include Page Overlay
							{
								byte[] abOverlayName = new byte[8];
								System.arraycopy(m_FileData, nFilePointer, abOverlayName, 0, 8);
								nFilePointer += 8;
								// A zero first byte means no name, so those 8 bytes are read again
								// as offsets.
								if (abOverlayName[0] == 0) {
									nFilePointer -= 8;
								} else {
									nLengthCount += 8;
								}

								int nXolOset = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								int nYolOset = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;

								nLengthCount += 6;

								if (nLength > nLengthCount) {
									int nOvlyOrent = 0;
									if (nLength > nLengthCount) {
										nOvlyOrent = (m_FileData[nFilePointer++] & 0xFF) << 8
												| m_FileData[nFilePointer++] & 0xFF;
										nLengthCount += 2;
									}

									int nTotIpoTriplets = 0;
									TRIPLET pIpoTriplets = null;
									if (nLength > nLengthCount) {
										pPassParam.pTempTriplet = pIpoTriplets;
										nTotIpoTriplets = this.ReadTriplets(nLength, nLengthCount, nTotIpoTriplets, pPassParam, 0);
										pIpoTriplets = pPassParam.pTempTriplet;
									}

									TRIPLET pTempTriplet = pIpoTriplets;
									byte nMPOType = 0;
									for (int iCount = 0; iCount < nTotIpoTriplets; iCount++) {
										if (pTempTriplet.m_nTripletID == 70) {
											nMPOType = pTempTriplet.m_pData[0];
											break;
										}
										pTempTriplet = pTempTriplet.m_pNext;
									}

									// A page without overlays receives a new form overlay named
									// from the first ID 2 triplet, or from the record's own name.
									if (pMsPage.m_pOverlays == null) {
										TRIPLET pNameTriplet = pIpoTriplets;
										int iCount = 0;
										for (; iCount < nTotIpoTriplets && pNameTriplet.m_nTripletID != 2;
												pNameTriplet = pNameTriplet.m_pNext, iCount++) {
										}

										OVERLAY pTempOverlay = new OVERLAY();
										pTempOverlay.bFormOverlay = true;
										if (pNameTriplet != null) {
											System.arraycopy(pNameTriplet.m_pData, 2, pTempOverlay.pu8OverlayName, 0, 8);
										} else if (abOverlayName != null) {
											for (int kCount = 0; kCount < 8; kCount++) {
												pTempOverlay.pu8OverlayName[kCount] = abOverlayName[kCount];
											}
										}

										if (pOverlays != null) {
											pOverlays.pNext = pTempOverlay;
										} else {
											pMsPage.m_pOverlays = pTempOverlay;
										}

										pMsPage.m_nTotalOverlays++;
										pOverlays = pTempOverlay;

										if (abOverlayName == null && pTempOverlay.pu8OverlayName != null) {
											for (int kCount = 0; kCount < 8; kCount++) {
												abOverlayName[kCount] = pTempOverlay.pu8OverlayName[kCount];
											}
										}
									}

									AssignValues(nXolOset, nYolOset, nOvlyOrent, abOverlayName, nTotIpoTriplets, pMsPage, pIpoTriplets, nMPOType);
								} else {
									nFilePointer += (nLength - nLengthCount);
								}
								nAssignValCount++;
								break;
							}

							case 0xd3b18a: // Map Coded Font (format 1)
							{
								int nRepeatLength = 0;
								if (nLength > nLengthCount) {
									nRepeatLength = m_FileData[nFilePointer++] & 0xFF;
									nFilePointer += 3;
									nLengthCount += 4;
								}
								while (nLength > nLengthCount) {
									MCF1 pTempMcf1 = new MCF1();
									if (pMcf1 != null) {
										pMcf1.pNext = pTempMcf1;
									} else {
										pMsPage.m_pMcf1 = pTempMcf1;
									}
									pMcf1 = pTempMcf1;

									pTempMcf1.u8CFLid = m_FileData[nFilePointer++];
									int nReserved = m_FileData[nFilePointer++] & 0xFF;
									pTempMcf1.u8Sectid = m_FileData[nFilePointer++];
									nLengthTemp = m_FileData[nFilePointer++] & 0xFF;

									System.arraycopy(m_FileData, nFilePointer, pTempMcf1.pu8CFName, 0, 8);
									nFilePointer += 8;
									System.arraycopy(m_FileData, nFilePointer, pTempMcf1.pu8CPName, 0, 8);
									nFilePointer += 8;
									System.arraycopy(m_FileData, nFilePointer, pTempMcf1.pu8FCSName, 0, 8);
									nFilePointer += 8;
									nLengthCount += 28;

									// A repeating length of 30 adds a 2-byte rotation to each
									// 28-byte entry.
									if (nRepeatLength == 30) {
										pTempMcf1.u16CharRotate = m_FileData[nFilePointer++] & 0xFF
												| (m_FileData[nFilePointer++] & 0xFF) << 8;
										nLengthCount += 2;
									}
									pMsPage.m_nTotalMCF1++;
								}
								break;
							}

							case 0xd3b1af: // Page Position
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3b1df: // Map Medium Overlay
							{
								byte nRepeatLength = m_FileData[nFilePointer++];
								nFilePointer += 3;
								nLengthCount += 4;

								MAPMEDOVLY pPrevMapMedOvly = null;
								MAPMEDOVLY pTempMapMedOvly = null;

								// Each mapped overlay entry is 12 bytes: ID, flags, two reserved
								// bytes and an 8-byte name.
								for (; nLength > nLengthCount; nLengthCount += 12) {
									pTempMapMedOvly = new MAPMEDOVLY();

									if (pPrevMapMedOvly != null) {
										pPrevMapMedOvly.pNext = pTempMapMedOvly;
									} else if (pMapMedOvly != null) {
										pMapMedOvly.pNext = pTempMapMedOvly;
									} else {
										pMedMap.pMapMedOvly = pTempMapMedOvly;
									}

									pPrevMapMedOvly = pTempMapMedOvly;
									pMedMap.nTotMapMedOvlys++;

									pTempMapMedOvly.u8OVLid = m_FileData[nFilePointer++];
									pTempMapMedOvly.u8Flags = m_FileData[nFilePointer++];

									nFilePointer += 2; // skip reserved bytes

									System.arraycopy(m_FileData, nFilePointer, pTempMapMedOvly.pchOvlyName, 0, 8);
									nFilePointer += 8;
								}
								pMapMedOvly = pTempMapMedOvly;
								break;
							}

							case 0xd3d15f: // Map Page Segment
							{
								int nGroupLength = m_FileData[nFilePointer++] & 0xFF;
								nLengthTemp = (m_FileData[nFilePointer++] & 0xFF) << 16
										| (m_FileData[nFilePointer++] & 0xFF) << 8
										| m_FileData[nFilePointer++] & 0xFF;
								nLengthCount += 4;

								if (nLength > nLengthCount) {
									// Example: 36 remaining bytes with 12-byte entries give 3; a
									// group length of 0 throws and ends the parse.
									nLengthTemp = (nLength - nLengthCount) / nGroupLength;

									MAPPAGESEG pTempMapPageSeg = new MAPPAGESEG();
									pTempMapPageSeg.ppu8PsegName = new byte[8];
									pTempMapPageSeg.nTotPageSegs = nLengthTemp;

									for (int iCount = 0; iCount < nLengthTemp; iCount++) {
										nFilePointer += 4;
										System.arraycopy(m_FileData, nFilePointer, pTempMapPageSeg.ppu8PsegName, 0, 8);
										nFilePointer += 8;
									}

									if (pMapPageSegs != null) {
										pMapPageSegs.pNext = pTempMapPageSeg;
									} else if (bInOverlay) {
										pOverlays.pMapPageSegs = pTempMapPageSeg;
										pOverlays.nTotalMapPageSegs++;
									} else {
										pMsPage.m_pMapPageSegs = pTempMapPageSeg;
										pMsPage.m_nTotalMapPageSegs++;
									}
									pMapPageSegs = pTempMapPageSeg;
								}
								break;
							}

							case 0xd3ee7b: // Image Raster Data
								// The first raster record of a run stores its length field's
								// offset, m_nStartOffset - 2.
								if (bImImgIPDWritten == 0) {
									if (pIMCellForImImage != null) {
										pIMCellForImImage.nIPDPos = m_nStartOffset - 2;
									} else {
										pImImages.nImImgIpdPos = m_nStartOffset - 2;
									}
									bImImgIPDWritten = 1;
								}
								nImgObjSize += nLength - 8;
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3ee9b: // Presentation Text Data
							{
								if (nPtocaIPDWritten != 0) {
									nFilePointer += nLength - 8;
									break;
								}
								// nIPDPos - 8 is again m_nStartOffset - 2.
								int nIPDPos = m_nStartOffset + 6;
								nFilePointer += nLength - 8;
								if (pPtocaObj == null) {
									pPtocaObj = new PTOCAOBJ();
									pMsPage.m_pPtocaObjects = pPtocaObj;
									pMsPage.m_nTotalPtocaObjects++;
								}
								pPtocaObj.nIPDPos = nIPDPos - 8;
								pPtocaObj.nFirstLength = nLength;
								nPtocaIPDWritten = 1;
								break;
							}

							case 0xd3eeee: // No Operation
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;

							case 0xd3eefb: // Image Picture Data
							{
								if (nImgObjIPDWritten != 0) {
									nFilePointer += nLength - 8;
									break;
								}
								int nIPDPos = m_nStartOffset + 6;
								nFilePointer += nLength - 8;
								if (pImgObjects == null) {
									pImgObjects = new IMGOBJECT();
									pMsPage.m_pImgObjects = pImgObjects;
									pMsPage.m_nTotalImgObjects++;
								}
								pImgObjects.m_nIPDPos = nIPDPos - 8;
								pImgObjects.m_nFirstLength = nLength;
								nImgObjIPDWritten = 1;
								break;
							}

							default:
								if (nLength != 0) {
									nLengthTemp = nFilePointer;
								}
								if (nLength > nLengthCount) {
									nFilePointer += (nLength - nLengthCount);
								}
								break;
						}

						// only the first of consecutive data records sets the IPD position
						if (nIdentifier != 0xd3eefb) {
							nImgObjIPDWritten = 0;
						}

						if (nIdentifier != 0xd3ee9b) {
							nPtocaIPDWritten = 0;
						}

						// The raster size is stored when a non-raster record ends the run.
						if (nIdentifier != 0xd3ee7b && bImImgIPDWritten != 0) {
							pImImages.nTotImgSize = nImgObjSize;
							nImgObjSize = 0;
							bImImgIPDWritten = 0;
						}
						continue;
					}
				}
				// Reached at the data end or a zero length; both end the parse.
				nFilePointer = 0;
				break;
			}
		} catch (Exception e) {
			// Exceptions end the parse the same way as in the untraced version.
			bTotPagesFound = true;
		}

		pPassParam.pTempTriplet = null;
		bTotPagesFound = true;

		if (m_TraceLevel == 2 || m_TraceLevel == 3){
			MSTechTrace.engineCallbacks.trace("StreamingFile.ReadModcaFileDetails_T() exited.");
		}
	}


	/**
	 * Copies the first Length bytes. It throws if either array is shorter than Length.
	 */
	public void BinCopy(byte[] pDest, byte[] pSource, int Length)
	{
		for (int i=0; i<Length; i++)
			pDest[i] = pSource[i];
	}


	/**
	 * nCurrentPage is 1-based and must lie between 1 and modca.m_nTotPagesInFile. Its data is
	 * stored at index nCurrentPage - 1.
	 */
	public void AssignBWCounts(int nCurrentPage,MSPage pPage)
	{
		// Arrays are sized by the file's page total on first use and kept after that.
		if (modca.m_ppstbwActual == null)
			modca.m_ppstbwActual	= new BWCOUNTBMP[modca.m_nTotPagesInFile]; 
		if (modca.m_ppstbwActual == null)
		{
			for (int i = 0;i<modca.m_nTotPagesInFile;i++)
			{
				modca.m_ppstbwActual[i] = null;
			}
		}
	 
		// A page's data is stored only if its slot is still empty.
		if (modca.m_ppstbwActual [nCurrentPage - 1] == null)
		{
			modca.m_ppstbwActual [nCurrentPage - 1] = pPage.m_pstBWActual; 
		}
	  
		// The width and height arrays are created on the first call and then reused for every
		// page.
		if (modca.m_pnWidth == null)
			modca.m_pnWidth = new int[modca.m_nTotPagesInFile]; 
	  
		if (modca.m_pnHeight == null)   
			modca.m_pnHeight	= new int[modca.m_nTotPagesInFile]; 
		
		// Example: page 3 writes index 2.
		modca.m_pnWidth[nCurrentPage - 1]	= pPage.m_nAltPageWidth;  
		modca.m_pnHeight[nCurrentPage - 1]	= pPage.m_nAltPageHeight; 
	
	}

	/**
	 * Gives an overlay of pPage its offsets, orientation and type from an Include Page Overlay.
	 * The target is the first overlay named pu8OverlayName after the leading overlays that already
	 * have an origin; nothing happens when the page has no overlays.
	 */
	public void AssignValues(int			nXolOset, 
		int			nYolOset, 
		int			nOvlyOrent, 
		byte[] 		pu8OverlayName, 
		int			nUnused, 
		MSPage 		pPage, 
		TRIPLET		triplet, 
		int			nMPOType)
	{
		OVERLAY		pOverlays	= null;
		int			nTotalOverlays = 0;
		int			nCount		= 0;

		nTotalOverlays = pPage.m_nTotalOverlays; 
		pOverlays = pPage.m_pOverlays;
		if (pOverlays == null)
		{
			return;   
		}

		// Skip the overlays whose origin has already been assigned
		for (; nCount<nTotalOverlays && pOverlays.bOriginAssigned; pOverlays = pOverlays.pNext, nCount++);

		// Finds the next overlay whose first 8 name bytes match, starting after the leading
		// overlays that already have an origin. Repeated names are therefore filled in list order.
		for (; nCount<nTotalOverlays; nCount++)
		{
			if (nCount >= pOverlays.pu8OverlayName.length || BinCompare(pOverlays.pu8OverlayName, pu8OverlayName, 8) == true)
				break;
			pOverlays = pOverlays.pNext;
		}
		// When no name matches, the walk ends on the node after the last counted overlay; for a
		// list of exactly nTotalOverlays nodes that is null and nothing is set.
		if (nTotalOverlays > 0 && pOverlays != null )
		{
			pOverlays.nXolOset		= nXolOset;
			pOverlays.nYolOset		= nYolOset;
			pOverlays.nOvlyOrent	= nOvlyOrent; 
			// A negative nMPOType leaves the stored type unchanged.
			if (nMPOType > -1)
			{
				pOverlays.nMPOType = nMPOType;
			} 
			// Marks the overlay so that a later call with the same name skips it.
			pOverlays.bOriginAssigned = true;  
		}
		pOverlays = null;      
	}

	/**
	 * Returns true when the first Length bytes are equal, and always when Length is 0. It throws
	 * if either array is shorter than the bytes compared.
	 */
	public boolean BinCompare(byte[] pSource, byte[] pDest, int Length)
	{
		int	i		= 0;

		// Stops at the first differing byte: abcX against abcY stops at i 3, so Length 4 gives
		// false and Length 3 true.
		for (i = 0; i<Length && pSource[i] == pDest[i]; i++);

		if (i == Length)
			return true;
		else
			return false;
	}

	/////////////////////////////////////////////////////////////////////
	////// To read Medium, Page and Overlay Descriptors and their triplets....
	/////////////////////////////////////////////////////////////////////
	public void Function(int 		nType, 
		boolean 	bOverlay, 
		OVERLAY 	Obj, 
		int 		nEnd, 
		int 		nOffSet,
		MSPage		pPage)
	{  
		// Reads a Medium, Page or overlay descriptor starting at nFilePointer. nOffSet tracks the
		// position within a record that ends at nEnd.
		DESCRIPTOR	pstPageDescriptor	= new DESCRIPTOR();

		PASSPARAM	passparam			= new PASSPARAM();

		// Assigning the structure members to the corresponding page structures...
		// 13870728 (0xD3A688) is the Medium Descriptor (MDD)
		if (nType == 13870728)
			modca.m_pMediumDescriptor		= (DESCRIPTOR)pstPageDescriptor;
		else if (bOverlay)
			Obj.pstPageDescriptor			= (DESCRIPTOR)pstPageDescriptor;
		else
			pPage.m_pstPageDescriptor		= (DESCRIPTOR)pstPageDescriptor;

		if (nType != 13870728)
		{       
			if (!bOverlay)
			{			
				pPage.m_pstPageDescriptor	= (DESCRIPTOR)pstPageDescriptor;
			}               
		}
		// Reding the Descriptor Details For Page or Overlays
		if (nEnd > nOffSet && nFilePointer >= 0 && nFilePointer + 12 <= m_FileData.length) 
		{
			// Reached only when the record has bytes left and the buffer holds all 12 fixed bytes;
			// bases are single bytes and units 2-byte big-endian, so 09 60 gives 2400.
			pstPageDescriptor.nXpgBase			= (m_FileData[nFilePointer++] & 0xff);
			pstPageDescriptor.nYpgBase			= (m_FileData[nFilePointer++] & 0xff);
			pstPageDescriptor.nXpgUnits			= ((m_FileData[nFilePointer++] & 0xff) << 8 | (m_FileData[nFilePointer++] & 0xff));
			pstPageDescriptor.nYpgUnits			= ((m_FileData[nFilePointer++] & 0xff) << 8 | (m_FileData[nFilePointer++] & 0xff));
			// Sizes are 3-byte big-endian values; bytes 0x00 0x01 0x20 give 288. Units are 2-byte
			// big-endian and the two bases are single bytes.
			pstPageDescriptor.nXpgSize			= ((m_FileData[nFilePointer++] & 0xff) << 16 | (m_FileData[nFilePointer++] & 0xff) << 8 |
				(m_FileData[nFilePointer++] & 0xff));
			pstPageDescriptor.nYpgSize			= ((m_FileData[nFilePointer++] & 0xff) << 16 | (m_FileData[nFilePointer++] & 0xff) << 8 |
				(m_FileData[nFilePointer++] & 0xff));
		}  

		if (nType	== 13870728)
		{
			nOffSet							= nOffSet+ 12;
			// The Medium Descriptor has one flag byte after the 12 fixed bytes. It is skipped only
			// when the record is long enough to hold it.
			if (nEnd	> nOffSet)
			{
				// Skip the unused flag byte
				nFilePointer++;

				nOffSet = nOffSet + 1;
			}
		}
		else
		{
			// Example for a Page Descriptor: nOffSet 8 becomes 20 after the fixed bytes and 23
			// after the three skipped.
			nOffSet	=	nOffSet + 12;
			// Non-medium descriptors have 3 more bytes to skip here. The skip is cut short when
			// nEnd leaves fewer than 3.
			if (nEnd >= (nOffSet + 3))
			{
				nFilePointer				=	nFilePointer + 3;
			}
			else
			{
				// With nEnd 21 and nOffSet 20 only one byte is skipped.
				nFilePointer				=	nFilePointer + (nEnd -nOffSet);
			}        
			nOffSet							= nOffSet + 3;                            
		}

		// Anything left after the fixed part is read as triplets.
		if(nEnd > nOffSet)
		{
			
			if(nType	== 13870728)
			{
				// A later Medium Descriptor replaces the triplets read for an earlier one instead
				// of adding to them.
				if (modca.m_pMedTriplets != null)
				{
					modca.m_pMedTriplets = null;
					modca.m_nTotalMedTriplets = 0;

				}

				//For Medium Descriptor Triplets: TRPLET MDD
				passparam.pTempTriplet = modca.m_pMedTriplets;
				// The count returned by ReadTriplets becomes the stored total, and the list comes
				// back through passparam.
				modca.m_nTotalMedTriplets = ReadTriplets(nEnd,nOffSet, modca.m_nTotalMedTriplets,passparam,0);	
				modca.m_pMedTriplets = passparam.pTempTriplet;     
			}    
			else
			{
				if (bOverlay)
				{  
					//For Page Descriptor Triplets     
					passparam.pTempTriplet = Obj.pPGDTriplets;
					// Overlay descriptors keep their triplets on the overlay, appended to any
					// already there.
					Obj.nTotalPGDTriplets  = ReadTriplets(nEnd,nOffSet, Obj.nTotalPGDTriplets,passparam,0);	
					Obj.pPGDTriplets = passparam.pTempTriplet;           
				}
				else
				{
					//For Page Descriptor Triplets     
					passparam.pTempTriplet = pPage.m_pPGDTriplets; 
					pPage.m_nTotalPGDTriplets  = ReadTriplets(nEnd,nOffSet, pPage.m_nTotalPGDTriplets,passparam,0);	 
					pPage.m_pPGDTriplets =passparam.pTempTriplet;          
				}
			}        
		}

		passparam.pTempTriplet = null;
		pstPageDescriptor	   = null;

	}



	 /**
	  * When tracing is on, the _T variant does the same work with entry and exit traces, so both
	  * bodies must be changed together.
	  */
	 public void ReadFormOverlayDetails(MSModca pFormDetails)
	 {
		 if (com.ibm.mm.viewer.mstech.MSTechTrace.m_bTraceEnabled)
		 {
			 ReadFormOverlayDetails_T(pFormDetails);
			 return;
		 }

		 // With no target given, this.modca is set up as a single-page form document.
		 if (pFormDetails != null)
		{
			// Initialising the form object as a single-page document...
			pFormDetails.m_pDocument = new MODCADOCUMENT();      
			// The form is shown as one page with empty document, page and environment names.
			pFormDetails.m_pDocument.m_nTotalPages = 1;       

			// Setting these values for displaying the Form Overlay...
			pFormDetails.m_pDocument.m_pchDocName [0]				= 0;                
			MSPage	pPage						= new MSPage(); 
			pPage.m_nPageNo									= 1;

			// Attaching all these structures to the corresponding members...

			pFormDetails.m_pDocument.m_pPages = pPage; 

			// All Pages...
			pFormDetails.m_pAllPages							= new ALLPAGES();
			pFormDetails.m_pAllPages.m_pPage					= pPage;            

			pPage.m_pchPageName[0]						= 0;
			pPage.m_pchAEGName[0]						= 0;
			pPage.m_bFormOverlay						= 1;

			// Total Pages...

			pFormDetails.m_nTotPagesInFile			=  1;        
			pFormDetails.m_nTempTotPages			=  1;   
			// This reader's count becomes 1 along with the file's totals.
			nTotPagesUntilNow				=  1; 

			// The form overlay flag is set on this.modca even when pFormDetails is the object
			// being filled.
			this.modca.m_bFormOverlay		= true;      
		}
		else
		{
			// The else branch does the same setup on this.modca.
			modca.m_pDocument				= new MODCADOCUMENT();      

			// Setting these values for displaying the Form Overlay...
			modca.m_pDocument.m_pchDocName [0]				= 0;

			MSPage	pPage		 =	new MSPage();      
			pPage.m_nPageNo			=   1;

			// Attaching all these structures to the corresponding members...

			modca.m_pDocument.m_pPages = pPage; 

			modca.m_pAllPages				= new ALLPAGES(); 
			modca.m_pAllPages.m_pPage		= pPage;            

			pPage.m_pchPageName [0]			= 0;
			pPage.m_pchAEGName [0]			= 0;
			pPage.m_bFormOverlay			= 1;

			this.modca.m_bFormOverlay		= true;

			modca.m_nTotPagesInFile			= 1;        
			modca.m_nTempTotPages			= 1;   
			nTotPagesUntilNow				= 1;  

			modca.m_pDocument.m_nTotalPages = 1;   

		}  
	 }


	 /**
	  * Same single-page setup as ReadFormOverlayDetails, bracketed by entry and exit traces at
	  * levels 2 and 3.
	  */
	 public void	ReadFormOverlayDetails_T(MSModca pFormDetails)
	 {
		 if (m_TraceLevel == 2 || m_TraceLevel == 3)
		 {
			 MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() entered.");
		 }
		 if (pFormDetails != null)
		 {
			 // Initialising the form object as a single-page document...
			 pFormDetails.m_pDocument = new MODCADOCUMENT();      
			 pFormDetails.m_pDocument.m_nTotalPages = 1;

			 // Setting these values for displaying the Form Overlay...
			 pFormDetails.m_pDocument.m_pchDocName [0]				= 0;                
			 MSPage	pPage						= new MSPage(); 
			 pPage.m_nPageNo									= 1;

			 // Attaching all these structures to the corresponding members...

			 pFormDetails.m_pDocument.m_pPages = pPage; 

			 // All Pages...
			 pFormDetails.m_pAllPages							= new ALLPAGES();
			 pFormDetails.m_pAllPages.m_pPage					= pPage;            

			 pPage.m_pchPageName[0]						= 0;
			 pPage.m_pchAEGName[0]						= 0;
			 pPage.m_bFormOverlay						= 1;

			 // Total Pages...

			 pFormDetails.m_nTotPagesInFile			=  1;        
			 pFormDetails.m_nTempTotPages			=  1;   
			 nTotPagesUntilNow				=  1; 

			 this.modca.m_bFormOverlay		= true;      
		 }
		 else
		 {
			 modca.m_pDocument				= new MODCADOCUMENT();      

			 // Setting these values for displaying the Form Overlay...
			 modca.m_pDocument.m_pchDocName [0]				= 0;

			 MSPage	pPage		 =	new MSPage();      
			 pPage.m_nPageNo			=   1;

			 // Attaching all these structures to the corresponding members...

			 modca.m_pDocument.m_pPages = pPage; 

			 modca.m_pAllPages				= new ALLPAGES(); 
			 modca.m_pAllPages.m_pPage		= pPage;            

			 pPage.m_pchPageName [0]			= 0;
			 pPage.m_pchAEGName [0]			= 0;
			 pPage.m_bFormOverlay			= 1;

			 this.modca.m_bFormOverlay		= true;

			 modca.m_nTotPagesInFile			= 1;        
			 modca.m_nTempTotPages			= 1;   
			 nTotPagesUntilNow				= 1;  

			 modca.m_pDocument.m_nTotalPages = 1;   

		 }

		 if (m_TraceLevel == 2 || m_TraceLevel == 3)
		 {
			 MSTechTrace.engineCallbacks.trace("StreamingFile.ReadFormOverlayDetails_T() exited.");
		 }
	 }
}
