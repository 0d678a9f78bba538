/*
 * Opens a client TCP socket to a URL's host and port, using the protocol's default port when the
 * URL names none. connect either opens a plain Socket or, when the RM flag is set, gets one from
 * PTimedSocket using the stored timeout and interval. The streams and disconnect all use the
 * socket created by connect, so connect must run first.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

public class PHttpSocketHandler 
{
	Socket clnSock = null;
	ServerSocket srvSock = null;
	String host = null;
	int port	= -1;
	OutputStream os = null;
	InputStream is = null;
	
	boolean connected = false;
	
        private dkLog logger = null;
	
	public PHttpSocketHandler(URL url) throws IOException
	{
		host = url.getHost();
		port = url.getPort();
		if (port == -1) port = url.getDefaultPort();
	}
	
        public PHttpSocketHandler(URL url,
                                  dkLog w) throws IOException
	{
		host = url.getHost();
		port = url.getPort();
		if (port == -1) port = url.getDefaultPort();
                this.logger = w;
	}

	private long rm_timeout;
	private long rm_interval;
	private boolean rm_flag=false;

	/**
	 * Used only if the RM flag is true when connect runs.
	 */
	public void setRMtimeoutInfo(long timeout, long interval)
	{
		rm_timeout=timeout;
		rm_interval=interval;
	}
	
	public void setRMflag(boolean flag)
	{
		rm_flag = flag;
	}
		
	public OutputStream getOutputStream()
        	throws IOException 
	{
		// clnSock is null until connect has run.
		return clnSock.getOutputStream();
	}
	
	public InputStream getInputStream()
        	throws IOException
	{
		is = clnSock.getInputStream();
		return is;
	}
	
	public void connect()
        throws IOException, DKException
	{
		if(rm_flag==false)
		{
			if(logger != null && logger.isEnabled_debug())
				logger.debug ("   PHttpSocketHandler::connect() with timeout turned off.");
			// Blocks with no timeout of its own.
			clnSock = new Socket(host,port);
		}
		else
		{
			if(logger != null && logger.isEnabled_debug()) 
				logger.debug ("   PHttpSocketHandler::connect() with timeout="+rm_timeout+","+rm_interval);
			clnSock = PTimedSocket.getSocket(logger,host,port,rm_timeout,rm_interval);
		}
		
		// connected becomes true only when a socket was obtained.
		if(clnSock!=null)
		{
			connected = true;
	                if (this.logger != null && this.logger.isEnabled_perf())
				this.logger.perf("PHttpSocketHandler::connect -> connected to "+ host +" on port: "+port);
		}
	}
	
	public void disconnect()
        	throws IOException
	{
		clnSock.close();
		
		if (this.logger != null && this.logger.isEnabled_perf())
			this.logger.perf("PHttpSocketHandler::disconnect -> disconnected from " +host+ " on port: "+port);
	}
	
	public Socket getSocket()
	{
		return this.clnSock;
	}
	
	private static final String copyright =
	"\n\nLicensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
