package com.ibm.mashuphub.helper;

import com.ibm.mashuphub.data.DBHelper;
import com.ibm.mashuphub.data.DataSrc;
import com.ibm.mashuphub.model.exception.HubException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MigrationHelper {
	private static final Log log = LogFactory.getLog(MigrationHelper.class);
	private static boolean isDebug = log.isDebugEnabled();


	public static final String SYSDATA_ID_ADMIN_MIGRATE_IN_PROGRESS = "admin.migrateInProgress";

	/**
	 * SQL type codes for NCLOB, NCHAR, NVARCHAR and LONGNVARCHAR
	 * (as defined in java.sql.Types since Java 6).
	 */
	private static final int JAVA6_SQLTYPE_NCLOB = 2011;
	private static final int JAVA6_SQLTYPE_NCHAR = -15;
	private static final int JAVA6_SQLTYPE_NVARCHAR = -9;
	private static final int JAVA6_SQLTYPE_LONGNVARCHAR = -16;
	
    private static final int DEFAULT_COMMIT_SZ = 500;

	static final String copyright() {
		return "\n\nLicensed Materials - Property of Acme Widgets\nPackage: com.ibm.mashuphub\n(C) Copyright Acme Widgets 2007,2008. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n\n";
	}

	/**
	 * This flag is shared by all instances and is read and written only through the synchronized
	 * accessors below.
	 */
	private static boolean migrationInProgress  = false;

	// Map of table name (key) and identity column name
	protected static HashMap<String, String> idmap = new HashMap<String, String>();

	static {
		idmap.put("objects","objectid");
		idmap.put("connections", "id");
		idmap.put("tmpconnections", "id");
		idmap.put("associations", "id");
		idmap.put("categories", "id");
		idmap.put("categorynames", "categoryid");
		idmap.put("comments", "id");
		idmap.put("acls", "id");
		idmap.put("plugindata", "id");
		idmap.put("favorites", "id");
		idmap.put("params", "id");
		idmap.put("purexmldata", "id");
		idmap.put("ratings", "id");
		idmap.put("sqldata", "id");
		idmap.put("tags", "id");
		idmap.put("groups", "id");
		idmap.put("keywords", "id");
		idmap.put("urlinfo","id");
		idmap.put("trackingconfig","id");
		idmap.put("trackedexternal","id");
		idmap.put("trackedlocal","id");
		idmap.put("resources","id");
		idmap.put("events","id");
		idmap.put("log","id");
		idmap.put("db_conns","id");
		idmap.put("tmpdb_conns","id");
		idmap.put("tmpplugindata","id");
		idmap.put("tmpparams","id");
		idmap.put("tmpresources","id");
		idmap.put("pluginresources", "id");
		idmap.put("pluginresourcealiases", "id");
		idmap.put("tmppluginresources","id");
		idmap.put("tmppluginresourcealiases","id");
		idmap.put("objectmeta","id");
		idmap.put("revisions","id");
	}

	// Primary key column per table, used to recreate primary keys on Informix
	protected static HashMap<String, String> pkmap = new HashMap<String, String>();
	static {
		pkmap.put("objects","objectid");
		pkmap.put("connections", "id");
		pkmap.put("associations", "id");
		pkmap.put("categories", "id");
		pkmap.put("categorynames", "categoryid");
		pkmap.put("comments", "id");
		pkmap.put("acls", "id");
		pkmap.put("plugindata", "id");
		pkmap.put("favorites", "id");
		pkmap.put("params", "id");
		pkmap.put("purexmldata", "id");
		pkmap.put("ratings", "id");
		pkmap.put("sqldata", "id");
		pkmap.put("tags", "id");
		pkmap.put("groups", "id");
		pkmap.put("keywords", "id");
		pkmap.put("urlinfo","id");
		pkmap.put("trackingconfig","id");
		pkmap.put("trackedexternal","id");
		pkmap.put("trackedlocal","id");
		pkmap.put("resources","id");
		pkmap.put("events","id");
		pkmap.put("log","id");
		pkmap.put("db_conns","id");
		pkmap.put("pluginresources", "id");
		pkmap.put("pluginresourcealiases", "id");
		pkmap.put("objectmeta","id");
	}

	DataSrc nds;
	DataSrc ods;

	protected Connection newconn;
	protected Connection oldconn;
	protected String oldschema;
	protected String newschema;
	protected Statement news;
	protected Statement olds;

	/**
	 * These are static, so they are shared by every helper instance and are set by the latest
	 * migrateDatabase call.
	 */
	protected static int validObjectId;
	protected static int validRidColumn;
	protected int objectidColumn, objectid0Column, objectid1Column, pluginidColumn, pluginRidColumn;
	protected int commitSize = DEFAULT_COMMIT_SZ;
	protected boolean isUpgrade = false;
	protected boolean isUsingExistingTables = false;

	/**
	 * Opens both connections right away. An empty source schema falls back to the user name, and
	 * an empty target schema falls back to the source schema.
	 */
	public MigrationHelper(DataSrc oldds, DataSrc newds) throws SQLException {
		if (oldds==null) {
			throw new IllegalArgumentException("Source datasource cannot be null");
		}

		if (newds==null) {
			throw new IllegalArgumentException("Target datasource cannot be null");
		}

		oldconn = oldds.getConnection();
		if (oldconn==null)
			throw new IllegalStateException("Source db connection is null: " + DBHelper.lastError);
		newconn = newds.getConnection();
		if (newconn==null)
			throw new IllegalStateException("Target db connection is null: " + DBHelper.lastError);

		nds = newds;
		ods = oldds;

		// Get schema information
		oldschema = ods.getSchema();
		newschema = nds.getSchema();
		if (oldschema==null || oldschema.equals("")) oldschema = ods.getUsername();

		news = newconn.createStatement();
		olds = oldconn.createStatement();

		if (newschema==null || newschema.equals("")) newschema = oldschema;

		// SET SCHEMA is not used for IDS, Oracle or MSSQL
		if(!nds.isIDS && !nds.isOracle && !nds.isMSSQL){
			news.execute("SET SCHEMA " + newschema);
		} 

		if(!ods.isIDS && !ods.isOracle && !ods.isMSSQL){
			olds.execute("SET SCHEMA " + oldschema);
		} 

		String ouser = oldconn.getMetaData().getUserName();
		String nuser = newconn.getMetaData().getUserName();
		if (isDebug) {
			log.debug("oldds name=" + oldds.getName() + ", dbtype=" + oldds.getDBType() + ", dbname=" + oldds.getDBName() + ", schema=" + oldschema +
					", username=" + ouser + ", autocommit=" + oldconn.getAutoCommit() + ", txn iso lvl=" + oldconn.getTransactionIsolation());
			log.debug("newds name=" + newds.getName() + ", dbtype=" + newds.getDBType() + ", dbname=" + newds.getDBName() + ", schema=" + newschema +
					", username=" + nuser + ", autocommit=" + newconn.getAutoCommit() + ", txn iso lvl=" + newconn.getTransactionIsolation());
		}
	}

	/**
	 * If false (the default), data in the target tables is deleted and
	 * identity values are reset before migrating.
	 * If true, no data in the target tables is deleted and identity
	 * values are not reset; rows are only inserted.
	 *
	 * @param useExisting whether to migrate into the existing tables
	 */
	public void setUseExistingTables(boolean useExisting) {
		this.isUsingExistingTables = useExisting;
	}

	public void migrateDatabase() throws SQLException, HubException {
		// Without arguments the LOG table is skipped.
		String skipTables[] = new String[1]; // Skip LOG table if called without parameters
		skipTables[0] = "LOG";
		migrateDatabase(skipTables);
	}

	public void migrateDatabase(String skipTables[]) throws SQLException, HubException {
		DatabaseMetaData dbmd = oldconn.getMetaData();
		ResultSet oldrs = null;

		String tableTypes[] = getTableTypes(ods.getDBType());

		// Get the list of tables to migrate.
		if (ods.isIDS) {
			oldrs = dbmd.getTables(null, oldschema, null, tableTypes);
		} else {
			oldrs = dbmd.getTables(null, oldschema.toUpperCase(Locale.ENGLISH), null, tableTypes);
		}
		ArrayList<String> tables = new ArrayList<String>(); // DB2 stores tables/types information in upper case

		while (oldrs.next()) {
			String thistable = oldrs.getString("TABLE_NAME");
			if (thistable != null) {
				// Table names are upper-cased, and skip names are upper-cased too, so the skip
				// list matches regardless of case.
				thistable = thistable.toUpperCase(Locale.ENGLISH);
				tables.add(thistable);
			}
		}
		oldrs.close();

		if (tables.size()==0) {
			log.warn("No hub tables found in dbmd.getTables()");
		}

		// Skip the tables on the skipTables list
		if (skipTables != null) {
			for (String s : skipTables) {
				if (s != null) {
					s = s.toUpperCase(Locale.ENGLISH);
					tables.remove(s);
				}
			}
		}
		if (tables.size()==0) {
			log.warn("No hub tables to process");
		}
		String tableKeys[] = tables.toArray(new String[0]);

		//Swap the Table OBJECTS to tableKeys[0] to avoid conflicts with foreign keys
		//in the other tables.
		try {
			// The first object id and the first plugin resource id are kept for placeholder rows'
			// foreign key columns. Both tables need at least one row, or reading column 1 fails
			// before any table is migrated.
			ResultSet objIdRs = olds.executeQuery("select objectid from objects");
			objIdRs.next();
			validObjectId = objIdRs.getInt(1);
			objIdRs.close();

			ResultSet prId = olds.executeQuery("select id from pluginresources");
			prId.next();
			validRidColumn = prId.getInt(1);
			prId.close();

			for (int i=0; i<tableKeys.length; i++) {
				if (tableKeys[i].equalsIgnoreCase("OBJECTS")){
					swapString(tableKeys, i, 0);
				}
				if(tableKeys[i].equalsIgnoreCase(("PLUGINS"))){
					swapString(tableKeys, i, 1);
				}
				if(tableKeys[i].equalsIgnoreCase(("PLUGINRESOURCES"))){
					swapString(tableKeys, i, 2);
				}
			}
			// loop over each table and migrate data
			for (String table:tableKeys) {
				// Tables whose name contains "mmms_" are never migrated.
				if (!table.toLowerCase().contains("mmms_")) {
					// Tables listed in the identity map keep their identity values; all others are
					// copied row by row.
					if (idmap.get(table.toLowerCase(Locale.ENGLISH))!=null) {
						if (log.isDebugEnabled()) {
							log.debug("Migrating table with identity: " + table);
						}
						migrateTableWithIdentity(table);
					} else {
						if (log.isDebugEnabled()) {
							log.debug("Migrating table: " + table);
						}
						migrateTable(table);
					}
				}
			}
		} finally {
			// close database objects before exit
			if (news != null) {
				news.close();
			}
			if (newconn != null) {
				newconn.close();
			}
			if (olds != null) {
				olds.close();
			}
			if (oldconn != null) {
				oldconn.close();
			}
		}
	}

	private String[] getTableTypes(String dbType) {
		String tbls[] = { "TABLE" };
		return tbls;
	}

	protected void migrateTable(String table) throws SQLException, HubException {
		boolean inAutoCommitMode = newconn.getAutoCommit();

		int commitSz = getCommitSize();
		int currentRow = 0;
		int commitCount = 0;
		try {
			// A failed delete is only logged, and rows are still inserted next to any data that
			// remains.
			news.executeUpdate("delete from " + table);
		} catch (SQLException e) {
			log.warn("Could not delete data in new table " + table, e);
		}

		ResultSet oldrs = olds.executeQuery("select * from " + table);
		ResultSetMetaData rsmd = oldrs.getMetaData();
		// The insert target takes its name from the result set metadata, except on Oracle and MS
		// SQL, which use the given name; Informix gets it in lower case.
		String tableName = rsmd.getTableName(1);
		if (nds.isOracle || nds.isMSSQL) tableName = table;
		if (nds.isIDS) tableName = tableName.toLowerCase(Locale.ENGLISH);
    
		PreparedStatement ps = buildPreparedStatement(tableName, rsmd);
		try {
		while(oldrs.next()){
			migrateRow(oldrs,ps, table);
			currentRow++;
			commitCount++;
			// Intermediate commits happen only when the target is not in auto-commit mode. With
			// 1234 rows and a size of 500, commits come at 500 and 1000, and the final commit
			// below covers the last 234.
			if(!inAutoCommitMode) {
			    /* commit every commitSz updates */
			    if(commitCount == commitSz) {
				   newconn.commit();
				   commitCount = 0;
			    }
			}
		}
		} finally {
			oldrs.close();
			ps.close();
		}

		if (isDebug) {
			int count = getRowCount(table);
			log.debug("Table: " + table + " " + count + " row(s)");
		}
		if (!inAutoCommitMode) {
		    try {
			newconn.commit();
		    }catch(SQLException ignore){}
		}
	}

	/**
	 * The parameter index advances only for non-identity columns, so it must skip exactly the
	 * columns buildPreparedStatement left out. Each insert must affect exactly one row.
	 */
	protected void migrateRow(ResultSet rs, PreparedStatement ps, String table) throws SQLException, HubException {
		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();
		ParameterMetaData pmd = ps.getParameterMetaData();
		int type, column = 1;

		for (int i=1; i<=columnCount; i++) {
			if(!isAutoIncrementColumn(rsmd,i,table)) {
				type = rsmd.getColumnType(i);
				setParamForType(type,i,ps,column,rs);
				column++;
			}
		}

		int result = ps.executeUpdate();
		if (result!=1) {
			throw new HubException("Bad row count on update during migration:" + result);
		}
	}

	/**
	 * The type comes from the source column metadata. Any type not listed aborts the migration
	 * with a HubException.
	 */
	protected void setParamForType(int type, int rscol, PreparedStatement ps, int i, ResultSet rs) throws SQLException, HubException {
		switch (type) {
		case JAVA6_SQLTYPE_LONGNVARCHAR:
		case JAVA6_SQLTYPE_NCHAR :
		case JAVA6_SQLTYPE_NVARCHAR:
		case Types.VARCHAR :
		case Types.CHAR :
		case Types.LONGVARCHAR :
			ps.setString(i, rs.getString(rscol));
			break;
		case Types.BLOB :
		case Types.VARBINARY :
		case Types.LONGVARBINARY :
			// MSSQL and Oracle take the blob as a binary stream
			Blob blob = rs.getBlob(rscol);
			// Oracle and MS SQL get the blob's bytes as a stream of the blob's length. Other
			// targets, and null blobs, go through setBlob.
			if ((nds.isOracle || nds.isMSSQL)  && (blob != null))
			{
				long length = blob.length();
				InputStream stream = blob.getBinaryStream();
				ps.setBinaryStream(i, stream, (int)length);
			} else {
				ps.setBlob(i, blob);
			}
			break;
		case Types.DATE :
			ps.setDate(i, rs.getDate(rscol));
			break;
		case Types.TIMESTAMP :
			ps.setTimestamp(i, rs.getTimestamp(rscol));
			break;
		case Types.INTEGER :
		case Types.NUMERIC :
			ps.setInt(i, rs.getInt(rscol));
			break;
		case Types.SMALLINT :
			ps.setShort(i, rs.getShort(rscol));
			break;
		case Types.FLOAT :
			ps.setFloat(i, rs.getFloat(rscol));
			break;
		case Types.DOUBLE :
			ps.setDouble(i, rs.getDouble(rscol));
			break;
		case JAVA6_SQLTYPE_NCLOB :
		case Types.CLOB :
			// Handle MSSQL and Oracle no set method
			Clob clob = rs.getClob(rscol);
			if (nds.isOracle)
			{
				if (clob != null)
				{
					// To handle CLOBS in Oracle, we get a String representation of it and reconstruct
					// the clob in the new CLOB column.
					StringBuffer strBuffer = new StringBuffer();
					BufferedReader buffReader = new BufferedReader(clob.getCharacterStream());
					String str;

					try {
						while((str = buffReader.readLine()) != null ) {
							strBuffer.append(str);
						}
					}
					catch( IOException ioe)
					{
						throw new HubException("IOException when converting clob to a string", ioe);
					}

					ps.setString(i, strBuffer.toString());
				}
				else
				{
					// A null CLOB is stored as a single space on Oracle, and the MS SQL branch
					// below does the same. Other targets pass null through setClob.
					ps.setString(i, " ");
				}
			}
			else if (nds.isMSSQL)
			{
				if (clob != null)
				{
					long length = clob.length();
					Reader reader = clob.getCharacterStream();
					ps.setCharacterStream(i, reader, (int)length);
				}
				else
				{
					ps.setString(i, " ");
				}
			}
			else
				ps.setClob(i, clob);
			break;
		default : 
			throw new HubException("Unhandled datatype in setParamForType; type: " + type + ", parameter#:" + i);
		}
	}

	/**
	 * Placeholder values are only there to make the insert succeed; the rows are deleted after the
	 * copy.
	 */
	private void setDummyParamForType(int type, int i, PreparedStatement ps) throws SQLException, HubException {

		switch (type) {
		case JAVA6_SQLTYPE_LONGNVARCHAR:
		case JAVA6_SQLTYPE_NCHAR :
		case JAVA6_SQLTYPE_NVARCHAR:
		case Types.VARCHAR :
		case Types.CHAR :
		case Types.LONGVARCHAR :
			ps.setString(i, "x");
			break;
		case Types.BLOB :
		case Types.VARBINARY :
		case Types.LONGVARBINARY :
			byte[] b = { '`' };
			ByteArrayInputStream bais = new ByteArrayInputStream(b);
			ps.setBinaryStream(i, bais, 1);
			break;
		case Types.DATE :
			ps.setDate(i, new Date(System.currentTimeMillis()));
			break;
		case Types.TIMESTAMP :
			ps.setTimestamp(i,new Timestamp(System.currentTimeMillis()));
			break;
		case Types.INTEGER :
		case Types.NUMERIC :
			ps.setInt(i, 0);
			break;
		case Types.SMALLINT :
			ps.setShort(i, (short)0);
			break;
		case Types.FLOAT :
			ps.setFloat(i, (float)0.0);
			break;
		case Types.DOUBLE :
			ps.setDouble(i, 0.0);
			break;
		case JAVA6_SQLTYPE_NCLOB :
		case Types.CLOB :
			char c[] = { 'A' };
			CharArrayReader car = new CharArrayReader(c);
			ps.setCharacterStream(i, car, 1);
			break;
		default : 
			throw new HubException("Unhandled datatype in setDummyParamForType; type: " + type + ", parameter#:" + i);
		}

	}

	/**
	 * Records the parameter positions of foreign key columns for placeholder rows. A position is
	 * the column number minus the skipped identity column. For columns id, objectid and name,
	 * where id is the identity, objectid is parameter 1.
	 */
	protected PreparedStatement buildPreparedStatement(String table, ResultSetMetaData rsmd) throws SQLException {
		// These are reset on every call because each table has its own layout, and 0 means the
		// column is absent.
		objectidColumn = 0; objectid0Column = 0; objectid1Column = 0;
		pluginidColumn = 0; pluginRidColumn = 0;
		int skippedAutoInc = 0;
		int columnCount = rsmd.getColumnCount();

		StringBuffer stmt = new StringBuffer();
		stmt.append("INSERT INTO ");
		if(!nds.isIDS && !nds.isOracle && !nds.isMSSQL){
			stmt.append(newschema);
			stmt.append('.');
		}
		stmt.append(table);
		stmt.append(" (");
		for (int i=1; i<=columnCount; i++) {
			if (isAutoIncrementColumn(rsmd,i,table)) {
				skippedAutoInc = 1;
			} else {
		    // Targets other than Informix and Oracle get quoted column names, upper-cased when the
		    // source is Informix. Informix and Oracle get unquoted lower-case names.
		    if (!nds.isIDS && !nds.isOracle) {
					stmt.append("\"");
					if (ods.isIDS) {
						stmt.append(rsmd.getColumnName(i).toUpperCase(Locale.ENGLISH));
					} else {
						stmt.append(rsmd.getColumnName(i));
					}

					if (i!=columnCount) {
						stmt.append("\", ");
					}
				} else {
					stmt.append(rsmd.getColumnName(i).toLowerCase(Locale.ENGLISH));
					if(i!=columnCount) {
						stmt.append(", ");
					}
				}
			}
			// The objectid of the objects table is its own key and not a reference, so it is left
			// out. The same holds for pluginid in the plugins table.
			if( (!table.toLowerCase(Locale.ENGLISH).equals("objects")) && rsmd.getColumnName(i).toLowerCase(Locale.ENGLISH).equals("objectid") ) {
				objectidColumn = i - skippedAutoInc;
			}
			if( rsmd.getColumnName(i).toLowerCase(Locale.ENGLISH).equals("objectid0") ) {
				objectid0Column = i - skippedAutoInc;
			}
			if( rsmd.getColumnName(i).toLowerCase(Locale.ENGLISH).equals("objectid1") ) {
				objectid1Column = i - skippedAutoInc;
			}
			if( (!table.toLowerCase(Locale.ENGLISH).equals("plugins")) && rsmd.getColumnName(i).toLowerCase(Locale.ENGLISH).equals("pluginid") ) {
				pluginidColumn = i - skippedAutoInc;
			}
			if( rsmd.getColumnName(i).toLowerCase(Locale.ENGLISH).equals("rid") ) {
				pluginRidColumn = i - skippedAutoInc;
			}
		}

		if (!nds.isIDS && !nds.isOracle) {
			stmt.append("\") VALUES (");
		} else {
			stmt.append(") VALUES (");
		}
		// Adds one "?, " for each included column before the last, then the closing "?".
		for (int i=1; i<columnCount; i++) {
			if(!isAutoIncrementColumn(rsmd,i,table)) {
				stmt.append("?, ");
			}
		}
		stmt.append("?)");

		String ps = stmt.toString();
		if (log.isTraceEnabled()) {
			log.trace("Prepared Statement for migration: " + ps);
		}
		return newconn.prepareStatement(ps);
	}

	// Used for those tables that have a system generated ID column which has to be preserved
	protected void migrateTableWithIdentity(String table) throws SQLException, HubException {
		boolean inAutoCommitMode = newconn.getAutoCommit();
		int commitSz = getCommitSize();
		int commitCount = 0;

		// With existing tables the data is kept and the identity is not reset, so generated ids
		// continue from what the table already holds.
		if(!isUsingExistingTables){
			// We need to delete any previous data in the table first to avoid index conflict errors
			try {
				news.executeUpdate("delete from " + table);
				// The identity restarts at 1 so the first generated id lines up with a counter
				// that starts at 0.
				resetIdentity(table);
			} catch (SQLException e) {
				log.warn("Could not delete data in new table " + table, e);
			}
		}

		String idColName = idmap.get(table.toLowerCase(Locale.ENGLISH));
		// Ordering by the identity column is required for the gap check below; unordered rows
		// would be given the wrong generated ids.
		ResultSet oldrs = olds.executeQuery("select * from " + table + " order by " + idColName);
		ResultSetMetaData rsmd = oldrs.getMetaData();
		String tableName = rsmd.getTableName(1);
		if (nds.isOracle || nds.isMSSQL) tableName = table;
		if (nds.isIDS) tableName = tableName.toLowerCase(Locale.ENGLISH);

		PreparedStatement ps = buildPreparedStatement(tableName, rsmd);

		int currentRow = 0;
		int nextRow = 0;
		ArrayList<Integer> emptyRows = new ArrayList<Integer>();

		while(oldrs.next()){
			// This relies on the identity being the first selected column.
			nextRow = oldrs.getInt(1);  // Column 1 is always the identity ID column

			// Source ids must run 1, 2, 3 and so on, because the target generates the identity
			// itself. For ids 1, 2, 5, after id 2 the counter is 2, so placeholder rows take ids 3
			// and 4 before id 5 is copied into its own slot.
			if (nextRow != (currentRow+1)) {
				while (currentRow != (nextRow-1)) {
					insertDummyRow(oldrs, ps, idColName, currentRow+1, table);  // Fill the gap in the id sequence with a dummy row
					currentRow++;
					commitCount++;
					emptyRows.add(currentRow);
					if(!inAutoCommitMode) {
					    if(commitCount == commitSz) {
						newconn.commit();
						commitCount = 0;
					    }
					}
				}
				// Now update current row with data from the current ResultSet
				migrateRow(oldrs,ps, table);
				currentRow++;
				commitCount++;
			} else {
				// Update current row with data from the current ResultSet
				migrateRow(oldrs,ps, table);
				currentRow++;
				commitCount++;
			}
			if (!inAutoCommitMode && commitCount >= commitSz) { // Commit every commitSz updates
				newconn.commit();
				commitCount = 0;
			}
		}
		oldrs.close();
		ps.close();

		Integer emptyArr[] = new Integer[0];
		// The placeholder ids recorded during the copy are removed here. They count from the first
		// copied row, so they are shifted by where the generated ids began, which in existing
		// tables lies after the rows already there.
		int offset = getMaxIdentity(table) - currentRow;
		for (int emptyRow : emptyRows.toArray(emptyArr)) {
			// Some of the data inserted for dummy rows may remain, so we need to delete these rows
			news.executeUpdate("DELETE FROM " + tableName + " WHERE " + (idmap.get(tableName.toLowerCase(Locale.ENGLISH)) + "=" + (emptyRow + offset)));
		}

		if (isDebug) {
			int count = getRowCount(table);
			log.debug("Table: " + table + " " + count + " row(s)");
		}

		/* if we are using existing tables and we are adding entries to the
		 * tables we need to ensure that we do not disrupt the existing entries.
		 * otherwise only update the identity if we are not using existing 
		 * tables.
		 */
		if (!isUsingExistingTables) {
			//Update identity value for non-empty tables 
			int maxVal = getMaxIdentity(table);
			if (maxVal > 0) {
				if (isDebug) {
					log.debug("Table: " + table + " max id=" + maxVal);
				}
				// The next generated value follows the copied data, so for a max id of 42 the
				// identity restarts at 43. An empty table yields 0, and a table with no
				// identity-map entry yields -1, so neither is changed.
				updateIdentity(table, (maxVal+1)); // add 1 to identity value instead of resetting to 1
			}

			// Recreate the primary key if needed
			recreatePrimaryKeys(table);
		}
		if (!inAutoCommitMode) {
		    try {
			newconn.commit();
		    }catch(SQLException ignore) {}
		}
	}

	/**
	 * Besides driver-reported auto-increment columns, the column named in the identity map counts
	 * as an identity. It is left out of inserts so the target generates it.
	 */
	protected boolean isAutoIncrementColumn(ResultSetMetaData rsmd, int i, String table) throws SQLException {
		if (rsmd.isAutoIncrement(i)) {
			return true; // Since we are not using auto inc columns for any of our tables, we have to figure them out by looking at the idmap
		} else { // Check identity map
			String tableName = table.toLowerCase(Locale.ENGLISH);
			String idColumn = idmap.get(tableName);
			if (idColumn==null) {
				return false;
			}
			String columnName = rsmd.getColumnName(i).toLowerCase(Locale.ENGLISH);
			return (columnName.equals(idColumn));
		}
	}

	/**
	 * Inserts a placeholder row so that the identity values of the new table stay in step
	 * with the source table. Foreign key columns are set to valid ids from the migrated data.
	 * The placeholder rows are deleted once the table has been migrated.
	 * 
	 * @param rs ResultSet positioned on the current source row
	 * @param table the table being migrated
	 * @throws HubException If an unexpected exception occurs.
	 */
	protected void insertDummyRow(ResultSet rs, PreparedStatement ps, String idColName, int currentRow, String table) throws HubException {
		ParameterMetaData pmd = null;
		ResultSetMetaData rsmd = null;
		int paramCount = 0, columnCount = 0;
		try {
			pmd = ps.getParameterMetaData();
			rsmd = rs.getMetaData();
			paramCount = pmd.getParameterCount();
			columnCount = rsmd.getColumnCount();
		} catch (SQLException e) {
			log.error("Exception getting metadata", e);
			throw new HubException(e);
		}
		try {
			int column = 1;
			// Oracle placeholders take their types from the source columns, walking the columns in
			// the same way as migrateRow. Other targets use the statement's parameter metadata.
			if( this.nds.isOracle ) {
				for (int i=1; i<=columnCount; i++) {
					if(!isAutoIncrementColumn(rsmd,i,table)) {
						if( !checkAndSetForeignKey( column, ps) ) setDummyParamForType(rsmd.getColumnType(i), column, ps);
						column++;
					}
				}
			} else {
				for (int i=1; i<=paramCount; i++) {
					if( !checkAndSetForeignKey( i, ps) ) setDummyParamForType(pmd.getParameterType(i),i,ps);
				}
			}
		} catch (SQLException e) {
			log.error("Exception in insertDummyRow while trying to set parameter value",e); 
			throw new HubException(e);
		}
		try {
			int result = ps.executeUpdate();
			if (result != 1) {
				throw new HubException("Bad row count on update during migration:" + result);
			}
		} catch (SQLException e) {
			log.error("Exception inserting dummy row into table", e);
			throw new HubException(e);
		}
	}
	
	/**
	 * Foreign key columns in placeholder rows must point at rows that exist. Object id columns get
	 * the stored object id, pluginid gets 1, and rid gets the stored plugin resource id.
	 */
	private boolean checkAndSetForeignKey( int i, PreparedStatement ps ) throws SQLException {
		boolean isForeignKey = true;
		if( objectidColumn > 0 && i == objectidColumn){
			ps.setInt(i, validObjectId); //setting the field to an object id from the migrated data
		} else if( objectid0Column > 0 && i == objectid0Column ){
			ps.setInt( i, validObjectId);
		} else if( objectid1Column > 0 && i == objectid1Column ){
			ps.setInt( i, validObjectId);
		} else if( pluginidColumn > 0 && i == pluginidColumn ) {
			ps.setInt( i, 1 );
		} else if( pluginRidColumn > 0 && i == pluginRidColumn ) {
			log.debug("setting dummy column " + i + " to stored validRidColumn value " + validRidColumn);
			ps.setInt( i, validRidColumn );
		} else {
			isForeignKey = false;
		}
		return isForeignKey;
	}

	protected void resetIdentity(String table) throws SQLException {
		String alterTable = null;
		// This is the altertable statement used to reset the identity value of the target table
		if ((nds.isDB2) || nds.isDerby) {
			alterTable = "ALTER TABLE " + table + " ALTER " + idmap.get(table.toLowerCase(Locale.ENGLISH)) + " " + "RESTART WITH 1";
			alterTable = DBHelper.injectSchema(alterTable);
		} else if (nds.isOracle) {
			// The sequence may not exist yet, so a failed drop is only logged.
			String dropSequence = "DROP SEQUENCE " + table + "_seq";
			try {
				news.execute(dropSequence);
			} catch (SQLException e) {
				// Don't worry. This will be thrown on first attempt to run this function
				log.error(e);
			}
			alterTable = "CREATE SEQUENCE " + table + "_seq " + "START WITH 1 INCREMENT BY 1 NOMAXVALUE";
		} else if (nds.isIDS) {
			// Informix resets the identity by turning the column into a plain INT and then back
			// into SERIAL(1). If the first step fails, nothing more runs.
			String modifyTable = "ALTER TABLE " + table + " MODIFY ("
				+ (idmap.get(table.toLowerCase(Locale.ENGLISH)) + " INT)");
			try {
				news.execute(modifyTable);
				alterTable = "ALTER TABLE " + table + " MODIFY ("
					+ (idmap.get(table.toLowerCase(Locale.ENGLISH)) + " SERIAL(1))");
			} catch (SQLException e) {
				log.error(e);
			}
		} else if (nds.isMSSQL) {
			// On an upgrade the reset seeds with 0; otherwise it seeds with 1.
			int seed = this.isUpgrade ? 0 : 1;
			alterTable = "DBCC CHECKIDENT('"+ table + "', RESEED, " + seed + " )";
		}
		
		if(isDebug) {
			log.debug("resetIdentity");
			log.debug(alterTable);
		}
		// For a target type not handled above, nothing runs.
		if (alterTable != null )news.execute(alterTable);
	}

	/*
	 * For Informix, add the primary key constraint back to a migrated table
	 * that is listed in pkmap.
	 */
	protected void recreatePrimaryKeys(String table) throws SQLException {

		if(nds.isIDS){
			if (pkmap.containsKey(table.toLowerCase(Locale.ENGLISH)))  {
				if (isDebug) {
					log.debug("pkMap contains " + table);
				}
				String addPrimaryKey = "ALTER TABLE " + table + " ADD CONSTRAINT PRIMARY KEY ("
				+ pkmap.get(table.toLowerCase(Locale.ENGLISH)) + ") CONSTRAINT " + table + "_pk";
				if (isDebug) {
					log.debug("addPrimaryKey: " + addPrimaryKey);
				}
				news.execute(addPrimaryKey);
			}
		}
	}

	/**
	 * Counts rows in the target table; it is called only when debug logging is on.
	 */
	protected int getRowCount(String table) throws SQLException {
		int countVal = 0;
		String sql = "SELECT COUNT(*) FROM " + table;
		ResultSet rs = news.executeQuery(sql);
		if (rs!=null) {
			rs.next();
			countVal = rs.getInt(1);
			rs.close();
		}
		return countVal;
	}

	// Find the maximum identity value in the new table so we start with the next incremented value
	protected int getMaxIdentity(String table) throws SQLException {
		int maxVal = -1;
		String colName = idmap.get(table.toLowerCase(Locale.ENGLISH));
		if (colName != null) {
			String sql = "SELECT MAX("+colName + ") FROM " + table;
			ResultSet rs = news.executeQuery(sql);
			if (rs!=null) {
				rs.next();
				maxVal = rs.getInt(1);
				rs.close();
			}
		}
		return maxVal;
	}

	protected void updateIdentity(String table, int startVal) throws SQLException {
		String alterTable = null;
		if ((nds.isDB2) || nds.isDerby) {
			alterTable = "ALTER TABLE " + table + " ALTER " + idmap.get(table.toLowerCase(Locale.ENGLISH)) + " RESTART WITH " + startVal;
			alterTable = DBHelper.injectSchema(alterTable);
		} else if (nds.isOracle)  {
			String dropSequence = "DROP SEQUENCE " + table + "_seq";
			try {
				news.execute(dropSequence);
			} catch (SQLException e) {
				// Don't worry. This will be thrown on first attempt to run this function
				log.error(e);
			}
			alterTable = "CREATE SEQUENCE " + table + "_seq " + "START WITH " + startVal + " INCREMENT BY 1 NOMAXVALUE";
		} else if (nds.isIDS) {
			alterTable = "ALTER TABLE " + table + " MODIFY ("
				+ idmap.get(table.toLowerCase(Locale.ENGLISH)) + " SERIAL(" + startVal + "))";
		} else if (nds.isMSSQL) {
			int seed = 1;
			if (this.isUpgrade) {
				// On an upgrade the reseed value is one lower. For a max id of 42, an upgrade
				// reseeds with 42, and otherwise with 43.
				startVal--;
				seed = startVal;
			} else {
				seed = startVal;
			}
			alterTable = "DBCC CHECKIDENT(" + table + ", RESEED, " + seed + " )";
		}

		if(isDebug) {
			log.debug("updateIdentity");
			log.debug(alterTable);
		}
		if (alterTable != null )news.execute(alterTable);
	}

	protected void swapString(String[] arr, int from, int to) {
		String tmp = arr[from];
		arr[from] = arr[to];
		arr[to] = tmp;
		tmp = null;
	}
	
	public static synchronized void setMigrationInProgress(boolean inProgress) {
		if (isDebug) {
			log.debug("Set migration status: " + inProgress);
		}
		migrationInProgress = inProgress;
	}
	
	public static synchronized boolean isMigrationInProgess() {
		return migrationInProgress;
	}

	/**
	 * Runs only for DB2. The buffer pool has to exist before the two tablespaces that name it; for
	 * other database types nothing happens.
	 */
	public static void addHub20TableSpacesAndBufferPool(DataSrc newds) throws SQLException {
		if (newds.isDB2) {
			String bufferPoolStr = "CREATE BUFFERPOOL IBMIMCDEFAULT IMMEDIATE "
				+ " SIZE 250 PAGESIZE 8 K";
			String tmpTBSpaceStr = "CREATE  SYSTEM TEMPORARY  TABLESPACE IBMIMCTMPSPACE" +
			" PAGESIZE 8 K  MANAGED BY AUTOMATIC STORAGE EXTENTSIZE 16 " +
			"OVERHEAD 10.5 PREFETCHSIZE 16 TRANSFERRATE 0.14 " +
			"BUFFERPOOL  IBMIMCDEFAULT";
			String tblSpaceStr = "CREATE REGULAR TABLESPACE IBMMCTBLSPACE PAGESIZE 8 K " +
			" MANAGED BY AUTOMATIC STORAGE EXTENTSIZE 16 " +
			"OVERHEAD 10.5 PREFETCHSIZE 16 TRANSFERRATE 0.14 " +
			"BUFFERPOOL  IBMIMCDEFAULT";


			Connection conn = newds.getConnection();

			PreparedStatement ps = conn.prepareStatement(bufferPoolStr);

			ps.execute();
			ps.close();

			ps = conn.prepareStatement(tmpTBSpaceStr);
			ps.execute();
			ps.close();

			ps = conn.prepareStatement(tblSpaceStr);
			ps.execute();
			ps.close();
		}
	}

	/**
	 * Returns the number of rows to commit at a time when migrating tables.
	 * The default is 500.  This can be set with {@link #setCommitSize(int) setCommitSize}.
	 * @return The number of rows to commit at a time when migrating tables. 
	 */
	public int getCommitSize() {
		return commitSize;
	}

	/**
	 * Sets the number of rows to commit at a time when migrating tables. 
	 * The default is 500.
	 * @param commitSize The number of rows to commit at a time when migrating tables.
	 */
	public void setCommitSize(int commitSize) {
		// Zero is accepted. migrateTable then commits only at the end of each table, while
		// migrateTableWithIdentity commits after every row.
		if (commitSize < 0)  throw new IllegalArgumentException("commitSize value cannot be negative");
		this.commitSize = commitSize;
	}
}
