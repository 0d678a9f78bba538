/*
 * Holds one segment of pen points: point and deleted-point counts, start and end coordinates and a
 * CREATENEWPOINT reference, doubly linked to neighboring segments through pPrevious and pNext.
 */
package com.ibm.mm.viewer.mstech;

/************************************
PEN SEGMENT: a linked segment of pen points
************************************/

public class
    PENSEGMENT
{
    public int nTotPoints;
    public int nDeletedPoints;
    float fStartX;
    float fStartY = 0;
    float fEndX;
    float fEndY;
	
    PENSEGMENT pPrevious;
    PENSEGMENT pNext;
	
    CREATENEWPOINT pPoints;
    
    public PENSEGMENT()
    {
	nTotPoints = 0;
	fStartX = 0;
	fStartY = 0;
	fEndX = 0;
	fEndY = 0;

	nDeletedPoints = 0;

	pNext = null;
	pPrevious = null;
	pPoints = null;
    }
    
				// Recursively destructs segments going downwards
    public void destruct()
    {
	// Recursing through each following segment, this clears every pNext link from here to the end;
	// pPrevious links and earlier segments are left as they are.
	if(pPoints != null)
	    pPoints = null;
	
	if(pNext != null)
	{
	    pNext.destruct();
	    pNext = null;
	}
    }
}
