package com.ibm.mm.viewer.mstech;

import java.util.Vector;

public class MonoStretch
{
	public static int[] nLookUp = {128,64,32,16,8,4,2,1};
	int nCompByteIndex;
	int nCompBitIndex;
	public static int[] nStoreLookUp2 = {0xFF,0x7F,0x3F,0x1F,0x0F,0x07,0x03,0x01};//sets the bits from the given position to the end of the byte
	public static int[] nStoreLookUp1 = {0x00,0x80,0xC0,0xE0,0xF0,0xF8,0xFC,0xFE};//keeps the bits before the given position
	//single bit masks: set one bit / clear one bit
	public static int[] nStoreLookUp3 = {0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01};
	public static int[] nStoreLookUp4 = {0x7F,0xBF,0xDF,0xEF,0xF7,0xFB,0xFD,0xFE};
	
	public MonoStretch()
	{
		nCompByteIndex = 0;
		nCompBitIndex = 0;
	}

    public short[] DecompUncompress(short[] pStripInfo,ATTRIBS attribs)
    {
		int nHigh 		= attribs.nRowsPerStrip;
		int nLow 		= attribs.nRowEnd;
		int nPadAdd 	= attribs.nPadAdd;
		short[] pNewBuf = new short[nHigh*nLow];
		int i,nPixSpace = 0,nPixLoc = 0;
		for(i=0;i<nHigh;i++)
		{
			for(int j=0;j<nLow;j++)
				pNewBuf[nPixLoc++] = pStripInfo[nPixSpace++];
		}
		return pNewBuf;
    }
    
	int nUncompByteIndex = 0;
	int nUncompBitIndex = 0;
	float fHorizPos, fRemainBits;
	int nTrunkPos; //trunk or fragment of a pixel from wb to bw or vice versa
	float fRowsPerBlock;
	float fPrevPixEndPos;
	float fAddBits;
	float[] outBuf;
	int nLoopCount, nSubscript;
	int nRowStart, nRowBitCount;
	int nCurEnhanceLine, nPrevEnhanceLine;

	public void SetPixels(int lCol, int lRow, int nRowEnd, int nRun, byte[] pRow,boolean bSet)
	{
		int i, byteInc, nStartBitPos = 0, nBitsd = 0, bitInc;
		byteInc = ((lRow*nRowEnd*8) + lCol)/8;//now it is byte count because we will use this as index of 1 dim. array
		bitInc = (lCol)%8; //bit location IN A BYTE
		try
		{
			if(bitInc > 0)
			{
				if( (bitInc+nRun) < 8)
				{
					//run lies within the current byte
					{
						if(bSet == true)
						{
							for( i = 0; i < nRun; i++ )
								pRow[byteInc] &= nStoreLookUp4[bitInc + i];
						}
						else
						{
							for( i = 0; i < nRun; i++ )
								pRow[byteInc] |= nStoreLookUp3[bitInc + i];
						}
	                }
	            }
				else
				{
					if(bSet == true)
					{
						pRow[byteInc] &= nStoreLookUp1[bitInc];
					}
					else
					{
						pRow[byteInc] |= nStoreLookUp2[bitInc];
					}
	            }
				nBitsd = (8-bitInc);//8 is for 8 bits in a byte
				if(nBitsd > nRun)
					nBitsd = nRun;
				//bits written in the first byte
				bitInc += (nBitsd);
			}
			if(bitInc >= 8)
			{
				bitInc = 0;
				byteInc++;
			}
			int nColor = 0;
			if(bSet == true)
				nColor = 0;
			else
				nColor = 0xFF;

			int nLogNum = (nRun-nBitsd)/8;
			int nByteSt = byteInc;
			for(i=0;i<nLogNum;i++)
			{
				pRow[nByteSt+i] = (byte)nColor;
				byteInc++;
			}
			nBitsd += (nLogNum*8);
			if(nBitsd < nRun)
			{
				int bitLeft = nRun - nBitsd;//bits still to be filled
				if(bSet == true)
				{
					for( i = 0; i < bitLeft; i++ )
						pRow[byteInc] &= nStoreLookUp4[i];
                }
				else
				{
					for( i = 0;i < bitLeft; i++ )
						pRow[byteInc] |= nStoreLookUp3[i];//prefill with 1s
				}
				if(bitInc+bitLeft >= 8)
				{
					bitInc = 0;
					byteInc++;
				}
			}
		}catch(Exception eee){}
	}

	void StoreRunLength(byte[] dstByteBuf,int nRun,boolean bSet)
	{
		int i, byteInc, nBitsd = 0;
		byteInc = nUncompByteIndex;
		int bitInc = nUncompBitIndex;
		try
		{
			if(nUncompBitIndex > 0)
			{
				//bit position to start is given by nUncompBitIndex
				if( (nUncompBitIndex+nRun) < 8)
				{
					//run lies within the current byte
					{
						if(bSet == true)
						{
							for( i = 0; i < nRun; i++ )
								dstByteBuf[byteInc] &= nStoreLookUp4[bitInc + i];
						}
						else
						{
							for( i = 0; i < nRun; i++ )
								dstByteBuf[byteInc] |= nStoreLookUp3[bitInc + i];
						}
	                }
	            }
				else
				{
					if(bSet == true)
						dstByteBuf[byteInc] &= nStoreLookUp1[bitInc];
					else
						dstByteBuf[byteInc] |= nStoreLookUp2[bitInc];
	            }
				nBitsd = (8-nUncompBitIndex);//8 is for 8 bits in a byte
				if(nBitsd > nRun)
					nBitsd = nRun;
				//bits written in the first byte
				nUncompBitIndex += (nBitsd);
			}
			//to make it next byte
			if(nUncompBitIndex >= 8)
			{
				nUncompBitIndex = 0;
				nUncompByteIndex++;
			}
			int nColor = 0;
			if(bSet == true)
				nColor = 0;
			else
				nColor = 0xFF;

			//number of whole bytes the rest of the run fills
			int nLogNum = (nRun-nBitsd)/8;
			int nByteSt = nUncompByteIndex;
			for(i=0;i<nLogNum;i++)
			{
				dstByteBuf[nUncompByteIndex++] = (byte)nColor;
			}
			nBitsd += (nLogNum*8);
			if(nBitsd < nRun)
			{
				int bitLeft = nRun - nBitsd;//bits still to be filled
				if(bSet == true)
				{
					for( i = 0; i < bitLeft; i++ )
						dstByteBuf[nUncompByteIndex] &= nStoreLookUp4[i];
                }
				else
				{
					for( i = 0;i < bitLeft; i++ )
						dstByteBuf[nUncompByteIndex] |= nStoreLookUp3[i];//prefill with 1s
				}
				nUncompBitIndex += bitLeft;
				if(nUncompBitIndex >= 8)
				{
					nUncompBitIndex = 0;
					nUncompByteIndex++;
				}
			}
		}catch(Exception e){}
	}

	public void ByteBitInc(int nBitLoc,int nByteLoc,int nRow,byte[] pRow,int nRowEnd)
	{
		nCompBitIndex = nBitLoc + 1;
		nCompByteIndex = nByteLoc;
		if( nCompBitIndex == 8 )
		{
			nCompBitIndex = 0;
			nCompByteIndex++;
		}
	}

public void UpdateEnhancePixel(long nRunLength)
{
	// Spread the run over the output pixels it covers,
	// starting with the fragment in the current pixel
	nTrunkPos = (int)(nRowBitCount / fRowsPerBlock);
	fPrevPixEndPos = nTrunkPos*fRowsPerBlock;
	if(fPrevPixEndPos < 0)
		fPrevPixEndPos = 0.0f;
	fAddBits = fRowsPerBlock -  ( nRowBitCount - fPrevPixEndPos);

	if ( fAddBits > nRunLength )
		fAddBits = nRunLength;
	outBuf[nTrunkPos] += fAddBits;

	fRemainBits = nRunLength - fAddBits;
	// Devide remaining blackbits into pixels
	nLoopCount = (int)(fRemainBits / fRowsPerBlock);
	int i;
	nTrunkPos++;
	for( i=0; i<nLoopCount; i++ )
		outBuf[nTrunkPos+i] += fRowsPerBlock;

	//Update the last one
	fRemainBits -= (nLoopCount * fRowsPerBlock);
	if(fRemainBits > 0.01) // If a fragment exists in the last elem
		outBuf[nTrunkPos+i] += fRemainBits;

	return;
}
	byte[] pu8ImageData = null;
	int nStretchRowEnd;
	public void UpdatePrevEnhanceLine()
	{
		// We only transfer data when we turn into new row, so the data of outBuf is
		// the buffer of previous row, here it should be transfered to pu8ImageData
		float fScaleFactor = nThisTotLineCount*fRowsPerBlock;
		int i;
		for(i=0; i<nStretchRowEnd; i++) 
		{
			byte pu8Value;
			int nTemp = (int)(outBuf[i]/fScaleFactor * 16 + 0.5);// byte in integer
			pu8Value = (byte)nTemp;// byte
			pu8ImageData[nRowStart + i] = pu8Value;
			outBuf[i] = 0.0f;
		}
	}


	int nThisTotLineCount = 0;
	int nRowPadEnd;
	int nPadBits;
	//nRowBitCount is a piece of global memory
	public void StretchEnhance(byte[] pRun,IFDBLOCK pIFDBlock,double ntScale,boolean bEnhance,float[] pBuf,int[] panLineMap,byte[] pu8Buff)
	{
		nCompBitIndex = 0;
		nCompByteIndex = 0;
		
		int nWidth 		= pIFDBlock.nImageWidth;
		int nDepth 		= Math.abs(pIFDBlock.nImageHeight);
		int ntscale 	= 1;
		int nCount 		= 0;		
		
		// value bBlack is reset to at the start of every row;
		// it is toggled before the first run of the row is read
		boolean bInitBlack = false;
		if( pIFDBlock.nPlanarConfig > 0 ) 
			bInitBlack = true;
			
		boolean bBlack = bInitBlack;
		nRowPadEnd 	   = pIFDBlock.nRowEnd;
		nPadBits = 8*nRowPadEnd - nWidth;
		int nStretRow = (int)(nWidth*ntScale + 0.5);
		nStretchRowEnd = nStretRow/8;
		int nTransRow = 0;
		int nCurTopLoc = -1, nPrevTopLoc = -1;
		byte[] cStripInfo = null;
		boolean bStripWise = true;

		float ntscale2 	= (float)(1.0/ntScale);
		fRowsPerBlock 	= ntscale2;
		float fHalfBlock = (float)(fRowsPerBlock/2);
		int nCurBlock 	= 0;
		int nBlockCount = 0;
		int	nThisLow 	= 0;
		
		nRowStart 		= 0;
		nRowBitCount 	= 0;
		nPrevEnhanceLine = 0;
		
		if(nStretRow % 8 != 0) 
			nStretchRowEnd++;
		if(bEnhance && ntScale < 1.0 )
		{
			nStretchRowEnd = (int)(nWidth*ntScale + 0.5);
			outBuf = pBuf;
			bInitBlack = false;
		}
		
		pu8ImageData = pu8Buff;
		
		do
		{
			long nRunLength = 0;
			bBlack = !bBlack; 
			nRunLength = GetRunLength(pRun,bBlack,bBeginRow);
			bBeginRow = false;
			if( nRunLength > 0 ) 
			{
				if(!bBlack)
				{
					if(ntScale == 1.0)
					{
						StoreRunLength(pu8Buff,(int)nRunLength,bBlack);//nRunLength is in bits 
					}
					else if(ntScale < 1.0)
					{
						if(bEnhance)
						{
							UpdateEnhancePixel(nRunLength);
						}
						else
						{
							if(bStripWise)
								SetPixels((int)(nRowBitCount*ntScale+0.5),nCurBlock,nStretchRowEnd,(int)(nRunLength*ntScale+0.5),pu8Buff,bBlack);
						}
					}
					else 
					{
						int bEnd = (int)(nRowBitCount *ntScale+0.5);
						int iend = nStripRowCount;
						int ibegin = (int)((nStripRowCount-1)*ntScale+0.5);
						if(ibegin < 0)
							ibegin = 0;
						int j = ibegin;
						int nStripPos;
						do
						{
							nStripPos = (int)(fHalfBlock + (j*fRowsPerBlock));
							
							if(nStripPos == iend)
							{
								SetPixels(bEnd,j,nStretchRowEnd,(int)(nRunLength*ntScale+0.5),pu8Buff,bBlack);
							}
							j++;
						}
						while(nStripPos <= iend);
					}
				}
				if(bBlack || ntScale != 1.0)
				{
					nUncompBitIndex = (int)(nUncompBitIndex+nRunLength);
					nUncompByteIndex += (int)(nUncompBitIndex/8);
					nUncompBitIndex = (int)(nUncompBitIndex%8);
                }
				nRowBitCount += nRunLength;
				if(nRowBitCount >= nWidth)
				{
					bBeginRow = true;
					if(nCompBitIndex > 0)
					{
						nCompBitIndex = 0;
						nCompByteIndex++;
					}
					if(nUncompBitIndex != 0)
						nUncompByteIndex++;
					
					nUncompBitIndex = 0;
					nRowBitCount = 0;
					nStripRowCount++;
					if(ntScale < 1.0)
					{
						if(!bEnhance)
						{
							nRowStart = (int)(nStripRowCount*nStretRow*8);
							nCurBlock = (int)((nStripRowCount/ntscale2)+0.5); 
							if(nCurBlock < 0)
								nCurBlock = 0;
							if(nThisLow != nCurBlock)
							{
								bStripWise = true;
								nThisLow = nCurBlock;
							}
							else
							{
								bStripWise = false;
							}
						}
						else		// Enhance mode
						{
							nThisTotLineCount++;
							nCurEnhanceLine = panLineMap[nStripRowCount];
							if(nPrevEnhanceLine != nCurEnhanceLine || nStripRowCount == nDepth)
							{
								// Before we start to assemble a new row's data,we must 
								// add all short rows' pixels in to the large one
								nRowStart = nPrevEnhanceLine*nStretchRowEnd;
								// Transfer the outBuf data and restore it to zero
								UpdatePrevEnhanceLine();
								nPrevEnhanceLine = nCurEnhanceLine;
								nThisTotLineCount = 0;
							}
						}
					}
					bBlack = bInitBlack;
				}//nRowBitCount >nWidth
			}
		}
		while(nStripRowCount < nDepth);//TILL LAST ROW REACHED
	}

	Vector runLengthVector = null;
    public Vector GetBWRunLength(byte[] pImgData, int nRow, int nRowEnd,int nPadAdd)  
    {
    	runLengthVector = null;
    	runLengthVector = new Vector();
    	int nLocation = nRow*nRowEnd;
    	boolean isBlackFound = false;
    	int nCount = 0;
    	
    	int[] lookup = {128,64,32,16,8,4,2,1};
    	int dbr = 0;
    	dbr = (pImgData[nLocation] & 0x0FF) & 0x80;
    	if(dbr > 0)
    		isBlackFound = true;
    	else
    		isBlackFound = false;
    		
    	if(isBlackFound)
		{
			bBeginColor = true;
		}
		else
		{
			bBeginColor = false;
		}
    	
    	boolean bNotAdded = false;
    	int nAdd = 8*nRowEnd - nPadAdd;
    	int nPixelCount = 0;
		for(int i = 0;i<nRowEnd; i++)
		{
			for(int x=0;x<8;x++)
			{
    			bNotAdded = false;
    			if(isBlackFound == true)
    			{
    				if(((pImgData[nLocation] & 0x0FF) & lookup[x]) != 0)
    				{
    					++nCount;
    					++nPixelCount;
    				}
    				else
    				{
    					isBlackFound = false;
    					runLengthVector.add(""+nCount);
    					nCount = 1;
    					bNotAdded = true;
    					++nPixelCount;
    				}
    			}
    			else
    			{
    				if(((pImgData[nLocation] & 0x0FF) & lookup[x]) == 0)
    				{
    					++nCount;
    					++nPixelCount;
    				}
    				else
    				{
    					isBlackFound = true;
    					runLengthVector.add(""+nCount);
    					nCount = 1;
						bNotAdded = true;
						
						++nPixelCount;
    				}
    			}
    			if(nAdd <= nPixelCount)
				{
					bNotAdded = false;
					break;
				}
    		}
			
			nLocation++;
		}
		
		if(bNotAdded == false)
		{
			runLengthVector.add(""+nCount);
		}
		
		return runLengthVector;
    }
	int nBWRLIndex = 0;
	int nStripRowCount = 0;
	boolean bBeginRow = true;
	boolean bBeginColor;
	int nBWRunLength;
	
	public int GetRunLength(byte[] pRun,boolean bBWRunLength,boolean bBeginStrip)
	{
		if(bBeginStrip == true)
		{
			GetBWRunLength(pRun,nStripRowCount,nRowPadEnd,nPadBits);
			nBWRLIndex = 0;
			if(!bBeginColor)
			{
				nBWRLIndex = -1;
				return 0;
			}
			else
			{
				nBWRunLength = Integer.parseInt(runLengthVector.elementAt( 0 ).toString());
			}
		}
		else
		{
			nBWRLIndex++;
		}
		nBWRunLength = Integer.parseInt(runLengthVector.elementAt( nBWRLIndex ).toString());
		
		return nBWRunLength;
	}
}
