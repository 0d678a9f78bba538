package com.ibm.mm.viewer.mstech;

public class BITMAPINFO
{
    BITMAPINFOHEADER	bmiHeader;
    /**
     * One-slot table; the slot itself is null until assigned.
     */
    public RGBQUAD[] bmiColors = new RGBQUAD[1];	// Color-Table. Here only 1 color is specified.

}
