// Stands in for the vendor's JSON library class com.ibm.json.java.JSONObject (not on Maven Central); writing JSON hands on to Jetty's org.eclipse.jetty.util.ajax.JSON.
package com.ibm.json.java;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import org.eclipse.jetty.util.ajax.JSON;

/**
 * A JSON object: a map of member names to values (String, Number, Boolean, null, JSONObject,
 * JSONArray).
 */
@SuppressWarnings("rawtypes")
public class JSONObject extends LinkedHashMap {

	private static final long serialVersionUID = 1L;

	/**
	 * Writes this object as JSON text in UTF-8.
	 */
	public void serialize(OutputStream os) throws IOException {
		os.write(toString().getBytes(StandardCharsets.UTF_8));
		os.flush();
	}

	public String toString() {
		return JSON.toString(this);
	}
}
