// Stand-in for the portal resolver framework's com.ibm.portal.Locator (vendor code, not on Maven Central).
package com.ibm.portal;

/**
 * Finds the elements of a model by ID or unique name.
 */
public interface Locator<E> {

	public E findByID(ObjectID id);

	public E findByUniqueName(String uniqueName);
}
