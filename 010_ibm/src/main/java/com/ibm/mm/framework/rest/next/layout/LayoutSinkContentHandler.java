/*
 * Applies an Atom feed of layout entries, read through SAX callbacks, to the layout model of one
 * page, and deletes a layout node when the request method is DELETE. doReset binds the navigation,
 * layout and widget controllers to the page named by the request URI and clears per-document
 * state. For POST and PUT, handleEndElementId finds or creates each entry's node, and the element,
 * link and metadata callbacks fill in its parent, next sibling, skin, metadata, title and
 * description. addLayoutNode inserts the node and attaches widget nodes, handleEndOfDocument
 * commits and regenerates the page's runtime content, and getResponseDataSource serves the
 * collected nodes.
 */
package com.ibm.mm.framework.rest.next.layout;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.AssociatedLayoutCreationContext;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.layout.ModifiableLayoutControl;
import com.ibm.mashups.layout.ModifiableLayoutNode;
import com.ibm.mashups.model.LayoutModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SkinModel;
import com.ibm.mashups.model.ThemeModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.theme.Skin;
import com.ibm.mashups.theme.Theme;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.ModifiableWidgetWindowNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowCreationContext;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.layout.exception.CannotDeleteLayoutNodeException;
import com.ibm.mm.framework.rest.next.layout.model.uri.LayoutModelURI;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.layout.utils.Utils;
import com.ibm.mm.framework.rest.next.model.uri.ModelURIFactory;
import com.ibm.mm.framework.rest.next.navigation.exception.CannotDeleteNavigationNodeException;
import com.ibm.mm.framework.rest.next.registry.UrlWidgetProcessor;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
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

/**
 * Parsing state lives in instance fields, so an instance handles one document at a time and relies
 * on doReset to start each one.
 */
public class LayoutSinkContentHandler extends AbstractSinkContentHandler {

    protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, "
        + ", (C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. "
        + "US Government Users Restricted Rights - Use, duplication or "
        + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor";
    private static final String LOG_CLASS = LayoutSinkContentHandler.class.getName();

    /**
     * FINER is the level Logger.entering and Logger.exiting log at, so one isLoggable check per
     * method guards both the entry and exit traces.
     */
    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS,
        "com.ibm.mm.framework.rest.resources.Messages");

    private NavigationModelProvider _navigationModelProvider;
    private NavigationModelControllerProvider _navigationModelControllerProvider;
    /**
     * Created per request in doReset from the request's navigation model; it supplies the page
     * node for permission checks and the layout controller, and its commit is the only commit the
     * code issues for layout changes.
     */
    private NavigationModelController _navigationModelController;
    /**
     * Layout controller for the page named by the request URI; every lookup, create, insert and
     * delete of layout nodes goes through it.
     */
    private LayoutModelController _layoutModelController;

    private WidgetModelProvider _widgetModelProvider;
    private WidgetModelControllerProvider _widgetModelControllerProvider;
    /**
     * Widget model fetched once in the constructor without a request; createWidgetNodes, doDelete
     * and the PUT branch use it for definition, window and instance lookups.
     */
    private WidgetModel _widgetModel;
    /**
     * Recreated per request in doReset on the shared widget model; it owns new widget instances
     * and windows and is committed after the navigation controller.
     */
    private WidgetModelController _widgetModelController;

    private AtomXMLReaderFactory _atomReaderFactory;
    /**
     * Reader handed to the response data source; it also carries the request context that
     * createWidgetNodes passes on when fetching a widget definition by URL.
     */
    private LayoutXmlReader _layoutModelFeed;
    /**
     * Collects the nodes reported back, the target node, the client-ID mapping, the page, and the
     * request and response used to regenerate runtime content.
     */
    private LayoutInputSource _layoutInputSource;

    /**
     * When set, replaces the entry ID read from atom:id in POST requests; a value that is not a
     * client ID also makes addLayoutNode bind new nodes to it and makes handleEndOfDocument insert
     * the last node again. doReset does not clear it.
     */
    private String _idOverride = null;
    /**
     * Node of the entry being parsed; set in handleEndElementId and cleared by addLayoutNode once
     * the node has been inserted and reported.
     */
    private ModifiableLayoutNode _currentLayoutNode = null;
    /**
     * Parent resolved from the entry's in-reply-to element; addLayoutNode only inserts the node
     * when this is non-null.
     */
    private LayoutNode _parentLayoutNode = null;
    /**
     * Sibling named by a link with rel next, passed to insert as the node that follows the current
     * one.
     */
    private LayoutNode _nextLayoutNode = null;
    /**
     * Creation context that binds a new node to the override ID; once set by addLayoutNode it
     * stays until doReset.
     */
    private AssociatedLayoutCreationContext _associatedLayout = null;
    
    /**
     * Last node inserted by addLayoutNode, with its parent and next sibling kept as IDs, because
     * addLayoutNode nulls the node references that handleEndOfDocument needs to insert it again.
     */
    private ModifiableLayoutNode __currentLayoutNode = null;
    private ObjectID __parentLayoutNodeId = null;
    private ObjectID __nextLayoutNodeId = null;
    

    /**
     * True once handleEndElementId has created a node in this document; it gates immediate widget
     * creation in startElementEx and the creation under the associated context in addLayoutNode.
     * Only doReset sets it back to false.
     */
    private boolean _create = false;
    private String _currentMetadataName = null;
    private String _currentMetadataValue = null;

    /**
     * Identifier of the node selected at the last atom:id end, exposed through
     * getLastLayoutNodeId.
     */
    private String _lastNavigatioNodeId = null;
    // store list of name/value pairs of metadata entries
    private HashMap<String, String> _metadataCache = null;
    /**
     * Widget definition ID and URL from the last layout-control element; createWidgetNodes
     * consumes them, so each is used for at most one widget window.
     */
    private String _widgetID;
    private String _widgetURL;
    /**
     * Widget instance of the current layout control; the title and description handlers write
     * their localized values to its item set and do nothing while it is null.
     */
    private ModifiableWidgetInstanceNode _currentWidgetInstanceNode = null;

    /**
     * Loaded lazily by getService on first use.
     */
    protected IdentificationService idService;

	/**
	 * Keeps the providers and builds the reader and input source that are reused for every
	 * document; the widget model is read here once, while the per-request controllers are created
	 * in doReset.
	 */
	public LayoutSinkContentHandler(
        final NavigationModelProvider navigationModelProvider,
        final NavigationModelControllerProvider navigationModelControllerProvider,
        final WidgetModelProvider widgetModelProvider,
        final WidgetModelControllerProvider widgetModelControllerProvider,
        final AtomXMLReaderFactory readerFactory) throws SAXException {

        // begin code section guard by logger check
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS,
                "LayoutSinkContentHandler(navigationModelProvider, navigationModelControllerProvider, atomReaderFactory)",
                new Object[] { navigationModelProvider,
                    navigationModelControllerProvider, readerFactory });
        }
        // end code section guard by logger check

        _navigationModelProvider = navigationModelProvider;
        _navigationModelControllerProvider = navigationModelControllerProvider;
        _widgetModelProvider = widgetModelProvider;
        _widgetModelControllerProvider = widgetModelControllerProvider;
        _atomReaderFactory = readerFactory;
        _layoutModelFeed = new LayoutXmlReader(_atomReaderFactory);
        _layoutInputSource = new LayoutInputSource();
        _widgetModel = _widgetModelProvider.getWidgetModel();

        // begin code section guard by logger check
        if (loggable) {
            LOGGER.exiting(LOG_CLASS,
                "LayoutSinkContentHandler(navigationModelProvider, navigationModelControllerProvider, atomReaderFactory)");
        }
        // end code section guard by logger check

    }

    /**
     * Returns null after doReset until an atom:id has been handled, and stays null for DELETE
     * requests.
     */
    public String getLastLayoutNodeId() {
        return _lastNavigatioNodeId;
    }


    /**
     * Must be set before parsing starts, because handleEndElementId and addLayoutNode read it
     * while entries are processed and handleEndOfDocument reads it at the end.
     */
    public void setIdOverride(String idOverride) {
        _idOverride = idOverride;
    }
    
    /**
     * Runs after the last entry: with a server override ID and a node already inserted, it removes
     * that node and inserts it again, then commits navigation and widget changes and regenerates
     * the page's runtime content.
     */
    @Override
    protected void handleEndOfDocument() throws SAXException {

        try{
        	
        	if(_idOverride != null && !Utils.isClientID(_idOverride)){
				if(__currentLayoutNode != null){
					
					// The node must become current again because addLayoutNode works only on
					// _currentLayoutNode, which it cleared after the first insert.
					_currentLayoutNode = __currentLayoutNode;
					_layoutModelController.delete(_currentLayoutNode);
					
					// Parent and next are looked up again by their saved IDs since addLayoutNode
					// nulled the references; with no saved parent ID _parentLayoutNode stays null
					// and addLayoutNode reports the node without inserting it.
					if(__parentLayoutNodeId != null){
		            _parentLayoutNode = _layoutModelController
		                    .getLocator().findByID(__parentLayoutNodeId);
					}
					
					if(__nextLayoutNodeId != null){
		            _nextLayoutNode = _layoutModelController.getLocator()
		                .findByID(__nextLayoutNodeId);
					}
					
					// Clearing the reported nodes and the target keeps the response from listing
					// the node twice; addLayoutNode then adds it back and, with the target null,
					// makes it the target.
					_layoutInputSource.clearLayoutNodes();
					_layoutInputSource.setTargetNode(null);
			        // If the first pass called createWidgetNodes it consumed the widget ID and
			        // URL, so this pass finds no definition and adds no second widget window.
			        addLayoutNode();
				}
			}
        	
            // Navigation changes are committed before widget changes; a failure in either skips
            // the runtime content step.
            _navigationModelController.commit();
            _widgetModelController.commit();

            	try {
					// Rebuilds the page's runtime content from the committed model, using the page
					// ID, request and response stored in the input source by doReset.
					LmRuntimeContentUtil.generateRuntimeContent(_layoutInputSource.getPageID(), 
							_layoutInputSource.getRequest(), 
							_layoutInputSource.getResponse());
				} catch (PageNotFoundException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerConfigurationException e) {
					throw new LocalizedSAXException(e);
				} catch (URISyntaxException e) {
					throw new LocalizedSAXException(e);
				} catch (IOException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerFactoryConfigurationError e) {
					throw new LocalizedSAXException(e);
				} catch (ModelException e) {
					throw new LocalizedSAXException(e);
				}
        } catch (CannotCommitException e) {
            // Both catches rewrap into SAXException, so a parser driving this handler sees SAX
            // exceptions from the end-of-document step.
            throw new SAXException(e);
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }

    /**
     * Prepares for a new document: takes request and response from the context, binds the
     * controllers to the page in the URI, clears per-entry state and, for DELETE, deletes the node
     * named in the URI right away.
     */
    @Override
    protected void doReset(URI uri, String mode, Map<String,String[]> parameters,
        String mimeType, Context context) throws SAXException {

        // begin code section guard by logger check
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, 
                "doReset(uri,mode,params,mimeType,context)", new Object[] {
                    uri, mode, parameters, mimeType, context });
        }
        // end code section guard by logger check

        HttpServletRequest request = ContextUtil.getRequest(context);
        HttpServletResponse response = ContextUtil.getResponse(context);
        // The URI must map to a LayoutModelURI; its navigation node ID names the page and, for
        // DELETE, its layout node ID names the node to remove.
        LayoutModelURI modelURI = (LayoutModelURI)ModelURIFactory.getModelURI(uri);

        try {
            _layoutModelFeed.setContext(context);
            _layoutModelFeed.setParameters(parameters);
            NavigationModel navigationModel = _navigationModelProvider.getNavigationModel(request);
            _navigationModelController = _navigationModelControllerProvider
                .createNavigationModelController(
                    request, response, navigationModel); 
            // The layout controller is obtained from the navigation controller for the page, and
            // its changes reach storage through the navigation controller's commit.
            _layoutModelController = _navigationModelController
                .getLayoutModelController(modelURI.getNavigationNodeID());

            // Clear per-entry state so a reused handler starts with no current, parent or next
            // node, no creation context and no pending creation.
            _currentLayoutNode = null;
            _currentWidgetInstanceNode = null;
            _nextLayoutNode = null;
            _parentLayoutNode = null;
            _associatedLayout = null;
            _create = false;

            _currentMetadataName = null;
            _currentMetadataValue = null;

            // The input source is reset and refilled with this request's layout and widget models,
            // page ID and node, and servlet objects, which the response and runtime content
            // generation read later.
            _layoutInputSource.reset();
            _layoutInputSource.setLayoutModel(_layoutModelController);
            _layoutInputSource.setWidgetModel(_widgetModelProvider
                .getWidgetModel(request));
            _layoutInputSource.setPageID(modelURI.getNavigationNodeID());
            _layoutInputSource.setPageNode(navigationModel
                .getLocator().findByID(_layoutInputSource.getPageID()));
            _layoutInputSource.setRequest(request);
            _layoutInputSource.setResponse(response);

            _lastNavigatioNodeId = null;

            // Fresh metadata map per document; handleEndElementId also clears it at every atom:id.
            _metadataCache = new HashMap<String, String>();

            // Widget controller built per request on the shared widget model, so widget changes of
            // one request commit separately from another's.
            _widgetModelController = _widgetModelControllerProvider
                .createWidgetModelController(_widgetModel, request);

            if (loggable) {
                LOGGER.log(LOG_LEVEL, "Request method {0}", _requestMethod);
            }
            // A DELETE carries no entries to parse, so the delete runs here during reset and the
            // page's runtime content is regenerated at once.
            if (_requestMethod != null
                && _requestMethod.equalsIgnoreCase("DELETE")) {
                ObjectID layoutNodeID = modelURI.getLayoutNodeID();
                // The assert only runs with assertions enabled; without them a null ID fails at
                // getIdentifier with a NullPointerException.
                assert (layoutNodeID != null);

                doDelete(layoutNodeID.getIdentifier());

				// regenerate the runtime content of the page after the delete
            	try {
					LmRuntimeContentUtil.generateRuntimeContent(_layoutInputSource.getPageID(), 
							_layoutInputSource.getRequest(), 
							_layoutInputSource.getResponse());
				} catch (PageNotFoundException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerConfigurationException e) {
					throw new LocalizedSAXException(e);
				} catch (URISyntaxException e) {
					throw new LocalizedSAXException(e);
				} catch (IOException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerFactoryConfigurationError e) {
					throw new LocalizedSAXException(e);
				} catch (ModelException e) {
					throw new LocalizedSAXException(e);
				}
            }
        } catch (CannotInstantiateControllerException e) {
            throw new SAXException(e);
        } catch (ObjectNotFoundException e) {
            throw new SAXException(e);
        } catch (CannotDeleteNodeException e) {
            throw new SAXException(e);
        }

        // begin code section guard by logger check
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "doReset(uri,mode,params,mimeType,context)");
        }
        // end code section guard by logger check

    }

    /**
     * Deletes one layout node by identifier after checking that the page grants EDITOR access,
     * commits through the navigation controller, then removes a deleted layout control's widget
     * window in a separate widget commit.
     */
    public void doDelete(String nodeID) throws CannotDeleteNodeException, 
    ObjectNotFoundException {

        // begin code section guard by logger check
        boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "doDelete(nodeID)", 
                new Object[] { nodeID });
        }
        // end code section guard by logger check

        NavigationNode rootNode = _navigationModelController
        .getLocator().findByID(_layoutInputSource.getPageID());
        // Access is checked on the page node, not on the layout node; a null permission set or one
        // without EDITOR is refused with the message key.
        Collection<AcPermission> permissionCol = rootNode.getAllowedAccess();
        // check if user has permissions edit this navigation node
        if (permissionCol != null
            && permissionCol.contains(AcPermission.EDITOR)) {
            // The identifier string is turned into an ObjectID by the identification service
            // before the lookup.
            ObjectID layoutnodeid = getService().generateID(nodeID, null);
            LayoutNode layoutnode = _layoutModelController
            .getLocator().findByID(layoutnodeid);
            _layoutModelController.delete(layoutnode);
            try {
                // The layout delete is committed before the widget window is touched, so a failing
                // window removal below leaves the layout deletion in place.
                _navigationModelController.commit();
                // also remove the widget window of a deleted layout control
                if(LayoutControl.class.isInstance(layoutnode)){
                	LayoutControl lc = (LayoutControl) layoutnode;
	                try{
		                // Any Throwable during window lookup, delete or commit is printed and not
		                // rethrown, so doDelete still returns normally after the layout node is
		                // gone.
		                WidgetWindowNode widgetWindow = _widgetModel.getWidgetWindow(lc); 
		                if (widgetWindow != null) {
		                	_widgetModelController.delete(widgetWindow);
	                    	_widgetModelController.commit();
		                }
	                }
	                catch(Throwable t){
	                	t.printStackTrace();
	                }
                }
            } catch (CannotCommitException e) {
                // A commit failure is reported as a layout node delete failure.
                throw new CannotDeleteLayoutNodeException(e);
            }             

        } else {
            throw new CannotDeleteNavigationNodeException(
                "USER_NOT_AUTHORIZED_ERROR_1");
        }

        // begin code section guard by logger check
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "doDelete(nodeID)");
        }
        // end code section guard by logger check

    }

    /**
     * Handles elements inside an atom entry for POST and PUT: layout-control supplies the widget
     * to attach, and in-reply-to supplies the parent node.
     */
    @Override
    protected void startElementEx(String namespaceURI, String localName,
        String qualifiedName, Attributes atts) throws SAXException {

        // begin code section guard by logger check
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS,
                "startElementEx(namespaceURI, localName, qualifiedName, atts)",
                new Object[] { namespaceURI, localName, qualifiedName, atts });
        }
        // end code section guard by logger check

        if (!_atomEntryStarted) {
            return;
        }
        
        if (loggable) {
            LOGGER.log(LOG_LEVEL, "Request method {0}", _requestMethod);
        }

        if (_requestMethod.equalsIgnoreCase("POST")
            || _requestMethod.equalsIgnoreCase("PUT")) {

            // Either attribute may be missing and so null; createWidgetNodes then tries the other
            // one or creates nothing.
            if ("layout-control".equals(localName)) {
                _widgetID = atts.getValue("creation-context:portlet-definition");
                _widgetURL = atts.getValue("creation-context:widget-definition-url");
                // Widget nodes are created at once only for a layout control created in this
                // document; addLayoutNode calls createWidgetNodes again later, which then finds
                // the ID and URL already consumed.
                if(_create){
	                if (_currentLayoutNode instanceof LayoutControl) {
	                    createWidgetNodes((LayoutControl)_currentLayoutNode);
	                }
                }
            } else if ("in-reply-to".equalsIgnoreCase(localName)
                || "thr:in-reply-to".equalsIgnoreCase(qualifiedName)) {
                // LMS expects information about the parent node inline in xml
                // format;
                // we need to fetch the uri including the parent layout node id
                // on :uri from the
                // in-reply-to header in order to be able to identify the parent
                // layout node
                int uriIndex = atts
                    .getIndex("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions", "uri");

                // if the namespace is not available, just check for :uri
                if (uriIndex == -1) {
                    // The fallback scan takes the first attribute whose qualified name contains
                    // :uri, for example x:uri, whatever its namespace.
                    for (int i = 0; i < atts.getLength(); i++) {
                        if (atts.getQName(i).contains(":uri")) {
                            uriIndex = i;
                            break;
                        }
                    }
                }
                String relUri = (uriIndex != -1) ? atts.getValue(uriIndex) : null;

                if (relUri == null) {
                    throw new SAXException("No parent node ID specified.");
                } else {
                    try {
                        // The parent URI is parsed the same way as the request URI; its layout
                        // node ID must resolve to an existing node or parsing stops.
                        LayoutModelURI modelURI = (LayoutModelURI)ModelURIFactory.getModelURI(new URI(relUri));
                        ObjectID parentID = modelURI.getLayoutNodeID();
                        _parentLayoutNode = _layoutModelController
                        .getLocator().findByID(parentID);

                        if (_parentLayoutNode == null) {
                            throw new SAXException("No valid parent node ID specified.");
                        }
                    } catch (URISyntaxException e) {
                        // Malformed URI text is reported with a fixed message that does not carry
                        // the cause.
                        throw new SAXException("No valid parent uri specified.");
                    }
                }
            }
        }
        // begin code section guard by logger check
        if (loggable) {
            LOGGER.exiting(LOG_CLASS,
                "startElementEx(namespaceURI, localName, qualifiedName, atts)");
        }
        // end code section guard by logger check
    }

    /**
     * End of an entry leaves entry mode, so later elements are ignored by startElementEx, then
     * inserts and reports the pending node.
     */
    @Override
    protected void handleEndElementEntry() throws SAXException {
        _atomEntryStarted = false;
        try {
            addLayoutNode();
        } catch (Exception e) {
            throw new SAXException(e);
        }
    }

    /**
     * At atom:id end, flushes any pending node, then selects the node this entry describes: for
     * POST an existing node with the given server ID or a new layout control, for PUT an existing
     * node that must be found. Editor access on the page is required in each case that selects or
     * creates a node.
     */
    @Override
    protected void handleEndElementId() throws SAXException {

        // begin code section guard by logger check
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "handleEndElementId()", new Object[] {});
        }
        // end code section guard by logger check

        if (!_atomEntryStarted) {
            return;
        }
        try {
            // A node still current is inserted before the per-entry state is cleared below, so its
            // changes are not lost.
            addLayoutNode();
        } catch (Exception e) {
            throw new SAXException(e);
        }

        if (loggable) {
            LOGGER.log(LOG_LEVEL, "Request method: {0}", _requestMethod);
        }
        _currentLayoutNode = null;
        _currentWidgetInstanceNode = null;
        // Metadata read before atom:id is discarded here; only metadata after it reaches this
        // entry's node.
        _metadataCache.clear();

        try {
            if (_requestMethod.equalsIgnoreCase("POST")) {
                // The entry ID text comes from the character buffer collected for atom:id.
                String nodeId = Utils.parseAtomEntryId(new String(
                    _currentCharBuffer));

                // The override wins over the ID in the body, including when the override is itself
                // a client ID.
                if (_idOverride != null) {
                    nodeId = _idOverride;
                }

                if (loggable) {
                    LOGGER.log(LOG_LEVEL, "ElementId in Body: {0}", nodeId);
                }

                // Lookups are made only for non-null server IDs; a null or client ID always leads
                // to creating a node below.
                boolean isClientID = Utils.isClientID(nodeId);
                if (nodeId != null && !isClientID) {
                    ObjectID layoutNodeId = getService().generateID(
                        nodeId, null);
                    LayoutNode layoutNode = _layoutModelController
                        .getLocator().findByID(layoutNodeId);

                    if (loggable) {
                        LOGGER.log(LOG_LEVEL,
                            "Lookup for page with elementId -> " + "{0} [{1}]",
                            new Object[] { layoutNode,
                                (layoutNode != null) ? layoutNode.getObjectID()
                                    : "n/a" });
                    }

                    if (layoutNode != null) {
                        NavigationNode rootNode = _navigationModelController
                            .getLocator().findByID(_layoutInputSource.getPageID());
                        Collection<AcPermission> permissionCol = rootNode
                            .getAllowedAccess();

                        // check if user has permissions edit this navigation
                        // node
                        if (permissionCol == null
                            || !permissionCol.contains(AcPermission.EDITOR)) {
                            throw new NotAuthorizedException(
                                "USER_NOT_AUTHORIZED_ERROR_1");
                        }
                        if (loggable) {
                            LOGGER.log(LOG_LEVEL, "Reusing found node"
                                + " for further processing");
                        }
                        // Existing nodes are edited through the modifiable node from the
                        // controller; for a layout control its widget instance becomes current
                        // too, so title and description update the existing widget.
                        _currentLayoutNode = _layoutModelController
                            .getModifiableNode(layoutNode);
                            if (_currentLayoutNode instanceof LayoutControl) {
                        	WidgetWindowNode widgetWindow = _widgetModelController.getWidgetWindow((LayoutControl)_currentLayoutNode);
                            _currentWidgetInstanceNode = _widgetModelController
                            	.getModifiableNode(_widgetModelController.getWidgetInstance(widgetWindow));
                            }
                    }
                }

                // Reached for a null or client ID, or for a server ID with no stored node; the new
                // layout control is created with no creation context.
                if (_currentLayoutNode == null) {
                    // check permissions
                    NavigationNode rootNode = _navigationModelController
                        .getLocator().findByID(_layoutInputSource.getPageID());
                    Collection<AcPermission> permissionCol = rootNode.getAllowedAccess();
                    // check if user has permissions to create in this navigation node
                    if (permissionCol == null || !permissionCol.contains(AcPermission.EDITOR)) {
                    	throw new NotAuthorizedException("USER_NOT_AUTHORIZED_ERROR_1");
                    }
                    if (loggable) {
                        LOGGER.log(
                            LOG_LEVEL,
                            "No node was specified or the specified "
                            + "node was not found, creating a new one.");
                    }

                    // _create tells startElementEx and addLayoutNode that this node is new.
                    _create = true;
                    _currentLayoutNode = _layoutModelController
                        .create(LayoutControl.class, null);
                }

                // Records the created node's ObjectID against the client ID sent in the body, so
                // the response can relate the client's ID to the new node.
                if (isClientID) {
                    // create an entry in the mapping to be able to map
                    // client-id to server-id
                    _layoutInputSource.addClientID(_currentLayoutNode
                        .getObjectID(), nodeId);
                }
            } else if (_requestMethod.equalsIgnoreCase("PUT")) {
                // PUT only updates: the ID must name an existing node, and the permission check
                // comes before the lookup.
                String cachedId = Utils.parseAtomEntryId(new String(
                    _currentCharBuffer));
                if (cachedId != null) {
                	// check permission
                    NavigationNode rootNode = _navigationModelController
                        .getLocator().findByID(_layoutInputSource.getPageID());
                    Collection<AcPermission> permissionCol = rootNode
                        .getAllowedAccess();
                    if (permissionCol == null
                        || !permissionCol.contains(AcPermission.EDITOR)) {
                        throw new NotAuthorizedException(
                            "USER_NOT_AUTHORIZED_ERROR_1");
                    }
                    
                    ObjectID layoutNodeId = getService().generateID(cachedId, null);
                    LayoutNode layoutNode = _layoutModelController
                        .getLocator().findByID(layoutNodeId);

                    // if node was not found, then throw an error
                    if (layoutNode == null) {
                        // An unknown ID is an error here instead of a reason to create a node.
                        throw new ObjectIDNotFoundException(layoutNodeId);
                    }

                    // retrieve & update layoutNode
                    _currentLayoutNode = _layoutModelController
                        .getModifiableNode(layoutNode);
                        // Same as POST, except that the window and instance are looked up through
                        // the widget model rather than the widget controller.
                        if (_currentLayoutNode instanceof LayoutControl) {
                    	WidgetWindowNode widgetWindow = _widgetModel.getWidgetWindow((LayoutControl)_currentLayoutNode);
                        _currentWidgetInstanceNode = _widgetModelController
                        	.getModifiableNode(_widgetModel.getWidgetInstance(widgetWindow));
                        }                    
                }
            }
            // cache the latest LayoutNodeId (info for future feed)
            _lastNavigatioNodeId = _currentLayoutNode.getObjectID()
                .getIdentifier();
            
            // in case we are replacing the node, remove possible cached title and description 
            if(_updateType.equalsIgnoreCase("replace")&& _currentLayoutNode instanceof ModifiableLayoutControl && _currentWidgetInstanceNode != null){
            	// With update type replace, the stored title and description items are removed
            	// first, so only those sent in this entry remain.
            	ModifiableItemSet currentitemSet = null;
            	currentitemSet = (ModifiableItemSet) _currentWidgetInstanceNode.getItemSet("idescriptor"); 
            	if(currentitemSet != null ){
            		currentitemSet.removeItem("title");
        			currentitemSet.removeItem("description");
            	}
            }
            
        } catch (Exception e) {        	
            // Any failure, including a missing permission or a PUT with no entry ID leaving no
            // current node, ends parsing as a SAXException.
            throw new SAXException(e);
        }

        // begin code section guard by logger check
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "handleEndElementId()");
        }
        // end code section guard by logger check

    }

    /**
     * Writes or removes localized titles on the current widget instance's idescriptor item set,
     * one value per locale present in _localization.
     */
    @Override
    protected void handleEndElementTitle() throws SAXException {
        // we cache the title on atom:title
    	if (_currentWidgetInstanceNode != null && _localization != null) {	
            try {
            	// PUT with update type DELETE removes the title for each locale sent and keeps
            	// other locales; without an item set there is nothing to remove.
            	if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
            		ModifiableItemSet currentitemSet = null;
                	currentitemSet = (ModifiableItemSet) _currentWidgetInstanceNode.getItemSet("idescriptor"); 
                	if(currentitemSet == null ){
                		return;
                	}
	                // remove translated atom:title information for delete
	                Collection<Locale> availableLocales = _localization.keySet();
	            	for (Iterator iterator = availableLocales.iterator(); iterator.hasNext();) {
						Locale locale = (Locale) iterator.next();
						currentitemSet.removeItemValue("title", locale);	                	
					}
            	}
            	else {
	            	ModifiableItemSet currentitemSet = null;
	            	currentitemSet = (ModifiableItemSet) _currentWidgetInstanceNode.getItemSet("idescriptor"); 
	            	if(currentitemSet == null){
	            		currentitemSet=_currentWidgetInstanceNode.addItemSet("idescriptor");
	            	}
	            	else {
						// Otherwise the item set is rebuilt, which also drops items stored earlier
						// such as a description; handleEndElementDescription only extends the set,
						// so the title must come first in an entry for both to remain.
						_currentWidgetInstanceNode.removeItemSet("idescriptor");
						currentitemSet = _currentWidgetInstanceNode.addItemSet("idescriptor");
	            	}
	                // cache translated atom:title information
	            	Collection<Locale> availableLocales = _localization.keySet();
	            	for (Iterator iterator = availableLocales.iterator(); iterator.hasNext();) {
						Locale locale = (Locale) iterator.next();
			            currentitemSet.removeItemValue("title", locale);
	            		currentitemSet.setItemValue("title", _localization.get(locale), locale);
					}
	            	
	                // mashups requires one title in default/server locale 
	            	if (_requestMethod.equalsIgnoreCase("POST") && _localization.get(SERVER_LOCALE) == null ) {	
	                	// For POST with no title in SERVER_LOCALE, the request locale's title is
	                	// copied to it, failing that the first locale the key set yields; for
	                	// example titles in de and fr with a request in en copy one of those two.
	                	Locale reqLocale = _request.getLocale();
	                	String defaultTitleValue = _localization.get(reqLocale);
	                	
				    	if (defaultTitleValue == null) {
				    		for (Iterator iterator = availableLocales.iterator(); iterator.hasNext();) {
								Locale locale = (Locale) iterator.next();
								defaultTitleValue = _localization.get(locale);
								break;
							}
				    	}
	            		currentitemSet.setItemValue("title", defaultTitleValue,SERVER_LOCALE);
	            	}
            	}
            } catch (Exception e) {
                throw new SAXException(e);
            }
        }

    }

    /**
     * Same handling as the title for atom:description, except the item set is reused rather than
     * rebuilt, so a title already stored stays.
     */
    @Override
    protected void handleEndElementDescription() throws SAXException {
        // we cache the description on atom:description
		if (_currentWidgetInstanceNode != null && _localization != null) {	
            try {
            	// PUT with update type DELETE removes only the descriptions for the locales sent.
            	if (_requestMethod.equalsIgnoreCase("PUT") && _updateType.equalsIgnoreCase("DELETE")) {
            		ModifiableItemSet currentitemSet = null;
                	currentitemSet = (ModifiableItemSet) _currentWidgetInstanceNode.getItemSet("idescriptor"); 
                	if(currentitemSet == null ){
                		return;
                	}
	            	// remove translated atom:description information for delete           	
		        	Collection<Locale> availableLocales = _localization.keySet();
		        	for (Iterator iterator = availableLocales.iterator(); iterator.hasNext();) {
						Locale locale = (Locale) iterator.next();
						currentitemSet.removeItemValue("description", locale);
					}
            	}
            	else {
                	ModifiableItemSet currentitemSet = null;
                	currentitemSet = (ModifiableItemSet) _currentWidgetInstanceNode.getItemSet("idescriptor"); 
                	if(currentitemSet == null ){
                		currentitemSet = _currentWidgetInstanceNode.addItemSet("idescriptor");
                        
                	}	

		        	// cache translated atom:description information
		        	Collection<Locale> availableLocales = _localization.keySet();
		        	for (Iterator iterator = availableLocales.iterator(); iterator.hasNext();) {
						Locale locale = (Locale) iterator.next();
	                	currentitemSet.setItemValue("description", _localization.get(locale), locale);
					}
		        	
                	// mashups requires one description in default/server locale
                	if (_requestMethod.equalsIgnoreCase("POST") && _localization.get(SERVER_LOCALE) == null  ) {	
	                	// Same server-locale default as for the title: the request locale's value
	                	// first, otherwise the first locale iterated.
	                	Locale reqLocale = _request.getLocale();
	                	String defaultDescValue = _localization.get(reqLocale);
	            		if (defaultDescValue == null) {
				    		for (Iterator iterator = availableLocales.iterator(); iterator.hasNext();) {
								Locale locale = (Locale) iterator.next();
								defaultDescValue = _localization.get(locale);
								break;
							}
	            		}
	            		currentitemSet.setItemValue("description", defaultDescValue,SERVER_LOCALE);
                	}
            	}
            } catch (Exception e) {
                throw new SAXException(e);
            }
        }
    }

    /**
     * Reads links of the current entry: rel next names the following sibling, and rel related with
     * an extension rel of skin names a theme and skin to set on a layout control. Links arriving
     * while no node is current are ignored.
     */
    @Override
    protected void handleStartElementLink(String namespaceUri, String rel,
        String qualifiedName, String type, String hreflang, String title,
        Attributes atts) throws SAXException {

        if (_currentLayoutNode != null) {
            String extensionsRel = null;
            String extensionsuri = null;

            int relIndex = atts
                .getIndex("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions",
                    "rel");
            // if the namespace is not available, just check for :rel
            if (relIndex != -1) {
                // A namespaced match is kept only if its qualified name contains :rel; otherwise
                // the loop below takes the first attribute whose qualified name contains :rel, for
                // example x:rel.
                String qname = atts.getQName(relIndex);
                if (qname != null && !qname.contains(":rel")) {
                    relIndex = -1;
                }
            }
            if (relIndex == -1) {
                for (int i = 0; i < atts.getLength(); i++) {
                    if (atts.getQName(i).contains(":rel")) {
                        relIndex = i;
                        break;
                    }
                }
            }

            extensionsRel = (relIndex != -1) ? atts.getValue(relIndex) : null;

            int uriIndex = atts
                .getIndex("http://www.ibm.com/xmlns/prod/lotus/mashups/v1.0/extensions",
                    "uri");
            // if the namespace is not available, just check for :uri
            if (uriIndex != -1) {
                // Same two-step lookup as for rel, applied to the extension uri attribute.
                String qname = atts.getQName(uriIndex);
                if (qname != null && !qname.contains(":uri")) {
                    uriIndex = -1;
                }
            }
            if (uriIndex == -1) {
                for (int i = 0; i < atts.getLength(); i++) {
                    if (atts.getQName(i).contains(":uri")) {
                        uriIndex = i;
                        break;
                    }
                }
            }

            extensionsuri = (uriIndex != -1) ? atts.getValue(uriIndex) : null;
            try {
                if (rel != null && rel.equalsIgnoreCase("next")) {
                    // parseId splits the extension uri into component IDs; index 1 is taken as the
                    // next node's ID.
                    String[] componentIds = com.ibm.mm.framework.rest.next.utils.Utils
                        .parseId(extensionsuri);
                    ObjectID nextId = getService().generateID(
                        componentIds[1], null);
                    _nextLayoutNode = _layoutModelController
                        .getLocator().findByID(nextId);
                }
                // check if we have a skin link; if yes, look up the skin
                // and set it on this layout control
                if (rel != null && rel.equalsIgnoreCase("related")
                    && extensionsRel != null
                    && extensionsRel.equalsIgnoreCase("skin") && _currentLayoutNode instanceof ModifiableLayoutControl) {
                    // For skins, index 0 names the theme and index 1 the skin; each is passed as
                    // both identifier and unique name so a failed ID lookup can retry by unique
                    // name.
                    String[] componentIds = com.ibm.mm.framework.rest.next.utils.Utils
                        .parseId(extensionsuri);
                    ObjectID themeId = getService().generateID(
                        componentIds[0], componentIds[0]);
                    ObjectID skinId = getService().generateID(
                        componentIds[1], componentIds[1]);

                    // The theme provider comes from the model activator under its model key rather
                    // than from the constructor.
                    ThemeModelProvider themeModelProvider = (ThemeModelProvider) Activator
                        .getModelProvider("com.ibm.mashups.model.theme");
                    ThemeModel themeModel = themeModelProvider.getThemeModel();
                    Theme theme = themeModel.getLocator().findByID(
                        themeId);
                    if (theme == null) {
                        theme = themeModel.getLocator().findByUniqueName(
                            themeId.getUniqueName());
                        if (theme == null) {
                            throw new ObjectIDNotFoundException(themeId);
                        }
                    }
                    SkinModel skinModel = themeModel.getSkinModel(theme);
                    Skin skin = skinModel.getLocator().findByID(skinId);
                    if (skin == null) {
                        skin = skinModel.getLocator().findByUniqueName(
                            skinId.getUniqueName());
                        if (skin == null) {
                            throw new ObjectIDNotFoundException(skinId);
                        }
                    }
                    ((ModifiableLayoutControl) _currentLayoutNode).setSkin(skin
                        .getObjectID());
                }

            } catch (Exception e) {
                // Any failure, such as an unparsable uri or an unknown theme or skin, stops
                // parsing.
                throw new SAXException(e);
            }
        }
    }

    @Override
    protected void handleStartElementMetadata(Attributes atts)
        throws SAXException {
        // The name persists until the next metadata element and is used by both end handlers
        // below.
        _currentMetadataName = atts.getValue("name");

    }

    @Override
    protected void handleEndElementMetadata() throws SAXException {
        // Stores the element text as the value when it is non-empty and a node is current; a later
        // entry with the same name replaces the earlier one.
        if (_currentMetadataName != null && _currentCharBuffer != null
            && _currentCharBuffer.length() > 0 && _currentLayoutNode != null) {
            // handle metadata in terms of string value
            _metadataCache.put(_currentMetadataName, new String(
                _currentCharBuffer));
        }
    }

    @Override
    protected void handleStartElementMetadataValue(Attributes atts)
        throws SAXException {
        _currentMetadataValue = atts.getValue("value");

        // Clearing the buffer makes handleEndElementMetadata skip the text unless new character
        // data fills it, so the value attribute is what gets stored.
        _currentCharBuffer = null;
    }

    @Override
    protected void handleEndElementMetadataValue() throws SAXException {
        // Stores the value attribute under the current name only when both are non-empty and a
        // node is current.
        if (_currentMetadataName != null && _currentMetadataValue != null
            && _currentMetadataValue.length() > 0
            && _currentLayoutNode != null) {
            _metadataCache.put(_currentMetadataName, _currentMetadataValue);
        }
    }

    /**
     * Finishes the current node: for POST or PUT with a known parent it may swap in a node bound
     * to the override ID, saves IDs for handleEndOfDocument, replaces metadata and inserts the
     * node; then it reports the node, attaches widget nodes to layout controls and clears
     * per-entry references. Nothing happens while no node is current.
     */
    protected void addLayoutNode() throws CannotInsertNodeException,
        ObjectNotFoundException, SAXException {

        // begin code section guard by logger check
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if (loggable) {
            LOGGER.entering(LOG_CLASS, "addLayoutNode()", new Object[] {});
        }
        // end code section guard by logger check

        if (_currentLayoutNode != null) {
            if (_requestMethod.equalsIgnoreCase("POST") || _requestMethod.equalsIgnoreCase("PUT")) {
                // Without a parent the node is reported but not inserted, and its metadata is not
                // written.
                if (_parentLayoutNode != null) {

                    if (loggable) {
                        LOGGER.log(LOG_LEVEL,
                            "Inserting node {0} into model. "
                            + "Parent: {1}; NextNode {2}", new Object[] {
                                _currentLayoutNode, _parentLayoutNode,
                                _nextLayoutNode });
                    }

                    if (_idOverride != null && !Utils.isClientID(_idOverride)) {
						// update operation on server ID - set the ID 
						ObjectID layoutID = getService().generateID(
								_idOverride, null);
						// Context that binds a newly created node to the override ID.
						_associatedLayout = new MyAssociatedLayoutCreationContext(
								layoutID);
                    }
                    // Only a node created in this document is replaced, and the current widget
                    // instance is cleared along with it.
                    if (_associatedLayout != null && _create) {
	                    try {
	                        _currentLayoutNode = _layoutModelController
	                        	.create(LayoutNode.class, _associatedLayout);
	                        _currentWidgetInstanceNode = null;
	                    } catch (Exception e) {
	                            throw new SAXException(e);
	                    }
                    }
                    // Saved so handleEndOfDocument can insert the last node again; parent and next
                    // are kept as IDs.
                    __currentLayoutNode = _currentLayoutNode;
                    if(_parentLayoutNode != null){
                    __parentLayoutNodeId = _parentLayoutNode.getObjectID();
                    }else{
                    __parentLayoutNodeId = null;
                    }
                    if(_nextLayoutNode != null){
                    __nextLayoutNodeId = _nextLayoutNode.getObjectID();
                    }
                    else{
                    __nextLayoutNodeId = null;
                    }
                    // cache meta-data consumed during atom parsing and attach it
                    // to the ModifiableLayoutNode
                    try {
                        // Metadata is replaced, not merged: all names are removed, then each
                        // cached pair is written.
                        ModifiableMetaData modMD = _currentLayoutNode.getModifiableMetaData();
                        // first we need to clear all existing meta data
                        // entries
                        modMD.removeNames();
                        Iterator<String> it = _metadataCache.keySet().iterator();
                        while (it.hasNext()) {
                            String currentKey = it.next();
                            modMD.setValue(currentKey, 
                                _metadataCache.get(currentKey));
                        }
                    } catch (Exception e) {
                        throw new SAXException(e);
                    }
                    // end of metadata 
                    _layoutModelController.insert(_currentLayoutNode,
                            _parentLayoutNode, _nextLayoutNode);
                    
                    
                }
            }

            // Every current node is reported whether or not it was inserted; the first one
            // reported becomes the response's target node.
            _layoutInputSource.addLayoutNode(_currentLayoutNode);
            if (_layoutInputSource.getTargetNode() == null) {
                _layoutInputSource.setTargetNode(_currentLayoutNode);
            }
            

            // Layout controls get widget nodes from the last layout-control attributes, if they
            // have not been consumed yet.
            if(ModifiableLayoutControl.class.isInstance(_currentLayoutNode)){
	            ModifiableLayoutControl amlc = (ModifiableLayoutControl)_currentLayoutNode;
	            createWidgetNodes(amlc);
            }

            // Clearing here makes the next entry start without inheriting this node's parent or
            // sibling.
            _currentLayoutNode = null;
            _currentWidgetInstanceNode = null;
            _parentLayoutNode = null;
            _nextLayoutNode = null;
        }

        // begin code section guard by logger check
        if (loggable) {
            LOGGER.exiting(LOG_CLASS, "addLayoutNode()");
        }
        // end code section guard by logger check

    }
    
    /**
     * Creates a widget instance and window for a layout control from the widget ID or URL taken
     * from layout-control, consuming both so a repeated call adds nothing. The instance goes under
     * the definition and the window under the instance.
     */
    public void createWidgetNodes(LayoutControl llc){
	    String compactWidgetID=null;
	    if(_widgetID != null){
	    	compactWidgetID = _widgetID;
	    	// Keeps only the part after the last colon, so a:b:c becomes c; a colon at index 0 is
	    	// left in place.
	    	int colonIndex = compactWidgetID.lastIndexOf(':');
	    	if(colonIndex > 0) compactWidgetID = compactWidgetID.substring(colonIndex+1);
	    	_widgetID = null;
	    }
	    try {
		    WidgetDefinitionNode widgetDefinition = null;
		    if(compactWidgetID != null){
		    	widgetDefinition = _widgetModel.getLocator().findWidgetDefinitionByWidgetID(compactWidgetID);
		    }
		    // The URL is used only when the ID gives no definition; it is converted to a local URL
		    // for the request, looked up, and fetched when the model does not know it.
		    if(widgetDefinition == null && _widgetURL != null){
                // convert the widget url to a local url before the lookup
		    	String _finalWidgetURL = ContextUtil.convertToLocalURL(_request, _widgetURL);
		    	widgetDefinition = _widgetModel.getLocator().findWidgetDefinitionByURL(_finalWidgetURL);
		    	if(widgetDefinition == null){
			    	widgetDefinition = UrlWidgetProcessor.fetchWidgetDefinition(_finalWidgetURL, _layoutModelFeed.getContext());		    		
		    	}
		    	_widgetURL = null;
		    }
		    _widgetURL = null;
		    if(widgetDefinition != null){

		    	// Both nodes are created by the widget controller and stored by its commit in
		    	// handleEndOfDocument.
		    	ModifiableWidgetInstanceNode newWidgetInstanceNode = (ModifiableWidgetInstanceNode) _widgetModelController
				.create(WidgetInstanceNode.class, null);
		        
		        // we have found the widget definition, which also indicates that 
		        // we have to create a widget window assigned to the layout node
		        WidgetWindowCreationContext widgetWindowCreationContext = new WidgetWindowCreationContext(
		        		llc.getObjectID(), llc.getPageID());
		        // The window is tied to the layout control's ID and page through the creation
		        // context.
		        ModifiableWidgetWindowNode newWidgetWindowNode = (ModifiableWidgetWindowNode) _widgetModelController
		            .create(WidgetWindowNode.class, widgetWindowCreationContext);
		        
		        // insert the widget instance below the widget definition and the widget window below the widget instance
		        _widgetModelController.insert(newWidgetInstanceNode, widgetDefinition);
		        _widgetModelController.insert(newWidgetWindowNode, newWidgetInstanceNode);
		        // The new instance becomes current so later title and description elements fill
		        // its item set.
		        _currentWidgetInstanceNode = newWidgetInstanceNode;
		    }
	    }
	    catch (Throwable t) {
            // Any failure is printed and rethrown unchecked; it becomes a SAXException only where
            // the caller catches Exception.
            t.printStackTrace();
            throw new RuntimeException(t);
        }	    	
    }

    /**
     * Binds the input source and the reader to the base class's data source, so the response is
     * produced from the nodes reported during parsing.
     */
    @Override
    public DataSource getResponseDataSource() {
    	_respDataSource.setInputSource(_layoutInputSource);
    	_respDataSource.setXmlReader(_layoutModelFeed);
    	return _respDataSource;
    }

    /**
     * Creation context that only carries the ObjectID a new layout node is to be associated with.
     */
    private class MyAssociatedLayoutCreationContext implements
    AssociatedLayoutCreationContext {
    	
    	
		private ObjectID id;

		MyAssociatedLayoutCreationContext(ObjectID id) {

			this.id = id;
		}

		@Override
		public ObjectID getAssociatedFragmentIdentifier() {

			return this.id;
		}
	}
    
    /**
     * Fetches the identification service on first use and keeps it in idService for later calls.
     */
    private IdentificationService getService() {

		if (null == idService) {
			idService = com.ibm.mm.framework.persistence.Activator.getIdentificationService();
		}
		return idService;
    }

}
