package com.ibm.mm.viewer.inso;

//A Page Text Object. The objects are kept in a linked list.
//
public class PTOCAOBJ {

  //Name of the PTOCA object.
  char[] pchPtocaName;

  //Point to Triplets for the PTOCA Object.
  TRIPLET pPtocaObjTriplets;
  
  //Index into file. already pointing to Page Text Descriptor.
  int nIPDPos;
  
  //Length of first portion of file.
  
  int nFirstLength;
  int nTotalPtocaTriplets;
  
  //For finding index into ptoca descriptor.
  boolean bExtracted;
  boolean bIsEbcdic;
  
  //Object Environment groups.
  OBJENVGROUP[] pstObjEnvGroup;
  MSPtoca pPtoca;
  PTOCAOBJ pNext;
  //used if this ptoca is a stamp drawn via boundary etc
  int nBorderWidth;
  int nTextColor;
  int nFillColor;
  boolean bTransparent;
  
  
  public PTOCAOBJ() {
	// Eight name characters plus the '\0' stored at index 8.
	pchPtocaName = new char[9];

	nIPDPos = 0;
	nFirstLength = 0;
	nTotalPtocaTriplets = 0;
	bExtracted = false;
	bIsEbcdic = false;
	pchPtocaName[8] = '\0';
	pstObjEnvGroup = null;
	pPtocaObjTriplets = null;
	pPtoca = null;
	pNext = null;
    // Only the fill color gets a non-zero default; border width and text color stay 0 and
    // bTransparent stays false.
    nFillColor = 0xffff;
  }

  
}
