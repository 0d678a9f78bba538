package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 represents a session with a datastore, identified by a session id.
*/
public class DKDatastoreSession implements Serializable
{
  /**
   * Leaves the datastore null and the session id 0 until the setters are called.
   */
  public DKDatastoreSession()
  {
  }

  /**
    ctor.
    @param ds
    @param sessionId
  */
  public DKDatastoreSession( dkDatastore ds, int sessionId )
  {
    // Neither value is checked; any id, including 0 or a negative one, is stored as given.
    _ds = ds;
    _sessionId = sessionId;
  }

  /**
    sets the session id.
    @param sessionId
    the session id
  */
  public void setId( int sessionId )
  {
    _sessionId = sessionId;
  }

  /**
    gets the session id.
    @return the session id
  */
  public int getId()
  {
    return _sessionId;
  }

  /**
    sets the datastore of this session.
    @param ds
    the datastore of this session
  */
  public void setDatastore( dkDatastore ds )
  {
    _ds = ds;
  }

  /**
    reference to the datastore of this session.
    @return reference to the datastore of this session
  */
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  // private instance data
  private dkDatastore _ds = null;
  /**
   * 0 is the id reported before one is set.
   */
  private int _sessionId = 0;

  // Copyright notice
  private static final String copyright =
   "\n\n"+
   "Licensed Materials - Property of Example\n"+
   "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
