// Stand-in for the portal resolver framework's com.ibm.portal.IterableListModel (vendor code, not on Maven Central).
package com.ibm.portal;

import java.util.Iterator;

/**
 * A list model that can be iterated without failure.
 */
public interface IterableListModel<E> extends ListModel<E>, Iterable<E> {

	public Iterator<E> iterator();
}
