/*
 * Runs JAAS logins for the ICMLogin entry, once through the shipped cmbicmjaas.config read from
 * the class path and once through an in-code configuration that pairs DKLoginModuleICM with
 * another required module. The login helper answers the callbacks with a given user and password
 * and returns a LoginContext that has not logged in yet. The tests check the principal placed in
 * the subject and that wrong passwords raise LoginException.
 */
package com.ibm.mm.sdk.jaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.Collections;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.junit.Test;

/** A program logs a user on to the library-server replacement through the shipped JAAS configuration. */
public class DKLoginModuleICMTest {

  static LoginContext login(final String user, final String password, Subject subject) throws Exception {
    URI config = DKLoginModuleICMTest.class.getResource("/cmbicmjaas.config").toURI();
    CallbackHandler handler = new CallbackHandler() {
      // Assumes the module asks for the name first and the password second; any other order or
      // callback type fails with a ClassCastException.
      public void handle(Callback[] callbacks) {
        ((NameCallback) callbacks[0]).setName(user);
        ((PasswordCallback) callbacks[1]).setPassword(password.toCharArray());
      }
    };
    // Configuration.getInstance with JavaLoginConfig and a URIParameter reads only this file, not
    // the JVM-wide login configuration.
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

  @Test
  public void aWrongPasswordIsRefusedBesideAnotherModuleThatSucceeds() throws Exception {
    // Both entries are REQUIRED, so under JAAS rules the login fails when either module fails,
    // whatever the other one reports. UnixLoginModule takes the current operating-system user and
    // does not check the password.
    final AppConfigurationEntry[] entries = {
      new AppConfigurationEntry(DKLoginModuleICM.class.getName(),
          AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.singletonMap("serversList", "ICMNLSDB")),
      new AppConfigurationEntry("com.sun.security.auth.module.UnixLoginModule",
          AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap())
    };
    Configuration config = new Configuration() {
      // Returns the same entries for any application name.
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        return entries;
      }
    };
    CallbackHandler handler = new CallbackHandler() {
      public void handle(Callback[] callbacks) {
        ((NameCallback) callbacks[0]).setName("ICMADMIN");
        ((PasswordCallback) callbacks[1]).setPassword("wrong".toCharArray());
      }
    };
    try {
      new LoginContext("ICMLogin", new Subject(), handler, config).login();
      fail("a wrong password must be refused");
    } catch (LoginException e) {
    }
  }
}
