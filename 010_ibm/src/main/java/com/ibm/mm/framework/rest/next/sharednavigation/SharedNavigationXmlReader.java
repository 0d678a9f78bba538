/*
 * Writes shared navigation nodes as an Atom feed by specializing NavigationXmlReader. It sets its
 * own feed title, ID prefix and collection title, and accepts only shared roots and shared pages
 * as valid nodes. It reports the shared root as the parent of every other node and adds an
 * alternate link for pages nested below another page. parse must run first, since it caches the
 * shared navigation root that addSpecialLinks and getParentNode compare against.
 */
package com.ibm.mm.framework.rest.next.sharednavigation;

import com.ibm.mashups.navigation.NavigationLocator;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.SharedNavigationPage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.navigation.NavigationInputSource;
import com.ibm.mm.framework.rest.next.navigation.NavigationXmlReader;
import com.ibm.mashups.atom.AtomXMLReaderFactory;

import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SharedNavigationXmlReader extends NavigationXmlReader {

    protected static final String COPYRIGHT =
        "Licensed Materials - Property of Examplesoft, " + //$NON-NLS-1$
        ", " + //$NON-NLS-1$
        "(C) 5724-U69 Copyright Examplesoft Inc. 2008, 2010 - " + //$NON-NLS-1$
        "All Rights reserved. US Government Users Restricted Rights - Use, duplication " + //$NON-NLS-1$
        "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc."; //$NON-NLS-1$

    private static final String LOG_CLASS = SharedNavigationXmlReader.class.getName();

    private static final Level LOG_LEVEL = Level.FINER;

    private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
  
    /**
     * Null until parse runs; it is set again from the navigation model of the input on each parse.
     */
    private SharedNavigationRoot sharedNavRoot = null;
    
    public SharedNavigationXmlReader(AtomXMLReaderFactory factory) throws SAXException {
        super(factory);
        // These inherited fields are overwritten after the superclass constructor has run.
        FEED_TITLE = "Examplesoft Mashups Shared Navigation Feed";
        FEED_ID_PREFIX = "snm:id:";
        COLLECTION_TITLE = "Collection of Shared Navigation Nodes";
    }

    @Override
    public void parse(InputSource input) throws SAXException, IOException {
        // The input must be a NavigationInputSource whose model has been set, as
        // SharedNavigationXmlDataSource.reset does; any other InputSource fails on the cast.
        sharedNavRoot = ((NavigationLocator) ((NavigationInputSource) input).getNavigationModel().getLocator()).findSharedNavigationRoot();
        super.parse(input);
    }
    
    @Override
    protected boolean isValidNode(NavigationNode node){
        if( node instanceof SharedNavigationRoot || node instanceof SharedNavigationPage)
            return true;
        else
            return false;
    }

    @Override
    protected void addSpecialLinks(String path, Map<String, String[]> parameterMap, final NavigationNode currentNode)
            throws SAXException {
        
        boolean isFinerLevel = LOGGER.isLoggable(LOG_LEVEL);
        
        if (isFinerLevel) {
        LOGGER.entering(LOG_CLASS, "addSpecialLinks(urlPath, node)", new Object[] { path, parameterMap, currentNode +
                    " [" + currentNode.getObjectID() + "]"});
          }

        if (isFinerLevel) {
            LOGGER.log(LOG_LEVEL, "SharedRoot node is {0} [{1}]", new Object[]{sharedNavRoot, sharedNavRoot.getObjectID()});

          }

        // A null node or the shared root gets no extra link.
        if (currentNode == null || (currentNode instanceof SharedNavigationRoot) ){
            if (isFinerLevel) {
                LOGGER.exiting(LOG_CLASS, "addSpecialLinks(urlPath, node)", "IsSharedNavRoot" );
              }

            return;
        }
        
        if (isFinerLevel) {
            LOGGER.log(LOG_LEVEL, "Node is {0} [{1}]", new Object[]{currentNode, currentNode.getParentID()});

          }

        
        // Only pages whose parent is not the shared root get the link. For example, a page with
        // identifier abc gets a link to path?uri=nm:id:abc, with the digest parameter added from
        // parameterMap by ContextUtil, and the link carries ext:rel=linked and ext:uri=nm:id:abc.
        if(currentNode.getParentID() != null &&
                (!currentNode.getParentID().equals(sharedNavRoot.getObjectID()))){
          
            // The shared attribute list is cleared first so that attributes from an earlier link
            // do not carry over.
            atts.clear();
            atts.addAttribute("", "ext:rel", "ext:rel",
                    "NMTOKEN", "linked");
            atts.addAttribute("", "ext:uri", "ext:uri",
                    "NMTOKEN", "nm:id:"
                            + currentNode.getObjectID().getIdentifier());
            
            atomHandler.startLink(ContextUtil.addDigestParameter(parameterMap, path + "?uri=" + "nm:id:"
                    + currentNode.getObjectID().getIdentifier()),
                    "alternate", "application/atom+xml", null, null, null, atts);
            atomHandler.endLink();
        }
       
        if (isFinerLevel) {
            LOGGER.exiting(LOG_CLASS, "addSpecialLinks(urlPath, node)");
          }
    }
    
    /**
     * Returns the shared navigation root as parent, except for the shared root itself.
     */
    @Override
    protected NavigationNode getParentNode(NavigationNode currentNode) {
        // Identifiers are compared as strings; only the shared root itself keeps the parent that
        // the superclass finds.
        if (currentNode.getObjectID().getIdentifier().equals(sharedNavRoot.getObjectID().getIdentifier())){
            return super.getParentNode(currentNode);
        }

        // Every other node is placed directly under the shared root, so nested pages appear one
        // level below it in the feed.
        return sharedNavRoot;
    }

}
