package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * This class is used to contain CMBWorkItems and work notifications of a named work list. The
 * items are retrieved through the work flow query service of the connection on first use.
 */
@SuppressWarnings("nls")
public class CMBWorkList implements Serializable
{
    // =================================================================
    // Public Methods
    // =================================================================

    /**
     * Sets the name associated with this worklist
     * 
     * @param name The name to associate with this worklist
     * @return void
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Gets the name associated with this worklist
     * 
     * @return the name as a String
     */
    public String getName()
    {
        return name;
    }

    /**
     * Specify an ACL name.
     * 
     * @param aclName Name (a String) to use for ACL comparison
     * @return void
     */
    public void setACLName(String aclName)
    {
        this.aclName = aclName;
    }

    /**
     * Obtains the ACL name specified in the setACLName method.
     * 
     * @return ACL name as a String (null if not being used)
     */
    public String getACLName()
    {
        return aclName;
    }

    /**
     * Sets the owner of the WorkItems in the worklist.
     * 
     * @param newOwner The new owner login id
     * @return void
     */
    public void setOwner(String newOwner)
    {
        this.owner = newOwner;
    }

    /**
     * Gets the owner of the WorkItems in the worklist.
     * 
     * @return the current owner of the WorkItems in the worklist
     */
    public String getOwner()
    {
        return owner;
    }

    /**
     * Specifies a threshold for the number of work items to retrieve.
     * 
     * @param newThreshold the new value of the locale variable threshold
     * @return void
     */
    public void setThreshold(int newThreshold)
    {
        this.threshold = newThreshold;
    }

    /**
     * Gets the current threshold value.
     * 
     * @return the threshold
     */
    public int getThreshold()
    {
        return threshold;
    }

    /**
     * Sets the filter string (a where clause type string).
     * 
     * @param newFilter A filter variable to use to retrieve work items
     * @return void
     */
    public void setFilter(String newFilter)
    {
        this.filter = newFilter;
    }

    /**
     * Retrieve the filter to be used to retrieve work items for this worklist
     * 
     * @return the filter (in String format) currently being used for this WorkList.
     */
    public String getFilter()
    {
        return filter;
    }

    /**
     * Sets the sort string used to specify how the work items are to be sorted.
     * 
     * @param newSort the new value of the locale variable sortCriteria
     * @return void
     */
    public void setSortCriteria(String newSort)
    {
        this.sortCriteria = newSort;
    }

    /**
     * Gets the SortCriteria for this WorkList.
     * 
     * @return the sort criteria that is being used for this WorkList
     */
    public String getSortCriteria()
    {
        return sortCriteria;
    }

    /**
     * Sets the description field that is associated with this WorkList.
     * 
     * @param newDescription the new value of the locale variable description
     * @return void
     */
    public void setDescription(String newDescription)
    {
        this.description = newDescription;
    }

    /**
     * Retreives the description that is associated with this WorkList.
     * 
     * @return the description as a String
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Returns a collection of CMBWorkItems -- if not already retrieved from the WF system, then
     * it will retrieve the current list.
     * 
     * @return a Collection of all CMBWorkItems
     */
    public Collection getWorkItems() throws CMBException
    {
        // Work items are fetched once and then cached. Call setWorkItemsRetrieved(false) to force
        // a fresh fetch on the next call.
        if (!isWorkItemsRetrieved)
        {
            // This needs setConnection first, because workFlowQueryService is transient and stays
            // null until it is set. An exception here leaves the flag false, so the next call
            // retries.
            workItemList = retrieveWorkItems();
            isWorkItemsRetrieved = true;
        }
        return workItemList;
    }

    /**
     * Returns a collection of WorkNotifications -- if not already retrieved from the WF system,
     * then it will retrieve the current list.
     * 
     * @return a Collection of WorkNotifications.
     */
    public Collection getWorkNotifications() throws CMBException
    {
        if (!isWorkNotificationsRetrieved)
        {
            workNotificationList = retrieveWorkNotificationList();
            isWorkNotificationsRetrieved = true;
        }
        return workNotificationList;
    }

    /**
     * Returns the number of CMBWorkItems -- if not already retrieved from the WF system, then it
     * will retrieve the current list.
     * 
     * @return the number of work items
     */
    public int getWorkItemsSize() throws CMBException
    {
        // This follows the same caching as getWorkItems. A null list from the server is counted as
        // 0 rather than failing.
        if (isWorkItemsRetrieved)
        {
            if (workItemList == null)
                return 0;
            else
                return workItemList.size();
        } else
        {
            try
            {
                workItemList = retrieveWorkItems();
            } catch (Exception cmb)
            {
                // Unlike getWorkItems, any failure is wrapped here with code 12. The message is
                // the localized text followed by ":" and the cause, for example
                // "**MissingResource**:" plus the cause if the key is absent.
                String msg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR_WORK_ITEM_SIZE") + ":" + cmb.toString();
                throw new CMBException(msg, 12, cmb);
            }
            // The flag is set only after a successful fetch, so a failed size request leaves the
            // list to be fetched again.
            isWorkItemsRetrieved = true;
            if (workItemList == null)
                return 0;
            else
                return workItemList.size();
        }
    }

    /**
     * Returns the number of work notifications -- if not already retrieved from the WF
     * system, then it will retrieve the current list.
     * 
     * @return the number of work notifications
     */
    public int getWorkNotificationsSize() throws CMBException
    {
        // This mirrors getWorkItemsSize for notifications, also counting a null list as 0.
        if (isWorkNotificationsRetrieved)
        {
            if (workNotificationList == null)
                return 0;
            else
                return workNotificationList.size();
        } else
        {
            try
            {
                workNotificationList = retrieveWorkNotificationList();
            } catch (Exception cmb)
            {
                String msg = CMBWorkFlowResourceCenter.getMessageString("MID_WF_SERVER_ERROR") + ":" + cmb.toString();
                throw new CMBException(msg, 12, cmb);
            }
            isWorkNotificationsRetrieved = true;
            if (workNotificationList == null)
                return 0;
            else
                return workNotificationList.size();
        }
    }

    /**
     * Sets the value of the workNotifications for this WorkList.
     * 
     * @param newNotificationList (a Collection to use for notifications)
     * @return void
     */
    public void setWorkNotifications(Collection newNotificationList)
    {
        // This does not mark the notifications as retrieved. Unless
        // setWorkNotificationsRetrieved(true) is also called, the next getWorkNotifications
        // replaces this collection with a server fetch.
        workNotificationList = newNotificationList;
    }

    /**
     * Retrieves the list of work items for this WorkList
     * 
     * @return a collection of WorkItems (for this WorkList)
     */
    private Collection retrieveWorkItems() throws CMBException
    {
        // The query is built only from the list name and checkOutFlag.
        return workFlowQueryService.getWorkItems(name, checkOutFlag);
    }

    /**
     * Defines the value of the checkOutFlag passed along when work items are retrieved. The
     * default is true.
     * 
     * @param newCheckOutFlag a boolean value indicating the type of check-out behavior for
     *                        workitems
     * @return void
     */
    public void setCheckOutFlag(boolean newCheckOutFlag)
    {
        this.checkOutFlag = newCheckOutFlag;
    }

    /**
     * Retrieves the value of the checkOutFlag describing the type of check-out behavior for
     * workitems.
     * 
     * @return a boolean value indicating the type of check-out behavior when workitems are
     *         retrieved
     */
    public boolean getCheckOutFlag(boolean checkOutFlag)
    {
        return this.checkOutFlag;
    }

    /**
     * setWorkNotificationsRetrieved defines whether the Notifications for this worklist have been
     * retrieved yet.
     * 
     * @param notifications true indicates that the notifications have been retrieved
     * @return void
     */
    public void setWorkNotificationsRetrieved(boolean notifications)
    {
        isWorkNotificationsRetrieved = notifications;
    }

    /**
     * isWorkNotificationsRetrieved obtains the isWorkNotificationsRetrieved attribute.
     * 
     * @return the isWorkNotificationsRetrieved as a boolean
     */
    public boolean isWorkNotificationsRetrieved()
    {
        return isWorkNotificationsRetrieved;
    }

    /**
     * setWorkItemsRetrieved defines whether the WorkItems for this worklist have been retrieved
     * from the Server yet.
     * 
     * @param notifications true indicates that the WorkItems have been retrieved
     * @return void
     */
    public void setWorkItemsRetrieved(boolean notifications)
    {
        // Passing false makes the next getWorkItems or getWorkItemsSize call fetch again from the
        // server.
        isWorkItemsRetrieved = notifications;
    }

    /**
     * isWorkItemsRetrieved obtains the isWorkItemsRetrieved attribute.
     * 
     * @return the isWorkItemsRetrieved as a boolean
     */
    public boolean isWorkItemsRetrieved()
    {
        return isWorkItemsRetrieved;
    }

    /**
     * setConnection defines the connection this WorkList will use to communicate with the workflow
     * system.
     * 
     * @param connBean the connection that this CMBWorkList will use
     * @return void
     */
    public void setConnection(CMBConnection connBean)
    {
        // A null connection throws a NullPointerException on the next line before any field
        // changes. Both fields are transient, so this must be called again after deserialization.
        this.connBean = connBean;
        // The query service is taken once here and used for every later retrieval by this list.
        this.workFlowQueryService = connBean.getWorkFlowQueryService();
    }

    /**
     * getConnection retrieves the connection that this WorkList is using.
     * 
     * @return the connection for this CMBWorkList as set by setConnection and used for
     *         client-server communications
     */
    public CMBConnection getConnection()
    {
        return this.connBean;
    }

    // =================================================================
    // Private Methods
    // =================================================================

    /**
     * Retrieves all work notification items for this WorkList.
     * 
     * @return a Collection that contains the Work Notifications
     */
    private Collection retrieveWorkNotificationList() throws CMBException
    {
        return workFlowQueryService.getWorkNotifications(name);
    }

    // =================================================================
    // Private Variables
    // =================================================================
    private transient CMBConnection connBean = null;

    private transient CMBWorkFlowQueryService workFlowQueryService = null;

    /**
     * By default, work items are requested with checkOutFlag set to true.
     */
    private boolean checkOutFlag = true;

    private boolean isWorkItemsRetrieved = false;

    private boolean isWorkNotificationsRetrieved = false;

    /**
     * Both lists start empty, but a retrieval may replace them with null. The size methods account
     * for that.
     */
    private Collection workItemList = new ArrayList();

    private Collection workNotificationList = new ArrayList();

    // Properties
    private String owner = null;

    /**
     * The default of -1 equals CMB_WL_MAX_RESULTS.
     */
    private int threshold = -1;

    @SuppressWarnings("unused")
    private String userid = null;

    private String description = null;

    private String name = null;

    private String aclName = null;

    private String sortCriteria = null;

    private String filter = null;

    private static final String ibmid = "Licensed Materials - Property of Example Vendor\nExample Vendor Content Portal  for Multiplatforms V8.1 (program number 0000-X00)\n(c ) Copyright Example Vendor Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor Corporation";
}
