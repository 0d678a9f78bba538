/*
 * Runs a background resource manager task on its own thread: run marks the shared RMControl as
 * active, calls performAction when scheduling is ignored or the process is enabled, then clears
 * the status. The base performAction loops up to ten times, one second apart, while
 * rmc.runProcess() stays true.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.util.ICMRMCategory;

//-----------------------------------------------
// Description:  Base RM background process thread
//
//-----------------------------------------------

class RMProcess extends Thread
{

    RMControl rmc = null;                 // configuration
    boolean bEnabled = true;
    boolean bIgnoreSchedule = false;
    private final static ICMRMCategory cat = (ICMRMCategory) ICMRMCategory.getInstance(RMProcess.class.getName());
    static final String copyright =
        "Licensed Materials-Property of Contoso \n" +
        "Contoso Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Contoso Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Contoso Corporation\n";
    int numProcesses = 1;

    RMProcess(RMControl con)
    {
        cat.trace("RMProcess initializing");
        rmc = con;
    }

    public void run()
    {
        cat.trace("RMProcess running");
        rmc.setStatus(true);
        bIgnoreSchedule = rmc.ignoreSchedule();
        if(bIgnoreSchedule == false)
            bEnabled = getEnabledStatus();

        if(bIgnoreSchedule || bEnabled)
        {
            cat.trace("PROCESS: running");

            performAction();

        }
        // only a single process resets the status
        if(numProcesses == 1)
        {
            cat.trace("RMProcess setting status to false");
            rmc.setStatus(false);
        }
        cat.trace("PROCESS: ending");
    }

    /**
     * Always true in this class, so bEnabled stays true and performAction always runs.
     */
    private boolean getEnabledStatus()
    {
        return true;
    }

    public void performAction()
    {

        int i = 10;

        // base implementation -- test and end
        while(i-- > 0 && getEnabledStatus() && rmc.runProcess())
        {
            cat.trace("PROCESS: performing appropriate actions for this process");
            mySleep(1000);
        }
    }

    public boolean isEnabled()
    {
        return bEnabled;
    }

    /**
     * An interrupt ends the sleep early and is ignored, leaving the thread's interrupt status
     * cleared.
     */
    public void mySleep(int milliSeconds)
    {
        try
        {
            Thread.sleep(milliSeconds);
        }
        catch (InterruptedException ie)
        {
        }
    }

    public boolean continueProcessing()
    {
        return true;
    }

    public boolean continueProcessing(boolean bNoResults)
    {

        // base implementation --continue processing
        return true;
    }

    public short getCycleTime()
    {

        // base implementation --cycle time of 10
        return (short) 10;
    }

    public void setNumProcesses(int i)
    {
        numProcesses = i;
    }
}
