/*
 * Launches the resource manager's daemons and batch programs as child JVMs, with the Derby system
 * home in a fresh temporary folder for each test. Between runs, sql seeds the databases the
 * programs created and then shuts them down, so the next child can open them. Reports the programs
 * write to a folder are read back and checked. The last test calls RMMovableAsset's response
 * parsing directly, without a child process.
 */
package com.ibm.mm.icmrm.process;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The resource manager's batch programs, each in its own JVM on an RM database in a temporary folder.
 */
public class RMProcessesTest {

	/**
	 * A per-test rule, so every test starts with an empty folder and no databases.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process start(String main, String... args) throws Exception {
		// Seven fixed slots (java binary, Derby home, library path, -cp, classpath, DRDA port,
		// main class), then the program's own arguments.
		String[] cmd = new String[7 + args.length];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-Dderby.system.home=" + tmp.getRoot();
		cmd[2] = "-Djava.library.path=" + System.getProperty("java.library.path");
		cmd[3] = "-cp";
		cmd[4] = System.getProperty("java.class.path");
		cmd[5] = "-Dderby.drda.portNumber=" + System.getProperty("derby.drda.portNumber");
		cmd[6] = main;
		System.arraycopy(args, 0, cmd, 7, args.length);
		// stdout and stderr both go to out.txt, which each start rewrites from the beginning.
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
	}

	/**
	 * Runs the control client in this JVM and returns what it printed.
	 */
	private static String client(int port, String command) {
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			RMProcessClient.main(new String[] { "127.0.0.1", String.valueOf(port), command });
		} finally {
			System.setOut(old);
		}
		return buf.toString();
	}

	@Test
	public void daemonsAnswerStatusAndShutDown() throws Exception {
		for (String daemon : new String[] { "RMPurgerControl", "RMMigratorControl", "RMReplicaControl", "RMStagerControl" }) {
			// The port is bound and released at once so its number can be handed to the daemon.
			ServerSocket free = new ServerSocket(0);
			int port = free.getLocalPort();
			free.close();
			Process p = start("com.ibm.mm.icmrm.process." + daemon, String.valueOf(port));
			// Tries to connect up to 100 times, 200 ms apart (about 20 seconds), until the daemon
			// listens. If it never does, the status call below fails.
			for (int i = 0; i < 100; i++) {
				try {
					new Socket("127.0.0.1", port).close();
					break;
				} catch (java.io.IOException e) {
					Thread.sleep(200);
				}
			}
			String status = client(port, "status");
			assertTrue(daemon + status, status.contains("Enabled: true"));
			// After the shutdown reply, the child must exit within 30 seconds with status 0.
			assertTrue(daemon, client(port, "shutdown").contains("client got down"));
			assertTrue(daemon, p.waitFor(30, TimeUnit.SECONDS));
			assertEquals(daemon, 0, p.exitValue());
		}
	}

	/** Runs SQL on a database the programs made, then closes it so the next program can open it. */
	private void sql(String name, String user, String... statements) throws Exception {
		// An embedded Derby URL for the named database in the folder, opened as the given user
		// with an empty password.
		String db = "jdbc:derby:" + new File(tmp.getRoot(), name).getPath();
		Connection con = DriverManager.getConnection(db, user, "");
		for (String statement : statements)
			con.createStatement().executeUpdate(statement);
		con.close();
		try {
			// Derby reports a completed shutdown by throwing SQLException, so the exception is
			// expected and ignored. Without the shutdown the database stays booted in this JVM,
			// and a child could not open it.
			DriverManager.getConnection(db + ";shutdown=true");
		} catch (SQLException down) {
		}
	}

	/**
	 * One RMOBJECTS row for item ...E00001. Tests derive other rows by replacing the id suffix,
	 * the CURRENT TIMESTAMP values, or the second empty string.
	 */
	private static final String OBJECT = "INSERT INTO RMOBJECTS VALUES (1, 'A1001001A20L15B12345E00001', 1, 1, 1, 1, 0,"
			+ " 0, 1, 0, 1, 'A', 10, CURRENT TIMESTAMP, CURRENT TIMESTAMP, CURRENT TIMESTAMP, CURRENT DATE, CURRENT DATE,"
			+ " CURRENT DATE, 'P', 'V', '', '', 'L1.A1001001A20L15B12345E00001.V1', 'text/plain')";

	private String report(File folder, String kind) throws Exception {
		File[] reports = folder.listFiles((d, n) -> n.endsWith(kind + ".xml"));
		// Exactly one report file may end with the kind followed by ".xml".
		assertEquals(1, reports.length);
		return new String(Files.readAllBytes(reports[0].toPath()));
	}

	@Test
	public void volValidatorReportsAMissingFile() throws Exception {
		// The first run only has to finish; it leaves RMDB in the folder for sql to update.
		assertTrue(start("com.ibm.mm.icmrm.process.RMVolValidator", "-h").waitFor(60, TimeUnit.SECONDS));
		// Every volume's mount point becomes an empty folder, so the validator finds the object
		// row but no file for it.
		sql("RMDB", "RMADMIN", "UPDATE RMVOLUMES SET VOL_MOUNTPOINT = '" + tmp.newFolder("vol").getPath() + "'", OBJECT);
		File out = tmp.newFolder("reports");
		assertTrue(start("com.ibm.mm.icmrm.process.RMVolValidator", "-f", out.getPath()).waitFor(60, TimeUnit.SECONDS));
		String report = report(out, "filenotfound");
		assertTrue(report, report.contains("A1001001A20L15B12345E00001"));
	}

	@Test
	public void volValidatorReportStaysWellFormedWithAnAmpersandInTheFileName() throws Exception {
		assertTrue(start("com.ibm.mm.icmrm.process.RMVolValidator", "-h").waitFor(60, TimeUnit.SECONDS));
		sql("RMDB", "RMADMIN", "UPDATE RMVOLUMES SET VOL_MOUNTPOINT = '" + tmp.newFolder("vol").getPath() + "'",
				OBJECT.replace("'', '', 'L1.", "'', 'Q&A.txt', 'L1."));
		File out = tmp.newFolder("reports");
		assertTrue(start("com.ibm.mm.icmrm.process.RMVolValidator", "-f", out.getPath()).waitFor(60, TimeUnit.SECONDS));
		String report = report(out, "filenotfound");
		assertTrue(report, report.contains("Q&amp;A.txt"));
		// The report is parsed to prove it is well-formed XML. Loading an external DTD is switched
		// off, so parsing fetches nothing.
		javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		f.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(report.getBytes("UTF-8")));
	}

	/** A part of a document (the library server's part table), its object last updated at the time given. */
	private static String part(String item, String objectUpdated) {
		// The component id is "C" plus the suffix, and the item id is the shared prefix plus the
		// suffix.
		return "INSERT INTO ICMUT00300001 (COMPONENTID, ITEMID, VERSIONID, CREATETS, LASTCHANGEDTS, LASTCHANGEDUSERID, RMCODE,"
				+ " SMSCOLLCODE, RESOURCELENGTH, OBJECTUPDATED) VALUES ('C" + item + "', 'A1001001A20L15B12345" + item + "', 1,"
				+ " CURRENT TIMESTAMP, CURRENT TIMESTAMP, 'ICMADMIN', 1, 1, 10, " + objectUpdated + ")";
	}

	@Test
	public void lsValidatorReportsItemsOnOneSideOnlyOrUpdatedAtAnotherTime() throws Exception {
		File out = tmp.newFolder("reports");
		// A first run into a throwaway folder creates both databases; its reports are never read.
		assertTrue(start("com.ibm.mm.icmrm.process.RMLSValidator", "-f", tmp.newFolder("first").getPath()).waitFor(60, TimeUnit.SECONDS));
		String at = "TIMESTAMP('2026-01-02 03:04:05.678')";
		// RM side: E00001 at the current time, E00003 and E00004 at the fixed time in at.
		// RMLSITEMS also gets an E00001 row as if from an earlier run.
		sql("RMDB", "RMADMIN", OBJECT, OBJECT.replace("E00001", "E00003").replace("CURRENT TIMESTAMP", at),
				OBJECT.replace("E00001", "E00004").replace("CURRENT TIMESTAMP", at), "INSERT INTO RMLSITEMS VALUES"
						+ " ('A1001001A20L15B12345E00001', 1, CURRENT TIMESTAMP, CURRENT TIMESTAMP, 10, 1, 'ICMADMIN', '')"); // an earlier run's
		// Library side: E00002 at the current time, E00003 at the same time as the RM row, and
		// E00004 one second later than the RM row.
		sql("ICMNLSDB", "ICMADMIN", part("E00002", "CURRENT TIMESTAMP"), part("E00003", at),
				part("E00004", "TIMESTAMP('2026-01-02 03:04:06.678')"));
		assertTrue(start("com.ibm.mm.icmrm.process.RMLSValidator", "-f", out.getPath()).waitFor(60, TimeUnit.SECONDS));
		// Expected results: E00001 exists only in the RM, so it is an orphan. E00002 exists only
		// in the library, so it is not in the RM. E00004's times differ by one second, so it gets
		// a date report. E00003's times agree, so it does not.
		String orphan = report(out, "orphan"), notInRM = report(out, "notinrm"), date = report(out, "date");
		assertTrue(orphan, orphan.contains("A1001001A20L15B12345E00001") && orphan.contains("<rm-library>ICMNLSDB</rm-library>"));
		assertTrue(notInRM, notInRM.contains("A1001001A20L15B12345E00002"));
		assertTrue(date, date.contains("A1001001A20L15B12345E00004") && !date.contains("E00003"));
	}

	@Test
	public void movableAssetReadsTheStatusThatFollowsAnInterimContinue() throws Exception {
		// An interim 100 Continue with an empty header block, then the real 200 with a two-byte
		// body.
		String reply = "HTTP/1.1 100 Continue\r\n\r\n"
				+ "HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok";
		// Built with null arguments; only readResponse is used, and it must skip the interim
		// status and return 200.
		RMMovableAsset asset = new RMMovableAsset(null, null);
		assertEquals(200, asset.readResponse(new ByteArrayInputStream(reply.getBytes("US-ASCII"))));
	}
}
