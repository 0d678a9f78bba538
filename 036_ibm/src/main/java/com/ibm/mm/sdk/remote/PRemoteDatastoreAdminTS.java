/*
 * Declares index-administration operations on a remote datastore extension, and nearly every one
 * is keyed by an index name string. Document models are addressed by the triple of index name, int
 * model type and model name. Function status is addressed by index name plus an int function code.
 * getName and setName declare only RemoteException and Exception, while every other method here
 * also lists DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.RemoteException;

public abstract interface PRemoteDatastoreAdminTS
  extends dkRemoteDSExtension
{
  public abstract void clearIndex(String indexName)
    throws DKException, RemoteException, Exception;

  public abstract void clearScheduledDocuments(String indexName)
    throws DKException, RemoteException, Exception;

  /**
   * Takes a whole DKDocModelTS, whereas getDocModel and deleteDocModel address a model by int type
   * and name instead.
   */
  public abstract void createDocModel(String indexName, DKDocModelTS docModel)
    throws DKException, RemoteException, Exception;

  /**
   * Uses the same index name, model type and model name triple that getDocModel takes, so both
   * must be given matching values to refer to one model.
   */
  public abstract void deleteDocModel(String indexName, int modelType, String modelName)
    throws DKException, RemoteException, Exception;

  public abstract void deleteIndexingDocMessages(String indexName)
    throws DKException, RemoteException, Exception;

  public abstract dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception;

  public abstract DKDocModelTS getDocModel(String indexName, int modelType, String modelName)
    throws DKException, RemoteException, Exception;

  /**
   * Pairs with setIndexFunctionStatus, which takes the same index name and int function code plus
   * an int status.
   */
  public abstract DKIndexFuncStatusTS getIndexFunctionStatus(String indexName, int function)
    throws DKException, RemoteException, Exception;

  public abstract dkCollection getIndexingDocMessages(String indexName)
    throws DKException, RemoteException, Exception;

  public abstract DKIndexingRulesTS getIndexingRules(String indexName)
    throws DKException, RemoteException, Exception;

  public abstract String getName()
    throws RemoteException, Exception;

  public abstract dkCollection listDocModels(String indexName)
    throws DKException, RemoteException, Exception;

  public abstract void reorgIndex(String indexName)
    throws DKException, RemoteException, Exception;

  public abstract void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception;

  public abstract void setIndexFunctionStatus(String indexName, int function, int status)
    throws DKException, RemoteException, Exception;

  /**
   * Takes no separate index name, unlike getIndexingRules, which takes one and returns this same
   * DKIndexingRulesTS type.
   */
  public abstract void setIndexingRules(DKIndexingRulesTS indexingRules)
    throws DKException, RemoteException, Exception;

  public abstract void setName(String name)
    throws RemoteException, Exception;

  public abstract void startUpdateIndex(String indexName)
    throws DKException, RemoteException, Exception;
}
