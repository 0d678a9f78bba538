/*
 * Named page group node holding a 9-byte name, its triplets with their count, and a link to the
 * next group.
 */
package com.ibm.mm.viewer.inso;

public class NAMEDPGGRP
{
	byte pchGrpName[];
	TRIPLET pNmdGrpTriplets;
	int nTotTriplets;
	NAMEDPGGRP pNext;

	NAMEDPGGRP()
	{
		pchGrpName=new byte[9];
		pchGrpName[0]=0;
		pNmdGrpTriplets=null;
		nTotTriplets=0;
		pNext=null;
	}
}
