/*
 * Holds a return code and an extended return code, both starting at 0, and renders them as text.
 * The message text is looked up in DKMessageLS by the return code alone; the extended code is only
 * printed.
 */
package com.ibm.mm.sdk.common;

public class DKErrorInfoICM
{
  private int _rc = 0;
  private int _extRC = 0;

  public enum DK_ICM_ERROR_INFO_TYPE
  {
    ERRORINFO, ERRORINFOITEM
  };

  /**
   * DKErrorInfoItemICM overrides this to report ERRORINFOITEM, so callers can tell the two kinds
   * apart.
   */
  public DK_ICM_ERROR_INFO_TYPE type()
  {
    return DK_ICM_ERROR_INFO_TYPE.ERRORINFO;
  }

  public int getReturnCode()
  {
    return _rc;
  }

  public void setReturnCode(int rc)
  {
    _rc = rc;
  }

  public int getExtendedReturnCode()
  {
    return _extRC;
  }

  public void setExtendedReturnCode(int extRC)
  {
    _extRC = extRC;
  }

  public String toString()
  {
    StringBuffer message = new StringBuffer("Library Server - ");
    message.append("Return code :").append(this.getReturnCode()).append("\n");
    message.append(" Extent return code :").append(this.getExtendedReturnCode()).append("\n");
    message.append(" Error Message :").append(DKMessageLS.getMessage(this.getReturnCode()));
    return message.toString();
  }

  public String getErrorMessage()
  {
    return DKMessageLS.getMessage(this.getReturnCode());
  }

}
