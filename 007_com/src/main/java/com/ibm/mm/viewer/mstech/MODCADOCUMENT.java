package com.ibm.mm.viewer.mstech;

/** A MO:DCA document of the stream: its name, triplets, pages and annotation pages, linked to the next. */
class MODCADOCUMENT {
	int m_nTotalDocTriplets; /* number of triplets of the document: 0 */
	byte[] m_pchDocName = new byte[8]; /* document name, 0 terminated */
	int m_nTotalPages; /* total number of pages: 0 */
	TRIPLET m_pDocTriplets; /* document triplets: null */
	MSPage m_pPages; /* first page in the list: null */
	MSAnnotationDescriptor m_pAnnDes; /* first annotation page: null */
	MODCADOCUMENT m_pNext; /* next document in the list: null */
}
