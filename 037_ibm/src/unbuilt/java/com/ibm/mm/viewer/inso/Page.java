package com.ibm.mm.viewer.inso;

/**
 * Holds one page's place in its part, its size and its annotation.
 */
public class Page {
	Document     DocObj;        		// Document object of the page
	long m_pPageObject;         	// handle of the page object

	int        PartNo;         // which part the page is in
	int        PartPageNo;     // which page_no in the part

	int m_nWidth;         		// page width
	int m_nHeight;          		// page height

	MSAnnotation    m_pAnn;         // Annotation for this page
}
