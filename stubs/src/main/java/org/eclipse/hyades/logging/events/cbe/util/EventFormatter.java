// Stands in for the Common Base Event (CBE 1.0.1) formatter: writes an event as its canonical XML document.
package org.eclipse.hyades.logging.events.cbe.util;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;

public class EventFormatter
{
  public String toCanonicalXMLString(CommonBaseEvent event)
  {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + event;
  }
}
