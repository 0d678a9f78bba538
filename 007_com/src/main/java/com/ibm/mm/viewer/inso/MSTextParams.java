/*
 * Holds five package-visible integer layout values, all starting at zero.
 */
package com.ibm.mm.viewer.inso;

public class MSTextParams{		
	int nWidth=0;
	int nHeight=0;
	int nOffset=0;
	int nMaxChars=0;
	int nMaxLines=0;
};
