package com.ibm.mm.framework.rest.next.layout;

import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.LayoutViewMarkupNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.Group;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlService;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlServiceImpl;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.portal.resolver.data.CacheControlDataSource;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * Provides a character datasource wrapper for the layout XML that is
 * retrieved for the layout datasource. This allows the content page to
 * return the appropriate MIME type of text/html.
 * <p>
 */
public class LayoutCharDataSource extends AbstractCacheControlDataSource
		implements CharDataSource {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    private static final String CONTENT_MAX_AGE_CONFIG_KEY = "http.layout.content.max-age";
    
	private static final String LOG_CLASS = LayoutCharDataSource.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");

	private LayoutXmlDataSource xmlDataSource;

	/**
	 * Creates a wrapper to convert the MIME type for layout.
	 * 
	 * @param xmlDataSource
	 *            The data source to be wrapped by this adapter.
	 */
	public LayoutCharDataSource(LayoutXmlDataSource xmlDataSource) {
        this.xmlDataSource = xmlDataSource;
        
        // The global shared pages setting defaults to false. When it is on, responses revalidate
        // against the wrapped source's last-modified date instead of getting a forced expiration
        // date.
        boolean bGlobalShared = Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.global.shared.pages", false);

        if (bGlobalShared) 
        {
            setForceExpirationDate(false);
            setCachePolicy(CacheControlDataSource.CACHE_POLICY.MUST_REVALIDATE);
            setLastMod(xmlDataSource.iLastModDate);
        }
	}

	/**
	 * Write the output of the underlying data source to the specified writer.
	 * 
	 * @param writer
	 *            Writer to write the resultant data.
	 * 
	 * @return The supplied writer so that the callers may chain writers if they
	 *         want to, for example: ( jsonWriter = charDataSourceObj.write(
	 *         jsonWriter ); ).
	 * 
	 * @exception <code>java.io.IOException</code> when
	 *                <code>writer.write(...)</code> has failed.
	 */
	public Writer write(Writer writer) throws IOException {
		// The log level is checked once here, so each per-line trace below costs only a boolean
		// test.
		final boolean isTraceLogable = LOGGER.isLoggable(LOG_LEVEL);

		if (isTraceLogable) {
			LOGGER.entering(LOG_CLASS, "write()", new Object[] { writer });
		}

		// This cast only works if the wrapped source hands out a LayoutInputSource. Any other type
		// throws ClassCastException.
		LayoutInputSource source = (LayoutInputSource) xmlDataSource.getInputSource();
		
		HttpServletRequest req = source.getRequest();
		HttpServletResponse resp = source.getResponse();
		LayoutModel layoutModel = source.getLayoutModel();
		LayoutNode layoutNode   = source.getTargetNode(); 
		FragmentNode fragment   = source.getFragment();
		LayoutViewMarkupNode layoutViewMarkupNode = source.getLayoutViewMarkupNode();
		
		// Stored markup is streamed when present. Without it, the layout is always generated from
		// the template.
		if (layoutViewMarkupNode != null) {
			BufferedReader layoutView = new BufferedReader(layoutViewMarkupNode.getReader());
			// readLine drops line terminators, so a line break is appended after each line. The
			// lines are collected first and written only once the whole markup has been read.
			StringBuilder storedContent = new StringBuilder();
			String line = layoutView.readLine();
			
			while (line != null) {
				if (isTraceLogable) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "write()", "Read " + line);
				}
				
				//check if layout content is too large
				if( line.indexOf( "__CONTENT_TOO_LARGE__" ) > -1 )
				{
					if (isTraceLogable) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "write()", "Content is not stored in the DB - too big.  Regenerating");
					}
					// A line containing the marker means the stored markup was not kept in full.
					// The whole layout is regenerated and written in its place, and no further
					// stored lines are read. Lines collected before the marker are discarded.
					String layoutContent = retrieveContent(req, resp, layoutModel, layoutNode, fragment, source);
					storedContent.setLength(0);
					storedContent.append(layoutContent);
					break;
				}
				else
				{
					storedContent.append(line).append('\n');
				}
				line = layoutView.readLine();
			}
			writer.write(storedContent.toString());
		} 
		else {
			String layoutContent = retrieveContent(req, resp, layoutModel, layoutNode, fragment, source);
			writer.write(layoutContent);
		}

		if (isTraceLogable) {
			LOGGER.exiting(LOG_CLASS, "write()", new Object[] { writer });
		}

		// The same writer is returned so callers can chain calls.
		return writer;
	}

	public String getContentType() {
		// Always reports HTML in UTF-8, whatever the wrapped XML source produces.
		return "text/html;charset=UTF-8";
	}

	@Override
    public CacheControlDataSource.CACHE_SCOPE getCacheScope() {
        
        // Private is the default and the fallback.
        CacheControlDataSource.CACHE_SCOPE scope = CacheControlDataSource.CACHE_SCOPE.PRIVATE;
        // Globally shared pages are always public, and their roles are not checked.
        boolean bGlobalShared = Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.global.shared.pages", false);
        if(bGlobalShared)
        {
        	return CacheControlDataSource.CACHE_SCOPE.PUBLIC;
        }
        else
        {
            try {
                LayoutInputSource layoutSource = (LayoutInputSource)xmlDataSource.getInputSource();
                NavigationNode pageNode = layoutSource.getPageNode();
                AccessControlService acs = new AccessControlServiceImpl();
                // Only the request is needed for the access control lookup, so the response is
                // passed as null.
                acs.setRequestResponse(layoutSource.getRequest(), null);
                AcResource acResource = acs.getResource(AcFeedType.AC, pageNode.getObjectID().getIdentifier());
                
                User anonymousUser = acs.getUserModelProvider().getAnonymousUser();
                Group allAuthenticatedGroup = acs.getUserModelProvider().getAllAuthenticatedGroup();
            
                Collection<?> roles = acResource.getRoles();
                boolean bAnonymous = false;
                boolean bAllAuthenticated = false;
                
                // Members are compared by object identifier. The scope becomes public only when
                // the anonymous user and the all-authenticated group both appear as members,
                // possibly in different roles. A page open to just one of them stays private.
                Iterator<?> ri = roles.iterator();
                while(ri.hasNext())
                {
                    Role r = (Role) ri.next();
                    Collection<?> aes = r.getMembers();
                    Iterator<?> aei = aes.iterator();
                    while(aei.hasNext())
                    {
                        Entity e = (Entity) aei.next();
                        if(e.getObjectID().getIdentifier().equals(anonymousUser.getObjectID().getIdentifier()))
                        {
                            bAnonymous = true;
                        }
                        else if(e.getObjectID().getIdentifier().equals(allAuthenticatedGroup.getObjectID().getIdentifier()))
                        {
                            bAllAuthenticated = true;
                        }
                    }
                }
                
                if(bAnonymous && bAllAuthenticated)
                {
                    scope = CacheControlDataSource.CACHE_SCOPE.PUBLIC;
                }
            
            } catch (Throwable t) {
                // Any failure drops back to private, including a missing page node or a failed
                // access control lookup. An error therefore never widens the cache scope.
                scope = CacheControlDataSource.CACHE_SCOPE.PRIVATE;
            }
        }
        return scope;
    }
    
    @Override
    public String getMaxAgeConfigKey() {
        // Names the configuration entry that holds the max-age for layout content.
        return CONTENT_MAX_AGE_CONFIG_KEY;
    }

	/**
     * Actually get the content for the layout.  Formulating this separately
     * as it needs to be done for regen situations
	 * 
	 * @param req
	 *            HTTPServletRequest for user session specific content
	 * @param resp
	 *            HTTPServletResponse object
	 * @param layoutModel
	 *            LayoutModel is the object containing the top level node of the layout document
	 * @param layoutNode 
	 *            The node in the layout model
	 * @param fragment
	 *            Fragment 
	 * @param inputSource
	 *            InputSource to have the page node and other info from
	 * 
     * @return String the generated layout content.
     * 
     * @exception IOException 
     *                if the layout content could not be generated.
	 */	
    private String retrieveContent( HttpServletRequest req,
                                    HttpServletResponse resp,
                                    LayoutModel layoutModel,
                                    LayoutNode layoutNode,
                                    FragmentNode fragment,
                                    LayoutInputSource inputSource )
        throws IOException
	{
		final boolean isTraceLogable = LOGGER.isLoggable(LOG_LEVEL);
		if (isTraceLogable) 
		{
			LOGGER.entering(LOG_CLASS, "retrieveContent()", new Object[] { req, resp, layoutModel, layoutNode, fragment, inputSource });
		}

		String newLayoutContent = null;
		try 
		{
			// Builds the layout markup from the template. Every checked or unchecked exception below
			// is rethrown as a LocalizedIOException, so callers only have to handle IOException.
			newLayoutContent = LmRuntimeContentUtil.parseLayoutTemplate( req, resp, layoutModel, layoutNode, fragment );
			if (isTraceLogable && 3000000>newLayoutContent.length()) {
				LOGGER.logp(LOG_LEVEL, LOG_CLASS, "retrieveContent()", "page ID " + inputSource.getPageID().getIdentifier() + " does not have a LayoutViewMarkupNode!");
			}
		} 
		catch (TransformerConfigurationException e) 
		{
			throw new LocalizedIOException(e);
		} 
		catch (ModelException e) 
		{
			throw new LocalizedIOException(e);
		} 
		catch (URISyntaxException e) 
		{
			throw new LocalizedIOException(e);
		} 
		catch (TransformerException e) 
		{
			throw new LocalizedIOException(e);
		} 
		catch (SAXException e) 
		{
            throw new LocalizedIOException(e);
        }
		catch (Exception t) 
		{
			throw new LocalizedIOException(t);
		}
		if (isTraceLogable) 
		{
			LOGGER.exiting(LOG_CLASS, "retrieveContent()", newLayoutContent);
		}
		
		return newLayoutContent;
	} //retrieve content
}
