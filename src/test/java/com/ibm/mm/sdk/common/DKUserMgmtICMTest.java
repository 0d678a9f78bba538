package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import java.util.Arrays;

import org.junit.Test;

/** Users, groups, privilege sets and ACLs through the connector's admin classes on the library-server replacement. */
public class DKUserMgmtICMTest {

  static String newName(String prefix) {
    return prefix + Long.toString(System.nanoTime() % 1000000, 36).toUpperCase();
  }

  @Test
  public void userIsAddedRetrievedUpdatedAndDeleted() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKUserMgmtICM users = (DKUserMgmtICM) ((DKDatastoreDefICM) ds.datastoreDef()).datastoreAdmin().userManagement();
      String name = newName("U");
      DKUserDefICM user = new DKUserDefICM(ds);
      user.setName(name);
      user.setUserPWD("secret1");
      user.setPrivSetName("AllPrivs");
      users.add(user);
      DKUserDefICM found = (DKUserDefICM) users.retrieveUserDef(name);
      assertEquals("AllPrivs", found.getPrivSetName());
      assertTrue(Arrays.asList(users.listUserNames()).contains(name));
      found.setDescription("changed");
      users.update(found);
      assertEquals("changed", ((DKUserDefICM) users.retrieveUserFromDB(name)).getDescription());
      users.del(found);
      assertTrue(!Arrays.asList(users.listUserNames()).contains(name));
    } finally {
      ds.disconnect();
    }
  }
}
