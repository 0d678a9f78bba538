/*
 * Serves an XML document from the current user's file-store home as the response body. reset
 * resolves the target node from the request path and loads the matching file under csa2/nm into
 * the shared stream field is. The name "collection" (any case) or "default" selects root.xml; any
 * other name must pass isPlainNodeName and selects <name>.xml. write then copies that stream to
 * the writer and closes it, so reset has to run before write.
 */
package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstance;
import com.ibm.mm.framework.persistence.filestore.FileStoreInstanceHome;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTInputException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mm.framework.rest.next.webdav.FileStoreHelper;
import java.net.URLEncoder;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.SAXException;

public class StaticNavigationDataSource extends AbstractCacheControlDataSource   implements CharDataSource{

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., , " + //$NON-NLS-1$
	"(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted " + //$NON-NLS-1$
	"Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$


	private static final String ENDPOINT_MAX_AGE_CONFIG_KEY = "http.endpoint.max-age";
    
	/**
	 * Starts as an empty stream, so write emits nothing until reset has loaded a file.
	 */
	private InputStream is=new ByteArrayInputStream(new byte[]{});
	
	
    public StaticNavigationDataSource() throws SAXException {
		super();
	}

	public String getContentType() {
		return "application/xml";
	}
	/**
	 * Copies one byte per write(int) call with no charset decoding, so each byte becomes the char
	 * with the same value. The finally block closes the stream even when a read or write fails.
	 */
	public Writer write(Writer writer) throws IOException {
		try
		{
			int ch = is.read();
			while (-1 != ch)
			{
				writer.write(ch);
				ch = is.read();
			}
		}
		finally
		{
			if (is != null)
				is.close();
		}
		return writer;
	}
	
	public void reset(URI path, URI query, Map<String,String[]> batch, Context context) 
	throws NavigationRESTMalformedUriException, ObjectNotFoundException, NavigationRESTInputException
	{
		
		// Target here is either "root" or a real FileStore. Retrieve file content 
		// to supply the XML response.
		URI targetUri;
		HttpServletRequest request = ContextUtil.getRequest(context);
		
		FileStoreInstanceHome home = FileStoreHelper.getFileStore();
		FileStoreInstance uh=null;
		try{
			// Any failure here becomes a NavigationRESTInputException that carries only the
			// message, not the original cause.
			uh=home.getCurrentUserHome(request);
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			throw new NavigationRESTInputException("Current user home not available");
		}
		
		String targetNode = Utils.getTargetNode(path);
				
		// "collection" matches in any case, but "default" must match exactly.
		if (targetNode.equalsIgnoreCase("collection") || (targetNode.equals("default"))) { 
			// The replace collapses the doubled slash left when the home path ends in "/". For
			// example, "/u/" gives "/u//csa2/nm/root.xml", which becomes "/u/csa2/nm/root.xml".
			targetUri = createURI((uh.getPath()+"/csa2/nm/root.xml").replace("//", "/"));
			try
			{
				// A failed read only prints the stack trace, so reset still returns normally.
				is=home.getFileContents(targetUri, true);
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}

		}
		else {
			// Checking the name before it is joined into the path keeps the file inside the nm
			// folder.
			if (!isPlainNodeName(targetNode)) {
				throw new NavigationRESTInputException("REST Service URI parameter malformed");
			}
			targetUri = createURI((uh.getPath()+"/csa2/nm/"+targetNode+".xml").replace("//", "/"));
			try
			{
				is=home.getFileContents(targetUri, true);
			}
			catch(Throwable t)
			{
				t.printStackTrace();
			}
		}

		
	}
	
	
	/**
	 * Rejects empty names, both slash kinds, NUL and any "..". For example, "a..b" is refused as
	 * well.
	 */
	private static boolean isPlainNodeName(String name) {
		return name.length() > 0 && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& name.indexOf('\0') < 0 && !name.contains("..");
	}

	/**
	 * Uses form encoding, so "/" becomes %2F and a space becomes "+". UTF-8 is always supported,
	 * so the catch should not be reached.
	 */
	public static String encodePath(String path) {
		String encodedPath = null;
		try {
			encodedPath = URLEncoder.encode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return encodedPath;
	}

	/**
	 * Because the slashes are encoded, the URI is relative and its whole path is one segment. A
	 * null input returns null.
	 */
	public static URI createURI(String uri) {
		URI uriToReturn = null;
		if (uri != null) {
			try {
				uriToReturn = new URI(encodePath(uri));
			} catch (URISyntaxException e) {
				throw new IllegalStateException(e);
			}
		}
		return uriToReturn;
	}

	

	/**
	 * Overrides the cache-control base class hook with this endpoint's max-age key.
	 */
	@Override
	public String getMaxAgeConfigKey() {
		return ENDPOINT_MAX_AGE_CONFIG_KEY;
	}

}
