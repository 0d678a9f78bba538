package com.ibm.mm.sdk.common;

/**
 * Used to contain information about the event that triggered the status change.
 */
public interface dkWorkFlowCollectionPoint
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
     * Gets the name of the activity process definition for which the Collection Point is declared.
     * Collection Point concerns a middleware process. It is not related to the workflow
     * process definition.
     * @return String - the Name of the activity.
     */
    String getActivityName();

    /**
     * Sets the name of the activity process definition for which the Collection Point is declared.
     * Collection Point concerns a middleware process. It is not related to the workflow
     * process definition.
     *
     * @param actName (String) - name of the activity process definition
     * @return void
     */
    void setActivityName(String actName);

    /**
     * Gets the name of the event test string associated with the Collection Point.
     * When a Queue Manager matches the event to a subscribed event associated with this
     * Collection Point, then it evaluates the value returned by this method which contains
     * the name of the method that defines an event test.
     *
     * @return  class and method name which defines the Event Test
     */
    String getEventTest();

    /**
     * Sets the name of the event test class and method for this Collection Point.
     *
     * @param eventTest -(String) description of the Event Test.
     * @return void
     */
    void setEventTest(String eventTest);

    /**
     * Sets the ID of the workflow activity implementation.
     * Used to resume activity when the event Collection Point occurs.
     *
     * @param wfActImplCorrID workflow activity implementation id
     * @return void
     */
    void setActImplCorrID(String wfActImplCorrID);

    /**
     * Retrieves to which workflow activity implementation this event corresponds.
     * @return String the Activity Implementation Correlator (ID).
     */
    String getActImplCorrID();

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
     * Retrieves with system information whether the Collection Point is to be deleted.
     * It is used by the Queue Manager.
     *
     * @return boolean - determines whether the Collection Point is to be deleted.
     */
    boolean getEventDeleteFlag();

    /**
     * Sets with system information whether the Collection Point is to be deleted.
     * It is used by the Queue Manager.
     *
     * @return void
     */
    void setEventDeleteFlag(boolean deleteFlag);

}
