/*
 * Holds one notification's properties as plain fields; setters store their arguments unchanged and
 * getters return them, with no validation of single fields or between related fields.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;

/**
 * A notification of the federated workflow service about a workflow or an activity; times are kept as text.
 */
public class CMBWorkNotification implements Serializable
{
    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }

    /**
     * The type, state, priority and receiveReason values are raw ints with no range check; each
     * reads 0 until its setter runs.
     */
    public int getType()
    {
        return type;
    }

    public void setType(int newType)
    {
        type = newType;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int newState)
    {
        state = newState;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int newPriority)
    {
        priority = newPriority;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String newOwner)
    {
        owner = newOwner;
    }

    /**
     * The item id is kept as an opaque string; nothing here ties it to an item or checks its form.
     */
    public String getItemId()
    {
        return itemId;
    }

    public void setItemId(String newItemId)
    {
        itemId = newItemId;
    }

    /**
     * Only the template's name is stored, as a string; no template object is referenced.
     */
    public String getWorkFlowTemplateName()
    {
        return workFlowTemplateName;
    }

    public void setWorkFlowTemplateName(String newWorkFlowTemplateName)
    {
        workFlowTemplateName = newWorkFlowTemplateName;
    }

    public String getActivityDescription()
    {
        return activityDescription;
    }

    public void setActivityDescription(String newActivityDescription)
    {
        activityDescription = newActivityDescription;
    }

    /**
     * The five time getters return the string given to their setter, or null; no order among the
     * creation, start, modification, notification and received times is enforced.
     */
    public String getCreationTime()
    {
        return creationTime;
    }

    public void setCreationTime(String newCreationTime)
    {
        creationTime = newCreationTime;
    }

    public String getNotificationTime()
    {
        return notificationTime;
    }

    public void setNotificationTime(String newNotificationTime)
    {
        notificationTime = newNotificationTime;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setStartTime(String newStartTime)
    {
        startTime = newStartTime;
    }

    public String getModificationTime()
    {
        return modificationTime;
    }

    public void setModificationTime(String newModificationTime)
    {
        modificationTime = newModificationTime;
    }

    public String getReceivedTime()
    {
        return receivedTime;
    }

    public void setReceivedTime(String newReceivedTime)
    {
        receivedTime = newReceivedTime;
    }

    public int getReceiveReason()
    {
        return receiveReason;
    }

    public void setReceiveReason(int newReceiveReason)
    {
        receiveReason = newReceiveReason;
    }

    /**
     * None of the fourteen fields is transient, so default serialization writes all of them,
     * including nulls and zeros.
     */
    private String name;
    private int type;
    private int state;
    private int priority;
    private String owner;
    private String itemId;
    private String workFlowTemplateName;
    private String activityDescription;
    private String creationTime;
    private String notificationTime;
    private String startTime;
    private String modificationTime;
    private String receivedTime;
    private int receiveReason;
}
