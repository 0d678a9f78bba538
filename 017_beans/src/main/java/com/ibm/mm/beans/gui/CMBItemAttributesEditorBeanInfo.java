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

/**
 * This class is the CMBItemAttributesEditor BeanInfo descriptor.
 */

public class CMBItemAttributesEditorBeanInfo extends SimpleBeanInfo
{

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // BeanInfo Implementation
  ////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Overrides java.bean.BeanInfo base class implementation.
   */ 
  public BeanInfo[] getAdditionalBeanInfo() 
  {
    // Lets builder tools see the properties inherited from the editor's superclass as well as
    // those listed here.
    try
    {
      BeanInfo bi[] = new BeanInfo[1];
      bi[0] = Introspector.getBeanInfo ( beanClass.getSuperclass ()); 
      return bi;
    }
    catch ( IntrospectionException ex )
    {
      // Rethrown as an unchecked Error because this override cannot declare
      // IntrospectionException.
      throw new Error ( ex.toString ());
    }
  }

  /**
   * Overrides default implementation. Specifies symantec setup when Symantec is detected
   *  as the development environment.
   * @return BeanDescriptor for this class
   */ 
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor beanDescriptor = null;
    try
    {
      // loadClass throws ClassNotFoundException when the Symantec classes are absent, which lands
      // in the catch below and the default descriptor.
      Class symantecBeanDescriptor = getClass ().getClassLoader().loadClass("symantec.itools.beans.SymantecBeanDescriptor");
      if(symantecBeanDescriptor != null)
      {
        Class symantecClass = getClass ().getClassLoader().loadClass("com.ibm.mm.beans.gui.PSymantecSupport");
        // The parameter type is Class itself, so PSymantecSupport must declare a static method
        // taking one Class argument; invoke is called with a null target.
        Class param[] = {this.beanClass.getClass()};
        Method getBeanDescriptorMethod = symantecClass.getMethod("getItemAttributesEditorBeanDescriptor", param);
        Object methodParam[] = {this.beanClass};
        beanDescriptor = (BeanDescriptor) getBeanDescriptorMethod.invoke(null, methodParam);
      }
      else
        beanDescriptor = super.getBeanDescriptor();
    }
    catch (NullPointerException | ClassNotFoundException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e)
    {
      // Symantec support is not available; use the default descriptor
      beanDescriptor = super.getBeanDescriptor();
    }

    return beanDescriptor;
  }

  /**
   * Overrides default implementation. Provides property information for property sheets and 
   *  property editors.
   * @return array of PropertyDescriptor
   */ 
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor propertyDescriptors[] = null;

    try
    {
      // Provide descriptions of properties
      PropertyDescriptor connection = new PropertyDescriptor("connection", beanClass);
      // The "winHelp" numbers for connection, help, OK and cancel match those of the same-named
      // properties in CMBLogonPanelBeanInfo.
      connection.setValue("winHelp", new Integer(257));

      PropertyDescriptor resetButtonVisible = new PropertyDescriptor("resetButtonVisible", beanClass);
      resetButtonVisible.setValue("winHelp", new Integer(320));

      PropertyDescriptor helpButtonVisible = new PropertyDescriptor("helpButtonVisible", beanClass);
      helpButtonVisible.setValue("winHelp", new Integer(261)); 

      PropertyDescriptor oKButtonVisible = new PropertyDescriptor("oKButtonVisible", beanClass);
      oKButtonVisible.setValue("winHelp", new Integer(262)); 

      PropertyDescriptor cancelButtonVisible = new PropertyDescriptor("cancelButtonVisible", beanClass);
      cancelButtonVisible.setValue("winHelp", new Integer(263)); 

      PropertyDescriptor item = new PropertyDescriptor("item", beanClass);
      item.setValue("winHelp", new Integer(321)); 

      // Only these properties are described for this class; other editor properties appear only if
      // inherited through getAdditionalBeanInfo.
      propertyDescriptors = new PropertyDescriptor[] {
        connection, 
        resetButtonVisible,
        helpButtonVisible,
        oKButtonVisible,
        cancelButtonVisible,
      item};
    }
    // should never happen
    catch ( IntrospectionException e )
    {
      // Falls through to return null, which the Introspector treats as a request to discover the
      // properties by reflection.
      System.out.println("**Introspection exception on CMBItemAttributesEditorBeanInfo");
      e.printStackTrace();
    }

    return propertyDescriptors;
  }

  /**
   * Overrides default implementation. Provides icons for the CMBItemAttributesEditor properties icons.
   * Only color icons are available.
   * @return image of icon
   */ 
  public Image getIcon (int type)
  {
    String imageFilename = null;

    // Only color icons exist; mono and unknown types leave the name null and the method returns
    // null, meaning no icon.
    switch ( type )
    {
    case BeanInfo.ICON_COLOR_16x16: // 16x16 color icon
      imageFilename = "CMBItemAttributesEditorColor16.gif";
      break;
    case BeanInfo.ICON_COLOR_32x32: // 32x32 color icon
      imageFilename = "CMBItemAttributesEditorColor32.gif";
      break;
    }

    if ( imageFilename != null )
      return PUtilities.getImage(imageFilename);
    else 
    	return null;
  }

  /**
   * Set when the instance is created, so it is ready before any BeanInfo method runs.
   */
  private final Class beanClass = CMBItemAttributesEditor.class;
}
