/*
 * Reads and parses an HTTP response's status line and header block from the connection's input
 * stream. Parsing is lazy: the first call to getStatusCode, getResponseLine, headers or
 * getHeaderField (and so getContentLength, via getHeaderFieldInt) runs
 * retrieveHeadersFromResponse, and later calls reuse the result. readResponseHeaders and
 * readLinesFromResponse share the byte and text buffers and line flags below, which they reset
 * after each header block. parseResponseHeaders then splits the block into version, status code,
 * reason phrase and a header table. Interim 1xx blocks are read and thrown away until a final
 * status arrives.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class PHttpResponse
{
	OutputStream os = null;
	InputStream is = null;
	boolean connected = false;
	PHttpURLConnection con = null;

	/**
	 * Filled by parseHeaderFields. Lookups in getHeaderField go through a PCaseInsensitiveString
	 * key.
	 */
	private PStringHashtable headers = null; 	// <response-header-field> associated with the response
	/**
	 * Stays -1 until a status line has been parsed.
	 */
	private int    statusCode  = -1;
    	private String http_version = null;
    	private String reasonPhrase = null;
		 
	/**
	 * Lower-case names of headers whose latest value replaces any earlier one. Every other
	 * repeated header has its values joined with ", ".
	 */
	private static final Hashtable singleValueHeaders;

	static
	{
		String valHeaders[] = {"age",
					"location",
					"content-base",
					"content-length",
					"content-location",
					"content-md5",
					"content-range",
					"content-type",
					"date",
					"etag",
					"expires",
					"proxy-authenticate",
					"retry-after"};

		// Each name is stored as both key and value, so only containsKey matters.
		singleValueHeaders = new Hashtable(valHeaders.length);
		for (int i=0; i<valHeaders.length; i++)
		singleValueHeaders.put(valHeaders[i], valHeaders[i]);
	}
	
    	/**
    	 * Set by each public getter after a parse that returns without throwing. If the parse
    	 * throws, the flag stays false and the next getter reads again.
    	 */
    	private boolean  responseParsed = false;
    	long contentLength = -1;
    	String contentType = null;
	
	public static boolean DEBUG = false;
	private dkLog logger = null;
	
	/**
	 * The content-type and content-length defaults put here are cleared by
	 * retrieveHeadersFromResponse before any getter can return them.
	 */
	public PHttpResponse(PHttpURLConnection con) throws IOException
	{
	    this.con = con;
	    headers = new PStringHashtable();
            setDefaultHeaders(headers);
	}
	
	public PHttpResponse(PHttpURLConnection con,
                         dkLog su) throws IOException
	{
	    this.con = con;
	    this.logger = su;
	    headers = new PStringHashtable();
            setDefaultHeaders(headers);
	}
	
	public OutputStream getOutputStream()
        throws IOException
	{
            // Asks the connection for its stream and does not reuse the cached os field.
            os = con.getOutputStream();
	    return os;
	}
	
	public InputStream getInputStream()
        throws IOException
	{
	    is = con.getInputStream();
	    // Cached so that retrieveHeadersFromResponse can read from this stream when it has not
	    // been fetched yet.
	    return is; 
	}
	
	private void setDefaultHeaders(Hashtable h)
	{
	    h.put("content-type", "");
	    h.put("content-length", new Integer(-1));
	}
	
	/**
	 * The first call blocks until the whole header block of a final, non-1xx response has been
	 * read.
	 */
	public int getStatusCode()
        throws IOException, DKXDOError
	{
    		if (!responseParsed)
    		{
      			retrieveHeadersFromResponse(true);
      			responseParsed=true;
    	    	}
    	    	return statusCode;
	}
	
    	/**
    	 * Returns the reason phrase, e.g. "Not Found" for "HTTP/1.1 404 Not Found", not the full
    	 * status line.
    	 */
    	public String getResponseLine()
        throws IOException, DKXDOError
        {
            	if (!responseParsed)
            	{
                    retrieveHeadersFromResponse(true);
                    responseParsed=true;
            	}
            	return reasonPhrase;    
        }
        
        public String getContentType()
        throws IOException, DKXDOError
        {
        	return getHeaderField("content-type");
        }
        
        public long getContentLength()
        {
            // Because getHeaderFieldInt catches everything, read or parse errors here are logged
            // and turned into -1.
            return getHeaderFieldInt("content-length", -1);
        }
        
        
    	public Hashtable headers()
        throws IOException, DKXDOError
       	{
    		if (!responseParsed)
                {
        		retrieveHeadersFromResponse(true);
        		responseParsed=true;
                }	
                return headers;
	}
	
    	public String getHeaderField(String k)
        throws IOException, DKXDOError
   	{
    		if (!responseParsed)
    		{
        		retrieveHeadersFromResponse(true);
        		responseParsed=true;
    		}

    		PCaseInsensitiveString key = new PCaseInsensitiveString(k);
    		// Returns null for a header the response did not send.
    		return  ((String)headers.get(key));
    	}
    	
    	public int getHeaderFieldInt(String k, int defaultValue)
    	{
      		try
      		{
          		String headerVal = getHeaderField(k);
          		if (headerVal==null)
              		return defaultValue;
          		return  Integer.parseInt(headerVal);
      		}
      		catch (Exception e){if (logger != null) logger.info(PDKLogUtil.format_msg_exception( e)); }
      		return defaultValue;
      		
    	}
    	
    	/**
    	 * Seven bytes is the length of "HTTP/1.", enough to test the "HTTP/" or "HTTP " prefix
    	 * before the rest is read line by line.
    	 */
    	private byte[] buf = new byte[7]; //Holds the first seven bytes of the response (http version)
    	private int buf_pos = 0;    //Buffer index
    	private StringBuffer hdrBuf = new StringBuffer(400);    //For reading all http headers and the first response line
    	private boolean reading_lines = false; // A flag to indicate if we have started getting field lines (don't forget continuation)

    	/**
    	 * True right after a line feed, so a following space or tab marks a continuation line and
    	 * a following line feed marks the blank line that ends the headers.
    	 */
    	private boolean bol = true;  // Beginning of line flag
    	private boolean got_cr = false;

	private synchronized void retrieveHeadersFromResponse(boolean useStatusCode)
	    		throws IOException, DKXDOError
        {
		boolean status=false;

		if ( status )
			return;

		if (is == null)
		{
			getInputStream();
		}
        
              
		// The table is cleared on each pass so that headers from a discarded interim response do
		// not leak into the final one.
		do	{

			// If we are reading the 1xx response, clear the old hashtable
			headers.clear();

			String headerstring = readResponseHeaders(is);
			if (logger != null && logger.isEnabled_debug())		
	   			logger.debug("  PHttpResponse::retrieveHeadersFromResponse -> Response Headers = \n" + headerstring);

			parseResponseHeaders(headerstring);
	    
		} while ( (statusCode == 100 && useStatusCode == true) || (statusCode > 101 && statusCode < 200) );
		

		// Only reachable when useStatusCode is false, and it leaves contentLength and contentType
		// unset.
		if ( statusCode == 100 )
			return;
	    
		// Ok, we got the response now.
		this.contentLength = parseContentLengthHeader();
		this.contentType = parseContentTypeHeader();

	}
        
    	// Read just the headers without parsing anything.
    	private String  readResponseHeaders(InputStream is) throws IOException
    	{
    		if (logger != null && logger.isEnabled_debug())		
	   		logger.trace("  PHttpResponse::readResponseHeaders -> buf_pos = " + buf_pos);

    		// The status-line prefix is read only at the start of each header block.
    		if ( !reading_lines ) {
			try	{
				// buf_pos of 0 means nothing of the prefix has been read yet.
				if ( buf_pos == 0 ) {
					// Skip any preceding whitespace before reading in HTTP Version
					int c;
					while ( true ) {
						// End of stream before any non-whitespace byte means the server sent
						// nothing.
						if ((c = is.read()) == -1) {
							if (logger != null) logger.error("PHttpResponse::readResponseHeaders(): The response from the webserever is empty");
							throw new EOFException(DKMessage.getMessage(567));
						}
						else if (!Character.isWhitespace((char)c))
							break;
					}
					buf[0] = (byte) c;
					buf_pos = 1;
				}
				// Keep reading in bytes until we get enough to fill the http version string or until there are no more left
				while ( buf_pos<buf.length ) {
					// A read may return fewer bytes than requested, so the loop keeps filling
					// until all seven are in.
					int rdlen = is.read(buf, buf_pos, buf.length-buf_pos);
					if (rdlen == -1) {
						if (logger != null) logger.error("PHttpResponse::readResponseHeaders(): Error occurred while reading the first seven bytes the HTTP version string from response");
						throw new EOFException(DKMessage.getMessage(567));
					}
					buf_pos += rdlen;
				}
			}
			catch (EOFException dde){
				if (logger != null) logger.error(PDKLogUtil.format_msg_exception( dde));
				throw(dde);
			}

			for (int i=0; i<buf.length; i++) {
				hdrBuf.append((char)(buf[i]));
			}
			if (logger != null && logger.isEnabled_debug())		
				logger.debug("  PHttpResponse::readResponseHeaders -> HTTP Version = " + hdrBuf.toString());

			reading_lines = true;
		}
            
		// Without a recognised prefix the lines are not read, and only the seven prefix characters
		// are returned for parsing.
		if  (( hdrBuf.toString().startsWith("HTTP/") ) || ( hdrBuf.toString().startsWith("HTTP ")))
			readLinesFromResponse(is);
 		else
	    		if (logger != null) logger.error("  PHttpResponse::readResponseHeaders() -> " + "UNKNOWN HTTP VERSION");

		// These resets prepare the shared state for the next header block, such as the final
		// response after a 100 Continue.
		buf_pos=0;
		// Reset the hdrBuf, get a string from it and return that string
		reading_lines = false;
		bol = true;
		got_cr = false;
		String ret = hdrBuf.toString();
		hdrBuf.setLength(0);
		return ret;
    	}
    
    	// Read the lines of the http response headers
    	private void readLinesFromResponse(InputStream is) throws IOException
    	{
		if (logger != null && logger.isEnabled_debug())		
	      		logger.debug("+ PHttpResponse::readLinesFromResponse");

		while ( true ) {
		    int c = is.read();
		    switch ( c )
		    {
		    	// A CR is held back rather than appended: before an LF it is dropped, and before
		    	// any other byte it is re-inserted ahead of that byte.
		    	case '\r':
		        	got_cr = true;
		    		break;

		        case '\n':
		        	// A line feed at the start of a line is the empty line that ends the headers;
		        	// it is not appended.
		        	if (bol)
		        	{
		        		if (logger != null && logger.isEnabled_debug())		
		      				logger.debug("- PHttpResponse::readLinesFromResponse");
		        		return;
		        	}
		        	hdrBuf.append('\n');
		        	bol = true;
		        	got_cr = false;
		        	break;

		        case -1:
		        	// The message carries the partial headers read so far.
		        	throw new EOFException(DKMessage.getMessage(568) + hdrBuf);

		        case '\t':
		        case ' ':
		        	if ( bol )
		        	{
		        		// A continuation line is folded into the previous one by overwriting its
		        		// trailing '\n' with a space. For example, "X-A: a\r\n b" becomes "X-A: a
		        		// b".
		        		hdrBuf.setCharAt( hdrBuf.length()-1, ' ' );
		        		bol=false;
		        		break;
		        	}
		        	//Don't break here, we want the code after the 
		        	//switch to execute in this case.

		        default:
		        	if ( got_cr )
		        	{
		        		hdrBuf.append('\r');
		        		got_cr=false;
		        	}
		        	// Each byte becomes one char with the same 0-255 value; no character decoding
		        	// is done.
		        	hdrBuf.append((char)(c&0xFF));
		        	bol=false;
		        	break;

		    } // switch
		} // while
    	}
    	
    	/**************************************************************************
    	 * Parses the headers
    	 * @param		headerstring	The headerstring
    	 * @exception	ProtocolException
    	 * @exception	DKXDOError	If the status line cannot be parsed
    	 *
    	 */	 
    	private void parseResponseHeaders(String headerstring)
        throws ProtocolException, DKXDOError
    	{
		StringTokenizer statusLineTokens = null;
		// Both CR and LF act as delimiters, so empty tokens never appear and each token is one
		// header line.
		StringTokenizer headers = new StringTokenizer(headerstring,"\r\n"); //NoSuchElementException 
		StringTokenizer headerFields = null;
		if (logger != null && logger.isEnabled_debug()) 
        		logger.debug("  PHttpResponse::parseResponseHeaders -> Response headers = \n" + headerstring);
            
		try { 
        		String statusLine = headers.nextToken();
			if (logger != null && logger.isEnabled_debug()) 
	 			logger.trace("  PHttpResponse::parseResponseHeaders -> Status-Line = " + statusLine);
			statusLineTokens = new StringTokenizer(statusLine," \t");
        
	     		http_version = statusLineTokens.nextToken();
	     		// For "HTTP/1.1 404 Not Found", http_version becomes "HTTP/1.1" and statusCode
	     		// becomes 404.
	     		statusCode=Integer.valueOf(statusLineTokens.nextToken()).intValue(); //NoSuchElementException
	     		// A bare "HTTP" version, from a status line such as "HTTP 200 OK", is treated as
	     		// "HTTP/1.0".
	     		if (http_version.equalsIgnoreCase("HTTP"))
					http_version="HTTP/1.0";
               	}
        	catch (NoSuchElementException e)
               	{
               		if (logger != null) logger.error("  PHttpResponse::parseResponseHeaders -> " + "error parsing the status line to get the status code or http-version");
			// Raised when the status line has fewer than two tokens.
			throw new DKXDOError(DKMessageICM.getMessage(5026), 5026);
               	}

		try { 
			// Passing an empty delimiter set returns the rest of the status line as one token;
			// trim drops the separating blank. A line with no reason phrase yields "".
			reasonPhrase=statusLineTokens.nextToken("").trim();  //NoSuchElementException
               	}
		catch (NoSuchElementException e) {
	       		if (logger != null) logger.error("  PHttpResponse::parseResponseHeaders -> Error parsing the response for reason phrase");
		    	reasonPhrase="";
		}
        
		parseHeaderFields(headers, this.headers);
    	}
    
    	/**
    	 * Parses the header fields
    	 * @param headerStrings the header lines
    	 * @param headers the table receiving the header fields
    	 */   	
    	private void parseHeaderFields(StringTokenizer headerStrings, PStringHashtable headers)
    	throws ProtocolException
        {
		String fieldname=null;
		String fieldvalue=null;
		int colonIndex; 
		while(headerStrings.hasMoreTokens())
		{
	    		fieldname=null;
	    		fieldvalue=null;
	    		String currentField = headerStrings.nextToken();
	    		// For "Content-Length: 42" the name is "Content-Length" and the value is "42",
	    		// both trimmed.
	    		colonIndex=currentField.indexOf(':');
            	
	    		if (colonIndex==-1)
	    			colonIndex = currentField.indexOf(' ');
	    		if (colonIndex==-1)
	        	{
				if (logger != null) logger.error("  PHttpResponse::parseHeaderFields -> Invalid Header format. The headers from response cannot be parsed");
                       		// Stops at the first line with neither a colon nor a space, so the
                       		// lines after it are not stored.
                       		break;
	        	}
		    
	    		fieldname = currentField.substring(0,colonIndex).trim();
	    		fieldvalue = currentField.substring(colonIndex+1).trim();
            
	    		if (logger != null && logger.isEnabled_debug())
	    		{
	    			logger.debug("  PHttpResponse::parseHeaderFields -> Header-Name:"+ fieldname +
					   		"   " + "Header-Value:"+ fieldvalue);
	    		}
	    		// For example, two Content-Type lines leave only the last value, while two lines
	    		// of an unlisted header "a" and "b" give "a, b".
	    		if (!singleValueHeaders.containsKey(fieldname.toLowerCase())) 
	    		{
		     		String existingVal=(String)headers.get(fieldname);
	             		if (existingVal==null)
	                		headers.put(fieldname,fieldvalue);
	             		else
	                		headers.put(fieldname, existingVal+", "+fieldvalue);
	    		}
	    		else headers.put(fieldname,fieldvalue);
            
  		}
	}
	
	/**************************************************************************
    	 * Parses the content length header
     	 * @return long The length
	 */	
	private long parseContentLengthHeader()
	{
	    String clen_str = null;
	    int clen = -1;
	    String errorMsg = "Invalid Content-length header received: ";

	    // Looked up with a plain String key. An absent header gives -1.
	    clen_str = (String) headers.get("Content-Length");
	    if(clen_str != null)
	    {
	    	try
		{
		    clen = Integer.parseInt(clen_str);
		    if(clen < 0)		// Don't allow negative values.
		    	throw new NumberFormatException();
	    	}
		catch(NumberFormatException nfe)
	    	{
		    if (logger != null) logger.error("  PHttpResponse::parseContentLengthHeader -> " + errorMsg + clen_str);
		    // Unparsable or negative values such as "abc" or "-5" become 0 rather than -1.
		    clen = 0;
	    	}
	    }
	    return clen;
	}
	
	 /**************************************************************************
    	 * Parses the content type header
     	 * @return String The content type 
	 */	
	private String parseContentTypeHeader()
	{
	    String ctype = null;

	    try
	    {
	    	// Returns null when the response has no such header.
	    	ctype = (String) headers.get("Content-Type");
	        if (logger != null && logger.isEnabled_debug())
	          logger.debug("  PHttpResponse::parseContentTypeHeader -> Content-Type = " + ctype);
            }
	    catch (Exception e)
	    {
	    	if (logger != null) logger.error( PDKLogUtil.format_msg_exception( e));
	    }
		
	    return ctype;
	}
	
	private static final String copyright =
    		"\n\nLicensed Materials - Property of IBM\n" +
    		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    		"US Government Users Restricted Rights - Use, duplication or\n" +
    		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
