/*
 * Supplies design-time metadata for the CMBFolderViewer bean to bean builders. The superclass's
 * bean info is added so inherited properties also appear. A Symantec-specific descriptor is used
 * when that class can be loaded, and the default descriptor otherwise. Color icons and eleven
 * property descriptors, each tagged with a "winHelp" number, complete the set.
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

/**
 * @hidden
 */
public class CMBFolderViewerBeanInfo extends SimpleBeanInfo {

   private static final String copyright =
   "Licensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
   "(c ) Copyright Contoso  1998, 2004.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Contoso\n";

   /**
    * Every descriptor and the reflective descriptor call below are built against this class.
    */
   private final Class beanClass = CMBFolderViewer.class;

   /**
    * Hands builders the superclass's bean info as well, so inherited properties show up alongside
    * the eleven listed below; an introspection failure is rethrown as an Error, so callers never
    * see a checked exception.
    */
   public BeanInfo[] getAdditionalBeanInfo() {
      try {
         BeanInfo[] beanInfo = new BeanInfo[1];
         beanInfo[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
         return beanInfo;
      } //end try
      catch (IntrospectionException exception) {
         throw new Error(exception.toString());
      } //end catch
   } // end getAdditionalBeanInfo()

   public BeanDescriptor getBeanDescriptor() {
      try {

         /* Dynamically load SymantecBeanDescriptor.  It may or may not be present
            depending upon the development environment where the bean is being used. */
         if (this.getClass().getClassLoader().loadClass("symantec.itools.beans.SymantecBeanDescriptor") != null) {
            // beanClass.getClass() is Class.class, so the lookup finds a method taking a Class
            // parameter; invoking it with a null target requires that method to be static.
            Class argTypes[] = {beanClass.getClass()};
            return (BeanDescriptor) this.getClass().getClassLoader().loadClass("com.ibm.mm.beans.gui.PSymantecSupport").getMethod("getFolderViewerBeanDescriptor", argTypes).invoke(null, new Object[] {beanClass});
         } //end if
      } //end try
      catch (NullPointerException exception) {} //end catch
      catch (java.lang.ClassNotFoundException exception) {} //end catch
      catch (InvocationTargetException exception) {} //end catch
      catch (java.lang.NoSuchMethodException exception) {} //end catch
      catch (java.lang.IllegalAccessException exception) {} //end catch

      // Reached when the Symantec path is unavailable or any reflective step fails; SimpleBeanInfo
      // supplies the default descriptor.
      return super.getBeanDescriptor();
   } //end getBeanDescriptor()

   public Image getIcon(int iconKind) {
      // Only the two color sizes have images; both monochrome kinds and any unknown kind return
      // null, which by SimpleBeanInfo convention means no icon.
      switch (iconKind) {
      case BeanInfo.ICON_COLOR_16x16:
         return PUtilities.getImage("CMBFolderViewerColor16.gif");
      case BeanInfo.ICON_COLOR_32x32:
         return PUtilities.getImage("CMBFolderViewerColor32.gif");
      case BeanInfo.ICON_MONO_16x16:
      case BeanInfo.ICON_MONO_32x32:
      default:
         return null;
      } //end switch
   } //end getIcon(iconKind)

   public PropertyDescriptor[] getPropertyDescriptors() {
      try {
         // This constructor resolves getConnection and setConnection by bean naming convention and
         // throws IntrospectionException if either is missing, so renaming an accessor breaks
         // every descriptor built here.
         PropertyDescriptor connection = new PropertyDescriptor("connection", beanClass);
         connection.setValue("winHelp", new Integer(257));
         connection.setValue("preferred", new Boolean(true));

         PropertyDescriptor folders = new PropertyDescriptor("folders", beanClass);
         folders.setValue("winHelp", new Integer(311));
         // Expert properties are hidden from a builder's basic view; folders and the three
         // selection properties are marked this way.
         folders.setExpert(true);

         PropertyDescriptor treePaneWidth = new PropertyDescriptor("treePaneWidth", beanClass);
         treePaneWidth.setValue("winHelp", new Integer(295));

         PropertyDescriptor selectedFolder = new PropertyDescriptor("selectedFolder", beanClass);
         selectedFolder.setValue("winHelp", new Integer(296));
         selectedFolder.setExpert(true);

         PropertyDescriptor selectedItem = new PropertyDescriptor("selectedItem", beanClass);
         selectedItem.setValue("winHelp", new Integer(297));
         selectedItem.setExpert(true);

         PropertyDescriptor selectedItems = new PropertyDescriptor("selectedItems", beanClass);
         selectedItems.setValue("winHelp", new Integer(304));
         selectedItems.setExpert(true);

         PropertyDescriptor collationStrength = new PropertyDescriptor("collationStrength", beanClass);
         // The collation strength is an int, so a dedicated editor class is registered for it in
         // builders.
         collationStrength.setPropertyEditorClass(CMBCollationStrengthEditor.class);
         collationStrength.setValue("winHelp", new Integer(276));

         PropertyDescriptor detailsHorizontalLinesVisible = new PropertyDescriptor("detailsHorizontalLinesVisible", beanClass);
         detailsHorizontalLinesVisible.setValue("winHelp", new Integer(305));

         PropertyDescriptor detailsVerticalLinesVisible = new PropertyDescriptor("detailsVerticalLinesVisible", beanClass);
         detailsVerticalLinesVisible.setValue("winHelp", new Integer(306));

         PropertyDescriptor multiSelectEnabled = new PropertyDescriptor("multiSelectEnabled", beanClass);
         multiSelectEnabled.setValue("winHelp", new Integer(307));

         PropertyDescriptor defaultPopupEnabled = new PropertyDescriptor("defaultPopupEnabled", beanClass);
         defaultPopupEnabled.setValue("winHelp", new Integer(308));

         // The array size must match the eleven assignments below; adding a property means growing
         // it.
         PropertyDescriptor properties[] = new PropertyDescriptor[11];
         properties[0] = connection;
         properties[1] = folders;
         properties[2] = treePaneWidth;
         properties[3] = selectedFolder;
         properties[4] = selectedItem;
         properties[5] = selectedItems;
         properties[6] = collationStrength;
         properties[7] = detailsHorizontalLinesVisible;
         properties[8] = detailsVerticalLinesVisible;
         properties[9] = multiSelectEnabled;
         properties[10] = defaultPopupEnabled;

         return properties;
      } catch (IntrospectionException exception) {}
      // A null result tells the Introspector to derive properties by reflection instead of using
      // these descriptors.
      return null;
   } //end getPropertyDescriptors()

} //end CMBFolderViewerBeanInfo
