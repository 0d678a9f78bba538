/*
 * Holds one server reply: a status string, a message and a numeric status code, where null and -1
 * mean unset. The getters are public but the setters are package-private, so only classes in this
 * package can change a reply after it is built, as NetworkClient does when it overwrites the
 * message.
 */
package com.ibm.gcs.netutil;

/**
 * NetworkClientReply.java
 *
 */

public class NetworkClientReply {
  private String status = null;
  private String message = null;
  private int statusCode = -1;

  private static final String copyright = "Licensed Materials - Property of Acme\n"+
                                           "Acme Enterprise Information Portal  for Multiplatforms V8.1"+
                                                "  (program number 5724-B43)\n"+
                                           "(c ) Copyright Acme Corp. 1998,2002."+
                                                "  All Rights Reserved.\n"+
                                           "US Government Users Restricted Rights -\n"+
                                           "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
                                           "Contract with Acme Corporation";


  public NetworkClientReply() {
  }

  /**
   * NetworkClient passes (null, null, -1) here for placeholder replies made without any I/O.
   */
  public NetworkClientReply(String status, String message, int statusCode) {
    this.status = status;
    this.message = message;
    this.statusCode = statusCode;
  }

  public String getStatus() {
    return status;
  }

  public String getMessage() {
    return message;
  }

  public int getStatusCode() {
    return statusCode;
  }

  void setStatus(String status) {
    this.status = status;
  }

  void setMessage(String message) {
    this.message = message;
  }

  void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }

  /**
   * Reports the message length rather than the text itself, so message must be non-null before
   * this is called.
   */
  public String toString() {
    return new String("msg len= "+message.length()+
                      " status= "+status+
                      " statuscode= "+statusCode);
  }
}
