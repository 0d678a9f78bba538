/*
 * Feeds small in-memory bitmaps to two matching decoder sets, the one in this package and the one
 * in com.ibm.mm.viewer.mstech, and checks that both give the same top-down RGB bytes. Each bitmap
 * is wrapped in a FileDownLoad, then startrun(0), MSBmp and LoadPage are called in that order, and
 * the result is read from getIfdBlock. A further test checks that both MSProducer classes render
 * indexed pixels alike.
 */
package com.ibm.mm.viewer.inso;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;

/** The document filter engine's own decoders, and their twins of the imaging engine. */
public class InsoDecodersTest {

    /** A 1 x 2 bitmap of 32 bits a pixel: blue at the bottom, red at the top (rows stored bottom up). */
    static ByteArrayInputStream bmp32() {
        // Sixty-two bytes: the 14-byte file header and 40-byte info header put the pixels at 54,
        // followed by two 4-byte pixels.
        ByteBuffer b = ByteBuffer.allocate(62).order(ByteOrder.LITTLE_ENDIAN);
        // Height 2 is positive, so rows are stored bottom up; the image size 8 is 2 × 4 bytes. The
        // bottom pixel 0x0000ff is stored as ff 00 00 00, which is blue in B-G-R order.
        b.put((byte) 'B').put((byte) 'M').putInt(62).putInt(0).putInt(54)
         .putInt(40).putInt(1).putInt(2).putShort((short) 1).putShort((short) 32).putInt(0).putInt(8)
         .putInt(2835).putInt(2835).putInt(0).putInt(0)
         .putInt(0x0000ff).putInt(0xff0000);
        return new ByteArrayInputStream(b.array());
    }

    /**
     * Expected output, top row first, three R-G-B bytes a pixel: red, then blue. The fourth source
     * byte is dropped, which matches the depth of 24 asserted below.
     */
    static final byte[] RED_OVER_BLUE = { -1, 0, 0, 0, 0, -1 };

    @Test(timeout = 10000)
    public void aBitmapOf32BitsAPixelLoadsAsRgb() throws Exception {
        // The timeout fails the test after ten seconds instead of leaving it hanging.
        FileDownLoad download = new FileDownLoad(bmp32(), null, 0);
        download.startrun(0);
        MSBmp bmp = new MSBmp(download);
        bmp.LoadPage();
        assertArrayEquals(RED_OVER_BLUE, bmp.getIfdBlock().pu8ImageData);
        assertEquals(24, bmp.getIfdBlock().nColorDepth);
    }

    @Test(timeout = 10000)
    public void theImagingEnginesBitmapOf32BitsAPixelLoadsAsRgb() throws Exception {
        com.ibm.mm.viewer.mstech.FileDownLoad download = new com.ibm.mm.viewer.mstech.FileDownLoad(bmp32(), null, 0);
        download.startrun(0);
        com.ibm.mm.viewer.mstech.MSBmp bmp = new com.ibm.mm.viewer.mstech.MSBmp(download);
        bmp.LoadPage();
        assertArrayEquals(RED_OVER_BLUE, bmp.getIfdBlock().pu8ImageData);
        assertEquals(24, bmp.getIfdBlock().nColorDepth);
    }

    @Test
    public void aProducerOfRawPixelsGivesTheirImage() throws Exception {
        // A two-entry palette: index 0 is black and index 1 is white (-1 is 0xff in each channel).
        IndexColorModel blackAndWhite = new IndexColorModel(8, 2, new byte[] { 0, -1 }, new byte[] { 0, -1 }, new byte[] { 0, -1 });
        byte[] pixels = { 0, 1, 1, 0 };
        // Pixels run row by row, so row 0 is 0,1 and row 1 is 1,0. This makes (1,0) white and
        // (1,1) black.
        BufferedImage image = new MSProducer(pixels, 2, 2, blackAndWhite).getBufferedImage();
        BufferedImage twin = new com.ibm.mm.viewer.mstech.MSProducer(pixels, 2, 2, blackAndWhite).getBufferedImage();
        for (BufferedImage each : new BufferedImage[] { image, twin }) {
            assertEquals(0xffffff, each.getRGB(1, 0) & 0xffffff);
            assertEquals(0x000000, each.getRGB(1, 1) & 0xffffff);
        }
    }

    /** A red pixel of 16 bits, its masks in a header of 124 bytes (as most painting programs write it). */
    @Test(timeout = 10000)
    public void aBitmapOf16BitsWithItsMasksInALongHeaderLoads() throws Exception {
        // Pixels start at 138, which is 14 + 124 header bytes; 142 adds one 16-bit pixel padded to
        // a 4-byte row.
        ByteBuffer b = ByteBuffer.allocate(142).order(ByteOrder.LITTLE_ENDIAN);
        // Compression 3 takes the 5-6-5 masks that follow: 0xf800 for red, 0x07e0 for green and
        // 0x001f for blue.
        b.put((byte) 'B').put((byte) 'M').putInt(142).putInt(0).putInt(138)
         .putInt(124).putInt(1).putInt(1).putShort((short) 1).putShort((short) 16).putInt(3).putInt(4)
         .putInt(2835).putInt(2835).putInt(0).putInt(0).putInt(0xf800).putInt(0x07e0).putInt(0x001f);
        // The single pixel has every red bit set and no others.
        b.putShort(138, (short) 0xf800);
        FileDownLoad download = new FileDownLoad(new ByteArrayInputStream(b.array()), null, 0);
        download.startrun(0);
        MSBmp bmp = new MSBmp(download);
        bmp.LoadPage();
        com.ibm.mm.viewer.mstech.FileDownLoad twinDownload = new com.ibm.mm.viewer.mstech.FileDownLoad(new ByteArrayInputStream(b.array()), null, 0);
        twinDownload.startrun(0);
        com.ibm.mm.viewer.mstech.MSBmp twin = new com.ibm.mm.viewer.mstech.MSBmp(twinDownload);
        twin.LoadPage();
        // Both decoders must widen the full 5-bit red to 0xff and leave green and blue at zero.
        assertArrayEquals(new byte[] { -1, 0, 0 }, bmp.getIfdBlock().pu8ImageData);
        assertArrayEquals(new byte[] { -1, 0, 0 }, twin.getIfdBlock().pu8ImageData);
    }
}
