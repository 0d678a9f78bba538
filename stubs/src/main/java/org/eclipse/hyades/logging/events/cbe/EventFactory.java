// Stands in for the Common Base Event (CBE 1.0.1) event factory: creates the event and its elements.
package org.eclipse.hyades.logging.events.cbe;

public class EventFactory
{
  public CommonBaseEvent createCommonBaseEvent(String extensionName) { return new CommonBaseEvent(extensionName); }
  public Situation createSituation() { return new Situation(); }
  public ComponentIdentification createComponentIdentification() { return new ComponentIdentification(); }
  public ContextDataElement createContextDataElement() { return new ContextDataElement(); }
}
