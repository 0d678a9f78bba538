/*
 * Width and height pair cx, cy plus two SIZE references, null at start.
 */
package com.ibm.mm.viewer.mstech;

class SIZE{
		int cx;
		int cy;
		SIZE PSIZE;
		SIZE LPSIZE;

		public SIZE(){
		PSIZE = null;
		LPSIZE = null;
	}
}
