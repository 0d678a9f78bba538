/*
 * Decodes TIFF-style LZW and PackBits image strips into the caller's image byte buffer, and for
 * 1-bit rows can rescale each row while it is decoded. LZW_Decompress pulls variable-width codes
 * through MakeCode and expands them with a prefix/suffix table. At scale 1 it stores each byte
 * directly; otherwise UpdateStretchBuffer splits each byte into bit runs using the tables built by
 * PopulateBitToInt and hands each run to UpdatePixel. UpdatePixel draws a run with SetPixels, or,
 * in enhanced downscaling, adds its coverage through UpdateEnhancePixel, and UpdatePrevEnhanceLine
 * later turns that coverage into per-pixel levels. PopulateBitToInt must run before any scaled
 * decode, and all run, row and bit-reader state lives in instance fields, so one instance handles
 * one strip at a time.
 */
package com.ibm.mm.viewer.mstech;

public class CLZWRLEDecomp {

	/**
	 * Trace level read once at construction; the WithTraces methods log entry and exit at levels 2
	 * and 3, and strip details only at level 3.
	 */
	int m_TraceLevel;

	public CLZWRLEDecomp () {
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}

	/**
	 * Non-zero makes the next MakeCode call restart bit reading at the first byte of the strip;
	 * the LZW decoders set it to 1 before their first code.
	 */
	short unStart=1;

	 /**
	  * Bit-reader state that MakeCode carries between calls: byte offset into the strip, bit
	  * position inside the current byte (0 is the MSB), and the current byte itself.
	  */
	 public long m_unCompIndex;
	 public short m_u8BitCount;
	 public short m_u8Data;
	 /**
	  * Single-bit masks, most significant bit first, so index i tests pixel i of a byte.
	  */
	 public static int[] nLookUp = {128, 64, 32, 16, 8, 4, 2, 1};
	 /**
	  * Entry [b][k] is the k-th run of equal bits in byte value b, counted from the MSB, and
	  * nByteTotBWRuns[b] is how many entries are used; both are null until PopulateBitToInt runs.
	  */
	 public static ByteBWCounts[][] nAllByteBWCounts;
	 public static int[] nByteTotBWRuns;
	 public static boolean IsBitToIntIni;

	// Used in static and non static methods
	public static int[] nStoreLookUp2 = {0xFF, 0x7F, 0x3F, 0x1F, 0x0F, 0x07, 0x03, 0x01};
	/**
	 * With nStoreLookUp2 above, indexed by the starting bit k counted from the MSB:
	 * nStoreLookUp1[k] keeps the first k bits and clears the rest when ANDed, and nStoreLookUp2[k]
	 * sets bits k through 7 when ORed.
	 */
	public static int[] nStoreLookUp1 = {0x00, 0x80, 0xC0, 0xE0, 0xF0, 0xF8, 0xFC, 0xFE};
	/**
	 * nStoreLookUp3[k] is the single bit k counted from the MSB and is ORed to set one pixel;
	 * nStoreLookUp4[k] is its complement and is ANDed to clear one.
	 */
	public static int[] nStoreLookUp3 = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};
	public static int[] nStoreLookUp4 = {0x7F, 0xBF, 0xDF, 0xEF, 0xF7, 0xFB, 0xFD, 0xFE};

	int nStart;
	int nRowCount;
	int nStretchRunLength;

	// Builds, for every byte value, the list of its black/white runs (MSB first)
	public static synchronized void PopulateBitToInt()
	{
		// The synchronized method plus this flag builds the tables only once, even if several
		// decoders start at the same time.
		if (IsBitToIntIni) return;
		nAllByteBWCounts = new ByteBWCounts[256][8];

		for (int i = 0; i < 256; i++)
			for (int j = 0; j < 8; j++)
				nAllByteBWCounts[i][j] = new ByteBWCounts();

		nByteTotBWRuns = new int[256];

		boolean bPrevColor = false;
		boolean bCurColor = false;
		int nCount = 1;
		int nRunLength = 1;
		int nBWRunCounts = 0;

		// Example 0xF0 (11110000): the first four bits grow one run to 4, the change at bit 4
		// stores {4, true}, and bits 4 to 7 end as {4, false}, giving a total of 2.
		for (int nIndex = 0; nIndex < 256; nIndex++)
		{
			bPrevColor = false;
			bCurColor = false;
			nCount = 0;
			nBWRunCounts = 0;
			nRunLength = 1;
			if ((nIndex & nLookUp[0]) != 0)
				bPrevColor = true;
			for (int i = 1; i < 8; i++)
			{
				if ((nIndex & nLookUp[i]) == 0)
				{
					bCurColor = false;
				}
				else
				{
					bCurColor = true;
				}
				// Bit 7 must always close the open run, so an equal bit at position 7 is still
				// added and stored in the else branch instead of extending silently.
				if ((bCurColor == bPrevColor) && (i != 7))
				{
					nRunLength++;
				}
				else
				{
					if (bCurColor == bPrevColor) // this is True if i==7 and bCurColor==bPrevColor
					{
						nRunLength++;
					}
					nAllByteBWCounts[nIndex][nCount].nLength = nRunLength;
					nAllByteBWCounts[nIndex][nCount].bColor = bPrevColor;
					nRunLength = 1;
					nCount++;
					nBWRunCounts++;
					// Example 0x01: bits 0 to 6 form {7, false}, then the changed last bit is
					// stored as its own run {1, true}, giving 2 runs; 0x00 gives a single run {8,
					// false}.
					if (i == 7) // Last bit: if the color changed, the current bit is stored in an extra array element
					{
						if (bPrevColor != bCurColor)
						{
							nAllByteBWCounts[nIndex][nCount].nLength = nRunLength;
							nAllByteBWCounts[nIndex][nCount].bColor = bCurColor;
							nRunLength = 1;
							nCount++;
							nBWRunCounts++;
						}
					}
					// Now for next run keep the color of new run
					bPrevColor = bCurColor;
				}
			}
			nByteTotBWRuns[nIndex] = nBWRunCounts;

		}
		IsBitToIntIni = true;

	}

	/**
	 * Writes nRunLength pixels of one color into row nScaledRow, starting at bit column
	 * nScaledXPos, with rows nRowPadEnd bytes apart. A true color clears the bits and a false
	 * color sets them, in three phases: the part of the first byte after the start bit, then whole
	 * bytes, then a leading part of the last byte.
	 */
	public void SetPixels(int nScaledXPos, int nScaledRow, int nRowPadEnd, int nRunLength, byte[] pu8UncompBuf,
			boolean bColor) {
		int i = 0;
		int nPresentBitCount = 0;
		int nLoopCount = 0;

		// The byte index works out to row * nRowPadEnd + x / 8; the bit index can use x alone
		// because every row starts on a byte boundary.
		int nBitPos = (nScaledRow * nRowPadEnd * 8 + nScaledXPos);
		int nByteIndex = nBitPos / 8; // non scaled value
		int nBitIndex = nScaledXPos % 8;
		if (nBitIndex > 0) //For non Byte aligned start x
		{
			// If the run reaches or passes the end of this byte, the whole tail from nBitIndex on
			// is filled with a single mask; otherwise each pixel is masked one by one.
			if ((nBitIndex + nRunLength) >= 8)
			{
				if (bColor) {
					pu8UncompBuf[nByteIndex] = (byte) (pu8UncompBuf[nByteIndex] & nStoreLookUp1[nBitIndex]);
				} else {
					pu8UncompBuf[nByteIndex] = (byte) (pu8UncompBuf[nByteIndex] | nStoreLookUp2[nBitIndex]);
				}
			} else {
				if (bColor) {
					for (i = 0; i < nRunLength; i++)
						pu8UncompBuf[nByteIndex] = (byte) (pu8UncompBuf[nByteIndex] & nStoreLookUp4[nBitIndex + i]);
				} else {
					for (i = 0; i < nRunLength; i++)
						pu8UncompBuf[nByteIndex] = (byte) (pu8UncompBuf[nByteIndex] | nStoreLookUp3[nBitIndex + i]);
				}
			}
			// Example x = 5, run 20: 3 bits are set here, the index moves to the next byte, 17
			// remain, so 2 full bytes follow and then 1 bit is set by nStoreLookUp3[0].
			nPresentBitCount += (8 - nBitIndex);
			if (nPresentBitCount > nRunLength) {
				nPresentBitCount = nRunLength;
			}
			nBitIndex += nPresentBitCount;
		}
		// A start on a byte boundary skips the block above; if the head filled its byte, writing
		// continues at the next byte from bit 0.
		if (nBitIndex >= 8) {
			nBitIndex = 0;
			nByteIndex++;
		}
		//So now rest of the bits are byte aligned
		short unColorByte;
		if (bColor) {
			unColorByte = 0x00;
		}

		else {
			unColorByte = 0xFF;
		}
		// Number of whole bytes left after the head; with the counts above it is (20 - 3) / 8 = 2.
		nLoopCount = ((nRunLength - nPresentBitCount) / 8);
		int temp = nByteIndex;
		for (int k = 0; k < nLoopCount; k++) {
			pu8UncompBuf[temp + k] = (byte) unColorByte;
			nByteIndex++;
		}
		nPresentBitCount += (nLoopCount * 8);
		// Remaining bits, always fewer than 8, fill the start of the next byte one mask at a time.
		if (nPresentBitCount < nRunLength) //Only Partial Byte is required
		{
			int nRemainBits = nRunLength - nPresentBitCount;
			if (bColor) {

				for (i = 0; i < (nRemainBits); i++)
					pu8UncompBuf[nByteIndex] = (byte) (pu8UncompBuf[nByteIndex] & nStoreLookUp4[i]);
			} else {

				for (i = 0; i < (nRemainBits); i++)
					pu8UncompBuf[nByteIndex] = (byte) (pu8UncompBuf[nByteIndex] | nStoreLookUp3[i]);
			}
			nBitIndex += nRemainBits;
			if (nBitIndex >= 8) {
				nBitIndex = 0;
				nByteIndex++;
			}
		}
	}

	int nUncompByteIndex = 0;
	int nUncompBitIndex = 0;
	float fHorizPos;
	float fRemainBits;
	int nTrunkPos;
	float fPrevPixEndPos;
	float fAddBits;
	/**
	 * Coverage accumulator with one float per destination column, taken from the caller's
	 * EnhanceBuf; UpdatePrevEnhanceLine reads it and zeroes it.
	 */
	float[] outBuf;
	int nLoopCount;
	int nSubscript;
	int nRowStart;
	/**
	 * Source bit column where the pending run starts in the current row; UpdatePixel advances it
	 * after each run, and it is reset at every row end.
	 */
	int nRowBitCount;
	byte u8NewByte;
	int nIndex;
	byte [] byteBuf=null; 
	/**
	 * Color of the pending run, true for set bits; only false runs are drawn or accumulated.
	 */
	boolean bCurColor;
	/**
	 * In plain downscaling, true only while the current source row maps to a destination row that
	 * no earlier source row has drawn, so each destination row is drawn from one source row.
	 */
	boolean bCurLineChanged;
	int nCurEnhanceLine;
	/**
	 * Spreads a run over destination columns, each covering fRowsPerBlock source pixels. Example
	 * block 4, column 6, run 11: cell 1 gets 2 (the rest of its span), cells 2 and 3 get 4 each,
	 * and cell 4 gets 1, which adds up to 11.
	 */
	public void UpdateEnhancePixel(long nBlackRunLength)
	{
		float fHorizPos = (float) nRowBitCount / fRowsPerBlock;
		nTrunkPos = (int) fHorizPos;
		fPrevPixEndPos = nTrunkPos * fRowsPerBlock;
		if (fPrevPixEndPos < 0)
			fPrevPixEndPos = 0;
		fAddBits = fRowsPerBlock - ((float) nRowBitCount - fPrevPixEndPos);
		if (fAddBits > (float) nBlackRunLength)
			fAddBits = (float) nBlackRunLength;

		// The first cell receives at most the part of its span not yet covered, capped by the run
		// itself so a short run stays inside one cell.
		outBuf[nTrunkPos] = outBuf[nTrunkPos] + fAddBits;
		fRemainBits = nBlackRunLength - fAddBits;
		nLoopCount = (int) (fRemainBits / fRowsPerBlock);
		nTrunkPos += 1;
		int i = 0;
		for (i = 0; i < nLoopCount; i++)
		{
			outBuf[nTrunkPos + i] = outBuf[nTrunkPos + i] + fRowsPerBlock;
		}
		fRemainBits = (fRemainBits) - (((float) nLoopCount) * fRowsPerBlock);
		// The small threshold drops float rounding leftovers so they do not add coverage to an
		// extra cell.
		if (fRemainBits > 0.01)
			outBuf[nTrunkPos + i] = outBuf[nTrunkPos + i] + fRemainBits;
	}

	int nPrevEnhanceLine = 0;
	byte[] pu8ImageData = null;
	int nStretchRowEnd;
	/**
	 * Turns accumulated coverage into a level from 0 to 16 per destination pixel and writes one
	 * byte per pixel at nRowStart. Example: 3 source lines with block 4 give 12 source pixels per
	 * cell, so coverage 6 gives (6 / 12) * 16 + 0.5, truncated to 8. Each cell is then cleared for
	 * the next line.
	 */
	public void UpdatePrevEnhanceLine()
	{
		float fTotPixels = (float) nThisTotLineCount * fRowsPerBlock;
		for (int i = 0; i < nStretchRowEnd; i++)
		{
			byte u8ColorIndex = (byte) ((outBuf[i] / fTotPixels) * 16 + 0.5);
			pu8ImageData[nRowStart + i] = u8ColorIndex;
			outBuf[i] = 0;
		}
	}

	/**
	 * Source rows added into outBuf since the last flush; this scales the coverage in
	 * UpdatePrevEnhanceLine.
	 */
	int nThisTotLineCount = 0;
	boolean LocalEnhance;
	/**
	 * fRowsPerBlock is the number of source pixels per destination pixel (1 / Scale), for example
	 * 4 at Scale 0.25 and 0.5 at Scale 2; fHalfBlock is half of it and is used for centre
	 * sampling.
	 */
	float fRowsPerBlock,fHalfBlock;
	int nPrevScaledRow,nScaledRow;
	int nScaledXPos;
	int nTemp;
	int nDestLines;
	int nActualLine;
	int nStretchedLine;
	int nStretchWidth;
	double Scale;
	long nRowByteCount;
	/**
	 * Solid bytes for the pending run's color and for the opposite color, so they are always 0x00
	 * and 0xFF in some order; a decoded byte equal to either can be handled whole.
	 */
	byte u8CurColorByte,u8NextColorByte;
	int nImageWidth;
	int nCurStripStart;
	int unStripRowCount;
	/**
	 * Flushes the pending run (nRunLength bits starting at nRowBitCount) and then advances
	 * nRowBitCount past it, so it must be called exactly once for each run.
	 */
	public void UpdatePixel()
	{
		if (Scale < 1) {
			if (!LocalEnhance) {

				// Downscaling without enhance: scale the start column and the length with
				// rounding, and skip runs that round to zero pixels.
				if (bCurLineChanged) {
					if (!bCurColor) {
						nScaledXPos = (int)((nRowBitCount * Scale) + 0.5);
						nStretchRunLength = (int)((nRunLength * Scale) + 0.5);
						if (nStretchRunLength > 0) // only in case previous run is greater than zero then put that
													// many pixels
						{
							SetPixels(nScaledXPos, nScaledRow, nStretchRowEnd, nStretchRunLength, byteBuf, bCurColor);
						}
					}
				}
			} else {
				if (!bCurColor) {
					// Scale<1, Enhance mode ON, scaling down
					UpdateEnhancePixel(nRunLength);
				} //Enhance on
			}
		} else // normal mode or size = 1:1 case
			{
			// Upscaling: find every destination row whose centre maps back to this source row and
			// draw the scaled run into each of them.
			if (!bCurColor) {
				nTemp = (nCurStripStart + unStripRowCount);
				nStretchedLine = (int)((nTemp - 1) * Scale + 0.5);
				nScaledXPos = (int)((nRowBitCount * Scale) + 0.5);
				if (nStretchedLine < 0)
					nStretchedLine = 0;

				nDestLines = nStretchedLine;
				// Example Scale 2, source row 3: the search starts at destination row 4; rows 4
				// and 5 sample row 2, rows 6 and 7 sample row 3 and are drawn, and row 8 samples
				// row 4, which stops the loop.
				do {
					nActualLine = (int)(fHalfBlock + nDestLines * fRowsPerBlock);
					if (nActualLine == nTemp) {
						SetPixels(nScaledXPos, nDestLines, nStretchRowEnd, (int)((nRunLength * Scale) + 0.5),
								byteBuf, bCurColor);
					}
					nDestLines++;
				} while (nActualLine <= nTemp);
			} //white run
		}

		// This is done for runs of both colors, so true runs still move the column even though
		// nothing is drawn for them.
		nRowBitCount = nRowBitCount + nRunLength;

	}

	/**
	 * Length in source bits of the pending run; it grows while decoded bytes continue the same
	 * color.
	 */
	int nRunLength;
	/**
	 * Adds one decoded byte to the pending run. A solid byte of the run's color extends it by 8; a
	 * solid byte of the opposite color flushes it and starts a new run of 8. A mixed byte is split
	 * into its table runs: the first run either joins or follows the pending run, the middle runs
	 * are flushed, and the last run becomes the new pending run.
	 */
	public void UpdateStretchBuffer()
	{
		nIndex = u8NewByte & 0x00FF;
		ByteBWCounts[] ThisBWCounts = nAllByteBWCounts[nIndex];
		// The pending run is flushed early only when it reaches the image width, so that a row
		// ending on solid bytes is still drawn.
		if (u8NewByte == u8CurColorByte) {
			nRunLength += 8;
			if ((nRowBitCount + nRunLength) >= nImageWidth) {
				UpdatePixel();
			}
		} else {
			if (u8NewByte == u8NextColorByte) {
				byte bTemp = u8CurColorByte;
				UpdatePixel();

				nRunLength = 8;
				u8CurColorByte = u8NextColorByte;
				u8NextColorByte = bTemp;
				bCurColor = !bCurColor;
			} else {
				// Mixed byte: walk its runs
				int nBWCounts = nByteTotBWRuns[nIndex];
				if (ThisBWCounts[0].bColor == bCurColor) {
					nRunLength += ThisBWCounts[0].nLength;
					UpdatePixel();

				} else {
					UpdatePixel();

					bCurColor = ThisBWCounts[0].bColor;
					nRunLength = ThisBWCounts[0].nLength;
					UpdatePixel();

				}
				// Once the row's width is reached, the rest of the byte is padding and is not
				// drawn.
				if (nRowBitCount >= nImageWidth)
					return;

				for (int i = 1; i < nBWCounts - 1; i++) {
					// Write Remaining Pixels

					bCurColor = ThisBWCounts[i].bColor;
					nRunLength = ThisBWCounts[i].nLength;
					UpdatePixel();

				}
				// The last run is kept pending, and the solid bytes are set to match its color so
				// that a following solid byte extends it.
				nRunLength = ThisBWCounts[nBWCounts - 1].nLength;
				if (ThisBWCounts[nBWCounts - 1].bColor) {
					u8CurColorByte = (byte) 0xFF;
					u8NextColorByte = 0;
					bCurColor = true;
				} else {
					u8CurColorByte = 0;
					u8NextColorByte = (byte) 0xFF;
					bCurColor = false;
				}
			}
		}
		// The first condition stops a run from being flushed twice when it was already flushed
		// inside a branch above.
		if (nRowBitCount < nImageWidth && (nRowBitCount + nRunLength) >= nImageWidth)
			UpdatePixel();

		return;
	}

	/**
	 * Decodes one LZW strip: codes are 9 to 12 bits read MSB first, 256 clears the table, 257 ends
	 * the strip, and new entries start at 258. Decoding stops at the end code, after nRowsPerStrip
	 * rows, or once the expected byte count is written. At Scale 1 bytes go straight to the image
	 * buffer; otherwise each byte is fed through UpdateStretchBuffer. Any exception ends the strip
	 * silently and leaves whatever was already written.
	 */
	public void LZW_Decompress(byte[] pu8Strip,IFDBLOCK Attribs,int StripPos,int nThisStripStart,
							  double fRatio,boolean Enhance,float[] EnhanceBuf,int[] nEnhanceLines,boolean isStream) {

	byte[] imageBuf = Attribs.pu8ImageData;
	int u16CodeSize = 9;
	int u16InitCodeSize = 9;
	int u16ClearCode = 256;
	int u16EOFCode = 257;
	int unIndex = 0;
	int unOldCode = 0;
	int u16FirstFree = 258;
	int u16FreeCode = 258;
	int u16Finchar = 0;
	// Largest code that fits in 9 bits, 511; it doubles plus one at each width change.
	int u16MaxCode = ((1<<u16CodeSize)-1);
	int u16OutCount = 0;
	int u16InCode = 0, u16CurCode;
	int u16BitMask = 255;
	int u16OldMax = u16MaxCode;

	// 4096 entries cover every 12-bit code; each code chain expands at most into u16OutCode.
	int[] u16Prefix = new int[4096];
	int[] u16Suffix = new int[4096];
	int[] u16OutCode = new int[4096];
	unStripRowCount = 0;
	int nRowPadEnd = Attribs.nRowEnd + Attribs.nPadAdd; //Row end including padding

	// Bytes expected for the whole strip, padding included; reaching this count ends decoding even
	// without an end code.
	long unUncompByteCount = (Attribs.nRowEnd + Attribs.nPadAdd) * Attribs.nRowsPerStrip;
	int nUpdateValue = 0;
	int nStripStart=0;
	// Data read from a file starts at the strip's offset within pu8Strip; otherwise the codes
	// start at index 0.
	if (Attribs.bIsFromFile) {
		nStripStart = Attribs.nStripStart[StripPos];
	} 
	//Stretching
	this.LocalEnhance=Enhance;
	this.nImageWidth=Attribs.nImageWidth;
	this.nCurStripStart=nThisStripStart;

	this.byteBuf=imageBuf;
	this.Scale=fRatio;
	nRowByteCount=0;
	nRowBitCount=0;
	unStart=1;
	bCurColor =false;
	u8CurColorByte=0;
	u8NextColorByte=(byte)0xFF;
	nRunLength=0;
	this.bCurLineChanged = true;
	// Scale stays fixed for the strip; for example Scale 0.25 makes each destination pixel span 4
	// source pixels.
	fRowsPerBlock =(float)(1.0/ this.Scale);
	fHalfBlock=(float)(fRowsPerBlock/2.0);
	// Destination row of the strip's first source row; later rows are compared with it to decide
	// when a destination row changes.
	nPrevScaledRow=(int)((float)(nCurStripStart )/(fRowsPerBlock)	+0.5);
	nScaledRow=nPrevScaledRow; 
	// Destination width in pixels, rounded up to whole bytes; for example 1000 pixels at Scale 0.3
	// give 300 pixels, which is 38 bytes.
	nStretchWidth =(int) ((double)nImageWidth*Scale +0.5);
	nStretchRowEnd=nStretchWidth/8;
	if (nStretchWidth % 8 != 0)
		nStretchRowEnd=nStretchRowEnd+1;
	int pos;
	// Output offset of the strip's first row: the source row stride at scale 1, the destination
	// stride otherwise.
	if (Scale==1) {
		pos = nCurStripStart * nRowPadEnd;
	} else {
		pos = nCurStripStart * nStretchRowEnd;
	}
	pu8ImageData = imageBuf;
	nRowStart = 0;
	//For Scaling Down and Enhance
	if (Scale<1 && Enhance) {
		// Enhanced output uses one byte per destination pixel, so the row end becomes the pixel
		// width instead of a byte count.
		nStretchRowEnd = (int) (nImageWidth * Scale + 0.5);
		outBuf = EnhanceBuf;
	}
	try{
		do
		{
			u16CurCode = MakeCode(u16CodeSize,pu8Strip,nStripStart);
			if(u16CurCode == u16EOFCode)
				break;
			// After a clear code the table and width are reset, and the next code is a literal
			// that is written as is and becomes the previous code.
			if(u16CurCode == u16ClearCode)
			{
				u16CodeSize = u16InitCodeSize;
				u16MaxCode = u16OldMax;
				u16FreeCode = u16FirstFree;
				u16CurCode = MakeCode(u16CodeSize,pu8Strip,nStripStart);
				u16Finchar = u16CurCode & u16BitMask;
				if (Attribs.nBitsPerPixel==1 && Attribs.nPhotometric == 0)
				{
					nUpdateValue = u16Finchar;
				} else
					nUpdateValue = u16Finchar;
				if (Scale==1) {
					// For 1-bit data with Photometric 1, bytes are stored inverted; the scaled
					// paths pass them on unchanged.
					if (Attribs.nBitsPerPixel==1 && Attribs.nPhotometric==1)
						imageBuf[pos+unIndex] = (byte)~nUpdateValue;
					else
						imageBuf[pos+unIndex] = (byte) nUpdateValue;
				} else {
					u8NewByte=(byte)nUpdateValue;
					// At the start of a row, the pending run's color is taken from the first bit
					// of the first byte.
					if (nRowByteCount==0)
					{
						bCurColor=nAllByteBWCounts[u8NewByte&0x00FF][0].bColor;
						if (bCurColor)
						{
							u8CurColorByte =(byte)0xFF;
							u8NextColorByte =(byte)0x00;
						}
						else
						{
							u8CurColorByte =(byte)0x00;
							u8NextColorByte =(byte)0xFF;
						}
					}
					UpdateStretchBuffer();
				}
				unIndex++;
				nRowByteCount+=1;

				// A row ends after nRowEnd bytes; the run state is reset and the destination row
				// or enhance line is brought forward.
				if(nRowByteCount >= (Attribs.nRowEnd))
				{
					nRowByteCount = 0;
					nRowBitCount=0;
					unStripRowCount++;
					nRunLength=0;
					bCurColor = true;
					u8CurColorByte =(byte)0xFF;
					u8NextColorByte =(byte)0x00;
					if (Scale<1) {
						if (!Enhance) {
							nScaledRow=(int)((float)(nCurStripStart +unStripRowCount)/(fRowsPerBlock)	+0.5);
							if (nScaledRow<0)
								nScaledRow=0;
							if (nPrevScaledRow!=nScaledRow) {
								bCurLineChanged=true;
								nPrevScaledRow=nScaledRow;
							} else bCurLineChanged = false;
						} else {
							nThisTotLineCount++;
							// nEnhanceLines maps each source row to its destination line; coverage
							// is flushed when the line changes or when the strip's last row
							// completes.
							nCurEnhanceLine = nEnhanceLines[nCurStripStart + unStripRowCount];
							if (nPrevEnhanceLine != nCurEnhanceLine || (unStripRowCount==Attribs.nRowsPerStrip)) //Either new line added or Last line in strip Added 
							{
								nRowStart = nPrevEnhanceLine * nStretchRowEnd;
								UpdatePrevEnhanceLine();
								nPrevEnhanceLine = nCurEnhanceLine;
								nThisTotLineCount = 0;
							}
						}
					}
				} //End Row Stretching 1
				unOldCode = u16CurCode;
				u16OutCount = 0;
			}
			else
			{
				u16InCode = u16CurCode;
				// A code not yet in the table expands to the previous code's string plus its own
				// first character; that character is pushed first because the output is built in
				// reverse.
				if(u16CurCode >= u16FreeCode)
				{
					u16CurCode = unOldCode;
					u16OutCode[u16OutCount] = u16Finchar;
					u16OutCount++;
				}
				// Codes above 255 are walked through their prefix chain, collecting suffixes last
				// to first, until a literal remains that starts the string.
				if(u16CurCode > u16BitMask)
				{
					do
					{
						u16OutCode[u16OutCount] = u16Suffix[u16CurCode];
						u16OutCount++;
						u16CurCode = u16Prefix[u16CurCode];
					} while (u16CurCode > u16BitMask);
				}
				u16Finchar = u16CurCode & u16BitMask;
				u16OutCode[u16OutCount] = u16Finchar;
				u16OutCount++;	
				// Bytes are emitted from the end of u16OutCode back to index 0, which restores
				// their forward order.
				int u16PCtr = u16OutCount;                
				do
				{
					u16PCtr=u16PCtr-1;
					if (Attribs.nBitsPerPixel==1 && Attribs.nPhotometric==0) {
						nUpdateValue = u16OutCode[u16PCtr];
					} else
						nUpdateValue = u16OutCode[u16PCtr] & 0x000000FF;
					if (Scale==1) {
						if (Attribs.nBitsPerPixel==1 && Attribs.nPhotometric==1)
							imageBuf[pos+unIndex] = (byte)~nUpdateValue;
						else
							imageBuf[pos+unIndex] = (byte) nUpdateValue;
					} else {
						u8NewByte = (byte) nUpdateValue;
						if (nRowByteCount == 0) {
							bCurColor = nAllByteBWCounts[u8NewByte & 0x00FF][0].bColor;
							if (bCurColor) {
								u8CurColorByte = (byte) 0xFF;
								u8NextColorByte = (byte) 0x00;
							} else {
								u8CurColorByte = (byte) 0x00;
								u8NextColorByte = (byte) 0xFF;
							}
						} //Start of a new Row
						UpdateStretchBuffer();
					}
					unIndex++;
					nRowByteCount += 1;				
					if(nRowByteCount >= (Attribs.nRowEnd))  //Row Stretching 2
					{
						nRowByteCount = 0;
						nRowBitCount=0;
						unStripRowCount++;
						nRunLength=0;
						bCurColor = true;
						u8CurColorByte = (byte) 0xFF;
						u8NextColorByte = (byte) 0x00;
						if (Scale < 1) {
							if (!Enhance) {

								nScaledRow = (int) ((float) (nCurStripStart + unStripRowCount) / (fRowsPerBlock) + 0.5);
								if (nScaledRow < 0)
									nScaledRow = 0;
								if (nPrevScaledRow != nScaledRow) {
									bCurLineChanged = true;
									nPrevScaledRow = nScaledRow;
								} else
									bCurLineChanged = false;
							} else {
								nThisTotLineCount++;
								nCurEnhanceLine = nEnhanceLines[nCurStripStart + unStripRowCount];
								if (nPrevEnhanceLine != nCurEnhanceLine || (unStripRowCount == Attribs.nRowsPerStrip)) //Either new line added or Last line in strip Added 
								{
									nRowStart = nPrevEnhanceLine * nStretchRowEnd;
									UpdatePrevEnhanceLine();
									nPrevEnhanceLine = nCurEnhanceLine;
									nThisTotLineCount = 0;
								}
							}
						}
					} //End Row Stretching 2
				} while (u16PCtr > 0);
				if (unIndex >= unUncompByteCount) {
					break;
				}
				u16OutCount = 0;
				// The new entry is the previous string plus the first byte of the current string.
				u16Prefix[u16FreeCode] = unOldCode;
				u16Suffix[u16FreeCode] = u16Finchar;
				unOldCode = u16InCode;
				u16FreeCode++;

				// The width grows once the next free code reaches the current maximum: 9 bits
				// until 511, then 10 until 1023, then 11 until 2047, and it stays at 12.
				if(u16FreeCode >= u16MaxCode)
				{
					if(u16CodeSize < 12)
					{
						u16CodeSize++;
						u16MaxCode = u16MaxCode*2 + 1;
					}
				}
				if (unIndex >= unUncompByteCount) {
					break;
				}
			}
		}while(u16CurCode != u16EOFCode && unStripRowCount < Attribs.nRowsPerStrip);
		return;
	}catch(Exception e)
	{
		// Exceptions such as reading past truncated data are swallowed, so the caller receives a
		// partly filled buffer without any signal.
		return;
	}
	}

	/**
	 * Runs the same LZW decoding as LZW_Decompress, but stores scale-1 bytes without inversion and
	 * writes trace lines on entry, on exit, on exceptions, and at level 3 with the strip position
	 * and start row.
	 */
	public void LZW_DecompressWithTraces(byte[] pu8Strip,IFDBLOCK Attribs,int StripPos,int nThisStripStart,
										 double fRatio,boolean Enhance,float[] EnhanceBuf,int[] nEnhanceLines,boolean isStream) {
		try{
			if (m_TraceLevel == 3 || m_TraceLevel == 2)
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() entered");
			byte[] imageBuf = Attribs.pu8ImageData;
		int u16CodeSize = 9;
		int u16InitCodeSize = 9;
		int u16ClearCode = 256;
		int u16EOFCode = 257;
		int unIndex = 0;
		int unOldCode = 0;
		int u16FirstFree = 258;
		int u16FreeCode = 258;
		int u16Finchar = 0;
		int u16MaxCode = ((1<<u16CodeSize)-1);
		int u16OutCount = 0;
		int u16InCode = 0, u16CurCode;
		int u16BitMask = 255;
		int u16OldMax = u16MaxCode;

		int[] u16Prefix = new int[4096];
		int[] u16Suffix = new int[4096];
		int[] u16OutCode = new int[4096];
		unStripRowCount = 0;
		int nRowPadEnd = Attribs.nRowEnd + Attribs.nPadAdd; //Row end including padding

		long unUncompByteCount = (Attribs.nRowEnd + Attribs.nPadAdd) * Attribs.nRowsPerStrip;
		int nUpdateValue = 0;
		int nStripStart=0;
		if (Attribs.bIsFromFile) {
			nStripStart = Attribs.nStripStart[StripPos];
		} 
		//Stretching
		this.LocalEnhance=Enhance;
		this.nImageWidth=Attribs.nImageWidth;
		this.nCurStripStart=nThisStripStart;

		this.byteBuf=imageBuf;
		this.Scale=fRatio;
		nRowByteCount=0;
		nRowBitCount=0;
		unStart=1;
		bCurColor =false;
		u8CurColorByte=0;
		u8NextColorByte=(byte)0xFF;
		nRunLength=0;
		this.bCurLineChanged = true;
		fRowsPerBlock =(float)(1.0/ this.Scale);
		fHalfBlock=(float)(fRowsPerBlock/2.0);
		nPrevScaledRow=(int)((float)(nCurStripStart )/(fRowsPerBlock)	+0.5);
		nScaledRow=nPrevScaledRow; 
		nStretchWidth =(int) ((double)nImageWidth*Scale +0.5);
		nStretchRowEnd=nStretchWidth/8;
		if (nStretchWidth % 8 != 0)
			nStretchRowEnd=nStretchRowEnd+1;
		int pos;
		if (Scale==1) {
			pos = nCurStripStart * nRowPadEnd;
			}
			else {
				pos = nCurStripStart * nStretchRowEnd;
			}
		pu8ImageData = imageBuf;
		nRowStart = 0;
		//For Scaling Down and Enhance
		if (Scale<1 && Enhance) {
			nStretchRowEnd = (int) (nImageWidth * Scale + 0.5);
			outBuf = EnhanceBuf;
		}
		try{
			do
			{
				u16CurCode = MakeCode(u16CodeSize,pu8Strip,nStripStart);
				if(u16CurCode == u16EOFCode)
					break;
				if(u16CurCode == u16ClearCode)
				{
					u16CodeSize = u16InitCodeSize;
					u16MaxCode = u16OldMax;
					u16FreeCode = u16FirstFree;
					u16CurCode = MakeCode(u16CodeSize,pu8Strip,nStripStart);
					u16Finchar = u16CurCode & u16BitMask;
					if (Attribs.nBitsPerPixel==1 && Attribs.nPhotometric == 0)
					{
						nUpdateValue = u16Finchar;
					} else
						nUpdateValue = u16Finchar;
					if (Scale==1) {
						// Bytes are stored as decoded here for every photometric value.
						imageBuf[pos+unIndex] = (byte) nUpdateValue;
					} else {
						u8NewByte=(byte)nUpdateValue;
						if (nRowByteCount==0)
						{
							bCurColor=nAllByteBWCounts[u8NewByte&0x00FF][0].bColor;
							if (bCurColor)
							{
								u8CurColorByte =(byte)0xFF;
								u8NextColorByte =(byte)0x00;
							}
							else
							{
								u8CurColorByte =(byte)0x00;
								u8NextColorByte =(byte)0xFF;
							}
						}
						UpdateStretchBuffer();
					}
					unIndex++;
					nRowByteCount+=1;

					if(nRowByteCount >= (Attribs.nRowEnd))
					{
						nRowByteCount = 0;
						nRowBitCount=0;
						unStripRowCount++;
						nRunLength=0;
						bCurColor = true;
						u8CurColorByte =(byte)0xFF;
						u8NextColorByte =(byte)0x00;
						if (Scale<1) {
							if (!Enhance) {
								nScaledRow=(int)((float)(nCurStripStart +unStripRowCount)/(fRowsPerBlock)	+0.5);
								if (nScaledRow<0)
									nScaledRow=0;
								if (nPrevScaledRow!=nScaledRow) {
									bCurLineChanged=true;
									nPrevScaledRow=nScaledRow;
								} else bCurLineChanged = false;
							} else {
								nThisTotLineCount++;
								nCurEnhanceLine = nEnhanceLines[nCurStripStart + unStripRowCount];
								if (nPrevEnhanceLine != nCurEnhanceLine || (unStripRowCount==Attribs.nRowsPerStrip)) //Either new line added or Last line in strip Added 
									{
									nRowStart = nPrevEnhanceLine * nStretchRowEnd;
									UpdatePrevEnhanceLine();
									nPrevEnhanceLine = nCurEnhanceLine;
									nThisTotLineCount = 0;
								}
							}
						}
					} //End Row Stretching 1
					unOldCode = u16CurCode;
					u16OutCount = 0;
				}
				else
				{
					u16InCode = u16CurCode;
					if(u16CurCode >= u16FreeCode)
					{
						u16CurCode = unOldCode;
						u16OutCode[u16OutCount] = u16Finchar;
						u16OutCount++;
					}
					if(u16CurCode > u16BitMask)
					{
						do
						{
							u16OutCode[u16OutCount] = u16Suffix[u16CurCode];
							u16OutCount++;
							u16CurCode = u16Prefix[u16CurCode];
						} while (u16CurCode > u16BitMask);
					}
					u16Finchar = u16CurCode & u16BitMask;
					u16OutCode[u16OutCount] = u16Finchar;
					u16OutCount++;	
					int u16PCtr = u16OutCount;                
					do
					{
						u16PCtr=u16PCtr-1;
						if (Attribs.nBitsPerPixel==1 && Attribs.nPhotometric==0) {
							nUpdateValue = u16OutCode[u16PCtr];
						} else
							nUpdateValue = u16OutCode[u16PCtr] & 0x000000FF;
						if (Scale==1) {
							imageBuf[pos+unIndex] = (byte) nUpdateValue;
						} else {
							u8NewByte = (byte) nUpdateValue;
							if (nRowByteCount == 0) {
								bCurColor = nAllByteBWCounts[u8NewByte & 0x00FF][0].bColor;
								if (bCurColor) {
									u8CurColorByte = (byte) 0xFF;
									u8NextColorByte = (byte) 0x00;
								} else {
									u8CurColorByte = (byte) 0x00;
									u8NextColorByte = (byte) 0xFF;
								}
							} //Start of a new Row
							UpdateStretchBuffer();
						}
						unIndex++;
						nRowByteCount += 1;				
						if(nRowByteCount >= (Attribs.nRowEnd))  //Row Stretching 2
							{
							nRowByteCount = 0;
							nRowBitCount=0;
							unStripRowCount++;
							nRunLength=0;
							bCurColor = true;
							u8CurColorByte = (byte) 0xFF;
							u8NextColorByte = (byte) 0x00;
							if (Scale < 1) {
								if (!Enhance) {

									nScaledRow = (int) ((float) (nCurStripStart + unStripRowCount) / (fRowsPerBlock) + 0.5);
									if (nScaledRow < 0)
										nScaledRow = 0;
									if (nPrevScaledRow != nScaledRow) {
										bCurLineChanged = true;
										nPrevScaledRow = nScaledRow;
									} else
										bCurLineChanged = false;
								} else {
									nThisTotLineCount++;
									nCurEnhanceLine = nEnhanceLines[nCurStripStart + unStripRowCount];
									if (nPrevEnhanceLine != nCurEnhanceLine || (unStripRowCount == Attribs.nRowsPerStrip)) //Either new line added or Last line in strip Added 
										{
										nRowStart = nPrevEnhanceLine * nStretchRowEnd;
										UpdatePrevEnhanceLine();
										nPrevEnhanceLine = nCurEnhanceLine;
										nThisTotLineCount = 0;
									}
								}
							}
						} //End Row Stretching 2
					} while (u16PCtr > 0);
					if (unIndex >= unUncompByteCount) {
						break;
					}
					u16OutCount = 0;
					u16Prefix[u16FreeCode] = unOldCode;
					u16Suffix[u16FreeCode] = u16Finchar;
					unOldCode = u16InCode;
					u16FreeCode++;

					if(u16FreeCode >= u16MaxCode)
					{
						if(u16CodeSize < 12)
						{
							u16CodeSize++;
							u16MaxCode = u16MaxCode*2 + 1;
						}
					}
					if (unIndex >= unUncompByteCount) {
						break;
					}
				}
			}while(u16CurCode != u16EOFCode && unStripRowCount < Attribs.nRowsPerStrip);
	}
	catch(Exception e){
		// The inner handler logs and falls through, so the level-3 trace and the exit trace are
		// still written.
		MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() exited abnormally  " + e);
	}
		if (m_TraceLevel == 3)
		{
			MSTechTrace.engineCallbacks.trace("StripPos:"+String.valueOf(StripPos));
			MSTechTrace.engineCallbacks.trace("nCurStripStart:"+String.valueOf(nCurStripStart));
		}

		}catch(Exception e){
			MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() exited abnormally  " + e);
		}
		if (m_TraceLevel == 3 || m_TraceLevel == 2)
			MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.LZW_Decompress() exited");
	}


	/**
	 * Returns the next u16CodeSize bits as an integer, MSB first, continuing from where the
	 * previous call stopped. Example: strip bytes 0x80 0x00 read at 9 bits give 100000000, which
	 * is 256, the clear code.
	 */
	public int MakeCode(int u16CodeSize, byte[] pUncomp,int nStripStart) {
		int u16Code = 0;
		// The bit count starts at 7 so that the first increment reaches 8 and loads byte 0.
		if(unStart != 0) {	     
			m_u8BitCount = 7;
			unStart = 0;
			m_unCompIndex = 0;
		}

		for(int u16Bits = 0; u16Bits < u16CodeSize; u16Bits++)
		{
			m_u8BitCount = (short)(m_u8BitCount + 1);
			if(m_u8BitCount == 8) //Fetch the next byte from the strip every 8 bits
			{
				m_u8Data = pUncomp[nStripStart + (int)m_unCompIndex];
				m_unCompIndex++;
				m_u8BitCount = 0;
			}
			int u16Bit;
			// The test uses only bits 0 to 7 of the mask, so the sign extension of the stored byte
			// does not change the result.
			if  (((int)m_u8Data & (1 << (7 - (int)m_u8BitCount))) > 0)
				u16Bit = 1;
			else
				u16Bit = 0;

			u16Code = (u16Code << 1) + u16Bit;
		}
		return u16Code;
	}

	/**
	 * Next write position in the output buffer; after PackBit_Decompress returns it holds the end
	 * of the written data.
	 */
	int unIndex = 0;
	/**
	 * Expands one PackBits strip into Attribs.pu8ImageData starting at row nCurStripStart. It
	 * stops when the expected bytes are written or the compressed strip end is reached, and
	 * returns the buffer even after an exception.
	 */
	public byte[] PackBit_Decompress(byte[] pu8Strip,IFDBLOCK Attribs,int StripPos,int nCurStripStart,boolean isStream) {
		short u8Below128=0;
		short u8Data=0;
		int nFillOrder 		=Attribs.nFillOrder;
		int nBitsPerPixel 	=Attribs.nBitsPerPixel;
		int nPhotometric 	=Attribs.nPhotometric ;
		short	u8PadAdd		= (short)Attribs.nPadAdd;
		// Padding is forced to 0, so the expected length is nRowEnd times nRowsPerStrip.
		u8PadAdd = 0;
		int nPlanarConfig 	=Attribs.nPlanarConfig;

		int unCompIndex=0;
		int unRowByteCount = 0;
		int nRowEnd = Attribs.nRowEnd;
		long unStripByteCount=0;
		unStripByteCount=Attribs.nStripByteCount[StripPos];
		long unUncompByteCount =(nRowEnd+u8PadAdd)*Attribs.nRowsPerStrip;
		byte[] pByteBuf = Attribs.pu8ImageData;
		if (Attribs.bIsFromFile) {
			unCompIndex = Attribs.nStripStart[StripPos];
		} else unCompIndex = 0; 

		long nStripEndPos = unStripByteCount+unCompIndex;
		// Output starts at the strip's first row, with rows nRowEnd bytes apart.
		unIndex = nCurStripStart * nRowEnd;
		long nEndIndex = unIndex + unUncompByteCount;
		try{
			do
			{
				byte n8Run = pu8Strip[unCompIndex++];
				// Fill order 2 reverses the bits of every byte, header bytes included, through
				// CImage.m_u8RevValue.
				if (nFillOrder==2)  //LSB2MSB
					n8Run=(byte)CImage.m_u8RevValue[n8Run&0x00FF];	
				// Header 0 to 127 copies the next n + 1 bytes; -1 to -127 repeats the next byte -n
				// + 1 times. For example 0xFD (-3) writes 4 copies and 0x02 copies 3 literal
				// bytes.
				if ((n8Run <= 127) && (n8Run > -1))
					u8Below128 = 1;
				if (n8Run > -128 && n8Run < 0)
				{
					u8Below128 = 0;
					n8Run = (byte)(-1 * n8Run);
				}
				// -128 becomes -1, so the inner loop runs zero times and that header is skipped.
				if (n8Run == -128)
					n8Run = -1;
				for(int j=0; j<n8Run+1; j++)
				{
					// In a literal run every pass reads a new byte; in a repeat run only the first
					// pass reads one, and the rest reuse it.
					if(u8Below128!=0 || j==0)
					{
						u8Data= pu8Strip[unCompIndex++];
						if (nFillOrder==2)  //LSB2MSB
							u8Data=CImage.m_u8RevValue[u8Data&0x00FF];
					}

					pByteBuf[unIndex++] = (byte)u8Data;             

					unRowByteCount++;
					if(unRowByteCount==nRowEnd)
					{
						unRowByteCount =0;
					}
				}//Inner Loop
			}while(unIndex < nEndIndex && unCompIndex < nStripEndPos);
			return pByteBuf;
		}catch(Exception e) {
			return pByteBuf;
		}
	}

	/**
	 * Runs the same PackBits expansion as PackBit_Decompress, and writes trace lines on entry, on
	 * exit, on exceptions, and at level 3 with the strip position and start row.
	 */
	public byte[] PackBit_DecompressWithTraces(byte[] pu8Strip,IFDBLOCK Attribs,int StripPos,int nCurStripStart,boolean isStream) {
		byte[] pByteBuf = null;
		try{
			if (m_TraceLevel == 3 || m_TraceLevel == 2)
				MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() entered");
			short u8Below128=0;
		short u8Data=0;
		int nFillOrder 		=Attribs.nFillOrder;
		int nBitsPerPixel 	=Attribs.nBitsPerPixel;
		int nPhotometric 	=Attribs.nPhotometric ;
		short	u8PadAdd		= (short)Attribs.nPadAdd;
		u8PadAdd = 0;
		int nPlanarConfig 	=Attribs.nPlanarConfig;

		int unCompIndex=0;
		int unRowByteCount = 0;
		int nRowEnd = Attribs.nRowEnd;
		long unStripByteCount=0;
		unStripByteCount=Attribs.nStripByteCount[StripPos];
		long unUncompByteCount =(nRowEnd+u8PadAdd)*Attribs.nRowsPerStrip;
		pByteBuf = Attribs.pu8ImageData;
		if (Attribs.bIsFromFile) {
			unCompIndex = Attribs.nStripStart[StripPos];
		} else unCompIndex = 0; 

		long nStripEndPos = unStripByteCount+unCompIndex;
		unIndex = nCurStripStart * nRowEnd;
		long nEndIndex = unIndex + unUncompByteCount;
		try{
			do
			{
				byte n8Run = pu8Strip[unCompIndex++];
				if (nFillOrder==2)  //LSB2MSB
					n8Run=(byte)CImage.m_u8RevValue[n8Run&0x00FF];	
				if ((n8Run <= 127) && (n8Run > -1))
					u8Below128 = 1;
				if (n8Run > -128 && n8Run < 0)
				{
					u8Below128 = 0;
					n8Run = (byte)(-1 * n8Run);
				}
				if (n8Run == -128)
					n8Run = -1;
				for(int j=0; j<n8Run+1; j++)
				{
					if(u8Below128!=0 || j==0)
					{
						u8Data= pu8Strip[unCompIndex++];
						if (nFillOrder==2)  //LSB2MSB
							u8Data=CImage.m_u8RevValue[u8Data&0x00FF];
					}

					pByteBuf[unIndex++] = (byte)u8Data;             

					unRowByteCount++;
					if(unRowByteCount==nRowEnd)
					{
						unRowByteCount =0;
					}
				}//Inner Loop
			}while(unIndex < nEndIndex && unCompIndex < nStripEndPos);
		}catch(Exception e) {
			// On an exception the buffer is returned at once, so no level-3 or exit trace is
			// written for that call.
			MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() exited abnormally  " + e);
			return pByteBuf;
		}
			if (m_TraceLevel == 3)
			{
				MSTechTrace.engineCallbacks.trace("StripPos:"+String.valueOf(StripPos));
				MSTechTrace.engineCallbacks.trace("nCurStripStart:"+String.valueOf(nCurStripStart));
			}

		}catch(Exception e){
			MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() exited abnormally  " + e);
		}
			if (m_TraceLevel == 3 || m_TraceLevel == 2)
			MSTechTrace.engineCallbacks.trace("CLZWRLEDecomp.PackBit_Decompress() exited");
		return pByteBuf;  	
	}

}
