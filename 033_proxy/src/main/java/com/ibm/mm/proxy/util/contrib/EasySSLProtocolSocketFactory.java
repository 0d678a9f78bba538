/*
 * Creates client SSL sockets for Commons HttpClient from one TLS context, built lazily on first
 * use, whose only trust manager is an EasyX509TrustManager. Every createSocket variant goes
 * through getSSLContext and then uses that context's socket factory.
 */
package com.ibm.mm.proxy.util.contrib;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * An SSL socket factory that accepts self-signed certificates, through
 * {@link EasyX509TrustManager}. Only for targets that are trusted otherwise.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory {

    private SSLContext sslcontext = null;

    public EasySSLProtocolSocketFactory() {
        super();
    }

    /**
     * Synchronized so that only one context is built and then shared. If init fails, the field
     * stays null and the next call tries again, with the error wrapped in IOException.
     */
    private synchronized SSLContext getSSLContext() throws IOException {
        if (sslcontext == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(null, new TrustManager[] { new EasyX509TrustManager(null) }, null);
                sslcontext = context;
            } catch (Exception e) {
                throw new IOException(e);
            }
        }
        return sslcontext;
    }

    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort)
        throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
                               HttpConnectionParams params)
        throws IOException, UnknownHostException, ConnectTimeoutException {
        // Null params or a timeout of 0 fall back to the plain variant, which connects with no
        // timeout.
        int timeout = params == null ? 0 : params.getConnectionTimeout();
        if (timeout == 0) {
            return createSocket(host, port, localAddress, localPort);
        }
        // Created unconnected so the timeout can be passed to connect. A null localAddress with
        // port 0 binds to any local address and port.
        Socket socket = getSSLContext().getSocketFactory().createSocket();
        SocketAddress localaddr = new InetSocketAddress(localAddress, localPort);
        SocketAddress remoteaddr = new InetSocketAddress(host, port);
        try {
            socket.bind(localaddr);
            socket.connect(remoteaddr, timeout);
        } catch (IOException e) {
            // Closes the half-opened socket before rethrowing, so a timeout reaches the caller as
            // the IOException from connect.
            socket.close();
            throw e;
        }
        return socket;
    }

    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return getSSLContext().getSocketFactory().createSocket(host, port);
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException, UnknownHostException {
        // Layers SSL over an already connected socket; autoClose decides whether closing the SSL
        // socket also closes the one below.
        return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
