/*
 * Plain holder for image header values: pixel depth, start and end coordinates, plane count, bytes
 * per line and resolution.
 */
package com.ibm.mm.viewer.mstech;

public class MSPcxHeader{
	
    byte BitsPerPixel;
    int xStart;
    int yStart;
    int xEnd;
    int yEnd;
    int NumBitPlanes;
    int BytesPerLine;
    int xRes;
    int yRes;


	
}
