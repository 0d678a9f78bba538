/*
 * Server definition that extends dkAbstractServerDef with a free-form server type string, which
 * stays empty until setServerType is called.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefDL
       extends dkAbstractServerDef
       implements DKMessageIdDL, 
                  Serializable {

 // --------- 
 // METHODS
 // --------- 
 public DKServerDefDL(dkDatastore ds) {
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
        // Stores the value as given, with no check, so a null here makes getServerType return null
        // rather than the empty default.
        _serverType = serverType;
 }

 //*------------
 // Data Member
 //*------------
 private String _serverType = "";

} // dkServerDefDL
