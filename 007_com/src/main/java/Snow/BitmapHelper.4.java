package Snow;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;

final class BitmapHelper {
    static int ROW_STEP = 2;
    static int BLOCK_SIZE = 100;
    static final int MIN_LENGTH = 5;
    static final int ZERO = 0;

    static void initBuffers(PdfDocumentState reader, int value) {
        reader.header = new byte[5];
        reader.glyphTable = J2C.allocTable(1);
        reader.charMap = J2C.allocMap(256);
        reader.metrics = new double[8];
        reader.scale = new double[2];
        initFont(reader, value);
        reader.fontName = new byte[10];
        "Arial".getBytes(0, 5, reader.fontName, 0);
    }

    static final void applyDefaults(PdfDocumentState reader) {
        reader.xScale = 1.0;
        reader.yScale = 0.0;
        reader.xOffset = 0.0;
        reader.yOffset = 1.0;
        reader.xSkew = 0.0;
        reader.ySkew = 0.0;
        reader.ascent = 0.0;
        reader.descent = 0.0;

        if (reader.lineWidth != 0.0)
            applyStyle(reader);

        // These reset after applyStyle, so both end at 0 whether or not it ran.
        reader.italicAngle = 0.0;
        reader.underline = 0.0;
    }

    static final int renderBitmap(Snowbnd lowLib, Dib Dib, PdfDocumentState reader, boolean now) 
    {
        int startLine;
        int i;
        int rows;
        int nRow = RasterMath.rowBytes(Dib.header.biWidth, Dib.header.biBitCount);
        byte[] p0 = null;

        // The extra bytes cover writeRows, which whitens nRow + 10 bytes of this buffer.
        p0 = new byte[nRow + 100];
        if (p0 == null)
        {
            reader.stream = null;
            return -1;
        }

        // Copy rows of pixels into the rasterizer, a block of rows at a time
        if (Dib.header.biBitCount == 1)
            rows = 100;
        else
            rows = 10;
        int[] lPic1;
        byte[] pic = null;
        DataBuffer dbuf = reader.image.getRaster().getDataBuffer();
        switch (dbuf.getDataType()) {
          case DataBuffer.TYPE_INT:
            lPic1 = ((DataBufferInt)dbuf).getData();
            // Each int pixel becomes three bytes with its low byte first and its top byte dropped,
            // e.g. 0x00112233 gives 0x33, 0x22, 0x11.
            pic = new byte[lPic1.length * 3];
            for (int j=0, i1=0; j < lPic1.length; j++) {
              pic[i1+2] = (byte) ((lPic1[j] >> 16) & 0xff);
              pic[i1+1] = (byte) ((lPic1[j] >> 8) & 0xff);
              pic[i1  ] = (byte) ((lPic1[j]     ) & 0xff);
              i1 += 3;
            }
            break;
          default:
            // Any other buffer type must be a DataBufferByte, or this cast throws
            // ClassCastException.
            pic = ((DataBufferByte)dbuf).getData(); 
            break;
        }
        if (now == false)
        {
            for (i = 0; i < Dib.header.biHeight; i += rows) { // copy, grab, copy, grab, . . .
                // Clip the last block, e.g. height 250 with 100 rows per block writes rows 0, 100
                // and 200, the last block holding 50 rows.
                if (i + rows > Dib.header.biHeight)
                    rows = Dib.header.biHeight - i;
                writeRows(i, p0, Dib, nRow, rows, lowLib, pic);
            }
        } else {
            // flip the pixel rows vertically in place
            startLine = Dib.header.biHeight - 1;
            // Swap row i with row height-1-i, using p0 as the temporary row; with height 5 rows
            // 0↔4 and 1↔3 swap and row 2 stays.
            for (i = 0; i < Dib.header.biHeight / 2; i++,startLine--) {
                System.arraycopy(pic, i * nRow, p0, 0, nRow);
                System.arraycopy(pic, startLine * nRow, pic, 
                nRow * i, nRow);
                System.arraycopy(p0, 0, pic, nRow * startLine, nRow);
            }
        }
        // Both branches release the stream and font file, so reader.stream must be non-null here.
        reader.stream.finalize();
        reader.stream = null;

        reader.image = null;        
        reader.fontFile.file.finalize();  
        reader.fontFile.file = null;
        reader.fontFile.input = null;
        reader.fileData = null;
        return 0;      
    }

    static final int writeRows(int startLine, byte[] pBuffer, Dib Dib, int nRow, 
            int rows, Snowbnd lowLib, byte[] lPic) {
        int i, index = 0;
        int lastByte;
        int firstByte;
        int short0 = 0;
        int short1 = 0;
        int end;
        int bit = (startLine & 7);

        try 
        {
            for (i = 0; i < rows; i++) 
            {
                if (Dib.header.biBitCount == 1) // 1 bit bitmaps are packed 8 pixels per byte
                { 
                    for (end = 0; end < nRow + 10; end++)
                    {
                        pBuffer[end] = (byte) 0xff; // set to white
                    }

                    index = startLine * Dib.header.biWidth; // input pointer
                    lastByte = startLine & 7; // start in row
                    firstByte = 0; // start out row
                    int mask = 0x80;
                    for (int index1 = 0; index1 < Dib.header.biWidth; 
                            index1++) 
                    {
                        // Input holds one byte per pixel; a value below 128 clears its bit in the
                        // white byte, making that pixel black.
                        if ((lPic[index++] & 0xff) < 128) 
                        {
                            pBuffer[firstByte] ^= mask; // grab
                        }

                        lastByte += 8;
                        mask = mask >> 1;

                        // After 8 pixels move to the next output byte; width 10 fills one byte and
                        // 2 bits of the next, the rest staying white.
                        if (mask == 0) 
                        {
                            lastByte = startLine & 7; // reset
                            firstByte++;
                            mask = 0x80; // start over
                        }
                    }
                } else if (Dib.header.biBitCount == 8) {
                    // Source rows are read at width bytes each with no row padding.
                    System.arraycopy(lPic, startLine * Dib.header.biWidth, pBuffer, 0,
                        Dib.header.biWidth);
                }
                else           // 24 bit case
                {
                    System.arraycopy(lPic, startLine * Dib.header.biWidth * 3, pBuffer, 0,
                        Dib.header.biWidth * 3);
                }

                lowLib.put_raster(pBuffer, startLine++, nRow);
            }
        } catch (ArrayIndexOutOfBoundsException e) {System.out.println(e.toString());}

        return 0;
    }

    static final int releaseResources(PdfDocumentState reader) {
        // clearState runs only when flag is exactly 1.
        if (reader.flag == 1) {
            clearState(reader);
        }
        if (reader.stream != null) {
            reader.stream = null;
        }   	
        reader.intCache = null;
        reader.thisCache = null;
        reader.fontChainRef.pFontChain = null;
        reader.image = null;
        reader.stream = null;
        reader.fileData = null;
        reader.fileName = null;
        reader.header = null;
        reader.glyphTable = null;
        reader.charMap = null;
        reader.handle = null;
        reader.metrics = null;
        reader.scale = null;
        Object O = (Object)null;
        return 0;
    }

}
