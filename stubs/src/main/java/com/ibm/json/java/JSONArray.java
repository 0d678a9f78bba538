// Stands in for the vendor's JSON library class com.ibm.json.java.JSONArray (not on Maven Central).
package com.ibm.json.java;

import java.util.ArrayList;

/**
 * A JSON array: a list of values (String, Number, Boolean, null, JSONObject, JSONArray).
 */
@SuppressWarnings("rawtypes")
public class JSONArray extends ArrayList {

	private static final long serialVersionUID = 1L;
}
