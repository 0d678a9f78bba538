package com.ibm.mm.sdk.upes;

import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;

import java.util.Hashtable;

import org.w3c.dom.Document;

/**
 * Interface definition for MQ adapters.
 *
 */
public interface CMBUPESMessageAdapter extends java.lang.Runnable
{
    /**
     * Implementors of this method will use a particular
     * MQ API to recieve a message from a queue
     */
    public MQMessage getMessage(String aoQueueMgrForHost,
                                       String aoQName) throws MQException;

    /**
     * Parses the XML message argument into a Document;
     */
    public Document parseMessage(String xmlMessage) throws java.io.IOException,
                                                           org.xml.sax.SAXException;

    /**
     * Transforms the document argument into a String;
     */
    public String transformDocument(Document doc, String path, Hashtable params) throws java.io.IOException,
                                                           org.xml.sax.SAXException;
    /**
     * Implementors of this will use a particular MQ Send
     * to send a message to a Queue
     */
    public boolean putMessage(MQMessage theMessage, String aoQueueMgrForHost, String aoQName)
        throws MQException;

}
