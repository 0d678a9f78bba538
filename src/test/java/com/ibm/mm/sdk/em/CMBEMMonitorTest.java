/*
 * Defines a book item type with two event subscriptions, one on create with an attribute mapping
 * and one on delete. It then starts the event monitor as a child Java process against the
 * library-server database and an in-memory ActiveMQ broker, creates and deletes a book, and reads
 * the resulting messages from CMBEMEventQueue. The monitor gets the shipped settings rewritten
 * with this broker's URL and a SCAN_INTERVAL of 1, placed in the temporary working directory that
 * comes first on its class path. Its standard input carries the password and, at the end, QUIT.
 */
package com.ibm.mm.sdk.em;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKEventSubscriptionAttrDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionDefICM;
import com.ibm.mm.sdk.common.DKEventSubscriptionMgmtICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.server.DKDatastoreICMTest;
import com.ibm.mm.sdk.util.cmbibmcmconfig;

/**
 * The event monitor program on the library-server replacement: an item created in an item type with an event
 * subscription is queued by the library server, and the monitor sends its event to the broker.
 */
public class CMBEMMonitorTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void createdItemIsSentToTheQueue() throws Throwable
  {
    Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
    // This runs before any monitor starts, so this run's monitor sees the flag at 0.
    try (java.sql.Connection db = java.sql.DriverManager.getConnection("jdbc:db2:ICMNLSDB", "ICMADMIN", "password")) {
      db.createStatement().executeUpdate("UPDATE ICMSTSYSCONTROL SET SYSTEMFLAG2 = 0"); // a monitor a failed run left
    }
    DKDatastoreICM ds = DKDatastoreICMTest.connect();
    String type = DKDatastoreICMTest.defineBookType(ds);
    DKEventSubscriptionDefICM subscription = new DKEventSubscriptionDefICM(ds);
    subscription.setItemTypeName(type);
    subscription.setEventCode(DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.ADD_ITEM);
    subscription.setIntegrationType(DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.PROCESS);
    subscription.setProcessId("BookReview");
    DKEventSubscriptionAttrDefICM title = new DKEventSubscriptionAttrDefICM(ds); // the title to the workflow's Title
    // The source attribute name is S, then the type name after its first four characters, then S.
    // The create event below is expected to list it both as an attribute and in the mapping to
    // Title.
    title.setAttributeName("S" + type.substring(4) + "S");
    title.setMappingAttributeName("Title");
    DKSequentialCollection mappings = new DKSequentialCollection();
    mappings.addElement(title);
    subscription.setEventSubscriptionAttributes(mappings);
    DKEventSubscriptionMgmtICM subscriptions = new DKEventSubscriptionMgmtICM(ds);
    subscriptions.add(subscription);
    DKEventSubscriptionDefICM deletes = new DKEventSubscriptionDefICM(ds);
    deletes.setItemTypeName(type);
    deletes.setEventCode(DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_EVENT_CODE.DELETE_ITEM);
    deletes.setIntegrationType(DKEventSubscriptionDefICM.DK_ICM_EVENT_SUBSCRIPTION_INTEGRATION_TYPE.GENERAL);
    subscriptions.add(deletes);
    // Both subscriptions must be stored for the item type before the monitor starts.
    assertEquals(2, subscriptions.listEventSubscriptions(type).cardinality());

    BrokerService broker = new BrokerService();
    broker.setPersistent(false);
    broker.setUseJmx(false);
    int port = broker.addConnector("tcp://127.0.0.1:0").getServer().getSocketAddress().getPort();
    broker.start();
    Properties p = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/cmgmt/em/cmbemconfig.properties")) { p.load(in); }
    String d = tmp.getRoot().getPath(), url = "tcp://127.0.0.1:" + port;
    p.setProperty("PROVIDER_URL", url);
    p.setProperty("SCAN_INTERVAL", "1");
    try (OutputStream out = new FileOutputStream(new File(tmp.newFolder("cmgmt", "em"), "cmbemconfig.properties"))) { p.store(out, null); }
    cmbibmcmconfig.main(new String[] {"-a", "add", "-c", "workingDir", "-workingdir", d, "-d", d});
    // The child gets this JVM's derby.system.home and derby.drda.portNumber, so it opens the same
    // Derby home and network-server port as the test.
    Process monitor = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Dderby.system.home=" + System.getProperty("derby.system.home"),
        "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"),
        "-cp", d + File.pathSeparator + System.getProperty("java.class.path"), CMBEMMonitor.class.getName(),
        "-d", "ICMNLSDB", "-u", "ICMADMIN").redirectErrorStream(true).redirectOutput(new File(d, "out.txt")).start();
    Writer console = new OutputStreamWriter(monitor.getOutputStream(), "UTF-8");
    console.write("password\n"); // the password prompt
    console.flush();
    Connection jms = new ActiveMQConnectionFactory(url).createConnection();
    try
    {
      DKDDO book = DKDatastoreICMTest.createBook(ds, type, "Emma", 474, "1815-12-23");
      String itemId = book.getPidObject().getPrimaryId().trim();
      // The consumer starts only after the book is created; a queue keeps its messages until they
      // are consumed, so the event is not lost.
      jms.start();
      Session session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
      MessageConsumer consumer = session.createConsumer(session.createQueue("CMBEMEventQueue"));
      String text = "";
      // Waits up to 60 seconds in one-second receives. A null receive keeps the last text, and
      // messages about other items are passed over until one names this item's id.
      for (long end = System.currentTimeMillis() + 60000; !text.contains("ITEMID=" + itemId) && System.currentTimeMillis() < end;)
      {
        TextMessage message = (TextMessage) consumer.receive(1000);
        text = message == null ? text : message.getText();
      }
      // The monitor's output is read only so that it shows in the failure message.
      String out = new String(Files.readAllBytes(new File(d, "out.txt").toPath()), "UTF-8");
      assertTrue(out + text, text.contains("ECODE=301;ITEMID=" + itemId + ";ITEMTYPE=" + type + ";"));
      // the item's attributes by name, with their values
      String n = type.substring(4);
      assertTrue(text, text.contains(CMBEMUtil.TAG_COMPTYPE_A + type + ";"));
      assertTrue(text, text.contains(CMBEMUtil.TAG_ATTRNAME_A + "S" + n + "S;"));
      assertTrue(text, text.contains(CMBEMUtil.TAG_ATTRVAL_A + "Emma;"));
      assertTrue(text, text.contains(CMBEMUtil.TAG_ATTRVAL_A + "474;"));
      assertTrue(text, text.contains(CMBEMUtil.TAG_MAPATTRNAME_A + "Title;" + CMBEMUtil.TAG_CMATTRNAME_A + "S" + n + "S;"));
      // a delete's event carries the item and its attributes as well
      book.del();
      // text still holds the create message, which carries ECODE=301, so this loop keeps receiving
      // until the delete's message arrives or the minute runs out.
      for (long end = System.currentTimeMillis() + 60000; !text.contains("ECODE=303") && System.currentTimeMillis() < end;)
      {
        TextMessage message = (TextMessage) consumer.receive(1000);
        text = message == null ? text : message.getText();
      }
      // The delete event is expected to name the same item id and type with VERSION=1, and to
      // carry the title value as well.
      assertTrue(text, text.contains("ECODE=303;ITEMID=" + itemId + ";ITEMTYPE=" + type + ";VERSION=1;"));
      assertTrue(text, text.contains(CMBEMUtil.TAG_ATTRVAL_A + "Emma;"));
      console.write("QUIT\n"); // stops the monitor, which clears its mark in the library server
      console.flush();
      assertTrue(monitor.waitFor(30, TimeUnit.SECONDS));
    }
    finally
    {
      // destroy does no harm after a clean exit and ends the child if an assertion failed. The
      // broker stops only after the monitor and the JMS connection are closed.
      monitor.destroy();
      jms.close();
      broker.stop();
      ds.disconnect();
    }
  }
}
