/*
 * Describes CMBSearchPanel to JavaBeans introspection. It declares ten panel properties
 * explicitly, adds the superclass's introspected BeanInfo as additional info, and supplies color
 * icons. The beanClass field is used both for every descriptor and for the superclass lookup.
 */
package com.ibm.mm.beans.gui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * INTERNAL CLASS: provides the Bean property descriptors and icon images.
 */

public class CMBSearchPanelBeanInfo extends SimpleBeanInfo
{

    private static final String copyright = "Licensed Materials - Property of Example Corp.\nExample Content Product\n(c ) Copyright Example Corp.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp.\n";

    //PUBLIC METHODS/////////////////////////////////////////////////////////////

    public CMBSearchPanelBeanInfo()
    {
    }

    @Override
    public BeanInfo[] getAdditionalBeanInfo()
    {
	try
	{
	    BeanInfo[] bia = new BeanInfo[1];
	    // Introspector builds the superclass's full BeanInfo, which introspection merges with this
	    // class's own descriptors; an IntrospectionException is rethrown as an unchecked Error
	    // carrying only its text.
	    bia[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
	    return bia;
	}
	catch (IntrospectionException e)
	{
	    throw new Error(e.toString());
	}
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors()
    {
	try
	{
	    // Each two-argument PropertyDescriptor constructor looks for isX or getX and setX
	    // accessors on CMBSearchPanel, using the capitalized name, and throws
	    // IntrospectionException if they are absent.
	    PropertyDescriptor conn = new PropertyDescriptor("connection", beanClass);
	    // Attaches an Integer under the "winHelp" key that tools can read with getValue; only this
	    // descriptor and launchSearchOnEnter carry one.
	    conn.setValue("winHelp", new Integer(257));

	    PropertyDescriptor ent = new PropertyDescriptor("entity", beanClass);

	    PropertyDescriptor lso = new PropertyDescriptor("launchSearchOnEnter", beanClass);
	    lso.setValue("winHelp", new Integer(281));

	    PropertyDescriptor maxr = new PropertyDescriptor("maxResults", beanClass);

	    PropertyDescriptor seps = new PropertyDescriptor("nameSeparator", beanClass);

	    PropertyDescriptor sip = new PropertyDescriptor("searchInProgress", beanClass);

	    PropertyDescriptor shOps = new PropertyDescriptor("showOperators", beanClass);

	    PropertyDescriptor sraVs = new PropertyDescriptor("searchButtonVisible", beanClass);

	    PropertyDescriptor caVs = new PropertyDescriptor("cancelButtonVisible", beanClass);

	    PropertyDescriptor rsVs = new PropertyDescriptor("resetButtonVisible", beanClass);

	    return new PropertyDescriptor[] { conn, ent, lso, maxr, seps, sip, shOps, sraVs, caVs, rsVs };
	}
	catch (IntrospectionException e)
	{
	}
	// Reached only when some descriptor fails, and then none is returned; a null result tells
	// introspection to discover properties by reflection instead.
	return null;
    }

    @Override
    public Image getIcon(int iconKind)
    {
	// Only the two color sizes have images; the mono kinds and any unknown value give null,
	// meaning no icon is available.
	switch (iconKind)
	{
	case BeanInfo.ICON_COLOR_16x16:
	    return PUtilities.getImage("CMBSearchPanelColor16.gif");
	case BeanInfo.ICON_COLOR_32x32:
	    return PUtilities.getImage("CMBSearchPanelColor32.gif");
	case BeanInfo.ICON_MONO_16x16:
	    return null;
	case BeanInfo.ICON_MONO_32x32:
	    return null;
	}
	return null;
    }

    //PRIVATE FIELDS/////////////////////////////////////////////////////////////
    private final Class beanClass = CMBSearchPanel.class;

}
