/*
 * Exercises datastore connectors and their helpers with no server present. The connect helper
 * drives a connector's connect call and returns the DKException it must throw. check then compares
 * that exception's class, error id and a fragment of its message. Other tests build DKDDO objects
 * holding folders, collections and blobs, copy them through copyDDO, and check which values come
 * back as new objects and which are the very same reference. The rest cover removal from multibyte
 * blob content, reloading of application group fields, the callback fetch thread's cleanup and a
 * refused federated text search.
 */
package com.ibm.mm.sdk.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKBlobDD;
import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKPidTS;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import java.lang.reflect.Proxy;
import com.ibm.mm.sdk.common.dkIterator;
import org.junit.Test;

/** Each connector over a native client library reports, through its own error, that its server is not reachable. */
public class NativeConnectorsTest
{
  /**
   * Returns the exception of a connect that must fail, and also requires the datastore to report
   * itself unconnected afterwards. If connect returns normally, fail throws, so the trailing null
   * is not reached.
   */
  private static DKException connect(dkDatastore ds, String name, String options) throws Exception
  {
    try
    {
      ds.connect(name, "USER", "PW", options);
    }
    catch (DKException e)
    {
      assertTrue(!ds.isConnected());
      return e;
    }
    fail(name + " connected");
    return null;
  }

  /**
   * Compares classes with equality, so a subclass of the expected type does not pass. The whole
   * message is the assertion text, so a mismatch shows what the connector really reported.
   */
  private static void check(DKException e, Class type, int code, String detail)
  {
    assertEquals(type, e.getClass());
    assertEquals(code, e.getErrorId());
    assertTrue(e.getMessage(), e.getMessage().contains(detail));
  }

  @Test
  public void connectReportsServerNotReachable() throws Exception
  {
    // Each row gives a connector, the server name it tries, the expected exception class and error
    // id, and a fragment of the failing native call's text. Only the IP connector is given an
    // options string.
    check(connect(new DKDatastoreDL(), "LIBSRVR", ""), DKDatastoreAccessError.class, 394, "SimLibLogon [FRN=-1,");
    check(connect(new DKDatastoreQBIC(), "QBICSRVR", ""), DKDatastoreAccessError.class, 307, "[QBIC=-1]");
    check(connect(new DKDatastoreTS(), "TM", ""), DKDatastoreAccessError.class, 394, "EhwStartSession [IML=-1,");
    check(connect(new DKDatastoreV4(), "V4SRVR", ""), DKDatastoreAccessError.class, 394, "SimLibLogon [FRN=-1,");
    check(connect(new DKDatastoreOD(), "odserver", ""), DKDatastoreAccessError.class, 394,
          "RC=9(DK_OD_RC_MISC_ERROR),ExtRC=4(DK_OD_MSG_SERVER_CANNOT_CONNECT)");
    check(connect(new DKDatastoreIP(), "IPSRVR", "APPL=APP;FAFIP=localhost;IODMIP=localhost"),
          DKDatastoreAccessError.class, 1614, "object distribution manager");
    // The DD, DB2 and IC connectors report a DKLogonFailure rather than a DKDatastoreAccessError.
    check(connect(new DKDatastoreDD(), "DDSRVR", ""), DKLogonFailure.class, 1803, "(111)");
    check(connect(new DKDatastoreDB2(), "DB2DB", ""), DKLogonFailure.class, 394, "SQLSTATE=08001");
    check(connect(new DKDatastoreIC(), "ICDB", ""), DKLogonFailure.class, 394, "SQLSTATE=08001");
  }

  @Test
  public void disconnectAfterAFailedConnectIsNotConnected() throws Exception
  {
    DKDatastoreIC ds = new DKDatastoreIC();
    // The connect fails and leaves the datastore unconnected, so the disconnect that follows must
    // throw with id 310 rather than return quietly.
    connect(ds, "ICDB", "");
    try
    {
      ds.disconnect();
      fail("disconnected");
    }
    catch (DKException e)
    {
      assertEquals(310, e.getErrorId());
    }
  }

  @Test
  public void copyDDOCopiesAFolderItemAndASingleBlob() throws Exception
  {
    DKDatastoreDD ds = new DKDatastoreDD();
    DKDDO member = new DKDDO(ds, "MEMBER");
    DKFolder folder = new DKFolder();
    folder.addElement(member);
    DKBlobDD blob = new DKBlobDD(ds);
    DKDDO from = new DKDDO(ds, "DOC");
    // addData returns the new attribute's data id, which setData then fills. The test reads the
    // folder back at 1 and the blob at 2, so ids count from 1 in the order of addData.
    from.setData(from.addData("Folder"), folder);
    from.setData(from.addData("Note"), blob);

    // Copies into an empty target DDO. The folder comes back as a collection whose one member is a
    // DKDDO. The blob is compared with == because it must be the same object, not an equal copy.
    DKDDO to = ds.copyDDO(from, new DKDDO(ds, ""));

    dkCollection copied = (dkCollection)to.getData((short)1);
    assertEquals(1, copied.cardinality());
    assertTrue(copied.createIterator().next() instanceof DKDDO);
    assertTrue(to.getData((short)2) == blob);
  }

  @Test
  public void copyDDOKeepsACollectionOfAnotherName() throws Exception
  {
    DKDatastoreIP ds = new DKDatastoreIP();
    DKSequentialCollection members = new DKSequentialCollection();
    members.addElement(new DKDDO(ds, "MEMBER"));
    DKDDO from = new DKDDO(ds, "DOC");
    from.setData(from.addData("Members"), members);

    // With a DKSequentialCollection stored under a name other than a folder's, the one-argument
    // copyDDO hands over the same instance.
    DKDDO to = ds.copyDDO(from);

    assertTrue(to.getData((short)1) == members);
  }

  @Test
  public void copiedTextSearchHitKeepsTheElementsOfItsCollection() throws Exception
  {
    DKDatastoreTS ds = new DKDatastoreTS();
    // The stream is built with zero and empty arguments only so that its copyDDO can be reached.
    PDataStreamTS stream = new PDataStreamTS(0, ds, null, (short)0, (short)0, (short)0, (short)0, (short)0, "",
                                             (short)0, (short)0, (short)0, (short)0, (short)0, (short)0, (short)0);
    DKMatchesInfoTS matches = new DKMatchesInfoTS();
    DKDDO member = new DKDDO(ds, "MEMBER");
    member.setPidObject(new DKPidTS());
    DKSequentialCollection hits = new DKSequentialCollection();
    hits.addElement(member);
    hits.addElement(matches);
    DKDDO from = new DKDDO(ds, "DOC");
    from.setPidObject(new DKPidTS());
    from.setData(from.addData("Hits"), hits);

    // In the copied Hits collection the first element, a DDO, comes back as a DKDDO, while the
    // DKMatchesInfoTS is carried over as the same object.
    dkIterator copied = ((dkCollection)stream.copyDDO(from).getData((short)1)).createIterator();

    assertTrue(copied.next() instanceof DKDDO);
    assertTrue(copied.next() == matches);
  }

  @Test
  public void removeCountsCharactersOfMultiByteContent() throws Exception
  {
    // getBytes and new String both use the platform default charset, so content and left agree
    // whatever it is. With UTF-8 the three characters take six bytes, and left holds the first two
    // characters.
    byte[] content = "\u00e4\u00e4\u00e4".getBytes();
    String left = new String(content).substring(0, 2);
    DKBlobIP blob = new DKBlobIP(new DKDatastoreIP(), content);

    // remove(3, 1) drops the third character and leaves two. The same call again finds no third
    // character and leaves the content as it is.
    blob.remove(3, 1);
    assertEquals(left, new String(blob.getContent()));
    blob.remove(3, 1);
    assertEquals(left, new String(blob.getContent()));
  }

  /** The field info of an application group that failed to load is loaded again on the next lookup. */
  @Test
  public void appGroupFieldsFailingToLoadAreLoadedAgain() throws Exception
  {
    // No server stands behind this handle, so each field lookup tries to load the field info and
    // fails with 384.
    PAppGrpDefOD group = new PAppGrpDefOD("AG", 1, 2, new DKHandle(new Integer(1), "OD"));
    // The second pass must throw again rather than answer from whatever the first attempt left
    // behind.
    for (int i = 0; i < 2; i++)
    {
      try
      {
        group.fieldName(0);
        fail("loaded");
      }
      catch (DKDatastoreAccessError e)
      {
        assertEquals(384, e.getErrorId());
      }
    }
  }

  /** The callback thread of an asynchronous fetch destroys its cursor when the data runs out. */
  @Test
  public void callbackFetchDestroysItsCursor() throws Exception
  {
    // A one-element array lets the lambda record the destroy call, since a lambda can only capture
    // effectively final locals.
    final boolean[] destroyed = { false };
    // The cursor proxy answers boolean calls with false and all other calls with null, and notes
    // whether destroy was called.
    dkResultSetCursor cursor = (dkResultSetCursor)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { dkResultSetCursor.class }, (proxy, method, args) -> {
          destroyed[0] |= method.getName().equals("destroy");
          return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    // The callback proxy answers int calls with 10, boolean calls with false and everything else
    // with null.
    dkCallback callback = (dkCallback)Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] { dkCallback.class }, (proxy, method, args) ->
          method.getReturnType() == int.class ? 10 : method.getReturnType() == boolean.class ? Boolean.FALSE : null);

    // run is called directly on this thread, so the fetch has finished before the assertion.
    new PCallbackThreadDD(new DKDatastoreDD(), cursor, callback).run();

    assertTrue(destroyed[0]);
  }

  /** A federated text search over two indexes is parsed, one sub-query an index; without ASSOCIATED_ENTITY that is refused (468). */
  @Test
  public void federatedTextSearchOverTwoIndexesIsParsed() throws Exception
  {
    // The finally block disconnects whether or not the expected exception came.
    DKDatastoreFed ds = DKDatastoreFedTest.connect();
    try
    {
      ds.execute("TEXT_SEARCH=(COND=('Apple'));OPTION=(SEARCH_INDEX=(IX1,IX2))", (short)6, null);
      fail("two indexes searched without an associated entity");
    }
    catch (DKException e)
    {
      assertEquals(468, e.getErrorId());
    }
    finally
    {
      ds.disconnect();
    }
  }
}
