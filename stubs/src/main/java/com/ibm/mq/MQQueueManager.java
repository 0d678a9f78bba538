// Stands in for the message-queue client's com.ibm.mq.MQQueueManager (vendor code; the queue manager server is not rebuilt): queues live in this JVM,
// one set per queue manager name, and each connection keeps its own unit of work for gets and puts under syncpoint.
package com.ibm.mq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MQQueueManager {
    /** Queue manager name -> (queue name -> messages). */
    private static final Map<String, Map<String, LinkedList<MQMessage>>> MANAGERS = new HashMap<>();

    private final String name;
    private boolean connected = true;
    private final List<Object[]> gets = new ArrayList<>();
    private final List<Object[]> puts = new ArrayList<>();

    public MQQueueManager(String queueManagerName) throws MQException {
        this.name = queueManagerName;
    }

    public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
            String dynamicQueueName, String alternateUserId) throws MQException {
        check();
        String qm = (queueManagerName == null || queueManagerName.length() == 0) ? name : queueManagerName;
        synchronized (MANAGERS) {
            Map<String, LinkedList<MQMessage>> queues = MANAGERS.computeIfAbsent(qm, k -> new HashMap<>());
            return new MQQueue(this, queues.computeIfAbsent(queueName, k -> new LinkedList<>()));
        }
    }

    /** Makes the puts of this unit of work visible and forgets its gets. */
    public synchronized void commit() throws MQException {
        check();
        for (Object[] p : puts) {
            LinkedList<MQMessage> store = (LinkedList<MQMessage>) p[0];
            synchronized (store) {
                store.addLast((MQMessage) p[1]);
                store.notifyAll();
            }
        }
        puts.clear();
        gets.clear();
    }

    /** Returns the gotten messages to the front of their queues and drops the puts. */
    public synchronized void backout() throws MQException {
        check();
        for (int i = gets.size() - 1; i >= 0; i--) {
            LinkedList<MQMessage> store = (LinkedList<MQMessage>) gets.get(i)[0];
            synchronized (store) {
                store.addFirst((MQMessage) gets.get(i)[1]);
                store.notifyAll();
            }
        }
        gets.clear();
        puts.clear();
    }

    /** Ends the connection; uncommitted work is backed out. */
    public void disconnect() throws MQException {
        if (connected) {
            backout();
            connected = false;
        }
    }

    public void close() throws MQException {
        disconnect();
    }

    synchronized void addGet(LinkedList<MQMessage> store, MQMessage m) {
        gets.add(new Object[] { store, m });
    }

    synchronized void addPut(LinkedList<MQMessage> store, MQMessage m) {
        puts.add(new Object[] { store, m });
    }

    void check() throws MQException {
        if (!connected) {
            throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_HCONN_ERROR, this);
        }
    }
}
