/*
 * Gives a user a starting space the first time `createInitialSpace` runs for them.
 * `getModelProviders` first looks up every model provider through the Activator and stores the
 * providers, plus the space and template models, in fields that all later steps read. The
 * configured welcome space is then recorded once as a favourite. Unless the user's metadata
 * already shows a default space, a space is built from the "default" template, or else from a
 * "hubDefault" template downloaded from a configured URL and imported. The new space is then
 * stored as the user's default and as a favourite, in both the root navigation fragment's metadata
 * and the user's metadata.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.mashups.IdentifiableCreationContext;
import com.ibm.mashups.MetaData;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.SpaceModelController;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.TemplateModelController;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.ac.exception.NoAcModelControllerImplException;
import com.ibm.mm.framework.rest.next.ac.exception.NoAcModelImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelControllerImplException;
import com.ibm.mm.framework.rest.next.exception.NoNavigationModelImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelControllerImplException;
import com.ibm.mm.framework.rest.next.space.exception.NoSpaceModelImplException;
import com.ibm.mm.framework.rest.next.template.RestTemplateImportCreateContext;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelControllerImplException;
import com.ibm.mm.framework.rest.next.template.exception.NoTemplateModelImplException;
import com.ibm.mm.framework.rest.next.theme.exception.NoThemeModelProviderImplException;
import com.ibm.mm.framework.services.IConfigService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each `createInitialSpace` call overwrites the model fields with the models for its own request.
 * The private methods read those fields instead of taking the models as arguments, so
 * `getModelProviders` must have run before any of them.
 */
public class SpaceFromTemplateCreator {
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ ", " //$NON-NLS-1$
			+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule " //$NON-NLS-1$
			+ "Contract with IBM Corp."; //$NON-NLS-1$

	
	/** The identification service used for ID generation. */
	private IdentificationService idService;
	
	/** The provider of the Space model implementation */
	private SpaceModelProvider spaceModelProvider;
	/** The provider of the Template model implementation */
	private TemplateModelProvider templateModelProvider;
	/** The provider of the Navigation model implementation */
	private NavigationModelProvider iNavigationModelProvider;
	/**
	 * Used both to build the space from a template and to open the root navigation fragment whose
	 * metadata holds favourites and the default space.
	 */
	private NavigationModelControllerProvider iNavigationModelControllerProvider;
	private ThemeModelProvider themeModelProvider;
	/**
	 * Source of the current user for every step; the user's metadata decides whether the
	 * favourites and default-space steps run at all.
	 */
	private UserModelProvider iUserModelProvider;
	private SpaceModelControllerProvider spaceModelControllerProvider;
	private AcModelProvider acModelProvider; 
	private AcModelControllerProvider acModelControllerProvider; 
	
	
	private TemplateModelControllerProvider templateModelControllerProvider;
	/**
	 * Obtained from the space provider with the caller's request and response, so it reflects that
	 * request.
	 */
	private SpaceModel spaceModel;
	/**
	 * Obtained with a null request and response in `getModelProviders`, unlike the space model;
	 * all template lookups by ID go through its locator.
	 */
	private TemplateModel templateModel;
	
	
	/**
	 * Constructs a creator using the given identification service.
	 */
	public SpaceFromTemplateCreator(final IdentificationService aService) {
		super();
		// May be null here; `getService` then fetches the identification service on first use and
		// keeps it.
		idService = aService;
	}
	
	/**
	 * Leaves the identification service unset, so the first ID generation pulls it from the
	 * persistence Activator.
	 */
	public SpaceFromTemplateCreator() {
		this(null);
	}
	
    /**
     * Resolves each model by its identifier string and throws a dedicated exception when a
     * provider is missing. These exceptions must be unchecked, since the method declares none. The
     * order of the lookups sets which exception a caller sees first when several providers are
     * absent.
     */
    private void getModelProviders(HttpServletRequest req, HttpServletResponse resp){

        ModelProvider mProvider = Activator.getModelProvider("com.ibm.mashups.model.space");
        if (mProvider == null ) {
            throw new NoSpaceModelImplException();
        }
    	
        // The assert only runs with assertions enabled; otherwise a provider of the wrong type
        // fails at the cast below with a `ClassCastException`.
        assert(mProvider instanceof SpaceModelProvider);
        spaceModelProvider = (SpaceModelProvider)mProvider;

        // The space model is bound to this request and response, so it must be fetched again per
        // call rather than cached across requests.
        spaceModel = spaceModelProvider.getSpaceModel(req, resp);

        ModelControllerProvider mcProvider = Activator
        		.getModelControllerProvider("com.ibm.mashups.model.space");
        
        if (mcProvider == null) {
            throw new NoSpaceModelControllerImplException();
        }
        assert mcProvider instanceof SpaceModelControllerProvider;
        spaceModelControllerProvider = (SpaceModelControllerProvider) mcProvider;
    	
        mProvider = Activator
                .getModelProvider("com.ibm.mashups.model.template");
        
        if (mProvider == null ) {
            throw new NoTemplateModelImplException();
        }
    	
        assert(mProvider instanceof TemplateModelProvider);
        templateModelProvider = (TemplateModelProvider)mProvider;
        // Fetched without request context; the same template model serves the default lookup, the
        // hub lookup and the hub import.
        templateModel = templateModelProvider.getTemplateModel(null, null);
        
        mcProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.template");
        if (mcProvider == null) {
            throw new NoTemplateModelControllerImplException();
        }
        assert mcProvider instanceof TemplateModelControllerProvider;
        templateModelControllerProvider = (TemplateModelControllerProvider) mcProvider;

        mProvider = Activator
                .getModelProvider("com.ibm.mashups.model.navigation");
        
        if (mProvider == null ) {
            throw new NoNavigationModelImplException();
        }
    	
        assert(mProvider instanceof NavigationModelProvider);
        iNavigationModelProvider = (NavigationModelProvider)mProvider;
        
        mcProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.navigation");
        if (mcProvider == null) {
            throw new NoNavigationModelControllerImplException();
        }
        assert mcProvider instanceof NavigationModelControllerProvider;
        iNavigationModelControllerProvider = (NavigationModelControllerProvider) mcProvider;
        
        mProvider = Activator
                .getModelProvider("com.ibm.mashups.model.theme");
        
        if (mProvider == null ) {
            throw new NoThemeModelProviderImplException();
        }
    	
        assert(mProvider instanceof ThemeModelProvider);
        themeModelProvider = (ThemeModelProvider)mProvider;
        mProvider = Activator
                .getModelProvider("com.ibm.mashups.model.user");
    	
        assert(mProvider instanceof UserModelProvider);
        iUserModelProvider = (UserModelProvider)mProvider;

        // The access-control model and controller are needed only by `createSpaceFromTemplate`,
        // which hands the controller to the creation context and commits it after the second
        // create pass.
        mProvider = Activator.getModelProvider("com.ibm.mashups.model.ac");
        if (mProvider == null) {
            throw new NoAcModelImplException();
        }
        assert mProvider instanceof AcModelProvider;
        acModelProvider = (AcModelProvider) mProvider;

        mcProvider = Activator.getModelControllerProvider("com.ibm.mashups.model.ac");
        if (mcProvider == null) {
            throw new NoAcModelControllerImplException();
        }
        assert mcProvider instanceof AcModelControllerProvider;
        acModelControllerProvider = (AcModelControllerProvider) mcProvider;
    }	
    
    /**
     * The order matters: providers are resolved first, then favourites are handled, then the early
     * exit for users who already have a default space, then the template fallbacks. For example, a
     * user whose default space is "-1" and who has no created flag goes on to template lookup.
     */
    public void createInitialSpace(HttpServletRequest request,HttpServletResponse response) throws CannotInstantiateControllerException, CannotInstantiateModifiableNodeException, ObjectNotFoundException, CannotInsertNodeException, CannotCommitException, IOException, CannotModifyPropertyException {
    	
    	getModelProviders(request,response);
    	
    	// Runs before the default-space check, so the welcome-space favourite is handled even for
    	// users who return early below.
    	addWelcomeSpaceToFavorites(request, response);
    	
    	if(userHasDefaultSpace(request)){ //do nothing, since we have a default space
    		return;
    	}

    	// The locally stored "default" template takes priority; the hub template is tried only
    	// when it is absent.
    	TemplateNode templateNode = getDefaultTemplate(request,response);
    	
    	if(templateNode==null){
    		templateNode = getDefaultTemplateFromHub(request,response);
    	}
    	// When neither template exists, the method returns without creating anything and without
    	// throwing.
    	if(templateNode==null){
    		//no default template available, nothing to create
    	}else{
    		createSpaceFromTemplate(templateNode, request,response);
    	}
    	
    }
    
    /**
     * Acts only when `setUserDefaultSpace` is true. The loop just tests whether the space model's
     * iterator yields any element, and an empty space is created only when it yields none.
     */
    private void createUserSpace(HttpServletRequest request,HttpServletResponse response,boolean setUserDefaultSpace) throws CannotInstantiateModifiableNodeException, ObjectNotFoundException, CannotInsertNodeException, CannotCommitException {
    	User user = iUserModelProvider.getCurrentUser(request);
    	
    	if(setUserDefaultSpace){
    		boolean spacesExist =false;
            for (@SuppressWarnings("unchecked")
            final Iterator<SpaceNode> it = spaceModel.iterator(); it
                .hasNext();) {
            	spacesExist = true;
            	break;
            }
            if(!spacesExist){
            	createEmptySpace(user,request,response);
            }
    	}
    }
	
	/**
	 * Creates a space with no creation context, inserts it with a null parent argument and
	 * commits, giving a space with default content.
	 */
	private void createEmptySpace(User user,HttpServletRequest request,HttpServletResponse response) throws CannotInstantiateModifiableNodeException, ObjectNotFoundException, CannotInsertNodeException, CannotCommitException{
		SpaceModelController spaceModelController = null;
		try {
			spaceModelController = spaceModelControllerProvider
        	.createSpaceModelController(request, response, spaceModel);
        	
        } catch (CannotInstantiateControllerException cce) {
        	
        }
        final Modifiable m = spaceModelController.create(SpaceNode.class, null);
        assert m instanceof ModifiableSpaceNode;
        ModifiableSpaceNode modSpace = (ModifiableSpaceNode)m;
        spaceModelController.insert(modSpace, null);
        spaceModelController.commit();        	
	}
	
	/**
	 * Turns a template ID string into an `ObjectID` through the identification service. When the
	 * template is not found, it prints a message to standard output and returns without creating a
	 * space.
	 */
	private void createSpaceFromTemplate(String templateID,HttpServletRequest request,HttpServletResponse response) throws CannotCommitException, CannotInstantiateControllerException, CannotInstantiateModifiableNodeException, CannotModifyPropertyException, ObjectNotFoundException, CannotInsertNodeException {
		ObjectID templateObjectID = getService().generateID(templateID, null);
        final TemplateNode tNode = templateModel.getLocator().findByID(templateObjectID);
        if (tNode == null) {
            System.out.println("Template node "+templateObjectID + " not found");
            return;
        }
        createSpaceFromTemplate(tNode,request,response);
	}
	
	/**
	 * Creates the user's space from a template in two create passes that share one creation
	 * context. The first pass produces the space node, which is inserted and committed. The second
	 * pass runs with the access-control controller and the committed node added to the context.
	 * Finally, the new space becomes the user's default.
	 */
	private void createSpaceFromTemplate(TemplateNode tNode,HttpServletRequest request,HttpServletResponse response) throws CannotCommitException, CannotInstantiateControllerException, CannotInstantiateModifiableNodeException, CannotModifyPropertyException, ObjectNotFoundException, CannotInsertNodeException {
		
		User user = iUserModelProvider.getCurrentUser(request);
		// Without a current user, nothing is created and no metadata is written.
		if(user==null){
			System.out.println("User not found");
			return;
		}
		NavigationModel navModel = iNavigationModelProvider.getNavigationModel(request);
		
		ModifiableSpaceNode spaceNode = null;
        SpaceModelController spaceModelController = null;
        NavigationModelController navModelController = null;
        AcModel acModel = null;
        AcModelController acModelController =null;
        
        RestSpaceImportCreateContext spaceCreationContext =null;
               
        spaceModelController = spaceModelControllerProvider
        			.createSpaceModelController(request, response, spaceModel);
        
  		navModelController = iNavigationModelControllerProvider
				.createNavigationModelController(request, response, navModel);
        
  		acModel = acModelProvider.getAcModel(request, response);
  		acModelController = acModelControllerProvider.createAcModelController(request, response, acModel);
  		
        // The context carries the navigation controller, theme provider, template, user and user
        // provider; its two trailing arguments are passed as null.
        spaceCreationContext = new RestSpaceImportCreateContext(
        		navModelController,
    			themeModelProvider,
    			tNode,
    			user,
    			iUserModelProvider,
    			null,
    			null);

        // First create pass: yields the new space node built from the template through the
        // context.
        final Modifiable m = spaceModelController.create(SpaceNode.class, spaceCreationContext);

        assert m instanceof ModifiableSpaceNode;
        spaceNode = (ModifiableSpaceNode)m;
        // Copies the title and description for every locale the template declares. A template with
        // English and German, for instance, gives the space both titles; a template with no
        // locales leaves them unset.
        Collection<Locale> allLocales = tNode.getLocales();
        for(Locale curLocale: allLocales){
        	spaceNode.setTitle(curLocale, tNode.getTitle(curLocale));
        	spaceNode.setDescription(curLocale, tNode.getDescription(curLocale));
        }
        
        // The space is inserted and committed before the second pass, so it already exists with
        // its object ID when the context is given the node.
        spaceModelController.insert(spaceNode, null);		
        spaceModelController.commit();
        // The context is changed in place, and the second create call below reads these values;
        // its return value is not used.
        spaceCreationContext.setAcModelController(acModelController);
        spaceCreationContext.setSpaceNode(spaceNode);
        
        spaceModelController.create(SpaceNode.class, spaceCreationContext);
        
        // The access-control changes made during the second pass are committed only here, after
        // the space itself was committed.
        acModelController.commit();
        
        // Uses the committed space's ID, so the default-space and favourites metadata point at the
        // stored space.
        setDefaultSpace(spaceNode.getObjectID(),request,response);
	}
	
	/**
	 * First looks for a template already imported under the "hubDefault" ID;
	 * `HubDefaultTemplateCreateContext` gives imports that same ID, so later calls reuse the
	 * earlier import instead of downloading again.
	 */
	private TemplateNode getDefaultTemplateFromHub(HttpServletRequest request,HttpServletResponse response) throws IOException, CannotInstantiateControllerException, CannotInstantiateModifiableNodeException, ObjectNotFoundException, CannotInsertNodeException, CannotCommitException {
		ObjectID hubDefaultTemplateObjectID = getService().generateID("hubDefault", null);
        final TemplateNode templateObject = templateModel.getLocator().findByID(hubDefaultTemplateObjectID);
        if (templateObject != null) {
            return templateObject;
        }
        // The configured value is used directly as a URL; a missing or empty setting means there
        // is no hub template and null is returned.
        String strTemplateURL = getDefaultTemplateName();
        if(strTemplateURL==null || (strTemplateURL.length()==0)){
        	return null;
        }
        
		URL templateURL = null;
		try{
			// A malformed URL is treated the same as no setting: null is returned and no exception
			// reaches the caller.
			templateURL = new URL(strTemplateURL);
		}catch(MalformedURLException e){
			return null;
		}
		
		// The output buffer grows as needed; 1024 bytes is only its starting size.
		ByteArrayOutputStream byteOS = new ByteArrayOutputStream(1024);
		int read;
		byte[] buffer = new byte[1024];
		
		//Open a connection to the configured template URL
		HttpURLConnection urlconn = (HttpURLConnection) templateURL.openConnection();
		// The outer finally disconnects even when reading fails, and the inner finally closes the
		// stream first. Any `IOException` still propagates to `createInitialSpace`.
		try {
		urlconn.connect();
		InputStream is = urlconn.getInputStream();
		try {
		// Each read returns up to 1024 bytes or -1 at end of stream, and only the count actually
		// read is copied. A 2500-byte body, for example, may arrive as 1024, 1024 and 452 bytes
		// before -1.
		read = is.read(buffer);
		
		//Loop through the input stream until there is no more to read
		while (-1 != read ) {
			byteOS.write(buffer, 0, read);
			read = is.read(buffer);			
		} //End while (-1 != read)
	
		} finally {
			is.close();
		}
		} finally {
		//Disconnect and close the buffer
		urlconn.disconnect();
		}
		// Closing a `ByteArrayOutputStream` has no effect on its contents; `toByteArray` still
		// returns everything written.
		byteOS.close();

		//Collect the downloaded template data
		byte[] importData = byteOS.toByteArray();
		// An empty response body yields no template, so `createInitialSpace` creates nothing.
		if(importData.length==0){
        	return null;
        }
        // The raw downloaded bytes go to the import context, which supplies the template content
        // at create time.
        HubDefaultTemplateCreateContext tCreationContext = new HubDefaultTemplateCreateContext(importData);

        TemplateModelController tModelController = templateModelControllerProvider.createTemplateModelController(request,response, templateModel);
        // The created template is inserted and committed before being returned, so the next lookup
        // by "hubDefault" finds it.
        TemplateNode modifiableTemplateNode = (TemplateNode) tModelController.create(TemplateNode.class, tCreationContext);
        tModelController.insert(modifiableTemplateNode, null);
        tModelController.commit();
        return modifiableTemplateNode;

	}
	
	/**
	 * Records the configured welcome space in the hidden favourites list once per user. For
	 * signed-in users, the done-flag in the user's metadata is checked. For anonymous access, the
	 * flag in the root navigation fragment's metadata is checked instead, since that is where
	 * their favourites live.
	 */
	private void addWelcomeSpaceToFavorites(HttpServletRequest request,HttpServletResponse response) throws CannotInstantiateControllerException, ObjectNotFoundException, CannotInstantiateModifiableNodeException, CannotInsertNodeException, CannotModifyPropertyException, CannotCommitException{
        User user = this.iUserModelProvider.getCurrentUser(request);
        
        boolean anonUser=false;
        
        //check if it is an anonymous user logging in, if so we may need to re-add favorites properties to the fragment
        String isAnonAccess = Platform.getInstance().isAnonymousAccess(request);
        // The platform reports anonymous access as a string; only a case-insensitive "true"
        // counts.
        if(isAnonAccess != null && isAnonAccess.equalsIgnoreCase("true")){ 
        	anonUser = true;
        } 
        
        String alreadyAddedToFavs = user.getMetaData().getValue("com.ibm.mashups.user.hidden.WS_ADDED_TO_FAVS");
        // Only non-anonymous users can stop here; anonymous users always go on to the fragment
        // check below.
        if(anonUser == false && ((alreadyAddedToFavs!=null) && alreadyAddedToFavs.equalsIgnoreCase("true"))){ //we already added the welcome space to favorites
        	return; //nothing to do
        }
        
    	IConfigService configService = Platform.getInstance().getConfigService();
		String welcomeSpaceName = "welcomeSpace";

		// The configuration may rename the welcome space; "welcomeSpace" is the fallback name.
		welcomeSpaceName = configService.getString("com.ibm.mashups.welcome.space.name", welcomeSpaceName);

		ObjectID wsID = getService().generateID(welcomeSpaceName, null);
		// May be null when no space has that ID; the done-flag is still set further down.
		Object welcomeSpaceCandidate = spaceModel.getLocator().findByID(wsID);
		
		NavigationModel navModel = iNavigationModelProvider.getNavigationModel(request);
		NavigationNode navNode = null;
		NavigationModelController navModelController = null;
		FragmentModelController fragController = null;
		FragmentNode fragNode = null;
		ModifiableFragmentNode modFragNode = null;
		boolean firstTimeNoFav = false;
		
		navModelController = iNavigationModelControllerProvider
				.createNavigationModelController(request, response, navModel);
		
		// Without a navigation model, nothing is read or written and nothing is committed.
		if(navModel!=null){
			// Per-user hidden settings are kept in the metadata of the root navigation node's
			// fragment.
			navNode = (NavigationNode)navModel.getRoot();
			fragController = navModelController.getFragmentModelController(navNode.getObjectID());
			fragNode = fragController.getRoot();
			// A freshly created fragment has no favourites yet, so `firstTimeNoFav` makes the code
			// overwrite rather than append.
			if(fragNode==null){ //no fragment node yet, create one
				fragNode = (FragmentNode)fragController.create(FragmentNode.class, null);
				fragController.insert(fragNode, null, null);
				firstTimeNoFav = true;
			}
			modFragNode = fragController.getModifiableNode(fragNode);	
    		ModifiableMetaData fragmentMetaData = modFragNode.getModifiableMetaData();
    		
    		String alreadyAddedToFavsFrag = fragmentMetaData.getValue("com.ibm.mashups.user.hidden.WS_ADDED_TO_FAVS");
            if(anonUser == true && ((alreadyAddedToFavsFrag!=null) && alreadyAddedToFavsFrag.equalsIgnoreCase("true"))){ //we already added the welcome space to favorites
            	return; //nothing to do
            }
            
			if(welcomeSpaceCandidate!=null){ //the welcome space is present, now we need to add it to favourites
	        	String favs = fragmentMetaData.getValue("com.ibm.mashups.user.hidden.FAVORITES");
	        	// Favourites are one string of identifiers joined by ";". For example, "a;b"
	        	// becomes "a;b;" followed by the welcome-space ID, while null or "" becomes just
	        	// that ID.
	        	if((firstTimeNoFav==true) || (favs == null) || (favs.length()<1)){ //no favorites yet, just set this one
	        		favs=wsID.getIdentifier();
	        	}else{ //existing favorites, append this one
	        		favs += ";"+wsID.getIdentifier();
	        	}
	        // The same value goes into the fragment metadata and, when a user is present, into the
	        // user's metadata.
	        fragmentMetaData.setValue("com.ibm.mashups.user.hidden.FAVORITES", favs);
	        if(user != null){
	        	user.getModifiableMetaData().setValue("com.ibm.mashups.user.hidden.FAVORITES", favs);
	        }
			}
			//mark the fact that we've done this, so we don't come through here again
			fragmentMetaData.setValue("com.ibm.mashups.user.hidden.WS_ADDED_TO_FAVS", "true");
            if(user != null){
            	user.getModifiableMetaData().setValue("com.ibm.mashups.user.hidden.WS_ADDED_TO_FAVS", "true");
            }
	        // One commit on the navigation controller saves the fragment created or changed above.
	        navModelController.commit();
	        
		}
	}
	
	/**
	 * Returns true when the created flag is "true" (case-insensitive), or when the default-space
	 * value is present and not "-1". For example, a null flag with "-1" gives false, and a null
	 * flag with "abc" gives true.
	 */
	private boolean userHasDefaultSpace(HttpServletRequest request){

		User user= iUserModelProvider.getCurrentUser(request);
		MetaData md = user.getMetaData();
        if(md==null){ //no meta data at all
        	return false;
        }
        
    	String userHasDefSpace = md.getValue("com.ibm.mashups.user.hidden.DEFAULT_SPACE_CREATED");
    	if((userHasDefSpace!= null) && (userHasDefSpace.equalsIgnoreCase("true"))){
    		return true;
    	}
		
		String defSpace= md.getValue("com.ibm.mashups.user.DEFAULT_SPACE");
		if((defSpace==null) || "-1".equals(defSpace)){
			return false;
		}
		return true;
	}
	
	/**
	 * Makes the given space the user's default and appends it to favourites. It writes to the root
	 * navigation fragment's metadata and mirrors each value into the user's metadata when a user
	 * exists. It also sets the created flag that makes `userHasDefaultSpace` return true from then
	 * on.
	 */
	private void setDefaultSpace(ObjectID spaceID,HttpServletRequest request,HttpServletResponse response ) throws CannotCommitException, CannotModifyPropertyException, CannotInstantiateControllerException, ObjectNotFoundException, CannotInstantiateModifiableNodeException, CannotInsertNodeException{
		NavigationModel navModel = iNavigationModelProvider.getNavigationModel(request);
		NavigationNode navNode = null;
		NavigationModelController navModelController = null;
		FragmentModelController fragController = null;
		FragmentNode fragNode = null;
		ModifiableFragmentNode modFragNode = null;
		boolean firstTimeNoFav = false;
		
		navModelController = iNavigationModelControllerProvider
				.createNavigationModelController(request, response, navModel);
		
		if(navModel!=null){
			navNode = (NavigationNode)navModel.getRoot();
			fragController = navModelController.getFragmentModelController(navNode.getObjectID());
			fragNode = fragController.getRoot();
			if(fragNode==null){ //no fragment node yet, create one
				fragNode = (FragmentNode)fragController.create(FragmentNode.class, null);
				fragController.insert(fragNode, null, null);
				firstTimeNoFav = true;
			}
			modFragNode = fragController.getModifiableNode(fragNode);	
    		ModifiableMetaData fragmentMetaData = modFragNode.getModifiableMetaData();
    		
			User user= iUserModelProvider.getCurrentUser(request);
    		// An existing default-space entry is removed only when the fragment already existed; a
    		// newly created fragment has none to remove.
    		if(firstTimeNoFav==false){
		        if(fragmentMetaData.getNames().contains("com.ibm.mashups.user.DEFAULT_SPACE")){
		        	fragmentMetaData.removeName("com.ibm.mashups.user.DEFAULT_SPACE");
		        	if(user != null){
		        		user.getModifiableMetaData().removeName("com.ibm.mashups.user.DEFAULT_SPACE");
		        	}
		        }
    		}
	        String spaceGUID = spaceID.getIdentifier();
	        fragmentMetaData.setValue("com.ibm.mashups.user.DEFAULT_SPACE",spaceGUID );
	        if(user != null){
	        	user.getModifiableMetaData().setValue("com.ibm.mashups.user.DEFAULT_SPACE", spaceGUID);
	        }
        	// The new space is appended with the same ";"-joined format used for the welcome
        	// space. For example, a list that holds only the welcome-space ID becomes that ID,
        	// ";", then the new space's ID.
        	String favs = fragmentMetaData.getValue("com.ibm.mashups.user.hidden.FAVORITES");
        	if((firstTimeNoFav==true) || (favs == null) || (favs.length()<1)){ //no favorites yet, just set this one
        		favs=spaceID.getIdentifier();
        	}else{ //existing favorites, append this one
        		favs += ";"+spaceID.getIdentifier();
        	}
        fragmentMetaData.setValue("com.ibm.mashups.user.hidden.FAVORITES", favs);
        if(user != null){
        	user.getModifiableMetaData().setValue("com.ibm.mashups.user.hidden.FAVORITES", favs);
        }
        // This flag is checked first by `userHasDefaultSpace`, so `createInitialSpace` stops early
        // on every later call.
        fragmentMetaData.setValue("com.ibm.mashups.user.hidden.DEFAULT_SPACE_CREATED", "true");
        if(user != null){
        	user.getModifiableMetaData().setValue("com.ibm.mashups.user.hidden.DEFAULT_SPACE_CREATED", "true");
        }
	        // All fragment changes made above are saved by this single commit.
	        navModelController.commit();
		}
		
	}
	

	/**
	 * Caches the service on first use, so the lookup through the persistence Activator happens at
	 * most once per instance unless it returns null.
	 */
	private IdentificationService getService() {
        if (idService == null) {
            idService = com.ibm.mm.framework.persistence.Activator.getIdentificationService();
        }
        return idService;
    }	
	
	/**
	 * An inner (non-static) class so it can reach `getService`. Every template it creates gets the
	 * fixed "hubDefault" ID, which `getDefaultTemplateFromHub` looks up before downloading.
	 */
	private class HubDefaultTemplateCreateContext extends
        RestTemplateImportCreateContext implements IdentifiableCreationContext {

		public HubDefaultTemplateCreateContext(
				byte[] importData) {
			super(importData);
		}
		
		@Override
		public ObjectID getIdentifier() {
	        // Built from the same string used in the lookup in `getDefaultTemplateFromHub`, so
	        // both always resolve to the same `ObjectID`.
	        return getService().generateID("hubDefault", null);
		}
	
	}
	
	/**
	 * Looks up the template stored under the fixed "default" ID; `createInitialSpace` treats a
	 * null result as "try the hub".
	 */
	private TemplateNode getDefaultTemplate(HttpServletRequest request,HttpServletResponse response) {
		ObjectID templateObjectID = getService().generateID("default", null);
        return templateModel.getLocator().findByID(templateObjectID);
	}
	
	/**
	 * May return null when the setting is absent; `getDefaultTemplateFromHub` treats null and
	 * empty the same way.
	 */
	private static String getDefaultTemplateName() {
        final IConfigService configService = Platform.getInstance().getConfigService();
        return configService.getString("com.ibm.mashups.default.template");
	}
}
