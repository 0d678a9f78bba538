/*
 * Encodes the indexed-color pixels of a Page as a GIF byte stream, written to the
 * ByteArrayOutputStream passed to the constructor. The constructor captures the pixel buffer,
 * color model and size, and loads the first data byte as the read cursor. gdImageGif resets the
 * compressor state and calls GIFEncode, which writes the header, color table, optional
 * transparency block and image descriptor, then runs Compress. Compress pulls pixels one at a time
 * from GIFNextPixel and passes variable-width LZW codes to output, which packs them into bytes;
 * char_out and flush_char group those bytes into length-prefixed sub-blocks. All steps share
 * instance fields, and only the constructor sets the pixel cursor.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;

public class MSGifImage {

    /**
     * Packed pixel rows, each starting m_nRowEnd bytes after the last, read by GIFNextPixel
     * through m_nUncompByteCount and m_u8CurByte.
     */
    byte[] m_pUncompData;
    /**
     * Hash of keys (pixel << 12) + prefix code, where -1 marks an empty slot; codetab holds the
     * code for the key at the same index, and both match hsize.
     */
    int[] htab = new int[5003];
    int[] codetab = new int[5003];
    /**
     * masks[n] keeps the low n bits, so output can drop everything above the cur_bits pending bits
     * before adding the next code.
     */
    long[] masks = {0x00000000, 0x00000001, 0x00000003, 0x00000007, 0x0000000F, 0x0000001F, 0x0000003F, 0x0000007F, 0x000000FF, 0x000001FF, 0x000003FF, 0x000007FF, 0x00000FFF, 0x00001FFF, 0x00003FFF, 0x00007FFF, 0x0000FFFF};
    /**
     * Single-bit masks from the top bit down, so in 1-bit images the leftmost pixel of a byte is
     * its most significant bit.
     */
    byte[] m_u8LookUp = {(byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02, (byte) 0x01};
    int free_ent = 0;
    int clear_flg = 0;
    int offset = 0;
    int in_count = 1;
    int out_count = 0;
    int hsize = 5003;
    int n_bits = 0;
    /**
     * GIF codes never exceed 12 bits; once n_bits reaches maxbits, maxcode becomes maxmaxcode
     * (4096) and the width stops growing.
     */
    int maxbits = 12;
    int maxcode = 0;
    int maxmaxcode = 1 << 12;
    int m_nRowBitCount;
    int m_nRowCount;
    int m_nBitsPerPixel;
    int m_nRowEnd;
    int m_nPadAdd;
    int Pass;
    int cur_accum;
    int cur_bits;
    int m_nRowByteCount;
    int m_nUncompByteCount;
    int m_nBitCount;
    int m_u8CurByte;
    int CountDown;
    int Interlace;
    int a_count;
    int g_init_bits;
    int ClearCode;
    int EOFCode;
    IndexColorModel ICM = null;
    byte[] accum = new byte[256];
    M_PImagePtr m_pImagePtr;
    ByteArrayOutputStream fos;
    Page m_hPage = null;
    int ictr = 0;
    boolean m_bInvert;
    boolean m_bEnhance;
    double m_dScale;
    int m_nActualBitsPerPixel = 0;

    /**
     * The buffer must hold at least one byte, because its first byte is loaded at the end.
     */
    public MSGifImage(Object hPage, int Zoom, double dScale, boolean bEnhance, boolean bInvert, boolean bDisplayAnn, ByteArrayOutputStream f) {

        m_hPage = ((Page) hPage);
        fos = f;

        Page PageObj = ((Page) hPage);
        m_bInvert = bInvert;
        m_bEnhance = bEnhance;
        m_dScale = dScale;

        m_pUncompData = PageObj.ImageBuffer;
        ICM = PageObj.ICM;

        m_nActualBitsPerPixel = PageObj.ColorDepth;

        m_pImagePtr = null;
        m_pImagePtr = new M_PImagePtr();
        m_nRowBitCount = 0;
        m_nRowCount = 0;

        m_pImagePtr.sx = PageObj.ImageWidth;
        m_pImagePtr.sy = PageObj.ImageHeight;

        // The color model's pixel size, not the page's ColorDepth, decides how GIFNextPixel
        // unpacks bytes and how large the color table is.
        m_nBitsPerPixel = ICM.getPixelSize();

        m_pImagePtr.colorsTotal = 1 << m_nBitsPerPixel;
        m_pImagePtr.interlace = 0;
        m_pImagePtr.transparent = -1;
        // Bytes per row, rounded up: a width of 10 at 1 bit gives 10 / 8 = 1, plus one for the 2
        // leftover bits, so 2.
        m_nRowEnd = PageObj.ImageWidth * m_nBitsPerPixel / 8;
        if (PageObj.ImageWidth * m_nBitsPerPixel % 8 > 0) {
            m_nRowEnd++;
        }
        // Bytes needed to reach the next multiple of 4; a 2-byte row gives 2.
        if (m_nRowEnd % 4 != 0) {
            m_nPadAdd = (byte) (4 - m_nRowEnd % 4);
        } else {
            m_nPadAdd = 0;
        }
        m_pImagePtr.interlace = 0;
        m_pImagePtr.transparent = -1;
        Pass = 0;
        cur_accum = 0;
        cur_bits = 0;
        m_nUncompByteCount = 0;
        m_nRowByteCount = 0;
        m_nBitCount = 0;
        m_u8CurByte = ((int) m_pUncompData[0] & 0xFF);
    }

    /**
     * Writes a 16-bit value low byte first, as GIF stores sizes and offsets; 300 becomes 0x2C then
     * 0x01.
     */
    public void Putword(int w) {
        try {
            fos.write((byte) (w & 0xff));
            fos.write((byte) ((w / 256) & 0xff));
        } catch (Exception ee) {
            throw new RuntimeException(ee);
        }
    }

    public void GIFEncode(int GInterlace, int Background, int Transparent, int BitsPerPixel) {
        int LeftOfs, TopOfs;
        int Resolution;
        int ColorMapSize;

        int InitCodeSize;
        Interlace = GInterlace;
        ColorMapSize = 1 << BitsPerPixel;
        TopOfs = 0;
        LeftOfs = 0;
        Resolution = BitsPerPixel;
        CountDown = m_pImagePtr.sx * m_pImagePtr.sy;
        Pass = 0;

        // GIF's minimum LZW code size is 2, so 1-bit images use 2, and Compress starts at 3-bit
        // codes.
        if (BitsPerPixel <= 1) {
            InitCodeSize = 2;
        } else {
            InitCodeSize = BitsPerPixel;
        }

        try {

            // Without transparency the GIF87a signature is enough; the extension block written
            // below needs GIF89a.
            if (Transparent < 0) {
                fos.write('G');
                fos.write('I');
                fos.write('F');
                fos.write('8');
                fos.write('7');
                fos.write('a');
            } else {

                fos.write('G');
                fos.write('I');
                fos.write('F');
                fos.write('8');
                fos.write('9');
                fos.write('a');
            }
            Putword(m_pImagePtr.sx);
            Putword(m_pImagePtr.sy);

            // Screen flags: the top bit marks a global color table, then color resolution and
            // table size, each stored minus one; 8 bits per pixel gives 0x80 | 0x70 | 0x07 = 0xF7.
            int B1 = 0x80;
            B1 |= (Resolution - 1) << 4;
            B1 |= BitsPerPixel - 1;
            fos.write((byte) B1);
            // Background color index, then 0 for no pixel aspect ratio.
            fos.write((byte) Background);
            fos.write((byte) 0);

            byte[] r = null;
            byte[] g = null;
            byte[] b = null;

            r = new byte[ColorMapSize];
            ICM.getReds(r);
            g = new byte[ColorMapSize];
            ICM.getGreens(g);
            b = new byte[ColorMapSize];
            ICM.getBlues(b);
            int i = 0;
            // Inverted channels are 255 minus the value; write keeps the low 8 bits, so signed
            // bytes still work: 0x80 (-128) gives 383, written as 0x7F.
            if (!m_bInvert) {
                for (i = 0; i < ColorMapSize; i++) {
                    fos.write(r[i]);
                    fos.write(g[i]);
                    fos.write(b[i]);
                }
            } else {
                // For a 1-bit page, enhanced and scaled down into a 256-entry palette, the first
                // 16 entries go out unchanged in reverse order and the other 240 are inverted.
                if (m_nActualBitsPerPixel == 1 && m_bEnhance && m_dScale < 1.0 && r.length == 256) {
                    for (i = 15; i >= 0; i--) {
                        fos.write(r[i]);
                        fos.write(g[i]);
                        fos.write(b[i]);
                    }
                    for (i = 16; i < 256; i++) {
                        fos.write(255 - r[i]);
                        fos.write(255 - g[i]);
                        fos.write(255 - b[i]);
                    }
                } else {
                    for (i = 0; i < ColorMapSize; i++) {
                        fos.write(255 - ((int) r[i] & 0xff));
                        fos.write(255 - ((int) g[i] & 0xff));
                        fos.write(255 - ((int) b[i] & 0xff));
                    }
                }
            }
            // Graphic Control Extension: introducer, label 0xF9, a 4-byte block whose flags set
            // only the transparency bit, zero delay, the transparent index, then a terminator.
            if (Transparent >= 0) {
                fos.write('!');
                fos.write(0xf9);
                fos.write(4);
                fos.write(1);
                fos.write(0);
                fos.write(0);
                fos.write((byte) Math.abs(Transparent));
                fos.write((byte) 0);
            }
            // Image descriptor at 0,0 covering the whole screen; 0x40 sets the interlace flag, and
            // no local color table follows.
            fos.write(',');
            Putword(LeftOfs);
            Putword(TopOfs);
            Putword(m_pImagePtr.sx);
            Putword(m_pImagePtr.sy);
            if (Interlace != 0) {
                fos.write(0x40);
            } else {
                fos.write(0x00);
            }

            // Minimum code size; codes start one bit wider because the clear and end codes sit
            // just above the pixel values.
            fos.write((byte) InitCodeSize);
            this.Compress(InitCodeSize + 1, m_pImagePtr);

            // A zero-length sub-block ends the image data, and ';' ends the file.
            fos.write(0);
            fos.write(';');
        } catch (Exception ee) {
        }
    }

    /**
     * Uses the interlace and transparency values in m_pImagePtr, which the constructor sets to 0
     * and -1, so the default output is a non-interlaced GIF87a with background 0.
     */
    public void gdImageGif() {

        init_statics();
        this.GIFEncode(m_pImagePtr.interlace, 0, m_pImagePtr.transparent, m_nBitsPerPixel);

    }

    /**
     * Resets the LZW and bit-packing state; the pixel read cursor (m_nUncompByteCount,
     * m_nBitCount, m_nRowCount) keeps its position.
     */
    public void init_statics() {
        CountDown = 0;
        Pass = 0;
        Interlace = 0;
        a_count = 0;
        cur_accum = 0;
        cur_bits = 0;
        g_init_bits = 0;
        ClearCode = 0;
        EOFCode = 0;
        free_ent = 0;
        clear_flg = 0;
        offset = 0;
        in_count = 1;
        out_count = 0;
        hsize = 5003;
        n_bits = 0;
        maxbits = 12;
        maxcode = 0;
        maxmaxcode = 1 << 12;
    }

    /**
     * Returns the next pixel index in row order, or -1 once CountDown, set to width times height
     * in GIFEncode, reaches zero.
     */
    public int GIFNextPixel(M_PImagePtr im) {
        int r;
        r = 0;
        if (CountDown == 0) {
            return -1;
        }
        CountDown--;

        m_nRowBitCount++;

        switch (m_nBitsPerPixel) {

            case 1:
                // Tests the current bit from the top of the byte; after 8 pixels the next byte
                // loads, and past the data the last byte is kept.
                if ((m_u8CurByte & (m_u8LookUp[(m_nBitCount++)] & 0xFF)) != 0) {
                    r = 1;
                } else {
                    r = 0;
                }

                // get next byte when we have 8 bits
                if (m_nBitCount == 8) {
                    m_nBitCount = 0;
                    m_nUncompByteCount++;
                    m_nRowByteCount++;
                    if (m_nUncompByteCount < m_pUncompData.length) {
                        m_u8CurByte = ((int) m_pUncompData[(m_nUncompByteCount)] & 0xFF);
                    }
                }
                break;

            // Odd calls return the high nibble; even calls return the low nibble and move to the
            // next byte.
            case 4:
                m_nBitCount++;
                if ((m_nBitCount % 2) != 0) {
                    r = (m_u8CurByte & 0xf0) >> 4;
                } else {
                    r = m_u8CurByte & 0x0f;
                    m_nBitCount = 0;
                    m_nUncompByteCount++;
                    m_nRowByteCount++;
                    if (m_nUncompByteCount < m_pUncompData.length) {
                        m_u8CurByte = ((int) m_pUncompData[(m_nUncompByteCount)] & 0xFF);
                    }
                }
                break;

            case 8:
                r = ((int) m_pUncompData[(m_nUncompByteCount++)] & 0xFF);
                m_nRowByteCount++;
                break;

            // At 16 and 24 bits no data is read, and every pixel comes back as 0.
            case 24:
                //skip
                break;

            case 16:
                //skip
                break;
        }

        // For width 10 at 1 bit, pixel 10 ends row 0, and row 1 starts at byte 2, dropping the
        // last 6 bits of byte 1.
        if (m_nRowBitCount == m_pImagePtr.sx) {
            m_nRowBitCount = 0;
            m_nBitCount = 0;
            m_nRowByteCount = 0;
            m_nRowCount++;
            // Each row starts at a multiple of m_nRowEnd, so bits left over in a row's last byte
            // are skipped. The guard keeps the read inside the data, which the last pixel ends.
            m_nUncompByteCount = m_nRowEnd * m_nRowCount;
            if (m_nUncompByteCount < m_pUncompData.length) {
                m_u8CurByte = ((int) m_pUncompData[(m_nUncompByteCount)] & 0xFF);
            }

        }

        return (r);

    }

    /**
     * Sets every htab slot from hsize-1 down to 0 to -1, sixteen at a time, then the remainder;
     * for 5003 the unrolled loop runs 312 times and the tail clears the last 11 slots. hsize must
     * be at least 16.
     */
    public void cl_hash(int hsize) {
        int m1 = -1;
        int i = hsize - 16;
        int loc = hsize;
        do {
            htab[loc - 16] = m1;
            htab[loc - 15] = m1;
            htab[loc - 14] = m1;
            htab[loc - 13] = m1;
            htab[loc - 12] = m1;
            htab[loc - 11] = m1;
            htab[loc - 10] = m1;
            htab[loc - 9] = m1;
            htab[loc - 8] = m1;
            htab[loc - 7] = m1;
            htab[loc - 6] = m1;
            htab[loc - 5] = m1;
            htab[loc - 4] = m1;
            htab[loc - 3] = m1;
            htab[loc - 2] = m1;
            htab[loc - 1] = m1;
            loc -= 16;
        } while ((i -= 16) >= 0);

        for (i += 16; i > 0; i--) {
            htab[--loc] = m1;
        }
    }

    /**
     * Flushes at 254 bytes, below the 255 that a sub-block's length byte can state.
     */
    public void char_out(int c) {
        accum[a_count++] = (byte) c;
        if (a_count >= 254) {
            flush_char();
        }
    }

    /**
     * Writes a length byte and then that many buffered bytes, forming one GIF data sub-block; an
     * empty buffer writes nothing.
     */
    public void flush_char() {
        if (a_count > 0) {
            try {
                fos.write(a_count);
                for (int i = 0; i < a_count; i++) {
                    fos.write(accum[i]);
                }
                a_count = 0;
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Doubles each of the low 8 bits of ar into a pair, with bit k filling bits 2k and 2k+1; 0x81
     * gives 0xC003.
     */
    int CalculateZoomVlaue(int ar) {
        int b = 0;

        if ((ar & 0x80) > 0) {
            b = 0xc000;
        }
        if ((ar & 0x40) > 0) {
            b |= 0x3000;
        }
        if ((ar & 0x20) > 0) {
            b |= 0xc00;
        }
        if ((ar & 0x10) > 0) {
            b |= 0x300;
        }
        if ((ar & 0x08) > 0) {
            b |= 0xc0;
        }
        if ((ar & 0x04) > 0) {
            b |= 0x30;
        }
        if ((ar & 0x02) > 0) {
            b |= 0xc;
        }
        if ((ar & 0x01) > 0) {
            b |= 0x3;
        }
        return b;
    }


    /**
     * Places the n_bits-wide code above the pending bits in cur_accum and emits whole bytes least
     * significant first, as GIF requires.
     */
    public void output(int code) {
        cur_accum = (int) (cur_accum & masks[cur_bits]);
        if (cur_bits > 0) {
            cur_accum |= (code << cur_bits);
        } else {
            cur_accum = code;
        }
        cur_bits += n_bits;

        while (cur_bits >= 8) {
            char_out((cur_accum & 0xff));
            cur_accum >>>= 8;
            cur_bits -= 8;
        }

        // The width changes only after this code is written. A pending clear restores g_init_bits;
        // otherwise, once free_ent passes maxcode, the width grows by one, e.g. from 9 to 10 bits
        // after code 511 is assigned for 8-bit pixels.
        if (free_ent > maxcode || clear_flg > 0) {
            if (clear_flg != 0) {
                n_bits = g_init_bits;
                maxcode = (1 << n_bits) - 1;
                clear_flg = 0;
            } else {
                n_bits++;
                if (n_bits == maxbits) {
                    maxcode = maxmaxcode;
                } else {
                    maxcode = (1 << n_bits) - 1;
                }
            }
        }

        // Fewer than 8 bits remain after the loop above, so the end code leaves at most one
        // partial byte, padded with zero bits, before the last sub-block flushes.
        if (code == EOFCode) {
            // At EOF, write the rest of the buffer.
            while (cur_bits > 0) {
                char_out(cur_accum & 0xff);
                cur_accum >>>= 8;
                cur_bits -= 8;
            }

            flush_char();
        }
    }

    /**
     * Runs when all codes are used: empties the hash, restarts free_ent after the clear and end
     * codes, and writes the clear code at the current width, after which output returns to
     * g_init_bits.
     */
    public void cl_block() { /* table clear for block compress */
        cl_hash(hsize);
        free_ent = ClearCode + 2;
        clear_flg = 1;

        output(ClearCode);
    }

    /**
     * ent is the code of the longest string matched so far; each pixel c either extends it through
     * the hash table or ends it, so that ent is written and the string plus c gets the next free
     * code.
     */
    public void Compress(int init_bits, M_PImagePtr im) {
        int fcode = 0;
        int i = 0;
        int c = 0;
        int ent = 0;
        int disp = 0;
        int hsize_reg = 0;
        int hshift = 0;

        //
        // Set up the globals: g_init_bits - initial number of bits
        //
        g_init_bits = init_bits;

        // Set up the necessary values
        offset = 0;
        out_count = 0;
        clear_flg = 0;
        in_count = 1;
        maxcode = (1 << (n_bits = g_init_bits)) - 1;
        // For 8-bit pixels init_bits is 9, so ClearCode is 256, EOFCode 257 and the first free
        // code 258; for 1-bit pixels these are 4, 5 and 6.
        ClearCode = 1 << (init_bits - 1);
        EOFCode = ClearCode + 1;
        free_ent = ClearCode + 2;

        a_count = 0; // clear packet

        ent = GIFNextPixel(im);

        // Counts doublings of hsize below 65536: 5003, 10006, 20012 and 40024 give 4, so hshift is
        // 4, and (c << 4) ^ ent stays below 4096 for 8-bit pixels and 12-bit codes.
        hshift = 0;
        for (fcode = hsize; fcode < 65536; fcode *= 2) {
            ++hshift;
        }
        hshift = 8 - hshift; // set hash code range bound

        hsize_reg = hsize;
        cl_hash(hsize_reg); // clear hash table

        // The stream opens with a clear code, so the decoder starts from a fresh table.
        output(ClearCode);

        outer:
        while ((c = GIFNextPixel(im)) != -1) {
            ++in_count;

            // Key unique to the pair (prefix ent, pixel c), since ent fits in the low 12 bits.
            fcode = (c << maxbits) + ent;
            i = (c << hshift) ^ ent; // xor hashing

            if (htab[i] == fcode) {
                ent = codetab[i];
                continue;
            } else if (htab[i] >= 0) // non-empty slot
            {
                // On a collision, probe backwards by hsize - i, wrapping around, until the key or
                // a free slot turns up; slot 0 steps by 1.
                disp = hsize_reg - i; // secondary hash
                if (i == 0) {
                    disp = 1;
                }
                do {
                    if ((i -= disp) < 0) {
                        i += hsize_reg;
                    }

                    if (htab[i] == fcode) {
                        ent = codetab[i];
                        continue outer;
                    }
                } while (htab[i] > 0);
            }
            // With no match, write the prefix, start a new string at c, and store the extended
            // string in the slot where the probe stopped, unless all 4096 codes are used, in which
            // case the table is cleared.
            output(ent);
            ++out_count;
            ent = c;
            if (free_ent < maxmaxcode) {
                codetab[i] = free_ent++; // code -> hashtable
                htab[i] = fcode;
            } else {
                cl_block();
            }
        }
        // Put out the final code.
        output(ent);
        ++out_count;
        output(EOFCode);
    }
}
