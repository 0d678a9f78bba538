/*
 * Holds one event record: a code, an item id, a user id, a creation time and up to five event data
 * strings, plus a running count of filled data slots. Each setEventDataN adds one to the count
 * when its value is non-empty. setEventDataCount overwrites that tally, so calling it after the
 * data setters discards what they counted.
 */
package com.ibm.mm.sdk.common;

public class DKEventDefICM

{
  public DKEventDefICM(dkDatastore datastore)
  {
    _ds = datastore;
  }

  public void setCreateTimestamp(DKTimestamp timestamp)
  {
    // Copies the fields into a new DKTimestamp, so later changes to the argument do not affect
    // this record; a null argument throws NullPointerException.
    _createTimestamp = new DKTimestamp(
        timestamp.getYear(),
        timestamp.getMonth(),
        timestamp.getDate(),
        timestamp.getHours(),
        timestamp.getMinutes(),
        timestamp.getSeconds(),
        timestamp.getNanos()
        );
  }

  public DKTimestamp createTimestamp()
  {
    return _createTimestamp;
  }

  public void setUserId(String userId)
  {
    _userId = userId;
  }

  public String userId()
  {
    return _userId;
  }

  // event code
  public int getCode()
  {
    return _eventCode;
  }

  public void setCode(int code)
  {
    _eventCode = code;
  }

  // event data count
  public int getEventDataCount()
  {
    return _eventDataCount;
  }

  /**
   * Replaces the value built up by the data setters; a later non-empty setEventDataN still adds
   * one to it.
   */
  public void setEventDataCount(int count)
  {
    _eventDataCount = count;
  }

  // item ID
  public String getItemId()
  {
    return _itemId;
  }

  public void setItemId(String itemId)
  {
    _itemId = itemId;
  }

  // Event Data 1
  public String getEventData1()
  {
    return _eventData1;
  }

  public void setEventData1(String eventData)
  {
    _eventData1 = eventData;

    // Counts each call, not each slot: setting slot 1 to "a" and then to "b" gives a count of 2,
    // while null or "" adds nothing.
    if (_eventData1 != null && _eventData1.length() > 0)
      _eventDataCount++;
  }

  // Event Data 2
  public String getEventData2()
  {
    return _eventData2;
  }

  public void setEventData2(String eventData)
  {
    _eventData2 = eventData;

    if (_eventData2 != null && _eventData2.length() > 0)
      _eventDataCount++;
  }

  // Event Data 3
  public String getEventData3()
  {
    return _eventData3;
  }

  public void setEventData3(String eventData)
  {
    _eventData3 = eventData;

    if (_eventData3 != null && _eventData3.length() > 0)
      _eventDataCount++;
  }

  // Event Data 4
  public String getEventData4()
  {
    return _eventData4;
  }

  public void setEventData4(String eventData)
  {
    _eventData4 = eventData;

    if (_eventData4 != null && _eventData4.length() > 0)
      _eventDataCount++;
  }

  // Event Data 5
  public String getEventData5()
  {
    return _eventData5;
  }

  public void setEventData5(String eventData)
  {
    _eventData5 = eventData;

    if (_eventData5 != null && _eventData5.length() > 0)
      _eventDataCount++;
  }

  private dkDatastore _ds = null;

  // attributes
  private int          _eventCode = 0;
  private String 		 _itemId = "";
  private String       _eventData1 = "";
  private String       _eventData2 = "";
  private String       _eventData3 = "";
  private String       _eventData4 = "";
  private String       _eventData5 = "";
  /**
   * Starts at 0 and only grows through the data setters, unless setEventDataCount sets it
   * directly.
   */
  private int          _eventDataCount = 0;
  /**
   * Null until setCreateTimestamp runs, so createTimestamp can return null.
   */
  private DKTimestamp  _createTimestamp = null;
  private String       _userId = "";

  private static final String  copyright =
      "\n" +
      "\nLicensed Materials - Property of Acme" +
      "\nAcme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
      "\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved." +
      "\nUS Government Users Restricted Rights - Use, duplication or" +
      "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
