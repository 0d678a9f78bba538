/*
 * Interns strings in a synchronized HashMap, so equal strings share one instance; the first one
 * seen becomes the standard one. StringFactory.SINGLETON refers to the same SINGLETON. When DEBUG
 * is set, Hash.equals(String, String) calls check.
 */
package com.ibm.mm.utils;

import java.util.HashMap;
import java.util.Map;

public class StringProvider implements StringFactory {

	public static boolean DEBUG = false;

	public static void check(String first, String second) {
		// Acts only on equal but distinct instances. It builds an exception and catches it
		// straight away to print a stack trace that shows whether each string was the cached one;
		// the get calls add any string not yet cached.
		if (first.equals(second) && first != second) {
			try {
				boolean isInCache1 = SINGLETON.get(first) == first;
				boolean isInCache2 = SINGLETON.get(second) == second;
				throw new IllegalStateException(first + "(" + isInCache1 + ") and " + second + "(" + isInCache2 + ") should be the same instance.");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public final static StringFactory SINGLETON = new StringProvider();

	/** Cache of the standard string instances. */
	protected final Map strings;

	public StringProvider() {
		this.strings = new HashMap();
	}

	/**
	 * The method is synchronized, so the lookup and the put happen as one step and two threads
	 * can't store different instances for the same text.
	 */
	public synchronized String get(String name) {
		String n = (String) strings.get(name);
		if (n == null) {
			strings.put(name, name);
			return name;
		}
		return n;
	}

};
