/*
 * Records and resolves per-item transaction state in the RMTRACKING table over one shared JDBC
 * connection. The store, catalog, replace, update and delete methods each insert a row tagged with
 * a one-letter action code and TT_STATUS 'I'. The complete and abort methods later rewrite
 * TT_STATUS, and sometimes TT_INFO, for that item key. endtransTx then reads every row of a
 * transaction id, marks TT_LSSTATUS as 'C' or 'R', drives an RMAsset per row according to its
 * action, and deletes handled rows with clearTx, retrying the whole pass when it fails. Query
 * helpers read single status columns, count conflicting rows and map temporary item ids back to
 * real ones.
 */
package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Keeps only the connection and message resources as state; every statement is prepared on _con
 * per call, so setConnection redirects all later work.
 */
public class RMTxManagerImpl implements RMTxManager, ICMRMConstant {

    /**
     * Cached Class object, filled through classForName the first time the logger field is
     * initialized; only its name is used to pick the log category.
     */
    static Class logClassRef;

    /**
     * The category is looked up by this class's fully qualified name and cast to ICMRMCategory;
     * calls that need error or warn with an exception cast it back to the log4j Category.
     */
    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(
        (logClassRef == null ? (logClassRef=classForName("com.ibm.mm.icmrm.RMTxManagerImpl")) : logClassRef).getName());

    static final String copyright =
            "Licensed Materials-Property of Example Corp \n" +
            "Example Content Server V8.1  (program number 5724-B19) \n" +
            "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
            "US Government Users Restricted Rights - \n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
            "Contract with Example Corp\n";

    /**
     * Message resources handed to RMMsgUtil.getMsg to build the ENDTRANS_FAIL text logged by
     * endtransTx.
     */
    RMResources logResources;

    /**
     * Connection shared by every method; none of them closes it. endtransTx turns auto-commit off
     * and commits or rolls back itself, completeWithInfo commits after its update, and insert
     * rolls back on an SQL error, so each of these also settles any other work pending on the same
     * connection.
     */
    private java.sql.Connection _con;

    /**
     * Only stores the arguments; no statement is prepared until a method runs.
     */
    public RMTxManagerImpl(Connection con, RMResources res) {	
        _con  = con;
        logResources=res;
    }

    /**
     * Takes effect for every later call, since no statement outlives the method that prepared it.
     */
    public void setConnection(Connection con) {
        _con = con;
    }

    /**
     * Records a store as action 'S' with no temporary item (null id, version 0, collection 0) and
     * TT_LSSTATUS 'U' through the nine-argument insert; the result is insert's exactly-one-row
     * check.
     */
    public boolean storeTx(short libId, String itemId,
                           short version, int collId,
                           String txId) {
        return insert(libId, itemId, version, collId, null, (short) 0, 0, txId,
                      'S');
    }

    /**
     * Same row shape as storeTx but with action 'C'; endtransTx keeps such an item on commit and
     * deletes it on rollback without looking at TT_STATUS.
     */
    public boolean catalogTx(short libId, String itemId,
                             short version, int collId,
                             String txId) {
        return insert(libId, itemId, version, collId, null, (short) 0, 0, txId,
                      'C');
    }

    /**
     * Calls the ten-argument insert directly for action 'A' with TT_LSSTATUS 'U'; endtransTx
     * handles 'A' rows by updating TT_LSSTATUS and notifying through the asset instead of deleting
     * the object.
     */
    public boolean astoreTx(short libId, String itemId,
                            short version, int collId,
                            String txId) {
        return insert(libId, itemId, version, collId, null, (short) 0, 0, txId,
                      'A', 'U');
    }

    /**
     * Action 'R'; the temporary item reuses the real item's version and collection, so only the
     * item id differs between the two halves of the row, and translateTx finds the row by
     * TT_TMP_ITEMID with these same version and collection values.
     */
    public boolean replaceTx(short libId, String itemId,
                             short version, int collId,
                             String tmpItemId,String txId) {
        return insert(libId, itemId, version, collId,tmpItemId, version, collId, txId,
                      'R');
    }

    /**
     * Action 'O'; the explicit 'U' equals the default the nine-argument insert supplies, so the
     * stored row differs from a replaceTx row only in its action.
     */
    public boolean areplaceTx(short libId, String itemId,
                              short version, int collId,
                              String tmpItemId, String txId) {
        return insert(libId, itemId, version, collId, tmpItemId,
                      version, collId, txId, 'O', 'U');
    }

    /**
     * Action 'U'; unlike replaceTx, the temporary item carries its own version and collection,
     * which endtransTx sets on the asset as the current ones before commitUpdateSMS.
     */
    public boolean updateSMSTx(short libId, String itemId,
                               short version, int collId, String tmpItemId,
			       short tmpVersion, int tmpcollId, String txId) {
		return insert(libId, itemId, version, collId, tmpItemId, 
		              tmpVersion, tmpcollId, txId, 'U');
    }
	
	/**
	 * Action 'D' keeps tmpItemId with version and collection zero; on rollback endtransTx gives
	 * that id to the asset as its original item id before rollbackDelete.
	 */
	public boolean deleteTx(short libId, String itemId,
                            short version, int collId, String tmpItemId,
                            String txId) {
        return insert(libId, itemId, version, collId, tmpItemId,
        (short) 0, 0, txId, 'D');
    }

    /**
     * Sets TT_STATUS 'C' on every row of this library, item, version and collection, whatever its
     * transaction id or action; apart from the trace line it behaves like completeDeleteTx.
     */
    public boolean completeStoreTx(short libId, String itemId,
                                   short version, int collId) {
	
	    log.trace("completeStoreTx enter processing itemId = ("
			+itemId+") collid = "+collId+" version = "+version+
			" libId = "+libId);
        return complete(libId, itemId, version, collId);
    }

    /**
     * Sets TT_STATUS 'C', stores info in TT_INFO and commits the connection; endtransTx later
     * reads TT_INFO back as the order's media attributes.
     */
    public boolean completeAStoreTx(short libId, String itemId,
                                    short version, int collId, String info) {
        return completeWithInfo(libId, itemId, version, collId, info);
    }

    /**
     * Sets TT_STATUS 'A' with the info text and does not commit; in endtransTx an 'A' or 'O' row
     * whose TT_STATUS reads 'A' is notified with code -1.
     */
    public boolean abortAStoreTx(short libId, String itemId,
                                 short version, int collId,
                                 String info) {
        return abortWithInfo(libId, itemId, version, collId, info);
    }

    /**
     * The caller's itemId lands in the helper's tmpItemId parameter and is bound to TT_TMP_ITEMID,
     * while the caller's tmpItemId is bound to TT_ITEMID; false comes back when no row was
     * updated.
     */
    public boolean completeReplaceTx(short libId, String itemId,
                                     short version, int collId, String tmpItemId) {
        return complete(libId, itemId, version, collId, tmpItemId);
    }

    /**
     * Same crossed binding as completeReplaceTx: the caller's tmpItemId is matched against
     * TT_ITEMID and its itemId against TT_TMP_ITEMID, and the helper commits the connection.
     */
    public boolean completeAReplaceTx(short libId, String itemId,
                                      short version, int collId, String tmpItemId, String info) {
        return completeWithInfo(libId, itemId, version, collId, tmpItemId, info);
    }

    /**
     * Same update as completeStoreTx; it returns true even when no row matched.
     */
    public boolean completeDeleteTx(short libId, String itemId,
                                    short version, int collId) {
        return complete(libId, itemId, version, collId);
    }     

    /**
     * Sets TT_LSSTATUS 'C' on the row of this transaction and item key. The update count is not
     * checked, so a key with no row still returns true; only an SQLException gives false.
     */
    public boolean commitLSStatusTx(short libId, String itemId,
								    short version, int collId,
								    String txId) {
		// Declared outside the try so the catch can close it; it stays null if prepareStatement
		// itself threw.
		PreparedStatement pStmt = null;
		try
		{
			pStmt = _con.prepareStatement(
					"UPDATE RMTRACKING SET TT_LSSTATUS = 'C' "+ 
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ? AND TT_TXID = ?"); 
			pStmt.setShort( 1, libId);
			pStmt.setString(2, itemId);
			pStmt.setShort( 3, version);
			pStmt.setInt(   4, collId);
			pStmt.setString(5, txId);
			pStmt.executeUpdate();
			// Closed here on success; the catch closes it through closeStatement, which returns at
			// once for null.
			pStmt.close();					   
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}
		return true;
   }
   
   /**
    * Same key and flow as commitLSStatusTx but writes 'U'; endtransTx uses it to put TT_LSSTATUS
    * back when notifyLSAndClearTx reports failure.
    */
   public boolean ucommitLSStatusTx(short libId, String itemId,
								    short version, int collId,
								    String txId) {
		PreparedStatement pStmt = null;
		try
		{
			pStmt = _con.prepareStatement(
					"UPDATE RMTRACKING SET TT_LSSTATUS = 'U' "+ 
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ? AND TT_TXID = ?"); 
			pStmt.setShort( 1, libId);
			pStmt.setString(2, itemId);
			pStmt.setShort( 3, version);
			pStmt.setInt(   4, collId);
			pStmt.setString(5, txId);
			pStmt.executeUpdate();
			pStmt.close();					   
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}
		return true;
   }    

    /**
     * Writes 'R'; endtransTx calls it for 'A' and 'O' rows when the function is not commit.
     */
    public boolean rollbackLSStatusTx(short libId, String itemId,
								      short version, int collId,
									  String txId) {
		PreparedStatement pStmt = null;
		try
		{
			pStmt = _con.prepareStatement(
					"UPDATE RMTRACKING SET TT_LSSTATUS = 'R' "+ 
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ? AND TT_TXID = ?"); 
			pStmt.setShort( 1, libId);
			pStmt.setString(2, itemId);
			pStmt.setShort( 3, version);
			pStmt.setInt(   4, collId);
			pStmt.setString(5, txId);
			pStmt.executeUpdate();
			pStmt.close();					   
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}
		return true;
    }


    /**
     * Returns TT_ITEMID of every row whose TT_TMP_ITEMID, TT_VERSION and TT_COLLID match, keeping
     * only action 'R'. Example: a row from replaceTx(lib, "X", v, c, "T", tx) is returned as "X"
     * for translateTx(lib, "T", v, c). Matching 'O' or 'U' rows are skipped by the switch.
     */
    public Vector translateTx(short libId, String tmpItemId,
                              short tmspVersion, int tmpCollId
    ) {
        char act;

        Vector vect = new Vector();
        PreparedStatement pStmt = null;

        try {
			pStmt = _con.prepareStatement(
					"SELECT TT_ACTION, TT_ITEMID FROM RMTRACKING WHERE TT_LIBRARYID = ? AND TT_TMP_ITEMID = ? "+
					"AND TT_VERSION = ? AND TT_COLLID  = ? ");
			pStmt.setShort(1, libId);
			pStmt.setString(2, tmpItemId);
			pStmt.setShort(3, tmspVersion);
			pStmt.setInt(4, tmpCollId);
			ResultSet rSet = pStmt.executeQuery();
            while (rSet.next()) {
                act = rSet.getString(1).charAt(0);
                // The switch compares only the first character of TT_ACTION, and every action
                // other than 'R' falls through without adding anything.
                switch (act) {
                  case 'R':
                    vect.addElement(rSet.getString(2));
                    log.trace("translateTx got"+vect.lastElement());
			      break;
			    }
			}
			rSet.close();
			pStmt.close();					   
			
        } 
        catch (SQLException e ) 
        {
            ((Category)log).error(e, e);
            // On an SQL error the vector is still returned, holding whatever ids were read before
            // the failure, so an empty result can mean either no match or a failed query.
            closeStatement(pStmt);
        }
                    
        return vect;
    }

    /**
     * Resolves every RMTRACKING row of txId for library lsId as a commit when function is "commit"
     * (trimmed, any case) and as a rollback otherwise. Each pass sets TT_LSSTATUS on all those
     * rows, walks them acting on an RMAsset per action code, and commits if every row succeeded or
     * rolls back and repeats. It returns false for a blank txId, when no row matches, or when the
     * status update throws; otherwise it returns true once the loop ends.
     */
    public boolean endtransTx(short lsId,String txId,String function,
                              ICMRMDBManager dMgr) {
        String sql = null;
        String sql2 = null;
        // One order object is reused for every row; each row overwrites its fields before a new
        // RMAsset is built from it.
        ICMRMOrderParameters rOrder = new ICMRMOrderParameters();
        ResultSet rSet = null;
        PreparedStatement pStmt = null;

        RMAsset asset;
        short libId;
        String itemId;
        short version;
        int collId;
        String tmpItemId;
        short tmpVersion;
        int tmpCollId;
        String tId;
        char status;
        String action;
        String mediaAttr;
        // again ends the loop after a successful commit; rc turns false when a row's handling
        // fails, which stops the row loop and rolls the pass back.
        boolean again = true;
        boolean rc = true;
	char   lsStatus = 'U';
	// Holds the TT_STATUS that 'A' and 'O' rows re-read through getObjectStoreStatusTx.
	char   dbServerStatus = 'C';
        // Allows up to 10 passes. retryCount rises with each pass that is rolled back.
        byte maxRetry = 10;
        byte retryCount = 0;

        log.trace("endtrans processing txid "+txId);
	   
// reject a blank or missing transaction id
	 
        if (txId == null || txId.trim().length() == 0) {
            log.warn("endtransTx: invalid transaction id, blank or missing");
            return false;
        } else if (!function.trim().equalsIgnoreCase("commit")) {
            // Rollback walks the rows newest first by TT_TS, the reverse of the order the commit
            // query below uses.
            sql = "SELECT TT_LIBRARYID,TT_ITEMID,TT_VERSION,TT_COLLID,"
                        + "TT_TMP_ITEMID,TT_TMP_VERSION,TT_TMP_COLLID,TT_TXID, "
                        + "TT_STATUS,TT_ACTION, TT_LSSTATUS, TT_INFO "
                        + "FROM RMTRACKING WHERE TT_TXID = ? AND TT_LIBRARYID = ? ORDER BY TT_TS "
                        + " DESC";
        } else {
            sql = "SELECT TT_LIBRARYID,TT_ITEMID,TT_VERSION,TT_COLLID,"
                        + "TT_TMP_ITEMID,TT_TMP_VERSION,TT_TMP_COLLID,TT_TXID, "
                        + "TT_STATUS,TT_ACTION, TT_LSSTATUS, TT_INFO "
                        + "FROM RMTRACKING WHERE TT_TXID = ? AND TT_LIBRARYID = ? ORDER BY TT_TS ";
        }

        // A pass that rolls back, or an SQLException anywhere in it, increments retryCount; with
        // maxRetry 10 the loop stops after the tenth failed pass, for example ten lock failures in
        // a row, and control reaches the final return true.
        while ((again) && (retryCount < maxRetry))
        {
			// Reset each pass so a failure left over from the previous pass does not stop the new
			// one before it reads a row.
			rc = true;
			
			try {
				// With auto-commit off, the TT_LSSTATUS update, the per-row status changes and the
				// clearTx deletions made on this connection commit or roll back together.
				_con.setAutoCommit(false);

//  Mark the library server status of the transaction's rows.
		if (function.trim().equalsIgnoreCase("commit")) {
                sql2 = "UPDATE RMTRACKING SET TT_LSSTATUS='C' WHERE TT_TXID = ?"
                        +" AND TT_LIBRARYID = ?";
                pStmt = _con.prepareStatement(sql2);
            } else {
                sql2 = "UPDATE RMTRACKING SET TT_LSSTATUS='R' WHERE TT_TXID = ?"
                        +" AND TT_LIBRARYID = ?";
                pStmt = _con.prepareStatement(sql2);
            }
            // Both variants take the same two parameters, so only the status value written
            // differs.
            pStmt.setString(1,txId);
            pStmt.setShort(2,lsId);

            try {
                // Zero updated rows means nothing is tracked for this txId and library, so the
                // transaction is rolled back and false returned at once with no retry; an
                // SQLException here likewise ends the method with false instead of reaching the
                // retry handler.
                if( (pStmt.executeUpdate()) == 0 ) {
                    _con.rollback();
                    log.warn("no rows found for endtrans txid "+txId
                                +" from lsid "+lsId);
                    pStmt.close();
                    return false;
                }
            } catch (SQLException e ) {
                ((Category)log).error(e, e);
                pStmt.close();
                _con.rollback();
                return false;
            }
            pStmt.close();
            // The select runs after the update in the same transaction, so the TT_LSSTATUS read
            // back in column 11 already shows 'C' or 'R'.
            pStmt = _con.prepareStatement(sql);
            pStmt.setString(1,txId);
            pStmt.setShort(2,lsId);
		log.trace("executing order by query for endtrans for "+txId+" from lsid "+lsId);
		rSet = pStmt.executeQuery();

            // Stops at the first row whose handling sets rc false; rows not yet reached stay in
            // the table and are read again in the next pass, since this pass rolls back.
            while ((rc) && (rSet.next())) {
                libId = rSet.getShort(1);
                itemId = rSet.getString(2);
                version = rSet.getShort(3);
                collId = rSet.getInt(4);
                tmpItemId =rSet.getString(5);
                tmpVersion = rSet.getShort(6);
                tmpCollId = rSet.getInt(7);
                tId = rSet.getString(8);
                // insert writes 'I', the complete methods write 'C' and abortWithInfo writes 'A';
                // the cases below compare this value with 'C'.
                status = rSet.getString(9).charAt(0);
                action = rSet.getString(10);
				lsStatus = rSet.getString(11).charAt(0);
				// TT_INFO, written by completeWithInfo or abortWithInfo, becomes the media
				// attributes of the order.
				mediaAttr = rSet.getString(12);				

                    log.trace("EndTran (tx="+tId+") to process "+function
                                   +" against action "+action+" for "+itemId.trim()
                                   +" "+collId+" "+version);

                    rOrder.setOrder("end-trans");
                    rOrder.setTxID(tId);
                    rOrder.setCollection(collId);
                    rOrder.setItemID(itemId);
                    rOrder.setMediaAttributes(mediaAttr);
                    rOrder.setCollection(collId);
                    rOrder.setVersion(version);
                    rOrder.setLibraryServerId(libId);
                    rOrder.setOrder("end-trans");

                    try {      
                        // A fresh asset per row; if its data cannot be found the
                        // RMDataNotFoundException handler below still clears the row.
                        asset = new RMAsset(rOrder,dMgr);          
                      switch (action.charAt(0)) 
                      {                
                        // Plain store: on commit the object is deleted only if its row never
                        // reached TT_STATUS 'C'; on rollback it is always deleted. Replicas are
                        // completed in both cases before the row is cleared.
                        case 'S':

						if (function.trim().equalsIgnoreCase("commit")) 
						{
							if (status != 'C')
							{
								asset.prepareDelete();
							}
                        } 
                        else 
                        {
                            asset.prepareDelete();
                        }
                        dMgr.completeReplicas(asset);
                        rc = clearTx(libId,txId,itemId,collId,version,action);
                        break;

                        // Catalog row: kept on commit and deleted on rollback; TT_STATUS is not
                        // consulted.
                        case 'C':

                        if ( !function.trim().equalsIgnoreCase("commit") ) {
                            asset.prepareDelete();
                        }
                        dMgr.completeReplicas(asset);
                        rc = clearTx(libId,txId,itemId,collId,version,action);
                        break;

                        // Delete: commit calls prepareDelete, while rollback sets the original
                        // item id from TT_TMP_ITEMID and calls rollbackDelete; completeReplicas is
                        // not called for this action.
                        case 'D':

                        if (function.trim().equalsIgnoreCase("commit")) {
                            asset.prepareDelete();
                        } else 
                        {
                            asset.setorigItemId(tmpItemId);
                            asset.rollbackDelete();
                        }
                        rc = clearTx(libId,txId,itemId,collId,version,action);
                        break;

                        // Replace: on commit with TT_STATUS 'C', commitUpdate runs with the
                        // temporary item as the original and the row's collection and version as
                        // the new ones; a commit without 'C', or any rollback, sends the item to
                        // prepareDelete.
                        case 'R':

                        if (function.trim().equalsIgnoreCase("commit")) 
                        {
								if (status != 'C')
								{
									log.trace("case R status != C itemid "+itemId);
									asset.setItemId(itemId);
									asset.prepareDelete();
								}        	
								else
								{
									log.trace("case R status = C itemid "+itemId);
									asset.setItemId(itemId);
									asset.setorigItemId(tmpItemId);
									asset.setNewCollectionId(collId);
									asset.setNewVersion(version);
									asset.commitUpdate();
								}
                        } 
                        else 
                        {
								log.trace("case R function != commit "+itemId);
								asset.setItemId(itemId);
								asset.prepareDelete();
                        }
                        rc = clearTx(libId,txId,itemId,collId,version,action);
                        break;
                        
                        // Like 'R', but TT_TMP_COLLID and TT_TMP_VERSION become the asset's
                        // current collection and version, and the row's own values the new ones,
                        // before commitUpdateSMS.
                        case 'U':
                        if (function.trim().equalsIgnoreCase("commit")) 
                        {
								if (status != 'C')
								{
									asset.setItemId(itemId);
									asset.prepareDelete();
								}        	
								else
								{
									asset.setItemId(itemId);
									asset.setorigItemId(tmpItemId);
									asset.setCollectionId(tmpCollId);
									asset.setVersion(tmpVersion);									
									asset.setNewCollectionId(collId);
									asset.setNewVersion(version);
									asset.commitUpdateSMS();
								}
                        } 
                        else 
                        {
								asset.setItemId(itemId);
								asset.prepareDelete();
                        }
                        rc = clearTx(libId,txId,itemId,collId,version,action);
                        break;
			
						// For 'A' rows rc comes from the TT_LSSTATUS update and then from
						// notifyLSAndClearTx, not from clearTx. TT_STATUS 'C' notifies with 0, 'A'
						// with -1, and any other value, such as 'I', skips notification and leaves
						// rc as the status update set it.
						case 'A':
						if (function.trim().equalsIgnoreCase("commit")) 
                        {    
							asset.lsStatus = 'C';
							asset.actStatus = 'A';
							rc = commitLSStatusTx(libId, itemId,
												  version, collId, txId);
					    	log.trace(" Commit for async ");	
	                		dbServerStatus = getObjectStoreStatusTx(libId, itemId,
                	 										 	version, collId, txId);
				            if(dbServerStatus == 'C') {
								log.trace("Async store finish");
								asset.setinfoNotifyLS(0);
								rc = asset.notifyLSAndClearTx();       
							// When notification fails, TT_LSSTATUS goes back to 'U' and rc takes
							// the result of that update, so a successful revert lets the pass
							// commit instead of retrying.
							if ( rc == false) {
								asset.lsStatus = 'U';
								rc = ucommitLSStatusTx(libId, itemId,
                                                       version, collId, txId);
							}							
						} else 	if (dbServerStatus == 'A') {
								asset.setinfoNotifyLS(-1);
								rc = asset.notifyLSAndClearTx();
							if ( rc == false) {
								asset.lsStatus = 'U';
								rc = ucommitLSStatusTx(libId, itemId,
                                                       version, collId, txId);
							}	
						}					
                        } 
                        else 
                        {
					    	// On rollback both 'C' and 'A' notify with -1 and their results are
					    	// ignored, so rc reflects only the TT_LSSTATUS update.
					    	asset.lsStatus = 'R';
							asset.actStatus = 'A';
							rc = rollbackLSStatusTx(libId, itemId,
                                                    version, collId, txId);
	                		dbServerStatus = getObjectStoreStatusTx(libId, itemId,
                	 										 	version, collId, txId);
				            if(dbServerStatus == 'C') {
								asset.setinfoNotifyLS(-1);
								asset.notifyLSAndClearTx();       
						} else 	if (dbServerStatus == 'A') {
								asset.setinfoNotifyLS(-1);
								asset.notifyLSAndClearTx();
							}
                        }
						break;
						
						// On commit with TT_STATUS 'C' the ids are trimmed, notify with 0 runs
						// first and commitUpdate follows only if it succeeded. A failed notify
						// sets TT_LSSTATUS back to 'U' but leaves rc false, so the pass rolls back
						// and retries. TT_STATUS 'A' notifies with -1 and ignores the result.
						case 'O':
						if (function.trim().equalsIgnoreCase("commit")) 
                        {   
                        	
							asset.lsStatus = 'C';
							asset.actStatus = 'O';
							rc = commitLSStatusTx(libId, itemId,
												  version, collId, txId);
                	 		dbServerStatus = getObjectStoreStatusTx(libId, itemId,
                	 												version, collId, txId);
                	  		if(dbServerStatus == 'C') {   
								log.trace("case R status = C itemid "+itemId);
								asset.setItemId(itemId.trim());        	
								asset.setorigItemId(tmpItemId.trim());
								asset.setNewCollectionId(collId);
								asset.setNewVersion(version);
								asset.setinfoNotifyLS(0);
								rc = asset.notifyLSAndClearTx();
								if(rc) {
									asset.commitUpdate();
                                } else {
				                    asset.lsStatus = 'U';
                                    ucommitLSStatusTx(libId, itemId,
                                                      version, collId, txId);
				                }
							} else  if (dbServerStatus == 'A') {
								 asset.setItemId(itemId.trim());        	
								 asset.setorigItemId(tmpItemId.trim());
								 asset.setNewCollectionId(collId);
								 asset.setNewVersion(version);
								 asset.setinfoNotifyLS(-1);
								 asset.notifyLSAndClearTx();
							 }
                        } 
                        else 
                        {
				        	// Rollback notifies with -1 for both 'C' and 'A' and ignores the
				        	// result; unlike the commit branch, no new collection or version is
				        	// set on the asset.
				        	log.trace("case R function != commit "+itemId);
				                asset.lsStatus = 'R';
							asset.actStatus = 'O';
							rc = rollbackLSStatusTx(libId, itemId,
                                                    version, collId, txId);
                	 		dbServerStatus = getObjectStoreStatusTx(libId, itemId,
                	 												version, collId, txId);
                	  		if(dbServerStatus == 'C') {   
								 asset.setItemId(itemId.trim());        	
								 asset.setorigItemId(tmpItemId.trim());
								 asset.setinfoNotifyLS(-1);
								 asset.notifyLSAndClearTx();
							} else  if (dbServerStatus == 'A') {
                                                                 asset.setItemId(itemId.trim());
                                                                 asset.setorigItemId(tmpItemId.trim());
                                                                 asset.setinfoNotifyLS(-1);
                                                                 asset.notifyLSAndClearTx();
                                                         }
				
                        }
                        break;

                      }
                    } catch (RMDataNotFoundException e) {
                        log.trace("asset data not found for order "
                                    +rOrder); 
                        if (!clearTx(libId,txId,itemId,collId,version,action)) {
                            rc = false;
                        }
                    } catch (RMDatabaseException e) {
                        ((Category)log).error(e, e);
                        log.trace("database operation failed "
                                    +rOrder); 
                       
                    }
                }   //while
                rSet.close();
                pStmt.close();
                log.trace("EndTran finished processing");
                // Commit only when every handled row succeeded; otherwise the whole pass,
                // including the TT_LSSTATUS update and any cleared rows, is undone and counted as
                // a retry.
                if (rc)
                {
                    log.trace("end trans commit");
                    _con.commit();
                    again = false;
                }
                else
                {
                    log.trace("end trans rollback");
                    ((Category)log).error(RMMsgUtil.getMsg(logResources, "ENDTRANS_FAIL",txId));
                    _con.rollback();
                    retryCount++;
                }
            } catch (SQLException e) {
            	again = true;
                retryCount++;
                ((Category)log).error(e);
                ((Category)log).warn("db2 error, trying again");
                try {
                    if (pStmt != null)
						pStmt.close();
                    // rSet is null only if no select has executed in any pass yet, and only then
                    // is the statement text logged.
                    if (rSet != null)
						rSet.close();
					else
                    	((Category)log).warn("sql stmt failed: "+sql+" txid: "+txId+" lsid: "+lsId);
                    _con.rollback();
                } catch (SQLException e2) {
                    ((Category)log).warn("could not close db2 statement or rollback");
                    ((Category)log).error(e2);
                } catch (Exception ex) {
                    ((Category)log).error(ex,ex);
                }
                ((Category)log).error(RMMsgUtil.getMsg(logResources, "ENDTRANS_FAIL",txId));
            }
            
         }  //end while try loop

        // Reached after a successful commit or after maxRetry failed passes; the early returns
        // above are the only false results.
        return true;
    }

    /**
     * True only when exactly one row of this transaction and key has TT_STATUS 'C' and TT_LSSTATUS
     * 'C' or 'A'; zero or two matching rows, or an SQL error, give false.
     */
    public boolean isCompleteAndCommitedTx(short libId, String itemId,
                                           short version, int collId,
                                           String txId) {
        boolean ok = false;
        int count = 0;
        PreparedStatement pStmt = null;
        try 
        {
			pStmt = _con.prepareStatement(
			"SELECT COUNT(*) FROM RMTRACKING " +
			"WHERE TT_TXID = ? AND TT_ITEMID = ? AND TT_VERSION = ? AND TT_COLLID  = ? AND " +
			"TT_LIBRARYID = ? AND TT_STATUS = 'C' AND (TT_LSSTATUS = 'C' OR TT_LSSTATUS = 'A')");
			pStmt.setString(1, txId);
			pStmt.setString(2, itemId);
			pStmt.setShort(3, version);
			pStmt.setInt(4, collId);
			pStmt.setShort(5, libId);

			ok = false;
			ResultSet rSet = pStmt.executeQuery();
			if(!rSet.next()) {
				ok = false;
			}
 			else {
				count = rSet.getInt(1);
				ok = (count == 1);
			}
			rSet.close();
			pStmt.close();

		} 
		catch (SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			ok = false;
		}

        return ok;
    }
    
    	// Routine to query the completion status of asset by the Object Store server 
	public char getObjectStoreStatusTx(short libId, String itemId, short version, int collId, String txId) {
		PreparedStatement pStmt = null;
		try
		{
			// Defaults to 'I', the value insert writes; when several rows match, the last one the
			// driver returns wins, and an SQL error also yields 'I', which endtransTx treats like
			// an unfinished store.
			char status = 'I';
			pStmt = _con.prepareStatement(
					"SELECT TT_STATUS FROM RMTRACKING " +
					"WHERE TT_TXID = ? AND TT_ITEMID = ? AND TT_VERSION = ? AND TT_COLLID  = ? AND " +
					"TT_LIBRARYID = ?" );
			pStmt.setString(1, txId);
			pStmt.setString(2, itemId);
			pStmt.setShort(3, version);
			pStmt.setInt(4, collId);
			pStmt.setShort(5, libId);
			
			ResultSet rSet = pStmt.executeQuery();
			while (rSet.next()) 
			{
				status = rSet.getString(1).charAt(0);
			}
			rSet.close();
			pStmt.close();		
			return status;
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return 'I';
		}
   	}

	// Routine to query the completion status of asset by the Library Server   
	public char getLSStatusTx(short libId, String itemId, short version, int collId, String txId) {
		PreparedStatement pStmt = null;
		try
		{
			// Defaults to 'U', the TT_LSSTATUS insert writes unless told otherwise; no row and an
			// SQL error both yield 'U'.
			char status = 'U';
			pStmt = _con.prepareStatement(
					"SELECT TT_LSSTATUS FROM RMTRACKING " +
					"WHERE TT_TXID = ? AND TT_ITEMID = ? AND TT_VERSION = ? AND TT_COLLID  = ? AND " +
					"TT_LIBRARYID = ?" );
			pStmt.setString(1, txId);
			pStmt.setString(2, itemId);
			pStmt.setShort(3, version);
			pStmt.setInt(4, collId);
			pStmt.setShort(5, libId);
			
			ResultSet rSet = pStmt.executeQuery();
			while (rSet.next()) 
			{
				status = rSet.getString(1).charAt(0);
			}
			rSet.close();
			pStmt.close();		
			return status;
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return 'U';
		}   	
   	}	

	// Routine to return the ACTION status code
	public char getACTStatusTx(short libId, String itemId, short version, int collId, String txId) {
		PreparedStatement pStmt = null;
		try
		{
			// Defaults to 'S' when no row matches or the query fails, the same code storeTx
			// writes, so a missing row reads like a plain store.
			char action = 'S';
			pStmt = _con.prepareStatement(
					"SELECT TT_ACTION FROM RMTRACKING " +
					"WHERE TT_TXID = ? AND TT_ITEMID = ? AND TT_VERSION = ? AND TT_COLLID  = ? AND " +
					"TT_LIBRARYID = ?" );
			pStmt.setString(1, txId);
			pStmt.setString(2, itemId);
			pStmt.setShort(3, version);
			pStmt.setInt(4, collId);
			pStmt.setShort(5, libId);
			
			ResultSet rSet = pStmt.executeQuery();
			while (rSet.next()) 
			{
				action = rSet.getString(1).charAt(0);
			}
			rSet.close();
			pStmt.close();		
			return action;
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return 'S';
		}   	
   	}
	
	
    /**
     * True when no RMTRACKING row refers to this item, either by its real key or by the same
     * itemId, version and collection in the temporary columns. With a txId, rows of that
     * transaction are excluded, so only other transactions count; with null, every row counts.
     * Unlike the other queries it lets SQLException reach the caller.
     */
    public boolean isTxOK(short libId, String itemId,
                          short version, int collId, String txId)
    								throws SQLException {
        boolean rc = false;
        int recsFound;
        String sql = null;
        PreparedStatement pStmt = null;

        // The null case drops the TT_TXID filter and its eighth parameter, so the bind after the
        // shared parameters must follow the same choice.
        if (txId == null) {
           sql = "SELECT COUNT(*) FROM RMTRACKING WHERE "
			         +"TT_LIBRARYID= ? AND(( TT_ITEMID = ? AND TT_VERSION = ? AND TT_COLLID = ?) OR "
                + "(TT_TMP_ITEMID = ? AND TT_TMP_VERSION = ?  AND TT_TMP_COLLID = ?))";
        } else {
           sql = "SELECT COUNT(*) FROM RMTRACKING WHERE "
			         +"TT_LIBRARYID= ? AND(( TT_ITEMID = ? AND TT_VERSION = ? AND TT_COLLID = ?) OR "
                + "(TT_TMP_ITEMID = ? AND TT_TMP_VERSION = ?  AND TT_TMP_COLLID = ?)) AND TT_TXID <> ?";
        }
		
		pStmt = _con.prepareStatement(sql);
		pStmt.setShort(1, libId);
		pStmt.setString(2, itemId);
		pStmt.setShort(3, version);
		pStmt.setInt(4, collId);
		// Parameters 5 to 7 repeat the item key for the TT_TMP columns.
		pStmt.setString(5, itemId);
		pStmt.setShort(6, version);
		pStmt.setInt(7, collId);
		if(txId != null)
			pStmt.setString(8, txId);
        ResultSet rSet = pStmt.executeQuery();

		if(!rSet.next()) {
			rc = true;
		}
		else {

			recsFound = rSet.getInt(1);
			rc = (recsFound == 0);
		}
		
		rSet.close();
		pStmt.close();

		return rc;
    }

    /**
     * Deletes the one row of this transaction, item key and action; note collId comes before
     * version in this parameter list. Zero deleted rows counts as failure, which makes rc false in
     * endtransTx and rolls the pass back. Nothing is committed here.
     */
    public boolean clearTx(short libId, String txId, String itemId,
                           int collId, short version, String action ) {
        String sql = null;
        PreparedStatement pStmt = null;

        sql="DELETE FROM RMTRACKING WHERE TT_TXID = ? AND TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "
		 	  +"AND TT_COLLID  = ? AND TT_ACTION  = ?";

        try
        {
			 pStmt = _con.prepareStatement(sql);
			 pStmt.setString(1,txId);
			 pStmt.setShort(2,libId);
			 pStmt.setString(3,itemId);
			 pStmt.setShort(4,version);
			 pStmt.setInt(5,collId);
			 pStmt.setString(6,action);
			 
			 pStmt.execute();
			 // For a DELETE, getUpdateCount after execute gives the number of deleted rows.
			 int cnt = pStmt.getUpdateCount();
			 
			 pStmt.close();	
			 
			 if(cnt <= 0) {
				log.trace("clearTx fail ");
				return false;
			  }	
            log.trace("clearTx success");          								   
		} 
        catch( SQLException e ) 
        {
        	((Category)log).warn("sql error in delete, may try again");
        	((Category)log).error(e);
            try 
            {
            	if (pStmt != null)
            		pStmt.close();
            } catch ( SQLException ex ) 
            {
            	((Category)log).warn("clearTx could not close db2 statement");
            	((Category)log).error(ex);		
            }
			return false;
        }
        return true;             
    }   
  
  	/**
  	 * Removes every row of the transaction across all libraries and actions; false when none
  	 * existed or on an SQL error.
  	 */
  	public boolean clearTx(String txId) 
  	{
    	PreparedStatement pStmt = null;
    	try
    	{
      		pStmt = _con.prepareStatement(
      				"DELETE FROM RMTRACKING WHERE TT_TXID = ?" );
      		pStmt.setString(1, txId); 
	  		pStmt.execute();	  		
	  		int cnt = pStmt.getUpdateCount();
      		pStmt.close();

	  		if(cnt <= 0) 
			{
				log.trace("clearTx fail ");
        		return false;
      		}	
      		log.trace("clearTx success");
        	return true;
      
    	} catch( SQLException e ) 
    	{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
    	}
	} 
	
	/**
	 * Supplies TT_LSSTATUS 'U'; only astoreTx and areplaceTx call the ten-argument form directly.
	 */
	private boolean insert(short libId, String itemId,short verId,int collId,
             			   String tmpItemId, short tmpVerId, int tmpCollId,
             			   String txId,char action) {
		return insert(libId, itemId, verId, collId, tmpItemId, tmpVerId,
					  tmpCollId, txId, action, 'U');    
	}	

    /**
     * Writes one row with TT_STATUS 'I' and the action and TT_LSSTATUS as one-character strings;
     * TT_INFO and TT_TS are not in the column list. Success means exactly one row inserted.
     */
    private boolean insert(short libId, String itemId,short verId,int collId,
                           String tmpItemId, short tmpVerId, int tmpCollId,
                           String txId,char action, char lsStatus) {
		PreparedStatement pStmt = null;
		try
		{	
			pStmt = _con.prepareStatement(
			"INSERT INTO RMTRACKING(TT_LIBRARYID,TT_ITEMID,TT_VERSION,TT_COLLID,"+
									"TT_TMP_ITEMID,TT_TMP_VERSION,TT_TMP_COLLID,"+
									"TT_TXID,TT_STATUS,TT_ACTION,TT_LSSTATUS)"+" VALUES (?,?,?,?,?,?,?,?,?,?,?)");	
			pStmt.setShort(1,libId);
			pStmt.setString(2,itemId);
			pStmt.setShort(3,verId);
			pStmt.setInt(4,collId);
			pStmt.setString(5,tmpItemId);
			pStmt.setShort(6,tmpVerId);
			pStmt.setInt(7,tmpCollId);
			pStmt.setString(8,txId);
			pStmt.setString(9,"I");
			pStmt.setString(10,new Character(action).toString());
			pStmt.setString(11,new Character(lsStatus).toString());							
			int rowCount = pStmt.executeUpdate();
			pStmt.close();			  
			log.trace("Rowcount :"+rowCount);
			if(rowCount != 1) 
            { 
				return false;
			}	
		}
		catch( SQLException e) 
		{
			closeStatement(pStmt);
			// On an SQL error the shared connection is rolled back, discarding any other
			// uncommitted work on it, and false is returned whether or not that rollback succeeds.
			try
			{
				_con.rollback();			
			}
			catch( SQLException e1) 
			{
				((Category)log).error(e1, e1);
			return false;
			}	
			((Category)log).error(e, e);
			return false;
		}
		return true;
	}   

	/**
	 * Sets TT_STATUS 'A' and TT_INFO on every row of the item key regardless of transaction id,
	 * without committing.
	 */
	private boolean abortWithInfo(short libId, String itemId, short versionId, int collId, String attributes) {
		PreparedStatement pStmt = null;
 		try 
		{
			pStmt = _con.prepareStatement(				
					"UPDATE RMTRACKING SET TT_STATUS = 'A',TT_INFO = ? "+
			    	"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ?");					
			pStmt.setString(1,attributes);
			pStmt.setShort(2,libId);
			pStmt.setString(3,itemId);
			pStmt.setShort(4,versionId);
			pStmt.setInt(5,collId);
			pStmt.executeUpdate();
			pStmt.close();
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}		   
		return true;
	}
 
    /**
     * Like the four-argument complete but also stores TT_INFO and commits, making everything
     * pending on _con durable at this point.
     */
    private boolean completeWithInfo(short libId, String itemId, short versionId, int collId, String attributes) {
		PreparedStatement pStmt = null;
 		try 
		{			
			pStmt = _con.prepareStatement(				
					"UPDATE RMTRACKING SET TT_STATUS = 'C',TT_INFO = ? "+
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ?");					
			pStmt.setString(1,attributes);
			pStmt.setShort(2,libId);
			pStmt.setString(3,itemId);
			pStmt.setShort(4,versionId);
			pStmt.setInt(5,collId);
			pStmt.executeUpdate();
			pStmt.close();
			_con.commit();
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}		
		return true;
	}      

    /**
     * The update count is not checked, unlike the five-argument complete, so a key with no row
     * still commits and returns true.
     */
    private boolean completeWithInfo(short libId, String tmpItemId, short versionId, 
    								 int collId, String itemId, String attributes) {   	
		PreparedStatement pStmt = null;
 		try 
		{
			pStmt = _con.prepareStatement(				
					"UPDATE RMTRACKING SET TT_STATUS = 'C',TT_INFO = ? "+
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ? AND TT_TMP_ITEMID = ?");					
			pStmt.setString(1,attributes);
			pStmt.setShort(2,libId);
			pStmt.setString(3,itemId);
			pStmt.setShort(4,versionId);
			pStmt.setInt(5,collId);
			pStmt.setString(6,tmpItemId);
			log.trace(" libId "+libId+" itemId "+tmpItemId+" version "+versionId+" collection "+collId+" tmpID "+itemId);
			pStmt.executeUpdate();
			pStmt.close();
			_con.commit();						
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}		
		return true;
	}	

 	/**
 	 * Returns true even when no row matches; only an SQL error gives false.
 	 */
 	private boolean complete(short libId, String itemId, short versionId, int collId) {
		PreparedStatement pStmt = null;
 		try 
		{			
			pStmt = _con.prepareStatement(				
					"UPDATE RMTRACKING SET TT_STATUS = 'C' "+
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ?");					
			pStmt.setShort(1,libId);
			pStmt.setString(2,itemId);
			pStmt.setShort(3,versionId);
			pStmt.setInt(4,collId);
			pStmt.executeUpdate();
			pStmt.close();	
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}
		return true;
	}     

  	/**
  	 * Unlike the four-argument form, zero updated rows returns false, which is how
  	 * completeReplaceTx reports a missing replace row.
  	 */
  	private boolean complete(short libId, String tmpItemId, short versionId, int collId, String itemId) {   	
		PreparedStatement pStmt = null;
 		try 
		{
			log.trace("RMTxManagerImpl complete UPDATE RMTRACKING SET TT_STATUS = 'C' WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? AND TT_COLLID  = ? AND TT_TMP_ITEMID = ?");
			pStmt = _con.prepareStatement(				
					"UPDATE RMTRACKING SET TT_STATUS = 'C' "+
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ? AND TT_TMP_ITEMID = ?");					
			pStmt.setShort(1,libId);
			pStmt.setString(2,itemId);
			pStmt.setShort(3,versionId);
			pStmt.setInt(4,collId);
			pStmt.setString(5,tmpItemId);
			log.trace(" libId "+libId+" itemId "+tmpItemId+" version "+versionId+" collection "+collId+" tmpID "+itemId);
			int executeRC = pStmt.executeUpdate();
			pStmt.close();	
			if( executeRC == 0 )
			{
			  return false;
			}
			log.trace("statement executed");
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}
		return true;
	}     

  	/**
  	 * Deletes the item's 'R' rows whose TT_TS is below some TT_TS in the table; the subquery spans
  	 * the whole table, so a row survives only if no row anywhere has a later timestamp.
  	 */
  	private boolean deletePreviousReplace(short libId, String itemId,
										  short versionId, int collId) {
		PreparedStatement pStmt = null;
 		try 
		{
			pStmt = _con.prepareStatement(				
					"DELETE FROM RMTRACKING "+
					"WHERE TT_LIBRARYID = ? AND TT_ITEMID = ? AND TT_VERSION = ? "+
					"AND TT_COLLID  = ? AND  TT_ACTION = 'R' "+					
					"AND  TT_TS < ANY (SELECT TT_TS FROM RMTRACKING)");
			pStmt.setShort(1,libId);
			pStmt.setString(2,itemId);
			pStmt.setShort(3,versionId);
			pStmt.setInt(4,collId);
			pStmt.executeUpdate();
			pStmt.close();	
		}
		catch( SQLException e) 
		{
			((Category)log).error(e, e);
			closeStatement(pStmt);
			return false;
		}
		return true;
	}      
	
	/**
	 * Used by the catch blocks; returns at once for null and logs a close error instead of
	 * throwing, so the caller can still return its failure value.
	 */
	private static void closeStatement(PreparedStatement pStmt) {
		if (pStmt == null)
			return;
		try {
			pStmt.close();
		} catch (SQLException e) {
			((Category)log).error(e, e);
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the static logger
	 * initializer needs no checked exception handling.
	 */
	static Class classForName( String className )
	{
		try{
			return Class.forName( className );
		} 
		catch( ClassNotFoundException e )
		{ 				
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
	
}
