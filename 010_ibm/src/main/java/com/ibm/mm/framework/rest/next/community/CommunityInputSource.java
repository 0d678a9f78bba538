/*
 * Carries the state of one community request: the servlet request, URI, parameters, mode, URI
 * parts and HTTP method, the community and user models, and either one community or a growing list
 * of communities. It extends the SAX InputSource type, so it can be passed where a parser input is
 * expected. Fields are filled through setters and read back through getters. reset returns most of
 * them to their initial values so an instance can serve another request.
 */
package com.ibm.mm.framework.rest.next.community;

import com.ibm.mashups.community.Community;
import com.ibm.mashups.model.CommunityModel;
import com.ibm.mashups.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

public class CommunityInputSource extends InputSource {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " +
		"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - All Rights reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Example Vendor.";
	/**
	 * Input source for community requests.
	 * It holds a single community (_community) and/or a list of communities (_nodes),
	 * together with the uri and parameters of the request for context.
	 */
	
	protected	List<Community> _nodes = null;
	protected   Community _community = null;
	protected   CommunityModel _communityModel = null;
	protected   UserModel userModel = null;
	protected	HttpServletRequest _servletRequest = null;
	protected	String _uri = null;
	protected String mode = null;
	protected    Map<String,String[]> _params = null;
	protected String[] uriParts = null;
	/**
	 * Defaults to GET, and reset sets it back to GET.
	 */
	protected String requestMethod = "GET";
	

	
	/**
	 * Clears every field except _params, which keeps its map until setParameters is called again.
	 */
	public void reset(){
		_servletRequest = null;
		_uri = null;
		_community=null;
		_communityModel=null;
		_nodes = null;
	    mode = null;
	    uriParts = null;
	    requestMethod = "GET";
		userModel = null;
	}
	
	/**
	 * The list is created on the first add, so getCommunityNodes returns null rather than an empty
	 * list until a node is added. Duplicates and null nodes are appended as given.
	 */
	public void addCommunityNode(Community node) {

		if (_nodes == null){
			_nodes=new ArrayList<Community>();
		}
		_nodes.add(node);
	}
	
	public  List<Community>	getCommunityNodes() {

		// Returns the internal list itself, so changes the caller makes to it change this object's
		// state.
		return _nodes;
	}
	
	public void setCommunity(final Community community) {
			_community = community;
		}
	
	public Community getCommunity() {
		return _community;
	}
	
	public void setCommunityModel(final CommunityModel communityModel) {
		_communityModel = communityModel;
	}
	
	public CommunityModel getCommunityModel() {
		return _communityModel;
	}

	public void setRequest (HttpServletRequest req) {
		_servletRequest = req;
	} 
	
	public HttpServletRequest getRequest() {
		return _servletRequest;
	}
	
	
	public void setUri(String uri){
		_uri = uri;
	}

	public String getMode() {
		return mode;
	}

	
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public Map<String,String[]> getParameters() {
		return _params;
	}
	
	public void setParameters(Map<String,String[]> params) {
		_params= params;
	}
	
	public void setUriParts(String[] parts) {
		this.uriParts = parts;
	}

	
	public String[] getUriParts() {
		return this.uriParts;
	}

	
	public void setRequestMethod(String m) {
		this.requestMethod = m;
	}
	
	public String getRequestMethod() {
		return this.requestMethod;
	}
	
	public void setUserModel(UserModel uModel) {
		this.userModel = uModel;
	}
	
	public UserModel getUserModel() {
		return this.userModel;
	}
}
