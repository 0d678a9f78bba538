/*
 * Renders 1-bit-per-pixel image rows, packed with the most significant bit first, into a
 * destination buffer at a chosen scale. GetBWRunLength splits one source row into alternating run
 * lengths. GetRunLength hands those runs out one per call, so StretchEnhance and ScaleEnhance walk
 * each row run by run while fields track the source row, the bit position within the row and the
 * colour. Runs are written as bits with StoreRunLength at scale 1 or with SetPixels at other
 * scales. They can instead be gathered as coverage in a float buffer that becomes per-pixel grey
 * values. The source row counter and the uncompressed write cursor are fields that the entry
 * methods do not reset, so later calls on one instance continue from where earlier ones stopped.
 */
package com.ibm.mm.viewer.inso;

import com.ibm.mm.viewer.mstech.ATTRIBS;

import java.util.Vector;

public class MonoStretch
{
	/**
	 * Single-bit masks indexed by bit position, where position 0 is the most significant bit
	 * (0x80).
	 */
	public static int nLookUp[]=
		{0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01};
	/**
	 * Compressed-input position that ByteBitInc advances; StretchEnhance zeroes it on entry and
	 * rounds it up to the next byte at each row end.
	 */
	int nCompBitIndex;
    int nCompByteIndex;

    /**
     * Entry i keeps bits i through 7, so OR-ing it sets the rest of a byte from position i; for
     * example, i=3 gives 31.
     */
    public static int nStoreLookUp2[] =
        {255,127,63,31,15,7,3,1};
    /**
     * Entry i keeps only bits 0 through i-1, so AND-ing it clears bits i through 7; each entry is
     * the complement of the same entry in nStoreLookUp2.
     */
    public static int nStoreLookUp1[] =
        {0,128,192,224,240,248,252,254};
    /**
     * OR-ed in to set the single bit at position i.
     */
    public static int nStoreLookUp3[] =
		{0x80,0x40,0x20,0x10,0x08,0x04,0x02,0x01};
    /**
     * AND-ed in to clear the single bit at position i; each entry is the complement of the same
     * entry in nStoreLookUp3.
     */
    public static int nStoreLookUp4[] =
		{0x7f,0xbf,0xdf,0xef,0xf7,0xfb,0xfd,0xfe};

    /**
     * Copies nRowsPerStrip rows of nRowEnd entries each, in order, into a new array, so the strip
     * must hold at least nRowsPerStrip*nRowEnd entries.
     */
    public short[] DecompUncompress(short[] pu8Strip,ATTRIBS stAttribs)
	{
	    short[] pu8UncompBuf;
	    int nRow,jj;
	    int nRowsPerStrip=stAttribs.nRowsPerStrip;
	    int nRowEnd=stAttribs.nRowEnd;
	    int nPadAdd=stAttribs.nPadAdd;

        int nUncompByteCount=0;
        int nCompByteCount=0;

        pu8UncompBuf=new short[nRowsPerStrip*nRowEnd];

	    for(nRow=0; nRow<nRowsPerStrip;nRow++)
		{

            for(jj=0; jj<nRowEnd;jj++)
                pu8UncompBuf[nUncompByteCount++]=pu8Strip[nCompByteCount++];

		}
	    return(pu8UncompBuf);
	}

	/**
	 * Write cursor for StoreRunLength: a byte offset plus a bit within that byte (0 means 0x80);
	 * the entry methods also advance it past runs they do not store.
	 */
	int nUncompByteIndex=0;
	int nUncompBitIndex=0;

	/**
	 * Writes nRunLength bits starting at bit nScaledXPos of row nScaledRow, with each row
	 * nRowPadEnd bytes long; bColor true clears the bits and false sets them. The write has up to
	 * three parts: the tail of a partly used first byte, then whole bytes, then the leading bits
	 * of a last byte. For example, x=5 with length 12 and bColor false ORs 7 into the first byte,
	 * stores 255 in the next byte and ORs 0x80 into the byte after that. Any exception, such as an
	 * index past the buffer end, is caught and ends the write silently.
	 */
	public  void SetPixels(int nScaledXPos,int nScaledRow,
                        int nRowPadEnd,int nRunLength,
                            byte[] pu8UncompBuf,boolean bColor)
    {
        int nPresentBitCount=0;
        int i,j;
        int nLoopCount=0;
        int unColorByte;

        int nBitPos=nScaledRow*nRowPadEnd*8+nScaledXPos;
        int nByteIndex=nBitPos/8;
        // Rows are a whole number of bytes long, so the bit position inside the byte depends on x
        // alone.
        int nBitIndex=nScaledXPos%8;

        try
        {
            if(nBitIndex>0)
            {
                // If the run reaches the end of this byte, one mask covers bits nBitIndex through
                // 7; a shorter run is set or cleared one bit at a time.
                if((nBitIndex+nRunLength)>=8)
                {
                    if(bColor==true)
                        pu8UncompBuf[nByteIndex]&=nStoreLookUp1[nBitIndex];
                    else
                        pu8UncompBuf[nByteIndex]|=nStoreLookUp2[nBitIndex];
                }
                else
                {
                    if(bColor==true)
                    {
                        for(i=0;i<nRunLength;i++)
                        {
                            pu8UncompBuf[nByteIndex] &= nStoreLookUp4[nBitIndex + i];
                        }
                    }
                    else
                    {
                        for(i=0;i<nRunLength;i++)
                        {
                            pu8UncompBuf[nByteIndex] |= nStoreLookUp3[nBitIndex + i];
                        }
                    }
                }
                // Counts the bits handled in the first byte, capped at the run length when the run
                // ends inside that byte.
                nPresentBitCount+=8-nBitIndex;

                if(nPresentBitCount>nRunLength)
                    nPresentBitCount=nRunLength;
		
                nBitIndex+=nPresentBitCount;
            }
	
	       if(nBitIndex>=8)
            {
                nBitIndex-=8;
                nByteIndex++;
            }
            if(bColor==true)
                 unColorByte=0;
            else unColorByte=255;
	
	       // Counts the whole bytes left after the partial first byte; any remainder under 8 bits
	       // is written below, starting at bit 0.
	       nLoopCount=(nRunLength-nPresentBitCount)/8;
            int temp=nByteIndex;
            for(j=0;j<nLoopCount;j++)
            {
                pu8UncompBuf[temp+j]=(byte)unColorByte;
                nByteIndex++;
            }
            nPresentBitCount+=nLoopCount*8;

            if(nPresentBitCount<nRunLength)
            {
                int nRemainBits=nRunLength-nPresentBitCount;
                if (bColor == true)
                {
                    for (i = 0; i < nRemainBits; i++)
                    {
                        pu8UncompBuf[nByteIndex] &= nStoreLookUp4[i];
                    }
                }
                else
                {
                    for (i = 0; i < nRemainBits; i++)
                    {
                        pu8UncompBuf[nByteIndex] |= nStoreLookUp3[i];
                    }
                }

                nBitIndex += nRemainBits;

                if (nBitIndex >= 8)
                {
                    nBitIndex -= 8;
                    nByteIndex++;
                }
            }
        }
        catch(Exception e)
        {
        }


    }

	/**
	 * Performs the same three-part write as SetPixels, but starts at the
	 * nUncompByteIndex/nUncompBitIndex cursor and leaves the cursor just past the run, so
	 * consecutive calls append runs one after another.
	 */
	void StoreRunLength(byte[] pu8UncompBuf, int nRunLength,
                        boolean bColor)
	{
	    int nPresentBitCount = 0;
	    int i, j;
        int nRemainBits = 0;
	    int unColorByte;
	    int nLoopCount;

        try
        {
            if (nUncompBitIndex > 0)
            {
                if ((nUncompBitIndex + nRunLength) >= 8)
                {
                    if (bColor == true)
                    {
                        pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp1[nUncompBitIndex];
                    }
                    else
                        pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp2[nUncompBitIndex];
                }
                else
                {
                    if (bColor == true)
                    {
                        for (i = 0; i < nRunLength; i++)
                        {
                            pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[nUncompBitIndex + i];
                        }
                    }
                    else
                    {
                        for (i = 0; i < nRunLength; i++)
                        {
                            pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp3[nUncompBitIndex + i];
                        }
                    }
                }
                nPresentBitCount += 8 - nUncompBitIndex;

                if (nPresentBitCount > nRunLength)
                    nPresentBitCount = nRunLength;

                nUncompBitIndex += nPresentBitCount;

            }

            // When the first byte was filled to its end, the cursor moves to bit 0 of the next
            // byte before whole bytes are written.
            if (nUncompBitIndex >= 8)
            {
                nUncompBitIndex -= 8;
                nUncompByteIndex++;
            }

            if (bColor == true)
                unColorByte = 0;
            else
                unColorByte = 255;

            nLoopCount = (nRunLength - nPresentBitCount) / 8;

            int temp=nUncompByteIndex;
            for (j = 0; j < nLoopCount; j++)
            {
                pu8UncompBuf[nUncompByteIndex++] =
                        (byte) unColorByte;

            }
            nPresentBitCount += nLoopCount * 8;

            if (nPresentBitCount < nRunLength)
            {

                nRemainBits = nRunLength - nPresentBitCount;

                if (bColor == true)
                {
                    for (i = 0; i < nRemainBits; i++)
                    {
                        pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[i];
                    }
                }
                else
                {
                    for (i = 0; i < nRemainBits; i++)
                    {
                        pu8UncompBuf[nUncompByteIndex] |=
                                nStoreLookUp3[i];
                    }
                }

                nUncompBitIndex += nRemainBits;


                if (nUncompBitIndex >= 8)
                {
                    nUncompBitIndex -= 8;
                    nUncompByteIndex++;
                }
            }
        }
        catch(Exception e)
        {
        }
	}


	/**
	 * Moves the compressed position one bit past the given position and carries into the next byte
	 * after bit 7; for example, bit 7 of byte 3 becomes bit 0 of byte 4.
	 */
	public void ByteBitInc(int nCompBitIndex, int nCompByteIndex,
					int nData, byte[] pu8Strip, int nFillOrder)
	{

		this.nCompBitIndex = nCompBitIndex + 1;
		this.nCompByteIndex = nCompByteIndex;

		if (this.nCompBitIndex == 8)
		{
		    this.nCompBitIndex = 0;
		    this.nCompByteIndex++;
		}
	}

	public MonoStretch() 
	{
	    nCompByteIndex = 0;
	    nCompBitIndex = 0;
	}

    /**
     * Working state for the coverage path: fRowsPerBlock is the number of source bits per output
     * pixel (1/Scale), and outBuf collects, for each output pixel, how many run bits fell inside
     * it.
     */
    float fHorizPos;
    float fRemainBits;
    int nTrunkPos;
    float fRowsPerBlock;
    float fPrevPixEndPos;
    float fAddBits;
    float[] outBuf;
    int nLoopCount;
    int nSubscript;
    /**
     * Spreads a run that starts at source bit nRowBitCount across output pixels that are
     * fRowsPerBlock bits wide, adding the covered part of the run to each outBuf slot. For
     * example, with fRowsPerBlock 4, a start of 6 and a length of 7, slot 1 gets 2 (bits 6 and 7),
     * slot 2 gets 4 and slot 3 gets 1.
     */
    public void UpdateEnhancePixel(long nBlackRunLength)
    {
        int i;

        float fHorizPos=nRowBitCount/fRowsPerBlock;
        nTrunkPos=(int)fHorizPos;

        fPrevPixEndPos=nTrunkPos*fRowsPerBlock;
        if(fPrevPixEndPos<0.0f)
            fPrevPixEndPos=0.0f;

        // Source bits left in the first output pixel after the run start, capped by the run length
        // so a short run adds only its own length.
        fAddBits = fRowsPerBlock - (nRowBitCount - fPrevPixEndPos);

        if (fAddBits > nBlackRunLength)
            fAddBits = nBlackRunLength;
        outBuf[nTrunkPos] += fAddBits;

        fRemainBits = nBlackRunLength - fAddBits;
        nLoopCount = (int) (fRemainBits / fRowsPerBlock);

        nTrunkPos++;
        for (i = 0; i < nLoopCount; i++)
            outBuf[nTrunkPos + i] += fRowsPerBlock;


        fRemainBits = fRemainBits - (nLoopCount * fRowsPerBlock);
        // After the loop, i equals nLoopCount, so this adds to the pixel after the last full one;
        // leftovers of 0.01 or less from float rounding are dropped.
        if (fRemainBits > .01)
            outBuf[nTrunkPos + i] += fRemainBits;
    }

    /**
     * nRowBitCount is the source bit where the next run begins, nRowStart is the byte offset in
     * pu8ImageData of the output line being flushed, and nStretchRowEnd is the output row length.
     */
    int nRowStart;
    int nRowBitCount;
    int nCurEnhanceLine;
    int nPrevEnhanceLine;
    byte[] pu8ImageData = null;
    int nStretchRowEnd;

    /**
     * Converts the coverage in the first nStretchRowEnd outBuf slots into levels 0 to 16 at
     * pu8ImageData from nRowStart, then zeroes those slots for the next output line. The divisor
     * is the number of source bits one output pixel spans across the nThisTotLineCount lines
     * gathered, so full coverage gives 16. For example, with fRowsPerBlock 4 over 4 lines, a
     * coverage of 8 gives 8/16*16+0.5, which is stored as 8.
     */
    public void UpdatePrevEnhanceLine()
    {
        int i;
        float fTotPixels = nThisTotLineCount * fRowsPerBlock;
        for (i = 0; i < nStretchRowEnd; i++)
        {
            byte u8ColorIndex = (byte) ((outBuf[i] / fTotPixels * 16)+0.5);
            pu8ImageData[nRowStart + i] = u8ColorIndex;
            outBuf[i] = 0.0f;
        }

    }

    /**
     * nThisTotLineCount counts the lines gathered into outBuf since the last flush; nRowPadEnd and
     * nPadBits are the source row length in bytes and the unused bits at its end, which
     * GetRunLength passes on.
     */
    int nThisTotLineCount = 0;
    int nRowPadEnd;
    int nPadBits;

    /**
     * runLengthVector holds the current row's runs as strings, nBWRLIndex is the position of the
     * run last returned, and nStripRowCount is the source row being read.
     */
    Vector runLengthVector = null;
    int nBWRLIndex = 0;
    int nStripRowCount = 0;


    /**
     * When bBeginRow is true, the next GetRunLength call decodes a new row; bBeginColor records
     * whether that row starts with a set bit.
     */
    boolean bBeginRow = true;
    boolean bBeginColor;
    int nBWRunLength;

    /**
     * Splits row LineNo (WidthBytes bytes per row, most significant bit first) into alternating
     * run lengths stored as decimal strings, starting with the colour of the row's first bit. Only
     * the first 8*WidthBytes-PadBits bits are counted. For example, a single byte 0xF0 with no
     * padding gives "4" and "4", with bBeginColor true.
     */
    public Vector GetBWRunLength(byte[] srcData, int LineNo, int WidthBytes, int PadBits)
    {
        int color, count, runLength = 0, i, nBytePosition;
        boolean flag = false;
        int[] nLookW = {0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01};

        runLengthVector = null;
        runLengthVector = new Vector();

        nBytePosition = LineNo * WidthBytes;//Position a begining of line
        color = (srcData[nBytePosition] & 0xFF & 0x80);
        if (color == 0)
            color = 0;
        else
            color = 1;

        if (color > 0)
            bBeginColor = true;
        else
            bBeginColor = false;

        count = 0;
        int nTotalBits = 8 * WidthBytes - PadBits;
        int nTotalBitsCount = 0;

        while (count < WidthBytes)
        {
            for (i = 0; i < 8; i++)
            {
                flag = false;

                if (color == 1)//Current color is White
                {
                    if ((srcData[nBytePosition] & 0xFF & nLookW[i]) != 0)//White
                    {
                        runLength++;//Increment the WhiteLength by 1
                        nTotalBitsCount++;
                    }
                    else//Change color from White to Black
                    {
                        color = 0;//Set the Color to Black
                        runLengthVector.add("" + runLength);//add previous run Length to the list.
                        runLength = 1;//Reset the variable runLength to 1 for Blacklength.
                        nTotalBitsCount++;
                        flag = true;
                    }
                }
                else//Current color is Black
                {
                    if ((srcData[nBytePosition] & 0xFF & nLookW[i]) == 0)//Black
                    {
                        runLength++;
                        nTotalBitsCount++;
                    }
                    else//Change color from Black to White
                    {
                        color = 1;
                        runLengthVector.add("" + runLength);
                        runLength = 1;
                        nTotalBitsCount++;
                        flag = true;
                    }
                }

                // Once all the row's real bits are counted, flag is cleared so the run still open
                // is appended after the loop, and the rest of this byte is skipped as padding.
                if (nTotalBits <= nTotalBitsCount)
                {
                    flag = false;
                    break;
                }
            }

            count++;
            nBytePosition++;
        }
        if (flag == false)
        {
            runLengthVector.add("" + runLength);
        }
        return (runLengthVector);
    }


    /**
     * Returns the next run of the current source row, one run per call. At the start of a row it
     * decodes row nStripRowCount using nRowPadEnd and nPadBits, which the caller must set first.
     * If the row starts with a clear bit, it returns 0 and sets the index to -1, so the caller's
     * first colour slot gets an empty run and the next call returns element 0.
     */
    public int GetRunLength(byte[] pu8ImageData, boolean bColor, boolean bBeginRow)
    {
        if (bBeginRow == true)
        {
            runLengthVector = GetBWRunLength(pu8ImageData, nStripRowCount, nRowPadEnd, nPadBits);
            nBWRLIndex = 0;
            if (bBeginColor == false)
            {
                nBWRLIndex = -1;
                return 0;
            }
            nBWRunLength = Integer.parseInt(runLengthVector.elementAt(0).toString());
        }
        else nBWRLIndex++;
        // For a new row this reads element 0 again; otherwise it reads the element that the
        // increment just selected.
        nBWRunLength = Integer.parseInt(runLengthVector.elementAt(nBWRLIndex).toString());
        return (nBWRunLength);
    }




/**
 * Walks the source rows from nStripRowCount up to the image height, run by run, and writes the
 * runs handled with bColor false into destBuf. At Scale 1 it uses StoreRunLength; below 1 it uses
 * SetPixels on subsampled rows or, with Enhance, grey levels through the coverage buffer; above 1
 * it uses SetPixels on every destination row that maps back to the source row. nEnhanceLines must
 * have at least nImageHeight+1 entries, because it is read after the row counter is incremented.
 */
public void StretchEnhance(byte pu8Strip[], IFDBLOCK Attribs, double Scale,
					boolean Enhance, float[] EnhanceBuf,
					int nEnhanceLines[], byte[] destBuf)
    {
        int nImageWidth, nImageHeight;
        byte[] byteBuf = destBuf;

        nCompBitIndex   = 0;
        nCompByteIndex  = 0;


        nImageWidth = Attribs.nImageWidth;
        // The height may be stored as a negative number; only its magnitude is used.
        nImageHeight = Math.abs(Attribs.nImageHeight);

        int nRunLength, nX, nY, j;
        int nRefByteIndex = 0, nRefBitIndex = -1, nRefBitCount = -1;

        boolean bColor,bRefColor=true,bOldColor=false;

        boolean bRowBeginColor = false;

        // A positive nPlanarConfig flips which colour of source run is paired with bColor false,
        // and so flips which runs are written.
        if (Attribs.nPlanarConfig > 0)
            bRowBeginColor = true;
        else
            bRowBeginColor = false;

        bColor = bRowBeginColor;
        nRowPadEnd=Attribs.nRowEnd;

        // For example, 213-byte rows holding 1700 pixels leave 4 pad bits.
        nPadBits = nRowPadEnd * 8 - nImageWidth;


        short[] pPrevStore=null;
        int nScaledXPos;
        int nScaledRow;
        int nPrevScaledRow;
        int nStretchWidth;
        boolean bCurLineChanged = true;

        // For example, a width of 1700 at Scale 0.5 gives 850 pixels, which is 107 bytes because
        // 850 is not a multiple of 8.
        nStretchWidth = (int) (nImageWidth * Scale+.5);
        nStretchRowEnd = nStretchWidth / 8;

        // Source pixels per output pixel, e.g. 2 at Scale 0.5; half of it locates an output row's
        // centre when enlarging.
        fRowsPerBlock = (float) (1.0 / Scale);

        float fHalfBlock=(float)(fRowsPerBlock / 2.0);

        nPrevScaledRow = 0;

        nScaledRow = nPrevScaledRow;
        nRowBitCount = 0;
        nPrevEnhanceLine = 0;

        if (nStretchWidth%8!=0)
            nStretchRowEnd++;

        nRowStart = 0;
        // Grey output uses one byte per output pixel, so the row length becomes the pixel count;
        // this path applies only when shrinking.
        if((Enhance==true) && (Scale<1.0))
        {
            nStretchRowEnd=(int)(nImageWidth*Scale+.5);
            outBuf = EnhanceBuf;
            bRowBeginColor = false;

        }
        pu8ImageData = byteBuf;

        j = 0;
        nX = 0;
        nY = 0;


        do
        {
            nRunLength = 0;
            // The colour alternates on every run to match GetRunLength's alternating runs,
            // including zero-length runs.
            bColor = !bColor;

            nRunLength=GetRunLength(pu8Strip,bColor,bBeginRow);

            bBeginRow=false;
			// A zero-length run writes nothing and leaves all positions unchanged.
			if (nRunLength > 0)
			{

				if (bColor == false)
				{
                    if (Scale == 1.0)
					{
		    			StoreRunLength(byteBuf, nRunLength,bColor);
                    }
                    else if (Scale < 1.0)
                    {
                        if (Enhance == false)
                        {
                            if (bCurLineChanged == true)
                            {
                                // This is the run's scaled start; nRowBitCount is advanced only
                                // further down, so it still points at this run here.
                                nScaledXPos = (int)(nRowBitCount * Scale + .5);
                                SetPixels(nScaledXPos, nScaledRow, nStretchRowEnd,
                                    (int)(nRunLength * Scale + 0.5), byteBuf, bColor);
                            }
                        }
                        else
                        {
                            UpdateEnhancePixel(nRunLength);
                        }
                    }
					else
					{

                        nScaledXPos = (int) (nRowBitCount * Scale + .5);


                        int nTemp = nStripRowCount;
                        int nStretchedLine;

                        // The search starts one source row early so that no destination row whose
                        // centre falls in this source row is missed. For example, at Scale 2,
                        // source row 3 starts at destination row 4 and writes rows 6 and 7, whose
                        // centres 3.25 and 3.75 truncate to 3; row 8 ends the loop.
                        nStretchedLine = (int) (((nTemp) - 1) * Scale + .5);

                        if(nStretchedLine<0)
                            nStretchedLine = 0;

                        int nDestLines = nStretchedLine;
                        int nActualLine;
                        do
                        {
                            nActualLine = (int) (fHalfBlock + nDestLines * fRowsPerBlock);
                            if (nActualLine == nTemp)
                            {

                                SetPixels(nScaledXPos, nDestLines, nStretchRowEnd,
                                    (int) (nRunLength * Scale + .5), byteBuf, bColor);
                            }
                            nDestLines++;
                        }
                        while (nActualLine <= nTemp);
				    }
				}
                // StoreRunLength has already moved the cursor for the runs it wrote, so only the
                // other runs advance it here.
                if (bColor!=false || Scale!=1.0)
                {
                    nUncompBitIndex=nUncompBitIndex+nRunLength;
                    nUncompByteIndex+=nUncompBitIndex/8; //Bring index to byte
                    nUncompBitIndex%=8;
                }

                nRowBitCount = nRowBitCount + nRunLength;

                // The row is complete: the compressed and uncompressed positions are rounded up so
                // the next row starts byte aligned.
                if (nRowBitCount >= nImageWidth)
				{
                    bBeginRow = true;

					if (nCompBitIndex > 0)
					{
					    nCompBitIndex = 0;
					    nCompByteIndex++;
					}

                    if(nUncompBitIndex!=0)
                        nUncompByteIndex++;

                    nUncompBitIndex=0;

					nRowBitCount = 0;
					nStripRowCount++;

					if ((Scale < 1.0) )
                    {
                        if (Enhance == false)
                        {
                            nRowStart = nStripRowCount * nStretchWidth * 8;
                            // Only the first source row that rounds to a new output row is drawn;
                            // for example, at Scale 0.5 rows 0, 1, 3 and 5 are drawn while rows 2
                            // and 4 are skipped.
                            nScaledRow =
                                (int) (nStripRowCount / fRowsPerBlock + 0.5);

                            if (nScaledRow < 0)
                                nScaledRow = 0;

                            if (nPrevScaledRow != nScaledRow)
                            {
                                bCurLineChanged = true;
                                nPrevScaledRow = nScaledRow;
                            }
                            else bCurLineChanged = false;
                        }
                        else
                        {
                            // Counts the source line just finished toward the current output line.
                            nThisTotLineCount++;
                            nCurEnhanceLine = nEnhanceLines[nStripRowCount];
                            // The output line is flushed when the next source row maps to a
                            // different output line, or after the last row.
                            if (nPrevEnhanceLine != nCurEnhanceLine ||
                                nStripRowCount == nImageHeight)
                            {
                                nRowStart = nPrevEnhanceLine * nStretchRowEnd;
                                UpdatePrevEnhanceLine();
                                nPrevEnhanceLine = nCurEnhanceLine;
                                nThisTotLineCount = 0;
                            }
                        }
                    }

                    // Every row restarts at the same colour so that the first toggle lines up with
                    // GetRunLength's first run.
                    bColor = bRowBeginColor;

				}
			}
		}
		while (nStripRowCount < nImageHeight);
	}
	
    
    /**
     * Resamples the remaining source rows by area: each source pixel covers Scalex by Scaley cells
     * of the Attribs.nWidth by Attribs.nHeight destination grid. Each run handled with bColor
     * false adds its covered fraction to every cell it overlaps. The totals become bytes in a new
     * Attribs.pu8ImageData: 255 times the coverage with Enhance, or 255 minus that without it, and
     * a value of 255 is stored as 0xFF. bBeginRow must be true on entry so that the first row gets
     * decoded.
     */
    public void ScaleEnhance(byte pu8Strip[], IFDBLOCK Attribs, float Scalex, float Scaley, boolean Enhance)
    {
        float widthRatio;
        int nRunLength=0, i,x,y;

        boolean bColor;
        boolean bRowBeginColor=false;

        short d=255;
        int startingminyscaledWidth;

        int nImageHeight = Math.abs(Attribs.nImageHeight);
        int nImageWidth= Math.abs(Attribs.nImageWidth);
    
        nRowPadEnd = Attribs.nRowEnd;
        if (nRowPadEnd == 0)
            nRowPadEnd = (nImageWidth + 7) / 8; // Pad bits to the next byte
        nPadBits = nRowPadEnd * 8 - nImageWidth;

        if (Attribs.nPlanarConfig > 0)
            bRowBeginColor = true;
        else
            bRowBeginColor = false;

        bColor = bRowBeginColor;
        bRowBeginColor = false;
        float onedminyminy, dmaxymaxy, dmaxydminy;

        float[] imageDataFloat = new float[Attribs.nUncompSize];
        imageDataFloat = new float[Attribs.nWidth * Attribs.nHeight];
        float area, w;
        float dminx, dminy, dmaxx, dmaxy;
        int minx, maxx, miny, maxy;
        int minyscaledWidth;
        float dmaxxdminx, onedminxminx, dmaxxmaxx;
        widthRatio = Scalex;


        int scaledWidth=Attribs.nWidth;

        int xw=0;
        int imageDataIndex;
        // The current source row's vertical span in destination rows; for example, row 3 at Scaley
        // 0.3 spans 0.9 to 1.2, which gives row 0 a weight of 0.1 and row 1 a weight of 0.2.
        dminy = nStripRowCount * Scaley;
        dmaxy = (nStripRowCount+1) * Scaley;

        
        miny = (int) dminy;
        maxy = (int) dmaxy;
        // Clamped so that the bottom source rows do not index past the last destination row.
        if(maxy>(Math.abs(Attribs.nHeight)-1))
            maxy=(Math.abs(Attribs.nHeight)-1);

        onedminyminy = 1 - dminy + miny;
        dmaxymaxy = dmaxy - maxy;
        dmaxydminy = dmaxy - dminy;

        startingminyscaledWidth=miny*scaledWidth;
        do
        {
            nRunLength = 0;
            bColor=!bColor;


            nRunLength = GetRunLength(pu8Strip,bColor,bBeginRow);
            bBeginRow=false;

            if(nRunLength>0)
            {

                if(bColor==false)
                {
                    // The run's horizontal span; for example, xw 5 with length 4 at Scalex 0.3
                    // spans 1.5 to 2.7, so cell 1 gets weight 0.5 and cell 2 gets 0.7, totalling
                    // 1.2.
                    dminx = xw * widthRatio;
                    dmaxx = (xw+nRunLength) * widthRatio;
                    maxx = (int)dmaxx;
                    minyscaledWidth=startingminyscaledWidth;
                    if(maxx>(scaledWidth-1))
                        maxx=scaledWidth-1;

                    minx = (int) dminx;

                    dmaxxdminx = dmaxx - dminx;
                    onedminxminx = 1 - dminx + minx;
                    dmaxxmaxx = dmaxx - maxx;


                    for (y = miny; y <= maxy ; y++)
                    {
                        for (x = minx; x <= maxx ; x++)
                        {
                            // The first and last cells get their partial widths and the cells
                            // between them get 1; a run inside a single cell gets its whole width.
                            if (x == minx)
                            {
                                if (x == maxx)
                                {
                                    w = dmaxxdminx;
                                }
                                else
                                {
                                    w = onedminxminx;
                                }
                            }
                            else if (x == maxx)
                            {
                                w = dmaxxmaxx;
                            }
                            else
                            {
                                w = 1;
                            }
                            if (y == miny)
                            {
                                if (y == maxy)
                                {
                                    area = w * dmaxydminy;
                                }
                                else
                                {
                                    area = w * onedminyminy;
                                }
                            }
                            else if (y == maxy)
                            {
                                area = w * dmaxymaxy;
                            }
                            else
                            {
                                area = w;
                            }
                            // Row-major index, where minyscaledWidth advances by one destination
                            // row for each y.
                            imageDataIndex=minyscaledWidth+x;
                            imageDataFloat[imageDataIndex] += area;

                        }
                        minyscaledWidth+=scaledWidth;
                    }
                }
                // Moves the uncompressed cursor past the run, except for bColor false runs at
                // Scalex 1.
                if(bColor!=false || Scalex!=1.0f)
                {
                    nUncompBitIndex+=nRunLength;
                    nUncompByteIndex+=nUncompBitIndex/8; //Bring index to byte
                    nUncompBitIndex%=8;
                }
                nRowBitCount = nRowBitCount +nRunLength;
                xw+=nRunLength;
               // The row is done: reset the run position, recompute the vertical span for the next
               // row, and set bColor to false so the next toggle yields true.
               if (nRowBitCount >= nImageWidth)
               {
                    bBeginRow = true;
                   xw=0;
                    if (nCompBitIndex > 0)
                    {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                    }
                    nRowBitCount = 0;
                    ++nStripRowCount;



                    dminy = nStripRowCount * Scaley;
                    dmaxy = (nStripRowCount + 1) * Scaley;

                    miny = (int) dminy;
                    maxy = (int) dmaxy;
                    if(maxy>(Math.abs(Attribs.nHeight)-1))
                        maxy=(Math.abs(Attribs.nHeight)-1);

                    onedminyminy = 1 - dminy + miny;
                    dmaxymaxy = dmaxy - maxy;
                    dmaxydminy = dmaxy - dminy;

                    startingminyscaledWidth=miny*scaledWidth;
                    bColor = false;

               }
            }

         }
        while(nStripRowCount<nImageHeight);
   
        Attribs.pu8ImageData = new byte[imageDataFloat.length];
        for (i = 0; i < imageDataFloat.length; i++)
        {
            if (Enhance==true)
            {
                Attribs.pu8ImageData[i] = (byte) (d * imageDataFloat[i]);
            }
            else
            {
                Attribs.pu8ImageData[i] = (byte) (d - d * imageDataFloat[i]);
            }
        }
    }
}
