package com.ibm.mm.server.migration;

import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.server.migration.upgrade.v3001.db.DBUtils;
import com.ibm.mm.server.model.template.importer.ParseTemplateUtils;
import com.ibm.mm.server.model.template.importer.WidgetDefLocator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

import org.apache.commons.httpclient.util.URIUtil;

public class PremigrationProcessor {
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/* Log initialization */
	public static final String BUNDLE_RESOURCE = "com.ibm.mm.server.migration.resources.Messages";
	private static final LogMgr LOGGER = Log.get(BUNDLE_RESOURCE, PremigrationProcessor.class);

	/* properties */
	private static String _datasourcejndiName;
	private static String _sourceSchema = null;
	private static String _targetSchema = null;
	
	private static String _sourceDatasource = null;
	private static String _targetDatasource = null;

	// defaults please
	private static final String DEFAULT_TARGET_DATASOURCE = "jdbc/mashupDS";
	private static final String DEFAULT_SOURCE_DATASOURCE = "jdbc/mashupDS20";
	
	// default schemas
	private static final String DEFAULT_TARGET_SCHEMA = "MASHUPS";
	private static final String DEFAULT_SOURCE_SCHEMA = "MASHUPS";
	
	/**
	 * The file name of the system widget map. The emitted copy adds a timestamp suffix to this
	 * name.
	 */
	private static final String IWIDGET_MAPPING_FILE = "widgetUrlMap.xml";

	// end tag of the product widget mappings in the mapping file
	private static final String IWIDGET_MAPPING_FILE_END_PROD_WIDGET_KEY = "</properties>";
	
	/**
	 * These are static and shared by all callers. create reads them only after initConfig may have
	 * set them.
	 */
	protected static int _maxRows = 0;
	protected static int _maxUsers = 0;

	/*
	 * for parameterized query
	 * save the search values
	 */
	private static ArrayList<String> _searchValues = new ArrayList<String>();
	
	/**
	 * These are overwritten by create from the row count and used by processPage as progress
	 * breakpoints. Being static, they keep the values of the last run.
	 */
	private static int twentyPercent = 20;
	private static int fourtyPercent = 40;
	private static int sixtyPercent	=	60;
	private static int eightyPercent = 80;

	/**
	 * The main processing method of the premigration:
	 * <ul>
	 * <li>get configuration values, such as schema names and datasources from file.
	 * <li>look up and verify the datasources.verify the schema in datasrouces
	 * <li>read the page content from the NAVNODE table and collect the widget definition URLs
	 * </ul>
	 * <p> Large tables are queried in batches of owners, each batch is handled by the 'processPage' method
	 * <p> Widget URLs that cannot be resolved are added to a new widget mapping file
	 * @param request <code>HttpServletRequest</code> request object
	 * @return the number of unmapped widget definition URLs
	 * @throws Exception exceptions
	 */
	@SuppressWarnings({"unchecked", "unchecked"})
	public static synchronized int create(HttpServletRequest request) throws Exception {
		String table = "NAVNODE";
		int total = 0;
		int count = 0;
		
		Connection conn = null;
		DataSource datasource = null;

		ResultSet rs = null;
		Statement selectStatement = null;
		
		/*
		 * for performance tuning, fetch by batch
		 * no default number, choose 1,000
		 */
		PreparedStatement prepareSelectStatement = null;			
		int	fetchSize = 1000;	//   fetch 1000 row at a time
		
		String query="";

		/*initialize the un-mapped widget url list*/
		HashSet<String>  unMappedWidgetUrls = new HashSet<String>();
		
		try{
			/* initialize configuration*/
			initConfig();	

			/* get datasource for source*/
			System.out.println("Lookup datasource: " + getSourceDatasource());
			DataSource srcDatasource = DBUtils.getDataSource(getSourceDatasource());

			/* get datasource for target*/
			System.out.println("Lookup datasource: " + getTargetDatasource());
			DataSource destDatasource = DBUtils.getDataSource(getTargetDatasource());

			/* validate datasources */
			System.out.println("Validate datasources ...");
			validateDataSources(srcDatasource, destDatasource);

			datasource = DBUtils.getDataSource(getSourceDatasource());
			conn = datasource.getConnection();
			selectStatement = conn.createStatement(); 

			/* Query for total number of rows */
			query = "SELECT COUNT(*) FROM " + getSourceSchema() + "." + table;
			rs = selectStatement.executeQuery(query);
			// COUNT(*) always yields exactly one row, so the result of next() is not checked.
			rs.next();
			total = rs.getInt(1);
			System.out.println("total rows from "+ table +" table: " + total);

			/* get the breaks for percentage completed*/
			twentyPercent = total * 20 / 100;
			fourtyPercent = total *	40 / 100;
			sixtyPercent =	total * 60 / 100;
			eightyPercent = total * 80 / 100;			
			// Takes the owner-batched path only when the row count exceeds maxRows. maxRows is
			// Integer.MAX_VALUE when the setting is missing or not positive, so one plain select
			// is then used. It stays 0 while initConfig has never set it.
			if (total > getMaxRows()) {
				/* select all owner_oid */
				System.out.println("select all owner oids from "+ table + " table");
				// The owner list is a static field shared across calls, so it is cleared first to
				// drop owners from an earlier run.
				getSearchValues().clear();
				query = " SELECT distinct OWNER_OID "
						+ "from " + getSourceSchema() + "." + table;
				
				// Forward-only, read-only cursor with a fetch size of 1000, so the rows arrive in
				// chunks as they are read.
				DBUtils.closeResultSet(rs);
				DBUtils.closeStatement(selectStatement);
				selectStatement = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY); 
				selectStatement.setFetchSize(fetchSize);
				
				rs = selectStatement.executeQuery(query);
				while(rs.next()) {
					getSearchValues().add(rs.getString("OWNER_OID"));					
				}							 				
				System.out.println("total owner found: " + getSearchValues().size());
				
				/**
				 * process the migration
				 */
				int numberOfparms = getMaxUsers();
				
				// Caps the batch size at the number of owners, so the statement never has more
				// placeholders than there are values to bind.
				if (numberOfparms > getSearchValues().size() ) {
					numberOfparms = getSearchValues().size();
				}
				System.out.println("number of owners to query at a time: " + numberOfparms);
				
				/* get the batch query statement*/
				String select = "SELECT CONTENT FROM " 
					+ getSourceSchema() + "." + table 
					+ " WHERE OWNER_OID";
				
				// The prepared statement has exactly numberOfparms placeholders, so it is only run
				// with a full batch. For example, 250 owners with maxUsers 100 give two batches of
				// 100 here and a remainder of 50 below.
				query = MigrationUtil.paramerterizedSelectStatement(select, numberOfparms);
			
				// create the statement
				prepareSelectStatement = conn.prepareStatement(query,ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY );				
				prepareSelectStatement.setFetchSize(fetchSize);
				
				int	oidsCount = 0;
				ArrayList<String> searchOIDs = new ArrayList<String>();							
				for (int i=0; i < getSearchValues().size(); i++) {					
					searchOIDs.add(getSearchValues().get(i));	
					oidsCount++;
					if ( oidsCount == numberOfparms ) {
						MigrationUtil.setValues(prepareSelectStatement, searchOIDs);
						rs = prepareSelectStatement.executeQuery();
						

						/* process the page*/
						count += processPage(total, rs, count, unMappedWidgetUrls);
						
						// clean up and reset						
						prepareSelectStatement.clearParameters();
						oidsCount = 0;
						searchOIDs.clear();
					}
				}
				
		
				/* now process the rest*/
				if (oidsCount > 0 ){
					System.out.println("process the rest of owners: " + oidsCount);
					// The remainder needs its own statement with oidsCount placeholders, because
					// the batch statement expects numberOfparms values.
					query = MigrationUtil.paramerterizedSelectStatement(select, oidsCount);
					DBUtils.closeResultSet(rs);
					DBUtils.closeStatement(prepareSelectStatement);
					prepareSelectStatement = conn.prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY);
					MigrationUtil.setValues(prepareSelectStatement, searchOIDs);
					rs = prepareSelectStatement.executeQuery();
					count += processPage(total, rs, count, unMappedWidgetUrls);			
				}
				// Pages whose owner is NULL never match the queries above, so they are read here.
				if (getSearchValues().contains(null)) {
					rs = selectStatement.executeQuery(select + " IS NULL");
					count += processPage(total, rs, count, unMappedWidgetUrls);
				}
							
			}else {
				System.out.println("select " + total + " rows from " + table + " table");
				DBUtils.closeResultSet(rs);
				DBUtils.closeStatement(selectStatement);
				//select all rows with this one select
				query = "SELECT CONTENT FROM " 
					+ getSourceSchema() + "." + table; 

				selectStatement = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY,ResultSet.CONCUR_READ_ONLY );				
				selectStatement.setFetchSize(fetchSize);
				rs = selectStatement.executeQuery(query);
				
				count += processPage(total, rs, count, unMappedWidgetUrls);
			}//if (total > getMaxRows()) {
			
	
			/* debug output of all found widget URLs*/
			if ( LOGGER.isTraceDebugEnabled() ) {
				LOGGER.traceDebug("create","All found widget URLs:");
				for ( String url : unMappedWidgetUrls ) {
					LOGGER.traceDebug("create", url);
				}
			}

			// Scrubbing comes before emitting, so only URLs that still cannot be resolved are
			// written to the new map and counted in the return value.
			unMappedWidgetUrls = scrubWidgetUrlMap(unMappedWidgetUrls, request);
			emitWidgetUrlMap(unMappedWidgetUrls);
			
			if( unMappedWidgetUrls.size() > 0 ) {
				Iterator<String> itr = unMappedWidgetUrls.iterator();
				System.out.println("**********************************************************************");
				System.out.println("********* The system found unmapped widget definition URLs ***********");
				LOGGER.info("create", "UNMAPPED_WIDGET_URLS");
				
				while(itr.hasNext()) {
					System.out.println("    " + itr.next());					
				}
				System.out.println("**********************************************************************");
			}//if ( unMappedWidgetUrls.size() > 0 ) {	
		} // try
		catch(Exception e) {
			// This is the main try block, catch all
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
			// Every failure, checked or not, reaches the caller wrapped in a plain Exception.
			throw new Exception(e);
		}
		finally {
			DBUtils.closeConnection(conn);				// make sure that we always close the database connection
			DBUtils.closeResultSet(rs);					// make sure that we always close the result set
			DBUtils.closeStatement(selectStatement);
			DBUtils.closeStatement(prepareSelectStatement);
		}
		return unMappedWidgetUrls.size();
	}//create()
	
	
	/**
	 * process a page of resultset with the CONTENT blobs of the NAVNODE table
	 * @param total
	 * @param rs
	 * @param currentCount
	 * @param unMappedWidgetUrls
	 * @return the number of processed rows
	 * @throws Exception
	 */	
	public static int processPage(int total, ResultSet rs, int currentCount , HashSet<String> unMappedWidgetUrls ) throws Exception {
		System.out.println("processing pages...");

		int count = 0;
		int curCount  = currentCount;
		Blob blob = null;
		byte[] indexHtml;

		try {
			while( rs.next() ) {								
				blob = rs.getBlob("CONTENT");
				
				/*
				 * get the bytes of the page content
				 */
				indexHtml = (blob == null) ? new String().getBytes() : 
					blob.getBytes(1, (int) blob.length());

				if ( indexHtml.length > 0 ) {
					/*
					 * pre-fetch the widget urls in page
					 * add unique widget url	in the list					
					 */					
					ParseTemplateUtils.preParseIndexhtml(indexHtml, unMappedWidgetUrls);
				}
				
				count++;
				curCount++;								
				// Called once per row with the running total, so the thresholds computed in create
				// apply across all batches.
				MigrationUtil.showProgress(total, curCount, twentyPercent, fourtyPercent, sixtyPercent, eightyPercent);				
			} //while( rs.next() ) {	
		} catch (Exception e) {
			// This is the main try block, catch all
			System.out.println(e.getLocalizedMessage());
			e.printStackTrace();
			throw new Exception(e);
		}
		

		System.out.println("total pages have been processed: " + count);			
		return count;
	}// processPage()
	
	/**
	 * Initiate the configuration for the migration from 2.0.0.2 to 3.0.0.1
	 * <p>
	 * Load the properties from migration2002to3001.properties
	 * <p> 	source datasource name, target datasource name
	 * 		source schema name, target schema name
	 * 		maxRows,
	 * 		maxUsers are set
	 */
	private static void initConfig() {
		
		System.out.println("get configuration values ...");

		int maxRows = Integer.MAX_VALUE;
		final int defaultMaxUsers = 100;
		int maxUsers= defaultMaxUsers;
				
		final String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
		System.out.println("migration directory: " + migrationRootDirectory);
		
		/*
		 * read the property file to get schema names 
		 * and datasources, and a threshold of user sets and # of rows
		 * and convert to the format good for looking up
		 */
		File configFile = 
			new File ( migrationRootDirectory + File.separator + "migration2002to3001.properties");

		//if the properties file does not exist, use the defaults
		if (configFile.exists() ) {
			Properties  props = new Properties();

			try {
				
				// load the properties
				FileInputStream configIn = new FileInputStream(configFile);
				try {
					props.load(configIn);
				} finally {
					configIn.close();
				}

				// get source datasource name
				if ( props.getProperty("source.datasource.name") != null && 
						props.getProperty("source.datasource.name").trim().length() > 0 ) {
					
					// The configured name is prefixed with "jdbc/", so the property holds the name
					// without that prefix.
					setSourceDatasource(new StringBuilder().append("jdbc/").append(props.getProperty("source.datasource.name").trim()).toString());
				}
				else {// default it to regular
					setSourceDatasource(DEFAULT_SOURCE_DATASOURCE);
				}
				
				// get source schema
				if ( props.getProperty("source.db.schema.name") != null && 
						props.getProperty("source.db.schema.name").length() > 0 ) {
					
					setSourceSchema(props.getProperty("source.db.schema.name"));
				} else {
					setSourceSchema(DEFAULT_SOURCE_SCHEMA);
				}

				// get target datasource name
				if ( props.getProperty("target.datasource.name") != null && 
						props.getProperty("target.datasource.name").trim().length() > 0 ) {
					
					setTargetDatasource(new StringBuilder().append("jdbc/").append(props.getProperty("target.datasource.name").trim()).toString());
				}
				else {// default it to regular
					setTargetDatasource(DEFAULT_TARGET_DATASOURCE);
				}
				
				// get target schema
				if ( props.getProperty("target.db.schema.name") != null && 
						props.getProperty("target.db.schema.name").length() > 0 ) {
					
					setTargetSchema(props.getProperty("target.db.schema.name"));
				} else {
					setTargetSchema(DEFAULT_TARGET_SCHEMA);
				}
					
				// get max rows
				final String maxRowsString = props.getProperty("maxRows");
				if ( maxRowsString != null && maxRowsString.trim().length() != 0) {
					try {
						// Integer.valueOf does not trim, so a value with surrounding spaces throws
						// and falls back to Integer.MAX_VALUE, the same as a non-positive number.
						maxRows = Integer.valueOf(maxRowsString);
						if( maxRows <= 0 ) {
							maxRows = Integer.MAX_VALUE;
						}
					}catch(NumberFormatException e) {
						maxRows = Integer.MAX_VALUE;
					}
				} else {
					maxRows = Integer.MAX_VALUE;
				}
				setMaxRows(maxRows);	

				// get max users
				final String maxUsersString = props.getProperty("maxUsers");
				if (maxUsersString != null && maxUsersString.trim().length() != 0) {
					try {
						// A non-numeric or non-positive value falls back to 100 owners per query.
						maxUsers = Integer.valueOf(maxUsersString);
						if( maxUsers <= 0 ) {
							maxUsers = defaultMaxUsers;
						}
					}catch(NumberFormatException e) {
						maxUsers = defaultMaxUsers;
					}
				} else {
					maxUsers = defaultMaxUsers;
				}	
				setMaxUsers(maxUsers);	

				
			} catch (FileNotFoundException e) {
				System.out.println("migration2002to3001.properties does not exist.");
			} catch (IOException e) {
				System.out.println("IO exception when read a property list.");
			} catch (NumberFormatException e) {
				System.out.println("Number format exception when converting string to int.");
			} catch (Exception e) {
				System.out.println("Exception when initializing migration configuration.");
			}
		} else {
			setSourceDatasource(DEFAULT_SOURCE_DATASOURCE);
			setSourceSchema(DEFAULT_SOURCE_SCHEMA);
			setTargetDatasource(DEFAULT_TARGET_DATASOURCE);
			setTargetSchema(DEFAULT_TARGET_SCHEMA);
			setMaxRows(maxRows);
			setMaxUsers(maxUsers);
		}
		
		System.out.println("source schema name: " + getSourceSchema());						
		System.out.println("target schema name: " + getTargetSchema());
		System.out.println("source dataSource : " + getSourceDatasource());						
		System.out.println("target dataSource : " + getTargetDatasource());		
		System.out.println("max rows          : " + getMaxRows());
		System.out.println("max users         : " + getMaxUsers());

	}//initConfig()
	
	/**
	 * Validate the datasources passed as parameters in order to prevent errors
	 * on the migration. This does not create any tables.
	 * <p> Validation is to check if the source datasource is compatible for a 2.0.0.2 instance.
	 * or if the target datasource is compatiable for a 3.0.0.1 instance.
	 * <p> Validation is done by trying to select from PREFERENCE table for 2.0.0.2 instance,
	 * and select from LAYOUT_MARKUP_NODE table for 3.0.0.1
	 * @param srcDS - source datasource
	 * @param destDS - target datasource
	 * @throws Exception
	 */
	private static void validateDataSources(DataSource srcDS, DataSource destDS) throws Exception{
		
		Connection conn = null;
		Statement statement = null;
		String query;
		
		/* check source db */
		try {
			
			// The source passes only if its schema has a PREFERENCE table; the target check below
			// needs LAYOUT_MARKUP_NODE instead.
			query = "SELECT COUNT(*) FROM " + getSourceSchema() + "." + "PREFERENCE";
			System.out.println("query for 2.0.0.2 instance: " + query);
			
			conn = srcDS.getConnection();			
			statement = conn.createStatement();
			statement.execute(query);
			
		} catch ( SQLException se ) {
			/* source is not compatible with version 2 */
			
			System.out.println(se.getLocalizedMessage());
			 se.printStackTrace();
			 // Only SQLExceptions are rewrapped with their message. Other exceptions from this
			 // block propagate unchanged.
			 throw new Exception(se.getMessage());
		}
		finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(statement);
		}
				
		/* check target db */
		try {
			/* now check target schema */
			query = "SELECT COUNT(*) FROM " + getTargetSchema() + "." + "LAYOUT_MARKUP_NODE";
			System.out.println("query for 3.0.0.1 instance: " + query);
			conn = destDS.getConnection();
			statement = conn.createStatement();
			statement.execute(query);
			

		} catch ( SQLException se ) {			
			/* destination is not compatible with version 3 */
				System.out.println(se.getLocalizedMessage());
				se.printStackTrace();				
				throw new Exception(se.getMessage());
		}
		finally{
			DBUtils.closeConnection(conn);
			DBUtils.closeStatement(statement);
		}

	}// validateDataSources

	
	/**
	 * @return the _sourceSchema
	 */
	public static String getSourceSchema() {
		return _sourceSchema;
	}

	/**
	 * @param sourceSchema the _sourceSchema to set
	 */
	public static void setSourceSchema(String sourceSchema) {
		_sourceSchema = sourceSchema;
	}

	/**
	 * @return the _targetSchema
	 */
	public static String getTargetSchema() {
		return _targetSchema;
	}

	/**
	 * @param targetSchema the _targetSchema to set
	 */
	public static void setTargetSchema(String targetSchema) {
		_targetSchema = targetSchema;
	}

	/**
	 * @return the _sourceDatasource
	 */
	public static String getSourceDatasource() {
		return _sourceDatasource;
	}

	/**
	 * @param sourceDatasource the _sourceDatasource to set
	 */
	public static void setSourceDatasource(String sourceDatasource) {
		_sourceDatasource = sourceDatasource;
	}

	/**
	 * @return the _targetDatasource
	 */
	public static String getTargetDatasource() {
		return _targetDatasource;
	}

	/**
	 * @param targetDatasource the _targetDatasource to set
	 */
	public static void setTargetDatasource(String targetDatasource) {
		_targetDatasource = targetDatasource;
	}

	/**
	 * @return the _datasourcejndiName
	 */
	public static String getDatasourcejndiName() {
		return _datasourcejndiName;
	}

	/**
	 * @param datasourcejndiName the _datasourcejndiName to set
	 */
	public static void setDatasourcejndiName(String datasourcejndiName) {
		_datasourcejndiName = datasourcejndiName;
	}

	/**
	 * @return the _maxRows
	 */
	public static int getMaxRows() {
		return _maxRows;
	}

	/**
	 * @param maxRows the _maxRows to set
	 */
	public static void setMaxRows(int maxRows) {
		_maxRows = maxRows;
	}

	/**
	 * @return the _maxUsers
	 */
	public static int getMaxUsers() {
		return _maxUsers;
	}

	/**
	 * @param maxUsers the _maxUsers to set
	 */
	public static void setMaxUsers(int maxUsers) {
		_maxUsers = maxUsers;
	}

	/**
	 * @return the _searchValues
	 */
	public static ArrayList<String> getSearchValues() {
		return _searchValues;
	}

	/**
	 * @param searchValues the _searchValues to set
	 */
	public static void setSearchValues(ArrayList<String> searchValues) {
		PremigrationProcessor._searchValues = searchValues;
	}
	
	/**
	 * Scrubs the gathered list of all unmapped widget URLs and removes from it any URL that
	 * can be resolved to a widget definition.
	 * @param unMappedWidgetUrls
	 * @param request the request providing server name and port
	 * @return the URLs that could not be resolved
	 */
	private static HashSet<String> scrubWidgetUrlMap(Set<String> unMappedWidgetUrls, HttpServletRequest request) {
		boolean bIsLogging = LOGGER.isTraceDebugEnabled();
		if (LOGGER.isTraceEntryExitEnabled()) {
			LOGGER.traceEntry("scrubWidgetUrlMap()", new Object[] {unMappedWidgetUrls});
		}

		String serverName = request.getServerName();
		String port = String.valueOf(request.getServerPort());

		// Don't risk modifying the original set
		HashSet <String> clone = new HashSet<String> (unMappedWidgetUrls.size());
		clone.addAll(unMappedWidgetUrls);
		
		// For each URL try to load the widget definition
		for (String url : unMappedWidgetUrls) {
			try {
				String content = WidgetDefLocator.getWidgetDefinition(serverName, port, url);
				if (content != null && content.length() > 0) {
					// we have managed to get the widget definition from this URL
					if (bIsLogging) {
						LOGGER.traceDebug("scrubWidgetUrlMap()", "Widget URL {0} is resolvable, removing from the unmapped list", 
								new Object[] {url});
					}
					clone.remove(url);
				}		
			} catch (Throwable t) {
				;	// OK, this is unmapped widget URl
			}
		}
		
		if (LOGGER.isTraceEntryExitEnabled()) {
			LOGGER.traceExit("scrubWidgetUrlMap()", new Object[] {clone});
		}
		return clone;
	}

	/**
	 * Emits a new global widget mapping file next to the existing one. All previous mappings
	 * will be copied over.
	 * As part of this emission, the passed unMappedWidgetUrls will be added to the existing widget URL mapping file
	 * @param unMappedWidgetUrls The set of untmapped widgets URLs in 2.0 that (possibly) resolved 
	 * only in the context of a page 
	 * @throws IOException
	 */
	public static void emitWidgetUrlMap(HashSet<String> unMappedWidgetUrls) throws IOException {
		boolean bIsLogging = LOGGER.isTraceDebugEnabled(); 
		if (LOGGER.isTraceEntryExitEnabled()) {
			LOGGER.traceEntry("emitWidgetUrlMap()", new Object[]{unMappedWidgetUrls});
		}
		
		String path = Platform.getInstance().getSpaceRootDir() + File.separator
		+ ".." + File.separator + 
		"mm" + File.separator + 
		"config" + File.separator;		
		String systemWidgetMapPath = path + IWIDGET_MAPPING_FILE;
		String timestamp = getTimeStamp();
		String newWidgetMapPath = systemWidgetMapPath + "." + timestamp;
		
		if (bIsLogging) {
			LOGGER.traceDebug("emitWidgetUrlMap()", "path to system widget mapping file: {0}, path to new one: {1}", new Object[] {systemWidgetMapPath, newWidgetMapPath});
		}
		File systemWidgetMap = new File(systemWidgetMapPath);
		File newWidgetMap = new File(newWidgetMapPath);
		// With no system map, nothing is written, yet create still reports the scrubbed count.
		if (!systemWidgetMap.exists()) {
			LOGGER.warn("emitWidgetUrlMap()", "Widget mapping file {0} does not exist, a new mapping file will not be created based on the widgets found on your 2.0 system", 
					new Object[] {systemWidgetMapPath});
			return;
		}
		
		BufferedReader in = new BufferedReader(new FileReader (systemWidgetMap) );
		PrintWriter out = null;
		boolean written = false;
		try {
		// The new file is widgetUrlMap.xml followed by "." and the MMddyyyy-HHmmss timestamp.
		// Opening with append false overwrites a file made in the same second. The system map
		// itself is only read.
		out = new PrintWriter(new BufferedWriter (new FileWriter (newWidgetMap, false)) );
		String current = in.readLine();
		while (current != null) {
			// New entries go in before every line containing "</properties>", and that line is
			// then copied as is. The result is that they land inside the closing tag.
			if (current.contains(IWIDGET_MAPPING_FILE_END_PROD_WIDGET_KEY)) {
				// found the end of the "production" mapping of widgets
				if (unMappedWidgetUrls.size() > 0) {
					out.print("\t<!-- BEGIN - Potentially unmapped custom widgets, added on "); out.print(timestamp); out.println(" -->");
					for (String url : unMappedWidgetUrls) {
						// The URL is path/query-encoded first and then XML-escaped, because it is
						// written both as an attribute value and as element text.
						url = escapeXml(URIUtil.encodePathQuery(url, "UTF-8"));

						out.print("\t<entry key=\"");
						out.print(url);
						out.print("\">");
						out.print(url);
						out.println("</entry>");
					}
					out.print("\t<!-- END - Potentially unmapped custom widgets, added on "); out.print(timestamp); out.println(" -->");
				}
			}
			out.println(current);
			
			current = in.readLine();
		}// while (current != null ) {
		
		out.flush();
		written = true;
		} finally {
			if (out != null) {
				out.close();
				if (!written) {
					newWidgetMap.delete();
				}
			}
			in.close();
		}
		
		if (LOGGER.isTraceEntryExitEnabled()) {
			LOGGER.traceExit("emitWidgetUrlMap()");
		}
	}

	/**
	 * Escapes the characters that are not allowed as-is in XML text and attribute values
	 * @param value the value to escape
	 * @return the escaped value
	 */
	private static String escapeXml(String value) {
		// "&" must be replaced first. Otherwise the ampersands of the entities added afterwards
		// would be escaped a second time.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
	
	/**
	 * Returns the current timestamp formatted accordingly
	 * @return
	 */
	private static final String getTimeStamp() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy-HHmmss");
		return sdf.format(new Date());
	}
}//public class PremigrationProcessor {
