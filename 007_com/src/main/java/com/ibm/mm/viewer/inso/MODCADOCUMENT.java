package com.ibm.mm.viewer.inso;

public class MODCADOCUMENT
{
	public int m_nTotalDocTriplets;          		/* Save current sg & Triplets availble */
	public int m_nTotalPages;						/* Document's Total Number of Pages */
	public byte[] m_pchDocName = new byte[8];   					/* Passed document name */
	TRIPLET m_pDocTriplets;        			/* Begin the next triplet availible */
	MSAnnotationDescriptor m_pAnnDes;
	MODCADOCUMENT m_pNext;
	
	/**
	 * Documents form a singly linked list through m_pNext; a new one starts with no triplets and
	 * zero pages.
	 */
	MODCADOCUMENT ()
	{
		m_nTotalDocTriplets = 0;          		 /* Save current sg & Triplets availble */
		m_nTotalPages = 0;						/* Document's Total Number of Pages */
		m_pDocTriplets = null;                 /* Global Document Triplet */
		m_pNext = null;
	}
};
