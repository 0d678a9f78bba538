package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.util.Vector;

/**	This is the main class for a process of replicators. It starts a
	replicator thread and waits until it has finished.
*/

class RMReplicaProcess extends RMProcess implements ICMRMConstant
{

  RMSchedule schedule = null;
  ICMRMDBManager dbMan = null;
  private static final ICMRMCategory log = (ICMRMCategory) 
          ICMRMCategory.getInstance(RMReplicaProcess.class.getName());

  static final String copyright = 
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";


	/**
	 * Holds the started replicator threads; only element 0 is ever checked.
	 */
	Vector replicators = new Vector();

  RMReplicaProcess(RMReplicaControl control)
  {	
    super(control);
    log.trace("RMReplicaProcess initializing");
    // Get the db manager
    dbMan = new ICMRMDBManager();				
  }


  /** Is the replicator enabled for processing?

    @return boolean Always true.
  */

  private boolean getEnabledStatus(){
    boolean enabled = true;
    log.trace("getEnabledStatus: enabled? " + enabled);
    return enabled;
  }


  /** Calls methods that do the work - replication, then disconnects
    from the database.
  */

  public void performAction(){
		// replicate blocks until the replicator thread ends. The disconnect runs afterwards, even
		// when replicate returns early.
		log.trace("performAction: RMReplicatorProcess started.");
    replicate();
    dbMan.disconnect();		
	}
  

  /** Starts a replicator thread and waits for it to finish.
  */

  private void replicate(){
  
    // Get a schedule object to keep track of the schedule information, such
    // as the scheduled stop
    schedule = new RMSchedule(dbMan);
		
    if (!continueProcessing()){
      return;	
    }

    log.trace("replicate: RMReplicaProcess begin replication.");
    // The replicator gets this process and the same DB manager instance that is disconnected after
    // it finishes.
    Thread thisRep = new RMReplicator(this, dbMan);
    replicators.addElement(thisRep);
    thisRep.start();
    // Wait 1 seconds before checking for alive threads
    mySleep(1000);
    waitForReplicator();
  }


  /** Sleep the process object all the while checking if a replicator
    is still alive
  */

  public void waitForReplicator(){
    log.debug("checking for alive replicator");
    while (replicatorAlive()){
      log.debug("replicator alive, sleep until done");
      mySleep(5000); //sleep 5 seconds	 
    }
  }


  /** Checks whether the first replicator is still alive 
  */

  private boolean replicatorAlive(){
    Thread thisRep = null;
    // Checks only the first replicator added. With an empty vector, elementAt throws
    // ArrayIndexOutOfBoundsException.
    if (((RMReplicator) replicators.elementAt(0)).isAlive()){
      return true;
    }
		
    return false;
  }


  /** Should the replication process continue processing?

    @return boolean True if the schedule is ignored (by the argument or by
      the control) and the control still runs the process; false otherwise.
  */
  public synchronized boolean continueProcessing(boolean ignoreSchedule){
    // Synchronized. Processing continues only while the control still runs the process, and only
    // if the schedule is ignored by the argument or by the control.
    return (ignoreSchedule || rmc.ignoreSchedule()) && rmc.runProcess();
  }


  /** Returns the cycle time between processing cycles. The cycle time is
    stored in the RMPARAMETERS database and is specified in minutes.

    @return short The cycle time in minutes.
  */

  public short getCycleTime(){
    // The value is in minutes; the control multiplies it by 60000 to get the socket timeout.
    return dbMan.getReplicatorCycleTime();
  }

}
