/*
 * Turns the layout nodes of a LayoutInputSource into an Atom feed by sending SAX events through a
 * DefaultAtomContentHandler. parse drives the whole run in a fixed order: the feed header, then
 * the paging next link, total count and collection, then one entry per node in the requested page
 * window, then the feed close. Each entry carries an id, an optional localized title and summary
 * taken from the widget's "idescriptor" item set, a model:layout-control or model:layout-container
 * body, and links to itself, its widget window, skin, next sibling, parent and children. The
 * layout and widget models, two reusable attribute buffers and the request parameters used for
 * digest links are shared instance state. generateResourceAtomEntries reuses the entry writer
 * against another handler, without the feed wrapper and without sibling links.
 */
package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Identifiable;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.SkinModel;
import com.ibm.mashups.model.ThemeModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.theme.Skin;
import com.ibm.mashups.theme.Theme;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.fragment.FragmentXmlReader;
import com.ibm.mm.framework.rest.next.resource.ResourceAtomEntryGenerator;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.Constants;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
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
 * SAXReader implementation which receives Layout Nodes and converts the
 * information to a AtomFeed.
 */
public class LayoutXmlReader extends XMLReaderBase implements ResourceAtomEntryGenerator {
  
  protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
      + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users " +
      "Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final String LOG_CLASS = LayoutXmlReader.class.getName();

  /**
   * Every entering, exiting and trace call is guarded by this level, so at default logging none of
   * the argument arrays are built.
   */
  private static final Level LOG_LEVEL = Level.FINER;

  private static final Logger LOGGER = Logger.getLogger(LayoutXmlReader.LOG_CLASS);

  /**
   * Target of all SAX output; generateResourceAtomEntries swaps it out for the duration of one
   * call and then restores it.
   */
  protected DefaultAtomContentHandler atomHandler;

  /**
   * Reusable attribute buffer for entry ids, the wire link, the widget, next-sibling and parent
   * links; it is cleared before each element is built.
   */
  protected AttributesImpl atts = new AttributesImpl();
  
  /**
   * Second reusable buffer, used by addNlsString, the skin and replies links and the collection
   * element; addNlsString clears it on every call.
   */
  protected final AttributesImpl attributes = new AttributesImpl();
  
  /**
   * Both models are reassigned from the input source by parse; generateResourceAtomEntries
   * reassigns only layoutModel.
   */
  protected LayoutModel layoutModel = null;
  
  protected WidgetModel widgetModel = null;
  
  private Context context;

  private IdentificationService idService;

  /**
   * Non-final and protected, so a subclass can change the feed title written by startFeed.
   */
  protected String FEED_TITLE = "IBM Lotus Mashups Layout Feed";

  public static final String ID_PREFIX = "id:";
  public static final String LAYOUT_ID_PREFIX = "lm:id:";
  public static final String FRAGMENT_ID_PREFIX = "fragment:id:";
  public static final String WIDGET_ID_PREFIX = "wm:id:";
  private static final String THEME_ID_PREFIX = "theme:id:";
  private static final String THEME_COLL_PREFIX = "theme:";

  public static final String WIRE_ID_PREFIX = "wi:id:";

  /**
   * Prefix for the feed id, every entry id and every self, next, parent and replies URI; for
   * example a node with identifier "n7" gets the id "lm:id:n7".
   */
  protected String FEED_ID_PREFIX = LAYOUT_ID_PREFIX;

  protected String COLLECTION_TITLE = "Collection of Layout Nodes";
  
  /**
   * Request parameters handed to ContextUtil.addDigestParameter for each absolute href; stays null
   * until setParameters is called.
   */
  private Map<String, String[]> params = null;
  
  /** Instantiates this class.  */
  public LayoutXmlReader(AtomXMLReaderFactory factory) throws SAXException {
    // The handler is created once per reader, so one reader instance writes through the same
    // handler across parse calls.
    atomHandler = factory.createAtomContentHandler();
  }
  
  /**
   * Fetches the identification service from the Activator on first use and caches it; only the
   * skin lookup needs it.
   */
  private IdentificationService getService() {
    if (idService == null) {
      idService = Activator.getIdentificationService();
    }
    return idService;
  }

  /**
   * Requires a LayoutInputSource; the cast below fails for any other source type. The four steps
   * must run in this order because feed-level elements have to come before the entries, and
   * endFeed closes the document.
   */
  public void parse(InputSource aInputSource) throws SAXException, IOException {
    boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable) {
      Object[] args = { aInputSource };
      LOGGER.entering(LOG_CLASS, "parse(source)", args);
    }

    if (isLoggable) {
      LOGGER.log(LOG_LEVEL, "ATOM-Handler is " + atomHandler);
    }

    assert (atomHandler != null);
    assert (aInputSource instanceof LayoutInputSource);

    LayoutInputSource lis = (LayoutInputSource) aInputSource;
    // Models are refreshed on every parse, so one reader can serve several sources one after
    // another.
    this.layoutModel = lis.getLayoutModel();
    this.widgetModel = lis.getWidgetModel();

    startFeed(lis);
    generatePreAtomEntriesFeed(lis);
    generateAtomEntries(lis);
    endFeed(lis);

    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "parse(source)");
  }

  /**
   * Writes the document start, namespace declarations and feed-level metadata for the target node;
   * the prefixes are declared before startFeed so they appear on the feed root element.
   */
  private void startFeed(LayoutInputSource lis) throws SAXException {
    boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable)
      LOGGER.entering(LOG_CLASS, "startFeed(inputSource)", new Object[] { lis });

    LayoutNode tn = lis.getTargetNode();

    // Routes the Atom handler's output back into this reader, which, as an XMLReaderBase, passes
    // it on to the registered content handler.
    atomHandler.setContentHandler(this);

    atomHandler.startDocument();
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
                        
    // write feed information
    atomHandler.startFeed();
    atomHandler.atomTitle(this.FEED_TITLE);
    // Uses the target node's modification time, and the current time when the node has none.
    if (tn.getLastModified() != null) {
      atomHandler.atomUpdated(tn.getLastModified());
    } else {
      atomHandler.atomUpdated(System.currentTimeMillis());
    }
    atomHandler.atomId(FEED_ID_PREFIX + tn.getObjectID().getIdentifier());

    // The wire link is written only when the page id and its identifier are both present. Its
    // ext:uri names the target node while its href points at the page, for example "?uri=wi:id:p1"
    // for page "p1".
    ObjectID pageID = lis.getPageID();
    if (pageID != null){
      String strPageId = pageID.getIdentifier();
      if (strPageId != null){
        String linkBaseHref = ContextUtil.computeLinkBaseUrl(lis.getRequest());
        atts.clear();
        atts.addAttribute("", "ext:uri","ext:uri", "NMTOKEN", WIRE_ID_PREFIX + tn.getObjectID().getIdentifier());
        atts.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params,linkBaseHref + "?uri=" + WIRE_ID_PREFIX + strPageId));
        atts.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "wire");
        atts.addAttribute("", "rel", "rel", "NMTOKEN", "related");
        atts.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
        atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", atts);
        atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
      }
    }

    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "startFeed(inputSource)");

  }

  /**
   * Closes the feed and the SAX document that startFeed opened; it must be the last call of a
   * parse.
   */
  private void endFeed(LayoutInputSource lis) throws SAXException {

    boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable) {
      Object[] args = { lis };
      LOGGER.entering(LOG_CLASS, "endFeed(inputSource)", args);
    }

    atomHandler.endFeed();
    atomHandler.endDocument();

    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "endFeed(inputSource)");

  }

  /**
   * Full feed mode: next-sibling links are written.
   */
  private void generateAtomEntries(LayoutInputSource lis) throws SAXException {
    generateAtomEntries(lis,false);
  }

  /**
   * Writes one Atom entry per layout node in the paging window; onlyCurrent suppresses
   * next-sibling links when entries are embedded in a resource feed. The theme model is looked up
   * once per call for the skin links.
   */
  private void generateAtomEntries(LayoutInputSource lis, boolean onlyCurrent) throws SAXException {
    boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

    if (isLoggable) {
      Object[] args = { lis , onlyCurrent};
      LOGGER.entering(LOG_CLASS, "generateAtomEntries(inputSource, forResourceFeed)", args);
    }

    ThemeModelProvider themeModelProvider = (ThemeModelProvider) com.ibm.mm.framework.model.Activator
    .getModelProvider("com.ibm.mashups.model.theme");
    ThemeModel themeModel = themeModelProvider.getThemeModel();
    
    // The node list is used without a null check here, so the input source must supply a list.
    List layoutNodes = lis.getLayoutNodes();
    String linkBaseHref = ContextUtil.computeLinkBaseUrl(lis.getRequest());

    if (isLoggable)
      LOGGER.log(LOG_LEVEL, "There are a total of {0} nodes available in the result", Integer.valueOf(layoutNodes.size()));

    
    Iterator iter = layoutNodes.iterator();
    int startIndex = lis.getStart();
    int numEntries = lis.getNum();
    int currentIndex = 0; //current index for tracking paging
    // Last zero-based position in the window. With start=10 and num=5, maxIndex is 14: ten nodes
    // are skipped, and the loop writes positions 10 through 14, five entries, or fewer if the list
    // runs out first.
    int maxIndex = Math.abs(startIndex + numEntries - 1);

    // skip nodes as specified by the paging parameters
    while (iter.hasNext() && (currentIndex<startIndex)) {
      iter.next();
      currentIndex++;
    }
    // fetch the first node to write
    LayoutNode currentNode = null;
    // One-node read-ahead: the loop checks currentNode and fetches the following node before
    // writing the current one.
    if (iter.hasNext())
      currentNode = (LayoutNode) iter.next();
    
    //determine the rep parameter and whether we support more data.
    boolean includeFullData = false;
    boolean includeMetaData = false;
    // "full" turns on all-locale titles and metadata, "medium" only metadata, and any other value
    // neither. rep is dereferenced directly, so the source must supply a non-null value.
    String rep = lis.getRep();
    if (rep.equalsIgnoreCase("full") || rep.equalsIgnoreCase("medium")){
      if (rep.equalsIgnoreCase("full"))
        includeFullData=true;
      includeMetaData=true;
    }
    
    // now go through the list of the nodes
    WidgetWindowNode wwn = null;
    WidgetInstanceNode wi = null;
    // currentIndex is bumped before the entry is written, so the position checked against maxIndex
    // is that of the node about to be written.
    while (currentNode != null && currentIndex <= maxIndex) {
      currentIndex++;
      LayoutNode ln = currentNode;
      wwn = null;
      wi = null;
      
      // Widget data exists only for controls. A missing window or instance leaves wi null, and the
      // entry is then written without a title, summary or model title.
      if (ln instanceof LayoutControl) {
        if (widgetModel != null){
          try {
            wwn = widgetModel.getWidgetWindow((LayoutControl)ln);
            wi = widgetModel.getWidgetInstance(wwn);
          }catch (ObjectNotFoundException onfe){
            wi=null;
          }
        }
      }

      ItemSet iSet = null;
      if (wi != null){
        iSet = wi.getItemSet("idescriptor");
      }
      
      // Advances the read-ahead now, so the rest of the body can use ln while currentNode already
      // holds the next node, or null at the end of the list.
      if (iter.hasNext())
        currentNode = (LayoutNode) iter.next();
      else
        currentNode = null;
      
      if (isLoggable)
        LOGGER.log(LOG_LEVEL, "Current node is type {0}", ln);

      atomHandler.startEntry();

      //write clientID and objectID
      atts.clear();
      // The ext:cid attribute is added only when the source knows a client id for this node.
      String cid = lis.getClientID(ln.getObjectID());
      if (cid!=null){
        atts.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "cid", "ext:cid", "NMTOKEN", cid);
      }
      atomHandler.startId(atts);
      atomHandler.uri(FEED_ID_PREFIX+ln.getObjectID().getIdentifier());
      atomHandler.endId();
      
      //write title and description if available
      Locale preferredTitleLocale = null;
      String title = null;
      // Title and summary come only from the item set; a missing title becomes "No Title Defined",
      // and a null preferred locale writes the text without a language.
      if(iSet!=null){
        preferredTitleLocale = LocaleUtil.getPreferredTitleLocale(context, iSet);
        title = iSet.getItemValue("title", preferredTitleLocale);
        if (title==null)
          title="No Title Defined";
        if (preferredTitleLocale == null){
          atomHandler.atomTitle(title);
        }else{
          atomHandler.atomTitle(title, preferredTitleLocale);
        }
        
        Locale preferredDescriptionLocale = null;
        String description = null;
        preferredDescriptionLocale = LocaleUtil.getPreferredDescriptionLocale(context, iSet);
        description = iSet.getItemValue("description", preferredDescriptionLocale);
        // A summary is written only when a description exists in the preferred locale.
        if(description!=null){
          if (preferredDescriptionLocale == null){
            atomHandler.atomSummary(description);
          }else{
            atomHandler.atomSummary(description, preferredDescriptionLocale);
          }
        }
      }
      
      if (ln.getLastModified() != null) {
        atomHandler.atomUpdated(ln.getLastModified());
      } else {
        atomHandler.atomUpdated(System.currentTimeMillis());
      }
      // The body is always an XML element whose name depends on whether the node is a control or a
      // container.
      atomHandler.startContent("application/xml", null);
      
      atts.clear();
      
      if (ln instanceof LayoutControl)
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "layout-control", "model:layout-control", atts);
      else
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "layout-container", "model:layout-container", atts);

      atts.clear();
      atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "templateName", "model:templateName", atts);
      // Controls always report the template name "Control"; anything else is cast to
      // LayoutContainer for its real template name.
      if (ln instanceof LayoutControl){
        atomHandler.text("Control");
      }else {
        atomHandler.text(((LayoutContainer)ln).getTemplateName());
      }
      atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "templateName", "model:templateName");
          
      // Full mode writes every title locale through addTitleAndDescription; otherwise it reuses
      // the single preferred title chosen above and looks up the preferred description again.
      if(iSet!= null){
        if (includeFullData){
          addTitleAndDescription(iSet);
        }else {
          addModelTitle(preferredTitleLocale, title);
          Locale preferredDescriptionLocale = LocaleUtil.getPreferredDescriptionLocale(context, iSet);
          String description = iSet.getItemValue("description", preferredDescriptionLocale);
          if(description!=null){
            addModelDescription(preferredDescriptionLocale, description);
          }
        }
      }
      
      // Metadata is written only for medium or full representations, and only for nodes that
      // implement MetaDataProvider.
      if (includeMetaData && (ln instanceof MetaDataProvider)){
        FragmentXmlReader.addMetaData(((MetaDataProvider) ln).getMetaData(), atomHandler);
      }
      
      // The four permission flags are always written as "true", with the attribute buffer emptied
      // first so they carry no attributes.
      atts.clear();
      addTextElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "deletable", "model:deletable", atts, "true");
      addTextElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "deletableFlag", "model:deletableFlag", atts, "true");

      addTextElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "modifiable", "model:modifiable", atts, "true");
      addTextElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "modifiableFlag", "model:modifiableFlag", atts, "true");

      if (ln instanceof LayoutControl)
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "layout-control", "model:layout-control");
      else
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "layout-container", "model:layout-container");
      
      atomHandler.endContent();

      // Appended to every per-node URI when a page id is known; page "p1" gives "@id:p1", so the
      // self link becomes "?uri=lm:id:n7@id:p1".
      String postfix = (lis.getPageID()!=null?"@id:"+lis.getPageID().getIdentifier():"");
      //Write link to itself
      atomHandler.atomLink(ContextUtil.addDigestParameter(params,linkBaseHref + "?uri=" + FEED_ID_PREFIX + ln.getObjectID().getIdentifier()+postfix), "edit", "application/atom+xml",null,null,null);
            
      // The widget window is fetched again because the earlier lookup is local to its try block.
      // The link carries ext:rel "portlet", and a missing window only logs.
      if (ln instanceof LayoutControl) {
        if (widgetModel != null) {
          try {
            wwn = widgetModel.getWidgetWindow((LayoutControl)ln);
            if (wwn != null) {
              atts.clear();
              atts.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri", "ext:uri", "NMTOKEN", WIDGET_ID_PREFIX + wwn.getObjectID().getIdentifier()+postfix);
              atts.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params,linkBaseHref + "?uri=" + WIDGET_ID_PREFIX + wwn.getObjectID().getIdentifier()+postfix));
              atts.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "rel", "ext:rel", "NMTOKEN", "portlet");
              atts.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
              atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", atts);
              atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
            }
          } catch (ObjectNotFoundException onfe) {
            //ignore this
            if (isLoggable)
              LOGGER.log(LOG_LEVEL, "WidgetWindow not found!");
          }
        }
                
        // Write link for Skin
        ObjectID skinId = ((LayoutControl) ln).getSkin();
        // The page node's theme is resolved first by generated id, then by unique name; when
        // neither finds it, no skin link is written.
        if (skinId != null){
          NavigationNode node = lis.getPageNode();
          // construct the theme object id
          ObjectID oid = getService().generateID(node.getTheme(), node.getTheme());
          Theme theme = themeModel.getLocator().findByID(oid);
          if (theme == null) {
            theme = themeModel.getLocator().findByUniqueName(oid.getUniqueName());
            if (theme == null) {
              skinId = null; //can't find theme
            }
          }
          Skin skin = null;
          if (theme != null){
            SkinModel skinModel = themeModel.getSkinModel(theme);
            skin = skinModel.getLocator().findByID(skinId);
            // Skin lookup falls back from id to unique name, and to the plain identifier when the
            // skin id has no unique name.
            if (skin == null) {
              String skinUniqueName = skinId.getUniqueName();
              if (skinUniqueName == null){
                skinUniqueName = skinId.getIdentifier();
              }
              //fall back to a lookup by unique name
              skin = skinModel.getLocator().findByUniqueName(skinUniqueName);
            }
          }
          // The skin URI joins both unique names, for example "theme:id:<skin>@id:<theme>", and
          // leaves out the page postfix.
          if(skin != null){ //only write link if we found a skin
            attributes.clear();
            attributes.addAttribute("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri",  "ext:uri", "NMTOKEN", THEME_ID_PREFIX+ skin.getObjectID().getUniqueName()+"@"+ID_PREFIX+theme.getObjectID().getUniqueName());
            attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params,linkBaseHref + "?uri=" + THEME_ID_PREFIX + skin.getObjectID().getUniqueName()+"@"+ID_PREFIX+theme.getObjectID().getUniqueName()));
            attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
            attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
            attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "skin");
            atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
            atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
          }
        }
      }

      // -------- Next-sibling link generation
      LayoutNode next = null;
      // Finds the node after this one among its parent's children, matching on identifier strings.
      // The last child, a root, or a parent that cannot be found all give no next node.
      try {
        Object parentNode = layoutModel.getParent(ln);
        if (parentNode!=null){
          Iterator iterChildren = layoutModel.getChildren(parentNode).iterator();
          String idStr = ln.getObjectID().getIdentifier();
          while (iterChildren.hasNext()){
            LayoutNode lnChild = (LayoutNode)iterChildren.next();
            if (idStr.equals(lnChild.getObjectID().getIdentifier())){
              if (iterChildren.hasNext()){
                next = (LayoutNode)iterChildren.next();
              }
              break;
            }
          }
        }

      } catch (ObjectNotFoundException onfe) {
        if (isLoggable)
          LOGGER.log(LOG_LEVEL, "Parent could not be found", onfe);
        next = null;
      }
      //Only write the next link if we're not generating the entries for a resource feed.
      if ((!onlyCurrent) && (next != null)) {
        atts.clear();
        atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", FEED_ID_PREFIX + next.getObjectID().getIdentifier()+postfix);
        atts.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params,linkBaseHref + "?uri=" + FEED_ID_PREFIX + next.getObjectID().getIdentifier()+postfix));
        atts.addAttribute("", "rel", "rel", "NMTOKEN", "next");
        atts.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
        atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", atts);
        atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
      }

      // --------Find our parent
      LayoutNode parent = getParentNode(ln);
      
      if (parent!=null){
        atts.clear();
        atts.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", FEED_ID_PREFIX+parent.getObjectID().getIdentifier()+postfix);
        atts.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(params,linkBaseHref + "?uri=" + FEED_ID_PREFIX + parent.getObjectID().getIdentifier()+postfix));
        atts.addAttribute("", "ref", "ref", "CDATA", FEED_ID_PREFIX+parent.getObjectID().getIdentifier()+postfix);
        atomHandler.startElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to", atts);
        atomHandler.endElement("http://purl.org/syndication/thread/1.0", "in-reply-to", "thr:in-reply-to");
      }
      
      // -------- Child node linking generation
      // write a replies link if there are any children available
      if (layoutModel != null) {
        // count starts at 1 so that "more than one" means "has children". The root's count is
        // lowered by one, so a root needs at least two children to get a replies link; if the
        // child count lookup throws, count stays 1 and no link is written.
        long count = 1;
        try {
          count += layoutModel.getChildrenCount(ln);
          ObjectID oid = ln.getObjectID();
          if (oid.getIdentifier().equals(((Identifiable) layoutModel.getRoot()).getObjectID().getIdentifier())) {
            count--;
          }
        } catch (ObjectNotFoundException ex) {
          // ignore and treat as no child nodes
        }

        if (count > 1) {
          StringBuffer sb = new StringBuffer();
          // The replies href is relative, has no digest parameter, and always asks for two levels,
          // for example "?uri=lm:id:n7@id:p1&levels=2".
          sb.append("?uri=").append(FEED_ID_PREFIX).append(ln.getObjectID().getIdentifier()).append(postfix);
          sb.append('&').append("levels").append('=');
          sb.append(2);
          String href = sb.toString();
          attributes.clear();
          attributes.addAttribute("", "rel", "rel", "NMTOKEN", "replies");
          attributes.addAttribute("", "href", "href", "CDATA", href);
          attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
          atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
          atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
        }
      }
           
      atomHandler.endEntry();      
    }

    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "generateAtomEntries(inputSource, forResourceFeed)");
  }
  
  /**
   * Writes the feed-level paging link, the opensearch total and the app:collection element; it
   * must run after startFeed and before any entry.
   */
  private void generatePreAtomEntriesFeed(LayoutInputSource lis) throws SAXException {
    boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable) {
      Object[] args = { lis };
      LOGGER.entering(LOG_CLASS, "generatePreAtomEntriesFeed(inputSource)", args);
    }

    List layoutNodes = lis.getLayoutNodes();

    // if there are more entries, write next link
    int start = lis.getStart();
    int numEntries = lis.getNum();
    String linkBaseHref = ContextUtil.computeLinkBaseUrl(lis.getRequest());

    // A next link is written only when at least one node lies beyond the current window. With 25
    // nodes, start=10 and num=10, 20 ≤ 24 gives a link with start=20; from start=20, 30 ≤ 24 fails
    // and no link is written.
    if (layoutNodes != null && (start + numEntries) <= layoutNodes.size() - 1) {

      int newStart = numEntries + start;
      // Collection feeds page over "lm:id:collection"; target-node feeds repeat the node id and
      // levels so the next page covers the same subtree.
      if (lis.isCollection) {
        StringBuffer sb = new StringBuffer();
        sb.append("?uri=").append(FEED_ID_PREFIX).append("collection");
        sb.append('&').append("start").append('=');
        sb.append(newStart);
        sb.append('&').append("num").append('=');
        sb.append(numEntries);
        atomHandler.atomLink(ContextUtil.addDigestParameter(params,linkBaseHref + sb.toString()), "next", "application/atom+xml", null, null, null);
      } else {
        StringBuffer sb = new StringBuffer();
        sb.append("?uri=").append(FEED_ID_PREFIX).append(lis.getTargetNode().getObjectID().getIdentifier());
        sb.append('&').append("levels").append('=');
        sb.append(lis.getLevels());
        sb.append('&').append("start").append('=');
        sb.append(newStart);
        sb.append('&').append("num").append('=');
        sb.append(numEntries);
        atomHandler.atomLink(ContextUtil.addDigestParameter(params,linkBaseHref + sb.toString()), "next", "application/atom+xml", null, null, null);
      }
    }

    // The total counts every node in the list, not just the current page, and is 0 when the list
    // is null.
    int total = 0;
    if (layoutNodes != null)
      total = layoutNodes.size();
    attributes.clear();
    atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults", attributes);
    atomHandler.text(String.valueOf(total));
    atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");

    //Lastly write a collection.
    attributes.clear();
    // The collection href is relative, has no digest parameter and no page postfix.
    attributes.addAttribute("", "href", "href", "NMTOKEN", "?uri="+FEED_ID_PREFIX+lis.getTargetNode().getObjectID().getIdentifier());
    atomHandler.startElement("http://www.w3.org/2007/app", "collection", "app:collection", attributes);
    atomHandler.atomTitle(COLLECTION_TITLE);
    atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection");
    
    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "generatePreAtomEntriesFeed(inputSource)");
  }
  
  /**
   * Writes a text-only element with the attributes passed in; the parameter shadows the attributes
   * field.
   */
  protected void addTextElement(String namespace, String localName, String qName, AttributesImpl attributes, String content) throws SAXException{
    atomHandler.startElement(namespace, localName, qName, attributes);
    atomHandler.text(content);
    atomHandler.endElement(namespace, localName, qName);
  }
  
	/**
	 * Writes one model:title holding an nls-string per title locale, then one model:description.
	 * Descriptions are looked up only in the locales that have titles, so a description in any
	 * other locale is left out.
	 */
	protected void addTitleAndDescription(ItemSet iSet) throws SAXException {
		// in each case we'll extract title and description in whatever
		// languages we have
		boolean addedModelTitle = false;
		boolean addedModelDescription = false;
		Locale locales[] = iSet.getLocales("title");
		// A null or empty locale array writes nothing at all, not even empty title or description
		// elements.
		if (locales != null && locales.length > 0) {
			for (Locale l : locales) {
				String value = iSet.getItemValue("title", l);
				if (value != null) {
					// The wrapper is opened only at the first non-null value, so an element with
					// no children is never written; the flags are reset after each close.
					if (!addedModelTitle) {
						atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title", Constants.NULL_ATTRS);
						addedModelTitle = true;
					}
					addNlsString(l, value);
				}
			}
			if (addedModelTitle) {
				atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title");
				addedModelTitle = false;
			}
			for (Locale l : locales) {
				String value = iSet.getItemValue("description", l);
				if (value != null) {
					if (!addedModelDescription) {
						atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description", Constants.NULL_ATTRS);
						addedModelDescription = true;
					}
					addNlsString(l, value);
				}
			}
			if (addedModelDescription) {
				atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description");
				addedModelDescription = false;
			}
		}
	}
  
  /**
   * Wraps a single localized title in model:title; the locale comes from the caller's
   * preferred-title choice.
   */
  protected void addModelTitle(Locale locale, String title) throws SAXException {
    atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title", Constants.NULL_ATTRS);
    addNlsString(locale, title);
    atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title");
  }

  protected void addModelDescription(Locale locale, String description) throws SAXException {
    atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description", Constants.NULL_ATTRS);
    addNlsString(locale, description);
    atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description");
  }

  /**
   * Writes one base:nls-string whose xml:lang comes from LocalHelper; a null value writes nothing.
   * It clears the shared attributes buffer, so callers must not be midway through building that
   * buffer.
   */
  protected void addNlsString(Locale l, String value) throws SAXException {
    if (value != null) {
      attributes.clear();
      attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN", LocalHelper.getXMLLangLocale(l));
      atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "nls-string", "base:nls-string", attributes);
      atomHandler.text(value);
      atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "nls-string", "base:nls-string");
    }
  }

  /**
   * Returns null when the node has no parent or the model throws ObjectNotFoundException; the
   * exception is logged at WARNING, but only when FINER logging is on.
   */
  protected LayoutNode getParentNode(LayoutNode currentNode) {
    // returns the layout model parent by default; subclasses may override

    boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
    if (isLoggable) {
      Object[] args = { currentNode };
      LOGGER.entering(LOG_CLASS, "getParentNode(currentNode)", args);
    }

    LayoutNode parentNode = null;
    try {
      parentNode = (LayoutNode) layoutModel.getParent(currentNode);
    } catch (ObjectNotFoundException e) {
      if (isLoggable)
        LOGGER.log(Level.WARNING, "An ObjectNodeFoundException occured while fetching the parent", e);
    }

    if (isLoggable)
      LOGGER.exiting(LOG_CLASS, "getParentNode(currentNode)", parentNode);

    return parentNode;
  }

  protected void addInReplyToLink(String url, NavigationNode nn) throws SAXException {
    // hook for subclasses, does nothing by default
  }

  /**
   * The stored context is passed to LocaleUtil when preferred title and description locales are
   * chosen.
   */
  public void setContext(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Writes the entries for the given input source to the supplied handler.
   */
  public void generateResourceAtomEntries(InputSource source, DefaultAtomContentHandler newHandler) throws SAXException, IOException {
    // Only the layout model is taken from this source; widgetModel keeps whatever value it already
    // holds.
    assert (atomHandler != null);
    assert (source instanceof LayoutInputSource);
    
    LayoutInputSource lis = (LayoutInputSource) source;
    this.layoutModel = lis.getLayoutModel();

    // Writes entries straight into newHandler without a feed start or end, so the caller owns the
    // surrounding feed. The finally block restores the original handler even if writing fails.
    DefaultAtomContentHandler keepOldHandler = atomHandler;
    this.atomHandler = newHandler;
    
    try {
      generateAtomEntries(lis,true);
    } finally {
      this.atomHandler = keepOldHandler;
    }
  }

  /**
   * Must be set before parse for hrefs to carry the digest parameter; the map is kept by
   * reference.
   */
  public void setParameters(Map<String, String[]> requestParams) {
    this.params = requestParams;
  }
  
}
