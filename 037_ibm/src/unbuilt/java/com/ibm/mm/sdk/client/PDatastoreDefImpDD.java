/*
 * Gives a client-side view of a datastore's structure, namely rooms, cabinets, binders and
 * documents, whose data is held by a remote service. The constructor finds the remote main object
 * by RMI lookup and asks it for a "DD" extension tied to the datastore id, kept in _dsDef. The
 * listing methods forward to that extension, then walk the returned collection and point each
 * entity at the local datastore _ds before returning it. getDocumentById does the same for one
 * document, while the remaining methods pass results through untouched.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefDD;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PDatastoreDefImpDD implements PDatastoreDefExtDD,DKConstantDD, DKMessageIdDD, Remote
{
	static final String copyright =  "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n"+
				"(c) Copyright IBM Corp. 1998,2002.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved\n"+
				"US Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\n"+
				"Contract with IBM Corporation";

	/**
	 * Local datastore attached to every entity handed back by the listing methods and by
	 * getDocumentById.
	 */
	private dkDatastore    _ds = null;
	private dkRemoteMain   _main = null;
	private PRemoteDatastoreDefDD _dsDef = null;

	public PDatastoreDefImpDD (dkDatastore aDs)
	                    throws DKException, RemoteException, Exception 
	{
		// The casts come before the try block, so a datastore that is not a DKDatastoreDD raises
		// ClassCastException without the logging below.
		int dsId = ((DKDatastoreDD)aDs).get_datastoreId();
        PClientUtil clientUtil = (PClientUtil)((DKDatastoreDD)aDs).get_clientUtil();
		String obj = "com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpDD";
		try { 
			// Builds the RMI name //host:port/DKPortalMain from the client utility's host and
			// port.
			_main = (dkRemoteMain)Naming.lookup("//"+clientUtil.getRemoteHostName()+":"+clientUtil.getRemotePort()+"/DKPortalMain");
			_dsDef = (PRemoteDatastoreDefDD) _main.createDSExtension(obj,"DD",dsId);
		} 
		catch (Exception e) {
			// Failures are printed with a stack trace and rethrown as is; _ds stays unset because
			// the assignment below is skipped.
			System.out.println("PDatastoreDefImpDD creation error: "+e.getMessage());
			e.printStackTrace();
			throw e;
		} 
		_ds = aDs;
	}

	/**
	 * retrieve the datastore object of this object.
	 *
	 * @return dkDatastore object:
	 */

	public dkDatastore getDatastore() 
	{
		// Returns the datastore given at construction, read locally without a remote call.
		return (_ds);
	}

	/**
         * Returns the name of this object.
         *
	 * @return - a String.  This is the name of this object.
         */
	public String getName() throws RemoteException, Exception
	{
		return (_dsDef.getName()); 
	}

	/**
         * Sets the name of this object.
         */

	public void setName(String name) throws RemoteException, Exception
	{
		_dsDef.setName(name); 
	}

	public dkCollection listRooms() throws DKException, RemoteException, Exception
	{
                dkCollection rooms = null;
                rooms = _dsDef.listRooms();
		// The collection from the remote side is changed in place: each item gets
		// setDatastore(_ds), and the same collection is returned. An empty one comes back
		// unchanged, and a null one would end in a NullPointerException here.
		dkIterator iter = rooms.createIterator();
		dkEntityDef item = null;

		while (iter.more()) {
			item = (dkEntityDef) (iter.next());
			item.setDatastore(_ds);
		}

		return (rooms); 
	}

    public dkCollection listCabinets(String roomName) throws DKException, RemoteException, Exception
    {
        dkCollection colCabinet = null;
        colCabinet = _dsDef.listCabinets(roomName);
        dkIterator iter = colCabinet.createIterator();
                dkEntityDef item = null;

        while (iter.more()) {
            item = (dkEntityDef) (iter.next());
            item.setDatastore(_ds);
        }
        return (colCabinet); 
    }	     

	public dkCollection listBinders(String parentName) throws DKException, RemoteException, Exception
	{
		dkCollection colBinder = null; 
		colBinder = _dsDef.listBinders(parentName);
		dkIterator iter = colBinder.createIterator();
		dkEntityDef item = null;

		while (iter.more()) {
			item = (dkEntityDef) (iter.next());
			item.setDatastore(_ds);
		}
		return (colBinder);
	}

	public dkCollection listDocuments(String parent1DocId, String parent2DocId) throws DKException, RemoteException, Exception
	{
		dkCollection colDocuments = null; 
		colDocuments = _dsDef.listDocuments(parent1DocId,parent2DocId);
                dkIterator iter = colDocuments.createIterator();
                dkEntityDef item = null;

                while (iter.more()) {
                        item = (dkEntityDef) (iter.next());
                        item.setDatastore(_ds);
                }

		return (colDocuments);
	}

	public dkCollection searchDocuments(String parent1DocId, String parent2DocId, DKNVPair[] userAttrs) throws DKException, RemoteException, Exception
	{
                dkCollection colSearchDoc = null;
                // userAttrs are name-value pairs forwarded unchanged; matches come back as
                // entities linked to _ds, like the other lists.
                colSearchDoc = _dsDef.searchDocuments(parent1DocId, parent2DocId, userAttrs);
                dkIterator iter = colSearchDoc.createIterator();
                dkEntityDef item = null;

                while (iter.more()) {
                        item = (dkEntityDef) (iter.next());
                        item.setDatastore(_ds);
                }

                return (colSearchDoc);
	}

	public dkCollection listDocumentProfiles(String document) throws DKException, RemoteException, Exception
	{
		dkCollection colListProf = null; 
		// Unlike the list methods above, the profiles are returned without a datastore being set
		// on their items.
		colListProf = _dsDef.listDocumentProfiles(document);
		return (colListProf);
	}

	public DKDocumentDefDD getDocumentById(String id) throws DKException, RemoteException, Exception
	{
        DKDocumentDefDD doc = null;
                doc = _dsDef.getDocumentById(id);
                // A null result from the remote side would throw a NullPointerException here
                // rather than being returned.
                doc.setDatastore(_ds);

                return (doc);
	}

	public void getDocumentContents(String docid, String mimetype)
	                    throws DKException, RemoteException, Exception
	{
		// The remote side receives the id and MIME type; this method returns nothing to the
		// caller.
		_dsDef.getDocumentContents(docid, mimetype);
	}

	public String getMimeProperty(String mimeType)
	                    throws DKException, RemoteException, Exception
	{
        	return  (_dsDef.getMimeProperty(mimeType)); 
	}

	/**
	 * Dropping the references before the superclass finalizer releases the links to the datastore
	 * and remote objects.
	 */
	protected void finalize()  throws Throwable {
		_ds  = null;
		_dsDef = null;
		_main = null;
		super.finalize();
	}
}
