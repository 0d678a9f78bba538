/*
 * Runs a loop that never ends: it sleeps for CONFIG_INTERVAL_Purge times CONFIG_TimeMultiplier,
 * then asks the shared UPESDBWork to purge the branch records and commits. A failure is logged and
 * rolled back. An SQLException also records the database status and calls recover before the next
 * cycle.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.SQLException;

/**
 * This class implements the Java thread that purges the branch records no registered collection
 * point needs any more, every CONFIG_INTERVAL_Purge seconds.
 *
 */
public class UPESTablePurgeWorker extends Thread {
    private UPESDBWork dbwork = null;

    private static dkLog logger = DKLogAccessor.getInstance();

    /**
     * Constructor.
     * <br>
     */
    public UPESTablePurgeWorker(UPESDBWork dbwork) {
        setName("UPESTablePurgeWorker");

        this.dbwork = dbwork;
    }

    /**
     * Runs the purge.
     * <br>
     */
    public void run() {
        while (true) {
            try {
                Thread.sleep(UPESConfigStatus.CONFIG_INTERVAL_Purge * UPESConfigStatus.CONFIG_TimeMultiplier);
            } catch (InterruptedException e) {
                // An interrupted sleep is only logged, so the purge still runs in that cycle, just
                // early.
                logger.error("UPESTablePurgeWorker unexpected error : " + PDKLogUtil.format_msg_exception(e));
            }
            try {
                UPESAction upesAction = new UPESAction();
                upesAction.action = UPESAction.ACTION_DB_PURGE_UPESCPBRANCH;
                this.dbwork.doAction(upesAction);
                this.dbwork.commit();
            } catch (Exception e) {
                if (logger.isEnabled_error()) {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                }
                try {
                    // A rollback failure is logged and swallowed, so the SQL status check below
                    // still runs.
                    this.dbwork.rollback();
                } catch (Exception ignore) {
                    logger.error(PDKLogUtil.format_msg_exception(ignore));
                }
                if (e instanceof SQLException) {
                    // The status is replaced only while its text is two characters long, so once a
                    // longer error message is stored, later errors leave it unchanged.
                    if (UPESConfigStatus.getDBConnectionStatus().length() == 2) {
                        UPESConfigStatus.setDBConnectionStatus(PDKLogUtil.format_msg_exception(e));
                    }
                    this.dbwork.recover();
                }
            }
        }
    }
}
