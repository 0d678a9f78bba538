/*
 * Declares the operations for managing MIME type definitions. Definitions can be listed as a
 * collection or as names, and a DKMimeTypeDefICM can be added, deleted or updated. One can also be
 * fetched by numeric id or by extension string.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PMimeTypeMgmtICM extends dkExtension {
	dkCollection listMimeTypes() throws DKException, Exception;
	String[] listMimeTypeNames() throws DKException, Exception;
	void add(DKMimeTypeDefICM mt) throws DKException, Exception;
	void del(DKMimeTypeDefICM mt) throws DKException, Exception;
	void update(DKMimeTypeDefICM mt) throws DKException, Exception;
	DKMimeTypeDefICM retrieveMimeType(int id) throws DKException, Exception;
	DKMimeTypeDefICM retrieveMimeType(String ext) throws DKException, Exception;

	/**
	 * These overloads repeat update and the two lookups above, each with one extra locale String
	 * argument.
	 */
	void update(DKMimeTypeDefICM mt, String locale) throws DKException, Exception;
	DKMimeTypeDefICM retrieveMimeType(int id, String locale) throws DKException, Exception;
	DKMimeTypeDefICM retrieveMimeType(String extention, String locale) throws DKException, Exception;
}
