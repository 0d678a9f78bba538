package com.ibm.mm.viewer.mstech;

/******
Like OVERLAY but its for a RESOURCE, with name and pointers to triplets
******/
public class RESOURCE{
	byte[] u8RSName;
	int nTotTriplets;
	TRIPLET pTriplets;
	RESOURCE pNext;

	/**
	 * The name buffer is 10 bytes, and a zero first byte marks it empty.
	 */
	RESOURCE(){
		u8RSName = new byte[10];
		nTotTriplets = 0;
		u8RSName[0] = 0;
		pTriplets = null;
		pNext =null;
	}
}
