/*
 * Implements the service interface without stored state. connect, disconnect and destroy do
 * nothing, so isConnected stays false and connection() returns null. setServiceName, setUserName
 * and setDatastore keep nothing, so serviceName and userName return empty strings and getDatastore
 * returns null even after a set. The extension methods likewise keep no entries, so getExtension
 * and listExtensionNames return null.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkService;

public class dkClientService implements dkService,  com.ibm.mm.sdk.common.DKConstant, com.ibm.mm.sdk.common.DKMessageId {
private static final String copyright =
    "\n\nLicensed Materials - Property of Example Vendor\nExample Vendor DB2 Content Manager Enterprise Edition V8" +
    "  (program number 5724-B19)\n(C) Copyright Example Vendor 1998, 2004. " +
    "All Rights Reserved.\nUS Government Users Restricted Rights - " +
    "Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
    "Contract with Example Vendor.\n\n";



/**
 * No fields are set, and the declared exceptions are never thrown here.
 */
public dkClientService() throws DKException, Exception {
}

/**
 * Takes a server name where the datastore's connect takes a namespace, and both discard their
 * arguments.
 */
public void connect(
  String dataSourceName,
  String serverName,
  String userId,
  String password)
throws DKException, Exception {
}

public void disconnect() throws DKException, Exception {
}

public String serviceName() throws Exception {
  return "";
}

public String serviceType() throws Exception {
  return "";
}

/**
 * serviceId and serviceCategory, like serviceName and serviceType, return an empty string that no
 * setter changes.
 */
public String serviceId() throws Exception {
  return "";
}

public String serviceCategory() throws Exception {
  return "";
}

public String userName() throws Exception {
  return "";
}

public DKHandle connection() throws Exception {
  return null;
}

public boolean isConnected() throws Exception {
  return false;
}

/**
 * The value is dropped, so serviceName keeps returning an empty string.
 */
public void setServiceName(String serviceName)
throws Exception {
}

public void setUserName(String userName) throws Exception {
}

public dkExtension getExtension(String extensionName)
throws DKException, Exception {
  return null;
}

/**
 * Nothing is registered, so removeExtension of the same name has nothing to remove.
 */
public void addExtension(String extensionName, dkExtension extension)
throws DKException, Exception {
}

public void removeExtension(String extensionName)
throws DKException, Exception {
}

public String[] listExtensionNames() throws DKException, Exception {
  return null;
}

public dkDatastore getDatastore() throws Exception {
  return null;
}

/**
 * DKUsageError is declared but not thrown, and the datastore is not kept.
 */
public void setDatastore(dkDatastore datastore)
throws DKUsageError, Exception {
}

public void destroy() throws DKException, Exception {
}
}
