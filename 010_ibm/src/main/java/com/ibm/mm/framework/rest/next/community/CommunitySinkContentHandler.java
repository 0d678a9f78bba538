/*
 * Applies REST write requests on communities by reacting to SAX events from an Atom reader. For
 * each request doReset runs first. It fetches the user, community and navigation models and builds
 * a controller. It reloads the shared CommunityInputSource, then branches on the first URI segment
 * and the HTTP method: it rejects role URIs, checks community ownership, or carries out deletes at
 * once. During parsing, startLink creates communities and startElementEx adds members.
 * handleEndOfDocument commits for methods other than DELETE, and getResponseDataSource pairs the
 * input source with the CommunityXmlReader to produce the response.
 */
package com.ibm.mm.framework.rest.next.community;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.SearchableListModel;
import com.ibm.mashups.community.AccessLevel;
import com.ibm.mashups.community.Community;
import com.ibm.mashups.community.CommunityCreationContext;
import com.ibm.mashups.community.ModifiableCommunity;
import com.ibm.mashups.community.Participant;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CommunityModel;
import com.ibm.mashups.model.CommunityModelController;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.provider.CommunityModelControllerProvider;
import com.ibm.mashups.model.provider.CommunityModelProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.user.Entity;
import com.ibm.mashups.user.User;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.community.exception.CommunityNotFoundException;
import com.ibm.mm.framework.rest.next.community.exception.CommunityRESTInputException;
import com.ibm.mm.framework.rest.next.community.exception.NoPageException;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.exception.NotAuthorizedException;
import com.ibm.mm.framework.rest.next.exception.NotSupportedException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CommunitySinkContentHandler extends AbstractSinkContentHandler
{
	
	protected static final String	COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
		                                      + ", " //$NON-NLS-1$
		                                      + "(C) 5724-U69 " //$NON-NLS-1$
		                                      + "Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users " //$NON-NLS-1$
		                                      + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " //$NON-NLS-1$
		                                      + "Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String				LOG_CLASS	       = CommunitySinkContentHandler.class.getName();		
	/**
	 * Entry, exit and trace messages are written only when FINER is enabled for this class's
	 * logger.
	 */
	private static final Level				LOG_LEVEL	       = Level.FINER;										
	private static final Logger				LOGGER	           = Logger.getLogger(LOG_CLASS);						
	
	/**
	 * Providers are fixed at construction; the models they supply are fetched again for every
	 * request in doReset.
	 */
	private final CommunityModelProvider	iCommunityModelProvider;
	private final CommunityModelControllerProvider iCommunityModelControllerProvider;
	private final NavigationModelProvider	iNavigationModelProvider;
	private final UserModelProvider		    iUserModelProvider;	
	
	private final AtomXMLReaderFactory		iAtomXMLReaderFactory;
	
	
	/**
	 * Per-request state, replaced on each doReset; iModifiableCommunity is set only by
	 * lookupModifiableCommunity, so startElementEx and deleteMemberAccess rely on that lookup
	 * having run earlier in the same request.
	 */
	private CommunityModel					iCommunityModel;
	private CommunityModelController        iCommunityModelController;
	private NavigationModel					iNavigationModel;
	private ModifiableCommunity				iModifiableCommunity;			
	private UserModel					iUserModel;									
	
	/**
	 * Built once and reused for every request; the input source is cleared in doReset and handed
	 * to the response by getResponseDataSource.
	 */
	private final CommunityXmlReader		iCommunityModelFeed;
	private final CommunityInputSource		iCommunityInputSource;		
	/**
	 * Set in doReset; it is compared with the community owner in lookupModifiableCommunity and
	 * becomes the owner of communities made in createCommunity.
	 */
	private User currentuser = null;
	protected IdentificationService idService;


	/**
	 * Stores the providers and builds the reusable reader and input source; no model is fetched
	 * here, only per request in doReset.
	 */
	CommunitySinkContentHandler(final CommunityModelProvider pCommunityModelProvider
			, final CommunityModelControllerProvider pCommunityModelControllerProvider
			, final NavigationModelProvider pNavigationModelProvider
			, final NavigationModelControllerProvider pNavigationModelNodeProvider
			, final UserModelProvider pUserModelProvider
			, final AtomXMLReaderFactory pAtomXMLReaderFactory)
			throws SAXException
	{
		
		super();
		this.iCommunityModelProvider = pCommunityModelProvider;
		this.iCommunityModelControllerProvider = pCommunityModelControllerProvider;
		this.iUserModelProvider = pUserModelProvider;
		this.iNavigationModelProvider = pNavigationModelProvider;
		this.iAtomXMLReaderFactory = pAtomXMLReaderFactory;
		
		iCommunityModelFeed = new CommunityXmlReader(this.iAtomXMLReaderFactory);
		iCommunityInputSource = new CommunityInputSource();
	}
	
	
	@Override
	protected void doReset(URI pUri, String pMode,
			Map<String, String[]> pParamMap, String pAtomType, Context pContext)
			throws SAXException {
		
		iUserModel = iUserModelProvider.getUserModel();
		
		HttpServletRequest request = ContextUtil.getRequest(pContext);
		HttpServletResponse response = ContextUtil.getResponse(pContext);
		
		// Segment 0 picks the branch below: "role", "member", or anything else, which is treated
		// as a community URI.
		String[] uriParts = Utils.getUriParts(pUri.getSchemeSpecificPart());
		
		iCommunityModel = iCommunityModelProvider.getCommunityModel(request, response);		
		iNavigationModel = iNavigationModelProvider.getNavigationModel(request);
		
		try {
			// The controller is bound to this request's community model, so it must be created
			// after that model; a creation failure surfaces as a SAX exception.
			iCommunityModelController = iCommunityModelControllerProvider.createCommunityModelController(request, response, iCommunityModel);
		} catch (CannotInstantiateControllerException e) {
			
			throw new LocalizedSAXException(e);
		}
		
		// Clearing first keeps the community, nodes and settings of the previous request out of
		// this response.
		iCommunityInputSource.reset();
		iCommunityInputSource.setParameters(pParamMap);
		iCommunityInputSource.setRequest(request);
		iCommunityInputSource.setUriParts(uriParts);
		iCommunityInputSource.setRequestMethod(_requestMethod);
		iCommunityInputSource.setUserModel(iUserModel);		
		if (pMode!=null){
			iCommunityInputSource.setMode(pMode);
		}
				
				
		// Must be set before any lookupModifiableCommunity call below, because that call compares
		// this user with the community owner.
		currentuser = iUserModelProvider.getCurrentUser(request);

		// Role URIs are rejected for every HTTP method.
		if(uriParts[0].equals("role") ){			
			throw new LocalizedSAXException(new NotSupportedException());
		}
		else if(uriParts[0].equals("member")){
			// A member DELETE with 4 segments is rejected; with 6 segments, segment 5 names the
			// community, segment 1 the member and segment 3 the access level; any other length
			// does nothing.
			if(_requestMethod.equalsIgnoreCase("DELETE")){			
				if(uriParts.length == 4){ 				
					throw new LocalizedSAXException(new NotSupportedException());
				}else if (uriParts.length == 6){ 
					lookupModifiableCommunity(uriParts[5]); 				
					deleteMemberAccess(uriParts[1], uriParts[3]); 
				}				
			}else if(_requestMethod.equalsIgnoreCase("POST")){
				// Resolves the community from segment 5 now so startElementEx can add participants
				// to iModifiableCommunity; the access level is read later from segment 3.
				lookupModifiableCommunity(uriParts[5]);				
			}		
		}else{//community
			// A community DELETE takes its ID from segment 1 and is carried out here, before any
			// body is read; for other methods the work happens in startLink and
			// handleEndOfDocument.
			if(_requestMethod.equalsIgnoreCase("DELETE")) {
				lookupModifiableCommunity(uriParts[1]);				
				deleteCommunity();
			}
		} 
	}

	/**
	 * Turns the given ID into an ObjectID and looks up the community. It records the community on
	 * the input source and obtains its modifiable node. It then lets the request continue only
	 * when the owner's identifier string equals the current user's; otherwise it throws
	 * NotAuthorized with the current user's identifier.
	 */
	private void lookupModifiableCommunity(final String pUserID) throws LocalizedSAXException {
		
		final ObjectID oid = getPersistenceIdentificationService().generateID(pUserID, null);
		final Community comm = iCommunityModel.getLocator().findByID(oid);
		
		if(comm == null){
			throw new LocalizedSAXException(new CommunityNotFoundException(pUserID));
		}else{			
			iCommunityInputSource.setCommunity(comm);
			
			try {
				iModifiableCommunity = iCommunityModelController.getModifiableNode(comm);
			} catch (CannotInstantiateModifiableNodeException e) {
				
				throw new LocalizedSAXException(e);
			}
			
			final Entity owner = comm.getOwner();
			final String ownerKey = owner.getObjectID().getIdentifier();
			final String uidKey = currentuser.getObjectID().getIdentifier();
			
			if(!ownerKey.equals(uidKey)){
				throw new LocalizedSAXException(new NotAuthorizedException(uidKey));
			}
		}
	}
	

	/**
	 * Under a member POST, each "member" element adds the user named by its cm:id attribute to the
	 * community resolved in doReset. Other elements, URIs and methods are ignored.
	 */
	@Override
	protected void startElementEx(String pUri, String pLocalName,
			String pqName, Attributes pAtts) throws SAXException {
		
		final boolean fine = LOGGER.isLoggable(LOG_LEVEL);
		
		if (fine) {
			LOGGER.entering(LOG_CLASS,
					"startElementEx(namespaceURI, localName, qualifiedName, atts)", //$NON-NLS-1$
					new Object[] { pUri, pLocalName, pqName, pAtts });
		}
		
		if (_requestMethod.equalsIgnoreCase("POST")) 
		{
			// Both the element name and URI segment 0 must be "member", so member elements in
			// other POST bodies are ignored.
			if(pLocalName.equals("member") && iCommunityInputSource.getUriParts()[0].equals("member"))
			{
				if (fine) 
				{
					LOGGER.log(LOG_LEVEL, "LocalName equals member");
				}
				
				// retrieve the user ID
				String userName = null;
				// SAX Attributes.getValue(String) looks the attribute up by its qualified name, so
				// the prefix must be exactly "cm".
				userName = pAtts.getValue("cm:id");
				if(userName == null){
					// generate exception					
					throw new LocalizedSAXException(new CommunityRESTInputException("No user was specified in the Request"));
				}
				
				// retrieve the access level from the URL
				String [] support = iCommunityInputSource.getUriParts();
				// Any value other than a case-insensitive match for EDIT yields VIEW; for example
				// "Edit" gives EDIT, while "admin" or "view" gives VIEW.
				String accessLevel = support[3];
				AccessLevel a =  AccessLevel.VIEW;
				if(AccessLevel.EDIT.toString().equalsIgnoreCase(accessLevel)) a = AccessLevel.EDIT;

				
				if (fine) 
				{
					LOGGER.log(LOG_LEVEL, "Trying to add user {0} with AccessLevel {1} to community {2}", new Object[]{ userName, a, iModifiableCommunity.getObjectID()});
					
				}
				
				try
				{
					ObjectID uid = getPersistenceIdentificationService().generateID(userName, null); 

					// find the User
					final Entity u = iUserModel.getLocator().findByID(uid);
					if(u == null)
					{
						// generate exception					
						throw new LocalizedSAXException(HttpServletResponse.SC_NOT_FOUND, new ObjectIDNotFoundException(uid));
					}
					else iModifiableCommunity.addParticipiant(u, a);
				}
				catch (Exception e) 
				{
					// Every failure in the try block, including the not-found exception thrown
					// above, leaves this method wrapped in a plain SAXException.
					throw new SAXException(e);
				}
			}
		}
		if (fine) {
			LOGGER.exiting(LOG_CLASS,
					"startElementEx(namespaceURI, localName, qualifiedName, atts)"); //$NON-NLS-1$
		}
	}

	@Override
	public void startLink(String pUri, String pRel, String pType,
			String pHrefLang, String pTitle, String pLength, Attributes pAtts)
			throws SAXException {
		final boolean fine = LOGGER.isLoggable(LOG_LEVEL);

		if (fine) {
			LOGGER
					.entering(
							LOG_CLASS,
							"startLink(href, rel, type, hrefLang, title, length, atts)", //$NON-NLS-1$
							new Object[] { pUri, pRel, pType, pHrefLang,
									pTitle, pLength, pAtts });
		}
		
		// For any POST, each link's cm:uri is split and its segment 2 is used as the page ID of a
		// new community; this branch does not check URI segment 0.
		if (_requestMethod.equalsIgnoreCase("POST")) {						
				final String uriStr = pAtts.getValue("cm:uri");
				final String [] parts = Utils.getUriParts(uriStr);
				createCommunity(parts[2]);
		}
		
		// The base class still handles the link after any community has been created.
		super.startLink(pUri, pRel, pType, pHrefLang, pTitle, pLength, pAtts);

		if (fine) {
			LOGGER
					.exiting(LOG_CLASS,
							"startLink(href, rel, type, hrefLang, title, length, atts)"); //$NON-NLS-1$
		}
	}
	
	
	@Override
	protected void handleEndOfDocument() throws SAXException {
	
		// DELETE work is committed, where there is any, inside doReset itself, so only other
		// methods commit here; a null method commits nothing.
		if (_requestMethod == null || _requestMethod.equalsIgnoreCase("DELETE")) {
			
		} else {
			try {
				iCommunityModelController.commit();
			} catch (CannotCommitException e) {
				
				throw new LocalizedSAXException(e);
			}
		}
	}

	/**
	 * Resolves the page, wraps its ID as the linked resource of a creation context, and creates a
	 * community through the controller. It sets the current user as owner, inserts the community
	 * and adds it to the input source so the response lists it. The commit is left to
	 * handleEndOfDocument.
	 */
	private void createCommunity(final String pPageID) throws SAXException {
		final boolean fine = LOGGER.isLoggable(LOG_LEVEL);
				
		if (fine) {
			LOGGER.entering(LOG_CLASS, "createCommunity(pageID)", //$NON-NLS-1$
					new Object[] { pPageID });
		}
	
		if (pPageID == null) {
			throw new LocalizedSAXException(new NoPageException());
		}
		
		final ObjectID oid = getPersistenceIdentificationService().generateID(pPageID, null);

		final NavigationNode pages = iNavigationModel.getLocator().findByID(oid);
		
		if(pages == null){
			throw new LocalizedSAXException(new PageNotFoundException(pPageID));
		}else{				
			
			ObjectID linkoid =  pages.getObjectID();			
			final Identifiable parent = new RestCommunityIdentifiable(linkoid);
			final CommunityCreationContext context = new RestCommunityCreationContext(parent);	
			try {
				Modifiable modifiable = iCommunityModelController.create(Community.class, context);
			
				// The assert runs only when assertions are enabled; otherwise a wrong type fails
				// at the cast with a ClassCastException.
				assert modifiable instanceof ModifiableCommunity;				
				final ModifiableCommunity comm = (ModifiableCommunity) modifiable;	
				comm.setOwner(currentuser);		
	
				iCommunityModelController.insert(comm, null);		
				iCommunityInputSource.addCommunityNode(comm);
				
			} catch (CannotInstantiateModifiableNodeException e) {
				
				throw new LocalizedSAXException(e);
			} catch (CannotInsertNodeException e) {
				
				throw new LocalizedSAXException(e);
			} catch (ObjectNotFoundException e) {
				
				throw new LocalizedSAXException(e);
			} catch (CannotModifyPropertyException e) {
				
				throw new LocalizedSAXException(e);
			}							
		}
		if (fine) {
			LOGGER.exiting(LOG_CLASS, "createCommunity(pageID)"); //$NON-NLS-1$
		}		
	}
	
	
	/**
	 * Takes the community recorded by lookupModifiableCommunity, so it must be called after that
	 * lookup; it commits at once because handleEndOfDocument skips the commit for DELETE.
	 */
	private void deleteCommunity() throws SAXException{
		
		final Community comm = iCommunityInputSource.getCommunity();
	
		try {
			
			iCommunityModelController.delete(comm);
			iCommunityModelController.commit();			
			
		} catch (CannotCommitException e) {
			
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			
			throw new LocalizedSAXException(e);
		} catch (CannotDeleteNodeException e) {
			
			throw new LocalizedSAXException(e);
		}	
	}

	/**
	 * @param id
	 * @param accessLevel -- this is read from the url
	 */	
	private void deleteMemberAccess(String id, String accessLevel) throws SAXException {
		
		try {
		
			// get a list of all participants
			SearchableListModel participants = iModifiableCommunity.getParticipants();
									
			// create an object ID
			ObjectID oid = getPersistenceIdentificationService().generateID(id, null);
			
			// find the neccessary access
			Participant val = (Participant) participants.getLocator().findByID(oid);
			
			if(val != null){
				AccessLevel aLevel =  AccessLevel.VIEW;

				if(AccessLevel.EDIT.toString().equalsIgnoreCase(accessLevel)) {
					aLevel = AccessLevel.EDIT;
				}				
				// see if the two access levels match
				if(val.getAccessLevel().equals(aLevel)){
					iModifiableCommunity.removeParticipant(val);
					iCommunityModelController.commit();				
				}							
			}			
		} catch (CannotModifyPropertyException e) {
			
			throw new LocalizedSAXException(e);
		} catch (CannotCommitException e) {
			
			throw new LocalizedSAXException(e);
		}
	}

	/**
	 * Carries the page identity into the controller's create call as the new community's linked
	 * resource.
	 */
	public class RestCommunityCreationContext implements CommunityCreationContext {
		
		Identifiable linkedResource = null;

		public RestCommunityCreationContext(Identifiable l) {			
			linkedResource = l;
		}

		public Identifiable getLinkedResource() {
			return linkedResource; 
		}		
	}

	/**
	 * Minimal Identifiable that only exposes the ObjectID it was built with.
	 */
	public class RestCommunityIdentifiable implements Identifiable {

		ObjectID oid = null;

		public RestCommunityIdentifiable(ObjectID id) {
			oid = id;		
		}
		@Override
		public ObjectID getObjectID() {			
			return oid;
		}
	}


	/**
	 * Fetched from the Activator on first use and cached in idService for later calls.
	 */
	private IdentificationService getPersistenceIdentificationService() {
		if(idService == null){
			idService = Activator.getIdentificationService();			
		}			
		return idService;
	}
	
	
	/**
	 * Points the base class's response data source at the shared input source and reader, so the
	 * response reflects what doReset and parsing recorded for this request.
	 */
	@Override
	public DataSource getResponseDataSource() {

		_respDataSource.setInputSource(iCommunityInputSource);
		_respDataSource.setXmlReader(iCommunityModelFeed);
		
		return _respDataSource;		
	}

}
