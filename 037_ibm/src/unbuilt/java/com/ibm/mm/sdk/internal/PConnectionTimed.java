/*
 * Pairs a connection object with a time-out flag in two public, mutable fields.
 */
package com.ibm.mm.sdk.internal;

public class PConnectionTimed
{
  public boolean timeOut;
  public Object connection;
  public PConnectionTimed( Object serverConnection, boolean isTimedOut )
  {
    timeOut = isTimedOut;
    connection = serverConnection;
  }
}
