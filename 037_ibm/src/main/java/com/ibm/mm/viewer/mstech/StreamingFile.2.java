package com.ibm.mm.viewer.mstech;
import java.util.Vector;

/**
 * Background worker that walks the TIFF image file directories (IFDs) as the bytes arrive. It
 * fills IfdVector with one IFDBLOCK per page and publishes the furthest byte offset any page
 * needs.
 */
public class StreamingFile extends Thread {
	FileDownLoad fileDownLoad = null;
	boolean bTotPagesFound = false;
	boolean bFirstPageMaxFound = false;
	int nTotPagesUntilNow = 0;//total pages till the time doc is continuously received
	int nMaxDataNeeded = 0;//max byte needed to be received to know all images in doc
	Vector IfdVector = null;
	public M_Object m_o1 = new M_Object();

	/**
	 * Polls until the download is marked concatenated, then follows the IFD chain from the
	 * header's first offset to a zero next offset. It returns early whenever the download is
	 * terminated, and rethrows the download's stored exception if one is set while it waits.
	 */
	public void ReadTiffMaxPointers() throws Exception {
		if (MSTechTrace.m_bTraceEnabled) {
			ReadTiffMaxPointers_T();//variant with tracing
			return;
		}
		IfdVector = new Vector();
		do {
			if (fileDownLoad.bConcatenated) {
				if (fileDownLoad.bToTerminate)//for stopping the doc
					return;
				byte[] headerBytes;
				if (fileDownLoad.bConcatenated)
					headerBytes = fileDownLoad.TotalFileData;
				else {
					headerBytes = new byte[8];
					fileDownLoad.GetBuffer(0, 7, headerBytes);
				}
				int nPos = 0;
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
				try {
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
						// Each IFD starts with a 2-byte entry count. For example, an IFD at offset
						// 8 needs bytes 8 and 9, so nCountEnd is 10.
						int nCountEnd = nNextOffSet + 2;
						// sleep until enough bytes are available
						while (fileDownLoad.nTotBufGot < nCountEnd && !fileDownLoad.bEof && !fileDownLoad.bToTerminate) {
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
							if (fileDownLoad.m_isException) {
								throw fileDownLoad.m_Exception;
							}
						}
						// Termination can end the wait early, so it is rechecked before any read.
						if (fileDownLoad.bToTerminate)
							return;

						byte[] countBytes;
						int nCountPos;
						// In concatenated mode, positions index directly into the whole file.
						// Otherwise a slice is copied and positions start at 0.
						if (fileDownLoad.bConcatenated) {
							countBytes = fileDownLoad.TotalFileData;
							nCountPos = nNextOffSet;
						} else {
							countBytes = new byte[nCountEnd - nNextOffSet + 1];
							fileDownLoad.GetBuffer(nNextOffSet, nCountEnd - 1, countBytes);
							nCountPos = 0;
						}
						IFDBLOCK IFDlocal = new IFDBLOCK();
						if (nByteOrder == 0) {
							IFDlocal.u16TagCount = countBytes[nCountPos++] & 0xff | (countBytes[nCountPos++] & 0xff) << 8;
						} else {
							IFDlocal.u16TagCount = (countBytes[nCountPos++] & 0xff) << 8 | countBytes[nCountPos++] & 0xff;
						}
						// Page numbers start at 1, while IfdVector indexes start at 0.
						IFDlocal.n16PageNo = (short) (nTotPagesUntilNow + 1); //begins from 1
						int nNumberOfDirEntry = IFDlocal.u16TagCount;
						// each directory entry is 12 bytes, followed by the 4 byte next offset
						int nDirEnd = nCountEnd + nNumberOfDirEntry * 12 + 4;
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
							int tagid;
							int tagtype;
							int nValueCount;
							long lDataField;
							if (nByteOrder != 0) {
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
								lDataField = (long) (NoOfEntV[ICnt++] & 0xff) | (NoOfEntV[ICnt++] & 0xff) << 8
										| (NoOfEntV[ICnt++] & 0xff) << 16 | (NoOfEntV[ICnt++] & 0xff) << 24;
							}
							// strip offsets
							if (tagid == 273) {
								nStripOffsetsPtr = (int) lDataField;
								nNoofStrips = nValueCount;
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
									stripOffsets = new int[nNoofStrips];
									IFDlocal.nStripStart = new int[nNoofStrips];
									byte[] stripBytes;
									int nStripPos;
									if (fileDownLoad.bConcatenated) {
										stripBytes = fileDownLoad.TotalFileData;
										nStripPos = nStripOffsetsPtr;
									} else {
										stripBytes = new byte[nNoofStrips * 4];
										fileDownLoad.GetBuffer(nStripOffsetsPtr, nStripOffsetsEnd - 1, stripBytes);
										nStripPos = 0;
									}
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
								int nByteCountsPtr = (int) lDataField;
								// stripOffsets is only filled when tag 273 came earlier with more
								// than one strip, and nNoofStrips is that count.
								if (nNoofStrips != 1) {
									// SHORT counts (type 3) take 2 bytes each; any other type is
									// read as 4-byte values.
									if (tagtype == 3) {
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
											if (stripOffsets[nStrip] + stripByteCounts[nStrip] > nMaxDataNeeded)
												nMaxDataNeeded = stripOffsets[nStrip] + stripByteCounts[nStrip];
										}
									}
								} else {
									int nStripEnd = nStripOffsetsPtr + nByteCountsPtr;
									if (nStripEnd > nMaxDataNeeded)
										nMaxDataNeeded = nStripEnd;
									IFDlocal.nStripByteCount = new int[1];
									IFDlocal.nStripByteCount[0] = (int) lDataField;
								}
							}
							// color map
							if (tagid == 320) {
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
							if (tagid == 262)
								IFDlocal.nPhotometric = (short) (int) lDataField;
							if (tagid == 266)
								IFDlocal.nFillOrder = (short) (int) lDataField;
							if (tagid == 278)
								IFDlocal.nRowsPerStrip = (int) lDataField;
							if (tagid == 274)
								IFDlocal.n16Orientation = (short) (int) lDataField;
							if (tagid == 277)
								sampPerPixel = (short) (int) lDataField;
							if (tagid == 258)
								bitsPerSample = (short) (int) lDataField;
							if (tagid == 259)
								nCompression = (int) lDataField;
							// x / y resolution
							if (tagid == 282 || tagid == 283) {
								// A RATIONAL value is 8 bytes at the given offset, so offset 300
								// makes byte 308 needed.
								if (nMaxDataNeeded < lDataField + 8L)
									nMaxDataNeeded = (int) lDataField + 8;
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
											if (fileDownLoad.bConcatenated) {
												byArr2 = fileDownLoad.TotalFileData;
												nResPos = (int) lDataField;
											} else {
												byArr2 = new byte[9];
												fileDownLoad.GetBuffer((int) lDataField, (int) (lDataField + 7L), byArr2);
												nResPos = 0;
											}
											// rational: numerator / denominator, read as little-endian
											xiResLocal = (byArr2[nResPos++] & 0xff | (byArr2[nResPos++] & 0xff) << 8
													| (byArr2[nResPos++] & 0xff) << 16 | (byArr2[nResPos++] & 0xff) << 24)
													/ (byArr2[nResPos++] & 0xff | (byArr2[nResPos++] & 0xff) << 8
													| (byArr2[nResPos++] & 0xff) << 16 | (byArr2[nResPos++] & 0xff) << 24);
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
									yiResLocal = (byArr2[nResPos++] & 0xff | (byArr2[nResPos++] & 0xff) << 8
											| (byArr2[nResPos++] & 0xff) << 16 | (byArr2[nResPos++] & 0xff) << 24)
											/ (byArr2[nResPos++] & 0xff | (byArr2[nResPos++] & 0xff) << 8
											| (byArr2[nResPos++] & 0xff) << 16 | (byArr2[nResPos++] & 0xff) << 24);
								} else
									yiResLocal = (int) lDataField;
							}
							if (tagid == 284)
								IFDlocal.nPlanarConfig = (int) lDataField;
							if (tagid == 292)
								IFDlocal.nFillBits = (short) (int) (lDataField & 4L);
							if (tagid == 296)
								nResUnit = (int) lDataField;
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
							IFDlocal.unXRes = xiResLocal;
							IFDlocal.unYRes = yiResLocal;
						}
						// Bytes per row are rounded up. For example, width 10 at 1 bit gives 1
						// byte plus 1 for the remainder, so 2.
						IFDlocal.nRowEnd = IFDlocal.nImageWidth * nColorDepth / 8;
						if (IFDlocal.nImageWidth * nColorDepth % 8 != 0)
							IFDlocal.nRowEnd++;
						byteCount: {
							// Without StripByteCounts, the single strip is taken to run to the end
							// of the download. That length is only known at EOF, so this waits
							// until then or rethrows a download error.
							if (IFDlocal.nStripByteCount == null) {
								IFDlocal.nStripByteCount = new int[1];
								// no byte counts: the strip runs to the end of the file
								do {
									if (fileDownLoad.bEof) {
										IFDlocal.nStripByteCount[0] = fileDownLoad.nTotBufGot - IFDlocal.nStripStart[0];
										break byteCount;
									}
									synchronized (fileDownLoad.m_o1) {
										fileDownLoad.m_o1.m_noteof = true;
										try {
											fileDownLoad.m_o1.wait(50L);
										} catch (Exception e) {
										}
									}
								} while (!fileDownLoad.m_isException);
								throw fileDownLoad.m_Exception;
							}
						}
						IFDlocal.nPadAdd = 0;
						// Inserting at the running count keeps pages in file order.
						IfdVector.add(nTotPagesUntilNow, IFDlocal);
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
		long lEnd = (long) nStart + (long) nEntries * nEntrySize;
		if (nStart < 0 || nEntries < 0 || lEnd > Integer.MAX_VALUE)
			throw new Exception("Invalid TIFF table");
		return (int) lEnd;
	}

	private void checkAvailable(int nEnd) throws Exception {
		// In concatenated mode the limit is the array length; otherwise it is the bytes received
		// so far.
		int nAvail = fileDownLoad.bConcatenated ? fileDownLoad.TotalFileData.length : fileDownLoad.nTotBufGot;
		if (nEnd > nAvail)
			throw new Exception("TIFF table beyond end of data");
	}
}
