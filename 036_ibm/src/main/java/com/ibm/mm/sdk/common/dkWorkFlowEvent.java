package com.ibm.mm.sdk.common;

/*
 * Used to contain information about the event that occurred on an item.
 */
public interface dkWorkFlowEvent
{
    /**
     * Returns the Datastore of this object.
     */
    dkDatastore getDatastore();

    /**
     * Sets the Datastore of this object.
     */
    void setDatastore(dkDatastore objDS);

    /**
     * Returns the ActivityName of this work flow event.
     * @return String - the Name of the activity.
     */
    String getActivityName();

    /**
     * Sets the Activity name of this work flow event.
     * @param actName (String) - name of the activity process definition
     * @returns void
     */
    void setActivityName(String actName);

    /**
     * Gets the identification of the Activity process. This activity ID is
     * generated once the workflow activity instance is started.
     * @return  long -  ID of the activity process.
     */
    long getActivityID();

    /**
     * Sets the identification of the Activity process.
     * @param actID - (long) - ID profile for the activity process.
     * @returns void
     */
    void setActivityID(long actID);

    /**
     * Returns the workflow event name to which this event corresponds.
     * When this event is an asynchronous event (DK_WF_EVENT_TYPE_ASYNCHRONOUS),
     * it returns the name of an event the Queue Manager recognized as occurring
     * on an item referenced by the event activity.
     @return String - the name of the subscribed event.
     */
    String getSubscribedEventName();

    /**
     * Sets the workflow event name to which this event corresponds.
     * When this event is an asynchronous event (DK_WF_EVENT_TYPE_ASYNCHRONOUS),
     * it sets the name of an event the Queue Manager recognized as occurring
     * on an item referenced by the event activity.
     * @param subEventName - (String) the name of the subscribed event.
     * @return void
     */
    void setSubscribedEventName(String subEventName);

    /**
     * Sets the type of workflow event. Possible values are
     * DK_WF_EVENT_TYPE_ASYNCHRONOUS and DK_WF_EVENT_TYPE_SYNCHRONOUS.
     * It is used by the Queue Manager.
     * @param evTypeID - (short) Possible values are:
     *
     * <ul><li>DK_WF_EVENT_TYPE_ASYNCHRONOUS</li>
     * <li>DK_WF_EVENT_TYPE_SYNCHRONOUS</li>
     * </ul>
     */
    void setEventType(short evTypeID);

    /**
     * Returns the workflow event type.
     * @returns short - the event type. Possible values are:
     *
     * <ul><li>DK_WF_EVENT_TYPE_ASYNCHRONOUS</li>
     * <li>DK_WF_EVENT_TYPE_SYNCHRONOUS</li>
     * </ul>
     */
    short getEventType();

    /**
    * Used to contain time and date information. The interval time stamp
    * includes a date part and a time part in units smaller than a day.
    */
    DKTimestamp getIntervalTimeStamp();

    /**
    * Used to sets the time and date information. The interval time stamp
    * includes a date part and a time part in units smaller than a day.
    */
    void setIntervalTimeStamp(com.ibm.mm.sdk.common.DKTimestamp obj);

    /**
     * Returns the process instance identifier an activity is part of.
     * Each activity is always part of only one process; however, several
     * workflow processes can all run the same process definition and operate
     * on the same document. For this reason there is the need to correlate this
     * activity to the specific process to which it is part of. A null value
     * indicate the event is provided by the asynchronous Queue Manager itself.
     * It is a system-generated value.
     *
     * The Asynchronous Queue Manager gets this value from the parameter of the
     * asynchronous event.
     * @return String - the workflow process instance identifier.
     */
    String getActImplCorrID();

    /**
     * Sets the process instance identifier an activity is part of.
     * Each activity is always part of only one process; however, several
     * workflow processes can all run the same process definition and operate
     * on the same document. For this reason there is the need to correlate this
     * activity to the specific process to which it is part of. A null value
     * indicate the event is provided by the asynchronous Queue Manager itself.
     * It is a system-generated value.
     *
     * The Asynchronous Queue Manager gets this value from the parameter of the
     * asynchronous event.
     * @param actImplCorrID -  workflow process instance identifier
     * @return void
     */
    void setActImplCorrID(String actImplCorrID);

    /**
     * Used to retrieve the unique identifier of the workflow starter.
     * @return String - WorkFlow Starter ID
     */
    String getWorkFlowStarterID();

    /**
     * Used to set the unique identifier of the workflow starter.
     * @return void
     */
    void setWorkFlowStarterID(String wfStarterID);

    /**
     * Returns a string that uniquely identifies a workflow process.
     * @return String - the ID of the process.
     */
    String getProcessID();

    /**
     * Sets a string that uniquely identifies a workflow process.
     * @param wfProcessID - the ID of the process.
     * @return void
     */
    void setProcessID(String wfProcessID);

    /**
     * Retrieves with system information whether the event has been received by the Queue Manager.
     * It is used by the Queue Manager.
     *
     * @return boolean - determines whether the event has been received by the Queue Manager.
     */
    boolean getEventCompletedFlag();

    /**
     * Sets with system information whether the event has been received by the Queue Manager.
     * It is used by the Queue Manager.
     *
     * @return void
     */
    void setEventCompletedFlag(boolean deleteFlag);

    /**
     * Retrieves with system information whether the event is to be deleted by the Queue Manager.
     * It is used by the Queue Manager.
     *
     * @return boolean - determines whether the event is to be deleted by the Queue Manager.
     */
    boolean getEventDeleteFlag();

    /**
     * Sets with system information whether the event is to be deleted by the Queue Manager.
     * It is used by the Queue Manager.
     * @return void
     */
    void setEventDeleteFlag(boolean deleteFlag);

}
