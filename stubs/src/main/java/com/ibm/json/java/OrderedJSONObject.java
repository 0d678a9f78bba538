// Stands in for the vendor's JSON library class com.ibm.json.java.OrderedJSONObject (not on Maven Central); parsing hands on to Jetty's org.eclipse.jetty.util.ajax.JSON.
package com.ibm.json.java;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jetty.util.ajax.JSON;

/**
 * A JSON object that keeps its members in the order they were added or parsed.
 */
public class OrderedJSONObject extends JSONObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Parses JSON text whose top level is an object. Nested objects become OrderedJSONObjects,
	 * arrays JSONArrays and whole numbers Integers where they fit an int, else Longs. Malformed text
	 * gives an IOException.
	 */
	public static OrderedJSONObject parse(String str) throws IOException {
		try {
			return (OrderedJSONObject) PARSER.parse(new JSON.StringSource(str));
		} catch (IllegalStateException | ClassCastException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * @return the member names in order.
	 */
	@SuppressWarnings("rawtypes")
	public Iterator getOrder() {
		return keySet().iterator();
	}

	private static final JSON PARSER = new JSON() {
		@SuppressWarnings("unchecked")
		protected Map<String, Object> newMap() {
			return new OrderedJSONObject();
		}

		@SuppressWarnings("unchecked")
		protected Object parseArray(JSON.Source source) {
			JSONArray array = new JSONArray();
			array.addAll(Arrays.asList((Object[]) super.parseArray(source)));
			return array;
		}

		public Number parseNumber(JSON.Source source) {
			Number number = super.parseNumber(source);
			return number instanceof Long && number.longValue() == number.intValue() ? Integer.valueOf(number.intValue()) : number;
		}
	};
}
