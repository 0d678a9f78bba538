/*
 * Holds one route list entry as a serializable bean: a from value, a to value and a selection
 * string, each set and read through plain accessors.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;

public class CMBRouteListEntryICM implements Serializable {

  /**
   * The selection starts as an empty string rather than null, so getSelection returns non-null
   * until setSelection is given null; from and to start as null.
   */
  private String routeSelection = "";
  private String to = null;
  private String from = null;
  private static final String ibmid = "Licensed Materials - Property of Example Corp\nExample Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp";


  /**
   * Public constructor.
   */
    public CMBRouteListEntryICM() throws Exception
    {

  }

  public String getFrom() { return from; }

  public void setFrom(String from) { this.from = from; }


  public String getTo() { return to; }

  public void setTo(String to) { this.to = to; }


  public String getSelection() { return routeSelection; }

  public void setSelection(String routeSelection) { this.routeSelection = routeSelection; }


}
