/*
 * Holds one document's state as package-visible fields with no behaviour of its own; MSAnnThread
 * fills the annotation arrays by part index.
 */
package com.ibm.mm.viewer.inso;

import java.io.InputStream;

public class Document {
	long m_pDocObject;

	int m_iNumOfPages;

	int nNumParts = 0;

	boolean annPopulated[];

	MSModca_Ann modca_Ann[];

	InputStream annPartStreams[];

	MSLoadThread msLoadThread;

	String MimeType;

	byte ColorTable[];

} // end of class
