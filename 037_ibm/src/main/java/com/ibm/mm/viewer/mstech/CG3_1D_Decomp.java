/*
 * Decodes strips of Group 3 one-dimensional (modified Huffman) bilevel image data into the image
 * buffer of an IFDBLOCK, optionally scaled, and also offers a plain element copy of a short array.
 * G3_1D_Decompress, or its traced twin, drives each strip. It alternates white and black runs, has
 * GetG3RunLength decode each run from the input bit cursor nCompByteIndex/nCompBitIndex, and skips
 * the end-of-line code after each row. Black runs become set bits through StoreRunLength at scale
 * 1 or through SetPixels at other scales. With enhancement they instead become coverage counts in
 * outBuf, which UpdateEnhancePixel fills and UpdatePrevEnhanceLine turns into one byte per output
 * pixel. Cursors, scale values and accumulators live in fields, so one instance works on one strip
 * at a time, and the per-run order of decode, draw and advance must be kept.
 */
package com.ibm.mm.viewer.mstech;

/**
 * CG3 1-D decompression helpers and the bit-level pixel store routines,
 * together with their lookup tables and constructor.
 */
public class CG3_1D_Decomp
{
	/**
	 * Returns a new array holding the first nRowsPerStrip × nRowEnd elements of pBuf in their
	 * original order. Both loop indexes only bound the count while one input and one output index
	 * advance together, so element k of the result is pBuf[k] and nothing is transposed. pBuf must
	 * hold at least that many elements; otherwise an ArrayIndexOutOfBoundsException leaves the
	 * method, since nothing here catches it. Example: nRowsPerStrip 3 and nRowEnd 4 copy pBuf[0]
	 * through pBuf[11].
	 */
	public short[] DecompUncompress(short[] pBuf,ATTRIBS psAttrib)
	{
		// The two ATTRIBS values are used only through their product, which sets both the result
		// length and the number of elements copied.
		int nWidthBytes = psAttrib.nRowsPerStrip;
		int nHeight = psAttrib.nRowEnd;
		int nPixelBits = psAttrib.nPadAdd;
		//set up data locations for processing 
        int nInCount=0;

        int nOutCount=0;
        short[] pDimBuf = null;

		//set up buffer to pass back
        pDimBuf = new short[nWidthBytes*nHeight];

		// A zero in either dimension gives an empty result and no reads from pBuf; a negative
		// product makes the array allocation throw before any copying.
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
	 * Output cursor for StoreRunLength: a byte index into the image buffer plus a bit index 0..7
	 * within that byte, bit 0 being the most significant (mask 128). G3_1D_Decompress also
	 * advances it for runs it does not store itself and rounds it up to a byte at each row end.
	 * Nothing in this file resets it after construction, so successive calls continue from where
	 * the previous one stopped.
	 */
	int nUncompByteIndex = 0;
	/**
	 * Kept in 0..7: every update in this file carries a count of 8 or more into nUncompByteIndex.
	 */
	int nUncompBitIndex = 0;
	/** True for modified Huffman data (TIFF compression 2): byte-aligned rows without end-of-line codes. */
	boolean bRowsByteAligned = false;
	float fHorizPos;
	/**
	 * Source pixels of the current run still to be spread after UpdateEnhancePixel has topped up
	 * the run's first output column.
	 */
	float fRemainBits;
	/**
	 * Output column UpdateEnhancePixel adds into; it is nRowBitCount divided by fRowsPerBlock,
	 * truncated.
	 */
	int nTrunkPos;
	/**
	 * Set to 1 / scale by G3_1D_Decompress: source pixels per output pixel across a row, and
	 * source rows per output row down the image. For example 4.0 at scale 0.25 and 0.5 at scale 2.
	 */
	float fRowsPerBlock;
	/**
	 * Source-pixel position where output column nTrunkPos begins, that is nTrunkPos ×
	 * fRowsPerBlock.
	 */
	float fPrevPixEndPos;
	/**
	 * Source pixels of the run that fall into its first output column, at most fRowsPerBlock and
	 * at most the run length.
	 */
	float fAddBits;
	/**
	 * Per-output-column sum of black source pixels for enhanced downscaling. It is the caller's
	 * array, stored here by G3_1D_Decompress. UpdatePrevEnhanceLine zeroes each entry it flushes,
	 * so it must start at zero.
	 */
	float[] outBuf;
	/**
	 * Whole output columns a run covers after its first partial column in UpdateEnhancePixel;
	 * SetPixels and StoreRunLength take a parameter of the same name that hides this field inside
	 * them.
	 */
	int nLoopCount;
	int nSubscript;
	/**
	 * Offset in pu8ImageData where UpdatePrevEnhanceLine writes; for enhanced output it is output
	 * line × nStretchRowEnd, one byte per output pixel.
	 */
	int nRowStart;
	/**
	 * Source pixels decoded so far in the current row. The scaling paths read it as the start of
	 * the next run, and the row ends once it reaches the image width.
	 */
	int nRowBitCount;
	/**
	 * Output line that outStartLines assigns to the next source row; a change from
	 * nPrevEnhanceLine triggers a flush of the accumulated coverage.
	 */
	int nCurEnhanceLine;
	/**
	 * Writes one run of nLoopCount pixels into row nUncompByteIndex2 of pUncompTable, starting at
	 * pixel pUncompBuf, with nRotatedElementSize bytes per row; white clears bits and black sets
	 * them. The local nUncompByteIndex hides the field of that name, so StoreRunLength's cursor is
	 * untouched. Example: start 13, row 2, 4 bytes per row, 20 black pixels: byte (64 + 13) / 8 =
	 * 9, offset 5. OR 7 into byte 9, set bytes 10 and 11 to 255, OR 128 into byte 12, giving 3 +
	 * 16 + 1 = 20 pixels.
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
	      // Bit address of the first pixel is row × row bytes × 8 plus the start pixel, and
	      // dividing by 8 gives its byte. The row part is a multiple of 8, so the bit within that
	      // byte is just the start pixel mod 8, computed next.
	      int nUncompByteIndex = (nUncompByteIndex2 * nRotatedElementSize * 8
	                                  + pUncompBuf)/8 ;
	      int nOffset = (pUncompBuf % 8);

	      // Any exception inside, such as an index past the end of pUncompTable for a run or row
	      // beyond the buffer, ends the call silently and keeps the bits already written.
	      try
	      {
	          // Leading partial byte, needed only when the run starts mid-byte; at offset 0 the
	          // run begins directly with whole bytes.
	          if (nOffset > 0)
	          {
	              // The run ends inside this same byte, so each pixel bit is changed on its own.
	              // White ANDs with nStoreLookUp4 (all ones except that bit) and black ORs with
	              // nStoreLookUp3 (that bit alone). For example, offset 2 and length 3 in black OR
	              // in 32, 16 and 8.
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
	                  // The run reaches or passes the end of the byte, so one mask covers bits
	                  // offset..7. nStoreLookUp1 keeps the first offset bits and clears the rest
	                  // for white; nStoreLookUp2 sets the rest for black, for example 7 at offset
	                  // 5.
	                  if (bWhite)
	                      pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           & nStoreLookUp1[nOffset]);
	                  else
	                      pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           | nStoreLookUp2[nOffset]);
	              }

	              // Pixels used by the leading byte: the rest of the byte, capped at the run
	              // length when the run ended inside it. nOffset then reaches 8 exactly when the
	              // byte was filled.
	              nCount += (8 - nOffset);
	              if (nCount > nLoopCount)
	                  nCount = nLoopCount;
	             nOffset += nCount;
	          }

	          // Move on only when the leading byte was filled. A run that ended inside it leaves
	          // nOffset below 8 and nCount equal to the run, so the later stages write nothing.
	          if (nOffset >= 8)
	          {
	              nOffset = 0;
	              nUncompByteIndex++;
	          }
	          nIndex = nUncompByteIndex;

	          // Whole bytes get 0 for eight white pixels or 255 for eight black ones.
	          if (bWhite)
	                nByteCount2 = 0;
	          else
	                nByteCount2 = 255;


	          // Whole bytes left after the leading part, written from nIndex onward. For the
	          // 20-pixel example that is (20 − 3) / 8 = 2 bytes, 10 and 11.
	          nReps2 = (nLoopCount - nCount) / 8;
	          for(int loop=0;loop<nReps2;loop++)
	          {
	        	  pUncompTable[nIndex+loop] = (byte)nByteCount2;
	        	  nUncompByteIndex++;
	          }
	          nCount += nReps2 * 8;

	          // The 1 to 7 trailing pixels start at bit 0 (mask 128) of the next byte, because the
	          // whole-byte stage ended on a byte boundary.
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
	 * Writes nLoopCount pixels of one colour at the field cursor nUncompByteIndex/nUncompBitIndex
	 * and advances the cursor past them, so consecutive calls lay runs end to end. It uses the
	 * same three stages as SetPixels. Example: cursor at byte 10 bit 6, 11 black pixels: OR 3 into
	 * byte 10, then byte 11 = 255, then OR 128 into byte 12; the cursor ends at byte 12 bit 1.
	 */
	void StoreRunLength( byte[] pUncompTable,
	                    int nLoopCount,
	                    boolean bWhite )
	  {
	      int nIndex;
	      int nByteCount2 = 0;
	      int nCount = 0;
	      int nReps2;

	      // An exception here, for example a cursor past the end of pUncompTable, is swallowed.
	      // The cursor keeps whatever value it had reached, so later calls continue from that
	      // point.
	      try
	      {
	          // Finish the partly used byte first; this stage is skipped when the cursor already
	          // sits on a byte boundary.
	          if (nUncompBitIndex > 0)
	          {
	              // The run ends inside the current byte, so one bit per pixel is changed,
	              // starting at the cursor bit.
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
	                  // The run fills the byte to its end, so one mask covers bits
	                  // nUncompBitIndex..7. For example, bit 6 black ORs 3 into the byte and bit 6
	                  // white ANDs 252.
	                  if (bWhite)
	                	  pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           & nStoreLookUp1[nUncompBitIndex]);
	                  else
	                	  pUncompTable[nUncompByteIndex] = (byte) (pUncompTable[nUncompByteIndex]
	                                                           | nStoreLookUp2[nUncompBitIndex]);
	              }
	              // nCount is the part written so far, capped at the run; adding it to the bit
	              // index makes the index exactly 8 when the byte was completed.
	              nCount += (8 - nUncompBitIndex);
	              if (nCount > nLoopCount)
	                  nCount = nLoopCount;
	              nUncompBitIndex += nCount;
	          }

	          // Carry a completed byte into the byte index so the whole-byte stage starts aligned.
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


	          // Whole bytes are written through the field cursor itself, which therefore ends on
	          // the first byte not yet touched.
	          nReps2 = (nLoopCount - nCount) / 8;
	          for(int loop=0;loop<nReps2;loop++)
	          {
	        	  pUncompTable[nUncompByteIndex++] = (byte)nByteCount2;
	          }
	          nCount += nReps2 * 8;

	          // Trailing pixels go from bit 0 of the current byte. The bit index then records how
	          // many were set, so the next run continues right after them.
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
	 * Reads the trace level once; since the field holds a primitive copy, later changes to
	 * MSTechTrace.m_nTraceNo do not affect this instance. The input bit cursor starts at the first
	 * bit of the data.
	 */
	public CG3_1D_Decomp()
	{
		  m_TraceLevel = com.ibm.mm.viewer.mstech.MSTechTrace.m_nTraceNo;
		  nCompByteIndex=0;
		  nCompBitIndex=0;

	}

	/**
	 * A value of 2 or 3 turns on the entry and exit traces of G3_1D_DecompressWithTraces; 3 also
	 * adds the strip position traces.
	 */
	int m_TraceLevel = 0;

	/**
	 * Input cursor for GetG3RunLength: a byte offset relative to the strip start plus a bit 0..7
	 * within that byte, bit 0 being the most significant. The pad offset is added only during a
	 * call. G3_1D_Decompress resets both at each strip, moves them past row-end codes, and stops
	 * when the byte offset reaches the strip byte count.
	 */
	int nCompByteIndex;
	int nCompBitIndex;
	/**
	 * Single-bit masks indexed by bit position, most significant first; nLookUp[nCompBitIndex]
	 * tests the next input bit, for example index 3 tests 16.
	 */
	public static int[] nLookUp = {128,64,32,16,8,4,2,1};

	/**
	 * nStoreLookUp2[k] has bits k..7 set, counting from the top, and blackens a byte from position
	 * k to its end. nStoreLookUp1[k] has bits 0..k−1 set and is ANDed to whiten the same span. For
	 * k = 3 they are 31 and 224, complements of each other.
	 */
	static public int[] nStoreLookUp2 = {255,127,63,31,15,7,3,1};
	static public int[] nStoreLookUp1 = {0,128,192,224,240,248,252,254};
	/**
	 * nStoreLookUp3[k] is the single bit k, ORed to blacken one pixel; nStoreLookUp4[k] is its
	 * complement, ANDed to whiten one pixel. For k = 2 they are 32 and 223.
	 */
	static public int[] nStoreLookUp3 = {128,64,32,16,8,4,2,1};
	static public int[] nStoreLookUp4 = {127,191,223,239,247,251,253,254};

    /**
     * Decodes one complete run of the given colour from data, starting at the field cursor, and
     * returns its length in pixels. Each bit is read most-significant first and steers a
     * hand-written binary tree of Group 3 one-dimensional code words, consuming exactly the bits
     * of the code reached. Codes above 63 are make-up values and the loop then reads another code
     * to add; a code of 63 or less ends the run. Returns -1 for end of line, -2 for an invalid
     * code and -3 after an exception.
     */
    public int GetG3RunLength(byte[] data, boolean isWhite, int offset, int nPadBytes)
    {
        // -1 marks an end-of-line code, -2 an invalid code and -3 a failure while reading. The
        // caller treats any result below 1 as no pixels.
        int nCode   = -3;                   // negative values are error codes
        // Sum of all positive codes read for this run, so make-up and terminating values add, for
        // example 64 + 3 = 67.
        int nRunLength = 0;
        int nBuff = 0;
        int nData;

        // skip the pad bytes and read the next byte of data
        nCompByteIndex += nPadBytes;
        // The pad (the strip's byte offset when the data come from a file) is added only for the
        // duration of the call and removed on both exits, so the stored cursor stays relative to
        // the strip. This first read is outside the try, so an index past the end of data
        // propagates to the caller instead of returning -3.
        nData   = (data[nCompByteIndex] & 0xFF);

        // An exception inside, typically a read past the end of data while following a long code,
        // goes to the catch.
        try
        {
            // true selects the white tree; the caller passes true for the first run of every row.
            if (isWhite)  // WHITE RUN
            {
                // Each pass decodes one code word, and the loop repeats while that word was a
                // make-up value of 64 or more.
                do
                {
                    // Each test checks the bit at nCompBitIndex of nData. The statement after it
                    // advances the bit index and, on reaching 8, moves to the next byte and
                    // reloads nData. The reload omits & 0xFF, which is harmless because only masks
                    // 1 to 128 are applied.
                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 1...
                    {
                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 11...
                        {
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 111...
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 1111
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // White 1111 is 7, a terminating value, so the do-while ends
                                    // after this pass.
                                    nCode = 0x07; // 1111
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // White 1110 is 6, terminating.
                                    nCode = 0x06; // 1110
                                }
                            }
                            else
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 1101...
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 11011
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        // White 11011 is the 64 make-up value; being above 63 it
                                        // makes the loop read a terminating code next. For
                                        // example, 11011 then 1000 gives 64 + 3 = 67.
                                        nCode = 0x40; // 11011
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 110101
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 110101 is 15, terminating.
                                            nCode = 0x0F; // 110101
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 110100 is 14, terminating.
                                            nCode = 0x0E; // 110100
                                        }
                                    }
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // White 1100 is 5, terminating.
                                    nCode = 0x05; // 1100
                                }
                            }
                        }
                        else
                        {
                            // After 10 the white codes are 4, 3, 8, 9, 16, 17 or the 128 make-up.
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 101...
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 1011
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // White 1011 is 4, terminating.
                                    nCode = 0x04; // 1011
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 10101...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 101011
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 101011 is 17, terminating.
                                            nCode = 0x11;  // 101011
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 101010 is 16, terminating.
                                            nCode = 0x10;  // 101010
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        // White 10100 is 9, terminating.
                                        nCode = 0x09;  // 10100
                                    }
                                }
                            }
                            else
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 1001...
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 10011
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        // White 10011 is 8, terminating.
                                        nCode = 0x08;  // 10011
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        // White 10010 is the 128 make-up value; the loop continues
                                        // and adds the next code.
                                        nCode = 0x80;  // 10010
                                    }
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // White 1000 is 3, terminating.
                                    nCode = 0x03;  // 1000
                                }
                            }
                        }
                    }
                    else
                    {
                        // From here on the white code starts with 0; the longest branches below
                        // reach the make-up codes and the end-of-line code.
                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 01...
                        {
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 011...
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 0111
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // White 0111 is 2, terminating.
                                    nCode = 0x02;  // 0111
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 01101...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 011011...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0110111
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0110111 is the 256 make-up value, seven
                                                // bits; the loop continues.
                                                nCode = 0x100;  // 0110111
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01101101...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 011011011
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011011011 is the 1408 make-up value, nine
                                                        // bits.
                                                        nCode = 0x580;  // 011011011
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011011010 is the 1344 make-up value.
                                                        nCode = 0x540;  // 011011010
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 011011001
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011011001 is the 1280 make-up value.
                                                        nCode = 0x500;  // 011011001
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011011000 is the 1216 make-up value.
                                                        nCode = 0x4C0;  // 011011000
                                                    }
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0110101...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01101011...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 011010111
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011010111 is the 1152 make-up value.
                                                        nCode = 0x480;  // 011010111
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011010110 is the 1088 make-up value.
                                                        nCode = 0x440;  // 011010110
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 011010101
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011010101 is the 1024 make-up value.
                                                        nCode = 0x400;  // 011010101
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011010100 is the 960 make-up value.
                                                        nCode = 0x3C0;  // 011010100
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01101001...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 011010011
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011010011 is the 896 make-up value.
                                                        nCode = 0x380;  // 011010011
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011010010 is the 832 make-up value.
                                                        nCode = 0x340;  // 011010010
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01101000 is the 576 make-up value, eight
                                                    // bits.
                                                    nCode = 0x240;  // 01101000
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 011001...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0110011...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01100111
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01100111 is the 640 make-up value.
                                                    nCode = 0x280;  // 01100111
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 011001101
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011001101 is the 768 make-up value.
                                                        nCode = 0x300;  // 011001101
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 011001100 is the 704 make-up value.
                                                        nCode = 0x2C0;  // 011001100
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01100101
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01100101 is the 512 make-up value.
                                                    nCode = 0x200;  // 01100101
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01100100 is the 448 make-up value.
                                                    nCode = 0x1C0;  // 01100100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 011000 is the 1664 make-up value, only six
                                            // bits long.
                                            nCode = 0x680;  // 011000
                                        }
                                    }
                                }
                            }
                            else
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 0101...
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 01011...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 010111
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 010111 is the 192 make-up value; the loop
                                            // continues.
                                            nCode = 0xC0;  // 010111
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0101101...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01011011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01011011 is 58, terminating.
                                                    nCode = 0x3A;  // 01011011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01011010 is 57, terminating.
                                                    nCode = 0x39;  // 01011010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01011001
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01011001 is 56, terminating.
                                                    nCode = 0x38;  // 01011001
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01011000 is 55, terminating.
                                                    nCode = 0x37;  // 01011000
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 010101...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0101011
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0101011 is 25, terminating.
                                                nCode = 0x19;  // 0101011
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01010101
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01010101 is 52, terminating.
                                                    nCode = 0x34;  // 01010101
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01010100 is 51, terminating.
                                                    nCode = 0x33;  // 01010100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0101001...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01010011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01010011 is 50, terminating.
                                                    nCode = 0x32;  // 01010011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01010010 is 49, terminating.
                                                    nCode = 0x31;  // 01010010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0101000 is 24, terminating.
                                                nCode = 0x18;  // 0101000
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 01001...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 010011...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0100111
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0100111 is 18, terminating.
                                                nCode = 0x12;  // 0100111
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01001101...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 010011011
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 010011011 is the 1728 make-up value.
                                                        nCode = 0x6C0;  // 010011011
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 010011010 is the 1600 make-up value.
                                                        nCode = 0x640;  // 010011010
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 010011001
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 010011001 is the 1536 make-up value.
                                                        nCode = 0x600;  // 010011001
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // White 010011000 is the 1472 make-up value.
                                                        nCode = 0x5C0;  // 010011000
                                                    }
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0100101...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 01001011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01001011 is 60, terminating.
                                                    nCode = 0x3C;  // 01001011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 01001010 is 59, terminating.
                                                    nCode = 0x3B;  // 01001010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0100100 is 27, terminating.
                                                nCode = 0x1B;  // 0100100
                                            }
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        // White 01000 is 11, terminating.
                                        nCode = 0x0B;  // 01000
                                    }
                                }
                            }
                        }
                        else
                        {
                            // The 00 branch holds the rarer white lengths, the long make-up codes
                            // and, deepest, the end-of-line code.
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 001...
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 0011...
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 00111
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        // White 00111 is 10, terminating.
                                        nCode = 0x0A;  // 00111
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 001101...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0011011...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00110111
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00110111 is the 384 make-up value.
                                                    nCode = 0x180;  // 00110111
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00110110 is the 320 make-up value.
                                                    nCode = 0x140;  // 00110110
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00110101
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00110101 is the zero-length run. It is not
                                                    // added and ends the loop, so a row that starts
                                                    // black, or a make-up code that already covers the
                                                    // whole run, is followed by this code.
                                                    nCode = 0x0;  // 00110101
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00110100 is 63, the largest terminating
                                                    // value; the loop stops because the condition needs
                                                    // more than 63.
                                                    nCode = 0x3F;  // 00110100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0011001...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00110011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00110011 is 62, terminating.
                                                    nCode = 0x3E;  // 00110011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00110010 is 61, terminating.
                                                    nCode = 0x3D;  // 00110010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0011000 is 28, terminating.
                                                nCode = 0x1C;  // 0011000
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 00101...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 001011...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0010111
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0010111 is 21, terminating.
                                                nCode = 0x15;  // 0010111
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00101101
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00101101 is 44, terminating.
                                                    nCode = 0x2C;  // 00101101
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00101100 is 43, terminating.
                                                    nCode = 0x2B;  // 00101100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0010101...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00101011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00101011 is 42, terminating.
                                                    nCode = 0x2A;  // 00101011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00101010 is 41, terminating.
                                                    nCode = 0x29;  // 00101010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00101001
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00101001 is 40, terminating.
                                                    nCode = 0x28;  // 00101001
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00101000 is 39, terminating.
                                                    nCode = 0x27;  // 00101000
                                                }
                                            }
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 001001...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0010011
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0010011 is 26, terminating.
                                                nCode = 0x1A;  // 0010011
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00100101
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00100101 is 54, terminating.
                                                    nCode = 0x36;  // 00100101
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00100100 is 53, terminating.
                                                    nCode = 0x35;  // 00100100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 001000 is 12, terminating.
                                            nCode = 0x0C;  // 001000
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // Three leading zeros; this branch continues to the four-zero
                                // prefix of the longest codes.
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 0001...
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 00011...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 000111
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 000111 is 1, terminating.
                                            nCode = 0x01;  // 000111
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0001101...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00011011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00011011 is 32, terminating.
                                                    nCode = 0x20;  // 00011011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00011010 is 31, terminating.
                                                    nCode = 0x1F;  // 00011010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0001100 is 19, terminating.
                                                nCode = 0x13;  // 0001100
                                            }
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 000101...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0001011...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00010111
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00010111 is 38, terminating.
                                                    nCode = 0x26;  // 00010111
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00010110 is 37, terminating.
                                                    nCode = 0x25;  // 00010110
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00010101
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00010101 is 36, terminating.
                                                    nCode = 0x24;  // 00010101
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00010100 is 35, terminating.
                                                    nCode = 0x23;  // 00010100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0001001...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00010011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00010011 is 34, terminating.
                                                    nCode = 0x22;  // 00010011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00010010 is 33, terminating.
                                                    nCode = 0x21;  // 00010010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0001000 is 20, terminating.
                                                nCode = 0x14;  // 0001000
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // White 000011 is 13, terminating.
                                            nCode = 0x0D;  // 000011
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000101...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00001011 is 48, terminating.
                                                    nCode = 0x30;  // 00001011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00001010 is 47, terminating.
                                                    nCode = 0x2F;  // 00001010
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0000100 is 23, terminating.
                                                nCode = 0x17;  // 0000100
                                            }
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000011
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // White 0000011 is 22, terminating.
                                                nCode = 0x16;  // 0000011
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000101
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00000101 is 46, terminating.
                                                    nCode = 0x2E;  // 00000101
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00000100 is 45, terminating.
                                                    nCode = 0x2D;  // 00000100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000011
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00000011 is 30, terminating.
                                                    nCode = 0x1E;  // 00000011
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // White 00000010 is 29, terminating.
                                                    nCode = 0x1D;  // 00000010
                                                }
                                            }
                                            else
                                            {
                                                // Seven zeros: a 1 next leads to the make-up codes
                                                // for 1792 and up, which the black tree repeats
                                                // unchanged; a 0 leads toward end of line.
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000011...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000000111...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001111...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000011111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000011111 is the 2560 make-up value, twelve
                                                                    // bits, the largest single code here.
                                                                    nCode = 0xA00;  // 000000011111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000011110 is the 2496 make-up value.
                                                                    nCode = 0x9C0;  // 000000011110
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000011101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000011101 is the 2432 make-up value.
                                                                    nCode = 0x980;  // 000000011101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000011100 is the 2368 make-up value.
                                                                    nCode = 0x940;  // 000000011100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001101
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // 00000001101 is the 1920 make-up value, eleven
                                                                // bits.
                                                                nCode = 0x780;  // 00000001101
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // 00000001100 is the 1856 make-up value.
                                                                nCode = 0x740;  // 00000001100
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000000101...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001011...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000010111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000010111 is the 2304 make-up value.
                                                                    nCode = 0x900;  // 000000010111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000010110 is the 2240 make-up value.
                                                                    nCode = 0x8C0;  // 000000010110
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000010101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000010101 is the 2176 make-up value.
                                                                    nCode = 0x880;  // 000000010101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000010100 is the 2112 make-up value.
                                                                    nCode = 0x840;  // 000000010100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001001...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000010011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000010011 is the 2048 make-up value.
                                                                    nCode = 0x800;  // 000000010011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 000000010010 is the 1984 make-up value.
                                                                    nCode = 0x7C0;  // 000000010010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // 00000001000 is the 1792 make-up value, eleven
                                                                // bits.
                                                                nCode = 0x700;  // 00000001000
                                                            }
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    // Eight zeros: from here the only accepted word is
                                                    // the twelve-bit end-of-line code 000000000001, and
                                                    // a 1 at any earlier position gives -2.
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000001
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // -2 stops the loop at once; the bits read so far
                                                        // stay consumed.
                                                        nCode = -2;  // invalid code
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000000001
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            // Ten bits with a 1 last is likewise rejected.
                                                            nCode = -2;  // invalid code
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000000001
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Eleven bits with a 1 last is rejected too.
                                                                nCode = -2;  // invalid code
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000000001
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Eleven zeros then a one: the whole twelve-bit
                                                                    // end-of-line code has been consumed, and -1 ends
                                                                    // the loop.
                                                                    nCode = -1;  // end of line
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Twelve zeros give -2; runs of fill zeros longer
                                                                    // than eleven are not skipped by this method.
                                                                    nCode = -2;  // invalid code
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Only positive codes are added. A zero code ends the run without changing the
                    // sum, while a negative code ends the loop and later replaces the sum, so 128
                    // followed by an invalid code returns -2, not 128.
                    if (nCode > 0)      // negative codes are errors and are not added
                        nRunLength += nCode;

                } while (nCode > 63);   // a make-up code is followed by another code

            } // if (isWhite)

            else // BLACK RUN
            {
                do
                {
                    // Black tree: the shortest codes are two bits (11 is 2, 10 is 3), and a single
                    // black pixel takes three bits (010).
                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 1...
                    {
                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 11
                        {
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            // Black 11 is 2, terminating, so the loop ends.
                            nCode = 0x02;   // 11 = 2
                        }
                        else
                        {
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            // Black 10 is 3, terminating.
                            nCode = 0x03;   // 10 = 3
                        }
                    }
                    else
                    {
                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 01...
                        {
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 011
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                // Black 011 is 4, terminating.
                                nCode = 0x04;   // 011 =  4
                            }
                            else
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                // Black 010 is 1, terminating.
                                nCode = 0x01;   // 010 =  1
                            }
                        }
                        else
                        {
                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 001...
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 0011
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // Black 0011 is 5, terminating.
                                    nCode = 0x05;   // 0011 5
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    // Black 0010 is 6, terminating.
                                    nCode = 0x06;   // 0010 6
                                }
                            }
                            else
                            {
                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 0001...
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 00011
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        // Black 00011 is 7, terminating.
                                        nCode = 0x07;   // 00011
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 000101
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // Black 000101 is 8, terminating.
                                            nCode = 0x08;   // 000101
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            // Black 000100 is 9, terminating.
                                            nCode = 0x09;   // 000100
                                        }
                                    }
                                }
                                else
                                {
                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001...
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000111
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // Black 0000111 is 12, terminating.
                                                nCode = 0x0C;   // 0000111
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001101...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011011...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000110111
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            // Black 0000110111 is the zero-length run, ten bits;
                                                            // it ends the loop without adding, for example after
                                                            // a make-up code of exactly the run length.
                                                            nCode = 0x0;  // 0000110111
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001101101...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011011011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011011011 is 43, terminating.
                                                                    nCode = 0x2B;   // 000011011011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011011010 is 42, terminating.
                                                                    nCode = 0x2A;   // 000011011010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Black 00001101100 is 21, terminating.
                                                                nCode = 0x15;   // 00001101100
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000110101...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001101011...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011010111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011010111 is 39, terminating.
                                                                    nCode = 0x27;   // 000011010111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011010110 is 38, terminating.
                                                                    nCode = 0x26;   // 000011010110
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011010101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011010101 is 37, terminating.
                                                                    nCode = 0x25;   // 000011010101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011010100 is 36, terminating.
                                                                    nCode = 0x24;   // 000011010100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001101001...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011010011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011010011 is 35, terminating.
                                                                    nCode = 0x23;   // 000011010011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011010010 is 34, terminating.
                                                                    nCode = 0x22;   // 000011010010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Black 00001101000 is 20, terminating.
                                                                nCode = 0x14;   // 00001101000
                                                            }
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011001...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000110011...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001100111
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Black 00001100111 is 19, terminating.
                                                                nCode = 0x13;   // 00001100111
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011001101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011001101 is 29, terminating.
                                                                    nCode = 0x1D;   // 000011001101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011001100 is 28, terminating.
                                                                    nCode = 0x1C;   // 000011001100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00001100101...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011001011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011001011 is 27, terminating.
                                                                    nCode = 0x1B;   // 000011001011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011001010 is 26, terminating.
                                                                    nCode = 0x1A;   // 000011001010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000011001001
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011001001 is the 192 make-up value; the
                                                                    // loop continues.
                                                                    nCode = 0xC0;   // 000011001001
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000011001000 is the 128 make-up value; the
                                                                    // loop continues.
                                                                    nCode = 0x80;   // 000011001000
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // Black 000011000 is 15, terminating.
                                                        nCode = 0x0F;   // 000011000
                                                    }
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000101
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // Black 0000101 is 11, terminating.
                                                nCode = 0x0B;   // 0000101
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                // Black 0000100 is 10, terminating.
                                                nCode = 0x0A;   // 0000100
                                            }
                                        }
                                    }
                                    else
                                    {
                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001...
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000011...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000111
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // Black 00000111 is 14, terminating.
                                                    nCode = 0x0E;   // 00000111
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001101...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000011011...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000110111
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Black 00000110111 is 22, terminating.
                                                                nCode = 0x16;   // 00000110111
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001101101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001101101 is 41, terminating.
                                                                    nCode = 0x29;   // 000001101101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001101100 is 40, terminating.
                                                                    nCode = 0x28;   // 000001101100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000110101...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001101011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001101011 is 33, terminating.
                                                                    nCode = 0x21;   // 000001101011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001101010 is 32, terminating.
                                                                    nCode = 0x20;   // 000001101010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001101001
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001101001 is 31, terminating.
                                                                    nCode = 0x1F;   // 000001101001
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001101000 is 30, terminating.
                                                                    nCode = 0x1E;   // 000001101000
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000011001...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000110011...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001100111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001100111 is 63, the largest terminating
                                                                    // value.
                                                                    nCode = 0x3F;   // 000001100111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001100110 is 62, terminating.
                                                                    nCode = 0x3E;   // 000001100110
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001100101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001100101 is 49, terminating.
                                                                    nCode = 0x31;   // 000001100101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001100100 is 48, terminating.
                                                                    nCode = 0x30;   // 000001100100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            // Black 0000011000 is 17, terminating.
                                                            nCode = 0x11;   // 0000011000
                                                        }
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000101...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001011...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000010111
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            // Black 0000010111 is 16, terminating.
                                                            nCode = 0x10;   // 0000010111
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000101101...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001011011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001011011 is the 256 make-up value; the
                                                                    // loop continues.
                                                                    nCode = 0x100;  // 000001011011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001011010 is 61, terminating.
                                                                    nCode = 0x3D;   // 000001011010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001011001
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001011001 is 58, terminating.
                                                                    nCode = 0x3A;   // 000001011001
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001011000 is 57, terminating.
                                                                    nCode = 0x39;   // 000001011000
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000010101...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000101011...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001010111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001010111 is 47, terminating.
                                                                    nCode = 0x2F;   // 000001010111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001010110 is 46, terminating.
                                                                    nCode = 0x2E;   // 000001010110
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001010101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001010101 is 45, terminating.
                                                                    nCode = 0x2D;   // 000001010101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001010100 is 44, terminating.
                                                                    nCode = 0x2C;   // 000001010100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000101001...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000001010011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001010011 is 51, terminating.
                                                                    nCode = 0x33;   // 000001010011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000001010010 is 50, terminating.
                                                                    nCode = 0x32;   // 000001010010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Black 00000101000 is 23, terminating.
                                                                nCode = 0x17;   // 00000101000
                                                            }
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    // Black 00000100 is 13, terminating.
                                                    nCode = 0x0D;   // 00000100
                                                }
                                            }
                                        }
                                        else
                                        {
                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001...
                                            {
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000011...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000111...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001111
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            // Black 0000001111 is the 64 make-up value; for
                                                            // example, it followed by 11 gives 64 + 2 = 66.
                                                            nCode = 0x40;   // 0000001111
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000011101...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000111011...
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001110111
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001110111 is the 1216 make-up value,
                                                                        // thirteen bits, the longest black make-up length
                                                                        // here.
                                                                        nCode = 0x4C0;  // 0000001110111
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001110110 is the 1152 make-up value.
                                                                        nCode = 0x480;  // 0000001110110
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001110101
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001110101 is the 1088 make-up value.
                                                                        nCode = 0x440;  // 0000001110101
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001110100 is the 1024 make-up value.
                                                                        nCode = 0x400;  // 0000001110100
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000111001...
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001110011
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001110011 is the 960 make-up value.
                                                                        nCode = 0x3C0;  // 0000001110011
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001110010 is the 896 make-up value.
                                                                        nCode = 0x380;  // 0000001110010
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000111000 is 54, terminating.
                                                                    nCode = 0x36;   // 000000111000
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001101...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000011011...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000110111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000110111 is 53, terminating.
                                                                    nCode = 0x35;   // 000000110111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001101101
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001101101 is the 576 make-up value.
                                                                        nCode = 0x240;  // 0000001101101
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001101100 is the 512 make-up value.
                                                                        nCode = 0x200;  // 0000001101100
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000110101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000110101 is the 448 make-up value.
                                                                    nCode = 0x1C0;  // 000000110101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000110100 is the 384 make-up value.
                                                                    nCode = 0x180;  // 000000110100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000011001...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000110011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000110011 is the 320 make-up value.
                                                                    nCode = 0x140;  // 000000110011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001100101
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001100101 is the 1728 make-up value.
                                                                        nCode = 0x6C0;  // 0000001100101
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001100100 is the 1664 make-up value.
                                                                        nCode = 0x680;  // 0000001100100
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Black 00000011000 is 25, terminating.
                                                                nCode = 0x19;   // 00000011000
                                                            }
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000101...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001011...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000010111
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Black 00000010111 is 24, terminating.
                                                                nCode = 0x18;   // 00000010111
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000101101...
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001011011
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001011011 is the 1600 make-up value.
                                                                        nCode = 0x640;  // 0000001011011
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001011010 is the 1536 make-up value.
                                                                        nCode = 0x600;  // 0000001011010
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000101100 is 60, terminating.
                                                                    nCode = 0x3C;   // 000000101100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000010101...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000101011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000101011 is 59, terminating.
                                                                    nCode = 0x3B;   // 000000101011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001010101
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001010101 is the 1472 make-up value.
                                                                        nCode = 0x5C0;  // 0000001010101
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001010100 is the 1408 make-up value.
                                                                        nCode = 0x580;  // 0000001010100
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000101001...
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001010011
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001010011 is the 1344 make-up value.
                                                                        nCode = 0x540;  // 0000001010011
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001010010 is the 1280 make-up value.
                                                                        nCode = 0x500;  // 0000001010010
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000101000 is 56, terminating.
                                                                    nCode = 0x38;   // 000000101000
                                                                }
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001001...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000010011...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000100111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000100111 is 55, terminating.
                                                                    nCode = 0x37;   // 000000100111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001001101
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001001101 is the 832 make-up value.
                                                                        nCode = 0x340;  // 0000001001101
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001001100 is the 768 make-up value.
                                                                        nCode = 0x300;  // 0000001001100
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000100101...
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000001001011
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001001011 is the 704 make-up value.
                                                                        nCode = 0x2C0;  // 0000001001011
                                                                    }
                                                                    else
                                                                    {
                                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                        // Black 0000001001010 is the 640 make-up value.
                                                                        nCode = 0x280;  // 0000001001010
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Black 000000100100 is 52, terminating.
                                                                    nCode = 0x34;   // 000000100100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            // Black 0000001000 is 18, terminating.
                                                            nCode = 0x12;   // 0000001000
                                                        }
                                                    }
                                                }
                                            }
                                            else
                                            {
                                                // Seven zeros: the black branches below repeat the
                                                // white tree's make-up codes for 1792 and up and its
                                                // end-of-line handling.
                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001...
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000011...
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000000111...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001111...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000011111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2560 make-up value, the same twelve bits as in the
                                                                    // white tree.
                                                                    nCode = 0xA00;  // 000000011111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2496 make-up value.
                                                                    nCode = 0x9C0;  // 000000011110
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000011101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2432 make-up value.
                                                                    nCode = 0x980;  // 000000011101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2368 make-up value.
                                                                    nCode = 0x940;  // 000000011100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001101
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // 1920 make-up value, eleven bits.
                                                                nCode = 0x780;  // 00000001101
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // 1856 make-up value.
                                                                nCode = 0x740;  // 00000001100
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000000101...
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001011...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000010111
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2304 make-up value.
                                                                    nCode = 0x900;  // 000000010111
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2240 make-up value.
                                                                    nCode = 0x8C0;  // 000000010110
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000010101
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2176 make-up value.
                                                                    nCode = 0x880;  // 000000010101
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2112 make-up value.
                                                                    nCode = 0x840;  // 000000010100
                                                                }
                                                            }
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000001001...
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000010011
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 2048 make-up value.
                                                                    nCode = 0x800;  // 000000010011
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // 1984 make-up value.
                                                                    nCode = 0x7C0;  // 000000010010
                                                                }
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // 1792 make-up value.
                                                                nCode = 0x700;  // 00000001000
                                                            }
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                    if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000001
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        // Nine bits ending in 1 is rejected with -2, which
                                                        // stops the loop.
                                                        nCode = -2;  // invalid code
                                                    }
                                                    else
                                                    {
                                                        nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                        if ((nData & nLookUp[nCompBitIndex]) != 0) // 0000000001
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            // Ten bits ending in 1 is rejected.
                                                            nCode = -2;  // invalid code
                                                        }
                                                        else
                                                        {
                                                            nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                            if ((nData & nLookUp[nCompBitIndex]) != 0) // 00000000001
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                // Eleven bits ending in 1 is rejected.
                                                                nCode = -2;  // invalid code
                                                            }
                                                            else
                                                            {
                                                                nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                if ((nData & nLookUp[nCompBitIndex]) != 0) // 000000000001
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Eleven zeros and a one is the complete end-of-line
                                                                    // code; -1 ends the loop.
                                                                    nCode = -1;  // end of line
                                                                }
                                                                else
                                                                {
                                                                    nCompBitIndex++; if (nCompBitIndex == 8) { nCompBitIndex = 0; nCompByteIndex++; nData = data[nCompByteIndex]; }

                                                                    // Twelve zeros give -2.
                                                                    nCode = -2;  // invalid code
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // As in the white loop, a negative code ends the run and overrides any make-up
                    // total already summed.
                    if (nCode > 0)      // negative codes are errors and are not added
                        nRunLength += nCode;

                } while (nCode > 63);   // a make-up code is followed by another code
            }
        }
        catch (Exception e)
        {
            // On failure the pad is still removed so the cursor stays strip-relative. The cursor
            // is left where reading failed, not where the run began.
            nCompByteIndex -= nPadBytes;
            return -3;
        }

        // On a normal exit the cursor, now strip-relative again, points at the first bit after the
        // last code read.
        nCompByteIndex -= nPadBytes;

        // A negative last code is returned in place of any make-up sum gathered before it.
        if (nCode < 0) // an error has occurred
            return nCode;

        // For example, white 1011 returns 4, and black 0000001111 followed by 11 returns 66.
        return nRunLength;
    }
	/**
	 * Output line whose coverage outBuf is collecting. It is not reset by G3_1D_Decompress, so its
	 * value carries from one strip to the next.
	 */
	int nPrevEnhanceLine = 0;
	/**
	 * nThisTotLineCount counts source rows added to outBuf since the last flush. nStretchRowEnd is
	 * the output row size: bytes of 1-bit pixels in the plain paths and pixels of one byte each in
	 * the enhanced path.
	 */
	int nThisTotLineCount = 0, nStretchRowEnd;

	/**
	 * Image buffer of the IFDBLOCK being decoded; every drawing path writes into it.
	 */
	byte []pu8ImageData= null;

	/**
	 * Adds one black run, in source pixels, to the per-column totals in outBuf, splitting it
	 * across output columns of fRowsPerBlock pixels each. Example at scale 0.25 (4 pixels per
	 * column): a run of 11 starting at pixel 6 adds 2 to column 1, 4 to columns 2 and 3, and 1 to
	 * column 4, totalling 11.
	 */
	public void UpdateEnhancePixel(long runLength)
	{
		// Column holding the run's first pixel. nRowBitCount must not yet include this run, which
		// is why G3_1D_Decompress adds the run length only after this call.
		nTrunkPos = (int)((nRowBitCount)/fRowsPerBlock);
		fPrevPixEndPos = nTrunkPos*fRowsPerBlock;
	
		if(fPrevPixEndPos < 0)
			fPrevPixEndPos=0;
	
		// Room left in the first column: its width minus the part of it already passed. The cap
		// below keeps a short run inside that column.
		fAddBits = fRowsPerBlock - (nRowBitCount - fPrevPixEndPos);
	
		if(fAddBits > runLength)
	    	   fAddBits = runLength;
	
		outBuf[nTrunkPos] += fAddBits;
	
		fRemainBits = runLength - fAddBits;
	
		// Whole columns the rest of the run fills, truncated.
		nLoopCount = (int)(fRemainBits/fRowsPerBlock);
	
		nTrunkPos++;
	
		int i;
		// Each whole column gets a full fRowsPerBlock. outBuf must extend past the last column a
		// row can reach, including one spare entry for a residue.
		for(i=0; i<nLoopCount; i++) {
	    	   outBuf[nTrunkPos + i] +=  fRowsPerBlock;
		}
	
		// After the whole columns, i points at the next column for any residue.
		fRemainBits -= (nLoopCount * fRowsPerBlock);
	
		// Residues of 0.01 or less are treated as float rounding and dropped; anything larger goes
		// into the next column.
		if(fRemainBits > 0.01) {
	    	   outBuf[nTrunkPos + i] +=  fRemainBits;
		}
	}

	/**
	 * Turns the collected black counts into one byte per output pixel at nRowStart, valued 0 to 16
	 * by coverage, and clears them for the next line.
	 */
	public void UpdatePrevEnhanceLine() 
	{
		// Source pixels behind one output pixel: rows merged × pixels per column. For example 4
		// rows at 4 pixels per column gives 16. The caller raises nThisTotLineCount before
		// calling, so this is at least fRowsPerBlock.
		float thisLineCount = nThisTotLineCount * fRowsPerBlock;
	
		for(int i=0; i<nStretchRowEnd; i++) {
	    	    // Coverage fraction times 16, rounded by adding 0.5 and truncating: 12 black
	    	    // pixels of 16 give 12, and 7.5 of 16 give 8.
	    	    byte u8Value = (byte)(((outBuf[i]/thisLineCount)*16) + 0.5);
	    	    // nRowStart must already point at the output line being flushed; the caller sets
	    	    // it just before the call.
	    	    pu8ImageData[nRowStart + i] = u8Value;
	    	    // Only the first nStretchRowEnd entries are cleared, and they are the only ones
	    	    // this method reads.
	    	    outBuf[i] = (float)0;
		}
	}

	/**
	 * Decodes one strip of Group 3 one-dimensional data into pTable.pu8ImageData row by row. Each
	 * row alternates white and black runs from GetG3RunLength, starting white; only black runs are
	 * drawn, while white runs only move positions. The scale picks the path: at 1 runs are stored
	 * at the output cursor; above 1 each source row is copied into every output row mapped to it;
	 * below 1 only the first source row per output row is drawn, or with bEnhance grey coverage is
	 * collected. It stops after nRowsPerStrip rows or at the strip's byte count.
	 */
	public void G3_1D_Decompress(byte[] u8CompData, IFDBLOCK  pTable, int nStripPos,
	             int nCurStripStart, double fScaleFactor, boolean bEnhance,
	             float[] outBuf, int[] outStartLines, boolean m_bISMERGE_ENABLED)
	{
		// pTable's own array, so writes show up in the IFDBLOCK directly.
		pu8ImageData = pTable.pu8ImageData;

		// The input cursor restarts for each strip; the output cursor and the enhancement
		// accumulators are not reset here.
		nCompBitIndex = 0;
		nCompByteIndex = 0;

		int nImageWidth = pTable.nImageWidth;
		long runLength = 0;
		int nWidth = 1,nStartPixel = 0;
		boolean runColor = false;
		int nRowEnd = pTable.nPadAdd + pTable.nRowEnd;
		int correction=0;
		int nRowCount=0, nByteNeeded = 0;
		// Scaled row width in pixels, rounded to the nearest; 1728 at 0.5 gives 864.
		int nShrinkWidth=(int)(nImageWidth*fScaleFactor + 0.5);
		// Bytes per scaled 1-bit row, rounded up by the check below: 864 pixels give 108 bytes,
		// and 510 pixels give 63 + 1 = 64.
		nStretchRowEnd = nShrinkWidth/8;
		int nFillOrder, lastRunLength = -1;
		int nTotalWhite = pTable.nTotalWhite;
		int nKey = -1;
		int nTripStartLine;

		nFillOrder=pTable.nFillOrder;
		nTripStartLine = 0;
		// For data read from a file, the strip's byte offset becomes the pad given to
		// GetG3RunLength, so the cursor stays strip-relative; otherwise the array is assumed to
		// start at the strip.
		if(pTable.bIsFromFile)
			nTripStartLine = pTable.nStripStart[nStripPos];

		// Source pixels or rows per output pixel or row: 2.0 at scale 0.5 and 0.5 at scale 2.
		fRowsPerBlock = (float)(1.0/fScaleFactor);
		// Half a block. Adding it when mapping an output row back to a source row picks the source
		// row that holds the output row's centre.
		float fBoundary = (float)(fRowsPerBlock/2.0);
		// The strip's first row is always drawn in the decimating path.
		nByteNeeded = 1;
		// Output row of the strip's first source row, rounded; a strip starting at row 24 at scale
		// 0.5 gives output row 12.
		int nKeyBottom = (int)(nCurStripStart/fRowsPerBlock + 0.5);

		// Every strip starts at the beginning of a row.
		nRowBitCount = 0;

		if(nShrinkWidth%8 != 0)
			nStretchRowEnd += 1;

		nRowStart=0;

		// Enhanced downscaling writes one byte per output pixel, so the row size becomes a pixel
		// count. outBuf is kept in the field for the helper methods.
		if(bEnhance && fScaleFactor < 1) {	
			nStretchRowEnd = (int)(nImageWidth * fScaleFactor + 0.5);
			this.outBuf = outBuf;
		}

		int nTripByteStart,nTripByteEnd,leftOverBits;

		// fill order 2 stores the bits of each byte reversed
		if(pTable.nFillOrder == 2) {
			// Only this strip's bytes are reversed: nStripByteCount bytes starting at its file
			// offset, or at 0. The change is made in place in the caller's array, so the bytes
			// stay reversed after return, and decoding the same array again would reverse them
			// back.
			nTripByteStart = 0;
			if(pTable.bIsFromFile)
				nTripByteStart = pTable.nStripStart[nStripPos];

			nTripByteEnd = nTripByteStart + pTable.nStripByteCount[nStripPos];

			for(int jKey1=nTripByteStart; jKey1 < nTripByteEnd; jKey1++) {
				int ijk = 0xFF & u8CompData[jKey1];
				// m_u8RevValue is indexed by the unsigned byte value, hence the 0xFF mask.
				u8CompData[jKey1] = (byte) CImage.m_u8RevValue[ijk];
			}
		}

		// Initial skip over the strip's leading code: nothing when rows are byte aligned, 16 bits
		// (two bytes) when nFillBits is above 1, otherwise 12 bits (all of byte 0 and four bits of
		// byte 1).
		leftOverBits = pTable.nFillBits;
		if(bRowsByteAligned) {
			// modified Huffman rows start on a byte and have no end-of-line code
		} else if(leftOverBits > 1) {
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

		// One pass per run: toggle the colour, decode, draw if black, advance positions, and end
		// the row once the pixel count reaches the width. The loop runs until nRowsPerStrip rows
		// are done or the strip-relative byte offset reaches the strip's byte count.
		do {
			// true means white. runColor starts false and is reset to false at each row end, so
			// every row's first run is white.
			runColor = !runColor;
			// The strip's file offset goes in as the pad, so the cursor read afterwards is still
			// strip-relative.
			runLength = GetG3RunLength(u8CompData,runColor,pTable.nFillOrder, nTripStartLine);
			
			// Zero-length runs and the negative codes change nothing here, but the colour still
			// flips on the next pass, and the loop does not stop on them.
			if(runLength > 0) {
				// Only black runs are drawn. White pixels are never written, so they keep whatever
				// the image buffer already held.
				if(runColor != true) { 
					if(fScaleFactor == 1) {
						// Scale 1: bits are set at the output cursor, which StoreRunLength
						// advances itself.
						StoreRunLength(pu8ImageData, (int)runLength, runColor);
					} else if(fScaleFactor >= 1) {
						// Enlarging: the start pixel and the length are scaled and rounded, so
						// start 10 and length 5 at scale 2 become 20 and 10.
						nStartPixel = (int)(nRowBitCount * fScaleFactor + 0.5);
						int nRowBottom, nRowTop;
						// Absolute source row, used to find which output rows copy it.
						nRowBottom = nCurStripStart + nRowCount;
						// The search starts at the output row of the previous source row, clamped
						// to 0, which lies at or before the first output row that can map to this
						// one.
						nRowTop = (int)((nRowBottom-1)*fScaleFactor + 0.5);
						if(nRowTop < 0)
							nRowTop = 0;
						// Output rows are tried in turn; row k maps back to source row
						// int(fBoundary + k × fRowsPerBlock). Rows mapping to this source row
						// receive the run, and the search ends at the first row beyond it. At
						// scale 2 for source row 3, k starts at 4: rows 4 and 5 map to 2, rows 6
						// and 7 map to 3 and are drawn, and row 8 maps to 4 and stops the search.
						for(int nRowKey = nRowTop; nRowKey > -1; nRowKey++) {
							int nCurBlockTop = (int)(fBoundary + nRowKey*fRowsPerBlock);
							if(nCurBlockTop == nRowBottom) {
								// SetPixels gets nStretchRowEnd as bytes per row, so the run lands
								// at output row × nStretchRowEnd bytes plus the scaled start
								// pixel.
								SetPixels(nStartPixel, nRowKey, nStretchRowEnd,
										(int)(runLength*fScaleFactor+0.5), pu8ImageData, runColor);
							}
							if(nCurBlockTop > nRowBottom)
								break;
						}
					} else {
						// Shrinking without enhancement: the run goes only into output row
						// nKeyBottom and only for the first source row mapped there, so later rows
						// sharing that output row are dropped rather than merged.
						if(!bEnhance) {
							if(nByteNeeded != 0) {
								SetPixels((int)(nRowBitCount * fScaleFactor + 0.5), nKeyBottom, nStretchRowEnd,
										(int)(runLength*fScaleFactor+0.5), pu8ImageData, runColor);
							}
						} else {
							// Enhanced shrinking adds the run's black pixels to outBuf instead of
							// drawing them.
							UpdateEnhancePixel(runLength);
						}
					}
				}
				// Advance the output cursor for each run StoreRunLength did not already advance:
				// white runs, and every run when the scale is not 1. This moves the cursor exactly
				// once per run. For example, bit 5 plus a 12-pixel white run reaches 17, which
				// means two bytes on at bit 1.
				if(runColor || fScaleFactor != 1) {
					nUncompBitIndex += (int)runLength;
					nUncompByteIndex += nUncompBitIndex/8;
					nUncompBitIndex = nUncompBitIndex%8;
				}

				// Row position in source pixels. It must be updated after the drawing calls, which
				// use the value from before this run.
				nRowBitCount += (int)runLength;

				// A row ends when its runs add up to at least the image width; the count is then
				// reset to 0 whatever the overshoot.
				if(nRowBitCount >= nImageWidth) {
					// skip the 12-bit end-of-line code, aligned to a byte when fill bits are used
					int emul = pTable.nFillBits;
					// Byte-aligned rows carry no end-of-line code: the input cursor is simply
					// rounded up to the next byte.
					if(bRowsByteAligned) {
						if(nCompBitIndex > 0) {
							nCompBitIndex = 0;
							nCompByteIndex += 1;
						}
					} else if(emul > 0) {
						// With fill bits, the end-of-line code ends on a byte boundary. Mid-byte,
						// skip 12 bits and round up: bit 5 gives 17, two bytes on at bit 1,
						// rounded to the third byte; bit 4 gives 16, exactly two bytes on. At a
						// byte boundary the code takes two whole bytes.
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
						// Without fill bits the end-of-line code follows directly and takes
						// exactly 12 bits: bit 6 gives 18, two bytes on at bit 2. The skipped bits
						// are not checked to be an end-of-line code.
						nCompBitIndex += 12;
						nCompByteIndex += nCompBitIndex/8;
						nCompBitIndex = nCompBitIndex%8;
					}

					// Each output row starts on a byte: a partly used byte keeps its bits and the
					// cursor moves to the next one, so at scale 1 rows take the image width
					// divided by 8, rounded up, in bytes.
					if(nUncompBitIndex != 0) {
						nUncompByteIndex += 1;
					}
					nUncompBitIndex = 0;
					// The next row starts at source pixel 0.
					nRowBitCount = 0;

					// Downscaling decides at each row end where the next source row goes.
					nRowCount = nRowCount + 1;
					if(fScaleFactor < 1) {
						if(!bEnhance) {
							nRowStart = (nCurStripStart + nRowCount)*nShrinkWidth*8;
							// Output row of the next source row, rounded. At scale 0.5, rows 1, 2,
							// 3 and 4 give 1, 1, 2 and 2, so rows 0, 1 and 3 are drawn into output
							// rows 0, 1 and 2, while rows 2 and 4 are skipped.
							correction = (int)((nCurStripStart + nRowCount)/fRowsPerBlock + 0.5);
							if(correction < 0) {
								correction = 0;
							}
							// nByteNeeded is 1 only when the output row changed, so exactly the
							// first source row of each output row is drawn.
							if(nKeyBottom != correction) {
								nByteNeeded = 1;
								nKeyBottom = correction;
							} else {
								nByteNeeded = 0;
							}
						} else {
							// Enhanced: count the finished source row into the current output
							// line, then look up the output line of the next source row.
							nThisTotLineCount += 1;
							// outStartLines needs an entry at nCurStripStart + nRowCount, which
							// after the strip's last row is one past that row.
							nCurEnhanceLine = outStartLines[nCurStripStart + nRowCount];
							// Flush when the next row belongs to another output line or the
							// strip's rows are all done. The coverage goes to line
							// nPrevEnhanceLine, which then becomes the new line, and the row count
							// restarts.
							if(nPrevEnhanceLine != nCurEnhanceLine || nRowCount == pTable.nRowsPerStrip) {
								nRowStart = nPrevEnhanceLine * nStretchRowEnd;
								UpdatePrevEnhanceLine();
								nPrevEnhanceLine = nCurEnhanceLine;
								nThisTotLineCount = 0;
							}
						}
					}
					// The next pass toggles to white, so the new row starts white even when the
					// old row ended on a white run.
					runColor = false;
				}
			}
		} while ((nRowCount < pTable.nRowsPerStrip) && (nCompByteIndex < pTable.nStripByteCount[nStripPos]));
	}
	
	/**
	 * The form with a factor for each direction. The rows are scaled by the horizontal factor
	 * too: the callers decompress at the same factor both ways and stretch afterwards.
	 */
	public void G3_1D_Decompress(byte[] u8CompData, IFDBLOCK  pTable, int nStripPos,
	             int nCurStripStart, double fScaleX, double fScaleY, boolean bEnhance,
	             float[] outBuf, int[] outStartLines, boolean m_bISMERGE_ENABLED)
	{
		// fScaleY is dropped at this call, so fRowsPerBlock, the row mapping and the row width all
		// come from fScaleX; scales 0.5 and 0.25 decode as 0.5 both ways.
		G3_1D_Decompress(u8CompData, pTable, nStripPos, nCurStripStart, fScaleX, bEnhance,
				outBuf, outStartLines, m_bISMERGE_ENABLED);
	}

	/**
	 * Performs the same steps as G3_1D_Decompress, wrapped with trace output and a catch. Trace
	 * level 2 or 3 logs entry and exit, and level 3 also logs the strip position and start row.
	 * Any exception is logged and ends the strip instead of propagating, and rows already written
	 * stay in the image.
	 */
	public void G3_1D_DecompressWithTraces(byte[] u8CompData, IFDBLOCK  pTable, int nStripPos,
	             int nCurStripStart, double fScaleFactor, boolean bEnhance,
	             float[] outBuf, int[] outStartLines, boolean m_bISMERGE_ENABLED)
	{
		// Everything, decoding included, sits inside the try. An exception from the first read in
		// GetG3RunLength, an image write or outStartLines therefore ends the strip here, and the
		// exit trace is still written.
		try {
			// The level is the one captured at construction.
			if(m_TraceLevel==3 || m_TraceLevel==2)
				MSTechTrace.engineCallbacks.trace("CG3_1D_Decomp.G3_1D_Decompress() entered");
			
			// The IFDBLOCK's own buffer, so partial results of a failed strip remain visible
			// there.
			pu8ImageData = pTable.pu8ImageData;

			// The input cursor restarts per strip; the output cursor fields keep their values from
			// earlier strips.
			nCompBitIndex = 0;
			nCompByteIndex = 0;

			int nImageWidth = pTable.nImageWidth;
			long runLength = 0;
			int nWidth = 1,nStartPixel = 0;
			boolean runColor = false;
			int nRowEnd = pTable.nPadAdd + pTable.nRowEnd;
			int correction=0;
			int nRowCount=0, nByteNeeded = 0;
			// Scaled width in pixels, rounded; 1700 at 0.3 gives 510, which needs 64 bytes after
			// the round-up below.
			int nShrinkWidth=(int)(nImageWidth*fScaleFactor + 0.5);
			nStretchRowEnd = nShrinkWidth/8;
			int nFillOrder, lastRunLength = -1;
			int nTotalWhite = pTable.nTotalWhite;
			int nKey = -1;
			int nTripStartLine;

			nFillOrder=pTable.nFillOrder;
			// The file offset of the strip becomes the pad, so the input cursor stays
			// strip-relative.
			nTripStartLine = 0;
			if(pTable.bIsFromFile)
				nTripStartLine = pTable.nStripStart[nStripPos];

			// At scale 0.25 this is 4.0 source rows per output row, and fBoundary is 2.0.
			fRowsPerBlock = (float)(1.0/fScaleFactor);
			float fBoundary = (float)(fRowsPerBlock/2.0);
			// The strip's first row is drawn; nKeyBottom is its rounded output row, so strip start
			// 36 at 0.25 gives 9.
			nByteNeeded = 1;
			int nKeyBottom = (int)(nCurStripStart/fRowsPerBlock + 0.5);

			nRowBitCount = 0;

			if(nShrinkWidth%8 != 0)
				nStretchRowEnd += 1;

			nRowStart=0;

			// Enhanced output uses one byte per pixel, so the row size is the pixel count, and
			// outBuf is taken from the caller.
			if(bEnhance && fScaleFactor < 1) {	
				nStretchRowEnd = (int)(nImageWidth * fScaleFactor + 0.5);
				this.outBuf = outBuf;
			}

			int nTripByteStart,nTripByteEnd,leftOverBits;

			// fill order 2 stores the bits of each byte reversed
			if(pTable.nFillOrder == 2) {
				// The strip's bytes are reversed in the caller's array and stay reversed after the
				// call.
				nTripByteStart = 0;
				if(pTable.bIsFromFile)
					nTripByteStart = pTable.nStripStart[nStripPos];

				nTripByteEnd = nTripByteStart + pTable.nStripByteCount[nStripPos];

				for(int jKey1=nTripByteStart; jKey1 < nTripByteEnd; jKey1++) {
					int ijk = 0xFF & u8CompData[jKey1];
					u8CompData[jKey1] = (byte) CImage.m_u8RevValue[ijk];
				}
			}

			// Starting skip as in the untraced form: none, two bytes, or 12 bits.
			leftOverBits = pTable.nFillBits;
			if(bRowsByteAligned) {
				// modified Huffman rows start on a byte and have no end-of-line code
			} else if(leftOverBits > 1) {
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

			// Same run loop: colour toggle, decode, draw black, advance, and close the row at the
			// image width.
			do {
				// Returns a positive length or a negative code; only positive values do anything
				// below.
				runColor = !runColor;
				runLength = GetG3RunLength(u8CompData,runColor,pTable.nFillOrder, nTripStartLine);
				
				// A zero or negative result leaves all positions unchanged, apart from the next
				// colour toggle.
				if(runLength > 0) {
					// White runs are never drawn; their pixels keep the buffer's existing bits.
					if(runColor != true) { 
						if(fScaleFactor == 1) {
							// At scale 1 the run is set at the field cursor, which moves with it.
							StoreRunLength(pu8ImageData, (int)runLength, runColor);
						} else if(fScaleFactor >= 1) {
							// At scale 3, start pixel 7 becomes 21.
							nStartPixel = (int)(nRowBitCount * fScaleFactor + 0.5);
							int nRowBottom, nRowTop;
							// Absolute source row; at scale 3 and fRowsPerBlock 1/3, source row 2
							// is copied into output rows 6, 7 and 8.
							nRowBottom = nCurStripStart + nRowCount;
							nRowTop = (int)((nRowBottom-1)*fScaleFactor + 0.5);
							if(nRowTop < 0)
								nRowTop = 0;
							// Scans upward from the previous source row's output row until the
							// mapped source row passes this one.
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
							// Without enhancement only the first source row per output row is
							// drawn.
							if(!bEnhance) {
								if(nByteNeeded != 0) {
									SetPixels((int)(nRowBitCount * fScaleFactor + 0.5), nKeyBottom, nStretchRowEnd,
											(int)(runLength*fScaleFactor+0.5), pu8ImageData, runColor);
								}
							} else {
								// Coverage accumulation; nRowBitCount still holds the run's start
								// here.
								UpdateEnhancePixel(runLength);
							}
						}
					}
					// Moves the output cursor for runs not already stored through StoreRunLength.
					if(runColor || fScaleFactor != 1) {
						nUncompBitIndex += (int)runLength;
						nUncompByteIndex += nUncompBitIndex/8;
						nUncompBitIndex = nUncompBitIndex%8;
					}

					// Must come after the drawing calls above.
					nRowBitCount += (int)runLength;

					// Row complete: skip the end-of-line code, align the output cursor and update
					// the row mapping.
					if(nRowBitCount >= nImageWidth) {
						// skip the 12-bit end-of-line code, aligned to a byte when fill bits are used
						int emul = pTable.nFillBits;
						// Byte-aligned rows: round up only.
						if(bRowsByteAligned) {
							if(nCompBitIndex > 0) {
								nCompBitIndex = 0;
								nCompByteIndex += 1;
							}
						} else if(emul > 0) {
							// With fill bits, mid-byte bit 7 gives 19, two bytes on at bit 3,
							// rounded to the third byte.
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
							// Without fill bits exactly 12 bits are skipped: bit 0 gives one byte
							// on at bit 4.
							nCompBitIndex += 12;
							nCompByteIndex += nCompBitIndex/8;
							nCompBitIndex = nCompBitIndex%8;
						}

						// The output cursor goes to a fresh byte for each row.
						if(nUncompBitIndex != 0) {
							nUncompByteIndex += 1;
						}
						nUncompBitIndex = 0;
						nRowBitCount = 0;

						// Counts finished rows; the loop ends once this reaches nRowsPerStrip.
						nRowCount = nRowCount + 1;
						if(fScaleFactor < 1) {
							if(!bEnhance) {
								nRowStart = (nCurStripStart + nRowCount)*nShrinkWidth*8;
								// At scale 0.25 rows 1 to 6 give 0, 1, 1, 1, 1 and 2. Row 1 is
								// skipped because output row 0 already has row 0; row 2 goes to
								// output row 1 and row 6 to output row 2.
								correction = (int)((nCurStripStart + nRowCount)/fRowsPerBlock + 0.5);
								if(correction < 0) {
									correction = 0;
								}
								// Only a change of output row allows the next source row to be
								// drawn.
								if(nKeyBottom != correction) {
									nByteNeeded = 1;
									nKeyBottom = correction;
								} else {
									nByteNeeded = 0;
								}
							} else {
								// The finished row adds to the current output line's row count.
								nThisTotLineCount += 1;
								// The array must reach index nCurStripStart + nRowsPerStrip.
								nCurEnhanceLine = outStartLines[nCurStripStart + nRowCount];
								// A flush writes line nPrevEnhanceLine from outBuf and clears the
								// accumulator for the next line.
								if(nPrevEnhanceLine != nCurEnhanceLine || nRowCount == pTable.nRowsPerStrip) {
									// nRowStart is set right before the flush, which writes there.
									nRowStart = nPrevEnhanceLine * nStretchRowEnd;
									UpdatePrevEnhanceLine();
									nPrevEnhanceLine = nCurEnhanceLine;
									nThisTotLineCount = 0;
								}
							}
						}
						// The next row's first run is decoded as white.
						runColor = false;
					}
				}
			} while ((nRowCount < pTable.nRowsPerStrip) && (nCompByteIndex < pTable.nStripByteCount[nStripPos]));
			
			// Level 3 only: the strip index and its first row, written after the loop and
			// therefore only when the strip was not ended by an exception.
			if(m_TraceLevel==3) {
				MSTechTrace.engineCallbacks.trace("StripPos:"+String.valueOf(nStripPos));
				MSTechTrace.engineCallbacks.trace("nCurStripStart:"+String.valueOf(nCurStripStart));
			}
		} catch( Exception e) {
			// Logged whatever the trace level, with the exception's string form; the method then
			// goes on to the exit trace instead of rethrowing.
			MSTechTrace.engineCallbacks.trace("CG3_1D_Decomp.G3_1D_Decompress() exiting abnormally  " + e);
		}
		
		// The exit trace is written after both normal and abnormal ends.
		if(m_TraceLevel==3 || m_TraceLevel==2)
			MSTechTrace.engineCallbacks.trace("CG3_1D_Decomp.G3_1D_Decompress() exiting");
	}
}
