/*
 * Serves JavaScript or CSS assembled from several web resources in one response, chosen by the
 * type parameter. service sets the Cache-Control header from the config service read in init, then
 * hands each requested path to includeFile. includeFile finds the web context that owns the path,
 * checks the resource with isServableResource and includes it through a request dispatcher. For
 * JavaScript, a base path plus name and locale also pull in a message bundle followed by the
 * script. CSS content is captured by WriterResponseWrapper into a ByteArrayServletOutputStream,
 * and finishResponse rewrites relative url() references against the file's folder before writing
 * them to the real response.
 */
package com.ibm.mm.framework.rest.next.servlet;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.services.IConfigService;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

@SuppressWarnings("serial")
/**
 * 
 * A servlet providing: <ul> <li> Concatenation </li> <li> Relative URL rewriting in CSS files </li>
 * <li> Caching headers </li> </ul> The returned type depends on the passed type set.
 * 
 **/
public class LoaderServlet extends HttpServlet implements Constants {

	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String LOG_CLASS = LoaderServlet.class.getName();

	/**
	 * Entry, exit and detail messages are only built and logged at FINER or finer; SEVERE messages
	 * about bad parameters are logged regardless of this level.
	 */
	private static final Level LOG_LEVEL = Level.FINER;

	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Set once in init and read on every request for the Cache-Control value, so service depends
	 * on init having run first.
	 */
	private IConfigService configService;

	public void init(ServletConfig servletconfig) throws ServletException
	{
		super.init(servletconfig);
		// Checked once so the argument arrays for the log calls are only built when FINER logging
		// is on.
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if( isLoggable){
			LOGGER.entering(LOG_CLASS, "init (config)", new Object[] {
				servletconfig
			});
		}
		this.configService = Platform.getInstance().getConfigService();
		if( isLoggable){
			LOGGER.exiting(LOG_CLASS, "init (config)");
		}
	}

	@SuppressWarnings(
	"unchecked")
	public void service(HttpServletRequest request, HttpServletResponse httpresponse) throws ServletException, IOException
	{
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if( isLoggable){
			LOGGER.entering(LOG_CLASS, "service(request, response)", new Object[] {
				request, httpresponse
			});
		}
		String cacheControl;
		
		String sType = request.getParameter("type");
		// Any type other than js or css, including a missing one, ends the request after a SEVERE
		// log with no header, content type or body set.
		if( !"js".equals(sType) && !"css".equals(sType))
		{
			LOGGER.logp(Level.SEVERE, LOG_CLASS, "service(request, response)", "Loader cannot serve file as no valid type parameter has been passed in. Exiting.");
			if( isLoggable){
				LOGGER.exiting(LOG_CLASS, "service(request, response)");
			}
			return;
		} else
		{
			cacheControl = configService.getString("com.ibm.mashups.loader.cache-control", "public, max-age=432000, post-check=172000");
			if( isLoggable){
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "Cacher-Control={0}, Type={1}", new Object[] {cacheControl, sType});
			}
		}
		
		// Set here, before any include, because a resource reached through include cannot change
		// response headers.
		httpresponse.setHeader("Cache-Control", cacheControl);

		if( sType.equals("js"))
		{

			httpresponse.setContentType("text/javascript;charset=UTF-8");
			
			String[] sPaths = request.getParameterValues("path");
			String sName = request.getParameter("name");
			String sNlsName = request.getParameter("localeName");
			String sLocale = request.getParameter("locale");
			// Any value, even an empty one, selects the .js.uncompressed.js variant; only absence
			// of the parameter selects plain .js.
			String sUncompressed = request.getParameter("uncompressed");
			
			// normalize the locale, mapping the legacy Hebrew code iw to he
			if(sLocale != null){
				// For example en_US becomes en-us, which is the suffix used in the bundle file
				// name built below.
				sLocale = sLocale.replaceAll("_", "-").toLowerCase();
				sLocale = sLocale.replaceAll("iw", "he");
			}
			if( isLoggable){
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "Paths={0}; Name={1}; Locale={2}, Uncompressed={3}", new Object[] {sPaths, sName, sLocale, sUncompressed});
			}

			if( sPaths != null && sPaths.length > 0)
			{
				int iIndex = 0;
				
				// check if nls and js should be concatenated, if so, do not load the first path
				if( sName != null && sLocale != null)
				{
					// In that case the first path names the folder holding the bundle and script,
					// not a file, so the loop skips it and it is used below to build both file
					// names.
					++iIndex;
				}
				
				ServletContext servletContext = super.getServletContext();
				for( int i = iIndex, length = sPaths.length; i < length; i++)
				{
					// Remaining paths are included in request order; one that resolves to no
					// context or to a protected folder is skipped while the others still go out.
					includeFile(sPaths[i], servletContext, request, httpresponse);
				}
			}
			
			// Runs after the loop, so the bundle and script come last in the response.
			if( sPaths != null && sName != null && sLocale != null) // included nls and js files
			{
				// With first path /res/js, name app and locale en-us this yields
				// /res/js/nls/app_en-us.js; localeName, when given, replaces name only in the
				// bundle file name.
				String sNlsFile = new StringBuilder(String.valueOf(sPaths[0])).append("/nls/").append(sNlsName != null ? sNlsName : sName).append("_").append(sLocale).append(".js").toString();
				String sJSFile = new StringBuilder(String.valueOf(sPaths[0])).append("/").append(sName).append(sUncompressed == null ? ".js" : ".js.uncompressed.js").toString();
				if( isLoggable){
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "Including files {0} and {1}", new Object[] { sNlsFile, sJSFile});
				}

				// If either file is protected neither is included, but content written earlier by
				// the loop stays in the response.
				if( !isServableResource(sNlsFile) || !isServableResource(sJSFile)){
					if( isLoggable){
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "service(request, response)", "Skipping files {0} and {1} as they point to a protected folder.", new Object[] { sNlsFile, sJSFile});
						LOGGER.exiting(LOG_CLASS, "service(request, response)");
					}
					return;
				}

				ServletContext servletContext = super.getServletContext();
				// Both files are resolved against this servlet's own context, without the context
				// root detection includeFile performs, so the first path must be given relative to
				// this context.
				RequestDispatcher requestdispatcher = servletContext.getRequestDispatcher(sNlsFile);
				requestdispatcher.include(request, httpresponse);
				requestdispatcher = servletContext.getRequestDispatcher(sJSFile);
				requestdispatcher.include(request, httpresponse);
			}
		} else
			if( "css".equals(sType))
			{
				String[] sPaths = request.getParameterValues("path");
				// Without any path the request ends before the content type is set, so nothing is
				// written.
				if( sPaths == null)
				{
					LOGGER.logp(Level.SEVERE, LOG_CLASS, "service(request, response)", "Loader cannot serve file as no path, name or locale has been provided. Exiting.");
					if( isLoggable){
						LOGGER.exiting(LOG_CLASS, "service(request, response)");
					}
					return;
				} else
				{
					// The UTF-8 charset set here is what WriterResponseWrapper uses to encode and
					// later decode each buffered CSS file.
					httpresponse.setContentType("text/css;charset=UTF-8");
					ServletContext servletContext = super.getServletContext();
					// include required files into one aggregated response
					for( String path : sPaths){
						includeFile(path, servletContext, request, httpresponse);
					}
				}
			}

		if( isLoggable){
			LOGGER.exiting(LOG_CLASS, "service(request, response)");
		}
	}

	/**
	 * For a given path, includes the file content through the request dispatcher of the
	 * matching context root. CSS files have their relative URLs rewritten.
	 */
	private void includeFile(String sPath, ServletContext servletContext, HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if( isLoggable){
			LOGGER.entering(LOG_CLASS, "includeFile", new Object[] { request, response});
		}
		int iIndex = 0;
		ServletContext targetContext = null;
		
		//first check to see if that the context root of this application is included in path
		String sRootContext = servletContext.getContextPath();
		// For example, with context path /app the path /app/css/a.css resolves to this context and
		// the resource /css/a.css.
		if( sPath.startsWith(sRootContext)){
			targetContext = servletContext.getContext(sRootContext);
			iIndex = sRootContext.length();
		}
		
		//if context root not found or not in the path try to cut it out of path.
		while( targetContext == null){
			iIndex = sPath.indexOf("/", iIndex + 1);
			if( iIndex == -1){
				break;
			} else{
				targetContext = servletContext.getContext(sPath.substring(0, iIndex));
			}
		}
		
		// iIndex only becomes -1 when the path ran out of slashes before any context matched.
		if( iIndex == -1){
			if( isLoggable){
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "includeFile", "Skipping file {0} as no valid context root could be figured out.", new Object[] { sPath });
			}
			return;
		} else
		{
			// The rewritten resource carries a query string, which isServableResource removes
			// before checking segments.
			String sResource = sPath.substring(iIndex).replaceAll("contenthandler/mm/dav/filestore", "contenthandler?uri=dav:filestore");
			if( !isServableResource(sResource)){
				if( isLoggable){
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "includeFile", "Skipping file {0} as it points to a protected folder.", new Object[] { sPath });
					LOGGER.exiting(LOG_CLASS, "includeFile");
				}
				return;
			}
			RequestDispatcher requestdispatcher = targetContext.getRequestDispatcher(sResource);
			
			// Only .css paths are buffered for URL rewriting; everything else is included straight
			// into the real response.
			if( sPath.endsWith(".css"))
			{
				int lastIndexOf = sPath.lastIndexOf("/");
				// For example /app/css/theme/main.css gives base /app/css/theme, which keeps the
				// context root so rewritten URLs no longer depend on the loader's own URL.
				String base = lastIndexOf != -1 ? sPath.substring(0, lastIndexOf) : "";
				WriterResponseWrapper wrappedResponse = new WriterResponseWrapper(response, base);
				requestdispatcher.include(request, wrappedResponse);
				// Must follow the include: until then the CSS sits only in the wrapper's buffer
				// and nothing has reached the client.
				wrappedResponse.finishResponse();
			} else
			{
				requestdispatcher.include(request, response );
			}
		}
		if( isLoggable){
			LOGGER.exiting(LOG_CLASS, "includeFile");
		}
	}

	/**
	 * Returns false if the given resource path points into the WEB-INF or META-INF folder
	 * of a web application, which are not to be served to clients.
	 */
	private static boolean isServableResource(String resourcePath)
	{
		String path = resourcePath;
		// The query is cut first so parameters such as uri=dav:filestore are not taken as path
		// segments.
		int query = path.indexOf('?');
		if( query != -1){
			path = path.substring(0, query);
		}
		try{
			// Decoding before the check catches encoded names, e.g. WEB%2DINF; malformed escapes
			// make decode throw and the resource is refused.
			path = URLDecoder.decode(path, "UTF-8");
		} catch( UnsupportedEncodingException e){
			return false;
		} catch( IllegalArgumentException e){
			return false;
		}
		// Backslashes count as separators too, so a\WEB-INF\x is split into its segments as well.
		for( String segment : path.replace('\\', '/').split("/")){
			// A path parameter is dropped, so web-inf;jsessionid=1 still compares as web-inf, and
			// the comparison ignores case.
			int param = segment.indexOf(';');
			if( param != -1){
				segment = segment.substring(0, param);
			}
			segment = segment.trim();
			if( "WEB-INF".equalsIgnoreCase(segment) || "META-INF".equalsIgnoreCase(segment)){
				return false;
			}
		}
		return true;
	}

	/**
	 * 
	 * An output stream collecting the written bytes in memory
	 * 
	 */
	protected class ByteArrayServletOutputStream extends ServletOutputStream {

		/**
		 * Grows past its initial 50000 bytes as needed; the whole included file is held in memory
		 * until finishResponse reads it.
		 */
		private ByteArrayOutputStream _outputStream = null;

		public ByteArrayServletOutputStream() {
			_outputStream = new ByteArrayOutputStream(50000);
		}

		public void write(int b) throws IOException {		
			_outputStream.write(b);
		}

		/**
		 * Writes always complete at once into memory, so the stream is always ready and
		 * non-blocking mode with a listener is refused below.
		 */
		public boolean isReady() {
			return true;
		}

		public void setWriteListener(WriteListener listener) {
			throw new IllegalStateException("The loader's buffer takes no asynchronous writes");
		}

		public void write(byte[] bytes) throws IOException {			
			_outputStream.write(bytes);
		}

		public void write(byte[] bytes, int offset, int length) throws IOException {
			_outputStream.write(bytes, offset, length);
		}

		/**
		 * Closing a ByteArrayOutputStream has no effect, so getBytes still returns the content
		 * after an included resource closes the stream.
		 */
		public void close() throws IOException {
			_outputStream.close();
		}

		/**
		 * Returns a copy of everything written so far.
		 */
		public byte[] getBytes(){
			return _outputStream.toByteArray();
		}

	}

	/**
	 * 
	 * A response wrapper to correct relative URLs inside CSS files after they have been included
	 * 
	 */
	protected class WriterResponseWrapper extends HttpServletResponseWrapper {

		/**
		 * Only one of the stream or writer paths is used per include; the writer also writes
		 * through this stream, so a non-null stream with a null writer means getOutputStream was
		 * taken.
		 */
		private ByteArrayServletOutputStream _servletOutputStream = null;
		private PrintWriter _printWriter = null;
		/**
		 * Folder of the CSS file, including the context root, against which relative URLs are
		 * resolved.
		 */
		private String base;

		public WriterResponseWrapper(HttpServletResponse response, String base) {
			super(response);
			this.base = base;
		}

		/**
		 * Hands out the same buffering stream on every call; refused once the writer has been
		 * handed out, as the servlet API requires.
		 */
		public ServletOutputStream getOutputStream() throws IOException {
			if( _printWriter != null) {
				throw new IllegalStateException(
				"Servlet already accessed print writer.");
			}

			if( _servletOutputStream == null) {
				_servletOutputStream = new ByteArrayServletOutputStream();
			}

			return _servletOutputStream;
		}

		public PrintWriter getWriter() throws IOException {
			if( _printWriter == null && _servletOutputStream != null) {
				throw new IllegalStateException(
				"Servlet already accessed output stream.");
			}

			if( _printWriter == null) {
				_servletOutputStream = new ByteArrayServletOutputStream();

				// Characters are encoded with the wrapped response's encoding, UTF-8 as set by
				// service, and finishResponse decodes with the same charset.
				OutputStreamWriter outputStreamWriter =
					new OutputStreamWriter(
							_servletOutputStream, getResponse().getCharacterEncoding());

				_printWriter = new PrintWriter(outputStreamWriter);
			}

			return _printWriter;
		}

		/**
		 * Dropping both buffers discards content captured so far and lets the included resource
		 * choose stream or writer again.
		 */
		public void resetBuffer() {
			_servletOutputStream = null;
			_printWriter = null;
			super.resetBuffer();
		}
		
		public void reset(){
			_servletOutputStream = null;
			_printWriter = null;
			super.reset();
		}

		/*
		 * Process response by replacing relative paths with correct full path, and then wrap it up.
		 */
		public void finishResponse() throws IOException {
		
			// Nothing is written when the included resource produced no output.
			if( _servletOutputStream != null) {
				if( _printWriter != null) {
					// Pushes characters still held by the writer and its encoder into the byte
					// buffer before the buffer is read.
					_printWriter.flush();
				}

				PrintWriter printWriter = getResponse().getWriter();
				BufferedReader bufferedReader =
					new BufferedReader(
							new InputStreamReader(
									new ByteArrayInputStream(
											_servletOutputStream.getBytes()),
											Charset.forName(getResponse().getCharacterEncoding())));

				String src;
				// Each line is rewritten on its own and written with println, so a url( whose
				// closing bracket sits on a later line is not rewritten, and line ends follow the
				// platform separator.
				while( (src = bufferedReader.readLine()) != null) {
					StringBuffer targetBuffer = new StringBuffer(1000);
					int start = 0, lengthToEndOfRegexp = 0, end = 0;
					while( end != -1) {
						// end marks where copying resumes; it stays on the closing bracket, so the
						// bracket and any text after it are copied in the next pass.
						start = src.indexOf("url(", end);
						if( start != -1) {
							lengthToEndOfRegexp = 4;
							targetBuffer.append(src.substring(end, start
									+ lengthToEndOfRegexp));
							end =
								src.indexOf(
										")", start + lengthToEndOfRegexp);
							if( end != -1) {
								//check for quotes
								String pathWithoutSeperator = src.substring(
										start + lengthToEndOfRegexp, end).trim();
								String seperator = null;
								if (pathWithoutSeperator.startsWith("\"")){
									seperator = "\"";
									pathWithoutSeperator = pathWithoutSeperator.substring(1);
								} else if (pathWithoutSeperator.startsWith("'")){
									seperator = "'";
									pathWithoutSeperator = pathWithoutSeperator.substring(1);
								} 
								//rewrite path
								if (!pathWithoutSeperator.startsWith("/") &&
									 pathWithoutSeperator.indexOf("://")<=0 &&
									 !pathWithoutSeperator.toLowerCase().startsWith("data:")){
									// Worked example with base /app/css/theme: '../img/a.png'
									// counts one ../, cuts base to /app/css and is written as
									// '/app/css/img/a.png'.
									if (pathWithoutSeperator.startsWith("../")){
										boolean parsed = false;
										int backs = 0;
										while (!parsed){
											backs ++;
											pathWithoutSeperator = pathWithoutSeperator.substring(3);
											if (!pathWithoutSeperator.startsWith("../"))
												parsed=true;
										}
										String mBase = base;
										// Each ../ removes the last segment of base; once base has
										// no slash left it stops shrinking.
										while(backs>0){
											int lastChar = mBase.lastIndexOf("/");
											if (lastChar != -1)
												mBase = mBase.substring(0, lastChar);
											backs--;
										};
										
										pathWithoutSeperator = mBase+"/"+pathWithoutSeperator;
									} else if (pathWithoutSeperator.startsWith("./")){
										// ./img/a.png becomes /app/css/theme/img/a.png; a bare
										// img/a.png gives the same result in the next branch.
										pathWithoutSeperator = base+"/"+pathWithoutSeperator.substring(2);
									} else {
										pathWithoutSeperator = base+"/"+pathWithoutSeperator;
									}
								}
								
								if (seperator != null)
									targetBuffer.append(seperator);
								
								targetBuffer.append(pathWithoutSeperator);
							} else {
								// no closing bracket, continue after "url("
								end = start + lengthToEndOfRegexp;
							}
						} else {
							// No more url( on this line: the rest is copied and end becomes -1,
							// which ends the scan.
							targetBuffer.append(src.substring(end));
							end = start;
						}
					}
					printWriter.println(targetBuffer);

				}
			}

		}
		
	}

}
