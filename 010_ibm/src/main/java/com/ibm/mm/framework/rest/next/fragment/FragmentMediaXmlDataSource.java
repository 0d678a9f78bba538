/*
 * Serves one fragment's index.html media, either as raw HTML or as an Atom description of it.
 * reset reads the request URI to choose between a plain media request and a media XML request,
 * resolves the target fragment through the navigation model, and loads the request, parameters,
 * flags and fragment root into a shared FragmentInputSource. getSource then pairs that input
 * source with the FragmentMediaXmlReader, which turns it into SAX events when the consumer parses.
 * So reset must run before getContentType or getSource for each request.
 */
package com.ibm.mm.framework.rest.next.fragment;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.BaseNode;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.model.FragmentModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.fragment.exception.FragmentNotFoundException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.XmlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * The reader and input source are created once per instance and reused; each reset overwrites
 * their per-request state.
 */
public class FragmentMediaXmlDataSource extends AbstractCacheControlDataSource implements XmlDataSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Returned by getMaxAgeConfigKey for the cache-control base class.
     */
    private static final String FM_XML_MAX_AGE_CONFIG_KEY = "http.fm.xml.max-age";
    private final NavigationModelProvider iNavigationModelProvider;
    private final FragmentInputSource iFragmentInputSource;
    private final XMLReader iFragmentXmlReader;
    /**
     * Both flags are mirrored onto the input source in reset, and the reader side reads them from
     * there.
     */
    private boolean iIsFragmentMedia = false;
    private boolean iIsFragmentMediaXml = false;

    private static final LogMgr logger = Log.get(FragmentMediaXmlDataSource.class);

    /**
     * Filled lazily by getService from the Activator on first use, unless a subclass has set it
     * already.
     */
    protected IdentificationService idService;

    public FragmentMediaXmlDataSource(final NavigationModelProvider navigationModelProvider, final AtomXMLReaderFactory atomXMLReaderFactory)
            throws SAXException, IOException {
        this.iNavigationModelProvider = navigationModelProvider;
        this.iFragmentInputSource = new FragmentInputSource();
        this.iFragmentXmlReader = new FragmentMediaXmlReader(atomXMLReaderFactory);
    }

    public InputSource getInputSource() throws IOException {
        return this.iFragmentInputSource;
    }

    public XMLReader getXmlReader() throws IOException {
        return this.iFragmentXmlReader;

    }

    /**
     * Follows the media flag set by the most recent reset, so a media XML request gets Atom rather
     * than HTML.
     */
    public String getContentType() {
        if (this.iFragmentInputSource.isMedia()) {
            return "text/html";
        } else {
            return "application/atom+xml";
        }
    }

    public void setIsFragmentMedia(final boolean isFragmentMedia) {
        this.iIsFragmentMedia = isFragmentMedia;
    }

    public boolean isFragmentMedia() {
        return this.iIsFragmentMedia;
    }

    public void setIsFragmentMediaXml(final boolean isFragmentMediaXml) {
        this.iIsFragmentMediaXml = isFragmentMediaXml;
    }

    public boolean isFragmentMediaXml() {
        return this.iIsFragmentMediaXml;
    }

    public void reset(final URI entireRestURI, final URI filterReferenceURI, final Map<String, String[]> parameterMap, final Context context) throws NavigationRESTMalformedUriException,
            ObjectNotFoundException, EntityNotFoundException {
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceEntry("reset", new Object[] { context });
        }

        // Clears state left from the previous request before new values are stored.
        this.iFragmentInputSource.reset();

        ((FragmentMediaXmlReader) this.iFragmentXmlReader).setContext(context);

        final HttpServletRequest httpRequest = ContextUtil.getRequest(context);
        final HttpServletResponse httpResponse = ContextUtil.getResponse(context);
        final NavigationModel targetNavigationModel = iNavigationModelProvider.getLazyNavigationModel(httpRequest, httpResponse);

        // A URI ending in "/index.html" is a media request, or a media XML
        // request when it carries an ":id:" segment.
        boolean isMedia = false;
        boolean isMediaXml = false;
        String uri = entireRestURI.toString();
        // For example ".../fragment-media:id:abc/index.html" becomes media XML, while
        // ".../abc/index.html" is plain media; an ":id:" at position 0 does not count because the
        // test is > 0.
        if (uri.endsWith("/index.html")) {

            if (uri.indexOf(":id:") > 0) {
                isMediaXml = true;
            } else {
                isMedia = true;
            }
        }
        setIsFragmentMedia(isMedia);
        this.iFragmentInputSource.setMedia(isMedia);

        setIsFragmentMediaXml(isMediaXml);
        this.iFragmentInputSource.setMediaXml(isMediaXml);

        // The target node is cut down to the bare identifier: "/abc/index.html" has the suffix at
        // index 4, so substring(1, 4) gives "abc"; without the leading slash, "abc/index.html"
        // gives substring(0, 3), also "abc".
        String resourceId = Utils.getTargetNode(entireRestURI);

        resourceId.trim();
        int index = resourceId.indexOf("/index.html");
        if (index >= 0) {
            if (resourceId.startsWith("/")) {
                resourceId = resourceId.substring(1, index);
            } else {
                resourceId = resourceId.substring(0, index);
            }
        }

        // When the URI carries ":cid:", the parsed id is replaced by the request attribute
        // "nav_ID", which may be null if the attribute was never set.
        if ((resourceId != null) && (uri.contains(":cid:"))) {
            resourceId = (String) httpRequest.getAttribute("nav_ID");
        }

        // A "levels" parameter, when present, must parse as an integer or the request is rejected
        // as malformed; only its first value is checked.
        String[] levelStr = parameterMap.get("levels");
        if (levelStr != null) {
            try {
                Integer.parseInt(levelStr[0]);
            } catch (final NumberFormatException e) {
                throw new NavigationRESTMalformedUriException(e.getMessage());
            }
        }

        this.iFragmentInputSource.setHttpRequest(httpRequest);
        this.iFragmentInputSource.setParameters(parameterMap);
        // get layout model
        final FragmentModel fragmentModel = targetNavigationModel.getFragmentModel(getService().generateID(resourceId, null));
        if (fragmentModel == null) {
            throw new FragmentNotFoundException("LayoutModel");
        }
        final BaseNode root = (BaseNode) fragmentModel.getRoot();
        // A null root also fails this instanceof check, so any non-fragment root ends in
        // "LayoutRoot".
        if (!(root instanceof FragmentNode)) {
            throw new FragmentNotFoundException("LayoutRoot");
        }

        this.iFragmentInputSource.setFragment((FragmentNode) root);

    }

    @Override
    public Source getSource() throws TransformerException, SAXException, IOException {
        if (logger.isTraceEntryExitEnabled()) {
            logger.traceEntry("getSource()");
        }

        if (logger.isTraceEntryExitEnabled()) {
            logger.traceExit("getSource()");
        }

        // A new SAXSource is built on each call, but it wraps the same reader and input source, so
        // it reflects whatever the last reset stored.
        return new SAXSource(iFragmentXmlReader, iFragmentInputSource);
    }

    @Override
    public void dispose() {
    }

    @Override
    public String getMaxAgeConfigKey() {
        return FM_XML_MAX_AGE_CONFIG_KEY;
    }

    private IdentificationService getService() {
        if (idService == null) {
            idService = Activator.getIdentificationService();
        }
        return idService;
    }

}
