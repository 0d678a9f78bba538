package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for CMBDataManagement. It lists its properties and event sets explicitly instead of
 * relying on reflection.
 */
public class CMBDataManagementBeanInfo extends SimpleBeanInfo implements CMBBaseConstant {
//-------------------------------------------------------------------------------------------------
private final static String copyright =
    "IBM Confidential\nOCO Source Materials\n\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(c ) Copyright IBM Corp. 1998,2004.\n\n" +
    "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the property descriptors for this bean.
 * The properties include:
 *   traceEnabled
 *   connection
 *
 * @see PropertyDescriptor
 *
 * @return A PropertyDescriptor[] containing the properties
 */

public PropertyDescriptor[] getPropertyDescriptors() {
    try {
        PropertyDescriptor[] pds = new PropertyDescriptor[2];
        // The name-and-class constructor needs isTraceEnabled or getTraceEnabled plus
        // setTraceEnabled on CMBDataManagement. If either property lacks its pair, the whole array
        // is returned as null.
        pds[0] = new PropertyDescriptor("traceEnabled", CMBDataManagement.class);
        // Display names come from the resource lookup keys rather than the property names.
        pds[0].setDisplayName(CMBResourceCenter.getLiteralString("RID_TRACE_ENABLED"));
        pds[1] = new PropertyDescriptor("connection", CMBDataManagement.class);
        pds[1].setDisplayName(CMBResourceCenter.getLiteralString("RID_CONNECTION"));
        return pds;
    } catch(IntrospectionException ee) {
        return null;
    }
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the event set descriptors for this bean.
 *
 * @return The EventSetDescriptor[] for this bean
 */
public EventSetDescriptor[] getEventSetDescriptors() {
    String[] listenerMethodNames = { "onDataUpdate", "onDataCreate", "onDataDelete",
                                     "onDataIndex", "onDataUnindex",
                                     "onDataUpdated", "onDataCreated", "onDataDeleted",
                                     "onDataIndexed", "onDataUnindexed"};
    try {
        EventSetDescriptor[] evset = new EventSetDescriptor[4];
        // This constructor requires addCMBDataReplyListener and removeCMBDataReplyListener on the
        // bean class. If any of the four sets lacks its add or remove method, the whole array is
        // null.
        evset[0] = new EventSetDescriptor(CMBDataManagement.class, "CMBDataReply", CMBDataReplyListener.class, "onCMBDataReply");
        evset[1] = new EventSetDescriptor(CMBDataManagement.class, "CMBDataExit", CMBDataExitListener.class, listenerMethodNames, "addCMBDataExitListener", "removeCMBDataExitListener");
        evset[2] = new EventSetDescriptor(CMBDataManagement.class, "CMBException", CMBExceptionListener.class, "onCMBException");
        evset[3] = new EventSetDescriptor(CMBDataManagement.class, "CMBTrace", CMBTraceListener.class, "onCMBTrace");
        return evset;
    } catch(IntrospectionException ee) {
        return null;
    }
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the bean descriptor
 *
 * @see BeanDescriptor
 *
 * @return The bean descriptor
 */

public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor descriptor = null;
    try {
        // Null is returned if construction fails. No display name or description is set here.
        descriptor = new BeanDescriptor(CMBDataManagement.class);
    } catch(Throwable e) {
    }
    return descriptor;
}
//-------------------------------------------------------------------------------------------------
public static Class getBeanClass() {
    return CMBDataManagement.class;
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the icon for the bean
 *
 * @see Image
 *
 * @return The bean icon
 */

public Image getIcon(int id) {
    Image icon = null;
    switch(id) {
        case ICON_COLOR_16x16:
            // These names have no leading slash, so they resolve relative to this class's package.
            icon = loadImage("CMBDataManagementColor16.gif");
            break;
        case ICON_COLOR_32x32:
            icon = loadImage("CMBDataManagementColor32.gif");
            break;
        case ICON_MONO_16x16:
            icon = loadImage("CMBDataManagementMono16.gif");
            break;
        case ICON_MONO_32x32:
            icon = loadImage("CMBDataManagementMono32.gif");
            break;
    }
    return icon;
}
//-------------------------------------------------------------------------------------------------
}
