package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKMessageId;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * Socket factory for the RMI runtime that creates server sockets
 * within a configured port range.
 */
public class PRemoteSocketFactory
	extends RMISocketFactory 
	implements DKConstant, DKMessageId {

	/** This specifies the minimum port number we are allowed to use */
	private int _minPort = 0;

	/** This specifies the maximum port number we are allowed to use */
	private int _maxPort = 0;

	/** This specifies the next port number to try */
	private int _currPort = 0;

	/** 
	 * Constructor for PRemoteSocketFactory
	 */
	public PRemoteSocketFactory() 
	{
		// Leaves min, max and current port at 0, so the first createServerSocket binds port 0 (a
		// free port chosen by the system) and later calls throw an IOException.
		return;
	}

	/** 
	 * Constructor for PRemoteSocketFactory
	 * @param minPort the lowest port we are allowed to use.
	 * @param maxPort the highest port we are allowed to use.
	 */
	public PRemoteSocketFactory(int minPort, int maxPort) {

		_minPort = minPort;
		_maxPort = maxPort;
		// Ports are handed out upward from minPort and never reused or wrapped around by this
		// factory.
		_currPort = minPort;
	}

	/** 
	 * This method gets called by the RMI runtime when the server tries to
	 * create a server socket. The requested port is ignored; the next free
	 * port of the configured range is used instead.
	 * @param port the port requested by the RMI runtime.
	 * @return Returns a server socket that has been created; an IOException
	 * is thrown if the range is exhausted.
	 */
	public ServerSocket createServerSocket(int port) throws IOException
	{
		ServerSocket ss = null;

		// Example: range 5000-5002 with 5000 busy returns a socket on 5001 and leaves 5002 as the
		// next port; once past maxPort, an IOException is thrown.
		while (_currPort <= _maxPort) {
			try {
				// Ports that fail to bind are skipped for good, since the counter advances on
				// failure too.
				ss = new ServerSocket(_currPort);
				_currPort++;
				break;
			}
			catch (IOException ioe) {
				_currPort++;
				continue;
			}
		}

		if (ss == null) {
			throw new IOException("No free port in range " + _minPort + "-" + _maxPort);
		}

		return ss;
	}

	/** 
	 * This method gets called by the RMI runtime when an RMI client tries
	 * to create a connection to the server.
	 * @param host the host name to which we want to connect.
	 * @param port the port to connect to.
	 * @return Returns a socket that has been connected to the host:port
	 */
	public Socket createSocket(String host, int port) throws IOException
	{
		Socket s = null;

		// Client sockets are not limited to the port range; host and port are used as given.
		s = new Socket(host, port);

		return s;
	}

}
