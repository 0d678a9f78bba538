/*
 * Defines the workflow status codes as shared constants: overall status, workflow states, work
 * item states, process node states, notification types and receive reasons, and ICM connector
 * selection settings. Classes that implement or name this interface all see the same values.
 */
package com.ibm.mm.beans.workflow;

public interface CMBWorkFlowConstants {

        /**
         * Interface fields are implicitly public, static and final, so these compile-time
         * constants are inlined into the classes that use them, and changing a value means
         * recompiling those classes.
         */
        static final int CMB_STATUS_OK = 1;
        static final int CMB_STATUS_FAILED = 2;

        /* workflow constants */
        static final short CMB_WF_NOTSET = 0;
        /**
         * Each state is a distinct power of two, so each has its own bit; for example READY |
         * RUNNING gives 3, and (3 & CMB_WF_RUNNING) != 0 tests for RUNNING.
         */
        static final short CMB_WF_READY = 1;
        static final short CMB_WF_RUNNING = 2;
        static final short CMB_WF_FINISHED = 4;
        static final short CMB_WF_TERMINATED = 8;
        static final short CMB_WF_SUSPENDED = 16;
        static final short CMB_WF_TERMINATING = 32;
        static final short CMB_WF_SUSPENDING = 64;
        static final short CMB_WF_DELETED    	= 128;

        /* work item state constants */
        static final short CMB_WI_NOTSET = 0;
        static final short CMB_WI_READY = 1;
        static final short CMB_WI_RUNNING = 2;
        static final short CMB_WI_FINISHED = 4;
        static final short CMB_WI_TERMINATED = 8;
        static final short CMB_WI_SUSPENDED = 16;
        static final short CMB_WI_DISABLED = 32;
        static final short CMB_WI_CHECKEDOUT = 64;
        static final short CMB_WI_INERROR = 128;
        static final short CMB_WI_EXECUTED = 256;
        static final short CMB_WI_PLANNING = 512;
        static final short CMB_WI_FORCEFINISHED = 1024;
	/**
	 * The work item bits run from 1 to 1024, then skip 2048 and go on to 4096, 0x2000 (8192) and
	 * 0x4000 (16384). All of them still fit below a short's maximum of 32767.
	 */
	static final short CMB_WI_DELETED		= 4096;
        static final short CMB_WI_TERMINATING = (short)0x2000;
        static final short CMB_WI_SUSPENDING = (short)0x4000;


        /* workflow process node instance constants */
        static final short CMB_WPN_NOTSET = 0;
        /**
         * Process node states reuse the same single-bit values as the workflow states, 1 through
         * 128.
         */
        static final short CMB_WPN_READY = 1;
        static final short CMB_WPN_RUNNING = 2;
        static final short CMB_WPN_FINISHED = 4;
        static final short CMB_WPN_TERMINATED = 8;
        static final short CMB_WPN_SUSPENDED = 16;
        static final short CMB_WPN_TERMINATING = 32;
        static final short CMB_WPN_SUSPENDING = 64;
						static final short CMB_WPN_DELETED		= 128;

        /* workflow notification type and receive reason constants */
        static final short CMB_WN_TYPE_NOTSET = 0;
        /**
         * Notification type codes start at 3; 1 and 2 are not assigned in this group.
         */
        static final short CMB_WN_TYPE_PROCESSINSTANCENOTIFICATION = 3;
        static final short CMB_WN_TYPE_FIRSTACTIVITYINSTANCENOTIFICATION = 4;
        static final short CMB_WN_TYPE_SECONDACTIVITYINSTANCENOTIFICATION = 5;
        static final short CMB_WN_RECEIVE_REASON_NOTSET = 0;
        static final short CMB_WN_RECEIVE_REASON_NORMAL = 1;
        static final short CMB_WN_RECEIVE_REASON_SUBSTITUTE = 2;
        static final short CMB_WN_RECEIVE_REASON_PROCESSADMINISTRATOR = 3;
        static final short CMB_WN_RECEIVE_REASON_SYSTEMADMINISTRATOR = 4;
        static final short CMB_WN_RECEIVE_REASON_BYTRANSFER = 5;

static final short CMB_WL_MAX_RESULTS = -1;

        /* ICM connector defines */
        static final short CMB_ICM_DR_SELECTION_FILTER_NO = 0;
        static final short CMB_ICM_DR_SELECTION_FILTER_YES = 1;
        static final short CMB_ICM_DR_SELECTION_FILTER_EITHER = 2;
        /**
         * Order values reuse 0 and 1, which overlap the filter values just above, so a bare number
         * only has meaning when you know which setting it belongs to.
         */
        static final short CMB_ICM_DR_SELECTION_ORDER_PRIORITY = 0;
        static final short CMB_ICM_DR_SELECTION_ORDER_TIME = 1;
        static final String CMB_ICM_DR_START_NODE = "START";
        static final String CMB_ICM_DR_END_NODE = "END";

}
