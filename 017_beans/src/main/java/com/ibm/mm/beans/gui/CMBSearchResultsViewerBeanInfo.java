/*
 * Supplies the bean metadata a visual builder reads for CMBSearchResultsViewer, so a tool can show
 * its icons, inherited features and a curated list of editable properties. The descriptor first
 * tries a helper reached only through reflection and uses the default one whenever that helper
 * cannot be reached. Inherited features come from introspecting the viewer's superclass, while the
 * property list is built by hand with help attributes, expert flags and one custom editor.
 * Introspection failures are reported by returning null rather than by throwing.
 */
package com.ibm.mm.beans.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.InvocationTargetException;

public class CMBSearchResultsViewerBeanInfo extends SimpleBeanInfo
{
   private final static String copyright =
      "Licensed Materials - Property of Northwind\n" +
      "Northwind DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
      "(c ) Copyright Northwind Software.  1998, 2004.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Northwind Software\n";

    /**
     * Every descriptor and the superclass lookup below are built against this class, so it must
     * have public accessors for each property named in getPropertyDescriptors.
     */
    private final Class beanClass = CMBSearchResultsViewer.class;

    public BeanDescriptor getBeanDescriptor() {
        try {
            // Loading the marker class decides whether the helper is used; when it cannot be
            // loaded, ClassNotFoundException sends control to the fallback. The helper is called
            // statically with a null receiver, and beanClass.getClass() is Class.class, so the
            // helper method must take a single Class parameter.
            if (null != this.getClass().getClassLoader().loadClass("symantec.itools.beans.SymantecBeanDescriptor"))
                return (BeanDescriptor)this.getClass().getClassLoader().loadClass("com.ibm.mm.beans.gui.PSymantecSupport").getMethod("getSearchResultsViewerBeanDescriptor",
                        new Class[] { beanClass.getClass() }).invoke(null, new Object[] { beanClass });
        }
        catch (NullPointerException e) {
            // do nothing
        }
        catch (ClassNotFoundException ex) {
            // do nothing - expected if the Symantec support classes are not available
        }
        catch (InvocationTargetException ite) {
            // do nothing - expected if the Symantec support classes are not available
        }
        catch (NoSuchMethodException nsme) {
            // do nothing - expected if the Symantec support classes are not available
        }
        catch (IllegalAccessException iae) {
            // do nothing - expected if the Symantec support classes are not available
        }

        // SimpleBeanInfo returns null here, which lets the Introspector build its own descriptor
        // for the class.
        return super.getBeanDescriptor();
    }

    public Image getIcon(int type)
    {
        // Only colour icons are provided; mono sizes and unknown types return null, which tells
        // the tool that no icon of that kind exists.
        switch(type)
        {
            case BeanInfo.ICON_COLOR_16x16:
                return PUtilities.getImage("CMBSearchResultsViewerColor16.gif");
            case BeanInfo.ICON_COLOR_32x32:
                return PUtilities.getImage("CMBSearchResultsViewerColor32.gif");
            case BeanInfo.ICON_MONO_16x16:
                return null;
            case BeanInfo.ICON_MONO_32x32:
                return null;
            default:
                return null;
        }
    }

    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            // A one-element array holding the superclass's introspected info lets the tool also
            // show features inherited from the superclass.
            BeanInfo inspectionBeanInfo[] =
            {
                Introspector.getBeanInfo(beanClass.getSuperclass())
            };

            return inspectionBeanInfo;
        }

        catch(IntrospectionException e)
        {
            // Returning null on failure means no extra bean info is merged, rather than the error
            // being raised.
            return null;
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // This constructor looks up the standard get/is and set accessors on beanClass; if any
            // property in this method lacks them, IntrospectionException abandons the whole list.
            PropertyDescriptor connection =
                new PropertyDescriptor("connection", beanClass);
            connection.setValue("winHelp", new Integer(257));
            // Marking the property as preferred lets a tool give it prominence; no other property
            // here sets this flag.
            connection.setValue("preferred", new Boolean(true));

            PropertyDescriptor template =
                new PropertyDescriptor("template", beanClass);
            template.setValue("winHelp", new Integer(277));
            // Expert properties are hidden by tools that show only non-expert features.
            template.setExpert(true);

            PropertyDescriptor treePaneVisible =
                new PropertyDescriptor("treePaneVisible", beanClass);
            treePaneVisible.setValue("winHelp", new Integer(294));

            PropertyDescriptor treePaneWidth =
                new PropertyDescriptor("treePaneWidth", beanClass);
            treePaneWidth.setValue("winHelp", new Integer(295));

            PropertyDescriptor selectedFolder =
                new PropertyDescriptor("selectedFolder", beanClass);
            selectedFolder.setValue("winHelp", new Integer(296));
            selectedFolder.setExpert(true);

            PropertyDescriptor selectedItem =
                new PropertyDescriptor("selectedItem", beanClass);
            selectedItem.setValue("winHelp", new Integer(297));
            selectedItem.setExpert(true);

            PropertyDescriptor selectedItems =
                new PropertyDescriptor("selectedItems", beanClass);
            selectedItems.setValue("winHelp", new Integer(304));
            selectedItems.setExpert(true);

            PropertyDescriptor collationStrength =
                new PropertyDescriptor("collationStrength", beanClass);
            // This property is edited through CMBCollationStrengthEditor instead of the default
            // editor for its type.
            collationStrength.setPropertyEditorClass(CMBCollationStrengthEditor.class);
            collationStrength.setValue("winHelp", new Integer(276));

            // The variable is spelled differently from the property; only the string passed to the
            // constructor decides which accessors are used.
            PropertyDescriptor detailsHorizontialLinesVisible =
                new PropertyDescriptor("detailsHorizontalLinesVisible", beanClass);
            detailsHorizontialLinesVisible.setValue("winHelp", new Integer(305));

            PropertyDescriptor detailsVerticalLinesVisible =
                new PropertyDescriptor("detailsVerticalLinesVisible", beanClass);
            detailsVerticalLinesVisible.setValue("winHelp", new Integer(306));

            PropertyDescriptor multiSelectEnabled =
                new PropertyDescriptor("multiSelectEnabled", beanClass);
            multiSelectEnabled.setValue("winHelp", new Integer(307));

            PropertyDescriptor defaultPopupEnabled =
                new PropertyDescriptor("defaultPopupEnabled", beanClass);
            defaultPopupEnabled.setValue("winHelp", new Integer(308));

            PropertyDescriptor exploreOnViewFolder =
                new PropertyDescriptor("exploreOnViewFolder", beanClass);
            exploreOnViewFolder.setValue("winHelp", new Integer(310));

            PropertyDescriptor saveResultsPerTemplate =
                new PropertyDescriptor("saveResultsPerTemplate", beanClass);
            saveResultsPerTemplate.setValue("winHelp", new Integer(322));

           // The order here is the order reported to the tool, and a new property needs both a
           // descriptor above and an entry in this array.
           PropertyDescriptor descriptions[] =
            {
                connection,
                template,
                treePaneVisible,
                treePaneWidth,
                selectedFolder,
                selectedItem,
                selectedItems,
                collationStrength,
                detailsHorizontialLinesVisible,
                detailsVerticalLinesVisible,
                multiSelectEnabled,
                defaultPopupEnabled,
                exploreOnViewFolder,
                saveResultsPerTemplate
            };

            return descriptions;
        }

        catch(IntrospectionException e)
        {
            // Returning null tells the Introspector to fall back to discovering the properties by
            // reflection.
            return null;
        }
    }

}
