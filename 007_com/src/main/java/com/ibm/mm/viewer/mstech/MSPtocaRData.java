/*
 * Linked-list node holding several raw byte arrays, chained to the next node through m_pNextNode.
 */
package com.ibm.mm.viewer.mstech;

class MSPtocaRData {
    byte[] m_pBPTRawData = null;
    byte[] m_pEPTRawData = null;
    byte[] m_pMCFRawData = null;
    MSPtocaRData m_pNextNode = null;
    byte[] m_pPTDRawData = null;
    byte[] m_pPTXRawData = null;

    public MSPtocaRData() {
    }
}
