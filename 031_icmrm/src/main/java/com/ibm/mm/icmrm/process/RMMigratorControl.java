/*
 * Controls the migrator programs. It creates one threshold process for the object's lifetime and a
 * fresh migrator process on each request. It derives a socket timeout from the migrator cycle time
 * and reports itself finished once neither process is marked running. main reads an optional
 * volume id and timeout from the command line and hands control to runProcesses.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

public class RMMigratorControl extends RMControl
{


    /**
     * 	Standard initialization of the logging interface.
     */
    private static final ICMRMCategory log =
        (ICMRMCategory) ICMRMCategory.getInstance(RMMigratorControl.class.getName());

    static final String copyright =
        "Licensed Materials-Property of Examplesoft \n"
            + "Examplesoft Content Manager for Multiplatforms V8.1  (program number 5724-B19)"
            + " \n"
            + "(c ) Copyright Examplesoft Corp. 1994, 2002. All Rights Reserved. \n"
            + "US Government Users Restricted Rights - \n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
            + "Contract with Examplesoft Corporation\n";

    /**
     * Created on the first createProcessThread call and reused afterwards; until then
     * getThresholdProcess returns null.
     */
    RMMigratorThresholdProcess migThProcess = null;

    boolean bMigRunning = false;
    boolean bThreshRunning = false;

    /**
     * 	Creates the control with the migrator logging configuration.
     */
    public RMMigratorControl(int volId, int nTimeout)
    {

        super("icmrm_migrator_logging.xml", volId, nTimeout);
    }

    /**
     * 	Creates the threshold process once, then returns a new
     * 	migrator process.
     */
    public RMProcess createProcessThread()
    {
        if (migThProcess == null)
        {
            log.trace(
                "createProcessThread: creating migrator threshold process");
            migThProcess =
                new RMMigratorThresholdProcess(this);
        }
        else
        {
            log.trace("threshold process already started");
        }
        log.trace(
            "createProcessThread: creating migrator process");

        log.trace("new RMMigratorProcess");
        // Unlike the threshold process, a new migrator process is created and returned on every
        // call.
        RMMigratorProcess migProc = new RMMigratorProcess(this);
        migProc.setName("migProc");
        return migProc;
    }

    public RMMigratorThresholdProcess getThresholdProcess()
    {
        return migThProcess;
    }

    /**
     * Reads the migrator cycle time from the database.
     *
     @return the migrator cycle time in ms
     */
    public int getSocketTimeout()
    {
        ICMRMDBManager dbMan = new ICMRMDBManager();
        int nMigratorCycle=dbMan.getMigratorCycleTime();
        dbMan.disconnect();
        // The stored cycle is treated as minutes: a cycle of 5 gives 300000 ms.
        return 60000 * nMigratorCycle;
    }

    public void setMigratorProcessRunning(boolean bRun)
    {
        bMigRunning = bRun;
    }

    public void setThresholdProcessRunning(boolean bRun)
    {
        bThreshRunning = bRun;
    }

    synchronized public boolean isFinished()
    {
        log.debug(
            "mig running? "
                + bMigRunning
                + " thresh running?"
                + bThreshRunning
                + " "
                + (bMigRunning && bThreshRunning));
        // True only when both flags are false; a stopped migrator with the threshold process still
        // running gives false.
        if (!bMigRunning && !bThreshRunning)
        {
            return true;
        }
        return false;
    }

    public static void main(String[] args)
    {
        int volId = 0;
        if (args.length > 0)
            volId = (Integer.valueOf(args[0])).intValue();
        int nTimeout = 0;
        if (args.length > 1)
            try
            {
                nTimeout = (Integer.valueOf(args[1])).intValue();
            }
            catch (Exception e)
            {
            }
        RMMigratorControl migratorProcess =
            new RMMigratorControl(volId, nTimeout);
        (migratorProcess).runProcesses();
    }

}
