package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This class extends the functionality of a <em>dkDatastoreTS</em> object in
 * order to administer an existing datastore. It includes function wrappers for
 * the implementation of functionalities on the server.
 * <p>
 * This class extends the class PClientDatastoreAdminImpTS. The class
 * PRemoteDatastoreAdminImpTS, which implements the PRemoteDatastoreAdminTS
 * interface on the server, is under the com.ibm.mm.sdk.remote package and will
 * execute the corresponding implementation functions on the server.
 * 
 * @see com.ibm.mm.sdk.client.PClientDatastoreAdminImpTS
 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS
 * @see com.ibm.mm.sdk.remote.PRemoteDatastoreAdminImpTS
 */
public class PDatastoreAdminImpTS extends PClientDatastoreAdminImpTS implements
		DKConstantDL, DKMessageIdDL, Remote {
	private dkDatastore _ds;
	private dkRemoteMain _main;
	private PRemoteDatastoreAdminTS _dsAdmin;
	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\nContent Manager Enterprise Edition V8  (program number 0000-A00)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Constructor.
	 * 
	 * @param datastore the datastore
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public PDatastoreAdminImpTS(dkDatastore datastore)
			throws DKException, RemoteException, Exception {
		// The casts accept only a DKDatastoreTS. Any other datastore fails here with a
		// ClassCastException before the try below, so that error reaches the caller rather than
		// being printed.
		int datastoreId = ((DKDatastoreTS) datastore).get_datastoreId();
		PClientUtil clientUtil = (PClientUtil) ((DKDatastoreTS) datastore)
				.get_clientUtil();
		String extensionId = "TS";

		// A failed lookup or extension creation is printed and then passed on to the caller.
		try {
			// The RMI name is built from the client utility's host and port, in the form
			// //host:port/DKPortalMain. For example, host h and port 1099 give
			// "//h:1099/DKPortalMain".
			_main = (dkRemoteMain) Naming.lookup("//"
					+ clientUtil.getRemoteHostName() + ":"
					+ clientUtil.getRemotePort() + "/DKPortalMain");
			// The server implementation is named by a string, so renaming that class is not caught
			// when this file compiles. The datastore id ties the new extension to this client's
			// datastore.
			_dsAdmin = (PRemoteDatastoreAdminTS) _main.createDSExtension(
					"com.ibm.mm.sdk.remote.PRemoteDatastoreAdminImpTS",
					extensionId, datastoreId);
		} catch (Exception e) {
			System.out.println("PDatastoreAdminImpTS creation error: "
					+ e.getMessage());
			e.printStackTrace();
			throw e;
		}
		_ds = datastore;
	}

	/**
	 * Returns the name of the datastore.
	 * 
	 * @return the local name of the datastore
	 * @exception RemoteException
	 * @exception Exception
	 */
	public String getName() throws RemoteException, Exception {
		// This and every method below forward straight to the remote extension and add no checks
		// of their own. Null or empty arguments reach the server as given, and a communication
		// failure surfaces as RemoteException.
		return _dsAdmin.getName();
	}

	/**
	 * Sets the name of the datastore.
	 * 
	 * @param name the local name of the datastore
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void setName(String name) throws RemoteException, Exception {
		_dsAdmin.setName(name);
	}

	/**
	 * Starts the indexing functions for the specified search template.
	 * 
	 * @param templateName the name of the search template
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void startUpdateIndex(String templateName) throws DKException,
			RemoteException, Exception {
		_dsAdmin.startUpdateIndex(templateName);
	}

	/**
	 * Drops existing text indexes based on the specified search template.
	 * 
	 * @param templateName the name of the search template that is associated with
	 *            the text indexes that need to be dropped
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void clearIndex(String templateName) throws DKException,
			RemoteException, Exception {
		_dsAdmin.clearIndex(templateName);
	}

	/**
	 * Returns status information for index functions based on the specified search
	 * template.
	 * 
	 * @param templateName the name of the search template
	 * @param indexFunction the index function to get the status for
	 * @return a <em>DKIndexFuncStatusTS</em> instance
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public DKIndexFuncStatusTS getIndexFunctionStatus(String templateName,
			int indexFunction) throws DKException, RemoteException, Exception {
		DKIndexFuncStatusTS indexFunctionStatus = null;
		// The remote result is returned directly, so a null from the server reaches the caller as
		// null.
		return _dsAdmin.getIndexFunctionStatus(templateName, indexFunction);
	}

	/**
	 * Sets status information for the specified index function.
	 * 
	 * @param templateName the name of the search template that is associated with
	 *            the text index
	 * @param indexFunction the index function to set the status for
	 * @param status the status to set
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void setIndexFunctionStatus(String templateName, int indexFunction,
			int status) throws DKException, RemoteException, Exception {
		_dsAdmin.setIndexFunctionStatus(templateName, indexFunction, status);
	}

	/**
	 * Reorganizes the index of the specified search template.
	 * 
	 * @param templateName the name of the search template that is associated with
	 *            the text index to be reorganized
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void reorgIndex(String templateName) throws DKException,
			RemoteException, Exception {
		_dsAdmin.reorgIndex(templateName);
	}

	/**
	 * Clears the list of the documents, which are scheduled to be indexed
	 * synchronously or asynchronously, from the Text Search server.
	 * 
	 * @param templateName the name of the search template associated with a text
	 *            index
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void clearScheduledDocuments(String templateName) throws DKException,
			RemoteException, Exception {
		_dsAdmin.clearScheduledDocuments(templateName);
	}

	/**
	 * Returns the current indexing rules for the specified search template.
	 * 
	 * @param templateName the name of the search template associated with the text
	 *            index
	 * @return a <em>DKIndexingRulesTS</em> instance of the specified search
	 *         template
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public DKIndexingRulesTS getIndexingRules(String templateName)
			throws DKException, RemoteException, Exception {
		DKIndexingRulesTS indexingRules = null;
		return _dsAdmin.getIndexingRules(templateName);
	}

	/**
	 * Sets the indexing rules for the specified search template.
	 * 
	 * @param indexingRules is a <em>DKIndexingRulesTS</em> instance of the
	 *            specified search template
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void setIndexingRules(DKIndexingRulesTS indexingRules)
			throws DKException, RemoteException, Exception {
		_dsAdmin.setIndexingRules(indexingRules);
	}

	/**
	 * Returns a collection of messages for the documents that could not be indexed
	 * by a Text Search server.
	 * 
	 * @param templateName the name of the search template associated with a text
	 *            index
	 * @return a <em>dkCollection</em> object that contains the messages
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection getIndexingDocMessages(String templateName)
			throws DKException, RemoteException, Exception {
		dkCollection indexingDocMsgs = null;
		return _dsAdmin.getIndexingDocMessages(templateName);
	}

	/**
	 * Deletes messages from the text search engine, which correspond to documents
	 * that could not be indexed.
	 * 
	 * @param templateName the name of the search template associated with a text
	 *            index
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void deleteIndexingDocMessages(String templateName)
			throws DKException, RemoteException, Exception {
		_dsAdmin.deleteIndexingDocMessages(templateName);
	}

	/**
	 * Creates a <em>dkDocModel</em> object.
	 * 
	 * @param modelName specifies the name of the model to create
	 * @param docModel is the document model for the DKS TS connector
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void createDocModel(String modelName, DKDocModelTS docModel)
			throws DKException, RemoteException, Exception {
		_dsAdmin.createDocModel(modelName, docModel);
	}

	/**
	 * Deletes a <em>dkDocModel</em> object.
	 * 
	 * @param modelName specifies the name of an existing model
	 * @param modelType specifies the type of document model to delete
	 * @param indexOption specifies what model based indexing option needs to be used
	 *            when deleting documents
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public void deleteDocModel(String modelName, int modelType,
			String indexOption) throws DKException, RemoteException, Exception {
		_dsAdmin.deleteDocModel(modelName, modelType, indexOption);
	}

	/**
	 * Retrieves the document model.
	 * 
	 * @param modelName specifies the name of an existing model
	 * @param modelType specifies the type of document model
	 * @param indexOption specifies the model based indexing option
	 * @return dkDocModel is the document model for the DKS TS Connector
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public DKDocModelTS getDocModel(String modelName, int modelType,
			String indexOption) throws DKException, RemoteException, Exception {
		DKDocModelTS dkDocModel = null;
		return _dsAdmin.getDocModel(modelName, modelType, indexOption);
	}

	/**
	 * Lists all the document models.
	 * 
	 * @param templateName the name passed to the server to select the models
	 * @return def is a <em>dkCollection</em> object that contains
	 *         <em>dkDocModel</em> objects
	 * 
	 * @exception DKException
	 * @exception RemoteException
	 * @exception Exception
	 */
	public dkCollection listDocModels(String templateName) throws DKException,
			RemoteException, Exception {
		dkCollection def = null;
		return _dsAdmin.listDocModels(templateName);
	}

	/**
	 * This drops the references to the datastore, the remote extension and the remote main object.
	 * The collector calls finalize at most once per object, and super.finalize is kept as the
	 * final step.
	 */
	protected void finalize() throws Throwable {
		_ds = null;
		_dsAdmin = null;
		_main = null;
		super.finalize();
	}
}
