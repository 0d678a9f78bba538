package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mq.MQException;

import java.sql.SQLException;

/**
 * This class implements the Java thread that listens for any XML messages
 * sent to the configured MQSeries queue. When a message
 * is received, it is first transformed from an MQ message to an XML string,
 * which is then parsed by the XML handler into an UPESAction object.
 * The appropriate actions will then be taken on the UPESAction object by the
 * DB work and Queue work objects.
 *
 */
public class UPESQueueWaitWorker extends Thread {
    private UPESQueueAdapter queueAdapter = null;
    private UPESXMLHandler xmlHandler = null;
    private UPESDBWork dbwork = null;
    private UPESQueueWork queuework = null;
    private UPESHTMLHandler htmHandler = null;

    private static dkLog logger = DKLogAccessor.getInstance();

    /**
     * Constructor.
     * <br>
     */
    public UPESQueueWaitWorker(UPESDBWork dbwork) {
        // This name identifies the listener thread in thread dumps and in Thread.currentThread()
        // output, such as the recovery log.
        setName("UPESQueueWaitWorker");

        this.dbwork = dbwork;
        init();
    }

    /**
     * Initialization of non-busy resources such as XML handler, HTML
     * handler and queue connection.
     * <br>
     */
    private void init() {
        this.htmHandler = new UPESHTMLHandler();

        // initialization of UPESXMLHandler
        if (this.xmlHandler == null) {
            try {
                // If the XML parser cannot be created, status 220 is reported and the process
                // exits with status 1.
                this.xmlHandler = new UPESXMLHandler();
            } catch (Exception e) {
                DKLogAccessor.getInstance().fatal("XML parser initialization error.");
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                UPESConfigStatus.reportStatus2Console(220);
                System.exit(1);
            }
        }

        // initialization of UPESQueueAdapter
        if (this.queueAdapter == null) {
            boolean success = false;
            // The worker is not built until the queue manager connects, retrying every
            // CONFIG_INTERVAL_Retry seconds with no limit.
            while (!success) {
                try {
                    this.queueAdapter = new UPESQueueAdapter(UPESConfigStatus.CONFIG_QMGR);
                    // The reply work shares this adapter, so the get and the reply put belong to
                    // one syncpoint unit of work and end with the same commit or backout.
                    this.queuework = new UPESQueueWork(this.queueAdapter);
                    success = true;
                } catch (Exception e) {
                    if (UPESConfigStatus.getMQConnectionStatus().length() == 2) {
                        UPESConfigStatus.setMQConnectionStatus(PDKLogUtil.format_msg_exception(e));
                    }
                    try {
                        Thread.sleep(UPESConfigStatus.CONFIG_INTERVAL_Retry * 1000);
                    } catch (InterruptedException ee) {
                        logger.error("UPESQueueWaitWorker unexpected error : "
                                + PDKLogUtil.format_msg_exception(ee));
                    }
                }
            }
        }
    }

    /**
     * Runs the Java thread for listening to incoming MQ messages.
     * <br>
     */
    public void run() {
        UPESAction upesAction = null;

        try {
            while (true) {
                // execution of UPESQueueAdapter
                if ((this.queueAdapter == null) || (this.xmlHandler == null)) {
                    String buffer = "UPESQueueWaitWorker internal error : " +
                            "queueAdapter = " + queueAdapter + ", " +
                            "xmlHandler = " + xmlHandler;
                    logger.fatal(buffer);
                    UPESConfigStatus.reportStatus2Console(220);
                    System.exit(-1);
                }

                boolean success = false;
                while (!success) {
                    try {
                        if (logger.isEnabled_trace()) {
                            logger.trace("queueWaitWorker waits on the queue");
                        }

                        // block and wait for a message to arrive on the MQ queue
                        String theText = this.queueAdapter.getMessage(UPESConfigStatus.CONFIG_EIPQUEUE);
                        if (logger.isEnabled_trace()) {
                            logger.trace((new StringBuffer()).append("queueWaitWorker receives MQ message : ")
                                    .append(theText).toString());
                        }

                        // parse received XML message into UPESAction object
                        upesAction = this.xmlHandler.getAction(theText);

                        // execute the action on DB
                        upesAction = this.dbwork.doAction(upesAction);

                        // process the received action object to construct response message
                        this.queuework.doAction(upesAction);

                        // commit all work
                        this.dbwork.commit();
                        // The database is committed before the queue. If the queue commit then
                        // fails, the catch backs out both the get and the reply, so the same
                        // message is read again.
                        this.queueAdapter.commit();
                        success = true;
                    } catch (Exception e) {
                        if (logger.isEnabled_error()) {
                            logger.error(PDKLogUtil.format_msg_exception(e));
                        }
                        try {
                            // Backing out the queue returns the message for another try after an
                            // MQ error or an SQL error of a broken database connection. Any other
                            // error would fail again on the same message, so its get is committed
                            // and the message is dropped. Each rollback logs its own failure, so
                            // the other rollback still runs.
                            if ((e instanceof MQException) || ((e instanceof SQLException) && !this.dbwork.testDBStatus())) {
                                this.queueAdapter.rollback();
                            } else {
                                this.queueAdapter.commit();
                            }
                        } catch (Exception ignore) {
                            logger.error(PDKLogUtil.format_msg_exception(ignore));
                        }
                        try {
                            this.dbwork.rollback();
                        } catch (Exception ignore) {
                            logger.error(PDKLogUtil.format_msg_exception(ignore));
                        }
                        // Only MQ and SQL errors start a recovery. Any other error, such as a
                        // parse failure, rolls back the database, drops the message, and the loop
                        // reads the next one; so does an SQL error of a sound connection.
                        if (e instanceof MQException) {
                            if (UPESConfigStatus.getMQConnectionStatus().length() == 2) {
                                UPESConfigStatus.setMQConnectionStatus(PDKLogUtil.format_msg_exception(e));
                            }
                            // This blocks until the queue connection is usable again.
                            this.queueAdapter.recover();
                        }
                        if (e instanceof SQLException) {
                            if (UPESConfigStatus.getDBConnectionStatus().length() == 2) {
                                UPESConfigStatus.setDBConnectionStatus(PDKLogUtil.format_msg_exception(e));
                            }
                            this.dbwork.recover();
                        }
                    }
                }
            }
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
        } finally {
            try {
                // This closes the queue manager connection when the listener loop ends.
                this.queueAdapter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
