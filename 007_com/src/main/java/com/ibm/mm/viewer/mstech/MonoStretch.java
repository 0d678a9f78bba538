/*
 * Turns rows of 1-bit pixels into a copied, shrunk, stretched or averaged image. GetBWRunLength
 * splits one source row, reading each byte from the high bit down, into alternating run lengths.
 * GetRunLength hands those runs out one at a time to StretchEnhance or ScaleEnhance, which flip a
 * color flag before each run and then write or accumulate it in the destination. Row number,
 * position within the row, the destination bit cursor and the current row's run list are shared
 * fields, so a new row must be started once the runs read so far add up to the image width.
 * DecompUncompress is a separate plain copy of strip data.
 */
package com.ibm.mm.viewer.mstech;

import java.util.Vector;

public class MonoStretch
{

    public static int[] nLookUp = {128, 64, 32, 16, 8, 4, 2, 1};       // 10000000, 01000000, 00100000, 00010000, 00001000, 00000100, 00000010, 00000001
    int nCompBitIndex;
    int nCompByteIndex;

    /**
     * Entry i is ORed in when a run covers a byte from bit i (counted from the high bit) to its
     * end, setting every bit from i onward.
     */
    public static int[] nStoreLookUp2 = {255, 127, 63, 31, 15, 7, 3, 1};   /* masks for storing run lengths */
    /**
     * Entry i is ANDed in when a run covers a byte from bit i to its end, clearing those bits and
     * keeping only the i bits before it.
     */
    public static int[] nStoreLookUp1 = {0, 128, 192, 224, 240, 248, 252, 254};
    /**
     * Single-bit masks, ORed in one per pixel when a run ends inside the byte it starts in.
     */
    public static int[] nStoreLookUp3 = {128, 64, 32, 16, 8, 4, 2, 1};
    /**
     * Single-bit clear masks, ANDed in one per pixel: entry i is 255 with bit i removed.
     */
    public static int[] nStoreLookUp4 = {127, 191, 223, 239, 247, 251, 253, 254};

    /**
     * Copies strip data into a new buffer of nRowsPerStrip * nRowEnd entries, one entry per source
     * entry. Copying stops as soon as either the destination is full or the strip runs out, so a
     * short strip leaves the tail of the buffer at zero.
     */
    public short[] DecompUncompress(short[] pu8Strip, ATTRIBS stAttribs)
    {
        int i, nRowsPerStrip, nRowEnd, nPadAdd, jj;
        int nUncompByteCount, nCompByteCount;
        short[] pu8UncompBuf = null;

        nRowsPerStrip = stAttribs.nRowsPerStrip;
        nRowEnd = stAttribs.nRowEnd;
        nPadAdd = stAttribs.nPadAdd;

        nUncompByteCount = 0;
        nCompByteCount = 0;
        pu8UncompBuf = new short[nRowsPerStrip * nRowEnd];
        for (i = 0; i < nRowsPerStrip; i++)
        {
            for (jj = 0; jj < nRowEnd; jj++)
            {
                if (nUncompByteCount >= pu8UncompBuf.length || nCompByteCount >= pu8Strip.length)
                    return pu8UncompBuf;
                pu8UncompBuf[nUncompByteCount++] = pu8Strip[nCompByteCount++];
            }
        }

        return pu8UncompBuf;
    }

    /**
     * Write cursor into the destination bit buffer. StoreRunLength writes at it and moves it.
     * StretchEnhance and ScaleEnhance also move it for runs they do not write this way.
     */
    int nUncompByteIndex = 0;
    int nUncompBitIndex = 0;
    float fHorizPos, fRemainBits;
    int nTrunkPos;
    /**
     * Source pixels per destination pixel, the inverse of the scale; for example a scale of 0.25
     * gives 4.
     */
    float fRowsPerBlock;
    float fPrevPixEndPos, fAddBits;
    /**
     * Per destination pixel, the number of black source pixels gathered so far for the current
     * enhanced line; it points at the caller's buffer.
     */
    float[] outBuf;
    int nLoopCount, nSubscript;
    int nRowStart, nRowBitCount, nCurEnhanceLine, nPrevEnhanceLine;

    /**
     * Sets or clears nRunLength bits starting at column nScaledXPos of row nScaledRow, with rows
     * nRowPadEnd bytes apart. bColor true clears the bits (AND), false sets them (OR). Any
     * exception, such as an index past the buffer, is swallowed, so a run reaching past the end is
     * written only up to that point.
     */
    public void SetPixels(int nScaledXPos, int nScaledRow, int nRowPadEnd, int nRunLength, byte[] pu8UncompBuf, boolean bColor)
    {
        int i = 0, nPresentBitCount = 0, nLoopCount = 0;
        int nBitPos = (nScaledRow * nRowPadEnd * 8) + nScaledXPos;
        int nByteIndex = nBitPos / 8;
        // The row offset is always a whole number of bytes, so the bit within the byte depends
        // only on the column.
        int nBitIndex = nScaledXPos % 8;

        // Handle partial first bits
        try
        {
            // Example: column 5 with a run of 10. The first byte gets bits 5 to 7, which is 3
            // pixels. Then (10 - 3) / 8 = 0 whole bytes follow, and 7 single bits go into the next
            // byte.
            if (nBitIndex > 0)
            {
                if (nBitIndex + nRunLength >= 8)
                {
                    if (bColor)
                        pu8UncompBuf[nByteIndex] &= nStoreLookUp1[nBitIndex];
                    else
                        pu8UncompBuf[nByteIndex] |= nStoreLookUp2[nBitIndex];
                } else
                {
                    if (bColor)
                        for (i = 0; i < nRunLength; i++)
                            pu8UncompBuf[nByteIndex] &= nStoreLookUp4[nBitIndex + i];
                    else
                        for (i = 0; i < nRunLength; i++)
                            pu8UncompBuf[nByteIndex] |= nStoreLookUp3[nBitIndex + i];
                }
                // Counts the pixels written into the first byte, capped at the run length when the
                // run ended inside it.
                nPresentBitCount += 8 - nBitIndex;
                if (nPresentBitCount > nRunLength)
                    nPresentBitCount = nRunLength;
                nBitIndex += nPresentBitCount;
            }

            if (nBitIndex >= 8)
            {
                nBitIndex = 0;
                nByteIndex++;
            }

            short unColorByte;
            if (bColor)
                unColorByte = 0;
            else
                unColorByte = 255;
            // Whole bytes are filled with 0 or 255 in one step. Only the leftover bits, fewer than
            // 8, go through the single-bit masks.
            nLoopCount = (nRunLength - nPresentBitCount) / 8;

            int temp = nByteIndex;
            for (int k = 0; k < nLoopCount; k++)
            {
                pu8UncompBuf[temp + k] = (byte) unColorByte;
                nByteIndex++;
            }

            nPresentBitCount += nLoopCount * 8;

            // Handle remaining bits
            if (nPresentBitCount < nRunLength)
            {
                int nRemainBits = nRunLength - nPresentBitCount;
                if (bColor)
                    for (i = 0; i < nRemainBits; i++)
                        pu8UncompBuf[nByteIndex] &= nStoreLookUp4[i];
                else
                    for (i = 0; i < nRemainBits; i++)
                        pu8UncompBuf[nByteIndex] |= nStoreLookUp3[i];
                nBitIndex += nRemainBits;

                // Confirm new byte
                if (nBitIndex >= 8)
                {
                    nBitIndex = 0;
                    nByteIndex++;
                }
            }
        } catch (Exception e)
        { /* ignored */
        }

    } /* End of function SetPixels */

    /**
     * Same bit-writing rules as SetPixels, but it writes at the shared cursor and leaves the
     * cursor just after the run, ready for the next run of the row. Exceptions are swallowed as
     * well.
     */
    void StoreRunLength(byte[] pu8UncompBuf, int nRunLength, boolean bColor)
    {
        int nPresentBitCount = 0, nRemainBits = 0;

        try
        {
            // Handle partial first bits
            if (nUncompBitIndex > 0)
            {
                if (nUncompBitIndex + nRunLength >= 8)
                {
                    if (bColor)
                        pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp1[nUncompBitIndex];
                    else
                        pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp2[nUncompBitIndex];
                } else
                {
                    if (bColor)
                        for (int i = 0; i < nRunLength; i++)
                            pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[nUncompBitIndex + i];
                    else
                        for (int i = 0; i < nRunLength; i++)
                            pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp3[nUncompBitIndex + i];
                }
                nPresentBitCount += 8 - nUncompBitIndex;
                if (nPresentBitCount > nRunLength)
                    nPresentBitCount = nRunLength;
                nUncompBitIndex += nPresentBitCount;
            }

            // Moves the cursor to the next byte when the first partial byte was filled to its end.
            if (nUncompBitIndex >= 8)
            {
                nUncompBitIndex = 0;
                nUncompByteIndex++;
            }

            short unColorByte;
            if (bColor)
                unColorByte = (short) 0;
            else
                unColorByte = (short) 255;
            int nLoopCount = (nRunLength - nPresentBitCount) / 8;

            int temp = nUncompByteIndex;
            for (int k = 0; k < nLoopCount; k++)
            {
                pu8UncompBuf[nUncompByteIndex++] = (byte) unColorByte;
            }

            nPresentBitCount += nLoopCount * 8;

            // Handle remaining bits
            if (nPresentBitCount < nRunLength)
            {
                nRemainBits = nRunLength - nPresentBitCount;
                if (bColor)
                    for (int i = 0; i < nRemainBits; i++)
                        pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[i];
                else
                    for (int i = 0; i < nRemainBits; i++)
                        pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp3[i];
                nUncompBitIndex += nRemainBits;

                // Confirm new byte
                if (nUncompBitIndex >= 8)
                {
                    nUncompBitIndex = 0;
                    nUncompByteIndex++;
                }
            }

        } catch (Exception e)
        { /* ignored */
        }
    } /* End of function StoreRunLength() */

    /**
     * Moves the compressed-data cursor forward by one bit from the given position, moving to the
     * next byte after bit 7.
     */
    public void ByteBitInc(int nCompBitIndex, int nCompByteIndex, int nData, byte[] pu8Strip, int nFillOrder)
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
    }  /* End of constructor */

    /**
     * Spreads a run of black source pixels over destination pixels of fRowsPerBlock source pixels
     * each, starting at source column nRowBitCount. Example with fRowsPerBlock 4, column 6 and a
     * run of 9: pixel 1 gets 2 (columns 6 to 7), pixel 2 gets 4, and pixel 3 gets the remaining 3.
     */
    public void UpdateEnhancePixel(long nBlackRunLength)
    {
        float fHorizPos = nRowBitCount / fRowsPerBlock;
        nTrunkPos = (int) (fHorizPos);
        fPrevPixEndPos = nTrunkPos * fRowsPerBlock;
        if (fPrevPixEndPos < 0)
            fPrevPixEndPos = 0;
        // Source pixels left in the destination pixel where the run starts, capped so a short run
        // adds only its own length.
        fAddBits = fRowsPerBlock - (nRowBitCount - fPrevPixEndPos);
        if (fAddBits > nBlackRunLength)
            fAddBits = nBlackRunLength;
        outBuf[nTrunkPos] += fAddBits;
        /* outBuf array contains number of black bits in each of the destination pixels */

        fRemainBits = nBlackRunLength - fAddBits;
        /**************************************************/
        /** Loop to handle whole pixels to be updated *****/
        /**************************************************/
        nLoopCount = (int) (fRemainBits / fRowsPerBlock);
        nTrunkPos++;

        int i;
        for (i = 0; i < nLoopCount; i++)
            outBuf[nTrunkPos + i] += fRowsPerBlock;
        fRemainBits -= (nLoopCount * fRowsPerBlock);
        // The small threshold skips rounding residue from float arithmetic, so it does not touch
        // the pixel past the run's end.
        if (fRemainBits > 0.01)
        {
            outBuf[nTrunkPos + i] += fRemainBits;
        }
    } /* End of function UpdateEnhancePixel() */

    byte[] pu8ImageData = null;
    int nStretchRowEnd;

    /**
     * Writes one enhanced line and clears the accumulator for the next. Each destination byte
     * holds the black share of its block, scaled to 0..16 and rounded. For example, with 3 source
     * lines and fRowsPerBlock 4, a count of 6 gives 6 / 12 * 16 + 0.5 = 8.5, stored as 8.
     */
    public void UpdatePrevEnhanceLine()
    {
        float fTotPixels = nThisTotLineCount * fRowsPerBlock;

        for (int i = 0; i < nStretchRowEnd; i++)
        {
            byte u8ColorIndex = (byte) ((outBuf[i] / fTotPixels) * 16 + 0.5);
            pu8ImageData[nRowStart + i] = u8ColorIndex;
            outBuf[i] = 0;
        }
    } /* End of function UpdatePrevEnhanceLine() */

    /**
     * Source rows added into the current enhanced line since it was last written out.
     */
    int nThisTotLineCount = 0;
    int nRowPadEnd, nPadBits;
    Vector runLengthVector = null;
    int nBWRLIndex = 0, nStripRowCount = 0, nBWRunLength;
    boolean bBeginRow = true, bBeginColor;

    /**
     * Splits row LineNo of srcData into run lengths, stored as decimal strings. The first run has
     * the color of the row's first pixel, recorded in bBeginColor, and later runs alternate.
     * Scanning stops after the row's width minus PadBits pixels. Example: byte 0xF0 with a width
     * of 8 gives runs 4 and 4; with 2 pad bits it gives 4 and 2. The result also replaces
     * runLengthVector, which GetRunLength reads.
     */
    public Vector GetBWRunLength(byte[] srcData, int LineNo, int WidthBytes, int PadBits)
    {
        runLengthVector = null;
        runLengthVector = new Vector();

        int nBytePosition = (LineNo * WidthBytes);

        int nLookW[] = {128, 64, 32, 16, 8, 4, 2, 1};

        // The run starts at length 0 in the first pixel's color, so the first pixel simply extends
        // it to 1.
        int count = 0, runLength = 0, color = ((srcData[nBytePosition] & 0xff) & 0x80) == 0 ? 0 : 1;
        boolean flag = false;
        int nTotalBits = (8 * WidthBytes) - PadBits;
        int nTotalBitsCount = 0;

        if (color > 0)
        {
            bBeginColor = true;
        } else
        {
            bBeginColor = false;
        }

        /* Check each pixel of the line for its color and store the run lengths */
        while (count < WidthBytes && nBytePosition < srcData.length)
        {
            int i = 0;

            while (i < 8)
            {
                flag = false;
                if (color == 1)
                {
                    if (((srcData[nBytePosition] & 0xff) & nLookW[i]) != 0)
                    {
                        runLength++;
                        nTotalBitsCount++;
                    } else
                    {
                        color = 0;
                        runLengthVector.add("" + runLength);

                        // The pixel that changed color is the first pixel of the new run, so the
                        // new run starts at 1, not 0.
                        runLength = 1; /* start a new run with this pixel */
                        nTotalBitsCount++;
                        flag = true;
                    }
                } else
                {
                    if (((srcData[nBytePosition] & 0xff) & nLookW[i]) == 0)
                    {
                        runLength++;
                        nTotalBitsCount++;
                    } else
                    {
                        color = 1;
                        runLengthVector.add("" + runLength);

                        runLength = 1; /* start a new run with this pixel */
                        nTotalBitsCount++;
                        flag = true;
                    }
                }

                if (nTotalBits <= nTotalBitsCount) /* Check the total bits */
                {
                    flag = false;
                    break;
                }

                i++; /* Jump to next bit */
            } /* end of while( small bit )  */

            count++; /* Jump to next byte */
            nBytePosition++; /* Jump to next byte check */
        } /* end of while( big byte ) */

        // After the bit limit is reached the flag is false, so the run still open at that point is
        // stored as the last run.
        if (flag == false) /* We may have break in the middle */
        {
            runLengthVector.add("" + runLength);
        }

        return runLengthVector;

    }  /* End of function GetBWRunLength */


    /**
     * Returns the next run of the current row. On the first call of a row it scans row
     * nStripRowCount. If that row starts with a 0 pixel it returns 0 and sets the index to -1, so
     * the next call returns entry 0. As a result the runs handed out always alternate starting
     * from a 1-pixel run, which keeps the caller's color toggle in step. Asking again after the
     * row's last run makes elementAt throw.
     */
    public int GetRunLength(byte[] pu8ImageData, boolean bColor, boolean bBeginRow)
    {
        if (bBeginRow)
        {
            GetBWRunLength(pu8ImageData, nStripRowCount, nRowPadEnd, nPadBits);
            nBWRLIndex = 0;

            if (bBeginColor == false)
            {
                nBWRLIndex = -1;
                return 0;
            } else
            {
                nBWRunLength = Integer.parseInt(runLengthVector.elementAt(0).toString());
            }
        } else
        {
            nBWRLIndex++;
        }
        nBWRunLength = Integer.parseInt(runLengthVector.elementAt(nBWRLIndex).toString());
        return nBWRunLength;
    }  /* End of function GetRunLength() */

    /**
     * Reads every source row until nStripRowCount reaches the image height and writes black runs
     * into destBuf. At scale 1 they are written in sequence; below 1 they are shrunk or, with
     * Enhance, averaged into gray levels; above 1 they are stretched. Row number, the write cursor
     * and bBeginRow are fields not reset here, so a new instance starts at row 0.
     */
    public void StretchEnhance(byte[] pu8Strip, IFDBLOCK Attribs, double Scale, boolean Enhance, float[] EnhanceBuf,
                               int[] nEnhanceLines, byte[] destBuf)
    {
        byte[] byteBuf = destBuf;
        int nScaledXPos, nScaledRow, nTemp;
        int bRefColor = 1, bOldColor = 0;
        int nStretchedLine, nDestLines, nActualLine;
        float fHalfBlock;
        int nImageWidth, nImageHeight, nStretchWidth, nPrevScaledRow, nRefByteIndex, nRefBitIndex, nRefBitCount;
        short[] pPrevStore;
        boolean bCurLineChanged, bRowBeginColor;

        nCompBitIndex = 0;
        nCompByteIndex = 0;

        nImageWidth = Attribs.nImageWidth;
        nImageHeight = Math.abs(Attribs.nImageHeight);
        bRowBeginColor = false;
        if (Attribs.nPlanarConfig > 0)
            bRowBeginColor = true;
        boolean bColor = bRowBeginColor;

        nRowPadEnd = Attribs.nRowEnd; /* Bytes per scan line, padded to a whole byte */
        // Unused pixel bits at the end of each padded source row; GetRunLength passes them on so
        // that scanning stops at the real width.
        nPadBits = (nRowPadEnd * 8) - nImageWidth;

        // Destination width rounded to the nearest pixel; it is turned into a byte count just
        // below.
        nStretchWidth = (int) ((nImageWidth * Scale) + 0.5);

        nStretchRowEnd = nStretchWidth / 8;

        /* For Enhancing and Shrinking */
        nRefByteIndex = 0;
        nRefBitIndex = -1;
        nRefBitCount = -1;
        pPrevStore = null;
        bCurLineChanged = true;
        // Half a block is used when stretching, so that each destination line maps to the source
        // row nearest its center.
        fRowsPerBlock = (float) (1.0 / Scale);
        fHalfBlock = (float) (fRowsPerBlock / 2.0);
        nPrevScaledRow = 0;
        nScaledRow = nPrevScaledRow;
        nRowBitCount = 0;
        nPrevEnhanceLine = 0;

        if (nStretchWidth % 8 != 0)
            nStretchRowEnd++;

        nRowStart = 0;

        // When averaging, each destination pixel takes a whole byte, so the destination row length
        // is counted in pixels rather than bytes.
        if (Enhance && Scale < 1.0)
        {
            nStretchRowEnd = (int) ((float) nImageWidth * Scale + (float) 0.5);
            outBuf = EnhanceBuf;
            bRowBeginColor = false;
        }

        pu8ImageData = byteBuf;

        int j = 0;
        int nX = 0, nY = 0;

        do
        {
            long nRunLength = 0;

            // The color flips before each run is fetched. The zero-length first run that
            // GetRunLength may return still counts as one flip, and the loop skips it just below.
            bColor = !bColor;
            nRunLength = GetRunLength(pu8Strip, bColor, bBeginRow);
            bBeginRow = false;

            // Skip run of 0 length
            if (nRunLength <= 0)
                continue;

            if (!bColor)
            {  /* Found a black pixel */
                if (Scale == 1.0)
                {
                    StoreRunLength(byteBuf, (int) nRunLength, bColor);
                } else if (Scale < 1.0)
                { /* Shrinking */
                    if (!Enhance)
                    { /* Shrinking only */
                        // When shrinking without averaging, only the first source row that maps to
                        // a new destination row is drawn; later rows mapping to the same
                        // destination row are dropped.
                        if (bCurLineChanged)
                        {
                            // Example at scale 0.5: column 7 with a run of 5 becomes column (3.5 +
                            // 0.5) = 4 with length (2.5 + 0.5) = 3, both truncated after adding
                            // 0.5.
                            nScaledXPos = (int) ((nRowBitCount * Scale) + 0.5);
                            SetPixels(nScaledXPos, nScaledRow, nStretchRowEnd, (int) ((nRunLength * Scale) + 0.5), byteBuf, bColor);
                        }
                    } /* End of shrinking only */
                    else /* Shrinking and enhancing */
                    {
                        UpdateEnhancePixel(nRunLength);
                    } /* End of shrinking and enhancing */
                } /* End of shrinking */
                else /* Stretching */
                {
                    nScaledXPos = (int) ((nRowBitCount * Scale) + 0.5);
                    nTemp = nStripRowCount;

                    // Starts a little before the first destination line that can map back to this
                    // source row, then moves forward.
                    nStretchedLine = (int) (((nTemp - 1) * Scale) + 0.5);
                    if (nStretchedLine < 0)
                        nStretchedLine = 0;
                    nDestLines = nStretchedLine;

                    do
                    {
                        nActualLine = (int) (fHalfBlock + ((float) nDestLines) * fRowsPerBlock);
                        if (nActualLine == nTemp)
                            SetPixels(nScaledXPos, nDestLines, nStretchRowEnd, (int) ((nRunLength * Scale) + 0.5), byteBuf,
                                    bColor);
                        nDestLines++;
                    } while (nActualLine <= nTemp);
                }
            } /* End of black pixel */

            // A black run at scale 1 has already moved the cursor inside StoreRunLength; every
            // other run moves it here. At scale 1 a white run is not written, so its destination
            // bits are left as they were.
            if (bColor || Scale != 1.0)
            {
                nUncompBitIndex += (int) nRunLength;
                nUncompByteIndex += (nUncompBitIndex / 8);
                nUncompBitIndex %= 8;
            }

            nRowBitCount += (int) nRunLength;
            // The row ends once the run total reaches the image width; GetRunLength is then told
            // to scan the next row.
            if (nRowBitCount >= nImageWidth)
            {   /* End of raster line */
                bBeginRow = true;
                if (nCompBitIndex > 0)
                { /* byte alignment at end of scan line */
                    nCompBitIndex = 0;
                    nCompByteIndex++;
                }
                // Destination rows are padded to a whole byte, so a partly used byte is skipped.
                if (nUncompBitIndex != 0)
                    nUncompByteIndex++;
                nUncompBitIndex = 0;
                nRowBitCount = 0;

                nStripRowCount++;
                if (Scale < 1.0)
                {
		    /* Shrinking*/
                    if (!Enhance)
                    {
                        nRowStart = nStripRowCount * nStretchWidth * 8;
                        // Dividing by fRowsPerBlock is the same as multiplying by the scale. At
                        // 0.5, source rows 1 and 2 both round to 1, so only row 1 is drawn; row 3
                        // rounds to 2 and is drawn.
                        nScaledRow = (int) ((nStripRowCount / fRowsPerBlock) + 0.5);
                        if (nScaledRow < 0)
                            nScaledRow = 0;
                        if (nPrevScaledRow != nScaledRow)
                        {
                            bCurLineChanged = true;
                            nPrevScaledRow = nScaledRow;
                        } else
                            bCurLineChanged = false;
                    } /* End of Shrinking */
                    else
                    {	/* Enhance */

                        nThisTotLineCount++;
                        // Destination line for the row just reached. Because the index is taken
                        // after the increment, nEnhanceLines needs nImageHeight + 1 entries.
                        nCurEnhanceLine = nEnhanceLines[nStripRowCount];
                        // The line is written when the next source row maps to a different
                        // destination line, and also after the last row, so the last line is not
                        // lost.
                        if (nPrevEnhanceLine != nCurEnhanceLine || nStripRowCount == nImageHeight)
                        {
                            /* Write out the previous enhanced line */
                            nRowStart = nPrevEnhanceLine * nStretchRowEnd;
                            UpdatePrevEnhanceLine();
                            nPrevEnhanceLine = nCurEnhanceLine;

                            nThisTotLineCount = 0;
                        }
                    } /* End of Enhance */
                }

                // The color is reset so that the flip before the next run puts each row's first
                // run in the same color.
                bColor = bRowBeginColor; /* Set pixel row color to what it should be at the beginning of a line */

            } /* End of check for end of line */

        } while (nStripRowCount < nImageHeight);

        return;
    } /* End of function StretchEnhance() */


    /**
     * Resamples by area: each black run covers a source rectangle of its width by one row. Scaled
     * by Scalex and Scaley, it adds to each destination cell the share of that cell it covers. The
     * summed cover is then turned into one byte per cell.
     */
    public void ScaleEnhance(byte[] pu8Strip, IFDBLOCK Attribs, float Scalex, float Scaley, boolean Enhance)
    {
        int nImageHeight, nImageWidth;

        nImageHeight = Math.abs(Attribs.nImageHeight);
        nImageWidth = Math.abs(Attribs.nImageWidth);

        nRowPadEnd = Attribs.nRowEnd; /* Bytes per scan line (rounded to nearest whole byte) */
        if (nRowPadEnd == 0)
            nRowPadEnd = (nImageWidth + 7) / 8;
        nPadBits = (nRowPadEnd * 8) - nImageWidth;
        boolean bColor;
        boolean bRowBeginColor = false;
        if (Attribs.nPlanarConfig > 0)
            bRowBeginColor = true;
        bColor = bRowBeginColor;
        bRowBeginColor = false;


        float[] imageDataFloat;
        // Destination cells are counted with the attribute width and height, not the source size;
        // indexes outside this buffer are skipped below.
        imageDataFloat = new float[Attribs.nWidth * Attribs.nHeight];

        float widthRatio = Scalex;
        int scaledWidth = Attribs.nWidth;

        int uncompressedBitsInRow = 0;

        // The vertical span of the current source row in destination units. Cells at the edges get
        // only the part of the span that falls inside them.
        float dminy = nStripRowCount * Scaley;
        float dmaxy = (nStripRowCount + 1) * Scaley;
        int miny = (int) dminy;
        int maxy = (int) dmaxy;
        if (maxy > Math.abs(Attribs.nHeight) - 1)
            maxy = Math.abs(Attribs.nHeight) - 1;
        float onedminyminy = 1.0F - dminy + miny;
        float dmaxymaxy = dmaxy - maxy;
        float dmaxydminy = dmaxy - dminy;
        int startingminyscaledWidth = miny * scaledWidth;

        do
        {
            int nRunLength = 0;
            bColor = !bColor;
            nRunLength = GetRunLength(pu8Strip, bColor, bBeginRow);
            bBeginRow = false;

            if (nRunLength > 0)
            {
                if (!bColor)
                {
                    // Example at Scalex 0.5: columns 3 to 6 give span 1.5 to 3.5. Cell 1 gets 0.5,
                    // cell 2 gets 1 and cell 3 gets 0.5, which adds up to 4 * 0.5.
                    float dminx = (uncompressedBitsInRow) * widthRatio; // uncompressedBitsInRow goes 0,1,2,3,4,5,6,7,8,9...
                    float dmaxx = (uncompressedBitsInRow + nRunLength) * widthRatio;
                    int minyscaledWidth = startingminyscaledWidth;
                    int minx = (int) dminx;
                    int maxx = (int) dmaxx;
                    if (maxx > scaledWidth - 1) maxx = scaledWidth - 1;
                    float dmaxxdminx = dmaxx - dminx;
                    float onedminxminx = 1.0F - dminx + minx;
                    float dmaxxmaxx = dmaxx - maxx;
                    for (int y = miny; y <= maxy; y++)
                    {
                        for (int x = minx; x <= maxx; x++)
                        {
                            float w;
                            // The first cell gets the run's share from its start, the last cell up
                            // to its end, inner cells a full 1, and a single cell the whole width.
                            if (x == minx)
                                if (x == maxx) w = dmaxxdminx;
                                else w = onedminxminx;
                            else if (x == maxx) w = dmaxxmaxx;
                            else w = 1.0F;
                            float area;
                            if (y == miny)
                                if (y == maxy) area = w * dmaxydminy;
                                else area = w * onedminyminy;
                            else if (y == maxy) area = w * dmaxymaxy;
                            else area = w;
                            int imageDataIndex = minyscaledWidth + x;
                            if (imageDataIndex >= 0 && imageDataIndex < imageDataFloat.length)
                                imageDataFloat[imageDataIndex] += area;
                        }
                        minyscaledWidth += scaledWidth;
                    }
                }

                // The shared cursor moves with the same rule as in StretchEnhance, even though
                // this method writes through imageDataFloat.
                if (bColor || Scalex != 1.0)
                {
                    nUncompBitIndex += nRunLength;
                    nUncompByteIndex += (nUncompBitIndex / 8);
                    nUncompBitIndex %= 8;
                }

                nRowBitCount += nRunLength;
                uncompressedBitsInRow += nRunLength;
                if (nRowBitCount >= nImageWidth)
                {   /* End of raster line */
                    bBeginRow = true;
                    uncompressedBitsInRow = 0;
                    if (nCompBitIndex > 0)
                    { /* byte alignment at end of scan line */
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                    }
                    nRowBitCount = 0;

                    nStripRowCount++;
                    dminy = nStripRowCount * Scaley;
                    dmaxy = (nStripRowCount + 1) * Scaley;
                    miny = (int) dminy;
                    maxy = (int) dmaxy;
                    if (maxy > Math.abs(Attribs.nHeight) - 1)
                        maxy = Math.abs(Attribs.nHeight) - 1;
                    onedminyminy = 1.0F - dminy + miny;
                    dmaxymaxy = dmaxy - maxy;
                    dmaxydminy = dmaxy - dminy;
                    startingminyscaledWidth = miny * scaledWidth;

                    // Reset to false so that the flip at the top of the loop marks the next row's
                    // first run, the 1-pixel run or the zero placeholder, as white. Only the
                    // 0-pixel runs that follow add cover.
                    bColor = false;
                } /* End of check for end of line */
            } /* end of check for zero length run */

        } while (nStripRowCount < nImageHeight);

        // Replaces the attribute image with one byte per cell. Full cover gives 255 with Enhance,
        // or 0 without it; the cast keeps the low 8 bits.
        Attribs.pu8ImageData = new byte[imageDataFloat.length];
        for (int i = 0; i < imageDataFloat.length; i++)
        {
            if (Enhance)
                Attribs.pu8ImageData[i] = (byte) (255 * imageDataFloat[i]);
            else
                Attribs.pu8ImageData[i] = (byte) (255 - 255 * imageDataFloat[i]);
        }

        return;
    } /* End of function ScaleEnhance */
}
