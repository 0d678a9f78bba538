// Stands in for the Common Base Event (CBE 1.0.1) context data element: name, type and a value of at most 1024 characters, written as XML.
package org.eclipse.hyades.logging.events.cbe;

public class ContextDataElement
{
  private String name;
  private String type;
  private String contextValue;

  public void setName(String name) { this.name = name; }
  public void setType(String type) { this.type = type; }
  public void setContextValue(String contextValue) { this.contextValue = contextValue; }

  void validate()
  {
    if (name == null || type == null) throw new IllegalStateException("contextDataElements: name and type are required");
    if (contextValue != null && contextValue.length() > 1024)
      throw new IllegalStateException("contextDataElements " + name + ": contextValue longer than 1024 characters");
  }

  public String toString()
  {
    return "<contextDataElements" + CommonBaseEvent.attr("name", name) + CommonBaseEvent.attr("type", type) + ">"
        + (contextValue == null ? "" : "<contextValue>" + CommonBaseEvent.escape(contextValue) + "</contextValue>")
        + "</contextDataElements>";
  }
}
