/*
 * Builds and writes the header block of an HTTP/1.1 request over the output stream of the
 * connection's handler. The URL's host, port and path are read once in the constructor.
 * setRequestMethod and setRequestProperty only record the method and buffer header lines.
 * sendHeaderInfo then writes the request line, the fixed default headers, the buffered headers and
 * a blank line in one write, so properties set after that call are not sent by it. Response header
 * lookups go through the headers table and return null when it is null.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;

public class PHttpRequest 
{
	OutputStream os = null;
	InputStream is = null;
	boolean connected = false;
	PHttpURLConnection con = null;

	private PStringHashtable headers = null;
	private PByteBufferICM reqBuf = null;
	/**
	 * Holds the caller's header lines in the order they were set. It stays null until the first
	 * setRequestProperty call.
	 */
	private PByteBufferICM tempBuf = null;
	
	public static boolean DEBUG = false;

	URL url = null;
	String host = null;
	int port = 0;
	String file = null;
	String protocol = "http";
	/**
	 * Defaults to PUT. setRequestMethod replaces it, and the text goes into the request line
	 * unchanged.
	 */
	String method = "PUT";
	boolean methodSet = false;
	private String CRLF = "\r\n";

	String req_uri = null;
	private dkLog logger = null;
	public PHttpRequest(PHttpURLConnection con) throws IOException {
		this.con = con ;
		url = this.con.getURL();
		host = url.getHost();
		protocol = url.getProtocol();
		port = url.getPort();
		file = url.getFile();
		os = this.con.getHandler().getOutputStream();
	}
	
	public PHttpRequest(PHttpURLConnection con, dkLog logger) throws IOException {		
		this.con = con;
		this.logger = logger;
		url = this.con.getURL();
		host = url.getHost();
		protocol = url.getProtocol();
		port = url.getPort();
		file = url.getFile();
		os = this.con.getHandler().getOutputStream();		
	}
	
	public void sendHeaderInfo() throws IOException {
		req_uri = (this.file.length() == 0) ? "/" : this.file;
		byte[] data = setUpRequestLine(req_uri);
		this.reqBuf = new PByteBufferICM(data);
		// The default headers must follow the request line and come before the caller's headers.
		appendHostHeader();//append host header to reqBuf, so that all the headers are in place
		if (tempBuf != null)
			this.reqBuf.append(tempBuf.byteValue());
		// This blank line ends the header block, so any body written later to getOutputStream
		// follows it.
		this.reqBuf.append(CRLF.getBytes());
		if(logger != null && logger.isEnabled_debug()){
			logger.debug("  PHttpRequest:sendHeaderInfo -> Request-Line :"+CRLF + reqBuf.toString());
		}

		os.write(this.reqBuf.byteValue());
		
	}

	public OutputStream getOutputStream() throws IOException {
		return this.os;
	}

	public InputStream getInputStream() throws IOException {
		this.is = con.getInputStream();
		return this.is;
	}
	
	private void setDefaultHeaders(Hashtable hash)
	{
		hash.put("content-type", "");
		hash.put("content-length", new Integer(-1) );
	}
	
	public String getContentType() throws IOException
	{
		return getHeaderField("content-type");
	}

	public long getContentLength()
	{
		// Returns -1 when the header is missing or is not a number.
		return ( getHeaderFieldInt("content-length", -1));
	}

	public Hashtable headers() throws IOException
	{
		return this.headers;
	}

	public String getHeaderField(String key) throws IOException
	{
		PCaseInsensitiveString k = new PCaseInsensitiveString(key);
		return (headers == null) ? null : (String)headers.get(k);
	}

	public int getHeaderFieldInt(String key, int def)
	{
		int result = def;
		try
		{
			String k = getHeaderField(key);
			result = Integer.parseInt(k);
		}
		catch (Exception e)
		{
			// Any failure yields def, including a missing header, since Integer.parseInt throws
			// NumberFormatException on null.
			result = def;
		}
		
		return result;
	}
	
	public String getRequestURI()
	{
		return req_uri;
	}

	private byte[] setUpRequestLine(String req_uri){
		String req_line = method + " " + req_uri + " "+ "HTTP/1.1" + CRLF;

		if(logger != null && logger.isEnabled_debug())
			logger.debug("  PHttpRequest:setUpRequestLine -> Request-Line :"+req_line);

		return req_line.getBytes();
	}
	
	//used to generate the default headers
	private void appendHostHeader(){
		StringBuffer host_header = new StringBuffer(100);
		
		//The Host field is required by HTTP/1.1.
		host_header.append("Connection: keep-alive"+CRLF);
		host_header.append("Accept: text/html, image/gif, image/jpeg, image/x-xbitmap, image/pjpeg, application/x-comet, */*"+CRLF);
		host_header.append("Accept-Language: "+Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry()+", en-us"+CRLF);
		// With host "h" and port 8080 this writes "Host: h:8080".
		host_header.append("Host: "+host+(port > 0 ? ":" + port : "")+CRLF);
		// URL.getPort returns -1 when no port is given, so the port is added to the Host line
		// and this header only for an explicit port.
		if (port > 0)
			host_header.append("Port: " + port + CRLF);
		reqBuf.append(host_header.toString().getBytes());
		host_header.setLength(0);

	}
	
	public void setRequestMethod(String method) throws IOException
	{
		this.method = method;
		this.methodSet = true;
	}
	
	public void setRequestProperty(String key, String value) throws IOException
	{
		// to form into valid HTTP protocol
		String s = key + ": " + value + CRLF;
		byte[] data = s.getBytes();
		sendEntityHeader(data);
	}
	
	private void sendEntityHeader(byte[] data) throws IOException
	{
		if (tempBuf == null)
			tempBuf = new PByteBufferICM(data);
		else
			tempBuf.append(data);	
	}

	public String getMethod()
	{
		return this.method;
	}

}
