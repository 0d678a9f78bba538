package com.ibm.mm.viewer.mstech;

/**
 * Writes runs of 1-bit pixels into packed byte buffers, most significant bit first. When bColor is
 * true the run's bits are cleared to 0; otherwise they are set to 1.
 */
public class CG4Compress
{

    int             m_TraceLevel = 0;
    /**
     * Bit masks by bit index, from 0 (value 128) to 7 (value 1). The store tables use the same
     * order: nStoreLookUp2[i] ORs in bits i to 7, nStoreLookUp1[i] ANDs away bits i to 7,
     * nStoreLookUp3[i] is bit i alone and nStoreLookUp4[i] is every bit except i.
     */
    public static int[] nLookUp = { 128, 64, 32, 16, 8, 4, 2, 1 };

    /******************************************************************/
    // Held the present read byte and bit index.
    //
    /******************************************************************/
    int             nCompBitIndex;
    int             nCompByteIndex;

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
        int nRowsPerStrip   = stAttribs.nRowsPerStrip;
        int nRowEnd         = stAttribs.nRowEnd;
        int nPadAdd         = stAttribs.nPadAdd;
        int nUncompByteCount = 0;
        int nCompByteCount  = 0;
        
        // One entry per byte of each row, so the output holds nRowsPerStrip * nRowEnd entries.
        short[] pu8UncompBuf = new short[nRowsPerStrip*nRowEnd];
        
        for ( int i = 0; i < nRowsPerStrip; i++ )
        {
            for ( int jj = 0; jj < nRowEnd; jj++ )
            {
                // pu8Strip must hold at least nRowsPerStrip * nRowEnd entries. Unlike the store
                // routines, this method catches nothing, so a short strip throws.
                pu8UncompBuf[nUncompByteCount++] = pu8Strip[nCompByteCount++];
            }
        }
        
        return( pu8UncompBuf );
    }
    /**
     * Write cursor for StoreRunLength. It persists between calls, so successive runs pack end to
     * end. The bit index stays in 0..7 between calls, and the caller resets both fields before
     * starting a new buffer.
     */
    int             nUncompByteIndex = 0;
    int             nUncompBitIndex = 0;

    /* Variables and pointers to data.                                     */
    float           fHorizPos;
    float           fRemainBits;

    int             nTrunkPos;

    float           fRowsPerBlock;

    float           fPrevPixEndPos;
    float           fAddBits;

    float[]         outBuf;

    int             nLoopCount;
    int             nSubscript;
    int             nRowStart;

    int             nRowBitCount;
    int             nCurEnhanceLine;

    /******************************************************************/
    //
    // Outputs a string of consecutive pixel values to the output
    // buffer.
    //
    /******************************************************************/
    public void SetPixels( int nScaledXPos, int nScaledRow, int nRowPadEnd, int nRunLength, byte[] pu8UncompBuf, boolean bColor )
    {
        int             i = 0;
        int             nPresentBitCount = 0;
        int             nLoopCount   = 0;

        // nRowPadEnd is bytes per row, and each row starts on a byte boundary, so x % 8 gives the
        // bit. For example, row 2, 10 bytes per row, x 13 gives bit 173, which is byte 21, bit 5.
        int             nBitPos      = ( ( nScaledRow * nRowPadEnd ) * 8 ) + nScaledXPos;
        int             nByteIndex   = nBitPos / 8;
        int             nBitIndex    = ( nScaledXPos % 8 );

        // Any exception in the body, such as an index past the buffer end, is swallowed. The bytes
        // written before it are kept.
        try
        {
            /**********************************************************************/
            // If the byte the nRunLength bits should start from is not a byte
            // boundary, fill that byte.
            /**********************************************************************/
            if ( nBitIndex > 0 )
            {
                // If the run reaches the end of this byte, the whole tail is masked at once.
                // Otherwise bits are masked one by one, so bits beyond the run's end stay
                // unchanged.
                if ( nBitIndex + nRunLength >= 8 )
                {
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
                // The bits consumed are capped at the run length. For example, bit 5 with a run of
                // 10 fills bits 5 to 7 and counts 3. The other 7 bits go to the next byte.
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
                nBitIndex = 0;
                nByteIndex++;
            }

            short unColorByte;
            if ( bColor )
                unColorByte = 0;
            else
                unColorByte = 255;

            // Whole bytes left in the run. With 7 bits left this is 0, and all 7 bits are written
            // in the partial step below.
            nLoopCount = ( nRunLength - nPresentBitCount ) / 8;
            int temp = nByteIndex;
            for ( int k = 0; k < nLoopCount; k++ )
            {
                // (byte)255 is -1, with all bits set.
                pu8UncompBuf[temp+k] = (byte) unColorByte;
                nByteIndex++;

            }
            nPresentBitCount += nLoopCount * 8;
            // Leftover bits always start at bit 0 of the current byte, because the code above has
            // reached a byte boundary.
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
        int             i;
        int             nPresentBitCount = 0;
        int             nRemainBits = 0;

        // Exceptions are swallowed here as well. The field cursor may then be left partway through
        // the run.
        try
        {
            /**********************************************************************/
            // If the byte the nRunLength bits should start from is not a byte
            // boundary, fill that byte.
            /**********************************************************************/
            if ( nUncompBitIndex > 0 )
            {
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
                // Same cap as in SetPixels. Here the result advances the field cursor, so the next
                // call continues from it.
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

            // The cursor is moved past each full byte written, so the remaining bits land in the
            // following byte.
            int nLoopCount = ( nRunLength - nPresentBitCount ) / 8;
            int temp = nUncompByteIndex;
            for ( int k = 0; k < nLoopCount; k++ )
            {
                pu8UncompBuf[nUncompByteIndex++] = (byte)unColorByte;
            }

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
        // The trace level is read only once, at construction.
        m_TraceLevel    = MSTechTrace.m_nTraceNo;
        nCompByteIndex = 0;
        nCompBitIndex  = 0;

    }

}
