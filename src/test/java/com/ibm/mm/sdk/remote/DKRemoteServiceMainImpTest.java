/*
 * Tests the RMI service server in the same way, with the MQWF data source: it starts in a child
 * JVM, is reached by a client workflow service and ends on QUIT. One test builds the server object
 * in this JVM. Another connects the server-side workflow service directly, with no datastore of
 * that user.
 */
package com.ibm.mm.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.mm.sdk.client.DKWorkFlowServiceFed;
import com.ibm.mm.sdk.common.DKServiceRMIConstant;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;

import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/** The RMI service server started as README starts it, reached by the client workflow service. */
public class DKRemoteServiceMainImpTest {

  @Test
  public void clientGetsAServiceThroughTheServer() throws Exception {
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    String policy = new File(getClass().getResource("/DKRemoteMainImp.policy").toURI()).getPath();
    // The child gets this JVM's java.library.path, so it finds the same native libraries.
    Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Djava.security.manager=allow", "-Djava.security.policy=" + policy,
        "-Djava.library.path=" + System.getProperty("java.library.path"), "-cp", System.getProperty("java.class.path"),
        "com.ibm.mm.sdk.remote.DKRemoteServiceMainImp", String.valueOf(port), "0", "0", "10", "RMIServerHostName",
        "localhost", "1", "MQWF").redirectErrorStream(true).start();
    try {
      BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
      String line;
      while ((line = out.readLine()) != null && !line.startsWith("To exit"))
        ;
      assertTrue("server did not come up", line != null);

      DKServiceRMIConstant.setRemoteHost("localhost");
      DKServiceRMIConstant.setRemotePort(port);
      // Creating the client service through the child server must succeed, and the service starts
      // out unconnected.
      DKWorkFlowServiceFed service = new DKWorkFlowServiceFed();
      assertFalse(service.isConnected());

      OutputStream in = server.getOutputStream();
      in.write("QUIT\n".getBytes());
      in.flush();
      assertEquals(0, server.waitFor());
    } finally {
      server.destroy();
    }
  }

  @Test
  public void createServiceForADataSourceTheServerDoesNotServeFails() throws Exception {
    DKRemoteServiceMainImp main = new DKRemoteServiceMainImp();
    try {
      main.setNumberTypes(1);
      main.addType("MQWF", 0);
      // Only MQWF was added, so a service for "DL" must be refused with DKUsageError.
      main.createService("com.ibm.mm.sdk.remote.DKRemoteWorkFlowServiceImpFed", "DL");
      fail("no error for a data source the server does not serve");
    } catch (DKUsageError expected) {
    } finally {
      UnicastRemoteObject.unexportObject(main, true);
    }
  }

  @Test
  public void serviceConnectsOnlyTheUserOfItsDatastore() throws Exception {
    // The server class is fully named because the imported client class has the same simple name.
    com.ibm.mm.sdk.server.DKWorkFlowServiceFed service = new com.ibm.mm.sdk.server.DKWorkFlowServiceFed();
    try {
      service.connect("FEDDB", "ICMADMIN", "password", "");
      fail("connected without a datastore of that user");
    } catch (DKUsageError expected) {
      // The refusal is expected to carry error id 307.
      assertEquals(307, expected.getErrorId());
    }
  }
}
