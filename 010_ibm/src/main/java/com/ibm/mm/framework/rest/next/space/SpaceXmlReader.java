package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.Role;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.AdminUser;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlService;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlServiceImpl;
import com.ibm.mm.framework.rest.next.ac.utils.AllowedAccessFeedXml;
import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.utils.LocaleNodeByTitleComparator;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * XMLReader implementation to format Mashups application and space information as Atom XML (using XMLHandler)
 */  
public class SpaceXmlReader extends XMLReaderBase {
    protected static final  String COPYRIGHT = "Licensed Materials - Property " +
        "of IBM, " + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All " +
        "Rights reserved. US Government Users Restricted Rights - Use, " +
        "duplication or disclosure restricted by GSA ADP Schedule Contract " +
        "with IBM Corp.";
    
    private static final String LOG_CLASS = SpaceXmlReader.class.getCanonicalName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
    
    protected final DefaultAtomContentHandler  atomHandler;  
    
    // the ID used in the generation of the URI for a space is "space:id:" 
    private static final String SPACE_ID_PREFIX = "space:id:";
    /**
     * These query-string fragments are appended to the link base URL. The node prefix is the
     * collection prefix followed by "id:", so both address the same "space:" URI scheme.
     */
    private static final String SpaceCollectionLinkPrefixAbbr = "?uri=space:";
    private static final String SpaceNodeLinkPrefixAbbr = "?uri=space:id:";
    private static final String SPACE_FEED_TITLE = "IBM Mashup Center Application Infrastructure Feed";
    
    /** Value used to hold temporary attribute data during processing. */
    protected final AttributesImpl  attributes = new AttributesImpl();
    
    /**  
     * State taken from the input source of the current parse call.
     */
    protected SpaceInputSource  inputSource = null;
    /**
     * These fields are overwritten at the start of every parse, so one instance must not serve two
     * parses at the same time.
     */
    protected String[]  uriParts = null;
    protected Map<String, String[]>  params = null;
    protected String urlPath = null;    
    
    // paging parameters; -1 means not set
    int start = -1;
    /**
     * Both stay -1 unless the request carries "start" or "num". Page selection only takes effect
     * when both are zero or more.
     */
    int num = -1;
    
    private final AccessControlService accessControlService;
    
    public SpaceXmlReader(final AtomXMLReaderFactory xmlReaderFactory)
        throws SAXException {
        super();
        
        // One Atom handler is created per reader and reused for every parse. startFeed points it
        // at this reader before any output.
        this.atomHandler = xmlReaderFactory.createAtomContentHandler();
        this.accessControlService = new AccessControlServiceImpl();
    }

    /** Processes state for the expected source object and outputs the 
        expected state as requested. */
    @Override
    public void parse(final InputSource inputSource)
        throws SAXException, IOException {
        
        // The assert runs only when assertions are enabled. Otherwise a different source type
        // fails at the cast with a ClassCastException.
        assert(inputSource instanceof SpaceInputSource);
        
        this.inputSource = (SpaceInputSource)inputSource;
        this.uriParts = this.inputSource.getUriParts();
        this.params = this.inputSource.getParameters();
        this.urlPath = ContextUtil.computeLinkBaseUrl(this.inputSource.getRequest());
        
        final Context context = this.inputSource.getContext();
        // The access-control service gets the request and response before the DELETE check, so it
        // is set even when no content is written.
        this.accessControlService.setRequestResponse(ContextUtil.getRequest(context), ContextUtil.getResponse(context));
        
        // if this is a DELETE request then we will not write any content
        if ( this.inputSource.getRequestMethod().equalsIgnoreCase("DELETE") ) {
            // A DELETE answer is an empty document, with start and end events and no feed element
            // between them.
            this.atomHandler.startDocument();
            this.atomHandler.endDocument();
            return;
        }
        
        Map<String, String[]> parameters = this.inputSource.getParameters();
        String[] paramValue = null;
        // Only the first value of each parameter is used. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException, which ends the parse before any output is
        // written.
        start = -1;
        num = -1;
        paramValue = parameters.get("start");
        if (paramValue != null) {
            start = Integer.parseInt(paramValue[0]);
        }
        paramValue = parameters.get("num");
        if (paramValue != null) {
            num = Integer.parseInt(paramValue[0]);
        }
        
        // the feed is always opened and closed
        startFeed(this.inputSource);
        // Entries need the feed header already open, and the feed must close after the last entry,
        // so these three calls keep this order.
        generateSpaceEntries();
        endFeed(this.inputSource);
    }
    
    /** Writes the header for the 'space' output feed. This presumes a 
        viewpoint where the feed is relative to the portal and that the 
        relevant request data is present.  */
    private void startFeed(final SpaceInputSource inputSource) throws SAXException {
        final SpaceNode  spaceNode = inputSource.getSpaceNode();
        
        // construct the base URL for the feed from the query path 
        // for the space collection: 
        //   $root?uri=space:collection
        String  baseText;
        // For a collection this gives "<base>?uri=space:collection" plus whatever digest parameter
        // ContextUtil adds. The same text serves as the "base" prefix mapping and as the "self"
        // link.
        baseText = ContextUtil.addDigestParameter(this.params, this.urlPath + SpaceCollectionLinkPrefixAbbr + "collection");

        // The handler is pointed at this reader before startDocument, so every event it emits
        // reaches this reader's content handler.
        this.atomHandler.setContentHandler(this);
        this.atomHandler.startDocument();

        // Add needed name space prefixes
        this.atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
        this.atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        this.atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
        this.atomHandler.startPrefixMapping("ca", "http://www.ibm.com/xmlns/prod/composite-applications/v1.0");
        this.atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
        this.atomHandler.startPrefixMapping("base", baseText);
        
        this.atomHandler.startFeed();
        this.atomHandler.atomTitle(SPACE_FEED_TITLE);
        this.atomHandler.atomAuthor("Lotus Mashups/2.0");

        //<atom:link/> to "self"
        this.atomHandler.atomLink(baseText, "self", "application/atom+xml");
        // <atom:id> is the target URI
        if (spaceNode == null) { this.atomHandler.atomId("space:collection"); }
        else {this.atomHandler.atomId(SPACE_ID_PREFIX + spaceNode.getObjectID().getIdentifier()); }

        // use the space last modified date or "now" if not set
        if (spaceNode!= null && spaceNode.getLastModified()!= null) {
            // When the space has no modification date the current time is used, so the feed's
            // updated value changes from request to request.
            this.atomHandler.atomUpdated(spaceNode.getLastModified());
        } else {
            this.atomHandler.atomUpdated(System.currentTimeMillis());
        }
    }
      
    /** Closes the feed. Uses the handler to end the document session.     */
    private void endFeed(final SpaceInputSource inputSource) throws SAXException {
        this.atomHandler.endFeed();
        this.atomHandler.endDocument();
    }
    
    /** Generate one or more space entries in a collection. */
    private void generateSpaceEntries() throws SAXException, IOException {
        // uriParts needs at least two elements. "collection" in the second position selects the
        // whole list; anything else selects a single space.
        final boolean  isCollection = this.uriParts[1].equals("collection");
        
        // get the list of spaces
        List<SpaceNode>  spaceNodes = this.inputSource.getSpaceNodes();
        final Map<String, String[]>  parameters = this.inputSource.getParameters();
        
        final boolean  isAdmin = this.inputSource.getUserModelProvider().getCurrentUser(this.inputSource.getRequest()) instanceof AdminUser;
        
        // This is computed the same way as urlPath in parse, so paging links share their base with
        // the self links.
        final String  baseText = ContextUtil.computeLinkBaseUrl(this.inputSource.getRequest());
        
        // a "next" paging link is only written if there are more spaces
        // than start+num
        int  nextStart = this.start + this.num;
        
        // paging is enabled if start and num are set (not -1) and the 
        // next start index is within the spaces list
        final boolean  enablePaging = (spaceNodes != null && this.start >= 0 && this.num >= 0 && nextStart <= spaceNodes.size()-1); 
        // admins get the paging link whenever start and num are set
        final boolean  enableAdminAllPaging = isAdmin && spaceNodes != null && this.start >= 0 && this.num >= 0 && spaceNodes.size() >= this.num;
        
        // Paging example: start=0, num=10 and 25 spaces give nextStart=10, and 10 <= 24 holds, so
        // a "next" link with start=10&num=10 is written. With exactly 10 spaces, 10 <= 9 fails and
        // no link is written. For an admin with start and num set, the link depends only on the list
        // holding at least num spaces. The link goes into the feed header, ahead of totalResults and the entries.
        if (enablePaging || enableAdminAllPaging) {
            if (isCollection) {
               // paging link for the space collection
               final String  pagingUrl =  ContextUtil.addDigestParameter(parameters, baseText + SpaceCollectionLinkPrefixAbbr + "collection" 
                    + '&'
                    + "start"
                    + '=' + nextStart
                    + '&'
                    + "num"
                    + '=' + this.num);
               this.atomHandler.atomLink(pagingUrl,
                                         "next",
                                         "application/atom+xml",
                                         null,
                                         null,
                                         null);
            } else {
                // for the node paging link, it looks like the self link but refers to 
                // the next numbered group with a next start value
                final String  pagingUrl =  ContextUtil.addDigestParameter(parameters, baseText + SpaceNodeLinkPrefixAbbr + this.inputSource.getSpaceNode().getObjectID().getIdentifier()
                    + '&'
                    + "start"
                    + '=' + nextStart
                    + '&'
                    + "num"
                    + '=' + this.num);
               this.atomHandler.atomLink(pagingUrl,
                                         "next",
                                         "application/atom+xml",
                                         null,
                                         null,
                                         null);
            }
        }
                
        // for collections, we add the total number of entries
        if (isCollection) {
            // totalResults counts the whole list, not the page written below. A null list reports
            // 0.
            int  totalSize = 0;
            if (spaceNodes!= null) { 
                totalSize = spaceNodes.size(); 
            }
            // The shared attributes object accumulates entries, so it is cleared before each
            // element it describes.
            this.attributes.clear();
            this.atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults", this.attributes);
            this.atomHandler.text(String.valueOf(totalSize));
            this.atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");
            
            this.attributes.clear();
            this.attributes.addAttribute("", "href", "href", "CDATA", "?uri=space:collection");
            this.atomHandler.startElement("http://www.w3.org/2007/app", "collection", "app:collection", this.attributes);
            this.atomHandler.atomTitle("Collection of Spaces");
            this.atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection");
        }
        
        // if this is not a collection, generate the entry of the single space node
        if (!isCollection) {
            // A single-space request writes one entry from the input source's space node. A null
            // node writes nothing between the feed start and end.
            this.generateSpaceEntry(this.inputSource.getSpaceNode());
            return;
        }
        
        if (spaceNodes != null) {
            // the space nodes are sorted by their title in the locale of the request;
            // a failure of the sorting is ignored
            try {
                // The list is sorted in place. If the comparator or the list throws, the exception
                // is swallowed and the entries are written in whatever order the list is left in.
                Collections.sort(spaceNodes, new LocaleNodeByTitleComparator(
                    this.inputSource.getLocale()));
            }
            catch(Exception exc) {}
            
            // return only the requested page; it can be smaller than the 
            // requested number at the end of the list
            if (this.start >= 0 && this.num >= 0 && !isAdmin) {
                // Admins skip this branch and always get every space. Example: start=20, num=10
                // and 25 spaces give boundaryIndex 25 and entries 20 to 24. With start=30,
                // boundaryIndex stays at 25 and no entries are written.
                int  boundaryIndex = this.start + this.num;
                if (spaceNodes.size() < boundaryIndex) { 
                    boundaryIndex = spaceNodes.size(); 
                }
                
                for(int i=this.start; i<boundaryIndex; ++i) { 
                    this.generateSpaceEntry(spaceNodes.get(i)); 
                }
                
            } else {
                // simple generation
                for (final SpaceNode spaceNode : spaceNodes) {
                    this.generateSpaceEntry(spaceNode);
                }
            }
        }
    }
    
    /**
     * Writes one atom:entry for a space: id, title, summary, links, dates and a ca:application
     * content element. It returns without output for a null node.
     */
    private void generateSpaceEntry(final SpaceNode spaceNode)
        throws SAXException, IOException {
        final boolean  isLoggable = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isLoggable) { 
            LOGGER.entering(LOG_CLASS, "generateSpaceEntry(spaceNode)", new Object[]{spaceNode}); 
        }
        
        // No space node, no data generated
        if (spaceNode == null) { 
            if (isLoggable) { LOGGER.log(LOG_LEVEL, "No space node specified.");}
            return;
        }
        
        // Every link and the ca:id below use this identifier; the entry id becomes
        // "space:id:<identifier>".
        final String spaceId = spaceNode.getObjectID().getIdentifier();
        
        // first call notifies the content handler the start of the entry.
        this.atomHandler.startEntry();
        // second call notifies the content handler the Id of this entry:
        // "space:id:"+<Object Identifier>.
        this.atomHandler.atomId(SPACE_ID_PREFIX + spaceId);
        
        Locale preferredTitleLocale = LocalHelper.fallback(
            spaceNode.getLocales(), this.inputSource.getLocale());
        // Localize title; gets locale specific title if the data has it
        preferredTitleLocale = LocaleUtil.getPreferredTitleLocale(this.inputSource.getRequest(), spaceNode);
        // The title locale comes from LocaleUtil for the request. When the space has no title in
        // it, a localized NO_TITLE text is written without a language tag.
        String title = spaceNode.getTitle(preferredTitleLocale);
        if (title == null) {
            // If no title was set, then we show some locale specific placeholder text.
            title = Helper.getDisplayString("NO_TITLE", preferredTitleLocale);
            this.atomHandler.atomTitle(title);
        } else if (preferredTitleLocale != null) {
            this.atomHandler.atomTitle(title, preferredTitleLocale);
        } else {
            this.atomHandler.atomTitle(title);
        }
        
        Locale preferredDescriptionLocale = LocaleUtil.getPreferredDescriptionLocale(this.inputSource.getContext(), spaceNode);
        final String  spaceDescription = spaceNode.getDescription(preferredDescriptionLocale);
        if (spaceDescription != null && !spaceDescription.isEmpty()) {
            preferredDescriptionLocale = LocaleUtil.getPreferredDescriptionLocale(this.inputSource.getContext(), spaceNode);
            if (preferredDescriptionLocale == null) {
                this.atomHandler.atomSummary(spaceDescription);
            } else {
                this.atomHandler.atomSummary(spaceDescription, preferredDescriptionLocale);
            }
        }
        
        // <atom:link/> linked back to "self".  The URI for the Atom self feed is always 
        // given using the prefix "?uri=space:id:" with the ID for the particular space.
        final String  updateParamsText = "&update=replace";
        // The self and edit links carry the same URL, "<base>?uri=space:id:<id>&update=replace"
        // plus the digest parameter.
        this.atomHandler.atomLink(ContextUtil.addDigestParameter(this.params, this.urlPath + SpaceNodeLinkPrefixAbbr + spaceId + updateParamsText),
                                  "self",
                                  "application/atom+xml",
                                  null,
                                  null,
                                  null); 
        
        // <atom:link/> "edit" link for the space  
        this.atomHandler.atomLink(ContextUtil.addDigestParameter(this.params, this.urlPath + SpaceNodeLinkPrefixAbbr + spaceId + updateParamsText),
                                  "edit",
                                  "application/atom+xml",
                                  null,
                                  null,
                                  null); 
        
        // link to the roles feed of the space
        this.attributes.clear();
        // Each link carries both ca:rel, naming the kind of relation, and the plain rel "related".
        // NMTOKEN and CDATA are only SAX attribute type labels.
        this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "roles");
        this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");                       
        this.attributes.addAttribute("", "href", "href", "CDATA", 
                ContextUtil.addDigestParameter(this.params, 
                        this.urlPath + "?uri=" + AcFeedType.AI.toString() + ':' + "role" + ':' + "collection" + "@id:" + spaceId));
        this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
        this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
        this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
        
        // links to the members of all roles of the space
        final AcResource  acResource = spaceNode.getAcResource();
        // Without an access-control resource no per-role member links are written. Otherwise one
        // link is written per role, keyed by role.getName().
        if (acResource!= null) {
            // one link for each role
            final List<Role>  roles = (List<Role>) (List) acResource.getRoles();
            for (Role role : roles) {
                this.attributes.clear();
                this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "members");
                this.attributes.addAttribute("", "ca:roletype", "ca:roletype", "NMTOKEN", role.getName());
                this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
                this.attributes.addAttribute("", "href", "href",  "CDATA", 
                        ContextUtil.addDigestParameter(this.params, 
                                this.urlPath + "?uri=" + AcFeedType.AI.toString() + ':' + "member" + ':' + "collection" + "@" + "role" + ':' + role.getName()));
                this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
                this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
                this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
            }
        }
        
        // link to all members of the application
        this.attributes.clear();
        this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "application-members");
        this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        this.attributes.addAttribute("", "href", "href", "CDATA", 
               ContextUtil.addDigestParameter(this.params, 
                       this.urlPath + "?uri=" + AcFeedType.AI.toString() + ':' + "members" + ':' + "collection" + "@id:" + spaceId));
        this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
        this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
        this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");       
         
        // The navigation link and the ca:folder-id attribute below appear only when the space has
        // a root navigation ID. The link repeats its "nm:id:<rootId>" URI in ext:uri.
        if (spaceNode.getRootNavigationID() != null) {
            final String rootId = spaceNode.getRootNavigationID().getIdentifier();
            final String rootNavUri = "nm:id:" + rootId;
            
            this.attributes.clear();
            this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "navigation");  
            this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
            this.attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(this.params, 
                    this.urlPath + "?uri=" + rootNavUri));
            // this entry needs to receive the ext:uri attribute
            this.attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", rootNavUri);
            this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
            this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
            this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
        }
        
        // link to the template export of the space
        final String exportParams = "&rep=template" + "&mime-type=application/zip";
        this.attributes.clear();
        this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "template-export");
        this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        this.attributes.addAttribute("", "href", "href", "CDATA", 
                ContextUtil.addDigestParameter(this.params, this.urlPath + SpaceNodeLinkPrefixAbbr + spaceId + exportParams));
        this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+zip");
        this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
        this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
        
        // link to the instance export of the space
        final String  instanceParams = "&rep=instance" + "&mime-type=application/zip";  
        this.attributes.clear();
        this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "application-export");
        this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        this.attributes.addAttribute("", "href", "href", "CDATA", 
                ContextUtil.addDigestParameter(this.params, this.urlPath + SpaceNodeLinkPrefixAbbr + spaceId + instanceParams));
        this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+zip");
        this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
        this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
        
        // add a favorite link to space entries that are favorites for the given request
        if (isFavorite(spaceNode)) {
            this.attributes.clear();
            this.attributes.addAttribute("", "ca:rel", "ca:rel", "NMTOKEN", "favorite");
            this.attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
            this.attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(
                this.params, ContextUtil.addDigestParameter(this.params,
                    this.urlPath + "?uri=" + "space-favorite:id:" + spaceId)));
            this.attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
            this.atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", this.attributes);
            this.atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");    
        }
        
        // The same helper writes the access-control links here, among the entry links, and later
        // the allowed-access XML inside ca:application.
        final AllowedAccessFeedXml allowedAccess = new AllowedAccessFeedXml(this.atomHandler, spaceNode, this.params);
        allowedAccess.generateAccessControlLinkXML(spaceNode.getObjectID().getIdentifier(), AcFeedType.AI.toString(), this.urlPath);
        
        // write the updated and published dates
        if (spaceNode.getLastModified() != null) {
          // Missing dates fall back to the current time, so updated and published for such entries
          // differ on every request.
          this.atomHandler.atomUpdated(spaceNode.getLastModified());
        } else {
          this.atomHandler.atomUpdated(System.currentTimeMillis());
        }

        if (spaceNode.getCreated() != null) {
          this.atomHandler.atomPublished(spaceNode.getCreated());
        } else {
          this.atomHandler.atomPublished(System.currentTimeMillis());
        }
        
        // for the description, report it as a summary
	    final String summaryDescription = spaceNode.getDescription(
            LocalHelper.fallback(spaceNode.getLocales(), this.inputSource.getLocale()));
        if (summaryDescription != null && !summaryDescription.equals("") && (spaceDescription == null || spaceDescription.isEmpty())) {
          this.atomHandler.atomSummary(summaryDescription);
        }
        
        // start content with "application/xml" type.
        this.atomHandler.startContent("application/xml", null);
        
        // write the application element with the ids of the space
        this.attributes.clear(); 
        // ca:policy-status is always written as "none".
        this.attributes.addAttribute("", "ca:id", "ca:id", "NMTOKEN", spaceId);
        // target space root nav ID
        if (spaceNode.getRootNavigationID() != null) {
            this.attributes.addAttribute("", "ca:folder-id", "ca:folder-id", "NMTOKEN", spaceNode.getRootNavigationID().getIdentifier());
        }
        this.attributes.addAttribute("", "ca:policy-status", "ca:policy-status", "NMTOKEN", "none");
        
        this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "application", "ca:application", this.attributes);
        
        // write the locale titles and descriptions
        final Collection<Locale>  locales = (Collection<Locale>) (Collection) spaceNode.getLocales();

        String xmlLangValue;
        // All titles are written before all descriptions. A locale with a null or empty value gets
        // no element, and xml:lang comes from LocalHelper.getXMLLangLocale.
        for (Locale curLocale : locales) {
            title = spaceNode.getTitle(curLocale);
            if (title != null && !title.equals("")) {
                this.attributes.clear();
                xmlLangValue = LocalHelper.getXMLLangLocale(curLocale);
                this.attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN", xmlLangValue);
                this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "title", "ca:title", this.attributes);    
                this.atomHandler.text(title);
                this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "title", "ca:title");
            }
        }
        for (Locale curLocale : locales) {
            final String desc = spaceNode.getDescription(curLocale);
            if (desc != null && !desc.equals("")) {
                this.attributes.clear();
                xmlLangValue = LocalHelper.getXMLLangLocale(curLocale);
                this.attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN", xmlLangValue);
                this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "description", "ca:description", this.attributes);    
                this.atomHandler.text(desc);
                this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "description", "ca:description");
            }
        }
        
        // Each metadata name becomes one ca:meta-data element with its value as text, in the order
        // getNames returns them.
        final MetaData  meta = spaceNode.getMetaData();
        
        // write the metadata; the list is given by name and then this is a simple name-value pair
        for (String metaName : (Collection<String>) (Collection) meta.getNames()) {
            final String value = meta.getValue(metaName);
            this.attributes.clear();
            this.attributes.addAttribute("", "ca:name", "ca:name", "NMTOKEN", metaName); 
            this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "meta-data", "ca:meta-data", this.attributes);    
            this.atomHandler.text(value);
            this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "meta-data", "ca:meta-data");
        }
        
        // write the owner of the space
        final ObjectID ownerId = spaceNode.getOwnerID();
        // No ca:owner element is written when the locator finds no user for the owner ID.
        final User owner = (User) this.inputSource.getUserModel().getLocator().findByID(ownerId);
        
        if (owner != null) {
            String ownerDN = null;
            String ownerDisplayName = null;
            // The DN falls back from the "dn" metadata to the login name. The display name falls
            // back from the "displayName" metadata to the CN, then to the metadata attribute
            // configured under com.ibm.mashups.default.user.display.prop (default
            // "principalName"), then to the login name.
            if (owner.getMetaData() != null) {
                // use value in meta-data
                ownerDN = owner.getMetaData().getValue("dn");
                if (ownerDN == null || ownerDN.equals("")) {
                    ownerDN = owner.getLoginName();
                }
                ownerDisplayName = owner.getMetaData().getValue("displayName");
                if (ownerDisplayName == null || ownerDisplayName.equals("")) {
                    ownerDisplayName = owner.getCN();
                }
                if (ownerDisplayName == null || ownerDisplayName.length() < 1) {
                    String configuredAttr = Platform.getInstance().getConfigService().getString("com.ibm.mashups.default.user.display.prop", "principalName");
                    ownerDisplayName = owner.getMetaData().getValue(configuredAttr);
                }
            } else {
                // use LoginName by default
                ownerDN = owner.getLoginName();
                ownerDisplayName = owner.getCN();
            }
            // This is the last fallback for both branches: the login name is used whenever
            // everything before produced a null or empty display name.
            if (ownerDisplayName == null || ownerDisplayName.length() < 1) {
                ownerDisplayName = owner.getLoginName();
            }
            
            this.attributes.clear();
            this.attributes.addAttribute("", "ca:id", "ca:id", "NMTOKEN", owner.getObjectID().getIdentifier()); 
            this.attributes.addAttribute("", "ca:DN", "ca:DN", "CDATA", ownerDN);
            this.attributes.addAttribute("", "ca:type", "ca:type", "NMTOKEN", "user");
            this.attributes.addAttribute("", "ca:display-name", "ca:display-name", "CDATA", ownerDisplayName);
            this.atomHandler.startElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "owner", "ca:owner", this.attributes); 
            this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "owner", "ca:owner");    
        }
        
        // This must run after the owner and before the application element is closed, so the
        // allowed-access data ends up inside ca:application.
        allowedAccess.generateAllowedAccessXML();
        
        // close 
        this.atomHandler.endElement("http://www.ibm.com/xmlns/prod/composite-applications/v1.0", "application", "ca:application");
        
        // end the Atom content
        this.atomHandler.endContent();
        
        // Last call of the handler, the entry is completed.
        this.atomHandler.endEntry();
        if (isLoggable) { 
            LOGGER.exiting(LOG_CLASS, "generateSpaceEntry(spaceNode)"); 
        }
    }
    
    /**
     * Favorite status is decided per request by the input source.
     */
    private boolean isFavorite(final SpaceNode spaceNode) {
        return this.inputSource.isFavorite(spaceNode);
    }
    
}
