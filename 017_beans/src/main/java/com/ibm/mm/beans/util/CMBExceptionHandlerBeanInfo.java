package com.ibm.mm.beans.util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** 
 * The BeanInfo for <code>CMBExceptionHandler</code>.
 * 
 * @see com.ibm.mm.beans.util.CMBExceptionHandler
 */
public class CMBExceptionHandlerBeanInfo 
extends SimpleBeanInfo 
implements CMBUtilConstant
{
	private final static String copyright =
		"Example Confidential\n" +
		"OCO Source Materials\n" +
		"\n" +
		"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
		"\n" +
		"(c ) Copyright Example Corp. 1998,2002, 2003." +
		"\n" +
		"\nThe source code for this program is not "
		+ "published or otherwise divested of its trade secrets, "
		+ "\nirrespective of what has been deposited with the U.S. Copyright Office."
		+ "\n";

/**
 * Returns the descriptors for all properties of this bean.
 * 
 * @return a PropertyDescriptor array for this bean.
 */
public PropertyDescriptor[] getPropertyDescriptors() 
{
	try 
	{
		// All seven slots are filled, but not in index order: displayMode goes in slot 5 and
		// defaultGuiLiteral in slot 6.
		PropertyDescriptor pds[] = new PropertyDescriptor[7];

		// Each name needs matching accessor methods on the bean, such as isMute and setMute for
		// "mute". Otherwise IntrospectionException is thrown.
		pds[0] = new PropertyDescriptor("windowTitle", CMBExceptionHandler.class);
		pds[0].setDisplayName(CMBUtil.getLiteralString("RID_WINDOW_TITLE"));

		pds[1] = new PropertyDescriptor("closeLabel", CMBExceptionHandler.class);
		pds[1].setDisplayName(CMBUtil.getLiteralString("RID_CLOSE_LABEL"));

		pds[2] = new PropertyDescriptor("stackLabel", CMBExceptionHandler.class);
		pds[2].setDisplayName(CMBUtil.getLiteralString("RID_STACK_LABEL"));

		pds[3] = new PropertyDescriptor("muteLabel", CMBExceptionHandler.class);
		pds[3].setDisplayName(CMBUtil.getLiteralString("RID_MUTE_LABEL"));

		pds[4] = new PropertyDescriptor("mute", CMBExceptionHandler.class);
		pds[4].setDisplayName(CMBUtil.getLiteralString("RID_MESSAGE_MUTE"));

		pds[6] = new PropertyDescriptor("defaultGuiLiteral", CMBExceptionHandler.class);
		pds[6].setDisplayName(CMBUtil.getLiteralString("RID_DEFAULT_GUI_LITERAL"));

		pds[5] = new PropertyDescriptor("displayMode", CMBExceptionHandler.class);
		pds[5].setDisplayName(CMBUtil.getLiteralString("RID_MESSAGE_DISPLAY_MODE"));
		// Slot 5 alone uses a custom property editor for the integer mode.
		pds[5].setPropertyEditorClass(DisplayModeEditor.class);

		return pds;
	} 
	catch (IntrospectionException e) 
	{
		e.printStackTrace();
		// A null array makes the Introspector fall back to reflection for properties.
		return null;
	}
}

/**
 * Returns the descriptors for all events fired by this bean.
 * 
 * @return an EventSetDescriptor array for this bean.
 */
public EventSetDescriptor[] getEventSetDescriptors() 
{
	// Null makes the Introspector find event sets by reflection.
	return null;
}

/**
 * Returns the descriptor for this bean.
 * 
 * @return a BeanDescriptor for this bean.
 */
public BeanDescriptor getBeanDescriptor() 
{
	BeanDescriptor bd = null;
	try 
	{
		bd = new BeanDescriptor(CMBExceptionHandler.class);
	} 
	catch (Throwable e) 
	{
		// Any failure is printed, and null is returned as the descriptor.
		e.printStackTrace();
	}
	return bd;
}

/**
 * Returns the class of parent bean.
 * 
 * @return the class of parent bean.
 */
public static Class getBeanClass() 
{
	return com.ibm.mm.beans.util.CMBExceptionHandler.class;
}

/**
 * Returns an image object that can be used to represent the bean in toolboxes, 
 * toolbars, etc.
 * 
 * @param iconKind Specifies for which kind of icon we need an image.
 * 
 * @return an Image object that can be used to represent the bean.
 */
public Image getIcon(int iconKind) 
{
	Image image = null;

	// Any other icon kind returns null. Image names are resolved relative to this class.
	switch (iconKind) 
	{
		case ICON_COLOR_16x16:
			image = loadImage("CMBExceptionHandlerColor16.gif");
			break;

		case ICON_COLOR_32x32:
			image = loadImage("CMBExceptionHandlerColor32.gif");
			break;
			
		case ICON_MONO_16x16:
			image = loadImage("CMBExceptionHandlerMono16.gif");
			break;
			
		case ICON_MONO_32x32:
			image = loadImage("CMBExceptionHandlerMono32.gif");
			break;
	}

	return image;
}

}
