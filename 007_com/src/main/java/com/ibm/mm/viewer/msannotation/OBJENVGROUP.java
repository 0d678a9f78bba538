/*
 * Holds an object environment group's name, two triplet chains with their counts, and an object
 * area position.
 */
package com.ibm.mm.viewer.msannotation;

// ------- Struct defn to hold Object Environment Group details-----------

public class OBJENVGROUP {
	
	public char[] pchOEGName = new char[9] ;
    public int     nTotalObjEnvGroupTriplets ;
    public int     nTotalObjAreaDescTriplets ;
    public TRIPLET m_pObjEnvGroupTriplets ;
    public TRIPLET	m_pObjAreaDescTriplets ;
    public OBJAREAPOS m_stObjAreaPos ;
    
    OBJENVGROUP(){
    	// Sets the last of the nine slots to the terminator; the other slots are already '\0' from
    	// array creation.
    	pchOEGName[8] = '\0';
    	nTotalObjEnvGroupTriplets = 0 ;
        nTotalObjAreaDescTriplets = 0 ;
        m_pObjEnvGroupTriplets = null ;
        m_pObjAreaDescTriplets = null ;	
    }
    }
