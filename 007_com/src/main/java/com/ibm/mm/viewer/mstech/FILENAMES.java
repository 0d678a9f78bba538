package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class FILENAMES
 *
 * Abstract:
 *		Linked list node holding an image file name and its image count.
 */

public class FILENAMES {
	byte []pszName;
	byte u8IsMac = 0; 		/* 1=Mac, 0=Windows */
	int nTotalImages = 0;
	int pnOffsetArray;
	/**
	 * Singly linked, and the list ends at a null pNext.
	 */
	FILENAMES pNext = null;

	FILENAMES(){}
}
