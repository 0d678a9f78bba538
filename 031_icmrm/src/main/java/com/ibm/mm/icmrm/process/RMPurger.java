package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

/**	This is the class which decides what needs to be purged.
	Algo-
		If the volume is over threshold, fetch candidates in batches and
		purge them until the volume is under threshold.
*/

class RMPurger implements ICMRMConstant
{
  RMProcess process;
	short batchSize = 50;
	ICMRMDBManager dbMan = null;
  static final String copyright = 
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";

  private static final ICMRMCategory log = (ICMRMCategory) 
         ICMRMCategory.getInstance(RMPurger.class.getName());

	RMPurger(RMProcess process, ICMRMDBManager dbMan){	
		this.process = process;
		this.dbMan = dbMan;
	}
	

	/**
	 * Does nothing unless the volume is over threshold on entry. The loop stops when no batch is
	 * returned, continueProcessing is false, or the volume falls under threshold.
	 */
	public void deleteByThreshold(int volId){
	  log.trace("deleteByThreshold: deleting for volume id " + volId);
		RMPurgeableAsset asset;
		RMCandidateList candidateList;
		boolean done = false; //set once the volume is under threshold

		if (overThreshold(volId)){
			// The database batch size replaces the default of 50 only once the volume is over
			// threshold.
			batchSize = dbMan.getPurgerBatchSize();
			log.trace("deleteByThreshold: using batch size" + batchSize);
			candidateList = new RMCandidateList(dbMan,
															batchSize,
															(short) 8, 
			                        volId);
			// One asset object is reused for every candidate; setAssetId replaces its identity
			// before each purge.
			asset = new RMPurgeableAsset(dbMan, null, volId);
			new RMAssetId();
			log.trace("deleteByThreshold: begin while loop on batches...");
			
			//	grab a batch while not yet under threshold
			while (candidateList.getBatch() && !done){
			  log.trace("deleteByThreshold: continue?" 
			     + process.continueProcessing() 
			     + " more candidates? " 
			     + candidateList.hasMoreCandidates());

				// done is only recomputed after a purge, so the threshold is checked after every
				// single asset, not once per batch. The rest of a batch may go unused.
				for (;process.continueProcessing() && 
									 candidateList.hasMoreCandidates() && 
									 !done; done = underThreshold(volId)){
					asset.setAssetId(candidateList.getNextCandidate());
					asset.purge();
				}
			}
			log.trace("deleteByThreshhold: finish delete by volume");
		}			
	}
	
	/** Determines if the volume usage is over threshold
	@return boolean	whether or not the voulume is over threshhold amount full
	*/
	private boolean overThreshold(int volId)	{
		return dbMan.overThreshold(volId);
	}
	
	
	/** Determines if the volume usage is under threshold
	@return boolean	whether or not the voulume is under threshhold
	*/
	private boolean underThreshold(int volId)	{
		return dbMan.underThreshold(volId);
	}
	
		
}
