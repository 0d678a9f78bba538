/*
 * Plain mutable holder pairing an int length with a boolean color flag; it has no methods or
 * checks.
 */
package com.ibm.mm.viewer.mstech;

public class ByteBWCounts {

	public int nLength;
	public boolean bColor;
}
