/*
 * A remotely callable datastore-extension object in which every operation is a placeholder.
 * Because it extends UnicastRemoteObject, creating an instance exports it for RMI calls. Each
 * method then answers with a fixed default: lookups return null or an empty string, checks return
 * false, and actions do nothing. A subclass can override only the operations it supports, and the
 * rest keep these defaults.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class dkRemoteAbstractDatastoreExt extends UnicastRemoteObject implements dkRemoteDatastoreExt
{
  /**
   * The body is empty; the UnicastRemoteObject constructor runs first, does the export, and throws
   * RemoteException if the export fails.
   */
  public dkRemoteAbstractDatastoreExt() throws DKException, RemoteException, Exception {}

  /**
   * Always returns an empty string, and setName below discards its argument, so a name that is set
   * is never read back.
   */
  public String getName() throws RemoteException, Exception { return ""; }

  public void setName(String _name) throws RemoteException, Exception {}

  public void setDatastore(dkRemoteDatastore _datastore) throws DKException, RemoteException, Exception {}

  /**
   * Returns null even after setDatastore, because setDatastore stores nothing; callers must check
   * for null before using the result.
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception { return null; }

  /**
   * Reports every function name as unsupported, consistent with each operation below doing
   * nothing.
   */
  public boolean isSupported(String _funcName) throws RemoteException, Exception { return false; }

  /**
   * Returns null rather than an empty array, so a caller that loops over the list must check for
   * null first.
   */
  public String[] listFunctions() throws RemoteException, Exception { return null; }

  public void addToFolder(dkDataObject _doc, dkDataObject _folder) throws DKException, RemoteException, Exception {}

  public void removeFromFolder(dkDataObject _doc, dkDataObject _folder) throws DKException, RemoteException, Exception {}

  /**
   * Unlike most of its neighbours, this method does not declare RemoteException, although it still
   * declares the broader Exception.
   */
  public DKSequentialCollection getFoldersContainingDDO(dkDataObject _object) throws DKException, Exception { return null; }

  public void checkOut(dkDataObject _ddo) throws DKException, RemoteException, Exception {}

  public void checkIn(dkDataObject _ddo) throws DKException, RemoteException, Exception {}

  /**
   * Both getCommonPrivilege overloads and getCommonItemPrivilege return null whatever the user or
   * document.
   */
  public DKCommonPrivilege getCommonPrivilege()
         throws Exception, DKException, DKUsageError, DKDatastoreAccessError, RemoteException { return null; }

  public DKCommonPrivilege getCommonPrivilege(dkDataObject _user) throws DKException, Exception, RemoteException { return null; }

  public DKCommonPrivilege getCommonItemPrivilege(dkDataObject _doc) throws DKException, Exception, RemoteException { return null; }

  /**
   * Always reports the document as not checked out, and checkedOutUserid returns an empty string
   * to match.
   */
  public boolean isCheckedOut(dkDataObject _doc) throws DKException, Exception, RemoteException { return false; }

  public String checkedOutUserid(dkDataObject _doc) throws DKException, Exception, RemoteException { return ""; }

  public void unlockCheckedOut(dkDataObject _doc) throws DKException, Exception, RemoteException {}

  public void changePassword(String _adminPw, String _cinPw, String _clPw) throws DKException, RemoteException, Exception {}

  /**
   * Both moveObject overloads return null instead of a moved object, and neither looks at its
   * source or destination.
   */
  public dkDataObject moveObject(dkDataObject _srcItem, String _dstPid) throws DKException, Exception, RemoteException { return null; }

  public dkDataObject moveObject(dkDataObject _srcItem, dkDataObject _dstFdr, int _srcType) throws DKException, Exception, RemoteException { return null; }

  public dkXDO retrieveFormOverlay(String _formId) throws DKException, Exception, RemoteException { return null; }

  public void addChild(dkDataObject _parent, dkDataObject _child) throws DKException, Exception, RemoteException {}

  public void removeChild(dkDataObject _parent, dkDataObject _child) throws DKException, Exception, RemoteException {}

  public void addLink(DKLink link) throws DKException, Exception, RemoteException {}

  public void removeLink(DKLink link) throws DKException, Exception, RemoteException {}

  public void removeLinks(dkCollection coll) throws DKException, Exception, RemoteException {}

  public void addPart(dkDataObject parent, dkXDO part) throws DKException, Exception, RemoteException {}

  public void removePart(dkDataObject parent, dkXDO part) throws DKException, Exception, RemoteException {}

  private static final String copyright = "\n\n" + "Licensed Materials - Property of Example\n" + "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";
}
