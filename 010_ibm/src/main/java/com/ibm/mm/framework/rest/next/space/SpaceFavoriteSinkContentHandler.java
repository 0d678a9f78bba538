/*
 * Handles REST requests on the current user's favorite spaces. doReset gathers the request-scoped
 * space and navigation models and a navigation controller, then refills the shared
 * SpaceFavoriteInputSource. For DELETE or POST it edits the favorites list at once: a
 * semicolon-separated list of space UUIDs kept in the metadata of the navigation root's fragment
 * root, copied to the current user's metadata when a user is found, and committed through the
 * controller. getResponseDataSource joins the input source with the favorite XML reader. doReset
 * must run before the add and delete helpers, because they read the models, controller and request
 * it sets.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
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
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.space.exception.SpaceNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.net.URI;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

public class SpaceFavoriteSinkContentHandler extends AbstractSinkContentHandler {
	protected static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, , (C) 5724-U69 Copyright Example Vendor Inc. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";//$NON-NLS-1$

	/**
	 * Providers are fixed at construction; the models and controller below are fetched again for
	 * every request in doReset.
	 */
	private final SpaceModelProvider iSpaceModelProvider ;

	private final AtomXMLReaderFactory iAtomXMLReaderFactory ; 
	
	/**
	 * lookupSpace uses this model's locator, so it must be set before any add or delete.
	 */
	private SpaceModel  iSpaceModel ;
	
	private NavigationModel iNavigationModel;
	
	private final NavigationModelControllerProvider iNavigationModelControllerProvider;
	private NavigationModelController iNavigationModelController;
	
	private final NavigationModelProvider iNavigationModelProvider;
	
	private final UserModelProvider iUserModelProvider;
	
	/**
	 * The reader and input source are created once and reused for every request this handler
	 * serves.
	 */
	private final SpaceFavoriteXmlReader iSpaceFavoriteModelFeed;
	private final SpaceFavoriteInputSource iSpaceFavoriteInputSource;

	protected IdentificationService idService;
	
	/**
	 * The reader is built from the same factory that the enclosing data sink uses for its own
	 * AtomXMLReader.
	 */
	SpaceFavoriteSinkContentHandler(SpaceModelProvider spaceModelProvider ,
			NavigationModelProvider navigationModelProvider,
			NavigationModelControllerProvider navigationModelControllerProvider,
			AtomXMLReaderFactory atomReaderFactory, UserModelProvider userModelProvider	) throws SAXException {
		iSpaceModelProvider = spaceModelProvider;
		iNavigationModelProvider = navigationModelProvider;
		iNavigationModelControllerProvider = navigationModelControllerProvider;
		iAtomXMLReaderFactory = atomReaderFactory;
		
		iSpaceFavoriteModelFeed = new SpaceFavoriteXmlReader(iAtomXMLReaderFactory);
		
		iSpaceFavoriteInputSource = new SpaceFavoriteInputSource();
		iUserModelProvider = userModelProvider ; 
	}

	/**
	 * Resets the SinkContentHandler, gets called by AbstractSinkContentHandler.
	 * @throws SAXException
	 * 
	 * @see com.ibm.mashups.rest.next.AbstractSinkContentHandler#doReset
	 */
	protected void doReset(URI uri, String mode, Map<String, String[]> parameters, String data, Context _context) throws SAXException {  
		HttpServletRequest _servletRequest = ContextUtil.getRequest(_context);
		HttpServletResponse _servletResponse = ContextUtil.getResponse(_context);
		//rebuild the URI string from scheme and scheme-specific part
		String scheme = uri.getScheme();
		String specificPart = uri.getSchemeSpecificPart();
		// Joins only the scheme and the decoded scheme-specific part, so any fragment of the URI
		// is dropped before it is split.
		String uriString = scheme+":"+specificPart;
		
		// Element 2 of the result is later used as the space UUID for DELETE and POST.
		String[] uriParts = Utils.getUriParts(uriString);
		
		iSpaceModel = iSpaceModelProvider.getSpaceModel(_servletRequest,_servletResponse);
		iNavigationModel = iNavigationModelProvider.getNavigationModel(_servletRequest);
		
		try {
			// A controller that cannot be created is rethrown as a LocalizedSAXException, which
			// ends the reset before the input source is touched.
			iNavigationModelController = iNavigationModelControllerProvider.createNavigationModelController(
					_servletRequest, _servletResponse, iNavigationModel);
		} catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		}
		
		// reset() must come before the setters; it also clears the favorites set cached for the
		// previous request, so isFavorite reloads it for the new user.
		iSpaceFavoriteInputSource.reset();
		iSpaceFavoriteInputSource.setParameters(parameters);
		iSpaceFavoriteInputSource.setRequest(_servletRequest);
		iSpaceFavoriteInputSource.setContext(_context);
		iSpaceFavoriteInputSource.setUriParts(uriParts);
		iSpaceFavoriteInputSource.setRequestMethod(this._requestMethod);
		iSpaceFavoriteInputSource.setUserModelProvider(iUserModelProvider);
		// The locale is chosen in order: first value of the locale parameter, then the request
		// locale, then Constants.DEFAULT_LOCALE. For example ?locale=de&locale=fr gives de.
		// parameters must not be null here.
		String[] localeValues = parameters.get("locale");
		if (localeValues != null && localeValues.length > 0) {
			iSpaceFavoriteInputSource.setLocale(LocalHelper.getLocale(localeValues[0]));
		} else if (_servletRequest.getLocale() != null) {
			iSpaceFavoriteInputSource.setLocale(_servletRequest.getLocale());
		}
		else {
			iSpaceFavoriteInputSource.setLocale(Constants.DEFAULT_LOCALE);
		}
		
		// Without a mode the input source keeps the null that reset() left.
		if(mode !=null)
		{
			iSpaceFavoriteInputSource.setMode(mode);
		}

		//DELETE and POST change the favorites before parsing
		if(this._requestMethod.equalsIgnoreCase("DELETE")){
			//remove the space with the uuid taken from the url from the favorites
			deleteSpaceFavorite(uriParts[2]);
			// Any method other than DELETE or POST leaves the favorites unchanged.
			return;
		}else if(this._requestMethod.equalsIgnoreCase("POST")){
				
				addSpaceFavorite(uriParts[2]);
				return;
		}
	}
	


	/**
	 * The UUID is resolved first, so an unknown space fails with SpaceNotFoundException before any
	 * metadata is changed.
	 */
	private void deleteSpaceFavorite(String spaceUuid) throws SAXException 
	{
		lookupSpace(spaceUuid);

		try 
		{
			// With no navigation model nothing is changed or committed.
			if (iNavigationModel != null) {
				NavigationNode root = (NavigationNode)iNavigationModel.getRoot();
				
				FragmentModelController fragmentModelController;
				try {
					fragmentModelController = iNavigationModelController.getFragmentModelController(root.getObjectID());
				} catch (CannotInstantiateControllerException e) {
					throw new LocalizedSAXException(e);
				}
				FragmentNode fragmentRoot = fragmentModelController.getRoot();
				boolean add = false;
				// A missing fragment root is created and inserted; add then marks that there is no
				// stored list to remove from.
				if (fragmentRoot == null) {
					fragmentRoot = (FragmentNode)fragmentModelController.create(FragmentNode.class, null);
					fragmentModelController.insert(fragmentRoot, null, null);
					add = true;
				}
				
				ModifiableFragmentNode modifiableFragmentRoot = fragmentModelController.getModifiableNode(fragmentRoot);
				ModifiableMetaData metaData = modifiableFragmentRoot.getModifiableMetaData();

				// With no current user only the fragment metadata is changed.
				User currentUser = iUserModelProvider.getCurrentUser(this.iSpaceFavoriteInputSource.getRequest());
				if (add==false) {
					String favs = metaData.getValue("com.ibm.mashups.user.hidden.FAVORITES");
					if(favs !=null && favs.length()>0){
						
						// Every entry equal to the UUID is dropped and the rest keep their order.
						// Example: favs "a;b;a;c", removing "a": b gives "b", c gives "b;c".
						String[] parts = favs.split(";");
						String newValue=null;
						for(String s : parts){
							if(s.equals(spaceUuid)==false){
								if(newValue!=null){
									newValue = newValue+';'+s;
								}else // it is the first
								{
									newValue =s;
								}
							}
						}
						//newValue is null if no other favorite remains
						if(newValue!=null){
							// The user's metadata gets the same value, so later loadFavorites
							// calls, which read the user, match this list.
							metaData.setValue("com.ibm.mashups.user.hidden.FAVORITES", newValue);
							if (currentUser != null) {
								currentUser.getModifiableMetaData().setValue("com.ibm.mashups.user.hidden.FAVORITES", newValue);
							}
						}
						else{
							// If all entries matched, the key is removed, not set to an empty
							// string.
							metaData.removeName("com.ibm.mashups.user.hidden.FAVORITES");
							if (currentUser != null) {
								currentUser.getModifiableMetaData().removeName("com.ibm.mashups.user.hidden.FAVORITES");
							}
						}
					}
				
				}
				
				iNavigationModelController.commit();
			}
			
		} catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		}
	}

	/**
	 * The node found here is handed to the input source after the commit, so the response can
	 * describe it.
	 */
	private void addSpaceFavorite(String spaceUuid)	throws SAXException {
		
		SpaceNode sn = lookupSpace(spaceUuid);
		try 
		{
			
			if (iNavigationModel != null) {
				NavigationNode root = (NavigationNode)iNavigationModel.getRoot();
				
				FragmentModelController fragmentModelController;
				try {
					fragmentModelController = iNavigationModelController.getFragmentModelController(root.getObjectID());
				} catch (CannotInstantiateControllerException e) {
					throw new LocalizedSAXException(e);
				}
				FragmentNode fragmentRoot = fragmentModelController.getRoot();
				boolean add = false;
				if (fragmentRoot == null) {
					fragmentRoot = (FragmentNode)fragmentModelController.create(FragmentNode.class, null);
					fragmentModelController.insert(fragmentRoot, null, null);
					add = true;
				}
				
				ModifiableFragmentNode modifiableFragmentRoot = fragmentModelController.getModifiableNode(fragmentRoot);
				ModifiableMetaData metaData = modifiableFragmentRoot.getModifiableMetaData();

				User currentUser = iUserModelProvider.getCurrentUser(this.iSpaceFavoriteInputSource.getRequest());

				String favs = metaData.getValue("com.ibm.mashups.user.hidden.FAVORITES");
				String newValue =null;
				// A new or empty list starts with the UUID; otherwise it is appended. Example:
				// "a;b" plus "c" gives "a;b;c". No check for an existing entry is made, so adding
				// "a" again gives "a;b;a".
				if(add || favs ==null || favs.length()<1){
					newValue =spaceUuid;
				}else{
					newValue = favs + ";" + spaceUuid;
				}
				metaData.setValue("com.ibm.mashups.user.hidden.FAVORITES", newValue);
				if (currentUser != null) {
					currentUser.getModifiableMetaData().setValue("com.ibm.mashups.user.hidden.FAVORITES", newValue);
				}
			}
			// This commit sits outside the navigation-model check, so it runs even when no
			// metadata was changed.
			iNavigationModelController.commit();
			
			//the node was just added as a favorite, so set it without checking
			iSpaceFavoriteInputSource.setSpaceFavoriteNode(sn, true);

		} catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		}
	}
	
	
	/**
	 * Each call rebinds the inherited data source to this handler's input source and reader.
	 */
	public DataSource getResponseDataSource() {
		_respDataSource.setInputSource(iSpaceFavoriteInputSource);
		_respDataSource.setXmlReader(iSpaceFavoriteModelFeed);
		return _respDataSource;
	}
	
	/**
	 * The service is fetched from Activator on the first call and cached in idService.
	 */
	private IdentificationService getService() {
		if( idService == null ){
			idService = Activator.getIdentificationService();
		}
		return idService;
	}
	
	
	/**
	 * Builds an ObjectID from the UUID and asks the current space model for it; a null result
	 * becomes a SpaceNotFoundException wrapped in LocalizedSAXException.
	 */
	private SpaceNode lookupSpace(String uuid) throws LocalizedSAXException {
		ObjectID objectID = getService().generateID(uuid, null);
		SpaceNode sn = iSpaceModel.getLocator().findByID(objectID);
		if( sn == null ) {
			throw new LocalizedSAXException(new SpaceNotFoundException(uuid));
		}                		
		return sn;
	}

}
