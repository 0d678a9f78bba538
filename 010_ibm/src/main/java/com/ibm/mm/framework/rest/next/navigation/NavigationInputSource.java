package com.ibm.mm.framework.rest.next.navigation;

import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.rest.next.navigation.exception.NavigationRESTInputException;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

/**
 * This is not a stream of bytes or characters. It carries the selected nodes, target node,
 * request, representation mode and paging values to the data source's XML reader.
 */
public class NavigationInputSource extends InputSource
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , (C) 5724-U69 "
            + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
            + "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	
	
	protected List<NavigationNode> _nodes = null;
	protected HttpServletRequest _servletRequest = null;
	protected HttpServletResponse _servletResponse = null;	
	protected String _uri = null;
	/**
	 * These initial values must match the ones reset assigns, because reset is how an instance is
	 * reused for a new request.
	 */
	protected String _rep = "medium"; //$NON-NLS-1$
	protected String 	 _mdname 	= null;
	protected NavigationNode _targetNode = null;
	
	protected NavigationModel _navModel = null;
	
	/* paging support */
	protected int num = Integer.MAX_VALUE;
	/**
	 * The defaults start 0 and num Integer.MAX_VALUE mean no paging: every entry from the first
	 * one onward.
	 */
	protected int start = 0;
	protected boolean isCollection = false;
	/**
	 * With a depth of 1, only the target node itself is listed.
	 */
	protected int levels = 1;
	
	private static final String INVALID_MODE_MSG = "Invalid representation mode input";  //$NON-NLS-1$

	private static final LogMgr logger = Log.get(NavigationInputSource.class);
	

	/**
	 * Resets the input source.
	 */
	public void reset() 
	{
		final boolean trace = logger.isTraceEntryExitEnabled();
		if (trace) { logger.traceEntry("reset"); }//$NON-NLS-1$
		
		// Every field returns to its declared initial value, so nothing from the previous request
		// leaks into the next.
		_nodes 	= null;
		_servletRequest = null;
		_servletResponse = null;
		_uri	= null;
		_rep = "medium"; //$NON-NLS-1$
		_mdname 	= null;
		_targetNode = null;
		
		_navModel = null;

		/* paging support */
		num = Integer.MAX_VALUE;
		start = 0;
		isCollection = false;
		levels = 1;
		
		if (trace) { logger.traceExit("reset"); } //$NON-NLS-1$
	}
	
	/**
	 * clearNavigationNodes()
	 */
	public void clearNavigationNodes()
	{
		// This leaves an empty list rather than null, so getNavigationNodes returns an empty list
		// afterwards.
		_nodes = new ArrayList<NavigationNode>();
	}	
	
	/**
	 * addNavigationNode takes a NavigationNode, 
	 * add it into the list of NavigationNodes
	 * but first create the list if it is null.
	 * 
	 * @param node
	 */
	public void addNavigationNode(NavigationNode node)
	{
		final boolean trace = logger.isTraceEntryExitEnabled();
		if (trace) { logger.traceEntry("addNavigationNode", new Object[] {node}); }//$NON-NLS-1$
		
		// The list is created on first use. A list passed to setNavigationNodes is appended to
		// directly.
		if (_nodes == null)
		{
			_nodes = new ArrayList<NavigationNode>();
		}
		
		_nodes.add(node);
		
		if (trace) { logger.traceExit("addNavigationNode"); } //$NON-NLS-1$
	}
	
	
	/**
	 * setNavigationNodes takes a List of NavigationNodes
	 * and set it to its own _nodes list.
	 * 
	 * @param nodes - List of NavigationNodes
	 */
	public void setNavigationNodes( List<NavigationNode> nodes)
	{
		// The caller's list is stored by reference. Later addNavigationNode calls add to that same
		// list.
		_nodes = nodes;
	}	
	
	/**
	 * This sets the target NavigationNode.
	 * 
	 * @param node - The target NavigationNode of the REST request
	 */
	public void setTargetNode(NavigationNode node)
	{
		_targetNode = node;
	}
	
	/**
	 * This sets the HTTP Request.
	 * 
	 * @param request - the HttpServletRequest.
	 */
	public void setRequest(HttpServletRequest request)
	{
		_servletRequest = request;
	}
	
	/**
	 * This sets the HTTP Response.
	 * 
	 * @param res - the HttpServletResponse.
	 */
	public void setResponse(HttpServletResponse res)
	{
		_servletResponse = res;
	}
	

	/**
	 * This sets the representation mode "_rep" based on the user input.
	 * The user input is from the request parameter rep=mode{full,compact,medium}
	 * If the mode is out of the range of the list {full, compact, medium}, throw NavigationRESTInputException.
	 * 
	 * @param modeInput - the input Mode
	 * @throws NavigationRESTInputException
	 */
	public void setRep(String modeInput) throws NavigationRESTInputException
	{
		// Matching ignores case, but the value is stored as given, so getRep may return "FULL". A
		// null input throws NullPointerException.
		if( !(modeInput.equalsIgnoreCase("full")) //$NON-NLS-1$
		 && !(modeInput.equalsIgnoreCase("compact")) //$NON-NLS-1$
		 && !(modeInput.equalsIgnoreCase("medium"))) //$NON-NLS-1$
			throw new NavigationRESTInputException(INVALID_MODE_MSG);
		
		// if(rep == Full | Compact | Medium) 
		// 		rep=input;
		else
			_rep = modeInput;
	}
	
	/**
	 * This sets the target Mashup Utility Object Name
	 * 
	 * @param name - utility object name
	 * @throws NavigationRESTInputException
	 */
	public void setMdname(String name) throws NavigationRESTInputException
	{
		_mdname = name;
	}

	/**
	 * This sets the target Mashup Utility Object URI
	 * 
	 * @param uri - utility object uri
	 * @throws NavigationRESTInputException
	 */
	public void setUri(String uri) throws NavigationRESTInputException
	{
		_uri = uri;
	}	
	
	/**
	 * getNavigationNodes() returns the List of NavigationNodes
	 * 
	 * @return List of NavigationNodes
	 */
	public List<NavigationNode> getNavigationNodes() {
		return _nodes;
	}	
	
	/**
	 * getRequest() returns the HttpServletRequest
	 * 
	 * @return HttpServletRequest
	 */
	public HttpServletRequest getRequest() {
		return _servletRequest;
	}	
	
	/**
	 * getResponse() returns the HttpServletResponse
	 * 
	 * @return HttpServletResponse
	 */
	public HttpServletResponse getResponse() {
		return _servletResponse;
	}		
	
	/**
	 * getRep() returns the representation mode
	 * 
	 * @return String
	 */
	public String getRep() {
		return _rep;
	}

	/**
	 * getMdname() returns the target Mashup Utility Object name
	 * 
	 * @return String
	 */
	public String getMdname() {
		return _mdname;
	}
	
	/**
	 * getTargetNode()  gets the target node
	 * 
	 * @return NavigationNode
	 */
	public NavigationNode getTargetNode()
	{
		return _targetNode;
	}
	
	/**
	 * getNavigationModel()  gets the navigation model
	 * 
	 * @return NavigationModel
	 */
	public NavigationModel getNavigationModel()
	{
		return _navModel;
	}
	
	/**
	 * setNavModel() sets the navigation model
	 * 
	 * @param model - the NavigationModel
	 */
	public void setNavModel(NavigationModel model)
	{
		 _navModel = model;
	}
	
	/**
	 * Paging support.
	 */
	public int getNum(){
		return num;
	}
	
	public void setNum(int num){
		// No range check is made here or in the other paging setters. Negative values are stored
		// unchanged.
		this.num = num;
	}
	
	public int getStart(){
		return start;
	}
	
	public void setStart(int start){
		this.start = start;
	}
	
	public boolean isCollection(){
		return isCollection;
	}
	
	public void setCollection(boolean flag){
		isCollection = flag;
	}
	
	public int getLevels(){
		return levels;
	}
	
	public void setLevels(int levels){
		this.levels = levels;
	}


}
