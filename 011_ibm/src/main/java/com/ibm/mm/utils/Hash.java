package com.ibm.mm.utils;

import java.util.logging.Logger;

/**
 * Static hashing and equality for char regions and CharData, so that different CharData types
 * compare by content.
 */
public final class Hash {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + "5724-E76 and 5655-R17, "
			+ "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	private static final String CLASS_NAME = Hash.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	private Hash() {
		super();
	}

	/**
	 * Returns the identity hash code of the given object.
	 * @param obj the object
	 * @return int
	 */
	public static int hashCode(Object obj) {
		return System.identityHashCode(obj);
	}

	/**
	 * Returns the identity hash code of the given object as Integer.
	 * @param obj the object
	 * @return Integer
	 */
	public static Integer HashCode(Object obj) {
		// Boxed form of the identity hash; a new Integer is made on each call.
		return new Integer(System.identityHashCode(obj));
	}

	/**
	 * Identical to java.lang.String.hashCode(), but operating on the given raw
	 * character array.
	 * @param data the characters
	 * @param offset the first character
	 * @param length the number of characters
	 * @return int
	 */
	public static int hashCode(final char[] data, int offset, final int length) {
		int h = 0;
		// Same result as String.hashCode over the region, e.g. "ab" gives 31*97 + 98 = 3105.
		for (int cc = length; cc > 0; cc--)
			h = 31 * h + data[offset++];
		return h;
	}

	/**
	 * Compares two character regions.
	 * @return true if both regions have the same size and characters
	 */
	public static boolean equals(final char[] a, int offsetA, int sizeA, final char[] b, int offsetB, int sizeB) {
		if (sizeA != sizeB)
			return false;
		int cc = sizeA;
		int idxA = offsetA;
		int idxB = offsetB;
		// cc counts the pairs left. The result is true once all sizeA pairs matched and false at
		// the first mismatch, so two empty regions are equal.
		do {
			if (!(cc-- != 0))
				return true;
		} while (a[idxA++] == b[idxB++]);
		return false;
	}

	/**
	 * Compares the character contents of two CharData instances.
	 * @return boolean
	 */
	public static boolean equals(final CharData a, final CharData b) {
		return equals(a.getData(), a.getBegin(), a.getSize(), b.getData(), b.getBegin(), b.getSize());
	}

	/**
	 * Compares a CharData with an object that may be a CharData.
	 * @return boolean
	 */
	public static boolean equals(final CharData a, final Object b) {
		if ((b instanceof CharData))
			return equals(a, (CharData) b);
		return false;
	}

	/**
	 * Two strings are defined as equal if both are the same instance or
	 * if hash codes match and the strings are equal.
	 * @param a 
	 * @param b 
	 * @return boolean
	 */
	public static boolean equals(final String a, final String b) {
		if (StringProvider.DEBUG) {
			StringProvider.check(a, b);
		}
		// Differing hash codes rule out equality without comparing chars. With DEBUG on, equal
		// strings that are distinct instances are reported, since StringProvider hands out one
		// instance per value.
		return a == b || a.hashCode() == b.hashCode() && a.equals(b);

	}

}
