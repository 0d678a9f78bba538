/*
 * Runs the URL pool command-line tools one after another in separate JVMs on a Derby database
 * under a temporary folder, and reads the crawl table directly between steps. The tools find their
 * settings in the copied db2properties.txt and open the database by a path relative to that
 * folder, while this JVM uses its absolute path. Each direct read shuts the embedded database down
 * afterwards, since an embedded Derby database can be open in only one JVM at a time.
 */
package com.ibm.gcs.db.component;

import static org.junit.Assert.*;

import com.ibm.gcs.component.ComponentRunnerTest;
import com.ibm.gcs.db.util.ConnectionManager;
import com.ibm.gcs.urlpool.URLSummarizedState;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DB URL pool tools on Derby, each in a JVM of its own as run from the command line, with the
 * shipped db2properties.txt in the working directory.
 */
public class DB2TableAdminTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void toolsCreateFillAndRecreateUrlTable() throws Exception {
		File work = tmp.getRoot();
		// Sends this JVM's Derby log into the temporary folder; the old value is restored
		// afterwards.
		String oldLog = System.setProperty("derby.stream.error.file", new File(work, "derby.log").getPath());
		try {
			runTools(work);
		} finally {
			if (oldLog == null)
				System.clearProperty("derby.stream.error.file");
			else
				System.setProperty("derby.stream.error.file", oldLog);
		}
	}

	private void runTools(File work) throws Exception {
		Files.copy(new File("037_ibm/src/main/resources/db2properties.txt").toPath(), new File(work, "db2properties.txt").toPath());
		// Driver class, database URL, user and password; create=true lets the first tool create
		// the database.
		String[] props = { "-props", "org.apache.derby.iapi.jdbc.AutoloadedDriver", "jdbc:derby:gcs/gcsdb;create=true", "gcs", "gcs" };
		String out = ComponentRunnerTest.run(work, with(props, "-createtables"));
		assertFalse(out, out.contains("Process failed"));
		out = ComponentRunnerTest.run(work, with(props, "-createtables"));
		assertFalse("an existing table is no error: " + out, out.contains("Process failed"));
		ComponentRunnerTest.run(work, "com.ibm.gcs.db.component.DB2Queue", "-i", "http://127.0.0.1/a.html");
		ComponentRunnerTest.run(work, "com.ibm.gcs.db.component.DB2PriorityQueue", "-i", "http://127.0.0.1/b.html");
		// Rows come back ordered by URL, each as 'URL STATE PRIORITY;'.
		assertEquals("http://127.0.0.1/a.html TOBECRAWLED 0;http://127.0.0.1/b.html TOBECRAWLED 6;", rows(work));
		ComponentRunnerTest.run(work, "com.ibm.gcs.db.component.DB2Queue", "-l", "x");   // the listing ends
		ComponentRunnerTest.run(work, "com.ibm.gcs.db.component.DB2PriorityQueue", "-l", "x");
		// Points this JVM's connection manager at the same database so the state change below is
		// written to it.
		ConnectionManager.initialize("org.apache.derby.iapi.jdbc.AutoloadedDriver", "jdbc:derby:" + new File(work, "gcs/gcsdb").getPath(), "gcs", "gcs");
		new DB2URLContainer("http://127.0.0.1/a.html").setState(new URLSummarizedState());   // visited, as the summarizer marks it
		assertEquals("http://127.0.0.1/a.html SUMMARIZED 0;http://127.0.0.1/b.html TOBECRAWLED 6;", rows(work));
		assertEquals("", ComponentRunnerTest.run(work, "com.ibm.gcs.db.component.DB2VisitedPool", "-l", "x"));   // the listing ends
		assertEquals("", ComponentRunnerTest.run(work, "com.ibm.gcs.db.component.DB2VisitedPool", "-l"));   // the listing needs no URL
		// Afterwards the crawl table is expected to be readable and empty.
		out = ComponentRunnerTest.run(work, with(props, "-deletetables"));
		assertFalse(out, out.contains("Process failed"));
		assertEquals("", rows(work));
		out = ComponentRunnerTest.run(work, with(props, "-nosuchfunction"));
		assertTrue(out, out.contains("ERROR:  Unknown function: -nosuchfunction"));
	}

	/**
	 * Builds DB2TableAdmin's arguments: its class name, the connection settings, then the
	 * function.
	 */
	private static String[] with(String[] props, String function) {
		String[] args = new String[props.length + 2];
		args[0] = DB2TableAdmin.class.getName();
		System.arraycopy(props, 0, args, 1, props.length);
		args[args.length - 1] = function;
		return args;
	}

	private static String rows(File work) throws Exception {
		String db = "jdbc:derby:" + new File(work, "gcs/gcsdb").getPath();
		StringBuilder sb = new StringBuilder();
		Connection c = DriverManager.getConnection(db, "gcs", "gcs");
		ResultSet rs = c.createStatement().executeQuery("SELECT URL, STATE, PRIORITY FROM URLCRAWLTABLE ORDER BY URL");
		while (rs.next())
			sb.append(rs.getString(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getInt(3)).append(';');
		c.close();
		try {
			// A successful shutdown always throws SQLException, so it is caught and ignored;
			// shutting down lets the next tool's JVM open the database.
			DriverManager.getConnection(db + ";shutdown=true");
		} catch (SQLException expected) {
		}
		return sb.toString();
	}
}
