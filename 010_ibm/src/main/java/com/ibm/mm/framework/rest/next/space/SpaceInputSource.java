package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.xml.sax.InputSource;

/**
 * Parser data construct for spaces. All information that must be parsed on entry format are
 * moved to this SpaceInputSource.
 */
public class SpaceInputSource extends InputSource {

    private static final String COPYRIGHT = "Licensed Materials - Property of Northwind, , " +
          "(C) 5724-U69 Copyright Northwind 2008, 2010 - All Rights reserved. " +
          "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind.";

    // one or more space nodes that has to written to the response stream
    protected List<SpaceNode> _nodes = null;

    // a single space node that should be written to the response stream
    protected SpaceNode _spaceNode = null;

    // the space model that contains the space nodes for the current request
    protected SpaceModel _spaceModel = null;

    // the navigation model for the current request
    protected NavigationModel _navigationModel = null;

    // the user model provider
    protected UserModelProvider userModelProvider = null;

    // the user model
    protected UserModel userModel = null;

    // the servlet request for the current request
    protected HttpServletRequest _servletRequest = null;

    // the request URI for the current request
    protected String _uri = null;

    protected String mode = null;

    // the servlet request parameters for the current request
    protected Map<String, String[]> _params = null;

    // the request parts for the current request
    protected String[] uriParts = null;

    // the request method for the current request (GET, POST, PUT, DELETE etc.)
    protected String requestMethod = "GET";

    // the locale for the current request
    protected Locale locale = null;

    protected Context context;

    /**
     * Favorite space IDs of the current user. Null means not loaded yet; they are loaded on first
     * use by isFavorite or favorites().
     */
    private Set<String> _favorites = null;

    /**
     * When true, addSpaceNode and setSpaceNode drop nodes that are not favorites. Only
     * setParameters or setOnlyFavorites turn it on.
     */
    private boolean _onlyFavorites = false;

    /**
     * Resets the whole source. Make sure all referencing objects are set null.
     */
    public void reset() {
        // _params and locale are not cleared here, so they keep their last values until set again.
        _servletRequest = null;
        _uri = null;
        _spaceNode = null;
        _spaceModel = null;
        _navigationModel = null;
        _nodes = null;
        mode = null;
        uriParts = null;
        requestMethod = "GET";
        userModel = null;
        userModelProvider = null;
        context = null;
        // Clearing the cache makes the next favorites lookup read the user's meta data again
        // instead of reusing the previous set.
        _favorites = null;
        _onlyFavorites = false;
    }

    /**
     * Adds a spaceNode to the List
     * @param aSpaceNode
     */
    public void addSpaceNode( SpaceNode aSpaceNode ) {
        // The list is created even when the node is then filtered out, so after any call
        // getSpaceNodes returns a list, possibly empty, never null.
        if (_nodes == null) _nodes = new ArrayList<SpaceNode>();
        if (shouldAdd(aSpaceNode)) {
            _nodes.add(aSpaceNode);
        }
    }

    /**
     * @return a List of SpaceNodes.
     */
    public List<SpaceNode> getSpaceNodes() {
        return _nodes;
    }

    /**
     * Initialize the space node field with the given space node.
     *
     * @param aSpaceNode
     */
    public void setSpaceNode( SpaceNode aSpaceNode ) {
        // A filtered-out node leaves the previous _spaceNode in place; the field is not set to
        // null.
        if (shouldAdd(aSpaceNode)) {
            _spaceNode = aSpaceNode;
        }
    }

    /**
     * Initialize the space node field with the passed in list.
     *
     * @param list a List of type <code>SpaceNode</code>.
     */
    public void setSpaceNodes( List<SpaceNode> list) {
        // The list is stored as given, bypassing the favorites filter. Later addSpaceNode calls
        // append to the caller's list.
        _nodes = list;
    }
    
    /**
     * With the filter off every node is accepted, null included. With it on, null is rejected
     * because isFavorite returns false for it.
     */
    private boolean shouldAdd(SpaceNode spaceNode) {
        if (isOnlyFavorites()) {
            return isFavorite(spaceNode);
        } else {
            return true;
        }
    }

    /**
     * @return the space node field.
     */
    public SpaceNode getSpaceNode() {
        return _spaceNode;
    }

    /**
     * Sets the user space model for the current request
     */
    public void setSpaceModel( SpaceModel aSpaceModel ) {
        _spaceModel = aSpaceModel;
    }

    /**
     * @return the user space model for the current request
     */
    public SpaceModel getSpaceModel() {
        return _spaceModel;
    }

    /**
     * Sets the servlet request for the current request
     */
    public void setRequest( HttpServletRequest aServletRequest ) {
        _servletRequest = aServletRequest;
    }

    /**
     * @return the servlet request for the current request
     */
    public HttpServletRequest getRequest() {
        return _servletRequest;
    }

    /**
     * Sets the request URI for the current request
     */
    public void setUri( String aUri ) {
        _uri = aUri;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * @return the servlet request parameters for the current request
     */
    public Map<String, String[]> getParameters() {
        return _params;
    }

    /**
     * Sets the servlet request parameters for the current request
     */
    public void setParameters( Map<String, String[]> aParams ) {
        _params = aParams;
        // aParams must not be null. This method only ever turns the favorites filter on, never
        // off, so an earlier true survives a later call.
        String[] favoriteParams = aParams.get("is-favorite");
        
        // Only the first value of "is-favorite" counts, and only the exact lowercase "true", e.g.
        // ?is-favorite=true.
        if (favoriteParams != null && favoriteParams.length > 0 && "true".equals(favoriteParams[0])) {
            setOnlyFavorites(true);
            return;
        }
        String[] filterParams = aParams.get("filter");
        if (filterParams != null && filterParams.length > 0) {
            for (String filter : filterParams) {
                // The filter value is accepted both decoded and with '=' still percent-encoded as
                // %3D, e.g. ?filter=is-favorite%3Dtrue.
                if ("is-favorite=true".equals(filter) || "is-favorite%3Dtrue".equals(filter)) {
                    setOnlyFavorites(true);
                    return;
                }
            }
        }
    }

    public void setUriParts(String [] aUriParts) {
        uriParts = aUriParts;
    }

    public String[] getUriParts() {
        return uriParts;
    }

    public void setRequestMethod(String aRequestMethod) {
        requestMethod = aRequestMethod;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModelProvider(UserModelProvider userModelProvider) {
        this.userModelProvider = userModelProvider;
    }

    public UserModelProvider getUserModelProvider() {
        return userModelProvider;
    }

    public Locale getLocale() {
        return locale;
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

    public boolean isOnlyFavorites() {
        return _onlyFavorites;
    }

    public void setOnlyFavorites(boolean onlyFavorites) {
        this._onlyFavorites = onlyFavorites;
    }
    
    public boolean isFavorite(SpaceNode node) {
        if (node == null) {
            return false;
        }
        // Loading needs userModelProvider and the request to be set first.
        if (_favorites == null) {
            loadFavorites();
        }
        // Matching uses the identifier string of the node's ObjectID.
        return _favorites.contains(node.getObjectID().getIdentifier());
    }

    /**
     * The cached set itself is returned, so changes by the caller also change what isFavorite
     * reports.
     */
    public Collection<String> favorites() {
        if (_favorites == null) {
            loadFavorites();
        }
        return _favorites;
    }

    // favorites are stored as a ';' separated list in the user's meta data
    private void loadFavorites() {
        // The set is assigned before the user lookup, so if the lookup throws, later calls see an
        // empty set and do not retry.
        _favorites = new HashSet<String>();
        User user = userModelProvider.getCurrentUser(getRequest());
        
        String favs = user.getMetaData().getValue("com.ibm.mashups.user.hidden.FAVORITES");
        if (favs != null) {
            // "a;b" yields {"a", "b"}. split drops trailing empty entries, so "a;b;" gives the
            // same set.
            for (String favorite : favs.split(";")) {
                _favorites.add(favorite);
            }
        }
    }

}
