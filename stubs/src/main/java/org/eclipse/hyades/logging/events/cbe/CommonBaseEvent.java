// Stands in for the Common Base Event (CBE 1.0.1) event: its attributes, source component, situation and context data elements, checked by validate() and written as XML.
package org.eclipse.hyades.logging.events.cbe;

import java.util.ArrayList;
import java.util.List;

public class CommonBaseEvent
{
  private final String extensionName;
  private String globalInstanceId;
  private String creationTime;
  private Short priority;
  private Situation situation;
  private ComponentIdentification sourceComponentId;
  private final List<ContextDataElement> contextDataElements = new ArrayList<ContextDataElement>();

  CommonBaseEvent(String extensionName) { this.extensionName = extensionName; }

  public void setSituation(Situation situation) { this.situation = situation; }
  public void setGlobalInstanceId(String globalInstanceId) { this.globalInstanceId = globalInstanceId; }
  public void setSourceComponentId(ComponentIdentification sourceComponentId) { this.sourceComponentId = sourceComponentId; }
  public void setPriority(short priority) { this.priority = Short.valueOf(priority); }
  public void setCreationTime(String creationTime) { this.creationTime = creationTime; }
  public void addContextDataElement(ContextDataElement cde) { contextDataElements.add(cde); }

  /** Throws when a required element or attribute is missing or a value is out of range. */
  public void validate()
  {
    // Unlike the library, whose validate throws the checked ValidationException, this stub throws
    // IllegalStateException when creationTime, situation or sourceComponentId is missing or
    // priority is outside 0 to 100.
    if (creationTime == null) throw new IllegalStateException("CommonBaseEvent: creationTime is required");
    if (priority != null && (priority < 0 || priority > 100)) throw new IllegalStateException("CommonBaseEvent: priority out of range 0-100");
    if (situation == null) throw new IllegalStateException("CommonBaseEvent: situation is required");
    if (sourceComponentId == null) throw new IllegalStateException("CommonBaseEvent: sourceComponentId is required");
    situation.validate();
    sourceComponentId.validate();
    for (ContextDataElement cde : contextDataElements)
      cde.validate();
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("<CommonBaseEvent");
    sb.append(attr("creationTime", creationTime)).append(attr("extensionName", extensionName))
      .append(attr("globalInstanceId", globalInstanceId))
      .append(attr("priority", priority == null ? null : priority.toString())).append(attr("version", "1.0.1")).append(">");
    for (ContextDataElement cde : contextDataElements)
      sb.append(cde);
    if (sourceComponentId != null) sb.append(sourceComponentId);
    if (situation != null) sb.append(situation);
    return sb.append("</CommonBaseEvent>").toString();
  }

  static String attr(String name, String value)
  {
    return value == null ? "" : " " + name + "=\"" + escape(value) + "\"";
  }

  static String escape(String s)
  {
    if (s == null) return "";
    StringBuilder sb = new StringBuilder(s.length());
    for (char c : s.toCharArray())
    {
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
