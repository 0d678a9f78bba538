/*
 * Resolves which widget node a request targets and exposes it as Atom XML through a SAX source.
 * reset reads page and window IDs from the URI and the filterByURL and levels parameters, then
 * looks the IDs up in the widget model as a window, an instance or a definition, and loads the
 * results into one reused WidgetInputSource. getSource then pairs that input source with the
 * widget XML reader, so reset must run before getSource for each request. The status field records
 * a 404 when reset finds nothing, and getStatus reports it.
 */
package com.ibm.mm.framework.rest.next.widgetmodel;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.registry.UrlWidgetProcessor;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.StatusCodeDataSource;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * An implementation of the XmlDataSource for the widget model. We use here the direct XMLReader implementation and bypass the SAX-based
 * classes (like the ContentHandler).
 */
public class WidgetXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource, StatusCodeDataSource {

    /**
     * <i>Copyright</i><br>
     * <i>The copyright notice under which the code in this file is licensed.</i>
     */
    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp. All Rights reserved.";

    /**
     * Entry and exit tracing in getSource happens only when this logger is enabled at FINER.
     */
    private final static String LOG_CLASS = WidgetXmlDataSource.class.getName();
    private final static Level LOG_LEVEL = Level.FINER;
    private final static Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Handed to the cache-control base class through getMaxAgeConfigKey.
     */
    private static final String WIDGET_XML_MAX_AGE_CONFIG_KEY = "http.widget.xml.max-age";

    /**
     * One input source serves every request; reset clears it and fills it again, so this object
     * holds per-request state between reset and getSource.
     */
    private final WidgetInputSource widgetInputSource;

    /** The model provider */
    private final WidgetModelProvider widgetModelProvider;

    /**
     * Built once in the constructor and reused for every getSource call.
     */
    private final XMLReader widgetXmlReader;

    /** Status code, 404 if the requested node wasn't found */
    private int status = 200;

    /**
     * Filled lazily by getService on first use.
     */
    private IdentificationService idService;

    /**
     * Creates a new instance of WidgetXmlDataSource
     * 
     * @param widgetModelProvider
     *            The provider for the widget model
     * @param navigationModelProvider
     *            The provider for navigation objects.
     * @param atomXMLReaderFactory
     *            The factory to create the ATOM XML reader.
     * @throws SAXException
     */
    public WidgetXmlDataSource(WidgetModelProvider widgetModelProvider, NavigationModelProvider navigationModelProvider,
            AtomXMLReaderFactory atomXMLReaderFactory) throws SAXException {
        super();
        this.widgetModelProvider = widgetModelProvider;
        widgetXmlReader = new WidgetXmlReader(atomXMLReaderFactory);
        widgetInputSource = new WidgetInputSource();
    }

    @Override
    public String getContentType() {
        // The response is always Atom XML, whatever content type reset received.
        return "application/atom+xml";
    }

    public void reset(URI windowUri, String contentType, URI baseLink, Map<String, String[]> params, Context context)
            throws MalformedUrlException, ObjectIDNotFoundException, CannotInstantiateControllerException,
            CannotInstantiateModifiableNodeException, ObjectNotFoundException, CannotInsertNodeException, CannotCommitException,
            CannotModifyPropertyException, IOException {
        // Obtain the request from the provided context
        HttpServletRequest request = ContextUtil.getRequest(context);

        // The widget model is fetched per request, so the lookups below use the model for the
        // current request.
        WidgetModel widgetModel = widgetModelProvider.getWidgetModel(request);

        // Determine the IDs from the URI (for example passed from a location handler)
        ObjectID windowId = null;
        ObjectID pageId = null;

        // Only the scheme and scheme-specific part are parsed; the fragment is ignored.
        String[] ids = Utils.parseId(windowUri.getScheme() + ":" + windowUri.getSchemeSpecificPart());

        // With two slots, the first is the page and the second the window when both are set; if
        // only one slot is set, that single ID is taken as the window.
        if (ids != null && ids.length == 2) {
            if (ids[0] != null && ids[1] != null) {
                pageId = getService().generateID(ids[0], null);
                windowId = getService().generateID(ids[1], null);
            } else if (ids[0] != null) {
                windowId = getService().generateID(ids[0], null);
            } else if (ids[1] != null) {
                windowId = getService().generateID(ids[1], null);
            }
        } else if (ids != null && ids.length == 1) {
            if (ids[0] != null) {
                windowId = getService().generateID(ids[0], null);
            }
        }

        // Cleared to 200 on each reset so a 404 from an earlier request does not carry over.
        status = 200;
        widgetInputSource.reset();
        widgetInputSource.setRequest(request);
        widgetInputSource.setContext(context);
        widgetInputSource.setWidgetModel(widgetModel);
        widgetInputSource.setWindowID(windowId);
        widgetInputSource.setPageID(pageId);

        WidgetDefinitionNode widgetDefinition = null;
        // True only when parsing produced IDs but neither slot holds a value, meaning the request
        // names a definition by URL instead of by ID.
        boolean definitionURLRequest = ids != null && ids[0] == null && ids[1] == null;
        // without IDs, look up the definition given by the filterByURL parameter
        if (definitionURLRequest) {
            String[] definitionURLs = params.get("filterByURL");
            if (definitionURLs != null && definitionURLs.length > 0) {
                // Only the first filterByURL value is used; a definition the locator does not know
                // is fetched through UrlWidgetProcessor.
                widgetDefinition = widgetModel.getLocator().findWidgetDefinitionByURL(definitionURLs[0]);

                if (widgetDefinition == null) {
                    widgetDefinition = UrlWidgetProcessor.fetchWidgetDefinition(definitionURLs[0], context);
                }

                if (widgetDefinition != null) {
                    widgetInputSource.setWidgetDefinition(widgetDefinition);
                }
            }
        }

        // Now check for the levels parameter.
        int levels = -1;
        // Only the first levels value counts. Absent gives -1, "-all" gives -9999, and "2" gives
        // 2; any other text fails below.
        String[] levelsParams = params.get("levels");

        if (levelsParams != null) {
            String level = levelsParams[0];
            if (!"-all".equals(level)) {
                try {
                    levels = Integer.parseInt(level);
                } catch (NumberFormatException e) {
                    // A malformed levels value aborts reset before any node lookup.
                    throw new IllegalArgumentException("Only -all or a numeric value are allowed for the parameter levels");
                }
            } else {
                levels = -9999;
            }
        }

        widgetInputSource.setLevels(levels);

        // See if this is for a window, a personalized instance, a shared instance or just a definition

        WidgetWindowNode wwn = null;

        if (windowId != null) {
            // The window lookup comes first; only when it fails is the same ID tried as an
            // instance or definition.
            wwn = widgetModel.getLocator().findWidgetWindow(windowId);
        }

        UserModelProvider userModelProvider = (UserModelProvider) com.ibm.mm.framework.model.Activator
                .getModelProvider("com.ibm.mashups.model.user");

        // Without the user model provider, personalization cannot be resolved, so reset fails with
        // an IOException.
        if (userModelProvider == null) {
            throw new IOException("Can't find UserModelProvider");
        }

        User user = userModelProvider.getCurrentUser(request);
        String userId = null;

        // For an anonymous request userId stays null and no personalized instance is looked up for
        // a window.
        if (user != null) {
            userId = user.getObjectID().getIdentifier();
        }

        WidgetInstanceNode pi = null;
        WidgetInstanceNode si = null;

        // A window fixes its definition and shared instance through the model, and the
        // personalized instance is the current user's copy of that shared instance.
        if (wwn != null) {
            widgetInputSource.setStartNode(wwn);
            widgetInputSource.setWidgetWindow(wwn);
            widgetDefinition = widgetModel.getWidgetDefinition(wwn);
            si = widgetModel.getWidgetInstance(wwn);
            if (si != null && userId != null) {
                pi = widgetModel.getPersonalizedInstance(si, userId);
            }

        } else {
            WidgetInstanceNode myWin = null;
            if (windowId != null) {
                myWin = widgetModel.getLocator().findWidgetInstance(windowId);
            }
            // Not an instance either: with an ID, the ID is tried as a definition; without one,
            // the definition set from filterByURL is used.
            if (myWin == null) {
                if (windowId != null) {
                    widgetDefinition = widgetModel.getLocator().findWidgetDefinitionByID(windowId);
                } else {
                    widgetDefinition = widgetInputSource.getWidgetDefinition();
                }
                widgetInputSource.setStartNode(widgetDefinition);

            } else { // it is an instance
                widgetInputSource.setStartNode(myWin);

                // An instance with an owner is a personalized copy, so its shared instance is
                // found through the model; an instance without an owner is the shared one itself.
                if (myWin.getOwnerID() != null) {
                    pi = myWin;
                    si = widgetModel.getSharedInstance(myWin);
                } else {
                    si = myWin;
                }
                widgetDefinition = widgetModel.getWidgetDefinition(si);
                if (widgetDefinition != null) {
                    widgetInputSource.setWidgetDefinition(widgetDefinition);
                }
            }
        }

        widgetInputSource.setPersonalizedInstance(pi);
        widgetInputSource.setSharedInstance(si);
        // Overwrites the definition set earlier with the one resolved by the lookups, which may be
        // null.
        widgetInputSource.setWidgetDefinition(widgetDefinition);

        // return 404 if nothing was found, unless the definition was requested by URL
        if (wwn == null && pi == null && si == null && definitionURLRequest == false && widgetDefinition == null) {
            // Set before the throw so getStatus still reports 404 after reset fails.
            status = HttpServletResponse.SC_NOT_FOUND;
            throw new IllegalArgumentException("The specified node wasn't found!");
        }

    }

    @Override
    public Source getSource() throws TransformerException, SAXException, IOException {
        boolean traceInput = LOGGER.isLoggable(LOG_LEVEL);
        if (traceInput)
            LOGGER.entering(LOG_CLASS, "getSource()", new Object[0]);

        // The transformer calls the reader's parse with widgetInputSource, so the XML reflects
        // whatever the last reset stored there.
        Source source = new SAXSource(widgetXmlReader, widgetInputSource);

        if (traceInput)
            LOGGER.exiting(LOG_CLASS, "getSource()", source);

        return source;
    }

    @Override
    public void dispose() {

    }

    @Override
    public String getMaxAgeConfigKey() {
        return WIDGET_XML_MAX_AGE_CONFIG_KEY;
    }

    private IdentificationService getService() {
        // Fetched on first use, then cached for every later ID generation.
        if (idService == null)
            idService = com.ibm.mm.framework.persistence.Activator.getIdentificationService();
        return idService;
    }

    @Override
    public int getStatus() {
        // 200 unless the last reset found no node.
        return status;
    }
}
