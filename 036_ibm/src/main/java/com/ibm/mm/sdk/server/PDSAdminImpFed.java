/*
 * Manages the federated catalog tables over JDBC: server definitions and server types with their
 * NLS descriptions, search-server associations, the attribute inventory (FAINVENTORY), the
 * text-index inventory, a log table and option flags. Nearly every public method builds its SQL in
 * a pooled StringBuffer and passes it to a small set of private helpers (getIntResult,
 * getStringResult, getStringRowsCommit, updateDBCommit). Those helpers borrow a connection from
 * the DKDatastoreFed and give it back through PUtilFed.closeAll or returnConnection with a success
 * flag. Two listing methods page through a cursor held in fields across calls, and isMoreData
 * reports whether another page remains. Inventory refresh runs in two passes:
 * processExistInventory loads the incoming definitions into serverInventory, then
 * retrieveInventory and updateExistInventory compare them with the stored rows and add, update or
 * delete.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements the PDSAdminFed operations for the federated catalog. Each instance holds its own
 * state: paging cursors, reconciliation tables, a buffer pool, the next inventory id and server
 * caches. Calls that share this state must run in order on the same instance.
 */
public class PDSAdminImpFed implements PDSAdminFed, DKConstantFed, DKMessageIdFed
{
	/* Constructor
	--------------*/
	public PDSAdminImpFed(dkDatastore ds) throws Exception
	{
		// The datastore must be a DKDatastoreFed, or the cast throws ClassCastException.
		// initLanguage fixes _defLanguage to ENU before any NLS query uses it.
		_ds = (DKDatastoreFed)ds;
		initLanguage(null);
		// The DSFED connect handle supplies the admin-domain switch, the database type and the
		// platform code that processSQLException and getConnectionUserID branch on.
		_fedHandle = (PConnectHandleICM)((DKDatastoreFed)ds).handle("DSFED").handle();
		// Logger levels are read once here, so later changes to logging do not reach this
		// instance.
		_loggerDebug = _logger.isEnabled_debug();
		_loggerError = _logger.isEnabled_error();
		_loggerEntryExit = _logger.isEnabled_trace_entry_exit();
	}

	public String getName() throws Exception { return _extName; }
	public void setName(String name) throws Exception { _extName = name; }
	
	/* public Methods
	-----------------*/
	public void setUserName(String user) throws Exception { _userName = user; }
	public String getUserName() throws Exception { return _userName; }
	
	/**
	 * Returns CONTROL from the first FAOPTIONS row. The result is 0 when the table has no row or
	 * the value is NULL, because getIntResult keeps its default in both cases.
	 */
	public int getControlFlag() throws DKException, Exception {
	    int control = 0;
	    control = getIntResult("SELECT CONTROL From  FAOPTIONS");
	    return control;
	}
	
	/**
	 * The statement has no WHERE clause, so every FAOPTIONS row gets the new CONTROL value.
	 * updateDBCommit commits the change.
	 */
	public void updateControlFlag(int control) throws DKException, Exception {
	    String sql = "update  faoptions set control = ";
	    sql = sql + control;
	    updateDBCommit(sql);
	}
	
	/**
	 * Delegates to the connect handle and runs no SQL.
	 */
	public boolean isAdminDomainsAvailable() throws DKException, Exception {
	    return _fedHandle.adminDomainEnabled(); 
	}
	
	/**
	 * Reads SYSTEMFLAG from ICMSTSYSCONTROL. With several rows the loop keeps the last one read,
	 * and with no rows the result is 0. Errors are rethrown unchanged after closeAll releases the
	 * resources with allOK false.
	 */
	private short getSystemFlag() throws DKException, Exception {
	    String sql = "SELECT SYSTEMFLAG FROM ICMSTSYSCONTROL";
	    short systemFlag = 0;
	    Statement stmt = null;
	    ResultSet rs = null;
	    Connection con = null;
	    boolean allOK = false;
	    
	    con = ((DKDatastoreFed)_ds).getConnection();
	    try {
	        stmt = con.createStatement();
	        rs = stmt.executeQuery(sql);
	        if (rs != null) {
	            while (rs.next()) {
	                systemFlag = rs.getShort(1);
	            }
	        }
	        allOK = true;
	    }
	    catch (Exception e) {
	        throw e;
	    }
	    finally {
	        PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
	    }
	    return systemFlag;
	}
	
	/**
	 * Switches one bit of a control word on or off. Admin domains (service 16) are switched on
	 * through SYSTEMFLAG. Every other case, including switching 16 off, edits the CONTROL column
	 * of FAOPTIONS instead.
	 */
	public void setServiceAvailable(int service, boolean available) throws DKException, Exception {
	    
	    boolean allOK = false;
	    
	    if (_loggerEntryExit)
	        _logger.trace_entry_exit("Entry PDSAdminImpFed::setServiceAvailable()" + this);
		// This connection only brackets the work. The helpers called below borrow their own
		// connections through getConnection.
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		try {
		    // call setAdminDomainsAvailable if the service to set on is admin domains and the service needs to be set to "available."
		    if (service == 16 && available)
		        setAdminDomainsAvailable();
		    else {
			    int currentControl = 0;
			    currentControl = getControlFlag();
			    int origControl = currentControl;
            	// The bit is cleared first so that adding it back cannot carry into the next bit.
            	// Example: control 5 with service 4 clears to 1, then becomes 5 if available or
            	// stays 1 if not. With control 1 the bit test fails and only the add can apply.
            	if((currentControl & service) > 0)
            		currentControl -= service;
			    if (available)
			        currentControl = currentControl + service;
			    updateControlFlag(currentControl);
		    }
		    allOK = true;
		}
		catch (Exception e0) {
		    // Failures are logged and rethrown, and closeAll then runs with allOK false.
		    _logger.error(PDKLogUtil.format_msg_exception(e0));
		    throw e0;
		}
		finally {
		    PUtilFed.closeAll(_ds, con, null, null, allOK);
	    }
	    if (_loggerEntryExit)
	        _logger.trace_entry_exit("Exit PDSAdminImpFed::setServiceAvailable()" + this);
	}
	
	/**
	 * Sets the admin-domain bit 0x10 in ICMSTSYSCONTROL.SYSTEMFLAG when it is off. When the bit is
	 * already on, no UPDATE is issued.
	 */
	public void setAdminDomainsAvailable() throws DKException, Exception {
        Statement stmt = null;
        int rc = 0;
	    
	    if (_loggerEntryExit)
	        _logger.trace_entry_exit("Entry PDSAdminImpFed::setAdminDomainsAvailable()" + this);
	    
		// get the current setting of SYSTEMFLAG
		int systemFlag = getSystemFlag();
		// check to make sure the bit is not already on
		if ((systemFlag & 0x10) == 0) {
		    // Adding 16 has the same effect as setting 0x10 here, because the bit was just checked
		    // to be clear. Example: 3 becomes 19 (0x13).
		    systemFlag += 16;
	        // The UPDATE has no WHERE clause, so the value is written to every row of the table.
	        String sql = "UPDATE ICMSTSYSCONTROL SET SYSTEMFLAG = " + systemFlag;
	        updateDBCommit(sql);
		}
	    if (_loggerEntryExit)
	        _logger.trace_entry_exit("Exit PDSAdminImpFed::setAdminDomainsAvailable()" + this);
	}
	/**
	 * Returns distinct names under one server. For server types 1 and 5 these are entity names
	 * from FAINVENTORY. For any other type they are text index names from FATEXTINVENTORYNLS in
	 * the default language. The server is matched by a SERVERNAME subquery, so an unknown name
	 * gives an empty Vector.
	 */
	public Vector listServerEntityNames(String serverName, short serverType) throws DKException, Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::listServerEntityNames(String,short)" + this);
		Vector rc = new Vector();
		// The name passes through PSysAdminUtilFed.mq before it is spliced between single quotes.
		serverName = PSysAdminUtilFed.mq(serverName);
		String sql = "";
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT SERVERID from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append("= '").append(serverName).append("')");
		String q2 = tmp.toString();
		
		// Type codes 1 and 5 take the attribute-inventory path. Any other code takes the
		// text-index path.
		if ( (serverType == (short)1) || (serverType == (short)5) )
		{
			StringBuffer q2_buffer = getBuffer();
			tmp = getBuffer();
			tmp.append(" ").append("SELECT DISTINCT ENTITYNAME");
			tmp.append(" from ");
			tmp.append(" ").append("FAINVENTORY").append(" where ");
			tmp.append("SERVERID").append(" = ").append(q2).append("");
			sql = tmp.toString();
			releaseBuffer(tmp);
			releaseBuffer(q2_buffer);
		}
		else
		{
			StringBuffer q2_buffer = getBuffer();
			q2_buffer.append("(SELECT ");
			q2_buffer.append("TINVID");
			q2_buffer.append(" from ");
			q2_buffer.append(" ").append("FATEXTINVENTORY").append(" where ");
			// The server subquery is nested inside the TINVID subquery, so the final statement
			// reads index names whose inventory row belongs to that server.
			q2_buffer.append("TSRVID").append(" = ").append(q2).append(")");
			q2 = q2_buffer.toString();
			tmp = getBuffer();
			tmp.append("SELECT ").append("DISTINCT ").append("INDEXNAME");
			tmp.append(" from ");
			tmp.append(" ").append("FATEXTINVENTORYNLS");
			tmp.append(" where ");
			tmp.append("TINVID").append(" in ").append(q2);
			tmp.append(" and ");
			// Only default-language rows are read, so an index stored only under another language
			// code is not listed.
			tmp.append("LANGCODE").append(" = '").append(_defLanguage).append("'");
			sql = tmp.toString();
			releaseBuffer(tmp);
			releaseBuffer(q2_buffer);
		}
		
		// getStringRowsCommit reads every row and releases its own connection.
		rc = getStringRowsCommit(sql);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::listServerEntityNames(String,short)" + this);
		return rc;
	}
	/**
	 * Paged variant. identifier is the page size, b starts a fresh query, and -1 closes the open
	 * cursor. The cursor, statement and connection stay in the nativeServer fields between calls.
	 * Example with 25 rows and page size 10: the first call (b true) returns 10 and sets
	 * isMoreData true. A call with b false returns the next 10. The third returns 5, sets
	 * isMoreData false and releases the cursor.
	 */
	public Vector listServerEntityNames(String serverName,
					    short serverType, int identifier,
					    boolean b) throws DKException, Exception {
		Vector rc = new Vector();
		String sql = "";
		if (_loggerEntryExit)
		    _logger.trace_entry_exit("Entry PDSAdminImpFed::listServerEntityNames(String,short,int,bool)" + this);
		long id = 0;
		long oldID = 0;
		ResultSet rs = null;
		// -1 ends the iteration and releases the open cursor
		if(identifier == -1)
		{
			if(nativeServerResult != null) nativeServerResult.close();
			if(selectNativeServerStmt != null) selectNativeServerStmt.close();
			// On -1 the connection is handed back with false rather than true, and null is
			// returned instead of a Vector.
			if(nativeServerCon != null)
			{
				((DKDatastoreFed)_ds).returnConnection(false);
				nativeServerCon = null;
			}
			return null;
		}
		// Starting a new query first discards any cursor still open from an earlier sequence of
		// this same listing.
		if (b)
		{
			if(nativeServerResult != null) nativeServerResult.close();
			if(selectNativeServerStmt != null) selectNativeServerStmt.close();
			if(nativeServerCon != null)
			{
				((DKDatastoreFed)_ds).returnConnection(false);
				nativeServerCon = null;
			}
			serverName = PSysAdminUtilFed.mq(serverName);
			StringBuffer q2_buffer = getBuffer();
			StringBuffer tmp = getBuffer();
			tmp.append("(SELECT SERVERID from ");
			tmp.append(" ").append("FASERVERS").append(" where ");
			tmp.append("SERVERNAME").append("= '").append(serverName).append("')");
			String q2 = tmp.toString();
			
			if ( (serverType == (short)1) || (serverType == (short)5) )
			{
				tmp = getBuffer();
				tmp.append(" ").append("SELECT DISTINCT ENTITYNAME");
				tmp.append(" from ");
				tmp.append(" ").append("FAINVENTORY").append(" where ");
				tmp.append("SERVERID").append(" = ").append(q2).append("");
				sql = tmp.toString();
				releaseBuffer(tmp);
				releaseBuffer(q2_buffer);
			}
			else
			{
		        q2_buffer.append("(SELECT ");
		        q2_buffer.append("TINVID");
		        q2_buffer.append(" from ");
		        q2_buffer.append(" ").append("FATEXTINVENTORY").append(" where ");
		        q2_buffer.append("TSRVID").append(" = ").append(q2).append(")");
				q2 = q2_buffer.toString();
				tmp = getBuffer();
				tmp.append("SELECT ").append("DISTINCT ").append("INDEXNAME");
				tmp.append(" from ");
				tmp.append(" ").append("FATEXTINVENTORYNLS");
				tmp.append(" where ");
				tmp.append("TINVID").append(" in ").append(q2);
				tmp.append(" and ");
				tmp.append("LANGCODE").append(" = '").append(_defLanguage).append("'");
				sql = tmp.toString();// create sql
				releaseBuffer(tmp);
				releaseBuffer(q2_buffer);
			}
			nativeServerCon = ((DKDatastoreFed)_ds).getConnection();
			selectNativeServerStmt = nativeServerCon.createStatement();
			nativeServerResult = selectNativeServerStmt.executeQuery(sql);
		}
		else
		{
			// Continuing reuses the saved cursor as it is. A sequence must therefore have been
			// started by an earlier call with b true.
			nativeServerResult = _saveNativeServerResult;
		}
		int loop = 0;
		// loop counts rows from 1. When it reaches identifier, the cursor is saved and left open.
		// A page size of 0, or any negative value other than -1, never matches, so all rows come
		// back in one call.
		while (nativeServerResult.next())
		{
			rc.addElement(nativeServerResult.getString(1));
			loop++;
			if (loop == identifier)
			{
				_saveNativeServerResult = nativeServerResult;
				setMoreData(true);
				return rc;
			}
		}
		// Running out of rows means there is no further page, so the cursor is closed and the
		// connection returned with true.
		setMoreData(false);
		if(nativeServerResult != null) nativeServerResult.close();
		if(selectNativeServerStmt != null) selectNativeServerStmt.close();
		if(nativeServerCon != null)
		{
			((DKDatastoreFed)_ds).returnConnection(true);
			nativeServerCon = null;
		}
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::listServerEntityNames(String,short,int,bool)" + this);
		return rc;
	}
	/**
	 * Reads column 1 of each row through getData with Types.CHAR, which maps to
	 * ResultSet.getString whatever option 58 holds. Any failure, SQLException included, is
	 * rethrown as DKDatastoreAccessError carrying only the original exception text.
	 */
	private Vector getStringRowsCommit(String sql)
		throws DKException, Exception
	{
		Statement stmt = null;
		ResultSet rs = null;
		Vector rc = new Vector();
		int columnCount = 0;
		boolean allOK = false;
		int i;
		Object data;

		Connection con = ((DKDatastoreFed)_ds).getConnection();

		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);

			while(rs.next()) 
			{
				rc.addElement(getData(rs,Types.CHAR, 0));
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			throw new DKDatastoreAccessError(ex.toString());
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		
		return rc;
	}
    /**
     * Shared by both paged listings, so the flag reflects whichever of them ran last.
     */
    private void setMoreData(boolean more) {_more = more;}
	public boolean isMoreData() {return _more; }
/**
 * Paged listing of all attribute inventory rows joined to their server names, ordered by server,
 * entity and attribute. It follows the same protocol as the paged listServerEntityNames. Its
 * cursor lives in invCon, selectInvStmt and invResult.
 */
public dkCollection listInventory(int iFlag,		boolean b)
		throws DKException, Exception
	{
		String sql = "";
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::listInventory(int, boolean)" + this);
		DKSequentialCollection rc = new DKSequentialCollection();
		long id = 0;
		long oldID = 0;
		ResultSet rs = null;
		Connection con = null;
		Statement stmt = null;
		// -1 ends the iteration and releases the open cursor
		if(iFlag == -1)
		{
			if(invResult != null) invResult.close();
			if(selectInvStmt != null) selectInvStmt.close();
			if(invCon != null)
			{
				((DKDatastoreFed)_ds).returnConnection(false);
				invCon = null;
			}
			return null;
		}
		if (b)
		{
			if(invResult != null) invResult.close();
			if(selectInvStmt != null) selectInvStmt.close();
			if(invCon != null)
			{
				((DKDatastoreFed)_ds).returnConnection(false);
				invCon = null;
			}
		    StringBuffer tmp = getBuffer();
		    tmp.append("SELECT ");
		    // A.* returns the twelve FAINVENTORY columns in table order, and SERVERNAME follows as
		    // column 13. The positional getters below depend on that order.
		    tmp.append("A");
		    tmp.append(".*,");
		    tmp.append("SERVERNAME");
		    tmp.append(" from ");
		    tmp.append(" ").append("FAINVENTORY");
		    tmp.append(" A, ");
		    tmp.append(" ").append("FASERVERS");
		    tmp.append(" B where ");
		    tmp.append("A.");
		    tmp.append("SERVERID");
		    tmp.append("= B.");
		    tmp.append("SERVERID");
		    tmp.append(" order by ");
		    tmp.append("SERVERNAME");
		    tmp.append(", ");
		    tmp.append("ENTITYNAME");
		    tmp.append(", ");
		    tmp.append("ATTRNAME");
		    tmp.append(" asc");
            sql = tmp.toString();
            releaseBuffer(tmp);
            invCon = ((DKDatastoreFed)_ds).getConnection();
			selectInvStmt = invCon.createStatement();
			invResult = selectInvStmt.executeQuery(sql);
		}
		else
		{
			invResult = _saveInvResult;
		}
		int loop = 0;
		// Columns map by position: 1 inventory id, 2 server id, 3 type, 4 scale, 5 precision, 6
		// status, 7 and 8 min and max, 9 control, 10 size, 11 entity, 12 attribute name, 13 server
		// name.
		while (invResult.next())
		{
			DKAttrInventoryDefFed attr = new DKAttrInventoryDefFed();
			attr.setInventoryID(invResult.getInt(1));
			attr.setServerID(invResult.getInt(2));
			attr.setType(invResult.getShort(3));
			attr.setScale(invResult.getInt(4));
			attr.setPrecision(invResult.getInt(5));
			attr.setStatus(invResult.getShort(6));
			attr.setMin(invResult.getInt(7));
			attr.setMax(invResult.getInt(8));
			attr.setControl(invResult.getShort(9));
			attr.setSize(invResult.getInt(10));
			attr.setEntityName(invResult.getString(11));
			attr.setName(invResult.getString(12));
			attr.setServerName(invResult.getString(13));
			rc.addElement(attr);
			loop++;
			// The page is full. The open cursor is kept in _saveInvResult for the next call with b
			// false.
			if (loop == iFlag)
			{
				_saveInvResult = invResult;
				setMoreData(true);
				return rc;
			}
		}
		setMoreData(false);
		if(invResult != null) invResult.close();
		if(selectInvStmt != null) selectInvStmt.close();
		if(invCon != null)
		{
			((DKDatastoreFed)_ds).returnConnection(true);
			invCon = null;
		}
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::listInventory(int, boolean)" + this);
		return rc;
	}
	/**
	 * Reads every distinct entity or text index name for the server in one query, using the same
	 * SQL as the two-argument form. There is no catch block, so SQL errors reach the caller
	 * unchanged after closeAll runs with allOK false.
	 */
	public Vector listServerEntityNames(String serverName, short serverType, String entityPattern, int maxRows)
		throws DKException, Exception
	{
		Statement stmt = null;
		ResultSet rs = null;
		Vector rc = new Vector();
		String sql = "";

		serverName = PSysAdminUtilFed.mq(serverName);
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT SERVERID from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append("= '").append(serverName).append("')");
		String q2 = tmp.toString();

		if ( (serverType == (short)1) || (serverType == (short)5) )
		{
			tmp = getBuffer();
			tmp.append(" ").append("SELECT DISTINCT ENTITYNAME");
			tmp.append(" from ");
			tmp.append(" ").append("FAINVENTORY").append(" where ");
			tmp.append("SERVERID").append(" = ").append(q2).append("");
			sql = tmp.toString();
			releaseBuffer(tmp);
		}
		else
		{
			StringBuffer q2_buffer = getBuffer();
			tmp = getBuffer();
			q2_buffer.append("(SELECT ");
			q2_buffer.append("TINVID");
			q2_buffer.append(" from ");
			q2_buffer.append(" ").append("FATEXTINVENTORY").append(" where ");
			q2_buffer.append("TSRVID").append(" = ").append(q2).append(")");
			q2 = q2_buffer.toString();
			tmp.append("SELECT ").append("DISTINCT ").append("INDEXNAME");
			tmp.append(" from ");
			tmp.append(" ").append("FATEXTINVENTORYNLS");
			tmp.append(" where ");
			tmp.append("TINVID").append(" in ").append(q2);
			tmp.append(" and ");
			tmp.append("LANGCODE").append(" = '").append(_defLanguage).append("'");
			sql = tmp.toString();
			releaseBuffer(tmp);
			releaseBuffer(q2_buffer);
		}
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		boolean allOK = false;
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			while (rs.next())
			{
				rc.addElement(rs.getString(1));
			}
			allOK = true;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
		
	}
	/**
	 * Unpaged listing of all attribute inventory rows with server names. setUpAttrInvCommit takes
	 * each server name from the join's thirteenth column.
	 */
	public dkCollection listInventory()
		throws DKException, Exception
	{
		
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::listInventory()" + this);
		Connection con = null;
		
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT ");
		tmp.append("A");
		tmp.append(".*,");
		tmp.append("SERVERNAME");
		tmp.append(" from ");
		tmp.append(" ").append("FAINVENTORY");
		tmp.append(" A, ");
		tmp.append(" ").append("FASERVERS");
		tmp.append(" B where ");
		tmp.append("A.");
		tmp.append("SERVERID");
		tmp.append("= B.");
		tmp.append("SERVERID");
		tmp.append(" order by ");
		tmp.append("SERVERNAME");
		tmp.append(", ");
		tmp.append("ENTITYNAME");
		tmp.append(", ");
		tmp.append("ATTRNAME");
		tmp.append(" asc");
		String sql = tmp.toString();
		releaseBuffer(tmp);
		
		dkCollection rc = setUpAttrInvCommit(sql, null, null);
		
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::listInventory(int, boolean)" + this);
		return rc;
	}
        /**
         * Runs an inventory SELECT and maps each row to a DKAttrInventoryDefFed. When hserverName
         * is given it is used as the server name, so the query needs only the twelve FAINVENTORY
         * columns. When it is null, column 13 must hold SERVERNAME.
         */
        private dkCollection setUpAttrInvCommit(String inSql, String hserverName,
                                                String entityPattern) throws Exception
	{
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		DKSequentialCollection rc = new DKSequentialCollection();
		boolean allOK = false;
               
                con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
       
			stmt = con.createStatement();
			rs = stmt.executeQuery(inSql);
			DKAttrInventoryDefFed attr;
			while (rs.next())
			{
				attr = new DKAttrInventoryDefFed();
				attr.setInventoryID(rs.getInt(1));
				attr.setServerID(rs.getInt(2));
				attr.setType(rs.getShort(3));
				attr.setScale(rs.getInt(4));
				attr.setPrecision(rs.getInt(5));
				attr.setStatus(rs.getShort(6));
				attr.setMin(rs.getInt(7));
				attr.setMax(rs.getInt(8));
				attr.setControl(rs.getShort(9));
				attr.setSize(rs.getInt(10));
				attr.setEntityName(rs.getString(11));
				attr.setName(rs.getString(12));
				if (hserverName != null) 
					attr.setServerName(hserverName);
				else
					attr.setServerName(rs.getString(13));
				rc.addElement(attr);
			}
			allOK = true;
			// If a paged inventory cursor is still open, listInventory(-1, true) closes it and
			// returns its connection with false. An unpaged read therefore ends any pending paged
			// sequence.
			if (invCon != null)
			{
				dkCollection col1 = listInventory(-1, true);
			}
		}
		catch (Exception ex)
		{
			// Errors are logged before being rethrown. closeAll then runs with allOK false.
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		
		finally
		{
		PUtilFed.closeAll(_ds, con, rs, stmt, allOK); 
		}
		
		return rc;
	}

	/**
	 * Lists one server's inventory rows. The query selects only FAINVENTORY.*, so the server name
	 * is handed to setUpAttrInvCommit rather than read from a column. The value handed over is the
	 * output of mq, not the caller's original text.
	 */
	public dkCollection listInventory(String serverName)
		throws DKException, Exception
	{
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::listInventory(String)" + this);
		Connection con = null;
		String hserverName = serverName;
		serverName = PSysAdminUtilFed.mq(serverName);
		StringBuffer q2_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT SERVERID from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append("= '").append(serverName).append("')");
		String q2 = tmp.toString();
		tmp = getBuffer();
		tmp.append("SELECT * from ");
		tmp.append(" ").append("FAINVENTORY"); 
		tmp.append(" where ");
		tmp.append("FAINVENTORY").append(".").append("SERVERID"); 
		tmp.append(" in ").append(q2);
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q2_buffer);
		dkCollection rc = setUpAttrInvCommit(sql, serverName, null);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::listInventory(String)" + this);
		return rc;
	}
/**
 * Lists the rows for one server and one entity. The entity is compared with =, so only an exact
 * name matches. LIKE matching is available through listInventory(Object[], String).
 */
public dkCollection listInventory(String serverName, String entityPattern)
		throws DKException, Exception
	{
		Connection con = null;
		String hserverName = serverName;
		String hentityPattern = entityPattern;
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::listInventory(String, String)" + this);
		serverName = PSysAdminUtilFed.mq(serverName);
		entityPattern = PSysAdminUtilFed.mq(entityPattern);
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT B.SERVERID from ");
		tmp.append(" ").append("FASERVERS B").append(" where B.");
		tmp.append("SERVERNAME").append("= '").append(serverName).append("')");
		String q2 = tmp.toString();
		StringBuffer q2_buffer = getBuffer();
		tmp = getBuffer();
		q2_buffer.append("SELECT ");
		q2_buffer.append("A");
		q2_buffer.append(".* from ");
		q2_buffer.append(" ").append("FAINVENTORY").append(" A where A.");
		q2_buffer.append("SERVERID").append(" = ").append(q2);
		q2_buffer.append(" and A.");
		q2_buffer.append("ENTITYNAME").append(" ='");
		q2_buffer.append(entityPattern).append("'");
		
		String sql = q2_buffer.toString();
	     
		releaseBuffer(tmp);
		releaseBuffer(q2_buffer);
		dkCollection rc =
			setUpAttrInvCommit(sql, serverName, entityPattern);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::listInventory(String, String)" + this);
		return rc;
	}
	/**
	 * Concatenates inventory rows for several servers in array order. Each array element must be a
	 * String. An entity name of "-1" selects every entity through listInventory(String). Any other
	 * value is used as a SQL LIKE pattern, so DOC% matches both DOC and DOCUMENT. An empty array
	 * gives an empty collection.
	 */
	public dkCollection listInventory(Object [] serverList, String entityName)	throws DKException, Exception {
		Connection con = null;
		DKSequentialCollection result = new DKSequentialCollection();
		dkCollection temp = null;
		dkIterator iterator = null;
		for (int i=0; i < serverList.length; i++) {
			String serverName = (String)serverList[i];
			// entityName must not be null, because equals is called on it.
			if(entityName.equals("-1")) {
				temp = listInventory(serverName);
			}
			else {
				String hserverName = serverName;
				String hentityPattern = entityName;
				serverName = PSysAdminUtilFed.mq(serverName);
				String qEntityName = PSysAdminUtilFed.mq(entityName);
				StringBuffer tmp = getBuffer();
				tmp.append("(SELECT B.SERVERID from ");
				tmp.append(" ").append("FASERVERS B").append(" where B.");
				tmp.append("SERVERNAME").append("= '").append(serverName).append("')");
				String q2 = tmp.toString();
				StringBuffer q2_buffer = getBuffer();
				tmp = getBuffer();
				q2_buffer.append("SELECT ");
				q2_buffer.append("A");
				q2_buffer.append(".* from ");
				q2_buffer.append(" ").append("FAINVENTORY").append(" A where A.");
				q2_buffer.append("SERVERID").append(" = ").append(q2);
				q2_buffer.append(" and A.");
				q2_buffer.append("ENTITYNAME").append(" like '");
				q2_buffer.append(qEntityName).append("'");
				String sql = q2_buffer.toString();
				releaseBuffer(tmp);
				releaseBuffer(q2_buffer);
				temp = setUpAttrInvCommit(sql, serverName, qEntityName);
			}
			iterator = temp.createIterator();
			while(iterator.more()) {
				// Each element is cast to DKAttrInventoryDefFed, the type that setUpAttrInvCommit
				// produces.
				result.addElement((DKAttrInventoryDefFed)iterator.next());
			}
		}
		return result;
	}
	/**
	 * Deletes every FAINVENTORY row of the named server through a SERVERID subquery. An unknown
	 * name deletes nothing and raises no error.
	 */
	public void removeInventory(String serverName) throws DKException, Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::removeInventory(String)" + this);
		serverName = PSysAdminUtilFed.mq(serverName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" ='");
		tmp.append(serverName).append("')");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("DELETE FROM ");
		tmp.append(" ").append("FAINVENTORY").append(" where ");
		tmp.append("SERVERID").append(" in ").append(q1);
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		updateDBCommit(sql);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::removeInventory(String)" + this);
	}
	/**
	 * Deletes the attribute inventory of all servers in one committed statement.
	 */
	public void removeAllInventory()
		throws DKException, Exception
	{
		
		String sql;
		sql = "DELETE FROM  FAINVENTORY";
		updateDBCommit(sql);
	}
	/**
	 * Deletes one entity's inventory rows for the server, comparing the entity name exactly.
	 */
	public void removeInventory(String serverName, String entityName)
		throws DKException, Exception
	{
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::removeInventory(String,String)" + this);
		serverName = PSysAdminUtilFed.mq(serverName);
		entityName = PSysAdminUtilFed.mq(entityName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" ='");
		tmp.append(serverName).append("')");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("DELETE FROM ");
		tmp.append(" ").append("FAINVENTORY").append(" where ");
		tmp.append("SERVERID").append(" in ").append(q1);
		tmp.append(" and ");
		tmp.append("ENTITYNAME").append(" ='").append(entityName).append("'");
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		updateDBCommit(sql);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::removeInventory(String,String)" + this);
	}
	/**
	 * Deletes a single attribute row, matched on server, entity and attribute.
	 * updateExistInventory calls this for stored rows that no longer appear among the incoming
	 * definitions.
	 */
	public void removeInventory(String serverName,
				    String entityName,
				    String attrName) throws DKException, Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::removeInventory(String,String,String)" + this);
		serverName = PSysAdminUtilFed.mq(serverName);
		entityName = PSysAdminUtilFed.mq(entityName);
		attrName = PSysAdminUtilFed.mq(attrName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ").append(ms(serverName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("DELETE FROM ");
		tmp.append(" ").append("FAINVENTORY").append(" where ");
		tmp.append("SERVERID").append(" in ").append(q1);
		tmp.append(" and ");
		tmp.append("ENTITYNAME").append(" = ").append(ms(entityName));
		tmp.append(" and ");
		tmp.append("ATTRNAME").append(" = ").append(ms(attrName));
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		updateDBCommit(sql);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::removeInventory(String,String,String)" + this);
	}
	/**
	 * Returns the stored inventory for one attribute, or null when no row matches. If several rows
	 * match, only the first is used. The server name set on the result is the output of mq applied
	 * to serverName.
	 */
	public DKAttrInventoryDefFed getInventory(String serverName,
						  String entityName,
						  String attrName)
		throws DKException, Exception
	{
		DKAttrInventoryDefFed rc = null;
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::getInventory(String,String,String)" + this);
		String hserverName = serverName;
		String hentityPattern = entityName;
		String hattrName = attrName;
		serverName = PSysAdminUtilFed.mq(serverName);
		entityName = PSysAdminUtilFed.mq(entityName);
		attrName = PSysAdminUtilFed.mq(attrName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ").append(ms(serverName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("SELECT * FROM ");
		tmp.append(" ").append("FAINVENTORY").append(" where ");
		tmp.append("SERVERID").append(" in ").append(q1).append(" and  ");
		tmp.append("ENTITYNAME").append(" =").append(ms(entityName));
		tmp.append(" and ");
		tmp.append("ATTRNAME").append(" =").append(ms(attrName));
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		dkCollection dc = setUpAttrInvCommit(sql, serverName, entityName);
		dkIterator di = dc.createIterator();
		if (di.more())
			rc = (DKAttrInventoryDefFed)di.next();
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::getInventory(String,String,String)" + this);
		return rc;
	}
	/**
	 * Looks up SERVERID with a bound parameter, so the name is not spliced into the SQL. A missing
	 * server and a server whose id is 0 both lead to DKException 2406 with the name appended.
	 */
	public int getNativeServerId(String serverName, String userName)
		throws DKException,
		       Exception
	{
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::getNativeServerId()" + this);
		String sql = "Select serverid from  faservers where servername = ?";
		int rc = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.prepareStatement(sql);
			stmt.setString(1, serverName);
			rs = stmt.executeQuery();
			if (rs.next())
			{
				rc = rs.getInt(1);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		if (rc == 0)
			throw new DKException(DKMessageFed.getMessage(2406) +
					      ": " + serverName, 2406);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::getNativeServerId()" + this);
		return rc;
	}
	/**
	 * isLocked is set true by lockInventoryForUpdate. invId holds the last inventory id handed
	 * out. getMaxInventoryId and lockInventoryForUpdate seed it from max(INVID), and the inserts
	 * in addInventory(dkCollection, ...) increment it before each use.
	 */
	private boolean isLocked = false;
	private int invId = 0;
	/**
	 * Maps a server id to its DATASTTYPE by joining FASERVERS.TYPE to FASERVERTYPES.SERVERTYPE.
	 * Returns null when no row joins, because getStringResult returns null for an empty result.
	 */
	private String getServerType(int serverID) throws Exception {
		String typeName = "";
		String sql = "SELECT A.DATASTTYPE FROM FASERVERTYPES A, FASERVERS B WHERE B.SERVERID = " + serverID;
		typeName = getStringResult(sql+" and B.TYPE = A.SERVERTYPE");
		return typeName;
	}
	/**
	 * Reports whether the server has any stored attribute inventory. SELECT 1 yields 1 from the
	 * first row when one exists, and getIntResult returns 0 when there are none.
	 */
	public boolean retrieveInventory(int serverID) throws DKException, Exception {
		int iCount = 0;
		if (_loggerEntryExit)
		    _logger.trace_entry_exit("Entry PDSAdminImpFed::retrieveInventory(int)" + this);
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT 1 from ");
		tmp.append(" ").append("FAINVENTORY");
		tmp.append(" where ");
		tmp.append("FAINVENTORY").append(".").append("SERVERID");
		tmp.append(" = ").append(serverID);
		String sql = tmp.toString();
		releaseBuffer(tmp);
		boolean rc = false;
		if (getIntResult(sql) > 0)
			rc = true;
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::retrieveInventory(int)" + this);
		return rc;
	}
	/**
	 * Second pass of the inventory refresh. Reads the named server's stored rows and classifies
	 * each one against serverInventory, which processExistInventory filled with incoming
	 * definitions marked add. A stored row whose key matches becomes update or ignore, and a
	 * stored row with no match goes to deleteInventory. Incoming entries still marked add
	 * afterwards have no stored row.
	 */
	public void retrieveInventory(String serverName)
		throws DKException, Exception {
		int iCount = 0;
		int i = 0;
		int k = 0;
		dkCollection dc = null;
		String hserverName = serverName;
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::retrieveInventory(String)" + this);
		serverName = PSysAdminUtilFed.mq(serverName);
		StringBuffer q2_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT SERVERID from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append("= '").append(serverName).append("')");
		String q2 = tmp.toString();
		tmp = getBuffer();
		tmp.append("SELECT * from ");
		tmp.append(" ").append("FAINVENTORY"); tmp.append(" where ");
		tmp.append("FAINVENTORY").append(".").append("SERVERID"); tmp.append(" in ").append(q2);
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q2_buffer);
		ResultSet rs = null;
		Statement stmt = null;
		boolean allOK = false;

		Connection con = ((DKDatastoreFed)_ds).getConnection();
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			DKAttrInventoryDefFed attr;
			
			PInventoryObj inv;
			String name;
			
			while (rs.next()) {
				attr = new DKAttrInventoryDefFed();
				attr.setType(rs.getShort(3));
				attr.setScale(rs.getInt(4));
				attr.setPrecision(rs.getInt(5));
				attr.setStatus(rs.getShort(6));
				attr.setMin(rs.getInt(7));
				attr.setMax(rs.getInt(8));
				attr.setControl(rs.getShort(9));
				attr.setSize(rs.getInt(10));
				name = rs.getString(12);
				attr.setName(name);
				name = rs.getString(11);
				attr.setEntityName(name);
				// The server name comes from the argument, not from a column. The keys built here
				// therefore match processExistInventory only when this name equals the server name
				// that method derived from datastoreName.
				attr.setServerName(hserverName);
				// Keys have the form server;entity;attribute, for example SRV1;DOC;TITLE.
				name = hserverName +";"+name+";"+attr.getName();
				if (serverInventory.containsKey(name)) {
					inv = (PInventoryObj)serverInventory.get(name);
					DKAttrInventoryDefFed aei = inv.getObject();
					
					// Only type, scale, control, max, precision and min decide an update.
					// Differences in size or status leave the entry marked ignore.
					if ((attr.getType() != aei.getType())
					|| (attr.getScale() != aei.getScale())
					|| (attr.getControl() != aei.getControl()) 
					|| (attr.getMax() != aei.getMax())
					|| (attr.getPrecision() != aei.getPrecision())
					|| (attr.getMin() != aei.getMin()) ){
						// The incoming definition stays in the entry, so updateInventory later
						// writes the new values over the stored row.
						inv.setObject(aei);
						inv.setType(update);
						k++;
					}
					else {
						inv.setObject(aei);
						inv.setType(ignore);
						iCount++;
					}
				}
				else {
					// Stored attributes missing from the incoming set are queued here for deletion
					// by updateExistInventory.
					deleteInventory.put(name,attr);
				}
				
				if (k == 1000)
					k = 0;
			}
		}
		catch (Exception ex)
		{
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::retrieveInventory(String)" + this);
	}
	/**
	 * serverInventory maps server;entity;attribute keys to PInventoryObj entries. deleteInventory
	 * maps the same key form to stored definitions that are to be removed. addInventory(Hashtable,
	 * ...) clears serverInventory before rebuilding it.
	 */
	private Hashtable serverInventory = new Hashtable();
	private Hashtable deleteInventory = new Hashtable();
	private Hashtable pInvObj = new Hashtable();
	/**
	 * Action codes stored in PInventoryObj: add inserts the definition, update rewrites the stored
	 * row, and ignore leaves the stored row alone.
	 */
	private static short add = 0;
	private static short update = 1;
	private static short ignore = 2;
	/**
	 * First pass of the inventory refresh. Converts each dkAttrDef of one entity into a
	 * DKAttrInventoryDefFed and stores it in serverInventory, marked add and keyed by
	 * server;entity;attribute. A later entry with the same key replaces the earlier one. A null
	 * list adds nothing.
	 */
	public void processExistInventory(dkCollection inputList, String entityName, int serverID, String serNameToUse)
    throws DKException, Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::processExistInventory(...)" + this);
		if(inputList != null) {
			dkCollection dc = null;
			PInventoryObj inv;
			dkIterator diCollection = inputList.createIterator();
			while (diCollection.more()) {
				inv = null;
				dkAttrDef collElement = (dkAttrDef)diCollection.next();
				dkEntityDef entDef = collElement.getEntity();
				String serverName = "";
				// serNameToUse is a prefix to strip from datastoreName. If it ends with a colon,
				// only the prefix is removed; otherwise one more character, the separator, is
				// removed as well. Example: with FED: and FED:SRV1, substring(4) gives SRV1, and
				// with FED and FED.SRV1, substring(4) also gives SRV1. An empty prefix keeps the
				// full name.
				if (serNameToUse.length() > 0) {
					int i = serNameToUse.length();
					boolean browser = false;
					if (serNameToUse.endsWith(":")) {
						browser = true;
					}
					if (browser) {
						serverName = collElement.datastoreName().substring(i);
					} else {
						serverName = collElement.datastoreName().substring(i+1);
					}
				} else {
					serverName = collElement.datastoreName();
				}
				invId++;
				// Control bits: 1 nullable, 2 updatable, 4 queryable, 8 text-searchable attribute,
				// 0x10 text-searchable entity. Example: a queryable, nullable attribute of a plain
				// entity gets 5.
				short control = 0;
				if(collElement.isQueryable()) control = (short)(control|4);
				if(collElement.isNullable()) control = (short)(control|1);
				if(collElement.isUpdatable()) control = (short)(control|2);
				if(collElement.isTextSearchable()) control = (short)(control|8);
				if(entDef.isTextSearchable()) control = (short)(control|0x10);
				String temp3 = collElement.getName();
				// ICM attributes are stored under their qualified name
				if ((entDef.getDatastore() != null ? entDef.getDatastore().datastoreDef().datastoreType() : getServerType(serverID)).equals("ICM"))
					temp3 = collElement.getQualifiedName();
				// The datastore type comes from the entity's datastore when it has one, otherwise
				// from FASERVERTYPES through serverID. The key uses the same attribute name that
				// gets stored.
				String temp3New = serverName+";"+entityName+";"+temp3;
				DKAttrInventoryDefFed attrInv = new DKAttrInventoryDefFed();
				attrInv.setServerID(serverID);
				attrInv.setType(collElement.getType());
				attrInv.setScale(collElement.getScale());
				attrInv.setPrecision(collElement.getPrecision());
				attrInv.setStatus((short)0);
				attrInv.setMin(collElement.getMin());
				attrInv.setMax(collElement.getMax());
				attrInv.setControl(control);
				attrInv.setSize(collElement.getSize());
				attrInv.setEntityName(entityName);
				attrInv.setName(temp3);
				attrInv.setServerName(serverName);
				inv = new PInventoryObj();
				inv.setObject(attrInv);
				inv.setType(add);
				serverInventory.put(temp3New,inv);
				invCount++;
			}
		}
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::processExistInventory(...)" + this);
	}

	/**
	 * Pairs an inventory definition with one of the add, update or ignore codes. As an inner
	 * class, each instance is bound to the enclosing admin object.
	 */
	public class PInventoryObj
	{
		private short _type;
		private DKAttrInventoryDefFed _invObj;
		short getType() {return _type;}
		DKAttrInventoryDefFed getObject() {return _invObj;}
		void setType(short type) {_type = type;}
		void setObject(DKAttrInventoryDefFed obj) {_invObj = obj;}
	}
    /**
     * Applies the classification. Entries still marked add are inserted through
     * addInventory(DKAttrInventoryDefFed), entries marked update are rewritten, and ignore entries
     * are skipped. Stored rows in deleteInventory are then removed by server, entity and attribute
     * name. The method calls retrieveInventory itself, so the classification is fresh before any
     * write.
     */
    private void updateExistInventory(String serNameToUse) 
    throws DKException, Exception {
		dkCollection dc = null;
		DKAttrInventoryDefFed aei;
		DKAttrInventoryDefFed attrInvDel;
		PInventoryObj pObj;
		int cc = 0 ,
			uc = 0,
			ic = 0,
			j = 0;
		boolean allOK = false;
		String key = null;
		Connection con = null;
		con = ((DKDatastoreFed)_ds).getConnection();
                try {
                retrieveInventory(serNameToUse);
                
                Enumeration keys = serverInventory.keys();
		while(keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			pObj  = (PInventoryObj)serverInventory.get(key);
			aei = pObj.getObject();
			short sTemp = pObj.getType();
			
			if (sTemp == add) {
				cc++;
				// addInventory(attr) rejects an attribute that is already stored with DKException
				// 2403. It assigns the new row id max(INVID) + 1.
				addInventory(aei);
			}
			if (sTemp == update) {
				updateInventory(aei);
				uc++;
			}
		}
		if (deleteInventory.size() > 0) {
			keys = deleteInventory.keys();
			while(keys.hasMoreElements()) {
				key = (String)keys.nextElement();
				attrInvDel = (DKAttrInventoryDefFed)deleteInventory.get(key);
				// Deletions use serNameToUse as the server name, matched against
				// FASERVERS.SERVERNAME.
				removeInventory(serNameToUse, attrInvDel.getEntityName(), attrInvDel.getName());
			}
		}
                ((DKDatastoreFed)_ds).returnConnection(true);
		}
                catch (DKException ex) {
                    ((DKDatastoreFed)_ds).returnConnection(false);
                    // Only DKException is caught here, so only it hands the connection back with
                    // false before propagating.
                    throw ex;
                }        
		
	}
    
	/**
	 * Refreshes a server's inventory from args, a table mapping entity names to collections of
	 * dkAttrDef. If the server already has stored rows, serverInventory is rebuilt from args and
	 * reconciled with them. Otherwise addNewInventory inserts every attribute. serverName is
	 * passed on only to addNewInventory.
	 */
	public void addInventory(Hashtable args, int serverID, String serNameToUse, String serverName) throws DKException, Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::addInventory(...)" + this);
		dkCollection dc = null;
		dkIterator di = null;
		boolean allOK = false;
		int count = 0;
                Connection con = null;
                con = ((DKDatastoreFed)_ds).getConnection();
           
                try {
		if (retrieveInventory(serverID)) {
			// Clearing first keeps entries from an earlier refresh out of this comparison, and
			// invCount restarts from 0.
			serverInventory.clear();
			invCount = 0;
			Enumeration keys = args.keys();
			while(keys.hasMoreElements())
			{
				String entity = (String)keys.nextElement();
				if (args.containsKey(entity)) {
				dc = (dkCollection)args.get(entity);
				processExistInventory(dc, entity, serverID, serNameToUse);
				}
			}
			// All reconciliation writes happen inside updateExistInventory, which re-reads the
			// stored rows itself.
			updateExistInventory(serNameToUse);
		}
		else { 
			addNewInventory(args, serverID, serNameToUse, serverName);
		}
                ((DKDatastoreFed)_ds).returnConnection(true);
                allOK = true;
                }
                catch (DKException ex) {
                    ((DKDatastoreFed)_ds).returnConnection(false);
                    throw ex;
                }     
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::addInventory(...)" + this);
	}
	/**
	 * Inserts each entity's attributes for a server that has no stored inventory, with one
	 * addInventory(dkCollection, ...) call per key of args.
	 */
	private void addNewInventory(Hashtable args, int serverID, String serNameToUse, String serverName) 
	throws DKException, Exception {
		Enumeration keys = null;
		dkCollection dc = null;
		dkIterator di = null;
		boolean allOK = false;
		
		keys = args.keys();
		while(keys.hasMoreElements())
		{
			String entity = (String)keys.nextElement();
			if (args.containsKey(entity)) {
				dc = (dkCollection)args.get(entity);
				addInventory(dc,entity,serverID,serNameToUse);
			}
		}
	}
	
	/**
	 * Bulk-inserts one entity's attributes through a single prepared statement, numbering rows
	 * from invId + 1. A null list inserts one placeholder row for the entity, with zero numeric
	 * fields and a null attribute name. invId should be seeded first, by getMaxInventoryId or
	 * lockInventoryForUpdate, so the new ids follow the stored maximum.
	 */
	public void addInventory(dkCollection inputList, String entityName,
				 int serverID, String serNameToUse)
		throws DKException, Exception
	{
		Connection con = null;
		
		boolean allOK = false;
		PreparedStatement stmt = null;
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			if (inputList == null)
			{
				// The twelve positional values follow FAINVENTORY's column order: id, server,
				// type, scale, precision, status, min, max, control, size, entity, attribute.
				stmt = con.prepareStatement("INSERT INTO  FAINVENTORY values " + "(?,?,?,?,?,?,?,?,?,?,?,?)");
				invId++;
				
				int int1 = 0;
				stmt.setInt(1, invId);
				stmt.setInt(2, serverID);
				stmt.setShort(3, (short)int1);
				stmt.setInt(4, int1);
				stmt.setInt(5, int1);
				stmt.setShort(6, (short)int1);
				stmt.setInt(7, int1);
				stmt.setInt(8, int1);
				stmt.setShort(9, (short)int1);
				stmt.setInt(10, int1);
				stmt.setString(11, entityName);
				stmt.setString(12, null);
				stmt.execute();
				stmt.clearParameters();
			}
			else
			{
				dkIterator loop = inputList.createIterator();
				stmt = con.prepareStatement("INSERT INTO  FAINVENTORY values " + "(?,?,?,?,?,?,?,?,?,?,?,?)");
				while (loop.more())
				{
					dkAttrDef collElement =
						(dkAttrDef)loop.next();
					dkEntityDef entDef =	collElement.getEntity();
					String serverName = "";
					String datastoreType = null;
					
					if (entDef.getDatastore() != null) {
						datastoreType = entDef.getDatastore().datastoreDef().datastoreType();
					}
					else {
						datastoreType = getServerType(serverID);
					}
					if (serNameToUse.length() > 0) {
						int i = serNameToUse.length();
						boolean browser = false;
						if (serNameToUse.endsWith(":")) {
							browser = true;
						}
						if (browser) {
							serverName = collElement.datastoreName().substring(i);
						} else {
							serverName = collElement.datastoreName().substring(i+1);
						}
					} else {
						serverName = collElement.datastoreName();
					}
					invId++;
					// Control bits are built exactly as in processExistInventory, so a later
					// refresh compares equal values for unchanged attributes.
					short control = 0;
					if(collElement.isQueryable()) control = (short)(control|4);
					if(collElement.isNullable()) control = (short)(control|1);
					if(collElement.isUpdatable()) control = (short)(control|2);
					if(collElement.isTextSearchable()) control = (short)(control|8);
					if(entDef.isTextSearchable()) control = (short)(control|0x10);
					stmt.setInt(1, invId);
					stmt.setInt(2, serverID);
					stmt.setShort(3, collElement.getType());
					stmt.setInt(4, collElement.getScale());
					stmt.setInt(5, collElement.getPrecision());
					stmt.setShort(6, (short)0);
					stmt.setInt(7, collElement.getMin());
					stmt.setInt(8, collElement.getMax());
					stmt.setShort(9, control);
					stmt.setInt(10, collElement.getSize());
					stmt.setString(11, entityName);
					
					// ICM attributes are stored under their qualified name
					if (datastoreType.equals("ICM")) {
						stmt.setString(12, collElement.getQualifiedName());
					}
					else {
						stmt.setString(12, collElement.getName());
					}
				
					stmt.execute();
					stmt.clearParameters();
				}
			}
			allOK = true;
		}
		catch (SQLException sqlA)
		{
			try
			{
				// SQL errors are logged and translated by processSQLException, which throws
				// DKUsageError 2403 on a duplicate row. allOK stays false, so closeAll releases
				// the connection as failed.
				stmt.clearParameters();
				_logger.error(PDKLogUtil.format_msg_exception(sqlA));
				processSQLException(sqlA);
			}
			catch (Exception ex)
			{
				throw ex;
			}
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, null, stmt, allOK);
		}
	}
	/**
	 * Seeds invId with max(INVID) and returns it. An empty table gives 0, because NULL reads as 0.
	 */
	public int getMaxInventoryId() throws DKException, Exception {
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::addIngetMaxInventoryId()" + this);
		String sql = "select max(INVID) from FAINVENTORY";
		invId = 0;
		invId = getIntResult(sql);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::addIngetMaxInventoryId()" + this);
		return invId;
	}
	/**
	 * Takes a share lock on FAINVENTORY and reads max(INVID) into invId with the same statement.
	 * The connection is not handed back here; unlockInventory calls returnConnection(true) for it.
	 * The expected order is lock, then the inserts, then unlockInventory.
	 */
	public void lockInventoryForUpdate()
		throws DKException, Exception
	{
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::lockInventoryForUpdate()" + this);
		Statement stmt = null;
		ResultSet rs = null;
		Connection con = null;
		String sql = "LOCK table  FAINVENTORY IN SHARE MODE";
		con = ((DKDatastoreFed)_ds).getConnection();
		
		try
		{
			stmt = con.createStatement();
			stmt.executeUpdate(sql);
			invId = 0;
			rs = stmt.executeQuery("select max(INVID) from  FAINVENTORY");
			if (rs.next())
			{
				invId = rs.getInt(1);
			}
			isLocked = true;
		}
		catch (Exception ex)
		{
			throw ex;
		}
		finally
		{
			// Only the statement and result set are closed here, so the connection stays checked
			// out until unlockInventory.
			if (stmt != null) stmt.close();
			if (rs != null) rs.close();
		}
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::lockInventoryForUpdate()" + this);
	}
	
	/**
	 * Hands the connection back with the success flag true. No UNLOCK statement is issued here.
	 */
	public void unlockInventory()
		throws DKException, Exception
	{
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Entry PDSAdminImpFed::unlockInventory()" + this);
		
		((DKDatastoreFed)_ds).returnConnection(true);
		if (_loggerEntryExit)
			_logger.trace_entry_exit("Exit PDSAdminImpFed::unlockInventory()" + this);
	}
	
	/**
	 * Inserts one row with an inventory id chosen by the caller. Status is written as 0 whatever
	 * the definition holds. Entity and attribute names are quoted directly after convertSQL, and
	 * there is no duplicate check.
	 */
	public void addInventory(DKAttrInventoryDefFed attr, int inventoryID)
		throws DKException, Exception
	{
		int serverID = attr.getServerID();
		attr.convertSQL();
		updateDBCommit("INSERT INTO  FAINVENTORY values " +
			 "(" + inventoryID + "," + serverID + "," + attr.getType() + "," + attr.getScale() + "," +
			 attr.getPrecision() + "," + "0" + "," + attr.getMin() + "," + attr.getMax() + "," + attr.getControl() +
			 "," + attr.getSize() + "," + "'" + attr.getEntityName() + "'" + "," +
			 "'" + attr.getName() + "'" + ")");
	}
	/**
	 * Inserts one attribute under a fresh id. It first looks up an existing INVID for the same
	 * server, entity and attribute, and throws DKException 2403 if one is found. The new id is
	 * max(INVID) + 1, so 41 becomes 42, and an empty table gives 1.
	 */
	public void addInventory(DKAttrInventoryDefFed attr)
		throws DKException, Exception
	{
		
		int rc = 0;
		int iServerID = 0;
		attr.convertSQL();
		
		
		iServerID = attr.getServerID();
		
		StringBuffer tmp_buffer = getBuffer();
		tmp_buffer.append("Select ").append("INVID").append(" from   ");
		tmp_buffer.append("FAINVENTORY").append(" where ");
		tmp_buffer.append("SERVERID").append(" = ").append(iServerID);
		tmp_buffer.append(" and ");
		tmp_buffer.append("ENTITYNAME").append(" =  ");
		tmp_buffer.append(ms(attr.getEntityName())).append(" and   ");
		tmp_buffer.append("ATTRNAME").append(" =  ");
		tmp_buffer.append(ms(attr.getName()));
		String sql = tmp_buffer.toString();
		releaseBuffer(tmp_buffer);
		// getIntResult returns 0 when no row matches, which lets the insert go ahead. A stored id
		// of 0 reads the same way.
		rc = getIntResult(sql);
		if (rc > 0)
			throw new DKException(DKMessageFed.getMessage(2403), 2403);
		
		
		Connection con = null;
		// This connection brackets the id lookup and the insert. It is returned with true on
		// success and with false on any exception.
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			int unique = createUniqueID("FAINVENTORY", "INVID");  

			tmp_buffer = getBuffer();
			tmp_buffer.append("INSERT INTO  FAINVENTORY values ").append("(");
			tmp_buffer.append(unique).append(",").append(iServerID);
			tmp_buffer.append(",").append(attr.getType()).append(",");
			tmp_buffer.append(attr.getScale()).append(",");
			tmp_buffer.append(attr.getPrecision()).append(",");
			tmp_buffer.append(attr.getStatus()).append(",");
			tmp_buffer.append(attr.getMin()).append(",");
			tmp_buffer.append(attr.getMax()).append(",");
			tmp_buffer.append(attr.getControl()).append(",");
			tmp_buffer.append(attr.getSize());
			tmp_buffer.append(",").append(ms(attr.getEntityName()));
			tmp_buffer.append(",").append(ms(attr.getName()));
			tmp_buffer.append(")");
			sql = tmp_buffer.toString();
			releaseBuffer(tmp_buffer);
			updateDBCommit(sql);
			((DKDatastoreFed)_ds).returnConnection(true);
		}
		catch (Exception ex)
		{
			((DKDatastoreFed)_ds).returnConnection(false);
			throw ex;
		}
		
	}
	
	/**
	 * Rewrites the descriptive columns of one stored attribute, located by server name, entity and
	 * attribute. DATATYPE through LENGTH are replaced. The entity and attribute names act only as
	 * keys and do not change here.
	 */
	public void updateInventory(DKAttrInventoryDefFed attr)
		throws DKException, Exception
	{
		String serverName = null;
		String entityName = null;
		String attrName = null;
		String sql;
		attr.convertSQL();
		
		if (attr != null)
		{
			serverName = attr.getServerName();
			entityName = attr.getEntityName();
			attrName = attr.getName();
		}
		
		StringBuffer q1_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ").append(ms(serverName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		//form sql
		tmp.append("UPDATE ");
		tmp.append(" ").append("FAINVENTORY");
		tmp.append(" set ");
		tmp.append("DATATYPE").append(" = ");
		tmp.append(attr.getType()).append(",");
		tmp.append("STATUS").append(" = ");
		tmp.append(attr.getStatus()).append(",");
		tmp.append("SCALE").append(" = ");
		tmp.append(attr.getScale()).append(",");
		tmp.append("PRECISION").append(" = ");
		tmp.append(attr.getPrecision()).append(",");
		tmp.append("LOWERLIMIT").append(" = ");
		tmp.append(attr.getMin()).append(",");
		tmp.append("UPPERLIMIT").append(" = ");
		tmp.append(attr.getMax()).append(",");
		tmp.append("CONTROL").append(" = ");
		tmp.append(attr.getControl()).append(",");
		tmp.append("LENGTH").append(" = ");
		tmp.append(attr.getSize());
		tmp.append(" where ");
		tmp.append("SERVERID").append(" in ").append(q1);
		tmp.append(" and ");
		tmp.append("ENTITYNAME").append(" = ").append(ms(entityName));
		tmp.append(" and ");
		tmp.append("ATTRNAME").append(" = ").append(ms(attrName));
		sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		updateDBCommit(sql);
	}
	/**
	 * Lists all text-index inventory with index name and server name in the default language. A.*
	 * covers the three FATEXTINVENTORY columns (id, server id, status), so INDEXNAME and
	 * SERVERNAME arrive as columns 4 and 5.
	 */
	public dkCollection listTextInventory()
		throws DKException, Exception
	{
		DKSequentialCollection rc = new DKSequentialCollection();
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT ").append("A").append(".*").append(",");
		tmp.append("INDEXNAME").append(",");
		tmp.append("SERVERNAME").append(" from ");
		tmp.append(" ").append("FATEXTINVENTORY").append(" A");
		tmp.append(", ");
		tmp.append(" ").append("FASERVERS");
		tmp.append(" B");
		tmp.append(", ");
		tmp.append(" ").append("FATEXTINVENTORYNLS"); tmp.append(" C ");
		tmp.append("where ").append("A").append(".");
		tmp.append("TINVID").append("=").append("C").append(".");
		tmp.append("TINVID").append(" and ");
		tmp.append("A").append(".").append("TSRVID").append("=");
		tmp.append("B").append(".").append("SERVERID").append(" and ");
		tmp.append("LANGCODE").append(" = ").append(ms(_defLanguage));
		String sql = tmp.toString();
		releaseBuffer(tmp);
		try
		{
			con = ((DKDatastoreFed)_ds).getConnection();
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			DKTextInventoryDefFed txtInv = null;
			while (rs.next())
			{
				txtInv = new DKTextInventoryDefFed();
				txtInv.setInventoryID(rs.getInt(1));
				txtInv.setServerID(rs.getInt(2));
				txtInv.setStatus(rs.getShort(3));
				txtInv.setIndexName(rs.getString(4));
				txtInv.setServerName(rs.getString(5));
				rc.addElement(txtInv);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
	}
	
	/**
	 * Registers a text index for a server in four steps. It looks up the server id, with
	 * DKException 2406 if that id is 0. It rejects an index name already present for that server
	 * in the default language with 2403. It then inserts the FATEXTINVENTORY row and its
	 * FATEXTINVENTORYNLS row under one new id. The two inserts commit separately.
	 */
	public void addTextInventory(DKTextInventoryDefFed txtInv)
		throws DKException, Exception
	{
		
		String sql;
		int count = 0;
		int iServerID = 0;
		txtInv.convertSQL();
		StringBuffer tmp = getBuffer();
		StringBuffer q1_buffer= getBuffer();
		tmp.append("(Select ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ").append(ms(txtInv.getServerName())).append(")");
		String q0 = tmp.toString();
		releaseBuffer(tmp);
		Connection con = null; 
		con = ((DKDatastoreFed)_ds).getConnection();
		try {		
		// getIntResult returns 0 when no server has the name, which leads to the 2406 branch
		// below.
		iServerID = getIntResult(q0);
		if (iServerID != 0) {
			q1_buffer.append("(Select ").append("TINVID").append(" from ");
			q1_buffer.append(" ").append("FATEXTINVENTORY").append(" where ");
			q1_buffer.append("TSRVID").append(" = ").append(iServerID).append(")");
			String q1 = q1_buffer.toString();
			
			tmp = getBuffer();
			tmp.append("Select count(*) from ");
			tmp.append(" ").append("FATEXTINVENTORYNLS"); tmp.append(" where ");
			tmp.append("INDEXNAME").append(" = ").append(ms(txtInv.getIndexName()));
			tmp.append(" and ");
			tmp.append("LANGCODE").append(" = ").append(ms(_defLanguage));
			tmp.append(" and ");
			tmp.append("TINVID").append(" in ").append(q1);
			sql = tmp.toString();
			releaseBuffer(tmp);
			count = getIntResult(sql);
			if (count > 0)
				throw new DKException(DKMessageFed.getMessage(2403), 2403);
    }
		else
			throw new DKException(DKMessageFed.getMessage(2406) + ": " +
			txtInv.getServerName(),2406);
		// The new id is max(TINVID) + 1, so 9 becomes 10, and an empty table gives 1. The same id
		// links the base row and the NLS row.
		int unique = createUniqueID("FATEXTINVENTORY", "TINVID"); 
		
		
		tmp = getBuffer();	
		tmp.append("INSERT INTO  ").append("FATEXTINVENTORY");
		tmp.append(" values ").append("(").append(unique);
		tmp.append(",").append(iServerID);
		tmp.append(",").append(txtInv.getStatus());
		tmp.append(")");
		sql = tmp.toString();
		releaseBuffer(tmp);
		updateDBCommit(sql);
		tmp = getBuffer();
		tmp.append("INSERT INTO  ").append("FATEXTINVENTORYNLS");
		tmp.append(" values ").append("(").append(unique);
		tmp.append(",").append(ms(_defLanguage));
		tmp.append(",").append(ms(txtInv.getIndexName())).append(")");
		sql = tmp.toString();
		releaseBuffer(tmp);
		updateDBCommit(sql);
		((DKDatastoreFed)_ds).returnConnection(true);
		}
		catch (Exception ex) {
			((DKDatastoreFed)_ds).returnConnection(false);
			throw ex;
		}
		
	}
	/**
	 * Deletes every FATEXTINVENTORY row in one committed statement.
	 */
	public void removeAllTextInventory()
		throws DKException, Exception
	{
		
		String sql;
		sql = "DELETE FROM  FATEXTINVENTORY";
		updateDBCommit(sql);
	}
	
	/**
	 * Lists one server's text indexes in the default language. Each result carries the caller's
	 * original serverName, not the output of mq.
	 */
	public dkCollection listTextInventory(String serverName)
		throws DKException, Exception
	{
		DKSequentialCollection rc = new DKSequentialCollection();
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		
		String sServerName = PSysAdminUtilFed.mq(serverName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ").append(ms(sServerName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("SELECT ").append("FATEXTINVENTORY").append(".*");
		tmp.append(",").append("INDEXNAME").append(" from ");
		tmp.append(" ").append("FATEXTINVENTORY").append(",");
		tmp.append(" ").append("FATEXTINVENTORYNLS");
		tmp.append(" where ").append("FATEXTINVENTORY").append(".");
		tmp.append("TSRVID").append(" in ").append(q1);
		tmp.append(" and ");
		tmp.append(" ").append("FATEXTINVENTORY").append(".").append("TINVID");
		tmp.append(" = ").append("FATEXTINVENTORYNLS").append(".");
		tmp.append("TINVID").append(" and ");
		tmp.append("LANGCODE").append(" = ").append(ms(_defLanguage));
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			DKTextInventoryDefFed txtInv = null;
			while (rs.next())
			{
				txtInv = new DKTextInventoryDefFed();
				txtInv.setInventoryID(rs.getInt(1));
				txtInv.setServerID(rs.getInt(2));
				txtInv.setStatus(rs.getShort(3));
				txtInv.setIndexName(rs.getString(4));
				txtInv.setServerName(serverName);
				rc.addElement(txtInv);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		
		return rc;
	}
	/**
	 * Deletes every FATEXTINVENTORY row whose server id matches the named server.
	 */
	public void removeTextInventory(String serverName)
		throws DKException, Exception
	{
		String sql = null;
		serverName = PSysAdminUtilFed.mq(serverName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" =").append(ms(serverName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("DELETE FROM ").append(" ").append("FATEXTINVENTORY");
		tmp.append(" where ").append("TSRVID").append(" in ").append(q1);
		sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		updateDBCommit(sql);
	}
	/**
	 * Deletes the text inventory row for one server and index name. The index is matched through
	 * FATEXTINVENTORYNLS in the default language.
	 */
	public void removeTextInventory(String serverName, String indexName)
		throws DKException, Exception
	{
		String sql = null;
		serverName = PSysAdminUtilFed.mq(serverName);
		indexName = PSysAdminUtilFed.mq(indexName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer q2_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" =").append(ms(serverName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		q1_buffer.append("(SELECT ").append("TINVID").append(" from ");
		q1_buffer.append(" ").append("FATEXTINVENTORYNLS").append(" where ");
		q1_buffer.append("INDEXNAME").append(" =").append(ms(indexName));
		q1_buffer.append(" and ");
		q1_buffer.append("LANGCODE").append(" =").append(ms(_defLanguage));
		q1_buffer.append(")");
		String q11 = q1_buffer.toString();
		tmp = getBuffer();
		q2_buffer.append("DELETE FROM ").append(" ").append("FATEXTINVENTORY");
		q2_buffer.append(" where ").append("TSRVID").append(" in ").append(q1);
		q2_buffer.append(" and ");
		q2_buffer.append("TINVID").append(" in ").append(q11);
		sql = q2_buffer.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		updateDBCommit(sql);
	}
	/**
	 * Returns the first text inventory row for the server and index in the default language, or
	 * null when none matches.
	 */
	public DKTextInventoryDefFed getTextInventory(String serverName, String indexName)
		throws DKException, Exception
	{
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		DKTextInventoryDefFed rc = null;
		boolean allOK = false;
		serverName = PSysAdminUtilFed.mq(serverName);
		indexName = PSysAdminUtilFed.mq(indexName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer q2_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ").append(ms(serverName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		q1_buffer.append("(SELECT ").append("TINVID").append(" from ");
		q1_buffer.append(" ").append("FATEXTINVENTORYNLS").append(" where ");
		q1_buffer.append("INDEXNAME").append(" =").append(ms(indexName));
		q1_buffer.append(" and ");
		q1_buffer.append("LANGCODE").append(" =").append(ms(_defLanguage));
		q1_buffer.append(")");
		String q11 = q1_buffer.toString();
		tmp = getBuffer();
		q2_buffer.append("SELECT * FROM ").append(" ").append("FATEXTINVENTORY");
		q2_buffer.append(" where ").append("TSRVID").append(" in ").append(q1);
		q2_buffer.append(" and ");
		q2_buffer.append("TINVID").append(" in ").append(q11);
		String sql = q2_buffer.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			if (rs.next())
			{
				rc = new DKTextInventoryDefFed();
				rc.setInventoryID(rs.getInt(1));
				rc.setServerID(rs.getInt(2));
				rc.setStatus(rs.getShort(3));
				rc.setIndexName(rs.getString(4));
				rc.setServerName(serverName);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		
		return rc;
	}
	/**
	 * Changes only STATUS on the text inventory row selected by server name and by index name in
	 * the default language.
	 */
	public void updateTextInventory(DKTextInventoryDefFed txtInv)
		throws DKException, Exception
	{
		String sql = null;
		String serverName = null;
		String indexName = null;
		txtInv.convertSQL();
		if (txtInv != null)
		{
			serverName = txtInv.getServerName();
			indexName = txtInv.getIndexName();
		}
		StringBuffer tmp = null;
		StringBuffer q2_buffer = getBuffer();
		StringBuffer q1_buffer = getBuffer();
		tmp = getBuffer();
		q1_buffer.append("(SELECT ").append("SERVERID").append(" from ");
		q1_buffer.append(" ").append("FASERVERS").append(" where ");
		q1_buffer.append("SERVERNAME").append(" = ").append(ms(serverName));
		q1_buffer.append(")");
		String q1 = q1_buffer.toString();
		tmp = getBuffer();
		q2_buffer.append("(SELECT ").append("TINVID").append(" from ");
		q2_buffer.append(" ").append("FATEXTINVENTORYNLS").append(" where ");
		q2_buffer.append("INDEXNAME").append(" =").append(ms(indexName));
		q2_buffer.append(" and ");
		q2_buffer.append("LANGCODE").append(" =").append(ms(_defLanguage));
		q2_buffer.append(")");
		String q2 = q2_buffer.toString();
		tmp = getBuffer();
		tmp.append("UPDATE  ").append("FATEXTINVENTORY");
		tmp.append(" set ").append("STATUS").append(" = ");
		tmp.append(txtInv.getStatus());
		tmp.append(" where ");
		tmp.append("TSRVID").append(" in ").append(q1);
		tmp.append(" and ");
		tmp.append("TINVID").append(" in ").append(q2);
		sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		updateDBCommit(sql);
	}
	
	/**
	 * Existence test with an inverted result: 0 when at least one inventory row matches the
	 * server, entity and attribute, and 1 when none does. checkServerInventory treats a nonzero
	 * result as missing.
	 */
	int getExist(String serverName, String entityName, String attrName)
		throws DKException, Exception
	{
		serverName = PSysAdminUtilFed.mq(serverName);
		entityName = PSysAdminUtilFed.mq(entityName);
		attrName = PSysAdminUtilFed.mq(attrName);
		
		StringBuffer tmp = getBuffer();
		StringBuffer q2_buffer = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ").append(ms(serverName));
		tmp.append(")");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("SELECT count(*) FROM ").append(" ").append("FAINVENTORY");
		tmp.append(" where ").append("SERVERID").append(" in ").append(q1);
		tmp.append(" and  ");
		tmp.append("ENTITYNAME").append(" =").append(ms(entityName));
		tmp.append(" and  ");
		tmp.append("ATTRNAME").append(" =").append(ms(attrName));
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q2_buffer);
		if (getIntResult(sql) > 0)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
	/**
	 * Runs a query and returns column 1 of the first row as an int, or 0 when there is no row. A
	 * NULL value also reads as 0 through ResultSet.getInt. Many id and count lookups in this class
	 * rely on that 0.
	 */
	private int getIntResult(String sql)
		throws DKException, Exception
	{
		Statement stmt = null;
		ResultSet rs = null;
		int rc = 0;
		boolean allOK = false;
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next())
			{
				rc = rs.getInt(1);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
	}
	/**
	 * Same as getIntResult but reads a short. convertServerType(String) depends on the 0 returned
	 * when nothing matches.
	 */
	private short getShortResult(String sql)
		throws DKException, Exception
	{
		Statement stmt = null;
		ResultSet rs = null;
		short rc = 0;
		boolean allOK = false;
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next())
			{
				rc = rs.getShort(1);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
	}
	/**
	 * Same inverted convention as getExist, for text indexes: 0 when the server has the index in
	 * the default language, 1 when not.
	 */
	int getTextExist(String serverName, String indexName)
		throws DKException, Exception
	{
		serverName = PSysAdminUtilFed.mq(serverName);
		indexName = PSysAdminUtilFed.mq(indexName);
		StringBuffer tmp = getBuffer();
		StringBuffer q1_buffer = getBuffer();
		StringBuffer q2_buffer = getBuffer();
		q2_buffer.append("(SELECT ").append("SERVERID").append(" from ");
		q2_buffer.append(" ").append("FASERVERS").append(" where ");
		q2_buffer.append("SERVERNAME").append(" = ").append(ms(serverName));
		q2_buffer.append(")");
		String q2 = q2_buffer.toString();
		tmp = getBuffer();
		q1_buffer.append("(SELECT ").append("TINVID").append(" from ");
		q1_buffer.append(" ").append("FATEXTINVENTORYNLS").append(" where ");
		q1_buffer.append("INDEXNAME").append(" =").append(ms(indexName));
		q1_buffer.append(" and ");
		q1_buffer.append("LANGCODE").append(" =").append(ms(_defLanguage));
		q1_buffer.append(")");
		String q1 = q1_buffer.toString();
		tmp = getBuffer();
		tmp.append("SELECT count(*) FROM ").append(" ").append("FATEXTINVENTORY");
		tmp.append(" where ").append("TSRVID").append(" in ").append(q2);
		tmp.append(" and  ");
		tmp.append("TINVID").append(" in ").append(q1);
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		if (getIntResult(sql) > 0)
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
	
	/**
	 * Appends a FALOG row stamped with the current time. mt quotes the timestamp's string form.
	 */
	void addLog(String logEntry) throws DKException, Exception {
		logEntry = PSysAdminUtilFed.mq(logEntry);
		Date date = new Date();
		DKTimestamp now = new DKTimestamp(date.getTime());
		
		StringBuffer tmp = getBuffer();
		tmp.append("INSERT INTO ").append(" ").append("FALOG");
		tmp.append(" values ").append("(").append(mt(now));
		tmp.append(",").append(ms(logEntry)).append(")");
		String sql = tmp.toString();
		
		releaseBuffer(tmp);
		updateDBCommit(sql);
	}
	
	/**
	 * Consistency check over all servers. For each native entity-attribute mapping, it resolves
	 * the attribute name from FANLSWORD and checks FAINVENTORY. Each missing attribute is logged
	 * and flagged by setting bit 0x10 in the mapping's CONTROL. Each native text entity's index is
	 * then checked against the text inventory and only logged. Returns true if anything was
	 * missing.
	 */
	public boolean checkServerInventory()
		throws DKException, Exception
	{
		int entityAttrID = 0;
		int nlsID = 0;
		short type = 0;
		String entityName = "";
		String serverName = "";
		String attrName = "";
		short control = 0;
		int size = 0;
		boolean rc = false;
		String logMsg = "";
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT ").append("ENTITYATTRID").append(",");
		tmp.append("SERVERNAME").append(",");
		tmp.append("NAME").append(",");
		tmp.append("ATTRNLSID").append(',');
		tmp.append("CONTROL").append(" FROM ");
		tmp.append(" ").append("FASERVERS").append(",");
		tmp.append(" ").append("FANATIVEENTITYATTR").append(",");
		tmp.append(" ").append("FANLSWORD"); tmp.append(" where ");
		// ENTITYNLSID = NLSID joins the entity's NLS row, so column 3 (NAME) is the entity name in
		// the default language.
		tmp.append("ENTITYNLSID").append("=").append("NLSID").append(" and ");
		tmp.append("FANATIVEENTITYATTR").append(".").append("SERVERID");
		tmp.append(" = ").append("FASERVERS").append(".").append("SERVERID");
		tmp.append(" and ");
		tmp.append("LANGUAGECODE").append(" = ").append(ms(_defLanguage));
		String sql = tmp.toString();
		releaseBuffer(tmp);
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			int missing;
			
			while (rs.next())
			{
				
				entityAttrID = rs.getInt(1);
				serverName = rs.getString(2);
				entityName = rs.getString(3);
				nlsID = rs.getInt(4);
				control = rs.getShort(5);
				
				tmp = getBuffer();
				tmp.append("SELECT ").append("NAME").append(" from ");
				tmp.append(" ").append("FANLSWORD").append(" Where ");
				tmp.append("NLSID").append(" = ").append(nlsID);
				tmp.append(" and ");
				tmp.append("LANGUAGECODE").append(" = ").append(ms(_defLanguage));
				String sql_tmp = tmp.toString();
				releaseBuffer(tmp);
				// The attribute name needs a separate query per row, keyed by ATTRNLSID. It is
				// null when no default-language row exists.
				attrName = getStringResult(sql_tmp);
				missing = getExist(serverName, entityName, attrName);
				
				if (missing != 0)
				{
					logMsg = serverName + "," + entityName + "," + attrName + " ";
					// substring(10) drops the first ten characters of the message text before it
					// is appended to the names.
					logMsg = logMsg + DKMessageFed.getMessage(2425).substring(10);
					addLog(logMsg);
					String query;
					rc = true;
					// Example: CONTROL 5 becomes 21 (0x15), and a value already flagged stays the
					// same.
					control = (short)(control|0x10);
					tmp = getBuffer();
					tmp.append("UPDATE ");
					tmp.append(" ").append("FANATIVEENTITYATTR"); tmp.append(" set ");
					tmp.append("CONTROL").append("=").append(control);
					tmp.append(" where ");
					tmp.append("ENTITYATTRID").append("=").append(entityAttrID); 
					query = tmp.toString();
					releaseBuffer(tmp);
					updateDBCommit(query);
				}
			}
			
			// search and report any text index missing
			tmp = getBuffer();
			tmp.append("SELECT ").append("TXTNATENTID").append(",");
			tmp.append("SERVERNAME").append(",");
			tmp.append("TEXTINDEX");
			tmp.append(" FROM ");
			tmp.append(" ").append("FASERVERS").append(",");
			tmp.append(" ").append("FATEXTNATIVEENT").append(" where ");
			tmp.append("FATEXTNATIVEENT").append(".").append("SERVERID").append(" = ").append("FASERVERS").append(".").append("SERVERID");
			sql = tmp.toString();
			releaseBuffer(tmp);
			// Executing stmt again closes the first result set, which the loop above has already
			// finished reading.
			rs = stmt.executeQuery(sql);
			
			while (rs.next())
			{
				entityAttrID = rs.getInt(1);
				serverName = rs.getString(2);
				attrName = rs.getString(3);
				missing = getTextExist(serverName, attrName);
				
				if (missing != 0)
				{
					logMsg = serverName + "," + attrName;
					logMsg = logMsg + DKMessageFed.getMessage(2426).substring(10);
					addLog(logMsg);
					rc = true;
				}
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		
		return rc;
	}
	/**
	 * Same check limited to one server. Both queries filter B.SERVERID by a SERVERID subquery on
	 * the name.
	 */
	public boolean checkServerInventory(String serverName) throws DKException, Exception {
		int entityAttrID = 0;
		int nlsID = 0;
		short type = 0;
		String entityName = "";
		String attrName = "";
		short control = 0;
		int size = 0;
		boolean rc = false;
		String logMsg = "";
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		StringBuffer q2_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		q2_buffer.append("(SELECT ").append("SERVERID").append(" from ");
		q2_buffer.append(" ").append("FASERVERS").append(" where ");
		q2_buffer.append("SERVERNAME").append(" = ").append(ms(PSysAdminUtilFed.mq(serverName)));
		q2_buffer.append(")");
		String q2 = q2_buffer.toString();
		tmp.append("SELECT ").append("ENTITYATTRID").append(",");
		tmp.append("SERVERNAME").append(",");
		tmp.append("NAME").append(",");
		tmp.append("ATTRNLSID").append(",");
		tmp.append("CONTROL");
		tmp.append(" FROM ");
		tmp.append(" ").append("FASERVERS"); tmp.append(" A, ");
		tmp.append(" ").append("FANATIVEENTITYATTR"); tmp.append(" B, ");
		tmp.append(" ").append("FANLSWORD"); tmp.append(" C where ");
		tmp.append("ENTITYNLSID").append("=").append("NLSID").append(" and ");
		tmp.append("B").append(".").append("SERVERID");
		tmp.append(" = ").append(q2).append(" and ").append("B").append(".");
		tmp.append("SERVERID").append(" = ").append("A").append(".");
		tmp.append("SERVERID").append(" and ");
		tmp.append("LANGUAGECODE").append(" = ").append(ms(_defLanguage));
		
		String sql = tmp.toString();
		releaseBuffer(tmp);
		releaseBuffer(q2_buffer);
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			int missing;
			
			while (rs.next())
			{
				
				entityAttrID = rs.getInt(1);
				// serverName is overwritten with column 2 of the join, which is the server the
				// filter selected.
				serverName = rs.getString(2);
				entityName = rs.getString(3);
				nlsID = rs.getInt(4);
				control = rs.getShort(5);
				
				tmp = getBuffer();
				tmp.append("SELECT ").append("NAME").append(" from ");
				tmp.append(" ").append("FANLSWORD").append(" Where ");
				tmp.append("NLSID").append(" = ").append(nlsID);
				tmp.append(" and ");
				tmp.append("LANGUAGECODE").append(" = ").append(ms(_defLanguage));
				String sql_tmp = tmp.toString();
				releaseBuffer(tmp);
				attrName = getStringResult(sql_tmp);
				missing = getExist(serverName, entityName, attrName);
				
				if (missing != 0)
				{
					tmp = getBuffer();
					tmp.append(serverName).append(",").append(entityName);
					logMsg = tmp.append(",").append(attrName).append(" ").toString();
					releaseBuffer(tmp);
					logMsg = logMsg + DKMessageFed.getMessage(2425).substring(10);
					addLog(logMsg);
					String query;
					rc = true;
					control = (short)(control|0x10);
					tmp = getBuffer();
					tmp.append("UPDATE ").append(" ");
					tmp.append("FANATIVEENTITYATTR").append(" set ");
					tmp.append("CONTROL").append("=").append(control);
					tmp.append(" where ");
					tmp.append("ENTITYATTRID").append("=").append(entityAttrID);
					query = tmp.toString();
					releaseBuffer(tmp);
					updateDBCommit(query);
				}
			}
			
			// search and report text index missing
			tmp = getBuffer();
			tmp.append("SELECT ").append("TXTNATENTID").append(", ");
			tmp.append("SERVERNAME").append(", ");
			tmp.append("TEXTINDEX");
			tmp.append(" FROM ");
			tmp.append(" ").append("FASERVERS"); tmp.append(" A, ");
			tmp.append(" ").append("FATEXTNATIVEENT").append(" B where ");
			tmp.append("B").append(".").append("SERVERID"); tmp.append(" = ").append(q2).append(" and ");
			tmp.append("B").append(".").append("SERVERID"); tmp.append(" = ").append("A").append(".");
			tmp.append("SERVERID");
			sql = tmp.toString();
			releaseBuffer(tmp);
			rs = stmt.executeQuery(sql);
			
			while (rs.next()) {
				entityAttrID = rs.getInt(1);
				serverName = rs.getString(2);
				attrName = rs.getString(3);
				missing = getTextExist(serverName, attrName);
				if (missing != 0) {
					tmp = getBuffer();
					logMsg = tmp.append(serverName).append(",").append(attrName).toString();
					releaseBuffer(tmp);
					logMsg = logMsg + DKMessageFed.getMessage(2426).substring(10);
					addLog(logMsg);
					rc = true;
				}
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
	}
	
	/**
	 * Lists FALOG entries in LOGTIME order. Timestamp fields are copied through the deprecated
	 * java.sql.Timestamp getters, which give the year minus 1900 and a zero-based month, and
	 * DKTimestamp receives them in that form.
	 */
	public dkCollection listLogs()
		throws DKException, Exception
	{
		DKSequentialCollection rc = new DKSequentialCollection();
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT ").append(" ").append("*");
		tmp.append("  ").append(" FROM ").append(" ").append("FALOG");
		tmp.append(" order by ").append("LOGTIME");
		String sql = tmp.toString();
		releaseBuffer(tmp);
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			while (rs.next())
			{
				DKLogDefFed logDef = new DKLogDefFed();
				Timestamp ts = rs.getTimestamp(1);
				DKTimestamp logTime = null;
				if (ts != null) {
				    logTime = new DKTimestamp(ts.getYear(), ts.getMonth(), ts.getDate(), ts.getHours(), ts.getMinutes(), ts.getSeconds(), ts.getNanos());
				}
				
				logDef.setLogTime(logTime);
				logDef.setLogEntry(rs.getString(2));
				rc.addElement(logDef);
			}
			allOK = true;
		}
		catch (Exception e0)
		{
			_logger.error(PDKLogUtil.format_msg_exception(e0));
			throw e0;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
	}
	
	/**
	 * Inserts a log entry built by the caller, after convertSQL. A null time or entry becomes the
	 * SQL keyword null, because ms and mt return null and append writes it as that text.
	 */
	public void addLog(DKLogDefFed log)
		throws DKException, Exception
	{
		String sql;
		int count = 0;
		log.convertSQL();
		StringBuffer tmp = getBuffer();
		tmp.append("INSERT INTO ").append(" ").append("FALOG");
		tmp.append(" values ").append("(").append(mt(log.getLogTime()));
		tmp.append(",").append(ms(log.getLogEntry())).append(")");
		sql = tmp.toString();
		releaseBuffer(tmp);
		updateDBCommit(sql);
	}
	
	/**
	 * Deletes entries whose LOGTIME equals the timestamp's string form exactly.
	 */
	public void removeLog(DKTimestamp logTime)
		throws DKException, Exception
	{
		String sql;
		StringBuffer tmp = getBuffer();
		tmp.append("DELETE FROM ").append(" ").append("FALOG");
		tmp.append(" where ").append("LOGTIME").append("=").append("'").append(logTime);
		tmp.append("'");
		sql = tmp.toString();
		releaseBuffer(tmp);
		updateDBCommit(sql);
	}
	
	/**
	 * Deletes entries at or before the given time, compared against the timestamp's string form.
	 */
	public void removeLogBefore(DKTimestamp logTime) throws DKException, Exception {
		String sql;
		StringBuffer tmp = getBuffer();
		tmp.append("DELETE FROM");
		tmp.append(" ");
		tmp.append("FALOG");
		tmp.append(" where "); tmp.append("LOGTIME"); tmp.append("<=");
		tmp.append("'"); tmp.append(logTime); tmp.append("'");
		sql = tmp.toString();
		releaseBuffer(tmp);
		updateDBCommit(sql);
	}
	
	/**
	 * Returns all DATASTTYPE names in sorted order.
	 */
	public Vector listServerTypes() throws DKException, Exception {
		Vector rc = new Vector();
		String sql;
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT "); tmp.append("DATASTTYPE");
		tmp.append(" FROM "); tmp.append(" "); 
		tmp.append("FASERVERTYPES");
		tmp.append(" ORDER BY ");
		tmp.append("DATASTTYPE");
		sql = tmp.toString();
		releaseBuffer(tmp);
		rc = getStringRowsCommit(sql);
		return rc;
	}
	
	/**
	 * Adds a server type in two steps: first an FANLSWORD description row, then the FASERVERTYPES
	 * row that points to it. A null description is stored as a single space. Both ids are computed
	 * in SQL as max + 1 when each insert runs. The type row links to the new description only if
	 * no other NLS row is added between the two statements. The cache is cleared at the end.
	 */
	public void addServerType(DKServerTypeDefFed servTypeDef)
		throws DKException, Exception
	{
		String sql;
		int count = 0;
		Connection con = null;
		boolean allOK = false;
		con = ((DKDatastoreFed)_ds).getConnection();
		try {
			servTypeDef.convertSQL();
			if (servTypeDef.getDescription() == null)
				servTypeDef.setDescription(" ");
			StringBuffer tmp = getBuffer();
			tmp.append("INSERT INTO "); tmp.append(" ");
			
			tmp.append("FANLSWORD"); tmp.append(" values ");
			tmp.append("("); 
			
			tmp.append(13);
			
			tmp.append(",").append(makeNLSID());
			tmp.append(",").append(ms(servTypeDef.getDescription()));
			tmp.append(",").append(ms(servTypeDef.getDescription()));
			tmp.append(",").append("'").append(_defLanguage);
			
			tmp.append("'").append(")");
			sql = tmp.toString();
			releaseBuffer(tmp);
			updateDBCommit(sql);
			
			// getMaxNLSID reads back the id just assigned by the subquery from makeNLSID.
			int nlsID = 0;
			nlsID = getMaxNLSID();
			
			tmp = getBuffer();
			tmp.append("INSERT INTO ");
			
			tmp.append(" ");
			tmp.append("FASERVERTYPES");
			tmp.append(" values ");
			
			tmp.append("(");
			// The database evaluates the new server type id as max(SERVERTYPE) + 1.
			tmp.append(" (select max(");
			tmp.append("SERVERTYPE").append(") from ");
			tmp.append(" ").append("FASERVERTYPES").append(" )" );
			tmp.append(" + 1");
			tmp.append(" ,");
			
			tmp.append(nlsID);
			tmp.append(",");
			
			tmp.append(ms(servTypeDef.getDatasttype()));
			tmp.append(",");
			
			tmp.append(ms(servTypeDef.getJavaClass()));
			tmp.append(",");
			
			tmp.append(ms(servTypeDef.getGuiClass()));
			tmp.append(",");
			
			tmp.append(ms(servTypeDef.getCppClass()));
			tmp.append(",");
			
			tmp.append(ms(servTypeDef.getAXClass()));
			tmp.append(")");
			
			sql = tmp.toString();
			releaseBuffer(tmp);
			updateDBCommit(sql);
			allOK = true;
		}
		catch (DKException e)
		{
			throw e;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, null, null, allOK);
		}
		clearCache();
	}
	
	/**
	 * Updates a type's description and class names. checkServerType throws DKException 2414 if
	 * DATASTTYPE is unknown. The description row is found through SDESCNLSID, and only its
	 * default-language row changes.
	 */
	public void updateServerType(DKServerTypeDefFed servTypeDef)
		throws DKException, Exception
	{
		String sql;
		int count = 0;
		boolean allOK = false;
		servTypeDef.convertSQL();
		Connection con = null;
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			
			checkServerType(servTypeDef.getDatasttype());
			
			StringBuffer q2_buffer = getBuffer();
			StringBuffer tmp = getBuffer();
			tmp.append("UPDATE ").append("FANLSWORD");
			tmp.append(" set ");
			tmp.append("NAME").append(" = ");
			tmp.append(ms(servTypeDef.getDescription()));
			tmp.append(" where ");
			tmp.append("LANGUAGECODE").append(" = ");
			tmp.append("'").append(_defLanguage).append("'").append(" and ");
			tmp.append("NLSID").append(" =  ");
			q2_buffer.append("(SELECT "); q2_buffer.append("SDESCNLSID"); q2_buffer.append(" From "); q2_buffer.append(" ");
			q2_buffer.append("FASERVERTYPES"); q2_buffer.append(" where ");
			q2_buffer.append("DATASTTYPE").append("=").append("'").append(servTypeDef.getDatasttype());
			q2_buffer.append("')");
			String sql_str = q2_buffer.toString();
			tmp.append(sql_str);
			sql = tmp.toString();
			releaseBuffer(tmp);
			releaseBuffer(q2_buffer);
			updateDBCommit(sql);
			
			tmp = getBuffer();
			q2_buffer = getBuffer();
			tmp.append("update ").append(" ");
			tmp.append("FASERVERTYPES");
			tmp.append(" set ");
			tmp.append("DATASTTYPE").append(" =");
			// DATASTTYPE is set to the same value it is matched on, so the type name itself stays
			// as it is.
			tmp.append(ms(servTypeDef.getDatasttype()));
			tmp.append(",");
			tmp.append("JAVACLASS").append(" =");
			tmp.append(ms(servTypeDef.getJavaClass()));
			tmp.append(",");
			tmp.append("GUICLASS").append(" =");
			tmp.append(ms(servTypeDef.getGuiClass()));
			tmp.append(",");
			tmp.append("CPPCLASS").append(" =");
			tmp.append(ms(servTypeDef.getCppClass()));
			tmp.append(",");
			tmp.append("AXCLASS").append(" =");
			tmp.append(ms(servTypeDef.getAXClass()));
			tmp.append(" where ");
			tmp.append("DATASTTYPE").append(" = ");
			q2_buffer.append("'").append(servTypeDef.getDatasttype()).append("'");
			String q2 = q2_buffer.toString();
			tmp.append(q2);
			q2 = tmp.toString();
			releaseBuffer(tmp);
			releaseBuffer(q2_buffer);
			updateDBCommit(q2);
			allOK = true;
		}
		catch (DKException e)
		{
			throw e;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, null, null, allOK);
		}
		clearCache();
	}
	
	/**
	 * Reads one server type after checkServerType confirms that it exists. The description is NAME
	 * from the first FANLSWORD row with the type's NLS id, in any language.
	 */
	public DKServerTypeDefFed getServerType(String datasttype)
		throws DKException, Exception
	{
		String sql = "";
		DKServerTypeDefFed servTypeDef = new DKServerTypeDefFed();
		int nlsID = 0;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		datasttype = PSysAdminUtilFed.mq(datasttype);
		checkServerType(datasttype);
		StringBuffer q1_buffer = getBuffer();
		q1_buffer.append("SELECT * From "); q1_buffer.append(" ");
		q1_buffer.append("FASERVERTYPES"); q1_buffer.append(" where ");
		q1_buffer.append("DATASTTYPE").append("=").append("'").append(datasttype).append("'");
		sql = q1_buffer.toString();
		releaseBuffer(q1_buffer);
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			if (rs.next())
			{
				servTypeDef.setServerType(rs.getShort(1));
				nlsID = rs.getInt(2);
				servTypeDef.setDatasttype(rs.getString(3));
				servTypeDef.setJavaClass(rs.getString(4));
				servTypeDef.setGuiClass(rs.getString(5));
				servTypeDef.setCppClass(rs.getString(6));
				servTypeDef.setAXClass(rs.getString(7));
			}
			
			q1_buffer = getBuffer();
			q1_buffer.append("SELECT "); q1_buffer.append("NAME"); q1_buffer.append(",");
			q1_buffer.append("LANGUAGECODE"); q1_buffer.append(" FROM ");
			q1_buffer.append(" "); q1_buffer.append("FANLSWORD");
			q1_buffer.append(" WHERE "); q1_buffer.append("NLSID"); q1_buffer.append("=");
			q1_buffer.append(nlsID);
			sql = q1_buffer.toString();
			releaseBuffer(q1_buffer);
			// Executing stmt again closes the first result set before the description query runs.
			rs = stmt.executeQuery(sql);
			if (rs.next())
			{
				servTypeDef.setDescription(rs.getString(1));
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		
		return servTypeDef;
	}
	
	public void removeServerType(String datasttype)
		throws DKException, Exception
	{
		String sql;
		datasttype = PSysAdminUtilFed.mq(datasttype);
		checkServerType(datasttype);
		StringBuffer q1_buffer = getBuffer();
		q1_buffer.append("DELETE FROM "); q1_buffer.append(" ");
		q1_buffer.append("FASERVERTYPES"); q1_buffer.append(" where ");
		q1_buffer.append("DATASTTYPE").append("=").append(ms(datasttype));
		sql = q1_buffer.toString();
		releaseBuffer(q1_buffer);
		updateDBCommit(sql);
		clearCache();
	}
	
	/**
	 * Returns all server names, sorted. When the datastore is cached, the fresh result is stored
	 * in _vServerList, which addServer and removeServer keep in step.
	 */
	public Vector listServers() throws DKException, Exception {
		Vector rc = null;
		String sql = "";
		Object[] key = null;
		if (((DKDatastoreFed)_ds).isCached() && _vServerList != null) {
			rc = _vServerList;
		}
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT ").append("SERVERNAME"); tmp.append(" FROM  "); tmp.append(" ");
		tmp.append("FASERVERS"); tmp.append(" order by ");
		tmp.append("SERVERNAME");
		sql = tmp.toString();
		
		releaseBuffer(tmp);
		rc = getStringRowsCommit(sql);
		if (((DKDatastoreFed)_ds).isCached()) {
			_vServerList = rc;
		}
		return rc;
	}
	
	/**
	 * convertServerType throws DKException 2414 for an unknown type name before any server query
	 * runs.
	 */
	public Vector listServersByType(String datasttype)
		throws DKException, Exception
	{
		Vector rc = new Vector();
		String sql;
		int serverType = 0;
		serverType = convertServerType(datasttype);
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT ").append("SERVERNAME"); tmp.append(" from  "); tmp.append(" ").append("FASERVERS");
		tmp.append(" where ");
		tmp.append("TYPE").append(" = ");
		tmp.append(serverType);
		tmp.append(" order by ");
		tmp.append("SERVERNAME");
		sql = tmp.toString();
		releaseBuffer(tmp);
		rc = getStringRowsCommit(sql);
		return rc;
	}
	
	/**
	 * Adds a server. It inserts the FANLSWORD name and description row, then the FASERVERS row
	 * with the next server id and the new NLS id. A null description is stored as a single space.
	 * On success the cache is cleared and the name is appended to _vServerList when that list
	 * exists.
	 */
	public void addServer(DKServerMapDefFed serverMapDef)
		throws DKException, Exception
	{
		String sql;
		int count = 0;
		boolean allOK = false;
		Connection con = null;
		serverMapDef.convertSQL();
		try
		{
			if (serverMapDef.getDescription() == null)
				serverMapDef.setDescription(" ");
			
			StringBuffer tmp = getBuffer();
			tmp.append("INSERT INTO "); tmp.append(" "); tmp.append("FANLSWORD");
			tmp.append(" values ");
			
			tmp.append("(");
			
			tmp.append(7);
			
			tmp.append(",");
			tmp.append(makeNLSID());
			tmp.append(",").append(ms(serverMapDef.getServerName()));
			tmp.append(",").append(ms(serverMapDef.getDescription()));
			tmp.append(",").append(ms(_defLanguage)).append(")");
			sql = tmp.toString();
			releaseBuffer(tmp);
			updateDBCommit(sql);
			
			// On an empty table MAX(SERVERID) + 1 is NULL, which reads as 0 and is replaced by 1.
			// With ids up to 7, the new id is 8.
			sql = "SELECT (MAX(SERVERID) + 1) FROM FASERVERS";
			int maxServerID = getIntResult(sql);
			if (maxServerID == 0) maxServerID = 1;
			
			int nlsID = 0;
			nlsID = getMaxNLSID();
			
			tmp = getBuffer();
			tmp.append("INSERT INTO "); tmp.append(" "); tmp.append("FASERVERS"); tmp.append(" values ");
			
			tmp.append("(");
			
			tmp.append(maxServerID);
			tmp.append(",");
			tmp.append(ms(serverMapDef.getServerName()));
			tmp.append(",");
			
			tmp.append(convertServerType(serverMapDef.getServerType()));
			tmp.append(",");
			tmp.append(ms(serverMapDef.getRemoteHost()));
			tmp.append(",");
			tmp.append(serverMapDef.getRemotePort());
			tmp.append(",");
			tmp.append(ms(serverMapDef.getJavaClass()));
			tmp.append(",");
			tmp.append(ms(serverMapDef.getCppClass()));
			tmp.append(",");
			tmp.append(ms(serverMapDef.getAXClass()));
			tmp.append(",");
			tmp.append(ms(serverMapDef.getConnectString()));
			tmp.append(",");
			tmp.append(nlsID);
			tmp.append(",");
			
			sql = tmp.toString();
			releaseBuffer(tmp);
			// REFRESH is the literal NULL when no refresh time is set. Otherwise it is a
			// placeholder bound by updateDBCommitUsingPreparedStatement.
			String refreshSql = "NULL, ";
			if(serverMapDef.getRefreshTime()==null)
				sql += refreshSql;
			else
				sql += " ?, ";
			sql+=ms(serverMapDef.getInitializationString());
			sql += ")";
			try{
				// The list holds the refresh time even when it is null. Only java.sql.Timestamp
				// values are bound, so a null is skipped, which matches the NULL literal.
				ArrayList parameter = new ArrayList();
				parameter.add(serverMapDef.getRefreshTime());
				updateDBCommitUsingPreparedStatement(sql,parameter);
			}
			catch (DKUsageError e)
			{
				// A 2403 from processSQLException becomes DKUsageError 2427 naming the server, and
				// other usage errors pass through. The FANLSWORD row inserted above has already
				// been committed by this point.
				if (e.errorCode() == 2403) {
				throw new DKUsageError(
							DKMessageFed.getMessage(2427)
								+ ": "
								+ serverMapDef.getServerName(),
							2427
						);
			}
				throw e;
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, null, null, allOK);
		}
		clearCache();
		if (_vServerList != null) {
			_vServerList.addElement(serverMapDef.getServerName());
		}
	}
	
	/**
	 * Returns the definition for a server name, or null. With caching on, _serverTable is checked
	 * first. On a miss, every server is loaded in one join with its description and type name. The
	 * table is refilled while caching is on, and the row matching the requested name is returned.
	 */
	public DKServerMapDefFed getServer(String serverName)
		throws DKException, Exception
	{
		DKServerMapDefFed rc = null;
		Object[] key = null;
		String sql = "";
		serverName = PSysAdminUtilFed.mq(serverName);
		if ( ((DKDatastoreFed)_ds).isCached()) {
			rc = (DKServerMapDefFed)_serverTable.get(serverName);
		}
		if (rc == null) {
			// Clearing before the reload makes the table hold only the rows from this load.
			if ( _serverTable.size() > 0)
				_serverTable.clear();
			StringBuffer tmp = new StringBuffer(300);
			tmp.append("SELECT serverid, servername, faservers.type, remotehost, remoteport, faservers.javaclass,").append(" faservers.cppclass, faservers.axclass, parmstring, descnlsid, refresh, initstring, description, datasttype from ").append(" faservers, fanlsword, faservertypes where descnlsid=nlsid and faservers.type=servertype");
			sql = tmp.toString();
			Connection con = ((DKDatastoreFed)_ds).getConnection();
			Statement stmt = null;
			ResultSet rs = null;
			boolean allOK = false;
			try {
				stmt = con.createStatement();
				rs = stmt.executeQuery(sql);
				while(rs.next()) {
					DKServerMapDefFed dkSMDef = new DKServerMapDefFed();
					dkSMDef.setServerID(rs.getInt(1));
					dkSMDef.setServerName(rs.getString(2));
					dkSMDef.setIntServerType(rs.getShort(3));
					dkSMDef.setRemoteHost(rs.getString(4));
					dkSMDef.setRemotePort(rs.getInt(5));
					dkSMDef.setJavaClass(rs.getString(6));
					dkSMDef.setCppClass(rs.getString(7));
					dkSMDef.setAXClass(rs.getString(8));
					String sss = rs.getString(9);
					
					// A NULL parameter string is stored as empty text.
					if ( sss == null )
						sss = "";
					dkSMDef.setConnectString(sss);
					rs.getInt(10); // nlsID, not used
					Timestamp ts = rs.getTimestamp(11);
					DKTimestamp dkTS = null;
					if (ts !=null) dkTS = new DKTimestamp(ts.getYear(),ts.getMonth(),ts.getDate(),ts.getHours(),ts.getMinutes(),ts.getSeconds(),ts.getNanos());
					dkSMDef.setRefreshTime(dkTS);
					dkSMDef.setInitializationString(rs.getString(12));
					dkSMDef.setDescription(rs.getString(13));
					dkSMDef.setServerType(rs.getString(14));
					if (((DKDatastoreFed)_ds).isCached()) {
						_serverTable.put(dkSMDef.getServerName(),dkSMDef);
					}
					// The output of mq applied to the argument is compared with the stored
					// SERVERNAME.
					if ( serverName.equals(dkSMDef.getServerName())){
						rc = dkSMDef;
					}
				}
				allOK = true;
			}
			catch (Exception ex) {
				_logger.error(PDKLogUtil.format_msg_exception(ex));
				// Any failure is rethrown as DKException carrying only the original text.
				throw new DKException(ex.toString()); 
			}
			finally
			{
				PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
			}
		}
		return rc;
	}
	
	/**
	 * Updates a server in two committed steps. First the description NLS row, where DESCRIPTION
	 * and NAME both receive the description. Then the FASERVERS row found by getServerName,
	 * renamed to getNewServerName. Class names, host, port, connect string, refresh time and
	 * initialization string are all rewritten.
	 */
	public void updateServer(DKServerMapDefFed serverMapDef)
		throws DKException, Exception
	{
		String sql;
		int count = 0;
		StringBuffer q1_buffer = null;
		boolean allOK = false;
		Connection con = null;
		serverMapDef.convertSQL();
		if (serverMapDef.getDescription() == null)
			serverMapDef.setDescription(" ");
		StringBuffer tmp = getBuffer();
		q1_buffer = getBuffer();
		q1_buffer.append("(SELECT ").append("DESCNLSID").append(" From "); q1_buffer.append(" ");
		q1_buffer.append("FASERVERS");
		q1_buffer.append(" where ");
		q1_buffer.append("SERVERNAME").append("=").append("'");
		q1_buffer.append(serverMapDef.getServerName()).append("')");
		
		tmp.append("UPDATE ").append("FANLSWORD");
		tmp.append(" set ");
		tmp.append("DESCRIPTION").append(" = ");
		tmp.append(ms(serverMapDef.getDescription()));
		tmp.append(",");
		tmp.append("NAME").append(" = ");
		tmp.append(ms(serverMapDef.getDescription()));
		tmp.append(" where ");
		tmp.append("LANGUAGECODE").append(" = ").append(ms(_defLanguage));
		tmp.append(" and ");
		tmp.append("NLSID").append(" = ");
		String q1 = q1_buffer.toString();
		tmp.append(q1);
		sql = tmp.toString();
		
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		con = ((DKDatastoreFed)_ds).getConnection();
		try {	
		updateDBCommit(sql);
			tmp = getBuffer();
			q1_buffer = getBuffer();
			tmp.append("update ").append(" ").append("FASERVERS"); tmp.append(" set ");
			tmp.append("SERVERNAME").append(" =");
			tmp.append(ms(serverMapDef.getNewServerName()));
			tmp.append(",");
			tmp.append("TYPE").append(" =");
			tmp.append(convertServerType(serverMapDef.getServerType()));
			tmp.append(",");
			tmp.append("REMOTEHOST").append(" =");
			tmp.append(ms(serverMapDef.getRemoteHost()));
			tmp.append(",");
			tmp.append("REMOTEPORT").append(" =");
			tmp.append(serverMapDef.getRemotePort());
			tmp.append(",");
			tmp.append("JAVACLASS").append(" =");
			tmp.append(ms(serverMapDef.getJavaClass()));
			tmp.append(",");
			tmp.append("CPPCLASS").append(" =");
			tmp.append(ms(serverMapDef.getCppClass()));
			tmp.append(",");
			tmp.append("AXCLASS").append(" =");
			tmp.append(ms(serverMapDef.getAXClass()));
			tmp.append(",");
			tmp.append("PARMSTRING").append(" =");
			tmp.append(ms(serverMapDef.getConnectString()));
			tmp.append(",");
			
			tmp.append("REFRESH").append(" =");
			// mt(null) returns null, and StringBuffer.append writes it as the text null, so the
			// column is set to SQL NULL. The same applies to each ms value.
			tmp.append(mt(serverMapDef.getRefreshTime()));
			
			tmp.append(",");
			tmp.append("INITSTRING").append(" =");
			tmp.append(ms(serverMapDef.getInitializationString()));
			
			tmp.append(" where ");
			tmp.append("SERVERNAME").append(" =").append(ms(serverMapDef.getServerName()));
			
			
			q1 = tmp.toString();
			releaseBuffer(tmp);
			releaseBuffer(q1_buffer);
			updateDBCommit(q1);
			allOK = true;
		}
		catch (DKException e)
		{
			throw e;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, null, null, allOK);
		}
		clearCache();
	}
	
	
	/**
	 * Deletes a server after confirming it exists, and otherwise throws DKNotExistException 2536
	 * with the name. The cache is then cleared and the name removed from _vServerList.
	 */
	public void removeServer(String serverName)
		throws DKException, Exception
	{
		String sql = null;
		serverName = PSysAdminUtilFed.mq(serverName);
		
		StringBuffer tmp = getBuffer();
		tmp.append("select * from ").append(" ").append("faservers"); tmp.append(" where ");
		tmp.append("servername").append(" = ").append("'").append(serverName);
		tmp.append("'");
		sql = tmp.toString();
		releaseBuffer(tmp);
		Vector vCheck = PUtilFed.retrieveRows(_ds, sql);
		if ((vCheck == null) || (vCheck.size() == 0))
		throw new DKNotExistException(
				DKMessageFed.getMessage(2536)
					+ ": "
					+ serverName
			);
		
		tmp = getBuffer();
		tmp.append("DELETE FROM ").append(" ").append("faservers"); tmp.append(" where ");
		tmp.append("servername").append(" = ").append("'").append(serverName);
		tmp.append("'");
		sql = tmp.toString();
		releaseBuffer(tmp);
		updateDBCommit(sql);
		clearCache();
		if (_vServerList != null) {
			int i = _vServerList.indexOf(serverName);
			if (i >=0 ) _vServerList.removeElementAt(i);
		}
	}
	
	/**
	 * Returns the full definitions of servers whose SERVERID appears in FAASSOCSERV rows with the
	 * named server as ASSOCSRVID. These are the servers passed as backends for it to
	 * assocSearchServer.
	 */
	public dkCollection listAssocSearchServers(String serverName)
		throws DKException, Exception
	{
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		DKSequentialCollection rc = new DKSequentialCollection();
		
		serverName = PSysAdminUtilFed.mq(serverName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer q2_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FAASSOCSERV").append(" where ");
		tmp.append("ASSOCSRVID").append(" = ");
		q1_buffer.append("(SELECT SERVERID from ");
		q1_buffer.append(" ").append("FASERVERS").append(" where ");
		q1_buffer.append("SERVERNAME").append(" ='");
		q1_buffer.append(serverName).append("')");
		String q1 = q1_buffer.toString();
		tmp.append(q1).append(")");
		String q2 = tmp.toString();
		tmp = getBuffer();
		q2_buffer.append("SELECT * from ");
		q2_buffer.append(" ").append("FASERVERS").append(" where ");
		q2_buffer.append("SERVERID").append(" in ").append(q2);
		String sql = q2_buffer.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			
			DKServerMapDefFed row = null;
			while (rs.next())
			{
				row = new DKServerMapDefFed();
				row.setServerID(rs.getInt(1));
				row.setServerName(rs.getString(2));
				row.setIntServerType(rs.getShort(3));
				row.setRemoteHost(rs.getString(4));
				row.setRemotePort(rs.getInt(5));
				row.setJavaClass(rs.getString(6));
				row.setCppClass(rs.getString(7));
				row.setAXClass(rs.getString(8));
				row.setConnectString(rs.getString(9));
				// Column 10, the description NLS id, is read and discarded. The type name is
				// resolved separately by convertServerType, which throws 2414 for an unknown type.
				rs.getInt(10);
				row.setInitializationString(rs.getString(12));
				Timestamp ts = rs.getTimestamp(11);
				DKTimestamp dkTS = null;
				if (ts !=null) dkTS = new DKTimestamp(ts.getYear(),ts.getMonth(),ts.getDate(),ts.getHours(),ts.getMinutes(),ts.getSeconds(),ts.getNanos());		
				row.setRefreshTime(dkTS);
				row.setServerType(convertServerType(row.getIntServerType()));
				rc.addElement(row);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
	}
	
	/**
	 * Reverse direction of listAssocSearchServers: names of servers stored as ASSOCSRVID where the
	 * named server is the SERVERID.
	 */
	public Vector listAssocBackendServerNames(String serverName)
		throws DKException, Exception
	{
		Vector rc = new Vector();
		serverName = PSysAdminUtilFed.mq(serverName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer q2_buffer = getBuffer();
		StringBuffer tmp = getBuffer();
		String sql;
		tmp.append("(SELECT ").append("SERVERID").append(" from ");
		tmp.append(" ").append("FASERVERS").append(" where ");
		tmp.append("SERVERNAME").append(" = ");
		tmp.append("'").append(serverName).append("')");
		String q1 = tmp.toString();
		tmp = getBuffer();
		tmp.append("(SELECT ").append("ASSOCSRVID").append(" from ");
		tmp.append(" ").append("FAASSOCSERV").append(" where ");
		tmp.append("SERVERID").append(" = ").append(q1).append(")");
		String q2 = tmp.toString();
		tmp = getBuffer();
		q2_buffer.append("SELECT ").append("SERVERNAME").append(" from ");
		q2_buffer.append(" ").append("FASERVERS").append(" where ");
		q2_buffer.append("SERVERID").append(" in ").append(q2);
		sql = q2_buffer.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		rc = getStringRowsCommit(sql);
		return rc;
	}
	
	/**
	 * Names of servers in FAASSOCSERV.SERVERID, one entry per association row, so a server linked
	 * twice appears twice.
	 */
	public Vector listAllAssocSearchServerNames()
		throws DKException, Exception
	{
		Vector rc = new Vector();
		String sql;
		
		StringBuffer tmp = getBuffer();
		tmp.append("select ").append("SERVERNAME").append(" from "); tmp.append(" ").append("FASERVERS");
		tmp.append(", ");
		tmp.append(" ").append("FAASSOCSERV"); tmp.append(" where ");
		tmp.append("FASERVERS").append(".").append("SERVERID").append(" = ").append("FAASSOCSERV");
		tmp.append(".");
		tmp.append("SERVERID").append(" order by ").append("SERVERNAME");
		sql = tmp.toString();
		releaseBuffer(tmp);
		rc = getStringRowsCommit(sql);
		return rc;
	}
	
	/**
	 * Records an association. The row stores the backend server id as SERVERID and the named
	 * server id as ASSOCSRVID, both resolved by subqueries when the insert runs.
	 */
	public void assocSearchServer(String serverName, String backendServerName)
		throws DKException, Exception
	{
		serverName = PSysAdminUtilFed.mq(serverName);
		backendServerName = PSysAdminUtilFed.mq(backendServerName);
		StringBuffer tmp = getBuffer();
		StringBuffer q1_buffer = getBuffer();
		StringBuffer q2_buffer= getBuffer();
		String sql;
		tmp.append("(SELECT ").append("SERVERID").append(" from  "); tmp.append("FASERVERS");
		tmp.append(" where ");
		tmp.append("SERVERNAME").append("='").append(serverName).append("')");
		String serverID = tmp.toString();
		tmp = getBuffer();
		q1_buffer.append("(SELECT ").append("SERVERID").append(" from  ");
		q1_buffer.append("FASERVERS");
		q1_buffer.append(" where ");
		q1_buffer.append("SERVERNAME").append("='").append(backendServerName).append("')");
		String backendServerID = q1_buffer.toString();
		tmp= getBuffer();
		q2_buffer.append("INSERT INTO  ").append("FAASSOCSERV"); q2_buffer.append(" values (");
		q2_buffer.append(backendServerID);
		q2_buffer.append(",").append(serverID);
		q2_buffer.append(")");
		sql = q2_buffer.toString();
		releaseBuffer(tmp);
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		updateDBCommit(sql);
		clearCache();
	}
	
	/**
	 * Removes the row that assocSearchServer writes for the same pair, matching both ids through
	 * name subqueries.
	 */
	public void disassocSearchServer(String serverName, String backendServerName) throws DKException, Exception {
		String sql;
		serverName = PSysAdminUtilFed.mq(serverName);
		backendServerName = PSysAdminUtilFed.mq(backendServerName);
		StringBuffer q1_buffer = getBuffer();
		StringBuffer q2_buffer = getBuffer();
		StringBuffer q3_buffer = getBuffer();
		
		q2_buffer.append("(SELECT ");
		q2_buffer.append("SERVERID");
		q2_buffer.append(" from  ");
		q2_buffer.append("FASERVERS"); q2_buffer.append(" where ");
		q2_buffer.append("SERVERNAME"); q2_buffer.append("='");
		q2_buffer.append(serverName).append("')");
		String serverID = q2_buffer.toString();
		q3_buffer.append("(SELECT ").append("SERVERID").append(" from  ");
		q3_buffer.append("FASERVERS");
		q3_buffer.append(" where ");
		q3_buffer.append("SERVERNAME");
		q3_buffer.append("='");
		q3_buffer.append(backendServerName).append("')");
		String backendServerID = q3_buffer.toString();
		q1_buffer.append("DELETE FROM "); q1_buffer.append(" "); q1_buffer.append("FAASSOCSERV");
		q1_buffer.append(" where ");
		q1_buffer.append("SERVERID").append("=").append(backendServerID);
		q1_buffer.append(" and ");
		q1_buffer.append("ASSOCSRVID").append("=").append(serverID);
		sql = q1_buffer.toString();
		releaseBuffer(q1_buffer);
		releaseBuffer(q2_buffer);
		releaseBuffer(q3_buffer);
		updateDBCommit(sql);
	}
	
	/**
	 * The argument is not read. The default language is set to ENU and returned.
	 */
	public String initLanguage(String language) throws DKException, Exception {
		_defLanguage = "ENU";
		return _defLanguage;
	}
	
	public void callByCS()
	{
		fCallByCS = true;
	}
	public void callByClient()
	{
		fCallByClient = true;
	}
	
	/**
	 * Releases _con with the success flag true only when it is set; otherwise it does nothing.
	 */
	public void remoteCommit()
		throws DKException, Exception
	{
		if (_con != null) {
			((DKDatastoreFed)_ds).returnConnection(true);
			_con = null;
		}
	}	
	public void remoteRollback()
		throws DKException, Exception
	{
		if (_con != null) {
			((DKDatastoreFed)_ds).returnConnection(false);
			_con = null;
		}
	}	
	
	/**
	 * Looks up the user's privilege set by name through the datastore's ACL management and reports
	 * whether it carries admin privilege.
	 */
	public boolean isAdmin(DKUserDataFed userDef) throws DKException, Exception
	{
		String privSetName = userDef.getPrivSetName();
		DKPrivilegeSetFed privSet = (DKPrivilegeSetFed) (((DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin()).aclManagement().getPrivilegeSet(privSetName));
		return privSet.getPrivilege().hasAdminPrivilege();
	}
	
	/**
	 * Reads the database session user with a dialect chosen from the connect handle. Platforms 3
	 * and 5 query SYSIBM.SYSDUMMY1. Otherwise DB type 1 queries DUAL and other types use
	 * VALUES(USER). The last row read wins, and the value is trimmed.
	 */
	public String getConnectionUserID()
		throws DKException, Exception
	{
		String userID = null;
		Statement stmt = null;
		ResultSet rs = null;
		boolean allOK = false;
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		
		try
		{
			stmt = con.createStatement();
			
			if (_fedHandle.platform() != 3 && _fedHandle.platform() != 5) {
				if (_fedHandle.getDBType() == 1)
				    rs = stmt.executeQuery("SELECT USER FROM DUAL");
				else 
				    rs = stmt.executeQuery("VALUES(USER)");
			}
			else {
				rs = stmt.executeQuery("SELECT USER FROM SYSIBM.SYSDUMMY1");
			}
			
			while (rs.next())
			{
				userID = rs.getString(1);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return userID.trim();
	}
	
	/* private methods
	------------------*/
	private void releaseBuffer(StringBuffer buffer)
	{
		// Empties the buffer and pushes it onto the pool, so its contents must not be read after
		// release.
		int len = buffer.length(); if (len > 0) buffer.delete(0,len);
		_bufferTable.addElement(buffer);
	}
	/**
	 * Pops the most recently released buffer, or creates one with capacity 1024 when the pool is
	 * empty. A buffer that is never released is simply not reused.
	 */
	private StringBuffer getBuffer()
	{
		StringBuffer rc = null;
		int size = _bufferTable.size();
		if (size > 0) {rc = (StringBuffer)_bufferTable.elementAt(size-1); _bufferTable.removeElementAt(size-1);}
		if (rc == null) rc = new StringBuffer(1024);
		return rc;
	}
	/**
	 * Stack of emptied StringBuffers reused by the SQL builders in this class.
	 */
	private Vector _bufferTable = new Vector(10);
	/**
	 * Runs one update on a borrowed connection and returns it with true on success, false
	 * otherwise. SQLException goes to processSQLException, and other exceptions become
	 * DKDatastoreAccessError. For a DB type other than 0 or 1, processSQLException throws nothing,
	 * so this method returns normally with the connection released as failed.
	 */
	private void updateDBCommit(String sql)
		throws DKException, Exception
	{
		Statement stmt = null;
		boolean allOK = false;
		Connection con = null;
		
		con = ((DKDatastoreFed)_ds).getConnection();
		try
		{
			stmt = con.createStatement();
			stmt.executeUpdate(sql);
			allOK = true;
		}
		catch (SQLException sqlA)
		{
			try
			{
				processSQLException(sqlA);
			}
			catch (Exception ex)
			{
				throw ex;
			}
		}
		catch (Exception ex)
		{
			throw new DKDatastoreAccessError(ex.toString());
		}
		finally
		{
			if (stmt != null) stmt.close();
			((DKDatastoreFed)_ds).returnConnection(allOK);
		}
	}
	/**
	 * Prepared form of updateDBCommit. Parameters bind in list order from index 1, but only
	 * java.sql.Timestamp values are set. Any other value, null included, leaves its placeholder
	 * unbound.
	 */
	private void updateDBCommitUsingPreparedStatement(String sql,ArrayList parameter)
	throws DKException, Exception
		{
			PreparedStatement stmt = null;
			boolean allOK = false;
			Connection con = null;
			
			con = ((DKDatastoreFed)_ds).getConnection();
			try
			{
				stmt = con.prepareStatement(sql);
				int numberOfParam = parameter.size();
				Object obj = null;
				for(int i=0;i< numberOfParam;i++){
					obj=parameter.get(i);
					if(obj instanceof Timestamp)
						stmt.setTimestamp(i+1,(java.sql.Timestamp)obj);
				}
				stmt.executeUpdate();
				allOK = true;
			}
			catch (SQLException sqlA)
			{
				try
				{
					processSQLException(sqlA);
				}
				catch (Exception ex)
				{
					throw ex;
				}
			}
			catch (Exception ex)
			{
				throw new DKDatastoreAccessError(ex.toString());
			}
			finally
			{
				if (stmt != null) stmt.close();
				((DKDatastoreFed)_ds).returnConnection(allOK);
			}
		}
	
	/**
	 * Turns an SQLException into a DK exception according to DB type. Type 0: the four characters
	 * after the first SQL found at or after index 30 of the message are parsed as the code.
	 * Example: SQL0803N at that position gives 803, the duplicate-row value, and DKUsageError
	 * 2403; any other code gives DKDatastoreAccessError. Type 1: vendor error code -1 gives 2403,
	 * and others give DKDatastoreAccessError. Other types return without throwing.
	 */
	private void processSQLException(SQLException sqlA)
		throws DKException
	{
		// The stack trace also goes to standard error.
		sqlA.printStackTrace();
		if (_fedHandle.getDBType() == 0)
		{
			
			int len = 0;
			int sqlCode = 0;
			String errMsg = sqlA.getMessage();
			int pos = errMsg.indexOf("SQL", 30);
			if (pos != -1)
			{
				String tmp = errMsg.substring(pos + 3, pos + 7);
				
				try
				{
					// Digits that do not parse leave sqlCode at 0, which takes the
					// DKDatastoreAccessError branch.
					sqlCode = (new Integer(tmp)).intValue();
				}
				catch (NumberFormatException ex) {;
				}
			}
			if (sqlCode == 803)
			{
				throw new DKUsageError(
						DKMessageFed.getMessage(2403),
						2403,
						sqlCode
					);
			}
			else
			{
				throw new DKDatastoreAccessError(sqlA.getMessage(), sqlCode);
			}
			
		}
		else if (_fedHandle.getDBType() == 1)
		{
			
			int errCode = sqlA.getErrorCode();
			
			if (errCode ==  -1)
			{
				throw new DKUsageError(
						DKMessageFed.getMessage(2403),
						2403,
						errCode
					);
			}
			else
			{
				throw new DKDatastoreAccessError(sqlA.getMessage(), errCode);
			}
		}
	}
	/**
	 * Returns the current max(NLSID), or 0 for an empty table; the same result as getMaxNLSID.
	 */
	int createNLSID()
		throws DKException, Exception
	{
		String sql;
		int rc = 0;
		rc = getIntResult("select max(NLSID) from FANLSWORD");
		
		return rc;
	}
	/**
	 * Returns a SQL expression, not a number. The database computes the new id when the INSERT
	 * containing it runs.
	 */
	String makeNLSID()
	{
		String rc = null;
		
		getBuffer();
		rc = "1 + (select max(NLSID) from " + " FANLSWORD)";
		return rc;
	}
	int getMaxNLSID()
		throws DKException, Exception
	{
		String sql;
		int rc = 0;
		sql = "select max(NLSID) from ";
		rc = getIntResult(sql + " FANLSWORD");
		return rc;
	}
	/**
	 * Next id as max(column) + 1, read before the insert. Example: 41 gives 42, and an empty table
	 * gives 1.
	 */
	int createUniqueID(String table, String column) throws DKException, Exception {
		String sql;
		int rc = 0;
		sql = "select max(" + column + ") from ";
		rc = getIntResult(sql + " " + table);
		rc = rc + 1;
		return rc;
	}
	/**
	 * SQL-expression form of createUniqueID, evaluated inside whichever statement it is embedded
	 * in.
	 */
	String makeUniqueID(String table, String column)
	{
		String rc = null;
		
		rc = "1 + (select max(" + column + ") from " + " " + table + ")";
		return rc;
	}
	int getMaxID(String table, String column) throws DKException, Exception {
		String sql;
		int rc = 0;
		sql = "select max(" + column + ") from ";
		rc = getIntResult(sql + " " + table);
		return rc;
	}
	/**
	 * Wraps a value in single quotes for SQL text, so SRV1 becomes 'SRV1'. A null is returned as
	 * null, which StringBuffer.append and string concatenation write as null, the SQL NULL
	 * keyword. The value itself is passed through unchanged.
	 */
	String ms(String s)
	{
		if (s == null)
			return null;
		return "'" + s + "'";
	}
	/**
	 * Same quoting applied to a timestamp's toString form.
	 */
	String mt(DKTimestamp ts)
	{
		if (ts == null)
			return null;
		return "'" + ts + "'";
	}
	/**
	 * Throws DKException 2414 unless FASERVERTYPES has a row for the type name.
	 */
	void checkServerType(String datasttype) throws DKException, Exception {
		String sql;
		int count = 0;
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT count(*) From "); tmp.append(" ");
		tmp.append("FASERVERTYPES"); tmp.append(" where ");
		tmp.append("DATASTTYPE").append("=").append(ms(datasttype));
		sql = tmp.toString();
		releaseBuffer(tmp);
		if (getIntResult(sql) == 0)
			throw new DKException(DKMessageFed.getMessage(2414), 2414);
	}
	
	/**
	 * Maps a numeric server type to its DATASTTYPE name, with DKException 2414 when none exists.
	 */
	String convertServerType(int serverType) throws DKException, Exception {
		String sql;
		String type = null;
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT "); tmp.append("DATASTTYPE"); tmp.append(" From "); tmp.append(" ");
		tmp.append("FASERVERTYPES"); tmp.append(" where ");
		tmp.append("SERVERTYPE").append("=").append(serverType);
		sql = tmp.toString();
		releaseBuffer(tmp);
		type = getStringResult(sql);
		if (type == null)
			
			throw new DKException(DKMessageFed.getMessage(2414), 2414);
		return type;
	}
	
	/**
	 * Maps a type name to its SERVERTYPE. A missing row and a stored type of 0 both give 0, so
	 * both throw DKException 2414.
	 */
	int convertServerType(String datasttype) throws DKException, Exception {
		int rc = 0;
		String sql;
		datasttype = PSysAdminUtilFed.mq(datasttype);
		StringBuffer tmp = getBuffer();
		tmp.append("SELECT ");
		tmp.append("SERVERTYPE"); tmp.append(" From "); tmp.append(" ");
		tmp.append("FASERVERTYPES");
		tmp.append(" where ");
		tmp.append("DATASTTYPE").append("=").append(ms(datasttype));
		sql = tmp.toString();
		releaseBuffer(tmp);
		rc = getShortResult(sql);
		if (rc == 0)
			throw new DKException(
					DKMessageFed.getMessage(2414),
						2414
				);
		return rc;
	}
	
	/**
	 * Extracts an SQL code from an exception message by the same rule as processSQLException.
	 * Returns 0 when no SQL marker appears at or after index 30, or when the digits do not parse.
	 */
	int getSQLCode(DKException ex)
	{
		int len = 0;
		int sqlCode = 0;
		String errMsg = ex.getMessage();
		int pos = errMsg.indexOf("SQL", 30);
		if (pos != -1)
		{
			String str = errMsg.substring(pos + 3, pos + 7);
			
			try
			{
				sqlCode = (new Integer(str)).intValue();
			}
			catch (NumberFormatException numEx) {;
			}
		}
		return sqlCode;
	}
	/**
	 * Clears the datastore cache when caching is on, and empties _serverTable so the next
	 * getServer call reloads.
	 */
	private void clearCache() throws DKException, Exception {
		if (((DKDatastoreFed)_ds).isCached()) {
			((DKDatastoreFed)_ds).getCache().clearCache();
		}
		if ( _serverTable.size() > 0)
			_serverTable.clear();
	}
	/**
	 * Returns column 1 of the first row as a string, or null when there is no row.
	 * convertServerType and getServerType(int) rely on that null.
	 */
	private String getStringResult(String sql) throws DKException, Exception {
		Statement stmt = null;
		ResultSet rs = null;
		String rc = null;
		boolean allOK = false;
		Connection con = ((DKDatastoreFed)_ds).getConnection();
		
		try
		{
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next())
			{
				rc = rs.getString(1);
			}
			allOK = true;
		}
		catch (Exception ex)
		{
			_logger.error(PDKLogUtil.format_msg_exception(ex));
			throw ex;
		}
		finally
		{
			PUtilFed.closeAll(_ds, con, rs, stmt, allOK);
		}
		return rc;
	}
	
	// option 58 selects string values (0) or Java typed values (1)
	private Object getData (ResultSet rset, int type, int i)
		throws DKException, Exception, SQLException {
		// The column index i is zero-based and read at i + 1. For the types that branch on option
		// 58, any value other than 0 or 1 leaves the result null. Types without such a branch
		// return getString. Example: an INTEGER column holding 7 gives "7" with option 0 and
		// Integer 7 with option 1.
		Object rc = null;
		int optionValue = ((Integer) _ds.getOption(58)).intValue();
		switch(type) {
		case Types.TINYINT:
			rc = rset.getString(i+1);
			break;
		case Types.SMALLINT:
			if (optionValue == 0)
			{
			rc = rset.getString(i+1);
			}
			else if (optionValue == 1)
			{
			rc = new Short(rset.getShort(i+1));
			}
			break;
		case Types.INTEGER:
			if (optionValue == 0)
			{
			rc = rset.getString(i+1);
			}
			else if (optionValue == 1)
			{
			rc = new Integer(rset.getInt(i+1));
			}
			break;
		case Types.BIGINT:
			rc = rset.getString(i+1);
			break;
		case Types.FLOAT:
			if (optionValue == 0)
			{
			rc = rset.getString(i+1);
			}
			else if (optionValue == 1)
			{
			rc = new Double(rset.getDouble(i+1));
			}
			break;
		case Types.DECIMAL:
		case Types.NUMERIC:
			rc = rset.getString(i+1);
			break;
		case Types.REAL:
			rc = rset.getString(i+1);
			break;
		case Types.DOUBLE:
			if (optionValue == 0)
			{
			rc = rset.getString(i+1);
			}
			else if (optionValue == 1)
			{
			rc = new Double(rset.getDouble(i+1));
			}
			break;
		case Types.CHAR:
			rc = rset.getString(i+1);
			break;
		case Types.VARCHAR:
			rc = rset.getString(i+1);
			break;
		// LONGVARCHAR yields a string only with option 0; with option 1 the result is null.
		case Types.LONGVARCHAR:
			if (optionValue == 0)
			{
			rc = rset.getString(i+1);
			}
			break;
		case Types.DATE:
			if (optionValue == 0)
			{
				rc = rset.getString(i+1);
			}
			else if (optionValue == 1)
			{
				rc = rset.getDate(i+1);
			}
			break;
		case Types.TIME:
			if (optionValue == 0)
			{
				rc = rset.getString(i+1);
			}
			else if (optionValue == 1)
			{
				rc = rset.getTime(i+1);
			}
			break;
		case Types.TIMESTAMP:
			if (optionValue == 0)
			{
				rc = rset.getString(i+1);
			}
			else if (optionValue == 1)
			{
				rc = rset.getTimestamp(i+1);
			}
			break;
		default:
			rc = rset.getString(i+1);
			break;
		}
		return rc;
	}
	
	
	/* private Variables
	--------------------*/
	private dkDatastore _ds = null;
	private String _extName = "PDSAdminImpFed";
	/**
	 * Holds the same value that processSQLException compares the parsed SQL code against.
	 */
	static final int SQL_DUPLICATE_ROW = 803;
	private String _defLanguage = "ENU";
	private String _userName = "";
	private boolean fCallByCS = false;  
	private boolean fCallByClient = false;
	private boolean eipContainerExists = false;
	private boolean eipCategoryExists = false;
	private boolean eipProgramExists = false;
	private boolean DEBUG1 = false;  
	/**
	 * Cache from server name to DKServerMapDefFed, filled by getServer only while the datastore is
	 * cached.
	 */
	private Hashtable _serverTable = new Hashtable();
	/**
	 * Cached server-name list, set by listServers while caching is on and updated by addServer and
	 * removeServer.
	 */
	private Vector _vServerList = null;
	/**
	 * _saveInvResult, invCon, selectInvStmt and invResult are the cursor state for the paged
	 * listInventory. The connection, statement and result set stay open between pages until the
	 * last page or a -1 call.
	 */
	private ResultSet _saveInvResult = null;
	private int invCount = 0;
	private java.sql.Connection invCon = null;
	private java.sql.Statement selectInvStmt = null;
	private java.sql.ResultSet invResult = null;
	private int nativeServerCount = 0;
	/**
	 * Same cursor state for the paged listServerEntityNames.
	 */
	private java.sql.Connection nativeServerCon = null;
	private java.sql.Statement selectNativeServerStmt = null;
	private java.sql.ResultSet nativeServerResult = null;
	private ResultSet _saveNativeServerResult = null;
	/**
	 * Set by both paged listings. True means the last call stopped at its page size.
	 */
	private boolean _more = false;
	
	/* logging
	----------*/
	static Class pdsImpFedClass = classForName("com.ibm.mm.sdk.server.PDSImpFed");
	/**
	 * The logger is named after the PDSImpFed class, so log lines from this class appear under
	 * that name.
	 */
	private	static dkLog _logger = DKLogAccessor.getInstance(pdsImpFedClass.getName());
	/**
	 * Turns a missing class into NoClassDefFoundError, so the failure surfaces during static
	 * initialization of this class.
	 */
	static Class classForName(String name) {
		try{
			return Class.forName(name);
		}
		catch( ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		}
	private boolean _loggerDebug = false;
	private boolean _loggerError = false;
	private boolean _loggerEntryExit = false;
	private PConnectHandleICM _fedHandle = null;
	/**
	 * Checked by remoteCommit and remoteRollback before they hand a connection back.
	 */
	private java.sql.Connection _con = null;
}
