// Stands in for the message-queue client's com.ibm.mq.MQPutMessageOptions (vendor code, not rebuilt).
package com.ibm.mq;

public class MQPutMessageOptions {
    public int options;
}
