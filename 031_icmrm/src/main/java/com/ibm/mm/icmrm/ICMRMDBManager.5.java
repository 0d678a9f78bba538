package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.process.RMAssetId;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Vector;

/**
 * Database access for the resource manager: candidate queries against RMOBJECTS and RMREPLICATION
 * run on con, while library server check-in and check-out run on conLS.
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager
{
	private Connection      con = null;
    /**
     * Opened lazily by checkInLSItem and reused afterwards. checkOutLSItem relies on it but never
     * opens it.
     */
    private Connection      conLS = null;
 
    String userInfo="";
    String userToken="";
    
    private String     lsDBname="icmnlsdb";
    private String     lsusername = "icmadmin";
    private String     lspassword = "password:";
    RMTxManager		_txMgr=null;
	private short 	remoteServerId = -1;
	private String remoteCollectionName = "";

	public RMResources logResources = null;


    /**
     * This method is used by the Migrator PM to gather migration candidates
     * and returns a Vector of RMAssets that needed to be migrated.
     *
     * Only objects on the given volume are considered.
     *
     * The 'remoteOnly' flag: if true it returns assets marked for migration
     * to remote nodes.  If false, it returns just the ones for local migration.
     * Whether an asset has to go to a remote node is decided by the
     * remoteMigrationNeeded method.
     *
     * When a key from a previous call is passed in, only items with a smaller
     * key are considered, so that all possible candidates are looked at over
     * several calls.
     * 
     * @param maxCandidates   Maximum number of objects to migrate
     * @param volId         ID of the volume to evaluate
     * @param lastConsideredItem String pkey value of last candidate item from
     *                           a previous call, may be NULL
     * @param libraryId PKey of library containing asset to consider.  Pass as -1 if not used.
     * @param remoteOnly true to gather candidates for remote migration only,
     *                   false to gather candidates for local migration only
     *
     * @returns   Vector containing RMAsset objects.  It either contains Zero (0) 
     *                                                      or      # of candidates gathered based on maxCandidates.
     */
    public Vector getThresholdMigrationCandidates(int maxCandidates,
                                                  int volId, 
                                                  String lastConsideredItem, 
                                                  short libraryId, 
                                                  boolean remoteOnly) throws RMDatabaseException, Exception
    {
        Vector      candidateList = new Vector(0);
		boolean addIt=false;

        try
        {
            if(!isConnected())
                connect();

            Statement   stmt = con.createStatement();
            String      queryStr = null;

            // a negative libraryId means the query is not limited to one library

            if (libraryId < 0)
            {
                // Rows come in descending OBJ_ITEMID order, so an id passed from a previous call
                // makes the scan resume strictly below it. A null value starts from the highest
                // id.
                if (lastConsideredItem == null)
                {
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
                else
                {
                    // Single quotes in lastConsideredItem are doubled so the value stays one SQL
                    // literal. For example, O'B is sent as 'O''B'.
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
                         .append(" AND OBJ_ITEMID<'")
                         .append(lastConsideredItem.replace("'", "''"))
						 .append("'")
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
            }
            else
            {
                if (lastConsideredItem == null)
                {
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
                         .append(" AND OBJ_LIBRARYID=")
                         .append(libraryId)
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
                else
                {
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
                         .append(" AND OBJ_ITEMID<'")
                         .append(lastConsideredItem.replace("'", "''"))
						 .append("'")
                         .append(" AND OBJ_LIBRARYID=")
                         .append(libraryId)
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
            }

			log.debug(new StringBuffer().append("getThresholdMigrationCandidates: query ").append(queryStr).toString());

            ResultSet   resultSet = stmt.executeQuery(queryStr);
            int         counter = 0;
            short   	stgClassId;
            short 		mgtClassId;


            // counter counts rows read, not candidates added. Rows dropped by the remote test or
            // by isTxOK still use up maxCandidates, so the returned Vector can be shorter than
            // maxCandidates even when more rows qualify.
            while (resultSet.next() && counter < maxCandidates)
            {
                counter++;
                stgClassId = resultSet.getShort("OBJ_STGCLASSID");
				mgtClassId = resultSet.getShort("OBJ_MGTCLASSID");

				addIt = remoteMigrationNeeded(mgtClassId,stgClassId);
				
				// After this block addIt is true exactly when remoteMigrationNeeded agrees with
				// remoteOnly. For example, remoteOnly false together with a remote-needing asset
				// gives false.
				if (remoteOnly)
				{
					if (addIt) // only interested in remotes
						addIt = true;
					else
						addIt = false;
				}
				else
				{
					if (addIt) // only interested in non-remotes
						addIt = false;
					else
						addIt = true;
				}
				
				if (addIt)
				{
					String	itemId = resultSet.getString("OBJ_ITEMID").trim();
					short	version = resultSet.getShort("OBJ_VERSION");
					short	objLibraryId = resultSet.getShort("OBJ_LIBRARYID");
					int	collId = resultSet.getInt("OBJ_COLLECTIONID");

					// A remote candidate still pending in RMREPLICATION ends the whole scan, not
					// just this row. Because itemAwaitingReplication answers true when its lookup
					// fails, a database error there also ends the scan. Candidates already
					// collected are still returned.
					if (addIt)
					{
						//if this is a remote server - then make sure this object is not already pending in the replication table
						if (addIt && remoteOnly)
						{
							if (itemAwaitingReplication(itemId,version,objLibraryId,collId))
							{
								//break out of the while loop if it is waiting for replication
								break;
							}
						}
					}

					if(addIt)
					{
						// The transaction manager is created once, on the connection current at
						// first use, before isTxOK is consulted.
						if (_txMgr==null)_txMgr  = new RMTxManagerImpl(con, logResources);
						log.debug("getThresholdMigrationCandidates: check txn");

						addIt = isTxOK(objLibraryId,itemId,version,collId,null);

						if (addIt)
						{
							log.debug(new StringBuffer().append("getThresholdMigrationCandidates: adding ").append(itemId).toString());                

							candidateList.addElement(new RMAssetId(itemId,
                                                                   version,
                                                                   objLibraryId,
                                                                   collId,
																   remoteServerId,
																   remoteCollectionName)
                                                    );
						}

					}
				}
            }
            if (counter==0)
				log.debug("getThresholdMigrationCandidates:  could not find objects to migrate");

            resultSet.close();
            stmt.close();
            return candidateList;
        }
        catch (SQLException sqle)
        {
            log.error(new StringBuffer().append("getThresholdMigrationCandidates: ").append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
            // Only the message is carried into RMDatabaseException; the SQL error code appears
            // only in the log line above.
            throw new RMDatabaseException(sqle.getMessage());
        }
        catch (Exception e)
        {
            log.error(new StringBuffer().append("getThresholdMigrationCandidates:  ").append(e.getMessage()).toString() , e);
            throw e;
        }
    }
	
	/**
	 * The asset's library server id is passed in as the library argument.
	 */
	public boolean itemAwaitingReplication(RMAsset asset)
	{
		return itemAwaitingReplication(asset.getItemId(), 
		  asset.getVersion(),
		  asset.getLibraryServerId(),
		  asset.getCollectionId());
	}
	
	// when the lookup fails the item is treated as awaiting replication
	public boolean itemAwaitingReplication(String itemId, short version, short library, int collectionid)
	{
		boolean foundIt = true;		
		
		try
		{
			// con is used as it stands, with no connect here, so it must already be open. Any
			// exception, including one from a null con, leaves the answer true.
			Statement   stmt = con.createStatement();
			// Rows of replicate type E, L or R all count as pending.
			ResultSet resultSet = stmt.executeQuery(new StringBuffer()
							  .append("SELECT COUNT(*) FROM RMREPLICATION WHERE ")
							  .append("REP_LIBRARYID =")
							  .append(library)
							  .append(" AND REP_ITEMID = '")
							  .append(String.valueOf(itemId).replace("'", "''"))
							  .append("'")
							  .append(" AND REP_VERSION = ")
							  .append(version)
							  .append(" AND REP_COLLID = ")
							  .append(collectionid)
							  .append(" AND (REP_REPLICATETYPE = '")
							  .append("E")
							  .append("' or REP_REPLICATETYPE = '")
							  .append("L")
							  .append("' OR ")
							  .append(" REP_REPLICATETYPE = '")
							  .append("R")
							  .append("')")
							  .toString());
			
			// COUNT(*) always returns exactly one row, so the result of next() is not checked.
			resultSet.next();
            
			int cnt = resultSet.getInt(1);
			if (cnt<=0) foundIt = false;
			            
			resultSet.close();
            stmt.close();
			
		}
		catch (SQLException sqle)
		{
            log.error(sqle.getMessage(), sqle);
        }
        catch (Exception e)
		{
            log.error(e.getMessage(), e);
        }
		
		log.debug(new StringBuffer().append("found item ").append(itemId).append(" version ").append(version).append(" lib ").append(library).append(" coll id ").append(collectionid).append(" in replication table? ").append(foundIt).toString());		
		return foundIt;
	}
	
    /*
     * deletes the rows of an item in the replication table that are kept for migration purposes only
     */
    public boolean deleteFromReplicationForMigrator(RMAsset asset)
    {
        try
        {
            int updRows = 0;

            // con must already be open. Only rows of type S or A for this exact item, version,
            // collection and library are deleted, so rows of other types for the same item stay.
            Statement   stmt = con.createStatement();

            log.debug(new StringBuffer().append("deleteFromReplicationForMigrator ").append(asset.getItemId()).toString());

            updRows=stmt.executeUpdate(new StringBuffer()
                        .append("DELETE FROM RMREPLICATION WHERE ")
                        .append(" REP_ITEMID='")
                        .append(String.valueOf(asset.getItemId()).replace("'", "''"))
                        .append("' AND REP_VERSION=")
                        .append(asset.getVersion())
                        .append(" AND REP_COLLID=")
                        .append(asset.getCollectionId())
                        .append(" AND REP_LIBRARYID=")
                        .append(asset.getLibraryServerId())
                        .append(" AND (REP_REPLICATETYPE = '").append("S").append("'")
                        .append(" OR REP_REPLICATETYPE='")
                        .append("A")
                        .append("')")
                        .toString());

            log.debug(new StringBuffer().append("deleteFromReplicationForMigrator deleted ").append(updRows).append(" rows ").toString());
            stmt.close();
        }
        catch (SQLException sqle)
        {
            log.error(new StringBuffer().append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
            return false;
        }

        // Returns true even when no row matched. It returns false only on SQLException; other
        // exceptions propagate to the caller.
        return true;
    }
	
	
	/*******************************************
<pre>
	This will check in an item.
</pre>

@param asset - the asset to check in
<p>
@return	boolean true if success, false otherwise

*******************************************/
	public boolean checkInLSItem(RMMovableAsset asset)
	{
		int 		retcode;
		int 		reason;
		int 		extRetcode;
		int 		extReason;
		int 		lockType	  = 1;

		//	build the SQL parameter list
		String	parmList = "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?)";
			
		String      		stmt = null;
		CallableStatement	callableStmt = null;
			
		//	generate sp call
		stmt = (new StringBuffer()
				.append("Call ICMCHECKINITEM")
				.append(parmList))
				.toString();

		try {

			// The library logon runs only when this call creates conLS. Later calls reuse the
			// stored connection and skip both the connect and the logon.
			if (conLS==null)
			{
				conLS = connectLS(asset.getLibraryServerId());
				// When the connect fails, the method returns false before any stored procedure is
				// prepared, and conLS stays null so the next call tries again.
				if (conLS==null)
				{
					Vector v = new Vector();		
					v.addElement(lsDBname);
					v.addElement(lsusername);

					log.error(RMMsgUtil.getMsg(asset.getLogResources(),"CONNECT_FAIL",v));
					return false;
				}
				log.debug(new StringBuffer().append("logging on to library with user name ").append(lsusername).toString());
				logonToLibrary(lsusername, lspassword);
			}


			callableStmt = conLS.prepareCall(stmt);

			PSpParmICM parms = new PSpParmICM(callableStmt, true);

			//	store the parameters in the parameter order dictated by the Kernel
			parms.store((short) 22, asset.getItemId());
								
			//    OUTPUT:   LOBParametersForOUTPUT
			// ---- ---- ----
			parms.setLobParametersForOutput(12);
								
			//	register document life parm			
			callableStmt.setInt(5, 15);									

			//	register user info
			callableStmt.setString(7, userInfo);

			//	register user token
			callableStmt.setString(8, userToken);

			//	register access mode
			callableStmt.setShort(10, (short) 1);

			//	register caller return code
			callableStmt.registerOutParameter(11, Types.SMALLINT);

			//    INPUT:   LOBParameters
			// ---- ---- ----
			parms.setLobParameters(12);

			//	register lock type
			callableStmt.setShort(14, (short)lockType);

			//	the transaction id is an in/out parameter
			callableStmt.registerOutParameter(15, Types.CHAR);

			// The transaction id is rebuilt from fixed positions of asset.getTransactionId().
			// Characters 10, 13 and 16 are replaced by "-", "." and ".", and anything after
			// position 26 is dropped. For example, AAAAAAAAAAxBBxCCxDDDDDDDDD becomes
			// AAAAAAAAAA-BB.CC.DDDDDDDDD. An id shorter than 26 characters, or a null id, throws
			// here; the generic catch turns that into a false return before any call is made.
			StringBuffer transactionId = new StringBuffer();
			String tid = asset.getTransactionId();
			transactionId.append(tid.substring(0, 10));
			transactionId.append("-");
			transactionId.append(tid.substring(11, 13));
			transactionId.append(".");
			transactionId.append(tid.substring(14, 16));
			transactionId.append(".");
			transactionId.append(tid.substring(17, 26));
			
			log.debug(new StringBuffer().append("Txid: ").append(transactionId.toString()).toString());
			callableStmt.setString(15, transactionId.toString());

			callableStmt.execute();

			parms.setReturnCodes();
			                            
			retcode   = parms.returnCode();
			reason    = parms.reasonCode();
			extRetcode   = parms.extReturnCode();
			extReason    = parms.extReasonCode();
								
			callableStmt.close();
								
			//	if retcode is nonzero, then something bad happened
			if (parms.returnCode() != 0)
			{
				conLS.rollback();
				Vector v = new Vector();
									
				v.addElement(Integer.toString(retcode));
				v.addElement(Integer.toString(reason));
				v.addElement(Integer.toString(extRetcode));
				v.addElement(Integer.toString(extReason));
									
				log.error(RMMsgUtil.getMsg(asset.getLogResources(),"SP_FAILURE",v));
				throw new Exception();
			}
			
			// The commit happens only after the procedure reported a zero return code. Every
			// failure path rolls back or returns before reaching this point.
			conLS.commit();

		}

		catch (SQLException e)
		{
			log.error(RMMsgUtil.getMsg(asset.getLogResources(),"SQL_ERROR",e.getMessage()),e);
			return (false);
		}
		catch (Exception e) {
			log.error(RMMsgUtil.getMsg(asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
			return (false);
		}
		
		return (true);
	}

	
	/*******************************************
<pre>
	This will check out an item.
</pre>

@param  tid - the transaction ID to use to check out
@param  dmItemId - the item to check out
<p>
@return	boolean true if success, false otherwise

*******************************************/
	public boolean checkOutLSItem(String tid, String dmItemId)
	
	{
		int 		retcode;
		int 		reason;
		int 		extRetcode;
		int 		extReason;
		int 		accessMode	  = 0;
		int			expiredRetPeriod  = 0;
		int			lengthRetPeriod   = 0;

		//	build the SQL parameter list
		String	parmList = "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?)";
			
		String      		stmt = null;
		CallableStatement	callableStmt = null;
			
		//	generate sp call
		stmt = (new StringBuffer()
				.append("Call ICMCHECKOUTITEM")
				.append(parmList))
				.toString();

		try {


			// conLS is used as it stands and is never opened here, so checkInLSItem must already
			// have created it. A null conLS throws a NullPointerException, which the generic catch
			// turns into a false return.
			callableStmt = conLS.prepareCall(stmt);

			PSpParmICM parms = new PSpParmICM(callableStmt, true);

			//	store the parameters in the parameter order dictated by the Kernel
			parms.store((short) 23, dmItemId);
			parms.store((short) 155, (short) expiredRetPeriod);
			parms.store((short) 107, (short) lengthRetPeriod);

			//    OUTPUT:   LOBParametersForOUTPUT
			// ---- ---- ----
			parms.setLobParametersForOutput(13);

			//	register document life parm			
			callableStmt.setInt(5, 15);

			//	register user info
			callableStmt.setString(7, userInfo);

			//	register user token
			callableStmt.setString(8, userToken);
			
			//	register access mode
			callableStmt.setShort(10, (short)accessMode);

			callableStmt.setShort(11, (short) 1);
			callableStmt.setShort(12, (short) 1);

			//    INPUT:   LOBParameters
			// ---- ---- ----
			parms.setLobParameters(13);

			callableStmt.setShort(15, (short) 1);

			//	the transaction id is an in/out parameter
			callableStmt.registerOutParameter(16, Types.CHAR);

			log.debug(new StringBuffer().append("Txid: ").append(tid).toString());
			callableStmt.setString(16, tid);

			callableStmt.execute();

			parms.setReturnCodes();
			                            
			retcode   = parms.returnCode();
			reason    = parms.reasonCode();
			extRetcode   = parms.extReturnCode();
			extReason    = parms.extReasonCode();
								
			callableStmt.close();
								
			//	if retcode is nonzero, then something bad happened
			if (parms.returnCode() != 0)
			{
				conLS.rollback();
				Vector v = new Vector();
									
				v.addElement(Integer.toString(retcode));
				v.addElement(Integer.toString(reason));
				v.addElement(Integer.toString(extRetcode));
				v.addElement(Integer.toString(extReason));
									
				log.error(RMMsgUtil.getMsg(logResources,"SP_FAILURE",v));
				throw new Exception();
			}
			
			// This method commits nothing on success. Any commit on conLS is left to later work on
			// that connection.
			return true;
		}

		catch (SQLException e)
		{
			log.error(RMMsgUtil.getMsg(logResources,"SQL_ERROR",e.getMessage()),e);
			return false;
		}
		catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources,"UNKNOWN_EXCEPTION",e.getMessage()),e);
			return false;
		}
		

	}

	/**
     * This method is used by the Media Purger PM to gather purge candidates
     * and returns a Vector of RMAssets that need to be purged.
     *
     * @param maxCandidates   Maximum number of objects to purge at once.
	 * @param volId Segment volume ID of the objects being purged.
	 * @param lastConsideredItem String pkey value of last candidate item from
	 *                           a previous call, may be NULL
     *
     * @returns   Vector containing RMAsset objects.  It either contains Zero (0), # of candidates gathered
     *               based on maxCandidates.
     */
    public Vector getMPurgeCandidates(int maxCandidates,
                                      int volId, 
									  String lastConsideredItem) throws RMDatabaseException, Exception
    {
        Vector      candidateList = new Vector(0);

        try
        {
            if(!isConnected())
                connect();

            Statement   stmt = con.createStatement();
	
        // lastConsideredItem goes through String.valueOf, so a null value becomes the text null
        // and the filter reads OBJ_ITEMID>'null'. Paging is by OBJ_ITEMID alone while rows are
        // ordered by OBJ_REFERENCEDDATE first, so any item whose id is not above the last one is
        // skipped whatever its date.
        ResultSet   resultSet = stmt.executeQuery(new StringBuffer()
				    .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID FROM RMOBJECTS WHERE OBJ_STAGEDVOLUMEID = ")
                                    .append(volId)
                                    .append(" AND OBJ_STATUS = '")
                                    .append("B")
                                    .append("' AND OBJ_ITEMID>'").append(String.valueOf(lastConsideredItem).replace("'", "''"))
                                    .append("' ORDER BY OBJ_REFERENCEDDATE, OBJ_ITEMID")
                                    .toString());

        int         counter = 0;
		short		objLibraryId;

		// Every row read counts toward maxCandidates, including rows that isTxOK refuses.
		while (resultSet.next() && counter < maxCandidates)
		{
			counter++;
			String	itemId = resultSet.getString("OBJ_ITEMID").trim();
			short	version = resultSet.getShort("OBJ_VERSION");
			objLibraryId  = resultSet.getShort("OBJ_LIBRARYID");
			int	collId = resultSet.getInt("OBJ_COLLECTIONID");
			
				//check txn holds
				if(_txMgr==null) _txMgr  = new RMTxManagerImpl(con,logResources);
				log.debug("getMPurgeCandidates: check txn");

				if(isTxOK(objLibraryId,itemId,version,collId,null))
				{
					candidateList.addElement(new RMAssetId(itemId,version,objLibraryId,collId));
				}
		}

		if (counter==0)log.debug("getMPurgeCandidates:  could not find objects to media purge");

		resultSet.close();
		stmt.close();

		return candidateList;
	        }
		catch (SQLException sqle)
		{
	    	log.error(new StringBuffer().append("getMPurgeCandidates: ").append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
		    throw new RMDatabaseException(sqle.getMessage());
		}
		catch (Exception e)
		{
	    	log.error(new StringBuffer().append("getMPurgeCandidates:  ").append(e.getMessage()).toString() , e);
		    throw e;
		}
    }



	/**
     * This method is used by the Replication PM to gather replication candidates
     * in the RMREPLICATION table where replicationtype = 'R'.  This replication table
     * containes the replication tasks for current replication.
     *
     * @param maxCandidates   Maximum number of objects to replicate at once.
     * @param fromServerId Server identifier from where count begins
     * @param toServerId Server identifier from where count ends
     *
     * @returns   Vector containing RMAsset objects that contain all the attributes 
     * 	required to get the full objects to the appition pms.
     */
	public Vector getReplicationCandidates(int maxCandidates,
									   short fromServerId,
									   short toServerId,
									   String lastConsideredItem,
									   short lastConsideredLibId,
									   String lastConsideredCollName,
									   boolean remoteOnly) throws RMDatabaseException, Exception
    	{
		Vector candidateList = new Vector(0);
		
		log.debug("getReplicationCandidates entering...");

		try
		{
			if(!isConnected())connect();
			
			Statement  stmt = con.createStatement();
			ResultSet resultSet = null;
			String queryStr="";			
			
			// This branch pages on the pair (REP_COLLNAME, REP_ITEMID) within fromServerId. It
			// reads rows in a later collection, or rows in the same collection with a higher item
			// id. A null lastConsideredItem becomes the text null through String.valueOf.
			if (!remoteOnly)
			{	
				queryStr = new StringBuffer()
                  .append("SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID,REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE FROM RMREPLICATION WHERE (")
                  .append("REP_REPLICATETYPE =  '")
                  .append("R")
                  .append("' AND REP_OBJSERVERID= ")
			  .append(fromServerId)
                  .append(" AND REP_COLLNAME>'").append(XMLencoder.escape(lastConsideredCollName)).append("'")
			  .append(" OR (REP_REPLICATETYPE =  ")
                  .append("'")
                  .append("R")
                  .append("' AND REP_OBJSERVERID= ")
                  .append(fromServerId)
		  .append(" AND REP_COLLNAME='").append(XMLencoder.escape(lastConsideredCollName)).append("'")
                  .append(" AND REP_ITEMID>'")
                  .append(String.valueOf(lastConsideredItem).replace("'", "''"))
                  .append("'))")
                  .append(" ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION")
				  .toString();

				resultSet = stmt.executeQuery(queryStr);
			}
			else
			{
				// In this branch the scan first resumes inside toServerId after (REP_COLLNAME,
				// REP_ITEMID). It then takes every R row of any server above toServerId,
				// regardless of collection or item. All rows must come from a server id above
				// fromServerId.
				queryStr = new StringBuffer()
                  .append("SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID,REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE FROM RMREPLICATION WHERE (")
                  .append("REP_REPLICATETYPE =  '")
                  .append("R")
                  .append("' AND REP_OBJSERVERID>")
                  .append(fromServerId)
                  .append(" AND REP_OBJSERVERID=")
                  .append(toServerId)
                  .append(" AND REP_COLLNAME>'")
                  .append(XMLencoder.escape(lastConsideredCollName))
		  .append("'")
                  .append(" OR (REP_REPLICATETYPE =  ")
                  .append("'")
                  .append("R")
                  .append("' AND REP_OBJSERVERID>")
                  .append(fromServerId)
                  .append(" AND REP_OBJSERVERID=")
                  .append(toServerId)
		  .append(" AND REP_COLLNAME='").append(XMLencoder.escape(lastConsideredCollName)).append("'")
                  .append(" AND REP_ITEMID>'").append(String.valueOf(lastConsideredItem).replace("'", "''"))
                  .append("')")
                  .append(" OR (REP_REPLICATETYPE =  ")
                  .append("'")
                  .append("R")
                  .append("' AND REP_OBJSERVERID>")
                  .append(fromServerId)
                  .append(" AND REP_OBJSERVERID>")
                  .append(toServerId)
                  .append("))")
                  .append(" ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION")
                  .toString();


										resultSet = stmt.executeQuery(queryStr);

			}

			log.debug(new StringBuffer().append("query string = ").append(queryStr).toString());
			
			int         counter = 0;
			short		libraryId;

			// As in the other candidate queries, maxCandidates caps the rows read, not the rows
			// added.
			while (resultSet.next() && counter < maxCandidates)
			{
				counter++;

				String	itemId = resultSet.getString("REP_ITEMID").trim();
				short	version = resultSet.getShort("REP_VERSION");
				libraryId  = resultSet.getShort("REP_LIBRARYID");
				int	collId = resultSet.getInt("REP_COLLID");
				String collName = resultSet.getString("REP_COLLNAME");
				short	serverId = resultSet.getShort("REP_OBJSERVERID");
				String type = resultSet.getString("REP_REPLICATETYPE");

				if (remoteOnly)
				{
						//if the serverId in the table is not the same as this node.
						if (serverId !=fromServerId)
						{
							candidateList.addElement(new RMAssetId(itemId,version,libraryId,collId,collName,serverId,type));
						}			
				}
				else
				{
						// only rows whose serverId is the same as this node
						if (serverId ==fromServerId)
						{
							candidateList.addElement(new RMAssetId(itemId,version,libraryId,collId,collName,serverId,type));
						}			
				}
			}
			
			if (counter==0)log.debug("getReplicationCandidates:  could not find objects for replicaion");

			resultSet.close();
		  stmt.close();

		  return candidateList;
		}

		catch (SQLException sqle)
		{
	    	log.error(new StringBuffer().append("getReplicationCandidates: ").append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
		    throw new RMDatabaseException(sqle.getMessage());
		}

		catch (Exception e)
		{
	    	log.error(new StringBuffer().append("getReplicationCandidates:  ").append(e.getMessage()).toString() , e);
    		throw e;
		}

    }

}
