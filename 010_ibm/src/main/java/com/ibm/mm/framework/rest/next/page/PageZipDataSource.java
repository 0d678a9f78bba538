/*
 * Serves an exported page as a downloadable ZIP byte stream. reset parses the request URI for a
 * page ID and has a PageTemplateBridge build the template node for it. It keeps the node's content
 * bytes and sets a Content-Disposition attachment header named after the page's English title.
 * write then copies those stored bytes to the output stream, so reset must run before write on the
 * same instance. The identification service is fetched on first use and cached, as in the bridge.
 */
package com.ibm.mm.framework.rest.next.page;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.page.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mm.framework.util.io.StreamUtil;
import java.net.URLEncoder;
import com.ibm.portal.resolver.data.ByteDataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageZipDataSource extends AbstractCacheControlDataSource implements
		ByteDataSource {

	private static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Example Vendor.";

	/**
	 * Set by reset and read by write, so the instance holds the bytes of one export between those
	 * two calls.
	 */
	private byte[] pageInputBytes;
    private PageTemplateBridge pageTemplateBridge;
    private NavigationModelProvider navModelProvider;
    private IdentificationService idService;
    
	public PageZipDataSource(
			NavigationModelProvider navModelProvider,
			TemplateModelProvider templateModelProvider,
			TemplateModelControllerProvider templateModelControllerProvider,
			UserModelProvider userModelProvider){
		super();
		this.navModelProvider = navModelProvider;
		// The bridge gets the same navigation model provider that this class uses for the file
		// name lookup.
		pageTemplateBridge = new PageTemplateBridge(navModelProvider, templateModelProvider,templateModelControllerProvider,userModelProvider);
	}

	public String getContentType() {
	    return "application/octet-stream";
	}

	public void reset(URI uri, String parentType, URI referringURI,
		    Map<String, String[]> parameters, Context context)
		    throws MalformedUrlException, PageNotFoundException, ModelException {

		// Index 2 is the page ID; validateURI has already checked that there are exactly three
		// parts.
		String pageId = validateURI(uri)[2];
		ModifiableTemplateNode outputTemplateNode = pageTemplateBridge.translate(pageId, context);
	
		pageInputBytes = outputTemplateNode.getContent();
		
		// Headers are set only after translation succeeds, so a missing page or a model error
		// leaves the response headers untouched.
		updateRespondHeaderFileName(context, pageId);
	}

	/**
	 * Rebuilds the URI from its scheme and scheme-specific part, which drops any fragment. The
	 * result must split into exactly three parts: "resource", then "id", then the page ID.
	 * Anything else becomes MalformedUrlException wrapping the rebuilt string.
	 */
	private String[] validateURI(URI uri) throws MalformedUrlException {
	    final String uriString = new StringBuilder(String.valueOf(uri.getScheme())).append(":").append(
		     uri.getSchemeSpecificPart()).toString();
	    final String[] resourceUrls = Utils.getUriParts(uriString);

   	    if (resourceUrls.length != 3 || !"resource".equals(resourceUrls[0]) || !"id".equals(resourceUrls[1])) {
   		throw new MalformedUrlException(new IllegalArgumentException(uriString));
   	    }

   	    return resourceUrls;
	}
	
	private void updateRespondHeaderFileName(Context context, String pageId){
		final HttpServletRequest request = ContextUtil.getRequest(context);
		final HttpServletResponse response = ContextUtil.getResponse(context);
		response.setContentType("application/octet-stream");
		StringBuilder header = new StringBuilder(getExportedFileName(context, pageId));
		header.append(".zip");
		String userAgent = request.getHeader("User-Agent");
		boolean filterCharEncoding;
		
		// Only user agents that contain Mozilla but neither MSIE nor Safari get the extended
		// filename* form. A missing User-Agent header falls to the plain form.
		if(userAgent != null && userAgent.indexOf("Mozilla") != -1 && userAgent.indexOf("MSIE") == -1 && userAgent.indexOf("Safari") == -1){
			filterCharEncoding = true;
		}else{
			filterCharEncoding = false;
		}
			
		if(filterCharEncoding)
		{
			// Extended form: a title "My Page" with locale en_US gives attachment;
			// filename*=UTF-8'en_US'My%20Page.zip.
			header.insert(0, (new StringBuilder("*=UTF-8'")).append(request.getLocale().toString()).append("'").toString());
		}else{
			// Plain form for other agents, e.g. attachment; filename=My%20Page.zip.
			header.insert(0, "=");
		}	
		// Inserted after the "=" or "*=UTF-8'…'" part, so both forms end up starting with the same
		// attachment prefix.
		header.insert(0, "attachment; filename");
		response.setHeader("Content-Disposition", header.toString());
	}
	
	/**
	 * Repeats the bridge's node lookup but never throws: an unknown ID or a null English title
	 * yields "page". The title is URL-encoded as UTF-8 and each "+" becomes "%20", so spaces come
	 * through as %20.
	 */
	private String getExportedFileName(Context context, String pageId){
		HttpServletRequest request = ContextUtil.getRequest(context);
		ContextUtil.getResponse(context);
		NavigationModel model = navModelProvider.getNavigationModel(request);

		ObjectID objectID = getIdentificationService().generateID(pageId, null);
		NavigationNode navNode = model.getLocator().findByID(objectID);
		if(navNode != null){
			String titile = navNode.getTitle(Locale.ENGLISH);
			if(titile != null){
				try {
					return URLEncoder.encode(titile,"UTF-8").replace("+", "%20");
				} catch (UnsupportedEncodingException e) {
					return titile;
				}
			}
		}
		return "page";
	}
	
	private IdentificationService getIdentificationService() {
		if (idService == null) {
			idService = Activator.getIdentificationService();
		}
		return idService;
	}

    @Override
    public OutputStream write(OutputStream os) throws IOException {
   	// Copies the whole stored byte array into the caller's stream and returns that same stream. It
   	// relies on reset having already stored the bytes.
   	StreamUtil.copyStream(new ByteArrayInputStream(pageInputBytes), os);
   	return os;
    }
}
