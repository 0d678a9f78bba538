/*
 * Immutable value holder for one resource manager's connection details: name, protocol, host name,
 * port and collection. It is filled once through the constructor and read back through getters.
 * The fields are package-private, so code in this package can still change them directly.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.util.ICMRMCategory;

public class RMReplicaData {


  private static final ICMRMCategory cat =
   (ICMRMCategory) ICMRMCategory.getInstance(RMReplicaData.class.getName());

  final static String copyright =
        "Licensed Materials-Property of Corvane \n" +
        "Corvane Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Corvane Ltd. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Corvane Ltd\n";

  String    rmName = "";
  String    protocol = "";
  String  hostname = "";
  /**
   * Has no default value in the declaration; the constructor always sets it.
   */
  int     port;
  String    collection = "";

  public RMReplicaData (String rmName, String protocol, String hostName, int port, String collection)
  {
    this.rmName        = rmName;
    this.protocol    = protocol;
    this.hostname    = hostName ;
    this.port        = port;
    this.collection   = collection;
  }

  /**
   * Returns the resource manager name given as the first constructor argument.
   */
  public String getName ()
  {
    return rmName;
  }

  public String getProtocol ()
  {
    return protocol;
  }

  public String getHostname ()
  {
    return hostname;
  }

  public String getCollection ()
  {
      return collection;
  }

  public int getPort ()
  {
    return port;
  }

}
