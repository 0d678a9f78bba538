/*
 * Describes one image: its raw bytes, bit depth, size, compression and name. Records link through
 * pNext, and every field starts at its Java default.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.BufferedImage;

public class TiffData
{
    public byte[]pu8ImageData;
    public int nBitCount;
    public int nWidth;
    public int nHeight;
    public long nTotWhite;
    public BufferedImage bufferImage=null; //bufferedImage for BITMAPINFO Struct
    public int nCompression;
    public String DocName;
    public int nTagCount;
    public TiffData pNext;

    public TiffData()
    {
    }//public TiffData()
}
