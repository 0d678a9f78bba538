package com.ibm.mm.viewer.mstech;

public class CG3_1D_Decomp {
	int m_TraceLevel=0;
	
	int nCompBitIndex, nCompByteIndex;
	
	int nUncompByteIndex=0,nUncompBitIndex = 0;

	int nRowBitCount;
	int nRowStart;
	float fRowsPerBlock;

	int nTrunkPos, nLoopCount;
	float fRemainBits;
	int nPrevEnhanceLine = 0, nCurEnhanceLine;
	int nThisTotLineCount = 0, nStretchRowEnd;
	float fPrevPixEndPos, fAddBits;

	byte []pu8ImageData= null;
	float []outBuf;

	public void UpdateEnhancePixel(long runLength)
	{
		nTrunkPos = (int)((nRowBitCount)/fRowsPerBlock);
		fPrevPixEndPos = (((nRowBitCount)/fRowsPerBlock) - 1)*fRowsPerBlock;
	
		if(fPrevPixEndPos < 0)
			fPrevPixEndPos=0;
	
		fAddBits = fRowsPerBlock - (nRowBitCount - fPrevPixEndPos);
	
		if(fAddBits > runLength)
	    	   fAddBits = runLength;
	
		outBuf[nTrunkPos] += fAddBits;
	
		fRemainBits = runLength - fAddBits;
	
		nLoopCount = (int)(fRemainBits/fRowsPerBlock);
	
		nTrunkPos++;
	
		int i;
		for(i=0; i<nLoopCount; i++) {
	    	   outBuf[nTrunkPos + i] +=  fRowsPerBlock;
		}
	
		fRemainBits -= (nLoopCount * fRowsPerBlock);
	
		if(fRemainBits > 0.01) {
	    	   outBuf[nTrunkPos + i] +=  fRemainBits;
		}
	}

	public void UpdatePrevEnhanceLine() 
	{
		float thisLineCount = (float)(nThisTotLineCount * fRowsPerBlock);
	
		for(int i=0; i<nStretchRowEnd; i++) {
	    	    byte u8Value = (byte)(((outBuf[i]/thisLineCount)*16) + 0.5);
	    	    pu8ImageData[nRowStart + i] = u8Value;
	    	    outBuf[i] = (float)0;
		}
	}

	public void G3_1D_Decompress(byte[] u8CompData, IFDBLOCK  pTable, int nStripPos,
	             int nCurStripStart, double fScaleFactor, boolean bEnhance,
	             float[] outBuf, int[] outStartLines, boolean m_bISMERGE_ENABLED)
	{
		pu8ImageData = pTable.pu8ImageData;

		nCompBitIndex = 0;
		nCompByteIndex = 0;

		int nImageWidth = pTable.nImageWidth;
		long runLength = 0;
		int nWidth = 1,nStartPixel = 0;
		boolean runColor = false;
		int nRowEnd = pTable.nPadAdd + pTable.nRowEnd;
		int correction=0;
		int nRowCount=0, nByteNeeded = 0;
		int nShrinkWidth=(int)(nImageWidth*fScaleFactor + 0.5);
		nStretchRowEnd = nShrinkWidth/8;
		int nFillOrder, lastRunLength = -1;
		int nTotalWhite = pTable.nTotalWhite;
		int nKey = -1;
		int nTripStartLine;

		nFillOrder=pTable.nFillOrder;
		nTripStartLine = 0;
		if(pTable.bIsFromFile)
			nTripStartLine = (int)pTable.nStripStart[nStripPos];

		fRowsPerBlock = (float)(1.0/fScaleFactor);
		float fBoundary = (float)(fRowsPerBlock/2.0);
		nByteNeeded = 1;
		int nKeyBottom = (int)(nCurStripStart/fRowsPerBlock + 0.5);

		nRowBitCount = 0;

		if(nShrinkWidth%8 != 0)
			nStretchRowEnd += 1;

		nRowStart=0;

		if(bEnhance && fScaleFactor < 1) {	
			nStretchRowEnd = (int)(nImageWidth * fScaleFactor + 0.5);
			this.outBuf = outBuf;
		}

		int nTripByteStart,nTripByteEnd,leftOverBits;

		// fill order 2 stores the bits of each byte reversed
		if(pTable.nFillOrder == 2) {
			nTripByteStart = 0;
			if(pTable.bIsFromFile)
				nTripByteStart = (int)pTable.nStripStart[nStripPos];

			nTripByteEnd = nTripByteStart + (int)pTable.nStripByteCount[nStripPos];

			for(int jKey1=nTripByteStart; jKey1 < nTripByteEnd; jKey1++) {
				int ijk = 0xFF & u8CompData[jKey1];
				u8CompData[jKey1] = (byte) CImage.m_u8RevValue[ijk];
			}
		}

		leftOverBits = pTable.nFillBits;
		if(leftOverBits > 1) {
			nCompByteIndex = 2;
		} else {
			nCompByteIndex = 1;
			nCompBitIndex = 4;
		}

		pu8ImageData = pTable.pu8ImageData;

		int iiii,jjjj,kkkk;
		iiii=0;
		jjjj=0;
		kkkk=0;

		do {
			runColor = !runColor;
			runLength = GetG3RunLength(u8CompData,runColor,pTable.nFillOrder, nTripStartLine);
			
			if(runLength > 0) {
				if(runColor != true) { 
					if(fScaleFactor == 1) {
						StoreRunLength(pu8ImageData, (int)runLength, runColor);
					} else if(fScaleFactor >= 1) {
						nStartPixel = (int)(nRowBitCount * fScaleFactor + 0.5);
						int nRowBottom, nRowTop;
						nRowBottom = nCurStripStart + nRowCount;
						nRowTop = (int)((nRowBottom-1)*fScaleFactor + 0.5);
						if(nRowTop < 0)
							nRowTop = 0;
						for(int nRowKey = nRowTop; nRowKey > -1; nRowKey++) {
							int nCurBlockTop = (int)(fBoundary + nRowKey*fRowsPerBlock);
							if(nCurBlockTop == nRowBottom) {
								SetPixels(nStartPixel, nRowKey, nStretchRowEnd,
										(int)(runLength*fScaleFactor+0.5), pu8ImageData, runColor);
							}
							if(nCurBlockTop > nRowBottom)
								break;
						}
					} else {
						if(!bEnhance) {
							if(nByteNeeded != 0) {
								SetPixels((int)(nRowBitCount * fScaleFactor + 0.5), nKeyBottom, nStretchRowEnd,
										(int)(runLength*fScaleFactor+0.5), pu8ImageData, runColor);
							}
						} else {
							UpdateEnhancePixel(runLength);
						}
					}
				}
				if(runColor || fScaleFactor != 1) {
					nUncompBitIndex += (int)runLength;
					nUncompByteIndex += nUncompBitIndex/8;
					nUncompBitIndex = nUncompBitIndex%8;
				}

				nRowBitCount += (int)runLength;

				if(nRowBitCount >= nImageWidth) {
					// skip the 12-bit end-of-line code, aligned to a byte when fill bits are used
					int emul = pTable.nFillBits;
					if(emul > 0) {
						int nBitsInSource = nCompBitIndex;
						if(nBitsInSource > 0) {
							nCompBitIndex += 12;
							nCompByteIndex += nCompBitIndex/8;
							nCompBitIndex = nCompBitIndex%8;
							if(nCompBitIndex > 0) {
								nCompBitIndex = 0;
								nCompByteIndex += 1;
							}
						} else {
							nCompByteIndex = nCompByteIndex+2;
						}
					} else {
						nCompBitIndex += 12;
						nCompByteIndex += nCompBitIndex/8;
						nCompBitIndex = nCompBitIndex%8;
					}

					if(nUncompBitIndex != 0) {
						nUncompByteIndex += 1;
					}
					nUncompBitIndex = 0;
					nRowBitCount = 0;

					nRowCount = nRowCount + 1;
					if(fScaleFactor < 1) {
						if(!bEnhance) {
							nRowStart = (nCurStripStart + nRowCount)*nShrinkWidth*8;
							correction = (int)((nCurStripStart + nRowCount)/fRowsPerBlock + 0.5);
							if(correction < 0) {
								correction = 0;
							}
							if(nKeyBottom != correction) {
								nByteNeeded = 1;
								nKeyBottom = correction;
							} else {
								nByteNeeded = 0;
							}
						} else {
							nThisTotLineCount += 1;
							nCurEnhanceLine = outStartLines[nCurStripStart + nRowCount];
							if(nPrevEnhanceLine != nCurEnhanceLine || nRowCount == pTable.nRowsPerStrip) {
								nRowStart = nPrevEnhanceLine * nStretchRowEnd;
								UpdatePrevEnhanceLine();
								nPrevEnhanceLine = nCurEnhanceLine;
								nThisTotLineCount = 0;
							}
						}
					}
					runColor = false;
				}
			}
		} while ((nRowCount < pTable.nRowsPerStrip) && (nCompByteIndex < pTable.nStripByteCount[nStripPos]));
	}
	
	public void G3_1D_DecompressWithTraces(byte[] u8CompData, IFDBLOCK  pTable, int nStripPos,
	             int nCurStripStart, double fScaleFactor, boolean bEnhance,
	             float[] outBuf, int[] outStartLines, boolean m_bISMERGE_ENABLED)
	{
		try {
			if(m_TraceLevel==3 || m_TraceLevel==2)
				MSTechTrace.engineCallbacks.trace("CG3_1D_Decomp.G3_1D_Decompress() entered");
			
			pu8ImageData = pTable.pu8ImageData;

			nCompBitIndex = 0;
			nCompByteIndex = 0;

			int nImageWidth = pTable.nImageWidth;
			long runLength = 0;
			int nWidth = 1,nStartPixel = 0;
			boolean runColor = false;
			int nRowEnd = pTable.nPadAdd + pTable.nRowEnd;
			int correction=0;
			int nRowCount=0, nByteNeeded = 0;
			int nShrinkWidth=(int)(nImageWidth*fScaleFactor + 0.5);
			nStretchRowEnd = nShrinkWidth/8;
			int nFillOrder, lastRunLength = -1;
			int nTotalWhite = pTable.nTotalWhite;
			int nKey = -1;
			int nTripStartLine;

			nFillOrder=pTable.nFillOrder;
			nTripStartLine = 0;
			if(pTable.bIsFromFile)
				nTripStartLine = (int)pTable.nStripStart[nStripPos];

			fRowsPerBlock = (float)(1.0/fScaleFactor);
			float fBoundary = (float)(fRowsPerBlock/2.0);
			nByteNeeded = 1;
			int nKeyBottom = (int)(nCurStripStart/fRowsPerBlock + 0.5);

			nRowBitCount = 0;

			if(nShrinkWidth%8 != 0)
				nStretchRowEnd += 1;

			nRowStart=0;

			if(bEnhance && fScaleFactor < 1) {	
				nStretchRowEnd = (int)(nImageWidth * fScaleFactor + 0.5);
				this.outBuf = outBuf;
			}

			int nTripByteStart,nTripByteEnd,leftOverBits;

			// fill order 2 stores the bits of each byte reversed
			if(pTable.nFillOrder == 2) {
				nTripByteStart = 0;
				if(pTable.bIsFromFile)
					nTripByteStart = (int)pTable.nStripStart[nStripPos];

				nTripByteEnd = nTripByteStart + (int)pTable.nStripByteCount[nStripPos];

				for(int jKey1=nTripByteStart; jKey1 < nTripByteEnd; jKey1++) {
					int ijk = 0xFF & u8CompData[jKey1];
					u8CompData[jKey1] = (byte) CImage.m_u8RevValue[ijk];
				}
			}

			leftOverBits = pTable.nFillBits;
			if(leftOverBits > 1) {
				nCompByteIndex = 2;
			} else {
				nCompByteIndex = 1;
				nCompBitIndex = 4;
			}

			pu8ImageData = pTable.pu8ImageData;

			int iiii,jjjj,kkkk;
			iiii=0;
			jjjj=0;
			kkkk=0;

			do {
				runColor = !runColor;
				runLength = GetG3RunLength(u8CompData,runColor,pTable.nFillOrder, nTripStartLine);
				
				if(runLength > 0) {
					if(runColor != true) { 
						if(fScaleFactor == 1) {
							StoreRunLength(pu8ImageData, (int)runLength, runColor);
						} else if(fScaleFactor >= 1) {
							nStartPixel = (int)(nRowBitCount * fScaleFactor + 0.5);
							int nRowBottom, nRowTop;
							nRowBottom = nCurStripStart + nRowCount;
							nRowTop = (int)((nRowBottom-1)*fScaleFactor + 0.5);
							if(nRowTop < 0)
								nRowTop = 0;
							for(int nRowKey = nRowTop; nRowKey > -1; nRowKey++) {
								int nCurBlockTop = (int)(fBoundary + nRowKey*fRowsPerBlock);
								if(nCurBlockTop == nRowBottom) {
									SetPixels(nStartPixel, nRowKey, nStretchRowEnd,
											(int)(runLength*fScaleFactor+0.5), pu8ImageData, runColor);
								}
								if(nCurBlockTop > nRowBottom)
									break;
							}
						} else {
							if(!bEnhance) {
								if(nByteNeeded != 0) {
									SetPixels((int)(nRowBitCount * fScaleFactor + 0.5), nKeyBottom, nStretchRowEnd,
											(int)(runLength*fScaleFactor+0.5), pu8ImageData, runColor);
								}
							} else {
								UpdateEnhancePixel(runLength);
							}
						}
					}
					if(runColor || fScaleFactor != 1) {
						nUncompBitIndex += (int)runLength;
						nUncompByteIndex += nUncompBitIndex/8;
						nUncompBitIndex = nUncompBitIndex%8;
					}

					nRowBitCount += (int)runLength;

					if(nRowBitCount >= nImageWidth) {
						// skip the 12-bit end-of-line code, aligned to a byte when fill bits are used
						int emul = pTable.nFillBits;
						if(emul > 0) {
							int nBitsInSource = nCompBitIndex;
							if(nBitsInSource > 0) {
								nCompBitIndex += 12;
								nCompByteIndex += nCompBitIndex/8;
								nCompBitIndex = nCompBitIndex%8;
								if(nCompBitIndex > 0) {
									nCompBitIndex = 0;
									nCompByteIndex += 1;
								}
							} else {
								nCompByteIndex = nCompByteIndex+2;
							}
						} else {
							nCompBitIndex += 12;
							nCompByteIndex += nCompBitIndex/8;
							nCompBitIndex = nCompBitIndex%8;
						}

						if(nUncompBitIndex != 0) {
							nUncompByteIndex += 1;
						}
						nUncompBitIndex = 0;
						nRowBitCount = 0;

						nRowCount = nRowCount + 1;
						if(fScaleFactor < 1) {
							if(!bEnhance) {
								nRowStart = (nCurStripStart + nRowCount)*nShrinkWidth*8;
								correction = (int)((nCurStripStart + nRowCount)/fRowsPerBlock + 0.5);
								if(correction < 0) {
									correction = 0;
								}
								if(nKeyBottom != correction) {
									nByteNeeded = 1;
									nKeyBottom = correction;
								} else {
									nByteNeeded = 0;
								}
							} else {
								nThisTotLineCount += 1;
								nCurEnhanceLine = outStartLines[nCurStripStart + nRowCount];
								if(nPrevEnhanceLine != nCurEnhanceLine || nRowCount == pTable.nRowsPerStrip) {
									nRowStart = nPrevEnhanceLine * nStretchRowEnd;
									UpdatePrevEnhanceLine();
									nPrevEnhanceLine = nCurEnhanceLine;
									nThisTotLineCount = 0;
								}
							}
						}
						runColor = false;
					}
				}
			} while ((nRowCount < pTable.nRowsPerStrip) && (nCompByteIndex < pTable.nStripByteCount[nStripPos]));
			
			if(m_TraceLevel==3) {
				MSTechTrace.engineCallbacks.trace("StripPos:"+String.valueOf(nStripPos));
				MSTechTrace.engineCallbacks.trace("nCurStripStart:"+String.valueOf(nCurStripStart));
			}
		} catch( Exception e) {
			MSTechTrace.engineCallbacks.trace("CG3_1D_Decomp.G3_1D_Decompress() exiting abnormally  " + e);
		}
		
		if(m_TraceLevel==3 || m_TraceLevel==2)
			MSTechTrace.engineCallbacks.trace("CG3_1D_Decomp.G3_1D_Decompress() exiting");
	}
}
