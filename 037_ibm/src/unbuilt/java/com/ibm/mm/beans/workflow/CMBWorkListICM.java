/*
 * Holds a worklist definition's settings: selection order, selection filters for notify and
 * suspend, a maximum result count, identifying strings and the names of its work nodes. All of it
 * is plain field storage with no checks. The connection is transient, so serialization drops it
 * and getConnection returns null on a deserialized copy until setConnection is called again. The
 * other instance fields are serialized by default.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;

import java.io.Serializable;

public class CMBWorkListICM implements Serializable {

  /**
   * The defaults of 0 equal CMB_ICM_DR_SELECTION_ORDER_PRIORITY and CMB_ICM_DR_SELECTION_FILTER_NO
   * in CMBWorkFlowConstants. The setters accept any int, including values that match none of those
   * constants.
   */
  private int selectionOrder = 0;
  private int selectionFilterOnNotify = 0;
  private int selectionFilterOnSuspend = 0;
  private int maxResult = 0;
  private String description = null;
  private String name = null;
  private String pidString = null;
  private String aclName = null;
  private String[] workNodeNames = null;
  private transient CMBConnection connBean = null;

  private static final String ibmid = "Licensed Materials - Property of Example Corp\nExample Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp";

  /**
  *  Public constructor.
  */
     public CMBWorkListICM() { }

  public int getSelectionOrder() { return selectionOrder; }

  public void setSelectionOrder(int selectionOrder) { this.selectionOrder = selectionOrder; }

  public int getSelectionFilterOnNotify() { return selectionFilterOnNotify; }

  public void setSelectionFilterOnNotify(int selectionFilterOnNotify) { this.selectionFilterOnNotify = selectionFilterOnNotify; }

  public int getSelectionFilterOnSuspend() { return selectionFilterOnSuspend; }

  public void setSelectionFilterOnSuspend(int selectionFilterOnSuspend) { this.selectionFilterOnSuspend = selectionFilterOnSuspend; }

  public int getMaxResult() { return maxResult; }

  public void setMaxResult(int maxResult) { this.maxResult = maxResult; }

  public String getPidString() { return pidString; }

  public void setPidString(String pidString) { this.pidString = pidString; }

  /**
   * The caller's array is kept itself, not copied, so changing one of its elements later also
   * changes the names this bean returns.
   */
  public void setWorkNodeNames(String[] workNodeNames)
  {
    this.workNodeNames = workNodeNames;
  }

  public String[] getWorkNodeNames()
  {
    return workNodeNames;
  }

  public String getACLName() { return aclName; }

  public void setACLName(String aclName) { this.aclName = aclName; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }

  public String getDescription() { return description; }

  public void setDescription(String description) { this.description = description; }

  public void setConnection(CMBConnection connBean) {
    this.connBean = connBean;
  }

  public CMBConnection getConnection() {
    return connBean;
  }

}
