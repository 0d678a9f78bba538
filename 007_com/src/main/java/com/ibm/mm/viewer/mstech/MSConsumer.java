/*
 * Collects decoded page pixels into either a BufferedImage or a raw byte array, and tells waiting
 * threads when they are ready through the jpgToICMonitor object. The Page constructor converts an
 * in-memory page buffer at once. The other constructors leave the object to be driven as an
 * ImageConsumer: setDimensions and setColorModel, in either order, allocate the target, and
 * setPixels fills it. getDimensions and getDataOnly switch modes and take effect only if called
 * before the producer delivers. Errors are caught, stored on the monitor and announced with
 * notifyAll, and getBufferedImage and getData return null until isDataDone is set.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.util.Arrays;
import java.util.Hashtable;

public class MSConsumer implements ImageConsumer {
        /**
         * Monitor for waiting threads: error paths store the Throwable in jpegException and set
         * isJpegException, and completion paths call notifyAll, all while holding its lock.
         */
        M_Object jpgToICMonitor = new M_Object();
        public int m_Width;
        public int m_Height;
        int [] m_data;
        /**
         * Raw pixel bytes in data-only mode: three bytes per pixel for 24-bit input, one byte per
         * pixel otherwise.
         */
        byte [] m_UncompData;
        ColorModel m_ColorModel;
        BufferedImage m_BufImage;
        /**
         * Set when the target is complete or decoding ended with an error; the getters return null
         * until then.
         */
        boolean isDataDone;
        private boolean m_isIOCA;
        Page m_Page;
        IndexColorModel m_ICM;
        boolean m_isInverted;
        boolean m_isTif;
        byte[] reds;
        byte[] greens;
        byte[] blues;
        /**
         * Set by getDimensions, after which the callbacks only record the size.
         */
        boolean m_isOnlyForDimensions;
        /**
         * Set by getDataOnly, after which pixels go into m_UncompData instead of m_BufImage.
         */
        boolean m_isOnlyForData;
        boolean m_is24Bit;
        /**
         * Preset from the page or set through setBitDepth. A value of 24 selects RGB in
         * setColorModel, and any value but 8 selects three-byte storage in the int setPixels.
         */
        int bitDepth;

        public MSConsumer(Object hPage, boolean isInvert, boolean isTif)
        {
                m_Page=(Page)hPage;
                m_ICM=m_Page.ICM;
                m_Width = m_Page.ImageWidth;
                m_Height=m_Page.ImageHeight;
                m_isInverted = isInvert;
                m_isTif = isTif;
		bitDepth = m_Page.ColorDepth;
                try
                {
                    // Depth 1 uses the page palette as is. Depths 4 and 8 swap in an inverted copy
                    // of the palette when isInvert is set.
                    switch(m_Page.ColorDepth)
                    {
                        case 1:
                           m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_BYTE_BINARY, m_ICM);
                        break;
                        case 4:
                            if(m_isInverted)
                            {
                                reds = new byte[16];
                                m_ICM.getReds(reds);
                                greens = new byte[16];
                                m_ICM.getGreens(greens);
                                blues = new byte[16];
                                m_ICM.getBlues(blues);
                                for(int i = 0; i < 16; i++)
                                {
                                    // Bitwise NOT inverts each 8-bit component, so 0x10 becomes
                                    // 0xEF.
                                    reds[i] = (byte)(~reds[i]);
                                    greens[i] = (byte)(~greens[i]);
                                    blues[i] = (byte)(~blues[i]);
                                }
                                m_ICM = new IndexColorModel(4, 16, reds, greens, blues);
                            }
                            m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
                        break;
                        case 8:
                            if(m_isInverted)
                            {
                                reds = new byte[256];
                                m_ICM.getReds(reds);
                                greens = new byte[256];
                                m_ICM.getGreens(greens);
                                blues = new byte[256];
                                m_ICM.getBlues(blues);
                                for(int i = 0; i < 256; i++)
                                {
                                    // 255 minus the unsigned value gives the same inversion, so
                                    // 0x30 becomes 0xCF.
                                    reds[i] = (byte)(((255 - (reds[i] & 0x00ff))) & (0x00ff));
                                    greens[i] = (byte)(((255 - (greens[i] & 0x00ff))) & (0x00ff));
                                    blues[i] = (byte)(((255 - (blues[i] & 0x00ff))) & (0x00ff));
                                }
                                m_ICM = new IndexColorModel(8, 256, reds, greens, blues);
                            }
                            m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
                        break;
                    }

                    if(m_Page.ColorDepth == 4)
                    {
                        // Unpack two 4-bit pixels per byte into one byte per pixel
                        byte data[] = new byte[m_Width*m_Height];
                        // A page buffer shorter than the image ends the unpacking at the
                        // out-of-range index, and the remaining pixels stay 0.
                        try
                        {
                            // padding stays 0, so source rows follow each other with no gap bytes.
                            int padding = 0;
                            for(int j = 0; j < m_Height; j++)
                            {
                                // Each source row holds (width+1)/2 bytes, with the first pixel in
                                // the high nibble; for width 5 a row is 3 bytes.
                                for(int i = 0; i < ((m_Width+1)/2); i++)
                                {
                                    data[j*m_Width+(i*2)] = (byte) (((m_Page.ImageBuffer[(i+j*(((m_Width+1)/2)+padding))] >> 4) & 0xf));
                                    // The low nibble is written except for the last byte of an
                                    // odd-width row, where it would belong to a pixel past the row
                                    // end.
                                    if ((i != (((m_Width+1)/2)-1)) || ((m_Width % 2) == 0))
                                    {
                                        data[(i*2)+1+j*m_Width] = (byte) ((m_Page.ImageBuffer[(i+j*(((m_Width+1)/2)+padding))] & 0xf));
                                    }
                                }
                            }
                        }
                        catch(ArrayIndexOutOfBoundsException ae)
                        {
                        }
                        WritableRaster wraster = m_BufImage.getRaster();
                        wraster.setDataElements(0, 0, m_Width, m_Height, data);

                        // The unpacked image is redrawn into a new indexed image with the same
                        // palette, which replaces m_BufImage.
                        BufferedImage temp= new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
                        Graphics g = temp.getGraphics();
                        g.drawImage(m_BufImage, 0, 0, null);
                        m_BufImage = temp;
                    }
                    else if(m_Page.ColorDepth == 24)
                    {

                        m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_INT_RGB);
                        // Writes straight into the image's int array, one packed 0xRRGGBB value
                        // per pixel from three consecutive buffer bytes, so 0x12, 0x34, 0x56
                        // become 0x123456. The buffer needs at least 3*width*height bytes.
                        int[] tempInt = ((DataBufferInt) m_BufImage.getRaster().getDataBuffer()).getData();
                        for(int i = 0; i < tempInt.length; i++)
                        {
                            tempInt[i] = ((m_Page.ImageBuffer[3*i] & 0xff)<<16)|((m_Page.ImageBuffer[(3*i)+1] & 0xff)<<8)|(m_Page.ImageBuffer[(3*i)+2] & 0xff);
                        }
                    }
                     else
                    {
                        // For the remaining depths the page buffer goes into the raster as is; the
                        // redraw into a fresh indexed image with m_ICM happens only when the page
                        // is not inverted.
                        WritableRaster wraster = m_BufImage.getRaster();
                        wraster.setDataElements(0, 0, m_Width, m_Height, m_Page.ImageBuffer);
                        if(!m_isInverted)
                        {
                            BufferedImage temp= new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, m_ICM);
                            Graphics g = temp.getGraphics();
                            g.drawImage(m_BufImage, 0, 0, null);
                            m_BufImage = temp;
                        }
                    }
                }

                catch (Throwable e) {
                    // A failure is stored on the monitor and waiters are woken; the block below
                    // still runs afterwards.
                    synchronized (jpgToICMonitor) {
                        jpgToICMonitor.isJpegException = true;
                        jpgToICMonitor.jpegException = e;
                        jpgToICMonitor.notifyAll();
                    }
                }

                // Runs after both success and failure. jpeg is set after notifyAll, but woken
                // threads cannot continue until this block releases the lock, so they see it set.
                synchronized(jpgToICMonitor)
                {
                    jpgToICMonitor.notifyAll();
                    jpgToICMonitor.jpeg = true;
                }
                isDataDone =true;
        }

        public MSConsumer()
                {

        }
        public MSConsumer(boolean isIOCA)
        {
                m_isIOCA = isIOCA;
        }

        /**
         * setDimensions then signals completion as soon as the size is known, and setColorModel
         * and setPixels return at once.
         */
        public void getDimensions()
        {
            m_isOnlyForDimensions = true;
        }

        /**
         * Must be set before setColorModel or setDimensions allocate, so that they create a byte
         * array instead of an image.
         */
        public void getDataOnly()
        {
            m_isOnlyForData = true;
        }

        public void setDimensions(int w, int h) {
                m_Width = w;
                m_Height = h;
                try
                {
                        // In dimension-only mode the size is all that is needed, so completion is
                        // signalled at once.
                        if(m_isOnlyForDimensions)
                        {
                            isDataDone = true;
                            synchronized(jpgToICMonitor)
                            {
                                jpgToICMonitor.notifyAll();
                            }
                        }
                        else
                        {
                            // Allocates only if setColorModel already ran and nothing is allocated
                            // yet, so whichever of the two callbacks comes second allocates, and a
                            // repeated call changes nothing.
                            if(m_ColorModel != null && m_BufImage == null && m_UncompData == null)
                            {
                                // This path does not check bitDepth: any DirectColorModel gets
                                // three bytes per pixel or an RGB image.
                                if(m_ColorModel instanceof DirectColorModel)
                                {
                                    if(m_isOnlyForData)
                                    {
                                        m_UncompData = new byte[this.m_Width * this.m_Height * 3];
                                    }
                                    else
                                    {
                                        m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_INT_RGB);
                                    }
                                }
                                else
                                {
                                    if(m_isOnlyForData)
                                    {
                                        m_UncompData = new byte[this.m_Width * this.m_Height];
                                    }
                                    else
                                    {
                                        // Any other model is cast to IndexColorModel; a model of
                                        // another kind throws ClassCastException, which the catch
                                        // records on the monitor.
                                        m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel)m_ColorModel);
                                    }
                                }
                            }
                        }
                }
                catch (Throwable e) {
                synchronized (jpgToICMonitor) {
                jpgToICMonitor.isJpegException = true;
                        jpgToICMonitor.jpegException = e;
                        jpgToICMonitor.notifyAll();
                }
                }
        }

        public void setBitDepth(int val)
        {
            bitDepth = val;
        }

        public void setColorModel(ColorModel cm) {
            if(m_isOnlyForDimensions)
            {
                return;
            }
            try
            {
                // The model is kept even when nothing is allocated, for setDimensions and
                // getColorModel.
                m_ColorModel = cm;
                // m_Width above 0 means the size is already known.
                if(this.m_Width > 0 && m_BufImage == null && m_UncompData == null)
                {
                    // Only a DirectColorModel at bitDepth 24 gets the RGB layout. A
                    // DirectColorModel at another depth takes the other branch: it gets one byte
                    // per pixel in data-only mode, while in image mode its cast to IndexColorModel
                    // throws and is recorded.
                    if(cm instanceof DirectColorModel && bitDepth == 24)
                    {
                        m_is24Bit = true;
                        if(m_isOnlyForData)
                        {
                            m_UncompData = new byte[this.m_Width * this.m_Height *3];
                        }
                        else
                        {
                            m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_INT_RGB);
                        }
                    }
                    else
                    {
                        if(m_isOnlyForData)
                        {
                            m_UncompData = new byte[this.m_Width * this.m_Height];
                        }
                        else
                        {
                            m_BufImage = new BufferedImage(m_Width, m_Height, BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel)cm);
                        }
                    }
                }
            }
            catch (Throwable e) {
                synchronized (jpgToICMonitor) {
                    jpgToICMonitor.isJpegException = true;
                    jpgToICMonitor.jpegException = e;
                    jpgToICMonitor.notifyAll();
                }
            }
        }

        public void setHints(int hints) {
        }

        public void setProperties(Hashtable props) {
        }

        public void imageComplete(int status) {
                // An error status also wakes waiters and sets jpeg. Other statuses only mark the
                // data done without notifying, leaving the wake-up to setPixels.
                if(status == ImageConsumer.IMAGEERROR){
                    synchronized(jpgToICMonitor)
                        {
                                isDataDone = true;
                            jpgToICMonitor.notifyAll();
                            jpgToICMonitor.jpeg = true;
                    }
                }

                isDataDone = true;

        }

        public void setPixels(int x, int y, int w, int h, ColorModel cm, byte[] data, int offset, int scan) {
            try
            {
            if(m_isOnlyForDimensions)
            {
                return;
            }
            // Rows are copied to baseoff + j*w with the block width as the stride, which matches
            // the image layout when each block spans the full width: rows 10 to 19 of a 100-wide
            // image start at byte 1000.
            if(m_isOnlyForData)
            {
                int count=0;
                int baseoff = y*w+x;
                for(int j = 0; j < h; j++)
                    System.arraycopy(data, offset+j*scan, m_UncompData, baseoff+j*w, w);
            }
            else
            {
                // Each row is cut out at offset + j*scan, so any bytes between rows in the source
                // array are skipped.
                WritableRaster wraster = m_BufImage.getRaster();
                for(int j = 0; j < h; j++)
                    wraster.setDataElements(x, y+j, w, 1, Arrays.copyOfRange(data, offset+j*scan, offset+j*scan+w));
            }

            // Completion is detected when the block ends on the last pixel: for a 100 by 50 image,
            // a full-width block with y 40 and h 10 gives 4000 + 1000 = 5000, which equals 100*50.
            if((((y*w)+(w*h))) == (this.m_Width*this.m_Height)) {
                    synchronized(jpgToICMonitor)
                    {
                                isDataDone = true;
                        jpgToICMonitor.notifyAll();
                    }
            }
            }
            catch (Throwable e) {
                synchronized (jpgToICMonitor) {
                    jpgToICMonitor.isJpegException = true;
                    jpgToICMonitor.jpegException = e;
                    jpgToICMonitor.notifyAll();
                }
            }
        }

        public void setPixels(int x, int y, int w, int h, ColorModel cm, int[] data, int offset, int scan) {
            try
            {
                if(jpgToICMonitor == null)
                {
                    jpgToICMonitor = new M_Object();
                }
                // Any int delivery marks the consumer as 24-bit, even in dimension-only mode,
                // because the flag is set before the return.
                m_is24Bit = true;
                if(m_isOnlyForDimensions)
                {
                    return;
                }
                if(m_isOnlyForData)
                {
                    // Depths other than 8 store three bytes per pixel, red then green then blue,
                    // dropping the alpha byte, so 0xFF112233 becomes 0x11, 0x22, 0x33.
                    if(bitDepth != 8)
                    {
                        int count=0;
                        // count runs across all rows, so rows are stored back to back, w*3 bytes
                        // each, starting at (y*w+x)*3.
                        int baseoff = (y*w+x)*3;

                        for(int j = 0; j < h; j++)
                        for(int i = 0; i < w; i++)
                        {
                            int px = data[offset+j*scan+i];
                            // Store the RGB components only, the alpha byte is dropped
                            m_UncompData[baseoff+count++] = (byte) ((px >> 16) & 0xff);
                            m_UncompData[baseoff+count++] = (byte) ((px >>  8) & 0xff);
                            m_UncompData[baseoff+count++] = (byte) ((px >> 0) & 0xff);
                        }
                    }
                    else
                    {
                        // At depth 8 only the low byte of each int is kept, one byte per pixel, so
                        // 0xFF808080 becomes 0x80.
                        int count=0;
                        int baseoff = y*w+x;
                        for(int j = 0; j < h; j++)
                        for(int i = 0; i < w; i++)
                        {
                            m_UncompData[baseoff+count++] = (byte) ((data[offset+j*scan+i] & 0xff));
                        }
                    }
                }
                else
                {
                    // setRGB reads the ints as default ARGB values, and the cm argument is not
                    // consulted.
                    m_BufImage.setRGB(x, y, w, h, data, offset, scan);
                }
                // This uses the same last-pixel test as the byte version of setPixels.
                if((((y*w)+(w*h))) ==(this.m_Width*this.m_Height))
                {
                    synchronized(jpgToICMonitor)
                    {
                                isDataDone = true;
                        jpgToICMonitor.notifyAll();
                    }
                }
            }
            catch (Throwable e) {
                synchronized (jpgToICMonitor) {
                    jpgToICMonitor.isJpegException = true;
                    jpgToICMonitor.jpegException = e;
                    jpgToICMonitor.notifyAll();
                }
            }
        }

        /**
         * Set by setColorModel for a DirectColorModel at depth 24, and by any call to the int
         * setPixels.
         */
        public boolean is24Bit()
        {
            return m_is24Bit;
        }

        public BufferedImage getBufferedImage()
        {
                // Returns null until decoding has ended or failed.
                if(isDataDone)
                {
                    return m_BufImage;
                }
                return null;
        }

        public byte[] getData()
        {
            if(isDataDone)
            {
                // Also null outside data-only mode, where no byte array is allocated.
                return m_UncompData;
            }
            return null;
        }

        public ColorModel getColorModel()
        {
            return m_ColorModel;
        }
}
