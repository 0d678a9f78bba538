/*
 * Holds a work package's state: priority, instance number, process and work node names, owner, the
 * user and time of the last move, notify and resume times, two PID strings, an attached CMBItem
 * and a resume list. It is a plain serializable bean with no checks, and all times are kept as the
 * strings they were set to.
 */
package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBItem;

import java.io.Serializable;
import java.util.Collection;

public class CMBWorkPackageICM implements Serializable {

  private int priority = 0;
  /**
   * These two flags have package access and no setter, so only classes in this package can change
   * them, by assigning the field directly; until then getSuspendState and getNotifyState return
   * false.
   */
  boolean suspendState = false;
  boolean notifyState = false;
  private int instance = 0;
  private String processName = null;
  private String userLastMoved = null;
  private String pidString = null;
  private String itemPidString = null;
  /**
   * The time values are stored exactly as given; nothing here parses, orders or compares them.
   */
  private String timeLastMoved = null;
  private String notifyTime = null;
  private String resumeTime = null;
  private String workNodeName = null;
  private String owner = null;
  /**
   * cmbItem and resumeList are not transient, so serializing a package also serializes the
   * attached item and the list's elements, and each of them must itself be serializable at that
   * point.
   */
  private CMBItem cmbItem = null;
  private Collection resumeList = null;

  private static final String ibmid = "Licensed Materials - Property of Example Corp\nExample Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp";

  /**
  *  Public constructor.
  */
     public CMBWorkPackageICM() throws Exception { }

  public Collection getResumeList() { return resumeList; }

  /**
   * The list is stored by reference, not copied, so later changes made through the caller's
   * reference show up in getResumeList.
   */
  public void setResumeList(Collection resumeList) { this.resumeList = resumeList; }

  public String getProcessName() { return processName; }

  public void setProcessName(String processName) { this.processName = processName; }

  public String getOwner() { return owner; }

  public void setOwner(String owner) { this.owner = owner; }

  public String getWorkNodeName() { return workNodeName; }

  public void setWorkNodeName(String workNodeName) { this.workNodeName = workNodeName; }

  public String getPidString() { return pidString; }

  public void setPidString(String pidString) { this.pidString = pidString; }

  public String getItemPidString() { return itemPidString; }

  public void setItemPidString(String itemPidString) { this.itemPidString = itemPidString; }

  public String getUserLastMoved() { return userLastMoved; }

  public void setUserLastMoved(String userLastMoved) { this.userLastMoved = userLastMoved; }

  public int getPriority() { return priority; }

  public void setPriority(int priority) { this.priority = priority; }

  public boolean getNotifyState() { return notifyState; }

  public int getInstance() { return instance; }

  public void setInstance(int instance) { this.instance = instance; }

  public boolean getSuspendState() { return suspendState; }

  public String getResumeTime() { return resumeTime; }

  public void setResumeTime(String resumeTime) { this.resumeTime = resumeTime; }

  public String getNotifyTime() { return notifyTime; }

  public void setNotifyTime(String notifyTime) { this.notifyTime = notifyTime; }

  public void setCMBItem(CMBItem cmbItem) { this.cmbItem = cmbItem; }

  public CMBItem getCMBItem() { return cmbItem; }

  public String getTimeLastMoved() { return timeLastMoved; }

  public void setTimeLastMoved(String timeLastMoved) { this.timeLastMoved = timeLastMoved; }
}
