/*
 * Stores a named page group's name bytes and triplet chain; groups are chained through pNext.
 */
package com.ibm.mm.viewer.msannotation;

public class NAMEDPGGRP
 {
 byte   pchGrpName[] = new byte[9] ;
 TRIPLET  pNmdGrpTriplets ; // Triplets
 int                 nTotTriplets ; 
 NAMEDPGGRP 		 pNext ;
 // Next Named page group
 
NAMEDPGGRP()
	{
	pchGrpName[0] = 0 ;
	pNmdGrpTriplets = null ; 
	nTotTriplets = 0 ;
	pNext = null ;
	}
	
}
