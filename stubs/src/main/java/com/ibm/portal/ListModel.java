// Stand-in for the portal resolver framework's com.ibm.portal.ListModel (vendor code, not on Maven Central).
package com.ibm.portal;

import java.util.Iterator;

/**
 * A list of elements that may be read from a model (and so may fail).
 */
public interface ListModel<E> {

	public Iterator<E> iterator() throws ModelException;
}
