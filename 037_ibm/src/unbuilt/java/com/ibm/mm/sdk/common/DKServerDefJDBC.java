/*
 * Server definition that extends dkAbstractServerDef with a JDBC driver string, held as given and
 * empty until setJDBCDriver stores one.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefJDBC
       extends dkAbstractServerDef
       implements DKMessageIdJDBC,
                  Serializable {

 // --------- 
 // METHODS
 // --------- 
 public DKServerDefJDBC(dkDatastore ds) {
        super( ds ); 
 }

 /**
   * @return String JDBCDriver string.
   */
 public String getJDBCDriver() {
        return _jdbcDriver;
 }

 //*--------------------
 public void setJDBCDriver(String jdbcDriver) {
        // No check is made, so getJDBCDriver returns whatever was last set, null included.
        _jdbcDriver = jdbcDriver;
 }

 //*------------
 // Data Member
 //*------------
 private String _jdbcDriver = "";

} // dkServerDefJDBC
