/*
 * Holds one PTOCA object's position, colors, border, flags, name, TRIPLET list and MSPtoca
 * reference, linked to the next object through pNext.
 */
package com.ibm.mm.viewer.mstech;

public class PTOCAOBJ
{
    int nIPDPos;
    int nFirstLength;
    int nTotalPtocaTriplets;
    int nTextColor;
    int nBorderWidth;
    int nFillColor;
    boolean bTransparent;
    boolean bExtracted;
    boolean bIsEbcdic;
    char[] pchPtocaName = new char[9];
    OBJENVGROUP[] pstObjEnvGroup;
    TRIPLET pPtocaObjTriplets;
    MSPtoca pPtoca;
    PTOCAOBJ pNext;

    public PTOCAOBJ()
    {
	nIPDPos = 0;//ipd of the object
	nFirstLength = 0;
	nTotalPtocaTriplets = 0;
	nTextColor = 0; // color used to print object
	nBorderWidth = 1;
	// Fill color starts at 0xFFFF and border width at 1.
	nFillColor = 0xFFFF;
	bTransparent = false;
	bExtracted = false;
	bIsEbcdic = false;
	// The last of the nine slots stays 0 after eight name characters.
	pchPtocaName[8] = 0;
	pstObjEnvGroup = null;
	pPtocaObjTriplets = null;
	pPtoca = null;
	pNext = null;
    }
}
