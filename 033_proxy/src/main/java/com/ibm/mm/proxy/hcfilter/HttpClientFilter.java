/*
 * Sends proxied requests through an Apache Commons HttpClient while callers use the
 * URLConnection-style API of its superclass. Request properties collect in a MessageHeader until
 * connect() builds the matching HttpMethod and copies them in. The request then runs at once,
 * except for POST and PUT, which wait until the body stream from getOutputStream() is closed.
 * Response headers and body are captured lazily by getInputStream(), which the header getters call
 * to force the exchange. commit() turns network failures into an error status through setError(),
 * and from then on every overridden method delegates to the superclass. A forward proxy with
 * optional credentials comes from mapping-specific or global settings, unless the target host
 * matches the non-proxy host pattern.
 */
package com.ibm.mm.proxy.hcfilter;

import com.ibm.mashups.proxy.Context;
import com.ibm.mashups.proxy.configuration.AjaxProxyConfiguration;
import com.ibm.mashups.proxy.configuration.Mapping;
import com.ibm.mashups.proxy.connection.HttpURLConnectionFilterOnConfig;
import com.ibm.mm.proxy.Constants;
import com.ibm.mm.proxy.MessageHeader;
import com.ibm.mm.proxy.configuration.PassthruProxyParametersImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.HeadMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.OptionsMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.TraceMethod;

/**
 * One instance serves a single request: connect, optionally write a body, then read status,
 * headers and body, in that order.
 */
public class HttpClientFilter extends HttpURLConnectionFilterOnConfig implements Constants {

	protected static final String COPYRIGHT = 
		"Licensed Materials - Property of Acme, "+//$NON-NLS-1$
		", "+//$NON-NLS-1$
		"(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. "+//$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure "+//$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$

	// logger
	private static final String LOG_CLASS = HttpClientFilter.class.getName();
	/**
	 * Every trace message in this class uses this level, and each one is guarded by isLoggable so
	 * argument arrays are only built when tracing is on.
	 */
	private static final Level   LOG_LEVEL = Level.FINER; // Level.SEVERE, Level.WARNING, Level.INFO, Level.FINE, Level.FINER, Level.FINEST
	/**
	 * The logger is bound to the messages bundle, so keys such as
	 * proxy_servlet_init_passthru_proxy_missingparameters_0 logged at INFO or WARNING resolve to
	 * localized text.
	 */
	private static final Logger  LOGGER    = Logger.getLogger(LOG_CLASS, "com.ibm.mm.proxy.resources.Messages");

	// the messages resource bundle
	private static final String             UI_RESOURCE_BUNDLE = "com.ibm.mm.proxy.resources.Messages";

	/**
	 * These names are compared with the inherited method field using equals, so matching is
	 * case-sensitive and a lowercase "get" matches none of them.
	 */
	private static final String METHOD_GET     = "GET"; //$NON-NLS-1$
	private static final String METHOD_POST    = "POST"; //$NON-NLS-1$
	private static final String METHOD_HEAD    = "HEAD"; //$NON-NLS-1$
	private static final String METHOD_DELETE  = "DELETE"; //$NON-NLS-1$
	private static final String METHOD_PUT     = "PUT"; //$NON-NLS-1$
	private static final String METHOD_OPTIONS = "OPTIONS"; //$NON-NLS-1$
	private static final String METHOD_TRACE   = "TRACE"; //$NON-NLS-1$
	
	/**
	 * Shared client supplied by the caller; getHostConfiguration() writes proxy credentials into
	 * its state, so they persist beyond this connection.
	 */
	private final HttpClient httpClient;
	
	/**
	 * The passthru method used to perform the service request. 
	 */
	private HttpMethod httpMethod;

	/**
	 * The headers sent to the passthru target.
	 */
	private MessageHeader requestHeaders;

	/**
	 * The headers returned from the passthru target.
	 */
	private MessageHeader responseHeaders;

	/**
	 * The input stream returned from the passthru target.
	 */
	private InputStream inputStream;
	
	/**
	 * The output stream sent to the passthru target.
	 */
	private OutputStream outputStream;
	
	/**
	 * The passthru configuration parameters.
	 */
	private PassthruProxyParametersImpl passthruParams;
	
	/**
	 * If a proxy is used for this connection.
	 */
	private boolean useProxy = false;

	/**
	 * Identifier if proxy is already been checked for this connection.
	 */
	private boolean proxyChecked = false;
	
	/**
	 * Set by setError(); afterwards all calls are passed to the
	 * default URLConnection implementation of the superclass.
	 */
	private boolean errorOccured = false;
	
	/**
	 * Buffers the request body and hands it to the entity enclosing
	 * method when the stream is closed, which then executes the request.
	 */
	private class EntityEnclosingOutputStream extends ByteArrayOutputStream {

		/**
		 * Initial capacity only; ByteArrayOutputStream grows the buffer as the body is written.
		 */
		private static final int DEFAULT_INIT_SIZE = 256;

		/**
		 * Once true, further writes, resets and closes are ignored, because the buffered body has
		 * already been handed to the method and executed.
		 */
		private boolean closed;

		public EntityEnclosingOutputStream() {
			super(DEFAULT_INIT_SIZE);
			closed = false;
		}

		/**
		 * Does nothing if stream has been already closed.
		 * Stream is marked as closed by this call.
		 * @see java.io.ByteArrayOutputStream#close()
		 */
		public void close() throws IOException {
			// check closed state
			if( closed ) {
				// A repeated close returns here, so the request is never executed twice.
				return;
			}
			final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
			if( loggable ) LOGGER.entering(LOG_CLASS,"close()",new Object[0]);
			
			// close superclass
			closed = true;
			// The flag is set before the buffer is read and the request executed, so a nested
			// close() during commit returns immediately.
			super.close();

			// write response in output stream
			final byte[] outputData = toByteArray();
			// The whole body is held in memory; its length here is the number of bytes that will
			// be sent.
			if( loggable ) LOGGER.log(LOG_LEVEL,"outputData length: {0}",outputData.length);
			// The body is replayed from an in-memory copy, so HttpClient reads exactly the bytes
			// written before close.
			final InputStream inStream = new ByteArrayInputStream(outputData);
			final InputStreamRequestEntity requestEntity = 
				new InputStreamRequestEntity(inStream);
			((EntityEnclosingMethod) httpMethod).setRequestEntity(requestEntity);
			// For POST and PUT this is the point where the request actually goes out, since
			// connect() skipped commit() for those methods.
			commit();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"close()");
		}

		/**
		 * Does nothing if stream is already closed.
		 * @see java.io.ByteArrayOutputStream#reset()
		 */
		public synchronized void reset() {
			// Resetting after close would have no effect on the request already sent, so it is
			// ignored.
			if( closed ) {
				return;
			}
			super.reset();
		}

		/**
		 * Does nothing if stream is already closed.
		 * @see java.io.ByteArrayOutputStream#write(byte[], int, int)
		 */
		public synchronized void write(byte[] b, int off, int len) {
			// Bytes written after close are dropped silently rather than raising an IOException.
			if( closed ) {
				return;
			}
			super.write(b, off, len);
		}

		/**
		 * Does nothing if stream is already closed.
		 * @see java.io.ByteArrayOutputStream#write(int)
		 */
		public synchronized void write(int b) {
			// Same rule as the array write: single bytes after close are discarded.
			if( closed ) {
				return;
			}
			super.write(b);
		}

	}

	/**
	 * The proxy settings are resolved once here from the configuration and the runtime context's
	 * mapping path, and then reused for every proxy decision.
	 */
	public HttpClientFilter( URL url, Context runtimeCtx, AjaxProxyConfiguration proxyConfig, HttpClient httpClient ) {
		super(url, runtimeCtx, proxyConfig);
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"HttpClientFilter(url, runtimeCtx, proxyConfig, httpClient)", new Object[]{url, runtimeCtx, proxyConfig, httpClient} );
		
		// Created up front so request properties can be added before connect(); responseHeaders
		// stays null until the response is first read.
		this.requestHeaders = new MessageHeader();
		this.httpClient = httpClient;
		// This must run before any call to usingProxy() or getHostConfiguration(), both of which
		// read passthruParams.
		initProxyParams(proxyConfig,runtimeCtx);
		
		if( loggable ) LOGGER.exiting(LOG_CLASS,"HttpClientFilter(url, runtimeCtx, proxyConfig, httpClient)");
	}

	private void initProxyParams( AjaxProxyConfiguration proxyConfig, Context runtimeCtx ) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"initProxyParams(proxyConfig)", new Object[]{proxyConfig} );
		
		// The mapping path from the runtime context is the key into the configured mappings; an
		// unknown path yields null.
		String mappingPath = runtimeCtx.getMappingPath();
		Mapping mapping = (Mapping) proxyConfig.getMappings().get(mappingPath);
		Map globalParams = proxyConfig.getRootMapping().getMetaData();
		// Without a matching mapping only the root mapping's metadata is used; otherwise both the
		// mapping's and the root's metadata are passed.
		if( mapping == null ) {
			// pure global parameters
			this.passthruParams = new PassthruProxyParametersImpl(globalParams);
		}
		else {
			// specific/global parameters
			this.passthruParams = new PassthruProxyParametersImpl(mapping.getMetaData(),globalParams);
		}
		
		if( loggable ) LOGGER.exiting(LOG_CLASS,"initProxyParams(proxyConfig)");
	}
		
	/**
	 * Request properties must be set before this call, because they are copied into the HttpMethod
	 * only here.
	 */
	public void connect() throws IOException {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"connect()",new Object[0]);
		
		// check errorOccured
		if( errorOccured ) {
			// Once an error has been recorded, the superclass handles connecting instead of
			// HttpClient.
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			super.connect();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"connect()");
			return;
		}
		
		// determine which HTTP method must be invoked
		httpMethod = getMatchingMethod();
		// This check is only active when assertions are enabled; otherwise a null method fails at
		// the next line.
		assert httpMethod != null;

		// ignoring cookies
		httpMethod.getParams().setCookiePolicy(CookiePolicy.IGNORE_COOKIES); 

		// copy headers to the method
		copyRequestPropertiesToHttpMethod();
	
		// execute method if not related to EntityEnclosingOutputStream
		if( !(METHOD_POST.equals(method) || METHOD_PUT.equals(method)) ) {
			// Methods without a body execute immediately, so status and headers are available as
			// soon as connect() returns.
			commit();
		}

		// mark connected
		connected = true;
		if( loggable ) LOGGER.exiting(LOG_CLASS,"connect()");
	}
	
	/**
	 * Releasing the method hands its connection back to the HttpClient connection manager instead
	 * of closing the socket directly.
	 */
	public void disconnect() {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"disconnect()",new Object[0]);
		
		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			super.disconnect();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"disconnect()");
			return;
		}

		// Only a connected instance with a live method is released; clearing both makes a second
		// disconnect() a no-op.
		if( connected && httpMethod!=null ) {
			httpMethod.releaseConnection();
			connected = false;
			httpMethod = null;
		}
		
		if( loggable ) LOGGER.exiting(LOG_CLASS,"disconnect()");
	}
	
	/**
	 * The answer is computed once and cached through proxyChecked. The error branch does not set
	 * the flag, so it asks the superclass each time.
	 */
	public boolean usingProxy() {
		// check if already checked
		if( proxyChecked ) return useProxy;
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"usingProxy()",new Object[0]);

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			boolean rc = super.usingProxy();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"usingProxy()",Boolean.valueOf(rc));
			return rc;
		}
		
		// set flags
		proxyChecked = true;

		// A null non-proxy setting skips the pattern test, and the host then falls through to the
		// proxy checks below.
		String nonProxyHosts = passthruParams.getNonProxyHosts();
		if( nonProxyHosts != null ) {
			String host = url.getHost();
			// A matching host forces a direct connection even when a proxy host is configured.
			if( isNonProxyHost(host,nonProxyHosts) ) {
				useProxy = false;
				return useProxy;
			}
		}
		
		// validate passthru params set
		String host = passthruParams.getHost();
		// Only the host decides whether a proxy is used. A username or password without a host
		// just logs an INFO message and leaves useProxy false.
		String username = passthruParams.getUsername();
		String password = passthruParams.getPassword();

		// only log info if mapping/global props set
		if( host != null || username != null || password != null ) {
			if( host != null ) {
				useProxy = true;
			} else {
				// log that proxy setup is invalid
				LOGGER.log(Level.INFO,"proxy_servlet_init_passthru_proxy_missingparameters_0");
			}
		}
		
		if( loggable ) LOGGER.exiting(LOG_CLASS,"usingProxy()",Boolean.valueOf(useProxy));
		return useProxy;
	}

	/**
	 * matches() must cover the whole host name, ignoring case, so "*.corp" accepts "a.B.CORP" but
	 * not "corp.x".
	 */
	private boolean isNonProxyHost(String host, String nonProxyHosts) {
		String pattern = escapeRegex(nonProxyHosts);
		Pattern p = Pattern.compile(pattern,Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(host);
		return m.matches();
	}

	/**
	 * Turns a wildcard host list into a regex. The list "*.corp|intra" becomes ".*\.corp|intra":
	 * dots are literal, '*' matches any run, and '|' stays an alternation between entries.
	 */
	private String escapeRegex(String nonProxyHosts) {
		String s;
		s = nonProxyHosts;
		// Dots are escaped before '*' is expanded, so the dot introduced by ".*" stays a wildcard
		// instead of being escaped too.
		s = s.replaceAll("\\.","\\\\.");
		// replace '*' with '.*'
		s = s.replaceAll("\\*",".*");
		// replace '+' with '[+]'
		s = s.replaceAll("[+]","[+]");
		return s;
	}
	
	/**
	 * Determines the HttpMethod matching the HTTP method of this connection.
	 * Authentication handling of the returned method is switched off.
	 * @return the HttpMethod which compatible to this invocation
	 */
	private HttpMethod getMatchingMethod() {
		// Exactly seven method names are recognised. Authentication is switched off on the
		// returned method, so HttpClient does not answer challenges from the target itself.
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getMatchingMethod()",new Object[0]);
		
		Object m = null;
		// The full URL, including query, is passed to the method constructor, which parses host,
		// path and query from it.
		String urlValue = getURL().toString();
		if( METHOD_GET.equals(method) ) {
			m = new GetMethod(urlValue);
		} 
		else if( METHOD_POST.equals(method) ) {
			m = new PostMethod(urlValue);
		} 
		else if( METHOD_PUT.equals(method) ) {
			m = new PutMethod(urlValue);
		}
		else if( METHOD_DELETE.equals(method) ) {
			m = new DeleteMethod(urlValue);
		}
		else if( METHOD_HEAD.equals(method) ) {
			m = new HeadMethod(urlValue);
		}
		else if( METHOD_OPTIONS.equals(method) ) {
			m = new OptionsMethod(urlValue);
		}
		else if( METHOD_TRACE.equals(method) ) {
			m = new TraceMethod(urlValue);
		}
        
	    ((HttpMethod)m).setDoAuthentication(false);

	    if( loggable ) LOGGER.exiting(LOG_CLASS,"getMatchingMethod()",m);
		return (HttpMethod) m;
	}
	
	/**
	 * Copies headers from this URLConnection to the httpMethod.
	 * Should only be invoked during connect().
	 */
	private void copyRequestPropertiesToHttpMethod() {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"copyRequestPropertiesToHttpMethod()",new Object[]{httpMethod});
		
		// Every value of every property is added, so a header set twice with addRequestProperty is
		// sent as two separate header lines.
		Map headers = getRequestProperties();
		for( Iterator i = headers.keySet().iterator(); i.hasNext(); ) {
		  String header = (String)i.next();
		  List values = (List)headers.get(header);
		  for( Iterator j = values.iterator(); j.hasNext(); ) {
		  	String value = (String)j.next();
		  	if( loggable ) LOGGER.log(LOG_LEVEL,"Adding Request Header [{0}: {1}]",new Object[]{header,value});
		  	httpMethod.addRequestHeader(header,value);
		  }
		}
		
		if( loggable ) LOGGER.exiting(LOG_CLASS,"copyRequestPropertiesToHttpMethod()");
	}
	
	/**
	 * Runs the request and stores the status in the inherited responseCode and responseMessage.
	 * Four failure kinds become error statuses; any other IOException propagates to the caller.
	 */
	private synchronized void commit() throws IOException {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"commit()",new Object[0]);
		
		// A fresh configuration is built on each execution, so direct and proxied routing follow
		// the current settings.
		final HostConfiguration hostConfiguration = getHostConfiguration();

		try {
			// do passthru request now
			httpClient.executeMethod(hostConfiguration, httpMethod);
			// Status code and text are copied here so HttpURLConnection-style getters can return
			// them without touching the method.
			responseCode = httpMethod.getStatusCode();
			responseMessage = httpMethod.getStatusText();
		}
		catch( UnknownHostException ex ) {
			// An unresolvable host is reported as 404 rather than as an exception.
			setError(HttpURLConnection.HTTP_NOT_FOUND,
					"The specified target host is unknown!");
			if( loggable ) LOGGER.log(LOG_LEVEL,"The host is unknown {0}"
					,new Object[] { url.getHost() } );
			return;
			
		} catch( SocketTimeoutException ste ) {
			// A read timeout becomes 504, and the message includes the connection manager's socket
			// timeout in milliseconds.
			setError(504,
					"The target resource [" +
					url +
					"] didn't answer within " +
					httpClient.getHttpConnectionManager().getParams().getSoTimeout() +
					"ms");
			if( loggable ) LOGGER.log(LOG_LEVEL,"The target resource [{0}] didn't answer within {1} ms"
					,new Object[] { 
					url, 
					httpClient.getHttpConnectionManager().getParams().getSoTimeout() } );
			return;
			
		}catch( SocketException ex ) {
			// Other socket failures, such as a refused connection, are also mapped to 404.
			setError(HttpURLConnection.HTTP_NOT_FOUND,
					"There was an error connecting to the target resource!");
			if( loggable ) LOGGER.log(LOG_LEVEL,"A socket exception occured for  {0}"
					,new Object[] { 
					url } );
			return;
			
		} catch (SSLHandshakeException e) {
			// The untrusted-certificate text is taken from the localized UI bundle and reported
			// with status 502.
			ResourceBundle bundle = getBundleFactory().getResourceBundle(UI_RESOURCE_BUNDLE);
			final String errorMessage = 
				bundle.getString("proxy_ui_ssl_certificate_not_trusted_0");
			
			setError(HttpURLConnection.HTTP_BAD_GATEWAY, errorMessage);
			if( loggable ) LOGGER.log(LOG_LEVEL,"The SSL certificate was not trusted.",e);
			return;
		}
		
		if( loggable ) LOGGER.exiting(LOG_CLASS,"commit()");
	}
	
	/**
	 * Finds out the hostConfiguration needed for current url and passthru parameters.
	 * 
	 * If no passthru switched on, then HTTP protocol data is filled only.
	 * If passthru on, then the proxy parameters are set up.
	 * If passthru and proxy authorization is needed, then the username/password are used.
	 * 
	 * @return the HostConfiguration to invoke request upon
	 */
	private HostConfiguration getHostConfiguration()  {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getHostConfiguration()",new Object[0]);
		
		HostConfiguration  hostConfiguration = new HostConfiguration ();
		
		int port = url.getPort(); 
		if( port == -1 )
			port = url.getDefaultPort();
		// Only a protocol without a default port reaches -1 here, and that case fails fast.
		if( port == -1 )
			throw new IllegalStateException("The port for the specified URL is -1");

		// This may compute and cache the proxy decision if it has not been made yet.
		if( !usingProxy() ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"No passthru-proxy configured.");
			hostConfiguration.setHost(url.getHost(), port, url.getProtocol());
		} else {
			String proxyHost = passthruParams.getHost();

			int proxyPort = passthruParams.getPort();

			String realm = passthruParams.getRealm();

			String userName = passthruParams.getUsername();
			String passwd   = passthruParams.getPassword();
			// The comparison uses the ENGLISH locale so "any", "Any" and "ANY" all match
			// regardless of the server's default locale.
			if( realm.toUpperCase(Locale.ENGLISH).equals("ANY") ) {
				LOGGER.log(Level.WARNING,"proxy_servlet_init_passthru_proxy_anyrealm_0");
				realm = AuthScope.ANY_REALM;
			}
			// Credentials are registered only when both username and password are set, scoped to
			// this proxy host, port and realm.
			if( (userName != null) && (passwd != null) ) {
				Credentials credentials = new UsernamePasswordCredentials(userName, passwd);
				AuthScope proxyAuth = new AuthScope(proxyHost, proxyPort, realm);
				httpClient.getState().setProxyCredentials(proxyAuth, credentials);
			}
			if( loggable ) LOGGER.log(LOG_LEVEL,"proxy_servlet_init_passthru_proxy_info_2",new Object[]{proxyHost,""+proxyPort});
			// With a proxy, only the proxy route is set; the target host still comes from the
			// method's URL.
			hostConfiguration.setProxy(proxyHost, proxyPort);
		}
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getHostConfiguration()",hostConfiguration);
		return hostConfiguration;
	}

	// RequestProperties part of UrlConnection ===============================

	public void addRequestProperty(String field, String newValue) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		// The value is logged through secureHeaderValue instead of directly.
		if( loggable ) LOGGER.entering(LOG_CLASS,"addRequestProperty(key, value)",new Object[]{field,secureHeaderValue(field,newValue)});

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			super.addRequestProperty(field, newValue);
			if( loggable ) LOGGER.exiting(LOG_CLASS,"addRequestProperty(key, value)");
			return;
		}
		
		// add keeps earlier values for the same field, so repeated calls produce multiple headers.
		requestHeaders.add(field, newValue);
		if( loggable ) LOGGER.exiting(LOG_CLASS,"addRequestProperty(key, value)");
	}

	public void setRequestProperty(String field, String newValue) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"setRequestProperty(key, value)",new Object[]{field,secureHeaderValue(field,newValue)});

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			super.setRequestProperty(field, newValue);
			if( loggable ) LOGGER.exiting(LOG_CLASS,"setRequestProperty(key, value)");
			return;
		}
		
		// set replaces any existing value for the field, unlike add above.
		requestHeaders.set(field, newValue);
		if( loggable ) LOGGER.exiting(LOG_CLASS,"setRequestProperty(key, value)");
	}


	public Map<String, List<String>> getRequestProperties() {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getRequestProperties()",new Object[0]);

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			Map s = super.getRequestProperties();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getRequestProperties()",s);
			return s;
		}
		
		// The map comes straight from requestHeaders, and copyRequestPropertiesToHttpMethod()
		// iterates it during connect().
		Map rc = requestHeaders.getHeaders();
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getRequestProperties()",rc);
		return rc;
	}

	public String getRequestProperty(String field) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getRequestProperty(key)",new Object[]{field});

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			String s = super.getRequestProperty(field);
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getRequestProperty(key)",s);
			return s;
		}
		
		String rc = requestHeaders.findValue(field);
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getRequestProperty(key)",rc);
		return rc;
	}

	
	
	// Stream part of URLConnection ==========================================

	public synchronized InputStream getErrorStream() {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getErrorStream()",new Object[0]);

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			InputStream e = super.getErrorStream();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getErrorStream()",e);
			return e;
		}
		
		// A body is offered as the error stream only after getInputStream() has already fetched it
		// and the status is 400 or higher; otherwise the result is null.
		if( connected && (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST) ) {
			if( inputStream != null ) {
				if( loggable ) LOGGER.exiting(LOG_CLASS,"getErrorStream()",inputStream);
				return inputStream;
			}
		}
		
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getErrorStream()",null);
		return null;
	}
	
	public synchronized InputStream getInputStream() throws IOException {
		// This check runs before the error branch, so even an errored connection rejects reads
		// when doInput is false.
		if( !doInput ) throw new ProtocolException(
                "Cannot read from URLConnection if doInput=false (call setDoInput(true))");

		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getInputStream()",new Object[0]);

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			InputStream s = super.getInputStream();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getInputStream()",s);
			return s;
		}
		
		// if cached
		if( inputStream != null ) {
			// Repeated calls return the same stream, so the body is fetched from the method only
			// once.
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getInputStream()",inputStream);
			return inputStream;
		}
		
		// verify/connect 
		checkConnection();
		// checkConnection() may have recorded an error, so the flag is checked again and the
		// superclass then supplies the stream.
		if( errorOccured ) {
			InputStream s = super.getInputStream();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getInputStream()",s);
			return s;
		}

		// initialize responseHeaders
		copyResponseHeadersToMessageHeader();

		// get passthru response 
		inputStream = httpMethod.getResponseBodyAsStream();
		// Response headers were captured just before the body stream was taken, so header getters
		// work from this point on.
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getInputStream()",inputStream);
		return inputStream;
	}

	public synchronized OutputStream getOutputStream() throws IOException {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getOutputStream()",new Object[0]);

		// Output requires doOutput to be set before the first call.
		if( !doOutput ) throw new ProtocolException(
					"cannot write to a URLConnection" +
					" if doOutput=false - call setDoOutput(true)");

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			OutputStream s = super.getOutputStream();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getOutputStream()",s);
			return s;
		}
		
		// A GET request cannot carry a body here.
		if(METHOD_GET.equals(method)) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"GET method was applied, but OutputStream requeseted");
			throw new ProtocolException("Cannot write with HTTP method GET");
		}
		// Once the response has been read the request is finished, so a body can no longer be
		// written.
		if(inputStream != null) {
			throw new ProtocolException("Cannot write output after reading input.");
		}
		// The stream is created once and reused on later calls.
		if( outputStream == null ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"");
			// For POST and PUT, connect() prepares the method without sending it, leaving
			// execution to the stream's close().
			if( !connected ) connect();
			outputStream = new EntityEnclosingOutputStream();
		}
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getOutputStream()",outputStream);
		return outputStream;
	}

	
	
	// HeaderFields part of URLConnection ====================================
	
	public String getHeaderField(int n) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getHeaderField(n)",new Object[]{Integer.valueOf(n)});

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			String s = super.getHeaderField(n);
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderField(n)",s);
			return s;
		}
		
		// The header getters share one pattern: force the exchange, then read from
		// responseHeaders.
		String rc = null;
		// make sure headers are initialized
		try {
			// Reading the body forces the response headers to be captured. An IOException is
			// ignored, and null is returned when no headers could be captured.
			getInputStream();
		} catch(IOException ex) {
		}

		// responseHeaders stays null if the exchange failed or the body was never reached, so
		// callers get null instead of an exception.
		if( responseHeaders == null ) return null;
		// Index 0 holds the status line, because copyResponseHeadersToMessageHeader() adds it
		// first; index 1 is the first real header.
		rc = responseHeaders.getValue(n);
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderField(n)",rc);
		return rc;
	}

	public String getHeaderField(String name) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getHeaderField(name)",new Object[]{name});

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			String s = super.getHeaderField(name);
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderField(name)",s);
			return s;
		}
		
		String rc = null;
		// make sure headers are initialized
		try {
			getInputStream();
		} catch(IOException ex) {
		}
	  
		// Lookup by name goes to the captured headers; if nothing was captured, null is returned.
		if( responseHeaders == null ) return null;
		rc = responseHeaders.findValue(name);
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderField(name)",rc);
		return rc;
	}


	public String getHeaderFieldKey(int n) {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getHeaderFieldKey(n)",new Object[]{Integer.valueOf(n)});

		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			String s = super.getHeaderFieldKey(n);
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderFieldKey(n)",s);
			return s;
		}
		
		String rc = null;
		try {
			// make sure headers are initialized
			getInputStream();
		} catch(IOException ex) {
		}
	  
		if( responseHeaders == null ) return null;
		// Key 0 is null because the status line was stored without a name, which matches the
		// HttpURLConnection convention.
		rc = responseHeaders.getKey(n);
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderFieldKey(n)",rc);
		return rc;
	}

	/**
	 * Returns a Map of the response-header fields and values. The response-header field
	 * names are the key values of the map. The map values are lists of header field values associated
	 * with a particular key name.
	 */
	public Map<String, List<String>> getHeaderFields() {
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"getHeaderFields()",new Object[0]);
		
		// check errorOccured
		if( errorOccured ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"An error occured, bypassing to superclass");
			Map s = super.getHeaderFields();
			if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderFields()",s);
			return s;
		}

		try {
			// make sure headers are initialized
			getInputStream();
		} catch(IOException ex) {
		}
	  
		// Unlike the other header getters, a missing capture falls back to the superclass map
		// instead of returning null.
		if( responseHeaders == null ) return super.getHeaderFields();
		Map rc = responseHeaders.getHeaders();
		if( loggable ) LOGGER.exiting(LOG_CLASS,"getHeaderFields()",rc);
		return rc;
	}
	
	/**
	 * Runs once per connection; later calls return immediately, so the captured headers do not
	 * change after the first read.
	 */
	private void copyResponseHeadersToMessageHeader() {
		// has already been called
		if( responseHeaders != null ) return;
		
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
		if( loggable ) LOGGER.entering(LOG_CLASS,"copyResponseHeadersToMessageHeader()",new Object[0]);
		
		// add response headers
		responseHeaders = new MessageHeader();

		// first process status line
		String headerValue = httpMethod.getStatusLine().toString();  // e.g. HTTP/1.1 200 Ok
		if( loggable ) LOGGER.log(LOG_LEVEL,"Adding status line to headers: {0}",headerValue);
	    // The null key marks the status line, so indexed lookups see it at position 0, ahead of
	    // every real header.
	    responseHeaders.add(null,headerValue);

	    // then process headers
		Header[] headers = 
		  httpMethod.getResponseHeaders();
		// Headers are copied in the order HttpClient received them, and duplicate names are kept
		// as separate entries.
		for( Header header : headers ) {
			if( loggable ) LOGGER.log(LOG_LEVEL,"Adding response header [{0}: {1}]",new Object[]{header.getName(),header.getValue()});
			responseHeaders.add(header.getName(),header.getValue());
		}
		if( loggable ) LOGGER.exiting(LOG_CLASS,"copyResponseHeadersToMessageHeader()");
	}

	/**
	 * The flag is set before delegating, so every overridden method switches to the superclass
	 * from this call on, including calls made during the superclass's own error handling.
	 */
	public void setError(int errorCode, String message) {
		errorOccured = true;
		super.setError(errorCode, message);
	}
}
