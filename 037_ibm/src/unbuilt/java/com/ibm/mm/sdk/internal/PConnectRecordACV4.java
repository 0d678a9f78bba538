package com.ibm.mm.sdk.internal;

/**
 * This is the connect record for each access control object.
 * It holds the return code, session and name of a call.
 */
public class PConnectRecordACV4
{
  /**
   * Public constructor.
   */
  public PConnectRecordACV4()
  {
    // Only the RC and session are reset here. The item count starts at 0 and the name at null from
    // the field defaults.
    _rc = 0;
    _session = 0;
  }
  
  /**
   * @return returns its RC.
   */
  public int getRC()
  {
    return _rc;
  }
  
  /**
   * Sets its RC
   * @param rc <code>int</code>
   */
  public void setRC(int rc)
  {
    // The RC is stored as given, with no check on its sign.
    _rc = rc;
  }
  
  /**
   * @return returns its session.
   */
  public int getSession()
  {
    return _session;
  }
  
  /**
   * Sets its session
   * @param session <code>int</code>
   */
  public void setSession(int session)
  {
    _session = session;
  }
  
  /**
   * @return returns number of items fetched.
   */
  public int getNumOfItem()
  {
    return _numOfItem;
  }
  
  /**
   * Sets number of items fetched
   * @param numOfItem <code>int</code>
   */
  public void setNumOfItem(int numOfItem)
  {
    _numOfItem = numOfItem;
  }
  
  /**
   * @return returns its name.
   */
  public String getName()
  {
    return _name;
  }
  
  /**
   * Sets its name
   * @param name <code>String</code>
   */
  public void setName(String name)
  {
    _name = name;
  }
  
  // --- private attributes ---
  private int _rc;
  /**
   * This record keeps only one return code, with no extended RC or reason code.
   */
  private int _session;
  private int _numOfItem;
  private String _name;
  
  private static final String copyright = 
    "Acme Systems Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
    "(c) Copyright Acme Systems 1998,2002.\n\n" +
    "Licensed Materials - Property of Acme Systems\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Systems";
}
