/*
 * Copies the data of an older hub database into a new one, table by table, over two connections
 * kept in manual-commit mode. migrateDatabase lists the old tables and drops the skipped ones. It
 * moves OBJECTS and the plugin tables to the front, then sends each table to the id-preserving
 * copy when idmap names an identity column for it, and to the plain copy otherwise. Identity
 * tables are read in id order, and gaps are filled with dummy rows so the new generated ids line
 * up with the old ones; rows tied to missing plugins or skipped objects also become dummies.
 * Dummies are deleted afterwards, and those for objects and plugin resources are deleted only
 * after every table is copied. The four-argument constructor first fills skippedObjects from the
 * missing plugin ids, and the five-argument migrateRow rewrites plugin ids through the
 * installed-plugin map.
 */
package com.ibm.mashuphub.helper;

import com.ibm.mashuphub.core.util.UUID;
import com.ibm.mashuphub.data.CompositeSQL;
import com.ibm.mashuphub.data.DBHelper;
import com.ibm.mashuphub.data.DataSrc;
import com.ibm.mashuphub.data.IntParamSQL;
import com.ibm.mashuphub.data.PlainSQL;
import com.ibm.mashuphub.model.exception.HubException;
import com.ibm.mashuphub.model.table.FeedDependenciesTable;
import com.ibm.mashuphub.model.table.ObjectTable;
import com.ibm.mashuphub.util.NLSMessages;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Relies on the connections oldconn and newconn, the statements olds and news, the data sources
 * ods and nds, the schema names and idmap, all declared outside this class.
 */
public class MigrationHelper30 extends MigrationHelper  {
	
    private static final Log log = LogFactory.getLog(MigrationHelper30.class);
    /**
     * Read once when the class loads, so a later change to the log level does not switch the debug
     * blocks on or off.
     */
    private static boolean isDebug = log.isDebugEnabled();
    		
    /**
     * Plugin ids whose objects and rows are not carried over. It stays null with the two-argument
     * constructor, and every check on it guards against null.
     */
    private List<Integer> missingPluginIds = null;
    /**
     * First filled by unmigratedObjectReport with the objects of missing plugins.
     * migrateSpecialTable then replaces it with the ids given to dummy object rows, and later
     * tables drop every row whose objectid is in it.
     */
    private List<Integer> skippedObjects = null;
    /**
     * Dummy ids written into pluginresources; migrateDatabase deletes them once all tables are
     * copied.
     */
    private List<Integer> dummyPluginResources = null;
    /**
     * Old plugin id mapped to the id of the installed plugin. Only the five-argument migrateRow
     * reads it, to rewrite the pluginid column.
     */
    private Map<Integer, Integer> customPluginIdMap = null;
    
    private final NLSMessages i18n = new NLSMessages("com.ibm.mashuphub.helper.nls.upgrade");
    
    /**
     * Recognised hub table names: a table from the JDBC listing is kept only if it matches one of
     * these, and the whole list is used when the listing finds nothing.
     */
    private static final String[] HUB_TABLES_V20 = { "OBJECTS", "PLUGINS", "PLUGINDATA", "CATEGORIES",
    		"CATEGORYNAMES", "COMMENTS", "CONNECTIONS", "DB_CONNS", "EVENTS", "FAVORITES", "FEEDCONTROL",
    		"FEEDDEPENDENCIES", "GROUPS", "KEYWORDS", "PLUGINRESOURCEALIASES", "PLUGINRESOURCES", "LOG",
    		"OBJECTDATA", "ACLS", "PARAMS", "ASSOCIATIONS", "PUREXMLDATA", "RATINGS", "RESOURCES", "SESSIONS",
    		"SQLDATA", "SYSTEMDATA", "TAGS", "TMPOBJECTS", "TMPPARAMS", "TMPPLUGINDATA",
    		"TMPPLUGINRESOURCEALIASES", "TMPPLUGINRESOURCES", "TMPCONNECTIONS", "TMPDB_CONNS", "TMPRC",
    		"TMPRESOURCES", "TRACKEDEXTERNAL", "TRACKEDLOCAL", "TRACKINGCONFIG", "URLINFO", "USERS" };
    
    public MigrationHelper30(DataSrc oldds, DataSrc newds) throws SQLException {
    	super(oldds, newds);
		// Every migration method reads newconn.getAutoCommit() to decide whether to commit in
		// batches, so turning auto-commit off here makes those batch commits, and the rollback in
		// migrateDatabase, take effect.
		oldconn.setAutoCommit(false);
		newconn.setAutoCommit(false);
		String ouser = oldconn.getMetaData().getUserName();
		String nuser = newconn.getMetaData().getUserName();
		if (isDebug) {
			log.debug(new StringBuilder("oldds name=").append(oldds.getName()).append(", dbtype=")
					.append(oldds.getDBType()).append(", dbname=").append(oldds.getDBName())
					.append(", schema=").append(oldschema).append(", username=").append(ouser)
					.append(", autocommit=").append(oldconn.getAutoCommit())
					.append(", txn iso lvl=").append(oldconn.getTransactionIsolation()).toString());
			log.debug(new StringBuilder("newds name=").append(newds.getName()).append(", dbtype=")
					.append(newds.getDBType()).append(", dbname=").append(newds.getDBName())
					.append(", schema=").append(newschema).append(", username=").append(nuser)
					.append(", autocommit=").append(newconn.getAutoCommit())
					.append(", txn iso lvl=").append(newconn.getTransactionIsolation()).toString());
		}
    	isUpgrade = true;
    }
    
    /**
     * Runs the two-argument constructor first so the connections are set up, then stores the
     * plugin data and reports the unmigrated objects. incompletePluginIds must be non-null,
     * because unmigratedObjectReport iterates over it.
     */
    public MigrationHelper30(DataSrc oldds, DataSrc newds, List<Integer> incompletePluginIds,
    		Map<Integer, Integer> installedPluginIdMap) throws SQLException {
    	this(oldds, newds);
    	this.missingPluginIds = incompletePluginIds;
    	customPluginIdMap = installedPluginIdMap;
    	// Created before unmigratedObjectReport runs, because that method adds the ids of
    	// unmigrated objects to this list.
    	skippedObjects = new LinkedList<Integer>();
    	unmigratedObjectReport(oldds);
    }

	/**
	 * Closes both statements and both connections in its finally block, so one helper runs at most
	 * one migration. Any failure is rolled back on both connections and rethrown as a
	 * HubException.
	 */
	@Override
	public void migrateDatabase() throws SQLException, HubException {
		if (isDebug) log.debug("migrateDatabase() enter...");
		// PLUGINS, the TMP work tables and LOG are never copied.
		String[] skipTables = new String[] { "PLUGINS", "TMPOBJECTS",
				"TMPPARAMS", "TMPPLUGINDATA", "TMPRESOURCES", "TMPDB_CONNS",
				"TMPCONNECTIONS", "TMPRC", "TMPPLUGINRESOURCES",
				"TMPPLUGINRESOURCEALIASES", "LOG" };
		DatabaseMetaData dbmd = oldconn.getMetaData();
		ResultSet oldrs = null;
		// getTableTypes ignores the database type, so only base tables are listed, never views.
		String[] tableTypes = getTableTypes(ods.getDBType());
		// IDS gets the schema exactly as configured, and every other database type gets it
		// upper-cased before the metadata lookup.
		if (ods.isIDS)
			oldrs = dbmd.getTables(null, oldschema, null, tableTypes);
		else
			oldrs = dbmd.getTables(null, oldschema.toUpperCase(Locale.ENGLISH), null, tableTypes);
		ArrayList<String> tables = new ArrayList<String>();
		while (oldrs.next()) {
			String thistable = oldrs.getString("TABLE_NAME");
			if (thistable != null) {
				// Upper-cased so the later tables.remove calls match: ArrayList.remove compares
				// with equals, which is case-sensitive.
				thistable = thistable.toUpperCase(Locale.ENGLISH);
				if (isHubTableV20(thistable)) {
					tables.add(thistable);
				}
			}
		}
		oldrs.close();
		// Fall back to the static table list when the jdbc call found none
		if (tables.size() == 0) {
			log.warn("No hub tables found in dbmd.getTables(), using static data...");
			for (int i = 0; i < HUB_TABLES_V20.length; i++) {
				tables.add(HUB_TABLES_V20[i]);
			}
		}
		// Remove any skipped tables by removing them from the tables collection
		if (skipTables != null) {
			for (String s : skipTables) {
				if (s != null) {
					s = s.toUpperCase(Locale.ENGLISH);
					tables.remove(s);
				}
			}
		}
		if (tables.size() == 0) {
			log.warn("No hub tables to process");
		}
		String[] tableKeys = tables.toArray(new String[] {});
		try {
			// Remember the first object id and plugin resource id of the old hub
			ResultSet objIdRs = olds.executeQuery("select objectid from objects");
			objIdRs.next();
			validObjectId =objIdRs.getInt(1);
			objIdRs.close();
			
			ResultSet prId = olds.executeQuery("select id from pluginresources");
			prId.next();
			validRidColumn = prId.getInt(1);
			prId.close();
	
			// Each swap moves a table into a fixed slot from 0 to 3. OBJECTS is meant to be copied
			// first, because migrating it replaces skippedObjects with the dummy object ids that
			// later tables filter on.
			for (int i=0; i<tableKeys.length; i++) {
				if (tableKeys[i].equalsIgnoreCase("OBJECTS")) {
					// Swap "OBJECTS" to first string in key array
					swapString(tableKeys, i, 0);
				}
				if (tableKeys[i].equalsIgnoreCase("PLUGINDATA")) {
					// Swap "PLUGINDATA" to second string in key array
					swapString(tableKeys, i, 1);
				}
				if (tableKeys[i].equalsIgnoreCase("PLUGINRESOURCES")) {
					// Swap "PLUGINRESOURCES" to third string in key array
					swapString(tableKeys, i, 2);
				}
				if (tableKeys[i].equalsIgnoreCase("PLUGINRESOURCEALIASES")) {
					// Swap "PLUGINRESOURCEALIASES" to fourth string in key array
					swapString(tableKeys, i, 3);
				}
			}
			int tablesProcessed = 0;
			for (String table : tableKeys) {
				// Any table whose name contains mmms_ is left out entirely.
				if (!table.toLowerCase().contains("mmms_")) {
					// idmap is keyed by lower-case table name and gives the identity column. Only
					// tables with such a column go through the id-preserving path.
					if (idmap.get(table.toLowerCase(Locale.ENGLISH)) != null) {
						if (isDebug) {
							log.debug(new StringBuilder("Migrating table with identity: ").append(table).toString());
						}
						migrateTableWithIdentity(table);
					} else {
						if (isDebug) {
							log.debug(new StringBuilder("Migrating table: ").append(table).toString());
						}
						migrateTable(table);
					}
					// Each table is committed on its own, so a failure in a later table rolls back
					// only that table's uncommitted work.
					newconn.commit();
					oldconn.commit();
					tablesProcessed++;
				}
			}
			
			// Now go through and delete the dummy rows kept for lookup table foreign key integrity
			boolean inAutoCommitMode = newconn.getAutoCommit();
			int commitSz = getCommitSize();
			int commitCount = 0;
			
			Integer[] emptyIntegers = new Integer[0];
			// Deletes each placeholder row by the pluginresources identity column and commits
			// after every commitSz deletes. The remainder is committed right after this loop.
			for (Integer i : dummyPluginResources.toArray(emptyIntegers)) {
				String table = "pluginresources";
				news.executeUpdate(new StringBuilder("DELETE FROM ")
						.append(getTargetTableName(table)).append(" WHERE ")
						.append(idmap.get(table.toLowerCase(Locale.ENGLISH)))
						.append("=").append(i).toString());
				commitCount++;
				if (!inAutoCommitMode && (commitCount == commitSz)) {
					newconn.commit();
					commitCount = 0;
				}
			}
			if (!inAutoCommitMode) {
				newconn.commit();
				commitCount = 0;
			}
			
			// By now skippedObjects holds the dummy object ids recorded while OBJECTS was copied.
			// Deleting them uses the same batch counter as the plugin resource deletes above.
			for (Integer i : skippedObjects.toArray(emptyIntegers)) {
				String table = "objects";
				news.executeUpdate(new StringBuilder("DELETE FROM ")
						.append(getTargetTableName(table)).append(" WHERE ")
						.append(idmap.get(table.toLowerCase(Locale.ENGLISH)))
						.append("=").append(i).toString());
				commitCount++;
				if (!inAutoCommitMode && (commitCount == commitSz)) {
					newconn.commit();
					commitCount = 0;
				}
			}
			
			// Wipe out the REVISIONS table
			news.executeUpdate(new StringBuilder("DELETE FROM ")
				.append(getTargetTableName("REVISIONS")).toString());
			if (!inAutoCommitMode) {
				newconn.commit();
				commitCount = 0;
			}
			
			if (isDebug) {
				log.debug(new StringBuilder("Table migration completed.  Tables processed: ")
						.append(tablesProcessed).toString());	
			}
		} catch (Exception e) {
			String msg = "Exception during migration of data: ";
			log.error(msg, e);
			try { newconn.rollback(); oldconn.rollback(); } catch (SQLException e1) {}
			throw new HubException(msg + e.getLocalizedMessage(), e);
		} finally {
			if (isDebug) log.debug("Closing db connections...");
			try { if (news != null) news.close(); } catch (SQLException ex) {
				log.warn("Error closing newdb stmt", ex);
			}
			try { if (newconn != null) newconn.close(); } catch (SQLException ex) {
				log.warn("Error closing newdb connection", ex);
			}
			try { if (olds != null) olds.close(); } catch (SQLException ex) {
				log.warn("Error closing olddb stmt", ex);
			}
			try { if (oldconn != null) oldconn.close(); } catch (SQLException ex) {
				log.warn("Error closing olddb connection", ex);
			}
		}
		if (isDebug) log.debug("migrateDatabase() exit");
	}

	/**
	 * Case-insensitive linear search through HUB_TABLES_V20.
	 */
	private boolean isHubTableV20(String tableName) {
		for (int i = 0; i < HUB_TABLES_V20.length; i++) {
			if (HUB_TABLES_V20[i].equalsIgnoreCase(tableName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * dbType is not used, so every database type gets the same single type, TABLE.
	 */
	private String[] getTableTypes(String dbType) {
		String types[] = new String[] { "TABLE" };
		return types;
	}

	/**
	 * OBJECTS and DB_CONNS go to migrateSpecialTable, which uses fixed column lists and adds
	 * values that are not in the old rows: MIMETYPE for objects and a fresh UUID for db_conns.
	 * Every other table is copied with its own columns, with dummy rows used to keep the ids
	 * aligned.
	 */
	@Override
	public void migrateTableWithIdentity(String table) throws SQLException, HubException {
		// Rows are copied in id order; gaps and unmigrated rows are filled with dummy
		// rows so the ids stay in sync with the old tables.
		if ("OBJECTS".equalsIgnoreCase(table)) {
			migrateSpecialTable(table);
		} else if ("DB_CONNS".equalsIgnoreCase(table)) {
			migrateSpecialTable(table);
		} else {
			boolean inAutoCommitMode = newconn.getAutoCommit();
			int commitSz = getCommitSize();
			int commitCount = 0;
			// Emptying the table and resetting its identity makes the generated ids restart, so
			// they can follow currentRow, which counts from 0. A failure here is only logged.
			if (!isUsingExistingTables) {
				try {
					news.executeUpdate(new StringBuilder("delete from ")
							.append(table).toString());
					resetIdentity(table);
				} catch (SQLException e) {
					log.warn(new StringBuilder("Could not delete data in new table ")
							.append(table).toString(), e);
				}
			}
			String idColName = idmap.get(table.toLowerCase(Locale.ENGLISH));
			// Ordering by the id column is required, because the gap detection below assumes the
			// ids rise.
			ResultSet oldrs = olds.executeQuery(new StringBuilder("select * from ")
				.append(table).append(" order by ").append(idColName).toString());
			ResultSetMetaData rsmd = oldrs.getMetaData();
			// The insert target comes from the metadata of the first column. Oracle and MSSQL use
			// the passed name instead, and IDS uses the lower-cased name.
			String tableName = rsmd.getTableName(1);
			if (nds.isOracle || nds.isMSSQL) {
				tableName = table;
			}
			if (nds.isIDS) {
				tableName = tableName.toLowerCase(Locale.ENGLISH);
			}
			PreparedStatement ps = buildPreparedStatement(tableName, rsmd);
			int currentRow = 0;
			int nextRow = 0;
			ArrayList<Integer> emptyRows = new ArrayList<Integer>();
			while (oldrs.next()) {
				// Column 1 is taken as the id. The gap logic relies on it being the identity
				// column named by idColName.
				nextRow = oldrs.getInt(1); // ID Column for row sync
				int pluginidColumn = 0;
				int pluginid = 0;
				int objectid = 0;
				// Probed by name: a table without a pluginid column throws here, which leaves
				// pluginid and pluginidColumn at 0 and later selects the superclass migrateRow.
				try {
		        	pluginid = oldrs.getInt("pluginid");
		        	pluginidColumn = oldrs.findColumn("pluginid");
				} catch (SQLException e) {
					// Not interested
				}
				try {
					objectid = oldrs.getInt("objectid");
				} catch (SQLException e) {
					// Not interested
				}
				// A row tied to a missing plugin or a skipped object still takes its id slot, as a
				// dummy row, and that id is recorded for deletion.
				if ( (missingPluginIds != null && missingPluginIds.contains(pluginid)) ||
					 (skippedObjects != null && skippedObjects.contains(objectid))) {
					// This row is not being migrated; keep the id sequence with a dummy row
					insertDummyRow(oldrs, ps, idColName, (currentRow + 1), table);						
					currentRow++;
					commitCount++;
					emptyRows.add(currentRow);
					continue;
				}
				// Example: with currentRow 3 and old ids 4 then 7, id 4 matches and is copied, so
				// currentRow becomes 4. Id 7 does not match, so dummies 5 and 6 are written, then
				// row 7 is copied and currentRow ends at 7.
				if (nextRow == (currentRow + 1)) {
					// IDs match - add a row
					if (pluginid == 0) {
						super.migrateRow(oldrs, ps, table);
					} else {
						migrateRow(oldrs, ps, table, pluginid, pluginidColumn);
					}
					currentRow++;
					commitCount++;
				} else {
					// Need to add dummy rows for the missing ids
					while (currentRow != (nextRow-1)) {
						insertDummyRow(oldrs, ps, idColName, (currentRow + 1), table);						
						currentRow++;
						commitCount++;
						emptyRows.add(currentRow);
						// Inside the gap loop the counter rises by one at a time, so == is enough.
						// The check after the row uses >= because the row insert or a dummy can
						// push commitCount past commitSz.
						if (!inAutoCommitMode && (commitCount == commitSz)) {
							newconn.commit();
							commitCount = 0;
						}
					}
					// Then add the row
					if (pluginid == 0) {
						super.migrateRow(oldrs, ps, table);
					} else {
						migrateRow(oldrs, ps, table, pluginid, pluginidColumn);
					}
					currentRow++;
					commitCount++;
				}
				if (!inAutoCommitMode && (commitCount >= commitSz)) {
					newconn.commit();
					commitCount = 0;
				}
			}
			oldrs.close();
			ps.close();
			// The placeholder ids count from the first copied row; shift them by where the
			// generated ids began, which in existing tables lies after the rows already there.
			int offset = getMaxIdentity(table) - currentRow;
			for (int k = 0; k < emptyRows.size(); k++) emptyRows.set(k, emptyRows.get(k) + offset);
			
			// Remove empty rows 
			if (!table.equalsIgnoreCase("pluginresources")) {
				// Skip this for pluginresources for this purge is done later
				Integer[] emptyIntegers = new Integer[0];
				for (Integer i : emptyRows.toArray(emptyIntegers)) {
					// The identity column is looked up by the lower-cased target table name here,
					// not by the table argument.
					news.executeUpdate(new StringBuilder("DELETE FROM ")
						.append(tableName).append(" WHERE ").append(idmap.get(tableName.toLowerCase(Locale.ENGLISH)))
						.append("=").append(i).toString());
				}
			} else {
				// We will be doing this at the end of the migration
				dummyPluginResources = emptyRows; 
			}
	
			if (isDebug) {
				// The extra count query runs only when debug logging is on.
				int count = getRowCount(table);
				log.debug(new StringBuilder("Table: ").append(table)
						.append(" ").append(count).append(" row(s)").toString());
			}
			if (!isUsingExistingTables) {
				// Acquire max id and reset identity field value (otherwise migration 
				// table next id = 1)
				int maxVal = getMaxIdentity(table);
				if (maxVal>0) {
					if (isDebug) {
						log.debug(new StringBuilder("Table: ").append(table)
								.append(" max id=").append(maxVal).toString());
					}
					updateIdentity(table, maxVal+1);
				}
				recreatePrimaryKeys(table);
			}
			// A failure of this final commit is ignored.
			if (!inAutoCommitMode) {
				try {
					newconn.commit();
				} catch (SQLException e) {
					// pass
				}
			}
		}
	} 

	/**
	 * Plain copy with no id alignment. The target table is emptied first, whatever
	 * isUsingExistingTables says, and any row whose objectid is in skippedObjects is dropped.
	 * Tables without an objectid column read it as 0.
	 */
	@Override
	public void migrateTable(String table) throws SQLException, HubException {
		boolean inAutoCommitMode = newconn.getAutoCommit();
		int commitSz = getCommitSize();
		int currentRow = 0;
		int commitCount = 0;
		try {
			news.executeUpdate(new StringBuilder("delete from ").append(table)
				.toString());
		} catch (SQLException e) {
			log.warn(new StringBuilder("Could not delete data in new table ")
				.append(table).toString(), e);
		}
		ResultSet oldrs = olds.executeQuery(new StringBuilder("select * from ")
			.append(table).toString());
		ResultSetMetaData rsmd = oldrs.getMetaData();
		String tableName = rsmd.getTableName(1);
		if (nds.isOracle || nds.isMSSQL) {
			tableName = table;
		}
		if (nds.isIDS) {
			tableName = tableName.toLowerCase(Locale.ENGLISH);
		}

		PreparedStatement ps = buildPreparedStatement(tableName, rsmd);
		// The finally closes the result set and the statement even when a row insert throws.
		try {
		while (oldrs.next()) {
			// Nothing fancy required:  traditional transfer of the old data
			int objectid = 0;
			try {
				objectid = oldrs.getInt("objectid");
			} catch (SQLException e) {
				// Not interested
			}
			if (skippedObjects != null && skippedObjects.contains(objectid)) {
				continue;
			}
			migrateRow(oldrs, ps, table);
			currentRow++;
			commitCount++;
			// In auto-commit mode every insert is committed by the driver itself, so the batch
			// commit is skipped.
			if (!inAutoCommitMode && (commitCount == commitSz)) {
				newconn.commit();
				commitCount = 0;
			}
		}
		} finally {
			oldrs.close();
			ps.close();
		}
		if (isDebug) {
			int count = getRowCount(table);
			log.debug(new StringBuilder("Table: ").append(table)
					.append(" ").append(count).append(" row(s)").toString());
		}
		if (!inAutoCommitMode ) {
			try {
				newconn.commit();
			} catch (SQLException e) {
				// pass
			}
		}
	}

	/**
	 * Copies one row and skips auto-increment columns, so the parameter index column can trail the
	 * result column i. Example: with column 1 auto-increment and pluginid in column 3, pluginid is
	 * bound to parameter 2. Only the pluginid column is replaced from customPluginIdMap. Anything
	 * but exactly one inserted row raises a HubException.
	 */
	protected void migrateRow(ResultSet rs, PreparedStatement ps, String table, int pluginid, int pluginidColumn) 
	throws SQLException, HubException {
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();
		ps.getParameterMetaData();
		int column=1;
		for (int i=1; i<=columnCount; i++) {
			if (!isAutoIncrementColumn(rsmd, i, table)) {
				Integer customPluginId = null;
				if (customPluginIdMap != null) {
					customPluginId = customPluginIdMap.get(new Integer(pluginid));
				}
				if (i == pluginidColumn && customPluginId != null) {
					log.debug(new StringBuilder("MAP: pluginidcolumn: ")
						.append(Integer.toString(pluginidColumn))
						.append(" oldpluginid: ").append(rs.getInt(i))
						.append(" customPluginId: ").append(customPluginId).toString());
			        // Map it;  
					ps.setInt(column, customPluginId.intValue());
				} else {
					// Every column other than the remapped pluginid is bound by the inherited
					// setParamForType, according to its JDBC type.
					super.setParamForType(rsmd.getColumnType(i), i, ps, column, rs);
				}
				column++;
			}
		}
		int result = ps.executeUpdate();
		if ( result != 1 ) {
			throw new HubException(new StringBuilder("Bad row count on update during migration:")
					.append(result).toString());
		}
	}
	
	/**
	 * Copies OBJECTS or DB_CONNS with fixed column lists. The id column is left out of the insert,
	 * so the database generates it, and gaps are filled with dummy rows the same way
	 * migrateTableWithIdentity fills them. objectidColumn is set to 4, the OBJECTID parameter
	 * position, for db_conns, and is cleared at the end.
	 */
	private void migrateSpecialTable(String table) throws SQLException, HubException {
		boolean inAutoCommitMode = newconn.getAutoCommit();
		int commitSz = getCommitSize();
		int commitCount = 0;	
		String select = null;
		// The id must be the first selected column, because oldrs.getInt(1) below reads it as the
		// row id.
		if (table.equalsIgnoreCase("objects")) {
			select = "select objectid, title, description, url, saved, trackedpermission, trackable, pluginid, objecttype, concept, creatorid, timestamp, version, lifetime, uuid from objects order by objectid";
		} else if (table.equalsIgnoreCase("db_conns")) {
			// DB2 and Derby qualify the old table with its schema; other database types use the
			// bare name.
			select = new StringBuilder("select id, creatorid, name, alias, objectid, dbtype, dbname, dbhost, dbport, dbusr, dbpwd, dbsrv, dburl, dbjndi, dbproperties, timestamp, version from ")
				.append((ods.isDB2 | ods.isDerby) ? new StringBuilder().append(ods.getSchema()).append(".").toString() : "")
				.append("db_conns order by id").toString(); 
		}
		String insert = null;
		// Other database types get quoted upper-case column names, and IDS gets them unquoted.
		// Both lists carry the same columns in the same order.
		if (!nds.isIDS) {
			if (table.equalsIgnoreCase("objects")) {
				insert = new StringBuilder("INSERT INTO ")
				.append(getTargetTableName("OBJECTS")).append(" (\"TITLE\", \"DESCRIPTION\", \"URL\", \"SAVED\", \"TRACKEDPERMISSION\", \"TRACKABLE\", ")
				.append("\"PLUGINID\", \"OBJECTTYPE\", \"CONCEPT\", \"CREATORID\", \"TIMESTAMP\", \"VERSION\", \"LIFETIME\", \"UUID\", \"MIMETYPE\") ")
				.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)").toString();
			} else if (table.equalsIgnoreCase("db_conns")) {
				insert = new StringBuilder("INSERT INTO ").append(getTargetTableName("DB_CONNS")).append(" (\"CREATORID\", \"NAME\", \"ALIAS\", \"OBJECTID\", \"DBTYPE\", ")
					.append("\"DBNAME\", \"DBHOST\", \"DBPORT\", \"DBUSR\", \"DBPWD\", \"DBSRV\", \"DBURL\", \"DBJNDI\", \"DBPROPERTIES\", \"TIMESTAMP\", \"VERSION\", \"UUID\")")
					.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)").toString();
				objectidColumn = 4;
			}
		} else {
			if (table.equalsIgnoreCase("objects")) {
				insert = new StringBuilder("INSERT INTO ").append(getTargetTableName("OBJECTS")).append(" (TITLE, DESCRIPTION, URL, SAVED, TRACKEDPERMISSION, ")
					.append("TRACKABLE, PLUGINID, OBJECTTYPE, CONCEPT, CREATORID, TIMESTAMP, VERSION, LIFETIME, UUID, MIMETYPE) ")
					.append("VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)").toString();
			} else if (table.equalsIgnoreCase("db_conns")) {
				insert = new StringBuilder("INSERT INTO ").append(getTargetTableName("DB_CONNS")).append(" (CREATORID, NAME, ALIAS, OBJECTID, DBTYPE, ")
					.append("DBNAME, DBHOST, DBPORT, DBUSR, DBPWD, DBSRV, DBURL, DBJNDI, DBPROPERTIES, TIMESTAMP, VERSION, UUID)")
					.append(" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)").toString();
				objectidColumn = 4;
			}
		}
		ResultSet oldrs = olds.executeQuery(select);
		PreparedStatement ps = null;
		String idColName = idmap.get(table.toLowerCase(Locale.ENGLISH));
		ArrayList<Integer> emptyRows = new ArrayList<Integer>();
		int currentRow = 0;
		int nextRow = 0;
		// This method always empties the target and resets its identity, whatever
		// isUsingExistingTables says, so generated ids restart for the dummy id scheme.
		try {
			news.executeUpdate(new StringBuilder("delete from ").append(table)
					.toString());
			resetIdentity(table);
		} catch (SQLException e) {
			log.warn(new StringBuilder("Could not delete data in new table ")
					.append(table).toString(), e);
		}
		try {
			if (log.isTraceEnabled()) {
				log.trace(new StringBuilder("Prepared Statement for migration: ")
						.append(insert).toString());
			}
			// The same prepared insert is passed to insertDummyRow, so dummy rows and real rows go
			// into the same columns.
			ps = newconn.prepareStatement(insert);
			while (oldrs.next()) {
				// The ids must stay in sync with the old tables.
				// Only the objects table has a 'pluginid' column; db_conns does not.
				nextRow = oldrs.getInt(1); // id field
				int pluginid = 0;
		    	try {
		        	pluginid = oldrs.getInt("pluginid");
		        } catch (SQLException e) {
		        	// No pluginid column in this table
		        }
				// An object of a missing plugin becomes a dummy at its own old id. That id then
				// lands in emptyRows, which becomes skippedObjects, so rows in later tables that
				// point at the object are dropped.
				if (nextRow == (currentRow + 1)) {
					// Compare against plugin list
					if (table.equalsIgnoreCase("objects") && missingPluginIds != null 
					&& missingPluginIds.contains(new Integer(pluginid))) {
						insertDummyRow(oldrs, ps, idColName, (currentRow + 1), table);						
						currentRow++;
						commitCount++;
						emptyRows.add(currentRow);
						continue;  // object is not migrated
					}
					// Here for any table, but if objects table, then pluginid exists and was okay so add a row
					if (table.equalsIgnoreCase("objects")) {
						migrateObjectsRow(oldrs, ps);
					} else if (table.equalsIgnoreCase("db_conns")) {
						migrateDbconnsRow(oldrs, ps);
					}
					currentRow++;
					commitCount++;
				} else {
					// Ids were skipped; fill them with dummy rows
					while (currentRow != (nextRow-1)) {
						// Insert a dummy row
						insertDummyRow(oldrs, ps, idColName, (currentRow + 1), table);						
						currentRow++;
						commitCount++;
						// Record the dummy row for later removal
						emptyRows.add(currentRow);
						if (!inAutoCommitMode && (commitCount == commitSz)) {
							newconn.commit();
							commitCount = 0;
						}
					}
					// Compare current row versus plugin list
					if (table.equalsIgnoreCase("objects") && missingPluginIds != null 
					&& missingPluginIds.contains(new Integer(pluginid))) {
						insertDummyRow(oldrs, ps, idColName, (currentRow + 1), table);						
						currentRow++;
						commitCount++;
						emptyRows.add(currentRow);
						continue;  // object is not migrated
					}
					if (table.equalsIgnoreCase("objects")) {
						migrateObjectsRow(oldrs, ps);
					} else if (table.equalsIgnoreCase("db_conns")) {
						migrateDbconnsRow(oldrs, ps);
					}
					currentRow++;
					commitCount++;
				}
				// >= because the matched path can leave commitCount above commitSz after a dummy
				// insert without a commit.
				if (!inAutoCommitMode && (commitCount >= commitSz)) {
					newconn.commit();
					commitCount = 0;
				}
			}
		} catch (SQLException e) {
			log.error("Failed moving objects table", e);
			throw e;
		} catch (HubException e) {
			log.error("Failed moving objects table", e);
			throw e;
		} finally {
			if (oldrs != null) {
				oldrs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		try {
			// Remove empty rows.  The dummy rows of the objects table are kept
			// until the other tables are migrated and deleted at the end of
			// the migration.
			if (!table.equalsIgnoreCase("objects")) {
				Integer[] emptyIntegers = new Integer[0];
				for (Integer i : emptyRows.toArray(emptyIntegers)) {
					news.executeUpdate(new StringBuilder("DELETE FROM ")
						.append(getTargetTableName(table)).append(" WHERE ")
						.append(idmap.get(table.toLowerCase(Locale.ENGLISH)))
						.append("=").append(i).toString());
				}
			} else {
				// This array of items is how we track the objects to be
				// later removed.
				skippedObjects = emptyRows;
			}
		} catch (SQLException e) {
			log.error("Failed removing dummy rows for objects table", e);
			throw e;
		}
		if (isDebug) {
			int count = getRowCount(table);
			log.debug(new StringBuilder("Table: ").append(table).append(" ").append(count).append(" row(s)").toString());
		}
		// Update the max id value
		int maxVal = getMaxIdentity(table);
		if (maxVal > 0) {
			if (isDebug) {
				log.debug(new StringBuilder("Table: ").append(table).append(" max id=").append(maxVal).toString());
			}
			updateIdentity(table, maxVal + 1);
		}
		recreatePrimaryKeys(table);
		if (!inAutoCommitMode ) {
			try {
				newconn.commit();
			} catch (SQLException e) {
				// pass
			}
		}
		objectidColumn = 0; // reset back to default of none
	}

	/**
	 * Binds the 17 parameters in the order of the db_conns insert built in migrateSpecialTable.
	 * OBJECTID is bound at position 4, which matches objectidColumn.
	 */
	private void migrateDbconnsRow(ResultSet oldrs, PreparedStatement ps)
			throws HubException, SQLException {
		ps.setString(1, oldrs.getString("creatorid"));
		ps.setString(2, oldrs.getString("name"));
		ps.setString(3, oldrs.getString("alias"));
		ps.setInt(4, oldrs.getInt("objectid"));
		ps.setString(5, oldrs.getString("dbtype"));
		ps.setString(6, oldrs.getString("dbname"));
		ps.setString(7, oldrs.getString("dbhost"));
		ps.setString(8, oldrs.getString("dbport"));
		ps.setString(9, oldrs.getString("dbusr"));
		ps.setString(10, oldrs.getString("dbpwd"));
		ps.setString(11, oldrs.getString("dbsrv"));
		ps.setString(12, oldrs.getString("dburl"));
		ps.setString(13, oldrs.getString("dbjndi"));
		Clob clob = oldrs.getClob("dbproperties");

		if (nds.isOracle) {
			if (clob != null) {
				// readLine strips line terminators, so the lines of the clob are joined without
				// them before being bound as one string.
				StringBuffer strBuffer = new StringBuffer();
				BufferedReader buffReader = new BufferedReader(clob.getCharacterStream());
				String line;
				try {
					while ((line = buffReader.readLine()) != null) {
						strBuffer.append(line);
					}
				} catch (IOException ioe) {
					throw new HubException("IOException when converting clob to a string", ioe);
				}
				ps.setString(14, strBuffer.toString());
			} else {
				ps.setString(14, " "); // Has to be non-null for not null constraint
			}
		} else if(nds.isMSSQL){
			if(clob!=null){
				// MSSQL streams the clob instead; its long length is cast to int for
				// setCharacterStream.
				long length=clob.length();
				Reader reader=clob.getCharacterStream();
				ps.setCharacterStream(14, reader, (int)length);
			}else {
				ps.setString(14, " "); // Has to be non-null for not null constraint
			}
		} else {
			// Other databases take the Clob as it is, including null.
			ps.setClob(14, clob);
		}

		ps.setInt(15, oldrs.getInt("timestamp"));
		ps.setString(16, oldrs.getString("version"));
		// The old select has no uuid column, so each db_conns row gets a newly generated UUID.
		ps.setString(17, UUID.getUUID());
		ps.executeUpdate();
	}
	
	/**
	 * IDS gets the lower-cased bare name, Oracle and MSSQL get the bare name, and every other type
	 * gets it qualified with newschema. Example: OBJECTS with schema HUB becomes HUB.OBJECTS.
	 */
	private String getTargetTableName(String name) {
		String fullTable = "";
 		if (nds.isIDS) {
 			name = name.toLowerCase(Locale.ENGLISH);
 		}
		if (nds.isIDS || nds.isOracle || nds.isMSSQL) {
			fullTable = name;
		} else {
			fullTable = new StringBuilder().append(newschema).append(".").append(name).toString();
		}
		return fullTable;
	}
	
	/**
	 * Qualifies references to table with the old DB2 schema by plain text replacement. Only
	 * occurrences preceded by a space, comma or parenthesis and followed by a dot, space or
	 * closing parenthesis are changed. Example: with schema S, select objects.title from objects
	 * where becomes select S.objects.title from S.objects where.
	 */
	private String internSchemaForOldTables(String sql, String table) {
		String fullTable = "";
		DataSrc hubdb = ods;
		if (hubdb.isDB2) {
			fullTable = new StringBuilder().append(hubdb.getSchema()).append(".").append(table).toString();
		} else {
			fullTable = table;  // name used as-is if no schema
		}
		sql = sql.replace(new StringBuilder(" ").append(table).append(".").toString(), new StringBuilder(" ").append(fullTable).append(".").toString()); 
		sql = sql.replace(new StringBuilder(",").append(table).append(".").toString(), new StringBuilder(",").append(fullTable).append(".").toString()); 
		sql = sql.replace(new StringBuilder("(").append(table).append(".").toString(), new StringBuilder("(").append(fullTable).append(".").toString());
		sql = sql.replace(new StringBuilder(" ").append(table).append(" ").toString(), new StringBuilder(" ").append(fullTable).append(" ").toString()); 
		sql = sql.replace(new StringBuilder(" ").append(table).append(")").toString(), new StringBuilder(" ").append(fullTable).append(")").toString()); 
		return sql;
	}
	
	/**
	 * Parameters follow the objects insert in migrateSpecialTable. OBJECTID is not bound, so the
	 * new id comes from the identity column, and the uuid is carried over from the old row.
	 */
	public void migrateObjectsRow(ResultSet oldrs, PreparedStatement ps) throws SQLException  {
		ps.setString(1,  oldrs.getString("title"));
		ps.setString(2,  oldrs.getString("description"));
		ps.setString(3,  oldrs.getString("url"));
		ps.setInt(4,  oldrs.getInt("saved"));
		ps.setInt(5,  oldrs.getInt("trackedpermission"));
		ps.setInt(6,  oldrs.getInt("trackable"));
		int pluginId = oldrs.getInt("pluginid");
		ps.setInt(7,  pluginId);
		ps.setString(8,  oldrs.getString("objecttype"));
		ps.setString(9,  "");  // concept is not carried over
		ps.setString(10, oldrs.getString("creatorid"));
		ps.setInt(11, oldrs.getInt("timestamp"));
		ps.setString(12, oldrs.getString("version"));
		ps.setInt(13, oldrs.getInt("lifetime"));
		ps.setString(14, oldrs.getString("uuid"));
		// Plugins 5, 8 and 19 get mime type "application/octet-stream"
		if (pluginId == 5 || pluginId == 8 || pluginId == 19) {
			ps.setString(15, "application/octet-stream");			
		} else {
			ps.setString(15, "application/xml");
		}
		ps.executeUpdate();
	}
	
	/**
	 * Builds an IN list of the missing plugin ids, adds each matching object id to skippedObjects
	 * and warns about it. It then looks up the objects that depend on those objects one level deep
	 * and warns about each of them once. Dependents are only logged; they are not added to
	 * skippedObjects.
	 */
	private void unmigratedObjectReport(DataSrc oldds) {
		log.warn(i18n.getString("upgrade.warning.unmigrated.objects"));
		CompositeSQL prepSql = new CompositeSQL();
		ObjectTable ot = new ObjectTable();
		prepSql.add(new StringBuilder("select * from ")
			.append((oldds.isDB2 | oldds.isDerby) ? new StringBuilder().append(oldds.getSchema()).append(".").toString() : "")
			.append(ot.getTableName())
			.append(" where pluginid in (").toString());
		 
		for (Iterator<Integer> it=missingPluginIds.iterator(); it.hasNext();) {
			int id = it.next().intValue();
			prepSql.add(Integer.toString(id));
			prepSql.add(",");
		}
		prepSql.add(")");
		prepSql.add(" order by objectid");
		// Strips the trailing comma the loop leaves: ids 3 and 7 give pluginid in (3,7,), which
		// becomes (3,7).
		PlainSQL unmigObjSql = new PlainSQL(prepSql.text().replaceAll(",\\)","\\)")); 
		Connection conn = oldds.getConnection();
		// Rows come back as maps and are read by the lower-case keys objectid and title.
		List<Map<String, String>> unmigratedObjects = DBHelper.executeQuery(unmigObjSql, conn);		
		Iterator<Map<String, String>> iter = unmigratedObjects.iterator();
		while (iter.hasNext()) {
			Map<String, String> unmigratedObject = iter.next();
			String id = unmigratedObject.get("objectid");
			String title = unmigratedObject.get("title");
			skippedObjects.add(Integer.parseInt(id));
			// Warn of unmigrated entries
			log.warn(i18n.getString("upgrade.warning.unmigrated.object", new String[] {id, title}));
		}
		
		// Now let's find all objects that build on the initial list
		log.warn(i18n.getString("upgrade.warning.downstream.dependents"));
		// uniqueIds tracks the dependent ids already seen, so an object reached from several
		// unmigrated objects is kept once, in order of first appearance.
		List<String> uniqueIds = new LinkedList<String>();
		List<Map<String, String>> uniqueList = new LinkedList<Map<String, String>>();
		iter = unmigratedObjects.iterator();
		while (iter.hasNext()) {
			Map<String, String> unmigratedObject = iter.next();
			String entryid = unmigratedObject.get("objectid");
			CompositeSQL sql = new CompositeSQL();
			FeedDependenciesTable fdt = new FeedDependenciesTable();
			// Joins the feed dependencies table to objects, picking the object in objectid0 of
			// each dependency row whose objectid1 is the current unmigrated object. DB2 and Derby
			// qualify both tables with the old schema.
			sql.add(new StringBuilder("select o.objectid, o.title, f.objectid0, f.direct from ")
				.append((oldds.isDB2 | oldds.isDerby) ? new StringBuilder().append(oldds.getSchema()).append(".").toString() : "")
				.append(fdt.getTableName()).toString(),
				new String[] { " f join ", new StringBuilder()
				.append((oldds.isDB2 | oldds.isDerby) ? new StringBuilder().append(oldds.getSchema()).append(".").toString() : "")
				.append(ot.getTableName()).toString()});
			sql.add(" o on o.",new String[] {"objectid"," = f.","objectid0"});
			sql.add(" where f.",new String[] {"objectid1"});
			sql.add(new IntParamSQL(" = ?",entryid));
			List<Map<String, String>> deps = DBHelper.executeQuery(sql,conn);
			Iterator<Map<String, String>> iterDeps = deps.iterator();
			while (iterDeps.hasNext()) {
				Map<String, String> dep = iterDeps.next();
				String id = dep.get("objectid");
				String title = dep.get("title");
				if (!uniqueIds.contains(id)) {
					uniqueIds.add(id);
					uniqueList.add(dep);
				}
			}
		}
		// Dependents are logged with the same message key as the directly unmigrated objects.
		iter = uniqueList.iterator();
		while (iter.hasNext()) {
			Map<String, String> dep = iter.next();
			String id = dep.get("objectid");
			String title = dep.get("title");
			log.warn(i18n.getString("upgrade.warning.unmigrated.object", new String[] {id, title}));
		}
	}
	
}
