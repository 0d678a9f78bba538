/*
 * Server info record in which the name goes to DKServerInfo, while a host name and a port string
 * are set once in the constructor and read back by hostName and portNumber.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerInfoQBIC
       extends DKServerInfo
       implements Serializable {

 //*--------------------------------
 // constructor
 //*-------------------------------- 
 public DKServerInfoQBIC(String name,
                       String hostName, String portNumber) {
        super(name);
        _hostName = hostName;
        // The port stays a string, so no number parsing or range check happens here.
        _portNumber = portNumber;
 } // --- DKServerInfoQBIC()

 //*------------------------------------------
 public String hostName() { 
        return(_hostName); 
 }

 //*------------------------------------------
 public String portNumber() { 
        return(_portNumber); 
 }

 //*------------
 // Data Member
 //*------------
 private String _hostName;      
 private String _portNumber; 

} // --- DKServerInfoQBIC
