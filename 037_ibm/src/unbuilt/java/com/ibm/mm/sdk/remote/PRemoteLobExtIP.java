/*
 * Declares the remote large-object operations for a datastore kind keyed by DKPidXDOIP
 * identifiers, where each content call also takes a PApiParmIP parameter block and a PLobDataIP
 * holder. Besides add, retrieve, delete and update, it offers MIME type, created and updated
 * timestamps, size, and a site query that takes no arguments. Unlike the V4 and JDBC extensions,
 * update here returns a Hashtable rather than void.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;

public interface PRemoteLobExtIP extends dkRemoteDSExtension
{
   /**
    * Interface fields are implicitly public, static and final, so this notice string is a constant
    * that every implementing class inherits.
    */
   static final String copyright =
     "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
     "(C) Copyright IBM Corp. 1998, 2002.\n" +
     "\n" +
     "Licensed Materials - Property of IBM\n" +
     "All Rights Reserved\n" +
     "US Government Users Restricted Rights -\n" +
     "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
     "Contract with IBM Corporation";

  public String getName() throws java.rmi.RemoteException, java.lang.Exception;
  public void setName( String name) throws java.rmi.RemoteException, java.lang.Exception;

  public void setDatastore( dkRemoteDatastore ds) throws DKException,java.rmi.RemoteException, java.lang.Exception;
  public dkRemoteDatastore getDatastore() throws DKException, java.rmi.RemoteException, java.lang.Exception;

  public java.util.Hashtable add ( DKPidXDOIP pXDO, PApiParmIP xApiParm, PLobDataIP lobData ) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable retrieve( DKPidXDOIP pXDO, PApiParmIP xApiParm,  PLobDataIP lobData ) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void del( boolean classInd, DKPidXDOIP pXDO, PApiParmIP xApiParm,  PLobDataIP lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable update(DKPidXDOIP pXDO, PApiParmIP xApiParm, PLobDataIP lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String mimeType( PApiParmIP xApiParm ) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String getCreatedTimestamp(DKPidXDOIP pXDO, PApiParmIP xApiParm, PLobDataIP lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String getUpdatedTimestamp(DKPidXDOIP pXDO, PApiParmIP xApiParm, PLobDataIP lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable getSize(DKPidXDOIP pXDO, PApiParmIP xApiParm, PLobDataIP lobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * The only query here with no identifier, parameter or data argument; it declares the same
   * exceptions as the rest.
   */
  public java.lang.String getFAFSite() throws DKException, java.rmi.RemoteException, java.lang.Exception;

}
