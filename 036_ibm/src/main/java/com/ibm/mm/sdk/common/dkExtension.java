/*
 * Contract for any object carrying a settable name; both accessors may throw a checked Exception.
 */
package com.ibm.mm.sdk.common;

public interface dkExtension {
	public String getName() throws Exception;
	public void setName(String name) throws Exception;
}
