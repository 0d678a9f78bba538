package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Server definition whose datastore type is read from the datastore whenever one is attached.
 */
public class DKServerDefOD
       implements dkServerDef,
                  DKMessageIdOD, 
                  Serializable {

 // --------- 
 // METHODS
 // --------- 
 /**
   * "DKServerDefOD()" construct a DKServerDefOD object with specified arguments
   * a com.ibm.mm.sdk.common.dkDatastore
   * @param ds  input dkDatastore
   * @exception Exception
   */
 public DKServerDefOD(dkDatastore ds)
          throws Exception {
          super();
          _serverType = "";
          _dsType     = "";
          _ds = ds;
          // With a null datastore the type stays "". Otherwise a failure in datastoreType()
          // propagates out of the constructor.
          if (_ds != null)
             _dsType = _ds.datastoreType();
 } // --- DKServerDefOD

 /**
   * setDatastore set datastore to DKServerDefOD
   * @param ds  input dkDatastore
   */
 public void setDatastore(dkDatastore ds) {
     _ds = ds; 
 } // --- setDatastore()

 /**
   * getDatastore returns datastore for DKServerDefOD
   * @return dkDatastore
   */
 public dkDatastore getDatastore() { 
     return(_ds); 
 } // --- getDatastore()

 /**
   * getName returns name for DKServerDefOD
   * @return String
   */
 public String getName() { 
     return(_name); 
 } // --- getName()

 /**
   * setName sets name to DKServerDefOD
   * @param name String
   */
 public void setName(String name) { 
     _name = name; 
 } // --- setName()

 /**
   * datastoreType returns datastore type of this DKServerDefOD object
   * @return String
   */
 public String datastoreType()
          throws Exception { 
        // Refreshed on every call while a datastore is attached. After deserialization _ds is
        // null, so the last cached value is returned.
        if (_ds != null)
             _dsType = _ds.datastoreType();
     return(_dsType); 
 } // --- datastoreType()

 /**
   * @return String value of server type.
   */
 public String getServerType() {
        return _serverType;
 }

 /**
   * Set the server type. 
   */
 public void setServerType(String stype) {
        _serverType = stype;
 }

// ------------------- 
// DATA MEMBERS
// -------------------
 private transient dkDatastore  _ds;
 private       String       _name;
 /**
  * Starts as "" from the constructor and changes only through setServerType. The name stays null
  * until setName.
  */
 private       String       _serverType;
 private       String       _dsType;

} // --- class DKServerDefOD
