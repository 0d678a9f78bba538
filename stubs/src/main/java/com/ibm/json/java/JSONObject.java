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

	/**
	 * @return this object as JSON text
	 */
	public String serialize() {
		return toString();
	}

	/**
	 * @return this object as JSON text, with one member a line, indented by depth, if verbose
	 */
	public String serialize(boolean verbose) {
		if (!verbose) {
			return toString();
		}
		StringBuilder out = new StringBuilder();
		indent(out, this, "");
		return out.toString();
	}

	private static void indent(StringBuilder out, Object value, String prefix) {
		String inner = prefix + "  ";
		if (value instanceof java.util.Map) {
			out.append("{");
			String sep = "\n";
			for (Object o : ((java.util.Map) value).entrySet()) {
				java.util.Map.Entry e = (java.util.Map.Entry) o;
				out.append(sep).append(inner).append(JSON.toString(String.valueOf(e.getKey()))).append(": ");
				indent(out, e.getValue(), inner);
				sep = ",\n";
			}
			out.append("\n").append(prefix).append("}");
		} else if (value instanceof java.util.List) {
			out.append("[");
			String sep = "\n";
			for (Object o : (java.util.List) value) {
				out.append(sep).append(inner);
				indent(out, o, inner);
				sep = ",\n";
			}
			out.append("\n").append(prefix).append("]");
		} else {
			out.append(JSON.toString(value));
		}
	}

	/**
	 * Parses JSON text whose top level is an object; the members keep their order. Malformed text gives an
	 * IOException.
	 */
	public static JSONObject parse(String str) throws IOException {
		return OrderedJSONObject.parse(str);
	}

	public String toString() {
		return JSON.toString(this);
	}
}
