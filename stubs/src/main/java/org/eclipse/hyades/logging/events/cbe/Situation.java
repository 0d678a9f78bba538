// Stands in for the Common Base Event (CBE 1.0.1) situation: an OtherSituation with its reasoning scope and data, written as XML.
package org.eclipse.hyades.logging.events.cbe;

public class Situation
{
  private String reasoningScope;
  private String anyData;

  public void setOtherSituation(String reasoningScope, String anyData)
  {
    this.reasoningScope = reasoningScope;
    this.anyData = anyData;
  }

  void validate()
  {
    if (reasoningScope == null) throw new IllegalStateException("situation: reasoningScope is required");
  }

  public String toString()
  {
    return "<situation categoryName=\"OtherSituation\"><situationType"
        + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"OtherSituation\""
        + CommonBaseEvent.attr("reasoningScope", reasoningScope) + ">"
        + CommonBaseEvent.escape(anyData) + "</situationType></situation>";
  }
}
