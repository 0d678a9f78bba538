package Snow;

import java.awt.Color;
import java.awt.Font;

// Measures text width and decodes packed bitmap rows into pixels.
class BitmapRenderer {

    /* ============================================================
     * Text width measurement helper
     * ============================================================ */
    static final double measureWidth(Font font,
                                                 String text,
                                                 Archive archive) {
        double w = archive.font.getStringBounds(text,
                                                 archive.fontRenderContext).getWidth();
        if (w < 0.0) w = -w;
        return w;
    }

    /* ============================================================
     * Bitmap rendering
     * ============================================================ */
    static int decodeBitmap(DrawContext drawContext,
                                        Archive archive,
                                        byte[] pRGBs,
                                        byte[] pixels,
                                        Rgbquad[] rgbquads,
                                        int size) {
        byte[] color              = new byte[10];
        int    nStartSrcPos       = 0;  // Position of start of pixel color data.
        int srcPos            = 0;
        int byteVal           = 0;

        // Set the drawing color from the archive's red, green and blue values.
        archive.color = new Color(archive.red, archive.green, archive.blue);
        archive.graphics.setColor(archive.color);

        // Compute the legal limit of the loop.
        int limit = size;

        // Read the zero-terminated length field that precedes the pixel data.
        if (3 != archive.compression) {
            int i = 0;

            // Copy the length field up to its terminating zero.
            while ((nStartSrcPos < pRGBs.length) && (i < color.length - 1)
                   && (pRGBs[nStartSrcPos] != 0)) color[i++] = pRGBs[nStartSrcPos++];

            nStartSrcPos++;
            color[i]  = 0;

            // Extract the length of the pixels field.
            int nCount   = PaletteUtil.readLength(color);       // Number of pixels in the pixel array.

            limit     = Math.max(0, Math.min(nCount + nStartSrcPos, pRGBs.length));
            srcPos    = nStartSrcPos;
        }

        // At this point, limit marks the end of the pixel data.

        int dstPos           = (int) archive.left + archive.inset;
        int top           = (int) archive.top  + archive.gap + archive.spacing;
        int nLeftExtra    = dstPos + archive.leftPad;
        int nTopExtra     = top    + archive.topPad;
        int nRitExtra     = nLeftExtra + archive.rightPad;
        double  fRepeatVert   = ((float) archive.unitWidth)/archive.scale;
        int nRepeatVert_1 = 0;
        int nRepeatVert_2 = 0;

        if (1.0 > fRepeatVert) {
            nRepeatVert_1    = (int) (1.0/fRepeatVert);
            nRepeatVert_2    = 1;

            // Sometimes we get a value like 0.5.
            if (0.5 == fRepeatVert) {

                // Select alternating single height and empty lines.
                if (0 == (archive.sequence & 1)) {
                    nRepeatVert_2 = 1;
                } else {
                    nRepeatVert_2 = 0;
                }
            }
        } else {

            // In this case, we can store the integer or truncated height amount in nRepeatVert.

            nRepeatVert_1    = (int) fRepeatVert;
            nRepeatVert_2    = (int) fRepeatVert;

            if (1.5 == fRepeatVert) {

                // Select alternating single and double height lines.
                if (0 == (archive.sequence & 1)) {
                    nRepeatVert_2    = 1;
                    nRepeatVert_1    = 1;
                } else {
                    nRepeatVert_2    = 2;
                    nRepeatVert_1    = 2;
                }
            }
        }

        archive.sequence++;

        // Compression type 2: literal runs and repeated bytes.
        if (2 == archive.compression) {
            byte arg[] = new byte[10000];
            int  i = 0;

            while ((srcPos < limit) && (i < arg.length)) {
                byteVal = 0xFF&(int)pRGBs[srcPos++];

                if (byteVal < 128) {
                    byteVal++;
                    for (int j=0;(j<byteVal) && (srcPos < limit) && (i < arg.length);j++) {
                        arg[i++] = pRGBs[srcPos++];
                    }
                } else if (byteVal > 128) {
                    if (srcPos >= limit) break;

                    byteVal = byteVal ^ 255;

                    byteVal  += 2;
                    for (int j=0;(j<byteVal) && (i < arg.length);j++)  {
                        arg[i++] = pRGBs[srcPos];
                    }

                    srcPos++;
                }
            }

            // Now we can adjust the values.

            srcPos    = 0;
            limit = i;
            pRGBs     = arg;
        } else if (1 == archive.compression) {
            byte arg[] = new byte[10000];
            int  i=0;
            int j;

            // We must decompress the thing first: each count byte repeats the following byte count + 1 times.

            while ((srcPos < limit) && (i < arg.length)) {
                int nCount = pRGBs[srcPos++];

                if (srcPos >= limit) break;

                j = 0;
                do {
                    arg[i++] = pRGBs[srcPos];
                } while ((++j <= nCount) && (i < arg.length));

                srcPos++;
            }

            // At this point, limit marks the end of the decompressed data.

            srcPos    = 0;
            limit = i;
            pRGBs     = arg;
        } else if (3 == archive.compression) {
            int run = 0;

            int nSrcAddr   = 0;                // Index within pSrc.

            // Read the zero-terminated length field, then decode the chunks that follow it.
            {
                int nIndex = 0;

                while ((nIndex < pRGBs.length) && (nIndex < color.length - 1)
                       && (pRGBs[nIndex] != 0)) {
                    color[nIndex] = pRGBs[nIndex];
                    nSrcAddr++;
                    nIndex++;
                }

                nSrcAddr++;
                color[nIndex]  = 0;

                for (int nPixelCount = PaletteUtil.readLength(color);
                     (nPixelCount > 0) && (nSrcAddr < pRGBs.length);) {

                    byte chunkCount = pRGBs[nSrcAddr];

                    // The top three bits hold the number of bytes to copy, minus one.
                    int nChunkCount  = (chunkCount & 0xe0) >> 5;
                    int nChunkSize   = (nChunkCount
                                    + 1)
                                    & 0xFF;

                    nChunkCount      = (int) (chunkCount & 0x1f);  // Pick off the low-order five bits.

                    // A skip of 31 is extended by following bytes until one is not 255.
                    if (31 == nChunkCount) {

                        do {
                            nSrcAddr++;
                            nPixelCount--;
                            if (nSrcAddr >= pRGBs.length) break;
                            nChunkCount += (0xFF&(int)pRGBs[nSrcAddr]);
                        }
                        while (255 == (0xFF&(int)pRGBs[nSrcAddr]));
                    }

                    nSrcAddr++;        // Skip chunk flag byte.
                    nPixelCount--;        // Decrement the number of pixels remaining by 1.

                    // Copy nChunkSize bytes after skipping nChunkCount positions.

                    int j = nChunkCount + run;

                    if ((nSrcAddr + nChunkSize > pRGBs.length) || (j + nChunkSize > pixels.length)) break;

                    System.arraycopy(pRGBs, nSrcAddr, pixels, j, nChunkSize);

                    nSrcAddr     +=  nChunkSize;
                    nPixelCount   -=  nChunkSize;
                    run    = j + nChunkSize;
                }

                if (size < run) size = run;
                size = Math.max(0, Math.min(size, Math.min(pixels.length, pRGBs.length)));

                // Now copy the decoded pixels back into source.
                System.arraycopy(pixels, 0, pRGBs, 0, size);

                srcPos          = 0;
                limit   = size;
            }
        }

        if ((null != archive.header) && (1 == archive.header.planes)) {

            // 4-bit color: each byte holds two indices into the color table.
            if (4 == archive.header.bitCount) {
                int redIndex = 0;                    // Used to select an entry from the index table.
                byte arg[]   = pRGBs;

                int left=nRitExtra;

                if (true == drawContext.fillRuns) {
                    for (int i=0;i<nRepeatVert_2;i++) {
                        drawRun(archive, left, nTopExtra+i, (int) (limit*2*fRepeatVert));
                    }
                } else {
                    for (int rgb = 0;rgb<limit;rgb+=nRepeatVert_1) {
                        int tableIndex = ((arg[rgb])&0xFF);

                        redIndex         = tableIndex >>4; // Index into first table.
                        redIndex         = redIndex   &0x0f;

                        int  red   = 0xff&(int) rgbquads[redIndex].rgbRed;
                        int  green = 0xff&(int) rgbquads[redIndex].rgbGreen;
                        int  blue  = 0xff&(int) rgbquads[redIndex].rgbBlue;

                        archive.graphics.setColor(new Color(red, green, blue));

                        // Expand the number of vertical pixels we draw based on the scale factor.
                        for (int i=0;i<nRepeatVert_2;i++) {
                            archive.graphics.drawLine(left, nTopExtra+i,  left, nTopExtra);
                        }

                        left++;
                        redIndex = (arg[rgb]) &0xFF &0x0F;

                        red   = 0xff&(int) rgbquads[redIndex].rgbRed;
                        green = 0xff&(int) rgbquads[redIndex].rgbGreen;
                        blue  = 0xff&(int) rgbquads[redIndex].rgbBlue;

                        archive.graphics.setColor(new Color(red, green, blue));

                        for (int i=0;i<nRepeatVert_2;i++) {
                            archive.graphics.drawLine(left, nTopExtra+i,  left, nTopExtra);
                        }

                        left++;
                    }
                }
            } else if (8 == archive.header.bitCount) {

                // For 8-bit color, there is one byte for each pixel and it is an index into the color table.
                byte arg[] = pRGBs;

                if (true == drawContext.fillRuns) {
                    int left = nRitExtra;
                    for (int i=0;i<nRepeatVert_2;i++) {
                        drawRun(archive, left, nTopExtra+i, (int) (limit*fRepeatVert));
                    }
                } else {
                    int left=nRitExtra;    // Keep track of left edge of the image.

                    for (int c=0;c<limit;c+=nRepeatVert_1) {
                        int redIndex     = 0xFF&arg[c]; // Index into table.

                        int red    = 0xff&(int) rgbquads[redIndex].rgbRed;
                        int green  = 0xff&(int) rgbquads[redIndex].rgbGreen;
                        int blue   = 0xff&(int) rgbquads[redIndex].rgbBlue;

                        archive.graphics.setColor(new Color(red, green, blue));

                        // Expand the number of vertical pixels we draw based on the scale factor.
                        for (int i=0;i<nRepeatVert_2;i++) {
                            archive.graphics.drawLine(left, nTopExtra+i,  left, nTopExtra);
                        }

                        left++;
                    }
                }
            }
        } else if ((null != archive.header) && (3 == archive.header.planes)) {

            int nRedPos, nGreenPos, nBluePos;

            byte arg[]  = pRGBs;
            nRedPos  = 0;

            // The RGB data occupies 3 bytes per pixel; skip a zero-terminated prefix if one is present.

            while ((arg[nRedPos] != 0) && (nRedPos < limit)) nRedPos++;

            if (nRedPos == limit) {
                nRedPos    = 0;
                nGreenPos  = nRedPos + 1;
                nBluePos   = nRedPos + 2;
            } else {
                limit = limit - (nRedPos + 1);
                nRedPos++;
                nGreenPos  = nRedPos + 1;
                nBluePos   = nRedPos + 2;
            }

            if (true == drawContext.fillRuns) {
                int left  = nRitExtra;
                for (int i=0;i<nRepeatVert_2;i++) {
                    drawRun(archive, left, nTopExtra+i, (int) (limit/3*fRepeatVert));
                }
            } else {
                for (int c = 0; c < limit; c+=3, nRedPos+=3, nGreenPos+=3, nBluePos+=3) {

                    int red    = 0xff&arg[nRedPos];
                    int green  = 0xff&arg[nGreenPos];
                    int blue   = 0xff&arg[nBluePos];

                    archive.graphics.setColor(new Color(red, green, blue));

                    // Expand the number of horizontal pixels we draw based on the scale factor.
                    if (1.5 == fRepeatVert) {
                        if (0 == (c & 1)) {
                            nRepeatVert_1 = 1;
                        } else {
                            nRepeatVert_1 = 2;
                        }
                    }

                    for (int i=0;i<nRepeatVert_1;i++) {
                        if (0 < nRepeatVert_2) {
                            archive.graphics.drawLine(nRitExtra, nTopExtra,  nRitExtra, (nTopExtra + nRepeatVert_2));
                        }

                        nRitExtra++;
                    }
                }
            }
        } else {
            // Render 1-bit color bitmap.
            int c = 128;                 // Bit mask within the current source byte.
            double fLeft = nRitExtra;

            while (true) {
                if (srcPos >= limit) break;

                int nWhiteCount = 0;

                // Measure white space gap.
                while ((0 == (c & pRGBs[srcPos])) && (srcPos < limit)) {
                    nWhiteCount++;
                    c >>= 1;

                    if (0 == c) {
                        c = 128;
                        srcPos++;
                    }
                }

                // If reached the end of the record, stop.
                if (srcPos == limit) break;

                int nLeft = nRitExtra + (int) (nWhiteCount*fRepeatVert);
                double fStart = fLeft + nWhiteCount*fRepeatVert;

                int nBlackCount = 0;

                // Measure length of line that we draw on the bitmap.
                while ((c & pRGBs[srcPos]) != 0 && (srcPos < limit)) {
                    nBlackCount++;      // Increment the count of black space.
                    c >>= 1;

                    if (0 == c) {
                        c = 128;
                        srcPos++;
                    }
                }

                int nBlackCountShort = (int) (nBlackCount*fRepeatVert + 0.5);

                // Repeat the bitmap lines an integral number of times based on the scale factor.
                if (true == drawContext.fillRuns) {
                    for (int i=0;i<nRepeatVert_2;i++) {

                        // Only draw valid text, not the empty space at beginning of line.
                        if (1 <= archive.sequence) {
                            drawRun(archive, (int) fStart, nTopExtra+i, nBlackCount);
                        }
                    }
                } else {
                    for (int i=0;i<nRepeatVert_2;i++) {
                        archive.graphics.drawLine((int) fStart,  nTopExtra+i,  (int) fStart + nBlackCountShort,  nTopExtra+i);
                    }
                }

                fLeft          = fStart + nBlackCount*fRepeatVert;
                nRitExtra    = nBlackCountShort + nBlackCount;
            }
        }

        switch (archive.compression) {
        case 2: case 1:
            // Decompressed data: copy the resulting pixels back out.
            size  = Math.min(limit, pixels.length);
            System.arraycopy(pRGBs, 0, pixels, 0,  size);
            break;
        case 0:
            size  = Math.max(0, Math.min(limit - nStartSrcPos, pixels.length));
            System.arraycopy(pRGBs, nStartSrcPos, pixels, 0,  size);
            break;
        default:
            break;
        }

        // Advance the drawing position by the number of lines drawn.
        for (int i=0;i<nRepeatVert_2;i++) archive.top++;

        return size;
    }
}
