/*
 * Serves large-object reads of a DKDatastoreDD to RMI clients by forwarding retrieve, mimeType and
 * getSize to the server's "PLobImpDD" extension. add, del and update always throw DKUsageError.
 * setDatastore must be called first to cache the extension; until then _imp is null. Both retrieve
 * variants return a Hashtable holding, under "PLobDataDD", the data object passed in, after the
 * server call has used it. getSize returns the length read from that same object.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PLobDataDD;
import com.ibm.mm.sdk.server.DKDatastoreDD;
import com.ibm.mm.sdk.server.PLobImpDD;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

//-----------------------------------------------------------------------------

public class PRemoteLobImpDD extends UnicastRemoteObject implements PRemoteLobExtDD,
DKConstantDD,DKMessageIdDD
{

//-----------------------------------------------------------------------------
public PRemoteLobImpDD() throws DKException,RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // The superclass constructor exports the object for RMI; _ds stays null until setDatastore.
  super();
  _ds = null;
}

//-----------------------------------------------------------------------------
public String getName() throws RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // The field defaults to "PRemoteLobImpDD" unless setName has replaced it.
  return _extName; // class name itself
}

//-----------------------------------------------------------------------------
public void setName( String extName ) throws RemoteException, Exception
//-----------------------------------------------------------------------------
{
  _extName = extName;
}

//-----------------------------------------------------------------------------
public void setDatastore( dkRemoteDatastore userds ) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // The argument must be a DKRemoteDatastoreImpDD wrapping a DKDatastoreDD, otherwise a cast
  // throws ClassCastException.
  _ds = (DKRemoteDatastoreImpDD) userds;
  _dsdd = (DKDatastoreDD) _ds.get_Datastore();
  // Found by the fixed key "PLobImpDD", independent of _extName.
  _imp = (PLobImpDD) (_dsdd.getExtension("PLobImpDD"));
}

//-----------------------------------------------------------------------------
public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  return _ds;
}


//-----------------------------------------------------------------------------
public java.util.Hashtable add(DKPidXDO xdoObj, PLobDataDD data) throws DKException,RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Adding is refused. The message is built from DKMessage text 341 plus the class and method
  // name, and the same number is the error code.
  throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + " .add ", 341);
}


//-----------------------------------------------------------------------------
public java.util.Hashtable retrieve(DKPidXDO xdoObj, PLobDataDD data) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Capacity 4 only sizes the table; it receives one entry.
  java.util.Hashtable ht = new java.util.Hashtable(4);
  // The data object is put into the table after this call, so whatever the server call set on it
  // is sent back to the client.
  this._imp.retrieve(xdoObj, data);
  ht.put("PLobDataDD",data);
  return ht;
}

//-----------------------------------------------------------------------------
public java.util.Hashtable retrieve(String document, DKPidXDO xdoObj, PLobDataDD data) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Follows the same path as the two-argument retrieve, returning the data object under
  // "PLobDataDD".
  java.util.Hashtable ht = new java.util.Hashtable(4);
  this._imp.retrieve(xdoObj, data);
  ht.put("PLobDataDD",data);
  return ht;
}


//-----------------------------------------------------------------------------
public void del(boolean includingAssociatedPutObjects, DKPidXDO xdoObj, PLobDataDD data) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Deletion is refused with the same message number and error code as add.
  throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + " .del ", 341);
}

//-----------------------------------------------------------------------------
public void update(DKPidXDO xdoObj, PLobDataDD data) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Updating is refused in the same way as add and del.
  throw new DKUsageError( DKMessage.getMessage(341) + this.getClass().getName() + " .update ", 341);
}

//-----------------------------------------------------------------------------
public String mimeType(DKPidXDO xdoObj, PLobDataDD data) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Both the id and the data object go to the server, which returns the MIME type string.
  return this._imp.mimeType(xdoObj, data);
}


//-----------------------------------------------------------------------------
public int getSize(DKPidXDO xdoObj, PLobDataDD data) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // The server call's return value is ignored; the size comes from data.lengthV() afterwards. If
  // the call leaves the length at 2048, 2048 is returned.
  this._imp.getSize(xdoObj, data);
  return data.lengthV();
}

//-----------------------------------------------------------------------------
protected void finalize() throws java.lang.Throwable
//-----------------------------------------------------------------------------
{

  // Drops the three references before the superclass finalizer runs.
  this._ds = null;

  this._dsdd = null;
  this._imp = null;
  super.finalize();
}


//
// Private Properties:
//
private DKRemoteDatastoreImpDD _ds;
private DKDatastoreDD _dsdd = null;
/**
 * The target of retrieve, mimeType and getSize; null until setDatastore.
 */
private PLobImpDD _imp = null;
private String _extName = "PRemoteLobImpDD";
/**
 * License text constant that no method here reads.
 */
private static final String copyright =
"\n\nLicensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


}  // end of class PRemoteLobImpDD
