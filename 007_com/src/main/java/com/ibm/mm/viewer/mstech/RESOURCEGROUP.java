package com.ibm.mm.viewer.mstech;

/****
Like OVERLAY but its for a RESOURCE GROUP, with name and pointers to triplets, resource
*****/
public class RESOURCEGROUP{
	byte[] u8RGrpName;
	int nTotTriplets;
	TRIPLET pTriplets;
	RESOURCE pResource;
	RESOURCEGROUP pNext;

	/**
	 * The name buffer is 10 bytes, all zero. pResource and pTriplets start empty, and pNext chains
	 * groups.
	 */
	RESOURCEGROUP(){
		u8RGrpName = new byte[10];
		nTotTriplets = 0;
		pTriplets = null;
		pResource = null;
		pNext = null;
	}
}
