/*
 * One triplet: an id and a byte payload of nDataLength bytes, chained to the next through m_pNext.
 */
package com.ibm.mm.viewer.mstech;

public class TRIPLET
    {
        public int m_nTripletID;
        public int nDataLength;
        public byte m_pData[];
        public boolean bNewRG;

        public TRIPLET()
        {
            bNewRG = false;
            m_pData = null;
            m_pNext = null;
        }

        public TRIPLET m_pNext;
    }
