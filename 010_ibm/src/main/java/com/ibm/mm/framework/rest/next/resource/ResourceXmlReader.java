package com.ibm.mm.framework.rest.next.resource;

import com.ibm.mashups.rest.next.AbstractXmlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mashups.atom.AtomContentHandler;
import com.ibm.mashups.atom.AtomXMLReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/** 
 * XMLReader *
 * Should generate atom feed and use atomcontenthandler passed as input, sink  constructs the 
 * final atom entries or data and hosts the atomcontenthandler. 
 * 
 * Resource Atom Handler
 * 
 * The Resource Atom Handler is for producing the desired
 * output from the Resource Data Sources.  
 * 
 *
 */
public class ResourceXmlReader extends XMLFilterImpl implements AtomXMLReader {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., "
            + ", "
            + "(C) Example Corp. - All Rights reserved.";
    
    /**
     * Receives Atom calls and emits SAX events to this filter, which forwards them to its own
     * content handler.
     */
    protected final DefaultAtomContentHandler atomHandler;
    
	/**
	 * The title for the resource Atom feed.
	 */
	private static final String RESOURCE_FEED_TITLE = "Example Resource Feed";
	
	public ResourceXmlReader(AtomXMLReaderFactory atomFactory) throws SAXException {
		super();
		atomHandler = atomFactory.createAtomContentHandler();
	}

	/** API definition */
	public void parse(InputSource source) throws SAXException, IOException {

		// The assert only runs with assertions enabled. Otherwise, any other InputSource fails the
		// cast below with a ClassCastException.
		assert (source instanceof ResourceInputSource);

        ResourceInputSource input = (ResourceInputSource)source;
        
		// Events from atomHandler flow back through this filter, so it must be the handler's
		// target before any event is emitted.
		atomHandler.setContentHandler(this);

		// The order is fixed: entries must be written between the feed's start and end.
		startFeed(input);
		generateAtomEntries(input);
		endFeed(input);
	}
    
    /**
     * Start of Atom feed.
     */
	private void startFeed(ResourceInputSource resourceInput) throws SAXException {
        
		// With base URL B and id abc, the self link starts as "B?uri=resource:id:abc", before the
		// digest parameter is added.
		String baseUrl = ContextUtil.computeLinkBaseUrl(resourceInput.getHttpRequest());
        StringBuilder sb = new StringBuilder(baseUrl);
        sb.append("?uri=resource:id:");
        sb.append(resourceInput.getId());
        String selfLink = sb.toString();
        
        Map<String, String[]> parameters = resourceInput.getParameters();
        selfLink = ContextUtil.addDigestParameter(parameters, selfLink);
        
        // We are producing an Atom feed
        atomHandler.startDocument();
        
        // The prolog for the page
        atomHandler.startPrefixMapping("resource", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/resource-model");
        atomHandler.startPrefixMapping("nm", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/navigation-model");
        atomHandler.startPrefixMapping("fragment", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.1/fragment-model");
        atomHandler.startPrefixMapping("xhtml", "http://www.w3.org/1999/xhtml");
        atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        atomHandler.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
        atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
        atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
        atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
        atomHandler.startPrefixMapping("xsi", "http://www.w3.org/2001/XMLSchema-datatypes");
        atomHandler.startPrefixMapping("base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
        
        atomHandler.startFeed();
        
		// Now the content for the Atom Feed
        atomHandler.atomTitle(RESOURCE_FEED_TITLE);
        atomHandler.atomLink(selfLink, "self", "application/atom+xml", null, null, null);
        // The updated time is the moment of generation, so two responses for the same resource
        // differ here.
        atomHandler.atomUpdated(System.currentTimeMillis());
        atomHandler.atomId(new StringBuilder("resource:id:").append(resourceInput.getId()).toString());

	}

	/**
	 * End of Atom feed
	 * @param resourceInput
	 * @throws SAXException
	 */
    private void endFeed(ResourceInputSource resourceInput) throws SAXException {
 
    	 atomHandler.endFeed();
         atomHandler.endDocument();
    }
    

	/** 
     * Generates Atom entries for all of the registered data sources.
	 * @throws SAXException 
	 * @throws IOException 
     */
	private void generateAtomEntries(ResourceInputSource resourceInput) throws SAXException, IOException {
		
		Iterator xmlDataSourceIterator = resourceInput.getXmlDataSourceIterator();
		
		while(xmlDataSourceIterator.hasNext()) {
			// Every registered source must be an AbstractXmlDataSource whose reader is a
			// ResourceAtomEntryGenerator, or these casts throw a ClassCastException.
			AbstractXmlDataSource xmlDataSource = (AbstractXmlDataSource) xmlDataSourceIterator.next();
			ResourceAtomEntryGenerator resourceAtomEntryGenerator = (ResourceAtomEntryGenerator)xmlDataSource.getXmlReader();
			// All sources write into the same atomHandler, so their entries end up in one feed in
			// the order the iterator gives.
			resourceAtomEntryGenerator.generateResourceAtomEntries(xmlDataSource.getInputSource(), atomHandler);
		}
	}
    
    
    /** 
     * Sets the handler that receives the generated Atom events.
     */
    public void setAtomContentHandler(AtomContentHandler atomContentHandler) 
    {
    	// The final receiver is set on atomHandler, not on this filter.
    	atomHandler.setAtomContentHandler(atomContentHandler);
    }

}
