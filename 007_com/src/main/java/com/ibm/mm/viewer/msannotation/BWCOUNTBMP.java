package com.ibm.mm.viewer.msannotation;

/**
 * Fields keep Java defaults; pData is null until assigned.
 */
public class BWCOUNTBMP {
	
	//Length of the Data region, i.e. files length - header length.
	int u16Length;
	
	//Pointer to the image array.
	DATA1 pData;
	
	
}
