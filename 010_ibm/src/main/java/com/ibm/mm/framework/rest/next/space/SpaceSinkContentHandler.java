/*
 * Turns posted or put space feeds into changes to the space, navigation, widget and access-control
 * models, then builds the feed sent back. doReset runs first for each request. It loads fresh
 * models and controllers and resets the shared SpaceInputSource. Then, by HTTP method, it deletes
 * a space, imports or replaces one from an uploaded zip template, or finds the space a PUT edits.
 * During parsing, startElementEx creates or clones the space and stages owner changes, while
 * endElementEx copies meta-data, titles and descriptions into iModifiableSpaceNode.
 * handleEndOfDocument syncs the root navigation labels, commits, applies localization rules and
 * reloads the committed spaces for getResponseDataSource.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.Modifiable;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.ac.AcResource;
import com.ibm.mashups.ac.ModifiableAcResource;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotDeleteNodeException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.fragment.FragmentNode;
import com.ibm.mashups.fragment.ModifiableFragmentNode;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.model.AcModel;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.FragmentModelController;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.SpaceModel;
import com.ibm.mashups.model.SpaceModelController;
import com.ibm.mashups.model.TemplateModel;
import com.ibm.mashups.model.UserModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.AcModelControllerProvider;
import com.ibm.mashups.model.provider.AcModelProvider;
import com.ibm.mashups.model.provider.CommitManagerProvider;
import com.ibm.mashups.model.provider.NavigationModelControllerProvider;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.SpaceModelControllerProvider;
import com.ibm.mashups.model.provider.SpaceModelProvider;
import com.ibm.mashups.model.provider.TemplateModelControllerProvider;
import com.ibm.mashups.model.provider.TemplateModelProvider;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.navigation.LinkedSpaceCreateContext;
import com.ibm.mashups.navigation.ModifiableNavigationNode;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.navigation.NavigationSpaceLabel;
import com.ibm.mashups.navigation.NavigationSpacePage;
import com.ibm.mashups.rest.next.AbstractSinkContentHandler;
import com.ibm.mashups.service.IdentificationService;
import com.ibm.mashups.space.ModifiableSpaceNode;
import com.ibm.mashups.space.SpaceNode;
import com.ibm.mashups.template.ModifiableTemplateNode;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.Constants;
import com.ibm.mm.framework.rest.next.ContextUtil;
import com.ibm.mm.framework.rest.next.ac.utils.AcFeedType;
import com.ibm.mm.framework.rest.next.ac.utils.AccessControlServiceImpl;
import com.ibm.mm.framework.rest.next.community.exception.PageNotFoundException;
import com.ibm.mm.framework.rest.next.exception.ObjectIDNotFoundException;
import com.ibm.mm.framework.rest.next.layout.utils.LmRuntimeContentUtil;
import com.ibm.mm.framework.rest.next.navigation.exception.CannotDeleteNavigationNodeException;
import com.ibm.mm.framework.rest.next.resource.ResourceInputSource;
import com.ibm.mm.framework.rest.next.resource.ResourceXmlReader;
import com.ibm.mm.framework.rest.next.space.exception.SpaceNotFoundException;
import com.ibm.mm.framework.rest.next.template.exception.TemplateNotFoundException;
import com.ibm.mm.framework.rest.next.utils.ClonePageUtils;
import com.ibm.mm.framework.rest.next.utils.Utils;
import com.ibm.mm.util.LocalHelper;
import com.ibm.mashups.atom.AtomXMLReaderFactory;
import com.ibm.portal.resolver.data.DataSource;
import com.ibm.mm.framework.rest.next.exception.LocalizedSAXException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class handles the deserialization of the incoming post and put requests
 * to the space service. The XML stream is parsed by the ATOM toolkit in the
 * super class and this should call the following SAX content handler methods
 * <ul>
 * <li>startElement</li>
 * <li>endElement</li>
 * <li>character</li>
 * </ul>
 */
public class SpaceSinkContentHandler extends AbstractSinkContentHandler {

	protected static final String COPYRIGHT = "Licensed Materials - Property of IBM, " //$NON-NLS-1$
			+ ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String LOG_CLASS = SpaceSinkContentHandler.class
			.getName();
	/**
	 * Every entering/exiting trace in this class checks this level first, so tracing costs only
	 * one isLoggable call when it is off.
	 */
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Providers are fixed at construction; the models and controllers below are fetched again from
	 * them for every request in doReset, and once more in applyLocalizationRules.
	 */
	private final SpaceModelProvider iSpaceModelProvider;
	private final SpaceModelControllerProvider iSpaceModelControllerProvider;
	private final UserModelProvider iUserModelProvider;
	private final AtomXMLReaderFactory iAtomXMLReaderFactory;

	/**
	 * Read model used to find spaces by ID; handleEndOfDocument replaces it so that lookups for
	 * the response see committed data.
	 */
	private SpaceModel iSpaceModel;
	private SpaceModelController iSpaceModelController;

	private NavigationModel iNavigationModel;
	private final NavigationModelControllerProvider iNavigationModelControllerProvider;
	/**
	 * cloneChildren and createSpaceFromTemplate replace this with the controller those calls hand
	 * back, so later inserts and the final commit go through that instance.
	 */
	private NavigationModelController iNavigationModelController;
	private final NavigationModelProvider iNavigationModelProvider;

	/**
	 * The space the current request works on. It is set by lookupModifiableSpace or by the create,
	 * clone and import paths, and read by endElementEx, updateLinkedRootNode and
	 * applyLocalizationRules; on a POST, endElementEx relies on a ca:application element having
	 * set it first.
	 */
	private ModifiableSpaceNode iModifiableSpaceNode;

	private UserModel iUserModel;
	/**
	 * Default response pair: getResponseDataSource returns this reader and input source unless
	 * resourceInputSource carries an ID. The input source also carries request, context,
	 * parameters and touched space nodes between the parsing phases.
	 */
	private final SpaceXmlReader iSpaceModelFeed;
	private final SpaceInputSource iSpaceInputSource;

	// buffer the current meta-data name between start and end element calls
	private String _currentMetadataName;
	/**
	 * xml:lang of the last ca:title or ca:description start tag, used at the matching end tag; it
	 * is null when the attribute is absent and is passed on as is.
	 */
	private String _currentLocale;
	
	/**
	 * Request attribute under which a SpaceZipFileObject with the uploaded zip must be stored
	 * before this handler runs; every import and replace path reads it from there.
	 */
	public static final String IMPORTFILE = "importfile";
	
	private TemplateModelProvider templateModelProvider;
	private TemplateModelControllerProvider templateModelControllerProvider;
	private AcModelProvider acModelProvider;
	private AcModelControllerProvider acModelControllerProvider;
	/**
	 * Set only when a ca:owner element actually changes the owner; committed in
	 * handleEndOfDocument after the space commit, and cleared in doReset so a reused handler does
	 * not commit a stale change.
	 */
	private AcModelController acModelContollerToCommit = null;
	private ThemeModelProvider themeModelProvider;
	private WidgetModel widgetModel;
	private WidgetModelProvider widgetModelProvider;
	private WidgetModelController widgetModelController;
	private WidgetModelControllerProvider widgetModelControllerProvider;
	private String importedBSpace6xPageId;
	/**
	 * Alternate response pair: when importBSpaceOldData records an imported page ID in
	 * resourceInputSource, getResponseDataSource answers with this resource feed instead of the
	 * space feed.
	 */
	private ResourceXmlReader resourceXmlReader;
	private ResourceInputSource resourceInputSource;
	/**
	 * Pages created by clonePage, null until the first clone and reset in doReset; each one gets
	 * runtime content generated after the commits in handleEndOfDocument.
	 */
	private List<NavigationPage> clonedPages;
	// keep track of added translations
	private List<Locale> setLocales = new ArrayList<Locale>();
	/**
	 * Filled lazily by getService. cloneChildren reads this field directly, and it is non-null
	 * there because cloneSpace calls getService before cloning children.
	 */
	protected IdentificationService idService;

	/**
	 * Only stores the providers and builds the response readers and input sources; no model is
	 * fetched here, since models are taken from the request that doReset receives.
	 */
	public SpaceSinkContentHandler(SpaceModelProvider modelProvider,
			SpaceModelControllerProvider modelControllerProvider,
			NavigationModelProvider navigationModelProvider,
			NavigationModelControllerProvider navigationModelControllerProvider,
			ThemeModelProvider themeModelProvider,
			UserModelProvider userModelProvider,
			AtomXMLReaderFactory xmlReaderFactory,
			TemplateModelProvider templateModelProvider,
			TemplateModelControllerProvider templateModelControllerProvider,
			AcModelProvider acModelProvider,
			AcModelControllerProvider acModelControllerProvider,
			WidgetModelProvider widgetModelProvider,
			WidgetModelControllerProvider widgetModelControllerProvider)
			throws SAXException {

		iSpaceModelProvider = modelProvider;
		iSpaceModelControllerProvider = modelControllerProvider;
		iUserModelProvider = userModelProvider;
		this.iNavigationModelProvider = navigationModelProvider;
		this.iNavigationModelControllerProvider = navigationModelControllerProvider;
		this.themeModelProvider = themeModelProvider;
		iAtomXMLReaderFactory = xmlReaderFactory;
		// Both the space reader and the resource reader share the one Atom reader factory passed
		// in.
		iSpaceModelFeed = new SpaceXmlReader(iAtomXMLReaderFactory);
		iSpaceInputSource = new SpaceInputSource();
		this.templateModelProvider = templateModelProvider;
		this.templateModelControllerProvider = templateModelControllerProvider;
		this.acModelProvider = acModelProvider;
		this.acModelControllerProvider = acModelControllerProvider;
		this.widgetModelProvider = widgetModelProvider;
		this.widgetModelControllerProvider = widgetModelControllerProvider;
		this.importedBSpace6xPageId = null;
		this.resourceXmlReader = new ResourceXmlReader(iAtomXMLReaderFactory);
		this.resourceInputSource = new ResourceInputSource();
		this.clonedPages = null;
	}

	/**
	 * Prepares the handler for one request and, for DELETE and for POST import or replace, carries
	 * out the whole operation before any feed element is parsed. All per-request state is reset
	 * here so a reused handler carries nothing over from an earlier request.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void doReset(URI namespaceInfo, String operationType,
			Map<String, String[]> parameters, String inputContentType,
			Context context) throws SAXException {

		iUserModel = iUserModelProvider.getUserModel();
		HttpServletRequest request = ContextUtil.getRequest(context);
		HttpServletResponse httpResponse = ContextUtil.getResponse(context);

		// namespaceInfo should contain space/pageID
		String uriString = namespaceInfo.getScheme() + ":"
				+ namespaceInfo.getSchemeSpecificPart();
		String uriParts[] = Utils.getUriParts(uriString);
		// Only a replace POST looks at this: any updateFromZip value makes it take the space ID
		// from the zip instead of the URI.
		String[] zipFileParams = parameters.get("updateFromZip");

		iSpaceModel = iSpaceModelProvider.getSpaceModel(request, httpResponse);
		iNavigationModel = iNavigationModelProvider.getNavigationModel(request);
		widgetModel = widgetModelProvider.getWidgetModel(request);
		// A failure to create any of the three controllers is wrapped so the SAX pipeline reports
		// it as a localized parse error.
		try {
			iSpaceModelController = iSpaceModelControllerProvider
					.createSpaceModelController(request, httpResponse,
							iSpaceModel);
			iNavigationModelController = iNavigationModelControllerProvider
					.createNavigationModelController(request, httpResponse,
							iNavigationModel);
			widgetModelController = widgetModelControllerProvider
					.createWidgetModelController(widgetModel, request);
		} catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		}
		// Input source state, collected locales, cloned pages, the pending owner change and the
		// resource ID all belong to one request and must be cleared before this one starts.
		iSpaceInputSource.reset();
		setLocales.clear();
		clonedPages = null;
		acModelContollerToCommit = null;
		// A null ID selects the space feed in getResponseDataSource unless importBSpaceOldData
		// sets one again later.
		resourceInputSource.setId(null);
		iSpaceInputSource.setParameters(parameters);
		iSpaceInputSource.setRequest(request);
		iSpaceInputSource.setContext(context);
		iSpaceInputSource.setUriParts(uriParts);
		iSpaceInputSource.setRequestMethod(_requestMethod);
		iSpaceInputSource.setUserModel(iUserModel);
		iSpaceInputSource.setUserModelProvider(iUserModelProvider);

		// Get locale
		String[] locale = parameters.get("locale"); //$NON-NLS-1$
		// Locale precedence is the first locale parameter, then the request locale, then
		// Constants.DEFAULT_LOCALE; with locale=de&locale=fr this picks de, while
		// setSpaceTitleDescription pairs both values with titles.
		if (locale != null && locale.length > 0) {
			iSpaceInputSource
					.setLocale(LocalHelper.getLocale(locale[0]));
		} else if (request.getLocale() != null){
			iSpaceInputSource.setLocale(request.getLocale());
		} else {
			iSpaceInputSource.setLocale(Constants.DEFAULT_LOCALE);
		}
		
		// The mode is left unchanged when the framework passes no operation type.
		if (operationType != null) {
			iSpaceInputSource.setMode(operationType);
		}
		TemplateNode templateNode = null;
		// DELETE is completed here; handleEndOfDocument returns early for DELETE, so nothing is
		// committed a second time.
		if (_requestMethod.equalsIgnoreCase("DELETE")) {
			deleteSpace(uriParts[2]);
			return;
		}else if (_requestMethod.equalsIgnoreCase("POST")){
			if ("import".equals(operationType)){
				resourceInputSource.setHttpRequest(request);
				importBSpaceFromTemplate(context);
			}else if (_updateType.equalsIgnoreCase("replace")) {
				if (zipFileParams != null && zipFileParams.length > 0) {
					SpaceZipFileObject spaceZipFileObject = (SpaceZipFileObject)request.getAttribute(IMPORTFILE);
				
					try{				
						if (spaceZipFileObject == null)
							throw new IOException("Cannot find the Zip stream!");

						// A stream is preferred and the byte array is the fallback; the resulting
						// template node is passed on to updateBSpaceFromTemplate so the zip is not
						// loaded a second time.
						InputStream inputstream = spaceZipFileObject.getInputStream();
						if (inputstream == null){
							byte[] data = spaceZipFileObject.getData();
							if (data == null){
								throw new IOException("Cannot find the Zip stream!");
							}
							templateNode = getImportedTempateNode(context, data);
						}else
							templateNode = getImportedTempateNode(context, inputstream);
				
						// The space controller derives the target space ID from the template
						// content; a null ID is reported as an IOException and so as a localized
						// parse error.
						String spaceID = iSpaceModelController.getSpaceID(getService(), templateNode);
						if (spaceID == null){
							throw new IOException("Unable to get space ID from zip file");
						}
						lookupModifiableSpace(spaceID);
					}catch (CannotCommitException e) {
						throw new LocalizedSAXException(e);
					} catch (ModelException e) {
						throw new LocalizedSAXException(e);
					} catch (IOException e) {
						throw new LocalizedSAXException(e);
					}
				}else
					lookupModifiableSpace(uriParts[2]);
				
				// Only EDITOR access allows a replace; a null permission collection counts as no
				// access and fails with the not-authorized message key.
				Collection perms = iModifiableSpaceNode.getAllowedAccess();
				if (perms == null || !perms.contains(AcPermission.EDITOR)){
					throw new LocalizedSAXException(new CannotDeleteNavigationNodeException(
							"USER_NOT_AUTHORIZED_ERROR_1")); //$NON-NLS-1$
				}
				
				// templateNode is still null when the space was named in the URI, and
				// updateBSpaceFromTemplate then reads the zip bytes from the request attribute
				// itself.
				try{ //remove stale settings prior to update from existing space
					this.iModifiableSpaceNode.removeDescriptions();
					this.iModifiableSpaceNode.removeTitles();
					this.iModifiableSpaceNode.getModifiableMetaData().removeNames();
					updateBSpaceFromTemplate(context, templateNode);
				}catch (CannotModifyPropertyException e) {
					throw new LocalizedSAXException(e);
				}
			}
		}else {
			// Handle PUT
			lookupModifiableSpace(uriParts[2]);
			Collection perms = iModifiableSpaceNode.getAllowedAccess();
			if (perms == null || !perms.contains(AcPermission.EDITOR)){
				throw new LocalizedSAXException(new CannotDeleteNavigationNodeException(
						"USER_NOT_AUTHORIZED_ERROR_1")); //$NON-NLS-1$
			}			
			// A replace PUT clears titles, descriptions and meta-data names so the feed sets them
			// anew; only a multipart upload also applies a zip template, passing null so the bytes
			// are read from the request attribute.
			if (_updateType.equalsIgnoreCase("replace")) {
						
				try{ //remove stale settings prior to update from existing space or zip content
					this.iModifiableSpaceNode.removeDescriptions();
					this.iModifiableSpaceNode.removeTitles();
					this.iModifiableSpaceNode.getModifiableMetaData().removeNames();
					
					if (inputContentType.contains("multipart/form-data"))
						updateBSpaceFromTemplate(context, null);
				}catch (CannotModifyPropertyException e) {
					throw new LocalizedSAXException(e);
				}
			}
		}
	}

	/**
	 * Applies a template to the existing iModifiableSpaceNode in two passes. The first update
	 * applies content and request titles and is committed through the space controller. The second
	 * repeats the update with an access-control controller and the space node set, then commits
	 * that controller. Any model or I/O failure becomes a LocalizedSAXException.
	 */
	@SuppressWarnings("unchecked")
	private void updateBSpaceFromTemplate(Context context, TemplateNode importedTemplateNode)
			throws SAXException {
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "importBSpaceFromTemplate()", new Object[0]); //$NON-NLS-1$
		}

		try {
			HttpServletRequest request = ContextUtil.getRequest(context);
			byte[] data = null;
			
			SpaceZipFileObject spaceZipFileObject = (SpaceZipFileObject)request.getAttribute(IMPORTFILE);
			if (spaceZipFileObject == null)
				throw new IOException("Cannot find the Zip stream!");
		
			User currentUser = iUserModelProvider.getCurrentUser(request);
			String[] locales = iSpaceInputSource.getParameters()
					.get("locale"); //$NON-NLS-1$
			// An empty locale array is turned into null, so an empty parameter and a missing one
			// are passed on alike.
			if (locales != null && locales.length == 0) {
				locales = null;
			}
			
			TemplateNode tnode;
			// Without an already parsed template only the byte form is read here; a zip object
			// offering only a stream makes getData return null and ends in the IOException.
			if (importedTemplateNode != null){
				tnode = importedTemplateNode;
			}else{
				data = spaceZipFileObject.getData();
				if (data == null){
					throw new IOException("Cannot find the Zip stream!");
				}
				tnode = getImportedTempateNode(context, data);
			}
				
			
			RestSpaceImportCreateContext createContext = new RestSpaceImportCreateContext(
					iNavigationModelController, themeModelProvider, tnode, currentUser, iUserModelProvider, widgetModelController, locales);

			
			createContext.setContext(context);
			// The already parsed data of the loaded template is handed over; the cast relies on
			// the node coming from getImportedTempateNode, which creates a ModifiableTemplateNode.
			if (importedTemplateNode != null)
				createContext.setParsedTemplateData(((ModifiableTemplateNode)importedTemplateNode).getParsedData());
			
			// remember the template the space is updated from
			iModifiableSpaceNode.setTemplateID(tnode.getObjectID());			
			
			iModifiableSpaceNode.update(iSpaceModelController, getService(), createContext);
			// set titles/descriptions if provided
			setSpaceTitleDescription(iModifiableSpaceNode, iSpaceInputSource.getParameters ());
			// Committing here stores the first pass before the ownership pass reuses the same
			// create context on the stored space.
			iSpaceModelController.commit ();
			
			// update again with an access control controller so the ownership is applied
			AcModelController acModelController = getAcModelController(context);			
			createContext.setAcModelController(acModelController);
			createContext.setSpaceNode(iModifiableSpaceNode);			
			iModifiableSpaceNode.update(iSpaceModelController, getService(), createContext);	
			acModelController.commit();
			
		} catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} catch (ModelException e) {
			throw new LocalizedSAXException(e);
		} catch (IOException e) {
			throw new LocalizedSAXException(e);
		}
		
	}
	
	/**
	 * Handles a POST import. The uploaded zip is loaded into a template node, and a file name
	 * ending in .data goes to importBSpaceOldData. Otherwise the template overload creates the
	 * space, the space controller commits, and a second create with an access-control controller
	 * runs before that controller commits. The new space stays in iModifiableSpaceNode and the
	 * input source for the rest of the request.
	 */
	@SuppressWarnings("unchecked")
	private void importBSpaceFromTemplate(Context context) throws SAXException {
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "importBSpaceFromTemplate()", new Object[0]); //$NON-NLS-1$
		}

		try {
			HttpServletRequest request = ContextUtil.getRequest(context);
			byte[] data = null;
			
			SpaceZipFileObject spaceZipFileObject = (SpaceZipFileObject)request.getAttribute(IMPORTFILE);
			if (spaceZipFileObject == null)
				throw new IOException("Cannot find the Zip stream!");
			
			TemplateNode tnode;

			InputStream inputstream = spaceZipFileObject.getInputStream();
			if (inputstream == null){
				data = spaceZipFileObject.getData();
				if (data == null)
					throw new IOException("Cannot find the Zip stream!");
				tnode = getImportedTempateNode(context, data);
			}else{
				tnode = getImportedTempateNode(context, inputstream);
			}
		
			// The .data path returns here without the second, access-controlled create done below.
			if (spaceZipFileObject.getFileName() != null && spaceZipFileObject.getFileName().endsWith(".data")){
				importBSpaceOldData(tnode, context);
				return;
			}
			
			RestSpaceImportCreateContext retVal = importBSpaceFromTemplate(tnode, context);
			
			if (retVal == null){
				return;
			}
			NavigationModelController navModelController = retVal.getNavigationModelController();
					
			//Commit space node and navigation nodes
			iSpaceModelController.commit();

			// create again with an access control controller so the ownership is applied
			AcModelController acModelController = getAcModelController(context);
			
			retVal.setAcModelController(acModelController);
			retVal.setSpaceNode(iModifiableSpaceNode);		
			// Second create call with the same context, now carrying the access-control controller
			// and the space node already created.
			iSpaceModelController.create (SpaceNode.class, retVal);
			acModelController.commit();		
			
			} catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} catch (ModelException e) {
			throw new LocalizedSAXException(e);
		} catch (IOException e) {
			throw new LocalizedSAXException(e);
		}
		
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "importBSpaceFromTemplate()"); //$NON-NLS-1$
		}
	}
	/**
	 * Imports a .data upload. The create context gets the file name, request URL, raw bytes and an
	 * optional spaceId parameter before the space controller creates the space. The result is then
	 * found again by ID so iModifiableSpaceNode is a modifiable node from the model. If the import
	 * reports a page ID, it goes into resourceInputSource, which switches the response to the
	 * resource feed.
	 */
	private void importBSpaceOldData(TemplateNode templateNode, Context context) throws CannotInstantiateModifiableNodeException, LocalizedSAXException {
		
	   HttpServletRequest request = ContextUtil.getRequest(context);		
	   User currentUser = iUserModelProvider.getCurrentUser(request);
   
	   RestSpaceImportCreateContext createContext = new RestSpaceImportCreateContext(iNavigationModelController, themeModelProvider, templateNode, currentUser, iUserModelProvider, widgetModelController, null);
	   
	   SpaceZipFileObject spaceZipFileObject = (SpaceZipFileObject) request.getAttribute(IMPORTFILE);
	   if (spaceZipFileObject != null){
		   String filename = spaceZipFileObject.getFileName();
		   // The attribute and suffix are checked again here; when either is missing the create
		   // context is used without any zip data.
		   if (filename != null && filename.endsWith(".data")){
				createContext.setZipFileName(filename);
				createContext.setRequestURL(request.getRequestURL().toString());
				createContext.setParsedTemplateData(spaceZipFileObject.getData());
				
				// Extract spaceID from parameters and set in create context
				Map parameters = iSpaceInputSource.getParameters();
				if(parameters != null){
					// Only the first spaceId value is used; without the parameter the create
					// context's space ID is left unset.
					if(parameters.get("spaceId")!=null
						&& ((String[]) parameters.get("spaceId"))[0] != null)
					    createContext.setSpaceId(((String[]) parameters.get("spaceId"))[0]);
				}
		   }
	   }
   
	   ModifiableSpaceNode spaceImp = iSpaceModelController.create (SpaceNode.class, createContext);

		//Set the space
		String spaceIDStr = spaceImp.getObjectID().getIdentifier();
		// The created node's identifier is turned back into an ObjectID and looked up in the read
		// model; a null result fails as SpaceNotFoundException.
		ObjectID spaceID = getService().generateID(spaceIDStr, null);
		SpaceNode space = iSpaceModel.getLocator().findByID(spaceID);
		if (space == null){
			throw new LocalizedSAXException(new SpaceNotFoundException(spaceIDStr)); //$NON-NLS-1$
		}
		   
		try {
			// Get the ModifiableSpaceNode for the current space
			iModifiableSpaceNode = iSpaceModelController
					.getModifiableNode(space);
			iSpaceInputSource.setSpaceNode(iModifiableSpaceNode);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		}
		String impPageID = createContext.getImportedBSpace6xPageID();
		if (impPageID != null)
			resourceInputSource.setId(impPageID);
	}

	/**
	 * Builds a new access-control model and controller from the context's request and response on
	 * every call; callers commit the returned controller themselves.
	 */
	private AcModelController getAcModelController(Context context) throws CannotInstantiateControllerException{
		
		HttpServletRequest request = ContextUtil.getRequest(context);		
		HttpServletResponse response = ContextUtil.getResponse(context);
		AcModel acModel = acModelProvider.getAcModel(request, response);
		return acModelControllerProvider.createAcModelController(request, response, acModel);
		
	}
	/**
	 * Creates a space from a template without committing it. The create context carries the
	 * navigation and widget controllers, theme provider, current user and request locales. The new
	 * node records the template ID and takes the request titles. It is then inserted and recorded
	 * as the current space. The context is returned so callers can run the ownership pass and take
	 * back its controllers.
	 */
	private RestSpaceImportCreateContext importBSpaceFromTemplate(TemplateNode templateNode, Context context)
																throws SAXException {
		
		try {
		   HttpServletRequest request = ContextUtil.getRequest(context);		
		   User currentUser = iUserModelProvider.getCurrentUser(request);
		   
		   // Pass the locale parameters of the request on to the create context
		   String[] locales = iSpaceInputSource.getParameters()
					.get("locale"); //$NON-NLS-1$
		    if (locales != null && locales.length == 0) {
				locales = null;
			}
		    
		   RestSpaceImportCreateContext createContext = new RestSpaceImportCreateContext(iNavigationModelController, themeModelProvider, templateNode, currentUser, iUserModelProvider, widgetModelController, locales);
		   createContext.setContext(context);
		   Modifiable bSpaceCreated = iSpaceModelController.create (SpaceNode.class, createContext);
		
		   // The assert only runs with assertions enabled; otherwise a node of another type fails
		   // at the cast below with ClassCastException.
		   assert (bSpaceCreated instanceof ModifiableSpaceNode);
		   ModifiableSpaceNode spaceImp = (ModifiableSpaceNode) bSpaceCreated;
		   spaceImp.setTemplateID (templateNode.getObjectID ());
		   // set titles/descriptions if provided
		   setSpaceTitleDescription (spaceImp, iSpaceInputSource.getParameters ());
		   iSpaceModelController.insert(spaceImp, null);
		   iSpaceInputSource.addSpaceNode(spaceImp);
		   iModifiableSpaceNode = spaceImp;
		   
		   return createContext;
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (ModelException e) {
			throw new LocalizedSAXException(e);
		}
		
		
		
	}

	/**
	 * Applies title and description parameters by position: title[i] and description[i] go to
	 * locale[i]. Nothing happens without a title. Missing locales default to the input source
	 * locale, missing descriptions to a fixed placeholder text, and the loop stops at the shortest
	 * array. E.g. locale=en,de with title=A,B,C and no description sets en to A and de to B, both
	 * with the placeholder.
	 */
	private void setSpaceTitleDescription( ModifiableSpaceNode bSpaceCreated, Map<String, String[]> parameters ) throws ModelException {
	      
		   final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);

			if (isLoggable) {
				LOGGER.entering(LOG_CLASS, "setSpaceTitleDescription()", new Object[0]); //$NON-NLS-1$
			}

			String[] spaceTitles;
			String[] spaceDescs;
			String[] locales = parameters.get ("locale");
			spaceTitles = parameters.get ("title");
			spaceDescs = parameters.get ("description");
			//Only set if there are titles to set
			if (spaceTitles == null || spaceTitles.length==0 )
				return;
			
			// If no content provided, use default values
			if (locales == null || locales.length == 0) {
				// A single default locale means the minimum below is 1, so only the first title is
				// applied even when several are sent.
				locales = new String[1];
				locales[0] = iSpaceInputSource.getLocale().toString(); //$NON-NLS-1$
			}
			// If no content provided, use default values
			if (spaceDescs == null || spaceDescs.length == 0) {
				spaceDescs = new String[spaceTitles.length];				
				Arrays.fill(spaceDescs, "There is no description available");//$NON-NLS-1$
			}
			
			int maxTitleLen = Math.min (Math.min (locales.length, spaceTitles.length), spaceDescs.length);
			
			for (int i = 0; i < maxTitleLen; i++) {				
				Locale setLocale = LocalHelper.getLocale(locales[i]);
				bSpaceCreated.setTitle (setLocale, spaceTitles[i]);
				bSpaceCreated.setDescription (setLocale, spaceDescs[i]);
			}

			
			if (isLoggable) {
				LOGGER.exiting(LOG_CLASS, "setSpaceTitleDescription()"); //$NON-NLS-1$
			}
			return;

	}
	/**
	 * Builds a new, empty template node through a fresh template controller and loads the zip
	 * bytes into it; the node is neither inserted nor committed. With null data it is returned
	 * without content.
	 */
	private TemplateNode getImportedTempateNode(Context context, byte[] data)
			throws ModelException {
		
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "getImportedTempateNode(final Context, byte[])", new Object[0]); //$NON-NLS-1$
		}

		HttpServletRequest request = ContextUtil.getRequest(context);
		HttpServletResponse httpResponse = ContextUtil.getResponse(context);
		TemplateModel templateModel = templateModelProvider.getTemplateModel(request, httpResponse);
		ModifiableTemplateNode tNode = templateModelControllerProvider
				.createTemplateModelController(request, httpResponse, templateModel).create(TemplateNode.class, null);
		if (data != null)
			tNode.setContent(data);

		
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "getImportedTempateNode(final Context, byte[])"); //$NON-NLS-1$
		}
		
		return tNode;
	}
	
	/**
	 * Same as the byte variant but hands the stream to the node; the stream is not closed in this
	 * method.
	 */
	private TemplateNode getImportedTempateNode(Context context, InputStream inputstream)
			throws ModelException {
		
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "getImportedTempateNode(final Context, InputStream)", new Object[0]); //$NON-NLS-1$
		}

		HttpServletRequest request = ContextUtil.getRequest(context);
		HttpServletResponse httpResponse = ContextUtil.getResponse(context);
		TemplateModel templateModel = templateModelProvider.getTemplateModel(request, httpResponse);
		ModifiableTemplateNode tNode = templateModelControllerProvider
				.createTemplateModelController(request, httpResponse, templateModel).create(TemplateNode.class, null);
		if (inputstream != null)
			tNode.setStreamContent(inputstream);

		
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "getImportedTempateNode(final Context, InputStream)"); //$NON-NLS-1$
		}
		
		return tNode;
	}

	/**
	 * Reacts to start tags. For meta-data, title and description it remembers the name or xml:lang
	 * for endElementEx. A ca:application on a POST creates the space, and ca:owner stages an owner
	 * change. Any other element is ignored here.
	 */
	@Override
	protected void startElementEx(String namespaceURI, String localName,
			String qualifiedName, Attributes atts) throws SAXException {


		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS,
					"startElementEx(namespaceURI, localName, qualifiedName, atts)", //$NON-NLS-1$
					new Object[] { namespaceURI, localName, qualifiedName, atts });
		}
		if (qualifiedName.equals("ca:meta-data")) { //$NON-NLS-1$
			_currentMetadataName = atts.getValue("ca:name"); //$NON-NLS-1$
		} else if (qualifiedName.equals("ca:title")) { //$NON-NLS-1$
			_currentLocale = atts.getValue("xml:lang"); //$NON-NLS-1$
		} else if (qualifiedName.equals("ca:description")) { //$NON-NLS-1$
			_currentLocale = atts.getValue("xml:lang"); //$NON-NLS-1$
		} else if (qualifiedName.equals("ca:application")) { //$NON-NLS-1$			
			// if we are creating a new space, then deal with optional template id passed in
			if (_requestMethod.equalsIgnoreCase("POST")) { //$NON-NLS-1$
				String templateID = atts.getValue("ca:template-id");
				String srcSpaceID = atts.getValue("creation-context:app-id"); //$NON-NLS-1$
				if (templateID != null && ! templateID.equals("") && (srcSpaceID == null || srcSpaceID.equals(""))) //$NON-NLS-1$ //$NON-NLS-2$
					createSpaceFromTemplate(templateID);
				else if (srcSpaceID != null && !srcSpaceID.equals("")) //$NON-NLS-1$
					cloneSpace(srcSpaceID);
				else
					createEmptySpace();
			}			
		} else if (qualifiedName.equals("ca:owner")) {// owner is being changed
			// The owner change works on the space held by the input source, which doReset or an
			// earlier ca:application element must have set; it touches the space's access resource
			// and, if found, its root navigation node.
			String newOwnerId = atts.getValue("ca:id");
			try {
				// get the current owner
				Context context = iSpaceInputSource.getContext(); 
				AcModelController acModelController = getAcModelController(context);
				AccessControlServiceImpl.TypedObjectIdImpl spaceTypedObjectID = 
					new AccessControlServiceImpl.TypedObjectIdImpl(iSpaceInputSource.getSpaceNode().getObjectID().getIdentifier(), AcFeedType.AI);
				AcResource spaceAcResource = acModelController.getLocator().findByID(spaceTypedObjectID);
				String oldOwnerId = spaceAcResource.getOwner().getObjectID().getIdentifier();
				// A null current owner ID counts as different, so the new owner is applied; the
				// same ID leaves everything unchanged and nothing pending.
				if (oldOwnerId == null || !oldOwnerId.equals(newOwnerId)) {
					//change to new owner
					UserModel userModel = iSpaceInputSource.getUserModel();
					ObjectID userID = getService().generateID(newOwnerId, null);
					// The user ID is taken straight from the ca:id attribute, and the locator
					// result is cast to User.
					User newOwner = (User)userModel.getLocator().findByID(userID);
					acModelController.getModifiableNode(spaceAcResource).setOwner(newOwner);
					// change owner of the root navigation node belongs to the space
					ObjectID rootNavigationID = iSpaceInputSource.getSpaceNode().getRootNavigationID();				
					AcResource navNodeAcResource = acModelController.getLocator().findByID(rootNavigationID);				
					if (navNodeAcResource != null)
						(acModelController.getModifiableNode(navNodeAcResource)).setOwner(newOwner);				
					// The commit is deferred to handleEndOfDocument, after the space and
					// navigation commits.
					acModelContollerToCommit = acModelController;
				}
			} catch (CannotInstantiateControllerException e) {
				throw new SAXException(e);
			} catch (CannotInstantiateModifiableNodeException e) {
				throw new SAXException(e);				
			} catch (CannotModifyPropertyException e) {
				throw new SAXException(e);
			}			
		}
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS,
					"startElementEx(namespaceURI, localName, qualifiedName, atts)"); //$NON-NLS-1$
		}
	}

	/**
	 * Applies the text collected for the element that just ended to iModifiableSpaceNode. That is
	 * a meta-data value under the name remembered at its start tag, or a title or description in
	 * the remembered locale. Only title locales are recorded in setLocales; description locales
	 * are not tracked.
	 */
	@Override
	protected void endElementEx(String namespaceURI, String localName,
			String qualifiedName) throws SAXException {

		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS,
					"endElementEx(uri, localName, qName)", new Object[] { namespaceURI, localName, qualifiedName }); //$NON-NLS-1$
		}

		// The superclass fills this buffer; null means no text was collected, and the element is
		// skipped.
		if (_currentCharBuffer == null) {
			return;
		}
		String value = _currentCharBuffer.toString();

		if (qualifiedName.equals("ca:meta-data")) { //$NON-NLS-1$
			try{
				this.iModifiableSpaceNode.getModifiableMetaData().setValue(_currentMetadataName,
							value);
			}catch (CannotModifyPropertyException e) {
				throw new LocalizedSAXException(e);
			}
				
		} else if (qualifiedName.equals("ca:title")) { //$NON-NLS-1$
			try{
				Locale locale = LocalHelper.getLocale(_currentLocale);
				this.iModifiableSpaceNode.setTitle(locale, value);
				setLocales.add(locale);
			}catch (CannotModifyPropertyException e) {
				throw new LocalizedSAXException(e);
			}			
		} else if (qualifiedName.equals("ca:description")) { //$NON-NLS-1$
			try{
				this.iModifiableSpaceNode.setDescription(LocalHelper.getLocale(_currentLocale),
						value);
			}catch (CannotModifyPropertyException e) {
				throw new LocalizedSAXException(e);
			}
			
		}


		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS,
					"endElementEx(uri, localName, qName)"); //$NON-NLS-1$
		}
	}

	/**
	 * Finishes a non-DELETE request in a fixed order. Root navigation labels are synced first,
	 * then the space, navigation and widget changes are committed. Localization rules follow with
	 * their own commit, then the pending owner change commits and runtime content is generated for
	 * cloned pages. Finally the input source's space nodes are swapped for freshly loaded
	 * committed ones.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void handleEndOfDocument() throws SAXException {
		
		// do nothing for delete method
		if (_requestMethod == null || _requestMethod.equalsIgnoreCase("DELETE")) { //$NON-NLS-1$
			return;
		}
		
		// to keep space and root navigation label titles in sync
		// we must todo this now since before this we may not have all the localized titles
		updateLinkedRootNode();
		// commit space node and navigation nodes
		try {			
			this.iSpaceModelController.commit();
			((CommitManagerProvider) Activator
						.getModelProvider("com.ibm.mashups.model.commitManager")) //$NON-NLS-1$
					.createCommitManager(iNavigationModelController, widgetModelController).commit();
		} catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		}
		// handle locale rules if new tranlations are set
		applyLocalizationRules();
		
		// commit the pending owner change
		if (acModelContollerToCommit != null){
			try {
				acModelContollerToCommit.commit();
			} catch (CannotCommitException e) {
				throw new SAXException(e);
			}
		}	
		
		// If pages were cloned, we must generate runtime content.
		if (clonedPages != null && clonedPages.size() > 0) {
			HttpServletRequest request = ContextUtil.getRequest(iSpaceInputSource.getContext());
			HttpServletResponse response = ContextUtil.getResponse(iSpaceInputSource.getContext());
			Iterator<NavigationPage> clonedPageItr = clonedPages.iterator();
			while (clonedPageItr.hasNext()) {
				NavigationPage clonedPage = clonedPageItr.next();
				try {
					LmRuntimeContentUtil.generateRuntimeContent(clonedPage.getObjectID(), request, response);
				} catch (PageNotFoundException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerConfigurationException e) {
					throw new LocalizedSAXException(e);
				} catch (ModelException e) {
					throw new LocalizedSAXException(e);
				} catch (URISyntaxException e) {
					throw new LocalizedSAXException(e);
				} catch (IOException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerException e) {
					throw new LocalizedSAXException(e);
				} catch (TransformerFactoryConfigurationError e) {
					throw new LocalizedSAXException(e);
				}
			}
		}
		// reget models and update all returned feeds
		HttpServletRequest request = iSpaceInputSource.getRequest();
		HttpServletResponse response = ContextUtil.getResponse(iSpaceInputSource.getContext());
		// The space model is fetched again so the lookups below return committed nodes instead of
		// the working copies held in the input source.
		iSpaceModel = iSpaceModelProvider.getSpaceModel(request, response);
		List<SpaceNode> spaceNodes = iSpaceInputSource.getSpaceNodes();
		if (spaceNodes != null) {
			List<SpaceNode> contents = new ArrayList<SpaceNode>(spaceNodes.size());
			Iterator<SpaceNode> itr = spaceNodes.iterator();
			while (itr.hasNext()) {
				SpaceNode spaceNode = itr.next(); // get the current SpaceNode along with its current content
				ObjectID objectID = spaceNode.getObjectID();
				spaceNode = iSpaceModel.getLocator().findByID(objectID); // get the committed SpaceNode
				contents.add(spaceNode);
			}
			iSpaceInputSource.setSpaceNodes(contents);
		}
		// The single current space node is refreshed the same way.
		if (iSpaceInputSource.getSpaceNode() != null) {
			SpaceNode spaceNode = iSpaceInputSource.getSpaceNode();
			ObjectID objectID = spaceNode.getObjectID();
			spaceNode = iSpaceModel.getLocator().findByID(objectID); // get the committed SpaceNode
			iSpaceInputSource.setSpaceNode(spaceNode);
		}
	}

	/**
	 * Create a new space with an empty page.
	 * Create a linked root navigation node to create the page node.
	 * @throws SAXException
	 */
	private void createEmptySpace() throws SAXException {
		// This path commits the space at once, before the root label is inserted; the navigation
		// insert and the new page are committed in handleEndOfDocument.
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "createEmptySpace()", new Object[0]); //$NON-NLS-1$
		}
		
		try {
			Modifiable bSpaceCreated = iSpaceModelController.create(SpaceNode.class, null);
			assert (bSpaceCreated instanceof ModifiableSpaceNode);
			ModifiableSpaceNode newSpace = (ModifiableSpaceNode) bSpaceCreated;
			// create linked root navigation label node
			Modifiable navNodeCreated = this.iNavigationModelController.create(NavigationSpaceLabel.class, new LinkedSpaceCreateContextImpl(newSpace.getObjectID()));
			ModifiableNavigationNode rootNavigationNode = (ModifiableNavigationNode) navNodeCreated;
			newSpace.setRootNavigationID(rootNavigationNode.getObjectID());
			iSpaceModelController.insert(newSpace, null);
			iSpaceModelController.commit();
			this.iSpaceInputSource.addSpaceNode(newSpace);
			this.iModifiableSpaceNode = newSpace;
			// Add the root navigation node to the navigation model
			Object root = iNavigationModelController.getRoot();
			this.iNavigationModelController.insert(rootNavigationNode, root, null);
			// Create a page in the newly created root navigation node
			FragmentModelController fmc = this.iNavigationModelController.getFragmentModelController(rootNavigationNode.getObjectID());
			Modifiable fnCreated = fmc.create(FragmentNode.class, null);
			fmc.insert((ModifiableFragmentNode) fnCreated, null, null);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		}
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "createEmptySpace()"); //$NON-NLS-1$
		}
	}
	
	/**
	 * Clone the space.  The space attributes and root navigation node labels are cloned, 
	 * all page nodes and their content are cloned.
	 * 
	 * @param srcSpaceID of the space that is being cloned
	 */
	@SuppressWarnings("unchecked")
	private void cloneSpace( String srcSpaceID ) throws SAXException {
		// The source space and its root navigation node must both exist, or the request fails
		// before anything is created. The clone is inserted but not committed; handleEndOfDocument
		// commits it and generates runtime content for the pages clonePage queued.
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable) {
			LOGGER.entering(LOG_CLASS, "cloneSpace(spaceID)", new Object[] {srcSpaceID}); //$NON-NLS-1$
		}
		
		try {
			ObjectID srcSpaceObjID = getService().generateID(srcSpaceID, null);
			SpaceNode srcSpace = this.iSpaceModel.getLocator().findByID(srcSpaceObjID);
			if (srcSpace == null){
				throw new LocalizedSAXException(new SpaceNotFoundException(srcSpaceID)); //$NON-NLS-1$
			}
			
			// Get the source space root navigation node
			ObjectID srcSpaceRootNavObjID = srcSpace.getRootNavigationID();
			NavigationNode srcSpaceRootNavNode = this.iNavigationModel.getLocator().findByID(srcSpaceRootNavObjID);
			if (srcSpaceRootNavNode == null){
				throw new LocalizedSAXException(new ObjectIDNotFoundException(srcSpaceRootNavObjID)); //$NON-NLS-1$
			}
					
			Modifiable bSpaceCreated = iSpaceModelController.create(SpaceNode.class, null);
			assert (bSpaceCreated instanceof ModifiableSpaceNode);
			ModifiableSpaceNode newSpace = (ModifiableSpaceNode) bSpaceCreated;

			// The root is cloned as a NavigationSpacePage linked to the new space, with the source
			// theme, titles and non-empty descriptions.
			NavigationNode clonedNavNode = this.clonePage(srcSpaceRootNavNode, newSpace.getObjectID());		
			
			//Insert the page from the cloned root navigation node into the navigation model
			this.iNavigationModelController.insert(clonedNavNode, this.iNavigationModel.getRoot(), null);
			
			//Get the fragment and fragment nodes from the source fragment node					
			if (srcSpaceRootNavNode instanceof NavigationPage && clonedNavNode instanceof NavigationPage)
				ClonePageUtils.cloneFragment((NavigationPage)srcSpaceRootNavNode, (NavigationPage)clonedNavNode, 
					this.iNavigationModelController);
			
			cloneChildren(srcSpaceRootNavNode, clonedNavNode, newSpace.getObjectID());
			
			// Set the cloned space attributes and navigation node labels
			newSpace.setRootNavigationID(clonedNavNode.getObjectID());
			// Meta-data values and every source locale's title are copied; empty or missing
			// descriptions are skipped.
			newSpace.getModifiableMetaData().setValues(srcSpace.getMetaData());
			for (Locale locale : (Collection<Locale>) (Collection) srcSpace.getLocales()) {
				newSpace.setTitle(locale, srcSpace.getTitle(locale));				
				String desc = srcSpace.getDescription(locale);
				if (desc != null && !desc.equals("")) //$NON-NLS-1$
					newSpace.setDescription(locale, desc);
			}
			
			//Insert space into space model, will commit later on handleEndofDocument()
			iSpaceModelController.insert(newSpace, null);
			iSpaceInputSource.addSpaceNode(newSpace);
			this.iModifiableSpaceNode = newSpace;
			
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		}
		
		if (isLoggable) {
			LOGGER.exiting(LOG_CLASS, "cloneSpace(spaceID)"); //$NON-NLS-1$
		}
	}

	/**
	 * Clone all children of a navigation node, and its widgets and content if they are pages.
	 * @param srcParent the source navigation node to clone
	 * @param mParent the parent cloned navigation node
	 * @param clonedSpaceID the ID of the cloned space
	 */
	private void cloneChildren(NavigationNode srcParent, NavigationNode mParent,
			ObjectID clonedSpaceID) throws SAXException {
		// Children are copied into a list and walked from last to first; each clone is inserted
		// under mParent with the clone made in the previous step as the position argument, then
		// its contents and its own children are cloned recursively.
		try {
			Iterator iter = iNavigationModel.getChildren(srcParent).iterator();
			List srcNavNodes = new ArrayList();
			while(iter.hasNext())
				srcNavNodes.add(iter.next());
			NavigationNode previousClonedNode = null;
			// A source node without children ends the recursion here.
			if (srcNavNodes == null || srcNavNodes.size() == 0)
				return;
			for (int i = srcNavNodes.size()-1; i > -1; i--) {
				NavigationNode srcNavNode = (NavigationNode)srcNavNodes.get(i);
				NavigationNode clonedParent = clonePage(srcNavNode, clonedSpaceID);				
				//Insert the page from the cloned navigation node into the navigation model
				iNavigationModelController.insert(clonedParent, mParent, previousClonedNode);
				previousClonedNode = clonedParent;

				//Get the fragment and fragment nodes from the source fragment node
				ClonePageUtils clonePageUtils = new ClonePageUtils();
				// clonePageContents returns the navigation controller to use from then on, so the
				// field is replaced and later inserts and the final commit go through it.
				iNavigationModelController =
						clonePageUtils.clonePageContents(iNavigationModel, iNavigationModelController,
								widgetModel, widgetModelController, srcNavNode, clonedParent, 
								this.idService, iSpaceInputSource.getContext(), null);

				cloneChildren(srcNavNode, clonedParent, clonedSpaceID);
			}
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInsertNodeException e) {
			throw new LocalizedSAXException(e);
		}
	}
	
	/**
	 * Creates a NavigationSpacePage linked to clonedSpaceID and copies theme, titles and non-empty
	 * descriptions; page contents and children are copied by the callers. Each clone that is a
	 * NavigationPage is queued in clonedPages.
	 */
	@SuppressWarnings("unchecked")
	private NavigationNode clonePage(NavigationNode srcNavNode, ObjectID clonedSpaceID) throws SAXException {
		ModifiableNavigationNode clonedNavNode = null;
		try {
			Modifiable navNodeCreated = this.iNavigationModelController.create(NavigationSpacePage.class, new LinkedSpaceCreateContextImpl(clonedSpaceID));
			clonedNavNode = (ModifiableNavigationNode) navNodeCreated;
			
			clonedNavNode.setTheme(srcNavNode.getTheme());
			
			// set titles/descriptions
			for (Locale locale : (Collection<Locale>) (Collection) srcNavNode.getLocales()) {
				clonedNavNode.setTitle(locale, srcNavNode.getTitle(locale));
				String desc = srcNavNode.getDescription(locale);
				if (desc != null && !desc.equals("")) //$NON-NLS-1$
					clonedNavNode.setDescription(locale, desc);				
			}
			
			// store cloned page in a list and later generate runtime content
			if (clonedNavNode instanceof NavigationPage) {
				if (this.clonedPages == null)
					this.clonedPages = new ArrayList<NavigationPage>(10);
				this.clonedPages.add((NavigationPage) clonedNavNode);
			}
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		}
		return clonedNavNode;
	}
	
	/**
	 * handle localization rules if translations are added
	 */
	@SuppressWarnings("unchecked")
	private void applyLocalizationRules() throws SAXException {
		// Runs only when ca:title elements set locales and at least one of the three
		// copy.localizations settings is not "true"; each defaults to "true", so by default
		// nothing is removed. Any other value, even "TRUE", turns that kind of copying off.
		if (this.setLocales.size() == 0)
			return;
		// The default locale comes from the default.locale setting, falling back to the JVM
		// default locale.
		Locale defaultLocale = LocalHelper.getLocale (Platform.getInstance()
				.getConfigService().getString (
						"default.locale", Locale.getDefault().toString())); //$NON-NLS-1$
		boolean noSpaceL10N = false;
		boolean noPageL10N = false;
		boolean noWidgetL10N = false;
		String spaceTranslationProperty = Platform.getInstance()
				.getConfigService().getString(
						"com.ibm.mashups.space.copy.localizations.space", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!"true".equals(spaceTranslationProperty)) //$NON-NLS-1$
			noSpaceL10N = true;
		spaceTranslationProperty = Platform.getInstance()
				.getConfigService().getString(
						"com.ibm.mashups.space.copy.localizations.pages", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!"true".equals(spaceTranslationProperty)) //$NON-NLS-1$
			noPageL10N = true;
		spaceTranslationProperty = Platform.getInstance()
				.getConfigService().getString(
						"com.ibm.mashups.space.copy.localizations.widgets", "true"); //$NON-NLS-1$ //$NON-NLS-2$
		if (!"true".equals(spaceTranslationProperty)) //$NON-NLS-1$
			noWidgetL10N = true;
		if (!noSpaceL10N && !noPageL10N && !noWidgetL10N)
			return;
		try {
			HttpServletRequest request = ContextUtil.getRequest(iSpaceInputSource.getContext());
			HttpServletResponse response = ContextUtil.getResponse(iSpaceInputSource.getContext());
			// Models and controllers are replaced with fresh ones from the request, and the space
			// is then found again by ID in the new model.
			iSpaceModel = iSpaceModelProvider.getSpaceModel(request, response);
			iNavigationModel = iNavigationModelProvider.getNavigationModel(request);
			widgetModel = widgetModelProvider.getWidgetModel(request);
			try {
				iSpaceModelController = iSpaceModelControllerProvider.createSpaceModelController(request, response, iSpaceModel);
				iNavigationModelController = iNavigationModelControllerProvider.createNavigationModelController(request, response, iNavigationModel);
				widgetModelController = widgetModelControllerProvider.createWidgetModelController(widgetModel, request);
			} catch (CannotInstantiateControllerException e) {
				throw new LocalizedSAXException(e);
			}
			// With space copying off, every space locale not set in this request loses its title
			// and description; if the default locale is then absent it gets the first set locale's
			// values. E.g. setLocales [fr], existing en and fr, default en: en is removed, then
			// refilled from fr.
			if (noSpaceL10N) {
				SpaceNode tSpaceNode = iSpaceModel.getLocator()
						.findByID(iModifiableSpaceNode.getObjectID());
				ModifiableSpaceNode tModifiableSpaceNode = iSpaceModelController.getModifiableNode( tSpaceNode );
				List<Locale> removeLocales = new ArrayList<Locale>();
				for ( Locale locale : (Collection<Locale>) (Collection) tModifiableSpaceNode.getLocales() ){
					if ( !this.setLocales.contains(locale))
						removeLocales.add(locale);
				}
				tModifiableSpaceNode.removeTitles(removeLocales);
				tModifiableSpaceNode.removeDescriptions(removeLocales);
				if (! tModifiableSpaceNode.getLocales().contains(defaultLocale)){
					tModifiableSpaceNode.setTitle(defaultLocale, tModifiableSpaceNode.getTitle(this.setLocales.get(0)));
					tModifiableSpaceNode.setDescription(defaultLocale, tModifiableSpaceNode.getDescription(this.setLocales.get(0)));
				}
			}
			// Page and widget rules start at the space's root navigation node and then walk all of
			// its descendants.
			if (noPageL10N || noWidgetL10N) {
				ObjectID rootNavigationID = iModifiableSpaceNode.getRootNavigationID();
				NavigationNode rootNavNode = iNavigationModel.getLocator().findByID( rootNavigationID );
				if (rootNavNode == null) {
					throw new ObjectIDNotFoundException(rootNavigationID);
				}
				ModifiableNavigationNode iModifiableNavNode = iNavigationModelController.getModifiableNode( rootNavNode );
				applyRulesToNavNode ( iModifiableNavNode, noPageL10N, noWidgetL10N, defaultLocale );
				applyLocalizationRulesForPages ( iModifiableNavNode, noPageL10N, noWidgetL10N, defaultLocale);
			}
			// A second commit round stores the removals made by the rules.
			iSpaceModelController.commit();
			((CommitManagerProvider) Activator.getModelProvider("com.ibm.mashups.model.commitManager")) //$NON-NLS-1$
					.createCommitManager(iNavigationModelController, widgetModelController).commit();
		} catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectIDNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotCommitException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateControllerException e) {
			throw new LocalizedSAXException(e);
		}
	}
	
	/**
	 * recursive function that applies localization rules for a navnode
	 * @param iModifiableNavNode - 
	 * @param noPageL10N - 
	 * @param noWidgetL10N - 
	 * @param defaultLocale -
	 * @throws ObjectNotFoundException 
	 * @throws CannotInstantiateModifiableNodeException 
	 * @throws CannotModifyPropertyException 
	 */
	@SuppressWarnings("unchecked")
	private void applyLocalizationRulesForPages (ModifiableNavigationNode iModifiableNavNode, 
												 boolean noPageL10N, boolean noWidgetL10N, 
												 Locale defaultLocale ) throws ObjectNotFoundException, CannotInstantiateModifiableNodeException, CannotModifyPropertyException{
		
		  // Depth-first walk over the controller's children, applying the rules to each child
		  // before descending into it; the starting node itself is handled by the caller.
		  for ( Iterator iter = iNavigationModelController.getChildren( iModifiableNavNode ).iterator(); iter.hasNext(); ) {
			  NavigationNode childNavNode = (NavigationNode) iter.next();
			  ModifiableNavigationNode childModifiableNavigationNode = iNavigationModelController.getModifiableNode( childNavNode );
			  applyRulesToNavNode(childModifiableNavigationNode, noPageL10N, noWidgetL10N, defaultLocale );
			  if (iNavigationModelController.hasChildren(childModifiableNavigationNode))
				  applyLocalizationRulesForPages(childModifiableNavigationNode, noPageL10N, noWidgetL10N, defaultLocale );
		  }		
	}
	
	/**
	 * applies localization rules for a navnode
	 * @param iModifiableNavNode - 
	 * @param noPageL10N - 
	 * @param noWidgetL10N - 
	 * @param defaultLocale -
	 * @throws ObjectNotFoundException 
	 * @throws CannotInstantiateModifiableNodeException 
	 * @throws CannotModifyPropertyException 
	 */
	@SuppressWarnings("unchecked")
	private void applyRulesToNavNode (ModifiableNavigationNode iModifiableNavNode, 
			 							boolean noPageL10N, boolean noWidgetL10N, 
			 							Locale defaultLocale ) throws CannotModifyPropertyException, ObjectNotFoundException, CannotInstantiateModifiableNodeException{
		// Same removal as for the space, but the default locale is filled only when the first set
		// locale actually has a title or description on this node.
		if (noPageL10N){
			List<Locale> removeLocales = new ArrayList<Locale>();
			for ( Locale locale : (Collection<Locale>) (Collection) iModifiableNavNode.getLocales() ){
				if ( !this.setLocales.contains(locale))
					removeLocales.add(locale);
			}
			iModifiableNavNode.removeTitles(removeLocales);
			iModifiableNavNode.removeDescriptions(removeLocales);
			if (! iModifiableNavNode.getLocales().contains(defaultLocale)){
	  			if (iModifiableNavNode.getTitle(this.setLocales.get(0)) != null)
	  				iModifiableNavNode.setTitle(defaultLocale, iModifiableNavNode.getTitle(this.setLocales.get(0)));
	  			if (iModifiableNavNode.getDescription(this.setLocales.get(0)) != null)
	  				iModifiableNavNode.setDescription(defaultLocale, iModifiableNavNode.getDescription(this.setLocales.get(0)));
			}	  			
		}
		// Widget rules walk the page's layout tree, starting from the children of its root.
		if (noWidgetL10N){				
			LayoutModel layoutModel = iNavigationModelController.getLayoutModel(iModifiableNavNode.getObjectID());
			if (layoutModel != null) {
				applyRuleToWidgets(layoutModel, layoutModel.getChildren(layoutModel.getRoot()).iterator(), defaultLocale);
			}
		}				
	}
	
	/**
	 * applies localization removals to widget itemSets of widgetInstance node if needed 
	 * @param layoutModel - 
	 * @param iter - 
	 * @param defaultLocale - locale to add if no other locale in widget content
	 * @throws CannotInstantiateModifiableNodeException 
	 * @throws ObjectNotFoundException 
	 */
	@SuppressWarnings("unchecked")
	private void applyRuleToWidgets(LayoutModel layoutModel, Iterator<LayoutNode> iter, Locale defaultLocale ) throws ObjectNotFoundException, CannotInstantiateModifiableNodeException{
		// For each layout control with a widget window, the widget instance's idescriptor item set
		// loses title and description values in locales not set by this request. If none of the
		// kept values is in the default locale, the first set locale's value is copied there.
		// Nested layout nodes are handled by recursion.
		while (iter.hasNext()) {
			LayoutNode layoutNode = iter.next();
			if (layoutNode instanceof LayoutControl) {
				// Get the widget window and its widget instance
				WidgetWindowNode firstWidgetWindow = widgetModel.getWidgetWindow((LayoutControl)layoutNode);
				if (firstWidgetWindow != null) {
					WidgetInstanceNode firstWidgetInstance = widgetModel.getWidgetInstance(firstWidgetWindow);
					ModifiableWidgetInstanceNode mfirstWidgetInstance = widgetModelController.getModifiableNode(firstWidgetInstance);
					ModifiableItemSet metaDataItemSet = (ModifiableItemSet) mfirstWidgetInstance.getItemSet("idescriptor");
					if (metaDataItemSet != null){
						Locale[] locales = metaDataItemSet.getLocales("title");						
						if (locales != null){
							// Becomes true only if the default locale is among the locales kept
							// for this item.
							boolean foundDefaultLocale = false;
							for (Locale locale : locales) {
								if (! this.setLocales.contains(locale)){
									metaDataItemSet.removeItemValue("title", locale);
								}else
									if (locale.equals(defaultLocale))
										foundDefaultLocale = true;			
							}
							if (!foundDefaultLocale  && metaDataItemSet.getItemValue("title", this.setLocales.get(0)) != null)
								metaDataItemSet.setItemValue("title", metaDataItemSet.getItemValue("title", this.setLocales.get(0)), defaultLocale);					
						}						
						locales = metaDataItemSet.getLocales("description");
						if (locales != null){
							boolean foundDefaultLocale = false;
							for (Locale locale : locales ) {
								if (! this.setLocales.contains(locale)){
									metaDataItemSet.removeItemValue("description", locale);
								}else
									if (locale.equals(defaultLocale))
										foundDefaultLocale = true;									
							}
							if (!foundDefaultLocale && metaDataItemSet.getItemValue("description", this.setLocales.get(0)) != null)
								metaDataItemSet.setItemValue("description", metaDataItemSet.getItemValue("description", this.setLocales.get(0)), defaultLocale);
						}						
					}
				}
			}
			if (layoutModel.hasChildren(layoutNode)) {
				applyRuleToWidgets(layoutModel, layoutModel.getChildren(layoutNode).iterator(), defaultLocale);
			}
		}	
	}
	
	/**
	 * at end of space create/update, add remaining titles and description from space node to 
	 * the root linked navigtion label node to keep them in sync
	 */
	@SuppressWarnings("unchecked")
	private void updateLinkedRootNode ( ) throws SAXException{
        // All titles and descriptions on the root node are removed first, so locales dropped from
        // the space disappear there too; empty descriptions are not copied, and the caller
        // commits.
        try{	        
			ObjectID rootNavigationID = iModifiableSpaceNode.getRootNavigationID();
			NavigationNode rootNavNode = iNavigationModelController.getLocator().findByID( rootNavigationID );				
			if (rootNavNode == null){
				throw new ObjectIDNotFoundException(rootNavigationID);		
			}
			ModifiableNavigationNode iModifiableNavNode = iNavigationModelController.getModifiableNode( rootNavNode );
			iModifiableNavNode.removeTitles();
			iModifiableNavNode.removeDescriptions();
			for (Locale locale : (Collection<Locale>) (Collection) iModifiableSpaceNode.getLocales()) {
				iModifiableNavNode.setTitle( locale, iModifiableSpaceNode.getTitle( locale) );
				String desc = iModifiableSpaceNode.getDescription( locale );
				if (desc != null && !desc.equals("")) //$NON-NLS-1$
					iModifiableNavNode.setDescription( locale, desc );
			}				
		}catch (CannotModifyPropertyException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectIDNotFoundException e) {
			throw new LocalizedSAXException(e);
		}		
	}
	/**
	 * Delete the space. 
	 * 
	 */
	private void deleteSpace(String spaceID) throws SAXException {
	
		// Only MANAGER access allows deletion; a null permission collection is refused. The space
		// is deleted before its root navigation node is looked up, and both controllers commit
		// only after both deletes, so a missing root node fails before any commit.
		lookupModifiableSpace(spaceID);
		Collection perms = iModifiableSpaceNode.getAllowedAccess();
		if (perms != null && perms.contains(AcPermission.MANAGER)){
			
		}else{
			throw new LocalizedSAXException(new CannotDeleteNavigationNodeException(
					"USER_NOT_AUTHORIZED_ERROR_1")); //$NON-NLS-1$
		}
		
		try {
			iSpaceModelController.delete(iModifiableSpaceNode);
			// delete root node too
			ObjectID rootNavigationID = iModifiableSpaceNode.getRootNavigationID();
			NavigationNode rootNavNode = iNavigationModel.getLocator().findByID( rootNavigationID );
			if (rootNavNode == null){
				throw new ObjectIDNotFoundException(rootNavigationID);
			}
			ModifiableNavigationNode iModifiableNavNode = iNavigationModelController.getModifiableNode( rootNavNode );
			iNavigationModelController.delete(iModifiableNavNode);			
	        iSpaceModelController.commit();
	        iNavigationModelController.commit();
		} catch (CannotCommitException e) {			
			throw new LocalizedSAXException(e);
		} catch (ObjectNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotDeleteNodeException e) {
			throw new LocalizedSAXException(e);
		} catch (ObjectIDNotFoundException e) {
			throw new LocalizedSAXException(e);
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		}		
		
	}

	private void lookupModifiableSpace(String spaceIDStr)
			throws LocalizedSAXException {

		// The ID string is resolved through the identification service and the current space
		// model; the modifiable node is stored both here and in the input source for the response,
		// and an unknown ID becomes SpaceNotFoundException.
		ObjectID spaceID = getService().generateID(spaceIDStr, null);
		SpaceNode space = iSpaceModel.getLocator().findByID(spaceID);
		if (space == null){
			throw new LocalizedSAXException(new SpaceNotFoundException(spaceIDStr)); //$NON-NLS-1$
		}

		try {
			// Get the ModifiableSpaceNode for the current space
			iModifiableSpaceNode = iSpaceModelController
					.getModifiableNode(space);
			iSpaceInputSource.setSpaceNode(iModifiableSpaceNode);
			
		} catch (CannotInstantiateModifiableNodeException e) {
			throw new LocalizedSAXException(e);
		}
	}
	
	/**
	 * Create a space from a template
	 * user id is the creating user
	 * other general space params are from posted feed
	 * @throws SAXException 
	 */
	private void createSpaceFromTemplate(String templateIDStr) throws SAXException{

		// Creates a space from a stored template named by ca:template-id. After the uncommitted
		// create, a second create with an access-control controller applies ownership, and that
		// controller is committed at once. The space itself commits in handleEndOfDocument.
		TemplateNode tNode = getTemplateNode(templateIDStr);
		Context context = iSpaceInputSource.getContext();
		RestSpaceImportCreateContext retVal = importBSpaceFromTemplate(tNode, context);
		
		if (retVal == null){
			return;
		}
		try {
			
			// create again with an access control controller so the ownership is applied
			AcModelController acModelController = getAcModelController(context);
			
			retVal.setAcModelController(acModelController);
			retVal.setSpaceNode(iModifiableSpaceNode);		
			iSpaceModelController.create (SpaceNode.class, retVal);
			acModelController.commit();		
			//Pass the controllers back to the REST space context
			iNavigationModelController = retVal.getNavigationModelController();
			widgetModelController = retVal.getWidgetModelController();
			
		} catch (CannotCommitException e) {			
			throw new LocalizedSAXException(e);
		} 
		catch (ModelException e) {
			throw new LocalizedSAXException(e);
		}
		
	}
	
	/**
	 * Looks up a stored template by ID string in a freshly fetched template model; an unknown ID
	 * becomes TemplateNotFoundException.
	 */
	private TemplateNode getTemplateNode(String templateID) throws LocalizedSAXException{
		Context context = iSpaceInputSource.getContext();
		HttpServletRequest request = ContextUtil.getRequest(context);
		HttpServletResponse response = ContextUtil.getResponse(context);
		TemplateModel templateModel = this.templateModelProvider.getTemplateModel(request, response);

		ObjectID tNodeID = getService().generateID(templateID, null);
		TemplateNode tNode = templateModel.getLocator().findByID(tNodeID);
		if (tNode == null){
			throw new LocalizedSAXException(new TemplateNotFoundException(templateID)); //$NON-NLS-1$
		}
		return tNode;
	}
	
	@Override
	public DataSource getResponseDataSource() {

		// setup our data source to return to the caller
		if (resourceInputSource.getId() != null) {
			_respDataSource.setInputSource(resourceInputSource);
			_respDataSource.setXmlReader(resourceXmlReader);
		} else {
			_respDataSource.setInputSource(iSpaceInputSource);
			_respDataSource.setXmlReader(iSpaceModelFeed);
		}

		return _respDataSource;
	}
	
	private IdentificationService getService(){
		// Fetched once from the persistence activator and cached for all later calls.
		if (idService == null){
			idService = com.ibm.mm.framework.persistence.Activator.getIdentificationService();
		}
		return idService;
	}

	/**
	 * Create context handed to the navigation controller so a new navigation node is linked to the
	 * given space ID; it holds that ID and nothing else.
	 */
	private class LinkedSpaceCreateContextImpl implements LinkedSpaceCreateContext {
		// remember the space of the navigation node being created/updated
		ObjectID spaceID = null;
		public LinkedSpaceCreateContextImpl ( ObjectID spaceID ){
			this.spaceID = spaceID;
		}
		public ObjectID getLinkedSpace() {
			return this.spaceID;
		}
	}
}
