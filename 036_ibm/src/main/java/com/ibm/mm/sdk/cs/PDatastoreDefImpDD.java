package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;

import java.rmi.RemoteException;

/**
 * DD implementation of PDatastoreDef interface.
 * 
 */
public class PDatastoreDefImpDD

implements PDatastoreDefExtDD, DKConstantDD, DKMessageIdDD
{


  /**
   * PDatastoreDefImpDD constructor. Determines where this object needs to
   * run and creates a remote ( client ) or local ( server ) object to use for
   * the logic. All methods in this null object call the remote or local ( server ) 
   * method. 
   * 
   * @param dkDatastore
   *          java.lang.Object reference to the datastore instance used,
   *          appropriate privileges needed to invoke the object
   * @exception DKException
   *              this is an IBM specific exception
   * @exception Exception
   *              any java exception (compile time exception)
   */
  public PDatastoreDefImpDD(dkDatastore dkDatastore) throws DKException, RemoteException, Exception
  {
    // Exactly one delegate is set below. All methods test _server first and otherwise call
    // _client.
    _server = null;
    _client = null;

    // The argument must be a DKDatastoreDD, or this cast throws ClassCastException.
    dkDatastore dsInterior = ((DKDatastoreDD) dkDatastore).get_interiorDatastore();

    // A result of 0 selects the local delegate, and any other value selects the client one. Both
    // request the same extension name and differ only in the cast.
    if (dkUtil.topologyHost("DD", dsInterior.datastoreName()) == 0)
      _server = (PDatastoreDefExtDD) dsInterior.getExtension("PDatastoreDefImpDD");
    else
      _client = (com.ibm.mm.sdk.client.PDatastoreDefImpDD) dsInterior.getExtension("PDatastoreDefImpDD");

    _ds = dkDatastore;
  } // end constructor

  /**
   * get the datastore name
   * 
   * @return java.lang.String
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */
  public String getName() throws RemoteException, Exception
  {

    // If both delegates are null, the _client call throws NullPointerException.
    return (_server != null) ? _server.getName() : _client.getName();
  }

  /**
   * Sets the name of the datastore
   * 
   * @param name
   *          The dkDatastore name used in the session
   */
  public void setName(String name) throws RemoteException, Exception
  {
    if (_server != null)
      _server.setName(name);
    else
      _client.setName(name);
  }

  /**
   * list the rooms in this datastore
   * 
   * @return dkCollection Collection of rooms
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */

  public dkCollection listRooms() throws com.ibm.mm.sdk.common.DKException, RemoteException,
      java.lang.Exception
  {

    // The collection is returned as received. Unlike the entity definitions of the DB2 and DL
    // classes, its items get no datastore attached here.
    dkCollection dkReturnCol = null;
    if (_server != null)
      dkReturnCol = _server.listRooms();
    else
      dkReturnCol = _client.listRooms();

    return dkReturnCol;
  }

  /**
   * list the cabinets in specified room
   * 
   * @param room
   *          The name of the room for which to list cabinets
   * 
   * @return dkCollection Collection of cabinets
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */
  public dkCollection listCabinets(String room) throws DKException, RemoteException,
      java.lang.Exception
  {

    // The room name is passed through unchecked, so a null or unknown room is for the delegate to
    // handle.
    dkCollection dkReturnCol = null;
    if (_server != null)
      dkReturnCol = _server.listCabinets(room);
    else
      dkReturnCol = _client.listCabinets(room);

    return dkReturnCol;
  }

  /**
   * list the binders in specified cabinet
   * 
   * @param cabname
   *          The name of the cabinet for which to list binders
   * 
   * @return dkCollection Collection of binders for specified cabinet name
   * 
   * @exception java.lang.Exception java.lang.Exception
   */

  public dkCollection listBinders(String cabname) throws DKException, RemoteException,
      java.lang.Exception
  {
    // The cabinet name is not validated here. Whatever the delegate returns, null included, is
    // handed back.
    dkCollection dkReturnCol = null;
    if (_server != null)
      dkReturnCol = _server.listBinders(cabname);
    else
      dkReturnCol = _client.listBinders(cabname);

    return dkReturnCol;
  }

  /**
   * list the documents in specified binder
   * 
   * @param cabname
   *          The name of the cabinet to use an entry point into search of
   *          documents
   * @param bindername
   *          The name of the binder to use as an entry point into search of
   *          documents
   * 
   * @return dkCollection Collection of documents for specified cabinet and
   *         binder name
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */
  public dkCollection listDocuments(String cabname, String bindername) throws DKException,
      RemoteException, java.lang.Exception
  {
    // A document is located by the cabinet and binder pair, and both names go to the delegate as
    // given.
    dkCollection dkReturnCol = null;
    if (_server != null)
      dkReturnCol = _server.listDocuments(cabname, bindername);
    else
      dkReturnCol = _client.listDocuments(cabname, bindername);

    return dkReturnCol;
  }

  /**
   * search documents for specified cabinet and binder folder
   * 
   * @param cabname
   *          The name of the cabinet to use an entry point into search of
   *          documents
   * @param binderPath
   *          The name of the binder folder to use as an entry point into
   *          search of documents
   * @param sqlParms
   *          search parameters, formatted as nvpairs
   * 
   * @return dkCollection Collection of documents for specified cabinet,
   *         binder name and parameters
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */
  public dkCollection searchDocuments(String cabname, String binderPath, DKNVPair sqlParms[])
      throws DKException, RemoteException, Exception
  {
    // The sqlParms array reference is passed on as is. Nothing here copies it, checks it for null,
    // or validates its entries.
    dkCollection dkReturnCol = null;
    if (_server != null)
      dkReturnCol = _server.searchDocuments(cabname, binderPath, sqlParms);
    else
      dkReturnCol = _client.searchDocuments(cabname, binderPath, sqlParms);

    return dkReturnCol;
  }

  /**
   * list the document profiles in specified cabinet
   * 
   * @param cabname
   *          The name of the cabinet to use an entry point into search of
   *          documents
   * 
   * @return dkCollection Collection of document profiles for specified
   *         cabinet
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */

  public dkCollection listDocumentProfiles(String cabname) throws DKException, RemoteException,
      java.lang.Exception
  {
    // The cabinet name goes through unchecked, and the collection comes back exactly as the
    // delegate built it.
    dkCollection dkReturnCol = null;
    if (_server != null)
      dkReturnCol = _server.listDocumentProfiles(cabname);
    else
      dkReturnCol = _client.listDocumentProfiles(cabname);

    return dkReturnCol;
  }

  /**
   * get the definition of the document with the specified id
   * 
   * @param docuid
   *          The document id used to identify a specific document to retrieve
   * 
   * @return DKDocumentDefDD the document definition
   * 
   * @exception java.lang.Exception
   *              java.lang.Exception
   */

  public DKDocumentDefDD getDocumentById(String docuid) throws DKException, RemoteException,
      java.lang.Exception
  {
    // A null definition from the delegate is returned without a check.
    DKDocumentDefDD dkReturnDoc = null;
    if (_server != null)
      dkReturnDoc = _server.getDocumentById(docuid);
    else
      dkReturnDoc = _client.getDocumentById(docuid);

    return dkReturnDoc;
  }

  /**
   * get the content of the document into the target file
   * 
   * @param docuid
   *          The document id
   * @param target_file
   *          The file to receive the content
   * 
   * @exception java.lang.Exception
   */

  public void getDocumentContents(String docuid, String target_file) throws DKException,
      RemoteException, java.lang.Exception
  {

    // The content goes to target_file rather than back to the caller, which is why this method
    // returns nothing.
    if (_server != null)
      _server.getDocumentContents(docuid, target_file);
    else
      _client.getDocumentContents(docuid, target_file);
  }

  /**
   * Gets the property value for the specified mime type property.
   * 
   * @param key
   *          String, name of the mime type property
   * 
   * @return String, corresponding value for the specified mime type property
   */
  public String getMimeProperty(String key) throws DKException, RemoteException, Exception
  {
    // A missing key comes back however the delegate reports it, and a null is not replaced by a
    // default here.
    String retVal = null;
    if (_server != null)
      retVal = _server.getMimeProperty(key);
    else
      retVal = _client.getMimeProperty(key);
    return retVal;
  }

  private PDatastoreDefExtDD _server = null;
  private com.ibm.mm.sdk.client.PDatastoreDefImpDD _client = null;
  private dkDatastore _ds;
  private static final String copyright = "\n\n" + "Licensed Materials - Property of IBM\n" + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

} // end PDatastoreDefImpDD
