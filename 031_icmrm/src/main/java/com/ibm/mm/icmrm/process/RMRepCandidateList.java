package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.util.Vector;

/**	Like Candidate List this is for replication.<br> 
	Queries for replication, update and restore candidates and hands them
	out one at a time. <br>
*/

class RMRepCandidateList
{
  static final String copyright = 
        "Licensed Materials-Property of IBM \n" +
        "IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with IBM Corporation\n";


	/**
	 * The default of 50 is always replaced by the constructor argument.
	 */
	int batchSize = 50;
	/**
	 * Starts empty, so hasMoreCandidates is false until a batch has been fetched.
	 */
	Vector vAssets = new Vector(0);
	/**
	 * List types, compared by value against listType. Only LOCAL, REMOTE, UPDATELS, RESTORELOCAL
	 * and RESTOREREMOTE fetch candidates in getBatch.
	 */
	public static short DELETE = 1;
	public static short LOCAL = 2;
	public static short REMOTE = 3;
        public static short UPDATELS = 4;
	public static short RESTORELOCAL = 5;
	public static short RESTOREREMOTE = 6;
	public static short INSERT = 7;
	public static short NOACTION = 8;

	int volumeId;
	short objserverid;
	ICMRMDBManager dbMan;
	short listType = 0;
	/**
	 * Stays -1 when the three-argument constructor is used, and is passed to the queries as is.
	 */
	short libId = -1;
	private static final ICMRMCategory cat = (ICMRMCategory) 
	                      ICMRMCategory.getInstance(RMRepCandidateList.class.getName());
  
  
	RMRepCandidateList(ICMRMDBManager dbMan, int batchSize, short listType)
	{
		this.dbMan = dbMan;
		this.batchSize = batchSize;
		this.listType = listType;
	}
  
  
	RMRepCandidateList(ICMRMDBManager dbMan, int batchSize, short listType, short libId)
	{
		this.dbMan = dbMan;
		this.batchSize = batchSize;
		this.listType = listType;
		this.libId = libId;
	}

	
  /** Fetches the next batch of candidates for this list type
      @param itemId item id of the last item in the current batch
      @param serverId server id of the last item in the current batch
      @param collectionName collection name to look for
      @returns true if there are more candidates, false if not
  
  */

	public boolean getBatch(String itemId, short serverId, String collectionName)
	{
		try 
		{
      // Reset to 0 on every call, so every query gets server id 0.
      objserverid = 0;
      cat.debug("batchsize: " + batchSize + " objserverid: " + objserverid +
      " lastServerId: " + serverId + " lastItemId: " + itemId + 
      " libid: " + libId + " collname: " + collectionName);
      cat.debug("dbMan :" + dbMan);
      // LOCAL and REMOTE differ only in the final flag. UPDATELS ignores serverId and
      // collectionName, and the restore queries ignore collectionName.
      if (listType == LOCAL){
        vAssets = dbMan.getReplicationCandidates(batchSize, objserverid, 
          serverId, itemId, libId, collectionName, false);
      } else if (listType == REMOTE){
        vAssets = dbMan.getReplicationCandidates(batchSize, objserverid, 
          serverId, itemId, libId, collectionName, true);
      } else if (listType == UPDATELS){
        vAssets = dbMan.getUpdateLSCandidates(batchSize, itemId, libId);						
      } else if (listType == RESTORELOCAL){
				vAssets = dbMan.getRestoreCandidates(batchSize, objserverid, 
				  itemId, libId, false);
			} else if (listType == RESTOREREMOTE){
				vAssets = dbMan.getRestoreCandidates(batchSize, objserverid, itemId, libId, true);
      } else {
        cat.warn("getBatch: invalid candidate type");
      }
    } catch (Exception e){
			// After an exception vAssets keeps its previous contents, so the result reflects
			// whatever is left from the last batch.
			cat.error("getBatch: Exception occurred getting " +
			  " candidates" + e, e);
		}		
    cat.trace("getBatch: returning " + (vAssets.size() > 0));
		// True only when the list now holds at least one candidate. An unknown list type leaves
		// the initial empty vector, giving false.
		return vAssets.size() > 0;  
	}

  public RMAssetId getNextCandidate(){
    // Hands out candidates in query order from the front. Call hasMoreCandidates first, because an
    // empty vector throws ArrayIndexOutOfBoundsException.
    return (RMAssetId)vAssets.remove(0);
  }


  public boolean hasMoreCandidates(){
    if (vAssets.size() > 0){
      return true;
    } else {
      return false;
    }
  }
}
