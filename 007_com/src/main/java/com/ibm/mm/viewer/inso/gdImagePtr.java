/*
 * Holds an image's size, color count and flags, plus a 256-entry int table.
 */
package com.ibm.mm.viewer.inso;

public class gdImagePtr {
		int sx, sy;
		int	colorsTotal;
		int open[] = null;
		int	transparent;
		int	interlace;

		public gdImagePtr() {
			open = new int[256];
		}
	}
