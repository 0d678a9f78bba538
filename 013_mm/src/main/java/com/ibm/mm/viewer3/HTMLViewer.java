/*
 * Keeps a registry of viewers, keyed by an identifier that travels in every generated URL, and
 * renders pages of a document to image files in a shared cache directory through a pluggable
 * DocumentConverter. The static init must run first: it creates the registry and resolves the
 * document root and cache root that every viewer shares. A request reaches a viewer through
 * doRequest or doNewRequest. An IMAGE parameter streams a cached file back. Otherwise
 * parseRequestArguments applies the source, page, rotation, scale and template, the current page
 * is converted if its file is not cached, and the request is forwarded to a template page that
 * calls back into the viewer for titles and toolbar HTML.
 */
package com.ibm.mm.viewer3;

import com.sun.server.http.HttpServiceRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*****************************************************************************
 * This class is the controller for servlets that convert document content into
 * HTML for viewing in a Web browser. Clients create a new controller to 
 * convert documents into HTML. A servlet employs a servlet controller to
 * convert and deliver document content to a browser.
 *****************************************************************************/
public class HTMLViewer
{
	private static final String COPYRIGHT = 
	"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)"+"\n"+"(c) Copyright Example Vendor Inc. 1998, 1999."+"\n"+
	"Example Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)"+"\n"+"(c) Copyright Example Vendor Inc. 1994, 1999."+"\n"+ 	
	"\n"+"Licensed Materials - Property of Example Vendor"+"\n"+"All Rights Reserved."+"\n"+"US Government Users Restricted Rights -"+"\n"+"Use, duplication or disclosure restricted by GSA ADP Schedule"+"\n"+ 
	"Contract with Example Vendor Inc.";
	
	/**
	 * Key in fsViewerList and the ID value in every viewer URL; the public constructor retries
	 * until it is unused.
	 */
	private String fId;              		// Unique identifier
	/**
	 * Eight hex digits from getNextHandle, used as the prefix of every cache file name this viewer
	 * creates.
	 */
	private String fHandle;          		// Handle component of getImageBasename
	private DocumentConverter fConverter;	// Conversion object
	private String fServletURL = "";		// Base viewer URL
	/**
	 * Raised on each document change so that cache files for a new document never share names with
	 * the old ones.
	 */
	private int fDocumentSeq;        		// Sequence number
	private String fTemplateURL;     		// Template for viewer display
	private String fBackURL;         		// Optional Back URL
	private String fTitle;           		// Optional HTML title
	/**
	 * One-based; parseRequestArguments clamps requested values to the document's page range.
	 */
	private int fCurrentPage = 1;    		// Current page
	/**
	 * Absolute paths of cache files this viewer created; reset deletes them, and doShowHTML uses
	 * membership to skip reconverting a page.
	 */
	private Vector fFileList = new Vector(10); // List of files in cache
	private String fDocumentURL;     		// External document location
	/**
	 * Set only while doShowHTML runs, so that encodeUrl can apply the response's URL rewriting;
	 * cleared in its finally block.
	 */
	private HttpServletResponse fResp;		// Temporary variable to hold response object 
	
	/**
	 * Real path of the context root; getDocumentURL strips it from local source paths.
	 */
	private static String fsDocRoot = null;  		// Document root 
	/**
	 * After init it ends with a file separator unless it is null or empty, so file names are
	 * appended directly.
	 */
	private static String fsCacheRoot = null;		// Cache root
	/**
	 * Null until init; the public constructor and the static lookups throw ERR0003 while it is
	 * null.
	 */
	private static Hashtable fsViewerList = null;	// Table of viewers
	/**
	 * Seeded from the low bits of the clock with the sign bit cleared; getNextHandle advances it.
	 */
	private static int fsNextHandle = (int)System.currentTimeMillis() & 0x7fffffff;	
											// Next available handle
	private static ServletContext fsContext = null;	// Servlet context
	/**
	 * True when a CACHEURL setting exists: images are then linked directly under that URL instead
	 * of being streamed through the IMAGE parameter.
	 */
	private static boolean fsUseCacheURL;	// Whether to use the image cache URL

	/**
	 * Query parameter names, read by parseRequestArguments and doShowImage and written into the
	 * URLs built here.
	 */
	public static final String kIdentifier  = "ID";
	public static final String kSource = "DOCUMENT";
	public static final String kPage = "PAGE";
	public static final String kTemplateURL = "TEMPLATEURL";
	public static final String kRotate = "ROTATE";
	public static final String kScale = "SCALE";
	public static final String kImage = "IMAGE";

	/**
	 * Requires init to have run. It draws handles until one is not yet registered, and the
	 * accepted handle serves as both identifier and file-name prefix.
	 */
	public HTMLViewer() throws CMBViewerException
	{
		if (fsViewerList == null)
		{
			throwViewerException(ViewerUtil.getMessage("ERR0003"));
		}
		String nextHandle = getNextHandle();
		fId = nextHandle;
		// addViewer returns false and leaves the existing entry in place when the identifier is
		// taken, so the loop tries the next handle.
		while (!addViewer(this)) {
			nextHandle = getNextHandle();
			fId = nextHandle;
		}
		fHandle = nextHandle;
		// An empty or missing HTMLBACKURL setting leaves no back link in the toolbar.
		setBackURL(ViewerUtil.getSetting("HTMLBACKURL"));
	}
	
	/**
	 * Takes its identifier from the caller and does not register itself; getViewerWithIdentifier
	 * does that. The file handle is still drawn separately, so cache names never depend on the
	 * caller's identifier.
	 */
	protected HTMLViewer(String id)
	{
		fId = id;
		fHandle = getNextHandle();
		setBackURL(ViewerUtil.getSetting("HTMLBACKURL"));
	}
	
	/**
	 * Removal also resets the viewer, deleting its cache files; the exception thrown when the
	 * registry was never initialised is ignored.
	 */
	public void dispose()
	{
		try {
			HTMLViewer.removeViewerWithIdentifier(getIdentifier());
		} 
		catch (CMBViewerException e) {
		}
	}

	/**
	 * Returns the viewer to its no-document state: page 1, default converter options, no title,
	 * and every listed cache file deleted.
	 */
	public synchronized void reset()
	{
		fDocumentURL = null;
		fCurrentPage = 1;
				
		if (fConverter != null)
		{
			fConverter.resetOptions();
		}
		
		fTitle = null;

		String fileName;
		int size = fFileList.size();
		for (int i = 0; i < size; i++)
		{
			fileName = (String)fFileList.elementAt(i);
			File file = new File(fileName);
			boolean deleted = false;
			try {
				deleted = file.delete();
			}
			catch (SecurityException e) {
			}
			// A failed delete is only logged, and the list is still cleared below, so a later
			// reset will not retry that file.
			if (!deleted)
			{
				ViewerUtil.logError(ViewerUtil.getMessage("ERR0002")+file.getAbsolutePath());
			}
		}
		fFileList.removeAllElements();
		ViewerUtil.logTrace(getIdentifier()+": HTMLViewer reset.");
	}
	
	public String getIdentifier()
	{
		return fId;
	}
	
	/**
	 * A value equal to the current source changes nothing and keeps the cached pages. A different
	 * value, null included, resets the viewer first, deleting the old files, and then raises
	 * fDocumentSeq so new file names differ.
	 */
	public void setDocument(String value)
	{
		DocumentConverter conv = getConverter();
		String src = conv.getSource();
		if (src == null || !src.equals(value))
		{
			reset();
			conv.setSource(value);
			fDocumentSeq++;
			ViewerUtil.logTrace(getIdentifier()+": HTMLViewer setDocument="+value);
		}
	}
	
	public String getDocument()
	{
		DocumentConverter conv = getConverter();
		return conv.getSource();
	}
	
	public void setDocumentURL(String docURL) throws CMBViewerException
	{
		String fileName = null;
		try
		{
			URL base = new URL(ViewerUtil.getSetting("PROTOCOL")+getViewerURLFile());
			URL url = new URL(base, docURL);
			if (url.getProtocol().equals("file"))
			{
				ViewerUtil.logTrace(getIdentifier()+": setDocumentURL protocol = file");
				fileName = url.getFile();
			}
			else if (url.getProtocol().equals("http") && url.getHost().equals(base.getHost()))
			{
				ViewerUtil.logTrace(getIdentifier()+": setDocumentURL protocol = http, local");
				fileName = fsContext.getRealPath(url.getFile());
			}
			// fileName stays null for https, for other hosts and protocols, and when getRealPath
			// finds no local path; those cases fetch the bytes instead.
			if (fileName == null)
			{
				ViewerUtil.logTrace(getIdentifier()+": setDocumentURL protocol = http, net");
				// Only same-host http or https URLs are fetched; everything else is refused with
				// ERR0011.
				if (!url.getHost().equals(base.getHost()) || !(url.getProtocol().equals("http") || url.getProtocol().equals("https")))
				{
					throwViewerException(ViewerUtil.getMessage("ERR0011")+docURL);
				}
				URLConnection urlCon = url.openConnection();
				String contentType = urlCon.getContentType();
				ViewerUtil.logTrace(getIdentifier()+": contentType="+contentType);
				setDocumentStream(urlCon.getInputStream(), contentType);
			}
			else
			{
				setDocument(fileName);
			}
			// Set after setDocument, because its reset clears fDocumentURL.
			fDocumentURL = docURL;
		}
		catch (MalformedURLException e) {
			throwViewerException(ViewerUtil.getMessage("ERR0011")+docURL, e);
		}
		catch (IOException e) {
			throwViewerException(ViewerUtil.getMessage("ERR0011")+docURL, e);
		}
	}
	
	/**
	 * Without a recorded URL, it derives one from a local source path under the document root. The
	 * substring keeps the root's last character as the leading slash: root "/srv/app/" and source
	 * "/srv/app/docs/a.tif" give "/docs/a.tif". A null source or one outside the root throws
	 * ERR0004.
	 */
	public String getDocumentURL() throws CMBViewerException
	{
		String docURL = fDocumentURL;
		if (docURL == null)
		{
			docURL = getDocument();	
			if (docURL != null && docURL.startsWith(fsDocRoot))
			{
				docURL = docURL.substring(fsDocRoot.length()-1);
				docURL = docURL.replace(File.separatorChar, '/');
			}
			else
			{
				throwViewerException(ViewerUtil.getMessage("ERR0004"));
			}
		}
		return docURL;
	}
	
	/**
	 * A converter that accepts streams takes the stream as is, leaving the source path, sequence
	 * and file list untouched. Otherwise the bytes are copied into a cache file named by handle
	 * and the current sequence.
	 */
	public void setDocumentStream(InputStream inStream, String contentType) throws CMBViewerException
	{
		try
		{
			DocumentConverter conv = getConverter();
			if (conv.isSourceStreamSupported())
			{
				conv.setSourceStream(inStream);
			}
			else
			{
				String sourceFile = fsCacheRoot + fHandle + String.valueOf(fDocumentSeq);
				setDocument(sourceFile);
				// Added after setDocument, because its reset empties the list; added earlier, the
				// new file would be forgotten.
				fFileList.addElement(sourceFile);
				OutputStream outStream = new FileOutputStream(sourceFile);
				copyStream(inStream, outStream);
			}
			// A null content type leaves the converter's source format unchanged.
			if (contentType == null)
			{
				return;
			}
			conv.setSourceFormat(contentType);
		}
		catch (IOException e) {
			// Clears the source on a copy failure, so later requests do not render a partial file.
			setDocument(null);
			throwViewerException(e.getMessage(), e);
		}
	}

	public void setTitle(String value)
	{
		fTitle = value;
	}

	/**
	 * Without an explicit title, it falls back to the page heading, e.g. the file name plus "2/5".
	 */
	public String getTitle()
	{
		String title = fTitle;
		if (title == null)
		{
			title = getCurrentPageHeading();
		}
		return title;
	}

	/**
	 * A converter failure reports 0 pages, which puts every page outside the range and leaves all
	 * toolbar buttons without links.
	 */
	public int getNumberOfPages()
	{
		try
		{
			return getConverter().getNumberOfPages();
		}
		catch (CMBConverterException e) {
		}
		return 0;
	}
	
	public void setCurrentPage(int value)
	{
		fCurrentPage = value;
	}
	
	public int getCurrentPage()
	{
		return fCurrentPage;
	}
	
	/**
	 * Builds the last path segment, the HTMLPAGESEP message, the HTMLPAGE message and
	 * "current/total". When no document URL can be derived, only the page part remains.
	 */
	public String getCurrentPageHeading()
	{
		String heading;
		String docURL = null;
		try
		{
			docURL = getDocumentURL();
			int separator = docURL.lastIndexOf('/'); // keep only the file name
			heading = (separator >= 0 ? docURL.substring(separator+1) : docURL)+ViewerUtil.getMessage("HTMLPAGESEP");
		}
		catch (CMBViewerException e) {
			heading = "";
		}
		return heading += ViewerUtil.getMessage("HTMLPAGE")+" "+String.valueOf(getCurrentPage())+"/"+String.valueOf(getNumberOfPages());
	}

	/**
	 * fServletURL stays empty until the first doShowHTML, so before then this yields a relative
	 * "?ID=..." URL.
	 */
	public String getViewerURLFile()
	{
		return fServletURL+"?"+kIdentifier+"="+URLEncoder.encode(getIdentifier());
	}
	
	/**
	 * With a cache URL, the image is linked directly under it; otherwise the link goes through the
	 * viewer's IMAGE parameter, which doShowImage serves from the cache root.
	 */
	public String getImageURLFile()
	{
		String url;
		if (fsUseCacheURL)
		{
			url = ViewerUtil.getSetting("CACHEURL")+"/"+getImageBasename();
		}
		else
		{
			url = getViewerURLFile();
			url += "&"+kImage+"="+getImageBasename();
		}
		return url;
	}

	/**
	 * Only values longer than one character that start with '/' are kept, e.g. "/t/view.jsp";
	 * "view.jsp" or "/" clears the template, and doShowHTML then forwards nowhere.
	 */
	public void setTemplateURLFile(String value)
	{
		if (value != null)
		{
			if (value.length() > 1 && value.charAt(0) == '/')
			{
				fTemplateURL = value;
			}
			else
			{
				fTemplateURL = null;
			}
		}
		else
		{
			fTemplateURL = null;
		}
	}

	public String getTemplateURLFile()
	{
		return fTemplateURL;
	}
	
	public void setBackURL(String docURL)
	{
		if (docURL != null && docURL.length() > 0)
		{
			fBackURL = docURL;
		}
		else
		{
			fBackURL = null;
		}
	}

	/**
	 * Each button links to a URL carrying the target page, scale and rotation: previous and next
	 * step the page by one, zoom doubles or halves the scale (integer division, so 75 becomes 37),
	 * and the rotate buttons add 270 or 90 degrees. With scale 100 on page 1, Previous targets
	 * page 0 and is shown without a link.
	 */
	public String getToolBarHTML()
	{
		String html = "";
		int page = getCurrentPage();
		int scale = getConverter().getScale();

		html += getToolBarButton("HTMLPREV", scale, page-1, 0);
		html += getToolBarButton("HTMLNEXT", scale, page+1, 0);
		html += getToolBarButton("HTMLZOOMIN", scale*2, page, 0);
		html += getToolBarButton("HTMLZOOMOUT", scale/2, page, 0);
		html += getToolBarButton("HTMLROTATE270", scale, page, 270);
		html += getToolBarButton("HTMLROTATE90", scale, page, 90);
		if (fBackURL != null)
		{
			String action = encodeUrl(fBackURL);
			String image = ViewerUtil.getSetting("HTMLBACK");
			html += "&nbsp;&nbsp;<a href=\""+action+"\">";
			if (image != null && image.length() > 0)
			{
				// A setting not starting with '/' names a file under the cache root, served
				// through the IMAGE parameter.
				if (image.charAt(0) != '/') {
					image = getViewerURLFile()+"&"+kImage+"="+image;
				}
				html += "<img src=\""+image+"\" alt=\""+action+"\" width=36 height=36>";
			}
			else
			{
				html += action;
			}
			html += "</a>\n";
		}
		return html;
	}

	/**
	 * Returns null when page is outside 1..number of pages. Otherwise it adds delta to the
	 * converter's current rotation modulo 360: current 270 with delta 90 gives 0. A current
	 * rotation outside 0, 90, 180 and 270, or any other delta, passes the current value through.
	 */
	public String getTransformedImageURLFile(int scale, int page, int delta)
	{
		String url = null;
		if (page > 0 && page <= getNumberOfPages())
		{
			url = getViewerURLFile();
			url += "&"+kPage+"="+String.valueOf(page);
			url += "&"+kScale+"="+String.valueOf(scale);
			
			int newDelta = getConverter().getRotation();
			switch (delta)
			{
			case 90:
				switch (newDelta)
				{
				case 0:
					newDelta = 90;
					break;
				case 90:
					newDelta = 180;
					break;
				case 180:
					newDelta = 270;
					break;
				case 270:
					newDelta = 0;
					break;
				}
				break;
			case 180:
				switch (newDelta)
				{
				case 0:
					newDelta = 180;
					break;
				case 90:
					newDelta = 270;
					break;
				case 180:
					newDelta = 0;
					break;
				case 270:
					newDelta = 90;
					break;
				}
				break;
			case 270:
				switch (newDelta)
				{
				case 0:
					newDelta = 270;
					break;
				case 90:
					newDelta = 0;
					break;
				case 180:
					newDelta = 90;
					break;
				case 270:
					newDelta = 180;
					break;
				}
				break;
			}
			url += "&"+kRotate+"="+String.valueOf(newDelta);
		}
		return url;
	}
	
	/**
	 * The label is the configured image if any, else the message text, and it is wrapped in a link
	 * only when the target page exists.
	 */
	protected String getToolBarButton(String button, int scale, int page, int delta)
	{
		String html = "";
		String action = getTransformedImageURLFile(scale, page, delta);
		if (action != null)
		{
			html += "<a href=\""+action+"\">";
		}
		String image = ViewerUtil.getSetting(button);
		if (image != null && image.length() > 0)
		{
			if (image.charAt(0) != '/') {
				image = getViewerURLFile()+"&"+kImage+"="+image;
			}
			html += "<img src=\""+image+"\" alt=\""+ViewerUtil.getMessage(button)+"\" width=36 height=36>";
		}
		else
		{
			html += ViewerUtil.getMessage(button);
		}
		if (action != null)
		{
			html += "</a>";
		}
		html += "\n";
		return html;
	}

	/**
	 * Forces rendering even when the request carries no matching ID, e.g. for the first display of
	 * a fresh viewer.
	 */
	public void doNewRequest(ServletContext context, HttpServletRequest req, HttpServletResponse resp) throws CMBViewerException
	{
		doShowHTML(context, req, resp, true);
	}

	/**
	 * Image requests are served first; HTML is produced only when the request's ID matches this
	 * viewer.
	 */
	public boolean doRequest(ServletContext context, HttpServletRequest req, HttpServletResponse resp) throws CMBViewerException
	{
		boolean processed = doShowImage(req, resp);
		if (!processed)
		{
			processed = doShowHTML(context, req, resp, false);
		}
		return processed;
	}

	/**
	 * Returns true whenever an IMAGE parameter is present, even after an error, so doRequest never
	 * renders HTML for an image request. Any I/O failure, or a path resolving outside the cache
	 * root, is answered with 404.
	 */
	protected boolean doShowImage(HttpServletRequest req, HttpServletResponse resp)
	{
		boolean processed = false;
		String[] imageName = req.getParameterValues(kImage);
		if (imageName != null)
		{
			processed = true;
			try
			{
				File file = new File(fsCacheRoot+imageName[0]);
				if (!isInsideCacheRoot(file))
				{
					throw new FileNotFoundException(imageName[0]);
				}
				// The MIME type is looked up from the file name; an unknown type falls back to
				// application/octet-stream.
				String mimeType = fsContext.getMimeType(imageName[0]);
				if (mimeType == null)
				{
					mimeType = "application/octet-stream";
				}
				resp.setContentType(mimeType);
				resp.setContentLength((int)file.length());
				InputStream inStream = new FileInputStream(file);
				OutputStream outStream = resp.getOutputStream();
				HTMLViewer.copyStream(inStream, outStream);
				ViewerUtil.logTrace(getIdentifier()+": HTMLViewer processed request: "+req.getQueryString());
			}
			catch (IOException e)
			{
				try
				{
					ViewerUtil.logTrace(getIdentifier()+": not found error.");
					resp.sendError(HttpServletResponse.SC_NOT_FOUND);
				}
				catch (IOException e2) {
				}
			}
		}
		return processed;
	}

	public synchronized String getServletURL()
	{
		return fServletURL;
	}

	/**
	 * Synchronized because it rewrites shared viewer state: response, servlet URL and converter
	 * settings. The image name encodes page, rotation and scale, so each distinct view is
	 * converted at most once per document sequence.
	 */
	protected synchronized boolean doShowHTML(ServletContext context, HttpServletRequest req, HttpServletResponse resp, boolean forceShow) throws CMBViewerException
	{
		boolean processed = false;
		PrintWriter out = null;
		try
		{
			fResp = resp;
			// Rebuilt on every request, after fResp is set, so the URL gets the response's
			// rewriting.
			fServletURL = encodeUrl(req.getContextPath()+req.getServletPath());
			// Must precede getImageFilename, because the page, rotation and scale parsed here form
			// the file name.
			processed = parseRequestArguments(req);
			if (processed || forceShow)
			{
				String imageFile = getImageFilename();
				if (!fFileList.contains(imageFile))
				{
					// The target must be set before convertPage writes to it.
					getConverter().setTarget(imageFile);
					getConverter().convertPage(getCurrentPage());
					fFileList.addElement(imageFile);
				}
				if (fTemplateURL != null)
				{
					((HttpServiceRequest)req).setAttribute("viewer", this);
					try
					{
						context.getRequestDispatcher(fTemplateURL).forward(req, resp);
					}
					catch (ServletException e)
					{
						throwViewerException(e.getMessage()+toDebugInfo(), e);
					}
				}
				ViewerUtil.logTrace(getIdentifier()+": HTMLViewer processed request: "+req.getQueryString());
			}
		}
		catch (CMBConverterException e) {
			throwViewerException(e.getMessage()+toDebugInfo(), e);
		}
		catch (IOException e) {
			throwViewerException(e.getMessage()+toDebugInfo(), e);
		}
		finally
		{
			// Cleared so that encodeUrl calls outside a request return URLs unchanged.
			fResp = null;
			if (out != null)
			{
				out.close();
			}
		}
		return processed;
	}
	
	public void setConverter(DocumentConverter conv)
	{
		fConverter = conv;
	}
	
	/**
	 * Created on first use from the class named by the CONVERTERCLASS setting. Any failure there,
	 * such as a missing class, a failing constructor or a class that is not a DocumentConverter,
	 * is swallowed, and a PixConverter is used instead.
	 */
	public DocumentConverter getConverter()
	{
		if (fConverter == null)
		{
			try
			{
				String converterClass = ViewerUtil.getSetting("CONVERTERCLASS");
				if (converterClass != null)
				{
					fConverter = (DocumentConverter)Class.forName(converterClass).newInstance();
				}
			}
			catch (Throwable t) {
			}
			finally
			{
				if (fConverter == null)
				{
					fConverter = new PixConverter();
				}
			}
		}
		return fConverter;
	}
	
	/**
	 * Must run before any viewer is created. A repeated call keeps the existing registry but
	 * re-resolves the settings and roots.
	 */
	public static void init(ServletConfig config, Properties props)
	{
		if (fsViewerList == null)
		{
			fsViewerList = new Hashtable();
		}
		ViewerUtil.setConfigurationFile(props);
		fsContext = config.getServletContext();
		fsDocRoot = fsContext.getRealPath("/");
		String cacheURL = ViewerUtil.getSetting("CACHEURL");
		fsUseCacheURL = (cacheURL != null);
		if (fsUseCacheURL)
		{
			fsCacheRoot = fsContext.getRealPath(cacheURL);
		}
		else
		{
			fsCacheRoot = ViewerUtil.getSetting("CACHEDIR");
		}
		// Appends the separator so names can be concatenated, e.g. "/var/cache" becomes
		// "/var/cache/".
		if (fsCacheRoot != null && fsCacheRoot.length() > 0 && fsCacheRoot.charAt(fsCacheRoot.length()-1) != File.separatorChar)
		{
			fsCacheRoot += File.separator;
		}
		ViewerUtil.logTrace("HTMLViewer.init complete");
	}
	
	/**
	 * An unknown identifier creates and registers a viewer under exactly that identifier, so
	 * lookups never return null.
	 */
	public static synchronized HTMLViewer getViewerWithIdentifier(String id) throws CMBViewerException
	{
		if (fsViewerList == null)
		{
			throwViewerException(ViewerUtil.getMessage("ERR0003"));
		}
		HTMLViewer viewer = (HTMLViewer)fsViewerList.get(id);
		if (viewer == null)
		{
			viewer = new HTMLViewer(id);
			addViewer(viewer);
		}
		return viewer;
	}
	
	/**
	 * Resetting first deletes the viewer's cache files; an unknown identifier is a no-op.
	 */
	public static synchronized void removeViewerWithIdentifier(String id) throws CMBViewerException
	{
		if (fsViewerList == null)
		{
			throwViewerException(ViewerUtil.getMessage("ERR0003"));
		}
		HTMLViewer viewer = (HTMLViewer)fsViewerList.get(id);
		if (viewer != null)
		{
			viewer.reset();
			fsViewerList.remove(id);
			ViewerUtil.logTrace(id+": Removed HTMLViewer.");
		}
	}
	
	/**
	 * Returns an empty string unless the debug level is above 1; the result is appended to
	 * exception messages.
	 */
	public String toDebugInfo()
	{
		String html = "";
		if (ViewerUtil.getDebugLevel() > 1)
		{
			html += "\nHTMLViewer "
			+"\nfId="            +(fId !=null ? fId  : "<null>")
			+"\nfHandle="        +(fHandle !=null ? fHandle  : "<null>")
			+"\nfConverter="     +(fConverter != null ? fConverter.toString() : "<null>")
			+"\nfTitle="         +(fTitle !=null ? fTitle  : "<null>")
			+"\nfCurrentPage="   +String.valueOf(fCurrentPage)
			+"\nfServletURL="    +(fServletURL !=null ? fServletURL  : "<null>")
			+"\nfDocumentURL="   +(fDocumentURL !=null ? fDocumentURL  : "<null>")
			+"\nfsDocRoot="      +(fsDocRoot !=null ? fsDocRoot  : "<null>")
			+"\nfsCacheRoot="    +(fsCacheRoot !=null ? fsCacheRoot  : "<null>")
			+"\nfsNextHandle="   +String.valueOf(fsNextHandle)
			+"\nfsContext="      +(fsContext != null ? fsContext.toString( ) : "<null>")
			+"\nfsUseCacheURL="  +(fsUseCacheURL ? "true" : "false");
		}
		return html;
	}

	/**
	 * A single put both inserts and detects a collision; on collision, the previous viewer is put
	 * back and false is returned.
	 */
	private static synchronized boolean addViewer(HTMLViewer viewer)
	{
		boolean newId = true;
		Object oldValue = fsViewerList.put(viewer.getIdentifier(), viewer);
		if (oldValue != null)
		{
			fsViewerList.put(viewer.getIdentifier(), oldValue);
			newId = false;
		}
		else
		{
			ViewerUtil.logTrace(viewer.getIdentifier()+": Added HTMLViewer.");
		}
		return newId;
	}
	
	/**
	 * Returns the current counter as eight zero-padded hex digits, e.g. 0x1a2b gives "00001a2b".
	 * At Integer.MAX_VALUE it returns "7fffffff" and the counter restarts at 1.
	 */
	private static synchronized String getNextHandle()
	{
		final String zeros = "00000000";
		int handleNum = fsNextHandle;
		if (fsNextHandle >= Integer.MAX_VALUE)
		{
			fsNextHandle = 0;
		}
		fsNextHandle++;
		String handleStr = Integer.toHexString(handleNum);
		int len = handleStr.length();
		if (len < 8)
		{
			handleStr = zeros.substring(0, 8-len)+handleStr; 
		}
		return handleStr;
	}

	/**
	 * Returns false without changing anything when ID is missing or names another viewer.
	 * Otherwise it applies SOURCE, PAGE, ROTATE, SCALE and TEMPLATEURL in that order. Source comes
	 * first because a new document resets the page, and the page range depends on it. Any bad
	 * value throws ERR0001 naming the part.
	 */
	private boolean parseRequestArguments(HttpServletRequest req) throws CMBViewerException
	{
		String[] arg;
		
		boolean processed = false;
		arg = req.getParameterValues(kIdentifier);
		if (arg == null || !arg[0].equals(getIdentifier()))
		{
			return false;
		}
		DocumentConverter conv = getConverter();
		
		arg = req.getParameterValues(kSource);
		if (arg != null)
		{
			try
			{
				// A source that resolves to a file URL is refused.
				if ("file".equals(new URL(new URL(ViewerUtil.getSetting("PROTOCOL")+getViewerURLFile()), arg[0]).getProtocol()))
				{
					throwBadQuery(kSource+"="+arg[0]);
				}
				setDocumentURL(arg[0]);
			}
			catch (CMBViewerException e) {
				throwBadQuery(kSource+"="+arg[0]);
			}
			catch (MalformedURLException e) {
				throwBadQuery(kSource+"="+arg[0]);
			}
		}
		
		arg = req.getParameterValues(kPage);
		if (arg != null)
		{
			try
			{
				// Out-of-range pages are clamped: 7 in a five-page document becomes 5, and -3
				// becomes 1.
				int pageNum = Integer.parseInt(arg[0]);
				if (pageNum > 0 && pageNum <= conv.getNumberOfPages()) {
					setCurrentPage(pageNum);
				}
				else if (pageNum < 1) {
					setCurrentPage(1);
				}
				else if (pageNum > conv.getNumberOfPages()) {
					setCurrentPage(conv.getNumberOfPages());
				}
			}
			catch (CMBConverterException e) {
				throwBadQuery(kPage);
			}
			catch (NumberFormatException e) {
				throwBadQuery(kPage);
			}
		}

		arg = req.getParameterValues(kRotate);
		if (arg != null)
		{
			try
			{
				// Passed through unchecked; the converter interprets the value.
				conv.setRotation(Integer.parseInt(arg[0]));
			}
			catch (NumberFormatException e) {
				throwBadQuery(kRotate);
			}
		}
		
		arg = req.getParameterValues(kScale);
		if (arg != null)
		{
			try
			{
				conv.setScale(Integer.parseInt(arg[0]));
			}
			catch (NumberFormatException e) {
				throwBadQuery(kScale);
			}
		}
		
		arg = req.getParameterValues(kTemplateURL);
		if (arg != null)
		{
			// a template of the request stays in the folder of the viewer's template
			if (fTemplateURL == null || !arg[0].startsWith(fTemplateURL.substring(0, fTemplateURL.lastIndexOf('/')+1))
				|| arg[0].indexOf("..") >= 0 || arg[0].indexOf('%') >= 0)
			{
				throwBadQuery(kTemplateURL);
			}
			setTemplateURLFile(arg[0]);
		}
		// A matching ID alone counts as processed, so the page is re-rendered with the current
		// settings.
		processed = true;
		return processed;
	}
	
	/**
	 * Outside doShowHTML, fResp is null and the URL is returned unchanged.
	 */
	private String encodeUrl(String url)
	{
		if (fResp != null)
		{
			return fResp.encodeURL(url);
		}
		return url;
	}
	
	private String getImageFilename()
	{
		return fsCacheRoot + getImageBasename();
	}
	
	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. The trailing
	 * separator keeps "/cache2/x" from matching root "/cache". A null or empty root means the
	 * current directory.
	 */
	private static boolean isInsideCacheRoot(File file) throws IOException
	{
		String root = new File(fsCacheRoot != null && fsCacheRoot.length() > 0 ? fsCacheRoot : ".").getCanonicalPath();
		if (!root.endsWith(File.separator))
		{
			root += File.separator;
		}
		return file.getCanonicalPath().startsWith(root);
	}
	
	/**
	 * Concatenates the fields without separators: handle "00001a2b", sequence 1, page 3, rotation
	 * 90 and scale 100 give "00001a2b1390100" plus the converter's suffix.
	 */
	private String getImageBasename()
	{
		DocumentConverter conv = getConverter();
		return fHandle + String.valueOf(fDocumentSeq) + String.valueOf(getCurrentPage())+ String.valueOf(conv.getRotation())
			+ String.valueOf(conv.getScale()) + conv.getTargetSuffix();
	}
	
	private void throwBadQuery(String badPart) throws CMBViewerException
	{
		throwViewerException(ViewerUtil.getMessage("ERR0001")+badPart);
	}
	
	/**
	 * Logs the cause, then throws a CMBViewerException carrying only the message.
	 */
	private static void throwViewerException(String message, Throwable t) throws CMBViewerException
	{
		ViewerUtil.logException(t);
		throw new CMBViewerException(message);
	}
	
	private static void throwViewerException(String message) throws CMBViewerException
	{
		ViewerUtil.logError(message);
		throw new CMBViewerException(message);
	}

	/**
	 * Copies in 8192-byte chunks and flushes. It closes both streams, including the caller's
	 * output, so a servlet response stream cannot be written after this call. Copy errors are
	 * logged and rethrown; close errors are ignored.
	 */
	public static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		InputStream inRead = null;
		OutputStream outWrite = null;
		try
		{
			inRead = new BufferedInputStream(input);
			outWrite = new BufferedOutputStream(output);
			byte[] buffer = new byte[8192];
			for (int bytesRead = inRead.read(buffer); bytesRead != -1; bytesRead = inRead.read(buffer))
			{
				outWrite.write(buffer, 0, bytesRead);
			}
			outWrite.flush();
		}
		catch (IOException e)
		{
			ViewerUtil.logException(e);
			throw e;
		}
		finally
		{
			if (inRead != null)
			{
				try
				{
					inRead.close();
				}
				catch (IOException e) {
				}
			}
			if (output != null)
			{
				try
				{
					outWrite.close();
				}
				catch (IOException e) {
				}
			}
		}
	}
}
