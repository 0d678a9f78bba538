package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.LayoutViewMarkupNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.LayoutViewMarkupModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.rest.next.AbstractXmlDataSource;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.layout.exception.LayoutRESTInputException;
import com.ibm.mm.framework.rest.next.layout.exception.LayoutRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.layout.model.uri.LayoutModelURI;
import com.ibm.mm.framework.rest.next.model.uri.ModelURIFactory;
import com.ibm.mashups.atom.AtomXMLReaderFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Serves a page's layout as an Atom feed. reset() fills the shared reader and input source for
 * each request, so one instance handles one request at a time. isMedia is set again on each
 * reset().
 */
public class LayoutXmlDataSource extends AbstractXmlDataSource {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, , " + "(C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users "
            + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    // Logging constants
    private static final String LOG_CLASS = LayoutXmlDataSource.class.getName();
    private static final Level LOG_LEVEL = Level.FINER;
    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");
    /**
     * Checked once, when the instance is built. reset() checks the level again on every call.
     */
    private final boolean _isLoggable = LOGGER.isLoggable(LOG_LEVEL);

    private static final String LAYOUT_NODE_NOT_FOUND_MSG = "Layout node not found"; //$NON-NLS-1$

    private static final String IF_MODIFIED_SINCE = "If-Modified-Since"; //$NON-NLS-1$

    protected final NavigationModelProvider iNavigationModelProvider;
    protected final WidgetModelProvider widgetModelProvider;
    protected final LayoutInputSource iLayoutInputSource;
    protected final XMLReader iLayoutXmlReader;

    protected boolean isMedia = false;

    protected Date iLastModDate = null;

    public LayoutXmlDataSource(NavigationModelProvider aNavigationModelProvider, WidgetModelProvider aWidgetModelProvider, AtomXMLReaderFactory aAtomXMLReaderFactory)
            throws SAXException {
        this.iNavigationModelProvider = aNavigationModelProvider;
        this.widgetModelProvider = aWidgetModelProvider;

        iLayoutXmlReader = new LayoutXmlReader(aAtomXMLReaderFactory);
        iLayoutInputSource = new LayoutInputSource();
    }

    @Override
    public InputSource getInputSource() throws IOException {
        return iLayoutInputSource;
    }

    @Override
    public XMLReader getXmlReader() throws IOException {
        return iLayoutXmlReader;
    }

    public String getContentType() {
        return "application/atom+xml";
    }

    public boolean isMedia() {
        return isMedia;
    }

    /**
     * Re-initialize the services before each request.
     * 
     * @param url
     *            - the URL to resolve
     * @param baseUrl
     *            - the BaseURL
     * @param aParameters
     *            - the list of URL parameters
     * @param aResolutionContext
     *            - the resolution context
     * @throws LayoutRESTMalformedUriException
     * @throws ObjectNotFoundException
     * @throws LayoutRESTInputException
     */
    public void reset(URI url, URI baseUrl, Map<String, String[]> aParameters, Context aResolutionContext) throws LayoutRESTMalformedUriException, ObjectNotFoundException,
            LayoutRESTInputException {
        // Checked on every call, so changes to the logger level take effect per request.
        final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

        if (isLoggable) {
            LOGGER.entering(LOG_CLASS, "reset()", new Object[] { url });
        }

        // Reset the layout InputSource
        iLayoutInputSource.reset();

        // store context and parameters in reader's data structures
        ((LayoutXmlReader) iLayoutXmlReader).setContext(aResolutionContext);
        ((LayoutXmlReader) iLayoutXmlReader).setParameters(aParameters);

        HttpServletRequest request = ContextUtil.getRequest(aResolutionContext);
        HttpServletResponse response = ContextUtil.getResponse(aResolutionContext);

        String urlString = url.toString();

        // index.html requests are served as media; strip the suffix
        this.isMedia = false;
        if (urlString.endsWith("/index.html")) {
            // The suffix is dropped before parsing the model URI, so ".../page/index.html"
            // resolves like ".../page".
            this.isMedia = true;
            String temp = urlString.replace("/index.html", "");
            try {
                // If the stripped string does not parse, the URL keeps its "/index.html" suffix.
                url = new URI(temp);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        // Find navigation node if any
        NavigationModel navigationModel = this.iNavigationModelProvider.getNavigationModel(request);

        // The cast assumes the factory returns a LayoutModelURI for every URL routed here.
        LayoutModelURI modelUri = (LayoutModelURI) ModelURIFactory.getModelURI(url);
        ObjectID navigationNodeUid = modelUri.getNavigationNodeID();

        // Set the pageId that will be used to find the nav node for more info
        // about a page
        this.iLayoutInputSource.setPageID(navigationNodeUid);

        // Set the navNode so that we didn't have to query navigation model for
        // the same node again
        NavigationNode navigationNode = navigationModel.getLocator().findByID(navigationNodeUid);
        // The node is cached on the input source so later rendering does not look it up again.
        this.iLayoutInputSource.setPageNode(navigationNode);

        // check if we have any cache information through the View
        // Markup
        if (isMedia) {
            boolean isNotModified = false;
            // The If-Modified-Since check only runs when this setting is true. The default is
            // false.
            boolean isGlobalPsExists = Platform.getInstance().getConfigService().getBoolean("com.ibm.mashups.global.shared.pages", false);
            if (isGlobalPsExists) {

                iLastModDate = new Date(iNavigationModelProvider.getLastModDate(navigationNodeUid));

                if (iLastModDate != null) {
                    // Under the servlet API this is -1 when the header is absent, and the first
                    // condition below then fails.
                    long lastModifiedInMs = request.getDateHeader(IF_MODIFIED_SINCE);

                    final long lastModified = iLastModDate.getTime();

                    if (_isLoggable) {
                        StringBuilder buffer = new StringBuilder(" last modified="); //$NON-NLS-1$
                        buffer.append(iLastModDate);
                        buffer.append(", "); //$NON-NLS-1$
                        buffer.append(IF_MODIFIED_SINCE);
                        buffer.append("="); //$NON-NLS-1$
                        buffer.append(lastModifiedInMs);

                        LOGGER.log(LOG_LEVEL, buffer.toString());
                    }

                    // NOTE: If-Modified-Since has only second resolution, so we
                    // need to
                    // add 999ms which is 1s - 1ms
                    if ((lastModifiedInMs > -1) && (lastModified > 0) && (lastModified <= lastModifiedInMs + 999)) {

                        // For example, a header that parses to 1000000 ms and a page changed at
                        // 1000450 ms gives 304. A change at 1001000 ms does not. A modification
                        // time of 0 or less never gives 304.
                        response.setStatus(HttpServletResponse.SC_NOT_MODIFIED);
                        isNotModified = true;
                        if (_isLoggable) {
                            LOGGER.log(LOG_LEVEL, "Setting status to 304");
                        }
                    }
                }
            }

            // get the markup
            if (!isNotModified) {
                // Markup is only loaded when no 304 is being sent.
                LayoutViewMarkupModel layoutViewMarkupModel = navigationModel.getLayoutViewMarkupModel(navigationNodeUid);

                if (layoutViewMarkupModel != null) {
                    LayoutViewMarkupNode layoutViewMarkupNode = layoutViewMarkupModel.getLocator().findByID(navigationNodeUid);

                    // A non-null markup node makes reset() return below without building layout
                    // nodes.
                    this.iLayoutInputSource.setLayoutViewMarkupNode(layoutViewMarkupNode);
                }
            }

            // Set up the partial info about the request rather than entire
            // request
            this.iLayoutInputSource.setResponse(response);
            this.iLayoutInputSource.setRequest(request);
            this.iLayoutInputSource.setPageID(navigationNodeUid);
            if (isLoggable) {
                // The exit is only logged on this media path.
                LOGGER.exiting(LOG_CLASS, "reset()");
            }

            // If yes, we'll print that directly rather than querying layout
            if (isNotModified || (this.iLayoutInputSource.getLayoutViewMarkupNode() != null)) {
                // On this return, levels, layout nodes, the layout model and the widget model are
                // left unset on the input source.
                return;
            }

        }
        // One level means only the target node itself.
        int levels = 1; // default

        // get layout model and target node, add
        // default number of levels to input source collection
        LayoutModel layoutModel = navigationModel.getLayoutModel(navigationNodeUid);

        if (layoutModel == null) {
            // The layout model is checked for null before any node lookup.
            throw new LayoutRESTInputException(LAYOUT_NODE_NOT_FOUND_MSG);
        }

        LayoutNode targetNode = null;
        if (modelUri.getLayoutNodeID() == null) {
            // With no layout node ID, the whole tree is sent from the root as a collection. A
            // "levels" parameter below still overrides this depth.
            levels = Integer.MAX_VALUE;
            targetNode = layoutModel.getRoot();
            iLayoutInputSource.setCollection(true);
        } else {
            ObjectID targetNodeID = modelUri.getLayoutNodeID();

            targetNode = layoutModel.getLocator().findByID(targetNodeID);
            // Exposes the requested layout node ID to later processing through the request.
            request.setAttribute("nav_ID", targetNodeID);
        }

        if (isMedia) {
            // Media requests also carry the root of the page's fragment model.
            FragmentNode targetFragmentNode = navigationModel.getFragmentModel(navigationNodeUid).getRoot();
            iLayoutInputSource.setFragment(targetFragmentNode);
        }

        // This runs after the fragment lookup, so a media request can fail there first.
        if (targetNode == null) {
            throw new LayoutRESTInputException(LAYOUT_NODE_NOT_FOUND_MSG);
        }

        // first check the levels parameter
        String[] levelsStr = aParameters.get("levels");
        // Only the first "levels" value counts. "all" gives the whole subtree and "-all" gives
        // every ancestor. Text that is not a number becomes a malformed-URI error.
        if (levelsStr != null && levelsStr[0] != null) {
            try {
                if (levelsStr[0].equalsIgnoreCase("all")) {
                    levels = Integer.MAX_VALUE;
                } else if (levelsStr[0].equalsIgnoreCase("-all")) {
                    levels = Integer.MIN_VALUE;
                } else {
                    levels = Integer.parseInt(levelsStr[0]);
                }

            } catch (NumberFormatException nfe) {
                throw new LayoutRESTMalformedUriException(nfe.getMessage());
            }
        }

        iLayoutInputSource.setLevels(levels);

        // Only the first value of each parameter is used. A non-numeric start or num becomes a
        // malformed-URI error.
        String[] rep = aParameters.get("rep");
        String[] start = aParameters.get("start");
        String[] num = aParameters.get("num");

        ArrayList<LayoutNode> layoutNodeList = new ArrayList<LayoutNode>();

        // negative levels means get the parent(s)
        if (levels < 0) {
            // For example, levels=-2 yields the target and its parent.
            addParents(layoutModel, targetNode, layoutNodeList, levels);
        } else {
            // recurse through layout tree
            addNodesRecursively(layoutModel, targetNode, layoutNodeList, levels);
        }
        iLayoutInputSource.setLayoutNodes(layoutNodeList);

        iLayoutInputSource.setTargetNode(targetNode);

        // The request and response will be needed to export widget content
        // references
        iLayoutInputSource.setRequest(request);
        iLayoutInputSource.setResponse(response);
        if (rep != null) {
            iLayoutInputSource.setRep(rep[0]);
        }

        try {
            if (start != null) {
                iLayoutInputSource.setStart(Integer.parseInt(start[0]));
            }

            if (num != null) {
                iLayoutInputSource.setNum(Integer.parseInt(num[0]));
            }
        } catch (NumberFormatException nfe) {
            throw new LayoutRESTMalformedUriException(nfe.getMessage());
        }

        // The layoutModel is also available from the input source
        iLayoutInputSource.setLayoutModel(layoutModel);

        // Add the Widget Model to the input source for further
        // processing during XML->HTML transformation
        WidgetModel widgetModel = widgetModelProvider.getWidgetModel(request);

        iLayoutInputSource.setWidgetModel(widgetModel);
    }

    /**
     * Add this node and recursively add children up to numberOfLevels.
     * 
     * @param model
     *            - LayoutModel
     * @param node
     *            - the node at which we will begin recursively adding children nodes
     * @param allNodes
     *            - List of all browsed LayoutNodes so far
     * @param numberOfLevels
     *            - how many levels below this node we should retrieve
     * @throws ObjectNotFoundException
     */
    private void addNodesRecursively(LayoutModel model, LayoutNode node, List<LayoutNode> allNodes, int numberOfLevels) throws ObjectNotFoundException {
        // A null list means nothing is collected.
        if (allNodes == null) {
            return;
        }

        // Nodes are added pre-order, parent before children. The count includes the node itself,
        // so Integer.MAX_VALUE decrements without overflow.
        allNodes.add(node);
        numberOfLevels--;

        // Each child receives the already decremented count.
        if ((numberOfLevels > 0) && model.hasChildren(node)) {
            // Now iterate thru and add children nodes
            Iterator<?> iter = model.getChildren(node).iterator();

            while (iter.hasNext()) {
                LayoutNode child = (LayoutNode) iter.next();
                addNodesRecursively(model, child, allNodes, numberOfLevels);
            }
        }
    }

    /**
     * Add this node and each successive parent, at most -numberOfLevels nodes.
     * 
     * @param model
     *            - LayoutModel
     * @param node
     *            - the node from which parents are retrieved
     * @param allNodes
     *            - List of all browsed LayoutNodes so far
     * @param numberOfLevels
     *            - negative number of levels to retrieve
     * @throws ObjectNotFoundException
     */
    private void addParents(LayoutModel model, LayoutNode node, List<LayoutNode> allNodes, int numberOfLevels) throws ObjectNotFoundException {
        if (allNodes == null) {
            return;
        }

        // Counts up toward zero, so Integer.MIN_VALUE ends without overflow.
        int traverserCnt = numberOfLevels;

        // At most -numberOfLevels nodes are added. For example, -3 adds the node, its parent and
        // its grandparent.
        while (traverserCnt < 0) {
            // return if there are no parents
            if (node == null) {
                // The walk ends early once it reaches null.
                return;
            }

            allNodes.add(node);

            node = (LayoutNode) model.getParent(node);
            traverserCnt++;
        }
    }
}
