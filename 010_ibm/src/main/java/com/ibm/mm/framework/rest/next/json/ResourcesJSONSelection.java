package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.mm.framework.rest.next.json.exception.ResourcesJSONMalformedJsonParm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ResourcesJSONSelection builds a internal data structure representing a JSON object
 * used as an input parameter to various Resources REST API calls.
 */
@SuppressWarnings("unchecked")
public class ResourcesJSONSelection {

	private static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft, " //$NON-NLS-1$
			+ "" //$NON-NLS-1$
			+ ", (C) 5724-U69 Copyright Examplesoft 2008, 2010 - All Rights reserved. " //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
	
	private static final String LOG_CLASS = ResourcesJSONSelection.class.getName();
	private static final Level LOG_LEVEL = Level.FINER;
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS);

	/**
	 * Abbreviations depend on nesting level. At top level "p" is pages and "s" is spaces, inside
	 * pages "p" is params and "s" is select, and "c" is children under pages but current under
	 * spaces.
	 */
	public static String JSON_SELECTION_SECTIONS = "sections"; //$NON-NLS-1$
	public static String JSON_SELECTION_ALL = "all"; //$NON-NLS-1$
	public static String JSON_SELECTION_ALL_ABBREV = "a"; //$NON-NLS-1$
	public static String JSON_SELECTION_PAGES = "pages"; //$NON-NLS-1$
	public static String JSON_SELECTION_PAGES_ABBREV = "p"; //$NON-NLS-1$
	public static String JSON_SELECTION_PAGES_SELECT = "select"; //$NON-NLS-1$
	public static String JSON_SELECTION_PAGES_SELECT_ABBREV = "s"; //$NON-NLS-1$
	public static String JSON_SELECTION_PAGES_PARAMS = "params"; //$NON-NLS-1$
	public static String JSON_SELECTION_PAGES_PARAMS_ABBREV = "p"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES = "spaces"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES_ABBREV = "s"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES_CURRENT = "current"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES_CURRENT_ABBREV = "c"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES_FAVORITE = "favorite"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES_FAVORITE_ABBREV = "f"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES_SELECT = "select"; //$NON-NLS-1$
	public static String JSON_SELECTION_SPACES_SELECT_ABBREV = "s"; //$NON-NLS-1$
	public static String JSON_SELECTION_WIDGETS = "widgets"; //$NON-NLS-1$
	public static String JSON_SELECTION_WIDGETS_ABBREV = "w"; //$NON-NLS-1$
	public static String JSON_SELECTION_WIDGETS_DEFAULT_LOCALE = "includeDefaultLocale"; //$NON-NLS-1$
	public static String JSON_SELECTION_WIDGETS_PARAMS = "params"; //$NON-NLS-1$
	public static String JSON_SELECTION_WIDGETS_PARAMS_ABBREV = "p"; //$NON-NLS-1$
	public static String JSON_SELECTION_CHILDREN = "children"; //$NON-NLS-1$
	public static String JSON_SELECTION_CHILDREN_ABBREV = "c"; //$NON-NLS-1$
	public static String JSON_SELECTION_TRAIL = "trail"; //$NON-NLS-1$
	public static String JSON_SELECTION_TRAIL_ABBREV = "t"; //$NON-NLS-1$
	public static String JSON_SELECTION_TOPLEVEL = "topLevel"; //$NON-NLS-1$
	public static String JSON_SELECTION_TOPLEVEL_ABBREV = "tl"; //$NON-NLS-1$
	public static String JSON_SELECTION_CHILDREN_LEVELS = "childrenLevels"; //$NON-NLS-1$
	public static String JSON_SELECTION_CHILDREN_START = "childrenStart"; //$NON-NLS-1$
	public static String JSON_SELECTION_CHILDREN_NUMBER = "childrenNum"; //$NON-NLS-1$
	public static String JSON_SELECTION_INCLUDE_ROOT = "includeRoot"; //$NON-NLS-1$
	public static String JSON_SELECTION_INCLUDE_ROOT_ABBREV = "ir"; //$NON-NLS-1$
	public static String JSON_SELECTION_INCLUDE_METADATA = "includeMetadata"; //$NON-NLS-1$
	public static String JSON_SELECTION_INCLUDE_METADATA_ABBREV = "imd"; //$NON-NLS-1$

	// flags that indicate what sections the input 
	// selection object has requested.
	
	private boolean allRequested = false;
	private boolean pagesRequested = false;
	private boolean spacesRequested = false;
	private boolean widgetsRequested = false;

	// flags and parameters for pages	
	private boolean pagesAllRequested = false;
	private boolean pagesChildrenRequested = false;
	/**
	 * These defaults survive when a parsed selection does not request pages, because initialize
	 * overwrites them only inside its pages branch.
	 */
	private boolean pagesTopLevelRequested = true;
	private boolean pagesTrailRequested = true;
	private boolean pagesChildrenParamsDefined = false;
	/**
	 * Defaults used when no params object is given, or when a flag string enables children without
	 * one.
	 */
	private int pagesChildrenLevels = 2;
	private int pagesChildrenStart = 0;
	private int pagesChildrenNumber = 10;
	private boolean pagesIncludeRoot = true;
	private boolean pagesIncludeMetadata = false;

	// flags and parameters for spaces
	private boolean spacesAllRequested = false;
	private boolean spacesCurrentRequested = false;
	private boolean spacesFavoriteRequested = false;
	private boolean spacesIncludeMetadata = false;

	private boolean widgetDefaultLocaleRequired = true;
	/**
	 * Filled only by initialize. The flag-string paths leave both lists empty.
	 */
	private List<String> pagesMetadataEntries = new ArrayList<String>();
	private List<String> spacesMetadataEntries = new ArrayList<String>();
	/**
	 * Stays an empty object on the flag-string and null paths, so the has*Element methods return
	 * false there.
	 */
	JSONObject parsedJSONSelection = new JSONObject();
	
	/**
	 * Construct a ResourcesJSONSelection that represents a selection JSON object.
	 * 
	 * @param json JSON string used as input selection parameter, or one of the flag values
	 *             "renderPage", "switchPage" or "childPages".
	 */
	public ResourcesJSONSelection(String json) throws ResourcesJSONMalformedJsonParm {
		// The level check runs once, so the string concatenation and serialization below are
		// skipped when FINER is off.
		boolean isLoggable = LOGGER.isLoggable(LOG_LEVEL);
		try {
			// A null selection is treated like "renderPage" and enables every section.
			if (json != null) {
				if (isLoggable) {
					LOGGER.log(LOG_LEVEL, "json input=" + json);
				}
				//Check if flag values are provided
				if(json.equals("renderPage")) {
					enableAll();
				} else if(json.equals("switchPage")) {
					enableForSwitchPage();					
				} else if(json.equals("childPages")) {
					enableForChildPages();
				} else {	
					// Malformed text surfaces as IOException and is rethrown below as
					// ResourcesJSONMalformedJsonParm. An empty object "{}" has no "sections"
					// array, so it requests no section at all.
					parsedJSONSelection = JSONObject.parse(json);				
					if (isLoggable) {
						LOGGER.log(LOG_LEVEL, "json input parsed=" + parsedJSONSelection.serialize(true));
					}					
					initialize();
				}
			} else {
				enableAll();
			}
		} catch (IOException e) {
			// Only IOException is wrapped. A ClassCastException from a wrongly typed value inside
			// initialize reaches the caller unchanged.
			throw new ResourcesJSONMalformedJsonParm( "Malformed JSON input parameter object. " + e.getMessage()); //$NON-NLS-1$
		}
	}

	/*
	 * initialize is used to build the internal structure
	 * that keeps track of the input JSON object.
	 */
	private void initialize() {	
		// "all" (or "a") in "sections" forces pages, spaces and widgets on. Without a "sections"
		// array, nothing is requested. Example:
		// {"sections":["p"],"pages":{"select":["c"],"params":{"childrenLevels":3}}} gives children
		// on, trail and topLevel off, levels 3, start 0, number 10, includeRoot true.
		allRequested = sectionsArrayHasElement(JSON_SELECTION_ALL, JSON_SELECTION_ALL_ABBREV);
		pagesRequested = allRequested || sectionsArrayHasElement(JSON_SELECTION_PAGES, JSON_SELECTION_PAGES_ABBREV);
		spacesRequested =  allRequested || sectionsArrayHasElement(JSON_SELECTION_SPACES, JSON_SELECTION_SPACES_ABBREV);
		widgetsRequested = allRequested || sectionsArrayHasElement(JSON_SELECTION_WIDGETS, JSON_SELECTION_WIDGETS_ABBREV);
		if (pagesRequested) {
			boolean pagesRequestedByName = hasPagesElement() ;
			boolean selectDefinedForPages = hasPagesSelectElement();		
			// without a pages element or without a select under it, all pages are implied
			pagesAllRequested = !pagesRequestedByName || !selectDefinedForPages;		
			pagesChildrenRequested = pagesAllRequested || pagesSelectArrayHasElement(JSON_SELECTION_CHILDREN, JSON_SELECTION_CHILDREN_ABBREV);
			pagesTrailRequested = pagesAllRequested || pagesSelectArrayHasElement(JSON_SELECTION_TRAIL, JSON_SELECTION_TRAIL_ABBREV);
			pagesTopLevelRequested = pagesAllRequested || pagesSelectArrayHasElement(JSON_SELECTION_TOPLEVEL, JSON_SELECTION_TOPLEVEL_ABBREV);				
			// Params are read whether or not a select array exists.
			JSONObject pagesParamsObject = getPagesParamsObject();
			if (pagesParamsObject != null) {
				pagesChildrenParamsDefined = true;
				// now check for parms for "children"
				Integer levels = (Integer)pagesParamsObject.get(JSON_SELECTION_CHILDREN_LEVELS);
				if (levels != null) {
					pagesChildrenLevels = levels.intValue();
				}
				levels = (Integer)pagesParamsObject.get(JSON_SELECTION_CHILDREN_START);
				if (levels != null) {
					pagesChildrenStart = levels.intValue();
				}
				levels = (Integer)pagesParamsObject.get(JSON_SELECTION_CHILDREN_NUMBER);
				if (levels != null) {
					pagesChildrenNumber = levels.intValue();				
				}
				// check if root is required for this page request
				String irString = "true";
				if (pagesParamsObject.containsKey(JSON_SELECTION_INCLUDE_ROOT)) {
					irString =  String.valueOf(pagesParamsObject.get(JSON_SELECTION_INCLUDE_ROOT));
				} else if (pagesParamsObject.containsKey(JSON_SELECTION_INCLUDE_ROOT_ABBREV)){
					irString =  String.valueOf(pagesParamsObject.get(JSON_SELECTION_INCLUDE_ROOT_ABBREV));
				}
				pagesIncludeRoot = new Boolean(irString).booleanValue();
				// check if metadata is requested
				JSONArray metadataKeys = findJSONArray(pagesParamsObject, JSON_SELECTION_INCLUDE_METADATA, JSON_SELECTION_INCLUDE_METADATA_ABBREV);
				if (metadataKeys != null) {
					pagesIncludeMetadata = true;
					pagesMetadataEntries.addAll(metadataKeys);
				}
			}
		}
		if (spacesRequested) {
			boolean spacesRequestedByName = hasSpacesElement();
			// Spaces params are only consulted when a select exists. Without a select, all spaces
			// are implied and any metadata request is ignored.
			if (spacesRequestedByName && hasSpacesSelectElement()) {
				JSONObject spacesParamsObject = getSpacesParamsObject();
				if (spacesParamsObject != null) {
					// check if metadata is requested
					JSONArray metadataKeys = findJSONArray(spacesParamsObject, JSON_SELECTION_INCLUDE_METADATA, JSON_SELECTION_INCLUDE_METADATA_ABBREV);
					if (metadataKeys != null) {
						spacesIncludeMetadata = true;
						spacesMetadataEntries.addAll(metadataKeys);
					}				
				}			
			} else {
				// if no spaces select element is there then all spaces is implied
				spacesAllRequested = true;		
			}
			// This depends on spacesAllRequested having been decided just above.
			spacesCurrentRequested = spacesAllRequested || spacesSelectArrayHasElement(JSON_SELECTION_SPACES_CURRENT, JSON_SELECTION_SPACES_CURRENT_ABBREV);		
			spacesFavoriteRequested = spacesAllRequested || spacesSelectArrayHasElement(JSON_SELECTION_SPACES_FAVORITE, JSON_SELECTION_SPACES_FAVORITE_ABBREV);							
		}
	}
	
	/*
	 * enableAll is used to indicate that all sections should
	 * be processed.  When the input JSON object string is null
	 * or "renderPage", then this method will be called.
	 */
	private void enableAll() {
		// Metadata flags and entry lists are not touched here, so they keep their false and empty
		// values.
		allRequested = true;
		pagesRequested = true;
		spacesRequested = true;
		widgetsRequested = true;
		pagesAllRequested = true;
		pagesChildrenRequested = true;
		pagesTopLevelRequested = true;
		pagesTrailRequested = true;
		pagesIncludeRoot = true;
		pagesChildrenParamsDefined = true;
		spacesAllRequested = true;
		spacesCurrentRequested = true;
		spacesFavoriteRequested = true;
	}
	
	/*
	 * enableForSwitchPage is used to indicate that the sections that 
	 * should be processed is only for widgets since the request is for
	 * a widget change only.  When a widget action is caused by a switch
	 * view, this method will be called to assume only widget processing.
	 */
	private void enableForSwitchPage() {
		allRequested = false;
		pagesRequested = false;
		spacesRequested = false;
		widgetsRequested = true;
		pagesAllRequested = false;
		pagesChildrenRequested = false;
		pagesTopLevelRequested = false;
		pagesTrailRequested = false;
		pagesIncludeRoot = false;
		pagesChildrenParamsDefined = false;
		spacesAllRequested = false;
		spacesCurrentRequested = false;
		spacesFavoriteRequested = false;
	}

	/*
	 * enableForChildPages is used to indicate that the sections that
	 * should be processed is only for child pages because the request
	 * is for a navigation request to expand a navigation node.
	 * When a navigation action is caused by expanding a navigation node, 
	 * this method will be called to assume only child page processing.
	 */
	private void enableForChildPages() {
		allRequested = false;
		pagesRequested = true;
		spacesRequested = false;
		widgetsRequested = false;
		pagesAllRequested = false;
		pagesChildrenRequested = true;
		pagesTopLevelRequested = false;
		pagesTrailRequested = false;
		pagesIncludeRoot = false;
		// Children params count as defined with no params object, so callers get the defaults 2, 0
		// and 10.
		pagesChildrenParamsDefined = true;
		spacesAllRequested = false;
		spacesCurrentRequested = false;
		spacesFavoriteRequested = false;
	}

	/**
	 * 
	 * @return true if "sections" is defined in the selection parameter JSONObject
	 */
	public boolean hasSectionsElement() {
		return parsedJSONSelection.containsKey(JSON_SELECTION_SECTIONS);
	}
	
	/**
	 * 
	 * @return true if "pages" (or p) is defined in the selection parameter JSONObject
	 */
	public boolean hasPagesElement() {
		boolean hasPages = false;
		if (parsedJSONSelection.containsKey(JSON_SELECTION_PAGES) || parsedJSONSelection.containsKey(JSON_SELECTION_PAGES_ABBREV)) {
			hasPages = true;
		} 
		return hasPages;
	}
	
	/**
	 * 
	 * @return true if "spaces" (or s) is defined in the selection parameter JSONObject
	 */
	public boolean hasSpacesElement() {
		boolean hasSpaces = false;
		if (parsedJSONSelection.containsKey(JSON_SELECTION_SPACES) || parsedJSONSelection.containsKey(JSON_SELECTION_SPACES_ABBREV)) {
			hasSpaces = true;
		} 
		return hasSpaces;		
	}

	/**
	 * 
	 * @return true if "widgets" (or w) is defined in the selection parameter JSONObject
	 */
	public boolean hasWidgetsElement() {
		boolean hasWidgets = false;
		if (parsedJSONSelection.containsKey(JSON_SELECTION_WIDGETS) || parsedJSONSelection.containsKey(JSON_SELECTION_WIDGETS_ABBREV)) {
			hasWidgets = true;
		} 
		return hasWidgets;
	}

	/**
	 * 
	 * @return true if "select" (or s) is defined under the "pages" (or p) in the selection parameter JSONObject
	 */
	public boolean hasPagesSelectElement() {
		boolean hasPagesSelect = false;
		JSONObject pagesObject = findJSONObject(parsedJSONSelection, JSON_SELECTION_PAGES, JSON_SELECTION_PAGES_ABBREV);
		if (pagesObject != null) {
			// Either "select" or "s" counts, and the value type is not checked here.
			hasPagesSelect = pagesObject.containsKey(JSON_SELECTION_PAGES_SELECT) || pagesObject.containsKey(JSON_SELECTION_PAGES_SELECT_ABBREV);
		}
		return hasPagesSelect;
	}

	/**
	 * 
	 * @return true if "select" (or s) is defined under the "spaces" (or s) in the selection parameter JSONObject
	 */
	public boolean hasSpacesSelectElement() {
		boolean hasSpacesSelect = false;
		JSONObject spacesObject = findJSONObject(parsedJSONSelection, JSON_SELECTION_SPACES, JSON_SELECTION_SPACES_ABBREV);
		if (spacesObject != null) {
			hasSpacesSelect = spacesObject.containsKey(JSON_SELECTION_SPACES_SELECT) || spacesObject.containsKey(JSON_SELECTION_SPACES_SELECT_ABBREV);
		}
		return hasSpacesSelect;
	}

	/**
	 * Checks if a JSONArray under the "spaces" object (could be abbreviated in a parameter list) contains an element.
	 * 
	 * @param elementName name of element to search (ideally based on above constant defined in this file).
	 * @param elementAbbrev abbreviation of element to search (ideally based on above constant defined in this file).
	 * @return true if the array contains the element specified by name or abbreviated name.
	 */
	private boolean spacesSelectArrayHasElement(String elementName, String elementAbbrev) {
		boolean selectFound = false;
		JSONObject spacesObject = findJSONObject(parsedJSONSelection, JSON_SELECTION_SPACES, JSON_SELECTION_SPACES_ABBREV);
		if (spacesObject != null) {
			JSONArray selectArray = findJSONArray(spacesObject, JSON_SELECTION_SPACES_SELECT, JSON_SELECTION_SPACES_SELECT_ABBREV);
			if (selectArray != null) {
				selectFound = arrayHasElement(selectArray, elementName, elementAbbrev);
			}
		}
		return selectFound;
	}

	/**
	 * Checks if a JSONArray under the "pages" object (could be abbreviated in a parameter list) contains an element.
	 * 
	 * @param elementName name of element to search (ideally based on above constant defined in this file).
	 * @param elementAbbrev abbreviation of element to search (ideally based on above constant defined in this file).
	 * @return true if the array contains the element specified by name or abbreviated name.
	 */
	private boolean pagesSelectArrayHasElement(String elementName, String elementAbbrev) {
		boolean selectFound = false;
		JSONObject pagesObject = findJSONObject(parsedJSONSelection, JSON_SELECTION_PAGES, JSON_SELECTION_PAGES_ABBREV);
		if (pagesObject != null) {
			JSONArray selectArray = findJSONArray(pagesObject, JSON_SELECTION_PAGES_SELECT, JSON_SELECTION_PAGES_SELECT_ABBREV);
			if (selectArray != null) {
				selectFound = arrayHasElement(selectArray, elementName, elementAbbrev);
			}
		}
		return selectFound;
	}

	/**
	 * get the JSONObject represented by "params" or "p" under the "pages" (or "p") object;
	 * @return the JSONObject represented by "params" or "p" under the "pages" (or "p") object.
	 */
	private JSONObject getPagesParamsObject() {
		JSONObject pageObject = null;
		JSONObject pagesObject = findJSONObject(parsedJSONSelection, JSON_SELECTION_PAGES, JSON_SELECTION_PAGES_ABBREV);
		if (pagesObject != null) {
			pageObject = findJSONObject(pagesObject, JSON_SELECTION_PAGES_PARAMS, JSON_SELECTION_PAGES_PARAMS_ABBREV);
		}
		return pageObject;		
	}

	/**
	 * get the JSONObject represented by "params" or "p" under the "spaces" (or "s") object;
	 * @return the JSONObject represented by "params" or "p" under the "spaces" (or "s") object.
	 */
	private JSONObject getSpacesParamsObject() {
		JSONObject widgetObject = null;
		JSONObject pagesObject = findJSONObject(parsedJSONSelection, JSON_SELECTION_SPACES, JSON_SELECTION_SPACES_ABBREV);
		if (pagesObject != null) {
			// The WIDGETS_PARAMS constants hold the same "params" and "p" strings used for pages.
			widgetObject = findJSONObject(pagesObject, JSON_SELECTION_WIDGETS_PARAMS, JSON_SELECTION_WIDGETS_PARAMS_ABBREV);
		}
		return widgetObject;		
	}
	/**
	 * Checks if the JSONArray under "sections" object contains an element.
	 * 
	 * @param elementName name of element to search (ideally based on above constant defined in this file).
	 * @param elementAbbrev abbreviation of element to search (ideally based on above constant defined in this file).
	 * @return true if the array contains the element specified by name or abbreviated name.
	 */
	private boolean sectionsArrayHasElement(String elementName, String elementAbbrev) {
		// A "sections" value that is not an array throws ClassCastException.
		JSONArray sectionsArray = (JSONArray)parsedJSONSelection.get(JSON_SELECTION_SECTIONS);
		boolean hasElement = false;		
		if (sectionsArray != null) {
			hasElement = arrayHasElement(sectionsArray, elementName, elementAbbrev);			
		} 
		return hasElement;
	}
	
	/*
	 * arrayHasElement indicates if a JSON Array contains an element.
	 * 
	 * This utility method is used to search for an element in the JSON array
	 * provided by the selection parameter, but that has been converted into the
	 * class's internal DOM structure.
	 * 
	 * @param arrayToSearch
	 * @param elementName
	 * @param elementAbbrev
	 * @return true if either elementName or elementAbbrev is found inside the array.
	 */
	private boolean arrayHasElement(JSONArray arrayToSearch, String elementName, String elementAbbrev) {
		// indexOf matches by equals, so only exact, case-sensitive string elements count. A null
		// abbreviation means only the full name is searched.
		int index = arrayToSearch.indexOf(elementName);
		if (index < 0 && elementAbbrev != null) {
			index = arrayToSearch.indexOf(elementAbbrev);
		}
		if (index >= 0) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * findJSONObject locates a JSONObject in another JSONObject using
	 * either a specified name, or a specified abbreviation.  
	 * 
	 * @param source
	 * @param elementName
	 * @param elementAbbrev
	 * @return the element if found; null otherwise.
	 */
	private JSONObject findJSONObject(JSONObject source, String elementName, String elementAbbrev) {
		// The full name takes precedence over the abbreviation. A non-object value under either
		// key throws ClassCastException.
		JSONObject foundObject = (JSONObject) source.get(elementName);
		if (foundObject == null) {
			foundObject = (JSONObject) source.get(elementAbbrev);
		}
		return foundObject;
	}

	/*
	 * findJSONArray locates a JSONArray in a JSONObject using
	 * either a specified name, or a specified abbreviation.  
	 * 
	 * @param source
	 * @param elementName
	 * @param elementAbbrev
	 * @return the element if found; null otherwise.
	 */
	private JSONArray findJSONArray(JSONObject source, String elementName, String elementAbbrev) {
		// Same lookup order as findJSONObject. A non-array value throws ClassCastException.
		JSONArray foundArray = (JSONArray) source.get(elementName);
		if (foundArray == null) {
			foundArray = (JSONArray) source.get(elementAbbrev);
		}
		return foundArray;
	}

	/**
	 * @return true if all page data is requested, i.e. no "select" (or "s") was given for "pages" (or "p"). 
	 */
	public boolean isPagesAllRequested() {
		return pagesAllRequested;
	}
	
	/**
	 * @return true if "children" (or "c") in a "pages" (or "p") "select" (or "s") array was specified. 
	 */
	public boolean isPagesChildrenRequested() {
		return pagesChildrenRequested;
	}

	/**
	 * @return true if "topLevel" (or "tl") in a "pages" (or "p") "select" (or "s") array was specified. 
	 */
	public boolean isPagesTopLevelRequested() {
		return pagesTopLevelRequested;
	}
	
	/**
	 * @return true if "trail" (or "t") in a "pages" (or "p") "select" (or "s") array was specified. 
	 */
	public boolean isPagesTrailRequested() {
		return pagesTrailRequested;
	}

	/**
	 * @return true if a valid "params" (or "p") object was specified for "children" in a "pages" (or "p") section. 
	 */
	public boolean isPagesChildrenParamsDefined() {
		return pagesChildrenParamsDefined;
	}

	/**
	 * @return value of "childrenLevels" in a "params" (or "p") object, if specified; otherwise, default is 2.
	 */
	public int getPagesChildrenLevels() {
		return pagesChildrenLevels;
	}

	/**
	 * @return value of "childrenStart" in a "params" (or "p") object, if specified; otherwise, default is 0.
	 */
	public int getPagesChildrenStart() {
		return pagesChildrenStart;
	}

	/**
	 * @return value of "childrenNum" in a "params" (or "p") object, if specified; otherwise, default is 10.
	 */
	public int getPagesChildrenNumber() {
		return pagesChildrenNumber;
	}

	/**
	 * @return true if all space data is requested, i.e. no "select" (or "s") was given for "spaces" (or "s"). 
	 */
	public boolean isSpacesAllRequested() {
		return spacesAllRequested;
	}
	
	/**
	 * @return true if "current" (or "c") in a "spaces" (or "s") "select" (or "s") array was specified. 
	 */
	public boolean isSpacesCurrentRequested() {
		return spacesCurrentRequested;
	}

	/**
	 * @return true if "favorite" (or "f") in a "spaces" (or "s") "select" (or "s") array was specified. 
	 */
	public boolean isSpacesFavoriteRequested() {
		return spacesFavoriteRequested;
	}

	/**
	 * @return true if the default locale is required for widgets. 
	 */
	public boolean isWidgetDefaultLocaleRequired() {
		return widgetDefaultLocaleRequired;
	}
	
	/**
	 * @return true if "all" (or "a") in a "sections" array was specified.
	 */
	public boolean isAllRequested() {
		return allRequested;
	}

	/**
	 * @return true if "pages" (or "p") in a "sections" array was specified.
	 */
	public boolean isPagesRequested() {
		return pagesRequested;
	}

	/**
	 * @return true if "spaces" (or "s") in a "sections" array was specified.
	 */
	public boolean isSpacesRequested() {
		return spacesRequested;
	}

	/**
	 * @return true if "widgets" (or "w") in a "sections" array was specified.
	 */
	public boolean isWidgetsRequested() {
		return widgetsRequested;
	}

	/**
	 * @return value of includeRoot in a "params" object under a "pages" section.
	 */
	public boolean isPagesIncludeRoot() {
		return pagesIncludeRoot;
	}

	/**
	 * @return true if "includeMetadata" (or "imd") in a "params" (or "p") object are specified for "pages" (or "p").
	 */
	public boolean isPagesIncludeMetadata() {
		return pagesIncludeMetadata;
	}

	/**
	 * @return true if "includeMetadata" (or "imd") in a "params" (or "p") object are specified for "spaces" (or "s").
	 */
	public boolean isSpacesIncludeMetadata() {
		return spacesIncludeMetadata;
	}

	/**
	 * @return list of metadata entries from "includeMetadata" (or "imd") in a "params" (or "p") object for "pages" (or "p"),
	 * that should be included in a request.
	 */
	public List<String> getPagesMetadataEntries() {
		// The live internal list is returned, not a copy.
		return pagesMetadataEntries;
	}


	/**
	 * @return list of metadata entries from "includeMetadata" (or "imd") in a "params" (or "p") object for "spaces" (or "s"),
	 * that should be included in a request.
	 */
	public List<String> getSpacesMetadataEntries() {
		return spacesMetadataEntries;
	}
}
