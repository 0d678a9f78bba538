/*
 * Serves a resource as a downloadable Atom XML file. reset rejects the collection target, then
 * builds a navigation data source and two fragment data sources, one of them flagged for media
 * zip. It registers all three with a shared ResourceInputSource and resets each with the request
 * parameters forced to rep=full. It also stores the node ID, request and parameters on the input
 * source and sets a Content-Disposition header that names the file after the node. getSource then
 * pairs the input source with a ResourceXmlReader, which writes one Atom feed holding the entries
 * generated for each registered source.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.fragment.FragmentXmlDataSource;
import com.ibm.mm.framework.rest.next.navigation.NavigationXmlDataSource;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTInputException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mm.framework.rest.next.resource.exception.GetCollectionNotSupportedException;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Resource resource data source for transforming a
 * ResourceInputSource into XML data.
 *
 */
public class ResourceXmlDataSource extends AbstractCacheControlDataSource implements
		XmlDataSource {
	
	/** Copyright notice */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., "
            + ", "
            + "(C) Example Corp. - All Rights reserved.";
	
	/**
	 * Configuration key that getMaxAgeConfigKey returns for this data source's max-age setting.
	 */
	private static final String RESOURCE_MAX_AGE_CONFIG_KEY = "http.resource.max-age";
	
	protected final AtomXMLReaderFactory iAtomFactory;
	protected final NavigationModelProvider iNavigationModelProvider;
	
	/**
	 * Created once per instance and shared: reset fills them and getSource hands them out, so
	 * reset must run first.
	 */
	protected final ResourceInputSource iResourceInputSource;
	protected final XMLReader iResourceXmlReader;
	
	private static final LogMgr logger = Log.get(ResourceXmlDataSource.class);

	public ResourceXmlDataSource(NavigationModelProvider navigationModelProvider, AtomXMLReaderFactory atomFactory) 
																	throws SAXException, IOException {
		this.iAtomFactory = atomFactory;
		this.iNavigationModelProvider = navigationModelProvider;
		iResourceInputSource = new ResourceInputSource();
		iResourceXmlReader = new ResourceXmlReader(this.iAtomFactory);
	}
	
	/** API definition */
	public String getContentType() {
		// The response is declared as a binary stream, which matches the attachment header set in
		// reset.
		return "application/octet-stream";
	}

	public void reset(URI absoluteURI, URI baseURI, Map<String, String[]> parameters, Context context) 
			throws NavigationRESTMalformedUriException, ObjectNotFoundException, 
			NavigationRESTInputException, GetCollectionNotSupportedException, 
			IOException, SAXException, EntityNotFoundException {
		
		if(logger.isTraceEntryExitEnabled())
			logger.traceEntry("reset", new Object[]{context});
		
		String nodeID = Utils.getTargetNode(absoluteURI);
		// A target node of collection, in any letter case, is refused, so only a single resource
		// can be exported.
		if(nodeID.equalsIgnoreCase("collection")){
			throw new GetCollectionNotSupportedException();
		}else{
			@SuppressWarnings("unused")
			HttpServletRequest httpreq = ContextUtil.getRequest(context);
				
			NavigationXmlDataSource xmlDataSource = 
								new NavigationXmlDataSource(this.iNavigationModelProvider, this.iAtomFactory);
			FragmentXmlDataSource fragmentXmlDataSource = 
				new FragmentXmlDataSource(this.iNavigationModelProvider, this.iAtomFactory);
			FragmentXmlDataSource fragmentZipDataSource = new FragmentXmlDataSource(this.iNavigationModelProvider, this.iAtomFactory);
			fragmentZipDataSource.setIsFragmentMediaZip(true);

			iResourceInputSource.addXmlDataSource(xmlDataSource);
			iResourceInputSource.addXmlDataSource(fragmentXmlDataSource);
			iResourceInputSource.addXmlDataSource(fragmentZipDataSource);
			
			iResourceInputSource.reset(context);
			
			String[] repFullArray = new String[]{"full"};
			// Copies the caller's map so that forcing rep=full leaves the original unchanged; any
			// rep value the request sent is replaced.
			Map<String, String[]> mofifiedParams = new HashMap<String, String[]>(parameters);
			mofifiedParams.put("rep", repFullArray);
			
			// Reset fragment Zip datasource first before any other type of fragment sources
			fragmentZipDataSource.reset(absoluteURI, baseURI, mofifiedParams, context);
			// All three sources see the same modified parameters, including rep=full.
			fragmentXmlDataSource.reset(absoluteURI, baseURI, mofifiedParams, context);
			xmlDataSource.reset(absoluteURI, baseURI, mofifiedParams, context);
			
			// The reader uses this ID, request and parameter map to build the feed's self link and
			// ID.
			iResourceInputSource.setId(nodeID);
			
			iResourceInputSource.setHttpRequest(ContextUtil.getRequest(context));
			
			iResourceInputSource.setParameters(mofifiedParams);

			HttpServletResponse response = ContextUtil.getResponse(context);
			String fileName = nodeID + ".xml";

			// Example: a node ID of abc yields attachment; filename="abc.xml"; name="abc.xml".
			String contentDisposition = "attachment; " +
									"filename=\"" + fileName + "\"; " +
									"name=\"" + fileName + "\"";

			response.setHeader("Content-Disposition", contentDisposition);

		}
	}

	public Source getSource() throws TransformerException, SAXException,
			IOException {
		if(logger.isTraceEntryExitEnabled())
			logger.traceEntry("getSource()");
		

		if(logger.isTraceEntryExitEnabled())
			logger.traceExit("getSource()");
		// Each call returns a new SAXSource, but the reader and input source inside it are the
		// same shared instances.
		return new SAXSource(iResourceXmlReader, iResourceInputSource);
	}

	public void dispose() {
	}
	
	@Override
	public String getMaxAgeConfigKey() {
		return RESOURCE_MAX_AGE_CONFIG_KEY;
	}
}
