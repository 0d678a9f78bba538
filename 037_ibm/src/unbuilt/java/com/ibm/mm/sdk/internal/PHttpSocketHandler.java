package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * Utility Class: This uses java.net.Socket class to open a connection to the http server. Requests are sent
 * and responses are received through this socket connection.
 * PHttpURLConnection class uses this class as a supporting class.
 * @see PHttpURLConnection
 */

public class PHttpSocketHandler {
	
	Socket clnSock = null;
	ServerSocket srvSock = null;
	String host = null;
	int port = -1;
	OutputStream os = null;
	InputStream is = null;
	boolean connected = false;
	private dkLog _log = null;

	public PHttpSocketHandler(URL url) throws IOException {
		host = url.getHost();
		// getPort is -1 when the URL has no explicit port, so the protocol's default port
		// is used instead. Socket only accepts ports 0..65535.
		port = url.getPort();
		if (port == -1) port = url.getDefaultPort();
	}
	
	public PHttpSocketHandler(URL url, dkLog log) throws IOException {
		host = url.getHost();
		port = url.getPort();
		if (port == -1) port = url.getDefaultPort();
		_log = log;
	}
	

	/**
	 * Obtains an output stream for the connected socket.
	 * @return <code>OutputStream</code> The OutputStream connected to the socket
	 */
	public OutputStream getOutputStream() throws IOException{
		// Valid only after connect has created clnSock.
		return clnSock.getOutputStream();
	}
	/**
	 * Obtains an input stream for the connected socket
	 * @return <code>InputStream</code> The InputStream connected to the socket
	 */
	public InputStream getInputStream() throws IOException{
		is =  clnSock.getInputStream();
		return is;
	}
	/**
	 * Connects to the specified host and port.
	 */
	public void connect()throws IOException {
		// The Socket constructor either connects or throws an IOException, so the null check below
		// always passes.
		clnSock = new Socket(host, port);

		if (clnSock != null){ 
			connected = true;
			if (_log != null)
				_log.info("  PHttpSocketHandler::connect -> connected to "+host+" on port: "+port);
		}
	}
	/**
	 * Disconnect from the host and release resources.
	 */
	public void disconnect() throws IOException{
		clnSock.close();
	}
	public Socket getSocket(){
		return clnSock;
	}
}
