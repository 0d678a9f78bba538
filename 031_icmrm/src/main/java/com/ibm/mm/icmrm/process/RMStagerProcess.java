package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

/**
 * Stager process perform callouts to delete staging files.
 *
 *
 *
 */
class RMStagerProcess extends RMProcess
{

	RMSchedule schedule = null;

	ICMRMDBManager dbMan = null;


	private static final ICMRMCategory log =
		(ICMRMCategory) ICMRMCategory.getInstance(
			RMStagerProcess.class.getName());

	static final String copyright =
		"Licensed Materials-Property of Sample Vendor \n"
			+ "Sample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n"
			+ "(c ) Copyright Sample Vendor 1994, 2002. All Rights Reserved. \n"
			+ "US Government Users Restricted Rights - \n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule \n"
			+ "Contract with Sample Vendor\n";


	/** Creates a new instance of RMStagerProcess */
	RMStagerProcess(RMControl par)
	{
		super(par);
		log.trace("RMStagerProcess initializing");
		// Each stager process owns its own database manager.
		dbMan = new ICMRMDBManager();
	}

	/** Returns whether or not the Stager should be running.  Does not control scheduling.
	 * @return boolean the enabled status.
	 */
	private boolean getEnabledStatus()
	{
		boolean isEnabled = true;

		log.trace("Stager enabled? " + isEnabled);
		return isEnabled;
	}

	public void performAction()
	{
		purge();

		// The disconnect runs after every purge cycle, but only when purge returns normally.
		dbMan.disconnect();
	}

	/**
	 * Purge the system.
	 */
	private void purge()
	{
		schedule = new RMSchedule(dbMan);

		// continueProcessing always returns true in this class, so a volume stops only when it
		// falls under threshold or runs out of candidates.
		if (!continueProcessing())
			return;

		RMStager handler = new RMStager(this, dbMan);

		handler.mPurgeAll();
	}

	public boolean continueProcessing()
	{
		return true;
	}


	/** Gets the cycle time for the stager.
	 * @return short the stager's cycle time.
	 */
	public short getCycleTime()
	{
		return dbMan.getStagerCycleTime();
	}
}
