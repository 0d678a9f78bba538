/*
 * Holds a resource group's name, its triplets and its chain of RESOURCE entries; groups are linked
 * through pNext.
 */
package com.ibm.mm.viewer.msannotation;

public class RESOURCEGROUP
{
	
	byte u8RGrpName[] = new byte[10]; 	
	int nTotTriplets ;
	TRIPLET pTriplets ;
	RESOURCE pResource ;
	RESOURCEGROUP pNext ;
	
RESOURCEGROUP()
{
	pTriplets = null ;
	pResource = null ;
	pNext = null ;
	
}	
};
