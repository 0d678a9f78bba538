/*
 * Server definition that extends dkAbstractServerDef with a server type string. The constructor
 * only passes the datastore up, so the type stays empty until setServerType is called, and
 * getServerType returns the last value stored.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefV4
       extends dkAbstractServerDef
       implements DKMessageIdV4, 
                  Serializable {

 // -------
 // METHODS
 // ------- 
 public DKServerDefV4(dkDatastore ds) {
        super(ds); 
 }

 //*---------------------
 // implement untilities
 //*---------------------
 /**
   * @return String type of the server.
   */
 public String getServerType() {
        return _serverType;
 }

 //*--------------------
 public void setServerType(String serverType) {
        // Stores the value unchecked, so passing null replaces the empty default and callers of
        // getServerType may then see null.
        _serverType = serverType;
 }

 //*------------
 // Data Member
 //*------------
 private String _serverType = "";

 private static final String copyright =
 "@copyright(internal) \n" +
 "Sample Vendor Confidential\n" + 
 "OCO Source Materials\n\n" + 
 "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n" +
 "(c ) Copyright Sample Vendor 1998,2002. \n\n" +
 "The source code for this program is not published or otherwise divested\n" +
 "of its trade secrets, irrespective of what has been deposited with\n" +
 "the U.S. Copyright Office.\n" +
 "@endCopyright\n";

} // dkServerDefV4
