package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.util.ICMRMCategory;

/**	Main class for replicating objects. The is the start up process.
*/

public class RMReplicaControl extends RMControl 
{
  private static final ICMRMCategory log = (ICMRMCategory) 
            ICMRMCategory.getInstance(RMReplicaControl.class.getName());
  static final String copyright = 
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";



	/**
	 * Same startup as the purger, but with the replicator's logging configuration file.
	 */
	public RMReplicaControl(int threadSocket, int volumeId){
    super("icmrm_replicator_logging.xml", threadSocket, volumeId);	
	}


  /** Implements abstract method for creating an RMReplicaProcess thread.
    @return RMReplicaProcess The default RMReplicaProcess object for this
      RMReplicaControl
  */

  public RMProcess createProcessThread(){
		log.info("createProcessThread: creating replica");
		RMReplicaProcess replicaProcess = new RMReplicaProcess(this);
		replicaProcess.setName("replicaProc");
		return replicaProcess;
	}


	/** Calculate the socket timeout based on the cycle time found in the database.
	  @return int the timeout in milliseconds
	*/

	public int getSocketTimeout(){
			//multiply by 60000 to make milliseconds, shouldn't be more than 32 bit
			return rmp.getCycleTime() * 60000;
  }



	/** Main entry point for program - creates a controller via the created
		RMReplicaControl object, then runs the controller to get things started
		@param String[] args- args[0] is the threadSocket, args[1] is the volumeId
	*/

	public static void main (String args[])
	{
		int threadSocket = 0;
    int volumeId = 0;

		//check first number is port- 
		if (args.length > 0)
		{
			// A non-numeric first argument throws NumberFormatException out of main.
			threadSocket = Integer.valueOf(args[0]).intValue();
		}
		
    if (args.length > 1)
    {
      try //just incase they didn't enter and integer
      {
        // An invalid volume id is swallowed and stays 0.
        volumeId = Integer.valueOf(args[1]).intValue();
      }
      catch (Exception e)
      {
      }
    }
		RMReplicaControl rmReplicaMain = new RMReplicaControl(threadSocket, volumeId);
		// Hands control to the base class, which creates the process thread through
		// createProcessThread.
		rmReplicaMain.runProcesses();
	}

}
