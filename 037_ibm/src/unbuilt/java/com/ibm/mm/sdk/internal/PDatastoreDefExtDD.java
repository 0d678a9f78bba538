/*
 * Declares browsing operations over rooms, cabinets within a named room and binders within a named
 * cabinet. It also lists and searches documents by room and cabinet with DKNVPair attribute
 * filters, lists document profiles, fetches a DKDocumentDefDD or a MIME property by document id,
 * and offers getDocumentContents, which returns nothing and takes a folder path.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtDD extends dkExtension
{
	/**
	 * As an interface field, this constant is implicitly public, static and final, so every
	 * implementing class inherits this one shared string.
	 */
	public final static String copyright = "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (V8.1 (program number 5724-B43)\n" +
						"(c) Copyright Examplesoft Inc. 1998,2002.\n" +
						"\n" +
						"Licensed Materials - Property of Examplesoft\n" +
						"All Rights Reserved\n" +
						"US Government Users Restricted Rights -\n" +
						"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
						"Contract with Examplesoft Inc.";
	dkCollection listRooms() throws DKException,Exception;
	dkCollection listCabinets(String roomName) throws DKException,Exception;
	dkCollection listBinders(String cabinetName) throws DKException,Exception;
	dkCollection listDocuments(String roomName, String cabinetName) throws DKException,Exception;
	dkCollection listDocumentProfiles(String name) throws DKException,Exception;
	dkCollection searchDocuments(String roomName, String cabinetName,
			DKNVPair attrs[]) throws DKException,Exception;
	 void getDocumentContents(String docId,
			String folderPath) throws DKException,Exception;
	DKDocumentDefDD getDocumentById(String docId)
			throws DKException,Exception;
	public  String getMimeProperty(String documentId)
			throws DKException,Exception;
}
