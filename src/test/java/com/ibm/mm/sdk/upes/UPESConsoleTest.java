/*
 * Drives the UPES workers end to end against the FEDDB database and workflow queue managers. The
 * tests put XML workflow messages on the EIP queue through UPESQueueAdapter. They then poll the
 * UPESCP table through count, with a bounded number of 100 ms sleeps, until a collection point has
 * been registered or removed. The static UPESConfigStatus.CONFIG_QMGR is shared by all tests, so
 * each test that changes it resets it to FMCQM in finally. Folder ids come from System.nanoTime,
 * so a run does not meet rows left by earlier runs.
 */
package com.ibm.mm.sdk.upes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKPid;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.Test;

/**
 * The UPES console on the federated database FEDDB: its queue worker registers a collection point read from the
 * workflow queue, the report worker shows it, and once a folder member makes its branch true the scan worker answers
 * it on the execution queue and deregisters it.
 */
public class UPESConsoleTest {

  /**
   * Runs a COUNT query with one string parameter and returns its value. rs.next is called
   * unchecked because COUNT(*) yields exactly one row; closing the statement also closes its
   * result set.
   */
  static int count(Connection con, String sql, String value) throws Exception {
    PreparedStatement ps = con.prepareStatement(sql);
    ps.setString(1, value);
    ResultSet rs = ps.executeQuery();
    rs.next();
    int n = rs.getInt(1);
    ps.close();
    return n;
  }

  @Test(timeout = 120000)
  public void collectionPointIsRegisteredReportedAndAnsweredWhenFulfilled() throws Exception {
    // Binding port 0 yields a free port number. The socket is closed at once so the console's
    // report server can bind that port.
    ServerSocket free = new ServerSocket(0);
    String port = Integer.toString(free.getLocalPort());
    free.close();
    // a queue manager of its own: the console's workers run on after the test
    UPESConsole console = new UPESConsole(new String[] { "-m", "UPESTEST", "-d", "FEDDB", "-u", "ICMADMIN", "-p", "password",
        "-i", "1", "-g", "1", "-s", port });
    // start is reached through reflection with setAccessible, so the workers start without main's
    // wait for QUIT.
    Method start = UPESConsole.class.getDeclaredMethod("start");
    start.setAccessible(true);
    start.invoke(console);   // as main does before it waits for QUIT

    // The folder id is the low eleven digits of nanoTime, zero-padded to 20: 123456789012345 gives
    // 00000000056789012345. The same value forms the PID, the correlation id C plus folder, and
    // the template T plus folder.
    String folder = String.format("%020d", System.nanoTime() % 100000000000L);
    String pid = new DKPid("FED", "FEDDB", "FOLDER", folder).pidString();
    String correlId = "C" + folder;
    UPESQueueAdapter workflow = new UPESQueueAdapter(UPESConfigStatus.CONFIG_QMGR);
    // The CollectionTest carries an escaped Branch whose criterion holds '?'. The test expects '?'
    // to stand for the folder of the PersistentID, since inserting a FAFEDFOLDERMAP row with that
    // folder id is what fulfils the branch.
    workflow.putMessage("<WfMessage><WfMessageHeader><ResponseRequired>Yes</ResponseRequired></WfMessageHeader>"
        + "<ActivityImplInvoke><ActImplCorrelID>" + correlId + "</ActImplCorrelID>"
        + "<ProgramID><ProcTemplID>T" + folder + "</ProcTemplID><ProgramName>EIP_PROGRAM</ProgramName></ProgramID>"
        + "<ProgramInputData><_PROCESS>Claim</_PROCESS><EIP_CONTAINER><ActivityNode>Collection</ActivityNode>"
        + "<ActivityName>Collect</ActivityName><PersistentID>" + pid + "</PersistentID><EventFulfilled/>"
        + "<CollectionTest>&lt;Branch label=\"in\"&gt; LANGUAGECODE = 'ENU' AND '?' IN (SELECT FEDFOLDERID FROM"
        + " FAFEDFOLDERMAP) &lt;/Branch&gt;</CollectionTest></EIP_CONTAINER></ProgramInputData>"
        + "</ActivityImplInvoke></WfMessage>", correlId, UPESConfigStatus.CONFIG_EIPQUEUE);
    workflow.commit();

    Connection con = DriverManager.getConnection("jdbc:db2:FEDDB");
    try {
      String registered = "SELECT COUNT(*) FROM ICMADMIN.UPESCP WHERE ActImplCorrelID = ?";
      // Polls up to 300 times at 100 ms, about 30 seconds, for the queue worker to store the
      // point. If it never appears, the assertion fails with a count of 0.
      for (int i = 0; i < 300 && count(con, registered, correlId) == 0; i++)
        Thread.sleep(100);
      assertEquals(1, count(con, registered, correlId));
      // The report worker serves HTML on the chosen port, and the activity name Collect must
      // appear in it.
      InputStream report = new URL("http://localhost:" + port + "/").openStream();
      String html = new String(report.readAllBytes(), "ISO-8859-1");
      report.close();
      assertTrue(html, html.contains("Collect"));

      // Once this row exists the branch criterion holds, and the scan worker is expected to put a
      // reply on the execution queue.
      PreparedStatement member = con.prepareStatement("INSERT INTO ICMADMIN.FAFEDFOLDERMAP (FEDFOLDERID, PIDSTRING,"
          + " FEDFDMITEMCREATETS) VALUES (?, 'member', ?)");
      member.setString(1, folder);
      member.setTimestamp(2, new Timestamp(System.currentTimeMillis()));
      member.executeUpdate();
      member.close();

      // EventFulfilled 0 names the first branch of the CollectionTest, the one labelled in.
      String reply = workflow.getMessage("FMC.FMCGRP.FMCSYS.EXE.XML");
      workflow.commit();
      assertTrue(reply, reply.contains("<ActImplCorrelID>" + correlId + "</ActImplCorrelID>"));
      assertTrue(reply, reply.contains("<EventFulfilled>0</EventFulfilled>"));
      // After answering, the worker deregisters the point; up to 100 polls wait for its row to
      // disappear.
      for (int i = 0; i < 100 && count(con, registered, correlId) == 1; i++)
        Thread.sleep(100);
      assertEquals(0, count(con, registered, correlId));
    } finally {
      con.close();
      // The console's -m switch changed the static queue manager name, and restoring it keeps
      // later tests on the default one.
      UPESConfigStatus.CONFIG_QMGR = "FMCQM";
    }
  }

  @Test(timeout = 60000)
  public void recoveryOnASoundConnectionReturns() throws Exception {
    // Building UPESConfigStatus from these switches sets the static configuration that UPESDBWork
    // then reads.
    new UPESConfigStatus(new String[] { "-d", "FEDDB", "-u", "ICMADMIN", "-p", "password", "-s", "0" });
    UPESDBWork db = new UPESDBWork();
    db.recover();   // another thread restored the connection before: nothing is left to do
    db.cleanup();
  }

  /** Puts one collection point per criterion, each of its own folder, for one activity, and returns their count after the queue worker's run. */
  static int registered(String qmgr, String template, String... criteria) throws Exception {
    // Each call names its own queue manager, so its messages are kept apart from those of the
    // console test's workers.
    new UPESConfigStatus(new String[] { "-m", qmgr, "-d", "FEDDB", "-u", "ICMADMIN", "-p", "password", "-s", "0" });
    try {
      UPESQueueAdapter workflow = new UPESQueueAdapter(UPESConfigStatus.CONFIG_QMGR);
      for (String criterion : criteria) {
        String folder = String.format("%020d", System.nanoTime() % 100000000000L);
        workflow.putMessage("<WfMessage><ActivityImplInvoke><ActImplCorrelID>C" + folder + "</ActImplCorrelID>"
            + "<ProgramID><ProcTemplID>" + template + "</ProcTemplID><ProgramName>EIP_PROGRAM</ProgramName></ProgramID>"
            + "<ProgramInputData><_PROCESS>Claim</_PROCESS><EIP_CONTAINER><ActivityNode>Collection</ActivityNode>"
            + "<ActivityName>Collect</ActivityName><PersistentID>" + new DKPid("FED", "FEDDB", "FOLDER", folder).pidString()
            + "</PersistentID><CollectionTest>&lt;Branch label=\"in\"&gt;" + criterion + "&lt;/Branch&gt;</CollectionTest>"
            + "</EIP_CONTAINER></ProgramInputData></ActivityImplInvoke></WfMessage>", "C" + folder, UPESConfigStatus.CONFIG_EIPQUEUE);
      }
      workflow.commit();
      // Only the queue worker is started here. The count below filters UPESCP by this call's
      // template, so points of other tests are not counted.
      new UPESQueueWaitWorker(new UPESDBWork()).start();
      Connection con = DriverManager.getConnection("jdbc:db2:FEDDB");
      try {
        String sql = "SELECT COUNT(*) FROM ICMADMIN.UPESCP WHERE ProcTemplateID = ?";
        // Stops polling once every criterion is registered or after about 10 seconds, then returns
        // the count as it stands. A missing registration therefore shows up as a smaller number.
        for (int i = 0; i < 100 && count(con, sql, template) < criteria.length; i++)
          Thread.sleep(100);
        return count(con, sql, template);
      } finally {
        con.close();
      }
    } finally {
      UPESConfigStatus.CONFIG_QMGR = "FMCQM";
    }
  }

  @Test(timeout = 60000)
  public void twoCollectionPointsOfOneActivityAreRegistered() throws Exception {
    // Both points share the criterion and template but have their own folder and correlation id,
    // and both must be stored.
    String in = " '?' IN (SELECT FEDFOLDERID FROM FAFEDFOLDERMAP) ";
    assertEquals(2, registered("UPESTWO", "T" + System.nanoTime(), in, in));
  }

  @Test(timeout = 60000)
  public void collectionPointWhoseTestFailsDoesNotHoldUpTheNext() throws Exception {
    // NOSUCHCOLUMN makes the first criterion's SQL fail; the second point must still be
    // registered, giving a count of 1.
    assertEquals(1, registered("UPESBAD", "T" + System.nanoTime(), " NOSUCHCOLUMN = 1 ", " '?' IN (SELECT FEDFOLDERID FROM FAFEDFOLDERMAP) "));
  }

  @Test
  public void wrongPasswordStopsTheStartWithTheLogonError() throws Exception {
    try {
      // The constructor already logs on to the database, so a wrong password throws from it,
      // before start can be called.
      new UPESConsole(new String[] { "-d", "FEDDB", "-u", "ICMADMIN", "-p", "wrong", "-s", "0" });
      fail("a wrong password must be refused");
    } catch (DKLogonFailure e) {
      assertEquals(394, e.getErrorId());
    }
  }
}
