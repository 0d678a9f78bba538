package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.util.Vector;

/**
 * This is one of the Migrator processes, which runs only from
 * the Migrator Process as a separate thread.  This issues
 * migration to the rm migrator and stage package, but unlike other
 * processes executes only while there is a threshold condition, and
 * does not wait on any schedule.
 * <BR>
 * Reuse:<BR>
 * This class should be instantiated by RMMigratorProcess
 */
class RMMigratorThresholdProcess extends RMProcess {

    ICMRMDBManager dbMan = null;
    private static final ICMRMCategory log =
            (ICMRMCategory) ICMRMCategory.getInstance(RMMigratorThresholdProcess.class.getName());
    static final String copyright=
                                          "Licensed Materials-Property of Example Corp \n" +
                                          "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
                                          "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
                                          "US Government Users Restricted Rights - \n" +
                                          "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
                                          "Contract with Example Corporation\n";
    /** Vector of migrators */
    Vector migrators = new Vector();
    /** Number of volumes */
    int numVols = 0;
    /** The single instance of RMMigratorControl */
    RMMigratorControl rmc;

    /**
     * Constructor for RMMigratorThresholdProcess.
     * @param rmc The single RMMigratorControl instance.
     */
    RMMigratorThresholdProcess(RMMigratorControl rmc)
    {
        super(rmc);
        this.rmc = rmc;
        log.trace("RMMigratorThresholdProcess initializing");
    }

    /**
     * Reports the enabled status, which is always true.
     */
    private boolean getEnabledStatus()
    {
        // enabled is always regardless of other settings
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
        log.trace("Threshold process running");
        rmc.setThresholdProcessRunning(true);
        migrate();
        log.trace("threshold process disconnecting from database");
        log.trace("threshold process setting status to not running");
        rmc.setThresholdProcessRunning(false);
        if(rmc.isFinished())
            rmc.setStatus(false);
    }

    /**
     * starts the migration, first builds a list of volume ids in the
     * system, then builds a migrator for each volume id.
     */
    private void migrate()
    {
        // The cycle time is in minutes, so 10 gives 600000 ms; even the largest short, 32767,
        // gives 1966020000 ms, which still fits in an int.
        int waitTime = (int)getCycleTime() * 60 * 1000;
        // Shutdown is checked before the first cycle, so a stopped control never triggers a
        // threshold migration.
        if(rmc.isShutdown())
            return;
        log.debug("migrate: wait time set to "+waitTime+" milliseconds");
        while(true)
        {
            // Only the run check is made here; this process never consults the schedule.
            if(!continueProcessing())
            {
                // wait one cycle, stop on shutdown
                if(waitCycleAndCheckShutdown(waitTime))
                    return;
                continue;
            }
            // New migrator objects are built every cycle instead of restarting the previous ones.
            prepareMigrators();
            log.trace("migrate: begin threshold migration.");
            startMigrators();
            // check for shutdown
            if(rmc.isShutdown())
                return;
            // wait cycle or until shutdown
            log.trace("threshold migration sleeping until cycle time expires");
            if(waitCycleAndCheckShutdown(waitTime))
                return;

        }
    }

    /**
     * Prepares a list of migrator threads.
     */
    private void prepareMigrators()
    {
        // A connection is opened just to read the volume ids and is closed before any migrator
        // starts.
        dbMan = new ICMRMDBManager();
        int vId = 0;
        // Get a list of the Volume Ids
        Vector vIds = dbMan.getAllVolumeIds();
        dbMan.disconnect();

        // Replaces the previous cycle's list, whose migrators have all ended because
        // startMigrators waits for them.
        migrators = new Vector();

        for(int i = 0; i < vIds.size(); i++)
        {
            vId = ((Integer)vIds.elementAt(i)).intValue();
            log.trace("threshold migrate: " + " volume " + vId);
            RMMigrator mig = new RMMigrator(this, vId);
            mig.setName("migThVol" + vId);
            // Every migrator here is flagged as a threshold run, and no cataloged-files migrator
            // (volume -1) is created.
            mig.setThreshold(true);
            migrators.addElement(mig);
        }
    }

    /**
     * Waits up to a specified time, or less if RMControl is
     * signalled.
     */
    private boolean waitCycleAndCheckShutdown(int waitTime)
    {
        // Returns true on shutdown and false once waitTime has passed; shutdown is noticed within
        // about one 5-second step.
        int timer = 0;
        int sleepTime = 5000;
        while(!rmc.isShutdown())
        {
            // A waitTime of zero or less returns false at once, so cycles then follow with no
            // pause; a waitTime of 7000 sleeps 10000, rounded up to whole steps.
            if(timer >= waitTime)
                return false;
            mySleep(sleepTime);
            timer += sleepTime;
        }
        return true;
    }

    /**
     * Starts all migrator threads.
     */
    private void startMigrators()
    {
        RMMigrator mig = null;

        // Now run through the migrators and start each one
        for(int i = 0; i < migrators.size(); i++)
        {
            mig = (RMMigrator)migrators.elementAt(i);
            log.debug("starting threshold migration for " + mig.getName());
            try {
                // A start failure is logged and the loop goes on with the remaining volumes.
                mig.start();
            } catch(Exception e) {
                log.error(e.getMessage());
                log.debug(e, e);
            }
        }
        mySleep(2000);
        // Blocks until every migrator of this cycle has ended, so cycles never overlap.
        waitForMigrators();
        log.debug("threshold migrators finished");
    }

    /**
     * Waits until all migrator threads are finished.
     */
    public void waitForMigrators()
    {
        log.trace("checking for alive threshold migrators");
        while(migratorsAlive())
        {
            log.trace("threshold migrators alive, sleep until done");
            mySleep(5000);
        }
        log.trace("no threshold migrators alive");
    }

    /**
     * determines whether any thread in the thread list is alive.
     */
    private boolean migratorsAlive()
    {
        RMMigrator mig = null;

        for(int i = 0; i < migrators.size(); i++)
        {
            mig = (RMMigrator)migrators.elementAt(i);
            if(mig.isAlive())
            {
                log.debug("migrator " + i + " " + mig.getName() + "is alive");
                return true;
            }
            else
                log.debug("migrator " + i + " " + mig.getName() + "is dead");
        }
        return false;
    }

    /**
     * continueProcessing ignores the schedule and only checks whether
     * the process may run.
     * @return boolean - true if the process may run
     */
    public boolean continueProcessing()
    {
        // No schedule check, unlike RMMigratorProcess.continueProcessing.
        if(rmc.runProcess())
            return true;
        else
            return false;
    }

    /**
     * Retrieves the cycle time from the database.
     * @return The MigratorThresholdCycleTime for migration objects.
     */
    public short getCycleTime()
    {
        // get cycle time from database
        dbMan = new ICMRMDBManager();
        // Each call opens its own connection and closes it before returning.
        short migratorThresholdCycleTime =
                dbMan.getMigratorThresholdCycleTime();
        dbMan.disconnect();
        return migratorThresholdCycleTime;
    }
}
