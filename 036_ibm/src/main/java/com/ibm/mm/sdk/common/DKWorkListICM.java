/*
 * A serializable holder for worklist settings: name, description, ACL name and code, work node
 * names, selection order and filters, result limit and a PID string. The string setters trim their
 * input but keep null as null. The three selection-filter setters throw DKUsageError 303 for
 * out-of-range values and leave the old value in place. All other setters store what they are
 * given.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKWorkListICM implements Serializable
{
  private String _name = "";

  private String _desc = "";

  private String _aclName = "";

  /**
   * Stays -1 until setACLCode is called.
   */
  private long _aclCode = -1L;

  /**
   * The array is stored and returned as the same reference, so changes the caller makes afterward
   * show through.
   */
  private String[] _workNodeNames = null;

  private int _selectionOrder = 0;

  /**
   * Default 2; setSelectionFilterOnSuspend accepts only 0, 1 or 2.
   */
  private int _selectionFilterOnSuspend = 2;

  private int _selectionFilterOnNotify = 2;

  /**
   * Default 0; setSelectionFilterOnOwner accepts only 0 or 1.
   */
  private int _selectionFilterOnOwner = 0;

  /**
   * Default 0; setMaxResult applies no range check.
   */
  private int _maxResult = 0;

  private String _pidString = null;

  public void setName(String name)
  {
    this._name = (name == null ? null : name.trim());
  }

  public String getName()
  {
    return this._name;
  }

  public void setDescription(String description) {
    this._desc = (description == null ? null : description.trim());
  }

  public String getDescription() {
    return this._desc;
  }

  public void setACLName(String aclName) {
    this._aclName = (aclName == null ? null : aclName.trim());
  }

  public String getACLName() {
    return this._aclName;
  }

  public void setACLCode(long aclCode) {
    this._aclCode = aclCode;
  }

  public long getACLCode() {
    return this._aclCode;
  }

  public void setWorkNodeNames(String[] workNodeNames) {
    this._workNodeNames = workNodeNames;
  }

  public String[] getWorkNodeNames() {
    return this._workNodeNames;
  }

  public void setSelectionOrder(int selectionOrder) {
    this._selectionOrder = selectionOrder;
  }

  public int getSelectionOrder() {
    return this._selectionOrder;
  }

  public void setSelectionFilterOnSuspend(int filter)
    throws DKException
  {
    // For example, 3 or -1 throws DKUsageError 303 and the stored value is kept.
    if ((filter == 0) || (filter == 1) || (filter == 2))
    {
      this._selectionFilterOnSuspend = filter;
    }
    else throw new DKUsageError(DKMessage.getMessage(303), 303);
  }

  public int getSelectionFilterOnSuspend()
  {
    return this._selectionFilterOnSuspend;
  }

  public void setSelectionFilterOnNotify(int filter)
    throws DKException
  {
    if ((filter == 0) || (filter == 1) || (filter == 2))
    {
      this._selectionFilterOnNotify = filter;
    }
    else throw new DKUsageError(DKMessage.getMessage(303), 303);
  }

  public int getSelectionFilterOnNotify()
  {
    return this._selectionFilterOnNotify;
  }

  public void setSelectionFilterOnOwner(int filter)
    throws DKException
  {
    // Unlike the other two filters, 2 is rejected here.
    if ((filter == 0) || (filter == 1))
    {
      this._selectionFilterOnOwner = filter;
    }
    else throw new DKUsageError(DKMessage.getMessage(303), 303);
  }

  public int getSelectionFilterOnOwner()
  {
    return this._selectionFilterOnOwner;
  }

  public void setMaxResult(int maxResult) {
    this._maxResult = maxResult;
  }

  public int getMaxResult() {
    return this._maxResult;
  }

  public void setPidString(String pidString) {
    this._pidString = pidString;
  }

  public String getPidString() {
    return this._pidString;
  }
}
