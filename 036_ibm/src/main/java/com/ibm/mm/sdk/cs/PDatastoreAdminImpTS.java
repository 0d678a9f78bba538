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
 * Datastore administration for Text Search
 * 
 */
public class PDatastoreAdminImpTS

implements PDatastoreAdminExtTS, DKConstantDL, DKMessageIdDL
{


  /**
   * PDatastoreAdminImpTS constructor. Determines where this object needs to
   * run and creates a remote ( client ) or local ( server ) object to use for
   * the logic. All methods in this null object call the remote or 
   * local ( server ) method.
   * 
   * @param dkDatastore
   *          java.lang.Object reference to the datastore instance used,
   *          appropriate privileges needed to invoke the object
   * @exception DKException
   *              this is an IBM specific exception
   * @exception Exception
   *              any java exception (compile time exception)
   */
  public PDatastoreAdminImpTS(dkDatastore dkDatastore) throws DKException, RemoteException, Exception
  {

    // Exactly one of _server and _client ends up set. Every method below tests _server first and
    // otherwise calls _client, so dispatch depends on that pairing.
    _server = null;
    _client = null;

    // The argument must be a DKDatastoreTS. Any other dkDatastore fails this cast with
    // ClassCastException, leaving both delegates null.
    dkDatastore dsInterior = ((DKDatastoreTS) dkDatastore)
        .get_interiorDatastore();
    // A result of 0 takes the local path. Every other value, negatives included, takes the client
    // path.
    if (dkUtil.topologyHost("TS", dsInterior.datastoreName()) == 0){
      // Both branches ask for the same extension name and differ only in the cast target, so an
      // extension object of the wrong type fails here with ClassCastException.
      _server = (PDatastoreAdminExtTS) dsInterior
          .getExtension("PDatastoreAdminImpTS");
    }
    else{
      // If getExtension returns null, _client stays null and every later call on this object
      // throws NullPointerException.
      _client = (com.ibm.mm.sdk.client.PDatastoreAdminImpTS) dsInterior
          .getExtension("PDatastoreAdminImpTS");
    }

    // The datastore passed in is kept, not the interior one used to choose the delegate.
    _ds = dkDatastore;

  } // end constructor

  /**
   * Gets the name of the Datastore.
   * 
   * @return String value.
   * @exception Exception
   *              any java exception (compile time exception)
   */
  public String getName() throws RemoteException, Exception
  {
    // This is the dispatch shared by every method: a non-null _server means the local path,
    // otherwise the same arguments go to _client. Results and exceptions from the delegate pass
    // straight through, and if both delegates are null the _client call throws
    // NullPointerException.
    if (_server != null){
      return _server.getName();
    }
    return _client.getName();
  }

  /**
   * Sets the name of the datastore
   * 
   * @param name
   *          The dkDatastore name used in the session
   */
  public void setName(String name) throws RemoteException, Exception
  {
    if (_server != null){
      _server.setName(name);
    }
    else{
      _client.setName(name);
    }
  }

  /**
   * Force the updating of the index named by the indexName parameter
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index to update
   */
  public void startUpdateIndex(String indexName) throws DKException, RemoteException,
      Exception
  {

    // The index name is not checked here, so a null or unknown name is left for the delegate to
    // reject.
    if (_server != null){
      _server.startUpdateIndex(indexName);
    }
    else{
      _client.startUpdateIndex(indexName);
    }
  }

  /**
   * Clear the index
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index
   */
  public void clearIndex(String indexName) throws DKException, RemoteException, Exception
  {
    if (_server != null){
      _server.clearIndex(indexName);
    }
    else{
      _client.clearIndex(indexName);
    }
  }

  /**
   * Gets function status.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index
   * @param functionId
   *          the identifier of the function
   * @return the status of the function
   */
  public DKIndexFuncStatusTS getIndexFunctionStatus(String indexName, int functionId) throws DKException,
      RemoteException, Exception
  {

    // functionId is a plain int whose valid range is not checked here. The status object comes
    // back exactly as the delegate returns it, null included.
    if (_server != null){
      return _server.getIndexFunctionStatus(indexName, functionId);
    }
    return _client.getIndexFunctionStatus(indexName, functionId);
  }


  /**
   * Sets the status of a function of the named index.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index
   * @param functionId
   *          the identifier of the function
   * @param newStatus
   *          the new status of the function
   */
  public void setIndexFunctionStatus(String indexName, int functionId, int newStatus)
      throws DKException, RemoteException, Exception
  {

    // Both ints go to the delegate unchecked, so an out-of-range functionId or newStatus fails
    // there, if at all.
    if (_server != null){
      _server.setIndexFunctionStatus(indexName, functionId, newStatus);
    }
    else{
      _client.setIndexFunctionStatus(indexName, functionId, newStatus);
    }
  }


  /**
   * This call will cause the index named by indexName to be reorganized.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index to be reorganized
   */
  public void reorgIndex(String indexName) throws DKException, RemoteException, Exception
  {

    if (_server != null){
      _server.reorgIndex(indexName);
    }
    else{
      _client.reorgIndex(indexName);
    }
  }

  /**
   * Clears the scheduled documents of the named index.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index to clear scheduled documents for
   */
  public void clearScheduledDocuments(String indexName) throws DKException, 
     RemoteException, Exception
  {

    if (_server != null){
      _server.clearScheduledDocuments(indexName);
    }
    else{
      _client.clearScheduledDocuments(indexName);
    }
  }

  /**
   * Get the IndexingRules from the named index.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index to obtain indexing rules for
   * @return DKIndexingRulesTS indexing rule information for the index
   */
  public DKIndexingRulesTS getIndexingRules(String indexName) throws DKException,
      RemoteException, Exception
  {
    if (_server != null){
      return _server.getIndexingRules(indexName);
    }
    return _client.getIndexingRules(indexName);
  }

  /**
   * Sets the IndexingRules for the named index.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param rules
   *          the indexing rule including the index name to put the rule
   *          into
   */
  public void setIndexingRules(DKIndexingRulesTS rules) throws DKException, RemoteException,
      Exception
  {

    // The target index is carried inside rules, so no separate index name is passed.
    if (_server != null){
      _server.setIndexingRules(rules);
    }
    else{
      _client.setIndexingRules(rules);
    }
  }

  /**
   * Gets the indexing document messages of the named index.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index to check
   * @return dkCollection the indexing document messages of the index
   */
  public dkCollection getIndexingDocMessages(String indexName) throws DKException,
      RemoteException, Exception
  {

    // The collection is returned as received, with no per-item setup done in this class.
    if (_server != null){
      return _server.getIndexingDocMessages(indexName);
    }
    return _client.getIndexingDocMessages(indexName);
  }

  /**
   * Deletes the indexing document messages of the named index.
   * 
   * <dl>
   * <dt><b>Exceptions </b>
   * </dt>
   * <dd>DKException - datastore error</dd>
   * <dd>RemoteException - remote call failure</dd>
   * <dd>Exception - any java exception (compile time exception)</dd>
   * </dl>
   * 
   * @param indexName
   *          the name of the index to delete the messages for
   */
  public void deleteIndexingDocMessages(String indexName) throws DKException,
      RemoteException, Exception
  {

    if (_server != null){
      _server.deleteIndexingDocMessages(indexName);
    }
    else{
      _client.deleteIndexingDocMessages(indexName);
    }
  }

   /** 
    *
    *  create the Document Model object 
    *
    *  @param schemaName schema name
    *  @param docModel   Document Model to create
    *
    *  @exception DKException     General Exception
    *  @exception Exception       Java Exception 
    */ 
   public void createDocModel(String schemaName, DKDocModelTS docModel) throws DKException, Exception  
   {
      // The document-model methods do not list RemoteException, but a remote failure still
      // propagates because RemoteException is a subclass of the declared Exception.
      if ( _server != null )
         _server.createDocModel(schemaName,docModel);
      else
         _client.createDocModel(schemaName,docModel);
   }

   /** 
    *
    *  delete a Document Model object  
    *
    *  @param schemaName    schema name
    *  @param docModelType  Document Model type
    *  @param docModelName  Document Model name
    *
    *  @exception DKException     General Exception
    *  @exception Exception       Java Exception 
    */ 
   public void deleteDocModel(String schemaName, int docModelType, String docModelName) throws DKException, Exception  
   {
      if ( _server != null )
         _server.deleteDocModel(schemaName,docModelType,docModelName);
      else
         _client.deleteDocModel(schemaName,docModelType,docModelName);
   }

   /** 
    *
    *  get the Document Model object  
    *
    *  @param schemaName    schema name
    *  @param docModelType  Document Model type
    *  @param docModelName  Document Model name
    *
    *  @return DKDocModelTS the Document Model
    *
    *  @exception DKException     General Exception
    *  @exception Exception       Java Exception 
    */ 
   public DKDocModelTS getDocModel(String schemaName, int docModelType, String docModelName) throws DKException, Exception
   {
      // A null model from the delegate is returned as null without a check.
      if ( _server != null )
         return _server.getDocModel(schemaName,docModelType,docModelName);
      else
         return _client.getDocModel(schemaName,docModelType,docModelName);
   }

   /** 
    *
    *  list the Document Model objects  
    *
    *  @param schemaName    schema name
    *
    *  @return dkCollection of Document Models
    *
    *  @exception DKException     General Exception
    *  @exception Exception       Java Exception 
    */ 
   public dkCollection listDocModels(String schemaName) throws DKException, Exception 
   {
      if ( _server != null )
         return _server.listDocModels(schemaName);
      else
         return _client.listDocModels(schemaName);
   }



  /**
   * Assigned only in the constructor, and non-null exactly when topologyHost returned 0.
   */
  private PDatastoreAdminExtTS _server = null;
  /**
   * Non-null only when topologyHost returned a nonzero value and getExtension gave a non-null
   * object.
   */
  private com.ibm.mm.sdk.client.PDatastoreAdminImpTS _client = null;
  private dkDatastore _ds;
  private static final String copyright = "\n\n" + "Licensed Materials - Property of IBM\n" + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   

} // end PDatastoreAdminImpTS
