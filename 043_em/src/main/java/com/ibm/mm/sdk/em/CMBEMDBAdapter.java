/*
 * Connects an event-monitor process to a content-manager library database and loads its event
 * subscription settings into collections obtained from a CMBEMContext. The constructor takes the
 * context's three lookup collections and calls init. init opens a datastore with the context's
 * credentials and records the database type, server version, platform and language in the context.
 * It then claims bit 7 of SYSTEMFLAG2 to decide whether this instance is unique. The populate
 * methods read the subscription tables through the same JDBC connection and fill the shared
 * collections, and getEventSubVector answers lookups from the tuple list. Most errors are logged
 * and reported by setting the context's database status to not OK rather than thrown, while
 * validateAndReconnect, resetEventMonitorFlagSetInDB and cleanup handle outages and shutdown.
 */
package com.ibm.mm.sdk.em;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

public class CMBEMDBAdapter 
{
    /**
     * JDBC view of the datastore's own connection, taken in init and replaced on reconnect. Every
     * SQL statement in this class runs on it, so it is null until init gets that far, and again
     * after cleanup or a failed reconnect.
     */
    private Connection 	         _connection = null;
    /**
     * Datastore that owns the physical connection. cleanup disconnects and destroys it, and
     * validateAndReconnect swaps in a new one.
     */
    private DKDatastoreICM       _dsICM 	 = null;
    private dkLog                _logger     = DKLogAccessor.getInstance(CMBEMDBAdapter.class.getName());
    /**
     * Supplies the connection settings and the verbose and dump switches, and receives status, DB
     * type and server details. It is set once in the constructor.
     */
    private CMBEMContext         _emContext  = null;
    
    /**
     * Holds whatever the context returned for the tuple list; populateTupleLookupTable appends
     * CMBEMSubscriptionTuple objects to it, and getEventSubVector scans it.
     */
    private ArrayList            _tupleLookupTable = null;
    /**
     * Maps a boxed EVENTSUBSCID to its CMBEMEventSubscription. It is filled by
     * populateEventLookupHT.
     */
    private Hashtable            _eventLookupHT    = null;    
    /**
     * Maps a boxed EVENTSUBSCID to a Vector of CMBEMEventSubscriptionAttrs. It is filled by
     * populateMappingLookupHT.
     */
    private Hashtable            _mappingLookupHT  = null;
    
    private static final String copyright =
                     "\n\nLicensed Materials - Property of Example Corp\n" +
                     "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
                     "Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" + 
                     "Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
                     "Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" +
                     "Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
                     "Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" +
                     "US Government Users Restricted Rights - Use, duplication or\n" +
                     "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    
    /**
     * Rejects a null context with a logged Exception before any field is set. After storing the
     * lookup collections it runs init, which catches its own failures. A constructed adapter may
     * therefore still have no connection, and the context's database status is what tells the
     * caller.
     */
    public CMBEMDBAdapter (CMBEMContext context)
    throws Throwable
    {
        if (context == null)
        {
             _logger.error ("Context is null");
             throw new Exception (CMBEMMessage.getMessage(265));
        }        
        
        _emContext = context;
        
        _tupleLookupTable = context.getTupleLookupTable();
        _eventLookupHT 	  = context.getEventLookupHT();        
        _mappingLookupHT  = context.getMappingLookupHT();
        
        init();           
    }
    
    
    /**
     * Opens the datastore and derives all connection-dependent context values. Every step sits in
     * one try that catches Throwable. A failed connect, a server below the required version or a
     * SQL error is therefore only logged and marks the database status not OK. The method then
     * returns normally, and the context values that later steps would have written (LS version,
     * platform, language, unique-instance flag) are not written.
     */
    public void init() 
    throws Throwable
    {              
    	String database = _emContext.getDatabase();
    	String schema = _emContext.getSchema();
    	String userid = _emContext.getUserid();
    	String password = _emContext.getPassword();
        
        int iCompare = 0;
    	String sLSVersion = "";
    	short iPlatform = 0;
    	String sLanguageCode = "";
    	
    	try {
    		_dsICM = new DKDatastoreICM("CHKDBPOOL=NO");
    		// The schema goes in as a "SCHEMA=" option string. validateAndReconnect reuses the
    		// same four context values to connect again.
    		_dsICM.connect (database, userid, password, "SCHEMA="+schema);
    		short dbtype = _dsICM.getDBType();
    		// Stored right after connect, so anything that later reads the DB type from the
    		// context sees the type of this connection.
    		_emContext.setDBType(dbtype);
    		
    		if (_emContext.getVerbose() == 1)
    		{
    		    System.out.println ("Connected to DATABASE=" + database + " SCHEMA=" + schema + " USERID=" + userid);
    		    System.out.println ("Database type is (DB2 - 0 and Oracle - 1) = " + dbtype);
    		}
    		    
    		_logger.info ("Connected to DATABASE=" + database + " SCHEMA=" + schema + " USERID=" + userid);     
    		_logger.info ("Database type is (DB2 - 0 and Oracle - 1) = " + dbtype); 
    		    
    		// Server details are read before the version test but stored in the context only after
    		// it passes, so a rejected server leaves them out of the context.
    		PConnectHandleICM connection_handle = _dsICM.getConnectHandle();
    		sLSVersion = connection_handle.getLSVersion();
    		iPlatform = connection_handle.platform();
    		sLanguageCode = connection_handle.languageCode();
            
            // LS version should be 8.4.1 or above.
            if (!connection_handle.isLSVersionEqualtoOrAbove(8,4,1,0))
            {
            	// This throw is caught by the catch at the end of init. It surfaces only as a log
            	// entry and a not-OK database status, never as an exception to the constructor's
            	// caller.
            	throw new DKUsageError(DKMessageICM.getMessage(5251));
            }

    		_emContext.setLSVersion(sLSVersion);
    		_emContext.setPlatform(iPlatform);
            _emContext.setLanguageCode(sLanguageCode);
    		
    		if (_emContext.getVerbose() == 1)
    		{
    		    System.out.println ("LS version = " +  sLSVersion);
    		    System.out.println ("Platform type = " +  iPlatform);
    		    System.out.println ("Language code = " + sLanguageCode);
    		}
    		
            if (_logger.isEnabled_debug())
            {    		
                _logger.debug ("LS version = " +  sLSVersion);
                _logger.debug ("Platform type = " +  iPlatform);
                _logger.debug ("Language code = " + sLanguageCode);
            }
    		
    		// Must be assigned before isEventMonitorFlagSetInDB below, which runs its SQL on
    		// _connection.
    		_connection = (Connection) (_dsICM.connection()).handle();
    		
    		// Check for Bit 7 in SYSTEMFLAG2 and set _uniqueInstance flag in context accordingly.
    		if (!isEventMonitorFlagSetInDB())
    		{
    			// The flag was clear and the call above has just written it, so this adapter holds
    			// the in-use bit.
    			_emContext.setUniqueInstance(true);
    			
    			if (_logger.isEnabled_debug())
    				_logger.debug("Context setUniqueInstance = true");
    		}
    		else
    		{
    			// Reached when bit 7 was already set, and also when reading or writing the flag
    			// failed, because the check reports true in those cases.
    			_emContext.setUniqueInstance(false);
    			
    			if (_logger.isEnabled_debug())
    				_logger.debug("Context setUniqueInstance = false");
    		}
        }
    	catch (Throwable e)
		{
    		// Catches Throwable, including Errors, so nothing escapes init; the stack trace is
    		// appended to the log text by CMBEMUtil.
    		_logger.error ("Encountered a fatal error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
		}
    }
    

    /**
     * Reads SYSTEMFLAG2 and tests bit 7. If the bit is set it returns true and writes nothing.
     * Otherwise it sets the bit and returns false. Read errors are logged, mark the database
     * status as not OK and return true without writing. A failed update also returns true.
     */
    private synchronized boolean isEventMonitorFlagSetInDB()
    {
    	Object objSync = new Object();
    	
    	boolean isFlagSet = false;
    	StringBuffer sbSelect = new StringBuffer();
    	
    	PreparedStatement ps = null;
    	PreparedStatement psUpdate = null;
    	ResultSet rs = null;
	    
    	int sysflag2 = 0;
    	String systemflag2 = "";
    	String schema7bit = "0";
    	char char7bit = '0';
    	String charSysFlag2 = "";
    	int bitSysFlag2 = 0;
    	
    	// The schema is used as given, not upper-cased as in the populate queries, and the whole
    	// table is read with no filter.
    	sbSelect.append("select SYSTEMFLAG2 from ")
    	        .append(_emContext.getSchema())
    	        .append(".")
    	        .append("icmstsyscontrol");
    	
    	try
    	{
    		ps = _connection.prepareStatement(sbSelect.toString());
    		rs = ps.executeQuery();
			// With several rows the values from the last row win. With no rows, sysflag2 stays 0
			// and char7bit stays '0', so the flag counts as clear.
			while (rs.next())
			{
				sysflag2 = rs.getInt(1);
				
				if (_logger.isEnabled_debug())
				    _logger.debug("SYSTEMFLAG2(number)= " + sysflag2);
				    
				// toBinaryString has no leading zeros, so the string's length decides whether bit
				// 7 exists. For 200 it gives "11001000", of length 8, and index 8-8=0 holds '1'.
				// For 5 it gives "101", shorter than 8, so the bit counts as '0'. Negative values
				// give 32 characters, and index length-8 still lands on bit 7.
				systemflag2 = Integer.toBinaryString(sysflag2);
				
				if (_logger.isEnabled_debug())
				    _logger.debug("SYSTEMFLAG2(binary)= " + systemflag2);
				    
				char[] arrChar = systemflag2.toCharArray();
				
				if (arrChar.length < 8)
					char7bit = '0';
				else
				{
					int iSize = arrChar.length;
					// Counting from the right end, the character at length-8 is bit 7, worth 128.
					char7bit = arrChar[iSize - 8];
				}
				
				_logger.debug("Bit 7 flag = " + char7bit);
				
				if (_emContext.getVerbose()==1)
				{
				    System.out.println("SYSTEMFLAG2 = " + sysflag2);
				    System.out.println("Bit 7 flag = " + char7bit);
				}
				
				if (_logger.isEnabled_debug())
				{
				    _logger.debug("SYSTEMFLAG2 = " + sysflag2);
				    _logger.debug("Bit 7 flag = " + char7bit);
				}
			}

			// Closed here on the success path; the catch blocks close whichever of the two is
			// still non-null.
			rs.close();
			ps.close();

			rs = null;
			ps = null;
    		
			// Bit 7 (0 based index) in systemflag2 in icmstsyscontrol table 
			// is used to determine whether Event Monitor instance is already up and running.
    	    if (char7bit == '1')
    	    {
    	    	// Returns before the update block, so a flag that is already set is never written
    	    	// back.
    	    	isFlagSet = true;
    	    	return isFlagSet;
    	    }
    	    else
    	    	isFlagSet = false;
    	}
    	catch (SQLException e)
		{
    		try {
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
				if (ps != null)
				{ 
					ps.close();
					ps = null;
				}
			} 
    		catch (Throwable t) {}            
    		_logger.error ("Encountered a database error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
    		return true;
		}
    	catch (Throwable e)
		{
    		try {
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
				if (ps != null)
				{ 
					ps.close();
					ps = null;
				}
			} 
    		catch (Throwable t) {}            
    		_logger.error ("Encountered a fatal error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
    		return true;
		}
    	
    	// Update to set Bit 7 flag in DB.
    	try
    	{
            // Adding 128 sets bit 7 without touching the other bits only because this point is
            // reached when the bit was read as '0'. For example, 5 becomes 133, and with no row
            // read, 0 becomes 128.
            int newSysFlag2 = sysflag2 + 128;
            StringBuffer sbUpdate = new StringBuffer();
    	    // Like the select, this update has no WHERE clause and applies to every row of
    	    // icmstsyscontrol. The value is an int, so it is inlined into the SQL with no quoting.
    	    sbUpdate.append("update ")
    	            .append(_emContext.getSchema())
    	            .append(".icmstsyscontrol")
    	            .append(" set systemflag2 = ")
    	            .append(new Integer(newSysFlag2).toString());
    	    
    	    synchronized(objSync)
    	    {
	    	    // Auto-commit is turned off and left off after this method. Later work on this
	    	    // connection is therefore held until commit or rollback is called.
	    	    _connection.setAutoCommit(false);
	    		
	    	    psUpdate = _connection.prepareStatement(sbUpdate.toString());
				psUpdate.executeUpdate();
				psUpdate.close();
				
				psUpdate = null;

				// Commit the changes.
				_connection.commit();   
			   			
				if (_logger.isEnabled_debug())
                    _logger.debug("Event Monitor is in use now. Updated SYSTEMFLAG2 = " + newSysFlag2);
					
				if (_emContext.getVerbose()==1)
				    System.out.println("Event Monitor is in use now. Updated SYSTEMFLAG2 = " + newSysFlag2);
    	    }
    	}
    	catch (Throwable e)
    	{
    		isFlagSet = true;
    		_logger.error ("Encountered a database error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		try
    		{
    			if (psUpdate != null)
    			{
    				psUpdate.close();
    				psUpdate = null;
    			}
    			// Undoes the failed update. Only a failure of this close or rollback itself marks
    			// the database status as not OK.
    			_connection.rollback();
            }  
    		catch (Throwable t)
    		{
    			_logger.error ("Encountered a database error - " + t.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(t));
        		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
    		}	
    	}
    	
    	return isFlagSet;
    }
    
    /**
     * Releases the in-use flag. It reads SYSTEMFLAG2 exactly as isEventMonitorFlagSetInDB does,
     * and only when bit 7 reads '1' does it write the value minus 128 and commit. Read errors are
     * logged, mark the database status not OK and leave isFlagSet false, so no update is tried.
     * Nothing is returned; callers learn of a failure only from the status and the log.
     */
    public synchronized void resetEventMonitorFlagSetInDB()
    {
    	Object objSync = new Object();
    	
    	boolean isFlagSet = false;
    	StringBuffer sbSelect = new StringBuffer();
    	
    	PreparedStatement ps = null;
    	PreparedStatement psUpdate = null;
    	ResultSet rs = null;
	    
    	int sysflag2 = 0;
    	String systemflag2 = "";
    	String schema7bit = "0";
    	char char7bit = '0';
    	String charSysFlag2 = "";
    	int bitSysFlag2 = 0;
    	
    	sbSelect.append("select SYSTEMFLAG2 from ")
    	        .append(_emContext.getSchema())
    	        .append(".")
    	        .append("icmstsyscontrol");
    	
    	try
    	{
    		ps = _connection.prepareStatement(sbSelect.toString());
    		rs = ps.executeQuery();
			// As in the set path, with several rows the last one wins, and with none the bit
			// counts as '0', so nothing is written.
			while (rs.next())
			{
				sysflag2 = rs.getInt(1);				
				if (_logger.isEnabled_debug())
    				_logger.debug("SYSTEMFLAG2(number) = " + sysflag2);

				systemflag2 = Integer.toBinaryString(sysflag2);
				
				if (_logger.isEnabled_debug())
                    _logger.debug("SYSTEMFLAG2(binary)= " + systemflag2);
    				 
				char[] arrChar = systemflag2.toCharArray();
				
				if (arrChar.length < 8)
					char7bit = '0';
				else
				{
					int iSize = arrChar.length;
					char7bit = arrChar[iSize - 8];
				}
				
				if (_logger.isEnabled_debug())
                    _logger.debug("Bit 7 flag = " + char7bit);
				
				if (_emContext.getVerbose()==1)
				    System.out.println("SYSTEMFLAG2 = " + sysflag2);

				if (_emContext.getVerbose()==1)
				    System.out.println("Bit 7 flag = " + char7bit);
				    
				if (_logger.isEnabled_debug())
				{
				    _logger.debug("SYSTEMFLAG2 = " + sysflag2);
				    _logger.debug("Bit 7 flag = " + char7bit);
				}
			}

			rs.close();
			ps.close();

			rs = null;
			ps = null;
    		
	        // Bit 7 (0 based index) in systemflag2 in icmstsyscontrol table 
	        // is used to determine whether Event Monitor instance is already up and running.
    	    if (char7bit == '1')
    	    	isFlagSet = true;
    	    else
    	    	isFlagSet = false;
    	}
    	catch (SQLException e)
		{    			
    		try {
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
				if (ps != null)
				{ 
					ps.close();
					ps = null;
				}
			} 
    		catch (Exception s) {}            
    		_logger.error ("Encountered a database error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
		}
    	catch (Throwable e)
		{
    		try {
				if (rs != null)
				{
					rs.close();
					rs = null;
				}
				if (ps != null)
				{ 
					ps.close();
					ps = null;
				}
			} 
    		catch (Throwable t) {}            
    		_logger.error ("Encountered a fatal error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
		}
    	
    	// Update to reset Bit 7 flag in DB.
    	if (isFlagSet==true)
    	{
	    	try
	    	{
	            // Subtracting 128 clears exactly bit 7 because the read showed it as '1'. For
	            // example, 200 (binary 11001000) becomes 72 (binary 1001000).
	            int newSysFlag2 = sysflag2 - 128;
	            StringBuffer sbUpdate = new StringBuffer();
	    	    sbUpdate.append("update ")
	    	            .append(_emContext.getSchema())
	    	            .append(".icmstsyscontrol")
	    	            .append(" set systemflag2 = ")
	    	            .append(new Integer(newSysFlag2).toString());
	    	    
	    	    synchronized(objSync)
	    	    {
		    	    // Auto-commit is switched off and stays off after the commit, as in
		    	    // isEventMonitorFlagSetInDB.
		    	    _connection.setAutoCommit(false);
		    		
		    	    psUpdate = _connection.prepareStatement(sbUpdate.toString());
					psUpdate.executeUpdate();
					psUpdate.close();
					
					psUpdate = null;
	
					// Commit the changes.
					_connection.commit();   

					if (_logger.isEnabled_debug())
	                    _logger.debug("Event Monitor is not in use now. Reset SYSTEMFLAG2 = " + newSysFlag2);
						
					if (_emContext.getVerbose()==1)
					    System.out.println("Event Monitor is not in use now. Reset SYSTEMFLAG2 = " + newSysFlag2);
	    	    }
	    	}
	    	catch (Throwable e)
	    	{
	    		try
	    		{
	    			if (psUpdate != null)
	    			{
	    				psUpdate.close();
	    				psUpdate = null;
	    			}
    		    	
	    			// Rolls back the failed update. Only a failure of the close or of this
	    			// rollback is logged here, and that failure also marks the status not OK.
	    			_connection.rollback();
	            }  
	    		catch (Throwable t)
	    		{
	    			_logger.error ("Encountered a database error - " + t.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(t));
	        		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
	    		}	
	    	}
    	}
    }
    
    
    /**
     * Builds the tuple list in two passes. The first pass reads the distinct (ITEMTYPEID,
     * EVENTCODE) pairs in sorted order. The second runs one query per pair for its EVENTSUBSCID
     * values, which become that tuple's subscription vector. Tuples are appended to the shared
     * list without clearing it, so a second call adds each pair again, and getEventSubVector
     * returns the first one it meets.
     */
    public void populateTupleLookupTable()
    {
    	Object objSync = new Object();
    	
    	StringBuffer sbSelect  = new StringBuffer();
    	StringBuffer sbSelect2 = new StringBuffer();
		
		// The schema is upper-cased here and in the other populate queries before it is joined
		// into the table name.
		sbSelect.append("select distinct ITEMTYPEID, EVENTCODE from ")
		        .append (_emContext.getSchema().toUpperCase())
		        .append(".")
		        .append("ICMSTEVENTSUBSCRIPTIONS ")
		        .append("order by ITEMTYPEID, EVENTCODE");
		
	    sbSelect2.append("select EVENTSUBSCID from ")
	            .append (_emContext.getSchema().toUpperCase())
	            .append(".")
	            .append("ICMSTEVENTSUBSCRIPTIONS");

		PreparedStatement psSelect  = null;
		ResultSet         rsSelect  = null;
		
		// Holds the pairs from the first pass. Rows read before an error are kept, so the second
		// pass runs on whatever was collected.
		Vector vecResults = new Vector();
		
		_logger.info("Entering populateTupleLookupTable");
		
		try
        {
        	psSelect = _connection.prepareStatement(sbSelect.toString());
        	rsSelect = psSelect.executeQuery();

			while (rsSelect.next())
        	{
        		int iItemTypeID = rsSelect.getInt(1);
				int iEventCode   = rsSelect.getInt(2);
										
				CMBEMSubscriptionTuple tuple = new CMBEMSubscriptionTuple (iItemTypeID, iEventCode);
				vecResults.add (tuple);
				
        	} 
			
			rsSelect.close();
        	psSelect.close();
        	
        	rsSelect = null;
        	psSelect = null;
        }
		catch (SQLException e)
        {
    		try {
				if (rsSelect != null)
				{
					rsSelect.close();
					rsSelect = null;
				}
				if (psSelect != null)
				{ 
					psSelect.close();
					psSelect = null;
				}
			} 
    		catch (Exception s) {}            
    		_logger.error ("Encountered a database error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		// Only an SQLException in the first pass marks the database status not OK. The
    		// Throwable branch below and per-pair failures only log.
    		_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
        }
		catch (Throwable e)
        {
    		try {
				if (rsSelect != null)
				{
					rsSelect.close();
					rsSelect = null;
				}
				if (psSelect != null)
				{ 
					psSelect.close();
					psSelect = null;
				}
			} 
    		catch (Throwable t) {}            
    		_logger.error ("Encountered a fatal error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
        }
 
        // For each tuple, retrieve its event subscription IDs from the DB.
    	for (int i=0; i<vecResults.size(); i++)
    	{	    		
    		try
    		{    
    			CMBEMSubscriptionTuple tuple = (CMBEMSubscriptionTuple)(vecResults.elementAt(i));
    			int iItemTypeID = tuple.getItemTypeID();
				int iEventCode   = tuple.getEventCode();    		
				
				StringBuffer sbStmt = new StringBuffer (sbSelect2);
				// Both keys are ints, so no quoting is needed. For example, item type 1001 and
				// event code 301 append " where ITEMTYPEID = 1001 and EVENTCODE = 301" to the base
				// select.
				sbStmt.append(" where ITEMTYPEID = ").append(iItemTypeID).append(" and EVENTCODE = ").append(iEventCode);
				    					        	
				psSelect = _connection.prepareStatement (sbStmt.toString());
				rsSelect = psSelect.executeQuery();
				
				int iEventSubscID = 0;
				Vector eventSubVector = new Vector();
				
				while (rsSelect.next())
				{
					iEventSubscID = rsSelect.getInt (1);
					eventSubVector.add (new Integer(iEventSubscID));
				}
				
				rsSelect.close();
	        	psSelect.close();
	        	
	        	rsSelect = null;
	        	psSelect = null;
				
				// A pair reaches the list only after its query succeeds; a pair whose query fails
				// is logged and left out. A pair with no matching rows would still be added, with
				// an empty vector.
				tuple.setEventSubVector (eventSubVector);
				
				// Add the tuple to the lookup table.
	    		_tupleLookupTable.add(tuple);
	    		
	    		// With the dump switch on, each subscription ID is logged on its own line; with
	    		// the verbose switch on, the same lines also go to standard output.
	    		if (_emContext.getDumpEmCfg()==1)
	    		{
		    		for (int j=0; j<eventSubVector.size(); j++)
	    			{
		    			_logger.info ("ItemTypeID = " + iItemTypeID + " - EventCode = " + iEventCode + " - EventSubscID = " + eventSubVector.get(j));
	    			}
	    		}

				if (_emContext.getVerbose()==1)
	    		{
		    		for (int j=0; j<eventSubVector.size(); j++)
	    			{
		    			System.out.println ("ItemTypeID = " + iItemTypeID + " - EventCode = " + iEventCode + " - EventSubscID = " + eventSubVector.get(j));
	    			}
	    		}
				    		
				eventSubVector = null;
    		}
    		catch (SQLException e)
    		{    			
        		try {
    				if (rsSelect != null)
    				{
    					rsSelect.close();
    					rsSelect = null;
    				}
    				if (psSelect != null)
    				{ 
    					psSelect.close();
    					psSelect = null;
    				}
    			} 
        		catch (Exception s) {}            
        		_logger.error ("Encountered a database error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));    		
    		}
    		catch (Throwable e)
    		{
        		try {
    				if (rsSelect != null)
    				{
    					rsSelect.close();
    					rsSelect = null;
    				}
    				if (psSelect != null)
    				{ 
    					psSelect.close();
    					psSelect = null;
    				}
    			} 
        		catch (Throwable t) {}            
        		_logger.error ("Encountered a fatal error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		}	    	
    	}

    	_logger.info("Exiting populateTupleLookupTable");
    }
    
    
    /**
     *  Loads the event subscriptions into the event lookup table.
     */
    public void populateEventLookupHT()
    {
    	Object objSync = new Object();
    	
    	StringBuffer sbSelect  = new StringBuffer();
		
		// Reads every subscription row in EVENTSUBSCID order, and each row becomes one
		// CMBEMEventSubscription.
		sbSelect.append("select EVENTSUBSCID, EVENTCODE, ITEMTYPEID, PROCESSID, ")
		        .append("PROCESSVERSION, APPLICATIONTYPE, CREATED, UPDATED, CREATEUSER from ")
		        .append (_emContext.getSchema().toUpperCase())
		        .append(".")
		        .append("ICMSTEVENTSUBSCRIPTIONS order by EVENTSUBSCID");

		PreparedStatement psSelect  = null;
		ResultSet         rsSelect  = null;

		_logger.info("Entering populateEventLookupHT");
		
		try
        {
        	psSelect = _connection.prepareStatement(sbSelect.toString());
        	rsSelect = psSelect.executeQuery();

			while (rsSelect.next())
        	{
				int    iEventSubscID     = 0;
				int    iEventCode        = 0;
				int    iItemTypeID       = 0;
				String sProcessID        = "";
				String sProcessVersion   = "";
				int    iApplicationType  = 0;
				Timestamp tCreated       = null;
				Timestamp tUpdated       = null;
				String sCreateUser       = "";
        		
				// A fresh object for each row, so no two map entries share one instance.
				CMBEMEventSubscription sub = new CMBEMEventSubscription();
            	
				// 1. EVENTSUBSCID
				iEventSubscID = rsSelect.getInt(1);
				
				// 2. EVENTCODE
				iEventCode    = rsSelect.getInt(2);
				
				// 3. ITEMTYPEID
				iItemTypeID   = rsSelect.getInt(3);
				
				// 4. PROCESSID
				sProcessID    = rsSelect.getString(4);

				// 5. PROCESSVERSION
				sProcessVersion = rsSelect.getString(5);
				
				// 6. APPLICATIONTYPE
				iApplicationType = rsSelect.getInt(6);
            	
				// 7. CREATED
				tCreated = rsSelect.getTimestamp(7);
            	
				// 8. UPDATED
				tUpdated = rsSelect.getTimestamp(8);
            	
				// 9. CREATEUSER
				sCreateUser = rsSelect.getString(9);
            	            	
            	sub.setEventSubscID(iEventSubscID);
            	sub.setEventCode(iEventCode);
            	sub.setItemTypeID(iItemTypeID);
            	// The three string columns are turned from SQL NULL into "" before trim, so the
            	// setters and the log lines below never get null. Ints read with getInt come back
            	// as 0 for NULL under JDBC, and the timestamps may stay null.
            	if (sProcessID==null) sProcessID = "";
            	sub.setProcessID(sProcessID.trim());
            	if (sProcessVersion==null) sProcessVersion = "";
            	sub.setProcessVersion(sProcessVersion.trim());
            	sub.setApplicationType(iApplicationType);
            	sub.setCreated(tCreated);
            	sub.setUpdated(tUpdated);
            	if (sCreateUser==null) sCreateUser = "";
            	sub.setCreateUser(sCreateUser.trim());
            	
            	if (_emContext.getDumpEmCfg()==1)
            	    _logger.info("EventSubscID = " + iEventSubscID +
            	                 " - EventCode = " + iEventCode + 
            	                 " - ItemTypeID = " + iItemTypeID + 
            	                 " - ProcessID = " + sProcessID.trim() + 
            	                 " - ProcessVersion = " + sProcessVersion.trim() + 
            	                 " - ApplicationType = " + iApplicationType + 
            	                 " - Created = " + tCreated + 
            	                 " - Updated = " + tUpdated + 
            	                 " - CreateUser = " + sCreateUser.trim());
            	     	
				if (_emContext.getVerbose()==1)
				    System.out.println("EventSubscID = " + iEventSubscID +
				                       " - EventCode = " + iEventCode + 
				                       " - ItemTypeID = " + iItemTypeID + 
				                       " - ProcessID = " + sProcessID.trim() + 
				                       " - ProcessVersion = " + sProcessVersion.trim() + 
				                       " - ApplicationType = " + iApplicationType + 
				                       " - Created = " + tCreated + 
				                       " - Updated = " + tUpdated + 
				                       " - CreateUser = " + sCreateUser.trim());
						     	
            	// Keyed by the boxed ID, so a later row or a later call with the same ID replaces
            	// the earlier entry. Entries whose rows have since gone from the table are not
            	// removed.
            	_eventLookupHT.put (new Integer(iEventSubscID), sub);
            	
        	} 
			
			rsSelect.close();
        	psSelect.close();
        	
        	rsSelect = null;
        	psSelect = null;
				
			// Logged only on success. Rows put before an error stay in the map, and neither catch
			// changes the database status.
			_logger.info("Exiting populateEventLookupHT");
        }
		catch (SQLException e)
        {
    		try {
				if (rsSelect != null)
				{
					rsSelect.close();
					rsSelect = null;
				}
				if (psSelect != null)
				{ 
					psSelect.close();
					psSelect = null;
				}
			} 
    		catch (Exception s) {}            
    		_logger.error ("Encountered a database error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));    		
        }
		catch (Throwable e)
        {
    		try {
				if (rsSelect != null)
				{
					rsSelect.close();
					rsSelect = null;
				}
				if (psSelect != null)
				{ 
					psSelect.close();
					psSelect = null;
				}
			} 
    		catch (Throwable t) {}            
    		_logger.error ("Encountered a fatal error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
        }
    }
    
    
    /**
     * Scans the tuple list in order and returns the subscription vector of the first tuple whose
     * compareTo reports a match for the given item type and event code. It returns null when
     * nothing matches, including when the list is empty because populateTupleLookupTable has not
     * run or failed. The result is whatever the tuple's getEventSubVector returns, not a vector
     * built here.
     */
    public Vector getEventSubVector(int iItemTypeID, int iEventCode)
    {
    	Vector eventSubVector = null;
    	int i = 0;
    	
    	for (i=0; i<_tupleLookupTable.size(); i++)
    	{
    		CMBEMSubscriptionTuple tuple = (CMBEMSubscriptionTuple)_tupleLookupTable.get(i);
    		boolean isTheSame = tuple.compareTo(iItemTypeID, iEventCode);
    		
    		if (isTheSame==true)
    		{
    			eventSubVector = tuple.getEventSubVector();
    			break;
    		}
    	}
    	
    	return (eventSubVector);
    }

    /**
     * Follows the same two-pass pattern as populateTupleLookupTable. The first pass reads the
     * distinct EVENTSUBSCID values that have attribute rows. The second runs one query per ID,
     * gathers its rows into a Vector of CMBEMEventSubscriptionAttrs and stores it under that ID. A
     * subscription with no attribute rows gets no entry, so Hashtable lookups for it return null.
     * Unlike populateTupleLookupTable, a first-pass failure here does not mark the database status
     * not OK.
     */
    public void populateMappingLookupHT()
    {
    	StringBuffer sbSelect  = new StringBuffer();
    	StringBuffer sbSelect2 = new StringBuffer();
		
		sbSelect.append("select distinct EVENTSUBSCID from ")
		        .append (_emContext.getSchema().toUpperCase())
		        .append(".")
		        .append("ICMSTEVENTSUBSCRIPTIONATTRS order by EVENTSUBSCID");
		
	    sbSelect2.append("select EVENTSUBSCID, COMPONENTKIND, COMPONENTTYPEID, ATTRIBUTEGROUPID, ATTRIBUTEID, MAPPEDATTRIBUTE from ")
	            .append (_emContext.getSchema().toUpperCase())
	            .append(".")
	            .append("ICMSTEVENTSUBSCRIPTIONATTRS");

		PreparedStatement psSelect  = null;
		ResultSet         rsSelect  = null;
		
		Vector vecResults = new Vector();
		
		_logger.info("Entering populateMappingLookupHT");
		
		try
        {
        	psSelect = _connection.prepareStatement(sbSelect.toString());
        	rsSelect = psSelect.executeQuery();

			while (rsSelect.next())
        	{
        		int iEventSubsc = rsSelect.getInt(1);								
				vecResults.add (new Integer(iEventSubsc));        		
        	} 
			
			rsSelect.close();
        	psSelect.close();
        	
        	rsSelect = null;
        	psSelect = null;
        }
		catch (SQLException e)
        {
    		try {
				if (rsSelect != null)
				{
					rsSelect.close();
					rsSelect = null;
				}
				if (psSelect != null)
				{ 
					psSelect.close();
					psSelect = null;
				}
			} 
    		catch (Exception s) {}            
    		_logger.error ("Encountered a database error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
        }
		catch (Throwable e)
        {
    		try {
				if (rsSelect != null)
				{
					rsSelect.close();
					rsSelect = null;
				}
				if (psSelect != null)
				{ 
					psSelect.close();
					psSelect = null;
				}
			} 
    		catch (Exception s) {}            
    		_logger.error ("Encountered a fatal error - " + e.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
        }
 
        // For each event subscription, retrieve its attribute mappings from the DB.
    	for (int i=0; i<vecResults.size(); i++)
    	{	    		
    		try
    		{    
    			int iEventSubscID = ((Integer)(vecResults.elementAt(i))).intValue();
    			int iComponentKind = 0;
    			int iComponentTypeID = 0;
    			int iAttributeGrpID = 0;
    			int iAttributeID = 0;
    			String sMappedAttr = "";
				
				StringBuffer sbStmt = new StringBuffer (sbSelect2);
				// The ID is an int, so it is appended into the WHERE text directly.
				sbStmt.append(" where EVENTSUBSCID = ").append(iEventSubscID);
				    					        	
				psSelect = _connection.prepareStatement (sbStmt.toString());
				rsSelect = psSelect.executeQuery();
				
				Vector vecAttrs = new Vector(); 
												
				if (_emContext.getDumpEmCfg()==1)
				    _logger.info("EventSubscID = " + iEventSubscID);
				
				if (_emContext.getVerbose()==1)
				    System.out.println("EventSubscID = " + iEventSubscID);

				while (rsSelect.next())
				{
					// One attribute object is made for each row, so the vector holds as many
					// entries as the subscription has attribute rows.
					CMBEMEventSubscriptionAttrs subAttrs = new CMBEMEventSubscriptionAttrs();

					// 1. EVENTSUBSCID
					iEventSubscID = rsSelect.getInt(1);
					
					// 2. COMPONENTKIND
					iComponentKind = rsSelect.getInt(2);
					
					// 3. COMPONENTTYPEID
					iComponentTypeID = rsSelect.getInt(3);
					
					// 4. ATTRIBUTEGROUPID
					iAttributeGrpID = rsSelect.getInt(4);
					
					// 5. ATTRIBUTEID
					iAttributeID = rsSelect.getInt(5);
	            	
					// 6. MAPPEDATTRIBUTE
					sMappedAttr = rsSelect.getString(6);
	            	    
            	    subAttrs.setEventSubscID(iEventSubscID);
            	    subAttrs.setComponentKind(iComponentKind);
            	    subAttrs.setComponentTypeID(iComponentTypeID);
            	    subAttrs.setAttributeGroupID(iAttributeGrpID);
            	    subAttrs.setAttributeID(iAttributeID);
            	    // MAPPEDATTRIBUTE is stored exactly as read, so it may be null; it is not
            	    // normalised and trimmed like the strings in populateEventLookupHT.
            	    subAttrs.setMappedAttribute(sMappedAttr);

					if (_emContext.getDumpEmCfg()==1)
						_logger.info("- EventSubscID = " + iEventSubscID +
			                			" - ComponentKind = " + iComponentKind + 
			                			" - ComponentTypeID = " + iComponentTypeID + 
			                			" - AttrGrpID = " + iAttributeGrpID + 
			                			" - AttrID = " + iAttributeID + 
			                			" - ProcessAttr = " + sMappedAttr);

					if (_emContext.getVerbose()==1)
						System.out.println("- EventSubscID = " + iEventSubscID +
			                			" - ComponentKind = " + iComponentKind + 
			                			" - ComponentTypeID = " + iComponentTypeID + 
			                			" - AttrGrpID = " + iAttributeGrpID + 
			                			" - AttrID = " + iAttributeID + 
			                			" - ProcessAttr = " + sMappedAttr);
			    			    				
            	    vecAttrs.add(subAttrs);
				}
				
				rsSelect.close();
	        	psSelect.close();
	        	
	        	rsSelect = null;
	        	psSelect = null;
				
				// iEventSubscID was overwritten from each row, but every row matched the WHERE on
				// that same ID, so the key is still the queried ID. put replaces any vector stored
				// under it by an earlier call.
				_mappingLookupHT.put(new Integer(iEventSubscID), vecAttrs);
				vecAttrs = null;
    		}
    		catch (SQLException e)
    		{    			
        		try {
    				if (rsSelect != null)
    				{
    					rsSelect.close();
    					rsSelect = null;
    				}
    				if (psSelect != null)
    				{ 
    					psSelect.close();
    					psSelect = null;
    				}
    			} 
        		catch (Throwable t) {}            
        		_logger.error ("Encountered a database error: " + e.toString() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));    		
    		}
    		catch (Throwable e)
    		{
        		try {
    				if (rsSelect != null)
    				{
    					rsSelect.close();
    					rsSelect = null;
    				}
    				if (psSelect != null)
    				{ 
    					psSelect.close();
    					psSelect = null;
    				}
    			} 
        		catch (Throwable t) {}            
        		_logger.error ("Encountered a fatal error: " + e.toString() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(e));
    		}	    	
    	}

    	_logger.info("Exiting populateMappingLookupHT");
    }
    
    
    /**
     * Returns the current handle. It is null before init reaches it, after cleanup and after a
     * failed reconnect. validateAndReconnect replaces it, so a reference kept from an earlier call
     * may be a closed connection.
     */
    public Connection getConnection()
    {
        return (_connection);
    }

    
    /**
     * Can be called repeatedly, since each handle is set to null once released. Both releases
     * share one try block, so an error in destroy leaves _connection open. Errors
     * appear only in debug logs.
     */
    public void cleanup ()
    {
       	try 
        {
        	if (_dsICM != null)
        	{
        		// Disconnect failures are caught on their own, so destroy still runs and _dsICM is
        		// still cleared.
        		try
        		{
        			_dsICM.disconnect();
        		}
        		catch (Throwable t)
        		{
        			if (_logger.isEnabled_debug())
        				_logger.debug(PDKLogUtil.format_msg_exception(t));
        		}
        		_dsICM.destroy();
        		_dsICM = null;
        	}
        	// Closes the JDBC handle taken from the datastore. This step also runs when _dsICM was
        	// already null.
        	if (_connection != null)
        	{
        		_connection.close();
        		_connection = null;
        	}
	     }
	     catch (Throwable e) 
	     {
	    	 if (_logger.isEnabled_debug())
	    		 _logger.debug(PDKLogUtil.format_msg_exception(e));
	     }
    }
    
    
	/**
	 * Runs cleanup when the adapter is finalized. cleanup nulls each handle after releasing it, so
	 * an adapter that was cleaned up explicitly is not released twice.
	 */
	public void finalize()
	throws Throwable 
	{
		cleanup ();
	}


    /**
     * Passes straight to the connection, which matters because the flag methods leave auto-commit
     * off. With no connection this throws NullPointerException.
     */
    public void commit() 
    throws Throwable 
    {
    	_connection.commit();
    }
    
    
    /**
     * Passes straight to the connection; like commit, it throws NullPointerException when there is
     * no connection.
     */
    public void rollback() 
    throws Throwable 
    {
    	_connection.rollback();
    }
    

    /**
     * Checks the datastore's connection and repairs it where the return code allows. Code 0 marks
     * the status OK. Code 3 marks it not OK and prints a console message once per outage. Any
     * other code tears the datastore down with cleanup, connects a new one with the context's
     * credentials and takes its JDBC handle. Returns the current connection, or null after any
     * exception.
     */
    public synchronized Connection validateAndReconnect ()
    {    	
    	int rc = 0;
    	
    	String database = _emContext.getDatabase();
    	String schema = _emContext.getSchema();
    	String userid = _emContext.getUserid();
    	String password = _emContext.getPassword();
        
    	try
		{
    		// Check database status.
			rc = _dsICM.validateConnection();
    	
			switch (rc)
			{
				case 0: // DB is up and running normally.
						_emContext.setDatabaseStatus(CMBEMContext.STATUS_OK);
						break;
						
				case 3: // DB connection cannot be re-established.
				{
					if (_logger.isEnabled_debug())
						_logger.debug("Reconnect is not possible");
						
					_emContext.setDatabaseStatus(CMBEMContext.STATUS_NOT_OK);
					
					// The displayed flag limits the message to the first failed check of an
					// outage. A successful reconnect clears the flag, so the next outage prints
					// the message again.
					if (!_emContext.getDatabaseStatusDisplayed())
					{
						_emContext.setDatabaseStatusDisplayed(true);
						System.out.println(CMBEMMessage.getMessage(256));
					}
					break;
				}
				// cleanup nulls _dsICM and _connection first, so if any step below throws, the
				// catch leaves this adapter with no connection.
				default: // DB connection can be re-established.
				{
		    		// Disconnect and release the current datastore.
		    		cleanup();
		    		
		    		// Re-create DB connection.
		    		_dsICM = new DKDatastoreICM("CHKDBPOOL=NO");
	    			// Reconnecting does not repeat init's server-version check or the bit 7 claim,
	    			// and does not refresh the DB type or server details in the context.
	    			_dsICM.connect (database, userid, password, "SCHEMA="+schema);
		    		PConnectHandleICM connection_handle = _dsICM.getConnectHandle();
		    		_connection = (Connection) (_dsICM.connection()).handle();		

		    		_emContext.setDatabaseStatus(CMBEMContext.STATUS_OK);

		    		if (_logger.isEnabled_debug())
		    		    _logger.debug("Reconnected to DATABASE=" + database + " SCHEMA=" + schema + " USERID=" + userid + " _dsICM = [" + _dsICM + "]"); 
		    		 
			    	// Cleared so that a later outage shows its message again, and the console gets
			    	// a message for the reconnect.
			    	_emContext.setDatabaseStatusDisplayed(false);
			    	System.out.println(CMBEMMessage.getMessage(269));
					
					break;
				}
			}
		} 
    	catch (Throwable t) 
    	{			
			// The status is not changed here, so it keeps whatever the switch set before the
			// failure. If _dsICM was null when the call began, for example after cleanup,
			// validateConnection throws and control also ends up here.
			_connection = null;
			_logger.error ("Encountered a fatal error - " + t.getMessage() + com.ibm.mm.sdk.em.CMBEMUtil.getStackTrace(t));				
		}
		
		return (_connection);
    }
}
