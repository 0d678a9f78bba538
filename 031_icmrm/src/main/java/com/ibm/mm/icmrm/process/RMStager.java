package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.util.Vector;

/**
 * This class is the supervisor object for staging file deletion.
 */
class RMStager 
{
  RMProcess process;
  short batchSize  = 0;
  short DEFAULT_BATCH_SIZE = 50;
  ICMRMDBManager dbMan = null;
  private static final ICMRMCategory log = 
      (ICMRMCategory) ICMRMCategory.getInstance(
      RMStager.class.getName());
  static final String copyright =
      "Licensed Materials-Property of Sample Vendor \n" +
      "Sample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
      "(c ) Copyright Sample Vendor 1994, 2002. All Rights Reserved. \n" +
      "US Government Users Restricted Rights - \n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
      "Contract with Sample Vendor\n";
  
     /**
     * Creates a new instance of the purge handler.
     * @param proc parent process instance.
     * @param dbm database interface instance.
     */
    RMStager(RMProcess proc, ICMRMDBManager dbm)
    {
        process = proc;
        dbMan = dbm; 
        // The value read here is read again for every volume in deleteByVolumeThreshhold.
        batchSize  = dbMan.getStagerBatchSize();
    }

    /**
     *  Manages the enqueueing of new staging deletions.  For every volume that has reached
     * its threshhold, this method will process its deletion candidates.
     */
    public void mPurgeAll()
    {
      int maxCycles = 0;
      
        
        // Volumes are handled one at a time, and each volume is purged fully before the next one
        // starts.
        Vector vids = dbMan.getThreshholdReachedVolumeIds();
        
        // now enter loop throught volumes, selecting deletion candidates,
        //   processing them, getting more ... etc
        
        for (int i = 0; i < vids.size(); i++)
        {
         
          int volId = ((Integer)vids.elementAt(i)).intValue();
          log.trace("purgeAll processing volume "+volId);
          
          deleteByVolumeThreshhold(volId);
        }
    }

    /**
     * Deletes staging files in batches.  After each deletion, checks if the volume is still
     * over its threshhold.  If not, it will stop processing.
     * 
     * @param volId - The volume table Id for the staging volume to be purged.
     */
    public void deleteByVolumeThreshhold(int volId) 
    {
      log.trace("deleteByVolumeThreshhold: deleting for volume id "+volId);

        // The batch size is read again per volume so that changes take effect. A zero or negative
        // value falls back to 50.
        batchSize  = dbMan.getStagerBatchSize();
        if (batchSize < 1)
        {
          log.warn("deleteByVolumeThreshhold: invalid batch size, using default");
          batchSize  = DEFAULT_BATCH_SIZE ;
        }

        RMCandidateList rmCL = new RMCandidateList(dbMan,batchSize,
                                                 (short) 7,volId);
    
        // This holds the item id of the last candidate processed and is passed to the next
        // getBatch call.
        String nextItemId = "";
        // One asset object is reused for every candidate of this volume and is refilled by
        // setAssetId.
        RMStageableAsset anAsset = new RMStageableAsset(dbMan, null);
        anAsset.setVolId(volId);
        RMAssetId assetIdwithSM = new RMAssetId();
        
        boolean delTest = overThreshold(volId); 
        
        log.trace("deleteByVolumeThreshhold: begin while loop on batches...");
        // getBatch is evaluated before delTest on every loop test, including the last one where
        // delTest is false.
        while (rmCL.getBatch(nextItemId) && delTest && process.continueProcessing())
        {
          log.trace("deleteByVolumeThreshhold: continue?" +
                    process.continueProcessing()+
                    " more candidates? "+
                    rmCL.hasMoreCandidates());
          // The inner loop stops as soon as the volume is back under threshold. The outer loop
          // then ends too, because delTest is false.
          while (process.continueProcessing() && 
                rmCL.hasMoreCandidates() && delTest)
          {
           
            assetIdwithSM = rmCL.getNextCandidate();
            nextItemId = assetIdwithSM.getItemId();
           
            anAsset.setAssetId(assetIdwithSM);
            if (anAsset.prepareForDelete()) 
              anAsset.delete();
            // The threshold is checked again after every candidate, including ones whose
            // preparation failed.
            delTest = overThreshold(volId);
          }
        }
        log.trace("deleteByVolumeThreshhold: finish delete by volume");
        anAsset.finishDelete();
        
    }
    
    /**
     * Checks to see if the volume id is still at or above its threshhold
     * @return boolean - true if the volume is still needing purge.
     */
    private boolean overThreshold(int volId)
    {
      return dbMan.overThreshold(volId);
    }
}
