/*
 * Describes the schema management bean to java.beans introspection and builder tools: three
 * properties with display names from CMBResourceCenter, three event sets, the bean descriptor and
 * four icons. Each getter builds new descriptors on every call. When a descriptor cannot be built,
 * the getter returns null, and the Introspector then falls back to plain reflection for that part.
 */
package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 *
 *	@serial exclude
 */
public class CMBSchemaManagementBeanInfo extends SimpleBeanInfo implements CMBBaseConstant
{
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Array order is only the order tools see. PropertyDescriptor(String, Class) needs
			// matching get/is and set methods on the given class, or it throws
			// IntrospectionException.
			PropertyDescriptor rv[] = new PropertyDescriptor[3];
			rv[0] = new PropertyDescriptor("traceEnabled", CMBSchemaManagement.class);
			rv[0].setDisplayName(CMBResourceCenter.getLiteralString("RID_TRACE_ENABLED"));
			rv[1] = new PropertyDescriptor("cacheEnabled", CMBSchemaManagement.class);
			rv[1].setDisplayName(CMBResourceCenter.getLiteralString("RID_CACHE_ENABLED"));
			// The connection property is looked up on CMBDataManagement, not on the schema
			// management class.
			rv[2] = new PropertyDescriptor("connection", CMBDataManagement.class);
			rv[2].setDisplayName(CMBResourceCenter.getLiteralString("RID_CONNECTION"));
			return rv;
		}
		catch (IntrospectionException e)
		{
			// One failing descriptor discards all three.
			return null;
		}
	}

	public EventSetDescriptor[] getEventSetDescriptors()
	{
		try
		{
			// This constructor form derives addCMBSchemaReplyListener and
			// removeCMBSchemaReplyListener from the event set name, and likewise for the other
			// two. It fails if the source class lacks them.
			EventSetDescriptor rv[] = new EventSetDescriptor[3];
			rv[0] = new EventSetDescriptor(CMBSchemaManagement.class,
					"CMBSchemaReply", CMBSchemaReplyListener.class, "onCMBSchemaReply");
			rv[1] = new EventSetDescriptor(CMBSchemaManagement.class,
					"CMBException", CMBExceptionListener.class, "onCMBException");
			rv[2] = new EventSetDescriptor(CMBSchemaManagement.class,
					"CMBTrace", CMBTraceListener.class, "onCMBTrace");
			return rv;
		}
		catch (IntrospectionException e)
		{
			return null;
		}
	}

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor rv = null;
		// Any Throwable is swallowed here, not only introspection errors, and rv then stays null.
		try
		{
			rv = new BeanDescriptor(com.ibm.mm.beans.CMBSchemaManagement.class);
		}
		catch (Throwable e){}

	   return rv;
	}

	public static Class getBeanClass()
	{
		return CMBSchemaManagement.class;
	}

	public Image getIcon(
	int iconKind)
	{
		Image rv = null;

		// Only the four standard BeanInfo icon kinds map to files. Any other kind, or an image
		// that loadImage cannot find next to this class, yields null.
		switch (iconKind)
		{
			case (BeanInfo.ICON_COLOR_16x16) :
			rv = loadImage("CMBSchemaManagementColor16.gif");
			break;

			case (BeanInfo.ICON_COLOR_32x32) :
			rv = loadImage("CMBSchemaManagementColor32.gif");
			break;

			case (BeanInfo.ICON_MONO_16x16) :
			rv = loadImage("CMBSchemaManagementMono16.gif");
			break;

			case (BeanInfo.ICON_MONO_32x32) :
			rv = loadImage("CMBSchemaManagementMono32.gif");
			break;
		}

		return rv;
	}

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
}
