/*
 * Plain field record for a GIF logical screen's size, depth, background and color map.
 */
package com.ibm.mm.viewer.inso;

public class GIFScreenDescriptor
{
	short ScreenWidth;
	short ScreenHeight;
	byte PixelDepth;
	byte Background;
	byte ColorMap;
}
