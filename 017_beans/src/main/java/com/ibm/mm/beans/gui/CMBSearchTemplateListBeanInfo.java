/*
 * Describes the search template list bean to JavaBeans builders, which call these methods through
 * the Introspector. Inherited properties come from the superclass's own BeanInfo. The descriptor
 * comes from a helper found by reflection when a builder support class can be loaded. Otherwise
 * each method falls back to the SimpleBeanInfo default, and since only the fixed bean class is
 * kept, call order does not matter.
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

public class CMBSearchTemplateListBeanInfo extends SimpleBeanInfo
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
  private final Class beanClass = CMBSearchTemplateList.class;

  /**
   * @see java.beans.BeanInfo#getAdditionalBeanInfo()
   */
  public BeanInfo[] getAdditionalBeanInfo()
  {
    try
    {
      // Handing back the superclass's BeanInfo lets the Introspector merge inherited features with
      // the ones listed here; an IntrospectionException becomes an Error carrying only its text.
      BeanInfo beanInfo[] = { Introspector.getBeanInfo(
          beanClass.getSuperclass() ) };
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
      // loadClass reports a missing class by throwing ClassNotFoundException, not by returning
      // null, so an absent support class lands in that catch and then the default descriptor.
      if ( getClass().getClassLoader().loadClass(visCompCls) != null)
      {
        Class bdClass = getClass().getClassLoader().loadClass(bdClsName);
        // beanClass.getClass() is Class.class, so this finds a public method taking one Class;
        // invoking it on null requires it to be static, and it receives
        // CMBSearchTemplateList.class.
        Method method = bdClass.getMethod(
            "getSearchTemplateListBeanDescriptor",
            new Class[] { beanClass.getClass() });
        return (BeanDescriptor)( method.invoke( null,
            new Object[] { beanClass } ) );
      }
    }
    catch (NullPointerException e)
    {
      // No class loader available, so use the default bean descriptor.
    }
    catch (ClassNotFoundException e)
    {
      System.out.println(
          "**ClassNotFoundException in CMBSearchTemplateListBeanInfo");
    	e.printStackTrace();
    }
    catch (InvocationTargetException e)
    {
      System.out.println(
          "**InvocationTargetException in CMBSearchTemplateListBeanInfo");
    	e.printStackTrace();
    }
    catch (NoSuchMethodException e)
    {
      System.out.println(
          "**NoSuchMethodException in CMBSearchTemplateListBeanInfo");
    	e.printStackTrace();
    }
    catch (IllegalAccessException e)
    {
      System.out.println(
          "**IllegalAccessException in CMBSearchTemplateListBeanInfo");
    	e.printStackTrace();
    }
    // Reached when the support class is absent or any reflective step fails; SimpleBeanInfo
    // returns null, so the Introspector builds a plain descriptor.
    return super.getBeanDescriptor();
  }
  
  /**
   * @see java.beans.BeanInfo#getPropertyDescriptors()
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    try
    {
      // Accessors are found from the name with its first letter capitalized, for example xBaseline
      // needs getXBaseline and setXBaseline; one missing accessor throws and loses the whole list.
      PropertyDescriptor connection = new PropertyDescriptor("connection",
          beanClass);
      // The integer is kept as a named attribute a builder can read with getValue("winHelp");
      // nothing here interprets it.
      connection.setValue("winHelp", new Integer( 257 ) );

      PropertyDescriptor collationStrength =
          new PropertyDescriptor("collationStrength", beanClass);
      collationStrength.setPropertyEditorClass(
          CMBCollationStrengthEditor.class);

      PropertyDescriptor style = new PropertyDescriptor("style", beanClass);
      style.setPropertyEditorClass(CMBSTListStyleEditor.class);

      PropertyDescriptor selectedImage =
          new PropertyDescriptor("selectedImage", beanClass);
      selectedImage.setValue("winHelp", new Integer( 272 ) );

      PropertyDescriptor unselectedImage =
          new PropertyDescriptor("unselectedImage", beanClass);
      unselectedImage.setValue("winHelp", new Integer( 273 ) );

      PropertyDescriptor xBaseline = new PropertyDescriptor("xBaseline",
          beanClass);
      xBaseline.setValue("winHelp", new Integer( 274 ) );

      PropertyDescriptor yBaseline = new PropertyDescriptor("yBaseline",
          beanClass);
      yBaseline.setValue("winHelp", new Integer( 275 ) );

      // A non-null array means only these seven are reported for this class, in this order.
      PropertyDescriptor[] propertyDescriptors =
          { connection, collationStrength, style, selectedImage,
            unselectedImage, xBaseline, yBaseline };
      return propertyDescriptors;
    }
    catch (IntrospectionException e) 
    {
      System.out.println(
          "**INtrospection exception in CMBSearchTemplateListBeanInfo");
      e.printStackTrace();
      // Null makes the Introspector discover this class's properties by reflection instead.
      return null;
    }
  }

  /**
   * @see java.beans.BeanInfo#getIcon(int)
   */
  public Image getIcon(int iconKind)
  {
    // Only the two colour sizes have images; mono sizes and unknown kinds return null, meaning no
    // icon.
    switch ( iconKind )
    {
			case BeanInfo.ICON_COLOR_16x16:
		    return PUtilities.getImage("CMBSearchTemplateListColor16.gif");
			case BeanInfo.ICON_COLOR_32x32:
        return PUtilities.getImage("CMBSearchTemplateListColor32.gif");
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
