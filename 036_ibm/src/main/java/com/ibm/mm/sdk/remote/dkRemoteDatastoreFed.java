/*
 * Declares the remote operations that a federated datastore adds on top of dkRemoteDatastore. They
 * list text and parameter entities and search templates, look up a datastore by server name and
 * ldapDN, keep a set of excluded servers per ldapDN, read schema mappings, and open folder
 * result-set cursors. Every method declares RemoteException along with DKException and Exception,
 * so a failed remote call reaches the caller as a checked exception.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.rmi.RemoteException;

/**
 * This is the interface for remote datastore services.
 */
public interface dkRemoteDatastoreFed extends dkRemoteDatastore {

  public String[] listTextEntityNames() throws DKException, RemoteException, Exception;
  public String[] listParmEntityNames() throws DKException, RemoteException, Exception;
  /**
   * Same listing as the no-argument form, but the call also carries the name of a template.
   */
  public String[] listParmEntityNames(String templateName) throws DKException, RemoteException, Exception;
  public dkCollection listSearchTemplates() throws DKException
                                             , RemoteException, Exception;
  public String[ ] listSearchTemplateNames()
                                  throws DKException, RemoteException, Exception;
  /**
   * Overload that also passes a dtype string with the request.
   */
  public String[ ] listSearchTemplateNames(String dtype)
                             throws DKException, RemoteException, Exception;
  public dkSearchTemplate getSearchTemplate(String sTemplateName)
                          throws DKException, RemoteException, Exception;

  public dkDatastore datastoreByServerName(String name, String ldapDN)
                          throws DKException, RemoteException, Exception;

  /**
   * Takes four strings, one more than the three-argument changePassword in dkRemoteDatastoreIP and
   * dkRemoteDatastoreV4.
   */
  public void changePassword( String arg1,
                              String arg2,
                              String arg3,
                              String arg4) throws DKException,
	                                              RemoteException, Exception;

  public void requestConnection( String userId
                               , String passWord
                               , String configName
                               , String datastoreClass)
                               throws DKException, RemoteException, Exception;

  /**
   * excludeServer, isServerExcluded, listExcludedServers and clearExcludedServers are all keyed by
   * ldapDN; the first two also take esName to name one server under that key.
   */
  public void excludeServer( String ldapDN,  String esName)
                    throws DKException, RemoteException, Exception;
  public boolean isServerExcluded( String ldapDN,  String esName)
                    throws DKException, Exception, RemoteException;
  public String[] listExcludedServers(String ldapDN)throws DKException,
	                                                       RemoteException, Exception;
  public void clearExcludedServers(String ldapDN)throws DKException,
	                                                    RemoteException, Exception;

  /**
   * Takes the same ldapDN and esName pair as the exclusion methods and returns the mappings as a
   * dkCollection.
   */
  public dkCollection listSchemaMappingInServer(String ldapDN
	                                          , String esName)
                                              throws DKException, Exception, 
                                                     RemoteException;

  public String schemaName() throws DKException, Exception, RemoteException;


  /**
   * One of two ways to get a dkRemoteRSCursor: this one passes a query expression, an entity name
   * and a page size; the other takes a single int.
   */
  public dkRemoteRSCursor getFolderRSC(DKQExpr arg1, String entity, int pageSize) 
  throws DKException, Exception, RemoteException;

  public dkRemoteRSCursor getFolderRSC(int arg1) 
  throws DKException, Exception, RemoteException;

  public void turnOffPool() throws DKException, RemoteException, Exception;

}
