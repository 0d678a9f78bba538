/*
 * Describes the CMBUserManagement bean to JavaBeans introspection: two properties with localized
 * display names, three listener event sets, a bean descriptor and four icon variants. Each
 * descriptor method builds its entries against CMBUserManagement.class and returns null when that
 * fails.
 */
package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMBUserManagementBeanInfo extends SimpleBeanInfo implements
		CMBBaseConstant {

	// //////////////////////////////////////////////////////////////////////////
	// Copyright
	// //////////////////////////////////////////////////////////////////////////
	private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

	/**
	 * Each PropertyDescriptor looks up the is/get and set accessors for the named property on
	 * CMBUserManagement. If any accessor is missing, the IntrospectionException discards both
	 * entries and returns null. A null return makes the Introspector fall back to plain
	 * reflection.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor pd[] = new PropertyDescriptor[2];

			pd[0] = new PropertyDescriptor("traceEnabled",
					CMBUserManagement.class);
			pd[0].setDisplayName(CMBResourceCenter
					.getLiteralString("RID_TRACE_ENABLED"));

			pd[1] = new PropertyDescriptor("connection",
					CMBUserManagement.class);
			pd[1].setDisplayName(CMBResourceCenter.getLiteralString("RID_CONNECTION"));
			
			return pd;
		} catch (IntrospectionException e) {
			return null;
		}
	}

	/**
	 * Each descriptor needs add<Name>Listener and remove<Name>Listener methods on
	 * CMBUserManagement, for example addCMBUserReplyListener, and the named method on the listener
	 * interface. One failure returns null for all three sets.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			EventSetDescriptor eventSets[] = new EventSetDescriptor[3];

			eventSets[0] = new EventSetDescriptor(
					CMBUserManagement.class, "CMBUserReply",
					CMBUserReplyListener.class, "onCMBUserReply");

			eventSets[1] = new EventSetDescriptor(
					CMBUserManagement.class, "CMBException",
					CMBExceptionListener.class, "onCMBException");

			eventSets[2] = new EventSetDescriptor(
					CMBUserManagement.class, "CMBTrace",
					CMBTraceListener.class, "onCMBTrace");

			return eventSets;
		} catch (IntrospectionException e) {
			return null;
		}
	}

	/**
	 * Any Throwable from the constructor is swallowed here, so the method returns null instead of
	 * throwing.
	 */
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor beanDesc = null;
		try {
			beanDesc = new BeanDescriptor(CMBUserManagement.class);
		} catch (Throwable error) {
		}
 
		return beanDesc;
	}

	public static Class getBeanClass() {
		return CMBUserManagement.class;
	}

	/**
	 * Icon types outside the four BeanInfo constants skip every case and return null. loadImage
	 * resolves each gif name as a resource relative to this class.
	 */
	public java.awt.Image getIcon(int type) {
		Image image = null;
		switch (type) {
		case BeanInfo.ICON_COLOR_16x16:
			image = loadImage("CMBUserManagementColor16.gif");
			break;
		case BeanInfo.ICON_COLOR_32x32:
			image = loadImage("CMBUserManagementColor32.gif");
			break;
		case BeanInfo.ICON_MONO_16x16:
			image = loadImage("CMBUserManagementMono16.gif");
			break;
		case BeanInfo.ICON_MONO_32x32:
			image = loadImage("CMBUserManagementMono32.gif");
			break;
		}

		return image;
	}

}
