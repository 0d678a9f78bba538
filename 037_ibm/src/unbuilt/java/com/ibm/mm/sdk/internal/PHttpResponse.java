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

/**
 * Utility Class: This class is used to encapsulate the response data, http-Status-code, reason-phrase, http-version, headers
 * and content from the Http Server, read through a PHttpURLConnection.
 */
class PHttpResponse {

	OutputStream os = null;
	InputStream is = null;
	boolean connected = false;
	PHttpURLConnection con = null;
	private PStringHashtable headers = null;
	private int statusCode = -1;
	private String http_version = null;
	private String reasonPhrase = null;
	/**
	 * Lowercase names of headers whose repeated values replace the earlier value instead of being
	 * joined with ", ". Filled by the static block at the end of the class.
	 */
	private static final Hashtable singleValueHeaders;

	/**
	 * Set after the first parse, so the status line and headers are read from the stream only
	 * once. Every lazy getter checks it.
	 */
	private boolean responseParsed = false;

	/**
	 * Stays -1 until retrieveHeadersFromResponse finishes on a status other than 100.
	 */
	long contentLength = -1;
	String contentType = null;
	public static boolean DEBUG=false;
	
	private dkLog _log = null;

	public PHttpResponse(PHttpURLConnection con) throws IOException {
		this.con = con;
		headers = new PStringHashtable();
		setDefaultHeaders(headers);
	}
	
	public PHttpResponse(PHttpURLConnection con, dkLog log) throws IOException {
		this.con = con;
		_log = log;
		headers = new PStringHashtable();
		setDefaultHeaders(headers);
	}
	/**
	 * Creates an output stream.
	 */
	public OutputStream getOutputStream() throws IOException {
		os = con.getOutputStream();
		return os;
	}
	/**
	 * Creates an input stream .
	 */
	public InputStream getInputStream() throws IOException {
		is = con.getInputStream();
		return is;
	}
	/**
	 * This function sets the default values for response content-type and content-length
	 * fields.
	 * @param ht Hashtable The Hashtable containing headers and values
	 */
	private void setDefaultHeaders(Hashtable ht) {
		// These defaults exist only until the first parse, because retrieveHeadersFromResponse
		// clears the table before filling it.
		ht.put("content-type", "");
		ht.put("content-length", new Integer(-1));
	}
	/**
	 * Gets the status code from an HTTP response message.
	 * For example, in the first line of the HTTP response
	 * <code>Status-Line</code>:
	 *     <code>HTTP/1.0 200 OK</code>
	 * the status code is <code>200</code>.
	 * @return the HTTP Status-Code, or -1 if no valid response code.
	 */
	public int getStatusCode() throws IOException, DKXDOError {
		// The first call blocks reading the status line and headers from the connection. Later
		// calls return the cached values.
		if (responseParsed == false) {
			retrieveHeadersFromResponse(true);
			responseParsed = true;
		}
		return statusCode;
	}
	/**
	 * Gets the response-phrase from an HTTP response message.
	 * For example, in the first line of the HTTP response
	 * <code>Response-Phrase</code>:
	 *     <code>HTTP/1.0 200 OK</code>
	 * the response-phrase is <code>OK</code>.
	 * @return the HTTP response-phrase
	 */	
	public String getResponseLine() throws IOException, DKXDOError {
		if(responseParsed==false){
			retrieveHeadersFromResponse(true);
			responseParsed=true;
		}
		return reasonPhrase;
	}
	/**
	 * Returns the content type.
	 * @return the MIME type that describes the content type of
	 *          the resource in the HTTP response, or 
	 *          <code>null</code>, if no MIME type was supplied in the
	 *          response header. 
	 */
	public String getContentType() throws IOException, DKXDOError {
		return getHeaderField("content-type");
	}
	/**
	 * Returns the content length of the resource in the HTTP response.
	 * @return the content length specified in the Content-Length
	 *          field of the HTTP response header, or
	 *          <code>-1</code>, if no such field has been received in the
	 *          HTTP response. 
	 */
	public long getContentLength() {
		// Parses the header text rather than using the contentLength field. A missing or
		// unparseable value gives -1.
		return getHeaderFieldInt("content-length", -1);
	}
	/**
	 * @return <code>Hashtable</code> holding headers and their respective values.
	 */
	public Hashtable headers() throws IOException, DKXDOError {
		if (responseParsed == false) {
			retrieveHeadersFromResponse(true);
		        responseParsed = true;
		    }
		return headers;
	}
	/**
	 * Returns the value of the named header field.
	 * @return the value of the header field or 
	 *          <code>null</code>, if no such field has been received in the HTTP header.
	 * @param name the name of a header field.
	 */
	public String getHeaderField(String name) throws IOException, DKXDOError {
		if (responseParsed == false) {
			retrieveHeadersFromResponse(true);
			responseParsed = true;
		    }
		PCaseInsensitiveString ci = new PCaseInsensitiveString(name);
		return (String) headers.get(ci);
	}
	/**
	 * Returns the value of the named header field.
	 * @return the value of the header field or 
	 *          the default vlaue, <code>defaultVal</code>, if no such
	 *          field has been received in the HTTP header.
	 * @param name the name of a header field.
	 * @param defaultVal the default value, if the named field wasn't found.
	 */
	public int getHeaderFieldInt(String name, int defaultVal) {
		// Any exception, including non-numeric text, is logged at info level, and the call falls
		// back to defaultVal.
		try {
			String val = getHeaderField(name);
			if (val != null)
				return Integer.parseInt(val);
		} catch (Exception e) {
			if (_log != null) _log.info(PDKLogUtil.format_msg_exception(e));
		}
		return defaultVal;
	}
	/**
	 * Gets the status code from an HTTP response message. Also retrieves the headers from
	 *  the response. Interim 1xx responses are skipped.
	 *
	 */
	private synchronized void retrieveHeadersFromResponse(boolean use_read_timeout) throws IOException, DKXDOError {
		do {
			
			// The stream is fetched on the first pass and reused for later interim responses.
			if (is == null){
				is = getInputStream();
			}
			// Retrieve the actual response headers from the server
			headers.clear();
			// The table was cleared just above, so headers from an interim response never mix into
			// the final one.
			String raw_response = readResponseHeaders(is);
			if (_log != null && _log.isEnabled_debug())
				_log.debug("  PHttpResponse::retrieveHeadersFromResponse -> Response Headers = \n"+raw_response);

			// set the response headers into a Hashtable
			parseResponseHeaders(raw_response);

		} while ((statusCode == 100 && use_read_timeout == true) || (statusCode > 101 && statusCode < 200));
		
		// A 100 reaches this point only when use_read_timeout is false. In that case contentLength
		// and contentType keep their previous values.
		if (statusCode == 100) {
			return;
		}
		
		contentLength = parseContentLengthHeader();
		
		contentType = parseContentTypeHeader();
	}

	/**
	 * Holds the first seven bytes, e.g. "HTTP/1.", which is enough to test for the "HTTP/" or
	 * "HTTP " prefix. These fields are reset only after a full header block has been returned.
	 */
	private byte buf[] = new byte[7];
	private int buf_pos = 0;
	private StringBuffer hdrBuf = new StringBuffer(400);
	private boolean reading_lines = false;
	/**
	 * bol means at the start of a line, where a LF marks the empty line that ends the headers.
	 * got_cr holds a CR back until the next byte decides whether it is kept.
	 */
	private boolean bol = true;
	private boolean got_cr = false;
	
	private String readResponseHeaders(InputStream is) throws IOException {
		int c = 0;

		if (_log != null && _log.isEnabled_debug())
			_log.trace("  PHttpResponse::readResponseHeaders -> buf_pos = "+buf_pos);
		
		if (reading_lines == false) {
			try{
				
				// skip leading whitespace, then read the first seven bytes of the version string
				while (buf_pos == 0) {
					// Leading whitespace such as blank lines is dropped. End of stream before any
					// byte means an empty response.
					c = is.read();
					if (c == -1){
						if (_log != null) _log.error("PHttpResponse::readResponseHeaders(): The response from the webserever is empty");
						throw new EOFException(DKMessage.getMessage(567));
					}
					if (!Character.isWhitespace((char) c)) {
						buf[0] = (byte)c;
						buf_pos = 1;
					}
				}
							
				while (buf_pos < buf.length) {
					// read may return fewer bytes than requested, so the loop continues until all
					// seven bytes have arrived.
					int b = is.read(buf, buf_pos, buf.length - buf_pos);
					if (b == -1){
						if (_log != null) _log.error("PHttpResponse::readResponseHeaders(): Error occurred while reading the first seven bytes the HTTP version string from response");
						throw new EOFException(DKMessage.getMessage(567));
					}
					buf_pos += b;
				}
			}catch(EOFException eofe){
				if (_log != null) _log.error(PDKLogUtil.format_msg_exception(eofe));
				throw eofe;
			}
				
			for (int i = 0; i < buf.length; i++) {
				hdrBuf.append((char)buf[i]);
			}
			if (_log != null && _log.isEnabled_debug())
				_log.debug("  PHttpResponse::readResponseHeaders -> HTTP Version = "+hdrBuf.toString());
		
			reading_lines = true;
		}
		
		// NOTE:
		// now the buffer must start with "HTTP/" or "HTTP ", otherwise it's an unknown protocol 
		if (hdrBuf.toString().startsWith("HTTP/") || hdrBuf.toString().startsWith("HTTP ")) {
			readLinesFromResponse(is);
		}
		else {
 			// unknown protocol
			if (_log != null) _log.error("  PHttpResponse::readResponseHeaders() -> UNKNOWN HTTP VERSION");
		}
			
		// On an unknown protocol, only the seven prefix bytes are returned, and the rest of the
		// header block stays unread.
		String ret = hdrBuf.toString();
		// Reset so the next call, e.g. after a 1xx, starts a new message.
		hdrBuf.setLength(0);
			
		buf_pos = 0;
		reading_lines = false;
		bol = true;
		got_cr = false;
		 
		return ret;
	}
	
	/**
	 * Reads until an empty line. CRLF and bare LF both become '\n', and a line starting with a
	 * space or tab is folded into the previous line. Example: "Host: a\r\n b\r\n\r\n" after the
	 * prefix yields "Host: a b\n".
	 */
	private void readLinesFromResponse(InputStream is) throws IOException {
		if (_log != null && _log.isEnabled_debug())
			_log.debug("+ PHttpResponse::readLinesFromResponse");

		//read until an empty line ends the headers
		loop : for (;;) {
			int c = is.read();
			
			switch (c) {
				case -1:
					// The message carries the partial header text read so far.
					throw new EOFException(DKMessage.getMessage(568) + hdrBuf);
				case 10:		// eat LFs
					if (bol) {
						break loop;
					} else {
						hdrBuf.append('\n');
						bol = true;
						got_cr = false;
					}
					break;
				case 13:
					got_cr = true;
					break;
				case 32:
				case 9:
					if (bol) {
						// Overwrites the '\n' that ended the previous line with a space. The space
						// or tab itself is not stored.
						hdrBuf.setCharAt(hdrBuf.length() - 1, ' ');		// continuation
						bol = false;
						break;
					}
					// fall through
				default:
					// A held CR is written only when something other than LF follows it.
					if (got_cr) {
						hdrBuf.append('\r');
						got_cr = false;
					}
					// c is 0..255 at this point, since -1 was handled above, so each byte becomes
					// exactly one char.
					hdrBuf.append((char)(c & 0xff));
					bol = false;
					break;
			}
		}
		if (_log != null && _log.isEnabled_debug())
			_log.debug("- PHttpResponse::readLinesFromResponse");
	}
	
	/**
	 * Parses the headers from response and stores them in a Hashtable. The parsed headers can later be obtained using the
	 * headers() function
	 * @param s String The raw response headers received from the Http server
	 */
	private void parseResponseHeaders(String s) throws ProtocolException,DKXDOError{
		// Splitting on CR and LF skips empty tokens, so the first token is always the status line.
		StringTokenizer tokens = new StringTokenizer(s, "\r\n");
		StringTokenizer st1 = null;
		
		//get status line information
		if (_log != null && _log.isEnabled_debug())
			_log.debug("  PHttpResponse::parseResponseHeaders -> Response headers = \n"+s);
		try{
			String statusLine = tokens.nextToken();
		
			if (_log != null && _log.isEnabled_debug())
				_log.trace("  PHttpResponse::parseResponseHeaders -> Status-Line = "+statusLine);
		
			//extract the http-version and status Code
			st1 = new StringTokenizer(statusLine," \t");
			http_version = st1.nextToken();
			// A non-numeric code throws NumberFormatException here, which the catch below does not
			// handle.
			statusCode = Integer.valueOf(st1.nextToken()).intValue();
			// The bare "HTTP" form of the version is treated as HTTP/1.0.
			if (http_version.equalsIgnoreCase("HTTP"))
				http_version = "HTTP/1.0";
		}catch (NoSuchElementException e){
			if (_log != null) _log.error("  PHttpResponse::parseResponseHeaders -> error parsing the status line to get the status code or http-version");
			throw new DKXDOError(DKMessageICM.getMessage(5026), 5026);
		}
		
		try{
			// The empty delimiter set returns the rest of the line as one token, inner spaces
			// included. Example: "HTTP/1.1 404 Not Found" gives "Not Found". A missing phrase
			// gives "".
			reasonPhrase = st1.nextToken(""); // get reason-phrase
			reasonPhrase = reasonPhrase.trim();
		}catch (NoSuchElementException e){
			if (_log != null) _log.error("  PHttpResponse::parseResponseHeaders -> Error parsing the response for reason phrase");
			reasonPhrase = "";
		}

			// get header-fields
		parseHeaderFields(tokens, headers);
	}

	/**
	 * Each line is split at the first ':', or at the first space if there is no colon. A name not
	 * in singleValueHeaders accumulates values, e.g. "Via: a" then "Via: b" gives "a, b". For
	 * single-value names, the last value wins.
	 */
	private void parseHeaderFields(StringTokenizer tokens, PStringHashtable ht) throws ProtocolException {
		
		String sub;
		while (tokens.hasMoreTokens()){
			String head_val;
			sub = tokens.nextToken();
			int colon = sub.indexOf(':');
			
			//if ':' is not used as the delimiter in the response
			//headers then 'space' is attempted.
			if ( colon == -1 )
				colon = sub.indexOf(' ');
			
			//if no space too exists no headers can be parsed from the response
			if ( colon == -1 ){
				if (_log != null) _log.error("  PHttpResponse::parseHeaderFields -> Invalid Header format. The headers from response cannot be parsed");
				// Stops at the first line with neither ':' nor a space, and ignores all later
				// lines without throwing.
				break;
			}
			String hd = ((String)sub.substring(0, colon)).trim();
			String val = ((String)sub.substring(colon + 1)).trim();
			
			if (_log != null && _log.isEnabled_debug())
				_log.debug("  PHttpResponse::parseHeaderFields -> Header-Name:"+hd+
					"   "+"Header-Value:"+val);
			if (!singleValueHeaders.containsKey(hd.toLowerCase())) {
				head_val = (String)ht.get(hd);
				if (head_val != null) {
					val = head_val + ", " + val; 
				}
			}
			ht.put(hd,val);
		}
	}
	/**
	 * Extracts the content-length from response headers.
	 * @return -1 if there is no content-length header, 0 if content-length is invalid, else the content-length
	 */
	private long parseContentLengthHeader(){

		// Returns -1 when the header is absent. Negative, non-numeric, or out-of-int-range text
		// gives 0, e.g. "-5" gives 0 and "abc" gives 0.
		int contentLength;
		contentLength = -1;
		String cl_string = (String) headers.get("Content-Length");
		if (cl_string != null) {
			try {
				contentLength = Integer.parseInt(cl_string);
				if (contentLength < 0 ) {
						throw new NumberFormatException();
				} 
			} catch (NumberFormatException nfe ) {
					if (_log != null) _log.error("  PHttpResponse::parseContentLengthHeader -> Invalid Content-length header received: "+cl_string);
					contentLength = 0;
			}
		}
		return contentLength;
	}

	/**
	 * Extracts the content-type from the response headers.
	 * @return null if there is no content-type header else the content-type.
	 */
	private String parseContentTypeHeader(){
		String contentType;
		contentType = null;
		try{
			contentType = (String) headers.get("Content-Type");
			if (_log != null && _log.isEnabled_debug())
				_log.debug("  PHttpResponse::parseContentTypeHeader -> Content-Type = " + contentType);
		}catch (Exception e){
			if (_log != null) _log.error(PDKLogUtil.format_msg_exception(e));
		}
		return contentType;
	}
	
	/**
	 * Kept lowercase because parseHeaderFields compares against the lowercased header name.
	 */
	private static final String[] singleValues = {
		"age", "location", "content-base", "content-length",
		"content-location", "content-md5", "content-range", 
		"content-type", "date", "etag", "expires", 
		"proxy-authenticate", "retry-after"
	};
	static {
		singleValueHeaders = new Hashtable(singleValues.length);
		for (int i = 0; i < singleValues.length; i++) {
			singleValueHeaders.put(singleValues[i], singleValues[i]);
		}
	}
}
