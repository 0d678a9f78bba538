/*
 * Field holder for PCX header values: pixel depth, bounds, planes, resolution.
 */
package com.ibm.mm.viewer.inso;

public class MSPcxHeader
{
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
