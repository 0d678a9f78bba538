/*
 * Wraps one MQ queue manager connection for reading and writing messages under syncpoint. Queues
 * are opened lazily by getQueue4Get and getQueue4Put and cached in two separate maps keyed by
 * "manager:queue", so one queue opened for input and for output gives two handles. getMessage and
 * putMessage work through those caches, and nothing they do becomes final until commit, while
 * rollback undoes it; both act on the whole connection.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.util.Hashtable;

public class CMBUPESMQHandler  {

    private MQQueueManager _localQueueManager = null;
    private Hashtable _queues4Put = new Hashtable();
    private Hashtable _queues4Get = new Hashtable();

    public CMBUPESMQHandler(String localQueueManagerName)
        throws MQException {

        // Connects at once; an MQException reaches the caller and no handler is created.
        _localQueueManager = new MQQueueManager(localQueueManagerName);
    }

    public String transformMessage(MQMessage mqMessage) throws IOException {
        byte[] messageAsBytes = new byte[mqMessage.getDataLength()];
        mqMessage.readFully(messageAsBytes, 0, mqMessage.getDataLength());
        // Reads the whole payload and decodes it with the platform default charset.
        return new String(messageAsBytes);
    }

    public MQMessage getMessage(String aoQueueMgrForHost, String aoQName)
        throws MQException {
        // Open or reuse the queue
        MQQueue q = getQueue4Get(aoQueueMgrForHost, aoQName);
        MQGetMessageOptions mqgmo = new MQGetMessageOptions();
        // syncpoint and wait
        mqgmo.options = 3;
        // unlimited wait
        mqgmo.waitInterval = -1;
        MQMessage mqMessage = new MQMessage();
        CMBUPESUtility.writeStringToTraceFile("Getting message from "
            + aoQueueMgrForHost
            + ":"
            + aoQName);
        // Blocks until a message arrives; under syncpoint it leaves the queue only at commit.
        q.get(mqMessage, mqgmo);
        CMBUPESUtility.writeStringToTraceFile("Got message from "
            + aoQueueMgrForHost
            + ":"
            + aoQName);
        return mqMessage;
    }

    public boolean putMessage(
        MQMessage mqMessage,
        String aoQueueMgrForHost,
        String aoQName) throws MQException {
        // Open or reuse the queue
        MQQueue q = getQueue4Put(aoQueueMgrForHost, aoQName);
        MQPutMessageOptions mqpmo = new MQPutMessageOptions();
        // syncpoint
        mqpmo.options = 2;
        // put the message on the queue
        CMBUPESUtility.writeStringToTraceFile("Putting message to "
            + aoQueueMgrForHost
            + ":"
            + aoQName);
        q.put(mqMessage, mqpmo);
        // Always true on return, because a failed put throws MQException instead.
        return true;
    }

    public MQQueue getQueue4Get(String aoQueueMgrForHost, String aoQName)
        throws MQException {
        MQQueue q = null;
        // Cached by target queue manager and queue name together.
        String key = aoQueueMgrForHost + ":" + aoQName;
        if (!_queues4Get.isEmpty() && (_queues4Get.containsKey(key))) {
            q = (MQQueue) _queues4Get.get(key);
        }
        else {
            // input shared
            int openOptions0 = 2;
            CMBUPESUtility.writeStringToTraceFile("Accessing Queue: " + aoQName +
             " at Queue Manager:" + aoQueueMgrForHost);
            // Opened on a cache miss; if this throws, nothing is cached and the next call tries
            // again.
            q = _localQueueManager.accessQueue(aoQName,
                                               openOptions0,
                                               aoQueueMgrForHost, null, null);
            _queues4Get.put(key, q);
        }

        return q;
    }

    /**
     * Opens with option 16, output only, and caches by manager and name as the read side does.
     */
    public MQQueue getQueue4Put(String aoQueueMgrForHost, String aoQName)
        throws MQException {
        MQQueue q = null;
        String key = aoQueueMgrForHost + ":" + aoQName;
        if (!_queues4Put.isEmpty() && (_queues4Put.containsKey(key))) {
            q = (MQQueue) _queues4Put.get(key);
        }
        else {
            // output
            q = _localQueueManager.accessQueue(aoQName,
                                      16,
       aoQueueMgrForHost, null, null);
            _queues4Put.put(key, q);
        }
        return q;
    }
    

    public boolean commit(String aoQueueMgrForHost)
        throws MQException {
        boolean bln_success_flag = false;
        if (_localQueueManager != null)
        {
            // Returns false only with no connection, which the constructor never leaves, since it
            // either connects or throws.
            _localQueueManager.commit();
            bln_success_flag = true;

        }
        return bln_success_flag;
    }

     public boolean rollback(String aoQueueMgrForHost)
        throws MQException
    {
        boolean bln_success_flag = false;
        if (_localQueueManager != null)
        {
            // Backs out all pending syncpoint gets and puts on this connection.
            _localQueueManager.backout();
            bln_success_flag = true;
        }
        return bln_success_flag;
    }



}
