/*
 * Provides a remote service object that answers every dkRemoteService call with a fixed default.
 * Void methods do nothing, object-valued getters and listExtensionNames return null, the name and
 * id getters return "" and isConnected returns false. No fields are kept, so calls such as
 * connect, setDatastore, setServiceName or addExtension have no effect on what the getters return
 * later. Because it extends UnicastRemoteObject, each instance is exported to the RMI runtime when
 * it is built. It also implements Unreferenced, and the runtime calls that hook once no remote
 * client holds a reference.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

/**
 * Empty base implementation for all kinds of services (workflow, query, etc...).
 */
public class dkRemoteAbstractService extends UnicastRemoteObject
  implements dkRemoteService, Unreferenced {

  private static final String copyright =
    "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * The no-argument UnicastRemoteObject constructor exports this object on an anonymous port, so a
   * RemoteException here means the export failed.
   */
  public dkRemoteAbstractService() throws DKException, RemoteException
                                        , Exception {
    super();
  }
  /**
   * Accepts the credentials and datastore class but stores nothing, so isConnected still returns
   * false afterwards.
   */
  public void connect(String userId, String passWord, String connectString,
     String datastoreClass) throws DKException, RemoteException, Exception{}
  public void disconnect() throws DKException, RemoteException, Exception{}
  public Object getOption(int option) throws DKException, RemoteException
                                             , Exception {return null;}
  public boolean isConnected() throws RemoteException, Exception{return false;}
  public String serviceName() throws RemoteException, Exception{return "";}
  public String serviceType() throws RemoteException, Exception{return "";}
  public String serviceId() throws Exception, RemoteException{return "";}
  public String serviceCategory() throws RemoteException, Exception{return "";}
  public DKHandle connection() throws RemoteException, Exception{return null;}
  public String userName() throws RemoteException, Exception{return "";}
  public dkExtension getExtension(String name) throws DKException
                                , RemoteException, Exception {return null;}
  public void addExtension(String name, dkExtension extension)
                           throws DKException, RemoteException, Exception{}
  public void removeExtension(String name) throws DKException, RemoteException
                                                 , Exception{}
  /**
   * Returns null rather than an empty array, so a caller looping over the names must test for null
   * first.
   */
  public String[] listExtensionNames()
                                                 throws DKException
                                                 , RemoteException, Exception
{return null;}
  public dkDatastore getDatastore() throws RemoteException, Exception
{return null;}
  /**
   * Discards the argument, so getDatastore still returns null afterwards.
   */
  public void setDatastore(dkDatastore arg1)
                           throws DKUsageError, RemoteException, Exception{}
  public void destroy() throws DKException, RemoteException, Exception{}
  public void setServiceName(String serviceName)
                             throws  RemoteException, Exception{}

  public void setUserName(String userName)
                          throws RemoteException, Exception{}

  /**
   * The RMI runtime calls this once the last remote reference is dropped; it does no cleanup and
   * does not call destroy.
   */
  public void unreferenced() {}

}
