/*
 * Serves the wires of one page as an Atom feed. reset parses the page ID and optional wire ID from
 * the request URI, reads the page's wire model through the navigation model and stores the
 * filtered wire list with the request and IDs in a reused WireInputSource. getSource then wraps
 * that input source with a WireXmlReader in a SAXSource, so serialization happens when the caller
 * reads the source. The static getWires filter is shared with the write side, which passes its
 * wire model controller.
 */
package com.ibm.mm.framework.rest.next.wire;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.WireModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.wire.WireNode;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.MalformedUrlException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class WireXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + //$NON-NLS-1$
                                            ", " + //$NON-NLS-1$
                                            "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " + //$NON-NLS-1$
                                            "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Created once and refilled on each reset, so getSource returns data from the most recent
     * reset only.
     */
    private final WireInputSource iWireInputSource = new WireInputSource();
    private final XMLReader iWireXmlReader;
    private final NavigationModelProvider iNavigationModelProvider;

    private ObjectID pageID;
    private ObjectID wireID;
    private static LogMgr logger = Log.get(WireXmlDataSource.class);
    /**
     * Returned by getMaxAgeConfigKey so the cache-control base class can look up the response
     * max-age under this key.
     */
    private static final String WIRE_XML_MAX_AGE_CONFIG_KEY = "http.space.xml.max-age";

    private IdentificationService idService = null;

    public WireXmlDataSource(final NavigationModelProvider iNavigationModelProvider, final AtomXMLReaderFactory iAtomXMLReaderFactory) throws SAXException {
        this.iWireXmlReader = new WireXmlReader(iAtomXMLReaderFactory);
        this.iNavigationModelProvider = iNavigationModelProvider;
    }

    public String getContentType() {
        return "application/atom+xml";
    }

    public void reset(final URI scheme, final String uriParameters, final URI schemeSpecific, final Map<String, String[]> parameters, final Context context)
                                                                                                                                                             throws MalformedUrlException, ObjectIDNotFoundException, CannotInstantiateControllerException,
                                                                                                                                                             CannotInstantiateModifiableNodeException, ObjectNotFoundException,
                                                                                                                                                             CannotInsertNodeException, CannotCommitException, CannotModifyPropertyException, IOException {
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceEntry("reset()");
        }

        final HttpServletRequest request = ContextUtil.getRequest(context);
        final HttpServletResponse response = ContextUtil.getResponse(context);

        // Clear fields
        this.wireID = null;
        // IDs are cleared because the data source is reused; with only one parsed ID, wireID stays
        // null and the feed lists every wire of the page.
        this.pageID = null;
        // Only the scheme and scheme-specific part are parsed. The uriParameters and
        // schemeSpecific arguments are not read.
        final String[] ids = Utils.parseId(scheme.getScheme() + ":" + scheme.getSchemeSpecificPart());
        if (ids != null && ids.length > 0) {
            if (ids[0] != null) {
                // Element 0 is the page ID and element 1 the wire ID; each is turned into an
                // ObjectID by the identification service.
                this.pageID = getService().generateID(ids[0], null);
            }
            if (ids.length > 1) {
                if (ids[1] != null) {
                    this.wireID = getService().generateID(ids[1], null);
                }
            }
        }

        // Reading goes through the navigation model only; no controller is created and nothing is
        // committed.
        final WireModel wireModel = getWireModel(this.iNavigationModelProvider, request, response, this.pageID);
        final List wires = getWires(wireModel, this.wireID);

        // The input source gets no response object here, unlike the sink handler's, since serving
        // the feed only reads.
        this.iWireInputSource.reset();
        this.iWireInputSource.setRequest(ContextUtil.getRequest(context));
        this.iWireInputSource.setWireModel(wireModel);
        this.iWireInputSource.setWires(wires);
        this.iWireInputSource.setPageID(this.pageID);
        this.iWireInputSource.setWireID(this.wireID);

        if (logger.isTraceEntryExitEnabled()) {
            logger.traceExit("reset()");
        }
    }

    @Override
    public Source getSource() throws TransformerException, SAXException, IOException {
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceEntry("getSource()");
        }
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceExit("getSource()");
        }

        // A new SAXSource is made on each call, but all of them share the same reader and input
        // source, so a later reset changes what an earlier source would produce.
        return new SAXSource(this.iWireXmlReader, this.iWireInputSource);
    }

    @Override
    public void dispose() {
    }

    @Override
    public String getMaxAgeConfigKey() {
        return WIRE_XML_MAX_AGE_CONFIG_KEY;
    }

    /**
     * The pageID parameter hides the field of the same name. The page is found through the
     * navigation model's locator, and its layout model supplies the wire model.
     */
    private WireModel getWireModel(final NavigationModelProvider modelProvider, final HttpServletRequest request, final HttpServletResponse response, final ObjectID pageID)
                                                                                                                                                                            throws ObjectNotFoundException {

        final NavigationModel navigationModel = modelProvider.getNavigationModel(request);
        // The found node's own ObjectID is used for the layout model lookup, not the ID from the
        // URI.
        final NavigationNode page = navigationModel.getLocator().findByID(pageID);
        final WireModel wireModel = navigationModel.getLayoutModel(page.getObjectID()).getWireModel();

        return wireModel;
    }

    /**
     * Keeps insertion order and returns a new list. A null cid keeps every wire. Otherwise wires
     * are matched by their identifier strings, not by ObjectID equality. For example, a cid with
     * identifier "w7" keeps only the node whose identifier is "w7", and yields an empty list if
     * none matches.
     */
    public static List<WireNode> getWires(final WireModel wireModel, final ObjectID cid) {
        final List<WireNode> list = new ArrayList<WireNode>();
        for (final Iterator items = wireModel.iterator(); items.hasNext();) {
            // The raw iterator's elements are cast to WireNode, so the wire model is expected to
            // yield only wire nodes.
            final WireNode wireNode = (WireNode) items.next();
            if (cid == null || cid.getIdentifier().equals(wireNode.getObjectID().getIdentifier())) {
                list.add(wireNode);
            }
        }
        return list;
    }

    private IdentificationService getService() {

        // The service is fetched from Activator on first use and reused afterwards.
        if (this.idService == null) {

            this.idService = Activator.getIdentificationService();
        }
        return this.idService;
    }
}
