package com.ibm.mm.viewer.mstech;

/** Header of a device-independent bitmap: size, bits per pixel, compression and resolution. */
class BITMAPINFOHEADER
{
    int biSize;
    int biWidth;
    int biHeight; // negative for a top-down bitmap
    int biPlanes;
    int biBitCount;
    int biCompression;
    int biSizeImage;
    int biXPelsPerMeter;
    int biYPelsPerMeter;
    int biClrUsed;
    int biClrImportant;
}
