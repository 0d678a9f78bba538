package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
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
 * Every constructor opens and connects the socket before building the request and response
 * objects, so those are always made against a handler that has already connected.
 */
public class PHttpURLConnection implements PHttpStatusCodes {
               
	/** This will have the method name as a string e.g. POST */
    private String method = "PUT";
    private String CRLF = "\r\n";
    private boolean methodSet = false;
    
    /** holds the URL to be connected to */
	private URL url = null;
	/** handler for all socket methods */
	PHttpSocketHandler handler = null;
	
	/** flag for checking if connected to or not */
	boolean connected = false;
	/** reads any server response */
    InputStream is = null;
    /** writes to the server */
    OutputStream os = null;
    /** request URI */
    String  req_uri = null;
    
    /** the code that is obtained as a response from the server
     * after an operation has been performed
     */
	int responseCode = -1;
	
    private Hashtable respHeaders = null;
    private PHttpResponse resp = null;
    private PHttpRequest req =null;
    Hashtable Headers = null;
    
    InputStream inp_stream = is;
    private dkLog logger = null;

    private long rm_timeout;
    private long rm_interval;
    private boolean rm_flag = false;
	private static final String copyright = 
		"\n\nLicensed Materials - Property of Example Vendor\n" +
		"Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/** 
	 * @param nurl that has to be connected to
	 */
	public PHttpURLConnection(URL nurl)
							throws IOException, DKException
	{
		url = nurl; 
		openSockConnection(url);
		connect();
	    req = new PHttpRequest(this); 
		resp = new PHttpResponse(this);
	}
	
	public PHttpURLConnection(URL nurl,dkLog logger) throws IOException, DKException {
		url = nurl; 
		this.logger=logger;
		openSockConnection(url);
		connect();
		req=new PHttpRequest(this,logger);
		resp=new PHttpResponse(this,logger);
	}

	/**
	 * The remote flag, timeout and interval must be stored before connect() runs, because
	 * connect() reads them to set up the handler.
	 */
	public PHttpURLConnection(URL nurl,dkLog logger,boolean use_rm,long timeout,long interval) throws IOException, DKException {
		url = nurl; 
		this.logger=logger;
		rm_timeout=timeout;
		rm_interval=interval;
		rm_flag=use_rm;
		openSockConnection(url);
		connect();

		req=new PHttpRequest(this,logger);
		resp=new PHttpResponse(this,logger);
	}

	public URL getURL() {
		return url;
	}
	
	/** create a handler class for socket communication 
	 *  between the client and the server
	 */
	private void openSockConnection(URL url) throws IOException	{
			
		 handler = new PHttpSocketHandler(url,logger);	 
			
	}
		
	public void setHandler(PHttpSocketHandler h) {
		handler=h;
	}
	
	public PHttpSocketHandler getHandler() {
		return handler;
	}
	
	public Socket getSocket() {
		return handler.getSocket();
	}
   
	private void connect() throws ConnectException, UnknownHostException,
								  IOException, DKException
	{
		// The flag is always handed to the handler. Timeout and interval are passed only when the
		// flag is set.
		handler.setRMflag(rm_flag);
		if (rm_flag)
			handler.setRMtimeoutInfo(rm_timeout,rm_interval);
		handler.connect();
		// This is set only after handler.connect() returns. If that call throws, the constructor
		// fails and connected stays false.
		connected = true;
	}	
	
    public void disconnect() {
		// An IOException from the handler is not passed on. It is logged when a logger was given
		// and dropped otherwise.
		try {
		  handler.disconnect();
		}catch (IOException ioe) {
			if (logger != null)
				logger.error(PDKLogUtil.format_msg_exception(ioe));
		}
    }    
	
	
	public OutputStream getOutputStream()
							throws IOException
	{   
		// Header information goes out through req before the stream is returned, so anything the
		// caller writes follows the headers.
		req.sendHeaderInfo();
		os = handler.getOutputStream();
		return os;
	}

	/** 
	* Returns the input stream to read reply from server
	* @exception IOException if unable to access inputstream
	*/
	public InputStream getInputStream()
						   throws IOException {
		is = handler.getInputStream();
		return is;
	}
    
    public void setRequestProperty(String key, String value)
    								throws IOException 
	{
		req.setRequestProperty(key, value);	
    }
    
    public void setRequestMethod(String meth)
    								throws IOException
	{ 
		// The name is kept here and also forwarded to req. getMethod() reports this field, which
		// reads "PUT" until a method is set.
		method = meth;
		methodSet = true;
		req.setRequestMethod(meth);
	}
   
    /** 
	* Dispatches to the doXxx() method for the given
	* request method.
	*/
   private void createHttpMethodFactory(String meth)
   							throws IOException
   {
     // The match ignores case, so "post" and "POST" pick the same branch. Any other name calls
     // nothing.
     if (meth.equalsIgnoreCase("GET"))
	 	doGet();
	 else if (meth.equalsIgnoreCase("PUT"))
	 	doPut();
	 else if (meth.equalsIgnoreCase("POST"))
	 	doPost();
   }
   private void doGet() {
   }
   private void doPut() throws IOException {
   		
   }
   private void doPost() {
   }
   
   public String getMethod() {
		return method;
   }
	
	/**
	* Function to find whether connection is using proxy or not
	* Always return false for PHttpURLConnection
	* @return false
	*/
	public boolean usingProxy() {
		return false;
	}
	
	
	/* 
	* The below functions read the server response if any and sets up the parsing
	* for required values at PHttpResponse class
	*/
	/**
    * Returns the status code
    * @return the status code
    */
    
   public int getResponseCode()
   								throws IOException, DKXDOError
   {    	    	
	  // Reads from the response object built in the constructor. The status is whatever
	  // PHttpResponse parses from the server reply.
	  return resp.getStatusCode();
    } 
    
    /**
    * Returns the response line
    * @return the response line
    */
   
   public String getResponseLine()
   								throws IOException, DKXDOError
   {    	    	
    	if (resp != null)
    	    return resp.getResponseLine();
    	else 
    		return null;
    }
    
    /**  		  	
    * Returns the Content-Length returned by the server.
    * @return Content-Length
    */
   
   public long getContentLength()
   {  	
	  return resp.getContentLength();	
	}

	/**  		  	
    * Returns the Content-Type returned by the server.
    * @return Content-Type
    */
   
   public String getContentType()
   								throws IOException, DKXDOError
   {   	    	
	  return  resp.getContentType();
   }

}
