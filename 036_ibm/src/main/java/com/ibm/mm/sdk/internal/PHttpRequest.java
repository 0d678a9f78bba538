package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;

/****************************************************************************
 * Represents an <code>HTTP Request</code>, along with the <code>Request-Headers</code>
 *
 * @see PHttpResponse
 *
 **/

public class PHttpRequest
{
	
	OutputStream os = null;
	InputStream is = null;
	boolean connected = false;
	PHttpURLConnection con = null;

	private PStringHashtable headers = null; 	// <request-header-field> associated with the request
	private PByteBufferICM reqBuf = null;		// buffer to store the request
	private PByteBufferICM tempBuf = null;
	public static boolean DEBUG = false;

	/****************************************************************************
	 * Contructor that takes the PHttpURLConnection in input, takes the host,
	 * protocol, port and file from its url and gets the output stream used
	 * to write to the server.
	 *
	 * @param		con		The PHttpURLConnection
	 * @exception	IOException	If an error occurs.
	 *
	 */	 	
	public PHttpRequest(PHttpURLConnection con) throws IOException
	{
		// The target is read from the connection's URL once, here; later changes to the
		// connection's URL do not reach this request.
		this.con = con;

		url	= this.con.getURL();
		host = url.getHost();
		protocol = url.getProtocol();
		// URL.getPort returns -1 when the URL has no explicit port, and appendHostHeader then
		// leaves out the Port line.
		port = url.getPort();
	    	// URL.getFile keeps the query, so "/docs/a?id=1" is sent as the request target
	    	// unchanged.
	    	file= url.getFile();

		os = this.con.getHandler().getOutputStream();
	}

	/****************************************************************************
	 * Contructor that takes the PHttpURLConnection in input, takes the host,
	 * protocol, port and file from its url and gets the output stream used
	 * to write to the server.
	 *
	 * @param		con		The PHttpURLConnection
	 * @param		su		The dkLog
	 * @exception	IOException	If an error occurs.
	 *
	 */	 	
	public PHttpRequest(PHttpURLConnection con,
                           dkLog su) throws IOException
	{
          this.con = con;
	  this.logger = su;
	  
	  url	= this.con.getURL();
	  host = url.getHost();
	  protocol = url.getProtocol();
          port = url.getPort();
	  file= url.getFile();
	  os = this.con.getHandler().getOutputStream();
	}
	
	/****************************************************************************
	 * Sends the request line and headers to the server. The reqBuf when written to the 
	 * server contains the Request Message.
	 * organized as follows<ul>
	 * <li>Request Line
	 * <li>Request Headers
	 * <li>Entity Headers (Optional)
	 *
	 * @exception	IOException	If an error occurs.
	 *
	 */	 	
	public void sendHeaderInfo()
        throws IOException
	{

	    // complete the REQUEST URI
	    req_uri = (file.length() == 0) ? "/" : file;
	    
	    // Header order is fixed: the request line, then the built-in headers, then the lines
	    // buffered by setRequestProperty, then a blank CRLF that ends the header block.
	    // setRequestMethod and setRequestProperty therefore only take effect when called before
	    // this method.
	    byte[] rl = setUpRequestLine(req_uri);

	    // attach the request line to the buffer
	    reqBuf =  new PByteBufferICM(rl);
		
	    // attach the request headers to the buffer
	    appendHostHeader();
		
	    // copy the temp buffer to the request buffer
	    if (tempBuf != null)
	    {
	    	// tempBuf is never cleared, so calling sendHeaderInfo again sends the same properties
	    	// again.
	    	reqBuf.append(tempBuf.byteValue());
	    }
		
	    // append CRLF
	    reqBuf.append((CRLF.getBytes("UTF-8")));
	    
	    if (logger != null && logger.isEnabled_debug())
	    {
	    	logger.debug("  PHttpRequest:sendHeaderInfo -> Request-Line ");
	    }
	    if (logger != null)
	    logger.debug(new StringBuffer("  PHttpRequest:sendHeaderInfo -> Request-Line :").
	    		append(CRLF)
	    		.append(reqBuf.toString()).toString());
		
	    // Only the header block is written here; any body must be written afterwards through
	    // getOutputStream, on the same stream.
	    os.write(reqBuf.byteValue());
	}
	
	/****************************************************************************
	 * Returns the Outpur stream
	 *
	 * @exception	IOException	.
	 *
	 */	 
	public OutputStream getOutputStream()
        throws IOException
	{
	    // This is the stream the headers were written to, so body bytes written here follow the
	    // header block.
	    return os;
	}

	/****************************************************************************
	 * Returns the Input stream
	 *
	 * @exception	IOException
	 *
	 */	 
	public InputStream getInputStream()
        throws IOException
	{
	    is = con.getInputStream();
	    return is;
	}

	/****************************************************************************
	 * Sets the default headers
	 *
	 * @param		h		The Hashtable
	 *
	 */	 
	private void setDefaultHeaders(Hashtable h)
	{
		h.put("content-type", "");
		h.put("content-length", new Integer(-1));
	}

	/****************************************************************************
	 * Returns the content-type header of the request headers
	 *
	 * @exception	IOException
	 *
	 */	 
	public String getContentType()
        throws IOException 
	{
	    return (getHeaderField("content-type"));
	}

	
	/****************************************************************************
	 * Returns the content-length value of the request headers
	 *
	 */	 

	public long getContentLength()
	{
	    // Returns -1 when the header is absent or is not an integer; the int is widened to long.
	    return (getHeaderFieldInt("content-length",-1)) ;
	}

	
	/****************************************************************************
	 * Returns the Hashtable having the request headers (other than request-line)
	 *
	 * @exception IOException
	 *
	 */	 

	public Hashtable headers()
        	throws IOException
	{		
	    return headers;
	}
  		
	/****************************************************************************
	 * Returns the header value
	 *
	 * @param		k		The key
	 * @exception	IOException
	 *
	 */	 

	public String getHeaderField(String k)
        	throws IOException
	{
	    PCaseInsensitiveString key = new PCaseInsensitiveString(k);
	    return (headers == null) ? null : ((String)headers.get(key));
	}

	/****************************************************************************
	 * Returns the integer value of the header
	 *
	 * @param		k		The key
	 * @param		defaultValue The default value
	 *
	 */	 

	public int getHeaderFieldInt(String k, int defaultValue)
	{
	    try {
	    		// Any exception here gives defaultValue, including a missing header, because
	    		// Integer.parseInt(null) throws NumberFormatException.
	    		return  Integer.parseInt(getHeaderField(k));
	    } catch (Exception e){}
	    return defaultValue;
	}

	/****************************************************************************
	 * Returns the request uri
	 *
	 */	 
	public String getRequestURI()
	{
		return req_uri;
	}

	/****************************************************************************
	 * Constructs the Request-Line string
	 * @param		target		The target
	 * @return		byte[]		The byte array result
	 * @exception 	UnsupportedEncodingException
	 *
	 */	 
	private byte[] setUpRequestLine(String target)
	                              	throws UnsupportedEncodingException
	{
	    	StringBuffer requestLine = new StringBuffer();
		// With method "PUT" and target "/docs/a?id=1" this gives "PUT /docs/a?id=1 HTTP/1.1\r\n".
		// The version is always HTTP/1.1, which is why a Host header always follows.
		requestLine.append(method)
		           .append(" ")
	   	    	   .append(target)
	   	    	   .append(" ")
	        	   .append("HTTP/1.1")
 	          	   .append(CRLF);

	    if( logger != null && logger.isEnabled_debug() )
	      	logger.debug("  PHttpRequest:setUpRequestLine -> Request-Line "+requestLine.toString());

	    // The target is encoded as UTF-8 as it stands; nothing here percent-encodes it.
	    return requestLine.toString().getBytes("UTF-8");
	}
	
	/****************************************************************************
	 * Appends the host header string to the request buffer
	 *
	 * @exception UnsupportedEncodingException
	 *
	 */	 

	private void appendHostHeader()
            throws UnsupportedEncodingException
	{
		StringBuffer  host_info = new StringBuffer();
	
		// keep-alive asks the server to leave the connection open after the response.
		host_info.append("Connection: keep-alive").append(CRLF);
		host_info.append("Accept: ").append("text/html, image/gif, image/jpeg, image/x-xbitmap, image/pjpeg, application/x-comet, */*").append(CRLF);
		// Built from the default locale, so fr_FR gives "Accept-Language: fr-FR, en-us".
		host_info.append("Accept-Language: ").append(Locale.getDefault().getLanguage()).append("-")
			  .append(Locale.getDefault().getCountry()).append(", ")
                    .append("en-us").append( CRLF);		

	  	host_info.append("Host: ")
		   	.append(host)
		   	.append(port > 0 ? ":" + port : "")
		   	.append(CRLF);

	  	// A port of -1 (none in the URL) or 0 adds no Port line and leaves the Host line without
	  	// a port.
	  	if (port > 0)
	  	{
	    	host_info.append("Port: ")
		  		.append(port)
		  		.append(CRLF);
		}
		    
		// This appends to reqBuf, so it must run after sendHeaderInfo has created reqBuf with the
		// request line.
		reqBuf.append(host_info.toString().getBytes("UTF-8"));

		host_info.setLength(0);	
	}
        
	/****************************************************************************
	 * Sets the request method
	 *
	 * @param		m		The method
	 * @exception	IOException
	 *
	 */	 
	public void setRequestMethod(String m)
        	throws IOException
	{	
	    // The method is not checked and goes into the request line verbatim; "PUT" is used when
	    // this is never called.
	    method = m;
	    methodSet = true;
	}

	/****************************************************************************
	 * Sets the Request Property
	 *
	 * @param		k		The key
	 * @param		v		The value
	 * @exception 	IOException
	 *
	 */	 
	public void setRequestProperty(String k, String v)
        	throws IOException
	{
	    	StringBuffer buf = new StringBuffer();
	
		// k "Content-Type" and v "text/xml" give "Content-Type: text/xml\r\n". Duplicate keys are
		// not merged, so each call adds one more line.
		buf.append(k)
	   	   .append(": ")
	     	   .append(v)
	   	   .append(CRLF);

		// Nothing is written to the stream yet; the line is only buffered until sendHeaderInfo.
		sendEntityHeader((buf.toString()).getBytes("UTF-8"));
	}

	
	/****************************************************************************
	 * Send the Entity header
	 * @param		b		The array of bytes
	 * @exception 	IOException
	 *
	 */	 
	private void sendEntityHeader(byte[] b)
        	throws IOException
	{
	    // The first property creates the buffer; later ones are appended in call order.
	    if ( tempBuf == null )	
	    {
		tempBuf = new PByteBufferICM(b);
		
	     }
	    else
	        tempBuf.append(b);
	}

	/****************************************************************************
	 * Returns the Request method
	 *
	 */	 
	
	public String getMethod()
	{
	    	return method;
	}

	/****************************************************************************
	 * The protocol of the url, e.g. http
	 */
	String protocol = "http" ;
	
	/****************************************************************************
	 * The host using the url connection
	 */		
	String host = null ;
	
	/****************************************************************************
	 * The port on which the host runs
	 */		
	int port = 0 ;
	
	/****************************************************************************
	 * The file to be accessed on the server host
	 */		
	String file = null ;
	
	/****************************************************************************
	 * The url to be accessed on the server host
	 */		
	URL url = null ;
	
	/****************************************************************************
	 * the request method e.g. <code>PUT</code>
	 */			
	String method = "PUT" ;
	
	/****************************************************************************
	 *  whether the request method has been set through setRequestMethod
	 */			
	boolean methodSet = false;
	
	/****************************************************************************
	 * the variable contains the crlf string "\r\n"
	 */		
	private String CRLF = "\r\n";
	
	/****************************************************************************
	 * holds the http uri of the request
	 */			
	String req_uri = null;
		
	/****************************************************************************
 	* the logger
 	*/
	private dkLog logger = null;

	private static final String copyright =
	"\n\nLicensed Materials - Property of IBM\n" +
	"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
