// Stands in for the message-queue client's message descriptor com.ibm.mq.MQMD (vendor code, not rebuilt): the header fields its callers set and read.
package com.ibm.mq;

public class MQMD {
    public int messageType;
    public String format = "        ";
    public int persistence;
    public byte[] messageId = new byte[24];
    public byte[] correlationId = new byte[24];
    public String replyToQueueName = "";
    public String replyToQueueManagerName = "";
    public String userId = "";
    public int characterSet;
}
