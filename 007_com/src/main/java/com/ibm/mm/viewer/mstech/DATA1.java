package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class DATA1
 *
 * Abstract:
 *		This class is used to hold the run length and color of the current strip.
 */

public class DATA1 {
	/**
	 * No constructor, so length and color start at 0.
	 */
	public int u16Length;
	public short u8Color;
}
