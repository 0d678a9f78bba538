/*
 * Wraps another Cache and fills misses on demand: get looks the key up in the inner cache and, on
 * null, createObject asks the Instantiator for a new value and stores it under that key.
 * Construction failures of three kinds go to the log hooks and turn into a null result, while put,
 * invalidate and clear go straight to the inner cache.
 */
package com.ibm.mm.utils.cache;

import com.ibm.mm.logging.DebugParser;
import com.ibm.mm.logging.DebugParserBase;
import com.ibm.mm.logging.Helper;
import com.ibm.mm.utils.Instantiator;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ConstructingCache implements Cache, Serializable, DebugParser {

	private static final String COPYRIGHT = "Licensed Materials - Property of Acme, " //$NON-NLS-1$
			+ "5724-E76 and 5655-R17, (C) Copyright Acme Ltd. 2001, 2006" //$NON-NLS-1$
			+ " - All Rights reserved. US Government Users Restricted Rights - " //$NON-NLS-1$
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " //$NON-NLS-1$
			+ "with Acme Ltd."; //$NON-NLS-1$

	protected final Cache objects;

	protected final Instantiator instantiator;

	public ConstructingCache(Instantiator instantiator, Cache objects) {
		super();
		this.instantiator = instantiator;
		this.objects = objects;
	}

	protected Object createObject(Object key) throws ExceptionInInitializerError, SecurityException, IllegalAccessException,
			InstantiationException {
		Object value = objects.get(key);
		if (value == null) {
			// A null from the instantiator is passed to put as well; since get treats null as a
			// miss, the next get for that key asks the instantiator again.
			value = instantiator.newObject(key);
			objects.put(key, value);
		}
		return value;
	}

	public Object get(Object key) {
		Object value = objects.get(key);
		if (value == null) {
			// SecurityException is not caught here, so it reaches the caller of get.
			try {
				value = createObject(key);
			} catch (ExceptionInInitializerError eiie) {
				log(eiie, "get"); //$NON-NLS-1$
				value = null;
			} catch (InstantiationException ie) {
				log(ie, "get"); //$NON-NLS-1$
				value = null;
			} catch (IllegalAccessException iae) {
				log(iae, "get"); //$NON-NLS-1$
				value = null;
			}
		}
		return value;
	}

	public void put(Object key, Object value) {
		objects.put(key, value);
	}

	public void invalidate(Object key) {
		objects.invalidate(key);
	}

	public void clear() {
		objects.clear();
	}

	/**
	 * Both log hooks do nothing in this class, so the failures caught in get are dropped silently
	 * unless a subclass overrides them.
	 */
	protected void log(Exception exception, String name) {
	}

	protected void log(Error error, String name) {
	}

	public XMLReader getDumpReader(Map params) {
		try {
			class DumpReader extends DebugParserBase {

				public DumpReader(DebugParser object, Map params) throws Exception {
					super(object, params);
				}

				public void dump(Object tag) throws SAXException, IOException {
					dumpObject("cache", objects); //$NON-NLS-1$
					dumpObject("instantiator", instantiator); //$NON-NLS-1$
				}
			}
			return new DumpReader(this, params);
		} catch (Throwable t) {
			// Rethrows whatever the DumpReader constructor raised, unwrapped.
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
