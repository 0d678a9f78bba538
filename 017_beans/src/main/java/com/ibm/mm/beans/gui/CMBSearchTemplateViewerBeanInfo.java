/*
 * Supplies bean metadata for the search template viewer to JavaBeans builders through the
 * Introspector. Superclass features are chained in through getAdditionalBeanInfo. The descriptor
 * is taken from a static helper method reached by reflection, but only when a builder support
 * class loads. Every failure here is swallowed without output and ends in the SimpleBeanInfo
 * default, so a missing helper shows up only as plainer builder metadata.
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
import java.lang.reflect.Method;

public class CMBSearchTemplateViewerBeanInfo extends SimpleBeanInfo
{
  /** Copyright notice. */
  private static final String copyright =
      "Licensed Materials - Property of Northwind\n" 
      + "Northwind DB2 Content Manager Enterprise Edition V8 " 
      + "(program number 5724-B19)\n"
      + "(c ) Copyright Northwind.  1998, 2004.  All Rights Reserved.\n" 
      + "US Government Users Restricted Rights -\n" 
      + "Use, duplication or disclosure restricted by GSA " 
      + "ADP Schedule\n" 
      + "Contract with Northwind\n";

  /** The associated bean class. */
  private final Class beanClass = CMBSearchTemplateViewer.class;
  
  /**
   * @see java.beans.BeanInfo#getAdditionalBeanInfo()
   */
  public BeanInfo[] getAdditionalBeanInfo()
  {
    try
    {
	  // The superclass's BeanInfo is added so inherited properties and events appear beside the
	  // ten declared below; a failure is rethrown as an Error built from the exception text.
	  BeanInfo beanInfo[] =
        { Introspector.getBeanInfo(beanClass.getSuperclass()) };
      return beanInfo;
	}
    catch (IntrospectionException e)
    {
      throw new Error(e.toString());
	}
  }

   /**
   * @see java.beans.BeanInfo#getBeanDescriptor()
   */
  public BeanDescriptor getBeanDescriptor()
  {
    String bdClsName = "com.ibm.mm.beans.gui.PSymantecSupport";
    String visCompCls = "symantec.itools.beans.SymantecBeanDescriptor";
    try
    {
      // A missing support class throws ClassNotFoundException rather than giving null, and that
      // exception goes to an empty catch, so the probe's real effect is choosing between helper
      // and default.
      if ( getClass().getClassLoader().loadClass( visCompCls ) != null)
      {
        Class bdClass = getClass().getClassLoader().loadClass(
            bdClsName );
        // The parameter list is { Class.class }, so the helper must offer a public static
        // getSearchTemplateViewerBeanDescriptor taking one Class; it is called with
        // CMBSearchTemplateViewer.class.
        Method method = bdClass.getMethod(
            "getSearchTemplateViewerBeanDescriptor",
            new Class[] { beanClass.getClass() } );
        return (BeanDescriptor)( method.invoke( null,
            new Object[] { beanClass } ) );
      }
    }
    catch (NullPointerException e)
    {
      // No class loader available, so use the default bean descriptor.
    }
    catch (ClassNotFoundException e)
    {}
    catch (InvocationTargetException e)
    {}
    catch (NoSuchMethodException e)
    {}
    catch (IllegalAccessException e)
    {}
    // Any caught failure arrives here with no trace printed; the null from SimpleBeanInfo makes
    // the Introspector create a plain descriptor.
    return super.getBeanDescriptor();
  }

  /**
   * @see java.beans.BeanInfo#getPropertyDescriptors()
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // Each name must match accessors on the bean with the first letter capitalized, for example
      // parmFieldWildcard needs getParmFieldWildcard and setParmFieldWildcard; one mismatch throws
      // and discards all ten.
      PropertyDescriptor connection = new PropertyDescriptor("connection",
          beanClass);
      connection.setValue("winHelp", new Integer( 257 ) );

      PropertyDescriptor defaultsOption = new PropertyDescriptor(
          "defaultsOption", beanClass);
      // A builder edits this property with the given editor class instead of one looked up by
      // type, and the winHelp attribute below is stored next to it.
      defaultsOption.setPropertyEditorClass(
          CMBSTViewerDefaultsOptionEditor.class);
      defaultsOption.setValue("winHelp", new Integer( 278 ) );

      PropertyDescriptor template = new PropertyDescriptor("template",
          beanClass);
      template.setValue("winHelp", new Integer( 277 ) );

      PropertyDescriptor launchSearchOnEnter = new PropertyDescriptor(
          "launchSearchOnEnter", beanClass);
      launchSearchOnEnter.setValue("winHelp", new Integer( 281 ) );

      PropertyDescriptor promptOnServerUnavailable =
          new PropertyDescriptor("promptOnServerUnavailable", beanClass);
      promptOnServerUnavailable.setValue("winHelp", new Integer( 288 ) );

      PropertyDescriptor startSearchButtonVisible =
          new PropertyDescriptor("startSearchButtonVisible", beanClass);
      startSearchButtonVisible.setValue("winHelp", new Integer( 289 ) );

      PropertyDescriptor stopSearchButtonVisible = new PropertyDescriptor(
          "stopSearchButtonVisible",beanClass);
      stopSearchButtonVisible.setValue("winHelp", new Integer( 290 ) );

      PropertyDescriptor textSingleCharWildcard = new PropertyDescriptor(
          "textSingleCharWildcard", beanClass);
      textSingleCharWildcard.setValue("winHelp", new Integer( 291 ) );
      
      PropertyDescriptor textMultiCharsWildcard = new PropertyDescriptor(
          "textMultiCharsWildcard", beanClass);
      textMultiCharsWildcard.setValue("winHelp", new Integer( 292 ) );

      PropertyDescriptor parmFieldWildcard = new PropertyDescriptor(
          "parmFieldWildcard", beanClass);
      parmFieldWildcard.setValue("winHelp", new Integer( 293 ) );
      
      // Once returned, these ten are the only properties reported for this class, in this order.
      PropertyDescriptor[] propertyDescriptors =
          { connection, defaultsOption, template, launchSearchOnEnter,
            promptOnServerUnavailable, startSearchButtonVisible,
            stopSearchButtonVisible, textSingleCharWildcard,
            textMultiCharsWildcard, parmFieldWildcard };
      return propertyDescriptors;
    }
    catch (IntrospectionException e) 
    {
      // Returning null silently makes the Introspector fall back to reflection over the bean's
      // methods.
      return null;
    }
  }
  
  /**
   * @see java.beans.BeanInfo#getIcon(int)
   */
  public Image getIcon(int iconKind)
  {
    // Colour icons of 16 and 32 pixels are loaded by file name through PUtilities; mono and
    // unknown kinds return null.
    switch ( iconKind )
    {
			case BeanInfo.ICON_COLOR_16x16:
		    return PUtilities.getImage(
		        "CMBSearchTemplateViewerColor16.gif");
			case BeanInfo.ICON_COLOR_32x32:
        return PUtilities.getImage(
            "CMBSearchTemplateViewerColor32.gif");
			case BeanInfo.ICON_MONO_16x16:
				return null;
			case BeanInfo.ICON_MONO_32x32:
    	  return null;
      default:
        break;
    }
    return null;
  }
}
