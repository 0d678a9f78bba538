/*
 * Streams a navigation model as an Atom feed made of SAX events. parse casts its input to a
 * NavigationInputSource and writes, in this order, the feed header, the feed-level paging link and
 * OpenSearch count, one entry for each node in the requested page, and the closing events, all
 * into the Atom content handler. Each entry holds the node's titles, optional metadata and
 * allowed-access data inside model:navigation-node content, followed by related links built on the
 * request's link base. generateResourceAtomEntries reuses the entry writer with a handler it is
 * given. Fields such as navModel and the attribute buffers are rewritten on each call, so calls on
 * one instance must not overlap.
 */
package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.FragmentModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.navigation.NavigationLabel;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.navigation.NavigationSpaceLabel;
import com.ibm.mashups.navigation.NavigationSpacePage;
import com.ibm.mashups.navigation.SharedNavigationPage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AllowedAccessFeedXml;
import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.fragment.FragmentXmlReader;
import com.ibm.mm.framework.rest.next.resource.ResourceAtomEntryGenerator;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.Constants;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Generates Atom representation of navigation model.
 *
 * @see NavigationModel
 */
@SuppressWarnings("unchecked")
public class NavigationXmlReader extends XMLReaderBase implements ResourceAtomEntryGenerator{

	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Logger name and level for entry, exit and debug tracing; every trace in this class is
     * guarded by a check at FINER, computed once per method.
     */
    private static final String LOG_CLASS = NavigationXmlReader.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Receives every event this reader writes. It is created once in the constructor and replaced
	 * for the length of a call by generateResourceAtomEntries, which restores it afterwards.
	 */
	protected DefaultAtomContentHandler atomHandler;
	/**
	 * Scratch attribute list shared by most elements and links. Every use clears it first; without
	 * the clear, attributes of the previous element would be written again.
	 */
	protected AttributesImpl atts = new AttributesImpl();
	/**
	 * Second scratch list, used for totalResults, app:collection, nls-string and the children
	 * link; it is also cleared before each use.
	 */
	protected final AttributesImpl attributes = new AttributesImpl();

    // The navigation model
	protected NavigationModel navModel=null;

	/**
	 * Passed to LocaleUtil to choose the preferred title and description locales for each node;
	 * set through setContext.
	 */
	private Context context;
	/**
	 * Written as the feed-level atom:title; protected and not final, so subclasses can replace it.
	 */
	protected String FEED_TITLE = "IBM Lotus Mashups Navigation Feed";

	/**
	 * Prepended to navigation node identifiers in ids and uri parameters. For example, identifier
	 * abc becomes nm:id:abc.
	 */
	public static final String NAV_ID_PREFIX = "nm:id:";// the prefix for the navigation model ids
	/**
	 * Prepended to a node identifier in the fragment link, for example fragment:id:abc.
	 */
	public static final String FRAGMENT_ID_PREFIX = "fragment:id:";// the prefix for the fragment ids

	/**
	 * Namespace decoration used for the feed id, entry ids and every nm link. It defaults to the
	 * navigation prefix but can be changed by subclasses.
	 */
	protected String FEED_ID_PREFIX = NAV_ID_PREFIX;// the decoration for the namespace of the ID
	/**
	 * Title written inside the app:collection element emitted before the entries.
	 */
	protected String COLLECTION_TITLE = "Collection of Navigation Nodes";
	/**
	 * Metadata name looked up on each node; when it is absent and metadata is requested, an entry
	 * receives a synthesized metadata element under this name.
	 */
	protected String PORTAL_STATIC_PAGE = "com.ibm.portal.static.page.file.name.html";
	/**
	 * Value given to the synthesized static-page metadata element.
	 */
	protected String DUMMY_HTML_FILE = "index.html";
	/**
	 * Request parameters passed to ContextUtil when adding digests to links, and read for the
	 * aspect parameter. Set them through setParameters before entries are generated; the aspect
	 * check for space nodes reads the map without a null check.
	 */
	private Map<String, String[]> params = null;

	 /**
     * Create using the content handler of the given Atom reader factory
     * @param reader
     * @throws SAXException
     */
	public NavigationXmlReader(AtomXMLReaderFactory reader) throws SAXException {
     	// The handler comes from the factory once; parse later points its output at this reader.
     	atomHandler = reader.createAtomContentHandler();
    }

	@Override
	public void parse(InputSource input) throws SAXException, IOException {
		// Computed once so each trace below costs only a boolean test.
		final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if(loggable){
        	LOGGER.entering(LOG_CLASS, "parse(source)", new Object[] { input });    // Debug
        }
        if(loggable){
        	LOGGER.log(LOG_LEVEL, "ATOM-Handler is " + atomHandler);
        }
        // Both assertions only run when Java assertions are enabled. Otherwise a non-navigation
        // input fails at the cast below with a ClassCastException.
        assert(atomHandler!=null);
        assert(input instanceof NavigationInputSource);
        NavigationInputSource nis = (NavigationInputSource) input;

        // Kept in a field because later steps use it for the fragment model, the parent, the
        // siblings and the child count of each node.
        navModel = nis.getNavigationModel();
        //gather the information from the input source and the model
        startFeed(nis); //generate the beginning of the Atom file
        generatePreAtomEntriesFeed(nis); //generate the extension elements such as OpenSearch
        generateAtomEntries(nis); //generate one Atom:Entry for every Navigation Node
         //endFeed generates the end of the Atom file
        endFeed(nis);
        if(loggable){
        	LOGGER.exiting(LOG_CLASS, "parse(source)");      // Debug
        }

	}


    /**
     * Write the top of the feed
     * @param source
     * @throws SAXException
     */

    private void startFeed(NavigationInputSource source) throws SAXException {
    	// Opens the document and the feed and writes the feed's title, updated time and id, all
    	// taken from the target node.
    	final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if(loggable){
        	LOGGER.entering(LOG_CLASS, "startFeed(inputSource)", new Object[] { source });    // Entry
        }
        // The target node supplies both the feed timestamp and the feed id.
        NavigationNode targetNode = source.getTargetNode();
        // Makes this reader the receiver of the events the Atom handler produces. The resource
        // path does not do this and writes into the handler it is given.
        atomHandler.setContentHandler(this);
        atomHandler.startDocument();
        //declare all the namespaces since some of them are optionally present
        atomHandler.startPrefixMapping("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
		atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
		atomHandler.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
		atomHandler.startPrefixMapping("base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
		atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
		atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
		atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
		atomHandler.startPrefixMapping("ca", "http://www.ibm.com/xmlns/prod/composite-applications/v1.0");
	    atomHandler.startPrefixMapping("xsd", "http://www.w3.org/2001/XMLSchema-datatypes");
	    // The prefix mappings must come before startFeed so the feed element can use them.
	    atomHandler.startFeed();
	    atomHandler.atomTitle(FEED_TITLE);
	    //the timestamp for the feed is the last modified time of the target node
	    if(targetNode.getLastModified()!=null){
	       	 atomHandler.atomUpdated(targetNode.getLastModified());
	    }else{
	    	 // Falls back to the current time, so the feed always gets an updated element.
	    	 atomHandler.atomUpdated(System.currentTimeMillis());
	    }
	     // For example, with the default prefix, target identifier abc gives the feed id
	     // nm:id:abc.
	     atomHandler.atomId(FEED_ID_PREFIX+targetNode.getObjectID().getIdentifier());

    	if(loggable){
        	LOGGER.exiting(LOG_CLASS, "startFeed(inputSource)");       // Exit
        }
    }

    /**
     * Write the end of the feed
     * @param source
     * @throws SAXException
     */
    private void endFeed(NavigationInputSource source) throws SAXException {
        // Closes the feed element and then the document. This must run after every entry, because
        // endDocument ends the event stream.
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if(loggable){
        	LOGGER.entering(LOG_CLASS, "endFeed(inputSource)", new Object[] { source });    // Entry
        }
        // end setup document foundation
		atomHandler.endFeed();
		atomHandler.endDocument();
        if(loggable){
        	LOGGER.exiting(LOG_CLASS, "endFeed(inputSource)");       // Exit
        }
    }

    /**
     * This delegate method forwards to the workhorse method
     * @param source
     * @throws SAXException
     */
    private void generateAtomEntries(NavigationInputSource source)
			throws SAXException {
    	// Normal feeds pass false, so each entry may carry a next link; the resource path passes
    	// true.
    	generateAtomEntries(source, false);
	}

    /**
     * Go through all the nodes of a given source
     * @param source
     * @param forResourceFeed
     * @throws SAXException
     */
	private void generateAtomEntries(NavigationInputSource source,
			boolean forResourceFeed) throws SAXException {
        // Writes one entry for each node in the page [start, start+num-1] of the source's node
        // list. It reads one node ahead so that each entry can link to the node that follows it.
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if(loggable){
        	LOGGER.entering(LOG_CLASS, "generateAtomEntries(inputSource, forResourceFeed)", new Object[] { source, forResourceFeed});    // Entry
        }
        List navigationNodes = source.getNavigationNodes();
        // Base URL for every uri-style link below, computed from the request.
        String linkBase = ContextUtil.computeLinkBaseUrl(source.getRequest());
		if(loggable){
        	LOGGER.log(LOG_LEVEL,"There are a total of {0} nodes available in the result", navigationNodes.size());    // Debug
        }
        Iterator iter = navigationNodes.iterator();
        int start = source.getStart();
        int num = source.getNum();
        // A rep of full or medium adds metadata. Only full also writes every locale's title and
        // description; any other rep writes only the preferred locale and no metadata.
        boolean addMetaData = source.getRep().equalsIgnoreCase("full") || source.getRep().equalsIgnoreCase("medium") ; //add other representations here
        boolean addLayoutsAndIFrame = source.getRep().equalsIgnoreCase("full") ; //add other representations here
        int index =0;
        // Last list index in the page. For example, start 2 and num 3 give max 4.
        int max =Math.abs((start+num-1));
        // Skips the first start nodes. If the list is shorter than start, the iterator runs out
        // and no entries are written.
        while (iter.hasNext() && (index < start) ) {
        		index++;
        			iter.next();
		}
		NavigationNode currentNode = null;
		NavigationNode nextNode = null;
		// Primes the lookahead. nextNode holds the node after the current one, or null at the end
		// of the list.
		if(iter.hasNext()){
			nextNode = (NavigationNode) iter.next();
		}
		// index is raised before the node is handled. With start 2 and num 3, the loop handles
		// list positions 2, 3 and 4, then stops when index reaches 5. Nodes skipped by isValidNode
		// still use up a slot in the page.
		while(nextNode!=null && index <= max){
			index ++;

        		currentNode = nextNode;
        		// The lookahead node may lie beyond the page; it is still used below as the target
        		// of this entry's next link.
        		if(iter.hasNext()){
        			nextNode = (NavigationNode) iter.next();
        		}else{
        			nextNode = null;
        		}

        		if(loggable){
                	LOGGER.log(LOG_LEVEL, "Current node is type {0}",currentNode);    // Debug
                }
    			// Nodes rejected here produce no entry at all, only a debug trace.
    			if(isValidNode(currentNode)){
    		        atomHandler.startEntry();
    		        atomHandler.atomId(FEED_ID_PREFIX+currentNode.getObjectID().getIdentifier());
    		        // The locale is resolved once, so the Atom title and the model title agree.
    		        Locale titleLocale = LocaleUtil.getPreferredTitleLocale(context, currentNode);
                    String title = currentNode.getTitle(titleLocale);
    		        if (title==null){
    		        	// A missing title is replaced by the localized NO_TITLE display string. It
    		        	// is written without a locale even when titleLocale is set.
    		        	title = Helper.getDisplayString("NO_TITLE", titleLocale);
    					atomHandler.atomTitle(title);
    		        }else{
    		        	if(titleLocale!=null){
    		        		atomHandler.atomTitle(title,titleLocale);
    		        	}else{
    		        		atomHandler.atomTitle(title);
    		        	}
    		        }
    			    // An empty or missing description gives no atom:summary. The locale is
    			    // resolved a second time only to tag the summary.
    			    String summary = currentNode.getDescription(LocaleUtil.getPreferredDescriptionLocale(context, currentNode));
                    if(summary!=null && !summary.isEmpty() ){
                        Locale descriptionLocale = LocaleUtil.getPreferredDescriptionLocale(context, currentNode);
                    	if(descriptionLocale==null){
                	        atomHandler.atomSummary(summary);
                        }else{
                	        atomHandler.atomSummary(summary, descriptionLocale);
                        }
                    }
                    // Same fallback as the feed header: the entry's updated time is the node's
                    // last-modified time or the current time.
                    if(currentNode.getLastModified()!=null){
           	        	atomHandler.atomUpdated(currentNode.getLastModified());
                    }else{
                    	atomHandler.atomUpdated(System.currentTimeMillis());
                    }

                    // The node whose allowed access, community and access-control link are used
                    // below; here it is always the current node.
                    NavigationNode nodeToCheckAccessControl = currentNode;

                    // Opens the XML content that wraps the model:navigation-node element;
                    // endContent closes it after the access data.
                    atomHandler.startContent("application/xml", null);
                    // Render model element according to type
              	    atts.clear();
            		// Shared roots and shared pages are marked through the type attribute; other
            		// nodes get none. The shared-root branch only runs when a subclass's
            		// isValidNode admits shared roots.
            		if (currentNode instanceof SharedNavigationRoot) {
            		    atts.addAttribute("", "type", "type", "NMTOKEN", "shared-root");
                    } else if (currentNode instanceof SharedNavigationPage) {
            		    atts.addAttribute("", "type", "type", "NMTOKEN", "shared-node");
                    }
            		atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", //namespace uri
                             "navigation-node", //localname (without prefix)
                             "model:navigation-node", //qualified name (with prefix)
                             atts);

            		// Add titles and description of node
            		if (addLayoutsAndIFrame) {
                            // A full rep writes every locale that has a title or description.
                            // Other reps write one title and, when present, one description in the
                            // preferred locales.
                            addTitleAndDescription(currentNode);
            		} else {
			    // just the title of requested locale:
			    addModelTitle(titleLocale, title);
			    // just the description of requested locale:
			    Locale descLocale = LocaleUtil.getPreferredDescriptionLocale(context, currentNode);
			    String description = currentNode.getDescription(descLocale);
			    // Unlike the summary above, an empty but non-null description is still written
			    // here.
			    if (description != null) {
				addModelDescription(descLocale, description);
			    }
                        }
            		// add metadata if requested
            		if(addMetaData){
                        // Add Metadata if there is any
                        MetaData metaData = ((MetaDataProvider)currentNode).getMetaData();
                        // Requires the node to be a MetaDataProvider; the cast fails otherwise.
                        FragmentXmlReader.addMetaData(metaData,atomHandler);

                        // Special metadata for static html page URI
                        Collection metadataNames = metaData.getNames();
                        // When the node has metadata names but none named PORTAL_STATIC_PAGE, a
                        // metadata element with that name and the value index.html is added. A
                        // null name collection adds nothing.
                        if (metadataNames != null) {
                            if (!metadataNames.contains(PORTAL_STATIC_PAGE)) {
                                // atts is cleared before each element because it still holds the
                                // type attribute of the navigation-node element.
                                atts.clear();
                                atts.addAttribute("", "name", "name", "NMTOKEN", PORTAL_STATIC_PAGE);
                                atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", //namespace uri
                                                         "metadata", //localname (without prefix)
                                                         "model:metadata", //qualified name (with prefix)
                                                         atts);
                                atts.clear();
                                atts.addAttribute("", "xsi:type", "xsi:type", "NMTOKEN", "xsd:string");
                                atts.addAttribute("", "value", "value", "CDATA", DUMMY_HTML_FILE);
                                atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",
                                                        "value",
                                                        "base:value",
                                                        atts);
                                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "value", "base:value");
                                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "metadata", "model:metadata");
                            }
		        }
                    }

		    AllowedAccessFeedXml allowedAccessFeedXml;
		    // Space pages and space labels build their access data from the node itself. Other
		    // nodes pass a permission collection instead.
		    if (currentNode instanceof NavigationSpacePage || currentNode instanceof NavigationSpaceLabel) {
			allowedAccessFeedXml = new AllowedAccessFeedXml(atomHandler, currentNode, params);
		    } else {
			Collection allowedAccessPermissions =
			nodeToCheckAccessControl.getAllowedAccess();
			// A missing collection, or one without ADMIN, is replaced by the implicit permissions
			// of MANAGER before it is written.
			if (allowedAccessPermissions == null || !allowedAccessPermissions.contains(AcPermission.ADMIN)) {
			    allowedAccessPermissions = AcPermission.getImplicitPermissions(AcPermission.MANAGER);
			}
			allowedAccessFeedXml = new AllowedAccessFeedXml(atomHandler, allowedAccessPermissions, params);
		    }
		    allowedAccessFeedXml.generateAllowedAccessXML();

	        // Closes the model element only after the access data, which is written inside it.
	        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "navigation-node", "model:navigation-node");

			atomHandler.endContent();

	        // Edit link to this entry's own nm uri, with the digest parameter added from params.
	        atomHandler.atomLink(ContextUtil.addDigestParameter(params, linkBase+"?uri="+ FEED_ID_PREFIX + currentNode.getObjectID().getIdentifier()), "edit", "application/atom+xml", null, null, null);

        // Builds the HTML home URL from configuration. The servlet path defaults to /enabler, so a
        // context root of /ctx gives /ctx/enabler?pid= followed by the identifier.
        Platform platform = Platform.getInstance();
        String contextRoot = platform.getConfigService().getString("com.ibm.mashups.contextroot");
		String servletPath = platform.getConfigService().getString("com.ibm.mashups.servletpath.home");
		if(servletPath==null){
			servletPath = "/enabler";
		}
		String homeUrl = contextRoot+servletPath;

		atomHandler.atomLink(homeUrl+"?pid="+ currentNode.getObjectID().getIdentifier(), "alternate", "text/html", null, null, null);

        // The theme link points at theme:id: plus the node's theme, and repeats that uri in
        // ext:uri.
        String theme = "theme:id:"+ currentNode.getTheme();
        atts.clear();
		atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "theme");
		atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", theme);
        atomHandler.startLink(ContextUtil.addDigestParameter(params, linkBase+"?uri="+theme), "related", "application/atom+xml", null, null, null, atts);
        atomHandler.endLink();

        // A community link is written only when the node has a community id.
        ObjectID communityIDObject = nodeToCheckAccessControl.getCommunityID();
        if (communityIDObject != null) {
            String communityID = communityIDObject.getIdentifier();
            String community = "community:id:"+ communityID;
            atts.clear();
            atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "community");
            atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", community);
            atomHandler.startLink(ContextUtil.addDigestParameter(params, linkBase+"?uri="+community), "related", "application/atom+xml", null, null, null, atts);
            atomHandler.endLink();
        }
        //add the fragment link if the node has content
        boolean hasFragment = currentNode.fragmentExists();
        if(!hasFragment){
			FragmentModel model = navModel.getFragmentModel(currentNode.getObjectID());
			if(model!=null){
				try{
					if(model.getRoot()!=null){
						hasFragment = true;
					}
				}catch(ObjectNotFoundException onf){

				}
			}
		}
        if(hasFragment){
        	String fragmentID = currentNode.getObjectID().getIdentifier();
                atts.clear();
                // Labels get ext:rel label and all other nodes get page. Shared pages also get
                // ext:user-own false.
                if (currentNode instanceof NavigationLabel) {
        		atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "label");
                } else {
        		atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "page");
                }
                atts.addAttribute("", "ext:class", "ext:class", "NMTOKEN", "content-node");
                atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", FRAGMENT_ID_PREFIX + fragmentID);
                if (currentNode instanceof SharedNavigationPage) {
                    atts.addAttribute("", "ext:user-own", "ext:user-own", "NMTOKEN", "false");
                }
                atomHandler.startLink(ContextUtil.addDigestParameter(params, linkBase+"?uri="+FRAGMENT_ID_PREFIX + fragmentID), "related", "application/atom+xml", null, null, null, atts);
                atomHandler.endLink();
        }

        // Adds the resource feed, layout, static HTML and content links; subclasses can change
        // them by overriding addSpecialLinks.
        addSpecialLinks(linkBase, params, currentNode);

        //link to the next node
        NavigationNode next = nextNode;
        // Without a following node in the result, the next link comes from the node's siblings.
        // This happens only when the parent is a page or a label and the node is not a space
        // label.
        if(next==null){
        		//no following node in the result: use the next sibling under a page or label parent, except for space labels
                try{
                	Object parent = navModel.getParent(currentNode);
                	boolean bookmarkNode = false;
                		if(currentNode instanceof NavigationSpaceLabel){
                			bookmarkNode = true;
                		}
                    if((parent instanceof NavigationPage ||  parent instanceof NavigationLabel)  && !bookmarkNode){
                    	  Iterator siblingIter = navModel.getChildren(parent).iterator();
                    	  String nodeID = currentNode.getObjectID().getIdentifier();
                    	  NavigationNode sibling = null;
						// Walks the parent's children. When the child matching this node's
						// identifier is not the last one, the child after it becomes next. For
						// children A, B, C and current B, next is C; for current C, next stays
						// null.
						while (siblingIter.hasNext()) {
							sibling = (NavigationNode) siblingIter.next();
							if (siblingIter.hasNext()
									&& nodeID.equals(sibling.getObjectID()
											.getIdentifier())) {
								next = (NavigationNode) siblingIter.next();
								break;
							}
						}
                     }
                 }catch(ObjectNotFoundException onf){
                	 	if(loggable){
            	        	LOGGER.log(LOG_LEVEL, "Parent could not be found", onf);    // Debug
                	 	}
                 }
        }
     	// Resource feeds never get a next link; normal feeds get one when a next node was found.
     	if(!forResourceFeed && next!=null){
     		atomHandler.atomLink(ContextUtil.addDigestParameter(params, linkBase+"?uri="+ FEED_ID_PREFIX + next.getObjectID().getIdentifier()), "next", "application/atom+xml", null, null, null);
    		}

			// Add links for CA applications if we are looking at a space
			if ((currentNode instanceof NavigationSpacePage || currentNode instanceof NavigationSpaceLabel) &&
					params.get("aspect") != null) {
				for (String aspect : params.get("aspect")) {
					if (aspect.equals("ca")) {
						String spaceID = null;
						if (currentNode instanceof NavigationSpacePage) {
							spaceID = ((NavigationSpacePage) currentNode).getSpaceID().getIdentifier();
						} else {
							spaceID = ((NavigationSpaceLabel) currentNode).getSpaceID().getIdentifier();
						}
				        // The uri is space:id: plus the space's identifier, taken from whichever
				        // space type the node is. Here ext:uri holds the full link, including the
				        // link base.
				        String space = linkBase + "?uri=space:id:" + spaceID;
				        atts.clear();
						atts.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "application");
						atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", space);
						atomHandler.startLink(ContextUtil.addDigestParameter(params, space), "related", "application/atom+xml", null, null, null, atts);
						atomHandler.endLink();
						break;
					}
				}
			}

			// Access-control link for the node, written by the same helper that wrote the access
			// data.
			allowedAccessFeedXml.generateAccessControlLinkXML
			    (nodeToCheckAccessControl.getObjectID().getIdentifier(), AcFeedType.AC.toString(), linkBase);

    		// The parent is written as a threading in-reply-to element carrying both its nm uri
    		// and a digested href. A root, or a parent that is not found, yields null and no
    		// element.
    		NavigationNode parent = getParentNode(currentNode);
			if(parent!=null){
		        atts.clear();
				atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", FEED_ID_PREFIX+ parent.getObjectID().getIdentifier());
		        atts.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params, linkBase+"?uri="+FEED_ID_PREFIX+parent.getObjectID().getIdentifier()));
		        atomHandler.startElement("http://purl.org/syndication/thread/1.0",
		                "in-reply-to",
		                "thr:in-reply-to",
		                atts);
				atomHandler.endElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to");
			}

	        //add reference to children
			if(navModel!=null){
				// count is 1 plus the number of children, minus 1 when this node is the model
				// root, and a replies link needs count above 1. So a non-root node needs one
				// child, while the root needs two. A failed child count leaves count at 1, which
				// writes no link.
				int count = 1;
				try{
					count = count + navModel.getChildrenCount(currentNode);
					if(currentNode.getObjectID().getIdentifier().equals(((Identifiable) navModel.getRoot()).getObjectID().getIdentifier())){
						count = count - 1;
					}
				}catch(ObjectNotFoundException onfe){

				}

                if (count > 1) {
                    // Relative href that asks for this node with two levels, for example
                    // ?uri=nm:id:abc&levels=2; no link base or digest is added.
                    String children = "?uri=" + FEED_ID_PREFIX + currentNode.getObjectID().getIdentifier() + '&' + "levels" + '=' + 2;
                    attributes.clear();
                    attributes.addAttribute("", "rel", "rel", "NMTOKEN", "replies");
                    attributes.addAttribute("", "href", "href", "CDATA", children);
                    attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
                    atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
                    atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
                }
	        }
			atomHandler.endEntry();
    		}else{
    			if(loggable){
    				LOGGER.log(LOG_LEVEL, "Node is not valid for this Feed, skipping");    // Debug
    			}
    		}
	   }
       if(loggable){
	    	LOGGER.exiting(LOG_CLASS, "generateAtomEntries(inputSource, forResourceFeed)");       // Exit
	    }
	}

    /**
     * Generate the Opensearch information and others that are not the actual nodes
     * @param source
     * @throws SAXException
     */
    private void generatePreAtomEntriesFeed(NavigationInputSource source) throws SAXException {
    	// Writes the feed-level elements that come before the entries: an optional next-page link,
    	// the OpenSearch total and an app:collection naming the target.
    	final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if(loggable){
        	LOGGER.entering(LOG_CLASS, "generatePreAtomEntriesFeed(inputSource)", new Object[] { source });    // Entry
        }
        List navigationNodes = source.getNavigationNodes();
        int start = source.getStart();
        int num = source.getNum();
        String linkBase = ContextUtil.computeLinkBaseUrl(source.getRequest());
        // A next-page link is written only when the next page's first index, start+num, is still
        // inside the list. With 10 nodes, start 0 and num 5 gives 5 ≤ 9, so a link with start=5 is
        // written; start 5 gives 10 ≤ 9, so no link.
        if((navigationNodes!=null &&(start+num) <= (navigationNodes.size()-1))){
        	// Collection results page through the fixed collection uri. Other results page through
        	// the target node's uri and keep its levels value.
        	if(source.isCollection){
      	  		String nextLink = linkBase+ "?uri=" + FEED_ID_PREFIX + "collection" + '&' + "start" + '=' + (start+num) + '&' + "num" +'='+num;
                atomHandler.atomLink(ContextUtil.addDigestParameter(params, nextLink), "next", "application/atom+xml", null, null, null);
				}else{
				     String nextLink = linkBase+"?uri="+ FEED_ID_PREFIX + source.getTargetNode().getObjectID().getIdentifier() +
	        	'&' + "levels" + '=' + source.getLevels() + '&' + "start" + '=' + (start+num) + '&' + "num" +'='+num;
				     atomHandler.atomLink(ContextUtil.addDigestParameter(params, nextLink), "next", "application/atom+xml", null, null, null);

				}
           }
        //Emit OpenSearch <openSearch:totalResults>
        int count = 0;
        if(navigationNodes!=null){
        	count = navigationNodes.size();
        }
        	attributes.clear();
	        atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults", attributes);
	        atomHandler.text(String.valueOf(count));
	        atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");

	          attributes.clear();
	          // The collection href is relative and names the target node's nm uri.
	          attributes.addAttribute("", "href", "href", "NMTOKEN", "?uri="+FEED_ID_PREFIX+source.getTargetNode().getObjectID().getIdentifier());
	          atomHandler.startElement("http://www.w3.org/2007/app", "collection",
		                                     "app:collection",
		                                       attributes);
		    atomHandler.atomTitle(COLLECTION_TITLE);
		    atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection");
          if(loggable){
           	LOGGER.exiting(LOG_CLASS, "generatePreAtomEntriesFeed(inputSource)");       // Exit
           }

		}

    /**
     * Complete set of title(s)
     * @param modelObj a model object to take the titles from
     * @throws SAXException
     */

    protected void addTitleAndDescription(Localized modelObj) throws SAXException {
        // first opens each wrapper element lazily, so no empty title or description element is
        // written when no locale has text. It is reset to true between the title pass and the
        // description pass.
        boolean first;
        // A null locale collection writes nothing.
        if (modelObj.getLocales() != null) {
            first = true;
            for (Iterator it = modelObj.getLocales().iterator(); it.hasNext(); ) {
                Locale locale = (Locale) it.next();
                String title = modelObj.getTitle(locale);
                if (title != null) {
                    if (first) {
                        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title", Constants.NULL_ATTRS);
                        first = false;
                    }
                    addNlsString(locale, title);
                }
            }
            if (!first) {
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title");
                first = true;
            }
            for (Iterator it = modelObj.getLocales().iterator(); it.hasNext(); ) {
                Locale locale = (Locale) it.next();
                String description = modelObj.getDescription(locale);
                if (description != null) {
                    if (first) {
                        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description", Constants.NULL_ATTRS);
                        first = false;
                    }
                    addNlsString(locale, description);
                }
            }
            if (!first) {
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description");
            }
        }
    }

    /**
     * Add the title of a node for a given locale
     * @param locale
     * @param title
     * @throws SAXException
     */
    protected void addModelTitle(Locale locale, String title) throws SAXException {
        // Always writes a model:title wrapper, even when title is null, because addNlsString only
        // skips the inner string.
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title", Constants.NULL_ATTRS);
        addNlsString(locale, title);
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title");
    }

    /**
     * Add the description of a node for a given locale
     * @param locale
     * @param description
     * @throws SAXException
     */
    protected void addModelDescription(Locale locale, String description) throws SAXException {
        // Writes one model:description holding a single nls-string in the given locale.
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description", Constants.NULL_ATTRS);
        addNlsString(locale, description);
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description");
    }

    /**
     * Add a title or a description string
     * @param locale
     * @param contentText
     * @throws SAXException
     */
    protected void addNlsString(Locale locale, String contentText) throws SAXException {
        // Null text writes nothing. Otherwise the text goes into a base:nls-string element whose
        // xml:lang comes from LocalHelper for the given locale.
        if (contentText != null) {
        	attributes.clear();
        	attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN", LocalHelper.getXMLLangLocale(locale));
            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "nls-string", "base:nls-string", attributes);
            atomHandler.text(contentText);
            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "nls-string", "base:nls-string");
        }
    }

    /**
     * Writes five related links for a node: its resource feed, its layout uri, a static HTML page
     * under that layout, and two links to its cm uri marked as staticpage and content.
     */
    protected void addSpecialLinks(String linkBase, Map<String, String[]> params, NavigationNode currentNode) throws SAXException {
        atts.clear();
        atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "resourcefeed");
        atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "resource:id:"+ currentNode.getObjectID().getIdentifier());
        // Shared pages mark their resource feed link as not owned by the user.
        if (currentNode instanceof SharedNavigationPage) {
            atts.addAttribute("", "ext:user-own", "ext:user-own", "NMTOKEN", "false");
        }
        String resourceFeed = "resource:id:"+ currentNode.getObjectID().getIdentifier();
        atomHandler.startLink(ContextUtil.addDigestParameter(params, linkBase+"?uri="+resourceFeed), "related", "application/atom+xml", null, null, null, atts);
        atomHandler.endLink();

        // add layout link with id "lm:id:" + page id

        String layoutUri = ContextUtil.addDigestParameter(params, linkBase+"?uri=lm:id:" + currentNode.getObjectID().getIdentifier());
        atts.clear();
        atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "layout");
        atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "lm:id:"+ currentNode.getObjectID().getIdentifier());
        atomHandler.startLink(layoutUri, "related", "application/atom+xml", null, null, null, atts);
        atomHandler.endLink();

        // add link to static HTML page
        String htmlUri;
        Platform platform = Platform.getInstance();
		// When global shared pages are enabled in configuration, the HTML link is built with
		// addDigestParameterWithSkip instead of addDigestParameter.
		if(platform.getConfigService().getBoolean("com.ibm.mashups.global.shared.pages", false) == true) { // don't add digest for global shared
			htmlUri = ContextUtil.addDigestParameterWithSkip(params, linkBase+"?uri=lm:id:" + currentNode.getObjectID().getIdentifier() + "/index.html");
		} else {
			htmlUri = ContextUtil.addDigestParameter(params, linkBase+"?uri=lm:id:" + currentNode.getObjectID().getIdentifier() + "/index.html");
		}
        atts.clear();
        atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "layout");
        atomHandler.startLink(htmlUri, "related", "text/html", null, null, null, atts);
        atomHandler.endLink();

        // The staticpage and content links share the cm uri and differ only in their rel and class
        // attributes.
        atts.clear();
        atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "staticpage");
        atts.addAttribute("", "ext:class", "ext:class", "NMTOKEN", "content-node");
        atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "cm:id:"+ currentNode.getObjectID().getIdentifier());
        atomHandler.startLink(ContextUtil.addDigestParameter(params, linkBase+"?uri=cm:id:" + currentNode.getObjectID().getIdentifier()), "related", "application/atom+xml", null, null, null, atts);
        atomHandler.endLink();

        atts.clear();
        atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "content");
        atts.addAttribute("", "ext:class", "ext:class", "NMTOKEN", "staticpage");
        atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", "cm:id:"+ currentNode.getObjectID().getIdentifier());
        atomHandler.startLink(ContextUtil.addDigestParameter(params, linkBase+"?uri=cm:id:" + currentNode.getObjectID().getIdentifier()), "related", "application/atom+xml", null, null, null, atts);
        atomHandler.endLink();

        atts.clear();
        atts.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "layout");
    }

	 /**
     * Lookup a parent nodes for a given node
     * @param currentNode
     * @return the parent node
     */
    protected NavigationNode getParentNode(NavigationNode currentNode){
    	// Returns the node's parent from the navigation model, cast to NavigationNode, or null
    	// when ObjectNotFoundException is raised. The warning is logged only when FINER tracing is
    	// enabled.
    	final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if(loggable){
           	LOGGER.entering(LOG_CLASS, "getParentNode(currentNode)", new Object[] {currentNode});    // Entry
        }
        NavigationNode parent = null;
        try{
        	parent = (NavigationNode) navModel.getParent(currentNode);
        }catch(ObjectNotFoundException onf){
        	if(loggable){
                LOGGER.log(Level.WARNING, "An ObjectNodeFoundException occured while fetching the parent", onf);       // Debug
            }
        }
        if(loggable){
           	LOGGER.exiting(LOG_CLASS, "getParentNode(currentNode)", parent);       // Exit
        }
        return parent;
    }

    /**
     * Hook for an <em>in-reply-to</em> link to the current node; does nothing here
     * @param linkBase
     * @param currentNode
     * @throws SAXException
     */
    protected void addInReplyToLink(String linkBase,NavigationNode currentNode) throws SAXException {
	}

    /**
     * Set the context used to pick the preferred locales
     * @param context
     */
    public void setContext(Context context){
		 // Must be set before entries are written, because each entry's locales are resolved from
		 // it.
		 this.context = context;
	 }
    /**
     * @return the context used to pick the preferred locales
     */
	public Context getContext(){
		 return context;
	 }

    /**
     * Generates all the nodes for a resource service feed.
     * This method also sets the AtomContentHandler temporarily to the one passed in.
     *
     * @see NavigationXmlReader#endFeed(NavigationInputSource)
     * @see NavigationXmlReader#generatePreAtomEntriesFeed(NavigationInputSource)
     */
	@Override
	public void generateResourceAtomEntries(InputSource input,DefaultAtomContentHandler atomHandler) throws SAXException, IOException {
         // Writes only the entries, for embedding in another feed. The feed header, the feed-level
         // links and the closing events are not written, and next links are suppressed.
         assert(this.atomHandler!=null);
        assert(input instanceof NavigationInputSource);
        NavigationInputSource nis = (NavigationInputSource) input;
        navModel = nis.getNavigationModel();
        // since we are only writing the Atom feed, we can ignore generatePreAtomEntriesFeed
        DefaultAtomContentHandler oldHandler = this.atomHandler;
        this.atomHandler = atomHandler;
        try {
            generateAtomEntries(nis,true); //generate one Atom:Entry for every Navigation Node
        } finally {
            this.atomHandler = oldHandler; // set back to the original handler
        }
	}

	 /**
     * Whether a node gets an entry in the feed; shared roots are skipped
     *
     * @return true if the node is written
     */
	protected boolean isValidNode(NavigationNode node) {
		// Only shared roots are excluded; every other node type gets an entry.
		return !(node instanceof SharedNavigationRoot);
	}

	/**
	 * Set the request parameters used for digests and aspects of the links
	 */
	public void setParameters (Map<String, String[]> params) {
		// The map is stored as given and read when each link is written.
		this.params = params;
	}

}
