/*
 * Fetches HTTP resources for a crawler by speaking HTTP/1.0 directly over a socket from
 * SocketFactory, on top of URLConnection. The constructor spaces out requests to the same
 * host:port through a shared timestamp cache, then reuses or builds a per-host RobotsProcessor
 * held in a shared LRU cache. connect refuses paths the robots rules disallow, sends the request
 * line and headers, and parses the status line and headers itself. It follows at most four
 * redirects and turns 304, 404 and other non-success codes into exceptions. Request headers
 * collect in requestPropertyMap until the first send freezes them into a header buffer, so the
 * setters throw once connected.
 */
package com.ibm.gcs.netutil;

import com.ibm.gcs.GCS;
import com.ibm.gcs.component.GCSThreadGroup;
import com.ibm.gcs.component.config.Globals;
import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.netutil.http.GCSHttpCookieDB;
import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.netutil.http.RobotsProcessor;
import com.ibm.gcs.resourcepool.DefaultResourceCollection;
import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.util.LRUHashCache;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

import java.util.Base64;

 
 
 
/**
 * Each instance holds one request's state (method, headers, body, socket, response); the robots,
 * lock, timing and header-key tables are static and shared by every instance.
 */
public class GCSHttpConnection extends URLConnection {

    
    /**
     * Used whenever the URL carries no explicit port, that is when getPort returns -1.
     */
    static final int HTTP_PORT = 80;

	/**
	 * Capacity of the LRUHashCache that maps a host:port key to the time it was last allowed a
	 * request.
	 */
	private static final int _LAST_TIME_CRAWLED_CACHESIZE 	= 1000;
	/**
	 * Minimum gap in milliseconds between two requests to the same host:port key, enforced by
	 * checkIfAllowedToCrawl.
	 */
	private static final int _TIME_TO_WAIT_BETWEEN_CRAWLS 	= 1000;

    /**
     * When true, Set-Cookie values go to GCSHttpCookieDB after each header read, and stored
     * cookies are sent back as a Cookie header.
     */
    public static boolean cookieDBOn = false;
    private URL _tempURL = null;			   
    /**
     * URL string as it was when connect began, before any redirect; _readHeaders credits cookies
     * to it, and getContentType logs it.
     */
    private String originalURL = null;
    /**
     * Extension taken from originalURL in connect; getContentType's third source, so it stays null
     * before connect.
     */
    private String fileExtension = null;
    
    public static boolean pdfToHtmlConversionOn = true;

    public static final String HTTP_VERSION  = "HTTP/1.0";

    public static final String HTTP_GET      = "GET";
    public static final String HTTP_POST     = "POST";
    public static final String HTTP_HEAD     = "HEAD";
    public static final String HTTP_PUT      = "PUT";
    public static final String HTTP_DELETE   = "DELETE";
    public static final String HTTP_TRACE    = "TRACE";
    public static final String HTTP_OPTIONS  = "OPTIONS";
    public static final String HTTP_CONNECT  = "CONNECT";

    /**
     * setRequestMethod accepts only these exact, case-sensitive names.
     */
    public static final String[] supportedRequestMethods =
	{ HTTP_GET, HTTP_POST, HTTP_HEAD,
	  HTTP_PUT, HTTP_DELETE,
	  HTTP_TRACE, HTTP_OPTIONS, HTTP_CONNECT 
    };
    
    public static final String CRLF          = "\r\n";
    public static final String SPC           = " ";
    /**
     * Kept lowercase because _readHeaders lowercases every response header name before storing it.
     */
    public static final String SET_COOKIE    = "set-cookie";
    public static final String IF_MODIFIED_SINCE = "If-Modified-Since";
    public static final String AUTHORIZATION = "Authorization";
    public static final String LAST_MODIFIED = "last-modified";

    /**
     * Byte count of outContent in the platform default charset, sent as Content-Length; -1 when
     * there is no body.
     */
    private int outContentLength = -1;
    /**
     * Request body; null means no body, which also decides whether connect expects a 100 interim
     * status.
     */
    private String outContent    = null;

    private String method        = HTTP_GET;
    /**
     * Pending caller headers; the first initializeMessageHeaders copies them into
     * userMessageHeaders and replaces this with an empty map.
     */
    private HashMap requestPropertyMap = new HashMap();

    /**
     * Both buffers hold "Key: value\r\n" lines; the user buffer has only caller headers, while the
     * system buffer has generated headers followed by a copy of the user ones and is what gets
     * sent.
     */
    private StringBuffer userMessageHeaders   = new StringBuffer();
    private StringBuffer systemMessageHeaders = new StringBuffer();
    /**
     * Ensures headers are built once per target; clearSystemHeaders resets it on a redirect so
     * Host and Cookie are rebuilt for the new URL.
     */
    private boolean initializedMessageHeaders = false;

    private boolean authSet = false;

    /**
     * Static, so after setProxy every connection in the JVM uses the proxy; nothing in this class
     * sets it back to false.
     */
    private static boolean useProxy = false;
    private static String proxyHost;
    private static int proxyPort = 1080;

    /**
     * -1 until a status is read; _getStatus also uses 599, 598 and 597 to mark how far parsing
     * got.
     */
    int responseCode = -1;

    String responseMessage = null;

    /**
     * Response headers from the last _readHeaders call, keyed by trimmed lowercase name.
     */
    Hashtable headers = new Hashtable();

    Socket socket = null;

    /**
     * Result of the first getContentType call that reached a decision, returned unchanged
     * afterwards.
     */
    MimeType cachedMimeType = null;
    /**
     * Shared map that hands out one String instance per lowercase header name, so repeated names
     * across responses reuse it.
     */
    private static Hashtable headerKeyTable = new Hashtable(64);

    static final Boolean trueBoolean  = new Boolean(true);
    static final Boolean falseBoolean = new Boolean(false);

    public static final int DEFAULT_ROBOTS_CACHE_SIZE = 1000;
    /**
     * Robots processors keyed by makeKey(host, port), shared across connections.
     */
    static LRUHashCache robotsProcessorTable;

    /**
     * Maps a host:port key to the object that createRobotsProcessor locks on, so only one thread
     * per key builds a processor at a time.
     */
    public static Map robotsLocksTable;

    /**
     * Response stream, assigned in connect after the request is written; after a 200 or 203 it is
     * positioned at the body.
     */
    private MyInputStream in;

    private RobotsProcessor robotsProcessor = null;
    /**
     * True only when this instance built a new RobotsProcessor; getContent checks it.
     */
    private boolean createdRobotsProcessor = false;

    private static final String CLASS_ID = "netutil.GCSHttpConnection";


    private static final Logger rpLogger = LoggerTree.getLogger("gcs.netutil.http.RobotsProcessor");
    private static final Logger logger = LoggerTree.getLogger("gcs.http.connect");
    private static final Logger rcLogger = LoggerTree.getLogger("gcs.http.NNN");
    private static final Logger rcLogger200 = LoggerTree.getLogger("gcs.http.200");
    private static final Logger rcLogger302 = LoggerTree.getLogger("gcs.http.302");
    private static final Logger rcLogger304 = LoggerTree.getLogger("gcs.http.304");
    private static final Logger rcLogger404 = LoggerTree.getLogger("gcs.http.404");
 
    /**
     * RFC 1123-style date format in GMT; SimpleDateFormat is not thread-safe, so
     * setIfModifiedSince locks on it.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
    private static LRUHashCache _lastTimeCrawledHC;

    static {
        // The format must be set to GMT before first use, or If-Modified-Since dates would be
        // written in local time.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        robotsProcessorTable = new LRUHashCache(DEFAULT_ROBOTS_CACHE_SIZE);
        robotsLocksTable = Collections.synchronizedMap(new HashMap());

		_lastTimeCrawledHC =  new LRUHashCache(_LAST_TIME_CRAWLED_CACHESIZE);
    }

    private static final String copyright =
        "Licensed Materials - Property of Example Vendor\n" +
        "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Example Vendor 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Example Vendor";


    /**
     * Waits until checkIfAllowedToCrawl lets this host:port be requested, then makes sure a
     * non-robots.txt URL has an unexpired RobotsProcessor, building one when the cache has none or
     * only an expired one. Any IOException while building it aborts construction as
     * IOException("no robots.txt"), and a MalformedURLException becomes IOException("malformed
     * URL"), so no connection object exists for such a host.
     */
    public GCSHttpConnection(URL url)
	throws IOException
    {
		// Sets the inherited url field that getURL and robotsAllowed read.
		super(url);

		// wait until this host may be requested again
		// Blocks the constructor, polling every 500 ms, until at least 1000 ms have passed
		// since any connection last requested this host:port.
		while (!checkIfAllowedToCrawl(url))
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				// A stop posted to the thread group ends the wait here, as in URLPool.get.
				GCSThreadGroup.handleEvents();
			}
		}
		
		// A robots.txt URL needs no processor; robotsAllowed also returns true for it.
		if (!isRobotsTxtURL(url))
		{
			robotsProcessor = checkRobotsProcessorTable(url);
			
			// The cached processor is used unless missing or expired; createRobotsProcessor
			// repeats this check under its per-host lock, because another thread may build one in
			// between.
			if (robotsProcessor == null || robotsProcessor.isExpired())
			{
				try
				{
					if (logger.debug)
						logger.debug("creating robots processor for " + url);
					robotsProcessor = createRobotsProcessor(url);
				}
				catch (MalformedURLException e)
				{
					if (logger.debug)
						logger.debug("MalformedURLException: " + url.toExternalForm());
					throw new IOException("malformed URL");
				}
				catch (IOException e)
				{
					if (logger.debug)
						logger.debug("no robots.txt:" + url.toExternalForm());
					throw new IOException("no robots.txt");
				}
			}
		}

		if (logger.debug)
			logger.debug("robots processor constructed for " + url.toExternalForm());
    }

    /**
     * Returns null before headers are read or when the response had no Last-Modified header;
     * _readHeaders stores names lowercased, so the first lookup is the one that matches its keys.
     */
    public String getDateModified(){
	    String value = (String)headers.get(LAST_MODIFIED);
	    if(value == null){
	    	value = (String)headers.get("Last-Modified");	
	    }
	    return value;
    }

    public String getContentEncoding(){
    	return super.getContentEncoding();
    }
    
    /**
     * Buffered stream that adds a byte-wise readLine for the status line and headers, leaving the
     * body unread in the same buffer.
     */
    static class MyInputStream
	extends BufferedInputStream
    {
	MyInputStream(InputStream in){
		super(in);
	}

	/**
	 * Reads one line ending at LF, CR or CRLF and returns it without the terminator; each byte is
	 * appended as a char with no charset decoding. Returns null at end of stream, dropping any
	 * bytes read since the last terminator, e.g. "abc" followed by end of stream yields null.
	 */
	public String readLine()
	    throws IOException 
	{
	    StringBuffer sb = new StringBuffer();
	    byte[] b = new byte[1];
	    boolean done = false;

	    while(!done){
		int lbytes = this.read(b, 0, 1);
		if(lbytes == -1){
		    return null;
		}
		if(b[0] == '\n'){
		    done = true;
		    continue;
		}
		else if (b[0] == '\r'){
		    done = true;
		    // After a CR, one byte is peeked under mark(1); if it is not LF, reset returns it to
		    // the buffer so the next call starts with it, making a lone CR a full terminator.
		    mark(1);
		    this.read(b,0,1);
		    if (b[0]=='\n'){
			continue;
		    }
		    reset();
		    continue;
		}else{
		    sb.append((char)b[0]);
		}
	    }
	    return sb.toString();
	}
    }

    /**
     * Sets the static proxy for all later connections; requests then carry the absolute URL in the
     * request line and no Host header.
     */
    public static void setProxy(String proxyHost, int proxyPort) {
	GCSHttpConnection.proxyHost = proxyHost;
	GCSHttpConnection.proxyPort = proxyPort;
	useProxy = true;

	if(logger.info){
	    logger.info("GCSHttpConnection.HTTP_PROXY", GCSHttpConnection.proxyHost, GCSHttpConnection.proxyPort + "");
	}
    }


    /**
     * Connects on first call, so the returned stream starts at the response body; it is the same
     * MyInputStream that connect read the headers from.
     */
    public synchronized InputStream getInputStream()
	throws IOException
    {
	if(logger.trace){
	    logger.trace("Entering GCSHttpConnection.getInputStream() for "+ url);
	}
	if(!connected){
	    connect();
	}
		
	if(logger.trace){
	    logger.trace("Exitting GCSHttpConnection.getInputStream() for "+ url);
	}
	return in;
    }


    /**
     * Returns -1 whatever the response's Content-Length header says.
     */
    public int getContentLength() {
        return -1;
    }

    /**
     * Runs the request loop: for each attempt it opens a socket to the host or the proxy, sends
     * the request, reads the status and branches on the code. Only 200 and 203 set connected and
     * end the loop; 304, 404, other codes and socket errors throw, a redirect loops to the new
     * URL, and a read timeout loops once more before giving up. Throws FileNotFoundException
     * before any network traffic when robotsAllowed is false.
     */
    public synchronized void connect()
	throws IOException
    {
	if(connected){
	    return;
	}
	URL parsedURL = getURL();
	String urlString = parsedURL.toExternalForm();

	if(logger.trace){
	    logger.trace("Entering GCSHttpConnection.connect() for " + urlString);
	}

	if(!robotsAllowed()) {
	    String errorMsg = "Robots not allowed";
	    if(logger.debug){
			logger.debug(errorMsg);
	    }
	    throw new FileNotFoundException(errorMsg);
	}

	originalURL = urlString;
	fileExtension = URLProcessor.getFileExtension(originalURL);

	// The same default rule is reapplied to each redirect target.
	int port      = (parsedURL.getPort() == -1) ? HTTP_PORT : parsedURL.getPort();
	int connectTimeout   = 4;
	int connectTimeoutMs = connectTimeout * 1000;

	// A configured timeout is used only when strictly between 1000 and 60000 ms; e.g. 500 or 60000
	// keeps the 4000 ms default. The read timeout below follows the same rule with a 6000 ms
	// default.
	int timeout = Globals.getConnectTimeout();
	if (timeout > 1000 && timeout < 60000){
		connectTimeoutMs = timeout;
		if (logger.trace) {
			logger.trace("connect timeout = " + connectTimeoutMs);
		}
	}

	int socketReadTimeout = 6;
	int socketReadTimeoutMs = socketReadTimeout * 1000;

	int readTimeout = Globals.getReadTimeout();
	if (readTimeout > 1000 && readTimeout < 60000){
		socketReadTimeoutMs = readTimeout;
		if (logger.trace) {
			logger.trace("read timeout = " + socketReadTimeoutMs);
		}
	}
		
	// count is raised once per attempt; a read timeout with count below 2 retries, so the first
	// timeout (count 1) retries and the second (count 2) abandons. A redirect resets count so each
	// new target gets the same allowance.
	int retries = 2;
	int count = 0;
    int numRedirects = 0;
	int maxNumRedirects = 4;

    while (!connected) {

        try {
        	// Reset per attempt so a failed attempt never reports the previous attempt's code.
        	responseCode = -1;

	    	++count;

			if (Gatherer.crawlerStatus) Gatherer.threadStatusUpdate('c','c');

            if (useProxy) {
				socket = SocketFactory.getSocket(proxyHost, proxyPort, connectTimeoutMs);
            } else {
				socket = SocketFactory.getSocket(parsedURL.getHost(), port, connectTimeoutMs);
	    	}

	    	// Makes a stalled read throw SocketTimeoutException, an InterruptedIOException, which
	    	// is the retry path below.
	    	socket.setSoTimeout(socketReadTimeoutMs);
		
	    	BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream());
	    	_sendRequest(bos, parsedURL);
	    	in = new MyInputStream(socket.getInputStream());

			if (Gatherer.crawlerStatus) {
				Gatherer.threadStatusUpdate('c','y');
			}
			
			// Waits 400 ms before reading the status line; an interrupt during this sleep reaches
			// the InterruptedException handler, which gives up without retrying.
			Thread.sleep(400);
			
			if (Gatherer.crawlerStatus) {
				Gatherer.threadStatusUpdate('c','z');
			}
			
	    	_getStatus(in);
	    	String responseCodeString = ""+ responseCode;

	    	// With a body, a 100 interim status is followed by its own headers and then the final
	    	// status line; reading both leaves responseCode on the final code. The body was
	    	// already written in _sendRequest.
	    	if(!outContentIsEmpty() && responseCode == 100){
			    _readHeaders(in);

			    _getStatus(in);
	    	}
	    	// Headers are read only here and in the 304 and redirect branches, so in is left at
	    	// the first body byte.
	    	if(responseCode == 200 || responseCode == 203){
			    _readHeaders(in);
                if (rcLogger200.info) {
					String dateModified = getDateModified();
					if(dateModified == null){
					    dateModified = "not reported";
					}
					rcLogger200.info("GCSHttpConnection.200", new Object[] { responseCodeString, urlString, dateModified });
                }
			    connected = true;
	    	}
	    	else if(responseCode == 304){
				if (Gatherer.crawlerStatus) {
					Gatherer.threadStatusUpdate('c','r');
				}
			    // Headers are read before throwing so getDateModified can still report the
			    // server's Last-Modified for a 304.
			    _readHeaders(in);
			    if (rcLogger304.info) {
					String dateModified = getDateModified();
					if(dateModified == null){
					    dateModified = "not reported";
					}
					rcLogger304.info("GCSHttpConnection.304", new Object[] { urlString, dateModified });
			    }
			    if(socket != null){
					socket.close();
			    }
			    throw new FileNotFoundException("HTTP 304");
	    	}
	      	else if(responseCode == 404){
				if (Gatherer.crawlerStatus) {
					Gatherer.threadStatusUpdate('c','r');
				}
			    if (rcLogger404.info) {
					rcLogger404.info("GCSHttpConnection.404", urlString);
			    }           
			   	if(socket != null){
					socket.close();
			    }
			    throw new FileNotFoundException("HTTP 404");
            } else if ((responseCode >= 301 && responseCode <= 303) || responseCode == 307) {
				if (Gatherer.crawlerStatus) {
					Gatherer.threadStatusUpdate('c','r');
				}

                // A redirected robots.txt is reported as 404 instead of being followed.
                if (isRobotsTxtURL(parsedURL)) {
					if (rcLogger404.info) {
					    rcLogger404.info("GCSHttpConnection.404", urlString);
					}
		    		if(socket != null){
						socket.close();
		    		}
					throw new FileNotFoundException("HTTP 404");
                }
		
                numRedirects += 1;
                // With a limit of 4, the fifth redirect makes numRedirects 5 and fails.
                if (numRedirects > maxNumRedirects) {
                    if (rcLogger302.info) {
                        rcLogger302.info("GCSHttpConnection.REDIRECT_MAX", new Object[] { responseCodeString, urlString, numRedirects + "" });
				    }
		    		if(socket != null){
						socket.close();
		    		}
                    throw new IOException("over max redirects");
                }

                _readHeaders(in);
                    
                // Looked up lowercase because _readHeaders lowercases header names.
                String redirectURLString = (String) headers.get("location");

                if (rcLogger302.info) {
					rcLogger302.info("GCSHttpConnection.302", new Object[] { responseCodeString, urlString, headers.get("location"), numRedirects + "" });
                }

                try {
                    // A relative Location is resolved against the URL that was just requested.
                    if (URLProcessor.isRelative(redirectURLString)) {
						redirectURLString = URLProcessor.makeAbsolute(parsedURL, redirectURLString).toExternalForm();
                    }                        
                    parsedURL = new URL(redirectURLString);                                            
                    _tempURL=parsedURL;
                    // this.url still holds the previous hop here, so Authorization is removed
                    // whenever a hop changes host, and it stays removed for later hops.
                    if (!parsedURL.getHost().equalsIgnoreCase(this.url.getHost())) {
                        removeUserMessageHeader(AUTHORIZATION);
                    }
                    // From here getURL, robotsAllowed and getHeaderField's caller see the redirect
                    // target.
                    this.url = parsedURL;
                    urlString = parsedURL.toExternalForm();
                    port = parsedURL.getPort();
                    port = port == -1 ? HTTP_PORT : port;
                    // Lets the next _sendRequest rebuild Host and Cookie for the new URL; the user
                    // headers survive in userMessageHeaders and are appended again.
                    clearSystemHeaders();
                    count=0;
		    		if(socket != null){
						socket.close();
		    		}
                } catch (MalformedURLException e) {
                    if(rcLogger302.info){
                        rcLogger302.info("GCSHttpConnection.REDIRECT_BROKEN", new Object[] { responseCodeString, urlString, headers.get("location"), numRedirects + "" });
                    }
		    		if(socket != null){
						socket.close();
		    		}
		    		throw e;
                }
            } else {
				if (Gatherer.crawlerStatus) {
					Gatherer.threadStatusUpdate('c','r');
				}
		
				if (rcLogger.info) {
					rcLogger.info("GCSHttpConnection.NNN", new Object[] { responseCodeString, urlString } );
				}
		   		if(socket != null){
					socket.close();
		    	}
                throw new FileNotFoundException("HTTP "+ responseCodeString);
            }
        } catch(UnknownHostException uhe){
				if (Gatherer.crawlerStatus) {
					Gatherer.threadStatusUpdate('c','e');
				}
			String errorString = "GCSHttpConnection.UNKNOWN_HOST";
	    	if(logger.info){
			    logger.info(errorString, urlString);
	    	}
	    	throw new IOException(errorString);
        } catch(SocketException se){
				if (Gatherer.crawlerStatus) {
					Gatherer.threadStatusUpdate('c','e');
				}
	    	if(socket != null){
				socket.close();
	    	}
			String errorString = null;
			if(se instanceof NoRouteToHostException){
			    errorString = "GCSHttpConnection.NO_ROUTE_TO_HOST";
			}else if(se instanceof ConnectException){
			    errorString = "GCSHttpConnection.CONNECT_ERROR";
			}else if(se instanceof BindException){
			    errorString = "GCSHttpConnection.BIND_ERROR";
			}else{
			    errorString = "GCSHttpConnection.SOCKET_ERROR";
			}
			logger.info(errorString, urlString);
			throw new IOException(errorString);
        } catch(InterruptedIOException iioe){
			if (Gatherer.crawlerStatus) {
				Gatherer.threadStatusUpdate('c','e');
			}
	    if(count >= retries){
	    	if(socket != null){
				socket.close();
	    	}
			String errorString = "GCSHttpConnection.ABANDONING";
			logger.info(errorString,
					new Object[] { count + "", urlString });
	    	if(socket != null){
				socket.close();
	    	}
			throw new IOException(errorString);
	    }else{
			if(logger.debug){
		    	logger.debug("InterruptedIOException, retrying " + parsedURL.toExternalForm());
			}
	    	if(socket != null){
				socket.close();
	    	}
	    }
        } catch (InterruptedException ie) {
			if (Gatherer.crawlerStatus) {
				Gatherer.threadStatusUpdate('c','e');
			}
	    	if(socket != null){
				socket.close();
	    	}
			GCSThreadGroup.handleEvents();
			String errorString = "GCSHttpConnection.INTERRUPTED";
			logger.info(errorString, new Object[] { count + "", urlString });
			throw new IOException(errorString);
        }
    }

	if (Gatherer.crawlerStatus) {
		Gatherer.threadStatusUpdate('c','k');
	}

	if(logger.trace){
	    logger.trace("Exiting GCSHttpConnection.connect()");
	}
    }

    public synchronized int getResponseCode() {
        return responseCode;
    }

    public synchronized String getResponseMessage() {
        return responseMessage;
    }

    public synchronized Hashtable getHeaders() {        
        return headers;
    }

    /**
     * Lowercases the key so any casing matches the stored names, e.g. "Content-Type" finds
     * "content-type"; a null key throws NullPointerException.
     */
    public synchronized String getHeaderField(String key) {
        return (String)headers.get(key.toLowerCase());
    }

    /**
     * Acts only after a successful connect; failed attempts already closed their socket inside
     * connect, and connected stays false for them.
     */
    public synchronized void disconnect(){
	if(logger.trace){
	    logger.trace("Entering GCSHttpConnection.disconnect()");
	}
	if(!connected){
	    return;
	}
	try{
		if(socket != null)
			socket.close();
		socket = null;
	    connected = false;
	}catch(IOException ie){
	    if(logger.debug){
		logger.debug(getURL().toExternalForm());
	    }
	}
	if(logger.trace){
	    logger.trace("Exiting GCSHttpConnection.disconnect()");
	}
    }



    
    /**
     * Parses the status line into responseCode and responseMessage, stepping responseCode through
     * marker values so a failure shows how far parsing got: 599 when no line could be read, 598
     * when the line lacks two tokens, 597 when the code is not a number. E.g. "HTTP/1.1 404 Not
     * Found" gives 404 and the message "Not Found " with a trailing space; a marker code ends up
     * in connect's final branch as FileNotFoundException("HTTP 599").
     */
    private void _getStatus(MyInputStream in)
	throws IOException
    {
	if(logger.trace)
	    logger.trace("_getStatus()");

	String reply = null;

		responseCode = 599;
		responseMessage = "no HTTP Response Code";

	try{
	    reply = in.readLine();
	}catch(IOException ie){
	    logger.info("_getStatus(): " + ie.toString() + ", line = '" + reply + "'");
	    if(logger.debug){
			logger.debug("_getStatus(): IOException: " + ie.toString());
	    }
	    // A read error is logged and not rethrown, leaving responseCode at 599.
	    return;
	}
	    
	if(reply == null) {
	    return;
	}
	
		responseCode = 598;

	try{
	    StringTokenizer t = new StringTokenizer(reply);
	    t.nextElement();
	    String rCode = (String)t.nextElement();
	    if(t.hasMoreElements()){
		responseMessage = ((String)t.nextElement()) + " ";
	    }
	    while(t.hasMoreElements()){
		responseMessage += ((String)t.nextElement()) + " ";
	    }
	    responseCode = 597;
	    responseCode = Integer.parseInt(rCode);
	}catch(NoSuchElementException ne){
	    if(logger.debug){
		logger.debug("_getStatus: NoSuchElementException: " + ne.toString());
	    }
	    return;
	}catch(NumberFormatException nfe){
	    if(logger.debug){
		logger.debug("_getStatus: NumberFormatException: " + nfe.toString());
	    }
	    return;
	}
	if(logger.debug) {
	    logger.debug("_getStatus(): " + responseCode + ": " + getURL().toExternalForm());
	}
    }


    /**
     * Replaces headers with the fields read up to the first blank line or end of stream. Each name
     * is trimmed, lowercased and swapped for its shared copy from headerKeyTable, e.g.
     * "Content-Type: text/html" becomes "content-type" to "text/html". Lines without a colon are
     * skipped, repeated Set-Cookie values are joined with commas, and other repeated names keep
     * the last value.
     */
    private void _readHeaders(MyInputStream in)
	throws IOException
    {
	String line = null;
	if(logger.trace)
	    logger.trace("Entering GCSHttpConnection._readHeaders");
	headers = new Hashtable();

	while((line = in.readLine()) != null){
	    if(line.trim().equals("")){
		break;
	    }
	    if(line.trim() == null){
		break;
	    }
	    int separatorIndex = line.indexOf(":");
	    if(separatorIndex < 0){
			continue;
	    }
	    String value  = line.substring(separatorIndex + 1).trim();
	    String key    = null;
	    String newkey = line.substring(0, separatorIndex).trim().toLowerCase();
	    key = (String)headerKeyTable.get(newkey);
	    if(key == null){
		headerKeyTable.put(newkey, newkey);
		key = newkey;
	    }
	    if(key.equals(SET_COOKIE) && headers.containsKey(key)){
		String oldValue = (String)headers.get(key);
		if(logger.debug){
		    logger.debug("GCSHttpConnection: Appending cookie header "+ value +" to "+ oldValue);
		}
		headers.put(key, oldValue + "," + value);
	    }else{
		headers.put(key, value);
	    }
	}
	// Cookies go to originalURL, the URL from before any redirect, even when this response came
	// from a redirect target.
	if(cookieDBOn){
		GCSHttpCookieDB.update((String)headers.get(SET_COOKIE), new URL(originalURL));
	}

	if(logger.trace)
	    logger.trace("Exiting GCSHttpConnection._readHeaders");
    }


    private void _sendRequest(BufferedOutputStream bs, URL url)
	throws IOException
    {
	if(logger.trace)
	    logger.trace("Entering GCSHttpConnection._sendRequest, url=" + url);

	URL parsedURL = url;
	
	StringBuffer buf = new StringBuffer();
	buf.append(method);
	buf.append(SPC);
	String requestURI;
	if(useProxy){
	    requestURI = parsedURL.toExternalForm();
	}else{
	    requestURI = parsedURL.getFile();
	}
	if(requestURI == null || requestURI.equals("")){
	    requestURI = "/";
	}
	buf.append(requestURI);
	buf.append(SPC);
	buf.append(HTTP_VERSION);
	buf.append(CRLF);
	buf.append(getMessageHeaders(url));
	buf.append(CRLF);
	// The writer uses the platform default charset; it is flushed but not closed, because closing
	// it would close the socket's output stream.
	PrintWriter os = new PrintWriter(new BufferedWriter(new OutputStreamWriter(bs), buf.length()));
	os.print(buf.toString());

	if(logger.debug){
	    logger.debug(method + " for " + parsedURL.toExternalForm());
	}

	if(!outContentIsEmpty()){
	    os.print(outContent);
	}
		os.flush();
		os = null;

	if(logger.trace)
	    logger.trace("Exiting GCSHttpConnection._sendRequest(OutputStream os,URL url)");
    }

    /**
     * Picks a MIME type from four sources in turn: the URL file name (only before connect), the
     * content-type header, the file extension, then the first bytes of the stream. A result whose
     * subtype isVagueExtension rejects passes on to the next source; an accepted one is rebuilt as
     * an "http" type with that subtype, cached and returned, e.g. a header of
     * application/octet-stream defers to the extension.
     */
    public synchronized String getContentType()
    {
		if (logger.trace) {
			logger.trace("Entering GCSHttpConnection.getContentType()");
		}
		
		if(cachedMimeType != null){
	    	return cachedMimeType.toString();
		}
		
		// Before connect, "content/unknown" is returned without caching when no name match exists;
		// a vague name match falls through to the later sources.
		if(!connected){
	    	String contentTypeGuessed = URLConnection.guessContentTypeFromName(getURL().getFile());
	    	if(contentTypeGuessed == null || contentTypeGuessed.equals("content/unknown")){
				return "content/unknown";
			}
			cachedMimeType = new MimeType(contentTypeGuessed);
			if (!isVagueExtension(cachedMimeType.getSubtype())) {
				cachedMimeType = new MimeType("http", cachedMimeType.getSubtype());
				return cachedMimeType.toString();
			}
		}
		
		String  headerField;
		if((headerField = getHeaderField("content-type")) != null){
			cachedMimeType = new MimeType(headerField);
		    if(!isVagueExtension(cachedMimeType.getSubtype())){
				cachedMimeType = new MimeType("http", cachedMimeType.getSubtype());
				return cachedMimeType.toString();
		    }
		}

		if(fileExtension != null && !fileExtension.equals("")){
		    String contentTypeGuessed = URLConnection.guessContentTypeFromName("x."+fileExtension);
		    if(contentTypeGuessed != null && !contentTypeGuessed.equals("content/unknown")){
				cachedMimeType = new MimeType(contentTypeGuessed);
				if(!isVagueExtension(cachedMimeType.getSubtype())){
				    cachedMimeType = new MimeType("http", cachedMimeType.getSubtype());
				    return cachedMimeType.toString();
				}
		    }
		}

		// Before connect in is null, so this step throws and the cached result becomes the
		// "exception" subtype.
		try{
		    String contentTypeGuessed = guessContentTypeFromStream(in);
		    if(contentTypeGuessed != null && !contentTypeGuessed.equals("content/unknown")){
				cachedMimeType = new MimeType(contentTypeGuessed);
				if(!isVagueExtension(cachedMimeType.getSubtype())){
				    cachedMimeType = new MimeType("http", cachedMimeType.getSubtype());
				    if(logger.debug)
					logger.debug("getContentType: returning mimetype = " + cachedMimeType);
				    return cachedMimeType.toString();
				}
		    }
		}catch(Exception e){
		    if(logger.debug){
			logger.debug("getContentType: " + e.getMessage() + ", mimetype = " + cachedMimeType + ", " + getURL().toExternalForm());
		    }
		    cachedMimeType = new MimeType("http", "exception");
		    return cachedMimeType.toString();
		}

		if(logger.info){
		    logger.info("GCSHttpConnection.ORIGINALURL", originalURL);
		}
		if(logger.info){
		    logger.info("  getURL(): " + getURL().toString() +
		    		    ", content-type: " +
		    		    getHeaderField("content-type") +
						", fileExtension: " + fileExtension);
		}

		// Reached when no source gave a specific subtype; this fallback is cached too.
		cachedMimeType = new MimeType("http", "unknown");
		return cachedMimeType.toString();
    }

    /**
     * When this instance built the robots processor and robots disallow the URL, returns a
     * collection holding one HttpResource built with the robots processor, without fetching
     * anything. Otherwise URLConnection.getContent's result is cast to ResourceCollection, so a
     * handler returning another type makes the cast throw ClassCastException.
     */
    public Object getContent()
        throws IOException {
	if(logger.debug){
	    logger.debug("getContent called for "+url);
	}
        ResourceCollection rtn;
        if(createdRobotsProcessor && !robotsAllowed()){
            rtn = new DefaultResourceCollection();
            rtn.put( new HttpResource( false, getRobotsProcessor(), null, 0, null, this, rtn, -1) );
        }else{
            rtn = (ResourceCollection)super.getContent();
        }
        if(logger.debug){
            logger.debug("getContent returning "+rtn);
        }
        return rtn;
    }


    /**
     * Also sends the date as an If-Modified-Since header, e.g. 0 becomes "Thu, 01 Jan 1970
     * 00:00:00 GMT"; like setRequestProperty it throws once connected.
     */
    public void setIfModifiedSince(long ims) {
        super.setIfModifiedSince(ims);
        String imsDate;
        synchronized (dateFormat) {
            imsDate = dateFormat.format(new Date(ims));
        }
        setRequestProperty(IF_MODIFIED_SINCE, imsDate);
    }


    /**
     * Only takes effect before the first send, since initializeMessageHeaders drains the map then;
     * a repeated key overwrites, and a null key or value is ignored.
     */
    public void setRequestProperty(String key, String value) {
        if(connected) {
            throw new IllegalAccessError("Already connected");
        }
        if(key != null && value != null) {
            requestPropertyMap.put(key, value);
        }
    }

    public String getRequestProperty(String key) {
        if(connected) {
            throw new IllegalAccessError("Already connected");
        }
        return (String)requestPropertyMap.get(key);
    }


    /**
     * Sets an Authorization header of "basic " plus Base64 of "user:password" in default-charset
     * bytes, e.g. user "a" and password "b" give "basic YTpi". A null user does nothing; a null
     * password counts as empty. The header is dropped when a redirect changes host.
     */
    public void setAuthorization(String user,
                                char[] passwd){
        if(connected){
            throw new IllegalAccessError("already connected!");
        }
        if(user != null){
            authSet = true;
            if(passwd == null){
                passwd = new char[0];
            }
            StringBuffer buf = new StringBuffer();
            buf.append(user);
            buf.append(":");   
            buf.append(passwd);   
            StringBuffer strBuffer = new StringBuffer(Base64.getEncoder().encodeToString(buf.toString().getBytes()));      
            
            strBuffer.insert(0, SPC).insert(0, "basic");
            setRequestProperty(AUTHORIZATION, strBuffer.toString());
            if(logger.debug){
                logger.debug("setAuthorization: Authorization header set");
            }
        }
    }

    /**
     * Peeks at up to 10 bytes under mark(10) and resets, so the caller still reads from the start;
     * the stream must support mark and reset. Later checks override earlier ones, and null is
     * returned when nothing matches. A single read may return fewer than 10 bytes, leaving the
     * rest of sigCheck as zeros.
     */
    public static String guessContentTypeFromStream(InputStream stream)
        throws IOException {
	if(logger.trace){
	    logger.trace("Entering GCSHttpConnection.guessContentTypeFromStream(InputStream is)");
	}	
	String mimeType = null;
	stream.mark(10);

	byte[] sigCheck = new byte[10];
	int numRead = stream.read(sigCheck, 0, 10);
	if(numRead > 10){
	    throw new IOException("guessContentTypeFromStream: possible trouble in reading!");
	}

	if(numRead > 0){
	    if(checkForPptMagicString(sigCheck)){
		mimeType = (new MimeType("http", "ppt")).toString();
	    }else{
		// Trimmed and lowercased, so leading whitespace inside the first 10 bytes is ignored; e.g.
		// "<!DOCTYPE html>" starts "<!doctype " and is reported as xml.
		String str = new String(sigCheck).trim().toLowerCase();
		if(str.startsWith("<?xml") || str.startsWith("<!doctype")){
		    mimeType = (new MimeType("http", "xml")).toString(); 
		}    
		if(str.startsWith("<!element") || str.startsWith("<!entity")){
		    mimeType = (new MimeType("http", "dtd")).toString(); 
		}    
		if(str.startsWith("<html>")){
		    mimeType = (new MimeType("http", "html")).toString();
		}
	    }
	}
	stream.reset();
	
	if(logger.debug){
	    logger.debug("guessContentTypeFromStream: return mimeType = " + mimeType);
	}
	return mimeType;
    }

    // OLE compound document signature
    private static boolean checkForPptMagicString(byte[] sigCheck){
	// Compares the first eight bytes with a fixed signature; unread positions are zero and never
	// match.
	if(sigCheck[0] != (byte)0xd0 ||
	   sigCheck[1] != (byte)0xcf ||
	   sigCheck[2] != (byte)0x11 ||
	   sigCheck[3] != (byte)0xe0 ||
	   sigCheck[4] != (byte)0xa1 ||
	   sigCheck[5] != (byte)0xb1 ||
	   sigCheck[6] != (byte)0x1a ||
	   sigCheck[7] != (byte)0xe1){
	    return false;
	}
	return true;
    }    



    /**
     * Subtypes that say nothing specific about the content, which getContentType passes over.
     */
    private static boolean isVagueExtension(String subtype){
	if(subtype == null ||
	   subtype.equals("") ||
	   subtype.equals("unknown") ||
	   subtype.equals("octet-stream")){
	    return true;
	}
	return false;
    }

    /**
     * Throws ProtocolException once connected or for any name outside supportedRequestMethods;
     * matching is case-sensitive, so "get" is rejected.
     */
    public void setRequestMethod(String methodType)
        throws ProtocolException{
	if(connected){
	    throw new ProtocolException("Can't reset method: already connected");
	}
	for(int i = 0; i < supportedRequestMethods.length; i++){
	    if(methodType.equals(supportedRequestMethods[i])){
		method = methodType;
		return;
	    }
	}
	throw new ProtocolException("Method not supported: "+methodType);
    }

    public String getRequestMethod(){
	return method;
    }

    /**
     * Measures the body in default-charset bytes for Content-Length, e.g. "a=1&b=2" gives 7; only
     * the first header build reads the length.
     */
    public void setOutContent(String outContent){
	if(outContent == null){
	    this.outContent = null;
	    outContentLength = -1;
	}else{
	    this.outContent = outContent;
	    outContentLength = outContent.getBytes().length;
	}
    }

    public String getOutContent(){
	return outContent;
    }

    /**
     * Only null counts as empty; "" is still sent as a body with Content-Length 0.
     */
    public boolean outContentIsEmpty(){
	return (outContent == null);
    }

    /**
     * Adds to the caller's headers only; null keys or values are skipped.
     */
    private void addMessageHeader(String key, String value){
	if ((key == null) || (value == null)) {
	    return;
	}
	userMessageHeaders.append(key);
	userMessageHeaders.append(": ");
	userMessageHeaders.append(value);
	userMessageHeaders.append(CRLF);
    }

    private void addSystemMessageHeader(String key, String value){
	if ((key == null) || (value == null)) {
	    return;
	}
	systemMessageHeaders.append(key);
	systemMessageHeaders.append(": ");
	systemMessageHeaders.append(value);
	systemMessageHeaders.append(CRLF);
    }

    /**
     * Must run last in initializeMessageHeaders so caller headers follow the generated ones.
     */
    private void addUserHeadersToSystemHeaders(){
	systemMessageHeaders.append(userMessageHeaders.toString());
    }

    private void clearSystemHeaders(){
	systemMessageHeaders = new StringBuffer();
	initializedMessageHeaders = false;
    }

    /**
     * Prefixing CRLF lets the first header match the same "\r\nKey: " pattern; the two-character
     * shift turns text indices into buffer indices of the header and its line end. E.g. for "A:
     * x\r\nAuthorization: y\r\n", start is 6 and the end is 24, and delete(6, 24) removes
     * "Authorization: y\r\n". Only the first match is removed, and matching is case-sensitive.
     */
    private void removeUserMessageHeader(String key){
	String text = CRLF + userMessageHeaders.toString();
	int start = text.indexOf(CRLF + key + ": ");
	if(start >= 0){
	    userMessageHeaders.delete(start, text.indexOf(CRLF, start + CRLF.length()));
	}
    }

    /**
     * Builds the system headers once per target: Host when not using a proxy, Content-Type for
     * POST, Content-Length when there is a body, Cookie when the cookie store has one, then the
     * caller's headers. Draining requestPropertyMap here means later setRequestProperty values are
     * not sent.
     */
    private void initializeMessageHeaders(URL url)
    {
	if (initializedMessageHeaders){
	    return;
	}
	initializedMessageHeaders = true;


	if(!useProxy){
	    addSystemMessageHeader("Host", url.getHost());
	}

	if(method.equals(HTTP_POST)){
	    addSystemMessageHeader("Content-Type", "application/x-www-form-urlencoded");
	}
	if(!outContentIsEmpty()){
	    addSystemMessageHeader("Content-Length", String.valueOf(outContentLength));
	}

	if (cookieDBOn) {
		String cookieValue = GCSHttpCookieDB.getCookieHeaderValue(url);
		if ((cookieValue != null) && (!cookieValue.equals(""))) {
			addSystemMessageHeader("Cookie", cookieValue);
		}
	}
	
	for(Iterator it = requestPropertyMap.keySet().iterator(); it.hasNext(); ){
		String key = (String)it.next();
	    addMessageHeader(key, (String)requestPropertyMap.get(key));
	}
	requestPropertyMap = new HashMap();

	addUserHeadersToSystemHeaders();
    }
    private String getMessageHeaders(URL url){
	initializeMessageHeaders(url);
	return systemMessageHeaders.toString();
    }

    /**
     * Returns true when robot policy is ignored, for robots.txt URLs, or when this connection has
     * no processor; otherwise asks the processor about the path under a fixed agent name. getFile
     * keeps the query, so rules are matched against path plus query.
     */
    public synchronized boolean robotsAllowed() {
        if (GCS.ignoreRobotPolicy()) {
            return true;
        }

	URL url = getURL();


	if (isRobotsTxtURL(url)) {
	    return true;
	}
	
	int port = 0;
	
	if(rpLogger.trace){
	    rpLogger.trace("robotsAllowed("+url.toString()+")?");
	}

	RobotsProcessor rp = getRobotsProcessor();
	boolean isAllowed = false;
	if (rp==null) {
	    isAllowed=true;
	}else{
	    String f = url.getFile();
	    if (f==null || f.equals("")) {
		f = "/" ;
	    }
	    isAllowed = rp.isAllowed("ibm-gcs",f);
	}
	if(rpLogger.debug){
	    rpLogger.debug("robotsAllowed("+url.toString()+") = " + isAllowed);
	}
	return isAllowed;
    }


    public RobotsProcessor getRobotsProcessor() {
       return robotsProcessor;
    }


    private static RobotsProcessor checkRobotsProcessorTable(URL url) {
       if (rpLogger.trace){
          rpLogger.trace("checkRobotsProcessorTable("+url.toString()+") entry");
       }
       String host = url.getHost();
       int    port = url.getPort();
       RobotsProcessor rp = (RobotsProcessor) robotsProcessorTable.get(makeKey(host, port));
       if(rpLogger.debug){
          rpLogger.debug("checkRobotsProcessorTable("+url.toString()+") exit");
       }

       return rp;
    }


    /**
     * Builds a processor at most once per key among concurrent callers: the per-key lock is taken
     * from robotsLocksTable, or the key string itself is stored as the lock, and the cache is
     * checked again under that lock. Threads waiting on the same lock find the new processor and
     * reuse it. The lock entry is removed after building, so a later caller gets a fresh lock, but
     * it still finds the cached processor unless it has expired.
     */
    private RobotsProcessor createRobotsProcessor(URL url)
	throws MalformedURLException,
	       IOException
    {
	Object myLock = null;


	if(rpLogger.trace){
	    rpLogger.trace("createRobotsProcessor("+url.toString()+") entry");
	}


	URL        robotsURL     = null;
	InputStream inStream      = null;
	String     host          = url.getHost();
	int        port          = url.getPort();
	String     key           = makeKey(host, port);
	RobotsProcessor  rp = null;

	if(rpLogger.debug){
	    rpLogger.debug("createRobotsProcessor("+url.toString()+") robotsLocksTable.get()");
	}

	synchronized(robotsLocksTable){
	    myLock = robotsLocksTable.get(key);
	    if(myLock == null){
		myLock = key;
		robotsLocksTable.put(key, myLock);
	    }
	}
	if(rpLogger.debug){
	    rpLogger.debug("createRobotsProcessor("+url.toString()+") myLock");
	}
	synchronized(myLock){
	    rp = (RobotsProcessor) robotsProcessorTable.get(key);
	    if (rp == null || rp.isExpired() ) {
		if (rpLogger.info) {
		    rpLogger.info("GCSHttpConnection.ACQUIRING_ROBOTTXT", host);
		}
		if (rp != null) {
		    robotsProcessorTable.remove(key);
		}
		// An IOException from building the processor skips the table updates below and reaches the
		// constructor's catch.
		rp = new RobotsProcessor(host, port);
		robotsProcessorTable.put(key,rp);
		createdRobotsProcessor = true;
		robotsLocksTable.remove(key);
	    }
	}
	if(rpLogger.debug){
	    rpLogger.debug("createRobotsProcessor("+url.toString()+") exit");
	}
	return rp;
    }


    /**
     * getFile includes the query, so "/robots.txt?x" is not treated as robots.txt.
     */
    private static boolean isRobotsTxtURL(URL url) {
	return url.getFile().equals("robots.txt") || url.getFile().equals("/robots.txt");
    }



    /**
     * Joins host and port with a colon, e.g. ("h", 8080) gives "h:8080".
     */
    private static final String makeKey(String host, int port) {
	return new StringBuffer().append(host).append(':').append(Integer.toString(port)).toString();
    }

	 
	/**
	 * Checks and records the time in one block locked on the shared cache, so two threads cannot
	 * both be allowed within the gap. A first request for a key is allowed and recorded. E.g. last
	 * allowed at 10000 ms: a call at 10600 gets false because 11000 > 10600, while a call at 11000
	 * is allowed and records 11000.
	 */
	public boolean checkIfAllowedToCrawl(URL url)
	{
		String key = makeKey(url.getHost(),url.getPort());

		synchronized(_lastTimeCrawledHC)
		{
			if (_lastTimeCrawledHC.containsKey(key) == false)
			{
				_lastTimeCrawledHC.put(key, new Long(System.currentTimeMillis()));
				return true;
			}

			Long timeLastCrawled = (Long)_lastTimeCrawledHC.get(key);

			if (timeLastCrawled.longValue() + _TIME_TO_WAIT_BETWEEN_CRAWLS > System.currentTimeMillis())
				return false;

			_lastTimeCrawledHC.put(key,new Long(System.currentTimeMillis()));

			return true;
		}
	}
 
}
