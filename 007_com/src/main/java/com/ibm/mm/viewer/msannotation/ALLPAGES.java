package com.ibm.mm.viewer.msannotation;

public class ALLPAGES {
	
	//This object hold the annotations pertaining to one page.
	MSAnnotationDescriptor m_pPage;
	
	//Pointer to next page which has annotations.
	ALLPAGES m_pNext;
	
	/**
	 * A new node has no page and ends the list.
	 */
	public ALLPAGES() {

		m_pPage = null;
		m_pNext = null;
	}

}
