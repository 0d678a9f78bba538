/*
 * Exposes a text-search datastore's administration extension over RMI by forwarding each call to a
 * local PDatastoreAdminImpTS. The calls cover index update, clearing, reorganisation and status,
 * indexing rules and messages, and document models. setDatastore must run first: it unwraps the
 * DKRemoteDatastoreImpTS into its DKDatastoreTS and looks up the extension by name into _ext,
 * which every admin method dereferences. Results come back from the local extension unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.server.DKDatastoreTS;
import com.ibm.mm.sdk.server.PDatastoreAdminImpTS;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PRemoteDatastoreAdminImpTS extends UnicastRemoteObject implements PRemoteDatastoreAdminTS
{
  /**
   * The name printed is always the field's default, because setName cannot run before construction
   * finishes.
   */
  public PRemoteDatastoreAdminImpTS() throws DKException,
                                             RemoteException, Exception
  {
    System.out.println("------- remote " + _extName + " is created -----------");
    _ds = null;
  }
  
  public String getName() throws RemoteException, Exception
  {
    return _extName;
  }

  public void setName(String name) throws RemoteException, Exception
  {
    _extName = name;
  }

  public void setDatastore(dkRemoteDatastore ds) throws DKException,
      RemoteException, Exception
  {
    // A remote datastore of any other implementation class fails here with ClassCastException. The
    // unwrapped DKDatastoreTS is needed before the extension lookup can be made.
    _ds = (DKRemoteDatastoreImpTS)ds;
    _dsts = (DKDatastoreTS)_ds.get_Datastore();
    _ext = (PDatastoreAdminImpTS)_dsts.getExtension("PDatastoreAdminImpTS");
  }


  public dkRemoteDatastore getDatastore() throws DKException,
			    			RemoteException, Exception
  {
    // Returns null until setDatastore has run.
    return ((dkRemoteDatastore)_ds);
  }
  
  public void startUpdateIndex(String rmIndexClassName) throws 
						DKException, RemoteException, Exception
  {
    _ext.startUpdateIndex(rmIndexClassName);    
  }

  public void clearIndex(String rmIndexClassName) throws 
						DKException, RemoteException, Exception
  {
    _ext.clearIndex(rmIndexClassName);    
  }

  /**
   * The local result is returned unchanged, including null; the variable set to null first is
   * always overwritten.
   */
  public DKIndexFuncStatusTS getIndexFunctionStatus(String rmIndexClassName, int indexFunction) throws 
						DKException, RemoteException, Exception
  {
    DKIndexFuncStatusTS retStatusTs = null;
    retStatusTs = _ext.getIndexFunctionStatus(rmIndexClassName, indexFunction); 
    return (retStatusTs);   
  }
 
  public void setIndexFunctionStatus(String rmIndexClassName,
				     int indexFunction,
				     int status) throws 
						DKException, RemoteException, Exception
  {
    _ext.setIndexFunctionStatus(rmIndexClassName, indexFunction, status);    
  }

  public void reorgIndex(String rmIndexClassName) throws 
						DKException, RemoteException, Exception
  {
    _ext.reorgIndex(rmIndexClassName);      
  }

  public void clearScheduledDocuments(String rmIndexClassName) throws 
						DKException, RemoteException, Exception
  {
    _ext.clearScheduledDocuments(rmIndexClassName);      
  }

 public DKIndexingRulesTS getIndexingRules(String className) throws 
						DKException, RemoteException, Exception
 {
   DKIndexingRulesTS retIdxts = null;
   retIdxts = _ext.getIndexingRules(className);
   return retIdxts;
 }

 public void setIndexingRules(DKIndexingRulesTS indexingRule) 
				throws DKException, RemoteException, Exception
 {
    _ext.setIndexingRules(indexingRule);
 }

 public dkCollection getIndexingDocMessages(String rmIndexClassName) 
    throws DKException, RemoteException, Exception
 {
   dkCollection retColl = null;
   retColl = _ext.getIndexingDocMessages(rmIndexClassName); 
   return (retColl);
 }
  
  public void deleteIndexingDocMessages(String rmIndexClassName)
						throws DKException, RemoteException, Exception
  {
   _ext.deleteIndexingDocMessages(rmIndexClassName); 
  }

  public void createDocModel(String docClassName, DKDocModelTS docModelTS) 
						throws DKException, RemoteException, Exception
  {
    _ext.createDocModel(docClassName, docModelTS);
  }
  
  public void deleteDocModel(String docClassName, int param1, String docModelName) 
						throws DKException, RemoteException, Exception
  {
    _ext.deleteDocModel(docClassName, param1, docModelName);  
  }

  public DKDocModelTS getDocModel(String docClassName,int param2,String docModelName) throws DKException, RemoteException, Exception
 {
   DKDocModelTS dt = null;
   dt = _ext.getDocModel(docClassName, param2, docModelName);
   return (dt); 
 }
  
  public dkCollection listDocModels(String docClassName ) throws DKException, RemoteException, Exception
  { 
    dkCollection dc = null;
    dc = _ext.listDocModels(docClassName); 
    return (dc);
  }

  protected void finalize() throws DKException
  {
    
  }

  private DKDatastoreTS	_dsts = null;


  private DKRemoteDatastoreImpTS _ds  ;

  /**
   * Each admin method calls through this field, so every call made before setDatastore throws a
   * NullPointerException.
   */
  private PDatastoreAdminImpTS _ext = null;
  private String    _extName = "PRemoteDatastoreAdminImpTS";
  private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n"
    + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
 }
