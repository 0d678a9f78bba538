/*
 * Holds query options as plain fields with getters and setters: maximum result count, timeout, a
 * close-cursor value stored as a short, and the onlyUserDefineCompTypes flag. Every value starts
 * at zero or false.
 */
package com.ibm.mm.sdk.internal.ql;

public class PQueryOptionsICM
{
  private int _maxResults=0;
  private int _timeout=0;
  private short _closeCursor=0;
  private boolean _onlyUserDefinedCompTypes=false;
  
  public int getMaxResults() { return _maxResults; }
  public void setMaxResults( int maxResults ) { _maxResults = maxResults; }
  
  public int getTimeout() { return _timeout; } 
  public void setTimeout( int timeout ) { _timeout = timeout; }
  
  public short getCloseCursor() { return _closeCursor; }
  public void setCloseCursor( short closeCursor ) { _closeCursor = closeCursor; }
  
  public boolean onlyUserDefineCompTypes() { return _onlyUserDefinedCompTypes; }
  public void setOnlyUserDefineCompTypes( boolean onlyUserDefinedCompTypes ) { _onlyUserDefinedCompTypes = onlyUserDefinedCompTypes; }
}
