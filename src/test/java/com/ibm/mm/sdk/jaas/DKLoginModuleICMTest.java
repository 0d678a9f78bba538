package com.ibm.mm.sdk.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.URI;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.Test;

/** A program logs a user on to the library-server replacement through the shipped JAAS configuration. */
public class DKLoginModuleICMTest {

  static LoginContext login(final String user, final String password, Subject subject) throws Exception {
    URI config = DKLoginModuleICMTest.class.getResource("/cmbicmjaas.config").toURI();
    CallbackHandler handler = new CallbackHandler() {
      public void handle(Callback[] callbacks) {
        ((NameCallback) callbacks[0]).setName(user);
        ((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
      }
    };
    return new LoginContext("ICMLogin", subject, handler,
        Configuration.getInstance("JavaLoginConfig", new java.security.URIParameter(config)));
  }

  @Test
  public void userIsLoggedOnAndAWrongPasswordRefused() throws Exception {
    Subject subject = new Subject();
    login("ICMADMIN", "password", subject).login();
    DKPrincipalICM principal = subject.getPrincipals(DKPrincipalICM.class).iterator().next();
    assertEquals("ICMADMIN", principal.getName());
    assertEquals("ICMNLSDB", principal.getServers()[0]);
    try {
      login("ICMADMIN", "wrong", new Subject()).login();
      fail("a wrong password must be refused");
    } catch (LoginException e) {
    }
  }
}
