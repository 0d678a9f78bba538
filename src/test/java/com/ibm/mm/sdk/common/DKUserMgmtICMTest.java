/*
 * Drives DKUserMgmtICM over connections from DKDatastoreICMTest.connect, adding, validating,
 * updating, listing, grouping and deleting users. Its helpers make unique names, reach the user
 * management and add a user with a fixed password, and DKAuthorizationMgmtICMTest reuses newName.
 * Two tests raise the system flag in ICMSTSYSCONTROL directly over JDBC only while one connection
 * is made. They then check through a second connection that the refused change left nothing
 * stored.
 */
package com.ibm.mm.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Users and user groups through the connector's user management on the library-server replacement. */
public class DKUserMgmtICMTest {

  static String newName(String prefix) {
    // Appends the nanosecond clock modulo 1000000 in upper-case base 36, which is at most four
    // characters; for example, a reading ending in 123456 gives the prefix followed by 2N9C.
    return prefix + Long.toString(System.nanoTime() % 1000000, 36).toUpperCase();
  }

  static DKUserMgmtICM users(DKDatastoreICM ds) throws Exception {
    // Same path as authorization in DKAuthorizationMgmtICMTest, ending in userManagement instead.
    return (DKUserMgmtICM) ((DKDatastoreDefICM) ds.datastoreDef()).datastoreAdmin().userManagement();
  }

  /** A new user with a password and the privilege set given, added through the user management. */
  static DKUserDefICM addUser(DKDatastoreICM ds, String privSet) throws Exception {
    DKUserDefICM user = new DKUserDefICM(ds);
    user.setName(newName("U"));
    user.setUserPWD("secret1");
    user.setPrivSetName(privSet);
    users(ds).add(user);
    return user;
  }

  /**
   * Collects names from a collection that may hold users or groups; any element that is not a
   * dkUserDef is cast to dkUserGroupDef.
   */
  static List<String> names(dkCollection c) throws Exception {
    List<String> names = new ArrayList<String>();
    for (dkIterator i = c.createIterator(); i.more();) {
      Object o = i.next();
      names.add(o instanceof dkUserDef ? ((dkUserDef) o).getName() : ((dkUserGroupDef) o).getName());
    }
    return names;
  }

  @Test
  public void userIsAddedLogsOnAndIsUpdatedAndDeleted() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKUserMgmtICM users = users(ds);
      String name = addUser(ds, "AllPrivs").getName();
      DKUserDefICM found = (DKUserDefICM) users.retrieveUserDef(name);
      // The privilege set name given at add must come back unchanged from the stored definition.
      assertEquals("AllPrivs", found.getPrivSetName());
      assertTrue(Arrays.asList(users.listUserNames()).contains(name));
      DKDatastoreICM asUser = new DKDatastoreICM();
      // Logging on as the new user proves that add stored a usable password.
      asUser.connect("ICMNLSDB", name, "secret1", "");
      assertEquals(name, asUser.userName());
      asUser.disconnect();
      found.setDescription("changed");
      users.update(found);
      // retrieveUserFromDB reads the stored user, so this checks what update wrote rather than the
      // local object.
      assertEquals("changed", ((DKUserDefICM) users.retrieveUserFromDB(name)).getDescription());
      users.del(found);
      assertTrue(!Arrays.asList(users.listUserNames()).contains(name));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void userIsValidatedOnlyWithItsPassword() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      String name = addUser(ds, "NoPrivs").getName();
      users(ds).validateUser(name, "secret1");
      try {
        // A wrong password must throw DKInvalidPasswordException with error id 466.
        users(ds).validateUser(name, "wrong1");
        fail("a wrong password must be refused");
      } catch (DKInvalidPasswordException e) {
        assertEquals(466, e.getErrorId());
      }
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void aSecondUserOfTheSameNameIsRefused() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKUserDefICM again = new DKUserDefICM(ds);
      // Reuses the name of a user just added, so add must throw DKAlreadyExistException with id
      // 3821.
      again.setName(addUser(ds, "NoPrivs").getName());
      again.setUserPWD("other1");
      again.setPrivSetName("NoPrivs");
      try {
        users(ds).add(again);
        fail("the name is taken");
      } catch (DKAlreadyExistException e) {
        assertEquals(3821, e.getErrorId());
        assertTrue(e.getMessage(), e.getMessage().startsWith("User already exist"));
      }
    } finally {
      ds.disconnect();
    }
  }

  /** With workflow on and no workflow engine here, a user add that the workflow refuses is rolled back. */
  @Test
  public void userAddThatTheWorkflowRefusesIsRolledBack() throws Exception {
    java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:db2:ICMNLSDB", "ICMADMIN", "password");
    // The flag is raised by 2 only around the next connect and lowered right after, so ds is made
    // with workflow on while other is not.
    con.createStatement().executeUpdate("UPDATE ICMADMIN.ICMSTSYSCONTROL SET SYSTEMFLAG = SYSTEMFLAG + 2");
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    con.createStatement().executeUpdate("UPDATE ICMADMIN.ICMSTSYSCONTROL SET SYSTEMFLAG = SYSTEMFLAG - 2");
    con.close();
    // other connects after the flag is restored and gives an independent view for checking that
    // nothing was stored.
    DKDatastoreICM other = DKDatastoreICMTest.connect();
    try {
      DKUserDefICM user = new DKUserDefICM(ds);
      user.setName(newName("U"));
      user.setUserPWD("secret1");
      user.setPrivSetName("NoPrivs");
      try {
        users(ds).add(user);
        fail("no workflow engine takes the user");
      } catch (DKException e) {
      }
      assertTrue(!Arrays.asList(users(other).listUserNames()).contains(user.getName()));
    } finally {
      other.disconnect();
      ds.disconnect();
    }
  }

  @Test
  public void usersOfADomainAreListedByName() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      String name = addUser(ds, "NoPrivs").getName();
      // With the name-only option, the returned items still answer getName, which names relies on.
      assertTrue(names(users(ds).listUserDefs("DefaultDomain",
          DKUserMgmtICM.DK_ICM_USER_RETRIEVAL_OPTION.DK_ICM_USER_RETRIEVAL_OPTION_NAME_ONLY)).contains(name));
    } finally {
      ds.disconnect();
    }
  }

  /** With workflow on and no workflow engine here, a user update that the workflow refuses is rolled back. */
  @Test
  public void userUpdateThatTheWorkflowRefusesIsRolledBack() throws Exception {
    DKDatastoreICM other = DKDatastoreICMTest.connect();
    // The user is made and its description read through other before the flag is raised, so the
    // check after the refused update compares against the stored value.
    String name = addUser(other, "NoPrivs").getName();
    String description = ((DKUserDefICM) users(other).retrieveUserFromDB(name)).getDescription();
    java.sql.Connection con = java.sql.DriverManager.getConnection("jdbc:db2:ICMNLSDB", "ICMADMIN", "password");
    con.createStatement().executeUpdate("UPDATE ICMADMIN.ICMSTSYSCONTROL SET SYSTEMFLAG = SYSTEMFLAG + 2");
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    con.createStatement().executeUpdate("UPDATE ICMADMIN.ICMSTSYSCONTROL SET SYSTEMFLAG = SYSTEMFLAG - 2");
    con.close();
    try {
      DKUserDefICM user = (DKUserDefICM) users(ds).retrieveUserDef(name);
      user.setDescription("changed");
      try {
        users(ds).update(user);
        fail("no workflow engine takes the update");
      } catch (DKException e) {
      }
      // The description read through other must still be the one from before the update attempt.
      assertEquals(description, ((DKUserDefICM) users(other).retrieveUserFromDB(name)).getDescription());
    } finally {
      other.disconnect();
      ds.disconnect();
    }
  }

  @Test
  public void groupHoldsItsUsersUntilItIsDeleted() throws Exception {
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    try {
      DKUserMgmtICM users = users(ds);
      DKUserDefICM user = addUser(ds, "NoPrivs");
      DKUserGroupDefICM group = new DKUserGroupDefICM(ds);
      group.setName(newName("G"));
      group.setDescription("team");
      // The user is put in the group before the group is added, so one add stores both the group
      // and its membership.
      group.addUser(user);
      users.add(group);
      assertEquals(Arrays.asList(user.getName()), names(users.listUsersInGroup(group.getName())));
      assertEquals(Arrays.asList(group.getName()), names(users.listGroupsForUser(user.getName())));
      assertEquals("team", ((DKUserGroupDefICM) users.retrieveUserGroupFromDB(group.getName())).getDescription());
      users.del(group);
      // Deleting the group must also drop it from the user's group list.
      assertTrue(names(users.listGroupsForUser(user.getName())).isEmpty());
      assertTrue(!Arrays.asList(users.listUserGroupNames()).contains(group.getName()));
    } finally {
      ds.disconnect();
    }
  }
}
