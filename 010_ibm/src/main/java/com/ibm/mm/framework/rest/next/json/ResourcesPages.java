/*
 * Builds the navigation data for one page request. It resolves the requested page, or the model
 * root when the ID is "collection", through a navigation model from the provider. It then finds
 * the page's root and, on request, collects a breadcrumb trail, the top-level pages and a
 * depth-bounded child tree. initialize must run before anything else: it fills navModel, pageNode,
 * rootPageNodeId, trail, topLevel and the pageIDsToGetData map, which the getters and getPageData
 * then read. getPageData turns one node into a ResourcesPageData with localized title and
 * description, theme, space ID, type, roles, metadata and child IDs. A topmost node titled
 * "FakeParent" sets a fake-parent mode that changes the space ID and the child list reported for
 * the current page.
 */
package com.ibm.mm.framework.rest.next.json;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.ac.AcPermission;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.navigation.NavigationLabel;
import com.ibm.mashups.navigation.NavigationNode;
import com.ibm.mashups.navigation.NavigationPage;
import com.ibm.mashups.navigation.NavigationSpaceLabel;
import com.ibm.mashups.navigation.NavigationSpacePage;
import com.ibm.mashups.navigation.SharedNavigationRoot;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.exception.Helper;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONBadRequest;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONPageError;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONPageNotFound;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ResourcesPages extends ResourcesRootElement
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " +
			"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
			"by GSA ADP Schedule Contract with IBM Corp.";

	private static final String LOG_CLASS = ResourcesPages.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);
	/**
	 * Used only to read the topmost node's title when checking for the "FakeParent" marker in
	 * initRootPageId.
	 */
	private static final Locale fakeLocale = new Locale("fake");

	private String pageId = null;
	private String spaceId = null;
	private String rootPageNodeId = null;
	private List<String> trail = null;
	private List<String> topLevel = null;
	private final NavigationModelProvider navigationModelProvider;
	private NavigationModel navModel;
	private NavigationNode pageNode = null;
	private final ResourcesInputSource resourcesInputSource;
	/**
	 * Depth limit for the children walk. With the default of 2, direct children are recorded
	 * without going deeper. initialize and setChildrenLevels change it.
	 */
	private int childrenLevels = 2;
	private int childrenStart = 0;
	private int childrenNumber = -1;
	private boolean isChildrenRequired = true;
	private boolean isTrailRequired = true;
	private boolean isTopLevelRequired = true;
	private boolean includeRoot = true;
	private List<String> pageMetadata = null;
	/**
	 * Set by initRootPageId when the topmost ancestor is titled "FakeParent"; it then changes
	 * top-level lookup, child lists and the space ID in getPageData.
	 */
	private boolean fakeParent = false;
	private String fakeParentID = null;

	/**
	 * Node ID mapped to a flag filled during initialize: true for nodes whose children this class
	 * enumerated (the top-level root, inner nodes of the child walk), false for nodes only listed.
	 * Later puts overwrite earlier ones, so a root first put with false by the trail becomes true
	 * in initTopLevelPages.
	 */
	private HashMap<String, Boolean> pageIDsToGetData = new HashMap<String, Boolean>();


	/**
	 * Copies the page and space IDs once; the navigation model is not loaded until initialize
	 * runs.
	 */
	public ResourcesPages(final ResourcesInputSource resourcesInputSource, final NavigationModelProvider navigationModelProvider) 
	{
		this.pageId = resourcesInputSource.getPageID();
		this.spaceId = resourcesInputSource.getSpaceID();
		this.navigationModelProvider = navigationModelProvider;
		this.resourcesInputSource = resourcesInputSource;
	}

	/**
	 * Delegates to the full initialize with every value taken from the selection.
	 */
	public void initialize(ResourcesJSONSelection selection) throws Exception, ResourcesJSONPageNotFound, ResourcesJSONBadRequest
	{
		initialize(selection.isPagesChildrenRequested(), 
					selection.isPagesTrailRequested(), 
					selection.isPagesTopLevelRequested(), 
					selection.getPagesChildrenLevels(), 
					selection.getPagesChildrenStart(), 
					selection.getPagesChildrenNumber(), 
					selection.isPagesIncludeRoot(),
					selection.getPagesMetadataEntries());
	}

	/**
	 * Steps run in a fixed order: space ID, root, trail, top level, then children. Later steps
	 * read fields set by earlier ones (spaceId, rootPageNodeId, fakeParent, pageNode).
	 */
	public void initialize(boolean isChildrenRequired, 
							boolean isTrailRequired, 
							boolean isTopLevel, 
							int childrenLevels, 
							int childrenStart, 
							int childrenNumber, 
							boolean includeRoot,
							List<String> pageMetadata) throws Exception, ResourcesJSONPageNotFound, ResourcesJSONBadRequest
	{
		this.isChildrenRequired = isChildrenRequired;
		this.isTopLevelRequired = isTopLevel;
		this.isTrailRequired = isTrailRequired;
		this.childrenLevels = childrenLevels;
		this.childrenStart = childrenStart;
		this.childrenNumber = childrenNumber;
		this.includeRoot = includeRoot;
		
	
		// A null, empty or whitespace-only page ID is rejected with ResourcesJSONBadRequest before
		// any model access.
		if (pageId != null && pageId.trim().length() != 0)
		{
			try
			{
				navModel = navigationModelProvider.getNavigationModel(resourcesInputSource.getHttpRequest());
				pageNode = getCurrentPageNavigationNode(); // This will get the root if the pageId is equal to "collection"

				// The space ID is filled in only when the request gave none. The instanceof checks
				// are false for a null node, so a missing page reaches the not-found check below.
				if (resourcesInputSource.getSpaceID() == null) 
				{
					// Space pages and labels carry their space ID, so take it from the current node.
					if (pageNode instanceof NavigationSpacePage) {
						NavigationSpacePage currentPageNode = (NavigationSpacePage)pageNode;
						resourcesInputSource.setSpaceID(currentPageNode.getSpaceID().getIdentifier());
						spaceId = resourcesInputSource.getSpaceID();
					} else if (pageNode instanceof NavigationSpaceLabel) {
						NavigationSpaceLabel currentPageNode = (NavigationSpaceLabel)pageNode;
						resourcesInputSource.setSpaceID(currentPageNode.getSpaceID().getIdentifier());
						spaceId = resourcesInputSource.getSpaceID();
					}
				}

				if (pageNode == null)
					throw new ResourcesJSONPageNotFound("Page not found");
				// From here on pageId holds the node's own identifier, so for "collection" it
				// becomes the model root's ID.
				pageId = pageNode.getObjectID().getIdentifier();
				
				// Must follow the space ID step because initRootPageId chooses between the space
				// walk and the model root by whether spaceId is set.
				rootPageNodeId = initRootPageId();
				if (rootPageNodeId == null)
					throw new ResourcesJSONPageNotFound("Root node not found");
				
				// The root is recorded with false so its data is included even when it is neither
				// the current page nor in the trail.
				if(this.includeRoot && !pageId.equals(rootPageNodeId) && !pageId.equals("collection")){
	    				ObjectID navId = getService().generateID(rootPageNodeId, null);
	    				NavigationNode navNode = navModel.getLocator().findByID(navId);
					pageIDsToGetData.put( rootPageNodeId, false);
				}
				
				// The trail is also built when only top-level pages are asked for, so the
				// ancestors still get their map entries.
				if (isTrailRequired || isTopLevelRequired)
					trail = initBreadcrumbTrail();
				
				if (isTopLevelRequired)
					topLevel = initTopLevelPages();
				
				if(isChildrenRequired)
					initPageDataChildrenIDs();
				
				// Keep the requested page metadata entries
				if (pageMetadata != null && pageMetadata.size()>0){
				    this.pageMetadata = pageMetadata;
				}
			}
			catch (Exception e)
			{
				throw e;
			}
		}
		else
		{
			throw new ResourcesJSONBadRequest("REST Service URI parameter malformed, missing page ID URI parameter.");
		}
		return;
	}

	/**
	 * "collection" maps to the navigation model's root; any other ID is looked up by identifier.
	 */
	private NavigationNode getCurrentPageNavigationNode() throws Exception
	{
		NavigationNode result = null;
		try
		{
			if(pageId.equals("collection")){
				result = (NavigationNode) navModel.getRoot();
			
			}else{
			    result = getNavigationNode(pageId);
			}
		} 
		catch (Exception e) 
		{
			throw e;
		}

		return result;
	}
	
	/**
	 * Turns the string into an ObjectID through the identification service and asks the model's
	 * locator for the node.
	 */
	public NavigationNode getNavigationNode(String id) throws Exception {
		NavigationNode result = null;
	    try 
	    {
			ObjectID navId = getService().generateID(id, null);
		    result = navModel.getLocator().findByID(navId);
		} 
	    catch (Exception e) 
		{
	    	throw e;
		}
	    return result;
	} 

	/**
	 * In a space the root is the topmost ancestor of the current page. Without a space it is the
	 * navigation model's root. A broken parent link raises ResourcesJSONPageError.
	 */
	private String initRootPageId() throws ResourcesJSONPageError, Exception 
	{
		String vRootId = null;

		if (spaceId != null) 
		{
			// Walk up to the topmost node; it is the root of the space.
			NavigationNode currentPage = pageNode;
			// A page with no parent is its own root; the loop below does not run for it.
			if (currentPage.getParentID() == null) {
				vRootId = currentPage.getObjectID().getIdentifier();
			}
			while(currentPage.getParentID()!=null){
				NavigationNode parent = navModel.getLocator().findByID(currentPage.getParentID());
				if (parent != null){
					if(parent.getParentID()==null){
					    vRootId = parent.getObjectID().getIdentifier();
					}
				} 
				else
				{
					throw new ResourcesJSONPageError("Parent node ID ["+currentPage.getParentID()+"] is null");
				}
				currentPage=parent;
			}
			// After the loop currentPage is the topmost node, so the marker check applies to the
			// space root, not to the current page.
			String currentNodeTitle = currentPage.getTitle(fakeLocale);
			if (currentNodeTitle!=null && "FakeParent".equals(currentNodeTitle)) {
				// A topmost node titled "FakeParent" marks a space connection.
				resourcesInputSource.setSpaceID("FAKE_SPACE");
				fakeParent = true;
				fakeParentID = currentPage.getObjectID().getIdentifier();
			}
		} 
		else
		{
			vRootId = ((NavigationNode) navModel.getRoot()).getObjectID().getIdentifier();
		}
		return vRootId;
	}

	/**
	 * Collects the current page and then each ancestor up to the top, and reverses the list so it
	 * reads from root to page. For example, page C under B under A gives [C, B, A], returned as
	 * [A, B, C]. Each ancestor gets a false map entry; the current page does not.
	 */
	private List<String> initBreadcrumbTrail() throws ResourcesJSONPageError, Exception 
	{
		ArrayList<String> result = new ArrayList<String>();
		try 
		{
			result.add(pageId);
			NavigationNode currentPage = pageNode;
			NavigationNode parent = null;
			do 
			{
				parent = (NavigationNode)navModel.getParent(currentPage);
				if(parent != null) {
					pageIDsToGetData.put(parent.getObjectID().getIdentifier(), false);
					result.add(parent.getObjectID().getIdentifier());
					currentPage = parent;
				}
			} while (parent != null);
			Collections.reverse(result);
		}
		catch (Exception e) 
		{
			throw e;
		}
		return result;
	}

	/**
	 * Lists the children of the space root, or of the model root when there is no space or a fake
	 * parent. Returns an empty list when that node has no children.
	 */
	private List<String> initTopLevelPages() throws ResourcesJSONPageError, Exception 
	{
		ArrayList<String> result = new ArrayList<String>();
		try 
		{
			NavigationNode rootNode;
			if (spaceId != null && !fakeParent) {
				ObjectID navId = getService().generateID(rootPageNodeId, null);
				rootNode = navModel.getLocator().findByID(navId);
				if (rootNode == null) {	
					throw new ResourcesJSONPageError("Space node is null");
				}
			} else {
				rootNode = (NavigationNode) navModel.getRoot();
			    if (rootNode == null) {	
					throw new ResourcesJSONPageError("Root node is null");
			    }
			}
			if (navModel.hasChildren(rootNode)) {
				// The root gets true because its children are listed here.
				pageIDsToGetData.put(rootNode.getObjectID().getIdentifier(), true);
				Collection children = navModel.getChildren(rootNode);
				for (Iterator iterator = children.iterator(); iterator.hasNext();) 
				{
					// Shared navigation roots are skipped.
					NavigationNode currentNode = (NavigationNode) iterator.next();
					if( currentNode != null && !(currentNode instanceof SharedNavigationRoot)){
						result.add(currentNode.getObjectID().getIdentifier());
						// The current page keeps no entry from this loop, so its own entry is left
						// to other steps.
						if (!currentNode.getObjectID().getIdentifier().equals(pageId)) {
							pageIDsToGetData.put(currentNode.getObjectID().getIdentifier(), false);
						}
					}
				}
			}
		} 
		catch (Exception e) 
		{
			throw e;
		}
		return result;
	}


	/**
	 * Starts the walk at level 1 under the current page. Both the result flag and map recording
	 * are on, and the returned list is discarded.
	 */
	private void initPageDataChildrenIDs()throws Exception{
		try{
			getPageChildren(pageNode, new Integer(1), true, true);
		}catch(Exception e){
			throw e;
		}

	}
	
	/**
	 * Same walk without map recording; used by getPageData.
	 */
	private List<String> getPageChildren(NavigationNode parentNode, 
											Integer levelNumber,
											boolean addToPageIDsList) throws Exception 
	{
		return getPageChildren(parentNode, levelNumber, addToPageIDsList, false);
	}
	
	/**
	 * Returns the IDs of parentNode's direct children, skipping shared navigation roots. When
	 * addChildToPagesToGetData is set, it also records descendants in pageIDsToGetData and
	 * recurses down to childrenLevels.
	 */
	private List<String> getPageChildren(NavigationNode parentNode, 
											Integer levelNumber, 
											boolean addToPageIDsList, 
											boolean addChildToPagesToGetData) throws Exception 
	{
		// A null parentNode leaves result null.
		List<String> result = null;
		try 
		{
			if(parentNode != null){
			    ArrayList<String> childIds = null;
			    int childAdd = 0;
			    if (navModel.hasChildren(parentNode)) 
			    {
					// Outside a space page or label, childAdd is 1 and children that are space
					// labels are left out.
					if ((!(parentNode instanceof NavigationSpacePage)) && (!(parentNode instanceof NavigationSpaceLabel))) {
						childAdd = 1; // Outside a space, space label children are skipped
					}
					childIds = new ArrayList<String>();
					
					Collection children = navModel.getChildren(parentNode);
					for (Iterator iterator = children.iterator(); iterator.hasNext();) 
					{
						// Shared navigation roots are skipped.
						NavigationNode currentNode = (NavigationNode) iterator.next();
						if (currentNode != null && !(currentNode instanceof SharedNavigationRoot)) {
							if (childAdd == 0 || !(currentNode instanceof NavigationSpaceLabel)) {
								String pageId = currentNode.getObjectID().getIdentifier();
								childIds.add(pageId);
								
								if( addChildToPagesToGetData && !pageId.equals(this.pageId)){
									// With childrenLevels 3, level-1 children get true and are
									// walked at level 2. Since 2 < 2 fails, their children get
									// false and the walk stops. With the default 2, direct
									// children get false.
									if(levelNumber.intValue() < childrenLevels-1){
										pageIDsToGetData.put(pageId, true);
										getPageChildren(currentNode, new Integer(levelNumber.intValue() + 1), addToPageIDsList, addChildToPagesToGetData);
									}else{
										pageIDsToGetData.put(pageId, false);
									}	
								}
							}
						}
					}
			    }
			    // The current page under a FakeParent gets an empty list
			    if (childIds != null && childIds.size() != 0 
			    		&& (!parentNode.getObjectID().getIdentifier().equals(pageId) || !fakeParent)) {
			    	// When addToPageIDsList is false and children exist, result stays null instead
			    	// of an empty list.
			    	if (addToPageIDsList) {
			    		result = childIds;
			    	}
			    } else {
			    	// No children, or the current page under a fake parent, yields an immutable
			    	// empty list.
			    	result = Collections.emptyList();
			    }
			}
		}
	    catch (Exception e) 
		{
			throw e;
		}
		return result;
	}

	/**
	 * Maps the node's access permissions to role names; EDITOR adds both "EDITOR" and
	 * "PRIVILEGED_USER". A null permission collection gives an empty list.
	 */
	private List<String> getUserRoles(NavigationNode navigationNode) {
		List<String> result = new ArrayList<String>();
		if (navigationNode.getAllowedAccess() != null) {
			Collection permissions = navigationNode.getAllowedAccess();
			if (permissions.contains(AcPermission.USER)) {
				result.add("USER");
			}
			if (permissions.contains(AcPermission.EDITOR)) {
				result.add("EDITOR");
				result.add("PRIVILEGED_USER");
			}
			if (permissions.contains(AcPermission.MANAGER)) {
				result.add("MANAGER");
			}
			if (permissions.contains(AcPermission.ADMIN)) {
				result.add("ADMINISTRATOR");
			}
		}
		return result;
	}

	/**
	 * Any non-null node that is neither a page nor a label is reported as "NavigationURL"; a null
	 * node gives null.
	 */
	private String getPageType(NavigationNode navigationNode) {
		String pageType = null;
		if (navigationNode != null) 
		{
			if (navigationNode instanceof NavigationPage)
			{
				pageType = "NavigationPage";
			} 
			else if (navigationNode instanceof NavigationLabel)
			{ 
				pageType = "NavigationLabel";
			}
			else
			{
				pageType = "NavigationURL";
			}
		}
		return pageType;
	}
	
	/**
	 * Child IDs are included only when children were requested. If that throws, the exception is
	 * logged and the data is built again without children.
	 */
	public ResourcesPageData getCurrentPageData() 
	{
		boolean level = false;
		if (isChildrenRequired)
			level = true;
		
		try {
			return getPageData(pageNode, level);
		} catch (Exception e) {
			LOGGER.log(LOG_LEVEL, "Exception while getting page children. " + e.getMessage());
			e.printStackTrace();
			return getPageData(pageNode, false);
		}
	}

	/**
	 * levelNumber only decides whether child IDs are returned; no map entries are written here.
	 */
	public ResourcesPageData getPageData(NavigationNode pageNavigationNode, boolean levelNumber)
	{
		final String METHOD_NAME = "getPageData(pageNavigationNode, levelNumber)";
		final boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		if (isLoggable)
		{
			LOGGER.entering(LOG_CLASS, METHOD_NAME);
		}
		ResourcesPageData result = new ResourcesPageData();
		result.setId(pageNavigationNode.getObjectID().getIdentifier());
		
		if (pageNavigationNode != null) 
		{
			// Title and description both use the preferred title locale
			Locale preferredTitleLocale = LocaleUtil.getPreferredTitleLocale(this.resourcesInputSource.getContext(), pageNavigationNode);
			result.setLocale(preferredTitleLocale);
			result.setTitle(pageNavigationNode.getTitle(preferredTitleLocale));
			// A missing title is replaced by the localized "NO_TITLE" display string; a missing
			// description becomes empty.
			if (result.getTitle() == null) {
				result.setTitle(Helper.getDisplayString("NO_TITLE", preferredTitleLocale));
			}

			result.setDescription(pageNavigationNode.getDescription(preferredTitleLocale));
			if (result.getDescription() == null) {
				result.setDescription("");
			}
			
			result.setThemeID(pageNavigationNode.getTheme());
			
			// In fake-parent mode the current page is reported with "FAKE_SPACE" rather than its
			// own space ID.
			if (pageNavigationNode.getObjectID().getIdentifier().equals(this.getPageId()) && this.fakeParent) {
				result.setSpaceID("FAKE_SPACE");
			} else if (pageNavigationNode instanceof NavigationSpacePage) {
				result.setSpaceID(((NavigationSpacePage)pageNavigationNode).getSpaceID().getIdentifier());
	    	} else if (pageNavigationNode instanceof NavigationSpaceLabel) {
	    		result.setSpaceID(((NavigationSpaceLabel)pageNavigationNode).getSpaceID().getIdentifier());
	    	}
		}
		result.setPageType(getPageType(pageNavigationNode));
		result.setUserRoles(getUserRoles(pageNavigationNode));
		result.setMetadata(getMetadataValues(pageNavigationNode));
		try {
			// Level -1 with map recording off. A failure is logged only when FINER logging is
			// enabled, and children are then left unset.
			result.setChildren(getPageChildren(pageNavigationNode, Integer.valueOf(-1), levelNumber));
		} catch (Exception e) {
			if (isLoggable) {
				LOGGER.log(LOG_LEVEL, "Exception while getting page children. " + e.getMessage());
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Copies every metadata name with a non-null value; entries whose value is null are dropped.
	 * The requested pageMetadata list is not used to filter here.
	 */
	public HashMap<String, Object> getMetadataValues(NavigationNode navigationNode) 
	{
		HashMap<String, Object> pageMetadataValuesMap = new HashMap<String, Object>();
		MetaData metaData = navigationNode.getMetaData();
		if (metaData != null) {
			for(String metaDataKey: (Collection<String>) (Collection) metaData.getNames()) {
				String metaDataValue = metaData.getValue(metaDataKey);
				if(metaDataValue != null){
					pageMetadataValuesMap.put(metaDataKey,metaDataValue);
				}
			}
		}
		return pageMetadataValuesMap;
	}
	
	/**
	 * @return the pageId
	 */
	public String getPageId() {
		return pageId;
	}

	/**
	 * @param pageId the pageId to set
	 */
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * @return the trail
	 */
	public List<String> getTrail() {
		return trail;
	}

	/**
	 * @return the topLevel
	 */
	public List<String> getTopLevel() {
		return topLevel;
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<String, Boolean> getPageIDsToGetData(){
		return pageIDsToGetData;
	}

	/**
	 * @return the childrenLevels
	 */
	public int getChildrenLevels() {
		return childrenLevels;
	}

	/**
	 * @param childrenLevels the childrenLevels to set
	 */
	public void setChildrenLevels(int childrenLevels) {
		this.childrenLevels = childrenLevels;
	}

	/**
	 * @return the childrenStart
	 */
	public int getChildrenStart() {
		return childrenStart;
	}

	/**
	 * @return the childrenNumber
	 */
	public int getChildrenNumber() {
		return childrenNumber;
	}

	/**
	 * @return the isChildrenRequired
	 */
	public boolean isChildrenRequired() {
		return isChildrenRequired;
	}

	/**
	 * @return the isTrailRequired
	 */
	public boolean isTrailRequired() {
		return isTrailRequired;
	}

	/**
	 * @return the isTopLevelRequired
	 */
	public boolean isTopLevelRequired() {
		return isTopLevelRequired;
	}

	/**
	 * @return the includeRoot
	 */
	public boolean includeRoot() {
		return includeRoot;
	}

	public String getRootNodeId() {
		return rootPageNodeId;
	}
	
	/**
	 * Reads the spaceId field, which setting "FAKE_SPACE" on the input source in initRootPageId
	 * does not change.
	 */
	public boolean isInSpace() {
		if (spaceId != null) {
			return true;
		} else {
			return false;
		}
	}

	public String getFakeParentID() {
		return fakeParentID;
	}
	
	/**
	 * Falls back to an empty string when reading the root throws, for example before initialize
	 * has loaded navModel.
	 */
	public String getNavModelRootID() {
		String rootId = "";
		try {
			rootId = ((NavigationNode) navModel.getRoot()).getObjectID().getIdentifier();
		} catch (Exception e) {
			LOGGER.log(LOG_LEVEL, "Exception while getting navigation navigation root id" + e.getMessage());
			e.printStackTrace();
		}
		return rootId;
	}
}
