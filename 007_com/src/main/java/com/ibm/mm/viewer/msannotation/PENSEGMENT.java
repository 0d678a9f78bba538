package com.ibm.mm.viewer.msannotation;

/**
 * Doubly linked pen stroke node. nDeletedPoints counts removed points separately from nTotPoints.
 */
public class PENSEGMENT 
 {

 float                   fStartX ;  // Start Point position
 float                   fStartY ; // Start Point position
 float                   fEndX ;    // End Point position
 float                   fEndY ;    // End Point position
 CREATENEWPOINT  pPoints ;  // Chain of points
 public int                nTotPoints ; // Total number of points
 public int                 nDeletedPoints ; // Total number of deleted points
 PENSEGMENT           pNext ;        // Next line
 PENSEGMENT  pPrevious ;   // Previous line
 
 	public PENSEGMENT()
 		{
 		fStartX = 0 ;
 		fStartY = 0 ;
 		fEndX = 0 ;
 		fEndY = 0 ;
 		nTotPoints = 0 ; // Current total points
    	nDeletedPoints = 0 ; // Total points deleted
    	pPoints = null ;
    	pNext = null ;
    	pPrevious = null ;
 		}
 	/**
 	 * Drops the point chain and recursively destructs every later segment. pPrevious and earlier
 	 * nodes are left untouched.
 	 */
 	public void destruct()
 		{
 		if (pPoints != null)
 			pPoints = null ;
 		if (pNext!=null)
 			{
 			pNext.destruct() ;
 			pNext = null ;
 			}
 		}
}
