/*
 * Describes the CMBDataManagement bean to JavaBeans introspection: two properties, four event
 * sets, a bean descriptor and four icons. Each descriptor method builds its answer fresh on every
 * call. The bean and listener classes are resolved through classForName and cached in static
 * fields shared by all methods and instances. If the bean or a listener class does not match a
 * descriptor, the method returns null. The JavaBeans rules treat that null as a request to fall
 * back to reflection for that part.
 */
package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMBDataManagementBeanInfo extends SimpleBeanInfo implements CMBBaseConstant
{

  private static final String copyright = "Example Corp Confidential\n"+"OCO Source Materials\n\n"+"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+"(c ) Copyright Example Corp. 1998,2002.\n\n"+"The source code for this program is not published or otherwise divested of its "+"trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
  
  /**
   * Returns descriptors for all exposed Properties.
   */
  public PropertyDescriptor[] getPropertyDescriptors() 
  {
    PropertyDescriptor rv[];
    try {
      // Both descriptors must build or none is returned: an IntrospectionException from either
      // goes to the catch, and the whole result is null.
      rv = new PropertyDescriptor[2];
      // The two-argument constructor expects standard accessors on CMBDataManagement, such as
      // isTraceEnabled or getTraceEnabled plus setTraceEnabled. The class is looked up only while
      // the cached field is still null.
      rv[0] = new PropertyDescriptor ("traceEnabled",  
        cmbDataManagementClass == null ? 
        (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : 
        cmbDataManagementClass);
      // The display name is text fetched by resource key, while the programmatic name stays
      // traceEnabled.
      rv[0].setDisplayName(CMBResourceCenter.getLiteralString("RID_TRACE_ENABLED"));
      rv[1] = new PropertyDescriptor ("connection",  
        cmbDataManagementClass == null ? 
        (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : 
        cmbDataManagementClass);
      rv[1].setDisplayName(CMBResourceCenter.getLiteralString("RID_CONNECTION"));
      return rv;
    } catch (IntrospectionException e) { 
        return null;
    }
  }
  
  /**
   *  Returns descriptors for all exposed Events.
   */
  public EventSetDescriptor[] getEventSetDescriptors() 
  {
    EventSetDescriptor rv[];
    // Each of these ten names must be a method of CMBDataExitListener. If any one is missing, the
    // exit descriptor fails, and so does the whole array.
    String ael[] = new String[10];
    ael[0] = "onDataUpdate";
    ael[1] = "onDataCreate";
    ael[2] = "onDataDelete";
    ael[3] = "onDataIndex";
    ael[4] = "onDataUnindex";
    ael[5] = "onDataUpdated";
    ael[6] = "onDataCreated";
    ael[7] = "onDataDeleted";
    ael[8] = "onDataIndexed";
    ael[9] = "onDataUnindexed";
    
    try {
      rv = new EventSetDescriptor[4];
      // This constructor derives the registration methods from the set name, here
      // addCMBDataReplyListener and removeCMBDataReplyListener. It expects onCMBDataReply to be a
      // method of the listener type.
      rv[0] = new EventSetDescriptor ( 
        cmbDataManagementClass == null ? 
        (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : 
        cmbDataManagementClass, 
        "CMBDataReply", 
        cmbDataReplyListenerClass == null ? 
        (cmbDataReplyListenerClass = classForName("com.ibm.mm.beans.CMBDataReplyListener")) : 
        cmbDataReplyListenerClass, 
        "onCMBDataReply"
      );

      // Data exit events
      rv[1] = new EventSetDescriptor (  
        cmbDataManagementClass == null ? 
        (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : 
        cmbDataManagementClass, 
        "CMBDataExit", 
        cmbDataExitListenerClass == null ? 
        (cmbDataExitListenerClass = classForName("com.ibm.mm.beans.CMBDataExitListener")) : 
        cmbDataExitListenerClass, 
        ael, 
        "addCMBDataExitListener", 
        "removeCMBDataExitListener"
      );

      // Exception
      rv[2] = new EventSetDescriptor ( 
        cmbDataManagementClass == null ? 
        (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : 
        cmbDataManagementClass, 
        "CMBException", 
        cmbExceptionListenerClass == null ? 
        (cmbExceptionListenerClass = classForName("com.ibm.mm.beans.CMBExceptionListener")) : 
        cmbExceptionListenerClass, 
        "onCMBException"
      );
      
      //Trace
      rv[3] = new EventSetDescriptor ( 
        cmbDataManagementClass == null ? 
        (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : 
        cmbDataManagementClass, 
        "CMBTrace", 
        cmbTraceListenerClass == null ? 
        (cmbTraceListenerClass = classForName("com.ibm.mm.beans.CMBTraceListener")) : 
        cmbTraceListenerClass, 
        "onCMBTrace"
      );

      return rv;
    } catch (IntrospectionException e) { 
      // Returning null rather than a partial array leaves event discovery to reflection.
      return null;
    }
  }
  
  /**
   *	Returns the BeanDescriptor for this bean.
   */
  public BeanDescriptor getBeanDescriptor()  
  {
    BeanDescriptor rv=null;
    BeanDescriptor x;
    // Catching Throwable also absorbs the NoClassDefFoundError that classForName throws, so a
    // missing bean class yields a null descriptor instead of an error.
    try {
      x = new BeanDescriptor( 
          cmbDataManagementClass == null ? 
          (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : cmbDataManagementClass
        );

      rv=x;
    } catch (Throwable e ) {
    }
    return rv;
  }
  
  /**
   * Returns the bean class.
   */
  public static Class getBeanClass() 
  {
    // Being static, this lets callers get the bean class without an instance; it shares the cache
    // with the descriptor methods.
    return cmbDataManagementClass == null ? 
           (cmbDataManagementClass = classForName("com.ibm.mm.beans.CMBDataManagement")) : 
           cmbDataManagementClass;
  }
  
  /**
   *  Returns an image object that can be used to represent the bean
   *  in toolboxes, toolbars, etc.  
   */
  public Image getIcon(int iconType) 
  {
    Image rv=null;
    // An iconType other than the four BeanInfo constants leaves rv null, which means no icon.
    switch (iconType) {
      case BeanInfo.ICON_COLOR_16x16:
        // loadImage resolves the name as a resource beside this class and gives null when the
        // resource is absent.
        rv = loadImage("CMBDataManagementColor16.gif");
        break;
      case BeanInfo.ICON_COLOR_32x32:
        rv = loadImage("CMBDataManagementColor32.gif");
        break;
      case BeanInfo.ICON_MONO_16x16:
        rv = loadImage("CMBDataManagementMono16.gif");
        break;
      case BeanInfo.ICON_MONO_32x32:
        rv = loadImage("CMBDataManagementMono32.gif");
      break;
    }
    return rv;
  }
  
   /**
    * These class lookups are filled lazily on first use. They are not synchronized, so concurrent
    * first calls may each run Class.forName, which returns the same class either way.
    */
   static Class cmbDataManagementClass;
   static Class cmbDataReplyListenerClass;
   static Class cmbDataExitListenerClass;
   static Class cmbExceptionListenerClass;
   static Class cmbTraceListenerClass;
   static Class classForName(String className) { 
    try { 
            return Class.forName(className); 
    } catch (ClassNotFoundException e) {
                // Turns the checked ClassNotFoundException into an unchecked error so the lookup
                // can sit inside conditional expressions. The IntrospectionException handlers
                // above do not catch it.
                throw new NoClassDefFoundError(e.getMessage());
        }
   }    
}
