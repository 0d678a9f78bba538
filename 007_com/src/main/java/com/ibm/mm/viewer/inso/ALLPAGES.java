/*
 * Singly linked list node pairing one annotation descriptor with the next node.
 */
package com.ibm.mm.viewer.inso;

class ALLPAGES
{
    public ALLPAGES() { };
    MSAnnotationDescriptor m_pAnnDes;
    ALLPAGES m_pNext;
}
