/*
 * Decodes one-dimensional Group 3 run-length codes from a byte array. It walks hard-coded binary
 * decision trees one bit at a time, reading each byte from its high bit down through the nLookUp
 * masks. The read position lives in the fields nCompByteIndex and nCompBitIndex, so each
 * GetG3RunLength call resumes where the previous one stopped, and runs must be read in stream
 * order. The bColor flag picks one of two trees. Leaf values above 63 make the loop read another
 * code until a value from 0 to 63 ends the run. Negative leaf values end the call and override any
 * partial sum.
 */
package com.ibm.mm.viewer.mstech;

/**
 * Adds a two-part read cursor to CDecomp, a byte offset plus a bit position. The field initializer
 * and the constructor start that cursor at byte 0, bit 0.
 */
public class CG3Decomp extends CDecomp {

    /**
     * Masks indexed by bit position within a byte. Position 0 selects the most significant bit
     * (0x80) and position 7 the least (0x01), so indexing by nCompBitIndex reads every byte from
     * its high bit down. Only indexes 0 to 7 are valid, which is why the cursor wraps to 0 on
     * reaching 8 before the next mask lookup.
     */
    public static int[] nLookUp = {0x0080, 0x0040, 0x0020, 0x0010, 0x0008, 0x0004, 0x0002, 0x0001};

    /**
     * Position of the next bit to read inside the current byte, from 0 to 7, where 0 is the high
     * bit. It is kept between calls, so a code that ends mid-byte leaves the next call starting at
     * the following bit of that same byte.
     */
    int nCompBitIndex;
    /**
     * Offset of the current byte, counted from nStripStart rather than from the start of the
     * array. GetG3RunLength only ever increases it, by one each time nCompBitIndex wraps from 7 to
     * 0.
     */
    int nCompByteIndex = 0;

    /**
     * Uses the same wrap rule that GetG3RunLength writes out inline after every bit. Index 7 plus
     * one becomes 0 and the byte counter moves on by one; for example, nIndex 7 with nStrip 4
     * becomes 0 and 5, while nIndex 3 only becomes 4.
     */
    public void ByteBitInc(int nIndex,int nStrip,int nStripLength,byte[] pComp,int nFillOrder) {
    	if (++nIndex == 8) {
            nIndex = 0;
        	nStrip++;
    	}
    }

    /**
     * Starts at the high bit. Together with the zero initializer of nCompByteIndex, the first call
     * therefore tests bit 0x80 of pu8Strip[nStripStart].
     */
    public CG3Decomp(){
            nCompBitIndex = 0;
    }

    // Reads one run (makeup codes plus the terminating code) from the bit stream.
    // A negative result is -1 for an EOL code and -2 for an invalid code.
    public int GetG3RunLength(byte[] pu8Strip, boolean bColor, int nFillOrder, int nStripStart) {
    	// nPresentRun holds the value of the code just decoded, and nRunLength holds the sum of
    	// the positive values decoded in this call. Both the loop test and the final sign check
    	// read nPresentRun, so it must hold the latest leaf value each time the loop test runs.
    	int nPresentRun = 0;
    	int nRunLength = 0;
    	// Loads the byte under the cursor. Later loads skip the & 0xff, but each mask has only one
    	// of bits 0x80..0x01 set, and sign extension only sets bits above bit 7, so the zero test
    	// comes out the same. For example, byte 0x90 loads unmasked as -112 (0xFFFFFF90), and -112
    	// & 0x80 is 0x80, just as 0x90 & 0x80 is.
    	int nData = pu8Strip[nCompByteIndex+nStripStart] & 0xff;

    	// When bColor is true, the tree below holds the codes the Group 3 scheme gives white runs:
    	// four-bit 0111 is 2 and 1000 is 3. When it is false, the black tree further down applies,
    	// where 11 is 2 and 10 is 3. The two trees share only the subtrees that start 00000001 and
    	// 00000000.
    	if (bColor) {
            // Each pass decodes exactly one code. Passes repeat while the value is a makeup
            // multiple of 64, so a long run arrives as one or more makeup codes and then a
            // terminating code worth 0 to 63.
            do {
                // Every step has the same shape. The bit under the cursor is tested, then
                // consumed: nCompBitIndex moves on, and on reaching 8 it wraps to 0 and the next
                // byte is loaded. Both arms of every test consume the bit, so each leaf leaves the
                // cursor on the first bit of the following code.
                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                    // Consuming a byte's last bit loads the next byte at once, before it is known
                    // whether more bits are needed. So when a code's final bit is bit 7 of a byte,
                    // the array must hold at least one more byte after it.
                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                    // Prefix 1. Every leaf under this arm is four to six bits long: the
                    // terminating values 3 to 9 and 14 to 17, and the makeups 64 and 128.
                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        // Prefix 11. This leads to 7, 6 and 5 at four bits, makeup 64 at five
                        // bits, and 15 and 14 at six bits.
                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 111. The fourth bit alone separates 1111 (7) from 1110 (6).
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // A four-bit terminating code. Since 7 is not above 63, the
                                // do-while ends after this pass and nRunLength gains 7 plus any
                                // makeups decoded before it.
                                nPresentRun = 0x0007;
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // 1110 gives 6, a terminating value, so the loop ends here.
                                nPresentRun = 0x0006;
                            }
                        }
                        else {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 110. A 1 leads to makeup 64 (11011) or to 15 and 14 (110101,
                            // 110100); a 0 ends the code as 1100, worth 5.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 1101. A fifth bit of 1 completes makeup 64 at five bits,
                                // while a 0 needs one more bit.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // 11011 is the only five-bit makeup in this tree. 64 is above
                                    // 63, so the loop reads another code: 11011 then 1100 gives 64
                                    // + 5 = 69 after nine bits.
                                    nPresentRun = 0x0040;
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 11010. The sixth bit chooses 15 (110101) or 14
                                    // (110100).
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x000f;
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x000e;
                                    }
                                }
                            }
                            else {
                                // 1100 gives 5. As a cross-byte example, if this code starts at
                                // bit 6 of byte k, bits 6 and 7 are read, byte k+1 is loaded on
                                // the wrap, and its bits 0 and 1 finish the code. That leaves
                                // nCompBitIndex at 2 and nCompByteIndex at k+1.
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                nPresentRun = 0x0005;
                            }
                        }
                    }
                    else {
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        // Prefix 10. A 1 leads to 4 (1011), 9 (10100), 17 and 16 (101011, 101010).
                        // A 0 leads to 8 (10011), makeup 128 (10010) or 3 (1000).
                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 101. A 1 ends at four bits as 1011, worth 4; a 0 needs at
                            // least a fifth bit.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                nPresentRun = 0x0004;
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 1010. A 1 needs a sixth bit to choose 17 or 16; a 0 stops
                                // at five bits as 10100, worth 9.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 10101. The sixth bit chooses 101011 (17) or 101010
                                    // (16), both terminating.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x0011;
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x0010;
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    nPresentRun = 0x0009;
                                }
                            }
                        }
                        else {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 100. A 1 leads to the five-bit pair 10011 (8) and 10010
                            // (128); a 0 ends at four bits as 1000 (3).
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 1001. The fifth bit alone splits a terminating value from
                                // a makeup.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    nPresentRun = 0x0008;
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Makeup 128 keeps the loop going. For example, 10010 then
                                    // 1000 gives 128 + 3 = 131 across two passes and nine bits.
                                    nPresentRun = 0x0080;
                                }
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // 1000 gives 3 and ends the loop.
                                nPresentRun = 0x0003;
                            }
                        }
                    }
                }
                else {
                    // The first bit is 0. All longer codes live under this arm, including the
                    // shared extended makeups and the end-of-line pattern, so decoding here may
                    // cross into a second byte.
                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                    // Prefix 0. A 1 leads to the 01 subtree (2, the makeups 256 to 1664, and many
                    // terminating values); a 0 leads to the 00 subtree.
                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        // Prefix 01. A 1 leads to 011 (value 2 or the makeups under 0110); a 0
                        // leads to 010 (192, 11, 18, 24, 25, 27, 49 to 60, and four large
                        // makeups).
                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 011. A 1 ends as 0111, worth 2; a 0 opens 0110, whose leaves
                            // are all makeups.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // 0111 gives 2, the shortest code with a value below 3 in this
                                // tree.
                                nPresentRun = 0x0002;
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0110. Every leaf below is a makeup value, from 256 up to
                                // 1664, so the loop always runs another pass after one of them.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 01101. A 1 leads to 256 at seven bits and to 1216 to
                                    // 1408 at nine bits; a 0 leads to 576 to 1152.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 011011. A 1 completes 0110111 (256); a 0 needs
                                        // two more bits to choose among 1408, 1344, 1280 and 1216.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Seven-bit makeup 256. For example, 0110111 then 0111
                                            // gives 256 + 2 = 258 after eleven bits.
                                            nPresentRun = 0x0100;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0110110. The eighth and ninth bits choose
                                            // 011011011 (1408), 011011010 (1344), 011011001 (1280)
                                            // or 011011000 (1216).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01101101. The ninth bit picks 1408 (0x580)
                                                // or 1344 (0x540).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0580;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0540;
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01101100. The ninth bit picks 1280 (0x500)
                                                // or 1216 (0x4c0).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0500;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x04c0;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 011010. The leaves below are 1152, 1088, 1024 and
                                        // 960 at nine bits, 896 and 832 at nine bits, and 576 at
                                        // eight bits.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0110101. Two more bits choose 1152 (111),
                                            // 1088 (110), 1024 (101) or 960 (100) as the last
                                            // three bits of the nine.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01101011. The ninth bit picks 1152 (0x480)
                                                // or 1088 (0x440).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0480;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0440;
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01101010. The ninth bit picks 1024 (0x400)
                                                // or 960 (0x3c0).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0400;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x03c0;
                                                }
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0110100. A 1 needs a ninth bit for 896 or
                                            // 832; a 0 ends at eight bits as 576.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01101001. The ninth bit picks 896 (0x380)
                                                // or 832 (0x340).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0380;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0340;
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Eight-bit makeup 576 (0x240). The loop continues
                                                // to fetch the terminating part.
                                                nPresentRun = 0x0240;
                                            }
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 01100. A 1 leads to 640, 768, 704, 512 and 448; a 0
                                    // ends at six bits as 011000, worth 1664.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 011001. A 1 leads to 640 at eight bits or 768 and
                                        // 704 at nine; a 0 leads to 512 and 448 at eight.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0110011. A 1 completes 01100111 (640); a 0
                                            // needs a ninth bit.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0280;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01100110. The ninth bit picks 768 (0x300)
                                                // or 704 (0x2c0).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0300;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x02c0;
                                                }
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0110010. The eighth bit picks 512 (0x200) or
                                            // 448 (0x1c0).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0200;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x01c0;
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // A six-bit makeup worth 1664 (0x680), shorter than the
                                        // smaller makeups beside it. The loop keeps reading.
                                        nPresentRun = 0x0680;
                                    }
                                }
                            }
                        }
                        else {
                            // Prefix 010. Below are 192 (six bits), 11 (five bits), 18, 24, 25 and
                            // 27 (seven bits), 49 to 60 (eight bits), and the nine-bit makeups
                            // 1472 to 1728.
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 010. A 1 leads to 0101, the home of 192, 24, 25 and 49 to 58;
                            // a 0 leads to 0100, the home of 11, 18, 27, 59, 60 and 1472 to 1728.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0101. A 1 leads to 192 and 55 to 58; a 0 leads to 25, 24
                                // and 49 to 52.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 01011. A 1 ends as 010111, makeup 192; a 0 leads to
                                    // four eight-bit codes for 55 to 58.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Six-bit makeup 192. For example, 010111 then 0111 gives
                                        // 192 + 2 = 194.
                                        nPresentRun = 0x00c0;
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 010110. Two more bits give 58 (11), 57 (10), 56
                                        // (01) or 55 (00).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0101101. The eighth bit picks 58 (0x3a) or 57
                                            // (0x39).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x003a;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0039;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0101100. The eighth bit picks 56 or 55.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0038;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0037;
                                            }
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 01010. A 1 leads to 25 at seven bits and 52 and 51 at
                                    // eight; a 0 leads to 50 and 49 at eight bits and 24 at seven.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 010101. A 1 ends as 0101011 (25); a 0 needs an
                                        // eighth bit for 52 or 51.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0019;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0101010. The eighth bit picks 52 (0x34) or 51
                                            // (0x33).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0034;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0033;
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 010100. A 1 needs an eighth bit for 50 or 49; a 0
                                        // ends as 0101000 (24).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0101001. The eighth bit picks 50 (0x32) or 49
                                            // (0x31).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0032;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0031;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0018;
                                        }
                                    }
                                }
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0100. A 1 leads to 18, 27, 59, 60 and the makeups 1472 to
                                // 1728; a 0 ends at five bits as 01000 (11).
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 01001. A 1 leads to 18 and the nine-bit makeups; a 0
                                    // leads to 60, 59 and 27.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 010011. A 1 ends as 0100111 (18); a 0 needs two
                                        // more bits for 1728, 1600, 1536 or 1472.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0012;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0100110. The eighth and ninth bits give 11
                                            // (1728), 10 (1600), 01 (1536) or 00 (1472).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01001101. The ninth bit picks 1728 (0x6c0)
                                                // or 1600 (0x640).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x06c0;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0640;
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 01001100. The ninth bit picks 1536 (0x600)
                                                // or 1472 (0x5c0).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0600;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x05c0;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 010010. A 1 leads to 60 and 59 at eight bits; a 0
                                        // ends as 0100100 (27).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0100101. The eighth bit picks 60 (0x3c) or 59
                                            // (0x3b).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x003c;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x003b;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x001b;
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // 01000 gives 11 after five bits and ends the loop.
                                    nPresentRun = 0x000b;
                                }
                            }
                        }
                    }
                    else {
                        // Prefix 00. Below are 10, 12, 1, 13 and 19 to 48 and 53 to 63, the value
                        // 0, the makeups 320 and 384, and the long shared codes that start
                        // 0000000.
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        // Prefix 00. A 1 leads to 001 (10, 12, 21, 26, 28, 0, 61 to 63, 39 to 44,
                        // 53, 54, 320, 384); a 0 leads to 000.
                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 001. A 1 leads to 0011; a 0 leads to 0010.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0011. A 1 ends at five bits as 00111 (10); a 0 opens
                                // eight-bit codes for 384, 320, 0, 63, 62 and 61, plus 28 at seven
                                // bits.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    nPresentRun = 0x000a;
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00110. A 1 leads to 384, 320, 0 and 63; a 0 leads to
                                    // 62, 61 and 28.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 001101. A 1 leads to the makeups 384 and 320; a 0
                                        // leads to 0 and 63.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0011011. The eighth bit picks 384 (0x180) or
                                            // 320 (0x140), both makeups that keep the loop going.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0180;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0140;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0011010. The eighth bit picks 0 (00110101) or
                                            // 63 (00110100).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // A value of 0 adds nothing, because only positive
                                                // values are summed, and it ends the loop. So a
                                                // makeup followed by this code yields exactly the
                                                // makeup: 11011 then 00110101 returns 64.
                                                nPresentRun = 0x0000;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // 63 is the largest terminating value. It is not
                                                // above 63, so the loop stops here.
                                                nPresentRun = 0x003f;
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 001100. A 1 needs an eighth bit for 62 or 61; a 0
                                        // ends as 0011000 (28).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0011001. The eighth bit picks 62 (0x3e) or 61
                                            // (0x3d).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x003e;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x003d;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x001c;
                                        }
                                    }
                                }
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0010. A 1 leads to 21 and 39 to 44; a 0 leads to 26, 53,
                                // 54 and the six-bit 12.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00101. A 1 leads to 21, 44 and 43; a 0 leads to 42 to
                                    // 39.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 001011. A 1 ends as 0010111 (21); a 0 needs an
                                        // eighth bit for 44 or 43.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0015;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0010110. The eighth bit picks 44 (0x2c) or 43
                                            // (0x2b).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x002c;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x002b;
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 001010. Two more bits give 42 (11), 41 (10), 40
                                        // (01) or 39 (00).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0010101. The eighth bit picks 42 or 41.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x002a;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0029;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0010100. The eighth bit picks 40 or 39.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0028;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0027;
                                            }
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00100. A 1 leads to 26, 54 and 53; a 0 ends at six
                                    // bits as 001000 (12).
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 001001. A 1 ends as 0010011 (26); a 0 needs an
                                        // eighth bit for 54 or 53.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x001a;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0010010. The eighth bit picks 54 (0x36) or 53
                                            // (0x35).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0036;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0035;
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x000c;
                                    }
                                }
                            }
                        }
                        else {
                            // Prefix 000. Below are 1, 13, 19, 20, 22, 23 and 29 to 38 and 45 to
                            // 48, and the eight-bit-plus codes that start 0000000.
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 000. A 1 leads to 0001 (1, 19, 20, 31 to 38); a 0 leads to
                            // 0000.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0001. A 1 leads to 1, 32, 31 and 19; a 0 leads to 38 to
                                // 33 and 20.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00011. A 1 ends as 000111, worth 1; a 0 leads to 32,
                                    // 31 and 19.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // A one-pixel run takes six bits in this tree. For
                                        // example, 000111 alone returns 1, and 01100100 000111
                                        // returns 448 + 1 = 449.
                                        nPresentRun = 0x0001;
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000110. A 1 needs an eighth bit for 32 or 31; a 0
                                        // ends as 0001100 (19).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0001101. The eighth bit picks 32 (0x20) or 31
                                            // (0x1f).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0020;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x001f;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0013;
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00010. A 1 leads to 38 to 35; a 0 leads to 34, 33 and
                                    // 20.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000101. Two more bits give 38 (11), 37 (10), 36
                                        // (01) or 35 (00).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0001011. The eighth bit picks 38 or 37.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0026;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0025;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0001010. The eighth bit picks 36 or 35.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0024;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0023;
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000100. A 1 needs an eighth bit for 34 or 33; a 0
                                        // ends as 0001000 (20).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0001001. The eighth bit picks 34 (0x22) or 33
                                            // (0x21).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0022;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0021;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0014;
                                        }
                                    }
                                }
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0000. A 1 leads to 13, 48, 47 and 23; a 0 leads to 22,
                                // 46, 45, 30, 29 and the 0000000 codes.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00001. A 1 ends as 000011 (13); a 0 leads to 48, 47
                                    // and 23.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x000d;
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000010. A 1 needs an eighth bit for 48 or 47; a 0
                                        // ends as 0000100 (23).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0000101. The eighth bit picks 48 (0x30) or 47
                                            // (0x2f).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x0030;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x002f;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0017;
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00000. A 1 leads to 22, 46 and 45; a 0 leads to 30,
                                    // 29 and the 0000000 subtree.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000001. A 1 ends as 0000011 (22); a 0 needs an
                                        // eighth bit for 46 or 45.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x0016;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0000010. The eighth bit picks 46 (0x2e) or 45
                                            // (0x2d).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x002e;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x002d;
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000000. A 1 needs an eighth bit for 30 or 29; a 0
                                        // reaches 0000000, where only the long shared codes and
                                        // the end-of-line pattern remain.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0000001. The eighth bit picks 30 (0x1e) or 29
                                            // (0x1d).
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x001e;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = 0x001d;
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0000000. A 1 leads to the makeups 1792 to
                                            // 2560 at eleven or twelve bits; a 0 leads to the
                                            // all-zero tail, where only the end-of-line code is
                                            // not an error. The black tree has the same subtree
                                            // from its own 0000000 prefix.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 00000001. A 1 leads to 2560 down to 2368 and
                                            // to 1920 and 1856; a 0 leads to 2304 down to 1984 and
                                            // to 1792.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000000011. A 1 needs twelve bits for 2560,
                                                // 2496, 2432 or 2368; a 0 needs eleven bits for 1920
                                                // or 1856.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000000111. The last two of twelve bits
                                                    // give 2560 (11), 2496 (10), 2432 (01) or 2368 (00).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000001111. The twelfth bit picks 2560
                                                        // (0xa00) or 2496 (0x9c0).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // 2560 is the largest single value in either tree.
                                                            // Like every value here it is a makeup, so another
                                                            // pass follows; 000000011111 then 0111 gives 2562
                                                            // after sixteen bits.
                                                            nPresentRun = 0x0a00;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x09c0;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000001110. The twelfth bit picks 2432
                                                        // (0x980) or 2368 (0x940).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0980;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0940;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000000110. The eleventh bit picks 1920
                                                    // (0x780) or 1856 (0x740).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0780;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0740;
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000000010. A 1 leads to 2304 down to 2112
                                                // at twelve bits; a 0 leads to 2048 and 1984 at
                                                // twelve bits and 1792 at eleven.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000000101. The last two of twelve bits
                                                    // give 2304 (11), 2240 (10), 2176 (01) or 2112 (00).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000001011. The twelfth bit picks 2304
                                                        // (0x900) or 2240 (0x8c0).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0900;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x08c0;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000001010. The twelfth bit picks 2176
                                                        // (0x880) or 2112 (0x840).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0880;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0840;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000000100. A 1 needs a twelfth bit for
                                                    // 2048 or 1984; a 0 ends at eleven bits as 1792.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000001001. The twelfth bit picks 2048
                                                        // (0x800) or 1984 (0x7c0).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0800;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x07c0;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // 00000001000 is the shortest of the shared extended
                                                        // makeups, at eleven bits, worth 1792 (0x700).
                                                        nPresentRun = 0x0700;
                                                    }
                                                }
                                            }
                                        }
                                        else {
                                            // Prefix 00000000. Every leaf below is negative, so
                                            // reaching here always ends the loop. Each value is
                                            // decided by the first 1 bit within the next four
                                            // bits, or by four more zeros.
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // A 1 as the ninth bit (000000001) gives -2 after nine
                                            // bits. The cursor stays just past that 1, so the bits
                                            // already read are not re-examined.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = -2;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // A 1 as the tenth bit (0000000001) gives -2 after
                                                // ten bits.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = -2;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // A 1 as the eleventh bit gives -2 after eleven
                                                    // bits; only a 1 in the twelfth position is treated
                                                    // differently.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = -2;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // The twelfth bit decides between the one accepted
                                                        // pattern (eleven 0s and then a 1) and twelve zeros,
                                                        // which count as an error.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // The cursor is left just past the closing 1, so the
                                                            // next call starts on the first bit after the
                                                            // end-of-line code.
                                                            nPresentRun = -1;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Twelve zeros are consumed and rejected. A longer
                                                            // zero run would be handled by the caller's next
                                                            // call, which starts on the thirteenth zero.
                                                            nPresentRun = -2;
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
                // Only positive values are added. A 0 ends the run without changing the sum, and
                // negative markers stay out of it, so the final step can tell them apart by
                // nPresentRun alone. For example, 128 (10010) then 3 (1000) sums to 131.
                if (nPresentRun > 0)
                    nRunLength += nPresentRun;
            }
            while (nPresentRun > 63);
    	}
    	else {
            // The black-run loop follows the same pass rule as above: it repeats while the decoded
            // value is above 63. Its codes run from two bits (11, 10) up to thirteen bits.
            do {
                // Prefix empty. A 1 ends after two bits as 2 or 3; a 0 leads to every other black
                // code.
                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                    // Prefix 1. The second bit picks 11 (2) or 10 (3), the shortest codes in
                    // either tree.
                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        nPresentRun = 0x0002;
                    }
                    else {
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        // 10 gives 3. Two consecutive calls over the bits 1011 therefore return 3
                        // and then 2, reading four bits in all.
                        nPresentRun = 0x0003;
                    }
                }
                else {
                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                    // Prefix 0. A 1 ends at three bits as 011 (4) or 010 (1); a 0 leads to 00.
                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        // Prefix 01. The third bit picks 4 or 1; in this tree a one-pixel run
                        // costs three bits.
                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            nPresentRun = 0x0004;
                        }
                        else {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            nPresentRun = 0x0001;
                        }
                    }
                    else {
                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                        // Prefix 00. A 1 ends at four bits as 0011 (5) or 0010 (6); a 0 leads to
                        // 000.
                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 001. The fourth bit picks 5 or 6.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                nPresentRun = 0x0005;
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                nPresentRun = 0x0006;
                            }
                        }
                        else {
                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                            // Prefix 000. A 1 leads to 00011 (7), 000101 (8) and 000100 (9); a 0
                            // leads to 0000.
                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0001. A 1 ends at five bits as 7; a 0 needs a sixth bit
                                // for 8 or 9.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    nPresentRun = 0x0007;
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00010. The sixth bit picks 8 (000101) or 9 (000100).
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x0008;
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        nPresentRun = 0x0009;
                                    }
                                }
                            }
                            else {
                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                // Prefix 0000. A 1 leads to 00001 (10, 11, 12, 0, 15 and many
                                // twelve-bit values); a 0 leads to 00000.
                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00001. A 1 leads to 0000111 (12) and the 0000110
                                    // subtree; a 0 leads to 0000101 (11) and 0000100 (10).
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000011. A 1 ends at seven bits as 12; a 0 leads
                                        // to the 0000110 subtree, which holds 0, 15, 19 to 21, 26
                                        // to 29, 34 to 39, 42, 43, 128 and 192.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x000c;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 0000110. A 1 leads to 0, 21, 42, 43 and 34 to
                                            // 39 with 20; a 0 leads to 15, 19, 26 to 29, 128 and
                                            // 192.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 00001101. A 1 leads to 0, 43, 42 and 21; a
                                                // 0 leads to 39 to 34 and 20.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 000011011. A 1 ends at ten bits as 0; a 0
                                                    // leads to 43 and 42 at twelve bits and 21 at
                                                    // eleven.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // A zero-length run still costs ten bits here. For
                                                        // example, makeup 64 (0000001111) then this code
                                                        // returns 64 + 0 = 64 after twenty bits.
                                                        nPresentRun = 0x0000;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 0000110110. A 1 needs a twelfth bit for 43
                                                        // or 42; a 0 ends at eleven bits as 21.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 00001101101. The twelfth bit picks 43
                                                            // (0x2b) or 42 (0x2a).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x002b;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x002a;
                                                            }
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0015;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 000011010. A 1 leads to 39, 38, 37 and 36;
                                                    // a 0 leads to 35, 34 and 20.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000110101. The last two of twelve bits
                                                    // give 39 (11), 38 (10), 37 (01) or 36 (00).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00001101011. The twelfth bit picks 39 or
                                                        // 38.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0027;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0026;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00001101010. The twelfth bit picks 37 or
                                                        // 36.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0025;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0024;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000110100. A 1 needs a twelfth bit for 35
                                                    // or 34; a 0 ends at eleven bits as 20.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00001101001. The twelfth bit picks 35
                                                        // (0x23) or 34 (0x22).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0023;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0022;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0014;
                                                    }
                                                }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 00001100. A 1 leads to 19, 29, 28, 27, 26,
                                                // 192 and 128; a 0 ends at nine bits as 000011000
                                                // (15).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000011001. A 1 leads to 19, 29 and 28; a 0
                                                // leads to 27, 26, 192 and 128.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000110011. A 1 ends at eleven bits as 19;
                                                    // a 0 needs a twelfth bit for 29 or 28.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0013;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00001100110. The twelfth bit picks 29
                                                        // (0x1d) or 28 (0x1c).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x001d;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x001c;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000110010. A 1 leads to 27 and 26; a 0
                                                    // leads to the makeups 192 and 128.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00001100101. The twelfth bit picks 27
                                                        // (0x1b) or 26 (0x1a).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x001b;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x001a;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00001100100. The twelfth bit picks makeup
                                                        // 192 or 128. Both keep the loop reading, so
                                                        // 000011001000 followed by 11 returns 128 + 2 = 130.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x00c0;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0080;
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Nine-bit code for 15, ending the loop.
                                                nPresentRun = 0x000f;
                                            }
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 000010. The seventh bit picks 0000101 (11) or
                                        // 0000100 (10).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x000b;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x000a;
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 00000. A 1 leads to 000001 (13, 14, 16, 17, 22, 23,
                                    // 30 to 33, 40, 41, 44 to 51, 57, 58, 61 to 63, 256); a 0
                                    // leads to 000000.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 000001. A 1 leads to 0000011 (14, 22, 17 and
                                    // twelve-bit values); a 0 leads to 0000010 (16, 23, 13 and
                                    // others).
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 0000011. A 1 ends at eight bits as 14; a 0 leads
                                        // to the 00000110 subtree.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = 0x000e;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 00000110. A 1 leads to 22, 41, 40 and 33 to
                                            // 30; a 0 leads to 63, 62, 49, 48 and 17.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000001101. A 1 leads to 22 at eleven bits
                                                // and to 41 and 40; a 0 leads to 33 down to 30.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000011011. A 1 ends at eleven bits as 22;
                                                    // a 0 needs a twelfth bit for 41 or 40.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0016;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000110110. The twelfth bit picks 41
                                                        // (0x29) or 40 (0x28).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0029;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0028;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000011010. The last two of twelve bits
                                                    // give 33 (11), 32 (10), 31 (01) or 30 (00).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000110101. The twelfth bit picks 33 or
                                                        // 32.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0021;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0020;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000110100. The twelfth bit picks 31 or
                                                        // 30.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x001f;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x001e;
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000001100. A 1 leads to 63, 62, 49 and 48
                                                // at twelve bits; a 0 ends at ten bits as 17.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000011001. A 1 leads to 63 and 62; a 0
                                                    // leads to 49 and 48.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000110011. The twelfth bit picks 63
                                                        // (0x3f) or 62 (0x3e), the top terminating values.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x003f;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x003e;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000110010. The twelfth bit picks 49
                                                        // (0x31) or 48 (0x30).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0031;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0030;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0011;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 0000010. A 1 leads to 16, 256, 61, 58, 57, 47 to
                                        // 44, 51, 50 and 23; a 0 ends at eight bits as 00000100
                                        // (13).
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 00000101. A 1 leads to 16, 256, 61, 58 and
                                            // 57; a 0 leads to 47 to 44, 51, 50 and 23.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000001011. A 1 ends at ten bits as 16; a 0
                                                // leads to four twelve-bit codes.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0010;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000010110. A 1 leads to 256 and 61; a 0
                                                    // leads to 58 and 57.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000101101. The twelfth bit picks makeup
                                                        // 256 or terminating 61, so whether the loop
                                                        // continues depends on this single bit.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Makeup 256 sits among terminating codes of the
                                                            // same length. For example, 000001011011 then 10
                                                            // gives 256 + 3 = 259.
                                                            nPresentRun = 0x0100;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x003d;
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000101100. The twelfth bit picks 58
                                                        // (0x3a) or 57 (0x39).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x003a;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0039;
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000001010. A 1 leads to 47 to 44; a 0 leads
                                                // to 51, 50 and 23.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 0000010101. The last two of twelve bits
                                                // give 47 (11), 46 (10), 45 (01) or 44 (00).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000101011. The twelfth bit picks 47 or
                                                    // 46.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x002f;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x002e;
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000101010. The twelfth bit picks 45 or
                                                    // 44.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x002d;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x002c;
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 0000010100. A 1 needs a twelfth bit for 51
                                                // or 50; a 0 ends at eleven bits as 23.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000101001. The twelfth bit picks 51
                                                    // (0x33) or 50 (0x32).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0033;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0032;
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0017;
                                                }
                                            }
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Eight-bit code for 13, ending the loop.
                                            nPresentRun = 0x000d;
                                        }
                                    }
                                }
                                else {
                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                    // Prefix 000000. A 1 leads to 0000001, which holds 64, 18, 24,
                                    // 25, 52 to 56, 59, 60 and the makeups 256 to 1728; a 0 leads
                                    // to the shared 0000000 codes.
                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 0000001. A 1 leads to 00000011; a 0 leads to
                                        // 00000010.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 00000011. A 1 leads to 64, 54 and the makeups
                                            // 896 to 1216; a 0 leads to 53, 25 and the makeups 320
                                            // to 576 and 1664 and 1728.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000000111. A 1 ends at ten bits as makeup
                                                // 64; a 0 leads to the thirteen-bit makeups and to
                                                // 54.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Ten-bit makeup 64, so the loop runs again. For
                                                    // example, 0000001111 then 010 gives 64 + 1 = 65
                                                    // after thirteen bits.
                                                    nPresentRun = 0x0040;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000001110. A 1 leads to 1216 down to 1024;
                                                    // a 0 leads to 960, 896 and 54.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000011101. The last two of thirteen bits
                                                        // give 1216 (11), 1152 (10), 1088 (01) or 1024 (00).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000111011. The thirteenth bit picks 1216
                                                            // (0x4c0) or 1152 (0x480); these codes are one bit
                                                            // longer than any in the white tree.
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x04c0;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0480;
                                                            }
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000111010. The thirteenth bit picks 1088
                                                            // (0x440) or 1024 (0x400).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0440;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0400;
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000011100. A 1 needs a thirteenth bit for
                                                        // 960 or 896; a 0 ends at twelve bits as 54.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000111001. The thirteenth bit picks 960
                                                            // (0x3c0) or 896 (0x380).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x03c0;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0380;
                                                            }
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0036;
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000000110. A 1 leads to 53, 576, 512, 448
                                                // and 384; a 0 leads to 320, 1728, 1664 and 25.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000001101. A 1 leads to 53, 576 and 512; a
                                                    // 0 leads to 448 and 384 at twelve bits.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000011011. A 1 ends at twelve bits as 53;
                                                        // a 0 needs a thirteenth bit for 576 or 512.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0035;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000110110. The thirteenth bit picks 576
                                                            // (0x240) or 512 (0x200).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0240;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0200;
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000011010. The twelfth bit picks 448
                                                        // (0x1c0) or 384 (0x180).
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x01c0;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0180;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000001100. A 1 leads to 320, 1728 and
                                                    // 1664; a 0 ends at eleven bits as 25.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000011001. A 1 ends at twelve bits as
                                                        // 320; a 0 needs a thirteenth bit for 1728 or 1664.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0140;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000110010. The thirteenth bit picks 1728
                                                            // (0x6c0) or 1664 (0x680).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x06c0;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0680;
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0019;
                                                    }
                                                }
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 00000010. A 1 leads to 24, 60, 59 and the
                                            // makeups 1280 to 1600; a 0 leads to 55, 52, 18 and
                                            // the makeups 640 to 832.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000000101. A 1 leads to 24, 1600, 1536 and
                                                // 60; a 0 leads to 59, 1472, 1408, 1344, 1280 and
                                                // 56.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000001011. A 1 ends at eleven bits as 24;
                                                    // a 0 leads to 1600, 1536 and 60.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0018;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000010110. A 1 needs a thirteenth bit for
                                                        // 1600 or 1536; a 0 ends at twelve bits as 60.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000101101. The thirteenth bit picks 1600
                                                            // (0x640) or 1536 (0x600).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0640;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0600;
                                                            }
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x003c;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000001010. A 1 leads to 59, 1472 and 1408;
                                                    // a 0 leads to 1344, 1280 and 56.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000010101. A 1 ends at twelve bits as 59;
                                                        // a 0 needs a thirteenth bit.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x003b;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000101010. The thirteenth bit picks 1472
                                                            // (0x5c0) or 1408 (0x580).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x05c0;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0580;
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000010100. A 1 needs a thirteenth bit for
                                                        // 1344 or 1280; a 0 ends at twelve bits as 56.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000101001. The thirteenth bit picks 1344
                                                            // (0x540) or 1280 (0x500).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0540;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0500;
                                                            }
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0038;
                                                        }
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 000000100. A 1 leads to 55, 832, 768, 704,
                                                // 640 and 52; a 0 ends at ten bits as 18.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 0000001001. A 1 leads to 55, 832 and 768; a
                                                    // 0 leads to 704, 640 and 52.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000010011. A 1 ends at twelve bits as 55;
                                                        // a 0 needs a thirteenth bit.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0037;
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000100110. The thirteenth bit picks 832
                                                            // (0x340) or 768 (0x300).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0340;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0300;
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // Prefix 00000010010. A 1 needs a thirteenth bit for
                                                        // 704 or 640; a 0 ends at twelve bits as 52.
                                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            // Prefix 000000100101. The thirteenth bit picks 704
                                                            // (0x2c0) or 640 (0x280).
                                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x02c0;
                                                            }
                                                            else {
                                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                                nPresentRun = 0x0280;
                                                            }
                                                        }
                                                        else {
                                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                            nPresentRun = 0x0034;
                                                        }
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Ten-bit code for 18, ending the loop.
                                                    nPresentRun = 0x0012;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 0000000. From here the black tree repeats the
                                        // white subtree bit for bit, with the same leaves and
                                        // lengths. A 1 leads to the makeups 1792 to 2560; a 0
                                        // leads to the all-zero tail.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 00000001. A 1 leads to 2560, 2496, 2432, 2368,
                                        // 1920 and 1856; a 0 leads to 2304 down to 1984 and to
                                        // 1792.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 000000011. A 1 needs twelve bits in all; a 0
                                            // ends at eleven bits as 1920 or 1856.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 0000000111. The last two of twelve bits
                                                // give 2560 (11), 2496 (10), 2432 (01) or 2368 (00).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000001111. The twelfth bit picks 2560 or
                                                    // 2496.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0a00;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x09c0;
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000001110. The twelfth bit picks 2432
                                                    // (0x980) or 2368 (0x940).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0980;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0940;
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 0000000110. The eleventh bit picks 1920
                                                // (0x780) or 1856 (0x740).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0780;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = 0x0740;
                                                }
                                            }
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // Prefix 000000010. A 1 leads to 2304 down to 2112; a
                                            // 0 leads to 2048, 1984 and 1792.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 0000000101. The last two of twelve bits
                                                // give 2304 (11), 2240 (10), 2176 (01) or 2112 (00).
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000001011. The twelfth bit picks 2304 or
                                                    // 2240.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0900;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x08c0;
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000001010. The twelfth bit picks 2176 or
                                                    // 2112.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0880;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0840;
                                                    }
                                                }
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // Prefix 0000000100. A 1 needs a twelfth bit for
                                                // 2048 or 1984; a 0 ends at eleven bits as 1792.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Prefix 00000001001. The twelfth bit picks 2048
                                                    // (0x800) or 1984 (0x7c0).
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x0800;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = 0x07c0;
                                                    }
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // Eleven-bit makeup 1792. For example, 00000001000
                                                    // then 11 returns 1792 + 2 = 1794.
                                                    nPresentRun = 0x0700;
                                                }
                                            }
                                        }
                                    }
                                    else {
                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                        // Prefix 00000000. As in the white tree, a 1 within the
                                        // next three bits gives -2, a 1 as the twelfth bit gives
                                        // -1, and twelve zeros give -2.
                                        if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            nPresentRun = -2;
                                        }
                                        else {
                                            nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                            // A 1 as the tenth bit gives -2 after ten bits.
                                            if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                nPresentRun = -2;
                                            }
                                            else {
                                                nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                // A 1 as the eleventh bit gives -2 after eleven
                                                // bits.
                                                if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    nPresentRun = -2;
                                                }
                                                else {
                                                    nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                    // The twelfth bit alone separates the end-of-line
                                                    // pattern from twelve zeros.
                                                    if ((nData&nLookUp[nCompBitIndex]) != 0) {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        // The cursor is left just past the closing 1 of the
                                                        // twelve-bit pattern.
                                                        nPresentRun = -1;
                                                    }
                                                    else {
                                                        nCompBitIndex++; if (nCompBitIndex==8) { nCompBitIndex=0; nData = pu8Strip[++nCompByteIndex+nStripStart]; }
                                                        nPresentRun = -2;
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
                // Sums positive values exactly as in the other loop. Example: 0000001111 (64),
                // then 000011001000 (128), then 11 (2) gives 64 + 128 + 2 = 194 over three passes.
                if (nPresentRun > 0)
                    nRunLength += nPresentRun;
            }
            while (nPresentRun > 63);
    	}
    	// A negative marker replaces the sum, so any makeup decoded earlier in the same call is
    	// dropped: 10010 (128) followed by twelve zeros returns -2, not 126. The cursor is not
    	// moved back, so the bits of those codes stay consumed.
    	if (nPresentRun < 0)
            nRunLength = nPresentRun;
    	// A non-negative result is a whole run length. Makeups may follow one another before the
    	// terminating code (for example, 2560 + 2560 + 5), so this method sets no fixed upper
    	// bound on the sum.
    	return nRunLength;
    }
}
