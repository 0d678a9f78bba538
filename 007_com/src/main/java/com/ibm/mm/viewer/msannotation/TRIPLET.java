package com.ibm.mm.viewer.msannotation;

/**
 * Triplet node holding an ID and data bytes with nDataLength, chained through m_pNext.
 */
public class TRIPLET {
public int m_nTripletID ; // Triplet Identifier
public int  nDataLength ;    // Data Length
public boolean bNewRG = false ;
public byte m_pData[] = null ; // Data bytes
// Points to next Triplet
public TRIPLET m_pNext = null ;

public TRIPLET(){
	m_nTripletID = 0 ; // Triplet Identifier
	nDataLength = 0 ;    // Data Length
	m_pNext = null;
	m_pData = null;
	
}
}
