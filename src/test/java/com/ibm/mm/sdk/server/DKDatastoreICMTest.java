/*
 * Exercises the library-server datastore connector from a client's side: logging on, defining
 * attributes, item types, indexes and link types, creating, changing and querying items with child
 * chapters, plus folder, cache, auto-link and resource-manager behavior. Most tests open a
 * connection through connect, create a fresh item type with defineBookType so that names from
 * different runs don't collide, fill it with createBook, and read values back through found, get
 * and chapters. The helpers share one naming scheme: a suffix n from newName, type BOOKn,
 * attributes SnS, SnI, SnD and SnC, and child component CHAPn, which callers recover with
 * substring(4). A few tests work only on objects in memory or on a local socket.
 */
package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectAlreadyExists;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.ql.PQueryEngineICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.logtool.dkLogAbstract;
import com.ibm.mm.sdk.logtool.dkLogManagerFactory;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The library-server connector on the replacement (stubs/libraryserver over the ICMNLSDB database that
 * cmbicmsrvs.ini and cmbicmenv.ini name), as a program calls it.
 */
public class DKDatastoreICMTest {

  /** A datastore connected to ICMNLSDB as the administrator. */
  public static DKDatastoreICM connect() throws Exception {
    // Each call opens a separate connection, so a test that must see what another session stored
    // calls this a second time.
    DKDatastoreICM ds = new DKDatastoreICM();
    ds.connect("ICMNLSDB", "ICMADMIN", "password", "");
    return ds;
  }

  @Test
  public void administratorLogsOnAndOff() throws Exception {
    DKDatastoreICM ds = connect();
    assertTrue(ds.isConnected());
    assertEquals("ICMADMIN", ds.userName());
    // After disconnect the same object reports that it is no longer connected.
    ds.disconnect();
    assertTrue(!ds.isConnected());
  }

  @Test
  public void wrongPasswordIsTheLogonError() throws Exception {
    // The helper is not used here because the connect itself has to fail inside the try.
    DKDatastoreICM ds = new DKDatastoreICM();
    try {
      ds.connect("ICMNLSDB", "ICMADMIN", "wrong", "");
      fail("a wrong password must be refused");
    } catch (DKLogonFailure e) {
      // A refused logon is reported as DKLogonFailure carrying error id 394.
      assertEquals(394, e.getErrorId());
    }
  }

  /** With debug logging on, a connect logs nothing of the environment file's stored database credentials. */
  @Test
  public void connectWithDebugLoggingLogsNoStoredCredentials() throws Exception {
    final StringBuilder log = new StringBuilder();
    // Installs a log factory whose logs report trace as enabled and append every trace message to
    // the buffer, so the whole connect can be searched afterwards.
    DKLogAccessor.setLogManagerFactory(new dkLogManagerFactory() {
      public dkLog makeLogManager() {
        // The unnamed variant delegates with a null name, so both factory paths hand out the same
        // capturing log.
        return makeLogManager(null);
      }

      public dkLog makeLogManager(String name) {
        return new dkLogAbstract() {
          public void trace(String msg) {
            log.append(msg).append('\n');
          }

          public boolean isEnabled_trace() {
            return true;
          }
        };
      }
    });
    try {
      connect().disconnect();
    } finally {
      // Resetting the factory to null in finally keeps the capturing logs out of later tests even
      // when the connect throws.
      DKLogAccessor.setLogManagerFactory(null);
    }
    // Proves that trace output was captured at all; without it the absence check below would pass
    // on an empty buffer.
    assertTrue(log.indexOf("registerItemExits") >= 0);
    assertTrue(log.indexOf("SUOGG63SH3X1pWUiy9qjahD=") < 0); // the credentials line of cmbicmenv.ini
  }

  /** A name of its own for each run. */
  /** Counts on from the clock, so that no two names of one run are the same (the clock may tick coarsely). */
  private static final java.util.concurrent.atomic.AtomicLong names = new java.util.concurrent.atomic.AtomicLong(System.nanoTime());

  public static String newName(String prefix) {
    // Takes the counter modulo one million and writes it in upper-case base 36, at most four
    // digits, since 36^4 is 1,679,616. For example, a counter of 1,000,035 gives 35, so
    // newName("S") returns "SZ". Names within one run repeat only after a million calls.
    return prefix + Long.toString(names.getAndIncrement() % 1000000, 36).toUpperCase();
  }

  @Test
  public void attributesAreDefinedAndRetrieved() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      // Three calls draw three consecutive counter values, so the names differ from each other.
      String[] names = { newName("S"), newName("I"), newName("D") };
      short[] types = { DKConstant.DK_CM_VARCHAR, DKConstant.DK_CM_INTEGER, DKConstant.DK_CM_DATE };
      for (int i = 0; i < 3; i++) {
        DKAttrDefICM attr = new DKAttrDefICM(ds);
        attr.setName(names[i]);
        attr.setType(types[i]);
        // Size 40 is set for all three types, the integer and date included.
        attr.setSize(40);
        attr.add();
      }
      for (int i = 0; i < 3; i++)
        assertEquals(types[i], ((DKAttrDefICM) dsDef.retrieveAttr(names[i])).getType());
      DKAttrDefICM described = (DKAttrDefICM) dsDef.retrieveAttr(names[0]);
      described.setDescription("Title"); // an update's description is what a new connection reads
      described.update();
      // A second connection reads the definition from the server, which shows that the update was
      // stored and not just kept in the local object.
      DKDatastoreICM other = connect();
      assertEquals("Title", ((DKDatastoreDefICM) other.datastoreDef()).retrieveAttr(names[0]).getDescription());
      other.disconnect();
      // A new definition reusing the first name must fail on add with DKAlreadyExistException and
      // error id 4010.
      DKAttrDefICM again = new DKAttrDefICM(ds);
      again.setName(names[0]);
      again.setType(DKConstant.DK_CM_VARCHAR);
      again.setSize(40);
      try {
        again.add();
        fail("a second attribute of the same name must be refused");
      } catch (DKAlreadyExistException e) {
        assertEquals(4010, e.getErrorId());
      }
    } finally {
      ds.disconnect();
    }
  }

  /** The work done after a resource object class that could not be added is committed as usual. */
  @Test
  public void workAfterAFailedObjectClassIsCommitted() throws Exception {
    DKDatastoreICM ds = connect();
    String n = newName("");
    DKXDOClassificationDefICM xdo = new DKXDOClassificationDefICM(ds);
    xdo.setName("X" + n);
    xdo.setJavaXdoClassName("x.X" + n);
    // Catching DKException lets the test go on whether or not the add succeeds; what matters is
    // the work that follows.
    try {
      xdo.add();
    } catch (DKException e) {
      // the replacement defines no resource object classes
    }
    // This attribute is defined after the failed add on the same connection.
    defineAttrs(ds, new String[] { "A" + n }, new short[] { DKConstant.DK_CM_VARCHAR });
    ds.disconnect();   // refused while a transaction is open
    // Finding the attribute on a new connection shows that its add was committed despite the
    // earlier failure.
    ds = connect();
    try {
      assertTrue(((DKDatastoreDefICM) ds.datastoreDef()).retrieveAttr("A" + n) != null);
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void raisedSizeOfAnAttributeInUseHoldsTheLongerValue() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      // n is the suffix after the four letters of BOOK, from which every attribute name of the
      // type is built.
      String n = type.substring(4);
      createBook(ds, type, "Emma", 300, "1815-12-23");
      // The title attribute SnS was defined with size 40 by defineBookType, and an item now uses
      // it.
      DKAttrDefICM title = (DKAttrDefICM) ((DKDatastoreDefICM) ds.datastoreDef()).retrieveAttr("S" + n + "S");
      title.setSize(60);
      title.update();
      ds.disconnect();
      ds = connect(); // a new connection reads the larger size, and the item type's table holds it
      DKDDO book = ds.createDDO(type, DKConstant.DK_CM_ITEM);
      set(book, "S" + n + "S", "The Life and Opinions of Tristram Shandy, Gentleman");
      // The title is 51 characters long, more than the original 40 but within 60, so the add
      // succeeds only if the column was widened.
      book.add();
      title = (DKAttrDefICM) ((DKDatastoreDefICM) ds.datastoreDef()).retrieveAttr("S" + n + "S");
      // Narrowing to 20 falls below the stored 51-character value; the update must fail with
      // DKUsageError and error id 3876.
      title.setSize(20);
      try {
        title.update();
        fail("the columns of an attribute in use can't be narrowed");
      } catch (DKUsageError e) {
        assertEquals(3876, e.getErrorId());
      }
      // The LIKE query shows that the full 51-character value is still stored after the refused
      // narrowing.
      assertEquals("The Life and Opinions of Tristram Shandy, Gentleman", found(ds, "/" + type + "[@S" + n
          + "S LIKE \"The%\"]", "S" + n + "S"));
    } finally {
      ds.disconnect();
    }
  }

  /** Defines attributes of the given names and types (strings of 40 characters). */
  static void defineAttrs(DKDatastoreICM ds, String[] names, short[] types) throws Exception {
    // Each attribute is added in its own call, so a failing name throws there and leaves the
    // earlier names defined. Size 40 is applied whatever the type.
    for (int i = 0; i < names.length; i++) {
      DKAttrDefICM attr = new DKAttrDefICM(ds);
      attr.setName(names[i]);
      attr.setType(types[i]);
      attr.setSize(40);
      attr.add();
    }
  }

  /**
   * Defines an item type BOOKnnn with a string, an integer and a date attribute (SnnnS, SnnnI, SnnnD) and a child
   * component CHAPnnn with a string attribute SnnnC; returns its name.
   */
  public static String defineBookType(DKDatastoreICM ds) throws Exception {
    // One suffix is shared by all names, so callers can rebuild every attribute and component name
    // from the type name.
    String n = newName("");
    DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
    // Four attributes are defined; SnC goes only to the chapter component, not to the item type.
    defineAttrs(ds, new String[] { "S" + n + "S", "S" + n + "I", "S" + n + "D", "S" + n + "C" }, new short[] {
        DKConstant.DK_CM_VARCHAR, DKConstant.DK_CM_INTEGER, DKConstant.DK_CM_DATE, DKConstant.DK_CM_VARCHAR });
    DKItemTypeDefICM book = new DKItemTypeDefICM(ds);
    book.setName("BOOK" + n);
    for (String a : new String[] { "S", "I", "D" })
      book.addAttr((DKAttrDefICM) dsDef.retrieveAttr("S" + n + a));
    DKComponentTypeDefICM chapter = new DKComponentTypeDefICM(ds);
    chapter.setName("CHAP" + n);
    chapter.addAttr((DKAttrDefICM) dsDef.retrieveAttr("S" + n + "C"));
    // The chapter component is attached before book.add so that the item type and its child are
    // created together.
    book.addSubEntity(chapter);
    book.add();
    // Returns the name as the definition holds it, "BOOK" followed by the suffix.
    return book.getName();
  }

  @Test
  public void itemTypeWithChildComponentIsDefinedAndRetrieved() throws Exception {
    DKDatastoreICM ds = connect();
    String name = defineBookType(ds);
    // Reconnecting makes the retrieval below read the stored definition rather than the objects
    // built in this session.
    ds.disconnect();
    ds = connect();
    try {
      DKItemTypeDefICM back = (DKItemTypeDefICM) ((DKDatastoreDefICM) ds.datastoreDef()).retrieveEntity(name);
      // The item type holds exactly its three own attributes; the chapter's attribute belongs to
      // the child and is not listed.
      assertEquals(3, back.listAttrNames().length);
      assertEquals("CHAP" + name.substring(4),
          ((DKComponentTypeDefICM) back.listSubEntities().createIterator().next()).getName());
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void indexOfAnItemTypeIsListedAsDefinedAndGoesWithItsDeletion() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      DKAttrDefICM title = (DKAttrDefICM) dsDef.retrieveAttr("S" + type.substring(4) + "S");
      // The index is named after the item type so that it is unique per run.
      DKComponentTypeIndexDefICM index = new DKComponentTypeIndexDefICM(ds);
      index.setName("X" + type);
      // The cast relies on retrieveEntity returning a component type definition for the item
      // type's name.
      index.setComponentType((DKComponentTypeDefICM) dsDef.retrieveEntity(type));
      index.addAttr(title);
      index.add();
      DKComponentTypeIndexDefICM back = (DKComponentTypeIndexDefICM) dsDef.listComponentTypeIndexes(type)
          .createIterator().next();
      assertEquals("X" + type, back.getName());
      // The listed index's attribute is matched by its group member id against the id of the title
      // attribute.
      assertEquals(title.getId(), ((DKAttrDefICM) back.getAttrs().get(0)).getGroupMemberId());
      index.del();
      // Deleting the index leaves the item type with no indexes listed.
      assertEquals(0, dsDef.listComponentTypeIndexes(type).cardinality());
    } finally {
      ds.disconnect();
    }
  }

  /** Sets an attribute of a data object. */
  public static void set(DKDDO ddo, String attr, Object value) throws Exception {
    // Resolves the attribute name to its data id in the attribute namespace, then stores the value
    // under that id.
    ddo.setData(ddo.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, attr), value);
  }

  public static Object get(DKDDO ddo, String attr) throws Exception {
    return ddo.getData(ddo.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, attr));
  }

  /** The chapters of a book. */
  static DKChildCollection chapters(DKDDO book) throws Exception {
    // Assumes a type name with a four-character prefix, as defineBookType makes, to rebuild the
    // child component name CHAPn.
    String n = book.getObjectType().substring(4);
    // Children are stored in the child namespace under the name of their component type.
    return (DKChildCollection) book.getData(book.dataId(DKConstant.DK_CM_NAMESPACE_CHILD, "CHAP" + n));
  }

  /** Creates a book of the given type with its string, integer and date and one chapter. */
  public static DKDDO createBook(DKDatastoreICM ds, String type, String title, int pages, String date) throws Exception {
    String n = type.substring(4);
    // The type must be named BOOKn; the date string must suit java.sql.Date.valueOf, such as
    // "1965-08-01", or that call throws.
    DKDDO book = ds.createDDO(type, DKConstant.DK_CM_ITEM);
    set(book, "S" + n + "S", title);
    set(book, "S" + n + "I", Integer.valueOf(pages));
    set(book, "S" + n + "D", java.sql.Date.valueOf(date));
    // The chapter's value is the title plus " 1", so "Ulysses" gives "Ulysses 1", which the child
    // query test searches for; a null title gives "null 1".
    DKDDO chapter = ds.createChildDDO(type, "CHAP" + n);
    set(chapter, "S" + n + "C", title + " 1");
    DKChildCollection chapters = new DKChildCollection();
    chapters.addElement(chapter);
    // The child collection is stored on the book before add, so the chapter is created together
    // with the item.
    book.setData(book.dataId(DKConstant.DK_CM_NAMESPACE_CHILD, "CHAP" + n), chapters);
    book.add();
    // The returned object carries the pid that add assigned, which the callers use to build fresh
    // objects for the same item.
    return book;
  }

  @Test
  public void itemIsCreatedRetrievedUpdatedCheckedOutAndInAndDeleted() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      String n = type.substring(4);
      String pid = createBook(ds, type, "Dune", 412, "1965-08-01").getPidObject().pidString();
      // createDDO from a pid string yields an object for the stored item whose content is loaded
      // by the retrieve that follows.
      DKDDO book = ds.createDDO(pid, false);
      book.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals("Dune", get(book, "S" + n + "S"));
      assertEquals(Integer.valueOf(412), get(book, "S" + n + "I"));
      assertEquals(java.sql.Date.valueOf("1965-08-01"), get(book, "S" + n + "D"));
      ds.checkOut(book);
      try {
        // A second check-out of an item already checked out on this connection must fail with
        // error id 546.
        ds.checkOut(book);
        fail("an item checked out may not be checked out again");
      } catch (DKDatastoreAccessError e) {
        assertEquals(546, e.getErrorId());
      }
      set(book, "S" + n + "I", Integer.valueOf(413));
      DKDDO second = ds.createChildDDO(type, "CHAP" + n);
      set(second, "S" + n + "C", "Dune 2");
      // Appending to the retrieved child collection makes the update below store a second chapter.
      chapters(book).addElement(second);
      book.update();
      ds.checkIn(book);
      ds.checkOut(book); // after a refused check-out on the same connection
      ds.checkIn(book);
      book.retrieve(DKConstant.DK_CM_CONTENT_ATTRONLY | DKConstant.DK_CM_CONTENT_CHKOUT); // checks it out as well
      // The extension confirms that the retrieve flag on the line above also checked the item out.
      assertTrue(((DKDatastoreExtICM) ds.getExtension("DATASTORE_EXTENSION")).isCheckedOut(book));
      ds.checkIn(book);
      DKDDO again = ds.createDDO(pid, false);
      again.retrieve(DKConstant.DK_CM_CONTENT_CHILDREN); // the children alone, without their attributes
      // Two chapters: the one createBook made and the one added before the update.
      assertEquals(2, chapters(again).cardinality());
      again.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals(Integer.valueOf(413), get(again, "S" + n + "I"));
      assertEquals(2, chapters(again).cardinality());
      chapters(again).removeAllElements(); // the last children removed are deleted too
      again.update();
      again.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE_NO_LINKS);
      assertEquals(0, chapters(again).cardinality());
      // After deletion a retrieve must throw DKDataObjectNotFound; the empty catch is the expected
      // path.
      again.del();
      try {
        ds.createDDO(pid, false).retrieve(DKConstant.DK_CM_CONTENT_ATTRONLY);
        fail("a deleted item is gone");
      } catch (DKDataObjectNotFound e) {
      }
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void itemReindexedToAnotherItemTypeIsFoundThereWithItsValueOnly() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      String n = type.substring(4);
      DKDDO book = createBook(ds, type, "Emma", 300, "1815-12-23");
      // The target type holds only the title attribute, so only that value can move with the item.
      DKItemTypeDefICM moved = new DKItemTypeDefICM(ds);
      moved.setName("MOVED" + n);
      moved.addAttr((DKAttrDefICM) ((DKDatastoreDefICM) ds.datastoreDef()).retrieveAttr("S" + n + "S"));
      moved.add();
      ds.moveObject(book, "MOVED" + n);
      // The old type no longer holds the item, so the query finds nothing and found returns the
      // empty string.
      assertEquals("", found(ds, "/" + type, "S" + n + "S"));
      assertEquals("Emma", found(ds, "/MOVED" + n, "S" + n + "S"));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void itemTypeUpdatedWithANewAttributeHoldsItsValueAndRefusesToLoseAnAttributeInUse() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      String n = type.substring(4);
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      defineAttrs(ds, new String[] { "S" + n + "N" }, new short[] { DKConstant.DK_CM_VARCHAR });
      DKItemTypeDefICM def = (DKItemTypeDefICM) dsDef.retrieveEntity(type);
      DKAttrDefICM unique = (DKAttrDefICM) dsDef.retrieveAttr("S" + n + "N");
      // Unique and not nullable are set on the attribute object before it is added to the item
      // type.
      unique.setUnique(true);
      unique.setNullable(false);
      def.addAttr(unique);
      def.update();
      DKDDO book = ds.createDDO(type, DKConstant.DK_CM_ITEM);
      set(book, "S" + n + "N", "Second edition");
      // Only the new attribute is given a value on this item.
      book.add();
      DKDDO twin = ds.createDDO(type, DKConstant.DK_CM_ITEM);
      set(twin, "S" + n + "N", "Second edition");
      try {
        // A second item with the same value of the unique attribute must fail with
        // DKDataObjectAlreadyExists.
        twin.add();
        fail("a unique attribute's value may stand in one item only");
      } catch (DKDataObjectAlreadyExists e) {
      }
      // One item is found, which shows that the refused twin was not stored.
      assertEquals("Second edition", found(ds, "/" + type + "[@S" + n + "N = \"Second edition\"]", "S" + n + "N"));
      // Deleting an attribute that an item type holds must fail with DKUsageError and error id
      // 3972.
      try {
        ((DKAttrDefICM) dsDef.retrieveAttr("S" + n + "N")).del();
        fail("an attribute that an item type holds may not be deleted");
      } catch (DKUsageError e) {
        assertEquals(3972, e.getErrorId());
      }
      // The value is still readable after the refused delete.
      assertEquals("Second edition", found(ds, "/" + type, "S" + n + "N"));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void linkOfAnUndefinedLinkTypeIsRefusedAndTheSourceStillRetrievesItsLinks() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      DKDDO source = createBook(ds, type, "Emma", 300, "1815-12-23");
      DKDDO target = createBook(ds, type, "Walden", 350, "1854-08-09");
      DKLinkTypeDefICM own = new DKLinkTypeDefICM(ds);
      // The link type is named after the item type so that each run defines a new one.
      own.setName("LT" + type);
      own.add();
      DKDatastoreExtICM ext = (DKDatastoreExtICM) ds.getExtension("DATASTORE_EXTENSION");
      ext.addLink(new DKLink("LT" + type, source, target));
      try {
        // A link naming a type that was never defined must fail with error id 5134.
        ext.addLink(new DKLink("NoSuchType", source, target));
        fail("a link of a type that is not defined must be refused");
      } catch (DKException e) {
        assertEquals(5134, e.getErrorId());
      }
      DKDDO back = ds.createDDO(source.getPidObject().pidString(), false);
      // Loads the outbound links before the failed link type delete below.
      back.retrieve(DKConstant.DK_CM_CONTENT_LINKS_OUTBOUND);
      try {
        // Deleting a link type that a stored link still uses must fail with error id 3861.
        own.del();
        fail("a link type that links still have must not be deleted");
      } catch (DKException e) {
        assertEquals(3861, e.getErrorId());
      }
      // Retrieving again after that failure still works, and the link stays under its type name in
      // the link namespace.
      back.retrieve(DKConstant.DK_CM_CONTENT_LINKS_OUTBOUND);
      assertTrue(((DKLinkCollection) back.getData(back.dataId(DKConstant.DK_CM_NAMESPACE_LINK, "LT" + type)))
          .createOutboundIterator().more());
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void documentPartItemTypeIsRefusedAutoLinking() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      // The item type is named PART plus the suffix, and its one attribute is S plus that name.
      String n = newName("PART");
      defineAttrs(ds, new String[] { "S" + n }, new short[] { DKConstant.DK_CM_VARCHAR });
      DKDatastoreDefICM dsDef = (DKDatastoreDefICM) ds.datastoreDef();
      DKItemTypeDefICM part = new DKItemTypeDefICM(ds);
      part.setName(n);
      // Classification and XDO class are set before add, so the type is created with them; the
      // fail message below calls such a type a document part.
      part.setClassification((short) 3);
      part.setXDOClassID(1);
      part.addAttr((DKAttrDefICM) dsDef.retrieveAttr("S" + n));
      part.add();
      // The definition is read back from the server so that the update works on the stored type.
      part = (DKItemTypeDefICM) dsDef.retrieveEntity(n);
      part.setAutoLinkEnable(true);
      try {
        // Enabling auto-linking on this type must fail with error id 5110.
        part.update();
        fail("a document part item type may not be enabled for auto-linking");
      } catch (DKException e) {
        assertEquals(5110, e.getErrorId());
      }
    } finally {
      ds.disconnect();
    }
  }

  /** The strings of the items a query finds, in the order found. */
  static String found(DKDatastoreICM ds, String query, String attr) throws Exception {
    // The option list ends with a DK_CM_PARM_END pair; the retrieve option asks for attributes
    // only.
    DKNVPair[] options = { new DKNVPair(DKConstant.DK_CM_PARM_MAX_RESULTS, "0"),
        new DKNVPair(DKConstant.DK_CM_PARM_RETRIEVE, Integer.valueOf(DKConstant.DK_CM_CONTENT_ATTRONLY)),
        new DKNVPair(DKConstant.DK_CM_PARM_END, null) };
    StringBuilder titles = new StringBuilder();
    DKResults results = (DKResults) ds.evaluate(query, DKConstantICM.DK_CM_XQPE_QL_TYPE, options);
    // Joins the values with single spaces in result order, so Walden then Emma gives "Walden
    // Emma", and a query with no results gives "".
    for (dkIterator it = results.createIterator(); it.more();)
      titles.append(titles.length() == 0 ? "" : " ").append(get((DKDDO) it.next(), attr));
    return titles.toString();
  }

  @Test
  public void queriesFindByValueRangeChildAndSortAndRefuseMalformedOnes() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      String n = type.substring(4);
      createBook(ds, type, "Emma", 300, "1815-12-23");
      createBook(ds, type, "Ulysses", 730, "1922-02-02");
      createBook(ds, type, "Walden", 350, "1854-08-09");
      String s = "S" + n + "S";
      assertEquals("Emma", found(ds, "/" + type + "[@" + s + " = \"Emma\"]", s));
      // The range 300 to 400 matches Emma (300) and Walden (350) but not Ulysses (730); sorting
      // descending puts 350 first, giving "Walden Emma".
      assertEquals("Walden Emma", found(ds, "/" + type + "[@S" + n + "I >= 300 AND @S" + n + "I <= 400] SORTBY (@S"
          + n + "I DESCENDING)", s));
      // The child path matches the chapter "Ulysses 1" that createBook stored with that book.
      assertEquals("Ulysses", found(ds, "/" + type + "[CHAP" + n + "/@S" + n + "C = \"Ulysses 1\"]", s));
      try {
        // A query cut off after "=" must fail with DKQueryException and error id 5020.
        found(ds, "/" + type + "[@" + s + " = ", s);
        fail("a malformed query must be refused");
      } catch (DKQueryException e) {
        assertEquals(5020, e.getErrorId());
      }
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void textSearchEndingInABareMinusTranslates() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      // The engine only translates the query into SQL here; nothing is run against the items.
      PQueryEngineICM engine = new PQueryEngineICM(ds);
      engine.setQueryString("/" + type + "[contains-text-basic(@S" + type.substring(4) + "S, \"cats -\") = 1]");
      // The trailing bare minus must not stop translation, and the word cats must appear quoted in
      // the SQL.
      assertTrue(engine.sqlString().contains("\"cats\""));
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void fetchingAllValuesByNameGoesOnPastAnItemWithoutTheValue() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      String n = type.substring(4);
      createBook(ds, type, "Emma", 300, "1815-12-23");
      // The null title sits between the others: sorting by SnI gives 300, 320, 350.
      createBook(ds, type, null, 320, "1922-02-02");
      createBook(ds, type, "Walden", 350, "1854-08-09");
      dkResultSetCursor cursor = ds.execute("/" + type + " SORTBY (@S" + n + "I)",
          DKConstantICM.DK_CM_XQPE_QL_TYPE, null);
      // The array has room for four values though only three items exist.
      Object[] titles = new Object[4];
      cursor.fetchNextNByName("S" + n + "S", 0, titles);
      cursor.destroy();
      // titles[1] belongs to the untitled book, so a value in titles[2] shows that fetching went
      // on past it.
      assertEquals("Emma", titles[0]);
      assertEquals("Walden", titles[2]);
    } finally {
      ds.disconnect();
    }
  }

  @Test
  public void folderListsAMemberOfAnItemTypeDefinedAfterTheConnectionLoadedItsDefinitions() throws Exception {
    DKDatastoreICM first = connect();
    // Listing the entities makes the first connection load its definitions before the new type
    // exists.
    first.datastoreDef().listEntities();
    DKDatastoreICM ds = connect();
    DKDDO folder;
    try {
      String type = defineBookType(ds);
      folder = ds.createDDO(type, DKConstant.DK_CM_FOLDER);
      ((DKFolder) folder.getData(folder.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, DKConstant.DK_CM_DKFOLDER)))
          .addElement(createBook(ds, type, "Elm", 10, "2000-01-01"));
      // The member is added to the folder's DKFolder attribute before add, so it is stored with
      // the folder.
      folder.add();
    } finally {
      ds.disconnect();
    }
    // folder still holds its pid after ds is closed; the first connection, whose definitions
    // predate the type, retrieves it.
    DKDDO back = first.createDDO(folder.getPidObject().pidString(), false);
    back.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE);
    assertEquals(1, ((DKFolder) back.getData(back.dataId(DKConstant.DK_CM_NAMESPACE_ATTR,
        DKConstant.DK_CM_DKFOLDER))).cardinality());
    first.disconnect();
  }

  /** A tracked folder records the removal of a plain data object member, with its pid and properties. */
  @Test
  public void trackedFolderRecordsTheRemovalOfAPlainMember() throws Exception {
    DKFolder folder = new DKFolder();
    // Tracking is off while the member is added, so only the later removal is recorded.
    folder.setTracking(false);
    DKPid pid = new DKPid();
    pid.setPrimaryId("A1");
    DKDDOBase member = new DKDDOBase(pid);
    member.addProperty("name", "x");
    folder.addElement(member);
    folder.setTracking(true);
    dkIterator it = folder.createIterator();
    it.next();
    // Removing through the iterator while tracking is on records the removed member.
    folder.removeElementAt(it);
    Object[] removed = folder.listRemovedTracks();
    assertEquals(1, removed.length);
    // The recorded removal keeps the member's pid and its properties.
    assertEquals("A1", ((DKDDOBase) removed[0]).getPidObject().getPrimaryId());
    assertEquals("x", ((DKDDOBase) removed[0]).getPropertyByName("name"));
  }

  /** A value replaced in the definitions' cache is the one read back. */
  @Test
  public void cacheReplaceStoresTheNewValue() throws Exception {
    com.ibm.mm.sdk.cache.CacheAccess cache = new com.ibm.mm.sdk.cache.CacheAccessFactoryImp().getAccess();
    // A name from newName keeps the key from meeting one set by another test.
    String key = "R" + newName("");
    cache.put(key, "old");
    cache.replace(key, "new");
    assertEquals("new", cache.get(key));
  }

  /** Deleting an auto-link rule keeps a rule whose ids only split differently (1 and 23 against 12 and 3). */
  @Test
  public void autoLinkRuleDeleteKeepsTheOtherRule() throws Exception {
    DKItemTypeDefICM type = new DKItemTypeDefICM();
    // Written together, both pairs read 123, so deletion has to compare the ids one by one to tell
    // the rules apart.
    DKAutoLinkDefICM kept = autoLink(1, 23);
    DKAutoLinkDefICM deleted = autoLink(12, 3);
    type.addAutoLinkRule(kept);
    type.addAutoLinkRule(deleted);
    type.deleteAutoLinkRule(deleted);
    assertEquals(1, type.getAutoLinkRule().cardinality());
    // The remaining rule is the very object added as kept.
    assertTrue(type.getAutoLinkRule().createIterator().next() == kept);
  }

  /**
   * Entity and component type ids get the same values, with fixed attribute id and target name, so
   * two rules differ only in those ids.
   */
  private static DKAutoLinkDefICM autoLink(int source, int target) {
    DKAutoLinkDefICM rule = new DKAutoLinkDefICM();
    rule.setSourceEntityId(source);
    rule.setTargetEntityId(target);
    rule.setSourceCompTypeId(source);
    rule.setTargetCompTypeId(target);
    rule.setAttributeId(5);
    rule.setTargetEntityName("T");
    return rule;
  }

  /** The end of a transaction on a resource manager that takes credentials (platform 3) goes over SSL. */
  @Test
  public void endOfTransactionWithResourceManagerCredentialsGoesOverSSL() throws Exception {
    // Port 0 takes a free local port; the same port serves as both the plain and the SSL port, so
    // either kind of connection reaches this socket.
    ServerSocket server = new ServerSocket(0);
    try {
      DKRMInfoICM rm = new DKRMInfoICM();
      rm.setHost("localhost");
      rm.setPort(server.getLocalPort());
      rm.setSSLPort(server.getLocalPort());
      rm.setServlet("/icmrm/ICMResourceManager");
      rm.setRMPlatform((short) 3);
      rm.setRMTuple("VVNFUjpwdw==");
      // The thread is started with a commit request, which ends a transaction on the resource
      // manager.
      DKRMThread thread = new DKRMThread("ICMNLSDB", rm, "TX", DKRMThread.RM_COMMIT, "TOKEN", "USER");
      thread.start();
      // accept blocks until the thread connects.
      Socket s = server.accept();
      // Only the first byte is read: 0x16 is the TLS handshake record type, while plain HTTP would
      // begin with a letter.
      assertEquals("a TLS handshake record, not plain HTTP", 0x16, s.getInputStream().read());
      s.close();
      // join waits for the thread to end before the server socket is closed.
      thread.join();
    } finally {
      server.close();
    }
  }

  /** An attribute group given another connection reads its attributes through that one, after the first is closed. */
  @Test
  public void attributeGroupGivenAnotherConnectionReadsThroughIt() throws Exception {
    DKDatastoreICM first = connect();
    DKAttrGroupDefICM group = new DKAttrGroupDefICM(first);
    group.setID(3);   // BLOBRESOURCE of the library server
    // The first connection is closed before the attributes are read, so reading through it is no
    // longer possible.
    first.disconnect();
    DKDatastoreICM ds = connect();
    try {
      // The group is pointed at the open connection, through which listAttrs must now read.
      group.setDatastore(ds);
      assertEquals(9, group.listAttrs(90).cardinality());   // all its members
    } finally {
      ds.disconnect();
    }
  }

  /** A chapter change whose update fails after the stored procedure is sent again by the next update. */
  @Test
  public void failedUpdateKeepsTheChildChangesForTheRetry() throws Exception {
    DKDatastoreICM ds = connect();
    try {
      String type = defineBookType(ds);
      String n = type.substring(4);
      // The item is created as a folder, so it has a DKFolder attribute as well as its chapter.
      DKDDO folder = ds.createDDO(type, DKConstant.DK_CM_FOLDER);
      set(folder, "S" + n + "S", "Folio");
      DKDDO chapter = ds.createChildDDO(type, "CHAP" + n);
      set(chapter, "S" + n + "C", "One");
      DKChildCollection chapters = new DKChildCollection();
      chapters.addElement(chapter);
      folder.setData(folder.dataId(DKConstant.DK_CM_NAMESPACE_CHILD, "CHAP" + n), chapters);
      folder.add();
      // The retrieve loads the children, so the chapter changed below belongs to the stored item.
      folder.retrieve(DKConstant.DK_CM_CONTENT_ITEMTREE);
      set((DKDDO) chapters(folder).createIterator().next(), "S" + n + "C", "Two");
      DKFolder members = (DKFolder) folder.getData(folder.dataId(DKConstant.DK_CM_NAMESPACE_ATTR, DKConstant.DK_CM_DKFOLDER));
      // Adding the folder to its own members makes the next update fail after the chapter change
      // is already pending.
      members.addElement(folder);
      try {
        folder.update();
        fail("a folder can't hold itself");
      } catch (DKUsageError e) {
      }
      // Removing the self-member makes the folder valid again without touching the chapter.
      dkIterator member = members.createIterator();
      member.next();
      members.removeElementAt(member);
      // This update must still send the chapter change made before the failed one.
      folder.update();
      // The folder is found by its chapter value "Two", which shows that the change reached the
      // server.
      assertEquals("Folio", found(ds, "/" + type + "[CHAP" + n + "/@S" + n + "C = \"Two\"]", "S" + n + "S"));
    } finally {
      ds.disconnect();
    }
  }
}
