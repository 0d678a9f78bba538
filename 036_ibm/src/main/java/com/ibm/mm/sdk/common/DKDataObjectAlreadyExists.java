/*
 * Defines a datastore access error subtype that passes every constructor's arguments unchanged to
 * its parent and reports a fixed name and exception id.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKDataObjectAlreadyExists extends DKDatastoreAccessError implements Serializable
{
  public DKDataObjectAlreadyExists()
  {
    super();
  }

  public DKDataObjectAlreadyExists( String message )
  {
    super( message );
  }

  public DKDataObjectAlreadyExists( String message, int reason )
  {
    super( message, reason );
  }

  public DKDataObjectAlreadyExists( String message, int reason, int primary )
  {
    super( message, reason, primary );
  }

  public DKDataObjectAlreadyExists( String message, int reason, String id, int primary )
  {
    super( message, reason, id, primary );
  }

  public String name()
  {
    // Matches the class's simple name; the marker keeps this literal out of translation.
    return "DKDataObjectAlreadyExists"; //$NON-NLS-1$
  }

  public short exceptionId()
  {
    // Constant, so every instance reports the same id whatever its constructor received.
    return (short) 9;
  }
}
