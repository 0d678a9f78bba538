// Stands in for the application server's security current: the login helper and the invocation credentials.
package com.ibm.ISecurityLocalObjectBaseL13Impl;

import org.omg.Security.CredentialType;
import org.omg.SecurityLevel2.Credentials;

public abstract class CurrentImpl extends org.omg.CORBA.LocalObject
{
  public abstract Object login_helper();

  public abstract void set_credentials(CredentialType type, Credentials credentials);
}
