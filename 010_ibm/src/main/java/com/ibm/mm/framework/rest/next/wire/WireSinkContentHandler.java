/*
 * Applies an incoming Atom wire request to the wire model of one page and prepares the Atom
 * response that lists the affected wires. doReset runs first: it turns the request URI into a page
 * ID and an optional wire ID, looks up the page's wire model and builds a controller chain
 * (navigation, layout, wire) for it. A DELETE removes the wire and commits at once, while a POST
 * creates an empty wire node. The SAX callbacks that follow then fill that node from link
 * attributes, insert and commit it when the entry ends, and regenerate the page's runtime content
 * when the document ends. getResponseDataSource pairs the shared WireInputSource with the wire
 * reader to serialize the result.
 */
package com.ibm.mm.framework.rest.next.wire;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WireModel;
import com.ibm.mashups.model.WireModelController;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.rest.next.IdentifiableImpl;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.wire.ModifiableWireNode;
import com.ibm.mashups.wire.WireNode;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WireSinkContentHandler extends AbstractSinkContentHandler {
    protected static final String COPYRIGHT =
        "Licensed Materials - Property of IBM, " + //$NON-NLS-1$
            ", " + //$NON-NLS-1$
            "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " + //$NON-NLS-1$
            "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    private static final String LOG_CLASS = WireSinkContentHandler.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    /**
     * Used only in the constructor to build iWireModelFeed.
     */
    private final AtomXMLReaderFactory iAtomXMLReaderFactory;

    /**
     * Filled in by doReset on each request and read by the later SAX callbacks, so the callbacks
     * depend on doReset having run first for the same request.
     */
    private WireModel iWireModel;
    private WireModelController iWireModelController;
    private NavigationModel iNavigationModel;
    private final NavigationModelControllerProvider iNavigationModelControllerProvider;
    private NavigationModelController iNavigationModelController;
    private final NavigationModelProvider iNavigationModelProvider;
    private LayoutModelController iLayoutModelController;
    /**
     * Created in doReset only for POST. startLink sets its source and target ends, and
     * handleEndElementEntry inserts it into the wire model.
     */
    private ModifiableWireNode iModifiableWireNode;

    /**
     * Reader and input source are built once per handler and reused across requests. doReset and
     * handleEndElementEntry refill the input source, and getResponseDataSource hands both to the
     * response.
     */
    private final WireXmlReader iWireModelFeed;
    private final WireInputSource iWireInputSource;

    /**
     * Page and wire IDs parsed from the request URI. For POST, wireID is replaced by the ID of the
     * newly created node.
     */
    private ObjectID pageID;
    private ObjectID wireID;

    protected IdentificationService idService = null;

    WireSinkContentHandler(final NavigationModelProvider navigationModelProvider, final NavigationModelControllerProvider navigationModelControllerProvider,
                           final AtomXMLReaderFactory atomXMLReaderFactory) throws SAXException {
        super();
        this.iNavigationModelProvider = navigationModelProvider;
        this.iNavigationModelControllerProvider = navigationModelControllerProvider;
        this.iAtomXMLReaderFactory = atomXMLReaderFactory;
        // The reader gets the same Atom reader factory, so responses are produced with the same
        // Atom support used for parsing.
        this.iWireModelFeed = new WireXmlReader(this.iAtomXMLReaderFactory);
        this.iWireInputSource = new WireInputSource();
    }

    @Override
    protected void doReset(final URI source, final String method, final Map<String, String[]> parameters, final String mimeType, final Context context) throws SAXException {

        // The logger level is checked once so entry and exit tracing stay paired within a call.
        final boolean tracing = LOGGER.isLoggable(LOG_LEVEL);
        if (tracing) {
            LOGGER.entering(LOG_CLASS, "doReset(uri, mode, params, mimeType, contexy)", new Object[] { source, method, parameters, mimeType, context }); //$NON-NLS-1$
        }

        try {

            final HttpServletRequest request = ContextUtil.getRequest(context);

            final HttpServletResponse response = ContextUtil.getResponse(context);

            // Clear fields
            this.wireID = null;
            // The handler is reused, so both IDs are cleared first; otherwise a URI with fewer IDs
            // would inherit IDs from an earlier request.
            this.pageID = null;

            // The URI is rebuilt from scheme and scheme-specific part, which drops any fragment.
            // Element 0 is taken as the page ID and element 1, if present, as the wire ID.
            final String[] ids = Utils.parseId(source.getScheme() + ":" + source.getSchemeSpecificPart());
            if (ids != null && ids.length > 0) {
                if (ids[0] != null) {
                    // The identification service turns the string from the URI into an ObjectID.
                    this.pageID = getService().generateID(ids[0], null);
                }
                // When only one ID is parsed, wireID stays null, and getWires then returns every
                // wire on the page.
                if (ids.length > 1) {
                    if (ids[1] != null) {
                        this.wireID = getService().generateID(ids[1], null);
                    }
                }
            }

            this.iNavigationModel = this.iNavigationModelProvider.getNavigationModel(request);
            // The page is looked up in the read-only navigation model to reach its layout model's
            // wire model.
            final NavigationNode page = this.iNavigationModel.getLocator().findByID(this.pageID);
            this.iWireModel = this.iNavigationModel.getLayoutModel(page.getObjectID()).getWireModel();

            this.iNavigationModelController = this.iNavigationModelControllerProvider.createNavigationModelController(request, response, this.iNavigationModel);
            // The page is looked up again through the controller's own locator, because the layout
            // controller has to come from the controller view, not from the read model.
            final NavigationNode controllerPage = this.iNavigationModelController.getLocator().findByID(this.pageID);
            this.iLayoutModelController = this.iNavigationModelController.getLayoutModelController(controllerPage.getObjectID());
            // The wire model controller is created over the wire model read above; later deletes,
            // creates and inserts go through it.
            this.iWireModelController = this.iLayoutModelController.createWireModelController(this.iWireModel);

            // reset clears the previous request's state before the new request, response,
            // controller and IDs are stored.
            this.iWireInputSource.reset();
            this.iWireInputSource.setRequest(request);
            this.iWireInputSource.setResponse(response);
            this.iWireInputSource.setWireModel(this.iWireModelController);
            this.iWireInputSource.setWireID(this.wireID);
            this.iWireInputSource.setPageID(this.pageID);

            // _requestMethod is inherited from the base class. A DELETE is carried out here,
            // during reset, with no request body parsing.
            if (this._requestMethod.equalsIgnoreCase("DELETE")) {
                final WireNode wireNode = this.iWireModelController.getLocator().findByID(this.wireID);
                this.iWireModelController.delete(wireNode);
                // Commit goes through the navigation model controller that the wire controller
                // chain was created from.
                commit();
                // After a delete, the page's runtime content is regenerated straight away, because
                // no end-of-document callback follows a skipped parse.
                LmRuntimeContentUtil.generateRuntimeContent(this.pageID, request, response);
            } else if (this._requestMethod.equalsIgnoreCase("POST")) {
                this.iModifiableWireNode = this.iWireModelController.create(WireNode.class, null);
                // The new node's ID becomes the filter for the response, so the response covers
                // just this wire.
                this.wireID = this.iModifiableWireNode.getObjectID();
            }

            // The wire list is built for every method. After a DELETE of the addressed wire, the
            // filter matches no remaining node and the list is empty.
            final List wires = WireXmlDataSource.getWires(this.iWireModelController, this.wireID);
            this.iWireInputSource.setWires(wires);

        } catch (final ModelException e) {

            // Each checked failure, and the factory configuration Error, is wrapped in
            // LocalizedSAXException so callers see only SAXException. When one is thrown, the exit
            // trace is skipped.
            throw new LocalizedSAXException(e);

        } catch (final PageNotFoundException e) {

            throw new LocalizedSAXException(e);

        } catch (final TransformerConfigurationException e) {

            throw new LocalizedSAXException(e);

        } catch (final URISyntaxException e) {

            throw new LocalizedSAXException(e);

        } catch (final IOException e) {

            throw new LocalizedSAXException(e);

        } catch (final TransformerException e) {

            throw new LocalizedSAXException(e);

        } catch (final TransformerFactoryConfigurationError e) {

            throw new LocalizedSAXException(e);
        }

        if (tracing) {
            LOGGER.exiting(LOG_CLASS, "doReset(uri, mode, params, mimeType, contexy)"); //$NON-NLS-1$
        }
    }

    /**
     * Used after a delete and after an insert. A CannotCommitException is wrapped so it travels
     * through the SAX callback signatures.
     */
    private synchronized void commit() throws SAXException {

        try {

            this.iNavigationModelController.commit();

        } catch (final CannotCommitException e) {

            throw new LocalizedSAXException(e);
        }
    }

    @Override
    public void startLink(final String uri, final String rel, final String type, final String hrefLang, final String title, final String length, final Attributes atts)
                                                                                                                                                                 throws SAXException {
        final boolean tracing = LOGGER.isLoggable(LOG_LEVEL);
        if (tracing) {
            LOGGER.entering(LOG_CLASS, "startLink(rHref, oRel, oType, oHrefLang, oTitle, oLength, atts)", new Object[] { uri, rel, type, hrefLang, title, length, atts }); //$NON-NLS-1$
        }

        // The base class handles the standard link first; only links that carry an ext:rel
        // attribute change the wire node.
        super.startLink(uri, rel, type, hrefLang, title, length, atts);

        final String ext_rel = atts.getValue("ext:rel");
        if (ext_rel != null && ext_rel.length() > 0) {
            final String ext_uri = atts.getValue("ext:uri");
            String id = null;
            // The last URI part becomes the ID. For example, if getUriParts returns ["spaces",
            // "p1", "w7"], the ID is "w7". A null or empty result leaves the link ignored.
            final String[] ids = Utils.getUriParts(ext_uri);
            if (ids != null && ids.length > 0) {
                id = ids[ids.length - 1];
            }
            if (id != null) {
                final IdentifiableImpl obj = new IdentifiableImpl(id);
                // model:internalName is read only for the two communication relations, and an
                // empty string is stored when it is missing.
                final String internalName = atts.getValue("model:internalName");
                // Page and portlet-window relations set the source or target page and widget. The
                // communication relations set the event and its name. Any other ext:rel value is
                // ignored.
                if ("sourcePage".equals(ext_rel)) {
                    this.iModifiableWireNode.setSourcePage(obj);
                } else if ("sourcePortletWindow".equals(ext_rel)) {
                    this.iModifiableWireNode.setSourceWidget(obj);
                } else if ("communicationSource".equals(ext_rel)) {
                    this.iModifiableWireNode.setSourceEvent(obj);
                    this.iModifiableWireNode.setSourceEventName(internalName != null ? internalName : "");
                } else if ("targetPage".equals(ext_rel)) {
                    this.iModifiableWireNode.setTargetPage(obj);
                } else if ("communicationTarget".equals(ext_rel)) {
                    this.iModifiableWireNode.setTargetEvent(obj);
                    this.iModifiableWireNode.setTargetEventName(internalName != null ? internalName : "");
                } else if ("targetPortletWindow".equals(ext_rel)) {
                    this.iModifiableWireNode.setTargetWidget(obj);
                }
            }
        }

        if (tracing) {
            LOGGER.exiting(LOG_CLASS, "startLink(rHref, oRel, oType, oHrefLang, oTitle, oLength, atts)"); //$NON-NLS-1$
        }
    }

    @Override
    protected void handleEndElementEntry() throws SAXException {
        // Runs when an entry closes, after all its links have set the node's ends. The node is
        // inserted with a null second argument, then committed.
        super.handleEndElementEntry();

        try {
            this.iWireModelController.insert(this.iModifiableWireNode, null);
            commit();
            // The list is rebuilt after the insert so the response holds the stored node filtered
            // by the wireID set during POST.
            final List wires = WireXmlDataSource.getWires(this.iWireModelController, this.wireID);
            this.iWireInputSource.setWires(wires);
        } catch (final ObjectNotFoundException e) {
            throw new LocalizedSAXException(e);
        } catch (final CannotInsertNodeException e) {
            throw new LocalizedSAXException(e);
        }

    }

    @Override
    public DataSource getResponseDataSource() {

        // The response data source is updated in place with this handler's input source and
        // reader, so it reflects the state from the last reset and callbacks.
        this._respDataSource.setInputSource(this.iWireInputSource);
        this._respDataSource.setXmlReader(this.iWireModelFeed);

        return this._respDataSource;
    }

    @Override
    protected void handleEndOfDocument() throws SAXException {
        try {
            // Uses the request and response stored in the input source during doReset, so it works
            // only after a reset.
            LmRuntimeContentUtil.generateRuntimeContent(this.pageID, this.iWireInputSource.getRequest(), this.iWireInputSource.getResponse());
        } catch (final PageNotFoundException e) {
            throw new LocalizedSAXException(e);
        } catch (final TransformerConfigurationException e) {
            throw new LocalizedSAXException(e);
        } catch (final URISyntaxException e) {
            throw new LocalizedSAXException(e);
        } catch (final IOException e) {
            throw new LocalizedSAXException(e);
        } catch (final TransformerException e) {
            throw new LocalizedSAXException(e);
        } catch (final TransformerFactoryConfigurationError e) {
            throw new LocalizedSAXException(e);
        } catch (final ModelException e) {
            throw new LocalizedSAXException(e);
        }
    }

    private IdentificationService getService() {

        // The service is fetched from Activator on first use and cached in idService.
        if (this.idService == null) {

            this.idService = Activator.getIdentificationService();
        }
        return this.idService;
    }
}
