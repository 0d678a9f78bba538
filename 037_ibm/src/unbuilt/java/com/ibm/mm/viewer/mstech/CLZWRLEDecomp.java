package com.ibm.mm.viewer.mstech;

/*********************************************************************/
/*  PKGNAME = com/ibm/mm/viewer/mstech/CLZWRLEDecomp.java            */
/*                                                                   */
/*  DESCRIPTION = LZW, RLE(Packbits) Decompression algorithms        */
/*  RESTRICTION = None.                                              */
/*********************************************************************/
public class CLZWRLEDecomp
{
	int m_TraceLevel;
	
	/*****************************************************************/
	/* CLZWRLEDecomp() constructor                                   */
	/* EFFECTS   = constructor                                       */
	/* ARGUMENTS = None.                                             */
	/* RETURN    = None.                                             */   
	/* RESTRICTION = None.                                           */   
	/*****************************************************************/
	public CLZWRLEDecomp()
	{
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}
	
	/* LZW Decompression algorithm */
	/*-----------------------------*/
	
	short unStart = 1 ;   // To initialise value while compCodeMake	
	public long m_unCompIndex;					
	public short m_u8BitCount;					
	public short m_u8Data;
	
	// Bit masks ordered from the most significant bit (leftmost pixel)
	// down to the least significant bit.
	public static int [] nLookUp = {128, 64, 32, 16, 8, 4, 2, 1};
	public static ByteBWCounts[][] nAllByteBWCounts;
	public static int [] nByteTotBWRuns;
	public static boolean IsBitToIntIni = false;
	
	// SetPixels - We need the following to set each bit in the byte
	public static int [] nStoreLookUp2 = {255, 127, 63, 31, 15, 7, 3, 1};
	public static int [] nStoreLookUp1 = {0, 128, 192, 224, 240, 248, 252, 254};
	public static int [] nStoreLookUp3 = {128, 64, 32, 16, 8, 4, 2, 1};
	public static int [] nStoreLookUp4 = {127, 191, 223, 239, 247, 251, 253, 254};
	
	int nStart;
	int nRowCount;
	
	public static synchronized void PopulateBitToInt()
	{
		if(IsBitToIntIni)
			//-------------------------------------------
			//Initialise it only once
			//-------------------------------------------
			return;
		int i, j, k, l, m, n;
		boolean bLastColor,bCurColor ;
		nAllByteBWCounts = new ByteBWCounts[256][8];
		for(i=0;i<256;i++)
		{
			for(j=0;j<8;j++)
			{
				nAllByteBWCounts[i][j] = new ByteBWCounts();
			}
		}
		nByteTotBWRuns = new int[256];
		l=0;
		n=0;
		k=1;
		m=1;
		for(i=0;i<256;i++)
		{
			bLastColor = false;
			l=0;
			n=0;
			m=1;
			if((i & 0x80) != 0)
			{
				bLastColor = true;
			}
			for(j=1;j<8;j++)
			{
				if((i & CLZWRLEDecomp.nLookUp[j]) == 0)
				{
					bCurColor = false;
				}
				else
				{
					bCurColor = true;
				}
				if(bCurColor != bLastColor || j == 7)
				{
					if(bCurColor == bLastColor)
					{
						//the last bit continues the current run
						m++;
					}
					nAllByteBWCounts[i][l].nLength = m;
					nAllByteBWCounts[i][l].bColor = bLastColor;
					m=1;
					l++;
					n++;
					//If we are at the end (i.e. j=7), and the last bit has a different
					//color, it forms a separate run. Note that j cannot reach 8. So check
					//for color at j=7
					if(j == 7)
					{
						if(bCurColor != bLastColor)
						{
							nAllByteBWCounts[i][l].nLength = m;
							nAllByteBWCounts[i][l].bColor = bCurColor;
							l++;
							m=1;
							n++;
						}
						nByteTotBWRuns[i] = n;
					}
					bLastColor = bCurColor;
				}
				else
				{
					m++;
					bLastColor = bCurColor;
				}
			}
		}
		IsBitToIntIni = true;
	}
	public void SetPixels(int nIndex, int nRow, int nImageWidth, int nRunLength, byte [] buffer, boolean bCurColor)
	{
		int nPixelsStored = 0;
		int nFirstRun = 0;
		int nLastRun = 0;
		int j;

		// Our logic works on the following procedure:
		// 1. Check if we are at the start of byte. If not, need to set
		//    bits for the remainder of this byte first.
		// 2. Next, continue filling up bytes.
		// 3. If we have more than 1 bit set left, set it accordingly.
		//This calculates the start row index and start row byte index
		int startIndex = ((nRow*nImageWidth*8) + nIndex)/8;
		//This will indicate the first set bit in the byte
		int firstIndex = nIndex % 8;
		//This indicates the run length
		int runLength = nRunLength;
		if(firstIndex > 0)
		{
			// Need to fill up the remaining bits (if the run length 
			// does not exceed than a byte)
			if((firstIndex+runLength) < 8)
			{
				if(bCurColor)
				{
					for(j=0;j<runLength;j++)
					{
						//Set on Black
						buffer[startIndex] &= nStoreLookUp4[firstIndex+j];
					}
				}
				else
				{
					for(j=0;j<runLength;j++)
					{
						//Set on White
						buffer[startIndex] |= nStoreLookUp3[firstIndex+j];
					}
				}
			}
			else
			{
				if(bCurColor)
				{
					//Set on Black
					buffer[startIndex] &= nStoreLookUp1[firstIndex];
				}
				else
				{
					//Set on White
					buffer[startIndex] |= nStoreLookUp2[firstIndex];
				}
			}
			nFirstRun = 8-firstIndex;
			if(nFirstRun > runLength)
			{
				nFirstRun = runLength;
			}
			firstIndex += nFirstRun;
		}
		if(firstIndex >= 8)
		{
			firstIndex = 0;
			startIndex ++;
		}
		byte byteFill;
		if(bCurColor)
		{
			byteFill = 0;
		}
		else
		{
			byteFill = (byte)255;
		}
		nLastRun = (runLength - nFirstRun)/8; //This is the run for bytes we will set to full bits (on or off)
		int startBuffIndex = startIndex;
		for(j=0;j<nLastRun;j++)
		{
			buffer[startBuffIndex+j] = byteFill;
			startIndex ++;
		}
		//Finally fill up the last byte, as long as the 
		//number of bits in the byte is less than the total
		//run length
		if((nFirstRun+nLastRun*8) < runLength)
		{
			//More bits need to be filled in this byte
			if(bCurColor)
			{
				for(j=0;j<(runLength-(nFirstRun+nLastRun*8));j++)
				{
					buffer[startIndex] &= nStoreLookUp4[j];
				}
			}
			else
			{
				for(j=0;j<(runLength-(nFirstRun+nLastRun*8));j++)
				{
					buffer[startIndex] |= nStoreLookUp3[j];
				}
			}
			if((firstIndex+(runLength-(nFirstRun+nLastRun*8)))>=8)
			{
				startIndex ++;
			}
		}
	}
	
	// Variables we require to decompress
	int nUncompByteIndex = 0;
	int nUncompBitIndex = 0;
	float fHorizPos, fRemainBits, fPrevPixEndPos, fAddBits;
	int nTrunkPos;
	float outBuf[];
	int nLoopCount;
	int nSubscript;
	
	public void UpdateEnhancePixel(long unRowBitCount)
	{
		//prevPixEndPos is the pixel location where the previous pixel ended
		//currentPixStartPos is the pixel location where current pixel would start
		float fCurPixStartPos;
		int k;
		fCurPixStartPos = nRowBitCount/fRowsPerBlock;
		nTrunkPos = (int)fCurPixStartPos;
		fPrevPixEndPos = nTrunkPos*fRowsPerBlock;
		//The following is needed only for the first pixel, if the 
		//beginning is not a black run. For e.g., if the run length
		//is high it could result in a prevPixEndPos of less than 0
		if(fPrevPixEndPos < 0)
			fPrevPixEndPos = 0;
		fAddBits = fRowsPerBlock - (nRowBitCount - fPrevPixEndPos);
		if(fAddBits > unRowBitCount)
			fAddBits = unRowBitCount;
		outBuf[nTrunkPos] += fAddBits;
		fRemainBits = unRowBitCount - fAddBits;
		nLoopCount = (int)(fRemainBits/fRowsPerBlock);
		nTrunkPos++;
		for(k=0;k<nLoopCount;k++)
		{
			outBuf[nTrunkPos+k] += fRowsPerBlock;
		}
		fRemainBits -= (nLoopCount*fRowsPerBlock);
		if(fRemainBits > 0.01)
		{
			outBuf[nTrunkPos+k] += fRemainBits;
		}
	}
	int nPrevEnhanceLine = 0;
	byte [] pu8ImageData = null;
	int nStretchRowEnd, nRowStart;
	public void UpdatePrevEnhanceLine()
	{
		float fNumber2 = nThisTotLineCount*fRowsPerBlock;
		int k;
		byte nTempData;
		
		for(k=0;k<nStretchRowEnd;k++)
		{
			nTempData = (byte)(outBuf[k]/fNumber2*16+0.5);
			pu8ImageData[nRowStart+k] = nTempData;
			outBuf[k] = 0;
		}
	}
	//byteBuf is used for setting bits from this class
	byte [] byteBuf = null;
	int nThisTotLineCount = 0;
	boolean bCurLineChanged, bCurColor, LocalEnhance;
	float fRowsPerBlock, fHalfBlock;
	int nPrevScaledRow, nScaledRow, nScaledXPos;
	int nIndex, nTemp, nDestLines, nActualLine, nStretchedLine;
	int nStretchRunLength, nStretchWidth, nRunLength;
	double Scale;
	long nRowByteCount; 
	byte u8NewByte, u8CurColorByte, u8NextColorByte;
	int nCurEnhanceLine, nImageWidth, nCurStripStart, nRowBitCount, unStripRowCount;

	public void UpdatePixel()
	{
		if(Scale < 1)
		{
			// Scaled down
			if(!LocalEnhance)
			{
				if(bCurLineChanged)
				{
					if(bCurColor == false)
					{
						nScaledXPos = (int)(nRowBitCount*Scale+0.5);
						nStretchRunLength = (int)(nRunLength*Scale+0.5);
						if(nStretchRunLength > 0)
						{
							SetPixels(nScaledXPos, nScaledRow, nStretchRowEnd, nStretchRunLength, byteBuf, bCurColor);
						}
					}
				}
			}
			else
			{
				if(bCurColor == false)
				{
					UpdateEnhancePixel(nRunLength);
				}
			}
		}
		else
		{
			if(bCurColor == false)
			{
				nTemp = nCurStripStart+unStripRowCount;
				nStretchedLine = (int)((nTemp-1)*Scale+0.5);
				//nStretchedLine is the line-to-be-stretched since this indicates the beginning
				nScaledXPos = (int)(nRowBitCount*Scale+0.5);
				if(nStretchedLine < 0)
					nStretchedLine = 0;
				nDestLines = nStretchedLine;
				do
				{
					//Source line that maps to this line of the scaled output image
					nActualLine = (int)(fHalfBlock+nDestLines*fRowsPerBlock);
					if(nActualLine == nTemp)
					{
						SetPixels(nScaledXPos, nDestLines, nStretchRowEnd, (int)(nRunLength*Scale+0.5), byteBuf, bCurColor);
					}
					nDestLines++;
				}while(nActualLine <= nTemp);
				
			}
		}
		nRowBitCount += nRunLength;
	}
	public void UpdateStretchBuffer()
	{
		nIndex = u8NewByte & 0xFF;
		ByteBWCounts[] nByteBWCounts = nAllByteBWCounts[nIndex];
		
		if(u8NewByte == u8CurColorByte)
		{
			nRunLength += 8;
			if((nRowBitCount+nRunLength) >= nImageWidth)
			{
				//Image Width attained. Update final output image
				UpdatePixel();
				return;
			}
			//Image Width not attained. Continue
		}
		else
		{
			if(u8NewByte == u8NextColorByte)
			{
				byte unTemp = u8CurColorByte;
				UpdatePixel();
				nRunLength = 8;
				u8CurColorByte = u8NextColorByte;
				u8NextColorByte = unTemp;
				bCurColor = !bCurColor;
			}
			else
			{
				int k;
				int nUncompCounts = nByteTotBWRuns[nIndex];
				if(nByteBWCounts[0].bColor == bCurColor)
				{
					nRunLength += nByteBWCounts[0].nLength;
				}
				else
				{
					//The first run has a new color.
					//Print the previous run with the previous color.
					UpdatePixel();
					bCurColor = nByteBWCounts[0].bColor;
					nRunLength = nByteBWCounts[0].nLength;
				}
				UpdatePixel();
				if(nRowBitCount >= nImageWidth)
					//Image Width attained. Update final output image
					return;
				//Image Width not attained. Continue
				//Update the stretched buffer
				for(k=1;k<(nUncompCounts-1);k++)
				{
					bCurColor = nByteBWCounts[k].bColor;
					nRunLength = nByteBWCounts[k].nLength;
					UpdatePixel();
				}
				nRunLength = nByteBWCounts[nUncompCounts-1].nLength;
				//last color depending on the last assignment
				if(nByteBWCounts[nUncompCounts-1].bColor)
				{
					//last color is BLACK
					u8CurColorByte = (byte)0xFF;
					u8NextColorByte = 0x0;
					bCurColor = true;
				}
				else
				{
					//last color is WHITE
					u8CurColorByte = 0x0;
					u8NextColorByte = (byte)0xFF;
					bCurColor = false;
				}
			}
		}
		if(nRowBitCount < nImageWidth && (nRowBitCount+nRunLength) >= nImageWidth)
		{
			//Image Width attained. Update final output image
			UpdatePixel();
		}
	}
	public void LZW_DecompressWithTraces(byte [] pu8Buffer, IFDBLOCK pIfdBlock, int nCurStripPos,
												int nCurStripStart,
												double Scaling, boolean StartEnhance, 
												float [] pLineCount, int [] pEnhanceLines,
												boolean bExcludePrevLine)
	{
		try{
			if (m_TraceLevel == 3 || m_TraceLevel == 2){
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() entered");
			}
			
			byte [] pu8ImageData = pIfdBlock.pu8ImageData;
			int nBitsPerCode		= 9;			/* start with 9 bits */
			int nFirstBitsPerCode	= nBitsPerCode;
			int nClearCode			= 256;
			int nEndCode			= 257;
			int nIndex				= 0;
			int nOldCode			= 0;
			int nFreeCode			= nEndCode + 1;
			int nFirstFreeCode		= nFreeCode;
			int nInCode				= 0;
			int u8LastChar			= 0;
			int u8OutChar			= 0;
			int nCodeMask			= (1<<nBitsPerCode)-1; /* 2^n - 1 */
			int nTableIndex			= 0;
			int u8RevValue			= 0;
			int nFirstCodeMask		= nCodeMask;
			int MAX_TABLE_LEN = 1<<12;
			int [] prefix =	new int[MAX_TABLE_LEN];
			int [] postfix =	new int[MAX_TABLE_LEN];
			int MAX_STRIP_LEN = MAX_TABLE_LEN;
			int [] rStripBuf = new int[MAX_STRIP_LEN]; /* Stack of decoded characters */
			unStripRowCount = 0;
			int nPadd	 		= pIfdBlock.nRowEnd + pIfdBlock.nPadAdd;
			long nMaxBufLen		= (pIfdBlock.nRowEnd + pIfdBlock.nPadAdd)*pIfdBlock.nRowsPerStrip;
			int nStartIndex;

			// Get the current strip position
			int nIfdStripStart	 = 0;
			if (pIfdBlock.bIsFromFile)   
			{
				nIfdStripStart = pIfdBlock.nStripStart[nCurStripPos];
			}
		
			LocalEnhance = StartEnhance;
			nImageWidth = pIfdBlock.nImageWidth;
			this.nCurStripStart = nCurStripStart;
			byteBuf = pu8ImageData;
			Scale = Scaling;
			nRowByteCount = 0;
			nRowBitCount = 0;
			unStart = 1;
			bCurColor = false;
			u8CurColorByte = 0;
			u8NextColorByte = -1;
			nRunLength = 0;
			bCurLineChanged = true;
			fRowsPerBlock = (float)(1/Scale);
			fHalfBlock = (float)(fRowsPerBlock/2);
			nPrevScaledRow = (int)(nCurStripStart/fRowsPerBlock+0.5);
			nScaledRow = nPrevScaledRow;
			nStretchWidth = (int)(nImageWidth*Scale+0.5);
			nStretchRowEnd = nStretchWidth/8;
			if((nStretchWidth%8) != 0)
				nStretchRowEnd++;
			if(Scale == 1)
			{
				nStartIndex = nCurStripStart*nPadd;
			}
			else
			{
				//for scaled image, we are not considering the padding.
				//maintain local pointer for this purpose.
				nStartIndex = nCurStripStart*(nStretchRowEnd);
			}
			this.pu8ImageData = pu8ImageData;
			nRowStart = 0;
			if((Scale < 1) && StartEnhance)
			{
				nStretchRowEnd = (int)(nImageWidth*Scale+0.5);
				outBuf = pLineCount;
			}
			try{
			/* MAX entry is 4K - (256) - (End of Information Code) */
			do {												/* Get the next code */
				nInCode = MakeCode(nBitsPerCode,pu8Buffer,nIfdStripStart);
				if(nInCode == nEndCode)
				{
					break;
				}
				else
				{
					if(nInCode == nClearCode)							// Reset the tables
					{
						nBitsPerCode = nFirstBitsPerCode;
						nCodeMask = nFirstCodeMask;
						nFreeCode = nFirstFreeCode;
						nInCode = MakeCode(nBitsPerCode,pu8Buffer,nIfdStripStart);
						if(pIfdBlock.nBitsPerPixel == 1 && pIfdBlock.nPhotometric == 0) //bi_bitcount is 1
						{
							//This is for black and white image
							u8LastChar = nInCode & 0xFF;
						}
						else
						{	
							u8LastChar = nInCode & 0xFF;
						}
						// Result is 8 bit value, which output goes directly to frame buffer
						if(Scale == 1)
						{
							pu8ImageData[nStartIndex+nIndex] = (byte)u8LastChar;
						}
						else
						{
							//For Received new byte, update array structure
							u8NewByte = (byte)u8LastChar;
							if(nRowByteCount == 0)
							{
								//1st byte of the row
								bCurColor = nAllByteBWCounts[u8NewByte & 0xFF][0].bColor;
								if(bCurColor)
								{
									u8CurColorByte = (byte)0xFF;
									u8NextColorByte = 0;
								}
								else
								{
									u8CurColorByte = 0;
									u8NextColorByte = (byte)0xFF;
								}
							}
							//-------------------------------------------
							//Update Pixel in StretchBuffer
							//------------------------------------------- 
							UpdateStretchBuffer();
						}
						nIndex++;
						nRowByteCount++;
						if (nRowByteCount >= pIfdBlock.nRowEnd)
						{
							nRowByteCount = 0;
							nRowBitCount = 0;
							unStripRowCount++;
							nRunLength = 0;
							bCurColor = true;
							u8CurColorByte = (byte)0xFF;
							u8NextColorByte = 0;
							if(Scale < 1)
							{
								if(!LocalEnhance)
								{
									nScaledRow = (int)((nCurStripStart+unStripRowCount)/fRowsPerBlock+0.5);
									if(nScaledRow < 0)
										nScaledRow = 0;
									if(nPrevScaledRow != nScaledRow)
									{
										bCurLineChanged = true;
										nPrevScaledRow = nScaledRow;
									}
									else
										bCurLineChanged = false;
								}
								else
								{
									nThisTotLineCount++;
									nCurEnhanceLine = pEnhanceLines[nCurStripStart+unStripRowCount];
									if(nPrevEnhanceLine != nCurEnhanceLine || unStripRowCount == pIfdBlock.nRowsPerStrip)
									{
										nRowStart = nPrevEnhanceLine*nStretchRowEnd;
										UpdatePrevEnhanceLine();
										nPrevEnhanceLine = nCurEnhanceLine;
										nThisTotLineCount = 0;
									}
								}
							}
						}
						nOldCode = nInCode;
						nTableIndex = 0;
						continue;
					}
				}
				// Get the fake Code if required
				if (nInCode < nFreeCode)
				{
					u8RevValue = nInCode;
				}
				else
				{
					// Not in the table yet
					u8RevValue = nOldCode;
					/* Save the last */
					rStripBuf[nTableIndex++] = u8LastChar;
				}
				if (u8RevValue > 255)
				{
					do
					{
						rStripBuf[nTableIndex++] = postfix[u8RevValue];
						u8RevValue = prefix[u8RevValue];
					} while(u8RevValue > 255); // If its a code, put on stack.
				}
				u8LastChar = u8RevValue & 0xFF;
				rStripBuf[nTableIndex++] = u8LastChar; //For the corresponding value (char)
				while (nTableIndex > 0)
				{
					--nTableIndex;
					if(pIfdBlock.nBitsPerPixel == 1 && 
						pIfdBlock.nPhotometric == 0) //bi_bitcount is 1
					{
						//This is for black and white image
						u8OutChar = rStripBuf[nTableIndex];
					}
					else
					{	
						u8OutChar = rStripBuf[nTableIndex] & 0xFF;
					}
					if(Scale == 1)
					{
						// Result is 8 bit value, which output goes directly to frame buffer
						pu8ImageData[nStartIndex+nIndex] = (byte)u8OutChar;
					}
					else
					{
						//For Received new byte, update array structure
						u8NewByte = (byte)u8OutChar;
						if(nRowByteCount == 0)
						{
							//1st byte of the row
							bCurColor = nAllByteBWCounts[u8NewByte & 0xFF][0].bColor;
							if(bCurColor)
							{
								u8CurColorByte = (byte)0xFF;
								u8NextColorByte = 0;
							}
							else
							{
								u8CurColorByte = 0;
								u8NextColorByte = (byte)0xFF;
							}
						}
						//-------------------------------------------
						//Update Pixel in StretchBuffer
						//------------------------------------------- 
						UpdateStretchBuffer();
					}
					nIndex++;
					nRowByteCount++;
					if (nRowByteCount >= pIfdBlock.nRowEnd)
					{
						nRowByteCount = 0;
						nRowBitCount = 0;
						unStripRowCount++;
						nRunLength = 0;
						bCurColor = true;
						u8CurColorByte = (byte)0xFF;
						u8NextColorByte = 0;
						if(Scale < 1)
						{
							if(!LocalEnhance)
							{
								nScaledRow = (int)((nCurStripStart+unStripRowCount)/fRowsPerBlock+0.5);
								if(nScaledRow < 0)
									nScaledRow = 0;
								if(nPrevScaledRow != nScaledRow)
								{
									bCurLineChanged = true;
									nPrevScaledRow = nScaledRow;
								}
								else
									bCurLineChanged = false;
							}
							else
							{
								nThisTotLineCount++;
								nCurEnhanceLine = pEnhanceLines[nCurStripStart+unStripRowCount];
								if(nPrevEnhanceLine != nCurEnhanceLine || unStripRowCount == pIfdBlock.nRowsPerStrip)
								{
									nRowStart = nPrevEnhanceLine*nStretchRowEnd;
									UpdatePrevEnhanceLine();
									nPrevEnhanceLine = nCurEnhanceLine;
									nThisTotLineCount = 0;
								}
							}
						}
					}
				} /* end of while loop */
				if(nIndex >= nMaxBufLen)
				{
					break;
				}
				nTableIndex = 0;

				prefix[nFreeCode] = nOldCode;
				postfix[nFreeCode] = u8RevValue;
				nOldCode = nInCode;
				nFreeCode++;

				if ((nFreeCode >= nCodeMask) && (nBitsPerCode < 12))
				{
					nBitsPerCode++;
					nCodeMask = nCodeMask*2 + 1;
				}
				if(nIndex >= nMaxBufLen)
				{
					break;
				}

			} while(nInCode != nEndCode && unStripRowCount < pIfdBlock.nRowsPerStrip);
			}catch(Exception e)						
			{
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() exited abnormally  " + e);
			}
		/////////TRACES///////
			if(m_TraceLevel == 3)
			{
				MSTechTrace.engineCallbacks.trace("StripPos:"+String.valueOf(nCurStripPos));
				MSTechTrace.engineCallbacks.trace("nCurStripStart:"+String.valueOf(nCurStripStart));
			}
	/////////////////////////
		}
		catch(Exception e)
		{
			MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() exited abnormally  " + e);
		}
		if (m_TraceLevel == 3 || m_TraceLevel == 2){
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() exited");
		}
	}
	public void LZW_Decompress(byte [] pu8Buffer, IFDBLOCK pIfdBlock, int nCurStripPos,
												int nCurStripStart,
												double Scaling, boolean StartEnhance, 
												float [] pLineCount, int [] pEnhanceLines,
												boolean bExcludePrevLine)
	{
			byte [] pu8ImageData = pIfdBlock.pu8ImageData;
			int nBitsPerCode		= 9;			/* start with 9 bits */
			int nFirstBitsPerCode	= nBitsPerCode;
			int nClearCode			= 256;
			int nEndCode			= 257;
			int nIndex				= 0;
			int nOldCode			= 0;
			int nFreeCode			= nEndCode + 1;
			int nFirstFreeCode		= nFreeCode;
			int nInCode				= 0;
			int u8LastChar			= 0;
			int u8OutChar			= 0;
			int nCodeMask			= (1<<nBitsPerCode)-1; /* 2^n - 1 */
			int nTableIndex			= 0;
			int u8RevValue			= 0;
			int nFirstCodeMask		= nCodeMask;
			int MAX_TABLE_LEN = 1<<12;
			int [] prefix =	new int[MAX_TABLE_LEN];
			int [] postfix =	new int[MAX_TABLE_LEN];
			int MAX_STRIP_LEN = MAX_TABLE_LEN;
			int [] rStripBuf = new int[MAX_STRIP_LEN]; /* Stack of decoded characters */
			unStripRowCount = 0;
			int nPadd	 		= pIfdBlock.nRowEnd + pIfdBlock.nPadAdd;
			long nMaxBufLen		= (pIfdBlock.nRowEnd + pIfdBlock.nPadAdd)*pIfdBlock.nRowsPerStrip;
			int nStartIndex;

			// Get the current strip position
			int nIfdStripStart	 = 0;
			if (pIfdBlock.bIsFromFile)   
			{
				nIfdStripStart = pIfdBlock.nStripStart[nCurStripPos];
			}
		
			LocalEnhance = StartEnhance;
			nImageWidth = pIfdBlock.nImageWidth;
			this.nCurStripStart = nCurStripStart;
			byteBuf = pu8ImageData;
			Scale = Scaling;
			nRowByteCount = 0;
			nRowBitCount = 0;
			unStart = 1;
			bCurColor = false;
			u8CurColorByte = 0;
			u8NextColorByte = -1;
			nRunLength = 0;
			bCurLineChanged = true;
			fRowsPerBlock = (float)(1/Scale);
			fHalfBlock = (float)(fRowsPerBlock/2);
			nPrevScaledRow = (int)(nCurStripStart/fRowsPerBlock+0.5);
			nScaledRow = nPrevScaledRow;
			nStretchWidth = (int)(nImageWidth*Scale+0.5);
			nStretchRowEnd = nStretchWidth/8;
			if((nStretchWidth%8) != 0)
				nStretchRowEnd++;
			if(Scale == 1)
			{
				nStartIndex = nCurStripStart*nPadd;
			}
			else
			{
				//for scaled image, we are not considering the padding.
				//maintain local pointer for this purpose.
				nStartIndex = nCurStripStart*(nStretchRowEnd);
			}
			this.pu8ImageData = pu8ImageData;
			nRowStart = 0;
			if((Scale < 1) && StartEnhance)
			{
				nStretchRowEnd = (int)(nImageWidth*Scale+0.5);
				outBuf = pLineCount;
			}
			try{
			/* MAX entry is 4K - (256) - (End of Information Code) */
			do {												/* Get the next code */
				nInCode = MakeCode(nBitsPerCode,pu8Buffer,nIfdStripStart);
				if(nInCode == nEndCode)
				{
					break;
				}
				if(nInCode == nClearCode)							// Reset the tables
				{
					nBitsPerCode = nFirstBitsPerCode;
					nCodeMask = nFirstCodeMask;
					nFreeCode = nFirstFreeCode;
					nInCode = MakeCode(nBitsPerCode,pu8Buffer,nIfdStripStart);
					if(pIfdBlock.nBitsPerPixel == 1 && pIfdBlock.nPhotometric == 0) //bi_bitcount is 1
					{
						//This is for black and white image
						u8LastChar = nInCode & 0xFF;
					}
					else
					{	
						u8LastChar = nInCode & 0xFF;
					}
					// Result is 8 bit value, which output goes directly to frame buffer
					if(Scale == 1)
					{
						pu8ImageData[nStartIndex+nIndex] = (byte)u8LastChar;
					}
					else
					{
						//For Received new byte, update array structure
						u8NewByte = (byte)u8LastChar;
						if(nRowByteCount == 0)
						{
							//1st byte of the row
							bCurColor = nAllByteBWCounts[u8NewByte & 0xFF][0].bColor;
							if(bCurColor)
							{
								u8CurColorByte = (byte)0xFF;
								u8NextColorByte = 0;
							}
							else
							{
								u8CurColorByte = 0;
								u8NextColorByte = (byte)0xFF;
							}
						}
						//-------------------------------------------
						//Update Pixel in StretchBuffer
						//------------------------------------------- 
						UpdateStretchBuffer();
					}
					nIndex++;
					nRowByteCount++;
					if (nRowByteCount >= pIfdBlock.nRowEnd)
					{
						nRowByteCount = 0;
						nRowBitCount = 0;
						unStripRowCount++;
						nRunLength = 0;
						bCurColor = true;
						u8CurColorByte = (byte)0xFF;
						u8NextColorByte = 0;
						if(Scale < 1)
						{
							if(!LocalEnhance)
							{
								nScaledRow = (int)((nCurStripStart+unStripRowCount)/fRowsPerBlock+0.5);
								if(nScaledRow < 0)
									nScaledRow = 0;
								if(nPrevScaledRow != nScaledRow)
								{
									bCurLineChanged = true;
									nPrevScaledRow = nScaledRow;
								}
								else
									bCurLineChanged = false;
							}
							else
							{
								nThisTotLineCount++;
								nCurEnhanceLine = pEnhanceLines[nCurStripStart+unStripRowCount];
								if(nPrevEnhanceLine != nCurEnhanceLine || unStripRowCount == pIfdBlock.nRowsPerStrip)
								{
									nRowStart = nPrevEnhanceLine*nStretchRowEnd;
									UpdatePrevEnhanceLine();
									nPrevEnhanceLine = nCurEnhanceLine;
									nThisTotLineCount = 0;
								}
							}
						}
					}
					nOldCode = nInCode;
					nTableIndex = 0;
					continue;
				}
				// Get the fake Code if required
				if (nInCode < nFreeCode)
				{
					u8RevValue = nInCode;
				}
				else
				{
					// Not in the table yet
					u8RevValue = nOldCode;
					/* Save the last */
					rStripBuf[nTableIndex++] = u8LastChar;
				}
				while (u8RevValue > 255)
				{
					rStripBuf[nTableIndex++] = postfix[u8RevValue];
					u8RevValue = prefix[u8RevValue];
				}
				u8LastChar = u8RevValue & 0xFF;
				rStripBuf[nTableIndex++] = u8LastChar; //For the corresponding value (char)
				while (nTableIndex > 0)
				{
					--nTableIndex;
					if(pIfdBlock.nBitsPerPixel == 1 && 
						pIfdBlock.nPhotometric == 0) //bi_bitcount is 1
					{
						//This is for black and white image
						u8OutChar = rStripBuf[nTableIndex];
					}
					else
					{	
						u8OutChar = rStripBuf[nTableIndex] & 0xFF;
					}
					if(Scale == 1)
					{
						// Result is 8 bit value, which output goes directly to frame buffer
						pu8ImageData[nStartIndex+nIndex] = (byte)u8OutChar;
					}
					else
					{
						//For Received new byte, update array structure
						u8NewByte = (byte)u8OutChar;
						if(nRowByteCount == 0)
						{
							//1st byte of the row
							bCurColor = nAllByteBWCounts[u8NewByte & 0xFF][0].bColor;
							if(bCurColor)
							{
								u8CurColorByte = (byte)0xFF;
								u8NextColorByte = 0;
							}
							else
							{
								u8CurColorByte = 0;
								u8NextColorByte = (byte)0xFF;
							}
						}
						//-------------------------------------------
						//Update Pixel in StretchBuffer
						//------------------------------------------- 
						UpdateStretchBuffer();
					}
					nIndex++;
					nRowByteCount++;
					if (nRowByteCount >= pIfdBlock.nRowEnd)
					{
						nRowByteCount = 0;
						nRowBitCount = 0;
						unStripRowCount++;
						nRunLength = 0;
						bCurColor = true;
						u8CurColorByte = (byte)0xFF;
						u8NextColorByte = 0;
						if(Scale < 1)
						{
							if(!LocalEnhance)
							{
								nScaledRow = (int)((nCurStripStart+unStripRowCount)/fRowsPerBlock+0.5);
								if(nScaledRow < 0)
									nScaledRow = 0;
								if(nPrevScaledRow != nScaledRow)
								{
									bCurLineChanged = true;
									nPrevScaledRow = nScaledRow;
								}
								else
									bCurLineChanged = false;
							}
							else
							{
								nThisTotLineCount++;
								nCurEnhanceLine = pEnhanceLines[nCurStripStart+unStripRowCount];
								if(nPrevEnhanceLine != nCurEnhanceLine || unStripRowCount == pIfdBlock.nRowsPerStrip)
								{
									nRowStart = nPrevEnhanceLine*nStretchRowEnd;
									UpdatePrevEnhanceLine();
									nPrevEnhanceLine = nCurEnhanceLine;
									nThisTotLineCount = 0;
								}
							}
						}
					}
				} /* end of while loop */
				if(nIndex >= nMaxBufLen)
				{
					return;
				}
				nTableIndex = 0;

				prefix[nFreeCode] = nOldCode;
				postfix[nFreeCode] = u8RevValue;
				nOldCode = nInCode;
				nFreeCode++;

				if ((nFreeCode >= nCodeMask) && (nBitsPerCode < 12))
				{
					nBitsPerCode++;
					nCodeMask = nCodeMask*2 + 1;
				}
				if(nIndex >= nMaxBufLen)
				{
					return;
				}

			} while(nInCode != nEndCode && unStripRowCount < pIfdBlock.nRowsPerStrip);
			}catch(Exception e)						
			{
			}
	}
	// Reads the next nCodeBits-bit code from the strip, most significant bit first.
	public int MakeCode(int nCodeBits, byte [] pCompBuf, int nCursorPos)
	{
		int nCode = 0;
		if (unStart != 0)
		{
			m_u8BitCount = 7;
			unStart	= 0;
			m_unCompIndex = 0;
		}

		for(int nIndex = 0 ; nIndex < nCodeBits ; nIndex++)
		{
			
			m_u8BitCount++;
			if(m_u8BitCount == 8)
			{
				m_u8Data = pCompBuf[nCursorPos+(int)m_unCompIndex];
				m_unCompIndex++;
				m_u8BitCount = 0;
			}
			nCode = (nCode << 1) + (((m_u8Data & (1<<(7-m_u8BitCount))) > 0) ? 1 : 0);
		}
		return nCode;
	}
	
	
	/***************************** Packbit Compression *******************************/
	/*******************************************************************************/
	int unIndex = 0;	
	public byte [] PackBit_Decompress(byte [] pCompBuf, 
							 IFDBLOCK pIfdBlock, 
							 int unCurStripPos,  
							 int unCurRowPos,
							 boolean bLosslessStart)			
	{

		short  u8ByteData = 0;
		int nCount, unTotalLen;
		boolean bLiteral = false;
		
		/*Initilise the variables from the input value provided*/
		int m_unFillOrder = pIfdBlock.nFillOrder;
		int m_unBitsPerSample = pIfdBlock.nBitsPerPixel;
		int m_unPhotometricType = pIfdBlock.nPhotometric;
		short m_unPadd = (short)pIfdBlock.nPadAdd ;
		int m_unStartPointer = 0;
		int m_nPlanarCfg = pIfdBlock.nPlanarConfig;
		int m_unNextPosition = 0;
		int m_unRowPointer = 0;
		int m_unTotalRow = pIfdBlock.nRowEnd;
		long m_unFilePointer = 0;
		long m_unCompLen = pIfdBlock.nStripByteCount[unCurStripPos];
		long m_unBufLen = (m_unTotalRow+m_unStartPointer) * pIfdBlock.nRowsPerStrip;
	
		byte m_tempBuf[] = pIfdBlock.pu8ImageData;
		if (pIfdBlock.bIsFromFile)   
		{
			m_unFilePointer = pIfdBlock.nStripStart[unCurStripPos];
		}
		m_unCompLen += m_unFilePointer;
		unIndex = unCurRowPos*m_unTotalRow;
		m_unBufLen += unIndex;
		try
		{	
			do {
				u8ByteData = pCompBuf[(int)m_unFilePointer++];
				if(m_unFillOrder == 2) //For checking the order of the bit-value
					u8ByteData = (byte)CImage.m_u8RevValue[u8ByteData & 0xFF];
				if(u8ByteData <= 127 && u8ByteData > -1) //Range of n i.e. 0-127
				{
					bLiteral = true;		//is a run of bytes to be copied directly to the output
				}
				if(u8ByteData > -128 && u8ByteData < 0)	//Range of n i.e. -127 to -1
				{
					bLiteral = false; /*Contains a single byte of data that is to be 
										repeated 1-n+1 times in the decompressed data */
					u8ByteData *= (-1);
				}
				if(u8ByteData == -128)	// n=-128 is a no-op
				{
					u8ByteData = -1; /* Makes the run length zero */
				}
				unTotalLen = u8ByteData + 1;
				for(nCount = 0; nCount < unTotalLen; nCount++)
				{
					if(bLiteral)
					{
						u8ByteData = (short)(pCompBuf[(int)m_unFilePointer++] & 0xFF); /* Next byte of the literal run,
																		   copied directly to the output */
						if(m_unFillOrder == 2) //For checking the order of the bit-value 
							u8ByteData = CImage.m_u8RevValue[u8ByteData];
					}
					else
					{
						if(nCount == 0)
						{
							u8ByteData = (short)(pCompBuf[(int)m_unFilePointer++] & 0xFF); /* The single byte to be repeated
																			   in the decompressed data */
							if(m_unFillOrder == 2) //For checking the order of the bit-value 
							u8ByteData = CImage.m_u8RevValue[u8ByteData];
						}
					}
					m_tempBuf[unIndex++] = (byte)u8ByteData;
					m_unRowPointer++;
					if(m_unRowPointer == m_unTotalRow)
					{
						m_unRowPointer = 0;
					}
				}
			}while((unIndex < m_unBufLen) && (m_unFilePointer < m_unCompLen));
		}
		catch(Exception e)						{}
		return m_tempBuf;
	}

	public byte [] PackBit_DecompressWithTraces(byte [] pCompBuf, 
							 IFDBLOCK pIfdBlock, 
							 int unCurStripPos,  
							 int unCurRowPos,
							 boolean bLosslessStart)
	{
		byte m_tempBuf[] = null;
		try{
			if (m_TraceLevel == 3 || m_TraceLevel == 2){
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() entered");
			}
			
			short  u8ByteData = 0;
			int nCount, unTotalLen;
			boolean bLiteral = false;
			
			/*Initilise the variables from the input value provided*/
			int m_unFillOrder = pIfdBlock.nFillOrder;
			int m_unBitsPerSample = pIfdBlock.nBitsPerPixel;
			int m_unPhotometricType = pIfdBlock.nPhotometric;
			short m_unPadd = (short)pIfdBlock.nPadAdd ;
			int m_unStartPointer = 0;
			int m_nPlanarCfg = pIfdBlock.nPlanarConfig;
			int m_unNextPosition = 0;
			int m_unRowPointer = 0;
			int m_unTotalRow = pIfdBlock.nRowEnd;
			long m_unFilePointer = 0;
			long m_unCompLen = pIfdBlock.nStripByteCount[unCurStripPos];
			long m_unBufLen = (m_unTotalRow+m_unStartPointer) * pIfdBlock.nRowsPerStrip;
		
			m_tempBuf = pIfdBlock.pu8ImageData;
			if (pIfdBlock.bIsFromFile)   
			{
				m_unFilePointer = pIfdBlock.nStripStart[unCurStripPos];
			}
			m_unCompLen += m_unFilePointer;
			unIndex = unCurRowPos*m_unTotalRow;
			m_unBufLen += unIndex;
			try
			{	
				do {
					u8ByteData = pCompBuf[(int)m_unFilePointer++];
					if(m_unFillOrder == 2) //For checking the order of the bit-value
						u8ByteData = (byte)CImage.m_u8RevValue[u8ByteData & 0xFF];
					if(u8ByteData <= 127 && u8ByteData > -1) //Range of n i.e. 0-127
					{
						bLiteral = true;		//is a run of bytes to be copied directly to the output
					}
					if(u8ByteData > -128 && u8ByteData < 0)	//Range of n i.e. -127 to -1
					{
						bLiteral = false; /*Contains a single byte of data that is to be 
											repeated 1-n+1 times in the decompressed data */
						u8ByteData *= (-1);
					}
					if(u8ByteData == -128)	// n=-128 is a no-op
					{
						u8ByteData = -1; /* Makes the run length zero */
					}
					unTotalLen = u8ByteData + 1;
					for(nCount = 0; nCount < unTotalLen; nCount++)
					{
						if(bLiteral)
						{
							u8ByteData = (short)(pCompBuf[(int)m_unFilePointer++] & 0xFF); /* Next byte of the literal run,
																			   copied directly to the output */
							if(m_unFillOrder == 2) //For checking the order of the bit-value 
								u8ByteData = CImage.m_u8RevValue[u8ByteData];
						}
						else
						{
							if(nCount == 0)
							{
								u8ByteData = (short)(pCompBuf[(int)m_unFilePointer++] & 0xFF); /* The single byte to be repeated
																				   in the decompressed data */
								if(m_unFillOrder == 2) //For checking the order of the bit-value 
								u8ByteData = CImage.m_u8RevValue[u8ByteData];
							}
						}
						m_tempBuf[unIndex++] = (byte)u8ByteData;
						m_unRowPointer++;
						if(m_unRowPointer == m_unTotalRow)
						{
							m_unRowPointer = 0;
						}
					}
				}while((unIndex < m_unBufLen) && (m_unFilePointer < m_unCompLen));
			}
			catch(Exception e)
			{
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() exited abnormally  " + e);
				return m_tempBuf;
			}
			///////TRACES///////////////
			if(m_TraceLevel == 3)
			{
				MSTechTrace.engineCallbacks.trace("StripPos:"+String.valueOf(unCurStripPos));
				MSTechTrace.engineCallbacks.trace("nCurStripStart:"+String.valueOf(unCurRowPos));
			}
	/////////////////////////////
		}
		catch(Exception e)
		{
			MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() exited abnormally  " + e);
		}
		if (m_TraceLevel == 3 || m_TraceLevel == 2){
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() exited");
		}

		return m_tempBuf;
	}

}
//CLZWRLEDecomp

/*********************************************************************/
/*                          End of CLZWRLEDecomp.java                */
/*********************************************************************/
