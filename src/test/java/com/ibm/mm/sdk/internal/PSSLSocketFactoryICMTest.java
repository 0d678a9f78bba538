package com.ibm.mm.sdk.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.junit.Test;

/** The connector's SSL socket factory: the protocols and cipher suites of the sockets it makes. */
public class PSSLSocketFactoryICMTest {

  /**
   * With no minimum-TLS flag, no protocols of the user's and no system mode set, the sockets (here with a cipher
   * suite of the user's) offer no protocol older than TLSv1.2.
   */
  @Test
  public void defaultProtocolsAreTls12Only() throws Exception {
    SSLContext sc = SSLContext.getInstance("TLS");
    sc.init(null, null, null);
    PSSLSocketFactoryICM factory = new PSSLSocketFactoryICM(sc, false, false, "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", null);
    ServerSocket server = new ServerSocket(0);
    try {
      SSLSocket socket = (SSLSocket) factory.createSocket("localhost", server.getLocalPort());
      try {
        assertArrayEquals(new String[] {"TLSv1.2"}, socket.getEnabledProtocols());
      } finally {
        socket.close();
      }
    } finally {
      server.close();
    }
  }

  /** With the filter on and no cipher suites of the user's, a socket gets the allowed suites as the JDK names them. */
  @Test
  public void filteredDefaultCipherSuitesAreSetOnTheSocket() throws Exception {
    SSLContext sc = SSLContext.getInstance("TLS");
    sc.init(null, null, null);
    PSSLSocketFactoryICM factory = new PSSLSocketFactoryICM(sc, true, true, null, null);
    ServerSocket server = new ServerSocket(0);
    try {
      SSLSocket socket = (SSLSocket) factory.createSocket("localhost", server.getLocalPort());
      try {
        assertTrue(Arrays.asList(socket.getEnabledCipherSuites()).contains("TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256"));
      } finally {
        socket.close();
      }
    } finally {
      server.close();
    }
  }
}
