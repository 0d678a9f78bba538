// Stands in for the OMG security service's credential kinds.
package org.omg.Security;

/**
 * This stub has no from_int method, unlike the standard IDL-to-Java enum mapping.
 */
public class CredentialType
{
  public static final CredentialType SecOwnCredentials = new CredentialType(0);
  public static final CredentialType SecReceivedCredentials = new CredentialType(1);
  public static final CredentialType SecInvocationCredentials = new CredentialType(2);

  private final int value;

  private CredentialType(int value)
  {
    this.value = value;
  }

  public int value()
  {
    return value;
  }
}
