// Stands in for the Common Base Event (CBE 1.0.1) component identification: the source component's attributes, written as XML.
package org.eclipse.hyades.logging.events.cbe;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComponentIdentification
{
  private final Map<String, String> attributes = new LinkedHashMap<String, String>();

  public void setApplication(String v) { attributes.put("application", v); }
  public void setComponent(String v) { attributes.put("component", v); }
  public void setComponentIdType(String v) { attributes.put("componentIdType", v); }
  public void setComponentType(String v) { attributes.put("componentType", v); }
  public void setSubComponent(String v) { attributes.put("subComponent", v); }
  public void setExecutionEnvironment(String v) { attributes.put("executionEnvironment", v); }
  public void setInstanceId(String v) { attributes.put("instanceId", v); }
  public void setLocation(String v) { attributes.put("location", v); }
  public void setLocationType(String v) { attributes.put("locationType", v); }

  /**
   * The library's validate throws the checked ValidationException. This stub throws
   * IllegalStateException when any of the six listed attributes is unset.
   */
  void validate()
  {
    for (String required : new String[] {"component", "componentIdType", "componentType", "location", "locationType", "subComponent"})
      if (attributes.get(required) == null) throw new IllegalStateException("sourceComponentId: " + required + " is required");
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("<sourceComponentId");
    for (Map.Entry<String, String> e : attributes.entrySet())
      sb.append(CommonBaseEvent.attr(e.getKey(), e.getValue()));
    return sb.append("/>").toString();
  }
}
