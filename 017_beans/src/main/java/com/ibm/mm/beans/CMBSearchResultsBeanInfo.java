/*
 * Describes the CMBSearchResults bean to JavaBeans builder tools through the standard
 * introspection hooks. The tool calls these getters and receives three properties with localized
 * display names, three listener event sets, a bean descriptor and an icon for each of the four
 * standard icon kinds. If a property or event lookup fails, the getter returns null, and the
 * Introspector then falls back to plain reflection on the bean class.
 */
package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMBSearchResultsBeanInfo
	extends SimpleBeanInfo
	implements CMBBaseConstant
{
  private final static String copyright =
    "Example Corp Confidential\n" +
    "OCO Source Materials\n" +
    "\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(c ) Copyright Example Corp. 1998,2004.\n" +
    "\n" +
    "The source code for this program is not published or otherwise " +
	"divested of its trade secrets, \n" +
	"irrespective of what has been deposited with the U.S. Copyright Office.\n";

  /**
   * Each PropertyDescriptor finds the property's get/is and set accessors on CMBSearchResults by
   * reflection. A single missing accessor throws IntrospectionException, so the whole array is
   * dropped and null is returned.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
	try {
		PropertyDescriptor pdTrace = new PropertyDescriptor("traceEnabled",
                                                   CMBSearchResults.class);
		pdTrace.setDisplayName(CMBResourceCenter.getLiteralString("RID_TRACE_ENABLED"));

		PropertyDescriptor pdPageSize = new PropertyDescriptor("pageSize",
                                                   CMBSearchResults.class);
		pdPageSize.setDisplayName(CMBResourceCenter.getLiteralString("RID_PAGE_SIZE"));

		PropertyDescriptor pdConnection = new PropertyDescriptor("connection",
                                                   CMBSearchResults.class);
		pdConnection.setDisplayName(CMBResourceCenter.getLiteralString("RID_CONNECTION"));



		// Because this array is not null, tools see only these three properties, even if
		// CMBSearchResults has other accessors.
		PropertyDescriptor rv[] = {pdTrace, pdPageSize, pdConnection};
			return rv;
	}
	catch (IntrospectionException ex) {
	/* Something went wrong */
	}

	return null;
  }

  /**
   * The four-argument EventSetDescriptor takes the add/remove method names from the set name. For
   * example, "CMBResult" expects addCMBResultListener and removeCMBResultListener on the bean, and
   * onCMBResult on the listener.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
    	// The size must match the three assignments below, or i runs past the end.
    	EventSetDescriptor eventSets[] = new EventSetDescriptor[3];
		int i = 0;

		eventSets[i++] = new EventSetDescriptor(CMBSearchResults.class,
                             "CMBResult",
                             CMBResultListener.class,
                             "onCMBResult");

		eventSets[i++] = new EventSetDescriptor(CMBSearchResults.class,
                             "CMBException",
                             CMBExceptionListener.class,
                             "onCMBException");

		eventSets[i++] = new EventSetDescriptor(CMBSearchResults.class,
                             "CMBTrace",
                             CMBTraceListener.class,
                             "onCMBTrace");

		return eventSets;
    }
    catch (IntrospectionException e) {
    	return null;
    }

  }

  /**
   * Any failure here is swallowed and yields null rather than a partial descriptor.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = null;
    try {
      bd = new BeanDescriptor(CMBSearchResults.class);
    }
    catch (Throwable ex) {
    }

    return bd;

  }

  /**
   * This is a static helper outside the BeanInfo interface; it names the described class without
   * creating an instance.
   */
  public static Class getBeanClass() {
    return CMBSearchResults.class;
  }


  /**
   * Each standard icon constant maps to a GIF that loadImage resolves relative to this class. Any
   * other value, or an image that cannot be loaded, gives null.
   */
  public Image getIcon(int iconType) {
    Image image = null;
    switch (iconType)
    {
        case BeanInfo.ICON_COLOR_16x16:
	    image = loadImage("CMBSearchResultsColor16.gif");
	    break;
        case BeanInfo.ICON_COLOR_32x32:
	    image = loadImage("CMBSearchResultsColor32.gif");
	    break;
        case BeanInfo.ICON_MONO_16x16:
	    image = loadImage("CMBSearchResultsMono16.gif");
	    break;
        case BeanInfo.ICON_MONO_32x32:
	    image = loadImage("CMBSearchResultsMono32.gif");
	    break;
}

return image;
  }

}
