// Stands in for the Common Base Event (CBE 1.0.1) event factory factory: hands out the factory of the CBE elements.
package org.eclipse.hyades.logging.events.cbe;

public class EventFactoryFactory
{
  public static EventFactory createEventFactory() { return new EventFactory(); }
}
