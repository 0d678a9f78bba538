/*
 * Describes one work node: identifying strings (name, description, ACL name, PID string), a type
 * code, a time limit and an overload limit. It also holds DLL and function names for the enter,
 * overload and leave events, and a resume list collection. It is a plain serializable bean. No
 * instance field is transient, so serializing a node also serializes the resume list, and the
 * list's elements must then be serializable as well.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;
import java.util.Collection;

public class CMBWorkNodeICM implements Serializable {

  private String description = null;
  /**
   * The field is named pid but is reached through getPidString and setPidString; likewise acl is
   * reached through getACLName and setACLName.
   */
  private String pid = null;
  private String name = null;
  private String acl = null;
  /**
   * Each event hook is a pair: a DLL name and a function name, kept as separate strings. Nothing
   * here links a DLL to its function or checks either one.
   */
  private String enterUserDll = null;
  private String overloadUserDll = null;
  private String leaveUserDll = null;
  private String enterUserFunction = null;
  private String overloadUserFunction = null;
  private String leaveUserFunction = null;
  private Collection collectionResumeList = null;
  /**
   * The numeric settings start at 0, and their setters take any int, negative values included,
   * without checking.
   */
  private int timeLimit = 0;
  private int overloadLimit = 0;
  private int type = 0;
  private static final String ibmid = "Licensed Materials - Property of Example Corp\nExample Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corp";

  /**
  *  Public constructor.
  */
     public CMBWorkNodeICM() throws Exception { }

  public int getType() { return type; }

  public void setType(int type) { this.type = type; }

  public int getTimeLimit() { return timeLimit; }

  public void setTimeLimit(int timeLimit) { this.timeLimit = timeLimit; }

  public void setOverloadLimit(int overloadLimit) { this.overloadLimit = overloadLimit; }

  public int getOverloadLimit() { return overloadLimit; }

  public String getPidString() { return pid; }

  public void setPidString(String pid) { this.pid = pid; }

  public void setLeaveUserFunction(String leaveUserFunction) { this.leaveUserFunction = leaveUserFunction; }

  public String getLeaveUserFunction() { return leaveUserFunction; }

  public void setOverloadUserFunction(String overloadUserFunction) { this.overloadUserFunction = overloadUserFunction; }

  public String getOverloadUserFunction() { return overloadUserFunction; }

  public void setEnterUserFunction(String enterUserFunction) { this.enterUserFunction = enterUserFunction; }

  public String getEnterUserFunction() { return enterUserFunction; }

  public void setOverloadUserDll(String overloadUserDll) { this.overloadUserDll = overloadUserDll; }

  public String getOverloadUserDll() { return overloadUserDll; }


  public void setEnterUserDll(String enterUserDll) { this.enterUserDll = enterUserDll; }

  public String getEnterUserDll() { return enterUserDll; }

  public void setLeaveUserDll(String leaveUserDll) { this.leaveUserDll = leaveUserDll; }

  public String getLeaveUserDll() { return leaveUserDll; }

  public String getDescription() { return description; }

  public void setDescription(String description) { this.description = description; }

  /**
   * The collection is stored by reference, so later changes made through the caller's reference
   * show up in getCollectionResumeList.
   */
  public void setCollectionResumeList(Collection collectionResumeList) { this.collectionResumeList = collectionResumeList; }

  public Collection getCollectionResumeList() { return collectionResumeList; }

  public String getACLName() { return acl; }

  public void setACLName(String acl) { this.acl = acl; }

  public String getName() { return name; }

  public void setName(String name) { this.name = name; }
}
