package com.ibm.mm.framework.rest.next.wire;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.WireModel;
import com.ibm.mashups.wire.WireNode;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

/**
 * Helper class to hand over the wire model to the stream writer.
 * This class also contains other helper structures like the current wires
 * and the servlet request and response.
 *  
 */ 
public class WireInputSource extends InputSource {
	
	private static final String		COPYRIGHT 			= "Licensed Materials - Property of IBM, , (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Instance of the wire model to render
	 */
	private WireModel wireModel;

	/**
	 * Reference to the servlet request
	 */
	private HttpServletRequest request = null;

	/**
	 * Reference to the servlet response
	 */
	private HttpServletResponse response = null;


	/**
	 * Prepared list of the current wires
	 */
	private List<WireNode> wires;


	/**
	 * Unlike the other fields, these two keep their values across reset.
	 */
	private ObjectID pageID;
	private ObjectID wireID;

	/**
	 * Reset the model, request, response and wires references
	 */
	public void reset() {
		// Drops the per-request objects so a reused instance keeps no model, request, response or
		// wires from before.
		wireModel = null;
		request = null;
		response = null;
		wires = null;
	}

	/**
	 * Gets the current wires
	 */
	public List<WireNode> getWires() {
		// Null until setWires is called, and again after reset.
		return wires;
	}

	/**
	 * Sets the current wires
	 */
	public void setWires(List<WireNode> wires) {
		// The list is stored as given, not copied, so later changes by the caller show through
		// getWires.
		this.wires = wires;
	}
	
	/**
	 * Gets the wire model
	 */
	public WireModel getWireModel() {		
		return wireModel;
	}
	
	/**
	 * Sets the wire model
	 */
	public void setWireModel(WireModel wireModel) {
		this.wireModel = wireModel;
	}
	
	/**
	 * Sets the servlet request reference
	 */
	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}
	
	/**
	 * Returns the servlet request reference
	 */
	public HttpServletRequest getRequest() {
		// Null until setRequest is called, and again after reset. The same holds for getResponse.
		return request;
	}

	/**
	 * Gets the object id of the wire
	 */
	public ObjectID getWireID() {
		return wireID;
	}
	
	/**
	 * Sets the object id of the wire
	 */
	public void setWireID(ObjectID wireID) {
		this.wireID = wireID;
	}

	/**
	 * Gets the object id of the page
	 */
	public ObjectID getPageID() {
		return pageID;
	}
	
	/**
	 * Sets the object id of the page
	 */
	public void setPageID(ObjectID pageID) {
		this.pageID = pageID;
	}
	
	/**
	 * Sets the servlet response reference
	 */
	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}
	
	/**
	 * Returns the servlet response reference
	 */
	public HttpServletResponse getResponse() {
		return response;
	}
	
}
