package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;

import java.io.Serializable;

/**
 * This class represents a workitem that has been delegated to an owner. The container of a
 * workitem is looked up by workflow name, node name and owner.
 */

@SuppressWarnings("nls")
public class CMBWorkItem implements Serializable
{
    // **********************************************************************
    // Constructors / Destructor
    // **********************************************************************

    /**
     * Class Constructor
     */
    public CMBWorkItem() throws Exception
    {
        // There is no setup here. The connection, names and owner must be set through the setters
        // before getContainer can retrieve anything.
        super();
    }

    // **********************************************************************
    // Resource Manager Access Methods
    // **********************************************************************

    /**
     * Gets the node name of this workitem.
     * 
     * @return the node name as a String
     */
    public String getNodeName()
    {
        return nodeName;
    }

    /**
     * Sets the node name for this workitem.
     * 
     * @param newNodeName the node name
     * @return void
     */
    public void setNodeName(String newNodeName)
    {
        nodeName = newNodeName;
    }

    /**
     * Gets the activity description of this workitem.
     * 
     * @return the activity description as a String
     */
    public String getActivityDescription()
    {
        return activityDescription;
    }

    /**
     * Sets the activity description value.
     * 
     * @param newActivityDescription the activity description
     * @return void
     */
    public void setActivityDescription(String newActivityDescription)
    {
        activityDescription = newActivityDescription;
    }

    /**
     * setOwner defines the owner for this workitem.
     * 
     * @param newOwner the owner's login id
     * @return void
     */
    public void setOwner(String newOwner)
    {
        owner = newOwner;
    }

    /**
     * getOwner retrieves the value of the owner field. This property does not require a server call.
     * 
     * @return the owner's login id as a String
     */
    public String getOwner()
    {
        return owner;
    }

    /**
     * Sets the workflow name for this workitem.
     * 
     * @param newName the workflow name
     * @return void
     */
    public void setWorkFlowName(String newName)
    {
        workFlowName = newName;
    }

    /**
     * Gets the workflow name for this workitem. This property does not require a server call.
     * 
     * @return the workflow name associated with this workitem.
     */
    public String getWorkFlowName()
    {
        return workFlowName;
    }

    /**
     * Gets the state of this workitem.
     * 
     * @return the state of the workitem
     */
    public int getState()
    {
        // The value is whatever was last set. The default of 0 matches CMB_WI_NOTSET, and the
        // other CMB_WI_ states are distinct powers of two.
        return wiState;
    }

    /**
     * Sets the state of this workitem.
     * 
     * @param newWFState the state of the workitem
     * @return void
     */
    public void setState(int newWFState)
    {
        this.wiState = newWFState;
    }

    /**
     * Gets the priority.
     * 
     * @return the priority
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * Sets the priority of this workitem.
     * 
     * @param newPriority the new value of the priority variable
     * @return void
     */
    public void setPriority(int newPriority)
    {
        this.priority = newPriority;
    }

    /**
     * Sets the workitem creation time.
     * 
     * @param newCreationTime the actual created time by WF system
     * @return void
     */
    public void setCreationTime(String newCreationTime)
    {
        // Creation, modification, notification and start times are kept as the strings the
        // workflow system supplies. They are never parsed here.
        creationTime = newCreationTime;
    }

    /**
     * Retrieves the workitem creation time. If not set, a null will be returned
     * 
     * @return the actual created time by WF system
     */
    public String getCreationTime()
    {
        return creationTime;
    }

    /**
     * Sets the workitem modification time.
     * 
     * @param newModTime the actual modified time by WF system
     * @return void
     */
    public void setModificationTime(String newModTime)
    {
        modificationTime = newModTime;
    }

    /**
     * Retrieves the workitem modification time. If not set, a null will be returned
     * 
     * @return the actual modification time by WF system
     */
    public String getModificationTime()
    {
        return modificationTime;
    }

    /**
     * Gets the container of this workitem, retrieving it on first use.
     * 
     * @return a CMBWorkFlowContainer object contained in this workitem
     */
    public CMBWorkFlowContainer getContainer() throws CMBException
    {
        // The container is fetched from the server at most once. Later calls return the cached
        // value, even when that value is null.
        if (!isContainerRetrieved)
        {
            // setConnection must have been called first. Because connBean is transient, a
            // deserialized item needs its connection set again before its first retrieval.
            container = retrieveContainer();
            // This is reached only after a successful retrieval. If retrieveContainer throws, the
            // flag stays false and the next call tries again.
            isContainerRetrieved = true;
        }
        return container;
    }

    /**
     * setContainerRetrieved defines whether the container of this workitem has been retrieved
     * yet.
     * 
     * @param isContainerRetrieved true indicates that the container has been retrieved
     * @return void
     */
    public void setContainerRetrieved(boolean isContainerRetrieved)
    {
        // Passing false makes the next getContainer fetch again from the server. Passing true
        // makes it return the current field, which is null if nothing was retrieved.
        this.isContainerRetrieved = isContainerRetrieved;
    }

    /**
     * isContainerRetrieved retrieves the information defining whether the container of this
     * workitem has been retrieved yet.
     * 
     * @return true indicates that the container has been retrieved
     */
    public boolean isContainerRetrieved()
    {
        return isContainerRetrieved;
    }

    // **********************************************************************
    // Private methods
    // **********************************************************************
    private CMBWorkFlowContainer retrieveContainer() throws CMBException
    {
        // The container is looked up by workflow name, node name and owner. All three should be
        // set before the first getContainer call.
        return connBean.getWorkFlowQueryService().getContainer(workFlowName, nodeName, owner);
    }

    /**
     * Gets the notification time for a work notification instance.
     * 
     * @return the notification time
     */
    public String getNotificationTime()
    {
        return notificationTime;
    }

    /**
     * Sets the notification time.
     * 
     * @param notification the notification time
     * @return void
     */
    public void setNotificationTime(String notification)
    {
        notificationTime = notification;
    }

    /**
     * Gets the start time for this workItem.
     * 
     * @return the start time
     */
    public String getStartTime()
    {
        return startTime;
    }

    /**
     * Sets the start time for this workItem.
     * 
     * @param startTime the start time
     * @return void
     */
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

    /**
     * setConnection defines the connection this workitem will use to communicate with the workflow
     * system.
     * 
     * @param connBean the connection that this CMBWorkItem will use
     * @return void
     */
    public void setConnection(CMBConnection connBean)
    {
        this.connBean = connBean;
    }

    /**
     * getConnection retrieves the connection that this workItem is using.
     * 
     * @return the connection for this CMBWorkItem as set by setConnection and used for
     *         client-server communications
     */
    public CMBConnection getConnection()
    {
        return this.connBean;
    }

    // **********************************************************************
    // Private members
    // **********************************************************************
    private transient CMBConnection connBean = null;

    /**
     * The container is serialized with the item. A deserialized item that had already retrieved
     * its container can return it without a connection.
     */
    private CMBWorkFlowContainer container = null;

    private int wiState;

    private int priority;

    private String owner = null;

    private boolean isContainerRetrieved = false;

    private String nodeName = null;

    private String notificationTime = null;

    private String modificationTime = null;

    private String creationTime = null;

    private String startTime = null;

    private String workFlowName = null;

    private String activityDescription = null;

    private static final String ibmid = "Licensed Materials - Property of Example Vendor\nExample Vendor Content Portal  for Multiplatforms V8.1 (program number 0000-X00)\n(c ) Copyright Example Vendor Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor Corporation";
}
