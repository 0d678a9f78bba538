package com.ibm.mm.viewer.mstech;

/**
 * This is a plain data holder. Its fields are package-private and start as 0 and null.
 */
public class BWCOUNTBMP {                    // count of bytes for each run length encoded line.

	int u16Length;
	DATA1 pData;
}
