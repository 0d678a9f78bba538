/*
 * Exercises DKAuthorizationMgmtICM over a live connection from DKDatastoreICMTest.connect:
 * privileges, privilege sets built from them, and access control lists whose rules bind a set to a
 * user or group. Objects get fresh names from DKUserMgmtICMTest.newName so repeated runs do not
 * collide, and each test disconnects in finally. Deletion order matters, because a set still used
 * by a list cannot be removed, so lists go before the sets they reference.
 */
package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import java.util.Arrays;

import org.junit.Test;

/** Privileges, privilege sets and access control lists through the authorization management on the replacement. */
public class DKAuthorizationMgmtICMTest {

  /**
   * Reaches the authorization management through the datastore definition and its administration
   * object; the casts expect the ICM implementations.
   */
  static DKAuthorizationMgmtICM authorization(DKDatastoreICM ds) throws Exception {
    return (DKAuthorizationMgmtICM) ((DKDatastoreDefICM) ds.datastoreDef()).datastoreAdmin().authorizationMgmt();
  }

  @Test
  public void listGrantsTheSetOfItsRuleToTheUser() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKAuthorizationMgmtICM auth = authorization(ds);
      DKPrivilegeICM privilege = new DKPrivilegeICM(ds);
      privilege.setName(DKUserMgmtICMTest.newName("P"));
      privilege.setDescription("own privilege");
      auth.add(privilege);
      // The new privilege must show up in the name list right after add.
      assertTrue(Arrays.asList(auth.listPrivilegeNames()).contains(privilege.getName()));
      DKPrivilegeSetICM set = new DKPrivilegeSetICM(ds);
      set.setName(DKUserMgmtICMTest.newName("S"));
      set.setDescription("reads");
      // The set mixes a predefined privilege looked up by name with the one just added, and the
      // expected name list below keeps the order they were added in.
      set.addPrivilege(auth.retrievePrivilege("ItemSQLSelect"));
      set.addPrivilege(privilege);
      auth.add(set);
      assertEquals(Arrays.asList("ItemSQLSelect", privilege.getName()),
          Arrays.asList(((DKPrivilegeSetICM) auth.retrievePrivilegeSet(set.getName())).listPrivilegeNames()));

      DKAccessControlListICM acl = new DKAccessControlListICM(ds);
      acl.setName(DKUserMgmtICMTest.newName("A"));
      acl.setDescription("administrator reads");
      acl.addACLData(new DKACLData(set, "ICMADMIN", (short) 0));
      auth.add(acl);
      DKAccessControlListICM back = (DKAccessControlListICM) auth.retrieveAccessControlList(acl.getName());
      // Only the first rule is read, because the list was given exactly one.
      DKACLData rule = (DKACLData) back.listACLData().createIterator().next();
      assertEquals("ICMADMIN", rule.getUserGroupName());
      assertEquals(set.getName(), rule.getPrivilegeSetName());
      // isAuthorized answers one boolean per list name given: ItemSQLSelect is in the set, and
      // ItemDelete is not.
      assertArrayEquals(new boolean[] { true }, auth.isAuthorized(new String[] { acl.getName() }, "ItemSQLSelect"));
      assertArrayEquals(new boolean[] { false }, auth.isAuthorized(new String[] { acl.getName() }, "ItemDelete"));

      try {
        // Deleting a set that a list still references must throw DKException and leave the set in
        // place.
        auth.del(set);
        fail("a set that a list uses stays");
      } catch (DKException e) {
        assertTrue(auth.retrievePrivilegeSet(set.getName()) != null);
      }
      auth.del(acl);
      assertTrue(!Arrays.asList(auth.listAccessControlListNames()).contains(acl.getName()));
      // With the list gone, the same delete now succeeds and the lookup gives null.
      auth.del(set);
      assertNull(auth.retrievePrivilegeSet(set.getName()));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void aChangedRuleCountsAtTheNextCheck() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKAuthorizationMgmtICM auth = authorization(ds);
      DKPrivilegeSetICM reads = new DKPrivilegeSetICM(ds);
      reads.setName(DKUserMgmtICMTest.newName("S"));
      reads.setDescription("reads");
      reads.addPrivilege(auth.retrievePrivilege("ItemSQLSelect"));
      auth.add(reads);
      DKPrivilegeSetICM deletes = new DKPrivilegeSetICM(ds);
      deletes.setName(DKUserMgmtICMTest.newName("S"));
      deletes.setDescription("reads and deletes");
      deletes.addPrivilege(auth.retrievePrivilege("ItemSQLSelect"));
      deletes.addPrivilege(auth.retrievePrivilege("ItemDelete"));
      auth.add(deletes);
      DKAccessControlListICM acl = new DKAccessControlListICM(ds);
      acl.setName(DKUserMgmtICMTest.newName("A"));
      acl.setDescription("administrator reads");
      acl.addACLData(new DKACLData(reads, "ICMADMIN", (short) 0));
      auth.add(acl);
      // updateACLRule takes numeric IDs, so they are read from the stored copies retrieved by
      // name.
      long aclID = ((DKAccessControlListICM) auth.retrieveAccessControlList(acl.getName())).getID();
      long setID = ((DKPrivilegeSetICM) auth.retrievePrivilegeSet(deletes.getName())).getID();
      assertArrayEquals(new boolean[] { false }, auth.isAuthorized(new String[] { acl.getName() }, "ItemDelete"));

      // Moves the ICMADMIN rule from reads to deletes; the next isAuthorized must see ItemDelete
      // without reconnecting.
      auth.updateACLRule(aclID, "ICMADMIN", (short) 0, setID);
      assertArrayEquals(new boolean[] { true }, auth.isAuthorized(new String[] { acl.getName() }, "ItemDelete"));
      // Cleanup removes the list first, since a set cannot be deleted while the list refers to it.
      auth.del(acl);
      auth.del(reads);
      auth.del(deletes);
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void aSetWithoutAdminDomainsCopies() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKPrivilegeSetICM set = new DKPrivilegeSetICM(ds);
      set.setName(DKUserMgmtICMTest.newName("S"));
      set.addPrivilege(authorization(ds).retrievePrivilege("ItemSQLSelect"));
      // With admin domains cleared to null, the copy constructor must still copy the one privilege
      // and keep the null.
      set.setAdminDomains(null);
      DKPrivilegeSetICM copy = new DKPrivilegeSetICM(set);
      assertEquals(1, copy.getPrivileges().size());
      assertNull(copy.getAdminDomains());
    } finally {
      ds.disconnect();
    }
  }
}
