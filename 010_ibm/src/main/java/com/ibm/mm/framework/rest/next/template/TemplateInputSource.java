/*
 * Request-scoped state holder that extends the SAX InputSource with template nodes, the template
 * model, user, locale, space id, request mode, URI parts, parameters and the resolver context.
 * Fields are filled only through setters. reset() must run before first use, because the
 * constructor leaves requestMethod and the title and description holder null, while reset sets GET
 * and a new empty holder.
 */
package com.ibm.mm.framework.rest.next.template;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mm.framework.rest.next.ContextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

/**
 * Extend InputSource with additional request parameters.
 */
public class TemplateInputSource extends InputSource
{

	public TemplateInputSource() {

	}

	/**
	 * Parameters are not cleared here, so a map set through setParameters outlives a reset until
	 * it is replaced.
	 */
	public void reset() {
		_uri = null;
		_templateNode = null;
		_templateModel = null;

		_nodes = null;
		mode = null;
		uriParts = null;
		requestMethod = "GET";
		userModel = null;
		locale = null;
		spaceID = null;
		localizedTileDescriptions = new LocalizedTitleDescription();
		context = null;
	}

	/**
	 * The node list is created on the first add, so getTemplateNodes returns null until a node is
	 * added, including after every reset.
	 */
	public void addTemplateNode(TemplateNode node) {
		if (this._nodes == null) {
			this._nodes = new ArrayList<TemplateNode>();
		}
		this._nodes.add(node);
	}

	/**
	 * Returns the live list, so changes made by the caller show up here.
	 */
	public List<TemplateNode> getTemplateNodes() {
		return this._nodes;
	}

	public void setTemplateNode(TemplateNode node) {
		this._templateNode = node;
	}

	public TemplateNode getTemplateNode() {
		return this._templateNode;
	}

	public void setTemplateModel(TemplateModel templateModel) {
		this._templateModel = templateModel;
	}

	public TemplateModel getTemplateModel() {
		return this._templateModel;
	}

	public void setUri(String uri) {
		this._uri = uri;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public Map<String, String[]> getParameters() {
		return this._params;
	}

	public void setParameters(Map<String, String[]> params) {
		this._params = params;
	}

	public void setUriParts(String[] uriParts) {
		this.uriParts = uriParts;
	}

	public String[] getUriParts() {
		return uriParts;
	}

	public void setRequestMethod(String method) {
		this.requestMethod = method;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setUserModel(UserModel userModel) {
		this.userModel = userModel;
	}

	public UserModel getUserModel() {
		return this.userModel;
	}

	public Locale getLocale() {
		return this.locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getSpaceID() {
		return spaceID;
	}

	public void setSpaceID(String spaceID) {
		this.spaceID = spaceID;
	}

	/**
	 * Returns the holder itself, so callers fill in titles and descriptions in place; reset
	 * replaces it with an empty one.
	 */
	public LocalizedTitleDescription getLocalizedTitleDescription() {
		return this.localizedTileDescriptions;
	}

	public Context getContext() {
		return this.context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Both the request and the response are taken through ContextUtil from the current context,
	 * which reset sets to null.
	 */
	public HttpServletRequest getRequest() {
		return ContextUtil.getRequest(context);
	}

	public HttpServletResponse getResponse() {
		return ContextUtil.getResponse(context);
	}

	protected List<TemplateNode> _nodes;
	protected TemplateNode _templateNode;
	protected TemplateModel _templateModel;
	protected String _uri;
	protected String mode;
	protected Map<String, String[]> _params;
	protected String[] uriParts;
	protected String requestMethod;
	protected UserModel userModel;
	protected Locale locale;
	protected String spaceID;
	protected LocalizedTitleDescription localizedTileDescriptions;
	protected Context context;
}
