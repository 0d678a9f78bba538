/*
 * Holds an integer x and y and a reference to another MSPOINT.
 */
package com.ibm.mm.viewer.msannotation;

public class MSPOINT {
	int x;

	int y;

	MSPOINT PPOINT = null;

	public MSPOINT() {

	}

	public MSPOINT(int initX, int initY) {
	}

	public MSPOINT(MSPOINT initPt) {
	}

	public MSPOINT(MSSIZE initSize) {
	}

	public MSPOINT(long dwPoint) {
	}
}
