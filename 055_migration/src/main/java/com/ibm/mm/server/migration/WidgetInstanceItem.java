/*
 * Migrates stored widget data by rewriting old generic feed URLs into their mapped replacements
 * and by resetting the published flag of instance events. upgradeWidgets runs three passes, and
 * each pass has its own widget model and controller and its own commit. The first pass reads
 * widget windows from the WIDGET_WINDOW table, updates each window's instance and collects its
 * definition. The second pass updates the collected definitions, and the third updates the
 * personalized instances listed in WIDGET_INSTANCE. initConfig must run first, because it fills
 * the static schema and data source name that the queries and the data source lookup read.
 */
package com.ibm.mm.server.migration;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.WidgetModel;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.WidgetModelControllerProvider;
import com.ibm.mashups.model.provider.WidgetModelProvider;
import com.ibm.mashups.rest.next.ObjectIDImpl;
import com.ibm.mashups.widget.ModifiableWidgetDefinitionNode;
import com.ibm.mashups.widget.ModifiableWidgetInstanceNode;
import com.ibm.mashups.widget.ModifiableWidgetNode;
import com.ibm.mashups.widget.WidgetDefinitionNode;
import com.ibm.mashups.widget.WidgetInstanceNode;
import com.ibm.mashups.widget.WidgetWindowNode;
import com.ibm.mashups.widget.itemset.ModifiableItemSet;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.rest.next.layout.utils.LmImportUtil;
import com.ibm.mm.framework.util.io.base64.Base64;
import com.ibm.mm.server.migration.upgrade.v3001.db.DBUtils;
import java.net.URLEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

/**
 * Every member is static, so the configured schema and data source name are shared by all callers
 * and are overwritten on each upgradeWidgets call.
 */
public class WidgetInstanceItem {

	// Log entry parameters
	private static final String LOG_CLASS = WidgetInstanceItem.class.getName();
	/**
	 * Every method reads isLoggable once at entry and keeps the result, so the detailed FINER
	 * trace is built only when that level is enabled.
	 */
	private static final Level LOG_LEVEL = Level.FINER;
	/**
	 * The named resource bundle is attached to the logger, but the messages logged below are
	 * literal text, not bundle keys.
	 */
	private static final Logger LOGGER = Logger.getLogger(LOG_CLASS, "com.ibm.mm.framework.rest.resources.Messages");

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$
			"(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted " + //$NON-NLS-1$
			"by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// where to get connections
	private static String _datasourcejndiName;

	/**
	 * Holds the schema name that is placed directly in front of the table names in the SQL strings
	 * built by upgradeWidgets.
	 */
	private static String _schema;

	/**
	 * Used when the properties file is absent or gives no data source name; a configured name gets
	 * the same "jdbc/" prefix.
	 */
	private static final String DEFAULT_DATASOURCE = "jdbc/mashupDS";

	/**
	 * Used when the properties file is absent or gives an empty schema name.
	 */
	private static final String DEFAULT_SCHEMA = "MASHUPS";

	
	/*
	 * Maps the old version generic feed URLs to the new version mapping URLs.
	 */
	private static HashMap<String, String> _feedUrlMap = new HashMap<String, String>() {
		{
			// Each key is a path with no scheme, host or query string, and a lookup succeeds only
			// on an exact string match after updateWidgetURLs strips those parts. The entries are
			// filled by an instance initializer of an anonymous HashMap subclass when the class
			// loads.
			put("/mashuphub/client/plugin/generate/entryid/29/pluginid/3", "/mashuphub/client/plugin/generate/entryid/2d6ddf05-dc70-3ee0-b43e-61cf933d75c2/pluginid/3");
			put("/mashuphub/client/plugin/generate/entryid/45/pluginid/10", "/mashuphub/client/plugin/generate/entryid/2b37f610-8bb9-3cff-94f4-a08a38540d22/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/41/pluginid/10", "/mashuphub/client/plugin/generate/entryid/f8d053a6-66be-38c4-903d-c64a8d2efab7/pluginid/1");
			put("/mashuphub/client/plugin/generate/entryid/24/pluginid/18", "/mashuphub/client/plugin/generate/entryid/d8b049a0-a008-3863-bc7c-4b8a2756a85b/pluginid/18");
			put("/mashuphub/client/plugin/generate/entryid/21/pluginid/17", "/mashuphub/client/plugin/generate/entryid/5b5ed8b9-5d98-310f-8c1f-69dc1f9316a1/pluginid/17");
			put("/mashuphub/client/plugin/generate/entryid/27/pluginid/1", "/mashuphub/client/plugin/generate/entryid/c0787765-7e00-3723-86de-9ef1411dac61/pluginid/1");
			put("/mashuphub/client/plugin/generate/entryid/14/pluginid/12", "/mashuphub/client/plugin/generate/entryid/451e2703-e6be-33f8-a798-fa84d57d1e2a/pluginid/12");
			put("/mashuphub/client/plugin/generate/entryid/33/pluginid/4", "/mashuphub/client/plugin/generate/entryid/bf889353-dab7-3f20-8e9f-818add0291e9/pluginid/4");
			put("/mashuphub/client/plugin/generate/entryid/43/pluginid/10", "/mashuphub/client/plugin/generate/entryid/6ccb637f-532e-319b-843e-7801073c845b/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/18/pluginid/15", "/mashuphub/client/plugin/generate/entryid/8f1cf82d-af63-3f29-b37f-668957057a34/pluginid/15");
			put("/mashuphub/client/plugin/generate/entryid/42/pluginid/10", "/mashuphub/client/plugin/generate/entryid/0c676a0a-a68c-3d4f-b87b-f95dab03784c/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/16/pluginid/15", "/mashuphub/client/plugin/generate/entryid/d8d25e26-8754-397e-97d1-ae12ef02f19f/pluginid/15");
			put("/mashuphub/client/plugin/generate/entryid/23/pluginid/17", "/mashuphub/client/plugin/generate/entryid/e34236a3-cc1c-3215-9fe2-3bb6e68deba3/pluginid/17");
			put("/mashuphub/client/plugin/generate/entryid/17/pluginid/15", "/mashuphub/client/plugin/generate/entryid/9c07f06a-0775-33ae-b8b3-e86ffdce5b8a/pluginid/15");
			put("/mashuphub/client/plugin/generate/entryid/39/pluginid/10", "/mashuphub/client/plugin/generate/entryid/c3738106-af3d-3ffc-8fd1-ffe629403065/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/15/pluginid/15", "/mashuphub/client/plugin/generate/entryid/62bd9370-53c3-3506-b2c4-41e8bd76ed79/pluginid/15");
			put("/mashuphub/client/plugin/generate/entryid/28/pluginid/1", "/mashuphub/client/plugin/generate/entryid/1dc05acb-ff7a-3e61-9db3-f9b8c99f76ae/pluginid/1");
			put("/mashuphub/client/plugin/generate/entryid/22/pluginid/17", "/mashuphub/client/plugin/generate/entryid/22775267-ff61-3cce-9749-6482ab203032/pluginid/17");
			put("/mashuphub/client/plugin/generate/entryid/35/pluginid/4", "/mashuphub/client/plugin/generate/entryid/74f0f932-20f5-31ab-86ff-1f39509c375d/pluginid/4");
			put("/mashuphub/client/plugin/generate/entryid/48/pluginid/10", "/mashuphub/client/plugin/generate/entryid/c956e1c7-a056-3a14-b7b8-ee95b020203f/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/30/pluginid/3", "/mashuphub/client/plugin/generate/entryid/1ea6e100-08db-3fb2-8475-23ac64607b3c/pluginid/3");
			put("/mashuphub/client/plugin/generate/entryid/40/pluginid/10", "/mashuphub/client/plugin/generate/entryid/fe29c2de-ede7-3296-a7ef-7e2a8c5a18c3/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/36/pluginid/4", "/mashuphub/client/plugin/generate/entryid/2efa8809-5211-3825-ab7f-bc014e32b4cf/pluginid/4");
			put("/mashuphub/client/plugin/generate/entryid/3/pluginid/27", "/mashuphub/client/plugin/generate/entryid/4563ceb7-e5be-3e79-b45e-1e60505e876d/pluginid/27");
			put("/mashuphub/client/plugin/generate/entryid/5/pluginid/18", "/mashuphub/client/plugin/generate/entryid/f338092e-728c-3c1e-a234-8b7298a1b262/pluginid/18");
			put("/mashuphub/client/plugin/generate/entryid/6/pluginid/18", "/mashuphub/client/plugin/generate/entryid/e90b9d4a-eb8b-3efa-8401-5bb6096ea9d6/pluginid/18");
			put("/mashuphub/client/plugin/generate/entryid/7/pluginid/18", "/mashuphub/client/plugin/generate/entryid/dad00af6-a792-3888-b0b7-bb4bb526d489/pluginid/18");
			put("/mashuphub/client/plugin/generate/entryid/8/pluginid/18", "/mashuphub/client/plugin/generate/entryid/efd7e5e0-a09c-3db0-9d9d-64a15843231b/pluginid/18");
			put("/mashuphub/client/plugin/generate/entryid/9/pluginid/18", "/mashuphub/client/plugin/generate/entryid/d5317a44-18c6-3c08-8f11-71c528fc6406/pluginid/18");
			put("/mashuphub/client/plugin/generate/entryid/19/pluginid/16", "/mashuphub/client/plugin/generate/entryid/13355af7-4d1d-317e-b445-8c6d880772bf/pluginid/16");
			put("/mashuphub/client/plugin/generate/entryid/31/pluginid/3", "/mashuphub/client/plugin/generate/entryid/10433526-72f4-3782-9661-3c0b015a9ab2/pluginid/3");
			put("/mashuphub/client/plugin/generate/entryid/32/pluginid/3", "/mashuphub/client/plugin/generate/entryid/d0fae1e6-b9da-3bb0-8f2d-7412414ce3b3/pluginid/3");
			put("/mashuphub/client/plugin/generate/entryid/37/pluginid/4", "/mashuphub/client/plugin/generate/entryid/797ed866-f4de-3a9e-9f23-511d6caf21dd/pluginid/4");
			put("/mashuphub/client/plugin/generate/entryid/38/pluginid/9", "/mashuphub/client/plugin/generate/entryid/0f44c0c5-7a74-3604-a806-b84d0e5a2b25/pluginid/9");
			put("/mashuphub/client/plugin/generate/entryid/47/pluginid/10", "/mashuphub/client/plugin/generate/entryid/bdf5978e-10ec-3e4a-bc7d-19a819824774/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/49/pluginid/10", "/mashuphub/client/plugin/generate/entryid/1f2d0989-fcbd-3a20-ae6b-357b8568e491/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/50/pluginid/10", "/mashuphub/client/plugin/generate/entryid/d3000d7b-ad57-3d15-b19e-9d91bf454616/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/51/pluginid/10", "/mashuphub/client/plugin/generate/entryid/122fd2d2-454b-32a2-b6e1-ada177c85c83/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/46/pluginid/10", "/mashuphub/client/plugin/generate/entryid/c6901aa2-d6b3-3349-80f0-a57a6a0e5907/pluginid/10");
			put("/mashuphub/client/plugin/generate/entryid/34/pluginid/4", "/mashuphub/client/plugin/generate/entryid/0dc7381e-9c75-3cdb-91be-f5d8a9e6a101/pluginid/4");
			put("/mashuphub/client/plugin/generate/entryid/25/pluginid/18", "/mashuphub/client/plugin/generate/entryid/b3039c7d-0ebc-356b-bfd0-dd7c62c9d66b/pluginid/18");
			put("/mashuphub/client/plugin/generate/entryid/11/pluginid/1", "/mashuphub/client/plugin/generate/entryid/b2afa817-6b19-3995-84a1-e2c6c8e37e66/pluginid/1");
			put("/mashuphub/client/plugin/generate/entryid/10/pluginid/1", "/mashuphub/client/plugin/generate/entryid/f1185ac9-c44d-3d82-87fa-b31b1a05dc07/pluginid/1");
			put("/mashuphub/client/plugin/generate/entryid/23/pluginid/17", "/mashuphub/client/plugin/generate/entryid/e34236a3-cc1c-3215-9fe2-3bb6e68deba3/pluginid/17");
			put("/mashuphub/client/plugin/generate/entryid/22/pluginid/17", "/mashuphub/client/plugin/generate/entryid/22775267-ff61-3cce-9749-6482ab203032/pluginid/17");
			put("/mashuphub/client/plugin/generate/entryid/20/pluginid/17", "/mashuphub/client/plugin/generate/entryid/4e2afa39-1027-358c-9dd3-88165222d553/pluginid/17");
			put("/mashuphub/client/plugin/generate/entryid/44/pluginid/10", "/mashuphub/client/plugin/generate/entryid/e529a184-ed07-3264-977d-08c02f50b1d5/pluginid/10");
		}
	};

	/*
	 * This is to process all widget instance objects. It checks for any personalized instances as well as defaults.
	 */
	public static void upgradeWidgets(HttpServletRequest request, HttpServletResponse response) throws DataBackendException {
		// Goes to standard output whatever the logger level is, like the configuration messages
		// printed by initConfig.
		System.out.println("upgrade widgets...");
		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

		if (bIsLogging) {
			LOGGER.entering(LOG_CLASS, "upgradeWidgets", new Object[] { request, response });
		}
		
		DataSource datasource = null;
		Connection conn = null;
		ResultSet rs = null;
		Statement selectStatement = null;

		// Rows are fetched 1000 at a time, so the cursor streams large tables instead of loading
		// them in one piece.
		int fetchSize = 1000;
		String query = "";
		// Keyed by ObjectID, so each widget definition is kept once however many windows share it,
		// and the second pass updates each one a single time.
		HashMap<ObjectID, WidgetDefinitionNode> widgetDefs = new HashMap<ObjectID, WidgetDefinitionNode>(128);
		
		
		try {
			// This must run before getDatasourcejndiName and getSchema are used. If the properties
			// file is missing, both get their defaults; if it is unreadable, both keep their
			// previous values, which are null on the first call.
			initConfig();
			WidgetModelControllerProvider widgetModelControllerProvider = (WidgetModelControllerProvider) LmImportUtil
					.getWidgetModelControllerProvider();
			WidgetModelProvider widgetModelProvider = LmImportUtil.getWidgetModelProvider();

			WidgetModel widgetModel = widgetModelProvider.getWidgetModel(request);
			WidgetModelController widgetModelController = widgetModelControllerProvider.createWidgetModelController(widgetModel);


			// Needs the JNDI name set by initConfig; this data source is kept in the local
			// variable and reused by the third pass.
			datasource = DBUtils.getDataSource(getDatasourcejndiName());
			conn = datasource.getConnection();

			// With the default schema this builds "SELECT DISTINCT OID FROM
			// MASHUPS.WIDGET_WINDOW"; DISTINCT makes each window OID come back only once.
			query = new StringBuilder("SELECT DISTINCT OID FROM ").append(getSchema()).append(".WIDGET_WINDOW").toString();
			// A forward-only, read-only cursor is enough because the rows are read once in order
			// and every change goes through the model controller, not the result set.
			selectStatement = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			selectStatement.setFetchSize(fetchSize);

			rs = selectStatement.executeQuery(query);
			while (rs.next()) {
				String widgetWindowOid = rs.getString("OID");
				if (bIsLogging) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "upgradeWidgets", "Upgrading widget window {0}", widgetWindowOid);
				}

				// The window OID string becomes an ObjectIDImpl so the model locator can find the
				// window node, and the window's instance is found through that node.
				ObjectID widgetID = new ObjectIDImpl(widgetWindowOid);
				WidgetWindowNode wwn = widgetModel.getLocator().findWidgetWindow(widgetID);
				/* UPDATE WIDGET INSTANCE LEVEL */
				WidgetInstanceNode win = widgetModel.getWidgetInstance(wwn);
				// Changes must be made on the modifiable node that this controller hands out,
				// because only this controller's commit saves them.
				ModifiableWidgetInstanceNode mwin = widgetModelController.getModifiableNode(win);
				updateWidgetURLs(mwin, request, response);
				/* update published flag */
				updateWidgetPublishedFlag(mwin, request, response);

				/* Get the widget definition and store into the set */
				WidgetDefinitionNode wdn = widgetModel.getWidgetDefinition(win);
				// Relies on ObjectID equality; if a definition was already recorded by an earlier
				// window, it is not put again.
				if (!widgetDefs.containsKey(wdn.getObjectID())) {
					widgetDefs.put(wdn.getObjectID(), wdn);
				}
			}
			// A single commit covers every window, and it runs only if the loop finishes; an
			// exception inside the loop jumps past it to the catch blocks.
			widgetModelController.commit();

		} catch (SQLException e) {
			// SQL failures surface as DataBackendException carrying the driver message, and any
			// other failure is wrapped in a RuntimeException.
			throw new DataBackendException(e.getMessage());
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Runs on success and on failure, so the connection, result set and statement of this
			// pass are released before the next pass reuses the same variables.
			DBUtils.closeConnection(conn);
			DBUtils.closeResultSet(rs);
			DBUtils.closeStatement(selectStatement);
		}
		
		// The definition pass touches no database tables; it gets a fresh model and controller
		// from the request and works only on the definitions collected above.
		try {
			WidgetModelControllerProvider widgetModelControllerProvider = (WidgetModelControllerProvider) LmImportUtil
					.getWidgetModelControllerProvider();
			WidgetModelProvider widgetModelProvider = LmImportUtil.getWidgetModelProvider();

			WidgetModel widgetModel = widgetModelProvider.getWidgetModel(request);
			WidgetModelController widgetModelController = widgetModelControllerProvider.createWidgetModelController(widgetModel);
		
			/* UPDATE WIDGET DEFINITION LEVEL */
			for (WidgetDefinitionNode wdn : widgetDefs.values()) {
				if (bIsLogging) {
					LOGGER.logp(LOG_LEVEL, LOG_CLASS, "upgradeWidgets", "Upgrading widget definition {0}",
							wdn.getObjectID().getIdentifier());
				}
				// The definition's modifiable node is cast through Object to the definition type
				// before its attributes are rewritten.
				ModifiableWidgetDefinitionNode mwdn = (ModifiableWidgetDefinitionNode) (Object) widgetModelController.getModifiableNode(wdn);
				updateWidgetURLs(mwdn, request, response);
			}
			widgetModelController.commit();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		/* UPDATE PERSONALIZED INSTANCE LEVEL */
		try {
			
			WidgetModelControllerProvider widgetModelControllerProvider = (WidgetModelControllerProvider) LmImportUtil
					.getWidgetModelControllerProvider();
			WidgetModelProvider widgetModelProvider = LmImportUtil.getWidgetModelProvider();

			WidgetModel widgetModel = widgetModelProvider.getWidgetModel(request);
			WidgetModelController widgetModelController = widgetModelControllerProvider.createWidgetModelController(widgetModel);

			
			// Opens a new connection from the data source that the first pass resolved; conn, rs
			// and selectStatement are reassigned here after the first pass closed them.
			conn = datasource.getConnection();

			// Only rows that have both a parent and an owner are selected: PARENT_OID names the
			// shared instance and OWNER_OID names the user whose personalized copy is updated.
			query = new StringBuilder("SELECT PARENT_OID, OWNER_OID FROM ").append(getSchema()).append(".WIDGET_INSTANCE WHERE PARENT_OID IS NOT NULL AND OWNER_OID IS NOT NULL").toString();
			selectStatement = conn.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
			selectStatement.setFetchSize(fetchSize);

			rs = selectStatement.executeQuery(query);
			while (rs.next()) {
					String widgetInstanceOid = rs.getString("PARENT_OID");
					String ownerOid = rs.getString("OWNER_OID");
				
					if (bIsLogging) {
						LOGGER.logp(LOG_LEVEL, LOG_CLASS, "upgradeWidgets", "Upgrading personalized instance {0}, owner {1}", new Object[] {widgetInstanceOid, ownerOid});
					}

					ObjectID widgetID = new ObjectIDImpl(widgetInstanceOid);
					WidgetInstanceNode win = widgetModel.getLocator().findWidgetInstance(widgetID);
					// The shared instance is located first, and then its personalized copy for
					// this owner is taken from the model; only that copy's attributes are
					// rewritten, not its events.
					WidgetInstanceNode pwin = widgetModel.getPersonalizedInstance(win, ownerOid);
					ModifiableWidgetInstanceNode mpwin = widgetModelController.getModifiableNode(pwin);
					updateWidgetURLs(mpwin, request, response);
				}
				// Commits every personalized instance at once after the last row; an exception in
				// the loop skips it, as in the first pass.
				widgetModelController.commit();
			} catch (SQLException e) {
				throw new DataBackendException(e.getMessage());
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				DBUtils.closeConnection(conn);
				DBUtils.closeResultSet(rs);
				DBUtils.closeStatement(selectStatement);
			}

			
		// The exit trace is written only when all three passes finish without throwing.
		if (bIsLogging) {
			LOGGER.exiting(LOG_CLASS, "upgradeWidgets");
		}

	}

	/**
	 * Remaps old feed URLs found in the "attributes" item set of the given widget node.
	 * 
	 * @param node
	 * @throws DataBackendException
	 */
	private static void updateWidgetURLs(ModifiableWidgetNode node, HttpServletRequest request, HttpServletResponse response)
			throws DataBackendException {
		// Works only on the given modifiable node in memory; the rewritten values are saved when
		// the caller commits its controller.
		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

		if (bIsLogging) {
			LOGGER.entering(LOG_CLASS, "updateWidgetURLs", new Object[] { node, request, response });
		}

		ModifiableItemSet modIS = null;
		Collection<ModifiableItemSet> modifiableItemSets = node.getModifiableItemSets();
		// Only the first item set named exactly "attributes" is used; if the node has none,
		// nothing is changed.
		for (Iterator<ModifiableItemSet> iterator = modifiableItemSets.iterator(); iterator.hasNext();) {
			ModifiableItemSet mod = iterator.next();
			if (mod.getName().equals("attributes")) {
				modIS = mod;
				break;
			}
		}
		if (modIS != null) {
			String[] allNames = modIS.getAllNames();
			// Items named feedUrl or vurl, in any letter case, are parsed as URLs and looked up in
			// the map; every other item is searched for the generic plugin path in plain,
			// URL-encoded or Base64 form.
			for (String name : allNames) {
				if (bIsLogging) {
					LOGGER.log(LOG_LEVEL, new StringBuilder("name is ").append(name).toString());
				}
				if (name.toLowerCase().equals("feedurl") || name.toLowerCase().equals("vurl")) {

					// A null value is skipped and left as it is.
					String oldFeedUrl = modIS.getItemValue(name);
					if (oldFeedUrl != null) {
						String prefix = "";
						int begin = 0;
						int end = 0;
						String head = "";
						String tail = "";
						String parameters = "";

						if (oldFeedUrl != null) {
							int loc = oldFeedUrl.indexOf("?");
							if (loc > 0) {
								parameters = oldFeedUrl.substring(loc);
								oldFeedUrl = oldFeedUrl.substring(0, loc);
								if (bIsLogging) {
									LOGGER.log(LOG_LEVEL,new StringBuilder("oldFeedUrl is ").append(oldFeedUrl).toString());
									LOGGER.log(LOG_LEVEL,new StringBuilder("parameters is ").append(parameters).toString());
								}
							}
						}

						// Handles a JSON-like value whose URL sits in a leading baseURL field.
						// begin is the first colon, and begin + 2 skips the colon and the opening
						// quote, so the quote must follow the colon directly. head keeps
						// everything up to that quote, the URL runs to the next quote, and tail
						// keeps the rest from that quote on, so both are put back around the
						// mapped path.
						if (oldFeedUrl.startsWith("{\"baseURL\"")) {
							begin = oldFeedUrl.indexOf(":");
							String s1 = oldFeedUrl.substring(begin + 2);
							end = s1.indexOf("\"");
							head = oldFeedUrl.substring(0, begin + 2);
							tail = s1.substring(end, s1.length());

							if (bIsLogging) {
								LOGGER.log(LOG_LEVEL,new StringBuilder("head is ").append(head)
										.append(" tail is ").append(tail).toString());
							}
							oldFeedUrl = s1.substring(0, end);
							if (head == null) {
								head = "";
							}
							if (tail == null) {
								tail = "";
							}
						}
						if (oldFeedUrl.startsWith("http://") || oldFeedUrl.startsWith("https://")) {
							begin = oldFeedUrl.indexOf("/", oldFeedUrl.indexOf("//") + 2);
							if (-1 == begin) {
								prefix = oldFeedUrl;
								oldFeedUrl = "";
							} else {
								prefix = oldFeedUrl.substring(0, begin);
								if (bIsLogging) {
									LOGGER.log(LOG_LEVEL, new StringBuilder("prefix is ").append(prefix).toString());
								}
								oldFeedUrl = oldFeedUrl.substring(begin);
								if (bIsLogging) {
									LOGGER.log(LOG_LEVEL, new StringBuilder("oldFeedUrl is ").append(oldFeedUrl).toString());
								}
								if (prefix == null) {
									prefix = "";
								}
							}
						}
						// A path that is not a key leaves migratedURL null, and the item keeps its
						// original value.
						String migratedURL = _feedUrlMap.get(oldFeedUrl);
						if (bIsLogging) {
							LOGGER.log(LOG_LEVEL, new StringBuilder("migratedURL is ").append(migratedURL).toString());
						}
						if (migratedURL != null) {
							String finalUrl = new StringBuilder(String.valueOf(head))
									.append(prefix)
									.append(migratedURL)
									.append(tail).toString();
							if (finalUrl.indexOf("?") >= 0 && parameters.length() != 0) {
								LOGGER.log(Level.INFO, new StringBuilder("The parameter in this mapping url is not supported: ").append(finalUrl).toString());
								finalUrl = finalUrl.substring(0, finalUrl.indexOf("?"));
								finalUrl = new StringBuilder(String.valueOf(finalUrl)).append(parameters).toString();
							} else {
								finalUrl = new StringBuilder(String.valueOf(finalUrl)).append(parameters).toString();
							}
							if (bIsLogging) {
								LOGGER.log(LOG_LEVEL, new StringBuilder("final url is ").append(finalUrl).toString());
							}
							modIS.setItemValue(name, finalUrl);
						}
					}
				} else {
					String value = modIS.getItemValue(name);
					// The plain form is checked first, so a value that contains the path as is
					// never goes to the encoded checks. LmImportUtil.getMappedAttribute gets the
					// whole map and the value, and a null result writes the old value back.
					if(value.contains("/mashuphub/client/plugin/generate/")){
						String whole = LmImportUtil.getMappedAttribute(_feedUrlMap, value);
						if (null != whole){
							modIS.setItemValue(name, whole);
						} else {
							modIS.setItemValue(name, value);
						}
					} else if (LmImportUtil.isURLEncoded(value)) {
						String s = LmImportUtil.getUrlDecodedString(value);
						if(s != null && s.contains("/mashuphub/client/plugin/generate/")){
							String whole = LmImportUtil.getMappedAttribute(_feedUrlMap, s);
							if (null != whole) {
								try {
									whole = URLEncoder.encode(whole, "UTF-8");
								} catch (Exception ex) {
									LOGGER.log(Level.SEVERE,new StringBuilder("Fail to encode: ").append(whole).append(" exception ").append(ex).toString());
								}
								modIS.setItemValue(name, whole);
							} else {
								modIS.setItemValue(name, value);
							}
						}
					} else if (LmImportUtil.isBase64Encoded(value)) {
						String s = LmImportUtil.getBase64DecodedString(value);
						if (s != null && s.contains("/mashuphub/client/plugin/generate/")) {
							String whole = LmImportUtil.getMappedAttribute(_feedUrlMap, s);
							if (whole != null) {
								whole = Base64.encode(whole);
								whole = LmImportUtil.removeLineBreaks(whole);
								modIS.setItemValue(name, whole);
							} else {
								modIS.setItemValue(name, value);
							}
						} else {
							modIS.setItemValue(name, value);
						}
					} else {
						// A value that matches none of the three forms is written back as it was.
						modIS.setItemValue(name, value);
					}
				}
			}
		}

		if (bIsLogging) {
			LOGGER.exiting(LOG_CLASS, "updateWidgetURLs");
		}
	}

	/**
	 * Re-adds every event of the instance with its published flag set to the opposite of its handled flag.
	 * 
	 * @param mwin
	 * @throws DataBackendException
	 */
	private static void updateWidgetPublishedFlag(ModifiableWidgetInstanceNode mwin, HttpServletRequest request, HttpServletResponse response)
			throws DataBackendException {

		boolean bIsLogging = LOGGER.isLoggable(LOG_LEVEL);

		if (bIsLogging) {
			LOGGER.entering(LOG_CLASS, "updateWidgetPublishedFlag");
		}
		// Each event's published flag is recomputed from its handled flag, and the event is then
		// added back to the instance.
		Collection<com.ibm.mashups.widget.event.ModifiableEventNode> eventList = mwin.getModifiableEvents();
		
		if (bIsLogging) {
			LOGGER.log(LOG_LEVEL, new StringBuilder("eventList.size() before clearing = ").append(eventList.size()).toString());
		}
		// The events are copied into a separate list before clear, so they are still there to add
		// back after the instance's collection has been emptied.
		Collection<com.ibm.mashups.widget.event.ModifiableEventNode> eventListClone = new java.util.ArrayList<com.ibm.mashups.widget.event.ModifiableEventNode>(
				eventList);
		if (bIsLogging) {
			LOGGER.log(LOG_LEVEL, new StringBuilder("eventListClone.size() = ").append(eventListClone.size()).toString());
		}

		eventList.clear();
		if (bIsLogging) {
			LOGGER.log(LOG_LEVEL, new StringBuilder("eventList.size() after clearing = ").append(eventList.size()).toString());
		}

		java.util.Iterator<com.ibm.mashups.widget.event.ModifiableEventNode> it = eventListClone.iterator();
		while (it.hasNext()) {
			com.ibm.mashups.widget.event.ModifiableEventNode eNode = it.next();
			
			if (bIsLogging){
				LOGGER.log(LOG_LEVEL, new StringBuilder("eNode.isHandled() = ").append(eNode.isHandled()).toString());
				LOGGER.log(LOG_LEVEL, new StringBuilder("eNode.isPublished() = ").append(eNode.isPublished()).toString());
			}
			// Published becomes the opposite of handled: a handled event ends up unpublished, and
			// an event that is not handled ends up published, whatever its old published value
			// was.
			eNode.setPublished(!eNode.isHandled());
			if (bIsLogging){
				LOGGER.log(LOG_LEVEL, new StringBuilder("eNode.isHandled() = ").append(eNode.isHandled()).toString());
				LOGGER.log(LOG_LEVEL, new StringBuilder("eNode.isPublished() = ").append(eNode.isPublished()).toString());
				
			}
			
			// Adding each event back through addEvent registers it again on the instance; an
			// instance with no events ends up with none.
			mwin.addEvent(eNode);
		}

		if (bIsLogging) {
			LOGGER.exiting(LOG_CLASS, "updateWidgetPublishedFlag");
		}
	}

	/*
	 * This is to initiate the basic attributes
	 */
	private static void initConfig() {
		// Reads migration30to3001.properties from the migration directory. If the file does not
		// exist, the defaults are set.
		System.out.println("get configuration values ...");

		FileInputStream fis = null;
		String migrationRootDirectory = MigrationUtil.getMigrationDirectory();
		System.out.println(new StringBuilder("migration directory: ").append(migrationRootDirectory).toString());
		// The file is looked up in the directory given by MigrationUtil.getMigrationDirectory,
		// joined with the platform file separator.
		File configFile = new File(new StringBuilder(String.valueOf(migrationRootDirectory)).append(File.separator).append("migration30to3001.properties")
				.toString());
		if (configFile.exists()) {
			Properties props = new Properties();
			try {
				fis = new FileInputStream(configFile);
				props.load(fis);
				// A blank or missing data source name falls back to the default. Otherwise the
				// trimmed name gets a "jdbc/" prefix, so " myDS " becomes "jdbc/myDS".
				if (props.getProperty("datasource.name") != null && props.getProperty("datasource.name").trim().length() > 0) {
					setDatasourcejndiName(new StringBuilder("jdbc/").append(props.getProperty("datasource.name").trim()).toString());
				} else {
					setDatasourcejndiName(DEFAULT_DATASOURCE);
				}
				
				// Unlike the data source name, the schema value is taken as it is, without
				// trimming; only a null or empty value falls back to the default.
				if (props.getProperty("db.schema.name") != null && props.getProperty("db.schema.name").length() > 0) {
					setSchema(props.getProperty("db.schema.name"));
				} else {
					setSchema(DEFAULT_SCHEMA);
				}

			} catch (FileNotFoundException e) {
				System.out.println("migration30to3001.properties does not exist.");
			} catch (IOException e) {
				System.out.println("IO exception when read a property list.");
			} catch (NumberFormatException e) {
				System.out.println("Number format exception when converting string to int.");
			} catch(Exception e){
				System.out.println("Exception when initializing migration configuration.");
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						System.out.println("IO exception when closing the property file.");
					}
				}
			}
		} else {
			// With no properties file, both settings take their defaults, so the first queries run
			// against MASHUPS through jdbc/mashupDS.
			setDatasourcejndiName(DEFAULT_DATASOURCE);
			setSchema(DEFAULT_SCHEMA);
		}
		System.out.println(new StringBuilder("schema     : ").append(getSchema()).toString());
		System.out.println(new StringBuilder("dataSource : ").append(getDatasourcejndiName()).toString());
	}

	/**
	 * Returns the schema name last set by initConfig or by setSchema, or null if neither has run.
	 */
	public static String getSchema() {
		return _schema;
	}

	/**
	 * Writes the shared static field, so the new value applies to every later query, including
	 * those of other callers.
	 */
	public static void setSchema(String schema) {
		WidgetInstanceItem._schema = schema;
	}

	/**
	 * Returns the JNDI name that upgradeWidgets passes to DBUtils.getDataSource.
	 */
	public static String getDatasourcejndiName() {
		return _datasourcejndiName;
	}

	/**
	 * Writes the shared static field; initConfig calls this with either the default or the
	 * configured name with its "jdbc/" prefix added.
	 */
	public static void setDatasourcejndiName(String datasourcejndiName) {
		WidgetInstanceItem._datasourcejndiName = datasourcejndiName;
	}



}
