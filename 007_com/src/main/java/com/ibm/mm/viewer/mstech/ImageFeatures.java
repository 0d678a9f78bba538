/*
 * Turns packed pixel data in two ways: it expands a one-bit-per-pixel page buffer into one byte
 * per pixel, and it rotates images by 90, 180 or 270 degrees. Two dispatchers choose the rotation
 * from a code of 1, 2 or 3. rotate24BitImage works on a BufferedImage and returns a new one.
 * RotateImage rewrites the bytes held in an IFDBLOCK, replacing its pu8ImageData and, for quarter
 * turns, swapping nWidth and nHeight. The packed-byte rotations treat rows as byte-aligned with no
 * extra padding and copy pixels only at 1, 4 or 8 bits per pixel; at any other depth an all-zero
 * buffer of the computed size is installed.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.util.Arrays;

public class ImageFeatures {

    /**
     * Single-bit masks ordered from the most significant bit: index i selects bit 7 - i, so index
     * 0 is the leftmost pixel of a packed byte. The 1-bit rotations use them to test a source bit
     * and to set a destination bit.
     */
    public static byte[] nOnes = { (byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08, (byte) 0x04, (byte) 0x02,
        (byte) 0x01 };
    /**
     * Complements of nOnes at the same index; ANDing a byte with nZeros[i] clears only that
     * pixel's bit and leaves the other seven.
     */
    public static byte[] nZeros = { (byte) 0x7F, (byte) 0xBF, (byte) 0xDF, (byte) 0xEF, (byte) 0xF7, (byte) 0xFB,
        (byte) 0xFD, (byte) 0xFE };

    /*******************************************************************
    **purpose: caters only to B/W Images
     * 
     * @param PageObj
     *            : passes, image pointer to the structure of type page
     *********************************************************************/
    public byte[] Convert1TO8bitBuffer(Page PageObj, int ph) {
        // One output byte per pixel, with rows stored back to back and no padding, so the result
        // holds ImageWidth * ImageHeight bytes.
        byte ArrayOfPixels[] = new byte[PageObj.ImageWidth * PageObj.ImageHeight];

        // Source rows are packed most significant bit first and rounded up to whole bytes; pad is
        // the count of unused low bits in each row's last byte. Example: width 10 gives scanwidth
        // 2 and pad 6, so Loop-1 reads one full byte (8 pixels) and Loop-2 reads bits 7 and 6 of
        // the second byte (2 pixels).
        int scanwidth = (PageObj.ImageWidth + 7) / 8;
        int pad = PageObj.ImageWidth % 8;
        pad = pad == 0 ? 0 : 8 - pad;
        int cur = 0, cur1 = 0;

        byte black = (byte) 0x00;
        byte white = (byte) 0xff;

        /*
         * Setting the buffer to all white
         */
        Arrays.fill(ArrayOfPixels, white);

        // cur walks the output and cur1 the packed input; cur1 also advances past the partial last
        // byte of each row, so every row starts on a fresh byte.
        for (int ii = 0; ii < PageObj.ImageHeight; ii++) {
            /*
             * Start Loop-1: 7-> 0-> -1
             */
            for (int j = 0; j < scanwidth - 1; j++) {
                for (int k = 7; k >= 0; k--) {
                    // (byte) white is -1, so a set bit yields -1, stored as 0xff, and a clear bit
                    // yields 0x00; bits are taken from bit 7 down so pixels come out left to
                    // right.
                    ArrayOfPixels[cur++] = (byte) ((((PageObj.ImageBuffer[cur1] >>> k) & 0x0001)) * white);
                }
                cur1++;
            }/* End Loop-1 */

            /*
             * Start Loop-2: 7-> pad
             */
            for (int j = 7; j >= pad; j--) {
                ArrayOfPixels[cur++] = (byte) ((((PageObj.ImageBuffer[cur1] >>> j) & 0x0001)) * white);
            }/* End Loop-2 */
            cur1++;
        }

        // ph == 0 inverts every output byte, so set bits become 0x00 and clear bits 0xff; any
        // other ph keeps set bits as 0xff.
        if (ph == 0) {
            for (int i = ArrayOfPixels.length - 1; i >= 0; --i) {
                ArrayOfPixels[i] = (byte) ~ArrayOfPixels[i];
            }
        }
        return (ArrayOfPixels);
    }

    /**
     * Codes 1, 2 and 3 turn the image 90, 180 and 270 degrees clockwise and return a new
     * TYPE_INT_RGB image; any other value returns biSrc itself unchanged.
     */
    public BufferedImage rotate24BitImage(BufferedImage biSrc, int rotation) {
        switch (rotation) {
        case 1:
            biSrc = rotate90_24Bit(biSrc);
            break;
        case 2:
            biSrc = rotate180_24Bit(biSrc);
            break;
        case 3:
            biSrc = rotate270_24bit(biSrc);
            break;
        }
        return biSrc;
    }

    /**
     * Copies data-buffer elements directly, so each element must be one whole pixel stored row by
     * row, with rows exactly nWidth long. Output row j is source column j read from the bottom row
     * up: with width 3 and height 2 (nSize 6), the first output row takes elements 3 then 0.
     */
    private BufferedImage rotate90_24Bit(BufferedImage biSrc) {
        int nWidth = biSrc.getWidth();
        int nHeight = biSrc.getHeight();

        int i, j, index = 0;

        BufferedImage biDest = new BufferedImage(nHeight, nWidth, BufferedImage.TYPE_INT_RGB);
        DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
        DataBuffer dbDest = biDest.getRaster().getDataBuffer();
        int nSize = dbSrc.getSize();
        for (j = 0; j < nWidth; j++) {
            for (i = 0; i < nHeight; i++) {
                dbDest.setElem(index++, dbSrc.getElem(nSize - nWidth * (i + 1) + j));
            }
        }

        return biDest;
    }

    /**
     * Reversing the whole element sequence mirrors both rows and columns, which is a half turn; it
     * assumes the same one-element-per-pixel layout and keeps the dimensions.
     */
    private BufferedImage rotate180_24Bit(BufferedImage biSrc) {
        int nWidth = biSrc.getWidth();
        int nHeight = biSrc.getHeight();
        int i, j, index = 0;

        BufferedImage biDest = new BufferedImage(nWidth, nHeight, BufferedImage.TYPE_INT_RGB);
        DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
        DataBuffer dbDest = biDest.getRaster().getDataBuffer();
        int dbSize = dbSrc.getSize() - 1;
        for (i = dbSize, j = 0; i >= 0; i--, j++) {
            dbDest.setElem(j, dbSrc.getElem(i));
        }
        return biDest;
    }

    /**
     * Output row j is source column nWidth - 1 - j read top to bottom, a counterclockwise quarter
     * turn. With width 3 and height 2, the first output row takes elements 2 then 5 and the last
     * row takes 0 then 3.
     */
    private BufferedImage rotate270_24bit(BufferedImage biSrc) {
        int nWidth = biSrc.getWidth();
        int nHeight = biSrc.getHeight();
        int i, j, index = 0;

        BufferedImage biDest = new BufferedImage(nHeight, nWidth, BufferedImage.TYPE_INT_RGB);
        DataBuffer dbSrc = biSrc.getRaster().getDataBuffer();
        DataBuffer dbDest = biDest.getRaster().getDataBuffer();

        for (j = 0; j < nWidth; j++) {
            for (i = 0; i < nHeight; i++) {
                dbDest.setElem(index++, dbSrc.getElem((nWidth * (i + 1) - 1) - j));
            }
        }

        return biDest;
    }

    /**
     * Uses the same rotation codes as rotate24BitImage but modifies the IFDBLOCK in place; other
     * codes leave it untouched.
     */
    public void RotateImage(IFDBLOCK pTempIfd, int Rotation) {
        switch (Rotation) {
        case 1:
            Rotate90Actual(pTempIfd);
            break;
        case 2:
            Rotate180Actual(pTempIfd);
            break;
        case 3:
            Rotate270Actual(pTempIfd);
            break;
        }
    }

    /**
     * Clockwise quarter turn of packed data: destination row r holds source column r, filled from
     * the bottom source row upward. Source rows take ceil(width * bits / 8) bytes and destination
     * rows take ceil(height * bits / 8) bytes, with no further alignment.
     */
    private void Rotate90Actual(IFDBLOCK pTempIfd) {

        byte[] pu8RotateBmpData = null;
        byte[] pu8RawBmpData = pTempIfd.pu8ImageData;
        int nIndex = 0;
        int nkIndex = 0;
        int biBitCount = pTempIfd.ICM.getPixelSize();

        int biWidth = Math.abs(pTempIfd.nWidth);
        int biHeight = Math.abs(pTempIfd.nHeight);
        int nColors;
        if (biBitCount >= 16)
            nColors = 1;
        else
            nColors = 1 << biBitCount;

        // Original Width
        int nBytesPerScanLine = (biWidth * biBitCount) / 8;
        // A partial byte rounds up: width 10 at 1 bit per pixel gives 10 / 8 = 1, plus 1, so each
        // source row is 2 bytes.
        if ((biWidth * biBitCount) % 8 != 0) {
            nBytesPerScanLine++;
        }
        int nOriginalW = nBytesPerScanLine;
        int nOriginalPad = 0;
        int nOriginalH = Math.abs(biHeight);
        int nActualHeight = nOriginalH;

        nBytesPerScanLine = (nOriginalH * biBitCount) / 8;
        if ((nOriginalH * biBitCount) % 8 != 0) {
            nBytesPerScanLine++;
        }

        int nRotateW = nBytesPerScanLine;
        int nRotateH = biWidth;
        int nActualWidth = nRotateH;
        int nRotatePad = 0;
        int unTotalOriginalRowBytes = nOriginalW + nOriginalPad;
        int unTotalRotateRowBytes = nRotateW + nRotatePad;
        boolean bMemGot = false;

        bMemGot = true;
        // A new array starts zero-filled, which the 4-bit branch relies on; it has one destination
        // row of unTotalRotateRowBytes for each source column.
        pu8RotateBmpData = new byte[unTotalRotateRowBytes * nRotateH];

        if (biBitCount == 1) {
            byte u8SrcByte;
            int nSrcByteIndex = 0;
            int nSrcBitIndex = 0;

            // outer loop to handle one row in output bitmap
            for (nIndex = 0; nIndex < nActualWidth; nIndex++) {
                // nSrcByteIndex and nSrcBitIndex locate the current source column and carry over
                // between output rows; the destination bit position restarts at the left of each
                // output row.
                int nRotateDestRow = unTotalRotateRowBytes * nIndex;
                int nRotateRowBitIndex = 0;
                int nRotateRowByteIndex = 0;
                // Walking source rows from bottom to top puts the bottom pixel of the column first
                // in each output row, which makes the turn clockwise.
                for (nkIndex = nActualHeight - 1; nkIndex >= 0; nkIndex--) {
                    u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];
                    int temp1;
                    // A clear source bit clears the destination bit through nZeros and a set bit
                    // sets it through nOnes, so every destination bit is written either way.
                    if ((temp1 = (0x00FF & u8SrcByte) & (0x00FF & (nOnes[nSrcBitIndex]))) == 0) {
                        pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] &= nZeros[nRotateRowBitIndex];
                    } else
                        pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] |= nOnes[nRotateRowBitIndex];
                    // After 8 destination pixels, writing moves to the next byte; unused low bits
                    // in the last byte of a row stay 0.
                    if ((++nRotateRowBitIndex) == 8) {
                        nRotateRowBitIndex = 0;
                        nRotateRowByteIndex++;
                    }
                }

                // The source column advances only after a whole output row is done.
                if ((++nSrcBitIndex) == 8) {
                    nSrcBitIndex = 0;
                    nSrcByteIndex++;
                }
            }
        }
        if (biBitCount == 4) {
            // Any exception in this block is caught and dropped, and the partly filled buffer is
            // still installed below.
            try {
                for (nIndex = 0; nIndex < nActualWidth; nIndex++) {
                    // nByteIndex and nBitIndex locate source column nIndex: a bit index of 0 is
                    // the high nibble of its byte and 1 is the low nibble.
                    int nByteIndex = nIndex / 2;
                    int nBitIndex = nIndex % 2;
                    int temp = nIndex * unTotalRotateRowBytes;
                    for (nkIndex = nOriginalH - 1; nkIndex >= 0; nkIndex--) {
                        int n = unTotalOriginalRowBytes * nkIndex;
                        // The destination column is nOriginalH - nkIndex - 1, which rises 0, 1, 2
                        // as nkIndex falls, so each destination byte receives its high nibble
                        // first.
                        int nRotateByteIndex = (nOriginalH - nkIndex - 1) / 2;
                        int nRotateBitIndex = (nOriginalH - nkIndex - 1) % 2;
                        int t = temp + nRotateByteIndex;
                        // A low destination nibble is ORed into the byte whose high nibble was
                        // just assigned; a source low nibble is masked with 0x0F, and a source
                        // high nibble is shifted down 4 after widening to 0-255.
                        if (nRotateBitIndex != 0) {
                            if (nBitIndex != 0) {
                                pu8RotateBmpData[t] |= (0x000F) & (pu8RawBmpData[n + nByteIndex]);
                            }
                            else {
                                // do not clear the low-order nibble
                                pu8RotateBmpData[t] |= (0x00FF & pu8RawBmpData[n + nByteIndex]) >> 4;
                            }
                        }
                        else {
                            // assume we allocated memory with zeroed contents
                            if (nBitIndex != 0) {
                                // Plain assignment writes the high destination nibble and zeroes
                                // the low one before it is ORed in; a source low nibble is moved
                                // up by 4.
                                pu8RotateBmpData[t] = (byte) ((0x00FF & pu8RawBmpData[n + nByteIndex]) << 4);
                            }
                            else {
                                // A source high nibble is already in the high position, so masking
                                // with 0xF0 is enough.
                                pu8RotateBmpData[t] = (byte) ((pu8RawBmpData[n + nByteIndex]) & 0x00F0);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
            }
        }

        // At 8 bits a pixel is one byte, so the same column-to-row walk copies bytes directly.
        if (biBitCount == 8) {
            byte u8SrcByte;
            int nSrcByteIndex = 0;
            for (nIndex = 0; nIndex < nActualWidth; nIndex++) {
                int n = unTotalRotateRowBytes * nIndex;
                int nRotateRowByteIndex = 0;
                for (nkIndex = nActualHeight - 1; nkIndex >= 0; nkIndex--) {
                    u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];
                    pu8RotateBmpData[n + nRotateRowByteIndex] = u8SrcByte;
                    nRotateRowByteIndex++;
                }
                nSrcByteIndex++;
            }
        }

        // Installs the new buffer and swaps the dimensions; both are stored non-negative because
        // they were taken from absolute values.
        pTempIfd.pu8ImageData = pu8RotateBmpData;
        pTempIfd.nWidth = biHeight;
        pTempIfd.nHeight = biWidth;
    }

    /**
     * Half turn: the last source row becomes the first destination row and each row is mirrored.
     * Width and height stay as they are, and unlike the quarter turns the stored values are used
     * without Math.abs.
     */
    private void Rotate180Actual(IFDBLOCK pTempIfd) {
        byte[] pRotatedBits = pTempIfd.pu8ImageData;
        int nWidth = pTempIfd.nWidth;
        int nHeight = pTempIfd.nHeight;
        int nBitsPerPixel = pTempIfd.ICM.getPixelSize();
        int nBytesPerScanLine;
        byte[] pTempData = null;
        int nPadCount;
        int nLastBitIndex;
        int nFirstBits;
        nBytesPerScanLine = (nWidth * nBitsPerPixel) / 8;
        if ((nWidth * nBitsPerPixel) % 8 != 0) {
            nBytesPerScanLine++;
        }

        // padding needed to align a row to four bytes
        nPadCount = 4 - nBytesPerScanLine % 4;

        if (nPadCount == 4) {
            nPadCount = 0;
        }
        // At 1 bit per pixel, nPadCount is replaced by the number of used bits in a row's last
        // byte, which is 0 when the width is a multiple of 8.
        if (nBitsPerPixel == 1) {
            nPadCount = ((nWidth * nBitsPerPixel)) % 8;
        }

        // Equals nBytesPerScanLine * nHeight only when rows end on a byte boundary, which is the
        // only case where this size is allocated.
        int nTotByteCount = ((nWidth * nHeight)) / 8;

        if (nBitsPerPixel == 1 && nPadCount == 0) {
            pTempData = new byte[nTotByteCount];
        }
        else {
            pTempData = new byte[nBytesPerScanLine * nHeight];
        }

        if (nBitsPerPixel == 1) {
            // With byte-aligned rows the whole buffer reverses as one sequence: byte i goes to
            // position nTotByteCount - 1 - i after mapping through CImage.m_u8RevValue, indexed by
            // its unsigned value.
            if (nPadCount == 0 || (nWidth * nBitsPerPixel % 8) == 0) {
                for (int i = 0; i < nTotByteCount; i++) {
                    pTempData[nTotByteCount - 1 - i] = (byte) CImage.m_u8RevValue[pRotatedBits[i] & 0XFF];
                }
            }
            else {
                // Rows end mid-byte, so each mapped source byte is split over two destination
                // bytes, shifted by nFirstBits and nLastBitIndex, to keep each row aligned.
                int nRowPadEnd = nBytesPerScanLine;
                nLastBitIndex = nWidth % 8;
                nFirstBits = 8 - nLastBitIndex;

                int i;
                int j;
                int tt;
                for (i = 0; i < nHeight; i++) {
                    tt = i * nRowPadEnd;
                    for (j = tt; j < nRowPadEnd + tt; j++) {
                        pTempData[j] = 0;
                    }
                }

                int yy;
                int nTemp1 = nBytesPerScanLine - 1;
                int nTemp2 = nHeight - 1;
                // Source row i goes to destination row nHeight - 1 - i. Example: width 10 gives 2
                // bytes per row, nLastBitIndex 2 and nFirstBits 6; source byte 0 adds its mapped
                // value shifted left 6 to destination byte 1 and shifted right 2 to destination
                // byte 0, while source byte 1 adds only its left-shifted value to destination byte
                // 0.
                for (i = 0; i < nHeight; i++) {
                    yy = (nTemp2 - i) * nRowPadEnd;
                    tt = i * nRowPadEnd;
                    for (j = 0; j < nBytesPerScanLine; j++) {
                        // The compound |= narrows the int back to a byte, so bits shifted above
                        // bit 7 are dropped.
                        pTempData[yy + nTemp1 - j] |= CImage.m_u8RevValue[pRotatedBits[j + tt] & 0xFF] << nFirstBits;
                        if (j < nTemp1) {
                            pTempData[yy + nTemp1 - j - 1] |= CImage.m_u8RevValue[pRotatedBits[j + tt] & 0xFF]
                                    >> nLastBitIndex;
                        }
                    }
                }
            }
        }
        // At 8 bits, rows are taken last to first and the bytes within each row last to first.
        if (nBitsPerPixel == 8) {
            int index = 0;
            for (int j = nHeight - 1; j >= 0; j--) {
                for (int q = nBytesPerScanLine - 1; q >= 0; q--) {
                    pTempData[index++] = pRotatedBits[j * nBytesPerScanLine + q];
                }
            }
        }
        if (nBitsPerPixel == 4) {
            int nRemain = nWidth % 2;
            int index = 0;
            if (nRemain == 0) {
                // With even width, bytes are copied in reverse order with the two nibbles of each
                // byte swapped.
                for (int j = nHeight - 1; j >= 0; j--) {
                    int nTemp = j * nBytesPerScanLine;
                    for (int q = nBytesPerScanLine - 1; q >= 0; q--) {
                        pTempData[index++] = (byte) (((pRotatedBits[nTemp + q] & 0x0F) << 4) | ((pRotatedBits[nTemp + q] & 0xFF) >> 4));
                    }
                }
            }
            else {
                // Example with width 3: source bytes [p0 p1][p2 -] become [p2 p1] at q = 1 and [p0
                // 0] at q = 0, so the unused nibble stays at the end of the row.
                for (int j = nHeight - 1; j >= 0; j--) {
                    int nTemp = j * nBytesPerScanLine;
                    for (int q = nBytesPerScanLine - 1; q >= 0; q--) {
                        byte byteSourceHighOrder = (byte) (pRotatedBits[nTemp + q] & 0xF0);
                        byte byteSourceLowOrder;
                        // At q = 0 there is no byte to the left, so the low nibble stays 0 and
                        // fills the row's unused last nibble.
                        if ((q - 1) >= 0) {
                            byteSourceLowOrder = (byte) (pRotatedBits[nTemp + q - 1] & 0x0F);
                        }
                        else {
                            byteSourceLowOrder = 0;
                        }

                        // With odd width, each output byte combines the high nibble of byte q,
                        // kept high, with the low nibble of byte q - 1, kept low.
                        pTempData[index++] = (byte) (byteSourceHighOrder | byteSourceLowOrder);
                    }
                }
            }
        }
        // Only the buffer is replaced; nWidth and nHeight keep their values, as a half turn needs.
        pTempIfd.pu8ImageData = pTempData;
        return;
    }

    /**
     * Counterclockwise quarter turn: source column c becomes destination row width - 1 - c, read
     * from the top source row down, so the top-right pixel starts the first output row. Row sizes
     * are computed as in Rotate90Actual.
     */
    private void Rotate270Actual(IFDBLOCK pTempIfd) {

        byte[] pu8RotateBmpData = null;
        byte[] pu8RawBmpData = pTempIfd.pu8ImageData;
        int nIndex = 0;
        int nkIndex = 0;
        int biBitCount = pTempIfd.ICM.getPixelSize();

        int biWidth = Math.abs(pTempIfd.nWidth);
        int biHeight = Math.abs(pTempIfd.nHeight);
        int nColors;
        if (biBitCount >= 16)
            nColors = 1;
        else
            nColors = 1 << biBitCount;

        // Original Width
        int nBytesPerScanLine = (biWidth * biBitCount) / 8;
        if ((biWidth * biBitCount) % 8 != 0) {
            nBytesPerScanLine++;
        }
        int nOriginalW = nBytesPerScanLine;
        int nOriginalPad = 0;
        int nOriginalH = Math.abs(biHeight);
        int nActualHeight = nOriginalH;

        nBytesPerScanLine = (nOriginalH * biBitCount) / 8;
        if ((nOriginalH * biBitCount) % 8 != 0) {
            nBytesPerScanLine++;
        }

        int nRotateW = nBytesPerScanLine;
        int nRotateH = biWidth;
        int nActualWidth = nRotateH;
        int nRotatePad = 0;
        int unTotalOriginalRowBytes = nOriginalW + nOriginalPad;
        int unTotalRotateRowBytes = nRotateW + nRotatePad;

        pu8RotateBmpData = new byte[unTotalRotateRowBytes * nRotateH];

        if (biBitCount == 1) {
            byte u8SrcByte;
            int nSrcByteIndex = 0;
            int nSrcBitIndex = 0;

            // Destination rows run from last to first while the source column advances from 0, so
            // column 0 lands in the last row.
            for (nIndex = nActualWidth - 1; nIndex >= 0; nIndex--) {

                int nRotateDestRow = unTotalRotateRowBytes * nIndex;
                int nRotateRowBitIndex = 0;
                int nRotateRowByteIndex = 0;
                for (nkIndex = 0; nkIndex <= nActualHeight - 1; nkIndex++) {
                    u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];
                    int temp1;
                    if ((temp1 = (0x00FF & u8SrcByte) & (0x00FF & (nOnes[nSrcBitIndex]))) == 0) {
                        pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] &= nZeros[nRotateRowBitIndex];
                    } else
                        pu8RotateBmpData[nRotateDestRow + nRotateRowByteIndex] |= nOnes[nRotateRowBitIndex];
                    if ((++nRotateRowBitIndex) == 8) {
                        nRotateRowBitIndex = 0;

                        nRotateRowByteIndex++;
                    }
                }

                if ((++nSrcBitIndex) == 8) {
                    nSrcBitIndex = 0;
                    nSrcByteIndex++;
                }
            }
        }
        if (biBitCount == 4) {
            // Here the outer loop walks source rows, which become destination columns.
            // nRotateByteIndex and nRotateBitIndex rise with nIndex, so each destination byte gets
            // its high nibble before its low one.
            for (nIndex = 0; nIndex < nOriginalH; nIndex++) {
                int nRotateByteIndex = nIndex / 2;
                int nRotateBitIndex = nIndex % 2;
                int temp = nIndex * unTotalOriginalRowBytes;
                for (nkIndex = 0; nkIndex < nActualWidth; nkIndex++) {
                    int nByteIndex = nkIndex / 2;
                    int nBitIndex = nkIndex % 2;
                    int n = unTotalOriginalRowBytes * nkIndex;

                    // Source column nkIndex lands in destination row nActualWidth - 1 - nkIndex.
                    int t = (nActualWidth - 1 - nkIndex) * unTotalRotateRowBytes + nRotateByteIndex;
                    if (nRotateBitIndex != 0) {
                        if (nBitIndex != 0) {
                            pu8RotateBmpData[t] |= (0x000F) & (pu8RawBmpData[temp + nByteIndex]);
                        }
                        else {
                            // do not clear the low-order nibble
                            pu8RotateBmpData[t] |= (0x00FF & pu8RawBmpData[temp + nByteIndex]) >> 4;
                        }
                    }
                    else {
                        // assume we allocated memory with zeroed contents
                        if (nBitIndex != 0) {
                            pu8RotateBmpData[t] = (byte) ((0x00FF & pu8RawBmpData[temp + nByteIndex]) << 4);
                        }
                        else {
                            pu8RotateBmpData[t] = (byte) ((pu8RawBmpData[temp + nByteIndex]) & 0x00F0);

                        }
                    }
                }
            }
        }
        // Same walk as the 1-bit case, with one byte per pixel.
        if (biBitCount == 8) {
            byte u8SrcByte;
            int nSrcByteIndex = 0;
            for (nIndex = nActualWidth - 1; nIndex >= 0; nIndex--) {

                int n = unTotalRotateRowBytes * nIndex;
                int nRotateRowByteIndex = 0;
                for (nkIndex = 0; nkIndex <= nActualHeight - 1; nkIndex++) {
                    u8SrcByte = pu8RawBmpData[nkIndex * unTotalOriginalRowBytes + nSrcByteIndex];

                    pu8RotateBmpData[n + nRotateRowByteIndex] = u8SrcByte;
                    nRotateRowByteIndex++;
                }
                nSrcByteIndex++;
            }
        }
        // As in the clockwise turn, the dimensions are swapped and stored as absolute values.
        pTempIfd.pu8ImageData = pu8RotateBmpData;
        pTempIfd.nWidth = biHeight;
        pTempIfd.nHeight = biWidth;
    }
}
