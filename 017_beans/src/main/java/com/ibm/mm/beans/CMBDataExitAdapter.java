package com.ibm.mm.beans;

import java.io.Serializable;

/**
 * Adapter class which implements the set of CMBDataExitEvent
 * listener methods using stub (do nothing) methods.  An event
 * receiver should usually subclass this adapter class rather than
 * implementing the CMBDataExitListener interface, so that it only
 * needs to implement the methods of interest.
 */

public class CMBDataExitAdapter implements Serializable, CMBDataExitListener {
//-------------------------------------------------------------------------------------------------
private final static String copyright =
    "IBM Confidential\nOCO Source Materials\n\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(c ) Copyright IBM Corp. 1998,2004.\n\n" +
    "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";
//-------------------------------------------------------------------------------------------------

/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataCreate(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataDelete(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUpdate(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataIndex(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUnindex(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataCreated(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataDeleted(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUpdated(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataIndexed(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
/**
 * A do nothing method.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUnindexed(CMBDataExitEvent event) {
}
//-------------------------------------------------------------------------------------------------
}
