/*
 * Holds one page segment: its 8-byte segment, resource and resource-group names, plus counted
 * TRIPLET, IMIMAGE, IMGOBJECT and GRPOBJECT chains, linked to the next segment through pNext.
 */
package com.ibm.mm.viewer.mstech;

/******
Like OVERLAY but its for a page segment, with name and pointers to triplets,images,grpobjects
******/    
public class PAGESEGMENT
{
	public byte[] u8PsegName;
	public byte[] u8ResName;
	public byte[] u8RsrcGrpName;
	public int nTotTriplets;
	public TRIPLET pTriplets;
	public int nTotImImages;
	public IMIMAGE pImImage;
	public int nTotImgObjects;
	public IMGOBJECT pImgObjects;
	public int nTotGrpObjects;
	public GRPOBJECT pGrpObjects;
	public PAGESEGMENT pNext;

	/**
	 * Each name array is 8 bytes and starts empty; every count starts at zero and every chain at
	 * null.
	 */
	PAGESEGMENT(){
		u8PsegName = new byte[8];
		u8ResName = new byte[8];
		u8RsrcGrpName = new byte[8];
		nTotTriplets = 0;
		nTotImImages = 0;
		nTotImgObjects = 0;
		nTotGrpObjects = 0;

		u8PsegName[0] = 0;
		u8ResName[0] = 0;
		u8RsrcGrpName[0] = 0;
		pImImage = null;
		pImgObjects = null;
		pGrpObjects = null;
		pTriplets = null;
		pNext = null;
	}
}
