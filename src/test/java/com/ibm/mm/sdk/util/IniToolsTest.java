/*
 * Runs the main methods of two command-line tools against a temporary folder and compares the ini
 * text they leave against expected strings. Each test adds entries, updates one and deletes one by
 * name. A second add under a name that differs only in case must be rejected, which is checked
 * through ConfigToolsTest.failing. DKEnvironment's subsystem is set back to 0 after every test.
 */
package com.ibm.mm.sdk.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.mm.sdk.common.DKEnvironment;

/** cmbdsfed (cmbds.ini) and cmbsrvsjdbc (cmbjdbcsrvs.ini) add, update and delete entries. */
public class IniToolsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void resetSubSystem() {
		// Runs after each test, even a failed one, so whatever the tools set there does not carry
		// into the next test.
		DKEnvironment.setSubSystem(0);
	}

	private String read(String name) throws Exception {
		// Reads the whole file as UTF-8 and turns the platform line separator into "\n", so the
		// expected strings also hold where lines end in "\r\n".
		return new String(Files.readAllBytes(new File(tmp.getRoot(), name).toPath()), "UTF-8")
				.replace(System.getProperty("line.separator"), "\n");
	}

	@Test
	public void cmbdsfedAddsUpdatesAndDeletesServers() throws Exception {
		String d = tmp.getRoot().getPath();
		cmbdsfed.main(new String[] { "-a", "add", "-s", "FED1", "-d", d });
		cmbdsfed.main(new String[] { "-a", "add", "-s", "FED2", "-d", d, "-rs", "TRUE", "-host", "localhost",
				"-port", "50000", "-rdb", "FEDDB", "-node", "N1", "-os", "WIN" });
		// The second server's expected block: WIN is written as FEDOSTYPE=NT, and the options not
		// given on the command line take DB2, ICMADMIN, FALSE and SERVER.
		String fed2 = "FEDSERVER=FED2\nFEDSERVERREPTYPE=DB2\nFEDSCHEMA=ICMADMIN\nFEDSSO=FALSE\nFEDDBAUTH=SERVER\n"
				+ "FEDREMOTE=TRUE\nFEDHOSTNAME=localhost\nFEDPORT=50000\nFEDREMOTEDB=FEDDB\nFEDNODENAME=N1\nFEDOSTYPE=NT\n";
		// FED1 was added with no remote options, so it gets FEDREMOTE=FALSE and empty remote
		// fields; blocks follow in the order they were added.
		assertEquals("FEDSERVER=FED1\nFEDSERVERREPTYPE=DB2\nFEDSCHEMA=ICMADMIN\nFEDSSO=FALSE\nFEDDBAUTH=SERVER\n"
				+ "FEDREMOTE=FALSE\nFEDHOSTNAME=\nFEDPORT=\nFEDREMOTEDB=\nFEDNODENAME=\nFEDOSTYPE=\n" + fed2, read("cmbds.ini"));

		// a name already there is not added twice (names match ignoring case)
		ConfigToolsTest.failing("cmbdsfed", "-a", "add", "-s", "fed1", "-d", d, "-sm", "OTHER");
		// The update finds FED1 by the lower-case name and stores the name as fed1, as the next
		// assertion shows; the rejected add's OTHER must not appear.
		cmbdsfed.main(new String[] { "-a", "UPDATE", "-s", "fed1", "-d", d, "-sm", "SCH", "-sso", "TRUE" });
		assertTrue(read("cmbds.ini").startsWith("FEDSERVER=fed1\nFEDSERVERREPTYPE=DB2\nFEDSCHEMA=SCH\nFEDSSO=TRUE\n"));
		assertFalse(read("cmbds.ini").contains("OTHER"));

		// The delete matches FED1 against the stored fed1, leaving only the second block.
		cmbdsfed.main(new String[] { "-a", "del", "-s", "FED1", "-d", d });
		assertEquals(fed2, read("cmbds.ini"));
	}

	@Test
	public void cmbsrvsjdbcAddsUpdatesAndDeletesDataSources() throws Exception {
		String d = tmp.getRoot().getPath();
		cmbsrvsjdbc.main(new String[] { "-a", "add", "-s", "DS1", "-jdbcdriver", "org.postgresql.Driver", "-d", d });
		cmbsrvsjdbc.main(new String[] { "-a", "add", "-s", "DS2", "-jdbcdriver", "org.h2.Driver", "-d", d });
		ConfigToolsTest.failing("cmbsrvsjdbc", "-a", "add", "-s", "ds2", "-jdbcdriver", "x.Other", "-d", d);
		assertEquals("DATASOURCE=DS1\nJDBCDRIVER=org.postgresql.Driver\nDATASOURCE=DS2\nJDBCDRIVER=org.h2.Driver\n",
				read("cmbjdbcsrvs.ini"));

		cmbsrvsjdbc.main(new String[] { "-a", "update", "-s", "DS2", "-jdbcdriver", "org.mariadb.jdbc.Driver", "-d", d });
		// The update replaces DS2's driver in place, and the lower-case ds1 still removes both of
		// DS1's lines.
		cmbsrvsjdbc.main(new String[] { "-a", "del", "-s", "ds1", "-d", d });
		assertEquals("DATASOURCE=DS2\nJDBCDRIVER=org.mariadb.jdbc.Driver\n", read("cmbjdbcsrvs.ini"));
	}
}
