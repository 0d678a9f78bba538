/*
 * Decodes bilevel image strips that use the Group 3 and Group 4 fax run-length trees and
 * two-dimensional mode codes. The output is a packed one-bit image at full size, a reduced or
 * enlarged one-bit image, or a reduced grey image with one byte per pixel. GetG3RunLength and
 * GetG4CodeWord read through a shared bit cursor in instance fields, and G4Decompress and
 * G4DecompressWithTraces drive them: an optional first row of plain runs, then one mode code at a
 * time, each giving a run measured against b1 and b2 on the previous row's list of colour changes.
 * Full-size black runs go through StoreRunLength at a persistent write cursor, scaled runs go
 * through SetPixels at a row and column, and grey output collects coverage with UpdateEnhancePixel
 * until UpdatePrevEnhanceLine turns it into bytes. Cursors, accumulators and grey-row state all
 * live in fields, some carried from one strip to the next, so calls on one object must not
 * overlap. DecompUncompress stands apart and copies an uncompressed strip.
 */
package com.ibm.mm.viewer.mstech;

public class CG4Compress
{
	/**
	 * Set once from MSTechTrace.m_nTraceNo in the constructor. In G4DecompressWithTraces, level 2
	 * or 3 turns on the entry and exit traces, and level 3 also turns on the end-of-strip traces.
	 */
	int m_TraceLevel = 0;

    /**
     * Indexed by a bit index from 0 to 7. An index of 8 would run past the table, which is why
     * every advance in the readers wraps the index back to 0 as soon as it reaches 8.
     */
    public static int[] nLookUp = {128,64,32,16,8,4,2,1};	// Single-bit masks, most significant bit first
	
	/**
	 * Read cursor into the compressed data, shared by GetG3RunLength, GetG4CodeWord and both
	 * decoders. Between calls the byte index is relative to the strip: each reader adds its offset
	 * argument on entry and takes it off before returning. Both decoders reset the cursor to byte
	 * 0, bit 0 at the start of every call.
	 */
	int nCompByteIndex ;
	/**
	 * Next bit to read within the current byte, with 0 the most significant bit. The readers keep
	 * it in 0..7 by wrapping at 8.
	 */
	int nCompBitIndex;
	
	/**
	 * Indexed by the bit where a run starts, with bit 0 the most significant. For a start of 3, 31
	 * sets bits 3 to 7 here, and 224 in nStoreLookUp1 keeps bits 0 to 2 and clears the rest.
	 */
	public static int[] nStoreLookUp2 = {255,127,63,31,15,7,3,1}; // Bit Mask to set remaining bits in the 1st partial byte
	public static int[] nStoreLookUp1 = {0, 128, 192, 224, 240, 248, 252,254}; // Bit Mask to clear remaining bits in the 1st byte (used for clear run)
	public static int[] nStoreLookUp3 = {128, 64, 32, 16, 8, 4, 2,1}; // Bit Mask to set a single bit
	/**
	 * Each entry here is the inverse of the nStoreLookUp3 entry at the same index. OR with
	 * nStoreLookUp3 sets exactly the bit that AND with this table clears, so the white and black
	 * paths touch the same single bit.
	 */
	public static int[] nStoreLookUp4 = {127, 191, 223, 239, 247, 251, 253,254}; // Bit Mask to clear a single bit
	
	// ***************************************************************************
	// Copy an uncompressed strip into a new buffer
	// ***************************************************************************
	public short[] DecompUncompress(short[] nImgBuf, ATTRIBS  Attrib)
	{
		int nIncr;
		int p;

		int nLen;
		// The row count comes from nRowsPerStrip and the row length from nRowEnd, which is stored
		// under the name nRowStart. nPadAdd is read into nPadRows, but the copy below does not
		// consult it.
		int nRows		= Attrib.nRowsPerStrip;
		int nRowStart	= Attrib.nRowEnd;
		int nPadRows	= Attrib.nPadAdd;

		// nImgBuf must hold at least nLen entries, or the copy throws; nothing here catches it.
		// For example, 8 rows of 200 give 1600 entries.
		nLen = nRows * nRowStart;

		short[] DecompStripBuf = null;
		
		nIncr = 0;
		p  = 0;

		// The result is a fresh array, so later changes to it leave nImgBuf as it was.
		DecompStripBuf = new short[nLen];
		
		int nRow,nCol;
		
		// Both indices move one entry per inner pass, in the same order. The result therefore
		// holds the first nRows times nRowStart entries of nImgBuf, unchanged. With zero rows or a
		// zero row length, an empty array comes back.
		for (nRow = 0; nRow < nRows; nRow++)
		{
			for (nCol = 0; nCol < nRowStart; nCol++)
			{
				// p and nIncr always hold the same value here, since both start at 0 and both step
				// once per entry.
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
	/**
	 * Neither decoder resets this pair on entry, so each strip continues writing where the
	 * previous call left the cursor. A caller starting a new image has to set both fields itself
	 * before decoding.
	 */
	int nUncompBitIndex = 0;

	float fHorizPos,fRemainBits;
	int nTrunkPos;
	/**
	 * fRowsPerBlock is 1 divided by the scale: the number of source columns, and also source rows,
	 * that fold into one output pixel. It is 2 at scale 0.5 and 0.5 at scale 2. The decoders set
	 * it on every call, and UpdateEnhancePixel uses it as the width of each output cell. The other
	 * floats here are scratch values for that method.
	 */
	float fRowsPerBlock,fPrevPixEndPos, fAddBits;
	/**
	 * One coverage sum per output pixel of the grey row being built. The decoders assign the
	 * caller's array to this field, so the sums accumulate directly in the array the caller passed
	 * in.
	 */
	float[] outBuf;

	/**
	 * nRowStart is the byte offset of the output row that UpdatePrevEnhanceLine writes to.
	 * nLoopCount is scratch for UpdateEnhancePixel.
	 */
	int nLoopCount,nSubscript,nRowStart;
	/**
	 * Source column where the next run starts. The decoders add each run length to it and set it
	 * back to 0 when a row reaches the image width.
	 */
	int nRowBitCount;
	/**
	 * Output row that the next source row maps to. In enhanced mode it is read from the caller's
	 * row table after each source row ends.
	 */
	int nCurEnhanceLine;

	// Paint (clear) or blank (set) NumBits bits of the given row, starting at bit BitPos of the row
    public void SetPixels(int BitPos,
	         			  int RowNum,
	         			  int rowBytes,
	         			  int NumBits,
	         			  byte[] imgBuf,
	         			  boolean bPaint )
	{
		// rowBytes is the output row stride, so row RowNum begins at byte RowNum*rowBytes. bPaint
		// true clears bits, which the decoders pass for black runs, and false sets them. The run
		// is written in up to three parts: lead bits inside the first byte, whole bytes, and tail
		// bits in one last byte.
		int i,ix,ex;
		int nRemBits = 0;
		int nBytesNeeded = 0;
		int nNumBytes = 0; 

		// The absolute bit offset is split into byte and bit. For RowNum 2, rowBytes 10 and BitPos
		// 13, this gives byte 21, bit 5.
		ix = (RowNum * rowBytes * 8 + BitPos) / 8;
		// Taking BitPos modulo 8 gives the bit within byte ix because every row starts on a whole
		// byte. rowBytes times 8 is a multiple of 8, so the row offset never shifts the bit
		// position.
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
					// A run that stays inside one byte is written one bit at a time with
					// single-bit masks. For BitPos 2 and 4 bits, bits 2, 3, 4 and 5 of byte ix
					// change, and nothing else is touched.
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
					// The run reaches or passes the end of this byte, so every bit from BitNum to
					// 7 belongs to it and one mask covers them all. A run that ends exactly on bit
					// 7 also takes this path.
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
				// After a lead that fills its byte, BitNum reaches exactly 8. After a short run it
				// stays below 8, nRemBits equals NumBits, and the middle and tail steps below
				// store nothing.
				BitNum+=nRemBits;						
			}
//-------------------------------------------------------------
// Store middle portion                              
//-------------------------------------------------------------
			if (BitNum >= 8) 
			{
				// Moves to the first byte that is entirely inside the run. When BitPos starts on a
				// byte boundary, BitNum is already 0 and the lead step is skipped, so whole bytes
				// begin at ix itself.
				BitNum = 0;
				ix++;
			}
			if (bPaint == true)									
				nBytesNeeded = 0;
			else
				nBytesNeeded = 255;

			// Whole bytes are counted from what remains after the lead. Example: BitPos 6 and 30
			// bits give a lead of 2 bits, then 28/8 = 3 whole bytes, which leaves 4 tail bits.
			nNumBytes = (NumBits - nRemBits) / 8;					
			ex = ix;
			for (i=0; i<nNumBytes; i++)
			{
				// Whole bytes are overwritten without masking: 0 for paint, 255 for blank. All
				// eight bits of each byte take the run's colour.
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
					// Tail bits occupy the leading bits of byte ix, so the masks run from index 0
					// up to nLast-1. In the 30-bit example, bits 0 to 3 of the byte after the
					// three whole bytes are cleared.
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
		// Runs the same three-part write as SetPixels. The start, however, comes from the nUncomp
		// cursor rather than from a row and column, and the cursor moves past the run, so
		// consecutive calls lay runs end to end. Both decoders call it for every run of the first
		// one-dimensional row, and afterwards only for black runs at scale 1.
		int i,ix,ex ;
		int nRemBits = 0;
		int nBytesNeeded = 0;
		int nNumBytes = 0; 
		
		// Black runs clear bits and white runs set them. From bit 5, a run of 20 stores 3 lead
		// bits, 2 whole bytes and 1 tail bit, and ends 3 bytes on at bit 1. A run of 0 changes
		// nothing.
		try
		{
			// ix is a local copy used for the lead part; the field itself moves only once the lead
			// fills its byte. If a write runs past the end of imgBuf, the catch below ends the
			// call silently, and the cursor keeps whatever value it had reached by then.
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
				// As in SetPixels, the lead is capped at the run length. A run that stays inside
				// one byte advances the bit index by its own length and changes nothing else. From
				// bit 2, a run of 3 leaves the cursor at bit 5 of the same byte.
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
				// The lead filled its byte, so the cursor moves to bit 0 of the next one. That is
				// where the whole bytes start.
				nUncompBitIndex = 0;
				nUncompByteIndex++;
			}
			if (bBlackBit == true)									
				nBytesNeeded = 0;
			else
				nBytesNeeded = 255;

			// If the cursor began on bit 0, nRemBits is 0 and every whole byte of the run is
			// written here. A run of 16 from bit 0 writes two bytes and leaves the cursor at bit 0
			// of the byte after them.
			nNumBytes = (nRunLength - nRemBits) / 8;					
			ex = nUncompByteIndex;
			for (i=0; i < nNumBytes; i++)
			{
				imgBuf[ex+i] =(byte) nBytesNeeded;
				// The field moves one byte for each byte written, so after the loop it points at
				// the byte that will receive the tail.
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
				// The tail starts at bit 0, so the cursor ends just past it, at bit nLast of the
				// same byte. The next run continues from there.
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
		// The level is copied only once, so a later change to MSTechTrace.m_nTraceNo does not
		// reach an object that already exists.
		m_TraceLevel = MSTechTrace.m_nTraceNo;
		
		// Both decoders reset the cursor on entry, so these starting values matter only when
		// GetG3RunLength or GetG4CodeWord is called directly.
		nCompByteIndex = 0;
		nCompBitIndex = 0;
		
	}
   

   /**
    *  GetG3RunLength
    *  Returns:
    *    the run length decoded at the current bit position,
    *    -1 or -2 for a code that is not a run,
    *    -3 if run is invalid, decoding error
    */
   public int GetG3RunLength(byte[] data,boolean bWhite,int nMaxRunLength,int nCode16bits)
   {
      // Reads one run of the color given by bWhite. The white and black trees differ, so the
      // caller must pass the color it expects next. Make-up values (64 and up) are summed until a
      // terminating value (0..63) arrives. Example: white bits 11011 then 1100 decode as 64 and 5,
      // and the call returns 69 after nine bits. Decoding starts at bit nCompBitIndex of
      // data[nCompByteIndex + nCode16bits]. That first byte is read before the try, so the index
      // must lie inside data, and a null array throws to the caller rather than giving -3.
      // Position example: with nCompByteIndex 10, nCompBitIndex 6 and nCode16bits 2, the code 1000
      // takes bits 6 and 7 of data[12] and bits 0 and 1 of data[13]. Afterwards nCompByteIndex is
      // 11 and nCompBitIndex is 2, because only the offset is taken back and the byte crossed
      // stays counted.
      int nRunLength = 0;
      // Value of the most recent code: a run part, 0, -1 or -2. Both the loop condition and the
      // final return read it, so it must hold the last code decoded, never a sum.
      int nRunPart = 0;
      // The byte that holds bit nCompBitIndex, kept in 0..255 by the 0xFF mask. Every step that
      // moves nCompByteIndex reloads it, and that pairing must be kept or later tests would look
      // at a stale byte.
      int nCurByte;

      //read from the given byte offset
      nCompByteIndex+=nCode16bits;

      //start read pos
      nCurByte = (int)data[nCompByteIndex]&0x00FF;

      // An array read past the end of data, or a bit index outside 0..7, ends up in the catch
      // below and becomes -3.
      try {
         // The white and black branches repeat the same loop around different trees. A change to
         // the advance step, the summing or the loop condition has to be made in both.
         if(bWhite){			
            // One pass per code. A make-up value repeats the loop. A terminating value, the zero
            // run or a negative marker ends it.
            do
            {
               //white run codes, one bit per branch
               if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                  // Advance step, repeated after every tested bit: move to the next bit, and when
                  // the index passes 7, wrap to 0 and load the next byte. The load happens as soon
                  // as the index wraps, even after the last bit of a code. So data needs one more
                  // byte after the byte holding the last bit of a code that ends on bit index 7.
                  // Without it the read throws and the call returns -3.
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     // Without the 0xFF mask a byte such as 0x80 would widen to a negative int.
                     // The mask keeps nCurByte in 0..255 like the first load.
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  // Second bit of a code that began with 1. Below 11 sit runs 5, 6, 7, 14 and 15
                  // and make-up 64; below 10 sit runs 3, 4, 8, 9, 16 and 17 and make-up 128. Every
                  // white code that starts with 1 is therefore four to six bits long.
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Third bit after 11. The prefix 111 leads only to the two four-bit codes,
                     // for runs 7 and 6.
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           // The last bit of a code is consumed before the value is set. After
                           // every leaf the position already points at the first bit of the next
                           // code.
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1111, four bits: terminating run of 7, so the loop ends.
                           nRunPart = 7;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1110, four bits: terminating run of 6.
                           nRunPart = 6;
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Fourth bit after 110. The prefix 1101 leads to make-up 64 and runs 14
                        // and 15, while 1100 ends here as run 5.
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Fifth bit after 1101. A 1 completes make-up 64; a 0 leads to the
                           // six-bit pair for runs 15 and 14.
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 11011, five bits: make-up 64, the smallest make-up value.
                              // Since 64 meets the loop condition, another code is read and added.
                              nRunPart = 64;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 110101, six bits: terminating run of 15.
                                 nRunPart = 15;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 110100, six bits: terminating run of 14.
                                 nRunPart = 14;
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1100, four bits: terminating run of 5.
                           nRunPart = 5;
                        }
                     }
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Third bit after 10. The prefix 101 holds runs 4, 9, 16 and 17; 100 holds
                     // runs 3 and 8 and make-up 128.
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1011, four bits: terminating run of 4.
                           nRunPart = 4;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 101011, six bits: terminating run of 17.
                                 nRunPart = 17;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 101010, six bits: terminating run of 16.
                                 nRunPart = 16;
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 10100, five bits: terminating run of 9.
                              nRunPart = 9;
                           }
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Fourth bit after 100. The prefix 1001 leads to run 8 and make-up 128;
                        // 1000 ends as run 3.
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 10011, five bits: terminating run of 8.
                              nRunPart = 8;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 10010, five bits: make-up 128. It shares the prefix 1001
                              // with the run of 8 and differs only in the fifth bit. The loop
                              // continues.
                              nRunPart = 128;
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 1000, four bits: terminating run of 3.
                           nRunPart = 3;
                        }
                     }
                  }
               }
               else{
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  // Second bit of a code that began with 0. Prefix 01 holds run 2, a range of
                  // other terminating runs and most make-up values from 192 to 1728. Prefix 00
                  // holds everything else, including the zero run, make-up 320 and 384, and the
                  // seven-zero group.
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Third bit after 01. Under 011 the only terminating code is run 2 and every
                     // other leaf is a make-up value; under 010 both kinds mix.
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Fourth bit after 011. A 1 completes run 2 in four bits; a 0 enters the
                        // 0110 group.
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // White 0111, four bits: terminating run of 2.
                           nRunPart = 2;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Prefix 0110 reached. Every leaf below it is a make-up value, so after
                           // any of them the do-while loop reads another code before returning.
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0110111, seven bits: make-up 256, so the loop
                                    // continues.
                                    nRunPart = 256;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Prefix 0110110. The four nine-bit make-up codes from 1216 to
                                    // 1408 share it, and the next two bits choose among them.
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011011, nine bits: make-up 1408.
                                          nRunPart = 1408;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011010, nine bits: make-up 1344.
                                          nRunPart = 1344;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011001, nine bits: make-up 1280.
                                          nRunPart = 1280;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011011000, nine bits: make-up 1216.
                                          nRunPart = 1216;
                                       }
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // Prefix 011010. Below 0110101 lie make-up 960 to 1152; below
                                 // 0110100 lie 576, 832 and 896.
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010111, nine bits: make-up 1152.
                                          nRunPart = 1152;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010110, nine bits: make-up 1088.
                                          nRunPart = 1088;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010101, nine bits: make-up 1024.
                                          nRunPart = 1024;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010100, nine bits: make-up 960.
                                          nRunPart = 960;
                                       }
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010011, nine bits: make-up 896.
                                          nRunPart = 896;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011010010, nine bits: make-up 832.
                                          nRunPart = 832;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01101000, eight bits: make-up 576.
                                       nRunPart = 576;
                                    }
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // Prefix 01100. Below 011001 lie make-up 448, 512, 640, 704 and 768,
                              // while 011000 alone is make-up 1664.
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01100111, eight bits: make-up 640.
                                       nRunPart = 640;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011001101, nine bits: make-up 768.
                                          nRunPart = 768;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 011001100, nine bits: make-up 704.
                                          nRunPart = 704;
                                       }
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01100101, eight bits: make-up 512.
                                       nRunPart = 512;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01100100, eight bits: make-up 448.
                                       nRunPart = 448;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 011000, six bits: make-up 1664. It is shorter than many
                                 // terminating codes, so code length says nothing about the size
                                 // of the value.
                                 nRunPart = 1664;
                              }
                           }
                        }
                     }
                     else{
                        // Prefix 010 reached. Make-up and terminating codes mix under it, so the
                        // loop cannot stop early at any prefix.
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Fourth bit after 010. Prefix 0101 leads to make-up 192 and runs 24, 25,
                        // 49 to 52 and 55 to 58. Prefix 0100 leads to runs 11, 18, 27, 59 and 60
                        // and make-up 1472 to 1728.
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 010111, six bits: make-up 192.
                                 nRunPart = 192;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011011, eight bits: terminating run of 58.
                                       nRunPart = 58;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011010, eight bits: terminating run of 57.
                                       nRunPart = 57;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011001, eight bits: terminating run of 56.
                                       nRunPart = 56;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01011000, eight bits: terminating run of 55.
                                       nRunPart = 55;
                                    }
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0101011, seven bits: terminating run of 25.
                                    nRunPart = 25;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010101, eight bits: terminating run of 52.
                                       nRunPart = 52;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010100, eight bits: terminating run of 51.
                                       nRunPart = 51;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010011, eight bits: terminating run of 50.
                                       nRunPart = 50;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01010010, eight bits: terminating run of 49.
                                       nRunPart = 49;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0101000, seven bits: terminating run of 24.
                                    nRunPart = 24;
                                 }
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0100111, seven bits: terminating run of 18.
                                    nRunPart = 18;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011011, nine bits: make-up 1728, the largest
                                          // white make-up value outside the seven-zero group.
                                          nRunPart = 1728;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011010, nine bits: make-up 1600.
                                          nRunPart = 1600;
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011001, nine bits: make-up 1536.
                                          nRunPart = 1536;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // White 010011000, nine bits: make-up 1472.
                                          nRunPart = 1472;
                                       }
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01001011, eight bits: terminating run of 60.
                                       nRunPart = 60;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 01001010, eight bits: terminating run of 59.
                                       nRunPart = 59;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0100100, seven bits: terminating run of 27.
                                    nRunPart = 27;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 01000, five bits: terminating run of 11.
                              nRunPart = 11;
                           }
                        }
                     }
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Third bit after 00. Prefix 001 holds runs 10, 12, 21, 26, 28, 39 to 44, 53,
                     // 54 and 61 to 63, plus the zero run and make-up 320 and 384. The 000 branch
                     // follows at the else.
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // White 00111, five bits: terminating run of 10.
                              nRunPart = 10;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // Prefix 00110. The zero run, 00110101, sits here beside run 63 and
                              // make-up 320 and 384, all eight bits long.
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110111, eight bits: make-up 384.
                                       nRunPart = 384;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110110, eight bits: make-up 320.
                                       nRunPart = 320;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110101, eight bits: run of 0. It adds nothing
                                       // and, being below 64, ends the loop. A call can therefore
                                       // return 0 as a real empty run, which is kept apart from
                                       // the negative markers.
                                       nRunPart = 0;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110100, eight bits: run of 63, the largest
                                       // terminating value. It still ends the loop because the
                                       // condition needs 64 or more.
                                       nRunPart = 63;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110011, eight bits: terminating run of 62.
                                       nRunPart = 62;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00110010, eight bits: terminating run of 61.
                                       nRunPart = 61;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0011000, seven bits: terminating run of 28.
                                    nRunPart = 28;
                                 }
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0010111, seven bits: terminating run of 21.
                                    nRunPart = 21;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101101, eight bits: terminating run of 44.
                                       nRunPart = 44;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101100, eight bits: terminating run of 43.
                                       nRunPart = 43;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101011, eight bits: terminating run of 42.
                                       nRunPart = 42;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101010, eight bits: terminating run of 41.
                                       nRunPart = 41;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101001, eight bits: terminating run of 40.
                                       nRunPart = 40;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00101000, eight bits: terminating run of 39.
                                       nRunPart = 39;
                                    }
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0010011, seven bits: terminating run of 26.
                                    nRunPart = 26;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00100101, eight bits: terminating run of 54.
                                       nRunPart = 54;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00100100, eight bits: terminating run of 53.
                                       nRunPart = 53;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 001000, six bits: terminating run of 12.
                                 nRunPart = 12;
                              }
                           }
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Prefix 000 reached. Every white code below this point is at least six
                        // bits long.
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 000111, six bits: terminating run of 1.
                                 nRunPart = 1;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00011011, eight bits: terminating run of 32.
                                       nRunPart = 32;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00011010, eight bits: terminating run of 31.
                                       nRunPart = 31;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0001100, seven bits: terminating run of 19.
                                    nRunPart = 19;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // Prefix 00010. It leads to the eight-bit runs 33 to 38 and the
                              // seven-bit run 20.
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010111, eight bits: terminating run of 38.
                                       nRunPart = 38;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010110, eight bits: terminating run of 37.
                                       nRunPart = 37;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010101, eight bits: terminating run of 36.
                                       nRunPart = 36;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010100, eight bits: terminating run of 35.
                                       nRunPart = 35;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010011, eight bits: terminating run of 34.
                                       nRunPart = 34;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00010010, eight bits: terminating run of 33.
                                       nRunPart = 33;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0001000, seven bits: terminating run of 20.
                                    nRunPart = 20;
                                 }
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Fifth bit after 0000. Prefix 00001 holds runs 13, 23, 47 and 48;
                           // prefix 00000 holds runs 22, 29, 30, 45 and 46 and then the seven-zero
                           // group.
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // White 000011, six bits: terminating run of 13.
                                 nRunPart = 13;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00001011, eight bits: terminating run of 48.
                                       nRunPart = 48;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00001010, eight bits: terminating run of 47.
                                       nRunPart = 47;
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0000100, seven bits: terminating run of 23.
                                    nRunPart = 23;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // White 0000011, seven bits: terminating run of 22.
                                    nRunPart = 22;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000101, eight bits: terminating run of 46.
                                       nRunPart = 46;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000100, eight bits: terminating run of 45.
                                       nRunPart = 45;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000011, eight bits: terminating run of 30.
                                       nRunPart = 30;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // White 00000010, eight bits: terminating run of 29.
                                       nRunPart = 29;
                                    }
                                 }
                                 else{
                                    //codes starting with seven zeros: extended make up codes and end of line
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Eighth bit after seven zeros. A 1 leads to the extended
                                    // make-up values, decoded the same way in the black tree. A 0
                                    // means eight zeros, and no run value follows that prefix.
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Ninth bit after 00000001. A 1 leads to extended make-up
                                       // 1856, 1920 and 2368 to 2560; a 0 leads to 1792 and 1984
                                       // to 2304.
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011111, twelve bits: make-up 2560,
                                                   // the largest value either tree yields. The loop
                                                   // continues.
                                                   nRunPart = 2560;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011110, twelve bits: make-up 2496.
                                                   nRunPart = 2496;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011101, twelve bits: make-up 2432.
                                                   nRunPart = 2432;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011100, twelve bits: make-up 2368.
                                                   nRunPart = 2368;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001101, eleven bits: make-up 1920.
                                                nRunPart = 1920;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001100, eleven bits: make-up 1856.
                                                nRunPart = 1856;
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010111, twelve bits: make-up 2304.
                                                   nRunPart = 2304;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010110, twelve bits: make-up 2240.
                                                   nRunPart = 2240;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010101, twelve bits: make-up 2176.
                                                   nRunPart = 2176;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010100, twelve bits: make-up 2112.
                                                   nRunPart = 2112;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010011, twelve bits: make-up 2048.
                                                   nRunPart = 2048;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010010, twelve bits: make-up 1984.
                                                   nRunPart = 1984;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001000, eleven bits: make-up 1792,
                                                // the smallest extended value. The loop continues.
                                                nRunPart = 1792;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       // Eight zeros read. Only eleven zeros followed by a one
                                       // gives -1 here. Every other pattern becomes -2.
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // 000000001 is not a run code. -2 ends the loop and is
                                          // returned even when make-up values were already summed,
                                          // and the nine bits stay consumed.
                                          nRunPart = -2;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // 0000000001, ten bits: -2, with the ten bits
                                             // consumed.
                                             nRunPart = -2;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // 00000000001, eleven bits: -2, with the eleven bits
                                                // consumed.
                                                nRunPart = -2;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // 000000000001, twelve bits: -1. Any make-up sum
                                                   // read before it is dropped, because the negative
                                                   // value is returned in place of nRunLength.
                                                   nRunPart = -1;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Twelve zeros: -2 after twelve bits. Further zeros
                                                   // are not skipped here, so the next call starts on
                                                   // them.
                                                   nRunPart = -2;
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

               // Only positive parts are added, so 0, -1 and -2 leave the sum unchanged. The loop
               // repeats only for make-up values (64 and up). Example: white 2560, 2560, then 10
               // gives 5130 after three passes.
               if(nRunPart>0)
                  nRunLength+=nRunPart;
            }while(nRunPart>=64);
         }
         else{
            // Same loop as the white branch, over the black tree.
            do
            {
               //black run codes, one bit per branch
               if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                  // Same advance step as in the white tree: wrap at 8 and load the next byte at
                  // once.
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Black 11, two bits: terminating run of 2. Two bits is the shortest code in
                     // either tree.
                     nRunPart = 2;
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Black 10, two bits: terminating run of 3.
                     nRunPart = 3;
                  }
               }
               else{
                  if(++nCompBitIndex==8){
                     nCompBitIndex=0;
                     nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                  }
                  // Second bit of a black code that began with 0. Prefix 01 ends in three bits as
                  // run 4 or run 1.
                  if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Black 011, three bits: terminating run of 4.
                        nRunPart = 4;
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Black 010, three bits: terminating run of 1.
                        nRunPart = 1;
                     }
                  }
                  else{
                     if(++nCompBitIndex==8){
                        nCompBitIndex=0;
                        nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                     }
                     // Third bit after 00. Prefix 001 ends in four bits as run 5 or run 6.
                     if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Black 0011, four bits: terminating run of 5.
                           nRunPart = 5;
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Black 0010, four bits: terminating run of 6.
                           nRunPart = 6;
                        }
                     }
                     else{
                        if(++nCompBitIndex==8){
                           nCompBitIndex=0;
                           nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                        }
                        // Fourth bit after 000. Prefix 0001 leads to run 7 in five bits, or to
                        // runs 8 and 9 in six.
                        if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // Black 00011, five bits: terminating run of 7.
                              nRunPart = 7;
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // Black 000101, six bits: terminating run of 8.
                                 nRunPart = 8;
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // Black 000100, six bits: terminating run of 9.
                                 nRunPart = 9;
                              }
                           }
                        }
                        else{
                           if(++nCompBitIndex==8){
                              nCompBitIndex=0;
                              nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                           }
                           // Prefix 0000 reached. Every black code below this point is at least
                           // seven bits long.
                           if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // Sixth bit after 00001. Prefix 000011 holds runs 12, 15, 19 to 21,
                              // 26 to 29, 34 to 39, 42 and 43, the zero run, and make-up 128 and
                              // 192. Prefix 000010 holds only runs 11 and 10.
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Black 0000111, seven bits: terminating run of 12.
                                    nRunPart = 12;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Eighth bit after 0000110. Prefix 00001101 holds the zero run
                                    // and runs 20, 21, 34 to 39, 42 and 43; prefix 00001100 holds
                                    // runs 15, 19 and 26 to 29 and make-up 128 and 192.
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000110111, ten bits: run of 0. It adds
                                             // nothing and ends the loop.
                                             nRunPart = 0;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011011011, twelve bits: terminating run
                                                   // of 43.
                                                   nRunPart = 43;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011011010, twelve bits: terminating run
                                                   // of 42.
                                                   nRunPart = 42;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00001101100, eleven bits: terminating run of
                                                // 21.
                                                nRunPart = 21;
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010111, twelve bits: terminating run
                                                   // of 39.
                                                   nRunPart = 39;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010110, twelve bits: terminating run
                                                   // of 38.
                                                   nRunPart = 38;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010101, twelve bits: terminating run
                                                   // of 37.
                                                   nRunPart = 37;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010100, twelve bits: terminating run
                                                   // of 36.
                                                   nRunPart = 36;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010011, twelve bits: terminating run
                                                   // of 35.
                                                   nRunPart = 35;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011010010, twelve bits: terminating run
                                                   // of 34.
                                                   nRunPart = 34;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00001101000, eleven bits: terminating run of
                                                // 20.
                                                nRunPart = 20;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00001100111, eleven bits: terminating run of
                                                // 19.
                                                nRunPart = 19;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001101, twelve bits: terminating run
                                                   // of 29.
                                                   nRunPart = 29;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001100, twelve bits: terminating run
                                                   // of 28.
                                                   nRunPart = 28;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001011, twelve bits: terminating run
                                                   // of 27.
                                                   nRunPart = 27;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001010, twelve bits: terminating run
                                                   // of 26.
                                                   nRunPart = 26;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001001, twelve bits: make-up 192, so
                                                   // the loop reads another code.
                                                   nRunPart = 192;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000011001000, twelve bits: make-up 128.
                                                   nRunPart = 128;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // Black 000011000, nine bits: terminating run of 15.
                                          nRunPart = 15;
                                       }
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Black 0000101, seven bits: terminating run of 11.
                                    nRunPart = 11;
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Black 0000100, seven bits: terminating run of 10.
                                    nRunPart = 10;
                                 }
                              }
                           }
                           else{
                              if(++nCompBitIndex==8){
                                 nCompBitIndex=0;
                                 nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                              }
                              // Sixth bit after 00000. Prefix 000001 holds runs 13, 14, 16, 17,
                              // 22, 23, 30 to 33, 40, 41, 44 to 51, 57, 58 and 61 to 63, and
                              // make-up 256. Prefix 000000 comes next at the else.
                              if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Black 00000111, eight bits: terminating run of 14.
                                       nRunPart = 14;
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000110111, eleven bits: terminating run of
                                                // 22.
                                                nRunPart = 22;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101101, twelve bits: terminating run
                                                   // of 41.
                                                   nRunPart = 41;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101100, twelve bits: terminating run
                                                   // of 40.
                                                   nRunPart = 40;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101011, twelve bits: terminating run
                                                   // of 33.
                                                   nRunPart = 33;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101010, twelve bits: terminating run
                                                   // of 32.
                                                   nRunPart = 32;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101001, twelve bits: terminating run
                                                   // of 31.
                                                   nRunPart = 31;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001101000, twelve bits: terminating run
                                                   // of 30.
                                                   nRunPart = 30;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100111, twelve bits: terminating run
                                                   // of 63.
                                                   nRunPart = 63;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100110, twelve bits: terminating run
                                                   // of 62.
                                                   nRunPart = 62;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100101, twelve bits: terminating run
                                                   // of 49.
                                                   nRunPart = 49;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001100100, twelve bits: terminating run
                                                   // of 48.
                                                   nRunPart = 48;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000011000, ten bits: terminating run of 17.
                                             nRunPart = 17;
                                          }
                                       }
                                    }
                                 }
                                 else{
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000010111, ten bits: terminating run of 16.
                                             nRunPart = 16;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011011, twelve bits: make-up 256. It
                                                   // sits between terminating codes that share its
                                                   // first eleven bits.
                                                   nRunPart = 256;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011010, twelve bits: terminating run
                                                   // of 61.
                                                   nRunPart = 61;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011001, twelve bits: terminating run
                                                   // of 58.
                                                   nRunPart = 58;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001011000, twelve bits: terminating run
                                                   // of 57.
                                                   nRunPart = 57;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010111, twelve bits: terminating run
                                                   // of 47.
                                                   nRunPart = 47;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010110, twelve bits: terminating run
                                                   // of 46.
                                                   nRunPart = 46;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010101, twelve bits: terminating run
                                                   // of 45.
                                                   nRunPart = 45;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010100, twelve bits: terminating run
                                                   // of 44.
                                                   nRunPart = 44;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010011, twelve bits: terminating run
                                                   // of 51.
                                                   nRunPart = 51;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000001010010, twelve bits: terminating run
                                                   // of 50.
                                                   nRunPart = 50;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000101000, eleven bits: terminating run of
                                                // 23.
                                                nRunPart = 23;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Black 00000100, eight bits: terminating run of 13.
                                       nRunPart = 13;
                                    }
                                 }
                              }
                              else{
                                 if(++nCompBitIndex==8){
                                    nCompBitIndex=0;
                                    nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                 }
                                 // Seventh bit after 000000. Prefix 0000001 holds make-up 64 and
                                 // every make-up value from 320 to 1728, together with runs 18,
                                 // 24, 25, 52 to 56, 59 and 60.
                                 if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000001111, ten bits: make-up 64.
                                             nRunPart = 64;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110111, thirteen bits: make-up 1216.
                                                      // Thirteen bits is the longest code in either tree.
                                                      nRunPart = 1216;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110110, thirteen bits: make-up 1152.
                                                      nRunPart = 1152;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110101, thirteen bits: make-up 1088.
                                                      nRunPart = 1088;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110100, thirteen bits: make-up 1024.
                                                      nRunPart = 1024;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110011, thirteen bits: make-up 960.
                                                      nRunPart = 960;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001110010, thirteen bits: make-up 896.
                                                      nRunPart = 896;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000111000, twelve bits: terminating run
                                                   // of 54.
                                                   nRunPart = 54;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110111, twelve bits: terminating run
                                                   // of 53.
                                                   nRunPart = 53;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001101101, thirteen bits: make-up 576.
                                                      nRunPart = 576;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001101100, thirteen bits: make-up 512.
                                                      nRunPart = 512;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110101, twelve bits: make-up 448.
                                                   nRunPart = 448;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110100, twelve bits: make-up 384.
                                                   nRunPart = 384;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000110011, twelve bits: make-up 320.
                                                   nRunPart = 320;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001100101, thirteen bits: make-up 1728.
                                                      nRunPart = 1728;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001100100, thirteen bits: make-up 1664.
                                                      nRunPart = 1664;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000011000, eleven bits: terminating run of
                                                // 25.
                                                nRunPart = 25;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Black 00000010111, eleven bits: terminating run of
                                                // 24.
                                                nRunPart = 24;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001011011, thirteen bits: make-up 1600.
                                                      nRunPart = 1600;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001011010, thirteen bits: make-up 1536.
                                                      nRunPart = 1536;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000101100, twelve bits: terminating run
                                                   // of 60.
                                                   nRunPart = 60;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000101011, twelve bits: terminating run
                                                   // of 59.
                                                   nRunPart = 59;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010101, thirteen bits: make-up 1472.
                                                      nRunPart = 1472;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010100, thirteen bits: make-up 1408.
                                                      nRunPart = 1408;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010011, thirteen bits: make-up 1344.
                                                      nRunPart = 1344;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001010010, thirteen bits: make-up 1280.
                                                      nRunPart = 1280;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000101000, twelve bits: terminating run
                                                   // of 56.
                                                   nRunPart = 56;
                                                }
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000100111, twelve bits: terminating run
                                                   // of 55.
                                                   nRunPart = 55;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001101, thirteen bits: make-up 832.
                                                      nRunPart = 832;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001100, thirteen bits: make-up 768.
                                                      nRunPart = 768;
                                                   }
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001011, thirteen bits: make-up 704.
                                                      nRunPart = 704;
                                                   }
                                                   else{
                                                      if(++nCompBitIndex==8){
                                                         nCompBitIndex=0;
                                                         nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                      }
                                                      // Black 0000001001010, thirteen bits: make-up 640.
                                                      nRunPart = 640;
                                                   }
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Black 000000100100, twelve bits: terminating run
                                                   // of 52.
                                                   nRunPart = 52;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // Black 0000001000, ten bits: terminating run of 18.
                                             nRunPart = 18;
                                          }
                                       }
                                    }
                                 }
                                 else{
                                    //codes starting with seven zeros: extended make up codes and end of line
                                    if(++nCompBitIndex==8){
                                       nCompBitIndex=0;
                                       nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                    }
                                    // Eighth bit after seven zeros, as in the white tree. A 1
                                    // leads to the extended make-up values, and a 0 leaves only
                                    // the markers.
                                    if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Ninth bit after 00000001, laid out as in the white tree.
                                       // A 1 gives 1856, 1920 and 2368 to 2560; a 0 gives 1792 and
                                       // 1984 to 2304.
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011111, twelve bits: make-up 2560,
                                                   // the same value as in the white tree.
                                                   nRunPart = 2560;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011110, twelve bits: make-up 2496.
                                                   nRunPart = 2496;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011101, twelve bits: make-up 2432.
                                                   nRunPart = 2432;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000011100, twelve bits: make-up 2368.
                                                   nRunPart = 2368;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001101, eleven bits: make-up 1920.
                                                nRunPart = 1920;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001100, eleven bits: make-up 1856.
                                                nRunPart = 1856;
                                             }
                                          }
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010111, twelve bits: make-up 2304.
                                                   nRunPart = 2304;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010110, twelve bits: make-up 2240.
                                                   nRunPart = 2240;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010101, twelve bits: make-up 2176.
                                                   nRunPart = 2176;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010100, twelve bits: make-up 2112.
                                                   nRunPart = 2112;
                                                }
                                             }
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010011, twelve bits: make-up 2048.
                                                   nRunPart = 2048;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Extended 000000010010, twelve bits: make-up 1984.
                                                   nRunPart = 1984;
                                                }
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // Extended 00000001000, eleven bits: make-up 1792.
                                                nRunPart = 1792;
                                             }
                                          }
                                       }
                                    }
                                    else{
                                       if(++nCompBitIndex==8){
                                          nCompBitIndex=0;
                                          nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                       }
                                       // Eight zeros read. As in the white tree, only eleven zeros
                                       // followed by a one gives -1.
                                       if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          // 000000001, nine bits: -2. Any make-up sum already read
                                          // is dropped.
                                          nRunPart = -2;
                                       }
                                       else{
                                          if(++nCompBitIndex==8){
                                             nCompBitIndex=0;
                                             nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                          }
                                          if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             // 0000000001, ten bits: -2.
                                             nRunPart = -2;
                                          }
                                          else{
                                             if(++nCompBitIndex==8){
                                                nCompBitIndex=0;
                                                nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                             }
                                             if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                // 00000000001, eleven bits: -2.
                                                nRunPart = -2;
                                             }
                                             else{
                                                if(++nCompBitIndex==8){
                                                   nCompBitIndex=0;
                                                   nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                }
                                                if(( nCurByte&  nLookUp[nCompBitIndex] )!=0){
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // 000000000001, twelve bits: -1, returned in place
                                                   // of any summed run.
                                                   nRunPart = -1;
                                                }
                                                else{
                                                   if(++nCompBitIndex==8){
                                                      nCompBitIndex=0;
                                                      nCurByte=(int)data[++nCompByteIndex]&0x00FF;
                                                   }
                                                   // Twelve zeros: -2 after twelve bits, leaving later
                                                   // zeros for the next call.
                                                   nRunPart = -2;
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
               // Same summing and loop rule as the white branch: positive parts add, and only
               // values of 64 or more read another code.
               if(nRunPart>0)
                  nRunLength+=nRunPart;
            }while(nRunPart>=64);
         }       

      }
      catch(Exception err) {
         // A read past the end of data lands here. Only the offset is removed, so the position
         // stays wherever the failed read left it, partway through a code, and the partial sum is
         // dropped.
         nCompByteIndex-=nCode16bits; // go back to origin pos          
         // -3 stays apart from -1 and -2, so the caller can tell a failed read from a decoded
         // marker.
         return -3;
      }

      //back pos of read to the origin
      nCompByteIndex-=nCode16bits;

      //negative code read
      if(nRunPart<0) return nRunPart;

      // Sum of every make-up part plus the final terminating part. It is 0 only when the single
      // code read was the zero run, since every negative outcome returned earlier.
      return nRunLength;
   }

    /**
     * Spreads a black run of nBitsRecord source pixels over the cells of the grey row. Each cell
     * is fRowsPerBlock source columns wide and receives the part of the run that falls inside it.
     * The decoders call this before adding the run to nRowBitCount, so nRowBitCount is where the
     * run starts. Example with cells 4 wide, a start of 6 and 7 pixels: cell 1 gets 2 (columns 6
     * and 7), cell 2 gets 4 and cell 3 gets 1, a total of 7.
     */
    public void UpdateEnhancePixel(long nBitsRecord) {

        // Index of the cell that holds the run start, truncated toward zero: 6/4 = 1.5 gives cell
        // 1.
        float fPos = (float) ((float) nRowBitCount / fRowsPerBlock);
        nTrunkPos = (int) fPos;
        // Left edge of that cell in source columns, 4 in the example. The room left in the cell
        // right of the start is then 4 - (6 - 4) = 2.
        fPrevPixEndPos = (float) ((float) nTrunkPos * (float) (fRowsPerBlock));
        if (fPrevPixEndPos < 0) fPrevPixEndPos = 0;
        fAddBits = (float) ((float) (fRowsPerBlock) -
                    (float) ((float) (nRowBitCount) - (float) (fPrevPixEndPos)));
        // A run shorter than the room left in its first cell goes entirely into that cell. One
        // pixel at start 6 adds 1 to cell 1 and leaves nothing to spread.
        if (fAddBits > nBitsRecord) fAddBits = nBitsRecord;
        // Sums are added, not stored, so runs from every source row of the same block add into the
        // same cells until the row is flushed.
        outBuf[nTrunkPos] += fAddBits;
        fRemainBits = (float) (nBitsRecord - fAddBits);

        // Number of cells the rest of the run covers completely, truncated: 5/4 = 1 in the
        // example.
        nLoopCount = (int) ((float) fRemainBits / (float) fRowsPerBlock);
        nTrunkPos++;
        int nLoop;
        // Each fully covered cell receives the whole span. With cells 2 wide, a run of 10 from
        // column 4 adds 2 to each of cells 2 to 6.
        for (nLoop = 0; nLoop < nLoopCount; nLoop++)
            outBuf[nTrunkPos + nLoop] += fRowsPerBlock;
        fRemainBits -= (nLoopCount * fRowsPerBlock);
        // The last part, under one span, goes to the cell after the full ones. The 0.01 threshold
        // absorbs float rounding, so a run ending exactly on a cell edge does not touch the next
        // cell.
        if (fRemainBits > 0.01d) {
            outBuf[nTrunkPos + nLoop] += fRemainBits;
        }
    }

    /**
     * Output buffer of the current decode call. It is kept in a field so that
     * UpdatePrevEnhanceLine, which takes no arguments, writes to the same image.
     */
    byte[] pu8ImageData = null;
    /**
     * Output row size. For bit output it counts bytes per row, rounded up. In enhanced reduction
     * it counts pixels per row, and each pixel is then one byte.
     */
    int nStretchRowEnd;

    /**
     * Turns the sums of one output row into grey bytes at nRowStart, then zeroes outBuf for the
     * next block. The decoders set nRowStart and raise nThisTotLineCount just before calling, so
     * the count is at least 1 here.
     */
    public void UpdatePrevEnhanceLine() {

        // fValue is the most a cell can collect: nThisTotLineCount source rows times a cell width
        // of fRowsPerBlock columns. With cells 2 wide and 2 rows, fValue is 4.
        float fValue = nThisTotLineCount * fRowsPerBlock;
        for (int i = 0; i < nStretchRowEnd; i++) {
            // The covered share is scaled to 0..16 and rounded. In the example, a cell with 3
            // black pixels gives 3/4*16 = 12, plus 0.5, stored as 12. A fully black cell gives 16
            // and an untouched one 0.
            byte u8 = (byte) (int) (outBuf[i] / fValue * 16.0F + 0.5);
            pu8ImageData[nRowStart + i] = u8;
            // Zeroing during the same pass means the next block starts from empty sums without a
            // separate clear.
            outBuf[i] = 0.0f;
        }
    }

    /**
     * The output row now being accumulated, and how many source rows have gone into it. Neither
     * decoder resets these on entry, so a block of source rows that crosses a strip boundary keeps
     * adding to the same sums.
     */
    int nPrevEnhanceLine = 0;
    int nThisTotLineCount = 0;

    /**
     * Decodes one strip of lpSrcBuf into pIFDBLOCK.pu8ImageData, following the same steps as
     * G4DecompressWithTraces but without tracing. It decodes an optional one-dimensional first
     * row, then loops over mode codes, tracking a0, b1 and b2, drawing black runs at the chosen
     * scale and swapping change lists at each row end. nYPos is the strip's first source row in
     * the image, and nBeginEndlines maps source rows to output rows in enhanced mode. Any
     * exception ends the strip silently.
     */
    public void G4Decompress(byte[] lpSrcBuf, IFDBLOCK pIFDBLOCK, int iStrip, int nYPos, double fScale,
                             boolean enhanced, float indata[], int[] nBeginEndlines) {
        try {
            byte[] lpDstBuf = pIFDBLOCK.pu8ImageData;
            // The read cursor restarts at the strip's first byte and stays relative to nOff from
            // here on.
            nCompBitIndex = 0;
            nCompByteIndex = 0;
            int nWidth = pIFDBLOCK.nImageWidth;
            boolean bSrcWhite = true;
            // bool1 is the colour of the last change recorded in nPrevRun, true for white. It
            // plays the role that nBlackWhite plays in the traced decoder.
            boolean bool1 = false;
            boolean bDstWhite = true;
            int nExtLength = pIFDBLOCK.nRowEnd + pIFDBLOCK.nPadAdd;
            // Output width in pixels, rounded: 1728 pixels at scale 0.5 give 864.
            int nStretchWidth = (int) (nWidth * fScale + 0.5);
            nStretchRowEnd = nStretchWidth / 8;
            int nThisLineCount = 0;
            int nThisRunCount = 0;
            int nThisT;
            int nThisR;
            short nPrevRun[] = null; // Line
            short nPreviousRef[] = null; // Line
            int nThisLine = -1;
            int nRefRunIndex = 0;
            int nThisRunIndex = 0;
            int nLastNomRunIndex = 0;
            int nLastRef = -1;
            int nCol = -1;
            int nTrans = pIFDBLOCK.nTotalWhite;
            int a0 = -1;
            int a1 = 0;
            int a2 = 0;
            int b2;
            // Until a row has been decoded there is no reference list. b1 and b2 therefore start
            // at the width, which treats the line above the first row as all white.
            int b1 = b2 = pIFDBLOCK.nImageWidth;
            // midColor is 1 while the colour at a0 is white and 0 while it is black. The reference
            // search uses it as the slot parity to skip.
            int midColor = 1;
            // Set at each row start. The first vertical or pass run of a row is shortened by one
            // because a0 starts the row at -1.
            int nFixedTemp = 1;
            short nFreeRun[] = null;
            int nT;
            int nR;
            int nTemp;
            int nPos;
            int fillOrder = pIFDBLOCK.nFillOrder;

            boolean bPix = true;
            // Source pixels per output pixel: 2 at scale 0.5 and 0.5 at scale 2.
            fRowsPerBlock = (float) (1 / fScale);
            // Half a block of source rows. Adding it to an output row's position gives the source
            // row at that output row's centre when enlarging.
            float fTmp = (float) ((float) (fRowsPerBlock) / (float) (2));
            // Output row of the strip's first source row, rounded. nYPos 100 at scale 0.5 gives
            // 50.
            int nPrevPixRow = (int) (nYPos / fRowsPerBlock + 0.5);
            int nPixRow = nPrevPixRow;
            nRowBitCount = 0;

            // A partial last byte counts as a whole one: 865 output pixels need 109 bytes.
            if (nStretchWidth % 8 != 0) nStretchRowEnd++;
            nRowStart = 0;
            // In enhanced reduction the output is one byte per pixel, and the sums collect
            // directly in the caller's indata array.
            if (enhanced) {
                if (fScale < 1.0) {
                    nStretchRowEnd = (int) ((float) nWidth * fScale + (float) 0.5);
                    outBuf = indata;
                }
            }
            int nOff = 0;
            if (pIFDBLOCK.bIsFromFile)
                nOff = pIFDBLOCK.nStripStart[iStrip];
            // change bit order
            if (pIFDBLOCK.nFillOrder == 2) {
                // The reversal happens in place over the strip's byte range from nOff. The
                // caller's array keeps the reversed bytes after the call.
                int nLength = nOff + pIFDBLOCK.nStripByteCount[iStrip];
                for (int i = nOff; i < nLength; i++) {
                    int b = lpSrcBuf[i] & 0xff;
                    lpSrcBuf[i] = (byte) CImage.m_u8RevValue[b];
                }
            }
            pu8ImageData = lpDstBuf;
            // When nCompression is 1, one row is first decoded as plain runs and becomes the
            // reference for the mode loop. Other values go straight to the mode loop, with an
            // all-white reference.
            if (pIFDBLOCK.nCompression == 1) // G3
            {
                // Decoding starts at bit 5 of byte 1, so the strip's first 13 bits are skipped.
                nCompByteIndex = 1;
                nCompBitIndex = 5;
                nPrevRun = new short[nWidth + 3];
                long nRunLength = 0;
                do {
                    // Positive runs are stored and counted. Any result of 0 or more records a
                    // change and flips the colour, so a zero run still swaps colours. Results of
                    // -2 and -3 do neither, and the loop simply reads again, while -1 ends the
                    // row.
                    nRunLength = GetG3RunLength(lpSrcBuf, bDstWhite, fillOrder, pIFDBLOCK.nStripStart[iStrip]);

                    if (nRunLength > 0) {
                        StoreRunLength(lpDstBuf, (int) nRunLength, bDstWhite);
                        nRowBitCount += (int) nRunLength;
                    }
                    if (nRunLength > -1) {
                        nPrevRun[nThisRunIndex++] = (short) (nRowBitCount);
                        bDstWhite = !bDstWhite;
                    }
                    if (nRunLength == -1) {
                        break;
                    }
                } while (true);
                // Three width entries close the list, so the b1 and b2 lookups that read one slot
                // past the found change stay inside the array.
                nPrevRun[nThisRunIndex++] = (short) nWidth;
                nPrevRun[nThisRunIndex] = (short) nWidth;
                nPrevRun[nThisRunIndex + 1] = (short) nWidth;
                nRowBitCount = 0;


                // nThisLine moves from -1 to 0: one row is done and counts toward nRowsPerStrip.
                nThisLine++;
                nThisLineCount++;
                bDstWhite = true;
                nThisRunIndex = 0;
                // With nThisLine just raised to 0 and a0 still -1, this installs the new list as
                // the reference and takes b1 and b2 from its first two slots.
                if (nThisLine != -1) {
                    if ((nThisLine < (pIFDBLOCK.nRowsPerStrip - 1))) {
                        if (a0 != -1) {
                            while (nRefRunIndex > 0) {
                                nRefRunIndex--;
                                if (nPreviousRef[nRefRunIndex] <= a0) break;
                            }
                            for (; nPreviousRef[nRefRunIndex] <= a0 || nRefRunIndex % 2 == midColor; nRefRunIndex++)
                                ;
                        } else {
                            // at beginning of the line
                            nPreviousRef = nPrevRun;
                            nRefRunIndex = 0;
                        }
                        b1 = nPreviousRef[nRefRunIndex];
                        b2 = nPreviousRef[nRefRunIndex + 1];
                        nT = (midColor > 0) ? 0 : 1;
                        nR = (midColor > 0) ? 1 : 0;
                    }
                    // One bit between the first row and the first mode code is skipped.
                    nCompBitIndex++;
                    if (nCompBitIndex == 8) // get a byte
                    {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                    }
                }
            }
            int nVert = 0;
            int nCount = 0;
            boolean bChanged = false;
            do {
                int nCodeWord;
                long nRunLength = 0;
                int nRun1 = 0;
                int nRun2 = 0;
                int nTimes = 1;

                // Reads one mode code. On return the cursor is still relative to nOff, which is
                // what the end-of-strip test compares.
                nCodeWord = GetG4CodeWord(lpSrcBuf, pIFDBLOCK.nFillOrder, nOff);

                // parse the codeword
                switch (nCodeWord) {
                    // Codes 7 and 10 match no case here, so nRunLength stays 0. The output loop
                    // then writes nothing but still flips bDstWhite, and a0 does not move.
                    case 0:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                        switch (nCodeWord) {
                            case 0: // V(0)
                                a1 = b1;
                                break;
                            case 2: // V(-1)
                                a1 = b1 - 1;
                                break;
                            case 3: // V(1)
                                a1 = b1 + 1;
                                break;
                            case 5: // V(-2)
                                a1 = b1 - 2;
                                break;
                            case 6: // V(2)
                                a1 = b1 + 2;
                                break;
                            case 8: // V(-3)
                                a1 = b1 - 3;
                                break;
                            case 9: // V(3)
                                a1 = b1 + 3;
                        }
                        // If a1 lands left of a0, the run is empty rather than negative. a0 still
                        // jumps to a1.
                        if (a1 < a0) nRunLength = 0;
                        else nRunLength = a1 - a0;
                        a0 = a1;
                        // The run from a0 to a1 had colour bDstWhite, so the colour at the new a0
                        // is the other one.
                        midColor = bDstWhite ? 0 : 1;
                        break;
                    case 1: // H
                        nTimes = 2;
                        nRun1 = 0; // record run1
                        nRun2 = 0; // record run2

                        // Two runs are read with alternating trees, starting with the current
                        // colour. After two flips, bDstWhite is back to its starting value.
                        for (int nPlus = 0; nPlus < 2; nPlus++) {
                            nRunLength = GetG3RunLength(lpSrcBuf, bDstWhite, fillOrder, nOff);
                            if (nPlus == 0) {
                                nRun1 += (int) nRunLength;
                            }
                            if (nPlus == 1) {
                                nRun2 += (int) nRunLength;
                            }
                            bDstWhite = !bDstWhite;
                        }
                        // a0 moves to the end of both runs, measured from the real column
                        // nRowBitCount, so no -1 correction applies to horizontal runs.
                        a0 = (nRowBitCount + nRun1 + nRun2);
                        midColor = bDstWhite ? 1 : 0;
                        break;
                    case 4: //Pass
                        // Pass mode: the run extends to b2 in the current colour, and the colour
                        // does not change.
                        if (b2 < a0) nRunLength = 0;
                        else nRunLength = b2 - a0;
                        a0 = b2;
                        midColor = bDstWhite ? 1 : 0;
                }

                // output bits
                for (int nCur = 0; nCur < nTimes; nCur++) {
                    // In horizontal mode the loop runs twice, first for the run in the starting
                    // colour and then for the run in the other colour.
                    if (nTimes == 2) {
                        if (nCur == 0)
                            nRunLength = nRun1;// run1
                        else nRunLength = nRun2;// run2
                    }

                    // the first non-horizontal run of a row is one shorter
                    if (nFixedTemp > 0 && nTimes != 2) nRunLength--;
                    if (nFixedTemp > 0) nFixedTemp = 0;
                    if (nRunLength > 0) {
                        if (!bDstWhite) {
                            // At full size, black goes to the sequential write cursor through
                            // StoreRunLength, which also advances it.
                            if (fScale == 1) StoreRunLength(lpDstBuf, (int) nRunLength, bDstWhite);
                            else if (fScale < 1) {
                                if (!enhanced) {
                                    // bPix is true only for the first source row that maps to a
                                    // new output row. The other rows of the same block are not
                                    // drawn.
                                    if (bPix) {
                                        // Column and length are both scaled and rounded. At scale
                                        // 0.5, a run of 7 starting at column 101 is drawn from
                                        // column 51 with a length of 4, on output row nPixRow,
                                        // with a stride of nStretchRowEnd bytes.
                                        SetPixels((int) (fScale * nRowBitCount + 0.5), nPixRow,
                                                nStretchRowEnd, (int) (fScale * nRunLength + 0.5),
                                                lpDstBuf, bDstWhite);
                                    }
                                } else
                                    UpdateEnhancePixel(nRunLength);
                            } else {
                                int nNumber2 = (int) (fScale * nRowBitCount + 0.5);
                                // nBeginLine is the absolute source row of this run. The search
                                // starts at the scaled position of the row before it and never
                                // goes below 0.
                                int nBeginLine = (int) (nYPos + nThisLineCount);
                                int nBegLine = (int) ((nBeginLine - 1) * fScale + 0.5);
                                int nLine;
                                if (nBegLine < 0) nBegLine = 0;
                                // Walks output rows upward and draws on each one whose centre
                                // truncates to nBeginLine. It stops at the first output row whose
                                // centre maps past that source row.
                                for (nLine = nBegLine; ; nLine++) {
                                    int nl;
                                    nl = (int) ((float) (fTmp + nLine * fRowsPerBlock));
                                    if (nl == nBeginLine) {
                                        SetPixels(nNumber2, nLine, nStretchRowEnd,
                                                (int) (fScale * nRunLength + 0.5), lpDstBuf, bDstWhite);
                                    }
                                    if (nl > nBeginLine) break;
                                }
                            }
                        }
                        // StoreRunLength has already moved the cursor for black runs at scale 1.
                        // Every other run moves it here by its length in source pixels.
                        if (bDstWhite || fScale != 1) {
                            nUncompBitIndex += nRunLength;
                            nUncompByteIndex += (nUncompBitIndex / 8);
                            nUncompBitIndex = nUncompBitIndex % 8;
                        }
                        // store codes
                        if (nRowBitCount == 0) {
                            // First drawn run of a row: a new change list starts and bool1 takes
                            // the run's colour. A row that opens with black gets 0 in slot 0, so
                            // even slots always hold black starts and odd slots white starts.
                            bool1 = bDstWhite;
                            nThisRunIndex = 0;
                            if (nFreeRun != null)
                                nPrevRun = nFreeRun;
                            else {
                                nPrevRun = null;
                                nPrevRun = new short[nWidth + 3];
                            }
                            if (!bDstWhite) nPrevRun[nThisRunIndex++] = 0; // use 0 as start
                        }
                        // A change is recorded only when the colour differs from the last recorded
                        // one. Two same-colour runs separated by a zero run therefore leave no
                        // entry between them and merge.
                        if (bool1 != bDstWhite) {
                            nPrevRun[nThisRunIndex++] = (short) (nRowBitCount);
                            bool1 = bDstWhite;
                        }
                        nRowBitCount += (int) nRunLength;
                        // Reaching the width closes the list with three width entries, the
                        // sentinels the next row's reference search stops on.
                        if (nRowBitCount >= nWidth) {
                            nPrevRun[nThisRunIndex++] = (short) nWidth; // end of line
                            nPrevRun[nThisRunIndex] = (short) nWidth;
                            nPrevRun[nThisRunIndex + 1] = (short) nWidth;
                        }
                    }

                    // Pass mode keeps the colour; every other code flips it after each run it
                    // emits.
                    if (nCodeWord != 4) bDstWhite = !bDstWhite;
                }


                // a0 at or past the width ends the coding row. a0 and the colour reset, the row
                // count rises and the first-run correction is re-armed for the next code.
                if (a0 >= nWidth) {
                    a0 = -1;
                    midColor = 1;
                    nCol = 1;
                    nPos = -1;
                    nThisLine++;
                    nFixedTemp = 1; // for next codeword
                    nTemp = nThisLine * nExtLength;
                    nThisT = -1;
                } else {
                    nTemp = nThisLine * nExtLength + a0 / 8;
                    nPos = a0 % 8;
                    nThisR = a0;
                    nThisT = midColor;
                }

                // Skipped while no row has finished, so the first row is coded against an
                // all-white line with b1 and b2 at the width. The upper bound stays true until the
                // strip's rows are used up.
                if (nThisLine != -1) {
                    if ((nThisLine < (pIFDBLOCK.nRowsPerStrip - 1))) {

                        if (a0 != -1) {
                            while (nRefRunIndex > 0) {
                                nRefRunIndex--;
                                if (nPreviousRef[nRefRunIndex] <= a0) break;
                            }
                            try {
                                for (; nRefRunIndex % 2 == midColor || nPreviousRef[nRefRunIndex] <= a0; nRefRunIndex++)
                                    ;
                            } catch (Exception ex) {
                            }
                        } else {
                            // at beginning of the line
                            nPreviousRef = nPrevRun;
                            nRefRunIndex = 0;
                        }
                        // Thanks to the sentinels, nPreviousRef[nRefRunIndex + 1] can be read even
                        // when b1 is the last width entry.
                        b1 = nPreviousRef[nRefRunIndex];
                        b2 = nPreviousRef[nRefRunIndex + 1];
                        nT = (midColor > 0) ? 0 : 1;
                        nR = (midColor > 0) ? 1 : 0;
                    }
                }
                // Row finished. The write cursor is rounded up to a byte boundary, the row is
                // counted, and for reduced output the next output row is worked out.
                if (nRowBitCount >= nWidth) {
                    if (nUncompBitIndex != 0)
                        nUncompByteIndex++;
                    nUncompBitIndex = 0;
                    nRowBitCount = 0;
                    nThisLineCount++;
                    bDstWhite = true; // next row is white
                    if (fScale < 1) {
                        if (!enhanced) {
                            nRowStart = (nYPos + nThisLineCount) * nStretchWidth * 8;
                            // Output row of the next source row, rounded. Rows that round to the
                            // same output row share one drawing pass.
                            nPixRow = (int) ((nYPos + nThisLineCount) / fRowsPerBlock + 0.5);
                            if (nPixRow < 0) nPixRow = 0;
                            if (nPrevPixRow != nPixRow) {
                                bPix = true;
                                nPrevPixRow = nPixRow;
                            } else
                                bPix = false;
                        } else { // enhance

                            nThisTotLineCount++;

                            // nBeginEndlines is indexed by absolute source row. The sums are
                            // flushed when the next row maps to a different output row or when the
                            // strip's last row is done.
                            nCurEnhanceLine = nBeginEndlines[nYPos + nThisLineCount];
                            if (nPrevEnhanceLine == nCurEnhanceLine && nThisLineCount != pIFDBLOCK.nRowsPerStrip)
                                ;
                            else {
                                nRowStart = nPrevEnhanceLine * nStretchRowEnd;
                                UpdatePrevEnhanceLine();
                                nPrevEnhanceLine = nCurEnhanceLine;
                                nThisTotLineCount = 0;
                            }
                        }
                    }
                }

                // end of all, next strip
                if (nThisLineCount >= pIFDBLOCK.nRowsPerStrip || nCompByteIndex >= pIFDBLOCK.nStripByteCount[iStrip])
                    break;
            } while (true);

        } catch (Exception ex) {
        }
        // A normal end and a swallowed exception both reach this point, with the rows decoded so
        // far left in the image.
        return;
    }    

	/**
	 * Decodes one strip into the image data, scaling the rows by the
	 * given factor.
	 */
	public void G4DecompressWithTraces(byte[] data,
    								   IFDBLOCK ifdblock,
    								   int nCurStrip,
								       int nCurStripStart,
								       double scale,
								       boolean fEnhance,
								       float[] buf,
								       int[] line) 
    {
 		// nCurStripStart is the strip's first source row in the whole image, and scale is the
 		// output size factor. fEnhance asks for grey output when reducing, buf receives the
 		// per-pixel sums for that case, and line maps each absolute source row to its output row.
 		byte[] pu8ImageData;
  		int nImageWidth;
  		// Rows decoded so far in this strip. Added to nCurStripStart, it gives the absolute source
  		// row that comes next.
  		int nCtotTag = 0;
  		// Colour of the last change recorded in scanLine: 1 for white, 0 for black.
  		int nBlackWhite = 0;
  		boolean bWhiteRun = true;
  		// scanLine collects the changes of the row being decoded, and refLine is the previous
  		// row's list, the one b1 and b2 are found in.
  		short scanLine[] = null;
  		short refLine[] = null;
  		short[] cBuf = null;
  		// -1 until the first coding row ends, then raised each time a0 reaches the width.
  		int y = -1;
  		// Position in refLine. It is kept between codes, so each search starts near the previous
  		// b1 rather than at slot 0.
  		int refProd = 0;
  		// Next free slot in scanLine.
  		int runLen2 = 0;
  		int a0 = -1;
  		// 1 while the colour at a0 is white, 0 while it is black. A row starts at 1 because the
  		// pixel before the row is treated as white.
  		int a0Color = 1;
  		int b1;
  		int b2;
  		int x2 = 0;
  		// Set at each row start. The first vertical or pass run of the row is shortened by one.
  		int bFirstRun = 1;
  		// True while the current source row is the first to map to its output row in unenhanced
  		// reduction. Only then are its black runs drawn.
  		boolean bWrite = true;
  		int nColor1, nColor2;
  		int nCount;
  		int code;
  		long  pass3Run;
  		long  run;
  		float halfRow;
  		int blockTotline;
  		// Output row that reduced drawing last moved to. A change against the newly computed
  		// blockTotline turns bWrite back on.
  		int nScanLineStart;

 		try {
	    	if ((m_TraceLevel == 3) ||
	    	    (m_TraceLevel == 2)) {
	    		MSTechTrace.engineCallbacks.trace ("CG4Compress.G4Decompress() entered");   		
	    	}	

	      pu8ImageData = ifdblock.pu8ImageData;
	      // The read cursor starts at the strip's first byte on every call.
	      nCompBitIndex = 0;
	      nCompByteIndex = 0;	
	      nImageWidth = ifdblock.nImageWidth;
	      
	      int nNewWidth = (int)(nImageWidth * scale + 0.5);
	      nStretchRowEnd = nNewWidth/8;  
	      // Until a row has been decoded there is no reference list. b1 and b2 therefore start at
	      // the width, which treats the line above the first row as all white.
	      b1 = b2 = ifdblock.nImageWidth;
	      int nFillOrder = ifdblock.nFillOrder;
		  
	      /**
	       * Compute the origial-to-blown-up row ratio.
	       */
	      fRowsPerBlock = (float)(1.0 / scale);

			// Half a block of source rows. Adding it to an output row's position gives the source
			// row at that output row's centre, which the enlarging path uses.
			halfRow = (float)( fRowsPerBlock / 2.0);
	      /**
	       * Compute the row in the current strip from which we should get 
	       * an output row.
	       */
	      	nScanLineStart = (int)(nCurStripStart / fRowsPerBlock + 0.5);
	      	// Output row of the strip's first source row, rounded. nCurStripStart 100 at scale 0.5
	      	// gives 50, and drawing starts there.
	      	blockTotline = nScanLineStart;
	      	nRowBitCount = 0;
			// Round the output row up to whole bytes. A width of 1728 at 0.5 gives 864 pixels,
			// which is 108 bytes with no extra byte.
			if ((nNewWidth % 8) != 0)
			 nStretchRowEnd +=1;
			nRowStart = 0;

			if (fEnhance && (scale < 1.0))
			{
				// With enhancement, nStretchRowEnd becomes a width in pixels rather than bytes.
				nStretchRowEnd = (int)(nImageWidth * scale + 0.5);
				outBuf = buf;				
     		}
			
			int nBufIndex = 0;
			// Strip data from a file is indexed from the strip's absolute offset. Otherwise it
			// starts at 0.
			if (ifdblock.bIsFromFile)
			 nBufIndex=ifdblock.nStripStart[nCurStrip];			
			
			// reverse the bit order of every byte in the strip
			if (ifdblock.nFillOrder==2)
			 for ( int nPos = nBufIndex; nPos<nBufIndex+ifdblock.nStripByteCount[nCurStrip];nPos++)
			 {
				// The byte is masked to 0..255 first, so the table index is never negative.
				int nValue =  data[nPos] & 0xff;		
				data[nPos] = (byte)CImage.m_u8RevValue[nValue];
			 }
	
			// Stored in the field so that UpdatePrevEnhanceLine writes to the same buffer.
			this.pu8ImageData = pu8ImageData;
			// The first row is coded with one-dimensional runs until GetG3RunLength returns -1.
			// That row then becomes the first reference line.
			if (ifdblock.nCompression == 1)
			{
			 nCompByteIndex = 1;  //byte position
			 nCompBitIndex = 5;    // bit position of next bit to be used
             scanLine =  new short[nImageWidth+3];	
				do  
			 	{
				  // Only the run trees are used for this row, with the colour flipping after any
				  // result of 0 or more. Results of -2 and -3 neither draw nor flip, and the loop
				  // reads again.
				  pass3Run = GetG3RunLength(data,bWhiteRun,nFillOrder,ifdblock.nStripStart[nCurStrip]);
				  if (pass3Run > 0)
				  {
					  // This row is written in both colours through StoreRunLength and always at
					  // full size, whatever the scale.
					  StoreRunLength(pu8ImageData,(int)pass3Run,bWhiteRun);		
					  nRowBitCount +=pass3Run;				
				  }
				  if (pass3Run > -1)
				  {
				    scanLine[runLen2++] = (short)nRowBitCount;
				    bWhiteRun = !bWhiteRun;
				  }
				} while (pass3Run != -1);

			    // Three width sentinels end every change list, so the b1/b2 search and the
			    // refLine[refProd+1] read stop inside the array. This is why rows are sized
			    // nImageWidth+3.
			    scanLine[runLen2++] = (short)(nImageWidth);    	
			    scanLine[runLen2] = (short)(nImageWidth);    	
			    scanLine[runLen2+1] = (short)(nImageWidth);
			    nRowBitCount = 0;
			    // y becomes 0 and nCtotTag 1: the first row is done.
			    y++;
			    nCtotTag++;
			    bWhiteRun = true;
			    runLen2 = 0;

			    if ((y!=-1)&&(y<ifdblock.nRowsPerStrip-1))
			    {
				 if (a0!=-1)
				 {
				  	// Step back to the last change at or before a0. Then step forward to the first
				  	// change past a0 whose slot parity differs from a0Color; that change is b1,
				  	// and the next one is b2.
				  	while (refProd >0)
				  	{
					    refProd--;
					    if (refLine[refProd] <=a0)
					      break;
			   		 }
					 while ((refLine[refProd]<=a0) || (refProd% 2 == a0Color))
					 { refProd++;}
				 }
				 else
				 {
					// a0 is still -1 here, so the first row's list is installed as the reference
					// before any mode code is read.
					refLine = scanLine;
					refProd = 0;							
				 }
				 b1 = refLine[refProd];
				 b2 = refLine[refProd+1];
			    }
			   // One bit between the first row and the first mode code is skipped.
			   nCompBitIndex++;
			   if (nCompBitIndex==8)
			   {
			    nCompBitIndex = 0;
			    nCompByteIndex++;
			   }				   
			}
			// Each pass reads one mode code, emits up to two runs, moves a0 and the reference
			// position, and handles a finished row. The loop ends when the strip's rows are done
			// or its bytes are used up.
			while (true) {
			run = 0;
			// nColor1 and nColor2 receive the two horizontal runs, and nCount is how many runs
			// this code emits.
			nColor1 = nColor2 = 0;
			nCount = 1;
			// GetG4CodeWord adds nBufIndex on entry and removes it on exit, so nCompByteIndex
			// stays relative to the strip. The end-of-strip test relies on that.
			code = GetG4CodeWord(data,nFillOrder,nBufIndex);
			 
			switch (code)
			{					
				case 0:				
				case 2:
				case 3:					
				case 5:				
				case 6:				
				case 8:
				case 9:
					// Vertical modes place a1 at b1 plus the signed offset. The run is a1 - a0,
					// clamped to 0.
					switch (code)
					{
						case 0: x2 = b1; break;
						case 2: x2 = b1 - 1; break;
						case 3: x2 = b1 + 1; break;
						case 5: x2 = b1 - 2; break;
						case 6: x2 = b1 + 2; break;
						case 8: x2 = b1 - 3; break;
						case 9: x2 = b1 + 3; break;
						default: break;
					}
					// Example: b1 40, a0 25, code 3 gives x2 41 and a run of 16, and a0 becomes
					// 41. With code 8 instead, x2 is 37 and the run is 12.
					if (x2 < a0)
						run = 0;
					else
						run = x2 - a0;
					a0 = x2;
					// The run from a0 to x2 had colour bWhiteRun, so the colour at the new a0 is
					// the opposite one.
					a0Color = bWhiteRun?0:1;		
				  	break;
				// Horizontal mode reads two explicit runs of alternating colour. Setting nCount to
				// 2 makes the loop below emit both.
				case 1: /* horizontal mode */										
					/* Get a0a1 and a1a2 runs */
					nCount = 2;
					for (int i=0;i<2;i++)
					{						
					  // Each run may include make-up parts, and GetG3RunLength returns their sum.
					  // The first run uses the current colour's tree and the second the other's,
					  // because bWhiteRun flips after each read.
					  pass3Run = GetG3RunLength(data,bWhiteRun,nFillOrder,nBufIndex);

						if (i==0)
						 nColor1+=pass3Run;						
						   
						if (i==1)    						    						
						 nColor2+=pass3Run;

					  bWhiteRun = !bWhiteRun;		
					}
					// a0 moves past both runs from the real column nRowBitCount, so the -1 row
					// start does not apply here.
					a0 = nRowBitCount + nColor1+nColor2;
					// Two flips bring bWhiteRun back to its starting colour, which is again the
					// colour at the new a0.
					a0Color = bWhiteRun?1:0;     
				  break;
				// Pass mode moves a0 to b2 without a colour change, so bWhiteRun is not toggled
				// for code 4.
				case 4: /* pass mode */
					/* Skip over the b1b2 run */
					if (b2<a0)
					  run = 0;
					else
					  run = b2-a0;
					// Example: a0 12 and b2 30 give a run of 18, and a0 becomes 30. b1 and b2 are
					// then searched again to the right of 30.
					a0 = b2;
				
					a0Color = bWhiteRun?1:0;  
				  break;
				// Codes 7 and 10 land here. run stays 0, so nothing is drawn and a0 does not move,
				// but the output loop still flips bWhiteRun.
				default:
				  break;
			 }
			  // Runs once for vertical and pass codes and twice for horizontal ones.
			  for (int i=0;i<nCount;i++)
			  {
			     if (nCount ==2)
			     {
			     if (i==0)
			      run = nColor1;
			     else
			      run = nColor2;
			     }
			    /* Make any necessary changes to the run length */
			    if (bFirstRun > 0 && nCount != 2)
			      run -= 1;
			    // a0 starts each row at -1, so the first vertical or pass run, x2 - a0, counts one
			    // pixel too many. With b1 10 and code 0, run 11 becomes 10. The flag clears after
			    // the row's first code whatever its mode.
			    if (bFirstRun > 0)
			     bFirstRun = 0;

			    /** 
			     * Save the run length if it's valid
			     */
			    if (run > 0)
			    {
			      // black runs are written to the output
			      if (!bWhiteRun)
			      {
				    // Only black runs are drawn. White runs just advance the output cursor.
				    if (scale == 1.0)
				    {
				     // At full size, black goes to the sequential cursor, which StoreRunLength
				     // also advances. White pixels keep whatever the buffer held, so they read as
				     // white only if it was filled with set bits beforehand.
				     StoreRunLength(pu8ImageData,(int)run,bWhiteRun);
				    }
				  else if (scale < 1.0)
				  {
				      if(!fEnhance)
				      { 
				      // When reducing, only the first source row that maps to a new output row is
				      // drawn. bWrite stays false for the rest of that block.
				      if (bWrite)
				        SetPixels((int)(nRowBitCount*scale+.5),
				           blockTotline,
				           nStretchRowEnd,
				           (int)(run*scale+.5),
				           pu8ImageData,
				           bWhiteRun);
				      }
				      else
				    		UpdateEnhancePixel(run); 
				  }		
				  else
				  {					
				    // When enlarging, a source row is copied to every output row whose centre
				    // truncates to it. At scale 2, source row 3 starts at output 4: rows 4 and 5
				    // map to 2, rows 6 and 7 map to 3 and are drawn, and row 8 maps to 4 and ends
				    // the loop.
				    int lineNumToKeep; 
				    // Output column and run length are scaled and rounded in the same way as in
				    // the reduced path.
				    int nOutX = (int)(nRowBitCount*scale + 0.5);
				    // Absolute source row being decoded: the strip's first row plus the rows
				    // already done.
				    int nSrcLine = nCurStripStart + nCtotTag;
				    int nFirstLine = (int)((nSrcLine-1)*scale +0.5);
					if (nFirstLine<0) nFirstLine=0;
					int nOutLine = nFirstLine;
					do {					
				        lineNumToKeep = (int)(halfRow + (nOutLine*fRowsPerBlock));
				           if (lineNumToKeep == nSrcLine)
				              SetPixels(nOutX,nOutLine,
				                nStretchRowEnd,
				                (int)(run*scale+.5),
				                pu8ImageData,
				                bWhiteRun);
				          nOutLine++;
				     } while (lineNumToKeep <= nSrcLine);					 
				  }					 
			      }
			      
			      // StoreRunLength has already moved the cursor for black runs at scale 1. Every
			      // other run moves it here in source pixels, so the row-end rounding still sees
			      // the full row.
			      if (bWhiteRun||(scale!=1.0))
			      {
			        nUncompBitIndex +=run;   
			        nUncompByteIndex += (nUncompBitIndex/8);
			        nUncompBitIndex = nUncompBitIndex % 8;
			      }
	
			      // start a new list of color changes for the current line
			      if (nRowBitCount==0)
			      {
				    // First drawn run of a row: nBlackWhite takes its colour, so the run itself
				    // records no change.
				    nBlackWhite = bWhiteRun?1:0;
					runLen2 = 0;
					if (cBuf!=null) 
					 scanLine=cBuf;
					else
				     scanLine =  new short[nImageWidth+3];
					
	    				// A row opening with black gets 0 in slot 0. Even slots then always hold
	    				// black starts and odd slots white starts, the parity the reference search
	    				// relies on.
	    				if (!bWhiteRun) scanLine[runLen2++]=0;
			      }
			      // A change is stored only when the colour differs from the last stored one. A
			      // zero-length run flips bWhiteRun without reaching this point, so the runs on
			      // either side merge into one.
			      if (nBlackWhite != (bWhiteRun?1:0))
			      {
					scanLine[runLen2++] = (short)nRowBitCount;
	   				nBlackWhite = bWhiteRun?1:0;	
		    	  }
			      nRowBitCount += run;
			      
				  if (nRowBitCount>=nImageWidth)
				  {
					scanLine[runLen2++] = (short)nImageWidth;
					scanLine[runLen2] = (short)nImageWidth;
					scanLine[runLen2+1] = (short)nImageWidth;
  			      }
			      }
			      
				  if(code!=4)								 					    			    		    
				   bWhiteRun = !bWhiteRun;		       	    
			    }
			
				// Reaching the width ends the coding row. a0 goes back to -1, the colour to white,
				// and the first-run correction is re-armed.
				if (a0>=nImageWidth)
				{
					a0=-1;
					a0Color = 1;
			  		y++;
			    	bFirstRun = 1;
				}
				  // find b1 and b2 on the reference line
				  if ((y!=-1)&&(y<ifdblock.nRowsPerStrip-1))
				  {
					 // After a left vertical code, a0 can land left of the previous b1. The search
					 // therefore first steps back to the last change at or before a0, then
					 // forward.
					 if (a0!=-1)
					 {  				  	
						while (refProd >0)
						{
						    refProd--;
						    if (refLine[refProd] <=a0)
						      break;
						}
						try{
						while ((refProd% 2 == a0Color) || (refLine[refProd]<=a0))
						{refProd++;}
						} catch (Exception e){}
					 }
					 else
					 {
						// At the start of a row, the row just finished becomes the reference line.
						refLine = scanLine;
						refProd = 0;					 	
					 }					 						 
					 // Example: reference 5, 9, 20, 30, W, W, W with a0 12 on black (a0Color 0).
					 // Slots 0 and 1 hold 12 or less, and slot 2 has parity 0, so the search stops
					 // at slot 3. b1 is 30 and b2 is W.
					 b1 = refLine[refProd];
					 b2 = refLine[refProd+1];				 
				  }		      

			    /*****
			     * Check to see if we have reached the end of the line.
			     *****/
			    if (nRowBitCount>=nImageWidth)
			    {
				    // A partial byte is counted as a whole one, so each output row starts on a
				    // byte boundary.
				    if (nUncompBitIndex != 0)
				    	nUncompByteIndex++;
				    	
				    // Rows therefore start on byte boundaries. A width of 1730 gives a stride of
				    // 217 bytes, while 1728 gives exactly 216.
				    nUncompBitIndex = 0;					    	
			    	/* Reset the bit and line counters */
			    	nRowBitCount = 0;			    
			    	// nCtotTag now includes this row, so the next source row is nCurStripStart +
			    	// nCtotTag.
			    	nCtotTag++;

				/*
				 *	NOTE: We convert a block of rows in the original doc
				 *        to one row in the new output doc when the scale 
				 *        is less than 1.0
				 */
			      	if (scale < 1.0)
				    {
					if (!fEnhance)
					{
							   nRowStart  = (nCurStripStart + nCtotTag) * nNewWidth * 8;
							   // Output row for the next source row, rounded. At scale 0.5, row
							   // 100 gives 50 and rows 101 and 102 both give 51.
							   blockTotline = (int)
								 			((nCurStripStart + nCtotTag)
											 / fRowsPerBlock +.5);
							 if (blockTotline < 0)
							   blockTotline = 0;	
							 if (nScanLineStart != blockTotline)
							 {
							    bWrite=true;
							    nScanLineStart = blockTotline;
							    } else bWrite=false;
						}
						else
						{  //enhanced 
							// Counts the source rows summed into the current output row.
							// UpdatePrevEnhanceLine divides by this count, so it is raised before
							// any flush.
							nThisTotLineCount +=1;
				    	    nCurEnhanceLine = line[nCurStripStart+ nCtotTag];
						    // line[] maps each source row to its output row. The accumulated row
						    // is flushed when that mapping changes or the strip's last row is
						    // done.
						    if ( (nPrevEnhanceLine != nCurEnhanceLine) ||
		 			 	     (nCtotTag == ifdblock.nRowsPerStrip))	
		 			 	    {
		 			 	    	    // The row being flushed belongs to the previous mapping and
		 			 	    	    // takes one byte per pixel, so its offset is the row number
		 			 	    	    // times the pixel width.
		 			 	    	    nRowStart = nPrevEnhanceLine * nStretchRowEnd;

						         UpdatePrevEnhanceLine ( );
					        	 nPrevEnhanceLine = nCurEnhanceLine;
					        	 nThisTotLineCount = 0;
				            }
				     }
				  }
			  // Every row begins with a white run.
			  bWhiteRun = true;  
			 }    
			  
			/*
			 * Number of lines decompressed is greater than or equal to the 
			 * number of lines for this strip, or the strip data is used up?
			 */
			if ((nCtotTag >=  ifdblock.nRowsPerStrip) ||
			    (nCompByteIndex >= ifdblock.nStripByteCount[nCurStrip]))
			{
				// Level 3 adds the strip number and its first source row to the end-of-strip
				// trace.
				if (m_TraceLevel == 3)
				{
						MSTechTrace.engineCallbacks.trace ("StripPos:"+String.valueOf(nCurStrip));
						MSTechTrace.engineCallbacks.trace ("nCurStripStart:"+String.valueOf(nCurStripStart));
				}
				break; //end of strip
			}
		}
	}	 
	    catch (Exception e)
	    {
	    	// Any exception ends decoding with only a trace. The rows written so far remain in the
	    	// image.
	    	MSTechTrace.engineCallbacks.trace (
	    			"CG4Compress.G4Decompress() exited abnormally  " + e);
	    }
	        
  	// The exit trace at level 2 or 3 is written after an abnormal end as well as a normal one.
  	if ((m_TraceLevel == 3) ||
	    (m_TraceLevel == 2)) {
		MSTechTrace.engineCallbacks.trace ("CG4Compress.G4Decompress() exited");    							
	}           
	  }      
/**
 *
 * Return the next group four code word in the strip.
 *
 */
public int GetG4CodeWord(byte[] sTemp,int nFillAdd,int nStart)
  {
	 // Reads the next two-dimensional mode code, most significant bit first, and advances the bit
	 // cursor past exactly the bits matched. It returns 0 for 1, 3 for 011, 2 for 010, 1 for 001,
	 // 4 for 0001, 6 for 000011, 5 for 000010, 9 for 0000011, 8 for 0000010, 7 for 000000111, and
	 // 10 otherwise.
	 int nCode;

	 // Makes the index absolute for the reads below. It is taken off again before returning.
	 nCompByteIndex+=nStart;
	 // nLookUp[0] masks the high bit, so bit index 0 is the leftmost bit.
	 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 {
		  nCompBitIndex++;
		  if (nCompBitIndex==8)
		  {
		   nCompBitIndex=0;  //reset bit count
 	   	   nCompByteIndex++;	
	  	   // Every wrap loads the next byte at once, so a code that ends on the last bit of sTemp
	  	   // throws an ArrayIndexOutOfBoundsException to the caller. In that case the final
	  	   // subtraction of nStart does not run.
	  	   int nHeader = sTemp[nCompByteIndex];
		  }
		  // A single 1 bit is V0, so a1 lands exactly on b1.
		  nCode = 0;  /* V0 */
	 }
	 else
	 {
	 nCompBitIndex++;
	 if (nCompBitIndex==8)
	 {
	   nCompBitIndex=0;  //reset bit count
 	   nCompByteIndex++;	
 	   int nHeader = sTemp[nCompByteIndex];
	 }
	 
	 // sTemp[i] widens with its sign, but the mask keeps only the one bit from 128 down to 1. The
	 // test is therefore positive exactly when that bit is set.
	 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
	 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 	{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		
			 }
		 	nCode = 3;  /* vertical right one */
	 	}
		else
		{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		
			 }
			nCode = 2;  /* vertical left one */
		}
	 }
	 else
	 {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
		 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 {
		 	nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
   			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;		 
		 	   int nHeader = sTemp[nCompByteIndex];			 	
			 }	
		 	nCode = 1;  /* horizontal */
		 }
		 else
		 {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
		 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 {
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
   		      nCompBitIndex=0;  //reset bit count
    	 	  nCompByteIndex++;		   
		 	  int nHeader = sTemp[nCompByteIndex];			   
			 }
		 	nCode = 4;  /* pass */
		 }
		 else
		 {
		nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	   	   int nHeader = sTemp[nCompByteIndex];		   
		 }
	 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
	 	{
		 	/* 000011 is vertical right two, 000010 vertical left two */
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];		 	
		 }
		 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 	{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		 	
				 }
			 	nCode = 6;
		 	}
			else
			{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		 	
				 }
			 	nCode = 5;
			}
 		}
 		else
 		{
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;		  
		   int nHeader = sTemp[nCompByteIndex];	 	
		 }
		if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		{
			/* 0000011 is vertical right three, 0000010 vertical left three */
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		  		 	
			 }
		 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 	{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		  		 	
				 }
			 	nCode = 9;
		 	}
			else
			{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		  		 	
				 }
			 	nCode = 8;
			}
		}
		else
		{
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	 	   int nHeader = sTemp[nCompByteIndex];  			 	
		 }
		 if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 {
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		   		 	
			 }
		 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
		 	{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
	 		   nCompByteIndex++;
	       	   int nHeader = sTemp[nCompByteIndex];		 	 			   	  		 	
			 }
			 	if ((sTemp[nCompByteIndex] & nLookUp[nCompBitIndex]) > 0) 
			 	{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
		 		   nCompByteIndex++;
		       	   int nHeader = sTemp[nCompByteIndex];
				 }
				 	// 000000111 consumed, nine bits. The decoders handle code 7 like 10: nothing
				 	// is drawn and a0 stays where it is.
				 	nCode = 7;
				}
				else
				{
				 nCompBitIndex++;
				 if (nCompBitIndex==8)
				 {
				   nCompBitIndex=0;  //reset bit count
			 	   nCompByteIndex++;
			 	   int nHeader = sTemp[nCompByteIndex];		  		 	
				 }
				 	// 000000110 consumed, nine bits, before returning 10.
				 	nCode = 10;
				}
			}
			else
			{
			 nCompBitIndex++;
			 if (nCompBitIndex==8)
			 {
			   nCompBitIndex=0;  //reset bit count
		 	   nCompByteIndex++;
		 	   int nHeader = sTemp[nCompByteIndex];		  		 	
			 }
			 	// 00000010 consumed, eight bits, before returning 10.
			 	nCode = 10;
			}
	   }
	   else
	   {
		 nCompBitIndex++;
		 if (nCompBitIndex==8)
		 {
		   nCompBitIndex=0;  //reset bit count
	 	   nCompByteIndex++;
	   	   int nHeader = sTemp[nCompByteIndex];
		 }
		 // Seven zeros consumed before returning 10. Any later zeros are left for the next call.
		 nCode = 10;
	   }
		}
 		}
		 }
		 }
	 }
	 }
	 // Taking nStart off returns the cursor to its strip-relative form. The decoders compare it
	 // directly with nStripByteCount to find the strip's end.
	 nCompByteIndex-=nStart;
	 return nCode;
}
};
