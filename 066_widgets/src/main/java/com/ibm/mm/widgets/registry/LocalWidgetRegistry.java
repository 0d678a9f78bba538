package com.ibm.mm.widgets.registry;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.catalog.CatalogCategoryNode;
import com.ibm.mashups.catalog.CatalogEntryNode;
import com.ibm.mashups.catalog.ModifiableCatalogCategoryNode;
import com.ibm.mashups.catalog.ModifiableCatalogEntryNode;
import com.ibm.mashups.exceptions.CannotCommitException;
import com.ibm.mashups.exceptions.CannotInsertNodeException;
import com.ibm.mashups.exceptions.CannotInstantiateControllerException;
import com.ibm.mashups.exceptions.CannotInstantiateModifiableNodeException;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;
import com.ibm.mashups.exceptions.ObjectNotFoundException;
import com.ibm.mashups.model.CatalogCategoryModel;
import com.ibm.mashups.model.CatalogCategoryModelController;
import com.ibm.mashups.model.CatalogEntryModelController;
import com.ibm.mashups.model.provider.CatalogCategoryModelControllerProvider;
import com.ibm.mashups.model.provider.CatalogCategoryModelProvider;
import com.ibm.mashups.model.provider.ModelControllerProvider;
import com.ibm.mashups.model.provider.ModelProvider;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.util.StringUtil;
import com.ibm.mm.widgets.Activator;
import com.ibm.mm.widgets.internal.registry.CategoryIdentifiableCreationContext;
import com.ibm.mm.widgets.internal.registry.WidgetContributorExtension;
import com.ibm.mm.widgets.internal.registry.WidgetRegistryContributorManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * LocalWidgetRegistry is the main entry into the Widget Registry API.
 * It is a singleton that aggregates the widgets and categories of the
 * registered widget registry contributors.
 */
public class LocalWidgetRegistry {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp, "+
	                                        ", (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	private static LocalWidgetRegistry registry = null;
	private static LogMgr logger = Log.get(LocalWidgetRegistry.class);
	
	private LocalWidgetRegistry() {
		//enforce singleton 
	}
	
	public static LocalWidgetRegistry getInstance() {
		if (registry == null) {
			registry = new LocalWidgetRegistry();
		}	
		return registry;
	}
	
	/**
	 * Gets all widget Contributors from the widget registry contributor manager.
	 * @return an array of widget contributor ids. May be empty (never null).
	 */
	public String[] getWidgetContributors() {
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("getWidgetContributors");
		}
		
		ArrayList<String> contributors = new ArrayList<String>();
		// A null manager gives an empty array here rather than an error.
		WidgetRegistryContributorManager contributorManager = Activator.getWidgetRegistryContributorManager();
		if (contributorManager != null) {
			Iterator<WidgetContributorExtension> iter = contributorManager.contributors();
			while (iter.hasNext()) {
				WidgetContributorExtension element = iter.next();
				contributors.add(element.getId());
			}
		}
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("getWidgetContributors", contributors);
		}
		return contributors.toArray(new String[0]);
	}
	
	/**
	 * Gets all widgets available from the contributor for a given provider.
	 * @param contributorId id of the widget contributor to query.
	 * @param providerId id of the provider to query.
	 * @return widget Infos. May be empty (never null).
	 */
	public IWidgetInfo[] getWidgetsInfo(String contributorId, String providerId) {
		// An unknown contributor gives an empty array, so callers can loop over the result without
		// a null check.
		ILocalWidgetRegistryContributor contributor = Activator.getWidgetRegistryContributorManager().getContributor(
				contributorId);
		if (contributor == null) {
			return new IWidgetInfo[0];
		}

		return contributor.getWidgetsInfo(providerId);
	}
	
	/**
	 * Returns a widgetInfo from all contributors loaded; the first match wins.
	 * @param widgetId the id of the widget to search
	 * @return not null if widget found, null else.
	 */
	public IWidgetInfo getWidgetInfo(String widgetId) {
	
		// Search order is contributors in manager order, then each contributor's provider ids. The
		// first hit wins, so a widget id repeated in a later contributor is hidden. Lookup goes
		// only through the provider-scoped call.
		String[] contributors = getWidgetContributors();
		for (int i = 0; i < contributors.length; i++) {
			String[] providerIds = getProviderIds(contributors[i]);
			for (int j = 0; j < providerIds.length; j++) {
				IWidgetInfo wInfo = getWidgetInfo(contributors[i], providerIds[j], widgetId);
				if (wInfo != null) {
					return wInfo;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns a widget info from the contributor
	 * @param contributorId the id of the Widget Registry contributor to query
	 * @param widgetId the id of the widget info to find
	 * @return the widget info or null if not found in the contributor
	 */
	public IWidgetInfo getWidgetInfo(String contributorId, String widgetId) {
		ILocalWidgetRegistryContributor contributor = Activator.getWidgetRegistryContributorManager().getContributor(
				contributorId);
		if (contributor == null) {
			return null;
		}

		return contributor.getWidgetInfo(widgetId);
	}
	
	/**
	 * Returns a widget info from the contributor
	 * @param contributorId the id of the Widget Registry contributor to query
	 * @param providerId the id of the provider used by the widget info (if any).
	 * @param widgetId the id of the widget info to find
	 * @return the widget info or null if not found in the contributor
	 */
	public IWidgetInfo getWidgetInfo(String contributorId, String providerId, String widgetId) {
		ILocalWidgetRegistryContributor contributor = Activator.getWidgetRegistryContributorManager().getContributor(
				contributorId);
		if (contributor == null) {
			return null;
		}

		return contributor.getWidgetInfo(providerId, widgetId);
	}

	/**
	 * Gets widget Categories per contributor.
	 * @param contributorId the id of the contributor to query.
	 * @return an array of category infos. May be empty (never null).
	 */
	private IWidgetCategoryInfo[] getCategoryInfos(String contributorId) {
		ILocalWidgetRegistryContributor contributor = Activator.getWidgetRegistryContributorManager().getContributor(
				contributorId);
		if (contributor == null) {
			return new IWidgetCategoryInfo[0];
		}

		return contributor.getCategoryInfos();
	}

	/**
	 * Returns all provider ids from the contributor
	 * @param contributorId
	 * @return an array of provider ids. May be empty (never null).
	 */
	public String[] getProviderIds(String contributorId) {
		ILocalWidgetRegistryContributor contributor = Activator.getWidgetRegistryContributorManager().getContributor(
				contributorId);
		if (contributor == null) {
			return new String[0];
		}
		
		return contributor.getProviderIds();
	}

	/**
	 * visit all categories and widgets of the built in contributors
	 * @param visitor
	 */
	public void visit(IRegistryVisitor visitor) {
		// With builtInOnly true, only "plugin.contributor" and "catalog.xml.contributor" are
		// walked.
		visit(visitor, true); //default behavior
	}

	/**
	 * Visit widgets - This method will group widgets by category ids independantly of their contributors
	 * @param visitor
	 * @param builtInOnly if true, only the built in contributions of the widgets are included
	 */
	public void visit(IRegistryVisitor visitor, boolean builtInOnly) {
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("visit", new Object[]{visitor});
		}
		
		// HashMap gives no defined category order. Within a category, widgets follow contributor
		// order, then provider order.
		final HashMap<String, IWidgetCategoryInfo> categoryIdToCategoryInfoMap = new HashMap<String, IWidgetCategoryInfo>();

		// iterate over the widget contributors
		String[] contributors = getWidgetContributors();

		// The first pass collects all categories before any widget is placed. This lets a widget
		// find a category declared by a later contributor.
		for (int i = 0; i < contributors.length; i++) {
			// Skips a contributor only when builtInOnly is set and the contributor is not built
			// in.
			if (!(builtInOnly && !isBuiltIn(contributors[i]))) {
				// iterate over the widget categories
				IWidgetCategoryInfo[] catInfos = getCategoryInfos(contributors[i]);
				for (int k = 0; k < catInfos.length; k++) {
					// For a duplicated category id, the first contributor's category object wins.
					// Later objects with the same id are dropped and receive no widgets.
					if (categoryIdToCategoryInfoMap.get(catInfos[k].getId()) == null) {
						//no category with this id so far, add a new one.
						categoryIdToCategoryInfoMap.put(catInfos[k].getId(), catInfos[k]);
					}
				}
			}
		}
		
		for (int i = 0; i < contributors.length; i++) {
			if (!(builtInOnly && !isBuiltIn(contributors[i]))) {
				//get an array of providers for each contributor
				String[] providerIds = getProviderIds(contributors[i]);
				for (int j = 0; j < providerIds.length; j++) {
					//iterate over the widgets of the provider
					IWidgetInfo[] widgetInfo = getWidgetsInfo(contributors[i], providerIds[j]);
					for (int k = 0; k < widgetInfo.length; k++) {
						// A widget whose category id matches no collected category is logged and
						// is never passed to the visitor.
						IWidgetCategoryInfo catInfo = categoryIdToCategoryInfoMap.get(widgetInfo[k].getCategoryId());
						if (catInfo == null) {
							if (logger.isWarnEnabled()) {
								logger.warn("visit", StringUtil.format(
											"A category that doesn't exist is used by a widget {0}", 
											widgetInfo[k].getCategoryId()), null);
							}
						} else {
							catInfo.add(widgetInfo[k]);
						}
					}
				}
			}			
		}
		
		//go through categories, widgets order is dependant of contributors order
		for (IWidgetCategoryInfo categoryInfo : categoryIdToCategoryInfoMap.values()) {
			visitor.startCategory(categoryInfo);
			Iterator<IWidgetInfo> iterWidgets = categoryInfo.getWidgets();
			while (iterWidgets.hasNext()) {
				IWidgetInfo w = iterWidgets.next();
				visitor.visitWidget(w);
			}
			visitor.endCategory();
		}
		
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("visit");
		}
		
	}

	/**
	 * Verify if the contributor is a built in
	 * @param contributorId the contributor ID to verify
	 * @return true for the plugin and the catalog XML contributors
	 */
	private boolean isBuiltIn(String contributorId) {
		// Calling equals on the literal makes a null id return false instead of throwing.
		if ("plugin.contributor".equals(contributorId)
				|| "catalog.xml.contributor".equals(contributorId)) {
			return true;
		}
		return false;
	}

	/**
	 * Adds a widget to the user palette.  This API is supplied to provide support to use the Widget pushtopalette url command
	 * @param request the HTTP servlet request
	 * @param response the HTTP servlet response
	 * @param uniqueWidgetName the unique widget name.
	 * @throws WidgetRegistryException if any problem occured while adding widget to palette
	 */
	public void addWidgetToUserPalette(HttpServletRequest request, HttpServletResponse response, String uniqueWidgetName)
	throws WidgetRegistryException {
		addWidgetToUserPalette(request, response, uniqueWidgetName, null);
	}
	
	/**
	 * Makes a modifiable copy of a read-only category, inserts it under the root and commits it at
	 * once. The copy stays even if adding the widget fails later.
	 */
	private CatalogCategoryNode copyCategoryNode(CatalogCategoryNode node, CatalogCategoryModelController controller) throws CannotInstantiateModifiableNodeException, CannotModifyPropertyException, ObjectNotFoundException, CannotInsertNodeException, CannotCommitException
	{
		//create a modifiable copy of the read only category, reusing the part of its ID before "_c_"
		ObjectID oid = node.getObjectID();
		String s = oid.getIdentifier();
		// The new id comes from the text before the first "_c_": "abc_c_12" gives "abc". Without
		// "_c_", ctx stays null and no id is supplied to create.
		int idx = s.indexOf("_c_");
		CategoryIdentifiableCreationContext ctx = null;
		if(-1 != idx){ 
			oid = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(s.substring(0,idx), null);
			ctx = new CategoryIdentifiableCreationContext(oid);
		}
		
		ModifiableCatalogCategoryNode category = controller.getModifiableNode(
				(CatalogCategoryNode) controller.create(CatalogCategoryNode.class, ctx));
		
		
		category.copyFrom(node);
		controller.insert(category, controller.getRoot(), null);
		controller.commit();
		return category;
	}
	
	/**
	 * Adds a widget to the user palette.  This API is supplied to provide support to use the Widget pushtopalette url command
	 * @param request the HTTP servlet request
	 * @param response the HTTP servlet response
	 * @param uniqueWidgetName the unique widget name.
	 * @param categoryId the category ID to use. Null value is accepted and will use the category ID of the widget (or create a new
	 * category if none is found)
	 * @throws WidgetRegistryException if any problem occured while adding widget to palette
	 */
	public void addWidgetToUserPalette(HttpServletRequest request, HttpServletResponse response, String uniqueWidgetName, String categoryId)
	throws WidgetRegistryException {

		if (logger.isTraceEntryExitEnabled()) {
			logger.traceEntry("addWidgetToUserPalette", uniqueWidgetName);
		}
		// Both request and response are needed to build the catalog model and controller. Without
		// either, the method throws.
		if ((request != null) && (response != null)) {
			IWidgetInfo widgetInfo = getWidgetInfo(uniqueWidgetName);

			if (widgetInfo == null) {
				throw new WidgetRegistryException(StringUtil.format("Unable to find widget {0} in the registry", uniqueWidgetName));				
			}
			
			ModelProvider provider = com.ibm.mm.framework.model.Activator.getModelProvider("com.ibm.mashups.model.catalog");

			if (provider == null) {
				throw new WidgetRegistryException(StringUtil.format("Unable to get the Catalog Model Provider"));
			}
			
			// Asserts run only with assertions enabled. Otherwise a wrong provider type fails with
			// ClassCastException at the cast below.
			assert (provider instanceof CatalogCategoryModelProvider);
			
			CatalogCategoryModel model = ((CatalogCategoryModelProvider) provider).getCatalogCategoryModel(request,
					response);
			
			if (model == null) {
				throw new WidgetRegistryException("Unable to get CategoryModel ");
			}
			
			ModelControllerProvider modelControllerProvider = com.ibm.mm.framework.model.Activator.getModelControllerProvider("com.ibm.mashups.model.catalog");
			assert (modelControllerProvider instanceof CatalogCategoryModelControllerProvider);
			
			CatalogCategoryModelControllerProvider catalogModelControllerProvider = (CatalogCategoryModelControllerProvider) modelControllerProvider;
			try {
				CatalogCategoryModelController ctrl = catalogModelControllerProvider.createCatalogCategoryModelController(
						request, response, model);
				//lets go and find if we have our category already (so we don't add widgets in all categories or create categories all the time)
				
				CatalogCategoryNode rootCategory = null;
				// An explicit categoryId takes precedence over the widget's own category.
				String category = (categoryId != null ? categoryId : widgetInfo.getCategoryId());
				rootCategory = ctrl.getLocator().findByID(com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(category, null));
				
				if (rootCategory == null) {
					// Only a missing widget category may be created. As in copyCategoryNode, a
					// creation context supplies the id looked up above, and the new category is
					// inserted under the root.
					if (categoryId != null) {
						//we can't create a category if its id is passed
						throw new WidgetRegistryException(StringUtil.format(
								"Error while adding widget to palette: Unable to find category {0}", categoryId));
					}
					
					ObjectID categoryOid = com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(category, null);
					ModifiableCatalogCategoryNode newCategory = ctrl.getModifiableNode(
							(CatalogCategoryNode) ctrl.create(CatalogCategoryNode.class, new CategoryIdentifiableCreationContext(categoryOid)));
					ctrl.insert(newCategory, ctrl.getRoot(), null);
					rootCategory = newCategory;
				}
				
				// Also covers create returning null.
				if (rootCategory == null) {
					throw new WidgetRegistryException("Error while adding widget to palette: Unable to create category");
				}
				
				// A read-only category is replaced by a committed modifiable copy, and the widget
				// entry is added to the copy.
				if (rootCategory.getReadOnly()){
					rootCategory = copyCategoryNode(rootCategory, ctrl);
				}
				
				CatalogEntryModelController entryCtrl = ctrl.getCatalogEntryController(rootCategory);
				ModifiableCatalogEntryNode node = (ModifiableCatalogEntryNode) entryCtrl.create(
						CatalogEntryNode.class, null);

				// Fields are read from the registry's catalog node and written to the new entry.
				node.setContentURL(widgetInfo.getWidgetNode().getContentURL());
				node.setDefinitionURL(widgetInfo.getWidgetNode().getDefinitionURL());
				node.setTitles(widgetInfo.getWidgetNode());
				node.setDescriptions(widgetInfo.getWidgetNode());
				node.setIconURL(widgetInfo.getWidgetNode().getIconURL());
				node.setPreviewURL(widgetInfo.getWidgetNode().getPreviewURL());
				
				MetaData metaData = widgetInfo.getWidgetNode().getMetaData();
				
				if (metaData != null){
					// The double cast adapts the untyped names collection. A non-String name fails
					// with ClassCastException in this loop.
					for (String metaName : (Collection<String>) (Collection) metaData.getNames()) {
						String metaValue = metaData.getValue(metaName);
						node.getModifiableMetaData().setValue(metaName, metaValue);
					}
				}
				
				entryCtrl.insert(node, null);
				// The commit is made on the category controller ctrl, not on entryCtrl.
				ctrl.commit();
				
			} catch (CannotInstantiateControllerException e) {
				throw new WidgetRegistryException(e);
			} catch (CannotInstantiateModifiableNodeException e) {
				throw new WidgetRegistryException(e);
			} catch (CannotModifyPropertyException e) {
				throw new WidgetRegistryException(e);
			} catch (CannotCommitException e) {
				throw new WidgetRegistryException(e);
			} catch (ObjectNotFoundException e) {
				throw new WidgetRegistryException(e);
			} catch (CannotInsertNodeException e) {
				throw new WidgetRegistryException(e);
			}
			
		} else {
			throw new WidgetRegistryException("No request found, you can only use this method from a url command");
		}
		
		// Reached only on success. A thrown exception skips the exit trace.
		if (logger.isTraceEntryExitEnabled()) {
			logger.traceExit("addWidgetToUserPalette");
		}
	}

}
