/*
 * Holds one workflow's properties as plain fields; each setter stores its argument unchanged and
 * each getter returns it, with no checks or conversions between fields.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;

/**
 * A workflow of the federated workflow service, started from a workflow template; times are kept as text.
 */
public class CMBWorkFlow implements Serializable
{
    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String newDescription)
    {
        description = newDescription;
    }

    public String getWorkFlowTemplateName()
    {
        return workFlowTemplateName;
    }

    public void setWorkFlowTemplateName(String newWorkFlowTemplateName)
    {
        workFlowTemplateName = newWorkFlowTemplateName;
    }

    /**
     * The state is returned as the raw int the setter received, with no range check; a new object
     * reports 0 until setState is called.
     */
    public int getState()
    {
        return state;
    }

    public void setState(int newState)
    {
        state = newState;
    }

    /**
     * Each time getter returns the stored string exactly as it was set, or null if it was never
     * set; nothing here parses, compares or orders the time values.
     */
    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String newStartTime)
    {
        startTime = newStartTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String newEndTime)
    {
        endTime = newEndTime;
    }

    public String getSuspendTime()
    {
        return suspendTime;
    }

    public void setSuspendTime(String newSuspendTime)
    {
        suspendTime = newSuspendTime;
    }

    public String getModifiedTime()
    {
        return modifiedTime;
    }

    public void setModifiedTime(String newModifiedTime)
    {
        modifiedTime = newModifiedTime;
    }

    public String getStateChangedTime()
    {
        return stateChangedTime;
    }

    public void setStateChangedTime(String newStateChangedTime)
    {
        stateChangedTime = newStateChangedTime;
    }

    public String getNotificationTime()
    {
        return notificationTime;
    }

    public void setNotificationTime(String newNotificationTime)
    {
        notificationTime = newNotificationTime;
    }

    /**
     * The string fields stay null until their setters run.
     */
    private String name;
    private String description;
    private String workFlowTemplateName;
    /**
     * None of the ten fields is transient, so default serialization writes all of them, including
     * nulls.
     */
    private int state;
    private String startTime;
    private String endTime;
    private String suspendTime;
    private String modifiedTime;
    private String stateChangedTime;
    private String notificationTime;
}
