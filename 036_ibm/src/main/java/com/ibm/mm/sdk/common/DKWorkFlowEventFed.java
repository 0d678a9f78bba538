/*
 * Carries the attributes of one workflow event: the activity it belongs to, the subscribed event
 * name and type, an interval timestamp, correlation, starter and process ids, and completed and
 * deleted flags. It makes no server calls; each method only reads or writes a field, and the
 * datastore is held only so callers can get it back.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKWorkFlowEventFed implements dkWorkFlowEvent, Serializable {

  public  DKWorkFlowEventFed() {
    super();
  }

  public  DKWorkFlowEventFed(dkDatastore ds) {
    super();
    setDatastore(ds);
  }

  /**
   * Assigns the datastore directly, which has the same effect as setDatastore because that method
   * only stores it.
   */
  public  DKWorkFlowEventFed(dkDatastore ds, String activityName ) {
    super();
    _ds = ds;
    _activityName = activityName;
  }

  public dkDatastore getDatastore() {
    return _ds;
  }

  public void setDatastore(dkDatastore ds) {
    _ds = ds;
  }

  public String getActivityName() {
    return _activityName;
  }

  public void setActivityName(String activityName) {
    _activityName = activityName;
  }

  public long getActivityID() {
    return _activityID;
  }

  public void setActivityID(long l) {
    _activityID = l;
  }

  public String getSubscribedEventName() {
    return _subscribedEventName;
  }

  public void setSubscribedEventName(String name) {
    _subscribedEventName = name;
  }

  public void setEventType(short type) {
    _eventType = type;
  }

  public short getEventType() {
    return _eventType;
  }

  public DKTimestamp getIntervalTimeStamp() {
    return _intervalTimeStamp;
  }

  public void setIntervalTimeStamp(DKTimestamp timeStamp) {
    _intervalTimeStamp = timeStamp;
  }

  public String getActImplCorrID() {
    return _actImplCorrID;
  }

  public void setActImplCorrID(String correlID) {
    _actImplCorrID = correlID;
  }

  public String getWorkFlowStarterID() {
    return _workFlowStarterID;
  }

  public void setWorkFlowStarterID(String starterID) {
    _workFlowStarterID = starterID;
  }

  public String getProcessID() {
    return _processID;
  }

  public void setProcessID(String id) {
    _processID = id;
  }

  public boolean getEventCompletedFlag() {
    return _eventCompletedFlag;
  }

  public void setEventCompletedFlag(boolean isCompleted) {
    _eventCompletedFlag = isCompleted;
  }

  public boolean getEventDeleteFlag() {
    return _eventDeleteFlag;
  }

  public void setEventDeleteFlag(boolean isDeleted) {
    _eventDeleteFlag = isDeleted;
  }

  /**
   * Transient, so it is null after deserialization and must be set again.
   */
  private transient dkDatastore _ds = null;
  /**
   * Stays -1 until an activity id is set.
   */
  private long _activityID = -1;
  private String _activityName = null;
  private String _subscribedEventName = null;
  private short _eventType = (short)0;
  private DKTimestamp _intervalTimeStamp = null;
  private String _actImplCorrID = null;
  private String _workFlowStarterID = null;
  private String _processID = null;
  /**
   * Both flags start false and change only through their setters.
   */
  private boolean _eventCompletedFlag = false;
  private boolean _eventDeleteFlag = false;

  private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
