package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Hashtable;

/**
 * This class provides functionality similar to java.net.URLConnection.
 * It sends Http commands to the http server through the socket
 * opened by PHttpSocketHandler class.
 *
 */
public class PHttpURLConnection implements PHttpStatusCodes {
	
	/**
	 * PUT is used until setRequestMethod is called.
	 */
	private String method = "PUT";
	private String CRLF = "\r\n";
	private boolean methodSet = false;
	private URL url = null;
	PHttpSocketHandler handler = null;
	boolean connected = false;
	InputStream is = null;
	OutputStream os = null;
	String req_uri = null;
	int responseCode = -1;
	private Hashtable respHeaders = null;
	private PHttpResponse resp = null;
	private PHttpRequest req = null;
	Hashtable Headers = null;
	InputStream inp_stream = is;	
	private dkLog _log = null;
	
	/**
	 * The socket is opened and connected in the constructor, so connection failures throw from
	 * here. The handler must exist before connect, and the request and response objects are both
	 * bound to this connection.
	 */
	public PHttpURLConnection(URL url) throws IOException{
		this.url = url;
		openSockConnection(url);
		connect();
		req = new PHttpRequest(this);
		resp = new PHttpResponse(this);
	}
	public PHttpURLConnection(URL url, dkLog log) throws IOException{
		this.url = url;
		// Set before openSockConnection so that the handler receives the log.
		_log = log;
		openSockConnection(url);
		connect();
		req = new PHttpRequest(this, log);
		resp = new PHttpResponse(this, log);
	}
	
	/**
	 * Returns the URL that the connection makes to the server.
	 * @return the URL that the connection makes to the server.
	 */
		public URL getURL() {
			return url;
		}
	/**
	 * This function is used to create a socket connection. It uses the PHttpSocketHandler class.
	 * @see PHttpSocketHandler
	 */
	private void openSockConnection(URL url)throws IOException{
	
		handler = new PHttpSocketHandler(url, _log);
	
	}
	public void setHandler(PHttpSocketHandler handler){
		this.handler = handler;
	}
	public PHttpSocketHandler getHandler(){
		return handler;
	}
	
	public Socket getSocket(){
		return handler.getSocket();
	}
	
	/**
	 * Connects to the specified host and port.
	 *
	 */
	private void connect() throws ConnectException, UnknownHostException, IOException {
		handler.connect();
		connected = true;
	}
	
	public void disconnect(){
		try{
			// An IOException from closing the socket is logged rather than thrown.
			handler.disconnect();
		}catch (IOException e){
			_log.error(PDKLogUtil.format_msg_exception(e));
		}
	}
	
	/**
	 * This function allows you to get the OutputStream into which data to be sent to the Http Server is written.
	 *
	 */
	public OutputStream getOutputStream() throws IOException{
		// Writes the request headers before returning the stream, so any body written to the
		// stream follows them.
		req.sendHeaderInfo(); // send the request header info first
		os = handler.getOutputStream();
		return os;
	}
	/**
	 * This function allows you to get the InputStream from which data is read.
	 */
	public InputStream getInputStream() throws IOException{
		is =  handler.getInputStream();
		return is;
	}

	public void setRequestProperty(String key, String value) throws IOException {
		req.setRequestProperty(key,value);
	}
	/**
	 * Sets the request method.
	 */
	public void setRequestMethod(String method) throws IOException {
		this.method = method;
		methodSet = true;
		req.setRequestMethod(method);
	}
	/**
	 * Dispatches to the handler for the given http-method.
	 */
	private void createHttpMethodFactory(String method) throws IOException{
		
		if (method.equalsIgnoreCase("GET")){
			doGet();
		}else if (method.equalsIgnoreCase("PUT")){
			doPut();
		}else if (method.equalsIgnoreCase("POST")){
			doPost();
		}
	}
	/**
	 * No-op.
	 *
	 */
	private void doGet() {
		
		
	}
	
	
	/**
	 * No-op.
	 *
	 */
	private void doPut() throws IOException{
		
					
	}
	/**
	 * No-op.
	 *
	 */
	private void doPost() {
		
	}
	
	/**
	 * Returns the method.
	 */
	public String getMethod() {
		return method;
	}
	
	public boolean usingProxy() {
		return false;
	}

	/**
	 * Gets the status code from an HTTP response message.
	 * For example, in the first line of the HTTP response
	 * <code>Status-Line</code>:
	 *     <code>HTTP/1.0 200 OK</code>
	 * the status code is <code>200</code>.
	 * @return the HTTP Status-Code, or -1 if no valid response code.
	 */
	public int getResponseCode() throws IOException, DKXDOError {
		// The first call blocks until the server sends a status line, then caches the status line
		// and headers.
		return resp.getStatusCode();
	}
	public String getResponseLine() throws IOException,DKXDOError {
		if (resp != null){
			return resp.getResponseLine();
		}
		return null;
	}
	/**
	 * Returns the content length of the resource in the HTTP response.
	 * @return the content length specified in the Content-Length
	 *          field of the HTTP response header, or
	 *          <code>-1</code>, if no such field has been received in the
	 *          HTTP response. 
	 */
	public long getContentLength() {
		// Reads the header through the response. Parse problems give -1 instead of an exception.
		return resp.getContentLength();
	}
	public String getContentType() throws IOException,DKXDOError {
		return resp.getContentType();
	}
	
}
