package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Provides explicit information about each bean, such as its properties, methods, and events.
 */
public class CMBQueryServiceBeanInfo
	extends SimpleBeanInfo
	implements CMBBaseConstant
{
	//---------------------------------
	// Public
	//---------------------------------

	/**
	 * Identifies the properties of the {@link CMBQueryService} bean.
	 *
	 * @return a <code>PropertyDescriptor</code> array.
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// The array size must equal the number of slots filled below. An unfilled slot would
			// hand a null descriptor to the introspector.
			PropertyDescriptor	pd[] = new PropertyDescriptor[6];

			// Each name must match a getter/setter pair on CMBQueryService (for example
			// getTimeout/setTimeout). If it does not, the constructor throws
			// IntrospectionException.
			pd[0] = new PropertyDescriptor( "asynchSearch", CMBQueryService.class);

			// Display names are read from the literal bundle at call time, so they follow the
			// locale set in CMBResourceCenter. A missing key shows as "**MissingResource**".
			pd[0].setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_ASYNCH"));

			pd[1] = new PropertyDescriptor( "timeout", CMBQueryService.class);

			pd[1].setDisplayName(CMBResourceCenter.getLiteralString("RID_SEARCH_TIMEOUT"));

			pd[2] = new PropertyDescriptor( "traceEnabled", CMBQueryService.class);

			pd[2].setDisplayName(CMBResourceCenter.getLiteralString("RID_TRACE_ENABLED"));

			pd[3] = new PropertyDescriptor( "maxResults", CMBQueryService.class);

			pd[3].setDisplayName(CMBResourceCenter.getLiteralString("RID_QUERY_MAX_RESULTS"));

			pd[4] = new PropertyDescriptor( "connection", CMBQueryService.class);

			pd[4].setDisplayName(CMBResourceCenter.getLiteralString("RID_CONNECTION"));

			pd[5] = new PropertyDescriptor( "callbackThreshold", CMBQueryService.class);

			pd[5].setDisplayName(CMBResourceCenter.getLiteralString("RID_QUERY_CALLBACK_THRESHOLD"));

			return pd;
		}
		catch(IntrospectionException e)
		{
			// One bad property discards all six. Under the BeanInfo contract, a null return makes
			// the Introspector fall back to reflection.
			return null;
		}
	}

	/**
	 * Identifies the events that {@link CMBQueryService} can fire.
	 *
	 * @return A <code>EventSetDescriptor </code>array.
	 */
	public EventSetDescriptor[] getEventSetDescriptors()
	{
		try
		{
			// Each descriptor expects add/remove methods on CMBQueryService named from its event
			// name, for example addCMBSearchReplyListener. The listener method name must exist on
			// the listener interface.
			EventSetDescriptor	eventSets[] = new EventSetDescriptor[3];

			// Events for SearchReplyEvent
			eventSets[0] = new EventSetDescriptor( CMBQueryService.class,
												   "CMBSearchReply",
												   CMBSearchReplyListener.class,
												   "onCMBSearchReply");

			// Events for ExceptionEvent
			eventSets[1] = new EventSetDescriptor( CMBQueryService.class,
												   "CMBException",
												   CMBExceptionListener.class,
												   "onCMBException");

			// Events for TraceEvent
			eventSets[2] = new EventSetDescriptor( CMBQueryService.class,
												   "CMBTrace",
												   CMBTraceListener.class,
												   "onCMBTrace");

			return eventSets;
		}
		catch(IntrospectionException e)
		{
			return null;
		}
	}

	/**
	 * Gets the CMBQueryServiceBeanInfo BeanDescriptor.
	 *
	 * @return A <code>BeanDescriptor</code> object.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = null;
		// Any failure is swallowed and null is returned, which the Introspector treats as "use the
		// default descriptor".
		try
		{
			bd = new BeanDescriptor(CMBQueryService.class);
		}
		catch (Throwable t)
		{}
		return bd;
	}

	/**
	 * Returns the bean class described by this BeanInfo.
	 *
	 * @return A <code>Class</code> object.
	 */
	public static Class getBeanClass()
	{
		return CMBQueryService.class;
	}


	/**
	 * Returns a loaded image for the CMBQueryService icons.
	 *
	 * @return An <code>Image</code> object or null if no icon was loaded.
	 */
	public Image getIcon(int iconKind)
	{
		Image img = null;
		// Any other iconKind returns null, meaning no icon. loadImage also returns null when the
		// named resource is not found next to this class.
		switch (iconKind)
		{
			case BeanInfo.ICON_COLOR_16x16:
				img = loadImage("CMBQueryServiceColor16.gif");
				break;

			case BeanInfo.ICON_COLOR_32x32:
				img = loadImage("CMBQueryServiceColor32.gif");
				break;

			case BeanInfo.ICON_MONO_16x16:
				img = loadImage("CMBQueryServiceMono16.gif");
				break;

			case BeanInfo.ICON_MONO_32x32:
				img = loadImage("CMBQueryServiceMono32.gif");
				break;
		}

		return img;
	}

	//---------------------------------
	// Private
	//---------------------------------
	private static final String copyright =
	"Example Corp Confidential\n" +
	"OCO Source Materials\n\n" +
	"Example Corp DB2 Content Manager Enterprise Edition V8" + "  " +
	"(program number 5724-B19)\n" +
	"(c ) Copyright Example Corp. 1998,2004.\n\n" +
	"The source code for this program is not published " +
	"or otherwise divested of its trade secrets, \n" +
	"irrespective of what has been deposited with " +
	"the U.S. Copyright Office.\n";
}
