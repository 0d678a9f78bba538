package com.ibm.mm.utils.configservice;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Define exception thrown by the config service.
 */
public class ConfigException extends Exception {

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2013.";
	protected static final long serialVersionUID = 1L;

	protected HashMap<Object, Object> exceptionMap = null;

	/**
	 * @param message
	 *            The detail message of the exception.
	 */
	public ConfigException(String message) {
		this(message, null);
	}

	/**
	 * Creates a <code>ConfigException</code> with the specified cause and no
	 * detail message. No exception map is created.
	 * 
	 * @param cause
	 *            The exception cause.
	 */
	public ConfigException(Throwable cause) {
		// Passing a null message skips the exception map, so getExceptionMap returns null and
		// getErrors returns an empty list. The detail message also stays null rather than taking
		// the cause's text.
		this(null, cause);
	}

	/**
	 * Creates a <code>ConfigException</code> with the specified detail message
	 * and cause. If the message is not null, it is stored as the single entry
	 * of the "errors" list in the exception map.
	 * 
	 * @param message
	 *            The detail message of the exception.
	 * @param cause
	 *            The exception cause.
	 */
	public ConfigException(String message, Throwable cause) {
		super(message, cause);
		if (message != null) {
			this.exceptionMap = new HashMap<Object, Object>();
			// Arrays.asList gives a fixed-size list, so callers cannot add or remove errors.
			this.exceptionMap.put("errors", Arrays.asList(new String[] { message }));
		}
	}

	/**
	 * Creates a <code>ConfigException</code> with the specified error messages.
	 * 
	 * @param messages
	 *            The error messages, stored under the key "errors" in the
	 *            exception map.
	 * @param message
	 *            The detail message of the exception.
	 */
	public ConfigException(List<String> messages, String message) {
		super(message);
		this.exceptionMap = new HashMap<Object, Object>();
		// The list is stored as given, not copied. A null list still creates the key, so getErrors
		// then returns null instead of an empty list.
		this.exceptionMap.put("errors", messages);
	}

	/**
	 * 
	 * @return A HashMap containing the exception details Keys: errors
	 *         (List&lt;String&gt;) error messages.
	 */
	public HashMap<Object, Object> getExceptionMap() {
		return exceptionMap;
	}

	/**
	 * 
	 * @return List&lt;String&gt; of error messages.
	 */
	@SuppressWarnings("unchecked")
	public List<String> getErrors() {
		if (this.exceptionMap != null && this.exceptionMap.containsKey("errors")) {
			return (List<String>) this.exceptionMap.get("errors");
		}
		else {
			return Collections.emptyList();
		}
	}

	/**
	 * Returns the exception as a ConfigException, wrapping it if it is not
	 * one already.
	 * 
	 * @return ConfigException exception.
	 */
	public static ConfigException asConfigException(Throwable e) {
		if (e instanceof ConfigException) {
			return (ConfigException) e;
		}
		// The wrapper has no message, so its getErrors is empty.
		return new ConfigException(e);
	}
}
