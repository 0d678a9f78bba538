package com.ibm.mm.viewer.mstech;

import com.ibm.mm.viewer.msannotation.MAPPAGESEG;

/*********************************
OVERLAY is a structure that contains pointers to other structures
containing a number of descriptors and pointers to the three triplet objects
( MCF, OVERLAY and PRESENTATION TEXT ) and a pointer to a list
of structures containing the page segment name and a pointer
back to the page segment names.
*********************************/

public class OVERLAY {
	/**
	 * Each count pairs with a list head below. The constructor starts every count at zero and
	 * every list empty.
	 */
	int nTotOverlayTriplets;
	int nTotalMapPageSegs;
	int nTotalAEGTriplets;
	int nTotalMCFTriplets;
	int nTotalMapPageTriplets;
	int nTotalPGDTriplets;
	int nTotalMedTriplets;
	int nTotalImImgObjects;
	int nTotalImgObjects;
	int nTotalGrpObjects;
	int nTotalPtocaObjects;
	int nTotalPageSegments;
	public int m_nIPDPos;
	public byte u8AnnType;
	int nXolOset,nYolOset;
	int nOvlyOrent;
	int nMPOType;
	int nMPORGLength;

	/**
	 * Both resolution ratios start at 1, so an overlay scales one-to-one until they are set.
	 */
	float fPgOvlyXResRatio, fPgOvlyYResRatio;
	boolean bOutSideOvly;
	boolean  bOriginAssigned;
	boolean bFormOverlay;
	/**
	 * The name buffers are 8 bytes each. The constructor zeroes only the first byte of
	 * pu8ResourceName, which marks it as empty.
	 */
	byte[] pu8ResourceName = new byte[8];

	byte[] pu8OverlayName = new byte[8];

	byte[] pchAEGName = new byte[8];
	byte[] pchFileName;
	FORMATTRIBS pFormAttribs;
	MSModca pFormOvlyModca;
	PTOCADESCRIPTOR  pstPtocaDescriptor;
	DESCRIPTOR 	pstPageDescriptor;
	DESCRIPTOR 	pstMediumDescriptor;
	byte[] pPTDDData;

	TRIPLET		pPGDTriplets;
	TRIPLET		pMedTriplets;
	TRIPLET		pOverlayTriplets;
	TRIPLET		pMCFTriplets;
	TRIPLET		pAEGTriplets;

	IMGOBJECT 	pImgObjects;
	IMIMAGE 	pImImages;

	MAPPAGESEG pMapPageSegs;
	PAGESEGPOINTER	pPageSegPoint;
	GRPOBJECT 		pGrpObjects;
	PTOCAOBJ	pPtocaObjects;
	/**
	 * pNext chains overlays into a list. pOutSideOvly is a separate link that is null by default,
	 * with bOutSideOvly false.
	 */
	OVERLAY pOutSideOvly;
	OVERLAY 	pNext;

	boolean check;

//CONSTRUCTOR
//=======================
	public OVERLAY(){
		nTotOverlayTriplets = 0;
		nTotalMapPageSegs = 0;
		nTotalAEGTriplets = 0;
		nTotalMCFTriplets = 0;
		nTotalMapPageTriplets = 0;
		nTotalPGDTriplets = 0;
		nTotalMedTriplets = 0;
		nTotalImImgObjects = 0;
		nTotalImgObjects = 0;
		nTotalGrpObjects = 0;
		nTotalPtocaObjects = 0;
		nTotalPageSegments = 0;

		pu8ResourceName[0] = 0;
		pchFileName = null;

		pPTDDData = null;

		pFormAttribs = null;
		bOriginAssigned = false;
		bFormOverlay = false;
		nXolOset = 0;
		nYolOset = 0;
		nOvlyOrent = 0;
		nMPOType = 0;

		fPgOvlyYResRatio = 1;
		fPgOvlyXResRatio = 1;
		bOutSideOvly = false;
		pPGDTriplets = null;
		pMedTriplets = null;
		pMCFTriplets = null;
		pstPageDescriptor = null;
		pstMediumDescriptor = null;
		pstPtocaDescriptor = null;
		pImgObjects = null;
		pImImages = null;
		pPageSegPoint = null;
		pOverlayTriplets = null;
		pAEGTriplets = null;
		pPtocaObjects = null;
		pOutSideOvly = null;
		pNext = null;
	}
}
