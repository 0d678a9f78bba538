package com.ibm.mm.accessors.url;

/**
 * In the three shown implementations exactly one flag method returns true, and isRedirect is
 * always false.
 */
public interface UrlContextConstant {
	/**
	 * At the moment returns <code>true</code> only in case all next methods
	 * return <code>false</code>
	 */
	public boolean isServerRelative();

	/**
	 * At the moment returns <code>true</code> only in case all next methods
	 * return <code>false</code>
	 */
	public boolean isAbsolute();

	/**
	 * Returns if only relative link is valid.
	 */
	public boolean isRelative();

	/**
	 * Returns <code>true</code> if context/redirect servlet is requested.
	 * Otherwise returns <code>false</code>.
	 */
	public boolean isRedirect();

}
