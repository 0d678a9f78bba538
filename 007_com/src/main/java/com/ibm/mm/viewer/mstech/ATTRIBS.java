package com.ibm.mm.viewer.mstech;

public class ATTRIBS {
    public boolean bBWCreate ;  	/*I --> B/W create required or NOT */
    public int nFormat ; 	/*I --> FILE FORMAT like BMP, GIF, JPEG, TIFF etc. */
    public int nBitsPerPixel ;
    
    public int nPlanarConfig;
    public int nTotalBlack = 0;
    public int nTotalWhite = 0;
    public int nRowsPerStrip = 0;
    public int nStripByteCount;
    public int nRowEnd;
    public int nImageWidth;
    public int nImageHeight = 0;
    public int nPhotometric;
    public int nFillOrder;
    public int nFillBits;
    public int nPadAdd;
    public int nBlackIsZero;
    public int nUncompByteCount = 0;
    public int nCompression;
    
    /**
     * Defaults: black-and-white creation on, format code 1 and one bit per pixel; all other int
     * fields start at 0.
     */
    public ATTRIBS() {
        bBWCreate = true;
        nFormat = 1;
        nBitsPerPixel = 1;
    }
}
