/*
 * Exercises the connection bean's checks before any server is reached, a failed OD logon, and the
 * pool. The veto test expects a rejected type to leave the default in place. The connect test
 * expects the server name to be checked before the userid, with each refusal both thrown and
 * passed to the exception listener. The pool allows one connection and errors beyond it.
 */
package com.ibm.mm.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The connection bean's own checks, made before it reaches any content server, and its logon to an OD server.
 * Its pool on the library-server replacement.
 */
public class CMBConnectionTest {

  @Test
  public void unknownServerTypeIsVetoed() throws Exception {
    CMBConnection connection = new CMBConnection();
    try {
      connection.setDsType("JDBC");
      fail("only Fed, ICM, OD, V4 and IP are server types");
    } catch (PropertyVetoException e) {
      assertEquals(CMBResourceCenter.getMessageString("MID_VETO_DSTYPE"), e.getMessage());
    }
    // The vetoed set must leave the default value ICM unchanged.
    assertEquals("ICM", connection.getDsType());
    connection.setDsType("Fed");
    assertEquals("Fed", connection.getDsType());
  }

  @Test
  public void connectNeedsServerNameAndUserid() throws Exception {
    CMBConnection connection = new CMBConnection();
    final List<Object> reported = new ArrayList<Object>();
    connection.addCMBExceptionListener(new CMBExceptionListener() {
      public void onCMBException(CMBExceptionEvent event) {
        reported.add(((Throwable) event.getData()).getMessage());
      }
    });
    // Order matters: the first connect has neither server name nor userid, and the second has only
    // the server name set at the end of the first pass.
    String[] expected = {"MID_EMPTY_SERVER", "MID_EMPTY_USERID_PASSWORD"};
    for (String id : expected) {
      try {
        connection.connect();
        fail("connect must be refused with " + id);
      } catch (CMBException e) {
        // The thrown message carries the exception class name ahead of the resource text.
        assertEquals("com.ibm.mm.beans.CMBException: " + CMBResourceCenter.getMessageString(id), e.getMessage());
      }
      connection.setServerName("icmnlsdb");
    }
    // Both refusals reached the listener, and the second carries the English text of the userid
    // check.
    assertEquals(2, reported.size());
    assertEquals("com.ibm.mm.beans.CMBException: The user ID or password is empty.", reported.get(1));
    assertFalse(connection.isConnected());
  }

  @Test
  public void odLogonReportsServerNotReachable() throws Exception {
    CMBConnection connection = new CMBConnection();
    connection.setDsType("OD");
    connection.setConnectionType((short) 0);
    connection.setServerName("odserver");
    connection.setUserid("USER");
    connection.setPassword("PW");
    try {
      connection.connect();
      fail("no OD server is reachable");
    } catch (CMBConnectFailedException e) {
      // ExtRC=4 with its message id is the text expected when the OD server cannot be reached.
      assertTrue(e.getMessage(), e.getMessage().contains("ExtRC=4(DK_OD_MSG_SERVER_CANNOT_CONNECT)"));
    }
    assertFalse(connection.isConnected());
  }

  @Test
  public void poolGivesTheRoomOfAFreedDisconnectedConnectionToTheNextRequest() throws Exception {
    CMBConnectionPool pool = new CMBConnectionPool();
    pool.setServerName("ICMNLSDB");
    pool.setMaxConnections(1);
    // With one connection allowed and errors beyond it, the second getConnection succeeds only if
    // freeing the disconnected connection gives its room back.
    pool.setMaxConnectionBehavior(CMBConnectionPool.CMB_MAX_CONNECTIONS_ERROR);
    try {
      CMBConnection connection = pool.getConnection("ICMNLSDB", "ICMADMIN", "password");
      connection.disconnect();
      pool.freeConnection(connection);
      connection = pool.getConnection("ICMNLSDB", "ICMADMIN", "password");
      assertTrue(connection.isConnected());
      pool.freeConnection(connection);
    } finally {
      // Runs in finally so the pool is destroyed even when an assertion fails.
      pool.destroy();
    }
  }
}
