/*
 * Decodes an arithmetic-coded bilevel image into rows of packed bits. Decompress calls
 * InitalizeDecode once, then for each pixel builds a context and calls Arith_Decode. Arith_Decode
 * reads and updates that context's state in m_pstState.u8Status, and calls Renorm, which fetches
 * input through ByteIn. All decoding state lives in fields, so one instance decodes one stream at
 * a time.
 */
package com.ibm.mm.viewer.msannotation;

public class MSAbic {
    public int[] m_u16Qe = {2753, 2689, 2561, 2305, 1793, 1665, 1537, 1281, 1153, 1089, 897, 769, 705, 641, 577, 385, 289, 225, 161, 113, 89, 83, 39, 23, 19, 11, 7, 5, 3, 1};
    public short[] m_u8IncrMps = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
    public short[] m_u8DecrLps = {0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 3, 2, 3, 2};
    /**
     * Single-bit masks, most significant first, so index n selects pixel n of a byte.
     */
    public short[] m_u8Ones = {128, 64, 32, 16, 8, 4, 2, 1};
    public int m_u16Amin = 4096;
    ABIC_ARDEC_STATE m_pstState = new ABIC_ARDEC_STATE();
    int m_u8CurCompByte;
    byte[] m_pu8CompData;
    byte[] m_pu8UncompData;
    int m_nCompIndex = 0;
    int m_nCompSize;

    /**
     * Puts the first byte in bits 16 to 23 of the code register and the second, through ByteIn, in
     * bits 8 to 15. Input past the array end reads as zero.
     */
    void InitalizeDecode() {
        this.m_u8CurCompByte = this.m_nCompIndex < this.m_pu8CompData.length ? this.m_pu8CompData[this.m_nCompIndex] & 255 : 0;
        this.m_nCompIndex++;
        this.m_pstState.unAReg = 4096L;
        this.m_pstState.unCReg = ((long) this.m_u8CurCompByte) << 16;
        ByteIn();
        this.m_pstState.unCReg <<= 4;
    }

    /**
     * The low byte acts as a shift counter for Renorm: a value of 1 reaches zero after eight left
     * shifts, which triggers the next fetch.
     */
    void ByteIn() {
        int prevByteVal = this.m_u8CurCompByte;
        this.m_u8CurCompByte = this.m_nCompIndex < this.m_pu8CompData.length ? this.m_pu8CompData[this.m_nCompIndex] & 255 : 0;
        this.m_nCompIndex++;
        int currByteVal = this.m_u8CurCompByte & 255;
        // After a 255 byte the counter is 2, so the next fetch comes after seven shifts.
        if (prevByteVal == 255) {
            // byte following a 0xFF marker
            this.m_pstState.unCReg &= ~0xffL;
            this.m_pstState.unCReg |= 2L;
            this.m_pstState.unCReg &= ~0xff00L;
            this.m_pstState.unCReg += (long) (currByteVal << 9);
            return;
        }
        this.m_pstState.unCReg &= ~0xffL;
        this.m_pstState.unCReg |= 1L;
        this.m_pstState.unCReg &= ~0xff00L;
        this.m_pstState.unCReg |= (long) (currByteVal << 8);
    }

    /**
     * Doubles both registers until the interval register reaches m_u16Amin. It then moves the low
     * five state bits up by m_u8IncrMps or down by m_u8DecrLps, and flips bit 7 at index 0. For
     * example, 0x85 after a mismatch becomes 0x84.
     */
    short Renorm(short s_mps, short s_currentState) {
        short s_currentState2 = s_currentState;
        do {
            if (((int) (this.m_pstState.unCReg & 255)) == 0) {
                ByteIn();
            }
            this.m_pstState.unAReg <<= 1;
            this.m_pstState.unCReg <<= 1;
        } while (this.m_pstState.unAReg < this.m_u16Amin);
        short s_state = (short) (s_currentState2 & 31);
        short s_newState;
        if (s_mps != 0) {
            s_newState = (short) (s_state + this.m_u8IncrMps[s_state]);
        } else {
            if (s_state == 0) {
                // flip the sense of the most probable symbol
                s_currentState2 = (short) (s_currentState2 ^ 128);
            }
            s_newState = (short) (s_state - this.m_u8DecrLps[s_state]);
        }
        return (short) ((short) (s_currentState2 & 128) | s_newState);
    }

    /**
     * When the code register's upper part is at least the state's table entry, the result is state
     * bit 7, and renormalization happens only if the interval drops below the threshold. Otherwise
     * the result is the opposite bit, and renormalization always follows.
     */
    long Arith_Decode(short s_ndx) {
        short s_bit;
        short s_currentState = this.m_pstState.u8Status[s_ndx];
        long unChat = this.m_u16Qe[s_currentState & 31];
        if (this.m_pstState.unCReg >>> 16 >= unChat) {
            s_bit = (short) (s_currentState >>> 7);
            long unCHigh = ((this.m_pstState.unCReg >>> 16) - unChat) << 16;
            this.m_pstState.unCReg &= 0xffffL;
            this.m_pstState.unCReg |= unCHigh;
            this.m_pstState.unAReg -= unChat;
            if (this.m_pstState.unAReg < this.m_u16Amin) {
                s_currentState = Renorm((short) 1, s_currentState);
            }
        } else {
            s_bit = (short) (1 - (s_currentState >>> 7));
            this.m_pstState.unAReg = unChat;
            s_currentState = Renorm((short) 0, s_currentState);
        }
        this.m_pstState.u8Status[s_ndx] = s_currentState;
        return s_bit;
    }

    public void Decompress(byte[] m_pu8CompressedData, IFDBLOCK pIFBlock) {
        int nBytesPerLine = pIFBlock.nImageWidth / 8;
        if (pIFBlock.nImageWidth % 8 != 0) {
            nBytesPerLine++;
        }
        // bit position in the line above; negative while the first line is decoded
        int lBitCount = 2 - (nBytesPerLine * 8);
        int nRefByte = 0;
        int nOutBytesInLine = 0;
        int nRefBytesInLine = 0;
        int nOutBit = 0;
        int nOutByte = 0;
        int nLineCount = 0;
        short s_ctx = 0;
        short s_Prev = 0;
        this.m_pu8CompData = m_pu8CompressedData;
        this.m_nCompIndex = 0;
        // Decoding stops once the read index reaches this size.
        this.m_nCompSize = Math.min(pIFBlock.nStripByteCount[0], m_pu8CompressedData.length);
        int nPadBytesPerLine = 0;
        int lDataSize = (nBytesPerLine + nPadBytesPerLine) * pIFBlock.nImageHeight;
        this.m_pu8UncompData = pIFBlock.pu8ImageData;
        // With compression 8 the caller's pu8ImageData is decoded in place. Because bits are only
        // ever set, any bits already present stay set.
        if (pIFBlock.nCompression != 8) {
            this.m_pu8UncompData = new byte[(lDataSize * pIFBlock.nBitsPerPixel) + 512];
        }
        InitalizeDecode();
        do {
            if (nOutByte >= this.m_pu8UncompData.length) {
                break;
            }
            // The reference bit lies 8*nBytesPerLine-2 bits behind the current pixel. For width
            // 10, lBitCount starts at -14, so the first reference bit is bit 7 of byte 0, read at
            // the 15th pixel.
            if (lBitCount >= 0) {
                // shift the context and take the next bit from the line above
                short s_Shifted = (short) ((s_ctx << 1) & 120);
                int nShiftBits = 5 - lBitCount;
                if (nShiftBits != 0) {
                    if (nShiftBits > 0) {
                        s_ctx = (short) (s_Shifted | (this.m_pu8UncompData[nRefByte] >>> nShiftBits & this.m_u8Ones[5]));
                    } else {
                        s_ctx = (short) (s_Shifted | (this.m_pu8UncompData[nRefByte] << (0 - nShiftBits) & this.m_u8Ones[5]));
                    }
                } else {
                    s_ctx = (short) (s_Shifted | (this.m_pu8UncompData[nRefByte] & 255 & this.m_u8Ones[5]));
                }
            }
            // Five reference bits sit in bits 2 to 6 and the last two decoded bits in bits 0 and
            // 1, so the index ranges from 0 to 127.
            short s_bit = (short) Arith_Decode((short) (s_ctx | s_Prev));
            if (s_bit != 0) {
                this.m_pu8UncompData[nOutByte] = (byte) (this.m_pu8UncompData[nOutByte] | this.m_u8Ones[nOutBit]);
            }
            s_Prev = (short) ((short) ((s_Prev << 1) & 2) | s_bit);
            if (++nOutBit == 8) {
                nOutByte++;
                nOutBytesInLine++;
                nOutBit = 0;
                if (nOutBytesInLine == nBytesPerLine) {
                    nOutBytesInLine = 0;
                    nOutByte += nPadBytesPerLine;
                    nLineCount++;
                }
            }
            if (++lBitCount == 8) {
                nRefByte++;
                nRefBytesInLine++;
                lBitCount = 0;
                if (nRefBytesInLine == nBytesPerLine) {
                    nRefByte += nPadBytesPerLine;
                    nRefBytesInLine = 0;
                }
            }
        } while (this.m_nCompIndex < this.m_nCompSize);
    }
}
