package com.ibm.mm.framework.rest.next.json;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.json.java.OrderedJSONObject;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.SharedNavigationPage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.AbstractCacheControlDataSource;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.exception.EntityNotFoundException;
import com.ibm.mm.framework.rest.next.exception.LocalizedIOException;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONBadRequest;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONMalformedJsonParm;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONPageNotFound;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONSpaceNotFound;
import com.ibm.mm.framework.rest.next.navigation.utils.Utils;
import com.ibm.portal.resolver.data.CharDataSource;

import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * The class ResourcesJSONDataSource is a class used to write data to the stream, and,
 * with the reset method, to set up that data when the HTTP request is retrieving
 * Resources JSON.
 */
public class ResourcesJSONDataSource extends AbstractCacheControlDataSource
		implements CharDataSource {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , " + //$NON-NLS-1$
    										"(C) 5724-U69 Copyright Example Vendor 2008, 2010 - " +    //$NON-NLS-1$
    										"All Rights reserved. US Government Users Restricted Rights - " + //$NON-NLS-1$
    										"Use, duplication or disclosure restricted by GSA ADP Schedule " + //$NON-NLS-1$
    										"Contract with Example Vendor.";	//$NON-NLS-1$
	
	private static final String LOG_CLASS = ResourcesJSONDataSource.class.getName();
	private static final Level LOG_LEVEL = Level.FINER; // FINER
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	private final static String FM_CHAR_MAX_AGE_CONFIG_KEY = "http.fm.char.max-age";
	private static final String NAV_NODE_SHARED = "The selected navigation node is not allowed";
	
	/**
	 * Object of type NavigationModelProvider
	 */
	private final NavigationModelProvider iNavigationModelProvider;
	/**
	 * Object of type SpaceModelProvider
	 */
	private final SpaceModelProvider iSpaceModelProvider;
	/**
	 * Object of type WidgetModelProvider
	 */
	private final WidgetModelProvider iWidgetModelProvider;
	/**
	 * Object of type ResourcesInputSource
	 */
	private final ResourcesInputSource iResourcesInputSource;
	/**
	 * Object of type IdentificationService
	 */
	private IdentificationService idService;
	/**
	 * Object of type Context
	 */
	private Context iContext;
	
	/**
	 * Constructor
	 * 
	 * Creates new instance of ResourcesJSONDataSource, initializing the model providers from the passed arguments
	 * and initializing iResourcesInputSource as new ResourcesInputSource
	 * @param navigationModelProvider
	 * @param spaceModelProvider
	 * @param widgetModelProvider
	 */
	public ResourcesJSONDataSource(	final NavigationModelProvider navigationModelProvider, 
									final SpaceModelProvider spaceModelProvider,
									final WidgetModelProvider widgetModelProvider ){
		
		this.iNavigationModelProvider = navigationModelProvider;
		this.iSpaceModelProvider = spaceModelProvider;
		this.iWidgetModelProvider = widgetModelProvider;		
		this.iResourcesInputSource = new ResourcesInputSource();
	}
	
	/**
	 * Creates new instance of ResourcesJSONDataSource over the model providers and the
	 * ResourcesInputSource that the reset of a ResourcesJSONDataSink filled
	 */
	ResourcesJSONDataSource(	final NavigationModelProvider navigationModelProvider, 
								final SpaceModelProvider spaceModelProvider,
								final WidgetModelProvider widgetModelProvider,
								final ResourcesInputSource resourcesInputSource ){
		
		this.iNavigationModelProvider = navigationModelProvider;
		this.iSpaceModelProvider = spaceModelProvider;
		this.iWidgetModelProvider = widgetModelProvider;		
		this.iResourcesInputSource = resourcesInputSource;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.CharDataSource#write(java.io.Writer)
	 */
	public Writer write(Writer out) throws IOException {
		// The sections below are built from the state that reset() left in iResourcesInputSource,
		// so reset() must run before each write. A section appears only when the JSON selection
		// asks for it. Pages, spaces and widgets are added in that order, and OrderedJSONObject
		// keeps that order in the output.
		boolean isLogging = LOGGER.isLoggable(LOG_LEVEL);
		//try block to write the response
		try{
			//create OrderedJSONObject to hold the whole resources JSON response
			OrderedJSONObject resourcesObj = new OrderedJSONObject();
			//create ResourcesJSONSelection from string in ResourcesInputSource
			ResourcesJSONSelection rjsonSel = new ResourcesJSONSelection(iResourcesInputSource.getJsonSelection());
			//if isPagesRequested() on rjsonSel...
			if( rjsonSel.isPagesRequested() ){
				//create new instance of ResourcesPages
				ResourcesPages rPages = new ResourcesPages(iResourcesInputSource, iNavigationModelProvider);
				//initialize the rPages passing rjsonSel
				rPages.initialize(rjsonSel);
				//put the "pages" object in the resources object
				resourcesObj.put("pages", ResourcesJSONPages.getPagesObject(rPages));
			}
			//if spaces are requested for a space or the root page, or favorite spaces are requested...
			if( (rjsonSel.isSpacesRequested() && ( iResourcesInputSource.getSpaceID() != null || iResourcesInputSource.isRootPageRequest() ) ) ||
					rjsonSel.isSpacesFavoriteRequested() ){
				//create ResourcesSpaces object starting with resourcesInputSource
				ResourcesSpaces resourcesSpaces = new ResourcesSpaces( iResourcesInputSource, iSpaceModelProvider );
				//initialize resourcesSpaces with rjsonSel
				resourcesSpaces.initialize(rjsonSel);
				//put the "spaces" object in the resources object
				resourcesObj.put("spaces", ResourcesJSONSpaces.getSpacesObject( resourcesSpaces ));
			}
			//if isWidgetsRequested() and the pageID is not null and is not equal to collection...
			if( rjsonSel.isWidgetsRequested() &&
					iResourcesInputSource.getPageID() != null &&
					!iResourcesInputSource.getPageID().equals("collection")){
				//create new instance of ResourcesWidgets starting with resourcesInputSource
				ResourcesWidgets rwidgets = new ResourcesWidgets( iResourcesInputSource, iNavigationModelProvider, iWidgetModelProvider );
				//ask widget is defaultLocale required from resources json selector and initialize rwidgets
				rwidgets.initialize( rjsonSel.isWidgetDefaultLocaleRequired() );
				//put the "widgets" object in the resources object
				resourcesObj.put("widgets", ResourcesJSONWidgets.getWidgetsObject(rwidgets));
			}
			//write the serialized resourcesObj to out
			String s = resourcesObj.serialize();
			// This second, indented serialization is done only when logging is on. The client
			// always receives the compact string s.
			if(isLogging) LOGGER.log(LOG_LEVEL, "JSON returned= " + resourcesObj.serialize(true));
			out.write( s );
		}catch( ResourcesJSONPageNotFound e ){
			if(isLogging){
				LOGGER.log(LOG_LEVEL, "ResourcesJSONPageNotFound in ResourcesJSONDataSource.write.");
				e.printStackTrace();
			}
			// A page or space that cannot be found maps to 404. Bad requests, a malformed "json"
			// parameter and any other exception, including runtime ones, map to 400. The generic
			// Exception clause has to stay last so that the specific clauses are reached.
			throw new LocalizedIOException( HttpServletResponse.SC_NOT_FOUND, e);
		}catch( ResourcesJSONSpaceNotFound e ){
			if (isLogging){
				LOGGER.log(LOG_LEVEL, "ResourcesJSONSpaceNotFound in ResourcesJSONDataSource.write.");
				e.printStackTrace();
			}
			throw new LocalizedIOException( HttpServletResponse.SC_NOT_FOUND, e);
		}catch( ResourcesJSONBadRequest e ){
			if(isLogging){
				LOGGER.log(LOG_LEVEL, "ResourcesJSONBadRequest in ResourcesJSONDataSource.write.");
				e.printStackTrace();
			}
			throw new LocalizedIOException( HttpServletResponse.SC_BAD_REQUEST, e);
		}catch( ResourcesJSONMalformedJsonParm e){
			if(isLogging){
				LOGGER.log(LOG_LEVEL, "ResourcesJSONMalformedJsonParm in ResourcesJSONDataSource.write, likely due to json selection object parse error.");
				e.printStackTrace();
			}
			throw new LocalizedIOException( HttpServletResponse.SC_BAD_REQUEST, e);
		}catch( Exception e ){
			if(isLogging){
				LOGGER.log(LOG_LEVEL, "Exception in ResourcesJSONDataSource.write");
				e.printStackTrace();
			}
			throw new LocalizedIOException( HttpServletResponse.SC_BAD_REQUEST, e);
		}

		// This is reached only on success. A thrown exception skips the exit log.
		if ( isLogging ) {
			LOGGER.exiting( LOG_CLASS, "write(out)" );
		}
		
		// return writer
		return out;
	}

	/**
     * Create an object representation of the resources JSON data for this request.
     * This method should be run before the write function gets invoked.
     * 
     */
    public void reset( 	URI uri, 
    					URI componendURI, 
    					Map<String, String[]> parameters,
    					final Context context ) throws ResourcesJSONBadRequest, ObjectNotFoundException, EntityNotFoundException {
    	
    	// This fills the input source that write() reads. It must complete before write() is
    	// called, and each call starts from a cleared input source.
    	boolean isLogging = LOGGER.isLoggable(LOG_LEVEL);

    	if ( isLogging ) {
    		LOGGER.entering( LOG_CLASS, "reset(uri, params, context)", new Object[]{ uri } );
		}
           
    	/* Always reset the ResourcesInputSource first */
    	iResourcesInputSource.reset();
    	
    	// The context is kept in a field so that it can be handed to the input source once
    	// validation has passed.
    	iContext = context;
    	
    	HttpServletRequest request = ContextUtil.getRequest( iContext );
    	HttpServletResponse response = ContextUtil.getResponse( iContext );
    	
    	// Without a user model provider no current user can be attached, so the request fails
    	// here, before the URI is looked at.
    	UserModelProvider ump = (UserModelProvider)Activator.getModelProvider("com.ibm.mashups.model.user");
		if(ump != null){
            
            User currentUser = ump.getCurrentUser(request);
            iResourcesInputSource.setCurrentUser(currentUser);
    	}else{
         	throw new ObjectNotFoundException(new IOException("Can't find UserModelProvider"));             	
        }
    	
        // returns string[0..1] with [0]=node id and [1]=space id            
        String[] comps = Utils.getTargetNodeAndSpace( uri );

        // spaceID stays null when the URI carries only a node id. In that case write() adds spaces
        // only for the root page or favorites.
        String pageID = comps[ 0 ];
        String spaceID = null;
        
        if( comps.length > 1 ){
        	spaceID = comps[ 1 ];
        }
        
    	//set JSON selection string from parameters
		String[] jsonSelParms = parameters.get( "json" );
		
		// Only the first value of the "json" parameter is used. When the parameter is absent, the
		// selection keeps whatever reset() left in it.
		if( jsonSelParms != null ){
			iResourcesInputSource.setJsonSelection( jsonSelParms[0] );
		}
		
		AcModel acModel = null; 
		
		NavigationModel navigationModel = null;
		NavigationNode navigationNode = null;
		
		// Any failure while building the id or looking up the node, including an unknown page id,
		// is reported as a bad request carrying the original message.
		try {
			ObjectID objectID = getService().generateID( pageID, null );
			
	        navigationModel = iNavigationModelProvider.getNavigationModel( request );
	        navigationNode = navigationModel.getLocator().findByID( objectID );
        } catch (Exception e){
        	e.printStackTrace();
        	throw new ResourcesJSONBadRequest( e.getMessage() );
        }

        /* Check if the Page is a Shared Page and throw an Exception for Bad Request */
        if(navigationNode instanceof SharedNavigationPage){
        	NavigationNode parent = null;
        	// A shared page is rejected only when its direct parent is a shared root. A shared
        	// page with another parent, or with no parent, passes this check.
        	if (navigationNode.getParentID() != null ) {
        		parent = navigationModel.getLocator().findByID( navigationNode.getParentID() );
        		if (parent instanceof SharedNavigationRoot) throw new ResourcesJSONBadRequest(NAV_NODE_SHARED);
        	}
        }

		// These fields are set only after the shared-page check has passed.
		iResourcesInputSource.setPageID(pageID);
		iResourcesInputSource.setSpaceID(spaceID);
		iResourcesInputSource.setContext(iContext);
        // "collection" marks a root page request. write() then allows spaces without a space id
        // and skips widgets.
        iResourcesInputSource.setRootPageRequest( pageID.equals("collection") );
        iResourcesInputSource.setHttpRequest( request );
        iResourcesInputSource.setHttpResponse( response );
        iResourcesInputSource.setParameters( parameters );
        
        /* Use getAcModel to establish context etc. */
        AcModelProvider acmp = (AcModelProvider)Activator.getModelProvider("com.ibm.mashups.model.ac");
        // The result of the lookup is not used. The call is made for its effect and for any
        // exception it throws. When no AC model provider is registered, this check is skipped
        // entirely.
        if ( acmp != null ) {
        	acModel = acmp.getAcModel(request, response); 
        	/* Use the ObjectID to determine if user has access */
        	ObjectID pageObjectID = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID( pageID, null );  
        	acModel.getLocator().findByID(pageObjectID);
        }
        
		if ( isLogging ) {
            LOGGER.exiting( LOG_CLASS, "reset(uri, params, context)" );
        }
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.portal.resolver.data.CharDataSource#getContentType()
	 */
	public String getContentType() {
		// The response is always declared as JSON in UTF-8, matching the string written by
		// write().
		return "application/json;charset=UTF-8";
	}

	  /**
     * @return the maxAge
     */
    @Override
    public String getMaxAgeConfigKey() {
        // This is the configuration key under which the max-age setting for this response is
        // looked up.
        return FM_CHAR_MAX_AGE_CONFIG_KEY;
    }
    
    /**
     * The service is fetched on first use and reused by later calls on this instance.
     */
    private IdentificationService getService() {
    	//Get the IdentificationService object
    	if ( idService == null ) {
    		idService = com.ibm.mm.framework.persistence.Activator.getIdentificationService();
    	}
    	return idService;
    }

}
