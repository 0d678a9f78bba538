/*
 * Decodes an adaptive binary arithmetic-coded stream into rows of one bit per pixel and, for 4-bit
 * images that are not written in place, interleaves four decoded bit planes into packed nibbles.
 * Decompress primes the A and C registers through InitalizeDecode, then decodes each pixel with
 * Arith_Decode. Each pixel's context comes from the row above and the two previous pixels of the
 * current row. Arith_Decode updates that context's status byte in m_pstState and calls Renorm,
 * which shifts the registers and pulls input through ByteIn.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Arrays;

/**
 * MSAbic - arithmetic decoder for ABIC compressed bi-level image data
 *
 */
public class MSAbic {

	/**
	 * LPS interval sizes indexed by the low five bits of a status byte (0 to 29); Arith_Decode
	 * compares the chosen value with the top of C and subtracts it from A.
	 */
	public int[] m_u16Qe = { 
		0x0AC1, 0x0A81, 0x0A01, 0x0901, 0x0701, 0x0681, 0x0601, 0x0501,
		0x0481, 0x0441, 0x0381, 0x0301, 0x02C1, 0x0281, 0x0241, 0x0181,
		0x0121, 0x00E1, 0x00A1, 0x0071, 0x0059, 0x0053, 0x0027, 0x0017,
		0x0013, 0x000B, 0x0007, 0x0005, 0x0003, 0x0001
	};
	
	/**
	 * Index step after an MPS; the final 0 pins the index at 29.
	 */
	public short[] m_u8IncrMps = {
		 1,  1,  1,  1,  1,  1,  1,  1, 
		 1,  1,  1,  1,  1,  1,  1,  1,
		 1,  1,  1,  1,  1,  1,  1,  1, 
		 1,  1,  1,  1,  1,  0
	};
		
	/**
	 * Index step after an LPS; at index 0 the step is 0, and Renorm flips the MPS sense bit 0x80
	 * instead.
	 */
	public short[] m_u8DecrLps = {
		 0,  1,  1,  1,  1,  1,  1,  2, 
		 2,  2,  2,  2,  2,  2,  2,  2,
		 2,  2,  2,  2,  2,  2,  2,  2, 
		 3,  2,  3,  2,  3,  2
	};
	        
    public short[] m_u8Ones = {128,64,32,16,8,4,2,1};
  
    public int  m_u16Amin = 0x1000;
	ABIC_ARDEC_STATE m_pstState;
	int      m_u8CurCompByte;
	byte [] m_pu8CompData;
	byte [] m_pu8UncompData;
	int  m_nCompIndex;
	int  m_nCompSize;

	public MSAbic() {
		m_pstState =  new ABIC_ARDEC_STATE();
		m_nCompIndex = 0;
	}

	/**
	 * Always advances the index; reads past the array yield 0, which lets the decoder finish its
	 * last shifts without going out of bounds.
	 */
	private int readCompByte() {
		int nIndex = m_nCompIndex++;
		return (nIndex >= 0 && nIndex < m_pu8CompData.length) ? (m_pu8CompData[nIndex] & 0xFF) : 0;
	}

	/**
	 * The low byte of C counts shifts: after the shift by 4, the marker bit set by ByteIn sits at
	 * 0x10, so Renorm fetches the next byte after four more shifts.
	 */
	void InitalizeDecode() {
		m_u8CurCompByte = readCompByte();
		m_pstState.unAReg = 0x1000;
		m_pstState.unCReg = (long)(m_u8CurCompByte) << 16;
		ByteIn();
		m_pstState.unCReg = m_pstState.unCReg << 4;
	}
	
   /**
    * Loads the look-ahead byte into bits 8-15 and resets the marker to bit 0; after a consumed
    * 0xFF, the byte goes one bit higher with the marker at bit 1, so the next fetch comes after
    * seven shifts instead of eight.
    */
   void ByteIn() 
   {
     	int u8TempByte = m_u8CurCompByte;
		m_u8CurCompByte = readCompByte();
		u8TempByte = (u8TempByte & 0x000000FF);
		int u8CurCompByte = m_u8CurCompByte;
		u8CurCompByte = (u8CurCompByte & 0x000000FF);
		if (u8TempByte == 0xff)
		{
			m_pstState.unCReg &= ~(0x000000FFL); // Clear lower 8 bits
			m_pstState.unCReg |= (0x00000002L);
			m_pstState.unCReg &= ~(0x0000FF00L); // Clear bits 8 to 15
			m_pstState.unCReg += (u8CurCompByte << 9);
		}
		else
		{
			m_pstState.unCReg &= ~(0x000000FFL); // Clear lower 8 bits
			m_pstState.unCReg |= (0x00000001L);
			m_pstState.unCReg &= ~(0x0000FF00L); // Clear bits 8 to 15
			m_pstState.unCReg |= (u8CurCompByte << 8);
		}
	}

    /**
     * Doubles A and C until A reaches m_u16Amin, then steps the state index; u8Bit 1 means the MPS
     * path. Example: status 0x05 after an LPS becomes 0x04, and status 0x00 becomes 0x80.
     */
    short Renorm(short u8Bit, short u8Status) {
			
		/* Renormalisation with one byte input buffering */
		do
		{
			if (((short)(m_pstState.unCReg & 0x000000FFL)) == 0x0000) ByteIn();
			m_pstState.unAReg = m_pstState.unAReg << 1;
			m_pstState.unCReg = m_pstState.unCReg << 1;
		}
		while (m_pstState.unAReg < m_u16Amin);

		/* Estimate probability model */
        short u8TempStat = (short)(u8Status & 0x001F);
        short u8NewIndex;
		if (u8Bit != 0)
				u8NewIndex = (short)(u8TempStat + m_u8IncrMps[u8TempStat]);
		else
		{
				if (u8TempStat == 0) u8Status = (short)((u8Status)^ 0x80);
				u8NewIndex = (short)(u8TempStat - m_u8DecrLps[u8TempStat]);
		}
		
		return (short)((short)((u8Status) & 0x80) | u8NewIndex);
	}

    /**
     * Compares the upper part of C (bits 16 and up) with Qe. Below Qe the bit is the LPS, A
     * becomes Qe, and renormalisation always follows; otherwise Qe is taken off both registers,
     * and renormalisation runs only if A drops under m_u16Amin. Bit 0x80 of the status holds the
     * MPS value.
     */
    long Arith_Decode(short seg_idx) {
				
		short qe, bit_value;
				
        short u8LpsExchange = m_pstState.u8Status[seg_idx];
    
        qe  = (short)m_u16Qe[u8LpsExchange & 0x001F];
        long unTemp = 0x00000000;

         /* MPS/LPS exchange */

        if ((m_pstState.unCReg >>> 16) < qe)
        {
           bit_value = (short)(1 - (u8LpsExchange >>> 7));
            m_pstState.unAReg = qe;
            m_pstState.u8Status[seg_idx] = Renorm((short)0, m_pstState.u8Status[seg_idx]);
        }
        else
		{
			bit_value = (short)(u8LpsExchange >>> 7);
			// Only the upper part of C changes; the low 16 bits keep the look-ahead byte and the
			// counter marker.
			unTemp = (m_pstState.unCReg >>> 16) - qe;
			unTemp = unTemp << 16;
			// Clear out the higher bits
			m_pstState.unCReg &= 0x0000FFFF;
			m_pstState.unCReg = m_pstState.unCReg | unTemp;
            m_pstState.unAReg = m_pstState.unAReg - qe;

            if (m_pstState.unAReg < m_u16Amin) m_pstState.u8Status[seg_idx] = Renorm((short)1, m_pstState.u8Status[seg_idx]);
        }
		return (bit_value);
	}

/**
 * This method takes the compressed Data and decompresses into
 * the buffer provided by IFDBLOCK.
 */
    
public void Decompress(byte[] p_pu8CompData, IFDBLOCK ifdBlock)
{
  int inbytes;
  int nRefBit, nRefByte, nRefCount;
  int nCurBit, nCurByte, nCurCount;
  int nLines;
  int nPadBytes;
  int nLineBytes;
  int nWidthArea;
  short u8RefContext, u8LineContext;
  short u8Bit;

  //for bitpacking, align lines to byte boundaries
  inbytes = (ifdBlock.nImageWidth)/8;
  if ((ifdBlock.nImageWidth) % 8 != 0)
  {
	inbytes ++;
  }

  // reference pixel is taken from the previous line, two pixels ahead
  nRefBit = 2 - inbytes * 8;
  // nRefBit starts one row minus two pixels behind the write position. With width 10 it is -14 and
  // reaches 0 at pixel 14, so from then on it reads the pixel two columns right of the current one
  // in the row above; until then the reference bits stay 0.
  nRefByte = 0;
  nCurCount = 0;
  nRefCount = 0;
  nCurBit = 0;
  nCurByte = 0;
  nLines = 0;
  u8RefContext = 0;
  u8LineContext = 0;

  m_pu8CompData	= p_pu8CompData;
  m_nCompIndex = 0;

  // Decoding stops when the input index reaches this value, clamped to both the strip byte count
  // and the array length.
  m_nCompSize = Math.min(ifdBlock.nStripByteCount[0], p_pu8CompData.length);

  // decoded lines are not padded
  nPadBytes = 0;

  nLineBytes = inbytes + nPadBytes;

  nWidthArea = nLineBytes * ifdBlock.nImageHeight;

  m_pu8UncompData	= ifdBlock.pu8ImageData;

  // Don't alloc memory for uncompressed data if compressed data is directly written to
  // output buffer
  if (ifdBlock.nCompression != 8)
  {
     // One nWidthArea-byte plane per bit of depth is stacked here, and the repacking below reads
     // each plane back by its offset.
     m_pu8UncompData = new byte[nWidthArea*ifdBlock.nBitsPerPixel + 512];
  }

  InitalizeDecode();

  do {
    if (nRefBit >= 0) {
      // Older reference pixels move into bits 3-6 and the new one into bit 2; nShift aligns
      // MSB-first bit nRefBit to that slot, e.g. bit 0 shifts right 5 and bit 7 shifts left 2.
      short u8Shifted = (short)((u8RefContext << 1) & 0x78);
      int nShift = 5 - nRefBit;
      if (nShift != 0) {
        if (nShift > 0)
          u8RefContext = (short)(u8Shifted | ((m_pu8UncompData[nRefByte] >>> nShift) & m_u8Ones[5]));
        else
          u8RefContext = (short)(u8Shifted | ((m_pu8UncompData[nRefByte] << (0 - nShift)) & m_u8Ones[5]));
      } else {
        u8RefContext = (short)(u8Shifted | (m_pu8UncompData[nRefByte] & 0xFF & m_u8Ones[5]));
      }
    }

    // The context uses bits 2-6 from the row above and bits 0-1 for the last two decoded pixels.
    u8Bit = (short)Arith_Decode((short)(u8RefContext | u8LineContext));
    if (u8Bit != 0)
      m_pu8UncompData[nCurByte] |= m_u8Ones[nCurBit];

    u8LineContext = (short)((short)((u8LineContext << 1) & 2) | u8Bit);

    if (++nCurBit == 8)
    {
      nCurByte++;
      nCurCount++;
      nCurBit = 0;
      if (nCurCount == inbytes)
      {
        nCurCount = 0;
        nCurByte += nPadBytes;
        nLines++;
      }
    }

    if (++nRefBit == 8)
    {
      nRefByte++;
      nRefCount++;
      nRefBit = 0;
      if (nRefCount == inbytes)
      {
        nRefByte += nPadBytes;
        nRefCount = 0;
      }
    }
  } while (m_nCompIndex < m_nCompSize && nCurByte < m_pu8UncompData.length);

// The output is zeroed before repacking, so depths other than 4 leave it all zero.
if(ifdBlock.nCompression != 8)
{
  int nImageHeight = ifdBlock.nImageHeight;
  int nImageValue = ifdBlock.nBitsPerPixel;
  int nInValue = ifdBlock.nImageWidth;

  int nOutBytes = (nInValue * nImageValue)/8;
  if ((nInValue * nImageValue) % 8 != 0)
  {
	nOutBytes ++;
  }

  int nOutPad = 0;
  int nInWidth = nOutBytes + nOutPad;
  int nInCurrentByte = (nInWidth)*(nImageHeight);

  Arrays.fill(ifdBlock.pu8ImageData, (byte)0);

  int nTailBytes = nOutPad;
  if ((nInValue * nImageValue) % 8 != 0)
  {
	nTailBytes ++;
  }

      switch (nImageValue)
	{
	// Plane p supplies bit m_u8Ones[p] of the high nibble for even pixels and bit m_u8Ones[p+4] of
	// the low nibble for odd pixels; an even pixel set in planes 0 and 3 gives 0x90.
	case 4 :
	  // each of the four bit planes holds one bit of every pixel
	  for (int iPlane = 0; iPlane < 4; iPlane++)
	    {
	      int iOutBit = iPlane;
	      int iPlaneStart = iPlane * nImageHeight * nLineBytes;

	      for (int iLPih = 0; iLPih < nImageHeight; iLPih++)
		{
		  int iInPos = iPlaneStart + iLPih * nLineBytes;
		  int iOutPos = iLPih * nInWidth;
		  int iPixel = 0;
		  int iInBit = 0;
		  iOutBit = iPlane;

		  for (int iLPiw = 0; iLPiw < nInValue; iLPiw++)
		    {
		      if (iInPos < m_pu8UncompData.length
			  && iOutPos < ifdBlock.pu8ImageData.length
			  && (m_pu8UncompData[iInPos] & m_u8Ones[iInBit]) != 0)
			{
			  ifdBlock.pu8ImageData[iOutPos] |= m_u8Ones[iOutBit];
			}

		      // alternate between the high and the low nibble
		      switch (iPlane)
			{
			case 0:
			  iOutBit = iOutBit != 0 ? 0 : 4;
			  break;
			case 1:
			  iOutBit = iOutBit == 1 ? 5 : 1;
			  break;
			case 2:
			  iOutBit = iOutBit == 2 ? 6 : 2;
			  break;
			case 3:
			  iOutBit = iOutBit == 3 ? 7 : 3;
			  break;
			default:
			  break;
			}

		      if (++iInBit == 8)
			{
			  iInPos++;
			  iInBit = 0;
			}

		      //two pixels are packed in to one byte
		      if (++iPixel == 2)
			{
			  iOutPos++;
			  iPixel = 0;
			}
		    }
		}
	    }
	  break;

	  default:
	  break;
}
}

}
}
