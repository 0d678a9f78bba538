/*
 * Adds the failing item's pid and index to the error info, and reports ERRORINFOITEM from type().
 * Unlike the parent, toString chooses the message catalog from the return code.
 */
package com.ibm.mm.sdk.common;

public class DKErrorInfoItemICM extends DKErrorInfoICM
{
  private DKPidICM _pid = null;
  /**
   * Stays -1 until setIndex is called.
   */
  private int _index = -1;

  public DK_ICM_ERROR_INFO_TYPE type()
  {
    return DK_ICM_ERROR_INFO_TYPE.ERRORINFOITEM;
  }

  public DKPidICM getPidObject()
  {
    return _pid;
  }

  public int getIndex()
  {
    return _index;
  }

  public void setPidObject(DKPidICM pid)
  {
    _pid = pid;
  }

  public void setIndex(int index)
  {
    _index = index;
  }

  public String toString()
  {
    StringBuffer message = new StringBuffer("Library Server - Pid : ");

    // pid
    if (_pid != null)
    {
      // With a null _pid nothing is appended, so the return code line runs on after the header.
      message.append(_pid.pidString()).append("\n");
    }
    // pick the message catalog by return code range
    String errMsg = null;
    // Below 3000 (negatives included) uses DKMessage, 3000 to 6999 uses DKMessageICM, and 7000 or
    // more uses DKMessageLS; e.g. 4500 goes to DKMessageICM.
    if (this.getReturnCode() < 3000)
    {
      errMsg = DKMessage.getMessage(this.getReturnCode());
    }
    else if (this.getReturnCode() < 7000)
    {
      errMsg = DKMessageICM.getMessage(this.getReturnCode());
    }
    else
    {
      errMsg = DKMessageLS.getMessage(this.getReturnCode());
    }
    message.append(" Return code:        ").append(this.getReturnCode()).append("\n");
    message.append(" Extent return code: ").append(this.getExtendedReturnCode()).append("\n");
    message.append(" Error Message:      ").append(errMsg).append("\n");
    message.append(" Item Index :        ").append(_index);

    return message.toString();
  }

}
