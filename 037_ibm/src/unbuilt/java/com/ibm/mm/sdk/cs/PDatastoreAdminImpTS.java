package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDatastoreAdminExtTS;

import java.rmi.RemoteException;

/**
 * The TS implementation of interface PDatastoreAdmin
 * It catches the system configuration and based
 * on it, forwards the request to either the 
 * PDatastoreAdminExtTS object or its proxy.
 *  
 * @see com.ibm.mm.sdk.client.PDatastoreAdminImpTS
 * @see PDatastoreAdminExtTS
 */
public class PDatastoreAdminImpTS implements PDatastoreAdminExtTS,
	DKConstantDL, DKMessageIdDL
{
	/**
	 * The constructor requires an active datastore
	 * It first retrieves the instance varible for the 
	 * interiorDatastore and then based on the 
	 * system configuration instantiate the PDatastoreAdminExtTS 
	 * object (server) or the PDatastoreAdminImpTS proxy (client). 
	 */
	public PDatastoreAdminImpTS(dkDatastore ds) 
		throws DKException, RemoteException, Exception
	{
		// The interior datastore, not ds itself, supplies both the name used for the topology
		// lookup and the extension object.
		dkDatastore i_ds;
		
		// Exactly one of _server and _client ends up non-null. Every method tests only _server and
		// otherwise calls _client, so whichever branch runs must leave its field set.
		_server = null;
		_client = null;
		
		// ds must be a DKDatastoreTS. Any other dkDatastore makes this cast throw
		// ClassCastException before either field is set.
		i_ds = ((DKDatastoreTS)ds).get_interiorDatastore();
		
		// topology 0 means the extension lives on this host
		if ( dkUtil.topologyHost("DL", i_ds.datastoreName()) == 0 )
		{
			// Both branches use the same extension key and differ only in the cast. The registered
			// object must implement the type that matches the topology, or the cast throws.
			_server = (PDatastoreAdminExtTS)i_ds.getExtension("PDatastoreAdminImpTS");
		}
		else
		{
			// Any non-zero topology value selects the client proxy, not just one particular value.
			_client = (com.ibm.mm.sdk.client.PDatastoreAdminImpTS)i_ds.getExtension("PDatastoreAdminImpTS");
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
		String name;

		// getName and setName declare no DKException, but anything thrown on either side still
		// propagates because Exception is declared.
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
	 * Initiate the update index daemon program for this index class.
	 * To check the status of the operation, use the
	 * <i>getFunctionStatus</i> method specifying the update index
	 * function.
	 * @param indexName Index class name 
	 */
	public void startUpdateIndex(String indexName)
		 throws DKException, RemoteException, Exception {
		// Only the start request goes through here. This wrapper neither waits for the daemon nor
		// polls it.
		if (_server != null ) {
			_server.startUpdateIndex(indexName);
		}     else {
			_client.startUpdateIndex(indexName);
		}
	}


	/**
	 * Deletes all of the documents from the specified index class.  Also,
	 * any content in the storage managers specified in the index rules for
	 * this index class is deleted.  This operation can take some time to
	 * complete.
	 *
	 * @param 	indexName	Name of index class to clear
	 */
	public void clearIndex(String indexName)
		throws DKException, RemoteException, Exception {
		// The name is forwarded as is, with no confirmation step, so a wrong index name goes
		// straight to the clear.
		if (_server != null ) {
			_server.clearIndex(indexName);
		} else {
			_client.clearIndex(indexName);
		}
	}


	/**
	 * Returns the status of a function for an index class.
	 * The function status indicates whether a function is active,
	 * inactive or transitioning between these two states.
	 * @param	indexName
	 *	the name of the index class
	 * @param	functionId
	 *	the identifier for the function
	 * 	<ul>
	 *	<li>FUNC_UPDATE_INDEX starts the initial populate or update program
	 * 	<li>FUNC_DELETE_INDEX runs the delete program
	 * 	<li>FUNC_MIGRATION starts the migration program
	 *	</ul>
	 * @return The function status
	 */
	public DKIndexFuncStatusTS getIndexFunctionStatus(String indexName, int functionId)
		throws DKException, RemoteException, Exception {
		if (_server != null ) {
			return _server.getIndexFunctionStatus(indexName, functionId);
		}     else {
			return _client.getIndexFunctionStatus(indexName, functionId);
		}
	}


	/**
	 * Sets the requested status of a function for an index class.
	 * Depending on the supplied status, the function status
	 * must transition between the states
	 * ACTIVE_REQUESTED and ACTIVE or STOPPING_REQUESTED and INACTIVE.
	 * Consequently, no function can be started or stopped while a
	 * function is still busy.
	 * @param	indexName
	 *	the name of the index class
	 * @param	functionId
	 *	the identifier for the function
	 * 	<ul>
	 *	<li>FUNC_UPDATE_INDEX starts the initial populate or update program
	 *	<li>FUNC_DELETE_INDEX run the delete program
	 * 	<li>FUNC_MIGRATION initiate the migration program
	 *	</ul>
	 * @param	functionStatus
	 * 	<ul>
	 *	<li>ACTIVE_REQUESTED requests that the function be started
	 * 	<li>STOPPING_REQUESTED requests that the function be stopped
	 *	</ul>
	 * 	
	 * @exception	com.ibm.mm.sdk.common.DKException
	 *	contains a message id and a description of the
	 *	error encountered by the system.
	 */
	public void setIndexFunctionStatus(String indexName, int functionId, int functionStatus)
		throws DKException, RemoteException, Exception {
		// Both ints pass through unchecked. No rule on allowed functionId or functionStatus values
		// is enforced in this class.
		if (_server != null ) {
			_server.setIndexFunctionStatus(indexName, functionId, functionStatus);
		} else {
			_client.setIndexFunctionStatus(indexName, functionId, functionStatus);
		}
	}


	/**
	 * Reorganizes the database tables used for an optimized search index.
	 * @param	indexName
	 *	optimized index class
	 */
	public void reorgIndex(String indexName)
		throws DKException, RemoteException, Exception {
		if (_server != null ) {
			_server.reorgIndex(indexName);
		} else {
			_client.reorgIndex(indexName);
		}
	}


	/**
	 * Deletes, from the table SCHEDULED_DOCUMENTS, all documents
	 * associated with a certain index class.
	 */
	public void clearScheduledDocuments(String indexName)
		throws DKException, RemoteException, Exception {
		if (_server != null ) {
			_server.clearScheduledDocuments(indexName);
		} else {
			_client.clearScheduledDocuments(indexName);
		}
	}


	/**
	 * Retrieves the indexing rules for an index class.
	 * Datastores that support this method also support the
	 * <i>setIndexingRules</i> method and the
	 * db_indxrules datastore property.
	 * @param  indexName the name of the index class.
	 *
	 * @return the indexing rules
	 */
	public DKIndexingRulesTS getIndexingRules(String indexName)
		throws DKException, RemoteException, Exception {
		if (_server != null ) {
			return _server.getIndexingRules(indexName);
		}     else {
			return _client.getIndexingRules(indexName);
		}
	}


	/**
	 *Sets the indexing rules for an index class. Datastores that
	 * support this method also support the
	 * <i>getIndexingRules</i> method and the
	 * db_indxrules datastore property.
	 */
	public void setIndexingRules(DKIndexingRulesTS indexingRules)
		throws DKException, RemoteException, Exception {
		// Unlike the getter, no index name is passed. Only the rules object reaches the selected
		// side.
		if (_server != null ) {
			_server.setIndexingRules(indexingRules);
		} else {
			_client.setIndexingRules(indexingRules);
		}
	}


	/**
	 * Returns the indexing messages associated with an index class.
	 * Key information about the messages are the document Ids.
	 *
	 * @param	indexName
	 *	the name of the index class
	 * @return A collection containing the messages.
	 */
	public dkCollection getIndexingDocMessages(String indexName)
		throws DKException, RemoteException, Exception {
		// The collection comes back as the selected side built it, and its elements are not
		// rebound to _ds.
		if (_server != null ) {
			return _server.getIndexingDocMessages(indexName);
		}     else {
			return _client.getIndexingDocMessages(indexName);
		}
	}


	/**
	 * Deletes the indexing messages from an index class.
	 * Key information about the messages include the document IDs.
	 */
	public void deleteIndexingDocMessages(String indexName)
		throws DKException, RemoteException, Exception {
		if (_server != null ) {
			_server.deleteIndexingDocMessages(indexName);
		} else {
			_client.deleteIndexingDocMessages(indexName);
		}
	}


	/**
	 * Creates a new document model or an instance of the
	 * class DKDocModelTS.
	 * Datastores that support this method also support the
	 * dkDatastoreTS.getDocModel method,
	 * the dkDatastoreTS.deleteDocModel method,
	 * the dkDatastoreTS.listDocModel method,
	 * and the db_docmodels datastore property.
	 *
	 * @param modelName  name of the model being created 
	 * @param docModel	document model containing the
	 *				attribute and part definitions to be saved 
	 */
	public void createDocModel(String modelName, DKDocModelTS docModel)
		throws DKException, Exception {
		// This method and the other doc model methods list only DKException and Exception. A
		// RemoteException from the client proxy still passes through as an Exception.
		if (_server != null ) {
			_server.createDocModel(modelName, docModel);
		} else {
			_client.createDocModel(modelName, docModel);
		}
	}


	/**
	 * Deletes a document model or an instance of the
	 * DKDocModelTS class.
	 * Datastores that support this method also support the
	 * dkDatastoreTS.createDocModel method,
	 * the dkDatastoreTS.getDocModel method,
	 * the dkDatastoreTS.listDocModels method,
	 * and the db_docmodels datastore property.
	 *
	 * @param modelName  name of the model being deleted
	 * @param modelType  type of a model
	 *       <ul>
	 *       <li>DK_CM_ITEM_TYPE for TYPE CM_ITEMTYPE
	 *       <li>DK_CM_SCHEMA for TYPE CM_SCHEMA or CS_SCHEMA
	 *       </ul>
	 */
	public void deleteDocModel(String modelName, int modelType, String modelVersion)
		throws DKException, Exception {
		// getDocModel takes the same three values, which are forwarded unchanged.
		if (_server != null ) {
			_server.deleteDocModel(modelName, modelType, modelVersion);
		} else {
			_client.deleteDocModel(modelName, modelType, modelVersion);
		}
	}


	/**
	 * Retrieves a document model or an instance of the
	 * DKDocModelTS class.
	 * Datastores that support this method also support the
	 * dkDatastore.createDocModel method,
	 * the dkDatastore.deleteDocModel method,
	 * the dkDatastore.listDocModels method,
	 * and the db_docmodels resource manager property.
	 *
	 * @param modelName  name of the model being retrieved
	 * @param modelType  type of a model
	 *       <ul>
	 *       <li>DK_CM_ITEM_TYPE for TYPE CM_ITEMTYPE
	 *       <li>DK_CM_SCHEMA for TYPE CM_SCHEMA or CS_SCHEMA
	 *       </ul>
	 * @return The model with the attributes and the parts of the document requested.
	 */
	public DKDocModelTS getDocModel(String modelName, int modelType, String modelVersion)
		throws DKException, Exception {
		if (_server != null ) {
			return _server.getDocModel(modelName, modelType, modelVersion);
		}     else {
			return _client.getDocModel(modelName, modelType, modelVersion);
		}
	}


	/**
	 * Lists the document model types or instances of the
	 * DKDocModelTS class.
	 * Datastores that support this method also support the
	 * dkDatastoreTS.createDocModel method,
	 * the dkDatastoreTS.deleteDocModel method,
	 * the dkDatastoreTS.getDocModel method,
	 * and the db_docmodels datastore property.
	 * A model contains attribute and part definitions that, when
	 * applied to a base document item type, result in a more precise
	 * document item type.
	 *
	 * @param docTypeName  name of the document to be retrieved
	 *
	 * @return dkCollection to hold model entities
	 */
	public com.ibm.mm.sdk.common.dkCollection listDocModels(String docTypeName)
		throws DKException, Exception {
		if (_server != null ) {
			return _server.listDocModels(docTypeName);
		}     else {
			return _client.listDocModels(docTypeName);
		}
	}


	/**
	 * Set only in the constructor and never reassigned afterwards.
	 */
	private PDatastoreAdminExtTS _server;
	private com.ibm.mm.sdk.client.PDatastoreAdminImpTS _client;
	/**
	 * Holds the outer datastore handed to the constructor, not the interior one the extension was
	 * fetched from.
	 */
	private dkDatastore _ds;

	{
		// This initializer runs before the constructor body, which clears both fields again before
		// choosing one.
		_server = null;
		_client = null;
	}
}
