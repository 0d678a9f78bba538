/*
 * Server info record that keeps a name in DKServerInfo and adds a server type, both fixed at
 * construction since no setter exists.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerInfoDL
       extends DKServerInfo
       implements Serializable {

 //*--------------------------------
 // constructor
 //*-------------------------------- 
 public DKServerInfoDL(String name,
                       String type) {
        super(name);
        // Stored as given, and serverType returns this exact reference, null included.
        _serverType = type;
 } // --- DKServerInfoDL()

 //*------------------------------------------
 public String serverType() { 
        return(_serverType); 
 }

 //*------------
 // Data Member
 //*------------
 private String _serverType;      

} // --- DKServerInfoDL
