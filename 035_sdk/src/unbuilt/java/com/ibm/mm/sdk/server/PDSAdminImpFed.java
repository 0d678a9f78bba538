/*
 * Administers the catalog tables of a federated datastore by running SQL on the JDBC datastore
 * behind it. It covers server maps and server types, the attribute inventory in FAINVENTORY, the
 * text index inventory, server associations for multi-server search, the FALOG log, and the
 * control and system flag words. Most methods build SQL text in pooled StringBuffers, run it
 * through execSQL, which rolls back on any failure and maps SQL code 803 to error 2403, and commit
 * at once; getOneRow returns a query's last row. Two paged listings keep an open JDBC result set
 * in fields between calls, and the inventory refresh builds an in-memory map of a server's
 * reported attributes, then compares it with the stored rows to add, update or delete. Bulk
 * inventory inserts take their keys from invId, which lockInventoryForUpdate or getMaxInventoryId
 * must load first and unlockInventory commits and resets, and every method that changes servers or
 * server types clears the server caches.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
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
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PDSAdminImpFed implements PDSAdminFed, DKConstantFed, DKMessageIdFed {

	private static final String copyright =
		"Acme Enterprise Information Portal for Multiplatforms V8.1 \n" +
		"(program number 5724-B43)\n" +
		"(C) Copyright Acme Corp. 1998, 2002\n" +
		"Licensed Materials - Property of Acme\n" +
		"All Rights Reserved\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Acme Corporation";

  /**
   * Order matters here: _dsJDBC must be set before getControlFlag runs, because its query goes
   * through getOneRow and execSQL, which use _dsJDBC, and initLanguage sets _defLanguage before
   * any query reads it. The datastore passed in is used three ways: its connection handle is the
   * JDBC datastore that all SQL goes to, the datastore itself is kept for caching and ACL lookups,
   * and its "DSFED" handle supplies the connection handle whose system flags and platform code
   * other methods read.
   */
  public PDSAdminImpFed(dkDatastore dsp) 
    throws Exception
  {
    super();
	  // saving the connection handle 
    _dsJDBC = (dkDatastore) dsp.connection().handle();
    _ds = (DKDatastoreFed) dsp;
    initLanguage(null);
    getControlFlag();

    _fedHandle = (PConnectHandleICM)dsp.handle("DSFED").handle();
  }

  public String getName() 
    throws Exception
  {
    return _extName;
  }

  public void setName(String name) 
    throws Exception
  {
    _extName = name;
  }

  public void setUserName(String name) 
    throws Exception
  {
    _userName = name;
  }


  public String getUserName() 
    throws Exception
  {
    return _userName;
  }

  /**
   * Reads CONTROL from FAOPTIONS through getOneRow, so if the table holds several rows the last
   * one returned wins, and with no row at all the result is 0. The value is cast to Integer, so
   * the column must come back as that type.
   */
  public int getControlFlag()
    throws DKException, Exception {
    int flag = 0;
    Object rowObj[] = null;
    rowObj = getOneRow("SELECT CONTROL From  FAOPTIONS");
    if (rowObj != null)
      flag = ((Integer)rowObj[0]).intValue();
    return flag;
  }

  /**
   * Writes the flag into every FAOPTIONS row, since the UPDATE has no WHERE clause, and commits at
   * once. If the statement fails, execSQL rolls back and rethrows, so the commit is never reached.
   */
  public void updateControlFlag(int flag)
    throws DKException, Exception {
    execSQL("update  faoptions set control = " + flag);
    commit();
  }

  /* 
     Checks whether the admin domains bit, value 0x10, is set in the
     system flags of the federated connection handle.
  */

  public boolean isAdminDomainsAvailable() throws DKException, Exception 
  {
    // The test reads the flags held on the federated connection handle, not the ICMSTSYSCONTROL
    // table that setAdminDomainsAvailable writes.
    if ((_fedHandle.systemFlags() & 0x10) != 0)
      return true;
    return false;
  }

  /* 
     Sets the bit, value 0x10, in ICMSTSYSCONTROL.SYSTEMFLAG to indicate
     that Admin Domains are available, unless it is already set.
  */
  
  public void setAdminDomainsAvailable() throws DKException, Exception 
  {
    int systemFlag = 0;
    Object rowObj[] = null;

    // SYSTEMFLAG is read as a Short. With no row the flag stays 0, and the bit is then treated as
    // unset.
    rowObj = getOneRow("SELECT SYSTEMFLAG FROM ICMSTSYSCONTROL"); 
    if (rowObj != null)
      systemFlag = (((Short)rowObj[0]).shortValue());
    
    // Adding 16 only when bit 0x10 is clear has the same effect as setting that bit, so the other
    // bits keep their values. A flag of 5 becomes 21 (0x15), while a flag of 21 is left alone and
    // no UPDATE or commit runs. The UPDATE has no WHERE clause, so every row gets the new value.
    if ((systemFlag & 0x10) == 0) {
      systemFlag += 16;
      execSQL("UPDATE ICMSTSYSCONTROL SET SYSTEMFLAG = " + systemFlag);
      commit();
    }
  }


  /*  
   * Lists the entity names recorded in the inventory for the given server,
   * or the text index names for server types other than 1 and 5.
   */

  public Vector listServerEntityNames(String dsName, short type)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    Vector vEntity = new Vector();


	// The quoted server name goes into a scalar subquery rather than a separate lookup. An unknown
	// server therefore yields no rows and an empty Vector, not an error.
	String sServer = ms(PSysAdminUtilFed.mq(dsName));
	StringBuffer serverBuff = getBuffer().append("(SELECT SERVERID from  FASERVERS where SERVERNAME= " + sServer + ")");
	String serverID = serverBuff.toString();

  // Types 1 and 5 take the attribute inventory branch below. Every other type lists the distinct
  // text index names recorded for the server in the default language, found through
  // FATEXTINVENTORY and its FATEXTINVENTORYNLS rows.
  if (type != 1 && type != 5) {

	    StringBuffer tQuery = getBuffer().append("(SELECT TINVID from  FATEXTINVENTORY where TSRVID = " + serverID + ")");
	    String tinvID = tQuery.toString();
	    StringBuffer iQuery = getBuffer().append("SELECT DISTINCT INDEXNAME from  FATEXTINVENTORYNLS where TINVID in " +
		  tinvID + " and LANGCODE = '" + _defLanguage + "'");
	    String indexQuery = iQuery.toString();

	    // toString copies each buffer's text before the buffer is released. Handing the buffers
	    // back to the pool here therefore cannot change the query string about to run.
	    releaseBuffer(iQuery);
	    releaseBuffer(tQuery);
	    releaseBuffer(serverBuff);
	    dkResultSetCursor cursor = execSQL(indexQuery);

	    DKDDOBase ddo = null;
	    // execSQL may return null, and then the empty Vector is returned. Otherwise the cursor is
	    // walked until it is no longer valid, column 1 of each row is added, and the cursor is
	    // destroyed.
	    if (cursor != null) {
	      while (cursor.isValid()) {
		ddo = (DKDDOBase)cursor.fetchNext();
		if ((ddo != null)) {	
		  vEntity.addElement((String)ddo.getData((short) 1));
		}
	      }
	      cursor.destroy();
	    }
	    return vEntity;
  }
  else {

	// The server subquery is rebuilt inline here instead of reusing serverID. DISTINCT keeps each
	// entity name once, even though FAINVENTORY holds one row per attribute.
	StringBuffer iQuery = getBuffer().append("SELECT DISTINCT ENTITYNAME from  FAINVENTORY where SERVERID = " +
	   "(SELECT SERVERID from  FASERVERS where SERVERNAME= " + sServer + ")");
	String sql = iQuery.toString();

	releaseBuffer(iQuery);
	releaseBuffer(serverBuff);
	dkResultSetCursor cursor = execSQL(sql);
	
	DKDDOBase ddo = null;
	int inc = 0;
	if (cursor != null) {
	  while (cursor.isValid()) {
	    inc++;
	    ddo = (DKDDOBase)cursor.fetchNext();
	    if ((ddo != null)) {	
	      vEntity.addElement((String)ddo.getData((short) 1));
	    }
	  }
		
	  cursor.destroy();
	}
	
	return vEntity;
  }

  }


  /**
   * Paged variant that keeps a JDBC result set open across calls in invCon, selectInvStmt,
   * invResult and _saveInvResult. listInventory(int, boolean) uses the same fields, so only one
   * paged listing of either kind can be in progress at a time. Call with fnew true to start, then
   * with fnew false while isMoreData is true; maxCount -1 abandons the listing. With 25 names and
   * maxCount 10, three calls return 10, 10 and 5 names, and isMoreData reads true, true, then
   * false.
   */
  public Vector listServerEntityNames(String dsName, short type, int maxCount, boolean fnew)
    throws DKException, Exception
  {

    long totalrows = 0;
    long entityrows = 0;
    Vector vEntity = new Vector();

	// maxCount -1 cancels an open listing. The result set and statement are closed, the connection
	// is rolled back to end the read, and null is returned instead of a Vector.
	if (maxCount == -1)
	{
		if (invResult != null)
			invResult.close();
		if (selectInvStmt != null)
			selectInvStmt.close();
		if (invCon != null)
			invCon.rollback();
		return null;
	}

	// A new listing first closes any result set and statement still open from an earlier one. The
	// query then follows the same type split as the two-argument overload.
	if (fnew) {
		if (invResult != null)
			invResult.close();
		if (selectInvStmt != null)
			selectInvStmt.close();
		String sServer = ms(PSysAdminUtilFed.mq(dsName));

		StringBuffer serverBuff = getBuffer().append("(SELECT SERVERID from  FASERVERS where SERVERNAME= " + sServer + ")");
		String serverID = serverBuff.toString();
		
		String sql = null;
		if (type != 1 && type != 5) {
			
			StringBuffer tQuery = getBuffer().append("(SELECT TINVID from FATEXTINVENTORY where TSRVID = " + serverID + ")");
			String tinvID = tQuery.toString();
			StringBuffer iQuery = getBuffer().append("SELECT DISTINCT INDEXNAME from FATEXTINVENTORYNLS where TINVID in " +
				tinvID + " and LANGCODE = '" + _defLanguage + "'");
			sql = iQuery.toString();
			
			releaseBuffer(iQuery);
			releaseBuffer(tQuery);
			releaseBuffer(serverBuff);
		}
		else {

		StringBuffer iQuery = getBuffer().append("SELECT DISTINCT ENTITYNAME from  FAINVENTORY where SERVERID = " +
		   "(SELECT SERVERID from  FASERVERS where SERVERNAME= " + sServer + ")");
		sql = iQuery.toString();

		releaseBuffer(iQuery);
		releaseBuffer(serverBuff);

		}
		
		// The statement is created on the raw connection of the JDBC datastore instead of going
		// through execSQL. This lets the result set stay open between calls, but a failure here
		// gets no rollback from execSQL.
		invCon = (Connection)_dsJDBC.connection().handle();
		selectInvStmt = invCon.createStatement();

		invResult = selectInvStmt.executeQuery(sql);

	}
	else
		invResult = _saveInvResult;
	int inc = 0;

	// inc is compared only after it is incremented, so it is never 0 at the check. maxCount 0, or
	// any other value below 1 except -1, therefore returns every remaining row in one page. When a
	// page fills, the result set is saved and returned still open.
	while (invResult.next()) {
		vEntity.addElement(invResult.getString(1));
		inc++;
		if (inc == maxCount) {
			_saveInvResult = invResult;
			setMoreData(true);
			return vEntity;
		}
	}
	// Reaching the end clears the more-data flag, closes the result set and statement, and commits
	// to end the read transaction. If the rows run out exactly at a page boundary, the call that
	// filled the page still reports more data, and the next call returns an empty page with the
	// flag cleared.
	setMoreData(false);
	if (invResult != null)
		invResult.close();
	if (selectInvStmt != null)
		selectInvStmt.close();
	if (invCon != null)
		invCon.commit();

	return vEntity;

	}

  private void setMoreData(boolean fMore)
  {
	_more = fMore;
  }




  /**
   * Reports whether the last paged call of listServerEntityNames or listInventory stopped because
   * it filled maxCount rather than because the rows ran out.
   */
  public boolean isMoreData()
  {
	return _more;
  }


  /**
   * Paged form of listInventory that shares its open-cursor fields and call order with the paged
   * listServerEntityNames. fnew true starts a listing and fnew false continues from the saved
   * result set. maxCount -1 closes everything, rolls back and returns null.
   */
  public dkCollection listInventory(int maxCount, boolean fnew)
    throws DKException, Exception
  {
    long totalrows = 0;
    long entityrows = 0;
    DKSequentialCollection coll = new DKSequentialCollection();
    DKAttrInventoryDefFed invObj = null;
    int inc = 0;

	if (maxCount == -1)
	{
		if (invResult != null)
			invResult.close();
		if (selectInvStmt != null)
			selectInvStmt.close();
		if (invCon != null)
			invCon.rollback();
		return null;
	}

	// The join with FASERVERS makes the server name the thirteenth column, after the twelve
	// FAINVENTORY columns. Ordering by server, entity and attribute keeps the pages in a stable
	// sequence from one call to the next.
	if (fnew) {
		StringBuffer query = getBuffer().append("SELECT ");
		query.append( "A" );
		query.append( ".*," );
		query.append( "SERVERNAME" );
		query.append( " from  " );
		query.append( "FAINVENTORY" );
		query.append( " A,  " );
		query.append( "FASERVERS" );
		query.append( " B where " );
		query.append( "A." );
		query.append( "SERVERID" );
		query.append( "= B." );
		query.append( "SERVERID" );
		query.append( " order by " );
		query.append( "SERVERNAME" );
		query.append( ", " );
		query.append( "ENTITYNAME" );
		query.append( ", " );
		query.append( "ATTRNAME" );
		query.append( " asc" );

		String sql = query.toString();
		releaseBuffer(query);
		invCon = (Connection)_dsJDBC.connection().handle();
		selectInvStmt = invCon.createStatement();

		invResult = selectInvStmt.executeQuery(sql);
	}
	else
		invResult = _saveInvResult;


	// Columns are read by position, which assumes FAINVENTORY's order: inventory id, server id,
	// type, scale, precision, status, min, max, control, size, entity name, attribute name. The
	// INSERT statements further down bind values in this same order.
	while (invResult.next()) {
		invObj = new DKAttrInventoryDefFed();
		invObj.setInventoryID(invResult.getInt(1));
		invObj.setServerID(invResult.getInt(2));
		invObj.setType(invResult.getShort(3));
		invObj.setScale(invResult.getInt(4));
		invObj.setPrecision(invResult.getInt(5));
		invObj.setStatus(invResult.getShort(6));
		invObj.setMin(invResult.getInt(7));
		invObj.setMax(invResult.getInt(8));
		invObj.setControl(invResult.getShort(9));
		invObj.setSize(invResult.getInt(10));
		invObj.setEntityName(invResult.getString(11));
		invObj.setName(invResult.getString(12));
		invObj.setServerName(invResult.getString(13));
		coll.addElement(invObj);

		inc++;
		// When the page fills, the open result set is saved so the next call with fnew false
		// resumes at the following row.
		if (inc == maxCount) {
		_saveInvResult = invResult;
		setMoreData(true);
		return coll;
		}

	}
	// At the end of the data the flag is cleared, the result set and statement are closed, and the
	// read is committed.
	setMoreData(false);
	if (invResult != null)
		invResult.close();
	if (selectInvStmt != null)
		selectInvStmt.close();
	if (invCon != null)
		invCon.commit();
	return coll;

	}



  /**
   * Unpaged listing of the whole attribute inventory through execSQL, one DKAttrInventoryDefFed
   * per row, sorted by server, entity and attribute name. The rows arrive as DKDDOBase objects
   * with 1-based data items typed as Integer, Short or String. Each cast below must match the type
   * the column comes back as.
   */
  public dkCollection listInventory()
    throws DKException, Exception
  {
    Object rowObj[] = null;
    DKSequentialCollection coll = new DKSequentialCollection();
    StringBuffer query = getBuffer().append("SELECT ");
    query.append( "A" );
    query.append( ".*," );
    query.append( "SERVERNAME" );
    query.append( " from  " );
    query.append( "FAINVENTORY" );
    query.append( " A,  " );
    query.append( "FASERVERS" );
    query.append( " B where " );
    query.append( "A." );
    query.append( "SERVERID" );
    query.append( "= B." );
    query.append( "SERVERID" );
    query.append( " order by " );
    query.append( "SERVERNAME" );
    query.append( ", " );
    query.append( "ENTITYNAME" );
    query.append( ", " );
    query.append( "ATTRNAME" );
    query.append( " asc" );

    String sql = query.toString();
    releaseBuffer(query);

    dkResultSetCursor cursor = execSQL(sql);

    DKDDOBase ddo = null;
    DKAttrInventoryDefFed invDef;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  invDef = new DKAttrInventoryDefFed();
	  invDef.setInventoryID(((Integer)ddo.getData((short) 1)).intValue());
	  invDef.setServerID(((Integer)ddo.getData((short) 2)).intValue());
	  invDef.setType(((Short)ddo.getData((short) 3)).shortValue());
	  invDef.setScale(((Integer)ddo.getData((short) 4)).intValue());
	  invDef.setPrecision(((Integer)ddo.getData((short) 5)).intValue());
	  invDef.setStatus(((Short)ddo.getData((short) 6)).shortValue());
	  invDef.setMin(((Integer)ddo.getData((short) 7)).intValue());
	  invDef.setMax(((Integer)ddo.getData((short) 8)).intValue());
	  invDef.setControl(((Short)ddo.getData((short) 9)).shortValue());
	  invDef.setSize(((Integer)ddo.getData((short) 10)).intValue());
	  invDef.setEntityName((String)ddo.getData((short) 11));
	  invDef.setName((String)ddo.getData((short) 12));
	  invDef.setServerName((String)ddo.getData((short) 13));
	  coll.addElement(invDef);
	}
      }
      cursor.destroy();
    }
    return coll;
  }


  /**
   * Lists the inventory rows of one server. Only FAINVENTORY columns are selected, so the server
   * name on each result comes from the argument rather than from a thirteenth column. An unknown
   * server yields an empty collection.
   */
  public dkCollection listInventory(String serverName)
    throws DKException, Exception
  {
    Object rowObj[] = null;

    DKSequentialCollection coll = new DKSequentialCollection();
    String srv = serverName;
    String sServerName = ms(PSysAdminUtilFed.mq(serverName));


	StringBuffer iQuery = getBuffer();
	StringBuffer serverBuff = getBuffer().append("(SELECT SERVERID from  FASERVERS where SERVERNAME= " + sServerName + ")");
	String serverQuery = serverBuff.toString();

	// The server subquery is joined with IN, so the statement stays valid whether the name matches
	// no FASERVERS row, one row or several.
	iQuery.append("SELECT * from FAINVENTORY where FAINVENTORY.SERVERID in " + serverQuery);
	String sql = iQuery.toString();
	releaseBuffer(iQuery);
	releaseBuffer(serverBuff);

	dkResultSetCursor cursor = execSQL(sql);

	DKDDOBase ddo = null;
	if (cursor != null) {
		while (cursor.isValid()) {
			ddo = (DKDDOBase)cursor.fetchNext();
			if ((ddo != null)) {	
				DKAttrInventoryDefFed invDef = new DKAttrInventoryDefFed();
				invDef.setInventoryID(((Integer)ddo.getData((short) 1)).intValue());
				invDef.setServerID(((Integer)ddo.getData((short) 2)).intValue());
				invDef.setType(((Short)ddo.getData((short) 3)).shortValue());
				invDef.setScale(((Integer)ddo.getData((short) 4)).intValue());
				invDef.setPrecision(((Integer)ddo.getData((short) 5)).intValue());
				invDef.setStatus(((Short)ddo.getData((short) 6)).shortValue());
				invDef.setMin(((Integer)ddo.getData((short) 7)).intValue());
				invDef.setMax(((Integer)ddo.getData((short) 8)).intValue());
				invDef.setControl(((Short)ddo.getData((short) 9)).shortValue());
				invDef.setSize(((Integer)ddo.getData((short) 10)).intValue());
				invDef.setEntityName((String)ddo.getData((short) 11));
				invDef.setName((String)ddo.getData((short) 12));
				invDef.setServerName(srv);
				coll.addElement(invDef);

			}
		}
		cursor.destroy();
	}
	return coll;
  }

  
  /**
   * Lists the attribute rows of one entity of one server. The entity and server names on the
   * results are taken from the arguments, not read from the rows.
   */
  public dkCollection listInventory(String serverName, String entityName)
    throws DKException, Exception
  {
    String serverid = null;
    Object rowObj[] = null;
    DKSequentialCollection coll = new DKSequentialCollection();
	String srv = serverName;
	String ent = entityName;

	String sServer = ms(PSysAdminUtilFed.mq(serverName));
	String sEntity = ms(PSysAdminUtilFed.mq(entityName));

	// This lookup uses = with the subquery, so the server name must match at most one FASERVERS
	// row. A subquery that returns two rows makes the statement fail, and execSQL then rolls back.
	StringBuffer serverQuery = getBuffer().append("(SELECT B.SERVERID from  FASERVERS B where B.SERVERNAME= " + sServer + ")");

	StringBuffer iQuery = getBuffer().append("SELECT ");
	iQuery.append( "A.* from " );
	iQuery.append( "FAINVENTORY" );
	iQuery.append( " A where A.SERVERID = " );
	iQuery.append( serverQuery );
	iQuery.append( " and A." );
	iQuery.append( "ENTITYNAME" );
	iQuery.append( " =" );
	iQuery.append( sEntity );

	
	String sql = iQuery.toString();	

	releaseBuffer(serverQuery);
	releaseBuffer(iQuery);

	dkResultSetCursor cursor = execSQL(sql);

	DKDDOBase ddo = null;
	if (cursor != null) {
		while (cursor.isValid()) {
			ddo = (DKDDOBase)cursor.fetchNext();
			if ((ddo != null)) {	
					DKAttrInventoryDefFed invDef = new DKAttrInventoryDefFed();
					invDef.setInventoryID(((Integer)ddo.getData((short) 1)).intValue());
					invDef.setServerID(((Integer)ddo.getData((short) 2)).intValue());
					invDef.setType(((Short)ddo.getData((short) 3)).shortValue());
					invDef.setScale(((Integer)ddo.getData((short) 4)).intValue());
					invDef.setPrecision(((Integer)ddo.getData((short) 5)).intValue());
					invDef.setStatus(((Short)ddo.getData((short) 6)).shortValue());
					invDef.setMin(((Integer)ddo.getData((short) 7)).intValue());
					invDef.setMax(((Integer)ddo.getData((short) 8)).intValue());
					invDef.setControl(((Short)ddo.getData((short) 9)).shortValue());
					invDef.setSize(((Integer)ddo.getData((short) 10)).intValue());
					invDef.setName((String)ddo.getData((short) 12));
					invDef.setEntityName(ent);
					invDef.setServerName(srv);
					coll.addElement(invDef);
			}
		}
		cursor.destroy();
	}

	return coll;
  }



  /**
   * Deletes every inventory row of the named server and commits. With no matching server the
   * DELETE removes nothing and the commit still runs.
   */
  public void removeInventory(String serverName)
    throws DKException, Exception
  {
    String serverID = null;
    String sServerName = ms(PSysAdminUtilFed.mq(serverName));
    StringBuffer serverQuery = getBuffer().append("(SELECT SERVERID from  FASERVERS where SERVERNAME =" + sServerName + ")");
    serverID = serverQuery.toString();

    StringBuffer iQuery = getBuffer().append("DELETE FROM  FAINVENTORY where SERVERID in " + serverID);
    String sql = iQuery.toString();	

    releaseBuffer(serverQuery);
    releaseBuffer(iQuery);

    execSQL(sql);
    commit();
  }

  /**
   * Empties FAINVENTORY for all servers in one statement and commits; the text inventory tables
   * are not touched.
   */
  public void removeAllInventory()
    throws DKException, Exception
  {
    execSQL("DELETE FROM  FAINVENTORY");
    commit();
  }


  /**
   * Deletes every attribute row of one entity of the named server, then commits.
   */
  public void removeInventory(String serverName, String entityName)
    throws DKException, Exception
  {
    String serverid = null;
    String sServer = ms(PSysAdminUtilFed.mq(serverName));
    String sEntity = ms(PSysAdminUtilFed.mq(entityName));

    StringBuffer serverQuery = getBuffer();
    StringBuffer iQuery = getBuffer();
    serverQuery.append("(SELECT SERVERID from  FASERVERS where SERVERNAME =" + sServer + ")");
    serverid = serverQuery.toString();

    iQuery.append("DELETE FROM  FAINVENTORY where SERVERID in " + serverid + " and ENTITYNAME =" + sEntity);
    String sql = iQuery.toString();	

    releaseBuffer(iQuery);
    releaseBuffer(serverQuery);

    execSQL(sql);
    commit();
  }

  /**
   * Deletes a single attribute row and commits. updateExistInventory calls this once for each
   * stored attribute the server no longer reports, so each deletion is its own transaction.
   */
  public void removeInventory(String serverName, String entityName, String attrName)
    throws DKException, Exception
  {
    String serverid = null;
    String  sServer = ms(PSysAdminUtilFed.mq(serverName));
    String  sEntity = ms(PSysAdminUtilFed.mq(entityName));
    String  sAttr = ms(PSysAdminUtilFed.mq(attrName));

    StringBuffer iQuery = getBuffer();
    StringBuffer serverQuery = getBuffer();
    serverQuery.append("(SELECT SERVERID from FASERVERS where SERVERNAME = " + sServer + ")");
    serverid = serverQuery.toString();
    
    iQuery.append("DELETE FROM  FAINVENTORY where SERVERID in " + serverid + " and ENTITYNAME = " + sEntity +
		    " and ATTRNAME = " + sAttr);
    String sql = iQuery.toString();	

    releaseBuffer(iQuery);
    releaseBuffer(serverQuery);

    execSQL(sql);
    commit();
  }

  /**
   * Returns the inventory row for one server, entity and attribute, or null if none matches. If
   * several rows match, each replaces invDef in turn and the last one returned is kept. The names
   * on the result come from the arguments, not from the row.
   */
  public DKAttrInventoryDefFed getInventory(String serverName, String entityName, String attrName)
    throws DKException, Exception
  {
    String serverid = null;
    Object rowObj[] = null;
    String srv = serverName;
    String ent = entityName;
    String at = attrName;

    DKAttrInventoryDefFed invDef = null;

    String  sServer = ms(PSysAdminUtilFed.mq(serverName));
    String  sEntity = ms(PSysAdminUtilFed.mq(entityName));
    String  sAttr = ms(PSysAdminUtilFed.mq(attrName));

    StringBuffer iQuery = getBuffer();
    StringBuffer serverQuery = getBuffer();
    serverQuery.append("(SELECT SERVERID from  FASERVERS where SERVERNAME = " + sServer + ")");
    serverid = serverQuery.toString();

    iQuery.append("SELECT * FROM  FAINVENTORY where SERVERID in " + serverid + " and   ENTITYNAME =" + sEntity +
		    " and ATTRNAME =" + sAttr);
    String sql = iQuery.toString();	
    releaseBuffer(iQuery);
    releaseBuffer(serverQuery);

    dkResultSetCursor cursor = execSQL(sql);

    DKDDOBase ddo = null;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  invDef = new DKAttrInventoryDefFed();
	  invDef.setInventoryID(((Integer)ddo.getData((short) 1)).intValue());
	  invDef.setServerID(((Integer)ddo.getData((short) 2)).intValue());
	  invDef.setType(((Short)ddo.getData((short) 3)).shortValue());
	  invDef.setScale(((Integer)ddo.getData((short) 4)).intValue());
	  invDef.setPrecision(((Integer)ddo.getData((short) 5)).intValue());
	  invDef.setStatus(((Short)ddo.getData((short) 6)).shortValue());
	  invDef.setMin(((Integer)ddo.getData((short) 7)).intValue());
	  invDef.setMax(((Integer)ddo.getData((short) 8)).intValue());
	  invDef.setControl(((Short)ddo.getData((short) 9)).shortValue());
	  invDef.setSize(((Integer)ddo.getData((short) 10)).intValue());
	  invDef.setEntityName(ent);
	  invDef.setName(at);
	  invDef.setServerName(srv);
	}
      }
      cursor.destroy();
    }
    return invDef;
  }


//***************************************************************
// OPTIMIZED SERVER INVENTORY ROUTINES
//**************************************************************

	private boolean isLocked = false;
	/**
	 * Running inventory key for the prepared-statement inserts in addInventory(dkCollection, ...).
	 * lockInventoryForUpdate or getMaxInventoryId load it from max(INVID), and unlockInventory
	 * resets it to 0. processExistInventory also advances it, but the rows it marks for adding
	 * later get their keys from createUniqueID instead.
	 */
	private int invId = 0;


	/**
	 * Finds the datastore type string for a server id by joining FASERVERS to FASERVERTYPES on the
	 * type code. With no match the result is the empty string, and with several matches the last
	 * row wins. Callers compare the result with "ICM" to choose between qualified and plain
	 * attribute names.
	 */
	private String getServerType(int id)
	throws Exception
	{
		String type = "";
		Object rowObj[] = null;
		String sql = new StringBuffer().append("SELECT A.DATASTTYPE FROM FASERVERTYPES A, FASERVERS B WHERE B.SERVERID = ")
			.append(id).toString();
		dkResultSetCursor cursor = execSQL(new StringBuffer().append(sql).append(" and B.TYPE = A.SERVERTYPE").toString());
		DKDDOBase ddo = null;
		if (cursor != null)
		{
			while (cursor.isValid())
			{
				ddo = (DKDDOBase) cursor.fetchNext();
				if ((ddo != null))
				{
					type = (String) ddo.getData((short) 1);
				}
			}
		}
		cursor.destroy();
		return type;
	}

/**
* Returns true if the server already has entries in the FAINVENTORY table
*/
	

	public boolean retrieveInventory(int serverID)
	throws DKException, Exception
	{
		int count = 0;
		long currTime1 = System.currentTimeMillis();
		StringBuffer iQuery = getBuffer().append("SELECT 1 from ");
		iQuery.append("FAINVENTORY");
		iQuery.append(" where ");
		iQuery.append("FAINVENTORY");
		iQuery.append(".");
		iQuery.append("SERVERID");
		iQuery.append(" = ");
		iQuery.append(serverID);
		String sql = iQuery.toString();
		boolean fFound = false;

		Connection conn = ( Connection )_dsJDBC.connection().handle();
		Statement stmt = conn.createStatement();

		// Only the first row is checked: any FAINVENTORY row with this server id makes the answer
		// true. That answer makes addInventory(Hashtable, ...) compare against the stored rows
		// instead of inserting every attribute afresh.
		ResultSet rs = stmt.executeQuery(sql);
		if (rs.next())
			fFound = true;
	
		// The result set and statement are closed and the connection committed before returning,
		// so this plain JDBC read leaves no transaction open.
		rs.close();
		stmt.close();
		conn.commit();
		return fFound;
	}


	/**
	* Collects a list of attributes in the FAINVENTORY table so they can be compared to the attributes already coming from the
	* server.  This function is only called if the retrieveInventory returns true.  So the serverInventory is built in memory
	* to see if a row needs to be added , updated or left untouched in the FAINVENTORY table. 
	*
	*/

	public void retrieveInventory(String serverName)
		throws DKException, Exception
	{
		// Reads every stored FAINVENTORY row of the server and classifies it against
		// serverInventory, which processExistInventory must have filled first. Each row is keyed
		// by the server name argument, entity and attribute joined with semicolons. A key present
		// in the map is marked ignore when type, scale, control, max, precision and min all match,
		// and update otherwise. A key absent from the map goes into deleteInventory, and map
		// entries that no row matches keep their add marking.
		int count = 0;
		int count1 = 0;
		int interval = 0;
		long currTime;
		DKSequentialCollection coll = new DKSequentialCollection();
		DKAttrInventoryDefFed invDef;
		String attrName = null;
		String entityName = null;
		String srv = serverName;
		String sServerName = ms(PSysAdminUtilFed.mq(serverName));

		StringBuffer iQuery = getBuffer();
		StringBuffer serverBuff = getBuffer().append("(SELECT SERVERID from  FASERVERS where SERVERNAME= " + sServerName + ")");
		String serverQuery = serverBuff.toString();

		iQuery.append("SELECT * from FAINVENTORY where FAINVENTORY.SERVERID in " + serverQuery);
		String sql = iQuery.toString();
		releaseBuffer(iQuery);
		releaseBuffer(serverBuff);

		Connection conn = ( Connection )_dsJDBC.connection().handle();
		Statement stmt = conn.createStatement();

		ResultSet rs = stmt.executeQuery(sql);

		while (rs.next())
		{
			invDef = new DKAttrInventoryDefFed();
			invDef.setType(rs.getShort(3));
			invDef.setScale(rs.getInt(4));
			invDef.setPrecision(rs.getInt(5));
			invDef.setStatus(rs.getShort(6));
			invDef.setMin(rs.getInt(7));
			invDef.setMax(rs.getInt(8));
			invDef.setControl(rs.getShort(9));
			invDef.setSize(rs.getInt(10));
			attrName = rs.getString(12);
			invDef.setName(attrName);
			entityName = rs.getString(11);
			invDef.setEntityName(entityName);
			invDef.setServerName(srv);

			// This key must be built exactly the way processExistInventory builds its keys.
			// Otherwise no stored row matches, and every attribute would be both added again and
			// deleted. For server SRV, entity DOC and attribute TITLE, the key is SRV;DOC;TITLE.
			String attr = srv + ";" + entityName + ";" + attrName;

			if (serverInventory.containsKey(attr))
			{
				PInventoryObj invObj = (PInventoryObj)serverInventory.get(attr);
				DKAttrInventoryDefFed currBuf = invObj.getObject();
				// Size and status are not compared, so a change in only those fields leaves the
				// entry marked ignore. In both outcomes the entry keeps the server's definition,
				// so an update writes the server's values over the stored row.
				if (invDef.getType() == currBuf.getType() &&
				invDef.getScale() == currBuf.getScale() &&
				invDef.getControl() == currBuf.getControl() &&
				invDef.getMax() == currBuf.getMax() &&
				invDef.getPrecision() == currBuf.getPrecision() &&
				invDef.getMin() == currBuf.getMin())
				{
					invObj.setObject(currBuf);
					invObj.setType(ignore);
					count++;
				}
				else
				{
					invObj.setObject(currBuf);
					invObj.setType(update);
					count1++;
				}
			}
			else
			{
				// The stored row's definition is kept for deletion; only its entity and attribute
				// names are used when the row is removed.
				deleteInventory.put(attr,invDef);
			}
			if (interval == 1000)
			{
				interval = 0;
				currTime = System.currentTimeMillis();
			}
		}

		// Closing and committing ends this read before updateExistInventory starts writing.
		rs.close();
		stmt.close();
		conn.commit();
	}

/**
* Builds the in-memory inventory from the attributes reported by the server
*/

	public void processExistInventory(dkCollection serverTypes, String entityName, int serverID, String serverName)
	throws DKException, Exception
	{
		// Builds one serverInventory entry per attribute in the collection, each marked add until
		// retrieveInventory(String) finds a matching stored row. A null collection adds nothing.
		// Every attribute also advances invId and invCount.
		Object rowObj[] = null;
		DKAttrInventoryDefFed invDef;
		String sServerName = serverName;
		String entity = "";

		if (serverTypes != null)
		{
			for (dkIterator iterator = serverTypes.createIterator(); iterator.more();)
			{
				dkAttrDef attr = (dkAttrDef)iterator.next();
				dkEntityDef ent = attr.getEntity();

				if (sServerName.length() > 0)
				//   make sure the real ds name is trimmed to the applied ds name. This
				//   is not the same as the prefix.  Remote servers add prefix as well as the applied ds name.
				{
					// The cut point is the length of serverName, plus one for the separating colon
					// unless serverName already ends with one. With serverName R1 (length 2) and
					// datastore name R1:LIB, the cut is at 3 and the result is LIB. With
					// serverName R1: the cut is also at 3. An empty serverName keeps the whole
					// datastore name.
					int indx = sServerName.length();
					if (sServerName.endsWith(":") == false)
						indx += 1;
					entity = attr.datastoreName().substring(indx);
				}
				else
					entity = attr.datastoreName();

				invId += 1;

				// The control word packs the attribute's capabilities into bits: nullable 1,
				// updatable 2, queryable 4, text-searchable attribute 8, text-searchable entity
				// 0x10. A queryable, nullable attribute of a plain entity gives 5, and one with
				// every property gives 31.
				short control = 0;
				if (attr.isQueryable())
					control |= 4;
				if (attr.isNullable())
					control |= 1;
				if (attr.isUpdatable())
					control |= 2;

				if (attr.isTextSearchable())
					control |= 8;
				if (ent.isTextSearchable())
					control |= 0x10;
				String attribName = attr.getName();
				// The datastore type comes from the entity's datastore when it has one, and
				// otherwise from the catalog tables through getServerType(int). For type "ICM" the
				// qualified attribute name is stored instead of the plain one, and that name then
				// also forms part of the key.
				if ("ICM".equals(ent.getDatastore() != null ? ent.getDatastore().datastoreDef().datastoreType() : getServerType(serverID)))
					attribName = attr.getQualifiedName();

				// Here entity holds the trimmed server part and entityName holds the entity, so
				// the key reads server;entity;attribute. It matches the keys
				// retrieveInventory(String) builds only when the trimmed part equals the server
				// name that method is given.
				String attr1 = entity + ";" + entityName + ";" + attribName;
				invDef = new DKAttrInventoryDefFed();
				invDef.setServerID(serverID);
				invDef.setType(attr.getType());
				invDef.setScale(attr.getScale());
				invDef.setPrecision(attr.getPrecision());
				invDef.setStatus((short) 0);
				invDef.setMin(attr.getMin());
				invDef.setMax(attr.getMax());
				invDef.setControl(control);
				invDef.setSize(attr.getSize());
				invDef.setEntityName(entityName);
				invDef.setName(attribName);
				// The server name stored on the definition is the trimmed part, and
				// updateInventory later uses it to look up the server id.
				invDef.setServerName(entity);

				PInventoryObj invObj = new PInventoryObj(this);
				invObj.setObject(invDef);
				invObj.setType(add);
				// A later attribute with the same key replaces the earlier entry, so duplicate
				// attributes in the input collapse into one.
				serverInventory.put(attr1,invObj);
				invCount++;
			}
		}
	}

/**
* Compares the in-memory inventory with the attributes already stored in the FAINVENTORY table
*/

	private void updateExistInventory(String serverName)
		throws DKException, Exception
	{
		// Applies the comparison result. It classifies the stored rows, adds entries still marked
		// add, updates those marked update, and deletes the rows listed in deleteInventory;
		// entries marked ignore are skipped. Each add, update and delete commits on its own, so a
		// failure partway through leaves the earlier changes in place.
		int count = 0;
		int count1 = 0;
		int interval = 0;
		long currTime1;
		currTime1 = System.currentTimeMillis();

		retrieveInventory(serverName);

		long currTime2 = System.currentTimeMillis();

		currTime2 = System.currentTimeMillis();
		DKAttrInventoryDefFed inv;
		PInventoryObj objInv;
		short type;

		// Hashtable enumeration order is unspecified, so attributes are written in no particular
		// order. addInventory(DKAttrInventoryDefFed) takes its key from createUniqueID and throws
		// 2403 if a row with the same server, entity and attribute already exists.
		for (Enumeration e = serverInventory.keys();e.hasMoreElements();)
		{

			String attr = (String)e.nextElement();
			objInv = (PInventoryObj)serverInventory.get(attr);
			inv = (DKAttrInventoryDefFed)objInv.getObject();
			type = objInv.getType();
			if (type == add)
			{
				count++;
				addInventory(inv);
			}
			if (type == update)
			{
				updateInventory(inv);
				count1++;
			}
		}
		if (deleteInventory.size() > 0)
		{
			for (Enumeration e = deleteInventory.keys();e.hasMoreElements();)
			{
				String attr = (String)e.nextElement();
				inv = (DKAttrInventoryDefFed)deleteInventory.get(attr);
				// The deletion finds the server by the name given to this method, not by the
				// server name stored on the row's definition.
				removeInventory(serverName,inv.getEntityName(), inv.getName());
			}

		}
		currTime2 = System.currentTimeMillis();
	}
	


	/**
	 * Refreshes one server's stored inventory from the attribute collections it reports, keyed by
	 * entity name in pEntityTypes. If the server already has stored rows, the two maps are cleared
	 * and rebuilt and the comparison path runs; otherwise every attribute is inserted through
	 * addNewInventory. serverP is the name cut from the front of each attribute's datastore name,
	 * and serverName is the name used to find the stored rows.
	 */
	public void addInventory(Hashtable pEntityTypes, int serverID, String serverP, String serverName)
		throws DKException, Exception
	{
		int count = 0;
		if (retrieveInventory(serverID))
		{
			// Both maps are fields, so clearing them drops whatever an earlier refresh left behind
			// before this server's entries are built.
			serverInventory.clear();
			deleteInventory.clear();
			long currTime1 = System.currentTimeMillis();
			invCount = 0;
			String entity = null;
			for (Enumeration e = pEntityTypes.keys(); e.hasMoreElements();)
			{
				entity = (String)e.nextElement();
				if (pEntityTypes.containsKey(entity))
				{
					processExistInventory((dkCollection)pEntityTypes.get(entity), entity, serverID, serverP);
				}
			}
			currTime1 = System.currentTimeMillis();
			updateExistInventory(serverName);
		}
		else
		{
			// The insert path uses the prepared-statement inserts keyed by invId. invId must
			// therefore already hold the current maximum INVID, as loaded by
			// lockInventoryForUpdate or getMaxInventoryId.
			addNewInventory(pEntityTypes, serverID, serverP, serverName);
		}
	}

/**
* Adds a whole new set of inventory into the FAINVENTORY table.  This is called when the server doesn't have any attributes
* in the inventory table to compare too.  So the entire list of attributes from the server is added.
*/

	private void addNewInventory(Hashtable pEntityTypes, int serverID, String serverP, String serverName)
		throws DKException, Exception
	{
		// Inserts every entity's collection without comparing. A null collection for an entity
		// makes addInventory(dkCollection, ...) write a single placeholder row for that entity.
		String entity = null;
		for (Enumeration e = pEntityTypes.keys();e.hasMoreElements();)
		{
			entity = (String)e.nextElement();
			if (pEntityTypes.containsKey(entity))
				addInventory((dkCollection)pEntityTypes.get(entity), entity, serverID, serverP);
		}
	}




// ********************************************************************
// ADDITION OF INVENTORY GIVEN dkCollection OBJ
// ********************************************************************

	public void addInventory(dkCollection serverTypes, String entityName, int serverID, String serverName)
	throws DKException, Exception
	{
		// Inserts one FAINVENTORY row per attribute through the prepared statement in _pstmt1,
		// incrementing invId before each insert: with invId at 40 the rows get keys 41, 42 and so
		// on. Nothing is committed here; the rows stay pending on the connection until
		// unlockInventory or another commit. In the per-attribute branch the statement is closed
		// and _pstmt1 set to null both on normal exit and when an insert fails.
		if (serverTypes != null)
		{
			Connection conn = ( Connection )_dsJDBC.connection().handle();
			_pstmt1 = conn.prepareStatement("INSERT INTO  FAINVENTORY values (?,?,?,?,?,?,?,?,?,?,?,?)");

			for (dkIterator iterator = serverTypes.createIterator(); iterator.more();)
			{
				dkAttrDef attr = (dkAttrDef)iterator.next();
				dkEntityDef ent = attr.getEntity();
				// The datastore type decides below whether column 12 gets the qualified or the
				// plain attribute name. It is read from the entity's datastore when there is one,
				// and otherwise from the catalog tables.
				String type = null;
				if (ent.getDatastore() != null)
					type = ent.getDatastore().datastoreDef().datastoreType();
				else
					type = getServerType(serverID);


				String entity = "";
				if (serverName.length() > 0)
				//   make sure the real ds name is trimmed to the applied ds name. This
				//   is not the same as the prefix.  Remote servers add prefix as well as the applied ds name.
				{
					int indx = serverName.length();
					if (serverName.endsWith(":") == false)
						indx += 1;
					entity = attr.datastoreName().substring(indx);
				}
				else
					entity = attr.datastoreName();

				invId += 1;


				short control = 0;
				if (attr.isQueryable())
					control |= 4;
				if (attr.isNullable())
					control |= 1;
				if (attr.isUpdatable())
					control |= 2;
				if (attr.isTextSearchable())
					control |= 8;
				if (ent.isTextSearchable())
					control |= 0x10;

				// New rows always get status 0. Values are bound in FAINVENTORY's positional order
				// because the INSERT names no columns.
				_pstmt1.setInt(1,invId);
				_pstmt1.setInt(2,serverID);
				_pstmt1.setShort(3,attr.getType());
				_pstmt1.setInt(4,attr.getScale());
				_pstmt1.setInt(5,attr.getPrecision());
				_pstmt1.setShort(6,(short) 0);
				_pstmt1.setInt(7,attr.getMin());
				_pstmt1.setInt(8,attr.getMax());
				_pstmt1.setShort(9,control);
				_pstmt1.setInt(10,attr.getSize());
				_pstmt1.setString(11,entityName);
				if (type.equals("ICM"))
					_pstmt1.setString(12, attr.getQualifiedName());
				else
					_pstmt1.setString(12,attr.getName());

				// clearParameters after each successful execute empties the bindings before the
				// next attribute binds its own.
				try
				{	
						_pstmt1.execute();
						_pstmt1.clearParameters();
				}
				catch (SQLException e1)
				{
						e1.printStackTrace();
						int ec1 = 0;
						String errorString = e1.getMessage();
						// The SQL code is parsed from the message: the first "SQL" at or after
						// position 30, then the next four characters read as a number, so text
						// like SQL0803N gives 803. If those characters do not parse, the code
						// stays 0.
						int index1 = errorString.indexOf("SQL", 30);
						if (index1 != -1)
						{
							String errorString1 = errorString.substring(index1 + 3, index1 + 7);
							try
							{
								ec1 = (new Integer(errorString1)).intValue();
							}
							catch (NumberFormatException e2) { }
						}
						// A duplicate key is reported as DKUsageError 2403 without a rollback, so
						// rows inserted earlier in this call stay pending. Any other failure rolls
						// the connection back, undoing those rows, and is rethrown as
						// DKDatastoreAccessError with the parsed code.
						if (ec1 == SQL_DUPLICATE_ROW)
						{
							DKUsageError usage = new DKUsageError(DKMessageFed.getMessage(2403), 2403, ec1);
							_pstmt1.close();
							_pstmt1 = null;
							throw usage;
						}
						_pstmt1.clearParameters();
						conn.rollback();
						_pstmt1.close();
						_pstmt1 = null;
						throw (new DKDatastoreAccessError(e1.getMessage(), ec1));
				}
			}
			_pstmt1.close();
			_pstmt1 = null;
			return;
		}
		// With a null collection, one placeholder row is inserted for the entity, with zero type,
		// sizes, limits and control and a null attribute name, so the entity still appears in the
		// inventory.
		Connection conn = ( Connection )_dsJDBC.connection().handle();
		_pstmt1 = conn.prepareStatement("INSERT INTO  FAINVENTORY values (?,?,?,?,?,?,?,?,?,?,?,?)");
		invId++;

		_pstmt1.setInt(1, invId);
		_pstmt1.setInt(2, serverID);
		_pstmt1.setShort(3, (short) 0);
		_pstmt1.setInt(4, 0);
		_pstmt1.setInt(5, 0);
		_pstmt1.setShort(6, (short) 0);
		_pstmt1.setInt(7, 0);
		_pstmt1.setInt(8, 0);
		_pstmt1.setShort(9, (short) 0);
		_pstmt1.setInt(10, 0);
		_pstmt1.setString(11, entityName);
		_pstmt1.setString(12, null);


		try
		{
			_pstmt1.execute();
			_pstmt1.clearParameters();
		}
		catch (SQLException e1)
		{
			e1.printStackTrace();
			int ec = 0;
			String errorString = e1.getMessage();
			int index1 = errorString.indexOf("SQL", 30);
			if (index1 != -1)
			{
				String errorString1 = errorString.substring(index1 + 3, index1 + 7);
				try
				{
					ec = (new Integer(errorString1)).intValue();
				}
				catch (NumberFormatException e2) { }
			}
			// The duplicate-key and rollback handling here is the same as in the per-attribute
			// branch above.
			if (ec == SQL_DUPLICATE_ROW)
			{
				DKUsageError usage = new DKUsageError(DKMessageFed.getMessage(2403), 2403, ec);
				throw usage;
			}
			_pstmt1.clearParameters();
			conn.rollback();
			throw (new DKDatastoreAccessError(e1.getMessage(), ec));
		}
		_pstmt1.close();
		_pstmt1 = null;
	}


	/**
	 * Loads invId with the highest INVID in FAINVENTORY, or 0 when the table is empty and max
	 * returns NULL, and returns it. Unlike lockInventoryForUpdate, it takes no table lock.
	 */
	public int getMaxInventoryId()
		throws DKException, Exception
	{
		Object rowObj[] = null;
		rowObj = (Object[])getOneRow("select max(INVID) from FAINVENTORY");
		invId = 0;
		if (rowObj == null || rowObj[0] == null)
		{
			invId = 0;
		}
		else
		{
			Integer invInt = (Integer)rowObj[0];
			invId = invInt.intValue();
		}
		return invId;
	}
	


	/**
	 * Locks FAINVENTORY in share mode, then loads the highest INVID into invId so the following
	 * prepared-statement inserts continue from it. execSQL does not commit, so the lock stays held
	 * until unlockInventory commits.
	 */
	public void lockInventoryForUpdate()
		throws DKException, Exception
	{
		String sql = "LOCK table  FAINVENTORY IN SHARE MODE";	
		execSQL(sql);

		Object rowObj[] = null;

		rowObj = (Object[])getOneRow("select max(INVID) from  FAINVENTORY");
		invId = 0;
		if (rowObj == null || rowObj[0] == null)
		{
			invId = 0;
		}
		else
		{
			Integer invInt = (Integer)rowObj[0];
			invId = invInt.intValue();
		}
		isLocked = true;
	}


	/**
	 * Commits the JDBC connection, which makes pending prepared-statement inserts permanent and
	 * ends the transaction that took the lock. It then resets invId to 0, so the next batch must
	 * load it again.
	 */
	public void unlockInventory()
		throws DKException, Exception
	{
		Connection conn = ( Connection )_dsJDBC.connection().handle();
		conn.commit();
		isLocked = false;
		invId = 0;
	}



  /**
   * Returns the FASERVERS id for a server name, or throws DKException 2406 with the name appended
   * when no row matches. If several rows match, getOneRow returns the last one.
   */
  public int getNativeServerId(String serverName, String type)
    throws DKException, Exception {

    StringBuffer buff = getBuffer();
    buff.append("Select serverid from  faservers where servername = '" +
	       PSysAdminUtilFed.mq(serverName) + "'");

    String sql = buff.toString();
    releaseBuffer(buff);

    Object rowObj[] = (Object[])getOneRow(sql);
    if ((rowObj == null) || (rowObj.length == 0)) {
      throw (new DKException(DKMessageFed.getMessage(2406) + ": " + serverName,
			     2406));
    }
    return ((Integer)rowObj[0]).intValue();
  }


  /** 
   * Add a specific inventory row.
   */
  public void addInventory(DKAttrInventoryDefFed inv, int iuid)
    throws DKException, Exception
  {
    // Inserts one row with a key chosen by the caller. It reuses _pstmt1 when a statement is
    // already prepared, so repeated calls bind and execute the same statement. It neither commits
    // nor closes _pstmt1, and convertSQL runs on the definition before its values are bound.
    int serverId = -1;
    Object rowObj[] = null;
    serverId = inv.getServerID();

    if (_pstmt1 == null) {
		Connection conn = ( Connection )_dsJDBC.connection().handle();
		_pstmt1 = conn.prepareStatement("INSERT INTO  FAINVENTORY values (?,?,?,?,?,?,?,?,?,?,?,?)");
    }
    inv.convertSQL();
    _pstmt1.setInt(1, iuid);
    _pstmt1.setInt(2, serverId);
    _pstmt1.setShort(3, inv.getType());
    _pstmt1.setInt(4, inv.getScale());
    _pstmt1.setInt(5, inv.getPrecision());
    _pstmt1.setShort(6, inv.getStatus());
    _pstmt1.setInt(7, inv.getMin());
    _pstmt1.setInt(8, inv.getMax());
    _pstmt1.setShort(9, inv.getControl());
    _pstmt1.setInt(10, inv.getSize());
    _pstmt1.setString(11, inv.getEntityName());
    _pstmt1.setString(12, inv.getName());

    try
      {

				_pstmt1.execute();
				_pstmt1.clearParameters();
      }
    catch (SQLException e)
      {
				int ec = 0;
				String errorString = e.getMessage();
				int index = errorString.indexOf("SQL", 30);
				if (index != -1)
				{
					String errorString1 = errorString.substring(index + 3, index + 7);
					try
					{
						ec = (new Integer(errorString1)).intValue();
					}
					catch (NumberFormatException e1) { }

				}
				// A duplicate key becomes DKUsageError 2403; any other failure clears the bindings
				// and becomes DKDatastoreAccessError. Neither case rolls back here.
				if (ec == SQL_DUPLICATE_ROW)
				{
					DKUsageError usage = new DKUsageError(DKMessageFed.getMessage(2403), 2403, ec);
					throw usage;
				}

				_pstmt1.clearParameters();
				throw (new DKDatastoreAccessError(e.getMessage(), ec));
      }
  }

  
  /**
   * Inserts one row only after checking that no row with the same server id, entity and attribute
   * exists; a match throws DKException 2403 and nothing is written. The key comes from
   * createUniqueID: the current maximum plus one, or 1 for an empty table. The insert is committed
   * at once.
   */
  public void addInventory(DKAttrInventoryDefFed inv)
    throws DKException, Exception {
    int serverId = -1;
    Object rowObj[] = null;

    inv.convertSQL();
    serverId = inv.getServerID();

    StringBuffer query = getBuffer();

    query.append("Select ");
    query.append( "INVID" );
    query.append( " from   " );
    query.append( "FAINVENTORY" );
    query.append( " where " );
    query.append( "SERVERID" );
    query.append(" = ");
    query.append(serverId);
    query.append( " and " );
    query.append( "ENTITYNAME" );
    query.append( " =  " );
    query.append( ms(inv.getEntityName()) );
    query.append( " and   " );
    query.append( "ATTRNAME" );
    query.append( " =  " );
    query.append( ms(inv.getName()) );

    String sql = query.toString();
    releaseBuffer(query);

    dkResultSetCursor cursor = execSQL(sql);
    DKDDOBase ddo = null;
    // Any fetched row means a duplicate, and the cursor is destroyed before the throw so it is not
    // left open.
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  cursor.destroy();
	  throw (new DKException(DKMessageFed.getMessage(2403),
				 2403));
	}
      }
      cursor.destroy();
    }

    int key1 = createUniqueID("FAINVENTORY", "INVID");

    StringBuffer query1 = getBuffer();
    // The INSERT is built as literal text with names quoted by ms. A null entity or attribute name
    // therefore becomes the bare word null in the SQL.
    query1.append("INSERT INTO  ").append("FAINVENTORY").append(" values (");
    query1.append(key1).append(",");
    query1.append(serverId).append(",");
    query1.append(inv.getType()).append(",");
    query1.append(inv.getScale()).append(",");
    query1.append(inv.getPrecision()).append(",");
    query1.append(inv.getStatus()).append(",");
    query1.append(inv.getMin()).append(",");
    query1.append(inv.getMax()).append(",");
    query1.append(inv.getControl()).append(",");
    query1.append(inv.getSize()).append(",");
    query1.append(ms(inv.getEntityName())).append(",");
    query1.append(ms(inv.getName())).append(")");

    String sql1 = query1.toString();
    releaseBuffer(query1);

    execSQL(sql1);
    commit();
  }
		

  /**
   * Rewrites the type, status, scale, precision, limits, control and length of the row matched by
   * server, entity and attribute name, then commits. INVID and the name columns are left
   * unchanged. The server is found by the definition's server name through a FASERVERS subquery,
   * so a name matching no server updates nothing.
   */
  public void updateInventory(DKAttrInventoryDefFed inv)
    throws DKException, Exception {
    String serverName = null;
    String entityName = null;
    String attrName = null;

    inv.convertSQL();

    if (inv != null)
    {
      serverName = inv.getServerName();
      entityName = inv.getEntityName();
      attrName = inv.getName();
    }

    StringBuffer iQuery = getBuffer();
    StringBuffer iQuery1 = getBuffer();

    iQuery1.append("(SELECT ").append("SERVERID").append(" from ").append("FASERVERS");
	iQuery1.append(" where ").append("SERVERNAME").append(" = ").append(ms(serverName)).append(")");

    String serverName1 = iQuery1.toString();

    iQuery.append("UPDATE ").append("FAINVENTORY").append(" set ").append("DATATYPE").append(" = ").append(inv.getType());
	iQuery.append(",").append("STATUS").append(" = ").append(inv.getStatus());
	iQuery.append(",").append("SCALE").append(" = ").append(inv.getScale());
	iQuery.append(",").append("PRECISION").append(" = ").append(inv.getPrecision());
	iQuery.append(",").append("LOWERLIMIT").append(" = ").append(inv.getMin());
	iQuery.append(",").append("UPPERLIMIT").append(" = ").append(inv.getMax());
	iQuery.append(",").append("CONTROL").append(" = ").append(inv.getControl());
	iQuery.append(",").append("LENGTH").append(" = ").append(inv.getSize());
	iQuery.append(" where ").append("SERVERID").append(" in ").append(serverName1);
	iQuery.append(" and ").append("ENTITYNAME").append(" = ").append(ms(entityName));
	iQuery.append(" and ").append("ATTRNAME").append(" = ").append(ms(attrName));

    String sql = iQuery.toString();
    releaseBuffer(iQuery);
    releaseBuffer(iQuery1);

    execSQL(sql);
    commit();
  }


  
  /**
   * Lists every text inventory entry with its index name in the default language and its server
   * name, by joining three tables. The columns are read by position: inventory id, server id and
   * status from FATEXTINVENTORY, then index name and server name. An entry with no NLS row in the
   * default language drops out of the join.
   */
  public dkCollection listTextInventory()
    throws DKException, Exception {
    Object rowObj[] = null;
    DKSequentialCollection coll = new DKSequentialCollection();

    StringBuffer query = getBuffer();

    query.append("SELECT " ).append( "A" );
    query.append( ".*" ).append( ",");
    query.append( "INDEXNAME" ).append( "," );
    query.append( "SERVERNAME" ).append( " from  " );
    query.append( "FATEXTINVENTORY" ).append( " A,  " );
    query.append( "FASERVERS" ).append( " B,  ");
    query.append( "FATEXTINVENTORYNLS" ).append( " C where " );
    query.append( "A" ).append( "." );
    query.append( "TINVID" ).append( "=" );
    query.append( "C" ).append( "." );
    query.append( "TINVID" ).append( " and ");
    query.append( "A" ).append( "." );
    query.append( "TSRVID" ).append( "=" );
    query.append( "B" ).append( "." );
    query.append( "SERVERID" ).append( " and ");
    query.append( "LANGCODE" ).append( " = ");
    query.append( ms(_defLanguage) );

    String sql = query.toString();
    releaseBuffer(query);
    
    dkResultSetCursor cursor = execSQL(sql);

    DKDDOBase ddo = null;
    DKTextInventoryDefFed textDef;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  textDef = new DKTextInventoryDefFed();
	  textDef.setInventoryID(((Integer)ddo.getData((short) 1)).intValue());
	  textDef.setServerID(((Integer)ddo.getData((short) 2)).intValue());
	  textDef.setStatus(((Short)ddo.getData((short) 3)).shortValue());
	  textDef.setIndexName((String)ddo.getData((short) 4));
	  textDef.setServerName((String)ddo.getData((short) 5));
	  coll.addElement(textDef);
	}
      }
      cursor.destroy();
    }
    return coll;
  }

  
  /**
   * Adds a text index for a server as two rows. FATEXTINVENTORY gets a new TINVID, the server id
   * and the status, and FATEXTINVENTORYNLS gets the same TINVID with the default language and the
   * index name. Both inserts share one commit at the end, and because execSQL rolls back on
   * failure, a failed second insert also undoes the first.
   */
  public void addTextInventory(DKTextInventoryDefFed inv)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    int n = 0;

    inv.convertSQL();
    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
	StringBuffer query2 = getBuffer();

	query2.append("(Select ").append("SERVERID").append(" from ").append("FASERVERS").append(" where ").append("SERVERNAME").
		append(" = ").append(ms(inv.getServerName())).append(")");

	String sql = query2.toString();
	releaseBuffer(query2);

	// An unknown server name leaves getOneRow with no row, and DKException 2406 is thrown with the
	// name appended.
	rowObj = (Object[])getOneRow(sql);
    if (rowObj == null)
      {
		throw (new DKException(DKMessageFed.getMessage(2406) + ": " + inv.getServerName(),
			 2406));
      }
    else
      n = ((Integer)rowObj[0]).intValue();

    int serverId = n;

    // Check if inventory exists in FATEXTINVENTORYNLS table.

    query1.append("(Select ").append("TINVID").append(" from ").append("FATEXTINVENTORY").append(" where ").
      append("TSRVID").append(" = ").append(serverId).append(")");


    String tinvK = query1.toString();

    query.append("Select * from  ").append("FATEXTINVENTORYNLS");
    query.append(" where ").append("INDEXNAME").append(" = ").append(ms(inv.getIndexName()));
    query.append(" and   ").append("LANGCODE").append(" = ").append(ms(_defLanguage));
    // The duplicate check looks for the same index name in the default language among all text
    // inventory ids of this server. Any hit throws DKException 2403.
    query.append(" and   ").append("TINVID").append(" in ").append(tinvK);

    sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);

    dkResultSetCursor cursor = execSQL(sql);
   
    DKDDOBase ddo = null;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  cursor.destroy();
	  throw (new DKException(DKMessageFed.getMessage(2403),
		 2403));
	}
      }
    }

    // The new TINVID is the current maximum plus one, or 1 when FATEXTINVENTORY is empty. Both
    // inserts use it, which links the NLS row to the inventory row.
    int key2 = createUniqueID("FATEXTINVENTORY", "TINVID");


    StringBuffer query3 = getBuffer();
    query3.append("INSERT INTO  ").append("FATEXTINVENTORY").append(" values (");
    query3.append(key2).append(",");
    query3.append(serverId).append(",");
    query3.append(inv.getStatus()).append(")");

    sql = query3.toString();
    releaseBuffer(query3);

    execSQL(sql);
    StringBuffer query4 = getBuffer();
    query4.append("INSERT INTO  ").append("FATEXTINVENTORYNLS").append(" values (");
    query4.append(key2).append(",");
    query4.append(ms(_defLanguage)).append(",");
    query4.append(ms(inv.getIndexName())).append(")");
    sql = query4.toString();
    releaseBuffer(query4);

    execSQL(sql);
    commit();
  }


  
  /**
   * Deletes all FATEXTINVENTORY rows and commits; this statement does not delete
   * FATEXTINVENTORYNLS rows.
   */
  public void removeAllTextInventory()
    throws DKException, Exception {
    execSQL("DELETE FROM  FATEXTINVENTORY");
    commit();
  }


  /**
   * Lists one server's text inventory entries with their index names in the default language. The
   * server name on each result is the argument as given.
   */
  public dkCollection listTextInventory(String serverName)
    throws DKException, Exception
  {
    Object rowObj[] = null;

    DKSequentialCollection coll = new DKSequentialCollection();
    String sServerName = PSysAdminUtilFed.mq(serverName);

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();

    query1.append("(SELECT ").append("SERVERID").append(" from ").append("FASERVERS").append(" where ").append("SERVERNAME").append(" = ").append(ms(sServerName)).append(")");
    String serverQuery = query1.toString();

	query.append("SELECT "); query.append( "FATEXTINVENTORY" ).append( ".*" ).append( "," );
	query.append( "INDEXNAME" ).append( " from   " ); query.append( "FATEXTINVENTORY" ).append( "," ); query.append( "FATEXTINVENTORYNLS" );
	query.append( " where " ); query.append( "FATEXTINVENTORY" ).append( "." ); query.append( "TSRVID" ).append( " in " );
	query.append( serverQuery ); query.append( " and   " ); query.append( "FATEXTINVENTORY" ).append( "." ); query.append( "TINVID" );
	query.append( " =  " ); query.append( "FATEXTINVENTORYNLS" ).append( "." ); query.append( "TINVID" ); query.append( " and   " );
	query.append( "LANGCODE" ).append( " = " ); query.append( ms(_defLanguage) );

    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);

    dkResultSetCursor cursor = execSQL(sql);

    DKDDOBase ddo = null;
    DKTextInventoryDefFed textDef;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  textDef = new DKTextInventoryDefFed();
	  textDef.setInventoryID(((Integer)ddo.getData((short) 1)).intValue());
	  textDef.setServerID(((Integer)ddo.getData((short) 2)).intValue());
	  textDef.setStatus(((Short)ddo.getData((short) 3)).shortValue());
	  textDef.setIndexName((String)ddo.getData((short) 4));
	  textDef.setServerName(serverName);
	  coll.addElement(textDef);
	}
      }
      cursor.destroy();
    }
    return coll;
  }

  
  /**
   * Deletes the server's FATEXTINVENTORY rows and commits; the matching FATEXTINVENTORYNLS rows
   * stay in place.
   */
  public void removeTextInventory(String serverName)
    throws DKException, Exception
  {
    String serverID = null;
    String sServerName = ms(PSysAdminUtilFed.mq(serverName));

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();

    query1.append("(SELECT ").append("SERVERID").append(" from ").append("FASERVERS").append(" where ").append("SERVERNAME").append(" =").append(sServerName).append(")");
    serverID = query1.toString();

    query.append("DELETE FROM  ").append("FATEXTINVENTORY").append(" where ").append("TSRVID").append(" in ").append(serverID);
    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);

    execSQL(sql);
    commit();
  }

  
  /**
   * Deletes the server's FATEXTINVENTORY row whose id has an NLS entry with this index name in the
   * default language, then commits. The NLS subquery is not limited to the server, but the TSRVID
   * condition keeps the deletion to this server's rows.
   */
  public void removeTextInventory(String serverName, String indexName)
    throws DKException, Exception
  {
    String sServerName = ms(PSysAdminUtilFed.mq(serverName));
    String sIndexName = ms(PSysAdminUtilFed.mq(indexName));

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append("SERVERID").append(" from ").append("FASERVERS").append(" where ").append("SERVERNAME").append(" =").append(sServerName).append(")");
    String serverId2 = query2.toString();

    query1.append("(SELECT ").append("TINVID").append(" from ").append("FATEXTINVENTORYNLS").append(" where ").append("INDEXNAME").append(" =").append(sIndexName).append(" and   ").append("LANGCODE").append(" =").append(ms(_defLanguage)).append(")");
    String nlsId = query1.toString();

    query.append("DELETE FROM  ").append("FATEXTINVENTORY").append(" where ").append("TSRVID").append(" in ").append(serverId2).append(" and   ").append("TINVID").append(" in ").append(nlsId);
    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);
    releaseBuffer(query2);

    execSQL(sql);
    commit();
  }

  
  /**
   * Returns the text inventory entry for a server and index name in the default language, or null
   * when none matches; with several matches the last one wins. The names set on the result are the
   * mq forms of the arguments.
   */
  public DKTextInventoryDefFed getTextInventory(String serverName, String indexName)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    DKTextInventoryDefFed tinvDef = null;

    String sServerName = PSysAdminUtilFed.mq(serverName);
    String sIndexName = PSysAdminUtilFed.mq(indexName);

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append("SERVERID").append(" from ").append("FASERVERS").append(" where ").append("SERVERNAME").append(" = ").append(ms(sServerName)).append(")");
    String serverId2 = query2.toString();

    query1.append("(SELECT ").append("TINVID").append(" from ").append("FATEXTINVENTORYNLS").append(" where ").append("INDEXNAME").append(" =").append(ms(sIndexName)).append(" and   ").append("LANGCODE").append(" =").append(ms(_defLanguage)).append(")");
    String nlsId = query1.toString();

    query.append("SELECT * FROM  ").append("FATEXTINVENTORY").append(" where ").append("TSRVID").append(" in ").append(serverId2).append(" and   ").append("TINVID").append(" in ").append(nlsId);
    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);
    releaseBuffer(query2);

    DKDDOBase ddo = null;
    dkResultSetCursor cursor = execSQL(sql);

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  tinvDef = new DKTextInventoryDefFed();
	  tinvDef.setInventoryID(((Integer)ddo.getData((short) 1)).intValue());
	  tinvDef.setServerID(((Integer)ddo.getData((short) 2)).intValue());
	  tinvDef.setStatus(((Short)ddo.getData((short) 3)).shortValue());
	  tinvDef.setIndexName(sIndexName);
	  tinvDef.setServerName(sServerName);
	}
      }
      cursor.destroy();
    }
    return tinvDef;
  }


  /**
   * Updates only the status of the entry found by server and by index name in the default
   * language, then commits.
   */
  public void updateTextInventory(DKTextInventoryDefFed textDef)
    throws DKException, Exception {
    String serverName = null;
    String indexName = null;
    String sql = null;

    textDef.convertSQL();

    if (textDef != null)
    {
      serverName = textDef.getServerName();
      indexName = textDef.getIndexName();
    }

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append("SERVERID").append(" from ").append("FASERVERS").append(" where ").append("SERVERNAME").append(" = ").append(ms(serverName)).append(")");
    String serverName1 = query2.toString();

    query1.append("(SELECT ").append("TINVID").append(" from ").append("FATEXTINVENTORYNLS").append(" where ").append("INDEXNAME").append(" =").append(ms(indexName)).append(" and   ").append("LANGCODE").append(" =").append(ms(_defLanguage)).append(")");
    String nlsidName = query1.toString();

    query.append("UPDATE  ").append("FATEXTINVENTORY").append(" set ").append("STATUS").append(" = ").append(textDef.getStatus()).append(" where ").append("TSRVID").append(" in ").append(serverName1).append(" and   ").append("TINVID").append(" in ").append(nlsidName);
    sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);
    releaseBuffer(query2);

    execSQL(sql);
    commit();
  }


// **************************************************************************************
// END OF TEXT INVENTORY
// **************************************************************************************


int getExist(String servName, String entName, String attrName)
	throws DKException, Exception
{

	// Returns 1 when no inventory row matches the server, entity and attribute names, and 0 when
	// one does. Callers therefore treat a nonzero result as missing.
	Object rowObj[] = null;
	String serverID = null;
	String serverName = ms(PSysAdminUtilFed.mq(servName));
	String entityName = ms(PSysAdminUtilFed.mq(entName));
	String attributeName = ms(PSysAdminUtilFed.mq(attrName));

	StringBuffer iQuery = getBuffer();
	StringBuffer serverQuery = getBuffer().append("(SELECT SERVERID from  FASERVERS where SERVERNAME = " + serverName + ")");
	serverID = serverQuery.toString(); 

	String sql = iQuery.append("SELECT * FROM  FAINVENTORY where SERVERID in " + serverID +
		 " and   ENTITYNAME =" + entityName + " and   ATTRNAME =" + attributeName).toString();

	releaseBuffer(iQuery); 
	releaseBuffer(serverQuery); 

	rowObj = (Object[])getOneRow(sql);
	if (rowObj == null) 
	{
		return 1; 
	}
	return 0;
}

/**
 * Uses the same convention as getExist, for text indexes. It returns 1 when no FATEXTINVENTORY row
 * of the server has an NLS entry with this index name in the default language, and 0 otherwise.
 */
int getTextExist(String servName, String indexedName)
	throws DKException, Exception
{

	Object rowObj[] = null;
	String sServerName = ms(PSysAdminUtilFed.mq(servName));
	String sIndexName = ms(PSysAdminUtilFed.mq(indexedName));

	StringBuffer iQuery = getBuffer();
	StringBuffer indexQuery = getBuffer();
	StringBuffer serverQuery = getBuffer().append("(SELECT SERVERID from FASERVERS where SERVERNAME = " + sServerName + ")");
	String serverId = serverQuery.toString(); 

	indexQuery.append("(SELECT TINVID from FATEXTINVENTORYNLS where INDEXNAME =" + sIndexName + " and   LANGCODE =" +
		ms(_defLanguage) + ")");

	String tinvID = indexQuery.toString(); 

	String sql = iQuery.append("SELECT * FROM  FATEXTINVENTORY where TSRVID in " + serverId +
		 " and   TINVID in " + tinvID).toString();

	releaseBuffer(iQuery); 
	releaseBuffer(indexQuery); 
	releaseBuffer(serverQuery); 

	rowObj = (Object[])getOneRow(sql);
	if (rowObj == null) 
	{
		return 1; 
	}
	return 0;
}

/**
 * Writes one FALOG row stamped with the current time and commits at once, so the entry is kept
 * even if a later step fails. The message goes through mq and is then quoted by ms.
 */
void addLog(String message)
	throws DKException, Exception
{
	String mess = PSysAdminUtilFed.mq(message);
	Date date = new Date();
	DKTimestamp timeStamp = new DKTimestamp(date.getTime());
	StringBuffer query = getBuffer();
	String sql = query.append("INSERT INTO  FALOG values (" + mt(timeStamp) + "," + 
	  ms(mess) + ")").toString();

	releaseBuffer(query);

	execSQL(sql);

	commit();
}


/**
* Checks all entities and attributes specified in the server inventory
* on whether they still exist in the inventory.
*
* The checking enumerates all the server occurrences of FANATIVEENTITYATTR
* and FATEXTNATIVEENT, adds a log entry for each missing one and flags the
* missing attributes.
*/

  public boolean checkServerInventory()
    throws DKException, Exception
  {
    // Each row of the first query gives an attribute id, the server name, the entity name resolved
    // through ENTITYNLSID in the default language, the attribute's NLS id and its control word.
    // Text indexes are only logged, never flagged. The return value is true when any entry was
    // found missing.
    Object rowObj[] = null;
    DKSequentialCollection coll = new DKSequentialCollection();
    int entAttrID = 0;
    int tnatID = 0;
    String serverName = null;
    String entityName = null;
    String attrName = null;
    String textName = null;
    short flag = 0;
    short flag2 = 0;
    int nlsID1 = 0;
    String index = null;

    StringBuffer query = getBuffer();

    query.append("SELECT " ).append( "ENTITYATTRID" ).append(",");
    query.append( "SERVERNAME" ).append(",");
    query.append( "NAME" ).append(",");
    query.append( "ATTRNLSID" ).append(',');
    query.append( "CONTROL" );
    query.append( " FROM   " ); query.append( "FASERVERS" ).append( "," );
    query.append( "FANATIVEENTITYATTR" ); query.append( "," ); query.append( "FANLSWORD" );
    query.append( " where " ); query.append( "ENTITYNLSID" ).append( "=" ).append( "NLSID" );
    query.append( " and   " ); query.append( "FANATIVEENTITYATTR" ).append( "." );
    query.append( "SERVERID" ).append( " = " );
    query.append( "FASERVERS" ).append( "." ); query.append( "SERVERID" );
    query.append( " and   " ); query.append( "LANGUAGECODE" ).append( " = " );
    query.append( ms(_defLanguage) );

    String sql = query.toString();
    releaseBuffer(query);

	boolean fModify = false;
    
    dkResultSetCursor cursor = execSQL(sql);

    DKDDOBase ddo = null;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	

	  entAttrID = ((Integer)ddo.getData((short) 1)).intValue();
	  serverName = (String)ddo.getData((short) 2);
	  entityName = (String)ddo.getData((short) 3);
	  nlsID1 = ((Integer)ddo.getData((short) 4)).intValue();
	  flag = ((Short)ddo.getData((short) 5)).shortValue();
				
	  StringBuffer query2 = getBuffer();

      query2.append("SELECT " ).append( "NAME" ).append( " from   " ); query2.append( "FANLSWORD" );
      query2.append( " Where " ); query2.append( "NLSID" );
      query2.append( " = " ); query2.append( nlsID1 ); query2.append( " and   " );
      query2.append( "LANGUAGECODE" ); query2.append( " = " ); query2.append( ms(_defLanguage) );

      String sql2 = query2.toString();

      releaseBuffer(query2);

      // The attribute name comes from a second FANLSWORD lookup by ATTRNLSID in the default
      // language. With no row, attrName keeps the previous attribute's value, or null for the
      // first attribute.
      rowObj = (Object[])getOneRow(sql2);
      if (rowObj != null) 
      {
		attrName = (String)rowObj[0];
      }
				
      // addLog commits each entry, so it also commits the CONTROL updates already made for earlier
      // attributes while this cursor is still being read.
      if (getExist(serverName, entityName, attrName) !=0) {
		index = serverName + "," + entityName + "," +  attrName + " ";
		// The log text is server,entity,attribute followed by message 2425 with its first ten
		// characters removed.
		index += (DKMessageFed.getMessage(2425)).substring(10);
		addLog(index);
		fModify = true;
		// OR-ing in 0x10 keeps the other control bits: a control word of 5 becomes 21, and one
		// that already has the bit stays the same.
		flag2 = (short) (flag | 0x10);

		StringBuffer query3 = getBuffer();


		query3.append("UPDATE  " ).append( "FANATIVEENTITYATTR" ); query3.append( " set " );
		query3.append( "CONTROL" ).append( "=" ).append( flag2 ); 
		query3.append( " where " ); query3.append( "ENTITYATTRID" ); query3.append( "=" );
		query3.append( entAttrID );
	
		String sql3 = query3.toString();
		releaseBuffer(query3);

		execSQL(sql3);
      }
	}
      }
      cursor.destroy();
    }
	// Commits the CONTROL updates of the attribute pass before the text index pass begins.
	commit();

	StringBuffer query1 = getBuffer();

    query1.append("SELECT " ).append( "TXTNATENTID" ).append(",");
    query1.append( "SERVERNAME" ).append( "," ); query1.append( "TEXTINDEX" );
    query1.append( " FROM   " ); query1.append( "FASERVERS" ); query1.append( "," );
    query1.append( "FATEXTNATIVEENT" ); query1.append( " where " ); query1.append( "FATEXTNATIVEENT" );
    query1.append( "." ); query1.append( "SERVERID" ); query1.append( " = " );
    query1.append( "FASERVERS" ); query1.append( "." ); query1.append( "SERVERID" );

    String sql1 = query1.toString();
    releaseBuffer(query1);

    dkResultSetCursor cursor1 = execSQL(sql1);

    if (cursor1 != null) {
      while (cursor1.isValid()) {
	ddo = (DKDDOBase)cursor1.fetchNext();
	if ((ddo != null)) {
	  tnatID = ((Integer)ddo.getData((short) 1)).intValue();
	  serverName = (String)ddo.getData((short) 2);
	  textName = (String)ddo.getData((short) 3);
				
	  // Missing text indexes are logged and reported through the return value, but no flag is
	  // written for them.
	  if (getTextExist(serverName, textName) != 0) {
		index = serverName + "," + textName;
		index += (DKMessageFed.getMessage(2426)).substring(10);
		addLog(index);
		fModify = true;
	  }
	}
      }
      cursor1.destroy();
    }
	commit();
	return fModify;
  }

  
/**
* Checks entities and attributes that are specified in the server inventory
* for currency after the servername has been specified.
*/

  public boolean checkServerInventory(String serverName)
    throws DKException, Exception
  {
    // Runs the same two passes as checkServerInventory(), restricted to rows whose SERVERID equals
    // the named server's id, found through a scalar subquery. In the loop, entityName1 holds the
    // server name and entityName2 the entity name read from each row.
    Object rowObj[] = null;
    DKSequentialCollection coll = new DKSequentialCollection();
    int entAttrID = 0;
    int tnatID = 0;
    String entityName1 = null;
    String entityName2 = null;
    String attribName1 = null;
    String textName1 = null;
    short flag = 0;
    short flag2 = 0;
    int nlsID1 = 0;
    String index = null;
	Object rowObj1[] = null;
	boolean fModify = false;

    StringBuffer query = getBuffer(); 
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append("SERVERID").append(" from  ").append("FASERVERS").append(" where ").append("SERVERNAME").append(" = ").append(ms(PSysAdminUtilFed.mq(serverName))).append(")");
    String serverId1 = query2.toString();

    query.append("SELECT " ).append( "ENTITYATTRID" ).append(",");
    query.append( "SERVERNAME" ).append(",");
    query.append( "NAME" ).append(",");
    query.append( "ATTRNLSID" ).append(",");
    query.append( "CONTROL" );
    query.append( " FROM  " ); query.append( "FASERVERS" ); query.append( " A,  " );
    query.append( "FANATIVEENTITYATTR" ); query.append( " B,  " ); query.append( "FANLSWORD" );
    query.append( " C where " ); query.append( "ENTITYNLSID" ); query.append( "=" );
    query.append( "NLSID" ); query.append( " and   " ); query.append( "B." );
    query.append( "SERVERID" ); query.append( " = " ); query.append( serverId1 ); 
    query.append( " and " ); query.append( "B." ); query.append( "SERVERID" ); 
    query.append( " = " ); query.append( "A." ); query.append( "SERVERID" ); query.append( " and " );
    query.append( "LANGUAGECODE" ); query.append( " = " ); query.append( ms(_defLanguage) );

    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query2);

    dkResultSetCursor cursor = execSQL(sql);
    DKDDOBase ddo = null;

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {
	  entAttrID = ((Integer)ddo.getData((short) 1)).intValue();
	  entityName1 = (String)ddo.getData((short) 2);
	  entityName2 = (String)ddo.getData((short) 3);
	  nlsID1 = ((Integer)ddo.getData((short) 4)).intValue();
	  flag = ((Short)ddo.getData((short) 5)).shortValue();

	  StringBuffer query3 = getBuffer();

      query3.append("SELECT ").append( "NAME" ).append( " from  " ); query3.append( "FANLSWORD" );
      query3.append( " Where " ); query3.append( "NLSID" ); query3.append( " = " );
      query3.append( nlsID1 ); query3.append( " and " ); query3.append( "LANGUAGECODE" );
      query3.append( " = " ); query3.append( ms(_defLanguage) );

      String sql3 = query3.toString();
      releaseBuffer(query3);

      // With no NLS row, attribName1 keeps its previous value, as in the unfiltered form.
      rowObj1 = (Object[])getOneRow(sql3);
      if (rowObj1 != null) 
      {
	attribName1 = (String)rowObj1[0];
      }

	  if (getExist(entityName1, entityName2, attribName1)!=0) {
	    StringBuffer query9 = getBuffer();	
	    index = query9.append(entityName1).append(",").append(entityName2).append(",").append(attribName1).append(" ").toString();
	    releaseBuffer(query9);
	    index += (DKMessageFed.getMessage(2425)).substring(10);
	    addLog(index);
		fModify = true;
	    // Bit 0x10 is added to the control word, leaving the other bits as they were, and the row
	    // is updated by its ENTITYATTRID.
	    flag2 = (short) (flag | 0x10);
	    StringBuffer query5 = getBuffer();

	    query5.append("UPDATE  ").append("FANATIVEENTITYATTR").append(" set ");
	    query5.append("CONTROL").append("=").append(flag2).append(" where ");
	    query5.append("ENTITYATTRID").append("=").append(entAttrID);

	    String cTable = query5.toString();
            releaseBuffer(query5);
	
	    execSQL(cTable);
	  }
	}
      }
      cursor.destroy();
    }
    // Commits the flag updates before the text index pass, as the unfiltered form does.
    commit();

    StringBuffer query6 = getBuffer();

    query6.append("SELECT ").append("TXTNATENTID").append(", ").append("SERVERNAME").append(", ");
	query6.append("TEXTINDEX").append(" FROM   ").append("FASERVERS").append(" A,  ");
	query6.append("FATEXTNATIVEENT").append(" B where ").append("B").append(".").append("SERVERID");
	query6.append(" = ").append(serverId1).append(" and ").append("B").append(".").append("SERVERID");
	query6.append(" = ").append("A").append(".").append("SERVERID");

    String sql6 = query6.toString();
    releaseBuffer(query6);

    dkResultSetCursor cursor6 = execSQL(sql6);

    if (cursor6 != null) {
      while (cursor6.isValid()) {
	ddo = (DKDDOBase)cursor6.fetchNext();
	if ((ddo != null)) {
	  tnatID = ((Integer)ddo.getData((short) 1)).intValue();
	  entityName1 = (String)ddo.getData((short) 2);
	  textName1 = (String)ddo.getData((short) 3);
	  if (getTextExist(entityName1, textName1)!=0) {
			String logEntry = new StringBuffer().append(entityName1).append(",").append(textName1).toString();
			logEntry += (DKMessageFed.getMessage(2426)).substring(10);
			addLog(logEntry);
			fModify = true;
	  }
	}
      }
      cursor6.destroy();
    }
    commit();
	return fModify;
  }

  
/**
* Fetches all the recorded log entries ordered by time
*/

  public dkCollection listLogs()
    throws DKException, Exception {
    // Returns every FALOG row as a DKLogDefFed, oldest first by LOGTIME. Column 1 must come back
    // as a DKTimestamp and column 2 as the entry text.
    Object rowObj[] = null;
    DKSequentialCollection coll = new DKSequentialCollection();

    StringBuffer query = getBuffer();

    query.append("SELECT ").append(" * ").append("  FROM  ").append("FALOG").append(" order by ").append("LOGTIME");

    String sql = query.toString();
    releaseBuffer(query);

	DKDDOBase ddo = null;
    dkResultSetCursor cursor = execSQL(sql);
    DKLogDefFed logDef;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  logDef = new DKLogDefFed();
	  logDef.setLogTime((DKTimestamp)ddo.getData((short) 1));
	  logDef.setLogEntry((String)ddo.getData((short) 2));
	  coll.addElement(logDef);
	}
      }
      cursor.destroy();
    }
    return coll;
  }

  /**
   * Inserts the given time and text, after convertSQL, and commits. mt and ms quote the two
   * values, and a null time or entry becomes the word null in the SQL.
   */
  public void addLog(DKLogDefFed log)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    log.convertSQL();
    StringBuffer query = getBuffer();

    query.append("INSERT INTO  ").append("FALOG").append(" values (");
    query.append(mt(log.getLogTime())).append(",");
    query.append(ms(log.getLogEntry())).append(")");
    String sql = query.toString();

    releaseBuffer(query);

    execSQL(sql);
    commit();
  }

  /**
   * Deletes the entries whose LOGTIME equals the timestamp's string form in quotes, then commits.
   * The match depends on that string form agreeing with the stored value.
   */
  public void removeLog(DKTimestamp timeStamp)
    throws DKException, Exception
  {
    StringBuffer query = getBuffer();

    query.append("DELETE FROM  "  ).append( "FALOG" ); query.append( " where " );
    query.append( "LOGTIME" ); query.append( "=" ); query.append( "\'" );
    query.append( timeStamp ); query.append( "\'" );

    String sql = query.toString();
    releaseBuffer(query);
    execSQL(sql);
    commit();
  }

/**
 * Deletes every entry at or before the timestamp and commits; the comparison is <=, so an entry
 * exactly at that time is deleted too.
 */
public void removeLogBefore(DKTimestamp timeStamp)
    throws DKException, Exception
  {
	StringBuffer query = getBuffer();
	query.append("DELETE FROM  "  ).append("FALOG").append( " where " );
	query.append("LOGTIME").append("<=").append( "\'" ).append(timeStamp).append("\'");
   	String sql = query.toString();
    releaseBuffer(query);
    execSQL(sql);
    commit();
  }
 
  /**
   * Returns the DATASTTYPE string of each FASERVERTYPES row. There is no ORDER BY, so the order is
   * whatever the database returns.
   */
  public Vector listServerTypes()
    throws DKException, Exception {
    Vector vInv = new Vector();
    Object rowObj[] = null;
    StringBuffer query = getBuffer();

    query.append("SELECT ").append( "DATASTTYPE" ).append( " FROM  " );
	query.append( "FASERVERTYPES" );
    String sql = query.toString();
    releaseBuffer(query);

	DKDDOBase ddo = null;
    dkResultSetCursor cursor = execSQL(sql);

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  vInv.addElement((String)ddo.getData((short) 1));
	}
      }
      cursor.destroy();
    }
    return vInv;
  }

  /**
   * Adds a server type in two steps: a FANLSWORD row holding the description, whose NLSID the SQL
   * computes as one more than the current maximum, then the FASERVERTYPES row, whose SERVERTYPE is
   * likewise one more than its maximum. getMaxNLSID reads back the new NLSID between the two
   * inserts, which relies on the row just inserted holding the maximum. A null description is
   * first replaced by a single space.
   */
  public void addServerType(DKServerTypeDefFed type)
    throws DKException, Exception {
    Object rowObj[] = null;
    int key1 = 0;
    type.convertSQL();

    if (type.getDescription() == null)
      type.setDescription(" ");

    StringBuffer query = getBuffer();
    query.append("INSERT INTO  ").append("FANLSWORD").append(" values (");
    query.append(13).append(",");
    query.append(makeNLSID()).append(",");
    query.append(ms(type.getDescription())).append(",");
    query.append(ms(type.getDescription())).append(",");
    // The language code is quoted by hand here rather than through ms; the resulting text is the
    // same.
    query.append("'").append(_defLanguage).append("'").append(")");

    String sql = query.toString();
    releaseBuffer(query);
    execSQL(sql);
    key1 = getMaxNLSID();

    StringBuffer query1 = getBuffer();

    query1.append("INSERT INTO  ").append("FASERVERTYPES").append(" values (");
    query1.append(" (select max("); query1.append("SERVERTYPE").append(") from  ");
    query1.append("FASERVERTYPES").append(" ) + 1 ,");
    query1.append(key1).append(","); query1.append(ms(type.getDatasttype())).append(",");
    query1.append(ms(type.getJavaClass())).append(",");
    query1.append(ms(type.getGuiClass())).append(","); query1.append(ms(type.getCppClass())).append(",");
    query1.append(ms(type.getAXClass())).append(")");

    String sql1 = query1.toString();
    releaseBuffer(query1);

    // Both inserts commit together, and a failure in the second rolls back the first through
    // execSQL. The caches are then cleared so server data is read again.
    execSQL(sql1);
    commit();
    clearCache();
  }

  /**
   * checkServerType throws DKException 2414 when the type is unknown. The description is updated
   * first, in the FANLSWORD row for the default language found through the type's SDESCNLSID. The
   * type row is then rewritten with the definition's type string and class names, and one commit
   * covers both statements.
   */
  public void updateServerType(DKServerTypeDefFed type)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    type.convertSQL();
    checkServerType(type.getDatasttype());

    StringBuffer query = getBuffer();
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append("SDESCNLSID").append(" From  ");
    query2.append("FASERVERTYPES").append(" where "); query2.append("DATASTTYPE");
    query2.append("=").append("'").append(type.getDatasttype()).append("'").append(")");
    String nlsID1 = query2.toString();

    query.append("UPDATE ").append("FANLSWORD").append(" set ");
    query.append("NAME").append(" = "); query.append(ms(type.getDescription()));
    query.append(" where "); query.append("LANGUAGECODE"); query.append(" = ");
    query.append("'").append(_defLanguage); query.append("'");
    query.append(" and   "); query.append("NLSID").append(" =  "); query.append(nlsID1);
    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query2);
    execSQL(sql);

    StringBuffer query1 = getBuffer();

    query1.append("update ").append("FASERVERTYPES").append(" set ");

    query1.append("DATASTTYPE").append(" =").append(ms(type.getDatasttype())).append(",");
    query1.append("JAVACLASS").append(" =").append(ms(type.getJavaClass())).append(",");
    query1.append("GUICLASS").append(" =").append(ms(type.getGuiClass())).append(",");
    query1.append("CPPCLASS").append(" =").append(ms(type.getCppClass())).append(",");
    query1.append("AXCLASS").append(" =").append(ms(type.getAXClass())); query1.append(" where ");
    query1.append("DATASTTYPE"); query1.append(" = "); query1.append("'");
    query1.append(type.getDatasttype()).append("'");


    String sql1 = query1.toString();
    releaseBuffer(query1);
    execSQL(sql1);
    commit();
    clearCache();
  }

  /**
   * Reads the FASERVERTYPES row for the type, after checkServerType has thrown 2414 if there is
   * none, and then reads the description from FANLSWORD by the row's NLS id. The description query
   * has no language filter, so the NAME of the last row returned for that id is kept.
   */
  public DKServerTypeDefFed getServerType(String serType)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    int nlsID = 0;
    DKServerTypeDefFed servObj = new DKServerTypeDefFed();
    String serverType1 = PSysAdminUtilFed.mq(serType);
    checkServerType(serverType1);

    StringBuffer query = getBuffer();

    query.append("SELECT * From  ");
    query.append("FASERVERTYPES").append(" where ");
    query.append("DATASTTYPE").append("=").append("'").append(serverType1);
    query.append("'");

    String sql = query.toString();
    releaseBuffer(query);

    DKDDOBase ddo = null;
    dkResultSetCursor cursor = execSQL(sql);

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {
	  servObj.setServerType(((Short)ddo.getData((short) 1)).intValue());
	  nlsID = ((Integer)ddo.getData((short) 2)).intValue();
	  servObj.setDatasttype((String)ddo.getData((short) 3));
	  servObj.setJavaClass((String)ddo.getData((short) 4));
	  servObj.setGuiClass((String)ddo.getData((short) 5));
	  servObj.setCppClass((String)ddo.getData((short) 6));
	  servObj.setAXClass((String)ddo.getData((short) 7));
	}
      }
      cursor.destroy();
    }

    StringBuffer query1 = getBuffer();

    query1.append("SELECT ").append("NAME").append(",").append("LANGUAGECODE").append(" FROM  ");
    query1.append("FANLSWORD").append(" WHERE ");
    query1.append("NLSID").append("=").append(nlsID);

    String sql1 = query1.toString();
    releaseBuffer(query1);

    dkResultSetCursor cursor1 = execSQL(sql1);

    if (cursor1 != null) {
      while (cursor1.isValid()) {
	ddo = (DKDDOBase)cursor1.fetchNext();
	if ((ddo != null)) {	
	  servObj.setDescription((String)ddo.getData((short) 1));
	}
      }
      cursor1.destroy();
      return servObj;
    }
    return servObj;
  }

  /**
   * Checks that the type exists, failing with 2414 otherwise, deletes its FASERVERTYPES row,
   * commits and clears the server caches. This statement leaves the type's FANLSWORD row in place.
   */
  public void removeServerType(String serType)
    throws DKException, Exception
  {
    String sServer = PSysAdminUtilFed.mq(serType);
    checkServerType(sServer);
    StringBuffer query = getBuffer();
 
    query.append("DELETE FROM  ").append("FASERVERTYPES").append(" where ");
    query.append("DATASTTYPE").append("=").append(ms(sServer));

    String sql = query.toString();
    releaseBuffer(query);
    execSQL(sql);
    commit();
    clearCache();
  }

	/**
	 * Server name list cached by listServers while the federated datastore reports caching;
	 * clearCache sets it back to null.
	 */
	private Vector _vServerList = null;

  /**
   * Returns the sorted server names, from _vServerList when caching is on and a list is held, and
   * otherwise from FASERVERS. The cached Vector itself is returned, so a caller that changes it
   * also changes the cache until clearCache runs.
   */
  public Vector listServers()
    throws DKException, Exception
  {
    Vector vInv = null;
    Object rowObj[] = null;

	if (((DKDatastoreFed)_ds).isCached() && _vServerList != null)
	{
			vInv = _vServerList;
	}
	if (vInv == null)
	{
		vInv = new Vector();
		StringBuffer query = getBuffer();
		query.append("SELECT ").append("SERVERNAME").append(" FROM  ").append("FASERVERS").append(" order by ").append("SERVERNAME");
		String sql = query.toString();
		releaseBuffer(query);
		DKDDOBase ddo = null;
		dkResultSetCursor cursor = execSQL(sql);
		if (cursor != null) {
			while (cursor.isValid()) {
				ddo = (DKDDOBase)cursor.fetchNext();
				if ((ddo != null)) {
					vInv.addElement((String)ddo.getData((short) 1));
				}
			}
			cursor.destroy();
		}
		if (((DKDatastoreFed)_ds).isCached())
			_vServerList = vInv;
	}
    return vInv;	
  }

  
/**
* Fetches all the servers by type
*/

  public Vector listServersByType(String servType)
    throws DKException, Exception
  {
    // The type string is converted to its numeric code first, so an unknown type throws
    // DKException 2414 before any server query runs. The names come back sorted.
    Vector vInv = new Vector();
    Object rowObj[] = null;
    int serverType = 0;

    serverType = convertServerType(servType);
    StringBuffer query = getBuffer();
 
    query.append("SELECT ").append("SERVERNAME").append(" from  ").append("FASERVERS").append(" where ").append("TYPE").append(" = ").append(serverType).append(" order by ").append("SERVERNAME"); 
    String sql = query.toString();
    releaseBuffer(query);

    dkResultSetCursor cursor = execSQL(sql);

    DKDDOBase ddo = null;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {
	  vInv.addElement((String)ddo.getData((short) 1));
	}
      }
      cursor.destroy();
    }
    return vInv;	
  }

  
/**
* Adds a new server map
*/

  public void addServer(DKServerMapDefFed server)
    throws DKException, Exception
  {
    // Adds a server in two steps, like addServerType. First a FANLSWORD row holding the server
    // name and description is inserted. Then the FASERVERS row follows, with id max(SERVERID)+1
    // computed in the SQL, the numeric type code, the connection details and the NLS id read back
    // by getMaxNLSID. A null description becomes a single space, both rows commit together, and
    // the caches are cleared.
    Object rowObj[] = null;
    int key1 = 0;
    server.convertSQL();

    if (server.getDescription() == null)
      server.setDescription(" ");

    StringBuffer query = getBuffer();
    query.append("INSERT INTO  ").append("FANLSWORD").append(" values (");
    query.append(7).append(",");
    query.append(makeNLSID()).append(",");
    query.append(ms(server.getServerName())).append(",");
    query.append(ms(server.getDescription())).append(",");
    query.append(ms(_defLanguage)).append(")");

    String sql = query.toString();
    releaseBuffer(query);

    execSQL(sql);
    key1 = getMaxNLSID();

    StringBuffer query1 = getBuffer();
    query1.append("INSERT INTO  ").append("FASERVERS").append(" values (");
    query1.append(" (select max("); query1.append("SERVERID").append(") from  ");
    query1.append("FASERVERS").append(" ) + 1 ,");
    query1.append(ms(server.getServerName())).append(",");

    int iType = convertServerType(server.getServerType());
    query1.append(iType).append(","); query1.append(ms(server.getRemoteHost())).append(",");
    query1.append(server.getRemotePort()).append(","); query1.append(ms(server.getJavaClass())).append(",");
    query1.append(ms(server.getCppClass())).append(","); query1.append(ms(server.getAXClass())).append(",");
    query1.append(ms(server.getConnectString())).append(",");
    query1.append(key1).append(","); 
    String sql1 = query1.toString();
    releaseBuffer(query1);

    // The refresh time is appended by plain string concatenation after the buffer is released. A
    // null time writes the word null, which the SQL reads as NULL, while any other time is quoted.
    if( server.getRefreshTime() == null )
      sql1 += server.getRefreshTime() + ",";
    else
      sql1 += "'" + server.getRefreshTime() + "'" + ",";

    sql1 += ms(server.getInitializationString()) + ")";

    try {
      execSQL(sql1);
    }
    catch ( DKUsageError e1 ) {
      if ( e1.errorCode() == 2403 ) {
	throw ( new DKUsageError(DKMessageFed.getMessage(2427) +
				 ": " + server.getServerName(),
				 2427) );
      }
      throw e1;
    }
    commit();
    clearCache();
  }

  /**
   * Returns the server map for a name, or null when no server has that name. With caching on, a
   * hit in _serverTable answers at once. On a miss the table is cleared and refilled from one
   * query over all servers, joined with their descriptions and type strings, and the matching
   * entry is picked out during the load. With caching off, every call runs the full query and
   * keeps nothing.
   */
  public DKServerMapDefFed getServer(String serverNam)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    DKServerMapDefFed svMapDef = null;
    int nlsID = 0;

    String sServerName = PSysAdminUtilFed.mq(serverNam);
    if( ((DKDatastoreFed)_ds).isCached() )
      svMapDef = (DKServerMapDefFed)_serverTable.get( sServerName );

    if ( svMapDef == null )
    {
	if ( _serverTable.size() > 0 )
	{
	    _serverTable.clear();
	}
	// Retrieve information about all servers and cache it.  Then it can be
	// satisfied from cache.
   
	String query = new StringBuffer(300)
	.append("SELECT serverid, servername, faservers.type, remotehost, remoteport, faservers.javaclass,")
	.append(" faservers.cppclass, faservers.axclass, parmstring, descnlsid, refresh, initstring, description, datasttype from ")
	.append(" faservers, fanlsword, faservertypes where descnlsid=nlsid and faservers.type=servertype").toString();

	try
	{
	    dkResultSetCursor cursor = execSQL(query);
	    if (cursor != null) {
	    DKDDOBase ddo;
	    DKServerMapDefFed svDef;
	    while (cursor.isValid()) {
		ddo = (DKDDOBase)cursor.fetchNext();
		if ((ddo != null)) {
		    svDef = new DKServerMapDefFed();
		    ddo.dataCount();
        
		    svDef.setServerID(((Integer)ddo.getData((short) 1)).intValue());
		    svDef.setServerName((String)ddo.getData((short) 2));

		    svDef.setIntServerType(((Short)ddo.getData((short) 3)).intValue());
		    svDef.setRemoteHost((String)ddo.getData((short) 4));

		    svDef.setRemotePort(((Integer)ddo.getData((short) 5)).intValue());
		    svDef.setJavaClass((String)ddo.getData((short) 6));
		    svDef.setCppClass((String)ddo.getData((short) 7));

		    svDef.setAXClass((String)ddo.getData((short) 8));

		    svDef.setConnectString((String)ddo.getData((short) 9));

		    nlsID = ((Integer)ddo.getData((short) 10)).intValue();
		
		    svDef.setRefreshTime((DKTimestamp)ddo.getData((short) 11));

		    svDef.setInitializationString((String)ddo.getData((short) 12));
		    svDef.setDescription((String)ddo.getData((short) 13));
		    svDef.setServerType((String)ddo.getData((short) 14));

		    if( ((DKDatastoreFed)_ds).isCached() )
			_serverTable.put( svDef.getServerName(), svDef );

		    // The match is exact and case-sensitive against the stored name, using the mq form of
		    // the argument, which is also the key used for the cache lookup above.
		    if ( sServerName.equals( svDef.getServerName() ) )
			svMapDef = svDef;
		}
	    }
        cursor.destroy();
	}
    }
    catch(Exception e)
    {
	throw new DKException(e.toString());
    }
}
    return svMapDef;

}
  
  /**
   * Updates the description, stored as both DESCRIPTION and NAME of the server's FANLSWORD row in
   * the default language, and then every FASERVERS column, including the rename to
   * getNewServerName. The description update must come first, because its subquery finds the NLS
   * id by the old server name, which no longer matches after the rename. One commit covers both
   * statements, and the caches are cleared.
   */
  public void updateServer(DKServerMapDefFed server)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    server.convertSQL();

    if (server.getDescription() == null) server.setDescription(" ");


    StringBuffer query2 = getBuffer();
    StringBuffer query = getBuffer();
 
    query2.append("(SELECT ").append("DESCNLSID").append(" From  ");
    query2.append("FASERVERS").append(" where ");
    query2.append("SERVERNAME").append("='").append(server.getServerName()).append("')");
    String nlsID1 = query2.toString();
  
    query.append("UPDATE ").append("FANLSWORD").append(" set ");
    query.append("DESCRIPTION").append(" = ").append(ms(server.getDescription())).append(",");
    query.append("NAME").append(" = ").append(ms(server.getDescription())).append(" where ");
    query.append("LANGUAGECODE").append(" = ").append(ms(_defLanguage)).append(" and ");
    query.append("NLSID").append(" = ").append(nlsID1);
    String sql = query.toString();
    releaseBuffer(query2);
    releaseBuffer(query);

    execSQL(sql);

    StringBuffer query1 = getBuffer();

    query1.append("update ").append("FASERVERS").append(" set ").append("SERVERNAME").append(" =");
    query1.append(ms(server.getNewServerName())).append(",");
    query1.append("TYPE").append(" =").append(convertServerType(server.getServerType())).append(",");
    query1.append("REMOTEHOST").append(" =").append(ms(server.getRemoteHost())).append(",");
    query1.append("REMOTEPORT").append(" =").append(server.getRemotePort()).append(",");
    query1.append("JAVACLASS").append(" =").append(ms(server.getJavaClass())).append(",");
    query1.append("CPPCLASS").append(" =").append(ms(server.getCppClass())).append(",");
    query1.append("AXCLASS").append(" =").append(ms(server.getAXClass())).append(",");
    query1.append("PARMSTRING").append(" =").append(ms(server.getConnectString())).append(",");
    query1.append("REFRESH").append(" =").append(mt(server.getRefreshTime())).append(",");
    query1.append("INITSTRING").append(" =").append(ms(server.getInitializationString()));
    query1.append(" where "); query1.append("SERVERNAME"); query1.append(" =");
    query1.append(ms(server.getServerName()));

    String sql1 = query1.toString();
    releaseBuffer(query1);

    execSQL(sql1);
    commit();
    clearCache();
  }

  
/**
* Removes a server map from the federated database
*/

  public void removeServer(String serverNam)
    throws DKException, Exception
  {
    // Checks through PUtilFed.retrieveRows that a server row exists, throwing DKNotExistException
    // 2536 with the name otherwise. It then deletes the row, commits and clears the caches. This
    // method does not delete the server's association or inventory rows.
    String serverName1 = PSysAdminUtilFed.mq(serverNam);
    StringBuffer query = getBuffer();
    String sql = query.append("select * from  faservers where servername = '" + serverName1 + "'").toString();
    releaseBuffer(query);
    
    Vector v = PUtilFed.retrieveRows(_dsJDBC, sql);
    if ( v == null || v.size() == 0 )
	throw new DKNotExistException(DKMessageFed.getMessage(2536) + 
				": " + serverName1);

    StringBuffer query1 = getBuffer();
    sql = query1.append("DELETE FROM  faservers where servername = '" + serverName1 + "'").toString();
    releaseBuffer(query1);
    execSQL(sql);
    commit();
    clearCache();
  }

  /**
   * Returns full server maps for every server recorded in FAASSOCSERV with the given server as
   * ASSOCSRVID. Columns come from SELECT * in FASERVERS' positional order. The type string is
   * derived from the numeric type through convertServerType, which throws 2414 for a code with no
   * FASERVERTYPES row.
   */
  public dkCollection listAssocSearchServers(String serverNam)
    throws DKException, Exception
  {
    Object rowObj[] = null;
    DKSequentialCollection coll = new DKSequentialCollection();
    DKDDOBase ddo = null;
    String sServer = null;
    int serverID = 0;
    String sServerName = PSysAdminUtilFed.mq(serverNam);

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
    StringBuffer query2 = getBuffer();
    
    query2.append("(SELECT ").append( "SERVERID" ).append( " from  " );
    query2.append( "FASERVERS" ); query2.append( " where " );
    query2.append( "SERVERNAME" ); query2.append( " ='" );
    query2.append( sServerName ); query2.append( "')" );
    String serverName1 = query2.toString();

    query1.append("(SELECT ").append( "SERVERID" ).append( " from  " );
    query1.append( "FAASSOCSERV" ); query1.append( " where " );
    query1.append( "ASSOCSRVID" ); query1.append( " = " );
    query1.append( serverName1 ); query1.append( ")" );
    String serverName2 = query1.toString();

    query.append("SELECT * from  ").append("FASERVERS").append(" where ");
    query.append("SERVERID").append(" in ").append(serverName2);
    
    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);
    releaseBuffer(query2);

    dkResultSetCursor cursor = execSQL(sql);

    DKServerMapDefFed mapData;
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  mapData = new DKServerMapDefFed();
	  mapData.setServerID(((Integer)ddo.getData((short) 1)).intValue());
	  mapData.setServerName((String)ddo.getData((short) 2));
	  mapData.setIntServerType(((Short)ddo.getData((short) 3)).intValue());
	  mapData.setRemoteHost((String)ddo.getData((short) 4));
	  mapData.setRemotePort(((Integer)ddo.getData((short) 5)).intValue());
	  mapData.setJavaClass((String)ddo.getData((short) 6));
	  mapData.setCppClass((String)ddo.getData((short) 7));
	  mapData.setAXClass((String)ddo.getData((short) 8));
	  mapData.setConnectString((String)ddo.getData((short) 9));
	  serverID = ((Integer)ddo.getData((short) 10)).intValue();
	  mapData.setInitializationString((String)ddo.getData((short) 12));
	  mapData.setRefreshTime((DKTimestamp)ddo.getData((short) 11));
	  sServer = convertServerType(mapData.getIntServerType());
	  mapData.setServerType(sServer);
	  coll.addElement(mapData);
	}
      }
      cursor.destroy();
    }
    return coll;
  }

  
/**
* Fetch the names of the servers associated with the input server.
*/
  public Vector listAssocBackendServerNames(String serverNam)
    throws DKException, Exception
  {
    // The reverse of listAssocSearchServers: returns the names of the servers recorded as
    // ASSOCSRVID in the FAASSOCSERV rows whose SERVERID is the given server.
    Vector vInv = new Vector();
    Object rowObj[] = null;
    DKDDOBase ddo = null;
    
    String sServer = PSysAdminUtilFed.mq(serverNam);
    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append( "SERVERID" ).append( " from  " );
    query2.append( "FASERVERS" ).append( " where " ); query2.append( "SERVERNAME" );
    query2.append( " = '" ); query2.append( sServer ); query2.append( "')" );
    String serverName1 = query2.toString();

    query1.append("(SELECT ").append( "ASSOCSRVID" ).append( " from  " );
    query1.append( "FAASSOCSERV" ).append( " where " );
    query1.append( "SERVERID" ).append( " = " ); query1.append( serverName1 );
    query1.append( ")" );
    String serverName2 = query1.toString();

    query.append("SELECT ").append("SERVERNAME").append(" from  ").append("FASERVERS").append(" where ");
    query.append("SERVERID").append(" in ").append(serverName2);

    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);
    releaseBuffer(query2);

    dkResultSetCursor cursor = execSQL(sql);

    if (cursor != null) {
    while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {
	  vInv.addElement((String)ddo.getData((short) 1));
	}
      }
    	cursor.destroy();
    }
    return vInv;
  }

  
/**
* Fetches the names of all servers participating in any multi-server search.
*/

  public Vector listAllAssocSearchServerNames()
    throws DKException, Exception
  {
    // Returns the name of each server that appears as SERVERID in FAASSOCSERV, sorted. The query
    // has no DISTINCT, so a server with several association rows appears once per row.
    Vector vInv = new Vector();
    Object rowObj[] = null;
    DKDDOBase ddo = null;

    StringBuffer query = getBuffer();

    query.append("select ").append( "SERVERNAME" ).append(" from  ");
    query.append( "FASERVERS" ).append( ", " ); query.append( "FAASSOCSERV" );
    query.append( " where " ); query.append( "FASERVERS" ); query.append( "." );
    query.append( "SERVERID" ); query.append( " = " );
    query.append( "FAASSOCSERV" ); query.append( "." ); query.append( "SERVERID" );
    query.append( " " );
    query.append( " order by " ); query.append( "SERVERNAME" );
    String sql = query.toString();
    
    releaseBuffer(query);

    dkResultSetCursor cursor = execSQL(sql);
    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {
	  vInv.addElement((String)ddo.getData((short) 1));
	}
      }
    	cursor.destroy();
    }
    return vInv;
  }

  
/**
* Associates two servers for multi-server searching.
*/

  public void assocSearchServer(String searchServerNam, String srchByAssocNam)
    throws DKException, Exception {
    // Inserts one FAASSOCSERV row whose SERVERID is the id of srchByAssocNam and whose ASSOCSRVID
    // is the id of searchServerNam, both found by subqueries, then commits and clears the caches.
    // If the database rejects the row as a duplicate, execSQL turns that into DKUsageError 2403.
    String searchServerName = PSysAdminUtilFed.mq(searchServerNam);
    String srchByAssocName = PSysAdminUtilFed.mq(srchByAssocNam);

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append( "SERVERID" ).append( " from  " );
    query2.append( "FASERVERS" ); query2.append( " where " ); query2.append( "SERVERNAME" );
    query2.append( "='" ); query2.append( searchServerName ); query2.append( "')" );
    String svNametemp = query2.toString();

    query1.append("(SELECT ").append( "SERVERID" ).append( " from  " );
    query1.append( "FASERVERS" ); query1.append( " where " );
    query1.append( "SERVERNAME" ); query1.append( "='" );
    query1.append( srchByAssocName ); query1.append( "')" );
    String srchNametemp = query1.toString();

    query.append("INSERT INTO  ").append("FAASSOCSERV").append(" values (");
    query.append(srchNametemp).append(","); query.append(svNametemp).append(")");

    String sql = query.toString();
    releaseBuffer(query);
    releaseBuffer(query1);
    releaseBuffer(query2);

    execSQL(sql);
    commit();
    clearCache();
  }

  
/**
* Removes an association between two servers for multi-server searching
*/

  public void disassocSearchServer(String searchServerNam, String srchByAssocNam)
    throws DKException, Exception
  {
    // Deletes the FAASSOCSERV row using the same column roles as assocSearchServer: SERVERID from
    // srchByAssocNam and ASSOCSRVID from searchServerNam. It then commits.
    String searchServerName = PSysAdminUtilFed.mq(searchServerNam);
    String srchByAssocName = PSysAdminUtilFed.mq(srchByAssocNam);

    StringBuffer query = getBuffer();
    StringBuffer query1 = getBuffer();
    StringBuffer query2 = getBuffer();

    query2.append("(SELECT ").append("SERVERID").append(" from  ").append("FASERVERS").append(" where ");
    query2.append("SERVERNAME").append("='").append(searchServerName).append("')");
    String svNametemp = query2.toString();

    query1.append("(SELECT ").append("SERVERID").append(" from  ").append("FASERVERS").append(" where ");
    query1.append("SERVERNAME").append("='").append(srchByAssocName).append("')");
    String srchNametemp = query1.toString();

    query.append("DELETE FROM  ").append("FAASSOCSERV").append(" where ");
    query.append("SERVERID").append("=").append(srchNametemp);
    query.append(" and ").append("ASSOCSRVID").append("=").append(svNametemp);
    String sql = query.toString();

    releaseBuffer(query);
    releaseBuffer(query1);
    releaseBuffer(query2);

    execSQL(sql);
    commit();
  }

// **************************************************************************************
// END **************************************** SERVER MAPPING ***************************
// **************************************************************************************



// **************************************************************************************
// GENERIC ROUTINES
// **************************************************************************************




  /******************************************************************************
   *  Sets the default language to ENU; the given parameter is ignored.
   ******************************************************************************/
  public String initLanguage( String language )
    throws DKException, Exception
  {
    // _defLanguage feeds every LANGCODE and LANGUAGECODE filter and every NLS insert in this
    // class, so all of them use ENU.
    Object rowObj[] = null;
    _defLanguage = "ENU";
    return _defLanguage;
  }


  /********************************************************
   *  Indicates that this admin object is being called by
   *  the content server
   *******************************************************/
  public void callByCS()
  {
    fCallByCS = true;
  }

  /********************************************************
   *  Indicates that this admin object is being called by
   *  a non-server based client
   *******************************************************/

  public void callByClient()
  {
    fCallByClient = true;
  }


  /**
   * Commits through PUtilFed on the JDBC datastore, ending whatever work is pending on it.
   */
  public void remoteCommit()
    throws DKException, Exception
  {

    PUtilFed.commit(_dsJDBC);
  }


  public void remoteRollback()
    throws DKException, Exception
  {
    PUtilFed.rollback(_dsJDBC);
  }


  // checks whether the user's privilege set grants admin privilege
  public boolean isAdmin(DKUserDataFed userData)
    throws DKException, Exception { 

    // The privilege set is looked up by name through the federated datastore's ACL management. The
    // result therefore depends only on the privilege set name held in the user data.
    boolean flag = false;

    String privSetName = userData.getPrivSetName();

    DKDatastoreAdminFed dsAdmin = (DKDatastoreAdminFed)(_ds.datastoreDef().datastoreAdmin());

    DKPrivilegeSetFed privset = (DKPrivilegeSetFed)dsAdmin.aclManagement().getPrivilegeSet(privSetName);

    flag = privset.getPrivilege().hasAdminPrivilege();

    return flag;
  }


  /**
   * Asks the database for the current user of the JDBC connection with a plain statement, closes
   * it, commits, and returns the value trimmed of blanks. Platform code 3 from the federated
   * handle gets the SELECT form and any other platform gets the VALUES form. If several rows came
   * back, the last one would be kept.
   */
  public String getConnectionUserID()
    throws DKException, Exception {
	
    Connection con = (Connection)_dsJDBC.connection().handle();
    Statement stmt = con.createStatement();
    ResultSet rs = null;

    if (_fedHandle.platform() == 3){
	rs = stmt.executeQuery("SELECT USER FROM SYSIBM.SYSDUMMY1");
    }else{       
	rs = stmt.executeQuery("VALUES(USER)");
    }
    String userID = null;
	
    while (rs.next()) {
      userID = rs.getString(1);
    }
    rs.close();
    stmt.close();
    con.commit();
    
    return userID.trim();
  }

  /**
   * Pool of reusable StringBuffers. getBuffer takes the most recently released buffer or makes a
   * new one with capacity 1024, and releaseBuffer empties a buffer and puts it back.
   */
  private Vector _bufferTable = new Vector(10);
  /**
   * A buffer must not be used after it is released, because the next getBuffer may hand it out and
   * fill it with another query; callers therefore call toString first. Releasing the same buffer
   * twice would put it in the pool twice.
   */
  private void releaseBuffer(StringBuffer buff)
  {
    int length = buff.length();
    if (length > 0)
      buff.delete(0, length);
    _bufferTable.addElement(buff);
  }

  /**
   * Buffers are taken from the end of the Vector, so the pool works as a stack. An empty pool
   * produces a fresh buffer, so the pool never limits how many buffers are in use.
   */
  private StringBuffer getBuffer()
  {
    StringBuffer buff = null;
    int numEle = _bufferTable.size();
    if (numEle > 0)
    {
      buff = (StringBuffer)_bufferTable.elementAt(numEle - 1);
      _bufferTable.removeElementAt(numEle - 1);
    }
    if (buff == null)
    {
      buff = new StringBuffer(1024);
    }

    return buff;
  }



  // takes a sql string and returns the results
  dkResultSetCursor execSQL(String sts) throws DKException, Exception { 

    // Runs any SQL text through the JDBC datastore and returns its cursor, which callers destroy
    // when done. On failure it rolls back the whole pending transaction before rethrowing, so
    // earlier uncommitted statements of the same method are undone too. A DKException whose parsed
    // SQL code is 803 (SQL_DUPLICATE_ROW) is replaced by DKUsageError 2403.
    dkResultSetCursor resultSet = null;

    try {
            resultSet = _dsJDBC.execute(sts, (short) 4, null);
    	} catch ( DKException ex ) { 
	    rollback();
	    int sqlState = getSQLCode(ex);
	    if (sqlState  == SQL_DUPLICATE_ROW) {
		    DKUsageError usage = new DKUsageError
			    (DKMessageFed.getMessage(2403),
			    2403, sqlState);
		    throw usage;
	    }
	    throw ex; 
           } catch ( Exception ex ) {
	   rollback();
	   throw ex;
      	}

    return resultSet;

  }


  // returns the next index key 
  int createNLSID() throws DKException, Exception {

    // Returns one more than the highest NLSID in FANLSWORD, or 1 when the table is empty and max
    // returns NULL; a maximum of 41 gives 42.
    int val = 0;
    String sql = "select max(NLSID) from FANLSWORD";
    DKDDOBase ddo = null;
    dkResultSetCursor cursor = execSQL(sql);

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  ddo.dataCount();
           if(ddo.getData((short)1) != null){ 
            val = ((Integer)ddo.getData((short)1)).intValue();
            val += 1;
	   } else
	     val = 1;
	}
      }
      cursor.destroy();
    }
    return val;

  }

  // returns an SQL expression for the next NLSID
  String makeNLSID() {
    // Returns SQL text rather than a number, so the database computes the new NLSID inside the
    // INSERT that embeds this text.
    StringBuffer buff = getBuffer();
    buff.append("1 + (select max(NLSID) from  FANLSWORD)");
    return buff.toString();
  }


  // gets the maximum index key for the read
  int getMaxNLSID() throws DKException, Exception {

    // Returns the current highest NLSID, or 0 for an empty table. addServer and addServerType call
    // it right after their insert to learn the id the database just assigned.
    int val = 0;
    dkResultSetCursor cursor = execSQL("select max(NLSID) from  FANLSWORD");
    DKDDOBase ddo = null;

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  ddo.dataCount();
	    if(ddo.getData((short)1) != null) {
	      val = ((Integer)ddo.getData((short) 1)).intValue();
	    }else
	      val = 0;
	}
      }
      cursor.destroy();
    } 
    return val;
  }


// returns the next unique key
  int createUniqueID(String tableName, String keyName) throws DKException, Exception {
    // Generic max-plus-one key for any table and key column, named by plain concatenation: a
    // maximum of 7 gives 8, and an empty table gives 1. The key is read in a separate query from
    // the insert that later uses it.
    int val = 0;
    String sql = "select max(" + keyName + ") from  " + tableName;
    dkResultSetCursor cursor = execSQL(sql);
    DKDDOBase ddo = null;

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  ddo.dataCount();
	   if(ddo.getData((short)1) != null) {  
	    val = ((Integer)ddo.getData((short) 1)).intValue();
	    val += 1;
	   } else
	     val = 1;
	}
      }
      cursor.destroy();
    }
    return val;
  }


  // construct a string to get the next key
  String makeUniqueID(String tableName, String keyName) {
    // Builds the same max-plus-one expression as SQL text for embedding in a statement, without
    // using the buffer pool.
    StringBuffer buff = new StringBuffer();
    buff.append("1 + (select max(" + keyName + ") from  " + tableName + ")");
    return buff.toString();
  }


  // gets the maximum key used for the table
  int getMaxID(String tableName, String keyName) throws DKException, Exception { 

    // Returns the highest key in the table, or 0 when the table is empty.
    int val = 0;
    dkResultSetCursor cursor = execSQL("select max(" + keyName + ") from  " + tableName);
    DKDDOBase ddo = null;

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	  ddo.dataCount();
	    if(ddo.getData((short)1) != null) {
	      val = ((Integer)ddo.getData((short) 1)).intValue();
	    }else
	      val = 0;
	}
      }
      cursor.destroy();
    } 
    return val;
  }



  // returns the last row of data for the given sql statement
  Object[] getOneRow(String s) throws DKException, Exception {

    // Each fetched row replaces val, so the caller gets the last row, with each column as an
    // Object in column order starting at index 0. null means the query returned no rows, which
    // callers expecting a single row read as not found.
    Object val[] = null;

    dkResultSetCursor cursor = execSQL(s);
    DKDDOBase ddo = null;
    short numcols = 0;

    if (cursor != null) {
      while (cursor.isValid()) {
	ddo = (DKDDOBase)cursor.fetchNext();
	if ((ddo != null)) {	
	 numcols = ddo.dataCount();
	 val = new Object[numcols];	
	 for (short n = 0; n < numcols; n++)
	  {
	    val[n] = ddo.getData((short)(n+1));
	  }
	}
      }
      cursor.destroy();
    }
    return val;
  }


  /**
   * Wraps text in single quotes to form an SQL string literal, so ABC becomes 'ABC'; it adds
   * nothing else. null stays null, which concatenation into SQL writes as the word null.
   */
  String ms(String text) {
    if (text == null)
      return null;
    StringBuffer buff = new StringBuffer();
    buff.append("'").append(text).append("'");
    return buff.toString();
  }


  /**
   * Quotes a timestamp the same way, using its string form, and keeps null as null.
   */
  String mt(DKTimestamp stamp) {
    if (stamp == null)
      return null;
    StringBuffer buff = new StringBuffer();
    buff.append("'").append(stamp).append("'");
    return buff.toString();
  }

  // checks that the server type exists
  void checkServerType(String type) throws DKException, Exception {
    // Throws DKException 2414 when no FASERVERTYPES row has this type string, and returns normally
    // otherwise.
    Object rowObj[] = null;

    StringBuffer query = getBuffer();
    query.append("SELECT * From  FASERVERTYPES where DATASTTYPE=" + ms(type));
    String sql = query.toString();
    releaseBuffer(query);
    
    Object data[] = getOneRow(sql);
    if (data == null)
      {
	throw (new DKException(DKMessageFed.getMessage(2414),
		  2414));
      }
  }


  // returns the string type for the integer server type
  String convertServerType(int type) throws DKException, Exception {
    // Maps a numeric type code to its type string, taken from the third column of the matching
    // FASERVERTYPES row. An unknown code throws DKException 2414.
    String serverType = null;
    Object rowObj[] = null;

    StringBuffer query = getBuffer();
    query.append("SELECT * From  FASERVERTYPES where SERVERTYPE=" + type);
    String sql = query.toString();
    releaseBuffer(query);

    rowObj = (Object[])getOneRow(sql);
    if (rowObj != null) 
      serverType = (String)rowObj[2]; 
    else
      {
	throw (new DKException(DKMessageFed.getMessage(2414),
		  2414));
      }

    return serverType;
  }

  
  // converts the string server type to the integer type
  int convertServerType(String type) throws DKException, Exception {

    // Maps a type string to its numeric code, the first column of the matching row, read as a
    // Short. The string goes through mq and then ms, and an unknown string throws DKException
    // 2414.
    int serverType = 0;
    type = PSysAdminUtilFed.mq(type);
    Object rowObj[] = null;

    StringBuffer query = getBuffer();
    query.append("SELECT * From  FASERVERTYPES where DATASTTYPE=" + ms(type));
    String sql = query.toString();
    releaseBuffer(query);

    rowObj = (Object[])getOneRow(sql);
    if (rowObj != null) 
      serverType = ((Short)rowObj[0]).intValue();
    else
      {
	throw (new DKException(DKMessageFed.getMessage(2414),
		  2414));
      }

    return serverType;
  }


  // returns the sql error number 
  int getSQLCode(DKException ex) {
    // Searches for "SQL" starting at position 30 of the message, so any earlier occurrence is
    // skipped, and parses the four characters after it; a message with SQL0803N there gives 803.
    // If there is no match, or the four characters do not parse, the result is 0.
    int sqlState = 0;
    String errorString = ex.getMessage();

    int index = errorString.indexOf("SQL", 30);
    if (index == -1)
      return sqlState;

    String errorString1 = errorString.substring(index + 3, index + 7);
    try {
      sqlState = (new Integer(errorString1)).intValue();
    } catch (NumberFormatException e) {}
      
    return sqlState;
  }


  void commit()
    throws DKException, Exception
  {
    _dsJDBC.commit();
  }


  void rollback()
    throws DKException, Exception
  {
    _dsJDBC.rollback();
    return;
  }


  /**
   * Drops the cached server list and the server map table, and also clears the federated
   * datastore's own cache when it reports caching, so later lookups read the tables again.
   */
  private void clearCache() throws DKException, Exception
  {
	_vServerList = null;
	_serverTable.clear();
	if( ((DKDatastoreFed)_ds).isCached() )
	    ((DKDatastoreFed)_ds).getCache().clearCache();
  }

  /* 
   ****************************************************************************** 
   * PRIVATE DATA DECLARATIONS
   ******************************************************************************
   */

  private dkDatastore _ds = null;
  /**
   * JDBC datastore taken from the federated datastore's connection. Every SQL statement runs on it
   * or on its raw connection handle.
   */
  private dkDatastore _dsJDBC = null;


  private String _extName = "PDSAdminImpFed";

  /**
   * The SQL code getSQLCode yields for a duplicate row; execSQL and the inventory inserts turn it
   * into DKUsageError 2403.
   */
  static final int SQL_DUPLICATE_ROW = 803;
  private String _defLanguage = "ENU";
  private String _userName = "";

  private boolean fCallByCS = false;
  private boolean fCallByClient = false;
  

  private boolean eipContainerExists = false;
  private boolean eipCategoryExists = false;
  private boolean eipProgramExists = false ;

  private boolean DEBUG1 = false;

  /**
   * Prepared FAINVENTORY INSERT shared by the addInventory overloads. The collection overload
   * closes it and sets it to null, while the overload taking a caller key reuses it whenever it is
   * not null.
   */
  private PreparedStatement _pstmt1 = null;
  private PreparedStatement _pstmt2 = null;

  /**
   * Server maps keyed by server name, filled by getServer while caching is on and emptied by
   * clearCache or by a cache miss in getServer.
   */
  private Hashtable _serverTable = new Hashtable();

 /**
  * Open result set kept between calls of a paged listing, so a call with fnew false can resume it.
  */
 private ResultSet _saveInvResult = null;	
 /**
  * Count of entries built by processExistInventory; addInventory(Hashtable, ...) resets it to 0
  * before each rebuild.
  */
 private int invCount = 0;

 /**
  * Connection, statement and result set of the paged listing in progress. The last page commits
  * the connection, and a cancel with maxCount -1 rolls it back.
  */
 private Connection invCon = null;
 private Statement selectInvStmt = null;
 private ResultSet invResult = null;
 /**
  * Set by each paged call: true when it stopped on a full page, false when the rows ran out.
  */
 private boolean _more = false; 


	/**
	 * Map from server;entity;attribute keys to PInventoryObj entries, built by
	 * processExistInventory and marked add, update or ignore by retrieveInventory(String).
	 */
	private Hashtable serverInventory = new Hashtable();
	/**
	 * Stored rows with no entry in serverInventory, keyed the same way; updateExistInventory
	 * deletes them.
	 */
	private Hashtable deleteInventory = new Hashtable();
	private Hashtable pInvObj = new Hashtable();

	/**
	 * Markings for serverInventory entries: add inserts a row, update rewrites the stored row, and
	 * ignore leaves it as it is.
	 */
	private static short add = 0;
	private static short update = 1;
	private static short ignore = 2;

  	/**
  	 * Federated connection handle whose system flags and platform code are read by
  	 * isAdminDomainsAvailable and getConnectionUserID.
  	 */
  	private PConnectHandleICM _fedHandle = null;
}
