/*
 * Remote interface for a datastore extension that browses and retrieves content: listing rooms,
 * then cabinets within a room and binders within a cabinet, listing and searching documents, and
 * fetching document profiles, contents and MIME properties. Like the admin interface, it carries
 * name and datastore accessors, and every method declares RemoteException for use through RMI.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

public interface PRemoteDatastoreDefDD extends dkRemoteDSExtension {
    public String getName() throws java.rmi.RemoteException, Exception;
    public void setName(String name) throws java.rmi.RemoteException, Exception;
    public void setDatastore(dkRemoteDatastore dataStore)
	throws DKException, java.rmi.RemoteException, Exception;
    public dkRemoteDatastore getDatastore()
	throws DKException, java.rmi.RemoteException, Exception;

    public dkCollection listRooms()
	    throws DKException, java.rmi.RemoteException, Exception ;

    public dkCollection listCabinets(String roomId)
	    throws DKException, java.rmi.RemoteException, Exception ;

    public dkCollection listBinders(String cabinetId)
	    throws DKException, java.rmi.RemoteException, Exception ;

    public dkCollection listDocuments(String roomId, String folderId)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * The search condition is passed as an array of name/value pairs together with the room and
     * cabinet values.
     */
    public dkCollection searchDocuments(String room, String cabinet, DKNVPair condition[])
	   throws DKException, java.rmi.RemoteException, Exception ;

    public dkCollection listDocumentProfiles(String roomId)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Returns nothing; the caller supplies both a document id and a file name.
     */
    public void getDocumentContents(String documentId, String fileName)
	    throws DKException, java.rmi.RemoteException, Exception ;

    public DKDocumentDefDD getDocumentById(String documentId)
	    throws DKException, java.rmi.RemoteException, Exception ;

    public String getMimeProperty(String mimeType)
	    throws DKException, java.rmi.RemoteException, Exception ;

    static final String copyright = "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)" +
               "\n(c) Copyright Sample Vendor 1998,2002." +
               "\n" +
               "\nLicensed Materials - Property of Sample Vendor" +
               "\nAll Rights Reserved" +
               "\nUS Government Users Restricted Rights -" +
               "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
               "\nContract with Sample Vendor";
}
