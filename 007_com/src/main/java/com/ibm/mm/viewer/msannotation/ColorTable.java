package com.ibm.mm.viewer.msannotation;

/**
 * 
 * Holds color values.
 */
public class ColorTable {

	/**
	 * Null until assigned, since no constructor allocates it.
	 */
	public int[] colorValue;
	 
}
