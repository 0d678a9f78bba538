// Stands in for the message-queue client's com.ibm.mq.MQGetMessageOptions (vendor code, not rebuilt).
package com.ibm.mq;

public class MQGetMessageOptions {
    public int options;
    /** Milliseconds to wait with MQGMO_WAIT; MQWI_UNLIMITED waits without limit. */
    public int waitInterval;
}
