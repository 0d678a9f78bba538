/*
 * Builds the widget data for the page named by the input source. The constructor resolves the
 * current user's ID. initialize() must run before the other methods, because it loads the
 * navigation and widget models and then fills the widget list. initWidgetsList walks the page
 * layout and turns each control into a ResourcesWidgetData through getWidgetData, which reads the
 * attribute item sets through getAttibuteValues. Any exception is rethrown as
 * ResourcesJSONWidgetError, which keeps only its message.
 */
package com.ibm.mm.framework.rest.next.json;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.layout.LayoutContainer;
import com.ibm.mashups.layout.LayoutControl;
import com.ibm.mashups.layout.LayoutNode;
import com.ibm.mashups.model.LayoutModel;
import com.ibm.mashups.model.NavigationModel;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.provider.NavigationModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.user.User;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.itemset.Item;
import com.ibm.mashups.widget.itemset.ItemSet;
import com.ibm.mashups.widget.itemset.ItemSetProvider;
import com.ibm.mm.framework.model.Activator;
import com.ibm.mm.framework.rest.next.LocaleUtil;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONWidgetError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ResourcesWidgets extends ResourcesRootElement {

	/**
	 * Null until initialize runs; getWidgets returns this list itself.
	 */
	private List<ResourcesWidgetData> widgets = null;
	private final WidgetModelProvider iWidgetModelProvider;
	private WidgetModel widgetModel = null;
	private final NavigationModelProvider iNavigationModelProvider;
	private NavigationModel navModel = null;
	/**
	 * Filled on first use and then kept, so a later initialize(false) does not change a locale
	 * that is already cached.
	 */
	private Locale widgetsLocale = null;
	/**
	 * True selects the preferred locale from the request context; false selects the server
	 * default.
	 */
	private boolean includeDefaultLocale = true;
	private final ResourcesInputSource resourcesInputSource;
	/**
	 * Stays null when no user model provider or no current user is found; it is passed to
	 * getPersonalizedInstance as is.
	 */
	private String ownerID = null;
	
	public ResourcesWidgets(ResourcesInputSource r, NavigationModelProvider _iNavigationModelProvider, WidgetModelProvider _iWidgetModelProvider) {
		iNavigationModelProvider = _iNavigationModelProvider;
		iWidgetModelProvider = _iWidgetModelProvider;
		resourcesInputSource = r;		
		UserModelProvider iUserModelProvider = (UserModelProvider)Activator.getModelProvider("com.ibm.mashups.model.user"); 
		if (iUserModelProvider != null) {
			User currentUser = iUserModelProvider.getCurrentUser(resourcesInputSource.getHttpRequest());
			if (currentUser!=null) {
				ownerID = currentUser.getObjectID().getIdentifier();
			}
		}
	}

	/**
	 * Reuses the current flag, which starts as true.
	 */
	public void initialize() throws ResourcesJSONWidgetError {
		initialize(includeDefaultLocale);
	}
	
	/**
	 * The flag and both models must be set before initWidgetsList, because getWidgetData reads
	 * them through getWidgetsLocale and widgetModel.
	 */
	public void initialize(boolean includeDefault) throws ResourcesJSONWidgetError {
		includeDefaultLocale = includeDefault;
		navModel = iNavigationModelProvider.getNavigationModel(resourcesInputSource.getHttpRequest());
		widgetModel = iWidgetModelProvider.getWidgetModel(resourcesInputSource.getHttpRequest());
		widgets = initWidgetsList(); 
	}
	
	/**
	 * Needs initialize first, since it dereferences widgetModel. A failed lookup and a null result
	 * both become ResourcesJSONWidgetError.
	 */
	public WidgetNode getWidgetNode(String widgetID) throws ResourcesJSONWidgetError {
		Exception exception = null;
		WidgetNode widgetNode = null;
		try {
			ObjectID wd = getService().generateID(widgetID, null);
			widgetNode = widgetModel.getLocator().findByID(wd);
		} catch (Exception e) {
			exception = e;
		}
		if (exception != null) {
			throw new ResourcesJSONWidgetError(exception.getMessage());
		} else if (widgetNode == null) {
			throw new ResourcesJSONWidgetError("Widget not found. Widget ID="+widgetID);
		}		
		return widgetNode;
	}
	
	/**
	 * If the page has no layout model, the result is an empty list. A failure on any single widget
	 * aborts the whole list, because the catch also re-wraps errors from getWidgetData.
	 */
	private List<ResourcesWidgetData> initWidgetsList() throws ResourcesJSONWidgetError {
		ArrayList<ResourcesWidgetData> widgetsList = new ArrayList<ResourcesWidgetData>();
		Exception exception = null;
		try {
			ObjectID pid = getService().generateID(resourcesInputSource.getPageID(),  null);
			LayoutModel layoutModel = navModel.getLayoutModel(pid);
			if (layoutModel != null) {
				// only the first two levels of the layout tree are searched for widgets
				Collection<LayoutNode> level1Children = layoutModel.getChildren(layoutModel.getRoot());  
				Iterator<LayoutNode> level1it = level1Children.iterator();
				while (level1it.hasNext()){
					LayoutNode child1 = level1it.next();
					if (child1 instanceof LayoutContainer) {
						LayoutContainer container = (LayoutContainer)child1;
						// Only containers that have children are opened, and children at level two
						// that are not controls are skipped.
						if (container != null && layoutModel.hasChildren(container)) {
							Collection<LayoutNode> level2Children = layoutModel.getChildren(container);
				
							Iterator<LayoutNode> level2it = level2Children.iterator();
							while (level2it.hasNext()){
								LayoutNode child2 = level2it.next();
								if (child2 instanceof LayoutControl) {
									// List order follows the layout model's child iteration order.
									ResourcesWidgetData rWidgetData = getWidgetData(child2);
									widgetsList.add(rWidgetData);					
								}
							}							
						}
					}
				}
			} 
		} catch (Exception e) {
			exception = e;
		}
		if (exception != null) {
			throw new ResourcesJSONWidgetError(exception.getMessage());
		}
		return widgetsList;
	}
	
	/**
	 * The node is cast to LayoutControl, so any other node type fails with a ClassCastException
	 * that is wrapped like the other errors.
	 */
	public ResourcesWidgetData getWidgetData(LayoutNode layoutNode) throws ResourcesJSONWidgetError {
		ResourcesWidgetData widgetData = new ResourcesWidgetData();
		Exception ex = null; 
		try {
			WidgetDefinitionNode widgetDefinition = null;
			WidgetInstanceNode widgetInstance = null;
			WidgetInstanceNode personalizedWidgetInstance = null;
			WidgetWindowNode windowNode = widgetModel.getWidgetWindow((LayoutControl) layoutNode);
			if (windowNode == null) {
				throw new ResourcesJSONWidgetError("widgetWindow is null");
			}
			widgetDefinition = widgetModel.getWidgetDefinition(windowNode);
			widgetInstance = widgetModel.getWidgetInstance(windowNode);
			// This runs before the null check on widgetInstance, and ownerID may be null here.
			personalizedWidgetInstance = widgetModel.getPersonalizedInstance(widgetInstance, ownerID);
			if ((widgetDefinition == null) || (widgetInstance == null)) {
				throw new ResourcesJSONWidgetError("widgetDefinition or widgetInstance is null");
			} else {
				// The ID and the div ID both take the window's identifier.
				widgetData.setId(windowNode.getObjectID().getIdentifier());
				widgetData.setDivId(windowNode.getObjectID().getIdentifier());
				widgetData.setLocale(getWidgetsLocale());
				String widgetTitle = null;
				// The title comes from the "idescriptor" item set in the widget locale, and it
				// stays null if that set is missing.
				ItemSet idescriptorItemSet = widgetInstance.getItemSet("idescriptor");
				if (idescriptorItemSet != null) {
					widgetTitle = idescriptorItemSet.getItemValue("title", widgetData.getLocale());
				}
				widgetData.setTitle(widgetTitle);
				widgetData.setEntity(getAttibuteValues(widgetInstance, getWidgetsLocale()));
				widgetData.setDefinition(getAttibuteValues(widgetDefinition, getWidgetsLocale()));
				// A null personalized instance gives an empty window map, not null.
				widgetData.setWindow(getAttibuteValues(personalizedWidgetInstance, getWidgetsLocale()));			}
		} catch (Exception e) {
			ex = e;
		}
		if (ex != null) {
			throw new ResourcesJSONWidgetError(ex.getMessage());
		}
		return widgetData;
	}

	/**
	 * The first call fixes the locale for the life of this object.
	 */
	private Locale getWidgetsLocale() {
		if (widgetsLocale == null) {
			if (includeDefaultLocale) {
				widgetsLocale = LocaleUtil.getPreferredLocale(resourcesInputSource.getContext());
			} else {
				widgetsLocale = LocaleUtil.getDefaultServerLocale();
			}
		}
		return widgetsLocale;
	}
	
	/**
	 * Returns an empty map when the provider, its "attributes" item set or its name array is null,
	 * and null names are skipped. For each name, the localized value is tried first and the plain
	 * value is the fallback. For example, name "a" with no value for the locale and a plain value
	 * of "x" gives the pair ("x", read-only flag of item "a").
	 */
	public HashMap<String, ResourcesWidgetNVPair> getAttibuteValues (ItemSetProvider itemSetProvider, Locale locale) {
		HashMap<String, ResourcesWidgetNVPair> values = new HashMap<String, ResourcesWidgetNVPair>();
		ItemSet attributesItemSet = null; 
		if (itemSetProvider != null) {
			attributesItemSet = itemSetProvider.getItemSet("attributes"); 
		}
		if (attributesItemSet != null ) {
			String[] names = attributesItemSet.getAllNames();
			Item attributeItem = null;
			String value = null;
			boolean isReadOnly = false;
			if (names !=null) {
				for (int i=0;i<names.length;i++) {
					String name = names[i];
					if (name != null) {
						ResourcesWidgetNVPair wvp = new ResourcesWidgetNVPair();
						// Reset for each name so that one attribute's flag does not carry over to
						// the next.
						isReadOnly = false;
						value = attributesItemSet.getItemValue(name, locale);
						if (value == null) {
							value = attributesItemSet.getItemValue(name);
						}
						attributeItem = attributesItemSet.getItem(name);
						// A missing item leaves the attribute writable (false).
						if (attributeItem!=null) {
							isReadOnly = attributeItem.isReadOnly();
						}						
						wvp.setValues(value);
						wvp.setReadOnly(isReadOnly);
						// A repeated name overwrites the earlier entry.
						values.put(name, wvp);					
					}													
				}				
			}
		}
		return values;
	}
	
	/**
	 * Null before initialize.
	 */
	public List<ResourcesWidgetData> getWidgets() {
		return widgets;
	}

}
