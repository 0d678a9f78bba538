/*
 * Server definition that extends dkAbstractServerDef with a one-character server location, which
 * starts as a space until setServerLocation changes it.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefTS
       extends dkAbstractServerDef
       implements DKMessageIdDL, 
                  Serializable {

 // --------- 
 // METHODS
 // --------- 
 public DKServerDefTS(dkDatastore ds) {
        super(ds); 
 }

 //*---------------------
 // implement untilities
 //*---------------------
 /**
   * @return char location of the server.
   */
 public char getServerLocation() {
        return _serverLoc;
 }

 //*--------------------
 public void setServerLocation(char loc) {
        // Any char is accepted, and the space default is only seen if this is never called.
        _serverLoc = loc;
 }

 //*------------
 // Data Member
 //*------------
 private char _serverLoc = ' ';

} // TS
