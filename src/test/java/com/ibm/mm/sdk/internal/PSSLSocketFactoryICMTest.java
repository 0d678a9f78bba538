package com.ibm.mm.sdk.internal;

import static org.junit.Assert.assertArrayEquals;

import java.net.ServerSocket;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import org.junit.Test;

/**
 * The connector's SSL socket factory: with no minimum-TLS flag, no protocols of the user's and no system mode
 * set, its sockets (here with a cipher suite of the user's) offer no protocol older than TLSv1.2.
 */
public class PSSLSocketFactoryICMTest {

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
}
