package com.ibm.mm.viewer.msannotation;

/**
 * Overlay node in a singly linked list through pNext. The constructor resets counters and nulls
 * chains, but pMapPageSegs, pGrpObjects, pFormOvlyModca, nTotalMapPageSegs, nTotalGrpObjects and
 * nMPORGLength keep Java defaults.
 */
public class OVERLAY
 {
 byte   pu8ResourceName[] = new byte[8] ;		// Overlay Resource Name
 byte   pu8OverlayName[] = new byte[8] ;			    // Overlay Internal Name
 byte pchAEGName[] = new byte[8] ;			// Active Environment Group Name
 byte[] pchFileName ;			// file name when creating from program
 int                       nTotOverlayTriplets ; 
int                       nTotalMapPageSegs ;
int                       nTotalAEGTriplets ;
int                       nTotalMCFTriplets ;
int                       nTotalPtocaObjects ;
int                       nTotalImgObjects ;
int                       nTotalImImgObjects ;
int                       nTotalPGDTriplets ;
int                       nTotalMedTriplets ;
int						  nTotalPageSegments ;
int	nTotalMapPageTriplets ;
int						  nMPORGLength ;
int						  nMPOType ;
int				          nTotalGrpObjects ;
boolean                   bOriginAssigned ;
boolean                   bFormOverlay ;
boolean                  bOutSideOvly;
int                       nXolOset ;				// Overlay X offset
int                       nYolOset ;				// Overlay Y offset
int                       nOvlyOrent ;			// Overlay orientation
float					  fPgOvlyXResRatio;
float					  fPgOvlyYResRatio;
    byte[] pPTDDData	;			     // Presentation Text Data Descriptor (PTDD)
    TRIPLET                     pPGDTriplets ;
    TRIPLET                   pMedTriplets ;
    DESCRIPTOR					 pstPageDescriptor ;    // Page Descriptor triplets
    DESCRIPTOR					pstMediumDescriptor ;
    PTOCADESCRIPTOR             pstPtocaDescriptor ;   // Ptoca Descriptor
    TRIPLET                    pMCFTriplets ;         // Linked list of MCF Triplets
    IMGOBJECT					pImgObjects ;
    IMIMAGE				     pImImages ;
    TRIPLET						pAEGTriplets ;         // Linked list of AEG Triplets
    TRIPLET					pOverlayTriplets ;     // Chain of all Overlay level triplets
    PAGESEGPOINTER				pPageSegPoint ;
    FORMATTRIBS					pFormAttribs ;
    MSModca				pFormOvlyModca ; 		 // Form Overlay Modca datatype
    PTOCAOBJ 					pPtocaObjects ;
	OVERLAY pOutSideOvly ;
    OVERLAY              pNext;
    MAPPAGESEG         pMapPageSegs ;
    GRPOBJECT				pGrpObjects ;
 /*******************Constructor**************************/
public OVERLAY(){
	nTotOverlayTriplets = 0 ; 
	nTotalAEGTriplets = 0 ;
	// Both resolution ratios start at 1, not 0, so they are neutral factors until real values are
	// set.
	fPgOvlyYResRatio = 1;
	fPgOvlyXResRatio = 1;
	bOutSideOvly = false;
	nTotalMCFTriplets = 0 ;
	nTotalMapPageTriplets = 0 ; 
    nTotalPGDTriplets = 0 ;
    nTotalMedTriplets = 0 ;
    nTotalImgObjects = 0 ;
    nTotalImImgObjects = 0 ;
    nTotalPtocaObjects = 0 ;
    nTotalPageSegments = 0;
    // Only byte 0 is cleared, which marks the name empty. The other name arrays are already
    // zero-filled by Java.
    pu8ResourceName[0] = 0 ;		// Overlay Resource Name
    pchFileName = null;			// file name when creating from program
    pPTDDData = null	;			     // Presentation Text Data Descriptor (PTDD)
    pFormAttribs = null;
    bOriginAssigned = false ;
    bFormOverlay = false ;

    nXolOset = 0 ;				// Overlay X offset
    nYolOset = 0 ;				// Overlay Y offset
    nOvlyOrent = 0 ;			// Overlay orientation
    nMPOType = 0 ;
    pPGDTriplets = null;
    pMedTriplets = null;
    pMCFTriplets = null;

    pstPageDescriptor = null ;    // Page Descriptor triplets
    pstMediumDescriptor = null ;
    pstPtocaDescriptor = null ;   // Ptoca Descriptor
    pImgObjects = null;
    pImImages = null;
    pPageSegPoint = null ;
    pOverlayTriplets = null;     // Chain of all Overlay level triplets
    pAEGTriplets = null;         // Linked list of AEG Triplets
    pPtocaObjects = null ;
    pOutSideOvly = null ;
    pNext = null;

}

}
