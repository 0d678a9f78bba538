/*
 * Mutable holder, built on SAX InputSource, for the state of one resources request.
 * ResourcesJSONDataSink.reset fills it with the page and space IDs, the JSON selection, the user,
 * the context, the servlet request and response, and the parameters. parse then passes this same
 * instance to ResourcesJSONDataSource. Setters keep the references they receive, so later changes
 * to the caller's parameter map remain visible here.
 */
package com.ibm.mm.framework.rest.next.json;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.user.User;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.InputSource;

public class ResourcesInputSource extends InputSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., , (C) 0000-X00 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
    /**
     * Every field starts as null or false and changes only through the setters below.
     */
    private HttpServletRequest _request = null;
    private HttpServletResponse _response = null;
    private Map<String, String[]> _params = null;
    private String pageID = null;
    private String spaceID = null;
    /**
     * The first value of the json request parameter, or null when that parameter was never
     * present.
     */
    private String jsonSelection = null;
    private NavigationNode currentPageNode = null;
    private Context context = null;
    private User currentUser = null;
    /**
     * The sink's reset never sets this, so it stays false unless some other caller sets it.
     */
    private boolean rootPageRequest = false;
  
    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }
    
    /**
     * @param context the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }
    
    /**
     * @return the currentPageNode
     */
    public NavigationNode getCurrentPageNode() {
        return currentPageNode;
    }
    
    /**
     * @param currentPageNode the currentPageNode to set
     */
    public void setCurrentPageNode(NavigationNode currentPageNode) {
        this.currentPageNode = currentPageNode;
    }
    
    public String getPageID()
    {
        return pageID;
    }

    public void setPageID( String pageID )
    {
        this.pageID = pageID;
    }
    
    public String getSpaceID()
    {
        return spaceID;
    }
    
    public void setSpaceID( String spaceID )
    {
        this.spaceID = spaceID;
    }
    
    public String getJsonSelection()
    {
        return jsonSelection;
    }
    
    public void setJsonSelection(String jsonSelection)
    {
        this.jsonSelection = jsonSelection;
    }

    /**
     * @return the currentUser
     */
    public User getCurrentUser() {
        return currentUser;
    }

    /**
     * @param currentUser the currentUser to set
     */
    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * Clears nothing, so values from an earlier request stay until a setter replaces them. This
     * matters for jsonSelection, because the sink sets it only when the parameter is present.
     */
    public void reset()
    {
        // nothing to do
    }
    
    public void setHttpRequest( HttpServletRequest request ) {
        _request = request;
    }

    public HttpServletRequest getHttpRequest() {
        return _request;
    }
    
    public void setHttpResponse( HttpServletResponse response ) {
        _response = response;
    }
    
    public HttpServletResponse getHttpResponse() {
        return _response;
    }
     
    public Map<String, String[]> getParameters() {
        return _params;
    }
    
    /**
     * Keeps the map itself, not a copy.
     */
    public void setParameters( Map<String, String[]> _params ) {
        this._params = _params;
    }

    public boolean isRootPageRequest() {
        return rootPageRequest;
    }

    public void setRootPageRequest(boolean rootPageRequest) {
        this.rootPageRequest = rootPageRequest;
    }    
}
