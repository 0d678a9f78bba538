// Stand-in for the portal resolver framework's com.ibm.portal.ResourceType (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * The kinds of portal resources that an object ID names.
 */
public enum ResourceType {
	CACHE, PAGE, SPACE
}
