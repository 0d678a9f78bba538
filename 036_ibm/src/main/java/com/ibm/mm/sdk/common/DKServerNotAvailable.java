/*
 * An exception type built on DKDatastoreAccessError that keeps its primary and secondary messages
 * and codes there and adds an optional server name. Only the five-argument constructor and
 * setServerName fill the name; the other constructors keep its initial value.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public
class DKServerNotAvailable extends DKDatastoreAccessError
  implements Serializable
{
  public DKServerNotAvailable()
  {
    super();
  }

  public DKServerNotAvailable( String primaryMsg )
  {
    super(primaryMsg);
  }

  public DKServerNotAvailable( String primaryMsg, int primaryErrCode )
  {
    super(primaryMsg,primaryErrCode);
  }

  public DKServerNotAvailable( String primaryMsg, int primaryErrCode, int secondaryErrCode )
  {
    super(primaryMsg,primaryErrCode,secondaryErrCode);
  }

  public DKServerNotAvailable( String primaryMsg, int primaryErrCode, String secondaryMsg, int secondaryErrCode )
  {
    super(primaryMsg,primaryErrCode,secondaryMsg,secondaryErrCode);
  }

  /**
   * The four message and code arguments go to the superclass first, and the server name is then
   * stored here, since the superclass constructor called here takes no name.
   */
  public DKServerNotAvailable( String primaryMsg, int primaryErrCode
		, String secondaryMsg, int secondaryErrCode
		, String serverName)
  {
    super(primaryMsg, primaryErrCode, secondaryMsg, secondaryErrCode);
    _serverName = serverName;
  }

  /**
   * Returns a literal rather than getClass().getName(), so a subclass reports this same name
   * unless it overrides the method.
   */
  public String name()
  {
    return "DKServerNotAvailable";
  }

  /**
   * Fixed identifier returned by every instance, alongside the fixed name from name().
   */
  public short exceptionId()
  {
    return 13;
  }

  public String getServerName()
  {
    return _serverName;
  }

  public void setServerName(String serverName)
  {
    _serverName = serverName;
  }

 /**
 * Error detail information: the name of the server that is not available.
 */
  private String _serverName = "";


  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
