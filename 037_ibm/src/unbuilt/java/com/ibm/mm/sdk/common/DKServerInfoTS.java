/*
 * Server info record that passes the name to DKServerInfo and keeps a one-character server
 * location, set only in the constructor and returned by serverLocation.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerInfoTS
       extends DKServerInfo
       implements Serializable {

 //*--------------------------------
 // constructor
 //*-------------------------------- 
 public DKServerInfoTS(String name, char loc) {
        super(name);
        _serverLoc = loc;
 } // --- DKServerInfoTS()

 //*------------------------------------------
 public char serverLocation() { 
        return(_serverLoc);      
 }

 //*------------
 // Data Member
 //*------------
 private char _serverLoc;

} // --- DKServerInfoTS
