/*
 * Produces an Atom feed, as SAX events, that lists either the themes of a theme model or the skins
 * of one theme. parse takes a ThemeInputSource, which carries the model, the navigation model, the
 * request and response, paging values and optional unique names. It drives the factory-made
 * DefaultAtomContentHandler, whose content handler is set to this reader. Each branch writes an
 * optional "next" paging link, an OpenSearch total and an app:collection element, then one entry
 * per item. The model, navModel and request fields are set at the start of parse and read by the
 * later helpers, and every element write reuses the shared attributes buffer after clearing it.
 */
package com.ibm.mm.framework.rest.next.theme;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Decoration;
import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Localized;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.MetaDataProvider;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.TimeStamped;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.ThemeModel;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.theme.Skin;
import com.ibm.mashups.theme.Theme;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.SAXGenerator;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The model, navModel and request fields are overwritten by each parse and read by the helpers it
 * calls, so one instance holds the state of a single feed at a time.
 */
public class ThemeXmlReader extends XMLReaderBase {

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Holdings, , " + "(C) 5724-U69 " + "Copyright Sample Holdings 2008, 2010 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or " + "disclosure restricted by GSA ADP Schedule Contract with Sample Holdings.";
    /**
     * Created once from the factory in the constructor; every element of the feed is written
     * through this handler.
     */
    protected final DefaultAtomContentHandler atomHandler;

    /**
     * One buffer shared by all element writes, including handleNLSString; each write clears it
     * first, or attributes of the previous element would be copied onto the next.
     */
    protected final AttributesImpl attributes = new AttributesImpl();

    private static final String THEME_MODEL_ID = "com.ibm.mm.framework.model.theme";

    private static final String LOGGING_RESOURCE_BUNDLE = "com.ibm.mm.framework.rest.resources.Messages";
    /**
     * Messages are looked up in the resource bundle named above, and the logger is scoped to this
     * class.
     */
    private static final LogMgr logger = Log.get(LOGGING_RESOURCE_BUNDLE, ThemeXmlReader.class);

    /**
     * Assigned from the input source in parse and used by the counting and retrieval helpers, so
     * those must only run during a parse.
     */
    private ThemeModel model;
    private Context context;
    /**
     * Both comparators cast their arguments to Comparable, so sorting works only when the model
     * objects implement it; otherwise the cast throws, the sort call sites swallow the exception
     * and the page keeps its iteration order.
     */
    private final Comparator<Theme> comparatorThemes = new ThemeComparator();
    private final Comparator<Skin> comparatorSkins = new SkinComparator();
    /**
     * Used only when a theme is requested under the unique name "0", to resolve the theme of a
     * navigation node.
     */
    private NavigationModel navModel;

    /**
     * Needed for the "nav_ID" attribute in retrieveThemes and for the anonymous-access checks in
     * generateSkinEntries.
     */
    private HttpServletRequest request;

    class ThemeComparator implements Comparator<Theme> {
        public int compare(Theme p1, Theme p2) {
            return (((Comparable) p1).compareTo(p2));
        }
    }

    class SkinComparator implements Comparator<Skin> {
        public int compare(Skin p1, Skin p2) {
            return (((Comparable) p1).compareTo(p2));
        }
    }

    /**
     * Prefix of entry ids and skin references, e.g. a theme named "blue" gets the id
     * "theme:id:blue".
     */
    private static final String THEME_ID_PREFIX = "theme:id:";
    /**
     * Prefix of the collection links; for the skins of theme "blue" the uri is
     * "theme:collection@id:blue".
     */
    private static final String THEME_COLL_PREFIX = "theme:";
    /**
     * Filled lazily by getService on first use.
     */
    protected IdentificationService idService;

    /**
     * Constructor.
     * 
     * @param factory
     */
    public ThemeXmlReader(final AtomXMLReaderFactory factory) throws SAXException {
        super();

        // The handler comes from the factory passed in, so the factory decides how the Atom
        // elements are serialized.
        atomHandler = factory.createAtomContentHandler();
    }

    /**
     * Must be called before parse; if the context is still null, checkPrereqs logs an error.
     */
    void setContext(final Context ctx) {
        context = ctx;

    }

    /**
     * Only logs each unmet precondition when error logging is enabled; it neither throws nor
     * returns a result, so parse goes on to the asserts and the cast that follow.
     */
    private void checkPrereqs(final InputSource is) {
        if ((atomHandler == null) && logger.isErrorEnabled()) {
            logger.error("checkPrereqs", "NULL ATOM HANDLER");
        }

        if ((context == null) && logger.isErrorEnabled()) {
            logger.error("checkPrereqs", "NULL CONTEXT");
        }

        if ((is == null) && logger.isErrorEnabled()) {
            logger.error("checkPrereqs", "NULL INPUT SOURCE");
        }

        if (!(is instanceof ThemeInputSource) && logger.isErrorEnabled()) {
            logger.error("checkPrereqs", "WRONG INPUT SOURCE");
        }

        if (logger.isTraceDebugEnabled()) {
            logger.traceDebug("checkPrereqs", "URI: {0}", new Object[] {((ThemeInputSource) is).getUri()});
        }

    }

    /**
     * Prefixes are declared right after startDocument and before startFeed, so the qualified names
     * used later (model:, base:, opensearch:, app:, ext:, xsi:, xsd:) are bound for the whole
     * feed.
     */
    private void addNamespaces() throws SAXException {
        atomHandler.startPrefixMapping("atom", "http://www.w3.org/2005/Atom");
        atomHandler.startPrefixMapping("thr", "http://purl.org/syndication/thread/1.0");
        atomHandler.startPrefixMapping("model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements");
        atomHandler.startPrefixMapping("app", "http://www.w3.org/2007/app");
        atomHandler.startPrefixMapping("base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base");
        atomHandler.startPrefixMapping("opensearch", "http://a9.com/-/spec/opensearch/1.1/");
        atomHandler.startPrefixMapping("ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions");
        atomHandler.startPrefixMapping("xsi", "http://www.w3.org/2001/XMLSchema-instance");
        atomHandler.startPrefixMapping("xsd", "http://www.w3.org/2001/XMLSchema-datatypes");
    }

    /**
     * The feed id is the requested uri, and the feed's updated time is the moment of generation,
     * not a model timestamp.
     */
    private void handleGeneralProperties(final String uri) throws SAXException {
        atomHandler.atomId(uri);
        atomHandler.atomTitle("Theme Model Feed");
        atomHandler.atomUpdated(System.currentTimeMillis());

    }

    /**
     * Generates an Atom feed as a SAX stream for the themes or skins described by the ThemeInputSource.
     * 
     */
    public void parse(final InputSource is) throws SAXException, IOException {

        checkPrereqs(is);

        assert (atomHandler != null);
        assert (is instanceof ThemeInputSource);

        // The cast relies on the input being a ThemeInputSource, which the assert above checks
        // only when assertions are enabled.
        final ThemeInputSource contentSource = (ThemeInputSource) is;
        model = contentSource.getModel();
        navModel = contentSource.getNavigationModel();
        request = contentSource.getHttpRequest();

        // Points the Atom handler's output back at this reader, so its events flow out through the
        // SAX reader chain.
        atomHandler.setContentHandler(this);
        // Order matters: document, namespace mappings, then feed; the closing calls at the end
        // mirror it in reverse.
        atomHandler.startDocument();
        addNamespaces();
        atomHandler.startFeed();

        final String uri = contentSource.getUri();
        handleGeneralProperties(uri);
        // isSkinFeed picks the branch; a skin feed also needs a theme unique name, which
        // handleSkins uses to find the theme.
        if (!contentSource.isSkinFeed()) {
            handleThemes(contentSource, uri);
        } else {
            handleSkins(contentSource, uri);
        }

        atomHandler.endFeed();
        atomHandler.endDocument();

    }

    /**
     * Writes the feed-level elements of a theme listing, then delegates the entries to
     * generateThemeEntries.
     */
    private void handleThemes(final ThemeInputSource contentSource, final String uri) throws SAXException {

        final String linkBaseUrl = ContextUtil.computeLinkBaseUrl(contentSource.getHttpRequest());
        final Map parameters = contentSource.getParameters();

        // The total counts every theme in the model, not just the requested page.
        final int total = getThemeCount();

        // check if we need a next link
        if (contentSource.getThemeUniqueName() == null) {
            // nextStart points past the current page; with start 0, num 10 and 25 themes it is 10,
            // and nextNum stays 10.
            final int nextStart = contentSource.getStart() + contentSource.getNum();
            int nextNum = contentSource.getNum();
            if (nextStart < total) {
                // The last page is trimmed: start 10, num 10, total 25 gives nextStart 20 and
                // nextNum 25 - 20 = 5; with start 20 no link is written because 30 is not below
                // 25.
                if (nextStart + nextNum > total) {
                    nextNum = total - nextStart;
                }

                final StringBuilder link = new StringBuilder();
                link.append(linkBaseUrl);
                link.append("?uri=");
                link.append(THEME_ID_PREFIX);
                link.append("collection");
                link.append("&");
                link.append("start");
                link.append("=");
                link.append(nextStart);
                link.append("&");
                link.append("num");
                link.append("=");
                link.append(nextNum);

                // The link goes through ContextUtil.addDigestParameter together with the request
                // parameters before it becomes the "next" link.
                atomHandler.atomLink(ContextUtil.addDigestParameter(parameters, link.toString()), "next", "application/atom+xml", null, null, null);
            }
        }

        attributes.clear();
        // The count is written even when a single theme was requested by unique name, where no
        // next link is computed.
        atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults", attributes);
        atomHandler.text(String.valueOf(total));
        atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");

        attributes.clear();
        // The collection href repeats the feed's own uri behind the base URL.
        attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(parameters, linkBaseUrl + "?uri=" + uri));

        atomHandler.startElement("http://www.w3.org/2007/app", "collection", "app:collection", attributes);
        atomHandler.atomTitle("Collection of Themes");
        atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection");

        generateThemeEntries(contentSource);
    }

    private void generateThemeEntries(final ThemeInputSource contentSource) throws SAXException {

        final boolean addMetaData;
        // Metadata is included only for rep "full" or "medium", case-insensitively; a null or any
        // other value leaves it out.
        if ((contentSource.getRep() != null) && (contentSource.getRep().equalsIgnoreCase("full") || contentSource.getRep().equalsIgnoreCase("medium"))) {
            addMetaData = true;
        } else {
            addMetaData = false;
        }

        final String linkBaseUrl = ContextUtil.computeLinkBaseUrl(contentSource.getHttpRequest());
        final Map parameters = contentSource.getParameters();

        // The page is cut in model iteration order and only then sorted, so sorting orders the
        // themes within the page, not across pages.
        final List<Theme> themes = retrieveThemes(contentSource.getThemeUniqueName(), contentSource.getStart(), contentSource.getNum());

        if ((themes != null) && (themes.size() > 1)) {
            try {
                Collections.sort(themes, comparatorThemes);
            } catch(Exception e) {
                // ignore sorting failures
            }
        }

        // retrieveThemes never returns null, so the loop can run without the null test used for
        // sorting.
        for (int i = 0; i < themes.size(); i++) {

            final Theme theme = themes.get(i);

            atomHandler.startEntry();

            attributes.clear();
            // The uniquename attribute is added only when the name is non-null; the id text below
            // is always written, and string concatenation turns a null name into "null".
            if (theme.getObjectID().getUniqueName() != null) {
                attributes.addAttribute("", "ext:uniquename", "ext:uniquename", "NMTOKEN", theme.getObjectID().getUniqueName());
            }
            atomHandler.startId(attributes);
            atomHandler.text(THEME_ID_PREFIX + theme.getObjectID().getUniqueName());
            atomHandler.endId();

            // Writes the entry's updated timestamp; the id has already been written above, which
            // is why handleIdentifiable does nothing.
            handleDecoration(theme);

            atomHandler.atomTitle(theme.getObjectID().getUniqueName());

            atomHandler.startContent("application/xml", null);

            attributes.clear();
            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "theme", "model:theme", attributes);

            // Titles and descriptions go inside model:theme, before the metadata and the link.
            handleLocalized(theme);

            if (addMetaData && theme instanceof MetaDataProvider) {
                addMetaData(((MetaDataProvider) theme).getMetaData());
            }

            attributes.clear();
            attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "baseUrl");
            // getContextRoot can throw a ModelException, which is wrapped in a SAXException so the
            // whole parse fails; a root of "/themes/blue" becomes the href "/themes/blue/".
            try {
                attributes.addAttribute("", "href", "href", "NMTOKEN", theme.getContextRoot() + "/");
            } catch (final ModelException e) {
                throw new SAXException(e);
            }

            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "link", "model:link", attributes);
            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "link", "model:link");

            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "theme", "model:theme");
            atomHandler.endContent();

            attributes.clear();
            // The related link points to the skin collection of this theme, e.g.
            // "?uri=theme:collection@id:blue".
            attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(parameters, linkBaseUrl + "?uri=" + THEME_COLL_PREFIX
                + "collection" + "@id:" + theme.getObjectID().getUniqueName()));
            attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
            attributes.addAttribute("", "type", "type", "NMTOKEN", "application/atom+xml");
            attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "skin");

            atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
            atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

            attributes.clear();

            // link element with rel attribute equals to "default..."
            final ObjectID oiDefault = null;
            // Any failure while resolving the default skin is swallowed, so the entry is still
            // closed and the feed stays well formed; with no default skin no link is written.
            try {
                final ObjectID oiDefaultSkin = theme.getDefaultSkin();
                if (oiDefaultSkin != null) {
                    // For default skin "plain" of theme "blue" the reference is
                    // "theme:id:plain@id:blue", the same form skin entries use for their ids.
                    final String skinId = THEME_ID_PREFIX + oiDefaultSkin.getUniqueName() + "@id" + ":" + theme.getObjectID().getUniqueName();
                    attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(parameters, linkBaseUrl + "?uri=" + skinId));
                    attributes.addAttribute("", "rel", "rel", "NMTOKEN", "related");
                    attributes.addAttribute("", "ext:uri", "ext:uri", "NMTOKEN", skinId);
                    attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "defaultSkin");

                    atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
                    atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");
                }
            } catch (Exception e) {
                // ignore failures while resolving the default skin
            }

            atomHandler.endEntry();
        }
    }

    /**
     * Used for both themes and skins; it only produces the Atom updated element, because the
     * identifiable part is written by the caller.
     */
    public void handleDecoration(final Decoration d) throws SAXException {
        handleIdentifiable(d);
        handleTimeStamped(d);
    }

    /**
     * Intentionally empty: callers write the id element before calling handleDecoration.
     */
    public void handleIdentifiable(final Identifiable identifiable) {
        // nothing to do here we've already started the id
    }

    /**
     * Falls back to the current time when no last-modified value exists, so every entry gets an
     * updated element.
     */
    public void handleTimeStamped(final TimeStamped ts) throws SAXException {
        if (ts.getLastModified() != null) {
            atomHandler.atomUpdated(ts.getLastModified());
        } else {
            atomHandler.atomUpdated(System.currentTimeMillis());
        }
    }

    /**
     * Makes two passes over the locales: one model:title wrapping the non-null titles, then one
     * model:description wrapping the non-null descriptions; each wrapper opens only when its first
     * non-null value is found, and none is written when getLocales returns null.
     */
    public void handleLocalized(final Localized localized) throws SAXException {
        final Collection locales = localized.getLocales();
        if (locales != null) {
            boolean isStarted = false;
            for (final Iterator it = locales.iterator(); it.hasNext();) {
                final Locale locale = (Locale) it.next();
                final String title = localized.getTitle(locale);
                if (title != null) {
                    if (!isStarted) {
                        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title", SAXGenerator.NULL_ATTRS);
                        isStarted = true;
                    }
                    handleNLSString(locale, title);
                }
            }
            if (isStarted) {
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "title", "model:title");
                // Reset so the description pass opens its own wrapper independently of the titles.
                isStarted = false;
            }
            for (final Iterator it = localized.getLocales().iterator(); it.hasNext();) {
                final Locale locale = (Locale) it.next();
                final String desc = localized.getDescription(locale);
                if (desc != null) {
                    if (!isStarted) {
                        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description", SAXGenerator.NULL_ATTRS);
                        isStarted = true;
                    }
                    handleNLSString(locale, desc);
                }
            }
            if (isStarted) {
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "description", "model:description");
            }
        }
    }

    /**
     * Clears the shared attributes buffer, so callers must not expect attributes set before this
     * call to survive it.
     */
    private void handleNLSString(final Locale locale, final String string) throws SAXException {
        if (string == null) {
            return;
        }
        attributes.clear();
        // The xml:lang value comes from LocalHelper.getXMLLangLocale for the given locale.
        attributes.addAttribute("", "xml:lang", "xml:lang", "NMTOKEN", LocalHelper.getXMLLangLocale(locale));
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "nls-string", "base:nls-string", attributes);
        atomHandler.text(string);
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "nls-string", "base:nls-string");
    }

    /**
     * Feed-level part of a skin listing; the theme is looked up by the unique name from the input
     * source, and the total counts all of its skins.
     */
    private void handleSkins(final ThemeInputSource contentSource, final String uri) throws SAXException {
        final String linkBaseUrl = ContextUtil.computeLinkBaseUrl(contentSource.getHttpRequest());
        final Map parameters = contentSource.getParameters();

        final Theme theme = model.getLocator().findByUniqueName(contentSource.getThemeUniqueName());
        final int total = getSkinCount(theme);

        // check if we need a next link
        if (contentSource.getSkinUniqueName() == null) {
            // Same paging rule as the theme feed: start 0, num 5 and 12 skins give start 5 and num
            // 5 in the next link; start 10 trims num to 2.
            final int nextStart = contentSource.getStart() + contentSource.getNum();
            int nextNum = contentSource.getNum();
            if (nextStart < total) {
                if (nextStart + nextNum > total) {
                    nextNum = total - nextStart;
                }

                final StringBuilder link = new StringBuilder();
                link.append(linkBaseUrl);
                link.append("?uri=");
                link.append(THEME_COLL_PREFIX);
                link.append("collection");
                // The next link stays within this theme's skin collection, e.g.
                // "?uri=theme:collection@id:blue&start=5&num=5".
                link.append("@id:");
                link.append(contentSource.getThemeUniqueName());
                link.append("&");
                link.append("start");
                link.append("=");
                link.append(nextStart);
                link.append("&");
                link.append("num");
                link.append("=");
                link.append(nextNum);

                atomHandler.atomLink(ContextUtil.addDigestParameter(parameters, link.toString()), "next", "application/atom+xml", null, null, null);
            }
        }

        attributes.clear();
        atomHandler.startElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults", attributes);
        atomHandler.text(String.valueOf(total));
        atomHandler.endElement("http://a9.com/-/spec/opensearch/1.1/", "totalResults", "opensearch:totalResults");

        attributes.clear();
        attributes.addAttribute("", "href", "href", "CDATA", ContextUtil.addDigestParameter(parameters, linkBaseUrl + "?uri=" + uri));
        atomHandler.startElement("http://www.w3.org/2007/app", "collection", "app:collection", attributes);
        atomHandler.atomTitle("Collection of Skins");
        atomHandler.endElement("http://www.w3.org/2007/app", "collection", "app:collection");

        generateSkinEntries(contentSource);
    }

    /**
     * The whole entry loop is wrapped so that any exception, checked or not, leaves parse as a
     * SAXException.
     */
    private void generateSkinEntries(final ThemeInputSource contentSource) throws SAXException {

        final boolean addMetaData;
        if ((contentSource.getRep() != null) && (contentSource.getRep().equalsIgnoreCase("full") || contentSource.getRep().equalsIgnoreCase("medium"))) {
            addMetaData = true;
        } else {
            addMetaData = false;
        }

        try {
            // The theme is looked up again by unique name, and the result is used for both skin
            // retrieval and the NLS lookup below.
            final Theme theme = model.getLocator().findByUniqueName(contentSource.getThemeUniqueName());

            final List<Skin> skins = retrieveSkins(theme, contentSource.getSkinUniqueName(), contentSource.getStart(), contentSource.getNum());

            if ((skins != null) && (skins.size() > 1)) {
                try {
                    Collections.sort(skins, comparatorSkins);
                } catch(Exception e) {
                    // ignore sorting failures
                }
            }

            for (int i = 0; i < skins.size(); i++) {

                final Skin skin = skins.get(i);

                atomHandler.startEntry();

                attributes.clear();
                if (skin.getObjectID().getUniqueName() != null) {
                    attributes.addAttribute("", "ext:uniquename", "ext:uniquename", "NMTOKEN", skin.getObjectID().getUniqueName());
                }
                atomHandler.startId(attributes);
                // For skin "plain" of theme "blue" the id text is "theme:id:plain@id:blue".
                atomHandler.text(THEME_ID_PREFIX + skin.getObjectID().getUniqueName() + "@id:" + contentSource.getThemeUniqueName());
                atomHandler.endId();

                handleDecoration(skin);

                atomHandler.atomTitle(skin.getObjectID().getUniqueName());

                atomHandler.startContent("application/xml", null);

                attributes.clear();
                atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "skin", "model:skin", attributes);

                handleLocalized(skin);

                if (addMetaData && skin instanceof MetaDataProvider) {
                    addMetaData(((MetaDataProvider) skin).getMetaData());
                }

                // fix the context root to point to private contenthandler if
                // anonymous access is not permitted
                String contextRoot = skin.getContextRoot();
                final String anonymousAccessAllowed = Platform.getInstance().isAnonymousAccess(request);

                // Only the exact string "false" switches the root to the private content handler;
                // null or any other value keeps it unchanged.
                if ("false".equals(anonymousAccessAllowed)) {
                    contextRoot = contextRoot.replace(Constants.PUBLIC_CONTENTHANDLER, Constants.PRIVATE_CONTENTHANDLER);
                }

                attributes.clear();
                attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "baseUrl");
                if (logger.isTraceDebugEnabled()) {
                    logger.traceDebug("generateSkinEntries", "SKIN: ({0}, {1}), (context root: {2}, resource root: {3}, preview: {4})", new Object[] {skin
                        .getObjectID().getUniqueName(), skin.getObjectID().getUniqueName(), contextRoot, skin.getResourceRoot(), skin.getPreviewURL()});
                }
                // A slash is appended to the possibly rewritten root, so the base URL ends in a
                // separator.
                attributes.addAttribute("", "href", "href", "NMTOKEN", contextRoot + "/");

                atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "link", "model:link", attributes);
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "link", "model:link");

                // preview link
                if (skin.getPreviewURL() != null) {
                    String previewURL = skin.getPreviewURL();
                    // Anonymous access is asked for again here, and the same rewrite applies to
                    // the preview URL; without a preview URL no previewUrl link is written.
                    if ("false".equals(Platform.getInstance().isAnonymousAccess(request))) {
                        previewURL = previewURL.replace(Constants.PUBLIC_CONTENTHANDLER, Constants.PRIVATE_CONTENTHANDLER);
                    }

                    attributes.clear();
                    attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "previewUrl");
                    attributes.addAttribute("", "href", "href", "NMTOKEN", previewURL);
                    atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "link", "model:link", attributes);
                    atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "link", "model:link");
                }

                // Closing model:skin before endContent keeps the nesting entry, content, skin in
                // order.
                atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "skin", "model:skin");
                atomHandler.endContent();

                attributes.clear();
                // This alternate link carries ext:rel "media" and points at the skin's HTML
                // markup.
                attributes.addAttribute("", "ext:rel", "ext:rel", "NMTOKEN", "media");
                attributes.addAttribute("", "rel", "rel", "NMTOKEN", "alternate");
                final String locale = LocaleUtil.getPreferredLocale(contentSource.getHttpRequest()).toString();

                final HttpServletResponse response = contentSource.getHttpResponse();
                // Passes the theme, an nls base path under the rewritten context root, the html
                // extension, the skin.html path, the request and the response; the web resource of
                // the result becomes the href.
                final LmRuntimeContentUtil.NlsContent nlsContent = LmRuntimeContentUtil.findNLSFile(theme, "res:" + contextRoot + "/nls/skin",
                    "html", "res:" + contextRoot + "/skin.html", request, response);
                
                attributes.addAttribute("", "href", "href", "NMTOKEN", nlsContent.getWebResource());

                attributes.addAttribute("", "type", "type", "NMTOKEN", "text/html");
                atomHandler.startElement("http://www.w3.org/2005/Atom", "link", "atom:link", attributes);
                atomHandler.endElement("http://www.w3.org/2005/Atom", "link", "atom:link");

                atomHandler.endEntry();
            }
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }

    /**
     * Writes one model:metadata element per name, each holding a single base:value; a null
     * MetaData or a null name collection writes nothing.
     */
    private void addMetaData(final MetaData metaData) throws SAXException {
        if (metaData == null) {
            return;
        }
        final Collection names = metaData.getNames();
        if (names == null) {
            return;
        }
        for (final Iterator it = names.iterator(); it.hasNext();) {
            final String name = (String) it.next();
            // A local attribute set is used so the shared buffer is left untouched while callers
            // are between elements.
            final AttributesImpl attrs = new AttributesImpl();
            attrs.addAttribute("", "name", "name", "NMTOKEN", name);
            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "metadata", "model:metadata", attrs);
            attrs.clear();
            attrs.addAttribute("", "xsi:type", "xsi:type", "NMTOKEN", "xsd:string");
            String value = metaData.getValue(name);
            // A missing value becomes an empty value attribute, so every listed name still
            // produces a value element.
            if (value == null) {
                value = "";
            }
            attrs.addAttribute("", "value", "value", "CDATA", value);
            atomHandler.startElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "value", "base:value", attrs);
            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base", "value", "base:value");
            atomHandler.endElement("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements", "metadata", "model:metadata");
        }
    }

    /**
     * Counts the whole model, and is used as the OpenSearch total and as the paging bound.
     */
    private int getThemeCount() {
        return model.size();
    }

    /**
     * Counts all skins of the given theme through its skin model, not only the page returned.
     */
    private int getSkinCount(final Theme theme) {
        return model.getSkinModel(theme).size();
    }

    /**
     * Without a unique name, skips start themes in iteration order and then collects up to num;
     * with start 5, num 3 and 7 themes the result holds the sixth and seventh.
     */
    private List<Theme> retrieveThemes(final String themeUniqueName, final int start, final int num) {
        final int subsetSize = num;
        final List<Theme> subset = new ArrayList<Theme>(subsetSize);
        if (themeUniqueName == null) {
            final Iterator iter = model.iterator();
            int index = 0;
            while ((index < start) && iter.hasNext()) {
                iter.next();
                ++index;
            }
            index = 0;
            while (iter.hasNext() && (index < subsetSize)) {
                subset.add((Theme) iter.next());
                ++index;
            }
        } else {
            Theme theme = null;
            String themeId = themeUniqueName;
            // The unique name "0" means the theme of the current navigation node, whose id is
            // taken from the request attribute "nav_ID"; a missing or empty attribute or an
            // unknown node yields an empty list.
            if (themeUniqueName.equals("0")) {
                final String nodeId = (String)request.getAttribute("nav_ID");
                if (nodeId == null || nodeId.equals("")) {
                    return subset;
                }
                final ObjectID navNodeID = getService().generateID(nodeId, null);
                final NavigationNode node = navModel.getLocator().findByID(navNodeID);
                if (node == null) {
                    return subset;
                }
                themeId = node.getTheme();
            }

            // An unknown name gives an empty list rather than an error, so the feed then has no
            // entries.
            theme = model.getLocator().findByUniqueName(themeId);
            if (theme != null)
                subset.add(theme);
        }
        return subset;
    }

    /**
     * Without a unique name, returns the page of skins from start to start + num - 1; with a name
     * it returns that single skin, or an empty list when it is not found.
     */
    private List<Skin> retrieveSkins(final Theme theme, final String skinUniqueName, final int start, final int num)
        throws DataBackendException {
        final int subsetSize = num;
        final List<Skin> subset = new ArrayList<Skin>(subsetSize);
        if (skinUniqueName == null) {

            if ((model == null) && logger.isErrorEnabled()) {
                logger.error("retrieveSkins", "NULL MODEL");
            }

            final Iterator iter = model.getSkinModel(theme).iterator();
            // index starts at -1 because the loop pre-increments it; with start 2 the loop
            // consumes two skins and stops with index equal to 2.
            int index = -1;
            while ((++index < start) && iter.hasNext()) {
                iter.next();
            }
            // If the iterator ran out before reaching start (e.g. start 10 with 5 skins), index
            // stays below start and the page is empty.
            if ((index == start) && iter.hasNext()) {
                // index is rewound to start - 1 so the pre-increment loop adds at most num skins;
                // with start 2 and num 2 on five skins it adds the third and fourth.
                index = start - 1;
                while ((++index < (start + num)) && iter.hasNext()) {
                    subset.add((Skin) iter.next());
                }
            }
        } else {
            final Skin skin = model.getSkinModel(theme).getLocator().findByUniqueName(skinUniqueName);
            if (skin != null)
                subset.add(skin);
        }
        return subset;

    }

    /**
     * The first call fetches the service from Activator and caches it in idService; later calls
     * return the cached instance.
     */
    private IdentificationService getService() {
        if ( idService == null ) {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }
}
