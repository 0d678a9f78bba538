/*
 * Page segment node with three 8-byte names emptied by a leading 0 byte, triplets, counts of
 * images and of image and graphics objects, a GRPOBJECT list and a next link.
 */
package com.ibm.mm.viewer.inso;

public class PAGESEGMENT
{
	public int nTotTriplets;
	public byte u8PsegName[],u8ResName[],u8RsrcGrpName[];
	public TRIPLET pTriplets;
	public  int nTotImImages;
	public int nTotImgObjects;
	public int nTotGrpObjects;
	public GRPOBJECT pGrpObjects;
	public PAGESEGMENT pNext;

	PAGESEGMENT()
	{
		nTotTriplets=0;
		nTotImImages=0;
		nTotImgObjects=0;
		nTotGrpObjects=0;

		u8PsegName=new byte[8];
		u8ResName=new byte[8];
		u8RsrcGrpName=new byte[8];

		u8PsegName[0]=0;
		u8ResName[0]=0;
		u8RsrcGrpName[0]=0;
		pGrpObjects=null;
		pTriplets=null;
		pNext=null;
	}
}
