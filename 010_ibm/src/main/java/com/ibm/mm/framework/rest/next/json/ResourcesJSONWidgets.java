package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;

import java.util.List;

/**
 * <pre>
 * 
 * CLASS SUMMARY:
 *  
 * Class that builds the appropriate JSON object representation of the
 * ResourcesWidgets data structure.
 * 
 * PUBLIC METHODS FOR THIS CLASS:
 * 
 * public static OrderedJSONObject getWidgetsObject(ResourcesWidgets widgets)
 * 
 * builds the JSON object for the widgets section.
 * 
 * </pre>
 */
@SuppressWarnings("unchecked")
public class ResourcesJSONWidgets {

	/**
	 * builds an internal JSON DOM based representation of an input widgets data.
	 * @param widgets represents the data for the widgets
	 * @return an internal JSON DOM structure based on the widgets data being passed in.
	 */
	public static OrderedJSONObject getWidgetsObject(ResourcesWidgets widgets) {
		OrderedJSONObject widgetsObject = new OrderedJSONObject();
		OrderedJSONObject widgetData = null;
		// basic structure
		// "widgets": {
		//   "data": [				// array of objects representing widget data
		//     { "id": "...", "divId": "sidebar_1", 
		//       "definition": { "action": ["view"], "widget_id": ["Visited Pages"] },
		//       "window": { "context": ["..."] },
		//       "entity": { "entityId": ["148","1196","187","548"] },
		//       "locale": "en_US" },
		//     ... more widget data ,
		//   ]
		// },
		JSONArray widgetDataArray = new JSONArray();
		// The widgets argument must be non-null. A null list still yields "data" as an empty
		// array.
		List<ResourcesWidgetData> widgetList = widgets.getWidgets();
		if (widgetList != null) {
			// Output order follows the list order.
			for (ResourcesWidgetData wdata : widgetList) {
				widgetData = ResourcesJSONWidgetData.getWidgetDataObject(wdata);
				widgetDataArray.add(widgetData);
			}						
		} 
		widgetsObject.put("data", widgetDataArray); //$NON-NLS-1$
		return widgetsObject;
	}
	
}
