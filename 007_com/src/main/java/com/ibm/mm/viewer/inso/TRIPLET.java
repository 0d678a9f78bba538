package com.ibm.mm.viewer.inso;

//Holds a TRIPLET. Triplets are kept in a linked list.
//
public class TRIPLET
{
  //Which Triplet I am.
  public int m_nTripletID;//u8X00
  
  //Length of the Data part of the Triplet.
  public int nDataLength;//u8Len - 2
  
  //Contains raw data for the triplets.
  public byte[] m_pData;//POINTER
  
  //Points to the next triplet.
  public TRIPLET m_pNext;//POINTER
  
  //MCF2 Triplets flag, used by some particular cases.
  public boolean bNewRG;
  
 /**
  * m_nTripletID and nDataLength keep 0, and m_pData stays null until data is attached.
  */
 public TRIPLET(){

	m_pData = null;
    m_pNext = null;
    bNewRG = false;
  }
}
