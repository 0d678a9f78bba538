// Stand-in for the common event infrastructure API's com.ibm.cei.GenericListener (vendor code, not on Maven Central).
package com.ibm.cei;

import java.util.EventListener;

/**
 * A listener that takes the events of any interface.
 */
public interface GenericListener extends EventListener {
}
