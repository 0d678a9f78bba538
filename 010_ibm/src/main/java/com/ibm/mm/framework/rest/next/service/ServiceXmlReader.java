/*
 * Builds an Atom Publishing Protocol service document as a stream of SAX events rather than by
 * reading input XML. parse only checks that the input source names the "service:collection" URI,
 * then drives the atom content handler through a fixed tree. The tree is an app:service root
 * holding two workspaces: "Models" lists fixed model collections, and "ExtendedModels" lists
 * resource and deploy collections, three multipart endpoints and two filestore collections. Every
 * href is built from the request's link base URL. One reusable attributes object is shared by all
 * elements, and the request stored by parse is read later by the huffman multipart branch, so
 * start and end calls must stay properly nested and in order.
 */
package com.ibm.mm.framework.rest.next.service;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.service.exception.ServiceMalformedUriException;
import java.net.URLEncoder;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.mashups.atom.DefaultAtomContentHandler;
import com.ibm.mm.xml.utils.XMLReaderBase;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ServiceXmlReader extends XMLReaderBase {

    private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp., "
        + ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Created once per reader from the factory; it receives every start and end event emitted
     * here, and parse points its output back at this reader.
     */
    protected final DefaultAtomContentHandler atomHandler;
    /**
     * Shared by every element. Each emitting method clears it before adding and ends with it
     * cleared, so the root and workspace elements, which pass it without clearing, always carry no
     * attributes.
     */
    protected final AttributesImpl attributes = new AttributesImpl();

    private static final String SERVICE_MODEL_ID = "com.ibm.mm.framework.model.service";
    /**
     * Static cache filled lazily by getUrl; after the first call it holds the configured value for
     * the life of the class, so later configuration changes are not seen.
     */
    private static String WEBDAV_URL = null;

    /**
     * Source of the current user's login name, checked before the servlet principal.
     */
    private final UserModelProvider userModelProvider;

    /**
     * Null until parse runs; the huffman branch of handleMultipartCollection dereferences it, so
     * that method needs parse to have stored a request first.
     */
    private HttpServletRequest request = null;

    /**
     * Looks up the user model provider once; the assert only runs with assertions enabled, and
     * otherwise a provider of another type fails at the cast with ClassCastException.
     */
    public ServiceXmlReader(AtomXMLReaderFactory atomXMLReaderFactory)
        throws SAXException {
        super();
        atomHandler = atomXMLReaderFactory.createAtomContentHandler();
        ModelProvider mpUser = Activator.getModelProvider("com.ibm.mashups.model.user");
        assert(mpUser instanceof UserModelProvider);
        userModelProvider = (UserModelProvider)mpUser;
    }

    void setContext(Context context) {
    }

    /**
     * Declares the atom, app and service prefixes on the handler; it must run after startDocument
     * and before the first element so prefixed names such as app:service resolve.
     */
    private void addNamespaces() throws SAXException {
        atomHandler.startPrefixMapping("atom",
            "http://www.w3.org/2005/Atom");
        atomHandler.startPrefixMapping("app",
            "http://www.w3.org/2007/app");
        atomHandler.startPrefixMapping("service",
            "http://www.ibm.com/xmlns/prod/sw/model/service/1.0");
    }

    /**
     * Parses the xml document rooted by a service element
     */
    @Override
    public void parse(InputSource input) throws SAXException, IOException {
        // Both asserts are active only with assertions enabled; without them, an input of another
        // type fails at the cast with ClassCastException.
        assert(atomHandler != null);
        assert(input instanceof ServiceInputSource);
        ServiceInputSource sis = (ServiceInputSource) input;
        // Matching ignores case, so "SERVICE:Collection" is accepted; any other URI ends the parse
        // before any event is emitted, with the malformed URI exception wrapped as the cause.
        if (!sis.getUri().equalsIgnoreCase("service:collection")) {
            throw new SAXException(new ServiceMalformedUriException(""));
        }

        // Stored before any element is emitted because the huffman multipart collection reads a
        // digest attribute from this request.
        request = sis.getHttpRequest();
        atomHandler.setContentHandler(this);
        atomHandler.startDocument();
        addNamespaces();

        atomHandler.startElement("http://www.w3.org/2007/app", "service",
            "app:service", attributes);
        // Models workspace comes first, ExtendedModels second, both inside the single app:service
        // root.
        handleWorkspace(sis);
        handleExtendedModelsWorkspace(sis);

        atomHandler.endElement("http://www.w3.org/2007/app", "service",
            "app:service");
        atomHandler.endDocument();
    }

    private void handleWorkspace(ServiceInputSource sis) throws SAXException {
       atomHandler.startElement("http://www.w3.org/2007/app", "workspace",
          "app:workspace", attributes);
       atomHandler.atomTitle("Models");
       handleCollections(sis);
       atomHandler.endElement("http://www.w3.org/2007/app", "workspace",
          "app:workspace");
    }

    /**
     * The base URL is computed once and shared; each href is base + "?uri=" + name, e.g.
     * "lm:collection" gives base?uri=lm:collection. Two URIs appear twice (nm:collection and
     * wm:collection), told apart only by title and categories.
     */
    private void handleCollections(ServiceInputSource sis) throws SAXException {
        String base = ContextUtil.computeLinkBaseUrl(sis.getHttpRequest());
        handleCollection(base, "nm:collection", "navigation");
        handleCollection(base, "nm:collection", "space-navigation");
        handleCollection(base, "snm:collection", "shared-navigation");

        handleCollection(base, "fragment:collection", "content");
        handleCollection(base, "catalog:collection", "catalog");
        handleCollection(base, "community:collection", "community");
        handleCollection(base, "theme:collection", "theme");
        handleCollection(base, "um:collection", "user");

        // These three collections carry the extra "composite-applications" category after their
        // title category.
        handleCollection(base, "space:collection", "application","composite-applications");
        handleCollection(base, "space-favorite:collection", "application-favorite","composite-applications");
        handleCollection(base, "template:collection", "template", "composite-applications");

        handleCollection(base, "config:collection", "config");
        handleCollection(base, "lm:collection", "layout");
        handleCollection(base, "wi:collection", "wire");
        handleCollection(base, "cm:collection", "content2.5");
        handleCollection(base, "wm:collection", "window");
        handleCollection(base, "wm:collection", "widget");

    }

    /**
     * Convenience overload for collections without an extra category; passing null skips that
     * category.
     */
    private void handleCollection(String base, String ncCollection,
        String title) throws SAXException {
        handleCollection(base, ncCollection, title, null);
    }

    /**
     * Emits one app:collection whose href is not URL-encoded, followed by its title and categories
     * in a fixed order: mashups, the title, the optional category, then the four enabler namespace
     * categories.
     */
    private void handleCollection(String base, String ncCollection,
        String title, String category) throws SAXException {
        attributes.clear();
        attributes.addAttribute("", "href", "href", "NMTOKEN",
            base + "?uri=" + ncCollection);
        attributes.addAttribute("http://www.ibm.com/xmlns/prod/sw/model/service/1.0",
            "version", "service:version", "NMTOKEN", "1.0");
        atomHandler.startElement("http://www.w3.org/2007/app",
            "collection", "app:collection",
            attributes);

        atomHandler.atomTitle(title);
        // Cleared so the categories element gets no href or version attribute from the collection
        // above it.
        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "categories",
            "app:categories", attributes);
        atomHandler.startCategory("mashups", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory(title, null, null);
        atomHandler.endCategory();
        if (category != null) {
            atomHandler.startCategory(category, null, null);
            atomHandler.endCategory();
        }
        atomHandler.startCategory("enabler-ns-base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",
            null);
        atomHandler.endCategory();
        atomHandler.startCategory("enabler-ns-model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
            null);
        atomHandler.endCategory();
        atomHandler.startCategory("enabler-ns-ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions",
            null);
        atomHandler.endCategory();
        atomHandler.startCategory("enabler-ns-creationcontext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/creation-context",
            null);
        atomHandler.endCategory();
        atomHandler.endElement("http://www.w3.org/2007/app", "categories",
            "app:categories");

        atomHandler.endElement("http://www.w3.org/2007/app", "collection",
            "app:collection");
    }

    /**
     * Resolves the user in order: login name from the user model provider, then the servlet
     * principal's name, else null. With a null request both lookups are skipped and the user stays
     * null, which handleWebDav treats as anonymous.
     */
    private void handleExtendedModelsWorkspace(ServiceInputSource sis) throws SAXException {
        HttpServletRequest httpServletRequest = sis.getHttpRequest();
        String currentUser = null;
        if (httpServletRequest != null) {
            User user = userModelProvider.getCurrentUser(httpServletRequest);
            if (user != null) {
                currentUser = user.getLoginName();
            }
        }
        if (currentUser == null && httpServletRequest != null)  {
            Principal principal = httpServletRequest.getUserPrincipal();
            if (principal != null) {
                currentUser = principal.getName();
            }
        }
        atomHandler.startElement("http://www.w3.org/2007/app", "workspace",
            "app:workspace", attributes);
        atomHandler.atomTitle("ExtendedModels");
        String hostname = ContextUtil.computeLinkBaseUrl(httpServletRequest);
        // The resource collection has no extra category; the deploy collection adds "widget".
        handleNCCollection(hostname, "resource:collection", "resource", null);
        handleNCCollection(hostname, "deploy:collection", "deploy", "widget");
        handleMultipartCollections(hostname);
        handleWebDav(hostname, currentUser, httpServletRequest);
        atomHandler.endElement("http://www.w3.org/2007/app", "workspace",
            "app:workspace");
    }

    /**
     * These values only select a branch in handleMultipartCollection's switch; the emitted order
     * is multiplex, commit handler, then huffman, not numeric order.
     */
    private final static int TYPE_MULTIPART_MULTIPLEX = 0;
    private final static int TYPE_MULTIPART_HUFFMAN = 10;
    private final static int TYPE_MULTIPART_MULTIPLEX_COMMIT_HANDLER = 20;

    private void handleMultipartCollections(String hostname) throws SAXException {
        handleMultipartCollection(TYPE_MULTIPART_MULTIPLEX, hostname);
        handleMultipartCollection(TYPE_MULTIPART_MULTIPLEX_COMMIT_HANDLER, hostname);
        handleMultipartCollection(TYPE_MULTIPART_HUFFMAN, hostname);
    }

    /**
     * Same layout as handleCollection, except that the collection element is service:collection
     * instead of app:collection, and titles "space" and "space-favorite" also get the
     * composite-applications "ca" category.
     */
    private void handleNCCollection(String hostname, String ocName,
        String title, String category) throws SAXException {
        attributes.clear();
        attributes.addAttribute("", "href", "href", "NMTOKEN", hostname + "?uri=" + ocName);
        attributes.addAttribute("http://www.ibm.com/xmlns/prod/sw/model/service/1.0",
            "version", "service:version", "NMTOKEN", "1.0");
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0",
            "collection", "service:collection", attributes);

        atomHandler.atomTitle(title);
        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "categories",
            "app:categories", attributes);
        atomHandler.startCategory("mashups", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory(title, null, null);
        atomHandler.endCategory();
        if (category != null) {
            atomHandler.startCategory(category, null, null);
            atomHandler.endCategory();
        }

        atomHandler.startCategory("enabler-ns-base", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/base",
            null);
        atomHandler.endCategory();
        atomHandler.startCategory("enabler-ns-model", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/model-elements",
            null);
        atomHandler.endCategory();
        atomHandler.startCategory("enabler-ns-ext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions",
            null);
        atomHandler.endCategory();
        atomHandler.startCategory("enabler-ns-creationcontext", "http://www.ibm.com/xmlns/prod/lotus/mashups/v2.0/creation-context",
            null);
        atomHandler.endCategory();
        if (title.equals("space") || title.equals("space-favorite")) {
            atomHandler.startCategory("ca", "http://www.ibm.com/xmlns/prod/composite-applications/v1.0", null);
            atomHandler.endCategory();
        }
        atomHandler.endElement("http://www.w3.org/2007/app", "categories",
            "app:categories");
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0", "collection",
            "service:collection");
    }

    /**
     * Emits one multipart collection whose link depends on type: multiplex and commit handler get
     * an href with a fixed URI, while huffman gets a service:template attribute and no href. An
     * unknown type gets no link attribute at all but still emits the element.
     */
    private void handleMultipartCollection(int type, String hostname) throws SAXException {
        attributes.clear();
        switch (type) {
        case TYPE_MULTIPART_MULTIPLEX:
            attributes.addAttribute("", "href", "href", "NMTOKEN", hostname + "?uri=" + "mashup:multiplex");
            break;
        case TYPE_MULTIPART_MULTIPLEX_COMMIT_HANDLER:
            attributes.addAttribute("", "href", "href", "NMTOKEN", hostname + "?uri=" + "mmultipart:multiplex");
            break;
        case TYPE_MULTIPART_HUFFMAN:
            // Needs the request field set by parse; a missing digest attribute just leaves the
            // query string off.
            String digest = (String)request.getAttribute("com.ibm.resolver.digest");
            String template = null;
            if (digest == null) {
                template = hostname + "/mm/mashup/mashup:huffman/{code}";
            } else {
                template = hostname + "/mm/mashup/mashup:huffman/{code}" + "?digest=" + digest;
            }
            attributes.addAttribute("", "service:template", "service:template", "NMTOKEN", template);
            break;
        default:
            break;
        }
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0",
            "collection", "service:collection", attributes);

        atomHandler.atomTitle("Multipart");
        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "accept",
            "app:accept", attributes);
        // Huffman accepts application/xml; both multiplex variants accept multipart/mixed.
        atomHandler.text(type == TYPE_MULTIPART_HUFFMAN ? "application/xml" : "multipart/mixed");
        atomHandler.endElement("http://www.w3.org/2007/app", "accept",
            "app:accept");

        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "categories",
            "app:categories", attributes);
        atomHandler.startCategory("mashups", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory("model", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory("multipart", null, null);
        atomHandler.endCategory();
        // Categories are mashups, model and multipart for every type, plus "huffman" or
        // "commit-handler" for those two; plain multiplex gets neither.
        if (type ==  TYPE_MULTIPART_HUFFMAN) {
            atomHandler.startCategory("huffman", null, null);
            atomHandler.endCategory();
        } else if (type == TYPE_MULTIPART_MULTIPLEX_COMMIT_HANDLER) {
            atomHandler.startCategory("commit-handler", null, null);
            atomHandler.endCategory();
        }
        atomHandler.endElement("http://www.w3.org/2007/app", "categories",
            "app:categories");
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0", "collection",
            "service:collection");
    }

    /**
     * Reads "com.ibm.mashups.url.webdav" from the platform config on first use, falling back to
     * "/mm/dav/filestore/", and returns the cached value afterwards.
     */
    private static String getUrl() {
        if (WEBDAV_URL == null) {
            WEBDAV_URL = Platform.getInstance().getConfigService().getString("com.ibm.mashups.url.webdav",
                "/mm/dav/filestore/");
        }
        return WEBDAV_URL;
    }

    /**
     * Emits two filestore collections, both titled "Filestore": a shared one at hostname plus the
     * WebDAV path, and a per-user one below "/_users/" that also carries the "user" category.
     */
    private void handleWebDav(String hostname, String currentUser,
        HttpServletRequest httpServletRequest) throws SAXException {
        attributes.clear();
        attributes.addAttribute("", "href", "href", "NMTOKEN", hostname + getUrl());
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0",
            "collection", "service:collection", attributes);

        atomHandler.atomTitle("Filestore");
        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "accept",
            "app:accept", attributes);
        atomHandler.text("application/xml");
        atomHandler.endElement("http://www.w3.org/2007/app", "accept",
            "app:accept");

        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "categories",
            "app:categories", attributes);
        atomHandler.startCategory("mashups", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory("filestore", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory("webdav", null, null);
        atomHandler.endCategory();
        atomHandler.endElement("http://www.w3.org/2007/app", "categories",
            "app:categories");
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0", "collection",
            "service:collection");

        attributes.clear();
        String uName = null;
        try {
            // Anonymous when no user was resolved or the platform reports anonymous access as the
            // string "true" in any case; otherwise the resolved login name is used.
            if ((currentUser == null)
                || ("true".equalsIgnoreCase(Platform.getInstance().isAnonymousAccess(httpServletRequest)))) {
                uName = "anonymous portal user";
            } else {
                uName = currentUser;
            }
            // The name is form-encoded before it goes into the path, e.g. "a b@c" becomes
            // "a+b%40c", and "anonymous portal user" becomes "anonymous+portal+user".
            uName = URLEncoder.encode(uName, "UTF-8");
            uName = hostname + getUrl() + "/_users/" + uName;
        } catch (UnsupportedEncodingException uee) {
            uName = null;
        }

        attributes.addAttribute("", "href", "href", "NMTOKEN", uName);
        atomHandler.startElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0",
            "collection", "service:collection", attributes);
        atomHandler.atomTitle("Filestore");
        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "accept",
            "app:accept", attributes);
        atomHandler.text("application/xml");
        atomHandler.endElement("http://www.w3.org/2007/app", "accept",
            "app:accept");

        // Cleared so the categories element of the per-user collection carries no href.
        attributes.clear();
        atomHandler.startElement("http://www.w3.org/2007/app", "categories",
            "app:categories", attributes);
        atomHandler.startCategory("mashups", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory("filestore", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory("webdav", null, null);
        atomHandler.endCategory();
        atomHandler.startCategory("user", null, null);
        atomHandler.endCategory();
        atomHandler.endElement("http://www.w3.org/2007/app", "categories",
            "app:categories");
        atomHandler.endElement("http://www.ibm.com/xmlns/prod/sw/model/service/1.0", "collection",
            "service:collection");
    }
}
