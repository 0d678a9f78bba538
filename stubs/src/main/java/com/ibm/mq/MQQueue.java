// Stands in for the message-queue client's com.ibm.mq.MQQueue (vendor code, not rebuilt): an open handle on an in-JVM queue of MQQueueManager.
package com.ibm.mq;

import java.util.LinkedList;

public class MQQueue {
    private final MQQueueManager qmgr;
    private final LinkedList<MQMessage> store;

    MQQueue(MQQueueManager qmgr, LinkedList<MQMessage> store) {
        this.qmgr = qmgr;
        this.store = store;
    }

    /** Takes the first message; with MQGMO_WAIT waits up to waitInterval ms (MQWI_UNLIMITED: no limit). */
    public void get(MQMessage message, MQGetMessageOptions gmo) throws MQException {
        qmgr.check();
        MQMessage m;
        synchronized (store) {
            boolean wait = (gmo.options & MQC.MQGMO_WAIT) != 0;
            long end = System.currentTimeMillis() + gmo.waitInterval;
            while (store.isEmpty()) {
                long left = end - System.currentTimeMillis();
                if (!wait || (gmo.waitInterval != MQC.MQWI_UNLIMITED && left <= 0)) {
                    throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_NO_MSG_AVAILABLE, this);
                }
                try {
                    store.wait(gmo.waitInterval == MQC.MQWI_UNLIMITED ? 0 : left);
                } catch (InterruptedException e) {
                    throw new MQException(MQC.MQCC_FAILED, MQC.MQRC_NO_MSG_AVAILABLE, this);
                }
                qmgr.check();
            }
            m = store.removeFirst();
        }
        if ((gmo.options & MQC.MQGMO_SYNCPOINT) != 0) {
            qmgr.addGet(store, m);
        }
        m.copyTo(message);
    }

    /** Puts a copy of the message; under MQPMO_SYNCPOINT it shows only after commit. */
    public void put(MQMessage message, MQPutMessageOptions pmo) throws MQException {
        qmgr.check();
        MQMessage m = new MQMessage();
        message.copyTo(m);
        if ((pmo.options & MQC.MQPMO_SYNCPOINT) != 0) {
            qmgr.addPut(store, m);
        } else {
            synchronized (store) {
                store.addLast(m);
                store.notifyAll();
            }
        }
    }

    public int getCurrentDepth() throws MQException {
        qmgr.check();
        synchronized (store) {
            return store.size();
        }
    }
}
