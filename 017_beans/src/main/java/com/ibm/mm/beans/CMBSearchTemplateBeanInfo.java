/*
 * Describes the CMBSearchTemplate bean to JavaBeans builder tools. It publishes nine editable
 * properties (name, asynchronous mode, timeout, server skipping, the three wildcard settings,
 * tracing and connection), each with a display name looked up from a resource key. It also
 * declares three event sets: search replies, exceptions and trace messages. A bean descriptor and
 * four icon variants complete the set. Failed lookups yield null, which makes the Introspector
 * fall back to reflection for that part.
 */
package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CMBSearchTemplateBeanInfo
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
   * Every name must have matching accessors on CMBSearchTemplate. For example,
   * "textMultiCharsWildcard" needs getTextMultiCharsWildcard and setTextMultiCharsWildcard. If any
   * one lookup throws IntrospectionException, all nine descriptors are lost and null is returned.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
	try {

		PropertyDescriptor pdName = new PropertyDescriptor("name",
                                                   CMBSearchTemplate.class);
		pdName.setDisplayName(CMBResourceCenter.getLiteralString("RID_NAME"));


		PropertyDescriptor pdAsyn = new PropertyDescriptor("asynchSearch",
                                                   CMBSearchTemplate.class);
		pdAsyn.setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_ASYNCH"));

		PropertyDescriptor pdTimeOut = new PropertyDescriptor("timeout",
                                                   CMBSearchTemplate.class);
		pdTimeOut.setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_TIMEOUT"));

		PropertyDescriptor pdSkipServer = new PropertyDescriptor("skipServer",
                                                   CMBSearchTemplate.class);
		pdSkipServer.setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_SKIP_SERVER"));

		PropertyDescriptor pdTextSingleCharWildcard = new PropertyDescriptor("textSingleCharWildcard",
                                                   CMBSearchTemplate.class);
		pdTextSingleCharWildcard.setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_SINGLE_CHAR_WILDCARD"));

		PropertyDescriptor pdTextMultiCharWildcard = new PropertyDescriptor("textMultiCharsWildcard",
                                                   CMBSearchTemplate.class);
		pdTextMultiCharWildcard.setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_MULTI_CHARS_WILDCARD"));

		PropertyDescriptor pdParmFieldWildcard = new PropertyDescriptor("parmFieldWildcard",
                                                   CMBSearchTemplate.class);
		pdParmFieldWildcard.setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_PARAMETRIC_WILDCARD"));



		PropertyDescriptor pdTrace = new PropertyDescriptor("traceEnabled",
                                                   CMBSearchTemplate.class);
		pdTrace.setDisplayName(CMBResourceCenter.getLiteralString("RID_TRACE_ENABLED"));

		PropertyDescriptor pdConnection = new PropertyDescriptor("connection",
                                                   CMBSearchTemplate.class);
		pdConnection.setDisplayName(CMBResourceCenter.getLiteralString("RID_CONNECTION"));

		// Only the properties listed here are exposed to tools. A new bean property needs a
		// descriptor added both above and to this array.
		PropertyDescriptor rv[] = {pdName, pdAsyn, pdTimeOut, pdSkipServer,
								   pdTextSingleCharWildcard, pdTextMultiCharWildcard,
								   pdParmFieldWildcard, pdTrace, pdConnection};
		return rv;
	}
	catch (IntrospectionException ex) {
	/* Something went wrong */
	}

	return null;
  }

  /**
   * The add/remove method names come from the set name, not from the listener type. "SearchReply"
   * requires addSearchReplyListener and removeSearchReplyListener on the bean, and "Exception"
   * requires addExceptionListener.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
    	// The size is fixed at three to match the assignments. Adding an event set needs a larger
    	// array.
    	EventSetDescriptor eventSets[] = new EventSetDescriptor[3];
		int i = 0;

		eventSets[i++] = new EventSetDescriptor(CMBSearchTemplate.class,
                             "SearchReply",
                             CMBSearchReplyListener.class,
                             "onCMBSearchReply");

		eventSets[i++] = new EventSetDescriptor(CMBSearchTemplate.class,
                             "Exception",
                             CMBExceptionListener.class,
                             "onCMBException");

		eventSets[i++] = new EventSetDescriptor(CMBSearchTemplate.class,
                             "Trace",
                             CMBTraceListener.class,
                             "onCMBTrace");

		return eventSets;
    }
    catch (IntrospectionException e) {
    	return null;
    }

  }

  /**
   * Failures of any kind are swallowed here, and the method then returns null.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = null;
    try {
      bd = new BeanDescriptor(CMBSearchTemplate.class);
    }
    catch (Throwable ex) {
    }

    return bd;

  }

  /**
   * This is a static accessor outside the BeanInfo contract; it returns the described class.
   */
  public static Class getBeanClass() {
    return CMBSearchTemplate.class;
  }


  /**
   * The four standard icon kinds map to GIF resources beside this class. Other kinds, or images
   * loadImage cannot find, return null.
   */
  public Image getIcon(int iconType) {
    Image image = null;
    switch (iconType)
    {
        case BeanInfo.ICON_COLOR_16x16:
	    image = loadImage("CMBSearchTemplateColor16.gif");
	    break;
        case BeanInfo.ICON_COLOR_32x32:
	    image = loadImage("CMBSearchTemplateColor32.gif");
	    break;
        case BeanInfo.ICON_MONO_16x16:
	    image = loadImage("CMBSearchTemplateMono16.gif");
	    break;
        case BeanInfo.ICON_MONO_32x32:
	    image = loadImage("CMBSearchTemplateMono32.gif");
	    break;
}

return image;
  }

}
