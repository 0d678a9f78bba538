/*
 * Implements the Cache operations as direct delegation to one Map, so get returns null both for a
 * missing key and for a key stored with a null value. It also acts as a DebugParser: getDumpReader
 * hands back a reader that dumps the whole map under the name "data".
 */
package com.ibm.mm.utils.cache;

import com.ibm.mm.logging.DebugParser;
import com.ibm.mm.logging.DebugParserBase;
import com.ibm.mm.logging.Helper;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CacheOnMap implements Cache, Serializable, DebugParser {

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme, " //$NON-NLS-1$
			+ "5724-E76 and 5655-R17, (C) Copyright Acme Ltd. 2001, 2006" //$NON-NLS-1$
			+ " - All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " //$NON-NLS-1$
			+ "with Acme Ltd."; //$NON-NLS-1$

	protected final Map data;

	public CacheOnMap() {
		this(new HashMap());
	}

	/**
	 * Keeps the given map itself rather than copying it, so later changes made through this cache
	 * and through the caller's reference to the map are seen by both.
	 */
	public CacheOnMap(Map data) {
		super();
		this.data = data;
	}

	public Object get(Object key) {
		return data.get(key);
	}

	public void put(Object key, Object value) {
		data.put(key, value);
	}

	public void invalidate(Object key) {
		data.remove(key);
	}

	public void clear() {
		data.clear();
	}

	public XMLReader getDumpReader(Map params) {
		try {
			class DumpReader extends DebugParserBase {

				public DumpReader(DebugParser object, Map params) throws Exception {
					super(object, params);
				}

				public void dump(Object tag) throws SAXException, IOException {
					dumpMap("data", data); //$NON-NLS-1$
				}
			}
			return new DumpReader(this, params);
		} catch (Throwable t) {
			// Any failure from the DumpReader constructor, checked or not, propagates as it is
			// rather than wrapped.
			throw sneakyThrow(t);
		}
	}

	public String toString() {
		return Helper.toString(getClass().getName(), this);
	}

	/** Rethrows the given throwable unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
