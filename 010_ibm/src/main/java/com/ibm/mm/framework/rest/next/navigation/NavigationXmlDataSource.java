package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.SharedNavigationPage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mashups.rest.next.AbstractXmlDataSource;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTInputException;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTMalformedUriException;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.CacheControlDataSource;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Selects the navigation nodes for a read request from the URI and query parameters. The XML
 * reader renders them from the input source.
 */
public class NavigationXmlDataSource extends AbstractXmlDataSource 
{
    protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 "
            + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    private static final String NM_MAX_AGE_CONFIG_KEY = "http.nm.max-age";
	
	protected final NavigationModelProvider iNavigationModelProvider;
	protected final NavigationInputSource iNavigationInputSource;
    protected final XMLReader iNavigationXmlReader;

    private static final String NAV_NODE_NOT_FOUND_MSG = "Navigation node not found";  //$NON-NLS-1$
    private static final String NAV_NODE_SHARED = "The selected navigation node is not allowed";  //$NON-NLS-1$
    
	protected IdentificationService idService;

    public NavigationXmlDataSource(NavigationModelProvider iNavigationModelProvider, AtomXMLReaderFactory iAtomFactory) throws SAXException 
    {
    	this.iNavigationModelProvider =	iNavigationModelProvider;
    	this.iNavigationXmlReader = new NavigationXmlReader(iAtomFactory);
    	this.iNavigationInputSource = new NavigationInputSource();
	}

	@Override
	public InputSource getInputSource() throws IOException 
	{
		return iNavigationInputSource;
	}

	@Override
	public XMLReader getXmlReader() throws IOException 
	{
		return iNavigationXmlReader;
	}

	public String getContentType() 
	{
        return "application/atom+xml"; //$NON-NLS-1$
	}

	/**
	 * The order matters: reset, then resolve the target, compute the depth, collect the nodes, and
	 * only then apply rep and paging. An invalid rep therefore throws after the tree walk has
	 * already run.
	 */
	public void reset(URI uri, URI baseUri, Map<String, String[]> parameters, Context context) throws NavigationRESTMalformedUriException, ObjectNotFoundException, NavigationRESTInputException
	{
		// Reset the input source.
		iNavigationInputSource.reset();
	
		// Forward inputs to the NavigationXmlReader.
		((NavigationXmlReader) iNavigationXmlReader).setContext(context);
		((NavigationXmlReader) iNavigationXmlReader).setParameters(parameters);
		
	   	HttpServletRequest request = ContextUtil.getRequest(context);
	   	ContextUtil.getResponse(context);	   	
	   	
	   	//get the Navigation model for this request
	   	NavigationModel navModel = iNavigationModelProvider.getNavigationModel(request);
	   	String						nodeNameStr = 	null;
	   	
	   	int deepness = 1;
	    nodeNameStr = Utils.getTargetNode(uri);
	    NavigationNode targetNode = null;
	    // "collection" is matched ignoring case, while "default" must match exactly. Both select
	    // the root with unlimited depth and mark the result as a collection.
	    if (nodeNameStr.equalsIgnoreCase("collection") || nodeNameStr.equals("default")) //$NON-NLS-1$ //$NON-NLS-2$
	    {
		    deepness = Integer.MAX_VALUE;
		    iNavigationInputSource.setCollection(true);
	    	targetNode = (NavigationNode)navModel.getRoot();
	    }
	    else 
	    {
	    	// Only a lookup by node name stores the "nav_ID" request attribute.
	    	ObjectID objectID = getService().generateID(nodeNameStr, null);
	    	targetNode = navModel.getLocator().findByID(objectID);
	        //set this Node ID into the request attribute
	    	request.setAttribute("nav_ID", objectID.getIdentifier()); //$NON-NLS-1$
	    }
   	
	   	if(targetNode == null){
	   		//throw not found
	   		throw new NavigationRESTInputException(NAV_NODE_NOT_FOUND_MSG);
	   	}
	    
	    // Shared roots are refused outright. Shared pages are refused only when their parent is a
	    // shared root.
	    if (targetNode instanceof SharedNavigationRoot) {
	        throw new NavigationRESTInputException(NAV_NODE_SHARED);
	    }

	    if (targetNode instanceof SharedNavigationPage) {
	             if (targetNode.getParentID() != null &&
	                 (NavigationNode) navModel.getLocator().findByID( targetNode.getParentID() ) instanceof SharedNavigationRoot) {
	                 throw new NavigationRESTInputException(NAV_NODE_SHARED);
	             }
	    }


	    String[] levels = parameters.get("levels"); //$NON-NLS-1$
	    // Only the first levels value is read, and it overrides the collection default. "all" maps
	    // to Integer.MAX_VALUE and "-all" to Integer.MIN_VALUE. For example, levels=2 lists the
	    // target and its children, and levels=-2 lists the target and its parent.
	    if ((levels != null) && (levels[0] != null))
	    {
	        try
	        {
	        	if (levels[0].equalsIgnoreCase("all")) //$NON-NLS-1$
	        	{
	        		deepness 	= Integer.MAX_VALUE;
	        	}
	        	else if (levels[0].equalsIgnoreCase("-all")){ //$NON-NLS-1$
	        		deepness 	= Integer.MIN_VALUE;
	        	}	        	
	        	else
	        	{
		            // levels=0 still lists the target, because addNodesRecursively adds the node
		            // before it decrements the depth.
		            deepness = Integer.parseInt(levels[0]);	
	        	}
	        	
	        	
	        } catch(NumberFormatException nfe) {
	            throw new NavigationRESTMalformedUriException(nfe.getMessage());
	        }
	    }
	    iNavigationInputSource.setLevels(deepness);
	    
	    
	    String[] rep = parameters.get("rep"); //$NON-NLS-1$
	    String[] start = parameters.get("start"); //$NON-NLS-1$
	    String[] num = parameters.get("num"); //$NON-NLS-1$
	    
	    /* disable caching on request */
		String[] noCache = parameters.get("nocache"); //$NON-NLS-1$
		// Only the first nocache value counts. "true" in any letter case disables caching.
		if (noCache != null && Boolean.TRUE.toString().equalsIgnoreCase(noCache[0]))
		{
			setCachePolicy(CacheControlDataSource.CACHE_POLICY.NO_CACHE);
		}
	    
		
		// A negative depth walks up toward the root. Zero or a positive depth walks down through
		// the children.
		List<NavigationNode> nodes = new ArrayList<NavigationNode>();

		/* Add all nodes or parents based on the levels parameter */
		if(deepness < 0)
		{
			//get the parent nodes
			addParents(navModel, targetNode, nodes, deepness);
		}
		else
		{
			addNodesRecursively(navModel, targetNode, nodes, deepness);
		}

	    iNavigationInputSource.setNavigationNodes(nodes);
	    iNavigationInputSource.setTargetNode(targetNode);
	    iNavigationInputSource.setRequest(request);
	    
	    //if rep is set
		if(rep != null)
		{
	    	iNavigationInputSource.setRep(rep[0]);
	    }

		/* paging: index of the first entry */
		if(start != null)
		{
			// A non-numeric start or num throws NumberFormatException here, unlike levels. The
			// factory's general catch wraps it.
			iNavigationInputSource.setStart(Integer.parseInt(start[0]));
	    }

		/* paging: number of entries */
		if(num != null)
		{
			iNavigationInputSource.setNum(Integer.parseInt(num[0]));
	    }
		
	    iNavigationInputSource.setNavModel(navModel);
	}
	
	/**
	 * Recursively add all nodes based on the levels parameter
	 * @param model	the working model
	 * @param node the current added node
	 * @param nodes the output list
	 * @param deepness the deepness of the tree
	 * @throws ObjectNotFoundException 
	 */
	private void addNodesRecursively(NavigationModel model, NavigationNode node, List<NavigationNode> nodes, int deepness) throws ObjectNotFoundException
	{
		if (nodes == null)
		{
			return;
		}
		
		// A shared root is skipped together with its whole subtree.
		if (node instanceof SharedNavigationRoot)
		{
			return;
		}
		
		nodes.add(node);
		// The depth counts the current node. A depth of 1 lists just this node, and
		// Integer.MAX_VALUE lists the whole subtree.
		deepness--;
		//if already maxed or 0 then do not add children
		if (deepness > 0 && model.hasChildren(node))
		{	
			Iterator<?> children = model.getChildren(node).iterator();
			for (;children.hasNext();)
			{
				addNodesRecursively(model, (NavigationNode) children.next(), nodes, deepness);
			}
		}		
	}

	/**
	 * Add the node and its parents based on the levels parameter
	 * @param model	the working model
	 * @param node the current added node
	 * @param nodes the output list
	 * @param deepness the negated number of levels to walk up
	 * @throws ObjectNotFoundException 
	 */
	private void addParents(NavigationModel model, NavigationNode node, List<NavigationNode> nodes, int deepness) throws ObjectNotFoundException
	{
		if (nodes == null)
		{
			return;
		}
		
		// Each pass adds the current node, then steps to its parent. It stops above the root
		// (null) or at a shared root. For example, -3 lists the node, its parent and its
		// grandparent.
		while (deepness < 0)
		{
			if (node == null)
			{
				return;
			}
			
			if (node instanceof SharedNavigationRoot)
			{
				return;
			}
			
			//add to output list
			nodes.add(node);
			//up a level
			node = (NavigationNode) model.getParent(node);
			// Counting up from Integer.MIN_VALUE cannot overflow before reaching 0, so "-all"
			// simply walks to the top.
			deepness++;
		}
	}
	
	@Override
	public void dispose() {
	}
	
	private IdentificationService getService() 
	{
        // The service is looked up lazily, once per instance.
        if (idService == null) 
        	idService = Activator.getIdentificationService();
		return idService;
	}

	@Override
	public String getMaxAgeConfigKey() {

		return NM_MAX_AGE_CONFIG_KEY;
	}
	
}
