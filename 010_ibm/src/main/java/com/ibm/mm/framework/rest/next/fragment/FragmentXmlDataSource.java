/*
 * Serves a fragment as Atom XML. reset resolves the target node from the URI, looks up its
 * fragment model through the lazy navigation model, and loads the root FragmentNode, the request
 * and the parameters into a shared FragmentInputSource. getSource then pairs that input source
 * with the shared FragmentXmlReader in a SAXSource, so the XML is produced only when a consumer
 * parses that source. reset has to run before getSource on each request. The media-zip flag is
 * kept here and pushed to the reader both when it is set and on every reset.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.BaseNode;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.model.FragmentModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.rest.next.AbstractXmlDataSource;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.fragment.exception.FragmentNotFoundException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class FragmentXmlDataSource extends AbstractXmlDataSource
{
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Key returned by getMaxAgeConfigKey.
     */
    private static final String FRAGMENT_MAX_AGE_CONFIG_KEY = "http.fragment.max-age";
    
    protected final NavigationModelProvider iNavigationModelProvider;
    /**
     * The input source and reader are built once and reused across requests; reset reconfigures
     * them each time.
     */
    protected final FragmentInputSource iFragmentInputSource;
    protected final XMLReader iFragmentXmlReader;
    /**
     * Defaults to false and is reapplied to the reader on every reset.
     */
    private boolean iIsFragmentMediaZip = false;
    private static final LogMgr  logger = Log.get(FragmentXmlDataSource.class);
    /**
     * Fetched from Activator on first use by getService and cached afterwards.
     */
    protected IdentificationService idService;
    
    public FragmentXmlDataSource( final NavigationModelProvider modelProvider, 
            final AtomXMLReaderFactory atomFactory )
    throws SAXException, IOException
    {
        iNavigationModelProvider = modelProvider;
        iFragmentInputSource = new FragmentInputSource();
        iFragmentXmlReader = new FragmentXmlReader(atomFactory );
    }
    
    /* (non-Javadoc)
     * @see com.ibm.mashups.rest.next.AbstractXmlDataSource#getInputSource()
     */
    @Override
    public InputSource getInputSource() throws IOException
    {
        return iFragmentInputSource;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.mashups.rest.next.AbstractXmlDataSource#getXmlReader()
     */
    @Override
    public XMLReader getXmlReader() throws IOException
    {
        return iFragmentXmlReader;
    }

    /* (non-Javadoc)
     * @see com.ibm.portal.resolver.util.BaseDataSource#getContentType()
     */
    public String getContentType()
    {
        // The type is the same whether or not the media-zip flag is set.
        return "application/atom+xml";
    }
    
    
    public void setIsFragmentMediaZip (boolean iFragmentMediaZip) {
    	this.iIsFragmentMediaZip = iFragmentMediaZip;
    	if(iFragmentXmlReader != null)
    		((FragmentXmlReader)iFragmentXmlReader).setIsFragmentMediaZip(iFragmentMediaZip);
    }
    
    
    /* (non-Javadoc)
     * @see com.ibm.mashups.rest.next.AbstractDataSource#reset(java.net.URI, java.net.URI, java.util.Map, com.ibm.content.operations.registry.api.Context)
     */
    public void reset(final URI uri, final URI serviceRootURI, final Map<String, String[]> params, final Context ctx)
        throws NavigationRESTMalformedUriException, ObjectNotFoundException, EntityNotFoundException
    {
        if (logger.isTraceEntryExitEnabled()){
            logger.traceEntry("reset", new Object[]{uri, serviceRootURI, params, ctx});
        }
        // Clears the previous request's state from the reused input source before new values are
        // set.
        iFragmentInputSource.reset();
        ((FragmentXmlReader)iFragmentXmlReader).setIsFragmentMediaZip(iIsFragmentMediaZip);
        ((FragmentXmlReader)iFragmentXmlReader).setContext(ctx);
        
        HttpServletRequest request = ContextUtil.getRequest( ctx );
        HttpServletResponse response = ContextUtil.getResponse( ctx );        
        NavigationModel model = iNavigationModelProvider.getLazyNavigationModel(request, response);
        // A malformed URI throws NavigationRESTMalformedUriException, which propagates to the
        // caller.
        String id = Utils.getTargetNode(uri);
        
        if ( null != id && id.length() > 0 ) {
    		// strip /index.html off end of id if present
    		int index = id.indexOf("/index.html");
    		if ( index > 0 ) {
    			id = id.substring(0, index);
    		}        	
        }
        
        // For ":cid:" URIs the id is replaced by the request's "nav_ID" attribute, such as one
        // written by the else branch; if that attribute is absent, id becomes null. Otherwise the
        // resolved id is stored there.
        if(id != null && uri.toString().contains(":cid:"))
        {
        	// Extract nav ID from the request, and use that to do the lookup.
        	id =  (String)request.getAttribute("nav_ID");        	
        } else if(id != null)
        {
        	request.setAttribute("nav_ID", id);
        }
        
        // Only the first value is checked: "2" passes, while "two" throws
        // NavigationRESTMalformedUriException. The value is passed on unchanged inside params.
        String levels[] = params.get("levels");
        if (levels != null){
        	// only checks that the levels parameter is numeric
        	try{
        		Integer.parseInt(levels[0]);
        	}
        	catch(NumberFormatException n){
        		throw new NavigationRESTMalformedUriException(n.getMessage());
        	}
        }

        iFragmentInputSource.setHttpRequest( request );
        iFragmentInputSource.setParameters( params );
        
        // The id is converted by the identification service before lookup; a missing model throws
        // FragmentNotFoundException("LayoutModel").
        FragmentModel layottModel = model.getFragmentModel(getService().generateID(id, null));
        
        if(layottModel == null)
        	throw new FragmentNotFoundException("LayoutModel");
        
        BaseNode layoutRoot = (BaseNode)layottModel.getRoot();
        
        // The root has to be a FragmentNode, otherwise FragmentNotFoundException("LayoutRoot") is
        // thrown and the input source keeps no fragment from this request.
        if(!(layoutRoot instanceof FragmentNode))
        	throw new FragmentNotFoundException("LayoutRoot");
        iFragmentInputSource.setFragment((FragmentNode)layoutRoot);
    }

    
    /* (non-Javadoc)
     * @see com.ibm.mashups.rest.next.AbstractDataSource#getSource()
     */
    @Override
    public Source getSource() throws TransformerException, SAXException,
        IOException
    {   
        if (logger.isTraceEntryExitEnabled()){
            logger.traceEntry("getSource()");
        }

        // Entry and exit are traced together because no parsing happens here.
        if (logger.isTraceEntryExitEnabled()){
            logger.traceExit("getSource()");
        }
	
    	// A new SAXSource is created on each call, but it wraps the same reader and input source
    	// that the last reset configured.
    	return new SAXSource( iFragmentXmlReader, iFragmentInputSource );
    }
    
    /* (non-Javadoc)
     * @see com.ibm.mashups.rest.next.AbstractDataSource#dispose()
     */
    @Override
    public void dispose()
    {
	// do nothing
    }
    
    /* (non-Javadoc)
     * @see com.ibm.mashups.rest.next.AbstractDataSource#getMaxAgeConfigKey()
     */
    @Override
    public String getMaxAgeConfigKey() 
    {
	return FRAGMENT_MAX_AGE_CONFIG_KEY;
    }
    
    /**
     * Fetched from Activator on the first call and cached in idService for later calls.
     */
    private IdentificationService getService() {
    	if(idService == null)
    		idService = Activator.getIdentificationService();
   	
    	return idService;
        }

}
