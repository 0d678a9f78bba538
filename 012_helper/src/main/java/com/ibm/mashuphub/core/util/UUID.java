/*
 * Gives a random java.util.UUID as its 36-character hyphenated text.
 */
package com.ibm.mashuphub.core.util;

public class UUID {
	public static String getUUID() {
		return java.util.UUID.randomUUID().toString();
	}
}
