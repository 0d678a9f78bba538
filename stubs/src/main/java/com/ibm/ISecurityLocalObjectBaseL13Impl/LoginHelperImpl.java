// Stands in for the application server's login helper: turns a login token into credentials.
package com.ibm.ISecurityLocalObjectBaseL13Impl;

import org.omg.SecurityLevel2.Credentials;
import org.omg.SecurityLevel2.LoginFailed;

public abstract class LoginHelperImpl
{
  public abstract Credentials request_login(int mechanism, byte[] token) throws LoginFailed;
}
