/*
 * Holds a workflow template's name, description and two times as plain fields that the setters
 * store unchanged and the getters return as is.
 */
package com.ibm.mm.beans.workflow;

import java.io.Serializable;

/**
 * A workflow template of the federated workflow service; times are kept as text.
 */
public class CMBWorkFlowTemplate implements Serializable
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

    public String getCreationTime()
    {
        return creationTime;
    }

    public void setCreationTime(String newCreationTime)
    {
        creationTime = newCreationTime;
    }

    public String getModificationTime()
    {
        return modificationTime;
    }

    public void setModificationTime(String newModificationTime)
    {
        modificationTime = newModificationTime;
    }

    /**
     * All four fields start null, and none is transient, so default serialization writes each one
     * whether or not it was set.
     */
    private String name;
    private String description;
    private String creationTime;
    private String modificationTime;
}
