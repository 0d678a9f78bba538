/*
 * Callback that creates a new object for the given name argument.
 */
package com.ibm.mm.utils;

public interface Instantiator {
	Object newObject(Object name) throws IllegalAccessException, InstantiationException, ExceptionInInitializerError, SecurityException;
}
