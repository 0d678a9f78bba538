/*
 * Tests MigrationHelper and MigrationHelper30, which copy the hub tables from one Derby database
 * into another. Each test builds two fresh embedded databases in the temporary folder from the
 * hub.sql resource and seeds them with rows. It then runs migrateDatabase and reads the tables
 * back as compact strings. The cases are identity ids kept across the copy, rows dropped or plugin
 * ids remapped by the upgrade, and copying into tables that already hold rows.
 */
package com.ibm.mashuphub.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.mashuphub.data.DataSrc;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Scanner;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MigrationHelperTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The Derby log setting in force before the test is read when the instance is made, before db
	 * changes it, so restoreLog can put it back.
	 */
	private final String oldLog = System.getProperty("derby.stream.error.file");

	@After
	public void restoreLog() {
		if (oldLog == null)
			System.clearProperty("derby.stream.error.file");
		else
			System.setProperty("derby.stream.error.file", oldLog);
	}

	/** A Derby database with the hub schema and the given rows. */
	private DataSrc db(String name, String... rows) throws Exception {
		// Derby writes its log into the temporary folder rather than the working directory.
		System.setProperty("derby.stream.error.file", new File(tmp.getRoot(), "derby.log").getPath());
		String dir = new File(tmp.getRoot(), name).getPath();
		// With create=true, Derby creates the database on the first connection.
		DataSrc ds = new DataSrc(name, "DERBY", dir, "jdbc:derby:" + dir + ";create=true", "hub", "hub", "HUB");
		String schema = new Scanner(getClass().getResourceAsStream("hub.sql"), "UTF-8").useDelimiter("\\A").next();
		Connection c = ds.getConnection();
		Statement s = c.createStatement();
		// The script is split at every ";", so its statements can hold no semicolon inside a
		// literal. Blank pieces, such as the text after the last semicolon, are skipped.
		for (String sql : schema.split(";")) {
			if (sql.trim().length() > 0) s.execute(sql);
		}
		for (String sql : rows) s.execute(sql);
		c.close();
		return ds;
	}

	private static String query(DataSrc ds, String sql) throws Exception {
		Connection c = ds.getConnection();
		ResultSet rs = c.createStatement().executeQuery(sql);
		StringBuilder sb = new StringBuilder();
		while (rs.next()) {
			// Columns are joined with "," and each row ends with ";". For example, rows (1,'a')
			// and (3,'c') give "1,a;3,c;", and no rows give "".
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(i > 1 ? "," : "").append(rs.getString(i));
			sb.append(';');
		}
		c.close();
		return sb.toString();
	}

	@Test
	public void migratesTablesKeepingIdentityIds() throws Exception {
		DataSrc oldds = db("old",
				"INSERT INTO OBJECTS (OBJECTID, TITLE, PLUGINID) VALUES (1, 'a', 2), (3, 'c', 2)",
				"INSERT INTO PLUGINRESOURCES (ID, PLUGINID) VALUES (1, 2)",
				"INSERT INTO FEEDDEPENDENCIES VALUES (3, 1, 1)");
		// The new database starts with a row of its own. The result below holds only ids 1 and 3,
		// so the plain migration replaces that row.
		DataSrc newds = db("new", "INSERT INTO OBJECTS (TITLE) VALUES ('stale')");
		new MigrationHelper(oldds, newds).migrateDatabase();

		assertEquals("1,a;3,c;", query(newds, "SELECT OBJECTID, TITLE FROM OBJECTS ORDER BY 1"));
		assertEquals("3,1,1;", query(newds, "SELECT * FROM FEEDDEPENDENCIES"));
		assertEquals("1,2;", query(newds, "SELECT * FROM PLUGINRESOURCES"));
		// the identity goes on after the copied ids
		Connection c = newds.getConnection();
		// Ids 1 and 3 were copied in, and the next generated id must be 4, so the identity has
		// moved past the highest copied id.
		c.createStatement().execute("INSERT INTO OBJECTS (TITLE) VALUES ('d')");
		c.close();
		assertEquals("4;", query(newds, "SELECT OBJECTID FROM OBJECTS WHERE TITLE = 'd'"));
	}

	@Test
	public void upgradeSkipsObjectsOfMissingPluginsAndMapsInstalledOnes() throws Exception {
		DataSrc oldds = db("old",
				"INSERT INTO OBJECTS (OBJECTID, TITLE, PLUGINID, CONCEPT) VALUES (1, 'a', 2, 'x'), (2, 'b', 9, 'x'), (3, 'c', 5, 'x')",
				"INSERT INTO FEEDDEPENDENCIES VALUES (3, 2, 1)",
				"INSERT INTO PLUGINRESOURCES (ID, PLUGINID) VALUES (1, 2), (2, 9)",
				"INSERT INTO DB_CONNS (ID, NAME, OBJECTID, DBPROPERTIES) VALUES (1, 'conn', 3, 'p=1')");
		DataSrc newds = db("new", "INSERT INTO REVISIONS (OBJECTID) VALUES (1)");
		// Plugin 9 is given as missing and plugin 2 maps to 7. Object 2 and its resource (plugin
		// 9) are gone, resource 1 now points to plugin 7, and the row in REVISIONS is gone too.
		// The two kept objects get different MIME types by plugin, their CONCEPT comes out empty,
		// and each DB_CONNS row gets a 36-character UUID.
		new MigrationHelper30(oldds, newds, Arrays.asList(9), Collections.singletonMap(2, 7)).migrateDatabase();

		assertEquals("1,a,,application/xml;3,c,,application/octet-stream;",
				query(newds, "SELECT OBJECTID, TITLE, CONCEPT, MIMETYPE FROM OBJECTS ORDER BY 1"));
		assertEquals("1,7;", query(newds, "SELECT * FROM PLUGINRESOURCES"));
		assertEquals("1,conn,3,p=1;", query(newds, "SELECT ID, NAME, OBJECTID, DBPROPERTIES FROM DB_CONNS"));
		assertTrue(query(newds, "SELECT UUID FROM DB_CONNS").matches("[0-9a-f-]{36};"));
		assertEquals("", query(newds, "SELECT * FROM REVISIONS"));
	}

	/** Into existing tables the copied rows follow the rows already there, and only the placeholder of the id gap goes. */
	@Test
	public void existingTablesKeepTheirRowsAndLoseThePlaceholders() throws Exception {
		DataSrc oldds = db("old",
				"INSERT INTO OBJECTS (OBJECTID, TITLE, PLUGINID) VALUES (1, 'a', 2), (3, 'c', 2)",
				"INSERT INTO PLUGINRESOURCES (ID, PLUGINID) VALUES (1, 2)");
		DataSrc newds = db("new", "INSERT INTO OBJECTS (TITLE) VALUES ('kept'), ('also kept')");
		MigrationHelper helper = new MigrationHelper(oldds, newds);
		helper.setUseExistingTables(true);
		helper.migrateDatabase();

		// The rows already there keep ids 1 and 2. The old ids 1 and 3 move up by 2 to 3 and 5,
		// and 4, the old gap at 2, holds no row.
		assertEquals("1,kept;2,also kept;3,a;5,c;", query(newds, "SELECT OBJECTID, TITLE FROM OBJECTS ORDER BY 1"));
	}

	/** The upgrade into existing tables keeps their plugin resources and drops the placeholder of the id gap. */
	@Test
	public void upgradeIntoExistingTablesKeepsTheirRowsAndLosesThePlaceholders() throws Exception {
		DataSrc oldds = db("old",
				"INSERT INTO OBJECTS (OBJECTID, TITLE, PLUGINID) VALUES (1, 'a', 2)",
				"INSERT INTO PLUGINRESOURCES (ID, PLUGINID) VALUES (1, 2), (3, 2)");
		DataSrc newds = db("new", "INSERT INTO PLUGINRESOURCES (PLUGINID) VALUES (5), (6)");
		MigrationHelper30 helper = new MigrationHelper30(oldds, newds, Arrays.asList(9), Collections.singletonMap(2, 7));
		helper.setUseExistingTables(true);
		helper.migrateDatabase();

		// Existing resources 1 and 2 (plugins 5 and 6) stay. Old resources 1 and 3 move up by 2 to
		// 3 and 5, with plugin 2 mapped to 7, and id 4 stays empty.
		assertEquals("1,5;2,6;3,7;5,7;", query(newds, "SELECT * FROM PLUGINRESOURCES ORDER BY 1"));
	}
}
