/*
 * Serves large-object operations of a DKDatastoreIP to RMI clients by forwarding each call to the
 * server's "PLobImpIP" extension. setDatastore looks up and caches that extension; calls made
 * before it fail on the null field. add, retrieve, update and getSize return a Hashtable whose
 * keys are the argument type names, so the client can take back what the server call left in those
 * objects. add and update return only the id, retrieve returns all three arguments, and getSize
 * adds the size under "size". del, mimeType, the timestamp getters and getFAFSite hand the server
 * result straight back.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;
import com.ibm.mm.sdk.server.DKDatastoreIP;
import com.ibm.mm.sdk.server.PLobImpIP;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

//-----------------------------------------------------------------------------

public class PRemoteLobImpIP extends UnicastRemoteObject implements PRemoteLobExtIP
{

//-----------------------------------------------------------------------------
public PRemoteLobImpIP() throws DKException,RemoteException, Exception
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
  return _extName; // class name itself
}

//-----------------------------------------------------------------------------
public void setName( String extName ) throws RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Only the reported name changes; the extension is found by its fixed key.
  _extName = extName;
}

//-----------------------------------------------------------------------------
public void setDatastore( dkRemoteDatastore userds ) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Requires a DKRemoteDatastoreImpIP wrapping a DKDatastoreIP, otherwise a cast throws
  // ClassCastException.
  _ds = (DKRemoteDatastoreImpIP) userds;
  _dsIP = (DKDatastoreIP) _ds.get_Datastore();
  // Looked up by the fixed key "PLobImpIP", independent of _extName.
  _imp = (PLobImpIP) (_dsIP.getExtension("PLobImpIP"));
}

//-----------------------------------------------------------------------------
public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  return _ds;
}

//-----------------------------------------------------------------------------
public java.util.Hashtable add(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException,RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Capacity 4 only sizes the table; add stores a single entry.
  java.util.Hashtable ht = new java.util.Hashtable(4);
  this._imp.add(xdoObj, p1, p2);
  // The id is stored after the server call, so whatever that call set on it is returned to the
  // client.
  ht.put("DKPidXDOIP",xdoObj);
  return ht;
}


//-----------------------------------------------------------------------------
public java.util.Hashtable retrieve(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  java.util.Hashtable ht = new java.util.Hashtable(4);
  // After the call, all three argument objects go back under their type names, so the parameter
  // and data objects reach the client too.
  this._imp.retrieve(xdoObj, p1, p2);
  ht.put("DKPidXDOIP",xdoObj);
  ht.put("PApiParmIP",p1);
  ht.put("PLobDataIP",p2);
  return ht;
}


//-----------------------------------------------------------------------------
public void del(boolean includingAssociatedPutObjects, DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // The flag is passed through unchanged; its meaning is left to the server extension.
  this._imp.del(includingAssociatedPutObjects, xdoObj, p1, p2);
}

//-----------------------------------------------------------------------------
public java.util.Hashtable update(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Like add, update returns only the id, stored after the server call.
  java.util.Hashtable ht = new java.util.Hashtable(4);
  this._imp.update(xdoObj, p1, p2);
  ht.put("DKPidXDOIP",xdoObj);
  return ht;
}


//-----------------------------------------------------------------------------
public String mimeType(PApiParmIP p1) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Only the parameter object is forwarded; the id and data object are not needed here.
  return this._imp.mimeType( p1);
}


//-----------------------------------------------------------------------------
public String getCreatedTimestamp(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Both timestamp getters forward all three arguments and return the server's string unchanged.
  return this._imp.getCreatedTimestamp( xdoObj, p1, p2);
}

//-----------------------------------------------------------------------------
public String getUpdatedTimestamp(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  return this._imp.getUpdatedTimestamp( xdoObj, p1, p2);
}

//-----------------------------------------------------------------------------
public java.util.Hashtable getSize(DKPidXDOIP xdoObj, PApiParmIP p1, PLobDataIP p2) throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // The int from the server is boxed under "size", next to p1 and p2. For example, a result of
  // 2048 gives the entry "size" -> 2048.
  int rc = this._imp.getSize(xdoObj, p1, p2);
  java.util.Hashtable ht = new java.util.Hashtable(4);
  ht.put("size",new Integer(rc));
  ht.put("PApiParmIP",p1);
  ht.put("PLobDataIP",p2);
  return ht;
}

//-----------------------------------------------------------------------------
public String getFAFSite() throws DKException, RemoteException, Exception
//-----------------------------------------------------------------------------
{
  // Takes no arguments and returns the server's string unchanged.
  return this._imp.getFAFSite();
}

//
// Private Properties:
//
private DKRemoteDatastoreImpIP _ds; // pointer to the remote datastore
private DKDatastoreIP _dsIP = null;
/**
 * The target of every data call; null until setDatastore succeeds.
 */
private PLobImpIP _imp = null;

/**
 * getName reports this default unless setName has replaced it.
 */
private String _extName = "PRemoteLobImpIP";
/**
 * License text constant that no method here reads.
 */
private static final String copyright =
"\n\nLicensed Materials - Property of IBM\n" +
"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


}  // end of class PRemoteLobImpIP
