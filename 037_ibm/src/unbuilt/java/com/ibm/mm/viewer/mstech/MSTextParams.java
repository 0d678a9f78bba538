package com.ibm.mm.viewer.mstech;

/**
 * This class has parameters for text annotations
 *
 */
public class MSTextParams {
	// width of start of character baseline
	int		nWidth;

	// height of start of character baseline
	int		nHeight;

	// offset relative to left top of template of start of character
	// string
	int		nOffset;

	// max number of characters that may be placed in the template
	int		nMaxChars;

	// max number of lines that may be placed in the template
	int		nMaxLines;

	// number of bytes per line in template
	int		nBytes;

}		// End class MSTextParams
