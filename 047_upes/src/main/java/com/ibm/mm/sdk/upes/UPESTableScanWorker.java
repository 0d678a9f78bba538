/*
 * Polls every CONFIG_INTERVAL_Fulfillment times CONFIG_TimeMultiplier for collection points
 * fulfilled by folders added since lastAdded. For each one it sends a message through its own
 * UPESQueueWork, deregisters it in the shared UPESDBWork, and commits both. The constructor blocks
 * in init until the queue work opens. lastAdded then advances to the timestamp carried under
 * fdrLastAdded, so later scans skip folders already checked. On error both units roll back, and an
 * MQException or SQLException records its status and recovers the matching connection.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mq.MQException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class implements the Java thread that checks the registered collection points against the
 * federated folders every CONFIG_INTERVAL_Fulfillment seconds. Each fulfilled collection point is
 * answered on the queue and then deregistered.
 *
 */
public class UPESTableScanWorker extends Thread {
    private UPESDBWork dbwork = null;
    private UPESQueueWork queuework = null;
    /**
     * Only folders created after this timestamp are checked; the first scan checks all.
     */
    private Timestamp lastAdded = new Timestamp(0);

    private static dkLog logger = DKLogAccessor.getInstance();

    /**
     * Constructor.
     * <br>
     */
    public UPESTableScanWorker(UPESDBWork dbwork) {
        setName("UPESTableScanWorker");

        this.dbwork = dbwork;
        // This does not return while every UPESQueueWork construction fails, so the creating
        // thread waits here.
        init();
    }

    /**
     * Opens the queue work on its own queue connection, retrying every CONFIG_INTERVAL_Retry
     * seconds until the queue manager connects.
     */
    private void init() {
        while (this.queuework == null) {
            try {
                this.queuework = new UPESQueueWork();
            } catch (Exception e) {
                if (UPESConfigStatus.getMQConnectionStatus().length() == 2) {
                    UPESConfigStatus.setMQConnectionStatus(PDKLogUtil.format_msg_exception(e));
                }
                try {
                    // The retry sleep uses a fixed factor of 1000 rather than
                    // CONFIG_TimeMultiplier, so an interval of 5 waits 5000 ms.
                    Thread.sleep(UPESConfigStatus.CONFIG_INTERVAL_Retry * 1000);
                } catch (InterruptedException ee) {
                    logger.error("UPESTableScanWorker unexpected error : " + PDKLogUtil.format_msg_exception(ee));
                }
            }
        }
    }

    /**
     * Runs the fulfillment scan.
     * <br>
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(UPESConfigStatus.CONFIG_INTERVAL_Fulfillment * UPESConfigStatus.CONFIG_TimeMultiplier);
            } catch (InterruptedException e) {
                logger.error("UPESTableScanWorker unexpected error : " + PDKLogUtil.format_msg_exception(e));
            }
            try {
                Hashtable fulfilled = this.dbwork.getCPFulfilled(this.lastAdded);
                // The fdrLastAdded entry is removed first, so the loop below sees only
                // collection-point actions, and its lValue keeps the new scan mark.
                UPESAction last = (UPESAction) fulfilled.remove(UPESDBWork.fdrLastAdded);
                for (Enumeration e = fulfilled.elements(); e.hasMoreElements();) {
                    UPESAction upesAction = (UPESAction) e.nextElement();
                    // answer the collection point, then deregister it by its id
                    upesAction.action = UPESAction.ACTION_MQ_COLLECTIONPT_FULLFILLED;
                    this.queuework.doAction(upesAction);
                    upesAction.action = UPESAction.ACTION_DB_COLLECTIONPT_DEREGISTRATIONOPT;
                    this.dbwork.doAction(upesAction);

                    // Each collection point is committed on its own, database first and then
                    // queue. A failure on a later item leaves earlier items committed and rolls
                    // back only the current one.
                    this.dbwork.commit();
                    this.queuework.commit();
                }
                // Reached only if every item succeeded. After any failure, the next scan starts
                // again from the old mark.
                if (last != null) {
                    this.lastAdded = new Timestamp(last.lValue);
                }
            } catch (Exception e) {
                if (logger.isEnabled_error()) {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                }
                try {
                    // Each rollback is attempted separately, so a failure in one still lets the
                    // other run.
                    this.queuework.rollback();
                } catch (Exception ignore) {
                    logger.error(PDKLogUtil.format_msg_exception(ignore));
                }
                try {
                    this.dbwork.rollback();
                } catch (Exception ignore) {
                    logger.error(PDKLogUtil.format_msg_exception(ignore));
                }
                if (e instanceof MQException) {
                    if (UPESConfigStatus.getMQConnectionStatus().length() == 2) {
                        UPESConfigStatus.setMQConnectionStatus(PDKLogUtil.format_msg_exception(e));
                    }
                    this.queuework.recover();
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
}
