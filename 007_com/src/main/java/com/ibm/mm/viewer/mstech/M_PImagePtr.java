/*
 * Public image attributes (size, colour total, interlace, transparency), all starting at 0.
 */
package com.ibm.mm.viewer.mstech;

public class M_PImagePtr {
	
	public int sx = 0;
	public int sy = 0;
	public int colorsTotal = 0;
	public int interlace = 0;
	public int transparent = 0;

}
