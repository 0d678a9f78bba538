/*
 * Exposes mime-type management to remote clients over Java RMI by passing each call to a
 * server-side PMimeTypeMgmtICM extension. setDatastore must run before any list, add, del, update
 * or retrieve call, because it is the only place that fills _mimeTypeMgmt; an earlier call throws
 * NullPointerException. The datastore passed in must be a DKRemoteDatastoreImpICM that wraps a
 * DKDatastoreICM, and the extension is fetched from that datastore under the fixed name
 * "PMimeTypeMgmtICM". Results and exceptions from the server extension go straight back to the
 * caller unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PMimeTypeMgmtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.rmi.RemoteException;

/**
 * Extending UnicastRemoteObject exports each instance for remote calls as soon as its constructor
 * returns, so clients can reach it before setDatastore has run.
 */
public class PRemoteMimeTypeMgmtImpICM extends java.rmi.server.UnicastRemoteObject 
  implements java.rmi.Remote, PRemoteMimeTypeMgmtExtICM, DKConstantICM, DKMessageIdICM
{

  /**
   * The implicit super() call performs the RMI export, which is why the constructor declares
   * RemoteException.
   */
  public PRemoteMimeTypeMgmtImpICM() throws RemoteException, Exception
  {
    // Repeats the field initializer; getName reports this value until setName replaces it.
    _extName = "PRemoteMimeTypeMgmtExtICM";
    _ds = null;
  }


  //////////////////////////////////////////////////////
  // getName:
  //   returns the name of the object, implementor's name
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   String - the name of the object
  //
  //////////////////////////////////////////////////////

  public String getName()
  throws RemoteException, Exception 
  {
    return _extName;
  }


  //////////////////////////////////////////////////////
  // setName:
  //   set the name of the object
  //
  // Parameters: 
  //   name - the name string
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  public void setName(String name)
  throws RemoteException, Exception 
  {
    // Changes only the reported name; the server extension is still looked up under its own fixed
    // name in setDatastore.
    _extName = name;
  }


  //////////////////////////////////////////////////////
  // setDatastore:
  //   set the datastore implementor
  //
  // Parameters: 
  //   ds  - the dkRemoteDatastore object
  //
  // Returns:
  //   none
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public void setDatastore(dkRemoteDatastore ds)
  throws DKException, RemoteException, Exception 
  {
    // Both casts throw ClassCastException if a different dkRemoteDatastore implementation or an
    // inner datastore of another type is passed, leaving the extension unset.
    _ds = (DKRemoteDatastoreImpICM)ds;
    _dsICM = (DKDatastoreICM)_ds.get_Datastore();
    // The lookup key is fixed and does not depend on _extName. If the datastore returns null for
    // this name, every later delegating call fails with NullPointerException.
    _mimeTypeMgmt = (PMimeTypeMgmtICM)_dsICM.getExtension("PMimeTypeMgmtICM");
  }


  //////////////////////////////////////////////////////
  // getDatastore:
  //   get the datastore implementor
  //
  // Parameters: 
  //   None
  //
  // Returns:
  //   dkRemoteDatastore - the dkRemoteDatastore object
  //
  //////////////////////////////////////////////////////

  // throws: DKException, RemoteException, Exception
  public dkRemoteDatastore getDatastore()
  throws DKException, RemoteException, Exception 
  {
    // Returns the stored object itself, or null if setDatastore has not been called.
    return (dkRemoteDatastore)_ds;
  }


  ////////////////////////////////////////////////////////////////////////
  // listMimeTypes
  ////////////////////////////////////////////////////////////////////////
  public dkCollection listMimeTypes() 
    throws RemoteException,
	   DKException,
	   Exception
  { 
    // Returns the server extension's collection as is, with no filtering or copying here.
    return _mimeTypeMgmt.listMimeTypes();
  }

  ////////////////////////////////////////////////////////////////////////
  // listMimeTypeNames
  ////////////////////////////////////////////////////////////////////////
  public String[] listMimeTypeNames() 
    throws RemoteException,
	   DKException,
	   Exception
  { 
    // Returns the server's name array directly.
    return _mimeTypeMgmt.listMimeTypeNames();
  }

  ////////////////////////////////////////////////////////////////////////
  // add
  ////////////////////////////////////////////////////////////////////////
  public void add(DKMimeTypeDefICM mimeTypeDef) 
    throws RemoteException,
	   DKException,
	   Exception
  { 
    // Passes the definition unchanged; the server extension does any checking and raises any
    // DKException.
    _mimeTypeMgmt.add(mimeTypeDef);
  }

  ////////////////////////////////////////////////////////////////////////
  // del
  ////////////////////////////////////////////////////////////////////////
  public void del(DKMimeTypeDefICM mimeTypeDef) 
    throws RemoteException,
	   DKException,
	   Exception
  { 
    // Passes the definition unchanged to the server extension.
    _mimeTypeMgmt.del(mimeTypeDef);
  }

  ////////////////////////////////////////////////////////////////////////
  // update
  ////////////////////////////////////////////////////////////////////////
  public void update(DKMimeTypeDefICM mimeTypeDef) 
    throws RemoteException,
	   DKException,
	   Exception
  { 
    // Passes the definition unchanged to the server extension.
    _mimeTypeMgmt.update(mimeTypeDef);
  }

  ////////////////////////////////////////////////////////////////////////
  // retrieveMimeType() by int mimeId
  ////////////////////////////////////////////////////////////////////////
  public DKMimeTypeDefICM retrieveMimeType(int mimeId)
    throws RemoteException,
	   DKException,
	   Exception

  {
    // Java picks this overload or the String one from the argument's static type, so a numeric id
    // and a name never collide.
    return _mimeTypeMgmt.retrieveMimeType(mimeId);
  }

  ////////////////////////////////////////////////////////////////////////
  // retrieveMimeType() by String mimeName
  ////////////////////////////////////////////////////////////////////////
  public DKMimeTypeDefICM retrieveMimeType(String mimeName)
    throws RemoteException,
	   DKException,
	   Exception
  {
    // Retrieves by name; the server extension decides what happens when no match exists.
    return _mimeTypeMgmt.retrieveMimeType(mimeName);
  }

  /////////////////////////////////////////////////////////////////////////////////////
  //
  // DKMimeTypeDefICM  - (Update and Verb/MimeType Mapping)
  //
  /////////////////////////////////////////////////////////////////////////////////////

  /**
   * update 
   * Update the given MimeType and EventTypeMapping info.
   * @param mimeTypeDef the DKMimeTypeDefICM instance which pass in MimeType and EventTypeMap
   * value for the update.
   * @param sysName old SysName which you want to modify.
   * @exception DKException
   */
   public void update(DKMimeTypeDefICM mimeTypeDef, String sysName)
   	 throws DKException,
	Exception
   {
	// The definition carries the new values, and sysName names the entry to change. This lets the
	// stored entry be renamed in the same call.
	_mimeTypeMgmt.update(mimeTypeDef,sysName);
   }


   //////////////////////////////////////////////////////////////////
   // retrieveMimeType(int eventId, String internalResName)
   //////////////////////////////////////////////////////////////////
   public DKMimeTypeDefICM retrieveMimeType(
	int eventId, 
	String internalResName)
   throws DKException,
	  Exception
   {
     // Pairs an event id with a resource name; both are passed in order to the matching server
     // overload.
     return _mimeTypeMgmt.retrieveMimeType(eventId,internalResName);
   }

  //////////////////////////////////////////////////////////////////
   // retrieveMimeType(String mimeName, String event)
   //////////////////////////////////////////////////////////////////
   public DKMimeTypeDefICM retrieveMimeType(String mimeName, String event)
   throws DKException,
	  Exception
   {		
     // Retrieves by mime name together with an event string. It shares its parameter types with no
     // other overload, so no call is ambiguous.
     return _mimeTypeMgmt.retrieveMimeType(mimeName, event);
   }

  /**
   * Set only in setDatastore and returned by getDatastore.
   */
  private DKRemoteDatastoreImpICM          _ds = null;
  private DKDatastoreICM               _dsICM = null;
  /**
   * Target of every delegating call; stays null until setDatastore.
   */
  private PMimeTypeMgmtICM     _mimeTypeMgmt = null;
  private String                      _extName = "PRemoteMimeTypeMgmtExtICM";

  private static final String copyright = 
    "\n\n" +      
    "Licensed Materials - Property of Acme Software\n" +
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +      
    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

}
