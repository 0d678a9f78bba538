package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Sends one POST request to an HTTP resource manager through PHttpURLConnection, with its
 * parameters passed either as request headers or as a URL query string. Call openConnection first,
 * then one sendHTTPRequest or write variant, then getHTTPResponse.
 */
public class PHttpPut {
	public static final int MULTIPARTFORMDATA = 1;
	public static final int WWWURLENCODEDDATA = 2;

	private static final int PROTOCOLNOTSUPP = 386;
	private static final String DOUBLEQUOTE = "\"";
	private static final String CRLF = "\r\n";
	private static final byte[] CONTENTTYPE = "Content-Type: ".getBytes();
	private static final byte[] USERAGENT = "User-agent: ICM/8.0.0.0".getBytes();
	

	private boolean DEBUG = false;
	private boolean LOGDEBUG = false;
	private boolean LOGENTRYEXIT = false;
	private boolean LOGTRACE = false;

	private int _resCode = -1;
	private String _httpResMsg = null;

	/**
	 * This field belongs to each instance. openConnection clears it and then sets it
	 * only for platform code 3, so a tuple from an earlier open does not reach a later request.
	 */
	private String rmTuple = null;
	private StringBuffer logBuf = null;

	public static final int ENTITYHEADER = 0;

	private static int formtype;
	private PByteBufferICM bb;
	private String filename;
	private String mimetype;
	private byte[] content; //to load all bytes of content in one time
	private byte[] buffer;
	private URL url = null;
	private PHttpURLConnection urlconn = null;
	private InputStream is = null;
	private boolean sendParmsAsEntityHeaders = false;
	Hashtable rmParmsList=null;
	OutputStream os=null;
	private dkLog logger = null;
	public PHttpPut()
	{
	}
	/**
	 * The log-level flags are read once here, so later changes to the logger's levels do not
	 * affect this instance.
	 */
	public PHttpPut(dkLog logger)
	{
		this.logger = logger;
		if(logger.isEnabled_debug())
			LOGDEBUG = true;
		if(logger.isEnabled_trace_entry_exit())
			LOGENTRYEXIT = true;
		if(logger.isEnabled_trace())
			LOGTRACE = true;
		logBuf = new StringBuffer();
	}

	/**
	* add user-agent header info.
	* @param header user agent info.
	*/

	private void addUserAgentHeader(String header) throws IOException {
		urlconn.setRequestProperty("user-agent",header);
	}

	private void addFileDataHeader(String name) {
	}

	private void addMimeHeader(String contentType) throws IOException {
		urlconn.setRequestProperty("Content-Type", contentType);
	}

	private void addContentLengthHeader(long length) throws IOException{
		urlconn.setRequestProperty("content-length", String.valueOf(length));
	}

	private void addContentTypeHeader(String type) throws IOException{
		urlconn.setRequestProperty("Content-type", type);
	}

	public void addEntityHeader(String key, String value) throws IOException{
		urlconn.setRequestProperty(key, value);
	}

	private void initByteBuffer() {
	}


/**
	* return length of byte buffer; the byte buffer is not used.
	* @return always 0.
	*/
	public int getBufferLength(){

		int returnLength = 0;
		
		return returnLength;
	}
	/*This generally returns the HTTP response code*/
	public int getResponseCode() {
		return _resCode;
	}
	
	private void setResponseCode(int responseCode) {
		_resCode = responseCode;
	}

	/*This generally returns the HTTP response message*/
	public String getResponseMessage() {
		return _httpResMsg;
	}
	
	private void setResponseMessage(String responseMessage) {
		_httpResMsg = responseMessage;
	}

	public void setContentInputStream(InputStream is) {
		this.is = is;
	}
	
	public void setSendParmsAsEntityHeaders(boolean sendParmsAsEntityHeaders){
		this.sendParmsAsEntityHeaders = sendParmsAsEntityHeaders;
	}
	
	public boolean getSendParmsAsEntityHeaders() {
		return sendParmsAsEntityHeaders;
	}

	private URL createURI(String protocol, String host, int port, String file, boolean entityHeaders) throws DKException, Exception {
		if (LOGTRACE) 
			logger.trace("+ PHttpPut::createURI");
		URL url = null;
		
		// The scheme is matched case-insensitively, so "HTTP" is accepted. Any other scheme throws
		// DKUsageError 386.
		if (protocol.compareToIgnoreCase("http") == 0) /* be sure protocol is http */
		{	
		
			if (entityHeaders)
			{
				// Port 0 means no explicit port, so the URL uses the scheme's default.
				if ( port == 0)//use the default port
					url = new URL(protocol, host, file);
				else
					url= new URL(protocol, host, port, file);
			}
			else
			{
				if ( port == 0)//use the default port
				{
					String qs = (rmParmsList == null) ? "" : prepareQueryString(rmParmsList);
					url = new URL(protocol, host, file + qs);
				}
				else
				{
					String qs = new String(prepareQueryString(rmParmsList));
					String fileAndParms = file+qs;
					url = new URL(protocol, host, port, fileAndParms);
				}
			}
			if (LOGTRACE) 
				logger.trace("  PHttpPut:createURI -> sendParmsAsEntityHeaders = "+ entityHeaders + " , URL = " + url);
			if(logger.isEnabled_trace()){
				logger.trace("- PHttpPut::createURI");
			}
			return url;

		}
		logger.error("PHttpPut::createURI(): protocol is not HTTP, protocol = " + protocol);
		throw new DKUsageError(DKMessage.getMessage(PROTOCOLNOTSUPP), PROTOCOLNOTSUPP);
	}

	private PHttpURLConnection createConnection(URL u) throws Exception {
		// The request method is always POST.
		String reqType = "POST";
		try
		{
			urlconn = new PHttpURLConnection(u, logger);
			urlconn.setRequestMethod(reqType.toUpperCase());
		}
		catch (Exception e)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw e;
		}
		return (PHttpURLConnection)urlconn;
	}


  public void closeConnection() throws Exception
  {
    if(logger.isEnabled_debug())
      logger.debug("PHttpPut::closeConnection()--> close the http connection");
    urlconn.disconnect();
  }

	/*
	Open a URL connection and return a PHttpURLConnection object
	@param DKRMInfo object containing details about the url
	@param Hashtable of parameters to be passed to the url
	@param boolean indicating whether these parameters are entity headers of url querystring

	@returns http url connection, PHttpURLConnection
	*/
	public PHttpURLConnection openConnection(DKRMInfoICM rminfo, Hashtable rmParms, boolean entityHeaders) throws DKException, Exception {
		URL u = null;

		if (logger.isEnabled_trace())
		{
			logger.trace("+ PHttpPut::openConnection");
		}
		if (rminfo == null)
		{
			throw new DKException(
				DKMessage.getMessage(3854)
				+"; rminfo = NULL", 3854);
		}

		String protocol = rminfo.getProtocol();
		String host 	= rminfo.getHost();
		int port		= rminfo.getPort();
		String servlet	= rminfo.getServlet();
		this.rmParmsList = rmParms;

		if (LOGTRACE && rmParms == null)
			logger.trace("  PHttpPut::openConnection -> rmParmsList = "+ "NULL");

		try
		{

			//if entityHeaders = true, the parameters are sent as Header records.
			//if entityHeaders = false, the parameters are sent in the Query String in the URL.
			setSendParmsAsEntityHeaders(entityHeaders);
			// Cleared on every open so that the tuple always reflects the current rminfo.
			rmTuple = null;

			/* Check the RM platform operating system; 390 needs an RMTuple */
			if (rminfo.getRMPlatform() == 3)
			{
				logger.trace("PlatForm is 390, so create RMTuple");
				rmTuple = rminfo.getRMTuple();
			}

			u = createURI(protocol, host, port, servlet, sendParmsAsEntityHeaders);
			urlconn = createConnection(u);
		}
		catch (Exception e)
		{
			// DKExceptions, including the unsupported-protocol error, pass through unchanged.
			// Other failures become error 5161 with the URL, which is still null if URL creation
			// failed.
			if (e instanceof DKException)
				throw e;
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(DKMessageICM.getMessage(5161)+ " url = "+ u, 5161);
			}
		}
			if (logger.isEnabled_trace())
				logger.trace("- PHttpPut::openConnection");

		return urlconn;
	}

	/*
	Prepare the NVPList for the URL String

	@param Hashtable of parameters
	@returns String of NVPList in RFC2396 Standards to add to the URL String
	*/
	private String prepareQueryString(Hashtable rmParms) {
		StringBuffer qryString = new StringBuffer();
		Enumeration e = rmParms.keys();
		String key = null;
		String value = null;
		String encodedKey = null;
		String encodedValue = null;
		// count is 1 until the first pair is written, so only that pair gets "?".
		int count = 1;
		while(e.hasMoreElements())
		{
			key = (String)e.nextElement();
			value = (String)rmParms.get(key);
			if(value != null)
			{
				if ( value.trim().length() > 0)
				{
					encodedKey = URLEncoder.encode(key);
					encodedValue = URLEncoder.encode(value);
					if (count == 0)
						qryString.append("&" + encodedKey +"="+encodedValue);
					else
						qryString.append("?" + encodedKey +"="+encodedValue);
					count = 0;
				}
			}
		}
		if(LOGDEBUG)
			logger.trace("PHttpPut::prepareQueryString():qryString="+qryString.toString());
		return qryString.toString();
	}
	
	/**
	 * Same rules as the overload above, but it reads the rmParmsList field that openConnection
	 * set.
	 */
	private String prepareQueryString() {
		StringBuffer qryString = new StringBuffer();
		Enumeration e = rmParmsList.keys();
		String key = null;
		String value = null;
		String encodedKey = null;
		String encodedValue = null;
		int count = 1;
		while(e.hasMoreElements())
		{
			key = (String)e.nextElement();
			value = (String)rmParmsList.get(key);
			if(value != null)
			{
				if ( value.trim().length() > 0)
				{
					encodedKey = URLEncoder.encode(key);
					encodedValue = URLEncoder.encode(value);
					if (count == 0)
						qryString.append("&" + encodedKey +"="+encodedValue);
					else
						qryString.append("?" + encodedKey +"="+encodedValue);
					count = 0;
				}
			}
		}
		return qryString.toString();
	}

	public void loadContent(byte[] content) {
		this.content = content;
	}

	public void write(
		byte[] data,
		String contentType) throws DKException, Exception {
		
		// Every header is set before getOutputStream, and the body is written only after that.
		urlconn.setRequestProperty("User-Agent", "ICM/8.0.0.0");
		// Taken from data.length, so data must not be null.
		urlconn.setRequestProperty("Content-Length", String.valueOf(data.length));
		urlconn.setRequestProperty("Content-Type", contentType);
		/* rmTuple is only set for 390 resource managers */
		if (rmTuple != null)
		{
			// The tuple is sent as given; nothing here encodes it.
			urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
		}

		if(getSendParmsAsEntityHeaders()){
			addEntityHeaderInfo();
		}
		
		os = urlconn.getOutputStream();
		os.write(data);	
	}
	
	/**
	 * contentLength is sent as Content-Length unchecked, so the stream must supply exactly that
	 * many bytes.
	 */
	public void write(
		InputStream is,
		long contentLength,
		String contentType) throws DKException, Exception {
		
		long length = contentLength;
		urlconn.setRequestProperty("User-Agent", "ICM/8.0.0.0");
		urlconn.setRequestProperty("Content-Length", String.valueOf(length));
		urlconn.setRequestProperty("Content-Type", contentType);
		/* rmTuple is only set for 390 resource managers */
		if (rmTuple != null)
		{
			urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
		}
		
		if(getSendParmsAsEntityHeaders()){
			addEntityHeaderInfo();
		}
		
		os = urlconn.getOutputStream();
		
		streamCopy(is,os);	
	}
	
	public void sendHTTPRequest(InputStream in, long length, String mimetype)
		throws DKException, Exception {
		write(in,length,mimetype);
	}
	public void sendHTTPRequest(byte[] buffer,String mimetype)
		throws DKException, Exception {
		write(buffer,mimetype);
	}
	/**
	 * The file length is read before the stream opens, so a file that changes in between is sent
	 * with a stale Content-Length.
	 */
	public void sendHTTPRequest(String sFilename, String itemDataMimetype)
		throws DKException, Exception {

		File upFile = new File(sFilename);
		long length = upFile.length();
		FileInputStream fis = upFile.exists() ? new FileInputStream(sFilename) : null;
		try {
			if(upFile.exists()) {

				urlconn.setRequestProperty("User-Agent", "ICM V8.1");
				urlconn.setRequestProperty("content-length", String.valueOf(length));
				urlconn.setRequestProperty("Content-Type", itemDataMimetype);
				/* rmTuple is only set for 390 resource managers */
				if (rmTuple != null)
				{
					urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
				}

				if(getSendParmsAsEntityHeaders()){
					addEntityHeaderInfo();
				}
				
				os = urlconn.getOutputStream();
				streamCopy(fis,os);

			}
			else {
				throw new DKXDOError(DKMessage.getMessage(370), 370);
			}
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// The file stream is closed whether the copy completes or throws.
			if (fis != null) {
				fis.close();
				fis = null;
			}
		}
	}
	
	/**
	 * Copies in 1024-byte chunks and flushes after each write. Both streams are locked for the
	 * whole copy.
	 */
	private void streamCopy(InputStream is, OutputStream os) {

		try{

			byte buff[] = new byte[1024];
			synchronized (is) {
			    synchronized (os) {
					int MB = 0;
			        int read_rc = 0;
					int count = 0;
			        while(true){
			            count++;
			            read_rc = is.read(buff);
			            if(read_rc == -1)
			                break;
			            os.write(buff, 0, read_rc);
			            os.flush();
						// 1024 reads of a full 1024-byte buffer is 1 MiB, so MB counts mebibytes
						// only when every read fills the buffer.
						if(count == 1024){
							MB++;
							count = 0;
							if(DEBUG)
							System.out.println("read "+MB+"  MB");
						}
			        }
				}
			}
		}catch(Exception e){
			
        	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Only non-blank values become headers, matching the filter used for the query string. The key
	 * is used as the header name without change.
	 */
	public void addEntityHeaderInfo(Hashtable rmParmsList)throws IOException{
	
		Enumeration e = rmParmsList.keys();
		String key = null;
		String value = null;
		while(e.hasMoreElements())
		{
			key = (String)e.nextElement();
			value = (String)rmParmsList.get(key);
			if((value != null) && (value.trim().length() > 0))
			{
				urlconn.setRequestProperty(key, value);
			}
		}
		
	}
	
	public void addEntityHeaderInfo()throws IOException{
	
		Enumeration e = rmParmsList.keys();
		String key = null;
		String value = null;
		while(e.hasMoreElements())
		{
			key = (String)e.nextElement();
			value = (String)rmParmsList.get(key);
			if((value != null) && (value.trim().length() > 0))
			{
				urlconn.setRequestProperty(key, value);
			}
		}
		
	}
	
	
	/**
	 * Sends a request with no body: Content-Length is 0 and Content-Type is fixed. getOutputStream
	 * is called only for its side effect; the returned stream is not used.
	 */
	public void sendHTTPRequest()
		throws DKException, Exception {

		urlconn.setRequestProperty("User-Agent", "ICM V8.1");
			
			/* rmTuple is only set for 390 resource managers */
		if (rmTuple != null)
		{
			urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
		}

		urlconn.setRequestProperty("content-length", "0");
		urlconn.setRequestProperty("Content-Type", "application/binary");

		if(getSendParmsAsEntityHeaders()){
			addEntityHeaderInfo();
		}
		urlconn.getOutputStream();

	}

	/*
	This function reads content from server's response and returns it in
	byte array.The response from server includes header info followed by data.
	We do not care to return the header info.

	@return	byte array containing data in response.
	*/
	public byte[] getHTTPResponse() throws DKException, Exception {

		byte[] data = null;
		BufferedInputStream bis;
		int resp_code = 0;
		String contentType = null;
		int contentLength = 0;
		int count = 0;
		int offset = 0;
		int remainingLength = 0;

		//-----------Read response from server into byte array:
		try{
			resp_code = urlconn.getResponseCode();
			setResponseCode(resp_code);
			setResponseMessage(urlconn.getResponseLine());
			contentType = urlconn.getContentType();
			// A long is narrowed to int here, so lengths above Integer.MAX_VALUE do not fit.
			contentLength = (int)urlconn.getContentLength();

			if (LOGDEBUG)
				logger.trace("  PHttpPut::getHTTPResponse -> response code = "+ resp_code
					+", contenttype = "+contentType+", contentlength = "+contentLength);
			count = 0;
			offset = 0;
			remainingLength = contentLength;
			// Read response, store it in byte array:
			if (contentLength > 0) {
				data = new byte[contentLength];

				bis = new BufferedInputStream(urlconn.getInputStream());
				if (contentLength <= 0)
				{
					bis.read(data, 0, data.length);
				}
				else {
					// Reads until the buffer is full; an early end of stream is an error. For example, with length
					// 3000 and reads of 1024, 1024 and 952, offset reaches 3000 and
					// remainingLength reaches 0.
					do {
						count = bis.read(data, offset, remainingLength);
						if (count == -1)
							throw new IOException("End of stream before content length was read");

						offset += count;
						remainingLength -= count;
					} while (count != contentLength && count != -1 && remainingLength != 0);
				}
			}

			// Only 404 and 500 throw. Any other code returns normally, so callers check
			// getResponseCode.
			if (resp_code == 200 || resp_code == 201) 
			{
				if (logger.isEnabled_info())
					logger.info("  DKLobICM: HTTP PUT Response: data stored.");
			}
			else if (resp_code == 404 || resp_code == 500)
			{
				throw new DKException(
					DKMessageICM.getMessage(5410)
					+" [HTTP RC = " + resp_code +"]", 5410);
			}
		}
		catch (SocketException  e)
		{
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException(DKMessageICM.getMessage(5107), 5107);
		}
		catch (Exception e)
		{
			if (e instanceof DKException)
				throw e;
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}		
		
		return data;
	}

}
