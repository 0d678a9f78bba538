/*
 * Holds work-management state for one item: suspension, workflow and release status, priority,
 * workflow and workbasket ids, and two entry timestamps stored as strings. Values are set only in
 * the constructor and have no setters. The timestamp getters parse the stored string on every call
 * through fromString. A null or malformed timestamp therefore surfaces only when getWFEntry or
 * getWBEntry is called.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKWorkManagementInfoDL implements Serializable, DKMessageIdDL
{
  private String _itemID;
  private int _suspension_status;
  private int _workflow_status;
  private int _release_type;
  private int _priority;
  private String _wfID;
  private String _wbID;
  private String _wf_entry;
  private String _wb_entry;

  public DKWorkManagementInfoDL(String itemID, int suspensionStatus, int workFlowStatus, int releaseType, int priority, String workFlowID, String workBasketID, String wfEntry, String wbEntry)
  {
    this._itemID = itemID;
    this._suspension_status = suspensionStatus;
    this._workflow_status = workFlowStatus;
    this._release_type = releaseType;
    this._priority = priority;
    this._wfID = workFlowID;
    this._wbID = workBasketID;
    this._wf_entry = wfEntry;
    this._wb_entry = wbEntry;
  }

  public String getItemID()
  {
    return this._itemID;
  }

  public int getSuspensionStatus() {
    return this._suspension_status;
  }

  public int getWorkFlowStatus() {
    return this._workflow_status;
  }

  public int getReleaseType() {
    return this._release_type;
  }

  public int getPriority() {
    return this._priority;
  }

  public String getWorkFlowID() {
    return this._wfID;
  }

  public String getWorkBasketID() {
    return this._wbID;
  }

  /**
   * A new DKTimestamp is parsed on every call; nothing is cached.
   */
  public DKTimestamp getWFEntry() throws DKException {
    return fromString(this._wf_entry);
  }

  public DKTimestamp getWBEntry() throws DKException {
    return fromString(this._wb_entry);
  }

  // parses "year-month-day-hour.minute.second.fraction"
  private DKTimestamp fromString(String timestamp) throws DKException
  {
    String str = null;
    // A null timestamp is rejected with DKUsageError 303 and the text "Timestamp null".
    if (timestamp == null)
    {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp null ";
      throw new DKUsageError(str, 303);
    }
    int year = 0;
    int month;
    int day;
    int hour;
    int minute;
    int second;
    int fraction;

    int length = timestamp.length();
    // Strings shorter than 20 characters are rejected before any field is parsed.
    if (length < 20) {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp : ";
      throw new DKUsageError(str, 303);
    }
    // Each field is the text between one separator and the next, where every search starts just
    // past the previous separator. Three '-' and then three '.' are needed, and a missing one
    // throws DKUsageError 303.
    int pos = timestamp.indexOf('-');
    if (pos >= 0) {
      str = timestamp.substring(0, pos);
      // new Integer throws NumberFormatException for non-numeric or empty text, such as the empty
      // field between two adjacent separators. That exception is not a DKException and passes
      // through uncaught.
      year = new Integer(str).intValue();
    }
    else {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp : ";
      throw new DKUsageError(str, 303);
    }

    int next = timestamp.indexOf('-', pos + 1);
    if (next >= 0) {
      str = timestamp.substring(pos + 1, next);
      month = new Integer(str).intValue();
    }
    else {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp : ";
      throw new DKUsageError(str, 303);
    }

    pos = timestamp.indexOf('-', next + 1);
    if (pos >= 0) {
      str = timestamp.substring(next + 1, pos);
      day = new Integer(str).intValue();
    }
    else {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp : ";
      throw new DKUsageError(str, 303);
    }

    next = timestamp.indexOf('.', pos + 1);
    if (next >= 0) {
      str = timestamp.substring(pos + 1, next);
      hour = new Integer(str).intValue();
    }
    else {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp : ";
      throw new DKUsageError(str, 303);
    }

    pos = timestamp.indexOf('.', next + 1);
    if (pos >= 0) {
      str = timestamp.substring(next + 1, pos);
      minute = new Integer(str).intValue();
    }
    else {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp : ";
      throw new DKUsageError(str, 303);
    }

    next = timestamp.indexOf('.', pos + 1);
    if (next >= 0) {
      str = timestamp.substring(pos + 1, next);
      second = new Integer(str).intValue();
    }
    else {
      str = DKMessage.getMessage(303);
      str = str + ": Timestamp : ";
      throw new DKUsageError(str, 303);
    }

    // The fraction is everything after the third '.' up to the end, parsed as one int. Leading
    // zeros therefore vanish ("000123" becomes 123), and any trailing non-digit text makes parsing
    // throw.
    str = timestamp.substring(next + 1, length);
    fraction = new Integer(str).intValue();

    return new DKTimestamp(year, month, day, hour, minute, second, fraction);
  }
}
