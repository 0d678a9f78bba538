package com.ibm.mm.beans.workflow;

/**
 * This class defines the constants that are related to the WorkFlow.
 */
public interface CMBWorkFlowConstants
{
    /**
     * Status returned by the CMB WorkFlow beans indicating that the operation was
     * executed successfully by the server system.
     */
    public static final int CMB_STATUS_OK                             = 1;

    /**
     * Status returned by the CMB WorkFlow beans indicating that the operation
     * failed at the server system.
     */
    public static final int CMB_STATUS_FAILED                         = 2;

    /**
     * Not Set value - WorkFlow state is not set.
     */
    public static final short CMB_WF_NOTSET = (short) 0;

    /**
     * WorkFlow state Ready value - WorkFlow has the state Ready.
     */
    public static final short CMB_WF_READY = (short) 1;

    /**
     * WorkFlow state Running value - WorkFlow has the state Running.
     */
    public static final short CMB_WF_RUNNING = (short) 2;

    /**
     * WorkFlow state Finished value - WorkFlow has the state Finished.
     */
    public static final short CMB_WF_FINISHED = (short) 4;

    /**
     * WorkFlow state Terminated value - WorkFlow has the state Terminated.
     */
    public static final short CMB_WF_TERMINATED = (short) 8;

    /**
     * WorkFlow state Suspended value - WorkFlow has the state Suspended.
     */
    public static final short CMB_WF_SUSPENDED = (short) 16;

    /**
     * WorkFlow state Terminating value - WorkFlow has the state Terminating.
     */
    public static final short CMB_WF_TERMINATING = (short) 32;

    /**
     * WorkFlow state Suspending value - WorkFlow has the state Suspending.
     */
    public static final short CMB_WF_SUSPENDING = (short) 64;

    /**
     * WorkFlow state Deleted value - WorkFlow has the state Deleted.
     */
    public static final short CMB_WF_DELETED = (short) 128;

    /**
     * Not Set value - WorkItem state is not set.
     */
    public static final short CMB_WI_NOTSET = (short) 0;

    /**
     * WorkItem state Ready value - WorkItem has the state Ready.
     */
    public static final short CMB_WI_READY = (short) 1;

    /**
     * WorkItem state Running value - WorkItem has the state Running.
     */
    public static final short CMB_WI_RUNNING = (short) 2;

    /**
     * WorkItem state Finished value - WorkItem has the state Finished.
     */
    public static final short CMB_WI_FINISHED = (short) 4;

    /**
     * WorkItem state Terminated value - WorkItem has the state Terminated.
     */
    public static final short CMB_WI_TERMINATED = (short) 8;

    /**
     * WorkItem state Suspended value - WorkItem has the state Suspended.
     */
    public static final short CMB_WI_SUSPENDED = (short) 16;

    /**
     * WorkItem state Disabled value - WorkItem has the state Disabled.
     */
    public static final short CMB_WI_DISABLED = (short) 32;

    /**
     * WorkItem state Checked-Out value - WorkItem has the state Checked-Out.
     */
    public static final short CMB_WI_CHECKEDOUT = (short) 64;

    /** 
     * WorkItem state InError value - WorkItem has the state InError.
     */
    public static final short CMB_WI_INERROR = (short) 128;

    /**
     * WorkItem state Executed value - WorkItem has the state Executed.
     */
    public static final short CMB_WI_EXECUTED = (short) 256;

    /**
     * WorkItem state Planning value - WorkItem has the state Planning.
     */
    public static final short CMB_WI_PLANNING = (short) 512;

    /**
     * WorkItem state Force-Finished value - WorkItem has the state Force-Finished.
     */
    public static final short CMB_WI_FORCEFINISHED = (short) 1024;

    /**
     * WorkItem state Deleted value - WorkItem has the state Deleted.
     */
    public static final short CMB_WI_DELETED = (short) 4096;

    /**
     * WorkItem state Terminating value - WorkItem has the state Terminating.
     */
    public static final short CMB_WI_TERMINATING = (short) 8192;

    /**
     * WorkItem state Suspending value - WorkItem has the state Suspending.
     */
    public static final short CMB_WI_SUSPENDING = (short) 16384;

    /**
     * Not Set value - WorkProcess node state is not set.
     */
    public static final short CMB_WPN_NOTSET = (short) 0;

    /**
     * WorkProcess node state Ready value - WorkProcess node has the state Ready.
     */
    public static final short CMB_WPN_READY = (short) 1;

    /**
     * WorkProcess node state Running value - WorkProcess node has the state Running.
     */
    public static final short CMB_WPN_RUNNING = (short) 2;

    /**
     * WorkProcess node state Finished value - WorkProcess node has the state Finished.
     */
    public static final short CMB_WPN_FINISHED = (short) 4;

    /**
     * WorkProcess node state Terminated value - WorkProcess node has the state Terminated.
     */
    public static final short CMB_WPN_TERMINATED = (short) 8;

    /**
     * WorkProcess node state Suspended value - WorkProcess node has the state Suspended.
     */
    public static final short CMB_WPN_SUSPENDED = (short) 16;

    /**
     * WorkProcess node state Terminating value - WorkProcess node has the state Terminating.
     */
    public static final short CMB_WPN_TERMINATING = (short) 32;

    /**
     * WorkProcess node state Suspending value - WorkProcess node has the state Suspending.
     */
    public static final short CMB_WPN_SUSPENDING = (short) 64;

    /**
     * WorkProcess node state Deleted value - WorkProcess node has the state Deleted.
     */
    public static final short CMB_WPN_DELETED = (short) 128;

    /**
     * WorkNotification type WORKITEM value.
     */
    public static final short CMB_WN_TYPE_WORKITEM = (short) 1;

    /**
     * WorkNotification type NOTSET value.
     */
    public static final short CMB_WN_TYPE_NOTSET = 0;

    /**
     * WorkNotification type PROCESSINSTANCENOTIFICATION value.
     */
    public static final short CMB_WN_TYPE_PROCESSINSTANCENOTIFICATION = (short) 3;

    /**
     * WorkNotification type FIRSTACTIVITYINSTANCENOTIFICATION value.
     */
    public static final short CMB_WN_TYPE_FIRSTACTIVITYINSTANCENOTIFICATION = (short) 4;

    /**
     * WorkNotification type SECONDACTIVITYINSTANCENOTIFICATION value.
     */
    public static final short CMB_WN_TYPE_SECONDACTIVITYINSTANCENOTIFICATION = (short) 5;

    /**
     * WorkNotification Reason NOTSET for this workitem value.
     */
    public static final short CMB_WN_RECEIVE_REASON_NOTSET = (short) 0;

    /**
     * WorkNotification Reason NORMAL for this workitem value.
     */
    public static final short CMB_WN_RECEIVE_REASON_NORMAL = (short) 1;

    /**
     * WorkNotification Reason SUBSTITUTE for this workitem value.
     */
    public static final short CMB_WN_RECEIVE_REASON_SUBSTITUTE = (short) 2;

    /**
     * WorkNotification Reason PROCESSADMINISTRATOR for this workitem value.
     */
    public static final short CMB_WN_RECEIVE_REASON_PROCESSADMINISTRATOR = (short) 3;

    /**
     * WorkNotification Reason SYSTEMADMINISTRATOR for this workitem value.
     */
    public static final short CMB_WN_RECEIVE_REASON_SYSTEMADMINISTRATOR = (short) 4;

    /**
     * WorkNotification Reason BYTRANSFER for this workitem value.
     */
    public static final short CMB_WN_RECEIVE_REASON_BYTRANSFER = (short) 5;

    /**
     * WorkList maximum results value.
     */
    public static final short CMB_WL_MAX_RESULTS = (short) -1;

    /**
     * Constant value for ICM NotifyFilter -- work items on which Notifications have
     * NOT been sent should be returned 
     */
    public static final int CMB_ICM_DR_SELECTION_FILTER_NO = 0;

    /**
     * Constant value for ICM NotifyFilter -- work items on which Notification have
     * been sent should be returned
     */
    public static final int CMB_ICM_DR_SELECTION_FILTER_YES = 1;

    /**
     * Constant value for ICM NotifyFilter -- work items with or without Notifications
     * sent should be returned
     */
    public static final int CMB_ICM_DR_SELECTION_FILTER_EITHER = 2;

    /**
     * Constant value for ICM selectionOrder -- work items should be ordered by
     * priority of the work item
     */
    public static final int CMB_ICM_DR_SELECTION_ORDER_PRIORITY = 0;

    /**
     * Constant value for ICM selectionOrder -- work items should be ordered by the
     * receive time of the work item
     */
    public static final int CMB_ICM_DR_SELECTION_ORDER_TIME = 1;

    /**
     * Constant value for ICM workNodeList -- START node
     */
    public static final String CMB_ICM_DR_START_NODE = "START";

    /**
     * Constant value for ICM workNodeList -- END node
     */
    public static final String CMB_ICM_DR_END_NODE = "END";

    /**
     * Constant value for ICM NodeContainerVarType -- Container Variable is type
     * character string
     */
    public static final int CMB_ICM_DR_WNV_TYPE_CHARACTER = 0;

    /**
     * Constant value for ICM NodeContainerVarType -- Container Variable is type
     * integer
     */
    public static final int CMB_ICM_DR_WNV_TYPE_INTEGER = 1;

    /**
     * Constant value for ICM NodeContainerVarType -- Container Variable is type
     * timestamp
     */
    public static final int CMB_ICM_DR_WNV_TYPE_TIMESTAMP = 2;

    /**
     * Constant value for ICM WorkNodeType -- base type for workflow node
     */
    public static final int CMB_ICM_DR_WB_NODE_TYPE = 0;

    /**
     * Constant value for ICM WorkNodeType -- control node type for workflow node
     */
    public static final int CMB_ICM_DR_CP_NODE_TYPE = 1;

    /**
     * Constant value for ICM WorkNodeType -- split node type for workflow node
     */
    public static final int CMB_ICM_DR_SPLIT_NODE_TYPE = 2;

    /**
     * Constant value for ICM WorkNodeType -- join node type for workflow node
     */
    public static final int CMB_ICM_DR_JOIN_NODE_TYPE = 3;

    /**
     * Constant value for ICM WorkNodeType -- base activity node type for workflow
     * node
     */
    public static final int CMB_ICM_DR_BA_NODE_TYPE = 6;

    /**
     * Constant value for ICM WorkNodeType -- data process node type for workflow
     * node
     */
    public static final int CMB_ICM_DR_DP_NODE_TYPE = 4;

    /**
     * Constant value for ICM WorkNodeType -- subprocess node type for workflow node
     */
    public static final int CMB_ICM_DR_SUB_PROCESS_NODE_TYPE = 5;

    /**
     * Constant value for ICM SearchTimingFlag -- perform search by comparing against
     * 'starts with'
     */
    public static final int CMB_ICM_PROCESS_NAME_STARTS_WITH = 0;

    /**
     * Constant value for ICM SearchTimingFlag -- perform search by comparing against
     * 'ends with'
     */
    public static final int CMB_ICM_PROCESS_NAME_ENDS_WITH = 1;

    /**
     * Constant value for ICM ActionId -- 'Start on Process' action string
     */
    public static final String CMB_ICM_ACTION_START_ON_PROCESS = "CMclient_Start on Process";

    /**
     * Constant value for ICM ActionId -- 'Remove from Process' action string
     */
    public static final String CMB_ICM_ACTION_REMOVE_FROM_PROCESS = "CMclient_Remove from Process";

    /**
     * Constant value for ICM ActionId -- 'Change Process' action string
     */
    public static final String CMB_ICM_ACTION_CHANGE_PROCESS = "CMclient_Change Process";

    /**
     * Constant value for ICM ActionId -- 'Change Priority' action string
     */
    public static final String CMB_ICM_ACTION_CHANGE_PRIORITY = "CMclient_Change Priority";

    /**
     * Constant value for ICM ActionId -- 'View Process info' action string
     */
    public static final String CMB_ICM_ACTION_VIEW_PROCESS_INFO = "CMclient_View Process info";

    /**
     * Constant value for ICM ActionId -- 'View Process Variables' action string
     */
    public static final String CMB_ICM_ACTION_VIEW_PROCESS_VARIABLES = "CMclient_View Process Variables";

    /**
     * Constant value for ICM ActionId -- 'Change Owner' action string
     */
    public static final String CMB_ICM_ACTION_CHANGE_OWNER = "CMclient_Change Owner";

    /**
     * Constant value for ICM ActionId -- 'Suspend' action string
     */
    public static final String CMB_ICM_ACTION_SUSPEND = "CMclient_Suspend";

    /**
     * Constant value for ICM ActionId -- 'Resume' action string
     */
    public static final String CMB_ICM_ACTION_RESUME = "CMclient_Resume";
}
