package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Server definition whose datastore type is fixed at "DD" and does not depend on the datastore it
 * holds.
 */
public class DKServerDefDD
       implements dkServerDef,
                  DKConstantDD,
                  DKMessageIdDD,
                  Serializable {

 // ---------
 // METHODS
 // --------- 
 /**
   * "DKServerDefDD()" construct a DKServerDefDD object with specified arguments
   * a com.ibm.mm.sdk.common.dkDatastore
   * @param ds  input dkDatastore
   * @exception Exception
   */
 public DKServerDefDD(dkDatastore ds)
          throws Exception {
          super();
          // Only the reference is stored; nothing is read from the datastore.
          _ds = ds;
 } // --- DKServerDefDD

 /**
   * setDatastore set datastore to DKServerDefDD
   * @param ds  input dkDatastore
   */
 public void setDatastore(dkDatastore ds) {
     _ds = ds; 
 } // --- setDatastore()

 /**
   * getDatastore returns datastore for DKServerDefDD
   * @return dkDatastore
   */
 public dkDatastore getDatastore() { 
     return(_ds); 
 } // --- getDatastore()

 /**
   * getName returns name for DKServerDefDD
   * @return String
   */
 public String getName() { 
     return(_name); 
 } // --- getName()

 /**
   * setName sets name to DKServerDefDD
   * @param name String
   */
 public void setName(String name) { 
     _name = name; 
 } // --- setName()

 /**
   * datastoreType returns datastore type of this DKServerDefDD object
   * @return String
   */
 public String datastoreType()
          throws Exception { 
     // Always "DD", even when _ds is null.
     return(_dsType); 
 } // --- datastoreType()

 /**
   * getServerType returns server type
   * @return String
   */
 public String getServerType() {
        return _serverType;
 }

 /**
   * setServerType sets server type
   * @param type String
   */
 public void setServerType(String type) {
        _serverType = type;
 }

// ------------------- 
// DATA MEMBERS
// -------------------
 private transient dkDatastore  _ds;
 private       String       _name;
 private       String       _dsType = "DD";
 /**
  * Used unless setServerType changes it. The name has no default and stays null until setName.
  */
 private       String       _serverType = "Domino.Doc";

 static final String copyright =
 "@copyright(internal) \n" +
 "Sample Vendor Confidential\n" + 
 "OCO Source Materials\n\n" + 
 "Sample Vendor Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43) \n" +
 "(c ) Copyright Sample Vendor 1998,2002. \n\n" +
 "The source code for this program is not published or otherwise divested\n" +
 "of its trade secrets, irrespective of what has been deposited with\n" +
 "the U.S. Copyright Office.\n" +
 "@endCopyright\n";

} // --- class DKServerDefDD
