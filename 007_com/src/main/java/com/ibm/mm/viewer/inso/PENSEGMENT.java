package com.ibm.mm.viewer.inso;

/**
 * Free Handed Lines. Each Line consists of 'n' number of short lines. Each of these short lines is stored as 
 * Pen Segment. Pen Segment holds Starting Coordinate, Ending Coordinate, Number Of Points to hold 
 * the pen movements and CREATENEWPOINT which has the pen movements.
 */
public class PENSEGMENT {
    
    public int nTotPoints;
    
    public int nDeletedPoints;
    
    CREATENEWPOINT pPoints;
    
    float fStartX;
    
    float fStartY;
    
    float fEndX;
    
    float fEndY;
    
    
    PENSEGMENT pNext;
    PENSEGMENT pPrevious;
    
    
    /**
     * All coordinates and counts start at zero and every link is null.
     */
    public PENSEGMENT() {
        fStartX = 0;
        fStartY = 0;
        fEndY = 0;
        fEndX = 0;
        
        nTotPoints = 0;
        
        nDeletedPoints = 0;
        
        pPoints = null;
        
        pNext = null;
        pPrevious = null;
    }
    
    
    /**
     * Drops the points, then clears every later segment by recursion, one call per node. pPrevious
     * is not touched, so only the forward chain is cleared.
     */
    public void destruct() {
	    if ( pPoints != null ) {
           pPoints = null;
        }
        
        if ( pNext != null ) {
            pNext.destruct();
            pNext = null;
        }
        
    }

}
