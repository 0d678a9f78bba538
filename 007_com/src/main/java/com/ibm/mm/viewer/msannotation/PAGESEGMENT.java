package com.ibm.mm.viewer.msannotation;

/**
 * Page segment node linked through pNext. It holds its own triplets and its IM image, image object
 * and graphics object chains, each with a count.
 */
public class PAGESEGMENT
 {
	public int nTotTriplets ;
 public byte   u8PsegName[] = new byte[8]; // Page segment name in AFP file
 public byte   u8ResName[] = new byte[8]; // Page segment resource name in AFP file
 public byte	u8RsrcGrpName[] = new byte[8] ;
 public TRIPLET pTriplets ;
 public int nTotImImages ;
 public int nTotImgObjects ;
 public int nTotGrpObjects ;
 public IMIMAGE  pImImage ;
 public IMGOBJECT pImgObjects ;
 public GRPOBJECT pGrpObjects ;
 public PAGESEGMENT pNext ;			// NextPage segment
 
PAGESEGMENT()
{
	nTotTriplets = 0 ;
	nTotImImages = 0 ;
	nTotImgObjects = 0 ;
	nTotGrpObjects = 0 ;
	u8PsegName[0] = 0; // Page segment name in AFP file
	u8ResName[0] = 0; // Page segment resource name in AFP file
	u8RsrcGrpName[0] = 0 ;
	pImImage = null ;
	pImgObjects = null ;
	pGrpObjects = null ;
    pTriplets = null ;
	pNext = null ;			// NextPage segment
	
}

}
