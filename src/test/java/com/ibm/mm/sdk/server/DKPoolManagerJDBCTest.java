/*
 * Checks the singleton pool manager: returning a connection to a pool that was never made is usage
 * error 555 under either pool type, and a returned connection is handed out again. Both tests
 * change the pool type on the shared instance and restore the saved type in finally, so later
 * tests start with the type they found.
 */
package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKUsageError;

import org.junit.Test;

/** The connection pool manager of the JDBC and application-server pools. */
public class DKPoolManagerJDBCTest {

  @Test
  public void returnToAPoolThatWasNeverMadeIsTheUsageError555() throws Exception {
    DKPoolManagerJDBC manager = DKPoolManagerJDBC.getInstance();
    String type = manager.getPoolType();
    try {
      for (String pool : new String[] { "DKPoolJDBC", "DKPoolWAS" }) {
        manager.setPoolType(pool);
        try {
          // A null handle is passed because the error is expected from the unknown pool name.
          manager.returnConnection(null, "NOPOOL");
          fail("no pool was made for NOPOOL");
        } catch (DKUsageError e) {
          assertEquals(555, e.getErrorId());
        }
      }
    } finally {
      manager.setPoolType(type);
    }
  }

  @Test
  public void aConnectionGoesBackToItsPoolAndIsHandedOutAgain() throws Exception {
    DKPoolManagerJDBC manager = DKPoolManagerJDBC.getInstance();
    String type = manager.getPoolType();
    try {
      manager.setPoolType("DKPoolJDBC");
      DKHandle handle = manager.getConnection("CMTEST", "cmtest", "cmtest");
      manager.returnConnection(handle, "CMTEST");
      // The underlying handle() values are compared, showing that the same connection was reused
      // rather than a new one opened.
      assertEquals(handle.handle(), manager.getConnection("CMTEST", "cmtest", "cmtest").handle());
    } finally {
      manager.setPoolType(type);
    }
  }
}
