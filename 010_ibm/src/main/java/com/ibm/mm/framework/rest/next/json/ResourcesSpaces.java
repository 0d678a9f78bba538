/*
 * Gathers the space information for a resources JSON response: the current space named by the
 * input source, the user's favorite spaces, and per-space data such as title, description,
 * metadata, roles and navigation root. The constructor only captures ids and flags, so initialize
 * must run next: it loads the space model that every lookup through getSpaceNode relies on,
 * resolves the current space node and, when requested, builds the favorites list. getSpaceData
 * turns a SpaceNode into a ResourcesSpaceData and serves both the favorites and, via
 * getCurrentSpaceData, the current space. Failures surface as ResourcesJSONSpaceError, and a
 * missing current space as ResourcesJSONSpaceNotFound.
 */
package com.ibm.mm.framework.rest.next.json;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONSpaceError;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONSpaceNotFound;
import com.ibm.mm.framework.rest.next.space.SpaceFromTemplateCreator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ResourcesSpaces extends ResourcesRootElement {
    
    private String spaceId = null;
    private String currentId = null;
    /**
     * Null unless initialize ran with favorites requested.
     */
    private List<ResourcesSpaceData> favorites = null;
    /**
     * Ids of favorites that resolved to a space, rebuilt by initFavorites; while null,
     * getSpaceData marks no space as favorite.
     */
    private List<String> favoriteIDs = null;
    /**
     * Set only by initialize when the requested metadata entry list is non-empty; otherwise stays
     * null.
     */
    private List<String> pageMetadata = null;
    private final SpaceModelProvider iSpaceModelProvider;	
    private SpaceModel spaceModel = null;
    private SpaceNode spaceNode = null;
    /**
     * Both flags read true until initialize overwrites them with the requested values.
     */
    private boolean isCurrentRequired = true;
    private boolean isFavoritesRequired = true;
    private boolean rootPageRequest = false;
    private final ResourcesInputSource resourcesInputSource;
    
    public ResourcesSpaces(ResourcesInputSource resourcesInputSource,  SpaceModelProvider iSpaceModelProvider) {
        this.spaceId = resourcesInputSource.getSpaceID();
        // Both ids come from the same input-source value, and no method here changes either one
        // afterwards.
        this.currentId = resourcesInputSource.getSpaceID();
        this.iSpaceModelProvider = iSpaceModelProvider;
        this.resourcesInputSource = resourcesInputSource;
        this.rootPageRequest = resourcesInputSource.isRootPageRequest();
    }

    /**
     * Pulls the current, favorites and metadata selections out of the JSON selection and hands
     * them to the three-argument initialize.
     */
    public void initialize(ResourcesJSONSelection resourcesSelection) throws 
        ResourcesJSONSpaceError,
        ResourcesJSONSpaceNotFound {
        
        //
        // passing parts of the navigator selection to the initialize method
        // impacts on the decision what information needs to be retrieved
        //
        initialize(resourcesSelection.isSpacesCurrentRequested(), 
                   resourcesSelection.isSpacesFavoriteRequested(),
                   resourcesSelection.getSpacesMetadataEntries());
       
    }
    
    public void initialize(boolean spacesCurrentRequested, 
                           boolean spacesFavoriteRequested,
                           List<String> metadataEntries
                           ) throws ResourcesJSONSpaceError, 
                                    ResourcesJSONSpaceNotFound {

        isCurrentRequired = spacesCurrentRequested;
        isFavoritesRequired = spacesFavoriteRequested;

        
       // Must come before the lookups below, because getSpaceNode reads spaceModel, which is null
       // until this assignment.
       spaceModel =  iSpaceModelProvider.getSpaceModel(resourcesInputSource.getHttpRequest(), resourcesInputSource.getHttpResponse());
        
        // Without a space id no current node is resolved and spaceNode stays null.
        if (spaceId != null) {
            spaceNode = getCurrentSpaceNode(); 
        }

        if (isFavoritesRequired) {
            // make sure the user's initial space exists before reading favorites
            try {
                // Any Throwable from creating the initial space is printed and swallowed, so
                // favorites are still read even if creation failed.
                new SpaceFromTemplateCreator().createInitialSpace(resourcesInputSource.getHttpRequest(),
                        resourcesInputSource.getHttpResponse());
            } catch (Throwable e) {
                e.printStackTrace();
            }
			this.favorites = initFavorites();
    	}
    	
    	// An empty list is treated like null and leaves pageMetadata unset.
    	if (metadataEntries != null && metadataEntries.size() > 0) {
                this.pageMetadata = metadataEntries;
        }
    }
    
    /**
     * Any lookup failure is rethrown as a new ResourcesJSONSpaceError carrying only the original
     * message, and a null result becomes ResourcesJSONSpaceNotFound, so callers never receive a
     * null node.
     */
    private SpaceNode getCurrentSpaceNode() throws 
        ResourcesJSONSpaceError, ResourcesJSONSpaceNotFound {
    
        SpaceNode spaceNode = null;
 
        try {
            spaceNode = getSpaceNode(spaceId);
        } catch (Exception e) {
            throw new ResourcesJSONSpaceError(e.getMessage());
        }
        
        if (spaceNode == null) {
            throw new ResourcesJSONSpaceNotFound("Space not found.");
        }
        
        return spaceNode;
    }
    
    /**
     * Converts the string id to an ObjectID through the service, then asks the space model's
     * locator for it. Callers check the result for null. Any thrown error, including the one
     * raised when spaceModel is still null before initialize, is wrapped with a prefixed message.
     */
    public SpaceNode getSpaceNode(String spaceId) throws ResourcesJSONSpaceError {
    	SpaceNode spaceNode = null;
    	try {
    		ObjectID spaceObjectId = getService().generateID(spaceId, null);
	   		spaceNode = spaceModel.getLocator().findByID(spaceObjectId);
    	} catch (Exception e) {
    		throw new ResourcesJSONSpaceError("Space node initialization error. " + e.getMessage());
    	}
    	return spaceNode;
    }

    /**
     * Starts favoriteIDs afresh on each call, then reads the favorites metadata either from the
     * navigation root's fragment under anonymous access or from the current user.
     */
    private List<ResourcesSpaceData> initFavorites() throws 
        ResourcesJSONSpaceError{
    	List<ResourcesSpaceData> favs = new ArrayList<ResourcesSpaceData>();

        favoriteIDs = new ArrayList<String>();
        
        try {
			HttpServletRequest httpRequest = resourcesInputSource.getHttpRequest();
			// isAnonymousAccess yields a string, so only a case-insensitive "true" counts as
			// anonymous.
			boolean isAnonymous = "true".equalsIgnoreCase(Platform.getInstance().isAnonymousAccess(httpRequest));
    		MetaData metaData = null;

    		if( isAnonymous )
    		{
    			//The user id is "anonymous", so we do not have an implementation of IUserRoot that has a MetaData to "get"
    			//Lets get the metaData a different way:
    			
    			ModelProvider modelProvider = Activator.getModelProvider("com.ibm.mashups.model.navigation");
				if (modelProvider == null) throw new RuntimeException("No Navigation Model implementation provided"); //$NON-NLS-1$
				assert(modelProvider instanceof NavigationModelProvider);
				NavigationModelProvider navigationModelProvider = (NavigationModelProvider) modelProvider;
				NavigationModel navigationModel = navigationModelProvider.getNavigationModel(httpRequest);

				// Anonymous users take their favorites metadata from the root fragment of the
				// navigation model's root node.
				FragmentNode fragmentNode = navigationModel.getFragmentModel(((NavigationNode)navigationModel.getRoot()).getObjectID()).getRoot();
				
				metaData = fragmentNode.getMetaData();
    		}
    		else
    		{
    			//regular authenticated user 
    			metaData = resourcesInputSource.getCurrentUser().getMetaData();
    		}
			
			String favMetadata = metaData.getValue("com.ibm.mashups.user.hidden.FAVORITES");
			
			if (favMetadata != null) {
				// The value is a semicolon-separated id list, so "s1;s2" yields "s1" and then
				// "s2", each looked up in that order. Ids whose lookup returns no node are skipped
				// silently.
				String[] favoriteSpaceIDs = favMetadata.split(";");
				for (String spaceId: favoriteSpaceIDs) {
					try{
						SpaceNode spaceNode = getSpaceNode(spaceId);
						if (spaceNode != null) {
							ResourcesSpaceData space = getSpaceData(spaceNode);
							if( space != null )
							{
								favoriteIDs.add(spaceId);
								favs.add(space);
							}
						}
					}
					catch(Exception e){
						// A failure on any single id aborts the whole list. The outer catch wraps
						// this error again, so its message gains the "Space favorites
						// initialization error. " prefix.
						throw new ResourcesJSONSpaceError(e.getMessage());
					}
				}	
			}
		} catch (Exception e) {
            throw new ResourcesJSONSpaceError("Space favorites initialization error. " + e.getMessage());
		}
		
		return favs;
        
    }

    /**
     * A null node throws ResourcesJSONSpaceError instead of producing empty data.
     */
    public ResourcesSpaceData getSpaceData(SpaceNode spNode) throws ResourcesJSONSpaceError {
        ResourcesSpaceData space = new ResourcesSpaceData();

    	if (spNode != null) {
	        space.setId(spNode.getObjectID().getIdentifier());
            
            // The locale picked from the request context and the node drives the title and the
            // description, and it is also stored on the data object.
            Locale locale = LocaleUtil.getPreferredTitleLocale(resourcesInputSource.getContext(), spNode);
            String title = spNode.getTitle(locale);
            
            // A missing title becomes an empty string for the FAKE_SPACE identifier and the
            // localized NO_TITLE display string for every other space.
            if( title == null )
            {
            	if( "FAKE_SPACE".equals(spNode.getObjectID().getIdentifier()) )
            	{
            		title = "";
            	}
            	else
            	{
            		title = Helper.getDisplayString("NO_TITLE", locale);	
            	}
            }

            space.setLocale( locale);
            
            space.setTitle(title);
            space.setDescription(spNode.getDescription(locale));

            // determine if the space is flagged as favorite
            if (favoriteIDs != null && favoriteIDs.contains(space.getId())) {
				space.setFavorite(true);
            }
    		
            // determine if the space is flagged as favorite
            if (favoriteIDs != null && favoriteIDs.contains(space.getId())) {
				space.setFavorite(true);
            }
    		
            // add the metadata
            space.setMetadata(getMetadataValues(spNode));

            // add the user roles
            space.setUserRoles(getUserRoles(spNode));    //user roles: allowed access
            
            //Add the Navigation root
            ObjectID spaceRootNavID = spNode.getRootNavigationID();
            // Spaces without a root navigation id leave navRoot unset.
            if (spaceRootNavID != null)
            	space.setNavRoot(spaceRootNavID.getIdentifier());
    	} else {
    		throw new ResourcesJSONSpaceError("Space data initialization error. Space node is null.");
    	}                

        return space;   
    }
    
    /**
     * Copies every metadata name whose value is non-null. A node without metadata yields an empty
     * map, never null.
     */
    public HashMap<String, Object> getMetadataValues(SpaceNode spNode) {
    	HashMap<String,Object> mdValues = new HashMap<String, Object>();
    	MetaData md = spNode.getMetaData();
    	if (md != null) {
    		Collection<String> mdNames = md.getNames();
    		for (String mdName: mdNames) {
    			String value = md.getValue(mdName);
    			if (value != null) {
    				mdValues.put(mdName, value);
    			}
    		}
    		return mdValues;
    	} else {
    		return mdValues;
    	}
    }


    /**
     * Maps access permissions to role names in a fixed order, and EDITOR adds both EDITOR and
     * PRIVILEGED_USER. For example, {ADMIN, EDITOR} gives [EDITOR, PRIVILEGED_USER,
     * ADMINISTRATOR]. A null permission collection yields an empty list.
     */
    private List<String> getUserRoles(SpaceNode node) {
    	List<String> userRoles = new ArrayList<String>();
    	
    	if( null != node.getAllowedAccess() )
    	{
	    	Collection<AcPermission> permissions = node.getAllowedAccess();
	    
	    	if( permissions.contains(AcPermission.USER) )
	    	{
	    		userRoles.add("USER");
	    	}
	    	if( permissions.contains(AcPermission.EDITOR) )
	    	{
	    		userRoles.add("EDITOR");
	    		userRoles.add("PRIVILEGED_USER");
	    	}
	    	if( permissions.contains(AcPermission.MANAGER) )
	    	{
	    		userRoles.add("MANAGER");
	    	}
	    	if( permissions.contains(AcPermission.ADMIN) )
	    	{
	    		userRoles.add("ADMINISTRATOR");
	    	}
    	}
    	
    	return userRoles;
    }
    
    public boolean isCurrentRequired() {
        return isCurrentRequired;
    }

    public boolean isFavoritesRequired() {
        return isFavoritesRequired;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getCurrentId() {
        return currentId;
    }
    
    public List<ResourcesSpaceData> getFavorites() {
        return favorites;
    }
    
    /**
     * Uses the node resolved in initialize. If no space id was given, that node is null and this
     * call throws ResourcesJSONSpaceError.
     */
    public ResourcesSpaceData getCurrentSpaceData() throws ResourcesJSONSpaceError {
    	return getSpaceData(spaceNode);
    }
   
    /**
     * Flag captured from the input source at construction.
     */
    public boolean isRootPageRequest()
    {
    	return rootPageRequest;
    }

}
