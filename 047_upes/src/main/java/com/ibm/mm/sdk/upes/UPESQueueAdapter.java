package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Queue manager implementation for IBM MQSeries.
 *
 */
public class UPESQueueAdapter {
    /**
     * This is set to null by cleanup. commit, rollback and close check for null first, so they do
     * nothing after a cleanup until init runs again.
     */
    private MQQueueManager qmgr = null;
    /**
     * Open queue handles are kept by queue name, with separate maps for get and put because they
     * are opened with different options. The same name can appear in both maps with different
     * handles.
     */
    private Hashtable mqgQueues = null;
    private Hashtable mqpQueues = null;
    private UPESHTMLHandler htm = null;

    private String queuemanagerName;
    /**
     * A shared input open lets other readers open the same queue at the same time.
     */
    private int mqgOpenOptions = MQC.MQOO_INPUT_SHARED | MQC.MQOO_INQUIRE;
    private MQGetMessageOptions mqgmo;
    private int mqpOpenOptions = MQC.MQOO_OUTPUT;
    private MQPutMessageOptions mqpmo;

    private static dkLog logger = DKLogAccessor.getInstance();

    /**
     * Constructor.
     *
     * @param queuemanagerName the name of the MQ queue manager
     * @throws MQException
     */
    public UPESQueueAdapter(String queuemanagerName) throws MQException {
        this.queuemanagerName = queuemanagerName;
        // If init throws, the status below is not set to "OK" and the exception reaches the
        // caller.
        init();

        // update config status
        UPESConfigStatus.setMQConnectionStatus("OK");
    }

    /**
     * Initialization of the queue manager and other resources.
     *
     * @throws MQException
     */
    private void init() throws MQException {
        this.qmgr = new MQQueueManager(queuemanagerName);

        // set the MQ message get options
        this.mqgmo = new MQGetMessageOptions();
        // A get waits with no time limit for a message. Under syncpoint, the message is removed
        // only by commit, and backout puts it back on the queue.
        this.mqgmo.options = MQC.MQGMO_WAIT | MQC.MQGMO_SYNCPOINT;
        this.mqgmo.waitInterval = MQC.MQWI_UNLIMITED;

        // set the MQ message put options
        this.mqpmo = new MQPutMessageOptions();
        // A put under syncpoint stays invisible to readers until commit, and backout discards it.
        this.mqpmo.options = MQC.MQPMO_SYNCPOINT;

        this.mqgQueues = new Hashtable();
        this.mqpQueues = new Hashtable();

        this.htm = new UPESHTMLHandler();
    }

    /**
     * Gets the message from the specified queue name.
     *
     * @param queueName the name of the queue to receive message from.
     * @return a string containing the message sent via the MQ queue
     * @throws MQException, IOException
     */
    public String getMessage(String queueName) throws MQException, IOException {
        MQQueue queue = null;
        // A queue is opened on the first use of its name and reused after that. init replaces the
        // maps, so after a recovery every queue is opened again on the new connection.
        if (this.mqgQueues.isEmpty() || (mqgQueues.containsKey(queueName) == false)) {
            queue = this.qmgr.accessQueue(queueName,
                    this.mqgOpenOptions, this.queuemanagerName, null, null);
            this.mqgQueues.put(queueName, queue);
        } else {
            queue = (MQQueue) this.mqgQueues.get(queueName);
        }
        MQMessage message = new MQMessage();
        // This blocks the calling thread until a message arrives on the queue.
        queue.get(message, this.mqgmo);

        // transform MQ get message to column value buffer
        return transformMessage(message);
    }

    /**
     * Puts the message to the specified queue name.
     *
     * @param theText the text of the message to be sent
     * @param correlId the correlation ID associated with the message
     * @param replyToQueueName the name of the queue the message is put to,
     * also set as its reply-to queue
     * @throws MQException, Exception, IOException
     */
    public void putMessage(String theText, String correlId, String replyToQueueName) throws MQException, Exception {
        MQQueue queue = null;
        if (this.mqpQueues.isEmpty() || (mqpQueues.containsKey(replyToQueueName) == false)) {
            queue = this.qmgr.accessQueue(replyToQueueName,
                    this.mqpOpenOptions, this.queuemanagerName, null, null);
            this.mqpQueues.put(replyToQueueName, queue);
        } else {
            queue = (MQQueue) this.mqpQueues.get(replyToQueueName);
        }

        // create new MQ message and set its data
        MQMessage message = new MQMessage();
        message.messageType = MQC.MQMT_REPLY;
        message.format = MQC.MQFMT_STRING;
        message.persistence = MQC.MQPER_PERSISTENT;
        // correlId must not be null. Its bytes come from the platform default charset.
        message.correlationId = correlId.getBytes();
        // The reply-to queue is the same queue the message is put on.
        message.replyToQueueName = replyToQueueName;
        message.replyToQueueManagerName = UPESConfigStatus.CONFIG_QMGR;
        message.userId = UPESConfigStatus.CONFIG_USER;
        message.writeBytes(theText);

        queue.put(message, this.mqpmo);
    }

    /**
     * Commits the queue transaction.
     *
     * @throws MQException
     */
    public void commit() throws MQException {
        if (qmgr != null) {
            // This one call commits every get and put made under syncpoint through this queue
            // manager, across all of its queues.
            qmgr.commit();
        }
    }

    /**
     * Rolls back the queue transaction.
     *
     * @throws MQException
     */
    public void rollback() throws MQException {
        if (qmgr != null) {
            qmgr.backout();
        }
    }

    /**
     * Closes the queue connection.
     *
     * @throws MQException
     */
    public void close() throws MQException {
        if (qmgr != null) {
            // terminate the connection
            qmgr.close();
        }
    }

    /**
     * Clean up resources related to the queue manager connection.
     *
     */
    public void cleanup() {
        try {
            // Backing out first returns any message that was taken but not committed to its queue
            // before the connection is closed. Each step swallows its own exception, so the later
            // steps still run.
            rollback();
        } catch (Exception ignore) {
        }
        try {
            close();
        } catch (Exception ignore) {
        }
        try {
            // If qmgr is already null, as after an earlier cleanup, the resulting exception is
            // swallowed here too.
            qmgr.disconnect();
        } catch (Exception ignore) {
        }
        qmgr = null;
    }

    /**
     * Transforms the MQ message object into a string ready to be consumed
     * by the XML parser.
     *
     * @param message the MQ message object
     * @return a string containing the body of the MQ message buffer
     * @throws IOException
     */
    public String transformMessage(MQMessage message) throws IOException {
        // The whole remaining data of the message is read and decoded with the platform default
        // charset.
        byte[] buffer = new byte[message.getDataLength()];
        message.readFully(buffer, 0, message.getDataLength());

        return new String(buffer);
    }

    /**
     * Overrides the "finalize" method to explicitly free up resources.
     *
     * @throws Throwable
     */
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    /**
     * Tests the status of the queue connection to host to ensure it is not
     * in the bad state. If the connection is in bad state, the
     * "recover" method should be called to get a valid connection again.
     *
     */
    private boolean testQueueStatus() {
        // Any exception, including a failure to open the queue, counts as a failed test. The probe
        // result is only the returned boolean.
        boolean result = false;
        try {
            MQQueue queue = null;
            if (this.mqgQueues.isEmpty() || (mqgQueues.containsKey(UPESConfigStatus.CONFIG_EIPQUEUE) == false)) {
                queue = this.qmgr.accessQueue(UPESConfigStatus.CONFIG_EIPQUEUE,
                        this.mqgOpenOptions, this.queuemanagerName, null, null);
                this.mqgQueues.put(UPESConfigStatus.CONFIG_EIPQUEUE, queue);
            } else {
                queue = (MQQueue) this.mqgQueues.get(UPESConfigStatus.CONFIG_EIPQUEUE);
            }
            queue.getCurrentDepth();
            result = true;
        } catch (Exception ignore) {
        }
        return result;
    }

    /**
     * This method is called to ensure that only one thread is given a new
     * instance of the queue connection, while others would just be "blocked" on
     * the execution of this method.
     * <br><br>
     * This method determines whether the queue connection is currently active
     * and if not it will attempt to create one.
     *
     */
    public synchronized void recover() {
        // Because this is synchronized, threads that call it at the same time run one after
        // another. A thread that gets in after a successful reconnect sees the test pass and
        // leaves the connection alone.
        boolean success = false;

        if (logger.isEnabled_error()) {
            logger.error((new StringBuffer()).append("QueueAdapter recovery attempt initiated by ")
                    .append(Thread.currentThread()).toString());
        }

        // This loops until a test passes or a reconnect succeeds, and never gives up. The pause
        // between tries is CONFIG_INTERVAL_Retry seconds; for example, 5 gives a 5000 ms sleep.
        while (!success) {
            try {
                if (logger.isEnabled_debug()) {
                    logger.debug((new StringBuffer()).append("QueueAdapter recovery : total thread count = ")
                            .append(Thread.activeCount()).toString());
                }
                if (testQueueStatus() == false) {
                    if (logger.isEnabled_debug()) {
                        logger.debug("QueueAdapter recovery : test queue status failed");
                    }

                    // clean up and block until success is set again
                    cleanup();
                    // init creates a new connection and new handle maps, so cached handles from
                    // the old connection are dropped.
                    init();

                    if (logger.isEnabled_debug()) {
                        logger.debug("QueueAdapter recovery : finished recovery attempt");
                    }
                } else {
                    if (logger.isEnabled_debug()) {
                        logger.debug((new StringBuffer()).append("QueueAdapter recovery : ")
                                .append("test queue status passed; no recovery action taken by this thread").toString());
                    }
                }
                success = true;
                UPESConfigStatus.setMQConnectionStatus("OK");
            } catch (Exception e) {
                if (logger.isEnabled_debug()) {
                    logger.debug((new StringBuffer()).append("QueueAdapter recovery : error encountered during recovery ")
                            .append(PDKLogUtil.format_msg_exception(e)).toString());
                }
                // A status of length two, such as the "OK" set on success, is replaced with this
                // error. A longer error text already stored is kept until a later success resets
                // it.
                if (UPESConfigStatus.getMQConnectionStatus().length() == 2) {
                    UPESConfigStatus.setMQConnectionStatus(PDKLogUtil.format_msg_exception(e));
                }
                try {
                    Thread.sleep(UPESConfigStatus.CONFIG_INTERVAL_Retry * 1000);
                } catch (InterruptedException ee) {
                    logger.error(PDKLogUtil.format_msg_exception(ee));
                }
            }
        }
    }
}
