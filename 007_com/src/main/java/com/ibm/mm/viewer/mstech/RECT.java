/*
 * Rectangle edges plus three RECT references, all null when constructed.
 */
package com.ibm.mm.viewer.mstech;

public class RECT{
		int    left;
		int   top;
		int    right;
		int    bottom;
		RECT PRECT;
		RECT NPRECT;
		RECT LPRECT;

	public RECT(){
		PRECT = null;
		NPRECT = null;
		LPRECT = null;
	}
};
