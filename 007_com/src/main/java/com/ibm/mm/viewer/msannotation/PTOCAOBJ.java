package com.ibm.mm.viewer.msannotation;

/**
 * Presentation text object node chained through pNext.
 */
public class PTOCAOBJ
 {
	int   nIPDPos ; // Starts a new string
	int nFirstLength ;
int nTotalPtocaTriplets ;              // Total PTOCA triplets
 boolean                     bExtracted ;             // PTOCA Extracted From Resource file
 boolean                    bIsEbcdic ;
 char[]  pchPtocaName = new char[9]; 		       // Name of the PTOCA object

 TRIPLET                    pPtocaObjTriplets ;       // PTOCA triplet
OBJENVGROUP[] pstObjEnvGroup ;          // PTOCA Object Environment Group
 MSPtoca                  pPtoca ;                 // MSPtoca data type
 PTOCAOBJ                   pNext ;
 int                         nBorderWidth ;
 int                         nTextColor ;
 int                         nFillColor ;
 boolean                        bTransparent ;
 public PTOCAOBJ(){
		nIPDPos = 0 ; // Starts a new string
		nFirstLength = 0 ;
	nTotalPtocaTriplets = 0 ;              // Total PTOCA triplets
	 bExtracted = false ;             // PTOCA Extracted From Resource file
	 bIsEbcdic = false;
	 // Only index 8 is set here. Java already zero-fills the array, so the name starts empty.
	 pchPtocaName[8] = '\0';  		       // Name of the PTOCA object
	pstObjEnvGroup = null;            // PTOCA Object Environment Group
	 pPtocaObjTriplets = null;       // PTOCA triplet
	 pPtoca = null;                 // MSPtoca data type
	 pNext = null;
	 nBorderWidth = 1 ;
	 nTextColor = 0 ;
	 // Defaults are border width 1, text color 0 and fill color 65535. bTransparent keeps Java's
	 // default of false.
	 nFillColor = 65535 ;
	 
 }
 }
