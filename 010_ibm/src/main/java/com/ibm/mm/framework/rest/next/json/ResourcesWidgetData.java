/*
 * Holds the data for one widget on top of the base fields: the ID of its div and three attribute
 * maps, keyed by attribute name, for the widget definition, its window and its entity. Every field
 * stays null until its setter runs, and the setters and getters pass the same map object in and
 * out.
 */
package com.ibm.mm.framework.rest.next.json;

import java.util.HashMap;

public class ResourcesWidgetData extends ResourcesBaseData {

	private String divId = null;
	/**
	 * Each map value pairs an attribute value with its read-only flag, as built by
	 * ResourcesWidgets.getAttibuteValues.
	 */
	private HashMap<String, ResourcesWidgetNVPair> definition = null;
	private HashMap<String, ResourcesWidgetNVPair> window = null;
	private HashMap<String, ResourcesWidgetNVPair> entity = null;

	public ResourcesWidgetData() {
		super();
	}

	public String getDivId() {
		return divId;
	}

	public void setDivId(String divId) {
		this.divId = divId;
	}

	public HashMap<String, ResourcesWidgetNVPair> getDefinition() {
		return definition;
	}

	public void setDefinition(HashMap<String, ResourcesWidgetNVPair> definition) {
		this.definition = definition;
	}

	public HashMap<String, ResourcesWidgetNVPair> getWindow() {
		return window;
	}

	public void setWindow(HashMap<String, ResourcesWidgetNVPair> window) {
		this.window = window;
	}

	public HashMap<String, ResourcesWidgetNVPair> getEntity() {
		return entity;
	}

	public void setEntity(HashMap<String, ResourcesWidgetNVPair> entity) {
		this.entity = entity;
	}
}
