package com.ibm.mm.beans.workflow;

import com.ibm.mm.beans.CMBConnection;

import java.io.Serializable;

/**
 * This class holds the selection criteria used to retrieve work items in the form of work item
 * queues: selection order, selection filters, maximum result count, process and work node names.
 */
public class CMBWorkListICM implements Serializable
{
    // =================================================================
    // Public Methods
    // =================================================================


    /***
     * Set selectionOrder attribute in the worklist
     * 
     * @param order
     *        the order to set the workitems -- either by priority or time
     * @return void
     */
    @SuppressWarnings("nls")
    public void setSelectionOrder(int order)
    {
        // The value is not checked. CMB_ICM_DR_SELECTION_ORDER_PRIORITY (0, the default) and
        // CMB_ICM_DR_SELECTION_ORDER_TIME (1) are the defined orders.
        selectionOrder = order;
    }


    /***
     * Get selectionOrder attribute of the worklist
     * 
     * @return the selectionOrder attribute
     */
    public int getSelectionOrder()
    {
        return selectionOrder;
    }


    /***
     * Get selectionFilterOnNotify attribute of the worklist
     * 
     * @return the selectionFilterOnNotify attribute
     */
    public int getSelectionFilterOnNotify()
    {
        return selectionFilterOnNotify;
    }


    /***
     * Sets the selectionFilterOnOwner attribute in the worklist.
     * Not for client use.
     * 
     * @return void
     */
    protected void setSelectionFilterOnOwner(int selection)
    {
        // This setter is protected, so only this package and subclasses can change the owner
        // filter. Clients can only read it.
        this.selectionFilterOnOwner = selection;
    }


    /***
     * Get selectionFilterOnOwner attribute of the worklist
     * 
     * @return the selectionFilterOnOwner attribute
     */
    public int getSelectionFilterOnOwner()
    {
        return selectionFilterOnOwner;
    }


    /***
     * Sets selectionFilterOnNotify attribute in the worklist
     * 
     * @param selection
     *        the filter state to set the workitems to -- either to return items which have or do
     *        not have notification records
     * @return void
     */
    @SuppressWarnings("nls")
    public void setSelectionFilterOnNotify(int selection)
    {
        // The value is not checked. It should be CMB_ICM_DR_SELECTION_FILTER_NO (0, the default),
        // _YES (1) or _EITHER (2).
        selectionFilterOnNotify = selection;
    }


    /***
     * Sets selectionFilterOnSuspend attribute in the worklist
     * 
     * @param selection
     *        the filter state to set the workitems to -- either to return suspend, not-suspend or
     *        either kind of work items
     * @return void
     */
    @SuppressWarnings("nls")
    public void setSelectionFilterOnSuspend(int selection)
    {
        // The suspend filter is stored as given, with no range check. Its default is 0.
        selectionFilterOnSuspend = selection;
    }


    /***
     * Get the current value of the Suspend state on the worklist
     * 
     * @return the Filter State Suspend attribute
     */
    public int getSelectionFilterOnSuspend()
    {
        return selectionFilterOnSuspend;
    }


    /***
     * Sets the max number of work items to return attribute of the worklist
     * 
     * @param max
     *        Max number of work items to retreive if set
     * @return void
     */
    public void setMaxResult(int max)
    {
        // The maximum is stored as given, with no range check. Its default is 0.
        maxResult = max;
    }


    /***
     * Get the maximum number of workitems to return
     * 
     * @return the max number of workitems to return
     */
    public int getMaxResult()
    {
        return maxResult;
    }


    /**
     * Get the name of the process to get work items for
     * 
     * @return the name of the process to get work items for
     */
    public String getPidString()
    {
        return pidString;
    }


    /**
     * Set the name of the process to get work items for
     * 
     * @param pid
     *        the pid string to set to get workitems for
     */
    public void setPidString(String pid)
    {
        pidString = pid;
    }


    /***
     * Gets the list of WorkNode names to retreive work items for.
     * 
     * @return WorkNode names to retreive work items for.
     */
    public String[] getWorkNodeNames()
    {
        // This returns the stored array itself, so changes made by the caller alter this
        // worklist's node names.
        return workNodeNames;
    }


    /***
     * Sets the list of WorkNode names to retreive work items for.
     * 
     * @param names
     *        (a list of Strings to use to retrieve work items)
     * @return void
     */
    public void setWorkNodeNames(String[] names)
    {
        // The array is kept by reference, not copied. CMB_ICM_DR_START_NODE and
        // CMB_ICM_DR_END_NODE are the defined names for the start and end nodes.
        workNodeNames = names;
    }


    /***
     * Obtains the ACL name specified in the setACLName method.
     * 
     * @return ACL name as a String (null if not being used)
     */
    public String getACLName()
    {
        return aclName;
    }


    /***
     * Specify an ACL name.
     * 
     * @param acl
     *        Name (a String) to use for ACL comparison
     * @return void
     */
    public void setACLName(String acl)
    {
        aclName = acl;
    }


    /***
     * Sets the name associated with this worklist
     * 
     * @param name
     *        The name to associate with this worklist
     */
    public void setName(String name)
    {
        this.name = name;
    }


    /***
     * Gets the name associated with this worklist
     * 
     * @return the name as a String
     */
    public String getName()
    {
        return name;
    }


    /***
     * Sets the description field that is associated with this WorkList.
     * 
     * @param newDescription
     *        the new value of the locale variable description
     * @return void
     */
    public void setDescription(String newDescription)
    {
        this.description = newDescription;
    }


    /***
     * Retreives the description that is associated with this WorkList.
     * 
     * @return the description as a String
     */
    public String getDescription()
    {
        return description;
    }


    // =================================================================
    // Internal Methods
    // =================================================================

    /**
     * setConnection defines the connection this WorkList will use to communicate with the workflow
     * system.
     * 
     * @param connBean
     *        the connection that this CMBWorkListICM will use
     * @return void
     */
    public void setConnection(CMBConnection connBean)
    {
        // Only the connection is stored here. Because it is transient, a deserialized worklist
        // needs it set again.
        this.connBean = connBean;
    }


    /**
     * getConnection retrieves the connection that this WorkList is using.
     * 
     * @return the connection for this CMBWorkListICM as set by setConnection and used for
     *         client-server communications
     */
    public CMBConnection getConnection()
    {
        return this.connBean;
    }


    // =================================================================
    // Private Variables
    // =================================================================
    private int selectionOrder = 0;

    private int selectionFilterOnNotify = 0;

    private int selectionFilterOnSuspend = 0;

    private int selectionFilterOnOwner = 0;

    private int maxResult = 0;

    private String description = null;

    private String name = null;

    private String pidString = null;

    private String aclName = null;

    private String[] workNodeNames = null;

    /**
     * This field is transient, so it is not written with the worklist and is null after
     * deserialization.
     */
    private transient CMBConnection connBean = null;

    private static final String ibmid = "Licensed Materials - Property of Example Vendor\nExample Vendor Content Portal  for Multiplatforms V8.1 (program number 0000-X00)\n(c ) Copyright Example Vendor Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor Corporation";
}
