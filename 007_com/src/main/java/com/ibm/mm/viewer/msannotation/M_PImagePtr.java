package com.ibm.mm.viewer.msannotation;

/**
 * Image size and palette details; all start at zero.
 */
public class M_PImagePtr {
	public	int		sx, sy,			// Size of DIB (width, height)
				colorsTotal,	// Number of entries in palette if any
				interlace,		// True if data is interlaced
				transparent;	// Color index of transparent color if any

	public	M_PImagePtr() {
		sx = sy = colorsTotal = interlace = transparent = 0;
	}
}
