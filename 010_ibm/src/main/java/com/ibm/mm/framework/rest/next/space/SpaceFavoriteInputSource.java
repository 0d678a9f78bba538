package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

/**
 * Holds the per-request state and the favorite space nodes that the favorites feed reader reads.
 * One instance is reused across requests, so reset must run before each request fills it again.
 */
public class SpaceFavoriteInputSource extends InputSource {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Inc. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
	//holds the favorite space nodes
	protected List<SpaceNode> _nodes = null; 
	protected SpaceNode _spaceNode = null;

	protected SpaceModel _spaceModel = null;
	protected 	UserModelProvider userModelProvider = null; 
	
	protected HttpServletRequest _servletRequest = null;
	protected String _uri = null;
	protected String mode = null; 
	
	protected  Map<String, String[]> _params=null; 
	
	protected String[] uriParts = null;
	
	/** http request method*/
	protected String requestMethod = "GET";

	protected Locale locale = null;
	
	protected Context context;

	/**
	 * Reset the content of the <code>SpaceFavoriteInputSource</code>.
	 * @see com.ibm.mashups.rest.next.AbstractSinkContentHandler
	 */
	public void reset() {
		_servletRequest = null;
		_uri = null;
		_spaceNode = null;
		_spaceModel = null;
		_nodes = null;
		mode = null;
		uriParts = null;
		requestMethod = "GET";
		userModelProvider = null;
		context = null;
		// Clearing the cache makes the next favorite check reload the favorites of whichever user
		// the next request belongs to.
		_favorites = null;
	}
	
	private Set<String> _favorites=null;

	/**
	 * Favorites are kept in user metadata as space identifiers joined by ';'. For example, "a;b"
	 * gives the set {a, b}. A missing value gives an empty set. The user model provider and the
	 * request must be set before this is called.
	 */
	private void loadFavorites()
	{
		_favorites = new HashSet<String>();
		User user = userModelProvider.getCurrentUser(_servletRequest);	
		String favs = (user != null) ? user.getMetaData().getValue("com.ibm.mashups.user.hidden.FAVORITES") : null;
		if (favs != null) {
			String[] parts = favs.split(";");
			for(String fav : parts){
				_favorites.add(fav);
			}
		}
	}

	private boolean isFavorite(SpaceNode node) {
		if (node == null) {
			return false;
		}
		
		// The favorites are loaded at most once between resets. Later changes to the user metadata
		// in the same request are not seen here.
		if (_favorites == null) {
			loadFavorites();
		}
		// Membership is decided by the identifier string of the node's object ID.
		return _favorites.contains(node.getObjectID().getIdentifier());
	}

	/**
	 * Add a <code>SpaceNode</code> to the node list if it is a favorite of the current user.
	 */
	public void addSpaceFavoriteNode(SpaceNode node) {
		
		// The list is created on the first call even if the node is rejected. After any add, the
		// getter returns an empty list rather than null.
		if( _nodes == null ){
			_nodes = new ArrayList<SpaceNode>();
		}
		if (isFavorite(node) == true) {
			_nodes.add(node);
		}
	}

	/**
	 * Returns the list of <code>SpaceNode</code>s.
	 * @return The list of <code>SpaceNode</code>s.
	 */
	public List<SpaceNode> getSpaceNodes() {
		// This is null until addSpaceFavoriteNode has been called since the last reset.
		return _nodes;
	}
	
	/**
	 * Sets the <code>SpaceNode</code> if it is a favorite of the current user.
	 * @param node The <code>SpaceNode</code> to set.
	 */
	public void setSpaceFavoriteNode(SpaceNode node) {
		this.setSpaceFavoriteNode(node, false);
	}

	/**
	 * Sets the <code>SpaceNode</code> if it is a favorite or if forced.
	 * @param node The <code>SpaceNode</code> to set.
	 */
	public void setSpaceFavoriteNode(SpaceNode node, boolean forced) {
		// When forced, the favorites lookup is skipped and never loaded. A node that is not a
		// favorite leaves any previously set node unchanged.
		if (forced || isFavorite(node) == true){
			_spaceNode = node;
		}
	}

	/**
	 * Returns the <code>SpaceNode</code> that was set.
	 * @return The <code>SpaceNode</code>.
	 */
	public SpaceNode getSpaceNode() {
		return _spaceNode;
	}
	
	/**
	 * Sets the <code>SpaceModel</code>.
	 * @param model The <code>SpaceModel</code>.
	 */
	public void setSpaceModel(SpaceModel model) {
		_spaceModel = model;
	} 

	/**
	 * Returns the <code>SpaceModel</code>. 
	 * @return The <code>SpaceModel</code>. 
	 */
	public SpaceModel getSpaceModel() {
		return _spaceModel;
	}

	/** 
	 * Set the <code>HttpServletRequest</code>
	 * @param request The <code>HttpServletRequest</code>. 
	 */
	public void setRequest(HttpServletRequest request) {
		_servletRequest = request;
	}

	/** 
	 * Get the <code>HttpServletRequest</code>
	 * @return The <code>HttpServletRequest</code>
	 */
	public HttpServletRequest getRequest() {
		return _servletRequest;
	}
	
	/**
	 *  Set the URI for the request
	 *  @param uri The URI of the request
	 */
	public void setUri(String uri) {
		_uri = uri;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode){
		this.mode = mode;
	}

	/**
	 * set the query parameters
	 * @param params the query parameters
	 */
	public void setParameters(Map<String, String[]> params) {
		_params = params;
	}

	/**
	 * returns the query parameters
	 * @return the query parameters
	 */
	public Map<String, String[]> getParameters() {
		return _params;
	}

	public void setUriParts(String[] uriParts) {
		this.uriParts = uriParts;
	}

	public String[] getUriParts() {
		return uriParts;
	}
	
	/**
	 * set the http method type 
	 * @param requestMethod the HTTP method
	 */
	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	/**
	 * get the HTTP method used to trigger the request
	 * @return the HTTP method
	 */
	public String getRequestMethod() {
		return requestMethod;
	}
	
	public void setUserModelProvider(UserModelProvider provider) {
      this.userModelProvider = provider;	
	}

	public UserModelProvider getUserModelProvider() {
		return this.userModelProvider ;	
	}

	public Locale getLocale() {
		return this.locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
