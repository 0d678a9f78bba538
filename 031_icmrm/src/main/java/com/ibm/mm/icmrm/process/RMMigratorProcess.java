package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.icmrmdel;
import com.ibm.mm.icmrm.icmrmtx;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.util.Vector;

/**
 * The RMMigratorProcess is one of the processes that our RMControl thread
 * spawns.  Specific to this process is the starting of MigratorThresholdProcess, because
 * it needs to be controlled independently outside of our normal settings
 * and runs outside of normal processing.
 * <BR>
 * Reuse:<BR>
 * This class should be instantiated by RMControl in RMProcess
 * as one of the processes to run.
 */
class RMMigratorProcess extends RMProcess implements ICMRMConstant {

    ICMRMDBManager dbMan = null;
    private static final ICMRMCategory log =
            (ICMRMCategory) ICMRMCategory.getInstance(RMMigratorProcess.class.getName());
    static final String copyright=
                                          "Licensed Materials-Property of Example Corp \n" +
                                          "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
                                          "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
                                          "US Government Users Restricted Rights - \n" +
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
                                          "Contract with Example Corporation\n";
    /** Threshold process when present */
    RMMigratorThresholdProcess migThProcess = null;
    /** Vector of migrators */
    Vector migrators = new Vector();
    /** Number of volumes */
    int numVols = 0;
    /** The single instance of RMControl */
    RMMigratorControl rmc;

    /**
     * Constructor for RMMigratorProcess.
     * @param rmc The single RMControl instance
     */
    RMMigratorProcess(RMMigratorControl rmc)
    {
        super(rmc);
        this.rmc = rmc;
        // Unlike the threshold process, this one reuses a single database manager, built here, for
        // reconciliation and the volume list.
        setNumProcesses(2);
        // The threshold thread is supplied by the control object and only started later, from
        // performAction, once reconciliation has run.
        migThProcess = rmc.getThresholdProcess();
        log.trace("RMMigratorProcess initializing");
        dbMan = new ICMRMDBManager();
    }

    /**
     * Reports the enabled status, which is always true.
     */
    private boolean getEnabledStatus()
    {
        boolean enabled = true;
        log.trace("getEnabledStatus: enabled? " + enabled);
        return enabled;
    }

    /**
     * Called from RMProcess to perform the action associated with this
     * specific process.
     */
    public void performAction()
    {
        log.trace("performAction: RMMigratorProcess starting.");
        // The running flag is set before reconciliation and cleared at the end whether or not
        // reconciliation throws.
        rmc.setMigratorProcessRunning(true);
        log.trace("performAction: RMMigratorProcess started, performing reconciliation.");

        try
        {
            // run this one first
            icmrmdel del = new icmrmdel(dbMan, rmc);
            // Delete reconciliation runs before transaction reconciliation, which is skipped if
            // processing may no longer continue.
            del.reconcile();
            if(continueProcessing(true))
            {
                icmrmtx tx = new icmrmtx(dbMan, rmc);
                tx.reconcile();
            }
        }
        catch(Exception e)
        {
        	// A failure in either reconciliation is only logged; threshold start and migration
        	// still go ahead unless shut down.
        	log.error(RMMsgUtil.getMsg(RMControl.rmResources, "AR_FAILURE", e.getMessage()), e);
        }
        // may have been shutdown ?
        if(!rmc.isShutdown())
        {
            log.trace("performAction: RMMigratorProcess started, starting threshold process.");
            // start threshold process
            if(!migThProcess.isAlive())
            {
                migThProcess.setName("migThresh");
                migThProcess.start();
            }
            mySleep(2000);
            migrate();
        }
        else
            dbMan.disconnect();
        log.trace("migrator process disconnecting from database");
        log.trace("migrator process setting status to not running");
        rmc.setMigratorProcessRunning(false);
        // Status is cleared only when the control object reports it is finished.
        if(rmc.isFinished())
            rmc.setStatus(false);
    }

    /**
     * starts the migration, first builds a list of volume ids in the
     * system, then builds a migrator for each volume id.
     */
    private void migrate()
    {
        if(!continueProcessing(true))
        {
            dbMan.disconnect();
            return;
        }
        log.trace("migrate: RMMigratorProcess begin migration.");
        int vId = 0;
        // Get a list of the Volume Ids
        Vector vIds = dbMan.getAllVolumeIds();
        // For example, 3 volume ids give numVols 4, the extra one being the cataloged-files
        // migrator.
        numVols = vIds.size() + 1;                    // one extra for cataloged files

        log.trace(" processing cataloged files");
        // Volume id -1 selects the cataloged-files migrator, which starts before any per-volume
        // migrator.
        RMMigrator migCat = new RMMigrator(this, -1);
        migrators.addElement(migCat);
        migCat.setName("migCat");
        migCat.start();
        log.trace("migrator process disconnecting from database");
        dbMan.disconnect();

        // Once processing may not continue, no further volumes get migrators, but those already
        // started run on and are still waited for.
        for(int i = 0; i < vIds.size() && continueProcessing(true); i++)
        {
            vId = ((Integer)vIds.elementAt(i)).intValue();
            log.trace("migrate: processing volume " + vId);
            RMMigrator mig = new RMMigrator(this, vId);
            mig.setName("migVol" + vId);
            migrators.addElement(mig);
            // A migrator that fails to start is logged and left in the list; it is not alive, so
            // it never holds up waitForMigrators.
            try {
                mig.start();
            } catch(Exception e) {
            	log.error(e.getMessage());
                log.debug(e, e);
            }
        }
        mySleep(1000);
        waitForMigrators();
    }

    /**
     * Waits until all migrator threads are finished.
     */
    public void waitForMigrators()
    {
        log.trace("checking for alive migrators");
        // Polls every 5 seconds with no upper time limit.
        while(migratorsAlive())
        {
            log.trace("migrators alive, sleep until done");
            mySleep(5000);
        }
        log.trace("no migrators alive");
    }

    /**
     * determines whether any thread in the thread list is alive.
     */
    private boolean migratorsAlive(){
        RMMigrator mig = null;

        // Stops at the first live migrator; false only when every listed migrator has ended, or
        // the list is empty.
        for(int i = 0; i < migrators.size(); i++)
        {
            mig = (RMMigrator)migrators.elementAt(i);
            if(mig.isAlive()){
                log.debug("migrator "+i+" "+mig.getName()+"is alive");
                return true;
            }
            else
                log.debug("migrator "+i+" "+mig.getName()+"is dead");
        }
        return false;
    }

    /**
     * Passing true bypasses the schedule, but runProcess must still allow running; every call in
     * this class passes true.
     */
    public synchronized boolean continueProcessing(boolean ignoreSchedule)
    {
        if((ignoreSchedule || rmc.ignoreSchedule()) && rmc.runProcess())
            return true;
        else
            return false;
    }

    /**
     * Retrieves the cycle time from the database.
     * @return The MigratorCycleTime for migration objects.
     */
    public short getCycleTime()
    {
        // get cycle time from database
        return dbMan.getMigratorCycleTime();
    }
}
