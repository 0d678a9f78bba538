/*
 * Describes the logon panel bean to builder tools through the JavaBeans Introspector.
 * getAdditionalBeanInfo supplies the superclass's introspected info, getBeanDescriptor tries an
 * optional Symantec-specific descriptor by reflection and falls back to the default,
 * getPropertyDescriptors lists the exposed properties, and getIcon maps icon kinds to image files.
 * All four methods read the shared beanClass field.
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

/**
 * This class is the CMBLogonPanel BeanInfo descriptor.
 */

public class CMBLogonPanelBeanInfo extends SimpleBeanInfo
{

  ////////////////////////////////////////////////////////////////////////////////////////////////
  // BeanInfo Implementation
  ////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Overrides java.bean.BeanInfo base class implementation.
   */ 
  public BeanInfo[] getAdditionalBeanInfo() 
  {
    try
    {
      BeanInfo bi[] = new BeanInfo[1];
      // The Introspector merges this superclass info with the explicit info here, so inherited
      // properties and events remain visible.
      bi[0] = Introspector.getBeanInfo ( beanClass.getSuperclass ()); 
      return bi;
    }
    catch ( IntrospectionException ex )
    {
      // IntrospectionException is checked and this method cannot declare it, so it is rethrown as
      // an unchecked Error.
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
      // If either class is absent, loadClass throws ClassNotFoundException and the catch below
      // returns the default descriptor instead.
      Class symantecBeanDescriptor = getClass ().getClassLoader().loadClass("symantec.itools.beans.SymantecBeanDescriptor");
      if(symantecBeanDescriptor != null)
      {
        Class symantecClass = getClass ().getClassLoader().loadClass("com.ibm.mm.beans.gui.PSymantecSupport");
        // beanClass.getClass() is java.lang.Class, so the looked-up method must take a single
        // Class parameter.
        Class param[] = {this.beanClass.getClass()};
        Method getBeanDescriptorMethod = symantecClass.getMethod( "getLogonPanelBeanDescriptor", param);
        Object methodParam[] = {this.beanClass};
        // A null receiver means getLogonPanelBeanDescriptor is invoked as a static method, with
        // CMBLogonPanel.class as its argument.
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

    // Each PropertyDescriptor needs matching accessor methods on beanClass; for example
    // "oKButtonVisible" is capitalised to "OKButtonVisible", so getOKButtonVisible or
    // isOKButtonVisible and setOKButtonVisible must exist, or an IntrospectionException is thrown.
    try
    {
      // Provide descriptions of properties
      PropertyDescriptor connection = new PropertyDescriptor("connection", beanClass);
      // The integer is stored as a named attribute under the key "winHelp", which tools can read
      // back with getValue.
      connection.setValue("winHelp", new Integer(257));

      PropertyDescriptor userid = new PropertyDescriptor("userid", beanClass);
      userid.setValue("winHelp", new Integer(258));

      PropertyDescriptor password = new PropertyDescriptor("password", beanClass);
      password.setValue("winHelp", new Integer(259));

      PropertyDescriptor updateMappingButtonVisible = new PropertyDescriptor("updateMappingButtonVisible", beanClass);
      updateMappingButtonVisible.setValue("winHelp", new Integer(260));

      PropertyDescriptor helpButtonVisible = new PropertyDescriptor("helpButtonVisible", beanClass);
      helpButtonVisible.setValue("winHelp", new Integer(261));

      PropertyDescriptor oKButtonVisible = new PropertyDescriptor("oKButtonVisible", beanClass);
      oKButtonVisible.setValue("winHelp", new Integer(262));

      PropertyDescriptor cancelButtonVisible = new PropertyDescriptor("cancelButtonVisible", beanClass);
      cancelButtonVisible.setValue("winHelp", new Integer(263));

      // This descriptor has no "winHelp" value attached.
      PropertyDescriptor changePasswordsButtonVisible = new PropertyDescriptor("changePasswordsButtonVisible", beanClass);

      propertyDescriptors = new PropertyDescriptor[] { 
        connection,
        userid,
        password,
        updateMappingButtonVisible,
        helpButtonVisible,
        oKButtonVisible,
        cancelButtonVisible,
      changePasswordsButtonVisible };
    }
    // should never happen
    catch ( IntrospectionException e ) 
    {
      System.out.println("**Introspection exception on CMBLogonPanelBeanInfo");
      e.printStackTrace();
    }

    // Returns null if any descriptor failed; by the BeanInfo contract, null tells the Introspector
    // to discover properties by reflection instead.
    return propertyDescriptors;
  }

  /**
   * Overrides default implementation. Provides icons for the CMBLogonPanel properties icons.
   * @return image of icon
   */ 
  public Image getIcon (int type)
  {
    String imageFilename = null;

    // Only the four standard BeanInfo icon kinds are mapped; any other type value leaves
    // imageFilename null.
    switch ( type )
    {
    case BeanInfo.ICON_COLOR_16x16: // 16x16 color icon
      imageFilename = "CMBLogonPanelColor16.gif";
      break;
    case BeanInfo.ICON_COLOR_32x32: // 32x32 color icon
      imageFilename = "CMBLogonPanelColor32.gif";
      break;
    case BeanInfo.ICON_MONO_16x16: // 16x16 mono icon
      imageFilename = "CMBLogonPanelMono16.gif";
      break;
    case BeanInfo.ICON_MONO_32x32: // 32x32 mono icon
      imageFilename = "CMBLogonPanelMono32.gif";
      break;
    }

    // Resolves the file name through PUtilities.getImage, or returns null when no name was chosen.
    if ( imageFilename != null )
      return PUtilities.getImage(imageFilename);
    else 
    	return null;
  }

  /**
   * Every method describes CMBLogonPanel through this field, so renaming or moving that class must
   * be matched here.
   */
  private final Class beanClass = CMBLogonPanel.class;
}
