// Stand-in for the portal utility library's com.ibm.utilities.collections.stl.Functional (vendor code, not on Maven Central).
package com.ibm.utilities.collections.stl;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Functional helpers over collections.
 */
public final class Functional {

	private Functional() {
	}

	/** A pair of values as an unmodifiable map entry. */
	public static <K, V> Map.Entry<K, V> pair(K key, V value) {
		return new AbstractMap.SimpleImmutableEntry<K, V>(key, value);
	}
}
