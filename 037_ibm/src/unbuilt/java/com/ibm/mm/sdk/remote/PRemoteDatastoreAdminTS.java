package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.dkCollection;

public interface PRemoteDatastoreAdminTS extends dkRemoteDSExtension {
    public String getName() throws java.rmi.RemoteException, Exception ;
    public void setName(String name) throws java.rmi.RemoteException, Exception ;
    public void setDatastore(dkRemoteDatastore dataStore)
	   throws DKException, java.rmi.RemoteException, Exception ;
    public dkRemoteDatastore getDatastore()
	   throws DKException, java.rmi.RemoteException, Exception ;
    
    /**
     * Call this method to start fulltext index updating.
     * @param name - the name of index collection
     * @exception DKException.
     */
    public void startUpdateIndex(String name)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to clear the contents of a fulltext index.
     * @param name - the name of index collection.
     * @exception DKException.
     */
    public void clearIndex(String name)
	    throws DKException, java.rmi.RemoteException, Exception  ;

    /**
     * Call this method to get status of an index function.
     * @param name - the name of index collection.
     * @param functionId - the function ID to be called
     * @return DKIndexFuncStatusTS status.
     * @exception DKException.
     */
    public DKIndexFuncStatusTS getIndexFunctionStatus(String name, int functionId)
	   throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to set status of an index function.
     * @param name - the name of index collection,
     * @param functionId - the function id to be called.
     * @param status - new status of the index function.
     * @exception DKException.
     */
     public void setIndexFunctionStatus(String name, int functionId, int status)
	    throws DKException, java.rmi.RemoteException, Exception  ;
	
    /**
     * Call this method to rebuild a document index.
     * @param name - the name of index collection.
     * @exception DKException.
     */
    public void  reorgIndex(String name)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to clear the indexer pending document list.
     * @param name - the name of index collection.
     * @exception DKException.
     */
    public void  clearScheduledDocuments(String name)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to get the index rules for the given index.
     * @param name - the name of index collection.
     * @exception DKException.
     */
    public DKIndexingRulesTS getIndexingRules(String name)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to set the index rules for the index.
     * @param rules - new IndexingRules.
     * @exception DKException.
     */
    public void  setIndexingRules(DKIndexingRulesTS rules)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to get the indexing document messages for the given index.
     * @param name - the name of index collection.
     * @exception DKException.
     */
    public dkCollection getIndexingDocMessages(String name)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to delete the indexing document messages for the given index.
     * @param name - the name of index collection.
     * @exception DKException.
     */

    public void  deleteIndexingDocMessages(String name)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to add a user-defined model.
     * @param param_model - the model parameter.
     * @param model       - DKDocModelTS.
     * @exception DKException.
     */
    public void  createDocModel(String param_model, DKDocModelTS model)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to remove a user-defined model.
     * @param param_mode     - the model parameter.
     * @param model_type     - the model type
     * @param version        - the model version
     * @exception DKException.
     */
    public void  deleteDocModel(String param_mode, int model_type, String version)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to get a user-defined model.
     * @param param_mode     - the model parameter.
     * @param model_type     - the model type
     * @param version        - the model version
     * @exception DKException.
     */
    public DKDocModelTS getDocModel(String param_mode, int model_type, String version)
	    throws DKException, java.rmi.RemoteException, Exception ;

    /**
     * Call this method to list user-defined models.
     * @param param_mod - the model parameter.
     * @exception DKException.
     */

     public dkCollection listDocModels(String param_mod)
	    throws DKException, java.rmi.RemoteException, Exception ;
}
