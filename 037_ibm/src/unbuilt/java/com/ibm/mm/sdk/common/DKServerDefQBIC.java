package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Server definition that adds a host name and a port, both kept as text.
 */
public class DKServerDefQBIC
       extends dkAbstractServerDef
       implements DKMessageIdDL, 
                  Serializable {

 // --------- 
 // METHODS
 // --------- 
 public DKServerDefQBIC(dkDatastore ds) {
        super(ds); 
 }

 //*---------------------
 // implement untilities
 //*---------------------
 /**
   * @return String name of the host.
   */
 public String getHostName() {
        return _hostName;
 }

 //*--------------------
 public void setHostName(String hostName) {
        _hostName = hostName;
 }
 //*---------------------
 // implement untilities
 //*---------------------
 /**
   * @return String of the port number.
   */
 public String getPortNumber() {
        return _portNumber;
 }
 //*--------------------
 public void setPortNumber(String portNumber) {
        _portNumber = portNumber;
 }

 //*------------
 // Data Member
 //*------------
 private String _hostName = "";
 /**
  * The port is a String and is never parsed, so invalid numbers are not detected here. Both fields
  * start as "".
  */
 private String _portNumber = "";

} // QBIC
