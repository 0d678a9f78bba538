/*
 * Runs the event handler as a separate Java process against an in-memory ActiveMQ broker, puts one
 * item-create event on the queue that the shipped settings name, and waits for the handler's log
 * to report the workflow it started. The settings are copied with this broker's address and a log
 * path, and written under a temporary working directory that cmbibmcmconfig records. That
 * directory is put first on the child's class path. The child is driven through its standard
 * input: the password first, QUIT at the end.
 */
package com.ibm.mm.sdk.em;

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

import org.apache.activemq.broker.BrokerService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.mm.sdk.util.cmbibmcmconfig;

/** The event handler program takes the monitor's event message from the queue and starts the workflow it names. */
public class CMBEMEventHandlerTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void eventMessageStartsWorkflow() throws Throwable
  {
    BrokerService broker = new BrokerService();
    broker.setPersistent(false);
    broker.setUseJmx(false);
    // Port 0 lets the system pick a free port; it is read back from the connector before start so
    // the URL can be built from it.
    int port = broker.addConnector("tcp://127.0.0.1:0").getServer().getSocketAddress().getPort();
    broker.start();
    // the shipped settings, with the broker of this test and a log file in the working directory
    Properties p = new Properties();
    try (InputStream in = getClass().getResourceAsStream("/cmgmt/em/cmbemconfig.properties")) { p.load(in); }
    String d = tmp.getRoot().getPath(), url = "tcp://127.0.0.1:" + port;
    File log = new File(d, "eh.log");
    p.setProperty("PROVIDER_URL", url);
    p.setProperty("EH_LOG_FILE", log.getPath());
    try (OutputStream out = new FileOutputStream(new File(tmp.newFolder("cmgmt", "em"), "cmbemconfig.properties"))) { p.store(out, null); }
    cmbibmcmconfig.main(new String[] {"-a", "add", "-c", "workingDir", "-workingdir", d, "-d", d});

    // The temporary folder comes before the test class path, so a class-path lookup of
    // cmgmt/em/cmbemconfig.properties finds the rewritten copy ahead of the shipped one.
    Process handler = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", d + File.pathSeparator + System.getProperty("java.class.path"),
        CMBEMEventHandler.class.getName(), "-c", "CP1", "-u", "admin").redirectErrorStream(true).redirectOutput(new File(d, "out.txt")).start();
    Writer console = new OutputStreamWriter(handler.getOutputStream(), "UTF-8");
    console.write("secret\n"); // the password prompt
    console.flush();
    try
    {
      CMBEMContext context = new CMBEMContext();
      context.setInitialConextFactory(p.getProperty("INITIAL_CONTEXT_FACTORY"));
      context.setProviderUrl(url);
      context.setQueueConnectionFactory(p.getProperty("QUEUE_CONNECTION_FACTORY"));
      context.setQueueName(p.getProperty("QUEUE_NAME"));
      CMBEMQueueAdapter queue = new CMBEMQueueAdapter(context);
      String id = "A1001001A26L15B12345F12345001", event = "ICMEMSTART;ETYPE=ITEM;EACTION=CREATE;ECODE=301;ITEMID=A1001001A26L15B12345F12345;"
          + "ITEMTYPE=Claim;PID=86 3 ICM7 ICMNLSDB5 Claim59 26 A1001001A26L15B12345F1234518 14 1000;ETIME=2026-12-15 06:00:00.000000;"
          + "NPROCESS=1;PROCESS=ClaimReview;PVERSION=1;PTYPE=1;ICMEMEND";
      queue.sendMessage(queue.createCBE(event, id, new CMBEMEvent()), "item-create", id, "true", "BPM", "ICMNLSDB", 1);
      queue.commit();
      String text = "";
      // Polls every 100 ms for at most 300 rounds, about 30 seconds, and reads the log only once
      // the file exists, since it may not exist yet.
      for (int i = 0; i < 300 && !text.contains("Workflow instance of ClaimReview is created"); i++)
      {
        Thread.sleep(100);
        text = log.exists() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
      }
      assertTrue(text, text.contains("Workflow instance of ClaimReview is created without any attachment"));
      console.write("QUIT\n"); // stops the handler
      console.flush();
      assertTrue(handler.waitFor(30, TimeUnit.SECONDS));
    }
    finally
    {
      handler.destroy();
      broker.stop();
    }
  }
}
