package com.ibm.mm.beans;

/**
 * A CMBDataExitEvent extended the CMBEventBase class and has additional methods
 * from its parent class. It encapsulates the information for handling data exits
 * on the CMBInternalObject object, i.e. before and after the create, delete, update,
 * index, and unindex actions are executed.
 *
 * @see CMBEventBase
 * @see CMBDataExitListener
 * @see CMBDataExitAdapter
 */
public class CMBDataExitEvent extends CMBEventBase {
//-------------------------------------------------------------------------------------------------
private final static String copyright =
    "IBM Confidential\nOCO Source Materials\n\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(c ) Copyright IBM Corp. 1998,2004.\n\n" +
    "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a pre-create action and pass a CMBInternalObject to
 * the listener.
 */

public static final int CMB_EXIT_PRE_CREATE       = 7001;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a pre-delete action and pass a CMBInternalObject to
 * the listener
 */

public static final int CMB_EXIT_PRE_DELETE       = 7002;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a pre-update action and pass a CMBInternalObject to
 * the listener
 */

public static final int CMB_EXIT_PRE_UPDATE       = 7003;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a pre-index action and pass a CMBInternalObject to
 * the listener
 */
public static final int CMB_EXIT_PRE_INDEX        = 7004;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a pre-Unindex action and pass a CMBInternalObject to
 * the listener
 */
public static final int CMB_EXIT_PRE_UNINDEX      = 7005;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a post-create action and pass a CMBInternalObject to
 * the listener
 */

public static final int CMB_EXIT_POST_CREATE      = 7011;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a post-delete action and pass a CMBInternalObject to
 * the listener
 */

public static final int CMB_EXIT_POST_DELETE      = 7012;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a post-update action and pass a CMBInternalObject to
 * the listener
 */

public static final int CMB_EXIT_POST_UPDATE      = 7013;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a post-index action and pass a CMBInternalObject to
 * the listener
 */
public static final int CMB_EXIT_POST_INDEX       = 7014;
//-------------------------------------------------------------------------------------------------
/**
 * Indicates that an event has occurred during a post-Unindex action and pass a CMBInternalObject to
 * the listener
 */
public static final int CMB_EXIT_POST_UNINDEX     = 7015;
//-------------------------------------------------------------------------------------------------
/**
 * Data type indicating that the event carries an item.
 */
public static final int CMB_ITEM                  = 10;
//-------------------------------------------------------------------------------------------------
/**
 * Data type indicating that the event carries an object.
 */
public static final int CMB_OBJECT                = 11;
//-------------------------------------------------------------------------------------------------
/**
 * Constructor for a CMBDataExitEvent
 *
 * @param source The object that is firing the event. Typically "this".
 * @param id The id of the event. One of the CMBDataExitEvent.CMB_EXIT_* constants.
 * @param type The type of the CMBInternalObject passed to the event.
 * @param object The CMBInternalObject to pass along in the event.
 */

public CMBDataExitEvent(Object source, int id, int type, Object object) {
    // The id is one of the CMB_EXIT_* codes. Pre-action codes run 7001 to 7005 and post-action
    // codes 7011 to 7015, so each post code is its pre code plus 10 (create: 7001 and 7011). The
    // type is CMB_ITEM (10) or CMB_OBJECT (11) and is boxed as an Integer before it reaches the
    // base constructor. The object goes in as the fourth argument.
    super(source, id, new Integer(type), object);
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the data type from the data of the event.
 *
 * @return The data type as an integer
 */

public int getDataType() {
    return ((Integer)(super.getData())).intValue();
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the CMBInternalObject object from the extra data of the event
 *
 * @see CMBInternalObject
 *
 * @return the internal object passed along with the event. Returns null if no object was passed.
 */

public Object getData() {
    // Returns the base event's extra data, which is the object handed to the constructor, or null
    // if none was passed.
    return getExtraData();
}
//-------------------------------------------------------------------------------------------------
}
