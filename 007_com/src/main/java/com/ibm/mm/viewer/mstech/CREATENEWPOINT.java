package com.ibm.mm.viewer.mstech;

/*
 * AFP MSTech Image Viewer
 * Class CREATENEWPOINT
 *
 * Abstract:
 *		This class serves as a storage for the points list which are formed when the user starts
 *	the annotation from any position on the screen.
 */

public class CREATENEWPOINT {	 

	/**
	 * stPoint is created with the node, so it is never null at first. Nodes link both ways.
	 */
	public MSPOINT stPoint = new MSPOINT();  /* Holds the update for a specific annotation */      
	public boolean bDeleted = false;    /* Deleted flag */

	CREATENEWPOINT pNext = null;
	CREATENEWPOINT pPrevious = null;
}
