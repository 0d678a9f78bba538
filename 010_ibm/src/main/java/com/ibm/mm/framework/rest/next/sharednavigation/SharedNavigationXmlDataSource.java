/*
 * Prepares the input for an Atom feed of shared navigation nodes. reset resolves the target node
 * from the URI and checks that it belongs to the shared navigation model. It then reads the
 * levels, rep, start and num parameters, collects the nodes to emit by a depth-limited walk, and
 * stores all of it in one NavigationInputSource. getInputSource and getXmlReader hand out that
 * input source and the SharedNavigationXmlReader that reset has given the context and parameters,
 * so reset must run before either is read. Because reset first clears the input source, one
 * instance can be reset again for another request.
 */
package com.ibm.mm.framework.rest.next.sharednavigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationLocator;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.SharedNavigationPage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mashups.rest.next.AbstractXmlDataSource;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.navigation.NavigationInputSource;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTInputException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SharedNavigationXmlDataSource extends AbstractXmlDataSource {

    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
        ", " + //$NON-NLS-1$
        "(C) 5724-U69 Copyright Examplesoft Inc. 2008, 2010 - " + //$NON-NLS-1$
        "All Rights reserved. US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
        "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc."; //$NON-NLS-1$

    private static final String LOG_CLASS = SharedNavigationXmlDataSource.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

    private static final String SNM_MAX_AGE_CONFIG_KEY =
        "http.snm.max-age"; //$NON-NLS-1$
    
    private static final String NAV_NODE_NOT_FOUND_MSG =
        "Navigation node not found"; //$NON-NLS-1$
    
    private static final String NAV_NODE_NO_SHARED_NODE =
        "The specified navigation node is not part of shared navigation model"; //$NON-NLS-1$

    protected final NavigationModelProvider iNavigationModelProvider;

    protected final NavigationInputSource iNavigationInputSource;

    protected final XMLReader iNavigationXmlReader;
    
    /**
     * Fetched on first use by getService and kept for the lifetime of the instance.
     */
    protected IdentificationService idService;

    
    /**
     * The reader is built from the Atom factory here and is only configured later by reset; a
     * failure to create it surfaces as a SAXException.
     */
    public SharedNavigationXmlDataSource(NavigationModelProvider iNavigationModelProvider, AtomXMLReaderFactory factory)
            throws SAXException {
        super();
        this.iNavigationModelProvider = iNavigationModelProvider;
        this.iNavigationXmlReader = new SharedNavigationXmlReader(factory);
        this.iNavigationInputSource = new NavigationInputSource();
    }

    @Override
    public InputSource getInputSource() throws IOException {
        return iNavigationInputSource;
    }

    @Override
    public XMLReader getXmlReader() throws IOException {
        return iNavigationXmlReader;
    }

    public String getContentType() {
        return "application/atom+xml";
    }

    /**
     * parameterMap must be non-null, since it is read directly for levels, rep, start and num. The
     * node ID taken from uri is either "collection" or an ID that the identification service turns
     * into an object ID.
     */
    public void reset(URI uri, URI baseUri, Map<String, String[]> parameterMap, final Context context)
            throws NavigationRESTMalformedUriException, ObjectNotFoundException, NavigationRESTInputException {
        boolean isFinerLevel = LOGGER.isLoggable(LOG_LEVEL);

        if (isFinerLevel) {
            LOGGER.entering(LOG_CLASS, "reset(context)", new Object[] { context });
          }
        HttpServletRequest httpRequest = ContextUtil
            .getRequest(context);
        ContextUtil.getResponse(context);

        // Clearing the input source first drops the nodes and settings from any earlier reset, so
        // a reused instance does not mix results.
        iNavigationInputSource.reset();
        ((SharedNavigationXmlReader) iNavigationXmlReader).setContext(context);
        ((SharedNavigationXmlReader) iNavigationXmlReader).setParameters(parameterMap);

        NavigationModel navigationModel = iNavigationModelProvider
                .getNavigationModel(httpRequest);

        String nodeID = Utils.getTargetNode(uri);

        NavigationNode currentNode;
        // A default depth of 1 yields the target node alone, because the walk decrements before
        // descending: 1 becomes 0 and no children are visited.
        int level = 1;

        if (isFinerLevel) {
            LOGGER.log(LOG_LEVEL, "NodeID is {0}", nodeID);
          }
        // The literal "collection" selects the shared navigation root; any other value is treated
        // as a node ID.
        if (nodeID.equals("collection")) {
            NavigationLocator navLoc = (NavigationLocator) navigationModel.getLocator();
            currentNode =  (NavigationNode)navLoc.findSharedNavigationRoot();            
          } 
        else {                       
            ObjectID objId = getService().generateID(nodeID, null);
            currentNode = navigationModel.getLocator().findByID(objId);
          }
            // A missing node and a node outside the shared model are reported as distinct input
            // errors.
            if (currentNode == null){
                throw new NavigationRESTInputException(NAV_NODE_NOT_FOUND_MSG);
            }
            else if ((!(currentNode instanceof SharedNavigationPage)) && (!(currentNode instanceof SharedNavigationRoot))){
                throw new NavigationRESTInputException(NAV_NODE_NO_SHARED_NODE);
            }
        
        String[] values = parameterMap.get("levels");
        // Only the first levels value counts. For example, levels=2 gives the target and its
        // direct children, "all" removes the limit, and "x" becomes a malformed-URI error; 0 or
        // negative values act like 1.
        if (values != null && values[0] != null) {
            try {
                if (values[0].equalsIgnoreCase("all")) {
                    // "all" means no depth limit
                    level = Integer.MAX_VALUE;
                } else {
                    level = Integer.parseInt(values[0]);
                }
            } catch (NumberFormatException ex) {
                throw new NavigationRESTMalformedUriException(ex.getMessage());
            }
        }

        iNavigationInputSource.setLevels(level);

        // As with levels, only the first value of each of these parameters is used; an absent one
        // leaves the input source as reset left it.
        String[] repValues = parameterMap.get("rep");
        String[] skipValues = parameterMap.get("start");
        String[] topValues = parameterMap.get("num");

        // add requested nodes recursively
        if (isFinerLevel) {
            LOGGER.log(LOG_LEVEL, "Adding shared nodes below specified node");
          }
        List<NavigationNode> nodes = new ArrayList<NavigationNode>();
        addNodesRecursively(navigationModel, currentNode, nodes, level);
        
        // also add nodes of the NavigationRoot
        if (currentNode instanceof SharedNavigationRoot){
            if (isFinerLevel) {
                LOGGER.log(LOG_LEVEL, "The specified node is a SharedNavigationRoot, also adding shared nodes below NavigationRoot");
              }
            
            // Passing false means a SharedNavigationRoot met in this second walk is neither added
            // nor descended into, so the subtree already collected above is not added twice.
            addNodesRecursively(navigationModel, (NavigationNode)navigationModel.getRoot(), nodes, level, false);

        }
        
        iNavigationInputSource.setNavigationNodes(nodes);
        iNavigationInputSource.setTargetNode(currentNode);
        iNavigationInputSource.setRequest(httpRequest);
        if (repValues != null) {
            iNavigationInputSource.setRep(repValues[0]);
        }

        // A non-numeric "start" or "num" value is reported as a malformed URI, like "levels".
        try {
            if (skipValues != null) {
                iNavigationInputSource.setStart(Integer.parseInt(skipValues[0]));
            }
            if (topValues != null) {
                iNavigationInputSource.setNum(Integer.parseInt(topValues[0]));
            }
        } catch (NumberFormatException ex) {
            throw new NavigationRESTMalformedUriException(ex.getMessage());
        }
        // The model is stored last; SharedNavigationXmlReader.parse reads its locator to find the
        // shared root.
        iNavigationInputSource.setNavModel(navigationModel);

        if (isFinerLevel) {
            LOGGER.exiting(LOG_CLASS, "reset(context)");
          }
    }

    /**
     * Traverse model recurively and collect nodes.
     * 
     * @param model
     * @param currentNode
     * @param nodes
     * @param level
     */
    private void addNodesRecursively(NavigationModel model, NavigationNode currentNode, List<NavigationNode> nodes,
            int level) throws ObjectNotFoundException {
        // Starts with the flag set, so a SharedNavigationRoot at the start or below it is
        // collected and descended into like a shared page.
        addNodesRecursively(model, currentNode, nodes, level, true);
    }
    
    /**
     * Traverse model recurively and collect nodes.
     * 
     * @param model
     * @param currentNode
     * @param nodes
     * @param level
     * @param isSharedNavRoot
     */
    private void addNodesRecursively(NavigationModel model, NavigationNode currentNode, List<NavigationNode> nodes,
            int level, boolean isSharedNavRoot) throws ObjectNotFoundException {

        boolean isFinerLevel = LOGGER.isLoggable(LOG_LEVEL);
        
        // A null list means there is nowhere to collect, so nothing is walked.
        if (nodes == null) {
            return;
        }
        
        // Shared pages are always collected, and a shared root only when isSharedNavRoot is set.
        // Other nodes are not collected, but their children are still walked.
        if (currentNode instanceof SharedNavigationPage ||
                (isSharedNavRoot && currentNode instanceof SharedNavigationRoot)){

            if (isFinerLevel) {
                LOGGER.logp(LOG_LEVEL, LOG_CLASS, "addNodesRecursively(model, currentNode, nodes, level, isSharedNavRoot)",
                    "Adding node {0} isSharedNavRoot={1}", new Object[] { currentNode.getObjectID(), isSharedNavRoot } );
              }
              nodes.add(currentNode);
        } else if (currentNode instanceof SharedNavigationRoot){
            // With the flag cleared, a shared root ends this branch entirely.
            return;
        }
        
        // level counts the current node. It is decremented first, and children are visited only
        // while it stays above zero, so levels=3 covers the node, its children and its
        // grandchildren.
        if (--level > 0 && model.hasChildren(currentNode)) {
            for (Iterator<?> iterator = model.getChildren(currentNode).iterator(); iterator.hasNext();) {
                addNodesRecursively(model, (NavigationNode) iterator.next(), nodes, level, isSharedNavRoot);
            }
        }
    }

    @Override
    public void dispose() {
    }
    
    /**
     * Looked up once from the persistence Activator and cached in idService.
     */
    private IdentificationService getService(){
        if ( idService == null ){  
            idService = Activator.getIdentificationService();
        }
        return idService;

    }

    /**
     * Names the configuration entry for the max-age value of the shared navigation feed.
     */
    @Override
    public String getMaxAgeConfigKey() {
        return SNM_MAX_AGE_CONFIG_KEY;
    }

}
