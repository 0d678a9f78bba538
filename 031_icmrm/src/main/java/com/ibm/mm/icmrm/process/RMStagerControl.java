package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * This process manages the deletion of staged, migrated files.
 * Deletions are processed on a volume threshhold.
 */
public class RMStagerControl
        extends RMControl
{

  private static final ICMRMCategory log = 
          (ICMRMCategory) ICMRMCategory.getInstance(
          RMStagerControl.class.getName());
  static final String copyright =
          "Licensed Materials-Property of Sample Vendor \n" +
          "Sample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
          "(c ) Copyright Sample Vendor 1994, 2002. All Rights Reserved. \n" +
          "US Government Users Restricted Rights - \n" +
          "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
          "Contract with Sample Vendor\n";
    

    /** Creates an instance of the stager control.
     * @param hsmId first control identifier, passed to the base control.
     * @param slotId second control identifier, passed to the base control.
     */
    public RMStagerControl(int hsmId, int slotId)
    {
        // This names the logging configuration file for the stager control.
        super("icmrm_stager_logging.xml", hsmId, slotId);
    }

    /** Creates a "staging deletion" process. 
     * @return Process the stager process instaance.
     */
    public RMProcess createProcessThread()
    {
      log.trace("createProcessThread: creating stager process");
      RMProcess newRM = new RMStagerProcess(this);
      // The thread name "stagerProc" identifies this process in thread listings and logs.
      newRM.setName("stagerProc");
        return newRM;
    }

    /** Returns the socket timeout that should be used by the control processes.
     * @return int the socket timeout value.
     */
    public int getSocketTimeout()
    {
        // Minutes -> milliseconds
        return rmp.getCycleTime() * 60 * 1000;
    }

    /** No schedule is supported for staging deletion, it must use threshhold triggers.
     * @return true (always).
     */
    public boolean ignoreSchedule()
    {
        // no schedule for staging deletion
        return true;
    }

    /**
     * Starts a stager control process.
     * 
     * @param args args[0] and the optional args[1] are the control identifiers
     */
    public static void main(String[] args)
    {
        // A non-numeric args[0] throws NumberFormatException and stops start-up. A bad args[1]
        // instead falls back to 0.
        int slot = 0;
        if (args.length > 0)
        {
            slot = (Integer.valueOf(args[0])).intValue();
        }

        int instanceNo = 0;
        if (args.length > 1)
        {
            try
            {
                instanceNo = (Integer.valueOf(args[1])).intValue();
            }
            catch (Exception ex)
            {
                // use default
                instanceNo = 0;
            }
        }

        // slot is passed as the hsmId parameter and instanceNo as the slotId parameter.
        RMControl procCtrl = new RMStagerControl(slot, instanceNo);
        procCtrl.runProcesses();
    }

}
