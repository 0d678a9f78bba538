/*
 * Declares the remote large-object operations for a datastore kind keyed by DKPidXDOV4
 * identifiers, where each content call passes the identifier, a PApiParmV4 parameter block and a
 * PLobDataV4 holder together. Add, retrieve, size and table-of-contents queries return a
 * Hashtable, the timestamps and MIME type return Strings, and delete, update and storage change
 * return nothing. All methods declare RemoteException, and all but the name accessors also declare
 * DKException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOV4;
import com.ibm.mm.sdk.internal.PApiParmV4;
import com.ibm.mm.sdk.internal.PLobDataV4;

public interface PRemoteLobExtV4 extends dkRemoteDSExtension
{
   /**
    * Implicitly public, static and final, like every interface field, so implementers can use it
    * without qualification.
    */
   static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
      "(c) Copyright IBM Corp. 1998,2002.\n" +
      "\n" +
      "Licensed Materials - Property of IBM\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation";

  public String getName() throws java.rmi.RemoteException, java.lang.Exception;
  public void setName( String name) throws java.rmi.RemoteException, java.lang.Exception;

  public void setDatastore(dkRemoteDatastore rds) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public dkRemoteDatastore getDatastore() throws DKException,java.rmi.RemoteException,  java.lang.Exception;
  public java.util.Hashtable add(DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData ) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable retrieve(DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData ) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * The boolean comes first, ahead of the identifier, matching the delete signatures of the other
   * extensions in this package.
   */
  public void del(boolean locking, DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public void update(DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String mimeType(PApiParmV4 xApiParm) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String getCreatedTimestamp(DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.lang.String getUpdatedTimestamp(DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable getSize(DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  public java.util.Hashtable getItemAffiliatedTOC(DKPidXDOV4 pXDO, PApiParmV4 xApiParm, PLobDataV4 xLobData) throws DKException, java.rmi.RemoteException, java.lang.Exception;
  /**
   * Takes no data holder and returns nothing, so failures are reported only through exceptions.
   */
  public void changeStorage(DKPidXDOV4 pXDO, PApiParmV4 xApiParm) throws DKException, java.rmi.RemoteException, java.lang.Exception;
}
