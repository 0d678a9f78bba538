/*
 * Plain field record for a GIF image descriptor's position, size and flags.
 */
package com.ibm.mm.viewer.inso;

public class GIFImageDescriptor
{
	char Separator;
	short ImageLeft;
	short ImageTop;
	short ImageWidth;
	short ImageHeight;
	byte Flags;
}
