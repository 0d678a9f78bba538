/*
 * Supplies JavaBeans introspection metadata for CMBDocumentServicesSessionListener: a bean
 * descriptor, icons, four property descriptors and eight method descriptors. Each descriptor
 * builder first asks getBeanClass() for a public method with an exact signature and, if that
 * throws, retries with findMethod by name and parameter count. Every caught failure goes to
 * handleException, whose body is empty, so a failed lookup yields a null descriptor or a null
 * array slot rather than an exception. getAdditionalBeanInfo hands the superclass's BeanInfo to
 * the Introspector so inherited features are merged in.
 */
package com.ibm.mm.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class CMBDocumentServicesSessionListenerBeanInfo extends SimpleBeanInfo
{

  /**
   * Builds the read/write documentServices property from getDocumentServices and
   * setDocumentServices(CMBDocumentServices). If the three-argument constructor fails, the
   * two-argument form derives the accessor names from the property name itself and needs both a
   * getter and a setter. If that also throws, the outer catch leaves the result null.
   */
  public PropertyDescriptor documentServicesPropertyDescriptor()
  {
    PropertyDescriptor targetPropertyDescriptor = null;

    try
    {
      try
      {
        Method readMethod = null;
        Method writeMethod = null;
        try
        {
          Class[] params = {};
          // Class.getMethod sees only public methods, inherited ones included, and throws
          // NoSuchMethodException when the exact signature is absent, which sends control to the
          // fallback.
          readMethod = getBeanClass().getMethod("getDocumentServices", params);
        }
        catch (Throwable th)
        {
          handleException(th);
          // fall back to a lookup by name and parameter count
          readMethod = this.findMethod(getBeanClass(), "getDocumentServices", 0);
        }
        try
        {
          Class[] params = {CMBDocumentServices.class};
          writeMethod = getBeanClass().getMethod("setDocumentServices", params);
        }
        catch (Throwable th)
        {
          handleException(th);
          // fall back to a lookup by name and parameter count
          writeMethod = this.findMethod(getBeanClass(), "setDocumentServices", 1);
        }
        // A null readMethod or writeMethod here makes the property write-only or read-only rather
        // than failing outright.
        targetPropertyDescriptor = new PropertyDescriptor("documentServices", readMethod, writeMethod);
      }
      catch (Throwable th)
      {
        handleException(th);
        targetPropertyDescriptor = new PropertyDescriptor("documentServices", getBeanClass());
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return targetPropertyDescriptor;
  }

  /** Finds a public method of the class by name and parameter count. */
  public static java.lang.reflect.Method findMethod( Class pcl, String name, int params)
  {
    // The first public method in getMethods() order with a matching name and arity wins. That
    // order is unspecified, so overloads of equal arity may resolve either way. A null class or
    // any other error is caught, and the method returns null, as it does when nothing matches.
    java.lang.reflect.Method[] methods;

    try
    {
      methods = pcl.getMethods();

      for (int i = 0; i < methods.length; i++)
      {
        java.lang.reflect.Method mth = methods[i];
        if (mth.getParameterTypes().length == params && mth.getName().equals(name))
        {
          return mth;
        }
      }
    }
    catch (Throwable th)
    {}
    return null;
  }

  public BeanInfo[] getAdditionalBeanInfo()
  {
    Class superClass;
    // Only assigned when introspection of the superclass succeeds; otherwise the method returns
    // null and no superclass features are merged.
    BeanInfo superBeanInfo = null;

    try
    {
      // Goes through getBeanDescriptor, so if that returned null the resulting
      // NullPointerException is caught below and no additional BeanInfo is offered.
      BeanDescriptor td = this.getBeanDescriptor();
      superClass = td.getBeanClass().getSuperclass();
    }
    catch (Throwable th)
    {
      return null;
    }

    try
    {
      superBeanInfo = Introspector.getBeanInfo(superClass);
    }
    catch (IntrospectionException ie)
    {
      superBeanInfo = null;
    }

    if (superBeanInfo != null)
    {
      // A one-element array tells the Introspector to merge the superclass features; descriptors
      // returned by this BeanInfo take precedence over them.
      BeanInfo[] result = new BeanInfo[1];
      result[0] = superBeanInfo;
      return result;
    }
    return null;
  }

  /**
   * Static so that every descriptor builder, and findMethod callers, can reach the bean class
   * without instance state.
   */
  public static Class getBeanClass()
  {
    return com.ibm.mm.beans.CMBDocumentServicesSessionListener.class;
  }

  public static String getBeanClassName()
  {
    return "com.ibm.mm.beans.CMBDocumentServicesSessionListener";
  }

  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor targetBeanDescriptor = null;
    try
    {
      targetBeanDescriptor = new BeanDescriptor(getBeanClass());
      // The full class name is used for both the display name and the short description.
      targetBeanDescriptor.setDisplayName(getBeanClassName());
      targetBeanDescriptor.setShortDescription(getBeanClassName());
    }
    catch (Throwable th) // Bean info classes should not throw!
    {}
    // Null when construction failed, which getAdditionalBeanInfo then treats as "no superclass
    // info".
    return targetBeanDescriptor;
  }

  /**
   * Describes the no-argument getDocumentServices method with an empty ParameterDescriptor array.
   * If that constructor throws, the plain MethodDescriptor(Method) form is tried. If both fail,
   * the outer catch returns null.
   */
  public MethodDescriptor getDocumentServicesMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {};
        meth = getBeanClass().getMethod("getDocumentServices", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "getDocumentServices", 0);
      }
      try
      {
        ParameterDescriptor pd[] = {};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }

  public EventSetDescriptor[] getEventSetDescriptors()
  {
    // An empty array, unlike SimpleBeanInfo's default null, declares that the bean has no event
    // sets. The Introspector therefore does not look for add/remove listener pairs by reflection.
    EventSetDescriptor result[] = {};
    try
    {}
    catch (Throwable th)
    {
      handleException(th);
      return null;
    }
    return result;
  }

  public java.awt.Image getIcon(int iconKind)
  {
    java.awt.Image image = null;

    // The four checks are independent; an icon kind other than these four returns null.
    if (iconKind == BeanInfo.ICON_COLOR_16x16)
    {
      // The leading slash resolves the resource from the classpath root. SimpleBeanInfo.loadImage
      // returns null when the resource cannot be loaded.
      image = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerColor16.gif");
    }
    if (iconKind == BeanInfo.ICON_MONO_16x16)
    {
      image = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerMono16.gif");
    }
    if (iconKind == BeanInfo.ICON_COLOR_32x32)
    {
      image = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerColor32.gif");
    }
    if (iconKind == BeanInfo.ICON_MONO_32x32)
    {
      image = loadImage("/com/ibm/mm/beans/CMBDocumentServicesSessionListenerMono32.gif");
    }
    return image;
  }

  /**
   * Returning a non-null array makes this the explicit method list for the bean. A slot stays null
   * when its builder failed. Adding a method means enlarging the array and adding a builder in the
   * same style.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    MethodDescriptor result[] = null;
    try
    {
      result = new MethodDescriptor[8];
      result[0] = getDocumentServicesMethodDescriptor();
      result[1] = getSessionIdMethodDescriptor();
      result[2] = getTraceMethodDescriptor();
      result[3] = setDocumentServices_comibmmmbeansCMBDocumentServicesMethodDescriptor();
      result[4] = setSessionID_javalangStringMethodDescriptor();
      result[5] = setTrace_intMethodDescriptor();
      result[6] = valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor();
      result[7] = valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor();
    }
    catch (Throwable th) // Bean info classes should not throw!
    {
      handleException(th);
      return null;
    }
    return result;
  }

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    PropertyDescriptor result[] = null;
    try
    {
      // sessionId and sessionID are distinct properties because names are case-sensitive. The
      // first is read-only, from getSessionId, and the second is write-only, from setSessionID.
      result = new PropertyDescriptor[4];
      result[0] = documentServicesPropertyDescriptor();
      result[1] = sessionIdPropertyDescriptor();
      result[2] = sessionIDPropertyDescriptor();
      result[3] = tracePropertyDescriptor();
    }
    catch (Throwable th) // Bean info classes should not throw!
    {
      handleException(th);
      return null;
    }
    return result;
  }

  /**
   * Same lookup-then-describe sequence as getDocumentServicesMethodDescriptor, for the no-argument
   * getSessionId.
   */
  public MethodDescriptor getSessionIdMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {};
        meth = getBeanClass().getMethod("getSessionId", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "getSessionId", 0);
      }
      try
      {
        ParameterDescriptor pd[] = {};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }

  /**
   * Same sequence for the no-argument getTrace.
   */
  public MethodDescriptor getTraceMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {};
        meth = getBeanClass().getMethod("getTrace", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "getTrace", 0);
      }
      try
      {
        ParameterDescriptor pd[] = {};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }

  /**
   * Every catch block in this class routes here, so with this empty body all lookup and
   * construction failures are discarded. Callers see only null results.
   */
  private void handleException(Throwable f)
  {
  // exceptions are ignored
  }

  /**
   * Read-only sessionId property backed by getSessionId. Its fallback constructor would look for
   * both getSessionId and setSessionId by name.
   */
  public PropertyDescriptor sessionIdPropertyDescriptor()
  {
    PropertyDescriptor targetPropertyDescriptor = null;

    try
    {
      try
      {
        Method readMethod = null;
        Method writeMethod = null;  // there is no write method!
        try
        {
          Class[] params = {};
          readMethod = getBeanClass().getMethod("getSessionId", params);
        }
        catch (Throwable th)
        {
          handleException(th);
          // fall back to a lookup by name and parameter count
          readMethod = this.findMethod(getBeanClass(), "getSessionId", 0);
        }
        targetPropertyDescriptor = new PropertyDescriptor("sessionId", readMethod, writeMethod);
      }
      catch (Throwable th)
      {
        handleException(th);
        targetPropertyDescriptor = new PropertyDescriptor("sessionId", getBeanClass());
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return targetPropertyDescriptor;
  }

  /**
   * Write-only sessionID property backed by setSessionID(String). The null readMethod is what
   * makes it write-only.
   */
  public PropertyDescriptor sessionIDPropertyDescriptor()
  {
    PropertyDescriptor targetPropertyDescriptor = null;

    try
    {
      try
      {
        Method readMethod = null; // There is no read method!
        Method writeMethod = null;
        try
        {
          Class[] params = {String.class};
          writeMethod = getBeanClass().getMethod("setSessionID", params);
        }
        catch (Throwable th)
        {
          handleException(th);
          // fall back to a lookup by name and parameter count
          writeMethod = this.findMethod(getBeanClass(), "setSessionID", 1);
        }
        targetPropertyDescriptor = new PropertyDescriptor("sessionID", readMethod, writeMethod);
      }
      catch (Throwable th)
      {
        handleException(th);
        targetPropertyDescriptor = new PropertyDescriptor("sessionID", getBeanClass());
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return targetPropertyDescriptor;
  }

  /**
   * Describes setDocumentServices(CMBDocumentServices). The single parameter is named arg1 and
   * shown to builder tools as documentServices.
   */
  public MethodDescriptor setDocumentServices_comibmmmbeansCMBDocumentServicesMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {CMBDocumentServices.class};
        meth = getBeanClass().getMethod("setDocumentServices", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "setDocumentServices", 1);
      }
      try
      {
        ParameterDescriptor pd0 = new ParameterDescriptor();
        pd0.setName("arg1");
        pd0.setDisplayName("documentServices");
        ParameterDescriptor[] pd = {pd0};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }

  /**
   * Describes setSessionID(String). Its parameter is shown as sessionId even though the method
   * name ends in "ID".
   */
  public MethodDescriptor setSessionID_javalangStringMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {String.class};
        meth = getBeanClass().getMethod("setSessionID", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "setSessionID", 1);
      }
      try
      {
        ParameterDescriptor pd0 = new ParameterDescriptor();
        pd0.setName("arg1");
        pd0.setDisplayName("sessionId");
        ParameterDescriptor[] pd = {pd0};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }

  /**
   * Describes setTrace(int). Its parameter is shown as traceLevel.
   */
  public MethodDescriptor setTrace_intMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {int.class};
        meth = getBeanClass().getMethod("setTrace", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "setTrace", 1);
      }
      try
      {
        ParameterDescriptor pd0 = new ParameterDescriptor();
        pd0.setName("arg1");
        pd0.setDisplayName("traceLevel");
        ParameterDescriptor[] pd = {pd0};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }

  /**
   * Read/write trace property pairing getTrace with setTrace(int). As with documentServices, the
   * fallback derives the accessor names from "trace".
   */
  public PropertyDescriptor tracePropertyDescriptor()
  {
    PropertyDescriptor targetPropertyDescriptor = null;

    try
    {
      try
      {
        Method readMethod = null;
        Method writeMethod = null;
        try
        {
          Class[] params = {};
          readMethod = getBeanClass().getMethod("getTrace", params);
        }
        catch (Throwable th)
        {
          handleException(th);
          // fall back to a lookup by name and parameter count
          readMethod = this.findMethod(getBeanClass(), "getTrace", 0);
        }
        try
        {
          Class[] params = {int.class};
          writeMethod = getBeanClass().getMethod("setTrace", params);
        }
        catch (Throwable th)
        {
          handleException(th);
          // fall back to a lookup by name and parameter count
          writeMethod = this.findMethod(getBeanClass(), "setTrace", 1);
        }
        targetPropertyDescriptor = new PropertyDescriptor("trace", readMethod, writeMethod);
      }
      catch (Throwable th)
      {
        handleException(th);
        targetPropertyDescriptor = new PropertyDescriptor("trace", getBeanClass());
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return targetPropertyDescriptor;
  }

  /**
   * Describes valueBound(HttpSessionBindingEvent). The exact lookup needs the servlet API on the
   * class path; without it the failure falls back to a name-and-arity search.
   */
  public MethodDescriptor valueBound_javaxservlethttpHttpSessionBindingEventMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {javax.servlet.http.HttpSessionBindingEvent.class};
        meth = getBeanClass().getMethod("valueBound", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "valueBound", 1);
      }
      try
      {
        ParameterDescriptor pd0 = new ParameterDescriptor();
        pd0.setName("arg1");
        pd0.setDisplayName("ev");
        ParameterDescriptor[] pd = {pd0};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }

  /**
   * Same as the valueBound descriptor, for valueUnbound(HttpSessionBindingEvent).
   */
  public MethodDescriptor valueUnbound_javaxservlethttpHttpSessionBindingEventMethodDescriptor()
  {
    MethodDescriptor methodDescriptor = null;
    try
    {
      Method meth = null;
      try
      {
        Class[] params = {javax.servlet.http.HttpSessionBindingEvent.class};
        meth = getBeanClass().getMethod("valueUnbound", params);
      }
      catch (Throwable th)
      {
        handleException(th);
        // fall back to a lookup by name and parameter count
        meth = this.findMethod(getBeanClass(), "valueUnbound", 1);
      }
      try
      {
        ParameterDescriptor pd0 = new ParameterDescriptor();
        pd0.setName("arg1");
        pd0.setDisplayName("ev");
        ParameterDescriptor[] pd = {pd0};
        methodDescriptor = new MethodDescriptor(meth, pd);
      }
      catch (Throwable th)
      {
        handleException(th);
        methodDescriptor = new MethodDescriptor(meth);
      }
    }
    catch (Throwable th)
    {
      handleException(th);
    }
    return methodDescriptor;
  }
}
