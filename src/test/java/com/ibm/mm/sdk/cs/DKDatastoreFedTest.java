package com.ibm.mm.sdk.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKException;

import org.junit.Test;

/** The federated datastore of either topology, here on the server's (FEDDB of cmbds.ini). */
public class DKDatastoreFedTest {

  /** A text search over two indexes is parsed, one sub-query an index; without ASSOCIATED_ENTITY that is refused (468). */
  @Test
  public void textSearchOverTwoIndexesIsParsed() throws Exception {
    DKDatastoreFed ds = new DKDatastoreFed();
    ds.connect("FEDDB", "ICMADMIN", "password", "");
    try {
      ds.execute("TEXT_SEARCH=(COND=('Apple'));OPTION=(SEARCH_INDEX=(IX1,IX2))", (short) 6, null);
      fail("two indexes searched without an associated entity");
    } catch (DKException e) {
      assertEquals(468, e.getErrorId());
    } finally {
      ds.disconnect();
    }
  }
}
