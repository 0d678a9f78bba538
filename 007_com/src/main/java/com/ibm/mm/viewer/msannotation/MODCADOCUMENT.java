package com.ibm.mm.viewer.msannotation;

public class MODCADOCUMENT {
	public int m_nTotalDocTriplets; /* number of triplets of the document: 0 */
	public byte[] m_pchDocName = new byte[8]; /* document name, 0 terminated */
	public int m_nTotalPages; /* total number of pages: 0 */
	TRIPLET m_pDocTriplets; /* pointer to document triplets: 0 */
	MSAnnotationDescriptor m_pPages; /* pointer to first page in the list: 0 */
	MODCADOCUMENT m_pNext; /* pointer to next document in the list: NULL */

	MODCADOCUMENT() {
		m_nTotalDocTriplets = 0; /* number of triplets of the document: 0 */
		m_nTotalPages = 0; /* total number of pages: 0 */
		m_pDocTriplets = null;/* pointer to document triplets: 0 */
		m_pPages = null; /* pointer to first page in the list: 0 */

		m_pNext = null; /* pointer to next document in the list: NULL */
	}
}
