package com.ibm.mm.viewer.mstech;

public class ALLPAGES
{
	MSPage				m_pPage;				// Pointer to the actual page.
	MSAnnotationDescriptor	m_pAnnDes;			// Pointer to the actual page descriptor
	/**
	 * Next node in a singly linked list; null marks the last node.
	 */
	ALLPAGES     		m_pNext;				// Pointer to the next element.
	
	public ALLPAGES()
	{
		m_pPage = null;
		m_pNext = null;
	}
}
