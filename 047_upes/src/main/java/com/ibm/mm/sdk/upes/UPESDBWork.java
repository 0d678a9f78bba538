/*
 * Keeps CP registrations in the UPESCP, UPESCPBranch and UPESCPContainer tables through one JDBC
 * connection, which init takes from a federated datastore and on which it prepares every fixed
 * statement. doAction dispatches on an action code. Code 1 first runs each branch criterion
 * against the database for the CP's fed folder and returns a code-10 action if one matches;
 * otherwise it falls through, like code 2, to storing the branches, the CP row and its deflated
 * container. Codes 3, 4, 5 and 7 delete rows. The Timestamp form of getCPFulfilled later checks
 * newly created folders against registered CPs, and reportStatus renders all CPs as HTML.
 * getCPFulfilled, reportStatus and recover serialize on one lock, and recover rebuilds the
 * connection with cleanup then init.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class UPESDBWork {
	
	/**
	 * JDBC connection taken from dsFed in init; every prepared statement below belongs to it, so
	 * replacing it means re-running init.
	 */
	private Connection con = null;
	private DKDatastoreFed dsFed = null;
	/**
	 * Shared monitor for both getCPFulfilled forms, reportStatus and recover, so a recovery cannot
	 * swap the connection while one of those is using it.
	 */
	private Object lock = new Object(); // for synchronization
	private UPESHTMLHandler htmHandler = new UPESHTMLHandler();
	private int INITIAL_HASHTABLE_SIZE = 5; // initial size of the hashtables
	/**
	 * Maps "templateId\tactivityName" to the HTML fragment built by getWaitOn; init replaces it
	 * with an empty table, so entries stay until the next init.
	 */
	private Hashtable waitOn = null; // caches the status (waiting on) entry per process template id and activity name
	/**
	 * Reused for every deflate call and reset first each time, so calls on one instance must not
	 * overlap.
	 */
	private Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION); // compression ratio: best_compression
	private Inflater inflater = new Inflater(); // decompression 
	private static dkLog logger = DKLogAccessor.getInstance();
	
	/**
	 * Key under which the Timestamp form of getCPFulfilled stores the latest folder creation time;
	 * it is a String, while CP entries use Integer keys, so the two cannot collide.
	 */
	protected static final String fdrLastAdded = "FFDRLastAddedTS";
	
    // prepare statements
	PreparedStatement pstmtCPRegistration = null;
	PreparedStatement pstmtCPBranch = null;
	PreparedStatement pstmtCPDeRegistration = null;
	PreparedStatement pstmtCPDeRegistrationOpt = null;
	PreparedStatement pstmtPurgeBranch = null;
	
	PreparedStatement pstmtCPStatus = null;
	PreparedStatement pstmtCPWaitingOn = null;
	PreparedStatement pstmtCPCount = null;
	PreparedStatement pstmtMaxFdrMemTS = null;
	
	PreparedStatement pstmtCPContainerSave = null;
	PreparedStatement pstmtCPContainerGet = null;
	
	/**
	 * Constructor
	 *
	 */
	public UPESDBWork() throws Exception {
		// Connects and prepares statements at once, so construction fails with the connect or
		// prepare exception if the database is unreachable.
		init();
	}
	
	/**
	 * Setup for db access 
	 * 
	 */
	private void init() throws Exception {
		
		StringBuffer sql;
		
		// datastore connection
		dsFed = new DKDatastoreFed();
		// Connection parameters come from static UPESConfigStatus settings; nothing is passed in.
		dsFed.connect(UPESConfigStatus.CONFIG_DSNAME, UPESConfigStatus.CONFIG_USER,
		UPESConfigStatus.CONFIG_PSWD, UPESConfigStatus.CONFIG_CONSTR);
		DKDatastoreJDBC dSJDBC = (DKDatastoreJDBC) dsFed.handle("DSJDBC").handle();
		con = (Connection) dSJDBC.connection().handle();			
		// Reads run at uncommitted isolation, so status and fulfillment queries can see rows that
		// another transaction has not yet committed.
		con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);	
		
        // insert into the UPESCP table
		sql = new StringBuffer();
		sql.append("INSERT INTO UPESCP");
		sql.append(" (ID, ActivityName, FedFolderID, ProcInstName, ProcTemplateID, ActImplCorrelID, UPESTimestamp, Type, pidString) VALUES (");
		// The new ID is one more than the current maximum; on an empty table COALESCE yields 0, so
		// the first row gets ID 1.
		sql.append("1 + (SELECT COALESCE( MAX(ID), 0 ) FROM UPESCP)");
		sql.append(", ?, ?, ?, ?, ?, CURRENT TIMESTAMP, ?, ?)");
		pstmtCPRegistration = con.prepareStatement(sql.toString(),
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
        // insert into the UPESCPBranch table
		pstmtCPBranch = con.prepareStatement("INSERT INTO UPESCPBranch "+
				"(ProcTemplateID, ActivityName, bPrecedence, bLabel, bCriterion) VALUES ( ?, ?, ?, ?, ? )",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
		// delete a registered CP from the table (silently ignored if not in the table)
		pstmtCPDeRegistration = con.prepareStatement("DELETE FROM UPESCP WHERE ActImplCorrelID = ?",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		// deregistration by CP id
		pstmtCPDeRegistrationOpt = con.prepareStatement("DELETE FROM UPESCP WHERE ID = ?",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
		// purge/delete unneeded entries from the UPESCPBranch table
		pstmtPurgeBranch = con.prepareStatement("DELETE FROM UPESCPBranch WHERE ProcTemplateID "+
				"NOT IN (SELECT DISTINCT ProcTemplateID FROM UPESCP)",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
		// get status data from the UPESCP table
		pstmtCPStatus = con.prepareStatement("select id, UPESTIMESTAMP, PROCINSTNAME, ACTIVITYNAME, " +
				"pidString, type, ACTIMPLCORRELID, procTemplateID from UPESCP",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
		// get waiton data from the UPESCPBranch table
		pstmtCPWaitingOn = con.prepareStatement("select bPrecedence, bLabel from UPESCPBranch where " +
				"PROCTEMPLATEID = ? AND ActivityName = ? order by bPrecedence",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
		// get CP count from UPESCP table
		pstmtCPCount = con.prepareStatement("select count(id) from UPESCP",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
		// get max fed folder item creation timestamp from FAFedFolderMap
		pstmtMaxFdrMemTS = con.prepareStatement("select max(FedFDMItemCreateTS) from FAFedFolderMap",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
		// insert the deflated container under the id of the most recently registered CP
        sql = new StringBuffer();
        sql.append("insert into UPESCPContainer");
        sql.append(" (ID, Contents) VALUES ( ");
        // The container row takes UPESCP's current maximum ID, which is the row just inserted by
        // pstmtCPRegistration; this statement must therefore run right after that insert on the
        // same connection.
        sql.append("(SELECT COALESCE( MAX(ID), 0 ) FROM UPESCP)");
        sql.append(", ? )");
        pstmtCPContainerSave = con.prepareStatement(sql.toString(),
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        pstmtCPContainerGet = con.prepareStatement("select Contents from UPESCPContainer WHERE ID = ?",
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		
        // instantiate waitOn here (after a recover is achieved via init())
		waitOn = new Hashtable(INITIAL_HASHTABLE_SIZE);
		
		// ready to go
		UPESConfigStatus.setDBConnectionStatus("OK");
	}
	
	/**
	 * Disconnects first and then closes each statement in its own try, so one failing close does
	 * not stop the rest; it is also called by recover before init rebuilds everything.
	 */
	public void cleanup() {
		try {
			if (con != null && dsFed != null)
				dsFed.disconnect();
		} catch (Exception exc) {
				if(logger.isEnabled_debug()) {
					logger.debug(PDKLogUtil.format_msg_exception(exc));
				}
		} finally {
			try {
				if (pstmtCPRegistration != null)
					pstmtCPRegistration.close();
			} catch (Exception exc) {}
			try {
				if (pstmtCPBranch != null)
					pstmtCPBranch.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtCPDeRegistration != null)
					pstmtCPDeRegistration.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtCPDeRegistrationOpt != null)
					pstmtCPDeRegistrationOpt.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtPurgeBranch != null)
					pstmtPurgeBranch.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtCPStatus != null)
					pstmtCPStatus.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtCPWaitingOn != null)
					pstmtCPWaitingOn.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtCPCount != null)
					pstmtCPCount.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtMaxFdrMemTS != null)
					pstmtMaxFdrMemTS.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtCPContainerSave != null)
					pstmtCPContainerSave.close();
			} catch (Exception exc) {}
			try {
			  if (pstmtCPContainerGet != null)
					pstmtCPContainerGet.close();
			} catch (Exception exc) {}
		}
	}
	
	/**
	 * Applies one action to the tables and returns either the same action or, when code 1 finds a
	 * matching criterion, a new action with code 10. Codes 0 and 6 do nothing; 3 and 5 delete by
	 * correlation id; 4 deletes by CP id; 7 purges branches whose template no longer has a CP;
	 * unknown codes are logged. Only codes 1 and 2 reach the registration steps after the switch.
	 */
	protected UPESAction doAction( UPESAction uAct ) throws Exception {
		
		String sTempID = null;
		String sKey = null;
		
		if (logger.isEnabled_debug()) {
			logger.trace("UPESDBWork "+uAct.toString());
		}
		
		switch (uAct.action) {
			case 0 :
			case 6 :
				return uAct;
			case 1 :
				// obtain a fedfolderID from uAct.sPersistentID
				if (uAct.sPersistentID == null || uAct.sPersistentID.length() == 0) {
					if (logger.isEnabled_trace()) logger.trace("UPESDBWork : empty PersistentID; CP not registered");
					UPESConfigStatus.STATUS_PersistentIDErr++;
					return uAct;
				}
				sTempID = getFolderId(uAct.sPersistentID);
				// A usable folder id must be exactly 20 decimal digits; getFolderId returns ""
				// when parsing fails, which also fails this test.
				if (sTempID.length() != 20 || !isNumeric(sTempID)) {
					if (logger.isEnabled_trace()) logger.trace("UPESDBWork : invalid Fed folder id : " + sTempID);
					UPESConfigStatus.STATUS_PersistentIDErr++;
					return uAct;
				}	
				// check fulfillment before registering
				uAct = getCPFulfilled(sTempID, uAct);
				if (uAct.action == 10) {
					if (logger.isEnabled_trace()) logger.trace("UPESDBWork : CP fulfilled; not registered");
					return uAct;
				}
				break;
			case 2 :
				break;
			case 3 :
			case 5 :
				pstmtCPDeRegistration.setString(1, uAct.sActImplCorrelID);
				// Deletes every UPESCP row with that correlation id; no matching row is not an
				// error.
				pstmtCPDeRegistration.executeUpdate();
				return uAct;
			case 4 :
				// Integer.parseInt throws NumberFormatException on a non-numeric sID, and that
				// propagates to the caller.
				pstmtCPDeRegistrationOpt.setInt(1, Integer.parseInt(uAct.sID));
				pstmtCPDeRegistrationOpt.executeUpdate();
				return uAct;
			case 7 :
				// Removes branch rows only for templates that no longer have any row in UPESCP.
				pstmtPurgeBranch.executeUpdate();
				return uAct;
			default :
				logger.error("invalid action : " + uAct);
				return uAct;
		} // end switch
				
		// register a CP
		if (uAct.sPersistentID == null || uAct.sPersistentID.length() == 0) {
			if (logger.isEnabled_trace()) logger.trace("UPESDBWork : empty PersistentID; CP not registered");
			UPESConfigStatus.STATUS_PersistentIDErr++;
			return uAct;
		}
		
		// branch table update
		try {
			// Each key of hBranches is a precedence as a decimal string; new Short throws
			// NumberFormatException on anything else.
			Enumeration e_bPrecedence = uAct.hBranches.keys();
			while ( e_bPrecedence.hasMoreElements() ) {
				sKey = (String) e_bPrecedence.nextElement();					
				pstmtCPBranch.setString(1, uAct.sProcTemplateID);
				pstmtCPBranch.setString(2, uAct.sActivityName);
				pstmtCPBranch.setShort(3, new Short(sKey).shortValue());
				pstmtCPBranch.setString(4, uAct.getbLabel(sKey));
				pstmtCPBranch.setString(5, uAct.getbCriertion(sKey));
				pstmtCPBranch.executeUpdate();
			}
		} catch( SQLException sqle ) {
		  // Error code -803 and SQLSTATE 23505 both signal a duplicate key, which is taken to mean
		  // the branch is already stored. The catch sits outside the loop, so the first duplicate
		  // also ends the loop for the remaining keys.
		  if (sqle.getErrorCode() == -803 || "23505".equals(sqle.getSQLState())) {
			  // CP branch has been inserted before
		  } 
		  else {
			  throw sqle;
		  }
		} // branch table update done
		
		// Branches are written before the folder id is checked, so an invalid id still leaves its
		// branch rows in place.
		sTempID = getFolderId(uAct.sPersistentID);
		if (sTempID.length() == 20 && isNumeric(sTempID)) {
			// insert into the UPESCP table
			pstmtCPRegistration.setString(1, uAct.sActivityName);
			pstmtCPRegistration.setString(2, sTempID);
			pstmtCPRegistration.setString(3, uAct.sProcInstName);
			pstmtCPRegistration.setString(4, uAct.sProcTemplateID);
			pstmtCPRegistration.setString(5, uAct.sActImplCorrelID);
			pstmtCPRegistration.setShort(6, uAct.iType);
			pstmtCPRegistration.setString(7, uAct.sPersistentID);
			pstmtCPRegistration.executeUpdate();
			
			// insert into the UPESCPContainer table
			pstmtCPContainerSave.setBytes(1, deflate(uAct.sEIPContainer.toString().getBytes()));
			pstmtCPContainerSave.executeUpdate();
			
			if (logger.isEnabled_trace()) {
				logger.trace("UPESDBWork : CP (folder PersistentID=" + uAct.sPersistentID + ") registered ");			
			}
		} else {
			if (logger.isEnabled_trace()) logger.trace("UPESDBWork : invalid Fed folder id : " + sTempID);
			UPESConfigStatus.STATUS_PersistentIDErr++;
		}
		
		return uAct;
	}  
	
	public void finalize() throws Throwable {
		cleanup();
	}
	
	/**
	 * Commit and rollback act on the shared connection and so cover every statement run since the
	 * previous one.
	 */
	public void commit() throws Exception {
		con.commit();
	}
	
	public void rollback() throws Exception {
		con.rollback();
	}
	
	/**
	 * Returns an "eventFullFilled" indication based on criterium/eventID match; returns
	 * a "register" indication otherwise.
	 * @param sFedFolderID -- Fed folder id substituted for each '?' in the branch criteria
	 * @param uAct -- the CP registration action
 	 */
	public UPESAction getCPFulfilled( String sFedFolderID, UPESAction uAct ) throws Exception {
		
		int iRet = 0;
		int i = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sb_cri = new StringBuffer();
		String sKey;
		UPESAction u = null;
		
		synchronized (lock) 
		{	
			if (logger.isEnabled_trace()) logger.trace("PreRegistration fulfillment check : fed folder id = " + sFedFolderID);
			try {	
				// Starts at 0, so negative precedences never raise the bound and are never tested;
				// an empty hBranches checks only precedence 0.
				short sLargestPrecedence = 0; // largest branch precedence
	    		Enumeration e = uAct.hBranches.keys();
	    		while ( e.hasMoreElements() ) {
	    			String sKey_Large = (String) e.nextElement();
	    			Short s = new Short(sKey_Large);
	    			if ( s.shortValue() > sLargestPrecedence ) {
	    				sLargestPrecedence = s.shortValue();
	    			}
	    		}

				// precedences of 0 to MAX are checked in ascending order
				// such that the smallest matching one gets flagged when there are multiples 
				for (short sKey_Now=0; sKey_Now <= sLargestPrecedence; sKey_Now++) {
	    			sb_cri.setLength(0);            		
	        		sKey = new Short(sKey_Now).toString();
	        		// sb_cri gets the Criterium with "?" replaced by actual Fed folder id
	    			String sValue = uAct.getbCriertion(sKey);
	    			
					// A precedence with no criterion is skipped; the check below is then always
					// true.
					if ( null == sValue ) continue;
					if ( null != sValue ) {
						// replace all occurrences of '?' with the real Fed folderID
						for (i = 0; i < sValue.length(); i++) {
							// Example: criterion "A = '?' OR B = '?'" with folder id F becomes "A
							// = 'F' OR B = 'F'"; every occurrence is replaced.
							if (sValue.charAt(i) == '?') {
								sb_cri.append(sFedFolderID);
							} else {
								sb_cri.append(sValue.charAt(i));
							}
						}
					}				
					StringBuffer sQuery = new StringBuffer();
					sQuery.append("SELECT COUNT(LANGUAGECODE) FROM FANLSLANGUAGE WHERE (").append(sb_cri).append(")");
					// The previous iteration's result set and statement are closed before a new
					// statement is prepared for this criterion.
					try { if (rs != null) rs.close(); } catch (Exception e1) {}
					try { if (pstmt != null) pstmt.close(); } catch (Exception e1) {}
					pstmt = con.prepareStatement(sQuery.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					rs = pstmt.executeQuery();
					// A COUNT query always returns one row, so next() is not checked.
					rs.next();
					iRet = rs.getInt(1);
					
					if (iRet > 0) {
						// The returned action copies the correlation id, type and container
						// reference, and sets action to 10 and sEventFullFilled to the matched
						// precedence string.
						u = new UPESAction();
						u.action = 10;
						u.sActImplCorrelID = uAct.sActImplCorrelID;
						u.sEventFullFilled = new String(sKey);
						u.iType = uAct.iType;
						u.sEIPContainer = uAct.sEIPContainer;
						return u;
					}
				}
				
				uAct.action = 2;
			}
			finally {
				try {
					if (rs != null)
						rs.close();
				} catch (Exception e) {}
				try {
					if (pstmt != null)
						pstmt.close();
				} catch (Exception e1) {}
				rs = null;
				pstmt = null;
			}
		}
		
		return uAct;
	}
   
	/**
	 * for CP Fulfillment checking
	 * @param timestamp -- only fed folders created after this timestamp are checked
	 * @return Hashtable -- contains UPESActions for the fulfilled CPs keyed by CP id, plus the latest
	 * fed folder creation timestamp keyed by fdrLastAdded
	 */
	public Hashtable getCPFulfilled (Timestamp timestamp) throws Exception {
		int iRet = 0;
		int i = 0;
		long lastElementTS = 0;
		String sQueryBD = "SELECT ID, ActivityName, C.FedFolderID, ProcTemplateID, actImplCorrelID, type "+
	               "FROM UPESCP C, FAFEDFOLDERMAP M WHERE C.FedFolderID=M.FedFolderID "+
				   "AND M.FEDFDMITEMCREATETS > '" + timestamp + "'";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ResultSet rsTS = null;
		int iFolders = 0;

		String sActivityName="", sFedFolderID="", sProcTemplateID="", sActImplCorrelID="";
		short type=0;
		int cpId=0;
		
		UPESAction u;
		Hashtable returnTable = new Hashtable(INITIAL_HASHTABLE_SIZE);
		
		// serialized with the other holders of the lock
		synchronized (lock) {  
			if (logger.isEnabled_trace()) logger.trace("UPESDBWork: CP fulfillment check : ts = " + timestamp);
			try {
				// The newest creation time is read before the folder scan; MAX on an empty table
				// yields one row holding null.
				rsTS = pstmtMaxFdrMemTS.executeQuery(); // lastAddedTS obtained
				while (rsTS.next()) {
					if (rsTS.getTimestamp(1) == null) {
						if (logger.isEnabled_trace()) logger.trace("UPESDBWork: Empty (CP) fed folders");
						return returnTable;
					}
					lastElementTS = rsTS.getTimestamp(1).getTime();
				}
				
				pstmt = con.prepareStatement(sQueryBD, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				rs  = pstmt.executeQuery();
				// One row per joined folder-map entry; if a CP id shows up on several rows, the
				// later match replaces the earlier one under the same key.
				while (rs.next()) { // walk through the fed folder(s)
		            cpId = rs.getInt(1);
		            sActivityName = rs.getString(2);
					sFedFolderID  = rs.getString(3);
					sProcTemplateID = rs.getString(4);
					sActImplCorrelID = rs.getString(5);
					type = rs.getShort(6);
					iFolders++;
					if (logger.isEnabled_trace()) 
						logger.trace("UPESDBWork: CP fulfillment check : fed folder id = " + sFedFolderID + ", UPES CP id = " + cpId);
					String sQueryBD2 = "SELECT bPrecedence, bCriterion FROM UPESCPBranch WHERE "+
						"ProcTemplateID = ? AND ActivityName = ? "+
						"ORDER BY bPrecedence";
					PreparedStatement pstmt2 = con.prepareStatement(sQueryBD2, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
					ResultSet rs2 = null;
	                try {
						pstmt2.setString(1, sProcTemplateID);
						pstmt2.setString(2, sActivityName);
		                // get matching contents in bCriterion by browsing the precedence branches until the match is found
		                rs2 = pstmt2.executeQuery();
						StringBuffer sb = new StringBuffer();
						short sPrecedence = 0;
						String sCriterion = "";
        			    // Branches arrive in ascending precedence, so the break below keeps the
        			    // smallest matching precedence for this CP.
        			    while (rs2.next()) { // walk through the precedence branches
        			        sPrecedence = rs2.getShort(1);
        			        sCriterion = rs2.getString(2);	
        			        PreparedStatement pstmt3 = null;
        			        ResultSet rs3 = null;
        			        try {
								sb.setLength(0);
							    // replace all occurrences of '?' with the real Fed folderID
							    for (i = 0; i < sCriterion.length(); i++) {
								  if (sCriterion.charAt(i) == '?') {
								   sb.append(sFedFolderID);
								  } else {
								   sb.append(sCriterion.charAt(i));
								  }
							    }
								StringBuffer sQuery3 = new StringBuffer();
								sQuery3.append("SELECT COUNT(LANGUAGECODE) FROM FANLSLANGUAGE WHERE (").append(sb).append(")");
								pstmt3 = con.prepareStatement(sQuery3.toString(), ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
								rs3 = pstmt3.executeQuery();
								rs3.next();
								iRet = 0;
								// The reset to 0 is immediately overwritten; a COUNT row always
								// exists, so rs3.next() is not checked.
								iRet = rs3.getInt(1);
								if (iRet > 0) {
							     u = new UPESAction();
								 u.sActImplCorrelID = sActImplCorrelID;
								 u.sEventFullFilled = Short.toString(sPrecedence);
								 u.iType = type;
								 // sID lets a later action (code 4 in doAction) delete this CP row
								 // by id.
								 u.sID = Integer.toString(cpId); // for quick reference to the xmldoc container side table
								 ResultSet rs4 = null;
								 try {
									// inflate the container contents and store in u.sEIPContainer
								    pstmtCPContainerGet.setInt(1, cpId);
									rs4 = pstmtCPContainerGet.executeQuery();
									// At most one container row is expected per id; if none
									// exists, sEIPContainer is left unchanged.
									while (rs4.next()) {
										u.sEIPContainer.append(new String(inflate(rs4.getBytes(1))));
									}
								 }
								 finally {
									try {
										if (rs4 != null)
											rs4.close();
									} catch (Exception e1) {}
								 }						
								 returnTable.put(new Integer(cpId), u);
								 // Leaves the branch loop for this CP after the first match; the
								 // finally blocks still close rs3, pstmt3, rs2 and pstmt2.
								 break;
							 }
							} finally {
            					try {if (rs3 != null) rs3.close(); } catch (Exception e1) { }
            					try { if (pstmt3 != null) pstmt3.close(); } catch (Exception e1) { }
            					rs3 = null;
            					pstmt3 = null;
            				}
                    	} // end while() for one pristine UPES CP
        			} finally {
        				try {if (rs2 != null) rs2.close(); } catch (Exception e1) { }
        				try { if (pstmt2 != null) pstmt2.close(); } catch (Exception e1) { }
        				pstmt2 = null;
        				rs2 = null;
        			}
				} // end while() for one pristine (Fed) folder
				if (iFolders == 0 && logger.isEnabled_trace()) 
					logger.trace("UPESDBWork: CP fulfillment check : no folders of CP's interest present");	
			} finally {
   				try {if (rsTS != null) rsTS.close(); } catch (Exception e1) { }
				rsTS = null;
   				try {if (rs != null) rs.close(); } catch (Exception e1) { }
				rs = null;
   				try {if (pstmt != null) pstmt.close(); } catch (Exception e1) { }
   				pstmt = null;
   			}
			// record the latest fed folder creation timestamp in the returned table
			u = new UPESAction();
			// This entry is a timestamp carrier and not a CP: only iType and lValue are set, and
			// lValue is 0 if the max query returned no rows.
			u.iType = 2;
			u.lValue = lastElementTS;
			returnTable.put(fdrLastAdded, u);
		}
		
		return returnTable;
   	}
   
	/**
	 * Builds "precedence:label<br>" for each branch of a template and activity, ordered by
	 * precedence. The result is cached under "templateId\tactivityName", so the query runs only
	 * once per pair until the next init. An empty result caches "", which is non-null and so is
	 * not queried again.
	 */
	private String getWaitOn(String sProcTemplateID, String sActivityName, Hashtable waitOn) throws Exception {
		
		String sValue;
		ResultSet rs = null;
		StringBuffer sb = null;
		
		String sCacheKey = sProcTemplateID + "\t" + sActivityName;
		sValue = (String) waitOn.get(sCacheKey);
		if (sValue == null) {
			sb = new StringBuffer();
			try {
				pstmtCPWaitingOn.setString(1, sProcTemplateID);
				pstmtCPWaitingOn.setString(2, sActivityName);
				rs = pstmtCPWaitingOn.executeQuery();
				while (rs.next()) {
					sb.append(rs.getShort(1)).append(':').append(rs.getString(2)).append("<br>"); // Precedence: Label
				}
				waitOn.put( sCacheKey, sb.toString() );
				return sb.toString();
			}
			finally {
				try {
					if (rs != null)
						rs.close();
				} catch (Exception e1) {}
			}
		} else {
			return sValue;
		}
	}
	
	/**
	 * Returns an HTML table of all CPs and updates the CP count in UPESConfigStatus. If the stored
	 * connection status is longer than "OK", it returns only the header and footer without
	 * touching the database. On a query error it records the message as the status, but only when
	 * the status is still "OK", so the first error is kept; it then rethrows.
	 */
	protected String reportStatus() throws Exception {
		synchronized (lock) {
			String sReport = "";
			String NL = "\n";
			ResultSet rs = null;
			ResultSet rs2 = null;
			StringBuffer sb = new StringBuffer();
			if ( UPESConfigStatus.getDBConnectionStatus().length() > 2 ) // 2 means "OK"
			{
				return new StringBuffer().append(htmHandler.constructHeader()).append(htmHandler.constructFooter()).toString();
			} else {
				try { 	
					rs  = pstmtCPStatus.executeQuery();
					// compose the rows
					while (rs.next()) {
						// Column 8 (template id) and column 4 (activity name) feed getWaitOn;
						// getTimestamp(2).toString() throws if the timestamp is null.
						sb.append(htmHandler.constructTableRow(rs.getInt(1), rs.getTimestamp(2).toString(), 
								rs.getString(3), rs.getString(4), rs.getString(5), getWaitOn(rs.getString(8), rs.getString(4), waitOn), rs.getShort(6), rs.getString(7)));
					}
					// get the current CP count
					rs2  = pstmtCPCount.executeQuery();
					while (rs2.next()) {
						UPESConfigStatus.setCPCountStatus(rs2.getInt(1));
					}
				} catch( Exception e ) {
					if ( UPESConfigStatus.getDBConnectionStatus().length() == 2 ) {
						UPESConfigStatus.setDBConnectionStatus(PDKLogUtil.format_msg_exception(e));
					}
					throw e;
				} finally {
					try {
						if (rs != null)
							rs.close();
					} catch (Exception e) {}
					try {
						if (rs2 != null)
							rs2.close();
					} catch (Exception e) {}					
				}
				sReport = new StringBuffer().append(htmHandler.constructHeader()).append(sb).append(htmHandler.constructFooter()).toString(); 
				return sReport;
			} 
		}
	}
    
	/**
	 * Needs no database access, so it works whatever the connection state.
	 */
	protected String reportStatusHeaderFooter() {
		String sReport = "";
		sReport = new StringBuffer().append(htmHandler.constructHeader()).append(htmHandler.constructFooter()).toString();
		return sReport;
	}
	

	/**
	 * Success only means the probe query ran; it does not matter whether any row has ID 0. Any
	 * exception gives false.
	 */
	protected boolean testDBStatus() {
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean bGood = false;
		
		try {
			pstmt = con.prepareStatement("SELECT ID from UPESCP where ID = 0", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = pstmt.executeQuery();
			bGood = true;
		} catch( Exception e) {
		} finally {
			try {
				if (rs != null)
					rs.close();
			} catch (Exception e) {}

			try {
				if (pstmt != null)
					pstmt.close();
			} catch (Exception e) {}
		}
		
		return bGood;
	}
	
	/**
	 * Connection linkage recovery: retries until the db is reachable again.
	 * 
	 */
	protected void recover() {
		synchronized (lock) {
			recoverWithLock();
		}
	}

	/**
	 * Loops until the probe succeeds or a rebuild completes. A failed probe triggers cleanup then
	 * init; an exception from either is logged, stored as the status if the status is still "OK",
	 * and followed by a sleep of CONFIG_INTERVAL_Retry seconds before the next try. A passing
	 * probe means another thread already recovered, so nothing is rebuilt.
	 */
	private void recoverWithLock() {
		
		boolean bGood = false;
	
		if (logger.isEnabled_error()) logger.error("UPESDBWork recovery attempt initiated by " + Thread.currentThread());
		
		while (! bGood) {
			try {
				if (logger.isEnabled_debug()) logger.debug("UPESDBWork recovery : total thread count = " + Thread.activeCount());
				if (!testDBStatus()) {
					if (logger.isEnabled_debug()) logger.debug("UPESDBWork recovery : test db status failed");
					cleanup();
					// init replaces the connection, every prepared statement and the waitOn cache.
					init(); // this resets the db status
					bGood = true;
					UPESConfigStatus.setDBConnectionStatus("OK");
					if (logger.isEnabled_debug()) logger.debug("UPESDBWork recovery : finished recovery attempt");
				} else {
					bGood = true;
					if (logger.isEnabled_debug()) {
						logger.debug("UPESDBWork recovery : test db status passed; no recovery action taken by this thread");
					}
				}
			}
			catch (Exception e) {
				if (logger.isEnabled_debug()) logger.debug("UPESDBWork recovery : error encountered during recovery " + PDKLogUtil.format_msg_exception(e));
				if ( UPESConfigStatus.getDBConnectionStatus().length() == 2 ) {
					UPESConfigStatus.setDBConnectionStatus(PDKLogUtil.format_msg_exception(e));
				}
				try {
					Thread.currentThread().sleep(UPESConfigStatus.CONFIG_INTERVAL_Retry * 1000); // seconds
				} catch (InterruptedException e1) {
					logger.error(PDKLogUtil.format_msg_exception(e1));
				}				
			}
		}
	}
	
    /**
     * checks if a string contains numbers only
     * @param st
     * @return true if every character is a digit
     */
    private boolean isNumeric(String st) {
        // An empty string returns true, so callers also check the length.
        for (int i=0, len=st.length(); i<len; i++) {
            char c = st.charAt(i);
            if (c<'0' || c>'9')
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * get Fed folder id from a UPES persistent id; empty if it cannot be parsed
     */
    private String getFolderId(String sPersistentID) {
    	// Any exception from parsing yields "", which fails the 20-digit check in doAction.
    	String res = "";
    	try {
      	DKPid pid = new DKPid(sPersistentID);
      	// Takes the id string at index 0 of the parsed pid as the folder id.
      	res = pid.getIdString(0);
    	}
    	catch (Exception e) {
    	}
    	return res;
    }
    
    private byte[] deflate(byte[] data)throws Exception{
    	if(data.length<=0){
    		// Empty input gives an empty array without touching the deflater.
    		return "".getBytes();
    	}
    	// reset clears the state left by the previous call, since the same Deflater instance is
    	// reused.
    	deflater.reset();
    	ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
    	byte[] buffer = new byte[1024];
    	deflater.setInput(data);
    	// finish marks the input as complete, so deflate keeps emitting output until finished()
    	// becomes true.
    	deflater.finish();
    	while(!deflater.finished())
    	{
    		int count=deflater.deflate(buffer);
    		os.write(buffer,0,count);
    	}
    	os.close();
    	return os.toByteArray();
    }
    
    private byte[] inflate(byte[] data)throws Exception{
    	// Empty input gives an empty array, matching what deflate produces for empty data.
    	if(data.length<=0){
    		return "".getBytes();
    	}
    	// The shared Inflater is reset so it starts a new stream on each call.
    	inflater.reset();
    	ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
    	byte[] buffer = new byte[1024];
    	inflater.setInput(data);
    	// Output is drained in 1024-byte chunks into a buffer that grows as needed, so the result
    	// can be larger than the input size used as its initial capacity.
    	while(!inflater.finished())
    	{
    		int count = inflater.inflate(buffer);
    		os.write(buffer,0,count);
    	}
    	os.close();
    	return os.toByteArray();
    }
}
