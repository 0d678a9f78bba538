package com.ibm.mm.viewer.mstech;

public class CG4Compress
{
	int m_TraceLevel = 0;

    public static int[] nLookUp = {128,64,32,16,8,4,2,1};	// Single-bit masks, most significant bit first
	
	int nCompByteIndex ;
	int nCompBitIndex;
	
	/**
	 * Indexed by the bit where a run starts, with bit 0 the most significant. For a start of 3, 31
	 * sets bits 3 to 7 here, and 224 in nStoreLookUp1 keeps bits 0 to 2 and clears the rest.
	 */
	public static int[] nStoreLookUp2 = {255,127,63,31,15,7,3,1}; // Bit Mask to set remaining bits in the 1st partial byte
	public static int[] nStoreLookUp1 = {0, 128, 192, 224, 240, 248, 252,254}; // Bit Mask to clear remaining bits in the 1st byte (used for clear run)
	public static int[] nStoreLookUp3 = {128, 64, 32, 16, 8, 4, 2,1}; // Bit Mask to set a single bit
	public static int[] nStoreLookUp4 = {127, 191, 223, 239, 247, 251, 253,254}; // Bit Mask to clear a single bit
	
	// ***************************************************************************
	// Copy an uncompressed strip into a new buffer
	// ***************************************************************************
	public short[] DecompUncompress(short[] nImgBuf, ATTRIBS  Attrib)
	{
		int nIncr;
		int p;

		int nLen;
		int nRows		= Attrib.nRowsPerStrip;
		int nRowStart	= Attrib.nRowEnd;
		int nPadRows	= Attrib.nPadAdd;

		// nImgBuf must hold at least nLen entries, or the copy throws; nothing here catches it.
		// For example, 8 rows of 200 give 1600 entries.
		nLen = nRows * nRowStart;

		short[] DecompStripBuf = null;
		
		nIncr = 0;
		p  = 0;

		DecompStripBuf = new short[nLen];
		
		int nRow,nCol;
		
		for (nRow = 0; nRow < nRows; nRow++)
		{
			for (nCol = 0; nCol < nRowStart; nCol++)
			{
				DecompStripBuf[p++] = nImgBuf[nIncr++];
			}
		}
		
		return DecompStripBuf;
	}

	/**
	 * Write position for StoreRunLength, kept across calls so that successive runs pack end to
	 * end. The bit index stays in 0 to 7.
	 */
	int nUncompByteIndex = 0;
	int nUncompBitIndex = 0;

	float fHorizPos,fRemainBits;
	int nTrunkPos;
	float fRowsPerBlock,fPrevPixEndPos, fAddBits;
	float[] outBuf;

	int nLoopCount,nSubscript,nRowStart;
	int nRowBitCount;
	int nCurEnhanceLine;

	// Paint (clear) or blank (set) NumBits bits of the given row, starting at bit BitPos of the row
    public void SetPixels(int BitPos,
	         			  int RowNum,
	         			  int rowBytes,
	         			  int NumBits,
	         			  byte[] imgBuf,
	         			  boolean bPaint )
	{
		int i,ix,ex;
		int nRemBits = 0;
		int nBytesNeeded = 0;
		int nNumBytes = 0; 

		// The absolute bit offset is split into byte and bit. For RowNum 2, rowBytes 10 and BitPos
		// 13, this gives byte 21, bit 5.
		ix = (RowNum * rowBytes * 8 + BitPos) / 8;
		int BitNum = BitPos % 8;
		
		// Any exception, such as an index past the end of imgBuf, ends the write quietly and keeps
		// the bits already stored.
		try
		{
			// remainder (lead partial)
			if (BitNum > 0)							
			{
				// A run that ends inside the first byte is written bit by bit; otherwise the rest
				// of that byte is filled at once.
				if ((BitNum + NumBits) < 8)			
				{
					if (bPaint == true)
					{
						for (i=0; i<NumBits; i++)
							imgBuf[ix]&= nStoreLookUp4[BitNum+i];
					}
					else
					{
						for (i=0; i<NumBits; i++)
							imgBuf[ix]|= nStoreLookUp3[BitNum+i];
					}
				}
				else								
				{
					if (bPaint == true)
					{											
						imgBuf[ix]&=nStoreLookUp1[BitNum];  
					}	
					else                            
					{
						imgBuf[ix]|=nStoreLookUp2[BitNum];
					}
				}
  
				// The lead bits are capped at the run length, so a short run leaves no middle or
				// tail part.
				nRemBits+=(8-BitNum);					
				if (nRemBits>NumBits) 
				{
					nRemBits=NumBits;
				}
				BitNum+=nRemBits;						
			}
//-------------------------------------------------------------
// Store middle portion                              
//-------------------------------------------------------------
			if (BitNum >= 8) 
			{
				BitNum = 0;
				ix++;
			}
			if (bPaint == true)									
				nBytesNeeded = 0;
			else
				nBytesNeeded = 255;

			nNumBytes = (NumBits - nRemBits) / 8;					
			ex = ix;
			for (i=0; i<nNumBytes; i++)
			{
				imgBuf[ex+i] = (byte) nBytesNeeded;
				ix++;
			}
							  
			int nStored = (nRemBits + (nNumBytes * 8)) ; 
			if (nStored < NumBits)	   
			{
				// The tail bits always start at bit 0 of the byte after the whole bytes.
				int nLast = NumBits - nStored;		
    // last partial byte
				if (bPaint == true)
				{
					for (i=0; i<nLast; i++)
						imgBuf[ix]&=nStoreLookUp4[i];
				}
				else
				{
					for (i=0; i<nLast; i++)
						imgBuf[ix]|=nStoreLookUp3[i];
				}
				if ((BitNum + nLast) >= 8)
				{
					i = 0;
					ix++;
				}
			}
		}    // Catch
		catch (Exception ex1)
		{}
	}
	
	// Store a run of nRunLength bits of one color at the current uncompressed bit position
	// and advance that position past the run
	void StoreRunLength(byte[] imgBuf, int nRunLength, boolean bBlackBit ) 
	{
		int i,ix,ex ;
		int nRemBits = 0;
		int nBytesNeeded = 0;
		int nNumBytes = 0; 
		
		// Black runs clear bits and white runs set them. From bit 5, a run of 20 stores 3 lead
		// bits, 2 whole bytes and 1 tail bit, and ends 3 bytes on at bit 1. A run of 0 changes
		// nothing.
		try
		{
			ix = nUncompByteIndex;
 //---------------------------------------------------------------
 // Store first partial                                   
 //---------------------------------------------------------------
			if (nUncompBitIndex > 0)							
			{
				if ((nUncompBitIndex + nRunLength) < 8)			
				{
					if (bBlackBit == true)
					{
						for (i=0; i<nRunLength; i++)
							imgBuf[ix]&= nStoreLookUp4[nUncompBitIndex+i];
					}
					else
					{
						for (i=0; i<nRunLength;i++)
							imgBuf[ix]|= nStoreLookUp3[nUncompBitIndex+i];
					}
				}
				else								
				{
					if (bBlackBit == true)
					{	
						imgBuf[ix]&=nStoreLookUp1[nUncompBitIndex];  
					}	
					else                            
					{
						imgBuf[ix]|=nStoreLookUp2[nUncompBitIndex];
					}
				}
				nRemBits+=(8-nUncompBitIndex);					
				if (nRemBits>nRunLength) 
				{
					nRemBits = nRunLength;
				}   																												
				nUncompBitIndex+=nRemBits;						
			}
//-------------------------------------------------------------
// Store middle portion                              
//-------------------------------------------------------------
			if (nUncompBitIndex >= 8)
			{
				nUncompBitIndex = 0;
				nUncompByteIndex++;
			}
			if (bBlackBit == true)									
				nBytesNeeded = 0;
			else
				nBytesNeeded = 255;

			nNumBytes = (nRunLength - nRemBits) / 8;					
			ex = nUncompByteIndex;
			for (i=0; i < nNumBytes; i++)
			{
				imgBuf[ex+i] =(byte) nBytesNeeded;
				nUncompByteIndex++;
			}

			int nStored = (nRemBits + (nNumBytes * 8)) ; 
			if (nStored < nRunLength)	   
			{
				int nLast = nRunLength - nStored;		
    // last partial byte
				if (bBlackBit == true)
				{
					for (i=0; i < nLast; i++)
						imgBuf[nUncompByteIndex] &= nStoreLookUp4[i];
				}
				else
				{
					for (i=0; i < nLast; i++)
						imgBuf[nUncompByteIndex] |= nStoreLookUp3[i];
				}
				nUncompBitIndex+= nLast;
				if (nUncompBitIndex >= 8)
				{
					nUncompBitIndex = 0;
					nUncompByteIndex++;
				}
			} 
		}    // Catch
		catch (Exception ex1)
		{
		}
	}
	
	// ***************************************************************************
	//    Advance one bit; only the local copies of the indices are changed
	// ***************************************************************************
	public void ByteBitInc(int BitIndex,
                       	   int ByteIndex,
                           int Base,
                           byte[] Array,
                           int retVal)
		{
			BitIndex++;
			if (BitIndex==8)
			{ 
				BitIndex=0;
				ByteIndex++;
			}
		}

	// constructor
	public CG4Compress()
	{
		m_TraceLevel = MSTechTrace.m_nTraceNo;
		
		nCompByteIndex = 0;
		nCompBitIndex = 0;
		
	}
	
};
