/*
 * Decodes strips of bilevel fax-coded image data, as G4 mode codes or as mixed one- and
 * two-dimensional G3 rows, into a packed one-bit-per-pixel buffer. It can also resize the image,
 * or build a float coverage map that is later turned into 8-bit grey values. Input is read through
 * the inherited strip-relative cursor nCompByteIndex/nCompBitIndex, which GetG4CodeWord and the
 * inherited GetG3RunLength advance. The decoder methods turn the codes they read into alternating
 * colour runs, measured against the transitions of the row above. Runs are written by
 * StoreRunLength at the shared output cursor nUncompByteIndex/nUncompBitIndex, by SetPixels at
 * computed scaled coordinates, or added into the float map by UpdateEnhancePixel. Cursors, row
 * counters, the float map and the vertical-span fields live in the instance and are not reset
 * between calls, so each strip call continues from where the previous one stopped.
 */
package com.ibm.mm.viewer.mstech;
import java.util.ArrayList;

/**
 * Gets its run-length reader and input read cursor from CG3Decomp. Every decode call changes the
 * instance fields and nothing is synchronized, so one object can serve only one decoding sequence
 * at a time.
 */
public class CG4Compress extends CG3Decomp
{

    /**
     * Copied from MSTechTrace.m_nTraceNo once, in the constructor. G4DecompressWithTraces logs
     * entry and exit at levels 2 and 3, and logs strip positions only at level 3.
     */
    int             m_TraceLevel = 0;
    /**
     * Bit-test masks indexed by bit position counted from the most significant bit. GetG4CodeWord
     * tests unData & nLookUp[nCompBitIndex], so bit index 0 reads bit 7 first; for example, index
     * 2 tests mask 32.
     */
    public static int[] nLookUp = { 128, 64, 32, 16, 8, 4, 2, 1 };

    /******************************************************************/
    /* Table to use when storing a bit stream of less than 8bits into */
    /* a long stream.                                                 */
    /******************************************************************/
    public static int[] nStoreLookUp2 = { 255, 127, 63, 31, 15, 7, 3, 1 };

    /******************************************************************/
    /* Table to use when storing a bit stream of less than 8bits into */
    /* a long stream.                                                 */
    /******************************************************************/
    public static int[] nStoreLookUp1 = { 0, 128, 192, 224, 240, 248, 252, 254 };

    /******************************************************************/
    /* Table to use when storing a bit stream of less than 8bits into */
    /* a long stream.                                                 */
    /******************************************************************/
    public static int[] nStoreLookUp3 = { 128, 64, 32, 16, 8, 4, 2, 1 };

    /******************************************************************/
    /* Table to use when storing a bit stream of less than 8bits into */
    /* a long stream.                                                 */
    /******************************************************************/
    public static int[] nStoreLookUp4 = { 127, 191, 223, 239, 247, 251, 253, 254 };

    /******************************************************************/
    /* Copies the rows of an uncompressed strip into a new buffer.    */
    /******************************************************************/
    public short[] DecompUncompress ( short[] pu8Strip, ATTRIBS stAttribs )
    {
        // Copies nRowsPerStrip rows of nRowEnd values each, in order. Source and destination
        // advance together, so the result is the first nRowsPerStrip*nRowEnd elements of the
        // strip; for example, 4 rows of 10 give 40 elements. A shorter strip throws
        // ArrayIndexOutOfBoundsException.
        int nRowsPerStrip   = stAttribs.nRowsPerStrip;
        int nRowEnd         = stAttribs.nRowEnd;
        int nPadAdd         = stAttribs.nPadAdd;
        int nUncompByteCount = 0;
        int nCompByteCount  = 0;
        
        // Sized from the strip geometry alone. Zero rows or a zero row length give an empty array,
        // and the loops below then do nothing.
        short[] pu8UncompBuf = new short[nRowsPerStrip*nRowEnd];
        
        for ( int i = 0; i < nRowsPerStrip; i++ )
        {
            for ( int jj = 0; jj < nRowEnd; jj++ )
            {
                pu8UncompBuf[nUncompByteCount++] = pu8Strip[nCompByteCount++];
            }
        }
        
        return( pu8UncompBuf );
    }
    /**
     * Output write cursor shared by StoreRunLength and the decoders. The decoders also advance it
     * directly for runs they do not write. It is only moved forward, and it carries over between
     * calls, so the rows of successive strips are appended to each other.
     */
    int             nUncompByteIndex = 0;
    int             nUncompBitIndex = 0;

    /* Variables and pointers to data.                                     */
    float           fHorizPos;
    float           fRemainBits;

    int             nTrunkPos;

    /**
     * Source rows per output row, set as 1 / Scaley (or 1 / Scale); for example, a scale of 0.25
     * gives 4.0 and a scale of 2 gives 0.5.
     */
    float           fRowsPerBlock;

    float           fPrevPixEndPos;
    float           fAddBits;

    /**
     * Set to the caller's EnhanceBuf by G4DecompressWithTraces when it enhances a reduced image.
     */
    float[]         outBuf;

    int             nLoopCount;
    int             nSubscript;
    /**
     * Set to 0 at the start of each decode call; the scaled paths recompute it when a row ends.
     */
    int             nRowStart;

    /**
     * Pixels of the current source row decoded so far. UpdateEnhancePixel takes it as the run's
     * start column, so it must be advanced only after the run has been handed over.
     */
    int             nRowBitCount;
    /**
     * Output line that the current source row maps to, taken from the caller's nEnhanceLines
     * table.
     */
    int             nCurEnhanceLine;

    /******************************************************************/
    //
    // Outputs a string of consecutive pixel values to the output
    // buffer.
    //
    /******************************************************************/
    public void SetPixels( int nScaledXPos, int nScaledRow, int nRowPadEnd, int nRunLength, byte[] pu8UncompBuf, boolean bColor )
    {
        // Unlike StoreRunLength, keeps no cursor: the start position comes from the arguments on
        // every call, and the local indices updated below are dropped on return. It uses the same
        // colour convention: true clears bits and false sets them.
        int             i = 0;
        int             nPresentBitCount = 0;
        int             nLoopCount   = 0;

        // Converts the row and column to an absolute bit offset. For example, row 2, 10 bytes per
        // row and column 13 give 2*10*8 + 13 = 173, that is byte 21 and bit 5. The row part is a
        // multiple of 8, so column % 8 equals the offset % 8.
        int             nBitPos      = ( ( nScaledRow * nRowPadEnd ) * 8 ) + nScaledXPos;
        int             nByteIndex   = nBitPos / 8;
        int             nBitIndex    = ( nScaledXPos % 8 );

        try
        {
            /**********************************************************************/
            // If the byte the nRunLength bits should start from is not a byte
            // boundary, fill that byte.
            /**********************************************************************/
            if ( nBitIndex > 0 )
            {
                // When the run reaches the end of the partial byte, one mask covers bit nBitIndex
                // through bit 0. For example, at bit 3 an OR with nStoreLookUp2[3] = 31 sets the
                // five low bits, and an AND with nStoreLookUp1[3] = 224 clears them. A shorter run
                // is written pixel by pixel, because nStoreLookUp3[k] holds only bit 7-k and
                // nStoreLookUp4[k] is its complement.
                if ( nBitIndex + nRunLength >= 8 )
                {
                    // bColor true ANDs (writes 0 bits) and false ORs (writes 1 bits). The
                    // whole-byte fill below follows the same rule, with 0 and 255.
                    if ( bColor )
                        pu8UncompBuf[nByteIndex] &= nStoreLookUp1[nBitIndex];
                    else
                        pu8UncompBuf[nByteIndex] |= nStoreLookUp2[nBitIndex];
                }
                else
                {
                    if ( bColor )
                    {
                        for ( i = 0; i < nRunLength; i++ )
                            pu8UncompBuf[nByteIndex] &= nStoreLookUp4[nBitIndex + i];
                    }
                    else
                    {
                        for ( i = 0; i < nRunLength; i++ )
                            pu8UncompBuf[nByteIndex] |= nStoreLookUp3[nBitIndex + i];
                    }
                }
                // Pixels consumed from the run are min(8 - nBitIndex, nRunLength). At bit 5, a run
                // of 10 consumes 3 and finishes the byte; a run of 2 consumes 2, and nBitIndex
                // ends at 7 inside the same byte.
                nPresentBitCount += ( 8 - nBitIndex );
                if ( nPresentBitCount > nRunLength )
                    nPresentBitCount = nRunLength;
                nBitIndex += nPresentBitCount;
            }

            /**********************************************************************/
            // If we are not at a byte boundary, move there and copy the bytes.
            // If the pixel coding has reached a byte boundary by this point
            // just output bytes until the run has been satisfied.
            /**********************************************************************/
            if ( nBitIndex >= 8 )
            {
                // The partial byte is full, so whole-byte writing starts at the next byte.
                nBitIndex = 0;
                nByteIndex++;
            }

            short unColorByte;
            if ( bColor )
                unColorByte = 0;
            else
                unColorByte = 255;

            // Number of whole bytes left in the run. For example, a run of 20 with 3 pixels
            // already consumed gives (20-3)/8 = 2 bytes, that is 16 pixels, leaving 1 pixel for
            // the tail.
            nLoopCount = ( nRunLength - nPresentBitCount ) / 8;
            // Bytes are written through temp + k, while nByteIndex advances in step, so afterwards
            // nByteIndex points at the first byte after the filled ones, where the tail goes.
            int temp = nByteIndex;
            for ( int k = 0; k < nLoopCount; k++ )
            {
                // Casting 255 gives the byte -1, which has all eight bits set; 0 gives a cleared
                // byte.
                pu8UncompBuf[temp+k] = (byte) unColorByte;
                nByteIndex++;

            }
            nPresentBitCount += nLoopCount * 8;
            // Fewer than 8 pixels remain. They are written into the next byte from bit 7 downward
            // one at a time, so a single remaining pixel touches only bit 7.
            if ( nPresentBitCount < nRunLength )
            {
                int nRemainBits = nRunLength - nPresentBitCount;

                if ( bColor )
                {
                    for ( i = 0 ; i < nRemainBits ; i++ )
                        pu8UncompBuf[nByteIndex] &= nStoreLookUp4[i];
                }
                else
                {
                    for ( i = 0 ; i < nRemainBits ; i++ )
                        pu8UncompBuf[nByteIndex] |= nStoreLookUp3[i];
                }

                nBitIndex += nRemainBits;
                if ( nBitIndex >= 8 )
                {
                    nBitIndex = 0;
                    nByteIndex++;
                }
            }
        }
        catch( Exception e )
        {
            // Write errors are ignored.
        }
    }

    //
    // This routine stores a run length at the current uncompressed
    // byte and bit position and advances that position.
    void StoreRunLength( byte[] pu8UncompBuf, int nRunLength, boolean bColor )
    {
        // Works like SetPixels but starts at the field cursor and leaves it just after the run, so
        // successive calls lay runs end to end. For example, a black run of 11 at byte 4, bit 6
        // ORs 3 into byte 4 (2 pixels), writes 255 to byte 5 (8 pixels), and sets bit 7 of byte 6.
        // The cursor ends at byte 6, bit 1.
        int             i;
        int             nPresentBitCount = 0;
        int             nRemainBits = 0;

        try
        {
            /**********************************************************************/
            // If the byte the nRunLength bits should start from is not a byte
            // boundary, fill that byte.
            /**********************************************************************/
            if ( nUncompBitIndex > 0 )
            {
                // The run fills the partial byte to its end, so one table mask covers all the
                // remaining bits of that byte at once.
                if ( nUncompBitIndex + nRunLength >= 8 )
                {
                    if ( bColor )
                        pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp1[nUncompBitIndex];
                    else
                        pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp2[nUncompBitIndex];
                }
                else
                {
                    if ( bColor )
                    {
                        for ( i = 0; i < nRunLength; i++ )
                            pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[nUncompBitIndex + i];
                    }
                    else
                    {
                        for ( i = 0; i < nRunLength; i++ )
                            pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp3[nUncompBitIndex + i];
                    }
                }
                // Caps the count at the run length, so a short run inside one byte only moves the
                // bit index forward, e.g. from bit 2 to bit 5 for a run of 3.
                nPresentBitCount += ( 8 - nUncompBitIndex );
                if ( nPresentBitCount > nRunLength )
                    nPresentBitCount = nRunLength;
                nUncompBitIndex += nPresentBitCount;
            }

            /**********************************************************************/
            // If we are not at a byte boundary, move there and copy the bytes.
            // If the pixel coding has reached a byte boundary by this point
            // just output bytes until the run has been satisfied.
            /**********************************************************************/
            if ( nUncompBitIndex >= 8 )
            {
                nUncompBitIndex = 0;
                nUncompByteIndex++;
            }

            short unColorByte;
            if ( bColor )
                unColorByte = 0;
            else
                unColorByte = 255;

            // Whole bytes still to write after the partial first byte; zero when the run fits in
            // what is left of that byte.
            int nLoopCount = ( nRunLength - nPresentBitCount ) / 8;
            int temp = nUncompByteIndex;
            for ( int k = 0; k < nLoopCount; k++ )
            {
                pu8UncompBuf[nUncompByteIndex++] = (byte)unColorByte;
            }

            // After this, nPresentBitCount is at most nRunLength, and any difference (always below
            // 8) is the tail written from bit 7 of the next byte.
            nPresentBitCount += nLoopCount * 8;
            if ( nPresentBitCount < nRunLength )
            {
                nRemainBits = nRunLength - nPresentBitCount;

                if ( bColor )
                {
                    for ( i = 0 ; i < nRemainBits ; i++ )
                        pu8UncompBuf[nUncompByteIndex] &= nStoreLookUp4[i];
                }
                else
                {
                    for ( i = 0 ; i < nRemainBits ; i++ )
                        pu8UncompBuf[nUncompByteIndex] |= nStoreLookUp3[i];
                }

                // A tail that ends exactly on a byte edge moves the cursor to bit 0 of the
                // following byte, which keeps nUncompBitIndex in the range 0..7.
                nUncompBitIndex += nRemainBits;
                if ( nUncompBitIndex >= 8 )
                {
                    nUncompBitIndex = 0;
                    nUncompByteIndex++;
                }
            }
        }
        catch( Exception e )
        {
            // Write errors are ignored.
        }
    }

    public void ByteBitInc(int nCompBitIndex, int nCompByteIndex, int nData, byte[] pu8Strip, int nFillOrder)
    {
        if (++nCompBitIndex == 8)
        {
            nCompBitIndex = 0;
            nCompByteIndex++;
        }
    }
    
    public CG4Compress()
    {
        // The trace level is read once here, so later changes to MSTechTrace.m_nTraceNo do not
        // reach this instance.
        m_TraceLevel    = MSTechTrace.m_nTraceNo;
        // Resets the inherited input cursor; each decode method also sets it to 0 before reading.
        nCompByteIndex = 0;
        nCompBitIndex  = 0;

    }
    /**
     * Used when indexing CImage.m_u8RevValue, so that a negative byte gives an index in 0..255
     * instead of a negative one.
     */
    private static final int MASK = 255;
    /**
     * Value from GetG3RunLength that ends the one-dimensional first-row loop in G4Decompress.
     */
    private static final int END_POS = -1;
    /**
     * Value from GetG4CodeWord for the horizontal mode, in which two explicit run lengths follow.
     */
    private static final short HORIZ = 1;
    /**
     * Value from GetG4CodeWord for the vertical mode with no offset, in which a1 equals b1.
     */
    private static final short VERT_0 = 0;
    int nPrevEnhanceLine = 0;
    /**
     * Output buffer of the current call. G3_2D_Decompress copies it back into Attribs.pu8ImageData
     * at the end of the plain, unscaled path.
     */
    byte[] pu8ImageData = null;
    /**
     * Bytes per scaled output row, rounded up; for example, a scaled width of 864 pixels gives 108
     * bytes and 865 gives 109. SetPixels uses it as the row stride.
     */
    int nStretchRowEnd;

    /**
     * Box-filter reduction: adds to imageDataFloat the fraction of each output pixel that the
     * current black run covers. Columns come from [nRowBitCount, nRowBitCount + run) * widthRatio,
     * and rows from the span [dminy, dmaxy) that was precomputed for this source row. For example,
     * ratio 0.5, start 3 and run 4 give 1.5..3.5, so column 1 gets 0.5, column 2 gets 1 and column
     * 3 gets 0.5, each multiplied by the row weight.
     */
    void UpdateEnhancePixel(long nRunLength) {
        // scale the start and end values for the runlength group
        float dminx = nRowBitCount * widthRatio;
        // Reads nRowBitCount as the run start, so callers must call this before adding the run to
        // nRowBitCount, as both decoders do.
        float dmaxx = (nRowBitCount + nRunLength) * widthRatio;

        int minyscaledWidth = startingminyscaledWidth;

        int minx = (int) dminx;
        int maxx = (int) dmaxx;
        // Clamps the right edge so that a run ending at the image edge cannot index past the last
        // output column.
        if (maxx > (scaledWidth - 1)) {
            maxx = scaledWidth - 1;
        }
        // Weight of the first column is the part of that column from dminx to the column end: 1 -
        // (dminx - minx). For example, dminx 1.5 gives 0.5.
        float onedminxminx = 1.0f - dminx + minx;
        float dmaxxmaxx = dmaxx - maxx;
        float dmaxxdminx = dmaxx - dminx;
        for (int y = miny; y <= maxy; y++) {
            for (int x = minx; x <= maxx; x++) {
                float w;
                // When the whole span lies inside one column, its weight is the span's own width;
                // for example, 1.2..1.7 gives 0.5.
                if (x == minx) {
                    if (x == maxx) {
                        w = dmaxxdminx;
                    } else {
                        w = onedminxminx;
                    }
                } else {
                    if (x == maxx) {
                        w = dmaxxmaxx;
                    } else {
                        w = 1;
                    }
                }

                float area;
                // Row weights follow the same first, last, single and middle cases, using the span
                // fields set per source row. For example, with Scaley 0.5, source row 3 gives
                // 1.5..2.0, so output row 1 gets weight 0.5 and row 2 gets 0.
                if (y == miny) {
                    if (y == maxy) {
                        area = w * dmaxydminy;
                    } else {
                        area = w * onedminyminy;
                    }
                } else {
                    if (y == maxy) {
                        area = w * dmaxymaxy;
                    } else {
                        area = w;
                    }
                }
                // Row-major index. startingminyscaledWidth is miny * scaledWidth, and it is
                // advanced by one row width for each y.
                int imageDataIndex = minyscaledWidth + x;
                // Coverage adds up over all runs and source rows. The decoders later map each
                // value v to 255 - 255*v, so full coverage gives 0 and no coverage gives 255.
                imageDataFloat[imageDataIndex] = imageDataFloat[imageDataIndex] + area;
            }
            minyscaledWidth = minyscaledWidth + scaledWidth;
        }
    }

    /**
     * Source rows counted since the mapped enhance line last changed; reset when nCurEnhanceLine
     * moves on.
     */
    int nThisTotLineCount = 0;
    /**
     * Reciprocal of the horizontal scale, set at the start of each decode call; for example, 0.5
     * gives 2.0.
     */
    float scx;
    /**
     * Allocated on the first enhancing call and kept for later strips, so that every strip adds
     * into the same map; it stays null when no enhancement was requested.
     */
    float[] imageDataFloat = null;
    /**
     * Source row index used for the vertical span. It is incremented per decoded row and never
     * reset, and G3_2D_Decompress converts the map once it equals the image height.
     */
    int heightIndex = 0;
    /**
     * Horizontal scale used by UpdateEnhancePixel, copied from Scalex when the float map is
     * allocated.
     */
    float widthRatio = 0;
    /**
     * Row stride of the float map in output pixels, copied from Attribs.nWidth.
     */
    int scaledWidth = 0;
    /**
     * Top and bottom of the current source row in output-row units: heightIndex * Scaley and
     * (heightIndex + 1) * Scaley.
     */
    float dminy = 0;
    float dmaxy = 0;
    /**
     * Integer output rows touched by the current source row, with maxy clamped to the last row of
     * the image.
     */
    int miny = 0;
    int maxy = 0;
    /**
     * Precomputed row weights for the first row, the last row and a single row, so
     * UpdateEnhancePixel does not recompute them for every run.
     */
    float onedminyminy = 0;
    float dmaxymaxy = 0;
    float dmaxydminy = 0;
    /**
     * Float-map offset of row miny, which is the starting point of each run's row loop.
     */
    int startingminyscaledWidth = 0;

    public void G4Decompress(byte[] pu8Strip,
                             IFDBLOCK Attribs,
                             int StripPos,
                             int nCurStripStart,
                             double Scale,
                             boolean Enhance, float[] EnhanceBuf, int[] nEnhanceLines) {
        // Uses the same scale on both axes and turns off the AFP handling.
        G4Decompress(pu8Strip, Attribs, StripPos, nCurStripStart,
                Scale, Scale, Enhance, EnhanceBuf, nEnhanceLines, false);
    } // G4Decompress

    /**
     * Decodes one strip of G4 mode codes into Attribs.pu8ImageData, or into the float map when
     * enhancing. If nCompression is 1 and the first code word is not vertical-zero, the first row
     * is read as one-dimensional runs. Each later code word gives a1 relative to the reference
     * row's b1/b2, and the run a1 - a0 is drawn in the current colour. Reading code 11 makes the
     * outer loop reset the row state and continue from the position after the skipped marker.
     */
    public void G4Decompress(byte[] pu8Strip,
                             IFDBLOCK Attribs,
                             int StripPos,
                             int nCurStripStart, double Scalex, double Scaley,
                             boolean Enhance, float[] EnhanceBuf, int[] nEnhanceLines, boolean m_bIsAfp) {
        try {
            // Kept in a field; the decoding here works from Scalex and Scaley directly.
            scx = (float) (1 / Scalex);

            // The input cursor is reset once per call. The outer repeat loop does not reset it, so
            // a restart continues from where the marker ended.
            nCompBitIndex = 0;
            nCompByteIndex = 0;
            int nStripRowCount = 0;

            byte[] byteBuf = Attribs.pu8ImageData;
            int nImageWidth = Attribs.nImageWidth;
            // Width of a scaled row in pixels, rounded: 1728 * 0.5 + 0.5 gives 864.
            int nStretchWidth = (int) (nImageWidth * Scalex + 0.5);
            int nA0 = 0;
            int nA1 = 0;
            int nB1 = 0;
            int nB2 = 0;
            short[] pn16PresentTransition = null;
            short[] pn16PrevTransition = null;
            short[] pPrevStore = null;
            int nTransIndex;
            long nRunLength = 0;
            int nPrevPosition = 0;
            int nRefByteIndex = 0;
            int nRefBitIndex = -1;
            int nTotalWhite;
            int nHorizRun1 = 0;
            int nHorizRun2 = 0;
            int nRefLine = -1;
            int nRefBitCount = -1;
            int nRefColor = 1;
            int nRowPadAdd;
            int nRowPadEnd;
            byte u8LoopCount;
            boolean bHorizCodeWord;
            boolean bColor;
            int bRowBegin;
            int nFillOrder;
            boolean bOldColor;

            boolean bCurLineChanged, repeat = true, bReversed = false;

            float fHalfBlock;
            int nActualLine;
            int nScaledRow, nPrevScaledRow;
            int nDestLines;
            int nScaledXSize, i, nTemp, nScaledXPos;
            int nStretchedLine;

            while (repeat) {
                nRefColor = 1;
                bOldColor = false;
                bColor = true;
                nRowPadAdd = Attribs.nPadAdd;
                // Bytes per source row including padding, used to turn a0 into a byte offset on
                // the reference row.
                nRowPadEnd = Attribs.nRowEnd + nRowPadAdd;
                nStretchRowEnd = nStretchWidth / 8;
                nA0 = 0;
                nA1 = 0;
                nB1 = 0;
                nB2 = 0;
                nRefLine = -1;
                nPrevPosition = 0;
                nTransIndex = 0;
                nRefByteIndex = 0;
                nRefBitIndex = -1;
                nRefBitCount = -1;
                nTotalWhite = Attribs.nTotalWhite;
                // An a0 of -1 means the row has not started. b1 and b2 start at the image width,
                // so a row with no reference row behaves as if all changes were at the row end.
                nA0 = -1;
                nB1 = nB2 = Attribs.nImageWidth;
                int bB1Color = 0;
                int bB2Color = 1;
                int bA0Color = 1;
                bRowBegin = 1;
                nFillOrder = Attribs.nFillOrder;
                bCurLineChanged = true;
                // fHalfBlock is half a block, so the magnifying path compares the centre of each
                // output row with the source row.
                fRowsPerBlock = (float) (1 / Scaley);
                fHalfBlock = fRowsPerBlock / 2;
                // Output row for the first row of the strip, rounded; for example, strip start 64
                // with 4 rows per block gives 16.
                nScaledRow = nPrevScaledRow = (int) ((nCurStripStart) / fRowsPerBlock + 0.5);
                nRowBitCount = 0;
                // Rounds the byte count up when the scaled width is not a multiple of 8.
                if ((nStretchWidth % 8) != 0) {
                    nStretchRowEnd++;
                }
                nRowStart = 0;
                // Either scale below 1 turns on area averaging. The map is sized from the output
                // dimensions; nHeight may be negative, so its absolute value is used.
                if (Enhance) {
                    if ((Scalex < 1 || Scaley < 1)) {
                        if (imageDataFloat == null) {
                            imageDataFloat = new float[Attribs.nWidth * Math.abs(Attribs.nHeight)];
                            widthRatio = (float) Scalex;
                            scaledWidth = Attribs.nWidth;
                            // The first vertical span comes from heightIndex, so a later strip
                            // continues at the row where the previous strip stopped.
                            dminy = (float) (heightIndex * Scaley);
                            dmaxy = (float) ((heightIndex + 1) * Scaley);
                            miny = (int) dminy;
                            maxy = (int) dmaxy;
                            if (maxy > Math.abs(Attribs.nHeight) - 1) {
                                maxy = Math.abs(Attribs.nHeight) - 1;
                            }
                            onedminyminy = 1.0f - dminy + miny;
                            dmaxymaxy = dmaxy - maxy;
                            dmaxydminy = dmaxy - dminy;
                            startingminyscaledWidth = miny * scaledWidth;
                        }
                    }
                }

                // When the buffer holds the whole file, the strip begins at nStripStart[StripPos];
                // otherwise it begins at 0. The read cursor stays relative to this start.
                int nStart = 0;
                if (Attribs.bIsFromFile) {
                    nStart = Attribs.nStripStart[StripPos];
                }

                // bReversed stops the in-place table pass from running twice when the repeat loop
                // runs again. The pass after the outer try applies the table once more before
                // returning.
                if (Attribs.nFillOrder == 2 && !bReversed) {
                    int nEnd = nStart + Attribs.nStripByteCount[StripPos];
                    for (i = nStart; i < nEnd; i++) {
                        int nData = pu8Strip[i] & MASK;
                        pu8Strip[i] = (byte) CImage.m_u8RevValue[nData];
                    }
                    bReversed = true;
                }
                pu8ImageData = byteBuf;
                // The code-word read here moves the cursor; that does not matter, because the next
                // lines set the cursor explicitly.
                if (Attribs.nCompression == 1 && GetG4CodeWord(pu8Strip, Attribs.nFillOrder, nStart) != 0) {
                    // Reading of the one-dimensional first row starts at bit 5 of byte 1, whatever
                    // the code-word read consumed.
                    nCompByteIndex = 1;
                    nCompBitIndex = 5;
                    // Room for one entry per transition plus three trailing entries equal to the
                    // width, so b1 and b2 lookups past the last change read the width.
                    pn16PresentTransition = new short[nImageWidth + 3];
                    do {

                        // Runs alternate colour starting with white (bColor true). Both colours
                        // are written with StoreRunLength, and any run above 0 also moves
                        // nRowBitCount forward.
                        nRunLength = GetG3RunLength(pu8Strip, bColor, nFillOrder, Attribs.nStripStart[StripPos]);
                        if (nRunLength > 0) {
                            StoreRunLength(byteBuf, (int) nRunLength, bColor);
                            nRowBitCount += nRunLength;

                        }
                        if (nRunLength > -1) {
                            // Each run's end column is recorded, including zero-length runs (any
                            // result above -1), so entries keep alternating in colour. For
                            // example, runs 0, 5 and 3 record 0, 5 and 8.
                            pn16PresentTransition[nTransIndex++] = (short) nRowBitCount;
                            bColor = !bColor;

                        }
                    } while (nRunLength != END_POS);

                    // Ends the list with three width entries, so b2 = list[pos + 1] can still be
                    // read at the last change.
                    pn16PresentTransition[nTransIndex++] =
                            (short) Attribs.nImageWidth;
                    pn16PresentTransition[nTransIndex] = (short) Attribs.nImageWidth;
                    pn16PresentTransition[nTransIndex + 1] = (short) Attribs.nImageWidth;
                    nRowBitCount = 0;
                    nRefLine++;
                    nStripRowCount++;
                    bColor = true;
                    nTransIndex = 0;

                    // Makes the row just decoded the reference for the next row. With a0 at -1,
                    // the search starts from the first entry.
                    if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1) {
                        if (nA0 != -1) {
                            while (nPrevPosition > 0) {
                                nPrevPosition--;
                                if (pn16PrevTransition[nPrevPosition] <= nA0) {
                                    break;
                                }
                            }
                            while (pn16PrevTransition[nPrevPosition] <= nA0 ||
                                    nPrevPosition % 2 == bA0Color) {

                                nPrevPosition++;
                            }

                        } else {
                            pn16PrevTransition = pn16PresentTransition;
                            nPrevPosition = 0;

                        }
                        nB1 = pn16PrevTransition[nPrevPosition];
                        nB2 = pn16PrevTransition[nPrevPosition + 1];
                        bB1Color = bA0Color > 0 ? 0 : 1;
                        bB2Color = bA0Color > 0 ? 1 : 0;
                    }
                    // Skips one more bit before the two-dimensional code words begin.
                    nCompBitIndex++;
                    if (nCompBitIndex == 8) {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                    }
                }
                // Each pass reads one mode code and turns it into one run, or two runs in
                // horizontal mode. The loop ends after nRowsPerStrip rows or when the read cursor
                // reaches the strip byte count.
                int j = 0, nY, nX;
                try {
                    do {
                        nRunLength = 0;
                        nHorizRun1 = nHorizRun2 = 0;
                        j = GetG4CodeWord(pu8Strip, Attribs.nFillOrder, nStart);
                        // Code 11 means GetG4CodeWord skipped its 24-bit marker. Leaving with
                        // repeat set makes the outer loop reset the row state.
                        if (j == 11) {
                            repeat = true;
                            break;
                        }
                        repeat = false;

                        bHorizCodeWord = false;
                        // Vertical codes place a1 at b1 plus an offset: 0 gives 0, 3 gives +1, 2
                        // gives -1, 6 gives +2, 5 gives -2, 9 gives +3 and 8 gives -3. The run is
                        // a1 - a0, or 0 when a1 lies left of a0. Code 4 runs to b2 without a
                        // colour change, and codes without a case give a run of 0.
                        switch (j) {
                            case HORIZ:
                                bHorizCodeWord = true;
                                nHorizRun1 = 0;
                                nHorizRun2 = 0;
                                for (i = 0; i < 2; i++) {
                                    nRunLength = GetG3RunLength(pu8Strip,
                                            bColor, nFillOrder, nStart);
                                    if (i == 0) {
                                        nHorizRun1 += nRunLength;
                                    }
                                    if (i == 1) {
                                        nHorizRun2 += nRunLength;
                                    }
                                    bColor = !bColor;
                                }
                                // After a horizontal pair, a0 is the column after both runs.
                                // bColor has been flipped twice, so the colour at a0 is the
                                // starting colour again.
                                nA0 = nRowBitCount + nHorizRun1 + nHorizRun2;
                                bA0Color = bColor ? 1 : 0;
                                break;
                            case 2: // VERTICAL Extension
                                nA1 = nB1 - 1;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                // A vertical code ends the run at a1, so the colour recorded for
                                // a0 is the opposite of the run just coded.
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 3: // VERTICAL Extension
                                nA1 = nB1 + 1;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case VERT_0:
                                nA1 = nB1;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 8: // VERTICAL Extension
                                nA1 = nB1 - 3;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 5: // VERT_VL Extension
                                nA1 = nB1 - 2;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 6: // VERTICAL Extension
                                nA1 = nB1 + 2;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 9: // VERTICAL Extension
                                nA1 = nB1 + 3;
                                if (nA1 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nA1 - nA0;
                                }
                                nA0 = nA1;
                                bA0Color = bColor ? 0 : 1;
                                break;
                            case 4: // Pass Code
                                if (nB2 < nA0) {
                                    nRunLength = 0;
                                } else {
                                    nRunLength = nB2 - nA0;
                                }
                                // A pass code moves a0 to b2 and keeps the colour; the toggle
                                // below is skipped for code 4.
                                nA0 = nB2;
                                bA0Color = bColor ? 1 : 0;
                                break;
                            default:
                                break;
                        }
                        // for AFP images a zero run counts as one pixel
                        if (m_bIsAfp && nRunLength == 0)
                            nRunLength = 1;
                        // A horizontal code produces two runs, replayed one after the other from
                        // nHorizRun1 and nHorizRun2.
                        if (bHorizCodeWord) {
                            u8LoopCount = 2;
                        } else {
                            u8LoopCount = 1;
                        }
                        for (i = 0; i < u8LoopCount; i++) {
                            if (bHorizCodeWord) {
                                if (i == 0) {
                                    nRunLength = nHorizRun1;
                                } else {
                                    nRunLength = nHorizRun2;
                                }
                            }
                            // At row start a0 is -1, so a1 - a0 is one pixel too long; for
                            // example, b1 = 10 gives 11, which becomes 10. Horizontal runs are
                            // read as lengths and are not adjusted.
                            if (bRowBegin > 0 && !bHorizCodeWord) {
                                nRunLength--;
                            }
                            bRowBegin = 0;
                            // Only black runs (bColor false) are drawn; white runs leave the
                            // buffer bits as they are and only move the positions forward.
                            if (nRunLength > 0) {
                                if (!bColor) {
                                    // At 1:1 the run is written at the cursor. When both scales
                                    // are below 1 without enhancement, it goes through SetPixels,
                                    // but only for the first source row that maps to a new output
                                    // row. With enhancement, any reduction goes into the float
                                    // map. Otherwise the magnifying loop copies the run to each
                                    // output row that maps back to this source row.
                                    if ((Scalex == 1) && (Scaley == 1)) {
                                        StoreRunLength(byteBuf, (int) nRunLength,
                                                bColor);
                                    } else {
                                        if (!Enhance && (Scalex < 1) && (Scaley < 1)) {
                                            if (bCurLineChanged) {
                                                // Scales and rounds the run and its start; for
                                                // example, run 7 at column 13 with scale 0.5 gives 4
                                                // pixels at column 7.
                                                nScaledXSize = (int) (nRunLength * Scalex + 0.5);
                                                nScaledXPos = (int) (nRowBitCount * Scalex + 0.5);
                                                SetPixels(nScaledXPos, nScaledRow,
                                                        nStretchRowEnd, nScaledXSize, byteBuf, bColor);
                                            }
                                        } else if (Enhance && ((Scalex < 1) || (Scaley < 1))) {
                                            UpdateEnhancePixel(nRunLength);
                                        } else {
                                            nScaledXPos = (int) (nRowBitCount * Scalex + 0.5);
                                            nTemp = nCurStripStart + nStripRowCount;
                                            // Starts one source row early and walks output rows
                                            // forward. With Scaley 2 (0.5 rows per block) and
                                            // source row 5, output rows 10 and 11 map back to 5
                                            // (5.25 and 5.75), and row 12 maps to 6.25, which ends
                                            // the loop.
                                            nStretchedLine = (int) ((nTemp - 1) * Scaley + 0.5);
                                            if (nStretchedLine < 0) {
                                                nStretchedLine = 0;
                                            }
                                            nDestLines = nStretchedLine;
                                            do {
                                                nActualLine = (int) (fHalfBlock + nDestLines * fRowsPerBlock);
                                                if (nActualLine == nTemp) {
                                                    nScaledXSize = (int) (nRunLength * Scalex + 0.5);
                                                    SetPixels(nScaledXPos, nDestLines, nStretchRowEnd, nScaledXSize, byteBuf, bColor);
                                                }
                                                nDestLines++;
                                            } while (nActualLine <= nTemp);
                                        }
                                    }
                                }
                                // StoreRunLength has already moved the cursor for a 1:1 black run.
                                // In every other case the cursor is moved here. For example, bit 6
                                // plus a run of 11 gives byte +2 and bit 1.
                                if (bColor || (Scalex != 1) || (Scaley != 1)) {
                                    nUncompBitIndex += nRunLength;
                                    nUncompByteIndex += nUncompBitIndex / 8;
                                    nUncompBitIndex %= 8;
                                }
                                // The first run of a row starts a new transition list. If that run
                                // is black, a 0 is recorded first, so that even and odd entries
                                // keep the same colour meaning as in a row that starts white.
                                if (nRowBitCount == 0) {
                                    bOldColor = bColor ? true : false;
                                    nTransIndex = 0;
                                    if (pPrevStore != null) {
                                        pn16PresentTransition = pPrevStore;
                                    } else {
                                        pn16PresentTransition = null;
                                        pn16PresentTransition = new short[Attribs.nImageWidth + 3];
                                    }
                                    if (!bColor) {
                                        pn16PresentTransition[nTransIndex++] = 0;
                                    }
                                }
                                // Records the column where the colour changes, that is, the start
                                // of this run when its colour differs from the previous one.
                                if (bOldColor != (bColor ? true : false)) {
                                    pn16PresentTransition[nTransIndex++] = (short) nRowBitCount;
                                    bOldColor = bColor ? true : false;
                                }
                                nRowBitCount += nRunLength;
                                // When the row is complete, the list is closed with width entries,
                                // as after the first row.
                                if (nRowBitCount >= Attribs.nImageWidth) {
                                    pn16PresentTransition[nTransIndex++] = (short) Attribs.nImageWidth;
                                    pn16PresentTransition[nTransIndex] = (short) Attribs.nImageWidth;
                                    pn16PresentTransition[nTransIndex + 1] = (short) Attribs.nImageWidth;
                                }
                            }
                            // Every code except pass mode flips the colour after each run.
                            if (j != 4) {
                                bColor = !bColor;
                            }
                        }

                        // For AFP strips, a row also ends when nRowBitCount reaches the width,
                        // even if a0 is still inside the row. Otherwise only a0 reaching the width
                        // starts the next reference row.
                        if (m_bIsAfp) {
                            if (nA0 < Attribs.nImageWidth && nRowBitCount < Attribs.nImageWidth) {
                                nRefByteIndex = (nRefLine) * (nRowPadEnd) +
                                        nA0 / 8;
                                nRefBitIndex = nA0 % 8;
                                nRefBitCount = nA0;
                                nRefColor = bA0Color;

                            } else {
                                nA0 = -1;
                                bA0Color = 1;
                                nRefColor = 1;
                                nRefBitCount = -1;
                                nRefLine++;
                                bRowBegin = 1;
                                nRefByteIndex = nRefLine * nRowPadEnd;
                                nRefBitIndex = -1;
                            }
                        } else {
                            if (nA0 >= Attribs.nImageWidth) {
                                nA0 = -1;
                                bA0Color = 1;
                                nRefColor = 1;
                                nRefBitCount = -1;
                                nRefLine++;
                                bRowBegin = 1;
                                nRefByteIndex = nRefLine * nRowPadEnd;
                                nRefBitIndex = -1;
                            } else {
                                nRefByteIndex = (nRefLine) * (nRowPadEnd) +
                                        nA0 / 8;
                                nRefBitIndex = nA0 % 8;
                                nRefBitCount = nA0;
                                nRefColor = bA0Color;
                            }
                        }

                        // Finds b1 by stepping back to the last entry at or before a0, then
                        // forward past entries at or before a0 and entries whose index parity
                        // matches a0's colour. The result is the next change to the opposite
                        // colour, and b2 is the entry after it. An index error during the forward
                        // walk is caught, and the search stops there.
                        if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1) {
                            if (nA0 != -1) {

                                while (nPrevPosition > 0) {
                                    nPrevPosition--;
                                    if (pn16PrevTransition[nPrevPosition] <= nA0) {
                                        break;
                                    }
                                }
                                try {
                                    while (
                                            nPrevPosition % 2 == bA0Color ||
                                                    pn16PrevTransition[nPrevPosition] <= nA0) {
                                        nPrevPosition++;
                                    }

                                } catch (Exception e) {
                                }

                            } else {
                                // At the start of a row, the previous row's list becomes the
                                // reference and the search begins at its first entry.
                                pn16PrevTransition = pn16PresentTransition;
                                nPrevPosition = 0;
                            }
                            nB1 = pn16PrevTransition[nPrevPosition];
                            nB2 = pn16PrevTransition[nPrevPosition + 1];
                            bB1Color = bA0Color > 0 ? 0 : 1;
                            bB2Color = bA0Color > 0 ? 1 : 0;
                        }

                        // The row is complete. The output cursor moves to the next byte boundary,
                        // so every row starts byte-aligned; a row that ends at bit 5 continues at
                        // bit 0 of the next byte.
                        if (nRowBitCount >= Attribs.nImageWidth) {
                            // For AFP strips whose row ends in white, one input bit is skipped
                            // before the next code word.
                            if (m_bIsAfp && bColor) {
                                int nDataa = pu8Strip[nCompByteIndex];
                                nCompBitIndex++;
                                if (nCompBitIndex == 8) {
                                    nCompBitIndex = 0;
                                    nCompByteIndex++;
                                    byte da = byteBuf[nCompByteIndex];
                                }
                            }
                            if (nUncompBitIndex != 0) {
                                nUncompByteIndex++;
                            }
                            nUncompBitIndex = 0;
                            nRowBitCount = 0;
                            nStripRowCount++;
                            // When not enhancing, this works out the next output row and whether
                            // it differs from the last one; SetPixels runs only on such a change.
                            // When enhancing, it moves the vertical span to the next source row.
                            if (Scalex < 1 || Scaley < 1) {
                                if (!Enhance && (Scalex < 1) && (Scaley < 1)) {
                                    nRowStart = (nCurStripStart + nStripRowCount) *
                                            nStretchWidth * 8;
                                    nScaledRow = (int) ((nCurStripStart + nStripRowCount) / fRowsPerBlock + 0.5);
                                    if (nScaledRow < 0) {
                                        nScaledRow = 0;
                                    }
                                    if (nPrevScaledRow != nScaledRow) {
                                        bCurLineChanged = true;
                                        nPrevScaledRow = nScaledRow;
                                    } else {
                                        bCurLineChanged = false;
                                    }
                                } else {
                                    heightIndex++;
                                    dminy = (float) (heightIndex * Scaley);
                                    dmaxy = (float) ((heightIndex + 1) * Scaley);
                                    miny = (int) dminy;
                                    maxy = (int) dmaxy;
                                    if (maxy > Math.abs(Attribs.nHeight) - 1) {
                                        maxy = Math.abs(Attribs.nHeight) - 1;
                                    }
                                    onedminyminy = 1.0f - dminy + miny;
                                    dmaxymaxy = dmaxy - maxy;
                                    dmaxydminy = dmaxy - dminy;
                                    startingminyscaledWidth = miny * scaledWidth;
                                }
                            }
                            bColor = true;
                        }
                    } while (nStripRowCount < Attribs.nRowsPerStrip &&
                            (nCompByteIndex < Attribs.nStripByteCount[StripPos]));
                } catch (Exception ee) {
                }
                // The float map is turned into bytes only for the last strip, as a new array that
                // replaces Attribs.pu8ImageData; for example, coverage 0.25 gives 191.
                if (imageDataFloat != null) {
                    int x;
                    if (Attribs.nStripByteCount.length - 1 == StripPos) {
                        Attribs.pu8ImageData = new byte[imageDataFloat.length];
                        for (x = 0; x < imageDataFloat.length; x++) {
                            Attribs.pu8ImageData[x] = (byte) (int) (255.0 - 255.0 * imageDataFloat[x]);
                        }
                    }
                }
            }
        } catch (Exception aa) {
        }
        // Runs even after an exception in the decoding above, because it sits outside that try
        // block. For fill order 2 it passes the strip bytes through CImage.m_u8RevValue again, as
        // at the start.
        int nStart = 0;
        if (Attribs.bIsFromFile) {
            nStart = Attribs.nStripStart[StripPos];
        }
        // restore the original bit order of the strip
        if (Attribs.nFillOrder == 2) {
            int nEnd = nStart + Attribs.nStripByteCount[StripPos];
            int nData = 0;
            int i = 0;
            for (i = nStart; i < nEnd; i++) {
                nData = pu8Strip[i] & MASK;
                pu8Strip[i] = (byte) CImage.m_u8RevValue[nData];
            }
        }
    }
    
    /**
     * One entry of a row's change list: the column where a change happens and the colour that
     * starts there.
     */
    private class list
    {
          int position;
          boolean bColor;
           public list(int position, boolean bColor)
           {
                this.position = position;
                this.bColor = bColor;
           }
    }
    
	/**
	 * Change lists for the row above (referenceLine) and the row being decoded (currentLine), used
	 * only by G3_2D_Decompress. changeReferenceLine moves one to the other at each end-of-line.
	 */
	ArrayList referenceLine = new ArrayList();
	ArrayList currentLine = new ArrayList();
	
	
	/**
	 * Index in referenceLine of the last b1 found. getB2 reads the entry after it, so getB1 must
	 * be called first.
	 */
	int traversedIndex = 0; // tells the current traversed index of upline

	/**
	 * Returns the first change right of a0 whose starting colour differs from bColor, or the width
	 * if none is found or an entry equal to the width comes first. For example, with entries (5,
	 * black) and (9, white), a0 = 0 in white gives 5, and a0 = 5 in black gives 9.
	 */
	public int getB1(int a0, boolean bColor, int width)
	{
		int b1 = 0;
		try
		{
			int i = 0;
			for (i = 0; i < referenceLine.size(); i++)
			{
				list temp = (list) referenceLine.get(i);
				if (temp.position > a0)
				{
					if (temp.position == width)
					{
						b1 = width;
						break;
					}
					if (temp.bColor != bColor)
					{
						// Updated only when a colour match is found; the width shortcut leaves the
						// previous index in place.
						traversedIndex = i;
						b1 = temp.position;
						break;
					}
				}
			}
			// The loop ran to the end without a break, so no suitable change exists and the width
			// stands in for b1.
			if (i == referenceLine.size())
			{
				b1 = width;
			}
			return b1;
		}
		catch (IndexOutOfBoundsException e)
		{
			e.printStackTrace();
			// -2 is returned if list access throws.
			return -2;
		}
	}
	
	/**
	 * b2 is the change that follows b1 in referenceLine, or 0 when b1 was the last entry.
	 */
	public int getB2()
	{
		int b2 = 0;
		if (traversedIndex < referenceLine.size() - 1)
		{
			list temp = (list) referenceLine.get(traversedIndex + 1);
			b2 = temp.position;
		}
		return b2;
	}

	/**
	 * G3 2D Decompression.
	 * @param fileBuffer The input file buffer.
	 * @param Attribs
	 * @param StripStart
	 * @param nCurStripStart
	 * @param Scalex The new X scale value for the stretched image.
	 * @param Scaley The new Y scale value for the stretched image.
	 */
	public void G3_2D_Decompress(byte[] fileBuffer, IFDBLOCK Attribs,
			int StripStart, int nCurStripStart, double Scalex, double Scaley,boolean Enhance,float[] EnhanceBuf,int[] nEnhanceLines)
	{
		// Decodes G3 rows separated by end-of-line markers. After each marker, one tag bit chooses
		// one-dimensional runs (1) or mode codes against referenceLine (0) for the next row.
		// Changes are collected in currentLine, and at the end the image is stretched, converted
		// from the float map, or copied back.
		scx = (float)(1.0f/ Scalex);
		
		byte[] byteBuf        = Attribs.pu8ImageData;
		int nImageWidth       = Attribs.nImageWidth;
		boolean bColor        = true;  // white
		int nStripRowCount    = 0;
		int nFillOrder        = Attribs.nFillOrder;
		
        int nStartPosition    = 0;
        
		// When the buffer holds the whole file, reading starts at this strip's offset.
		// nStartPosition is passed to the readers so the cursor itself stays strip-relative.
		if (Attribs.bIsFromFile)
		{
			nStartPosition = Attribs.nStripStart[StripStart];
		}
		fRowsPerBlock = (float)(1.0f/Scaley);
		nRowBitCount = 0;
		pu8ImageData = byteBuf;
		nRowStart = 0;
		// Unlike G4Decompress, this path enhances only when both scales are below 1, and it sizes
		// the map from Attribs.nUncompSize.
		if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
			// imageDataFloat complement of final data image
			if (imageDataFloat == null) {
				imageDataFloat = new float[Attribs.nUncompSize]; 
				widthRatio = (float) Scalex;
				scaledWidth = Attribs.nWidth;
				 dminy = (float)(heightIndex * Scaley);
				 dmaxy = (float)((heightIndex + 1) * Scaley);
				 miny = (int)dminy;
				 maxy = (int)dmaxy;          
				if (maxy > Math.abs(Attribs.nHeight)-1) {
					maxy = Math.abs(Attribs.nHeight)-1;
				}
				 onedminyminy = 1.0f - dminy + miny;
				 dmaxymaxy = dmaxy - maxy;
				dmaxydminy = dmaxy - dminy;
				startingminyscaledWidth = miny * scaledWidth;
			}			
		}
		int nStart = nStartPosition;
		// LSB to MSB Fill Order
		if (Attribs.nFillOrder == 2)
		{
			if (Attribs.bIsFromFile)
			{
				nStart = Attribs.nStripStart[StripStart];
			}
			// The end is clamped to the buffer length and the start to 0, so a strip entry that
			// runs past the buffer reverses only the bytes that exist.
			int nEnd = (int)Math.min((long)nStart + Attribs.nStripByteCount[StripStart], (long)fileBuffer.length);

			// Binary swap the data in the buffer
			for (int i = Math.max(nStart, 0); i < nEnd; i++)
			{
				int nData = fileBuffer[i] & 0xff;
				fileBuffer[i] = (byte)CImage.m_u8RevValue[nData];
			}
		}

		int a0  = 0;
		int a1  = 0;
		int a2  = 0;
		int b1  = 0;
		int b2  = 0;
		String nextLineCompression = "";
		
		int width = Attribs.nImageWidth;
		
		// The input cursor restarts for each strip, while the output cursor keeps its value from
		// earlier calls.
		nCompBitIndex = 0;
		nCompByteIndex = 0;
		
		int l_tempByteIndex = 0;
		int l_tempBitIndex = 0;
		int errCount = 0;
		boolean flag = false;
		int nStretchWidth = (int)(nImageWidth * Scalex + 0.5);
		if ((nStretchWidth % 8) != 0)
		{
			nStretchRowEnd++;
		}
		nRowStart = 0;
		try
		{
		 // Each pass decodes one row; the loop ends after nRowsPerStrip rows.
		 do
		 {
			// Saves the position so that an invalid code can be stepped past one bit at a time.
			l_tempByteIndex = nCompByteIndex;
			l_tempBitIndex = nCompBitIndex;
			// A row is expected to begin with an end-of-line, which returns -1 here. A value
			// outside -1..width starts resynchronisation, and any other value leaves the mode of
			// the previous row in force.
			int nRunLength = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);
			// Resynchronises: goes back to the saved position, moves one bit forward (bit 7 of
			// byte 3 becomes bit 0 of byte 4) and tries again until a read returns -1 or the
			// strip's byte count is reached.
			if (nRunLength < -1 || nRunLength > nImageWidth)
			{
				{
					flag = true;
					errCount++;
					nCompByteIndex = l_tempByteIndex;
					l_tempBitIndex++;
					nCompBitIndex = l_tempBitIndex;
					if (l_tempBitIndex == 8)
					{
						nCompByteIndex++;
						nCompBitIndex = 0;
					}
					nRowBitCount++;

					// Skip bit by bit until an EOL
					int ScanWidth = (nImageWidth + 7) / 8;
					while (nCompByteIndex < Attribs.nStripByteCount[StripStart])
					{
						l_tempByteIndex = nCompByteIndex;
						l_tempBitIndex = nCompBitIndex;
						nRunLength = GetG3RunLength(fileBuffer, bColor, nFillOrder,nStartPosition);
						if (nRunLength == -1)
						{
							// we are here means for the EOL marker
							
							bColor = false;
							break;
						}
						else
						{
							nCompByteIndex = l_tempByteIndex;
							l_tempBitIndex++;
							nCompBitIndex = l_tempBitIndex;
							if (l_tempBitIndex == 8)
							{
								nCompByteIndex++;
								nCompBitIndex = 0;
							}
						}
					}
				}
			}
			 // At an end-of-line, the finished row becomes the reference, and then the tag bit is
			 // read.
			 if (nRunLength == -1)
			 {	
				 	//change the reference line
					changeReferenceLine();
					int bitToGet = nCompBitIndex;
					int numberByShift = 7-bitToGet;
					// The absolute offset is added only for this read and then removed, so the
					// cursor stays strip-relative. The shift 7 - bitIndex picks bits from the most
					// significant end; for example, bit index 2 shifts by 5.
					nCompByteIndex+=nStartPosition;
					byte temp = fileBuffer[nCompByteIndex];
					nCompByteIndex-=nStartPosition;
					byte flagBit = (byte)((temp>>numberByShift)&1);
					nCompBitIndex++;					
					if (nCompBitIndex == 8)
					{
						nCompByteIndex++;
						nCompBitIndex = nCompBitIndex %8;
					}
					// A tag bit of 1 selects one-dimensional coding for the next row. Before any
					// tag has been read the mode string is empty, so the first row is decoded as
					// two-dimensional.
					if (flagBit == 1)
					{
						nextLineCompression = "G31d";
					}
					else
					{
						nextLineCompression = "G32d";
					}
			 }

			 if (nextLineCompression.equals("G31d"))
			 {
			 // One-dimensional row: runs alternate from white until a0 reaches the width, and each
			 // change is recorded with the colour that follows it.
			 for (bColor = true, a0 = 0; a0 < width; bColor = !bColor)
		     {
               nRunLength = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);		
               
			   // Black runs are stored or added to the float map. White runs only move the cursor,
			   // and so do enhanced black runs, because UpdateEnhancePixel does not move it.
			   if (!bColor)
			   {
			 			if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 			
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
			 			else {
					    StoreRunLength(byteBuf, nRunLength, bColor);
			 			}
		 	   }
			   else
			   {
				   nUncompBitIndex += nRunLength;
					nUncompByteIndex += nUncompBitIndex / 8;
					nUncompBitIndex %= 8;				   
				   
			   }
               nRowBitCount += nRunLength;
               a0 += nRunLength;			   		
		        addNode(currentLine,a0,!bColor);		        
		     }  
         
			 // Row done: the output cursor moves to the next byte boundary and the row's column
			 // counter is reset.
			 nStripRowCount++;
			 // if cursor is not at the proper byte then move to the next byte			
			 if (nUncompBitIndex != 0)
			 {
				 nUncompByteIndex++;
			 }
			 nUncompBitIndex = 0;
			 
			 nRowBitCount = 0;
			 }
			 else   
			 {
			          // Two-dimensional row: a0 starts at column 0 in white, and each pass reads
			          // one mode code.
			          a0 = 0;
		              bColor = true;		      
		              boolean l_uncompressed = false;
		              boolean l_hor_mode = false;
		              boolean l_pass_mode = false;
		              boolean l_error = false;
		          
		            while(a0<width)
		            {
		                // b1 and b2 are looked up again on every pass, because a0 and the colour
		                // change after every code.
		                b1 = getB1(a0,bColor,width);
		                b2 = getB2();
		                nRunLength = GetG4CodeWord(fileBuffer, 0,nStartPosition);
		                // Vertical offsets are the same as in G4Decompress. In horizontal mode a1
		                // = a0 + run1 and a2 = a1 + run2, and the colour is flipped twice, so it
		                // ends where it started.
		                switch (nRunLength)
		                {
		                case 0:         // Vertical code
		                   a1 = b1;		              
		                   break; 
		                                     
		                case 1:         // Horizontal code
		                   a1 = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);
		                   a1+= a0;
		                   bColor = !bColor;
		                   a2 = GetG3RunLength(fileBuffer, bColor, 0,nStartPosition);
		                   a2+= a1;	               
		                   bColor = !bColor;
		                   l_hor_mode = true;		                  		                   
		                   	
		                   break;

		                case 2:         // Vertical code
		                   a1 = b1-1;
		                   break;
		                
		                case 3:         // Vertical code
		                   a1 = b1+1;
		                	break;
		                
		                case 4:         // Pass code
		                	l_pass_mode = true;
		                	a1 = b2;
		                	break;
		                
		                case 5:         // vertical Code
		                	a1 = b1-2;
		                	break;
		                
		                case 6:         // Vertical Code
		                	a1 = b1+2;
		                	break;
		                
		                case 8:         // vertical Code
		               		a1 = b1-3;
		                	break;
		               
		                case 9:         // Vertical Code
		                	a1 = b1+3;
		                	break;
		                
		               
		                // Code 11 falls through to default and is handled after the switch.
		                case 11:      // Error code word, handled below
		               
		                default:
		                   break;
		                }
		                
		                // Set by the code-11 branch below; on the next pass it leaves the row
		                // loop.
		                if (l_error){
		              	  l_error = false;
		              	  break;
		                }
		              
		                if (nRunLength == 11)
		                {	            	  
		                	
		                    // Code 11 ends the row: the rest of the row, width - a0, becomes one
		                    // white run that only moves the cursor. For example, a0 = 100 in a row
		                    // of 1728 gives 1628 pixels.
		                    l_error = true;
		                    a1 = width;
		                    nRunLength = a1-a0;
		                    a0 = a1;
		                    bColor = true;	
		              if (!bColor)
		              {
		                	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		                
		                nRowBitCount += nRunLength;
		                continue;		                
		                }     
		            
		                if (false == l_hor_mode)
		                {
		                   // A vertical or pass code draws a0..a1 in the current colour; for
		                   // example, b1 = 40 with code 3 gives a1 = 41, and from a0 = 10 a run of
		                   // 31.
		                   nRunLength = a1-a0;
		              if (!bColor)
		              {
		                 	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		                   nRowBitCount += nRunLength;
		                   	 // A vertical code flips the colour and records the change at a1. A
		                   	 // pass code moves a0 to b2 without recording a change, because the
		                   	 // colour continues.
		                   	 if (false == l_pass_mode)
		                     {
		                     bColor = !bColor;
		                     a0 = a1;
		                     addNode(currentLine,a0,bColor);
		                     }
		                   	 else
		                   	 {// in case of pass mode as b2 is changed a0 is equal to b2
		                   		a0 = b2;
		                   	 
		                   	 }   
		                }
		               else
		                {
		               // Horizontal mode draws a0..a1 and a1..a2. Each run is followed by a colour
		               // flip and a change record, so currentLine gains two entries.
		               l_hor_mode = false;
		               nRunLength = a1-a0;
		              if (!bColor)
		              {
		                 	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);	
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		              nRowBitCount += nRunLength;
		                	
		                bColor = !bColor;
		                a0  = a1;
		                addNode(currentLine,a0,bColor);
		                nRunLength = a2-a1;		                
		              if (!bColor)
		              {
		                 	if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
				 				UpdateEnhancePixel(nRunLength);
				 				nUncompBitIndex += nRunLength;
								nUncompByteIndex += nUncompBitIndex / 8;
								nUncompBitIndex %= 8;
			 			}
		                else
		                {
		                    StoreRunLength(byteBuf, nRunLength, bColor);
		                }
		              }
		              else
		              {
						nUncompBitIndex += nRunLength;
						nUncompByteIndex += nUncompBitIndex / 8;
						nUncompBitIndex %= 8;		              	
		              }
		                bColor = !bColor;
		                a0  = a2;
		                addNode(currentLine,a0,bColor);
		                nRowBitCount += nRunLength;
		                               
		                }
		                // Clears the pass flag so that the next code starts from the vertical
		                // handling.
		                if (true == l_pass_mode)
		                {
		                	l_pass_mode = false;
		                	
		                }    
		            }
		            
		            // Row done: the output cursor is aligned to the next byte and the column
		            // counter is reset, as after a one-dimensional row.
		            nStripRowCount++; 
					 // if cursor is not at the proper byte then move to the next byte			
					 if (nUncompBitIndex != 0)
					 {
						 nUncompByteIndex++;
					 }
		            nUncompBitIndex = 0;
		            nRowBitCount = 0; 
		      }
			 
			 
			 // When enhancing, moves the vertical span to the next source row, as G4Decompress
			 // does.
			 if (Enhance && Scalex < 1.0f && Scaley < 1.0f) {
	
				
				 heightIndex++;
				 
				 dminy = (float)(heightIndex * Scaley);
				 dmaxy = (float)((heightIndex + 1) * Scaley);
				 miny = (int)dminy;
				 maxy = (int)dmaxy;
				          
				if (maxy > Math.abs(Attribs.nHeight)-1) {
					maxy = Math.abs(Attribs.nHeight)-1;
				}
				
				 onedminyminy = 1.0f - dminy + miny;
				 dmaxymaxy = dmaxy - maxy;
				dmaxydminy = dmaxy - dminy;
				startingminyscaledWidth = miny * scaledWidth;
				  		 	
			 }
			
			 
		 }while(nStripRowCount < Attribs.nRowsPerStrip);
		 // When both scales differ from 1 and there is no enhancement, the whole buffer is resized
		 // by Stretch, and the stored dimensions are updated; for example, a height of 2200 at 0.5
		 // gives 1100.
		 if (Scalex != 1.0 && Scaley != 1.0 && !Enhance) 
			 {
			 Stretch stretch = new Stretch ();
			 Attribs.pu8ImageData = stretch.StretchG3ErrorFile (Attribs.pu8ImageData, Attribs.nWidth,  
			 Math.abs(Attribs.nHeight) ,Scalex,  
			 Scaley, 1);
			 Attribs.nHeight = (int)Math.abs(Attribs.nImageHeight * Scaley + 0.5);
	         Attribs.nWidth = (int)(width * Scalex + 0.5);  
		 
		 }
		 else if (imageDataFloat != null && heightIndex == Math.abs(Attribs.nImageHeight)) {
			 	// Converts the map only after the last row of the image, and writes into the
			 	// existing output array.
			 	for (int i1 = 0; i1 < imageDataFloat.length; i1++)
			 	{
			 		Attribs.pu8ImageData[i1] = (byte)(int)(255.0 - (255.0 * imageDataFloat[i1]));
			 	}
			}
			else {
			// In the plain case, the buffer that was decoded into is handed back.
			Attribs.pu8ImageData = pu8ImageData;
		}
		}
		
				  catch (Exception e) 
				  { 
				} 

	}
			  
	/**
	 * Copies the entry references of currentLine into referenceLine and empties currentLine. This
	 * must run once at each end-of-line, before the next row's getB1.
	 */
	public void changeReferenceLine()
	{
		referenceLine.clear();
		for (int i = 0; i < currentLine.size(); i++)
		{			
			referenceLine.add(currentLine.get(i));
			
			
		}
      currentLine.clear();
	}
	
	/**
	 * Appends one change entry; callers pass the colour that starts at column a0.
	 */
	public void addNode(ArrayList myList, int a0, boolean bColor)
	{
		 list newObject = new list(a0,bColor);		
		 myList.add(newObject);
	}

	/**
	 * Decodes a G4 strip with one scale for both axes and writes trace messages. Colours are kept
	 * as booleans and the previous reference array is reused for the next row. It has no restart
	 * on code 11 and no AFP handling. When enhancing, it maps source rows to output lines through
	 * nEnhanceLines.
	 */
	public void G4DecompressWithTraces(byte[] pu8Strip,
			IFDBLOCK Attribs, int StripPos, int nCurStripStart,
			double Scale, boolean Enhance, float[] EnhanceBuf,
			int[] nEnhanceLines)
	{
		try
		{
			// Trace output at levels 2 and 3 marks entry; level 3 also logs strip positions before
			// exit.
			if (m_TraceLevel == 3 || m_TraceLevel == 2)
				MSTechTrace.engineCallbacks.trace("CG4Compress.G4Decompress() entered");


			byte[] byteBuf = Attribs.pu8ImageData;
	
			nCompBitIndex = 0;
			nCompByteIndex = 0;
			int nImageWidth = Attribs.nImageWidth;
			boolean bA0Color;
			boolean bColor;
			boolean bRowBegin;
			long nRunLength;
			int nHorizRun1;
			int nHorizRun2;
			int nStripRowCount;
			int nCodeWord;
			int nA0;
			int nA1;
			int nB1;
			int nB2;
			short[] u16PresentTransition;
			short[] pu16PrevTransition;
			int nTransIndex;
			short[] pu16PrevStore;
			int nFillOrder;
			int bRefColor;
			int nOldColor;
			int nRefLine;
			int nRefByteIndex, nRefBitIndex, nRefBitCount;
			int		nRowPadEnd, i;
			int		nTotalWhite;
			boolean	bB1Color, bB2Color;
			int		nPrevPosition;
			boolean	bCurLineChanged;
			int		nScaledRow, nPrevScaledRow;
			int		nStretchWidth;
			bRefColor = 1;
			nOldColor = 0;
			bColor = true;
			nRowPadEnd = Attribs.nPadAdd + Attribs.nRowEnd;
			nStretchWidth = (int) (nImageWidth * Scale + 0.5);
			nStretchRowEnd = nStretchWidth / 8;
			nStripRowCount = 0;
			nA0 = 0;
			nA1 = 0;
			nB1 = 0;
			nB2 = 0;
			u16PresentTransition = null;
			pu16PrevTransition = null;
			nRefLine = -1;
			nPrevPosition = 0;
			nTransIndex = 0;
			nRefByteIndex = 0;
			nRefBitIndex = -1;
			nRefBitCount = -1;
			nTotalWhite = Attribs.nTotalWhite;
			nA0 = -1;
			nB1 = nB2 = Attribs.nImageWidth;
			bB1Color = false;
			bB2Color = true;
			bA0Color = true;
			bRowBegin = true;
			pu16PrevStore = null;
			nFillOrder = Attribs.nFillOrder;
			bCurLineChanged = true;
			fRowsPerBlock = (float) (1 / Scale);
			float fHalfBlock = (float) (fRowsPerBlock / (double) 2);
			nScaledRow = nPrevScaledRow = (int) (nCurStripStart
					/ fRowsPerBlock + 0.5);
			nRowBitCount = 0;
	
			if (nStretchWidth % 8 != 0)
				nStretchRowEnd++;
	
			nRowStart = 0;
	
			// When enhancing a reduction, nStretchRowEnd is replaced by the rounded scaled width,
			// and outBuf takes the caller's buffer.
			if (Enhance && Scale < 1)
			{
				nStretchRowEnd = (int) (nImageWidth * Scale + 0.5);
				outBuf = EnhanceBuf;
			}
	
			int nStart = 0;
			if (Attribs.bIsFromFile == true)
				nStart = Attribs.nStripStart[StripPos];
	
			// Passes each strip byte through CImage.m_u8RevValue in place; this method has no
			// repeat loop, so the pass runs once.
			if (Attribs.nFillOrder == 2)
			{
				int nEnd = nStart + Attribs.nStripByteCount[StripPos];
	
				for (i = nStart; i < nEnd; i++)
				{
					int nData = (pu8Strip[i] & 0xff);
					pu8Strip[i] = (byte) CImage.m_u8RevValue[nData];
				}
			}
	
			pu8ImageData = byteBuf;
	
			// Unlike G4Decompress, the first row is read as one-dimensional runs whenever
			// nCompression is 1, with no code-word check first.
			if (Attribs.nCompression == 1)
			{
				nCompByteIndex = 1;
				nCompBitIndex = 5;
				u16PresentTransition = new short[nImageWidth + 3];
				do
				{
					nRunLength = GetG3RunLength(pu8Strip, bColor, nFillOrder,
							Attribs.nStripStart[StripPos]);
					if (nRunLength > 0)
					{
						StoreRunLength(byteBuf, (int) nRunLength, bColor);
						nRowBitCount += nRunLength;
					}
					if (nRunLength > -1)
					{
						u16PresentTransition[nTransIndex++] = (short) nRowBitCount;
						bColor = !bColor;
					}
				} while (nRunLength != -1);
	
				u16PresentTransition[nTransIndex++] = (short) nImageWidth;
				u16PresentTransition[nTransIndex] = (short) nImageWidth;
				u16PresentTransition[nTransIndex+1] = (short) nImageWidth;
	
				nRowBitCount = 0;
				nRefLine++;
				nStripRowCount++;
				bColor = true;
				nTransIndex = 0;
	
				if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1)
				{
					if (nA0 != -1)
					{
						while (nPrevPosition > 0)
						{
							nPrevPosition--;
							if (pu16PrevTransition[nPrevPosition] <= nA0)
								break;
						}
	
						while (pu16PrevTransition[nPrevPosition] <= nA0
								|| nPrevPosition % 2 == (bA0Color ? 1 : 0))
							nPrevPosition++;
					}
					else
					{
						pu16PrevTransition = u16PresentTransition;
						nPrevPosition = 0;
					}
	
					nB1 = pu16PrevTransition[nPrevPosition];
					nB2 = pu16PrevTransition[nPrevPosition + 1];
	
					bB1Color = bA0Color ? false : true;
					bB2Color = bA0Color ? true : false;
				}
	
				if (++nCompBitIndex == 8)
				{
					nCompBitIndex = 0;
					nCompByteIndex++;
				}
			} // End of the 1D coded first line
	
			do
			{
				nRunLength = 0;
				nHorizRun1 = 0;
				nHorizRun2 = 0;
				nCodeWord = GetG4CodeWord(pu8Strip, Attribs.nFillOrder,
						nStart);
				boolean bHorizCodeWord = false;
				// All vertical codes share one path: a1 is b1 plus the code's offset, the run is
				// a1 - a0 clamped at 0, and the colour at a0 becomes the opposite of the run's
				// colour.
				switch (nCodeWord)
				{
				// vertical modes
				case 0:
				case 2:
				case 3:
				case 5:
				case 6:
				case 8:
				case 9:
					switch (nCodeWord)
					{
					case 0:
						nA1 = nB1;
						break;
					case 2:
						nA1 = nB1 - 1;
						break;
					case 3:
						nA1 = nB1 + 1;
						break;
					case 5:
						nA1 = nB1 - 2;
						break;
					case 6:
						nA1 = nB1 + 2;
						break;
					case 8:
						nA1 = nB1 - 3;
						break;
					case 9:
						nA1 = nB1 + 3;
						break;
					}
	
					if (nA1 < nA0)
						nRunLength = 0;
					else
						nRunLength = nA1 - nA0;
					nA0 = nA1;
					bA0Color = bColor ? false : true;
					break; // End of vertical mode codes
				case 1: // horizontal mode
					bHorizCodeWord = true;
					nHorizRun1 = 0;
					nHorizRun2 = 0;
					for (i = 0; i < 2; i++)
					{
						nRunLength = GetG3RunLength(pu8Strip, bColor,
								nFillOrder, nStart);
						if (i == 0)
							nHorizRun1 += nRunLength;
						if (i == 1)
							nHorizRun2 += nRunLength;
						bColor = !bColor;
					}
					// a0 becomes the column after both horizontal runs; bColor has been flipped
					// twice, so it names the colour at a0 again.
					nA0 = nRowBitCount + nHorizRun1 + nHorizRun2;
					bA0Color = bColor ? true : false;
					break; // End of Horizontal Run Code
				case 4: // pass mode
					if (nB2 < nA0)
						nRunLength = 0;
					else
						nRunLength = nB2 - nA0;
					nA0 = nB2;
					bA0Color = bColor ? true : false;
	
					break;// End of Pass mode code word
				}
	
				byte u8LoopCount;
				if (bHorizCodeWord)
					u8LoopCount = 2;
				else
					u8LoopCount = 1;
	
				for (i = 0; i < u8LoopCount; i++)
				{
					if (bHorizCodeWord)
					{
						if (i == 0)
							nRunLength = nHorizRun1;
						else
							nRunLength = nHorizRun2;
					}
					// The first run of a row loses the extra pixel that comes from a0 starting at
					// -1, as in G4Decompress.
					if (bRowBegin && !bHorizCodeWord)
					{
						nRunLength--;
					}
					if (bRowBegin)
						bRowBegin = false;
					if (nRunLength > 0)
					{
						if (!bColor)// If Color is black
						{
							// Scale 1 writes at the cursor. Below 1, the run goes through
							// SetPixels once per new output row, or into the float map. Above 1,
							// it is copied to each output row that maps back to this source row.
							if (Scale == 1) // no scaling
								StoreRunLength(byteBuf, (int) nRunLength,
										bColor);
							else if (Scale < 1) // Scale Down the Image
							{
								if (!Enhance)
								{
									if (bCurLineChanged)
									{
										int nScaledXPos = (int) (nRowBitCount
												* Scale + 0.5);
	
										SetPixels(nScaledXPos, nScaledRow,
												nStretchRowEnd,
												(int) (nRunLength * Scale + 0.5),
												byteBuf, bColor);
									}
								}
								else
								{
									UpdateEnhancePixel(nRunLength);
								}
	
							}
							else // Scale > 1; Magnify the image
							{
								int nActualLine, nStretchedLine;
								int nScaledXPos = (int) (nRowBitCount * Scale + 0.5);
	
								int nSourceLine = nCurStripStart + nStripRowCount;
								nStretchedLine = (int) ((nSourceLine - 1)
										* Scale + 0.5);
	
								if (nStretchedLine < 0)
									nStretchedLine = 0;
	
								// write the run to every scaled line that maps back to this source line
								for (;;)
								{
									// Maps the centre of output row nStretchedLine back to a
									// source row. With Scale 2, source row 5 is written to output
									// rows 10 and 11, and row 12 maps to 6 and ends the loop.
									nActualLine = (int) (fHalfBlock + (nStretchedLine * fRowsPerBlock));
									if (nActualLine == nSourceLine)
										SetPixels(nScaledXPos, nStretchedLine,
												nStretchRowEnd,
												(int) (nRunLength * Scale + 0.5),
												byteBuf, bColor);
									nStretchedLine++;
									if (nActualLine > nSourceLine)
										break;
								}
							}
						}
	
						if (bColor || Scale != 1)
						{
							nUncompBitIndex += nRunLength;
							nUncompByteIndex += nUncompBitIndex / 8;
							nUncompBitIndex %= 8;
						}
	
						if (nRowBitCount == 0)
						{
							nOldColor = bColor ? 1 : 0;
							nTransIndex = 0;
	
							// Reuses the array set aside two rows back as the list for the new
							// row; the width entries are written again when the row completes.
							if (pu16PrevStore != null)
							{
								u16PresentTransition = pu16PrevStore;
							}
							else
							{
								u16PresentTransition = null;
								u16PresentTransition = new short[nImageWidth + 3];
							}
	
							if (!bColor)
								u16PresentTransition[nTransIndex++] = 0;
						}
	
						if (nOldColor != (bColor ? 1 : 0)) // Color changes
						{
							u16PresentTransition[nTransIndex++] = (short) nRowBitCount;
							nOldColor = bColor ? 1 : 0;
						}
	
						nRowBitCount += nRunLength;
	
						// Closes the list with three width entries once the row is complete, so b2
						// lookups never go past the array.
						if (nRowBitCount >= nImageWidth)
						{
							u16PresentTransition[nTransIndex++] = (short) nImageWidth;
							u16PresentTransition[nTransIndex] = (short) nImageWidth;
							u16PresentTransition[nTransIndex+1] = (short) nImageWidth;
						}
	
					} // if (nRunLength >0)
	
					if (nCodeWord != 4)
						bColor = !bColor;
				}
	
				if (nA0 >= nImageWidth)
	
				{
					nA0 = -1;
					bA0Color = true;
					bRefColor = 1;
					nRefBitCount = -1;
					nRefLine++;
					bRowBegin = true;
					nRefByteIndex = nRefLine * nRowPadEnd;
					nRefBitIndex = -1;
				}
				else
				{
					nRefByteIndex = (nRefLine * nRowPadEnd) + (nA0 / 8);
					nRefBitIndex = nA0 % 8;
					nRefBitCount = nA0;
					bRefColor = bA0Color ? 1 : 0;
				}
	
				if (nRefLine != -1 && nRefLine < Attribs.nRowsPerStrip - 1)
				{
					if (nA0 != -1)
					{
						while (nPrevPosition > 0)
						{
							nPrevPosition--;
							if (pu16PrevTransition[nPrevPosition] <= nA0)
								break;
						}
	
						try
						{
							// Moves forward to the first entry right of a0 whose index parity does
							// not match a0's colour, that is, the next change to the opposite
							// colour. Running past the array end is caught, and the search stops.
							while ((nPrevPosition % 2 == (bA0Color ? 1 : 0))
									|| pu16PrevTransition[nPrevPosition] <= nA0)
								nPrevPosition++;
						}
						catch (Exception e)
						{
							// ran past the end of the transition list
						}
					}
					else
					{ // A0 == -1 && Line > 0
						// At each new row after the first, the outgoing reference array is kept in
						// pu16PrevStore, because it is no longer read and can hold the next row.
						if (nRefLine != 0)
						{
							pu16PrevStore = pu16PrevTransition;
							pu16PrevTransition = u16PresentTransition;
							nPrevPosition = 0;
						}
						else
						{
							pu16PrevTransition = u16PresentTransition;
							nPrevPosition = 0;
						}
					}
	
					nB1 = pu16PrevTransition[nPrevPosition];
					nB2 = pu16PrevTransition[nPrevPosition + 1];
					bB1Color = !bA0Color;
					bB2Color = bA0Color;
				}
	
				if (nRowBitCount >= nImageWidth)
				{
					if (nUncompBitIndex != 0)
						nUncompByteIndex++;
					nUncompBitIndex = 0;
					nRowBitCount = 0;
					nStripRowCount++;
	
					if (Scale < 1) // Scale Down the Image/enhance lines
					{
						if (!Enhance)
						{
							nRowStart = (nCurStripStart + nStripRowCount)
									* nStretchWidth * 8;
							nScaledRow = (int) ((nCurStripStart + nStripRowCount) / fRowsPerBlock + 0.5);
							nScaledRow = (nScaledRow >= 0) ? nScaledRow : 0;
							if (nPrevScaledRow != nScaledRow)
							{
								bCurLineChanged = true;
								nPrevScaledRow = nScaledRow;
							}
							else
								bCurLineChanged = false;
						}
	
						else // enhancement of lines
						{
							// nEnhanceLines gives the output line for each source row. When that
							// line changes, or the strip ends, nRowStart is set to the start of
							// the previous line. The table must cover index nCurStripStart +
							// nStripRowCount, or the outer catch ends decoding.
							nThisTotLineCount++;
							nCurEnhanceLine = nEnhanceLines[nCurStripStart
									+ nStripRowCount];
	
							if (nPrevEnhanceLine != nCurEnhanceLine
									|| nStripRowCount == Attribs.nRowsPerStrip)
							{
								nRowStart = nPrevEnhanceLine * nStretchRowEnd;
	
								nPrevEnhanceLine = nCurEnhanceLine;
								nThisTotLineCount = 0;
							}
						} // End of enhancement of lines
					}
					bColor = true;
				}// End of row is full
			} while (((nStripRowCount < Attribs.nRowsPerStrip) && (nCompByteIndex < Attribs.nStripByteCount[StripPos])));
			
			// Logs the strip index and its first source row at trace level 3.
			if (m_TraceLevel == 3)
			{
				MSTechTrace.engineCallbacks.trace("StripPos:" + String.valueOf(StripPos));
				MSTechTrace.engineCallbacks.trace("nCurStripStart:" + String.valueOf(nCurStripStart));
			}
		}
			catch (Exception e) {
				// Any exception ends decoding for this strip, and the message is traced with the
				// exception text.
				MSTechTrace.engineCallbacks
						.trace("CG4Compress.G4Decompress() exited abnormally  "
								+ e);
			}
	
			if (m_TraceLevel == 3 || m_TraceLevel == 2)
				MSTechTrace.engineCallbacks.trace("CG4Compress.G4Decompress() exited");
		} /* The offset into the compression buffer */


  /**
   * Walks a bit-by-bit decision tree over the prefix, reading the most significant bit first. It
   * leaves the cursor after the code word and returns the value the decoders switch on: 1 gives 0,
   * 011 gives 3, 010 gives 2, 001 gives 1, 0001 gives 4, 000011 gives 6, 000010 gives 5, 0000011
   * gives 9, 0000010 gives 8, and 0000001111 gives 7.
   */
  public int GetG4CodeWord( byte[] unCompBuf, int nFillOrder,
                            int nStripStart ){
    /* Reads the next G4 mode code word bit by bit and returns its code. 10 means that no */
    /* code word was recognized; when the 24 bits at the start position hold two end-of-line */
    /* codes, they are skipped and 11 is returned. */
    int    nRet = 10;
    int    nPrevCompByteIndex;
    int    nPrevCompBitIndex;
    int    unData;
    int    nAddedStart = 0;

    try
    {

        // The cursor becomes an absolute index for the array reads and is made strip-relative
        // again further down. nAddedStart remembers how much to subtract if an exception leaves
        // the method early.
        nCompByteIndex += nStripStart;
        nAddedStart = nStripStart;
        // The position before the code word is kept for the marker check that runs when no code
        // word is recognized.
        nPrevCompByteIndex = nCompByteIndex;
        nPrevCompBitIndex = nCompBitIndex;

        // Masked to 0..255. Later reloads are not masked, but they still test correctly, because
        // each test ANDs with a single mask from nLookUp.
        unData = ((int) unCompBuf[ nCompByteIndex ]) & 0xFF;

        if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
            // 1
            nCompBitIndex++;
            if( nCompBitIndex == 8 ) {
                nCompBitIndex = 0;
                nCompByteIndex++;
                unData = unCompBuf[ nCompByteIndex ];
            }

            nRet = 0;
        }
        else{
          // 0
          nCompBitIndex++;
          if( nCompBitIndex == 8 ) {
            nCompBitIndex = 0;
            nCompByteIndex++;
            unData = unCompBuf[ nCompByteIndex ];
          }

          if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                      // 01
                      nCompBitIndex++;
                      if( nCompBitIndex == 8 ) {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                        unData = unCompBuf[ nCompByteIndex ];
                      }

                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                        // 011
                        nCompBitIndex++;
                        if( nCompBitIndex == 8 ) {
                          nCompBitIndex = 0;
                          nCompByteIndex++;
                          unData = unCompBuf[ nCompByteIndex ];
                        }

                        // 011 gives 3, which both decoders treat as a1 = b1 + 1.
                        nRet = 3;
                      }
                      else{
                              // 010
                              nCompBitIndex++;
                              if( nCompBitIndex == 8 ) {
                                nCompBitIndex = 0;
                                nCompByteIndex++;
                                unData = unCompBuf[ nCompByteIndex ];
                              }

                              nRet = 2;
                      }
              }
              else{
                      // 00
                      nCompBitIndex++;
                      if( nCompBitIndex == 8 ) {
                        nCompBitIndex = 0;
                        nCompByteIndex++;
                        unData = unCompBuf[ nCompByteIndex ];
                      }

                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                        // 001
                        nCompBitIndex++;
                        if( nCompBitIndex == 8 ) {
                          nCompBitIndex = 0;
                          nCompByteIndex++;
                          unData = unCompBuf[ nCompByteIndex ];
                        }
                        // 001 gives 1, the horizontal mode, in which two run lengths follow.
                        nRet = 1;
                      }
                      else{
                              // 000
                              nCompBitIndex++;
                              if( nCompBitIndex == 8 ) {
                                nCompBitIndex = 0;
                                nCompByteIndex++;
                                unData = unCompBuf[ nCompByteIndex ];
                              }

                              if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                // 0001
                                nCompBitIndex++;
                                if( nCompBitIndex == 8 ) {
                                  nCompBitIndex = 0;
                                  nCompByteIndex++;
                                  unData = unCompBuf[ nCompByteIndex ];
                                }
                                // 0001 gives 4, the pass mode: a0 moves to b2 with no colour
                                // change.
                                nRet = 4;
                              }
                              else{
                                // 0000
                                nCompBitIndex++;
                                if( nCompBitIndex == 8 ) {
                                  nCompBitIndex = 0;
                                  nCompByteIndex++;
                                  unData = unCompBuf[ nCompByteIndex ];
                                }

                                if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                  // 00001
                                  nCompBitIndex++;
                                  if( nCompBitIndex == 8 ) {
                                    nCompBitIndex = 0;
                                    nCompByteIndex++;
                                    unData = unCompBuf[ nCompByteIndex ];
                                  }

                                  if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                    // 000011
                                    nCompBitIndex++;
                                    if( nCompBitIndex == 8 ) {
                                      nCompBitIndex = 0;
                                      nCompByteIndex++;
                                      unData = unCompBuf[ nCompByteIndex ];
                                    }
                                    nRet = 6;
                                  }
                                  else{
                                    // 000010
                                    nCompBitIndex++;
                                    if( nCompBitIndex == 8 ) {
                                      nCompBitIndex = 0;
                                      nCompByteIndex++;
                                      unData = unCompBuf[ nCompByteIndex ];
                                    }
                                    nRet = 5;
                                  }
                                }
                                else{
                                      // 00000
                                      nCompBitIndex++;
                                      if( nCompBitIndex == 8 ) {
                                        nCompBitIndex = 0;
                                        nCompByteIndex++;
                                        unData = unCompBuf[ nCompByteIndex ];
                                      }
                                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {

                                              // 000001
                                              nCompBitIndex++;
                                              if( nCompBitIndex == 8 ) {
                                                nCompBitIndex = 0;
                                                nCompByteIndex++;
                                                unData = unCompBuf[ nCompByteIndex ];
                                              }
                                              if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {

                                                      // 0000011
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }

                                                      nRet = 9;
                                              }
                                              else{
                                                      // 0000010
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }
                                                      nRet = 8;
                                              }
                                      }
                                      else{
                                              // 000000
                                              nCompBitIndex++;
                                              if( nCompBitIndex == 8 ) {
                                                nCompBitIndex = 0;
                                                nCompByteIndex++;
                                                unData = unCompBuf[ nCompByteIndex ];
                                              }
                                              if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                  // 0000001
                                                  nCompBitIndex++;
                                                  if( nCompBitIndex == 8 ) {
                                                    nCompBitIndex = 0;
                                                    nCompByteIndex++;
                                                    unData = unCompBuf[ nCompByteIndex ];
                                                  }
                                                  if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                      // 00000011
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }
                                                      if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                          // 000000111
                                                          nCompBitIndex++;
                                                          if( nCompBitIndex == 8 ) {
                                                            nCompBitIndex = 0;
                                                            nCompByteIndex++;
                                                            unData = unCompBuf[ nCompByteIndex ];
                                                          }
                                                          if( (unData & CG4Compress.nLookUp[nCompBitIndex]) > 0 ) {
                                                              // 0000001111
                                                              nCompBitIndex++;
                                                              if( nCompBitIndex == 8 ) {
                                                                nCompBitIndex = 0;
                                                                nCompByteIndex++;
                                                                unData = unCompBuf[ nCompByteIndex ];
                                                              }
                                                              // 0000001111 gives 7; none of the decoder switches
                                                              // has a case for it, so it produces a run of 0.
                                                              nRet = 7;
                                                          }
                                                          else{
                                                              // 0000001110
                                                              nCompBitIndex++;
                                                              if( nCompBitIndex == 8 ) {
                                                                nCompBitIndex = 0;
                                                                nCompByteIndex++;
                                                                unData = unCompBuf[ nCompByteIndex ];
                                                              }
                                                              nRet = 10;
                                                          }
                                                      }
                                                      else{
                                                          // 000000110
                                                          nCompBitIndex++;
                                                          if( nCompBitIndex == 8 ) {
                                                            nCompBitIndex = 0;
                                                            nCompByteIndex++;
                                                            unData = unCompBuf[ nCompByteIndex ];
                                                          }
                                                          nRet = 10;
                                                      }
                                                  }
                                                  else{
                                                      // 00000010
                                                      nCompBitIndex++;
                                                      if( nCompBitIndex == 8 ) {
                                                        nCompBitIndex = 0;
                                                        nCompByteIndex++;
                                                        unData = unCompBuf[ nCompByteIndex ];
                                                      }
                                                      nRet = 10;
                                                  }
                                              }
                                              else{
                                                  // 0000000
                                                  nCompBitIndex++;
                                                  if( nCompBitIndex == 8 ) {
                                                    nCompBitIndex = 0;
                                                    nCompByteIndex++;
                                                    unData = unCompBuf[ nCompByteIndex ];
                                                  }
                                                  // Seven zero bits give 10. When the start is
                                                  // byte-aligned and its byte is 0, the walk stops
                                                  // here, at bit 7 of the start byte.
                                                  nRet = 10;
                                              }
                                      }
                                }
                              }
                      }
            }
        }

        // Back to strip-relative; nAddedStart is cleared so the catch block cannot subtract the
        // offset a second time.
        nCompByteIndex -= nStripStart;
        nAddedStart = 0;
        if(10 == nRet)
        {

            boolean bNotSpecialSingleStrip;
            int i, nTemp ;
            byte bTemp;

            // Checks whether the 24 bits at the start position hold two end-of-line codes
            bNotSpecialSingleStrip = false;
            // When the start is byte-aligned, the three bytes at the start are compared directly
            // with fixed values.
            if(0 == nPrevCompBitIndex)
            {
                  if(!((0 == (unCompBuf[nPrevCompByteIndex] & 0xFF)&& 16 == (unCompBuf[nPrevCompByteIndex+1] & 0xFF) && 1 == (unCompBuf[nPrevCompByteIndex+2] & 0xFF))))
                      bNotSpecialSingleStrip = true;
            }
            else
            {
                // Otherwise the 24 bits from the start bit are scanned one at a time. The shift
                // sign-extends, and Math.abs turns the result into a single-bit mask; bit 2 gives
                // -32 and then 32. Bits 11 and 23 must be set and all others clear.
                bTemp = (byte) (-128 >> nPrevCompBitIndex);
                nTemp = nPrevCompByteIndex;
                for(i = 0; i < 24; i++)
		{
                    bTemp = (byte) Math.abs(bTemp);
                    if(i == 11 || i == 23)
		    {
                        if((unCompBuf[nTemp] & bTemp) == 0)
			{
                            bNotSpecialSingleStrip = true;
                            break;
			}
		    }
		    else if( 0 != (unCompBuf[nTemp] & bTemp))
		    {
                        bNotSpecialSingleStrip = true;
                        break;
		    }
                    // When the mask shifts down to 0, the scan moves to the next byte with mask
                    // -128. As a byte, Math.abs leaves that at -128, which still tests bit 7.
                    if(0 == (bTemp >>= 1))
                    {
                        nTemp++;
                        bTemp = -128;
                    }
	        }
            }

            // On a match the cursor goes to bit 0, three bytes past the byte reached by the failed
            // read. For an aligned start that is directly after the 24 bits; for example, a start
            // at byte 20 ends at byte 23, bit 0.
            if(!bNotSpecialSingleStrip)
            {
                nCompBitIndex = 0;
                nCompByteIndex += 3;
                nRet = 11;
            }
        }
    }
    catch(Exception e)
    {
        // An exception while the cursor was absolute makes it strip-relative again. nRet keeps
        // whatever value was set before the exception, and 10 if none was.
        nCompByteIndex -= nAddedStart;
    }

    return nRet;
  }
}
