package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

import java.rmi.RemoteException;

/**
 * The DD implementation of interface PDatastoreDef
 * It catches the system configuration and based
 * on it, fowards the request to either the 
 * PDatastoreDefExtDD object or its proxy.
 *  
 * @see com.ibm.mm.sdk.client.PDatastoreDefImpDD
 * @see PDatastoreDefExtDD
 */
public class PDatastoreDefImpDD implements PDatastoreDefExtDD,
	DKConstantDD, DKMessageIdDD
{
	/**
	 * The constructor requires an active datastore
	 * It first retrieves the instance varible for the 
	 * interiorDatastore and then based on the 
	 * system configuration instantiate the PDatastoreDefExtDD 
	 * object (server) or the PDatastoreDefImpDD proxy (client). 
	 */
	public PDatastoreDefImpDD(dkDatastore ds) 
		throws DKException, RemoteException, Exception
	{
		dkDatastore i_ds;
		
		// Exactly one of _server and _client is meant to end up set. Methods test only _server and
		// otherwise call _client.
		_server = null;
		_client = null;
		
		// ds must be a DKDatastoreDD. Other types throw ClassCastException before either field is
		// set.
		i_ds = ((DKDatastoreDD)ds).get_interiorDatastore();
		// topology 0 means the extension lives on this host
		if ( dkUtil.topologyHost("DD", i_ds.datastoreName()) == 0 )
		{
			// One extension key serves both topologies, and the object found must match the cast
			// of the branch taken.
			_server = (PDatastoreDefExtDD)i_ds.getExtension("PDatastoreDefImpDD");
		}
		else
		{
			_client = (com.ibm.mm.sdk.client.PDatastoreDefImpDD)i_ds.getExtension("PDatastoreDefImpDD");
		}
		//
		// note that, both _server and _client here are accessing
		// the OBJECT inside ds (dkDatastore)
		//
		_ds = ds;
	}


	/**
	 * Returns the name of the supporting datastore.
	 */
	public String getName()
		throws RemoteException, Exception
	{
		// getName and setName declare no DKException, but anything thrown still propagates as
		// Exception.
		String name;

		if ( _server != null )
		{
			name = _server.getName();	
		}
		else
		{
			name = _client.getName();
		}
		return name;
	} // end getName


	/**
	 * Sets the name of the supporting datastore.
	 */
	public void setName(String name)
		throws RemoteException, Exception
	{	
		if ( _server != null )
		{
			_server.setName(name);	
		}
		else
		{	
			_client.setName(name);	
		}
	} // end setName


	/**
	 * Returns a collection of objects for rooms.
	 *
	 * @return  dkCollection    list of rooms
	 */
	public dkCollection listRooms()
		throws DKException, RemoteException, Exception
	{
		dkCollection room;

		if ( _server != null )
		{
			// Collections here are returned as received. Unlike the entity wrappers, nothing in
			// them is rebound to _ds.
			room = _server.listRooms();	
		}
		else
		{	
			room = _client.listRooms();
		}
		return room;
	} // end listRooms


	/**
	 * Returns a collection of objects for the cabinets.
	 *
	 * @param  roomName room of cabinets to be listed
	 *
	 * @return dkCollection  list of cabinets
	 */
	public dkCollection listCabinets(String roomName)
		throws DKException, RemoteException, Exception
	{
		dkCollection cabinet;

		if ( _server != null )
		{
			cabinet = _server.listCabinets(roomName);	
		}
		else
		{	
			cabinet = _client.listCabinets(roomName);
		}
		return cabinet;
	} // end listCabinets


	/**
	 * Returns a collection of objects for the folders.
	 *
	 * @param  cabinetName cabinet of folders to be listed
	 *
	 * @return dkCollection  list of folders 
	 */
	public dkCollection listBinders(String cabinetName)
		throws DKException, RemoteException, Exception
	{
		dkCollection binder;

		if ( _server != null )
		{
			binder = _server.listBinders(cabinetName);	
		}
		else
		{	
			binder = _client.listBinders(cabinetName);
		}
		return binder;
	} // end listBinders


	/**
	 * Returns a collection of objects for the documents.
	 *
	 * @param  cabinetName cabinet of documents to be listed
	 * @param  binderName  folder of documents to be listed
	 *
	 * @return dkCollection list of documents 
	 */
	public dkCollection listDocuments(String cabinetName, String binderName)
		throws DKException, RemoteException, Exception
	{
		dkCollection doc;

		if ( _server != null )
		{
			// cabinetName and binderName go through unchanged and are not checked here.
			doc = _server.listDocuments(cabinetName, binderName);	
		}
		else
		{	
			doc = _client.listDocuments(cabinetName, binderName);
		}
		return doc;
	} // end listDocuments


	/**
	 * Returns a collection of objects for the documents.
	 *
	 * @param  cabinetName cabinet of documents to be listed
	 * @param  binderName  folder of documents to be listed
	 *
	 * @return dkCollection  list of documents 
	 */
	public dkCollection searchDocuments(String cabinetName, String binderName, DKNVPair[] docCond)
		throws DKException, RemoteException, Exception
	{
		dkCollection doc;

		if ( _server != null )
		{
			// docCond is forwarded as given. An empty or null array gets no special treatment in
			// this class.
			doc = _server.searchDocuments(cabinetName, binderName, docCond);	
		}
		else
		{	
			doc = _client.searchDocuments(cabinetName, binderName, docCond);
		}
		return doc;
	} // end searchDocuments


	/**
	 * Returns a collection of objects for the document profiles.
	 *
	 * @return dkCollection list of document profiles 
	 */
	public dkCollection listDocumentProfiles(String cabinetName)
		throws DKException, RemoteException, Exception
	{
		dkCollection docProf;

		if ( _server != null )
		{
			docProf = _server.listDocumentProfiles(cabinetName);	
		}
		else
		{	
			docProf = _client.listDocumentProfiles(cabinetName);
		}
		return docProf;
	} // end listDocumentProfiles


	/**
	 * Returns the object for the document for a particular document Id.
	 *
	 * @param	documentId the Id of document to be returned
	 *
	 * @return DKDocumentDefDD	document object
	 */
	public DKDocumentDefDD getDocumentById(String documentId)
		throws DKException, RemoteException, Exception
	{
		DKDocumentDefDD doc;

		if ( _server != null )
		{
			// The document object comes back as the selected side produced it, with no rebinding
			// to _ds.
			doc = _server.getDocumentById(documentId);	
		}
		else
		{	
			doc = _client.getDocumentById(documentId);
		}
		return doc;
	}	


	/**
	 * Retrieves the contents of the document for a particular document Id.
	 *
	 * @param	documentId the Id of the document
	 * @param	fullPath   the path for the contents
	 */
	public void getDocumentContents(String documentId, String fullPath)
		throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			// No result is returned, so success shows only as the absence of an exception.
			_server.getDocumentContents(documentId, fullPath);	
		}
		else
		{	
			_client.getDocumentContents(documentId, fullPath);
		}
	}

	/**
	 * Forwards documentPath unchanged and returns whatever MIME property string the selected side
	 * reports.
	 */
	public String getMimeProperty(String documentPath)
		throws DKException, RemoteException, Exception
	{
		if ( _server != null )
		{
			return _server.getMimeProperty(documentPath);	
		}
		else
		{	
			return _client.getMimeProperty(documentPath);
		}
	}
	

	static final String copyright=
	"Acme Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)" +"\n"+
	"(c) Copyright Acme Corp. 1998,2002." +"\n"+
	"\n"+
	"Licensed Materials - Property of Acme" +"\n"+
	"All Rights Reserved" +"\n"+
	"US Government Users Restricted Rights -" +"\n"+
	"Use, duplication or disclosure restricted by GSA ADP Schedule" +"\n"+
	"Contract with Acme Corporation";

	/**
	 * Set only in the constructor.
	 */
	private PDatastoreDefExtDD _server;
	private com.ibm.mm.sdk.client.PDatastoreDefImpDD _client;
	/**
	 * Holds the outer datastore passed to the constructor, not the interior one.
	 */
	private dkDatastore _ds;

	{
		// Runs before the constructor body, which clears both fields again.
		_server = null;
		_client = null;
	}
}
