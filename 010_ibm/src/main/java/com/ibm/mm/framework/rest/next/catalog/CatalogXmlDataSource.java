package com.ibm.mm.framework.rest.next.catalog;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ListModel;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.CatalogEntryModel;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.catalog.exception.CatalogRESTMalformedUrlException;
import com.ibm.mm.framework.rest.next.catalog.utils.Utils;
import com.ibm.mm.framework.rest.next.utils.LocaleNodeByTitleComparator;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * CatalogXmlDataSource
 * 
 * This class extracts data from the catalog and constructs 
 * an XML document suitable for an Atom 1.0 feed. 
 * 
 */
public class CatalogXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource 
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    protected final CatalogCategoryModelProvider iCatalogModelProvider;
    protected final CatalogInputSource           iCatalogInputSource;
    protected final XMLReader                    iCatalogXmlReader;
    
    private static final String NO_CATALOG_WARN_MSG = "WARNING: target catalog not specified. Using default instead.";
    private static final Locale DEFAULT_LOCALE = LocaleUtil.getDefaultServerLocale();
    private static final String CATALOG_MAX_AGE_CONFIG_KEY = "http.catalog.max-age";

    private static LogMgr logger = Log.get(CatalogXmlDataSource.class);

    protected IdentificationService idService;
    
    /**
     * Constructor - create a Catalog XML Data Source.
     * 
     * @param catalogModelProvider Category model provider.
     * @param atomXMLReaderFactory
     * 
     * @throws SAXException
     */
    public CatalogXmlDataSource(CatalogCategoryModelProvider catalogModelProvider, AtomXMLReaderFactory atomXMLReaderFactory) throws SAXException
    {
        this.iCatalogModelProvider = catalogModelProvider;
        this.iCatalogInputSource   = new CatalogInputSource();
        this.iCatalogXmlReader     = new CatalogXmlReader(atomXMLReaderFactory);
    }

    /**
     * Looked up on first use and kept on the instance for later calls.
     */
    private IdentificationService getService() 
    {
        if ( null == this.idService ) {
            this.idService = Activator.getIdentificationService();
        }
        return this.idService;
    }

    public String getContentType() 
    {
        return "application/atom+xml" ;
    }

    /**
     * Resets the state of the data source.
     * 
     * @param requestURI - Request URI.
     * @param baseURI - Request base URI.
     * @param parameters - Request parameters.
     * @param context 
     */
    @SuppressWarnings("unchecked")
	public void reset( URI requestURI, URI baseURI, Map<String, String[]> parameters, Context context ) 
        throws ObjectNotFoundException, CatalogRESTMalformedUrlException 
    {        
        // The input source is reused across requests, so it is cleared before any new value is
        // set.
        this.iCatalogInputSource.reset();
        this.iCatalogInputSource.setParameters(parameters); 
        this.iCatalogInputSource.setContext(context);
        
        // Index 0 is used as the category ID and index 1 as the entry ID when the node list is
        // built below.
        String targetCatId[] = Utils.getTargetCatalog(requestURI);
        
        // Normalized form of the request URI: scheme and scheme-specific part.
        String normalizedRequestURI = requestURI.getScheme() + ":" +requestURI.getSchemeSpecificPart();
        this.iCatalogInputSource.setUri( normalizedRequestURI );

        HttpServletRequest request = ContextUtil.getRequest( context );
        HttpServletResponse response = ContextUtil.getResponse( context );
        CatalogCategoryModel catalogModel = this.iCatalogModelProvider.getCatalogCategoryModel( request, response );
        this.iCatalogInputSource.setCatalogId(targetCatId[0]);
        
        String rep[] = parameters.get("rep");
        
        // Locale / locale - Accept existing locale value or set Locale based on request header.
        String localeValues[] = parameters.get("locale");
        
        String numValues[] = parameters.get("num");
        String startValues[] = parameters.get("start");
        // Locale precedence: the first "locale" parameter, then the request locale, then the
        // server default.
        if ( localeValues != null && localeValues.length > 0 )
        {
            if ( logger.isTraceDebugEnabled() ) {
                String msg = StringUtil.format("Locale ({0}) was passed in request parameters - using...", localeValues[0]);
                logger.traceDebug("reset", msg);
            }
            
            this.iCatalogInputSource.setLocale(localeValues[0]);
            if ( 1 < localeValues.length )
            {
                if ( logger.isTraceDebugEnabled() )
                {
                    // Logs each extra value from the last down to index 1; index 0 is the one
                    // already applied.
                    for ( int index = localeValues.length; --index > 0; )
                    {
                        String msg = StringUtil.format("Locale has already been set, ignoring additional request param locale: {0}", localeValues[index]);
                        logger.traceDebug("reset", msg);
                    }
                }

            }
        }
        else
        {
            // Locate / locale is not supplied in the parameters, so we check to see if it is passed in the request header.
            if(request.getLocale()!= null)
                this.iCatalogInputSource.setLocale(request.getLocale().toString());
            else
            {
                if(logger.isWarnEnabled())
                {
                    String msg = StringUtil.format("Locale not found, using default ({0})", DEFAULT_LOCALE);
                    logger.warn("reset", msg, null );
                }
                this.iCatalogInputSource.setLocale(DEFAULT_LOCALE.toString());
            }
        }
        
        // Must follow the locale setup, because the title sort in setCatalogNodeList reads the
        // locale from the input source.
        this.setCatalogNodeList(catalogModel, this.getService().generateID(targetCatId[0], null), numValues, startValues, this.getService().generateID(targetCatId[1], null));
        
        this.iCatalogInputSource.setRequest(request);
        
        if ( rep != null )
        {
            // Only the first "rep" value is used.
            this.iCatalogInputSource.setRep(rep[0]);
        }
        
        // for rep=full, we need the count of all category nodes
        String repVal = this.iCatalogInputSource.getRep();
        // The count covers only the direct children of the catalog root.
        if ((repVal!=null) && (repVal.equalsIgnoreCase("full"))) {
            ListModel<CatalogCategoryNode> categories = catalogModel.getChildren(catalogModel.getRoot());
            int allNodesCount = categories.size();
            this.iCatalogInputSource.setAllNodesCount(allNodesCount);
        }
    }

    /**
     * Gets the source.
     *
     * @return the source
     * 
     * @throws TransformerException containing an underlying exception
     * @throws SAXException contains underlying exception.
     * @throws IOException contains underlying exception.
     */    
    @Override
    public Source getSource() throws TransformerException, SAXException, IOException 
    {
        if ( logger.isTraceEntryExitEnabled() )
        {
            logger.traceEntry("getSource()");
        }
        
        if ( logger.isTraceEntryExitEnabled() )
        {
            logger.traceExit("getSource()");
        }
        
        // Each call wraps the same shared reader and input source, so the result reflects the most
        // recent reset.
        return new SAXSource(this.iCatalogXmlReader, this.iCatalogInputSource);
    }

    /**
     * Set the list of nodes
     *
     * @param catalogModel - the catalog category model.
     * @param categoryID   - Catalog category object ID.
     * @param numValues    - Number of nodes to retrieve.
     * @param startValues  - Start position.
     * @param entryID      - Catalog entry object ID.
     * 
     * @throws ObjectNotFoundException
     */
    private void setCatalogNodeList(CatalogCategoryModel catalogModel, ObjectID categoryID, String numValues[], String startValues[], ObjectID entryID) throws ObjectNotFoundException {        	
        // Both default to 0; with num at 0 no paged entry list is built unless an entry ID is
        // given.
        int num = 0;
        int start = 0;
        
        // Set paging info.
        if( numValues != null )
        {
            // Only the first value is read; a non-numeric value throws NumberFormatException out
            // of reset.
            num = Integer.parseInt(numValues[0]);
            this.iCatalogInputSource.setNum(num);
        }
        if( startValues != null )
        {
            start = Integer.parseInt(startValues[0]);
            this.iCatalogInputSource.setStart(start);
        }
        
        // Set category node list
        if( categoryID== null || (entryID != null && entryID.getIdentifier().equalsIgnoreCase("collection")) )
        {
            // Include all root categories in the category node list 
            ListModel<CatalogCategoryNode> categories = catalogModel.getChildren(catalogModel.getRoot());
            // Chosen when no category is given or the entry identifier is "collection" in any
            // case.
            this.iCatalogInputSource.setCategories(categories);
        }
        else
        {
            /*
             * Limits the scope of the category to one category.
             */
            CatalogCategoryNode categoryNode = catalogModel.getLocator().findByID( categoryID );
            this.iCatalogInputSource.addCategory(categoryNode);
        }
        
        // Set entry nodes
        if( entryID != null && !entryID.getIdentifier().equalsIgnoreCase("collection"))
        {
            List<CatalogCategoryNode> categories = this.iCatalogInputSource.getCategories();
            for (int i=0; i<categories.size(); i++) 
            {
                CatalogEntryModel entryModel = catalogModel.getCatalogEntryModel(categories.get(i));
                if (entryModel == null)
                    continue;
                CatalogEntryNode entryNode = entryModel.getLocator().findByID(entryID);
                
                if (entryNode != null) 
                {
                    this.iCatalogInputSource.addCatalogNode(entryNode);
                }
            }
            return;
        }
        else if (num > 0) 
        {
            List<CatalogEntryNode> allEntries = new ArrayList<CatalogEntryNode>();
            
            // if categoryID is specified then we need only the entry nodes for this category.
            int total = 0;
            List<CatalogCategoryNode> categories = this.iCatalogInputSource.getCategories();
            for (CatalogCategoryNode node : categories)
            {
                // check if the node is in the expected category. 2 possible cases:
                // 1. normal match, when category has no subdivisions
                // 2. the category has subdivisions, so the categoryID in the request has the _c_XXX suffix
                if (categoryID != null && !isCategoryMatch(node, categoryID))
                	continue;
                
                // skip categories that provide no entry model
                CatalogEntryModel entryModel = catalogModel.getCatalogEntryModel( node );
                if (entryModel == null)  
                	continue;
                // The total counts every entry in the matched categories before paging, so it is
                // the full result size, not the page size.
                total += entryModel.size();
                for (Iterator<?> entries = entryModel.iterator(); entries.hasNext();) 
                {
                    allEntries.add((CatalogEntryNode) entries.next());
                }
            }

            try 
            {
                // A failed sort is ignored and entries keep their category order.
                Collections.sort(allEntries, new LocaleNodeByTitleComparator(this.iCatalogInputSource.getLocale()));
            } 
            catch (Exception ex) {}

            List<CatalogEntryNode> selectedEntries = new ArrayList<CatalogEntryNode>();
            Iterator<CatalogEntryNode> it= allEntries.iterator();
            // stop is the last zero-based index taken, inclusive. For start=10 and num=5, indices
            // 0 to 9 are skipped and 10 to 14 are returned, so stop is 14.
            int stop = Math.abs( start + num - 1);
            int count = 0;

            // start is a zero-based offset; fewer entries than start leaves the page empty.
            while (it.hasNext() && count < start)
            {
                count++;
                it.next();
            }
            
            while (it.hasNext() && count <= stop)
            {
                count++;
                selectedEntries.add(it.next());
            }
                
            // Set pagination info
            this.iCatalogInputSource.setCatalogNodes(selectedEntries);
            // Reports the total from before paging, not selectedEntries.size().
            this.iCatalogInputSource.setNodeCount(total);
        }
    }

    /**
     * Checks whether the node belongs to the requested category, also when the
     * requested category ID carries a _c_ suffix.
     */
	private boolean isCategoryMatch (CatalogCategoryNode node, ObjectID categoryID)
	{
		boolean isMatch = false;
		String id1 = node.getObjectID().getIdentifier();
		String id2 = categoryID.getIdentifier();
		
		//normal match
		if (id1.equalsIgnoreCase(id2))
			isMatch = true;
		else
		{
			// The category has subdivisions, so the categoryID in the request has the _c_XXX suffix
			int i = id2.indexOf("_c_");
			if ( -1 != i ) {
				// we cut out the part that is after _c_, and try to match again
				id2 = id2.substring(0, i);
				// Cut at the first "_c_", case-insensitive: "abc_c_2" matches a node with ID
				// "abc", and "a_c_b_c_d" is cut to "a".
				isMatch = id1.equalsIgnoreCase(id2);
			}
		}
		return isMatch;
	}

	
	@Override
	public String getMaxAgeConfigKey() {
		return CATALOG_MAX_AGE_CONFIG_KEY;
	}

	@Override
	public void dispose()
	{
		// nothing to clean up
	}
}
