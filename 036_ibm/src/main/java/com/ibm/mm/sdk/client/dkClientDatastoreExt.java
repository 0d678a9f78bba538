/*
 * Implements the datastore extension interface without keeping state. setName and setDatastore
 * store nothing, so getName returns an empty string and getDatastore returns null regardless of
 * earlier calls. The folder, checkout, privilege, move, child, link and part operations have empty
 * bodies, and their queries return null, false or an empty string. isSupported answers false for
 * every name while listFunctions returns null, so capability probes find nothing.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkXDO;

public class dkClientDatastoreExt implements dkDatastoreExt, com.ibm.mm.sdk.common.DKConstant, com.ibm.mm.sdk.common.DKMessageId {

private static final String copyright =
    "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8" +
    "  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. " +
    "All Rights Reserved.\nUS Government Users Restricted Rights - " +
    "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.\n\n";

/**
 * Calls only the Object constructor, and no fields are initialized.
 */
public dkClientDatastoreExt() throws DKException, Exception {
  super();
}

public String getName() throws Exception {
  return "";
}

public void setName(String extensionName) throws Exception {
}

public dkDatastore getDatastore() throws Exception {
  return null;
}

/**
 * DKUsageError is declared but never thrown, and no reference is kept, so getDatastore stays null.
 */
public void setDatastore(dkDatastore datastore)
throws DKUsageError, Exception {
}

public boolean isSupported(String functionName)
throws Exception {
  return false;
}

public String[] listFunctions() throws Exception {
  return null;
}

/**
 * Neither object changes, and getFoldersContainingDDO afterwards returns null rather than a
 * collection holding the folder.
 */
public void addToFolder(dkDataObject targetObject, dkDataObject folder)
throws DKException, Exception {
}

public void removeFromFolder(
  dkDataObject targetObject,
  dkDataObject folder)
throws DKException, Exception {
}

public DKSequentialCollection getFoldersContainingDDO(
  dkDataObject ddo)
throws DKException, Exception {
  return null;
}
/**
 * checkIn and checkOut record no lock, so after checkOut isCheckedOut still returns false and
 * checkedOutUserid returns an empty string.
 */
public void checkIn(dkDataObject object)
throws DKException, Exception {
}

public void checkOut(dkDataObject object)
throws DKException, Exception {
}

/**
 * All three privilege getters return null, so their result must be tested before use.
 */
public DKCommonPrivilege getCommonPrivilege()
throws Exception, DKException, DKUsageError, DKDatastoreAccessError {
  return null;
}
public DKCommonPrivilege getCommonPrivilege(dkDataObject ddo)
throws DKException, Exception {
  return null;
}
public DKCommonPrivilege getCommonItemPrivilege(dkDataObject ddo) 
throws DKException, Exception {
  return null;
}
public boolean isCheckedOut(dkDataObject ddo)
throws DKException, Exception {
  return false;
}

public String checkedOutUserid(dkDataObject ddo)
throws DKException, Exception {
  return "";
}
 
/**
 * Has no effect, matching isCheckedOut, which never reports a checked-out object.
 */
public void unlockCheckedOut(dkDataObject ddo)
throws DKException, Exception {
}
 
public  void  changePassword(String userid, String oldPassword, String newPassword)
throws DKException, Exception {
}
public void  moveObject(dkDataObject sourceDDO,String destChildtName)
throws DKException,  Exception {
}
/**
 * moveMode is never inspected, so any int value is accepted without an error.
 */
public void moveObject(dkDataObject sourceDDO, dkDataObject destChildDDO, int moveMode)
throws DKException,  Exception {
}
/**
 * Returns null for every overlay name.
 */
public dkXDO retrieveFormOverlay(String formOverlayName)
throws DKException, Exception {
  return null;
}

public void addChild(dkDataObject parentDDO,dkDataObject childDDO)
throws DKException,Exception {
}

public void removeChild(dkDataObject parentDDO,dkDataObject childDDO)
throws DKException,Exception {
}

/**
 * addLink, removeLink and removeLinks ignore their arguments, so passing null or an empty
 * collection does not throw.
 */
public void addLink(DKLink link)
throws DKException,Exception {
}

public void removeLink(DKLink link)
throws DKException,Exception {
}

public void removeLinks(dkCollection links)
throws DKException,Exception {
}

/**
 * addPart and removePart leave both the parent and the part unchanged.
 */
public void addPart(dkDataObject parentDDO, dkXDO part)
throws DKException,Exception {
}

public void removePart(dkDataObject parentDDO, dkXDO part)
throws DKException,Exception {
}
}
