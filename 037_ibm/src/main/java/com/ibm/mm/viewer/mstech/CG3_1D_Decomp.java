package com.ibm.mm.viewer.mstech;

/**
 * CG3 1-D decompression helpers and the bit-level pixel store routines,
 * together with their lookup tables and constructor.
 */
public class CG3_1D_Decomp
{
	/**
	 * Copies the first nRowsPerStrip * nRowEnd shorts of pBuf in order into a new array, so pBuf
	 * must hold at least that many. nPadAdd is read but not used.
	 */
	public short[] DecompUncompress(short[] pBuf,ATTRIBS psAttrib)
	{
		int nWidthBytes = psAttrib.nRowsPerStrip;
		int nHeight = psAttrib.nRowEnd;
		int nPixelBits = psAttrib.nPadAdd;
		//set up data locations for processing 
        int nInCount=0;

        int nOutCount=0;
        short[] pDimBuf = null;

		//set up buffer to pass back
        pDimBuf = new short[nWidthBytes*nHeight];

		for (int loop = 0;loop<nWidthBytes; loop++)
		{
			for (int loop2 = 0; loop2<nHeight; loop2++)
			{
				pDimBuf[nOutCount++] = pBuf[nInCount++];
			}
		}
		return pDimBuf;
	}

	/**
	 * Output cursor for StoreRunLength. Bit 0 is the most significant bit of a byte, and between
	 * calls the bit index stays within 0..7.
	 */
	int nUncompByteIndex = 0;
	int nUncompBitIndex = 0;
	float fHorizPos;
	float fRemainBits;
	int nTrunkPos;
	float fRowsPerBlock;
	float fPrevPixEndPos;
	float fAddBits;
	float[] outBuf;
	int nLoopCount;
	int nSubscript;
	int nRowStart;
	int nRowBitCount;
	int nCurEnhanceLine;
	/**
	 * Writes nLoopCount pixels starting at bit (nUncompByteIndex2 * nRotatedElementSize * 8 +
	 * pUncompBuf). The local index and the parameters shadow the fields, so the StoreRunLength
	 * cursor does not move.
	 */
	public void SetPixels(int pUncompBuf,
	                       int nUncompByteIndex2,
	                       int nRotatedElementSize,int nLoopCount,
	                       byte[] pUncompTable, boolean bWhite)
	  {
	      int nIndex;
	      int nByteCount2 = 0;
	      int nCount = 0;
	      int nReps2;
	      // For example, with row 2, element size 3 and bit 13: (48 + 13) / 8 gives byte 7, and 13
	      // % 8 gives offset 5.
	      int nUncompByteIndex = (nUncompByteIndex2 * nRotatedElementSize * 8
	                                  + pUncompBuf)/8 ;
	      int nOffset = (pUncompBuf % 8);

	      try
	      {
	          if (nOffset > 0)
	          {
	              if (nOffset + nLoopCount < 8)
	              {
	                  if (bWhite)
	                      for (nIndex=0;nIndex<nLoopCount;nIndex++)
	                          pUncompTable[nUncompByteIndex] = (byte)( pUncompTable[nUncompByteIndex]
	                                                     & (nStoreLookUp4[nOffset + nIndex]));
	                  else
	                    for (nIndex=0;nIndex<nLoopCount;nIndex++)
	                    {
	                        pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                    | (nStoreLookUp3[nOffset + nIndex]));
	                    }
	              }
	              else
	              {
	                  if (bWhite)
	                      pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           & nStoreLookUp1[nOffset]);
	                  else
	                      pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           | nStoreLookUp2[nOffset]);
	              }

	              nCount += (8 - nOffset);
	              if (nCount > nLoopCount)
	                  nCount = nLoopCount;
	             nOffset += nCount;
	          }

	          if (nOffset >= 8)
	          {
	              nOffset = 0;
	              nUncompByteIndex++;
	          }
	          nIndex = nUncompByteIndex;

	          if (bWhite)
	                nByteCount2 = 0;
	          else
	                nByteCount2 = 255;


	          nReps2 = (nLoopCount - nCount) / 8;
	          for(int loop=0;loop<nReps2;loop++)
	          {
	        	  pUncompTable[nIndex+loop] = (byte)nByteCount2;
	        	  nUncompByteIndex++;
	          }
	          nCount += nReps2 * 8;

	          if (nCount < nLoopCount)
	          {
	                nReps2 = nLoopCount - nCount;
	                if (bWhite)
	                    for (nIndex=0;nIndex<nReps2;nIndex++)
	                        pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                   & nStoreLookUp4[nIndex]);
	                else
	                    for (nIndex=0;nIndex<nReps2;nIndex++)
	                        pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                    | nStoreLookUp3[nIndex]);

	                if (nOffset + nReps2 >= 8)
	                {
	                    pUncompBuf = 0;
	                    nUncompByteIndex++;
	                }

	          }
	      }
	      catch (Exception e )
	        {    }
	      return;
	  }

	/**
	 * Writes a run of nLoopCount pixels at the cursor and advances the cursor by that many. White
	 * clears bits and black sets them. If an index runs past pUncompTable, the exception is
	 * swallowed and the run ends early.
	 */
	void StoreRunLength( byte[] pUncompTable,
	                    int nLoopCount,
	                    boolean bWhite )
	  {
	      int nIndex;
	      int nByteCount2 = 0;
	      int nCount = 0;
	      int nReps2;

	      try
	      {
	          // First fills the rest of a partly used byte. If the run ends inside that byte,
	          // nCount is clamped, so the cursor moves exactly nLoopCount bits.
	          if (nUncompBitIndex > 0)
	          {
	              if (nUncompBitIndex + nLoopCount < 8)
	              {
	                  if (bWhite)
	                      for (nIndex=0;nIndex<nLoopCount;nIndex++)
	                          pUncompTable[nUncompByteIndex] = (byte)( pUncompTable[nUncompByteIndex]
	                                                     & nStoreLookUp4[nUncompBitIndex + nIndex]);
	                  else
	                    for (nIndex=0;nIndex<nLoopCount;nIndex++)
	                    {
	                        pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                    | nStoreLookUp3[nUncompBitIndex + nIndex]);
	                    }
	              }
	              else
	              {
	                  if (bWhite)
	                	  pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           & nStoreLookUp1[nUncompBitIndex]);
	                  else
	                	  pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           | nStoreLookUp2[nUncompBitIndex]);
	              }
	              // For example, at bit 5 with a run of 20: 3 bits go here, the byte wraps, 2
	              // whole bytes follow, and 1 bit remains.
	              nCount += (8 - nUncompBitIndex);
	              if (nCount > nLoopCount)
	                  nCount = nLoopCount;
	              nUncompBitIndex += nCount;
	          }

	          if (nUncompBitIndex >= 8)
	          {
	              nUncompBitIndex = 0;
	              nUncompByteIndex++;
	          }
	          nIndex = nUncompByteIndex;

	          if (bWhite)
	                nByteCount2 = 0;
	          else
	                nByteCount2 = 255;


	          // The leading step either finished the run or wrapped to bit 0, so the whole bytes
	          // and the trailing bits below always start on a byte boundary.
	          nReps2 = (nLoopCount - nCount) / 8;
	          for(int loop=0;loop<nReps2;loop++)
	          {
	        	  pUncompTable[nUncompByteIndex++] = (byte)nByteCount2;
	          }
	          nCount += nReps2 * 8;

	          if (nCount < nLoopCount)
	          {
	                nReps2 = nLoopCount - nCount;
	                if (bWhite)
	                    for (nIndex=0;nIndex<nReps2;nIndex++)
	                        pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                   & nStoreLookUp4[nIndex]);
	                else
	                    for (nIndex=0;nIndex<nReps2;nIndex++)
	                        pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                    | nStoreLookUp3[nIndex]);

	                nUncompBitIndex += nReps2;
	                if (nUncompBitIndex >= 8)
	                {
	                    nUncompBitIndex = 0;
	                    nUncompByteIndex++;
	                }

	          }
	      }
	      catch (Exception e )
	        {    }
	      return;
	  }

	public void ByteBitInc(int nUncompBitIndex, int nUncompByteIndex, int nIndex,
			byte[] pUncompTable, int nHorizPos )
	  {
	      if (++nUncompBitIndex == 8)
	      {
	          int nResetBits = 0;
	          nUncompByteIndex++;
	      }
	  }


	/**
	 * The trace level is copied once, when the object is built.
	 */
	public CG3_1D_Decomp()
	{
		  m_TraceLevel = com.ibm.mm.viewer.mstech.MSTechTrace.m_nTraceNo;
		  nCompByteIndex=0;
		  nCompBitIndex=0;

	}

	int m_TraceLevel = 0;

	int nCompByteIndex;
	int nCompBitIndex;
	public static int[] nLookUp = {128,64,32,16,8,4,2,1};

	/**
	 * These masks count bits from the MSB at index 0. Lookup2[k] sets bits k..7 and Lookup1[k]
	 * keeps bits 0..k-1. Lookup3[k] is bit k alone and Lookup4[k] is every bit except k.
	 */
	static public int[] nStoreLookUp2 = {255,127,63,31,15,7,3,1};
	static public int[] nStoreLookUp1 = {0,128,192,224,240,248,252,254};
	static public int[] nStoreLookUp3 = {128,64,32,16,8,4,2,1};
	static public int[] nStoreLookUp4 = {127,191,223,239,247,251,253,254};

}
