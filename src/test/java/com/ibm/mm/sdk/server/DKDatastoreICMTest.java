package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKLogonFailure;

import org.junit.Test;

/**
 * The library-server connector on the replacement (stubs/libraryserver over the ICMNLSDB database that
 * cmbicmsrvs.ini and cmbicmenv.ini name), as a program calls it.
 */
public class DKDatastoreICMTest {

  /** A datastore connected to ICMNLSDB as the administrator. */
  public static DKDatastoreICM connect() throws Exception {
    DKDatastoreICM ds = new DKDatastoreICM();
    ds.connect("ICMNLSDB", "ICMADMIN", "password", "");
    return ds;
  }

  @Test
  public void administratorLogsOnAndOff() throws Exception {
    DKDatastoreICM ds = connect();
    assertTrue(ds.isConnected());
    assertEquals("ICMADMIN", ds.userName());
    ds.disconnect();
    assertTrue(!ds.isConnected());
  }

  @Test
  public void wrongPasswordIsTheLogonError() throws Exception {
    DKDatastoreICM ds = new DKDatastoreICM();
    try {
      ds.connect("ICMNLSDB", "ICMADMIN", "wrong", "");
      fail("a wrong password must be refused");
    } catch (DKLogonFailure e) {
      assertEquals(394, e.getErrorId());
    }
  }
}
