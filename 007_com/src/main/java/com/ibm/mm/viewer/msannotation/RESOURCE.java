/*
 * Holds one resource's name bytes and triplet chain, linked through pNext.
 */
package com.ibm.mm.viewer.msannotation;

public class RESOURCE
{

int nTotTriplets ;
byte u8RSName[] = new byte[10]; 	
TRIPLET pTriplets ;
RESOURCE pNext ;

RESOURCE()
{
	nTotTriplets = 0 ;
	u8RSName[0] = 0; 	
	pTriplets = null ;
	pNext = null ;

}
}
