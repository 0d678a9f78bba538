package com.ibm.mm.viewer.mstech;

// Decompresses CCITT group 3 / group 4 coded strips into the image buffer,
// optionally scaling or enhancing the lines.
public class CG4Compress
{
	int				m_TraceLevel = 0;
	int				nCompBitIndex, nCompByteIndex;
	int				nUncompByteIndex = 0, nUncompBitIndex = 0;
	float			fRowsPerBlock;
	float[]			outBuf;
	int				nRowStart, nRowBitCount;
	int				nCurEnhanceLine;
	int				nPrevEnhanceLine = 0;
	byte[]			pu8ImageData = null;
	int				nStretchRowEnd;
	int				nThisTotLineCount = 0;

	public void G4DecompressWithTraces(byte[] pu8Strip,
			IFDBLOCK Attribs, int StripPos, int nCurStripStart,
			double Scale, boolean Enhance, float[] EnhanceBuf,
			int[] nEnhanceLines)
	{
		try
		{
			if (m_TraceLevel == 3 || m_TraceLevel == 2)
				MSTechTrace.engineCallbacks.trace("CG4Compress.G4Decompress() entered");


			byte[] byteBuf = Attribs.pu8ImageData;
	
			nCompBitIndex = 0;
			nCompByteIndex = 0;
			int nImageWidth = Attribs.nImageWidth;
			boolean bA0Color;
			boolean bColor;
			boolean bRowBegin;
			long nRunLength;
			int nHorizRun1;
			int nHorizRun2;
			int nStripRowCount;
			int nCodeWord;
			int nA0;
			int nA1;
			int nB1;
			int nB2;
			short[] u16PresentTransition;
			short[] pu16PrevTransition;
			int nTransIndex;
			short[] pu16PrevStore;
			int nFillOrder;
			int bRefColor;
			int nOldColor;
			int nRefLine;
			int nRefByteIndex, nRefBitIndex, nRefBitCount;
			int		nRowPadEnd, i;
			int		nTotalWhite;
			boolean	bB1Color, bB2Color;
			int		nPrevPosition;
			boolean	bCurLineChanged;
			int		nScaledRow, nPrevScaledRow;
			int		nStretchWidth;
			bRefColor = 1;
			nOldColor = 0;
			bColor = true;
			nRowPadEnd = Attribs.nPadAdd + Attribs.nRowEnd;
			nStretchWidth = (int) (nImageWidth * Scale + 0.5);
			nStretchRowEnd = nStretchWidth / 8;
			nStripRowCount = 0;
			nA0 = 0;
			nA1 = 0;
			nB1 = 0;
			nB2 = 0;
			u16PresentTransition = null;
			pu16PrevTransition = null;
			nRefLine = -1;
			nPrevPosition = 0;
			nTransIndex = 0;
			nRefByteIndex = 0;
			nRefBitIndex = -1;
			nRefBitCount = -1;
			nTotalWhite = Attribs.nTotalWhite;
			nA0 = -1;
			nB1 = nB2 = Attribs.nImageWidth;
			bB1Color = false;
			bB2Color = true;
			bA0Color = true;
			bRowBegin = true;
			pu16PrevStore = null;
			nFillOrder = Attribs.nFillOrder;
			bCurLineChanged = true;
			fRowsPerBlock = (float) (1 / Scale);
			float fHalfBlock = (float) (fRowsPerBlock / (double) 2);
			nScaledRow = nPrevScaledRow = (int) (nCurStripStart
					/ fRowsPerBlock + 0.5);
			nRowBitCount = 0;
	
			if (nStretchWidth % 8 != 0)
				nStretchRowEnd++;
	
			nRowStart = 0;
	
			if (Enhance && Scale < 1)
			{
				nStretchRowEnd = (int) (nImageWidth * Scale + 0.5);
				outBuf = EnhanceBuf;
			}
	
			int nStart = 0;
			if (Attribs.bIsFromFile == true)
				nStart = Attribs.nStripStart[StripPos];
	
			if (Attribs.nFillOrder == 2)
			{
				int nEnd = nStart + Attribs.nStripByteCount[StripPos];
	
				for (i = nStart; i < nEnd; i++)
				{
					int nData = (pu8Strip[i] & 0xff);
					pu8Strip[i] = (byte) CImage.m_u8RevValue[nData];
				}
			}
	
			pu8ImageData = byteBuf;
	
			if (Attribs.nCompression == 1)
			{
				nCompByteIndex = 1;
				nCompBitIndex = 5;
				u16PresentTransition = new short[nImageWidth + 3];
				do
				{
					nRunLength = GetG3RunLength(pu8Strip, bColor, nFillOrder,
							Attribs.nStripStart[StripPos]);
					if (nRunLength > 0)
					{
						StoreRunLength(byteBuf, (int) nRunLength, bColor);
						nRowBitCount += nRunLength;
					}
					if (nRunLength > -1)
					{
						u16PresentTransition[nTransIndex++] = (short) nRowBitCount;
						bColor = !bColor;
					}
				} while (nRunLength != -1);
	
				u16PresentTransition[nTransIndex++] = (short) nImageWidth;
				u16PresentTransition[nTransIndex] = (short) nImageWidth;
				u16PresentTransition[nTransIndex+1] = (short) nImageWidth;
	
				nRowBitCount = 0;
				nRefLine++;
				nStripRowCount++;
				bColor = true;
				nTransIndex = 0;
	
				if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1)
				{
					if (nA0 != -1)
					{
						while (nPrevPosition > 0)
						{
							nPrevPosition--;
							if (pu16PrevTransition[nPrevPosition] <= nA0)
								break;
						}
	
						while (pu16PrevTransition[nPrevPosition] <= nA0
								|| nPrevPosition % 2 == (bA0Color ? 1 : 0))
							nPrevPosition++;
					}
					else
					{
						pu16PrevTransition = u16PresentTransition;
						nPrevPosition = 0;
					}
	
					nB1 = pu16PrevTransition[nPrevPosition];
					nB2 = pu16PrevTransition[nPrevPosition + 1];
	
					bB1Color = bA0Color ? false : true;
					bB2Color = bA0Color ? true : false;
				}
	
				if (++nCompBitIndex == 8)
				{
					nCompBitIndex = 0;
					nCompByteIndex++;
				}
			} // End of the 1D coded first line
	
			do
			{
				nRunLength = 0;
				nHorizRun1 = 0;
				nHorizRun2 = 0;
				nCodeWord = GetG4CodeWord(pu8Strip, Attribs.nFillOrder,
						nStart);
				boolean bHorizCodeWord = false;
				switch (nCodeWord)
				{
				// vertical modes
				case 0:
				case 2:
				case 3:
				case 5:
				case 6:
				case 8:
				case 9:
					switch (nCodeWord)
					{
					case 0:
						nA1 = nB1;
						break;
					case 2:
						nA1 = nB1 - 1;
						break;
					case 3:
						nA1 = nB1 + 1;
						break;
					case 5:
						nA1 = nB1 - 2;
						break;
					case 6:
						nA1 = nB1 + 2;
						break;
					case 8:
						nA1 = nB1 - 3;
						break;
					case 9:
						nA1 = nB1 + 3;
						break;
					}
	
					if (nA1 < nA0)
						nRunLength = 0;
					else
						nRunLength = nA1 - nA0;
					nA0 = nA1;
					bA0Color = bColor ? false : true;
					break; // End of vertical mode codes
				case 1: // horizontal mode
					bHorizCodeWord = true;
					nHorizRun1 = 0;
					nHorizRun2 = 0;
					for (i = 0; i < 2; i++)
					{
						nRunLength = GetG3RunLength(pu8Strip, bColor,
								nFillOrder, nStart);
						if (i == 0)
							nHorizRun1 += nRunLength;
						if (i == 1)
							nHorizRun2 += nRunLength;
						bColor = !bColor;
					}
					nA0 = nRowBitCount + nHorizRun1 + nHorizRun2;
					bA0Color = bColor ? true : false;
					break; // End of Horizontal Run Code
				case 4: // pass mode
					if (nB2 < nA0)
						nRunLength = 0;
					else
						nRunLength = nB2 - nA0;
					nA0 = nB2;
					bA0Color = bColor ? true : false;
	
					break;// End of Pass mode code word
				}
	
				byte u8LoopCount;
				if (bHorizCodeWord)
					u8LoopCount = 2;
				else
					u8LoopCount = 1;
	
				for (i = 0; i < u8LoopCount; i++)
				{
					if (bHorizCodeWord)
					{
						if (i == 0)
							nRunLength = nHorizRun1;
						else
							nRunLength = nHorizRun2;
					}
					if (bRowBegin && !bHorizCodeWord)
					{
						nRunLength--;
					}
					if (bRowBegin)
						bRowBegin = false;
					if (nRunLength > 0)
					{
						if (!bColor)// If Color is black
						{
							if (Scale == 1) // no scaling
								StoreRunLength(byteBuf, (int) nRunLength,
										bColor);
							else if (Scale < 1) // Scale Down the Image
							{
								if (!Enhance)
								{
									if (bCurLineChanged)
									{
										int nScaledXPos = (int) (nRowBitCount
												* Scale + 0.5);
	
										SetPixels(nScaledXPos, nScaledRow,
												nStretchRowEnd,
												(int) (nRunLength * Scale + 0.5),
												byteBuf, bColor);
									}
								}
								else
								{
									UpdateEnhancePixel(nRunLength);
								}
	
							}
							else // Scale > 1; Magnify the image
							{
								int nActualLine, nStretchedLine;
								int nScaledXPos = (int) (nRowBitCount * Scale + 0.5);
	
								int nSourceLine = nCurStripStart + nStripRowCount;
								nStretchedLine = (int) ((nSourceLine - 1)
										* Scale + 0.5);
	
								if (nStretchedLine < 0)
									nStretchedLine = 0;
	
								// write the run to every scaled line that maps back to this source line
								for (;;)
								{
									nActualLine = (int) (fHalfBlock + (nStretchedLine * fRowsPerBlock));
									if (nActualLine == nSourceLine)
										SetPixels(nScaledXPos, nStretchedLine,
												nStretchRowEnd,
												(int) (nRunLength * Scale + 0.5),
												byteBuf, bColor);
									nStretchedLine++;
									if (nActualLine > nSourceLine)
										break;
								}
							}
						}
	
						if (bColor || Scale != 1)
						{
							nUncompBitIndex += nRunLength;
							nUncompByteIndex += (int) (nUncompBitIndex / 8);
							nUncompBitIndex %= 8;
						}
	
						if (nRowBitCount == 0)
						{
							nOldColor = bColor ? 1 : 0;
							nTransIndex = 0;
	
							if (pu16PrevStore != null)
							{
								u16PresentTransition = pu16PrevStore;
							}
							else
							{
								u16PresentTransition = null;
								u16PresentTransition = new short[nImageWidth + 3];
							}
	
							if (!bColor)
								u16PresentTransition[nTransIndex++] = 0;
						}
	
						if (nOldColor != (bColor ? 1 : 0)) // Color changes
						{
							u16PresentTransition[nTransIndex++] = (short) nRowBitCount;
							nOldColor = bColor ? 1 : 0;
						}
	
						nRowBitCount += nRunLength;
	
						if (nRowBitCount >= nImageWidth)
						{
							u16PresentTransition[nTransIndex++] = (short) nImageWidth;
							u16PresentTransition[nTransIndex] = (short) nImageWidth;
							u16PresentTransition[nTransIndex+1] = (short) nImageWidth;
						}
	
					} // if (nRunLength >0)
	
					if (nCodeWord != 4)
						bColor = !bColor;
				}
	
				if (nA0 >= nImageWidth)
	
				{
					nA0 = -1;
					bA0Color = true;
					bRefColor = 1;
					nRefBitCount = -1;
					nRefLine++;
					bRowBegin = true;
					nRefByteIndex = nRefLine * nRowPadEnd;
					nRefBitIndex = -1;
				}
				else
				{
					nRefByteIndex = (nRefLine * nRowPadEnd) + (nA0 / 8);
					nRefBitIndex = nA0 % 8;
					nRefBitCount = nA0;
					bRefColor = bA0Color ? 1 : 0;
				}
	
				if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1)
				{
					if (nA0 != -1)
					{
						while (nPrevPosition > 0)
						{
							nPrevPosition--;
							if (pu16PrevTransition[nPrevPosition] <= nA0)
								break;
						}
	
						try
						{
							while ((nPrevPosition % 2 == (bA0Color ? 1 : 0))
									|| pu16PrevTransition[nPrevPosition] <= nA0)
								nPrevPosition++;
						}
						catch (Exception e)
						{
							// ran past the end of the transition list
						}
					}
					else
					{ // A0 == -1 && Line > 0
						if (nRefLine != 0)
						{
							pu16PrevStore = pu16PrevTransition;
							pu16PrevTransition = u16PresentTransition;
							nPrevPosition = 0;
						}
						else
						{
							pu16PrevTransition = u16PresentTransition;
							nPrevPosition = 0;
						}
					}
	
					nB1 = pu16PrevTransition[nPrevPosition];
					nB2 = pu16PrevTransition[nPrevPosition + 1];
					bB1Color = !bA0Color;
					bB2Color = bA0Color;
				}
	
				if (nRowBitCount >= nImageWidth)
				{
					if (nUncompBitIndex != 0)
						nUncompByteIndex++;
					nUncompBitIndex = 0;
					nRowBitCount = 0;
					nStripRowCount++;
	
					if (Scale < 1) // Scale Down the Image/enhance lines
					{
						if (!Enhance)
						{
							nRowStart = (nCurStripStart + nStripRowCount)
									* nStretchWidth * 8;
							nScaledRow = (int) ((nCurStripStart + nStripRowCount) / fRowsPerBlock + 0.5);
							nScaledRow = (nScaledRow >= 0) ? nScaledRow : 0;
							if (nPrevScaledRow != nScaledRow)
							{
								bCurLineChanged = true;
								nPrevScaledRow = nScaledRow;
							}
							else
								bCurLineChanged = false;
						}
	
						else // enhancement of lines
						{
							nThisTotLineCount++;
							nCurEnhanceLine = nEnhanceLines[nCurStripStart
									+ nStripRowCount];
	
							if (nPrevEnhanceLine != nCurEnhanceLine
									|| nStripRowCount == Attribs.nRowsPerStrip)
							{
								nRowStart = nPrevEnhanceLine * nStretchRowEnd;
	
								nPrevEnhanceLine = nCurEnhanceLine;
								nThisTotLineCount = 0;
							}
						} // End of enhancement of lines
					}
					bColor = true;
				}// End of row is full
			} while (((nStripRowCount < Attribs.nRowsPerStrip) && (nCompByteIndex < Attribs.nStripByteCount[StripPos])));
			
			if (m_TraceLevel == 3)
			{
				MSTechTrace.engineCallbacks.trace("StripPos:" + String.valueOf(StripPos));
				MSTechTrace.engineCallbacks.trace("nCurStripStart:" + String.valueOf(nCurStripStart));
			}
		}
			catch (Exception e) {
				MSTechTrace.engineCallbacks
						.trace("CG4Compress.G4Decompress() exited abnormally  "
								+ e);
			}
	
			if (m_TraceLevel == 3 || m_TraceLevel == 2)
				MSTechTrace.engineCallbacks.trace("CG4Compress.G4Decompress() exited");
		}
}
