package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.OrderedJSONObject;

/**
 * <pre>
 * 
 * CLASS SUMMARY:         
 *  
 * Class that builds the appropriate JSON object representation of the
 * ResourcesWidgetData data structure.
 * 
 * PUBLIC METHODS FOR THIS CLASS:
 * 
 * public static OrderedJSONObject getWidgetDataObject(ResourcesWidgetData wdata)
 * 
 *   builds the JSON object representation for the widget data section.
 * 
 * </pre>
 * 
 */
public class ResourcesJSONWidgetData {
	
	/**
	 * builds a JSON object based on the widget data input.
	 * 
	 * This method builds a widget object that represents the information needed to display 
	 * a widget in a page view.
	 *  
	 * @param wdata defines all the widget data needed to produce a JSON object for a widget 
	 * @return a JSON object that can be used in a widget section data.
	 */
	public static OrderedJSONObject getWidgetDataObject(ResourcesWidgetData wdata) {
		OrderedJSONObject widgetData = new OrderedJSONObject();
		// basic structure
		// "data": [				// array of objects representing widget data
		//   { "id": "...", "divId": "sidebar_1", 
		//     "definition": { "action": ["view"], "widget_id": ["Visited Pages"] },
		//     "window": { "context": ["..."] },
		//     "entity": { "entityId": ["148","1196","187","548"] },
		//     "locale": "en_US" },
		//   ... more widget data ,
		// ]
		widgetData.put("id", wdata.getId()); //$NON-NLS-1$
		widgetData.put("divId", wdata.getDivId()); //$NON-NLS-1$
		// Each map may be null and then yields an empty object. Each entry becomes a
		// {"values":[...],"readOnly":...} object rather than a bare array.
		widgetData.put("definition", ResourcesJSONUtil.buildNameValuePairsForWidgets(wdata.getDefinition())); //$NON-NLS-1$
		widgetData.put("window", ResourcesJSONUtil.buildNameValuePairsForWidgets(wdata.getWindow())); //$NON-NLS-1$
		widgetData.put("entity", ResourcesJSONUtil.buildNameValuePairsForWidgets(wdata.getEntity())); //$NON-NLS-1$
		// The widget data must carry a non-null locale, or this line throws NullPointerException.
		widgetData.put("locale", wdata.getLocale().toString()); //$NON-NLS-1$
		// "title" is omitted, not written as null, when absent.
		if (wdata.getTitle() != null) {
			widgetData.put("title", wdata.getTitle()); //$NON-NLS-1$
		}
		return widgetData;
	}
}
