package com.ibm.mm.framework.rest.next.json;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.OrderedJSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <pre>
 * 
 * CLASS OVERVIEW:	
 *
 * Utility class used by all the classes in this package to support the Resources JSON API
 * 
 * PUBLIC METHODS FOR THIS CLASS are:
 * 
 * buildNameValuePairsObject builds a NameValuePairs JSON structure given a hashmap 
 * (name, value) that has string for its values.
 * 
 * buildNameValuePairsForWidgets builds a NameValuePairs JSON structure given a hashmap 
 * (name, value) that has {string, boolean} for its values.
 * 
 * buildNameValuePairsList builds a NameValuePairs JSON structure given a hashmap 
 * (name, value) that has string for its values. Note this method as opposed to 
 * buildNameValuePairsObject, does NOT contain an array for the values (the difference is in 
 * the formating of the JSON objects) Ex: buildNameValuePairsList => { "name" : "value" }
 * buildNameValuePairsObject => { "name" : [ "value" ] }
 * 
 * </pre>
 * 
 */
public class ResourcesJSONUtil {

	/**
	 * builds an internal NameValuePair structure used to build JSON object 
	 * 
	 * @param hmap the input map containing the name, value pairs to used to construct the json object.
	 * @return a NameValuePair JSON object.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" })
	public static OrderedJSONObject buildNameValuePairsObject(HashMap<String, Object> hmap) {
		// A null map yields an empty object. Key order follows HashMap iteration order, not
		// insertion order.
		OrderedJSONObject nvPairs = new OrderedJSONObject();
		if (hmap != null) {
			for (Iterator itr = hmap.entrySet().iterator(); itr.hasNext(); ) {
				Map.Entry pairs = (Map.Entry)itr.next();
				String name = (String) pairs.getKey();
				// Every value must be a String, or the cast throws ClassCastException. Example:
				// {"a":"1"} becomes {"a":["1"]}.
				String value = (String)pairs.getValue();
				JSONArray values = new JSONArray();
				values.add(value);
				nvPairs.put(name, values);				
			}
		}		
		return nvPairs;		
	}

	/**
	 * builds an internal NameValuePair structure used to build JSON object 
	 * 
	 * @param pairs the input map containing the name, value pairs to used to construct the json object.
	 * @return a NameValuePair JSON object ready to be sent to the widget section of the response.
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" })
	public static OrderedJSONObject buildNameValuePairsForWidgets(HashMap<String, ResourcesWidgetNVPair> pairs) {
		OrderedJSONObject nvPairs = new OrderedJSONObject();
		if (pairs != null) {
			for (Iterator itr = pairs.entrySet().iterator(); itr.hasNext(); ) {
				Map.Entry pair = (Map.Entry)itr.next();
				String name = (String) pair.getKey();
				OrderedJSONObject nvpObject = new OrderedJSONObject();
				ResourcesWidgetNVPair nvpair = (ResourcesWidgetNVPair)pair.getValue();
				// The values of each pair are cast to a single String and wrapped in a one-element
				// array. Example: "action" with "view", read-only false, becomes
				// {"action":{"values":["view"],"readOnly":false}}.
				String value = (String) nvpair.getValues();
				JSONArray values = new JSONArray();
				values.add(value);
				nvpObject.put("values", values); //$NON-NLS-1$
				nvpObject.put("readOnly", nvpair.isReadOnly()); //$NON-NLS-1$
				nvPairs.put(name, nvpObject);				
			}
		}		
		return nvPairs;		
	}

	/**
	 * buildNameValuePairsList builds a NameValuePairs JSON structure given a hashmap 
	 * (name, value) that has string for its values. Note this method as opposed to 
	 * buildNameValuePairsObject, does NOT contain an array for the values (the difference is in 
	 * the formating of the JSON objects) Ex: buildNameValuePairsList => { "name" : "value" }
	 * buildNameValuePairsObject => { "name" : [ "value" ] }
	 * 
	 * @param pairs contains the list of nv pairs to put in a JSON object.
	 * @return a JSON object that contains all the nv pairs 
	 */
	@SuppressWarnings( { "unchecked", "rawtypes" })
	public static OrderedJSONObject buildNameValuePairsList(HashMap<String, Object> pairs) {
		OrderedJSONObject nvPairs = new OrderedJSONObject();
		if (pairs != null) {
			for (Iterator itr = pairs.entrySet().iterator(); itr.hasNext(); ) {
				Map.Entry pair = (Map.Entry)itr.next();
				String name = (String) pair.getKey();
				// Values must be Strings and are written unwrapped. Example: {"a":"1"} stays
				// {"a":"1"}.
				nvPairs.put(name, (String)pair.getValue());				
			}
		}		
		return nvPairs;		
	}
}
