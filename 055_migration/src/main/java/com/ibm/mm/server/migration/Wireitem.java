/*
 * Fills in blank source and target event names on WIREITEM rows and then aligns the event id
 * columns and the source widget's event nodes in the widget model with those names.
 * populateEventNames drives the run: initConfig loads the data source, schema and batch limits
 * into static fields, getRowsCount sizes the table for the progress thresholds, and a join of
 * WIREITEM with NAVNODE fills the page-to-owner map. The wire rows are then read either in one
 * query or in batches of page oids, and each result set is passed to processWireitems.
 * processWireitems resolves missing names, writes them back through the update helpers on the
 * caller's connection and commits the widget model once per wire. All of this state lives in
 * static fields, so initConfig must run before the getters are read, and the page-to-owner map
 * keeps its entries from one run to the next.
 */
package com.ibm.mm.server.migration;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.event.ModifiableEventNode;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.rest.next.layout.utils.LmImportUtil;
import com.ibm.mm.server.migration.upgrade.v3001.db.DBUtils;
import com.ibm.mashups.rest.next.ObjectIDImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

public class Wireitem {
	private final static String LOG_CLASS = Wireitem.class.getName();

	/**
	 * Entry, exit and per-row messages are built and logged only when FINER is enabled for this
	 * logger.
	 */
	private final static Level LOG_LEVEL = Level.FINER;

	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " //$NON-NLS-1$
		+ "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted " //$NON-NLS-1$
		+ "by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static String _datasourcejndiName;

	private static String _schema;

	/**
	 * JNDI name used when no properties file exists or its datasource.name is blank.
	 */
	private static final String DEFAULT_DATASOURCE = "jdbc/mashupDS";

	/**
	 * Schema used when no properties file exists or its db.schema.name is empty.
	 */
	private static final String DEFAULT_SCHEMA = "MASHUPS";

	/**
	 * Stays 0 until initConfig sets it.
	 */
	protected static int _maxRows = 0;
	
	/**
	 * Stays 0 until initConfig sets it; it is the largest number of page oids bound into one
	 * batched select.
	 */
	protected static int _maxPages = 0;
	
	/**
	 * Distinct PAGE_OID values of WIREITEM, cleared and refilled by populateEventNames when the
	 * table has more rows than maxRows.
	 */
	private static ArrayList<String> _searchValues = new ArrayList<String>();
	
	/**
	 * Maps each page oid to the owner oid of its NAVNODE row, so processWireitems can pass an
	 * owner to MigrationUtil.getEventName; a page with no NAVNODE row has no entry and yields
	 * null.
	 */
	private static HashMap<String, String> pageOidAndOwnerOidMap = new HashMap<String, String>();
	
	/**
	 * Row counts at which progress is reported; these starting values are replaced by 20, 40, 60
	 * and 80 percent of the row count at the start of each populateEventNames run.
	 */
	private static int twentyPercent = 20;
	
	private static int fourtyPercent = 40;
	
	private static int sixtyPercent = 60;
	
	private static int eightyPercent = 80;

	/**
	 * Runs the whole migration of the WIREITEM table and returns nothing; the running count is
	 * used only to feed progress to processWireitems, and SQL errors surface as
	 * DataBackendException while anything else is wrapped in a RuntimeException.
	 */
	public static void populateEventNames(HttpServletRequest request, HttpServletResponse response)
			throws DataBackendException {
		System.out.println("populate source and target event names...");		
		final String table = "WIREITEM";
		DataSource datasource = null;
		int count = 0;
		Connection conn = null;
		ResultSet rs = null;
		Statement selectStatement = null;
		PreparedStatement prepareSelectStatement = null;
		int fetchSize = 1000;		
		String query = "";
        try {
            // Must come first: the schema and data source name are null until initConfig sets
            // them.
            initConfig();
            datasource = DBUtils.getDataSource(getDatasourcejndiName());
            conn = datasource.getConnection();
            // Counted through a separate connection that getRowsCount opens and closes itself.
            int totalRows = getRowsCount(datasource, getSchema(), table);
            // Integer division truncates, e.g. 250 rows gives 50, 100, 150 and 200, while 7 rows
            // gives 1, 2, 4 and 5.
            twentyPercent = (totalRows * 20)/100;
            fourtyPercent = (totalRows * 40)/100; 
            sixtyPercent = (totalRows * 60)/100;
            eightyPercent = (totalRows * 80)/100;
            query = new StringBuilder()
				.append("SELECT DISTINCT PAGE_OID, OWNER_OID FROM ").append(getSchema()).append(".WIREITEM WIREITEM, ") //$NON-NLS-1$
				.append(getSchema()).append(".NAVNODE NAVNODE ")
				.append("WHERE NAVNODE.OID = WIREITEM.PAGE_OID")
				.toString();
            selectStatement = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			selectStatement.setFetchSize(fetchSize);
			rs = selectStatement.executeQuery(query);
			while (rs.next()) {
				// If one page oid came back with several owners, the last row read overwrites the
				// earlier ones.
				pageOidAndOwnerOidMap.put(rs.getString("PAGE_OID"), rs.getString("OWNER_OID"));
			}
			// Closed here because the statement variable is reused by both branches below.
			DBUtils.closeResultSet(rs);
			DBUtils.closeStatement(selectStatement);
			// With the default maxRows of Integer.MAX_VALUE this branch always runs, so batching
			// by page happens only when the properties file sets a smaller maxRows.
			if (totalRows <= Wireitem.getMaxRows()) {
				System.out.println(new StringBuilder()
					.append("select ").append(totalRows).append(" rows from ").append(table).append(" table").toString());
				query = new StringBuilder()
					.append("SELECT OID, PAGE_OID, CREATED, MODIFIED, S_PAGE, S_WIDGET, S_EVENT, S_EVENTNAME, ")
					.append("T_PAGE, T_WIDGET, T_EVENT, T_EVENTNAME ")
					.append("FROM ").append(getSchema()).append(".").append(table).toString();
				selectStatement = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				selectStatement.setFetchSize(fetchSize);
				rs = selectStatement.executeQuery(query);				
				// The running count goes in so progress continues from it, and the wires migrated
				// by this call are added to it.
				count += processWireitems(totalRows, rs, count, conn, request, response);
			} else {
				System.out.println(new StringBuilder()
					.append("select all page oids from ").append(table).append(" table").toString());
				Wireitem.getSearchValues().clear();
				query = new StringBuilder()
					.append(" SELECT DISTINCT PAGE_OID from ").append(getSchema()).append(".").append(table).toString();
				selectStatement = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
				selectStatement.setFetchSize(fetchSize);		
				rs = selectStatement.executeQuery(query);								
				while (rs.next()) {
					Wireitem.getSearchValues().add(rs.getString("PAGE_OID"));
				}
				System.out.println(new StringBuilder().append("total pages found: ").append(Wireitem.getSearchValues().size()).toString());				
				// The batch size is capped at the number of pages, e.g. maxPages 100 with 30 pages
				// gives one batch of 30.
				int numOfParms = Wireitem.getMaxPages();
				if (numOfParms > Wireitem.getSearchValues().size()) {
					numOfParms = Wireitem.getSearchValues().size();
				}
				System.out.println(new StringBuilder().append("number of pages to query at a time: ").append(numOfParms).toString());
				String select = new StringBuilder()
					.append("SELECT OID, PAGE_OID, CREATED, MODIFIED, S_PAGE, S_WIDGET, S_EVENT, S_EVENTNAME, ")
					.append("T_PAGE, T_WIDGET, T_EVENT, T_EVENTNAME ")
					.append("FROM ").append(getSchema()).append(".").append(table).append(" WHERE PAGE_OID").toString();
				// The prefix ends in WHERE PAGE_OID and MigrationUtil completes it for numOfParms
				// page oids, which setValues later binds from searchOIDs.
				query = MigrationUtil.paramerterizedSelectStatement(select, numOfParms);				
			    prepareSelectStatement = conn.prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			    prepareSelectStatement.setFetchSize(fetchSize);
				int oidsCount = 0;
				ArrayList<String> searchOIDs = new ArrayList<String>();								
				for (int i = 0; i < Wireitem.getSearchValues().size(); i++) {
					searchOIDs.add(Wireitem.getSearchValues().get(i));
					oidsCount++;
					// A batch is sent only when full, e.g. 250 pages with a batch size of 100 run
					// here twice, leaving 50 for the remainder step below.
					if (oidsCount == numOfParms) {
						MigrationUtil.setValues(prepareSelectStatement, searchOIDs);
						rs = prepareSelectStatement.executeQuery();
				    	count += processWireitems(totalRows, rs, count, conn, request, response);
				    	// The same prepared statement is reused for every full batch, since each
				    	// binds exactly numOfParms values.
				    	prepareSelectStatement.clearParameters();
						oidsCount = 0;						
						searchOIDs.clear();
					}
				}
				if (oidsCount > 0) {
					System.out.println(new StringBuilder().append("process the rest of pages: ").append(oidsCount).toString());
					// The leftover pages need a statement sized to their own count, so the
					// full-size statement is closed and a smaller one is prepared.
					query = MigrationUtil.paramerterizedSelectStatement(select, oidsCount);
					DBUtils.closeStatement(prepareSelectStatement);
					prepareSelectStatement = conn.prepareStatement(query, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
					MigrationUtil.setValues(prepareSelectStatement, searchOIDs);
					rs = prepareSelectStatement.executeQuery();
			    	count += processWireitems(totalRows, rs, count, conn, request, response);
				}
				// Wires whose page is NULL never match the queries above, so they are read here.
				if (Wireitem.getSearchValues().contains(null)) {
					// Appending IS NULL to the prefix gives a complete query with nothing to bind,
					// so it runs on the plain statement still open from the page-oid query.
					rs = selectStatement.executeQuery(select + " IS NULL");
			    	count += processWireitems(totalRows, rs, count, conn, request, response);
				}
			}
		} catch (SQLException e) {
			throw new DataBackendException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Closes the connection and only the last result set and statements; earlier ones were
			// closed or replaced along the way.
			DBUtils.closeConnection(conn);
			DBUtils.closeResultSet(rs);
			DBUtils.closeStatement(selectStatement);
			DBUtils.closeStatement(prepareSelectStatement);
		}
    }

	/**
	 * Walks the result set once and returns how many wires were migrated in this call; rows whose
	 * source or target name stays blank are skipped and not counted, e.g. with currentCount 100
	 * and three migrated rows, progress reaches 103 and the method returns 3.
	 */
	public static int processWireitems(int totalRows, ResultSet rs, int currentCount, Connection conn,
	        HttpServletRequest request, HttpServletResponse response) throws DataBackendException {
		// Checked once so that disabled logging skips building the long per-row messages.
		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

		if (bIsLogging) {
			LOGGER.entering(LOG_CLASS, "processWireitems", new Object[] { totalRows, currentCount });
		}

		int count = 0;
		int curCount = currentCount;
		String tEventName = "";
		String modified = "";

		String oid;
		String pageOid;
		String sPage;
		String sWidget;
		String sEvent;
		String sEventName;
		String tPage;
		String tWidget;
		String tEvent;
		String sourceEventName;
		String targetEventName;
		String created;

        try {
			while (rs.next()) {
				oid = rs.getString("OID");
				pageOid = rs.getString("PAGE_OID");
				sPage = rs.getString("S_PAGE");
				sWidget = rs.getString("S_WIDGET");
				sEvent = rs.getString("S_EVENT");
				sEventName = rs.getString("S_EVENTNAME");
				tPage = rs.getString("T_PAGE");
				tWidget = rs.getString("T_WIDGET");
				tEvent = rs.getString("T_EVENT");
				tEventName = rs.getString("T_EVENTNAME");
				created = rs.getString("CREATED");
				modified = rs.getString("MODIFIED");

				if (bIsLogging) {
					LOGGER.log(LOG_LEVEL, new StringBuilder()
						.append("oid = ").append(oid)
						.append("; pageOid = ").append(pageOid)
						.append("; sPage = ").append(sPage)
						.append("; sWidget = ").append(sWidget)
						.append("; sEvent = ").append(sEvent)
						.append("; sEventName = ").append(sEventName)
						.append("; tPage = ").append(tPage)
						.append("; tWidget = ").append(tWidget)
						.append("; tEvent = ").append(tEvent)
						.append("; tEventName = ").append(tEventName)
						.append("; created = ").append(created)
						.append("; modified = ").append(modified).toString());
				}

				// check empty source event names
				if (sEventName == null || sEventName.trim().length() == 0) {
					if (bIsLogging) {
						LOGGER.log(LOG_LEVEL, "Source Event Name (sEventName) does not have a value. Attempting to retrieve it...");
					}

					// Depends on the page-to-owner map filled by populateEventNames; without it
					// the owner passed here is null.
					sEventName = MigrationUtil.getEventName(sWidget, sEvent, pageOidAndOwnerOidMap.get(pageOid));
				}

				// check empty target event names
				if (tEventName == null || tEventName.trim().length() == 0) {
					if (bIsLogging) {
						LOGGER.log(LOG_LEVEL, "Target Event Name (tEventName) does not have a value. Attempting to retrieve it...");
					}
					
					tEventName = MigrationUtil.getEventName(tWidget, tEvent, pageOidAndOwnerOidMap.get(pageOid));
				}

				// A wire is migrated only if both names are non-blank after the lookups; otherwise
				// the row is only logged and left unchanged in the database.
				if (sEventName != null && sEventName.trim().length() != 0) {
					if (bIsLogging) {
						LOGGER.log(LOG_LEVEL, "Value retrieved for Source Event Name was " + sEventName);
					}

					if (tEventName != null && tEventName.trim().length() != 0) {
						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL, "Value retrieved for Target Event Name was " + tEventName);
						}

						sourceEventName = sEventName;
						targetEventName = tEventName;

						// update WIREITEM table's S_EVENTNAME and T_EVENTNAME
						// fields
						updateEventName(oid, sourceEventName, targetEventName, conn);

						// The providers, model and controller are fetched anew for every migrated
						// wire, using the incoming request.
						WidgetModelControllerProvider widgetModelControllerProvider = (WidgetModelControllerProvider) LmImportUtil
						        .getWidgetModelControllerProvider();

						WidgetModelProvider widgetModelProvider = LmImportUtil.getWidgetModelProvider();

						WidgetModel widgetModel = widgetModelProvider.getWidgetModel(request);

						WidgetModelController widgetModelController = widgetModelControllerProvider
						        .createWidgetModelController(widgetModel);

						/* Check to see if source event and target event are real
						 * event ids that are stored in the source and target
						 * widget definitions
						 */
						boolean isWidDefEvent = MigrationUtil.isWidgetDefinitionEvent(sWidget, sEvent);
						if (isWidDefEvent) {
							if (bIsLogging) {
								LOGGER.log(LOG_LEVEL, "Updating Source Event ID to " + sourceEventName);
							}
							// Overwrites the S_EVENT column with the event name; the local sEvent
							// keeps the id read from the row and is what the event-node loop below
							// compares against.
							updateSourceEventID(oid, sourceEventName, conn);
						}

						isWidDefEvent = MigrationUtil.isWidgetDefinitionEvent(tWidget, tEvent);
						if (isWidDefEvent) {
							if (bIsLogging) {
								LOGGER.log(LOG_LEVEL, "Updating Target Event ID to " + targetEventName);
							}
							// Same rule as for the source side, applied to T_EVENT; the target
							// widget's event nodes are not touched below.
							updateTargetEventID(oid, targetEventName, conn);
						}

						// fix the object IDs of the source widget's event nodes
						ObjectID widgetID = new ObjectIDImpl(sWidget);

						// The source widget's window is located through the model's locator from
						// the S_WIDGET value.
						WidgetWindowNode wwn = widgetModel.getLocator().findWidgetWindow(widgetID);

						WidgetInstanceNode win = widgetModel.getWidgetInstance(wwn);

						ModifiableWidgetInstanceNode mwin = widgetModelController
						        .getModifiableNode(win);

						Collection<ModifiableEventNode> eventList = mwin.getModifiableEvents();

						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL, "eventList.size() before clearing = " + eventList.size());
						}

						// copy the events before the original list is cleared
						Collection<ModifiableEventNode> eventListClone = new ArrayList<ModifiableEventNode>(eventList);

						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL, "eventListClone.size() = " + eventListClone.size());
						}

						// clear the original
						eventList.clear();

						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL, "eventList.size() after clearing = " + eventList.size());
							LOGGER.log(LOG_LEVEL, "sEventName = " + sEventName);
						}

						// The loop walks the copy, so events put back through addEvent are not
						// added to the collection being iterated.
						for (Iterator<ModifiableEventNode> it = eventListClone.iterator(); it.hasNext();) {
							// get the event node from the clone

							ModifiableEventNode eNode = it.next();
							String eNodeName = eNode.getName();
							String eNodeID = eNode.getObjectID().getIdentifier();

							if (bIsLogging) {
								LOGGER.log(LOG_LEVEL, "eNodeName = " + eNodeName);
								LOGGER.log(LOG_LEVEL, "eNodeID = " + eNodeID);
							}

							// Only an event node named like the source event whose id differs from
							// S_EVENT gets a new ObjectID built from S_EVENT plus the node's own
							// unique name; every other node is added back unchanged.
							if (eNodeName.equals(sEventName)) {
								if (!eNodeID.equals(sEvent)) {
									if (bIsLogging) {
										LOGGER
										        .log(LOG_LEVEL,
										                "eNodeID != sEvent. Will replace Object ID on eNode.");
									}

									ObjectID newOID = new ObjectIDImpl(sEvent, eNode.getObjectID().getUniqueName());
									eNode.setObjectID(newOID);
								}
							}

							// add the original eNode back to the original list
							mwin.addEvent(eNode);
						}

						// Commits the model changes for this one wire before moving to the next
						// row.
						widgetModelController.commit();

						count++;
						curCount++;
						
						// Uses the running total across all calls, so the thresholds computed from
						// the full table size apply.
						MigrationUtil.showProgress(totalRows, curCount, twentyPercent, fourtyPercent, sixtyPercent, eightyPercent);
					} else {
						if (bIsLogging) {
							LOGGER
							        .log(LOG_LEVEL,
							                "Unable to retrieve a Target Event Name (tEventName) value. This wire will not be migrated...");
						}
					}
				} else {
					if (bIsLogging) {
						LOGGER
						        .log(LOG_LEVEL,
						                "Unable to retrieve a Source Event Name (sEventName) value. This wire will not be migrated...");
					}
				}
			}
		} catch (SQLException e) {
			throw new DataBackendException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		if (bIsLogging) {
			LOGGER.exiting(LOG_CLASS, "processWireitems");
		}

		return count;
	}

	/**
	 * Sets S_EVENT to the given value for the row with this OID, using the caller's connection;
	 * only the statement is closed here, and an OID that matches no row changes nothing.
	 */
	private static void updateSourceEventID(String oid, String sourceEventName, Connection conn)
			throws DataBackendException {
		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

		if (bIsLogging) {
			LOGGER.entering(LOG_CLASS, "updateSourceEventID");
		}

		PreparedStatement updateStatement = null;
		String updateString = new StringBuilder().append("UPDATE ").append(getSchema())
				.append(".WIREITEM SET S_EVENT = ? WHERE OID = ?").toString(); //$NON-NLS-1$
		
		try {
			updateStatement = conn.prepareStatement(updateString);
			updateStatement.setString(1, sourceEventName);
			updateStatement.setString(2, oid);

			// update S_EVENT
			updateStatement.executeUpdate();
		} catch (SQLException e) {
			throw new DataBackendException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			DBUtils.closeStatement(updateStatement);
		}

		if (bIsLogging) {
			LOGGER.exiting(LOG_CLASS, "updateSourceEventID");
		}
	}

	/**
	 * Sets T_EVENT for the row with this OID in the same way as updateSourceEventID, leaving the
	 * caller's connection open.
	 */
	private static void updateTargetEventID(String oid, String targetEventName, Connection conn)
			throws DataBackendException {
		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

		if (bIsLogging) {
			LOGGER.entering(LOG_CLASS, "updateTargetEventID");
		}

		PreparedStatement updateStatement = null;
		String updateString = new StringBuilder().append("UPDATE ").append(getSchema())
				.append(".WIREITEM SET T_EVENT = ? WHERE OID = ?").toString(); //$NON-NLS-1$
		
		try {
			updateStatement = conn.prepareStatement(updateString);
			updateStatement.setString(1, targetEventName);
			updateStatement.setString(2, oid);

			// update T_EVENT
			updateStatement.executeUpdate();
		} catch (SQLException e) {
			throw new DataBackendException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			DBUtils.closeStatement(updateStatement);
		}

		if (bIsLogging) {
			LOGGER.exiting(LOG_CLASS, "updateTargetEventID");
		}
	}

	/**
	 * Sets both event name columns for one row in a single UPDATE on the caller's connection,
	 * without entry or exit logging.
	 */
	private static void updateEventName(String oid, String sourceEventName, String targetEventName, Connection conn)
			throws DataBackendException {
		PreparedStatement updateStatement = null;
		String updateString = new StringBuilder().append("UPDATE ").append(getSchema())
				.append(".WIREITEM SET S_EVENTNAME = ?, T_EVENTNAME = ? WHERE OID = ?").toString(); //$NON-NLS-1$
		
		try {
			updateStatement = conn.prepareStatement(updateString);
			updateStatement.setString(1, sourceEventName);
			updateStatement.setString(2, targetEventName);
			updateStatement.setString(3, oid);

			// update S_EVENTNAME and T_EVENTNAME
			updateStatement.executeUpdate();
		} catch (SQLException e) {
			throw new DataBackendException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			DBUtils.closeStatement(updateStatement);
		}
	}

	/**
	 * Returns COUNT(*) for schema.tableName using a connection of its own; an empty table gives 0.
	 */
	private static int getRowsCount(DataSource datasource, String schema, String tableName) throws DataBackendException {
		System.out.println(new StringBuilder().append("Get row count from ").append(tableName).append(" table.").toString());
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		int count = 0;
		try {
			conn = datasource.getConnection();
			statement = conn.createStatement();
			String query = new StringBuilder().append("SELECT COUNT(*) FROM ").append(schema).append(".")
					.append(tableName).toString();
			rs = statement.executeQuery(query);
			// COUNT(*) always returns one row, so the result of next() is not checked.
			rs.next();
			count = rs.getInt(1);
		} catch (SQLException e) {
			throw new DataBackendException(e.getMessage());
		} finally {
			DBUtils.closeConnection(conn);
			DBUtils.closeResultSet(rs);
			DBUtils.closeStatement(statement);
		}
		System.out.println(new StringBuilder().append("Total rows in ").append(tableName).append(" table: ").append(count).toString());
		return count;
	}

	/**
	 * Sets the data source name, schema, maxRows and maxPages from defaults and then from
	 * migration30to3001.properties in the migration directory; any failure while reading is
	 * printed and swallowed.
	 */
	private static void initConfig() {
		System.out.println("get configuration values ...");
		int maxRows = Integer.MAX_VALUE;
		int maxPages = 100;
		Properties props;
		String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
		System.out.println(new StringBuilder().append("migration directory: ").append(migrationRootDirectory).toString());
		File configFile = new File(new StringBuilder().append(migrationRootDirectory).append(File.separator)
				.append("migration30to3001.properties").toString());
		// Defaults apply first, and the settings in the file, when present, replace them.
		setDatasourcejndiName(DEFAULT_DATASOURCE);
		setSchema(DEFAULT_SCHEMA);
		setMaxRows(maxRows);
		setMaxPages(maxPages);
		if (configFile.exists()) {
			props = new Properties();			
			try {				
				FileInputStream in = new FileInputStream(configFile);
				try {
					props.load(in);
				} finally {
					in.close();
				}
				// The name is trimmed and prefixed, e.g. myDS becomes jdbc/myDS.
				if (props.getProperty("datasource.name") != null
						&& props.getProperty("datasource.name").trim().length() > 0) {
					setDatasourcejndiName(new StringBuilder().append("jdbc/").append(props.getProperty("datasource.name").trim())
							.toString());
				} else {
					setDatasourcejndiName(DEFAULT_DATASOURCE);
				}
				// Checked only for length and not trimmed, so the schema is used exactly as
				// written in the file.
				if (props.getProperty("db.schema.name") != null && props.getProperty("db.schema.name").length() > 0) {
					setSchema(props.getProperty("db.schema.name"));
				} else {
					setSchema(DEFAULT_SCHEMA);
				}
				String maxRowsString = props.getProperty("maxRows");				
				if (maxRowsString == null || maxRowsString.trim().length() == 0) {
					// A blank value keeps every table on the single-query path in
					// populateEventNames.
					maxRows = Integer.MAX_VALUE;
				} else {
					// A non-numeric value jumps to the catch below, so maxRows and maxPages keep
					// their defaults.
					maxRows = Integer.valueOf(maxRowsString);					
				}
				// Set before maxPages is parsed, so a bad maxPages still leaves the maxRows from
				// the file in place.
				setMaxRows(maxRows);
				String maxPagesString = props.getProperty("maxPages");				
				if (maxPagesString == null || maxPagesString.trim().length() == 0) {
					maxPages = 100;
				} else {
					maxPages = Integer.valueOf(maxPagesString);					
				}
				setMaxPages(maxPages);				
			} catch (FileNotFoundException e) {
				System.out.println("migration30to3001.properties does not exist.");
			} catch (IOException e) {
				System.out.println("IO exception when read a property list.");
			} catch (NumberFormatException e) {
				System.out.println("Number format exception when converting string to int.");				
			} catch (Exception e) {
				System.out.println("Exception when initializing migration configuration.");
			}
		}
		// Prints the values that are finally in effect, whether they came from defaults or from
		// the file.
		System.out.println(new StringBuilder().append("schema     : ").append(getSchema()).toString());
		System.out.println(new StringBuilder().append("dataSource : ").append(getDatasourcejndiName()).toString());
		System.out.println(new StringBuilder().append("maxRows    : ").append(getMaxRows()).toString());
		System.out.println(new StringBuilder().append("maxPages   : ").append(getMaxPages()).toString());
	}

	/**
	 * @return the _schema
	 */
	public static String getSchema() {
		return _schema;
	}

	/**
	 * @param schema
	 *            the _schema to set
	 */
	public static void setSchema(String schema) {
		Wireitem._schema = schema;
	}

	/**
	 * @return the _datasourcejndiName
	 */
	public static String getDatasourcejndiName() {
		return _datasourcejndiName;
	}

	/**
	 * @param datasourcejndiName
	 *            the _datasourcejndiName to set
	 */
	public static void setDatasourcejndiName(String datasourcejndiName) {
		Wireitem._datasourcejndiName = datasourcejndiName;
	}

	/**
	 * @return the maxRows
	 */
	public static int getMaxRows() {
		return _maxRows;
	}

	/**
	 * @param maxRows
	 *            the _maxRows to set
	 */
	public static void setMaxRows(int maxRows) {
		Wireitem._maxRows = maxRows;
	}
	
	/**
	 * @return the searchValues
	 */
	public static ArrayList<String> getSearchValues() {
		// Returns the live list itself, so callers that add to or clear it change the shared
		// state.
		return _searchValues;
	}

	/**
	 * @param searchValues
	 *            the _searchValues to set
	 */
	public static void setSearchValues(ArrayList<String> searchValues) {
		// Replaces the shared list; populateEventNames clears whatever list is in place before
		// filling it.
		Wireitem._searchValues = searchValues;
	}	
	
	/**
	 * @return the maxPages
	 */
	public static int getMaxPages() {
		return _maxPages;
	}

	/**
	 * @param maxPages
	 *            the _maxPages to set
	 */
	public static void setMaxPages(int maxPages) {
		Wireitem._maxPages = maxPages;
	}	
}
