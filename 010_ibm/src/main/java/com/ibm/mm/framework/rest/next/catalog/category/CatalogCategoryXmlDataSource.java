/*
 * Builds the Atom document for catalog categories. reset reads the target and paging parameters
 * from the request, loads either the root's child categories or one category from the category
 * model, and stores them, along with locale, request, URI and parameters, in a single reused input
 * source. getSource then wraps that input source and a reused reader into a SAX source. So reset
 * must run before each getSource, and the reader emits whatever the latest reset stored.
 */
package com.ibm.mm.framework.rest.next.catalog.category;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import com.ibm.mm.framework.rest.next.catalog.utils.Utils;
import com.ibm.mm.framework.rest.next.utils.LocaleNodeByTitleComparator;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Data source producing the XML/Atom output for catalog categories.
 */
public class CatalogCategoryXmlDataSource 
	extends AbstractCacheControlDataSource 
	implements XmlDataSource 
{
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM, " +
		", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Configuration key returned by getMaxAgeConfigKey for the cache max-age of category
	 * responses.
	 */
	private static final String CATALOG_CATEGORY_MAX_AGE_CONFIG_KEY = "http.catalog.category.max-age";
	
	private final static String CATALOG_COLLECTION = "catalog:collection";
    /**
     * Parsed form of CATALOG_COLLECTION. reset compares the base URI with it to choose between a
     * feed of all top-level categories and a single category entry.
     */
    protected static URI COLLECTION_URI;
    
	/**
	 * Set once per instance and shared by every reset and getSource call; only their contents
	 * change between requests.
	 */
	protected final CatalogCategoryModelProvider iCatalogModelProvider;
	
	protected final CatalogCategoryInputSource iCatalogInputSource;
	protected final XMLReader iCatalogXmlReader;
	private static LogMgr logger  = Log.get(CatalogCategoryXmlDataSource.class);
	/**
	 * Base URI of the latest reset, compared with COLLECTION_URI.
	 */
	private URI uri;
	
	/**
     * Identification Service
     */
    protected IdentificationService idService;

	/**
	 * Constructor
	 * @param catalogModelProvider provider of the catalog category model
	 * @param atomFct factory for the Atom content handler
	 * @throws SAXException 
	 */
	public CatalogCategoryXmlDataSource(final CatalogCategoryModelProvider catalogModelProvider, 
			final AtomXMLReaderFactory atomFct)
		throws SAXException
	{
        // Parsed lazily on the first construction. A URISyntaxException here can only come from
        // the constant itself, so it is rethrown as an IllegalStateException.
        if (COLLECTION_URI == null)
        {
            try
            {
                COLLECTION_URI = new URI(CATALOG_COLLECTION);
            }
            catch (URISyntaxException urise)
            {
                throw new IllegalStateException(urise);
            }
        }
        iCatalogModelProvider = catalogModelProvider;
		iCatalogInputSource = new CatalogCategoryInputSource();
		iCatalogXmlReader = new CatalogCategoryXmlReader(atomFct);
        
	}

	/**
	 * Get XML/Atom source for the current input
	 * @return Source
	 * @throws TransformerException
	 * @throws SAXException 
	 * @throws IOException 
	 */
	@Override
	public Source getSource() throws TransformerException, SAXException, IOException
	{
		
        if (logger.isTraceEntryExitEnabled()) logger.traceEntry("getSource()");
        
        if (logger.isTraceEntryExitEnabled()) logger.traceExit("getSource()");
		// Each call creates a new SAXSource, but it wraps the same reader and input source, so the
		// XML reflects the state left by the latest reset.
		return new SAXSource(iCatalogXmlReader, iCatalogInputSource);
	}

	/**
     * Return MIME type for content. 
     * @return MIME type
     */
    public String getContentType() {
        return "application/atom+xml";
    }
    
    /**
     * Return the identification service.
     *
     * @return the identification service
     */
    private IdentificationService getService() {
        // Looked up from the Activator on first use and cached in the field for later calls.
        if (idService == null)
        	idService = Activator.getIdentificationService();
        return idService;
    }
    
    /**
     * Prepares the input source for one request: clears the previous state, copies locale,
     * request, URI and parameters, then fills the node list and paging window. A non-integer num
     * or start value throws NumberFormatException.
     */
    public void reset(URI baseUri, URI uri, Map<String, String[]> parameters, Context ctx)
    throws CatalogRESTMalformedUrlException, URISyntaxException, ObjectNotFoundException
	{
		this.uri = baseUri;
		// Clearing first keeps nodes, paging and parameters from an earlier request out of this
		// one, because the input source is reused.
		iCatalogInputSource.reset();
		
		String[] temp = Utils.getTargetCatalog(baseUri);
        //Request and response are taken from the context; the request locale is used for I18N
		HttpServletRequest request = ContextUtil.getRequest(ctx);
		HttpServletResponse response = ContextUtil.getResponse(ctx);
		iCatalogInputSource.setLocale(request.getLocale());
		iCatalogInputSource.setRequest(request);
		
		StringBuilder sb = new StringBuilder();
		// Rebuilds the URI from the scheme and scheme-specific part only, so any fragment is
		// dropped. The reader uses this string as the feed id.
		sb.append(baseUri.getScheme()).append(":").append(baseUri.getSchemeSpecificPart());
		String uriStr = sb.toString();
		iCatalogInputSource.setUri(uriStr);
		iCatalogInputSource.setParameters(parameters);
		
		// When no target identifier is present, the id "default" is resolved instead.
		if (temp[0] == null)
			temp[0] = "default";
		CatalogCategoryModel model = iCatalogModelProvider.getCatalogCategoryModel(request, response);
		
		String[] numParam = parameters.get("num");
		String[] startParam = parameters.get("start");
		
		//Atom Feed
		if(COLLECTION_URI.equals(this.uri))
		{
			// Feed case: copies the root's children into a list and sorts them by title for the
			// request locale. If the sort throws, the list keeps the model's order.
			Iterator it = model.getChildren(model.getRoot()).iterator();
			List nodes = new ArrayList();
			while(it.hasNext())
				nodes.add((CatalogCategoryNode)it.next());
			
			try {
				Collections.sort(nodes, new LocaleNodeByTitleComparator(iCatalogInputSource.getLocale()));
			} catch (Exception ex) {
			}
			iCatalogInputSource.setNodes(nodes);
		}
		//Atomentry
		else
		{
			// Entry case: turns the target name into an object ID and looks it up. The singleton
			// list holds whatever findByID returns.
			ObjectID objId = getService().generateID(temp[0], null);
			CatalogCategoryNode node = model.getLocator().findByID(objId);
			iCatalogInputSource.setNodes(Collections.singletonList(node));
		}
		
		int start = 0;
		int num = 0;
		// Only the first value of each parameter is read.
		if (numParam != null) {
		    num = Integer.parseInt(numParam[0]);
		    iCatalogInputSource.setNum(num);
		}
		if (startParam != null) {
		    start = Integer.parseInt(startParam[0]);
		    // With a positive num, start is a 1-based page number. For example, start=3 and num=10
		    // give (3-1)*10 = 20, so the reader emits nodes 20 to 29. Without a positive num, the
		    // parsed start is not stored and the input source keeps start 0.
		    if (num > 0) {
		        start = (start - 1) * num;
		        iCatalogInputSource.setStart(start);
		    }
		}
	}
	
    /*
     * @see com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource#getMaxAgeConfigKey()
     */
	@Override
    public String getMaxAgeConfigKey()
    {
        return CATALOG_CATEGORY_MAX_AGE_CONFIG_KEY;
    }    

}
