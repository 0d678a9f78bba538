/*
 * Tests the RMI connector server. Two tests start DKRemoteMainImp in a child JVM on a free port
 * under a security policy and wait for its "To exit" prompt. They then point the static
 * DKRMIConstant settings at it, drive a client datastore through it, and end it by writing QUIT to
 * its input, expecting exit status 0. The remaining test builds the server object in this JVM and
 * expects a DKUsageError when asked for a type it was not set up to serve.
 */
package com.ibm.mm.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.client.DKDatastoreFed;
import com.ibm.mm.sdk.client.DKDatastoreJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKRMIConstant;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.server.DKDatastoreJDBCTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;

import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/** The RMI connector server started as README starts it, reached by the client JDBC datastore. */
public class DKRemoteMainImpTest {

  @Test
  public void clientReachesTheDatabaseThroughTheServer() throws Exception {
    int port;
    // Binding to port 0 lets the operating system pick a free port. The socket closes at the end
    // of the block, so the child server can bind that port.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    // the database server runs in this JVM, which outlives the connector server
    java.sql.DriverManager.getConnection("jdbc:db2:CMTEST", "cmtest", "cmtest").close();
    // The policy is a test resource turned into a file path, the form the security.policy property
    // is given here.
    String policy = new File(getClass().getResource("/DKRemoteMainImp.policy").toURI()).getPath();
    // The child runs with this JVM's java, classpath and Derby settings, so it opens the same
    // databases. Merging its error stream into its output lets one reader see every line.
    Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Djava.security.manager=allow", "-Djava.security.policy=" + policy,
        "-Dderby.system.home=" + System.getProperty("derby.system.home"),
        "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"),
        "-cp", System.getProperty("java.class.path"),
        "com.ibm.mm.sdk.remote.DKRemoteMainImp", String.valueOf(port), "0", "0", "10",
        "RMIServerHostName", "localhost", "1", "JDBC").redirectErrorStream(true).start();
    try {
      BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
      String line;
      // This reads lines until the prompt. A null line means the child's output ended before the
      // prompt appeared.
      while ((line = out.readLine()) != null && !line.startsWith("To exit"))
        ;
      assertTrue("server did not come up", line != null);

      // These static settings direct the client datastore created next to the child server on the
      // chosen port.
      DKRMIConstant.setRemoteHost("localhost");
      DKRMIConstant.setRemotePort(port);
      DKDatastoreJDBC ds = new DKDatastoreJDBC();
      DKDatastoreJDBCTest.connect(ds);
      DKDatastoreJDBCTest.rowLifeCycle(ds);
      ds.disconnect();
      ds.destroy();

      // QUIT on the child's input ends the server. An exit status of 0 shows that it shut down
      // normally.
      OutputStream in = server.getOutputStream();
      in.write("QUIT\n".getBytes());
      in.flush();
      assertEquals(0, server.waitFor());
    } finally {
      // This stops the child when an assertion fails before QUIT is sent.
      server.destroy();
    }
  }

  @Test
  public void createDatastoreOfATypeTheServerDoesNotServeFails() throws Exception {
    // Unexporting it in the finally block forces its removal from the RMI runtime, even if it
    // fails before the assertion is reached.
    DKRemoteMainImp main = new DKRemoteMainImp();
    try {
      main.setNumberTypes(1);
      main.addType("JDBC", 0);
      // The server was given only the JDBC type, so asking it for this datastore class with "DL"
      // must raise DKUsageError. Any other exception fails the test, and so does a normal return.
      main.createDatastore("com.ibm.mm.sdk.remote.DKRemoteDatastoreImpJDBC", "DL");
      fail("no error for a type the server does not serve");
    } catch (DKUsageError expected) {
    } finally {
      UnicastRemoteObject.unexportObject(main, true);
    }
  }

  /** A text search over two indexes is parsed, one sub-query an index; without ASSOCIATED_ENTITY that is refused (468). */
  @Test
  public void clientTextSearchOverTwoIndexesIsParsed() throws Exception {
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    java.sql.DriverManager.getConnection("jdbc:db2:FEDDB", "ICMADMIN", "password").close();
    String policy = new File(getClass().getResource("/DKRemoteMainImp.policy").toURI()).getPath();
    Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Djava.security.manager=allow", "-Djava.security.policy=" + policy,
        "-Dderby.system.home=" + System.getProperty("derby.system.home"),
        "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber"),
        "-cp", System.getProperty("java.class.path"),
        "com.ibm.mm.sdk.remote.DKRemoteMainImp", String.valueOf(port), "0", "0", "10",
        "RMIServerHostName", "localhost", "1", "Fed").redirectErrorStream(true).start();
    try {
      BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
      String line;
      while ((line = out.readLine()) != null && !line.startsWith("To exit"))
        ;
      assertTrue("server did not come up", line != null);

      DKRMIConstant.setRemoteHost("localhost");
      DKRMIConstant.setRemotePort(port);
      DKDatastoreFed ds = new DKDatastoreFed();
      // The client reaches FEDDB through the child server started with the Fed type.
      ds.connect("FEDDB", "ICMADMIN", "password", "");
      try {
        ds.execute("TEXT_SEARCH=(COND=('Apple'));OPTION=(SEARCH_INDEX=(IX1,IX2))", (short) 6, null);
        fail("two indexes searched without an associated entity");
      } catch (DKException e) {
        assertEquals(468, e.getErrorId());
      }
      ds.disconnect();
      ds.destroy();

      OutputStream in = server.getOutputStream();
      in.write("QUIT\n".getBytes());
      in.flush();
      assertEquals(0, server.waitFor());
    } finally {
      server.destroy();
    }
  }
}
