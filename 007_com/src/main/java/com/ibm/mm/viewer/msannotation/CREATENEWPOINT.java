package com.ibm.mm.viewer.msannotation;

/**
 * Free Handed Lines. It stores the actual points for each short line.
 * As the user draw lines, each pentop will give a starting point and corresponding pen lift will give
 * ending point. These are used later for creating each short line.
 */
public class CREATENEWPOINT {
    
    public MSPOINT stPoint;
    
    public boolean  bDeleted;

    
    CREATENEWPOINT pNext;
    CREATENEWPOINT pPrevious;
    
    /**
     * stPoint is created here, so a new node never has a null point; both links start null.
     */
    public CREATENEWPOINT() {
    	stPoint = new MSPOINT();     
     
    	bDeleted = false;
    
    	pNext = null;
    	pPrevious = null;
    }
}
