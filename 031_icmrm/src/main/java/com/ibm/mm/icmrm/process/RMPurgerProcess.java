package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

/**	This is the main class for a process of Purges  
*/

class RMPurgerProcess extends RMProcess implements ICMRMConstant
{
  RMSchedule schedule = null;
  ICMRMDBManager dbMan = null;
  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(RMPurgerProcess.class.getName());
  
  static final String copyright = 
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";


  /**
   * Each purger process creates its own DB manager instead of sharing the control's.
   */
  RMPurgerProcess(RMControl control){	
    super(control);
    log.trace("RMPurgerProcess initializing");

    // Get the db manager
    dbMan = new ICMRMDBManager();
}


  /** Is the purger enabled for processing?

    @return boolean Always true.
  */

  private boolean getEnabledStatus(){
    boolean enabled = true;

    log.trace("Purger enabled? " + enabled);

    return enabled;
  }

	
  /** Calls methods that do the work.
  */

  public void performAction()
  {
    purge();	
  }  	


  /** Creates a purger and deletes by threshold.
  */

  private void purge(){
  
    // Get a schedule object to keep track of the schedule information, such
    // as the scheduled stop
    schedule = new RMSchedule(dbMan);
		
    // continueProcessing is fixed at true in this class, so this guard does not stop the run.
    if (!continueProcessing())
    {
      return;	
    }

    RMPurger purger = new RMPurger(this, dbMan);
    // The fixed id -2 is passed unchanged to the threshold checks and the candidate list.
    purger.deleteByThreshold(-2);		
  }
	


  /** Should the purger process continue processing?

    @return boolean Always true.
  */
  public boolean continueProcessing()
  {	
    // Always true; neither the schedule nor the control is consulted, so a purge pass runs until
    // the volume is under threshold or candidates run out.
    return true;
  }


  /** Returns the cycle time between processing cycles. The cycle time is
    stored in the RMPARAMETERS database and is specified in minutes.

    @return short The cycle time in minutes.
  */

  public short getCycleTime(){
    // The value is in minutes; the control multiplies it by 60000 to get the socket timeout.
    return dbMan.getPurgerCycleTime();
    
  }

}
